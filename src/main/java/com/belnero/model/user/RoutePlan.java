/*
 * Describes a route plan with its stops, its ZTL flag and the vehicle ids enabled for it, mapped
 * from JSON by Gson annotations. Getters replace a missing name, description or item list with
 * empty values. viewZtlAlert checks the session's current vehicle against the enabled ids.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.SessionManager;

import java.util.ArrayList;
import java.util.HashSet;

public class RoutePlan {

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("has_ztl")
    public Boolean hasZtl;

    @Expose
    @SerializedName("enabled_vehicle_ids")
    public ArrayList<String> enabledVehicleIds = new ArrayList<>();

    @Expose
    @SerializedName("route_plan_items")
    public ArrayList<RoutePlanItem> routePlanItems = new ArrayList<>();

    @Expose
    @SerializedName("route_plan_items_count")
    public Integer routePlanItemsCount;

    @Expose
    @SerializedName("paused")
    public Boolean paused;


    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getId_toString() {
        // String.valueOf on a null id gives the text null.
        return String.valueOf(id);
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public ArrayList<RoutePlanItem> getRoutePlanItems() {
        // A null or empty list yields a fresh empty list, so items added to that result are not
        // stored on the plan.
        return routePlanItems != null && routePlanItems.size() > 0 ? routePlanItems : new ArrayList<>();
    }

    public String getRoutePlanItemsCount_toDisplay(){
        // Uses the server's routePlanItemsCount, not the size of routePlanItems: a count of 3
        // fills the stops string with 3, while null or 0 shows the empty text.
        return hasRoutePlanItems() ? AppController.getInstance().getApplicationContext().getString(R.string.stops, String.valueOf(routePlanItemsCount))
                : AppController.getInstance().getApplicationContext().getString(R.string.empty_stops);
    }

    public boolean hasRoutePlanItems() {
        return routePlanItemsCount != null && routePlanItemsCount > 0;
    }

    public boolean hasZtl(){
        return hasZtl != null ? hasZtl : false;
    }

    public boolean viewZtlAlert(){
        // Reads the current vehicle from a new SessionManager on each call. Returns true only when
        // the plan has ZTL and that vehicle's id string is not in enabledVehicleIds.
        return hasZtl() && !isVehicleEnabled(new SessionManager(AppController.getInstance()).getCurrentVehicle().getId_toString());
    }

    private boolean isVehicleEnabled(String vehicleId){
        if(enabledVehicleIds == null)
            return false;
        HashSet<String> vehicleIds = new HashSet<>(enabledVehicleIds);
        return vehicleIds.contains(vehicleId);
    }
}
