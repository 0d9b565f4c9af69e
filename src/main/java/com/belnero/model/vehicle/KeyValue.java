/*
 * Models a generic key/label pair for selection lists and search dialogs, decoded from differently
 * shaped JSON through alternate keys. getValue appends the plate to the label when there is one,
 * and getTitle passes that combined text to the Searchable dialog.
 */
package com.belnero.model.vehicle;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.mirrajabi.searchdialog.core.Searchable;

public class KeyValue implements Searchable {

    /**
     * Gson fills key from "value" or from "id", whichever appears.
     */
    @SerializedName(value = "value", alternate = {"id"})
    @Expose
    public String key;
    /**
     * Any of the listed names fills value, so one class can decode several differently shaped
     * lookup lists.
     */
    @SerializedName(value = "fullname", alternate = {"brand", "model", "name_for_select", "name", "code"})
    @Expose
    public String value;
    @SerializedName(value = "plate")
    @Expose
    public String valuePlate;

    public KeyValue(String k, String v) {
        this.key = k;
        this.value = v;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String getTitle() {
        return getValue();
    }

    public String getValue() {
        // Label "Truck 1" with plate "AB123CD" gives "Truck 1 - AB123CD"; a null or empty plate
        // leaves the label unchanged, and a null label with a plate gives "null - AB123CD".
        String ret = value;
        if (valuePlate != null && !valuePlate.equalsIgnoreCase(""))
            ret += " - " + valuePlate;

        return ret;
    }

    public String getValuePlate() {
        return valuePlate;
    }

    public boolean isAutolavaggio() {
        // Compares the label, ignoring case, with either "Autolavaggio" or "Car wash".
        if (value != null && (value.equalsIgnoreCase("Autolavaggio") || value.equalsIgnoreCase("Car wash"))) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public String toString() {
        // Prints the plate in place of the label whenever a plate is present.
        if (valuePlate != null)
            return "Key: " + key + " | Value: " + valuePlate;
        else
            return "Key: " + key + " | Value: " + value;
    }

}
