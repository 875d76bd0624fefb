package unnamed;

/**
 * Holds the floor-decoration test of world-map locations.
 */
public class CacheBuffer {
	/**
	 * True for the floor-decoration location type, whose map scene is drawn like scenery's.
	 */
	static boolean isFloorDecoration(int type, int guard) {
		// The type id is stored scaled and is multiplied back before the comparison.
		return type == ObjectIds.FLOOR_DECORATION.id * 803457887;
	}
}
