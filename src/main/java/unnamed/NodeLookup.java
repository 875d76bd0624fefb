package unnamed;

import net.runelite.api.Node;

/**
 * Lookups that hand nodes out through the RuneLite API.
 */
public final class NodeLookup
{
    /**
     * The node put into table under key, or null.
     */
    public static Node getNode(NodeHashTable table, long key)
    {
        return table.findNode(key);
    }
}
