package unnamed;

/**
 * Moves the camera towards a point each cycle (the scripted camera move): by speed units plus
 * acceleration thousandths of the distance left, never past the point.
 */
public class CameraPlacement {
    static int speed;
    static int acceleration;

    /**
     * Each axis is decoded, stepped towards its target and stored scaled again; the height axis
     * steps towards height.
     */
    static void moveTo(int x, int height, int y, int guard) {
        ClientHolder.cameraX = step(ClientHolder.cameraX * 1252753073, x) * -1880487343;
        CameraY.value = step(CameraY.value * -562752735, height) * -620482335;
        ViewState.cameraY = step(ViewState.cameraY * -232168375, y) * 519556601;
    }

    /**
     * Steps one axis using the shared speed and acceleration.
     */
    static int step(int from, int to) {
        return stepWith(from, to, speed, acceleration);
    }

    /**
     * Moves from towards to and returns the new position; equal values come back unchanged.
     */
    static int stepWith(int from, int to, int speed, int acceleration) {
        if (from < to) {
            // E.g. from 0 to 1000 with speed 10 and acceleration 100: 0 + 10 + 1000 * 100 / 1000 =
            // 110.
            from += speed + (to - from) * acceleration / 1000;
            // Clamped so a step never passes the target, even when speed alone is larger than the
            // distance left.
            if (from > to) {
                from = to;
            }
        } else if (from > to) {
            from -= speed + (from - to) * acceleration / 1000;
            if (from < to) {
                from = to;
            }
        }
        return from;
    }
}
