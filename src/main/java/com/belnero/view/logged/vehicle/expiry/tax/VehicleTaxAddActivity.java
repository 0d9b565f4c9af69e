/*
 * A form that records a road tax entry for the session's current vehicle and posts it to the
 * business API. The expiry month comes from a MySpinner that reports selections through
 * java.util.Observer's update(), and the payment date comes from a DatePickerDialog and is kept in
 * datePayedAt. Two switches choose among three payload shapes: free forever, free but dated, or
 * paid with a cost. save() requires a month unless free forever is on, then callServer_save builds
 * the JSON, shows a progress dialog, sends it, and finishes the activity on success.
 */
package com.belnero.view.logged.vehicle.expiry.tax;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.component.MySpinner;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.vehicle.ApiVehicleTaxInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Observer here is java.util.Observer, the listener MySpinner is registered with; it is separate
 * from the RxJava types used for the network call.
 */
public class VehicleTaxAddActivity extends AppCompatActivity implements Observer{

    private MySpinner monthExpiry;
    /**
     * These two arrays are parallel: index i of each forms one KeyValue in setMonths, so
     * month_value must be at least as long as month_toDisplay.
     */
    private String[] month_toDisplay;
    private String[] month_value;
    private ArrayList<KeyValue> months;

    /**
     * Holds three zero-padded strings in the order day, month, year; setDate and the picker
     * listener both write it.
     */
    private String[] datePayedAt;

    /**
     * Stays null until update() receives a month. Until then, save() sends no dated payload.
     */
    private String inputMonth;
    @BindView(R.id.editTextExpiryYear) EditText editTextExpiryYear;
    @BindView(R.id.editTextCost) EditText editTextCost;
    @BindView(R.id.editTextDate) EditText editTextDate;

    @BindView(R.id.textInputLayoutDate) TextInputLayout textInputLayoutDate;
    @BindView(R.id.switchFreeForever) Switch switchFreeForever;
    @BindView(R.id.switchFreeUntil) Switch switchFreeUntil;

    /**
     * Created in callServer_save and dismissed in onCompleted or onError.
     */
    private ProgressDialog progressDialog;

