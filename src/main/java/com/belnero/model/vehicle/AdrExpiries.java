/*
 * Holds ADR expiry counters (expiring, expired and alert totals) together with an alert type and a
 * ready-made phrase. Each field stays null when its key is missing from the JSON.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdrExpiries {


    @SerializedName("expiring_num")
    @Expose
    public Integer expiringNum;
    @SerializedName("expired_num")
    @Expose
    public Integer expiredNum;
    @SerializedName("alert_num")
    @Expose
    public Integer alertNum;
    @SerializedName("alert_type")
    @Expose
    public String alertType;
    @SerializedName("phrase")
    @Expose
    public String phrase;

}
