/*
 * Models a vehicle tax entry with cost, due date, payment date and two exemption flags. The
 * display date text depends on the flags, which are read through the null-safe isFree and
 * isFreeForever. The has* methods let callers check which values are present before formatting
 * them.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

public class VehicleTax {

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
    @SerializedName("payed_at")
    public String payed_at;

    @Expose
    @SerializedName("user_id")
    public Integer userId;

    @Expose
    @SerializedName("vehicle_id")
    public Integer vehicleId;

    @Expose
    @SerializedName("free")
    public Boolean free = false;
    @Expose
    @SerializedName("free_forever")
    public Boolean freeForever = false;

    public String getCost() {
        // Empty for null or zero; 150.5 gives "150.5".
        return cost != null && cost != 0 ? String.valueOf(cost) : "";
    }

    public String getCost_toDisplay() {
        return cost != null ? MyUtil.getCost_toDisplay(cost.doubleValue()) : "";
    }

    public String getDate_toDisplay() {
        // With both free and freeForever set, the free-forever text is shown with no date. With
        // free alone, "free until" is followed by the date. Any other combination, including
        // freeForever without free, shows the expiry text plus the date.
        if (isFree() && isFreeForever()) {
            return AppController.getInstance().getString(R.string.text_free_forever);
        } else if (isFree()) {
            return AppController.getInstance().getString(R.string.text_free_until)
                    + MyUtil.formattaData(date);
        } else {
            return AppController.getInstance().getString(R.string.text_expiry_at)
                    + MyUtil.formattaData(date);
        }
    }

    public String getPhrase() {
        return AppController.getInstance().getString(R.string.text_tax_phrase);
    }

    public boolean hasCost() {
        return cost != null;
    }

    public boolean hasDate() {
        return date != null;
    }

    public boolean hasPayedAtDate() {
        return payed_at != null;
    }

    public boolean isFree() {
        // Treats a null flag from the JSON as false, so getDate_toDisplay never unboxes null.
        return free != null ? free : false;
    }

    public boolean isFreeForever() {
        return freeForever != null ? freeForever : false;
    }

    @Override
    public String toString() {
        return cost + " " + date + " " + isFree();
    }
}
