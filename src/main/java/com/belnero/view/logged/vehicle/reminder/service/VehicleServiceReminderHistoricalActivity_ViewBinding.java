/*
 * Binds the list, refresh layout and root container of the historical reminders screen into the
 * activity's fields and connects the add button to addObject with debounced clicks. unbind nulls
 * those fields and detaches the listener, and throws if called a second time.
 */
package com.belnero.view.logged.vehicle.reminder.service;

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

public class VehicleServiceReminderHistoricalActivity_ViewBinding implements Unbinder {
  private VehicleServiceReminderHistoricalActivity target;

  /**
   * Kept so unbind can detach the add button's listener; the activity holds no field for it.
   */
  private View fabView;

  @UiThread
  public VehicleServiceReminderHistoricalActivity_ViewBinding(
      VehicleServiceReminderHistoricalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleServiceReminderHistoricalActivity_ViewBinding(
      final VehicleServiceReminderHistoricalActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    // A missing add button makes this lookup throw, naming the addObject method in the message.
    View view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
    fabView = view;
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
    VehicleServiceReminderHistoricalActivity target = this.target;
    // Clearing target right after the check makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.root = null;

    fabView.setOnClickListener(null);
    fabView = null;
  }
}
