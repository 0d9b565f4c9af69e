/*
 * Connects the first reservation step's layout to UserReservationAddStep1Activity using
 * ButterKnife's helpers. The constructor finds each view by id under the source view. It stores
 * four EditText fields and two TextInputLayout fields on the activity, and routes clicks on five
 * views to the activity's methods. The clicked views are also kept here so unbind can detach their
 * listeners. Unbind is valid once, after construction; it clears the activity's fields and the
 * listeners.
 */
package com.belnero.view.logged.user.reservation.add;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class UserReservationAddStep1Activity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null, and that null is how a second unbind is
     * detected.
     */
    private UserReservationAddStep1Activity target;

    /**
     * Kept only so unbind can remove the click listeners; the activity's own fields are cleared
     * separately.
     */
    private View viewDateStart;
    private View viewDateEnd;
    private View viewTimeStart;
    private View viewTimeEnd;
    private View viewSearchAvailableVehicles;

    /**
     * Uses the window's decor view as the root, so ids are searched across the whole activity
     * layout.
     */
    @UiThread
    public UserReservationAddStep1Activity_ViewBinding(UserReservationAddStep1Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserReservationAddStep1Activity_ViewBinding(final UserReservationAddStep1Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, quoting this description in the message;
        // the same view becomes both the editTextDateStart field and a click target.
        view = Utils.findRequiredView(source, R.id.editTextDateOne, "field 'editTextDateStart' and method 'openDateStart'");
        target.editTextDateStart = Utils.castView(view, R.id.editTextDateOne, "field 'editTextDateStart'", EditText.class);
        viewDateStart = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
        // double tap calls openDateStart only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDateStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.editTextDateTwo, "field 'editTextDateEnd' and method 'openDateEnd'");
        target.editTextDateEnd = Utils.castView(view, R.id.editTextDateTwo, "field 'editTextDateEnd'", EditText.class);
        viewDateEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openDateEnd();
            }
        });
        view = Utils.findRequiredView(source, R.id.editTextTimeOne, "field 'editTextTimeStart' and method 'openTimeStart'");
        target.editTextTimeStart = Utils.castView(view, R.id.editTextTimeOne, "field 'editTextTimeStart'", EditText.class);
        viewTimeStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTimeStart();
            }
        });
        view = Utils.findRequiredView(source, R.id.editTextTimeTwo, "field 'editTextTimeEnd' and method 'openTimeEnd'");
        target.editTextTimeEnd = Utils.castView(view, R.id.editTextTimeTwo, "field 'editTextTimeEnd'", EditText.class);
        viewTimeEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.openTimeEnd();
            }
        });
        // These layouts get no listener, so there is no private field for them and unbind only
        // nulls them on the activity.
        target.textInputLayoutDateStart = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateOne, "field 'textInputLayoutDateStart'", TextInputLayout.class);
        target.textInputLayoutDateEnd = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateTwo, "field 'textInputLayoutDateEnd'", TextInputLayout.class);
        // This view is not stored on the activity; it exists here only to trigger
        // searchAvailableVehicles.
        view = Utils.findRequiredView(source, R.id.textViewSearchAvailableVehicles, "method 'searchAvailableVehicles'");
        viewSearchAvailableVehicles = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchAvailableVehicles();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserReservationAddStep1Activity target = this.target;
        // Without this check, a second call would reach setOnClickListener on the already nulled
        // view fields and throw a NullPointerException instead.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextDateStart = null;
        target.editTextDateEnd = null;
        target.editTextTimeStart = null;
        target.editTextTimeEnd = null;
        target.textInputLayoutDateStart = null;
        target.textInputLayoutDateEnd = null;

        // Removing each listener drops the anonymous class's reference to target, so the views no
        // longer hold the activity.
        viewDateStart.setOnClickListener(null);
        viewDateStart = null;
        viewDateEnd.setOnClickListener(null);
        viewDateEnd = null;
        viewTimeStart.setOnClickListener(null);
        viewTimeStart = null;
        viewTimeEnd.setOnClickListener(null);
        viewTimeEnd = null;
        viewSearchAvailableVehicles.setOnClickListener(null);
        viewSearchAvailableVehicles = null;
    }
}
