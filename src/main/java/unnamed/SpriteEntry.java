package unnamed;

/**
 * An occluder of the scene: a wall (type 1 along x, type 2 along z) or a floor (type 4) that hides
 * what lies behind it. Its tile and fine-coordinate bounds are fixed; each frame the scene keeps
 * the occluders the camera can see, with the mode (1 to 5, by the side the camera is on) and the
 * slopes of their edges as seen from the camera (the deltas, 8 fractional bits).
 */
public class SpriteEntry {
	int type;
	int minTileX;
	int maxTileX;
	int minTileZ;
	int maxTileZ;
	int minX;
	int maxX;
	int minZ;
	int maxZ;
	int minY;
	int maxY;
	/**
	 * Set each frame from the side the camera is on; the deltas below belong to the mode set in
	 * that same frame.
	 */
	int mode;
	/**
	 * Edge slopes carry 8 fractional bits, so 256 means one unit per unit of distance.
	 */
	int minXDelta;
	int maxXDelta;
	int minZDelta;
	int maxZDelta;
	int minYDelta;
	int maxYDelta;
}
