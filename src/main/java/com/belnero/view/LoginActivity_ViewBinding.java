/*
 * Assigns the four form views to LoginActivity's fields and attaches click handlers on the toggle
 * image and the login text that call togglePassword and login. The clicked views are also kept
 * here, so unbind can detach their listeners. The one-argument constructor searches the window's
 * decor view, so it needs setContentView to have run first.
 */
package com.belnero.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

/**
 * Binds the login form and routes the toggle and login clicks; unbind() clears them.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View viewImageViewTogglePassword;

  private View viewTextViewLogin;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
    target.editTextPassword = Utils.findRequiredViewAsType(source, R.id.editTextPassword, "field 'editTextPassword'", EditText.class);
    target.textInputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.textInputLayoutPassword, "field 'textInputLayoutPassword'", TextInputLayout.class);
    // A single lookup serves both the field and the click handler. castView then checks that the
    // view is an ImageView and throws if it is not.
    view = Utils.findRequiredView(source, R.id.imageViewTogglePassword, "field 'imageViewTogglePassword' and method 'togglePassword'");
    target.imageViewTogglePassword = Utils.castView(view, R.id.imageViewTogglePassword, "field 'imageViewTogglePassword'", ImageView.class);
    viewImageViewTogglePassword = view;
    // A DebouncingOnClickListener ignores further clicks until the main thread has run again. A
    // quick double tap therefore does not toggle twice or send two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePassword();
      }
    });
    // The login text has a click handler but no field, so only this binding holds a reference to
    // it.
    view = Utils.findRequiredView(source, R.id.textViewLogin, "method 'login'");
    viewTextViewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextEmail = null;
    target.editTextPassword = null;
    target.textInputLayoutPassword = null;
    target.imageViewTogglePassword = null;

    // Removing the listeners matters because each anonymous listener captures the activity.
    // Without this, the views would keep the activity reachable after unbind.
    viewImageViewTogglePassword.setOnClickListener(null);
    viewImageViewTogglePassword = null;
    viewTextViewLogin.setOnClickListener(null);
    viewTextViewLogin = null;
  }
}
