/*
 * Connects the activity's annotated fields and its add button to the views of its layout, and
 * releases them again. The one-argument constructor searches the window's decor view. unbind
 * clears the fields and the click listener, and a second call throws.
 */
package com.belnero.view.logged.vehicle.reminder.control;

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

public class VehicleControlReminderHistoricalActivity_ViewBinding implements Unbinder {
    private VehicleControlReminderHistoricalActivity target;

    private View viewFab;

    @UiThread
    public VehicleControlReminderHistoricalActivity_ViewBinding(VehicleControlReminderHistoricalActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleControlReminderHistoricalActivity_ViewBinding(final VehicleControlReminderHistoricalActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fills a field of the activity. The description string names the
        // field or method in the error raised when the view is missing or has the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
        viewFab = view;
        // The debouncing listener forwards a click to addObject and filters out rapid repeat
        // clicks.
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
        VehicleControlReminderHistoricalActivity target = this.target;
        // A null target means the bindings were already cleared, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.root = null;

        // The listener is removed so the button no longer refers to the activity.
        viewFab.setOnClickListener(null);
        viewFab = null;
    }
}
