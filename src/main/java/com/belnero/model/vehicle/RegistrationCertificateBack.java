/*
 * Holds the URL of the back image of the registration certificate, read from the "url" key.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationCertificateBack {


    @SerializedName("url")
    @Expose
    public String url;

}
