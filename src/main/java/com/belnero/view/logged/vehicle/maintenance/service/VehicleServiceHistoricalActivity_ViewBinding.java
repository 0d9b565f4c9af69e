/*
 * Connects the three view fields and the fab click of VehicleServiceHistoricalActivity to views
 * found under a source view, and unbind undoes all of it.
 */
package com.belnero.view.logged.vehicle.maintenance.service;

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

public class VehicleServiceHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleServiceHistoricalActivity target;

  private View viewFab;

  @UiThread
  public VehicleServiceHistoricalActivity_ViewBinding(VehicleServiceHistoricalActivity target) {
    // The window's decor view is the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleServiceHistoricalActivity_ViewBinding(final VehicleServiceHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    // Kept so that unbind can detach the click listener from the same view.
    viewFab = view;
    // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a double tap on the fab
    // calls addObject once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.addObject();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleServiceHistoricalActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
