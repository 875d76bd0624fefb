package unnamed;

/**
 * Holds the component that the running script's primary component ops (1700s) act on.
 */
public final class EntityHolder {

    /**
     * This is static, so one component is held at a time for every script.
     */
    static Canvas2 primary;

    EntityHolder() {
    }
}
