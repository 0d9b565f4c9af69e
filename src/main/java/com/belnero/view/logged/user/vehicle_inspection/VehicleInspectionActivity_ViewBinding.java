/*
 * Connects VehicleInspectionActivity to its layout. It finds the views by id, assigns them to the
 * activity's fields, and sends clicks on the driver and language fields to openDriverSearch and
 * openLanguageSearch. unbind undoes this and may run only once.
 */
package com.belnero.view.logged.user.vehicle_inspection;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleInspectionActivity_ViewBinding implements Unbinder {

    private VehicleInspectionActivity target;

    /**
     * Kept so that unbind can remove the click listeners.
     */
    private View editTextDriverView;
    private View editTextLanguageView;

    @UiThread
    public VehicleInspectionActivity_ViewBinding(VehicleInspectionActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleInspectionActivity_ViewBinding(final VehicleInspectionActivity target, View view) {
        this.target = target;

        // A required lookup throws when the id is missing; the quoted text names the field and
        // method in that error.
        target.textInputLayoutDriver = Utils.findRequiredView(view, R.id.textInputLayoutDriver, "field 'textInputLayoutDriver'");

        View view_editTextDriver = Utils.findRequiredView(view, R.id.editTextDriver, "field 'editTextDriver' and method 'openDriverSearch'");
        target.editTextDriver = Utils.castView(view_editTextDriver, R.id.editTextDriver, "field 'editTextDriver'", EditText.class);
        editTextDriverView = view_editTextDriver;
        // The debounced listener ignores repeat taps until the first one is handled, so a quick
        // burst opens only one dialog.
        view_editTextDriver.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openDriverSearch();
            }
        });

        View view_editTextLanguage = Utils.findRequiredView(view, R.id.editTextLanguage, "field 'editTextLanguage' and method 'openLanguageSearch'");
        target.editTextLanguage = Utils.castView(view_editTextLanguage, R.id.editTextLanguage, "field 'editTextLanguage'", EditText.class);
        editTextLanguageView = view_editTextLanguage;
        view_editTextLanguage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openLanguageSearch();
            }
        });

        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleInspectionActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and listeners removes the references between the activity and its
        // views.
        target.textInputLayoutDriver = null;
        target.editTextDriver = null;
        target.editTextLanguage = null;
        target.recyclerView = null;

        editTextDriverView.setOnClickListener(null);
        editTextDriverView = null;
        editTextLanguageView.setOnClickListener(null);
        editTextLanguageView = null;
    }
}
