/*
 * Ties a service job to one part, carrying both the part id and the nested VehicleServicePart
 * object.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleServiceCheck {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("vehicle_service_id")
    public Integer vehicleServiceId;

    @Expose
    @SerializedName("vehicle_service_part")
    public VehicleServicePart vehicleServicePart;

    @Expose
    @SerializedName("vehicle_service_part_id")
    public Integer vehicleServicePartId;


    public String getVehicleServicePartId() {
        // Empty string for a missing part id so it can fill a form field directly; 3 becomes "3".
        return vehicleServicePartId != null ? String.valueOf(vehicleServicePartId) : "";

    }
}
