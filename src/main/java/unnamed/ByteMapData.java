package unnamed;

/**
 * The per-tile overlay shape bytes of the map being loaded (4 planes of 104 x 104).
 */
public final class ByteMapData {

    static byte[][][] tileBytes;

    ByteMapData() {
    }
}
