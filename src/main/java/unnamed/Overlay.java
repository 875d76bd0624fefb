package unnamed;

/**
 * How an actor moves along its path: stationary (EMPTY: placed at once), crawl,
 * walk or run. The player update sends it by id; id 127 there stands for EMPTY.
 */
public class Overlay implements IndexedValue {
    /**
     * 127 on the wire maps to this constant, not to an id of 127.
     */
    public static final Overlay EMPTY = new Overlay(-1);
    public static final Overlay STEP_ALT = new Overlay(0);
    public static final Overlay STEP_ONE = new Overlay(1);
    public static final Overlay STEP_TWO = new Overlay(2);
    /**
     * Cache archives whose CRCs the login block reports.
     */
    static BlockRequest ID;
    static BlockRequest ALT_ID;
    final int id;

    Overlay(int id) {
        this.id = id;
    }

    public int getId(int guard) {
        return this.id;
    }

    /**
     * Tiles a step of this kind covers per cycle; 0 when the actor is placed at once.
     */
    int tilesPerStep() {
        // EMPTY gives 0; for example, STEP_TWO gives 2.
        return this.id < 0 ? 0 : this.id;
    }
}
