/*
 * Groups one UserThing summary for each category, such as vehicles, drivers, cards, ADR bags, the
 * license kinds and user expiries, each read from its own JSON key. A key missing from the
 * response leaves its field null, so callers must null-check each category before reading its
 * count.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserThings {

    @SerializedName("vehicles")
    @Expose
    public UserThing vehicles;
    @SerializedName("drivers")
    @Expose
    public UserThing drivers;
    @SerializedName("cards")
    @Expose
    public UserThing cards;
    @SerializedName("adr_bags")
    @Expose
    public UserThing adrBags;
    @SerializedName("private_user_licenses")
    @Expose
    public UserThing privateUserLicenses;
    @SerializedName("professional_licenses")
    @Expose
    public UserThing professionalLicenses;
    @SerializedName("user_licenses")
    @Expose
    public UserThing userLicenses;
    @SerializedName("user_expiries")
    @Expose
    public UserThing userExpiries;

}
