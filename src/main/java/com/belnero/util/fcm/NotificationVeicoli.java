/*
 * Wraps one Firebase message as the data a notification needs: its type, texts, call-to-action
 * fields, id and the intent to open when it is tapped. The constructor reads the data map and lets
 * the notification payload's title and body replace the matching data values. It also stores
 * info-dialog messages in AppController and prepares two intents. Getters replace missing texts
 * with the app name and a missing type with the alert type, and getIntentToCall chooses between
 * the driver-message screen and MainActivity based on the type.
 */
package com.belnero.util.fcm;

import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.belnero.AppController;
import com.belnero.R;
import com.belnero.view.logged.MainActivity;
import com.belnero.view.logged.user.drivermessage.DriverMessageHistoricalActivity;

import java.util.Map;

public class NotificationVeicoli {
    /**
     * These values are compared with the message's type field while ignoring case.
     */
    private static String TYPE_ALERT = "alert";
    private static String TYPE_DRIVER_MESSAGE = "driver_message";
    private static String TYPE_INFO_DIALOG = "info_dialog";

    private String type;

    private String notification_title;
    private String message_text;
    private String big_message_text;

    private String call_to_action_text;
    private String call_to_action_url;
    private String call_to_action_enabled;

    private String id;

    private String title;
    private String text;

    private Intent intentToCall;
    private Intent intentToCallDriverMessage;

    /**
     * Keys missing from the data map leave their fields null, and the getters supply defaults for
     * them.
     */
    public NotificationVeicoli(Context context, RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        this.type = data.get("type");
        this.notification_title = data.get("notification_title");
        this.message_text = data.get("message_text");
        this.big_message_text = data.get("big_message_text");
        this.call_to_action_text = data.get("call_to_action_text");
        this.call_to_action_url = data.get("call_to_action_url");
        this.call_to_action_enabled = data.get("call_to_action_enabled");
        this.id = data.get("id");
        this.title = data.get("title");
        this.text = data.get("text");

        // Title and body from the notification block take precedence over the data values, and
        // each one is replaced only when it is non-null.
        if(remoteMessage.getNotification() != null && remoteMessage.getNotification().getTitle() != null)
            this.notification_title = remoteMessage.getNotification().getTitle();
        if(remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null)
            this.message_text = remoteMessage.getNotification().getBody();

        // Only info-dialog messages are stored on the AppController singleton; the MainActivity
        // intent carries NOTIFICATION_INFO_TYPE with the same check.
        if(isInfoDialog())
            AppController.getInstance().setNotification(this);

        intentToCall = new Intent(context, MainActivity.class);
        intentToCall.putExtra("FROM", "NotificationVeicoli");
        intentToCall.putExtra("NOTIFICATION_INFO_TYPE", isInfoDialog());
        // NEW_TASK is needed because the activity is started from a non-activity context, and
        // CLEAR_TASK removes the existing task's activities before the target starts.
        intentToCall.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intentToCallDriverMessage = new Intent(context, DriverMessageHistoricalActivity.class);
        intentToCallDriverMessage.putExtra("FROM", "NotificationVeicoli");
        intentToCallDriverMessage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public String getBig_message_text() {
        return (big_message_text == null) ? AppController.getInstance().getString(R.string.app_name) : big_message_text;
    }

    public String getCall_to_action_text() {
        return call_to_action_text;
    }

    public String getCall_to_action_url() {
        return call_to_action_url;
    }

    public String getId() {
        return id;
    }

    /**
     * Driver messages open the history screen; any other type, known or not, gets the MainActivity
     * intent.
     */
    public Intent getIntentToCall() {
        if(isDriverMessage())
            return intentToCallDriverMessage;
        else if(isAlert() || isInfoDialog())
            return intentToCall;
        else
            return intentToCall;
    }

    public String getMessage_text() {
        return (message_text == null) ? AppController.getInstance().getString(R.string.app_name) : message_text;
    }

    public String getNotification_title() {
        return (notification_title == null) ? AppController.getInstance().getString(R.string.app_name) : notification_title;
    }

    public String getText() {
        return (text == null) ? AppController.getInstance().getString(R.string.app_name) : text;
    }

    /**
     * Unlike the other text getters, an empty title also falls back to the app name.
     */
    public String getTitle() {
        return (title == null || title.equalsIgnoreCase("")) ? AppController.getInstance().getString(R.string.app_name) : title;
    }

    public String getType() {
        // A message without a type counts as an alert, so isAlert returns true for it and
        // isDriverMessage returns false.
        return (type == null) ? TYPE_ALERT : type;
    }

    public boolean isAlert() {
        return (getType() != null) ? getType().equalsIgnoreCase(TYPE_ALERT) : true;
    }

    public boolean isCall_to_action_enabled() {
        // Only the string "true", in any letter case, enables the call to action; a missing value
        // or any other value disables it.
        return "true".equalsIgnoreCase(call_to_action_enabled);
    }

    public boolean isDriverMessage() {
        return getType().equalsIgnoreCase(TYPE_DRIVER_MESSAGE);
    }

    public boolean isInfoDialog() {
        return (getType() != null) ? getType().equalsIgnoreCase(TYPE_INFO_DIALOG) : false;
    }
}
