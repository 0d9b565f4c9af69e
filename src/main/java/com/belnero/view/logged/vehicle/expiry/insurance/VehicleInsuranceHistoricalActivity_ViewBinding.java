/*
 * Connects VehicleInsuranceHistoricalActivity's three view fields and its fab click to views in
 * the layout, and releases them again. The constructor looks each view up by id under a root view
 * and wires the fab to addObject; unbind clears the fields and the listener, and throws if called
 * twice.
 */
package com.belnero.view.logged.vehicle.expiry.insurance;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleInsuranceHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleInsuranceHistoricalActivity target;

  private View viewFab;

  @UiThread
  public VehicleInsuranceHistoricalActivity_ViewBinding(
      VehicleInsuranceHistoricalActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleInsuranceHistoricalActivity_ViewBinding(final VehicleInsuranceHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or of another type; the quoted text names
    // the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    // The fab is kept so unbind can detach its listener.
    viewFab = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps opens the add screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addObject();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VehicleInsuranceHistoricalActivity target = this.target;
    // A null target marks bindings already cleared, which guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
