package unnamed;

/**
 * The small overview of the whole map area (content type 1401).
 */
public class WorldMapOverlay {

	/**
	 * Draws the open map area's overview image scaled into the rectangle, or black when there is
	 * none.
	 */
	static void drawOverview(WorldMapHolder map, int x, int y, int width, int height, byte guard) {
		try {
			// No map open, or its overview not loaded: either way the rectangle is drawn black.
			if (map.renderer == null || map.renderer.mapOverlay == null) {
				RenderUtil.fillRect(x, y, width, height, 0);
				return;
			}

			map.renderer.mapOverlay.drawScaled(x, y, width, height);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "WorldMapOverlay.drawOverview(" + ')');
		}
	}
}
