/*
 * Finds the card edit screen's views in a layout and stores them in UserCardEditActivity's fields,
 * then makes the fab call save() when tapped. The one-argument constructor searches the activity's
 * window decor view, so it only finds views after the activity has set its content view. Each
 * lookup throws at bind time if the id is absent, or if the view is not the requested Spinner or
 * EditText, rather than leaving a field null. unbind() reverses the work: it nulls every field and
 * detaches the fab listener, and it may be called once per binding.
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

public class UserCardEditActivity_ViewBinding implements Unbinder {
  private UserCardEditActivity target;

  private View fabView;

  @UiThread
  public UserCardEditActivity_ViewBinding(UserCardEditActivity target) {
    // Delegates with the whole window hierarchy as the search root, so any view in the activity's
    // layout can match the ids below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserCardEditActivity_ViewBinding(final UserCardEditActivity target, View source) {
    this.target = target;

    // Holds the fab only long enough to attach its listener; unlike the fields, the fab is kept
    // here in fabView and not on the target.
    View view;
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
    // The "method 'save'" text only labels the error thrown when no fab exists; the view is never
    // cast because only its click listener is needed.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabView = view;
    // ButterKnife's debouncing listener ignores further taps that arrive before the first one has
    // been handled, so a quick double tap does not run save() twice.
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
    UserCardEditActivity target = this.target;
    // A second unbind() throws instead of silently nulling an activity that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind() hit the check above, even if a step below
    // throws.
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

    // The anonymous listener captures the activity, so removing it stops the fab from keeping the
    // activity alive after unbinding.
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
