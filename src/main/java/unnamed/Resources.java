package unnamed;

/**
 * Holds one of the cache archives (set when the archives are opened at start-up), and the base x
 * of the world view an NPC update applies to (read as baseX * -764808697).
 */
public final class Resources {

    static BlockRequest ID;
    static int baseX;
    /**
     * The game the client is, by the name its files carry (studio_oldscape_preferences2.dat).
     */
    static final Resources settings = new Resources();
    final String location = "oldscape";

    Resources() {
    }
}
