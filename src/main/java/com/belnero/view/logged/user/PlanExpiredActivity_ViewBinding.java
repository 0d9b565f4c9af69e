/*
 * Connects three click targets in PlanExpiredActivity's layout to its call, writeEmail and exit
 * methods; no fields are bound. The one-argument constructor searches the whole window, and unbind
 * removes the three listeners, once only.
 */
package com.belnero.view.logged.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

/**
 * Routes the call, e-mail and exit clicks; unbind() detaches them.
 */
public class PlanExpiredActivity_ViewBinding implements Unbinder {
  private PlanExpiredActivity target;

  /**
   * The three views are kept only so that unbind can remove their listeners.
   */
  private View viewTextViewCall;

  private View viewTextViewWriteEmail;

  private View viewTextViewExit;

  @UiThread
  public PlanExpiredActivity_ViewBinding(PlanExpiredActivity target) {
    // The decor view is the root of the activity's window, so every view set by setContentView can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanExpiredActivity_ViewBinding(final PlanExpiredActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no such view; the description names the method the view was meant
    // for.
    view = Utils.findRequiredView(source, R.id.textViewCall, "method 'call'");
    viewTextViewCall = view;
    // DebouncingOnClickListener filters rapid repeated taps before the activity's method runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.call();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewWriteEmail, "method 'writeEmail'");
    viewTextViewWriteEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.writeEmail();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewExit, "method 'exit'");
    viewTextViewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.exit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanExpiredActivity target = this.target;
    // Fails on a second call, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTextViewCall.setOnClickListener(null);
    viewTextViewCall = null;
    viewTextViewWriteEmail.setOnClickListener(null);
    viewTextViewWriteEmail = null;
    viewTextViewExit.setOnClickListener(null);
    viewTextViewExit = null;
  }
}
