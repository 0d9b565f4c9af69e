/*
 * Gson-mapped vehicle record whose accessors turn raw JSON values into display text and flags. The
 * type string, defaulting to car through getType, picks both the map marker and the list drawable,
 * while condition and fuel feed case-insensitive boolean checks. The GPS fields become a LatLng
 * for map use. String resources and drawables come from the AppController singleton, so those
 * methods need the application instance to exist.
 */
package com.belnero.model.vehicle;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

import java.util.ArrayList;

public class Vehicle{
    /**
     * Initial values such as this empty string hold only when the JSON omits the key, so getters
     * still check for null.
     */
    @SerializedName("assignee_driver_id")
    @Expose
    public String assigneeDriverId = "";
    @SerializedName("vehicle_things")
    @Expose
    public VehicleThings vehicleThings;
    @SerializedName("model_brand_name")
    @Expose
    public String brandName;
    @SerializedName("chassis_number")
    @Expose
    public String chassisNumber;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("color")
    @Expose
    public String color;
    @SerializedName("color_i18n")
    @Expose
    public String colorI18n;
    @SerializedName("condition")
    @Expose
    public String condition;
    @SerializedName("condition_i18n")
    @Expose
    public String conditionI18n;
    @SerializedName("costs_expired_dates_num")
    @Expose
    public Integer costsExpiredDatedNum;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("current_km")
    @Expose
    public String currentKm = "";
    @SerializedName("expired_dates_num")
    @Expose
    public Integer expiredDatesNum;
    @SerializedName("first_registry")
    @Expose
    public String firstRegistry;
    @SerializedName("fuel")
    @Expose
    public String fuel;
    @SerializedName("fuel_type_i18n")
    @Expose
    public String fuelTypeI18n;
    @SerializedName("full_model_name")
    @Expose
    public String fullModelName;
    @SerializedName("gps_last_latitude")
    @Expose
    public Double gpsLastLatitude;
    @SerializedName("gps_last_longitude")
    @Expose
    public Double gpsLastLongitude;
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("is_adr")
    @Expose
    public Boolean isAdr;
    @SerializedName("main_expired_dates_num")
    @Expose
    public Integer mainExpiredDatedNum;
    @SerializedName("name")
    @Expose
    public String name = "";
    @SerializedName("vehicle_group_ids")
    @Expose
    public ArrayList<String> vehicle_group_ids = new ArrayList<>();
    @SerializedName("has_gps_enabled")
    @Expose
    public Boolean hasGpsEnabled = false;
    @SerializedName("model_model_name")
    @Expose
    public String modelName;
    @SerializedName("plate")
    @Expose
    public String plate="";
    @SerializedName("plate_internal")
    @Expose
    public String plateInternal="";
    @SerializedName("profile_image")
    @Expose
    public ProfileImage profileImage;
    @SerializedName("purchase_cost")
    @Expose
    public Double purchaseCost;
    @SerializedName("purchase_date")
    @Expose
    public String purchaseDate;
    @SerializedName("reminder_expired_dates_num")
    @Expose
    public Integer reminderExpiredDatedNum;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("type_i18n")
    @Expose
    public String typeI18n;
    @SerializedName("tyre_size_front")
    @Expose
    public String tyreSizeFront;
    @SerializedName("tyre_size_rear")
    @Expose
    public String tyreSizeRear;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("vehicle_model_id")
    @Expose
    public Integer vehicleModelId;
    @SerializedName("vehicle_special_type_i18n")
    @Expose
    public String vehicleSpecialTypeI18n;
    @SerializedName("vehicle_special_type_id")
    @Expose
    public Integer vehicleSpecialTypeId;

    /**
     * Neither of these type constants has a case in getIcon or getIconType, so both fall to the
     * default car images there.
     */
    public static final String VEHICLE_TYPE_IOT = "iot";
    public static final String VEHICLE_TYPE_EARTHMOVING = "earthmoving";

