/*
 * Attaches click handlers that call updateNow and updateLater, and assigns the "later" view to its
 * field, which is the only field the activity binds. unbind detaches both listeners and nulls the
 * field, and a second unbind throws.
 */
package com.belnero.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

/**
 * Binds the "later" view and routes both clicks; unbind() clears them.
 */
public class UpdateApplicationActivity_ViewBinding implements Unbinder {
  private UpdateApplicationActivity target;

  private View viewTextViewUpdateNow;

  private View viewTextViewUpdateLater;

  @UiThread
  public UpdateApplicationActivity_ViewBinding(UpdateApplicationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateApplicationActivity_ViewBinding(final UpdateApplicationActivity target,
      View source) {
    this.target = target;

    View view;
    // The "now" view gets a click handler only, with no field.
    view = Utils.findRequiredView(source, R.id.textViewUpdateNow, "method 'updateNow'");
    viewTextViewUpdateNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateNow();
      }
    });
    // One lookup serves both the field and the click. castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.textViewUpdateLater, "field 'textViewUpdateLater' and method 'updateLater'");
    target.textViewUpdateLater = Utils.castView(view, R.id.textViewUpdateLater, "field 'textViewUpdateLater'", TextView.class);
    viewTextViewUpdateLater = view;
    // The debouncing listener ignores repeat taps until the main thread has run again, so a double
    // tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateLater();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateApplicationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewUpdateLater = null;

    // Clears the listeners, which capture the activity, so the views no longer reference it after
    // unbind.
    viewTextViewUpdateNow.setOnClickListener(null);
    viewTextViewUpdateNow = null;
    viewTextViewUpdateLater.setOnClickListener(null);
    viewTextViewUpdateLater = null;
  }
}
