/*
 * Edits an existing vehicle control: the record comes from AppController, its values fill the
 * form, and its existing checks become removable rows in ll_reviews. Part ids on screen are
 * tracked in lista_parts in the same order as those rows. The spinner (through update), a newly
 * created part (through onVehicleServicePartCreated) and the minus buttons (through deletePart)
 * each change the list and the rows together. onCreate must create the lists before setItem, and
 * setItem must run before setDate because dateInput comes from the record. save sends one JSON
 * body that marks every old check for destruction and re-sends every listed id, then finishes the
 * activity on success.
 */
package com.belnero.view.logged.vehicle.maintenance.control;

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
import com.belnero.model.vehicle.VehicleControl;
import com.belnero.model.vehicle.VehicleServiceCheck;
import com.belnero.model.vehicle.VehicleServicePart;
import com.belnero.network.vehicle.ApiVehicleControlInterface;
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

public class VehicleControlEditActivity extends AppCompatActivity implements Observer, VehicleServicePartContract {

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
    @BindView(R.id.editTextInputVendor)
    EditText editTextInputVendor;
    @BindView(R.id.textInputLayoutDate)
    TextInputLayout textInputLayoutDate;

    /**
     * The control being edited, read in setItem; its id selects the record in editControl.
     */
    private VehicleControl item;

    /**
     * Sent as vendor_id; starts as the record's vendor and is replaced by one picked through
     * onActivityResult.
     */
    private String inputVendor = "";

    /**
     * Scratch pair with the id and label of the part about to be shown; set just before each
     * refreshPartsList call, which reads both.
     */
    private String input_part_id;
    private String input_part_values;

    // Vecchia lista di controlli
    private ArrayList<VehicleServiceCheck> partsOld;

    /**
     * Parallel lists filled in onNext, with the placeholder id "0" at index 0 ahead of the
     * server's entries.
     */
    private ArrayList<String> lista_parts_id;
    private ArrayList<String> lista_parts_spinner;
    /**
     * Ids of the parts currently listed, in the row order of ll_reviews; deletePart relies on that
     * order to find the row to remove.
     */
    private ArrayList<String> lista_parts;

    // Giorno, mese, anno
    private String[] dateInput;

    /**
     * Spinner wrapper whose notifications reach update through the Observer registration below.
     */
    private MySpinnerNotFound servicePart;
    private Vehicle vehicle;

    private ProgressDialog progressDialog;

