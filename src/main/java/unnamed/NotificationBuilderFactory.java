package unnamed;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilderFactory {

    /**
     * Creates a notification builder for the given channel.
     *
     * @param channelId The unique ID for the notification channel.
     * @sa Builder()
     */
    public static Notification.Builder createNotificationBuilder(Context context, String channelId) {
        // Takes only the channel id. NotificationChannelFactory builds the channel itself.
        return new Notification.Builder(context, channelId);
    }
}
