/*
 * Wraps one page of trip detail points under "data", together with the Pagination metadata for
 * fetching further pages.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.Pagination;

import java.util.List;

public class TripDetails {



    @SerializedName("data")
    @Expose
    public List<TripDetailItem> data;
    @SerializedName("pagination")
    @Expose
    public Pagination pagination;


}
