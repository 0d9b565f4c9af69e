/*
 * Connects UserExpiryAddActivity's three @BindView fields and its two @OnClick methods to their
 * views: textViewNotFound calls send and fab calls save. Both click handlers are
 * DebouncingOnClickListener instances. The clickable views are kept in fields so that unbind can
 * detach their listeners. unbind clears the activity's fields and throws IllegalStateException if
 * it is called a second time.
 */
package com.belnero.view.logged.user.expiry;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class UserExpiryAddActivity_ViewBinding implements Unbinder {
  private UserExpiryAddActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  private View textViewNotFoundView;

  private View fabView;

  @UiThread
  public UserExpiryAddActivity_ViewBinding(UserExpiryAddActivity target) {
    // Views are looked up from the window's decor view, the root of the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserExpiryAddActivity_ViewBinding(final UserExpiryAddActivity target, View source) {
    this.target = target;

    View view;
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    // "method 'send'" is what the exception reports if the view is missing from the layout.
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'send'");
    textViewNotFoundView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so
    // rapid taps call the method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.send();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabView = view;
    // Same debouncing on the fab, so a quick double tap starts a single save request.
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
    UserExpiryAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextNote = null;
    target.textInputLayoutDate = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the unbound activity.
    textViewNotFoundView.setOnClickListener(null);
    textViewNotFoundView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
