/*
 * Connects VendorMapActivity to its layout. It looks up the address text, the marker image and its
 * parent by id, stores them in the activity's fields, and routes clicks on textViewList to
 * goToCustomerList. unbind clears those fields and the listener, and fails if called twice.
 */
package com.belnero.view.logged.user.vendor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

/**
 * Bindings to the vendor map activity components.
 */
public class VendorMapActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks bindings that were already released.
     */
    private VendorMapActivity target;

    /**
     * Kept so unbind can detach the listener from the same view.
     */
    private View textViewListView;

    @UiThread
    public VendorMapActivity_ViewBinding(VendorMapActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VendorMapActivity_ViewBinding(VendorMapActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has another type; the quoted text names the
        // field in that error.
        target.location_text_view = Utils.findRequiredViewAsType(source, R.id.location_text_view, "field 'location_text_view'", TextView.class);
        target.mMarkerImageView = Utils.findRequiredViewAsType(source, R.id.marker_icon_view, "field 'mMarkerImageView'", ImageView.class);
        // The marker parent is needed only for its size, so it is bound as a plain View.
        target.mMarkerParentView = Utils.findRequiredView(source, R.id.mMarkerParentView, "field 'mMarkerParentView'");

        View view;

        view = Utils.findRequiredView(source, R.id.textViewList, "method 'goToCustomerList'");
        textViewListView = view;
        // Quick repeat clicks are dropped, so the result is set and the screen finished only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToCustomerList();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VendorMapActivity target = this.target;
        // A second unbind fails here instead of working on cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.location_text_view = null;
        target.mMarkerImageView = null;
        target.mMarkerParentView = null;

        // Removes the listener so the view no longer refers to the activity.
        textViewListView.setOnClickListener(null);
        textViewListView = null;
    }
}
