package unnamed;

/**
 * Keys of the scripts that hooks look up by trigger: a script is filed under its trigger type
 * in the low 8 bits and, above them, the id it is for, or 40000 plus a category.
 */
public final class ScriptLookup {
    /**
     * The key of the script for a trigger type and a category.
     */
    static int computeKey(int category, int type, byte guard) {
        // Shift binds looser than plus, so this is type + ((category + 40000) << 8). Category 3
        // with type 5 gives 10240773.
        return type + (category + 40000 << 8);
    }
}
