package unnamed;

import net.runelite.api.Menu;

/**
 * A right-click menu (the top-level one is client.menu) or the sub-menu of one of its rows: the
 * rows as parallel arrays. A type of 2000 or more marks a deprioritized row (MenuEntryImpl).
 */
public class ConfigEntry2 implements Menu {
    static final int CAPACITY = 500;
    /**
     * Rows in use, stored scaled (real = count * -1208434705).
     */
    int count;
    final boolean topLevel;
    String[] options = new String[CAPACITY];
    String[] targets = new String[CAPACITY];
    int[] types = new int[CAPACITY];
    int[] identifiers = new int[CAPACITY];
    int[] params0 = new int[CAPACITY];
    int[] params1 = new int[CAPACITY];
    int[] itemIds = new int[CAPACITY];
    int[] worldViewIds = new int[CAPACITY];
    boolean[] forceLeftClick = new boolean[CAPACITY];
    ConfigEntry2[] subMenus = new ConfigEntry2[CAPACITY];
    /**
     * The RuneLite view of each row, made on first use.
     */
    MenuEntryImpl[] entries = new MenuEntryImpl[CAPACITY];

    ConfigEntry2(boolean topLevel) {
        this.topLevel = topLevel;
    }

    /**
     * Appends a row; a full menu takes no more.
     */
    void setEntry(String option, String target, int type, int identifier, int param0, int param1, int itemId, boolean leftClick, int worldViewId, int guard) {
        // Unscales count; the new count is stored back with the inverse multiplier.
        int row = count * -1208434705;
        // Once all 500 rows are used, further rows are dropped silently.
        if (row >= CAPACITY) {
            return;
        }
        options[row] = option;
        targets[row] = target;
        types[row] = type;
        identifiers[row] = identifier;
        params0[row] = param0;
        params1[row] = param1;
        itemIds[row] = itemId;
        worldViewIds[row] = worldViewId;
        forceLeftClick[row] = leftClick;
        // A new row starts without a sub-menu, even if this row had one before.
        subMenus[row] = null;
        count = (row + 1) * 1273909007;
    }

    /**
     * Drops the sub-menus of the rows past count, which belong to entries no longer shown.
     */
    void resetFrame(int guard) {
        // The max(0) keeps a negative count from indexing below 0.
        for (int row = Math.max(0, count * -1208434705); row < CAPACITY; row++) {
            subMenus[row] = null;
        }
    }
}
