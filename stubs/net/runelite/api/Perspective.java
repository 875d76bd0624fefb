// Stand-in for the RuneLite API (net.runelite.api.Perspective): projects local scene points onto
// the canvas from the client's camera, with the sine tables the client shares.
package net.runelite.api;

import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import net.runelite.api.coords.LocalPoint;

public final class Perspective {
    /**
     * sin and cos of i * 2 pi / 2048, in 16.16 fixed point.
     */
    public static final int[] SINE = new int[2048];
    public static final int[] COSINE = new int[2048];

    static {
        for (int i = 0; i < 2048; i++) {
            SINE[i] = (int) (65536.0 * Math.sin(i * Math.PI / 1024.0));
            COSINE[i] = (int) (65536.0 * Math.cos(i * Math.PI / 1024.0));
        }
    }

    private Perspective() {
    }

    /**
     * The canvas point zOffset above the ground at point, or null when it is behind the camera or
     * off the scene.
     */
    public static Point localToCanvas(Client client, LocalPoint point, int plane, int zOffset) {
        return toCanvas(client, point.getX(), point.getY(), tileHeight(client, point.getX(), point.getY(), plane) - zOffset);
    }

    /**
     * The outline of the sizeX by sizeY tile area centred on point.
     */
    public static Polygon getCanvasTileAreaPoly(Client client, LocalPoint point, int sizeX, int sizeY, int plane, int zOffset) {
        int[] xs = {point.getX() - sizeX * 64, point.getX() + sizeX * 64, point.getX() + sizeX * 64, point.getX() - sizeX * 64};
        int[] ys = {point.getY() - sizeY * 64, point.getY() - sizeY * 64, point.getY() + sizeY * 64, point.getY() + sizeY * 64};
        Polygon poly = new Polygon();
        for (int i = 0; i < 4; i++) {
            Point p = toCanvas(client, xs[i], ys[i], tileHeight(client, xs[i], ys[i], plane) - zOffset);
            if (p == null) {
                return null;
            }
            poly.addPoint(p.getX(), p.getY());
        }
        return poly;
    }

    /**
     * Where text is drawn so that it is centred over point.
     */
    public static Point getCanvasTextLocation(Client client, Graphics2D graphics, LocalPoint point, String text, int zOffset) {
        Point p = localToCanvas(client, point, client.getTopLevelWorldView().getPlane(), zOffset);
        if (p == null) {
            return null;
        }
        return new Point(p.getX() - graphics.getFontMetrics().stringWidth(text) / 2, p.getY());
    }

    public static Shape getClickbox(Client client, Model model, int orientation, int x, int y, int z) {
        return model == null ? null : model.getConvexHull(x, y, orientation, z);
    }

    /**
     * Minimap placement belongs to the host's overlay layer, which this stand-in does not have.
     */
    public static Point localToMinimap(Client client, LocalPoint point) {
        return null;
    }

    private static Point toCanvas(Client client, int x, int y, int z) {
        x -= client.getCameraX();
        y -= client.getCameraY();
        z -= client.getCameraZ();
        int pitch = client.getCameraPitch() & 2047;
        int yaw = client.getCameraYaw() & 2047;
        int rx = x * COSINE[yaw] + y * SINE[yaw] >> 16;
        int ry = y * COSINE[yaw] - x * SINE[yaw] >> 16;
        int height = z * COSINE[pitch] - ry * SINE[pitch] >> 16;
        int depth = ry * COSINE[pitch] + z * SINE[pitch] >> 16;
        if (depth < 50) {
            return null;
        }
        int scale = client.getScale();
        return new Point(client.getViewportXOffset() + client.getViewportWidth() / 2 + rx * scale / depth,
            client.getViewportYOffset() + client.getViewportHeight() / 2 + height * scale / depth);
    }

    /**
     * Ground height at local (x, y), interpolated between the tile's corners; a tile under a
     * bridge takes the plane above. 0 off the scene.
     */
    private static int tileHeight(Client client, int x, int y, int plane) {
        WorldView view = client.getTopLevelWorldView();
        int[][][] heights = view.getTileHeights();
        int sx = x >> 7;
        int sy = y >> 7;
        if (sx < 0 || sy < 0 || sx + 1 >= heights[0].length || sy + 1 >= heights[0][0].length) {
            return 0;
        }
        int z = plane < 3 && (view.getTileSettings()[1][sx][sy] & 2) == 2 ? plane + 1 : plane;
        int fx = x & 127;
        int fy = y & 127;
        int south = (heights[z][sx][sy] * (128 - fx) + heights[z][sx + 1][sy] * fx) >> 7;
        int north = (heights[z][sx][sy + 1] * (128 - fx) + heights[z][sx + 1][sy + 1] * fx) >> 7;
        return (south * (128 - fy) + north * fy) >> 7;
    }
}
