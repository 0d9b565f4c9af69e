/*
 * Maps one driver record from JSON, including personal and contact details and an optional photo.
 * The helpers give default values for an edit form and for display when the name parts or the
 * birth date are missing.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

public class UserDriver {

    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("surname")
    @Expose
    public String surname;
    @SerializedName("fullname")
    @Expose
    public String fullname;
    @SerializedName("cf")
    @Expose
    public String cf;
    @SerializedName("telephone")
    @Expose
    public String telephone;
    @SerializedName("telephone_company")
    @Expose
    public String telephoneCompany;
    @SerializedName("birth_place")
    @Expose
    public String birthPlace;
    @SerializedName("birth_date")
    @Expose
    public String birthDate;
    @SerializedName("street")
    @Expose
    public String street;
    @SerializedName("city")
    @Expose
    public String city;
    @SerializedName("province")
    @Expose
    public String province;
    @SerializedName("code")
    @Expose
    public String code;
    @SerializedName("cap")
    @Expose
    public String cap;
    @SerializedName("photo")
    @Expose
    public Photo photo;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("alert_type")
    @Expose
    public String alertType;

    /**
     * A null or empty birth date falls back to today's date, so a date picker always gets an array
     * to start from; the array's layout is set by MyUtil.
     */
    public String[] getBirthDateForEdit() {
        return birthDate != null && !birthDate.equalsIgnoreCase("") ? MyUtil.getDateFromStringToArray_aaaaMMgg(birthDate) : MyUtil.getTodayDateArray();
    }

    /**
     * Puts the surname first. With surname "B" and name "A" the result is "B A", and with only a
     * name it is just "A". When both parts are null a localized placeholder is returned instead.
     */
    public String getFullName() {
        if (name == null && surname == null)
            return AppController.getInstance().getString(R.string.text_name_not_setted);
        else {
            String string = "";
            if (surname != null)
                string += surname;
            // Adds the space only when both parts are present, so a single part never gets a
            // leading or trailing blank.
            if (name != null && surname != null)
                string += " ";
            if (name != null)
                string += name;
            return string;
        }
    }

    /**
     * Both the photo object and its url must be non-null; an empty url still counts as having a
     * photo.
     */
    public boolean hasPhoto() {
        return photo != null && photo.url != null;
    }

}
