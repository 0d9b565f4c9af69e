/*
 * Summary of expiries carrying expired and expiring counts, an alert type, an expiry date string
 * and a phrase, read by Gson with no logic.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleExpiry{
    @SerializedName("alert_type")
    @Expose
    public String alertType;
    @SerializedName("expired_num")
    @Expose
    public Integer expiredNum;
    @SerializedName("expiring_num")
    @Expose
    public Integer expiringNum;
    @SerializedName("expiry_date")
    @Expose
    public String expiryDate;
    @SerializedName("phrase")
    @Expose
    public String phrase;
}
