/*
 * Binds VehicleFuelMonthActivity to its layout. The swipe layout and recycler view are found by id
 * and stored on the activity, and a debounced click on the fab calls addObject. The fab view is
 * kept so unbind can remove its listener. unbind clears both fields and that listener, and a
 * second call throws because target is already null.
 */
package com.belnero.view.logged.vehicle.fuel.standard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleFuelMonthActivity_ViewBinding implements Unbinder {
  private VehicleFuelMonthActivity target;

  private View fabView;

  @UiThread
  public VehicleFuelMonthActivity_ViewBinding(VehicleFuelMonthActivity target) {
    // Uses the decor view as the root, so both ids and the fab must be in the activity's tree, and
    // a missing one throws during binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFuelMonthActivity_ViewBinding(final VehicleFuelMonthActivity target, View source) {
    this.target = target;

    View view;
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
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
    VehicleFuelMonthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.recyclerView = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
