/*
 * Lets the user edit an existing vehicle penalty and send the changes to the server. onCreate
 * binds the views and loads the penalty held by AppController into the form and three date arrays.
 * It then starts the driver list request and wires the date pickers, so setItem must run before
 * both. The date arrays and inputDriver are shared state: the pickers, the driver spinner (through
 * update) and the form write to them, and callServer_save reads them with the text fields to build
 * the JSON body. A successful save closes the screen; a failed one leaves it open with a toast.
 */
package com.belnero.view.logged.vehicle.expense.penalty;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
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
import com.belnero.model.component.MySpinner;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehiclePenalty;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.vehicle.ApiVehiclePenaltyInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements java.util.Observer so the driver spinner can report the chosen driver to update as a
 * KeyValue.
 */
public class VehiclePenaltyEditActivity extends AppCompatActivity implements Observer {

    /**
     * Day, month (1-based) and year of the taken date as strings at indexes 0, 1 and 2. After a
     * picker choice, day and month are two digits, e.g. {"05","03","2023"}.
     */
    private String[] dateStart;
    /**
     * Same layout as dateStart, for the notification date.
     */
    private String[] dateEnd;
    /**
     * Same layout, for the payment date; it starts as today unless the penalty already has a
     * payment date.
     */
    private String[] datePayedAt;
    /**
     * Driver id sent as driver_id; it starts from the penalty and is replaced when the spinner
     * reports a choice.
     */
    private String inputDriver;
    private VehiclePenalty item;
    private MySpinner drivers;
    /**
     * Shown for the save request and dismissed by its callbacks.
     */
    private ProgressDialog progressDialog;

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
     * Sets the hints, shows each date as day/month/year and opens a picker when a field is tapped.
     * Clearing the key listener stops typing, so each field changes only through its picker and
     * always matches its array.
     */
    private void setDate() {

        textInputLayoutDateOne.setHint(getString(R.string.text_penalty_date));
        textInputLayoutDateTwo.setHint(getString(R.string.text_penalty_notify_date));
        textInputLayoutPayedAtDate.setHint(getString(R.string.text_penalty_payed_at_date));

        editTextDateOne.setText(dateStart[0] + "/" + dateStart[1] + "/" + dateStart[2]);
        editTextDateOne.setKeyListener(null);
        editTextDateOne.setOnClickListener(view -> {
            // The picker passes a 0-based month, so 1 is added. For example, 5 March 2023 arrives
            // as (2023, 2, 5), becomes {"05","03","2023"} and is shown as 05/03/2023.
            DatePickerDialog.OnDateSetListener listener = (view2, yearSelected, monthStarted, dayStarted) -> {

                if (dayStarted < 10) {
                    dateStart[0] = ("0" + String.valueOf(dayStarted));
                } else {
                    dateStart[0] = (String.valueOf(dayStarted));
                }
                if (monthStarted + 1 < 10) {
                    dateStart[1] = ("0" + String.valueOf(monthStarted + 1));
                } else {
                    dateStart[1] = (String.valueOf(monthStarted + 1));
                }
                if (yearSelected < 10) {
                    dateStart[2] = ("0" + String.valueOf(yearSelected));
                } else {
                    dateStart[2] = (String.valueOf(yearSelected));
                }

                editTextDateOne.setText(dateStart[0] + "/" + dateStart[1] + "/" + dateStart[2]);
            };
            DatePickerDialog dpd;
            // Both branches open the picker on the stored date, with the month taken back down by
            // one; the first only adds the Holo light dialog theme. The arrays must hold digit
            // strings, since Integer.parseInt throws NumberFormatException on anything else.
            if (MyUtil.isBrokenSamsungDevice()) {
                dpd = new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog,
                        listener,
                        Integer.parseInt(dateStart[2]),
                        Integer.parseInt(dateStart[1]) - 1,
                        Integer.parseInt(dateStart[0]));
            } else {
                dpd = new DatePickerDialog(this,
                        listener,
                        Integer.parseInt(dateStart[2]),
                        Integer.parseInt(dateStart[1]) - 1,
                        Integer.parseInt(dateStart[0]));
            }
            dpd.show();
        });

