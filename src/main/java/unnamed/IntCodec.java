/*
 * Encodes and decodes Integer values for ValueCodec by calling Buffer2's int methods. Both
 * interface write methods cast the Object to Integer and pass it through writeIntChecked, whose
 * catch rewraps any RuntimeException with a tag naming the method. Every read variant calls
 * readInt with the same argument.
 */
package unnamed;

final class IntCodec implements ValueCodec {

	IntCodec() {
	}

	void writeIntRaw(Integer v, Buffer2 buffer) {
		buffer.writeInt(v, (byte) 124);
	}

	@Override
	public void write(Object value, Buffer2 buffer, int check) {
		try {
			writeIntChecked((Integer) value, buffer, (byte) 37);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vs.al(" + ')');
		}
	}

	void writeIntChecked(Integer v, Buffer2 buffer, byte check) {
		try {
			buffer.writeInt(v, (byte) 105);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vs.ah(" + ')');
		}
	}

	void writeIntAlt(Integer v, Buffer2 buffer) {
		buffer.writeInt(v, (byte) 66);
	}

	@Override
	public void writeCompact(Object value, Buffer2 buffer) {
		writeIntChecked((Integer) value, buffer, (byte) 100);
	}

	@Override
	public Object readCompact(Buffer2 buffer) {
		return buffer.readInt((byte) 5);
	}

	@Override
	public Object readAlternate(Buffer2 buffer) {
		return buffer.readInt((byte) 5);
	}

	@Override
	public Object read(Buffer2 buffer) {
		return buffer.readInt((byte) 5);
	}

	@Override
	public Object readWithShort(Buffer2 buffer, short check) {
		try {
			return buffer.readInt((byte) 5);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vs.ab(" + ')');
		}
	}

	static final int TYPE = 3;

	public static String getName(NameKey nameKey) {
		return nameKey.key;
	}

	/**
	 * Multiplies the cursor and the owner's size each by a fixed factor before comparing them; int
	 * products wrap on overflow, so the result follows the wrapped values.
	 */
	public static boolean isActive(NodeIterator iterator) {
		return iterator.cursor * 1407452088 < 747075391 * iterator.owner.size;
	}

	static int[] table;

	static final int MASK = 768;

	static final int FLAG = 1;

	static final int TAG_INT = 5;
}
