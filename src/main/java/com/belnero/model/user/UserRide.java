/*
 * Holds one ride record that Gson decodes from JSON whose keys match the SerializedName values,
 * and turns its raw date and km strings into display text through the shared MyUtil formatters.
 * Neither getter returns null: a missing value becomes a localized placeholder or an empty string.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

public class UserRide {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("driver_id")
    @Expose
    public Integer driverId;
    @SerializedName("driver_name")
    @Expose
    public String driverName;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;
    @SerializedName("vehicle_name")
    @Expose
    public String vehicleName;
    @SerializedName("date_from")
    @Expose
    public String dateFrom;
    @SerializedName("date_to")
    @Expose
    public String dateTo;
    @SerializedName("km")
    @Expose
    public String km;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("created_at")
    @Expose
    public String createdAt;


    /**
     * Both ends of the range must be present; if either date is null, the whole range is replaced
     * by the localized "dates not set" text instead of showing half a range.
     */
    public String getDates_toDisplay() {
        if (dateFrom != null && dateTo != null)
            return MyUtil.formattaDataOra(dateFrom) + " - " + MyUtil.formattaDataOra(dateTo);
        else
            return AppController.getInstance().getString(R.string.text_dates_not_setted);
    }

    public String getKm() {
        // Only null is guarded here: Double.valueOf throws NumberFormatException when km is
        // present but not numeric, e.g. "12,5".
        if (km != null)
            return MyUtil.formattaNumero(Double.valueOf(km));
        else
            return "";
    }

}
