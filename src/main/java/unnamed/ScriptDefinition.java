/*
 * Holds one decoded script: its name, parallel arrays of opcodes with their int or string
 * operands, argument and local counts, and switch tables that map case keys to values. The static
 * loaders look a script up in one shared 128-entry LRU cache and, on a miss, fetch its bytes from
 * archive 8 of client.blockRequests, pass them to decode and cache the result. decode reads a
 * trailer at the end of the data first, then walks the instruction stream from the start. The
 * class also carries static helpers for stat tracking, widget table data, scene sound sources and
 * dropping static arrays.
 */
package unnamed;

import java.util.Iterator;

import net.runelite.api.Script;

/**
 * A script definition, with metadata and an opcode listing.
 */
public class ScriptDefinition extends LinkedNode implements Script {

    public static final int DEFAULT_VALUE = 1010;
    IntKeyedList[] switchTables;
    String name;
    int[] instructions;
    int[] intOperands;
    String[] stringOperands;
    /**
     * One cache serves every loader, and each clear method empties all of it.
     */
    static LruCache cache = new LruCache(128);
    static PixelBuffer cacheLoader;
    int switchCount;
    static byte[][][] vertexFlags;
    int localCount;
    static final int maxOpcode = 46;
    static final String CHARACTER_ID_KEY = "JX_CHARACTER_ID";
    int intArgCount;
    int stringArgCount;

    static ScriptDefinition loadScript(int i, int i1) {
        // Entries are keyed by the id shifted left 16, so script 5 is stored under 327680.
        // loadScriptById uses raw ids in the same cache.
        ScriptDefinition def = (ScriptDefinition) cache.get(i << 16);
        if (def != null) {
            return def;
        } else {
            String text = String.valueOf(i);
            // The group is looked up by the decimal text of the id, and -1 means no such group.
            int fileId = Archive.getGroupId(client.blockRequests[8], text, (byte) 97);
            if (fileId == -1) {
                return null;
            } else {
                byte[] bytes = client.blockRequests[8].getGroupData(fileId, 843055717);
                if (bytes != null) {
                    // Data of zero or one byte counts as no script and is not cached, so each
                    // later call repeats the fetch.
                    if (bytes.length <= 1) {
                        return null;
                    } else {
                        ScriptDefinition def2 = decode(bytes);
                        if (def2 != null) {
                            cache.put(def2, i << 16);
                            return def2;
                        }
                    }
                }
                return null;
            }
        }
    }

    ScriptDefinition() {
    }

    @Override
    public int[] getInstructions() {
        return instructions;
    }

    /**
     * Three keys are tried in order and the first script found wins. The first key is (i1 << 8) +
     * i, so i = 3 and i1 = 2 give 515.
     */
    static ScriptDefinition findScript(int i, int i1, int i2) {
        ScriptDefinition def = loadScript((i1 << 8) + i, i);
        if (null != def) {
            return def;
        }
        ScriptDefinition def2 = loadScript(ScriptLookup.computeKey(i2, i, (byte) 16), i);
        if (def2 != null) {
            return def2;
        }
        ScriptDefinition def3 = loadScript(ComponentRegistry.getKey(i, (byte) -1), i);
        if (def3 != null) {
            return def3;
        }
        return null;
    }

    @Override
    public int[] getIntOperands() {
        return intOperands;
    }

    /**
     * Behaves like loadScript, with the same key, cache and length checks.
     */
    static ScriptDefinition loadScriptCached(int i, int i1) {
        ScriptDefinition def = (ScriptDefinition) cache.get(i << 16);
        if (def != null) {
            return def;
        } else {
            String text = String.valueOf(i);
            int fileId = Archive.getGroupId(client.blockRequests[8], text, (byte) -27);
            if (fileId == -1) {
                return null;
            } else {
                byte[] bytes = client.blockRequests[8].getGroupData(fileId, 1790829692);
                if (bytes != null) {
                    if (bytes.length <= 1) {
                        return null;
                    } else {
                        ScriptDefinition def2 = decode(bytes);
                        if (def2 != null) {
                            cache.put(def2, i << 16);
                            return def2;
                        }
                    }
                }
                return null;
            }
        }
    }

    static void clearScriptCache() {
        cache.clear();
    }

