/*
 * Maps a named GPS zone with a free-text comment; getName never returns null.
 */
package com.belnero.model.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;

public class GpsZone {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("name")
    @Expose
    public String name = "";
    @SerializedName("comment")
    @Expose
    public String comment = "";

    /**
     * A non-null comment gets the localized other-comments label, a colon and a newline in front,
     * so "Gate B" becomes the label, ":", a line break, then "Gate B". An empty comment still gets
     * the label; only null gives "".
     */
    public String getComment() {
        if (comment != null) {
            String label =
                    AppController.getInstance().getString(R.string.text_other_comments) + ":\n";
            return label + comment;
        } else
            return "";
    }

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
