/*
 * Records one refuelling from a cistern into a vehicle and builds its list title and description.
 * getTitle_toDisplay needs both a date and the nested Cistern, while getDescription_toDisplay
 * joins whichever of date, liters and km can be used. Quantity is shown as an absolute value, so a
 * stored negative amount still displays as positive liters.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

public class CisternFuel {


    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;
    @SerializedName("cistern_id")
    @Expose
    public Integer cisternId;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("quantity")
    @Expose
    public Integer quantity;
    @SerializedName("km")
    @Expose
    public String km;
    @SerializedName("cost")
    @Expose
    public String cost;
    @SerializedName("cistern")
    @Expose
    public Cistern cistern;

    //--- TO DISPLAY
    public String getKm() {
        return (km == null) ? "" : km;
    }
    public String getCisternId() {
        // Returns the text "null" when cisternId is null.
        return String.valueOf(cisternId);
    }

    public String getCisternName() {
        // Delegates to Cistern.getName, which itself falls back to the same localized text when
        // the cistern's name is null.
        if (cistern != null)
            return cistern.getName();
        else
            return AppController.getInstance().getString(R.string.text_cister_name_null);
    }
    public String getLiters() {
        if (quantity != null)
            return String.valueOf(Math.abs(quantity));
        else
            return "";
    }
    public String getDescription_toDisplay(){

        // Parts are appended in the order date, liters, km. For example, a date, quantity -40 and
        // km "1200" give the formatted date, then " - 40" with the liters text, then a space, the
        // at-km text and the formatted number. With nothing set the result is "".
        String title="";
        if (date != null)
            title += MyUtil.formattaData(date);
        if (quantity != null)
            title += " - " + Math.abs(quantity) + AppController.getInstance().getString(R.string.text_liters);
        // km is added only when it is numeric text.
        if (km != null) {
            try {
                title += " " + AppController.getInstance().getString(R.string.text_at_km) + MyUtil.formattaNumero(Double.valueOf(km));
            } catch (NumberFormatException e) {
                // not numeric: the km part is left out
            }
        }

        return title;
    }

    public String getTitle_toDisplay() {
        // Both the date and the cistern are required; otherwise the title is "".
        if (date != null && cistern != null)
            return MyUtil.formattaData(date) + " - " + cistern.getName();

        return "";
    }

}
