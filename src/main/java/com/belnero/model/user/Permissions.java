/*
 * Answers permission checks against the read and manage lists in Can by exact, case-sensitive
 * string membership, treating any null level as no permission.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Permissions {
    @SerializedName("can")
    @Expose
    public Can can;

    public boolean canManage(String model) {
        if (can != null && can.manage != null && can.manage.contains(model))
            return true;

        return false;
    }

    public boolean canManageOrRead(String model) {
        if (can != null && ((can.read != null && can.read.contains(model)) || (can.manage != null && can.manage.contains(model))))
            return true;

        return false;
    }

    /**
     * Returns true if any model in the list is manageable; an empty list gives false, and every
     * entry is checked because |= does not short-circuit.
     */
    public boolean canManage(ArrayList<String> modelsArray) {
        boolean hasPermission = false;

        for (String model : modelsArray)
            hasPermission |= canManage(model);

        return hasPermission;
    }
}
