/*
 * Edits one existing vehicle cost. setItem reads the record from AppController and fills the form
 * with its date, type, vendor, cost and note. The date picker, the type spinner's update callback,
 * the new-type callback and the vendor picker result each overwrite one piece of shared state:
 * dateInput, inputType or inputVendor. callServer_save reads all of these when the fab is pressed
 * and sends an edit request. onCreate must run setItem before the type request, setDate and the
 * vendor text, because all three read item or dateInput.
 */
package com.belnero.view.logged.vehicle.expense.cost;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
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
import com.belnero.contract.CostTypeContract;
import com.belnero.controller.CostController;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.CustomExpiryCost;
import com.belnero.model.component.MySpinnerNotFound;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.model.vehicle.VehicleCost;
import com.belnero.network.vehicle.ApiVehicleCostInterface;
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

public class VehicleCostEditActivity extends AppCompatActivity implements Observer, CostTypeContract {

    /**
     * Day, month and year as strings at indexes 0, 1 and 2, the order the picker listener writes
     * them in; the save request joins them in reverse as year-month-day.
     */
    private String[] dateInput;
    /**
     * Ids sent as cost_type_id and vendor_id; they start empty and setItem replaces them with the
     * record's own values, so an unchanged form resends the stored ids.
     */
    private String inputType = "", inputVendor = "";
    private MySpinnerNotFound costType;
    private ProgressDialog progressDialog;
    /**
     * The cost being edited; its id picks the record to update, and its cost type name is shown as
     * the spinner title.
     */
    private VehicleCost item;

    @BindView(R.id.editTextCost)
    EditText editTextCost;

    @BindView(R.id.editTextDate)
    EditText editTextDate;

    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;

    @BindView(R.id.editTextNote)
    EditText editTextNote;

    @BindView(R.id.editTextInputVendor)
    EditText editTextInputVendor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        findViewById(R.id.linearLayoutCaptureImageRoot).setVisibility(View.GONE); //not used

        // Must come first: callServer_getTypes, setDate and the vendor text below all dereference
        // item or dateInput.
        setItem();
        callServer_getTypes();
        setDate();
        // With no key listener the field cannot be typed into, so the click bound to openVendor is
        // the only way to change the vendor.
        editTextInputVendor.setKeyListener(null);
        editTextInputVendor.setText(item.getVendorName());

