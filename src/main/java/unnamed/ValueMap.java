package unnamed;

import java.util.HashMap;

/**
 * Pixel buffers by key, made on first use: a square buffer of the size asked for.
 */
public class ValueMap {

    final HashMap entries = new HashMap();

    void create(int key, short size) {
        // The key is boxed; the short size is widened again for the buffer.
        this.entries.put(key, new PixelBuffer(size, size));
    }

    /**
     * Makes the buffer for key unless there is one, size pixels square.
     */
    void reserve(int key, int size) {
        if (!this.entries.containsKey(key)) {
            // The short cast keeps only the low 16 bits, so size must stay within 0..32767.
            this.create(key, (short) size);
        }
    }
}
