// Stand-in for the RuneLite API (net.runelite.api.AmbientSoundEffect): only the members this client calls or overrides.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface AmbientSoundEffect {
    int getSoundEffectId();
    int getPlane();
    LocalPoint getMinPosition();
    LocalPoint getMaxPosition();
    int[] getBackgroundSoundEffectIds();
}
