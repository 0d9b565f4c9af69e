package unnamed;

import android.app.Notification;
import android.app.Person;

public abstract class MessagingStylePersonFactory {

    /**
     * Creates a messaging style for the given user.
     *
     * @param user The {@link Person} that will appear for the messages that are sent by the user.
     *
     * @sa MessagingStyle()
     */
    public static Notification.MessagingStyle createMessagingStyle(Person user) {
        // This overload takes the user as a Person. The CharSequence overload is in
        // MessagingStyleTextFactory.
        return new Notification.MessagingStyle(user);
    }
}
