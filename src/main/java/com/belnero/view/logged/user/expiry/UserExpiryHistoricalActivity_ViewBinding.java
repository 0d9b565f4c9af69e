/*
 * Connects UserExpiryHistoricalActivity to its layout: it assigns the recycler view, the refresh
 * layout and the root, and makes fab clicks call addObject. unbind clears those fields and the fab
 * listener, and it throws if called twice.
 */
package com.belnero.view.logged.user.expiry;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class UserExpiryHistoricalActivity_ViewBinding implements Unbinder
{
	private UserExpiryHistoricalActivity target;

	/**
	 * Kept only so unbind can detach its click listener.
	 */
	private View fab;

	@UiThread
	public UserExpiryHistoricalActivity_ViewBinding(UserExpiryHistoricalActivity target)
	{
		// Binds against the decor view, so setContentView must have run before this constructor.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UserExpiryHistoricalActivity_ViewBinding(final UserExpiryHistoricalActivity target, View source)
	{
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'",
		    SwipeRefreshLayout.class);
		target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
		View view;
		view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
		fab = view;
		// Debouncing ignores quick repeat taps, so one burst of clicks opens the add screen only
		// once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.addObject();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		UserExpiryHistoricalActivity target = this.target;
		// A second unbind throws because the target was nulled on the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.swipeRefreshLayout = null;
		target.root = null;

		fab.setOnClickListener(null);
		fab = null;
	}
}
