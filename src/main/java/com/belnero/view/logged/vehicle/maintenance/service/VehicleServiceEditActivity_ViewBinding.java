/*
 * Connects VehicleServiceEditActivity's annotated fields to the views in its layout and sends
 * clicks on the vendor field, the not-found text and the save button to openVendor, partNotFound
 * and save. The constructor has to run before the activity uses any of these fields. unbind clears
 * the fields and listeners and can be called only once.
 */
package com.belnero.view.logged.vehicle.maintenance.service;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleServiceEditActivity_ViewBinding implements Unbinder {
  private VehicleServiceEditActivity target;

  private View viewEditTextInputVendor;

  private View viewTextViewNotFound;

  private View viewFab;

  @UiThread
  public VehicleServiceEditActivity_ViewBinding(VehicleServiceEditActivity target) {
    // Looks views up from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleServiceEditActivity_ViewBinding(final VehicleServiceEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a wrong view type throws with the field name in the
    // message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.editTextVehicleKms = Utils.findRequiredViewAsType(source, R.id.editTextVehicleKms, "field 'editTextVehicleKms'", EditText.class);
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    target.editTextInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.editTextInvoiceNumber, "field 'editTextInvoiceNumber'", EditText.class);
    target.ll_reviews = Utils.findRequiredViewAsType(source, R.id.ll_reviews, "field 'll_reviews'", LinearLayout.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    // The vendor field is both a bound field and a click target, so it is looked up once and used
    // for both.
    view = Utils.findRequiredView(source, R.id.editTextInputVendor, "field 'editTextInputVendor' and method 'openVendor'");
    target.editTextInputVendor = Utils.castView(view, R.id.editTextInputVendor, "field 'editTextInputVendor'", EditText.class);
    viewEditTextInputVendor = view;
    // The debouncing listener drops clicks that come in quick succession, so one tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openVendor();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'partNotFound'");
    viewTextViewNotFound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.partNotFound();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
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
    VehicleServiceEditActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.editTextDate = null;
    target.editTextNote = null;
    target.editTextVehicleKms = null;
    target.editTextCost = null;
    target.editTextInvoiceNumber = null;
    target.ll_reviews = null;
    target.textInputLayoutDate = null;
    target.editTextInputVendor = null;

    // Removing the listeners stops the views from holding the activity after unbinding.
    viewEditTextInputVendor.setOnClickListener(null);
    viewEditTextInputVendor = null;
    viewTextViewNotFound.setOnClickListener(null);
    viewTextViewNotFound = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
