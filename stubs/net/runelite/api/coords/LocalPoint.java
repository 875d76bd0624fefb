// Stand-in for the RuneLite API (net.runelite.api.coords.LocalPoint): a point in a world view's
// local units, 128 to a tile.
package net.runelite.api.coords;

import net.runelite.api.Scene;
import net.runelite.api.WorldView;

/**
 * No equals, unlike RuneLite's LocalPoint: identity comparison.
 */
public final class LocalPoint {
    private final int x;
    private final int y;
    private final int worldView;

    public LocalPoint(int x, int y, int worldView) {
        this.x = x;
        this.y = y;
        this.worldView = worldView;
    }

    public LocalPoint(int x, int y, WorldView worldView) {
        this(x, y, worldView == null ? -1 : worldView.getId());
    }

    /**
     * The centre of the scene tile (x, y).
     */
    public static LocalPoint fromScene(int x, int y, Scene scene) {
        return new LocalPoint((x << 7) + 64, (y << 7) + 64, scene.getWorldViewId());
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
