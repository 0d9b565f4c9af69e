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
        // Must run after setDateAndTime(): setDate() copies the current dateFromParts and
        // dateToParts into expiryArrays slots 5 and 6. Reversing the order would store the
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
        String dateFrom = dateFromParts[0] + "-" + dateFromParts[1] + "-" + dateFromParts[2];
        String timeTo = timeFromParts[0] + ":" + timeFromParts[1] + ":00";
        dateFrom = dateFrom.concat(" ").concat(timeTo);
        jsonAdrBag.addProperty("date_from", dateFrom);


        // Same layout for the end; timeFrom holds the end time, read from timeToParts.
        String dateTo = dateToParts[0] + "-" + dateToParts[1] + "-" + dateToParts[2];
        String timeFrom = timeToParts[0] + ":" + timeToParts[1] + ":00";
        dateTo = dateTo.concat(" ").concat(timeFrom);
        jsonAdrBag.addProperty("date_to", dateTo);


        // An expiry is sent only when its flag is set, and setDate() starts every flag at false.
        // Its parts are sent in reverse order, so {a, b, c} goes out as "c-b-a", unlike the start
        // and end dates.
        if(expirySetFlags[0])
            jsonAdrBag.addProperty("battery_expiry", expiryArrays[0][2] + "-" + expiryArrays[0][1] + "-" + expiryArrays[0][0]);

        if(expirySetFlags[1])
            jsonAdrBag.addProperty("filter_expiry", expiryArrays[1][2] + "-" + expiryArrays[1][1] + "-" + expiryArrays[1][0]);

        if(expirySetFlags[2])
            jsonAdrBag.addProperty("medical_pack_expiry", expiryArrays[2][2] + "-" + expiryArrays[2][1] + "-" + expiryArrays[2][0]);

        if(expirySetFlags[3])
            jsonAdrBag.addProperty("eyes_bottle_expiry", expiryArrays[3][2] + "-" + expiryArrays[3][1] + "-" + expiryArrays[3][0]);

        if(expirySetFlags[4])
            jsonAdrBag.addProperty("other_expiry", expiryArrays[4][2] + "-" + expiryArrays[4][1] + "-" + expiryArrays[4][0]);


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
     * Copies the stored expiries into the parent's arrays, rebuilds expiryArrays and resets the
     * flags. Only expiries that are non-null and non-empty get shown.
     */
    private void setDate() {

        //CHECK FOR ALREADY SET DATES
        if (currentAdrBag.isBatteryExpirySet())
            batteryExpiryArray = currentAdrBag.getBatteryExpiryArray();
        if (currentAdrBag.isFilterExpirySet())
            filterExpiryArray = currentAdrBag.getFilterExpiryArray();
        if (currentAdrBag.isMedicalPackExpirySet())
            medicalPackExpiryArray = currentAdrBag.getMedicalPackExpiryArray();
        if (currentAdrBag.isEyesBottleExpirySet())
            eyesBottleExpiryArray = currentAdrBag.getEyesBottleExpiryArray();
        if (currentAdrBag.isOtherExpirySet())
            otherExpiryArray = currentAdrBag.getOtherExpiryArray();
        // Slots 0 to 4 must keep the order battery, filter, medical pack, eyes bottle, other,
        // because save() reads expirySetFlags and expiryArrays by these same indexes. The entries
        // are references taken now, so assigning a new array to a field later does not change this
        // table.
        expiryArrays = new String[][]{batteryExpiryArray, filterExpiryArray, medicalPackExpiryArray, eyesBottleExpiryArray, otherExpiryArray, dateFromParts, dateToParts};
        // Seven false flags, one for each slot of expiryArrays. Stored expiries the user leaves
        // untouched are therefore not resent.
        expirySetFlags = new Boolean[]{false, false, false, false, false, false, false};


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
        dateFromParts = MyUtil.getDateFromStringToArray(currentAdrBag.dateFrom);
        dateToParts = MyUtil.getDateFromStringToArray(currentAdrBag.dateTo);

        timeFromParts = MyUtil.getTimeFromStringToArray(currentAdrBag.dateFrom);
        timeToParts = MyUtil.getTimeFromStringToArray(currentAdrBag.dateTo);

        startDateTimeValue = MyDateUtil.getDateFromArray(dateFromParts,timeFromParts);
        startDateTime = MyDateUtil.getDateFromArray(dateFromParts,timeFromParts);
        endDateTime = MyDateUtil.getDateFromArray(dateToParts,timeToParts);

        // Called only after the parts above are set, so the pickers open on the bag's dates.
        updateDatePicker();
        //set dateFrom and timeFrom and the same for To Fields
        textInputLayoutDateStart.setHint(getString(R.string.text_start_date_time));
        textInputLayoutDateEnd.setHint(getString(R.string.text_end_date_time));
        editTextDateStart.setText(dateFromParts[0] + "/" + dateFromParts[1] + "/" + dateFromParts[2]);
        // A null key listener stops typing, so the date and time fields cannot be edited from the
        // keyboard.
        editTextDateStart.setKeyListener(null);
        editTextDateEnd.setText(dateToParts[0] + "/" + dateToParts[1] + "/" + dateToParts[2]);
        editTextDateEnd.setKeyListener(null);
        editTextTimeStart.setText(timeFromParts[0]+":"+timeFromParts[1]);
        editTextTimeStart.setKeyListener(null);
        editTextTimeEnd.setText(timeToParts[0]+":"+timeToParts[1]);
        editTextTimeEnd.setKeyListener(null);
    }
}
