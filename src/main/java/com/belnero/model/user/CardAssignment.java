/*
 * Maps one card assignment record linking a card to a driver and vehicle over a date span, with
 * getters that turn ids into text and build a title and a date-range description.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.util.MyUtil;

public class CardAssignment {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("card_id")
    @Expose
    public Integer cardId;
    @SerializedName("driver_id")
    @Expose
    public Integer driverId;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;
    @SerializedName("date_start")
    @Expose
    public String dateStart;
    @SerializedName("date_end")
    @Expose
    public String dateEnd;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("phrase")
    @Expose
    public String phrase;

    /**
     * String.valueOf on a null Integer gives the text "null", not null; the driver and vehicle
     * getters behave the same way.
     */
    public String getCardId() {
        return String.valueOf(cardId);
    }

    /**
     * Start and end are appended independently: with only an end date the result begins with " -
     * ", and with neither it is empty.
     */
    public String getDescription() {
        String tmp = "";
        if (dateStart != null)
            tmp = tmp + MyUtil.getDateFromString_aaaaMMgg(dateStart);
        if (dateEnd != null)
            tmp = tmp + " - " + MyUtil.getDateFromString_aaaaMMgg(dateEnd);
        return tmp;
    }

    public String getDriverId() {
        return String.valueOf(driverId);
    }

    public String getTitle() {
        if (phrase == null)
            return "";
        else
            return phrase;
    }

    public String getVehicleId() {
        return String.valueOf(vehicleId);
    }
}
