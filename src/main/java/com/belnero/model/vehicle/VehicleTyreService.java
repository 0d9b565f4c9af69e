/*
 * Holds one tyre service job with its cost, date, odometer text, position, season, replacement and
 * vendor, along with phrases built by the server. Getters return empty strings for missing values,
 * and getPhraseWithoutDateWithoutCost puts a formatted date in front of the server phrase.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.user.Vendor;
import com.belnero.util.MyUtil;

public class VehicleTyreService {

    @Expose
    @SerializedName("cost")
    public Double cost;

    @Expose
    @SerializedName("date")
    public String date;

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("km")
    public String km;

    @Expose
    @SerializedName("note")
    public String note;

    @Expose
    @SerializedName("phrase")
    public String phrase;

    @Expose
    @SerializedName("phrase_without_date_without_cost")
    public String phraseWithoutDateWithoutCost;

    @Expose
    @SerializedName("position")
    public String position;

    @Expose
    @SerializedName("replacement")
    public String replacement;

    @Expose
    @SerializedName("season")
    public String season;

    @Expose
    @SerializedName("user_id")
    public Integer userId;

    @Expose
    @SerializedName("vehicle_id")
    public Integer vehicleId;

    @Expose
    @SerializedName("vendor")
    public Vendor vendor;

    @Expose
    @SerializedName("vendor_id")
    public Integer vendorId;

    public String getCost() {
        // Empty for null or zero cost.
        return cost != null && cost != 0 ? String.valueOf(cost) : "";
    }

    public String getCost_toDisplay() {
        return cost != null ? MyUtil.getCost_toDisplay(cost.doubleValue()) : "";
    }

    public String getPhraseWithoutDateWithoutCost() {
        // Puts the date from MyUtil.getDateFromString_aaaaMMgg and a space in front of the server
        // phrase. Without a date it returns "" even when the phrase is set.
        return date != null ? MyUtil.getDateFromString_aaaaMMgg(date).concat(" ").concat(phraseWithoutDateWithoutCost) : "";
    }

    public String getVendorId_toString() {
        return String.valueOf(vendorId);
    }

    public String getVendorName() {
        // Empty when no vendor object came with the record.
        return vendor != null ? vendor.getName() : "";
    }
}
