/*
 * Holds a single URL read from the "url" key, nested inside Document.
 */
package com.belnero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class File {
    @Expose
    @SerializedName("url")
    public String url;
}
