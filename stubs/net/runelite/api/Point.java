// Stand-in for the RuneLite API (net.runelite.api.Point): a 2D point on the canvas or in the scene.
package net.runelite.api;

/**
 * Compares by identity: no equals, unlike RuneLite's Point.
 */
public final class Point {
    private final int x;
    private final int y;

    public Point(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