        editTextDateTwo.setText(dateEnd[0] + "/" + dateEnd[1] + "/" + dateEnd[2]);
        editTextDateTwo.setKeyListener(null);
        editTextDateTwo.setOnClickListener(view -> {
                    // Same conversion as for the taken date, writing into dateEnd.
                    DatePickerDialog.OnDateSetListener listener = (view2,
                                                                   yearSelected,
                                                                   monthStarted,
                                                                   dayStarted) -> {

                        if (dayStarted < 10) {
                            dateEnd[0] = ("0" + String.valueOf(dayStarted));
                        } else {
                            dateEnd[0] = (String.valueOf(dayStarted));
                        }
                        if (monthStarted + 1 < 10) {
                            dateEnd[1] = ("0" + String.valueOf(monthStarted + 1));
                        } else {
                            dateEnd[1] = (String.valueOf(monthStarted + 1));
                        }
                        if (yearSelected < 10) {
                            dateEnd[2] = ("0" + String.valueOf(yearSelected));
                        } else {
                            dateEnd[2] = (String.valueOf(yearSelected));
                        }

                        editTextDateTwo.setText(dateEnd[0] + "/" + dateEnd[1] + "/" + dateEnd[2]);
                    };

                    DatePickerDialog dpd;
                    if (MyUtil.isBrokenSamsungDevice()) {
                        dpd = new DatePickerDialog(this,
                                android.R.style.Theme_Holo_Light_Dialog,
                                listener,
                                Integer.parseInt(dateEnd[2]),
                                Integer.parseInt(dateEnd[1]) - 1,
                                Integer.parseInt(dateEnd[0]));
                    } else {
                        dpd = new DatePickerDialog(this,
                                listener,
                                Integer.parseInt(dateEnd[2]),
                                Integer.parseInt(dateEnd[1]) - 1,
                                Integer.parseInt(dateEnd[0]));
                    }
                    dpd.show();
                }
        );

