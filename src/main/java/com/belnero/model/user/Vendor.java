/*
 * Models a vendor decoded from JSON, with its optional nested category and coordinates, and gives
 * string views of its fields for forms, lists and maps. There are two kinds of coordinate getters:
 * the plain ones return null for a missing value so callers can tell it is unset, while the
 * _toDisplay getters and hasPosition also treat 0 as unset. toString and getFullAddress build a
 * one-line label from name, address and city, leaving missing parts empty.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Vendor {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("suggested_by")
    @Expose
    public String suggestedBy;
    @SerializedName("vendor_category_id")
    @Expose
    public Integer vendorCategoryId;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("address")
    @Expose
    public String address;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("province")
    @Expose
    public String province;
    @SerializedName("postal_code")
    @Expose
    public String postalCode;
    @SerializedName("phone")
    @Expose
    public String phone;
    @SerializedName("website")
    @Expose
    public String website;
    @SerializedName("contact_name")
    @Expose
    public String contactName;
    @SerializedName("contact_phone")
    @Expose
    public String contactPhone;
    @SerializedName("contact_email")
    @Expose
    public String contactEmail;
    @SerializedName("latitude")
    @Expose
    public Double latitude;
    @SerializedName("longitude")
    @Expose
    public Double longitude;
    @SerializedName("note")
    @Expose
    public String note;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("vendor_category")
    @Expose
    public VendorCategory vendorCategory;


    //--- UTILITY FUNCTIONS
    public String getLatitude() {
        // Returns null rather than "" when unset, unlike the _toDisplay variant below.
        if (latitude != null)
            return String.valueOf(latitude);
        else
            return null;
    }

    public String getLongitude() {
        if (longitude != null)
            return String.valueOf(longitude);
        else
            return null;
    }

    public String getLatitude_toDisplay() {
        // A coordinate of exactly 0 is shown as blank, so a vendor stored at 0/0 shows no
        // position; latitude 45.07 gives "45.07".
        if (latitude != null && latitude != 0) {
            return String.valueOf(latitude);
        } else {
            return "";
        }
    }

    public String getLongitude_toDisplay() {
        if (longitude != null && longitude != 0) {
            return String.valueOf(longitude);
        } else {
            return "";
        }
    }

    public String getName() {
        return (name == null) ? "" : name;
    }

    public String getVendorCategoryId() {
        if (vendorCategoryId != null)
            return String.valueOf(vendorCategoryId);
        else
            return null;
    }

    public String getVendorCategoryName() {
        // Falls back to "" when either the category object or its name is missing, so list rows
        // never show "null".
        if (vendorCategory != null && vendorCategory.name != null)
            return vendorCategory.name;
        else
            return "";
    }

    public boolean hasPosition() {
        // Both coordinates must be non-null and non-zero; for example, latitude 45.0 with
        // longitude 0.0 counts as no position. The null checks come first, so auto-unboxing in the
        // != 0 tests cannot throw.
        return (latitude != null) && (longitude != null) && (latitude != 0) && (longitude != 0);
    }


    //--- TO STRING
    @Override
    public String toString() {
        // The separators are always inserted, so name "Rossi" with no address or city yields
        // "Rossi, , ".
        return getName() + ", " + getFullAddress();
    }


    //-- Get full address
    public String getFullAddress() {
        return ((address == null) ? "" : address) + ", " + ((city == null) ? "" : city);
    }

    public String getId_toString() {
       // Returns the text "null" when id is null.
       return String.valueOf(id);
    }
}
