/*
 * Created by ButterKnife.bind(this) in PlanVehicleLimitActivity.onCreate: it fills the
 * textViewInfo and textViewExit fields and sends clicks on the exit, call and e-mail views to
 * close, call and writeEmail. onCreate sets texts right after binding, so both fields must be set
 * before this constructor returns. unbind undoes all of it and may run only once.
 */
package com.belnero.view.logged.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

/**
 * Binds the message and close views and routes the call, e-mail and close clicks; unbind() clears
 * them.
 */
public class PlanVehicleLimitActivity_ViewBinding implements Unbinder {
  private PlanVehicleLimitActivity target;

  private View viewTextViewCall;

  private View viewTextViewWriteEmail;

  private View viewTextViewExit;

  @UiThread
  public PlanVehicleLimitActivity_ViewBinding(PlanVehicleLimitActivity target) {
    // The decor view is the root of the activity's window, so every view set by setContentView can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanVehicleLimitActivity_ViewBinding(final PlanVehicleLimitActivity target,
      View source) {
    this.target = target;

    View view;
    target.textViewInfo = Utils.findRequiredViewAsType(source, R.id.textViewInfo, "field 'textViewInfo'", TextView.class);
    // The exit view is looked up once and used twice: castView checks that it is a TextView before
    // it goes into the field, and the same view gets the close listener.
    view = Utils.findRequiredView(source, R.id.textViewExit, "field 'textViewExit' and method 'close'");
    target.textViewExit = Utils.castView(view, R.id.textViewExit, "field 'textViewExit'", TextView.class);
    viewTextViewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // These two views are only click targets and have no field in the activity.
    view = Utils.findRequiredView(source, R.id.textViewCall, "method 'call'");
    viewTextViewCall = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanVehicleLimitActivity target = this.target;
    // A second call fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two bound fields are nulled; the click-only views were never stored in the
    // activity.
    target.textViewInfo = null;
    target.textViewExit = null;

    viewTextViewExit.setOnClickListener(null);
    viewTextViewExit = null;
    viewTextViewCall.setOnClickListener(null);
    viewTextViewCall = null;
    viewTextViewWriteEmail.setOnClickListener(null);
    viewTextViewWriteEmail = null;
  }
}
