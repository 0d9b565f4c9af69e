/*
 * Maps a private driving license with its points, its expiry date and the records it owns. The
 * helpers build localized display text and fall back to a placeholder when the holder's name is
 * gone.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class UserLicense {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("name")
    @Expose
    public String name = "";
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("points")
    @Expose
    public Integer points;
    @SerializedName("date")
    @Expose
    public String date;
    @SerializedName("alert_type")
    @Expose
    public String alertType;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    /**
     * Starts as an empty list, so code can loop over it even when the payload leaves the key out.
     */
    @SerializedName("private_license_owns")
    @Expose
    public List<PrivateLicenseOwn> privateLicenseOwns = new ArrayList<>();

    /**
     * An alertType of "E" or "e" picks the "expired at" label; any other value, or null, picks
     * "expire at". The label is placed before the date formatted by MyUtil.formattaData.
     */
    public String getDate_toDisplay() {
        return (alertType != null && alertType.equalsIgnoreCase("E") ? AppController.getInstance().getString(R.string.text_expired_at) : AppController.getInstance().getString(R.string.text_expire_at))
                + MyUtil.formattaData(date);
    }

    /**
     * A null or empty name shows the localized driver-deleted text.
     */
    public String getName() {
        return (name != null && !name.equalsIgnoreCase("")) ? name : AppController.getInstance().getString(R.string.text_driver_deleted);
    }

    public String getPoints() {
        return points != null ? String.valueOf(points) : "";
    }

}
