/*
 * Binds the historical activity's list, refresh layout and root layout to their views and sends
 * fab clicks to addObject() through a debouncing listener. The constructor must run before the
 * activity touches those fields. unbind() clears them once, and a second call throws.
 */
package com.belnero.view.logged.vehicle.fuel.cistern;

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

public class VehicleFuelCisternHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleFuelCisternHistoricalActivity target;

  private View viewFab;

  /**
   * Looks up every view under the activity's decor view.
   */
  @UiThread
  public VehicleFuelCisternHistoricalActivity_ViewBinding(
      VehicleFuelCisternHistoricalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFuelCisternHistoricalActivity_ViewBinding(
      final VehicleFuelCisternHistoricalActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view is of the wrong type, and the error names
    // the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    viewFab = view;
    // Rapid repeat taps are dropped, so one tap opens one add screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addObject();
      }
    });
  }

  /**
   * Nulls target first so that later calls throw, then clears the bound fields and the fab
   * listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    VehicleFuelCisternHistoricalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
