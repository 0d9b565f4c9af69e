/*
 * Binds VehicleFuelHistoricalActivity to its layout. The recycler view, swipe layout and root are
 * found by id and assigned to the activity, and a tap on the fab calls addObject through a
 * debouncing listener. The fab view is kept here only so unbind can detach its listener. unbind
 * clears the three fields and the listener, and it throws if it runs twice.
 */
package com.belnero.view.logged.vehicle.fuel.standard;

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

public class VehicleFuelHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleFuelHistoricalActivity target;

  private View fabView;

  @UiThread
  public VehicleFuelHistoricalActivity_ViewBinding(VehicleFuelHistoricalActivity target) {
    // Searches from the window's decor view, so these ids may sit anywhere in the activity's tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFuelHistoricalActivity_ViewBinding(final VehicleFuelHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addObject();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleFuelHistoricalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing is what makes a second unbind throw.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
