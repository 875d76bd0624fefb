package unnamed;

/**
 * Terrain height lookup of a world view.
 */
public class TerrainHeights {
	/**
	 * The ground height at fine coordinates (x, y) (128 per tile) on the given plane, blended
	 * bilinearly from the four corner heights of the tile. A tile whose plane 1 setting has the
	 * bridge bit (2) takes its heights from the plane above. Outside the view it is 0.
	 */
	static int getHeight(SceneWorld world, int x, int y, int plane, byte guard) {
		int tileX = x >> 7;
		int tileY = y >> 7;
		if (tileX < 0 || tileY < 0 || tileX >= world.sizeX * 1058891635 || tileY >= world.sizeY * 471429473) {
			return 0;
		}
		int level = plane;
		// Plane 3 has no plane above, so the bridge rule never applies there.
		if (plane < 3 && (world.tileSettings[1][tileX][tileY] & 2) == 2) {
			level = plane + 1;
		}
		int fineX = x & 127;
		int fineY = y & 127;
		int[][] heights = world.tileHeights[level];
		// Blend along x; fineX 32 between heights 0 and 128 gives (96 * 0 + 32 * 128) >> 7 = 32.
		int south = (128 - fineX) * heights[tileX][tileY] + fineX * heights[tileX + 1][tileY] >> 7;
		int north = (128 - fineX) * heights[tileX][tileY + 1] + fineX * heights[tileX + 1][tileY + 1] >> 7;
		// Then blend along y between the south and north edges.
		return (128 - fineY) * south + fineY * north >> 7;
	}
}
