// Stand-in for the RuneLite API (net.runelite.api.GroundObject): only the members this client calls or overrides.
package net.runelite.api;

import java.awt.Shape;

public interface GroundObject extends TileObject {
    Renderable getRenderable();
    Shape getConvexHull();
    int getConfig();
}
