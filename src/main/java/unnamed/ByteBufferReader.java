package unnamed;

/**
 * Reads compressed chat text from a buffer.
 */
public class ByteBufferReader {
    /**
     * Reads a chat text at the buffer's position: its length (a smart, at most 32767) and the
     * StringDecoder-compressed bytes, which it returns decompressed.
     */
    static byte[] wrap(Buffer2 buffer, byte guard) {
        int length = Buffer2.readSmartStatic4(buffer, (byte) 0);
        // The cap keeps a bad length from allocating an oversized array.
        if (length > 32767) {
            length = 32767;
        }
        byte[] text = new byte[length];
        // Advance by the compressed bytes consumed rather than by length; position is scaled in
        // both directions.
        buffer.position += StringDecoder.get().decompress(buffer.data, buffer.position * -602712499, text, length) * 944624261;
        return text;
    }
}
