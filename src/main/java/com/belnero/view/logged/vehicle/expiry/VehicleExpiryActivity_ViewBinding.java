/*
 * Finds the five expiry rows in VehicleExpiryActivity's layout, stores each in its field and
 * routes its click to the matching navigation method. Each row is also kept in a private field so
 * that unbind can remove its listener. unbind then clears both the activity fields and the
 * listeners, and it can succeed only once.
 */
package com.belnero.view.logged.vehicle.expiry;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;

public class VehicleExpiryActivity_ViewBinding implements Unbinder {

    private VehicleExpiryActivity target;
    private View insuranceView;
    private View taxView;
    private View revisionView;
    private View adrView;
    private View expiryView;

    @UiThread
    public VehicleExpiryActivity_ViewBinding(VehicleExpiryActivity target) {
        // With no explicit root, lookups use the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleExpiryActivity_ViewBinding(VehicleExpiryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView is given a description naming the field and the method, which is used
        // in the error it raises if the id is absent. The same view then fills both the field and
        // the click target.
        view = Utils.findRequiredView(source, R.id.insurance, "field 'insurance' and method 'goToInsurance'");
        target.insurance = view;
        insuranceView = view;
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // being handled, so a quick double tap does not start the same history activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToInsurance();
            }
        });
        view = Utils.findRequiredView(source, R.id.tax, "field 'tax' and method 'goToTax'");
        target.tax = view;
        taxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToTax();
            }
        });
        view = Utils.findRequiredView(source, R.id.revision, "field 'revision' and method 'goToRevision'");
        target.revision = view;
        revisionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToRevision();
            }
        });
        // The ADR row is bound like the others even when onCreate hides it.
        view = Utils.findRequiredView(source, R.id.adr, "field 'adr' and method 'goToAdr'");
        target.adr = view;
        adrView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToAdr();
            }
        });
        view = Utils.findRequiredView(source, R.id.expiry, "field 'expiry' and method 'goToExpiry'");
        target.expiry = view;
        expiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToExpiry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VehicleExpiryActivity target = this.target;
        // Nulling target before clearing the fields makes any later unbind call fail here instead
        // of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.insurance = null;
        target.tax = null;
        target.revision = null;
        target.adr = null;
        target.expiry = null;

        // Each saved row has its listener removed, so no row keeps a reference to the activity
        // through its click handler.
        insuranceView.setOnClickListener(null);
        insuranceView = null;
        taxView.setOnClickListener(null);
        taxView = null;
        revisionView.setOnClickListener(null);
        revisionView = null;
        adrView.setOnClickListener(null);
        adrView = null;
        expiryView.setOnClickListener(null);
        expiryView = null;
    }
}
