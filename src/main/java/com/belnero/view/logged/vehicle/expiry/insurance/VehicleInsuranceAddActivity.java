/*
 * Shows a form for adding an insurance record to the current vehicle and uploads it, with an
 * optional image, as one multipart request. onCreate binds the views, asks DocumentController for
 * document types (answered through onDocumentTypesLoaded or onError), fills both dates with today
 * and loads insurance companies into a MySpinnerNotFound that this activity observes. The date
 * arrays, the chosen image type and the company id set in update are shared state that save reads
 * when the floating button is pressed. Ticking suspension hides company, cost and end date, and
 * save then sends only the start date and a flag.
 */
package com.belnero.view.logged.vehicle.expiry.insurance;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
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
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.network.vehicle.ApiVehicleInsuranceInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleInsuranceAddActivity extends AddImageActivity implements Observer, DocumentTypesContract {

    /**
     * Each holds day, month and year as zero-padded strings at indexes 0, 1 and 2; setDate must
     * fill them before any picker opens or save runs, since both parse or read these arrays.
     */
    private String[] dateStart;
    private String[] dateEnd;
    @BindView(R.id.editTextDateOne) EditText editTextDateOne;
    @BindView(R.id.editTextDateTwo) EditText editTextDateTwo;
    @BindView(R.id.editTextCost) EditText editTextCost;
    @BindView(R.id.checkedTextViewSuspension) CheckedTextView checkedTextViewSuspension;
    @BindView(R.id.textInputLayoutDateOne) TextInputLayout textInputLayoutDateOne;
    @BindView(R.id.spinnerImageType) Spinner spinnerImageType;
    /**
     * Key of the selected document type, sent with the image; it stays null until
     * onDocumentTypesLoaded runs.
     */
    private String inputImageType;
    /**
     * Parallel arrays built from the same document type list, so one spinner position indexes
     * both: keys are sent to the server, values are shown.
     */
    private String[] imageTypeKeys, imageTypeValues;
    private ProgressDialog progressDialog;
    private MySpinnerNotFound companies;
    /**
     * Set only by update when the company spinner reports a choice; while null, save sends no
     * company part.
     */
    private String inputCompanyId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_add);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleInsuranceAdd));

        // The type list arrives later through the contract callbacks; onDocumentTypesLoaded then
        // hides the progress bar and shows the image type spinner.
        DocumentController.types(this, "vehicle_insurance");

        // Must follow ButterKnife.bind, because it writes into the bound date fields.
        setDate();

        callServer_getInsuranceCompanies();
    }

    /**
     * Creates the company spinner, registers this activity as its observer and marks it loading
     * before the request starts; the call runs on the io scheduler and its results are handled on
     * the main thread.
     */
    private void callServer_getInsuranceCompanies() {
        companies = new MySpinnerNotFound(this, 0,
                findViewById(R.id.relativeLayoutCompany), findViewById(R.id.progressBarCompany),
                findViewById(R.id.textViewCompany), getString(R.string.text_vehicle_insurance_add_insurance_company));
        companies.addObserver(this);
        companies.startLoading();

        AppController.getRetrofitBusiness().create(ApiVehicleInsuranceInterface.class)
                .companies(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An empty list still ends the loading state, so the spinner is not left
                        // waiting after a failed request.
                        companies.setItems(new ArrayList<>());
                        companies.finishLoading();
                        Toast.makeText(VehicleInsuranceAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> companyList) {
                        MyUtil.print(companyList.toString());
                        companies.setItems(companyList);
                        companies.finishLoading();
                    }
                });
    }

    /**
     * Starts both dates at today and installs click handlers that open a date picker seeded from
     * the current array values.
     */
    private void setDate() {
        dateStart = MyUtil.getTodayDateArray();
        dateEnd = MyUtil.getTodayDateArray();
        editTextDateOne.setText(dateStart[0] + "/" + dateStart[1] + "/" + dateStart[2]);
        // With no key listener the field cannot be typed into, so its text only changes through
        // the picker and always matches the array.
        editTextDateOne.setKeyListener(null);
        editTextDateTwo.setText(dateEnd[0] + "/" + dateEnd[1] + "/" + dateEnd[2]);
        editTextDateTwo.setKeyListener(null);

        // Set date START
        editTextDateOne.setOnClickListener(v -> {
            // Picker months are zero-based: day 5 with monthOfYear 2 becomes "05" and "03",
            // displayed as 05/03/ followed by the year.
            DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
                if (dayOfMonth < 10)
                    dateStart[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateStart[0] = String.valueOf(dayOfMonth);
                if (monthOfYear + 1 < 10)
                    dateStart[1] = "0" + String.valueOf(monthOfYear + 1);
                else
                    dateStart[1] = String.valueOf(monthOfYear + 1);
                if (year < 10)
                    dateStart[2] = "0" + String.valueOf(year);
                else
                    dateStart[2] = String.valueOf(year);

                editTextDateOne.setText(dateStart[0] + "/" + dateStart[1] + "/" + dateStart[2]);
            };

            DatePickerDialog datePickerDialog;
            // Both branches open on the stored date, turning the month back into the picker's
            // zero-based form by subtracting 1 (for "03" it passes 2); the first branch only adds
            // a Holo light dialog theme.
            if (MyUtil.isBrokenSamsungDevice())
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, date,
                        Integer.parseInt(dateStart[2]), Integer.parseInt(dateStart[1]) - 1, Integer.parseInt(dateStart[0]));
            else
                datePickerDialog = new DatePickerDialog(this, date,
                        Integer.parseInt(dateStart[2]), Integer.parseInt(dateStart[1]) - 1, Integer.parseInt(dateStart[0]));

            datePickerDialog.show();
        });

        // Set date END
        editTextDateTwo.setOnClickListener(v -> {
            // Same conversion as the start picker, but it writes dateEnd and the second field.
            DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
                if (dayOfMonth < 10)
                    dateEnd[0] = "0" + String.valueOf(dayOfMonth);
                else
                    dateEnd[0] = String.valueOf(dayOfMonth);
                if (monthOfYear + 1 < 10)
                    dateEnd[1] = "0" + String.valueOf(monthOfYear + 1);
                else
                    dateEnd[1] = String.valueOf(monthOfYear + 1);
                if (year < 10)
                    dateEnd[2] = "0" + String.valueOf(year);
                else
                    dateEnd[2] = String.valueOf(year);

                editTextDateTwo.setText(dateEnd[0] + "/" + dateEnd[1] + "/" + dateEnd[2]);
            };

            DatePickerDialog datePickerDialog;
            if (MyUtil.isBrokenSamsungDevice())
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, date,
                        Integer.parseInt(dateEnd[2]), Integer.parseInt(dateEnd[1]) - 1, Integer.parseInt(dateEnd[0]));
            else
                datePickerDialog = new DatePickerDialog(this, date,
                        Integer.parseInt(dateEnd[2]), Integer.parseInt(dateEnd[1]) - 1, Integer.parseInt(dateEnd[0]));

            datePickerDialog.show();
        });
    }

    /**
     * Splits each KeyValue into the key and value arrays and shows the values in the spinner. The
     * first key is preselected by reading index 0 directly, so the list is expected to hold at
     * least one type.
     */
    @Override
    public void onDocumentTypesLoaded(ArrayList<KeyValue> documentTypes) {
        // set images types
        imageTypeKeys = new String[documentTypes.size()];
        imageTypeValues = new String[documentTypes.size()];
        for (int i = 0; i < documentTypes.size(); i++) {
            imageTypeKeys[i] = documentTypes.get(i).getKey();
            imageTypeValues[i] = documentTypes.get(i).getValue();
        }
        inputImageType = imageTypeKeys[0];
        spinnerImageType.setAdapter(new ArrayAdapter<>(this,
                R.layout.multiline_spinner_dropdown_item, imageTypeValues));
        spinnerImageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into imageTypeKeys because the adapter was built from
                // imageTypeValues in the same order.
                inputImageType = imageTypeKeys[position];
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.progressBarImageType).setVisibility(View.GONE);
        spinnerImageType.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(String error) {
        Toast.makeText(VehicleInsuranceAddActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The toolbar home arrow acts like Back and consumes the event; other items go to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Builds one text part per form field, leaving unused ones null, and posts them with the image
     * part in a single call for the current vehicle's id. Dates are sent day-month-year with
     * dashes, for example 05-03- followed by the year, unlike the slashes shown on screen.
     */
    @OnClick(R.id.fab)
    public void save() {
        MyUtil.hideKeyboard(this);

        // save insurance
        RequestBody inputDateStart = null;
        RequestBody inputSuspension = null;
        RequestBody inputCost = null;
        RequestBody inputDateEnd = null;
        RequestBody inputCompany = null;
        // In suspension mode only the start date and the string "true" are built; cost, end date
        // and company stay null.
        if (checkedTextViewSuspension.isChecked()) {
            inputDateStart = RequestBody.create(MediaType.parse("text/plain"),
                    dateStart[0] + "-" + dateStart[1] + "-" + dateStart[2]);
            inputSuspension = RequestBody.create(MediaType.parse("text/plain"), "true");
        } else {
            // A comma decimal separator becomes a dot, so "12,50" is sent as "12.50".
            inputCost = RequestBody.create(MediaType.parse("text/plain"), editTextCost.getText().toString().replace(",", "."));
            inputDateStart = RequestBody.create(MediaType.parse("text/plain"),
                    dateStart[0] + "-" + dateStart[1] + "-" + dateStart[2]);
            inputDateEnd = RequestBody.create(MediaType.parse("text/plain"),
                    dateEnd[0] + "-" + dateEnd[1] + "-" + dateEnd[2]);
            // Company is optional: with no choice from the spinner its part stays null.
            if (inputCompanyId != null) {
                inputCompany = RequestBody.create(MediaType.parse("text/plain"), inputCompanyId);
            }
        }

        RequestBody fileBody = null;
        MultipartBody.Part imagePart = null;
        RequestBody inputDocumentTypes = null;
        File file = null;
        // filePath is inherited from AddImageActivity; with no image, the image part and its
        // document type both stay null.
        if (filePath != null) {
            file = new File(filePath);

            MyUtil.createNoMediaFile(file.getParent());

            fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

            // The form field name sends the image as the first document of the insurance record,
            // with the file's own name as the upload file name.
            imagePart = MultipartBody.Part.createFormData("vehicle_insurance[documents_attributes][0][file]", file.getName(), fileBody);

            if (inputImageType != null)
                inputDocumentTypes = RequestBody.create(MediaType.parse("text/plain"), inputImageType);
        }

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_insurance_add));

        // Effectively final copy of file, so the anonymous observer can delete it after a
        // successful upload.
        File fileToBeDeleted = file;
        AppController.getRetrofitBusiness().create(ApiVehicleInsuranceInterface.class)
                .saveWithImage(new SessionManager(getApplicationContext()).getCurrentVehicle().id, imagePart,
                        inputDateStart, inputSuspension, inputCost, inputDateEnd, inputCompany, inputDocumentTypes,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleInsuranceAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void jsonObject) {
                        Toast.makeText(VehicleInsuranceAddActivity.this, getString(R.string.toast_vehicle_insurance_add_done), Toast.LENGTH_SHORT).show();
                        // The local image is deleted only after the server accepts the upload; on
                        // error it is kept and the activity stays open.
                        if (filePath != null)
                            fileToBeDeleted.delete();
                        finish();
                    }
                });
    }

    @OnClick(R.id.textViewCompanyNotFound)
    public void sendEmail() {
        MyUtil.sendEmail(this, getString(R.string.email_subject_vehicle_insurance));
    }

    /**
     * Toggles the box by hand and shows or hides the company, not-found link, cost and end-date
     * views to match, switching the start date hint; save reads the same checked state to decide
     * which fields to send.
     */
    @OnClick(R.id.checkedTextViewSuspension)
    public void checkSuspension() {
        if (checkedTextViewSuspension.isChecked()) {
            checkedTextViewSuspension.setChecked(false);
            findViewById(R.id.relativeLayoutCompany).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewCompanyNotFound).setVisibility(View.VISIBLE);
            findViewById(R.id.textInputLayoutCost).setVisibility(View.VISIBLE);
            findViewById(R.id.linearLayoutDateTwo).setVisibility(View.VISIBLE);
            textInputLayoutDateOne.setHint(getString(R.string.text_date_start));
        } else {
            checkedTextViewSuspension.setChecked(true);
            findViewById(R.id.relativeLayoutCompany).setVisibility(View.GONE);
            findViewById(R.id.textViewCompanyNotFound).setVisibility(View.GONE);
            findViewById(R.id.textInputLayoutCost).setVisibility(View.GONE);
            findViewById(R.id.linearLayoutDateTwo).setVisibility(View.GONE);
            textInputLayoutDateOne.setHint(getString(R.string.text_date_start_suspension));
        }
    }

    /**
     * Receives choices from the company spinner: arg is cast to KeyValue and only key "0" is acted
     * on, storing its value as the company id that save sends.
     */
    @Override
    public void update(Observable o, Object arg) {
        KeyValue temp = (KeyValue) arg;
        switch (temp.getKey()) {
            case "0":
                inputCompanyId = temp.getValue();
                break;
        }
    }

}
