/*
 * Holds an encoded bounding box, alongside static helpers. One builds PixelBuffer images from
 * sprite tables kept in static fields. One reads the world map zoom. One evaluates a Condition
 * against its own value.
 */
package unnamed;

public class RegionBounds {
	public int originX = 0;
	public int maxY;
	public int minX;
	public int maxX;
	public int minY;
	static final int DEFAULT_LIMIT = 10;

	RegionBounds(int originX, int maxY, int minX, int maxX, int minY) {
		// These defaults are replaced at once by the encoded arguments below.
		this.maxY = 1332299083;
		this.minX = 0;
		this.maxX = 0;
		this.minY = 0;
		this.originX = originX * -594964259;
		this.maxY = maxY * 1332299083;
		this.minX = minX * 1793561927;
		this.maxX = maxX * -1138225875;
		this.minY = minY * -492790401;
	}

	public static PixelBuffer[] loadSprites(Archive archive, int group, int file, int guard) {
		try {
			// Returns null while Loader reports the group and file as not ready, and leaves the
			// static tables untouched in that case.
			if (!Loader.isReady(archive, group, file, 1440328282)) {
				if (guard == -1601041939) {
					throw new IllegalStateException();
				}

				return null;
			} else {
				// Frame i takes its offsets, size and pixels from index i of parallel static
				// tables, which must be filled before this call. All frames share one canvas size.
				PixelBuffer[] sprites = new PixelBuffer[194679809 * SpriteDecoder.spriteCount];

				for (int i = 0; i < SpriteDecoder.spriteCount * 194679809; i++) {
					if (guard == -1601041939) {
						throw new IllegalStateException();
					}

					PixelBuffer sprite = sprites[i] = new PixelBuffer();
					sprite.fullWidth = SpriteDecoder.canvasWidth * 208987771;
					sprite.fullHeight = 1630794425 * SpriteDecoder.canvasHeight;
					sprite.offsetX = SpriteDecoder.frameX[i];
					sprite.offsetY = SpriteOffsetTable.frameY[i];
					sprite.width = MathUtil2.SCRATCH[i];
					sprite.height = Buffer2.keyBuffer[i];
					int size = sprite.width * sprite.height;
					byte[] indices = SpriteDecoder.pixelData[i];
					sprite.pixels = new int[size];

					// Pixel data holds palette indices.
					for (int j = 0; j < size; j++) {
						if (guard == -1601041939) {
							throw new IllegalStateException();
						}

						// The & 255 turns the signed byte into 0 to 255, so byte -1 selects
						// palette entry 255.
						int paletteIndex = indices[j] & 255;
						sprite.pixels[j] = SpritePaletteTable.palette[paletteIndex];
					}
				}

				// The tables are cleared after use, so another call needs them filled again first.
				SpriteDecoder.frameX = null;
				SpriteOffsetTable.frameY = null;
				MathUtil2.SCRATCH = null;
				Buffer2.keyBuffer = null;
				SpritePaletteTable.palette = null;
				SpriteDecoder.pixelData = null;
				return sprites;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iv.al(" + ')');
		}
	}

	public static float getWorldMapZoomOr(WorldMapRenderImpl renderer, int value, int unused1, int unused2) {
		return renderer == null ? renderer.currentZoom(value, value, value) : ClientHolder.client.getWorldMap().getWorldMapZoom();
	}

	public static boolean testCurrent(Condition condition, boolean first, boolean second, boolean third) {
		// The condition is tested with its own decoded value as the first argument.
		return condition.test(529247977 * condition.value, first, second, third, 90583763);
	}
}
