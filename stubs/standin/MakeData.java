// Writes the stand-in's plain data folder (the data the game server stand-in serves; it stands in
// for the game's own data). Run: standin.MakeData <data folder>
package standin;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/**
 * The files, in the archive numbering of the client's start (see GameServer and ArchiveFolder):
 * 4/0-plain the glyph sheet of the font "plain" and 5/0 its metrics; 4/1 a plain 64x64 sprite,
 * the frame of texture 0, whose definition is 7/0/0; 9/0-huffman the chat text code lengths;
 * web/worldlist one world on this machine; a map region around the start tile (see region); an
 * interface, scripts and sprites for a try of the game screen (see widgets); the world map
 * (see worldMap).
 */
public final class MakeData {

	public static void main(String[] args) throws IOException {
		if (args.length != 1) {
			System.out.println("usage: standin.MakeData DATA");
			return;
		}
		Path data = Path.of(args[0]);
		font(data);
		texture(data);
		byte[] huffman = new byte[256];
		Arrays.fill(huffman, (byte) 8);
		write(data.resolve("9/0-huffman"), huffman);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(0);
		out.writeShort(1);
		out.writeShort(1);
		out.writeInt(0);
		out.write("localhost\0-\0".getBytes("windows-1252"));
		out.writeByte(0);
		out.writeShort(0);
		write(data.resolve("web/worldlist"), bytes.toByteArray());
		region(data);
		widgets(data);
		worldMap(data);
	}

