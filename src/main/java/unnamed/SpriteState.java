/*
 * Holds per-sprite display state tied to a Canvas: a size, a label, a count and four weights. A
 * static helper also writes a long into a Buffer2.
 */
package unnamed;

public class SpriteState {

	static final int MODE_LOOP = 1;
	public int width;
	public int height;
	public String label;
	public float[] weights;
	static final int MODE_STEP = 2;
	static final int MODE_NONE = 0;
	public int count;
	final Canvas canvas;
	public static final int HEADER_SIZE = 12;
	static int sequence;

	/**
	 * Writes the eight bytes most significant first, so 0x0102030405060708 is stored as 01 through
	 * 08. Each step advances position before writing and fills the slot just behind it. Afterwards
	 * position points just after the last byte written.
	 */
	public static void writeLong(Buffer2 buffer, long value) {
		byte[] data = buffer.data;
		int index = (buffer.position += 944624261) * -602712499;
		data[index - 1] = (byte) ((int) (value >> 56) & 255);
		data = buffer.data;
		index = (buffer.position += 944624261) * -602712499;
		data[index - 1] = (byte) ((int) (value >> 48) & 255);
		data = buffer.data;
		index = (buffer.position += 944624261) * -602712499;
		data[index - 1] = (byte) ((int) (value >> 40) & 255);
		data = buffer.data;
		index = (buffer.position += 944624261) * -602712499;
		data[index - 1] = (byte) ((int) (value >> 32) & 255);
		data = buffer.data;
		index = (buffer.position += 944624261) * -602712499;
		data[index - 1] = (byte) ((int) (value >> 24) & 255);
		data = buffer.data;
		index = (buffer.position += 944624261) * -602712499;
		data[index - 1] = (byte) ((int) (value >> 16) & 255);
		data = buffer.data;
		index = (buffer.position += 944624261) * -602712499;
		data[index - 1] = (byte) ((int) (value >> 8) & 255);
		data = buffer.data;
		index = (buffer.position += 944624261) * -602712499;
		data[index - 1] = (byte) ((int) (value >> 0) & 255);
	}

	SpriteState(Canvas canvas) {
		this.canvas = canvas;
		// weights always has four entries. width and height start at fixed stored constants rather
		// than zero, and count starts at 0.
		this.weights = new float[4];
		this.width = -2002025839;
		this.height = -714892357;
		this.count = 0;
	}
}
