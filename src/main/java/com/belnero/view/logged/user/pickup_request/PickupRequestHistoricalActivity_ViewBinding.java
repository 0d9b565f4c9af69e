/*
 * Fills the four view fields of a PickupRequestHistoricalActivity from its layout, and clears them
 * again in unbind. No click listener is set here: the fab is only a field, which the activity
 * hides.
 */
package com.belnero.view.logged.user.pickup_request;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class PickupRequestHistoricalActivity_ViewBinding implements Unbinder {
  private PickupRequestHistoricalActivity target;

  @UiThread
  public PickupRequestHistoricalActivity_ViewBinding(PickupRequestHistoricalActivity target) {
    // The decor view is used as the search root, so every id in the activity's content can be
    // reached.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickupRequestHistoricalActivity_ViewBinding(PickupRequestHistoricalActivity target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // The fab field is a plain View, so it is looked up without a type cast.
    target.fab = Utils.findRequiredView(source, R.id.fab, "field 'fab'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupRequestHistoricalActivity target = this.target;
    // Unbinding twice throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;
    target.fab = null;
  }
}
