/*
 * Edits one vehicle revision and sends the change to the server. onCreate binds the views, then
 * setItem loads the revision from AppController and fills dateRevision, and only then does setDate
 * show that date and wire the picker. The "never done" toggle decides what save sends: a null
 * date, or the picked date plus the typed cost. The server call runs on an IO thread, and its
 * callbacks come back on the main thread, where they close the progress dialog and either show the
 * error or finish the screen.
 */
package com.belnero.view.logged.vehicle.expiry.revision;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.permission.VehiclePermission;
import com.belnero.model.vehicle.VehicleRevision;
import com.belnero.network.vehicle.ApiVehicleRevisionInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edits the revision that AppController holds as the current vehicle revision, then sends it to
 * the server for the current vehicle. A revision without a date was never done.
 */
public class VehicleRevisionEditActivity extends AppCompatActivity {

    @BindView(R.id.checkedTextViewNeverDone)
    CheckedTextView checkedTextViewNeverDone;

    /**
     * Shown or hidden by neverDone, depending on the toggle.
     */
    @BindView(R.id.linearLayoutDate)
    View linearLayoutDate;

    @BindView(R.id.editTextDate)
    EditText editTextDate;

    @BindView(R.id.editTextCost)
    EditText editTextCost;

    /**
     * Holds day, month and year as strings, in that order. setItem fills it, the picker listener
     * rewrites it, and callServer_save and setDate read it.
     */
    private String[] dateRevision;
    /**
     * The revision being edited; its id selects the revision on the server.
     */
    private VehicleRevision item;
    /**
     * Kept in a field so the Rx callbacks can dismiss it.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision_add);

        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getIntent().getStringExtra("TITLE"));

        // setItem fills dateRevision, which setDate reads.
        setItem();
        setDate();

        ArrayList<String> permissions = new ArrayList<>(Arrays.asList(VehiclePermission.VEHICLE_REVISION));
        PermissionController.checkManagePermissionOnView(this, permissions, null, null);
    }

    /**
     * A CheckedTextView does not flip its own state on click, so this method flips it and the date
     * fields' visibility together. setItem also calls it once for a revision without a date.
     */
    @OnClick(R.id.checkedTextViewNeverDone)
    public void neverDone() {
        // A revision never done has no date and no cost, so their fields are hidden.
        if (checkedTextViewNeverDone.isChecked()) {
            checkedTextViewNeverDone.setChecked(false);
            linearLayoutDate.setVisibility(View.VISIBLE);
        } else {
            checkedTextViewNeverDone.setChecked(true);
            linearLayoutDate.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    private void callServer_save() {

        // Close keyboard
        MyUtil.hideKeyboard(this);

        // JsonObject
        JsonObject jsonObject = new JsonObject();
        JsonObject contentObject = new JsonObject();

        // When never done, "date" is set to JSON null and no "cost" key is added at all.
        if (checkedTextViewNeverDone.isChecked()) {
            contentObject.add("date", null);
        } else {
            // Sent with dashes, e.g. {"05","03","2024"} becomes "05-03-2024". The cost goes as the
            // raw text of the field, which may be empty.
            contentObject.addProperty("date", dateRevision[0] + "-" + dateRevision[1] + "-" + dateRevision[2]);
            contentObject.addProperty("cost", editTextCost.getText().toString());
        }

        // Token and locale sit at the top level, beside the "vehicle_revision" object.
        jsonObject.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonObject.addProperty("locale", MyUtil.getLanguage());
        jsonObject.add("vehicle_revision", contentObject);

        // Dialog
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_edit));

        // HttpCall
        AppController.getRetrofitBusiness().create(ApiVehicleRevisionInterface.class)
                .edit(new SessionManager(getApplicationContext()).getCurrentVehicle().id,
                        item.id,
                        jsonObject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {

                    @Override
                    public void onCompleted() {
                        // The dialog closes here on success; onNext has already called finish by
                        // then.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error keeps the screen open with its input, so the user can retry.
                        Toast.makeText(VehicleRevisionEditActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        // Success is reported before the activity closes.
                        Toast.makeText(VehicleRevisionEditActivity.this, getString(R.string.toast_edit_done), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow behaves like the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                super.onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Loads the current revision into the form. Without a date the picker starts from today.
     */
    private void setItem() {

        // Read from AppController rather than from the intent, so it must be set before this
        // screen starts.
        item = AppController.getInstance().getCurrentVehicleRevision();

        if (item.date != null) {
            // Split into the day, month and year parts that setDate and the picker read by index.
            dateRevision = MyUtil.getDateFromStringToArray(item.date);
            editTextCost.setText(item.getCost());
        } else {
            dateRevision = MyUtil.getTodayDateArray();
            // Flips the toggle and hides the date fields. A form whose box starts unchecked
            // therefore opens as never done.
            neverDone();
        }
    }

    private void setDate() {

        // Shown with slashes, e.g. "05/03/2024", while callServer_save sends dashes.
        editTextDate.setText(dateRevision[0] + "/" + dateRevision[1] + "/" + dateRevision[2]);
        // read-only: the date comes only from the picker
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(v -> {

            // The picker's month is zero-based, hence the +1 below. Each part is padded to two
            // digits: 7 March 2024 arrives as (2024, 2, 7) and is stored as "07", "03", "2024".
            DatePickerDialog.OnDateSetListener listener = (view, year, month, dayOfMonth) -> {

                // dd
                if (dayOfMonth < 10) {
                    dateRevision[0] = "0" + String.valueOf(dayOfMonth);
                } else {
                    dateRevision[0] = String.valueOf(dayOfMonth);
                }

                // MM
                month = month + 1;
                if (month < 10) {
                    dateRevision[1] = "0" + String.valueOf(month);
                } else {
                    dateRevision[1] = String.valueOf(month);
                }

                // aaaa
                if (year < 10) {
                    dateRevision[2] = "0" + String.valueOf(year);
                } else {
                    dateRevision[2] = String.valueOf(year);
                }
                editTextDate.setText(dateRevision[0] + "/" + dateRevision[1] + "/" + dateRevision[2]);
            };

            DatePickerDialog datePickerDialog;
            // Devices flagged by isBrokenSamsungDevice get the Holo light dialog theme; all others
            // get the default. Both open at the stored date, with the month turned back to
            // zero-based by the -1.
            if (MyUtil.isBrokenSamsungDevice()) {
                datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, listener,
                        Integer.parseInt(dateRevision[2]),
                        Integer.parseInt(dateRevision[1]) - 1,
                        Integer.parseInt(dateRevision[0]));
            } else {
                datePickerDialog = new DatePickerDialog(this, listener,
                        Integer.parseInt(dateRevision[2]),
                        Integer.parseInt(dateRevision[1]) - 1,
                        Integer.parseInt(dateRevision[0]));
            }

            datePickerDialog.show();
        });
    }
}
