/*
 * Holds one page of key-value items from a paginated JSON response, read from the data key,
 * together with the metadata under the pagination key.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.Pagination;
import com.belnero.model.vehicle.KeyValue;

import java.util.ArrayList;

public class NfcKeyPaginationResponse {
    @SerializedName("data")
    @Expose
    public ArrayList<KeyValue> data;
    @SerializedName("pagination")
    @Expose
    public Pagination pagination;
}
