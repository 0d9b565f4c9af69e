package com.belnero.view.logged.user.adrbag;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.controller.permission.PermissionController;
import com.belnero.model.permission.UserPermission;
import com.belnero.model.user.AdrBag;
import com.belnero.network.user.ApiAdrBagInterface;
import com.belnero.util.MyDateUtil;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Edit screen for an ADR bag. It reuses the add form and fields of AdrBagAddActivity, fills them
 * from the bag held in AppController, and sends an edit of that bag's id instead of a new one.
 */
public class AdrBagEditActivity extends AdrBagAddActivity implements Observer {

    public AdrBag currentAdrBag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding for this class first binds the parent's views, then adds the fab click to
        // save(), so the fab here edits rather than adds.
        ButterKnife.bind(this);
        //settare la toolbar
        MyUtil.setToolbar(this, getString(R.string.activity_name_AdrBagEditActivity));

        //RECUPERO LA BOLLA ADR CORRENTE DALL'APP CONTROLLER
        currentAdrBag = AppController.getInstance().getCurrentAdrBag();
        // Ids are kept as strings and sent back unchanged as vehicle_id and driver_id unless the
        // form changes them.
        vehicleId = currentAdrBag.getVehicleId_toString();
        EditText editTextInputVehicle = findViewById(R.id.editTextInputVehicle);
        editTextInputVehicle.setText(currentAdrBag.vehicleNameAndPlate);



        driverId = currentAdrBag.getDriverId_toString();
        EditText editTextInputDriver = findViewById(R.id.editTextInputDriver);
        editTextInputDriver.setText(currentAdrBag.driverFullname);

        //fill date/time fields and expiry dates
        setDateAndTime();
        // Must run after setDateAndTime(): setDate() copies the current startDateParts and
        // endDateParts into expiryDates slots 5 and 6. Reversing the order would store the
        // parent's earlier arrays there.
        setDate();



