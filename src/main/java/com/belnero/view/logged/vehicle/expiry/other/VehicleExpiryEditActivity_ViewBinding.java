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

/**
 * Connects VehicleExpiryEditActivity to its layout. The constructor looks up the three bound
 * fields and attaches debounced click handlers that call send and save; unbind undoes all of this.
 */
public class VehicleExpiryEditActivity_ViewBinding implements Unbinder {
  private VehicleExpiryEditActivity target;

  private View viewSend;

  private View viewSave;

  @UiThread
  public VehicleExpiryEditActivity_ViewBinding(VehicleExpiryEditActivity target) {
    // When no source view is given, lookups run against the decor view of the activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleExpiryEditActivity_ViewBinding(final VehicleExpiryEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has another type.
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'send'");
    // The clicked views are kept so that unbind can remove their listeners.
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewSave = view;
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
    VehicleExpiryEditActivity target = this.target;
    // A second unbind is rejected, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextNote = null;
    target.textInputLayoutDate = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
