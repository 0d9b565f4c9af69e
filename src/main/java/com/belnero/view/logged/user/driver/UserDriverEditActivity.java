/*
 * Edits an existing driver, taken from AppController's current UserDriver, using the same layout
 * and upload flow as the add screen but calling updateWithImage with the driver's id. onCreate
 * binds the views, then setItem copies the driver's fields and birth date into the form and starts
 * loading the stored photo. setDate then keeps that date, or today's if there is none, and wires
 * the picker. The order matters, because setDate falls back to today only while dateInput is still
 * null. Afterwards the DRIVER permission is passed to PermissionController for this screen. Saving
 * sends the text fields, the date and any newly picked photo; on success the local photo is
 * deleted and the activity finishes.
 */
package com.belnero.view.logged.user.driver;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.UserDriver;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDriverEditActivity extends AddImageActivity {

    @BindView(R.id.editTextName)
    EditText editTextName;
    @BindView(R.id.editTextSurname)
    EditText editTextSurname;
    @BindView(R.id.editTextCode)
    EditText editTextCode;
    @BindView(R.id.editTextPhone)
    EditText editTextPhone;
    @BindView(R.id.editTextPhoneCompany)
    EditText editTextPhoneCompany;
    @BindView(R.id.editTextEmail)
    EditText editTextEmail;
    @BindView(R.id.editTextBirthCity)
    EditText editTextBirthCity;
    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.editTextCf)
    EditText editTextCf;
    @BindView(R.id.editTextAddress)
    EditText editTextAddress;
    @BindView(R.id.editTextCity)
    EditText editTextCity;
    @BindView(R.id.editTextPostalCode)
    EditText editTextPostalCode;
    @BindView(R.id.editTextProvince)
    EditText editTextProvince;
    @BindView(R.id.imageViewVehicleImage)
    ImageView imageViewVehicleImage;
    /**
     * Set once in setItem; its id chooses which driver the update request changes.
     */
    private UserDriver item;
    private ProgressDialog progressDialog;
    private String[] dateInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_add);
        ButterKnife.bind(this);

        // The toolbar title comes from the "TITLE" intent extra rather than a string resource.
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));
        this.imageView = imageViewVehicleImage;

        findViewById(R.id.progressBar).setVisibility(View.GONE);

        // Must run before setDate, so that the driver's birth date, not today's, ends up in
        // dateInput.
        setItem();
        setDate();

        /* PERMESSI*/
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.DRIVER));
        // Builds a one-element list holding UserPermission.DRIVER and hands it to
        // PermissionController.checkManagePermissionOnView along with this activity and two null
        // arguments.
        PermissionController.checkManagePermissionOnView(this, permissions, null, null);
    }

    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        RequestBody name = RequestBody.create(MediaType.parse("text/plain"), editTextName.getText().toString());
        RequestBody surname = RequestBody.create(MediaType.parse("text/plain"), editTextSurname.getText().toString());
        RequestBody email = RequestBody.create(MediaType.parse("text/plain"), editTextEmail.getText().toString());
        RequestBody phone = RequestBody.create(MediaType.parse("text/plain"), editTextPhone.getText().toString());
        RequestBody phoneCompany = RequestBody.create(MediaType.parse("text/plain"), editTextPhoneCompany.getText().toString());
        RequestBody birthCity = RequestBody.create(MediaType.parse("text/plain"), editTextBirthCity.getText().toString());
        RequestBody cf = RequestBody.create(MediaType.parse("text/plain"), editTextCf.getText().toString());
        RequestBody address = RequestBody.create(MediaType.parse("text/plain"), editTextAddress.getText().toString());
        RequestBody postalCode = RequestBody.create(MediaType.parse("text/plain"), editTextPostalCode.getText().toString());
        RequestBody city = RequestBody.create(MediaType.parse("text/plain"), editTextCity.getText().toString());
        RequestBody province = RequestBody.create(MediaType.parse("text/plain"), editTextProvince.getText().toString());
        RequestBody code = RequestBody.create(MediaType.parse("text/plain"), editTextCode.getText().toString());
        // Sent in day-month-year order, e.g. {"12","07","1985"} becomes "12-07-1985", whether the
        // date came from the driver or from the picker.
        RequestBody birthDate = RequestBody.create(MediaType.parse("text/plain"), dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);

        MultipartBody.Part imageFile = null;
        File f = null;

        // Only a newly picked photo is attached; the photo loaded from item.photo.url is never
        // uploaded again.
        if (filePath != null) {
            f = new File(filePath);
            MyUtil.createNoMediaFile(f.getParent());

            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            imageFile = MultipartBody.Part.createFormData("driver[photo]", f.getName(), reqFile);
        }

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));
        final File finalF = f;
        // item.id goes first, followed by the same parts, token and language that the add screen
        // sends.
        AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class).updateWithImage(item.id, imageFile, name, surname, email, phone, phoneCompany, birthCity, cf, address, postalCode, city, province, code, birthDate, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(UserDriverEditActivity.this, MyUtil.getErrorFromServer(UserDriverEditActivity.this.getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Void aVoid) {
                Toast.makeText(UserDriverEditActivity.this, UserDriverEditActivity.this.getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                // finalF is non-null only when filePath was set at send time; the local photo is
                // deleted only after the update succeeded.
                if (filePath != null)
                    finalF.delete();
                UserDriverEditActivity.this.finish();
            }
        });
    }

    private void setDate() {
        // keep the birth date loaded by setItem; fall back to today only when none is set
        if (dateInput == null)
            dateInput = MyUtil.getTodayDateArray();
        // Shows the date as day/month/year, e.g. "12/07/1985", in the field made read-only below.
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
                if (dayOfMonth < 10)
                    dateInput[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateInput[0] = String.valueOf(dayOfMonth);

                // The picker's months are 0-based. For example, July arrives as 6 and is stored as
                // "07".
                int itaMonth = monthOfYear + 1;
                if (itaMonth < 10)
                    dateInput[1] = "0" + String.valueOf(itaMonth);
                else
                    dateInput[1] = String.valueOf(itaMonth);

                // Pads only years below 10; four-digit years are stored unchanged.
                if (year < 10)
                    dateInput[2] = "0" + String.valueOf(year);
                else
                    dateInput[2] = String.valueOf(year);

                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };

            DatePickerDialog datePickerDialog;
            // When MyUtil.isBrokenSamsungDevice is true, the picker uses the Holo light theme.
            // Both branches open at dateInput, with 1 subtracted from the stored month.
            if (MyUtil.isBrokenSamsungDevice()) {
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, onDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            } else {
                datePickerDialog = new DatePickerDialog(this, onDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            }

            datePickerDialog.show();
        });
    }

    /**
     * Fills the form from the current driver. AppController must hold a driver before this screen
     * opens, since item is dereferenced right away.
     */
    private void setItem() {
        this.item = AppController.getInstance().getCurrentUserDriver();

        // The bitmap arrives asynchronously at 200 by 200 and replaces the placeholder. Without a
        // photo, the view keeps whatever the layout shows.
        if (item.hasPhoto())
            Glide.with(this).load(item.photo.url).asBitmap().placeholder(R.drawable.ic_driver_background).into(new SimpleTarget<Bitmap>(200, 200) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    imageViewVehicleImage.setImageBitmap(resource);
                }
            });

        // Whatever getBirthDateForEdit returns must be a three-element day, month, year array,
        // because setDate and callServer_save index it that way. If it is null, setDate falls back
        // to today.
        dateInput = item.getBirthDateForEdit();

        editTextName.setText(item.name);
        editTextSurname.setText(item.surname);
        editTextEmail.setText(item.email);
        editTextPhone.setText(item.telephone);
        editTextPhoneCompany.setText(item.telephoneCompany);
        editTextBirthCity.setText(item.birthPlace);
        editTextCf.setText(item.cf);
        // The model's street, cap and telephone fields feed the address, postal code and phone
        // inputs, mirroring the parts that callServer_save sends back.
        editTextAddress.setText(item.street);
        editTextPostalCode.setText(item.cap);
        editTextCity.setText(item.city);
        editTextProvince.setText(item.province);
        editTextCode.setText(item.code);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.imageViewPicker)
    public void show() {
        // Opens the inherited photo-source dialog; the new image replaces the one loaded in
        // setItem.
        openPickerSourceDialog();
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

}
