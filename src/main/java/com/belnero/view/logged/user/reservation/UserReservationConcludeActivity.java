/*
 * Lets the user finish a pending reservation. It reads the current reservation from AppController
 * and shows its vehicle and its start and end date and time in read-only fields that open pickers.
 * It also loads reservation places into a spinner through ReservationController, and the spinner
 * reports a selection back through update, which stores the place id. Tapping the action button
 * builds a JSON body from the picked values and sends it with ReservationController.conclude. The
 * controller answers through the contract callbacks, which close the progress dialog and then open
 * the reservation history or show a toast. The four part arrays feed both the displayed text and
 * the request.
 */
package com.belnero.view.logged.user.reservation;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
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
import com.belnero.contract.ReservationConcludeContract;
import com.belnero.contract.ReservationPlaceContract;
import com.belnero.controller.ReservationController;
import com.belnero.model.component.MySpinner;
import com.belnero.model.user.Reservation;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts as the observer of its own place spinner and as the receiver of both contract callbacks, so
 * every answer from ReservationController lands back in this activity.
 */
public class UserReservationConcludeActivity extends AppCompatActivity implements Observer, ReservationPlaceContract, ReservationConcludeContract {

    @BindView(R.id.editTextVehicle)
    EditText editTextVehicle;

    @BindView(R.id.editTextDateOne)
    EditText editTextDateOne;

    @BindView(R.id.editTextDateTwo)
    EditText editTextDateTwo;

    @BindView(R.id.editTextTimeOne)
    EditText editTextTimeOne;

    @BindView(R.id.editTextTimeTwo)
    EditText editTextTimeTwo;

    @BindView(R.id.editTextNote)
    EditText editTextNote;

    @BindView(R.id.textInputLayoutDateOne)
    TextInputLayout textInputLayoutDateOne;

    @BindView(R.id.textInputLayoutDateTwo)
    TextInputLayout textInputLayoutDateTwo;

    public MySpinner placeSpinner;
    /**
     * Stays null until the spinner reports a selection with key "0"; save sends whatever it holds
     * at that moment.
     */
    public String reservationPlaceId;
    public Reservation reservation;

    /**
     * Each date array holds day, month and year as text, in that order, with the month counted
     * from 1; the time arrays hold hour and minute. Picker callbacks overwrite single entries in
     * place, and save reads them back.
     */
    public String[] startDateParts, endDateParts;
    public String[] startTimeParts, endTimeParts;

