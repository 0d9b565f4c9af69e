/*
 * Lets the user change the service reminder held by AppController and send the result to the
 * server. onCreate copies the reminder into activity state (type, date and repeat-until arrays,
 * note, part ids) before the spinners, date fields and field visibility are set up, because all of
 * those read it. A server call loads the available parts into servicePart, which reports each pick
 * back through update. Picked ids live in lista_parts, with one matching row per id in ll_reviews.
 * The date pickers rewrite the day/month/year arrays in place, and save turns inputType, those
 * arrays, the repeat checkbox and lista_parts into one JSON body for the edit request.
 */
package com.belnero.view.logged.vehicle.reminder.service;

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
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.ServiceReminder;
import com.belnero.network.vehicle.ApiVehicleServiceReminderInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleServiceReminderEditActivity extends AppCompatActivity implements Observer{

    /**
     * Values sent to the server, index-aligned with reminderType_toDisplay, so a spinner position
     * picks the value at the same index.
     */
    private String[] reminderTypes_value;
    private String[] reminderType_toDisplay;
    /**
     * Either "km" or "date" in the cases handled here. It drives both updateFieldVisibility and
     * the body built in callServer_save.
     */
    private String inputType;
    private String inputEveryType;
    private String[] repeat_every_toDisplay;
    /**
     * Repeat-every values, index-aligned with repeat_every_toDisplay.
     */
    private String[] imageTypes_value;
    /**
     * Three strings in the order day, month, year, each zero-padded below 10. They are shown
     * joined by "/" and saved joined by "-".
     */
    private String[] dateInput;
    private String[] dateUntil;

    //id delle parti di ricambio selezionate
    private ArrayList<String> lista_parts = new ArrayList<>();

    private MySpinnerNotFound servicePart;
    /**
     * Filled by the types response in parallel with lista_parts_spinner, with a leading "0" id
     * that matches the placeholder label.
     */
    private ArrayList<String> lista_parts_id;
    private ArrayList<String> lista_parts_spinner;
    /**
     * The part about to get a row. refreshPartsList reads both of these fields, so they must be
     * set before each call to it.
     */
    private String input_part_id;
    private String input_part_values;

    /**
     * Created in callServer_save and dismissed by the edit request's onCompleted or onError.
     */
    private ProgressDialog progressDialog;

    @BindView(R.id.spinnerType)
    Spinner spinnerType;

    @BindView(R.id.spinnerRepeatEveryType)
    Spinner spinnerRepeatEveryType;

    @BindView(R.id.linearLayoutDate)
    View linearLayoutDate;

    @BindView(R.id.checkedTextViewRepeat)
    CheckedTextView checkedTextViewRepeat;

    @BindView(R.id.dateRepeat)
    View dateRepeat;

    @BindView(R.id.linearLayoutRepeat)
    LinearLayout linearLayoutRepeat;

    @BindView(R.id.editTextKm)
    EditText editTextKm;

    @BindView(R.id.editTextRepeatEveryNum)
    EditText editTextRepeatEveryNum;

    @BindView(R.id.textInputLayoutKm)
    TextInputLayout textInputLayoutKm;

    @BindView(R.id.editTextDate)
    EditText editTextDate;

    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;

    @BindView(R.id.editTextNote)
    EditText editTextNote;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.viewKm)
    View viewKm;

    @BindView(R.id.viewNote)
    View viewNote;

    @BindView(R.id.relativeLayoutServicePart)
    View relativeLayoutServicePart;

    @BindView(R.id.ll_reviews)
    LinearLayout ll_reviews;

    /**
     * The reminder being edited. setItem loads it, and the later setup steps and the save request
     * read it.
     */
    private ServiceReminder item;

    /**
     * Each flag makes its spinner ignore the first selection callback, which comes from the
     * initial selection rather than from the user. Without the flags, the first callback would
     * overwrite the values loaded from item.
     */
    private boolean spinnerTypeClicked = false;
    private boolean spinnerRepeatEveryClicked = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_reminder_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleServiceReminderEdit));

        // For these vehicle types only the hint changes to work hours. The value is still sent
        // under the "km" key.
        if(MyUtil.isIotOrEarthmovingCurrentVehicleType()){
            textInputLayoutKm.setHint(getString(R.string.text_work_hours_when_do_service));
        }
        
        // setItem must run first: callServer_getTypes, setSpinner, setDate and
        // updateFieldVisibility all read item or the arrays it fills.
        setItem();
        callServer_getTypes();
        setSpinner();

        setDate();
        updateFieldVisibility();

        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_SERVICE_REMINDER)), null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The toolbar's home arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setSpinner(){

        reminderType_toDisplay = getResources().getStringArray(R.array.reminder_type_toDisplay);

        reminderTypes_value = getResources().getStringArray(R.array.reminder_type_value);
        ArrayAdapter adapterSpinnerType = new ArrayAdapter(VehicleServiceReminderEditActivity.this,  R.layout.multiline_spinner_dropdown_item, reminderType_toDisplay);
        spinnerType.setAdapter(adapterSpinnerType);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The first callback only sets the flag, so inputType keeps item.reminderType
                // until the user picks something.
                if(spinnerTypeClicked){
                    inputType = reminderTypes_value[position];
                    updateFieldVisibility();
                }
                else{
                    spinnerTypeClicked = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        repeat_every_toDisplay = getResources().getStringArray(R.array.repeat_every_toDisplay);
        imageTypes_value = getResources().getStringArray(R.array.repeat_every_value);

        // Default repeat unit, used when the reminder repeats monthly or the user never touches
        // this spinner.
        inputEveryType = imageTypes_value[0];
        ArrayAdapter adapterSpinnerRepeatEveryType = new ArrayAdapter(VehicleServiceReminderEditActivity.this,  R.layout.multiline_spinner_dropdown_item, repeat_every_toDisplay);
        spinnerRepeatEveryType.setAdapter(adapterSpinnerRepeatEveryType);
        spinnerRepeatEveryType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(spinnerRepeatEveryClicked){
                    inputEveryType = imageTypes_value[position];
                }
                else{
                    spinnerRepeatEveryClicked = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });


        // Position 2 is chosen for km reminders and position 1 for every other type. Because the
        // first callback is skipped, these selections only change what is displayed, not
        // inputType.
        if(item.isKmReminder()){
            spinnerType.setSelection(2);
        }else{
            spinnerType.setSelection(1);
        }

        if(!item.isKmReminder() && item.isMonthRepeat()){
            spinnerRepeatEveryType.setSelection(0);
        }
        if(!item.isKmReminder() && item.isYearRepeat()){
            spinnerRepeatEveryType.setSelection(1);
            // Set by hand because the listener skips its first callback. Without it, a yearly
            // reminder would be saved with the index-0 unit unless the user reselected it.
            inputEveryType = imageTypes_value[1];
        }
    }

    /**
     * Fills and wires two date fields: the reminder date and, inside dateRepeat, the repeat-until
     * date. dateRepeat holds its own textInputLayoutDate and editTextDate, so lookups on
     * dateRepeat reach those copies and not the bound fields.
     */
    private void setDate(){
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // With no key listener the text can't be typed, so dates only come from the picker and
        // stay parseable by Integer.parseInt.
        editTextDate.setKeyListener(null);
        textInputLayoutDate.setHint(getString(R.string.text_reminder_date));

        ((TextInputLayout) dateRepeat.findViewById(R.id.textInputLayoutDate)).setHint(getString(R.string.text_until_date));
        ((EditText) dateRepeat.findViewById(R.id.editTextDate)).setText(dateUntil[0] + "/" + dateUntil[1] + "/" + dateUntil[2]);
        ((EditText) dateRepeat.findViewById(R.id.editTextDate)).setKeyListener(null);

        editTextDate.setOnClickListener( v -> {
            DatePickerDialog.OnDateSetListener listener = (view, year, monthOfYear, dayOfMonth) -> {
                // DatePickerDialog months are zero-based, so the month gets +1 here and -1 when
                // the dialog opens. For example, dayOfMonth 5 and monthOfYear 2 become "05" and
                // "03".
                if (dayOfMonth < 10) {
                    dateInput[0] = "0" + String.valueOf(dayOfMonth);
                } else {
                    dateInput[0] = String.valueOf(dayOfMonth);
                }

                if ((monthOfYear + 1) < 10) {
                    dateInput[1] = "0" + String.valueOf((monthOfYear + 1));
                } else {
                    dateInput[1] = String.valueOf((monthOfYear + 1));
                }

                if (year < 10) {
                    dateInput[2] = "0" + String.valueOf(year);
                } else {
                    dateInput[2] = String.valueOf(year);
                }

                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);

            };

            //su alcuni dispositivi Samsung serve il tema Holo
            DatePickerDialog dialog = MyUtil.isBrokenSamsungDevice()
                    ? new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, listener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]))
                    : new DatePickerDialog(this, listener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            // The dialog opens on the date currently stored in dateInput, parsed back from the
            // padded strings.
            dialog.show();

        });

        // The same steps as the reminder-date picker, but they write into dateUntil and the until
        // field inside dateRepeat.
        dateRepeat.findViewById(R.id.editTextDate).setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener listener = (view, year, monthOfYear, dayOfMonth) -> {
                if (dayOfMonth < 10) {
                    dateUntil[0] = "0" + String.valueOf(dayOfMonth);
                } else {
                    dateUntil[0] = String.valueOf(dayOfMonth);
                }

                if ((monthOfYear + 1) < 10) {
                    dateUntil[1] = "0" + String.valueOf((monthOfYear + 1));
                } else {
                    dateUntil[1] = String.valueOf((monthOfYear + 1));
                }

                if (year < 10) {
                    dateUntil[2] = "0" + String.valueOf(year);
                } else {
                    dateUntil[2] = String.valueOf(year);
                }

                ((EditText)dateRepeat.findViewById(R.id.editTextDate)).setText(dateUntil[0] + "/" + dateUntil[1] + "/" + dateUntil[2]);
            };

            DatePickerDialog dialog = MyUtil.isBrokenSamsungDevice()
                    ? new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, listener, Integer.parseInt(dateUntil[2]), Integer.parseInt(dateUntil[1]) - 1, Integer.parseInt(dateUntil[0]))
                    : new DatePickerDialog(this, listener, Integer.parseInt(dateUntil[2]), Integer.parseInt(dateUntil[1]) - 1, Integer.parseInt(dateUntil[0]));
            dialog.show();
        });
    }

    /**
     * Takes the reminder from AppController and copies what the form starts from. dateInput and
     * dateUntil are later changed in place by the pickers.
     */
    private void setItem() {
        item = AppController.getInstance().getCurrentServiceReminder();
        dateInput = item.getDate();
        dateUntil = item.getRepeatUntil();

        inputType = item.reminderType;
        // Saving before the types answer, or after it failed, keeps the reminder's parts. onNext
        // rebuilds lista_parts together with their rows.
        lista_parts.addAll(item.parts);

        // The note is filled once here. Unlike km and the repeat fields, it is not reloaded when
        // the type changes.
        editTextNote.setText(item.note);
    }

    public void updateFieldVisibility(){
        // Each switch back to "km" or "date" reloads the km or the repeat settings from item,
        // replacing what was typed. Any other value hides every field.
        switch(inputType){
            case "km":
                editTextKm.setText(item.km);

                viewKm.setVisibility(View.VISIBLE);
                viewNote.setVisibility(View.VISIBLE);
                relativeLayoutServicePart.setVisibility(View.VISIBLE);
                ll_reviews.setVisibility(View.VISIBLE);

                linearLayoutDate.setVisibility(View.GONE);
                checkedTextViewRepeat.setVisibility(View.GONE);
                linearLayoutRepeat.setVisibility(View.GONE);
                break;

            case "date":
                editTextRepeatEveryNum.setText(item.repeatEveryNum == null ? "" : item.repeatEveryNum + "");
                checkedTextViewRepeat.setChecked(Boolean.TRUE.equals(item.repeat));

                linearLayoutDate.setVisibility(View.VISIBLE);
                viewNote.setVisibility(View.VISIBLE);
                relativeLayoutServicePart.setVisibility(View.VISIBLE);
                ll_reviews.setVisibility(View.VISIBLE);

                checkedTextViewRepeat.setVisibility(View.VISIBLE);
                // The repeat block follows the checkbox as loaded from item.repeat, and showHide
                // keeps the two in step afterwards.
                linearLayoutRepeat.setVisibility(checkedTextViewRepeat.isChecked() ? View.VISIBLE : View.GONE);
                viewKm.setVisibility(View.GONE);

                break;

            default:
                linearLayoutDate.setVisibility(View.GONE);
                viewKm.setVisibility(View.GONE);
                checkedTextViewRepeat.setVisibility(View.GONE);
                linearLayoutRepeat.setVisibility(View.GONE);
                viewNote.setVisibility(View.GONE);
                relativeLayoutServicePart.setVisibility(View.GONE);
                ll_reviews.setVisibility(View.GONE);
                break;
        }
    }

    private void callServer_getTypes() {
        // Builds the parts picker on the parts area views and registers this activity, so each
        // pick arrives in update as a KeyValue.
        servicePart = new MySpinnerNotFound(this, 69,
                findViewById(R.id.relativeLayoutServicePart),
                findViewById(R.id.progressBarServicePart),
                findViewById(R.id.textViewServicePart),
                getString(R.string.text_parts_to_be_changed));
        servicePart.addObserver(this);

        servicePart.startLoading();

        // Part types are requested for the current vehicle's type with the session token and app
        // language.
        rx.Observable<ArrayList<KeyValue>> call = AppController.getRetrofitBusiness().create(ApiVehicleServiceReminderInterface.class).types(
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                new SessionManager(getApplicationContext()).getCurrentVehicle().type,
                MyUtil.getLanguage());

        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                        //nothing to do here
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error servicePart gets an empty list, loading stops and the user is
                        // told. No rows are added; lista_parts keeps the reminder's own parts.
                        e.printStackTrace();
                        servicePart.setItems(new ArrayList<>());
                        servicePart.finishLoading();
                        Toast.makeText(VehicleServiceReminderEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> types) {
                        MyUtil.print(types.toString());
                        // The three lists are rebuilt from scratch. Reminder parts whose key is
                        // missing from the response are left out of lista_parts, so a save sends
                        // only parts the server still offers.
                        lista_parts_spinner = new ArrayList<>();
                        lista_parts_id = new ArrayList<>();
                        lista_parts = new ArrayList<>();

                        lista_parts_spinner.add(getString(R.string.text_select_piece));
                        lista_parts_id.add("0"); //id fittizio per la voce "seleziona una parte"

                        for (int i= 0; i < types.size(); i++){
                            lista_parts_spinner.add(types.get(i).getValue());
                            lista_parts_id.add(types.get(i).getKey());

                            // For each part already on the reminder, the input_part fields are set
                            // first, because refreshPartsList reads them to add the row. Passing
                            // false stops the view from scrolling during this initial fill. Rows
                            // follow the order of the response, which keeps them index-aligned
                            // with lista_parts.
                            if(item.parts.contains(types.get(i).getKey())){
                                input_part_id = types.get(i).getKey();
                                input_part_values = types.get(i).getValue();

                                lista_parts.add(input_part_id);
                                refreshPartsList(false);
                            }
                        }

                        servicePart.setItems(types);
                        servicePart.finishLoading();
                    }
                });


    }

    /**
     * Tapping this view flips the checkbox and shows or hides the repeat block with it.
     * callServer_save reads the checkbox to decide whether to send the repeat fields.
     */
    @OnClick(R.id.viewNote)
    public void showHide(){
        if(checkedTextViewRepeat.isChecked()){
            linearLayoutRepeat.setVisibility(View.GONE);
            checkedTextViewRepeat.setChecked(false);
        }
        else{
            linearLayoutRepeat.setVisibility(View.VISIBLE);
            checkedTextViewRepeat.setChecked(true);
        }
    }

    @OnClick(R.id.textViewDone)
    public void save(){ callServer_save(); }

    /**
     * Builds the body for the edit request. For a date reminder with repeat on, for instance,
     * service_reminder holds reminder_type "date", repeat true, the note, the parts array, the
     * date as day-month-year joined by "-", repeat_every_num, repeat_every_type and repeat_until.
     * token and locale are added beside it at the top level.
     */
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject bodyObject = new JsonObject();
        JsonObject serviceReminderObject = new JsonObject();

        JsonArray serviceParts = new JsonArray();
        for(int i=0;i< lista_parts.size(); i++){
            serviceParts.add(lista_parts.get(i));
        }

        serviceReminderObject.addProperty("reminder_type", inputType);
        // The checkbox state is sent for every reminder type, even though the repeat details below
        // are added only for date reminders.
        serviceReminderObject.addProperty("repeat", checkedTextViewRepeat.isChecked());
        serviceReminderObject.addProperty("note", editTextNote.getText().toString());

        serviceReminderObject.add("parts", serviceParts);

        // Only the fields of the active type are added. A km reminder carries no date, and a type
        // other than "km" or "date" carries neither.
        switch(inputType) {
            case "km":
                serviceReminderObject.addProperty("km", editTextKm.getText().toString());
                break;

            case "date":
                serviceReminderObject.addProperty("date", dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
                if(checkedTextViewRepeat.isChecked()){
                    // The count is sent as the raw text of the field, so an empty field is sent as
                    // an empty string.
                    serviceReminderObject.addProperty("repeat_every_num", editTextRepeatEveryNum.getText().toString());
                    serviceReminderObject.addProperty("repeat_every_type", inputEveryType);
                    serviceReminderObject.addProperty("repeat_until", dateUntil[0] + "-" + dateUntil[1] + "-" + dateUntil[2]);
                }
                break;
        }

        bodyObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        bodyObject.addProperty("locale", MyUtil.getLanguage());

        bodyObject.add("service_reminder", serviceReminderObject);

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        // The edit targets the current vehicle from the session and the id of the loaded reminder.
        rx.Observable<Void> call = AppController.getRetrofitBusiness().create(ApiVehicleServiceReminderInterface.class).edit(
                new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                item.id,
                bodyObject);

        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleServiceReminderEditActivity.this, MyUtil.getErrorFromServer(VehicleServiceReminderEditActivity.this.getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // The screen closes only after the server accepts the edit. On error it
                        // stays open, so the user can retry.
                        Toast.makeText(VehicleServiceReminderEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    @Override
    public void update(Observable observable, Object data) {
        KeyValue part = (KeyValue)data;
        MyUtil.print(getApplicationContext(), "Cliccato il: "+part);

        input_part_id = part.getKey();
        input_part_values = part.getValue();
        if(!input_part_id.equalsIgnoreCase("0")//se è zero ha cliccato "seleziona una parte"
                && !lista_parts.contains(input_part_id)//controllo per non prendere valori doppi
        ) {
            //refresh grafico
            lista_parts.add(input_part_id);
            // Passing true scrolls the view so the new row at the bottom of ll_reviews can be
            // seen.
            refreshPartsList(true);
        }
    }

    private void refreshPartsList(boolean scroll){
        if(scroll)
            scrollView.post(() -> {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            });

        servicePart.setTextViewTitle();

        LinearLayout row = (LinearLayout) View.inflate(this, R.layout.row_maintenance_add, null);

        // Copied into a local so that each row's minus button removes its own part, even after
        // input_part_id changes for a later pick.
        final String part_id = input_part_id;

        TextView name = ((TextView)row.findViewById(R.id.tv_part));
        name.setText(input_part_values);

        row.findViewById(R.id.iv_minus).setOnClickListener( v -> {
            deletePart(part_id);
        });

        // A row is appended for each id appended to lista_parts, so the child index in ll_reviews
        // matches the list index. deletePart depends on this.
        ll_reviews.addView(row);
    }

    /**
     * Rebuilds lista_parts without part_id and removes the row at the same index. For example,
     * with ["4","9","12"], deleting "9" gives position 1, leaves ["4","12"] and removes the second
     * row.
     */
    private void deletePart(String part_id){
        ArrayList<String> app = new ArrayList<>();
        int position=0;
        for(int i=0;i< lista_parts.size(); i++){
            if(lista_parts.get(i).equalsIgnoreCase(part_id)){
                position = i;
            }
            else{
                app.add(lista_parts.get(i));
            }
        }
        lista_parts = app;
        ll_reviews.removeViewAt(position);
    }
}
