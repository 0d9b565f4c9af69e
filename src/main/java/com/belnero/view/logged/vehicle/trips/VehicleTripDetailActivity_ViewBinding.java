/*
 * Binds the progressBarCircular field of VehicleTripDetailActivity to its view and clears it on
 * unbind, following ButterKnife's Unbinder contract.
 */
package com.belnero.view.logged.vehicle.trips;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleTripDetailActivity_ViewBinding implements Unbinder {
    private VehicleTripDetailActivity target;

    @UiThread
    public VehicleTripDetailActivity_ViewBinding(VehicleTripDetailActivity target) {
        // Searches from the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleTripDetailActivity_ViewBinding(VehicleTripDetailActivity target, View source) {
        this.target = target;

        // findRequiredView fails when the layout has no view with this id.
        target.progressBarCircular = Utils.findRequiredView(source, R.id.progressBarCircular, "field 'progressBarCircular'");
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleTripDetailActivity target = this.target;
        // Clearing target first makes any second unbind call throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBarCircular = null;
    }
}
