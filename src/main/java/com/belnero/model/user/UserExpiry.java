/*
 * Maps one dated expiry item of the user, tied to an expiry type, and gives display strings for
 * its date and type id. A null date or a null type id gives "", so views show nothing instead of
 * the text "null".
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.ExpiryType;
import com.belnero.util.MyUtil;

public class UserExpiry {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("expiry_type_id")
    @Expose
    public Integer expiryTypeId;
    @SerializedName("note")
    @Expose
    public String note;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("alert")
    @Expose
    public String alert;
    @SerializedName("done")
    @Expose
    public Object done;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("expiry_type")
    @Expose
    public ExpiryType expiryType;

    public String getDate_toDisplay() {
        return date != null ? MyUtil.formattaDataSemplice(date) : "";
    }

    public String getExpiryTypeId() {
        return expiryTypeId != null ? String.valueOf(expiryTypeId) : "";
    }

}
