/*
 * Connects a PurchaseHistoricalActivity to its layout: the constructor finds the recycler view,
 * refresh layout and root container and stores them in the activity's fields, then makes the fab
 * button call addObject through a debouncing click listener. unbind undoes this exactly once,
 * clearing those fields and the listener.
 */
package com.belnero.view.logged.user;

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

public class PurchaseHistoricalActivity_ViewBinding implements Unbinder {
  private PurchaseHistoricalActivity target;

  private View view2131296459;

  @UiThread
  public PurchaseHistoricalActivity_ViewBinding(PurchaseHistoricalActivity target) {
    // Searches from the window's decor view, so the activity must already have set its content
    // view or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseHistoricalActivity_ViewBinding(final PurchaseHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    // Kept only so unbind can detach the listener later.
    view2131296459 = view;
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
    PurchaseHistoricalActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    view2131296459.setOnClickListener(null);
    view2131296459 = null;
  }
}
