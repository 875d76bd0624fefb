// Stand-in for the RuneLite API (net.runelite.api.worldmap.WorldMap): only the members this client calls or overrides.
package net.runelite.api.worldmap;

public interface WorldMap {
    WorldMapData getWorldMapData();
    float getWorldMapZoom();
}
