package com.belnero.view.logged.user.reservation;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.ReservationEditContract;
import com.belnero.controller.ReservationController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.Reservation;
import com.belnero.util.MyDateUtil;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <h1>UserReservationEditActivity class</h1>
 * <p>
 * UserReservationEdit Activity is used for editing an existing {@link Reservation}.
 * It implements {@link ReservationEditContract} for checking the existing or not vehicle  availability.
 * </p>
 */

public class UserReservationEditActivity extends AppCompatActivity implements ReservationEditContract {

    /**
     * @param editTextVehicle the edit text contain the name and licence plate of the vehicle.
     * @param editTextDateStart the edit text for setting the date start.
     * @param editTextDateEnd the edit text for setting the date end.
     * @param editTextTimeStart the edit text for setting the time start.
     * @param editTextTimeEnd the edit text for setting the time end.
     * @param textViewMonth the text view contain the current month.
     * @param textViewAvailability the text view contain the message about the selected vehicle. If is available or not
     * @param compactCalendarView the calendar for showing vehicle reservation.
     * @param textInputLayoutDateStart the TextInputLayout for the edit text date start.
     * @param textInputLayoutDateEnd the TextInputLayout for the edit text date end.
     */

    @BindView(R.id.editTextVehicle)
    EditText editTextVehicle;

    @BindView(R.id.editTextDateOne)
    EditText editTextDateStart;

    @BindView(R.id.editTextDateTwo)
    EditText editTextDateEnd;

    @BindView(R.id.editTextTimeOne)
    EditText editTextTimeStart;

    @BindView(R.id.editTextTimeTwo)
    EditText editTextTimeEnd;

    @BindView(R.id.textInputLayoutDateOne)
    TextInputLayout textInputLayoutDateStart;

    @BindView(R.id.textInputLayoutDateTwo)
    TextInputLayout textInputLayoutDateEnd;

    @BindView(R.id.textViewAvailability)
    TextView textViewAvailability;

    @BindView(R.id.textViewMonth)
    TextView textViewMonth;

    @BindView(R.id.compactCalendarView)
    CompactCalendarView compactCalendarView;

    public DatePickerDialog startDatePicker;
    public DatePickerDialog endDatePicker;
    public TimePickerDialog startTimePicker;
    public TimePickerDialog endTimePicker;

    public ProgressDialog progressDialog;
    public Reservation reservation;

    public String[] dateStartArray, dateEndArray, timeStartArray, timeEndArray, todayDateArray, nowTimeArray;
    public Date currentDateTime, startDateTime, endDateTime;

