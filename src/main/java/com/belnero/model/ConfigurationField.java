/*
 * A field/value configuration entry read from JSON. Its getters turn null into "", so callers can
 * compare values without null checks. The static constants are field names that can be matched
 * against getField().
 */
package com.belnero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigurationField {

    public static String ANDROID_BUSINESS_CURRENT_ONLINE_VERSION_CODE = "android_business_current_online_version_code";
    public static String ANDROID_BUSINESS_MIN_FORCE_UPDATE = "android_business_min_force_update";
    public static String MAINTENANCE_MODE = "android_business_maintenance_mode";
    @Expose
    @SerializedName("field")
    public String field;
    @Expose
    @SerializedName("value")
    public String value;
    @Expose
    @SerializedName("note")
    public String note;

    public String getField() {
        if (field == null)
            return "";
        return field;
    }


    public String getValue() {
        if (value == null)
            return "";
        return value;
    }
}
