/*
 * Holds a file reference made of a long id, a nullable name and a version number, filled from a
 * Buffer2 by several decode variants with one layout and passed to Collection2.addEntry by several
 * write variants that differ only in their final tag byte. Each decoder reads an unsigned marker
 * byte first: 255 means no id follows and the id keeps its current value; any other value adjusts
 * the buffer position and reads a long id. The class also hosts two static helpers: a per-cycle
 * memoised tile visibility test and an in-place quicksort of long keys that moves a parallel int
 * array with them.
 */
package unnamed;

public class FileEntry extends ComponentBase {

    static final String RANDOM_DATA_FILE = "random.dat";
    String fileName;
    /**
     * Stored in scaled form: decoders keep the read long multiplied by a constant, and writers
     * multiply it by another constant before addEntry, so the raw field is not the number taken
     * from the buffer.
     */
    long sequenceId;
    final ComponentSet owner;
    /**
     * Also scaled: decoders multiply the value from readUnsignedShortStatic by a constant, and
     * writers apply a second constant before passing it on.
     */
    int fileVersion;

    @Override
    void apply(Collection2 collection, int flag) {
        try {
            collection.addEntry(-519071735305173163L * sequenceId, fileName, fileVersion * -913783153, (byte) 60);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gg.ab(" + ')');
        }
    }

    /**
     * Starts from a preset id constant, a null name and version 0, so a decode whose marker byte
     * is 255 leaves that preset id in place.
     */
    FileEntry(ComponentSet owner) {
        sequenceId = 1681880693747008003L;
        this.owner = owner;
        fileName = null;
        fileVersion = 0;
    }

    @Override
    void decode(Buffer2 buffer, int i) {
        try {
            // The marker decides whether an id is present: only a value other than 255 leads to
            // the position adjustment and the long read.
            int marker = buffer.readUByte((byte) 5);
            if (marker != 255) {
                if (i >= 1974214995) {
                    return;
                }
                buffer.position -= 944624261;
                sequenceId = -1681880693747008003L * buffer.readLong((byte) 8);
            }
            // The name may come back null; it is stored and later passed to addEntry unchanged.
            fileName = buffer.readNullableString((byte) -23);
            fileVersion = Buffer2.readUnsignedShortStatic(buffer, -147078900) * -1176266641;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gg.al(" + ')');
        }
    }

    @Override
    void encodeLegacy(Collection2 collection) {
        collection.addEntry(-519071735305173163L * sequenceId, fileName, fileVersion * -913783153, (byte) 62);
    }

    @Override
    void decodeV2(Buffer2 buffer) {
        // Same layout as decode: marker byte, optional long id, nullable name, then an unsigned
        // short version.
        int marker = buffer.readUByte((byte) 5);
        if (marker != 255) {
            buffer.position -= 944624261;
            sequenceId = 1681880693747008003L * buffer.readLong((byte) 8);
        }
        fileName = buffer.readNullableString((byte) 76);
        fileVersion = Buffer2.readUnsignedShortStatic(buffer, 127973423) * -1176266641;
    }

    @Override
    void decodeLegacy(Buffer2 buffer) {
        int marker = buffer.readUByte((byte) 5);
        if (marker != 255) {
            buffer.position -= 944624261;
            sequenceId = 1681880693747008003L * buffer.readLong((byte) 8);
        }
        fileName = buffer.readNullableString((byte) 24);
        fileVersion = Buffer2.readUnsignedShortStatic(buffer, -200851786) * -1176266641;
    }

    @Override
    void decodeAlt(Buffer2 buffer) {
        int marker = buffer.readUByte((byte) 5);
        if (marker != 255) {
            buffer.position -= 944624261;
            sequenceId = 1681880693747008003L * buffer.readLong((byte) 8);
        }
        fileName = buffer.readNullableString((byte) 18);
        fileVersion = Buffer2.readUnsignedShortStatic(buffer, 667769003) * -1176266641;
    }

    public static ActorBase getNext(AmbientSoundSource node) {
        return node.next;
    }

    /**
     * Answers from tileVisibility when the entry equals the current visibilityCycle (visible) or
     * its negation (hidden). Otherwise it tests four points and stores the answer as plus or minus
     * the cycle, so each tile is projected at most once per cycle. tileHeights must have valid
     * entries at z + 1 and flags + 1.
     */
    public static boolean isTileRendered(ContextMenu plane, int x, int z, int flags) {
        int state = plane.tileVisibility[x][z][flags];
        if (state == -plane.visibilityCycle) {
            return false;
        }
        if (state == plane.visibilityCycle) {
            return true;
        }
        // Each tile spans 128 units: for z = 3 and flags = 2, baseX = 384 and baseZ = 256.
        int baseX = z << 7;
        int baseZ = flags << 7;
        // Tests the four corners inset by one unit, each at its own height: with the numbers
        // above, (385, 257), (511, 257), (511, 383) and (385, 383). All four must pass for the
        // tile to count as rendered.
        if (plane.isPointVisible(baseX + 1, plane.tileHeights[x][z][flags], baseZ + 1) && plane.isPointVisible(baseX + 128 - 1, plane.tileHeights[x][1 + z][flags], 1 + baseZ) && (plane.isPointVisible(baseX + 128 - 1, plane.tileHeights[x][1 + z][flags + 1], baseZ + 128 - 1) && plane.isPointVisible(baseX + 1, plane.tileHeights[x][z][flags + 1], baseZ + 128 - 1))) {
            plane.tileVisibility[x][z][flags] = plane.visibilityCycle;
            return true;
        }
        plane.tileVisibility[x][z][flags] = -plane.visibilityCycle;
        return false;
    }

    @Override
    void decodeV3(Buffer2 buffer) {
        int marker = buffer.readUByte((byte) 5);
        if (marker != 255) {
            buffer.position -= 944624261;
            sequenceId = 1681880693747008003L * buffer.readLong((byte) 8);
        }
        fileName = buffer.readNullableString((byte) -51);
        fileVersion = Buffer2.readUnsignedShortStatic(buffer, 703409266) * -1176266641;
    }

    @Override
    void writeAlt(Collection2 collection) {
        collection.addEntry(-519071735305173163L * sequenceId, fileName, fileVersion * -913783153, (byte) 37);
    }

    @Override
    void writeFinal(Collection2 collection) {
        collection.addEntry(-519071735305173163L * sequenceId, fileName, fileVersion * -913783153, (byte) 20);
    }

    /**
     * Sorts keys[lo..hi] ascending in place and swaps values in step, so each int stays paired
     * with its key. A range with lo >= hi is left unchanged, which also ends the recursion.
     */
    public static void quickSortLongs(long[] keys, int[] values, int lo, int hi, int guard) {
        try {
            if (lo < hi) {
                // Takes the middle key as pivot and parks it at hi for a Lomuto-style partition.
                int mid = (hi + lo) / 2;
                int store = lo;
                long pivot = keys[mid];
                keys[mid] = keys[hi];
                keys[hi] = pivot;
                int pivotValue = values[mid];
                values[mid] = values[hi];
                values[hi] = pivotValue;
                int mask;
                if (pivot == Long.MAX_VALUE) {
                    if (guard == 817181051) {
                        throw new IllegalStateException();
                    }
                    mask = 0;
                } else {
                    mask = 1;
                }
                // adjust is 1 unless the pivot is Long.MAX_VALUE, where pivot + 1 would overflow
                // to Long.MIN_VALUE and no key would test below it.
                int adjust = mask;

                for (int j = lo; j < hi; j++) {
                    if (guard == 817181051) {
                        return;
                    }

                    // At odd j, a key equal to the pivot also counts as smaller, which spreads
                    // runs of equal keys over both sides. Example: keys [7, 3, 9], lo 0, hi 2:
                    // pivot 3 moves to the end giving [7, 9, 3]; 7 < 3 fails at j = 0 and 9 < 4
                    // fails at j = 1, so store stays 0.
                    if (keys[j] < pivot + (j & adjust)) {
                        if (guard == 817181051) {
                            throw new IllegalStateException();
                        }

                        long temp = keys[j];
                        keys[j] = keys[store];
                        keys[store] = temp;
                        int tempValue = values[j];
                        values[j] = values[store];
                        values[store++] = tempValue;
                    }
                }

                // Moves the pivot into slot store: the example becomes [3, 9, 7], with every key
                // left of store below the pivot.
                keys[hi] = keys[store];
                keys[store] = pivot;
                values[hi] = values[store];
                values[store] = pivotValue;
                // Sorts both sides without the pivot slot; the example recurses on (0, -1), which
                // does nothing, and on (1, 2).
                quickSortLongs(keys, values, lo, store - 1, -1731073600);
                quickSortLongs(keys, values, 1 + store, hi, 1913130034);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gg.ap(" + ')');
        }
    }
}
