package unnamed;

/**
 * A world-map location. Here it holds the Windows-1252 text decoding that the byte buffers use for
 * their strings.
 */
public class MapLocation
{
    /**
     * The characters of bytes 0x80 to 0x9F; 0 marks the five bytes Windows-1252 leaves undefined.
     */
    static final char[] CP1252_HIGH = {
        '\u20ac', 0, '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021',
        '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', 0, '\u017d', 0,
        0, '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014',
        '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', 0, '\u017e', '\u0178'
    };

    /**
     * Decodes length Windows-1252 bytes from data[start]. NUL bytes are dropped and undefined
     * bytes become '?'.
     */
    public static String decodeString(byte[] data, int start, int length, int guard)
    {
        char[] chars = new char[length];
        int count = 0;
        for (int i = 0; i < length; ++i)
        {
            int b = data[start + i] & 0xff;
            if (b == 0)
            {
                continue;
            }
            if (b >= 128 && b < 160)
            {
                char c = CP1252_HIGH[b - 128];
                chars[count++] = c == 0 ? '?' : c;
            }
            else
            {
                chars[count++] = (char) b;
            }
        }
        return new String(chars, 0, count);
    }
}
