package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Category of a vendor, embedded in the vendor record.
 */
public class VendorCategory {

    @SerializedName("name")
    @Expose
    public String name;

}
