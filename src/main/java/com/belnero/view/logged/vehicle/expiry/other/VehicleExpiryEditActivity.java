/*
 * Edits an existing vehicle expiry. The expiry being changed is read from AppController, and its
 * date, type id and note fill the form. The fab sends the edited values to the server and closes
 * the screen on success. Three fields carry state between callbacks: item is the expiry being
 * edited; dateInput holds day, month and year strings that the date picker rewrites; inputType
 * holds the chosen type id, set either by the spinner's observer callback or by a newly created
 * custom type. onCreate must load item before the type request and the date field use it.
 */
package com.belnero.view.logged.vehicle.expiry.other;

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
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.CustomExpiryCost;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleExpiries;
import com.belnero.network.vehicle.ApiVehicleExpiryInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Receives spinner selections through update as an Observer, and the result of creating a custom
 * type through the CustomExpiryContract methods.
 */
public class VehicleExpiryEditActivity extends AppCompatActivity implements Observer, CustomExpiryContract
{
    private VehicleExpiries item;
    /**
     * Index 0 is the day, 1 the month counted from 1, and 2 the year. The date picker writes at
     * least two digits into each; setItem first fills the array from item.date.
     */
    private String [] dateInput;     //0:gg 1:MM 2:aaaa
    /**
     * Sent as expiry_type_id on save; it starts as the id of the edited expiry's type.
     */
    private String inputType;
    private MySpinnerNotFound expiryType;
    private ProgressDialog progressDialog;

    @BindView(R.id.editTextDate) EditText editTextDate;
    @BindView(R.id.editTextNote) EditText editTextNote;
    @BindView(R.id.textInputLayoutDate) TextInputLayout textInputLayoutDate;

