/*
 * Looks up each view of a card row by id inside the source view and stores it in the matching
 * public field of the holder, then sets those fields back to null on unbind. ButterKnife.bind in
 * the holder's constructor finds this class by its name, so the two names must stay paired. Every
 * lookup here is required.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class ViewHolderRowCardAdapter_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null is what marks the bindings as cleared.
   */
  private ViewHolderRowCardAdapter target;

  @UiThread
  public ViewHolderRowCardAdapter_ViewBinding(ViewHolderRowCardAdapter target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception thrown when the id is missing or the
    // view has the wrong type.
    target.viewBackground = Utils.findRequiredView(source, R.id.viewBackground, "field 'viewBackground'");
    target.viewForeground = Utils.findRequiredView(source, R.id.viewForeground, "field 'viewForeground'");
    target.linearLayoutRoot = Utils.findRequiredView(source, R.id.root, "field 'linearLayoutRoot'");
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.imageViewExpiry = Utils.findRequiredViewAsType(source, R.id.imageViewExpiry, "field 'imageViewExpiry'", ImageView.class);
    target.textViewFirstRow = Utils.findRequiredViewAsType(source, R.id.textViewFirstRow, "field 'textViewFirstRow'", TextView.class);
    target.textViewSecondRow = Utils.findRequiredViewAsType(source, R.id.textViewSecondRow, "field 'textViewSecondRow'", TextView.class);
    target.textViewThirdRow = Utils.findRequiredViewAsType(source, R.id.textViewThirdRow, "field 'textViewThirdRow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderRowCardAdapter target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackground = null;
    target.viewForeground = null;
    target.linearLayoutRoot = null;
    target.imageView = null;
    target.imageViewExpiry = null;
    target.textViewFirstRow = null;
    target.textViewSecondRow = null;
    target.textViewThirdRow = null;
  }
}