        PermissionController.checkManagePermissionOnView(this, new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_COST)), null, null);
    }

    private void callServer_getTypes() {
        // The spinner is built with key 0; update only acts on KeyValue keys equal to "0".
        costType = new MySpinnerNotFound(this, 0, findViewById(R.id.relativeLayoutCostType), findViewById(R.id.progressBarCostType), findViewById(R.id.textViewCostType), getString(R.string.text_vehicle_cost_type));
        costType.addObserver(this);
        costType.startLoading();
        // Asks for the cost types of the "vehicle" category, runs the call on the io scheduler and
        // delivers the result on the main thread, where the spinner may be touched.
        AppController.getRetrofitBusiness().create(ApiVehicleCostInterface.class).types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), "vehicle", MyUtil.getLanguage()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ArrayList<KeyValue>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // An empty list still lets the spinner leave its loading state, and the title
                // keeps the record's type name; inputType still holds that type's id, so a save
                // after this failure resends the current type.
                costType.setItems(new ArrayList<>());
                costType.finishLoading();
                costType.setTextViewTitle(item.costType.name);
                Toast.makeText(VehicleCostEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ArrayList<KeyValue> data) {
                MyUtil.print(data.toString());
                costType.setItems(data);
                // Shows the record's type after the items arrive; inputType already holds its id
                // from setItem, so it changes only if the user picks another entry.
                costType.setTextViewTitle(item.costType.name);
                // finishLoading is also reached from onError, with an empty list.
                costType.finishLoading();
            }
        });
    }

    /**
     * Builds a body with single_access_token and locale at the top level and the form values under
     * vehicle_cost. For example, dateInput of "05", "03" and a four-digit year y gives the date
     * "y-03-05".
     */
    private void callServer_save() {
        JsonObject object = new JsonObject();
        JsonObject vehicle_cost = new JsonObject();
        vehicle_cost.addProperty("date", dateInput[2] + "-" + dateInput[1] + "-" + dateInput[0]);
        vehicle_cost.addProperty("cost_type_id", inputType);
        vehicle_cost.addProperty("cost", editTextCost.getText().toString());
        vehicle_cost.addProperty("note", editTextNote.getText().toString());
        vehicle_cost.addProperty("vendor_id", inputVendor);
        object.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        object.addProperty("locale", MyUtil.getLanguage());
        object.add("vehicle_cost", vehicle_cost);
        // Shown before the request starts; onCompleted or onError dismisses it.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));
        // The target record is addressed by the session's current vehicle id and the edited item's
        // id.
        AppController.getRetrofitBusiness().create(ApiVehicleCostInterface.class).edit(new SessionManager(getApplicationContext()).getCurrentVehicle().id, item.id, object).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new rx.Observer<Void>() {
            @Override
            public void onCompleted() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(VehicleCostEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

            @Override
            public void onNext(Void element) {
                Toast.makeText(VehicleCostEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                // onNext comes before onCompleted, so the success toast and finish run first and
                // the dialog is dismissed afterwards.
                finish();
            }
        });
    }

    private void setDate() {
        textInputLayoutDate.setHint(getString(R.string.text_service_date));
        // Shows the date as day/month/year.
        editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            // Pads day and month to two digits: day 7 becomes "07", and picker month 8 becomes 9
            // and then "09".
            DatePickerDialog.OnDateSetListener pickerListener = (picker, year, month, day) -> {
                if (day < 10) {
                    dateInput[0] = "0" + String.valueOf(day);
                } else {
                    dateInput[0] = String.valueOf(day);
                }
                // The picker's month is zero-based, so one is added before storing; the
                // constructors below subtract it again.
                month += 1;
                if (month < 10) {
                    dateInput[1] = "0" + String.valueOf(month);
                } else {
                    dateInput[1] = String.valueOf(month);
                }
                if (year < 10) {
                    dateInput[2] = "0" + String.valueOf(year);
                } else {
                    dateInput[2] = String.valueOf(year);
                }
                editTextDate.setText(dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };
            DatePickerDialog datePickerDialog;
            // On devices that MyUtil reports as broken Samsung ones, the picker uses the Holo
            // light dialog theme. Both branches open the picker at the stored date, and parseInt
            // needs all three entries of dateInput to be numeric strings.
            if (MyUtil.isBrokenSamsungDevice()) {
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, pickerListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            } else {
                datePickerDialog = new DatePickerDialog(this, pickerListener, Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1, Integer.parseInt(dateInput[0]));
            }
            datePickerDialog.show();
        });
    }

    private void setItem() {
        // The current cost and its costType must be non-null here, because both are dereferenced
        // without a check.
        item = AppController.getInstance().getCurrentVehicleCost();
        dateInput = MyUtil.getDateFromStringToArray_aaaaMMgg(item.date);
        inputType = String.valueOf(item.costType.id);
        inputVendor = item.getVendorId_toString();
        editTextCost.setText(item.getCost());
        editTextNote.setText(item.note);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by openVendor. The vendor changes only on RESULT_OK with
        // both VENDOR_ID and VENDOR_NAME present; otherwise the previous id and text stay.
        switch (requestCode) {
            case 1001:
                if (resultCode == RESULT_OK) {
                    if (data.getStringExtra("VENDOR_ID") != null && data.getStringExtra("VENDOR_NAME") != null) {
                        inputVendor = data.getStringExtra("VENDOR_ID");
                        editTextInputVendor.setText(data.getStringExtra("VENDOR_NAME"));
                    }
                }
        }
    }

    @Override
    public void onCostTypeCreated(CustomExpiryCost costTypeObject) {
        Toast.makeText(this, getString(R.string.text_cost_created, costTypeObject.name), Toast.LENGTH_SHORT).show();
        inputType = costTypeObject.getId_toString();
        costType.setTextViewTitle(costTypeObject.name);
    }

    @Override
    public void onError(String error) {
        Toast.makeText(VehicleCostEditActivity.this, error, Toast.LENGTH_SHORT).show();
    }

    @OnClick(R.id.editTextInputVendor)
    public void openVendor() {
        startActivityForResult(new Intent(this, VendorCategoriesActivity.class).putExtra("CALLED_FROM_INNER_CLASS", true), 1001);
    }

    @OnClick(R.id.textViewCostNotFound)
    public void send() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_cost);
        dialog.setCancelable(false);
        AppCompatEditText editTextCostType = dialog.findViewById(R.id.editTextName);
        dialog.findViewById(R.id.textViewCancel).setOnClickListener(v -> dialog.dismiss());

        dialog.findViewById(R.id.textViewSubmit).setOnClickListener(v -> {
            // An empty name keeps the dialog open and shows an error; a name made only of spaces
            // passes, because only isEmpty is checked.
            if (editTextCostType.getText().toString().isEmpty()) {
                editTextCostType.setError(getString(R.string.text_required_field));
                editTextCostType.requestFocus();
            } else {
                // The result comes back asynchronously through onCostTypeCreated or onError.
                CostController.addCostType(this, editTextCostType.getText().toString());
                dialog.dismiss();
            }
        });
        dialog.show();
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

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    @Override
    public void update(Observable observable, Object data) {
        KeyValue kv = (KeyValue) data;
        switch (kv.getKey()) {
            case "0":
                inputType = kv.getValue();
                break;
        }
    }
}
