// Stand-in for the RuneLite API (net.runelite.api.coords.WorldPoint): a tile in world coordinates.
package net.runelite.api.coords;

import net.runelite.api.Client;
import net.runelite.api.Scene;
import net.runelite.api.WorldView;

/**
 * No equals or hashCode, unlike RuneLite's WorldPoint, so points compare by identity.
 */
public final class WorldPoint {
    private final int x;
    private final int y;
    private final int plane;

    public WorldPoint(int x, int y, int plane) {
        this.x = x;
        this.y = y;
        this.plane = plane;
    }

    /**
     * Scene tile (x, y) of the client's top-level world view.
     */
    public static WorldPoint fromScene(Client client, int x, int y, int plane) {
        WorldView view = client.getTopLevelWorldView();
        return new WorldPoint(x + view.getBaseX(), y + view.getBaseY(), plane);
    }

    public static WorldPoint fromScene(Scene scene, int x, int y, int plane) {
        return new WorldPoint(x + scene.getBaseX(), y + scene.getBaseY(), plane);
    }

    /**
     * Local units (128 to a tile) of the client's top-level world view.
     */
    public static WorldPoint fromLocal(Client client, int x, int y, int plane) {
        return fromScene(client, x >> 7, y >> 7, plane);
    }

}
