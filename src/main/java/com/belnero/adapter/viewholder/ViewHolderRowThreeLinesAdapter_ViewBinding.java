/*
 * Copies the seven views of a three-line row from the source view into the holder's public fields
 * and sets them back to null on unbind. All seven lookups are required, so a layout lacking any
 * id, or holding a view of the wrong type, fails when the holder is created. The holder's
 * constructor reaches this class through ButterKnife.bind.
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

public class ViewHolderRowThreeLinesAdapter_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind.
   */
  private ViewHolderRowThreeLinesAdapter target;

  @UiThread
  public ViewHolderRowThreeLinesAdapter_ViewBinding(ViewHolderRowThreeLinesAdapter target,
      View source) {
    this.target = target;

    // The two layer views and the root are plain Views, so only their presence is checked, not
    // their type.
    target.viewBackground = Utils.findRequiredView(source, R.id.viewBackground, "field 'viewBackground'");
    target.viewForeground = Utils.findRequiredView(source, R.id.viewForeground, "field 'viewForeground'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.imageViewAttachment = Utils.findRequiredViewAsType(source, R.id.imageViewAttachment, "field 'imageViewAttachment'", ImageView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", TextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderRowThreeLinesAdapter target = this.target;
    // Guards against a second unbind; the holder's fields are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackground = null;
    target.viewForeground = null;
    target.root = null;
    target.textViewTitle = null;
    target.imageViewAttachment = null;
    target.textViewDescription = null;
    target.textViewDate = null;
  }
}