        // Checks the ADR_BAG manage permission on this view only; the two nulls mean there is no
        // list of rows to check.
        ArrayList<String> permissions= new ArrayList<>(Arrays.asList(UserPermission.ADR_BAG));
        PermissionController.checkManagePermissionOnView(this, permissions, null, null);

    }

    /**
     * EseguoOnClick su bottone fab -> salva
     */
    @OnClick(R.id.fab)
    @Override
    public void save() {
        // Overrides the parent's save so the same fab updates the current bag.
        callServer_save();
    }

    /*-------------------------------------------------------------------------------------*/
     /* ------------------------------ SERVER CALLS --------------------------------------- */
    /*-------------------------------------------------------------------------------------*/

    /**
     * Server call => Aggiornare bolla adr
     * RIUSCITA: Toast a video e chiusura activity
     * FALLITA: Toast di errore
     */
    private void callServer_save(){

        MyUtil.hideKeyboard(this);


        JsonObject jsonBody = new JsonObject();
        JsonObject jsonAdrBag = new JsonObject();


        jsonAdrBag.addProperty("vehicle_id", vehicleId);
        jsonAdrBag.addProperty("driver_id", driverId);

        // Start date parts are joined in array order with "-", then the start time is appended
        // with seconds fixed at ":00". Despite its name, timeTo holds the start time here.
        String dateFrom = startDateParts[0] + "-" + startDateParts[1] + "-" + startDateParts[2];
        String timeTo = startTimeParts[0] + ":" + startTimeParts[1] + ":00";
        dateFrom = dateFrom.concat(" ").concat(timeTo);
        jsonAdrBag.addProperty("date_from", dateFrom);


        // Same layout for the end; timeFrom holds the end time, read from endTimeParts.
        String dateTo = endDateParts[0] + "-" + endDateParts[1] + "-" + endDateParts[2];
        String timeFrom = endTimeParts[0] + ":" + endTimeParts[1] + ":00";
        dateTo = dateTo.concat(" ").concat(timeFrom);
        jsonAdrBag.addProperty("date_to", dateTo);


        // An expiry is sent only when its flag is set, and setDate() starts every flag at false.
        // Its parts are sent in reverse order, so {a, b, c} goes out as "c-b-a", unlike the start
        // and end dates.
        if(expiryChecked[0])
            jsonAdrBag.addProperty("battery_expiry", expiryDates[0][2] + "-" + expiryDates[0][1] + "-" + expiryDates[0][0]);

        if(expiryChecked[1])
            jsonAdrBag.addProperty("filter_expiry", expiryDates[1][2] + "-" + expiryDates[1][1] + "-" + expiryDates[1][0]);

        if(expiryChecked[2])
            jsonAdrBag.addProperty("medical_pack_expiry", expiryDates[2][2] + "-" + expiryDates[2][1] + "-" + expiryDates[2][0]);

        if(expiryChecked[3])
            jsonAdrBag.addProperty("eyes_bottle_expiry", expiryDates[3][2] + "-" + expiryDates[3][1] + "-" + expiryDates[3][0]);

        if(expiryChecked[4])
            jsonAdrBag.addProperty("other_expiry", expiryDates[4][2] + "-" + expiryDates[4][1] + "-" + expiryDates[4][0]);


        // The token and locale go in the body, next to the adr_bag object, not in the URL.
        jsonBody.addProperty("single_access_token", MyUtil.getAPIUrlCredentialsOnlyToken(getApplicationContext()));
        jsonBody.addProperty("locale", MyUtil.getLanguage());
        jsonBody.add("adr_bag", jsonAdrBag);


        //START SPINNER PROGRESS BAR
        progressDialog = MyUtil.createAndShowDialog(this, getString(R.string.progress_dialog_adr_bag_edit));

        //START SERVER CALL
        AppController.getRetrofitBusiness()
                .create(ApiAdrBagInterface.class)
                .edit(currentAdrBag.id, jsonBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.Observer<Void>() {

                    // In the success path this runs after onNext, so the dialog is also dismissed
                    // on success. On failure onError dismisses it instead.
                    @Override
                    public void onCompleted() {
                        // FERMO SPINNER PROGRESS BAR
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Context context = AdrBagEditActivity.this;
                        // Shows the server's error message; the activity stays open so the user
                        // can retry.
                        Toast.makeText(context, MyUtil.getErrorFromServer(context.getApplicationContext(), e), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onNext(Void value) {

                        // Success only: confirm, then close and return to the caller.
                        Toast.makeText(AdrBagEditActivity.this, getString(R.string.toast_adr_bag_edit_done), Toast.LENGTH_SHORT).show();
                        AdrBagEditActivity.this.finish();
                    }
                });

    }

    /**
     * Copies the stored expiries into the parent's arrays, rebuilds expiryDates and resets the
     * flags. Only expiries that are non-null and non-empty get shown.
     */
    private void setDate() {

        //CHECK FOR ALREADY SET DATES
        if (currentAdrBag.isBatteryExpirySet())
            batteryExpiryDate = currentAdrBag.getBatteryExpiryArray();
        if (currentAdrBag.isFilterExpirySet())
            filterExpiryDate = currentAdrBag.getFilterExpiryArray();
        if (currentAdrBag.isMedicalPackExpirySet())
            medicalPackExpiryDate = currentAdrBag.getMedicalPackExpiryArray();
        if (currentAdrBag.isEyesBottleExpirySet())
            eyesBottleExpiryDate = currentAdrBag.getEyesBottleExpiryArray();
        if (currentAdrBag.isOtherExpirySet())
            otherExpiryDate = currentAdrBag.getOtherExpiryArray();
        // Slots 0 to 4 must keep the order battery, filter, medical pack, eyes bottle, other,
        // because save() reads expiryChecked and expiryDates by these same indexes. The entries
        // are references taken now, so assigning a new array to a field later does not change this
        // table.
        expiryDates = new String[][]{batteryExpiryDate, filterExpiryDate, medicalPackExpiryDate, eyesBottleExpiryDate, otherExpiryDate, startDateParts, endDateParts};
        // Seven false flags, one for each slot of expiryDates. Stored expiries the user leaves
        // untouched are therefore not resent.
        expiryChecked = new Boolean[]{false, false, false, false, false, false, false};


        //BATTERY DATE EXPIRY
        if(currentAdrBag.batteryExpiry!= null && !currentAdrBag.batteryExpiry.equalsIgnoreCase("")){
            EditText etBatteryExpiry = findViewById(R.id.editTextBatteryExpiry);
            etBatteryExpiry.setText(currentAdrBag.getBatteryExpiry_toDisplay());
        }


        //FILTER DATE EXPIRY
        if(currentAdrBag.filterExpiry!= null && !currentAdrBag.filterExpiry.equalsIgnoreCase("")){
            EditText etFilterExpiry = findViewById(R.id.editTextFilterExpiry);
            etFilterExpiry.setText(currentAdrBag.getFilterExpiry_toDisplay());
        }


        //MEDICAL PACK DATE EXPIRY
        if(currentAdrBag.medicalPackExpiry!= null && !currentAdrBag.medicalPackExpiry.equalsIgnoreCase("")){
            EditText etMedicalPackExpiry = findViewById(R.id.editTextMedicalPackExpiry);
            etMedicalPackExpiry.setText(currentAdrBag.getMedicalPackExpiry_toDisplay());
        }


        //EYES BOTTLE DATE EXPIRY
        if(currentAdrBag.eyesBottleExpiry!= null && !currentAdrBag.eyesBottleExpiry.equalsIgnoreCase("")){
            EditText etEyesBottleExpiry = findViewById(R.id.editTextEyesBottleExpiry);
            etEyesBottleExpiry.setText(currentAdrBag.getEyesBottleExpiry_toDisplay());
        }


        //OTHER DATE EXPIRY
        if(currentAdrBag.otherExpiry!= null && !currentAdrBag.otherExpiry.equalsIgnoreCase("")){
            EditText etOtherExpiry = findViewById(R.id.editTextOtherExpiry);
            etOtherExpiry.setText(currentAdrBag.getOtherExpiry_toDisplay());
        }
    }

    /**
     * Setto data e ora iniziale e finale in base alla bolla adr corrente
     */
    private void setDateAndTime() {
        // Date and time both come from the same dateFrom and dateTo strings.
        startDateParts = MyUtil.getDateFromStringToArray(currentAdrBag.dateFrom);
        endDateParts = MyUtil.getDateFromStringToArray(currentAdrBag.dateTo);

        startTimeParts = MyUtil.getTimeFromStringToArray(currentAdrBag.dateFrom);
        endTimeParts = MyUtil.getTimeFromStringToArray(currentAdrBag.dateTo);

        minStartDate = MyDateUtil.getDateFromArray(startDateParts,startTimeParts);
        startDateTime = MyDateUtil.getDateFromArray(startDateParts,startTimeParts);
        endDateTime = MyDateUtil.getDateFromArray(endDateParts,endTimeParts);

        // Called only after the parts above are set, so the pickers open on the bag's dates.
        updateDatePicker();
        //set dateFrom and timeFrom and the same for To Fields
        textInputLayoutDateStart.setHint(getString(R.string.text_start_date_time));
        textInputLayoutDateEnd.setHint(getString(R.string.text_end_date_time));
        editTextDateStart.setText(startDateParts[0] + "/" + startDateParts[1] + "/" + startDateParts[2]);
        // A null key listener stops typing, so the date and time fields cannot be edited from the
        // keyboard.
        editTextDateStart.setKeyListener(null);
        editTextDateEnd.setText(endDateParts[0] + "/" + endDateParts[1] + "/" + endDateParts[2]);
        editTextDateEnd.setKeyListener(null);
        editTextTimeStart.setText(startTimeParts[0]+":"+startTimeParts[1]);
        editTextTimeStart.setKeyListener(null);
        editTextTimeEnd.setText(endTimeParts[0]+":"+endTimeParts[1]);
        editTextTimeEnd.setKeyListener(null);
    }
}
