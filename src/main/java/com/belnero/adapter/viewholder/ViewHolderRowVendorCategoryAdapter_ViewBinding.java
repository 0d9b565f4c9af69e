/*
 * Binds the root and title of a category row into its holder and clears them on unbind. Both
 * lookups are required, so a layout lacking either id fails when the holder is created.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class ViewHolderRowVendorCategoryAdapter_ViewBinding implements Unbinder {
  private ViewHolderRowVendorCategoryAdapter target;

  @UiThread
  public ViewHolderRowVendorCategoryAdapter_ViewBinding(ViewHolderRowVendorCategoryAdapter target,
      View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderRowVendorCategoryAdapter target = this.target;
    // Throws on a repeated unbind, since the reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.textViewTitle = null;
  }
}
