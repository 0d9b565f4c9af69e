/*
 * Holds one sampled point of a trip: time, position, speed, address, km and sensor readings such
 * as temperature and battery level. id is typed Object, so Gson may produce either a String or a
 * number for it; getInt_toString turns either into text. getTemperature rounds the temperature
 * string to two decimals.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.math.RoundingMode;

/*
Class that represents the data of single trip detail
 */

public class TripDetailItem {

    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("latitude")
    @Expose
    public Double latitude;
    @SerializedName("longitude")
    @Expose
    public Double longitude;
    @SerializedName("speed")
    @Expose
    public Double speed;
    @SerializedName("string_address")
    @Expose
    public String string_address;
    @SerializedName("id_custom")
    @Expose
    public String id_custom;
    @SerializedName("id")
    @Expose
    public Object id;
    @SerializedName("position_type_i18n")
    @Expose
    public String position_type_i18n;
    @SerializedName("km")
    @Expose
    public String km;
    @SerializedName("ignition_phrase")
    @Expose
    public String ignition_phrase;
    @SerializedName("temperature")
    @Expose
    public String temperature;
    @SerializedName("battery_level")
    @Expose
    public String battery_level;

    public String getInt_toString() {
        if (id instanceof String) {
            return (String) id;
        }
        // With Gson's default handling, a JSON number decoded into Object arrives as a Double, so
        // an id of 42 comes back as "42.0"; a null id stays null.
        return id == null ? null : String.valueOf(id);
    }

    public String getTemperature() {
        if(temperature == null)
            return null;
        // Parses the text and rounds half-up to two places: "21.456" becomes "21.46" and "21"
        // becomes "21.00". Non-numeric text throws NumberFormatException.
        BigDecimal bigDecimalPrice = BigDecimal.valueOf(Double.parseDouble(temperature));
        bigDecimalPrice = bigDecimalPrice.setScale(2, RoundingMode.HALF_UP);
        return bigDecimalPrice.toString();
    }


}
