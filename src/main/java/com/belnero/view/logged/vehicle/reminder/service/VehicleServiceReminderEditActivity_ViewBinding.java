/*
 * Looks up each view the reminder edit screen needs inside a root view and stores it in the
 * activity's fields, then wires two clicks: the repeat toggle calls showHide and the floating
 * button calls save. A missing id or a view of the wrong class makes a lookup throw, so the layout
 * must contain every id used here. The activity-only constructor uses the window's decor view as
 * that root. unbind undoes all of it once: it drops the activity, nulls every field and detaches
 * both listeners.
 */
package com.belnero.view.logged.vehicle.reminder.service;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class VehicleServiceReminderEditActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the bindings as already cleared.
   */
  private VehicleServiceReminderEditActivity target;

  /**
   * Kept apart from the activity's field so unbind can still detach its listener after nulling
   * that field.
   */
  private View checkedTextViewRepeatView;

  /**
   * The save button has no field in the activity, so this is the only reference used to detach its
   * listener.
   */
  private View fabView;

  @UiThread
  public VehicleServiceReminderEditActivity_ViewBinding(
      VehicleServiceReminderEditActivity target) {
    // The decor view spans the whole window, so lookups find views only once the activity's
    // content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleServiceReminderEditActivity_ViewBinding(final VehicleServiceReminderEditActivity target,
                                                        View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is absent or the view is
    // not a ScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", Spinner.class);
    // Untyped lookup, so any kind of view with this id is accepted.
    target.linearLayoutDate = Utils.findRequiredView(source, R.id.linearLayoutDate, "field 'linearLayoutDate'");
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.viewKm = Utils.findRequiredView(source, R.id.viewKm, "field 'viewKm'");
    target.editTextKm = Utils.findRequiredViewAsType(source, R.id.editTextKm, "field 'editTextKm'", EditText.class);
    target.textInputLayoutKm = Utils.findRequiredViewAsType(source, R.id.textInputLayoutKm, "field 'textInputLayoutKm'", TextInputLayout.class);
    target.editTextRepeatEveryNum = Utils.findRequiredViewAsType(source, R.id.editTextRepeatEveryNum, "field 'editTextRepeatEveryNum'", EditText.class);
    target.spinnerRepeatEveryType = Utils.findRequiredViewAsType(source, R.id.spinnerRepeatEveryType, "field 'spinnerRepeatEveryType'", Spinner.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.viewNote = Utils.findRequiredView(source, R.id.viewNote, "field 'viewNote'");
    target.ll_reviews = Utils.findRequiredViewAsType(source, R.id.ll_reviews, "field 'll_reviews'", LinearLayout.class);
    target.linearLayoutRepeat = Utils.findRequiredViewAsType(source, R.id.linearLayoutRepeat, "field 'linearLayoutRepeat'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.checkedTextViewRepeat, "field 'checkedTextViewRepeat' and method 'showHide'");
    target.checkedTextViewRepeat = Utils.castView(view, R.id.checkedTextViewRepeat, "field 'checkedTextViewRepeat'", CheckedTextView.class);
    checkedTextViewRepeatView = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap calls showHide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showHide();
      }
    });
    target.dateRepeat = Utils.findRequiredView(source, R.id.dateRepeat, "field 'dateRepeat'");
    target.relativeLayoutServicePart = Utils.findRequiredView(source, R.id.relativeLayoutServicePart, "field 'relativeLayoutServicePart'");
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    // Only a click handler is bound for this id; no field receives the view.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabView = view;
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
    VehicleServiceReminderEditActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.spinnerType = null;
    target.linearLayoutDate = null;
    target.editTextDate = null;
    target.viewKm = null;
    target.editTextKm = null;
    target.textInputLayoutKm = null;
    target.editTextRepeatEveryNum = null;
    target.spinnerRepeatEveryType = null;
    target.editTextNote = null;
    target.viewNote = null;
    target.ll_reviews = null;
    target.linearLayoutRepeat = null;
    target.checkedTextViewRepeat = null;
    target.dateRepeat = null;
    target.relativeLayoutServicePart = null;
    target.textInputLayoutDate = null;

    // The anonymous listeners capture the activity, so removing them stops these views from
    // keeping it reachable.
    checkedTextViewRepeatView.setOnClickListener(null);
    checkedTextViewRepeatView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
