package unnamed;

/**
 * Reads and writes values on a Buffer2 in plain and compact forms.
 */
public interface ValueCodec {

	Object read(Buffer2 buffer);

	Object readWithShort(Buffer2 buffer, short s);

	void write(Object value, Buffer2 buffer, int arg);

	Object readCompact(Buffer2 buffer);

	Object readAlternate(Buffer2 buffer);

	void writeCompact(Object value, Buffer2 buffer);

}
