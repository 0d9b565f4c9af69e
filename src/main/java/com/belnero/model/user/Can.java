/*
 * Lists of model names the user may read and may manage, as delivered under the read and manage
 * JSON keys.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Can {
    @SerializedName("read")
    @Expose
    public ArrayList<String> read = new ArrayList<String>();
    @SerializedName("manage")
    @Expose
    public ArrayList<String> manage = new ArrayList<String>();
}
