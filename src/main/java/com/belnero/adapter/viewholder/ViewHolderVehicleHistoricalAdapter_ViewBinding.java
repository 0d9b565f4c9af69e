/*
 * Fills the vehicle row holder from the source view and clears it again on unbind. Nothing here is
 * required: the four plain views come from findViewById, and the six typed views use optional
 * lookups, so a missing id just leaves its field null. A view of the wrong type under one of the
 * typed ids still makes the optional lookup throw. The holder's constructor reaches this class
 * through ButterKnife.bind.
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

public class ViewHolderVehicleHistoricalAdapter_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null means the bindings were already cleared.
   */
  private ViewHolderVehicleHistoricalAdapter target;

  @UiThread
  public ViewHolderVehicleHistoricalAdapter_ViewBinding(
      ViewHolderVehicleHistoricalAdapter target, View source) {
    this.target = target;

    // The fields are of type View, so no cast is needed, and findViewById returns null for an
    // absent id.
    target.viewBackground = source.findViewById(R.id.viewBackground);
    target.viewExpiry = source.findViewById(R.id.viewExpiry);
    target.viewForeground = source.findViewById(R.id.viewForeground);
    target.root = source.findViewById(R.id.root);
    target.imageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.textViewExpiry = Utils.findOptionalViewAsType(source, R.id.textViewExpiry, "field 'textViewExpiry'", TextView.class);
    target.textViewName = Utils.findOptionalViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewDescription = Utils.findOptionalViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", TextView.class);
    target.textViewPlateInternal = Utils.findOptionalViewAsType(source, R.id.textViewPlateInternal, "field 'textViewPlateInternal'", TextView.class);
    target.textViewStatus = Utils.findOptionalViewAsType(source, R.id.textViewStatus, "field 'textViewStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderVehicleHistoricalAdapter target = this.target;
    // A second unbind throws, because the reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBackground = null;
    target.viewExpiry = null;
    target.viewForeground = null;
    target.root = null;
    target.imageView = null;
    target.textViewExpiry = null;
    target.textViewName = null;
    target.textViewDescription = null;
    target.textViewPlateInternal = null;
    target.textViewStatus = null;
  }
}
