/*
 * Describes a fuel cistern with its name, capacity and fuel cost, and builds display strings from
 * them.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;

public class Cistern {


    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name = "";
    @SerializedName("capacity")
    @Expose
    public Double capacity;
    @SerializedName("fuel_cost")
    @Expose
    public Double fuel_cost;


    public String getCapacity() {
        // Returns "" when capacity is null; otherwise Double's text form, so 5000 becomes
        // "5000.0".
        if (capacity!=null)
        return String.valueOf(capacity);
        else return "";
    }

    public String getId_toString() {
        // Returns the text "null" when id is null.
        return String.valueOf(id);

    }

    public String getName() {
        // name starts as "", so the localized fallback is reached only if the field is later set
        // to null.
        if (name != null)
            return name;
        else
            return AppController.getInstance().getString(R.string.text_cister_name_null);
    }

    public String getCapacity_toDisplay() {
        // The capacity is appended unformatted, so 5000 shows as the localized prefix followed by
        // "5000.0 lt".
        if (capacity != null)
            return AppController.getInstance().getString(R.string.text_capacity_space) + capacity + " lt";
        else
            return "";
    }

}
