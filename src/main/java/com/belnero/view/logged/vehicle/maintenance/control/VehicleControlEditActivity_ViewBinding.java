/*
 * Connects VehicleControlEditActivity's view fields to the views of its layout and routes clicks
 * on the vendor field, the not-found text and the floating button to openVendor, partNotFound and
 * save. There is no parent binding, so everything is bound in the constructor and released in
 * unbind, which also detaches the three listeners. unbind may run once; a null target marks the
 * bindings as cleared.
 */
package com.belnero.view.logged.vehicle.maintenance.control;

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

public class VehicleControlEditActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null means the bindings are already cleared.
     */
    private VehicleControlEditActivity target;

    private View vendorView;
    private View notFoundView;
    private View saveView;

    @UiThread
    public VehicleControlEditActivity_ViewBinding(VehicleControlEditActivity target) {
        // Searches the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleControlEditActivity_ViewBinding(final VehicleControlEditActivity activity, View source) {
        this.target = activity;

        // Binding throws if any of these ids is missing from source or has another view class;
        // unlike the add screen's binding, no spinnerImageType is bound here.
        activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        activity.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
        activity.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
        activity.editTextVehicleKms = Utils.findRequiredViewAsType(source, R.id.editTextVehicleKms, "field 'editTextVehicleKms'", EditText.class);
        activity.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
        activity.editTextInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.editTextInvoiceNumber, "field 'editTextInvoiceNumber'", EditText.class);
        activity.ll_reviews = Utils.findRequiredViewAsType(source, R.id.ll_reviews, "field 'll_reviews'", LinearLayout.class);
        activity.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
        // The vendor field is both a bound field and a click target, so one lookup serves both.
        View view = Utils.findRequiredView(source, R.id.editTextInputVendor, "field 'editTextInputVendor' and method 'openVendor'");
        activity.editTextInputVendor = Utils.castView(view, R.id.editTextInputVendor, "field 'editTextInputVendor'", EditText.class);
        vendorView = view;
        // Clicks are debounced, so a quick double tap reaches each activity method once.
        vendorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.openVendor();
            }
        });

        notFoundView = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'partNotFound'");
        notFoundView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.partNotFound();
            }
        });

        saveView = Utils.findRequiredView(source, R.id.fab, "method 'save'");
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.save();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleControlEditActivity target = this.target;
        // Unbinding twice fails here rather than clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.editTextDate = null;
        target.editTextNote = null;
        target.editTextVehicleKms = null;
        target.editTextCost = null;
        target.editTextInvoiceNumber = null;
        target.ll_reviews = null;
        target.textInputLayoutDate = null;
        target.editTextInputVendor = null;

        // Detaching the listeners releases the anonymous classes that capture the activity.
        vendorView.setOnClickListener(null);
        vendorView = null;

        notFoundView.setOnClickListener(null);
        notFoundView = null;

        saveView.setOnClickListener(null);
        saveView = null;
    }
}
