/*
 * Lets the user create an ADR expiry for the current vehicle. onCreate loads the expiry types into
 * a spinner and fills the date field with today's date. The spinner reports the chosen type back
 * through update, which stores it in inputType. The date picker rewrites dateInput, which holds
 * zero-padded day, month and year strings. When the floating button is pressed, callServer_save
 * reads those fields and the note, nests them under "adr_expiry" with the token and locale, posts
 * them for the session's current vehicle, and closes the screen on success.
 */
package com.belnero.view.logged.vehicle.expiry.adr;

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
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.vehicle.ApiVehicleAdrExpiryInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class VehicleAdrExpiryAddActivity extends AppCompatActivity implements Observer {

    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.editTextNote)
    EditText editTextNote;
    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;

    // A new spinner is built on each callServer_getTypes call, and this activity registers itself
    // as its observer, so choices arrive in update.
    private MySpinnerNotFound expiryType;
    private ProgressDialog progressDialog;

    // user input
    private String inputType;
    // Holds day, month and year at indices 0, 1 and 2. setDate fills it, and both the picker
    // callback and callServer_save read it, so setDate must run before either of them.
    private String[] dateInput;

    // Starts the spinner in its loading state and fills it when the types arrive. On error the
    // spinner finishes loading with an empty list and the error is shown.
    private void callServer_getTypes() {
        expiryType = new MySpinnerNotFound(this, 0,
                findViewById(R.id.relativeLayoutSpinner), findViewById(R.id.progressBarSpinner), findViewById(R.id.textViewSpinner),
                getString(R.string.text_vehicle_expiry_type));
        expiryType.addObserver(this);
        expiryType.startLoading();

        // The request sends the token, the literal "vehicle_adr" and the current language.
        ApiVehicleAdrExpiryInterface apiService = AppController.getRetrofitBusiness().create(ApiVehicleAdrExpiryInterface.class);
        rx.Observable<ArrayList<KeyValue>> call = apiService.types(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                "vehicle_adr", MyUtil.getLanguage());
        // The call runs on the io scheduler and delivers on the main thread, which is why the
        // callbacks can touch the spinner and show toasts directly.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        expiryType.setItems(new ArrayList<>());
                        expiryType.finishLoading();
                        Toast.makeText(VehicleAdrExpiryAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> arrayList) {
                        MyUtil.print(arrayList.toString());
                        expiryType.setItems(arrayList);
                        expiryType.finishLoading();
                    }

                });
    }

    // Sends {single_access_token, locale, adr_expiry: {date, expiry_type_id, note}}. The progress
    // dialog shown here stays up until onCompleted or onError dismisses it.
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject parent = new JsonObject();
        JsonObject child = new JsonObject();

        // Reorders the array to year-month-day with dashes, so day "05" and month "03" end in
        // "-03-05" after the year.
        child.addProperty("date", dateInput[2] + "-" + dateInput[1] + "-" + dateInput[0]);
        // inputType is set only when update receives the spinner's choice, and it is null before
        // that.
        child.addProperty("expiry_type_id", inputType);
        child.addProperty("note", editTextNote.getText().toString());

        parent.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        parent.addProperty("locale", MyUtil.getLanguage());
        parent.add("adr_expiry", child);

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_adr_expiry_add));

        // retrofit
        ApiVehicleAdrExpiryInterface apiService = AppController.getRetrofitBusiness().create(ApiVehicleAdrExpiryInterface.class);
        // The target vehicle id comes from the session's current vehicle, not from anything on
        // this screen.
        rx.Observable<Void> call = apiService.save(new SessionManager(getApplicationContext()).getCurrentVehicle().id, parent);
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // On success onNext has already called finish, so this only dismisses the
                        // dialog.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleAdrExpiryAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(VehicleAdrExpiryAddActivity.this, getString(R.string.toast_vehicle_adr_expiry_add_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    // Seeds dateInput with today's date, shows it as day/month/year, and makes the field open a
    // picker on click instead of taking typed input.
    private void setDate() {
        dateInput = MyUtil.getTodayDateArray();

        textInputLayoutDate.setHint(getString(R.string.text_expiry_date));
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // With no key listener the keyboard cannot edit the text, so only the picker can change
        // it, which keeps the text and dateInput matching.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener dateListener =
                    (v1, year, month, dayOfMonth) -> {
                        // zero-pad day, month and year
                        if (dayOfMonth < 10)
                            dateInput[0] = "0" + String.valueOf(dayOfMonth);
                        else
                            dateInput[0] = String.valueOf(dayOfMonth);

                        month = (month + 1); // + 1 because January is zero
                        // For example, picker month 2 becomes 3 and is stored as "03", while 11
                        // becomes 12 and stays "12".
                        if (month < 10)
                            dateInput[1] = "0" + String.valueOf(month);
                        else
                            dateInput[1] = String.valueOf(month);

                        // Only a year below 10 gets a leading zero, and a four-digit year is
                        // stored unchanged.
                        if (year < 10)
                            dateInput[2] = "0" + String.valueOf(year);
                        else
                            dateInput[2] = String.valueOf(year);

                        // Refreshes the field in the same day/month/year order that setDate uses.
                        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
                    };
            // - 1 in month because January is zero
            DatePickerDialog dialog;
            // When the device check in MyUtil returns true, the dialog uses the Holo light dialog
            // theme. Both branches open on the current dateInput, turning the stored month back
            // into the picker's zero-based value, so "03" becomes 2.
            if (MyUtil.isBrokenSamsungDevice()) {
                dialog = new DatePickerDialog(
                        this, android.R.style.Theme_Holo_Light_Dialog, dateListener,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            } else {
                dialog = new DatePickerDialog(
                        this, dateListener,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            }
            dialog.show();
        });
    }

    // Views are bound before setDate uses the date fields. callServer_getTypes finds its spinner
    // views itself with findViewById.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expiry_add);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleAdrExpiryAdd));

        callServer_getTypes();
        setDate();
    }

    // The toolbar's home arrow acts as back, and every other item falls through to the default
    // handling.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    // Tapping the not-found text opens an email with the ADR expiry subject through MyUtil.
    @OnClick(R.id.textViewNotFound)
    public void send() {
        MyUtil.sendEmail(this, getString(R.string.email_subject_vehicle_adr_expiry));
    }

    // The floating button saves whatever the form currently holds.
    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    // get result from spinner
    @Override
    public void update(Observable observable, Object value) {
        // The cast assumes every notification carries a KeyValue. Only key "0" stores its value as
        // the type id, and any other key is ignored.
        KeyValue item = (KeyValue) value;
        switch (item.getKey()) {
            case "0":
                inputType = item.getValue();
                break;
        }
    }
}
