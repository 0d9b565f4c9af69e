/*
 * Connects the edit screen to its layout by looking up required views under a root view. It writes
 * the date, license code and points fields plus the date input layout into the activity. It routes
 * clicks on textViewNotFound to send() and clicks on fab to save(). unbind() clears those fields
 * and detaches both listeners, and it can run only once per binding.
 */
package com.belnero.view.logged.user.license.professional;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class UserLicenseProfessionalEditActivity_ViewBinding implements Unbinder {
  private UserLicenseProfessionalEditActivity target;

  private View viewTextViewNotFound;

  private View viewFab;

  @UiThread
  public UserLicenseProfessionalEditActivity_ViewBinding(UserLicenseProfessionalEditActivity target) {
    // The root searched is the window's decor view, so the layout must already be set, or the
    // required lookups throw because the views are missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLicenseProfessionalEditActivity_ViewBinding(
      final UserLicenseProfessionalEditActivity target, View source) {
    this.target = target;

    View view;
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextLicenseCode = Utils.findRequiredViewAsType(source, R.id.editTextLicenseCode, "field 'editTextLicenseCode'", EditText.class);
    target.editTextPoints = Utils.findRequiredViewAsType(source, R.id.editTextPoints, "field 'editTextPoints'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    // The description string only labels the error thrown when the view is absent; it does not
    // pick which method runs.
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'send'");
    // Kept so unbind() can detach this listener later; the local view variable is reused for the
    // next lookup.
    viewTextViewNotFound = view;
    // The debouncing listener drops taps that arrive while a previous tap is still being handled,
    // so a quick double tap calls send() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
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
    UserLicenseProfessionalEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before anything else makes a second unbind() hit the check above and
    // throw instead of nulling fields twice.
    this.target = null;

    target.editTextDate = null;
    target.editTextLicenseCode = null;
    target.editTextPoints = null;
    target.textInputLayoutDate = null;

    viewTextViewNotFound.setOnClickListener(null);
    viewTextViewNotFound = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
