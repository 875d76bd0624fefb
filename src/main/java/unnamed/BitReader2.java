package unnamed;

/**
 * Reads a Vorbis packet bit by bit, least significant bit of each byte first: the reader that
 * codebooks and the sample decoder take their fields from. position counts bits from the start
 * of data; length, the packet's byte count, is stored scaled.
 */
public class BitReader2 {

    byte[] data;
    int length;
    int position;

    /**
     * Points the reader at length bytes of data, from the first bit.
     */
    void setData(byte[] data, int length) {
        this.data = data;
        // The count is stored scaled and must be read back through the matching constant.
        this.length = length * -750217357;
        this.position = 0;
    }

    int readBit(byte guard) {
        // The byte index is position / 8 and the bit index is position % 8, counted from the least
        // significant bit.
        int bit = this.data[this.position >> 3] >> (this.position & 7) & 1;
        ++this.position;
        return bit;
    }

    /**
     * The next count bits (up to 32) as an unsigned value, the first bit read lowest.
     */
    static int readBits(BitReader2 reader, int count, int guard) {
        int value = 0;
        int shift = 0;
        while (count > 0) {
            int bitOffset = reader.position & 7;
            // Take no more than the bits left in the current byte, so each pass reads from one
            // byte only.
            int take = 8 - bitOffset;
            if (take > count) {
                take = count;
            }
            // With position 13 and count 10, the first pass takes 3 bits (offsets 5 to 7 of byte
            // 1) and the second takes 7 bits from byte 2.
            int bits = reader.data[reader.position >> 3] >> bitOffset & (1 << take) - 1;
            // Later bits land higher, because shift counts the bits already taken.
            value |= bits << shift;
            shift += take;
            count -= take;
            reader.position += take;
        }
        return value;
    }
}
