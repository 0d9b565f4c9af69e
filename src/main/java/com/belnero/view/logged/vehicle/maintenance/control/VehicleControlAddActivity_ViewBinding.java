/*
 * Connects VehicleControlAddActivity's view fields to the views of its layout. It routes clicks on
 * the vendor field, the not-found text and the floating button to openVendor, partNotFound and
 * save. The parent AddImageActivity binding runs first in the constructor and last in unbind, so
 * its fields are bound before these and released after them. The target reference doubles as the
 * bound flag: unbind clears it, and a second unbind throws.
 */
package com.belnero.view.logged.vehicle.maintenance.control;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

public class VehicleControlAddActivity_ViewBinding extends AddImageActivity_ViewBinding {

    /**
     * Non-null only while bound; unbind reads it and clears it before touching the activity's
     * fields.
     */
    private VehicleControlAddActivity target;

    /**
     * Kept so unbind can detach the click listeners; vendorView is the same view object that is
     * assigned to editTextInputVendor.
     */
    private View vendorView;
    private View notFoundView;
    private View saveView;

    @UiThread
    public VehicleControlAddActivity_ViewBinding(VehicleControlAddActivity target) {
        // Uses the window's decor view as the search root, so every id may be anywhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleControlAddActivity_ViewBinding(final VehicleControlAddActivity activity, View source) {
        // The parent binding sets up its own fields before the ones below.
        super(activity, source);
        this.target = activity;

        // Each findRequiredViewAsType call throws if the id is absent from source or the view is
        // not of the given class; the quoted text names the field in that error.
        activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        activity.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
        activity.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
        activity.editTextVehicleKms = Utils.findRequiredViewAsType(source, R.id.editTextVehicleKms, "field 'editTextVehicleKms'", EditText.class);
        activity.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
        activity.editTextInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.editTextInvoiceNumber, "field 'editTextInvoiceNumber'", EditText.class);
        activity.ll_reviews = Utils.findRequiredViewAsType(source, R.id.ll_reviews, "field 'll_reviews'", LinearLayout.class);
        activity.spinnerImageType = Utils.findRequiredViewAsType(source, R.id.spinnerImageType, "field 'spinnerImageType'", Spinner.class);
        activity.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
        // Looked up once and used twice: cast into the activity field and kept as vendorView for
        // the click listener.
        View view = Utils.findRequiredView(source, R.id.editTextInputVendor, "field 'editTextInputVendor' and method 'openVendor'");
        activity.editTextInputVendor = Utils.castView(view, R.id.editTextInputVendor, "field 'editTextInputVendor'", EditText.class);
        vendorView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a quick double tap reaches openVendor once.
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
    public void unbind() {
        VehicleControlAddActivity target = this.target;
        // Unbinding twice fails here instead of clearing the fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scrollView = null;
        target.editTextDate = null;
        target.editTextNote = null;
        target.editTextVehicleKms = null;
        target.editTextCost = null;
        target.editTextInvoiceNumber = null;
        target.ll_reviews = null;
        target.spinnerImageType = null;
        target.textInputLayoutDate = null;
        target.editTextInputVendor = null;

        // Listeners are detached before the references are dropped, so the views stop holding
        // anonymous classes that capture the activity.
        vendorView.setOnClickListener(null);
        vendorView = null;

        notFoundView.setOnClickListener(null);
        notFoundView = null;

        saveView.setOnClickListener(null);
        saveView = null;

        // The parent releases its bindings last, the reverse of the constructor order.
        super.unbind();
    }
}
