/*
 * Connects VehicleTyreServiceHistoricalActivity's list, refresh layout and root fields to the
 * views found under a source view, and routes fab clicks to addObject. unbind reverses this and
 * may run only once.
 */
package com.belnero.view.logged.vehicle.maintenance.tyre;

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

public class VehicleTyreServiceHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleTyreServiceHistoricalActivity target;

  private View viewFab;

  @UiThread
  public VehicleTyreServiceHistoricalActivity_ViewBinding(
      VehicleTyreServiceHistoricalActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleTyreServiceHistoricalActivity_ViewBinding(
      final VehicleTyreServiceHistoricalActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error that ButterKnife raises when the view is
    // missing or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    viewFab = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap opens the add screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addObject();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleTyreServiceHistoricalActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    // Clearing the listener stops the fab from holding a reference to the activity.
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
