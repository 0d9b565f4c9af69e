/*
 * Records one vehicle service: a date, kilometres, cost, invoice number, note, a vendor, an
 * optional image with its type, and a list of service parts, all sent to the server as one
 * multipart request. onCreate binds the views, sets up the image-type spinner and the date field,
 * and loads the part catalogue for the current vehicle's type into a MySpinnerNotFound that
 * reports picks back through update. Each picked or newly created part id goes into lista_parts
 * and gets a removable row in ll_reviews; both keep the same order, because deletePart removes the
 * row at the matching list index. The vendor comes back from VendorCategoriesActivity through
 * onActivityResult. On success, save deletes the uploaded image file and closes the screen.
 */
package com.belnero.view.logged.vehicle.maintenance.service;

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
import com.belnero.network.vehicle.ApiVehicleServiceInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.user.vendor.VendorCategoriesActivity;
import com.belnero.view.logged.vehicle.AddImageActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/*
* Class that manages adding of vehicleService
* */
public class VehicleServiceAddActivity extends AddImageActivity implements Observer, VehicleServicePartContract {

    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.editTextDate) EditText editTextDate;
    @BindView(R.id.editTextNote) EditText editTextNote;
    @BindView(R.id.editTextVehicleKms) EditText editTextVehicleKms;
    @BindView(R.id.editTextCost) EditText editTextCost;
    @BindView(R.id.editTextInvoiceNumber) EditText editTextInvoiceNumber;
    @BindView(R.id.ll_reviews) LinearLayout ll_reviews;
    @BindView(R.id.spinnerImageType) Spinner spinnerImageType;
    @BindView(R.id.textInputLayoutDate) TextInputLayout textInputLayoutDate;
    @BindView(R.id.editTextInputVendor) EditText editTextInputVendor;

    /**
     * Every id here has a row in ll_reviews at the same position, and callServer_save turns each
     * one into an indexed form field.
     */
    private ArrayList<String> lista_parts = new ArrayList<>(); //this is the list of vehicle service parts ids to be sent to the server
    private ArrayList<String> lista_parts_spinner = new ArrayList<>(); //names of the parts received from the server, starting with the "select part" entry
    private ArrayList<String> lista_parts_id = new ArrayList<>(); //ids matching lista_parts_spinner, "0" for the "select part" entry

    private MySpinnerNotFound servicePart;
    /**
     * Holds day, month and year as strings, in that order, with day and month padded to two
     * digits; setDate fills it in onCreate, so it is never null when save runs.
     */
    private String[] dateInput;
    private Vehicle vehicle;
    /**
     * inputVendor stays empty until a vendor is returned, so an empty vendor_id is sent if none is
     * picked.
     */
    private String inputVendor = "",inputImageType;
    private String input_part_id, input_part_values; //id and name of the part last selected or created
    /**
     * Shown only while the save request runs, and dismissed by its callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Parallel arrays: the label at position i in imageType_toDisplay maps to the value at
     * position i in imageTypes_value.
     */
    private String[] imageType_toDisplay,imageTypes_value; //for image types

    // Call server to get service part from an specific vehicle service parts list
    private void callServer_getTypes(){
        int spinnerCode = 69;
        // Registering this activity as observer before loading means every pick in the spinner
        // reaches update.
        servicePart = new MySpinnerNotFound(this, spinnerCode,findViewById(R.id.relativeLayoutServicePart),findViewById(R.id.progressBarServicePart),findViewById(R.id.textViewServicePart),getString(R.string.text_vehicle_service_part));
        servicePart.addObserver(VehicleServiceAddActivity.this);
        servicePart.startLoading();
        // Uses vehicle.type, so vehicle must already be loaded, which onCreate does before calling
        // this.
        Observable<ArrayList<KeyValue>> connection = AppController.getRetrofitBusiness().create(ApiVehicleServiceInterface.class).types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), vehicle.type, MyUtil.getLanguage());
        connection.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override public void onCompleted() {}
                    // On failure the spinner still gets an empty list so it leaves its loading
                    // state, and the server's message is shown.
                    @Override public void onError(Throwable e) {e.printStackTrace();
                        servicePart.setItems(new ArrayList<>());
                        servicePart.finishLoading();
                        Toast.makeText(VehicleServiceAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(),e), Toast.LENGTH_SHORT).show();}
                    @Override public void onNext(ArrayList<KeyValue> result) {
                        MyUtil.print(result.toString());
                        // The placeholder is entry 0 with id "0", so both lists stay aligned:
                        // position i+1 holds result[i]; for example, three results give four
                        // entries in each.
                        lista_parts_spinner.add(getString(R.string.text_select_piece));
                        lista_parts_id.add("0");
                        for (int i=0; i<result.size(); i++) {
                            lista_parts_spinner.add(result.get(i).getValue());
                            lista_parts_id.add(result.get(i).getKey());
                        }
                        // The spinner gets the raw result without the placeholder; the prefixed
                        // lists are exposed through getPartsIds and getPartsSpinner.
                        servicePart.setItems(result);
                        servicePart.finishLoading();
                    }
                });
    }


    /** Send data to server and if successfully it will place the service in the database... if the service has an image then it is uploaded too
     * The image is sent as a MultipartBody.Part
     */
    private void callServer_save(){
        MyUtil.hideKeyboard(this);
        // Each part id becomes its own field keyed by list position; two parts give keys with [0]
        // and [1].
        HashMap<String, RequestBody> checks = new HashMap<>(lista_parts.size());
        for (int i=0; i<lista_parts.size(); i++){
            String key = "vehicle_service[vehicle_service_checks_attributes]["+i+"][vehicle_service_part_id]";
            RequestBody partBody = RequestBody.create(MediaType.parse("text/plain"), lista_parts.get(i));
            checks.put(key,partBody);
        }

        //get inputs
        RequestBody dateservice = RequestBody.create(MediaType.parse("text/plain"), dateInput[0]+"-"+dateInput[1]+"-"+dateInput[2]);
        // The date above is joined as day-month-year with dashes, while the field shows slashes;
        // the other fields go as typed, so a blank field is sent as an empty string.
        RequestBody vehicle_kms = RequestBody.create(MediaType.parse("text/plain"), editTextVehicleKms.getText().toString());
        RequestBody vehicle_invoice_number = RequestBody.create(MediaType.parse("text/plain"), editTextInvoiceNumber.getText().toString());
        RequestBody vehicle_cost = RequestBody.create(MediaType.parse("text/plain"), editTextCost.getText().toString());
        RequestBody vehicle_note = RequestBody.create(MediaType.parse("text/plain"), editTextNote.getText().toString());
        // Empty unless onActivityResult received a vendor id.
        RequestBody vendor_id    = RequestBody.create(MediaType.parse("text/plain"), inputVendor);

        // Check if image is set and proceed to upload it (if selected)
        RequestBody document = null ;
        MultipartBody.Part fileToUploadMultipartFile = null;
        File mScreenshotFile = null;
        // filePath is inherited; with no image, the file part and the document type both stay null
        // and are passed as null to saveWithImage.
        if (filePath!=null) {
            mScreenshotFile = new File(filePath);
            MyUtil.createNoMediaFile(mScreenshotFile.getParent()); //create NoMedia file (if not exists) to not show in android gallery on devices
            RequestBody mFile = RequestBody.create(MediaType.parse("multipart/form-data"), mScreenshotFile);
            // The file is always sent at documents index 0, so a service carries at most one image
            // from this screen.
            fileToUploadMultipartFile = MultipartBody.Part.createFormData("vehicle_service[documents_attributes][0][file]", mScreenshotFile.getName(), mFile);
            //get inputs
            document = RequestBody.create(MediaType.parse("text/plain"), inputImageType);
        }

        //call server to upload with files using multipart.part
        Observable<Void> connection = AppController.getRetrofitBusiness().create(ApiVehicleServiceInterface.class).saveWithImage(new SessionManager(getApplicationContext()).getCurrentVehicle().id, fileToUploadMultipartFile, dateservice, vehicle_kms, vehicle_invoice_number,vehicle_cost,vehicle_note, document,checks, vendor_id, MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), MyUtil.getLanguage());
        // The dialog is shown after the request is built and before subscribing, so both callbacks
        // find it set when they dismiss it.
        progressDialog = MyUtil.createAndShowDialog(this,getString(R.string.progress_dialog_vehicle_service_add));
        // Keep a final reference to the image file so it can be deleted after the upload
        final File finalImageFile = mScreenshotFile;
        connection.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override public void onCompleted() {
                        progressDialog.dismiss();
                    }
                    // On error the activity stays open with all inputs kept, so the user can press
                    // save again.
                    @Override public void onError(Throwable e) { Toast.makeText(VehicleServiceAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(),e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();}
                    @Override public void onNext(Void result) {
                        Toast.makeText(VehicleServiceAddActivity.this, getString(R.string.toast_vehicle_service_add_done), Toast.LENGTH_SHORT).show();
                        // filePath and finalImageFile are non-null together, since both were set
                        // in the same branch above.
                        if (filePath!=null){
                            finalImageFile.delete(); //delete image to free space
                        }
                        // The screen closes only after a successful save.
                        finish();
                    }
                });
    }

    // Remove part from service when minus removed clicked
    private void deletePart(String partId){
        // Ids are compared as text; the matching position is kept so that the row at the same
        // index in ll_reviews can be removed. If no id matches, id stays 0.
        ArrayList<String> newParts = new ArrayList<>();
        int id = 0;
        // Check every part, if they not match will be added to a new parts array
        for (int i = 0; i < lista_parts.size(); i++)
            if (!lista_parts.get(i).equalsIgnoreCase(partId))
                newParts.add(lista_parts.get(i));
            else
                id = i; // Set id to position of part on array, so it can delete it later
        lista_parts = newParts;
        ll_reviews.removeViewAt(id);
    }

    // Set dateInput with the date that user selected
    // 0 == day, 1 == month, 2 == year
    private void setDateFromPicker(int year, int month, int day){
        // The picker gives unpadded numbers, for example day 5 becomes "05".
        if (day<10)
            dateInput[0]="0" + String.valueOf(day);
        else
            dateInput[0]=String.valueOf(day);
        // The picker's months are zero-based, so month 0 becomes 1 and then "01".
        month=month+1;
        if (month<10)
            dateInput[1]="0" + String.valueOf(month);
        else
            dateInput[1]=String.valueOf(month);
        if (year<10)
            dateInput[2]="0" + String.valueOf(year);
        else
            dateInput[2]=String.valueOf(year);
        // Shown with slashes; only the request uses dashes.
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
    }


    /**
     * Static accessor used by the image spinner's listener to map a position to its value.
     */
    public static String[] getImageTypesValue(VehicleServiceAddActivity c){return c.imageTypes_value;}
    /**
     * Adds one row for input_part_id and input_part_values, so callers set both and add the id to
     * lista_parts before calling it.
     */
    private void refreshPartsList(){
        //first scroll to bottom
        scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));

        // Resets the spinner to its title so it shows no part as picked after adding one.
        servicePart.setTextViewTitle(); //resets the spinner text to its title
        final View vi = View.inflate(this, R.layout.row_maintenance_add, null);
        // Copied into a final local so that this row's minus button always removes its own part,
        // even after input_part_id changes.
        final String row_part_id_value = input_part_id;
        TextView serviceSparePart = vi.findViewById(R.id.tv_part);
        serviceSparePart.setText(input_part_values);
        View ivMinus = vi.findViewById(R.id.iv_minus);
        ivMinus.setOnClickListener(v -> deletePart(row_part_id_value));
        ll_reviews.addView(vi);
    }
    /**
     * Starts at today's date; getTodayDateArray must return day, month and year in the same order
     * that setDateFromPicker writes them.
     */
    private void setDate() {
        dateInput = MyUtil.getTodayDateArray();
        textInputLayoutDate.setHint(getString(R.string.text_service_date));
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // With no key listener the field can't be typed into, so the date changes only through the
        // picker.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener date = (view, year, month, day) -> setDateFromPicker(year,month,day);
            DatePickerDialog pickerDialog;
            // The branches differ only in theme; both open at the current dateInput, with the
            // month turned back to zero-based.
            if (MyUtil.isBrokenSamsungDevice())
                pickerDialog =  new DatePickerDialog(this,android.R.style.Theme_Holo_Light_Dialog,date, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1])-1, Integer.parseInt(dateInput[0]));
            else
                pickerDialog =  new DatePickerDialog(this, date, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1])-1, Integer.parseInt(dateInput[0]));
            pickerDialog.show();});
    }
    private void setImageSpinner() {
        imageType_toDisplay = getResources().getStringArray(R.array.image_type_toDisplay); //this is what will be displayed in spinner
        imageTypes_value = getResources().getStringArray(R.array.image_type_value); //this is the value
        // Until the listener runs, inputImageType holds the first display label; after that it
        // holds the value at the picked position.
        inputImageType = imageType_toDisplay[0]; //sets initial value as the first one
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.multiline_spinner_dropdown_item,imageType_toDisplay);
        spinnerImageType.setAdapter(adapter);
        spinnerImageType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                setInputImageType(VehicleServiceAddActivity.this,getImageTypesValue(VehicleServiceAddActivity.this)[position]);
            }
            @Override public void onNothingSelected(AdapterView<?> parentView) {}
        });
        // The local int is a view id and hides the field of the same name; the progress bar is
        // hidden because the list comes from local resources.
        int spinnerImageType = R.id.progressBarImageType;
        findViewById(spinnerImageType).setVisibility(View.GONE);
    }

    /**
     * Static setter used by the image spinner's listener.
     */
    public static void setInputImageType(VehicleServiceAddActivity c,String input){c.inputImageType=input;}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { super.onActivityResult(requestCode, resultCode, data);
        // 1001 matches the request code in openVendor; both extras must be present, or the vendor
        // stays as it was.
        if ((requestCode == 1001) && (resultCode == RESULT_OK)) {
            if (data.getStringExtra("VENDOR_ID")!=null && data.getStringExtra("VENDOR_NAME")!=null){
                inputVendor = data.getStringExtra("VENDOR_ID");
                editTextInputVendor.setText(data.getStringExtra("VENDOR_NAME"));
            }
        }
    }
    /**
     * Static accessors that expose this activity's state to other classes.
     */
    public static ProgressDialog getProgressDialog(VehicleServiceAddActivity c){return c.progressDialog;}
    public static ArrayList getPartsIds(VehicleServiceAddActivity c){return c.lista_parts_id;}
    public static ArrayList getPartsSpinner(VehicleServiceAddActivity c){return c.lista_parts_spinner;}

    public static MySpinnerNotFound getServicePart(VehicleServiceAddActivity c){return c.servicePart;}
    
