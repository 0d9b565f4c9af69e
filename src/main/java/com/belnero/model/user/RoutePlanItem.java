/*
 * Maps one stop of a route plan from JSON and formats it for display in lists and dialogs. The
 * stop's customer, vendors and GPS zone come in as nested objects, and each also has a plain id.
 * The display getters turn missing parts into empty strings so views can bind them directly.
 * toJsonObject goes the other way, sending the ids and scalar fields under the same JSON keys that
 * are read in.
 */
package com.belnero.model.user;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;

import java.util.ArrayList;

public class RoutePlanItem {
    @SerializedName("duration")
    @Expose
    public Integer duration;
    @SerializedName("sequence")
    @Expose
    public Integer sequence;
    @SerializedName("customer")
    @Expose
    public Customer customer;
    @SerializedName("vendors")
    @Expose
    public ArrayList<Vendor> vendors;
    @SerializedName("customer_id")
    @Expose
    public String customerId;
    @SerializedName("vendor_ids")
    @Expose
    public ArrayList<String> vendorIds;
    @SerializedName("gps_zone")
    @Expose
    public GpsZone gpsZone;
    @SerializedName("gps_zone_id")
    @Expose
    public Integer gpsZoneId;

    /**
     * Starts as an empty string, so it has a value before any arrival time is set.
     */
    @SerializedName("arrival_time")
    @Expose
    public String arrivalTime = "";

    /**
     * Has no SerializedName, so it is screen selection state rather than data from the payload.
     */
    public boolean selected = false;

    /**
     * Prefixes the localized customer label, then ": ", then the name; with no customer it returns
     * "", which hasCustomerName relies on.
     */
    public String getCustomerName() {
        return customer != null ?
                AppController.getInstance().getString(R.string.text_customer) + ": " + customer.getName() :
                "";
    }

    public Integer getDuration() {
        return duration == null ? null : duration;
    }

    public String getGpsZoneComment() {
        return gpsZone != null ? gpsZone.getComment() : "";
    }

    public String getGpsZoneName() {
        return gpsZone != null ? gpsZone.getName() : "";
    }

    /**
     * Builds HTML: the zone name in bold, a line break, then the vendor list from
     * getVendorNamesForDialog. With no zone it returns "" and leaves out the vendors too.
     */
    public String getGpsZoneNameForDialog() {
        return gpsZone != null ? "<b>" + gpsZone.getName()
                .concat("</b>")
                .concat("<br/>")
                .concat(getVendorNamesForDialog()) : "";
    }

    /**
     * Turns a sequence of 3 into "3." for numbered lists; a null sequence gives "".
     */
    public String getSequence_toString() {
        return sequence != null ? String.valueOf(sequence).concat(".") : "";
    }

    /**
     * Separates vendors with a blank line but adds none after the last one, so three vendors give
     * "A\n\nB\n\nC" and one vendor gives just "A".
     */
    public String getVendorNames() {
        String vendorNames = "";
        for (int i = 0; i < getVendors().size(); i++) {
            vendorNames += getVendors().get(i).toString();
            if (i != getVendors().size() - 1)
                vendorNames += "\n\n";
        }
        return vendorNames;
    }

    /**
     * Unlike getVendorNames, every vendor, the last one included, is followed by "<br/>".
     */
    public String getVendorNamesForDialog() {
        String vendorNames = "";
        for (Vendor vendor : getVendors()) {
            vendorNames += vendor.toString() + "<br/>";
        }
        return vendorNames;
    }

    /**
     * A null or empty list both give a new empty list, so callers can loop without a null check;
     * items added to that new list are not stored on the object.
     */
    public ArrayList<Vendor> getVendors() {
        return vendors != null && vendors.size() > 0 ? vendors : new ArrayList<>();
    }

    public boolean hasCustomerName() {
        return !getCustomerName().isEmpty();
    }

    public boolean hasGpsZoneComment() {
        return !getGpsZoneComment().isEmpty();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    /**
     * Sends only the ids and the scalar fields, under the same snake_case keys used when reading.
     * The nested customer, vendors and gpsZone objects are not written back.
     */
    public JsonObject toJsonObject() {
        JsonObject object = new JsonObject();

        JsonArray vendorIdsJsonArray = new JsonArray();
        for (String vendorId : vendorIds) {
            vendorIdsJsonArray.add(vendorId);
        }

        object.addProperty("gps_zone_id", gpsZoneId);
        object.addProperty("arrival_time", arrivalTime);
        object.addProperty("sequence", sequence);
        object.addProperty("duration", duration);
        object.addProperty("customer_id", customerId);
        object.add("vendor_ids", vendorIdsJsonArray);

        return object;
    }

    /**
     * Uses the zone name as the text form, so a stop with no zone prints as "".
     */
    @Override
    public String toString() {
        return getGpsZoneName();
    }
}
