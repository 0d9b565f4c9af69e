/*
 * Holds one revision entry with its cost and date and formats them for display. Its phrase comes
 * from a fixed string resource, not from the record.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

public class VehicleRevision {

    @Expose
    @SerializedName("cost")
    public Double cost;

    @Expose
    @SerializedName("created_at")
    public String createdAt;

    @Expose
    @SerializedName("date")
    public String date;

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("updated_at")
    public String updatedAt;

    @Expose
    @SerializedName("user_id")
    public Integer userId;

    @Expose
    @SerializedName("vehicle_id")
    public Integer vehicleId;


    public String getCost() {
        // Null and zero both map to "", so a zero-cost revision shows an empty cost field.
        return cost != null && cost != 0 ? String.valueOf(cost) : "";
    }

    public String getCost_toDisplay() {
        // Zero is still formatted here; only a missing cost gives "".
        return cost != null ? MyUtil.getCost_toDisplay(cost.doubleValue()) : "";
    }

    public String getDate_toDisplay() {
        return date != null ? MyUtil.formattaDataSemplice(date) : "";
    }

    public String getPhrase() {
        // Same text for every instance, independent of any field.
        return AppController.getInstance().getString(R.string.text_revision_phrase);
    }
}
