/*
 * Looks up VehicleDocumentViewActivity's note text, image view and progress bar by id in the given
 * view tree and assigns them to its fields. It fails if any of them is missing or of the wrong
 * type. unbind sets the fields back to null and throws if it is called a second time.
 */
package com.belnero.view.logged.vehicle.document;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.belnero.R;

public class VehicleDocumentViewActivity_ViewBinding implements Unbinder {
  private VehicleDocumentViewActivity target;

  @UiThread
  public VehicleDocumentViewActivity_ViewBinding(VehicleDocumentViewActivity target) {
    // Searches the activity's whole window content, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleDocumentViewActivity_ViewBinding(VehicleDocumentViewActivity target, View source) {
    this.target = target;

    target.textViewNote = Utils.findRequiredViewAsType(source, R.id.textViewNote, "field 'textViewNote'", TextView.class);
    target.subsamplingScaleImageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'subsamplingScaleImageView'", SubsamplingScaleImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleDocumentViewActivity target = this.target;
    // Once target is null the bindings are already cleared, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewNote = null;
    target.subsamplingScaleImageView = null;
    target.progressBar = null;
  }
}
