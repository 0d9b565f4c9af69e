/*
 * Lets the user change an existing tyre service record of the current vehicle and send the changes
 * to the server. onCreate fills the form from the record held by AppController. setSpinners and
 * setDate then feed the season, position, replacement and date choices back into the input fields,
 * and the vendor comes back from VendorCategoriesActivity through onActivityResult. The three
 * spinners report selections through update, which tells them apart by the number each was created
 * with. save sends the fields through Retrofit with RxJava and closes the screen on success, and
 * onDestroy cancels a pending request and closes the progress dialog.
 */
package com.belnero.view.logged.vehicle.maintenance.tyre;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleTyreService;
import com.belnero.network.vehicle.ApiVehicleTyreServiceInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.user.vendor.VendorCategoriesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleTyreServiceEditActivity extends AppCompatActivity implements Observer {

    private ProgressDialog progressDialog;

    private Subscription saveSubscription;

    /**
     * These hold the server values of the chosen season, position and replacement. setItem seeds
     * them from the record, and update replaces them when a spinner choice changes.
     */
    private String inputType, inputPosition, inputStatus;
    /**
     * This is the vendor id sent as vendor_id. setItem overwrites it from the record, and after
     * that it changes only when the vendor picker returns both an id and a name.
     */
    private String inputVendor = "";

    /**
     * Three zero-padded strings in the order day, month, year, as the date picker listener writes
     * them. They are shown joined by slashes and sent joined by dashes.
     */
    private String[] dateInput;

    private VehicleTyreService item;

    private ArrayList<KeyValue> types, positions, status;

    /**
     * Parallel resource arrays: at each index the _toDisplay entry is the label and the matching
     * _value entry is what the server stores.
     */
    private String[] type_toDisplay, tyre_value, position_toDisplay, position_value, status_toDisplay, status_value;

    private MySpinnerNotFound tyreType, tyrePosition, tyreStatus;

    @BindView(R.id.textInputLayoutDate) TextInputLayout textInputLayoutDate;

    @BindView(R.id.editTextDate) EditText editTextDate;

    @BindView(R.id.editTextCost) EditText editTextCost;

    @BindView(R.id.editTextVehicleKms) EditText editTextVehicleKms;
    @BindView(R.id.editTextNote) EditText editTextNote;
    @BindView(R.id.editTextInputVendor) EditText editTextInputVendor;

    /**
     * Reads every field at the moment of saving, so the body carries the latest spinner, date and
     * vendor choices. The record goes nested under tyre_service next to the access token and
     * locale. The request is addressed by the current vehicle's id and the edited record's id.
     */
    private void callServer_save() {

        MyUtil.hideKeyboard(VehicleTyreServiceEditActivity.this);

        JsonObject jobject = new JsonObject();
        JsonObject tyreServiceObject = new JsonObject();

        tyreServiceObject.addProperty("season", inputType);
        tyreServiceObject.addProperty("position", inputPosition);
        tyreServiceObject.addProperty("replacement", inputStatus);
        tyreServiceObject.addProperty("km", editTextVehicleKms.getText().toString());
        // For example, parts "05" and "03" followed by the year are sent as 05-03-year.
        tyreServiceObject.addProperty("date", dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
        tyreServiceObject.addProperty("cost", editTextCost.getText().toString());
        tyreServiceObject.addProperty("note", editTextNote.getText().toString());
        tyreServiceObject.addProperty("vendor_id", inputVendor);

        jobject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jobject.addProperty("locale", MyUtil.getLanguage());
        jobject.add("tyre_service", tyreServiceObject);

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        // The request runs on the IO scheduler and its callbacks run on the main thread, where
        // they can touch the dialog and views. The subscription is kept so onDestroy can cancel
        // it.
        saveSubscription = AppController.getRetrofitBusiness()
                .create(ApiVehicleTyreServiceInterface.class)
                .edit((new SessionManager(getApplicationContext())).getCurrentVehicle().id, item.id, jobject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // Called after onNext, which has already shown the toast and called
                        // finish.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure only the dialog closes and the screen stays open, so the user
                        // can try saving again.
                        Toast.makeText(VehicleTyreServiceEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void response) {

                        Toast.makeText(VehicleTyreServiceEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();

                        // Success closes the screen without setting a result.
                        finish();
                    }
                });


    }


    /**
     * Shows the held date and makes the field open a date picker, which writes the chosen date
     * back into dateInput for the next save.
     */
    private void setDate() {

        textInputLayoutDate.setHint(getString(R.string.text_service_date));

        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);

        // With no key listener the field cannot be typed into, so the date changes only through
        // the picker.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(view -> {

            DatePickerDialog.OnDateSetListener lDateSetListener = (datePicker, year, monthOfYear, dayOfMonth) -> {

                // Pads the day; for example, dayOfMonth 5 becomes "05".
                if (dayOfMonth < 10) {
                    dateInput[0] = "0" + String.valueOf(dayOfMonth);

                } else {
                    dateInput[0] = String.valueOf(dayOfMonth);
                }

                // DatePicker months are zero-based, so monthOfYear 2 is stored as "03".
                if ((monthOfYear + 1) < 10) {

                    dateInput[1] = "0" + String.valueOf(monthOfYear + 1);

                } else {
                    dateInput[1] = String.valueOf(monthOfYear + 1);
                }

                if (year < 10) {

                    dateInput[2] = "0" + String.valueOf(year);

                } else {
                    dateInput[2] = String.valueOf(year);
                }

                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);

            };

            DatePickerDialog lDatePicker;
            // Devices flagged by this check get the Holo light dialog theme; all others get the
            // default theme.
            if (MyUtil.isBrokenSamsungDevice()) {
                // Opens on the held date with the month turned back to zero-based. parseInt
                // requires dateInput to hold digits only.
                lDatePicker = new DatePickerDialog(VehicleTyreServiceEditActivity.this, android.R.style.Theme_Holo_Light_Dialog, lDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            } else {
                lDatePicker = new DatePickerDialog(VehicleTyreServiceEditActivity.this, lDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            }
            lDatePicker.show();
        });

    }

    /**
     * Must run before setSpinners and setDate, because those methods read the input values and
     * dateInput that this method sets.
     */
    private void setItem() {
        item = AppController.getInstance().getCurrentVehicleTyreService();

        // The rest of the class reads the returned array as day, month, year by index.
        dateInput = MyUtil.getDateFromStringToArray_aaaaMMgg(item.date);

        inputType = item.season;
        inputPosition = item.position;
        inputStatus = item.replacement;
        inputVendor = item.getVendorId_toString();

        editTextNote.setText(item.note);
        editTextVehicleKms.setText(item.km);
        editTextCost.setText(item.getCost());
    }

    /**
     * Creates three spinners, each with its own number so that update can tell their notifications
     * apart. Each title is preselected to the label whose server value matches the record.
     */
    private void setSpinners() {

        tyreType = new MySpinnerNotFound(VehicleTyreServiceEditActivity.this, 70, findViewById(R.id.relativeLayoutType), findViewById(R.id.progressBarType), findViewById(R.id.textViewType), getString(R.string.text_vehicle_tyre_service_type));
        tyrePosition = new MySpinnerNotFound(VehicleTyreServiceEditActivity.this, 71, findViewById(R.id.relativeLayoutPosition), findViewById(R.id.progressBarPosition), findViewById(R.id.textViewPosition), getString(R.string.text_vehicle_tyre_service_position));
        tyreStatus = new MySpinnerNotFound(VehicleTyreServiceEditActivity.this, 72, findViewById(R.id.relativeLayoutStatus), findViewById(R.id.progressBarStatus), findViewById(R.id.textViewStatus), getString(R.string.text_vehicle_tyre_service_status));

        tyreType.addObserver(VehicleTyreServiceEditActivity.this);
        tyrePosition.addObserver(VehicleTyreServiceEditActivity.this);
        tyreStatus.addObserver(VehicleTyreServiceEditActivity.this);

        //al solito il primo è per l'utente, il secondo è per il server
        type_toDisplay = getResources().getStringArray(R.array.tyreServiceType_toDisplay);
        tyre_value = getResources().getStringArray(R.array.tyreServiceType_value);

        types = new ArrayList<>();
        // The loop runs over the display array, so each value array needs at least as many entries
        // as its display array.
        for (int i = 0; i < type_toDisplay.length; i++) {

            types.add(new KeyValue(tyre_value[i], type_toDisplay[i]));

            // equalsIgnoreCase returns false for a null inputType, so a missing or unmatched
            // stored value leaves the title unset.
            if (tyre_value[i].equalsIgnoreCase(inputType))
                tyreType.setTextViewTitle(type_toDisplay[i]);
        }

        tyreType.startLoading();
        tyreType.setItems(types);
        tyreType.finishLoading();


        //posizione
        position_toDisplay = getResources().getStringArray(R.array.tyreServicePosition_toDisplay);
        position_value = getResources().getStringArray(R.array.tyreServicePosition_value);
        positions = new ArrayList<>();
        for (int i = 0; i < position_toDisplay.length; i++) {
            positions.add(new KeyValue(position_value[i], position_toDisplay[i]));

            if (position_value[i].equalsIgnoreCase(inputPosition))
                tyrePosition.setTextViewTitle(position_toDisplay[i]);
        }
        tyrePosition.startLoading();
        tyrePosition.setItems(positions);
        tyrePosition.finishLoading();

        //stato
        status_toDisplay = getResources().getStringArray(R.array.tyreServiceStatus_toDisplay);
        status_value = getResources().getStringArray(R.array.tyreServiceStatus_value);
        status = new ArrayList<>();
        for (int i = 0; i < status_toDisplay.length; i++) {
            status.add(new KeyValue(status_value[i], status_toDisplay[i]));
            if (status_value[i].equalsIgnoreCase(inputStatus))
                tyreStatus.setTextViewTitle(status_toDisplay[i]);

        }
        tyreStatus.startLoading();
        tyreStatus.setItems(status);
        tyreStatus.finishLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // 1001 is the request code openVendor uses; results with other codes are only passed to
        // the superclass.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {

                // The vendor changes only when both the id and the name come back; otherwise the
                // previous vendor stays.
                if (intent.getStringExtra("VENDOR_ID") != null && intent.getStringExtra("VENDOR_NAME") != null) {
                    inputVendor = intent.getStringExtra("VENDOR_ID");

                    editTextInputVendor.setText(intent.getStringExtra("VENDOR_NAME"));
                }
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add screen's layout. Its image capture section is hidden below, and save
        // sends no image fields.
        setContentView(R.layout.activity_tyre_service_add);
        // Binding right after setContentView fills the @BindView fields that setItem, setDate and
        // callServer_save read.
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        findViewById(R.id.linearLayoutCaptureImageRoot).setVisibility(View.GONE);

        MyUtil.setHintOnKmOrWorkHours(VehicleTyreServiceEditActivity.this);

        setItem();

        setSpinners();
        setDate();

        editTextInputVendor.setKeyListener(null);
        // The field cannot be typed into. It shows the stored vendor's name and changes only
        // through openVendor.
        editTextInputVendor.setText(item.getVendorName());

        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_TYRE_SERVICE)), null, null);

    }

    @Override
    protected void onDestroy() {
        // Cancels a request still in flight so its callbacks do not toast, dismiss or finish on a
        // destroyed activity. The dialog is also closed if it is still showing.
        if (saveSubscription != null && !saveSubscription.isUnsubscribed()) {
            saveSubscription.unsubscribe();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    //disattiva la back location ed esci.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home arrow behaves like the back button.
            case android.R.id.home:
                // app icon in action bar clicked; go home
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.editTextInputVendor)
    public void openVendor() {

        // Passes CALLED_FROM_INNER_CLASS as true and request code 1001, which onActivityResult
        // matches.
        startActivityForResult(new Intent(this, VendorCategoriesActivity.class).putExtra("CALLED_FROM_INNER_CLASS", true), 1001);

    }

    @OnClick(R.id.fab)
    public void save() {

        callServer_save();


    }

    @Override
    public void update(Observable observable, Object o) {

        // The spinners notify with a KeyValue. The cases below match its key against the spinner
        // numbers from setSpinners and take its value as the chosen server value.
        KeyValue kv = (KeyValue) o;

        MyUtil.print(getApplicationContext(), "Cliccato il: " + kv);

        // Keys other than 70, 71 and 72 match no case and change nothing.
        switch (kv.getKey()) {
            //type
            case "70":
                inputType = kv.getValue();
                break;
            //position
            case "71":
                inputPosition = kv.getValue();
                break;
            //status
            case "72":
                inputStatus = kv.getValue();
                break;
        }
    }

}
