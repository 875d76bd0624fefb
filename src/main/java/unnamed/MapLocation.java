package unnamed;

/**
 * World-map tile data for one whole 64 by 64 region (its header is read from the map's composite
 * data, its tiles from its own file). It also holds the Windows-1252 text decoding that the byte
 * buffers use for their strings.
 */
public class MapLocation extends MapSquareLoader {
    /**
     * Reads the region entry: the type byte 0, the source plane and level count, the source region
     * and the map region this data is drawn in.
     */
    @Override
    void readHeader(final Buffer2 buffer) {
        if (buffer.readUByte((byte) 5) != 0) {
            // Another type byte means another kind of tile data; MapData.load leaves out an entry
            // that throws here.
            throw new IllegalStateException("");
        }
        this.originPlane = buffer.readUByte((byte) 5) * 49530733;
        this.planes = buffer.readUByte((byte) 5) * -60570331;
        this.originX = Buffer2.readUnsignedShortStatic(buffer, 1951809423) * -1659651347;
        this.originY = Buffer2.readUnsignedShortStatic(buffer, 1951809423) * 1199988747;
        this.posX = Buffer2.readUnsignedShortStatic(buffer, 1951809423) * 467688497;
        this.posY = Buffer2.readUnsignedShortStatic(buffer, 1951809423) * 740359707;
    }

    /**
     * Reads the archive group and file that hold this region's tiles.
     */
    @Override
    void readFooter(final Buffer2 buffer) {
        readFooter(this, buffer);
    }

    /**
     * The footer read of both kinds of tile data (Props too).
     */
    static void readFooter(final MapSquareLoader loader, final Buffer2 buffer) {
        loader.groupId = buffer.readSmartOrNull(-1676081691) * -696574769;
        loader.fileId = buffer.readSmartOrNull(-1676081691) * -1892410837;
    }

    /**
     * Decodes the tile file: the type byte 0 and the region, which must match the header, then
     * every tile of the region.
     */
    @Override
    void decode(final Buffer2 buffer, final int version) {
        decodeStart(this, buffer, 0);
        this.readBody(buffer);
    }

    /**
     * The start of both kinds of tile file (Props too): sizes the tile arrays to the header's
     * level count (at most 4), then reads the type byte and the region, which must match.
     */
    static void decodeStart(final MapSquareLoader loader, final Buffer2 buffer, final int type) {
        // Capped at 4 and written back, so later readers see the capped count.
        final int levels = Math.min(loader.planes * 489737901, 4);
        loader.planes = levels * -60570331;
        // Only one overlay level is allocated, whatever the level count.
        loader.overlayIds = new short[1][64][64];
        loader.underlayIds = new short[levels][64][64];
        loader.shapes = new byte[levels][64][64];
        loader.rotations = new byte[levels][64][64];
        loader.locations = new MapDecoration[levels][64][64][];
        if (buffer.readUByte((byte) 5) != type) {
            throw new IllegalStateException("");
        }
        final int regionX = buffer.readUByte((byte) 5);
        final int regionY = buffer.readUByte((byte) 5);
        // The file must describe the region its header named; a mismatch is rejected like a wrong
        // type byte.
        if (regionX != loader.posX * 1371372753 || regionY != loader.posY * 1571400723) {
            throw new IllegalStateException("");
        }
    }

    @Override
    void readBody(final Buffer2 buffer) {
        // x outer, y inner: the body is read in exactly this order, tile by tile.
        for (int x = 0; x < 64; ++x) {
            for (int y = 0; y < 64; ++y) {
                this.readOpcode(x, y, buffer);
            }
        }
    }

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
    public static String decodeString(byte[] data, int start, int length, int guard) {
        // Sized to length; dropped NUL bytes only shorten the result.
        char[] chars = new char[length];
        int count = 0;
        for (int i = 0; i < length; ++i) {
            int b = data[start + i] & 0xff;
            if (b == 0) {
                continue;
            }
            // Only 0x80 to 0x9F differ from Latin-1; every other byte is its own code point, e.g.
            // 0xE9 is é.
            if (b >= 128 && b < 160) {
                char c = CP1252_HIGH[b - 128];
                // The table marks undefined bytes with 0, which would otherwise pass through as
                // NUL.
                chars[count++] = c == 0 ? '?' : c;
            } else {
                chars[count++] = (char) b;
            }
        }
        return new String(chars, 0, count);
    }
}
