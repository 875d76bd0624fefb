// Stand-in for the RuneLite API (net.runelite.api.worldmap.MapElementConfig): only the members this client calls or overrides.
package net.runelite.api.worldmap;

import net.runelite.api.SpritePixels;

public interface MapElementConfig {
    SpritePixels getMapIcon(boolean alternate);
    int getCategory();
}
