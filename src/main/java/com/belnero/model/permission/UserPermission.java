/*
 * Holds string identifiers for user-side models such as alerts, cards, drivers, GPS data and
 * reservations, as static fields of a class with no methods. Callers compare these values as plain
 * strings, so two constants with equal text match the same entries.
 */
package com.belnero.model.permission;

public class UserPermission {
    public static String ALERT = "Alert";
    public static String CARD = "Card";
    public static String CARD_ASSIGNMENT = "CardAssignment";
    public static String CISTERN = "Cistern";
    public static String CISTERN_FUEL = "CisternFuel";
    public static String DOCUMENT = "Document";
    public static String DRIVER = "Driver";
    public static String DRIVER_MESSAGE = "DriverMessage";
    public static String EMAIL_RESET = "EmailReset";
    public static String GPS_POSITION = "GpsPosition";
    public static String GPS_TRIP = "GpsTrip";
    public static String INSPECTION_SHEET = "InspectionSheet";
    public static String PROFESSIONAL_LICENSE = "ProfessionalLicense";
    public static String PURCHASE = "Purchase";
    /**
     * Same text as VehiclePermission.VEHICLE_ADR_BAG, so a string comparison cannot tell the two
     * apart.
     */
    public static String ADR_BAG = "AdrBag";
    public static String ROUTE_PLAN = "RoutePlan";
    public static String USER_EXPIRY = "UserExpiry";
    public static String VENDOR = "Vendor";
    public static String RESERVATION = "Reservation";
    public static String GPS_GT_POSITION = "GtGpsPosition";
    public static String PICKUP_REQUEST = "PickupRequest";
    public static String USER_LICENSE = "UserLicense";
}
