/*
 * Connects UserDriverAddActivity's views and click handlers to a view tree, and clears them again
 * in unbind. The one-argument constructor uses the window's decor view as the root. The
 * two-argument one first lets the parent binding set the inherited views, then looks up each
 * required view by id with its expected type and puts debouncing listeners on the picker and the
 * fab that call show and save. unbind nulls every field, removes both listeners, then calls
 * super.unbind, and throws if called a second time.
 */
package com.belnero.view.logged.user.driver;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

public class UserDriverAddActivity_ViewBinding extends AddImageActivity_ViewBinding {
    /**
     * Stays non-null only between construction and unbind, which is what lets unbind detect a
     * repeated call.
     */
    private UserDriverAddActivity target;

    /**
     * Kept so that unbind can remove the listeners from these exact views.
     */
    private View viewImagePicker;
    private View viewFab;

    @UiThread
    public UserDriverAddActivity_ViewBinding(UserDriverAddActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserDriverAddActivity_ViewBinding(final UserDriverAddActivity target, View source) {
        // The parent binding runs first, so inherited views are in place before this class's views
        // are set.
        super(target, source);

        this.target = target;

        View view;
        // The string names the field in the error raised when the view is missing or has another
        // type.
        target.editTextName = Utils.findRequiredViewAsType(source, R.id.editTextName, "field 'editTextName'", EditText.class);
        target.editTextSurname = Utils.findRequiredViewAsType(source, R.id.editTextSurname, "field 'editTextSurname'", EditText.class);
        target.editTextCode = Utils.findRequiredViewAsType(source, R.id.editTextCode, "field 'editTextCode'", EditText.class);
        target.editTextPhone = Utils.findRequiredViewAsType(source, R.id.editTextPhone, "field 'editTextPhone'", EditText.class);
        target.editTextPhoneCompany = Utils.findRequiredViewAsType(source, R.id.editTextPhoneCompany, "field 'editTextPhoneCompany'", EditText.class);
        target.editTextEmail = Utils.findRequiredViewAsType(source, R.id.editTextEmail, "field 'editTextEmail'", EditText.class);
        target.editTextBirthCity = Utils.findRequiredViewAsType(source, R.id.editTextBirthCity, "field 'editTextBirthCity'", EditText.class);
        target.editTextDate = Utils.findRequiredViewAsType(source, R.id.editTextDate, "field 'editTextDate'", EditText.class);
        target.editTextCf = Utils.findRequiredViewAsType(source, R.id.editTextCf, "field 'editTextCf'", EditText.class);
        target.editTextAddress = Utils.findRequiredViewAsType(source, R.id.editTextAddress, "field 'editTextAddress'", EditText.class);
        target.editTextCity = Utils.findRequiredViewAsType(source, R.id.editTextCity, "field 'editTextCity'", EditText.class);
        target.editTextPostalCode = Utils.findRequiredViewAsType(source, R.id.editTextPostalCode, "field 'editTextPostalCode'", EditText.class);
        target.editTextProvince = Utils.findRequiredViewAsType(source, R.id.editTextProvince, "field 'editTextProvince'", EditText.class);
        target.imageViewVehicleImage = Utils.findRequiredViewAsType(source, R.id.imageViewVehicleImage, "field 'imageViewVehicleImage'", ImageView.class);
        target.textInputLayoutDate = Utils.findRequiredViewAsType(source, R.id.textInputLayoutDate, "field 'textInputLayoutDate'", TextInputLayout.class);
        view = Utils.findRequiredView(source, R.id.imageViewPicker, "method 'show'");
        viewImagePicker = view;
        // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which
        // calls the activity's show.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.show();
            }
        });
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
        UserDriverAddActivity target = this.target;
        // A second unbind finds target null and fails at this point, before changing anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTextName = null;
        target.editTextSurname = null;
        target.editTextCode = null;
        target.editTextPhone = null;
        target.editTextPhoneCompany = null;
        target.editTextEmail = null;
        target.editTextBirthCity = null;
        target.editTextDate = null;
        target.editTextCf = null;
        target.editTextAddress = null;
        target.editTextCity = null;
        target.editTextPostalCode = null;
        target.editTextProvince = null;

        target.imageViewVehicleImage = null;
        target.textInputLayoutDate = null;

        // Removing the listeners drops the anonymous classes that hold target, so the views no
        // longer reference the activity.
        viewImagePicker.setOnClickListener(null);
        viewImagePicker = null;

        viewFab.setOnClickListener(null);
        viewFab = null;

        // The parent clears its own bindings last, reversing the order used in the constructor.
        super.unbind();
    }
}
