// Stand-in for the RuneLite API (net.runelite.api.GraphicsObject): only the members this client calls or overrides.
package net.runelite.api;

import net.runelite.api.coords.LocalPoint;

public interface GraphicsObject {
    int getId();
    LocalPoint getLocation();
    int getStartCycle();
    int getLevel();
    int getZ();
    boolean finished();
    void setFinished(boolean finished);
    Animation getAnimation();
    int getAnimationFrame();
}