    /**
     * Created in save and non-null only after that, which is why every callback checks it before
     * dismissing.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_reservation_conclude);
        // Binding must follow setContentView and come before setDateAndTime and the spinner setup,
        // which all touch the bound views.
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_UserReservationConclude));

        // Must be set before setDateAndTime, which reads its date and time arrays.
        reservation = AppController.getInstance().currentReservation;

        setDateAndTime();

        editTextVehicle.setText(reservation.vehicle.getName() + " - " + reservation.vehicle.getPlate());
        // A null key listener blocks typing, so the field only displays the vehicle name and
        // plate.
        editTextVehicle.setKeyListener(null);

        placeSpinner = new MySpinner(this, 0, findViewById(R.id.relativeLayoutSpinner), findViewById(R.id.progressBarSpinner),
                findViewById(R.id.editTextInput), findViewById(R.id.textInputLayout), getString(R.string.text_reservation_place)
        );
        placeSpinner.addObserver(this);

        // Loading starts before the request, so that onPlacesLoaded, onEmptyResult or onError can
        // end it.
        placeSpinner.startLoading();
        ReservationController.reservationPlaces(this);
    }

    /**
     * Copies the reservation's dates and times into the arrays and fills the four read-only
     * fields. It then wires each field to a picker whose callback writes back into the same array
     * the picker was opened from.
     */
    private void setDateAndTime() {

        startDateParts = reservation.getDateStartArray();
        endDateParts = reservation.getDateEndArray();
        startTimeParts = reservation.getTimeStartArray();
        endTimeParts = reservation.getTimeEndArray();

        textInputLayoutDateOne.setHint(getString(R.string.text_start_date_time));
        textInputLayoutDateTwo.setHint(getString(R.string.text_end_date_time));

        editTextDateOne.setText(startDateParts[0] + "/" + startDateParts[1] + "/" + startDateParts[2]);
        editTextDateOne.setKeyListener(null);
        editTextDateTwo.setText(endDateParts[0] + "/" + endDateParts[1] + "/" + endDateParts[2]);
        editTextDateTwo.setKeyListener(null);
        editTextTimeOne.setText(startTimeParts[0] + ":" + startTimeParts[1]);
        editTextTimeOne.setKeyListener(null);
        editTextTimeTwo.setText(endTimeParts[0] + ":" + endTimeParts[1]);
        editTextTimeTwo.setKeyListener(null);

        editTextDateOne.setOnClickListener(view -> {

            DatePickerDialog.OnDateSetListener datePickerDialog = (view1, year, monthOfYear, dayOfMonth) -> {

                // Pads to two digits: day 5 becomes "05", day 12 stays "12".
                if (dayOfMonth < 10)
                    startDateParts[0] = "0" + String.valueOf(dayOfMonth);
                else
                    startDateParts[0] = String.valueOf(dayOfMonth);

                // The picker counts months from 0, so index 2 becomes month 3 and is stored as
                // "03"; the opening call below subtracts 1 again to match.
                monthOfYear++;

                if (monthOfYear < 10)
                    startDateParts[1] = "0" + String.valueOf(monthOfYear);
                else
                    startDateParts[1] = String.valueOf(monthOfYear);

                // Only years below 10 get a leading zero; a four-digit year is stored unchanged.
                if (year < 10)
                    startDateParts[2] = "0" + String.valueOf(year);
                else
                    startDateParts[2] = String.valueOf(year);

                editTextDateOne.setText(startDateParts[0] + "/" + startDateParts[1] + "/" + startDateParts[2]);
            };

            DatePickerDialog datePicker;

            // When MyUtil.isBrokenSamsungDevice() returns true, the dialog is built with the Holo
            // light dialog theme. Both branches open on the date held in the array, parsed back to
            // numbers, so a non-numeric part would throw here.
            if( MyUtil.isBrokenSamsungDevice() )
                datePicker = new DatePickerDialog(this,android.R.style.Theme_Holo_Light_Dialog,
                        datePickerDialog, Integer.parseInt(startDateParts[2]), Integer.parseInt(startDateParts[1]) - 1,
                        Integer.parseInt(startDateParts[0]));
            else
                datePicker = new DatePickerDialog(this,
                        datePickerDialog, Integer.parseInt(startDateParts[2]), Integer.parseInt(startDateParts[1]) - 1,
                        Integer.parseInt(startDateParts[0]));

            datePicker.show();
        });

        // Same as the start date handler, but reads and writes endDateParts and editTextDateTwo.
        editTextDateTwo.setOnClickListener(view -> {

            DatePickerDialog.OnDateSetListener datePickerDialog = (view1, year, monthOfYear, dayOfMonth) -> {

                if (dayOfMonth < 10)
                    endDateParts[0] = "0" + String.valueOf(dayOfMonth);
                else
                    endDateParts[0] = String.valueOf(dayOfMonth);

                monthOfYear++;

                if (monthOfYear < 10)
                    endDateParts[1] = "0" + String.valueOf(monthOfYear);
                else
                    endDateParts[1] = String.valueOf(monthOfYear);

                if (year < 10)
                    endDateParts[2] = "0" + String.valueOf(year);
                else
                    endDateParts[2] = String.valueOf(year);

                editTextDateTwo.setText(endDateParts[0] + "/" + endDateParts[1] + "/" + endDateParts[2]);
            };

            DatePickerDialog datePicker;

            if( MyUtil.isBrokenSamsungDevice() )
                datePicker = new DatePickerDialog(this,android.R.style.Theme_Holo_Light_Dialog,
                        datePickerDialog, Integer.parseInt(endDateParts[2]), Integer.parseInt(endDateParts[1]) - 1,
                        Integer.parseInt(endDateParts[0]));
            else
                datePicker = new DatePickerDialog(this,
                        datePickerDialog, Integer.parseInt(endDateParts[2]), Integer.parseInt(endDateParts[1]) - 1,
                        Integer.parseInt(endDateParts[0]));

            datePicker.show();
        });

        editTextTimeOne.setOnClickListener(view -> {

            TimePickerDialog.OnTimeSetListener timePickerDialog = (view1, hourOfDay, minute) -> {

                // The test covers 0 through 9, so hour 0 becomes "00", 7 becomes "07" and 14 stays
                // "14"; minutes follow the same rule.
                if ((hourOfDay >= 1 && hourOfDay <= 9) || hourOfDay == 0)
                    startTimeParts[0] = "0" + hourOfDay;
                else
                    startTimeParts[0] = "" + hourOfDay;

                if ((minute >= 1 && minute <= 9) || minute == 0)
                    startTimeParts[1] = "0" + minute;
                else
                    startTimeParts[1] = "" + minute;

                editTextTimeOne.setText(startTimeParts[0] + ":" + startTimeParts[1] );
            };

            TimePickerDialog timePicker;

            // Opens on the stored hour and minute. It shows 24-hour mode only when the device
            // setting asks for it, but the callback always receives the hour as 0 to 23.
            if( MyUtil.isBrokenSamsungDevice() )
                timePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog,
                        timePickerDialog, Integer.parseInt(startTimeParts[0]),
                        Integer.parseInt(startTimeParts[1]),
                        android.text.format.DateFormat.is24HourFormat(this));
            else
                timePicker = new TimePickerDialog(this, timePickerDialog, Integer.parseInt(startTimeParts[0]),
                        Integer.parseInt(startTimeParts[1]), android.text.format.DateFormat.is24HourFormat(this));

            timePicker.show();
        });

