/*
 * Connects VehicleControlHistoricalActivity to its layout by looking up the recycler view, refresh
 * layout and root by id and storing them in the activity's fields. It also wires the fab click to
 * addObject through a debouncing listener. unbind reverses this once, nulling those fields and
 * clearing the fab's listener.
 */
package com.belnero.view.logged.vehicle.maintenance.control;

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

public class VehicleControlHistoricalActivity_ViewBinding implements Unbinder {
    private VehicleControlHistoricalActivity target;

    private View fabView;

    @UiThread
    public VehicleControlHistoricalActivity_ViewBinding(VehicleControlHistoricalActivity target) {
        // When only the activity is given, the window's decor view is the root searched for every
        // id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleControlHistoricalActivity_ViewBinding(final VehicleControlHistoricalActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        // The fab is kept only in fabView, never on the activity, so that unbind can detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addObject();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleControlHistoricalActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.root = null;

        fabView.setOnClickListener(null);
        fabView = null;
    }
}
