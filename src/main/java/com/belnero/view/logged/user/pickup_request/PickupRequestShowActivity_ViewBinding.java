/*
 * Binds the textView and textViewSubmit fields of a PickupRequestShowActivity, and sends clicks on
 * textViewSubmit to its onSubmit. unbind clears both fields, removes the listener and may be
 * called only once.
 */
package com.belnero.view.logged.user.pickup_request;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class PickupRequestShowActivity_ViewBinding implements Unbinder {
  private PickupRequestShowActivity target;

  private View viewTextViewSubmit;

  @UiThread
  public PickupRequestShowActivity_ViewBinding(PickupRequestShowActivity target) {
    // With no root view given, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PickupRequestShowActivity_ViewBinding(final PickupRequestShowActivity target,
      View source) {
    this.target = target;

    View view;
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
    // A single lookup serves both the field and the click binding. castView checks that the view
    // really is a TextView before it is assigned.
    view = Utils.findRequiredView(source, R.id.textViewSubmit, "field 'textViewSubmit' and method 'onSubmit'");
    target.textViewSubmit = Utils.castView(view, R.id.textViewSubmit, "field 'textViewSubmit'", TextView.class);
    // The view is kept so that unbind can detach the listener even after the activity's field has
    // been cleared.
    viewTextViewSubmit = view;
    // The debouncing listener ignores taps that arrive while an earlier click is being handled, so
    // a quick double tap opens one confirmation dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PickupRequestShowActivity target = this.target;
    // A second unbind throws instead of acting on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.textViewSubmit = null;

    viewTextViewSubmit.setOnClickListener(null);
    viewTextViewSubmit = null;
  }
}
