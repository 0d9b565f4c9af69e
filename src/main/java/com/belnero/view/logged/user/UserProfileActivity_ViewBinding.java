/*
 * Connects a UserProfileActivity to its layout. The constructor looks up every text view, edit
 * text, switch and container the activity uses and assigns each to the matching field. It also
 * attaches debouncing click listeners so the purchases row calls onShowMyPurchases and the
 * change-email row calls onViewChangeEmailAddress. unbind clears all of these, and it may run only
 * once.
 */
package com.belnero.view.logged.user;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  /**
   * Holds a clickable view so unbind can remove its listener; one field per click binding.
   */
  private View view2131296936;
  private View view2131296914;

  @UiThread
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserProfileActivity_ViewBinding(final UserProfileActivity target, View source) {
    this.target = target;

    View view;
    target.textViewEmail = Utils.findRequiredViewAsType(source, R.id.textViewEmail, "field 'textViewEmail'", TextView.class);
    // Looked up without a type check because the field is a plain View, so any view type with this
    // id is accepted.
    target.viewInfoPlan = Utils.findRequiredView(source, R.id.viewInfoPlan, "field 'viewInfoPlan'");
    target.textViewPlanExpiryDate = Utils.findRequiredViewAsType(source, R.id.textViewPlanExpiryDate, "field 'textViewPlanExpiryDate'", TextView.class);
    target.textViewPlanVehicleNumber = Utils.findRequiredViewAsType(source, R.id.textViewPlanVehicleNumber, "field 'textViewPlanVehicleNumber'", TextView.class);
    // This description names both the field and the click method. Because the lookup is required,
    // it appears in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.viewShowMyPurchases, "field 'viewShowMyPurchases' and method 'onShowMyPurchases'");
    target.viewShowMyPurchases = view;
    // The same view is stored both in the activity and here, so unbind can clear the listener even
    // after the activity's field is nulled.
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShowMyPurchases();
      }
    });
    target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
    target.editTextSurname = Utils.findRequiredViewAsType(source, R.id.editTextSurname, "field 'editTextSurname'", EditText.class);
    target.editTextCity = Utils.findRequiredViewAsType(source, R.id.editTextCity, "field 'editTextCity'", EditText.class);
    target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
    // Same pattern as the purchases row: one lookup feeds the field, the stored reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.viewChangeEmailAddress, "field 'viewChangeEmailAddress' and method 'onViewChangeEmailAddress'");
    target.viewChangeEmailAddress = view;
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewChangeEmailAddress();
      }
    });
    target.switchNewsletter = Utils.findRequiredViewAsType(source, R.id.switchNewsletter, "field 'switchNewsletter'", Switch.class);
    target.switchEmailAlert = Utils.findRequiredViewAsType(source, R.id.switchEmailAlert, "field 'switchEmailAlert'", Switch.class);
    target.switchMobileAlert = Utils.findRequiredViewAsType(source, R.id.switchMobileAlert, "field 'switchMobileAlert'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserProfileActivity target = this.target;
    // target is nulled on the first call, so a repeated unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewEmail = null;
    target.viewInfoPlan = null;
    target.textViewPlanExpiryDate = null;
    target.textViewPlanVehicleNumber = null;
    target.viewShowMyPurchases = null;
    target.editTextName = null;
    target.editTextSurname = null;
    target.editTextCity = null;
    target.editTextPhone = null;
    target.viewChangeEmailAddress = null;
    target.switchNewsletter = null;
    target.switchEmailAlert = null;
    target.switchMobileAlert = null;

    // Listeners are removed after the fields are cleared, using the references kept here, since
    // the activity's fields are already null.
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
  }
}
