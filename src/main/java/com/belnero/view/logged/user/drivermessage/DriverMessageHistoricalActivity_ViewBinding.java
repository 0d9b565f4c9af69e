/*
 * Connects DriverMessageHistoricalActivity's four @BindView fields to views in its layout, and
 * clears them again in unbind. The single-argument constructor looks the views up in the window's
 * decor view. Each lookup uses Utils.findRequiredViewAsType, which throws if the id is missing or
 * the view has a different type. unbind may run only once, because a second call throws
 * IllegalStateException.
 */
package com.belnero.view.logged.user.drivermessage;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.belnero.R;

public class DriverMessageHistoricalActivity_ViewBinding implements Unbinder {
  private DriverMessageHistoricalActivity target;

  @UiThread
  public DriverMessageHistoricalActivity_ViewBinding(DriverMessageHistoricalActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverMessageHistoricalActivity_ViewBinding(DriverMessageHistoricalActivity target,
      View source) {
    this.target = target;

    // The quoted field name is what the exception message reports if this view is absent.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverMessageHistoricalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;
    target.fab = null;
  }
}
