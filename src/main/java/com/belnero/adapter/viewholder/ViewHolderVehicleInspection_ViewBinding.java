/*
 * Binds the six views of an inspection row into the holder and clears them on unbind. Every lookup
 * is required, so a layout lacking an id, or using a different view type under one, fails while
 * the holder is built. The holder's constructor reaches this class through ButterKnife.bind.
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

public class ViewHolderVehicleInspection_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs.
   */
  private ViewHolderVehicleInspection target;

  @UiThread
  public ViewHolderVehicleInspection_ViewBinding(ViewHolderVehicleInspection target, View source) {
    this.target = target;

    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    // Typed lookups also check the class; for example a non-TextView under this id fails here
    // rather than later.
    target.textViewSortIndex = Utils.findRequiredViewAsType(source, R.id.textViewSortIndex, "field 'textViewSortIndex'", TextView.class);
    target.textViewName = Utils.findRequiredViewAsType(source, R.id.textViewName, "field 'textViewName'", TextView.class);
    target.textViewEndDate = Utils.findRequiredViewAsType(source, R.id.textViewEndDate, "field 'textViewEndDate'", TextView.class);
    target.imageViewSuccess = Utils.findRequiredViewAsType(source, R.id.imageViewSuccess, "field 'imageViewSuccess'", ImageView.class);
    target.imageViewDanger = Utils.findRequiredViewAsType(source, R.id.imageViewDanger, "field 'imageViewDanger'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewHolderVehicleInspection target = this.target;
    // Makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.textViewSortIndex = null;
    target.textViewName = null;
    target.textViewEndDate = null;
    target.imageViewSuccess = null;
    target.imageViewDanger = null;
  }
}
