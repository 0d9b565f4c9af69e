/*
 * Lets the user edit a vehicle service that already exists and sends the changes to the server.
 * onCreate starts the part types request. When that request ends, with a result or an error,
 * setItem fills the form from AppController's current service, but only while lista_parts is still
 * empty. After that, lista_parts and the rows in ll_reviews change in step through the spinner
 * observer, the new-part dialog, the vendor picker result and the delete buttons. save then builds
 * one JSON body that first destroys every old check and then re-creates every part that is still
 * listed.
 */
package com.belnero.view.logged.vehicle.maintenance.service;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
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
import com.belnero.contract.VehicleServicePartContract;
import com.belnero.controller.VehicleServicePartController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.model.vehicle.VehicleService;
import com.belnero.model.vehicle.VehicleServiceCheck;
import com.belnero.model.vehicle.VehicleServicePart;
import com.belnero.network.vehicle.ApiVehicleServiceInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.view.logged.user.vendor.VendorCategoriesActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edit screen for an existing vehicle service. It fills the form from AppController's current
 * service once the part types request has finished, and it sends the edit as one JSON object.
 */
public class VehicleServiceEditActivity extends AppCompatActivity
        implements Observer, VehicleServicePartContract {

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.editTextDate)
    EditText editTextDate;

    @BindView(R.id.editTextNote)
    EditText editTextNote;

    @BindView(R.id.editTextVehicleKms)
    EditText editTextVehicleKms;

    @BindView(R.id.editTextCost)
    EditText editTextCost;

    @BindView(R.id.editTextInvoiceNumber)
    EditText editTextInvoiceNumber;

    @BindView(R.id.ll_reviews)
    LinearLayout ll_reviews;

    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;

    @BindView(R.id.editTextInputVendor)
    EditText editTextInputVendor;

    /**
     * The last chosen part's id and label. refreshPartsList reads them from these fields rather
     * than taking them as arguments, so they must be set before each call to it.
     */
    private String input_part_id, input_part_values, inputVendor;

    private ProgressDialog progressDialog;

    private Vehicle vehicle;
    private VehicleService item;
    private MySpinnerNotFound servicePart;

    /**
     * The checks loaded with the service. callServer_save marks each of them for deletion.
     */
    private ArrayList<VehicleServiceCheck> partsOld;
    /**
     * lista_parts holds the part ids shown as rows, in the same order as the children of
     * ll_reviews, which deletePart relies on.
     */
    private ArrayList<String> lista_parts, lista_parts_spinner, lista_parts_id;
    /**
     * Day, month and year as zero-padded strings, in that index order, as the date listener and
     * the picker's start values use them.
     */
    private String[] dateInput;

    /**
     * inputVendor starts empty and is set later by setItem or by the vendor picker result.
     */
    public VehicleServiceEditActivity() {
        this.lista_parts = new ArrayList<>();
        this.lista_parts_spinner = new ArrayList<>();
        this.lista_parts_id = new ArrayList<>();
        this.inputVendor = "";
    }

    /**
     * Builds the part spinner and then asks the server for the part types of the vehicle's type.
     * Both callbacks run on the main thread, and both call setItem, so the form gets filled even
     * when the request fails.
     */
    private void callServer_getTypes() {

        // The spinner is created before the request so that setItem, refreshPartsList and both
        // callbacks can use it.
        servicePart = new MySpinnerNotFound(
                this,
                69,
                findViewById(R.id.relativeLayoutServicePart),
                findViewById(R.id.progressBarServicePart),
                findViewById(R.id.textViewServicePart),
                getString(R.string.text_vehicle_service_part)
        );

        servicePart.addObserver(this);
        servicePart.startLoading();

        AppController.getRetrofitBusiness().create(ApiVehicleServiceInterface.class)
                .types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()),
                        vehicle.type,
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
                        // On failure the form is still filled, so the service can be edited with
                        // an empty spinner.
                        if(lista_parts.size() == 0)
                            setItem();
                        servicePart.setItems(new ArrayList<>());
                        servicePart.finishLoading();
                        Toast.makeText(VehicleServiceEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> list) {

                        MyUtil.print(list.toString());

                        // Both lists are rebuilt with a placeholder at index 0 whose id is "0", so
                        // each server entry sits one position later than in list.
                        lista_parts_spinner = new ArrayList<>();
                        lista_parts_id = new ArrayList<>();
                        lista_parts_spinner.add(
                                getString(R.string.text_select_piece)
                        );
                        lista_parts_id.add("0");

                        for (int i = 0; i < list.size(); i++) {
                            lista_parts_spinner.add(list.get(i).getValue());
                            lista_parts_id.add(list.get(i).getKey());
                        }

                        // Fills the form only while no part is chosen yet. setItem needs
                        // servicePart to exist, so it runs only when the types request ends.
                        if(lista_parts.size() == 0)
                            setItem();

                        // The spinner gets the raw server list, not the lists with the
                        // placeholder.
                        servicePart.setItems(list);
                        servicePart.finishLoading();
                    }
                });
    }

    /**
     * Needs setItem to have run already, because item, partsOld and dateInput are set there.
     */
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        // vehicle_service_checks_attributes
        JsonObject vehicle_service_checks_attributes = new JsonObject();
        // One counter runs across both loops so that the keys are unique and consecutive. For
        // example, with 2 old checks and 3 listed parts, the keys are "0" and "1" (with id and
        // _destroy) and then "2", "3" and "4" (part id only).
        int indiceParts = 0;
        for (int i = 0; i < partsOld.size(); i++) {
            JsonObject objPartsOld = new JsonObject();
            objPartsOld.addProperty("vehicle_service_part_id", partsOld.get(indiceParts).vehicleServicePartId);
            objPartsOld.addProperty("id", partsOld.get(indiceParts).id);
            objPartsOld.addProperty("_destroy", "true");
            vehicle_service_checks_attributes.add("" + indiceParts, objPartsOld);
            indiceParts++;
        }
        // lista_parts also holds the old part ids that setItem added, so a kept part is destroyed
        // as an old check and sent again as a new one.
        for (int i = 0; i < lista_parts.size(); i++) {
            JsonObject objParts = new JsonObject();
            objParts.addProperty("vehicle_service_part_id", lista_parts.get(i));
            vehicle_service_checks_attributes.add("" + indiceParts, objParts);
            indiceParts++;
        }

        // create service object
        JsonObject jsonObject = new JsonObject();
        JsonObject serviceObject = new JsonObject();
        // Sent as day-month-year with dashes, while the text field shows slashes.
        serviceObject.addProperty("date", dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
        serviceObject.addProperty("km", editTextVehicleKms.getText().toString());
        serviceObject.addProperty("reference", editTextInvoiceNumber.getText().toString());
        serviceObject.addProperty("cost", editTextCost.getText().toString());
        serviceObject.addProperty("note", editTextNote.getText().toString());
        // Holds the vendor id string, not the name shown in the field.
        serviceObject.addProperty("vendor_id", inputVendor);
        serviceObject.add("vehicle_service_checks_attributes", vehicle_service_checks_attributes);
        jsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObject.addProperty("locale", MyUtil.getLanguage());
        jsonObject.add("vehicle_service", serviceObject);

        // The dialog is dismissed in onCompleted or in onError.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        AppController.getRetrofitBusiness().create(ApiVehicleServiceInterface.class)
                .edit(
                        new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        item.id,
                        jsonObject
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
                        Toast.makeText(VehicleServiceEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void sd) {
                        // Success closes the screen.
                        Toast.makeText(VehicleServiceEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Keeps every id that does not match, ignoring case, and removes the row at the index of the
     * last match. This works because rows and ids share the same order.
     */
    private void deletePart(String id_selected) {
        ArrayList<String> lista_parts_new = new ArrayList<>();

        int indice_delete = 0;

        for (int i = 0; i < lista_parts.size(); i++) {
            if (lista_parts.get(i).equalsIgnoreCase(id_selected))
                indice_delete = i;
            else
                lista_parts_new.add(lista_parts.get(i));
        }

        lista_parts = lista_parts_new;
        ll_reviews.removeViewAt(indice_delete);
    }

    /**
     * Copies the current service from AppController into the form and the fields, and adds one row
     * for each existing check.
     */
    private void setItem() {
        item = AppController.getInstance().getCurrentVehicleService();
        dateInput = MyUtil.getDateFromStringToArray_aaaaMMgg(item.date);
        setDate();
        editTextVehicleKms.setText(item.km);
        editTextInvoiceNumber.setText(item.reference);
        editTextCost.setText(item.getCost());
        editTextNote.setText(item.note);

        // The checks list is used as is, so later changes to partsOld also change the service's
        // list.
        partsOld = (ArrayList<VehicleServiceCheck>) item.vehicleServiceChecks;

        inputVendor = item.getVendorId_toString();
        // A null key listener stops typing, so the vendor can only be changed through openVendor.
        editTextInputVendor.setKeyListener(null);
        editTextInputVendor.setText(item.getVendorName());

        for (int i = 0; i < partsOld.size(); i++) {
            input_part_id = partsOld.get(i).getVehicleServicePartId();
            input_part_values = partsOld.get(i).vehicleServicePart.name;
            lista_parts.add(input_part_id);
            // Passing false adds rows without scrolling while the form is being filled.
            refreshPartsList(false);
        }
    }

    /**
     * Adds one row for the part in input_part_id and input_part_values. When asked, it scrolls the
     * form to the bottom after layout.
     */
    private void refreshPartsList(boolean scrollDown) {

        if(scrollDown)
            scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));

        servicePart.setTextViewTitle();

        LinearLayout v = (LinearLayout) View.inflate(this,R.layout.row_maintenance_add, null);

        // Copied into a final local so that each row's minus button deletes its own part, even
        // after input_part_id changes.
        final String id_selected = this.input_part_id;

        ((TextView)v.findViewById(R.id.tv_part))
                .setText(this.input_part_values);
        View iv_minus = v.findViewById(R.id.iv_minus);
        iv_minus.setOnClickListener(v2 -> deletePart(id_selected));
        ll_reviews.addView(v);
    }

    /**
     * Shows dateInput in the read-only date field, and on tap opens a picker that starts on that
     * date.
     */
    private void setDate() {
        textInputLayoutDate.setHint(getResources().getString(R.string.text_service_date));
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener myDateListener = (view, year, month, day) -> {
                // Single digits get a leading zero: a picked day of 7 becomes "07".
                if(day < 10)
                    dateInput[0] = "0" + String.valueOf(day);
                else
                    dateInput[0] = String.valueOf(day);

                // The picker's months start at 0, so January (0) becomes "01".
                month = month + 1;

                if(month < 10)
                    dateInput[1] = "0" + String.valueOf(month);
                else
                    dateInput[1] = String.valueOf(month);

                if(year < 10)
                    dateInput[2] = "0" + String.valueOf(year);
                else
                    dateInput[2] = String.valueOf(year);

                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };

            DatePickerDialog mDatePickerDialog;
            if(MyUtil.isBrokenSamsungDevice()) {
                // The picker starts from dateInput, with 1 taken off the month to match the
                // picker's 0-based months. Devices flagged by MyUtil get a Holo light theme.
                mDatePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog,
                        myDateListener, Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            }
            else {
                mDatePickerDialog = new DatePickerDialog(this,
                        myDateListener, Integer.parseInt(dateInput[2]),
                        Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            }

            mDatePickerDialog.show();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 1001 is the request code that openVendor uses.
            case 1001:
                switch (resultCode) {
                    case RESULT_OK:
                        // The vendor changes only when both the id and the name come back.
                        if(data.getStringExtra("VENDOR_ID") != null &&
                                data.getStringExtra("VENDOR_NAME") != null) {
                            inputVendor = data.getStringExtra("VENDOR_ID");
                            editTextInputVendor.setText(data.getStringExtra("VENDOR_NAME"));
                        }
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is the one used for adding a service, so the image capture section is hidden.
        setContentView(R.layout.activity_service_add);
        ButterKnife.bind(this);
        MyUtil.setHintOnKmOrWorkHours(this);

        vehicle = new SessionManager(getApplicationContext()).getCurrentVehicle();

        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // hide not used layouts
        findViewById(R.id.linearLayoutCaptureImageRoot).setVisibility(View.GONE);

        // The form is filled only when this request ends, not here.
        callServer_getTypes();

        PermissionController.checkManagePermissionOnView(
                this,
                new ArrayList<>(Arrays.asList(
                        VehiclePermission.VEHICLE_SERVICE
                )),
                null,
                null
        );
    }

    /**
     * Shows an error text from the part contract as a toast.
     */
    @Override
    public void onError(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()){
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A dialog that only its buttons can close. Submit with an empty name shows a required-field
     * error and keeps the dialog open.
     */
    @OnClick(R.id.textViewNotFound)
    public void partNotFound() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_part);
        dialog.setCancelable(false);

        AppCompatEditText editTextName = dialog.findViewById(R.id.editTextName);

        dialog.findViewById(R.id.textViewCancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.findViewById(R.id.textViewSubmit).setOnClickListener(v -> {
            if(editTextName.getText().toString().isEmpty()) {
                editTextName.setError(getString(R.string.text_required_field));
                editTextName.requestFocus();
            }
            else {
                // The created part comes back through onVehicleServicePartCreated.
                VehicleServicePartController.addPart(
                        this,
                        editTextName.getText().toString()
                );
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Adds the new part as a row without checking for duplicates, and scrolls down to it.
     */
    @Override
    public void onVehicleServicePartCreated(VehicleServicePart item) {
        Toast.makeText(this,getString(R.string.text_part_created, item.name), Toast.LENGTH_SHORT).show();

        input_part_id = item.getId_toString();
        input_part_values = item.name;
        lista_parts.add(input_part_id);
        refreshPartsList(true);
    }

    @OnClick(R.id.editTextInputVendor)
    public void openVendor() {
        startActivityForResult(
                new Intent(this, VendorCategoriesActivity.class)
                        .putExtra("CALLED_FROM_INNER_CLASS", true),
                1001
        );
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    /**
     * Called by the spinner with the selected KeyValue. The id "0" and ids already listed are
     * ignored, so each part appears at most once through this path.
     */
    @Override
    public void update(Observable observable, Object o) {
        KeyValue item = (KeyValue) o;
        input_part_id = item.getKey();
        input_part_values = item.getValue();
        if(!input_part_id.equalsIgnoreCase("0") && !lista_parts.contains(input_part_id)) {
            lista_parts.add(input_part_id);
            refreshPartsList(true);
        }
    }
}
