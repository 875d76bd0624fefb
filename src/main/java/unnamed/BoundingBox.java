package unnamed;

/**
 * One axis-aligned box of a model: the offset of its centre from the model origin and its half
 * extent on each axis, each stored scaled (read offsetX * -392229937, offsetY * -1559004315,
 * offsetZ * -877901307, extentX * -246552103, extentY * -959237305, extentZ * -1345952159).
 */
public class BoundingBox {

    /**
     * Per-plane 104 x 104 tile values of the map region being built; dropped between loads.
     */
    static short[][][] tileShortData;
    /**
     * Offsets and extents are all stored scaled; multiply each by its constant above before use.
     */
    int offsetX;
    int offsetY;
    int offsetZ;
    int extentX;
    int extentY;
    int extentZ;
}
