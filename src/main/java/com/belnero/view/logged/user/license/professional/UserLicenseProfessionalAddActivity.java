/*
 * Builds a form for adding a professional license. On creation it starts two background loads that
 * fill the category and driver spinners, and it puts today's date in the date field. The activity
 * observes both spinners, so each choice reaches inputCategory or inputDriver through update,
 * while the date picker rewrites dateInput. Tapping the floating button reads the text fields and
 * those three pieces of state, wraps them in a JSON body with a token and locale, and posts it;
 * success closes the screen. The not-found link opens an email instead.
 */
package com.belnero.view.logged.user.license.professional;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.user.ApiUserLicenseProfessionalInterface;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLicenseProfessionalAddActivity extends AppCompatActivity implements Observer {

    @BindView(R.id.editTextDate) EditText editTextDate;
    @BindView(R.id.editTextLicenseCode) EditText editTextLicenseCode;
    @BindView(R.id.editTextPoints) EditText editTextPoints;
    @BindView(R.id.textInputLayoutDate) TextInputLayout textInputLayoutDate;

    // data
    public String[] dateInput;

    // spinner
    public MySpinnerNotFound category;
    /**
     * Value of the chosen category item, written by update; stays null until the user picks one.
     */
    public String inputCategory;

    public MySpinnerNotFound driver;
    /**
     * Value of the chosen driver item, filled the same way through update.
     */
    public String inputDriver;

    /**
     * Kept in a field because the save callbacks, which run later on the main thread, must dismiss
     * it.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license_professional_add);
        // Binding must come before the calls below, since setDate writes to the bound date views.
        ButterKnife.bind(this);
        MyUtil.setToolbar(this,getString(R.string.activity_name_UserLicenseProfessionalAdd));

        // Both lists load independently on background threads; neither waits for the other.
        callServer_getTypes();
        callServer_getDrivers();
        // Runs inside onCreate, so dateInput is already set by the time the save button can be
        // tapped.
        setDate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar up arrow behaves like the back button, closing this screen without
            // saving.
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fab)
    public void save(){
        callServer_save();
    }

    @OnClick(R.id.textViewNotFound)
    public void send(){
        MyUtil.sendEmail(this, getString(R.string.email_subject_user_license));
    }


    /**
     * Receives selections from both spinners. The keys "0" and "2" are the numbers given to the
     * category and driver spinners when they are built, and any other key is ignored. The cast
     * assumes every notification carries a KeyValue.
     */
    @Override
    public void update(Observable observable, Object object) {
        KeyValue keyValue = (KeyValue) object;
        switch (keyValue.getKey()){
            case "0":
                inputCategory = keyValue.getValue();
                break;

            case "2":
                inputDriver = keyValue.getValue();
                break;
        }
    }


    private void callServer_getTypes() {
        // The spinner shows its loader until finishLoading is called in one of the callbacks
        // below.
        category = new MySpinnerNotFound(this,0,findViewById(R.id.relativeLayoutSpinner), findViewById(R.id.progressBarSpinner), findViewById(R.id.textViewSpinner), getString(R.string.text_user_license_professional_add_category));
        category.addObserver(this);
        category.startLoading();

        ApiUserLicenseProfessionalInterface service = AppController.getRetrofitBusiness().create(ApiUserLicenseProfessionalInterface.class);
        // Asks for the category list with the value "professional" alongside the token and
        // language from MyUtil.
        rx.Observable<ArrayList<KeyValue>> observable = service.category(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),"professional", MyUtil.getLanguage());
        // Network work runs on the IO scheduler and results come back on the main thread, which
        // the spinner and toast calls need.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load ends the loader with an empty list and tells the user.
                        e.printStackTrace();
                        category.setItems(new ArrayList<>());
                        category.finishLoading();
                        Toast.makeText(UserLicenseProfessionalAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> item) {
                        MyUtil.print(item.toString());
                        category.setItems(item);
                        category.finishLoading();
                    }
                });
    }

    private void callServer_getDrivers() {
        driver = new MySpinnerNotFound(this, 2,findViewById(R.id.relativeLayoutDriver), findViewById(R.id.progressBarDriver), findViewById(R.id.textViewDriver), getString(R.string.text_user_license_professional_add_driver));
        driver.addObserver(this);
        driver.startLoading();

        ApiUserDriverInterface service = AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class);
        rx.Observable<ArrayList<KeyValue>> observable = service.list(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),MyUtil.getLanguage());
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure the driver spinner is emptied and its loader stopped, as with
                    // categories, and the server error is shown.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        driver.setItems(new ArrayList<>());
                        driver.finishLoading();
                        Toast.makeText(UserLicenseProfessionalAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> item) {
                        MyUtil.print(item.toString());
                        // An empty driver list still fills the spinner, but the user sees a
                        // warning toast first.
                        if (item.size() == 0)
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_drivers), Toast.LENGTH_SHORT).show();
                        driver.setItems(item);
                        driver.finishLoading();
                    }
                });
    }

    private void callServer_save() {
        MyUtil.hideKeyboard(this);
        JsonObject jsonObject = new JsonObject();
        JsonObject licenseObject = new JsonObject();

        // The stored day/month/year order is reversed into year-month-day; with "07" at index 0
        // and "01" at index 1, the value is the year followed by -01-07.
        licenseObject.addProperty("date", dateInput[2] + "-" + dateInput[1] + "-" + dateInput[0]);
        licenseObject.addProperty("code", editTextLicenseCode.getText().toString());
        licenseObject.addProperty("points", editTextPoints.getText().toString());
        licenseObject.addProperty("license_category_id", inputCategory);
        licenseObject.addProperty("driver_id", inputDriver);

        jsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObject.addProperty("locale", MyUtil.getLanguage());
        jsonObject.add("professional_license",licenseObject);

        // The dialog is shown before the request starts and is dismissed in onCompleted or
        // onError.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_user_license_add));

        // send data
        ApiUserLicenseProfessionalInterface service = AppController.getRetrofitBusiness().create(ApiUserLicenseProfessionalInterface.class);
        rx.Observable<Void> observable = service.save(jsonObject);
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserLicenseProfessionalAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void item) {
                        // Success is reported from onNext, and finish closes the form; onCompleted
                        // then removes the progress dialog.
                        Toast.makeText(UserLicenseProfessionalAddActivity.this, getString(R.string.toast_user_license_add_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    private void setDate() {
        // set up date
        dateInput = MyUtil.getTodayDateArray();
        textInputLayoutDate.setHint(getString(R.string.text_expiry_date));
        editTextDate.setText(dateInput[0]+"/"+dateInput[1]+"/"+dateInput[2]);
        // A null key listener stops typing, so the field changes only through the picker opened on
        // click.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(view -> {
            DatePickerDialog.OnDateSetListener listener = (view1, year, monthOfYear, dayOfMonth) -> {
                // Each part is left-padded to two digits; for example, day 7 becomes "07" and day
                // 12 stays "12".
                if (dayOfMonth < 10)
                    dateInput[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateInput[0] = String.valueOf(dayOfMonth);

                // The picker counts months from 0, so 0 is stored as "01" and 11 as "12".
                monthOfYear++;
                if(monthOfYear < 10)
                    dateInput[1] = "0" + String.valueOf(monthOfYear);
                else
                    dateInput[1] = String.valueOf(monthOfYear);

                // Only years below 10 gain a leading zero; four-digit years pass through
                // unchanged.
                if(year < 10)
                    dateInput[2] = "0" + String.valueOf(year);
                else
                    dateInput[2] = String.valueOf(year);

                editTextDate.setText(dateInput[0]+"/"+dateInput[1]+"/"+dateInput[2]);
            };
            DatePickerDialog dialog;
            // When MyUtil.isBrokenSamsungDevice() returns true, the picker uses the Holo light
            // dialog theme; otherwise it uses the default theme.
            if(MyUtil.isBrokenSamsungDevice()) {
                // The picker opens on the stored date. Year and day are parsed back, and the month
                // is lowered by one to match the picker's zero-based months, so "01" opens at
                // month 0.
                dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, listener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1])-1, Integer.parseInt(dateInput[0]));
            }
            else {
                dialog = new DatePickerDialog(this, listener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1])-1, Integer.parseInt(dateInput[0]));
            }
            dialog.show();
        });
    }
}
