/*
 * Carries the count of expired items and an alert type for one category; 0 and "" are the values
 * when the JSON omits the keys.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserThing {

    @SerializedName("expired_num")
    @Expose
    public Integer expiredNum = 0;
    @SerializedName("alert_type")
    @Expose
    public String alertType = "";


    /**
     * If expiredNum is set to null, String.valueOf returns the text "null".
     */
    public String getExpiredNum() {
        return String.valueOf(expiredNum);
    }

}
