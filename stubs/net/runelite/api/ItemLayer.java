// Stand-in for the RuneLite API (net.runelite.api.ItemLayer): only the members this client calls or overrides.
package net.runelite.api;

public interface ItemLayer {
}
