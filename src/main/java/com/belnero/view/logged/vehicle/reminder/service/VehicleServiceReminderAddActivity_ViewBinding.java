/*
 * Connects a VehicleServiceReminderAddActivity's view fields and click handlers to views found in
 * a layout, and later releases them. The constructor looks up each required view by resource id
 * and assigns it to the matching activity field. It also attaches debounced click listeners: the
 * repeat toggle calls showHide and the floating button calls save. It keeps its own references to
 * those two clickable views so unbind can detach their listeners. unbind may run once per binding;
 * a second call throws.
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

public class VehicleServiceReminderAddActivity_ViewBinding implements Unbinder {
  private VehicleServiceReminderAddActivity target;

  /**
   * Kept separately from the activity's field so unbind can still reach the view after that field
   * has been nulled.
   */
  private View checkedTextViewRepeatView;

  private View fabView;

  @UiThread
  public VehicleServiceReminderAddActivity_ViewBinding(VehicleServiceReminderAddActivity target) {
    // Searches from the window's decor view, so every bound id must exist somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleServiceReminderAddActivity_ViewBinding(final VehicleServiceReminderAddActivity target,
      View source) {
    this.target = target;

    // Reused for the two views that need both a lookup and a click listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the given class; the
    // quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", Spinner.class);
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
    // Looked up once as a plain View and then cast, so the same instance fills the field and
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.checkedTextViewRepeat, "field 'checkedTextViewRepeat' and method 'showHide'");
    target.checkedTextViewRepeat = Utils.castView(view, R.id.checkedTextViewRepeat, "field 'checkedTextViewRepeat'", CheckedTextView.class);
    checkedTextViewRepeatView = view;
    // The debouncing listener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls showHide once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showHide();
      }
    });
    target.dateRepeat = Utils.findRequiredView(source, R.id.dateRepeat, "field 'dateRepeat'");
    target.relativeLayoutServicePart = Utils.findRequiredView(source, R.id.relativeLayoutServicePart, "field 'relativeLayoutServicePart'");
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    // The button has no field on the activity, so only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabView = view;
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
    VehicleServiceReminderAddActivity target = this.target;
    // A null target means the bindings were already released, so repeated unbinding fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call to unbind hits the guard above.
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

    // Removing the listeners drops the anonymous handlers, which hold a reference to the activity.
    checkedTextViewRepeatView.setOnClickListener(null);
    checkedTextViewRepeatView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
