package unnamed;

/**
 * Host of the player-kind table lookup.
 */
public class ConfigType {
    /**
     * The player kinds, for DefinitionLoader.load.
     */
    static ObjectDef[] getType(int guard) {
        // Returns the shared table itself, so callers must not change it.
        return ObjectDef.VALUES;
    }
}
