/*
 * Attaches VehiclePenaltyHistoricalActivity's list, refresh layout and root fields to views in its
 * layout, and sends clicks on the add button to addObject. The constructor must run before those
 * fields are used, and unbind clears them together with the click listener.
 */
package com.belnero.view.logged.vehicle.expense.penalty;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehiclePenaltyHistoricalActivity_ViewBinding implements Unbinder {

    private VehiclePenaltyHistoricalActivity target;
    private View fabView;

    @UiThread
    public VehiclePenaltyHistoricalActivity_ViewBinding(VehiclePenaltyHistoricalActivity target) {
        // Without an explicit root, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehiclePenaltyHistoricalActivity_ViewBinding(VehiclePenaltyHistoricalActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        View view;
        // Only the click is bound for the add button; fabView keeps it so unbind can remove the
        // listener.
        view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addObject();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VehiclePenaltyHistoricalActivity target = this.target;
        // A second unbind throws because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.root = null;

        // Clearing the listener drops the button's reference to target.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