        // Mirror of the start time handler for endTimeParts and editTextTimeTwo.
        editTextTimeTwo.setOnClickListener(view -> {

            TimePickerDialog.OnTimeSetListener timePickerDialog = (view1, hourOfDay, minute) -> {

                if ((hourOfDay >= 1 && hourOfDay <= 9) || hourOfDay == 0)
                    endTimeParts[0] = "0" + hourOfDay;
                else
                    endTimeParts[0] = "" + hourOfDay;

                if ((minute >= 1 && minute <= 9) || minute == 0)
                    endTimeParts[1] = "0" + minute;
                else
                    endTimeParts[1] = "" + minute;

                editTextTimeTwo.setText(endTimeParts[0] + ":" + endTimeParts[1] );
            };

            TimePickerDialog timePicker;

            if( MyUtil.isBrokenSamsungDevice() )
                timePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog,
                        timePickerDialog, Integer.parseInt(endTimeParts[0]),
                        Integer.parseInt(endTimeParts[1]),
                        android.text.format.DateFormat.is24HourFormat(this));
            else
                timePicker = new TimePickerDialog(this, timePickerDialog, Integer.parseInt(endTimeParts[0]),
                        Integer.parseInt(endTimeParts[1]), android.text.format.DateFormat.is24HourFormat(this));

            timePicker.show();
        });
    }

    /**
     * Called by placeSpinner, the only observable this activity registers with. The argument is
     * cast to KeyValue, so any other type throws. Only key "0" is handled, and its value becomes
     * the place id; other keys are ignored.
     */
    @Override
    public void update( Observable observable, Object o ) {

        KeyValue object = (KeyValue) o;

        switch (object.getKey()) {

            case "0":

                reservationPlaceId = object.getValue();
                break;
        }
    }

    /**
     * Fills the spinner with the places from ReservationController.reservationPlaces and ends its
     * loading state.
     */
    @Override
    public void onPlacesLoaded( ArrayList<KeyValue> itemArray ) {

        placeSpinner.setItems(itemArray);
        placeSpinner.finishLoading();
    }

    /**
     * Closes the dialog opened in save, confirms with a toast and opens the reservation history
     * screen.
     */
    @Override
    public void onConclude() {

        if (progressDialog != null)
            progressDialog.dismiss();

        Toast.makeText(this, R.string.toast_reservation_conclude_done, Toast.LENGTH_SHORT).show();

        startActivity(new Intent(this, UserReservationHistoricalActivity.class));
    }

    /**
     * Shows the no-places toast, then clears any progress dialog and the spinner's loading state
     * so the screen stays usable.
     */
    @Override
    public void onEmptyResult() {

        Toast.makeText(this, R.string.toast_no_reservation_places_available, Toast.LENGTH_SHORT).show();

        if (progressDialog != null)
            progressDialog.dismiss();

        placeSpinner.finishLoading();
    }

    /**
     * Shows the error text as received, then resets the same two indicators as onEmptyResult.
     */
    @Override
    public void onError( String error ) {

        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();

        if (progressDialog != null)
            progressDialog.dismiss();

        placeSpinner.finishLoading();
    }

    /**
     * The toolbar's home button acts as back, and the call still passes on to the superclass
     * afterwards.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {

        switch (item.getItemId()) {

            case android.R.id.home:
                super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fab)
    public void save() {

        MyUtil.hideKeyboard(this);

        JsonObject parameters = new JsonObject();
        JsonObject reservationObject = new JsonObject();

        reservationObject.addProperty("note", editTextNote.getText().toString());
        reservationObject.addProperty("reservation_place_id", reservationPlaceId);

        // Joins the parts as day-month-year hour:minute with seconds fixed at 00. For example, day
        // "05", month "03", hour "09" and minute "30" give "05-03-<year> 09:30:00".
        String startDate = startDateParts[0] + "-" + startDateParts[1] + "-" + startDateParts[2]
                + " " + startTimeParts[0] + ":" + startTimeParts[1] + ":00" ;

        reservationObject.addProperty("date_start", startDate);

        String endDate = endDateParts[0] + "-" + endDateParts[1] + "-" + endDateParts[2]
                + " " + endTimeParts[0] + ":" + endTimeParts[1] + ":00" ;

        reservationObject.addProperty("date_end", endDate);

        parameters.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        parameters.addProperty("locale", MyUtil.getLanguage());
        parameters.add("reservation", reservationObject);

        // The dialog is kept in the field so the callbacks can dismiss it when the request ends.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_reservation_concluding));

        // Targets the reservation read from AppController in onCreate; the outcome arrives through
        // the contract callbacks above.
        ReservationController.conclude(this, reservation.id, parameters);
    }

}
