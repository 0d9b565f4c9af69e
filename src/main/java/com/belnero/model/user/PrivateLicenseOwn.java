/*
 * Links a user license to one license category and carries that category nested, mapped from JSON
 * by Gson annotations.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrivateLicenseOwn {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_license_id")
    @Expose
    public Integer userLicenseId;
    @SerializedName("license_category_id")
    @Expose
    public Integer licenseCategoryId;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("license_category")
    @Expose
    public LicenseCategory licenseCategory;


    public String getLicenseCategoryId() {
        // Returns the category id as text, or an empty string when the id is absent.
        return licenseCategoryId != null ? String.valueOf(licenseCategoryId) : "";
    }
}
