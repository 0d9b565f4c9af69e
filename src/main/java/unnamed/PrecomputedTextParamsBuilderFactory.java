package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PrecomputedTextParamsBuilderFactory {

    /**
     * Creates a params builder.
     *
     * @param paint the paint to be used to compute the text.
     *
     * @see PrecomputedText.Params.Builder#Builder(TextPaint)
     */
    public static PrecomputedText.Params.Builder createPrecomputedTextParamsBuilder(TextPaint paint) {
        // Each call returns a new builder seeded from the given paint.
        return new PrecomputedText.Params.Builder(paint);
    }
}
