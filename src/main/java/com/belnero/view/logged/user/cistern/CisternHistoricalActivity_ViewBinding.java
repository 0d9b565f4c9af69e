/*
 * Binds CisternHistoricalActivity's views for ButterKnife. The constructor assigns the
 * RecyclerView, the SwipeRefreshLayout and the root RelativeLayout to the activity's fields and
 * routes clicks on the floating action button to addObject() through a debouncing listener.
 * unbind() clears those fields and the click listener, and throws if the bindings were already
 * cleared. The activity relies on these fields from onCreate onward, including in the server
 * callbacks that add and remove the empty view in root.
 */
package com.belnero.view.logged.user.cistern;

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

public class CisternHistoricalActivity_ViewBinding implements Unbinder {
  private CisternHistoricalActivity target;

  private View viewFab;

  @UiThread
  public CisternHistoricalActivity_ViewBinding(CisternHistoricalActivity target) {
    // The window's decor view is used as the root, so the ids are searched across the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CisternHistoricalActivity_ViewBinding(final CisternHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    // root must be a RelativeLayout, because findRequiredViewAsType checks the type and the
    // activity adds and removes the empty view in it.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // If the layout has no fab, findRequiredView throws, with the "method 'addObject'" text in its
    // message.
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    viewFab = view;
    // The debouncing listener drops taps that arrive in quick succession, so a fast double tap
    // opens the add screen once.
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
    CisternHistoricalActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    // The listener is removed from the fab itself, because the activity has no field holding that
    // button.
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
