package unnamed;

import android.app.Notification;
import android.app.Person;

public abstract class MessagingStyleMessagePersonFactory {

    /**
     * Creates a message sent by the given person.
     *
     * @param text A {@link CharSequence} to be displayed as the message content
     *
     * @sa Message()
     *
     * @param timestamp Time at which this message arrived in ms since epoch.
     * @param senderPerson The {@link Person} who sent the message.
     */
    public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp, Person senderPerson) {
        // Here the sender is a Person. The CharSequence-sender overload is in
        // MessagingStyleMessageTextFactory. The timestamp is in milliseconds since the epoch.
        return new Notification.MessagingStyle.Message(text, timestamp, senderPerson);
    }
}
