// Stand-in for the RuneLite API (net.runelite.api.Tile): only the members this client calls or overrides.
package net.runelite.api;

import java.util.List;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public interface Tile {
    GameObject[] getGameObjects();
    WallObject getWallObject();
    DecorativeObject getDecorativeObject();
    GroundObject getGroundObject();
    void setGroundObject(GroundObject groundObject);
    ItemLayer getItemLayer();
    List getGroundItems();
    SceneTilePaint getSceneTilePaint();
    SceneTileModel getSceneTileModel();
    Tile getBridge();
    Point getSceneLocation();
    LocalPoint getLocalLocation();
    WorldPoint getWorldLocation();
    int getPlane();
    int getRenderLevel();
}
