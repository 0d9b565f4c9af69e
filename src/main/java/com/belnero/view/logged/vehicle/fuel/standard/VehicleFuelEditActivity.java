/*
 * Edits an existing fuel record of the session's current vehicle and sends the changes to the
 * server. onCreate loads the record held by AppController into the form through setItem, which
 * also starts loading the card spinner, then sets up the fuel type radios, the date picker and the
 * recalculation watchers. Click handlers, the vendor picker result and the spinner observer update
 * the shared fields dateInput, inputFuelType, inputCard and inputVendor. callServer_save reads
 * those fields and the form texts, posts them as a vehicle_fuel JSON object and opens the history
 * screen on success. setItem must run first, because every later setup step reads item or
 * dateInput.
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
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.belnero.model.vehicle.Vehicle;
import com.belnero.model.vehicle.VehicleFuel;
import com.belnero.network.ApiCardInterface;
import com.belnero.network.vehicle.ApiVehicleFuelInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.user.vendor.VendorCategoriesActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements Observer so the card spinner, which registers this activity in callServer_getCards,
 * can report the picked entry through update.
 */
public class VehicleFuelEditActivity extends AppCompatActivity implements Observer {

    @BindView(R.id.checkedTextViewFull)
    CheckedTextView checkedTextViewFull;
    @BindView(R.id.checkedTextViewFuelVoucher)
    CheckedTextView checkedTextViewFuelVoucher;
    @BindView(R.id.editTextCost)
    EditText editTextCost;
    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.editTextInputVendor)
    EditText editTextInputVendor;
    @BindView(R.id.editTextLiterCost)
    EditText editTextLiterCost;
    @BindView(R.id.editTextLiters)
    EditText editTextLiters;
    @BindView(R.id.editTextVehicleKms)
    EditText editTextVehicleKms;
    @BindView(R.id.radioButtonAdBlue)
    RadioButton radioButtonAdBlue;
    @BindView(R.id.radioButtonFuel)
    RadioButton radioButtonFuel;
    @BindView(R.id.radioButtonOther)
    RadioButton radioButtonOther;
    @BindView(R.id.radioGroupDiesel)
    RadioGroup radioGroupDiesel;
    @BindView(R.id.radioGroupFuel)
    RadioGroup radioGroupFuel;
    @BindView(R.id.textInputLayoutLiterCost)
    TextInputLayout textInputLayoutLiterCost;
    @BindView(R.id.textInputLayoutTextLiters)
    TextInputLayout textInputLayoutTextLiters;

    /**
     * Day, month and year strings at indexes 0, 1 and 2, the order setDate displays and
     * callServer_save sends; filled by setItem and rewritten with zero padding by the date picker.
     */
    private String[] dateInput;
    /**
     * Starts as the record's own fuel type; the radio click handlers replace it with "adblue",
     * "diesel", "fuel", "gas" or "gpl".
     */
    private String inputFuelType;
    /**
     * Card key sent as card_id; setItem fills it from the record before the card list loads, so
     * onNext can preselect the matching entry.
     */
    private String inputCard = "";
    /**
     * Vendor id sent as vendor_id; comes from the record and is replaced by the vendor picker
     * result in onActivityResult.
     */
    private String inputVendor = "";
    private MySpinner cards;
    private ProgressDialog progressDialog;
    private Vehicle vehicle;
    private VehicleFuel item;

    /**
     * Sets total cost to liters times price per liter, but only when both fields are non-empty and
     * not exactly "0". Commas become dots so both decimal separators parse: liters "20,5" and
     * price "1,80" give 36.9, formatted "#.00" to "36.90". Any output comma from the locale is
     * turned back into a dot. Text that will not parse, such as "1.2.3", throws inside the try and
     * leaves the cost unchanged.
     */
    private void calculateCost(){
        try {
            if (!editTextLiterCost.getText().toString().equalsIgnoreCase("") &&
                    !editTextLiterCost.getText().toString().equalsIgnoreCase("0")){
                if(!editTextLiters.getText().toString().equalsIgnoreCase("") &&
                        !editTextLiters.getText().toString().equalsIgnoreCase("0")){
                    double literQuantity = Double.valueOf(editTextLiters.getText().toString().replaceAll(",","."));
                    double literCost = Double.valueOf(editTextLiterCost.getText().toString().replaceAll(",","."));
                    DecimalFormat df = new DecimalFormat("#.00");
                    String result = df.format(literQuantity * literCost);
                    // DecimalFormat prints a non-finite number as the infinity sign; the field is
                    // cleared rather than showing it.
                    if (!result.equalsIgnoreCase("∞"))
                        editTextCost.setText(result.replaceAll(",","."));
                    else
                        editTextCost.setText("");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Despite the name, this derives liters as total cost divided by price per liter: cost 50 and
     * price 2 give "25.00". Only the exact text "0" is rejected, so a price of "0.0" divides 50 by
     * zero, yields infinity and clears the liters field through the check below.
     */
    private void calculateEuroLiter(){
        try {
            if (!editTextCost.getText().toString().isEmpty() &&
                    !editTextCost.getText().toString().equalsIgnoreCase("0")){
                if(!editTextLiterCost.getText().toString().equalsIgnoreCase("") &&
                        !editTextLiterCost.getText().toString().equalsIgnoreCase("0")){
                    double totalCost = Double.valueOf(editTextCost.getText().toString().replaceAll(",","."));
                    double literCost = Double.valueOf(editTextLiterCost.getText().toString().replaceAll(",","."));
                    DecimalFormat df = new DecimalFormat("#.00");
                    String result = df.format(totalCost / literCost);
                    if (!result.equalsIgnoreCase("∞"))
                        editTextLiters.setText(result.replaceAll(",","."));
                    else
                        editTextLiters.setText("");
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the card spinner over the layout's spinner views, shows its loading state and asks
     * the server for the cards of the session vehicle. The request runs on the io scheduler and
     * its results arrive on the main thread, where the spinner views are updated.
     */
    private void callServer_getCards() {
        cards = new MySpinner(this, 0, findViewById(R.id.relativeLayoutSpinner),
                findViewById(R.id.progressBarSpinner), findViewById(R.id.editTextInput),
                findViewById(R.id.textInputLayout), getString(R.string.text_vehicle_fuel_add_card));
        cards.addObserver(this);
        cards.startLoading();

        ApiCardInterface apis = AppController.getRetrofitBusiness().create(
                ApiCardInterface.class);

        rx.Observable<ArrayList<KeyValue>> observableResposne =
                apis.listSpinnerForFuel(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        MyUtil.getLanguage());

        observableResposne
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Toast.makeText(VehicleFuelEditActivity.this,
                                MyUtil.getErrorFromServer(getApplicationContext(), e),
                                Toast.LENGTH_SHORT).show();
                        // An empty list still lets the spinner leave its loading state after a
                        // failure.
                        cards.setItems(new ArrayList<>());
                        cards.finishLoading();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> response) {
                        MyUtil.print(response.toString());

                        // An empty answer only shows a notice; the spinner still receives the
                        // empty list below.
                        if (response.size() == 0) {
                            Toast.makeText(getApplicationContext(), getString(R.string.toast_empty_cards),
                                    Toast.LENGTH_SHORT).show();
                        }

                        // Keys are compared without case. If several keys match inputCard, the
                        // last one's value stays in the field.
                        for (KeyValue kv : response) {
                            if (kv.getKey().equalsIgnoreCase(inputCard)) {
                                cards.getEditText().setText(kv.getValue());
                                cards.getImageViewClear().setVisibility(View.VISIBLE);
                            }
                        }
                        cards.setItems(response);
                        cards.finishLoading();
                    }
                });
    }

    /**
     * Sends the form as {"single_access_token", "locale", "vehicle_fuel": {...}}. The request path
     * uses the session vehicle id and the id of the record loaded in setItem. The number fields
     * are sent as typed, with commas replaced by dots and no further validation.
     */
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject object = new JsonObject();
        JsonObject objectChild = new JsonObject();

        objectChild.addProperty("cost", editTextCost.getText().toString().replace(",", "."));
        // Sent as day-month-year joined by dashes, in the same index order that setDate shows with
        // slashes.
        objectChild.addProperty("date", dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
        objectChild.addProperty("fuel_cost", editTextLiterCost.getText().toString().replace(",", "."));
        objectChild.addProperty("km", editTextVehicleKms.getText().toString().replace(",", "."));
        objectChild.addProperty("liters", editTextLiters.getText().toString().replace(",", "."));
        objectChild.addProperty("fuel_type", inputFuelType);
        objectChild.addProperty("full", checkedTextViewFull.isChecked());
        objectChild.addProperty("fuel_voucher", checkedTextViewFuelVoucher.isChecked());
        objectChild.addProperty("created_from", getString(R.string.created_from));
        objectChild.addProperty("card_id", inputCard);
        objectChild.addProperty("vendor_id", inputVendor);

        object.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        object.addProperty("locale", MyUtil.getLanguage());
        object.add("vehicle_fuel", objectChild);

        // Kept in a field so both onCompleted and onError can dismiss it.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        ApiVehicleFuelInterface apis = AppController.getRetrofitBusiness().create(ApiVehicleFuelInterface.class);

        rx.Observable<Void> observableResposne =
                apis.edit((new SessionManager(getApplicationContext()).getCurrentVehicle().id),
                        item.id, object);

        observableResposne
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {

                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleFuelEditActivity.this,
                                MyUtil.getErrorFromServer(getApplicationContext(), e),
                                Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void object) {
                        Toast.makeText(VehicleFuelEditActivity.this, getString(R.string.toast_edit_done),
                                Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(getApplicationContext(), VehicleFuelHistoricalActivity.class);
                        // The FROM extra lets the history screen know which screen opened it.
                        intent.putExtra("FROM", "VehicleFuelEditActivity");
                        startActivity(intent);
                    }
                });
    }

    /**
     * Shows the stored date and removes the key listener, so the text can only change through the
     * picker. The picker opens on the current dateInput values. The month is reduced by one
     * because DatePickerDialog months count from zero, and the listener adds it back. For example,
     * day 5 and monthOfYear 2 are stored as "05" and "03".
     */
    private void setDate() {
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {

            final DatePickerDialog.OnDateSetListener listener = (view, year, monthOfYear, dayOfMonth) -> {
                if (dayOfMonth < 10)
                    dateInput[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateInput[0] = String.valueOf(dayOfMonth);
                if ((monthOfYear+1) < 10)
                    dateInput[1] = "0" + String.valueOf(monthOfYear+1);
                else
                    dateInput[1] = String.valueOf(monthOfYear+1);
                // Padding only affects years below 10, so four-digit years are stored unchanged.
                if (year < 10)
                    dateInput[2] = "0" + String.valueOf(year);
                else
                    dateInput[2] = String.valueOf(year);

                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };
            DatePickerDialog datePicker;
            // When MyUtil.isBrokenSamsungDevice returns true, the picker is built with the Holo
            // Light dialog theme; otherwise the default theme is used.
            if (MyUtil.isBrokenSamsungDevice())
                datePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, listener,
                        Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            else
                datePicker = new DatePickerDialog(this, listener, Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            datePicker.show();
        });
    }

    private void setFuelType() {
        // The fuel type loaded in setItem is kept; only the radio groups and their checks are set.
        if (vehicle.isGpl()) {
            radioGroupFuel.setVisibility(View.VISIBLE);
            radioButtonOther.setText(getString(R.string.text_gpl));
        } else if (vehicle.isGas()) {
            radioGroupFuel.setVisibility(View.VISIBLE);
            radioButtonOther.setText(getString(R.string.text_gas));
        } else if (vehicle.isDiesel()) {
            radioGroupDiesel.setVisibility(View.VISIBLE);
        }

        // check items
        if (item.isGpl() || item.isGas())
            radioButtonOther.setChecked(true);

        // AdBlue is checked independently of the other-fuel check above.
        if (item.isAdBlue())
            radioButtonAdBlue.setChecked(true);
    }

    /**
     * Copies the record held by AppController into the form and the shared fields. The texts are
     * set before setListeners runs, so loading the record does not trigger the cost or liters
     * recalculation. The card request comes last because its preselection reads inputCard.
     */
    private void setItem() {
        item = AppController.getInstance().getCurrentVehicleFuel();

        editTextCost.setText(item.getCost());
        dateInput = MyUtil.getDateFromStringToArray(item.date);
        editTextLiterCost.setText(item.getFuelCost());
        editTextVehicleKms.setText(item.getKm());
        editTextLiters.setText(item.getLiters());
        inputFuelType = item.fuelType;
        checkedTextViewFull.setChecked(item.full);
        checkedTextViewFuelVoucher.setChecked(item.fuel_voucher);
        inputCard = item.getCardId_toString();

        inputVendor = item.getVendorId_toString();

        callServer_getCards();
    }

    /**
     * Changing the price per liter recomputes liters from the total cost. That change fires the
     * liters watcher, which recomputes the cost from the rounded liters. The cost field has no
     * watcher, so the chain stops there. Leaving the price field runs the liters recalculation
     * once more.
     */
    private void setListeners() {
        editTextLiterCost.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus)
                calculateEuroLiter();
        });
        editTextLiterCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
                calculateEuroLiter();
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        editTextLiters.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                          int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1,
                                      int i2) {
                calculateCost();
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        });
    }

    /**
     * CheckedTextView does not toggle itself on click; this handler flips the state that
     * callServer_save reads.
     */
    @OnClick(R.id.checkedTextViewFuelVoucher)
    public void checkFuelVoucher() {
        checkedTextViewFuelVoucher.setChecked(!checkedTextViewFuelVoucher.isChecked());
    }

    @OnClick(R.id.checkedTextViewFull)
    public void checkFull() {
        checkedTextViewFull.setChecked(!checkedTextViewFull.isChecked());
    }

    /**
     * Request code 1001 is the one openVendor uses. The vendor changes only when both the id and
     * the name extras are present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // inserted a vendor
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data.getStringExtra("VENDOR_ID") != null && data.getStringExtra("VENDOR_NAME") != null) {
                inputVendor = data.getStringExtra("VENDOR_ID");
                editTextInputVendor.setText(data.getStringExtra("VENDOR_NAME"));
            }
        }
    }

    /**
     * Binds the views, reads the session vehicle that setFuelType and the fuel handlers check, and
     * hides the image capture section. It then runs the setup steps in the order setItem first,
     * since the others read item or dateInput.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_add);
        ButterKnife.bind(this);

        vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();

        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        findViewById(R.id.linearLayoutCaptureImageRoot).setVisibility(View.GONE);

        MyUtil.setHintOnKmOrWorkHours(this);

        setItem();
        setFuelType();
        setDate();
        setListeners();

        // The vendor field cannot be typed into; a click opens the vendor picker through
        // openVendor, and it first shows the record's vendor name.
        editTextInputVendor.setKeyListener(null);
        editTextInputVendor.setText(item.getVendorName());
        // Applies the manage permission check for VEHICLE_FUEL to this screen.
        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_FUEL)), null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home arrow behaves like the back button.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.editTextInputVendor)
    public void openVendor() {
        // The request code must stay 1001 to match onActivityResult; the extra tells the vendor
        // screen it was opened from another screen.
        startActivityForResult(new Intent(this, VendorCategoriesActivity.class).putExtra("CALLED_FROM_INNER_CLASS", true), 1001);
    }

    @OnClick(R.id.buttonSave)
    public void save() {
        callServer_save();
    }

    @OnClick(R.id.radioButtonAdBlue)
    public void setAdBlue() {
        inputFuelType = "adblue";
    }

    @OnClick(R.id.radioButtonDiesel)
    public void setDiesel() {
        inputFuelType = "diesel";
    }

    /**
     * On a gas vehicle this restores the per-liter hints that setOtherFuel may have switched to
     * kilograms.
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
     * Gas vehicles switch the hints to kilograms and store "gas", and GPL vehicles store "gpl".
     * For any other vehicle, inputFuelType is left unchanged.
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
     * Called by the card spinner with the picked KeyValue. Only key "0" is handled: its value is
     * stored in inputCard, and any other key leaves inputCard as it was.
     */
    @Override
    public void update(Observable observable, Object o) {
        KeyValue kv = (KeyValue) o;
        MyUtil.print(getApplicationContext(), "Cliccato il: " + kv);
        switch (kv.getKey()) {
            case "0":
                inputCard = kv.getValue();
                break;
        }
    }
}
