/*
 * Connects the layout's views to the fields of VehiclePenaltyEditActivity and sends taps on the
 * paid toggle and the save button to checkFree and save. The constructor fills every bound field
 * from a root view and keeps the two clickable views. unbind later clears all of them, and a
 * binding can be cleared only once.
 */
package com.belnero.view.logged.vehicle.expense.penalty;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehiclePenaltyEditActivity_ViewBinding implements Unbinder {
  private VehiclePenaltyEditActivity target;

  private View viewCheckedTextViewPayed;

  private View viewFab;

  /**
   * Uses the window's decor view as the root, so lookups cover the whole activity layout.
   */
  @UiThread
  public VehiclePenaltyEditActivity_ViewBinding(VehiclePenaltyEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: ButterKnife's Utils throws IllegalStateException naming the field
   * when an id is missing or has the wrong type, so the layout must contain each id below.
   */
  @UiThread
  public VehiclePenaltyEditActivity_ViewBinding(final VehiclePenaltyEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.editTextDateOne = Utils.findRequiredViewAsType(source, R.id.editTextDateOne, "field 'editTextDateOne'", EditText.class);
    target.editTextDateTwo = Utils.findRequiredViewAsType(source, R.id.editTextDateTwo, "field 'editTextDateTwo'", EditText.class);
    // This view is both a field and a click target, so it is also kept for unbind to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.checkedTextViewPayed, "field 'checkedTextViewPayed' and method 'checkFree'");
    target.checkedTextViewPayed = Utils.castView(view, R.id.checkedTextViewPayed, "field 'checkedTextViewPayed'", CheckedTextView.class);
    viewCheckedTextViewPayed = view;
    // The debouncing listener ignores a second click that arrives right after the first, so a
    // quick double tap does not toggle twice; the save button below gets the same guard against
    // two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkFree();
      }
    });
    target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editTextCode, "field 'editTextCode'", EditText.class);
    target.editTextPlace = Utils.findRequiredViewAsType(source, R.id.editTextPlace, "field 'editTextPlace'", EditText.class);
    target.editTextViolation = Utils.findRequiredViewAsType(source, R.id.editTextViolation, "field 'editTextViolation'", EditText.class);
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.textInputLayoutDateOne = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateOne, "field 'textInputLayoutDateOne'", TextInputLayout.class);
    target.textInputLayoutDateTwo = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateTwo, "field 'textInputLayoutDateTwo'", TextInputLayout.class);
    // Bound as a plain View because only its visibility is changed.
    target.linearLayoutPayedAtDate = Utils.findRequiredView(source, R.id.linearLayoutDate, "field 'linearLayoutPayedAtDate'");
    target.textInputLayoutPayedAtDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutPayedAtDate'", TextInputLayout.class);
    target.editTextPayedAtDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextPayedAtDate'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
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
    VehiclePenaltyEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDateOne = null;
    target.editTextDateTwo = null;
    target.checkedTextViewPayed = null;
    target.editTextCode = null;
    target.editTextPlace = null;
    target.editTextViolation = null;
    target.editTextCost = null;
    target.editTextNote = null;
    target.textInputLayoutDateOne = null;
    target.textInputLayoutDateTwo = null;
    target.linearLayoutPayedAtDate = null;
    target.textInputLayoutPayedAtDate = null;
    target.editTextPayedAtDate = null;

    viewCheckedTextViewPayed.setOnClickListener(null);
    viewCheckedTextViewPayed = null;
    viewFab.setOnClickListener(null);
    viewFab = null;
  }
}
