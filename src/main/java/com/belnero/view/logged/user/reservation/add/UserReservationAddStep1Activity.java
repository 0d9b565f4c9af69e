/*
 * First step of adding a reservation: the user picks a start and an end date and time, then
 * searches for vehicles free in that range. The picks are kept as string arrays, with date parts
 * as day, month, year and time parts as hour, minute. setDateAndTime fills them from the current
 * moment in onCreate. Each picker listener writes its zero-padded result into an array and calls
 * updateDateAndTimeLabels. That method clamps the start to no earlier than the opening moment and
 * the end to no earlier than the start, rewrites all four fields and rebuilds every dialog.
 * searchAvailableVehicles sends the range to ReservationController, and onVehiclesLoaded stores
 * the vehicles in AppController and opens step 2.
 */
package com.belnero.view.logged.user.reservation.add;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.VehiclesAvailableContract;
import com.belnero.controller.ReservationController;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyDateUtil;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class UserReservationAddStep1Activity extends AppCompatActivity implements VehiclesAvailableContract {

    public ProgressDialog progressDialog;

    @BindView(R.id.textInputLayoutDateOne)
    TextInputLayout textInputLayoutDateStart;
    @BindView(R.id.textInputLayoutDateTwo)
    TextInputLayout textInputLayoutDateEnd;
    @BindView(R.id.editTextDateOne)
    EditText editTextDateStart;
    @BindView(R.id.editTextDateTwo)
    EditText editTextDateEnd;
    @BindView(R.id.editTextTimeOne)
    EditText editTextTimeStart;
    @BindView(R.id.editTextTimeTwo)
    EditText editTextTimeEnd;

    /**
     * All four dialogs are built again after every change, so each one opens on the current value.
     * The listeners they receive are set in the instance initializers below, which run before
     * onCreate, so they are never null here.
     */
    public DatePickerDialog startDatePickerDialog, endDatePickerDialog;
    public TimePickerDialog startTimePickerDialog, endTimePickerDialog;
    public DatePickerDialog.OnDateSetListener startDateSetListener, endDateSetListener;
    public TimePickerDialog.OnTimeSetListener startTimeSetListener, endTimeSetListener;

    /**
     * Date arrays hold day, month, year as in "05","03","2024". Time arrays hold hour, minute with
     * two-digit padding.
     */
    public String[] startDateParts, endDateParts;
    public String[] startTimeParts, endTimeParts;
    public String[] defaultStartDateParts, defaultStartTimeParts;

    /**
     * minStartDateTime is fixed at the moment the screen opened and never changes, so it is the
     * earliest start allowed.
     */
    public Date startDateTime, endDateTime;
    public Date minStartDateTime;


    // METHODS
    private void setDateAndTime() {
        // The start and end both begin at the current date and time, so the initial range is empty
        // until the user moves the end.
        startDateParts = MyUtil.getTodayDateArray();
        startTimeParts = MyUtil.getNowTimeArray();
        endDateParts = MyUtil.getTodayDateArray();
        endTimeParts = MyUtil.getNowTimeArray();

        // These copies keep the opening values, because the listeners edit startDateParts in
        // place. Clamping restores from them.
        defaultStartDateParts = Arrays.copyOf(startDateParts, startDateParts.length);
        defaultStartTimeParts = Arrays.copyOf(startTimeParts, startTimeParts.length);

        startDateTime = MyDateUtil.getDateFromArray(startDateParts, startTimeParts);
        endDateTime = MyDateUtil.getDateFromArray(endDateParts, endTimeParts);
        minStartDateTime = MyDateUtil.getDateFromArray(startDateParts, startTimeParts);

        // Builds the dialogs before any field can be clicked. The open methods call show() on them
        // directly.
        updateDatePicker();

        textInputLayoutDateStart.setHint(getString(R.string.text_start_date_time));
        textInputLayoutDateEnd.setHint(getString(R.string.text_end_date_time));

        editTextDateStart.setText(startDateParts[0] + "/" + startDateParts[1] + "/" + startDateParts[2]);
        // Removing the key listener stops keyboard editing, so values change only through the
        // picker dialogs.
        editTextDateStart.setKeyListener(null);

        editTextDateEnd.setText(endDateParts[0] + "/" + endDateParts[1] + "/" + endDateParts[2]);
        editTextDateEnd.setKeyListener(null);

        editTextTimeStart.setText(startTimeParts[0] + ":" + startTimeParts[1]);
        editTextTimeStart.setKeyListener(null);

        editTextTimeEnd.setText(endTimeParts[0] + ":" + endTimeParts[1]);
        editTextTimeEnd.setKeyListener(null);
    }

    private void updateDateAndTimeLabels() {
        startDateTime = MyDateUtil.getDateFromArray(startDateParts, startTimeParts);
        endDateTime = MyDateUtil.getDateFromArray(endDateParts, endTimeParts);

        // The start date picker blocks earlier days but not earlier times. For example, if the
        // screen opened at 10:30 today and the user picks 09:00 today, the start is reset to
        // 10:30.
        if (startDateTime.before(minStartDateTime)) {
            startDateParts = Arrays.copyOf(defaultStartDateParts, defaultStartDateParts.length);
            startTimeParts = Arrays.copyOf(defaultStartTimeParts, defaultStartTimeParts.length);

            editTextDateStart.setText(startDateParts[0] + "/" + startDateParts[1] + "/" + startDateParts[2]);
            editTextTimeStart.setText(startTimeParts[0] + ":" + startTimeParts[1]);

            startDateTime = MyDateUtil.getDateFromArray(startDateParts, startTimeParts);
        }

        // If the start moves past the end, the end snaps to the start. For example, with the end
        // at 12:00 and a new start of 14:00, the end becomes 14:00. The arrays are copied so later
        // end edits do not change the start arrays.
        if (startDateTime.after(endDateTime)) {
            endDateParts = Arrays.copyOf(startDateParts, startDateParts.length);
            endTimeParts = Arrays.copyOf(startTimeParts, startTimeParts.length);

            editTextDateEnd.setText(endDateParts[0] + "/" + endDateParts[1] + "/" + endDateParts[2]);
            editTextTimeEnd.setText(endTimeParts[0] + ":" + endTimeParts[1]);

            endDateTime = MyDateUtil.getDateFromArray(endDateParts, endTimeParts);
        }

        // Rewrites all four fields whether or not a clamp ran, so they always show the arrays'
        // current values.
        editTextDateStart.setText(startDateParts[0] + "/" + startDateParts[1] + "/" + startDateParts[2]);
        editTextTimeStart.setText(startTimeParts[0] + ":" + startTimeParts[1]);

        editTextDateEnd.setText(endDateParts[0] + "/" + endDateParts[1] + "/" + endDateParts[2]);
        editTextTimeEnd.setText(endTimeParts[0] + ":" + endTimeParts[1]);

        // Rebuilding the dialogs moves the end picker's minimum date to the new start and opens
        // each dialog on its current value.
        updateDatePicker();
    }

    private void updateDatePicker() {
        // On devices where isBrokenSamsungDevice is true, each dialog uses the Holo light dialog
        // theme; otherwise the default theme is used. The same choice is repeated for all four
        // dialogs.
        if (MyUtil.isBrokenSamsungDevice()) {
            startDatePickerDialog = new DatePickerDialog(this,
                android.R.style.Theme_Holo_Light_Dialog, startDateSetListener,
                Integer.parseInt(startDateParts[2]), Integer.parseInt(startDateParts[1]) - 1,
                Integer.parseInt(startDateParts[0])
            );
        } else {
            startDatePickerDialog = new DatePickerDialog(this,
                startDateSetListener, Integer.parseInt(startDateParts[2]),
                Integer.parseInt(startDateParts[1]) - 1, Integer.parseInt(startDateParts[0])
            );
        }

        // DatePickerDialog months are zero-based, so "03" becomes 2. The start picker cannot go
        // before the opening day.
        startDatePickerDialog.getDatePicker().setMinDate(minStartDateTime.getTime());

        if (MyUtil.isBrokenSamsungDevice()) {
            endDatePickerDialog = new DatePickerDialog(this,
                android.R.style.Theme_Holo_Light_Dialog, endDateSetListener,
                Integer.parseInt(endDateParts[2]), Integer.parseInt(endDateParts[1]) - 1,
                Integer.parseInt(endDateParts[0])
            );
        } else {
            endDatePickerDialog = new DatePickerDialog(this,
                endDateSetListener, Integer.parseInt(endDateParts[2]),
                Integer.parseInt(endDateParts[1]) - 1, Integer.parseInt(endDateParts[0])
            );
        }

        // The end picker's minimum is the current start, so no day before the start can be picked.
        endDatePickerDialog.getDatePicker().setMinDate(startDateTime.getTime());

        if (MyUtil.isBrokenSamsungDevice()) {
            startTimePickerDialog = new TimePickerDialog(this,
                android.R.style.Theme_Holo_Light_Dialog, startTimeSetListener,
                Integer.parseInt(startTimeParts[0]), Integer.parseInt(startTimeParts[1]),
                DateFormat.is24HourFormat(this));
        } else {
            startTimePickerDialog = new TimePickerDialog(this,
                startTimeSetListener, Integer.parseInt(startTimeParts[0]),
                Integer.parseInt(startTimeParts[1]), DateFormat.is24HourFormat(this)
            );
        }

        if (MyUtil.isBrokenSamsungDevice()) {
            endTimePickerDialog = new TimePickerDialog(this,
                android.R.style.Theme_Holo_Light_Dialog, endTimeSetListener,
                Integer.parseInt(endTimeParts[0]), Integer.parseInt(endTimeParts[1]),
                DateFormat.is24HourFormat(this)
            );
        } else {
            endTimePickerDialog = new TimePickerDialog(this,
                endTimeSetListener, Integer.parseInt(endTimeParts[0]),
                Integer.parseInt(endTimeParts[1]), DateFormat.is24HourFormat(this)
            );
        }
    }

    {
        // Pads values under 10 with a leading zero. For example, day 5 with month index 2 gives
        // "05" and "03". The month index is raised by one first, and the year is padded the same
        // way.
        startDateSetListener = (view, year, month, day) -> {
            if (day < 10) {
                startDateParts[0] = "0" + String.valueOf(day);
            } else {
                startDateParts[0] = String.valueOf(day);
            }

            if ((month + 1) < 10) { // Months start by 0, 1, 2...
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
    }

    {
        // Same formatting as the start listener, written into the end date array.
        endDateSetListener = (view, year, month, day) -> {
            if (day < 10) {
                endDateParts[0] = "0" + String.valueOf(day);
            } else {
                endDateParts[0] = String.valueOf(day);
            }

            if ((month + 1) < 10) { // Months start by 0, 1, 2...
                endDateParts[1] = "0" + String.valueOf(month + 1);
            } else {
                endDateParts[1] = String.valueOf(month + 1);
            }

            if (year < 10) {
                endDateParts[2] = "0" + String.valueOf(year);
            } else {
                endDateParts[2] = String.valueOf(year);
            }

            updateDateAndTimeLabels();
        };
    }

    {
        startTimeSetListener = (view, hour, minute) -> {
            // The condition covers hours 0 to 9. For example, 7:05 becomes "07" and "05", and
            // 14:30 stays "14" and "30".
            if ((hour >= 1 && hour <= 9) || hour == 0) {
                startTimeParts[0] = "0" + hour;
            } else {
                startTimeParts[0] = "" + hour;
            }

            if ((minute >= 1 && minute <= 9) || minute == 0) {
                startTimeParts[1] = "0" + minute;
            } else {
                startTimeParts[1] = "" + minute;
            }

            updateDateAndTimeLabels();
        };
    }

    {
        // Same padding as the start time listener, written into the end time array.
        endTimeSetListener = (view, hour, minute) -> {
            if ((hour >= 1 && hour <= 9) || hour == 0) {
                endTimeParts[0] = "0" + hour;
            } else {
                endTimeParts[0] = "" + hour;
            }

            if ((minute >= 1 && minute <= 9) || minute == 0) {
                endTimeParts[1] = "0" + minute;
            } else {
                endTimeParts[1] = "" + minute;
            }

            updateDateAndTimeLabels();
        };
    }

    @OnClick(R.id.editTextDateOne)
    public void openDateStart() {
        // The dialog was built by setDateAndTime in onCreate, or rebuilt after the last change.
        startDatePickerDialog.show();
    }

    @OnClick(R.id.editTextDateTwo)
    public void openDateEnd() {
        endDatePickerDialog.show();
    }

    @OnClick(R.id.editTextTimeOne)
    public void openTimeStart() {
        startTimePickerDialog.show();
    }

    @OnClick(R.id.editTextTimeTwo)
    public void openTimeEnd() {
        endTimePickerDialog.show();
    }
    
    @OnClick(R.id.buttonSearchVehicles)
    public void searchAvailableVehicles() {
        // Dismissed by whichever of onVehiclesLoaded, onEmptyResult or onError answers the
        // request.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicles_search));

        String startDate = MyDateUtil.getDateWithTimeZoneForQueryServer(startDateParts, startTimeParts);
        String endDate = MyDateUtil.getDateWithTimeZoneForQueryServer(endDateParts, endTimeParts);

        // Stores the chosen range on the application-wide AppController. The same array objects
        // are assigned, not copies, so later picks on this screen that change an array in place
        // also change what AppController holds.
        AppController.getInstance().currentDateStart = startDateParts;
        AppController.getInstance().currentTimeStart = startTimeParts;
        AppController.getInstance().currentDateEnd = endDateParts;
        AppController.getInstance().currentTimeEnd = endTimeParts;

        ReservationController.vehiclesAvailable(this, startDate, endDate);
    }

    // ACTIVITY METHODS
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_add_step_1);
        ButterKnife.bind(this);

        // TOOLBAR
        MyUtil.setToolbar(this, getString(R.string.activity_name_UserReservationAddStep1));

        setDateAndTime();
    }

    @Override
    public void onEmptyResult() {
        // Assumes searchAvailableVehicles created progressDialog. These callbacks only follow that
        // request.
        progressDialog.dismiss();

        Toast.makeText(this, R.string.toast_no_vehicles_available, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

        progressDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Unlike the history screen, home here just runs the default back behaviour.
            super.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    // USER INTERFACE METHODS
    @Override
    public void onVehiclesLoaded(ArrayList<Vehicle> vehicles) {
        progressDialog.dismiss();

        // Step 2 is started without extras, so the vehicles and the chosen range reach it only
        // through AppController fields.
        AppController.getInstance().currentVehicles = vehicles;

        this.startActivity(new Intent(this, UserReservationAddStep2Activity.class));
    }
}
