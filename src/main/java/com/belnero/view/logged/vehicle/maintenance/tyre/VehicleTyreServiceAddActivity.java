/*
 * Collects a new tyre service record for the current vehicle and posts it to the server as one
 * multipart request. Type, position and status come from three MySpinnerNotFound lists filled from
 * paired string arrays, and their choices reach this activity through the Observer update
 * callback. The date comes from a picker, the vendor from VendorCategoriesActivity through
 * onActivityResult, and kms, cost and note from text fields. When the inherited filePath is set,
 * the image at that path is attached together with its image type. On success the activity shows a
 * toast, deletes the local image file and finishes; on failure it shows the server error and stays
 * open.
 */
package com.belnero.view.logged.vehicle.maintenance.tyre;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.vehicle.ApiVehicleTyreServiceInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.user.vendor.VendorCategoriesActivity;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleTyreServiceAddActivity extends AddImageActivity implements Observer {

    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;
    @BindView(R.id.editTextDate)
    EditText editTextDate;

    @BindView(R.id.editTextCost)
    EditText editTextCost;
    @BindView(R.id.editTextNote)
    EditText editTextNote;
    @BindView(R.id.editTextVehicleKms)
    EditText editTextVehicleKms;
    @BindView(R.id.editTextInputVendor)
    EditText editTextInputVendor;


    /**
     * Pairs built in setSpinners from tyre_value and type_toDisplay at the same index, then handed
     * to tyreType.
     */
    private ArrayList<KeyValue> types;
    private String[] type_toDisplay;

    private MySpinnerNotFound tyreType;
    /**
     * inputType, inputPosition and inputStatus are set only by update; each stays empty, and is
     * sent as an empty text part, when nothing has been chosen in its list.
     */
    private String inputType = "";
    private String[] tyre_value;

    private MySpinnerNotFound tyrePosition;
    private String[] position_toDisplay;
    private String inputPosition = "";
    private String[] position_value;
    private ArrayList<KeyValue> positions;

    private MySpinnerNotFound tyreStatus;
    private String[] status_toDisplay;
    private String inputStatus = "";
    private String[] status_value;
    private ArrayList<KeyValue> status;

    /**
     * Vendor id taken from the picker result and sent as an empty text part when no vendor was
     * chosen; the edit text shows only the vendor's name.
     */
    private String inputVendor = "";

    @BindView(R.id.spinnerImageType)
    Spinner spinnerImageType;
    /**
     * Labels shown in spinnerImageType; imageTypes_value holds the matching value at the same
     * index.
     */
    private String[] imageType_toDisplay;
    private String[] imageTypes_value;

    /**
     * Holds zero-padded strings that editTextDate shows joined with slashes and the request sends
     * joined with dashes.
     */
    private String[] dateInput;      // [ 0=gg, 1=mm, 2=yyyy ]
    private ProgressDialog progressDialog;
    /**
     * Sent only when an image file is attached.
     */
    private String inputImageType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tyre_service_add);
        ButterKnife.bind(this);

        // Toolbar
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleTyreServiceAdd));

        MyUtil.setHintOnKmOrWorkHours(this);

        // Removing the key listener stops typing in the vendor field; its text is set only from
        // the picker result, which opens when the field is clicked.
        editTextInputVendor.setKeyListener(null);

        // Spinner
        setImageSpinner();
        setSpinners();
        setDate();
    }

    /**
     * Chiamata di back dalla ToolBar
     *
     * @param item The menu item that was selected.
     * @return boolean Return false to allow normal menu processing to
     * proceed, true to consume it here.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Calls the superclass back handling directly, so the toolbar arrow leaves the
                // form without saving anything.
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Setta l' update dello spinner x l' Image type
     */
    private void setImageSpinner() {
        imageType_toDisplay = getResources().getStringArray(R.array.image_type_toDisplay);
        imageTypes_value = getResources().getStringArray(R.array.image_type_value);

        // Starts from the first display label; once the user picks an entry, the listener stores
        // the value at that index instead.
        inputImageType = imageType_toDisplay[0];

        spinnerImageType.setAdapter(
                new ArrayAdapter<>(
                        this,
                        R.layout.multiline_spinner_dropdown_item,
                        imageType_toDisplay
                )
        );

        spinnerImageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both arrays, so the value array needs at least as many entries
                // as the labels shown.
                inputImageType = imageTypes_value[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Both arrays come from local resources, so the progress bar is hidden as soon as the
        // adapter is set.
        findViewById(R.id.progressBarImageType).setVisibility(View.GONE);
    }

    private void setDate() {
        // Starts from today so that a date is sent even if the picker is never opened.
        dateInput = MyUtil.getTodayDateArray();

        textInputLayoutDate.setHint(getString(R.string.text_service_date));
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);

        // Blocco edit change
        editTextDate.setKeyListener(null);

        // Each click builds a new dialog preset from dateInput, so the picker reopens on the last
        // chosen date.
        editTextDate.setOnClickListener(view -> {

            DatePickerDialog.OnDateSetListener listener = (view1, year, monthOfYear, dayOfMonth) -> {
                // dayOfMonth 5 becomes "05" while 12 stays "12", keeping the day two digits in
                // both the field and the request.
                if (dayOfMonth < 10)
                    dateInput[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateInput[0] = String.valueOf(dayOfMonth);

                // DatePickerDialog months are zero-based, so monthOfYear 2 is stored as "03"; the
                // constructors below subtract one again when presetting the dialog.
                if (monthOfYear + 1 < 10)
                    dateInput[1] = "0" + String.valueOf(monthOfYear + 1);
                else
                    dateInput[1] = String.valueOf(monthOfYear + 1);

                // Only years below 10 get padded, so a four-digit year passes through unchanged.
                if (year < 10)
                    dateInput[2] = "0" + String.valueOf(year);
                else
                    dateInput[2] = String.valueOf(year);

                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };

            DatePickerDialog datePickerDialog;
            // Devices flagged by this MyUtil check get the Holo light dialog theme; all others use
            // the default theme, with the same listener and preset date.
            if (MyUtil.isBrokenSamsungDevice())
                datePickerDialog = new DatePickerDialog(
                        this,
                        android.R.style.Theme_Holo_Light_Dialog,
                        listener,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0])
                );
            else
                datePickerDialog = new DatePickerDialog(
                        this,
                        listener,
                        Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0])
                );

            datePickerDialog.show();
        });
    }


    private void setSpinners() {
        // Each list gets a number, its container, progress bar, text view and label; update later
        // dispatches on the keys "70", "71" and "72", the same numbers passed here.
        tyreType = new MySpinnerNotFound(
                this,
                70,
                findViewById(R.id.relativeLayoutType),
                findViewById(R.id.progressBarType),
                findViewById(R.id.textViewType),
                this.getString(R.string.text_vehicle_tyre_service_type)
        );

        tyrePosition = new MySpinnerNotFound(
                this,
                71,
                findViewById(R.id.relativeLayoutPosition),
                findViewById(R.id.progressBarPosition),
                findViewById(R.id.textViewPosition),
                this.getString(R.string.text_vehicle_tyre_service_position)
        );

        tyreStatus = new MySpinnerNotFound(
                this,
                72,
                findViewById(R.id.relativeLayoutStatus),
                findViewById(R.id.progressBarStatus),
                findViewById(R.id.textViewStatus),
                this.getString(R.string.text_vehicle_tyre_service_status)
        );

        // Registering this activity as an observer routes each selection from the three lists into
        // update.
        tyreType.addObserver(this);
        tyrePosition.addObserver(this);
        tyreStatus.addObserver(this);

        // Tipo Tyre Service
        {
            type_toDisplay = getResources().getStringArray(R.array.tyreServiceType_toDisplay);
            tyre_value = getResources().getStringArray(R.array.tyreServiceType_value);

            types = new ArrayList<>();
            // Zips the value and display arrays by index; a value array shorter than the display
            // array throws ArrayIndexOutOfBoundsException, and extra entries in a longer one are
            // ignored.
            for (int i = 0; i < type_toDisplay.length; i++)
                types.add(new KeyValue(tyre_value[i], type_toDisplay[i]));

            // The items are set between startLoading and finishLoading, and the same three calls
            // repeat for position and status.
            tyreType.startLoading();
            tyreType.setItems(types);
            tyreType.finishLoading();
        }

        // Posizione pneumatico
        {
            position_toDisplay = getResources().getStringArray(R.array.tyreServicePosition_toDisplay);
            position_value = getResources().getStringArray(R.array.tyreServicePosition_value);

            positions = new ArrayList<>();
            for (int i = 0; i < position_toDisplay.length; i++)
                positions.add(new KeyValue(position_value[i], position_toDisplay[i]));

            tyrePosition.startLoading();
            tyrePosition.setItems(positions);
            tyrePosition.finishLoading();
        }

        // Stato pneumatico
        {
            status_toDisplay = getResources().getStringArray(R.array.tyreServiceStatus_toDisplay);
            status_value = getResources().getStringArray(R.array.tyreServiceStatus_value);

            status = new ArrayList<>();
            for (int i = 0; i < status_toDisplay.length; i++)
                status.add(new KeyValue(status_value[i], status_toDisplay[i]));

            tyreStatus.startLoading();
            tyreStatus.setItems(status);
            tyreStatus.finishLoading();
        }
    }


    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    private void callServer_save() {
        // Hide keyboard
        MyUtil.hideKeyboard(this);

        /**
         * Compilazione campi richiesta
         */
        // Creo i request body
        RequestBody reqBodyInputType = RequestBody.create(MediaType.parse("text/plain"), inputType);
        RequestBody reqBodyInputPosition = RequestBody.create(MediaType.parse("text/plain"), inputPosition);
        RequestBody reqBodyInputStatus = RequestBody.create(MediaType.parse("text/plain"), inputStatus);
        // Kms, cost and note are sent as the raw text of their fields, empty strings included;
        // nothing here checks or converts them.
        RequestBody reqBodyInputVehicleKms = RequestBody.create(MediaType.parse("text/plain"), editTextVehicleKms.getText().toString());
        // Sent as day-month-year joined with dashes, built from the same dateInput strings the
        // field shows with slashes.
        RequestBody reqBodyInputDate = RequestBody.create(MediaType.parse("text/plain"), dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
        RequestBody reqBodyInputCost = RequestBody.create(MediaType.parse("text/plain"), editTextCost.getText().toString());
        RequestBody reqBodyInputNote = RequestBody.create(MediaType.parse("text/plain"), editTextNote.getText().toString());
        // Stays null, like the file part below, when no image is attached; both nulls are then
        // passed to saveWithImage.
        RequestBody reqBodyInputImageType = null;

        // Creo request body vendor
        RequestBody reqBodyVendor = RequestBody.create(MediaType.parse("text/plain"), inputVendor);

        MultipartBody.Part multipartTyreServiceType = null;
        File file = null;

        // filePath comes from AddImageActivity; when it is null the request carries neither a file
        // nor an image type.
        if (filePath != null) {
            file = new File(filePath);

            // Creo file no media se non esiste
            MyUtil.createNoMediaFile(file.getParent());

            RequestBody reqBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // The single file goes under index 0 of the documents_attributes form field, using the
            // file's own name.
            multipartTyreServiceType = MultipartBody.Part.createFormData("tyre_service[documents_attributes][0][file]", file.getName(), reqBodyFile);
            reqBodyInputImageType = RequestBody.create(MediaType.parse("text/plain"), inputImageType);

        }
        // Shown before the call and dismissed in onCompleted or in onError; RxJava delivers only
        // one of these, so exactly one of them closes the dialog.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_tyre_service_add));

        // Variabile per cancellazione immagine
        final File finalFile = file;

        // Posts for the vehicle stored as current in SessionManager; the anonymous observer below
        // reaches the file through the final copy made just above, since it cannot read the
        // non-final local.
        AppController.getRetrofitBusiness()
                .create(ApiVehicleTyreServiceInterface.class)
                .saveWithImage(
                        new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        multipartTyreServiceType,

                        reqBodyInputType,
                        reqBodyInputPosition,
                        reqBodyInputStatus,

                        reqBodyInputVehicleKms,
                        reqBodyInputDate,
                        reqBodyInputCost,
                        reqBodyInputNote,
                        reqBodyInputImageType,
                        reqBodyVendor,

                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        MyUtil.getLanguage()
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleTyreServiceAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void item) {
                        // Shows the success toast, deletes the local image file and finishes the
                        // activity; onCompleted, which follows onNext, then dismisses the progress
                        // dialog.
                        Toast.makeText(VehicleTyreServiceAddActivity.this, getString(R.string.toast_vehicle_tyre_service_add_done), Toast.LENGTH_SHORT).show();

                        if (filePath != null)
                            finalFile.delete();

                        finish();
                    }
                });
    }

    @OnClick(R.id.editTextInputVendor)
    public void openVendor() {
        // Request code 1001 ties the vendor pick to the check in onActivityResult;
        // CALLED_FROM_INNER_CLASS is passed as true.
        startActivityForResult(new Intent(this, VendorCategoriesActivity.class).putExtra("CALLED_FROM_INNER_CLASS", true), 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other request code, a cancelled result, or a result missing either extra leaves the
        // earlier vendor in place.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (data.getStringExtra("VENDOR_ID") != null && data.getStringExtra("VENDOR_NAME") != null) {
                inputVendor = data.getStringExtra("VENDOR_ID");
                String vendorName = data.getStringExtra("VENDOR_NAME");

                editTextInputVendor.setText(vendorName);
            }
        }
    }

    @Override
    public void update(Observable o, Object data) {
        // data is cast straight to KeyValue, so every observed list must send one.
        KeyValue keyValueClicked = (KeyValue) data;

        MyUtil.print(getApplicationContext(), "Cliccato il: " + keyValueClicked);

        // Keys other than the three list numbers fall through with no effect; each case stores the
        // chosen KeyValue's value for callServer_save to send.
        switch (keyValueClicked.getKey()) {
            case "70":
                inputType = keyValueClicked.getValue();

                break;
            case "71":
                inputPosition = keyValueClicked.getValue();

                break;
            case "72":
                inputStatus = keyValueClicked.getValue();

                break;
        }
    }
}
