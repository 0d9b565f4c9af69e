/*
 * Binds the views of a text-only row by id from the source view into the holder's public fields
 * and clears them on unbind. Six views are required, so a layout without one of them fails while
 * the holder is built. The read, attachment and date views are optional: a layout may omit them,
 * and the matching fields are then left null. The holder's constructor reaches this class through
 * ButterKnife.bind by name.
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

public class ViewHolderRowNoImageAdapter_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; null means the bindings are gone.
   */
  private ViewHolderRowNoImageAdapter target;

  @UiThread
  public ViewHolderRowNoImageAdapter_ViewBinding(ViewHolderRowNoImageAdapter target, View source) {
    this.target = target;

    target.viewBackground = Utils.findRequiredView(source, R.id.viewBackground, "field 'viewBackground'");
    target.viewForeground = Utils.findRequiredView(source, R.id.viewForeground, "field 'viewForeground'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
    target.textViewDescription = Utils.findRequiredViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", TextView.class);
    target.imageViewArrow = Utils.findRequiredViewAsType(source, R.id.imageViewArrow, "field 'imageViewArrow'", ImageView.class);
    // Optional lookup: a missing id yields null rather than an exception, which matches the
    // @Nullable fields in the holder.
    target.imageViewRead = Utils.findOptionalViewAsType(source, R.id.imageViewRead, "field 'imageViewRead'", ImageView.class);
    target.imageViewAttachment = Utils.findOptionalViewAsType(source, R.id.imageViewAttachment, "field 'imageViewAttachment'", ImageView.class);
    target.textViewDate = Utils.findOptionalViewAsType(source, R.id.textViewDate, "field 'textViewDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderRowNoImageAdapter target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields means the guard above trips on any later call.
    this.target = null;

    target.viewBackground = null;
    target.viewForeground = null;
    target.root = null;
    target.textViewTitle = null;
    target.textViewDescription = null;
    target.imageViewArrow = null;
    target.imageViewRead = null;
    target.imageViewAttachment = null;
    target.textViewDate = null;
  }
}
