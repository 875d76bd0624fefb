/*
 * Loads definitions as opcode streams from file group 16 of Bounds.cache and keeps the decoded
 * objects in a 64-entry LruCache keyed by id. The three getDefinition variants look in the cache
 * first; on a miss they fetch the file, decode it and cache the result. Decoding reads opcodes
 * until a zero; opcode 5 is the only one that reads data, and it fills sceneryType.
 * computeBrightness and getCacheEntry are static helpers that don't touch the cache.
 */
package unnamed;

public class ObjectDefinition extends LinkedNode {

    static int tickCounter;
    static final int HEADER_OPCODE = 5;
    /**
     * Shared by all three getDefinition variants; clearCache empties it.
     */
    static LruCache cache = new LruCache(64);
    public int sceneryType = 0;

    static final int DEFAULT_FLAGS = 0;
    static final int MAX_BUFFER_SIZE = 512;

    ObjectDefinition() {
    }

    public static void clearCache() {
        cache.clear();
    }

    void decodeAll(Buffer2 buffer, int flags) {
        try {
            // Opcode 0 ends the stream. Every other opcode goes to decodeOpcode, which reads bytes
            // only for opcode 5, so any other opcode moves on to the next byte without reading a
            // payload.
            while (true) {
                final int opcode = buffer.readUByte((byte) 5);
                if (opcode == 0) {
                    break;
                }
                decodeOpcode(buffer, opcode, (byte) 51);
            }
            onDecodeEnd(-1892552450);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ac(" + ')');
        }
    }

    void onDecodeEnd(int i) {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.au(" + ')');
        }
    }

    void decodeOpcode(Buffer2 buffer, int opcode, byte b) {
        try {
            if (opcode == 5) {
                if (b >= 104) {
                    return;
                }
                // sceneryType holds the unsigned short times a constant, not the raw value.
                sceneryType = Buffer2.readUnsignedShortStatic(buffer, -53792385) * -1202390251;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.av(" + ')');
        }
    }

    static final int computeBrightness(int x, int z, int flag) {
        try {
            // Sums three noise octaves, each centred by subtracting 128, with weights 1, 1/2 and
            // 1/4 (done by shifts), then scales the sum by 0.3 around a base of 35. If all three
            // noise calls return 128, the result is 35; if only the first returns 228, it is 35 +
            // 30 = 65.
            int brightness = 35 + (int) (0.3 * (ClientHolder.noise(x + 45365, z + 91923, 4, (byte) -56) - 128 + (ClientHolder.noise(x + 10294, z + 37821, 2, (byte) -68) - 128 >> 1) + (ClientHolder.noise(x, z, 1, (byte) -15) - 128 >> 2)));
            // Clamps into [10, 60], so the 65 from the example comes back as 60.
            if (brightness < 10) {
                if (flag == -1992961173) {
                    throw new IllegalStateException();
                }
                brightness = 10;
            } else if (brightness > 60) {
                if (flag == -1992961173) {
                    throw new IllegalStateException();
                }
                brightness = 60;
            }
            return brightness;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.ar(" + ')');
        }
    }

    public static ObjectDefinition getDefinitionFast(int id) {
        ObjectDefinition definition = ((ObjectDefinition) cache.get(id));
        if (definition != null) {
            return definition;
        }

        // A missing file gives null. The new definition then keeps its defaults and is cached
        // anyway, so later lookups of that id don't fetch it again.
        byte[] data = Bounds.cache.getFile(16, id, 1423246988);
        ObjectDefinition created = new ObjectDefinition();
        if (data != null) {
            created.decodeAll(new Buffer2(data), 297662148);
        }
        cache.put(created, id);
        return created;
    }

    public static ObjectDefinition getDefinitionSlow(int id) {
        ObjectDefinition definition = ((ObjectDefinition) cache.get(id));
        if (definition != null) {
            return definition;
        }

        byte[] data = Bounds.cache.getFile(16, id, 925142732);
        ObjectDefinition created = new ObjectDefinition();
        if (data != null) {
            created.decodeAll(new Buffer2(data), -400483940);
        }
        cache.put(created, id);
        return created;
    }

    /**
     * Reads sceneryType only when i is 5, the same rule decodeOpcode applies.
     */
    void decodeSize(Buffer2 buffer, int i) {
        if (i == 5) {
            sceneryType = Buffer2.readUnsignedShortStatic(buffer, -293379850) * -1202390251;
        }

    }

    void decodeSizeAlt(Buffer2 buffer, int i) {
        if (i == 5) {
            sceneryType = Buffer2.readUnsignedShortStatic(buffer, 154633175) * -1202390251;
        }

    }

    void onLoad() {

    }

    void onUnload() {

    }

    public static ObjectDefinition getDefinition(int id) {
        ObjectDefinition definition = ((ObjectDefinition) cache.get(id));
        if (definition != null) {
            return definition;
        }

        byte[] data = Bounds.cache.getFile(16, id, -2040250788);
        ObjectDefinition created = new ObjectDefinition();
        if (data != null) {
            created.decodeAll(new Buffer2(data), -1038039848);
        }
        cache.put(created, id);
        return created;
    }

    /**
     * Looks the id up in ComponentRegistry.nodes and casts the result; a node of another type
     * fails the cast, and that error is rethrown through ErrorWrapper.wrap.
     */
    static ChatLine getCacheEntry(int id, byte b) {
        try {
            return (ChatLine) ComponentRegistry.nodes.get(id);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gc.au(" + ')');
        }
    }
}
