/*
 * Connects VehicleExpiryAddActivity's date, note and date-layout fields to views in the layout,
 * and binds two click handlers: the not-found link calls send and the fab calls save. The
 * constructor looks each view up by id under a root view and fails if one is missing. unbind nulls
 * the fields and detaches both listeners, and throws if called a second time.
 */
package com.belnero.view.logged.vehicle.expiry.other;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleExpiryAddActivity_ViewBinding implements Unbinder {
  private VehicleExpiryAddActivity target;

  private View viewTextViewNotFound;

  private View viewFab;

  @UiThread
  public VehicleExpiryAddActivity_ViewBinding(VehicleExpiryAddActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleExpiryAddActivity_ViewBinding(final VehicleExpiryAddActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or of another type; the quoted text names
    // the field in that error.
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'send'");
    // Each clickable view is kept in a field so unbind can remove its listener.
    viewTextViewNotFound = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    // The same debouncing applies to the fab, so a double tap sends one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    VehicleExpiryAddActivity target = this.target;
    // A null target marks bindings already cleared, which guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextNote = null;
    target.textInputLayoutDate = null;

    viewTextViewNotFound.setOnClickListener(null);
    viewTextViewNotFound = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
