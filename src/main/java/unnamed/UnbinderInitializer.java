package unnamed;

import butterknife.Unbinder;

/**
 * The static block runs only once, so later initialize() calls do nothing.
 */
public abstract class UnbinderInitializer {

    static {
        // Touches Unbinder so that it is loaded along with this class.
        Unbinder unbinder = Unbinder.EMPTY;
    }

    /**
     * Does nothing; calling it triggers the static initializer.
     */
    public static void initialize() { }
}
