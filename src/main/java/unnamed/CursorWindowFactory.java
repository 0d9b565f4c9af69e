package unnamed;

import android.database.CursorWindow;

public abstract class CursorWindowFactory {

    /**
     * Creates a new empty cursor window.
     *
     * @param name The name of the cursor window.
     * @param windowSizeBytes Size of the cursor window in bytes.
     *
     * @sa CursorWindow()
     */
    public static CursorWindow createCursorWindow(String name, long windowSizeBytes) {
        // Each call allocates a new window of the requested size, and the caller must close it.
        return new CursorWindow(name, windowSizeBytes);
    }
}
