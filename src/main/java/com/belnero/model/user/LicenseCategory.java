package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Category of a licence, embedded in the licence records.
 */
public class LicenseCategory {

    @SerializedName("name")
    @Expose
    public String name;

}
