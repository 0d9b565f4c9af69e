/*
 * Connects the tyre-service add screen's views to its activity's fields and sends clicks on the
 * vendor field and the floating action button to the activity's openVendor and save methods. The
 * constructor first lets the AddImageActivity_ViewBinding superclass bind its own views and then
 * binds this screen's views. unbind undoes this work in reverse before handing over to the
 * superclass.
 */
package com.belnero.view.logged.vehicle.maintenance.tyre;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

public class VehicleTyreServiceAddActivity_ViewBinding extends AddImageActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind, so a null value marks the bindings as already
   * released.
   */
  private VehicleTyreServiceAddActivity target;

  /**
   * The two clickable views are kept so unbind can detach their listeners without searching the
   * hierarchy again.
   */
  private View vendorInputView;
  private View fabView;

  @UiThread
  public VehicleTyreServiceAddActivity_ViewBinding(VehicleTyreServiceAddActivity target) {
    // Without an explicit source, the activity window's decor view is the root in which every id
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    VehicleTyreServiceAddActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextCost = null;
    target.editTextVehicleKms = null;
    target.editTextNote = null;
    target.spinnerImageType = null;
    target.textInputLayoutDate = null;
    target.editTextInputVendor = null;

    vendorInputView.setOnClickListener(null);
    vendorInputView = null;
    fabView.setOnClickListener(null);
    fabView = null;

    super.unbind();
  }

  @UiThread
  public VehicleTyreServiceAddActivity_ViewBinding(VehicleTyreServiceAddActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    target.editTextVehicleKms = Utils.findRequiredViewAsType(source, R.id.editTextVehicleKms, "field 'editTextVehicleKms'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.spinnerImageType = Utils.findRequiredViewAsType(source, R.id.spinnerImageType, "field 'spinnerImageType'", Spinner.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    // Fetched as a plain View so the same object is cast into the EditText field and also given
    // the listener; a missing id throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.editTextInputVendor, "field 'editTextInputVendor' and method 'openVendor'");
    target.editTextInputVendor = Utils.castView(view, R.id.editTextInputVendor, "field 'editTextInputVendor'", EditText.class);
    vendorInputView = view;
    // The debouncing listener drops taps that come in quick succession, so the vendor picker is
    // not opened several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openVendor();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }
}
