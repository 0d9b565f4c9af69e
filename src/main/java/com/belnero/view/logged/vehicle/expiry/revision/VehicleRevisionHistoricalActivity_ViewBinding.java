/*
 * Connects VehicleRevisionHistoricalActivity's bound fields and its fab click handler to views in
 * the activity's layout, and detaches them again. The one-argument constructor searches from the
 * window's decor view, so it only works after the content view has been set. Each lookup throws if
 * the id is missing or the view has the wrong type. unbind clears the fields and the fab listener,
 * and can run only once.
 */
package com.belnero.view.logged.vehicle.expiry.revision;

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

public class VehicleRevisionHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleRevisionHistoricalActivity target;

  private View viewFab;

  @UiThread
  public VehicleRevisionHistoricalActivity_ViewBinding(VehicleRevisionHistoricalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleRevisionHistoricalActivity_ViewBinding(final VehicleRevisionHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    viewFab = view;
    // A debouncing listener ignores repeated taps that arrive in quick succession, which helps
    // avoid opening several add screens from one double tap.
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
    VehicleRevisionHistoricalActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    // The fab is kept in viewFab so its listener can be removed here without looking the view up
    // again.
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
