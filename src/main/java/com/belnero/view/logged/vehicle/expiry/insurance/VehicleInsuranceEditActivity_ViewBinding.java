/*
 * Connects VehicleInsuranceEditActivity to its layout. It finds each bound view by id and casts it
 * to the field's type, and it attaches click listeners for the suspension toggle, the save button
 * and the company-not-found link. unbind() reverses all of this. The parent binding handles the
 * AddImageActivity views first.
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

public class VehicleInsuranceEditActivity_ViewBinding extends AddImageActivity_ViewBinding {
  private VehicleInsuranceEditActivity target;

  private View viewCheckedTextViewSuspension;

  private View viewFab;

  private View viewTextViewCompanyNotFound;

  @UiThread
  public VehicleInsuranceEditActivity_ViewBinding(VehicleInsuranceEditActivity target) {
    // Without an explicit view, the search uses the activity window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleInsuranceEditActivity_ViewBinding(final VehicleInsuranceEditActivity target,
      View source) {
    // The parent binding runs first, so the fields of AddImageActivity are set before these.
    super(target, source);

    this.target = target;

    View view;
    target.editTextDateOne = Utils.findRequiredViewAsType(source, R.id.editTextDateOne, "field 'editTextDateOne'", EditText.class);
    target.editTextDateTwo = Utils.findRequiredViewAsType(source, R.id.editTextDateTwo, "field 'editTextDateTwo'", EditText.class);
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    // findRequiredView throws if the id is missing, and the description names the field and method
    // in that error.
    view = Utils.findRequiredView(source, R.id.checkedTextViewSuspension, "field 'checkedTextViewSuspension' and method 'checkSuspension'");
    target.checkedTextViewSuspension = Utils.castView(view, R.id.checkedTextViewSuspension, "field 'checkedTextViewSuspension'", CheckedTextView.class);
    viewCheckedTextViewSuspension = view;
    // DebouncingOnClickListener ignores a second click that comes in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkSuspension();
      }
    });
    target.textInputLayoutDateOne = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateOne, "field 'textInputLayoutDateOne'", TextInputLayout.class);
    target.spinnerImageType = Utils.findRequiredViewAsType(source, R.id.spinnerImageType, "field 'spinnerImageType'", Spinner.class);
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
    VehicleInsuranceEditActivity target = this.target;
    // A second call fails here, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDateOne = null;
    target.editTextDateTwo = null;
    target.editTextCost = null;
    target.checkedTextViewSuspension = null;
    target.textInputLayoutDateOne = null;
    target.spinnerImageType = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewCheckedTextViewSuspension.setOnClickListener(null);
    viewCheckedTextViewSuspension = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
    viewTextViewCompanyNotFound.setOnClickListener(null);
    viewTextViewCompanyNotFound = null;

    super.unbind();
  }
}