    @OnCheckedChanged(R.id.switchFreeForever)
    public void onFreeForever(CompoundButton button, boolean checked) {
        // Turning free forever on also turns free-until off, and hides the viewFreeForever
        // section.
        if (checked) {
            switchFreeUntil.setChecked(false);
            findViewById(R.id.viewFreeForever).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewFreeForever).setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged(R.id.switchFreeUntil)
    public void onFreeUntil(CompoundButton button, boolean checked) {
        // Hides the cost section; the free-until branch of callServer_save sends no cost either.
        if (checked) {
            findViewById(R.id.viewCost).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewCost).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleTaxAdd));
        // Both setup steps need the views to exist; setDate also uses fields bound on the line
        // before.
        setMonths();
        setDate();
    }

    /**
     * Perform a call to server storing this object.
     */
    private void callServer_save(){
        MyUtil.hideKeyboard(this);

        JsonObject object = new JsonObject();
        JsonObject vehicleTaxObject = new JsonObject();

        // Branches are tried in order, and free forever wins. It sends date as JSON null with free
        // true, and no payed_at or cost.
        if(switchFreeForever.isChecked()){
            vehicleTaxObject.add("date", null);
            vehicleTaxObject.addProperty("free", true);
        }
        else if(switchFreeUntil.isChecked()){
            // The expiry date is the year text exactly as typed, then the month value, then day
            // 01; year text YYYY with month value MM gives "YYYY-MM-01".
            vehicleTaxObject.addProperty("date", editTextExpiryYear.getText().toString() + "-" + inputMonth + "-01");
            // payed_at joins the stored parts as day-month-year, so a day of "05" and a month of
            // "03" give "05-03-" followed by the year.
            vehicleTaxObject.addProperty("payed_at", datePayedAt[0] + "-" + datePayedAt[1] + "-" + datePayedAt[2]);
            vehicleTaxObject.addProperty("free", true);
        }
        else{
            vehicleTaxObject.addProperty("date", editTextExpiryYear.getText().toString() + "-" + inputMonth + "-01");
            vehicleTaxObject.addProperty("payed_at", datePayedAt[0] + "-" + datePayedAt[1] + "-" + datePayedAt[2]);
            vehicleTaxObject.addProperty("free", false);
            // The cost is sent as the raw text of the field, with no number parsing.
            vehicleTaxObject.addProperty("cost", editTextCost.getText().toString());
        }
        // Unlike the history request, the token and locale travel inside the JSON body.
        object.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        object.addProperty("locale", MyUtil.getLanguage());
        object.add("vehicle_tax", vehicleTaxObject);

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_tax_add));

        // CALL TO SERVER
        ApiVehicleTaxInterface apiInterface = AppController
                .getRetrofitBusiness()
                .create(ApiVehicleTaxInterface.class);
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        rx.Observable<Void> observable = apiInterface.save(sessionManager.getCurrentVehicle().id, object);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // onNext has already called finish() by this point, so this only closes
                        // the dialog.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the activity stays open with its inputs intact, so the user can
                        // retry.
                        Toast.makeText(VehicleTaxAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(VehicleTaxAddActivity.this, getString(R.string.toast_vehicle_tax_add_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Set a dialog to get the date of payment.
     */
    private void setDate() {
        // Starts from today's date as returned by the helper; the picker later overwrites the
        // three elements.
        datePayedAt = MyUtil.getTodayDateArray();

        // Set current date into textview
            textInputLayoutDate.setHint(getString(R.string.text_payed_at));
            editTextDate.setText(datePayedAt[0] + "/" + datePayedAt[1] + "/" + datePayedAt[2]);
            // Removing the key listener stops keyboard input, so the date can only change through
            // the picker.
            editTextDate.setKeyListener(null);
            editTextDate.setOnClickListener(view -> {
                final DatePickerDialog.OnDateSetListener datePickerListener = (picker, selectedYear, selectedMonth, selectedDay) -> {
                    // Days below 10 get a leading zero, so day 5 is stored as "05".
                    if (selectedDay < 10) datePayedAt[0] = "0" + String.valueOf(selectedDay);
                    else  datePayedAt[0] = String.valueOf(selectedDay);
                    // DatePicker months are 0-based: selectedMonth 2 gives s = 3 and is stored as
                    // "03".
                    int s = selectedMonth+1;
                    if (s < 10) datePayedAt[1] = ("0" + String.valueOf(selectedMonth+1));
                    else datePayedAt[1] = String.valueOf(selectedMonth+1);
                    if (selectedYear < 10) datePayedAt[2] = "0" + String.valueOf(selectedYear);
                    else datePayedAt[2] = String.valueOf(selectedYear);
                    editTextDate.setText(datePayedAt[0] + "/" + datePayedAt[1] + "/" + datePayedAt[2]);
                };
                DatePickerDialog picker;
                // On devices the helper flags, the picker is built with the Holo light dialog
                // theme; both branches use the same listener and the same start date.
                if (MyUtil.isBrokenSamsungDevice()) {
                    picker = new DatePickerDialog(this,  android.R.style.Theme_Holo_Light_Dialog, datePickerListener,
                            Integer.parseInt(datePayedAt[2]), Integer.parseInt(datePayedAt[1])-1, Integer.parseInt(datePayedAt[0]));
                } else {
                    picker = new DatePickerDialog(this, datePickerListener,
                            Integer.parseInt(datePayedAt[2]), Integer.parseInt(datePayedAt[1])-1, Integer.parseInt(datePayedAt[0]));
                }
                picker.show();
            });
    }

    /**
     * Set the months of the expiry date into the spinner.
     */
    private void setMonths() {
        // The spinner is built with id 0 and registered as observed before its items are loaded.
        monthExpiry = new MySpinner(this, 0, findViewById(R.id.relativeLayoutSpinner),
                findViewById(R.id.progressBarSpinner), findViewById(R.id.editTextInput),
                findViewById(R.id.textInputLayout), getString(R.string.text_vehicle_expiry_month));
        monthExpiry.addObserver(this);

        // Set resources into spinner
        month_toDisplay = getResources().getStringArray(R.array.month_toDisplay);
        month_value = getResources().getStringArray(R.array.month_value);
        months = new ArrayList<>();
        // Each display label is paired with the value at the same index.
        for(int i=0; i<month_toDisplay.length; i++){
            months.add(new KeyValue(month_value[i], month_toDisplay[i]));
        }
        // The items are set between startLoading and finishLoading on the spinner.
        monthExpiry.startLoading();
        monthExpiry.setItems(months);
        monthExpiry.finishLoading();
    }

    @OnClick(R.id.fab)
    public void save() {
        // The month label string doubles as the prompt when no month has been chosen.
        if (!switchFreeForever.isChecked() && inputMonth == null) {
            Toast.makeText(this, getString(R.string.text_vehicle_expiry_month), Toast.LENGTH_SHORT).show();
            return;
        }
        callServer_save();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                // Up calls super.onBackPressed directly and leaves without saving.
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void update(Observable observable, Object o) {
        // The cast assumes the spinner always notifies with a KeyValue.
        KeyValue keyValue = (KeyValue) o;
        MyUtil.print(getApplicationContext(), "Cliccato il: " + keyValue);
        // Only key "0" is handled; its value becomes inputMonth and is used in the expiry date
        // string. Other keys are ignored.
        switch(keyValue.getKey()) {
            case "0":
                inputMonth = keyValue.getValue();
                break;

            default:
                 break;
        }
    }
}
