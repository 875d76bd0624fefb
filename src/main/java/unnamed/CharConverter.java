package unnamed;

/**
 * Single characters in the client's text encoding (Windows-1252).
 */
public final class CharConverter {
    /**
     * Always throws, so the class is used only through its static methods.
     */
    CharConverter() throws Throwable {
        throw new Error();
    }

    /**
     * The Windows-1252 byte of c; a character the encoding lacks gives '?'.
     */
    static byte toByte(char c, int guard) {
        byte[] encoded = new byte[1];
        Grid.encodeWindows1252(String.valueOf(c), 0, 1, encoded, 0, (byte) 2);
        return encoded[0];
    }
}
