/*
 * Decodes an indexed-color sprite sheet from a byte array into shared static arrays, then wraps
 * those arrays as sprite objects for callers. A decodeSheet method reads the footer, palette and
 * pixel indices and fills the fields here along with the arrays held on SpriteOffsetTable,
 * MathUtil2, Buffer2 and SpritePaletteTable. The archive loaders first confirm the entry through
 * Loader.isReady or the Archive name lookups. They then build PixelBuffer results (colors expanded
 * through the palette), CacheEntry results (palette and index bytes kept by reference) or
 * ClipRenderer results from those arrays. Most loaders then set the six shared arrays to null, so
 * the arrays must be filled again before the next loader reads them.
 */
package unnamed;

/**
 * Decoded sheet state lives in static fields: here and in SpriteOffsetTable.frameY,
 * MathUtil2.SCRATCH, Buffer2.keyBuffer (per-sprite heights) and
 * SpritePaletteTable.palette. Only one decoded sheet is held at a time, and a new decode
 * overwrites the previous one.
 */
public class SpriteDecoder {

	/**
	 * Palette indices for each sprite, one byte per pixel in row-major order (index x + y *
	 * width). A decodeSheet method fills it, and every loader that reads it sets it to null
	 * afterwards.
	 */
	public static byte[][] pixelData;

	/**
	 * Sprite count as written by decodeSheet. The code here uses it only as spriteCount *
	 * 194679809, when sizing arrays and bounding loops, so new code has to read it in that same
	 * form.
	 */
	public static int spriteCount;

	/**
	 * Canvas height as written by decodeSheet. Readers take it as canvasHeight * 1630794425, the
	 * value copied into each result's fullHeight. Unlike the arrays, it is not cleared after a
	 * load.
	 */
	public static int canvasHeight;

	/**
	 * Per-sprite x offsets within the canvas, read as unsigned shorts. The matching y offsets are
	 * in SpriteOffsetTable.frameY at the same index.
	 */
	public static int[] frameX;

	/**
	 * Canvas width; it is read back as canvasWidth * 208987771 for fullWidth and, like
	 * canvasHeight, it survives the clearing done by the loaders.
	 */
	public static int canvasWidth;

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	SpriteDecoder() throws Throwable {
		throw new Error();
	}

