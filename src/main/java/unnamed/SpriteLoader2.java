package unnamed;

/**
 * Draws the overlay shapes of world map tiles at one scale (pixels per tile side). init builds,
 * for each of the 12 partial tile shapes and each of the 4 rotations, a mask of the tile's pixels
 * that the overlay covers; drawTile paints a tile through its mask into GraphicsContext's raster.
 */
public class SpriteLoader2 {
    final int scale;
    /**
     * masks[shape - 1][rotation][x + y * scale]: 1 where the overlay colour goes.
     */
    byte[][][] masks;

    SpriteLoader2(int scale) {
        this.scale = scale;
    }

    /**
     * Whether the point (u, v) of a tile, both 0 to 1 from the tile's lower-left corner, lies in
     * the overlay part of shape 1 to 12 (unrotated).
     */
    static boolean covers(int shape, double u, double v) {
        switch (shape) {
            case 1:
                return u + v <= 1.0;
            case 2:
                return u + v <= 0.5;
            case 3:
                return u + v <= 1.5;
            case 4:
                return u <= 0.5;
            case 5:
                return u <= 0.5 && v <= 0.5;
            case 6:
                return u <= 0.5 || v <= 0.5;
            case 7:
                return Math.abs(u - 0.5) + Math.abs(v - 0.5) <= 0.5;
            case 8:
                return u <= 0.5 && u + v <= 1.0;
            case 9:
                return v <= 0.5 || u + v <= 1.0;
            case 10:
                return u <= v;
            case 11:
                return u + v <= 1.0 || u <= 0.25;
            default:
                // Shape 12, and any other value, is the complement of shape 7's diamond.
                return Math.abs(u - 0.5) + Math.abs(v - 0.5) > 0.5;
        }
    }

    /**
     * Builds the masks of every shape and rotation at this scale; each rotation turns the shape a
     * quarter turn clockwise more.
     */
    void init(int guard) {
        int size = this.scale;
        // 12 shapes x 4 rotations x scale squared bytes; scale 8 gives 3072 bytes.
        this.masks = new byte[12][4][size * size];
        for (int shape = 1; shape <= 12; shape++) {
            for (int rotation = 0; rotation < 4; rotation++) {
                byte[] mask = this.masks[shape - 1][rotation];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        double u = (x + 0.5) / size;
                        // v is flipped because it grows upward from the lower-left corner while y
                        // grows downward; the +0.5 samples pixel centres.
                        double v = 1.0 - (y + 0.5) / size;
                        // Each turn maps (u, v) to (1 - v, u); for example (0.2, 0.9) becomes
                        // (0.1, 0.2) after one turn.
                        for (int turn = 0; turn < rotation; turn++) {
                            double turned = u;
                            u = 1.0 - v;
                            v = turned;
                        }
                        if (covers(shape, u, v)) {
                            mask[x + y * size] = 1;
                        }
                    }
                }
            }
        }
    }

    /**
     * Paints the w x h tile at x, y: the overlay colour where the shape covers it and the underlay
     * colour elsewhere (an underlay of 0 leaves those pixels as they are). Shape 0 is a whole
     * overlay tile.
     */
    void drawTile(int x, int y, int underlay, int overlay, int w, int h, byte shape, byte rotation, byte guard) {
        // Shape 0, a shape above 12 or masks not yet built all paint the whole tile with the
        // overlay. rotation & 3 keeps any byte to 0..3.
        byte[] mask = shape <= 0 || this.masks == null || shape > 12 ? null : this.masks[shape - 1][rotation & 3];
        for (int row = 0; row < h; row++) {
            int py = y + row;
            // Clipped rows are skipped but still counted, so mask rows stay aligned with screen
            // rows.
            if (py < GraphicsContext.clipTop || py >= GraphicsContext.clipBottom) {
                continue;
            }
            // Maps the tile row onto a mask row; with h 16 at scale 8 each mask row is sampled
            // twice.
            int my = row * this.scale / h;
            for (int col = 0; col < w; col++) {
                int px = x + col;
                if (px < GraphicsContext.clipLeft || px >= GraphicsContext.clipRight) {
                    continue;
                }
                // col * scale / w stays below scale because col < w, so the index stays inside the
                // mask.
                boolean covered = mask == null || mask[col * this.scale / w + my * this.scale] != 0;
                int colour = covered ? overlay : underlay;
                if (covered || underlay != 0) {
                    GraphicsContext.savedPixels[px + py * GraphicsContext.savedPitch] = colour;
                }
            }
        }
    }
}
