// Stand-in for the RuneLite API (net.runelite.api.worldmap.WorldMapIcon): only the members this client calls or overrides.
package net.runelite.api.worldmap;

import net.runelite.api.coords.WorldPoint;

public interface WorldMapIcon {
    int getType();
    WorldPoint getCoordinate();
}
