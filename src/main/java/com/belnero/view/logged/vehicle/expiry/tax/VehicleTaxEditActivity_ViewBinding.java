/*
 * Connects VehicleTaxEditActivity to its layout: it fills the activity's annotated fields from
 * views found under a root view and attaches listeners. Checked changes on the two switches go to
 * onFreeForever and onFreeUntil, and clicks on the fab go to save. unbind clears the fields and
 * removes those listeners.
 */
package com.belnero.view.logged.vehicle.expiry.tax;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleTaxEditActivity_ViewBinding implements Unbinder {
	/**
	 * The activity being bound. It is set to null by unbind, which is how a second unbind is
	 * detected.
	 */
	private VehicleTaxEditActivity target;

	/**
	 * The views that got listeners are kept so that unbind can remove those listeners.
	 */
	private View switchFreeForeverView;
	private View switchFreeUntilView;
	private View saveFabView;

	@UiThread
	public VehicleTaxEditActivity_ViewBinding(VehicleTaxEditActivity target) {
		// Without an explicit root, lookups start from the window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VehicleTaxEditActivity_ViewBinding(final VehicleTaxEditActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws when the id is not in the layout, and the message names the
		// field and method that depend on it.
		view = Utils.findRequiredView(source, R.id.switchFreeForever, "field 'switchFreeForever' and method 'onFreeForever'");
		target.switchFreeForever = Utils.castView(view, R.id.switchFreeForever, "field 'switchFreeForever'", Switch.class);
		switchFreeForeverView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onFreeForever(p0, p1);
			}
		});
		view = Utils.findRequiredView(source, R.id.switchFreeUntil, "field 'switchFreeUntil' and method 'onFreeUntil'");
		target.switchFreeUntil = Utils.castView(view, R.id.switchFreeUntil, "field 'switchFreeUntil'", Switch.class);
		switchFreeUntilView = view;
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton p0, boolean p1) {
				target.onFreeUntil(p0, p1);
			}
		});
		target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
		target.editTextExpiryYear = Utils.findRequiredViewAsType(source, R.id.editTextExpiryYear, "field 'editTextExpiryYear'", EditText.class);
		target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
		target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
		view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
		saveFabView = view;
		// DebouncingOnClickListener drops clicks that arrive too quickly after the previous one,
		// so a fast double tap calls save only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.save();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		VehicleTaxEditActivity target = this.target;
		// A second unbind throws instead of silently clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.switchFreeForever = null;
		target.switchFreeUntil = null;
		target.editTextCost = null;
		target.editTextExpiryYear = null;
		target.editTextDate = null;
		target.textInputLayoutDate = null;

		((CompoundButton) switchFreeForeverView).setOnCheckedChangeListener(null);
		switchFreeForeverView = null;
		((CompoundButton) switchFreeUntilView).setOnCheckedChangeListener(null);
		switchFreeUntilView = null;
		saveFabView.setOnClickListener(null);
		saveFabView = null;
	}
}
