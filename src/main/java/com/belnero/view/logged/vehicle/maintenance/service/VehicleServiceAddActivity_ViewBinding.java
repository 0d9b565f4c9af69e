/*
 * Connects the @BindView fields and @OnClick methods of VehicleServiceAddActivity to views under a
 * layout root, and undoes that connection again. The constructor looks up each required view,
 * failing if it is missing or has the wrong type, assigns the fields, and attaches click listeners
 * for the vendor field, the not-found text and the fab. unbind clears the fields and listeners and
 * may run only once.
 */
package com.belnero.view.logged.vehicle.maintenance.service;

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

public class VehicleServiceAddActivity_ViewBinding extends AddImageActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private VehicleServiceAddActivity target;

  /**
   * Each clickable view is kept so that unbind can detach its listener.
   */
  private View view7f0900cb;

  private View view7f090236;

  private View view7f090094;

  @UiThread
  public VehicleServiceAddActivity_ViewBinding(VehicleServiceAddActivity target) {
    // With no root given, the window's decor view is used as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleServiceAddActivity_ViewBinding(final VehicleServiceAddActivity target, View source) {
    // The parent class binds its own fields first.
    super(target, source);
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.editTextVehicleKms = Utils.findRequiredViewAsType(source, R.id.editTextVehicleKms, "field 'editTextVehicleKms'", EditText.class);
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    target.editTextInvoiceNumber = Utils.findRequiredViewAsType(source, R.id.editTextInvoiceNumber, "field 'editTextInvoiceNumber'", EditText.class);
    target.ll_reviews = Utils.findRequiredViewAsType(source, R.id.ll_reviews, "field 'll_reviews'", LinearLayout.class);
    target.spinnerImageType = Utils.findRequiredViewAsType(source, R.id.spinnerImageType, "field 'spinnerImageType'", Spinner.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    // One view serves both as a field and as a click target, so the error message names both.
    view = Utils.findRequiredView(source, R.id.editTextInputVendor, "field 'editTextInputVendor' and method 'openVendor'");
    target.editTextInputVendor = Utils.castView(view, R.id.editTextInputVendor, "field 'editTextInputVendor'", EditText.class);
    view7f090094 = view;
    // A debouncing listener ignores fast repeat taps, so one tap opens the vendor screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVendor();
      }
    });
    view = Utils.findRequiredView(source, R.id.textViewNotFound, "method 'partNotFound'");
    view7f090236 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.partNotFound();
      }
    });
    // A tap on the fab calls save, which sends the request.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    view7f0900cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleServiceAddActivity target = this.target;
    // A second unbind throws.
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

    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f090236.setOnClickListener(null);
    view7f090236 = null;
    view7f0900cb.setOnClickListener(null);
    view7f0900cb = null;

    // The parent class's bindings are cleared last.
    super.unbind();
  }
}
