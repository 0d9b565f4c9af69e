/*
 * Gson-mapped cost entry for a vehicle, with amount, cost type, date, note, phrase and vendor. It
 * offers two cost renderings. getCost gives raw Double text and hides zero, while
 * getCost_toDisplay uses MyUtil's formatting and hides only a missing cost.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.user.Vendor;
import com.belnero.util.MyUtil;

public class VehicleCost{
    @SerializedName("cost")
    @Expose
    public Double cost;
    @SerializedName("cost_type")
    @Expose
    public CostType costType;
    @SerializedName("cost_type_id")
    @Expose
    public Integer costTypeId;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("note")
    @Expose
    public String note;
    @SerializedName("phrase")
    @Expose
    public String phrase;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;

    @SerializedName("vendor_id")
    @Expose
    public Integer vendorId;
    @SerializedName("vendor")
    @Expose
    public Vendor vendor;

    /**
     * The Double is unboxed and compared to zero numerically, so 0.0 gives an empty string. Other
     * values keep Double text, so 12 shows as 12.0.
     */
    public String getCost() {
        return ( cost != null && cost != 0) ? String.valueOf(cost) : "";
    }

    /**
     * Unlike getCost, a zero amount still reaches MyUtil here and is shown. Only null becomes
     * empty.
     */
    public String getCost_toDisplay(){
        return cost != null ? MyUtil.getCost_toDisplay(cost) : "";
    }

    public String getVendorId_toString() {
        return String.valueOf(vendorId);
    }

    public String getVendorName() {
        return vendor != null ? vendor.getName() : "";
    }
}
