package unnamed;

import android.graphics.Rect;
import android.view.DisplayCutout;

import java.util.List;

public abstract class DisplayCutoutFactory {

    /**
     * Creates a DisplayCutout instance.
     *
     * @param safeInsets the insets from each edge which avoid the display cutout
     * @param boundingRects the bounding rects of the display cutouts
     */
    public static DisplayCutout createDisplayCutout(Rect safeInsets, List boundingRects) {
        // safeInsets holds per-edge distances in its left, top, right and bottom fields, not a
        // rectangle.
        return new DisplayCutout(safeInsets, boundingRects);
    }
}