	public static PixelBuffer loadFirstSprite(Archive index, int group, int file) {
		// When Loader.isReady returns true, the shared arrays are read at once. They must already
		// hold a decoded sheet, or the array reads below throw NullPointerException.
		if (!Loader.isReady(index, group, file, -643446440)) {
			return null;
		}
		PixelBuffer result = new PixelBuffer();
		// Only sprite 0 is converted; the rest of the decoded sheet is lost when the arrays are
		// cleared below.
		result.fullWidth = canvasWidth * 208987771;
		result.fullHeight = canvasHeight * 1630794425;
		result.offsetX = frameX[0];
		result.offsetY = SpriteOffsetTable.frameY[0];
		result.width = MathUtil2.SCRATCH[0];
		result.height = Buffer2.keyBuffer[0];
		// A frame with width 0 or height 0 gives an empty pixel array and makes no palette
		// lookups.
		int pixels = result.width * result.height;
		byte[] data = pixelData[0];
		result.pixels = new int[pixels];
		for (int i = 0; i < pixels; i++) {
			// The mask turns the signed byte into an index from 0 to 255, so byte -1 looks up
			// palette[255]. An index at or above the palette length throws
			// ArrayIndexOutOfBoundsException. Index 0 gives color 0, because the decoder never
			// writes palette[0].
			result.pixels[i] = SpritePaletteTable.palette[data[i] & 0xff];
		}
		// Clearing the shared arrays makes any later loader call fail until another sheet is
		// decoded.
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	public static PixelBuffer loadFirstSpriteAlt(Archive index, int group, int file) {
		// Converts sprite 0 with the same steps as loadFirstSprite, and clears the shared state
		// afterwards in the same way.
		if (!Loader.isReady(index, group, file, -1895934892)) {
			return null;
		}
		PixelBuffer result = new PixelBuffer();
		result.fullWidth = canvasWidth * 208987771;
		result.fullHeight = canvasHeight * 1630794425;
		result.offsetX = frameX[0];
		result.offsetY = SpriteOffsetTable.frameY[0];
		result.width = MathUtil2.SCRATCH[0];
		result.height = Buffer2.keyBuffer[0];
		int pixels = result.width * result.height;
		byte[] data = pixelData[0];
		result.pixels = new int[pixels];
		for (int i = 0; i < pixels; i++) {
			result.pixels[i] = SpritePaletteTable.palette[data[i] & 0xff];
		}
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	public static ClipRenderer loadArchive(Archive dat, Archive idx, int group, int file) {
		// The readiness check runs on the first archive, but the raw bytes come from the second. A
		// null fetch returns null and leaves the shared arrays in place.
		if (!Loader.isReady(dat, group, file, 459283974)) {
			return null;
		}
		byte[] src = idx.fetchBytes(group, file, 533625684);
		if (src == null) {
			return null;
		} else {
			// Setting the static fields to null afterwards does not affect the array objects
			// already passed to the constructor.
			ClipRenderer result = new ClipRenderer(src, frameX, SpriteOffsetTable.frameY, MathUtil2.SCRATCH, Buffer2.keyBuffer, SpritePaletteTable.palette, pixelData);
			frameX = null;
			SpriteOffsetTable.frameY = null;
			MathUtil2.SCRATCH = null;
			Buffer2.keyBuffer = null;
			SpritePaletteTable.palette = null;
			pixelData = null;
			return result;
		}
	}

	public static CacheEntry[] loadHeaders(Archive index, String group, String file) {
		// The name check runs first, so a group or file name that is absent returns null before
		// any id is resolved.
		if (!index.containsFile(group, file, 991813274)) {
			return null;
		}
		// The group name is resolved to an id, then the file name is resolved within that group,
		// and readiness is checked for that pair.
		int idx = Archive.resolveGroup(index, group, (byte) 32);
		if (!Loader.isReady(index, idx, index.resolveFile(idx, file, (byte) 62), 6451192)) {
			return null;
		} else {
			// Each entry keeps references to the shared palette and to its own index array instead
			// of expanding colors. As a result, every entry from one call points at the same
			// palette array.
			CacheEntry[] result = new CacheEntry[spriteCount * 194679809];
			for (int i = 0; i < 194679809 * spriteCount; i++) {
				result[i] = new CacheEntry();
				result[i].fullWidth = 208987771 * canvasWidth;
				result[i].fullHeight = 1630794425 * canvasHeight;
				result[i].offsetX = frameX[i];
				result[i].offsetY = SpriteOffsetTable.frameY[i];
				result[i].width = MathUtil2.SCRATCH[i];
				result[i].height = Buffer2.keyBuffer[i];
				result[i].palette = SpritePaletteTable.palette;
				result[i].pixels = pixelData[i];
			}
			frameX = null;
			SpriteOffsetTable.frameY = null;
			MathUtil2.SCRATCH = null;
			Buffer2.keyBuffer = null;
			SpritePaletteTable.palette = null;
			pixelData = null;
			return result;
		}
	}

	public static ClipRenderer loadArchiveAlt(Archive index, Archive dat, int group, int dummy) {
		// The fourth argument serves as the file id in both the readiness check and the fetch.
		if (!Loader.isReady(index, group, dummy, 2108202830)) {
			return null;
		}
		byte[] src = dat.fetchBytes(group, dummy, 1034717952);
		if (src == null) {
			return null;
		} else {
			// The same six arrays go to the constructor as in loadArchive, then the static
			// references are dropped.
			ClipRenderer result = new ClipRenderer(src, frameX, SpriteOffsetTable.frameY, MathUtil2.SCRATCH, Buffer2.keyBuffer, SpritePaletteTable.palette, pixelData);
			frameX = null;
			SpriteOffsetTable.frameY = null;
			MathUtil2.SCRATCH = null;
			Buffer2.keyBuffer = null;
			SpritePaletteTable.palette = null;
			pixelData = null;
			return result;
		}
	}

	public static PixelBuffer[] loadSprites8Bit(Archive index, int group, int file) {
		// Converts every sprite in the sheet, each into its own int array. loadSpritesUnsigned,
		// loadSpritesScaled, loadSpritesPlain and loadSpritesMasked follow the same steps.
		if (!Loader.isReady(index, group, file, 984743040)) {
			return null;
		}
		PixelBuffer[] result = new PixelBuffer[194679809 * spriteCount];
		for (int i = 0; i < spriteCount * 194679809; i++) {
			result[i] = new PixelBuffer();
			result[i].fullWidth = canvasWidth * 208987771;
			result[i].fullHeight = 1630794425 * canvasHeight;
			result[i].offsetX = frameX[i];
			result[i].offsetY = SpriteOffsetTable.frameY[i];
			result[i].width = MathUtil2.SCRATCH[i];
			result[i].height = Buffer2.keyBuffer[i];
			// Example: a frame 4 wide and 3 high gives size 12 and reads pixelData[i][0] through
			// pixelData[i][11].
			int size = result[i].width * result[i].height;
			byte[] data = pixelData[i];
			result[i].pixels = new int[size];
			for (int j = 0; j < size; j++) {
				result[i].pixels[j] = SpritePaletteTable.palette[data[j] & 0xff];
			}
		}
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	public static PixelBuffer[] loadSpritesFromString(Archive index, String group, String file) {
		// Returns null when either name is absent. Otherwise the resolved group and file ids go to
		// RegionBounds.loadSprites, and its result is returned unchanged.
		if (!index.containsFile(group, file, 1511252314)) {
			return null;
		}
		int idx = Archive.resolveGroup(index, group, (byte) 2);
		return RegionBounds.loadSprites(index, idx, index.resolveFile(idx, file, (byte) -4), 500244248);
	}

	public static PixelBuffer[] loadSpritesFromStringAlt(Archive index, String group, String file) {
		// Same name lookups and delegation as loadSpritesFromString, differing only in the
		// constant arguments passed along.
		if (!index.containsFile(group, file, 164618927)) {
			return null;
		}
		int idx = Archive.resolveGroup(index, group, (byte) -19);
		return RegionBounds.loadSprites(index, idx, index.resolveFile(idx, file, (byte) -56), 545078183);
	}

	public static PixelBuffer[] loadSpritesUnsigned(Archive index, int group, int file) {
		// Builds one PixelBuffer per sprite, with the same palette expansion and clearing as
		// loadSprites8Bit.
		if (!Loader.isReady(index, group, file, 1333477152)) {
			return null;
		}
		PixelBuffer[] result = new PixelBuffer[194679809 * spriteCount];
		for (int i = 0; i < spriteCount * 194679809; i++) {
			result[i] = new PixelBuffer();
			result[i].fullWidth = canvasWidth * 208987771;
			result[i].fullHeight = 1630794425 * canvasHeight;
			result[i].offsetX = frameX[i];
			result[i].offsetY = SpriteOffsetTable.frameY[i];
			result[i].width = MathUtil2.SCRATCH[i];
			result[i].height = Buffer2.keyBuffer[i];
			int size = result[i].width * result[i].height;
			byte[] data = pixelData[i];
			result[i].pixels = new int[size];
			for (int j = 0; j < size; j++) {
				result[i].pixels[j] = SpritePaletteTable.palette[data[j] & 0xff];
			}
		}
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	public static PixelBuffer[] loadSpritesScaled(Archive index, int group, int file) {
		// The body matches loadSprites8Bit; the result array length is the scaled sprite count,
		// and each element holds width * height colors.
		if (!Loader.isReady(index, group, file, -295409748)) {
			return null;
		}
		PixelBuffer[] result = new PixelBuffer[194679809 * spriteCount];
		for (int i = 0; i < spriteCount * 194679809; i++) {
			result[i] = new PixelBuffer();
			result[i].fullWidth = canvasWidth * 208987771;
			result[i].fullHeight = 1630794425 * canvasHeight;
			result[i].offsetX = frameX[i];
			result[i].offsetY = SpriteOffsetTable.frameY[i];
			result[i].width = MathUtil2.SCRATCH[i];
			result[i].height = Buffer2.keyBuffer[i];
			int size = result[i].width * result[i].height;
			byte[] data = pixelData[i];
			result[i].pixels = new int[size];
			for (int j = 0; j < size; j++) {
				result[i].pixels[j] = SpritePaletteTable.palette[data[j] & 0xff];
			}
		}
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	public static CacheEntry[] loadHeadersAlt(Archive index, String group, String file) {
		// Same name checks and CacheEntry construction as loadHeaders; all entries share the
		// single palette array.
		if (!index.containsFile(group, file, 502005703)) {
			return null;
		}
		int idx = Archive.resolveGroup(index, group, (byte) -115);
		if (!Loader.isReady(index, idx, index.resolveFile(idx, file, (byte) -38), 235715258)) {
			return null;
		} else {
			CacheEntry[] result = new CacheEntry[spriteCount * 194679809];
			for (int i = 0; i < 194679809 * spriteCount; i++) {
				result[i] = new CacheEntry();
				result[i].fullWidth = 208987771 * canvasWidth;
				result[i].fullHeight = 1630794425 * canvasHeight;
				result[i].offsetX = frameX[i];
				result[i].offsetY = SpriteOffsetTable.frameY[i];
				result[i].width = MathUtil2.SCRATCH[i];
				result[i].height = Buffer2.keyBuffer[i];
				result[i].palette = SpritePaletteTable.palette;
				result[i].pixels = pixelData[i];
			}
			frameX = null;
			SpriteOffsetTable.frameY = null;
			MathUtil2.SCRATCH = null;
			Buffer2.keyBuffer = null;
			SpritePaletteTable.palette = null;
			pixelData = null;
			return result;
		}
	}

	// The sprite count, frame metadata and palette are stored at the end of the data; pixel indices start at offset 0.
	public static void decodeSheetV1(byte[] data) {
		// The read position is set four times below: to the count, to the metadata block, to the
		// palette, and back to 0 for the pixels.
		Buffer2 buf = new Buffer2(data);
		// The sprite count is the final unsigned short, so reading starts two bytes from the end.
		buf.position = (data.length - 2) * 944624261;
		spriteCount = Buffer2.readUnsignedShortStatic(buf, 1330996491) * 435514369;
		// All per-sprite arrays are sized from the new count before anything else is read, which
		// replaces any earlier sheet's arrays.
		frameX = new int[194679809 * spriteCount];
		SpriteOffsetTable.frameY = new int[194679809 * spriteCount];
		MathUtil2.SCRATCH = new int[194679809 * spriteCount];
		Buffer2.keyBuffer = new int[spriteCount * 194679809];
		pixelData = new byte[194679809 * spriteCount][];
		// 1557438472 is eight times the 194679809 applied to spriteCount, so this backs up 7 bytes
		// plus 8 per sprite. That covers two shorts of canvas size, one palette-count byte, four
		// shorts per sprite and the trailing two-byte count. Example: 3 sprites put the block 31
		// bytes before the end.
		buf.position = (data.length - 7 - 1557438472 * spriteCount) * 944624261;
		canvasWidth = Buffer2.readUnsignedShortStatic(buf, 278005024) * 2071791795;
		canvasHeight = Buffer2.readUnsignedShortStatic(buf, 1085523392) * 1098544009;
		// The stored byte is one less than the palette length. A byte of 0 gives a single entry
		// (only index 0), and 255 gives 256 entries.
		int paletteSize = (buf.readUByte((byte) 5) & 0xff) + 1;
		// The four per-sprite tables are stored one after another, not interleaved: all x offsets,
		// then all y offsets, then all widths, then all heights.
		for (int i = 0; i < spriteCount * 194679809; i++) {
			frameX[i] = Buffer2.readUnsignedShortStatic(buf, 664710904);
		}
		for (int i = 0; i < spriteCount * 194679809; i++) {
			SpriteOffsetTable.frameY[i] = Buffer2.readUnsignedShortStatic(buf, 768214106);
		}
		for (int i = 0; i < 194679809 * spriteCount; i++) {
			MathUtil2.SCRATCH[i] = Buffer2.readUnsignedShortStatic(buf, 946237274);
		}
		for (int i = 0; i < spriteCount * 194679809; i++) {
			Buffer2.keyBuffer[i] = Buffer2.readUnsignedShortStatic(buf, 1256452022);
		}
		// The colors sit directly before the metadata block, three bytes each for entries 1
		// onward. Example: paletteSize 4 with 3 sprites starts 31 + 9 = 40 bytes before the end.
		buf.position = (data.length - 7 - 1557438472 * spriteCount - 3 * (paletteSize - 1)) * 944624261;
		// Entry 0 keeps the array default of 0.
		SpritePaletteTable.palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			SpritePaletteTable.palette[i] = buf.readUMedium((byte) 1);
			// A stored color of 0 is changed to 1. This keeps 0 for index 0 alone, so pixels with
			// index 0 stay distinct from every color read from the data.
			if (SpritePaletteTable.palette[i] == 0) {
				SpritePaletteTable.palette[i] = 1;
			}
		}
		// Pixel data runs from the start of the array, one sprite after another, and each sprite
		// begins with a single flags byte.
		buf.position = 0;
		for (int i = 0; i < 194679809 * spriteCount; i++) {
			int _frameWidth = MathUtil2.SCRATCH[i];
			int _keyBuffer = Buffer2.keyBuffer[i];
			int size = _frameWidth * _keyBuffer;
			byte[] _pixelData = new byte[size];
			pixelData[i] = _pixelData;
			int pixelPacking = buf.readUByte((byte) 5);
			// When bit 0 is set, the indices are stored column by column. When bit 1 is set,
			// another size bytes follow the indices.
			boolean horizontal = 1 == (pixelPacking & 0x1);
			boolean alphaPacking = 2 == (pixelPacking & 0x2);
			if (!horizontal) {
				for (int j = 0; j < size; j++) {
					_pixelData[j] = buf.readByte(1660867650);
				}
			} else {
				// Column order is written into row-major storage. For a frame 3 wide and 2 high,
				// the bytes land at indices 0, 3, 1, 4, 2, 5.
				for (int j = 0; j < _frameWidth; j++) {
					for (int k = 0; k < _keyBuffer; k++) {
						_pixelData[j + k * _frameWidth] = buf.readByte(1970554072);
					}
				}
			}
			if (alphaPacking) {
				// The extra bytes are skipped rather than stored, so the next sprite's flags byte
				// is read from the right place.
				buf.position += size * 944624261;
			}
		}
	}

	/**
	 * Performs the same steps as decodeSheetV1 on the same layout, so any change to the format has
	 * to be repeated in each decodeSheet method.
	 */
	public static void decodeSheetV2(byte[] data) {
		Buffer2 buf = new Buffer2(data);
		buf.position = (data.length - 2) * 944624261;
		spriteCount = Buffer2.readUnsignedShortStatic(buf, 1403930445) * 435514369;
		frameX = new int[194679809 * spriteCount];
		SpriteOffsetTable.frameY = new int[194679809 * spriteCount];
		MathUtil2.SCRATCH = new int[194679809 * spriteCount];
		Buffer2.keyBuffer = new int[spriteCount * 194679809];
		pixelData = new byte[194679809 * spriteCount][];
		buf.position = (data.length - 7 - 1557438472 * spriteCount) * 944624261;
		canvasWidth = Buffer2.readUnsignedShortStatic(buf, -319608623) * 2071791795;
		canvasHeight = Buffer2.readUnsignedShortStatic(buf, 111810586) * 1098544009;
		// Example footer for 2 sprites and a stored palette byte of 1: the metadata block starts
		// 23 bytes before the end, and the two palette colors take the 6 bytes before that.
		int paletteSize = (buf.readUByte((byte) 5) & 0xff) + 1;
		for (int i = 0; i < spriteCount * 194679809; i++) {
			frameX[i] = Buffer2.readUnsignedShortStatic(buf, 664771837);
		}
		for (int i = 0; i < spriteCount * 194679809; i++) {
			SpriteOffsetTable.frameY[i] = Buffer2.readUnsignedShortStatic(buf, -241752217);
		}
		for (int i = 0; i < 194679809 * spriteCount; i++) {
			MathUtil2.SCRATCH[i] = Buffer2.readUnsignedShortStatic(buf, 1346095092);
		}
		for (int i = 0; i < spriteCount * 194679809; i++) {
			Buffer2.keyBuffer[i] = Buffer2.readUnsignedShortStatic(buf, 83199113);
		}
		buf.position = (data.length - 7 - 1557438472 * spriteCount - 3 * (paletteSize - 1)) * 944624261;
		SpritePaletteTable.palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			SpritePaletteTable.palette[i] = buf.readUMedium((byte) 1);
			if (SpritePaletteTable.palette[i] == 0) {
				SpritePaletteTable.palette[i] = 1;
			}
		}
		buf.position = 0;
		for (int i = 0; i < 194679809 * spriteCount; i++) {
			int _frameWidth = MathUtil2.SCRATCH[i];
			int _keyBuffer = Buffer2.keyBuffer[i];
			int size = _frameWidth * _keyBuffer;
			byte[] _pixelData = new byte[size];
			pixelData[i] = _pixelData;
			int pixelPacking = buf.readUByte((byte) 5);
			boolean horizontal = 1 == (pixelPacking & 0x1);
			// A flags byte of 3 sets both bits: column-order indices, then size bytes that are
			// skipped.
			boolean alphaPacking = 2 == (pixelPacking & 0x2);
			if (!horizontal) {
				for (int j = 0; j < size; j++) {
					_pixelData[j] = buf.readByte(1879446005);
				}
			} else {
				for (int j = 0; j < _frameWidth; j++) {
					for (int k = 0; k < _keyBuffer; k++) {
						_pixelData[j + k * _frameWidth] = buf.readByte(1925403687);
					}
				}
			}
			if (alphaPacking) {
				buf.position += size * 944624261;
			}
		}
	}

	/**
	 * Returns only sprite 0 as a CacheEntry, through releaseFirstHeaderAt, which also clears the
	 * shared arrays.
	 */
	public static CacheEntry loadHeader(Archive index, String group, String file) {
		if (!index.containsFile(group, file, 495920346)) {
			return null;
		}
		int idx = Archive.resolveGroup(index, group, (byte) 16);
		if (!Loader.isReady(index, idx, index.resolveFile(idx, file, (byte) -17), 664052766)) {
			return null;
		} else {
			// Reached only after both name lookups and the readiness check pass; each of those
			// failures returns null instead.
			CacheEntry result = releaseFirstHeaderAt();
			return result;
		}
	}

	/**
	 * Same parsing as decodeSheetV1; the fields it fills replace whatever an earlier decode left
	 * behind.
	 */
	public static void decodeSheetV3(byte[] data) {
		Buffer2 buf = new Buffer2(data);
		buf.position = (data.length - 2) * 944624261;
		spriteCount = Buffer2.readUnsignedShortStatic(buf, 1336602503) * 435514369;
		frameX = new int[194679809 * spriteCount];
		SpriteOffsetTable.frameY = new int[194679809 * spriteCount];
		MathUtil2.SCRATCH = new int[194679809 * spriteCount];
		Buffer2.keyBuffer = new int[spriteCount * 194679809];
		pixelData = new byte[194679809 * spriteCount][];
		buf.position = (data.length - 7 - 1557438472 * spriteCount) * 944624261;
		canvasWidth = Buffer2.readUnsignedShortStatic(buf, 340492071) * 2071791795;
		canvasHeight = Buffer2.readUnsignedShortStatic(buf, 1644888266) * 1098544009;
		int paletteSize = (buf.readUByte((byte) 5) & 0xff) + 1;
		for (int i = 0; i < spriteCount * 194679809; i++) {
			frameX[i] = Buffer2.readUnsignedShortStatic(buf, 1802931259);
		}
		for (int i = 0; i < spriteCount * 194679809; i++) {
			SpriteOffsetTable.frameY[i] = Buffer2.readUnsignedShortStatic(buf, 1713331396);
		}
		for (int i = 0; i < 194679809 * spriteCount; i++) {
			MathUtil2.SCRATCH[i] = Buffer2.readUnsignedShortStatic(buf, 343155415);
		}
		for (int i = 0; i < spriteCount * 194679809; i++) {
			Buffer2.keyBuffer[i] = Buffer2.readUnsignedShortStatic(buf, 2133297847);
		}
		buf.position = (data.length - 7 - 1557438472 * spriteCount - 3 * (paletteSize - 1)) * 944624261;
		SpritePaletteTable.palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			SpritePaletteTable.palette[i] = buf.readUMedium((byte) 1);
			if (SpritePaletteTable.palette[i] == 0) {
				SpritePaletteTable.palette[i] = 1;
			}
		}
		buf.position = 0;
		for (int i = 0; i < 194679809 * spriteCount; i++) {
			int _frameWidth = MathUtil2.SCRATCH[i];
			int _keyBuffer = Buffer2.keyBuffer[i];
			// Each pixel index is one byte, so a frame 100 wide and 50 high reads 5000 bytes plus
			// its flags byte, or 10000 more when bit 1 is set.
			int size = _frameWidth * _keyBuffer;
			byte[] _pixelData = new byte[size];
			pixelData[i] = _pixelData;
			int pixelPacking = buf.readUByte((byte) 5);
			boolean horizontal = 1 == (pixelPacking & 0x1);
			boolean alphaPacking = 2 == (pixelPacking & 0x2);
			if (!horizontal) {
				for (int j = 0; j < size; j++) {
					_pixelData[j] = buf.readByte(1940701231);
				}
			} else {
				for (int j = 0; j < _frameWidth; j++) {
					for (int k = 0; k < _keyBuffer; k++) {
						_pixelData[j + k * _frameWidth] = buf.readByte(2116511118);
					}
				}
			}
			if (alphaPacking) {
				buf.position += size * 944624261;
			}
		}
	}

	/**
	 * Builds CacheEntry objects the same way as loadHeaders, and then clears the shared arrays.
	 */
	public static CacheEntry[] loadHeadersPlain(Archive index, String group, String file) {
		if (!index.containsFile(group, file, -342048466)) {
			return null;
		}
		int idx = Archive.resolveGroup(index, group, (byte) 92);
		if (!Loader.isReady(index, idx, index.resolveFile(idx, file, (byte) 51), 239434130)) {
			return null;
		} else {
			CacheEntry[] result = new CacheEntry[spriteCount * 194679809];
			for (int i = 0; i < 194679809 * spriteCount; i++) {
				result[i] = new CacheEntry();
				result[i].fullWidth = 208987771 * canvasWidth;
				result[i].fullHeight = 1630794425 * canvasHeight;
				result[i].offsetX = frameX[i];
				result[i].offsetY = SpriteOffsetTable.frameY[i];
				result[i].width = MathUtil2.SCRATCH[i];
				result[i].height = Buffer2.keyBuffer[i];
				result[i].palette = SpritePaletteTable.palette;
				result[i].pixels = pixelData[i];
			}
			frameX = null;
			SpriteOffsetTable.frameY = null;
			MathUtil2.SCRATCH = null;
			Buffer2.keyBuffer = null;
			SpritePaletteTable.palette = null;
			pixelData = null;
			return result;
		}
	}

	/**
	 * Same parsing as decodeSheetV1, including the zero-to-one color substitution and the
	 * column-order rewrite.
	 */
	public static void decodeSheetV4(byte[] data) {
		Buffer2 buf = new Buffer2(data);
		buf.position = (data.length - 2) * 944624261;
		spriteCount = Buffer2.readUnsignedShortStatic(buf, 1510846659) * 435514369;
		frameX = new int[194679809 * spriteCount];
		SpriteOffsetTable.frameY = new int[194679809 * spriteCount];
		MathUtil2.SCRATCH = new int[194679809 * spriteCount];
		Buffer2.keyBuffer = new int[spriteCount * 194679809];
		pixelData = new byte[194679809 * spriteCount][];
		buf.position = (data.length - 7 - 1557438472 * spriteCount) * 944624261;
		canvasWidth = Buffer2.readUnsignedShortStatic(buf, 1406493963) * 2071791795;
		canvasHeight = Buffer2.readUnsignedShortStatic(buf, 2064778537) * 1098544009;
		int paletteSize = (buf.readUByte((byte) 5) & 0xff) + 1;
		for (int i = 0; i < spriteCount * 194679809; i++) {
			frameX[i] = Buffer2.readUnsignedShortStatic(buf, 2097038581);
		}
		for (int i = 0; i < spriteCount * 194679809; i++) {
			SpriteOffsetTable.frameY[i] = Buffer2.readUnsignedShortStatic(buf, 2017931936);
		}
		for (int i = 0; i < 194679809 * spriteCount; i++) {
			MathUtil2.SCRATCH[i] = Buffer2.readUnsignedShortStatic(buf, 1619986506);
		}
		for (int i = 0; i < spriteCount * 194679809; i++) {
			Buffer2.keyBuffer[i] = Buffer2.readUnsignedShortStatic(buf, 1064129285);
		}
		buf.position = (data.length - 7 - 1557438472 * spriteCount - 3 * (paletteSize - 1)) * 944624261;
		SpritePaletteTable.palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			SpritePaletteTable.palette[i] = buf.readUMedium((byte) 1);
			if (SpritePaletteTable.palette[i] == 0) {
				SpritePaletteTable.palette[i] = 1;
			}
		}
		// Pixel reading restarts at offset 0 whatever position the palette reads left behind.
		buf.position = 0;
		for (int i = 0; i < 194679809 * spriteCount; i++) {
			int _frameWidth = MathUtil2.SCRATCH[i];
			int _keyBuffer = Buffer2.keyBuffer[i];
			int size = _frameWidth * _keyBuffer;
			byte[] _pixelData = new byte[size];
			pixelData[i] = _pixelData;
			int pixelPacking = buf.readUByte((byte) 5);
			boolean horizontal = 1 == (pixelPacking & 0x1);
			boolean alphaPacking = 2 == (pixelPacking & 0x2);
			if (!horizontal) {
				for (int j = 0; j < size; j++) {
					_pixelData[j] = buf.readByte(2070549855);
				}
			} else {
				for (int j = 0; j < _frameWidth; j++) {
					for (int k = 0; k < _keyBuffer; k++) {
						_pixelData[j + k * _frameWidth] = buf.readByte(1891654592);
					}
				}
			}
			if (alphaPacking) {
				buf.position += size * 944624261;
			}
		}
	}

	/**
	 * Same parsing as decodeSheetV1; a sheet with a count of 0 allocates empty arrays and reads no
	 * pixel data.
	 */
	public static void decodeSheetV5(byte[] data) {
		Buffer2 buf = new Buffer2(data);
		buf.position = (data.length - 2) * 944624261;
		spriteCount = Buffer2.readUnsignedShortStatic(buf, 1567502778) * 435514369;
		frameX = new int[194679809 * spriteCount];
		SpriteOffsetTable.frameY = new int[194679809 * spriteCount];
		MathUtil2.SCRATCH = new int[194679809 * spriteCount];
		Buffer2.keyBuffer = new int[spriteCount * 194679809];
		pixelData = new byte[194679809 * spriteCount][];
		buf.position = (data.length - 7 - 1557438472 * spriteCount) * 944624261;
		canvasWidth = Buffer2.readUnsignedShortStatic(buf, 349475239) * 2071791795;
		canvasHeight = Buffer2.readUnsignedShortStatic(buf, 1519466406) * 1098544009;
		int paletteSize = (buf.readUByte((byte) 5) & 0xff) + 1;
		for (int i = 0; i < spriteCount * 194679809; i++) {
			frameX[i] = Buffer2.readUnsignedShortStatic(buf, 2026460936);
		}
		for (int i = 0; i < spriteCount * 194679809; i++) {
			SpriteOffsetTable.frameY[i] = Buffer2.readUnsignedShortStatic(buf, 1938916199);
		}
		for (int i = 0; i < 194679809 * spriteCount; i++) {
			MathUtil2.SCRATCH[i] = Buffer2.readUnsignedShortStatic(buf, 981385588);
		}
		for (int i = 0; i < spriteCount * 194679809; i++) {
			Buffer2.keyBuffer[i] = Buffer2.readUnsignedShortStatic(buf, 2053382268);
		}
		buf.position = (data.length - 7 - 1557438472 * spriteCount - 3 * (paletteSize - 1)) * 944624261;
		SpritePaletteTable.palette = new int[paletteSize];
		for (int i = 1; i < paletteSize; i++) {
			SpritePaletteTable.palette[i] = buf.readUMedium((byte) 1);
			if (SpritePaletteTable.palette[i] == 0) {
				SpritePaletteTable.palette[i] = 1;
			}
		}
		buf.position = 0;
		for (int i = 0; i < 194679809 * spriteCount; i++) {
			int _frameWidth = MathUtil2.SCRATCH[i];
			int _keyBuffer = Buffer2.keyBuffer[i];
			int size = _frameWidth * _keyBuffer;
			byte[] _pixelData = new byte[size];
			pixelData[i] = _pixelData;
			int pixelPacking = buf.readUByte((byte) 5);
			boolean horizontal = 1 == (pixelPacking & 0x1);
			boolean alphaPacking = 2 == (pixelPacking & 0x2);
			if (!horizontal) {
				for (int j = 0; j < size; j++) {
					_pixelData[j] = buf.readByte(2105335156);
				}
			} else {
				for (int j = 0; j < _frameWidth; j++) {
					for (int k = 0; k < _keyBuffer; k++) {
						_pixelData[j + k * _frameWidth] = buf.readByte(1907063660);
					}
				}
			}
			if (alphaPacking) {
				buf.position += size * 944624261;
			}
		}
	}

	/**
	 * Expands every sprite to int colors like loadSprites8Bit, then releases the shared arrays.
	 */
	public static PixelBuffer[] loadSpritesPlain(Archive index, int group, int file) {
		if (!Loader.isReady(index, group, file, 2099542145)) {
			return null;
		}
		PixelBuffer[] result = new PixelBuffer[194679809 * spriteCount];
		for (int i = 0; i < spriteCount * 194679809; i++) {
			result[i] = new PixelBuffer();
			result[i].fullWidth = canvasWidth * 208987771;
			result[i].fullHeight = 1630794425 * canvasHeight;
			result[i].offsetX = frameX[i];
			result[i].offsetY = SpriteOffsetTable.frameY[i];
			result[i].width = MathUtil2.SCRATCH[i];
			result[i].height = Buffer2.keyBuffer[i];
			int size = result[i].width * result[i].height;
			byte[] data = pixelData[i];
			result[i].pixels = new int[size];
			for (int j = 0; j < size; j++) {
				result[i].pixels[j] = SpritePaletteTable.palette[data[j] & 0xff];
			}
		}
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	/**
	 * Builds a CacheEntry from sprite 0 without any archive check, so it has to follow a decode.
	 * With no decoded sheet, the first array read throws NullPointerException. The entry shares
	 * the palette and index arrays by reference.
	 */
	public static CacheEntry releaseFirstHeader() {
		CacheEntry result = new CacheEntry();
		result.fullWidth = canvasWidth * 208987771;
		result.fullHeight = canvasHeight * 1630794425;
		result.offsetX = frameX[0];
		result.offsetY = SpriteOffsetTable.frameY[0];
		result.width = MathUtil2.SCRATCH[0];
		result.height = Buffer2.keyBuffer[0];
		result.palette = SpritePaletteTable.palette;
		result.pixels = pixelData[0];
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	/**
	 * Same body as releaseFirstHeader; loadHeader reaches sprite 0 through this method.
	 */
	public static CacheEntry releaseFirstHeaderAt() {
		CacheEntry result = new CacheEntry();
		result.fullWidth = canvasWidth * 208987771;
		result.fullHeight = canvasHeight * 1630794425;
		result.offsetX = frameX[0];
		result.offsetY = SpriteOffsetTable.frameY[0];
		result.width = MathUtil2.SCRATCH[0];
		result.height = Buffer2.keyBuffer[0];
		result.palette = SpritePaletteTable.palette;
		result.pixels = pixelData[0];
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	/**
	 * Same body as releaseFirstHeader: sprite 0 only, arrays kept by reference, shared state
	 * cleared.
	 */
	public static CacheEntry releaseFirstHeaderLinear() {
		CacheEntry result = new CacheEntry();
		result.fullWidth = canvasWidth * 208987771;
		result.fullHeight = canvasHeight * 1630794425;
		result.offsetX = frameX[0];
		result.offsetY = SpriteOffsetTable.frameY[0];
		result.width = MathUtil2.SCRATCH[0];
		result.height = Buffer2.keyBuffer[0];
		result.palette = SpritePaletteTable.palette;
		result.pixels = pixelData[0];
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	/**
	 * Same body as releaseFirstHeader; calling it twice without a new decode throws
	 * NullPointerException.
	 */
	public static CacheEntry releaseFirstHeaderScaled() {
		CacheEntry result = new CacheEntry();
		result.fullWidth = canvasWidth * 208987771;
		result.fullHeight = canvasHeight * 1630794425;
		result.offsetX = frameX[0];
		result.offsetY = SpriteOffsetTable.frameY[0];
		result.width = MathUtil2.SCRATCH[0];
		result.height = Buffer2.keyBuffer[0];
		result.palette = SpritePaletteTable.palette;
		result.pixels = pixelData[0];
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	/**
	 * Same body as releaseFirstHeader; fields are copied from index 0 before the static references
	 * are dropped.
	 */
	public static CacheEntry releaseFirstHeaderCopy() {
		CacheEntry result = new CacheEntry();
		result.fullWidth = canvasWidth * 208987771;
		result.fullHeight = canvasHeight * 1630794425;
		result.offsetX = frameX[0];
		result.offsetY = SpriteOffsetTable.frameY[0];
		result.width = MathUtil2.SCRATCH[0];
		result.height = Buffer2.keyBuffer[0];
		result.palette = SpritePaletteTable.palette;
		result.pixels = pixelData[0];
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	/**
	 * Checks readiness on the first archive and fetches bytes from the second; the fourth argument
	 * is the file id in both calls.
	 */
	public static ClipRenderer loadArchiveFlag(Archive index, Archive dat, int group, int dummy) {
		if (!Loader.isReady(index, group, dummy, -375494055)) {
			return null;
		}
		byte[] src = dat.fetchBytes(group, dummy, -1042262015);
		if (src == null) {
			return null;
		} else {
			ClipRenderer result = new ClipRenderer(src, frameX, SpriteOffsetTable.frameY, MathUtil2.SCRATCH, Buffer2.keyBuffer, SpritePaletteTable.palette, pixelData);
			frameX = null;
			SpriteOffsetTable.frameY = null;
			MathUtil2.SCRATCH = null;
			Buffer2.keyBuffer = null;
			SpritePaletteTable.palette = null;
			pixelData = null;
			return result;
		}
	}

	/**
	 * Same palette expansion as loadSprites8Bit, with the masked index held in a local variable
	 * first.
	 */
	public static PixelBuffer[] loadSpritesMasked(Archive index, int group, int file) {
		if (!Loader.isReady(index, group, file, -1953198885)) {
			return null;
		}
		PixelBuffer[] result = new PixelBuffer[194679809 * spriteCount];
		for (int i = 0; i < spriteCount * 194679809; i++) {
			result[i] = new PixelBuffer();
			result[i].fullWidth = canvasWidth * 208987771;
			result[i].fullHeight = 1630794425 * canvasHeight;
			result[i].offsetX = frameX[i];
			result[i].offsetY = SpriteOffsetTable.frameY[i];
			result[i].width = MathUtil2.SCRATCH[i];
			result[i].height = Buffer2.keyBuffer[i];
			int size = result[i].width * result[i].height;
			byte[] data = pixelData[i];
			result[i].pixels = new int[size];
			for (int j = 0; j < size; j++) {
				// Masking with 0xff keeps bytes from 128 to 255 from becoming negative indices.
				int index2 = data[j] & 0xff;
				result[i].pixels[j] = SpritePaletteTable.palette[index2];
			}
		}
		frameX = null;
		SpriteOffsetTable.frameY = null;
		MathUtil2.SCRATCH = null;
		Buffer2.keyBuffer = null;
		SpritePaletteTable.palette = null;
		pixelData = null;
		return result;
	}

	/**
	 * Same steps as loadArchiveAlt: a readiness check, a fetch, and, on success only, the
	 * ClipRenderer built from the shared arrays.
	 */
	public static ClipRenderer loadArchiveStream(Archive index, Archive dat, int group, int dummy) {
		if (!Loader.isReady(index, group, dummy, -1750661207)) {
			return null;
		}
		byte[] src = dat.fetchBytes(group, dummy, -259769347);
		if (src == null) {
			return null;
		} else {
			ClipRenderer result = new ClipRenderer(src, frameX, SpriteOffsetTable.frameY, MathUtil2.SCRATCH, Buffer2.keyBuffer, SpritePaletteTable.palette, pixelData);
			frameX = null;
			SpriteOffsetTable.frameY = null;
			MathUtil2.SCRATCH = null;
			Buffer2.keyBuffer = null;
			SpritePaletteTable.palette = null;
			pixelData = null;
			return result;
		}
	}

	/**
	 * Returns null on either failure without clearing anything, so the decoded arrays remain for a
	 * later call.
	 */
	public static ClipRenderer loadArchiveBuffered(Archive index, Archive dat, int group, int file) {
		if (!Loader.isReady(index, group, file, 478201240)) {
			return null;
		}
		byte[] src = dat.fetchBytes(group, file, 602815437);
		if (src == null) {
			return null;
		} else {
			ClipRenderer result = new ClipRenderer(src, frameX, SpriteOffsetTable.frameY, MathUtil2.SCRATCH, Buffer2.keyBuffer, SpritePaletteTable.palette, pixelData);
			frameX = null;
			SpriteOffsetTable.frameY = null;
			MathUtil2.SCRATCH = null;
			Buffer2.keyBuffer = null;
			SpritePaletteTable.palette = null;
			pixelData = null;
			return result;
		}
	}

	/**
	 * Returns holder.value times 1445504885, computed in int arithmetic so that the product wraps
	 * modulo 2^32.
	 */
	public static int getValue(ValueHolder holder) {
		// Deliberately dereferences null so a missing holder throws.
		if (holder == null) {
			holder.check();
		}
		return holder.value * 1445504885;
	}
}
