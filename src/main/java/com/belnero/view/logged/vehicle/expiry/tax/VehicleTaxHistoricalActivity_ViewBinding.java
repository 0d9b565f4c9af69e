/*
 * Connects VehicleTaxHistoricalActivity to its layout: it fills the recycler view, refresh layout
 * and root fields from views under a root view and routes fab clicks to addObject. unbind clears
 * those fields and removes the click listener.
 */
package com.belnero.view.logged.vehicle.expiry.tax;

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

public class VehicleTaxHistoricalActivity_ViewBinding implements Unbinder {
	private VehicleTaxHistoricalActivity target;

	/**
	 * The fab view is kept so that unbind can remove its listener.
	 */
	private View addObjectFabView;

	@UiThread
	public VehicleTaxHistoricalActivity_ViewBinding(VehicleTaxHistoricalActivity target) {
		// Without an explicit root, lookups start from the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VehicleTaxHistoricalActivity_ViewBinding(final VehicleTaxHistoricalActivity target, View source) {
		this.target = target;

		View view;
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
		target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
		addObjectFabView = view;
		// Clicks arriving too soon after the previous one are dropped, so a double tap starts the
		// add screen once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.addObject();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		VehicleTaxHistoricalActivity target = this.target;
		// A second unbind throws because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.swipeRefreshLayout = null;
		target.root = null;

		addObjectFabView.setOnClickListener(null);
		addObjectFabView = null;
	}
}
