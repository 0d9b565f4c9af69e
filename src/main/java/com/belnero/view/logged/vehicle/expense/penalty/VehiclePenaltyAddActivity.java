/*
 * Records a traffic penalty for the vehicle stored as current in SessionManager and uploads it as
 * one multipart request, with an optional image from AddImageActivity's filePath. onCreate binds
 * the views, loads the drivers into a MySpinner, fills the document-type spinner from two parallel
 * resource arrays and sets up three date pickers. The pickers, the driver observer and the spinner
 * listener write to shared fields: three day/month/year arrays, inputDriver and inputImageType.
 * callServer_save reads those fields when the fab is tapped. On success the local image, if there
 * is one, is deleted and the screen closes.
 */
package com.belnero.view.logged.vehicle.expense.penalty;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.component.MySpinner;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.vehicle.ApiVehiclePenaltyInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The java.util.Observer side lets the driver MySpinner report a choice through update().
 */
public class VehiclePenaltyAddActivity extends AddImageActivity implements Observer {

    private ProgressDialog progressDialog;
    /**
     * Index 0 holds the day, index 1 the month (1-based) and index 2 the year, all as strings. The
     * picker callbacks pad the day and month to two digits. The text fields and the request join
     * them as day/month/year.
     */
    private String[] dateStart, datePayedAt, dateEnd;
    /**
     * Set by update() and null until then. While it is null, no driver part is sent.
     */
    private String inputDriver;
    private MySpinner drivers;
    /**
     * The two arrays are parallel: one spinner position gives both the label shown and the value
     * sent.
     */
    private String[] imageType_toDisplay, imageTypes_value;
    /**
     * This document type is sent only when an image is attached.
     */
    private String inputImageType;
    @BindView(R.id.editTextDateOne)
    EditText editTextDateOne;
    @BindView(R.id.editTextDateTwo)
    EditText editTextDateTwo;
    @BindView(R.id.checkedTextViewPayed)
    CheckedTextView checkedTextViewPayed;
    @BindView(R.id.editTextCode)
    EditText editTextCode;
    @BindView(R.id.editTextPlace)
    EditText editTextPlace;
    @BindView(R.id.editTextViolation)
    EditText editTextViolation;
    @BindView(R.id.editTextCost)
    EditText editTextCost;
    @BindView(R.id.editTextNote)
    EditText editTextNote;
    @BindView(R.id.spinnerImageType)
    Spinner spinnerImageType;
    @BindView(R.id.textInputLayoutDateOne)
    TextInputLayout textInputLayoutDateOne;
    @BindView(R.id.textInputLayoutDateTwo)
    TextInputLayout textInputLayoutDateTwo;
    @BindView(R.id.linearLayoutDate)
    View linearLayoutPayedAtDate;
    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutPayedAtDate;
    @BindView(R.id.editTextDate)
    EditText editTextPayedAtDate;

    /**
     * Builds the driver spinner from views in the layout, registers this activity as its observer
     * and shows the loading state before the request. Both result paths must therefore call
     * finishLoading.
     */
    private void callServer_getDrivers() {
        drivers = new MySpinner(this, 0, findViewById(R.id.relativeLayoutSpinner), findViewById(R.id.progressBarSpinner), findViewById(R.id.editTextInput), findViewById(R.id.textInputLayout), getString(R.string.text_user_ride_driver));
        drivers.addObserver(this);

        drivers.startLoading();
        // The request runs on the io scheduler and its callbacks run on the main thread, which the
        // Toasts and spinner updates need.
        AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class).list(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The spinner is reached through getDrivers, which reads the field at callback
                // time.
                e.printStackTrace();
                Toast.makeText(VehiclePenaltyAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                // On failure the spinner gets an empty list and ends loading, so it leaves the
                // busy state with nothing to pick.
                getDrivers(VehiclePenaltyAddActivity.this).setItems(new ArrayList<>());
                getDrivers(VehiclePenaltyAddActivity.this).finishLoading();
            }

            @Override
            public void onNext(ArrayList<KeyValue> keyValues) {

                MyUtil.print(keyValues.toString());

                // An empty list still goes to setItems below. The toast only tells the user that
                // no drivers exist.
                if (keyValues.size() == 0) {

                    Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_drivers), Toast.LENGTH_SHORT).show();
                }

