package unnamed;

/**
 * Reads and writes values on a ByteBuffer in plain and compact forms.
 */
public interface ValueCodec {

	Object read(ByteBuffer buffer);

	Object readWithShort(ByteBuffer buffer, short s);

	void write(Object value, ByteBuffer buffer, int arg);

	Object readCompact(ByteBuffer buffer);

	Object readAlternate(ByteBuffer buffer);

	void writeCompact(Object value, ByteBuffer buffer);

}
