/*
 * Connects VehicleFuelAddActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's package-private fields, and attaches debounced click listeners that
 * call the activity's handler methods. unbind undoes all of this so the activity no longer holds
 * views or listeners, and a second call fails.
 */
package com.belnero.view.logged.vehicle.fuel.standard;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

/**
 * Extends the base binding, so the views that AddImageActivity needs are bound by the super
 * constructor before this class's own.
 */
public class VehicleFuelAddActivity_ViewBinding extends AddImageActivity_ViewBinding {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private VehicleFuelAddActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View viewRadioButtonOther;
    private View viewCheckedTextViewFuelVoucher;
    private View viewCheckedTextViewFull;
    private View viewEditTextInputVendor;
    private View viewRadioButtonFuel;
    private View viewRadioButtonDiesel;
    private View viewRadioButtonAdBlue;
    private View viewFab;

    @UiThread
    public VehicleFuelAddActivity_ViewBinding(VehicleFuelAddActivity target) {
        // With no explicit root, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehicleFuelAddActivity_ViewBinding(final VehicleFuelAddActivity target, View source) {
        // The super call comes first, so the base class's views are in place before this class's
        // are bound.
        super(target, source);
        this.target = target;
        View view;
        // Throws if the id is missing or the view has another type. The quoted text names the
        // field in that error.
        target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
        target.radioGroupFuel = Utils.findRequiredViewAsType(source, R.id.radioGroupFuel, "field 'radioGroupFuel'", RadioGroup.class);
        // Looked up once and cast separately, because the same view is both a field and a click
        // source; the lookup text names both.
        view = Utils.findRequiredView(source, R.id.radioButtonOther, "field 'radioButtonOther' and method 'setOtherFuel'");
        target.radioButtonOther = Utils.castView(view, R.id.radioButtonOther, "field 'radioButtonOther'", RadioButton.class);
        viewRadioButtonOther = view;
        // DebouncingOnClickListener drops repeated clicks arriving in quick succession, so one tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setOtherFuel();
            }
        });
        target.radioGroupDiesel = Utils.findRequiredViewAsType(source, R.id.radioGroupDiesel, "field 'radioGroupDiesel'", RadioGroup.class);
        target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
        target.textInputLayoutLiterCost = Utils.findRequiredViewAsType(source, R.id.textInputLayoutLiterCost, "field 'textInputLayoutLiterCost'", TextInputLayout.class);
        target.editTextLiterCost = Utils.findRequiredViewAsType(source, R.id.editTextLiterCost, "field 'editTextLiterCost'", EditText.class);
        target.textInputLayoutTextLiters = Utils.findRequiredViewAsType(source, R.id.textInputLayoutTextLiters, "field 'textInputLayoutTextLiters'", TextInputLayout.class);
        target.editTextLiters = Utils.findRequiredViewAsType(source, R.id.editTextLiters, "field 'editTextLiters'", EditText.class);
        target.editTextVehicleKms = Utils.findRequiredViewAsType(source, R.id.editTextVehicleKms, "field 'editTextVehicleKms'", EditText.class);
        view = Utils.findRequiredView(source, R.id.checkedTextViewFuelVoucher, "field 'checkedTextViewFuelVoucher' and method 'checkFuelVoucher'");
        target.checkedTextViewFuelVoucher = Utils.castView(view, R.id.checkedTextViewFuelVoucher, "field 'checkedTextViewFuelVoucher'", CheckedTextView.class);
        viewCheckedTextViewFuelVoucher = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkFuelVoucher();
            }
        });
        view = Utils.findRequiredView(source, R.id.checkedTextViewFull, "field 'checkedTextViewFull' and method 'checkFull'");
        target.checkedTextViewFull = Utils.castView(view, R.id.checkedTextViewFull, "field 'checkedTextViewFull'", CheckedTextView.class);
        viewCheckedTextViewFull = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkFull();
            }
        });
        target.spinnerImageType = Utils.findRequiredViewAsType(source, R.id.spinnerImageType, "field 'spinnerImageType'", Spinner.class);
        view = Utils.findRequiredView(source, R.id.editTextInputVendor, "field 'editTextInputVendor' and method 'openVendor'");
        target.editTextInputVendor = Utils.castView(view, R.id.editTextInputVendor, "field 'editTextInputVendor'", EditText.class);
        viewEditTextInputVendor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openVendor();
            }
        });
        // This radio button has a click handler but no field in the activity.
        view = Utils.findRequiredView(source, R.id.radioButtonFuel, "method 'setFuel'");
        viewRadioButtonFuel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setFuel();
            }
        });
        view = Utils.findRequiredView(source, R.id.radioButtonDiesel, "method 'setDiesel'");
        viewRadioButtonDiesel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setDiesel();
            }
        });
        view = Utils.findRequiredView(source, R.id.radioButtonAdBlue, "method 'setAdBlue'");
        viewRadioButtonAdBlue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.setAdBlue();
            }
        });
        // The save button only calls save. Debouncing keeps a fast double tap from sending two
        // save requests.
        view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
        viewFab = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        VehicleFuelAddActivity target = this.target;
        // A second unbind fails here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the guard above trips on any later call.
        this.target = null;

        // Nulling the fields stops the activity from holding on to views after unbinding.
        target.editTextDate = null;
        target.radioGroupFuel = null;
        target.radioButtonOther = null;
        target.radioGroupDiesel = null;
        target.editTextCost = null;
        target.textInputLayoutLiterCost = null;
        target.editTextLiterCost = null;
        target.textInputLayoutTextLiters = null;
        target.editTextLiters = null;
        target.editTextVehicleKms = null;
        target.checkedTextViewFuelVoucher = null;
        target.checkedTextViewFull = null;
        target.spinnerImageType = null;
        target.editTextInputVendor = null;

        // Each listener captures target, so it is detached before the view reference is dropped.
        viewRadioButtonOther.setOnClickListener(null);
        viewRadioButtonOther = null;
        viewCheckedTextViewFuelVoucher.setOnClickListener(null);
        viewCheckedTextViewFuelVoucher = null;
        viewCheckedTextViewFull.setOnClickListener(null);
        viewCheckedTextViewFull = null;
        viewEditTextInputVendor.setOnClickListener(null);
        viewEditTextInputVendor = null;
        viewRadioButtonFuel.setOnClickListener(null);
        viewRadioButtonFuel = null;
        viewRadioButtonDiesel.setOnClickListener(null);
        viewRadioButtonDiesel = null;
        viewRadioButtonAdBlue.setOnClickListener(null);
        viewRadioButtonAdBlue = null;
        viewFab.setOnClickListener(null);
        viewFab = null;

        // The base binding is cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
