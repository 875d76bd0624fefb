package unnamed;

/**
 * The name of a font in the sprite archive, the key under which ModelCache loads and keeps the
 * font. The class also holds the y half-extent of the picking ray (read as rayExtentY *
 * -1714928913).
 */
public class HalfExtentY {
    static int rayExtentY;

    final String name;

    HalfExtentY(String name) {
        this.name = name;
    }

    /**
     * Clears the picking ray's y half-extent.
     */
    static void reset(int guard) {
        // The field is stored scaled; zero reads back as zero under any multiplier.
        rayExtentY = 0;
    }
}
