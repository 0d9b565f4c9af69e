/*
 * Collects, from one JSON object, a single item of each vehicle-related kind under its own key. It
 * holds no logic, so callers must check each field for null when its key is missing.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VehicleThings {

    @Expose
    @SerializedName("adr_expiries")
    public AdrExpiries adrExpiries;

    @Expose
    @SerializedName("insurance")
    public Insurance insurance;

    @Expose
    @SerializedName("revision")
    public Revision revision;

    /**
     * The "service_reminder" and "vehicle_control" keys are both read into VehicleControl objects.
     */
    @Expose
    @SerializedName("service_reminder")
    public VehicleControl serviceReminder;

    @Expose
    @SerializedName("tax")
    public Tax tax;

    @Expose
    @SerializedName("tyre_service")
    public TyreService tyreService;

    @Expose
    @SerializedName("vehicle_control")
    public VehicleControl vehicleControl;

    @Expose
    @SerializedName("vehicle_cost")
    public VehicleCost vehicleCost;

    @Expose
    @SerializedName("vehicle_expiry")
    public VehicleExpiry vehicleExpiry;

    @Expose
    @SerializedName("vehicle_penalty")
    public VehiclePenalty vehiclePenalty;

    @Expose
    @SerializedName("vehicle_service")
    public VehicleService vehicleService;

    /**
     * The "vehicle_service_control" key uses the same TyreService type as "tyre_service".
     */
    @Expose
    @SerializedName("vehicle_service_control")
    public TyreService vehicleServiceControl;
}
