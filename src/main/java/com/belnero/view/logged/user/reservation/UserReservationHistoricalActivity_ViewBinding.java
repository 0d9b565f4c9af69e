/*
 * Connects UserReservationHistoricalActivity's annotated fields and its fab click handler to the
 * views in its layout. The constructor finds each required view under the given root and throws if
 * one is missing or has the wrong type. It routes fab clicks to addObject. unbind nulls the fields
 * and removes the listener, and it may run only once.
 */
package com.belnero.view.logged.user.reservation;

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

public class UserReservationHistoricalActivity_ViewBinding implements Unbinder {
  private UserReservationHistoricalActivity target;

  private View fabView;

  @UiThread
  public UserReservationHistoricalActivity_ViewBinding(UserReservationHistoricalActivity target) {
    // The single-argument form searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReservationHistoricalActivity_ViewBinding(final UserReservationHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    fabView = view;
    // The debouncing listener drops repeat clicks that come in quickly, so a double tap starts
    // addObject only once.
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
    UserReservationHistoricalActivity target = this.target;
    // A second call throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
