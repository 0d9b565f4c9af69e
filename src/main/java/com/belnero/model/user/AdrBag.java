/*
 * Models one ADR bag record mapped by Gson from JSON, linking a driver and a vehicle to validity
 * dates and to expiry dates of individual bag contents. Each expiry field has three helpers: an
 * array form for date input, a formatted form for display and a set test, and each helper branches
 * only on whether the field is null. The row getters build a three-line list entry, falling back
 * to localized placeholder texts read through the AppController instance when the driver or
 * vehicle label is missing.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.model.vehicle.Vehicle;
import com.belnero.util.MyUtil;

public class AdrBag {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("driver_id")
    @Expose
    public Integer driverId;
    @SerializedName("vehicle_id")
    @Expose
    public Integer vehicleId;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    /**
     * String fields start as "" so an object built without a value for the key holds an empty
     * string; the null checks below cover the case where the value still ends up null.
     */
    @SerializedName("date_from")
    @Expose
    public String dateFrom = "";
    @SerializedName("date_to")
    @Expose
    public String dateTo = "";
    @SerializedName("battery_expiry")
    @Expose
    public String batteryExpiry = "";
    @SerializedName("filter_expiry")
    @Expose
    public String filterExpiry = "";
    @SerializedName("medical_pack_expiry")
    @Expose
    public String medicalPackExpiry = "";
    @SerializedName("eyes_bottle_expiry")
    @Expose
    public String eyesBottleExpiry = "";
    @SerializedName("other_expiry")
    @Expose
    public String otherExpiry = "";
    @SerializedName("alert_type")
    @Expose
    public String alertType = "";
    @SerializedName("driver_fullname")
    @Expose
    public String driverFullname = "";
    @SerializedName("vehicle_name_and_plate")
    @Expose
    public String vehicleNameAndPlate = "";
    @SerializedName("driver")
    @Expose
    public User driver;
    @SerializedName("vehicle")
    @Expose
    public Vehicle vehicle;
    @SerializedName("phrase")
    @Expose
    public String phrase = "";

    /**
     * A null expiry yields today's date as an array, so a date input starts from today; an empty
     * string is not null and goes to the parser unchanged.
     */
    public String[] getBatteryExpiryArray() {
        if (batteryExpiry != null)
            return MyUtil.getDateFromStringToArray(batteryExpiry);
        else
            return MyUtil.getTodayDateArray();
    }

    /**
     * Returns null rather than "" when unset, so callers must handle null; the date-from and
     * date-to getters below use formattaDataOra instead of formattaData.
     */
    public String getBatteryExpiry_toDisplay() {
        if (batteryExpiry != null)
            return MyUtil.formattaData(batteryExpiry);
        else
            return null;
    }

    public String getDateFrom_toDisplay() {
        if (dateFrom != null)
            return MyUtil.formattaDataOra(dateFrom);
        else
            return null;
    }

    public String getDateTo_toDisplay() {
        if (dateTo != null)
            return MyUtil.formattaDataOra(dateTo);
        else
            return null;
    }

    public String getDriverId_toString() {
        if (driverId != null)
            return String.valueOf(driverId);
        else
            return null;
    }

    public String[] getEyesBottleExpiryArray() {
        if (eyesBottleExpiry != null)
            return MyUtil.getDateFromStringToArray(eyesBottleExpiry);
        else
            return MyUtil.getTodayDateArray();
    }

    public String getEyesBottleExpiry_toDisplay() {
        if (eyesBottleExpiry != null)
            return MyUtil.formattaData(eyesBottleExpiry);
        else
            return null;
    }

    public String[] getFilterExpiryArray() {
        if (filterExpiry != null)
            return MyUtil.getDateFromStringToArray(filterExpiry);
        else
            return MyUtil.getTodayDateArray();
    }

    public String getFilterExpiry_toDisplay() {
        if (filterExpiry != null)
            return MyUtil.formattaData(filterExpiry);
        else
            return null;
    }

    /**
     * Empty is tested with equalsIgnoreCase(""), which matches only the empty string; both null
     * and empty give the no-driver resource text.
     */
    public String getFirstRow() {
        if (driverFullname != null && !driverFullname.equalsIgnoreCase(""))
            return driverFullname;
        else
            return AppController.getInstance().getString(R.string.text_adr_no_driver);
    }

    public String[] getMedicalPackExpiryArray() {
        if (medicalPackExpiry != null)
            return MyUtil.getDateFromStringToArray(medicalPackExpiry);
        else
            return MyUtil.getTodayDateArray();
    }

    public String getMedicalPackExpiry_toDisplay() {
        if (medicalPackExpiry != null)
            return MyUtil.formattaData(medicalPackExpiry);
        else
            return null;
    }

    public String[] getOtherExpiryArray() {
        if (otherExpiry != null)
            return MyUtil.getDateFromStringToArray(otherExpiry);
        else
            return MyUtil.getTodayDateArray();
    }

    public String getOtherExpiry_toDisplay() {
        if (otherExpiry != null)
            return MyUtil.formattaData(otherExpiry);
        else
            return null;
    }

    /**
     * Same fallback rule as getFirstRow, using the no-vehicle resource text.
     */
    public String getSecondRow() {
        if (vehicleNameAndPlate != null && !vehicleNameAndPlate.equalsIgnoreCase(""))
            return vehicleNameAndPlate;
        else
            return AppController.getInstance().getString(R.string.text_adr_no_vehicle);
    }

    public String getThirdRow() {
        if (phrase == null)
            return "";
        else
            return phrase;
    }

    /**
     * Returns null, not the text "null", when the id is absent.
     */
    public String getVehicleId_toString() {
        if (vehicleId != null)
            return String.valueOf(vehicleId);
        else
            return null;
    }

    /**
     * Set means non-null, so the default empty string counts as set.
     */
    public boolean isBatteryExpirySet() {
        return batteryExpiry != null;
    }

    public boolean isEyesBottleExpirySet() {
        return eyesBottleExpiry != null;
    }

    public boolean isFilterExpirySet() {
        return filterExpiry != null;
    }

    public boolean isMedicalPackExpirySet() {
        return medicalPackExpiry != null;
    }

    public boolean isOtherExpirySet() {
        return otherExpiry != null;
    }
}
