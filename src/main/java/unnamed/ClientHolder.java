package unnamed;

/**
 * The static host of the running client: the one instance of the main class, as the RuneLite
 * Client the rest of the code posts its events through.
 */
public final class ClientHolder {
    /**
     * Set by the client's constructor.
     */
    public static client client;
    /**
     * The applet the client runs in, whose page parameters and JavaScript it reads; null when it is
     * started on its own.
     */
    static java.applet.Applet applet;
    /**
     * Camera x in the scene, read as cameraX * 1252753073.
     */
    static int cameraX;

    /**
     * Smooth value noise, 0 to 255, at x, z sampled on a grid of the given scale (a power of two):
     * the smoothed lattice values around the cell, blended by cosine.
     */
    static int noise(int x, int z, int scale, byte guard) {
        int cellX = x / scale;
        // The mask is the remainder only for a power-of-two scale: scale 8, x 13 gives cell 1,
        // fraction 5.
        int fracX = x & scale - 1;
        int cellZ = z / scale;
        int fracZ = z & scale - 1;
        int near = blend(smoothNoise(cellX, cellZ), smoothNoise(cellX + 1, cellZ), fracX, scale);
        int far = blend(smoothNoise(cellX, cellZ + 1), smoothNoise(cellX + 1, cellZ + 1), fracX, scale);
        return blend(near, far, fracZ, scale);
    }

    static int blend(int a, int b, int frac, int scale) {
        // The shift applies to the whole difference: fraction 0 gives weight 0, all a; half the
        // scale gives 32768, an even mix.
        int weight = 65536 - (int) (65536.0 * Math.cos(Math.PI * frac / scale)) >> 1;
        return (weight * b >> 16) + (a * (65536 - weight) >> 16);
    }

    static int smoothNoise(int x, int z) {
        int corners = latticeNoise(x - 1, z - 1) + latticeNoise(x + 1, z - 1) + latticeNoise(x - 1, z + 1) + latticeNoise(x + 1, z + 1);
        int sides = latticeNoise(x - 1, z) + latticeNoise(x + 1, z) + latticeNoise(x, z - 1) + latticeNoise(x, z + 1);
        // The weights add up to one (4/16 + 4/8 + 1/4), so the result stays within 0 to 255.
        return corners / 16 + sides / 8 + latticeNoise(x, z) / 4;
    }

    static int latticeNoise(int x, int z) {
        int n = x + z * 57;
        n ^= n << 13;
        // The products wrap as ints; clearing the sign bit before the shift leaves 12 bits, of
        // which the low 8 are kept, always 0 to 255.
        return (n * (n * n * 15731 + 789221) + 1376312589 & Integer.MAX_VALUE) >> 19 & 255;
    }
}
