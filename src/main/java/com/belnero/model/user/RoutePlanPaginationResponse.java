/*
 * Wraps one page of RoutePlan results together with its pagination metadata, as read from the
 * "data" and "pagination" JSON keys.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.Pagination;

import java.util.ArrayList;

public class RoutePlanPaginationResponse {

    @SerializedName("data")
    @Expose
    public ArrayList<RoutePlan> data;
    @SerializedName("pagination")
    @Expose
    public Pagination pagination;

}
