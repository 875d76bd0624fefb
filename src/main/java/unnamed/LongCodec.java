/*
 * Encodes and decodes Long values for ValueCodec through Buffer2. Writes go through the static
 * Buffer2.writeLongStatic, and reads call readLong with one fixed argument. The write and
 * writeCompact paths cast the Object to Long and pass through writeLongChecked, whose catch
 * rewraps RuntimeException with a method tag.
 */
package unnamed;

final class LongCodec implements ValueCodec {

	LongCodec() {
	}

	@Override
	public Object read(Buffer2 buffer) {
		return buffer.readLong((byte) 8);
	}

	void writeLong(Long v, Buffer2 buffer) {
		Buffer2.writeLongStatic(buffer, v);
	}

	@Override
	public void write(Object value, Buffer2 buffer, int check) {
		try {
			writeLongChecked((Long) value, buffer, (byte) -105);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vq.al(" + ')');
		}
	}

	@Override
	public void writeCompact(Object value, Buffer2 buffer) {
		writeLongChecked((Long) value, buffer, (byte) -53);
	}

	void writeLongChecked(Long v, Buffer2 buffer, byte check) {
		try {
			Buffer2.writeLongStatic(buffer, v);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vq.ah(" + ')');
		}
	}

	static final int LIMIT = 100;

	@Override
	public Object readWithShort(Buffer2 buffer, short check) {
		try {
			return buffer.readLong((byte) 8);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vq.ab(" + ')');
		}
	}

	@Override
	public Object readAlternate(Buffer2 buffer) {
		return buffer.readLong((byte) 8);
	}

	@Override
	public Object readCompact(Buffer2 buffer) {
		return buffer.readLong((byte) 8);
	}

	/**
	 * Multiplies plane by a fixed factor in int arithmetic, so large products wrap.
	 */
	public static int sizeOf(AmbientSoundSource source) {
		return source.plane * -833008160;
	}

	static final int SHIFT = 18;
}
