/*
 * Lets the user record a kilometre or work-hour reading for the session's current vehicle, for a
 * chosen month and year. onCreate builds a year picker and a month picker, seeds inputYear and
 * inputMonth with the current year and month, and registers the activity as observer of both.
 * update() then overwrites whichever field matches the picked spinner. The save button checks that
 * the text field is not empty, and callServer_save posts a JSON body keyed by the English month
 * name. The shared progressDialog is created just before the request and dismissed by the
 * subscriber callbacks.
 */
package com.belnero.view.logged.vehicle.vehicle;

import android.app.ProgressDialog;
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
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.component.MySpinner;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.vehicle.ApiVehicleKmInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleKmAddActivity extends AppCompatActivity implements Observer {

    /**
     * current_year_5 is current_year minus five, and the two bound the year list inclusively, so
     * the list holds six years, oldest first.
     */
    private int current_year_5, current_year;
    /**
     * month_toDisplay and month_english_name are parallel arrays: setMonths indexes both with the
     * same i. The loop runs to month_toDisplay.length, so month_english_name must be at least as
     * long or it throws ArrayIndexOutOfBoundsException.
     */
    private String[] month_toDisplay;
    private String[] month_english_name;
    private ArrayList<KeyValue> years;
    private ArrayList<KeyValue> months;
    private MySpinner spinnerYear, spinnerMonth;
    /**
     * These hold the values sent on save; setYears and setMonths give them defaults, and update()
     * replaces them on each pick.
     */
    private String inputYear, inputMonth;
    private ProgressDialog progressDialog;
    @BindView(R.id.editTextKm)
    EditText editTextKm;
    @BindView(R.id.viewKmOrWorkHours)
    TextInputLayout viewKmOrWorkHours;

    /*
    Methods
    */

    private void callServer_save() {
        // The month name itself becomes the JSON key, so inputMonth "March" with field text
        // "12000" gives vehicle_km {"March":"12000","year":...,"vehicle_id":...}.
        JsonObject body = new JsonObject();
        JsonObject vehicle_km = new JsonObject();
        // The text is sent as a string without parsing; save() only guarantees it is not empty.
        vehicle_km.addProperty(inputMonth, editTextKm.getText().toString());
        vehicle_km.addProperty("year", inputYear);
        vehicle_km.addProperty("vehicle_id", new SessionManager(getApplicationContext()).getCurrentVehicle().id);
        body.add("vehicle_km", vehicle_km);
        body.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        body.addProperty("locale", MyUtil.getLanguage());

        // progressDialog is assigned before subscribing, so the callbacks find this dialog through
        // getProgressDialog.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_entering_in_progress));

        ApiVehicleKmInterface apiService = AppController.getRetrofitBusiness().create(ApiVehicleKmInterface.class);
        // The request runs on the io scheduler and its callbacks on the main thread, which is what
        // lets them show Toasts and dismiss the dialog.
        apiService.save(new SessionManager(getApplicationContext()).getCurrentVehicle().id, body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        getProgressDialog(VehicleKmAddActivity.this).dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleKmAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        getProgressDialog(VehicleKmAddActivity.this).dismiss();
                    }

                    @Override
                    public void onNext(Void user) {
                        Toast.makeText(VehicleKmAddActivity.this, getString(R.string.toast_vehicle_km_add_done), Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                        intent.putExtra("FROM", "VehicleKmAddActivity");
                        startActivity(intent);
                    }
                });
    }

    /**
     * Static accessor that returns the given instance's current dialog; the anonymous subscriber
     * passes the enclosing activity.
     */
    public static ProgressDialog getProgressDialog(VehicleKmAddActivity vehicle_km_add) {
        return vehicle_km_add.progressDialog;
    }

    private void setMonths() {
        // The 0 passed here corresponds to the "0" case that update() treats as the month spinner.
        spinnerMonth = new MySpinner(this,
                0,
                findViewById(R.id.relativeLayoutSpinnerTwo),
                findViewById(R.id.progressBarSpinnerTwo),
                findViewById(R.id.editTextInputTwo),
                findViewById(R.id.textInputLayoutTwo),
                getString(R.string.text_actual_month));
        spinnerMonth.addObserver(this);

        month_toDisplay = getResources().getStringArray(R.array.month_toDisplay);
        month_english_name = getResources().getStringArray(R.array.month_english_name);
        months = new ArrayList<>();
        for (int i = 0; i < month_toDisplay.length; i++) {
            months.add(new KeyValue(month_english_name[i], month_toDisplay[i]));
        }
        // MyUtil.getCurrentMonth() is used directly as an index into both arrays, so it must fall
        // within their range; this preselects the current month before any pick.
        inputMonth = month_english_name[MyUtil.getCurrentMonth()];
        spinnerMonth.setTextViewTitle(month_toDisplay[MyUtil.getCurrentMonth()]);

        // Items are set between startLoading and finishLoading, and the same sequence is used for
        // the year spinner.
        spinnerMonth.startLoading();
        spinnerMonth.setItems(months);
        spinnerMonth.finishLoading();
    }

    private void setYears() {
        spinnerYear = new MySpinner(this,
                2,
                findViewById(R.id.relativeLayoutSpinnerOne),
                findViewById(R.id.progressBarSpinnerOne),
                findViewById(R.id.editTextInputOne),
                findViewById(R.id.textInputLayoutOne),
                getString(R.string.text_year));
        spinnerYear.addObserver(this);
        current_year = MyUtil.getCurrentYear();
        current_year_5 = current_year - 5;
        years = new ArrayList<>();
        // With an inclusive upper bound, each year becomes a KeyValue whose key and value are the
        // same string.
        for (int i = current_year_5; i <= current_year; i++) {
            years.add(new KeyValue(String.valueOf(i), String.valueOf(i)));
        }
        inputYear = String.valueOf(current_year);
        spinnerYear.setTextViewTitle(String.valueOf(current_year));

        spinnerYear.startLoading();
        spinnerYear.setItems(years);
        spinnerYear.finishLoading();
    }

    /*
    LifeCycle
    */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_km_add);
        ButterKnife.bind(this);
        // For these vehicle types the same field collects work hours, so only the hint and toolbar
        // title change; the request body is built the same way.
        if (MyUtil.isIotOrEarthmovingCurrentVehicleType()) {
            viewKmOrWorkHours.setHint(getString(R.string.text_work_hours));
            MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleWorkHoursAdd));
        } else {
            MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleKmAdd));
        }
        // Both setup methods look up views from the layout set above, so they must run after
        // setContentView.
        setYears();
        setMonths();

        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(new String[]{VehiclePermission.VEHICLE_KM})), null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like back and consumes the event.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.fab)
    public void save() {
        // Only an empty string is rejected; whitespace-only text passes and is sent.
        if (editTextKm.getText().toString().equalsIgnoreCase("")) {
            editTextKm.setError(getString(R.string.text_required_field));
            editTextKm.requestFocus();
        } else {
            callServer_save();
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // The cast assumes every observed spinner notifies with a KeyValue; keys other than "0"
        // and "2" leave both inputs unchanged.
        KeyValue keyValue = (KeyValue) data;
        MyUtil.print(getApplicationContext(), "Cliccato il: " + keyValue);
        // "0" is the month spinner, "2" the year spinner
        switch (keyValue.getKey()) {
            case "0":
                inputMonth = keyValue.getValue();
                break;
            case "2":
                inputYear = keyValue.getValue();
                break;
        }
    }
}
