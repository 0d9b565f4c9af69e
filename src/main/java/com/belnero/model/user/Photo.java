/*
 * Maps a photo's url together with its nested thumb object.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Photo {

    @SerializedName("url")
    @Expose
    public String url;
    @SerializedName("thumb")
    @Expose
    public Thumb thumb;

}
