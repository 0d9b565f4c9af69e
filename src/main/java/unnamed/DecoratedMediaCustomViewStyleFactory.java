/*
 * Exposes a static call that returns a new media-decorated custom-view notification style.
 */
package unnamed;

import android.app.Notification;

public abstract class DecoratedMediaCustomViewStyleFactory {

    /**
     * @sa DecoratedMediaCustomViewStyle
     */
    public static Notification.DecoratedMediaCustomViewStyle createDecoratedMediaCustomViewStyle() {
        // Every call makes a separate instance.
        return new Notification.DecoratedMediaCustomViewStyle();
    }
}
