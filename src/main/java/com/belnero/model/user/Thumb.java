/*
 * Holds a single image URL read from the "url" key.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Thumb {

    @SerializedName("url")
    @Expose
    public String url;

}
