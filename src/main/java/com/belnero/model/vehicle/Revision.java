/*
 * Holds a revision expiry date as a string, plus its alert type and display phrase; each is null
 * when its key is missing.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Revision {


    @SerializedName("expiry_date")
    @Expose
    public String expiryDate;
    @SerializedName("alert_type")
    @Expose
    public String alertType;
    @SerializedName("phrase")
    @Expose
    public String phrase;

}
