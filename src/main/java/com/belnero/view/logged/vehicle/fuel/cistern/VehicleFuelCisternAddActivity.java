/*
 * Records a fuel withdrawal from a cistern for the current vehicle. onCreate loads the cistern
 * list into a MySpinner, which this activity observes, and sets the date field to today with a
 * picker. update stores the chosen cistern id in inputCistern. save reads that id together with
 * the date parts and the typed liters and km, and posts them under that cistern. Both server calls
 * run on an IO thread and answer on the main thread.
 */
package com.belnero.view.logged.vehicle.fuel.cistern;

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

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.component.MySpinner;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.vehicle.ApiVehicleFuelInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Adds a fuel withdrawal from a cistern to the current vehicle. It listens to the cistern spinner
 * to learn which cistern the user picks.
 */
public class VehicleFuelCisternAddActivity extends AppCompatActivity implements Observer {

    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.editTextLiters)
    EditText editTextLiters;
    @BindView(R.id.editTextCurrentKm)
    EditText editTextCurrentKm;

    /**
     * Created in callServer_save and dismissed by its callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Day, month and year strings, in that order. setDate fills them and the picker listener
     * rewrites them.
     */
    private String[] dateInput;
    /**
     * Empty until the spinner reports a choice. It is sent both in the body and as the path
     * argument of saveCisternFuel.
     */
    private String inputCistern = "";
    private MySpinner cisterns;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_cistern_add);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleFuelCisternAdd));

        // get cistern list
        callServer_getCisterns();
        // set Date
        setDate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    /**
     * Builds the spinner from views in the layout, with 0 as its second argument, and then fills
     * it from the server.
     */
    private void callServer_getCisterns() {
        cisterns = new MySpinner(
                VehicleFuelCisternAddActivity.this,
                0,
                findViewById(R.id.relativeLayoutSpinner),
                findViewById(R.id.progressBarSpinner),
                findViewById(R.id.editTextInput),
                findViewById(R.id.textInputLayout),
                getString(R.string.text_vehicle_fuel_cistern_add_cistern)
        );
        // add observer
        cisterns.addObserver(this);

        // startLoading here is balanced by finishLoading in both onNext and onError, so the
        // spinner never stays in its loading state.
        cisterns.startLoading();
        AppController.getRetrofitBusiness().create(ApiVehicleFuelInterface.class).listOfCisternsForSpinner(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage()
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override public void onCompleted() {}
            @Override public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(
                        getApplicationContext(),
                        MyUtil.getErrorFromServer(getApplicationContext(), e),
                        Toast.LENGTH_SHORT
                ).show();
                // set no items
                cisterns.setItems(new ArrayList<>());
                // show content
                cisterns.finishLoading();
            }
            @Override public void onNext(ArrayList<KeyValue> items) {
                MyUtil.print(items.toString());
                // If there's no cistern in database
                if (items.size() == 0) {
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_cisterns), Toast.LENGTH_SHORT).show();
                }
                // set items
                cisterns.setItems(items);
                // show content
                cisterns.finishLoading();
            }
        });
    }

    /**
     * The body nests the withdrawal under "cistern_fuel", with token and locale at the top level.
     * Liters and km go as the raw text of their fields.
     */
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject jsonObjectMain = new JsonObject();
        JsonObject jsonObjectValues = new JsonObject();
        jsonObjectValues.addProperty("cistern_id", inputCistern);
        jsonObjectValues.addProperty("vehicle_id", new SessionManager(getApplicationContext()).getCurrentVehicle().id);
        jsonObjectValues.addProperty("quantity", editTextLiters.getText().toString());
        // Sent with dashes, e.g. {"09","11","2023"} becomes "09-11-2023".
        jsonObjectValues.addProperty("date", dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
        jsonObjectValues.addProperty("km", editTextCurrentKm.getText().toString());
        jsonObjectMain.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObjectMain.addProperty("locale", MyUtil.getLanguage());
        jsonObjectMain.add("cistern_fuel", jsonObjectValues);

        progressDialog = MyUtil.createAndShowDialog(VehicleFuelCisternAddActivity.this, getString(R.string.progress_dialog_vehicle_fuel_cistern_add));

        // The withdrawal is posted under the cistern it is taken from.
        AppController.getRetrofitBusiness().create(ApiVehicleFuelInterface.class).saveCisternFuel(
                inputCistern,
                jsonObjectMain
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new rx.Observer<Void>() {
            @Override public void onCompleted() {
                // Dismissed on completion; onNext has already finished the activity.
                progressDialog.dismiss();
            }
            @Override public void onError(Throwable e) {
                Toast.makeText(
                        getApplicationContext(),
                        MyUtil.getErrorFromServer(getApplicationContext(), e),
                        Toast.LENGTH_SHORT
                ).show();
                // On failure the screen stays open, with its input kept.
                progressDialog.dismiss();
            }
            @Override public void onNext(Void aVoid) {
                Toast.makeText(
                        getApplicationContext(),
                        getString(R.string.toast_vehicle_fuel_cistern_add_done),
                        Toast.LENGTH_SHORT
                ).show();
                finish();
            }
        });
    }

    /**
     * Starts from today's date and shows it with slashes; the picker changes it from then on.
     */
    private void setDate() {
        dateInput = MyUtil.getTodayDateArray();
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // read-only: the date changes only through the picker
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener onDateSetListener = (datePickerDialog, year, month, dayOfMonth) -> {
                // Each part is padded to two digits. The picker's month is zero-based, so (2023,
                // 10, 9) becomes "09", "11", "2023".
                if (dayOfMonth < 10) dateInput[0] = "0" + String.valueOf(dayOfMonth);
                else dateInput[0] = String.valueOf(dayOfMonth);

                if (month + 1 < 10) dateInput[1] = "0" + String.valueOf((month + 1));
                else dateInput[1] = String.valueOf((month + 1));

                if (year < 10) dateInput[2] = "0" + year;
                else dateInput[2] = String.valueOf(year);

                editTextDate.setText(dateInput[0].concat("/").concat(dateInput[1]).concat("/").concat(dateInput[2]));
            };

            DatePickerDialog datePickerDialog;

            // Devices flagged by isBrokenSamsungDevice get the Holo light dialog theme. Both
            // dialogs open at the stored date, with the month turned back to zero-based.
            if (MyUtil.isBrokenSamsungDevice()) {
                datePickerDialog = new DatePickerDialog(
                        VehicleFuelCisternAddActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog,
                        onDateSetListener,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0])
                );
            }
            else {
                datePickerDialog = new DatePickerDialog(
                        VehicleFuelCisternAddActivity.this,
                        onDateSetListener,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0])
                );
            }

            datePickerDialog.show();
        });
    }

    /**
     * Receives KeyValue updates from the observed spinner. Only key "0" is handled, and the
     * cistern spinner is the only one registered, built with 0 as its second argument; any other
     * key is ignored.
     */
    @Override
    public void update(Observable observable, Object o) {
        KeyValue current_observer = (KeyValue) o;
        switch (current_observer.getKey()) {
            case "0":   // cistern
                inputCistern = current_observer.getValue();
                break;
        }
    }
}
