/*
 * Edits the vehicle control entry held by AppController. It loads that entry's date and km into
 * the add-reminder layout and lets the user change them. It then sends them to the server as an
 * update keyed by the current vehicle id and the entry id. onCreate must call setItem before
 * setDate, because setDate reads dateInput, which setItem fills. A successful save shows a toast
 * and closes the activity.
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
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleControl;
import com.belnero.network.vehicle.ApiVehicleControlInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleControlReminderEditActivity extends AppCompatActivity {

    @BindView(R.id.editTextDate) EditText editTextDate;
    @BindView(R.id.viewKmOrWorkHours) TextInputLayout viewKmOrWorkHours;
    @BindView(R.id.editTextVehicleKms) EditText editTextVehicleKms;
    @BindView(R.id.textInputLayoutDate) TextInputLayout textInputLayoutDate;
    /**
     * Day, month and year strings, taken from the stored entry and then overwritten by the picker;
     * read by callServer_save.
     */
    private String[] dateInput;
    /**
     * The entry being edited; its id selects which reminder the server updates.
     */
    private VehicleControl item;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add screen's layout and title, so the same view ids apply.
        setContentView(R.layout.activity_control_reminder_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleControlReminderAdd));
        if (MyUtil.isIotOrEarthmovingCurrentVehicleType()) {
            viewKmOrWorkHours.setHint(getString(R.string.text_vehicle_control_reminder_add_vehicle_work_hours));
        }
        // Order matters here: setDate formats dateInput, which stays null until setItem runs.
        setItem();
        setDate();
        // Runs after the fields are filled, with VEHICLE_CONTROL as the only permission passed.
        // Its effect on the view is decided inside PermissionController.
        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays
                .asList(VehiclePermission.VEHICLE_CONTROL)), null, null);
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject parent = new JsonObject();
        JsonObject parameters = new JsonObject();
        // Same body shape as the add screen: the date as day-month-year with dashes and km as raw
        // text, both under "vehicle_control".
        parameters.addProperty("date", dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
        parameters.addProperty("km", editTextVehicleKms.getText().toString());
        parent.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        parent.addProperty("locale", MyUtil.getLanguage());
        parent.add("vehicle_control", parameters);

        progressDialog = MyUtil.createAndShowDialog(this,
                getString(R.string.progress_dialog_edit));
        // Passes both the current vehicle id and the entry id, so the update targets that one
        // reminder.
        AppController.getRetrofitBusiness().create(ApiVehicleControlInterface.class).editReminder(
                new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                item.id,
                parent)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // Also runs after onNext on success, so the dialog closes on both paths.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleControlReminderEditActivity.this,
                                MyUtil.getErrorFromServer(getApplicationContext(), e),
                                Toast.LENGTH_SHORT)
                                .show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void responseJSONObject) {
                        Toast.makeText(VehicleControlReminderEditActivity.this,
                                getString(R.string.toast_edit_done),
                                Toast.LENGTH_SHORT)
                                .show();
                        // Finishes only on success; after an error the user stays on the screen
                        // with the edited values.
                        VehicleControlReminderEditActivity.this.finish();
                    }
                });
    }

    private void setDate() {
        textInputLayoutDate.setHint(getString(R.string.text_reminder_date));
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener dateDialogListener = (view, selectedYear, selectedMonth, selectedDay) -> {
                if (selectedDay < 10) {
                    dateInput[0] = "0" + String.valueOf(selectedDay);
                } else {
                    dateInput[0] = String.valueOf(selectedDay);
                }
                // The picker's month is 0-based, so 11 becomes 12 and needs no padding.
                int currentMonth = selectedMonth + 1;
                if (currentMonth < 10) {
                    dateInput[1] = "0" + String.valueOf(currentMonth);
                } else {
                    dateInput[1] = String.valueOf(currentMonth);
                }
                if (selectedYear < 10) {
                    dateInput[2] = "0" + String.valueOf(selectedYear);
                } else {
                    dateInput[2] = String.valueOf(selectedYear);
                }
                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };

            DatePickerDialog dpd;
            // The picker opens at dateInput with the month shifted back to 0-based. Unlike the add
            // screen, no minimum date is set, so past days stay selectable.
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
            dpd.show();
        });
    }

    private void setItem() {
        // Reads the entry stored on the app instance. It must already be set when this activity
        // starts, because its date and km are read at once.
        item = AppController.getInstance().getCurrentVehicleControl();
        // Turns the stored date string into the day, month, year array that setDate and
        // callServer_save index.
        dateInput = MyUtil.getDateFromStringToArray_aaaaMMgg(item.date);
        editTextVehicleKms.setText(item.km);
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
