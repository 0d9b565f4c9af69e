/*
 * Connects VehicleCostAddActivity's form fields to layout views and sends clicks on the vendor
 * field, the cost-not-found link and the fab to openVendor, send and save. It extends
 * AddImageActivity_ViewBinding: the superclass constructor binds the parent's views first, and
 * unbind clears this class before calling super.unbind. The link and the fab only get listeners
 * and are not stored in activity fields. Each listener is a DebouncingOnClickListener.
 */
package com.belnero.view.logged.vehicle.expense.cost;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

public class VehicleCostAddActivity_ViewBinding extends AddImageActivity_ViewBinding {
  private VehicleCostAddActivity target;

  private View viewEditTextInputVendor;

  private View viewTextViewCostNotFound;

  private View viewFab;

  @UiThread
  public VehicleCostAddActivity_ViewBinding(VehicleCostAddActivity target) {
    // Without an explicit root, the window's decor view is searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleCostAddActivity_ViewBinding(final VehicleCostAddActivity target, View source) {
    // The parent activity's views are bound before this class's own, so the layout must hold both
    // sets of ids.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted description if the id is missing or the view is
    // not an EditText.
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    target.spinnerImageType = Utils.findRequiredViewAsType(source, R.id.spinnerImageType, "field 'spinnerImageType'", Spinner.class);
    target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.editTextInputVendor, "field 'editTextInputVendor' and method 'openVendor'");
    // The vendor view is both assigned to a field and given a click handler, so it is found once
    // and then cast.
    target.editTextInputVendor = Utils.castView(view, R.id.editTextInputVendor, "field 'editTextInputVendor'", EditText.class);
    viewEditTextInputVendor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVendor();
      }
    });
    // Only a listener is attached here; the activity keeps no field for this view.
    view = Utils.findRequiredView(source, R.id.textViewCostNotFound, "method 'send'");
    viewTextViewCostNotFound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    // Tapping the fab runs save, which sends the form to the server.
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    viewFab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    VehicleCostAddActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editTextDate = null;
    target.editTextNote = null;
    target.editTextCost = null;
    target.spinnerImageType = null;
    target.textInputLayoutDate = null;
    target.editTextInputVendor = null;

    // Listeners are cleared from the kept views so they no longer call into the activity.
    viewEditTextInputVendor.setOnClickListener(null);
    viewEditTextInputVendor = null;
    viewTextViewCostNotFound.setOnClickListener(null);
    viewTextViewCostNotFound = null;
    viewFab.setOnClickListener(null);
    viewFab = null;

    // The parent binding is released last, after this class's own fields and listeners.
    super.unbind();
  }
}
