/*
 * Binds the history screen for ButterKnife: the constructor looks up each required view in the
 * source view and stores it in the activity's fields, and wires the fab to addObject(). unbind()
 * undoes this once, nulling the fields and removing the listener.
 */
package com.belnero.view.logged.user.adrbag;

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

public class AdrBagHistoricalActivity_ViewBinding implements Unbinder {
    private AdrBagHistoricalActivity target;

    private View fabView;

    @UiThread
    public AdrBagHistoricalActivity_ViewBinding(AdrBagHistoricalActivity target) {
        // Uses the window's decor view as the source, so the content view must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdrBagHistoricalActivity_ViewBinding(final AdrBagHistoricalActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field when the id is missing or the view has
        // another type, so the layout must contain all three views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.fab, "method 'addObject'");
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.addObject();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdrBagHistoricalActivity target = this.target;
        // A second call throws, because target is nulled just below and the views were already
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.swipeRefreshLayout = null;
        target.root = null;

        // Removing the listener stops a later tap from calling addObject() on an activity whose
        // bindings are gone.
        fabView.setOnClickListener(null);
        this.fabView = null;
    }
}
