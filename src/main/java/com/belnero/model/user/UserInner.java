/*
 * An envelope whose "user" key is deserialized into a User and exposed read-only.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

// User Response
public class UserInner {

    @SerializedName("user")
    @Expose
    private User user;

    public User getUser() {
        return user;
    }
}
