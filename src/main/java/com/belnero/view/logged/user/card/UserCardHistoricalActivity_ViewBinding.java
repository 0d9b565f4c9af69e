/*
 * Finds the list screen's RecyclerView, SwipeRefreshLayout and root layout and stores them in
 * UserCardHistoricalActivity's fields, then makes the fab call addObject(). Each lookup throws at
 * bind time when its id or type does not match the layout. unbind() nulls those fields and removes
 * the fab listener, and a second call throws.
 */
package com.belnero.view.logged.user.card;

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

public class UserCardHistoricalActivity_ViewBinding implements Unbinder {
  private UserCardHistoricalActivity target;

  private View fabView;

  @UiThread
  public UserCardHistoricalActivity_ViewBinding(UserCardHistoricalActivity target) {
    // Searches the whole window, so the activity must have set its content view before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCardHistoricalActivity_ViewBinding(final UserCardHistoricalActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    fabView = view;
    // The debouncing listener ignores rapid repeat taps, so a double tap does not open the add
    // screen twice.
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
    UserCardHistoricalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind() fail at the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    // The listener holds the activity, so detaching it lets the fab stop referencing the activity.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
