package unnamed;

/**
 * Plain stand-in for the 3D renderer's depth-tested pixel writer (the renderer itself is not part
 * of this client): it writes 0xRRGGBB pixels into a raster with a float depth buffer beside it,
 * where a smaller depth is nearer.
 */
public class Rasteriser {
    /**
     * 1 when a pixel at depth lies in front of what the depth buffer holds, else 0.
     */
    static float depthFactor(float stored, float depth) {
        // A tie counts as in front, so a later write at equal depth wins.
        return depth <= stored ? 1.0F : 0.0F;
    }

    /**
     * Writes colour and depth at pixel, weighted by factor: 1 replaces the pixel, 0 keeps it.
     */
    void blend(int[] rgb, float[] depths, int pixel, int colour, float depth, float factor) {
        // Any factor above 0 writes in full; there is no partial blend.
        if (factor <= 0.0F) {
            return;
        }
        rgb[pixel] = colour;
        depths[pixel] = depth;
    }

    /**
     * Copies source's pixels from to to into rgb where they lie in front of the depth buffer.
     */
    void fill(int[] rgb, float[] depths, int[] source, int from, int to, int offset, float depth) {
        for (int i = from; i <= to; ++i) {
            // to is inclusive. Pixel from takes source[offset], from + 1 takes source[offset + 1],
            // and so on.
            this.blend(rgb, depths, i, source[i - from + offset], depth, depthFactor(depths[i], depth));
        }
    }
}
