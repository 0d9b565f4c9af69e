/*
 * Connects VehicleAdrExpiryEditActivity to its views. It looks up the date field, the note field
 * and the date input layout by id, assigns them to the activity's fields, and wires the not-found
 * text to send and the floating button to save. Each lookup is a required one, so a missing view
 * fails when binding runs. unbind clears the fields and listeners and may be called only once.
 */
package com.belnero.view.logged.vehicle.expiry.adr;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleAdrExpiryEditActivity_ViewBinding implements Unbinder {
  private VehicleAdrExpiryEditActivity target;

  private View viewNotFound;
  private View fab;

  @UiThread
  public VehicleAdrExpiryEditActivity_ViewBinding(VehicleAdrExpiryEditActivity target) {
    // All lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleAdrExpiryEditActivity_ViewBinding(final VehicleAdrExpiryEditActivity target, View source) {
    this.target = target;

    View view;
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'send'");
    viewNotFound = view;
    // The click handler only forwards to the activity's send method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleAdrExpiryEditActivity target = this.target;
    // Setting target to null right after this check is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextNote = null;
    target.textInputLayoutDate = null;

    // Removing the listeners stops the views from holding references back to the activity.
    viewNotFound.setOnClickListener(null);
    viewNotFound = null;
    fab.setOnClickListener(null);
    fab = null;
  }
}
