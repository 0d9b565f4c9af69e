/*
 * Connects VendorHistoricalActivity to its layout. It looks up the recycler view, the refresh
 * layout and the root by id, stores them in the activity's fields, and routes fab clicks to
 * addObject. unbind reverses this, clearing the fields and the click listener so the views no
 * longer reach the activity.
 */
package com.belnero.view.logged.user.vendor;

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

/**
 * Bindings to the vendor historical activity components.
 */
public class VendorHistoricalActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private VendorHistoricalActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view it was set on.
     */
    private View fabView;

    @UiThread
    public VendorHistoricalActivity_ViewBinding(VendorHistoricalActivity target) {
        // Searches from the window's decor view, so any view in the activity's layout can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VendorHistoricalActivity_ViewBinding(VendorHistoricalActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);

        View view;

        view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
        fabView = view;
        // A debouncing listener ignores a second click arriving right after the first, so a double
        // tap starts the add screen only once.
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
        VendorHistoricalActivity target = this.target;
        // A second unbind fails here instead of touching views that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.root = null;

        // The listener is removed so the fab no longer holds a reference back to the activity.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
