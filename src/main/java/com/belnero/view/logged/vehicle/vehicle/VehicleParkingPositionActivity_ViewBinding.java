/*
 * Wires VehicleParkingPositionActivity's marker overlay, marker icon and both floating buttons for
 * ButterKnife. The constructor looks up each required view under the given root and stores it in
 * the activity. fab_save_parking is both a field and the click target that calls show() through a
 * debouncing listener. unbind() nulls all four fields and removes that listener, and a second call
 * throws.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnero.R;

public class VehicleParkingPositionActivity_ViewBinding implements Unbinder {
  private VehicleParkingPositionActivity target;

  private View view7f0900ce;

  @UiThread
  public VehicleParkingPositionActivity_ViewBinding(VehicleParkingPositionActivity target) {
    // The one-argument form uses the window's decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleParkingPositionActivity_ViewBinding(final VehicleParkingPositionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mMarkerParentView = Utils.findRequiredView(source, R.id.marker_view_incl, "field 'mMarkerParentView'");
    target.mMarkerImageView = Utils.findRequiredViewAsType(source, R.id.marker_icon_view, "field 'mMarkerImageView'", ImageView.class);
    // The single lookup both fills the field, after the cast below, and receives the click
    // listener.
    view = Utils.findRequiredView(source, R.id.fab_save_parking, "field 'fab_save_parking' and method 'show'");
    target.fab_save_parking = Utils.castView(view, R.id.fab_save_parking, "field 'fab_save_parking'", FloatingActionButton.class);
    // The button is kept in view7f0900ce so unbind can detach its listener.
    view7f0900ce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.show();
      }
    });
    // fab_grid gets no listener here; the activity sets its click handler in onSuccessHistory.
    target.fab_grid = Utils.findRequiredViewAsType(source, R.id.fab_grid, "field 'fab_grid'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleParkingPositionActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMarkerParentView = null;
    target.mMarkerImageView = null;
    target.fab_save_parking = null;
    target.fab_grid = null;

    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
  }
}
