/*
 * Form screen that records a cost for the session's current vehicle: date, cost type, amount,
 * note, vendor and an optional image. onCreate loads cost types from the server into a
 * MySpinnerNotFound, fills the image type spinner from resources and defaults the date to today.
 * The chosen type reaches inputType through update, through onCostTypeCreated after a new type is
 * made in the dialog, or, in car-wash mode, from the server item flagged isAutolavaggio. Save
 * sends one multipart request; on success it deletes the local image and closes the screen.
 */
package com.belnero.view.logged.vehicle.expense.cost;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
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

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.CostTypeContract;
import com.belnero.controller.CostController;
import com.belnero.model.CustomExpiryCost;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.network.vehicle.ApiVehicleCostInterface;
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

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class VehicleCostAddActivity extends AddImageActivity implements Observer, CostTypeContract {
    /**
     * Intent extra key; when true, the screen runs in car-wash mode and picks the cost type by
     * itself.
     */
    public static final String IS_CAR_WASH_COST = "IS_CAR_WASH_COST";
    @BindView(R.id.editTextDate)
    EditText editTextDate;
    @BindView(R.id.editTextNote)
    EditText editTextNote;
    @BindView(R.id.editTextCost)
    EditText editTextCost;
    @BindView(R.id.spinnerImageType)
    Spinner spinnerImageType;
    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;
    @BindView(R.id.editTextInputVendor)
    EditText editTextInputVendor;
    /**
     * Parallel to imageTypes_value: the label at index i stands for the value at index i.
     */
    private String[] imageType_toDisplay;
    private String[] imageTypes_value;
    private ProgressDialog progressDialog;
    /**
     * Image type sent along with an image; it changes whenever the spinner selection changes.
     */
    private String inputImageType;
    /**
     * Cost type key sent on save. It stays empty until update, the car-wash scan or
     * onCostTypeCreated sets it, and an empty string is sent as is.
     */
    private String inputType = "";
    /**
     * Holds day, month and year as strings in that order; day and month are zero-padded by the
     * picker listener.
     */
    private String[] dateInput;
    /**
     * Vendor id returned by VendorCategoriesActivity; empty when none was picked.
     */
    private String inputVendor = "";
    private MySpinnerNotFound costType;
    /**
     * Read from the intent in onCreate before callServer_getTypes runs, so onNext sees the right
     * mode.
     */
    private boolean isCarWashCost = false;

    /**
     * Wraps the type row in a MySpinnerNotFound with id 0, subscribes this activity to its
     * selections and shows its loader. It then fetches the "vehicle" cost types on the io
     * scheduler and handles the result on the main thread.
     */
    private void callServer_getTypes() {
        costType = new MySpinnerNotFound(VehicleCostAddActivity.this, 0, findViewById(R.id.relativeLayoutCostType), findViewById(R.id.progressBarCostType), findViewById(R.id.textViewCostType), getString(R.string.text_vehicle_cost_type));
        costType.addObserver(this);
        costType.startLoading();

        AppController.getRetrofitBusiness().create(ApiVehicleCostInterface.class)
                .types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), "vehicle", MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An empty list still takes the spinner out of its loading state, leaving
                        // nothing to pick, and the toast shows the server error.
                        costType.setItems(new ArrayList<>());
                        costType.finishLoading();
                        Toast.makeText(VehicleCostAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> list) {
                        MyUtil.print(list.toString());

                        // Every item is checked, so if several are flagged the last one wins; if
                        // none is flagged, inputType stays empty.
                        if (isCarWashCost) {
                            for (KeyValue singleItem : list) {
                                if (singleItem.isAutolavaggio()) {
                                    inputType = singleItem.getKey();
                                }
                            }
                        }

                        // Items are loaded even in car-wash mode, where the type row is hidden.
                        costType.setItems(list);
                        costType.finishLoading();
                    }
                });
    }

    private void setDate() {
        ((TextInputLayout) findViewById(R.id.textInputLayoutDate)).setHint(getString(R.string.text_service_date));
        // Before any pick, the picker opens on today, because these parts are parsed back into it.
        dateInput = MyUtil.getTodayDateArray();
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // A null key listener stops typing, so the date can change only through the picker.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener mDateSetListener = (view, year, month, day) -> {
                // The picker's months are zero-based; for example month index 2 becomes 3 and is
                // stored as "03", and day 5 is stored as "05".
                month = month + 1;
                if (day < 10)
                    dateInput[0] = "0" + String.valueOf(day);
                else
                    dateInput[0] = String.valueOf(day);
                if (month < 10)
                    dateInput[1] = "0" + String.valueOf(month);
                else
                    dateInput[1] = String.valueOf(month);
                if (year < 10)
                    dateInput[2] = "0" + String.valueOf(year);
                else
                    dateInput[2] = String.valueOf(year);
                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };

            DatePickerDialog datePickerDialog;
            // MyUtil.isBrokenSamsungDevice selects the Holo Light dialog theme; otherwise the
            // default theme is used. Either way the stored month has 1 subtracted to get back to
            // zero-based, and parseInt reads "05" as 5.
            if (MyUtil.isBrokenSamsungDevice())
                datePickerDialog = new DatePickerDialog(VehicleCostAddActivity.this, android.R.style.Theme_Holo_Light_Dialog, mDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            else
                datePickerDialog = new DatePickerDialog(VehicleCostAddActivity.this, mDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            datePickerDialog.show();
        });
    }

    /**
     * The arrays are read from local resources, so the spinner is ready at once and its progress
     * bar is hidden at the end.
     */
    private void setImageSpinner() {
        imageType_toDisplay = getResources().getStringArray(R.array.image_type_toDisplay);
        imageTypes_value = getResources().getStringArray(R.array.image_type_value);
        inputImageType = imageType_toDisplay[0];

        ArrayAdapter<String> adapter = new ArrayAdapter<>(VehicleCostAddActivity.this, R.layout.multiline_spinner_dropdown_item, imageType_toDisplay);
        spinnerImageType.setAdapter(adapter);
        spinnerImageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the value array, not the display array, so the value is
                // what gets sent.
                inputImageType = imageTypes_value[position];
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        findViewById(R.id.progressBarImageType).setVisibility(View.GONE);
    }

    private void callServer_save() {
        MyUtil.hideKeyboard(VehicleCostAddActivity.this);
        File f = null;
        RequestBody requestFile;
        MultipartBody.Part requestImage = null;

        // The date is sent as day-month-year joined by dashes, for example "05-03-" followed by
        // the year.
        RequestBody reqDate = RequestBody.create(MediaType.parse("text/plain"), dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
        RequestBody reqType = RequestBody.create(MediaType.parse("text/plain"), inputType);
        // A decimal comma becomes a dot, so "12,50" is sent as "12.50".
        RequestBody reqCost = RequestBody.create(MediaType.parse("text/plain"), editTextCost.getText().toString().replace(",", "."));
        RequestBody reqNote = RequestBody.create(MediaType.parse("text/plain"), editTextNote.getText().toString());
        RequestBody reqInputVendor = RequestBody.create(MediaType.parse("text/plain"), inputVendor);

        // Without a file, both the image part and its type stay null and are passed to the request
        // as null.
        RequestBody reqImageType = null;
        if (filePath != null) {
            f = new File(filePath);
            MyUtil.createNoMediaFile(f.getParent());
            requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
            // The single image goes in as document 0 of vehicle_cost's documents_attributes, under
            // the file's own name.
            requestImage = MultipartBody.Part.createFormData("vehicle_cost[documents_attributes][0][file]", f.getName(), requestFile);
            reqImageType = RequestBody.create(MediaType.parse("text/plain"), inputImageType);
        }

        Vehicle vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();
        // Stored in a field so that both onCompleted and onError can dismiss it.
        progressDialog = MyUtil.createAndShowDialog(VehicleCostAddActivity.this, getString(R.string.progress_dialog_vehicle_cost_add));

        // Effectively final copy so the anonymous observer can reach the file.
        final File finalF = f;
        AppController.getRetrofitBusiness().create(ApiVehicleCostInterface.class)
                .saveWithImage(vehicle.id, requestImage, reqDate, reqType, reqCost, reqNote,
                        reqImageType, reqInputVendor,
                        MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // On success, onNext runs first and finishes the screen, and this call
                        // then dismisses the dialog.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleCostAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void v) {
                        Toast.makeText(VehicleCostAddActivity.this, getString(R.string.toast_vehicle_cost_add_done), Toast.LENGTH_SHORT).show();
                        // The local image is deleted only after a successful save; on error it is
                        // kept, so a new save can send it again.
                        if (filePath != null) /* if there's an image i have to delete it */
                            finalF.delete();
                        finish();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_add);
        ButterKnife.bind(this);

        // Must be read before callServer_getTypes, whose onNext depends on this flag.
        isCarWashCost = getIntent().getBooleanExtra(IS_CAR_WASH_COST, false);
        if (isCarWashCost) {
            MyUtil.setToolbar(VehicleCostAddActivity.this, getString(R.string.text_new_car_wash));
            // In car-wash mode the type comes from the flagged server item, so the type row and
            // its "not found" link are hidden.
            findViewById(R.id.relativeLayoutCostType).setVisibility(View.GONE);
            findViewById(R.id.textViewCostNotFound).setVisibility(View.GONE);
        } else {
            MyUtil.setToolbar(VehicleCostAddActivity.this, getString(R.string.activity_name_VehicleCostAdd));
            findViewById(R.id.relativeLayoutCostType).setVisibility(View.VISIBLE);
            findViewById(R.id.textViewCostNotFound).setVisibility(View.VISIBLE);
        }
        // The vendor field cannot be typed into; a value can only come back from openVendor.
        editTextInputVendor.setKeyListener(null);

        callServer_getTypes();
        setImageSpinner();
        setDate();
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * MySpinnerNotFound notifies observers with a KeyValue. Only key "0", the id passed when
     * costType was built, is handled, and its value becomes inputType; any other key is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        KeyValue singleItem = (KeyValue) arg;
        String key = singleItem.getKey();
        switch (key) {
            case "0":
                inputType = singleItem.getValue();
                break;
        }
    }

    /**
     * Request code 1001 is the one onActivityResult checks for.
     */
    @OnClick(R.id.editTextInputVendor)
    public void openVendor() {
        startActivityForResult(new Intent(this, VendorCategoriesActivity.class).putExtra("CALLED_FROM_INNER_CLASS", true), 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is applied only for request 1001 with RESULT_OK and only when both the vendor
        // id and name extras are present; otherwise the previous vendor stays.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if (data.getStringExtra("VENDOR_ID") != null && data.getStringExtra("VENDOR_NAME") != null) {
                inputVendor = data.getStringExtra("VENDOR_ID");
                editTextInputVendor.setText(data.getStringExtra("VENDOR_NAME"));
            }
        }
    }

    /**
     * CostController calls this through CostTypeContract after a type is created. The new id
     * becomes the type to send, and its name is shown as the spinner's title.
     */
    @Override
    public void onCostTypeCreated(CustomExpiryCost costType) {
        Toast.makeText(VehicleCostAddActivity.this, getString(R.string.text_cost_created, costType.name), Toast.LENGTH_SHORT).show();
        inputType = costType.getId_toString();
        this.costType.setTextViewTitle(costType.name);
    }

    /**
     * CostController reports failures here as a plain message.
     */
    @Override
    public void onError(String err) {
        Toast.makeText(VehicleCostAddActivity.this, err, Toast.LENGTH_SHORT).show();
    }

    /**
     * Dialog for creating a cost type that is not in the list. It is not cancelable, so only
     * Cancel or Submit closes it, and an empty name shows an error and keeps it open.
     */
    @OnClick(R.id.textViewCostNotFound)
    public void send() {
        final Dialog dialog = new Dialog(VehicleCostAddActivity.this);
        dialog.setContentView(R.layout.dialog_add_cost);
        dialog.setCancelable(false);

        final AppCompatEditText nameInput = dialog.findViewById(R.id.editTextName);

        dialog.findViewById(R.id.textViewCancel).setOnClickListener((v) -> dialog.dismiss());

        dialog.findViewById(R.id.textViewSubmit).setOnClickListener((v) -> {
            if (nameInput.getText().toString().isEmpty()) {
                nameInput.setError(getString(R.string.text_required_field));
                nameInput.requestFocus();
            } else {
                CostController.addCostType(this, nameInput.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
