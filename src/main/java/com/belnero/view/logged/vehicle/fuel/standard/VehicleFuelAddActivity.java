/*
 * Runs the screen for adding one fuel record to the vehicle held in the session. onCreate binds
 * the views, then starts two asynchronous loads: the card list, fetched over Retrofit/RxJava into
 * a MySpinner that reports picks back through update, and the document types, which arrive in
 * onDocumentTypesLoaded. It then fixes the fuel-type choice from the vehicle kind, fills the date
 * and wires the text watchers. The watchers keep the total cost, unit price and quantity fields
 * consistent with each other. save hands every collected value, plus filePath from
 * AddImageActivity, to VehicleFuelController. The contract callbacks onVehicleFuelCreated or
 * onError then close the progress dialog.
 */
package com.belnero.view.logged.vehicle.fuel.standard;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.DocumentTypesContract;
import com.belnero.contract.VehicleFuelContract;
import com.belnero.controller.DocumentController;
import com.belnero.controller.VehicleFuelController;
import com.belnero.model.component.MySpinner;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.network.ApiCardInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.user.vendor.VendorCategoriesActivity;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Attività per l'inserimento di un fuel record
 */

public class VehicleFuelAddActivity extends AddImageActivity
        implements Observer, VehicleFuelContract, DocumentTypesContract {
    /**
     * Card picker; this activity registers as its Observer, so a chosen card arrives in update.
     */
    private MySpinner cards;
    /**
     * Stays "" until a card is picked, and is sent to save as is, so an unpicked card is sent as
     * an empty string.
     */
    private String inputCard = "";
    /**
     * Vendor id, "" until a vendor comes back from VendorCategoriesActivity with request code
     * 1001.
     */
    private String inputVendor = "";
    /**
     * Holds day, month and year as strings, with day and month zero-padded by the picker. It is
     * shown as d/m/y and saved as d-m-y.
     */
    private String[] dateInput;
    /**
     * One of "fuel", "diesel", "adblue", "gas" or "gpl" once set by setFuelType or a radio
     * handler. When the vehicle is none of GPL, gas or diesel, it holds whatever vehicle.getFuel()
     * returns.
     */
    private String inputFuelType;
    /**
     * Key of the chosen document type. It stays null until onDocumentTypesLoaded runs, and save
     * passes it along regardless.
     */
    private String inputImageType;
    /**
     * Parallel to imageTypeValues: index i of both matches spinner position i, which is how a
     * selected label is turned back into its key.
     */
    private String[] imageTypeKeys;
    private String[] imageTypeValues;
    /**
     * Read from the session once in onCreate. setFuelType and the radio handlers depend on it
     * being set.
     */
    private Vehicle vehicle;
    /**
     * Null until the first save, which is why both callbacks check it before dismissing.
     */
    private ProgressDialog progressDialog;

    /**
     * Made read-only in setDate, so the date picker is the only way to change it.
     */
    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.radioGroupFuel)
    RadioGroup radioGroupFuel;
    @BindView(R.id.radioButtonOther)
    RadioButton radioButtonOther;
    @BindView(R.id.radioGroupDiesel)
    RadioGroup radioGroupDiesel;
    @BindView(R.id.editTextCost)
    EditText editTextCost;
    @BindView(R.id.textInputLayoutLiterCost)
    TextInputLayout textInputLayoutLiterCost;
    @BindView(R.id.editTextLiterCost)
    EditText editTextLiterCost;
    @BindView(R.id.textInputLayoutTextLiters)
    TextInputLayout textInputLayoutTextLiters;
    @BindView(R.id.editTextLiters)
    EditText editTextLiters;
    @BindView(R.id.editTextVehicleKms)
    EditText editTextVehicleKms;
    /**
     * Its checked state is flipped by hand in checkFuelVoucher, because a CheckedTextView does not
     * toggle itself on click.
     */
    @BindView(R.id.checkedTextViewFuelVoucher)
    CheckedTextView checkedTextViewFuelVoucher;
    @BindView(R.id.checkedTextViewFull)
    CheckedTextView checkedTextViewFull;
    @BindView(R.id.spinnerImageType)
    Spinner spinnerImageType;
    /**
     * Its key listener is removed in onCreate, so a tap opens the vendor picker instead of
     * allowing typing.
     */
    @BindView(R.id.editTextInputVendor)
    EditText editTextInputVendor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_add);
        // Must run before any bound field is touched; every call below uses those views.
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleFuelAdd));
        MyUtil.setHintOnKmOrWorkHours(this);
        // Has to be assigned before setFuelType, which dereferences vehicle.
        vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();
        editTextInputVendor.setKeyListener(null);
        // Both loads are asynchronous, so the card spinner and the document-type spinner fill in
        // later, in either order.
        callServer_getCards();
        DocumentController.types(this, "vehicle_fuel");
        setFuelType();
        setDate();
        setListeners();
    }

    /**
     * Creates the card spinner on the layout's shared spinner views and shows it as loading. It
     * then requests the fuel cards for the session vehicle in the current language, and always
     * ends the loading state, whether the request succeeds or fails.
     */
    private void callServer_getCards() {
        cards = new MySpinner(
                this,
                0,
                findViewById(R.id.relativeLayoutSpinner),
                findViewById(R.id.progressBarSpinner),
                findViewById(R.id.editTextInput),
                findViewById(R.id.textInputLayout),
                getString(R.string.text_vehicle_fuel_add_card));
        cards.addObserver(this);
        cards.startLoading();
        // Runs on the IO scheduler and delivers on the main thread, so the callbacks below can
        // touch the views and show toasts.
        AppController
                .getRetrofitBusiness()
                .create(ApiCardInterface.class)
                .listSpinnerForFuel(
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(
                                getApplicationContext(),
                                MyUtil.getErrorFromServer(getApplicationContext(), e),
                                Toast.LENGTH_SHORT).show();
                        // On failure the spinner still gets an empty list and leaves the loading
                        // state, so it does not stay stuck on the progress bar.
                        getCards(VehicleFuelAddActivity.this).setItems(new ArrayList<>());
                        getCards(VehicleFuelAddActivity.this).finishLoading();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> cards) {
                        MyUtil.print(cards.toString());
                        // An empty result only adds a toast; the empty list is still set and
                        // loading still finishes.
                        if (cards.size() == 0) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    getString(R.string.toast_empty_cards),
                                    Toast.LENGTH_SHORT).show();
                        }
                        getCards(VehicleFuelAddActivity.this).setItems(cards);
                        getCards(VehicleFuelAddActivity.this).finishLoading();
                    }
                });
    }

    /**
     * Static accessor used by the anonymous subscriber to reach the cards field of this activity.
     */
    public static MySpinner getCards(VehicleFuelAddActivity vehicleFuelAddActivity) {
        return vehicleFuelAddActivity.cards;
    }

    private void setDate() {
        // The array index order is day, month, year; the picker constructor below reads index 2 as
        // the year and index 1 as the month.
        dateInput = MyUtil.getTodayDateArray();
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            // The picker gives a zero-based month, so 1 is added before padding. For example,
            // selectedMonth 2 and selectedDay 5 give "05" and "03". Year padding only matters for
            // years below 10.
            DatePickerDialog.OnDateSetListener datePicker = (datePicker1, selectedYear, selectedMonth, selectedDay) -> {
                if (selectedDay < 10) {
                    dateInput[0] = "0" + String.valueOf(selectedDay);
                } else {
                    dateInput[0] = String.valueOf(selectedDay);
                }
                if (selectedMonth + 1 < 10) {
                    dateInput[1] = "0" + String.valueOf(selectedMonth + 1);
                } else {
                    dateInput[1] = String.valueOf(selectedMonth + 1);
                }
                if (selectedYear < 10) {
                    dateInput[2] = "0" + String.valueOf(selectedYear);
                } else {
                    dateInput[2] = String.valueOf(selectedYear);
                }
                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };
            DatePickerDialog datePickerDialog;
            // On devices that MyUtil flags, the dialog is built with the Holo light dialog theme;
            // otherwise the default theme is used. Either way it opens on the stored date, with
            // the month converted back to zero-based.
            if (MyUtil.isBrokenSamsungDevice()) {
                datePickerDialog = new DatePickerDialog(
                        VehicleFuelAddActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog,
                        datePicker,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            } else {
                datePickerDialog = new DatePickerDialog(
                        VehicleFuelAddActivity.this,
                        datePicker,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            }
            datePickerDialog.show();
        });
    }

    /**
     * These static helpers let anonymous listener classes read or change this activity's private
     * state and run its recalculations.
     */
    public static String[] getImageTypeKeys(VehicleFuelAddActivity vehicleFuelAddActivity) {
        return vehicleFuelAddActivity.imageTypeKeys;
    }

    public static void setInputImageType(VehicleFuelAddActivity vehicleFuelAddActivity, String s) {
        vehicleFuelAddActivity.inputImageType = s;
    }

    public static void recalculateCost(VehicleFuelAddActivity vehicleFuelAddActivity) {
        vehicleFuelAddActivity.calculateCost();
    }

    public static void recalculateLiters(VehicleFuelAddActivity vehicleFuelAddActivity) {
        vehicleFuelAddActivity.calculateEuroLiter();
    }

    /**
     * GPL and gas vehicles show radioGroupFuel, with the "other" button relabelled, and start on
     * "fuel". Diesel vehicles show radioGroupDiesel and start on "diesel". Any other vehicle makes
     * neither group visible here and takes its type from vehicle.getFuel().
     */
    private void setFuelType() {
        if (vehicle.isGpl()) {
            radioGroupFuel.setVisibility(View.VISIBLE);
            radioButtonOther.setText(getString(R.string.text_gpl));
            inputFuelType = "fuel";
        } else if (vehicle.isGas()) {
            radioGroupFuel.setVisibility(View.VISIBLE);
            radioButtonOther.setText(getString(R.string.text_gas));
            inputFuelType = "fuel";
        } else if (vehicle.isDiesel()) {
            radioGroupDiesel.setVisibility(View.VISIBLE);
            inputFuelType = "diesel";
        } else {
            inputFuelType = vehicle.getFuel();
        }
    }

    /**
     * Changing the unit price recalculates the quantity, and changing the quantity recalculates
     * the total cost. editTextCost has no watcher, so the chain of unit price, then quantity, then
     * cost stops there instead of looping. A typed cost is only used once the unit price changes
     * or loses focus.
     */
    private void setListeners() {
        editTextLiterCost.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                calculateEuroLiter();
            }
        });

        editTextLiterCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                recalculateLiters(VehicleFuelAddActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextLiters.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                recalculateCost(VehicleFuelAddActivity.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets the total cost to quantity times unit price, but only when both fields are neither
     * empty nor exactly "0". Despite the names, euroLiter holds the quantity and cost holds the
     * unit price. For example, 40 and 1.659 give 66.36, which is written as "66.36". Because of
     * the "#.00" pattern, 0.5 becomes ".50". Unparsable text such as "1.2.3" throws, gets logged,
     * and leaves the field unchanged.
     */
    private void calculateCost() {
        try {
            if ((!editTextLiterCost.getText().toString().equalsIgnoreCase(""))
                    && (!editTextLiterCost.getText().toString().equalsIgnoreCase("0"))
                    && (!editTextLiters.getText().toString().equalsIgnoreCase(""))
                    && (!editTextLiters.getText().toString().equalsIgnoreCase("0"))) {
                double euroLiter = Double.valueOf(editTextLiters.getText().toString().replaceAll(",", "."));
                double cost = Double.valueOf(editTextLiterCost.getText().toString().replaceAll(",", "."));
                DecimalFormat df = new DecimalFormat("#.00");
                String input = df.format(euroLiter * cost);
                // DecimalFormat writes an infinite product as "∞"; the field is cleared in that
                // case instead of showing the symbol.
                if (!input.equalsIgnoreCase("∞")) {
                    // Some locales format with a comma decimal separator, so it is turned back
                    // into a dot.
                    editTextCost.setText(input.replaceAll(",", "."));
                } else {
                    editTextCost.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the quantity to total cost divided by unit price when both fields are neither empty nor
     * exactly "0". For example, 50 and 1.6 give "31.25". A unit price typed as "0.0" passes the
     * check, divides to infinity, is formatted as "∞", and clears the quantity field.
     */
    private void calculateEuroLiter() {
        try {
            if ((!editTextCost.getText().toString().isEmpty())
                    && (!editTextCost.getText().toString().equalsIgnoreCase("0"))
                    && (!editTextLiterCost.getText().toString().equalsIgnoreCase(""))
                    && (!editTextLiterCost.getText().toString().equalsIgnoreCase("0"))) {
                double cost = Double.valueOf(editTextCost.getText().toString().replaceAll(",", "."));
                double euroLiter = Double.valueOf(editTextLiterCost.getText().toString().replaceAll(",", "."));
                DecimalFormat df = new DecimalFormat("#.00");
                String res = df.format(cost / euroLiter);
                if (!res.equalsIgnoreCase("∞")) {
                    // Writing here fires the quantity watcher, which in turn recomputes
                    // editTextCost from the new quantity.
                    editTextLiters.setText(res.replaceAll(",", "."));
                } else {
                    editTextLiters.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Check fuel voucher
     */
    @OnClick(R.id.checkedTextViewFuelVoucher)
    public void checkFuelVoucher() {
        checkedTextViewFuelVoucher.setChecked(!checkedTextViewFuelVoucher.isChecked());
    }

    /**
     * Check full
     */
    @OnClick(R.id.checkedTextViewFull)
    public void checkFull() {
        checkedTextViewFull.setChecked(!checkedTextViewFull.isChecked());
    }

    /**
     * Only the vendor picker's code 1001 with RESULT_OK is handled. If either extra is missing,
     * the previous vendor is kept.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data.getStringExtra("VENDOR_ID") != null && data.getStringExtra("VENDOR_NAME") != null) {
                inputVendor = data.getStringExtra("VENDOR_ID");
                editTextInputVendor.setText(data.getStringExtra("VENDOR_NAME"));
            }
        }
    }

    @OnClick(R.id.editTextInputVendor)
    public void openVendor() {
        Intent intent = new Intent(this, VendorCategoriesActivity.class);
        intent.putExtra("CALLED_FROM_INNER_CLASS", true);
        // The request code must stay 1001 to match the check in onActivityResult.
        startActivityForResult(intent, 1001);
    }

    /**
     * Set fuel type
     */
    @OnClick(R.id.radioButtonFuel)
    public void setFuel() {
        if (vehicle.isGas()) {
            textInputLayoutLiterCost.setHint(getString(R.string.text_vehicle_fuel_add_liter_cost));
            textInputLayoutTextLiters.setHint(getString(R.string.text_vehicle_fuel_add_liters));
        }
        inputFuelType = "fuel";
    }

    /**
     * Set adBlue fuel type
     */
    @OnClick(R.id.radioButtonAdBlue)
    public void setAdBlue() {
        inputFuelType = "adblue";
    }

    /**
     * Set other fuel type
     */
    @OnClick(R.id.radioButtonOther)
    public void setOtherFuel() {
        if (vehicle.isGas()) {
            textInputLayoutLiterCost.setHint(getString(R.string.text_vehicle_fuel_add_kg_cost));
            textInputLayoutTextLiters.setHint(getString(R.string.text_vehicle_fuel_add_kgs));
            inputFuelType = "gas";
        } else if (vehicle.isGpl()) {
            inputFuelType = "gpl";
        }
    }

    /**
     * Set diesel fuel type
     */
    @OnClick(R.id.radioButtonDiesel)
    public void setDiesel() {
        inputFuelType = "diesel";
    }

    /**
     * Shows the progress dialog, then sends the raw field texts with commas turned into dots, with
     * no checks here. The date is sent as day-month-year joined by dashes. The dialog is closed
     * only by onVehicleFuelCreated or onError.
     */
    @OnClick(R.id.fab)
    public void save() {
        MyUtil.hideKeyboard(this);
        progressDialog = MyUtil.createAndShowDialog(
                this,
                getString(R.string.progress_dialog_vehicle_fuel_add));
        VehicleFuelController.save(
                this,
                editTextCost.getText().toString().replace(",", "."),
                dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2],
                editTextLiterCost.getText().toString().replace(",", "."),
                editTextVehicleKms.getText().toString().replace(",", "."),
                editTextLiters.getText().toString().replace(",", "."),
                inputFuelType,
                checkedTextViewFull.isChecked(),
                checkedTextViewFuelVoucher.isChecked(),
                inputCard,
                inputVendor,
                filePath,
                inputImageType
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home arrow behaves like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives a choice from the card spinner. A KeyValue with key "0" stores its value as the
     * selected card; any other key is ignored.
     */
    @Override
    public void update(Observable observable, Object arg) {
        KeyValue selectedElement = (KeyValue) arg;
        MyUtil.print(getApplicationContext(), "Cliccato il: " + String.valueOf(selectedElement));
        switch (selectedElement.getKey()) {
            case "0":
                inputCard = selectedElement.getValue();
                break;
        }
    }

    /**
     * Splits the types into parallel key and label arrays, preselects the first key, and shows the
     * labels in the spinner. Each selection then maps its position back to a key. Finally the
     * progress bar is swapped for the spinner.
     */
    @Override
    public void onDocumentTypesLoaded(ArrayList<KeyValue> documentTypes) {
        imageTypeKeys = new String[documentTypes.size()];
        imageTypeValues = new String[documentTypes.size()];
        for (int i = 0; i < documentTypes.size(); i++) {
            imageTypeKeys[i] = documentTypes.get(i).getKey();
            imageTypeValues[i] = documentTypes.get(i).getValue();
        }
        inputImageType = imageTypeKeys[0];
        spinnerImageType.setAdapter(
                new ArrayAdapter<>(
                        this,
                        R.layout.multiline_spinner_dropdown_item,
                        imageTypeValues
                )
        );
        spinnerImageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                VehicleFuelAddActivity.setInputImageType(VehicleFuelAddActivity.this, getImageTypeKeys(VehicleFuelAddActivity.this)[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        findViewById(R.id.progressBarImageType).setVisibility(View.GONE);
        spinnerImageType.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by both contracts, so it may be called before save has ever run; hence the null check
     * on progressDialog.
     */
    @Override
    public void onError(String message) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(
                VehicleFuelAddActivity.this,
                message,
                Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onVehicleFuelCreated() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Toast.makeText(
                VehicleFuelAddActivity.this,
                getString(R.string.toast_vehicle_fuel_add_done),
                Toast.LENGTH_SHORT)
                .show();
        // Opens the fuel history and marks the origin with the FROM extra. This activity is not
        // finished here.
        Intent myIntent = new Intent(
                getApplicationContext(),
                VehicleFuelHistoricalActivity.class);
        myIntent.putExtra("FROM", "VehicleFuelAddActivity");
        startActivity(myIntent);
    }
}
