/*
 * Binds the cost-history activity's list, pull-to-refresh layout and root layout into its fields,
 * sends fab taps to target.addObject(), and undoes both in unbind(). Each lookup throws an
 * exception naming the field if its id is missing from the view tree.
 */
package com.belnero.view.logged.vehicle.expense.cost;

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

public class VehicleCostHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleCostHistoricalActivity target;

  private View fab;

  @UiThread
  public VehicleCostHistoricalActivity_ViewBinding(VehicleCostHistoricalActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleCostHistoricalActivity_ViewBinding(final VehicleCostHistoricalActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    fab = view;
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
    VehicleCostHistoricalActivity target = this.target;
    // A second unbind() throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    // Removing the listener stops the fab from calling addObject() on a released activity.
    fab.setOnClickListener(null);
    fab = null;
  }
}
