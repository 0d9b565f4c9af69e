/*
 * Maps one GPS fix of a vehicle, with coordinates, time, address parts, speed, ignition state,
 * position type and temperature, and serves it as a map cluster item. getPosition, getTitle and
 * getSnippet satisfy the ClusterItem interface of the Maps clustering library, and getIcon
 * supplies a marker image from the linked vehicle. Coordinates are nullable Doubles, so
 * hasPosition guards getPosition. The address text is resolved on demand from the coordinates
 * through MyUtil, using an activity passed in.
 */
package com.belnero.model.user;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;
import com.belnero.R;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyUtil;

public class GpsPosition implements ClusterItem {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;
    @SerializedName("latitude")
    @Expose
    public Double latitude;
    @SerializedName("longitude")
    @Expose
    public Double longitude;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("street")
    @Expose
    public String street;
    @SerializedName("house_number")
    @Expose
    public String houseNumber;
    @SerializedName("zip")
    @Expose
    public String zip;
    @SerializedName("statale")
    @Expose
    public String statale;
    @SerializedName("string_address")
    @Expose
    public String stringAddress;
    @SerializedName("speed")
    @Expose
    public Integer speed;
    @SerializedName("key_on")
    @Expose
    public Boolean keyOn;
    @SerializedName("position_type")
    @Expose
    public Integer positionType;
    @SerializedName("position_type_i18n")
    @Expose
    public String positionTypeI18n;
    @SerializedName("temperature")
    @Expose
    public Double temperature;
    @SerializedName("vehicle")
    @Expose
    public Vehicle vehicle;
    @SerializedName("vehicle_has_gps_temperature_enabled")
    @Expose
    public Boolean vehicleHasGpsTemperatureEnabled;

    public String getDateAndTime_toDisplay() {
        if (date != null)
            return MyUtil.getDateAndTime_toDisplay(date);
        else
            return "";
    }

    /**
     * Passes the raw coordinates along without the hasPosition check.
     */
    public String getFullAddress(AppCompatActivity activity) {
        return MyUtil.getFullAddressFromLocation(activity, latitude, longitude);
    }

    /**
     * Delegates to the vehicle's own icon; without a linked vehicle a generic car drawable is
     * used.
     */
    public BitmapDescriptor getIcon() {
        if (vehicle != null)
            return vehicle.getIcon();
        else
            return BitmapDescriptorFactory.fromResource(R.drawable.ic_car);
    }

    /**
     * Returns null when either coordinate is missing, since LatLng needs two primitive doubles and
     * unboxing a null Double would throw NullPointerException.
     */
    @Override
    public LatLng getPosition() {
        if (hasPosition())
            return new LatLng(latitude, longitude);
        else
            return null;
    }

    public String getPositionTypeI18n() {
        if(positionTypeI18n != null)
            return positionTypeI18n;
        else
            return "";
    }

    @Override
    public String getSnippet() {
        return vehicle != null ? vehicle.getNameAndPlate() : "";
    }

    /**
     * Title and snippet both show the vehicle name and plate, or "" when no vehicle is linked.
     */
    @Override
    public String getTitle() {
        return vehicle != null ? vehicle.getNameAndPlate() : "";
    }

    public boolean hasPosition() {
        if (latitude != null && longitude != null)
            return true;
        return false;
    }

    @Override
    public String toString() {
        // Reports latitude and longitude under gpsLast labels and omits speed, key state and
        // temperature.
        return "GpsPosition{" +
                "id=" + id +
                ", userId=" + userId +
                ", vehicleId=" + vehicleId +
                ", gpsLastLatitude=" + latitude +
                ", gpsLastLongitude=" + longitude +
                ", date='" + date + '\'' +
                ", street='" + street + '\'' +
                ", houseNumber='" + houseNumber + '\'' +
                ", zip='" + zip + '\'' +
                ", vehicle=" + vehicle +
                '}';
    }

}
