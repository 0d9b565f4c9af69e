/*
 * Connects UserLicensePrivateAddActivity to its layout: the constructor looks up each required
 * view by id, assigns it to the matching activity field and routes fab clicks to save(), while
 * unbind() reverses all of it. The description strings name the field or method in the error
 * raised when a required view is missing or has the wrong type.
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

public class UserLicensePrivateAddActivity_ViewBinding implements Unbinder {
    private UserLicensePrivateAddActivity target;

    private View fabView;

    @UiThread
    public UserLicensePrivateAddActivity_ViewBinding(UserLicensePrivateAddActivity target) {
        // With no explicit root, the window's decor view is searched, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLicensePrivateAddActivity_ViewBinding(final UserLicensePrivateAddActivity target, View source) {
        this.target = target;

        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
        target.editTextLicenseCode = Utils.findRequiredViewAsType(source, R.id.editTextLicenseCode, "field 'editTextLicenseCode'", EditText.class);
        target.editTextPoints = Utils.findRequiredViewAsType(source, R.id.editTextPoints, "field 'editTextPoints'", EditText.class);
        target.ll_reviews = Utils.findRequiredViewAsType(source, R.id.ll_reviews, "field 'll_reviews'", LinearLayout.class);
        target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);

        View fabView = Utils.findRequiredView(source, R.id.fab, "method 'save'");
        this.fabView = fabView;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // is less likely to post the license twice.
        fabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLicensePrivateAddActivity target = this.target;
        // Clearing target first makes a second unbind fail here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.editTextDate = null;
        target.editTextLicenseCode = null;
        target.editTextPoints = null;
        target.ll_reviews = null;
        target.textInputLayoutDate = null;

        // Detaching the listener stops the button from calling save() on an activity whose views
        // are unbound.
        this.fabView.setOnClickListener(null);
        this.fabView = null;
    }
}
