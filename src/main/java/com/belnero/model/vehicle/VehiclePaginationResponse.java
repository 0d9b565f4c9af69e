/*
 * Wraps one page of vehicles from a list response together with the Pagination data that places
 * that page.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.Pagination;

import java.util.ArrayList;

public class VehiclePaginationResponse {
    @Expose
    @SerializedName("data")
    public ArrayList<Vehicle> data;

    @Expose
    @SerializedName("pagination")
    public Pagination pagination;
}
