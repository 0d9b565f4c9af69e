/*
 * Connects UserExpiryEditActivity to its layout: it assigns the two EditText fields and makes the
 * textViewNotFound and fab clicks call send and save. unbind clears the fields and listeners, and
 * a second call throws.
 */
package com.belnero.view.logged.user.expiry;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class UserExpiryEditActivity_ViewBinding implements Unbinder
{
	/**
	 * Kept until unbind; null marks the bindings as cleared.
	 */
	private UserExpiryEditActivity target;

	/**
	 * Both clickable views are kept so unbind can remove their listeners.
	 */
	private View textViewNotFound;
	private View fab;

	@UiThread
	public UserExpiryEditActivity_ViewBinding(UserExpiryEditActivity target)
	{
		// Binds against the window's decor view, so the content view must already be set, or the
		// required lookups fail.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UserExpiryEditActivity_ViewBinding(final UserExpiryEditActivity target, View source)
	{
		this.target = target;

		target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
		target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'send'");
		textViewNotFound = view;
		// The debouncing listener drops rapid repeat clicks, so a double tap doesn't open two
		// dialogs or send two saves.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.send();
			}
		});
		view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
		fab = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.save();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		UserExpiryEditActivity target = this.target;
		// The null check makes a second unbind fail instead of silently running again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.editTextDate = null;
		target.editTextNote = null;

		textViewNotFound.setOnClickListener(null);
		textViewNotFound = null;
		fab.setOnClickListener(null);
		fab = null;
	}
}
