/*
 * Binds the activity's four @BindView fields by looking up their ids in a view tree, and sets them
 * back to null on unbind.
 */
package com.belnero.view.logged.vehicle.trips;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleTripsActivity_ViewBinding implements Unbinder {
    private VehicleTripsActivity target;

    @UiThread
    public VehicleTripsActivity_ViewBinding(VehicleTripsActivity target) {
        // Uses the activity window's decor view as the tree to search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleTripsActivity_ViewBinding(VehicleTripsActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the given field if the id is absent or the
        // view has the wrong type.
        target.timeSelected = Utils.findRequiredViewAsType(source, R.id.time_selected, "field 'timeSelected'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.trips_rv, "field 'rv'", RecyclerView.class);
        target.progressBarCircular = Utils.findRequiredView(source, R.id.progressBarCircular, "field 'progressBarCircular'");
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleTripsActivity target = this.target;
        // The target is cleared before the fields, so a second unbind call throws instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.timeSelected = null;
        target.rv = null;
        target.progressBarCircular = null;
        target.root = null;
    }
}
