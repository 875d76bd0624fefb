package unnamed;

import net.runelite.api.Node;

/**
 * Lookups that hand nodes out through the RuneLite API.
 */
public final class NodeLookup {
    /**
     * Item of the selected spell (-1 for none), stored scaled (real = selectedSpellItemId *
     * -284803483).
     */
    static int selectedSpellItemId;

    /**
     * The node put into table under key, or null.
     */
    public static Node getNode(NodeHashTable table, long key) {
        return table.findNode(key);
    }
}
