/*
 * Shows the current vehicle's daily inspection tasks in a list and lets the user mark a task after
 * a Yes/No confirmation. onCreate stops early with a finishing dialog when the session has no
 * current vehicle. Otherwise it shows the progress dialog and asks the controllers for the daily
 * sheet, and for the driver list only when the user is not a business driver. The answers come
 * back through the contract callbacks implemented here. Marking a task sends driverId and the
 * checked flag, and onTaskCheckedDone reloads the sheet. The driver and language fields are
 * read-only pickers that open search dialogs; the chosen language is saved in the session and
 * passed to the adapter.
 */
package com.belnero.view.logged.user.vehicle_inspection;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belnero.R;
import com.belnero.adapter.user.AdapterVehicleInspection;
import com.belnero.contract.VehicleInspectionContract;
import com.belnero.controller.UserDriverController;
import com.belnero.controller.VehicleInspectionController;
import com.belnero.model.ActualInspectionSheetTask;
import com.belnero.model.vehicle.KeyValue;
import com.belnero.util.MyDialogUtil;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;
import com.belnero.util.component.DividerItemDecoration;

import ir.mirrajabi.searchdialog.SimpleSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;

import java.util.ArrayList;

public class VehicleInspectionActivity extends AppCompatActivity implements VehicleInspectionContract {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.textInputLayoutDriver)
    View textInputLayoutDriver;

    @BindView(R.id.editTextDriver)
    EditText editTextDriver;

    @BindView(R.id.editTextLanguage)
    EditText editTextLanguage;

    /**
     * Used for both loading and task submission: it is created in onCreate for the first load,
     * then replaced after each sheet load by one with the "entering in progress" text, which
     * onTaskChecked shows.
     */
    public ProgressDialog progressDialog;
    public AdapterVehicleInspection adapter;

    /**
     * Filled by onUserDriversLoaded; it stays empty for business drivers because the index call is
     * skipped for them.
     */
    public ArrayList<KeyValue> userDrivers = new ArrayList<>();
    /**
     * Key of the picked driver; null until the driver search dialog sets it, and left null for
     * business drivers, so their requests carry a JSON null driver_id.
     */
    public String driverId;
    public ArrayList<KeyValue> languages = new ArrayList<>();

    /**
     * Handed to the adapter in onCreate and refilled in place by onVehicleInspectionSheetLoaded
     * before notifyDataSetChanged.
     */
    public ArrayList<ActualInspectionSheetTask> inspectionTasks = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_inspection);

        ButterKnife.bind(this);

        MyUtil.setToolbar(this, getString(R.string.nav_item_vehicle_inspection));

        // Without a current vehicle the dialog finishes the activity and nothing below runs, so
        // progressDialog and adapter stay null.
        if (new SessionManager(this).getCurrentVehicle() == null) {
            MyDialogUtil.showDialog_finishActivity(this, getString(R.string.text_vehicle_required));
            return;
        }

        progressDialog = MyDialogUtil.createProgressDialog(this, getString(R.string.progress_dialog));
        progressDialog.show();

        if (new SessionManager(this).getUser().isBusinessDriver()) {
            textInputLayoutDriver.setVisibility(View.GONE);
            driverId = null;
        } else {
            UserDriverController.index(this);
        }

        // With null key listeners the fields cannot be typed in, so they only serve as click
        // targets for the search dialogs.
        editTextDriver.setKeyListener(null);
        editTextLanguage.setKeyListener(null);

        // Keys are the codes stored in the session and given to the adapter; values are the labels
        // shown in the field.
        languages.add(new KeyValue("it", getString(R.string.text_language_italian)));
        languages.add(new KeyValue("en", getString(R.string.text_language_english)));
        languages.add(new KeyValue("al", getString(R.string.text_language_albanian)));
        languages.add(new KeyValue("gr", getString(R.string.text_language_greek)));

        // A stored code outside these four leaves the field blank; a null code would throw,
        // because switching on a null String does.
        switch (new SessionManager(this).getVehicleInspectionPreferredLanguageCode()) {
            case "it" :
                editTextLanguage.setText(getString(R.string.text_language_italian));
                break;

            case "en" :
                editTextLanguage.setText(getString(R.string.text_language_english));
                break;

            case "al" :
                editTextLanguage.setText(getString(R.string.text_language_albanian));
                break;

            case "gr" :
                editTextLanguage.setText(getString(R.string.text_language_greek));
                break;

            default: break;
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);

        adapter = new AdapterVehicleInspection(inspectionTasks, this);
        // The adapter starts in the saved language, which matches the label set above.
        adapter.setLanguageCode(new SessionManager(this).getVehicleInspectionPreferredLanguageCode());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
        recyclerView.setAdapter(adapter);

        // onVehicleInspectionSheetLoaded or onError dismisses the dialog shown above.
        VehicleInspectionController.daily(this);
    }

    @Override
    public void onError(String message) {
        // Dismisses whichever dialog is current, whether from a load or from a submission, before
        // showing the message.
        progressDialog.dismiss();
        MyDialogUtil.showDialog(this, message);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home :
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskChecked(ActualInspectionSheetTask actualInspectionSheetTask, boolean checked) {
        // Users who are not business drivers must pick a driver first; business drivers go on with
        // driverId null.
        if (!new SessionManager(this).getUser().isBusinessDriver() && driverId == null) {
            MyDialogUtil.showDialog(this, getString(R.string.text_select_driver_before_go_next));
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so the user has to answer Yes or No.
        builder.setCancelable(false);
        builder.setTitle(R.string.text_attention);
        builder.setMessage(R.string.text_confirm_entering);
        builder.setPositiveButton(getString(R.string.text_yes), (dialog, which) -> {
            // Shows the dialog created after the last sheet load; a later load or onError
            // dismisses it.
            progressDialog.show();

            JsonObject dataAttributes = new JsonObject();
            JsonObject dataArrayInner = new JsonObject();
            // Example: driverId "12" with checked true gives actual_inspection_sheet_task
            // {driver_id: "12", checked: true}, next to the token and locale.
            dataArrayInner.addProperty("driver_id", driverId);
            dataArrayInner.addProperty("checked", checked);

            dataAttributes.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
            dataAttributes.addProperty("locale", MyUtil.getLanguage());
            dataAttributes.add("actual_inspection_sheet_task", dataArrayInner);

            VehicleInspectionController.setAsChecked(this, actualInspectionSheetTask.id, dataAttributes);

            dialog.dismiss();
        });
        builder.setNegativeButton(getString(R.string.text_no), (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public void onTaskCheckedDone() {
        // The task has been checked, reload the list
        VehicleInspectionController.daily(this);
    }

    @Override
    public void onUserDriversLoaded(ArrayList<KeyValue> result) {
        // The field is pointed at the new list rather than filled from it; openDriverSearch reads
        // it when opened.
        this.userDrivers = result;
    }

    @Override
    public void onVehicleInspectionSheetLoaded(ArrayList<ActualInspectionSheetTask> result) {
        inspectionTasks.clear();
        inspectionTasks.addAll(result);
        adapter.notifyDataSetChanged();

        progressDialog.dismiss();
        // Each load dismisses the current dialog and prepares the next one, so every submission
        // after a reload shows a fresh dialog.
        progressDialog = MyDialogUtil.createProgressDialog(this, getString(R.string.progress_dialog_entering_in_progress));
    }

    @OnClick(R.id.editTextDriver)
    public void openDriverSearch() {
        // This message also appears while the driver list is still loading.
        if (userDrivers.size() == 0) {
            MyDialogUtil.showDialog(this, getString(R.string.text_no_drivers));
            return;
        }

        new SimpleSearchDialogCompat<>(this,
                getString(R.string.text_driver),
                getString(R.string.text_search),
                null,
                userDrivers,
                (dialog, item, position) -> {
                    // Store the KEY
                    driverId = item.getKey();

                    // Show the VALUE
                    editTextDriver.setText(item.getValue());
                    // The primary colour marks the field as filled in.
                    editTextDriver.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    dialog.dismiss();
                }).show();
    }

    @OnClick(R.id.editTextLanguage)
    public void openLanguageSearch() {
        // Picking a language saves it in the session, updates the label and redraws the list with
        // the new code; it makes no new server request.
        new SimpleSearchDialogCompat<>(this,
                getString(R.string.text_language),
                getString(R.string.text_search),
                null,
                languages,
                (dialog, item, position) -> {
                    // Store the KEY
                    new SessionManager(this).setVehicleInspectionPreferredLanguageCode(item.getKey());

                    // Show the VALUE
                    editTextLanguage.setText(item.getValue());
                    editTextLanguage.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary));
                    adapter.setLanguageCode(item.getKey());
                    adapter.notifyDataSetChanged();
                    dialog.dismiss();
                }).show();
    }

}
