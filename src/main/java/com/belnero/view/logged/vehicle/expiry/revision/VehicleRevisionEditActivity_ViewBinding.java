/*
 * Connects VehicleRevisionEditActivity's fields to views found under a root view and routes clicks
 * on the toggle and on the fab to neverDone and save. The clicked views are kept in fields so that
 * unbind can remove their listeners and null the activity's fields, once only.
 */
package com.belnero.view.logged.vehicle.expiry.revision;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

/**
 * Wires the revision form's views, the "never done" toggle and the save button. unbind detaches
 * them all.
 */
public class VehicleRevisionEditActivity_ViewBinding implements Unbinder {
  private VehicleRevisionEditActivity target;

  /**
   * Kept only so unbind can remove the listener.
   */
  private View viewCheckedTextViewNeverDone;

  private View viewFab;

  @UiThread
  public VehicleRevisionEditActivity_ViewBinding(VehicleRevisionEditActivity target) {
    // Searches the whole window, starting at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleRevisionEditActivity_ViewBinding(final VehicleRevisionEditActivity target,
      View source) {
    this.target = target;

    View view;
    // The text names the field and the method, for the error raised when the id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.checkedTextViewNeverDone, "field 'checkedTextViewNeverDone' and method 'neverDone'");
    target.checkedTextViewNeverDone = Utils.castView(view, R.id.checkedTextViewNeverDone, "field 'checkedTextViewNeverDone'", CheckedTextView.class);
    viewCheckedTextViewNeverDone = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so neverDone runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.neverDone();
      }
    });
    target.linearLayoutDate = Utils.findRequiredView(source, R.id.linearLayoutDate, "field 'linearLayoutDate'");
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    // The fab has no field on the activity; only its click is bound.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleRevisionEditActivity target = this.target;
    // A second call fails instead of clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkedTextViewNeverDone = null;
    target.linearLayoutDate = null;
    target.editTextDate = null;
    target.editTextCost = null;

    // Listeners are removed, so a late click cannot reach an activity whose fields are now null.
    viewCheckedTextViewNeverDone.setOnClickListener(null);
    viewCheckedTextViewNeverDone = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
