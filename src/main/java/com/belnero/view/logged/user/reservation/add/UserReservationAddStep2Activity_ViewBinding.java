/*
 * Connects the second reservation step's layout to UserReservationAddStep2Activity. The
 * constructor stores the recycler view and two date text views on the activity and sends clicks on
 * the imageView to goBack. Unbind, valid once, nulls those fields and removes the click listener.
 */
package com.belnero.view.logged.user.reservation.add;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class UserReservationAddStep2Activity_ViewBinding implements Unbinder {

    private UserReservationAddStep2Activity target;

    /**
     * The only clickable view here, kept so unbind can detach its listener.
     */
    private View viewGoBack;

    @UiThread
    public UserReservationAddStep2Activity_ViewBinding(UserReservationAddStep2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserReservationAddStep2Activity_ViewBinding(final UserReservationAddStep2Activity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.textViewDateFrom = Utils.findRequiredViewAsType(source, R.id.textViewDateFrom, "field 'textViewDateFrom'", TextView.class);
        target.textViewDateTo = Utils.findRequiredViewAsType(source, R.id.textViewDateTo, "field 'textViewDateTo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.imageView, "method 'goBack'");
        viewGoBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goBack();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserReservationAddStep2Activity target = this.target;
        // A repeated unbind fails here; without the check, it would hit the nulled viewGoBack and
        // throw a NullPointerException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.textViewDateFrom = null;
        target.textViewDateTo = null;

        // Removing the listener drops its reference to the activity, so the image view no longer
        // keeps the activity reachable.
        viewGoBack.setOnClickListener(null);
        viewGoBack = null;
    }
}
