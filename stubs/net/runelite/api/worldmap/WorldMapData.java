// Stand-in for the RuneLite API (net.runelite.api.worldmap.WorldMapData): only the members this client calls or overrides.
package net.runelite.api.worldmap;

public interface WorldMapData {
}
