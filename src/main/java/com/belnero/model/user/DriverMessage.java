/*
 * Maps a message sent to a driver, with title, body, timestamps, read flag, status and attached
 * file names. Getters replace null text with "" and format the creation time through MyUtil. The
 * attachment helpers pick a drawable through the AppController instance and report whether any
 * files exist.
 */
package com.belnero.model.user;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.util.MyUtil;

import java.util.ArrayList;

public class DriverMessage {
    @SerializedName("id")
    @Expose
    public Integer id;
    @SerializedName("user_id")
    @Expose
    public Integer userId;
    @SerializedName("driver_id")
    @Expose
    public Integer driverId;
    @SerializedName("business_driver_id")
    @Expose
    public Integer businessDriverId;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("created_at")
    @Expose
    public String createdAt;
    @SerializedName("updated_at")
    @Expose
    public String updatedAt;
    @SerializedName("read")
    @Expose
    public Boolean read;
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("attached_files")
    @Expose
    public ArrayList<String> attachedFiles;

    /**
     * Only a list with exactly one entry gets the single-attachment icon; null, empty and larger
     * lists all get the plural icon, so this choice does not itself test for emptiness.
     */
    public Drawable getAttachmentIcon() {
        if (attachedFiles != null && attachedFiles.size() == 1)
            return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_message_attachment);
        else
            return ContextCompat.getDrawable(AppController.getInstance(), R.drawable.ic_message_attachments);
    }

    /**
     * Returns "" for a missing timestamp instead of passing null to the formatter.
     */
    public String getCreatedAt() {
        if (createdAt != null)
            return MyUtil.getDateAndTime_toDisplay(createdAt);
        else
            return "";
    }

    public String getMessage() {
        if(message == null)
            return "";
        else
            return message;
    }

    public String getTitle() {
        if(title == null)
            return "";
        else
            return title;
    }

    public boolean hasAttachedFiles() {
        if(attachedFiles != null && attachedFiles.size() > 0)
            return true;
        else
            return false;
    }

    /**
     * Uses the null-safe getters for title and message, but status and read print as the text
     * "null" when absent.
     */
    @Override
    public String toString() {
        return "{" +
                "title='" + getTitle() + '\'' +
                ", message='" + getMessage() + '\'' +
                ", status='" + status + '\'' +
                ", read=" + read +
                ", has attachedFiles=" + hasAttachedFiles() +
                '}';
    }
}
