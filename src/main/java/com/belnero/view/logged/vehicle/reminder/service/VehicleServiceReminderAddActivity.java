/*
 * Creates a service reminder for the session's current vehicle from a form, then sends it to the
 * server and closes. On start it requests the list of parts for the vehicle's type and fills a
 * MySpinnerNotFound, which this activity observes; each part picked there is added once to
 * lista_parts and shown as a row with a remove button. The reminder-type spinner sets inputType,
 * and refreshFormVisibility shows the km field for "km", the date fields and repeat toggle for
 * "date", and hides everything for other values. Saving wraps token, locale and a service_reminder
 * object into one JSON body. The static getters and setters read or replace the instance fields
 * from inside the listeners.
 */
package com.belnero.view.logged.vehicle.reminder.service;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.vehicle.ApiVehicleServiceReminderInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements java.util.Observer so the parts spinner can report each chosen KeyValue through
 * update.
 */
public class VehicleServiceReminderAddActivity extends AppCompatActivity implements Observer {

    /**
     * lista_parts_spinner and lista_parts_id are rebuilt on every parts response, with a
     * placeholder at index 0 paired with id "0". lista_parts holds the ids the user has added, in
     * the order added and with no repeats, and it is the list that save sends.
     */
    private ArrayList<String> lista_parts_spinner, lista_parts_id, lista_parts;
    /**
     * dateInput and dateUntil hold three zero-padded strings in the order day, month, year. Each
     * _toDisplay array gives spinner labels, and the matching _value array gives the value stored
     * for the same position.
     */
    private String[] reminderType_toDisplay, reminderTypes_value, repeat_every_toDisplay, imageTypes_value, dateInput, dateUntil;
    /**
     * input_part_id and input_part_values hold the part chosen most recently, and refreshPartsList
     * reads them to build the new row.
     */
    private String inputType, inputEveryType, input_part_id, input_part_values;
    /**
     * Created in callServer_save and dismissed by that request's subscriber.
     */
    private ProgressDialog progressDialog;
    private MySpinnerNotFound servicePart;

