package unnamed;

/**
 * Distance conversions for ambient sounds.
 */
public class DistanceUtil {

    /**
     * Tiles to local units, 128 to a tile.
     */
    static int tilesToLocal(int tiles, int guard) {
        // Shifting by 7 multiplies by 128. Example: 3 tiles give 384.
        return tiles << 7;
    }
}
