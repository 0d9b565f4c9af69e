/*
 * Connects an activity's view fields to views found by id in a layout root, and makes the floating
 * button call the activity's save method. The constructor does all the lookups and wiring at once.
 * unbind clears those fields and detaches the button listener. After unbind the binding cannot be
 * used again. The target reference doubles as the "still bound" flag that unbind checks.
 */
package com.belnero.view.logged.user.card;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class UserCardAddActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UserCardAddActivity target;

  /**
   * Kept only so unbind can remove the click listener later.
   */
  private View fabSave;

  @UiThread
  public UserCardAddActivity_ViewBinding(UserCardAddActivity target) {
    // Uses the window's decor view as the search root, so the lookups succeed only once the
    // activity's layout is in that window, typically after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCardAddActivity_ViewBinding(final UserCardAddActivity target, View source) {
    this.target = target;

    // Each required lookup fails with an exception if the id is absent under source, and the
    // quoted description names the field in that error. The AsType variants also cast the view to
    // Spinner or EditText.
    target.viewCardType = Utils.findRequiredView(source, R.id.viewCardType, "field 'viewCardType'");
    target.spinnerType = Utils.findRequiredViewAsType(source, R.id.spinnerType, "field 'spinnerType'", Spinner.class);
    target.linearLayoutDate = Utils.findRequiredView(source, R.id.linearLayoutDate, "field 'linearLayoutDate'");
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.viewHolder = Utils.findRequiredView(source, R.id.viewHolder, "field 'viewHolder'");
    target.editTextHolder = Utils.findRequiredViewAsType(source, R.id.editTextHolder, "field 'editTextHolder'", EditText.class);
    target.relativeLayoutSpinnerVehicleContract = Utils.findRequiredView(source, R.id.relativeLayoutSpinnerVehicleContract, "field 'relativeLayoutSpinnerVehicleContract'");
    target.editTextInputVehicleContract = Utils.findRequiredViewAsType(source, R.id.editTextInputVehicleContract, "field 'editTextInputVehicleContract'", EditText.class);
    target.viewProvider = Utils.findRequiredView(source, R.id.viewProvider, "field 'viewProvider'");
    target.editTextProvider = Utils.findRequiredViewAsType(source, R.id.editTextProvider, "field 'editTextProvider'", EditText.class);
    target.viewAnnualLimit = Utils.findRequiredView(source, R.id.viewAnnualLimit, "field 'viewAnnualLimit'");
    target.editTextAnnualLimit = Utils.findRequiredViewAsType(source, R.id.editTextAnnualLimit, "field 'editTextAnnualLimit'", EditText.class);
    target.viewCardNumber = Utils.findRequiredView(source, R.id.viewCardNumber, "field 'viewCardNumber'");
    target.editTextCardNumber = Utils.findRequiredViewAsType(source, R.id.editTextCardNumber, "field 'editTextCardNumber'", EditText.class);
    target.viewUsageCode = Utils.findRequiredView(source, R.id.viewUsageCode, "field 'viewUsageCode'");
    target.editTextUsageCode = Utils.findRequiredViewAsType(source, R.id.editTextUsageCode, "field 'editTextUsageCode'", EditText.class);
    target.viewStatus = Utils.findRequiredView(source, R.id.viewStatus, "field 'viewStatus'");
    target.spinnerStatus = Utils.findRequiredViewAsType(source, R.id.spinnerStatus, "field 'spinnerStatus'", Spinner.class);
    target.relativeLayoutSpinnerDriver = Utils.findRequiredView(source, R.id.relativeLayoutSpinnerDriver, "field 'relativeLayoutSpinnerDriver'");
    target.relativeLayoutSpinnerVehicle = Utils.findRequiredView(source, R.id.relativeLayoutSpinnerVehicle, "field 'relativeLayoutSpinnerVehicle'");
    View view;
    // The "method 'save'" description labels the error if the button id is missing.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabSave = view;
    // ButterKnife's debouncing listener drops a click that arrives right after one it already
    // accepted, so a fast double tap gives one save.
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
    UserCardAddActivity target = this.target;
    // A second unbind lands here, because the first call has already nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding counts as released from this point on.
    this.target = null;

    target.viewCardType = null;
    target.spinnerType = null;
    target.linearLayoutDate = null;
    target.editTextDate = null;
    target.viewHolder = null;
    target.editTextHolder = null;
    target.relativeLayoutSpinnerVehicleContract = null;
    target.editTextInputVehicleContract = null;
    target.viewProvider = null;
    target.editTextProvider = null;
    target.viewAnnualLimit = null;
    target.editTextAnnualLimit = null;
    target.viewCardNumber = null;
    target.editTextCardNumber = null;
    target.viewUsageCode = null;
    target.editTextUsageCode = null;
    target.viewStatus = null;
    target.spinnerStatus = null;
    target.relativeLayoutSpinnerDriver = null;
    target.relativeLayoutSpinnerVehicle = null;

    // The anonymous listener holds the activity, so detaching it stops the button from keeping the
    // released activity reachable.
    fabSave.setOnClickListener(null);
    fabSave = null;
  }
}
