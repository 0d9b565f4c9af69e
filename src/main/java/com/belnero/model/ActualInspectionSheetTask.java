/*
 * Holds one inspection-sheet task read from JSON by Gson, with each field bound to the key in its
 * SerializedName, and turns the raw fields into display text. Names come in four language variants
 * chosen by a language code. The end date is formatted through MyDateUtil and can be prefixed with
 * a phrase in the same language.
 */
package com.belnero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.util.MyDateUtil;

public class ActualInspectionSheetTask {
    @Expose
    @SerializedName("id")
    public Integer id;
    @Expose
    @SerializedName("control_recurrence")
    public String controlRecurrence;
    @Expose
    @SerializedName("end_date")
    public String endDate;
    @Expose
    @SerializedName("control_area")
    public String controlArea;
    @Expose
    @SerializedName("name_it")
    public String nameIt;
    @Expose
    @SerializedName("name_en")
    public String nameEn;
    @Expose
    @SerializedName("name_gr")
    public String nameGr;
    @Expose
    @SerializedName("name_al")
    public String nameAl;
    @Expose
    @SerializedName("inspection_sheet_id")
    public Integer inspectionSheetId;
    @Expose
    @SerializedName("sort_index")
    public Integer sortIndex;
    @Expose
    @SerializedName("checked")
    public Boolean checked;
    @Expose
    @SerializedName("vehicle_id")
    public Integer vehicleId;
    @Expose
    @SerializedName("user_id")
    public Integer userId;
    @Expose
    @SerializedName("driver_id")
    public Integer driverId;

    /**
     * Builds the deadline text as a language prefix followed by the formatted date. A code other
     * than "it", "en", "gr" or "al" leaves the prefix empty, so only the date is returned. An
     * unset endDate returns only the prefix.
     */
    public String getEndDatePhrase(String lingua) {
        String prefisso = "";
        switch (lingua) {
            case "it":
                prefisso = "entro il ";
                break;
            case "en":
                prefisso = "within the ";
                break;
            case "gr":
                prefisso = "στο πλαίσιο του ";
                break;
            case "al":
                prefisso = "brenda ";
        }
        return prefisso + getEndDate_toDisplay();
    }

    public String getEndDate_toDisplay() {
        if (endDate != null) {
            return MyDateUtil.formattaDataSemplice(endDate);
        }
        return "";
    }

    /**
     * Returns the name for one of the four language codes. Any other code returns an empty string,
     * while a known code whose field is unset returns null.
     */
    public String getName(String lingua) {
        String s = "";
        switch (lingua) {
            case "it":
                s = nameIt;
                break;
            case "en":
                s = nameEn;
                break;
            case "gr":
                s = nameGr;
                break;
            case "al":
                s = nameAl;
                break;
        }
        return s;
    }

    public String getSortIndex() {
        String result = "";
        if (sortIndex != null) {
            result = String.valueOf(sortIndex);
        }
        return result;
    }

    /**
     * True once checked holds any value, true or false, so this tells whether the task was
     * answered, not what the answer was.
     */
    public boolean isChecked() {
        return checked != null;
    }

    public boolean isCheckedSuccessOrDanger() {
        return checked;
    }
}
