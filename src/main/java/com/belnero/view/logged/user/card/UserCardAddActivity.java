/*
 * Builds the screen for adding a payment or service card and posts it to the server. onCreate
 * first loads the card type and status choices, the expiry date field and three server-backed
 * pickers for driver, vehicle and contract vehicle, then shows or hides fields to match the card
 * type. The activity observes the three MySpinner pickers, and update stores the id each one
 * reports in a field. Pressing save reads those fields, the two selected values, the date parts
 * and the text inputs into a JSON body. It sends that body under the token and locale, then closes
 * the screen on success.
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
import com.belnero.model.component.MySpinner;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.ApiCardInterface;
import com.belnero.network.user.ApiUserDriverInterface;
import com.belnero.network.vehicle.ApiVehicleInterface;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Registered as the Observer of each MySpinner, so update receives a KeyValue whenever one of them
 * reports a selection.
 */
public class UserCardAddActivity extends AppCompatActivity implements Observer {

    //region CARD ADD VIEWS
    @BindView(R.id.viewStatus) View viewStatus;
    @BindView(R.id.viewAnnualLimit) View viewAnnualLimit;
    @BindView(R.id.viewProvider) View viewProvider;
    @BindView(R.id.viewUsageCode) View viewUsageCode;
    @BindView(R.id.relativeLayoutSpinnerDriver) View relativeLayoutSpinnerDriver;
    @BindView(R.id.relativeLayoutSpinnerVehicle) View relativeLayoutSpinnerVehicle;
    @BindView(R.id.relativeLayoutSpinnerVehicleContract) View relativeLayoutSpinnerVehicleContract;

    /**
     * These rows, together with those bound just above, are shown or hidden by applyCardTypeLayout
     * depending on the selected card type.
     */
    @BindView(R.id.viewHolder) View viewHolder;
    @BindView(R.id.viewCardNumber) View viewCardNumber;
    @BindView(R.id.viewCardType) View viewCardType;
    @BindView(R.id.linearLayoutDate) View linearLayoutDate;
    @BindView(R.id.spinnerType) Spinner spinnerType;
    @BindView(R.id.spinnerStatus) Spinner spinnerStatus;

    @BindView(R.id.editTextDate) EditText editTextDate;
    @BindView(R.id.editTextUsageCode) EditText editTextUsageCode;
    @BindView(R.id.editTextProvider) EditText editTextProvider;
    @BindView(R.id.editTextHolder) EditText editTextHolder;
    @BindView(R.id.editTextInputVehicleContract) EditText editTextInputVehicleContract;
    @BindView(R.id.editTextCardNumber) EditText editTextCardNumber;
    @BindView(R.id.editTextAnnualLimit) EditText editTextAnnualLimit;
    //endregion
    //region SPINNER
    public MySpinner spinnerDriver, spinnerVehicle, spinnerVehicleContract;
    /**
     * Filled only by update when a picker reports a choice, so they stay null until the user
     * selects something. Gson then writes a JSON null for driver_id and vehicle_id in the save
     * body.
     */
    public String vehicleId, vehicleContractId, driverId;
    //endregion
    //region SPINNER DATA
    public String cardType;
    /**
     * Display and value arrays are read by the same spinner position, so each pair must have the
     * same length and order, or the selected value will not match the label.
     */
    public String[] cardTypeDisplay, cardTypeValues;
    /**
     * Holds the status value sent as "status". It starts as the first status value and changes
     * only through the status spinner listener.
     */
    public String status;
    public String[] statusDisplay, statusValues;
    //endregion

    public String[] dateParts;

    /**
     * Kept as a field so the asynchronous save callbacks can dismiss the dialog that
     * callServer_save opened.
     */
    public ProgressDialog progressDialog;