    /**
     * A missing condition shows the localized not-set text from resources instead of an empty
     * field.
     */
    public String getConditionI18n() {
        return conditionI18n == null ? AppController.getInstance().getString(R.string.text_not_setted) : conditionI18n;
    }

    public Integer getCostsExpiredDatedNum() {
        return costsExpiredDatedNum;
    }

    public String getCostsExpiredDatedNumString() {
        return String.valueOf(costsExpiredDatedNum);
    }

    /**
     * Joins the plate and the full model name with a separator, skipping a model that is null,
     * empty or the literal text null in any case. Example: plate AB123CD and model Fiat Panda give
     * AB123CD - Fiat Panda. A null plate with that model gives " - Fiat Panda", with the separator
     * still in front.
     */
    public String getDescription(){
        String descrizione ="";
        if(plate!=null)
            descrizione+=plate;
        if(fullModelName!=null && !fullModelName.isEmpty() && !fullModelName.equalsIgnoreCase("null"))
            descrizione+=" - " + fullModelName;
        return descrizione;
    }

    /**
     * Returns an empty string for a missing date, while getFirstRegistryArray returns null for the
     * same case, so callers of each must test for different empties.
     */
    public String getFirstRegistry() {
        if ( firstRegistry == null){
            return "";
        } else {
            return MyUtil.getDateFromString(firstRegistry);
        }
    }

    public String[] getFirstRegistryArray() {
        if ( firstRegistry == null){
            return null;
        } else {
            return MyUtil.getDateFromStringToArray(firstRegistry);
        }
    }

    public String getFuel() {
        // The fallback is the literal word fuel, not a localized string. isDiesel, isGas and isGpl
        // read the raw field, so this fallback never matches any of them.
        return fuel == null ? "fuel" : fuel;
    }

    public String getFullAddress(AppCompatActivity appCompatActivity) {
        return MyUtil.getFullAddressFromLocation(appCompatActivity, gpsLastLatitude, gpsLastLongitude);
    }

    /**
     * Picks a map marker bitmap from the type. The match is exact and case-sensitive, so Bus or an
     * unknown type such as iot gets the car marker through the default branch. getType never
     * returns null, which keeps this switch safe to enter. getIconType lists the same fifteen
     * keys, so a new type needs a case in both methods.
     */
    public BitmapDescriptor getIcon() {
        switch (getType()) {
            case "bus":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bus);

            case "minibus":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_minibus);

