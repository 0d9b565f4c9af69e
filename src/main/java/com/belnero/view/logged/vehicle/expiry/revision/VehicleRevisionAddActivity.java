/*
 * Collects a revision date and cost, or the "never done" flag, and posts them as one JSON body to
 * the business API for the vehicle held as current in SessionManager. The date lives in the
 * dateRevision array: setDate fills it with today, the picker rewrites it, and callServer_save
 * reads it when saving. The save fab starts the request under a progress dialog; success shows a
 * toast and closes the screen, while failure shows the server's error and leaves the form open for
 * another try.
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
import com.belnero.network.vehicle.ApiVehicleRevisionInterface;
import com.belnero.util.MyUtil;
import com.belnero.util.SessionManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Form that adds the last revision of the current vehicle: its date and cost, or "never done",
 * which sends neither.
 */
public class VehicleRevisionAddActivity extends AppCompatActivity {

    /**
     * These fields are filled by VehicleRevisionAddActivity_ViewBinding during ButterKnife.bind in
     * onCreate.
     */
    @BindView(R.id.checkedTextViewNeverDone) CheckedTextView checkedTextViewNeverDone;
    @BindView(R.id.linearLayoutDate) View linearLayoutDate;
    @BindView(R.id.editTextDate) EditText editTextDate;
    @BindView(R.id.editTextCost) EditText editTextCost;

    /**
     * Holds {day, month, year} as zero-padded strings, starting from today.
     */
    private String[] dateRevision;

    /**
     * Shown when a save starts and dismissed by the request's callbacks.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revision_add);
        ButterKnife.bind(this);
        MyUtil.setToolbar(this, getString(R.string.activity_name_VehicleRevisionAdd));
        // Must come after ButterKnife.bind, since it writes into editTextDate.
        setDate();
    }

    /**
     * CheckedTextView does not toggle itself on click, so this flips its checked state by hand.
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

    /**
     * Perform a call to server storing this object.
     */
    private void callServer_save() {
        MyUtil.hideKeyboard(this);

        // The body holds the token and locale at top level, plus a vehicle_revision object with
        // the date and, unless the revision was never done, the cost.
        JsonObject object = new JsonObject();
        JsonObject vehicleRevisionObject = new JsonObject();

        if (checkedTextViewNeverDone.isChecked()) {
            // Gson stores a null value as JSON null, so the date key is still sent, with null, and
            // cost is left out.
            vehicleRevisionObject.add("date", null);
        } else {
            // Day, month and year are joined by hyphens, so {"05", "03", year} gives "05-03-"
            // followed by the year; the cost goes as the raw text of the field.
            vehicleRevisionObject.addProperty("date", dateRevision[0] + "-" + dateRevision[1] + "-" + dateRevision[2]);
            vehicleRevisionObject.addProperty("cost", editTextCost.getText().toString());
        }
        object.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        object.addProperty("locale", MyUtil.getLanguage());
        object.add("vehicle_revision", vehicleRevisionObject);

        // The dialog exists before the request starts, so the callbacks below can dismiss it.
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_vehicle_revision_add));

        // CALL TO SERVER
        AppController.getRetrofitBusiness().create(ApiVehicleRevisionInterface.class)
                .save(new SessionManager(getApplicationContext()).getCurrentVehicle().id, object)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        // Under the Rx contract onCompleted does not follow onError, which is why
                        // onError dismisses the dialog itself.
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(VehicleRevisionAddActivity.this, MyUtil.getErrorFromServer(getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        Toast.makeText(VehicleRevisionAddActivity.this, getString(R.string.toast_vehicle_revision_add_done), Toast.LENGTH_SHORT).show();
                        // Closes the form once the server has accepted the revision.
                        finish();
                    }
                });
    }

    /**
     * Set a dialog to get the date of the revision.
     */
    private void setDate() {
        dateRevision = MyUtil.getTodayDateArray();

        // The field shows the date with slashes; the value sent to the server uses hyphens.
        editTextDate.setText(dateRevision[0] + "/" + dateRevision[1] + "/" + dateRevision[2]);
        // read-only: the date comes only from the picker
        editTextDate.setKeyListener(null);
        editTextDate.setOnClickListener(view -> {
            // selectedMonth is zero-based, so a pick of 2 is stored as "03"; days and months below
            // 10 get a leading zero to match the padded strings setDate starts with.
            final DatePickerDialog.OnDateSetListener datePickerListener = (picker, selectedYear, selectedMonth, selectedDay) -> {
                if (selectedDay < 10) dateRevision[0] = "0" + String.valueOf(selectedDay);
                else dateRevision[0] = String.valueOf(selectedDay);
                if (selectedMonth + 1 < 10) dateRevision[1] = "0" + String.valueOf(selectedMonth + 1);
                else dateRevision[1] = String.valueOf(selectedMonth + 1);
                if (selectedYear < 10) dateRevision[2] = "0" + String.valueOf(selectedYear);
                else dateRevision[2] = String.valueOf(selectedYear);
                editTextDate.setText(dateRevision[0] + "/" + dateRevision[1] + "/" + dateRevision[2]);
            };
            DatePickerDialog picker;
            // When MyUtil's device check is true the picker uses the Holo light dialog theme, and
            // otherwise the default one; both open at the stored date, with the month turned back
            // to zero-based, so "03" becomes 2.
            if (MyUtil.isBrokenSamsungDevice()) {
                picker = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, datePickerListener,
                        Integer.parseInt(dateRevision[2]), Integer.parseInt(dateRevision[1]) - 1, Integer.parseInt(dateRevision[0]));
            } else {
                picker = new DatePickerDialog(this, datePickerListener,
                        Integer.parseInt(dateRevision[2]), Integer.parseInt(dateRevision[1]) - 1, Integer.parseInt(dateRevision[0]));
            }
            picker.show();
        });
    }

    @OnClick(R.id.fab)
    public void save() {
        callServer_save();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's home button behaves like back.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
