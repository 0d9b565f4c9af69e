/*
 * Holds one refuelling record as read from JSON through Gson, with each field bound to the key in
 * its @SerializedName, and turns those raw values into strings for forms and list rows. The plain
 * getters such as getCost, getKm and getLiters feed editable fields and give an empty string for
 * null or zero. The _toDisplay methods build localized labels by joining string resources from the
 * AppController singleton with MyUtil formatting. The fuelType string drives several choices: the
 * adblue, gas and gpl checks, the title label, and the per-kg or per-litre unit in the
 * description.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.user.Vendor;
import com.belnero.util.MyUtil;

public class VehicleFuel {

    @Expose
    @SerializedName("card_id")
    public Integer cardId;

    @Expose
    @SerializedName("cost")
    public Double cost;

    @Expose
    @SerializedName("created_from")
    public String createdFrom;

    @Expose
    @SerializedName("date")
    public String date;

    @Expose
    @SerializedName("fuel_cost")
    public Double fuelCost;

    @Expose
    @SerializedName("fuel_type")
    public String fuelType;

    /**
     * Starts false so getTitle_toDisplay can test it without a null check when the JSON carries no
     * "full" key.
     */
    @Expose
    @SerializedName("full")
    public Boolean full = false;
    @Expose
    @SerializedName("fuel_voucher")
    public Boolean fuel_voucher = false;

    @Expose
    @SerializedName("id")
    public Integer id;

    @Expose
    @SerializedName("km")
    public Double km;

    @Expose
    @SerializedName("liters")
    public Double liters;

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


    public String getCardId_toString() {
        // Gives an empty string rather than "null" when no card is set, and plain decimal text
        // otherwise, e.g. 7 gives "7".
        return cardId != null ? String.valueOf(cardId) : "";
    }

    public String getCost() {
        // Zero counts as unset, so 0.0 yields an empty field while 12.5 yields "12.5".
        return cost != null && cost != 0 ? String.valueOf(cost) : "";
    }

    public String getCost_toDisplay() {
        return AppController.getInstance().getString(R.string.text_cost_to_display)
                + MyUtil.getCost_toDisplay(cost);
    }

    public String getDescription_toDisplay() {

        // Default label for a missing reading; vehicles that MyUtil reports as IoT or earthmoving
        // are measured in work hours instead of kilometres.
        String kmString = AppController.getInstance().getString(R.string.text_km_not_inserted);
        if (MyUtil.isIotOrEarthmovingCurrentVehicleType()) {
            kmString = AppController.getInstance().getString(R.string.text_work_hours_not_inserted);
        }
        String carb = MyUtil.getFuelType(fuelType);

        // With a reading, the label switches to the "at" resource plus the formatted number and
        // keeps the same hours-or-km choice. For example, km 1500 on a car gives the text_at_km
        // resource followed by MyUtil.formattaNumero(1500).
        if (km != null) {

            if (MyUtil.isIotOrEarthmovingCurrentVehicleType()) {
                kmString = AppController.getInstance().getString(R.string.text_at_work_hours) + MyUtil.formattaNumero(km);
            } else {
                kmString = AppController.getInstance().getString(R.string.text_at_km) + MyUtil.formattaNumero(km);
            }
        }


        if (fuelCost != null) {

            // Gas is priced per kilogram and every other type per litre. The match ignores case,
            // so fuelCost 1.8 with type "GAS" appends " 1.8 €/kg".
            if (fuelType != null && fuelType.equalsIgnoreCase("gas")) {
                carb += " " + fuelCost + " €/kg";
            } else {
                carb += " " + fuelCost + " €/lt";
            }
        }

        return kmString + " - " + carb;
    }

    public String getFuelCost() {
        return fuelCost != null && fuelCost != 0 ? String.valueOf(fuelCost) : "";
    }

    public String getKm() {
        return km != null && km != 0 ? String.valueOf(km) : "";
    }

    public String getLiters() {
        return liters != null && liters != 0 ? String.valueOf(liters) : "";
    }

    public String getTitle_toDisplay() {

        String dateString = MyUtil.formattaData(date);

        String fuelTypeString;
        // AdBlue gets a fixed label instead of going through MyUtil.getFuelType; a full tank puts
        // the text_full resource directly before the type text.
        if(isAdBlue()) {
            fuelTypeString = "AdBlue";
        }
        else {
            fuelTypeString = MyUtil.getFuelType(fuelType);
        }
        return dateString + " - " + (full ? AppController.getInstance().getString(R.string.text_full) + fuelTypeString : fuelTypeString);
    }

    public String getVendorId_toString() {
        return String.valueOf(vendorId);
    }

    public String getVendorName() {
        return vendor != null ? vendor.getName() : "";
    }

    /**
     * This check and the gas and gpl checks compare case-insensitively and return false when
     * fuelType is null.
     */
    public boolean isAdBlue() {
        if (fuelType != null)

            return fuelType.equalsIgnoreCase("adblue");
        return false;
    }

    public boolean isGas() {
        if (fuelType != null)

            return fuelType.equalsIgnoreCase("gas");
        return false;
    }

    public boolean isGpl() {
        if (fuelType != null)

            return fuelType.equalsIgnoreCase("gpl");
        return false;
    }

    @Override
    public String toString() {
        return date + " " + cost + " " + liters + " " + fuelType;
    }
}
