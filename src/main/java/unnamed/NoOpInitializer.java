package unnamed;

/**
 * Has no static state, so initialize() only triggers loading and initialization.
 */
public abstract class NoOpInitializer {

    /**
     * Does nothing; calling it triggers class initialization.
     */
    public static void initialize() { }
}
