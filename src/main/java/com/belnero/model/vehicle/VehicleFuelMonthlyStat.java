/*
 * Groups the refuellings of one month with their count and total cost, and formats a title and a
 * summary line for a monthly history list.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

import java.util.ArrayList;

public class VehicleFuelMonthlyStat {

    @Expose
    @SerializedName("month")
    public String month;

    @Expose
    @SerializedName("month_count")
    public Integer monthCount;

    @Expose
    @SerializedName("month_sum")
    public Double monthSum;

    @Expose
    @SerializedName("vehicle_fuels")
    public ArrayList<VehicleFuel> vehicleFuels = new ArrayList<>();


    public String getDescription_toDisplay() {

        String string_refilling = AppController.getInstance().getString(R.string.text_refilling);

        // Only a count of exactly one keeps the singular word; 0 or 2 picks the plural resource.
        if (monthCount > 1 || monthCount == 0) {
            string_refilling = AppController.getInstance().getString(R.string.text_refillings);
        }

        return AppController.getInstance().getString(R.string.text_cost_amount) + MyUtil.getCost_toDisplay(monthSum) + " (" + monthCount + " " + string_refilling + ")";
    }

    public String getTitle_toDisplay() {
        return month != null ? MyUtil.formattaData_storico_fuel(month) : "";
    }

    public ArrayList<VehicleFuel> getVehicleFuels() {
        // Never returns null, so callers can iterate even when the JSON held "vehicle_fuels":
        // null. The replacement list is not stored back into the field.
        return vehicleFuels == null ? new ArrayList<>() : vehicleFuels;
    }

    @Override
    public String toString() {
        return month + " #" + monthCount + " " + monthSum;
    }
}
