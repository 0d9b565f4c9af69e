/*
 * One page of pickup requests as the server sends it, with the list under data and its paging
 * details under pagination.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.Pagination;

import java.util.ArrayList;

public class PickupRequestPaginationResponse {

    @SerializedName("data")
    @Expose
    public ArrayList<PickupRequest> data = null;
    @SerializedName("pagination")
    @Expose
    public Pagination pagination;

}
