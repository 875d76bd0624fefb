package unnamed;

import java.nio.ByteBuffer;

/**
 * Keeps a large byte array outside the Java heap, in a direct buffer, and copies it back out on
 * demand.
 */
public class ByteStream extends Encodable {

	ByteBuffer buffer;

	@Override
	void decode(byte[] data, int guard) {
		// Each decode replaces the previous direct buffer, whose size matches the new data.
		buffer = ByteBuffer.allocateDirect(data.length);
		buffer.position(0);
		buffer.put(data);
	}

	@Override
	byte[] encode(int guard) {
		byte[] data = new byte[buffer.capacity()];
		// Rewind first, because the last put or get left the position at the end.
		buffer.position(0);
		buffer.get(data);
		return data;
	}

	void setData(byte[] data) {
		decode(data, 0);
	}
}
