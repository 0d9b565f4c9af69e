/*
 * Holds string identifiers for vehicle-related models, from costs and taxes to tyre service and
 * parking position, as static fields of a class with no methods. Several values drop the Vehicle
 * prefix their field names carry; for example, VEHICLE_TYRE_SERVICE is "TyreService".
 */
package com.belnero.model.permission;

public class VehiclePermission {
    public static String VEHICLE = "Vehicle";
    public static String VEHICLE_COST = "VehicleCost";
    public static String VEHICLE_EXPIRY = "VehicleExpiry";
    public static String VEHICLE_FUEL = "VehicleFuel";
    public static String VEHICLE_INSURANCE = "VehicleInsurance";
    public static String VEHICLE_KM = "VehicleKm";
    public static String VEHICLE_NOTE = "VehicleNote";
    public static String VEHICLE_PENALTY = "VehiclePenalty";
    public static String VEHICLE_REVISION = "VehicleRevision";
    public static String VEHICLE_SERVICE = "VehicleService";
    public static String VEHICLE_TAX = "VehicleTax";
    public static String VEHICLE_TYRE_SERVICE = "TyreService";
    /**
     * Equal to UserPermission.ADR_BAG; both name the same string.
     */
    public static String VEHICLE_ADR_BAG = "AdrBag";
    public static String VEHICLE_ADR_EXPIRY = "AdrExpiry";
    public static String VEHICLE_CONTROL = "VehicleControl";
    public static String VEHICLE_PROPERTY = "VehicleProperty";
    public static String VEHICLE_SERVICE_REMINDER = "ServiceReminder";
    public static String VEHICLE_PARKING_POSITION = "ParkingPosition";
}
