/*
 * Binds the route plan detail screen's views to fields of RoutePlanShowActivity with ButterKnife
 * and wires five click handlers to its methods, on top of the bindings that
 * AddImageActivity_ViewBinding makes. The constructor looks up each required view in the source
 * view, casts it where a typed field needs it, and keeps each clickable view so unbind can detach
 * its listener. unbind clears this class's fields and listeners, then lets the parent clear its
 * own. A second unbind throws IllegalStateException.
 */
package com.belnero.view.logged.user.routeplan;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

public class RoutePlanShowActivity_ViewBinding extends AddImageActivity_ViewBinding {
    private RoutePlanShowActivity target;

    private View clickEditTextNfcBraceletCode;

    private View clickTextViewSubmit;

    private View clickImageViewAdd;

    private View clickViewSelectAll;

    private View clickTextViewAddBorderoImages;

    @UiThread
    public RoutePlanShowActivity_ViewBinding(RoutePlanShowActivity target) {
        // The default source is the window's decor view, so setContentView must already have run;
        // otherwise the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RoutePlanShowActivity_ViewBinding(final RoutePlanShowActivity target, View source) {
        // The parent binds its own fields first, so its view ids must also exist under the same
        // source view.
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from the source; the quoted text only names
        // the field in that error message.
        target.viewNfcBraceletCode = Utils.findRequiredView(source, R.id.viewNfcBraceletCode, "field 'viewNfcBraceletCode'");
        target.textInputLayoutNfcBraceletCode = Utils.findRequiredViewAsType(source, R.id.textInputLayoutNfcBraceletCode, "field 'textInputLayoutNfcBraceletCode'", TextInputLayout.class);
        // One view serves as both a field and a click target: it is found once, cast to EditText
        // for the field, and kept uncast in clickEditTextNfcBraceletCode so unbind can remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.editTextNfcBraceletCode, "field 'editTextNfcBraceletCode' and method 'goToNfcKeysList'");
        target.editTextNfcBraceletCode = Utils.castView(view, R.id.editTextNfcBraceletCode, "field 'editTextNfcBraceletCode'", EditText.class);
        clickEditTextNfcBraceletCode = view;
        // Clicks on the bracelet code field go to goToNfcKeysList; the debouncing listener keeps a
        // fast double tap from calling it twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToNfcKeysList();
            }
        });
        target.viewList = Utils.findRequiredView(source, R.id.viewList, "field 'viewList'");
        target.textViewAll = Utils.findRequiredViewAsType(source, R.id.textViewAll, "field 'textViewAll'", TextView.class);
        target.checkBoxAll = Utils.findRequiredViewAsType(source, R.id.checkBoxAll, "field 'checkBoxAll'", CheckBox.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.viewZtlMessage = Utils.findRequiredView(source, R.id.viewZtlMessage, "field 'viewZtlMessage'");
        view = Utils.findRequiredView(source, R.id.textViewSubmit, "field 'textViewSubmit' and method 'onSubmit'");
        target.textViewSubmit = Utils.castView(view, R.id.textViewSubmit, "field 'textViewSubmit'", TextView.class);
        clickTextViewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        target.recyclerViewBorderoImages = Utils.findRequiredViewAsType(source, R.id.recyclerViewBorderoImages, "field 'recyclerViewBorderoImages'", RecyclerView.class);
        // imageViewAdd, viewSelectAll and textViewAddBorderoImages have no field on the target:
        // only the listener is bound, and each view is kept here so it can be detached later.
        view = Utils.findRequiredView(source, R.id.imageViewAdd, "method 'addNewNfcKey'");
        clickImageViewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addNewNfcKey();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewSelectAll, "method 'selectAll'");
        clickViewSelectAll = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAll();
            }
        });
        view = Utils.findRequiredView(source, R.id.textViewAddBorderoImages, "method 'onAddBorderoImages'");
        clickTextViewAddBorderoImages = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddBorderoImages();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target and clearing it before any other work makes a second unbind fail at the
        // null check instead of clearing views twice.
        RoutePlanShowActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewNfcBraceletCode = null;
        target.textInputLayoutNfcBraceletCode = null;
        target.editTextNfcBraceletCode = null;
        target.viewList = null;
        target.textViewAll = null;
        target.checkBoxAll = null;
        target.recyclerView = null;
        target.viewZtlMessage = null;
        target.textViewSubmit = null;
        target.recyclerViewBorderoImages = null;

        // Each anonymous listener captures target, so removing it drops the views' hold on the
        // activity once bindings are cleared.
        clickEditTextNfcBraceletCode.setOnClickListener(null);
        clickEditTextNfcBraceletCode = null;
        clickTextViewSubmit.setOnClickListener(null);
        clickTextViewSubmit = null;
        clickImageViewAdd.setOnClickListener(null);
        clickImageViewAdd = null;
        clickViewSelectAll.setOnClickListener(null);
        clickViewSelectAll = null;
        clickTextViewAddBorderoImages.setOnClickListener(null);
        clickTextViewAddBorderoImages = null;

        // The parent is unbound last, after this class has released everything it set up.
        super.unbind();
    }
}
