/*
 * Looks up the RecyclerView, SwipeRefreshLayout and root RelativeLayout of a
 * UserLicensePrivateHistoricalActivity and stores them in its fields. It also routes clicks on the
 * fab to the activity's addObject. unbind reverses both steps, so it must run only after
 * construction, and only once.
 */
package com.belnero.view.logged.user.license.standard;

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

public class UserLicensePrivateHistoricalActivity_ViewBinding implements Unbinder {
  private UserLicensePrivateHistoricalActivity target;

  private View viewFab;

  @UiThread
  public UserLicensePrivateHistoricalActivity_ViewBinding(
      UserLicensePrivateHistoricalActivity target) {
    // With no root view given, the window's decor view is searched, so any id anywhere in the
    // activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLicensePrivateHistoricalActivity_ViewBinding(
      final UserLicensePrivateHistoricalActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    // The activity has no field for the fab, so the view is kept here; unbind needs it to remove
    // the click listener.
    viewFab = view;
    // The ButterKnife debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so a double tap calls addObject once.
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
    UserLicensePrivateHistoricalActivity target = this.target;
    // A second unbind throws rather than silently clearing fields that belong to a new binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
