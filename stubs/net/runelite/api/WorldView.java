// Stand-in for the RuneLite API (net.runelite.api.WorldView): only the members this client calls or overrides.
package net.runelite.api;

public interface WorldView {
    int getId();
    int getPlane();
    int getBaseX();
    int getBaseY();
    int getSizeX();
    int getSizeY();
    boolean isTopLevel();
    boolean isInstance();
    Scene getScene();
    IndexedObjectSet players();
    IndexedObjectSet npcs();
    IndexedObjectSet worldEntities();
    Deque getGraphicsObjects();
    Tile getSelectedSceneTile();
    CollisionData[] getCollisionMaps();
    int[][][] getTileHeights();
    byte[][][] getTileSettings();
    int[][][] getInstanceTemplateChunks();
    int[] getMapRegions();
    Projectile createProjectile(int projectileId, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, Actor target, int targetX, int targetY);
}
