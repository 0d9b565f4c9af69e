/*
 * Connects VendorCategoriesActivity to its layout. The constructor finds the recycler view, the
 * refresh layout and the root by id, assigns them into the activity's fields, and sends clicks on
 * the add button to addObject through a debouncing listener. unbind reverses all of this by
 * clearing the fields and the click listener, and it throws if it has already run.
 */
package com.belnero.view.logged.user.vendor;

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

public class VendorCategoriesActivity_ViewBinding implements Unbinder {
  private VendorCategoriesActivity target;

  private View viewFab;

  @UiThread
  public VendorCategoriesActivity_ViewBinding(VendorCategoriesActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VendorCategoriesActivity_ViewBinding(final VendorCategoriesActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    viewFab = view;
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
    VendorCategoriesActivity target = this.target;
    // A null target means unbind has already run, so a second call fails loudly instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    // The add button is kept in its own field so its listener can be detached here.
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
