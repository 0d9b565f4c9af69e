/*
 * Connects a VehicleFuelEditActivity to its layout. The constructor looks up each required view
 * under the source view, stores the typed ones in the activity's fields, and attaches click
 * listeners that call the activity's handlers (setFuel, setOtherFuel, setAdBlue, setDiesel,
 * checkFuelVoucher, checkFull, openVendor and save). Views that carry a listener are also kept in
 * this object's own fields so that unbind can detach those listeners later. unbind clears every
 * activity field set here and every listener, and it may run only once per binding.
 */
package com.belnero.view.logged.vehicle.fuel.standard;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;

/**
 * Holds the activity only between construction and unbind; a null target marks the binding as
 * already cleared.
 */
public class VehicleFuelEditActivity_ViewBinding implements Unbinder {
  private VehicleFuelEditActivity target;

  /**
   * Each of these View fields keeps a clicked view after its listener is set, because unbind needs
   * the view again to remove the listener. The diesel radio button and the fab are not stored on
   * the activity at all.
   */
  private View radioButtonFuelView;

  private View radioButtonOtherView;

  private View radioButtonAdBlueView;

  private View checkedTextViewFuelVoucherView;

  private View checkedTextViewFullView;

  private View editTextInputVendorView;

  private View radioButtonDieselView;

  private View fabView;

  @UiThread
  public VehicleFuelEditActivity_ViewBinding(VehicleFuelEditActivity target) {
    // Uses the window's decor view as the search root, so every id below must appear somewhere in
    // the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleFuelEditActivity_ViewBinding(final VehicleFuelEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its description string, if the id is
    // missing or the view has another type. A layout change that drops one of these ids therefore
    // breaks binding as soon as the binding is created.
    target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
    target.radioGroupFuel = Utils.findRequiredViewAsType(source, R.id.radioGroupFuel, "field 'radioGroupFuel'", RadioGroup.class);
    // For views with a handler, the untyped view is looked up once and then cast for the field, so
    // the same instance gets both the field assignment and the click listener.
    view = Utils.findRequiredView(source, R.id.radioButtonFuel, "field 'radioButtonFuel' and method 'setFuel'");
    target.radioButtonFuel = Utils.castView(view, R.id.radioButtonFuel, "field 'radioButtonFuel'", RadioButton.class);
    radioButtonFuelView = view;
    // The debouncing listener lets one tap through and drops further taps that arrive before it
    // re-arms, so a quick double tap runs setFuel only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setFuel();
      }
    });
    view = Utils.findRequiredView(source, R.id.radioButtonOther, "field 'radioButtonOther' and method 'setOtherFuel'");
    target.radioButtonOther = Utils.castView(view, R.id.radioButtonOther, "field 'radioButtonOther'", RadioButton.class);
    radioButtonOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setOtherFuel();
      }
    });
    target.radioGroupDiesel = Utils.findRequiredViewAsType(source, R.id.radioGroupDiesel, "field 'radioGroupDiesel'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.radioButtonAdBlue, "field 'radioButtonAdBlue' and method 'setAdBlue'");
    target.radioButtonAdBlue = Utils.castView(view, R.id.radioButtonAdBlue, "field 'radioButtonAdBlue'", RadioButton.class);
    radioButtonAdBlueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAdBlue();
      }
    });
    target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
    target.textInputLayoutLiterCost = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLiterCost, "field 'textInputLayoutLiterCost'", TextInputLayout.class);
    target.editTextLiterCost = Utils.findRequiredViewAsType(source, R.id.editTextLiterCost, "field 'editTextLiterCost'", EditText.class);
    target.textInputLayoutTextLiters = Utils.findRequiredViewAsType(source, R.id.textInputLayoutTextLiters, "field 'textInputLayoutTextLiters'", TextInputLayout.class);
    target.editTextLiters = Utils.findRequiredViewAsType(source, R.id.editTextLiters, "field 'editTextLiters'", EditText.class);
    target.editTextVehicleKms = Utils.findRequiredViewAsType(source, R.id.editTextVehicleKms, "field 'editTextVehicleKms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checkedTextViewFuelVoucher, "field 'checkedTextViewFuelVoucher' and method 'checkFuelVoucher'");
    target.checkedTextViewFuelVoucher = Utils.castView(view, R.id.checkedTextViewFuelVoucher, "field 'checkedTextViewFuelVoucher'", CheckedTextView.class);
    checkedTextViewFuelVoucherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkFuelVoucher();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkedTextViewFull, "field 'checkedTextViewFull' and method 'checkFull'");
    target.checkedTextViewFull = Utils.castView(view, R.id.checkedTextViewFull, "field 'checkedTextViewFull'", CheckedTextView.class);
    checkedTextViewFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkFull();
      }
    });
    view = Utils.findRequiredView(source, R.id.editTextInputVendor, "field 'editTextInputVendor' and method 'openVendor'");
    target.editTextInputVendor = Utils.castView(view, R.id.editTextInputVendor, "field 'editTextInputVendor'", EditText.class);
    editTextInputVendorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVendor();
      }
    });
    // The diesel button and the fab below are found only to attach handlers, and the activity gets
    // no field for them here.
    view = Utils.findRequiredView(source, R.id.radioButtonDiesel, "method 'setDiesel'");
    radioButtonDieselView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDiesel();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is nulled before clearing, so a later call to
    // unbind sees null and throws instead of repeating the work.
    VehicleFuelEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout, and code that reads
    // these fields after unbind will see null.
    target.editTextDate = null;
    target.radioGroupFuel = null;
    target.radioButtonFuel = null;
    target.radioButtonOther = null;
    target.radioGroupDiesel = null;
    target.radioButtonAdBlue = null;
    target.editTextCost = null;
    target.textInputLayoutLiterCost = null;
    target.editTextLiterCost = null;
    target.textInputLayoutTextLiters = null;
    target.editTextLiters = null;
    target.editTextVehicleKms = null;
    target.checkedTextViewFuelVoucher = null;
    target.checkedTextViewFull = null;
    target.editTextInputVendor = null;

    // Listeners are removed before each view field is released, because each anonymous listener
    // holds the activity as target and would otherwise keep it reachable from the view.
    radioButtonFuelView.setOnClickListener(null);
    radioButtonFuelView = null;
    radioButtonOtherView.setOnClickListener(null);
    radioButtonOtherView = null;
    radioButtonAdBlueView.setOnClickListener(null);
    radioButtonAdBlueView = null;
    checkedTextViewFuelVoucherView.setOnClickListener(null);
    checkedTextViewFuelVoucherView = null;
    checkedTextViewFullView.setOnClickListener(null);
    checkedTextViewFullView = null;
    editTextInputVendorView.setOnClickListener(null);
    editTextInputVendorView = null;
    radioButtonDieselView.setOnClickListener(null);
    radioButtonDieselView = null;
    fabView.setOnClickListener(null);
    fabView = null;
  }
}
