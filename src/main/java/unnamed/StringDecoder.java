package unnamed;

/**
 * The chat text codec: a prefix code built from the code length of each of the 256
 * byte values, the "huffman" file of the binary archive (index 10). decode turns the decompressed
 * bytes into text.
 */
public class StringDecoder {
    static StringDecoder instance;
    /**
     * The decoding tree: entry i leads to the node for a 1 bit (a 0 bit goes to i + 1); a
     * negative entry ~b is a leaf for byte b.
     */
    int[] keys;
    /**
     * The code of each byte value, left-aligned, and its length in bits (0 for none).
     */
    int[] masks;
    byte[] bits;

    StringDecoder(byte[] sizes) {
        this.bits = sizes;
        this.masks = new int[sizes.length];
        // codes[n] is the next free code of length n, left-aligned in 32 bits, for n from 0 to 32.
        int[] codes = new int[33];
        this.keys = new int[8];
        int nextNode = 0;
        for (int value = 0; value < sizes.length; ++value) {
            int size = sizes[value];
            if (size == 0) {
                continue;
            }
            // The last bit of a code of this length; for size 3 it is 1 << 29.
            int bit = 1 << 32 - size;
            int code = codes[size];
            this.masks[value] = code;
            int next;
            // If that bit is set this code ends a run, so the next free code of this length
            // follows the next shorter code.
            if ((code & bit) != 0) {
                next = codes[size - 1];
            } else {
                // Otherwise set the last bit, and move on shorter lengths that shared this code so
                // none of them becomes a prefix of it.
                next = code | bit;
                for (int length = size - 1; length >= 1; --length) {
                    int shorter = codes[length];
                    if (shorter != code) {
                        break;
                    }
                    int lengthBit = 1 << 32 - length;
                    if ((shorter & lengthBit) != 0) {
                        codes[length] = codes[length - 1];
                        break;
                    }
                    codes[length] = shorter | lengthBit;
                }
            }
            codes[size] = next;
            // Longer lengths whose next free code began with this code move past it, keeping the
            // codes prefix-free.
            for (int length = size + 1; length <= 32; ++length) {
                if (codes[length] == code) {
                    codes[length] = next;
                }
            }
            int node = 0;
            // Walks from the root, taking node nextNode as the 1-branch where none exists yet.
            for (int i = 0; i < size; ++i) {
                if ((code & Integer.MIN_VALUE >>> i) != 0) {
                    if (this.keys[node] == 0) {
                        this.keys[node] = nextNode;
                    }
                    node = this.keys[node];
                } else {
                    ++node;
                }
                // The tree array doubles whenever the walk reaches past its end.
                if (node >= this.keys.length) {
                    this.keys = java.util.Arrays.copyOf(this.keys, this.keys.length * 2);
                }
            }
            // ~value is negative for every byte value, marking a leaf; byte 65 is stored as -66.
            this.keys[node] = ~value;
            if (node >= nextNode) {
                nextNode = node + 1;
            }
        }
    }

    /**
     * The codec from the cache, built on first use.
     */
    static StringDecoder get() {
        if (instance == null) {
            // Built lazily on first call and kept; the check is not synchronized.
            instance = new StringDecoder(client.blockRequests[9].getFileData("huffman", "", 0));
        }
        return instance;
    }

    /**
     * Decodes length bytes from src[offset] into dst; returns the number of source bytes used.
     */
    int decompress(byte[] src, int offset, byte[] dst, int length) {
        // A length of 0 reads no source byte.
        if (length == 0) {
            return 0;
        }
        int node = 0;
        int written = 0;
        int read = offset;
        while (true) {
            byte bits = src[read];
            // Bits are read most significant first.
            for (int mask = 128; mask != 0; mask >>= 1) {
                if ((bits & mask) != 0) {
                    node = this.keys[node];
                } else {
                    ++node;
                }
                int leaf = this.keys[node];
                if (leaf < 0) {
                    dst[written++] = (byte) ~leaf;
                    if (written >= length) {
                        // Counts the byte holding the last code's final bit; leftover bits in it
                        // are ignored.
                        return read + 1 - offset;
                    }
                    node = 0;
                }
            }
            ++read;
        }
    }

    /**
     * Encodes length bytes from src[offset] into dst from dstOffset; returns the bytes written.
     */
    int compress(byte[] src, int offset, int length, byte[] dst, int dstOffset) {
        int pending = 0;
        // Positions are counted in bits from the start of dst.
        int bitPosition = dstOffset << 3;
        for (int i = offset; i < offset + length; ++i) {
            int value = src[i] & 0xff;
            int code = this.masks[value];
            int size = this.bits[value];
            if (size == 0) {
                throw new RuntimeException("No codeword for data value " + value);
            }
            int at = bitPosition >> 3;
            int shift = bitPosition & 7;
            // Keeps only the bits already written into the current byte.
            pending &= -1 << 8 - shift;
            // The last byte this code touches; a 32-bit code starting mid-byte reaches a fifth
            // byte.
            int end = at + (shift + size - 1 >> 3);
            shift += 24;
            // shift is 24 plus the bit offset, so code >>> shift lines the code's top bits up with
            // the free bits of this byte.
            dst[at] = (byte) (pending |= code >>> shift);
            if (at < end) {
                shift -= 8;
                dst[++at] = (byte) (pending = code >>> shift);
                if (at < end) {
                    shift -= 8;
                    dst[++at] = (byte) (pending = code >>> shift);
                    if (at < end) {
                        shift -= 8;
                        dst[++at] = (byte) (pending = code >>> shift);
                        if (at < end) {
                            shift -= 8;
                            // The fifth byte takes the code's remaining low bits, shifted left.
                            dst[++at] = (byte) (pending = code << -shift);
                        }
                    }
                }
            }
            bitPosition += size;
        }
        // Rounds up to whole bytes; 13 bits written from dstOffset 0 return 2.
        return (bitPosition + 7 >> 3) - dstOffset;
    }

    /**
     * The text of Windows-1252 bytes.
     */
    static String decode(byte[] bytes, int guard) {
        return MapLocation.decodeString(bytes, 0, bytes.length, guard);
    }
}
