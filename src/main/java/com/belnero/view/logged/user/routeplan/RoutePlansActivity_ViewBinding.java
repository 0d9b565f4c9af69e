/*
 * Binds RoutePlansActivity's recyclerView, swipeRefreshLayout and root fields with ButterKnife.
 * The fields are looked up in the window's decor view unless a source view is given. No click
 * handlers are bound. unbind nulls the fields, and a second call throws IllegalStateException.
 */
package com.belnero.view.logged.user.routeplan;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class RoutePlansActivity_ViewBinding implements Unbinder {
  private RoutePlansActivity target;

  @UiThread
  public RoutePlansActivity_ViewBinding(RoutePlansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoutePlansActivity_ViewBinding(RoutePlansActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or has a different view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoutePlansActivity target = this.target;
    // Clearing target first means any later unbind call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;
  }
}
