/*
 * Binds the activity's @BindView fields and @OnClick methods to views found under a source view,
 * and undoes this in unbind. The constructor looks up each required view, assigns it to the target
 * field, and attaches debouncing click listeners that call openVendor, send and save. It keeps
 * those three clickable views so unbind can detach their listeners. unbind then clears every
 * field.
 */
package com.belnero.view.logged.vehicle.expense.cost;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleCostEditActivity_ViewBinding implements Unbinder {
  private VehicleCostEditActivity target;

  private View viewEditTextInputVendor;

  private View viewTextViewCostNotFound;

  private View viewFab;

  @UiThread
  public VehicleCostEditActivity_ViewBinding(VehicleCostEditActivity target) {
    // Uses the window's decor view as root, so it must run after setContentView, as
    // ButterKnife.bind in onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleCostEditActivity_ViewBinding(final VehicleCostEditActivity target, View source) {
    this.target = target;

    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    // The vendor view is both a bound field and a click target, so it is looked up once, cast, and
    // kept for unbind.
    View view = Utils.findRequiredView(source, R.id.editTextInputVendor, "field 'editTextInputVendor' and method 'openVendor'");
    target.editTextInputVendor = Utils.castView(view, R.id.editTextInputVendor, "field 'editTextInputVendor'", EditText.class);
    viewEditTextInputVendor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVendor();
      }
    });
    viewTextViewCostNotFound = Utils.findRequiredView(source, R.id.textViewCostNotFound, "method 'send'");
    viewTextViewCostNotFound.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    viewFab = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleCostEditActivity target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextNote = null;
    target.editTextCost = null;
    target.textInputLayoutDate = null;
    target.editTextInputVendor = null;

    viewEditTextInputVendor.setOnClickListener(null);
    viewEditTextInputVendor = null;
    viewTextViewCostNotFound.setOnClickListener(null);
    viewTextViewCostNotFound = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
