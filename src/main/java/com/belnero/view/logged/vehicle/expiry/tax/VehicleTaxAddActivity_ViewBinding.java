/*
 * Connects VehicleTaxAddActivity's bound fields to views in its layout, sends changes on the two
 * switches to onFreeForever and onFreeUntil, and sends fab clicks to save. The one-argument
 * constructor searches from the window's decor view, so it needs the content view to be set first.
 * Each required lookup throws if the id is missing, and castView also throws if the view is of the
 * wrong type. unbind clears every field and removes all three listeners, and can run only once.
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

public class VehicleTaxAddActivity_ViewBinding implements Unbinder {
  private VehicleTaxAddActivity target;

  private View viewSwitchFreeForever;

  private View viewSwitchFreeUntil;

  private View viewFab;

  @UiThread
  public VehicleTaxAddActivity_ViewBinding(VehicleTaxAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleTaxAddActivity_ViewBinding(final VehicleTaxAddActivity target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the handler; the view is kept in viewSwitchFreeForever
    // so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.switchFreeForever, "field 'switchFreeForever' and method 'onFreeForever'");
    target.switchFreeForever = Utils.castView(view, R.id.switchFreeForever, "field 'switchFreeForever'", Switch.class);
    viewSwitchFreeForever = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onFreeForever(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchFreeUntil, "field 'switchFreeUntil' and method 'onFreeUntil'");
    target.switchFreeUntil = Utils.castView(view, R.id.switchFreeUntil, "field 'switchFreeUntil'", Switch.class);
    viewSwitchFreeUntil = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onFreeUntil(button, isChecked);
      }
    });
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    target.editTextExpiryYear = Utils.findRequiredViewAsType(source, R.id.editTextExpiryYear, "field 'editTextExpiryYear'", EditText.class);
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    // The debouncing listener drops taps that come in quick succession, which helps avoid sending
    // the same save twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleTaxAddActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchFreeForever = null;
    target.switchFreeUntil = null;
    target.editTextCost = null;
    target.editTextExpiryYear = null;
    target.editTextDate = null;
    target.textInputLayoutDate = null;

    ((CompoundButton) viewSwitchFreeForever).setOnCheckedChangeListener(null);
    viewSwitchFreeForever = null;
    ((CompoundButton) viewSwitchFreeUntil).setOnCheckedChangeListener(null);
    viewSwitchFreeUntil = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
