/*
 * Lets the user edit the card that AppController holds as the current card and send the changes to
 * the server. onCreate has to run its steps in order. It copies the card into the fields and
 * views, builds the type and status spinners and the expiry field, starts three background list
 * loads that fill the driver, vehicle and contract-vehicle pickers, and then shows or hides fields
 * for the card type. The activity observes the three MySpinner pickers, and its update() writes
 * the chosen keys into driverId, vehicleId and vehicleContractId. The spinner listeners write
 * cardType and status, so saving reads those shared fields rather than the views. Saving sends a
 * nested JSON body to the edit endpoint for the card's id and closes the screen once the server
 * accepts it.
 */
package com.belnero.view.logged.user.card;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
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
import com.belnero.model.Card;
import com.belnero.model.component.MySpinner;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.ApiCardInterface;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.vehicle.ApiVehicleInterface;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements java.util.Observer so the three MySpinner pickers can report a selection back through
 * update().
 */
public class UserCardEditActivity extends AppCompatActivity implements Observer {

    @BindView(R.id.spinnerStatus)
    Spinner spinnerStatus;
    @BindView(R.id.spinnerType)
    Spinner spinnerType;
    @BindView(R.id.viewCardType)
    View viewCardType;
    @BindView(R.id.viewProvider)
    View viewProvider;
    @BindView(R.id.viewAnnualLimit)
    View viewAnnualLimit;
    @BindView(R.id.viewStatus)
    View viewStatus;
    @BindView(R.id.viewHolder)
    View viewHolder;
    @BindView(R.id.viewCardNumber)
    View viewCardNumber;
    @BindView(R.id.viewUsageCode)
    View viewUsageCode;
    @BindView(R.id.relativeLayoutSpinnerDriver)
    View relativeLayoutSpinnerDriver;
    @BindView(R.id.relativeLayoutSpinnerVehicle)
    View relativeLayoutSpinnerVehicle;
    @BindView(R.id.relativeLayoutSpinnerVehicleContract)
    View relativeLayoutSpinnerVehicleContract;
    @BindView(R.id.editTextCardNumber)
    EditText editTextCardNumber;
    @BindView(R.id.editTextInputVehicleContract)
    EditText editTextInputVehicleContract;
    @BindView(R.id.editTextAnnualLimit)
    EditText editTextAnnualLimit;
    @BindView(R.id.editTextHolder)
    EditText editTextHolder;
    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.linearLayoutDate)
    View linearLayoutDate;
    @BindView(R.id.editTextProvider)
    EditText editTextProvider;
    @BindView(R.id.editTextUsageCode)
    EditText editTextUsageCode;
    /**
     * Holds the expiry as {day, month, year} strings. The date field text, the picker's starting
     * date and the yyyy-MM-dd value sent on save all read this same array.
     */
    public String[] dateParts;
    /**
     * The card-type labels shown in the type spinner, index-aligned with cardTypeValues, so
     * spinner position i maps to the value at i.
     */
    public String cardTypeDisplay[];
    public String[] cardTypeValues;
    /**
     * The status labels shown in the status spinner, index-aligned with cardStatusValues in the
     * same way.
     */
    public String cardStatusDisplay[];
    public String[] cardStatusValues;
    /**
     * Each flag turns true on its spinner's first selection callback. Only later callbacks are
     * treated as user choices.
     */
    public boolean cardTypeSpinnerReady = false, statusSpinnerReady = false;
    /**
     * The values sent on save. They are seeded from the card in setItem and then changed by the
     * spinner listeners and by update().
     */
    public String cardType, status, driverId, vehicleId, vehicleContractId;
    /**
     * Each picker is created inside its callServer_ method with its own request id. update() tells
     * them apart by that id.
     */
    public MySpinner vehicleSpinner, driverSpinner, vehicleContractSpinner;
    public ProgressDialog progressDialog;
    /**
     * The card being edited. Its id is the target of the edit request, and its fields fill the
     * form.
     */
    public Card card;

    /**
     * Bound to the save button through ButterKnife. It only starts the server request.
     */
    @OnClick(R.id.buttonSave)
    public void save() {
        callServer_save();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card_add);
        // Binding must happen before setItem and the other setup calls, because they all use the
        // bound views.
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_UserCardEdit));
        // setItem must come first: setSpinner reads cardType and status, setDate reads card, the
        // loaders read the ids, and updateFieldsForCardType reads cardType.
        setItem();
        setSpinner();
        setDate();
        // The three loads run in the background, so their callbacks can arrive in any order after
        // onCreate returns.
        callServer_getDrivers();
        callServer_getVehicles();
        callServer_getVehiclesContract();
        // Runs after setDate, so the visibility the card type gives the date row replaces the one
        // setDate chose from the card's expiry.
        updateFieldsForCardType();

        // Both card-management permissions are checked, and only after the views exist and have
        // been filled.
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(UserPermission.CARD, UserPermission.CARD_ASSIGNMENT));
        PermissionController.checkManagePermissionOnView(this, permissions, null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow acts like the back button. Any other item goes to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return (super.onOptionsItemSelected(item));
    }

    /**
     * Builds the driver picker, shows its loading state and asks the server for drivers as
     * key/value pairs. onNext fills the picker and shows the current driver's name as its title.
     */
    private void callServer_getDrivers() {
        // Request id 4 must match the "4" case in update(); otherwise driver selections are
        // dropped.
        driverSpinner = new MySpinner(this, 4, findViewById(R.id.relativeLayoutSpinnerDriver), findViewById(R.id.progressBarSpinnerDriver), findViewById(R.id.editTextInputDriver), findViewById(R.id.textInputLayoutDriver), getString(R.string.text_user_ride_driver));
        driverSpinner.addObserver(this);
        driverSpinner.startLoading();
        // The request runs on an I/O thread and its results come back on the main thread, so the
        // callbacks can touch views.
        AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class).list(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // On failure the picker still gets an empty list and finishLoading(), so it never
                // stays stuck in loading.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                driverSpinner.setItems(new ArrayList<>());
                driverSpinner.finishLoading();
            }

            @Override
            public void onNext(ArrayList<KeyValue> items) {
                MyUtil.print(items.toString());
                // An empty list still goes on to setItems below, so the picker ends up with no
                // choices rather than staying unloaded.
                if (items.size() == 0)
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_drivers), Toast.LENGTH_SHORT).show();

                // Check if current driver_id is empty or not
                if (!driverId.equalsIgnoreCase("")) {
                    // Check if current driver_id is in the server response
                    for (KeyValue item : items) {
                        // Keys are compared case-insensitively. The first match sets the title,
                        // and an id missing from the response leaves the title unchanged.
                        if (item.getKey().equalsIgnoreCase(driverId)) {
                            driverSpinner.setTextViewTitle(item.getValue());
                            break;
                        }
                    }
                }

                // The title is set before the items are handed over and loading is finished.
                driverSpinner.setItems(items);
                driverSpinner.finishLoading();
            }
        });
    }

    /**
     * Loads vehicles in the same way as callServer_getDrivers and fills the vehicle picker.
     */
    private void callServer_getVehicles() {
        // Request id 2 pairs with the "2" case in update(), which writes vehicleId.
        vehicleSpinner = new MySpinner(this, 2, findViewById(R.id.relativeLayoutSpinnerVehicle), findViewById(R.id.progressBarSpinnerVehicle), findViewById(R.id.editTextInputVehicle), findViewById(R.id.textInputLayoutVehicle), getString(R.string.text_vehicle));
        vehicleSpinner.addObserver(this);
        vehicleSpinner.startLoading();
        // Uses the same vehicle list endpoint as callServer_getVehiclesContract, but the results
        // go to a separate picker.
        AppController.getRetrofitBusiness().create(ApiVehicleInterface.class).list(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                vehicleSpinner.setItems(new ArrayList<>());
                vehicleSpinner.finishLoading();
            }

            @Override
            public void onNext(ArrayList<KeyValue> items) {
                MyUtil.print(items.toString());
                if (items.size() == 0)
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_vehicles), Toast.LENGTH_SHORT).show();

                // Check if current vehicle_id is empty or not
                if (!vehicleId.equalsIgnoreCase("")) {
                    // Check if current vehicle_id is in the server response
                    for (KeyValue item : items) {
                        // vehicleId comes from the card's getVehicleId_toString(), so it is
                        // matched against the list keys as text.
                        if (item.getKey().equalsIgnoreCase(vehicleId)) {
                            vehicleSpinner.setTextViewTitle(item.getValue());
                            break;
                        }
                    }
                }

                vehicleSpinner.setItems(items);
                vehicleSpinner.finishLoading();
            }
        });
    }

    /**
     * Loads the vehicle list a second time for the contract-vehicle picker. That picker's text
     * field is the one save reads as plate_holder.
     */
    private void callServer_getVehiclesContract() {
        // Request id 7070 pairs with the "7070" case in update().
        vehicleContractSpinner = new MySpinner(this, 7070, findViewById(R.id.relativeLayoutSpinnerVehicleContract), findViewById(R.id.progressBarSpinnerVehicleContract), findViewById(R.id.editTextInputVehicleContract), findViewById(R.id.textInputLayoutVehicleContract), getString(R.string.text_plate_vehicle_contract));
        vehicleContractSpinner.addObserver(this);
        vehicleContractSpinner.startLoading();
        AppController.getRetrofitBusiness().create(ApiVehicleInterface.class).list(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage()
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                vehicleContractSpinner.setItems(new ArrayList<>());
                vehicleContractSpinner.finishLoading();
            }

            @Override
            public void onNext(ArrayList<KeyValue> items) {
                MyUtil.print(items.toString());
                if (items.size() == 0)
                    Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_vehicles), Toast.LENGTH_SHORT).show();

                // Check if current contract vehicle is empty or not
                if (!vehicleContractId.equalsIgnoreCase("")) {
                    // Check if current contract vehicle is in the server response
                    for (KeyValue item : items) {
                        if (item.getKey().equalsIgnoreCase(vehicleContractId)) {
                            vehicleContractSpinner.setTextViewTitle(item.getValue());
                            break;
                        }
                    }
                }

                vehicleContractSpinner.setItems(items);
                vehicleContractSpinner.finishLoading();
            }
        });
    }

    /**
     * Called by a MySpinner when the user picks an entry. The key names the picker's request id
     * and the value carries the chosen item's key.
     */
    @Override
    public void update(Observable observable, Object o) {
        // The cast assumes every notification from an observed picker carries a KeyValue.
        KeyValue keyValue = (KeyValue) o;

        // The key is the request id the spinner was created with
        switch (keyValue.getKey()) {
            // An id that matches no case is ignored, and the shared ids stay as they were.
            case "4":
                driverId = keyValue.getValue();
                break;
            case "2":
                vehicleId = keyValue.getValue();
                break;
            case "7070":
                vehicleContractId = keyValue.getValue();
                break;
        }
    }

    /**
     * Collects the form into JSON, sends it to the edit endpoint for the current card, and closes
     * the activity once the server replies with an item.
     */
    private void callServer_save() {
        // The keyboard is hidden first so it does not cover the progress dialog or the result
        // toast.
        MyUtil.hideKeyboard(this);

        // The outer object carries the access token and locale. The card fields go in a nested
        // "card" object that is added last.
        JsonObject principalParams = new JsonObject();
        JsonObject params = new JsonObject();
        params.addProperty("card_type", cardType);
        // The expiry is sent only while the date row is visible, which depends on the card type.
        // For a day of "07", month "12" and year Y, it sends "Y-12-07".
        if (linearLayoutDate.getVisibility() == View.VISIBLE)
            // format the date to yyyy-MM-dd
            params.addProperty("expiry", dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0]);
        params.addProperty("person_holder", editTextHolder.getText().toString());
        // plate_holder is whatever text the contract-vehicle picker's input field holds at save
        // time.
        params.addProperty("plate_holder", editTextInputVehicleContract.getText().toString());
        params.addProperty("provider", editTextProvider.getText().toString());
        // status and cardType come from the spinner listeners, or from the card if the user never
        // changed them.
        params.addProperty("status", status);
        params.addProperty("annual_limit", editTextAnnualLimit.getText().toString());
        params.addProperty("card_number", editTextCardNumber.getText().toString());
        params.addProperty("usage_code", editTextUsageCode.getText().toString());
        // driver_id and vehicle_id come from update() after a pick, or otherwise from the card's
        // original values.
        params.addProperty("driver_id", driverId);
        params.addProperty("vehicle_id", vehicleId);
        principalParams.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        principalParams.addProperty("locale", MyUtil.getLanguage());
        principalParams.add("card", params);

        // Notify user we are saving the changes
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        // The edit call is keyed by the card's id. Like the loaders, it runs on the I/O thread and
        // reports on the main thread.
        AppController.getRetrofitBusiness().create(ApiCardInterface.class).edit(card.id, principalParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<Void>() {
            @Override
            public void onCompleted() {
                // Closes the progress dialog when the request completes. onError closes it too, so
                // the dialog is dismissed on either outcome.
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // On error the screen stays open with the user's edits intact, so they can try
                // again.
                Toast.makeText(UserCardEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Void aVoid) {
                // Success is signalled by onNext. The activity closes here, right after the
                // confirmation toast.
                Toast.makeText(UserCardEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * Fills dateParts and the read-only date field, then wires a click on that field to a date
     * picker that writes back into dateParts.
     */
    private void setDate() {
        // Fill the dateParts
        if (card.hasExpiry()) {
            dateParts = MyUtil.getDateFromStringToArray_aaaaMMgg(card.expiry);
            // Show the linearLayout
            linearLayoutDate.setVisibility(View.VISIBLE);
        } else {
            dateParts = MyUtil.getTodayDateArray();
            // Hide the linearLayout
            linearLayoutDate.setVisibility(View.GONE);
        }

        editTextDate.setHint(getString(R.string.text_expiry_date));
        // The field shows day/month/year, the reverse of the order save sends.
        editTextDate.setText(dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
        // Disable keyboard showing
        editTextDate.setKeyListener(null);
        // Listener when the user clicks on the editText
        editTextDate.setOnClickListener(v -> {

            // The picker's result replaces all three parts, zero-padding values below 10. For
            // example, a day of 7 becomes "07".
            DatePickerDialog.OnDateSetListener dateSetListener = (view, year1, monthOfYear, dayOfMonth) -> {
                // Set the new global values
                if (dayOfMonth < 10)
                    dateParts[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateParts[0] = String.valueOf(dayOfMonth);

                // DatePickerDialog counts months from 0, so 11 becomes 12 and is stored as "12".
                monthOfYear += 1;

                if (monthOfYear < 10)
                    dateParts[1] = "0" + String.valueOf(monthOfYear);
                else
                    dateParts[1] = String.valueOf(monthOfYear);

                // Years below 10 get the same zero padding as day and month.
                if (year1 < 10)
                    dateParts[2] = "0" + String.valueOf(year1);
                else
                    dateParts[2] = String.valueOf(year1);

                // The field is refreshed here; save reads dateParts directly.
                editTextDate.setText(dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
            };

            DatePickerDialog dialog;

            // When MyUtil's device check is true, the picker uses the Holo light dialog theme.
            // Otherwise it uses the default theme.
            if (MyUtil.isBrokenSamsungDevice()) {
                dialog = new DatePickerDialog(
                        UserCardEditActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog, dateSetListener,
                        Integer.parseInt(dateParts[2]),
                        Integer.parseInt(dateParts[1]) - 1,
                        Integer.parseInt(dateParts[0])
                );
            } else {
                dialog = new DatePickerDialog(
                        UserCardEditActivity.this,
                        dateSetListener,
                        Integer.parseInt(dateParts[2]),
                        Integer.parseInt(dateParts[1]) - 1,
                        Integer.parseInt(dateParts[0])
                );
            }

            // A new dialog is built on each click, so it always starts from the latest dateParts.
            dialog.show();
        });
    }

    /**
     * Copies the current card into the text fields and the shared values that the spinners,
     * pickers and save read.
     */
    private void setItem() {
        // The card comes from the shared AppController instance, not from the Intent, so it must
        // be set before this activity starts.
        card = AppController.getInstance().getCurrentCard();

        cardType = card.cardType;

        editTextHolder.setText(card.personHolder);
        editTextInputVehicleContract.setText(card.plateHolder);
        // The contract-vehicle id is seeded with the plate value so the loader can find and show
        // it among the list keys.
        vehicleContractId = card.plateHolder;
        editTextProvider.setText(card.provider);
        editTextAnnualLimit.setText(card.annualLimit);
        editTextCardNumber.setText(card.cardNumber);
        editTextUsageCode.setText(card.usageCode);

        status = card.status;
        // Both ids are stored as strings, and an empty string means the loaders skip the
        // current-item lookup.
        driverId = card.getDriverId_toString();
        vehicleId = card.getVehicleId_toString();
    }

    /**
     * Loads the display and value arrays, attaches adapters and selection listeners, and then
     * preselects the card's current type and status.
     */
    private void setSpinner() {
        // Card type
        cardTypeDisplay = getResources().getStringArray(R.array.card_type_toDisplay);
        cardTypeValues = getResources().getStringArray(R.array.card_type_value);

        // Card status
        cardStatusDisplay = getResources().getStringArray(R.array.card_status_toDisplay);
        cardStatusValues = getResources().getStringArray(R.array.card_status_value);

        // The adapter shows the display labels, and listener positions are mapped to the value
        // arrays.
        ArrayAdapter<CharSequence> cardTypeAdapter = new ArrayAdapter(this, R.layout.multiline_spinner_dropdown_item, cardTypeDisplay);
        spinnerType.setAdapter(cardTypeAdapter);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first callback only sets the ready flag, so cardType keeps the card's value
                // until the user actually picks a type.
                if (cardTypeSpinnerReady) {
                    // A user pick updates cardType and immediately reshows the fields for that
                    // type.
                    cardType = cardTypeValues[position];
                    updateFieldsForCardType();
                } else {
                    cardTypeSpinnerReady = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<CharSequence> cardStatusAdapter = new ArrayAdapter(this, R.layout.multiline_spinner_dropdown_item, cardStatusDisplay);
        spinnerStatus.setAdapter(cardStatusAdapter);
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Works the same way as the type spinner, except a status pick changes no other
                // views.
                if (statusSpinnerReady)
                    status = cardStatusValues[position];
                else
                    statusSpinnerReady = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // When activity starts, select the card's current type and status in the spinners
        for (int i = 0; i < cardTypeValues.length; i++)
            if (cardTypeValues[i].equalsIgnoreCase(cardType))
                spinnerType.setSelection(i);

        for (int i = 0; i < cardStatusValues.length; i++)
            if (cardStatusValues[i].equalsIgnoreCase(status))
                spinnerStatus.setSelection(i);
    }

    /**
     * Sets the hints and shows or hides each form section according to cardType. The hidden
     * sections also decide whether save sends an expiry.
     */
    public void updateFieldsForCardType() {
        // A type with no matching case falls to default, which hides almost every section.
        switch (cardType) {
            // A credit card uses a payment-circuit hint for the provider and hides the
            // contract-vehicle picker and the usage code.
            case "credit_card":
                ((TextInputLayout) findViewById(R.id.textInputLayoutProvider)).setHint(getString(R.string.text_payment_circuit));
                ((TextInputLayout) findViewById(R.id.textInputLayoutHolder)).setHint(getString(R.string.text_person_holder));
                ((TextInputLayout) findViewById(R.id.textInputLayoutCardNumber)).setHint(getString(R.string.text_card_number));

                linearLayoutDate.setVisibility(View.VISIBLE);
                viewHolder.setVisibility(View.VISIBLE);
                viewCardNumber.setVisibility(View.VISIBLE);
                viewProvider.setVisibility(View.VISIBLE);
                viewAnnualLimit.setVisibility(View.VISIBLE);
                viewStatus.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerDriver.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerVehicle.setVisibility(View.VISIBLE);

                relativeLayoutSpinnerVehicleContract.setVisibility(View.GONE);
                viewUsageCode.setVisibility(View.GONE);
                break;

            // A fuel card shows every section.
            case "fuel_card":
                ((TextInputLayout) findViewById(R.id.textInputLayoutProvider)).setHint(getString(R.string.text_provider));
                ((TextInputLayout) findViewById(R.id.textInputLayoutHolder)).setHint(getString(R.string.text_person_holder));
                ((TextInputLayout) findViewById(R.id.textInputLayoutCardNumber)).setHint(getString(R.string.text_card_number));

                relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                viewHolder.setVisibility(View.VISIBLE);
                viewUsageCode.setVisibility(View.VISIBLE);
                linearLayoutDate.setVisibility(View.VISIBLE);
                viewProvider.setVisibility(View.VISIBLE);
                viewAnnualLimit.setVisibility(View.VISIBLE);
                viewCardNumber.setVisibility(View.VISIBLE);
                viewStatus.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerDriver.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerVehicle.setVisibility(View.VISIBLE);
                break;

            // An aci_card uses its own holder and code hints and hides the date, usage code,
            // provider, limit and status.
            case "aci_card":
                ((TextInputLayout) findViewById(R.id.textInputLayoutProvider)).setHint(getString(R.string.text_provider));
                ((TextInputLayout) findViewById(R.id.textInputLayoutHolder)).setHint(getString(R.string.text_person_holder_aci_card));
                ((TextInputLayout) findViewById(R.id.textInputLayoutCardNumber)).setHint(getString(R.string.text_aci_card_code));

                relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                viewHolder.setVisibility(View.VISIBLE);
                viewCardNumber.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerDriver.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerVehicle.setVisibility(View.VISIBLE);

                linearLayoutDate.setVisibility(View.GONE);
                viewUsageCode.setVisibility(View.GONE);
                viewProvider.setVisibility(View.GONE);
                viewAnnualLimit.setVisibility(View.GONE);
                viewStatus.setVisibility(View.GONE);
                break;

            // A multicard shows provider, limit and usage code but hides the date and status.
            case "multicard":
                ((TextInputLayout) findViewById(R.id.textInputLayoutProvider)).setHint(getString(R.string.text_provider));
                ((TextInputLayout) findViewById(R.id.textInputLayoutHolder)).setHint(getString(R.string.text_person_holder_multicard));
                ((TextInputLayout) findViewById(R.id.textInputLayoutCardNumber)).setHint(getString(R.string.text_multicard_code));

                relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                viewHolder.setVisibility(View.VISIBLE);
                viewUsageCode.setVisibility(View.VISIBLE);
                viewProvider.setVisibility(View.VISIBLE);
                viewAnnualLimit.setVisibility(View.VISIBLE);
                viewCardNumber.setVisibility(View.VISIBLE);

                linearLayoutDate.setVisibility(View.GONE);
                viewStatus.setVisibility(View.GONE);
                break;

            // Telepass hides the same sections as aci_card, with its own hints.
            case "telepass":
                ((TextInputLayout) findViewById(R.id.textInputLayoutProvider)).setHint(getString(R.string.text_provider));
                ((TextInputLayout) findViewById(R.id.textInputLayoutHolder)).setHint(getString(R.string.text_person_holder_telepass));
                ((TextInputLayout) findViewById(R.id.textInputLayoutCardNumber)).setHint(getString(R.string.text_telepass_code));

                relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                viewHolder.setVisibility(View.VISIBLE);
                viewCardNumber.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerDriver.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerVehicle.setVisibility(View.VISIBLE);

                linearLayoutDate.setVisibility(View.GONE);
                viewUsageCode.setVisibility(View.GONE);
                viewProvider.setVisibility(View.GONE);
                viewAnnualLimit.setVisibility(View.GONE);
                viewStatus.setVisibility(View.GONE);
                break;

            // For viacard, viewUsageCode is first shown and then hidden again further down this
            // case, so it ends up GONE.
            case "viacard":
                ((TextInputLayout) findViewById(R.id.textInputLayoutProvider)).setHint(getString(R.string.text_provider));
                ((TextInputLayout) findViewById(R.id.textInputLayoutHolder)).setHint(getString(R.string.text_person_holder_viacard));
                ((TextInputLayout) findViewById(R.id.textInputLayoutCardNumber)).setHint(getString(R.string.text_viacard_code));

                relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                viewHolder.setVisibility(View.VISIBLE);
                viewCardNumber.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerDriver.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerVehicle.setVisibility(View.VISIBLE);
                relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                viewUsageCode.setVisibility(View.VISIBLE);

                linearLayoutDate.setVisibility(View.GONE);
                viewProvider.setVisibility(View.GONE);
                viewAnnualLimit.setVisibility(View.GONE);
                viewUsageCode.setVisibility(View.GONE);
                viewStatus.setVisibility(View.GONE);
                break;

            // Resets the hints to the generic texts and hides every section, including the driver
            // and vehicle pickers.
            default:
                ((TextInputLayout) findViewById(R.id.textInputLayoutProvider)).setHint(getString(R.string.text_provider));
                ((TextInputLayout) findViewById(R.id.textInputLayoutHolder)).setHint(getString(R.string.text_person_holder));
                ((TextInputLayout) findViewById(R.id.textInputLayoutCardNumber)).setHint(getString(R.string.text_card_number));

                linearLayoutDate.setVisibility(View.GONE);
                relativeLayoutSpinnerVehicleContract.setVisibility(View.GONE);
                viewHolder.setVisibility(View.GONE);
                viewProvider.setVisibility(View.GONE);
                viewAnnualLimit.setVisibility(View.GONE);
                viewCardNumber.setVisibility(View.GONE);
                viewUsageCode.setVisibility(View.GONE);
                viewStatus.setVisibility(View.GONE);
                relativeLayoutSpinnerDriver.setVisibility(View.GONE);
                relativeLayoutSpinnerVehicle.setVisibility(View.GONE);
                break;
        }
    }
}