//////////////////////////////////////////////////////////////// OVERRIDDEN METHOD OF SUPER CLASS /////////////////////////////////////////////////////////////////////
    @Override public boolean onOptionsItemSelected(MenuItem item) { int id = item.getItemId(); if (id == android.R.id.home) { super.onBackPressed(); return true; } return super.onOptionsItemSelected(item); }
    /**
     * Order matters: views are bound before they are used, and vehicle is loaded before
     * callServer_getTypes reads vehicle.type.
     */
    @Override public void onCreate(Bundle savedInstanceState) {super.onCreate(savedInstanceState); setContentView(R.layout.activity_service_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this,getString(R.string.activity_name_VehicleServiceAdd));
        MyUtil.setHintOnKmOrWorkHours(this);
        vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();
        editTextInputVendor.setKeyListener(null);
        setImageSpinner();
        callServer_getTypes();
        setDate();}
    /**
     * Callback from VehicleServicePartContract that shows the error text.
     */
    @Override public void onError(String rr) {Toast.makeText(this, rr, Toast.LENGTH_SHORT).show();}
    /**
     * A created part is added to lista_parts directly, without the duplicate check in update, and
     * the catalogue is reloaded so the new part appears in the spinner.
     */
    @Override public void onVehicleServicePartCreated(VehicleServicePart vehicleServicePart){
        Toast.makeText(VehicleServiceAddActivity.this, this.getString(R.string.text_part_created, vehicleServicePart.name), Toast.LENGTH_SHORT).show();
        //first set the attributes of the part and then refresh the list
        input_part_id = vehicleServicePart.getId_toString();
        input_part_values = vehicleServicePart.name;
        lista_parts.add(input_part_id);
        refreshPartsList();
        callServer_getTypes();
    }
