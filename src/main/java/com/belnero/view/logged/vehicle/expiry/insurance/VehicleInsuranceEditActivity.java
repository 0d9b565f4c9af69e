/*
 * Edits the insurance record held as the app's current vehicle insurance and sends the changes to
 * the server. The form is filled from that record, and the user can change the dates, cost,
 * company, suspension flag and an optional document image. The save button sends everything as one
 * multipart request. onCreate loads the record first, because the date pickers and the callbacks
 * for companies and document types all read item, dateStart or dateEnd. Document types and
 * insurance companies load asynchronously, and the chosen type key and company id are kept in
 * inputImageType and inputCompanyId. The suspension check switches the form between a layout with
 * only a start date and the full layout, and save reads the same flag to decide which fields to
 * send.
 */
package com.belnero.view.logged.vehicle.expiry.insurance;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.DocumentTypesContract;
import com.belnero.controller.DocumentController;
import com.belnero.controller.DownloadController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleInsurance;
import com.belnero.network.vehicle.ApiVehicleInsuranceInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Listens to the company spinner as an Observer and receives document types through
 * DocumentTypesContract.
 */
public class VehicleInsuranceEditActivity extends AddImageActivity implements Observer, DocumentTypesContract {

    /********* VIEW ***********/
    @BindView(R.id.spinnerImageType) Spinner spinnerImageType;
    @BindView(R.id.editTextDateOne) EditText editTextDateOne;
    @BindView(R.id.editTextDateTwo) EditText editTextDateTwo;
    @BindView(R.id.editTextCost) EditText editTextCost;
    @BindView(R.id.textInputLayoutDateOne) TextInputLayout textInputLayoutDateOne;
    @BindView(R.id.checkedTextViewSuspension) CheckedTextView checkedTextViewSuspension;

    /********* MODELS ***********/
    private String inputCompanyId;

    /********* VARIABLES ***********/
    private VehicleInsurance item;
    private MySpinnerNotFound companies;

    // image type spinner
    private String inputImageType;
    /**
     * Parallel to imageTypeKeys: index i holds the label shown in the spinner, and
     * imageTypeKeys[i] holds the key that is sent.
     */
    private String[] imageTypeValues;
    private String[] imageTypeKeys;

    private ProgressDialog progressDialog;

    /**
     * Each date is three strings: index 0 is the day, 1 the month (1 to 12) and 2 the year. The
     * pickers parse them back with Integer.parseInt, so they must stay numeric.
     */
    private String[] dateStart, dateEnd;

