package unnamed;

import android.content.Context;
import android.content.pm.ShortcutInfo;

public abstract class ShortcutInfoBuilderFactory {

    /**
     * Creates a shortcut info builder.
     *
     * @param context Context used to launch activities when the user selects the shortcut.
     *     This usually is the context that is publishing the shortcut.
     * @param id ID of the shortcut. This must be unique per publisher package.
     */
    public static ShortcutInfo.Builder createShortcutInfoBuilder(Context context, String id) {
        // Each call returns a fresh builder, so settings never carry over between shortcuts built
        // here.
        return new ShortcutInfo.Builder(context, id);
    }
}
