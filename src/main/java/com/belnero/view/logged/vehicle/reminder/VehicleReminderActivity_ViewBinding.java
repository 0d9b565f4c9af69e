/*
 * Connects the reminder screen's two card fields to their views and sends clicks on them to
 * goToControl and goToService. Each lookup fails if its id is absent, and the one-argument
 * constructor searches the window's decor view. unbind clears both fields and both listeners and
 * may run only once.
 */
package com.belnero.view.logged.vehicle.reminder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleReminderActivity_ViewBinding implements Unbinder {
  private VehicleReminderActivity target;

  private View controlClickView;

  private View serviceClickView;

  @UiThread
  public VehicleReminderActivity_ViewBinding(VehicleReminderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleReminderActivity_ViewBinding(final VehicleReminderActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view serves as the control field and as the click target, so one lookup fills both.
    view = Utils.findRequiredView(source, R.id.control, "field 'control' and method 'goToControl'");
    target.control = view;
    controlClickView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, so one tap opens a single screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToControl();
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "field 'service' and method 'goToService'");
    target.service = view;
    serviceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToService();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleReminderActivity target = this.target;
    // A second call to unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.control = null;
    target.service = null;

    // Detaching both listeners drops their references to the activity.
    controlClickView.setOnClickListener(null);
    controlClickView = null;
    serviceClickView.setOnClickListener(null);
    serviceClickView = null;
  }
}
