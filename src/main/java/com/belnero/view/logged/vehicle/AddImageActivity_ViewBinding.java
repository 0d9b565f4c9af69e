/*
 * Connects an AddImageActivity to its views: it finds the optional progress view and
 * compressed-image view, and wires the file and camera picker views, when present, to
 * onViewFilePicker and onViewCameraPicker through debounced click listeners. unbind reverses this
 * by clearing the activity's fields and the listeners; it works once, and a second call throws
 * IllegalStateException.
 */
package com.belnero.view.logged.vehicle;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class AddImageActivity_ViewBinding implements Unbinder {
  private AddImageActivity target;

  private View viewFilePicker;
  private View viewCameraPicker;

  @UiThread
  public AddImageActivity_ViewBinding(AddImageActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddImageActivity_ViewBinding(final AddImageActivity target, View source) {
    this.target = target;

    target.progressBarImage = source.findViewById(R.id.progressBarImage);
    target.imageViewBitmapCompressed = Utils.findOptionalViewAsType(source, R.id.imageViewBitmapCompressed, "field 'imageViewBitmapCompressed'", ImageView.class);
    View viewFilePickerView = source.findViewById(R.id.viewFilePicker);
    // Each picker view is optional; a missing one gets no listener and its field stays null, which
    // unbind then skips.
    if (viewFilePickerView != null) {
      viewFilePicker = viewFilePickerView;
      viewFilePickerView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewFilePicker();
        }
      });
    }
    View viewCameraPickerView = source.findViewById(R.id.viewCameraPicker);
    if (viewCameraPickerView != null) {
      viewCameraPicker = viewCameraPickerView;
      viewCameraPickerView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewCameraPicker();
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    AddImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above instead of clearing
    // the fields twice.
    this.target = null;

    target.progressBarImage = null;
    target.imageViewBitmapCompressed = null;

    if (viewFilePicker != null) {
      viewFilePicker.setOnClickListener(null);
      viewFilePicker = null;
    }
    if (viewCameraPicker != null) {
      viewCameraPicker.setOnClickListener(null);
      viewCameraPicker = null;
    }
  }
}
