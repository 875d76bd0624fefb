package unnamed;

/**
 * Makes the sessions of remote-content loaders.
 */
public final class SessionFactory {
    /**
     * Every call makes a new session; none is shared.
     */
    static InterpolatorSession create(int guard) {
        return new InterpolatorSession();
    }
}
