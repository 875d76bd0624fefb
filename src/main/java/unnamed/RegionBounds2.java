package unnamed;

/**
 * A block of a world map's section grid: the first column and row (startX, startY) and how many
 * columns and rows it spans, as WorldMapRenderImpl.computeRegionBounds clips it to the grid.
 */
public final class RegionBounds2 {
	int startX;
	int startY;
	int spanX;
	int spanY;
	/**
	 * The map whose grid the block is clipped to; fixed at construction.
	 */
	final WorldMapRenderImpl map;

	RegionBounds2(WorldMapRenderImpl map) {
		this.map = map;
	}
}
