package unnamed;

/**
 * Holds one of the cache archives (set when the archives are opened at start-up), and the base x
 * of the world view an NPC update applies to (read as baseX * -764808697).
 */
public final class Resources {

    /**
     * Null until the archives are opened, so read it only after start-up.
     */
    static BlockRequest ID;
    static int baseX;
    /**
     * The client's name in the name of its preferences file, studio_unnamed_preferences2.dat in
     * the cache folder (RuntimeConfig opens it).
     */
    static final Resources settings = new Resources();
    final String location = "unnamed";

    Resources() {
    }
}
