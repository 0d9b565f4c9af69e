/*
 * Looks up the root and textView views inside a row view and assigns them to the holder's fields.
 * unbind nulls both fields and refuses to run a second time.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

/**
 * Fills root and textView. If either lookup fails, the exception propagates out of this
 * constructor.
 */
public class ViewHolderNfcKeyHistoricalAdapter_ViewBinding implements Unbinder {
  private ViewHolderNfcKeyHistoricalAdapter target;

  @UiThread
  public ViewHolderNfcKeyHistoricalAdapter_ViewBinding(ViewHolderNfcKeyHistoricalAdapter target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderNfcKeyHistoricalAdapter target = this.target;
    // target is nulled right after this check. A repeat unbind therefore throws here instead of
    // clearing fields on a holder that may already be rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.textView = null;
  }
}
