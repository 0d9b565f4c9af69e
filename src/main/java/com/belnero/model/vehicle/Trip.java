/*
 * Wraps one page of trips: the TripItem list under "data" plus the Pagination metadata for that
 * page.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.Pagination;

import java.util.List;

public class Trip {



    @SerializedName("pagination")
    @Expose
    public Pagination pagination;
    @SerializedName("data")
    @Expose
    public List<TripItem> data;


}
