// Stand-in for the RuneLite API (net.runelite.api.worldmap.WorldMapRegion): only the members this client calls or overrides.
package net.runelite.api.worldmap;

import java.util.Collection;

public interface WorldMapRegion {
    Collection getMapIcons();
}
