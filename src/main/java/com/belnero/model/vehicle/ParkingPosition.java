/*
 * Holds a vehicle's parking record with its coordinates and time, and provides the time of day for
 * display and a LatLng for the map.
 */
package com.belnero.model.vehicle;

import android.text.format.DateFormat;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ParkingPosition {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("latitude")
    @Expose
    public Double latitude;
    @SerializedName("longitude")
    @Expose
    public Double longitude;
    @SerializedName("parking_time")
    @Expose
    public String parkingTime;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("created_at")
    @Expose
    public String createdAt;

    public String getDate_toDisplay() {

        try {
            if( parkingTime != null) {
                // The pattern expects a timestamp with a 'T' separator, milliseconds and a numeric
                // zone offset such as +0100; any parse failure is caught below and the method
                // returns "".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'kk:mm:ss.SSSZ", Locale.ITALY);
                Date date = sdf.parse(parkingTime);

                // Only hours and minutes are kept from the parsed Date.
                return String.valueOf(DateFormat.format("kk:mm", date));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public LatLng getPoint(){
        // Returns null unless both coordinates exist, so callers must check the result before
        // placing a marker.
        if(latitude != null && longitude != null )
            return new LatLng(latitude, longitude);
        else
            return null;
    }
}
