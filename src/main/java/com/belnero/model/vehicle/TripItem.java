/*
 * Plain data holder for one trip, filled by Gson from the JSON keys named in each annotation. It
 * has no methods and no defaults, so every field stays null when its key is missing from the JSON.
 * It records the trip's start and end as date string, address, coordinates, odometer text and a
 * number, along with distance, drive time, speeds, driver and notes.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripItem {

    @SerializedName("average_speed_in_kmh")
    @Expose
    public Double averageSpeedInKmh;

    @SerializedName("code")
    @Expose
    public String code;

    /**
     * Distance is an integer in metres, while the odometer readings in startKm and endKm are kept
     * as strings, so nothing here converts between them.
     */
    @SerializedName("distance_mt")
    @Expose
    public Integer distanceMt;

    @SerializedName("drive_time_formatted_duration")
    @Expose
    public String driveTimeFormattedDuration;

    /**
     * Raw drive time in seconds; driveTimeFormattedDuration carries a ready-made text for the same
     * span, and neither is derived from the other.
     */
    @SerializedName("drive_time_sec")
    @Expose
    public Integer driveTimeSec;

    @SerializedName("driver_code")
    @Expose
    public String driverCode;

    @SerializedName("driver_fullname")
    @Expose
    public String driverFullname;

    @SerializedName("end_address")
    @Expose
    public String endAddress;

    @SerializedName("end_date")
    @Expose
    public String endDate;

    @SerializedName("end_km")
    @Expose
    public String endKm;

    @SerializedName("end_lat")
    @Expose
    public Double endLat;

    @SerializedName("end_lon")
    @Expose
    public Double endLon;

    @SerializedName("end_number")
    @Expose
    public Integer endNumber;

    @SerializedName("id")
    @Expose
    public String id;

    @SerializedName("speed_max")
    @Expose
    public Double speedMax;

    /**
     * The JSON carries this key separately from average_speed_in_kmh; the class fills each from
     * its own key and computes neither.
     */
    @SerializedName("speed_avg")
    @Expose
    public Double speedAvg;

    @SerializedName("start_address")
    @Expose
    public String startAddress;

    @SerializedName("start_date")
    @Expose
    public String startDate;

    @SerializedName("start_km")
    @Expose
    public String startKm;

    @SerializedName("start_lat")
    @Expose
    public Double startLat;

    @SerializedName("start_lon")
    @Expose
    public Double startLon;

    @SerializedName("start_number")
    @Expose
    public Integer startNumber;

    @SerializedName("trip_notes")
    @Expose
    public String tripNotes;

    @SerializedName("trip_type")
    @Expose
    public String tripType;

    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;
}
