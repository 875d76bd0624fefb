package unnamed;

/**
 * The world map as interface components show it (content types 1400 and 1401): the renderer of
 * the map area that is open (null until one has loaded), the tile the view is centred on and the
 * zoom in pixels per tile. worldMap is the one view.
 */
public class WorldMapHolder implements net.runelite.api.worldmap.WorldMap {

	static final WorldMapHolder worldMap = new WorldMapHolder();
	WorldMapRenderImpl renderer;
	int centreX;
	int centreY;
	/**
	 * Pixels per tile. draw divides by it, so it must stay above 0.
	 */
	int zoom = 4;
	/**
	 * Client cycles of one flash of the option's icons.
	 */
	static final int FLASH_PERIOD = 30;

	/**
	 * The area data of the map that is open, null until one has loaded.
	 */
	public net.runelite.api.worldmap.WorldMapData getWorldMapData() {
		return this.renderer == null ? null : this.renderer.mapData;
	}

	/**
	 * Pixels per tile, which the renderer scales its sections by.
	 */
	public float getWorldMapZoom() {
		return this.zoom;
	}

	/**
	 * Fills the rectangle with the map around the centre tile and its icons, or with black while no
	 * map area has loaded. option is the map element whose icons flash (-1 for none): they show a
	 * ring in the first half of every FLASH_PERIOD client cycles.
	 */
	void draw(int x, int y, int width, int height, int cycle, int option) {
		if (this.renderer == null || !this.renderer.isLoaded()) {
			RenderUtil.fillRect(x, y, width, height, 0);
			return;
		}

		// Integer division: a 100-pixel box at zoom 4 spans 25 tiles, and left is the centre minus
		// 12.
		int spanX = width / this.zoom;
		int spanY = height / this.zoom;
		int left = this.centreX - spanX / 2;
		int bottom = this.centreY - spanY / 2;
		// The map goes down first, so the icons are drawn over it.
		this.renderer.renderMapArea(left, bottom, left + spanX, bottom + spanY, x, y, x + width, y + height);
		// A new set on each call; any negative option passes null, so no icon flashes.
		WorldMapRenderImpl.drawRegionArea(this.renderer, left, bottom, left + spanX, bottom + spanY, x, y, x + width, y + height, null,
				option < 0 ? null : new java.util.HashSet<>(java.util.Collections.singleton(option)), cycle, FLASH_PERIOD, false);
	}
}
