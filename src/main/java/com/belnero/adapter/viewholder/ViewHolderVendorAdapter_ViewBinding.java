/*
 * Binds the six views of a vendor row from the source view into the holder and nulls them on
 * unbind. All lookups are required, so a layout missing any id fails when the holder is created.
 * The holder's constructor reaches this class through ButterKnife.bind.
 */
package com.belnero.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class ViewHolderVendorAdapter_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; null means the bindings are gone.
   */
  private ViewHolderVendorAdapter target;

  @UiThread
  public ViewHolderVendorAdapter_ViewBinding(ViewHolderVendorAdapter target, View source) {
    this.target = target;

    target.viewBackground = Utils.findRequiredView(source, R.id.viewBackground, "field 'viewBackground'");
    target.viewForeground = Utils.findRequiredView(source, R.id.viewForeground, "field 'viewForeground'");
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // A plain View lookup, so only presence is checked, not the view's class.
    target.viewDriveTo = Utils.findRequiredView(source, R.id.viewDriveTo, "field 'viewDriveTo'");
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewOther = Utils.findRequiredViewAsType(source, R.id.textViewOther, "field 'textViewOther'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderVendorAdapter target = this.target;
    // Rejects a second unbind, since the reference is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackground = null;
    target.viewForeground = null;
    target.root = null;
    target.viewDriveTo = null;
    target.textViewName = null;
    target.textViewOther = null;
  }
}
