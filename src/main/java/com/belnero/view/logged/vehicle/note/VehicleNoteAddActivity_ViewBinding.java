/*
 * Connects VehicleNoteAddActivity's title and text fields to views found under a source view and
 * routes fab clicks to save; unbind clears them and fails if called twice.
 */
package com.belnero.view.logged.vehicle.note;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleNoteAddActivity_ViewBinding implements Unbinder {
  private VehicleNoteAddActivity target;

  private View viewFab;

  @UiThread
  public VehicleNoteAddActivity_ViewBinding(VehicleNoteAddActivity target) {
    // The one-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleNoteAddActivity_ViewBinding(final VehicleNoteAddActivity target, View source) {
    this.target = target;

    View view;
    target.editTextTitle = Utils.findRequiredViewAsType(source, R.id.editTextTitle, "field 'editTextTitle'", EditText.class);
    target.editTextText = Utils.findRequiredViewAsType(source, R.id.editTextText, "field 'editTextText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    // The debouncing listener drops a click that comes before the previous one is handled, so a
    // double tap sends one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleNoteAddActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextTitle = null;
    target.editTextText = null;

    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
