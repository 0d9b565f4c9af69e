/*
 * Exposes a static call returning a new decorated custom-view notification style.
 */
package unnamed;

import android.app.Notification;

public abstract class DecoratedCustomViewStyleFactory {

    /**
     * @sa DecoratedCustomViewStyle
     */
    public static Notification.DecoratedCustomViewStyle createDecoratedCustomViewStyle() {
        // Each call yields a separate, uncached instance.
        return new Notification.DecoratedCustomViewStyle();
    }
}
