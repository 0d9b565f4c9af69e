/*
 * Form for adding a user expiry, made of a type chosen from a spinner filled by the server, a date
 * and a note, and saved with the fab. onCreate builds the spinner and starts the type request,
 * then fills dateInput with today's date. The spinner reports a pick through update, and a type
 * created from the "not found" dialog comes back through onCustomExpiryCreated; both set
 * inputType. callServer_save packs dateInput, inputType and the note into a JSON body and closes
 * the activity on success. dateInput holds day, month and year as strings, in that order, and the
 * server receives them reversed as year-month-day.
 */
package com.belnero.view.logged.user.expiry;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.CustomExpiryContract;
import com.belnero.controller.ExpiryController;
import com.belnero.model.CustomExpiryCost;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.network.user.ApiUserExpiryInterface;
import com.belnero.network.vehicle.ApiVehicleExpiryInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Observer receives spinner selections; CustomExpiryContract receives the outcome of creating a
 * new type through ExpiryController.
 */
public class UserExpiryAddActivity extends AppCompatActivity implements Observer, CustomExpiryContract {


    // Widget
    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.editTextNote)
    EditText editTextNote;
    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;

    // Spinner
    private MySpinnerNotFound expiryType;

    // Progress dialog
    private ProgressDialog progressDialog;

    // Variabili di appoggio
    private String[] dateInput;
    /**
     * Type id sent as expiry_type_id; it stays null until the user picks or creates a type.
     */
    private String inputType;
    private Vehicle vehicle;


    /** ---------------------------------------------------------------------------------------------
     * ------------------------------------------------------------------------S E R V E R   C A L L
     * ---------------------------------------------------------------------------------------------
     */


    private void callServer_getTypes() {

        // The spinner is created before the request so that startLoading can show its progress bar
        // while the types load.
        expiryType = new MySpinnerNotFound(
                this,
                0,
                findViewById(R.id.relativeLayoutSpinner),
                findViewById(R.id.progressBarSpinner),
                findViewById(R.id.textViewSpinner),
                getString(R.string.text_vehicle_expiry_type));

        // Registering as observer is what routes spinner selections into update.
        expiryType.addObserver(this);
        expiryType.startLoading();

        // Requests the "user" category of expiry types, with token-only credentials and the
        // current language. Callbacks run on the main thread because they touch views.
        AppController.getRetrofitBusiness().create(ApiVehicleExpiryInterface.class).types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), "user", MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                        // Not needed
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the spinner still gets an empty list and leaves its loading
                        // state, so it does not spin forever; the toast text comes from
                        // MyUtil.getErrorFromServer.
                        expiryType.setItems(new ArrayList<>());
                        expiryType.finishLoading();
                        Toast.makeText(UserExpiryAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> items) {
                        MyUtil.print(items.toString());
                        expiryType.setItems(items);
                        expiryType.finishLoading();
                    }
                });


    }

    private void callServer_save() {

        // The keyboard is hidden before the progress dialog covers the form.
        MyUtil.hideKeyboard(this);

        JsonObject object = new JsonObject();
        JsonObject userExpiry = new JsonObject();
        // Reverses the stored order: dateInput {dd, mm, yyyy} becomes "yyyy-mm-dd".
        userExpiry.addProperty("date", dateInput[2] + "-" + dateInput[1] + "-" + dateInput[0]);
        // If no type was chosen, inputType is null and Gson stores a JSON null for this key.
        userExpiry.addProperty("expiry_type_id", inputType);
        userExpiry.addProperty("note", editTextNote.getText().toString());

        // Token and locale go in the request body, next to the nested user_expiry object.
        object.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        object.addProperty("locale", MyUtil.getLanguage());
        object.add("user_expiry", userExpiry);

        // Kept in a field so that the completion and error callbacks can dismiss it.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_expiry_add));

        AppController.getRetrofitBusiness().create(ApiUserExpiryInterface.class).save(object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // On success onNext runs first and finishes the activity; the dialog is
                        // then dismissed here.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UserExpiryAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(UserExpiryAddActivity.this, getString(R.string.toast_vehicle_expiry_add_done), Toast.LENGTH_SHORT).show();
                        // The response has no body to read, so the save counts as done as soon as
                        // onNext arrives.
                        finish();
                    }
                });

    }


    /** ---------------------------------------------------------------------------------------------
     * ----------------------------------------------------------------------------------M E T H O D S
     * ---------------------------------------------------------------------------------------------
     */

    /**
     * Imposto attuale data.
     */
    private void setDate() {

        // The picker code below treats index 0 as the day, index 1 as the 1-based month and index
        // 2 as the year.
        dateInput = MyUtil.getTodayDateArray();
        textInputLayoutDate.setHint(getString(R.string.text_expiry_date));

        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // With no key listener the field can't be typed into, so the date changes only through the
        // picker opened on click.
        editTextDate.setKeyListener(null);

        editTextDate.setOnClickListener(view -> {

            // Definizione + creazione Date Picker Dialog
            DatePickerDialog.OnDateSetListener dateSetListener = (picker, year, month, day) -> {

                // Aggiorno le variabili della data
                if (day < 10) {
                    // The day is zero-padded to two digits, so day 7 becomes "07".
                    dateInput[0] = "0" + String.valueOf(day);
                } else {
                    dateInput[0] = String.valueOf(day);
                }

                // DatePickerDialog months are 0-based, so picker month 0 is stored as "01" and
                // month 11 as "12".
                if ((month + 1) < 10) {
                    dateInput[1] = "0" + String.valueOf(month + 1);
                } else {
                    dateInput[1] = String.valueOf(month + 1);
                }

                // Padding the year only matters for years below 10.
                if (year < 10) {
                    dateInput[2] = "0" + String.valueOf(year);
                } else {
                    dateInput[2] = String.valueOf(year);
                }


                // Visualizzo la data scelta
                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };

            // Data attuale
            DatePickerDialog datePickerDialog;

            // On devices that MyUtil flags, the picker uses the Holo light dialog theme; otherwise
            // it uses the default theme. Both start at the date in dateInput, with the month
            // turned back to 0-based.
            if (MyUtil.isBrokenSamsungDevice()) {
                datePickerDialog = new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog, dateSetListener,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0])
                );
            } else {
                datePickerDialog = new DatePickerDialog(this, dateSetListener,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0])
                );
            }

            datePickerDialog.show();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expiry_add);
        ButterKnife.bind(this);

        // Ottengo il veicolo
        vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();

        MyUtil.setToolbar(this, getString(R.string.activity_name_UserExpiryAdd));
        callServer_getTypes();
        // setDate must run before the user can tap the date field or the fab, because both read
        // dateInput.
        setDate();
    }
    


    // ---------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------BUTTER KNIFE ANNOTATION
    // ---------------------------------------------------------------------------------------------


    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    @OnClick(R.id.textViewNotFound)
    public void send() {

        // Dialog for naming a new expiry type when the wanted one is not listed. It can't be
        // cancelled by back or by an outside touch, only by Cancel or by a successful Submit.
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_expiry);
        dialog.setCancelable(false);

        AppCompatEditText editText = dialog.findViewById(R.id.editTextName);

        dialog.findViewById(R.id.textViewCancel).setOnClickListener(view -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.textViewSubmit).setOnClickListener(view -> {

            // Controllo il campo testo
            if (editText.getText().toString().isEmpty()) {
                editText.setError(getString(R.string.text_required_field));
                editText.requestFocus();
                return;
            }

            // Creo il tipo
            ExpiryController.addUserExpiry(this, editText.getText().toString());

            // Dismetto il dialog
            dialog.dismiss();

        });

        dialog.show();
    }



    /** ---------------------------------------------------------------------------------------------
     * -------------------------------------------------------------------------OBSERVER INTERFACES
     * ---------------------------------------------------------------------------------------------
     */


    @Override
    public void update(Observable observable, Object o) {
        // The cast expects the spinner to notify with a KeyValue. Only key "0" is handled, and its
        // value becomes the type id; other keys are ignored.
        KeyValue k = (KeyValue) o;

        switch (k.getKey()) {
            case "0":
                inputType = k.getValue();
                break;

        }
    }

    @Override
    public void onCustomExpiryCreated(CustomExpiryCost expiryCost) {

        // Messaggio di successo
        Toast.makeText(this, getString(R.string.text_expiry_created, expiryCost.name), Toast.LENGTH_SHORT).show();

        // Imposto la tipologia appena creata
        inputType = expiryCost.getId_toString();
        // The spinner title shows the new type's name, matching inputType, which now holds that
        // type's id as a string.
        expiryType.setTextViewTitle(expiryCost.name);
    }

    @Override
    public void onError(String message) {
        // A failed type creation is only announced, and the form stays as it was.
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes back to the previous activity instead of starting a new one.
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
