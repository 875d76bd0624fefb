package unnamed;

/**
 * Abstract rasterizer. Subclasses supply the drawing operations and the Position-based tests for
 * bounds, overlap and hits.
 */
public abstract class RasterizerBase {

	abstract void fillRect(int x, int y);

	abstract void drawSprite(Position position, ResourceCache2 cache, int x, int y);

	abstract boolean isVisible(Position position, int x, int y);

	abstract void shadeTriangle(int x, int y, int z);

	public static void applyTexture(ContextMenu contextMenu, Texture2 texture, boolean flag) {
		if (contextMenu == null) contextMenu.setTexture(texture, flag);
	}

	abstract void drawMask(Position position, ResourceCache2 cache, int x);

	abstract void drawAlpha(Position position, ResourceCache2 cache, int x);

	abstract boolean testBounds(Position position, int x, int y);

	abstract boolean checkRegion(Position position, int x, int y);

	abstract boolean checkOverlap(Position position, int x, int y);

	abstract void scanlineRange(int x, int y);

	abstract boolean hitTest(Position position, int x, int y);

	abstract void fillSpan(int x, int y);

	abstract boolean clipTest(Position position, int x, int y, byte flag);

	abstract void clearRegion(int x, int y);

	RasterizerBase() {
	}

	abstract void markRegion(int x, int y);

}
