/*
 * Wraps one page of vendors from a paginated response: the vendor list under "data" plus the
 * Pagination metadata that describes the page.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.Pagination;

import java.util.ArrayList;

public class VendorPaginationResponse {

    @SerializedName("pagination")
    @Expose
    public Pagination pagination;
    @SerializedName("data")
    @Expose
    public ArrayList<Vendor> data;

}
