/*
 * Collects a vehicle control record: date, kilometres, invoice number, cost, note, vendor, an
 * optional image with its type, and a list of chosen parts. It sends everything as one multipart
 * request through saveWithImage for the session's current vehicle. The parts spinner is filled
 * from the types API and reports each pick through update(). A pick is appended to lista_parts and
 * gets a removable row in ll_reviews. A new part can be created from a dialog;
 * VehicleServicePartController answers through onVehicleServicePartCreated or onError, and a
 * created part is added and the types are reloaded. The vendor is picked in
 * VendorCategoriesActivity and returned by result code.
 */
package com.belnero.view.logged.vehicle.maintenance.control;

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
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.contract.VehicleServicePartContract;
import com.belnero.controller.VehicleServicePartController;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.model.vehicle.VehicleServicePart;
import com.belnero.network.vehicle.ApiVehicleControlInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.user.vendor.VendorCategoriesActivity;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * java.util.Observer receives spinner selections from MySpinnerNotFound, and
 * VehicleServicePartContract receives the outcome of part creation.
 */
public class VehicleControlAddActivity extends AddImageActivity implements Observer, VehicleServicePartContract {
    @BindView(R.id.textInputLayoutDate) TextInputLayout textInputLayoutDate;
    @BindView(R.id.editTextDate) EditText editTextDate;
    @BindView(R.id.editTextVehicleKms) EditText editTextVehicleKms;
    @BindView(R.id.editTextInvoiceNumber) EditText editTextInvoiceNumber;
    @BindView(R.id.editTextCost) EditText editTextCost;
    @BindView(R.id.editTextNote) EditText editTextNote;
    @BindView(R.id.editTextInputVendor) EditText editTextInputVendor;
    @BindView(R.id.spinnerImageType) Spinner spinnerImageType;
    @BindView(R.id.ll_reviews) LinearLayout ll_reviews;
    @BindView(R.id.scrollView) ScrollView scrollView;
    private Vehicle vehicle;
    /**
     * inputVendor starts as an empty string, so save sends an empty vendor id when no vendor was
     * picked.
     */
    private String input_part_id, input_part_values, inputVendor = "", inputImageType;
    /**
     * lista_parts holds the chosen part ids in the same order their rows were added to ll_reviews.
     * lista_parts_id and lista_parts_spinner are parallel lists that each types response rebuilds.
     */
    private ArrayList<String> lista_parts = new ArrayList<>(), lista_parts_id, lista_parts_spinner;
    private MySpinnerNotFound servicePart;
    /**
     * dateInput is [day, month, year] as strings, with a 1-based month; the picker listener pads
     * day and month to two digits.
     */
    private String[] dateInput, imageType_toDisplay, imageTypes_value;
    private ProgressDialog progressDialog;

    //start intent to VendorCategoriesActivity including on result
    @OnClick(R.id.editTextInputVendor)
    public void openVendor() {
        // Request code 1001 must match the check in onActivityResult, or the chosen vendor is
        // ignored.
        startActivityForResult(new Intent(VehicleControlAddActivity.this, VendorCategoriesActivity.class).putExtra("CALLED_FROM_INNER_CLASS", true), 1001);
    }

    @OnClick(R.id.save)
    public void save() {
        callServer_save();
    }

