/*
 * Wraps the URL of a profile image decoded from JSON; getUrl returns it unchanged, so it may be
 * null.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImage {

    @SerializedName("url")
    @Expose
    public String url;

    public String getUrl() {
        return url;
    }
}
