/*
 * Maps a professional license tied to a driver and a license category, with its points, date and
 * alert type.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

public class UserLicenseProfessional {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("driver_id")
    @Expose
    public Integer driverId;
    @SerializedName("code")
    @Expose
    public String code;
    /**
     * Stored as a String here, unlike the Integer points in UserLicense.
     */
    @SerializedName("points")
    @Expose
    public String points;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("license_category_id")
    @Expose
    public Integer licenseCategoryId;
    @SerializedName("driver_name")
    @Expose
    public String driverName;
    @SerializedName("alert_type")
    @Expose
    public String alertType;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("license_category")
    @Expose
    public LicenseCategory licenseCategory;

    /**
     * Chooses between the "expired at" and "expire at" labels by the same rule as UserLicense:
     * alertType "E" in either case means expired. The label is followed by the formatted date.
     */
    public String getDate_toDisplay() {
        return (alertType != null && alertType.equalsIgnoreCase("E") ? AppController.getInstance().getString(R.string.text_expired_at) : AppController.getInstance().getString(R.string.text_expire_at))
                + MyUtil.formattaData(date);
    }

}