    //region MAIN METHODS
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_card_add);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_UserCardAdd));

        // setSpinner must run before applyCardTypeLayout because it sets cardType, and switching
        // on a null String would throw a NullPointerException.
        setSpinner();
        setDate();
        // The three list requests are started one after another without waiting; each fills its
        // own picker independently when its response arrives on the main thread.
        callServer_getDrivers();
        callServer_getVehicles();
        callServer_getVehiclesContract();
        // Applies the layout for the default card type once, since the spinner listener is the
        // only other caller.
        applyCardTypeLayout();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow is treated like the back button and consumes the event.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region CALL Servers
    private void callServer_getDrivers() {
        // The number passed here is the key that update matches to store driverId; the two must
        // stay equal.
        spinnerDriver = new MySpinner(this, 4,
                findViewById(R.id.relativeLayoutSpinnerDriver),
                findViewById(R.id.progressBarSpinnerDriver),
                findViewById(R.id.editTextInputDriver),
                findViewById(R.id.textInputLayoutDriver),
                getString(R.string.text_user_ride_driver_assigned)
        );
        spinnerDriver.addObserver(this);
        // The picker is put into its loading state before the request so it has a state to leave
        // in both onNext and onError.
        spinnerDriver.startLoading();

        ApiUserDriverInterface requestInterface = AppController.getRetrofitBusiness().create(ApiUserDriverInterface.class);

        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // so the Toast and picker calls below touch views from the UI thread.
        requestInterface.list(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner leaves its loading state with no items and the user is told.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        spinnerDriver.setItems(new ArrayList<>());
                        spinnerDriver.finishLoading();
                    }

                    @Override
                    public void onNext(final ArrayList<KeyValue> drivers) {
                        MyUtil.print(drivers.toString());
                        // An empty list still goes through setItems and finishLoading, so the
                        // picker leaves its loading state even when there is nothing to choose.
                        // The Toast is only an extra notice.
                        if (drivers.size() == 0) {
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_drivers), Toast.LENGTH_SHORT).show();
                        }
                        spinnerDriver.setItems(drivers);
                        spinnerDriver.finishLoading();
                    }
                });
    }

    private void callServer_getVehicles() {
        // Built with key 2, which update maps to vehicleId.
        spinnerVehicle = new MySpinner(this, 2,
                findViewById(R.id.relativeLayoutSpinnerVehicle),
                findViewById(R.id.progressBarSpinnerVehicle),
                findViewById(R.id.editTextInputVehicle),
                findViewById(R.id.textInputLayoutVehicle),
                getString(R.string.text_vehicle_assigned));
        spinnerVehicle.addObserver(this);
        spinnerVehicle.startLoading();

        ApiVehicleInterface requestInterface = AppController.getRetrofitBusiness().create(ApiVehicleInterface.class);

        requestInterface.list(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Handled the same way as a failed driver list: the error message is shown
                        // and the picker is emptied and released from loading.
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        spinnerVehicle.setItems(new ArrayList<>());
                        spinnerVehicle.finishLoading();
                    }

                    @Override
                    public void onNext(final ArrayList<KeyValue> vehicles) {
                        MyUtil.print(vehicles.toString());
                        // An empty vehicle list gets its own Toast but still clears the loading
                        // state.
                        if (vehicles.size() == 0) {
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_vehicles), Toast.LENGTH_SHORT).show();
                        }
                        spinnerVehicle.setItems(vehicles);
                        spinnerVehicle.finishLoading();
                    }
                });
    }

    private void callServer_getVehiclesContract() {
        // Built with key 7070, which update maps to vehicleContractId.
        spinnerVehicleContract = new MySpinner(this, 7070,
                findViewById(R.id.relativeLayoutSpinnerVehicleContract),
                findViewById(R.id.progressBarSpinnerVehicleContract),
                findViewById(R.id.editTextInputVehicleContract),
                findViewById(R.id.textInputLayoutVehicleContract),
                getString(R.string.text_plate_vehicle_contract)
        );
        spinnerVehicleContract.addObserver(this);
        spinnerVehicleContract.startLoading();

        // Uses the same vehicle list call as callServer_getVehicles, so this picker receives the
        // same kind of list through a separate request.
        ApiVehicleInterface requestInterface = AppController.getRetrofitBusiness().create(ApiVehicleInterface.class);

        requestInterface.list(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        spinnerVehicleContract.setItems(new ArrayList<>());
                        spinnerVehicleContract.finishLoading();
                    }

                    @Override
                    public void onNext(final ArrayList<KeyValue> vehicles) {
                        // The same empty-list handling as the vehicle picker, using the same Toast
                        // text.
                        MyUtil.print(vehicles.toString());
                        if (vehicles.size() == 0) {
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_vehicles), Toast.LENGTH_SHORT).show();
                        }
                        spinnerVehicleContract.setItems(vehicles);
                        spinnerVehicleContract.finishLoading();
                    }
                });
    }

    /**
     * Collects every field regardless of whether its row is visible, except the expiry date.
     * Hidden text inputs are therefore sent with whatever text they hold, usually an empty string.
     */
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject jsonRoot = new JsonObject();

        JsonObject jsonCard = new JsonObject();
        jsonCard.addProperty("card_type", this.cardType);
        // The expiry date is only sent when its row is visible, which in applyCardTypeLayout is
        // the case for credit_card and fuel_card only.
        if (linearLayoutDate.getVisibility() == View.VISIBLE) {
            // dateParts is ordered day, month, year, so it is reversed here. For example, parts
            // "07", "09" and a four-digit year become year-09-07.
            jsonCard.addProperty("expiry", dateParts[2] + "-" + dateParts[1] + "-" + dateParts[0]);
        }
        jsonCard.addProperty("person_holder", editTextHolder.getText().toString());
        // The plate holder is the text shown in the contract vehicle input, not the id stored in
        // vehicleContractId.
        jsonCard.addProperty("plate_holder", editTextInputVehicleContract.getText().toString());
        jsonCard.addProperty("provider", editTextProvider.getText().toString());
        jsonCard.addProperty("status", this.status);
        jsonCard.addProperty("annual_limit", editTextAnnualLimit.getText().toString());
        jsonCard.addProperty("card_number", editTextCardNumber.getText().toString());
        jsonCard.addProperty("usage_code", editTextUsageCode.getText().toString());
        jsonCard.addProperty("driver_id", this.driverId);
        jsonCard.addProperty("vehicle_id", this.vehicleId);

        // The card object is wrapped in an envelope that also carries the access token and the
        // language, the same values the list requests send.
        jsonRoot.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonRoot.addProperty("locale", MyUtil.getLanguage());
        jsonRoot.add("card", jsonCard);

        // The dialog is created before the request starts so that both onCompleted and onError
        // always have a dialog to dismiss.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_user_card_add));

        ApiCardInterface requestInterface = AppController.getRetrofitBusiness().create(ApiCardInterface.class);

        requestInterface.save(jsonRoot)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new rx.Observer<Void>() {
                            @Override
                            public void onCompleted() {
                                // Only dismisses the dialog; the success message and closing the
                                // screen happen in onNext.
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the server's message is shown and the activity stays
                                // open, so the user keeps all entered values and can press save
                                // again.
                                String message = MyUtil.getErrorFromServer(getApplicationContext(), e);
                                Toast.makeText(UserCardAddActivity.this, message, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onNext(Void arg) {
                                // A successful save shows a confirmation and closes the screen
                                // with finish.
                                Toast.makeText(UserCardAddActivity.this, getString(R.string.toast_user_card_add_done), Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        }
                );
    }
    //endregion

    //region SETTERS
    private void setDate() {
        // dateParts starts as today's date in day, month, year order, and the listener below
        // overwrites the same array in place.
        this.dateParts = MyUtil.getTodayDateArray();

        TextInputLayout textInputLayoutDate = findViewById(R.id.textInputLayoutDate);
        textInputLayoutDate.setHint(getString(R.string.text_expiry_date));

        // Shown to the user as day/month/year, while callServer_save sends the reversed form.
        editTextDate.setText(dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
        // With no key listener the field cannot be typed into; its value changes only through the
        // date picker opened on click.
        editTextDate.setKeyListener(null);

        editTextDate.setOnClickListener(view -> {
            DatePickerDialog dialog;

            // DatePickerDialog reports a zero-based month, so month + 1 is stored. Day 7 and month
            // index 8 become "07" and "09", padded to two digits.
            DatePickerDialog.OnDateSetListener mDateSetListener = (view1, year, month, dayOfMonth) -> {
                if (dayOfMonth < 10) {
                    dateParts[0] = "0" + String.valueOf(dayOfMonth);
                } else {
                    dateParts[0] = String.valueOf(dayOfMonth);
                }

                if (month + 1 < 10) {
                    dateParts[1] = "0" + String.valueOf(month + 1);
                } else {
                    dateParts[1] = String.valueOf(month + 1);
                }

                // A year below 10 is padded with one zero; any four-digit year is stored
                // unchanged.
                if (year < 10) {
                    dateParts[2] = "0" + String.valueOf(year);
                } else {
                    dateParts[2] = String.valueOf(year);
                }

                editTextDate.setText(dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
            };

            // On devices that MyUtil flags, the dialog is built with the Holo light dialog theme;
            // otherwise the default theme is used. Both start from the currently stored date.
            if (MyUtil.isBrokenSamsungDevice()) {
                dialog = new DatePickerDialog(this,
                        android.R.style.Theme_Holo_Light_Dialog,
                        mDateSetListener,
                        Integer.parseInt(dateParts[2]),
                        Integer.parseInt(dateParts[1]) - 1, // month 0-11
                        Integer.parseInt(dateParts[0])
                );
            } else {
                // Parses the stored strings back to ints. Because only this code and the listener
                // write dateParts, they are always numeric.
                dialog = new DatePickerDialog(this,
                        mDateSetListener,
                        Integer.parseInt(dateParts[2]),
                        Integer.parseInt(dateParts[1]) - 1, // month 0-11
                        Integer.parseInt(dateParts[0])
                );
            }

            // A new dialog is created on every click, so it always opens on the most recently
            // chosen date.
            dialog.show();
        });
    }

    /**
     * Loads the card type and status value lists and selects the first entry of each as the
     * default. It then wires both spinners so that a selection copies the matching value string
     * into cardType or status.
     */
    private void setSpinner() {
        //Carica i testi / i valori / default
        cardTypeDisplay = getResources().getStringArray(R.array.card_type_toDisplay);
        cardTypeValues = getResources().getStringArray(R.array.card_type_value);
        statusDisplay = getResources().getStringArray(R.array.card_status_toDisplay);
        statusValues = getResources().getStringArray(R.array.card_status_value);

        // These defaults match the spinners' initial first-item selection, so the save body has
        // valid values even if the user never touches either spinner.
        this.cardType = cardTypeValues[0];
        this.status = statusValues[0];

        //Imposta gli elementi delle spinner
        spinnerType.setAdapter(new ArrayAdapter(
                this, R.layout.multiline_spinner_dropdown_item, cardTypeDisplay));
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // pos indexes the value array in parallel with the display array. The layout is
                // refreshed right away so the visible fields follow the chosen type.
                cardType = cardTypeValues[pos];
                applyCardTypeLayout();
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerStatus.setAdapter(new ArrayAdapter(
                this, R.layout.multiline_spinner_dropdown_item, statusDisplay));
        spinnerStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Status only changes the value sent; it has no effect on the layout.
                status = statusValues[pos];
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /**
     * Switches on the stored card type value, not the display text, to set the three hint texts
     * and the visibility of each optional row. Any value not listed here falls to the default
     * branch, which hides every optional row.
     */
    public void applyCardTypeLayout() {
        TextInputLayout textInputLayoutProvider = findViewById(R.id.textInputLayoutProvider);
        TextInputLayout textInputLayoutPersonHolder = findViewById(R.id.textInputLayoutHolder);
        TextInputLayout textInputLayoutCardNumber = findViewById(R.id.textInputLayoutCardNumber);

        // cardType must be non-null here, since a switch on a null String throws a
        // NullPointerException; setSpinner guarantees this by setting it first.
        switch (this.cardType) {
            case "credit_card":
                textInputLayoutProvider.setHint(
                        getString(R.string.text_payment_circuit)
                );
                textInputLayoutPersonHolder.setHint(
                        getString(R.string.text_person_holder)
                );
                textInputLayoutCardNumber.setHint(
                        getString(R.string.text_card_number)
                );

                // For credit_card every row is shown except the contract vehicle picker and the
                // usage code, and the provider field is relabelled as the payment circuit.
                this.linearLayoutDate.setVisibility(View.VISIBLE);
                this.viewHolder.setVisibility(View.VISIBLE);
                this.viewCardNumber.setVisibility(View.VISIBLE);
                this.viewProvider.setVisibility(View.VISIBLE);
                this.viewAnnualLimit.setVisibility(View.VISIBLE);
                this.viewStatus.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerDriver.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerVehicle.setVisibility(View.VISIBLE);

                this.relativeLayoutSpinnerVehicleContract.setVisibility(View.GONE);
                this.viewUsageCode.setVisibility(View.GONE);
                break;
            case "fuel_card":
                textInputLayoutProvider.setHint(
                        getString(R.string.text_provider)
                );
                textInputLayoutPersonHolder.setHint(
                        getString(R.string.text_person_holder)
                );
                textInputLayoutCardNumber.setHint(
                        getString(R.string.text_card_number)
                );

                // fuel_card shows every optional row, including the expiry date, which makes it
                // one of the two types that send an expiry.
                this.relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                this.viewHolder.setVisibility(View.VISIBLE);
                this.viewUsageCode.setVisibility(View.VISIBLE);
                this.linearLayoutDate.setVisibility(View.VISIBLE);
                this.viewProvider.setVisibility(View.VISIBLE);
                this.viewAnnualLimit.setVisibility(View.VISIBLE);
                this.viewCardNumber.setVisibility(View.VISIBLE);
                this.viewStatus.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerDriver.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerVehicle.setVisibility(View.VISIBLE);
                break;
            case "multicard":
                textInputLayoutProvider.setHint(
                        getString(R.string.text_provider)
                );
                textInputLayoutPersonHolder.setHint(
                        getString(R.string.text_person_holder_multicard)
                );
                textInputLayoutCardNumber.setHint(
                        getString(R.string.text_multicard_code)
                );

                // multicard hides the date and status rows and does not change the driver and
                // vehicle pickers, so those keep the visibility set by the previously applied
                // type.
                this.relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                this.viewHolder.setVisibility(View.VISIBLE);
                this.viewUsageCode.setVisibility(View.VISIBLE);
                this.viewProvider.setVisibility(View.VISIBLE);
                this.viewAnnualLimit.setVisibility(View.VISIBLE);
                this.viewCardNumber.setVisibility(View.VISIBLE);

                this.linearLayoutDate.setVisibility(View.GONE);
                this.viewStatus.setVisibility(View.GONE);
                break;
            case "aci_card":
                textInputLayoutProvider.setHint(
                        getString(R.string.text_provider)
                );
                textInputLayoutPersonHolder.setHint(
                        getString(R.string.text_person_holder_aci_card)
                );
                textInputLayoutCardNumber.setHint(
                        getString(R.string.text_aci_card_code)
                );

                // aci_card keeps only the holder, card number and the three pickers. Date, usage
                // code, provider, annual limit and status are hidden.
                this.relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                this.viewHolder.setVisibility(View.VISIBLE);
                this.viewCardNumber.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerDriver.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerVehicle.setVisibility(View.VISIBLE);

                this.linearLayoutDate.setVisibility(View.GONE);
                this.viewUsageCode.setVisibility(View.GONE);
                this.viewProvider.setVisibility(View.GONE);
                this.viewAnnualLimit.setVisibility(View.GONE);
                this.viewStatus.setVisibility(View.GONE);
                break;
            case "telepass":
                textInputLayoutProvider.setHint(
                        getString(R.string.text_provider)
                );
                textInputLayoutPersonHolder.setHint(
                        getString(R.string.text_person_holder_telepass)
                );
                textInputLayoutCardNumber.setHint(
                        getString(R.string.text_telepass_code)
                );

                // telepass uses the same visibility set as aci_card and differs only in its holder
                // and code hints.
                this.relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                this.viewHolder.setVisibility(View.VISIBLE);
                this.viewCardNumber.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerDriver.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerVehicle.setVisibility(View.VISIBLE);

                this.linearLayoutDate.setVisibility(View.GONE);
                this.viewUsageCode.setVisibility(View.GONE);
                this.viewProvider.setVisibility(View.GONE);
                this.viewAnnualLimit.setVisibility(View.GONE);
                this.viewStatus.setVisibility(View.GONE);
                break;
            case "viacard":
                textInputLayoutProvider.setHint(
                        getString(R.string.text_provider)
                );
                textInputLayoutPersonHolder.setHint(
                        getString(R.string.text_person_holder_viacard)
                );
                textInputLayoutCardNumber.setHint(
                        getString(R.string.text_viacard_code)
                );

                // viacard sets the usage code visible and then gone further down; the later call
                // wins, so the usage code ends hidden, as it does for aci_card and telepass.
                this.relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                this.viewHolder.setVisibility(View.VISIBLE);
                this.viewCardNumber.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerDriver.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerVehicle.setVisibility(View.VISIBLE);
                this.relativeLayoutSpinnerVehicleContract.setVisibility(View.VISIBLE);
                this.viewUsageCode.setVisibility(View.VISIBLE);

                this.linearLayoutDate.setVisibility(View.GONE);
                this.viewProvider.setVisibility(View.GONE);
                this.viewAnnualLimit.setVisibility(View.GONE);
                this.viewUsageCode.setVisibility(View.GONE);
                this.viewStatus.setVisibility(View.GONE);
                break;
            default:
                // Unknown types get the generic hints, and every optional row, including the three
                // pickers, is hidden.
                textInputLayoutProvider.setHint(
                        getString(R.string.text_provider)
                );
                textInputLayoutPersonHolder.setHint(
                        getString(R.string.text_person_holder)
                );
                textInputLayoutCardNumber.setHint(
                        getString(R.string.text_card_number)
                );

                // qualquer outro
                this.linearLayoutDate.setVisibility(View.GONE);
                this.relativeLayoutSpinnerVehicleContract.setVisibility(View.GONE);
                this.viewHolder.setVisibility(View.GONE);
                this.viewProvider.setVisibility(View.GONE);
                this.viewAnnualLimit.setVisibility(View.GONE);
                this.viewCardNumber.setVisibility(View.GONE);
                this.viewUsageCode.setVisibility(View.GONE);
                this.viewStatus.setVisibility(View.GONE);
                this.relativeLayoutSpinnerDriver.setVisibility(View.GONE);
                this.relativeLayoutSpinnerVehicle.setVisibility(View.GONE);
        }
    }
    //endregion

    //region OBSERVABLE - EVENT LISTENERS
    @OnClick(R.id.buttonSave)
    public void save() {
        // Bound to the save button; it starts a new request on each press.
        callServer_save();
    }

    @Override
    public void update(Observable o, Object arg) {
        // The cast assumes every observed notification carries a KeyValue; any other argument type
        // would throw a ClassCastException.
        KeyValue keyValue = (KeyValue) arg;
        // keys match the ids passed to the MySpinner constructors
        switch (keyValue.getKey()) {
            case "4":
                this.driverId = keyValue.getValue();
                break;
            case "7070":
                this.vehicleContractId = keyValue.getValue();
                break;
            case "2":
                this.vehicleId = keyValue.getValue();
                break;
            // Keys that match none of the three picker ids are ignored, leaving all stored ids
            // unchanged.
            default:
                break;
        }
    }
    //endregion
}