    /**
     * The layout is the name and instruction stream, then a 12-byte header (an int instruction
     * count and four unsigned shorts), then the switch tables, then a two-byte trailer length at
     * the very end.
     */
    static ScriptDefinition decode(byte[] bytes) {
        ScriptDefinition def = new ScriptDefinition();
        Buffer2 buffer = new Buffer2(bytes);
        // the trailer at the end of the data holds the counts and the switch tables
        buffer.position = (buffer.data.length - 2) * 944624261;
        int trailerLength = Buffer2.readUnsignedShortStatic(buffer, -255263350);
        // For 100 bytes with a trailer length of 20, i = 100 - 2 - 20 - 12 = 66, so the header
        // starts at 66 and the instruction stream ends there.
        int i = buffer.data.length - 2 - trailerLength - 12;
        buffer.position = 944624261 * i;
        int instructionCount = buffer.readInt((byte) 5);
        def.localCount = Buffer2.readUnsignedShortStatic(buffer, 1762374439) * -665489971;
        def.stringArgCount = Buffer2.readUnsignedShortStatic(buffer, 1440902732) * 524662541;
        def.switchCount = Buffer2.readUnsignedShortStatic(buffer, 1338400642) * -1679590475;
        def.intArgCount = Buffer2.readUnsignedShortStatic(buffer, 261839915) * 511598869;
        // The table count is a single unsigned byte, so there are at most 255 switch tables.
        int tableCount = buffer.readUByte((byte) 5);
        if (tableCount > 0) {
            def.switchTables = def.createSwitchTables(tableCount, 1229933136);
            for (int i1 = 0; i1 < tableCount; i1++) {
                int entryCount = Buffer2.readUnsignedShortStatic(buffer, 404022073);
                int i2;
                if (entryCount > 0) {
                    // Capacity is rounded up to a power of two, and an empty table still gets
                    // capacity 1.
                    i2 = MathUtil3.nextPowerOfTwo(entryCount, (byte) -58);
                } else {
                    i2 = 1;
                }
                IntKeyedList list = new IntKeyedList(i2);
                def.switchTables[i1] = list;
                while (entryCount-- > 0) {
                    int key = buffer.readInt((byte) 5);
                    int value = buffer.readInt((byte) 5);
                    // Each case value is wrapped in a SwitchKey and stored under its int key.
                    list.put(new SwitchKey(value), key);
                }
            }
        }
        // The position goes back to the start because the name and instructions come before the
        // header.
        buffer.position = 0;
        def.name = buffer.readNullableString((byte) 89);
        // All three arrays are sized by the header count, and the stream must not hold more
        // opcodes than that.
        def.instructions = new int[instructionCount];
        def.intOperands = new int[instructionCount];
        def.stringOperands = new String[instructionCount];
        int i1 = 0;
        while (buffer.position * -602712499 < i) {
            int opcode = Buffer2.readUnsignedShortStatic(buffer, 1988552599);
            // The opcode picks the operand width. Opcode 3 reads a string; 21, 38, 39 and 63 read
            // one byte; other opcodes up to 99 read a four-byte int; opcodes above 99 read one
            // byte, so opcode 100 takes a single byte.
            switch (opcode) {
                case 3:
                    def.stringOperands[i1] = buffer.readString((byte) 48);
                    break;
                case 21:
                case 38:
                case 39:
                case 63:
                    def.intOperands[i1] = buffer.readUByte((byte) 5);
                    break;
                default:
                    if (opcode <= 99) {
                        def.intOperands[i1] = buffer.readInt((byte) 5);
                    } else {
                        def.intOperands[i1] = buffer.readUByte((byte) 5);
                    }
                    break;
            }
            // The opcode is stored at the same index as its operand, which keeps the three arrays
            // parallel.
            def.instructions[i1++] = opcode;
        }
        return def;
    }

