/*
 * A service part with its id, name and the vehicle type it applies to; both strings default to
 * empty.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleServicePart {
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("name")
    public String name = "";
    @Expose
    @SerializedName("vehicle_type")
    public String vehicleType = "";

    public String getId_toString() {
        // Decimal text of the id, e.g. 12 gives "12".
        return String.valueOf(id);
    }
}
