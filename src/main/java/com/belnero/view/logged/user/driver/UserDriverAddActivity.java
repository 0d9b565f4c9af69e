/*
 * Collects a new driver's details in a form, lets the user attach a photo through the inherited
 * picker, and uploads everything in one multipart request. onCreate binds the views, hands the
 * photo view to the base class and calls setDate, which fills dateInput with today's date and
 * wires a date picker that rewrites it. The save button calls callServer_save, which reads every
 * field and dateInput, adds the photo part when filePath is set, and shows a progress dialog while
 * the request runs. On success the local photo file is deleted and the activity finishes; on
 * failure the form stays open.
 */
package com.belnero.view.logged.user.driver;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.util.MyUtil;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserDriverAddActivity extends AddImageActivity {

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
    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;
    /**
     * Created anew on each save and dismissed in either onCompleted or onError.
     */
    private ProgressDialog progressDialog;
    /**
     * Three strings: index 0 is the two-digit day, index 1 the 1-based two-digit month, index 2
     * the year. setDate, the picker listener and callServer_save all read or write them in this
     * order.
     */
    private String[] dateInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_UserDriverAdd));
        // Assigns the bound photo view to the inherited imageView field. This must come after
        // ButterKnife.bind, or imageViewVehicleImage is still null.
        this.imageView = imageViewVehicleImage;

        // The layout's progress bar stays hidden; progress during saving is shown through
        // progressDialog instead.
        findViewById(R.id.progressBar).setVisibility(View.GONE);

        // Needs the bound editTextDate and textInputLayoutDate, so it runs after bind.
        setDate();
    }

    /**
     * Sends the form as typed, without checking it. Empty fields become empty text parts, and the
     * birth date always comes from dateInput, which setDate has already filled.
     */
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
        // Joins the date with hyphens in day-month-year order. For example, {"05","03","1990"}
        // becomes "05-03-1990".
        RequestBody birthDate = RequestBody.create(MediaType.parse("text/plain"), dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);

        // Both stay null when no photo was picked, so the request then carries no image part.
        MultipartBody.Part imageFile = null;
        File f = null;

        if (filePath != null) {
            f = new File(filePath);
            MyUtil.createNoMediaFile(f.getParent());

            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            // Sends the photo under the form field "driver[photo]", keeping the file's own name.
            imageFile = MultipartBody.Part.createFormData("driver[photo]", f.getName(), reqFile);
        }

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_user_driver_add));
        // The anonymous Observer can only capture an effectively final variable, and f is
        // reassigned above, hence this copy.
        final File finalF = f;
        // The request runs on the io scheduler and its callbacks come back on the main thread,
        // which is what lets them show Toasts and call finish. The token and the language are
        // passed as extra arguments after the form parts.
        AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class).saveWithImage(imageFile, name, surname, email, phone, phoneCompany, birthCity, cf, address, postalCode, city, province, code, birthDate, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Void>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // Shows the message built by MyUtil.getErrorFromServer. The activity is not
                // finished, so the inputs stay and the user can tap save again.
                Toast.makeText(UserDriverAddActivity.this, MyUtil.getErrorFromServer(UserDriverAddActivity.this.getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Void aVoid) {
                Toast.makeText(UserDriverAddActivity.this, UserDriverAddActivity.this.getString(R.string.toast_user_driver_add_done), Toast.LENGTH_SHORT).show();
                // finalF was set only when filePath was non-null at send time. The local photo is
                // removed only after the server accepted it.
                if (filePath != null)
                    finalF.delete();
                UserDriverAddActivity.this.finish();
            }
        });
    }

    /**
     * Shows the date as day/month/year in the read-only field, and opens a picker on tap that
     * starts at the currently stored date.
     */
    private void setDate() {
        dateInput = MyUtil.getTodayDateArray();
        textInputLayoutDate.setHint(getString(R.string.text_birthday_date));
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // Removing the key listener blocks typing, so only the picker can change the date, and the
        // text always matches dateInput.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener onDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {
                // Pads the day to two digits, e.g. 5 becomes "05".
                if (dayOfMonth < 10)
                    dateInput[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateInput[0] = String.valueOf(dayOfMonth);

                // The picker delivers months 0-based. For example, March arrives as 2, becomes 3
                // and is stored as "03".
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
            // When MyUtil.isBrokenSamsungDevice is true, the picker uses the Holo light dialog
            // theme. Either branch opens at dateInput, parsing "05" to 5 and subtracting 1 from
            // the month to get back to the picker's 0-based month.
            if (MyUtil.isBrokenSamsungDevice()) {
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, onDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            } else {
                datePickerDialog = new DatePickerDialog(this, onDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            }

            datePickerDialog.show();
        });
    }

    /**
     * The toolbar's home button acts as a back press; every other item goes to the superclass.
     */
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
        // Opens the inherited dialog for choosing where the photo comes from.
        openPickerSourceDialog();
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

}