    @OnClick(R.id.fab)
    public void save() {
        MyUtil.hideKeyboard(this);

        RequestBody imageTypeRequestBody, companyIdRequestBody, costRequestBody;
        RequestBody dateStartRequestBody, dateEndRequestBody, suspensionRequestBody;
        RequestBody type = null;
        MultipartBody.Part file = null;
        File imageFile = null;

        // A suspended insurance sends only its start date and "true". Company, cost and end date
        // are passed as null.
        if(checkedTextViewSuspension.isChecked()) {
            dateStartRequestBody = RequestBody.create(MediaType.parse("text/plain"), dateStart[0]+"-"+ dateStart[1]+"-"+dateStart[2]);
            companyIdRequestBody = null;
            suspensionRequestBody = RequestBody.create(MediaType.parse("text/plain"), "true");
            costRequestBody = null;
            dateEndRequestBody = null;
        }
        else {
            suspensionRequestBody = null;
            // A decimal comma becomes a point, so "12,50" is sent as "12.50".
            costRequestBody = RequestBody.create(MediaType.parse("text/plain"), editTextCost.getText().toString().replace(",","."));
            // The day-month-year order is kept with dashes, so day "05", month "03" is sent as
            // "05-03-" followed by the year.
            dateStartRequestBody = RequestBody.create(MediaType.parse("text/plain"), dateStart[0]+"-"+ dateStart[1]+"-"+dateStart[2]);
            dateEndRequestBody = RequestBody.create(MediaType.parse("text/plain"), dateEnd[0]+"-"+ dateEnd[1]+"-"+dateEnd[2]);
            companyIdRequestBody = inputCompanyId != null ? RequestBody.create(MediaType.parse("text/plain"), inputCompanyId) : null;
        }

        // image
        if(filePath != null) {
            // An image is attached only when filePath is set. Its type key goes along only if one
            // has been chosen.
            imageFile = new File(filePath);
            MyUtil.createNoMediaFile(imageFile.getParent());
            RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            // This form field name puts the file in the first nested document of the
            // vehicle_insurance record.
            file = MultipartBody.Part.createFormData("vehicle_insurance[documents_attributes][0][file]", imageFile.getName(), reqFile);
            if (inputImageType != null)
                type = RequestBody.create(MediaType.parse("text/plain"), inputImageType);
        }
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_insurance_add));

        // The anonymous observer below can only capture an effectively final variable, and
        // imageFile is reassigned above.
        final File finalImageFile = imageFile;
        // The path ids are the current vehicle from the session and the id of the record being
        // edited.
        AppController.getRetrofitBusiness().create(ApiVehicleInsuranceInterface.class).editWithImage(
                new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                item.id,
                file,
                dateStartRequestBody,
                suspensionRequestBody,
                costRequestBody,
                dateEndRequestBody,
                companyIdRequestBody,
                type,
                MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                MyUtil.getLanguage()
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // Reached after a successful response. onNext has already shown the toast
                        // and called finish.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the server's message is shown and the activity stays open, so
                        // the user can retry.
                        Toast.makeText(VehicleInsuranceEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(VehicleInsuranceEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                        // The local image is deleted only after the server has accepted it.
                        if(filePath != null)
                            finalImageFile.delete();
                        finish();
                    }
                });
    }

    @Override
    public void onError(String err) {
        Toast.makeText(this, err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // Must run before setDate and the two loads, because they read item, dateStart and
        // dateEnd.
        setItem();

        DocumentController.types(this, "vehicle_insurance");

        setDate();

        callServer_getInsuranceCompanies();

        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_INSURANCE)), null,null);
    }

    private void callServer_getInsuranceCompanies() {
        // The spinner starts in its loading state and reports picks to update() as a KeyValue.
        companies = new MySpinnerNotFound(this, 0, findViewById(R.id.relativeLayoutCompany), findViewById(R.id.progressBarCompany), findViewById(R.id.textViewCompany), getString(R.string.text_vehicle_insurance_add_insurance_company));
        companies.addObserver(this);
        companies.startLoading();

        AppController.getRetrofitBusiness().create(ApiVehicleInsuranceInterface.class).companies(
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
                        // On failure the list is empty, but the record's current company name is
                        // still shown as the title.
                        companies.setItems(new ArrayList<>());
                        companies.finishLoading();
                        companies.setTextViewTitle(item.getInsuranceCompanyName_toDisplay());
                        Toast.makeText(VehicleInsuranceEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> keyValues) {
                        MyUtil.print(keyValues.toString());
                        companies.setItems(keyValues);
                        companies.setTextViewTitle(item.getInsuranceCompanyName_toDisplay());
                        companies.finishLoading();
                    }
                });
    }

    private void setDate() {
        // Shown as day/month/year with slashes, unlike the dashes sent on save.
        editTextDateOne.setText(dateStart[0]+ "/" + dateStart[1] + "/" + dateStart[2]);
        // Removing the key listener stops typing, so only the date picker below changes the text.
        editTextDateOne.setKeyListener(null);
        editTextDateTwo.setText(dateEnd[0]+"/"+dateEnd[1]+"/"+dateEnd[2]);
        editTextDateTwo.setKeyListener(null);

        editTextDateOne.setOnClickListener(v -> {
            // The picker's month is zero-based, so month 2 with day 5 is stored as "03" and "05".
            DatePickerDialog.OnDateSetListener ondate = (view12, year, month, dayOfMonth) -> {

                if(dayOfMonth < 10)
                    dateStart[0] = "0"+String.valueOf(dayOfMonth);
                else
                    dateStart[0] = String.valueOf(dayOfMonth);
                if((month+1) < 10)
                    dateStart[1] = "0"+String.valueOf((month+1));
                else
                    dateStart[1] = String.valueOf((month+1));
                if(year < 10)
                    dateStart[2] = "0"+String.valueOf(year);
                else
                    dateStart[2] = String.valueOf(year);

                editTextDateOne.setText(dateStart[0]+ "/" + dateStart[1] + "/" + dateStart[2]);
            };

            DatePickerDialog datePicker;
            // When MyUtil.isBrokenSamsungDevice() returns true, the picker uses the Holo light
            // dialog theme. Otherwise it uses the default theme.
            if(MyUtil.isBrokenSamsungDevice())
                datePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, ondate, Integer.parseInt(dateStart[2]), Integer.parseInt(dateStart[1])-1, Integer.parseInt(dateStart[0]));
            else
                datePicker = new DatePickerDialog(this, ondate, Integer.parseInt(dateStart[2]), Integer.parseInt(dateStart[1])-1, Integer.parseInt(dateStart[0]));
            datePicker.show();
        });
        editTextDateTwo.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener ondate = (view1, year, month, dayOfMonth) -> {

                if(dayOfMonth < 10)
                    dateEnd[0] = "0"+String.valueOf(dayOfMonth);
                else
                    dateEnd[0] = String.valueOf(dayOfMonth);
                if((month+1) < 10)
                    dateEnd[1] = "0"+String.valueOf((month+1));
                else
                    dateEnd[1] = String.valueOf((month+1));
                if(year < 10)
                    dateEnd[2] = "0"+String.valueOf(year);
                else
                    dateEnd[2] = String.valueOf(year);

                editTextDateTwo.setText(dateEnd[0]+ "/" + dateEnd[1] + "/" + dateEnd[2]);
            };

            DatePickerDialog datePicker;
            if(MyUtil.isBrokenSamsungDevice())
                datePicker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, ondate, Integer.parseInt(dateEnd[2]), Integer.parseInt(dateEnd[1])-1, Integer.parseInt(dateEnd[0]));
            else
                datePicker = new DatePickerDialog(this, ondate, Integer.parseInt(dateEnd[2]), Integer.parseInt(dateEnd[1])-1, Integer.parseInt(dateEnd[0]));
            datePicker.show();
        });
    }

    private void setItem() {
        item = AppController.getInstance().getCurrentVehicleInsurance();
        // The saved cancellation flag sets the initial check state and decides which fields are
        // shown below.
        checkedTextViewSuspension.setChecked(item.cancellation);
        dateStart = MyUtil.getDateFromStringToArray(item.dateStart);

        if(item.cancellation) {
            findViewById(R.id.relativeLayoutCompany).setVisibility(View.GONE);
            findViewById(R.id.textViewCompanyNotFound).setVisibility(View.GONE);
            findViewById(R.id.textInputLayoutCost).setVisibility(View.GONE);
            findViewById(R.id.linearLayoutDateTwo).setVisibility(View.GONE);
            textInputLayoutDateOne.setHint(getString(R.string.text_date_start_suspension));
            // A suspended record has no end date to load, so today's date fills dateEnd and the
            // hidden picker still has numbers to parse.
            dateEnd = MyUtil.getTodayDateArray();
        } else {
            findViewById(R.id.relativeLayoutCompany).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewCompanyNotFound).setVisibility(View.VISIBLE);
            findViewById(R.id.textInputLayoutCost).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayoutDateTwo).setVisibility(View.VISIBLE);
            textInputLayoutDateOne.setHint(getString(R.string.text_date_start));
            // The end date uses a different parser from the start date.
            dateEnd = MyUtil.getDateFromStringToArray_aaaaMMgg(item.date);
            inputCompanyId = item.getInsuranceCompanyId();
            editTextCost.setText(item.getCost());
        }
    }

    @OnClick(R.id.checkedTextViewSuspension)
    public void checkSuspension() {
        // A CheckedTextView does not toggle itself on click, so the state is flipped here.
        // Switching back from suspended leaves dateEnd at today and inputCompanyId unchanged.
        if(checkedTextViewSuspension.isChecked()) { // make it false
            checkedTextViewSuspension.setChecked(false);
            findViewById(R.id.relativeLayoutCompany).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewCompanyNotFound).setVisibility(View.VISIBLE);
            findViewById(R.id.textInputLayoutCost).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayoutDateTwo).setVisibility(View.VISIBLE);
            textInputLayoutDateOne.setHint(getString(R.string.text_date_start));
        } else { // make it true
            checkedTextViewSuspension.setChecked(true);
            findViewById(R.id.relativeLayoutCompany).setVisibility(View.GONE);
            findViewById(R.id.textViewCompanyNotFound).setVisibility(View.GONE);
            findViewById(R.id.textInputLayoutCost).setVisibility(View.GONE);
            findViewById(R.id.linearLayoutDateTwo).setVisibility(View.GONE);
            textInputLayoutDateOne.setHint(getString(R.string.text_date_start_suspension));
        }
    }

    @Override
    public void onDocumentTypesLoaded(ArrayList<KeyValue> keyValueArrayList) {
        MyUtil.print(keyValueArrayList.toString());
        // Keys and labels are copied into arrays with the same indices, so a spinner position maps
        // straight to its key.
        imageTypeKeys = new String[keyValueArrayList.size()];
        imageTypeValues = new String[keyValueArrayList.size()];
        for(int i = 0; i < keyValueArrayList.size(); i++) {
            imageTypeKeys[i] = keyValueArrayList.get(i).getKey();
            imageTypeValues[i] = keyValueArrayList.get(i).getValue();

            // select the one the vehicle already has
            if (item.hasFile() && imageTypeKeys[i].equalsIgnoreCase(item.getDocumentType())) {
                spinnerImageType.setSelection(i);
                inputImageType = imageTypeKeys[i];
                MyUtil.print(" i = " + i + " | inputImageType = " + inputImageType);
            }

        }

        // The spinner shows the labels. The saved document type is selected again after the
        // adapter is set.
        spinnerImageType.setAdapter(new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item, imageTypeValues));
        if(item.hasFile()) {
            for(int i = 0; i < keyValueArrayList.size(); i++) {
                if (imageTypeKeys[i].equalsIgnoreCase(item.getDocumentType())) {
                    spinnerImageType.setSelection(i);
                    inputImageType = imageTypeKeys[i];
                    MyUtil.print(" i = " + i + " | inputImageType = " + inputImageType);
                }
            }
        }
        // The spinner's first onItemSelected call comes from its initial selection, not from the
        // user, so it is skipped unless no key is held yet. Later calls record the picked key.
        final int[] count = {0};
        spinnerImageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                count[0]++;
                if(count[0] > 1 || inputImageType == null) {
                    inputImageType = imageTypeKeys[position];
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        findViewById(R.id.progressBarImageType).setVisibility(View.GONE);
        spinnerImageType.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.textViewCompanyNotFound)
    public void sendEmail() {
        MyUtil.sendEmail(this, getString(R.string.email_subject_vehicle_insurance));
    }

    /***************DOWNLOAD****************/

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_download:
                // The parameter named item hides the field, so this.item is needed to reach the
                // insurance record.
                DownloadController.startDownload(this, this.item.getFileUrl());
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_download, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The download action appears only when the record has a file.
        if(item.hasFile())
            menu.findItem(R.id.action_download).setVisible(true);
        else
            menu.findItem(R.id.action_download).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /***************** OBSERVER ****************/

    @Override
    public void update(Observable o, Object arg) {
        // Assumes the spinner always passes a KeyValue. Only key "0" is handled, and its value
        // becomes the company id.
        KeyValue keyValue = (KeyValue) arg;
        switch (keyValue.getKey()) {
            case "0":
                inputCompanyId = keyValue.getValue();
                break;
        }
    }
}
