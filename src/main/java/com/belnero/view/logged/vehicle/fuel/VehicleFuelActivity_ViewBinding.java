/*
 * Looks up the standard and cistern rows under a root view, stores them in the activity's fields
 * and attaches debouncing click listeners. Each row's view is also kept in a field here, so unbind
 * can detach both listeners and null the activity's fields. A second call to unbind throws.
 */
package com.belnero.view.logged.vehicle.fuel;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

/**
 * Binds the standard and cistern rows to the activity and routes their clicks to goToStandard and
 * goToCistern.
 */
public class VehicleFuelActivity_ViewBinding implements Unbinder {
  private VehicleFuelActivity target;

  private View viewStandard;

  private View viewCistern;

  @UiThread
  public VehicleFuelActivity_ViewBinding(VehicleFuelActivity target) {
    // Searches the whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFuelActivity_ViewBinding(final VehicleFuelActivity target, View source) {
    this.target = target;

    View view;
    // The same view serves as both the field and the click target; the text names both for the
    // missing-view error.
    view = Utils.findRequiredView(source, R.id.standard, "field 'standard' and method 'goToStandard'");
    target.standard = view;
    viewStandard = view;
    // The debouncing listener ignores a repeat click before the first one is handled, so a double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStandard();
      }
    });
    view = Utils.findRequiredView(source, R.id.cistern, "field 'cistern' and method 'goToCistern'");
    target.cistern = view;
    viewCistern = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCistern();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleFuelActivity target = this.target;
    // Bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.standard = null;
    target.cistern = null;

    // Listeners are removed before the views are dropped.
    viewStandard.setOnClickListener(null);
    viewStandard = null;
    viewCistern.setOnClickListener(null);
    viewCistern = null;
  }
}
