/*
 * Connects the activity's annotated fields to their views by id, sends fab clicks to save(), and
 * clears all of these again on unbind.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleAddActivity_ViewBinding implements Unbinder {
  private VehicleAddActivity target;

  private View fabView;

  @UiThread
  public VehicleAddActivity_ViewBinding(VehicleAddActivity target) {
    // Uses the window's decor view as the root in which the ids are looked up.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleAddActivity_ViewBinding(final VehicleAddActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    target.editTextPlate = Utils.findRequiredViewAsType(source, R.id.editTextPlate, "field 'editTextPlate'", EditText.class);
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editTextCode, "field 'editTextCode'", EditText.class);
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextCurrentKm = Utils.findRequiredViewAsType(source, R.id.editTextCurrentKm, "field 'editTextCurrentKm'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    fabView = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    // The debouncing listener drops clicks that come too close together, so a quick double tap
    // sends one save.
    fabView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleAddActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextName = null;
    target.editTextPlate = null;
    target.editTextCode = null;
    target.editTextDate = null;
    target.editTextCurrentKm = null;
    target.textInputLayoutDate = null;

    // Removing the listener stops the view from keeping a reference to the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
