package unnamed;

/**
 * One location placed on a world-map tile: its object id, its location type (wall, wall
 * decoration, scenery, floor decoration...) and its quarter-turn rotation. MapSquareLoader reads
 * them from the tile data and WorldMapSection draws walls, map scenes and icons from them.
 */
public class MapDecoration {
	final int objectId;
	final int type;
	final int rotation;

	MapDecoration(int objectId, int type, int rotation) {
		// Each field is kept scaled by its own odd constant; readers undo it with the matching
		// inverse.
		this.objectId = objectId * 871521989;
		this.type = type * -91522369;
		this.rotation = rotation * 428081773;
	}
}
