package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.Map;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.MakeData;

/**
 * The plain font loaded as start-up loads it (ModelCache.loadAll from its glyph sheet in the
 * sprite archive and its metrics in the font archive), drawn into the client's raster; and a
 * texture made from its sprite at the texture store's size.
 */
class Graphics2dTest {

	/**
	 * Glyph colour; the shadow goes one pixel right of it and one pixel down.
	 */
	static final int YELLOW = 0xffff00;
	static final int BLUE = 0x0000ff;
	/**
	 * The 'A' glyph, 2 wide and 3 tall, row by row: rows 11, 11 and 01.
	 */
	static final byte[] GLYPH = {1, 1, 1, 1, 0, 1};
	BlockRequest sprites;
	BlockRequest textures;
	ClipRenderer font;
	CanvasRaster raster = new CanvasRaster(16, 8, new java.awt.Canvas());

	@BeforeEach
	void load(@TempDir Path dir) throws Exception {
		// The glyphs: all empty but 'A', 2 x 3 at offset 1, 0; advance 4 and ascent 3.
		int[][] boxes = new int[256][4];
		byte[][] glyphs = new byte[256][0];
		boxes['A'] = new int[] {1, 0, 2, 3};
		glyphs['A'] = GLYPH;
		byte[] metrics = new byte[257];
		metrics['A'] = 4;
		metrics[256] = 3;
		// Sprite 1: 64 x 64 of palette entries 1 and 2 in a checker of single pixels.
		byte[] checker = new byte[64 * 64];
		for (int i = 0; i < checker.length; i++) {
			// Adding the row (i / 64) flips the parity on each row, so every pixel differs from
			// its neighbours across and down. Pixel 0, 0 is entry 1.
			checker[i] = (byte) ((i + i / 64) % 2 + 1);
		}
		byte[] sprite = MakeData.sheet(64, 64, new int[] {0x808080, 0x606060}, new int[][] {{0, 0, 64, 64}}, new byte[][] {checker});
		Tracker tracker = new Tracker();
		sprites = TestCache.archive(dir, tracker, client.SPRITE_ARCHIVE, Map.of(0, new byte[][] {MakeData.sheet(8, 8, new int[] {0xffffff}, boxes, glyphs)}, 1, new byte[][] {sprite}), Map.of(0, "plain"));
		BlockRequest fonts = TestCache.archive(dir, tracker, client.FONT_ARCHIVE, Map.of(0, new byte[][] {metrics}), null);
		// texture 0 as the sample has it: one frame, sprite 1
		textures = TestCache.archive(dir, tracker, client.TEXTURE_ARCHIVE, Map.of(0, new byte[][] {WorldMapTest.sample("7/0/0")}), null);
		font = (ClipRenderer) new ModelCache(sprites, fonts).loadAll(new HalfExtentY[] {client.plainFont}).get(client.plainFont);
		raster.flush();
	}

	static void glyph(int[] pixels, int x, int y, int colour) {
		for (int i = 0; i < GLYPH.length; i++) {
			if (GLYPH[i] != 0) {
				// Row is i / 2 and column is i % 2 within the 2-wide glyph; 16 is the raster
				// width.
				pixels[(y + i / 2) * 16 + x + i % 2] = colour;
			}
		}
	}

	@Test
	void textIsDrawnWithItsShadow() {
		// At x 2 on baseline 5 with ascent 3, the glyph's top is 5 - 3 = 2 and its left is 2 +
		// offset 1 = 3. The second 'A' is one advance of 4 further on, at x 7. The shadows are at
		// 4, 3 and 8, 3.
		font.drawText("AA", 2, 5, YELLOW, BLUE);
		int[] expected = new int[16 * 8];
		glyph(expected, 4, 3, BLUE);
		glyph(expected, 3, 2, YELLOW);
		glyph(expected, 8, 3, BLUE);
		glyph(expected, 7, 2, YELLOW);
		assertArrayEquals(expected, raster.pixels);
	}

	@Test
	void colourTagColoursWhatFollowsAndTakesNoWidth() {
		// A shadow colour of -1 draws no shadow. The edge test below finds only the glyph's pixel.
		font.drawText("A<col=ff>A", 2, 5, YELLOW, -1);
		assertEquals(YELLOW, raster.pixels[2 * 16 + 3]);
		// ff is 0x0000ff, BLUE. The width of 8 is just the two advances of 4.
		assertEquals(BLUE, raster.pixels[2 * 16 + 7]);
		assertEquals(8, FontMetrics.stringWidth(font, "A<col=ff>A"));
	}

	@Test
	void glyphPastTheRasterEdgeIsClipped() {
		// The glyph spans columns -1..0 and rows -2..0. Only its bottom row, 01, falls inside,
		// leaving the single pixel at 0, 0.
		font.drawText("A", -2, 1, YELLOW, -1);
		int[] expected = new int[16 * 8];
		expected[0] = YELLOW;
		assertArrayEquals(expected, raster.pixels);
	}

	@Test
	void textureIsItsSpriteDoubledToTheStoreSize() {
		int[] pixels = new TextureStore(textures, sprites, 128, 1.0, 128).load(0);
		int[] expected = new int[128 * 128];
		for (int i = 0; i < expected.length; i++) {
			// Each sprite pixel becomes 2 x 2: the column is i % 128 / 2 and the row is (i / 128)
			// / 2 = i / 256. Even parity is palette entry 1.
			expected[i] = (i % 128 / 2 + i / 256) % 2 == 0 ? 0x808080 : 0x606060;
		}
		assertArrayEquals(expected, pixels);
	}
}
