/*
 * Connects the activity's four annotated view fields and its two click handlers to views found
 * under a given root, and unbind disconnects them again.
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

public class UserLicenseProfessionalAddActivity_ViewBinding implements Unbinder {
  private UserLicenseProfessionalAddActivity target;

  private View textViewNotFoundView;

  private View fabView;

  @UiThread
  public UserLicenseProfessionalAddActivity_ViewBinding(
      UserLicenseProfessionalAddActivity target) {
    // With only an activity given, the views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLicenseProfessionalAddActivity_ViewBinding(
      final UserLicenseProfessionalAddActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an error naming the field if the id is missing or the view
    // has the wrong type.
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextLicenseCode = Utils.findRequiredViewAsType(source, R.id.editTextLicenseCode, "field 'editTextLicenseCode'", EditText.class);
    target.editTextPoints = Utils.findRequiredViewAsType(source, R.id.editTextPoints, "field 'editTextPoints'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'send'");
    textViewNotFoundView = view;
    // A debouncing listener forwards a tap on the not-found text to send; the fab below is wired
    // to save the same way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLicenseProfessionalAddActivity target = this.target;
    // Because target is cleared right after this check, a second unbind fails with
    // IllegalStateException instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextLicenseCode = null;
    target.editTextPoints = null;
    target.textInputLayoutDate = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    textViewNotFoundView.setOnClickListener(null);
    textViewNotFoundView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
