/*
 * Looks up the date, liters and km fields under a root view and stores them in the activity. The
 * fab has no field: only its click is wired to save, and its view is kept here so unbind can
 * remove that listener. unbind also nulls the three fields and throws if it is called a second
 * time.
 */
package com.belnero.view.logged.vehicle.fuel.cistern;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

/**
 * Binds the three input fields and routes fab clicks to save(); unbind() undoes all of it.
 */
public class VehicleFuelCisternAddActivity_ViewBinding implements Unbinder {
  private VehicleFuelCisternAddActivity target;

  private View viewFab;

  @UiThread
  public VehicleFuelCisternAddActivity_ViewBinding(VehicleFuelCisternAddActivity target) {
    // Searches the whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFuelCisternAddActivity_ViewBinding(final VehicleFuelCisternAddActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup fails with the named field if the id is absent or of the wrong type.
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextLiters = Utils.findRequiredViewAsType(source, R.id.editTextLiters, "field 'editTextLiters'", EditText.class);
    target.editTextCurrentKm = Utils.findRequiredViewAsType(source, R.id.editTextCurrentKm, "field 'editTextCurrentKm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    // The debouncing listener ignores a repeat click before the first is handled, so a double tap
    // sends one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleFuelCisternAddActivity target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextLiters = null;
    target.editTextCurrentKm = null;

    // The listener is removed so a late tap cannot call save on an activity whose fields are null.
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
