/*
 * Connects the edit-driver screen to its layout. The constructor first lets the parent binding
 * wire its own views. It then looks up the image view and thirteen text fields in the given root
 * and stores them in the activity's fields. Clicks on the picker call show and clicks on the fab
 * call save. unbind reverses this: it clears this class's references and listeners, then hands
 * over to the parent, and it may run only once per instance.
 */
package com.belnero.view.logged.user.driver;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnero.R;
import com.belnero.view.logged.vehicle.AddImageActivity_ViewBinding;

public class UserDriverEditActivity_ViewBinding extends AddImageActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks the binding as already
   * released.
   */
  private UserDriverEditActivity target;

  /**
   * Kept only so unbind can detach the click listener from the picker view; fabView below serves
   * the same purpose for the fab.
   */
  private View imageViewPickerView;

  private View fabView;

  @UiThread
  public UserDriverEditActivity_ViewBinding(UserDriverEditActivity target) {
    // Uses the window's decor view as the root to search, so every bound id must be somewhere in
    // the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    UserDriverEditActivity target = this.target;
    // A second unbind fails here instead of touching views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewVehicleImage = null;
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

    imageViewPickerView.setOnClickListener(null);
    imageViewPickerView = null;
    fabView.setOnClickListener(null);
    fabView = null;

    // The parent is released last, after this class has dropped its own references.
    super.unbind();
  }

  @UiThread
  public UserDriverEditActivity_ViewBinding(final UserDriverEditActivity target, View source) {
    // The parent binding runs first, so the views it owns are bound before this class adds its
    // own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the tree or the view has another type, and the
    // quoted text names the field in that error.
    target.imageViewVehicleImage = Utils.findRequiredViewAsType(source, R.id.imageViewVehicleImage, "field 'imageViewVehicleImage'", ImageView.class);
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
    view = Utils.findRequiredView(source, R.id.imageViewPicker, "method 'show'");
    imageViewPickerView = view;
    // The debouncing listener drops further clicks until the main thread has handled the current
    // one, so a quick double tap runs show once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.show();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'save'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
  }
}
