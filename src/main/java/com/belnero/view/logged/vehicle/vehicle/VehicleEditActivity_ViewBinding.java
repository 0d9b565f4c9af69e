/*
 * Connects VehicleEditActivity to its layout. The constructor looks up each edit field, the two
 * date input layouts and the reviews container by id and assigns them to the activity's fields. It
 * also wires the floating action button to the activity's save method. unbind reverses this by
 * nulling every assigned field and detaching the click listener, and it may run only once per
 * binding.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleEditActivity_ViewBinding implements Unbinder {
  private VehicleEditActivity target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View viewFab;

  @UiThread
  public VehicleEditActivity_ViewBinding(VehicleEditActivity target) {
    // With no explicit root, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleEditActivity_ViewBinding(final VehicleEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type throws at once, and the
    // quoted field name appears in that error.
    target.editTextDateOne = Utils.findRequiredViewAsType(source, R.id.editTextDateOne, "field 'editTextDateOne'", EditText.class);
    target.editTextDateTwo = Utils.findRequiredViewAsType(source, R.id.editTextDateTwo, "field 'editTextDateTwo'", EditText.class);
    target.editTextVehicleName = Utils.findRequiredViewAsType(source, R.id.editTextVehicleName, "field 'editTextVehicleName'", EditText.class);
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editTextCode, "field 'editTextCode'", EditText.class);
    target.editTextVehiclePlate = Utils.findRequiredViewAsType(source, R.id.editTextVehiclePlate, "field 'editTextVehiclePlate'", EditText.class);
    target.editTextVehicleChassisNumber = Utils.findRequiredViewAsType(source, R.id.editTextVehicleChassisNumber, "field 'editTextVehicleChassisNumber'", EditText.class);
    target.editTextVehiclePurchaseCost = Utils.findRequiredViewAsType(source, R.id.editTextVehiclePurchaseCost, "field 'editTextVehiclePurchaseCost'", EditText.class);
    target.editTextVehicleTyreSizeFront = Utils.findRequiredViewAsType(source, R.id.editTextVehicleTyreSizeFront, "field 'editTextVehicleTyreSizeFront'", EditText.class);
    target.editTextVehicleTyreSizeRear = Utils.findRequiredViewAsType(source, R.id.editTextVehicleTyreSizeRear, "field 'editTextVehicleTyreSizeRear'", EditText.class);
    target.textInputLayoutDateOne = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateOne, "field 'textInputLayoutDateOne'", TextInputLayout.class);
    target.textInputLayoutDateTwo = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateTwo, "field 'textInputLayoutDateTwo'", TextInputLayout.class);
    target.editTextCurrentKm = Utils.findRequiredViewAsType(source, R.id.editTextCurrentKm, "field 'editTextCurrentKm'", EditText.class);
    target.ll_reviews = Utils.findRequiredViewAsType(source, R.id.ll_reviews, "field 'll_reviews'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // processed, so a fast double tap calls save only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleEditActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running the
    // nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDateOne = null;
    target.editTextDateTwo = null;
    target.editTextVehicleName = null;
    target.editTextCode = null;
    target.editTextVehiclePlate = null;
    target.editTextVehicleChassisNumber = null;
    target.editTextVehiclePurchaseCost = null;
    target.editTextVehicleTyreSizeFront = null;
    target.editTextVehicleTyreSizeRear = null;
    target.textInputLayoutDateOne = null;
    target.textInputLayoutDateTwo = null;
    target.editTextCurrentKm = null;
    target.ll_reviews = null;

    // Removing the listener drops the button's reference, through the anonymous class, to the
    // activity.
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
