/*
 * Passes id, display name and importance unchanged to the platform notification channel
 * constructor.
 */
package unnamed;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {

    /**
     * New channel construction
     *
     *
     * @sa NotificationChannel()
     */
    public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
        // A new channel is returned on each call.
        return new NotificationChannel(id, name, importance);
    }
}
