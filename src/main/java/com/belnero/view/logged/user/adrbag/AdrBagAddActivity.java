/*
 * Screen for creating an adr_bag record. It loads vehicle and driver choices from the server into
 * two MySpinner widgets and takes a start and end date-time plus optional expiry dates, then posts
 * them all as one JSON request. Spinner selections come back through the Observer update()
 * callback and are kept in vehicleId and driverId. Start and end values live in string arrays that
 * the picker listeners overwrite. After each pick, updateDateAndTimeLabels() keeps the end from
 * falling before the start, redraws the fields and rebuilds the four picker dialogs. save() reads
 * whatever these arrays and ids hold at that moment.
 */
package com.belnero.view.logged.user.adrbag;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.text.format.DateFormat;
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
import com.belnero.model.component.MySpinner;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.user.ApiAdrBagInterface;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.vehicle.ApiVehicleInterface;
import com.belnero.util.MyDateUtil;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AdrBagAddActivity extends AppCompatActivity implements Observer {

    @BindView(R.id.editTextDateOne) EditText editTextDateStart;
    @BindView(R.id.editTextDateTwo) EditText editTextDateEnd;
    @BindView(R.id.editTextTimeOne) EditText editTextTimeStart;
    @BindView(R.id.editTextTimeTwo) EditText editTextTimeEnd;

    public DatePickerDialog startDateDialog;
    public DatePickerDialog endDateDialog;
    public TimePickerDialog startTimeDialog;
    public TimePickerDialog endTimeDialog;

    /**
     * startDateTime and endDateTime are recomputed from the part arrays after every pick.
     * minStartDate is the earliest date the start picker allows.
     */
    public Date startDateTime;
    public Date endDateTime;
    public Date minStartDate;

    public MySpinner vehicleSpinner;
    public MySpinner driverSpinner;

    public String vehicleId;
    public String driverId;

    /**
     * Date arrays hold the day at index 0, the month (1 to 12) at 1 and the year at 2. Time arrays
     * hold the hour at 0 and the minute at 1. The picker listeners write into these same arrays,
     * storing day, month, hour and minute zero-padded.
     */
    public String[] startDateParts;
    public String[] endDateParts;
    public String[] startTimeParts;
    public String[] endTimeParts;

    /**
     * Each expiry array is written in place by getDate(). expiryDates groups them as indexes 0 to
     * 4 in the order battery, filter, medical pack, eyes bottle, other, and getDate() and
     * callServer_save() both use that order.
     */
    public String[] batteryExpiryDate;
    public String[] filterExpiryDate;
    public String[] medicalPackExpiryDate;
    public String[] eyesBottleExpiryDate;
    public String[] otherExpiryDate;
    /**
     * One flag per expiryDates index. A flag turns true once the user picks a date for that entry,
     * and only flagged entries are sent.
     */
    public Boolean[] expiryChecked;
    public String[][] expiryDates;
    /**
     * Index into expiryDates that the currently open expiry picker writes to.
     */
    public int selectedExpiryIndex = 0;
    @BindView(R.id.textInputLayoutDateOne) TextInputLayout textInputLayoutDateStart;
    @BindView(R.id.textInputLayoutDateTwo) TextInputLayout textInputLayoutDateEnd;

    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adr_bag_add);

        // Binding must happen before setDateAndTime(), which writes to the bound fields and text
        // input layouts.
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_AdrBagAddActivity));

        // Both list requests run asynchronously, so the spinners can still be loading after
        // onCreate returns.
        callServer_getVehicles();
        callServer_getDrivers();
        // setDateAndTime() must run before setDate(), because setDate() stores the startDateParts
        // and endDateParts arrays in expiryDates and would otherwise store nulls.
        setDateAndTime();
        setDate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like the back key.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The date and time fields take no typed input, so tapping them is the only way to change
     * them. Each tap opens the dialog last built by updateDatePicker(), preset to the current
     * values.
     */
    @OnClick(R.id.editTextDateOne)
    public void openDateStart() {
        startDateDialog.show();
    }

    @OnClick(R.id.editTextDateTwo)
    public void openDateEnd() {
        endDateDialog.show();
    }

    @OnClick(R.id.editTextTimeOne)
    public void openTimeStart() {
        startTimeDialog.show();
    }

    @OnClick(R.id.editTextTimeTwo)
    public void openTimeEnd() {
        endTimeDialog.show();
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any key other than the two below is ignored, and a later selection overwrites the
        // earlier id.
        KeyValue keyValue = (KeyValue) data;
        String type = keyValue.getKey();

        // "2" is the vehicle spinner, "4" the driver spinner
        switch (type) {
            case "2":
                vehicleId = keyValue.getValue();
                break;
            case "4":
                driverId = keyValue.getValue();
                break;
        }
    }

    /**
     * CALL SERVER UTIL
     */
    private void callServer_getVehicles() {
        // The 2 passed here is the same value as the "2" case in update(), which is how a vehicle
        // selection reaches vehicleId.
        vehicleSpinner = new MySpinner(this, 2,
                findViewById(R.id.relativeLayoutSpinnerVehicle),
                findViewById(R.id.progressBarSpinnerVehicle),
                findViewById(R.id.editTextInputVehicle),
                findViewById(R.id.textInputLayoutVehicle),
                getString(R.string.text_vehicle_assigned));
        vehicleSpinner.addObserver(this);

        // The spinner stays in its loading state until finishLoading() runs in onNext or onError.
        vehicleSpinner.startLoading();
        rx.Observable<ArrayList<KeyValue>> observable = AppController
                .getRetrofitBusiness()
                .create(ApiVehicleInterface.class)
                .list(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage());
        // The request runs on the io scheduler and the callbacks run on the main thread, so the
        // toasts and spinner updates below happen on the UI thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(AdrBagAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        // On failure the spinner still gets an empty list and leaves its loading
                        // state, so the rest of the form stays usable.
                        vehicleSpinner.setItems(new ArrayList<>());
                        vehicleSpinner.finishLoading();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> items) {
                        MyUtil.print(items.toString());
                        // An empty list triggers a toast but is still set on the spinner.
                        if (items.size() == 0) Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_vehicles), Toast.LENGTH_SHORT).show();
                        vehicleSpinner.setItems(items);
                        vehicleSpinner.finishLoading();
                    }
                });
    }
    private void callServer_getDrivers() {
        // The 4 passed here is the same value as the "4" case in update(), which routes a driver
        // selection into driverId.
        driverSpinner = new MySpinner(this, 4,
                findViewById(R.id.relativeLayoutSpinnerDriver),
                findViewById(R.id.progressBarSpinnerDriver),
                findViewById(R.id.editTextInputDriver),
                findViewById(R.id.textInputLayoutDriver),
                getString(R.string.text_user_ride_driver_assigned));
        driverSpinner.addObserver(this);

        driverSpinner.startLoading();
        rx.Observable<ArrayList<KeyValue>> observable = AppController
                .getRetrofitBusiness()
                .create(ApiUserDriverInterface.class)
                .list(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(AdrBagAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        // Same failure handling as for vehicles: an empty list, then loading ends.
                        driverSpinner.setItems(new ArrayList<>());
                        driverSpinner.finishLoading();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> items) {
                        MyUtil.print(items.toString());
                        if (items.size() == 0) Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_drivers), Toast.LENGTH_SHORT).show();
                        driverSpinner.setItems(items);
                        driverSpinner.finishLoading();
                    }
                });
    }
    private void callServer_save() {
        MyUtil.hideKeyboard(this);
        // The body nests the record under adr_bag, next to single_access_token and locale at the
        // top level.
        JsonObject jsonObject = new JsonObject();
        JsonObject adrBagJsonObject = new JsonObject();
        adrBagJsonObject.addProperty("vehicle_id", vehicleId);
        adrBagJsonObject.addProperty("driver_id", driverId);
        // date_from joins the start parts as day-month-year, then hour:minute with the seconds
        // fixed at 00. For example, day 05, month 03, hour 07 and minute 30 give "05-03-yyyy
        // 07:30:00".
        adrBagJsonObject.addProperty("date_from", startDateParts[0] + "-" + startDateParts[1] + "-" + startDateParts[2] +
                " " + startTimeParts[0] + ":" + startTimeParts[1] + ":00");
        adrBagJsonObject.addProperty("date_to", endDateParts[0] + "-" + endDateParts[1] + "-" + endDateParts[2] +
                " " + endTimeParts[0] + ":" + endTimeParts[1] + ":00");
        // Each expiry field is sent only if getDate() set its flag. The parts are joined in
        // reverse stored order, year-month-day, so day 05 and month 03 give "yyyy-03-05".
        if(expiryChecked[0]) adrBagJsonObject.addProperty("battery_expiry", expiryDates[0][2] + "-" + expiryDates[0][1] + "-" + expiryDates[0][0]);
        if(expiryChecked[1]) adrBagJsonObject.addProperty("filter_expiry", expiryDates[1][2] + "-" + expiryDates[1][1] + "-" + expiryDates[1][0]);
        if(expiryChecked[2]) adrBagJsonObject.addProperty("medical_pack_expiry", expiryDates[2][2] + "-" + expiryDates[2][1] + "-" + expiryDates[2][0]);
        if(expiryChecked[3]) adrBagJsonObject.addProperty("eyes_bottle_expiry", expiryDates[3][2] + "-" + expiryDates[3][1] + "-" + expiryDates[3][0]);
        if(expiryChecked[4]) adrBagJsonObject.addProperty("other_expiry", expiryDates[4][2] + "-" + expiryDates[4][1] + "-" + expiryDates[4][0]);
        jsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObject.addProperty("locale", MyUtil.getLanguage());
        jsonObject.add("adr_bag", adrBagJsonObject);

        // The dialog is held in a field so the callbacks can dismiss it.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_adr_bag_add));
        rx.Observable<Void> observable = AppController
                .getRetrofitBusiness()
                .create(ApiAdrBagInterface.class)
                .save(jsonObject);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed when the request completes. onError dismisses it
                        // separately after showing the server message.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(AdrBagAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void response) {
                        // A confirming toast is shown, then finish() closes the screen.
                        Toast.makeText(AdrBagAddActivity.this, getString(R.string.toast_adr_bag_add_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * UTIL
     */
    private void setDate() {
        // Each expiry starts at today's date so its picker opens on today, but none is sent until
        // the user picks one.
        batteryExpiryDate = MyUtil.getTodayDateArray();
        filterExpiryDate = MyUtil.getTodayDateArray();
        medicalPackExpiryDate = MyUtil.getTodayDateArray();
        eyesBottleExpiryDate = MyUtil.getTodayDateArray();
        otherExpiryDate = MyUtil.getTodayDateArray();
        // The first five entries line up with the expiryChecked flags and the getDate() indexes.
        // Entries 5 and 6 hold the start and end part arrays that exist when this runs.
        expiryDates = new String[][] {batteryExpiryDate, filterExpiryDate, medicalPackExpiryDate, eyesBottleExpiryDate, otherExpiryDate, startDateParts, endDateParts};
        // All flags start false, so a save made without any expiry picks sends no expiry fields.
        expiryChecked = new Boolean[] {false, false, false, false, false, false, false};
    }
    private void setDateAndTime() {
        // Start and end both begin at the current date and time, so the initial range has zero
        // length.
        startDateParts = MyUtil.getTodayDateArray();
        endDateParts = MyUtil.getTodayDateArray();
        startTimeParts = MyUtil.getNowTimeArray();
        endTimeParts = MyUtil.getNowTimeArray();
        // minStartDate is set only here, so the start picker can never go earlier than the moment
        // the screen was set up.
        minStartDate = MyDateUtil.getDateFromArray(startDateParts, startTimeParts);
        startDateTime = MyDateUtil.getDateFromArray(startDateParts, startTimeParts);
        endDateTime = MyDateUtil.getDateFromArray(endDateParts, endTimeParts);

        // updateDatePicker() parses the part arrays, minStartDate and startDateTime, so all of
        // them must be set above first.
        updateDatePicker();

        textInputLayoutDateStart.setHint(getString(R.string.text_start_date_time));
        textInputLayoutDateEnd.setHint(getString(R.string.text_end_date_time));
        editTextDateStart.setText(startDateParts[0] + "/" + startDateParts[1] + "/" + startDateParts[2]);
        // A null key listener stops typing into the field, so its value comes only from the
        // picker.
        editTextDateStart.setKeyListener(null);
        editTextDateEnd.setText(endDateParts[0] + "/" + endDateParts[1] + "/" + endDateParts[2]);
        editTextDateEnd.setKeyListener(null);
        editTextTimeStart.setText(startTimeParts[0] + ":" + startTimeParts[1]);
        editTextTimeStart.setKeyListener(null);
        editTextTimeEnd.setText(endTimeParts[0] + ":" + endTimeParts[1]);
        editTextTimeEnd.setKeyListener(null);
    }
    /**
     * Each picker listener calls this after writing its new parts.
     */
    private void updateDateAndTimeLabels() {
        startDateTime = MyDateUtil.getDateFromArray(startDateParts, startTimeParts);
        endDateTime = MyDateUtil.getDateFromArray(endDateParts, endTimeParts);
        // If the new start is later than the end, the end is set equal to the start. For example,
        // with start 10:00 and end 09:30 on the same day, the end becomes 10:00. An end equal to
        // the start is kept as is.
        if (startDateTime.after(endDateTime)) {
            // Copies are taken so later edits to the start arrays do not also change the end.
            endDateParts = Arrays.copyOf(startDateParts, startDateParts.length);
            endTimeParts = Arrays.copyOf(startTimeParts, startTimeParts.length);
            editTextDateEnd.setText(endDateParts[0] + "/" + endDateParts[1] + "/" + endDateParts[2]);
            editTextTimeEnd.setText(endTimeParts[0] + ":" + endTimeParts[1]);
            endDateTime = MyDateUtil.getDateFromArray(endDateParts, endTimeParts);
        }
        // All four fields are rewritten because either pair may have changed.
        editTextDateStart.setText(startDateParts[0] + "/" + startDateParts[1] + "/" + startDateParts[2]);
        editTextTimeStart.setText(startTimeParts[0] + ":" + startTimeParts[1]);
        editTextDateEnd.setText(endDateParts[0] + "/" + endDateParts[1] + "/" + endDateParts[2]);
        editTextTimeEnd.setText(endTimeParts[0] + ":" + endTimeParts[1]);
        // The dialogs are rebuilt so they open on the new values and the end date minimum follows
        // the new start.
        updateDatePicker();
    }

    /**
     * The view's resource entry name picks which of the five expiry entries to edit. A name not
     * listed leaves selectedExpiryIndex at its previous value. A new listener and dialog are made
     * on every call.
     */
    public void getDate(View textView) {
        String caseString = getResources().getResourceEntryName(textView.getId());

        switch (caseString) {
            case "editTextBatteryExpiry":
                selectedExpiryIndex = 0;
                break;
            case "editTextFilterExpiry":
                selectedExpiryIndex = 1;
                break;
            case "editTextMedicalPackExpiry":
                selectedExpiryIndex = 2;
                break;
            case "editTextEyesBottleExpiry":
                selectedExpiryIndex = 3;
                break;
            case "editTextOtherExpiry":
                selectedExpiryIndex = 4;
                break;
        }

        // DatePicker months are zero-based, so one is added before padding. Day 5 with month index
        // 2 is stored as "05" and "03". The field then shows day/month/year, and the flag marks
        // the entry to be sent.
        DatePickerDialog.OnDateSetListener dateSetListener = (DatePickerDialog.OnDateSetListener) (view, year, month, day) -> {
            if (day < 10) {
                expiryDates[selectedExpiryIndex][0] = "0" + String.valueOf(day);
            } else {
                expiryDates[selectedExpiryIndex][0] = String.valueOf(day);
            }
            if (month + 1 < 10) {
                expiryDates[selectedExpiryIndex][1] = "0" + String.valueOf((month + 1));
            } else {
                expiryDates[selectedExpiryIndex][1] = String.valueOf((month + 1));
            }
            if (year < 10) {
                expiryDates[selectedExpiryIndex][2] = "0" + String.valueOf(year);
            } else {
                expiryDates[selectedExpiryIndex][2] = String.valueOf(year);
            }
            ((EditText) textView).setText(expiryDates[selectedExpiryIndex][0] + "/" + expiryDates[selectedExpiryIndex][1] + "/" + expiryDates[selectedExpiryIndex][2]);
            expiryChecked[selectedExpiryIndex] = true;
        };
        DatePickerDialog startDateDialog;
        // When the device check in MyUtil returns true, the dialog uses the Holo light dialog
        // theme; otherwise it uses the default. Either way it opens on the entry's stored date,
        // with the month turned back to zero-based.
        if (MyUtil.isBrokenSamsungDevice()) {
            startDateDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, dateSetListener, Integer.parseInt(expiryDates[selectedExpiryIndex][2]), Integer.parseInt(expiryDates[selectedExpiryIndex][1]) - 1, Integer.parseInt(expiryDates[selectedExpiryIndex][0]));
        } else {
            startDateDialog = new DatePickerDialog(this, dateSetListener, Integer.parseInt(expiryDates[selectedExpiryIndex][2]), Integer.parseInt(expiryDates[selectedExpiryIndex][1]) - 1, Integer.parseInt(expiryDates[selectedExpiryIndex][0]));
        }
        startDateDialog.show();
    }

    /**
     * Rebuilds all four dialogs from the current part arrays, since each dialog opens on the
     * values it was created with. The start date cannot go below minStartDate, and the end date
     * cannot go below startDateTime's day. The time dialogs have no limit and follow the device's
     * 12 or 24 hour setting.
     */
    public void updateDatePicker() {
        if (MyUtil.isBrokenSamsungDevice()) {
            startDateDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, startDateListener, Integer.parseInt(startDateParts[2]), Integer.parseInt(startDateParts[1]) - 1, Integer.parseInt(startDateParts[0]));
        } else {
            startDateDialog = new DatePickerDialog(this, startDateListener, Integer.parseInt(startDateParts[2]), Integer.parseInt(startDateParts[1]) - 1, Integer.parseInt(startDateParts[0]));
        }
        startDateDialog.getDatePicker().setMinDate(minStartDate.getTime());
        if (MyUtil.isBrokenSamsungDevice()) {
            endDateDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, endDateListener, Integer.parseInt(endDateParts[2]), Integer.parseInt(endDateParts[1]) - 1, Integer.parseInt(endDateParts[0]));
        } else {
            endDateDialog = new DatePickerDialog(this, endDateListener, Integer.parseInt(endDateParts[2]), Integer.parseInt(endDateParts[1]) - 1, Integer.parseInt(endDateParts[0]));
        }
        endDateDialog.getDatePicker().setMinDate(startDateTime.getTime());
        if (MyUtil.isBrokenSamsungDevice()) {
            startTimeDialog = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, startTimeListener, Integer.parseInt(startTimeParts[0]), Integer.parseInt(startTimeParts[1]), DateFormat.is24HourFormat(this));
        } else {
            startTimeDialog = new TimePickerDialog(this, startTimeListener, Integer.parseInt(startTimeParts[0]), Integer.parseInt(startTimeParts[1]), DateFormat.is24HourFormat(this));
        }
        if (MyUtil.isBrokenSamsungDevice()) {
            endTimeDialog = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, endTimeListener, Integer.parseInt(endTimeParts[0]), Integer.parseInt(endTimeParts[1]), DateFormat.is24HourFormat(this));
        } else {
            endTimeDialog = new TimePickerDialog(this, endTimeListener, Integer.parseInt(endTimeParts[0]), Integer.parseInt(endTimeParts[1]), DateFormat.is24HourFormat(this));
        }
    }

    /**
     * Stores the picked start date in place in startDateParts, padding day and month to two
     * digits, then refreshes everything through updateDateAndTimeLabels().
     */
    public DatePickerDialog.OnDateSetListener startDateListener = (DatePickerDialog.OnDateSetListener) (view, year, month, day) -> {
        if (day < 10) {
            startDateParts[0] = "0" + String.valueOf(day);
        } else {
            startDateParts[0] = String.valueOf(day);
        }
        if (month + 1 < 10) {
            startDateParts[1] = "0" + String.valueOf((month + 1));
        } else {
            startDateParts[1] = String.valueOf((month + 1));
        }
        if (year < 10) {
            startDateParts[2] = "0" + String.valueOf(year);
        } else {
            startDateParts[2] = String.valueOf(year);
        }
        updateDateAndTimeLabels();
    };
    /**
     * Same as startDateListener but for the end date. The refresh afterwards moves the end up to
     * the start if it now falls before it.
     */
    public DatePickerDialog.OnDateSetListener endDateListener = (DatePickerDialog.OnDateSetListener) (view, year, month, day) -> {
        if (day < 10) {
            endDateParts[0] = "0" + String.valueOf(day);
        } else {
            endDateParts[0] = String.valueOf(day);
        }
        if (month + 1 < 10) {
            endDateParts[1] = "0" + String.valueOf((month + 1));
        } else {
            endDateParts[1] = String.valueOf((month + 1));
        }
        if (year < 10) {
            endDateParts[2] = "0" + String.valueOf(year);
        } else {
            endDateParts[2] = String.valueOf(year);
        }
        updateDateAndTimeLabels();
    };
    /**
     * Hours and minutes from 0 to 9 get a leading zero, so hour 7 and minute 0 become "07" and
     * "00", while 13 and 45 stay as they are.
     */
    public TimePickerDialog.OnTimeSetListener startTimeListener = (TimePickerDialog.OnTimeSetListener) (view, hourOfDay, minute) -> {
        if ((hourOfDay >= 1 && hourOfDay <= 9) || hourOfDay == 0) {
            startTimeParts[0] = "0" + hourOfDay;
        } else {
            startTimeParts[0] = "" + hourOfDay;
        }
        if ((minute >= 1 && minute <= 9) || minute == 0) {
            startTimeParts[1] = "0" + minute;
        } else {
            startTimeParts[1] = "" + minute;
        }
        updateDateAndTimeLabels();
    };
    /**
     * Same padding for the end time. updateDateAndTimeLabels() then moves the end to the start if
     * the new end is earlier.
     */
    public TimePickerDialog.OnTimeSetListener endTimeListener = (TimePickerDialog.OnTimeSetListener) (view, hourOfDay, minute) -> {
        if ((hourOfDay >= 1 && hourOfDay <= 9) || hourOfDay == 0) {
            endTimeParts[0] = "0" + hourOfDay;
        } else {
            endTimeParts[0] = "" + hourOfDay;
        }
        if ((minute >= 1 && minute <= 9) || minute == 0) {
            endTimeParts[1] = "0" + minute;
        } else {
            endTimeParts[1] = "" + minute;
        }
        updateDateAndTimeLabels();
    };
}