    //region RETROFIT CALL TO SERVER
    private void callServer_getTypes()
    {
        // The spinner is put in a loading state before the request, so it shows progress until a
        // callback calls finishLoading.
        expiryType = new MySpinnerNotFound(this, 0, findViewById(R.id.relativeLayoutSpinner), findViewById(R.id.progressBarSpinner), findViewById(R.id.textViewSpinner), getString(R.string.text_vehicle_expiry_type));
        expiryType.addObserver(this);
        expiryType.startLoading();

        // Fetches the expiry types for the "vehicle" category in the current language. Results
        // arrive on the main thread, so the callbacks can update the spinner directly.
        AppController.getRetrofitBusiness().create(ApiVehicleExpiryInterface.class).types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), "vehicle", MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>()
                {
                    @Override
                    public void onCompleted()
                    {
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        e.printStackTrace();
                        Toast.makeText(VehicleExpiryEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        // On failure the spinner still shows the current type's name and gets an
                        // empty list, so the existing type stays selected through inputType.
                        expiryType.setTextViewTitle(item.expiryType.name);
                        expiryType.setItems(new ArrayList<>());
                        expiryType.finishLoading();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> keyValues)
                    {
                        MyUtil.print(keyValues.toString());
                        // The title is the name of the type already stored on the expiry, not the
                        // first entry in the list; inputType stays unchanged until the user picks.
                        expiryType.setTextViewTitle(item.expiryType.name);
                        expiryType.setItems(keyValues);
                        expiryType.finishLoading();
                    }
                });
    }

    private void callServer_save()
    {
        MyUtil.hideKeyboard(this);

        JsonObject json = new JsonObject();
        JsonObject jsonCost = new JsonObject();

        // The server expects the date year first, built here from the day-first array; for
        // dateInput {"05","03","2024"} this sends "2024-03-05".
        jsonCost.addProperty("date", dateInput[2] + "-" + dateInput[1] + "-" + dateInput[0]);
        jsonCost.addProperty("expiry_type_id", inputType);
        jsonCost.addProperty("note", editTextNote.getText().toString());

        // The body nests the expiry fields under "vehicle_expiry", next to the token and the
        // locale.
        json.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        json.addProperty("locale", MyUtil.getLanguage());
        json.add("vehicle_expiry", jsonCost);

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));
        // The request targets the current vehicle from the session and the id of the expiry being
        // edited.
        AppController.getRetrofitBusiness().create(ApiVehicleExpiryInterface.class).edit(new SessionManager(getApplicationContext()).getCurrentVehicle().id, item.id, json)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>()
                {
                    @Override
                    public void onCompleted()
                    {
                        // The progress dialog is closed here or in onError, while onNext shows a
                        // success toast and finishes the activity.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e)
                    {
                        Toast.makeText(VehicleExpiryEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid)
                    {
                        Toast.makeText(VehicleExpiryEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
    //endregion

    //region UTILS
    private void setItem()
    {
        // Reads the expiry chosen on the previous screen; every later step depends on item being
        // set here.
        item = AppController.getInstance().getCurrentVehicleExpiries();

        // item.date is split into the day-first array that both the date field and save use.
        dateInput = MyUtil.getDateFromStringToArray_aaaaMMgg(item.date);    //0:gg 1:MM 2:aaaa
        inputType = String.valueOf(item.expiryType.id);
        editTextNote.setText(item.note);
    }

    private void setDate()
    {
        textInputLayoutDate.setHint(getString(R.string.text_expiry_date));
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // Removing the key listener blocks typing, so the date changes only through the picker
        // that opens on click.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v ->
        {
            // The picker reports months from 0, so 1 is added. Picking 5 March 2024 gives
            // startMonth 2 and sets dateInput to {"05","03","2024"}, shown as 05/03/2024.
            DatePickerDialog.OnDateSetListener finishCreation = (view, startYear, startMonth, startDay) ->
            {
                if (startDay < 10)
                    dateInput[0] = "0" + String.valueOf(startDay);
                else
                    dateInput[0] = String.valueOf(startDay);

                if ((startMonth + 1) < 10)
                    dateInput[1] = "0" + String.valueOf((startMonth + 1));
                else
                    dateInput[1] = String.valueOf((startMonth + 1));

                if (startYear < 10)
                    dateInput[2] = "0" + String.valueOf(startYear);
                else
                    dateInput[2] = String.valueOf(startYear);

                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };

            // The picker opens on the current dateInput, with the month turned back to 0-based
            // ("03" becomes 2). When the device check in MyUtil returns true, a Holo light dialog
            // theme is used instead of the default.
            DatePickerDialog pickerDialog = MyUtil.isBrokenSamsungDevice() ? new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, finishCreation, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0])) : new DatePickerDialog(this, finishCreation, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            pickerDialog.show();
        });
    }

    //region GETTER AND SETTER
    public static ProgressDialog getProgressDialog(VehicleExpiryEditActivity vehicleExpiriesAddActivity)
    {
        // These static accessors give other classes read access to the private fields of a given
        // instance.
        return vehicleExpiriesAddActivity.progressDialog;
    }

    public static MySpinnerNotFound getExpiryType(VehicleExpiryEditActivity vehicleExpiriesAddActivity)
    {
        return vehicleExpiriesAddActivity.expiryType;
    }

    public static VehicleExpiries getItem(VehicleExpiryEditActivity vehicleExpiriesAddActivity)
    {
        return vehicleExpiriesAddActivity.item;
    }
    //endregion
    //endregion

    //region LIFECYCLE
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expiry_add);
        ButterKnife.bind(this);

        // The toolbar title comes from the "TITLE" intent extra.
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // setItem runs first because the type request callbacks read item.expiryType.name and
        // setDate reads dateInput.
        setItem();
        callServer_getTypes();
        setDate();

        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_EXPIRY)), null, null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The toolbar's up button acts like back.
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
    //endregion

    //region BUTTERKNIFE
    @OnClick(R.id.textViewNotFound)
    public void send()
    {
        // Opens a dialog that cannot be cancelled, for naming a new custom expiry type. It closes
        // only through cancel, or through submit with a non-empty name.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_expiry);
        dialog.setCancelable(false);

        final AppCompatEditText editTextName = dialog.findViewById(R.id.editTextName);

        dialog.findViewById(R.id.textViewCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.textViewSubmit).setOnClickListener(v ->
        {
            if (editTextName.getText().toString().isEmpty())
            {
                editTextName.setError(getString(R.string.text_required_field));
                editTextName.requestFocus();
            }
            else
            {
                // Passes this activity, which implements CustomExpiryContract, together with the
                // entered name.
                ExpiryController.addVehicleExpiry(this, editTextName.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.fab)
    public void save()
    {
        callServer_save();
    }
    //endregion

    @Override
    public void onCustomExpiryCreated(CustomExpiryCost customCost)
    {
        Toast.makeText(this, getString(R.string.text_expiry_created, customCost.name), Toast.LENGTH_SHORT).show();
        // The new type becomes the one that is saved, and the spinner title shows its name, but
        // the spinner's list is not reloaded.
        inputType = customCost.getId_toString();
        expiryType.setTextViewTitle(customCost.name);
    }

    @Override
    public void onError(String s)
    {
        Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void update(Observable observable, Object object)
    {
        KeyValue item = (KeyValue) object;
        // Only a notification with key "0" updates inputType, and the spinner here was created
        // with 0 as its id argument. The value of the picked KeyValue is used as the type id.
        switch (item.getKey())
        {
            case "0":
                inputType = item.getValue();
        }
    }
}
