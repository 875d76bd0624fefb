// Stand-in for the RuneLite API (net.runelite.api.IterableHashTable): only the members this client calls or overrides.
package net.runelite.api;

public interface IterableHashTable {
    Node get(long hash);
    void put(Node node, long hash);
}
