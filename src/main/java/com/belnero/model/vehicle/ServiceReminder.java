/*
 * Represents a service reminder that fires on a date or a km/work-hours reading and can repeat
 * every N months or years until an end date. Strings and lists start out empty, so a new instance
 * can back an edit form without null checks. getTitle and the date getters turn the stored strings
 * into localized labels or date arrays, using today as the fallback date.
 * MyUtil.isIotOrEarthmovingCurrentVehicleType decides whether the reading is labelled as km or as
 * work hours.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

import java.util.ArrayList;

public class ServiceReminder {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("date")
    @Expose
    public String date = "";
    @SerializedName("note")
    @Expose
    public String note = "";
    /**
     * parts and partsNames are separate lists; only partsNames is used for display in this class.
     */
    @SerializedName("parts")
    @Expose
    public ArrayList<String> parts = new ArrayList<>();
    @SerializedName("parts_names")
    @Expose
    public ArrayList<String> partsNames = new ArrayList<>();
    @SerializedName("km")
    @Expose
    public String km = "";
    @SerializedName("done")
    @Expose
    public Boolean done = false;

    @SerializedName("reminder_type")
    @Expose
    public String reminderType;
    @SerializedName("alert_type")
    @Expose
    public String alertType;
    @SerializedName("repeat")
    @Expose
    public Boolean repeat = false;
    @SerializedName("repeated_from")
    @Expose
    public Integer repeatedFrom;
    /**
     * Compared with "year" and "month" by the isYearRepeat and isMonthRepeat checks;
     * repeatEveryNum holds how many of those units to repeat after.
     */
    @SerializedName("repeat_every_type")
    @Expose
    public String repeatEveryType  = "";
    @SerializedName("repeat_every_num")
    @Expose
    public Integer repeatEveryNum;
    @SerializedName("repeat_until")
    @Expose
    public String repeatUntil = "";


    /**
     * A date always takes precedence over km. An empty date counts as no date, so the km branch
     * runs when date is null or empty.
     */
    public String getTitle() {
        if (date != null && !date.equalsIgnoreCase("")) {
            return AppController.getInstance().getString(R.string.text_reminder_expiry_to_display) + MyUtil.getDateFromString_aaaaMMgg(date);
        }
        else if (km != null && !km.equalsIgnoreCase("")) {

            // For these vehicle types the same km string is labelled as work hours, so km "1500"
            // shows the work-hours prefix followed by 1500.
            if(MyUtil.isIotOrEarthmovingCurrentVehicleType())
                return AppController.getInstance().getString(R.string.text_at_work_hours) + km;
            else
                return AppController.getInstance().getString(R.string.text_at_km) + km;

        } else {

            // When neither a date nor km is set, the placeholder wording also depends on the
            // vehicle type.
            if(MyUtil.isIotOrEarthmovingCurrentVehicleType())
                return AppController.getInstance().getString(R.string.text_data_or_work_hours_not_setted);
            else
                return AppController.getInstance().getString(R.string.text_data_or_km_not_setted);
        }
    }

    public String getDescription() {
        if (partsNames != null && partsNames.size() > 0) {
            // ArrayList.toString gives bracketed, comma-separated text, e.g. "[Oil, Filter]".
            return partsNames.toString();
        }
        else {
            // A null or empty list shows the localized "no pieces" text.
            return AppController.getInstance().getString(R.string.text_no_pieces);
        }
    }


    public String[] getDate() {
        // Falls back to today's date, so a date picker opened on a reminder without a date starts
        // at today.
        if (date != null && !date.equalsIgnoreCase(""))
            return MyUtil.getDateFromStringToArray_aaaaMMgg(date);
        else
            return MyUtil.getTodayDateArray();
    }

    /**
     * Same fallback to today as getDate when repeatUntil is null or empty.
     */
    public String[] getRepeatUntil() {
        if (repeatUntil != null && !repeatUntil.equalsIgnoreCase(""))
            return MyUtil.getDateFromStringToArray_aaaaMMgg(repeatUntil);
        else
            return MyUtil.getTodayDateArray();
    }

    public boolean isKmReminder() {
        // Matches reminderType against "km" ignoring case; a null or any other value gives false.
        return (reminderType != null && reminderType.equalsIgnoreCase("km"));
    }
    public boolean isYearRepeat() {
        // True only for "year" in any letter case; a null or empty value gives false.
        return (repeatEveryType != null && !repeatEveryType.equalsIgnoreCase("") && repeatEveryType.equalsIgnoreCase("year"));
    }
    public boolean isMonthRepeat() {
        // True only for "month" in any letter case; a null or empty value gives false.
        return (repeatEveryType != null&& !repeatEveryType.equalsIgnoreCase("") && repeatEveryType.equalsIgnoreCase("month"));
    }
}