    //get result of the intent, the result is vendor name e vendor id, a add them to inputVendor and editTextInputVendor
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or any other request code leaves the vendor unchanged. Both extras are
        // required, so the stored id and the shown name always change together.
        if(requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            if(data.getStringExtra("VENDOR_ID") != null && data.getStringExtra("VENDOR_NAME") != null) {
                inputVendor = data.getStringExtra("VENDOR_ID");
                editTextInputVendor.setText(data.getStringExtra("VENDOR_NAME"));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_add);
        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleControlAdd));
        MyUtil.setHintOnKmOrWorkHours(this);
        vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();
        // A null key listener blocks typing, but the field still gets the click that opens the
        // vendor picker.
        editTextInputVendor.setKeyListener(null);
        setImageSpinner();
        // The spinner lists are created only when the types response arrives.
        // lista_parts starts empty, so save() does not depend on that response.
        callServer_getTypes();
        setDate();
    }

    //start dialog to set date
    private void setDate() {
        // Seeds today's date. The picker later opens on whatever date dateInput holds, so it
        // reopens on the last date chosen.
        dateInput = MyUtil.getTodayDateArray();
        textInputLayoutDate.setHint(getString(R.string.text_service_date));
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
                // Example: dayOfMonth 7 with month index 2 gives "07" and "03", and the field
                // shows "07/03/" followed by the year.
                DatePickerDialog.OnDateSetListener mDateSetListener = (view, year, month, dayOfMonth) -> {
                    if(dayOfMonth < 10) { //if the value is less than 10 e.g. 7, put a 0 before '7'
                        dateInput[0] = "0" + String.valueOf(dayOfMonth);
                    } else {
                        dateInput[0] = String.valueOf(dayOfMonth);
                    }
                    int month1 = month + 1; //In Android JANUARY has value 0, so change value
                    if(month1 < 10) { //if the value is less than 10 e.g. 6, put a 0 before '6'
                        dateInput[1] = "0" + String.valueOf(month1);
                    } else {
                        dateInput[1] = String.valueOf(month1);
                    }
                    if(year < 10) { //if the value is less than 10 e.g. 6, put a 0 before '6'
                        dateInput[2] = "0" + String.valueOf(year);
                    } else {
                        dateInput[2] = String.valueOf(year);
                    }
                    editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
                };
                DatePickerDialog dialog;
                if(MyUtil.isBrokenSamsungDevice()) {
                    // Both branches turn the stored 1-based month back into the picker's
                    // zero-based month. The Holo theme is used only when isBrokenSamsungDevice
                    // returns true.
                    dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, mDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
                } else {
                    dialog = new DatePickerDialog(this, mDateSetListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
                }
                dialog.show();
        });
    }

    //set spinner with type of image
    private void setImageSpinner() {
        //set two arrays one used to make user choice from toDisplay spinner, and the other used to make request to server
        imageType_toDisplay = getResources().getStringArray(R.array.image_type_toDisplay);
        imageTypes_value = getResources().getStringArray(R.array.image_type_value);
        // Starts with the first display string; a server value from imageTypes_value replaces it
        // once the spinner reports a selection.
        inputImageType = imageType_toDisplay[0];
        spinnerImageType.setAdapter(new ArrayAdapter(this, R.layout.multiline_spinner_dropdown_item, imageType_toDisplay));
        spinnerImageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The display position indexes imageTypes_value, so the two string arrays must
                // have the same length and order.
                setInputImageType(VehicleControlAddActivity.this, getImageTypesValue(VehicleControlAddActivity.this)[position]);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The image types come from local resources, so their progress bar is hidden at once.
        findViewById(R.id.progressBarImageType).setVisibility(View.GONE);
    }

    //call server to get type of services
    private void callServer_getTypes() {
        // A fresh spinner wrapper is created on every call, including the reload after a part is
        // created, and this activity registers as its observer each time.
        servicePart = new MySpinnerNotFound(this, 69, findViewById(R.id.relativeLayoutServicePart), findViewById(R.id.progressBarServicePart), findViewById(R.id.textViewServicePart), getString(R.string.text_vehicle_service_part));
        servicePart.addObserver(this);
        servicePart.startLoading();
        ApiVehicleControlInterface apiService = AppController.getRetrofitBusiness().create(ApiVehicleControlInterface.class);
        // Asks for the parts that match the current vehicle's type, in the current language.
        Observable<ArrayList<KeyValue>> observable = apiService.types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), vehicle.type, MyUtil.getLanguage());
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the spinner gets an empty list and stops loading. Parts
                        // already in lista_parts stay, so the form can still be saved.
                        getServicePart(VehicleControlAddActivity.this).setItems(new ArrayList<>());
                        getServicePart(VehicleControlAddActivity.this).finishLoading();
                        Toast.makeText(VehicleControlAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onNext(ArrayList<KeyValue> serviceParts) { //if it all it's ok, set the spinner with services and stop loading
                        MyUtil.print(serviceParts.toString());
                        // Every response replaces the spinner lists. lista_parts keeps the
                        // chosen parts across a reload after creating a part.
                        setPartNames(VehicleControlAddActivity.this, new ArrayList<>());
                        setPartIds(VehicleControlAddActivity.this, new ArrayList<>());
                        // Index 0 is a placeholder with id "0", which update() ignores. Example:
                        // two returned parts A and B give names [placeholder, A, B] and ids ["0",
                        // keyA, keyB].
                        getPartNames(VehicleControlAddActivity.this).add(getString(R.string.text_select_piece));
                        getPartIds(VehicleControlAddActivity.this).add("0");
                        for(int i = 0; i < serviceParts.size(); i++) {
                            getPartNames(VehicleControlAddActivity.this).add(serviceParts.get(i).getValue());
                            getPartIds(VehicleControlAddActivity.this).add(serviceParts.get(i).getKey());
                        }
                        // The spinner receives the raw response, not the placeholder-prefixed
                        // lists built above.
                        getServicePart(VehicleControlAddActivity.this).setItems(serviceParts);
                        getServicePart(VehicleControlAddActivity.this).finishLoading();
                    }
                });

    }

    //call server to save all data, vehicle part and vehicle service control check.
    private void callServer_save() {
        MyUtil.hideKeyboard(this);
        // Each chosen part becomes one indexed field. Example: lista_parts ["12","40"] sends index
        // 0 = "12" and index 1 = "40"; an empty list adds no part fields.
        Map<String, RequestBody> param = new HashMap<>(lista_parts.size());
        for(int i = 0; i < lista_parts.size(); i++) {
            param.put("vehicle_service[vehicle_service_checks_attributes][" + i + "][vehicle_service_part_id]",
                    RequestBody.create(MediaType.parse("text/plain"), lista_parts.get(i)));
        }
        // The date is sent as day-month-year with dashes, while the field shows it with slashes.
        String date = dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2];
        RequestBody inputDate = RequestBody.create(MediaType.parse("text/plain"), date);
        RequestBody inputVehicleKms = RequestBody.create(MediaType.parse("text/plain"), editTextVehicleKms.getText().toString());
        RequestBody inputInvoiceNumber = RequestBody.create(MediaType.parse("text/plain"), editTextInvoiceNumber.getText().toString());
        RequestBody inputCost = RequestBody.create(MediaType.parse("text/plain"), editTextCost.getText().toString());
        RequestBody inputNote = RequestBody.create(MediaType.parse("text/plain"), editTextNote.getText().toString());
        // This field is always sent as "true".
        RequestBody activeInsurance = RequestBody.create(MediaType.parse("text/plain"), "true");
        RequestBody inputId_vendor = RequestBody.create(MediaType.parse("text/plain"), inputVendor);
        File file = null;
        RequestBody documents_attributes0_File = null;
        MultipartBody.Part documentPart = null;
        // filePath comes from AddImageActivity. With no image, documentPart and the image type
        // body stay null and are passed to the call as null.
        if(filePath != null) { //if there is a image, add image to param(the API Call) and set the image type
            file = new File(filePath);
            MyUtil.createNoMediaFile(file.getParent());
            RequestBody document = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            documentPart = MultipartBody.Part.createFormData("vehicle_service[documents_attributes][0][file]", file.getName(), document);
            documents_attributes0_File = RequestBody.create(MediaType.parse("text/plain"), inputImageType);
        }
        ApiVehicleControlInterface apiService = AppController.getRetrofitBusiness().create(ApiVehicleControlInterface.class);
        // Reads the vehicle from the session again instead of using the field set in onCreate.
        Vehicle vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();
        Observable<Void> observable = apiService.saveWithImage(vehicle.id, documentPart,
                inputDate, inputVehicleKms, inputInvoiceNumber, inputCost, inputNote, activeInsurance, documents_attributes0_File, param,
                inputId_vendor, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage());
        // The dialog is shown before subscribing. Either onCompleted or onError dismisses it,
        // reading it through getProgressDialog.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_control_add));
        // An effectively final copy, so the anonymous observer can capture it.
        File finalFile = file;
        observable.subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        getProgressDialog(VehicleControlAddActivity.this).dismiss();
                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleControlAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        getProgressDialog(VehicleControlAddActivity.this).dismiss();
                    }
                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(VehicleControlAddActivity.this, getString(R.string.toast_vehicle_control_add_done), Toast.LENGTH_SHORT).show();
                        // The temporary image is deleted only on success; after an error the file
                        // remains for another save attempt.
                        if(filePath != null) { //delete temp image
                            finalFile.delete();
                        }
                        finish();
                    }
                });
    }

    //start Dialog for new part
    @OnClick(R.id.partNotFound)
    public void partNotFound() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_part);
        // Not cancelable, so the dialog closes only through Cancel or a Submit with a non-empty
        // name.
        dialog.setCancelable(false);
        AppCompatEditText editTextName = dialog.findViewById(R.id.editTextName);
        dialog.findViewById(R.id.textViewCancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.textViewSubmit).setOnClickListener(v -> {
            if(editTextName.getText().toString().isEmpty()) {
                editTextName.setError(getString(R.string.text_required_field));
                editTextName.requestFocus();
            } else {
                // The result comes back asynchronously through onVehicleServicePartCreated or
                // onError.
                VehicleServicePartController.addPart(this, editTextName.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //After creating the new part, add new part into to spinner and created views of select vehicle control check
    @Override
    public void onVehicleServicePartCreated(VehicleServicePart vehicleServicePart) {
        Toast.makeText(this, getString(R.string.text_part_created, vehicleServicePart.name), Toast.LENGTH_SHORT).show();
        // These fields are set before refreshPartsList because that method reads them to build the
        // new row.
        input_part_id = vehicleServicePart.getId_toString();
        input_part_values = vehicleServicePart.name;
        lista_parts.add(input_part_id);
        refreshPartsList();
        // Reloads the spinner so the new part appears. lista_parts survives the reload because
        // onNext replaces only the spinner lists.
        callServer_getTypes();
    }

    //show error if something goes wrong from part creation
    @Override
    public void onError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    //get selected items from spinner
    @Override
    public void update(java.util.Observable observable, Object o) {
        // Assumes the observable sends a KeyValue; any other argument fails this cast.
        KeyValue keyValue = (KeyValue) o;
        input_part_id = keyValue.getKey();
        input_part_values = keyValue.getValue();
        // Skips the placeholder id "0" and any id already chosen, so a spinner pick adds each part
        // at most once.
        if(!input_part_id.equalsIgnoreCase("0") && !lista_parts.contains(input_part_id)) {
            lista_parts.add(input_part_id);
            refreshPartsList();
        }
    }

    //create Views of Vehicle Control Part, after adding it or the spinner
    private void refreshPartsList() {
        // Posted so the scroll runs after the new row has been laid out.
        scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        servicePart.setTextViewTitle();
        LinearLayout linearLayout = (LinearLayout) View.inflate(this, R.layout.row_maintenance_add, null);
        // A captured copy, so the minus button removes this row's id even after input_part_id
        // changes.
        final String id = input_part_id;
        ((TextView) linearLayout.findViewById(R.id.tv_part)).setText(input_part_values);
        linearLayout.findViewById(R.id.iv_minus).setOnClickListener(v -> deletePart(id));
        ll_reviews.addView(linearLayout);
    }

    //delete a Vehicle Control Part View after clicking on the - imageView
    private void deletePart(String id) {
        // Rebuilds the list without the given id and records where it was. Ids and rows are
        // appended together, so that position is also the row's index in ll_reviews.
        ArrayList<String> fixedParts = new ArrayList<>();
        int index = 0;
        for(int i = 0; i < lista_parts.size(); i++) {
            if(!lista_parts.get(i).equalsIgnoreCase(id)) {
                fixedParts.add(lista_parts.get(i));
            } else {
                index = i;
            }
        }
        lista_parts = fixedParts;
        // Example: lista_parts ["12","40","7"], deleting "40" leaves ["12","7"] and removes row 1.
        ll_reviews.removeViewAt(index);
    }

    //go up on toolbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            super.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //get and set
    public static String[] getImageTypesValue(VehicleControlAddActivity vehicleControlAddActivity) {
        return vehicleControlAddActivity.imageTypes_value;
    }

    public static ArrayList getPartIds(VehicleControlAddActivity vehicleControlAddActivity) {
        return vehicleControlAddActivity.lista_parts_id;
    }

    public static ArrayList getPartNames(VehicleControlAddActivity vehicleControlAddActivity) {
        return vehicleControlAddActivity.lista_parts_spinner;
    }

    public static ProgressDialog getProgressDialog(VehicleControlAddActivity vehicleControlAddActivity) {
        return vehicleControlAddActivity.progressDialog;
    }

    public static MySpinnerNotFound getServicePart(VehicleControlAddActivity vehicleControlAddActivity) {
        return vehicleControlAddActivity.servicePart;
    }

    public static void setInputImageType(VehicleControlAddActivity vehicleControlAddActivity, String string) {
        vehicleControlAddActivity.inputImageType = string;
    }

    public static void setParts(VehicleControlAddActivity vehicleControlAddActivity, ArrayList arrayList) {
        vehicleControlAddActivity.lista_parts = arrayList;
    }

    public static void setPartIds(VehicleControlAddActivity vehicleControlAddActivity, ArrayList arrayList) {
        vehicleControlAddActivity.lista_parts_id = arrayList;
    }

    public static void setPartNames(VehicleControlAddActivity vehicleControlAddActivity, ArrayList arrayList) {
        vehicleControlAddActivity.lista_parts_spinner = arrayList;
    }
}
