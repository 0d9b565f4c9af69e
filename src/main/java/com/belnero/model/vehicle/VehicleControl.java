package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.Document;
import com.belnero.model.user.Vendor;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson-mapped vehicle control or service entry with cost, date, odometer text, parts, vendor,
 * attached documents and service checks. The list fields start empty so they hold a list when
 * their keys are absent, and getPartsList still checks for null. The getters turn the raw values
 * into display strings. The alert code becomes localized text, a zero or null cost becomes blank,
 * and a missing vendor becomes an empty name.
 */
public class VehicleControl {
    @SerializedName("alert")
    @Expose
    public String alert;
    @SerializedName("alert_type")
    @Expose
    public String alertType;
    @SerializedName("cost")
    @Expose
    public Integer cost;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("documents")
    @Expose
    public List<Document> documents = new ArrayList<Document>();
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("is_vehicle_control")
    @Expose
    public Boolean isVehicleControl;
    @SerializedName("km")
    @Expose
    public String km;
    @SerializedName("note")
    @Expose
    public String note;
    @SerializedName("parts_list")
    @Expose
    public List<String> partsList = new ArrayList<>();
    @SerializedName("parts_num")
    @Expose
    public Integer partsNum;
    @SerializedName("phrase")
    @Expose
    public String phrase;
    @SerializedName("reference")
    @Expose
    public String reference;

    @SerializedName("user_id")
    @Expose
    public Integer userId;

    @SerializedName("vehicle_control_id")
    @Expose
    public Integer vehicleControlId;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;

    @SerializedName("vehicle_service_checks")
    @Expose
    public List<VehicleServiceCheck> vehicleServiceChecks = new ArrayList<>();
    @SerializedName("vendor")
    @Expose
    public Vendor vendor;
    @SerializedName("vendor_id")
    @Expose
    public Integer vendorId;

    /**
     * Only the codes E and W produce text, each from its own string resource. Any other code
     * leaves the initial empty string, since the switch has no default.
     */
    public String getAlert_toDisplay(){
        String mex = "";
        switch(alert){
            case "E":
                mex = AppController.getInstance().getString(R.string.text_expired_m);
                break;
            case "W":
                mex = AppController.getInstance().getString(R.string.text_expiring);
                break;
        }

        return mex;
    }

    /**
     * A cost of zero and a missing cost both display as empty. Example: 150 gives 150 and 0 gives
     * an empty string.
     */
    public String getCost() {
        return ( cost != null && cost != 0) ? String.valueOf(cost) : "";
    }

    /**
     * Uses List.toString, so the parts brake pads and filter render as [brake pads, filter],
     * brackets included. A null or empty list gives an empty string.
     */
    public String getPartsList() {
        if ( this.partsList != null && this.partsList.size() > 0) {
            return this.partsList.toString();
        } else {
            return "";
        }
    }

    public String getVendorId_toString() {
        return String.valueOf(vendorId);
    }

    public String getVendorName() {
        return vendor != null ? vendor.getName() : "";
    }
}