    /**
     * The spinner shows as loading until the list arrives. On error the failure is shown to the
     * user and the loading state ends.
     */
    private void callServer_getTypes() {
        servicePart = new MySpinnerNotFound(this, 69, findViewById(R.id.relativeLayoutServicePart),
                findViewById(R.id.progressBarServicePart), findViewById(R.id.textViewServicePart),
                getString(R.string.text_vehicle_service_part));
        servicePart.addObserver(this);
        servicePart.startLoading();

        // The request runs on an IO thread and its callbacks on the main thread, since they touch
        // views and show toasts.
        AppController.getRetrofitBusiness().create(ApiVehicleControlInterface.class)
                .types(MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()), vehicle.type, MyUtil.getLanguage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ArrayList<KeyValue>>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // An empty list lets finishLoading end the loading state, leaving a
                        // spinner with no entries.
                        servicePart.setItems(new ArrayList<>());
                        servicePart.finishLoading();
                        Toast.makeText(VehicleControlEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(ArrayList<KeyValue> list) {
                        MyUtil.print(list.toString());
                        // The placeholder is paired with id "0", which update ignores, so choosing
                        // it adds nothing.
                        lista_parts_spinner.add(getString(R.string.text_select_piece));
                        lista_parts_id.add("0");

                        for (int i = 0; i < list.size(); i++) {
                            lista_parts_spinner.add(list.get(i).getValue());
                            lista_parts_id.add(list.get(i).getKey());
                        }

                        servicePart.setItems(list);
                        servicePart.finishLoading();
                        servicePart.setTextViewTitle();
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }

    /**
     * Builds the body from the form and the part lists, shows a progress dialog and sends it with
     * editControl; on failure the server's error is shown and the form stays open for another try.
     */
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        JsonObject parts_list = new JsonObject();

        // creo l'oggetto della vecchia lista
        int i = 0;
        // i keys entries across both loops so keys stay consecutive: with 2 old checks and 3
        // listed ids, keys "0" and "1" destroy the old checks and "2" to "4" add the listed parts.
        // An old check still on screen is destroyed too, because its id is sent again among the
        // new ones.
        for (int j = 0; j < partsOld.size(); j++) {
            JsonObject part = new JsonObject();
            part.addProperty("vehicle_service_part_id", partsOld.get(i).vehicleServicePartId);
            part.addProperty("id", partsOld.get(i).id);
            part.addProperty("_destroy", "true");
            parts_list.add(String.valueOf(i), part);
            ++i;
        }

        // creo l'oggetto della nuova lista aggiunta
        for (int j = 0; j < lista_parts.size(); j++) {
            JsonObject part = new JsonObject();
            part.addProperty("vehicle_service_part_id", lista_parts.get(j));
            part.addProperty("_destroy", "false");
            parts_list.add(String.valueOf(i), part);
            ++i;
        }

        JsonObject main = new JsonObject();
        JsonObject vehicle_control = new JsonObject();
        // dateInput holds day, month, year, so day 5 of month 3 goes out as 05-03- followed by the
        // year.
        vehicle_control.addProperty("date", "" + dateInput[0] + "-" + dateInput[1] + "-" + dateInput[2]);
        vehicle_control.addProperty("km", editTextVehicleKms.getText().toString());
        vehicle_control.addProperty("reference", editTextInvoiceNumber.getText().toString());
        vehicle_control.addProperty("cost", editTextCost.getText().toString());
        vehicle_control.addProperty("note", editTextNote.getText().toString());
        vehicle_control.addProperty("is_vehicle_control", true);
        vehicle_control.addProperty("vendor_id", inputVendor);
        vehicle_control.add("vehicle_service_checks_attributes", parts_list);

        // The token and locale travel inside the JSON body, next to the vehicle_service object.
        main.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        main.addProperty("locale", MyUtil.getLanguage());
        main.add("vehicle_service", vehicle_control);

        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        AppController.getRetrofitBusiness().create(ApiVehicleControlInterface.class)
                .editControl(new SessionManager(getApplicationContext()).getCurrentVehicle().id, item.id, main)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed on completion or on error; onNext only shows the
                        // toast and finishes.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleControlEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(VehicleControlEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Removes the first id equal to the given one, ignoring case, and then the row at that
     * index.
     */
    private void deletePart(String id) {
        ArrayList<String> list = new ArrayList<>();
        int rowPosition = 0;
        boolean found = false;
        // Riempio la new_list dall'old_list tutti i valori tranne quello da eliminare
        for (int i = 0; i < lista_parts.size(); i++) {
            // found stops matching after the first hit, so later copies of a repeated id are kept.
            // For example, removing "7" from ["3","7","9"] gives ["3","9"] and rowPosition 1.
            if (!found && lista_parts.get(i).equalsIgnoreCase(id)) {
                rowPosition = i;
                found = true;
            } else {
                list.add(lista_parts.get(i));
            }
        }

        // Passo la nuova ArrayList alla vecchia
        lista_parts = list;

        // Rows were added in lista_parts order, so the list index is the index of the row to
        // remove.
        ll_reviews.removeViewAt(rowPosition);
    }

    /**
     * Appends one row for the part in input_part_id and input_part_values, with a minus button
     * that removes it; isNew also scrolls to the bottom so a part the user just added is visible.
     */
    private void refreshPartsList(boolean isNew) {
        if (isNew) {
            // post runs the scroll after the row added below is laid out; scrolling at once would
            // stop short of it.
            scrollView.post(() -> scrollView.fullScroll(View.FOCUS_DOWN));
        }

        // Inflated without a parent, so the row is attached only by the addView call at the end.
        LinearLayout inflatedLayout = (LinearLayout) LinearLayout.inflate(this, R.layout.row_maintenance_add, null);

        // Necessario usare variabili finali per accedere all'interno dell'OnClickView
        final String id = input_part_id;

        TextView part = inflatedLayout.findViewById(R.id.tv_part);
        part.setText(input_part_values);

        // Cliccando su meno rimuove il check
        View minus = inflatedLayout.findViewById(R.id.iv_minus);
        // The copied id ties each row to its own part, since input_part_id is overwritten for
        // every later row.
        minus.setOnClickListener(v -> deletePart(id));

        ll_reviews.addView(inflatedLayout);
    }

    /**
     * Shows dateInput as day/month/year and makes a tap on the field open a date picker.
     */
    private void setDate() {
        textInputLayoutDate.setHint(getString(R.string.text_service_date));
        editTextDate.setText("" + dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
        // Without a key listener the field accepts no typing, so the date changes only through the
        // picker.
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {
            DatePickerDialog.OnDateSetListener listener = (view, yearN, monthOfYearN, dayOfMonthN) -> {
                // Day and month are padded to two digits: day 5 of March arrives as dayOfMonthN 5
                // and monthOfYearN 2 and is stored as "05" and "03". The picker's month is
                // zero-based, hence the +1 here and the -1 when it opens.
                if (dayOfMonthN < 10) {
                    dateInput[0] = "0" + String.valueOf(dayOfMonthN);
                } else {
                    dateInput[0] = String.valueOf(dayOfMonthN);
                }

                if (monthOfYearN + 1 < 10) {
                    dateInput[1] = "0" + String.valueOf(monthOfYearN + 1);
                } else {
                    dateInput[1] = String.valueOf(monthOfYearN + 1);
                }

                if (yearN < 10) {
                    dateInput[2] = "0" + String.valueOf(yearN);
                } else {
                    dateInput[2] = String.valueOf(yearN);
                }
                editTextDate.setText("" + dateInput[0] + "/" + dateInput[1] + "/" + dateInput[2]);
            };
            final DatePickerDialog myDialog;
            // The two branches differ only in the Holo light dialog theme, chosen by the MyUtil
            // device check; both open at the stored date, and parseInt throws if an entry is not
            // numeric.
            if (MyUtil.isBrokenSamsungDevice()) {
                myDialog = new DatePickerDialog(VehicleControlEditActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog, listener,
                        Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            } else {
                myDialog = new DatePickerDialog(VehicleControlEditActivity.this, listener,
                        Integer.parseInt(dateInput[2]), Integer.parseInt(dateInput[1]) - 1,
                        Integer.parseInt(dateInput[0]));
            }
            myDialog.show();
        });
    }

    /**
     * Fills the form from the control held by AppController and rebuilds its existing checks as
     * rows, without scrolling.
     */
    private void setItem() {
        item = AppController.getInstance().getCurrentVehicleControl();
        dateInput = MyUtil.getDateFromStringToArray_aaaaMMgg(item.date);
        editTextVehicleKms.setText(item.km);
        editTextInvoiceNumber.setText(item.reference);
        editTextCost.setText(item.getCost());
        editTextNote.setText(item.note);
        // The cast requires vehicleServiceChecks to be an ArrayList at runtime, otherwise it
        // throws ClassCastException.
        partsOld = (ArrayList<VehicleServiceCheck>) item.vehicleServiceChecks;

        inputVendor = item.getVendorId_toString();
        // The vendor field takes no typing; it changes only through the screen opened by
        // openVendor.
        editTextInputVendor.setKeyListener(null);
        editTextInputVendor.setText(item.getVendorName());

        // Each old check goes through the same path as a newly chosen part, so lista_parts and the
        // rows start in step.
        for (int i = 0; i < partsOld.size(); i++) {
            input_part_id = partsOld.get(i).getVehicleServicePartId();
            input_part_values = partsOld.get(i).vehicleServicePart.name;
            lista_parts.add(input_part_id);
            refreshPartsList(false);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code openVendor uses. The result is applied only when both the id
        // and the name extras are present, so the shown name and the sent id stay paired.
        if (requestCode == 1001 && resultCode == RESULT_OK && data.getStringExtra("VENDOR_ID") != null && data.getStringExtra("VENDOR_NAME") != null) {
            inputVendor = data.getStringExtra("VENDOR_ID");
            editTextInputVendor.setText(data.getStringExtra("VENDOR_NAME"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_service_add);
        ButterKnife.bind(this);
        MyUtil.setHintOnKmOrWorkHours(this);
        SessionManager sessionManager = new SessionManager(getApplicationContext());
        vehicle = sessionManager.getCurrentVehicle();
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // The layout's image capture block is hidden on this screen.
        findViewById(R.id.linearLayoutCaptureImageRoot).setVisibility(View.GONE);

        // The lists must exist before setItem, which appends to lista_parts.
        lista_parts_spinner = new ArrayList<>();
        lista_parts_id = new ArrayList<>();
        lista_parts = new ArrayList<>();

        // setItem sets dateInput, which setDate reads; callServer_getTypes uses the vehicle read
        // above.
        setItem();
        callServer_getTypes();
        setDate();

        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_CONTROL));
        PermissionController.checkManagePermissionOnView(this, permissions, null, null);
    }

    /**
     * Part contract callback: shows the message as a toast.
     */
    @Override
    public void onError(String message) {
        Toast.makeText(VehicleControlEditActivity.this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Contract callback for a newly created part; the part is shown at once and scrolled into
     * view, like a spinner choice.
     */
    @Override
    public void onVehicleServicePartCreated(VehicleServicePart vehicleServicePart) {
        Toast.makeText(this, getString(R.string.text_part_created, vehicleServicePart.name), Toast.LENGTH_SHORT).show();

        // Aggiungo la parte come se arrivasse dallo spinner
        input_part_id = vehicleServicePart.getId_toString();
        input_part_values = vehicleServicePart.name;
        lista_parts.add(input_part_id);
        refreshPartsList(true);
    }

    @OnClick(R.id.editTextInputVendor)
    public void openVendor() {
        // The chosen vendor comes back to onActivityResult under request code 1001.
        startActivityForResult(
                new Intent(this, VendorCategoriesActivity.class).putExtra("CALLED_FROM_INNER_CLASS", true),
                1001);
    }

    @OnClick(R.id.textViewNotFound)
    public void partNotFound() {
        // Not cancelable, so back and outside taps do nothing; it closes only through Cancel or a
        // non-empty submit.
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_add_part);
        dialog.setCancelable(false);
        AppCompatEditText editTextName = dialog.findViewById(R.id.editTextName);

        dialog.findViewById(R.id.textViewCancel).setOnClickListener(v -> dialog.dismiss());// cancel

        dialog.findViewById(R.id.textViewSubmit).setOnClickListener(v -> {
            // edit-text vuoto
            if (editTextName.getText().toString().isEmpty()) {
                editTextName.setError(getString(R.string.text_required_field));
                editTextName.requestFocus();
            }
            // tutto ok
            else {
                // This activity is passed as the contract, so its callbacks receive the outcome.
                VehicleServicePartController.addPart(VehicleControlEditActivity.this, editTextName.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    /**
     * Receives each spinner choice as a KeyValue; the placeholder "0" and ids already listed are
     * skipped, so the spinner adds a part at most once.
     */
    @Override
    public void update(Observable observable, Object o) {
        // The cast requires the notifier to pass a KeyValue; the scratch fields are overwritten
        // even when the choice is then skipped.
        KeyValue keyValue = (KeyValue) o;
        input_part_id = keyValue.getKey();
        input_part_values = keyValue.getValue();
        // Inserisco un valore valido che non sia stato già inserito
        if (!input_part_id.equalsIgnoreCase("0") && !lista_parts.contains(input_part_id)) {
            lista_parts.add(input_part_id);
            refreshPartsList(true);
        }
    }

}
