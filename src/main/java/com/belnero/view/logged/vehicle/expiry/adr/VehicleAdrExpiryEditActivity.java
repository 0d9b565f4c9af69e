/*
 * Lets the user change an existing ADR expiry. setItem takes the selected record from
 * AppController and uses it to fill dateInput, the note field and inputType. The spinner then
 * loads the types and the date field is wired to a picker. The order in onCreate matters, because
 * setDate reads dateInput and the type callbacks read item, and setItem sets both. A new spinner
 * choice reaches inputType through update. save sends the date, type id and note under
 * "adr_expiry" to the edit call, keyed by the session vehicle id and the item id.
 */
package com.belnero.view.logged.vehicle.expiry.adr;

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
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleAdrExpiry;
import com.belnero.network.vehicle.ApiVehicleAdrExpiryInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class VehicleAdrExpiryEditActivity extends AppCompatActivity implements Observer {

    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.editTextNote)
    EditText editTextNote;
    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;

    // A new spinner is built in callServer_getTypes, and this activity observes it, so choices
    // arrive in update.
    private MySpinnerNotFound expiryType;
    private ProgressDialog progressDialog;

    // item selected
    private VehicleAdrExpiry item;

    // user input
    private String inputType;
    // Day, month and year strings, parsed from item.date in setItem and later overwritten by the
    // picker.
    private String[] dateInput;

    // Makes the same type request as the add screen. Both outcomes also set the spinner title to
    // the stored type's name, so the current type still shows when loading fails and the list is
    // empty.
    private void callServer_getTypes() {
        expiryType = new MySpinnerNotFound(this, 0,
                findViewById(R.id.relativeLayoutSpinner), findViewById(R.id.progressBarSpinner), findViewById(R.id.textViewSpinner),
                getString(R.string.text_vehicle_expiry_type));
        expiryType.addObserver(this);
        expiryType.startLoading();

        ApiVehicleAdrExpiryInterface apiService = AppController.getRetrofitBusiness().create(ApiVehicleAdrExpiryInterface.class);
        rx.Observable<ArrayList<KeyValue>> call = apiService.types(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                "vehicle_adr", MyUtil.getLanguage());
        // The request runs on the io scheduler and delivers on the main thread, where the
        // callbacks update the spinner and show toasts.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        expiryType.setItems(new ArrayList<>());
                        expiryType.setTextViewTitle(item.expiryType.name);
                        expiryType.finishLoading();
                        Toast.makeText(VehicleAdrExpiryEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> arrayList) {
                        MyUtil.print(arrayList.toString());
                        expiryType.setItems(arrayList);
                        expiryType.setTextViewTitle(item.expiryType.name);
                        expiryType.finishLoading();
                    }

                });
    }

    // Builds the same body as the add screen. inputType starts as the stored type id, so saving
    // without touching the spinner keeps the type unchanged.
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject parent = new JsonObject();
        JsonObject child = new JsonObject();

        // Reorders to year-month-day, so day "05" and month "03" end in "-03-05" after the year.
        child.addProperty("date", dateInput[2] + "-" + dateInput[1] + "-" + dateInput[0]);
        child.addProperty("expiry_type_id", inputType);
        child.addProperty("note", editTextNote.getText().toString());

        parent.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        parent.addProperty("locale", MyUtil.getLanguage());
        parent.add("adr_expiry", child);

        // show dialog
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        // retrofit
        ApiVehicleAdrExpiryInterface apiService = AppController.getRetrofitBusiness().create(ApiVehicleAdrExpiryInterface.class);
        // The session's vehicle id and item.id together pick the record to update.
        rx.Observable<Void> call = apiService.edit(
                new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                item.id, parent);
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // On success onNext has already called finish, so this only dismisses the
                        // dialog.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleAdrExpiryEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void response) {
                        Toast.makeText(VehicleAdrExpiryEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    // Unlike the add screen, this does not reset dateInput, so the field and the picker open on
    // the stored date that setItem parsed.
    private void setDate() {
        textInputLayoutDate.setHint(getString(R.string.text_expiry_date));
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // With no key listener, only the picker can change the text, which keeps it matching
        // dateInput.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener dateListener =
                    (v1, year, month, dayOfMonth) -> {
                        // zero-pad day, month and year
                        if (dayOfMonth < 10)
                            dateInput[0] = "0" + String.valueOf(dayOfMonth);
                        else
                            dateInput[0] = String.valueOf(dayOfMonth);

                        month = (month + 1); // + 1 because January is zero
                        // For example, picker month 0 becomes 1 and is stored as "01", while 9
                        // becomes 10 and stays "10".
                        if (month < 10)
                            dateInput[1] = "0" + String.valueOf(month);
                        else
                            dateInput[1] = String.valueOf(month);

                        // Only a year below 10 gets a leading zero.
                        if (year < 10)
                            dateInput[2] = "0" + String.valueOf(year);
                        else
                            dateInput[2] = String.valueOf(year);

                        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
                    };
            // - 1 in month because January is zero
            DatePickerDialog dialog;
            // When the device check in MyUtil returns true, the dialog uses the Holo light dialog
            // theme. Both branches convert the stored month back to zero-based, so "10" becomes 9.
            if (MyUtil.isBrokenSamsungDevice()) {
                dialog = new DatePickerDialog(
                        this, android.R.style.Theme_Holo_Light_Dialog, dateListener,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            } else {
                dialog = new DatePickerDialog(
                        this, dateListener,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            }
            dialog.show();
        });
    }

    // Must run before callServer_getTypes and setDate, because both read what it sets.
    private void setItem() {
        item = AppController.getInstance().getCurrentVehicleAdrExpiry();

        // fill the form from the current item
        dateInput = MyUtil.getDateFromStringToArray(item.date);
        // inputType holds the type id as text, the same form that update later stores from the
        // spinner.
        editTextNote.setText(item.note);
        inputType = String.valueOf(item.expiryType.id);
    }

    // This screen reuses the add screen's layout, so the same view ids and bindings apply.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expiry_add);
        ButterKnife.bind(this);

        // The toolbar title comes from the launching intent's "TITLE" extra.
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // setItem runs first so that item and dateInput exist before the next two calls.
        setItem();
        callServer_getTypes();
        setDate();

        // check manage permission
        PermissionController.checkManagePermissionOnView(this,
                new ArrayList<>(Arrays.asList(UserPermission.ADR_BAG)), null, null);
    }

    // The toolbar's home arrow acts as back, and other items get the default handling.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // Tapping the not-found text opens an email with the ADR expiry subject.
    @OnClick(R.id.textViewNotFound)
    public void send() {
        MyUtil.sendEmail(this, getString(R.string.email_subject_vehicle_adr_expiry));
    }

    // Saves the form as it stands, including the stored values that the user did not change.
    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    // get result from spinner
    @Override
    public void update(Observable observable, Object value) {
        // The cast assumes a KeyValue payload. Only key "0" replaces inputType, and other keys
        // leave it unchanged.
        KeyValue item = (KeyValue) value;
        switch (item.getKey()) {
            case "0":
                inputType = item.getValue();
                break;
        }
    }
}
