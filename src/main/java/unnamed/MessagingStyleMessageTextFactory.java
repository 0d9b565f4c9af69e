package unnamed;

import android.app.Notification;

public abstract class MessagingStyleMessageTextFactory {

    /**
     * Creates a message sent by the named sender.
     *
     * @param text A {@link CharSequence} to be displayed as the message content
     *
     * @sa Message()
     *
     * @param timestamp Time at which this message arrived in ms since epoch.
     *
     * @param sender A {@link CharSequence} to be used for displaying the name of the
     * sender. Should be <code>null</code> for messages by the current user, in which case
     * the platform will insert {@link Notification.MessagingStyle#getUserDisplayName()}.
     * Substitute a generic string such as "Me" if there is no display name set for the
     * current user.
     */
    public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp, CharSequence sender) {
        // Because sender is typed CharSequence, a null sender for the current user still selects
        // the CharSequence constructor rather than the Person overload.
        return new Notification.MessagingStyle.Message(text, timestamp, sender);
    }
}
