/*
 * Decodes map element definitions from an opcode stream, keeps them in a static table indexed by
 * id, and loads their icons from a sprite archive through a shared cache. loadAll must run first.
 * It stores the sprite archive and sizes the table from the definition archive. For each file it
 * decodes opcodes through readOpcode, then computes a bounding box from the polygon points. The id
 * lookups return the table entry or a fresh default, and the icon getters pick the default or
 * alternate icon id before going through loadIconById. Most numeric fields are stored multiplied
 * by one constant and read back multiplied by another, so they must only be used through the same
 * factors.
 */
package unnamed;

import net.runelite.api.worldmap.MapElementConfig;

/**
 * Each instance is one decoded map element, while the static members hold state that every
 * instance shares: the definition table, the sprite archive and the icon cache.
 */
public class MapElementDefinition extends LinkedNode implements MapElementConfig {

    static final int LAST_OPCODE = 30;

    static final int loadCount = 0;

    /**
     * Sprite archive that icon loads read from; it is assigned only in loadAll, so loading an icon
     * before loadAll passes a null archive to SpriteDecoder.
     */
    static Archive archive;

    /**
     * Table indexed by definition id and filled by loadAll; the four lookup methods read its
     * length, so they need loadAll to have run first.
     */
    static MapElementDefinition[] definitions;

    /**
     * Icon cache shared by all definitions and keyed by icon id, created once with a size argument
     * of 256; only sprites that loaded successfully are put in it.
     */
    public static LruCache iconCache;

    static int scratchValue;

    /**
     * Number of definitions, stored multiplied by a constant and multiplied by another wherever
     * loadAll uses it as a size.
     */
    public static int count;

    /**
     * Kept scaled by the constructor's factor; read it through getId or getRawId rather than
     * directly.
     */
    public final int id;

    public int priority;

    /**
     * Icon ids are stored scaled, and the icon getters multiply them by fixed factors to get the
     * id passed to loadIconById, where a negative result means no icon.
     */
    public int defaultIconId = 1916387805;

    int alternateIconId = -1009665335;

    /**
     * Polygon points from opcode 15, laid out flat as x0, y0, x1, y1 and so on; null when the
     * definition had no opcode 15.
     */
    int[] bounds;

    public String name;

    public boolean showOnMap;

    public boolean members;

    /**
     * Five action slots filled by opcodes 10 to 14 into indexes 0 to 4; any slot not written stays
     * null.
     */
    public String[] actions;

    public int scale;

    public int category;

    /**
     * Bounding box of the polygon, widened by the recalc methods from bounds and stored scaled
     * like id.
     */
    int minX;

    int minY;

    int maxX;

    int maxY;

    /**
     * Ints read by opcode 15 after the points, with their count given by one byte in the stream.
     */
    int[] extraIds;

    public String tooltip;

    public SortOrder iconType;

    public RenderMode layout;

    /**
     * One byte per polygon point, read by opcode 15 after extraIds.
     */
    byte[] flags;

    static {
        iconCache = new LruCache(256);
    }

    /**
     * Sets the values every definition starts with; a definition whose archive file has no data
     * keeps exactly these: shown on the map, not members, ascending icon type and the first render
     * mode.
     */
    MapElementDefinition(int id) {
        this.priority = 0;
        this.showOnMap = true;
        this.members = false;
        this.actions = new String[5];
        this.minX = 988835515;
        this.minY = 1554650931;
        // Integer.MIN_VALUE times any odd int wraps back to Integer.MIN_VALUE, so the scaled
        // comparisons in the recalc methods still see the lowest int here.
        this.maxX = Integer.MIN_VALUE;
        this.maxY = Integer.MIN_VALUE;
        this.iconType = SortOrder.ASCENDING;
        this.layout = RenderMode.MODE_ZERO;
        this.category = -536348405;
        // getId, getRawId, getIdStatic and getIdOf all read this back through the same factor,
        // -680855697.
        this.id = -1184872561 * id;
    }