    /**
     * A RuntimeException is rethrown wrapped with a tag naming this method.
     */
    IntKeyedList[] createSwitchTables(int count, int i1) {
        try {
            return new IntKeyedList[count];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "ce.as(" + ')');
        }
    }

    public int getIntArgCount() {
        return intArgCount * 1417864765;
    }

    public static void configure(StatTracker statTracker, int i) {
        if (statTracker == null) {
            statTracker.setLastEnd(i);
        } else {
            // For a tracker, endTick is stamped from the current time and level is stored from i.
            statTracker.endTick = TimeSource.now(-125944542) * -9039245487690811455L;
            statTracker.level = i * -226596595;
        }
    }

    /**
     * Case 3 reads a column count, then columns until a 255 terminator. The values and valueTypes
     * arrays are created only when values is still null. Case 4 reads a varint version.
     */
    public static void readWidgetData(WidgetData row, Buffer2 buffer, int i) {
        if (row == null) {
            row.getValues(i, (byte) 14);
        }
        if (i == 3) {
            int columnCount = buffer.readUByte((byte) 5);
            if (row.values == null) {
                row.values = new Object[columnCount][];
                row.valueTypes = new int[columnCount][];
            }
            for (int column = buffer.readUByte((byte) 5); column != 255; column = buffer.readUByte((byte) 5)) {
                int typeCount = buffer.readUByte((byte) 5);
                int[] types = new int[typeCount];
                for (int i1 = 0; i1 < typeCount; i1++) {
                    types[i1] = Buffer2.readSmartStatic4(buffer, (byte) 9);
                }
                Object[][] values = row.values;
                int i1 = column;
                int rowCount = Buffer2.readSmartStatic4(buffer, (byte) -5);
                // Values are stored row by row: with 2 types and 3 rows there are 6 entries, and
                // row r, type t sits at t + r * 2.
                Object[] rowValues = new Object[rowCount * types.length];
                for (int i2 = 0; i2 < rowCount; i2++) {
                    for (int i3 = 0; i3 < types.length; i3++) {
                        // Each value is decoded by the ValueType found for its type id.
                        rowValues[i3 + i2 * types.length] = ((ValueType) KeyCharFilter.lookup(ValueType.all(), types[i3], (byte) -99)).decode(buffer, -1944945023);
                    }
                }
                values[i1] = rowValues;
                row.valueTypes[column] = types;
            }
        } else if (4 == i) {
            row.version = buffer.readVarInt((byte) -3) * 285126977;
        }
    }

    static void clearDefinitionCache() {
        cache.clear();
    }

    static void clearLookupCache() {
        cache.clear();
    }

    IntKeyedList[] newSwitchTable(int i) {
        return new IntKeyedList[i];
    }

    /**
     * Goes through every scene world and enqueues each ambient sound source found at its
     * locations. Any b other than 40 raises IllegalStateException.
     */
    static void resetInterfaces(byte b) {
        try {
            Iterator iterator = client.scenes.iterator();

            while (iterator.hasNext()) {
                if (b != 40) {
                    throw new IllegalStateException();
                }

                SceneWorld world = (SceneWorld) iterator.next();

                for (AmbientSoundSource source = (AmbientSoundSource) world.getLocationsAt(969255450).first(); source != null; source = (AmbientSoundSource) world.getLocationsAt(969255450).next()) {
                    if (b != 40) {
                        throw new IllegalStateException();
                    }

                    source.enqueueSelf(-1726240166);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "ce.ag(" + ')');
        }
    }

    public int getSwitchCount() {
        return switchCount * 1320278685;
    }

    IntKeyedList[] allocSwitchTables(int i) {
        return new IntKeyedList[i];
    }

    /**
     * Sets static tile, vertex and column arrays across several classes to null, including
     * vertexFlags.
     */
    static void clearStaticData(int i) {
        try {
            BoundingBox.tileShortData = null;
            Cursor.tileIds = null;
            ByteMapData.tileBytes = null;
            Bucket.tileAttributes = null;
            DrawConstants.vertexValues = null;
            vertexFlags = null;
            StatTracker.vertexGrid = null;
            CounterB.columnValues = null;
            MapStore.columnSums = null;
            IndexHolder.columnCounts = null;
            LookupTable.columnWeights = null;
            MapStore4.columnTotals = null;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "ce.ab(" + ')');
        }
    }

    /**
     * Keyed by the raw id, and it reads file 0 of that group. Unlike the other loaders, it caches
     * whatever decode returns without checking the length.
     */
    static ScriptDefinition loadScriptById(int id) {
        ScriptDefinition def = (ScriptDefinition) cache.get(id);
        if (def != null) {
            return def;
        } else {
            byte[] bytes = client.blockRequests[8].getFile(id, 0, -21317106);
            if (null == bytes) {
                return null;
            } else {
                ScriptDefinition def2 = decode(bytes);
                cache.put(def2, id);
                return def2;
            }
        }
    }
}
