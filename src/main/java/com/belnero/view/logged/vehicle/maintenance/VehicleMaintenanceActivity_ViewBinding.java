/*
 * Connects VehicleMaintenanceActivity to its layout. The constructor finds each of the three row
 * ids under the source view, stores the view in the activity's field and in a private reference,
 * and sets a DebouncingOnClickListener that calls the matching goTo method. unbind undoes all of
 * it: it clears the activity fields and removes the listeners through the private references. It
 * can run only once per binding.
 */
package com.belnero.view.logged.vehicle.maintenance;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleMaintenanceActivity_ViewBinding implements Unbinder {
  private VehicleMaintenanceActivity target;

  private View serviceClick;

  private View controlClick;

  private View tyreServiceClick;

  @UiThread
  public VehicleMaintenanceActivity_ViewBinding(VehicleMaintenanceActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleMaintenanceActivity_ViewBinding(final VehicleMaintenanceActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.service, "field 'service' and method 'goToService'");
    target.service = view;
    // Kept apart from target.service so unbind can still remove the listener after the activity
    // field is cleared.
    serviceClick = view;
    // The debouncing listener collapses rapid repeated taps, so one burst starts the history
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToService();
      }
    });
    view = Utils.findRequiredView(source, R.id.control, "field 'control' and method 'goToControl'");
    target.control = view;
    controlClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToControl();
      }
    });
    view = Utils.findRequiredView(source, R.id.tyre_service, "field 'tyre_service' and method 'goToTyreService'");
    target.tyre_service = view;
    tyreServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToTyreService();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VehicleMaintenanceActivity target = this.target;
    // Clearing target first makes a second unbind call fail with IllegalStateException instead of
    // touching null references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.service = null;
    target.control = null;
    target.tyre_service = null;

    serviceClick.setOnClickListener(null);
    serviceClick = null;
    controlClick.setOnClickListener(null);
    controlClick = null;
    tyreServiceClick.setOnClickListener(null);
    tyreServiceClick = null;
  }
}
