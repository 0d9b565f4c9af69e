package unnamed;

import android.view.inputmethod.EditorInfo;

public abstract class EditorInfoMimeTypeSetter {

    /**
     * Sets the MIME types of content that the editor accepts.
     */
    public static void setContentMimeTypes(EditorInfo instance, String[] value) {
        // Stores the array reference itself, so later edits to the array stay visible.
        instance.contentMimeTypes = value;
    }
}
