/*
 * Models a penalty record for a vehicle with its codes, dates, place, note, driver and payment
 * state, and formats the cost, driver and taken date for forms and list rows. Missing values come
 * back as empty strings instead of null.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

public class VehiclePenalty {

    @Expose
    @SerializedName("alert_type")
    public String alertType;

    @Expose
    @SerializedName("cost")
    public Double cost;

    @Expose
    @SerializedName("driver_id")
    public Integer driverId;

    @Expose
    @SerializedName("expiry_date")
    public String expiryDate;

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("note")
    public String note;

    @Expose
    @SerializedName("notification_date")
    public String notificationDate;

    @Expose
    @SerializedName("payed")
    public Boolean payed;

    @Expose
    @SerializedName("payed_at")
    public String payedAt;

    @Expose
    @SerializedName("penalty_code")
    public String penaltyCode;

    @Expose
    @SerializedName("phrase")
    public String phrase;

    @Expose
    @SerializedName("place")
    public String place;

    @Expose
    @SerializedName("taken_date")
    public String takenDate;

    @Expose
    @SerializedName("user_id")
    public Integer userId;

    @Expose
    @SerializedName("vehicle_id")
    public Integer vehicleId;

    @Expose
    @SerializedName("violation_code")
    public String violationCode;


    /**
     * Empty for null or zero, so a stored 0.0 shows as an empty field; 41.0 gives "41.0".
     */
    public String getCost() {
        return cost != null && cost != 0 ? String.valueOf(cost) : "";
    }

    public String getDescription() {
        // Unlike getCost, a zero cost still produces a label here; only null gives an empty
        // string.
        return cost != null ? AppController.getInstance().getString(R.string.text_cost_to_display) +
                MyUtil.getCost_toDisplay(cost.doubleValue()) : "";
    }

    public String getDriverId() {
        // Empty string when no driver is assigned, otherwise the id as text.
        return driverId != null ? String.valueOf(driverId) : "";
    }

    public String getTitle() {
        // The title is the text_take_in_date resource followed by takenDate as converted by
        // MyUtil.getDateFromString, and is empty when takenDate is null.
        return takenDate != null ? AppController.getInstance().getString(R.string.text_take_in_date) +
                MyUtil.getDateFromString(takenDate) :
                "";
    }
}
