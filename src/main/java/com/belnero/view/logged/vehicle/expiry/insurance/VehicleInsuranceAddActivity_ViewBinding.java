/*
 * Connects VehicleInsuranceAddActivity to its layout: the constructor finds each bound view by id,
 * casts it to the field's type and assigns it, then attaches click listeners that forward to
 * checkSuspension, save and sendEmail. unbind reverses all of this and may run only once.
 */
package com.belnero.view.logged.vehicle.expiry.insurance;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

public class VehicleInsuranceAddActivity_ViewBinding extends AddImageActivity_ViewBinding {
  private VehicleInsuranceAddActivity target;

  private View viewCheckedTextViewSuspension;

  private View viewFab;

  private View viewTextViewCompanyNotFound;

  @UiThread
  public VehicleInsuranceAddActivity_ViewBinding(VehicleInsuranceAddActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleInsuranceAddActivity_ViewBinding(VehicleInsuranceAddActivity target, View source) {
    // The superclass binds the AddImageActivity fields first, from the same source view.
    super(target, source);

    this.target = target;

    View view;
    target.editTextDateOne = Utils.findRequiredViewAsType(source, R.id.editTextDateOne, "field 'editTextDateOne'", EditText.class);
    target.editTextDateTwo = Utils.findRequiredViewAsType(source, R.id.editTextDateTwo, "field 'editTextDateTwo'", EditText.class);
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    // The suspension view is found once as a plain View, used for the listener and then cast into
    // the field.
    view = Utils.findRequiredView(source, R.id.checkedTextViewSuspension, "field 'checkedTextViewSuspension' and method 'checkSuspension'");
    target.checkedTextViewSuspension = Utils.castView(view, R.id.checkedTextViewSuspension, "field 'checkedTextViewSuspension'", CheckedTextView.class);
    viewCheckedTextViewSuspension = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which
    // forwards to the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkSuspension();
      }
    });
    target.textInputLayoutDateOne = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateOne, "field 'textInputLayoutDateOne'", TextInputLayout.class);
    target.spinnerImageType = Utils.findRequiredViewAsType(source, R.id.spinnerImageType, "field 'spinnerImageType'", Spinner.class);
    // The fab and the not-found text only carry listeners; neither is stored in an activity field.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewCompanyNotFound, "method 'sendEmail'");
    viewTextViewCompanyNotFound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendEmail();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleInsuranceAddActivity target = this.target;
    // target is cleared at the start of unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDateOne = null;
    target.editTextDateTwo = null;
    target.editTextCost = null;
    target.checkedTextViewSuspension = null;
    target.textInputLayoutDateOne = null;
    target.spinnerImageType = null;

    // Listeners are removed before the views are dropped, so no click reaches the activity after
    // unbinding.
    viewCheckedTextViewSuspension.setOnClickListener(null);
    viewCheckedTextViewSuspension = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewTextViewCompanyNotFound.setOnClickListener(null);
    viewTextViewCompanyNotFound = null;

    // Parent bindings are released last.
    super.unbind();
  }
}
