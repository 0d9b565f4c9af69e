package unnamed;

import android.app.Notification;

public abstract class MessagingStyleTextFactory {

    /**
     * Creates a messaging style with the given user display name.
     *
     * @param userDisplayName Required - the name to be displayed for any replies sent by the
     * user before the posting app reposts the notification with those messages after they've
     * been actually sent and in previous messages sent by the user added in
     * {@link Notification.MessagingStyle#addMessage(CharSequence, long, CharSequence)}
     *
     * @sa MessagingStyle()
     */
    public static Notification.MessagingStyle createMessagingStyle(CharSequence userDisplayName) {
        // This builds the same style type as MessagingStylePersonFactory, but from a display name
        // instead of a Person.
        return new Notification.MessagingStyle(userDisplayName);
    }
}