//////////////////////////////////////////////////////////////// OBSERVER STUFF /////////////////////////////////////////////////////////////////////
    /** Get values from the service part spinner **/
    @Override
    public void update(java.util.Observable observable, Object data) {
        // data is cast to KeyValue; the placeholder entry with id "0" is ignored below.
        KeyValue keyValue = (KeyValue)data;
        input_part_id = keyValue.getKey();
        input_part_values = keyValue.getValue();
        if (!input_part_id.equalsIgnoreCase("0")) { // If id selected is 0, don't do anything (0 is the select part option)
            if (!lista_parts.contains(input_part_id)) { // If part was not added yet, add it and refresh list
                lista_parts.add(input_part_id);
                refreshPartsList();
            }
        }
    }
//////////////////////////////////////////////////////////////// BUTTONS /////////////////////////////////////////////////////////////////////
    @OnClick(R.id.fab)
    public void save() {callServer_save();}
    /**
     * The dialog can't be cancelled by back or outside taps; only Cancel or a valid Submit closes
     * it.
     */
    @OnClick(R.id.textViewNotFound)
    public void partNotFound(){
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_part);
        dialog.setCancelable(false);

        // Stores the input and triggers button
        final AppCompatEditText editTextName = dialog.findViewById(R.id.editTextName);
        View cancelButton = dialog.findViewById(R.id.textViewCancel);
        View submitButton = dialog.findViewById(R.id.textViewSubmit);

        // When cancel is clicked, the dialog will dismiss
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        // When submit is clicked, the name is validated before the part is created
        submitButton.setOnClickListener(v -> {
            // Name is required
            if (editTextName.getText().toString().isEmpty()) {
                editTextName.setError(getString(R.string.text_required_field));
                editTextName.requestFocus();
            } else {
                // Passes this activity, which implements VehicleServicePartContract, whose
                // onVehicleServicePartCreated and onError are defined above.
                VehicleServicePartController.addPart(VehicleServiceAddActivity.this, editTextName.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    @OnClick(R.id.editTextInputVendor)
    public void openVendor(){
        // The flag extra goes to VendorCategoriesActivity, and the result comes back through
        // onActivityResult with request code 1001.
        Intent myIntent = new Intent(this, VendorCategoriesActivity.class);
        myIntent.putExtra("CALLED_FROM_INNER_CLASS",true);
        startActivityForResult(myIntent,1001);
    }
}
