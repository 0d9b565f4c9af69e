/*
 * Connects UserLicensePrivateEditActivity's annotated fields to views found in its window and
 * wires the fab to save, then clears those links on unbind.
 */
package com.belnero.view.logged.user.license.standard;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

public class UserLicensePrivateEditActivity_ViewBinding implements Unbinder {
    private UserLicensePrivateEditActivity target;

    private View viewFab;

    @UiThread
    public UserLicensePrivateEditActivity_ViewBinding(UserLicensePrivateEditActivity target) {
        // With no view given, the lookup starts from the activity's decor view, so the layout must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLicensePrivateEditActivity_ViewBinding(final UserLicensePrivateEditActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the view is absent or of
        // another type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
        target.editTextLicenseCode = Utils.findRequiredViewAsType(source, R.id.editTextLicenseCode, "field 'editTextLicenseCode'", EditText.class);
        target.editTextPoints = Utils.findRequiredViewAsType(source, R.id.editTextPoints, "field 'editTextPoints'", EditText.class);
        target.ll_reviews = Utils.findRequiredViewAsType(source, R.id.ll_reviews, "field 'll_reviews'", LinearLayout.class);
        target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
        // The fab view is kept so that unbind can remove its listener.
        viewFab = view;
        // DebouncingOnClickListener ignores a tap that arrives too soon after the last one, so a
        // quick double tap calls save once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.save();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        UserLicensePrivateEditActivity target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.editTextDate = null;
        target.editTextLicenseCode = null;
        target.editTextPoints = null;
        target.ll_reviews = null;
        target.textInputLayoutDate = null;

        // Removing the listener stops a later tap from calling save on an unbound activity.
        viewFab.setOnClickListener(null);
        viewFab = null;
    }
}
