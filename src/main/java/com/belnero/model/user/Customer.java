/*
 * Maps a customer id and name; getName and toString both give "" instead of null, so string
 * conversion never yields null.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Customer {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name = "";

    public String getName() {
        if (name == null)
            return "";
        else
            return name;
    }

    @Override
    public String toString() {
        return getName();
    }
}
