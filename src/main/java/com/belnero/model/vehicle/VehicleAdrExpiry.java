/*
 * Gson-mapped ADR expiry entry for a vehicle, holding its date, alert code, note and linked expiry
 * type. done is declared as Object, so it keeps whatever JSON value arrives, for example a
 * Boolean, Double, String or map. The two methods give display text: a formatted date, and a fixed
 * localized phrase that ignores every field.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.ExpiryType;
import com.belnero.util.MyUtil;

public class VehicleAdrExpiry{


    @SerializedName("alert")
    @Expose
    public String alert;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("done")
    @Expose
    public Object done;
    @SerializedName("expiry_type")
    @Expose
    public ExpiryType expiryType;
    @SerializedName("expiry_type_id")
    @Expose
    public Integer expiryTypeId;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("note")
    @Expose
    public String note;

    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;

    /**
     * A null date gives an empty string. Any other value goes to MyUtil for simple date
     * formatting.
     */
    public String getDate_toDisplay(){
        if(date!=null)
            return MyUtil.formattaDataSemplice(date);
        return "";
    }

    public String getPhrase() {
        return AppController.getInstance().getString(R.string.text_adr_phrase);
    }
}
