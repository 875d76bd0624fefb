// Stand-in for the RuneLite API (net.runelite.api.TileObject): only the members this client calls or overrides.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface TileObject {
    long getHash();
    int getX();
    int getY();
    int getZ();
    int getPlane();
    WorldView getWorldView();
    int getId();
    WorldPoint getWorldLocation();
    LocalPoint getLocalLocation();
    Point getCanvasLocation();
    Point getCanvasLocation(int zOffset);
    Polygon getCanvasTilePoly();
    Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset);
    Point getMinimapLocation();
    Shape getClickbox();
}
