/*
 * Maps a card record from JSON via Gson and formats it into three display rows: type and provider,
 * holder, and expiry. Type labels come from the card_type_toDisplay string array and the other
 * texts from app string resources, all reached through the AppController singleton. String fields
 * start as empty strings, but the row builders still check for null because JSON can carry
 * explicit nulls.
 */
package com.belnero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

public class Card {

    @Expose
    @SerializedName("card_type")
    public String cardType = "";
    @Expose
    @SerializedName("expiry")
    public String expiry = "";
    @Expose
    @SerializedName("person_holder")
    public String personHolder = "";
    @Expose
    @SerializedName("plate_holder")
    public String plateHolder = "";
    @Expose
    @SerializedName("card_number")
    public String cardNumber = "";
    @Expose
    @SerializedName("provider")
    public String provider = "";
    @Expose
    @SerializedName("status")
    public String status = "";
    @Expose
    @SerializedName("alert_type")
    public String alertType = "";
    @Expose
    @SerializedName("name_for_select")
    public String nameForSelect = "";
    @Expose
    @SerializedName("annual_limit")
    public String annualLimit = "";
    @Expose
    @SerializedName("vehicle_id")
    public Integer vehicleId;
    @Expose
    @SerializedName("usage_code")
    public String usageCode = "";
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("driver_id")
    public Integer driverId;
    @Expose
    @SerializedName("user_id")
    public Integer userId;

    /**
     * Maps the six known type codes to entries 1 to 6 of the string array, so entry 0 is never
     * read here. An unknown code is returned unchanged: "fuel_card" gives entry 1, while "other"
     * gives "other".
     */
    private String getCardType_toString() {
        String tipoCard = "";
        String[] cardDescription = AppController.getInstance().getResources().getStringArray(R.array.card_type_toDisplay);
        switch (cardType) {
            case "fuel_card":
                tipoCard = cardDescription[1];
                break;
            case "credit_card":
                tipoCard = cardDescription[2];
                break;
            case "viacard":
                tipoCard = cardDescription[3];
                break;
            case "multicard":
                tipoCard = cardDescription[4];
                break;
            case "telepass":
                tipoCard = cardDescription[5];
                break;
            case "aci_card":
                tipoCard = cardDescription[6];
                break;
            default:
                return cardType;
        }

        return tipoCard;
    }

    /**
     * String.valueOf on the Integer yields the text "null" when driverId is unset; the same holds
     * for getVehicleId_toString.
     */
    public String getDriverId_toString() {
        return String.valueOf(driverId);
    }

    /**
     * Starts from the "not inserted" text and replaces it only when cardType is non-null. A
     * non-empty provider is appended after a space, so a fuel card from provider X reads "<fuel
     * label> X".
     */
    public String getFirstRow() {
        String firstRow = AppController.getInstance().getString(R.string.text_card_type_not_inserted);
        if (cardType != null) {
            firstRow = getCardType_toString();
            if (provider != null && !provider.equalsIgnoreCase("")) {
                firstRow += " " + provider;
            }
        }
        return firstRow;
    }

    /**
     * Puts " - " between holder and plate only when both are non-empty, so "H" and "P1" give "H -
     * P1". When both are empty, the row falls back to nameForSelect.
     */
    public String getSecondRow() {
        String secondRow = "";
        if (personHolder != null && !personHolder.equalsIgnoreCase("")) {
            secondRow += personHolder;
        }
        if (plateHolder != null && !plateHolder.equalsIgnoreCase("") && !secondRow.equalsIgnoreCase("")) {
            secondRow += " - ";
        }
        if (plateHolder != null) {
            secondRow += plateHolder;
        }
        if (secondRow.equalsIgnoreCase("")) {
            secondRow += nameForSelect;
        }
        return secondRow;
    }

    public String getThirdRow() {
        String thirdRow = "";
        // A null expiry leaves the row empty, but an empty string still goes through
        // MyUtil.getDateFromString_aaaaMMgg and gets the label.
        if (expiry != null) {
            thirdRow = AppController.getInstance().getString(R.string.text_expiry_to_display) + MyUtil.getDateFromString_aaaaMMgg(expiry);
        }
        return thirdRow;
    }

    public String getVehicleId_toString() {
        return String.valueOf(vehicleId);
    }

    /**
     * Treats both null and "" as having no expiry, which is stricter than the check in
     * getThirdRow.
     */
    public boolean hasExpiry() {
        return !(expiry == null || expiry.equalsIgnoreCase(""));
    }
}
