/*
 * Connects the tyre-service edit screen's views to VehicleTyreServiceEditActivity's fields and
 * sends clicks on the vendor field and the floating action button to its openVendor and save
 * methods. Unlike the add screen's binding, it has no superclass and binds no image-type spinner,
 * and unbind clears only what this constructor set.
 */
package com.belnero.view.logged.vehicle.maintenance.tyre;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleTyreServiceEditActivity_ViewBinding implements Unbinder {
  private VehicleTyreServiceEditActivity target;

  private View vendorInputView;
  private View fabView;

  @UiThread
  public VehicleTyreServiceEditActivity_ViewBinding(VehicleTyreServiceEditActivity target) {
    // The decor view is the search root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * CallSuper requires any overriding subclass to run this clearing too; a second call throws
   * because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    VehicleTyreServiceEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextCost = null;
    target.editTextVehicleKms = null;
    target.editTextNote = null;
    target.textInputLayoutDate = null;
    target.editTextInputVendor = null;

    vendorInputView.setOnClickListener(null);
    vendorInputView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }

  @UiThread
  public VehicleTyreServiceEditActivity_ViewBinding(VehicleTyreServiceEditActivity target, View source) {
    this.target = target;

    View view;
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    target.editTextVehicleKms = Utils.findRequiredViewAsType(source, R.id.editTextVehicleKms, "field 'editTextVehicleKms'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    // Looked up once and used for both the field and the listener; a missing id throws with the
    // quoted description instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.editTextInputVendor, "field 'editTextInputVendor' and method 'openVendor'");
    target.editTextInputVendor = Utils.castView(view, R.id.editTextInputVendor, "field 'editTextInputVendor'", EditText.class);
    vendorInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openVendor();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabView = view;
    // Each accepted tap runs save, which sends a new edit request; the debouncing only drops taps
    // that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }
}
