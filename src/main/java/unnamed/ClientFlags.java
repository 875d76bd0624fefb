package unnamed;

/**
 * Set once the client has flushed its first cycle (ComponentRegistry.flushClient).
 */
public final class ClientFlags {

    /**
     * Starts false; no shown code clears it again.
     */
    static boolean initialized;

    ClientFlags() {
    }
}
