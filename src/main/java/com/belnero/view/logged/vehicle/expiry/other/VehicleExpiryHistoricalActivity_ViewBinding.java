package com.belnero.view.logged.vehicle.expiry.other;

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

/**
 * Connects VehicleExpiryHistoricalActivity to its layout. It looks up the list, the refresh layout
 * and the root view, sends fab clicks to addObject through a debounced listener, and unbind clears
 * them all.
 */
public class VehicleExpiryHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleExpiryHistoricalActivity target;

  private View viewAddObject;

  @UiThread
  public VehicleExpiryHistoricalActivity_ViewBinding(VehicleExpiryHistoricalActivity target) {
    // When no source view is given, the decor view of the activity window is where lookups start.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleExpiryHistoricalActivity_ViewBinding(final VehicleExpiryHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another type, makes the lookup fail with a message naming the
    // field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    // Kept so that unbind can remove the fab listener.
    viewAddObject = view;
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
    VehicleExpiryHistoricalActivity target = this.target;
    // Rejects a second unbind, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    viewAddObject.setOnClickListener(null);
    viewAddObject = null;
  }
}
