// Stand-in for the RuneLite API (net.runelite.api.HashTable): only the members this client calls or overrides.
package net.runelite.api;

public interface HashTable {
    Node get(long key);
}
