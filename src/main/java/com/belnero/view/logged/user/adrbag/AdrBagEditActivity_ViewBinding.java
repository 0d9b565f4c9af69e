/*
 * Binds the edit screen on top of the add screen's binding. The parent constructor binds the
 * inherited views, then the fab is tied to save(), which the edit activity overrides to send the
 * edit request. unbind() clears this layer before the parent's.
 */
package com.belnero.view.logged.user.adrbag;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class AdrBagEditActivity_ViewBinding extends AdrBagAddActivity_ViewBinding {
    private AdrBagEditActivity target;

    private View fabView;

    @UiThread
    public AdrBagEditActivity_ViewBinding(AdrBagEditActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdrBagEditActivity_ViewBinding(final AdrBagEditActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
        fabView = view;
        // This listener is set after super(...) returns, so it is the one left on the fab. The
        // debouncing listener ignores taps that arrive before the previous one has been processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        fabView.setOnClickListener(null);
        this.fabView = null;

        super.unbind();
    }
}