        editTextPayedAtDate.setText(datePayedAt[0] + "/" + datePayedAt[1] + "/" + datePayedAt[2]);
        editTextPayedAtDate.setKeyListener(null);
        editTextPayedAtDate.setOnClickListener(view -> {
            // Same conversion, writing into datePayedAt.
            DatePickerDialog.OnDateSetListener listener = (view2, yearSelected, monthStarted, dayStarted) -> {

                if (dayStarted < 10) {
                    datePayedAt[0] = ("0" + String.valueOf(dayStarted));
                } else {
                    datePayedAt[0] = (String.valueOf(dayStarted));
                }
                if (monthStarted + 1 < 10) {
                    datePayedAt[1] = ("0" + String.valueOf(monthStarted + 1));
                } else {
                    datePayedAt[1] = (String.valueOf(monthStarted + 1));
                }
                if (yearSelected < 10) {
                    datePayedAt[2] = ("0" + String.valueOf(yearSelected));
                } else {
                    datePayedAt[2] = (String.valueOf(yearSelected));
                }

                editTextPayedAtDate.setText(datePayedAt[0] + "/" + datePayedAt[1] + "/" + datePayedAt[2]);
            };

            DatePickerDialog dpd;
            if (MyUtil.isBrokenSamsungDevice()) {
                dpd = new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog,
                        listener,
                        Integer.parseInt(datePayedAt[2]),
                        Integer.parseInt(datePayedAt[1]) - 1,
                        Integer.parseInt(datePayedAt[0]));
            } else {
                dpd = new DatePickerDialog(this,
                        listener,
                        Integer.parseInt(datePayedAt[2]),
                        Integer.parseInt(datePayedAt[1]) - 1,
                        Integer.parseInt(datePayedAt[0]));
            }
            // Only the payment picker is capped, at the current time, so no future payment date
            // can be picked; the other two dates have no limit.
            dpd.getDatePicker().setMaxDate(new Date().getTime());
            dpd.show();
        });
    }


    /**
     * Copies the penalty chosen elsewhere, read from AppController, into the arrays and form
     * fields; the views must already be bound.
     */
    private void setItem() {
        item = AppController.getInstance().getCurrentVehiclePenalty();
        dateStart = MyUtil.getDateFromStringToArray(item.takenDate);
        dateEnd = MyUtil.getDateFromStringToArray(item.notificationDate);

        // Today is the fallback so the payment picker has a valid start even for an unpaid
        // penalty. The stored date replaces it, and the section is made visible, only when the
        // penalty is paid and has a payment date.
        datePayedAt = MyUtil.getTodayDateArray();
        if (item.payed && item.payedAt != null) {
            datePayedAt = MyUtil.getDateFromStringToArray(item.payedAt);
            linearLayoutPayedAtDate.setVisibility(View.VISIBLE);
        }

        editTextPlace.setText(item.place);
        editTextCode.setText(item.penaltyCode);
        editTextViolation.setText(item.violationCode);
        editTextCost.setText(item.getCost());
        editTextNote.setText(item.note);
        checkedTextViewPayed.setChecked(item.payed);

        // Kept so the driver list callback can put this driver's name on the spinner once the list
        // arrives.
        inputDriver = item.getDriverId();
    }

    @OnClick(R.id.checkedTextViewPayed)
    public void checkFree() {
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

        // Uses the add-penalty layout; its image capture section is hidden below.
        setContentView(R.layout.activity_penalty_add);

        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        findViewById(R.id.linearLayoutCaptureImageRoot).setVisibility(View.GONE);

        // Order matters: setItem needs the bound views, the driver callback reads inputDriver, and
        // setDate reads the arrays that setItem fills.
        setItem();

        callServer_getDrivers();

        setDate();

        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_PENALTY)), null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow acts as back and closes the screen without saving.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    @Override
    public void update(Observable observable, Object arg) {
        // arg must be a KeyValue or the cast throws. Only key "0" is handled, storing its value as
        // the driver id; other keys are ignored.
        KeyValue object = (KeyValue) arg;
        switch (object.getKey()) {
            case "0":
                this.inputDriver = object.getValue();
                break;
        }
    }

    private void callServer_getDrivers() {
        // Builds the driver spinner on the layout's spinner views, registers this activity as its
        // observer and shows loading. Drivers are then fetched on an IO thread and handled on the
        // main thread.
        drivers = new MySpinner(this,
                0,
                findViewById(R.id.relativeLayoutSpinner),
                findViewById(R.id.progressBarSpinner),
                findViewById(R.id.editTextInput),
                findViewById(R.id.textInputLayout),
                getString(R.string.text_user_ride_driver));

        drivers.addObserver(this);
        drivers.startLoading();

        AppController.getRetrofitBusiness()
                .create(ApiUserDriverInterface.class)
                .list(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the spinner still gets an empty list and leaves the loading
                        // state, so the form stays usable without a driver choice.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(),
                                MyUtil.getErrorFromServer(getApplicationContext(), e),
                                Toast.LENGTH_SHORT).show();
                        drivers.setItems(new ArrayList<>());
                        drivers.finishLoading();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> list) {
                        MyUtil.print(list.toString());
                        // An empty list only shows a warning; the spinner is still filled and
                        // finished below.
                        if (list.size() == 0) {
                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.toast_empty_drivers),
                                    Toast.LENGTH_SHORT).show();
                        }
                        // When a key matches inputDriver, ignoring case, that driver's name
                        // becomes the spinner title. If several match, the last one wins; with no
                        // match the title is not set here.
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getKey().equalsIgnoreCase(inputDriver)) {
                                drivers.setTextViewTitle(list.get(i).getValue());
                            }
                        }
                        drivers.setItems(list);
                        drivers.finishLoading();
                    }
                });
    }

    private void callServer_save() {
        // Builds the request from the current form and arrays, then sends the edit for the
        // session's current vehicle and this penalty's id.
        MyUtil.hideKeyboard(this);

        // Create JsonObject
        JsonObject jsonObjectMain = new JsonObject();
        JsonObject jsonObject = new JsonObject();
        // Add json params
        if (checkedTextViewPayed.isChecked()) {
            jsonObject.addProperty("payed_at",
                    datePayedAt[0] + "/" + datePayedAt[1] + "/" + datePayedAt[2]);
        } else {
            jsonObject.addProperty("payed_at", "");
        }
        jsonObject.addProperty("taken_date", dateStart[0] + "/" + dateStart[1] + "/" + dateStart[2]);
        jsonObject.addProperty("notification_date", dateEnd[0] + "/" + dateEnd[1] + "/" + dateEnd[2]);
        jsonObject.addProperty("place", editTextPlace.getText().toString());
        jsonObject.addProperty("penalty_code", editTextCode.getText().toString());
        jsonObject.addProperty("violation_code", editTextViolation.getText().toString());
        jsonObject.addProperty("cost", editTextCost.getText().toString());
        jsonObject.addProperty("note", editTextNote.getText().toString());
        jsonObject.addProperty("payed", checkedTextViewPayed.isChecked());
        jsonObject.addProperty("driver_id", inputDriver);

        // The outer object carries the token and locale, with the penalty fields nested under
        // vehicle_penalty.
        jsonObjectMain.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObjectMain.addProperty("locale", MyUtil.getLanguage());
        jsonObjectMain.add("vehicle_penalty", jsonObject);

        // Invoke the retrofit
        progressDialog = MyUtil.createAndShowDialog(this,
                getString(R.string.progress_dialog_edit));
        // The dialog is shown before subscribing, so it covers the whole request until onCompleted
        // or onError dismisses it.
        AppController.getRetrofitBusiness().create(ApiVehiclePenaltyInterface.class)
                .edit(new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        item.id,
                        jsonObjectMain)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog closes and the screen stays open with the form
                        // intact, so the user can try again.
                        Toast.makeText(VehiclePenaltyEditActivity.this,
                                MyUtil.getErrorFromServer(
                                        VehiclePenaltyEditActivity.this.getApplicationContext(), e),
                                Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void object) {
                        // Success shows a toast and closes the screen.
                        Toast.makeText(VehiclePenaltyEditActivity.this,
                                getString(R.string.toast_edit_done),
                                Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}