            case "bicycle":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bicycle);

            case "bike":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_bike);

            case "quad":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_quad);

            case "camper":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_camper);

            case "trailer":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_trailer);

            case "minicar":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_minicar);

            case "truck":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_truck);

            case "semi_trailer":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_semi_trailer);

            case "trailing_truck":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_trailing_truck);

            case "commercial":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_commercial);

            case "forklift":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_forklift);

            case "tractor_unit":
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_tractor_unit);

            case "car":
            default:
                return BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_car);
        }
    }

    /**
     * Same type-to-image mapping as getIcon, but it returns a Drawable loaded through
     * ContextCompat with the application context, for use outside the map.
     */
    public Drawable getIconType() {
        switch (getType()) {
            case "bus":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_bus);

            case "minibus":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_minibus);

            case "bicycle":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_bicycle);

            case "bike":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_bike);

            case "quad":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_quad);

            case "camper":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_camper);

            case "trailer":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_trailer);

            case "minicar":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_minicar);

            case "truck":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_truck);

            case "semi_trailer":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_semi_trailer);

            case "trailing_truck":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_trailing_truck);

            case "commercial":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_commercial);

            case "forklift":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_forklift);

            case "tractor_unit":
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_tractor_unit);

            case "car":
            default:
                return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_car);
        }
    }

    public String getId_toString() {
        return String.valueOf(id);
    }


    public Integer getMainExpiredDatedNum() {
        return mainExpiredDatedNum;
    }

    public String getMainExpiredDatedNumString() {
        return String.valueOf(mainExpiredDatedNum);
    }

    /**
     * Never returns null, so getNameAndPlate can concatenate onto it directly.
     */
    public String getName() {
        return name == null  ? "" : name;
    }

    /**
     * Appends the plate only when hasPlate is true. Example: name Van 1 with plate AB123CD gives
     * Van 1 - AB123CD, and an empty plate gives just Van 1.
     */
    public String getNameAndPlate(){
        String nameAndPlate = getName();
        if(hasPlate())
            nameAndPlate +=" - " + plate;
        return nameAndPlate;
    }

    public String getPlate() {
        return hasPlate() ? plate : "";
    }

    public String getPlateInternal() {
        return plateInternal == null ? "" : plateInternal;
    }

    /**
     * Needs both coordinates. If either is missing it returns null rather than a partial position,
     * so callers must check before placing a marker.
     */
    public LatLng getPosition(){
        if(gpsLastLatitude!=null && gpsLastLongitude!=null)
            return new LatLng(gpsLastLatitude, gpsLastLongitude);
        else
            return null;
    }

    public ProfileImage getProfileImage() {
        return profileImage;
    }

    /**
     * Formats with String.valueOf on the Double, so 1500.0 shows as 1500.0. Unlike
     * getCost_toDisplay in VehicleCost, it does no currency formatting.
     */
    public String getPurchaseCost_toDisplay() {
        return purchaseCost != null ? String.valueOf(purchaseCost) : "";
    }

    public String getPurchaseDate() {
        if ( purchaseDate == null){
            return "";
        } else {
            return MyUtil.getDateFromString(purchaseDate);
        }
    }

    /**
     * Same split as the first-registry pair: null when the date is absent, and otherwise whatever
     * MyUtil's array form returns.
     */
    public String[] getPurchaseDateArray() {
        if ( purchaseDate == null){
            return null;
        } else {
            return MyUtil.getDateFromStringToArray(purchaseDate);
        }
    }


    public Integer getReminderExpiredDatedNum() {
        return reminderExpiredDatedNum;
    }

    public String getReminderExpiredDatedNumString() {
        return String.valueOf(reminderExpiredDatedNum);
    }

    /**
     * Both icon methods switch on this value, and the default keeps a null type from reaching a
     * switch.
     */
    public String getType() {
        return type == null ? "car" : type;
    }

    public ArrayList<String> getVehicle_group_ids() {
        return vehicle_group_ids;
    }

    /**
     * Unboxes safely, so a JSON null is treated as GPS disabled.
     */
    public boolean hasGpsEnabled() {
        return hasGpsEnabled != null && hasGpsEnabled;
    }

    /**
     * Treats a null list and an empty list alike, since a JSON null can replace the initial empty
     * list.
     */
    public boolean hasGroups() {
        return vehicle_group_ids != null && vehicle_group_ids.size() > 0;
    }

    /**
     * Comparing to the empty string ignoring case is the same as an empty check, so a plate of
     * only spaces still counts as present.
     */
    public boolean hasPlate() {
        return plate != null && !plate.equalsIgnoreCase("");
    }

    /**
     * Goes through the getter so a null internal plate counts as absent instead of throwing.
     */
    public boolean hasPlateInternal() {
        return !getPlateInternal().isEmpty();
    }

    public boolean isDemolished() {
        return condition != null && condition.equalsIgnoreCase("demolished");
    }

    public boolean isDiesel() {
        return fuel != null ? fuel.equalsIgnoreCase("diesel") : false;
    }

    public boolean isGas() {
        return fuel != null ? fuel.equalsIgnoreCase("gas") : false;
    }

    public boolean isGpl() {
        return fuel != null ? fuel.equalsIgnoreCase("gpl") : false;
    }

    /**
     * True for any of the three conditions sold, demolished or stolen, each compared without
     * regard to case. Any other value, or a null condition, leaves the vehicle available.
     */
    public boolean isNotAvailable() {
        return isSold() || isDemolished() || isStolen();
    }

    public boolean isSold() {
        return condition != null && condition.equalsIgnoreCase("sold");
    }

    public boolean isStolen() {
        return condition != null && condition.equalsIgnoreCase("stolen");
    }

}