                getDrivers(VehiclePenaltyAddActivity.this).setItems(keyValues);
                getDrivers(VehiclePenaltyAddActivity.this).finishLoading();
            }
        });
    }

    private void callServer_save() {
        // The keyboard is hidden before the progress dialog appears.
        MyUtil.hideKeyboard(this);

        // Each date array becomes day/month/year text. For example, {"05","03",y} becomes "05/03/"
        // followed by y.
        RequestBody rb_dateStart = RequestBody.create(MediaType.parse("text/plain"), dateStart[0] + "/" + dateStart[1] + "/" + dateStart[2]);
        RequestBody rb_dateEnd = RequestBody.create(MediaType.parse("text/plain"), dateEnd[0] + "/" + dateEnd[1] + "/" + dateEnd[2]);
        RequestBody rb_place = RequestBody.create(MediaType.parse("text/plain"), editTextPlace.getText().toString());
        RequestBody rb_code = RequestBody.create(MediaType.parse("text/plain"), editTextCode.getText().toString());
        RequestBody rb_violation = RequestBody.create(MediaType.parse("text/plain"), editTextViolation.getText().toString());
        RequestBody rb_cost = RequestBody.create(MediaType.parse("text/plain"), editTextCost.getText().toString());
        RequestBody rb_note = RequestBody.create(MediaType.parse("text/plain"), editTextNote.getText().toString());
        // Concatenating the boolean with "" gives the text "true" or "false".
        RequestBody rb_payed = RequestBody.create(MediaType.parse("text/plain"), checkedTextViewPayed.isChecked() + "");
        // The paid-at date is sent only while the paid box is checked; otherwise this part is
        // null. The driver part below is null in the same way when no driver was chosen.
        RequestBody rb_payed_at = checkedTextViewPayed.isChecked() ?
                RequestBody.create(MediaType.parse("text/plain"), datePayedAt[0] + "/" + datePayedAt[1] + "/" + datePayedAt[2]) : null;
        RequestBody rb_driver_id = inputDriver != null ? RequestBody.create(MediaType.parse("text/plain"), inputDriver) : null;
        // This stays null unless an image is attached, so the type and the file are sent together
        // or not at all.
        RequestBody rb_document_type = null;

        MultipartBody.Part mpb_image = null;
        File file = null;
        // When filePath is null no file part is built and mpb_image stays null.
        if (filePath != null) {
            file = new File(filePath);

            // Called on the folder that holds the image, before the upload is built.
            MyUtil.createNoMediaFile(file.getParent());

            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The form field name places the file as the first document of the penalty.
            mpb_image = MultipartBody.Part.createFormData("vehicle_penalty[documents_attributes][0][file]", file.getName(), requestFile);
            rb_document_type = RequestBody.create(MediaType.parse("text/plain"), inputImageType);
        }

        // The dialog is stored in a field so the callbacks can dismiss it through
        // getProgressDialog.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_penalty_add));

        // This final copy gives the anonymous observer access to the file so it can delete it
        // after upload.
        final File finalFile = file;
        // The penalty goes to the vehicle the session marks as current. getCurrentVehicle() must
        // return a vehicle here, or dereferencing .id fails.
        int vehicle_id = new SessionManager(getApplicationContext()).getCurrentVehicle().id;
        AppController.getRetrofitBusiness().create(ApiVehiclePenaltyInterface.class).saveWithImage(
                vehicle_id, mpb_image, rb_dateStart, rb_dateEnd, rb_place,
                rb_code, rb_violation, rb_cost, rb_note, rb_payed, rb_driver_id, rb_document_type, rb_payed_at, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {

                    // On success, onCompleted runs after onNext, so the dialog is dismissed after
                    // finish() has been requested. On failure, onError dismisses it instead.
                    @Override
                    public void onCompleted() {
                        getProgressDialog(VehiclePenaltyAddActivity.this).dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error the screen stays open with its inputs intact.
                        Toast.makeText(VehiclePenaltyAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        getProgressDialog(VehiclePenaltyAddActivity.this).dismiss();
                    }

                    @Override
                    public void onNext(Void response) {
                        Toast.makeText(VehiclePenaltyAddActivity.this, getString(R.string.toast_vehicle_penalty_add_done), Toast.LENGTH_SHORT).show();
                        // The local image is deleted only after the server accepts the upload.
                        // After an error it is kept.
                        if (filePath != null) {
                            finalFile.delete();
                        }
                        finish();
                    }
                });
    }

    /**
     * Sets all three dates to today and blocks typing in their fields. Tapping a field opens a
     * picker that starts at the field's current date and writes the chosen date back into both the
     * array and the field.
     */
    private void setDate() {
        dateStart = MyUtil.getTodayDateArray();
        dateEnd = MyUtil.getTodayDateArray();
        datePayedAt = MyUtil.getTodayDateArray();

        textInputLayoutDateOne.setHint(getString(R.string.text_penalty_date));
        textInputLayoutDateTwo.setHint(getString(R.string.text_penalty_notify_date));
        textInputLayoutPayedAtDate.setHint(getString(R.string.text_penalty_payed_at_date));

        editTextDateOne.setText(dateStart[0] + "/" + dateStart[1] + "/" + dateStart[2]);
        // A null key listener blocks keyboard input, so the text changes only through the picker.
        editTextDateOne.setKeyListener(null);

        editTextDateTwo.setText(dateEnd[0] + "/" + dateEnd[1] + "/" + dateEnd[2]);
        editTextDateTwo.setKeyListener(null);

        editTextPayedAtDate.setText(datePayedAt[0] + "/" + datePayedAt[1] + "/" + datePayedAt[2]);
        editTextPayedAtDate.setKeyListener(null);

        editTextDateOne.setOnClickListener(v -> {

            DatePickerDialog.OnDateSetListener dateS = (datePicker, year, monthOfYear, dayOfMonth) -> {

                // Values below 10 get a leading zero. For example, dayOfMonth 5 and monthOfYear 2
                // give "05" and "03".
                if (dayOfMonth < 10)
                    dateStart[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateStart[0] = String.valueOf(dayOfMonth);

                // DatePicker months run from 0 to 11, so one is added before storing. The
                // constructors below subtract it again.
                monthOfYear++;
                if (monthOfYear < 10)
                    dateStart[1] = "0" + String.valueOf(monthOfYear);
                else
                    dateStart[1] = String.valueOf(monthOfYear);

                // Years below 10 are padded the same way; year 7 becomes "07".
                if (year < 10)
                    dateStart[2] = "0" + String.valueOf(year);
                else
                    dateStart[2] = String.valueOf(year);

                editTextDateOne.setText(dateStart[0] + "/" + dateStart[1] + "/" + dateStart[2]);
            };

            DatePickerDialog datePickerDialog;
            // When MyUtil.isBrokenSamsungDevice() returns true, the dialog uses the Holo light
            // dialog theme; otherwise it uses the default theme.
            if (MyUtil.isBrokenSamsungDevice()) {

                // The arguments are year, 0-based month and day, parsed back from the array. Each
                // entry must therefore parse as an integer.
                datePickerDialog = new DatePickerDialog(
                        this, android.R.style.Theme_Holo_Light_Dialog, dateS, Integer
                        .parseInt(dateStart[2]), Integer.parseInt(dateStart[1]) - 1, Integer
                        .parseInt(dateStart[0]));
            }
            else {
                datePickerDialog = new DatePickerDialog(
                        this, dateS, Integer
                        .parseInt(dateStart[2]), Integer.parseInt(dateStart[1]) - 1, Integer
                        .parseInt(dateStart[0]));
            }

            datePickerDialog.show();
        });

        // Same steps as the first field, applied to dateEnd and the second field.
        editTextDateTwo.setOnClickListener(v -> {

            DatePickerDialog.OnDateSetListener dateS = (datePicker, year, monthOfYear, dayOfMonth) -> {

                if (dayOfMonth < 10)
                    dateEnd[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateEnd[0] = String.valueOf(dayOfMonth);

                monthOfYear++;
                if (monthOfYear < 10)
                    dateEnd[1] = "0" + String.valueOf(monthOfYear);
                else
                    dateEnd[1] = String.valueOf(monthOfYear);

                if (year < 10)
                    dateEnd[2] = "0" + String.valueOf(year);
                else
                    dateEnd[2] = String.valueOf(year);

                editTextDateTwo.setText(dateEnd[0] + "/" + dateEnd[1] + "/" + dateEnd[2]);
            };

            DatePickerDialog datePickerDialog;
            if (MyUtil.isBrokenSamsungDevice()) {

                datePickerDialog = new DatePickerDialog(
                        this, android.R.style.Theme_Holo_Light_Dialog, dateS, Integer
                        .parseInt(dateEnd[2]), Integer.parseInt(dateEnd[1]) - 1, Integer
                        .parseInt(dateEnd[0]));
            }
            else {
                datePickerDialog = new DatePickerDialog(
                        this, dateS, Integer
                        .parseInt(dateEnd[2]), Integer.parseInt(dateEnd[1]) - 1, Integer
                        .parseInt(dateEnd[0]));
            }

            datePickerDialog.show();
        });

        // Same steps applied to datePayedAt, with one extra rule: the latest selectable date is
        // the current time.
        editTextPayedAtDate.setOnClickListener(v -> {

            DatePickerDialog.OnDateSetListener dateS = (datePicker, year, monthOfYear, dayOfMonth) -> {

                if (dayOfMonth < 10)
                    datePayedAt[0] = "0" + String.valueOf(dayOfMonth);
                else
                    datePayedAt[0] = String.valueOf(dayOfMonth);

                monthOfYear++;
                if (monthOfYear < 10)
                    datePayedAt[1] = "0" + String.valueOf(monthOfYear);
                else
                    datePayedAt[1] = String.valueOf(monthOfYear);

                if (year < 10)
                    datePayedAt[2] = "0" + String.valueOf(year);
                else
                    datePayedAt[2] = String.valueOf(year);

                editTextPayedAtDate.setText(datePayedAt[0] + "/" + datePayedAt[1] + "/" + datePayedAt[2]);
            };

            DatePickerDialog dpd;
            if (MyUtil.isBrokenSamsungDevice()) {

                dpd = new DatePickerDialog(
                        this, android.R.style.Theme_Holo_Light_Dialog, dateS, Integer
                        .parseInt(datePayedAt[2]), Integer.parseInt(datePayedAt[1]) - 1, Integer
                        .parseInt(datePayedAt[0]));
            }
            else {
                dpd = new DatePickerDialog(
                        this, dateS, Integer
                        .parseInt(datePayedAt[2]), Integer.parseInt(datePayedAt[1]) - 1, Integer
                        .parseInt(datePayedAt[0]));
            }

            // The paid-at date cannot be after now. The other two pickers have no such limit.
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            dpd.show();
        });
    }

    /**
     * These static accessors are how the anonymous callbacks reach the activity's fields.
     */
    public static MySpinner getDrivers(VehiclePenaltyAddActivity v) {
        return v.drivers;
    }

    public static String[] getImageTypesValue(VehiclePenaltyAddActivity v) {
        return v.imageTypes_value;
    }

    public static ProgressDialog getProgressDialog(VehiclePenaltyAddActivity v) {
        return v.progressDialog;
    }

    public static void setInputImageType(VehiclePenaltyAddActivity v, String inputImageType) {
        v.inputImageType = inputImageType;
    }

    /**
     * Fills the spinner from local resources without a request, so its progress bar is hidden at
     * the end.
     */
    private void setImageSpinner() {

        imageType_toDisplay = getResources().getStringArray(R.array.penalty_type_toDisplay);
        imageTypes_value = getResources().getStringArray(R.array.penalty_type_value);

        // This holds the first display label until a selection event replaces it with a value from
        // imageTypes_value.
        inputImageType = imageType_toDisplay[0];

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, imageType_toDisplay);
        spinnerImageType.setAdapter(spinnerArrayAdapter);

        spinnerImageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected position indexes the value array, so the two resource arrays need
                // the same length and order. For example, position 2 stores imageTypes_value[2].
                setInputImageType(VehiclePenaltyAddActivity.this, getImageTypesValue(VehiclePenaltyAddActivity.this)[position]);
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        findViewById(R.id.progressBarImageType).setVisibility(View.GONE);
    }

    @OnClick({R.id.checkedTextViewPayed})
    public void checkFree() {
        // CheckedTextView does not flip its own state on click, so it is flipped here. The paid-at
        // date row is visible only while the box is checked, which matches when callServer_save
        // sends that date.
        if (checkedTextViewPayed.isChecked()) {
            checkedTextViewPayed.setChecked(false);
            linearLayoutPayedAtDate.setVisibility(View.GONE);
        } else {
            checkedTextViewPayed.setChecked(true);
            linearLayoutPayedAtDate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_penalty_add);
        // Binding must follow setContentView and come before the calls below, which use the bound
        // fields.
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehiclePenaltyAdd));

        // The layout must already be set, because the spinner's views are found with findViewById.
        callServer_getDrivers();

        setImageSpinner();

        setDate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's home button behaves like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fab)
    public void save() {
        // Every tap sends a new request; no field here blocks a second save while one is running.
        callServer_save();
    }

    @Override
    public void update(Observable observable, Object o) {
        // Every notification argument is cast to KeyValue. Only key "0" sets the driver; any other
        // key is ignored.
        KeyValue keyValue = (KeyValue) o;
        switch (keyValue.getKey()) {
            case "0":
                inputDriver = keyValue.getValue();
                break;
        }
    }
}
