/*
 * Wires the activity's annotated fields to views found by id and routes clicks on the fab view to
 * save. Lookups use Utils.findRequiredViewAsType, so a missing id or a wrong view type fails while
 * binding rather than later. unbind reverses this: it clears the same fields, detaches the click
 * listener and drops the activity reference, after which a second call throws.
 */
package com.belnero.view.logged.user.reservation;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class UserReservationConcludeActivity_ViewBinding implements Unbinder {

  private UserReservationConcludeActivity target;

  private View fab;

  @UiThread
  public UserReservationConcludeActivity_ViewBinding(UserReservationConcludeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReservationConcludeActivity_ViewBinding(final UserReservationConcludeActivity target,
      View source) {
    this.target = target;

    View view;
    target.editTextVehicle = Utils.findRequiredViewAsType(source, R.id.editTextVehicle, "field 'editTextVehicle'", EditText.class);
    target.editTextDateOne = Utils.findRequiredViewAsType(source, R.id.editTextDateOne, "field 'editTextDateOne'", EditText.class);
    target.editTextDateTwo = Utils.findRequiredViewAsType(source, R.id.editTextDateTwo, "field 'editTextDateTwo'", EditText.class);
    target.editTextTimeOne = Utils.findRequiredViewAsType(source, R.id.editTextTimeOne, "field 'editTextTimeOne'", EditText.class);
    target.editTextTimeTwo = Utils.findRequiredViewAsType(source, R.id.editTextTimeTwo, "field 'editTextTimeTwo'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.textInputLayoutDateOne = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateOne, "field 'textInputLayoutDateOne'", TextInputLayout.class);
    target.textInputLayoutDateTwo = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateTwo, "field 'textInputLayoutDateTwo'", TextInputLayout.class);
    // Kept in a field so unbind can remove the listener; the description string names the target
    // method for error messages.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fab = view;
    // DebouncingOnClickListener filters rapid repeat taps before calling save.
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
    UserReservationConcludeActivity target = this.target;
    // Clearing target right after this check makes any second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextVehicle = null;
    target.editTextDateOne = null;
    target.editTextDateTwo = null;
    target.editTextTimeOne = null;
    target.editTextTimeTwo = null;
    target.editTextNote = null;
    target.textInputLayoutDateOne = null;
    target.textInputLayoutDateTwo = null;

    fab.setOnClickListener(null);
    fab = null;
  }
}
