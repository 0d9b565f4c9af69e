/*
 * Lets the user pick a date and enter a km or work-hours value for the current vehicle, then posts
 * them to the server as a new control reminder. onCreate binds the views and fills the date field
 * with today. Tapping the date opens a picker that rewrites the shared dateInput array. The
 * floating button calls save, which builds the JSON body from dateInput and the text field. Once
 * the server accepts the reminder, the activity closes.
 */
package com.belnero.view.logged.vehicle.reminder.control;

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
import com.belnero.network.vehicle.ApiVehicleControlInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.Date;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleControlReminderAddActivity extends AppCompatActivity {

    /**
     * Holds day, month and year as strings, in that order. Day and month are always two digits.
     * setDate fills the array, the picker callback overwrites it, and callServer_save reads it.
     */
    public String[] dateInput;
    @BindView(R.id.editTextDate) EditText editTextDate;
    @BindView(R.id.viewKmOrWorkHours) TextInputLayout viewKmOrWorkHours;
    @BindView(R.id.editTextVehicleKms) EditText editTextVehicleKms;
    @BindView(R.id.textInputLayoutDate) TextInputLayout textInputLayoutDate;
    /**
     * Assigned on each save and dismissed from the request callbacks.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_reminder_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleControlReminderAdd));
        // For these vehicle types the same field collects work hours instead of km. Only the hint
        // changes, and the value is still sent under the "km" key.
        if (MyUtil.isIotOrEarthmovingCurrentVehicleType()) {
            viewKmOrWorkHours.setHint(getString(R.string.text_vehicle_control_reminder_add_vehicle_work_hours));
        }
        setDate();
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject parent = new JsonObject();
        JsonObject parameters = new JsonObject();
        // Sent as day-month-year joined by dashes, while the field shows slashes. For example, day
        // "05" and month "03" give "05-03-" followed by the year.
        parameters.addProperty("date", dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
        // Sent as the raw text of the field.
        parameters.addProperty("km", editTextVehicleKms.getText().toString());
        parent.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        parent.addProperty("locale", MyUtil.getLanguage());
        // The reminder fields are nested under "vehicle_control", next to the token and locale at
        // the top level.
        parent.add("vehicle_control", parameters);

        progressDialog = MyUtil.createAndShowDialog(this,
                getString(R.string.progress_dialog_vehicle_control_reminder_add));
        // The request runs on the io scheduler and its callbacks on the main thread, so the
        // toasts, dialog and finish() run on the UI thread.
        AppController.getRetrofitBusiness().create(ApiVehicleControlInterface.class).saveReminder(
                new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                parent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // Also runs after onNext on success, so the dialog is dismissed on both
                        // paths.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleControlReminderAddActivity.this,
                                MyUtil.getErrorFromServer(getApplicationContext(), e),
                                Toast.LENGTH_SHORT)
                                .show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void responseJSONObject) {
                        Toast.makeText(VehicleControlReminderAddActivity.this,
                                getString(R.string.toast_vehicle_control_reminder_add_done),
                                Toast.LENGTH_SHORT)
                                .show();
                        // Closes the screen only on success; after an error the activity stays
                        // open with the entered values.
                        VehicleControlReminderAddActivity.this.finish();
                    }
                });
    }

    private void setDate() {
        dateInput = MyUtil.getTodayDateArray();
        textInputLayoutDate.setHint(getString(R.string.text_reminder_date));
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // With no key listener the field cannot be typed into, so the date changes only through
        // the picker.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener dateDialogListener = (view, selectedYear, selectedMonth, selectedDay) -> {
                if (selectedDay < 10) {
                    dateInput[0] = "0" + String.valueOf(selectedDay);
                } else {
                    dateInput[0] = String.valueOf(selectedDay);
                }
                // The picker reports months from 0, so a selectedMonth of 2 becomes 3 and is
                // padded to "03".
                int currentMonth = selectedMonth + 1;
                if (currentMonth < 10) {
                    dateInput[1] = "0" + String.valueOf(currentMonth);
                } else {
                    dateInput[1] = String.valueOf(currentMonth);
                }
                // Padding only affects years below 10; a four-digit year is kept as picked.
                if (selectedYear < 10) {
                    dateInput[2] = "0" + String.valueOf(selectedYear);
                } else {
                    dateInput[2] = String.valueOf(selectedYear);
                }
                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };

            DatePickerDialog dpd;
            // On devices this check flags, the dialog uses a Holo light theme. Both branches open
            // at the date in dateInput, with its month turned back to the picker's 0-based form.
            if (MyUtil.isBrokenSamsungDevice()) {
                dpd = new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog, dateDialogListener,
                        Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            } else {
                dpd = new DatePickerDialog(this,
                        dateDialogListener,
                        Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            }
            // The lower bound is the current moment, so past days cannot be chosen here.
            dpd.getDatePicker().setMinDate(new Date().getTime());
            dpd.show();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow acts like Back and returns true to mark the event as handled.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
