/*
 * Holds a free-text note for a vehicle as bound by Gson, with a getter that hands out its creation
 * time already formatted.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.util.MyUtil;

public class VehicleNote {

    @Expose
    @SerializedName("created_at")
    public String createdAt;

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("text")
    public String text;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("updated_at")
    public String updatedAt;

    @Expose
    @SerializedName("user_id")
    public Integer userId;

    @Expose
    @SerializedName("vehicle_id")
    public Integer vehicleId;


    /**
     * Returns MyUtil.formattaDataOra applied to createdAt rather than the stored string, so code
     * that needs the raw value must read the field directly.
     */
    public String getCreatedAt() {
        return MyUtil.formattaDataOra(createdAt);
    }
}
