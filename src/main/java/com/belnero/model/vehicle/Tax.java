/*
 * Holds a tax expiry with its alert type and phrase; expiryDate is typed Object, so its runtime
 * type depends on the JSON value.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tax {


    @SerializedName("expiry_date")
    @Expose
    public Object expiryDate;
    @SerializedName("alert_type")
    @Expose
    public String alertType;
    @SerializedName("phrase")
    @Expose
    public String phrase;

}
