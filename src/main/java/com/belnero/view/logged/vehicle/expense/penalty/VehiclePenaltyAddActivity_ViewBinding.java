/*
 * Connects the penalty-add screen's views to VehiclePenaltyAddActivity's fields and connects its
 * two click handlers, after the superclass binding has bound AddImageActivity's views. The paid
 * checkbox serves as both a field and a click target. unbind() clears this class's fields and
 * listeners, then calls super.unbind() for the parent's bindings. Any missing id stops
 * construction with an exception that names the field or method.
 */
package com.belnero.view.logged.vehicle.expense.penalty;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

public class VehiclePenaltyAddActivity_ViewBinding extends AddImageActivity_ViewBinding {
    private VehiclePenaltyAddActivity target;

    private View checkedTextViewPayedView;
    private View fab;

    @UiThread
    public VehiclePenaltyAddActivity_ViewBinding(VehiclePenaltyAddActivity target) {
        // Searches the whole window decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VehiclePenaltyAddActivity_ViewBinding(final VehiclePenaltyAddActivity target, View source) {
        // The superclass binds first, so the parent's fields are ready before this class's
        // lookups.
        super(target, source);

        this.target = target;

        target.editTextDateOne = Utils.findRequiredViewAsType(source, R.id.editTextDateOne, "field 'editTextDateOne'", EditText.class);
        target.editTextDateTwo = Utils.findRequiredViewAsType(source, R.id.editTextDateTwo, "field 'editTextDateTwo'", EditText.class);
        View view;
        // The view is looked up once and used twice: it is cast into the field and given the
        // checkFree listener. The description names both uses, so a missing id reports both.
        view = Utils.findRequiredView(source, R.id.checkedTextViewPayed, "field 'checkedTextViewPayed' and method 'checkFree'");
        target.checkedTextViewPayed = Utils.castView(view, R.id.checkedTextViewPayed, "field 'checkedTextViewPayed'", CheckedTextView.class);
        checkedTextViewPayedView = view;
        // DebouncingOnClickListener ignores a click that arrives before the previous one has been
        // processed.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkFree();
            }
        });
        target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editTextCode, "field 'editTextCode'", EditText.class);
        target.editTextPlace = Utils.findRequiredViewAsType(source, R.id.editTextPlace, "field 'editTextPlace'", EditText.class);
        target.editTextViolation = Utils.findRequiredViewAsType(source, R.id.editTextViolation, "field 'editTextViolation'", EditText.class);
        target.editTextCost = Utils.findRequiredViewAsType(source, R.id.editTextCost, "field 'editTextCost'", EditText.class);
        target.editTextNote = Utils.findRequiredViewAsType(source, R.id.editTextNote, "field 'editTextNote'", EditText.class);
        target.spinnerImageType = Utils.findRequiredViewAsType(source, R.id.spinnerImageType, "field 'spinnerImageType'", Spinner.class);
        target.textInputLayoutDateOne = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateOne, "field 'textInputLayoutDateOne'", TextInputLayout.class);
        target.textInputLayoutDateTwo = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDateTwo, "field 'textInputLayoutDateTwo'", TextInputLayout.class);
        // The ids linearLayoutDate, textInputLayoutDate and editTextDate are bound to the paid-at
        // fields. Renaming an id or a field must keep these pairs matched.
        target.linearLayoutPayedAtDate = Utils.findRequiredView(source, R.id.linearLayoutDate, "field 'linearLayoutPayedAtDate'");
        target.textInputLayoutPayedAtDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutPayedAtDate'", TextInputLayout.class);
        target.editTextPayedAtDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextPayedAtDate'", EditText.class);
        View view2;
        // The fab is bound only as a click target; its tap calls save(), which starts the upload.
        view2 = Utils.findRequiredView(source, R.id.fab, "method 'save'");
        fab = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.save();
            }
        });
    }

    @Override
    public void unbind() {
        VehiclePenaltyAddActivity target = this.target;
        // A second unbind() throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextDateOne = null;
        target.editTextDateTwo = null;
        target.checkedTextViewPayed = null;
        target.editTextCode = null;
        target.editTextPlace = null;
        target.editTextViolation = null;
        target.editTextCost = null;
        target.editTextNote = null;
        target.spinnerImageType = null;
        target.textInputLayoutDateOne = null;
        target.textInputLayoutDateTwo = null;
        target.linearLayoutPayedAtDate = null;
        target.textInputLayoutPayedAtDate = null;
        target.editTextPayedAtDate = null;

        // The stored view references exist so these listeners can be removed here.
        checkedTextViewPayedView.setOnClickListener(null);
        checkedTextViewPayedView = null;
        fab.setOnClickListener(null);
        fab = null;

        // The parent's bindings are cleared last, after this class's own fields and listeners.
        super.unbind();
    }
}
