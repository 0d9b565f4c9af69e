/*
 * Describes one service job on a vehicle: its cost, date, odometer reading kept as text, vendor,
 * the parts used and the checks performed as VehicleServiceCheck entries. The getters give empty
 * strings for missing values so form fields can be filled directly.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.model.user.Vendor;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class VehicleService {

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
    @SerializedName("is_vehicle_control")
    public Boolean isVehicleControl;

    @Expose
    @SerializedName("km")
    public String km;

    @Expose
    @SerializedName("note")
    public String note;

    @Expose
    @SerializedName("parts_num")
    public Integer partsNum;

    @Expose
    @SerializedName("phrase")
    public String phrase;

    @Expose
    @SerializedName("reference")
    public String reference;

    @Expose
    @SerializedName("user_id")
    public Integer userId;

    @Expose
    @SerializedName("vehicle_control_id")
    public Integer vehicleControlId;

    @Expose
    @SerializedName("vehicle_id")
    public Integer vehicleId;

    @Expose
    @SerializedName("vendor")
    public Vendor vendor;

    @Expose
    @SerializedName("vendor_id")
    public Integer vendorId;

    /**
     * Both lists start empty so that a response without these keys still gives iterable lists.
     */
    @Expose
    @SerializedName("vehicle_service_checks")
    public List<VehicleServiceCheck> vehicleServiceChecks = new ArrayList<>();

    @Expose
    @SerializedName("parts_list")
    public List<String> partsList = new ArrayList<>();


    public String getCost() {
        // Empty for null or zero cost; 95.0 gives "95.0".
        return cost != null && cost != 0 ? String.valueOf(cost) : "";
    }

    public String getCost_toDisplay() {
        return cost != null ? MyUtil.getCost_toDisplay(cost.doubleValue()) : "";
    }

    public String getPartsList() {
        // Uses the list's own toString, so ["Oil filter", "Brake pads"] shows as "[Oil filter,
        // Brake pads]" with brackets. A null or empty list gives "".
        return partsList != null && partsList.size() > 0 ? partsList.toString() : "";
    }

    public String getVendorId_toString() {
        return String.valueOf(vendorId);
    }

    public String getVendorName() {
        // Empty when the vendor object is absent, even if vendorId is set.
        return vendor != null ? vendor.getName() : "";
    }
}
