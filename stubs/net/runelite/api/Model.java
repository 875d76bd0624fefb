// Stand-in for the RuneLite API (net.runelite.api.Model): only the members this client calls or overrides.
package net.runelite.api;

import java.awt.Shape;

public interface Model {
    Shape getConvexHull(int localX, int localY, int orientation, int tileHeight);
}
