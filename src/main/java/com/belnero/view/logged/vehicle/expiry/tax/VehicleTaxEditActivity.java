/*
 * Lets the user edit one existing vehicle tax record and send it to the server. onCreate loads the
 * record held by AppController into the switches, the cost and year fields, the month spinner and
 * the paid-at field. The spinner reports each pick through the Observer update callback, which
 * stores the month in inputMonth, and the date picker fills datePayedAt. When the button bound to
 * save is tapped, save checks that a month is set, and callServer_save builds the JSON body from
 * the switch state and the fields. On success the screen closes.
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
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.component.MySpinner;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleTax;
import com.belnero.network.vehicle.ApiVehicleTaxInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleTaxEditActivity extends AppCompatActivity implements Observer {

    @BindView (R.id.switchFreeForever)
    Switch switchFreeForever;

    @BindView (R.id.switchFreeUntil)
    Switch switchFreeUntil;

    @BindView (R.id.editTextCost)
    EditText editTextCost;

    @BindView (R.id.editTextExpiryYear)
    EditText editTextExpiryYear;

    @BindView (R.id.editTextDate)
    EditText editTextDate;

    @BindView (R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;

    /**
     * Spinner entries, built in setMonths by pairing each month_value entry (key) with the
     * month_toDisplay entry at the same index (value).
     */
    private ArrayList<KeyValue> months;

    private MySpinner monthExpiry;
    /**
     * Month names shown to the user, in the same order as month_value.
     */
    private String[] month_toDisplay;
    /**
     * Month values, matched to month_toDisplay by index.
     */
    private String[] month_value;
    /**
     * Month string placed between the year and "-01" in the saved date. It is null until setItem
     * finds a stored date or the spinner reports a pick, and save refuses to send while it is
     * null, unless the record is free forever.
     */
    private String inputMonth;
    /**
     * Paid-at date as three strings: index 0 is the day, 1 the month and 2 the year, which is the
     * order the picker writes and reads. It stays null when the record has no paid date and none
     * has been picked, and then no payed_at is sent.
     */
    private String[] datePayedAt;
    private VehicleTax item;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_add);

        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // The spinner is built from views in this layout, and registering this activity as its
        // observer is what routes picks into update.
        monthExpiry = new MySpinner(this, 0,
                findViewById(R.id.relativeLayoutSpinner),
                findViewById(R.id.progressBarSpinner),
                findViewById(R.id.editTextInput),
                findViewById(R.id.textInputLayout),
                getString(R.string.text_vehicle_expiry_month));
        monthExpiry.addObserver(this);

        // setItem must run before setDate, because setDate reads item and datePayedAt, both of
        // which setItem fills.
        setItem();
        setMonths();
        setDate();

        // Checks the user's manage permission for vehicle taxes against this screen. The two null
        // arguments mean no list and no row type are passed.
        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_TAX));
        PermissionController.checkManagePermissionOnView(this, permissions, null, null);
    }

    @OnCheckedChanged (R.id.switchFreeForever)
    public void onFreeForever (CompoundButton button, boolean isChecked) {

        // Checking free forever also unchecks free until, which fires onFreeUntil and shows the
        // cost section again. The viewFreeForever section is hidden while this switch is on.
        if (isChecked) {
            switchFreeUntil.setChecked(false);
            findViewById(R.id.viewFreeForever).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewFreeForever).setVisibility(View.VISIBLE);
        }
    }

    @OnCheckedChanged (R.id.switchFreeUntil)
    public void onFreeUntil (CompoundButton button, boolean isChecked) {

        // Free until hides only the cost section, since no cost is sent for a free record. The
        // date fields stay visible.
        if (isChecked) {
            findViewById(R.id.viewCost).setVisibility(View.GONE);
        } else {
            findViewById(R.id.viewCost).setVisibility(View.VISIBLE);
        }
    }

    @OnClick (R.id.fab)
    public void save () {
        // A month is required unless the record is free forever, because every other branch builds
        // a date from inputMonth. The year field is not checked here.
        if (!switchFreeForever.isChecked() && inputMonth == null) {
            Toast.makeText(this, getString(R.string.text_vehicle_expiry_month), Toast.LENGTH_SHORT).show();
            return;
        }
        callServer_save();
    }

    private void callServer_save () {

        // Close keyboard
        MyUtil.hideKeyboard(this);

        // JsonObject
        JsonObject jsonObject = new JsonObject();
        JsonObject contentObject = new JsonObject();

        // Free forever sends a JSON null date with free true and no cost. Free until sends the
        // built date with free true and no cost. Otherwise the date is sent with free false and
        // the cost field's text. Free forever wins if both switches are on.
        if (switchFreeForever.isChecked()) {
            contentObject.add("date", null);
            contentObject.addProperty("free", true);
        } else if (switchFreeUntil.isChecked()) {
            // The date is the year field's text, the month value and day 01, joined with hyphens.
            contentObject.addProperty("date", editTextExpiryYear.getText().toString() + "-" + inputMonth + "-01");
            if (datePayedAt != null) {
                // The paid date is sent hyphen-joined in the stored order: day, month, year.
                contentObject.addProperty("payed_at", datePayedAt[0] + "-" + datePayedAt[1] + "-" + datePayedAt[2]);
            }
            contentObject.addProperty("free", true);
        } else {
            contentObject.addProperty("date", editTextExpiryYear.getText().toString() + "-" + inputMonth + "-01");
            if (datePayedAt != null) {
                contentObject.addProperty("payed_at", datePayedAt[0] + "-" + datePayedAt[1] + "-" + datePayedAt[2]);
            }
            contentObject.addProperty("free", false);
            contentObject.addProperty("cost", editTextCost.getText().toString());
        }

        // The outer object carries the token and locale, and the record's fields are nested under
        // vehicle_tax.
        jsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObject.addProperty("locale", MyUtil.getLanguage());
        jsonObject.add("vehicle_tax", contentObject);

        // Dialog
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        // HttpCall
        AppController.getRetrofitBusiness().create(ApiVehicleTaxInterface.class)
                .edit(new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        item.id,
                        jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {

                    @Override
                    public void onCompleted () {
                        // The dialog is closed here on success. When the request fails, onError
                        // closes it instead.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError (Throwable e) {
                        // On failure the server's error is shown, the dialog closes, and the
                        // screen stays open so the user can retry.
                        Toast.makeText(VehicleTaxEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext (Void aVoid) {
                        // A successful edit closes this screen, returning to whichever screen
                        // opened it.
                        Toast.makeText(VehicleTaxEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow behaves like the back button.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void update (Observable o, Object arg) {

        // The spinner's notification is taken to carry a KeyValue. Only key "0", the number this
        // screen passed when building the month spinner, is acted on, and any other key is
        // ignored.
        KeyValue clickedItem = (KeyValue) arg;
        MyUtil.print(getApplicationContext(), "Cliccato il: " + clickedItem);

        switch (clickedItem.getKey()) {
            case "0":
                inputMonth = clickedItem.getValue();
                break;
        }
    }

    /**
     * Copies the current record from AppController into the form. ButterKnife is already bound, so
     * the setChecked calls below fire onFreeForever and onFreeUntil, and the cost and free-forever
     * sections are hidden to match the record.
     */
    private void setItem () {

        item = AppController.getInstance().getCurrentVehicleTax();

        switchFreeForever.setChecked(item.isFreeForever());
        // Free until is applied only when the record is not free forever, so the two switches
        // never start on together.
        if (!item.isFreeForever()) {
            switchFreeUntil.setChecked(item.isFree());
        }

        if (item.hasCost()) {
            editTextCost.setText(item.getCost());
        }

        if (item.hasDate()) {
            // Index 2 of the parsed date is used as the year and index 1 as the month. For
            // example, a month of "03" parses to 3, and subtracting 1 gives index 2, the third
            // display name in month_toDisplay.
            String[] dateFromStringToArray = MyUtil.getDateFromStringToArray(item.date);
            editTextExpiryYear.setText(dateFromStringToArray[2]);

            String[] month_toDisplay = getResources().getStringArray(R.array.month_toDisplay);
            inputMonth = dateFromStringToArray[1];
            monthExpiry.setTextViewTitle(month_toDisplay[Integer.parseInt(inputMonth) - 1]);
        }

        if (item.hasPayedAtDate()) {
            // Only the paid date is parsed here. setDate shows it as day/month/year, and save
            // sends it as day-month-year.
            datePayedAt = MyUtil.getDateFromStringToArray_aaaaMMgg(item.payed_at);
        }
    }

    private void setDate () {

        textInputLayoutDate.setHint(getString(R.string.text_payed_at));

        if (item.hasPayedAtDate()) {
            editTextDate.setText(datePayedAt[0] + "/" + datePayedAt[1] + "/" + datePayedAt[2]);
        }
        // Removing the key listener stops typing in the field, so the paid date can only change
        // through the picker opened on click.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {

            DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> {

                // The array is created on the first pick when the record had no paid date.
                if (datePayedAt == null) {
                    datePayedAt = new String[3];
                }

                // dd
                if (dayOfMonth < 10) {
                    // Single-digit days get a leading zero, so 7 becomes "07".
                    datePayedAt[0] = "0" + String.valueOf(dayOfMonth);
                } else {
                    datePayedAt[0] = String.valueOf(dayOfMonth);
                }

                // MM
                month = month + 1;
                // The picker's month counts from zero, so adding 1 turns 0 into "01" and 11 into
                // "12".
                if (month < 10) {
                    datePayedAt[1] = "0" + String.valueOf(month);
                } else {
                    datePayedAt[1] = String.valueOf(month);
                }

                // aaaa
                if (year < 10) {
                    datePayedAt[2] = "0" + String.valueOf(year);
                } else {
                    datePayedAt[2] = String.valueOf(year);
                }
                editTextDate.setText(datePayedAt[0] + "/" + datePayedAt[1] + "/" + datePayedAt[2]);
            };

            DatePickerDialog datePickerDialog;
            // The picker opens on the date in datePayedAt, or on today when there is none, with
            // the month turned back to zero-based. Devices flagged by isBrokenSamsungDevice get
            // the Holo light dialog theme.
            Calendar initial = Calendar.getInstance();
            // Parses the stored strings back into a calendar. Subtracting 1 from the month
            // restores the zero-based value the picker expects.
            if (datePayedAt != null) {
                initial.set(Integer.parseInt(datePayedAt[2]),
                        Integer.parseInt(datePayedAt[1]) - 1,
                        Integer.parseInt(datePayedAt[0]));
            }
            if (MyUtil.isBrokenSamsungDevice()) {
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, listener,
                        initial.get(Calendar.YEAR),
                        initial.get(Calendar.MONTH),
                        initial.get(Calendar.DAY_OF_MONTH));
            } else {
                datePickerDialog = new DatePickerDialog(this, listener,
                        initial.get(Calendar.YEAR),
                        initial.get(Calendar.MONTH),
                        initial.get(Calendar.DAY_OF_MONTH));
            }

            datePickerDialog.show();
        });
    }

    private void setMonths () {

        // month_value is read with month_toDisplay's indexes, so both arrays need at least as many
        // entries as month_toDisplay.
        month_toDisplay = getResources().getStringArray(R.array.month_toDisplay);
        month_value = getResources().getStringArray(R.array.month_value);

        months = new ArrayList<>();
        for (int i = 0; i < month_toDisplay.length; i++) {
            months.add(new KeyValue(month_value[i], month_toDisplay[i]));
        }
        // The items are set between startLoading and finishLoading, which bracket the spinner's
        // own load state.
        monthExpiry.startLoading();
        monthExpiry.setItems(months);
        monthExpiry.finishLoading();
    }
}
