/*
 * Gson-mapped expiry entry for a vehicle, with alert code, date, done flag, note and linked expiry
 * type. Its two methods return display text: a simply formatted date, and a localized word for the
 * alert code. Here done is a Boolean, unlike the Object field in VehicleAdrExpiry.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.ExpiryType;
import com.belnero.util.MyUtil;

public class VehicleExpiries{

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
    public Boolean done;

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

    public String getDate_toDisplay() {
        return date != null ? MyUtil.formattaDataSemplice(date) : "";
    }

    /**
     * Maps E to the text_expired resource, unlike VehicleControl, which uses text_expired_m for E.
     * W maps to the expiring text, and any other code gives an empty string.
     */
    public String getExpiringType_toDisplay() {
        String alertType;
        switch (alert) {
            case "E":
                alertType = AppController.getInstance().getString(R.string.text_expired);
                break;

            case "W":
                alertType = AppController.getInstance().getString(R.string.text_expiring);
                break;

            default:
                alertType = "";
        }

        return alertType;
    }
}
