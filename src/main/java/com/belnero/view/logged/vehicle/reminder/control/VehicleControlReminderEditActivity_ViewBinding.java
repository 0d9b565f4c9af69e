/*
 * Connects the edit-reminder activity's annotated fields and save button to views found under a
 * given root, and undoes this on unbind. The constructor that takes only the activity uses the
 * window's decor view as that root.
 */
package com.belnero.view.logged.vehicle.reminder.control;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleControlReminderEditActivity_ViewBinding implements Unbinder {
  private VehicleControlReminderEditActivity target;

  private View viewFab;

  @UiThread
  public VehicleControlReminderEditActivity_ViewBinding(
      VehicleControlReminderEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleControlReminderEditActivity_ViewBinding(
      final VehicleControlReminderEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the shared layout
    // must contain all four views.
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.viewKmOrWorkHours = Utils.findRequiredViewAsType(source, R.id.viewKmOrWorkHours, "field 'viewKmOrWorkHours'", TextInputLayout.class);
    target.editTextVehicleKms = Utils.findRequiredViewAsType(source, R.id.editTextVehicleKms, "field 'editTextVehicleKms'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    // The fab is kept so unbind can remove its listener. The debouncing listener forwards clicks
    // to save().
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleControlReminderEditActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.viewKmOrWorkHours = null;
    target.editTextVehicleKms = null;
    target.textInputLayoutDate = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
