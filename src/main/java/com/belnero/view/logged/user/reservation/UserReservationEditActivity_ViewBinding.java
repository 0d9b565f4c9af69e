/*
 * Binds the reservation edit activity to its layout. The constructor looks up each required view
 * by id, stores it in the activity's fields, and attaches click listeners. Taps on the two date
 * fields, the two time fields and the availability search view are forwarded to the activity's
 * open and check methods. Views are searched under the window's decor view unless a source view is
 * passed, so the layout must already be set. unbind undoes this work and may run only once.
 */
package com.belnero.view.logged.user.reservation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class UserReservationEditActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the activity's fields; set to null after unbind to mark the binding
   * as released.
   */
  private UserReservationEditActivity target;

  /**
   * Each clickable view is kept here so unbind can remove the listener it set, separately from
   * nulling the activity's fields.
   */
  private View viewDateStart;

  private View viewDateEnd;

  private View viewTimeStart;

  private View viewTimeEnd;

  private View viewSearchAvailableVehicle;

  @UiThread
  public UserReservationEditActivity_ViewBinding(UserReservationEditActivity target) {
    // The decor view covers the whole window, so this lookup finds views inflated by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserReservationEditActivity_ViewBinding(final UserReservationEditActivity target,
      View source) {
    this.target = target;

    View view;
    target.editTextVehicle = Utils.findRequiredViewAsType(source, R.id.editTextVehicle, "field 'editTextVehicle'", EditText.class);
    // One lookup serves both the field and the click handler; the description string names both,
    // so the error message points to each use if the id is absent.
    view = Utils.findRequiredView(source, R.id.editTextDateOne, "field 'editTextDateStart' and method 'openDateStart'");
    target.editTextDateStart = Utils.castView(view, R.id.editTextDateOne, "field 'editTextDateStart'", EditText.class);
    viewDateStart = view;
    // A DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap does not show the start date picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openDateStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextDateTwo, "field 'editTextDateEnd' and method 'openDateEnd'");
    target.editTextDateEnd = Utils.castView(view, R.id.editTextDateTwo, "field 'editTextDateEnd'", EditText.class);
    viewDateEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openDateEnd();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextTimeOne, "field 'editTextTimeStart' and method 'openTimeStart'");
    target.editTextTimeStart = Utils.castView(view, R.id.editTextTimeOne, "field 'editTextTimeStart'", EditText.class);
    viewTimeStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openTimeStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextTimeTwo, "field 'editTextTimeEnd' and method 'openTimeEnd'");
    target.editTextTimeEnd = Utils.castView(view, R.id.editTextTimeTwo, "field 'editTextTimeEnd'", EditText.class);
    viewTimeEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openTimeEnd();
      }
    });
    target.textInputLayoutDateStart = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateOne, "field 'textInputLayoutDateStart'", TextInputLayout.class);
    target.textInputLayoutDateEnd = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateTwo, "field 'textInputLayoutDateEnd'", TextInputLayout.class);
    target.textViewAvailability = Utils.findRequiredViewAsType(source, R.id.textViewAvailability, "field 'textViewAvailability'", TextView.class);
    target.textViewMonth = Utils.findRequiredViewAsType(source, R.id.textViewMonth, "field 'textViewMonth'", TextView.class);
    target.compactCalendarView = Utils.findRequiredViewAsType(source, R.id.compactCalendarView, "field 'compactCalendarView'", CompactCalendarView.class);
    // This view has no field in the activity; only its click is bound, to checkAvailability.
    view = Utils.findRequiredView(source, R.id.textViewSearchAvailableVehicle, "method 'checkAvailability'");
    viewSearchAvailableVehicle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.checkAvailability();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserReservationEditActivity target = this.target;
    // Because target is cleared just below, a second call to unbind fails here instead of touching
    // released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextVehicle = null;
    target.editTextDateStart = null;
    target.editTextDateEnd = null;
    target.editTextTimeStart = null;
    target.editTextTimeEnd = null;
    target.textInputLayoutDateStart = null;
    target.textInputLayoutDateEnd = null;
    target.textViewAvailability = null;
    target.textViewMonth = null;
    target.compactCalendarView = null;

    // Removing the listeners means the views no longer reference the activity through the
    // anonymous listener classes.
    viewDateStart.setOnClickListener(null);
    viewDateStart = null;
    viewDateEnd.setOnClickListener(null);
    viewDateEnd = null;
    viewTimeStart.setOnClickListener(null);
    viewTimeStart = null;
    viewTimeEnd.setOnClickListener(null);
    viewTimeEnd = null;
    viewSearchAvailableVehicle.setOnClickListener(null);
    viewSearchAvailableVehicle = null;
  }
}