	/**
	 * The interface, scripts and sprites of a try of the game screen. Interface 6/0, laid out to the
	 * canvas (765 x 503): 0 the root layer (the canvas's size); 1 the 3D view (content type 1337);
	 * 2 the side panel; 3 and 4 texts (IF1) whose conditions show their second text while varp 0,
	 * and varp 1, is 1; 5 a text field's frame and 6 the field (font 0), whose load hook (hook 0) runs
	 * script 2; 7 a button, ops "Greet" and
	 * "Wave" (flags bits 1 and 2), whose press hook (hook 1400) runs script 1 with 1 and whose key
	 * hook (1403) runs it with 0; 8 its caption; 9 the minimap (content type 1338, mask 4/3); 10 the
	 * compass (1339, mask 4/5, image 4/4-compass); 11 a layer for the world map interface 6/1 (a
	 * content type 1400 filling its layer); 12 the frame readout (1336). Script 8/0 sets varp 0, and
	 * 8/1 varp 1, to its int argument; 8/2 gives the field its enter hook (op 2438), script 0 with 1.
	 */
	static void widgets(Path data) throws IOException {
		Object[][] hooks = new Object[18][];
		hooks[11] = new Object[] {1, 1};
		hooks[1] = new Object[] {1, 0};
		Object[][] fieldHooks = new Object[18][];
		fieldHooks[0] = new Object[] {2};
		byte[][] group = {
			if3(0, 0, 0, 0, 0, 0, 1, 65535, new byte[5], 0, "", new String[0], new Object[18][]),
			if3(0, 1337, 0, 0, 512, 334, 0, 0, new byte[5], 0, "", new String[0], new Object[18][]),
			if3(3, 0, 512, 0, 253, 503, 0, 0, new byte[] {0, 0x3e, 0x35, 0x29, 1, 0}, 0, "", new String[0], new Object[18][]),
			if1(0, 520, 170, 240, 16, 0, "Script: not run", "Script: ran"),
			if1(1, 520, 186, 240, 16, 0, "Button: not pressed", "Button: pressed"),
			if3(3, 0, 520, 206, 232, 24, 0, 0, new byte[] {0, (byte) 0xc0, (byte) 0xc0, (byte) 0xc0, 0, 0}, 0, "", new String[0], new Object[18][]),
			if3(12, 0, 524, 208, 224, 20, 0, 0, text(""), 0, "", new String[0], fieldHooks),
			if3(3, 0, 520, 238, 232, 24, 0, 0, new byte[] {0, 0x6a, 0x5a, 0x3a, 1, 0}, 6, "Button", new String[] {"Greet", "Wave"}, hooks),
			if3(4, 0, 520, 238, 232, 24, 0, 0, text("Greet or wave"), 0, "", new String[0], new Object[18][]),
			sprites(1338, 600, 8, 152, 152, 3),
			sprites(1339, 560, 8, 33, 33, 5),
			if3(0, 0, 516, 270, 245, 229, 0, 0, new byte[5], 0, "", new String[0], new Object[18][]),
			if3(0, 1336, 0, 0, 508, 60, 0, 0, new byte[5], 0, "", new String[0], new Object[18][]),
		};
		for (int file = 0; file < group.length; file++) {
			write(data.resolve("6/0/" + file), group[file]);
		}
		write(data.resolve("6/1"), if3(3, 1400, 0, 0, 0, 0, 1, 65535, new byte[] {0, (byte) 0xff, (byte) 0xff, (byte) 0xff, 0, 0}, 0, "", new String[0], new Object[18][]));
		for (int varp = 0; varp < 2; varp++) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			// no name; push int local 0, set the varp, return; 3 instructions, 1 int local, 0 string
			// locals, 1 int argument, 0 string arguments; no switch tables (the trailer's 1 byte)
			out.writeByte(0);
			out.writeShort(33);
			out.writeInt(0);
			out.writeShort(2);
			out.writeInt(varp);
			out.writeShort(21);
			out.writeByte(0);
			out.writeInt(3);
			out.writeShort(1);
			out.writeShort(0);
			out.writeShort(1);
			out.writeShort(0);
			out.writeByte(0);
			out.writeShort(1);
			write(data.resolve("8/" + varp), bytes.toByteArray());
		}
		// push 0 (the script), 1 (its argument), "i" (their types) and 6 (the field), set the enter
		// hook, return; 6 instructions, no locals or arguments
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(0);
		for (int value : new int[] {0, 1}) {
			out.writeShort(0);
			out.writeInt(value);
		}
		out.writeShort(3);
		out.write("i\0".getBytes("windows-1252"));
		out.writeShort(0);
		out.writeInt(6);
		out.writeShort(2438);
		out.writeByte(0);
		out.writeShort(21);
		out.writeByte(0);
		out.writeInt(6);
		out.writeLong(0);
		out.writeByte(0);
		out.writeShort(1);
		write(data.resolve("8/2"), bytes.toByteArray());
		write(data.resolve("4/3"), disc(152, 76, 0));
		write(data.resolve("4/5"), disc(33, 16, 0));
		write(data.resolve("4/4-compass"), disc(51, 16, 0xc0c0c0));
	}

	/**
	 * A size x size sprite: a disc of the radius at its centre, palette index 0 (what a mask
	 * lets through) or, with a colour, that colour with a red needle pointing up; 1 around it.
	 */
	static byte[] disc(int size, int radius, int colour) throws IOException {
		byte[] pixels = new byte[size * size];
		int centre = size / 2;
		for (int i = 0; i < pixels.length; i++) {
			int dx = i % size - centre;
			int dy = i / size - centre;
			boolean inside = dx * dx + dy * dy <= radius * radius;
			pixels[i] = (byte) (!inside ? (colour == 0 ? 1 : 0) : colour == 0 ? 0 : dx == 0 && dy < 0 || Math.abs(dx) == 1 && dy < -radius / 2 ? 2 : 1);
		}
		return sheet(size, size, colour == 0 ? new int[] {0x000000} : new int[] {colour, 0xff0000}, new int[][] {{0, 0, size, size}}, new byte[][] {pixels});
	}

	/**
	 * An IF1 text (type 4, font 0, white, its second text green) at x, y in layer 0 of its group,
	 * whose one condition compares varp with 1 (kind 1, equal).
	 */
	public static byte[] if1(int varp, int x, int y, int width, int height, int parent, String text, String active) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {4, 0});
		out.writeShort(0);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(0);
		out.writeShort(parent);
		out.writeShort(0);
		out.write(new byte[] {1, 1, 0, 1, 1, 0, 3, 0, 5});
		out.writeShort(varp);
		out.writeShort(0);
		out.write(new byte[] {0, 0, 0, 0, 0, 0});
		out.write((text + "\0" + active + "\0").getBytes("windows-1252"));
		out.writeInt(0xffffff);
		out.writeInt(0x00ff00);
		out.writeInt(0);
		out.writeInt(0);
		return bytes.toByteArray();
	}

	/**
	 * An IF1 sprite (type 5) with a content type, in layer 0 of its group: sprite and active sprite
	 * both the mask sprite.
	 */
	public static byte[] sprites(int content, int x, int y, int width, int height, int sprite) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {5, 0});
		out.writeShort(content);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.writeByte(0);
		out.writeShort(0);
		out.writeShort(0);
		out.write(new byte[] {0, 0});
		out.writeInt(sprite);
		out.writeInt(sprite);
		return bytes.toByteArray();
	}

	/**
	 * The fields of a type 4 or 12 IF3 component: font 0, the text, line height 0, centred both
	 * ways, no shadow, white.
	 */
	static byte[] text(String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(0);
		out.write((text + "\0").getBytes("windows-1252"));
		out.write(new byte[] {0, 1, 1, 0});
		out.writeInt(0xffffff);
		return bytes.toByteArray();
	}

	/**
	 * An IF3 component (first byte -1): its type, content type, x, y, width, height, width and height
	 * modes (the same), position modes 0, parent (65535 none), shown; its type's fields; the flags
	 * (u24), name and ops; three bytes 0 and no target verb; the hooks in the decoder's order (each a
	 * script id and int arguments, null for none); no trigger lists.
	 */
	public static byte[] if3(int type, int content, int x, int y, int width, int height, int sizeMode, int parent, byte[] fields, int flags, String name, String[] ops, Object[][] hooks) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {-1, (byte) type});
		out.writeShort(content);
		out.writeShort(x);
		out.writeShort(y);
		out.writeShort(width);
		out.writeShort(height);
		out.write(new byte[] {(byte) sizeMode, (byte) sizeMode, 0, 0});
		out.writeShort(parent);
		out.writeByte(0);
		out.write(fields);
		out.write(new byte[] {(byte) (flags >> 16), (byte) (flags >> 8), (byte) flags});
		out.write((name + "\0").getBytes("windows-1252"));
		out.writeByte(ops.length);
		for (String op : ops) {
			out.write((op + "\0").getBytes("windows-1252"));
		}
		out.write(new byte[] {0, 0, 0, 0});
		for (Object[] hook : hooks) {
			out.writeByte(hook == null ? 0 : hook.length);
			for (int i = 0; hook != null && i < hook.length; i++) {
				out.writeByte(0);
				out.writeInt((Integer) hook[i]);
			}
		}
		out.write(new byte[3]);
		return bytes.toByteArray();
	}

	/**
	 * The world map's data, archive 17, map "main" (its area details and composite data named so):
	 * 17/0-details/0-main the names, the origin (plane 0, tile 1632, 1632) and the background
	 * colour; 17/1-compositemap/0-main one whole region (25, 25, one level, its tiles in group 2
	 * file 0), no chunks and one icon (map element 0 at the origin); 17/2 the region's tiles:
	 * overlay 0 (shape 0) along row 8 and on 40..47 by 40..47, nothing elsewhere.
	 */
	static void worldMap(Path data) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write("main\0Main\0".getBytes("windows-1252"));
		out.writeInt(1632 << 14 | 1632);
		out.writeInt(0x2d5a1e);
		write(data.resolve("17/0-details/0-main"), bytes.toByteArray());
		bytes.reset();
		out.writeShort(1);
		out.write(new byte[] {0, 0, 1});
		out.writeShort(25);
		out.writeShort(25);
		out.writeShort(25);
		out.writeShort(25);
		out.writeShort(2);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(1);
		out.writeShort(0);
		out.writeInt(1632 << 14 | 1632);
		out.writeByte(0);
		write(data.resolve("17/1-compositemap/0-main"), bytes.toByteArray());
		bytes.reset();
		out.write(new byte[] {0, 25, 25});
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				boolean overlay = y == 8 || x >= 40 && x < 48 && y >= 40 && y < 48;
				out.write(overlay ? new byte[] {3, 0, 1, 0, 0} : new byte[] {0});
			}
		}
		write(data.resolve("17/2"), bytes.toByteArray());
	}

	/**
	 * Region 25_25 (tiles 1600..1663 by 1600..1663, the start tile its south-west corner), in the
	 * README's map formats: 10/0-m25_25 plane 0 flat, underlay 0 everywhere and overlay 0 along
	 * row 8; 10/1-l25_25 (plain, region keys 0) five walls (loc 0, shape 0, west edge) at x 4,
	 * y 1..5, a fountain (loc 1, shape 10) at 6,6 and a signpost (loc 2, shape 22) at 2,6. With
	 * them: underlay 0/1/0 and overlay 0/4/0 (opcode 1, the colour); loc 0/6/0 (the defaults: 1 x 1,
	 * solid), 0/6/1 (2 x 2, opcode 78 ambient sound 0 heard 6 tiles, full within 2), 0/6/2 (opcode
	 * 17 walk-through, 82 map element 0); map element 0/35/0 (opcode 1, its icon: sprite 2); the
	 * icon 4/2, a yellow disc; sound effect 13/0, one second of a 440 Hz sine that loops whole.
	 */
	static void region(Path data) throws IOException {
		write(data.resolve("0/1/0"), new byte[] {1, 0x50, 0x7a, 0x32, 0});
		write(data.resolve("0/4/0"), new byte[] {1, (byte) 0x8c, 0x7b, 0x5a, 0});
		write(data.resolve("0/6/0"), new byte[] {0});
		write(data.resolve("0/6/1"), new byte[] {14, 2, 15, 2, 78, 0, 0, 6, 2, 0});
		write(data.resolve("0/6/2"), new byte[] {17, 82, 0, 0, 0});
		write(data.resolve("0/35/0"), new byte[] {1, 0, 2, 0});
		byte[] disc = new byte[9 * 9];
		for (int i = 0; i < disc.length; i++) {
			int dx = i % 9 - 4;
			int dy = i / 9 - 4;
			disc[i] = (byte) (dx * dx + dy * dy <= 9 ? 1 : dx * dx + dy * dy <= 18 ? 2 : 0);
		}
		write(data.resolve("4/2"), sheet(9, 9, new int[] {0xffff00, 0x000000}, new int[][] {{0, 0, 9, 9}}, new byte[][] {disc}));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// one instrument: pitch envelope (sine, 440 to 440 Hz, one segment), volume envelope
		// (one segment at half level), no vibrato or gate, one tone at volume 100, no delay, its
		// length 1000 ms at offset 0, no filter; then nine absent instruments and the loop 0..1000 ms
		out.writeByte(2);
		out.writeInt(440);
		out.writeInt(440);
		out.write(new byte[] {1, -1, -1, 0, 0});
		out.writeByte(0);
		out.writeInt(0);
		out.writeInt(0);
		out.write(new byte[] {1, -1, -1, -128, 0});
		out.write(new byte[] {0, 0, 0, 100, 64, 0, 0, 0, 0});
		out.writeShort(1000);
		out.writeShort(0);
		out.write(new byte[10]);
		out.writeShort(0);
		out.writeShort(1000);
		write(data.resolve("13/0"), bytes.toByteArray());
		bytes.reset();
		out.writeByte(1);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 64; y++) {
				out.writeShort(0);
				out.write(new byte[] {1, (byte) (y == 8 ? 1 : 0), 0, 0, 0});
			}
		}
		write(data.resolve("10/0-m25_25"), bytes.toByteArray());
		bytes.reset();
		out.writeShort(7);
		for (int y = 1; y <= 5; y++) {
			out.write(new byte[] {0, 0, 0, 4, (byte) y, 0, 0});
		}
		out.write(new byte[] {0, 1, 0, 6, 6, 10, 0});
		out.write(new byte[] {0, 2, 0, 2, 6, 22, 0});
		write(data.resolve("10/1-l25_25"), bytes.toByteArray());
	}

	/**
	 * Draws each character code 0..255 (Windows-1252) with a 12px sans-serif font, one bit a pixel:
	 * sprite c is the glyph of code c, cropped to its set pixels. The metrics are the 256 advances
	 * and the ascent.
	 */
	static void font(Path data) throws IOException {
		Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 12);
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		g.setFont(font);
		java.awt.FontMetrics fm = g.getFontMetrics();
		int ascent = fm.getAscent();
		byte[] metrics = new byte[257];
		metrics[256] = (byte) ascent;
		int[][] boxes = new int[256][];
		byte[][] pixels = new byte[256][];
		Charset cp1252 = Charset.forName("windows-1252");
		for (int c = 0; c < 256; c++) {
			char ch = new String(new byte[] {(byte) c}, cp1252).charAt(0);
			boxes[c] = new int[4];
			pixels[c] = new byte[0];
			if (Character.isISOControl(ch) || ch == '\ufffd') {
				continue;
			}
			metrics[c] = (byte) fm.charWidth(ch);
			g.clearRect(0, 0, 32, 32);
			g.drawString(String.valueOf(ch), 0, ascent);
			int left = 32, top = 32, right = 0, bottom = 0;
			for (int y = 0; y < 32; y++) {
				for (int x = 0; x < 32; x++) {
					if ((image.getRGB(x, y) & 0xff) > 127) {
						left = Math.min(left, x);
						top = Math.min(top, y);
						right = Math.max(right, x + 1);
						bottom = Math.max(bottom, y + 1);
					}
				}
			}
			if (right == 0) {
				continue;
			}
			boxes[c] = new int[] {left, top, right - left, bottom - top};
			pixels[c] = new byte[(right - left) * (bottom - top)];
			for (int y = top, i = 0; y < bottom; y++) {
				for (int x = left; x < right; x++) {
					pixels[c][i++] = (byte) ((image.getRGB(x, y) & 0xff) > 127 ? 1 : 0);
				}
			}
		}
		write(data.resolve("4/0-plain"), sheet(32, 32, new int[] {0xffffff}, boxes, pixels));
		write(data.resolve("5/0"), metrics);
	}

	/**
	 * A 64x64 sprite of 8x8 squares in two greys, and one texture definition that shows it: size
	 * code 0, not tiled, one frame (sprite 1), frame colour 0, no scroll. A texture frame must be
	 * 64 or 128 wide (the store's texture size or the other of the two).
	 */
	static void texture(Path data) throws IOException {
		byte[] pixels = new byte[64 * 64];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = (byte) ((i % 64 / 8 + i / 64 / 8) % 2 + 1);
		}
		write(data.resolve("4/1"), sheet(64, 64, new int[] {0x808080, 0x606060}, new int[][] {{0, 0, 64, 64}}, new byte[][] {pixels}));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(0);
		out.writeByte(0);
		out.writeByte(1);
		out.writeShort(1);
		out.writeInt(0);
		out.writeByte(0);
		out.writeByte(0);
		write(data.resolve("7/0/0"), bytes.toByteArray());
	}

	/**
	 * A sprite sheet: each sprite's flags byte (0, rows) and palette indices, then the palette
	 * (entries 1 and up, u24), canvas width and height, palette size - 1, offsets x, offsets y,
	 * widths, heights, and the sprite count.
	 */
	public static byte[] sheet(int canvasWidth, int canvasHeight, int[] palette, int[][] boxes, byte[][] pixels) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (byte[] sprite : pixels) {
			out.writeByte(0);
			out.write(sprite);
		}
		for (int colour : palette) {
			out.writeShort(colour >> 8);
			out.writeByte(colour);
		}
		out.writeShort(canvasWidth);
		out.writeShort(canvasHeight);
		out.writeByte(palette.length);
		for (int field = 0; field < 4; field++) {
			for (int[] box : boxes) {
				out.writeShort(box[field]);
			}
		}
		out.writeShort(pixels.length);
		return bytes.toByteArray();
	}

	static void write(Path path, byte[] bytes) throws IOException {
		Files.createDirectories(path.getParent());
		Files.write(path, bytes);
	}
}