    /**
     * Starts false so the save item stays hidden until an availability check reports the vehicle
     * free.
     */
    public boolean vehicleAvailable = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_edit);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_UserReservationEdit));

        // Get the reservation from AppController.getInstance().currentReservation.
        reservation = AppController.getInstance().currentReservation;

        // Must run first: it fills the date and time arrays and builds the picker dialogs that the
        // click handlers show.
        setDateAndTime();
        editTextVehicle.setText(reservation.vehicle.getName() + " - " + reservation.vehicle.getPlate());
        // With no key listener the field cannot be typed into. The date and time fields below get
        // the same treatment, so their values come only from the pickers.
        editTextVehicle.setKeyListener(null);

        textViewMonth.setText(MyDateUtil.getCurrentMonthAndYear(reservation.getDateStart_Date()));

        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        compactCalendarView.setCurrentDate(reservation.getDateStart_Date());
        // Weeks start on Monday and days are laid out in the Europe/Rome zone with the Italian
        // locale.
        compactCalendarView.setLocale(TimeZone.getTimeZone("Europe/Rome"), Locale.ITALY);
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                textViewMonth.setText(MyDateUtil.getCurrentMonthAndYear(firstDayOfNewMonth));
            }
        });

        // The result comes back through onReservationsOfVehicleLoaded or
        // onReservationsOfVehicleEmptyResult.
        ReservationController.reservationsOfVehicle(UserReservationEditActivity.this, reservation.vehicleId);
    }

    /**
     * <h1>setDateAndTime method</h1>
     * <p>
     * Method for reading the string date from reservation and transform to arrays of string.
     * Then update the date and time pickers and fill the edit texts with the reservation dates.
     * </p>
     */
    private void setDateAndTime() {
        // Get string date from reservation and transform in array.
        dateStartArray = reservation.getDateStartArray();
        // Date arrays hold day at [0], month at [1] and year at [2]. Time arrays hold hour at [0]
        // and minute at [1]. All entries are strings.
        timeStartArray = reservation.getTimeStartArray();
        dateEndArray = reservation.getDateEndArray();
        timeEndArray = reservation.getTimeEndArray();

        // Get current date and time.
        todayDateArray = MyUtil.getTodayDateArray();
        nowTimeArray = MyUtil.getNowTimeArray();

        // Get dates and time for setting min date for date pickers.
        startDateTime = MyDateUtil.getDateFromArray(dateStartArray, timeStartArray);
        endDateTime = MyDateUtil.getDateFromArray(dateEndArray, timeEndArray);
        // "Now" is captured once here and only taken again if this method runs again, so later
        // clamping uses the moment the screen was set up.
        currentDateTime = MyDateUtil.getDateFromArray(todayDateArray, nowTimeArray);

        // Needs the arrays, startDateTime and currentDateTime already set, because it parses them
        // and uses the two dates as minimums.
        updateDatePicker();

        // String for TextInputLayout date text.
        String dateStartText = getString(R.string.text_start_date_time);
        String dateEndText = getString(R.string.text_end_date_time);

        // Set string to TextInputLayout.
        textInputLayoutDateStart.setHint(dateStartText);
        textInputLayoutDateEnd.setHint(dateEndText);

        // Set String to the Edit Text.
        editTextDateStart.setText(dateStartArray[0] + "/" + dateStartArray[1] + "/" + dateStartArray[2]);
        editTextDateStart.setKeyListener(null);

        editTextDateEnd.setText(dateEndArray[0] + "/" + dateEndArray[1] + "/" + dateEndArray[2]);
        editTextDateEnd.setKeyListener(null);

        editTextTimeStart.setText(timeStartArray[0] + ":" + timeStartArray[1]);
        editTextTimeStart.setKeyListener(null);

        editTextTimeEnd.setText(timeEndArray[0] + ":" + timeEndArray[1]);
        editTextTimeEnd.setKeyListener(null);
    }

    /**
     * <h1>startDateSetListener implementation</h1>
     * <p>
     * The implementation of {@link DatePickerDialog.OnDateSetListener} used in the StartDateTimePicker.
     * Set the string array {@link UserReservationEditActivity#dateStartArray} with the new date set from StartDateTimePicker and then
     * call the {@link UserReservationEditActivity#updateDateAndTimeLabels()}.
     * </p>
     */
    public DatePickerDialog.OnDateSetListener startDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {

        // Pads the day to two digits, for example 5 becomes "05".
        if (dayOfMonth < 10)
            dateStartArray[0] = "0" + String.valueOf(dayOfMonth);
        else
            dateStartArray[0] = String.valueOf(dayOfMonth);

        // DatePicker months are 0-based. Adding 1 gives 1 to 12, so a picked 2 is stored as "03".
        monthOfYear = monthOfYear + 1;
        if (monthOfYear < 10)
            dateStartArray[1] = "0" + String.valueOf(monthOfYear);
        else
            dateStartArray[1] = String.valueOf(monthOfYear);

        if (year < 10)
            dateStartArray[2] = "0" + String.valueOf(year);
        else
            dateStartArray[2] = String.valueOf(year);

        updateDateAndTimeLabels();
    };

    /**
     * <h1>startTimeSetListener implementation</h1>
     * <p>
     * The implementation of {@link TimePickerDialog.OnTimeSetListener} used in the TimePicker.
     * Set the string array {@link UserReservationEditActivity#timeStartArray} with the new time set from StartTimePicker and then
     * call the {@link UserReservationEditActivity#updateDateAndTimeLabels()}.
     * </p>
     */
    public TimePickerDialog.OnTimeSetListener startTimeSetListener = (TimePicker view, int hourOfDay, int minute) -> {

        // Over the 0 to 23 range this is the same as hourOfDay < 10, so 7 becomes "07" and 14
        // stays "14".
        if ((hourOfDay >= 1 && hourOfDay <= 9) || hourOfDay == 0)
            timeStartArray[0] = "0" + hourOfDay;
        else
            timeStartArray[0] = hourOfDay + "";

        // Same two-digit padding for minutes: 5 becomes "05".
        if ((minute >= 1 && minute <= 9) || minute == 0)
            timeStartArray[1] = "0" + minute;
        else
            timeStartArray[1] = minute + "";

        // Every pick is re-checked against now and against the end date before the fields are
        // shown.
        updateDateAndTimeLabels();
    };

    /**
     * <h1>endDateSetListener implementation</h1>
     * <p>
     * The implementation of {@link DatePickerDialog.OnDateSetListener} used in the EndDateTimePicker.
     * Set the string array {@link UserReservationEditActivity#dateEndArray} with the new date set from EndDateTimePicker and then
     * call the {@link UserReservationEditActivity#updateDateAndTimeLabels()}.
     * </p>
     */
    public DatePickerDialog.OnDateSetListener endDateSetListener = (view, year, monthOfYear, dayOfMonth) -> {

        if (dayOfMonth < 10)
            dateEndArray[0] = "0" + String.valueOf(dayOfMonth);
        else
            dateEndArray[0] = String.valueOf(dayOfMonth);

        monthOfYear = monthOfYear + 1;
        if (monthOfYear < 10)
            dateEndArray[1] = "0" + String.valueOf(monthOfYear);
        else
            dateEndArray[1] = String.valueOf(monthOfYear);

        if (year < 10)
            dateEndArray[2] = "0" + String.valueOf(year);
        else
            dateEndArray[2] = String.valueOf(year);

        updateDateAndTimeLabels();
    };

    /**
     * <h1>endTimeSetListener implementation</h1>
     * <p>
     * The implementation of {@link TimePickerDialog.OnTimeSetListener} used in the TimePicker.
     * Set the string array {@link UserReservationEditActivity#timeEndArray} with the new time set from EndTimePicker and then
     * call the {@link UserReservationEditActivity#updateDateAndTimeLabels()}.
     * </p>
     */
    public TimePickerDialog.OnTimeSetListener endTimeSetListener = (TimePicker view, int hourOfDay, int minute) -> {

        if ((hourOfDay >= 1 && hourOfDay <= 9) || hourOfDay == 0)
            timeEndArray[0] = "0" + hourOfDay;
        else
            timeEndArray[0] = hourOfDay + "";

        if ((minute >= 1 && minute <= 9) || minute == 0)
            timeEndArray[1] = "0" + minute;
        else
            timeEndArray[1] = minute + "";

        updateDateAndTimeLabels();
    };

    /**
     * <h1>updateDateAndTimeLabels method</h1>
     * <p>
     * Method for update the edit text with the new properly date and time.
     * This method avoid:
     *          date start before now;
     *          date start after date end;
     * </p>
     */
    private void updateDateAndTimeLabels() {
        // Get startDate and endDate
        startDateTime = MyDateUtil.getDateFromArray(dateStartArray, timeStartArray);
        endDateTime = MyDateUtil.getDateFromArray(dateEndArray, timeEndArray);

        // Control for date start before now
        if (startDateTime.before(currentDateTime)) {
            // Copies are needed because the listeners write into dateStartArray and timeStartArray
            // element by element. Sharing the arrays would also change todayDateArray and
            // nowTimeArray.
            dateStartArray = Arrays.copyOf(todayDateArray, todayDateArray.length);
            timeStartArray = Arrays.copyOf(nowTimeArray, nowTimeArray.length);

            editTextDateStart.setText(dateStartArray[0] + "/" + dateStartArray[1] + "/" + dateStartArray[2]);
            editTextTimeStart.setText(timeStartArray[0] + ":" + timeStartArray[1]);

            startDateTime = MyDateUtil.getDateFromArray(dateStartArray, timeStartArray);
        }

        // Control for date start after date end
        if (startDateTime.after(endDateTime)) {
            // Copied so that later end picks do not overwrite the start arrays.
            dateEndArray = Arrays.copyOf(dateStartArray, dateStartArray.length);
            timeEndArray = Arrays.copyOf(timeStartArray, timeStartArray.length);

            editTextDateEnd.setText(dateEndArray[0] + "/" + dateEndArray[1] + "/" + dateEndArray[2]);
            editTextTimeEnd.setText(timeEndArray[0] + ":" + timeEndArray[1]);

            endDateTime = MyDateUtil.getDateFromArray(dateEndArray, timeEndArray);
        }

        // Set dates to EditText
        editTextDateStart.setText(dateStartArray[0] + "/" + dateStartArray[1] + "/" + dateStartArray[2]);
        editTextTimeStart.setText(timeStartArray[0] + ":" + timeStartArray[1]);

        editTextDateEnd.setText(dateEndArray[0] + "/" + dateEndArray[1] + "/" + dateEndArray[2]);
        editTextTimeEnd.setText(timeEndArray[0] + ":" + timeEndArray[1]);

        // Rebuilds the pickers so their initial values and the end picker's minimum follow the
        // corrected arrays.
        updateDatePicker();

        // The period changed, so the earlier availability answer no longer applies.
        vehicleAvailable = false;
        invalidateOptionsMenu();
    }

    /**
     * <h1>updateDatePicker method</h1>
     * <p>
     * Method for update the start and end pickers. And set the minimum date for the start picker
     * and for the end picker.
     * </p>
     */
    private void updateDatePicker() {
        // New dialogs are created on every call. The strings are parsed back to ints, and the
        // month is reduced by 1 because DatePickerDialog takes a 0-based month.
        if (MyUtil.isBrokenSamsungDevice())
            startDatePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, startDateSetListener,
                    // Set date. year, month, day.
                    Integer.parseInt(dateStartArray[2]),
                    Integer.parseInt(dateStartArray[1]) - 1,
                    Integer.parseInt(dateStartArray[0]));
        else
            startDatePicker = new DatePickerDialog(this, startDateSetListener, Integer.parseInt(dateStartArray[2]),
                    Integer.parseInt(dateStartArray[1]) - 1,
                    Integer.parseInt(dateStartArray[0]));

        // The start picker cannot go before today, and the end picker cannot go before the start's
        // day. The time pickers have no bound, which is why updateDateAndTimeLabels checks the
        // times.
        startDatePicker.getDatePicker().setMinDate(currentDateTime.getTime());

        if (MyUtil.isBrokenSamsungDevice())
            endDatePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, endDateSetListener,
                    Integer.parseInt(dateEndArray[2]),
                    Integer.parseInt(dateEndArray[1]) - 1,
                    Integer.parseInt(dateEndArray[0]));
        else
            endDatePicker = new DatePickerDialog(this, endDateSetListener, Integer.parseInt(dateEndArray[2]),
                    Integer.parseInt(dateEndArray[1]) - 1,
                    Integer.parseInt(dateEndArray[0]));

        endDatePicker.getDatePicker().setMinDate(startDateTime.getTime());

        // The 12 or 24 hour display follows the device setting. When
        // MyUtil.isBrokenSamsungDevice() is true, every picker uses the Holo light dialog theme
        // instead of the default.
        if (MyUtil.isBrokenSamsungDevice())
            startTimePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, startTimeSetListener, Integer.parseInt(timeStartArray[0]), Integer.parseInt(timeStartArray[1]), DateFormat.is24HourFormat(this));
        else
            startTimePicker = new TimePickerDialog(this, startTimeSetListener, Integer.parseInt(timeStartArray[0]), Integer.parseInt(timeStartArray[1]), DateFormat.is24HourFormat(this));

        if (MyUtil.isBrokenSamsungDevice())
            endTimePicker = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, endTimeSetListener, Integer.parseInt(timeEndArray[0]), Integer.parseInt(timeEndArray[1]), DateFormat.is24HourFormat(this));
        else
            endTimePicker = new TimePickerDialog(this, endTimeSetListener, Integer.parseInt(timeEndArray[0]), Integer.parseInt(timeEndArray[1]), DateFormat.is24HourFormat(this));
    }

    /**
     * <h1>openDateStart method</h1>
     * <p>
     * Method for opening the date picker for the start date.
     * </p>
     */
    @OnClick(R.id.editTextDateOne)
    public void openDateStart() {
        // The dialog always exists here, because onCreate built it through setDateAndTime.
        startDatePicker.show();
    }

    /**
     * <h1>openDateEnd method</h1>
     * <p>
     * Method for opening the date picker for the end date.
     * </p>
     */
    @OnClick(R.id.editTextDateTwo)
    public void openDateEnd() {
        endDatePicker.show();
    }

    /**
     * <h1>openTimeStart method</h1>
     * <p>
     * Method for opening the time picker for the start date.
     * </p>
     */
    @OnClick(R.id.editTextTimeOne)
    public void openTimeStart() {
        startTimePicker.show();
    }

    /**
     * <h1>openTimeEnd method</h1>
     * <p>
     * Method for opening the time picker for the end date.
     * </p>
     */
    @OnClick(R.id.editTextTimeTwo)
    public void openTimeEnd() {
        endTimePicker.show();
    }

    /**
     * <h1>checkAvailability method</h1>
     * <p>
     * Method for check if the selected vehicle is available on the selected period.
     * </p>
     */
    @OnClick(R.id.textViewSearchAvailableVehicle)
    public void checkAvailability() {
        // Open dialog progress
        progressDialog = MyUtil.createAndShowDialog(UserReservationEditActivity.this, getString(R.string.progress_dialog_vehicle_search));

        // Get the date start from date start and time start.
        String dateStartFinal = MyDateUtil.getDateWithTimeZoneForQueryServer(dateStartArray, timeStartArray);
        // Get the date end from date end and time end.
        String dateEndFinal = MyDateUtil.getDateWithTimeZoneForQueryServer(dateEndArray, timeEndArray);

        // The answer arrives asynchronously through the availability callbacks.
        ReservationController.vehicleAvailable(UserReservationEditActivity.this, reservation.vehicleId, dateStartFinal, dateEndFinal, reservation.id);
        // Eseguo controllo manage dei permessi
        PermissionController.checkManagePermissionOnView(UserReservationEditActivity.this,
                new ArrayList<>(Arrays.asList(new String[]{UserPermission.RESERVATION})), null, null);
    }

    /**
     * <h1>onCreateOptionsMenu method</h1>
     * <p>
     * Method for creating the option menu used in this activity.
     * </p>
     *
     * @param menu menu for preparing the menu of the activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Set menu view
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * <h1>onPrepareOptionsMenu method</h1>
     * <p>
     * Method for preparing menu the setting the visible status of the menu items.
     * </p>
     *
     * @param menu menu for preparing the menu of the activity.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs again after each invalidateOptionsMenu, so the save item mirrors the latest
        // availability answer.
        menu.findItem(R.id.action_save).setVisible(vehicleAvailable);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * <h1>onOptionsItemSelected method</h1>
     * <p>
     * Method for handling the back button and
     * call the {@link UserReservationEditActivity#save()} for save a reservation.
     * </p>
     *
     * @param item item of the selected menu.
     * @return the result of the super implementation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // Home acts as back. The call still reaches super.onOptionsItemSelected.
            super.onBackPressed();
        }

        if (item.getItemId() == R.id.action_save) {
            save();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * <h1>save method</h1>
     * <p>
     * Method for building the message for the reservation recap, the build the {@link Dialog}
     * and then execute a network call for editing the reservation in the server.
     * </p>
     */
    private void save() {
        // Build message for recap

        String recap = "";

        // The recap shows the start and the end separated by a blank line.
        recap += "\n" + MyDateUtil.getDateAndTime_toDisplay(dateStartArray, timeStartArray);

        recap += "\n\n" + MyDateUtil.getDateAndTime_toDisplay(dateEndArray, timeEndArray);

        // Build dialog for show the recap
        Dialog dialog = new Dialog(UserReservationEditActivity.this);
        dialog.setContentView(R.layout.dialog_confirm);
        dialog.setCancelable(true);

        TextView textViewTitle = dialog.findViewById(R.id.textViewTitle);
        textViewTitle.setText(R.string.text_confirm_edit_reservation);

        TextView textViewRecap = dialog.findViewById(R.id.textViewRecap);
        textViewRecap.setText(recap);

        dialog.findViewById(R.id.textViewSubmit).setOnClickListener(v -> {

            // Create the JsonReservation for the call to Server.
            JsonObject jsonReservationToCall, jsonUserToCall;

            jsonReservationToCall = new JsonObject();
            jsonUserToCall = new JsonObject();

            // Set date start in correct format on the json object.
            jsonUserToCall.addProperty("date_start", (dateStartArray[0] + "-" + dateStartArray[1] + "-" + dateStartArray[2]).concat(" ").concat(timeStartArray[0] + ":" + timeStartArray[1] + ":00"));

            // Set date end in correct format on the json object.
            jsonUserToCall.addProperty("date_end", (dateEndArray[0] + "-" + dateEndArray[1] + "-" + dateEndArray[2]).concat(" ").concat(timeEndArray[0] + ":" + timeEndArray[1] + ":00"));

            // The token and locale sit at the top level of the body. The two dates are nested
            // under "reservation".
            jsonReservationToCall.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));

            jsonReservationToCall.addProperty("locale", MyUtil.getLanguage());

            jsonReservationToCall.add("reservation", jsonUserToCall);

            // Open dialog progress
            progressDialog = MyUtil.createAndShowDialog(UserReservationEditActivity.this, getString(R.string.progress_dialog_reservation_editing));

            // The progress dialog is closed by onEditSuccess or onError.
            ReservationController.edit(UserReservationEditActivity.this, reservation.id, jsonReservationToCall);

            // The confirm dialog closes once the request is sent, before any reply.
            dialog.dismiss();
        });

        dialog.show();
    }

    /**
     * <h1>onVehicleAvailable method</h1>
     * <p>
     * Interface callback implementation when the vehicle selected is available.
     * </p>
     */
    @Override
    public void onVehicleAvailable() {
        if (progressDialog != null)
            progressDialog.dismiss();

        // invalidateOptionsMenu makes onPrepareOptionsMenu run again, which shows the save item.
        vehicleAvailable = true;
        textViewAvailability.setText(R.string.text_vehicle_available_on_date_selected);
        textViewAvailability.setTextColor(ContextCompat.getColor(UserReservationEditActivity.this, R.color.colorButton));

        invalidateOptionsMenu();
    }

    /**
     * <h1>onVehicleNotAvailable method</h1>
     * <p>
     * Interface callback implementation when the vehicle selected is not available.
     * </p>
     */
    @Override
    public void onVehicleNotAvailable() {
        if (progressDialog != null)
            progressDialog.dismiss();

        // The save item is hidden again even if an earlier check had succeeded.
        vehicleAvailable = false;
        textViewAvailability.setText(R.string.text_vehicle_not_available_on_date_selected);
        textViewAvailability.setTextColor(Color.RED);

        invalidateOptionsMenu();
    }

    /**
     * <h1>onReservationsOfVehicleLoaded method</h1>
     * <p>
     * Interface callback implementation when the vehicle all reservation is downloaded.
     * then show how a point in the {@link UserReservationEditActivity#compactCalendarView} on which is reserved.
     * </p>
     *
     * @param reservationsOfVehicle array of the reservation of the vehicle.
     */
    @Override
    public void onReservationsOfVehicleLoaded(ArrayList<Reservation> reservationsOfVehicle) {
        // An empty list adds nothing to the calendar. The indicator style is set again for each
        // reservation.
        for (int i = 0; i < reservationsOfVehicle.size(); i++) {
            Reservation currentReservation = reservationsOfVehicle.get(i);

            compactCalendarView.addEvents(currentReservation.getEvents());
            compactCalendarView.setEventIndicatorStyle(1);
        }
    }

    /**
     * <h1>onReservationsOfVehicleEmptyResult method</h1>
     * <p>
     * Interface implementation if the vehicle has not reservations.
     * </p>
     */
    @Override
    public void onReservationsOfVehicleEmptyResult() {
        // Null-checked because no progress dialog is opened for the initial load.
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * <h1>onEditSuccess method</h1>
     * <p>
     * Interface implementation for then the reservation has saved in the internal server.
     * </p>
     */
    @Override
    public void onEditSuccess() {
        if (progressDialog != null)
            progressDialog.dismiss();

        Toast.makeText(UserReservationEditActivity.this, R.string.toast_reservation_edit_done, Toast.LENGTH_SHORT).show();

        // Redirect.
        startActivity(new Intent(UserReservationEditActivity.this, UserReservationHistoricalActivity.class));
    }

    /**
     * <h1>onError method</h1>
     * <p>
     * Interface implementation for eventuals error during network call.
     * </p>
     *
     * @param message the error message.
     */
    @Override
    public void onError(String message) {
        // Shows the server message, then closes any open progress dialog.
        Toast.makeText(UserReservationEditActivity.this, message, Toast.LENGTH_SHORT).show();

        if (progressDialog != null)
            progressDialog.dismiss();
    }
}
