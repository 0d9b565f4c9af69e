package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The address that lat_lng_resolver finds for a position.
 */
public class TripAddress {

    @SerializedName("address")
    @Expose
    public String address;

    public String getAddress() {
        return address;
    }
}
