/*
 * Edits an existing professional license, the one held as current by AppController, using the same
 * layout as the add form. Creation starts the category and driver loads. When the category list
 * arrives, the form fields, the chosen ids and dateInput are filled from that license, and only
 * then is the date field set up. Spinner choices arrive through update, and the floating button
 * sends the form to the edit endpoint for the license's id, closing the screen on success.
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
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.UserLicenseProfessional;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.user.ApiUserLicenseProfessionalInterface;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserLicenseProfessionalEditActivity extends AppCompatActivity implements Observer {

    /**
     * The license being edited, read from AppController in onCreate; its id selects the record to
     * update and its fields seed the form.
     */
    private UserLicenseProfessional item;

    // element
    @BindView(R.id.editTextDate)              EditText editTextDate;
    @BindView(R.id.editTextLicenseCode)       EditText editTextLicenseCode;
    @BindView(R.id.editTextPoints)            EditText editTextPoints;
    @BindView(R.id.textInputLayoutDate)       TextInputLayout textInputLayoutDate;

    // spinner
    private MySpinnerNotFound category;
    /**
     * Becomes the license's own category id once setItem runs; a spinner pick overwrites it
     * through update.
     */
    private String inputCategory;

    private MySpinnerNotFound driver;
    /**
     * Becomes the license's own driver id once setItem runs; a spinner pick overwrites it through
     * update.
     */
    private String inputDriver;

    private ProgressDialog progressDialog;

    // data
    private String[] dateInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares its layout with the add screen, so the same view ids are bound.
        setContentView(R.layout.activity_license_professional_add);
        ButterKnife.bind(this);
        // The toolbar title comes from the "TITLE" intent extra set by the caller.
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // Must be read before the loads below, whose callbacks read its names and ids.
        item = AppController.getInstance().getCurrentUserLicenseProfessional();

        callServer_getTypes();
        callServer_getDrivers();

        // Runs the manage-permission check for the professional license permission on this view,
        // passing null for the last two arguments.
        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(new String[]{UserPermission.PROFESSIONAL_LICENSE})),null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The toolbar up arrow closes the screen like back, discarding edits.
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
     * Same key routing as the add screen: "0" sets the category and "2" sets the driver, and any
     * other key is ignored.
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
        category = new MySpinnerNotFound(this,0,findViewById(R.id.relativeLayoutSpinner), findViewById(R.id.progressBarSpinner), findViewById(R.id.textViewSpinner), getString(R.string.text_user_license_professional_add_category));
        category.addObserver(this);
        category.startLoading();

        ApiUserLicenseProfessionalInterface service = AppController.getRetrofitBusiness().create(ApiUserLicenseProfessionalInterface.class);
        rx.Observable<ArrayList<KeyValue>> observable = service.category(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),"professional", MyUtil.getLanguage());
        // The request runs on the IO scheduler; the callbacks run on the main thread because they
        // touch views.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        category.setItems(new ArrayList<>());
                        category.finishLoading();
                        Toast.makeText(UserLicenseProfessionalEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> item) {
                        MyUtil.print(item.toString());
                        category.setItems(item);
                        // The spinner title shows the license's current category name instead of
                        // the generic prompt.
                        category.setTextViewTitle(UserLicenseProfessionalEditActivity.this.item.licenseCategory.name);
                        category.finishLoading();
                        // The form is filled only on this success path; the onError path does not
                        // call setItem.
                        setItem();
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

                    @Override
                    public void onError(Throwable e) {
                        // A failed driver load empties the spinner, stops its loader and shows the
                        // server error.
                        e.printStackTrace();
                        driver.setItems(new ArrayList<>());
                        driver.finishLoading();
                        Toast.makeText(UserLicenseProfessionalEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> item) {
                        MyUtil.print(item.toString());
                        // An empty driver list still fills the spinner, after a warning toast.
                        if (item.size() == 0)
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_drivers), Toast.LENGTH_SHORT).show();
                        driver.setItems(item);
                        // Shows the license's current driver name as the spinner title.
                        driver.setTextViewTitle(UserLicenseProfessionalEditActivity.this.item.driverName);
                        driver.finishLoading();
                    }
                });
    }

    /**
     * Copies the license into the form and into the selected ids; the ids become strings because
     * update stores spinner values as strings.
     */
    private void setItem() {
        // Converts the stored date text into the day, month and year array that setDate and
        // callServer_save index.
        dateInput = MyUtil.getDateFromStringToArray_aaaaMMgg(item.date);
        editTextLicenseCode.setText(item.code);
        editTextPoints.setText(item.points);
        inputCategory = String.valueOf(item.licenseCategoryId);
        inputDriver = String.valueOf(item.driverId);

        // setDate reads dateInput, so it must run after the array is set above.
        setDate();
    }

    private void callServer_save() {
        MyUtil.hideKeyboard(this);
        JsonObject jsonObject = new JsonObject();
        JsonObject licenseObject = new JsonObject();

        // Reverses day/month/year into year-month-day; "07" at index 0 and "01" at index 1 give
        // the year followed by -01-07.
        licenseObject.addProperty("date", dateInput[2] + "-" + dateInput[1] + "-" + dateInput[0]);
        licenseObject.addProperty("code", editTextLicenseCode.getText().toString());
        licenseObject.addProperty("points", editTextPoints.getText().toString());
        licenseObject.addProperty("license_category_id", inputCategory);
        licenseObject.addProperty("driver_id", inputDriver);

        jsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObject.addProperty("locale", MyUtil.getLanguage());
        jsonObject.add("professional_license",licenseObject);

        // Shown before the request and dismissed in onCompleted or onError.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        // send data
        ApiUserLicenseProfessionalInterface service = AppController.getRetrofitBusiness().create(ApiUserLicenseProfessionalInterface.class);
        // Unlike the add screen, the request targets the existing record through item.id.
        rx.Observable<Void> observable = service.edit(item.id,jsonObject);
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
                        Toast.makeText(UserLicenseProfessionalEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(),e),Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void item) {
                        // Success is reported here and the screen closes; onCompleted then
                        // dismisses the dialog.
                        Toast.makeText(UserLicenseProfessionalEditActivity.this, getString(R.string.toast_edit_done),Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    private void setDate() {
        // set up date
        textInputLayoutDate.setHint(getString(R.string.text_expiry_date));
        editTextDate.setText(dateInput[0]+"/"+dateInput[1]+"/"+dateInput[2]);
        // A null key listener stops typing, so the date changes only through the picker.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(view -> {
            DatePickerDialog.OnDateSetListener listener = (view1, year, monthOfYear, dayOfMonth) -> {
                // Each part is padded to two digits; for example, day 3 becomes "03".
                if (dayOfMonth < 10)
                    dateInput[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateInput[0] = String.valueOf(dayOfMonth);

                // The picker's months start at 0, so the value is raised by one before it is
                // stored; 0 becomes "01".
                monthOfYear++;
                if(monthOfYear < 10)
                    dateInput[1] = "0" + String.valueOf(monthOfYear);
                else
                    dateInput[1] = String.valueOf(monthOfYear);

                if(year < 10)
                    dateInput[2] = "0" + String.valueOf(year);
                else
                    dateInput[2] = String.valueOf(year);

                editTextDate.setText(dateInput[0]+"/"+dateInput[1]+"/"+dateInput[2]);
            };
            DatePickerDialog dialog;
            // Uses the Holo light dialog theme when MyUtil.isBrokenSamsungDevice() returns true,
            // and the default theme otherwise.
            if(MyUtil.isBrokenSamsungDevice()) {
                // Opens on the stored date, with the month lowered by one for the picker; "12"
                // opens at month 11.
                dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, listener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1])-1, Integer.parseInt(dateInput[0]));
            }
            else {
                dialog = new DatePickerDialog(this, listener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1])-1, Integer.parseInt(dateInput[0]));
            }
            dialog.show();
        });
    }
}
