package unnamed;

/**
 * Every read path consumes the same fixed-width long, and both write paths go through
 * writeLongChecked, so any reader accepts what either writer produced.
 */
final class LongCodec implements ValueCodec {

	LongCodec() {
	}

	@Override
	public Object read(ByteBuffer buffer) {
		return buffer.readLong((byte) 8);
	}

	void writeLong(Long v, ByteBuffer buffer) {
		ByteBuffer.writeLongStatic(buffer, v);
	}

	@Override
	public void write(Object value, ByteBuffer buffer, int check) {
		try {
			writeLongChecked((Long) value, buffer, (byte) -105);
		} catch (RuntimeException e) {
			// Runtime failures are rethrown wrapped with a fixed tag string for this method.
			throw ErrorWrapper.wrap(e, "vq.al(" + ')');
		}
	}

	@Override
	public void writeCompact(Object value, ByteBuffer buffer) {
		writeLongChecked((Long) value, buffer, (byte) -53);
	}

	void writeLongChecked(Long v, ByteBuffer buffer, byte check) {
		try {
			ByteBuffer.writeLongStatic(buffer, v);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vq.ah(" + ')');
		}
	}

	static final int LIMIT = 100;

	@Override
	public Object readWithShort(ByteBuffer buffer, short check) {
		try {
			return buffer.readLong((byte) 8);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vq.ab(" + ')');
		}
	}

	@Override
	public Object readAlternate(ByteBuffer buffer) {
		return buffer.readLong((byte) 8);
	}

	@Override
	public Object readCompact(ByteBuffer buffer) {
		return buffer.readLong((byte) 8);
	}

	public static int sizeOf(AmbientSoundSource source) {
		return source.plane * -833008160;
	}

	static final int SHIFT = 18;
}