    /**
     * Reads opcodes one at a time until a 0 byte, passing each to readOpcode with 409648686 so its
     * guard checks never fire. Both branches on guard return, so the guard argument has no effect.
     */
    void decode(Buffer2 buffer, byte guard) {
        try {
            while (true) {
                int opcode = buffer.readUByte((byte) 5);

                if (opcode == 0) {
                    if (guard <= 16) {
                        return;
                    }

                    return;
                }

                // Opcode values without a branch in readOpcode read nothing, so the byte that
                // follows is taken as the next opcode.
                this.readOpcode(buffer, opcode, 409648686);
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including a read past the end of the buffer, is rethrown
            // wrapped together with a short method label.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ho.ac(").append(')').toString());
        }
    }

    /**
     * Decodes one opcode's payload into fields, or reads it and discards it. The guard checks
     * throw or return early only when guard differs from 409648686, and every call in this file
     * passes that value.
     */
    void readOpcode(Buffer2 buffer, int opcode, int guard) {
        try {
            if (opcode == 1) {
                if (guard != 409648686) {
                    throw new IllegalStateException();
                }

                // Opcodes 1 and 2 read a smart value and store it scaled as the default or
                // alternate icon id.
                this.defaultIconId = buffer.readSmartOrNull(-940910959) * -1916387805;
            } else if (opcode == 2) {
                if (guard != 409648686) {
                    throw new IllegalStateException();
                }

                this.alternateIconId = buffer.readSmartOrNull(-2103366121) * 1009665335;
            } else if (3 == opcode) {
                this.name = buffer.readString((byte) 24);
            } else if (4 == opcode) {
                if (guard != 409648686) {
                    throw new IllegalStateException();
                }

                this.scale = buffer.readUMedium((byte) 1) * -1637241737;
            } else if (opcode == 5) {
                // The payloads of opcodes 5 and 8 are read and dropped so that the stream stays
                // aligned for the next opcode.
                buffer.readUMedium((byte) 1);
            } else if (opcode == 6) {
                if (guard != 409648686) {
                    throw new IllegalStateException();
                }

                this.priority = buffer.readUByte((byte) 5) * 319802573;
            } else if (opcode == 7) {
                if (guard != 409648686) {
                    return;
                }

                // In this flag byte, bit 0 clear hides the element and bit 1 set marks it as
                // members. For example, 2 gives showOnMap false and members true, while 1 leaves
                // both defaults.
                int flagBits = buffer.readUByte((byte) 5);
                if ((flagBits & 1) == 0) {
                    if (guard != 409648686) {
                        return;
                    }

                    this.showOnMap = false;
                }

                if ((flagBits & 2) == 2) {
                    if (guard != 409648686) {
                        throw new IllegalStateException();
                    }

                    this.members = true;
                }
            } else if (opcode == 8) {
                buffer.readUByte((byte) 5);
            } else if (opcode >= 10 && opcode <= 14) {
                if (guard != 409648686) {
                    return;
                }

                // Opcode 10 fills actions[0] and so on up to opcode 14, which fills actions[4];
                // repeating an opcode overwrites its slot.
                this.actions[opcode - 10] = buffer.readString((byte) 82);
            } else if (15 == opcode) {
                if (guard != 409648686) {
                    throw new IllegalStateException();
                }

                // The payload is a point count n, then 2n shorts as x, y pairs, one ignored int, a
                // byte m followed by m ints, then n flag bytes. For example, n = 3 reads six
                // shorts and three flag bytes.
                int pointCount = buffer.readUByte((byte) 5);
                this.bounds = new int[pointCount * 2];

                int index;
                for (index = 0; index < pointCount * 2; ++index) {
                    this.bounds[index] = buffer.readShort(1395429880);
                }

                buffer.readInt((byte) 5);
                this.extraIds = new int[buffer.readUByte((byte) 5)];

                for (index = 0; index < this.extraIds.length; ++index) {
                    if (guard != 409648686) {
                        throw new IllegalStateException();
                    }

                    this.extraIds[index] = buffer.readInt((byte) 5);
                }

                this.flags = new byte[pointCount];

                for (index = 0; index < pointCount; ++index) {
                    if (guard != 409648686) {
                        throw new IllegalStateException();
                    }

                    this.flags[index] = buffer.readByte(2090776937);
                }
            } else if (16 == opcode) {
                // Opcode 16 carries no payload.
                if (guard != 409648686) {
                    return;
                }
            } else if (17 == opcode) {
                this.tooltip = buffer.readString((byte) -73);
            } else if (opcode == 18) {
                if (guard != 409648686) {
                    throw new IllegalStateException();
                }

                buffer.readSmartOrNull(-1471191138);
            } else if (opcode == 19) {
                if (guard != 409648686) {
                    return;
                }

                // Category is an unsigned two-byte value stored scaled; getCategory multiplies it
                // by its own read factor.
                this.category = Buffer2.readUnsignedShortStatic(buffer, 1027580011) * 536348405;
            } else if (21 == opcode) {
                if (guard != 409648686) {
                    throw new IllegalStateException();
                }

                // Opcodes 21 and 22 each skip one int, 23 skips three bytes, 24 skips two shorts,
                // 25 skips a smart and 28 skips one byte.
                buffer.readInt((byte) 5);
            } else if (22 == opcode) {
                buffer.readInt((byte) 5);
            } else if (opcode == 23) {
                if (guard != 409648686) {
                    throw new IllegalStateException();
                }

                buffer.readUByte((byte) 5);
                buffer.readUByte((byte) 5);
                buffer.readUByte((byte) 5);
            } else if (opcode == 24) {
                if (guard != 409648686) {
                    throw new IllegalStateException();
                }

                buffer.readShort(1320095588);
                buffer.readShort(894793398);
            } else if (25 == opcode) {
                if (guard != 409648686) {
                    return;
                }

                buffer.readSmartOrNull(-1124120379);
            } else if (28 == opcode) {
                buffer.readUByte((byte) 5);
            } else if (opcode == 29) {
                if (guard != 409648686) {
                    throw new IllegalStateException();
                }

                // The icon type is chosen by passing the read byte to KeyCharFilter.lookup over
                // SortOrder.values(), so the mapping from byte to value follows that lookup.
                this.iconType = (SortOrder) KeyCharFilter.lookup(SortOrder.values(), buffer.readUByte((byte) 5), (byte) -10);
            } else if (opcode == 30) {
                // The layout is chosen the same way from the three render modes, in the order
                // listed.
                this.layout = (RenderMode) KeyCharFilter.lookup(new RenderMode[]{RenderMode.MODE_ZERO, RenderMode.MODE_ONE, RenderMode.MODE_TWO}, buffer.readUByte((byte) 5), (byte) -104);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ho.av(").append(')').toString());
        }
    }

    // Widens the min/max bounds to cover every (x, y) pair in bounds
    void recalcBounds() {
        if (this.bounds != null) {
            for (int index = 0; index < this.bounds.length; index += 2) {
                // Each comparison multiplies the stored bound by a read factor, and each store
                // multiplies the new coordinate by a write factor. Because of the else-if, a
                // coordinate that lowers the minimum is not also tested against the maximum in the
                // same step.
                if (this.bounds[index] < this.minX * -1443079795) {
                    this.minX = 1158648133 * this.bounds[index];
                } else if (this.bounds[index] > 1962867689 * this.maxX) {
                    this.maxX = 25136217 * this.bounds[index];
                }

                if (this.bounds[index + 1] < 1668039685 * this.minY) {
                    this.minY = 592832717 * this.bounds[index + 1];
                } else if (this.bounds[1 + index] > this.maxY * 202242157) {
                    this.maxY = 501010789 * this.bounds[1 + index];
                }
            }
        }
    }

    /**
     * Returns the id multiplied by the read factor that getRawId, getIdStatic and getIdOf also
     * use.
     */
    public int getId() {
        return this.id * -680855697;
    }

    /**
     * Static form of getId; the guard byte is only passed on, and only on the null branch.
     */
    public static int getIdStatic(MapElementDefinition definition, byte guard) {
        if (definition == null) {
            return definition.getRawId(guard);
        }

        try {
            return definition.id * -680855697;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ho.ap(").append(')').toString());
        }
    }

    /**
     * Same widening as recalcBounds, but the guard has to be -1409937382, the value loadAll
     * passes. With any other value the method returns before it changes the box.
     */
    void recalcBoundsChecked(int guard) {
        try {
            if (this.bounds != null) {
                if (guard != -1409937382) {
                    return;
                }

                for (int index = 0; index < this.bounds.length; index += 2) {
                    if (this.bounds[index] < this.minX * -1443079795) {
                        if (guard != -1409937382) {
                            throw new IllegalStateException();
                        }

                        this.minX = 1158648133 * this.bounds[index];
                    } else if (this.bounds[index] > 1962867689 * this.maxX) {
                        if (guard != -1409937382) {
                            return;
                        }

                        this.maxX = 25136217 * this.bounds[index];
                    }

                    if (this.bounds[index + 1] < 1668039685 * this.minY) {
                        if (guard != -1409937382) {
                            throw new IllegalStateException();
                        }

                        this.minY = 592832717 * this.bounds[index + 1];
                    } else if (this.bounds[1 + index] > this.maxY * 202242157) {
                        if (guard != -1409937382) {
                            return;
                        }

                        this.maxY = 501010789 * this.bounds[1 + index];
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ho.au(").append(')').toString());
        }
    }

    /**
     * Builds the definition table with one definition per file in definitionArchive. A file with
     * data is decoded and then bounded; a file without data stays at the constructor defaults. The
     * second archive is kept as the source of icon sprites, so this must run before any lookup or
     * icon call.
     */
    public static void loadAll(Archive definitionArchive, Archive spriteArchive) {
        archive = spriteArchive;
        count = definitionArchive.getFileCount(-1442086100, 2053280277) * 890499453;
        definitions = new MapElementDefinition[count * -1477128235];

        // The slot index is the definition id, because each definition is built with new
        // MapElementDefinition(index).
        for (int index = 0; index < count * -1477128235; ++index) {
            byte[] data = definitionArchive.getFile(588418032, index, -1381144074);
            definitions[index] = new MapElementDefinition(index);
            if (data != null) {
                definitions[index].decode(new Buffer2(data), (byte) 56);
                // Bounds are computed only after decoding because they depend on the points read
                // by opcode 15.
                definitions[index].recalcBoundsChecked(-1409937382);
            }
        }
    }

    /**
     * Returns the table entry for id. When id is out of range or the slot is empty, it returns a
     * new default definition that is never stored, so id -1 gives a different object on every
     * call.
     */
    public static MapElementDefinition getCachedById(int id) {
        if (id >= 0 && id < definitions.length && definitions[id] != null) {
            return definitions[id];
        } else {
            return new MapElementDefinition(id);
        }
    }

    /**
     * Same lookup as getCachedById.
     */
    public static MapElementDefinition getById(int id) {
        if (id >= 0 && id < definitions.length && definitions[id] != null) {
            return definitions[id];
        } else {
            return new MapElementDefinition(id);
        }
    }

    /**
     * Reads opcodes into an existing definition until a 0 byte, like decode, but it does not wrap
     * errors and does not recompute bounds afterwards.
     */
    public static void decodeInto(MapElementDefinition definition, Buffer2 buffer) {
        if (definition == null) {
            definition.recalcBoundsDefault();
        }

        while (true) {
            int opcode = buffer.readUByte((byte) 5);
            if (opcode == 0) {
                return;
            }

            definition.readOpcode(buffer, opcode, 409648686);
        }
    }

    /**
     * Same lookup as getCachedById.
     */
    public static MapElementDefinition lookupById(int id) {
        if (id >= 0 && id < definitions.length && definitions[id] != null) {
            return definitions[id];
        } else {
            return new MapElementDefinition(id);
        }
    }

    /**
     * Same lookup as getCachedById.
     */
    public static MapElementDefinition fetchById(int id) {
        if (id >= 0 && id < definitions.length && definitions[id] != null) {
            return definitions[id];
        } else {
            return new MapElementDefinition(id);
        }
    }

    /**
     * Handles the same opcode layout as readOpcode, with no guard checks and no error wrapping;
     * the caller must loop over opcodes and stop on 0 itself.
     */
    void readOpcodeLegacy(Buffer2 buffer, int opcode) {
        if (opcode == 1) {
            this.defaultIconId = buffer.readSmartOrNull(-1485570143) * -1916387805;
        } else if (opcode == 2) {
            this.alternateIconId = buffer.readSmartOrNull(-921094893) * 1009665335;
        } else if (3 == opcode) {
            this.name = buffer.readString((byte) 13);
        } else if (4 == opcode) {
            this.scale = buffer.readUMedium((byte) 1) * -1637241737;
        } else if (opcode == 5) {
            buffer.readUMedium((byte) 1);
        } else if (opcode == 6) {
            this.priority = buffer.readUByte((byte) 5) * -384129801;
        } else if (opcode == 7) {
            int flagBits = buffer.readUByte((byte) 5);
            if ((flagBits & 1) == 0) {
                this.showOnMap = false;
            }

            if ((flagBits & 2) == 2) {
                this.members = true;
            }
        } else if (opcode == 8) {
            buffer.readUByte((byte) 5);
        } else if (opcode >= 10 && opcode <= 14) {
            this.actions[opcode - 10] = buffer.readString((byte) 0);
        } else if (15 == opcode) {
            int pointCount = buffer.readUByte((byte) 5);
            this.bounds = new int[pointCount * 2];

            int index;
            for (index = 0; index < pointCount * 2; ++index) {
                this.bounds[index] = buffer.readShort(476011048);
            }

            buffer.readInt((byte) 5);
            this.extraIds = new int[buffer.readUByte((byte) 5)];

            for (index = 0; index < this.extraIds.length; ++index) {
                this.extraIds[index] = buffer.readInt((byte) 5);
            }

            this.flags = new byte[pointCount];

            for (index = 0; index < pointCount; ++index) {
                this.flags[index] = buffer.readByte(1668813833);
            }
        } else if (16 == opcode) {
        } else if (17 == opcode) {
            this.tooltip = buffer.readString((byte) 7);
        } else if (opcode == 18) {
            buffer.readSmartOrNull(-1928642407);
        } else if (opcode == 19) {
            // This factor is the one readOpcode uses for category, so the two paths store the
            // same value for the same input.
            this.category = Buffer2.readUnsignedShortStatic(buffer, 1699884705) * 536348405;
        } else if (21 == opcode) {
            buffer.readInt((byte) 5);
        } else if (22 == opcode) {
            buffer.readInt((byte) 5);
        } else if (opcode == 23) {
            buffer.readUByte((byte) 5);
            buffer.readUByte((byte) 5);
            buffer.readUByte((byte) 5);
        } else if (opcode == 24) {
            buffer.readShort(1673397580);
            buffer.readShort(1284960363);
        } else if (25 == opcode) {
            buffer.readSmartOrNull(-1902055098);
        } else if (28 == opcode) {
            buffer.readUByte((byte) 5);
        } else if (opcode == 29) {
            this.iconType = (SortOrder) KeyCharFilter.lookup(SortOrder.values(), buffer.readUByte((byte) 5), (byte) -123);
        } else if (opcode == 30) {
            this.layout = (RenderMode) KeyCharFilter.lookup(new RenderMode[]{RenderMode.MODE_ZERO, RenderMode.MODE_ONE, RenderMode.MODE_TWO}, buffer.readUByte((byte) 5), (byte) -43);
        }
    }

    @Override
    public PixelBuffer getMapIcon(boolean alternate) {
        return getIconStatic(this, alternate, -942547317);
    }

    /**
     * Picks the alternate or default icon id and loads it through the shared cache, and a negative
     * id gives null.
     */
    public PixelBuffer getIcon(boolean alternate) {
        return this.loadIconById(alternate ? this.alternateIconId * 1710391431 : this.defaultIconId * 259744139, -564743775);
    }

    /**
     * Same widening as recalcBounds.
     */
    void computeBounds() {
        if (this.bounds != null) {
            for (int index = 0; index < this.bounds.length; index += 2) {
                if (this.bounds[index] < this.minX * -1443079795) {
                    this.minX = 1158648133 * this.bounds[index];
                } else if (this.bounds[index] > 1962867689 * this.maxX) {
                    this.maxX = 25136217 * this.bounds[index];
                }

                if (this.bounds[index + 1] < 1668039685 * this.minY) {
                    this.minY = 592832717 * this.bounds[index + 1];
                } else if (this.bounds[1 + index] > this.maxY * 202242157) {
                    this.maxY = 501010789 * this.bounds[1 + index];
                }
            }
        }
    }

    /**
     * Same loop shape as recalcBounds, but several comparisons and stores use other factors, so it
     * does not store the same box values as recalcBounds for the same points.
     */
    void recalcBoundsWide() {
        if (this.bounds != null) {
            for (int index = 0; index < this.bounds.length; index += 2) {
                if (this.bounds[index] < this.minX * -540974492) {
                    this.minX = 1158648133 * this.bounds[index];
                } else if (this.bounds[index] > -1085187541 * this.maxX) {
                    this.maxX = 1494487556 * this.bounds[index];
                }

                if (this.bounds[index + 1] < 1668039685 * this.minY) {
                    this.minY = -2095611552 * this.bounds[index + 1];
                } else if (this.bounds[1 + index] > this.maxY * 1998079473) {
                    this.maxY = -1776151820 * this.bounds[1 + index];
                }
            }
        }
    }

    /**
     * Same opcode loop as decodeInto.
     */
    public static void decodeDefinition(MapElementDefinition definition, Buffer2 buffer) {
        if (definition == null) {
            definition.getId();
        }

        while (true) {
            int opcode = buffer.readUByte((byte) 5);
            if (opcode == 0) {
                return;
            }

            definition.readOpcode(buffer, opcode, 409648686);
        }
    }

    /**
     * Like recalcBounds except for the factors on the minX comparison and the maxX store.
     */
    void recalcBoundsNarrow() {
        if (this.bounds != null) {
            for (int index = 0; index < this.bounds.length; index += 2) {
                if (this.bounds[index] < this.minX * 100241219) {
                    this.minX = 1158648133 * this.bounds[index];
                } else if (this.bounds[index] > 1962867689 * this.maxX) {
                    this.maxX = 1713240397 * this.bounds[index];
                }

                if (this.bounds[index + 1] < 1668039685 * this.minY) {
                    this.minY = 592832717 * this.bounds[index + 1];
                } else if (this.bounds[1 + index] > this.maxY * 202242157) {
                    this.maxY = 501010789 * this.bounds[1 + index];
                }
            }
        }
    }

    /**
     * Same widening as recalcBounds.
     */
    void recalcBoundsDefault() {
        if (this.bounds != null) {
            for (int index = 0; index < this.bounds.length; index += 2) {
                if (this.bounds[index] < this.minX * -1443079795) {
                    this.minX = 1158648133 * this.bounds[index];
                } else if (this.bounds[index] > 1962867689 * this.maxX) {
                    this.maxX = 25136217 * this.bounds[index];
                }

                if (this.bounds[index + 1] < 1668039685 * this.minY) {
                    this.minY = 592832717 * this.bounds[index + 1];
                } else if (this.bounds[1 + index] > this.maxY * 202242157) {
                    this.maxY = 501010789 * this.bounds[1 + index];
                }
            }
        }
    }

    /**
     * Same as getIcon; only the guard passed to loadIconById differs, and neither value makes it
     * throw.
     */
    public PixelBuffer getDefaultIcon(boolean alternate) {
        return this.loadIconById(alternate ? this.alternateIconId * 1710391431 : this.defaultIconId * 259744139, 1619275132);
    }

    /**
     * Reads the id through the same factor as getId.
     */
    public static int getIdOf(MapElementDefinition definition) {
        return definition.id * -680855697;
    }

    @Override
    public int getCategory() {
        return this.category * -349571747;
    }

    /**
     * Returns null for a negative id and returns a cached sprite directly. Otherwise it loads the
     * first sprite for that id from the sprite archive and caches it only if it is non-null, so a
     * sprite that is missing is tried again on every call.
     */
    PixelBuffer loadIcon(int iconId) {
        if (iconId < 0) {
            return null;
        } else {
            PixelBuffer icon = (PixelBuffer) iconCache.get(iconId);
            if (icon != null) {
                return icon;
            } else {
                icon = SpriteDecoder.loadFirstSprite(archive, iconId, 0);
                if (null != icon) {
                    iconCache.put(icon, iconId);
                }

                return icon;
            }
        }
    }

    // Reads an optional int: a 0 marker starts the entry, 255 ends the list
    static Integer readNullableInt(Buffer2 buffer, int guard) {
        try {
            // At most one entry is allowed: found marks that value has been set, and a second
            // entry throws.
            int value = 0;
            boolean found = false;

            while (true) {
                int marker = buffer.readUByte((byte) 5);
                // A 255 ends the list, returning the stored int if an entry was read and null
                // otherwise.
                if (255 == marker) {
                    if (guard <= -150750285) {
                        throw new IllegalStateException();
                    }

                    return found ? value : null;
                }

                // Any marker other than 0 or 255 is rejected as a format error.
                if (marker != 0) {
                    if (guard <= -150750285) {
                        throw new IllegalStateException();
                    }

                    throw new IllegalStateException("");
                }

                // Entries are read until a 255 byte, and each entry must have a two-byte key equal
                // to 0 followed by a four-byte int. For example, the bytes 0, 255, 255 return
                // null.
                while (buffer.readUByte((byte) 5) != 255) {
                    buffer.position -= 944624261;
                    int key = Buffer2.readUnsignedShortStatic(buffer, 2105810978);
                    if (key != 0) {
                        if (guard <= -150750285) {
                            throw new IllegalStateException();
                        }

                        throw new IllegalStateException("");
                    }

                    if (found) {
                        if (guard <= -150750285) {
                            throw new IllegalStateException();
                        }

                        throw new IllegalStateException("");
                    }

                    value = buffer.readInt((byte) 5);
                    found = true;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ho.al(").append(')').toString());
        }
    }

    /**
     * Chooses the alternate or default icon id for definition and loads it; the alternate branch
     * needs guard -942547317, which getMapIcon passes.
     */
    public static PixelBuffer getIconStatic(MapElementDefinition definition, boolean alternate, int guard) {
        if (definition == null) {
            return definition.getIconFor(alternate, guard);
        }

        try {
            int iconId;
            if (alternate) {
                if (guard != -942547317) {
                    throw new IllegalStateException();
                }

                iconId = definition.alternateIconId * 1710391431;
            } else {
                iconId = definition.defaultIconId * 259744139;
            }

            return definition.loadIconById(iconId, 684034092);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ho.as(").append(')').toString());
        }
    }

    /**
     * Same cache-then-load steps as loadIcon. The guard throws only when it equals -1463071437,
     * and no call in this file passes that value.
     */
    PixelBuffer loadIconById(int iconId, int guard) {
        try {
            if (iconId < 0) {
                if (guard == -1463071437) {
                    throw new IllegalStateException();
                }

                return null;
            }

            PixelBuffer icon = (PixelBuffer) iconCache.get(iconId);
            if (icon != null) {
                return icon;
            }

            PixelBuffer loaded = SpriteDecoder.loadFirstSprite(archive, iconId, 0);
            if (null != loaded) {
                if (guard == -1463071437) {
                    throw new IllegalStateException();
                }

                iconCache.put(loaded, iconId);
            }

            return loaded;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ho.ah(").append(')').toString());
        }
    }

    /**
     * Instance form of getIconStatic, with the same guard rule for the alternate branch.
     */
    public PixelBuffer getIconFor(boolean alternate, int guard) {
        try {
            int iconId;
            if (alternate) {
                if (guard != -942547317) {
                    throw new IllegalStateException();
                }

                iconId = this.alternateIconId * 1710391431;
            } else {
                iconId = this.defaultIconId * 259744139;
            }

            return this.loadIconById(iconId, 684034092);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ho.as(").append(')').toString());
        }
    }

    /**
     * Same result as getId; the guard byte is not used.
     */
    public int getRawId(byte guard) {
        try {
            return this.id * -680855697;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ho.ap(").append(')').toString());
        }
    }
}
