/*
 * A form that adds an expiry to the session's current vehicle, made of a type, a date and a note.
 * onCreate starts loading the types into a spinner and fills the date with today. The spinner
 * reports a choice through update and a newly created custom type arrives through
 * onCustomExpiryCreated; both store the type id in inputType. Tapping the fab builds a JSON body
 * with the date turned into year-month-day and posts it, closing the screen on success. dateInput
 * holds day, month and year strings shared by the date field, the picker and the request body.
 */
package com.belnero.view.logged.vehicle.expiry.other;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.CustomExpiryContract;
import com.belnero.controller.ExpiryController;
import com.belnero.model.CustomExpiryCost;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.vehicle.ApiVehicleExpiryInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleExpiryAddActivity extends AppCompatActivity implements Observer, CustomExpiryContract {

    @BindView(R.id.editTextDate)    EditText editTextDate;
    @BindView(R.id.editTextNote)    EditText editTextNote;
    @BindView(R.id.textInputLayoutDate) TextInputLayout textInputLayoutDate;

    /**
     * Index 0 is the day, 1 the month counted from 1 and 2 the year; the picker callback pads
     * values below 10 with a leading zero.
     */
    private String[] dateInput;
    /**
     * Id of the chosen expiry type, null until the spinner or a custom type sets it.
     */
    private String inputType;
    private MySpinnerNotFound expiryType;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expiry_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleExpiryAdd));

        callServer_getTypes();
        setDate();
        setListeners();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void callServer_getTypes() {
        // update acts only on items keyed "0", which matches the 0 given to this spinner.
        expiryType = new MySpinnerNotFound(this,
                0, findViewById(R.id.relativeLayoutSpinner),
                findViewById(R.id.progressBarSpinner), findViewById(R.id.textViewSpinner),
                getString(R.string.text_vehicle_expiry_type));
        // The observer is registered before loading starts so selections reach update.
        expiryType.addObserver(this);
        expiryType.startLoading();

        AppController.getRetrofitBusiness()
                .create(ApiVehicleExpiryInterface.class)
                .types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        "vehicle", MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An empty list lets the spinner leave its loading state on failure; a
                        // custom type can still be created through the not-found link.
                        expiryType.setItems(new ArrayList<>());
                        expiryType.finishLoading();
                        Toast.makeText(VehicleExpiryAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> items) {
                        MyUtil.print(items.toString());
                        expiryType.setItems(items);
                        expiryType.finishLoading();
                    }
                });
    }

    private void callServer_save() {
        MyUtil.hideKeyboard(VehicleExpiryAddActivity.this);

        // body
        JsonObject object_date = new JsonObject();
        // Reorders day, month and year into year-month-day, e.g. "DD","MM","YYYY" becomes
        // "YYYY-MM-DD".
        object_date.addProperty("date", dateInput[2] + "-" + dateInput[1] + "-" + dateInput[0]);
        // If no type was chosen, inputType is null and Gson stores the property as JSON null.
        object_date.addProperty("expiry_type_id", inputType);
        object_date.addProperty("note", editTextNote.getText().toString());

        JsonObject jsonObject = new JsonObject();
        // The token and locale go in the body, while the vehicle id is passed separately to save.
        jsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObject.addProperty("locale", MyUtil.getLanguage());
        jsonObject.add("vehicle_expiry", object_date);

        // Kept in a field so the response callbacks can dismiss it.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_expiry_add));
        AppController.getRetrofitBusiness()
                .create(ApiVehicleExpiryInterface.class)
                .save(new SessionManager(getApplicationContext()).getCurrentVehicle().id, jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext on success; onError dismisses the dialog itself
                        // because onCompleted does not follow an error.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleExpiryAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(VehicleExpiryAddActivity.this, getString(R.string.toast_vehicle_expiry_add_done), Toast.LENGTH_SHORT).show();
                        // Success closes the form and returns to the previous screen.
                        finish();
                    }
                });
    }

    private void setDate() {
        dateInput = MyUtil.getTodayDateArray();
        textInputLayoutDate.setHint(getString(R.string.text_expiry_date));
        // The field shows the date as day/month/year.
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // A null key listener stops keyboard edits, so the date changes only through the picker.
        editTextDate.setKeyListener(null);

        editTextDate.setOnClickListener(view -> {
            // date picker dialog
            DatePickerDialog.OnDateSetListener listener = (picker, year, monthOfYear, dayOfMonth) -> {
                // get dates
                if (dayOfMonth < 10)
                    dateInput[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateInput[0] = String.valueOf(dayOfMonth);

                // The picker's month counts from 0, so 1 is added before padding: 0 becomes "01"
                // and 11 becomes "12".
                if ((monthOfYear + 1) < 10)
                    dateInput[1] = "0" + String.valueOf(monthOfYear + 1);
                else
                    dateInput[1] = String.valueOf(monthOfYear + 1);

                if (year < 10)
                    dateInput[2] = "0" + String.valueOf(year);
                else
                    dateInput[2] = String.valueOf(year);

                // print
                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };

            // initialize datePicker
            DatePickerDialog datePickerDialog;
            // Devices flagged by isBrokenSamsungDevice get the Holo light dialog theme. Both
            // branches parse dateInput back to ints and subtract 1 from the month, e.g. "09"
            // becomes 8.
            if (MyUtil.isBrokenSamsungDevice())
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, listener,
                        Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            else
                datePickerDialog = new DatePickerDialog(this, listener,
                        Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));

            // open dialog
            datePickerDialog.show();
        });
    }

    private void setListeners() {

    }

    /**
     * Bound to the fab by the view binding.
     */
    @OnClick(R.id.fab)
    public void save(){
        callServer_save();
    }

    @OnClick(R.id.textViewNotFound)
    public void send(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_expiry);
        // A non-cancelable dialog closes only through Cancel or a valid Submit.
        dialog.setCancelable(false);

        AppCompatEditText editTextName = dialog.findViewById(R.id.editTextName);

        dialog.findViewById(R.id.textViewCancel).setOnClickListener(view -> dialog.dismiss());
        dialog.findViewById(R.id.textViewSubmit).setOnClickListener(view -> {
            // An empty name sets the required-field error and keeps the dialog open.
            if (editTextName.getText().toString().isEmpty()){
                editTextName.setError(getString(R.string.text_required_field));
                editTextName.requestFocus();

            } else {
                // Passes the name and this activity, which implements CustomExpiryContract, to
                // ExpiryController; the dialog closes without waiting for the result.
                ExpiryController.addVehicleExpiry(this, editTextName.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onCustomExpiryCreated(CustomExpiryCost customExpiryCost) {
        Toast.makeText(this, getString(R.string.text_expiry_created, customExpiryCost.name), Toast.LENGTH_SHORT).show();
        // Stores the new type's id and shows its name on the spinner, so a save can use it without
        // a spinner pick.
        inputType = customExpiryCost.getId_toString();
        expiryType.setTextViewTitle(customExpiryCost.name);
    }

    @Override
    public void onError(String message) {
        Toast.makeText(VehicleExpiryAddActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    /** UPDATE DATA */

    @Override
    public void update(Observable observable, Object data) {
        // The key identifies which spinner changed and the value is the chosen type id.
        KeyValue item = ((KeyValue) data);
        switch (item.getKey()){
            case "0":
                inputType = item.getValue();
                break;
        }
    }
}
