/*
 * Binds VehicleAdrExpiryHistoricalActivity's annotated fields to views found by id and routes
 * clicks on the fab to addObject. The clicks go through a DebouncingOnClickListener. unbind
 * reverses this: it nulls the fields and detaches the click listener, and it may run only once.
 */
package com.belnero.view.logged.vehicle.expiry.adr;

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

public class VehicleAdrExpiryHistoricalActivity_ViewBinding implements Unbinder {
    private VehicleAdrExpiryHistoricalActivity target;

    /**
     * The fab view is kept so unbind can remove its click listener.
     */
    private View view7f0900cb;

    @UiThread
    public VehicleAdrExpiryHistoricalActivity_ViewBinding(VehicleAdrExpiryHistoricalActivity target) {
        // Uses the window's decor view as the root for all id lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleAdrExpiryHistoricalActivity_ViewBinding(final VehicleAdrExpiryHistoricalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or has the wrong type, and the message
        // names the field or method that needed it.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
        view7f0900cb = view;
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
        VehicleAdrExpiryHistoricalActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.root = null;

        view7f0900cb.setOnClickListener(null);
        view7f0900cb = null;
    }
}
