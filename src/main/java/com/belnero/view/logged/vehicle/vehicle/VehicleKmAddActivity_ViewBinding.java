/*
 * Wires VehicleKmAddActivity's annotated fields and save button for ButterKnife. The constructor
 * looks up each required view under the given root and stores it in the activity's fields, then
 * routes fab clicks to save() through a debouncing listener. unbind() clears the fields and the
 * listener; a second call throws because target is nulled first.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleKmAddActivity_ViewBinding implements Unbinder {
  private VehicleKmAddActivity target;

  private View view7f0900cb;

  @UiThread
  public VehicleKmAddActivity_ViewBinding(VehicleKmAddActivity target) {
    // The one-argument form searches the whole window, using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleKmAddActivity_ViewBinding(final VehicleKmAddActivity target, View source) {
    this.target = target;

    View view;
    target.viewKmOrWorkHours = Utils.findRequiredViewAsType(source, R.id.viewKmOrWorkHours, "field 'viewKmOrWorkHours'", TextInputLayout.class);
    target.editTextKm = Utils.findRequiredViewAsType(source, R.id.editTextKm, "field 'editTextKm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    // The fab is kept in view7f0900cb so unbind can remove its click listener.
    view7f0900cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleKmAddActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewKmOrWorkHours = null;
    target.editTextKm = null;

    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;
  }
}