    //<editor-fold desc="LayoutVariables">
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.spinnerType)
    Spinner spinnerType;
    @BindView(R.id.spinnerRepeatEveryType)
    Spinner spinnerRepeatEveryType;
    @BindView(R.id.editTextKm)
    EditText editTextKm;
    @BindView(R.id.checkedTextViewRepeat)
    CheckedTextView checkedTextViewRepeat;
    @BindView(R.id.editTextNote)
    EditText editTextNote;
    @BindView(R.id.editTextRepeatEveryNum)
    EditText editTextRepeatEveryNum;

    @BindView(R.id.relativeLayoutServicePart)
    View relativeLayoutServicePart;
    @BindView(R.id.ll_reviews)
    LinearLayout ll_reviews;

    //date
    @BindView(R.id.linearLayoutDate)
    View linearLayoutDate;
    @BindView(R.id.dateRepeat)
    View dateRepeat;
    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;
    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.linearLayoutRepeat)
    LinearLayout linearLayoutRepeat;
    @BindView(R.id.textInputLayoutKm)
    TextInputLayout textInputLayoutKm;
    @BindView(R.id.viewNote)
    View viewNote;
    @BindView(R.id.viewKm)
    View viewKm;
    //</editor-fold>

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the @BindView fields resolve against the
        // inflated layout, since every method below uses them.
        setContentView(R.layout.activity_service_reminder_add);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleServiceReminderAdd));

        // For these vehicle types the km field asks for work hours instead, but its value is still
        // sent under "km".
        if (MyUtil.isIotOrEarthmovingCurrentVehicleType())
            textInputLayoutKm.setHint(getString(R.string.text_work_hours_when_do_service));

        // This runs before the other setup calls, so servicePart and an empty lista_parts exist
        // before update, save or the spinners can read them.
        callServer_getTypes();

        setSpinner();
        setDate();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow behaves like the back button.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void callServer_getTypes() {

        // The spinner receives its container, progress bar and title views. startLoading runs
        // before the request, and finishLoading runs in both onNext and onError, so loading always
        // ends.
        servicePart = new MySpinnerNotFound(VehicleServiceReminderAddActivity.this, 69,
                findViewById(R.id.relativeLayoutServicePart), findViewById(R.id.progressBarServicePart), findViewById(R.id.textViewServicePart), getString(R.string.text_parts_to_be_changed));
        servicePart.addObserver(this);
        servicePart.startLoading();
        // lista_parts starts empty so that adding a part or saving works even before the response
        // arrives.
        setPartsList(VehicleServiceReminderAddActivity.this, new ArrayList());

        // The request is selected by the current vehicle's type and the app language. It runs on
        // the io scheduler and delivers on the main thread, so the subscriber can touch views.
        AppController.getRetrofitBusiness().create(ApiVehicleServiceReminderInterface.class)
                .types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), new SessionManager((getApplicationContext())).getCurrentVehicle().type, MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the error is printed and the parts spinner stops loading
                        // with no entries.
                        e.printStackTrace();
                        getServicePart(VehicleServiceReminderAddActivity.this).setItems(new ArrayList<>());
                        getServicePart(VehicleServiceReminderAddActivity.this).finishLoading();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> varianti) {
                        MyUtil.print(varianti.toString());

                        // Fresh lists are set on every response, so no part is selected after a
                        // reload.
                        setPartSpinnerItems(VehicleServiceReminderAddActivity.this, new ArrayList());
                        setPartIds(VehicleServiceReminderAddActivity.this, new ArrayList());
                        setPartsList(VehicleServiceReminderAddActivity.this, new ArrayList());

                        // update ignores id "0", so choosing this placeholder adds nothing.
                        getPartSpinnerItems(VehicleServiceReminderAddActivity.this).add(getString(R.string.text_select_piece));
                        getPartIds(VehicleServiceReminderAddActivity.this).add("0");

                        // The two lists stay index-aligned. For example, a response [("12", "Oil
                        // filter")] gives spinner items [placeholder, "Oil filter"] and ids ["0",
                        // "12"].
                        for (int i = 0; i < varianti.size(); i++) {
                            getPartSpinnerItems(VehicleServiceReminderAddActivity.this).add(varianti.get(i).getValue());
                            getPartIds(VehicleServiceReminderAddActivity.this).add(varianti.get(i).getKey());
                        }

                        // The spinner receives the raw KeyValue list, not the placeholder lists
                        // built above.
                        getServicePart(VehicleServiceReminderAddActivity.this).setItems(varianti);
                        getServicePart(VehicleServiceReminderAddActivity.this).finishLoading();
                    }
                });
    }

    private void setSpinner() {
        // Both arrays must have the same length and order, because position i in the spinner is
        // looked up in the value array.
        reminderType_toDisplay = getResources().getStringArray(R.array.reminder_type_toDisplay);
        reminderTypes_value = getResources().getStringArray(R.array.reminder_type_value);
        spinnerType.setAdapter(new ArrayAdapter<>(VehicleServiceReminderAddActivity.this, R.layout.multiline_spinner_dropdown_item, reminderType_toDisplay));
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A Spinner also reports its initial selection after layout, and that is how
                // inputType gets its first value before refreshFormVisibility switches on it.
                setInputType(VehicleServiceReminderAddActivity.this, getReminderTypeValues(VehicleServiceReminderAddActivity.this)[i]);
                refreshFormVisibility();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        repeat_every_toDisplay = getResources().getStringArray(R.array.repeat_every_toDisplay);
        imageTypes_value = getResources().getStringArray(R.array.repeat_every_value);
        // Starts as the first display label. After the spinner reports a selection, it holds the
        // matching entry of the value array.
        inputEveryType = repeat_every_toDisplay[0];
        spinnerRepeatEveryType.setAdapter(new ArrayAdapter<>(VehicleServiceReminderAddActivity.this, R.layout.multiline_spinner_dropdown_item, repeat_every_toDisplay));
        spinnerRepeatEveryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                setInputEveryType(VehicleServiceReminderAddActivity.this, getRepeatEveryValues(VehicleServiceReminderAddActivity.this)[i]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }


    private void setDate() {
        // Both dates start at today. The picker code below parses index 2 as the year, index 1 as
        // the month and index 0 as the day.
        dateInput = MyUtil.getTodayDateArray();
        dateUntil = MyUtil.getTodayDateArray();

        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // With a null key listener the field cannot be typed into, so it changes only through the
        // picker. Its click listener still fires.
        editTextDate.setKeyListener(null);
        textInputLayoutDate.setHint(getString(R.string.text_reminder_date));

        ((TextInputLayout) dateRepeat.findViewById(R.id.textInputLayoutDate)).setHint(getString(R.string.text_until_date));
        ((EditText) dateRepeat.findViewById(R.id.editTextDate)).setText(dateUntil[0] + "/" + dateUntil[1] + "/" + dateUntil[2]);
        ((EditText) dateRepeat.findViewById(R.id.editTextDate)).setKeyListener(null);

        editTextDate.setOnClickListener(view -> {
            DatePickerDialog datePickerDialog;
            // DatePicker months are zero-based, so 1 is added before padding. For example, day 7
            // and month 0 become "07" and "01".
            DatePickerDialog.OnDateSetListener listener = (datePicker, year, month, day) -> {

                if (day < 10)
                    dateInput[0] = ("0" + String.valueOf(day));
                else
                    dateInput[0] = String.valueOf(day);

                int mese = month + 1;
                if (mese < 10)
                    dateInput[1] = ("0" + String.valueOf(mese));
                else
                    dateInput[1] = String.valueOf(mese);

                if (year < 10)
                    dateInput[2] = ("0" + String.valueOf(year));
                else
                    dateInput[2] = String.valueOf(year);

                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };

            // On devices flagged by isBrokenSamsungDevice the dialog uses the Holo light theme.
            // Both branches open on the stored date and subtract 1 to convert the month back to
            // zero-based.
            if (MyUtil.isBrokenSamsungDevice())
                datePickerDialog = new DatePickerDialog(VehicleServiceReminderAddActivity.this, android.R.style.Theme_Holo_Light_Dialog, listener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            else
                datePickerDialog = new DatePickerDialog(VehicleServiceReminderAddActivity.this, listener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            // Days before the current moment cannot be picked.
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
            datePickerDialog.show();
        });


        // This is the same flow for the until-date field inside the dateRepeat include, but it
        // writes dateUntil instead of dateInput.
        dateRepeat.findViewById(R.id.editTextDate).setOnClickListener(view -> {
            DatePickerDialog datePickerDialog;


            DatePickerDialog.OnDateSetListener listener = (datePicker, year, month, day) -> {

                if (day < 10)
                    dateUntil[0] = ("0" + String.valueOf(day));
                else
                    dateUntil[0] = String.valueOf(day);

                int mese = month + 1;
                if (mese < 10)
                    dateUntil[1] = ("0" + String.valueOf(mese));
                else
                    dateUntil[1] = String.valueOf(mese);

                if (year < 10)
                    dateUntil[2] = ("0" + String.valueOf(year));
                else
                    dateUntil[2] = String.valueOf(year);

                ((EditText) dateRepeat.findViewById(R.id.editTextDate)).setText(dateUntil[0] + "/" + dateUntil[1] + "/" + dateUntil[2]);
            };

            if (MyUtil.isBrokenSamsungDevice())
                datePickerDialog = new DatePickerDialog(VehicleServiceReminderAddActivity.this, android.R.style.Theme_Holo_Light_Dialog, listener, Integer.parseInt(dateUntil[2]), Integer.parseInt(dateUntil[1]) - 1, Integer.parseInt(dateUntil[0]));
            else
                datePickerDialog = new DatePickerDialog(VehicleServiceReminderAddActivity.this, listener, Integer.parseInt(dateUntil[2]), Integer.parseInt(dateUntil[1]) - 1, Integer.parseInt(dateUntil[0]));
            // The until date is limited to today or later in the same way.
            datePickerDialog.getDatePicker().setMinDate(new Date().getTime());
            datePickerDialog.show();
        });

    }

    private void callServer_save() {

        MyUtil.hideKeyboard(this);

        JsonObject params = new JsonObject();
        JsonObject service_reminder = new JsonObject();
        JsonArray gsonArray = new JsonArray();

        // Part ids go into the JSON array in the order they were added.
        for (int i = 0; i < lista_parts.size(); i++)
            gsonArray.add(lista_parts.get(i));

        // These fields are sent for every type. repeat is the check state, which
        // refreshFormVisibility resets to false on each type change.
        service_reminder.addProperty("reminder_type", inputType);
        service_reminder.addProperty("repeat", checkedTextViewRepeat.isChecked());
        service_reminder.addProperty("note", editTextNote.getText().toString());
        service_reminder.add("parts", gsonArray);

        // Only "km" and "date" add fields, so any other type sends the common fields alone. Dates
        // are sent with dashes while the field shows slashes, so the field "07/01/y" is sent as
        // "07-01-y".
        switch (inputType) {
            case "km":
                service_reminder.addProperty("km", editTextKm.getText().toString());
                break;
            case "date":
                service_reminder.addProperty("date", dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
                // The repeat interval and end date are sent only when the repeat toggle is
                // checked.
                if (checkedTextViewRepeat.isChecked()) {
                    service_reminder.addProperty("repeat_every_num", editTextRepeatEveryNum.getText().toString());
                    service_reminder.addProperty("repeat_every_type", inputEveryType);

                    service_reminder.addProperty("repeat_until", dateUntil[0] + "-" + dateUntil[1] + "-" + dateUntil[2]);
                }
                break;
        }

        // The outer object carries the credentials and locale, and the vehicle id is passed
        // separately as the first argument to save.
        params.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        params.addProperty("locale", MyUtil.getLanguage());
        params.add("service_reminder", service_reminder);
        // The dialog is shown before the request starts and is dismissed in either onCompleted or
        // onError.
        progressDialog = MyUtil.createAndShowDialog(VehicleServiceReminderAddActivity.this, getString(R.string.progress_dialog_vehicle_service_reminder_add));

        AppController.getRetrofitBusiness().create(ApiVehicleServiceReminderInterface.class)
                .save(new SessionManager((getApplicationContext())).getCurrentVehicle().id, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {

                    @Override
                    public void onCompleted() {
                        // On success onNext runs first and finishes the activity, and then this
                        // dismisses the dialog.
                        getProgressDialog(VehicleServiceReminderAddActivity.this).dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The server's error text is shown and the activity stays open, so the
                        // form can be sent again.
                        Toast.makeText(VehicleServiceReminderAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        getProgressDialog(VehicleServiceReminderAddActivity.this).dismiss();
                    }

                    @Override
                    public void onNext(Void result) {

                        Toast.makeText(VehicleServiceReminderAddActivity.this, getString(R.string.toast_vehicle_service_reminder_add_done), Toast.LENGTH_SHORT).show();

                        finish();
                    }
                });
    }

    //<editor-fold desc="setter/getter">
    public static String[] getRepeatEveryValues(VehicleServiceReminderAddActivity activity) {
        // Returns the R.array.repeat_every_value entries loaded in setSpinner.
        return activity.imageTypes_value;
    }

    /**
     * This stays null until the first parts response calls setPartIds.
     */
    public static ArrayList getPartIds(VehicleServiceReminderAddActivity activity) {
        return activity.lista_parts_id;
    }

    /**
     * This stays null until the first parts response calls setPartSpinnerItems.
     */
    public static ArrayList getPartSpinnerItems(VehicleServiceReminderAddActivity activity) {
        return activity.lista_parts_spinner;
    }

    public static ProgressDialog getProgressDialog(VehicleServiceReminderAddActivity activity) {
        // This is null until callServer_save has run.
        return activity.progressDialog;
    }

    public static String[] getReminderTypeValues(VehicleServiceReminderAddActivity activity) {
        return activity.reminderTypes_value;
    }

    public static MySpinnerNotFound getServicePart(VehicleServiceReminderAddActivity activity) {
        return activity.servicePart;
    }

    public static void setInputEveryType(VehicleServiceReminderAddActivity activity, String inputEveryType) {
        activity.inputEveryType = inputEveryType;
    }

    public static void setInputType(VehicleServiceReminderAddActivity activity, String inputType) {
        activity.inputType = inputType;
    }

    public static void setPartsList(VehicleServiceReminderAddActivity activity, ArrayList lista_parts) {
        // This replaces the list rather than clearing it, so anything holding the old list keeps
        // its contents.
        activity.lista_parts = lista_parts;
    }

    public static void setPartIds(VehicleServiceReminderAddActivity activity, ArrayList lista_parts_id) {
        activity.lista_parts_id = lista_parts_id;
    }

    public static void setPartSpinnerItems(VehicleServiceReminderAddActivity activity, ArrayList lista_parts_spinner) {
        activity.lista_parts_spinner = lista_parts_spinner;
    }

    //</editor-fold>

    //<editor-fold desc="ClickListener">
    @OnClick(R.id.buttonSave)
    public void save() {
        callServer_save();
    }

    @OnClick(R.id.linearLayoutRepeat)
    public void showHide() {
        // The check state and the visibility of the repeat section are flipped together, so save's
        // repeat fields match what the form shows.
        if (this.checkedTextViewRepeat.isChecked()) {
            this.linearLayoutRepeat.setVisibility(View.GONE);
            this.checkedTextViewRepeat.setChecked(false);
        } else {
            this.linearLayoutRepeat.setVisibility(View.VISIBLE);
            this.checkedTextViewRepeat.setChecked(true);
        }
    }
    //</editor-fold>

    @Override
    public void update(Observable observable, Object objects) {
        // The observed spinner is expected to pass a KeyValue, and the cast fails on anything
        // else.
        KeyValue option = (KeyValue) objects;
        MyUtil.print(getApplicationContext(), "Cliccato il: " + option);

        this.input_part_id = option.getKey();
        this.input_part_values = option.getValue();

        // The placeholder "0" and ids already in lista_parts are ignored, so each part appears at
        // most once in the list and as one row.
        if (!this.input_part_id.equalsIgnoreCase("0")) {

            if (this.lista_parts.contains(this.input_part_id))
                return;

            // The id is added before refreshPartsList, which builds the row from input_part_id and
            // input_part_values.
            this.lista_parts.add(this.input_part_id);
            refreshPartsList();
        }
    }

    public void refreshFormVisibility() {
        // Unchecking on every type change keeps repeat fields out of the request until the toggle
        // is pressed again.
        this.checkedTextViewRepeat.setChecked(false);
        switch (inputType) {
            case "km":
                this.viewKm.setVisibility(View.VISIBLE);
                this.viewNote.setVisibility(View.VISIBLE);
                this.relativeLayoutServicePart.setVisibility(View.VISIBLE);
                this.ll_reviews.setVisibility(View.VISIBLE);

                // For "km" the date fields and the repeat controls are hidden.
                this.linearLayoutDate.setVisibility(View.GONE);
                this.checkedTextViewRepeat.setVisibility(View.GONE);
                this.linearLayoutRepeat.setVisibility(View.GONE);
                break;
            case "date":
                this.linearLayoutDate.setVisibility(View.VISIBLE);
                this.checkedTextViewRepeat.setVisibility(View.VISIBLE);
                this.viewNote.setVisibility(View.VISIBLE);
                this.relativeLayoutServicePart.setVisibility(View.VISIBLE);
                this.ll_reviews.setVisibility(View.VISIBLE);

                // For "date" the repeat section stays collapsed until the toggle opens it, and the
                // km field is hidden.
                this.linearLayoutRepeat.setVisibility(View.GONE);
                this.viewKm.setVisibility(View.GONE);
                break;
            default:
                // Any other type hides the whole form except the type spinner.
                this.linearLayoutDate.setVisibility(View.GONE);
                this.viewKm.setVisibility(View.GONE);
                this.checkedTextViewRepeat.setVisibility(View.GONE);
                this.linearLayoutRepeat.setVisibility(View.GONE);
                this.viewNote.setVisibility(View.GONE);
                this.relativeLayoutServicePart.setVisibility(View.GONE);
                this.ll_reviews.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a new list without the matching id and removes the row at that id's index. For
     * example, removing "8" from ["3", "8", "5"] leaves ["3", "5"] and removes the row at index 1.
     * This relies on the children of ll_reviews being in the same order as lista_parts.
     */
    private void deletePart(String id_part) {
        ArrayList<String> lista_parts = new ArrayList<String>();
        int position = 0;

        for (int i = 0; i < this.lista_parts.size(); i++) {
            if (this.lista_parts.get(i).equalsIgnoreCase(id_part)) {
                position = i;
                continue;
            }

            lista_parts.add(this.lista_parts.get(i));
        }

        this.lista_parts = lista_parts;
        ll_reviews.removeViewAt(position);
    }

    private void refreshPartsList() {
        // The scroll is posted so it runs after layout has included the new row.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        servicePart.setTextViewTitle();

        // The row is inflated with no parent and then added to ll_reviews below.
        @SuppressLint("InflateParams")
        View rowView = View.inflate(VehicleServiceReminderAddActivity.this, R.layout.row_maintenance_add, null);

        LinearLayout ll_row = ((LinearLayout) rowView);
        // The id is copied into a local so each row's minus button deletes its own part, not
        // whatever input_part_id holds later.
        String id_to_delete = this.input_part_id;
        ((TextView) ll_row.findViewById(R.id.tv_part)).setText(this.input_part_values);
        ll_row.findViewById(R.id.iv_minus).setOnClickListener(v -> deletePart(id_to_delete));

        ll_reviews.addView(rowView);
    }
}
