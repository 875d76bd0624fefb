/*
 * Models a player's worn look: twelve equipment slots where 0 is empty, 256 to 2047 is a kit (kit
 * index plus 256) and 2048 up is an item (item id plus 2048), plus five colour indexes, a gender
 * and an optional NPC id that replaces the whole body. Most setters end in computeHash, directly
 * or through applyState or refresh, which folds slots, overrides, colours and gender into a
 * table-driven CRC key over Buffer2.crc64Table. That key indexes the shared modelCache and
 * idCache, so a look changed without rehashing keeps using models built for the old one. The
 * static builders check that every part is loaded, then merge and recolour the parts; the animated
 * getters also light, cache and animate the result. The look is written as a gender byte, seven
 * body-part shorts and five colour bytes, and the class also holds a script opcode handler and a
 * player-drawing filter that use none of this state.
 */
package unnamed;

import java.util.Arrays;

import net.runelite.api.ColorTextureOverride;
import net.runelite.api.PlayerComposition;
import net.runelite.api.kit.KitType;

public class PlayerAppearance implements PlayerComposition {

    public static final int LOOK_SEED = 105;
    /**
     * Equipment values at or above 2048 are items, and the item id is the value minus 2048, so
     * 2148 is item 100. isItem, getItemDef and getEquipmentId rely on this split.
     */
    public static final int ITEM_OFFSET = 2048;
    /**
     * Values from 256 up to 2047 are kits, and the kit index is the value minus 256, so 261 is kit
     * 5. Zero marks an empty slot; the gender methods also write 1 into the jaw slot as a marker
     * that their kit search then replaces.
     */
    static final int KIT_OFFSET = 256;
    /**
     * Limit for colour slot 4 only: cycleKit and stepKit keep stepping past any index of 8 or more
     * in that slot, so through them it never settles above 7. setColor does not apply this limit.
     */
    public static final int MAX_BEARD_KIT = 8;
    /**
     * Shared by every appearance and keyed by the plain hash from computeHash, XOR-adjusted in the
     * animated getters when a sequence swaps shield or weapon; holds the lit Model3 built for a
     * look, and is created with 260 passed to LruCache. computeHash removes the old key when a
     * look changes.
     */
    static LruCache modelCache = new LruCache(260);
    /**
     * Maps a look key, or an NPC-derived key, to the small integer id handed out by getCachedId
     * and getHashKey; resetCaches and clearCaches empty it.
     */
    static ExpiringCache idCache;
    /**
     * Source of new ids for idCache: it is advanced on each miss, reduced modulo 65535 before
     * being stored back, and reset to 0 together with the caches.
     */
    static int cacheCounter;
    /**
     * Source colours replaced in the first recolour pass of each model builder, one per colour
     * slot, indexed 0 to 4.
     */
    public static short[] overrideTextures;
    /**
     * Per colour slot, the replacement colours that colors[i] selects; its row lengths are also
     * the wrap points for cycleKit and stepKit.
     */
    public static short[][] paletteColors;
    /**
     * Held in scaled form: reads in this file multiply by 989799293 and writes by 2121051605. Any
     * new access has to use the same pair, or the value read back will not match what was set.
     */
    public int gender = 0;
    /**
     * Scaled the same way (written with -854680595, read with -1497761307 in the copy
     * constructor); it is copied along with the look but takes no part in computeHash.
     */
    public int appearanceKey = 854680595;
    /**
     * NPC definition id the player is drawn as, or -1 when drawn from the slots; stored scaled
     * (written with -1656582649, read with 697401271). When it is not -1 every model builder
     * returns the NPC's model and ignores slots and colours.
     */
    int transformedNpcId;
    /**
     * Per-slot base kits kept beside equipmentIds; the gender-change methods copy from here back
     * into equipmentIds when mode equals the new gender. It is stored by applyState and its
     * variants but is not hashed.
     */
    int[] appearanceKits;
    /**
     * Twelve entries indexed by equipment slot, not by body part; Constants.partSlots maps the
     * seven body parts onto seven of these slots. Values follow the 0 / 256 / 2048 scheme
     * described at ITEM_OFFSET and KIT_OFFSET.
     */
    int[] equipmentIds;
    /**
     * Look key in scaled form; the plain key is hashKey * -7415522420965830209L, and that plain
     * value is what modelCache and idCache are keyed with.
     */
    long hashKey;
    /**
     * Plain key of the model this appearance last built and cached, written scaled with
     * -2646121610715113877L and read with -1411389408114792893L. The animated getters fall back to
     * it while a newly needed part is still loading, so the previous look stays on screen instead
     * of nothing.
     */
    long cachedHash;
    /**
     * When true, computeHash evicts the modelCache entry even when the key did not change, so the
     * next animated getter rebuilds the model.
     */
    boolean cacheFlag;
    /**
     * Optional per-slot recolour and retexture overrides, where index i pairs with
     * equipmentIds[i]. A null array or a null element means no override, and an override is hashed
     * only when present.
     */
    ColorTextureOverrideImpl[] textureOverrides;
    /**
     * Five colour indexes, one per colour slot. Each selects an entry in paletteColors and
     * RenderMode.table; an index at or past a row's length leaves that slot unrecoloured when
     * models are built.
     */
    int[] colors;

    static {
        idCache = new ExpiringCache(16, FlagValue.SET);
        cacheCounter = 0;
        // The colour tables: colour slot i replaces model colour i with one of four greys (HSL
        // lightness 0, 32, 64, 96), the table RenderMode.table holds for the second recolouring
        // too.
        overrideTextures = new short[] {0, 1, 2, 3, 4};
        // From here paletteColors and RenderMode.table name one array, so a change through either
        // name is seen by both recolour passes.
        paletteColors = RenderMode.table;
    }

    /**
     * Copy constructor: a null source leaves every array field null, so the copy must be filled by
     * a setter before any hash, write or model call. Otherwise the source look is copied and
     * rehashed with cacheFlag off.
     */
    PlayerAppearance(PlayerAppearance other) {
        cacheFlag = false;
        if (null == other) {
            return;
        }

        // Arrays.copyOf gives the copy its own slot, kit and colour arrays, so later cycling or
        // equipping on one appearance does not change the other.
        int[] equipmentIdsClone = Arrays.copyOf(other.equipmentIds, other.equipmentIds.length);
        // The override array is copied shallowly, so the ColorTextureOverrideImpl elements stay
        // shared between both appearances. The source's scaled fields are read back to plain
        // values here because setAppearance and applyState scale them again when storing.
        setAppearance(Arrays.copyOf(other.appearanceKits, other.appearanceKits.length), equipmentIdsClone, (ColorTextureOverrideImpl[]) (null != other.textureOverrides ? Arrays.copyOf(other.textureOverrides, other.textureOverrides.length) : null), false, Arrays.copyOf(other.colors, other.colors.length), other.gender * 989799293, other.transformedNpcId * 697401271, -1497761307 * other.appearanceKey, (byte) -101);
    }

    /**
     * Full setter used by the copy constructor. kits and equipmentIds may be null, in which case
     * applyState builds defaults for the given gender; the trailing byte is not read.
     */
    public void setAppearance(int[] kits, int[] equipmentIds, ColorTextureOverrideImpl[] textureOverrides, boolean cacheFlag, int[] colors, int gender, int transformedNpcId, int appearanceKey, byte _ignored_) {
        try {
            // Overrides and cacheFlag are assigned before applyState because applyState ends in
            // computeHash, which hashes the overrides and reads cacheFlag to decide on eviction.
            this.textureOverrides = textureOverrides;
            this.cacheFlag = cacheFlag;
            this.appearanceKey = -854680595 * appearanceKey;
            applyState(this, kits, equipmentIds, colors, gender, transformedNpcId, 2088306266);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ab(" + ')');
        }
    }

    /**
     * Builds a default twelve-slot array for a gender. For each of the seven body parts, the first
     * kit in table order that exists, is not flagged and matches that part and gender goes into
     * the part's slot as kit index plus 256. Slots with no body part, and parts with no matching
     * kit, stay 0. An _ignored_ at or below -2059761808 throws.
     */
    int[] buildEquipmentIds(int gender, int _ignored_) {
        try {
            int[] ids = new int[12];

            // The part index runs 0 to 6; it is the body-part number passed to hasMatch, while
            // Constants.partSlots turns it into the equipment slot.
            for (int part = 0; part < 7; ++part) {
                if (_ignored_ <= -2059761808) {
                    throw new IllegalStateException();
                }

                // The bound is the kit table size read through its scaled field; the scan is
                // linear for each part, so cost grows with parts times table size.
                for (int kitIndex = 0; kitIndex < KitTable.size * 1341750849; ++kitIndex) {
                    if (_ignored_ <= -2059761808) {
                        throw new IllegalStateException();
                    }

                    ItemDefinition kit = ItemDefinition.getItem(kitIndex);
                    if (null != kit) {
                        if (_ignored_ <= -2059761808) {
                            throw new IllegalStateException();
                        }

                        if (!kit.flagged) {
                            if (_ignored_ <= -2059761808) {
                                throw new IllegalStateException();
                            }

                            // hasMatch receives the body-part number and gender; since the table
                            // is scanned in index order, the lowest matching index wins.
                            if (kit.hasMatch(part, gender, 1968278441)) {
                                if (_ignored_ <= -2059761808) {
                                    throw new IllegalStateException();
                                }

                                // Constants.partSlots is built lazily by whichever method first
                                // needs it, from the Constants part ids and Category slot values.
                                // The same block recurs throughout this file, and all copies must
                                // stay identical for slot lookups to agree.
                                if (null == Constants.partSlots) {
                                    if (_ignored_ <= -2059761808) {
                                        throw new IllegalStateException();
                                    }

                                    Constants.partSlots = new int[7];
                                    Constants.partSlots[440932229 * Constants.HAIR.id] = Category.HAIR.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                                    Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
                                    Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                                    Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.LEGS.id] = Category.LEGS.value * -740346597;
                                    Constants.partSlots[Constants.FEET.id * 440932229] = Category.FEET.value * -740346597;
                                }

                                // Example: if kit 7 is the first match for part 0 and partSlots[0]
                                // is 8, ids[8] becomes 263.
                                ids[Constants.partSlots[part]] = 256 + kitIndex;
                                // Only the first match per part is used, so table order decides
                                // the default look.
                                break;
                            }
                        }
                    }
                }
            }

            return ids;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.av(" + ')');
        }
    }

    /**
     * Returns a small id for the current look. The key is the plain hashKey, or, for a transformed
     * player, a key built from the NPC id so that players shown as the same NPC share an id. A key
     * not yet in idCache gets a new value from cacheCounter, stored before returning, so repeated
     * calls for the same look return the same id while the entry lasts. Passing -1527978291 throws
     * on a miss.
     */
    public int getCachedId(int _ignored_) {
        try {
            long key = hashKey * -7415522420965830209L;
            if (transformedNpcId * 697401271 != -1) {
                // Example: NPC id 5 gives 0xFFFFFFFFFFFF0005L; the upper 48 bits are all ones,
                // which keeps NPC keys apart from any look hash that has one of those bits clear.
                key = 0xFFFFFFFFFFFF0000L | 697401271 * transformedNpcId;
            }

            Integer cachedId = (Integer) ExpiringCache.getStaticChecked(idCache, key, 1348492305);
            if (null == cachedId) {
                if (_ignored_ == -1527978291) {
                    throw new IllegalStateException();
                }

                // The id handed out is taken from cacheCounter as it is advanced.
                cachedId = (cacheCounter -= 1154758875) * 154860717 - 1;
                ExpiringCache.putStaticChecked(idCache, key, cachedId, -1224393901);
                // The counter is then reduced modulo 65535 and stored back scaled, which bounds
                // the ids it can produce.
                cacheCounter = 154860717 * cacheCounter % 65535 * -1154758875;
            }

            return cachedId;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ay(" + ')');
        }
    }

    /**
     * Steps colour slot `slot` to the next (direction true) or previous colour index, wrapping at
     * the length of that slot's paletteColors row, then rehashes. For slot 4 it keeps stepping
     * while the index is 8 or more. An _ignored_ at or below 527489289 throws going backward, and
     * going forward returns without storing anything.
     */
    public void cycleKit(int slot, boolean direction, int _ignored_) {
        try {
            int color = this.colors[slot];
            if (!direction) {
                if (_ignored_ <= 527489289) {
                    throw new IllegalStateException();
                }

                // Example going backward in slot 4 from 0 with a row of 12 entries: 0 wraps to 11,
                // then 10, 9 and 8 are skipped and the loop stops at 7.
                do {
                    --color;
                    if (color < 0) {
                        if (_ignored_ <= 527489289) {
                            throw new IllegalStateException();
                        }

                        // Going below 0 wraps to the last entry of the row, so for a non-empty row
                        // the index stays in range.
                        color = paletteColors[slot].length - 1;
                    }

                    if (slot == 4 && _ignored_ <= 527489289) {
                        throw new IllegalStateException();
                    }
                } while (slot == 4 && color >= MAX_BEARD_KIT);

                if (_ignored_ <= 527489289) {
                    throw new IllegalStateException();
                }
            } else {
                do {
                    ++color;
                    // Going past the last entry wraps to 0; for slot 4 that also ends the skip
                    // loop, since 0 is below 8.
                    if (color >= paletteColors[slot].length) {
                        if (_ignored_ <= 527489289) {
                            throw new IllegalStateException();
                        }

                        color = 0;
                    }

                    if (slot == 4 && color >= MAX_BEARD_KIT && _ignored_ <= 527489289) {
                        throw new IllegalStateException();
                    }
                } while (slot == 4 && color >= MAX_BEARD_KIT);

                if (_ignored_ <= 527489289) {
                    return;
                }
            }

            // The new index is stored only after the loop settles; computeHash then refreshes the
            // key and evicts the cached model of the old look.
            this.colors[slot] = color;
            this.computeHash(-83789771);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.as(" + ')');
        }
    }

    /**
     * Changes gender only when it differs from the current one: both slot arrays are rebuilt by
     * buildEquipmentIds for the new gender, the NPC transform is cleared to -1 and colours are
     * kept, so equipped items are dropped. With an equal gender and an _ignored_ of 6 or more it
     * throws.
     */
    public void setGender(int gender, byte _ignored_) {
        try {
            if (this.gender * 989799293 == gender) {
                if (_ignored_ >= 6) {
                    throw new IllegalStateException();
                }

            } else {
                // Passing null for both arrays is what makes applyState rebuild them; passing the
                // current arrays would keep kits chosen for the old gender.
                applyState(this, null, null, colors, gender, -1, -6922717);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ah(" + ')');
        }
    }

    /**
     * Sets the whole look at once, replacing a null kit or equipment array with defaults for the
     * gender. Overrides and cacheFlag keep their values, and the key is recomputed at the end.
     */
    public void setLook(int[] kits, int[] equipmentIds, int[] colors, int gender, int transformedNpcId) {
        if (null == kits) {
            // Each null array gets its own buildEquipmentIds call, so appearanceKits and
            // equipmentIds never share one array here; the gender methods rely on that when
            // copying one into the other.
            kits = buildEquipmentIds(gender, 1409996972);
        }

        if (null == equipmentIds) {
            equipmentIds = buildEquipmentIds(gender, -1560100860);
        }

        this.appearanceKits = kits;
        this.equipmentIds = equipmentIds;
        this.colors = colors;
        // gender and transformedNpcId are stored scaled; the field comments give the read
        // multipliers.
        this.gender = 2121051605 * gender;
        this.transformedNpcId = transformedNpcId * -1656582649;
        this.computeHash(-735824967);
    }

    /**
     * Recomputes the key from the current state by passing the object's own arrays through
     * applyState, which stores them unchanged and runs computeHash. setColor, equipItem and the
     * gender methods call it after editing arrays in place.
     */
    public static void refresh(final PlayerAppearance appearance, byte _ignored_) {
        if (appearance == null) {
            appearance.refreshAppearance(_ignored_);
            return;
        }

        try {
            // Fields are read back to plain values here because applyState scales them again.
            applyState(appearance, appearance.appearanceKits, appearance.equipmentIds, appearance.colors, 989799293 * appearance.gender, appearance.transformedNpcId * 697401271, -1599275191);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.aa(" + ')');
        }
    }

    /**
     * Recomputes hashKey from the look and evicts outdated modelCache entries. The key starts from
     * a fixed seed and absorbs one byte at a time with a table-driven CRC step: shift the running
     * value right 8 bits and XOR the table entry picked by the low byte of (value XOR input byte).
     * Input order is the twelve slots, the overrides, the five colours, then gender; changing that
     * order changes every key.
     */
    void computeHash(int _ignored_) {
        try {
            // Plain previous key, kept to find the cache entry to remove once the new key is
            // known.
            long prevHashKey = hashKey * -7415522420965830209L;
            long[] crc64Table = Buffer2.crc64Table;
            // Resets to the seed in scaled form; each step below reads the plain value with *
            // -7415522420965830209L and stores its result scaled with * -4797080450574721473L.
            this.hashKey = 4797080450574721473L;

            // Each slot contributes four bytes, most significant first: >> 24, >> 16, >> 8 and the
            // low byte. Shift binds tighter than XOR, so each line XORs the shifted id into the
            // key before masking to 8 bits.
            for (int i = 0; i < 12; ++i) {
                this.hashKey = (hashKey * -7415522420965830209L >>> 8 ^ crc64Table[(int) ((hashKey * -7415522420965830209L ^ equipmentIds[i] >> 24) & 255L)]) * -4797080450574721473L;
                this.hashKey = (hashKey * -7415522420965830209L >>> 8 ^ crc64Table[(int) ((hashKey * -7415522420965830209L ^ equipmentIds[i] >> 16) & 255L)]) * -4797080450574721473L;
                this.hashKey = (hashKey * -7415522420965830209L >>> 8 ^ crc64Table[(int) ((hashKey * -7415522420965830209L ^ equipmentIds[i] >> 8) & 255L)]) * -4797080450574721473L;
                this.hashKey = (hashKey * -7415522420965830209L >>> 8 ^ crc64Table[(int) ((hashKey * -7415522420965830209L ^ equipmentIds[i]) & 255L)]) * -4797080450574721473L;
            }

            // Overrides are hashed only when present, so a null override array and an array of
            // only null elements give the same key.
            if (null != this.textureOverrides) {
                if (_ignored_ <= -1053133267) {
                    throw new IllegalStateException();
                }

                for (int i = 0; i < this.textureOverrides.length; ++i) {
                    if (_ignored_ <= -1053133267) {
                        throw new IllegalStateException();
                    }

                    if (null != textureOverrides[i]) {
                        if (_ignored_ <= -1053133267) {
                            return;
                        }

                        if (textureOverrides[i].recolors != null) {
                            if (_ignored_ <= -1053133267) {
                                throw new IllegalStateException();
                            }

                            for (int j = 0; j < textureOverrides[i].recolors.length; ++j) {
                                if (_ignored_ <= -1053133267) {
                                    return;
                                }

                                // Each recolour value contributes its high byte (bits 8 to 15)
                                // then its low byte, so only its low 16 bits affect the key.
                                this.hashKey = (hashKey * -7415522420965830209L >>> 8 ^ crc64Table[(int) ((hashKey * -7415522420965830209L ^ textureOverrides[i].recolors[j] >> 8) & 255L)]) * -4797080450574721473L;
                                this.hashKey = (hashKey * -7415522420965830209L >>> 8 ^ crc64Table[(int) ((hashKey * -7415522420965830209L ^ textureOverrides[i].recolors[j]) & 255L)]) * -4797080450574721473L;
                            }
                        }

                        if (null != textureOverrides[i].retextures) {
                            if (_ignored_ <= -1053133267) {
                                throw new IllegalStateException();
                            }

                            // Retexture values are hashed the same two-byte way, after all
                            // recolours of the same override.
                            for (int j = 0; j < textureOverrides[i].retextures.length; ++j) {
                                this.hashKey = (hashKey * -7415522420965830209L >>> 8 ^ crc64Table[(int) ((hashKey * -7415522420965830209L ^ textureOverrides[i].retextures[j] >> 8) & 255L)]) * -4797080450574721473L;
                                this.hashKey = (hashKey * -7415522420965830209L >>> 8 ^ crc64Table[(int) ((hashKey * -7415522420965830209L ^ textureOverrides[i].retextures[j]) & 255L)]) * -4797080450574721473L;
                            }
                        }
                    }
                }
            }

            // Only the low byte of each colour index is hashed, so indexes 3 and 259 give the same
            // key.
            for (int i = 0; i < 5; ++i) {
                this.hashKey = (hashKey * -7415522420965830209L >>> 8 ^ crc64Table[(int) ((hashKey * -7415522420965830209L ^ colors[i]) & 255L)]) * -4797080450574721473L;
            }

            // Gender is hashed last, low byte only.
            this.hashKey = (hashKey * -7415522420965830209L >>> 8 ^ crc64Table[(int) ((hashKey * -7415522420965830209L ^ 989799293 * gender) & 255L)]) * -4797080450574721473L;
            // A previous key of 0 counts as no previous key, so this eviction branch is skipped on
            // the first hash.
            if (0L != prevHashKey) {
                if (_ignored_ <= -1053133267) {
                    throw new IllegalStateException();
                }

                // When the key changed, the model cached under the old key is dropped at once;
                // because the cache is shared, other appearances with that same old look lose it
                // too.
                if (-7415522420965830209L * hashKey != prevHashKey) {
                    modelCache.remove(prevHashKey);
                    return;
                }

                if (_ignored_ <= -1053133267) {
                    throw new IllegalStateException();
                }
            }

            // Reached when the key is unchanged or there was no previous key; the entry is then
            // dropped only when cacheFlag asks for a forced rebuild.
            if (!cacheFlag) {
                return;
            }

            modelCache.remove(prevHashKey);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.am(" + ')');
        }
    }

    /**
     * Writes the look as one gender byte, seven shorts in body-part order 0 to 6, and five colour
     * bytes. Each short is -1 for an empty slot and otherwise the slot value minus 256: a kit at
     * 261 writes 5, while an item at 2148 writes 1892, which a reader can tell from kits only by
     * its being 1792 or more.
     */
    public void writeTo(Buffer2 buf) {
        buf.writeByte(989799293 * this.gender, -2132601216);

        // Only the seven body-part slots are written; the other five equipment slots, the
        // overrides and the NPC transform are not part of this format.
        for (int part = 0; part < 7; ++part) {
            if (Constants.partSlots == null) {
                Constants.partSlots = new int[7];
                Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
                Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
                Constants.partSlots[Constants.LEGS.id * 440932229] = -740346597 * Category.LEGS.value;
                Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
            }

            // The slot is found through Constants.partSlots, so output order is body-part order,
            // not slot order.
            int kitId = this.equipmentIds[Constants.partSlots[part]];
            // Zero, whether empty or cleared by an item, is sent as -1.
            if (kitId == 0) {
                buf.writeShort(-1, -903821333);
            } else {
                buf.writeShort(kitId - 256, 1972574817);
            }
        }

        // Colours follow in slot order 0 to 4.
        for (int i = 0; i < 5; ++i) {
            buf.writeByte(this.colors[i], -1517143956);
        }
    }

    /**
     * Builds an unlit, uncached Model2 of the whole look, the static counterpart of the animated
     * getters. A transformed player gets the NPC definition's model. Otherwise every kit and item
     * part is first checked for readiness and null is returned if any is not loaded, so callers
     * retry later; only then are parts merged and recoloured. An _ignored_ of 65535 throws.
     */
    Model2 buildModel(int _ignored_) {
        try {
            if (this.transformedNpcId * 697401271 != -1) {
                if (_ignored_ == 65535) {
                    throw new IllegalStateException();
                } else {
                    return MinimapRenderer.getDefinition(697401271 * this.transformedNpcId, (byte) 118).buildModel(null, 16711935);
                }
            } else {
                // The first pass only checks readiness, so no partial model is assembled while
                // data is still loading.
                boolean missing = false;

                for (int i = 0; i < 12; ++i) {
                    int equipped = this.equipmentIds[i];
                    // Kits are checked with equipmentReady and items with isAltModelReady for the
                    // gender and the slot's override; the build pass below then uses
                    // buildEquipModelWithLook and getAltModel.
                    if (isKitIndexStatic(this, equipped, (byte) -45)) {
                        ItemDefinition kit = getKitDef(equipped, 1550848330);
                        if (kit != null) {
                            if (_ignored_ == 65535) {
                                throw new IllegalStateException();
                            }

                            if (!ItemDefinition.equipmentReady(kit, (byte) 25)) {
                                if (_ignored_ == 65535) {
                                    throw new IllegalStateException();
                                }

                                missing = true;
                            }
                        }
                    }

                    // A slot value can be a kit or an item but not both, since 256 to 2047 and
                    // 2048 up do not overlap; 0 and the jaw marker 1 match neither and add no
                    // part.
                    if (isItem(equipped, 613420394)) {
                        if (_ignored_ == 65535) {
                            throw new IllegalStateException();
                        }

                        // The override lookup tolerates a null array, and index i ties the
                        // override to this equipment slot.
                        ColorTextureOverrideImpl override = this.textureOverrides == null ? null : this.textureOverrides[i];
                        if (!getItemDef(equipped, (byte) 4).isAltModelReady(this.gender * 989799293, override, 789331902)) {
                            if (_ignored_ == 65535) {
                                throw new IllegalStateException();
                            }

                            missing = true;
                        }
                    }
                }

                if (missing) {
                    if (_ignored_ == 65535) {
                        throw new IllegalStateException();
                    }

                    return null;
                } else {
                    // Room for up to twelve parts; count tracks how many were filled, so slots
                    // whose part came back null leave no gaps.
                    Model2[] parts = new Model2[12];
                    int count = 0;

                    for (int i = 0; i < 12; ++i) {
                        int equipped = this.equipmentIds[i];
                        if (isKitIndexStatic(this, equipped, (byte) 2)) {
                            if (_ignored_ == 65535) {
                                throw new IllegalStateException();
                            }

                            ItemDefinition kit = getKitDef(equipped, -308764593);
                            Model2 part = null;
                            if (null != kit) {
                                part = ItemDefinition.buildEquipModelWithLook(kit, 265160516);
                            }

                            if (null != part) {
                                if (_ignored_ == 65535) {
                                    throw new IllegalStateException();
                                }

                                parts[count++] = part;
                            }
                        }

                        if (isItem(equipped, 613420394)) {
                            if (_ignored_ == 65535) {
                                throw new IllegalStateException();
                            }

                            ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                            Model2 part = getItemDef(equipped, (byte) 4).getAltModel(989799293 * this.gender, override, -604102754);
                            if (part != null) {
                                if (_ignored_ == 65535) {
                                    throw new IllegalStateException();
                                }

                                parts[count++] = part;
                            }
                        }
                    }

                    // The merge receives count, the number of filled entries at the front of
                    // parts.
                    Model2 model = new Model2(parts, count);

                    // Two recolour passes per colour slot: overrideTextures[i] becomes
                    // paletteColors[i][colors[i]], then TextureColors.sourceColors[i] becomes
                    // RenderMode.table[i][colors[i]]. Since paletteColors is RenderMode.table,
                    // both passes read the same entry and check the same bound.
                    for (int i = 0; i < 5; ++i) {
                        if (_ignored_ == 65535) {
                            throw new IllegalStateException();
                        }

                        // Only the upper bound is checked: an index at or past the row length
                        // skips the recolour, while a negative index would fail on the array
                        // access.
                        if (this.colors[i] < paletteColors[i].length) {
                            model.recolor(overrideTextures[i], paletteColors[i][this.colors[i]]);
                        }

                        if (this.colors[i] < RenderMode.table[i].length) {
                            if (_ignored_ == 65535) {
                                throw new IllegalStateException();
                            }

                            model.recolor(TextureColors.sourceColors[i], RenderMode.table[i][this.colors[i]]);
                        }
                    }

                    return model;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ag(" + ')');
        }
    }

    /**
     * Script handler for component reads. isAlternate picks ScriptTargets.secondaryComponent,
     * otherwise ExecStack.activeComponent. Opcodes 1500 to 1505 each push one int: x, y, width,
     * height, 1 if hidden else 0, and layer. It returns 1 when handled and 2 for any other opcode,
     * with nothing pushed. _ignored_ of 2 or more throws.
     */
    static int runOpcode(int opcode, ScriptDefinition def, boolean isAlternate, byte _ignored_) {
        try {
            // The target is chosen before the opcode is tested, so the component reference is read
            // even for opcodes this handler does not take.
            Canvas2 target;
            if (isAlternate) {
                if (_ignored_ >= 2) {
                    throw new IllegalStateException();
                }

                target = ScriptTargets.secondaryComponent;
            } else {
                target = ExecStack.activeComponent;
            }

            if (opcode == 1500) {
                if (_ignored_ >= 2) {
                    throw new IllegalStateException();
                }

                // The shared stack size is advanced first and the value is stored at the new size
                // minus one, the top of the stack.
                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = target.x * -1685529277;
                return 1;
            } else if (opcode == 1501) {
                if (_ignored_ >= 2) {
                    throw new IllegalStateException();
                }

                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = target.y * 1382257165;
                return 1;
            } else if (opcode == 1502) {
                if (_ignored_ >= 2) {
                    throw new IllegalStateException();
                }

                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -540565877 * target.width;
                return 1;
            } else if (opcode == 1503) {
                if (_ignored_ >= 2) {
                    throw new IllegalStateException();
                }

                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = target.height * -1326764757;
                return 1;
            } else {
                if (opcode == 1504) {
                    if (_ignored_ >= 2) {
                        throw new IllegalStateException();
                    }

                    int[] stack = ExecStack.intStack;
                    // Same push as the other opcodes, split so the hidden test chooses the value
                    // after the slot is reserved.
                    int stackIndex = (WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1;
                    int value;
                    if (target.hidden) {
                        if (_ignored_ >= 2) {
                            throw new IllegalStateException();
                        }

                        value = 1;
                    } else {
                        value = 0;
                    }

                    stack[stackIndex] = value;
                    return 1;
                } else if (1505 == opcode) {
                    if (_ignored_ >= 2) {
                        throw new IllegalStateException();
                    }

                    ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = -8451855 * target.parentRef;
                    return 1;
                } else {
                    return 2;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.aq(" + ')');
        }
    }

    /**
     * Same colour stepping as cycleKit without the _ignored_ parameter: wraps at the row length of
     * paletteColors[slot], skips 8 and above for slot 4, stores the result and rehashes. Example
     * forward in slot 4 from 7: 8 and every higher index are skipped until the wrap to 0.
     */
    public void stepKit(int slot, boolean direction) {
        int color = colors[slot];
        if (!direction) {
            do {
                --color;
                if (color < 0) {
                    color = paletteColors[slot].length - 1;
                }
            } while (slot == 4 && color >= MAX_BEARD_KIT);
        } else {
            do {
                ++color;
                if (color >= paletteColors[slot].length) {
                    color = 0;
                }
            } while (slot == 4 && color >= MAX_BEARD_KIT);
        }

        this.colors[slot] = color;
        this.computeHash(980294539);
    }

    /**
     * Returns an animated Model3 for the look, reading and filling modelCache. A transformed
     * player is built from the NPC definition. Otherwise the lit base model is looked up by key,
     * built and cached if absent and all parts are loaded, or taken from the last model this
     * appearance built while some part is still loading; null comes back only when neither is
     * available. The cached base is then copied, blended or animated into the result.
     */
    public Model3 getModel(SequenceDefinition primary, int frame1, SequenceDefinition secondary, int frame2) {
        if (697401271 * this.transformedNpcId != -1) {
            return ComponentDef.getAnimatedModel(MinimapRenderer.getDefinition(697401271 * this.transformedNpcId, (byte) 11), primary, frame1, secondary, frame2, null, -62934283);
        } else {
            // The key starts as the look hash and changes below only when the primary sequence
            // swaps in a shield or weapon.
            long hash = hashKey * -7415522420965830209L;
            int[] ids = this.equipmentIds;
            // A primary sequence with a non-negative soundId or blendWeight replaces the shield or
            // weapon slot while it plays; the edit is made on a copy of the slots so the stored
            // look is left as it is.
            if (primary != null && (-426065809 * primary.soundId >= 0 || primary.blendWeight * 1714746693 >= 0)) {
                ids = new int[12];
                System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
                if (primary.soundId * -426065809 >= 0) {
                    // XORing (new value minus current slot value) shifted to bit 40 gives the
                    // overridden look its own cache key; the weapon uses bit 48, so small shield
                    // and weapon differences mark different bits.
                    hash ^= (long) (-426065809 * primary.soundId - this.equipmentIds[-740346597 * Category.SHIELD.value]) << 40;
                    // remapItemId adds 1536, so soundId 600 puts 2136 in the shield slot, which
                    // isItem reads as item 88.
                    ids[-740346597 * Category.SHIELD.value] = remapItemId(-426065809 * primary.soundId, (byte) 85);
                }

                if (primary.blendWeight * 1714746693 >= 0) {
                    hash ^= (long) (1714746693 * primary.blendWeight - this.equipmentIds[-740346597 * Category.WEAPON.value]) << 48;
                    ids[-740346597 * Category.WEAPON.value] = this.remapItemId(primary.blendWeight * 1714746693, (byte) 35);
                }
            }

            // A cache hit goes straight to the animation step with no readiness checks.
            Model3 model = (Model3) modelCache.get(hash);
            if (model == null) {
                boolean missing = false;

                // Readiness uses isModelsReady for kits and isModelReady for items; the build
                // below then uses buildInventoryModel and getModel for the same parts.
                for (int i = 0; i < 12; ++i) {
                    int equipped = ids[i];
                    if (isKitIndexStatic(this, equipped, (byte) -26)) {
                        ItemDefinition kit = getKitDef(equipped, -489597890);
                        if (kit != null && !kit.isModelsReady((byte) -66)) {
                            missing = true;
                        }
                    }

                    if (isItem(equipped, 613420394)) {
                        ColorTextureOverrideImpl override = null == this.textureOverrides ? null : this.textureOverrides[i];
                        if (!getItemDef(equipped, (byte) 4).isModelReady(989799293 * this.gender, override, (byte) 70)) {
                            missing = true;
                        }
                    }
                }

                // While parts load, the model this appearance last cached is reused if it is still
                // in the cache, which keeps the previous look on screen through an equipment
                // change.
                if (missing) {
                    if (cachedHash * -1411389408114792893L != -1L) {
                        model = (Model3) modelCache.get(cachedHash * -1411389408114792893L);
                    }

                    if (null == model) {
                        return null;
                    }
                }

                // model is still null here only when nothing was loading, so the build below never
                // runs on partial data.
                if (model == null) {
                    Model2[] parts = new Model2[12];
                    int count = 0;

                    for (int i = 0; i < 12; ++i) {
                        int equipped = ids[i];
                        if (isKitIndexStatic(this, equipped, (byte) -113)) {
                            ItemDefinition kit = getKitDef(equipped, 499613119);
                            Model2 part = null;
                            if (null != kit) {
                                // Kits use buildInventoryModel here, whereas the static builders
                                // use buildEquipModelWithLook.
                                part = ItemDefinition.buildInventoryModel(kit, 1860191818);
                            }

                            if (null != part) {
                                parts[count++] = part;
                            }
                        }

                        if (isItem(equipped, 613420394)) {
                            ObjectTemplate item = this.getItemDef(equipped, (byte) 4);
                            ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                            // Items give their model for the current gender and this slot's
                            // override.
                            Model2 part = item.getModel(989799293 * this.gender, override, (byte) 1);
                            if (part != null) {
                                parts[count++] = part;
                            }
                        }
                    }

                    Model2 merged = new Model2(parts, count);

                    for (int i = 0; i < 5; ++i) {
                        if (this.colors[i] < paletteColors[i].length) {
                            merged.recolor(overrideTextures[i], paletteColors[i][this.colors[i]]);
                        }

                        if (this.colors[i] < RenderMode.table[i].length) {
                            merged.recolor(TextureColors.sourceColors[i], RenderMode.table[i][this.colors[i]]);
                        }
                    }

                    // Lighting is applied once to the merged model before caching, so every cache
                    // hit reuses the lit result.
                    model = merged.light(64, 850, -30, -50, -30);
                    // Stored under the possibly adjusted key, so each shield or weapon override
                    // gets its own cache entry.
                    modelCache.put(model, hash);
                    // Remembers this key for the loading fallback above.
                    this.cachedHash = -2646121610715113877L * hash;
                }
            }

            Model3 result;
            // With no sequences the result is model.copy(true) rather than the cached instance
            // itself.
            if (primary == null && secondary == null) {
                result = model.copy(true);
            } else if (null != primary && null != secondary) {
                // With both sequences the primary blends its frame with the secondary's; with only
                // one, that sequence animates alone with its own frame.
                result = primary.blendFrames(model, frame1, secondary, frame2, (byte) 12);
            } else if (primary != null) {
                result = SequenceDefinition.animate(primary, model, frame1, (byte) 4);
            } else {
                result = SequenceDefinition.animate(secondary, model, frame2, (byte) 4);
            }

            return result;
        }
    }

    /**
     * Maps a kit slot value to its definition by removing KIT_OFFSET, so 261 looks up kit 5; the
     * model builders test the value with isKitIndexStatic first.
     */
    ItemDefinition getKitDef(int kitId, int _ignored_) {
        try {
            return ItemDefinition.getItem(kitId - KIT_OFFSET);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.aq(" + ')');
        }
    }

    /**
     * True for item slot values, 2048 and up; kits, 0 and the jaw marker 1 give false.
     */
    boolean isItem(int id, int _ignored_) {
        try {
            return id >= ITEM_OFFSET;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ao(" + ')');
        }
    }

    /**
     * Maps an item slot value to its definition by removing ITEM_OFFSET, so 2148 looks up item
     * 100.
     */
    ObjectTemplate getItemDef(int itemId, byte _ignored_) {
        try {
            return ColourPalette.get(itemId - ITEM_OFFSET, 2113688601);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.az(" + ')');
        }
    }

    /**
     * Turns a sequence's shield or weapon field into a slot value: itemId - 512 + 2048, that is
     * itemId + 1536. Example: 600 becomes 2136, the slot value for item 88.
     */
    int remapItemId(int itemId, byte _ignored_) {
        try {
            return itemId - KIT_OFFSET * 2 + ITEM_OFFSET;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ad(" + ')');
        }
    }

    /**
     * Interface hook that only recomputes the key from the current state.
     */
    @Override
    public void setHash() {
        this.computeHash(45242999);
    }

    /**
     * Empties the shared model and id caches and restarts id numbering at 0. Every appearance is
     * affected, and an id handed out earlier may be given to a different look afterwards.
     */
    public static void resetCaches() {
        modelCache.clear();
        ExpiringCache.clearAllStatic(idCache, 1070340382);
        cacheCounter = 0;
    }

    /**
     * Identical to resetCaches.
     */
    public static void clearCaches() {
        modelCache.clear();
        ExpiringCache.clearAllStatic(idCache, -1322989788);
        cacheCounter = 0;
    }

    /**
     * Returns the kit index in this kit type's slot, or -1 when the slot is empty, holds an item
     * or holds the jaw marker 1. Example: 261 gives 5 and 2148 gives -1. The KitType index is used
     * directly as the equipment slot.
     */
    @Override
    public int getKitId(final KitType type) {
        int id = getEquipmentIds()[type.getIndex()];

        if (id < 256 || id >= 2048) {
            return -1;
        }

        return id - 256;
    }

    /**
     * setAppearance without the trailing byte or the error wrapping; overrides and cacheFlag are
     * again set first so computeHash sees them.
     */
    public void setAppearanceData(int[] kits, int[] equipmentIds, ColorTextureOverrideImpl[] textureOverrides, boolean cacheFlag, int[] colors, int gender, int transformedNpcId, int appearanceKey) {
        this.textureOverrides = textureOverrides;
        this.cacheFlag = cacheFlag;
        this.appearanceKey = -854680595 * appearanceKey;
        applyState(this, kits, equipmentIds, colors, gender, transformedNpcId, 146329766);
    }

    /**
     * Same build as buildModel without the _ignored_ parameter: the NPC model for a transformed
     * player, otherwise null until every part reports ready, then a merged, twice-recoloured,
     * unlit Model2 that is not cached.
     */
    Model2 createModel() {
        if (transformedNpcId * 697401271 != -1) {
            return MinimapRenderer.getDefinition(697401271 * this.transformedNpcId, (byte) 98).buildModel(null, 16711935);
        } else {
            boolean missing = false;

            for (int i = 0; i < 12; ++i) {
                int equipped = this.equipmentIds[i];
                if (isKitIndexStatic(this, equipped, (byte) -82)) {
                    ItemDefinition kit = getKitDef(equipped, -803943881);
                    if (kit != null && !ItemDefinition.equipmentReady(kit, (byte) 87)) {
                        missing = true;
                    }
                }

                if (isItem(equipped, 613420394)) {
                    ColorTextureOverrideImpl override = (this.textureOverrides == null ? null : this.textureOverrides[i]);
                    if (!getItemDef(equipped, (byte) 4).isAltModelReady(gender * 989799293, override, -780379152)) {
                        missing = true;
                    }
                }
            }

            if (missing) {
                return null;
            } else {
                Model2[] parts = new Model2[12];
                int count = 0;

                for (int i = 0; i < 12; ++i) {
                    int equipped = this.equipmentIds[i];
                    if (isKitIndexStatic(this, equipped, (byte) -9)) {
                        ItemDefinition kit = getKitDef(equipped, -50192508);
                        Model2 part = null;
                        if (null != kit) {
                            part = ItemDefinition.buildEquipModelWithLook(kit, -893122327);
                        }

                        if (null != part) {
                            parts[count++] = part;
                        }
                    }

                    if (isItem(equipped, 613420394)) {
                        ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                        Model2 part = getItemDef(equipped, (byte) 4).getAltModel(989799293 * this.gender, override, -604102754);
                        if (part != null) {
                            parts[count++] = part;
                        }
                    }
                }

                Model2 model = new Model2(parts, count);

                for (int i = 0; i < 5; ++i) {
                    if (this.colors[i] < paletteColors[i].length) {
                        model.recolor(overrideTextures[i], paletteColors[i][this.colors[i]]);
                    }

                    if (this.colors[i] < RenderMode.table[i].length) {
                        model.recolor(TextureColors.sourceColors[i], RenderMode.table[i][this.colors[i]]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Cycles the kit in body part `slot` (0 to 6) to the next or previous kit that exists, is not
     * flagged and matches the part and current gender, wrapping over the kit table, then rehashes.
     * An empty slot, value 0, is left unchanged.
     */
    public void cycleSlot(int slot, boolean direction) {
        if (Constants.partSlots == null) {
            Constants.partSlots = new int[7];
            Constants.partSlots[Constants.HAIR.id * 440932229] = -740346597 * Category.HAIR.value;
            Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
            Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
            Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
            Constants.partSlots[Constants.HANDS.id * 440932229] = Category.HANDS.value * -740346597;
            Constants.partSlots[Constants.LEGS.id * 440932229] = -740346597 * Category.LEGS.value;
            Constants.partSlots[440932229 * Constants.FEET.id] = Category.FEET.value * -740346597;
        }

        int kitIndex = this.equipmentIds[Constants.partSlots[slot]];
        if (kitIndex == 0) {
            return;
        }

        // From here kitIndex is a table index, not a slot value.
        kitIndex -= KIT_OFFSET;
        ItemDefinition kit;
        // The search goes round the table until it finds a match; when the current kit is the only
        // match, it ends back on that kit after a full lap.
        do {
            if (!direction) {
                if (--kitIndex < 0) {
                    kitIndex = KitTable.size * 1341750849 - 1;
                }
            } else if (++kitIndex >= KitTable.size * 1341750849) {
                kitIndex = 0;
            }

            kit = ItemDefinition.getItem(kitIndex);
        } while (null == kit || kit.flagged || !kit.hasMatch(slot, 989799293 * this.gender, 1930479595));

        if (null == Constants.partSlots) {
            Constants.partSlots = new int[7];
            Constants.partSlots[Constants.HAIR.id * 440932229] = Category.HAIR.value * -740346597;
            Constants.partSlots[440932229 * Constants.JAW.id] = Category.JAW.value * -740346597;
            Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
            Constants.partSlots[Constants.ARMS.id * 440932229] = -740346597 * Category.ARMS.value;
            Constants.partSlots[Constants.HANDS.id * 440932229] = Category.HANDS.value * -740346597;
            Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
            Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
        }

        // Stored back as a slot value by adding KIT_OFFSET again.
        this.equipmentIds[Constants.partSlots[slot]] = kitIndex + KIT_OFFSET;
        this.computeHash(-917945132);
    }

    /**
     * Same kit cycling as cycleSlot.
     */
    public void cycleSlotNext(int slot, boolean direction) {
        if (Constants.partSlots == null) {
            Constants.partSlots = new int[7];
            Constants.partSlots[Constants.HAIR.id * 440932229] = -740346597 * Category.HAIR.value;
            Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
            Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
            Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
            Constants.partSlots[Constants.HANDS.id * 440932229] = Category.HANDS.value * -740346597;
            Constants.partSlots[Constants.LEGS.id * 440932229] = -740346597 * Category.LEGS.value;
            Constants.partSlots[440932229 * Constants.FEET.id] = Category.FEET.value * -740346597;
        }

        int kitIndex = this.equipmentIds[Constants.partSlots[slot]];
        if (kitIndex == 0) {
            return;
        }

        kitIndex -= KIT_OFFSET;
        ItemDefinition kit;
        do {
            if (!direction) {
                if (--kitIndex < 0) {
                    kitIndex = KitTable.size * 1341750849 - 1;
                }
            } else if (++kitIndex >= KitTable.size * 1341750849) {
                kitIndex = 0;
            }

            kit = ItemDefinition.getItem(kitIndex);
        } while (null == kit || (kit.flagged || !kit.hasMatch(slot, 989799293 * this.gender, -869479499)));

        if (null == Constants.partSlots) {
            Constants.partSlots = new int[7];
            Constants.partSlots[Constants.HAIR.id * 440932229] = Category.HAIR.value * -740346597;
            Constants.partSlots[440932229 * Constants.JAW.id] = Category.JAW.value * -740346597;
            Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
            Constants.partSlots[Constants.ARMS.id * 440932229] = -740346597 * Category.ARMS.value;
            Constants.partSlots[Constants.HANDS.id * 440932229] = Category.HANDS.value * -740346597;
            Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
            Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
        }

        this.equipmentIds[Constants.partSlots[slot]] = kitIndex + KIT_OFFSET;
        this.computeHash(-622032783);
    }

    /**
     * Recomputes the key from the current state through applyState, like refresh.
     */
    void reapply() {
        applyState(this, this.appearanceKits, this.equipmentIds, this.colors, 989799293 * this.gender, this.transformedNpcId * 697401271, -670406265);
    }

    /**
     * Another copy of the static build in createModel and buildModel: readiness check first, null
     * while anything is loading, then merge and recolour without lighting or caching.
     */
    Model2 createModelAlt() {
        if (transformedNpcId * 697401271 != -1) {
            return MinimapRenderer.getDefinition(697401271 * this.transformedNpcId, (byte) 58).buildModel(null, 16711935);
        } else {
            boolean missing = false;

            for (int i = 0; i < 12; ++i) {
                int equipped = this.equipmentIds[i];
                if (isKitIndexStatic(this, equipped, (byte) -72)) {
                    ItemDefinition kit = getKitDef(equipped, 1990193874);
                    if (kit != null && !ItemDefinition.equipmentReady(kit, (byte) 117)) {
                        missing = true;
                    }
                }

                if (isItem(equipped, 613420394)) {
                    ColorTextureOverrideImpl override = (this.textureOverrides == null ? null : this.textureOverrides[i]);
                    if (!getItemDef(equipped, (byte) 4).isAltModelReady(gender * 989799293, override, 1018657572)) {
                        missing = true;
                    }
                }
            }

            if (missing) {
                return null;
            } else {
                Model2[] parts = new Model2[12];
                int count = 0;

                for (int i = 0; i < 12; ++i) {
                    int equipped = this.equipmentIds[i];
                    if (isKitIndexStatic(this, equipped, (byte) -20)) {
                        ItemDefinition kit = getKitDef(equipped, -178982693);
                        Model2 part = null;
                        if (null != kit) {
                            part = ItemDefinition.buildEquipModelWithLook(kit, 1871724387);
                        }

                        if (null != part) {
                            parts[count++] = part;
                        }
                    }

                    if (isItem(equipped, 613420394)) {
                        ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                        Model2 part = getItemDef(equipped, (byte) 4).getAltModel(989799293 * this.gender, override, -604102754);
                        if (part != null) {
                            parts[count++] = part;
                        }
                    }
                }

                Model2 model = new Model2(parts, count);

                for (int i = 0; i < 5; ++i) {
                    if (this.colors[i] < paletteColors[i].length) {
                        model.recolor(overrideTextures[i], paletteColors[i][this.colors[i]]);
                    }

                    if (this.colors[i] < RenderMode.table[i].length) {
                        model.recolor(TextureColors.sourceColors[i], RenderMode.table[i][this.colors[i]]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * Unlike getKitDef, which subtracts KIT_OFFSET, this adds 111595479 to index before the
     * lookup.
     */
    ItemDefinition getKitDefinitionAt(int index) {
        return ItemDefinition.getItem(index - -111595479);
    }

    /**
     * Same as getModel: shield and weapon swaps from the primary sequence, cache lookup, loading
     * fallback to the last built model, build, light and cache, then copy, blend or animate.
     */
    public Model3 getModelWithOverlay(SequenceDefinition primary, int frame1, SequenceDefinition secondary, int frame2) {
        if (697401271 * this.transformedNpcId != -1) {
            return ComponentDef.getAnimatedModel(MinimapRenderer.getDefinition(697401271 * this.transformedNpcId, (byte) 26), primary, frame1, secondary, frame2, null, -62934283);
        } else {
            long hash = hashKey * -7415522420965830209L;
            int[] ids = this.equipmentIds;
            if (primary != null && (-426065809 * primary.soundId >= 0 || primary.blendWeight * 1714746693 >= 0)) {
                ids = new int[12];
                System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
                if (primary.soundId * -426065809 >= 0) {
                    hash ^= (long) (-426065809 * primary.soundId - this.equipmentIds[-740346597 * Category.SHIELD.value]) << 40;
                    ids[-740346597 * Category.SHIELD.value] = this.remapItemId(-426065809 * primary.soundId, (byte) 49);
                }

                if (primary.blendWeight * 1714746693 >= 0) {
                    hash ^= (long) (1714746693 * primary.blendWeight - this.equipmentIds[-740346597 * Category.WEAPON.value]) << 48;
                    ids[-740346597 * Category.WEAPON.value] = this.remapItemId(1714746693 * primary.blendWeight, (byte) 25);
                }
            }

            Model3 model = (Model3) modelCache.get(hash);
            if (model == null) {
                boolean missing = false;

                for (int i = 0; i < 12; ++i) {
                    int equipped = ids[i];
                    if (isKitIndexStatic(this, equipped, (byte) -14)) {
                        ItemDefinition kit = getKitDef(equipped, 505908575);
                        if (kit != null && !kit.isModelsReady((byte) -99)) {
                            missing = true;
                        }
                    }

                    if (isItem(equipped, 613420394)) {
                        ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                        if (!getItemDef(equipped, (byte) 4).isModelReady(989799293 * this.gender, override, (byte) 23)) {
                            missing = true;
                        }
                    }
                }

                if (missing) {
                    if (cachedHash * -1411389408114792893L != -1L) {
                        model = (Model3) modelCache.get(cachedHash * -1411389408114792893L);
                    }

                    if (null == model) {
                        return null;
                    }
                }

                if (model == null) {
                    Model2[] parts = new Model2[12];
                    int count = 0;

                    for (int i = 0; i < 12; ++i) {
                        int equipped = ids[i];
                        if (isKitIndexStatic(this, equipped, (byte) -127)) {
                            ItemDefinition kit = getKitDef(equipped, -19947324);
                            Model2 part = null;
                            if (null != kit) {
                                part = ItemDefinition.buildInventoryModel(kit, 1860191818);
                            }

                            if (null != part) {
                                parts[count++] = part;
                            }
                        }

                        if (isItem(equipped, 613420394)) {
                            ObjectTemplate item = this.getItemDef(equipped, (byte) 4);
                            ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                            Model2 part = item.getModel(989799293 * this.gender, override, (byte) 1);
                            if (part != null) {
                                parts[count++] = part;
                            }
                        }
                    }

                    Model2 merged = new Model2(parts, count);

                    for (int i = 0; i < 5; ++i) {
                        if (this.colors[i] < paletteColors[i].length) {
                            merged.recolor(overrideTextures[i], paletteColors[i][this.colors[i]]);
                        }

                        if (this.colors[i] < RenderMode.table[i].length) {
                            merged.recolor(TextureColors.sourceColors[i], RenderMode.table[i][this.colors[i]]);
                        }
                    }

                    model = merged.light(64, 850, -30, -50, -30);
                    modelCache.put(model, hash);
                    this.cachedHash = -2646121610715113877L * hash;
                }
            }

            Model3 result;
            if (primary == null && secondary == null) {
                result = model.copy(true);
            } else if (null != primary && null != secondary) {
                result = primary.blendFrames(model, frame1, secondary, frame2, (byte) 83);
            } else if (primary != null) {
                result = SequenceDefinition.animate(primary, model, frame1, (byte) 4);
            } else {
                result = SequenceDefinition.animate(secondary, model, frame2, (byte) 4);
            }

            return result;
        }
    }

    /**
     * Central setter behind refresh, the gender methods and setAppearance: null kit or slot arrays
     * are replaced by fresh defaults for the gender, then kits, slots, colours, gender and NPC id
     * are stored and the key is recomputed. Colours are not defaulted, and computeHash reads five
     * entries from them. An _ignored_ of 1717741850 throws when a default is needed.
     */
    public static void applyState(final PlayerAppearance appearance, int[] kits, int[] equipmentIds, int[] colors, int gender, int transformedNpcId, int _ignored_) {
        if (appearance == null) {
            appearance.setAppearanceRaw(kits, kits, kits, gender, gender, gender);
            return;
        }

        try {
            // The null checks come before any field is written, so a throw from buildEquipmentIds
            // leaves the previous look in place.
            if (null == kits) {
                if (_ignored_ == 1717741850) {
                    throw new IllegalStateException();
                }

                kits = appearance.buildEquipmentIds(gender, -558744547);
            }

            if (null == equipmentIds) {
                if (_ignored_ == 1717741850) {
                    throw new IllegalStateException();
                }

                equipmentIds = appearance.buildEquipmentIds(gender, 391361979);
            }

            // The arrays are stored by reference: later in-place edits by the caller change this
            // look and reach the key at the next rehash.
            appearance.appearanceKits = kits;
            appearance.equipmentIds = equipmentIds;
            appearance.colors = colors;
            appearance.gender = 2121051605 * gender;
            appearance.transformedNpcId = transformedNpcId * -1656582649;
            appearance.computeHash(45242999);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ac(" + ')');
        }
    }

    /**
     * Static form of getModelD: the same cached, animated build for the given appearance. An
     * _ignored_ of 0 or more throws on most paths, so callers pass a negative byte.
     */
    public static Model3 buildModelStatic(final PlayerAppearance appearance, SequenceDefinition primary, int frame1, SequenceDefinition secondary, int frame2, byte _ignored_) {
        if (appearance == null) {
            appearance.getModelD(primary, frame1, primary, frame1, _ignored_);
        }

        try {
            // For a transformed player the NPC path is taken before any slot is read.
            if (697401271 * appearance.transformedNpcId != -1) {
                if (_ignored_ >= 0) {
                    throw new IllegalStateException();
                }

                return ComponentDef.getAnimatedModel(MinimapRenderer.getDefinition(697401271 * appearance.transformedNpcId, (byte) 18), primary, frame1, secondary, frame2, null, -62934283);
            }

            long hash = appearance.hashKey * -7415522420965830209L;
            int[] ids = appearance.equipmentIds;
            // Only a primary sequence can swap shield or weapon; a call with only a secondary
            // keeps the stored slots and key.
            if (primary != null) {
                if (_ignored_ >= 0) {
                    throw new IllegalStateException();
                }

                if (-426065809 * primary.soundId >= 0 || primary.blendWeight * 1714746693 >= 0) {
                    ids = new int[12];
                    System.arraycopy(appearance.equipmentIds, 0, ids, 0, ids.length);
                    if (primary.soundId * -426065809 >= 0) {
                        hash ^= (long) (-426065809 * primary.soundId - appearance.equipmentIds[-740346597 * Category.SHIELD.value]) << 40;
                        ids[-740346597 * Category.SHIELD.value] = appearance.remapItemId(-426065809 * primary.soundId, (byte) 10);
                    }

                    if (primary.blendWeight * 1714746693 >= 0) {
                        hash ^= (long) (1714746693 * primary.blendWeight - appearance.equipmentIds[-740346597 * Category.WEAPON.value]) << 48;
                        ids[-740346597 * Category.WEAPON.value] = appearance.remapItemId(primary.blendWeight * 1714746693, (byte) 118);
                    }
                }
            }

            Model3 model = (Model3) modelCache.get(hash);
            if (model == null) {
                if (_ignored_ >= 0) {
                    throw new IllegalStateException();
                }

                boolean missing = false;

                for (int i = 0; i < 12; ++i) {
                    if (_ignored_ >= 0) {
                        throw new IllegalStateException();
                    }

                    int equipped = ids[i];
                    if (isKitIndexStatic(appearance, equipped, (byte) -93)) {
                        if (_ignored_ >= 0) {
                            throw new IllegalStateException();
                        }

                        ItemDefinition kit = appearance.getKitDef(equipped, 2030515204);
                        if (kit != null) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            if (!kit.isModelsReady((byte) -115)) {
                                if (_ignored_ >= 0) {
                                    throw new IllegalStateException();
                                }

                                missing = true;
                            }
                        }
                    }

                    if (appearance.isItem(equipped, 613420394)) {
                        if (_ignored_ >= 0) {
                            throw new IllegalStateException();
                        }

                        ColorTextureOverrideImpl override = (null == appearance.textureOverrides ? null : appearance.textureOverrides[i]);
                        if (!appearance.getItemDef(equipped, (byte) 4).isModelReady(989799293 * appearance.gender, override, (byte) 28)) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            missing = true;
                        }
                    }
                }

                // Fallback to the last built model while parts load; null only when that model has
                // also left the cache.
                if (missing) {
                    if (_ignored_ >= 0) {
                        throw new IllegalStateException();
                    }

                    if (appearance.cachedHash * -1411389408114792893L != -1L) {
                        if (_ignored_ >= 0) {
                            throw new IllegalStateException();
                        }

                        model = (Model3) modelCache.get(appearance.cachedHash * -1411389408114792893L);
                    }

                    if (null == model) {
                        return null;
                    }
                }

                if (model == null) {
                    if (_ignored_ >= 0) {
                        throw new IllegalStateException();
                    }

                    Model2[] parts = new Model2[12];
                    int count = 0;

                    for (int i = 0; i < 12; ++i) {
                        if (_ignored_ >= 0) {
                            throw new IllegalStateException();
                        }

                        int equipped = ids[i];
                        if (isKitIndexStatic(appearance, equipped, (byte) -2)) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            ItemDefinition kit = appearance.getKitDef(equipped, 1077623434);
                            Model2 part = null;
                            if (null != kit) {
                                part = ItemDefinition.buildInventoryModel(kit, 1860191818);
                            }

                            if (null != part) {
                                if (_ignored_ >= 0) {
                                    throw new IllegalStateException();
                                }

                                parts[count++] = part;
                            }
                        }

                        if (appearance.isItem(equipped, 613420394)) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            ObjectTemplate item = appearance.getItemDef(equipped, (byte) 4);
                            ColorTextureOverrideImpl override = (appearance.textureOverrides == null ? null : appearance.textureOverrides[i]);
                            Model2 part = item.getModel(989799293 * appearance.gender, override, (byte) 1);
                            if (part != null) {
                                if (_ignored_ >= 0) {
                                    throw new IllegalStateException();
                                }

                                parts[count++] = part;
                            }
                        }
                    }

                    Model2 merged = new Model2(parts, count);

                    for (int i = 0; i < 5; ++i) {
                        if (_ignored_ >= 0) {
                            throw new IllegalStateException();
                        }

                        if (appearance.colors[i] < paletteColors[i].length) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            merged.recolor(overrideTextures[i], paletteColors[i][appearance.colors[i]]);
                        }

                        if (appearance.colors[i] < RenderMode.table[i].length) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            merged.recolor(TextureColors.sourceColors[i], RenderMode.table[i][appearance.colors[i]]);
                        }
                    }

                    model = merged.light(64, 850, -30, -50, -30);
                    modelCache.put(model, hash);
                    appearance.cachedHash = -2646121610715113877L * hash;
                }
            }

            Model3 result;
            // The branches below follow getModel's order: copy with no sequences, blend with both,
            // animate with the one present.
            if (primary == null) {
                if (_ignored_ >= 0) {
                    throw new IllegalStateException();
                }

                if (secondary == null) {
                    if (_ignored_ >= 0) {
                        throw new IllegalStateException();
                    }

                    return model.copy(true);
                }
            }

            if (null != primary) {
                if (_ignored_ >= 0) {
                    throw new IllegalStateException();
                }

                if (null != secondary) {
                    if (_ignored_ >= 0) {
                        throw new IllegalStateException();
                    }

                    return primary.blendFrames(model, frame1, secondary, frame2, (byte) -84);
                }
            }

            if (primary != null) {
                result = SequenceDefinition.animate(primary, model, frame1, (byte) 4);
            } else {
                result = SequenceDefinition.animate(secondary, model, frame2, (byte) 4);
            }

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.aj(" + ')');
        }
    }

    /**
     * Same as setGender without the _ignored_ parameter: on a real change both slot arrays are
     * rebuilt for the new gender, items are dropped and the NPC transform is cleared; an unchanged
     * gender does nothing.
     */
    public void setGenderIfChanged(int gender) {
        if (this.gender * 989799293 == gender) {
            return;
        }

        applyState(this, null, null, colors, gender, -1, 2035814301);
    }

    /**
     * Returns the live array, not a copy; edits through it reach the key only at the next rehash.
     */
    @Override
    public ColorTextureOverride[] getColorTextureOverrides() {
        return this.textureOverrides;
    }

    /**
     * Another copy of setGenderIfChanged.
     */
    public void setGenderAlt2(int gender) {
        if (this.gender * 989799293 == gender) {
            return;
        }

        applyState(this, null, null, colors, gender, -1, 1929309334);
    }

    /**
     * Same output as writeTo: gender byte, seven body-part shorts (-1 when empty, value minus 256
     * otherwise), five colour bytes.
     */
    public void writeAppearance(Buffer2 buf) {
        buf.writeByte(989799293 * this.gender, -1559224892);

        for (int part = 0; part < 7; ++part) {
            if (Constants.partSlots == null) {
                Constants.partSlots = new int[7];
                Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
                Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
                Constants.partSlots[Constants.LEGS.id * 440932229] = -740346597 * Category.LEGS.value;
                Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
            }

            int kitId = this.equipmentIds[Constants.partSlots[part]];
            if (kitId == 0) {
                buf.writeShort(-1, 891637582);
            } else {
                buf.writeShort(kitId - 256, -869003236);
            }
        }

        for (int i = 0; i < 5; ++i) {
            buf.writeByte(this.colors[i], -826596109);
        }
    }

    /**
     * Sets one colour index and rehashes through refresh. The value is not checked against the
     * table or the slot-4 limit; an index past the row length is kept and hashed but leaves that
     * slot unrecoloured in built models.
     */
    public void setColor(int index, int colorId, int _ignored_) {
        try {
            this.colors[index] = colorId;
            refresh(this, (byte) 1);

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ar(" + ')');
        }
    }

    /**
     * Another copy of getModel with the same key adjustment, loading fallback and lighting.
     */
    public Model3 getModelA(SequenceDefinition primary, int frame1, SequenceDefinition secondary, int frame2) {
        if (697401271 * transformedNpcId != -1) {
            return ComponentDef.getAnimatedModel(MinimapRenderer.getDefinition(697401271 * this.transformedNpcId, (byte) 90), primary, frame1, secondary, frame2, null, -62934283);
        } else {
            long hash = this.hashKey * -7415522420965830209L;
            int[] ids = this.equipmentIds;
            if (primary != null && (-426065809 * primary.soundId >= 0 || primary.blendWeight * 1714746693 >= 0)) {
                ids = new int[12];
                System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
                if (primary.soundId * -426065809 >= 0) {
                    hash ^= (long) (-426065809 * primary.soundId - this.equipmentIds[-740346597 * Category.SHIELD.value]) << 40;
                    ids[-740346597 * Category.SHIELD.value] = this.remapItemId(-426065809 * primary.soundId, (byte) 81);
                }

                if (primary.blendWeight * 1714746693 >= 0) {
                    hash ^= (long) (1714746693 * primary.blendWeight - this.equipmentIds[-740346597 * Category.WEAPON.value]) << 48;
                    ids[-740346597 * Category.WEAPON.value] = this.remapItemId(1714746693 * primary.blendWeight, (byte) 79);
                }
            }

            Model3 model = (Model3) modelCache.get(hash);
            if (model == null) {
                boolean missing = false;

                for (int i = 0; i < 12; ++i) {
                    int equipped = ids[i];
                    if (isKitIndexStatic(this, equipped, (byte) -8)) {
                        ItemDefinition kit = getKitDef(equipped, -746455273);
                        if (kit != null && !kit.isModelsReady((byte) -84)) {
                            missing = true;
                        }
                    }

                    if (isItem(equipped, 613420394)) {
                        ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                        if (!getItemDef(equipped, (byte) 4).isModelReady(989799293 * this.gender, override, (byte) 19)) {
                            missing = true;
                        }
                    }
                }

                if (missing) {
                    if (cachedHash * -1411389408114792893L != -1L) {
                        model = (Model3) modelCache.get(cachedHash * -1411389408114792893L);
                    }

                    if (null == model) {
                        return null;
                    }
                }

                if (model == null) {
                    Model2[] parts = new Model2[12];
                    int count = 0;

                    for (int i = 0; i < 12; ++i) {
                        int equipped = ids[i];
                        if (isKitIndexStatic(this, equipped, (byte) -12)) {
                            ItemDefinition kit = getKitDef(equipped, 251847990);
                            Model2 part = null;
                            if (null != kit) {
                                part = ItemDefinition.buildInventoryModel(kit, 1860191818);
                            }

                            if (null != part) {
                                parts[count++] = part;
                            }
                        }

                        if (isItem(equipped, 613420394)) {
                            ObjectTemplate item = this.getItemDef(equipped, (byte) 4);
                            ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                            Model2 part = item.getModel(989799293 * this.gender, override, (byte) 1);
                            if (part != null) {
                                parts[count++] = part;
                            }
                        }
                    }

                    Model2 merged = new Model2(parts, count);

                    for (int i = 0; i < 5; ++i) {
                        if (this.colors[i] < paletteColors[i].length) {
                            merged.recolor(overrideTextures[i], paletteColors[i][this.colors[i]]);
                        }

                        if (this.colors[i] < RenderMode.table[i].length) {
                            merged.recolor(TextureColors.sourceColors[i], RenderMode.table[i][this.colors[i]]);
                        }
                    }

                    model = merged.light(64, 850, -30, -50, -30);
                    modelCache.put(model, hash);
                    this.cachedHash = -2646121610715113877L * hash;
                }
            }

            Model3 result;
            if (primary == null && secondary == null) {
                result = model.copy(true);
            } else if (null != primary && null != secondary) {
                result = primary.blendFrames(model, frame1, secondary, frame2, (byte) -28);
            } else if (primary != null) {
                result = SequenceDefinition.animate(primary, model, frame1, (byte) 4);
            } else {
                result = SequenceDefinition.animate(secondary, model, frame2, (byte) 4);
            }

            return result;
        }
    }

    /**
     * Stores the NPC id without rehashing; the model getters and getCachedId test this field
     * before using hashKey, and setting -1 returns to drawing from the slots with the existing
     * hashKey.
     */
    @Override
    public void setTransformedNpcId(int npcId) {
        this.transformedNpcId = npcId * -1656582649;
    }

    /**
     * Another copy of getModel.
     */
    public Model3 getModelB(SequenceDefinition primary, int frame1, SequenceDefinition secondary, int frame2) {
        if (697401271 * transformedNpcId != -1) {
            return ComponentDef.getAnimatedModel(MinimapRenderer.getDefinition(697401271 * this.transformedNpcId, (byte) 6), primary, frame1, secondary, frame2, null, -62934283);
        } else {
            long hash = this.hashKey * -7415522420965830209L;
            int[] ids = this.equipmentIds;
            if (primary != null && (-426065809 * primary.soundId >= 0 || primary.blendWeight * 1714746693 >= 0)) {
                ids = new int[12];
                System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
                if (primary.soundId * -426065809 >= 0) {
                    hash ^= (long) (-426065809 * primary.soundId - this.equipmentIds[-740346597 * Category.SHIELD.value]) << 40;
                    ids[-740346597 * Category.SHIELD.value] = this.remapItemId(-426065809 * primary.soundId, (byte) 103);
                }

                if (primary.blendWeight * 1714746693 >= 0) {
                    hash ^= (long) (1714746693 * primary.blendWeight - this.equipmentIds[-740346597 * Category.WEAPON.value]) << 48;
                    ids[-740346597 * Category.WEAPON.value] = this.remapItemId(1714746693 * primary.blendWeight, (byte) 126);
                }
            }

            Model3 model = (Model3) modelCache.get(hash);
            if (model == null) {
                boolean missing = false;

                for (int i = 0; i < 12; ++i) {
                    int equipped = ids[i];
                    if (isKitIndexStatic(this, equipped, (byte) -10)) {
                        ItemDefinition kit = getKitDef(equipped, 474053969);
                        if (kit != null && !kit.isModelsReady((byte) -126)) {
                            missing = true;
                        }
                    }

                    if (isItem(equipped, 613420394)) {
                        ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                        if (!getItemDef(equipped, (byte) 4).isModelReady(989799293 * this.gender, override, (byte) 96)) {
                            missing = true;
                        }
                    }
                }

                if (missing) {
                    if (cachedHash * -1411389408114792893L != -1L) {
                        model = (Model3) modelCache.get(cachedHash * -1411389408114792893L);
                    }

                    if (null == model) {
                        return null;
                    }
                }

                if (model == null) {
                    Model2[] parts = new Model2[12];
                    int count = 0;

                    for (int i = 0; i < 12; ++i) {
                        int equipped = ids[i];
                        if (isKitIndexStatic(this, equipped, (byte) -89)) {
                            ItemDefinition kit = getKitDef(equipped, -383208078);
                            Model2 part = null;
                            if (null != kit) {
                                part = ItemDefinition.buildInventoryModel(kit, 1860191818);
                            }

                            if (null != part) {
                                parts[count++] = part;
                            }
                        }

                        if (isItem(equipped, 613420394)) {
                            ObjectTemplate item = this.getItemDef(equipped, (byte) 4);
                            ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                            Model2 part = item.getModel(989799293 * this.gender, override, (byte) 1);
                            if (part != null) {
                                parts[count++] = part;
                            }
                        }
                    }

                    Model2 merged = new Model2(parts, count);

                    for (int i = 0; i < 5; ++i) {
                        if (this.colors[i] < paletteColors[i].length) {
                            merged.recolor(overrideTextures[i], paletteColors[i][this.colors[i]]);
                        }

                        if (this.colors[i] < RenderMode.table[i].length) {
                            merged.recolor(TextureColors.sourceColors[i], RenderMode.table[i][this.colors[i]]);
                        }
                    }

                    model = merged.light(64, 850, -30, -50, -30);
                    modelCache.put(model, hash);
                    this.cachedHash = -2646121610715113877L * hash;
                }
            }

            Model3 result;
            if (primary == null && secondary == null) {
                result = model.copy(true);
            } else if (null != primary && null != secondary) {
                result = primary.blendFrames(model, frame1, secondary, frame2, (byte) -37);
            } else if (primary != null) {
                result = SequenceDefinition.animate(primary, model, frame1, (byte) 4);
            } else {
                result = SequenceDefinition.animate(secondary, model, frame2, (byte) 4);
            }

            return result;
        }
    }

    /**
     * Despite its name, this tests the item range: true for 2048 and up, the same as isItem.
     */
    public static boolean isKitIndexStaticAlt(final PlayerAppearance appearance, int kitId) {
        if (appearance == null) {
            appearance.createModelNoCache();
        }

        return kitId >= ITEM_OFFSET;
    }

    /**
     * Static form of writeTo for a given appearance, with the same output.
     */
    public static void writeStatic(final PlayerAppearance appearance, Buffer2 buf) {
        buf.writeByte(989799293 * appearance.gender, -1841475502);

        for (int part = 0; part < 7; ++part) {
            if (Constants.partSlots == null) {
                Constants.partSlots = new int[7];
                Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
                Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
                Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
                Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
            }

            int kitId = appearance.equipmentIds[Constants.partSlots[part]];
            if (kitId == 0) {
                buf.writeShort(-1, 1205756343);
            } else {
                buf.writeShort(kitId - 256, -1413100790);
            }
        }

        for (int i = 0; i < 5; ++i) {
            buf.writeByte(appearance.colors[i], -1450325019);
        }
    }

    /**
     * Recomputes the key for the given appearance from its current arrays.
     */
    public static void reapplyStatic(final PlayerAppearance appearance) {
        if (appearance == null) {
            appearance.reapplyAppearance();
        }

        applyState(appearance, appearance.appearanceKits, appearance.equipmentIds, appearance.colors, appearance.gender * 989799293, 697401271 * appearance.transformedNpcId, -859749621);
    }

    /**
     * Static form of setLook: defaults for null arrays, everything stored on the given appearance,
     * then a rehash. Unlike setAppearance it leaves overrides and cacheFlag as they were.
     */
    public static void setStateStatic(final PlayerAppearance appearance, int[] kits, int[] equip, int[] colors, int gender, int transformed) {
        if (appearance == null) {
            appearance.setAppearanceAlt(kits, kits, kits, gender, gender);
        }

        if (null == kits) {
            kits = appearance.buildEquipmentIds(gender, -526751048);
        }

        if (null == equip) {
            equip = appearance.buildEquipmentIds(gender, 2064718975);
        }

        appearance.appearanceKits = kits;
        appearance.equipmentIds = equip;
        appearance.colors = colors;
        appearance.gender = 2121051605 * gender;
        appearance.transformedNpcId = transformed * -1656582649;
        appearance.computeHash(-897622208);
    }

    /**
     * Kit range test, 256 to 2047 inclusive; 0 and the jaw marker 1 give false.
     */
    boolean isKitStatic(int kitId) {
        return kitId >= KIT_OFFSET && kitId < ITEM_OFFSET;
    }

    /**
     * Another copy of getModel that differs only in the arguments passed to light. Its cache
     * entries use the same keys as the other getters, so whichever getter builds a look first
     * decides that look's lighting for all of them until the entry is evicted.
     */
    public Model3 getModelC(SequenceDefinition primary, int frame1, SequenceDefinition secondary, int frame2) {
        if (697401271 * transformedNpcId != -1) {
            return ComponentDef.getAnimatedModel(MinimapRenderer.getDefinition(697401271 * this.transformedNpcId, (byte) 76), primary, frame1, secondary, frame2, null, -62934283);
        } else {
            long hash = this.hashKey * -7415522420965830209L;
            int[] ids = this.equipmentIds;
            if (primary != null && (-426065809 * primary.soundId >= 0 || primary.blendWeight * 1714746693 >= 0)) {
                ids = new int[12];
                System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
                if (primary.soundId * -426065809 >= 0) {
                    hash ^= (long) (-426065809 * primary.soundId - this.equipmentIds[-740346597 * Category.SHIELD.value]) << 40;
                    ids[Category.SHIELD.value * -740346597] = this.remapItemId(-426065809 * primary.soundId, (byte) 117);
                }

                if (primary.blendWeight * 1714746693 >= 0) {
                    hash ^= (long) (1714746693 * primary.blendWeight - this.equipmentIds[-740346597 * Category.WEAPON.value]) << 48;
                    ids[Category.WEAPON.value * -740346597] = this.remapItemId(1714746693 * primary.blendWeight, (byte) 113);
                }
            }

            Model3 model = (Model3) modelCache.get(hash);
            if (model == null) {
                boolean missing = false;

                for (int i = 0; i < 12; ++i) {
                    int equipped = ids[i];
                    if (isKitIndexStatic(this, equipped, (byte) -91)) {
                        ItemDefinition kit = getKitDef(equipped, -650404097);
                        if (kit != null && !kit.isModelsReady((byte) -123)) {
                            missing = true;
                        }
                    }

                    if (isItem(equipped, 613420394)) {
                        ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                        if (!getItemDef(equipped, (byte) 4).isModelReady(989799293 * this.gender, override, (byte) 75)) {
                            missing = true;
                        }
                    }
                }

                if (missing) {
                    if (cachedHash * -1411389408114792893L != -1L) {
                        model = (Model3) modelCache.get(cachedHash * -1411389408114792893L);
                    }

                    if (null == model) {
                        return null;
                    }
                }

                if (model == null) {
                    Model2[] parts = new Model2[12];
                    int count = 0;

                    for (int i = 0; i < 12; ++i) {
                        int equipped = ids[i];
                        if (isKitIndexStatic(this, equipped, (byte) -44)) {
                            ItemDefinition kit = getKitDef(equipped, 1578584675);
                            Model2 part = null;
                            if (null != kit) {
                                part = ItemDefinition.buildInventoryModel(kit, 1860191818);
                            }

                            if (null != part) {
                                parts[count++] = part;
                            }
                        }

                        if (isItem(equipped, 613420394)) {
                            ObjectTemplate item = this.getItemDef(equipped, (byte) 4);
                            ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                            Model2 part = item.getModel(989799293 * this.gender, override, (byte) 1);
                            if (part != null) {
                                parts[count++] = part;
                            }
                        }
                    }

                    Model2 merged = new Model2(parts, count);

                    for (int i = 0; i < 5; ++i) {
                        if (this.colors[i] < paletteColors[i].length) {
                            merged.recolor(overrideTextures[i], paletteColors[i][this.colors[i]]);
                        }

                        if (this.colors[i] < RenderMode.table[i].length) {
                            merged.recolor(TextureColors.sourceColors[i], RenderMode.table[i][this.colors[i]]);
                        }
                    }

                    model = merged.light(64, -1573347932, -437004363, 1772223668, -1011218312);
                    modelCache.put(model, hash);
                    this.cachedHash = -2646121610715113877L * hash;
                }
            }

            Model3 result;
            if (primary == null && secondary == null) {
                result = model.copy(true);
            } else if (null != primary && null != secondary) {
                result = primary.blendFrames(model, frame1, secondary, frame2, (byte) -3);
            } else if (primary != null) {
                result = SequenceDefinition.animate(primary, model, frame1, (byte) 4);
            } else {
                result = SequenceDefinition.animate(secondary, model, frame2, (byte) 4);
            }

            return result;
        }
    }

    /**
     * Changes gender and repairs the body-part slots, then rehashes; with an unchanged gender only
     * the rehash runs. If mode equals the new gender, each body-part slot holding 1 to 2047 is
     * restored from appearanceKits. Otherwise the jaw slot may first get the marker 1, and each
     * body-part slot holding 1 to 2047 is replaced by the first matching kit for the new gender.
     * _ignored_ at or below -842790107 throws.
     */
    public static void setGenderStatic(final PlayerAppearance appearance, int mode, int gander, int _ignored_) {
        if (appearance == null) {
            appearance.setGenderMasked(mode, mode, mode);
            return;
        }

        try {
            // The change test uses the old gender before it is overwritten on the next line.
            boolean changed = appearance.gender * 989799293 != gander;
            appearance.gender = 2121051605 * gander;
            if (changed) {
                if (_ignored_ <= -842790107) {
                    throw new IllegalStateException();
                }

                // mode is compared with the new gender, and only equality takes the restore
                // branch.
                if (mode == appearance.gender * 989799293) {
                    if (_ignored_ <= -842790107) {
                        throw new IllegalStateException();
                    }

                    for (int part = 0; part < 7; ++part) {
                        if (Constants.partSlots == null) {
                            if (_ignored_ <= -842790107) {
                                throw new IllegalStateException();
                            }

                            Constants.partSlots = new int[7];
                            Constants.partSlots[440932229 * Constants.HAIR.id] = Category.HAIR.value * -740346597;
                            Constants.partSlots[Constants.JAW.id * 440932229] = Category.JAW.value * -740346597;
                            Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
                            Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                            Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                            Constants.partSlots[440932229 * Constants.LEGS.id] = Category.LEGS.value * -740346597;
                            Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                        }

                        int slot = Constants.partSlots[part];
                        // Slots at 0 (empty or cleared by an item) and item slots at 2048 and up
                        // are left alone; only kit values and the marker are restored.
                        if (appearance.equipmentIds[slot] > 0) {
                            if (_ignored_ <= -842790107) {
                                throw new IllegalStateException();
                            }

                            if (appearance.equipmentIds[slot] < 2048) {
                                if (_ignored_ <= -842790107) {
                                    throw new IllegalStateException();
                                }

                                // Restoring only changes something when appearanceKits and
                                // equipmentIds are distinct arrays, which applyState ensures when
                                // it builds defaults.
                                appearance.equipmentIds[slot] = appearance.appearanceKits[slot];
                            }
                        }
                    }
                } else {
                    // With an item in slot 0, the jaw gets the marker only when that item lists
                    // the jaw in neither of its hidden slots.
                    if (appearance.equipmentIds[0] >= 2048) {
                        if (_ignored_ <= -842790107) {
                            throw new IllegalStateException();
                        }

                        if (appearance.hasDoubleSlotConflict((short) 15326)) {
                            appearance.equipmentIds[-740346597 * Category.JAW.value] = 1;
                        }
                    } else {
                        // With no item in slot 0 the jaw slot always gets the marker, so the
                        // search below gives it a kit even if it was empty.
                        appearance.equipmentIds[-740346597 * Category.JAW.value] = 1;
                    }

                    for (int part = 0; part < 7; ++part) {
                        if (_ignored_ <= -842790107) {
                            throw new IllegalStateException();
                        }

                        if (Constants.partSlots == null) {
                            if (_ignored_ <= -842790107) {
                                throw new IllegalStateException();
                            }

                            Constants.partSlots = new int[7];
                            Constants.partSlots[Constants.HAIR.id * 440932229] = -740346597 * Category.HAIR.value;
                            Constants.partSlots[440932229 * Constants.JAW.id] = Category.JAW.value * -740346597;
                            Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
                            Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                            Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                            Constants.partSlots[Constants.LEGS.id * 440932229] = -740346597 * Category.LEGS.value;
                            Constants.partSlots[Constants.FEET.id * 440932229] = -740346597 * Category.FEET.value;
                        }

                        int slot = Constants.partSlots[part];
                        if (appearance.equipmentIds[slot] > 0) {
                            if (_ignored_ <= -842790107) {
                                throw new IllegalStateException();
                            }

                            if (appearance.equipmentIds[slot] < 2048) {
                                if (_ignored_ <= -842790107) {
                                    throw new IllegalStateException();
                                }

                                int[] equipment = appearance.equipmentIds;

                                // First-match search as in buildEquipmentIds; when no kit matches,
                                // the slot keeps its old value, including the marker 1.
                                for (int kitIndex = 0; kitIndex < KitTable.size * 1341750849; ++kitIndex) {
                                    if (_ignored_ <= -842790107) {
                                        throw new IllegalStateException();
                                    }

                                    ItemDefinition kit = ItemDefinition.getItem(kitIndex);
                                    if (null != kit) {
                                        if (_ignored_ <= -842790107) {
                                            return;
                                        }

                                        if (!kit.flagged && kit.hasMatch(part, gander, -1028042667)) {
                                            if (null == Constants.partSlots) {
                                                if (_ignored_ <= -842790107) {
                                                    return;
                                                }

                                                Constants.partSlots = new int[7];
                                                Constants.partSlots[Constants.HAIR.id * 440932229] = Category.HAIR.value * -740346597;
                                                Constants.partSlots[440932229 * Constants.JAW.id] = Category.JAW.value * -740346597;
                                                Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
                                                Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                                                Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                                                Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
                                                Constants.partSlots[440932229 * Constants.FEET.id] = Category.FEET.value * -740346597;
                                            }

                                            // Example: if kit 12 is the first match, 268 is
                                            // written into that part's slot.
                                            equipment[Constants.partSlots[part]] = kitIndex + 256;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The rehash runs whether or not anything changed.
            refresh(appearance, (byte) 1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ai(" + ')');
        }
    }

    /**
     * Accepts any id from -1554021511 up to 2047, so unlike isKitId it also gives true for 0, the
     * marker 1 and other values below 256.
     */
    boolean isValidKit(int id) {
        return id >= -1554021511 && id < ITEM_OFFSET;
    }

    /**
     * Another copy of the static build in createModel.
     */
    Model2 createModelNoCache() {
        if (this.transformedNpcId * 697401271 != -1) {
            return MinimapRenderer.getDefinition(697401271 * this.transformedNpcId, (byte) 73).buildModel(null, 16711935);
        } else {
            boolean missing = false;

            for (int i = 0; i < 12; ++i) {
                int equipped = this.equipmentIds[i];
                if (isKitIndexStatic(this, equipped, (byte) -44)) {
                    ItemDefinition kit = getKitDef(equipped, -860159819);
                    if (kit != null && !ItemDefinition.equipmentReady(kit, (byte) 32)) {
                        missing = true;
                    }
                }

                if (isItem(equipped, 613420394)) {
                    ColorTextureOverrideImpl override = (this.textureOverrides == null ? null : this.textureOverrides[i]);
                    if (!getItemDef(equipped, (byte) 4).isAltModelReady(989799293 * this.gender, override, 47901049)) {
                        missing = true;
                    }
                }
            }

            if (missing) {
                return null;
            } else {
                Model2[] parts = new Model2[12];
                int count = 0;

                for (int i = 0; i < 12; ++i) {
                    int equipped = this.equipmentIds[i];
                    if (isKitIndexStatic(this, equipped, (byte) -82)) {
                        ItemDefinition kit = getKitDef(equipped, 752807035);
                        Model2 part = null;
                        if (null != kit) {
                            part = ItemDefinition.buildEquipModelWithLook(kit, 117914830);
                        }

                        if (null != part) {
                            parts[count++] = part;
                        }
                    }

                    if (isItem(equipped, 613420394)) {
                        ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                        Model2 part = getItemDef(equipped, (byte) 4).getAltModel(989799293 * this.gender, override, -604102754);
                        if (part != null) {
                            parts[count++] = part;
                        }
                    }
                }

                Model2 model = new Model2(parts, count);

                for (int i = 0; i < 5; ++i) {
                    if (this.colors[i] < paletteColors[i].length) {
                        model.recolor(overrideTextures[i], paletteColors[i][this.colors[i]]);
                    }

                    if (this.colors[i] < RenderMode.table[i].length) {
                        model.recolor(TextureColors.sourceColors[i], RenderMode.table[i][this.colors[i]]);
                    }
                }

                return model;
            }
        }
    }

    /**
     * True only when slot 0 holds an item whose two hidden slots both differ from the jaw slot;
     * this is the test hasDoubleSlotConflict makes without its _ignored_ parameter.
     */
    boolean occupiesBothHands() {
        if (this.isItem(this.equipmentIds[0], 613420394)) {
            ObjectTemplate item = this.getItemDef(this.equipmentIds[0], (byte) 4);
            return -1945482635 * item.hiddenSlot != Category.JAW.value * -740346597 && 1001863375 * item.secondHiddenSlot != Category.JAW.value * -740346597;
        } else {
            return false;
        }
    }

    /**
     * Puts item id in the slot its definition names, stored as id + 2048, sets up to two further
     * slots that the item hides to 0, then rehashes. Cleared kits are kept only in appearanceKits,
     * and the gender restore skips slots at 0, so they come back through a rebuild such as
     * setGender.
     */
    public void equipItem(int id) {
        ObjectTemplate item = ColourPalette.get(id, 2095739478);
        // Example: item 100 whose slot field reads 4 stores 2148 in equipmentIds[4].
        this.equipmentIds[item.slot * -645439097] = ITEM_OFFSET + id;
        // A hidden-slot value of -1 means the item hides no slot there.
        if (-1 != item.hiddenSlot * -1945482635) {
            this.equipmentIds[item.hiddenSlot * -1945482635] = 0;
        }

        if (-1 != item.secondHiddenSlot * 1001863375) {
            this.equipmentIds[item.secondHiddenSlot * 1001863375] = 0;
        }

        refresh(this, (byte) 1);
    }

    /**
     * Another copy of setGenderIfChanged.
     */
    public void setGenderCheck(int gender) {
        if (this.gender * 989799293 == gender) {
            return;
        }

        applyState(this, null, null, colors, gender, -1, 1521537726);
    }

    /**
     * Plain gender read from the scaled field; isFemale treats 1 as female.
     */
    @Override
    public int getGender() {
        return this.gender * 989799293;
    }

    /**
     * Item id in this kit type's slot, or -1 for any value below 2048, including kits and empty
     * slots. Example: 2148 gives 100.
     */
    @Override
    public int getEquipmentId(final KitType type) {
        int id = this.getEquipmentIds()[type.getIndex()];
        return id < ITEM_OFFSET ? -1 : id - ITEM_OFFSET;
    }

    /**
     * Same repair as setGenderMasked without the _ignored_ parameter; here the jaw marker is set
     * when slot 0 holds no item or holds one that lists the jaw in neither hidden slot.
     */
    public void setGenderAndRefresh(int mode, int gander) {
        boolean changed = this.gender * 989799293 != gander;
        this.gender = 2121051605 * gander;
        if (changed) {
            if (mode == this.gender * 989799293) {
                for (int part = 0; part < 7; ++part) {
                    if (Constants.partSlots == null) {
                        Constants.partSlots = new int[7];
                        Constants.partSlots[440932229 * Constants.HAIR.id] = Category.HAIR.value * -740346597;
                        Constants.partSlots[Constants.JAW.id * 440932229] = Category.JAW.value * -740346597;
                        Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
                        Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                        Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                        Constants.partSlots[440932229 * Constants.LEGS.id] = Category.LEGS.value * -740346597;
                        Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                    }

                    int slot = Constants.partSlots[part];
                    if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048) {
                        this.equipmentIds[slot] = this.appearanceKits[slot];
                    }
                }
            } else {
                if (this.equipmentIds[0] < 2048 || this.hasDoubleSlotConflict((short) -1577)) {
                    this.equipmentIds[-740346597 * Category.JAW.value] = 1;
                }

                for (int part = 0; part < 7; ++part) {
                    if (Constants.partSlots == null) {
                        Constants.partSlots = new int[7];
                        Constants.partSlots[Constants.HAIR.id * 440932229] = -740346597 * Category.HAIR.value;
                        Constants.partSlots[440932229 * Constants.JAW.id] = Category.JAW.value * -740346597;
                        Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
                        Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                        Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                        Constants.partSlots[Constants.LEGS.id * 440932229] = -740346597 * Category.LEGS.value;
                        Constants.partSlots[Constants.FEET.id * 440932229] = -740346597 * Category.FEET.value;
                    }

                    int slot = Constants.partSlots[part];
                    if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048) {
                        int[] equipment = this.equipmentIds;

                        for (int kitIndex = 0; kitIndex < KitTable.size * 1341750849; ++kitIndex) {
                            ItemDefinition kit = ItemDefinition.getItem(kitIndex);
                            if (null != kit && (!kit.flagged && kit.hasMatch(part, gander, 1832192287))) {
                                if (null == Constants.partSlots) {
                                    Constants.partSlots = new int[7];
                                    Constants.partSlots[Constants.HAIR.id * 440932229] = Category.HAIR.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.JAW.id] = Category.JAW.value * -740346597;
                                    Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                                    Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
                                    Constants.partSlots[440932229 * Constants.FEET.id] = Category.FEET.value * -740346597;
                                }

                                equipment[Constants.partSlots[part]] = kitIndex + 256;
                                break;
                            }
                        }
                    }
                }
            }
        }

        refresh(this, (byte) 1);
    }

    /**
     * Static form of cycleSlot for a given appearance.
     */
    public static void cycleSlotStatic(final PlayerAppearance appearance, int slot, boolean direction) {
        if (Constants.partSlots == null) {
            Constants.partSlots = new int[7];
            Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
            Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
            Constants.partSlots[440932229 * Constants.TORSO.id] = -740346597 * Category.TORSO.value;
            Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
            Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
            Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
            Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
        }

        int kitIndex = appearance.equipmentIds[Constants.partSlots[slot]];
        if (kitIndex == 0) {
            return;
        }

        kitIndex -= KIT_OFFSET;
        ItemDefinition kit;
        do {
            if (!direction) {
                if (--kitIndex < 0) {
                    kitIndex = KitTable.size * 1341750849 - 1;
                }
            } else if (++kitIndex >= KitTable.size * 1341750849) {
                kitIndex = 0;
            }

            kit = ItemDefinition.getItem(kitIndex);
        } while (null == kit || (kit.flagged || !kit.hasMatch(slot, 989799293 * appearance.gender, -1043576624)));

        if (null == Constants.partSlots) {
            Constants.partSlots = new int[7];
            Constants.partSlots[Constants.HAIR.id * 440932229] = Category.HAIR.value * -740346597;
            Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
            Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
            Constants.partSlots[Constants.ARMS.id * 440932229] = -740346597 * Category.ARMS.value;
            Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
            Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
            Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
        }

        appearance.equipmentIds[Constants.partSlots[slot]] = kitIndex + KIT_OFFSET;
        appearance.computeHash(-273599104);
    }

    /**
     * Another copy of setGenderAndRefresh.
     */
    public void setGenderLook(int mode, int gander) {
        boolean changed = this.gender * 989799293 != gander;
        this.gender = 2121051605 * gander;
        if (changed) {
            if (mode == this.gender * 989799293) {
                for (int part = 0; part < 7; ++part) {
                    if (Constants.partSlots == null) {
                        Constants.partSlots = new int[7];
                        Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                        Constants.partSlots[Constants.JAW.id * 440932229] = Category.JAW.value * -740346597;
                        Constants.partSlots[440932229 * Constants.TORSO.id] = -740346597 * Category.TORSO.value;
                        Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                        Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
                        Constants.partSlots[440932229 * Constants.LEGS.id] = Category.LEGS.value * -740346597;
                        Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                    }

                    int slot = Constants.partSlots[part];
                    if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048) {
                        this.equipmentIds[slot] = this.appearanceKits[slot];
                    }
                }
            } else {
                if (this.equipmentIds[0] < 2048 || this.hasDoubleSlotConflict((short) -8830)) {
                    this.equipmentIds[-740346597 * Category.JAW.value] = 1;
                }

                for (int part = 0; part < 7; ++part) {
                    if (Constants.partSlots == null) {
                        Constants.partSlots = new int[7];
                        Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                        Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                        Constants.partSlots[440932229 * Constants.TORSO.id] = -740346597 * Category.TORSO.value;
                        Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                        Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                        Constants.partSlots[Constants.LEGS.id * 440932229] = -740346597 * Category.LEGS.value;
                        Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                    }

                    int slot = Constants.partSlots[part];
                    if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048) {
                        int[] equipment = this.equipmentIds;

                        for (int kitIndex = 0; kitIndex < KitTable.size * 1341750849; ++kitIndex) {
                            ItemDefinition kit = ItemDefinition.getItem(kitIndex);
                            if (null != kit && !kit.flagged && kit.hasMatch(part, gander, 1173005886)) {
                                if (null == Constants.partSlots) {
                                    Constants.partSlots = new int[7];
                                    Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                                    Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                                    Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                                    Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
                                    Constants.partSlots[440932229 * Constants.FEET.id] = Category.FEET.value * -740346597;
                                }

                                equipment[Constants.partSlots[part]] = kitIndex + 256;
                                break;
                            }
                        }
                    }
                }
            }
        }

        refresh(this, (byte) 1);
    }

    /**
     * Another copy of setGenderAndRefresh.
     */
    public void setGenderSlots(int mode, int gander) {
        boolean changed = this.gender * 989799293 != gander;
        this.gender = 2121051605 * gander;
        if (changed) {
            if (mode == this.gender * 989799293) {
                for (int part = 0; part < 7; ++part) {
                    if (Constants.partSlots == null) {
                        Constants.partSlots = new int[7];
                        Constants.partSlots[440932229 * Constants.HAIR.id] = Category.HAIR.value * -740346597;
                        Constants.partSlots[Constants.JAW.id * 440932229] = Category.JAW.value * -740346597;
                        Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
                        Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                        Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                        Constants.partSlots[440932229 * Constants.LEGS.id] = Category.LEGS.value * -740346597;
                        Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                    }

                    int slot = Constants.partSlots[part];
                    if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048) {
                        this.equipmentIds[slot] = this.appearanceKits[slot];
                    }
                }
            } else {
                if (this.equipmentIds[0] < 2048 || this.hasDoubleSlotConflict((short) -17518)) {
                    this.equipmentIds[-740346597 * Category.JAW.value] = 1;
                }

                for (int part = 0; part < 7; ++part) {
                    if (Constants.partSlots == null) {
                        Constants.partSlots = new int[7];
                        Constants.partSlots[Constants.HAIR.id * 440932229] = -740346597 * Category.HAIR.value;
                        Constants.partSlots[440932229 * Constants.JAW.id] = Category.JAW.value * -740346597;
                        Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
                        Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                        Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                        Constants.partSlots[Constants.LEGS.id * 440932229] = -740346597 * Category.LEGS.value;
                        Constants.partSlots[Constants.FEET.id * 440932229] = -740346597 * Category.FEET.value;
                    }

                    int slot = Constants.partSlots[part];
                    if (this.equipmentIds[slot] > 0 && this.equipmentIds[slot] < 2048) {
                        int[] equipment = this.equipmentIds;

                        for (int kitIndex = 0; kitIndex < KitTable.size * 1341750849; ++kitIndex) {
                            ItemDefinition kit = ItemDefinition.getItem(kitIndex);
                            if (null != kit && (!kit.flagged && kit.hasMatch(part, gander, -775645398))) {
                                if (null == Constants.partSlots) {
                                    Constants.partSlots = new int[7];
                                    Constants.partSlots[Constants.HAIR.id * 440932229] = Category.HAIR.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.JAW.id] = Category.JAW.value * -740346597;
                                    Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                                    Constants.partSlots[440932229 * Constants.HANDS.id] = Category.HANDS.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
                                    Constants.partSlots[440932229 * Constants.FEET.id] = Category.FEET.value * -740346597;
                                }

                                equipment[Constants.partSlots[part]] = kitIndex + 256;
                                break;
                            }
                        }
                    }
                }
            }
        }

        refresh(this, (byte) 1);
    }

    /**
     * Form of cycleSlot that takes _ignored_, which at or below 1004964980 throws or returns early
     * at several points. A successful step stores the kit and rehashes before returning; an empty
     * slot returns without change.
     */
    public void cycleKitSlot(int slot, final boolean direction, int _ignored_) {
        try {
            if (Constants.partSlots == null) {
                if (_ignored_ <= 1004964980) {
                    throw new IllegalStateException();
                }

                Constants.partSlots = new int[7];
                Constants.partSlots[Constants.HAIR.id * 440932229] = -740346597 * Category.HAIR.value;
                Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
                Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                Constants.partSlots[Constants.HANDS.id * 440932229] = Category.HANDS.value * -740346597;
                Constants.partSlots[Constants.LEGS.id * 440932229] = -740346597 * Category.LEGS.value;
                Constants.partSlots[440932229 * Constants.FEET.id] = Category.FEET.value * -740346597;
            }

            int kitIndex = this.equipmentIds[Constants.partSlots[slot]];
            if (kitIndex == 0) {
                if (_ignored_ <= 1004964980) {
                    throw new IllegalStateException();
                }

            } else {
                kitIndex -= 256;

                while (true) {
                    if (!direction) {
                        if (_ignored_ <= 1004964980) {
                            throw new IllegalStateException();
                        }

                        --kitIndex;
                        if (kitIndex < 0) {
                            if (_ignored_ <= 1004964980) {
                                throw new IllegalStateException();
                            }

                            kitIndex = KitTable.size * 1341750849 - 1;
                        }
                    } else if (++kitIndex >= KitTable.size * 1341750849) {
                        if (_ignored_ <= 1004964980) {
                            throw new IllegalStateException();
                        }

                        kitIndex = 0;
                    }

                    ItemDefinition kit = ItemDefinition.getItem(kitIndex);
                    if (null != kit) {
                        if (_ignored_ <= 1004964980) {
                            return;
                        }

                        if (!kit.flagged) {
                            if (_ignored_ <= 1004964980) {
                                throw new IllegalStateException();
                            }

                            if (kit.hasMatch(slot, 989799293 * this.gender, 608596256)) {
                                if (_ignored_ <= 1004964980) {
                                    throw new IllegalStateException();
                                }

                                if (null == Constants.partSlots) {
                                    if (_ignored_ <= 1004964980) {
                                        throw new IllegalStateException();
                                    }

                                    Constants.partSlots = new int[7];
                                    Constants.partSlots[Constants.HAIR.id * 440932229] = Category.HAIR.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.JAW.id] = Category.JAW.value * -740346597;
                                    Constants.partSlots[Constants.TORSO.id * 440932229] = -740346597 * Category.TORSO.value;
                                    Constants.partSlots[Constants.ARMS.id * 440932229] = -740346597 * Category.ARMS.value;
                                    Constants.partSlots[Constants.HANDS.id * 440932229] = Category.HANDS.value * -740346597;
                                    Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
                                    Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                                }

                                this.equipmentIds[Constants.partSlots[slot]] = kitIndex + 256;
                                this.computeHash(546187492);
                                return;
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.au(" + ')');
        }
    }

    /**
     * New appearance with every array null; a setter such as setLook or applyState must run before
     * hashing, writing or building models.
     */
    public PlayerAppearance() {
        this.cacheFlag = false;
    }

    /**
     * Despite its name, equips an item exactly as equipItem does.
     */
    public void cycleSlotAltNext(int id) {
        ObjectTemplate item = ColourPalette.get(id, 2129008487);
        this.equipmentIds[item.slot * -645439097] = ITEM_OFFSET + id;
        if (-1 != item.hiddenSlot * -1945482635) {
            this.equipmentIds[item.hiddenSlot * -1945482635] = 0;
        }

        if (-1 != item.secondHiddenSlot * 1001863375) {
            this.equipmentIds[item.secondHiddenSlot * 1001863375] = 0;
        }

        refresh(this, (byte) 1);
    }

    /**
     * Another copy of equipItem.
     */
    public void equipItemAlt(int id) {
        ObjectTemplate item = ColourPalette.get(id, 2128725114);
        this.equipmentIds[item.slot * -645439097] = ITEM_OFFSET + id;
        if (-1 != item.hiddenSlot * -1945482635) {
            this.equipmentIds[item.hiddenSlot * -1945482635] = 0;
        }

        if (-1 != item.secondHiddenSlot * 1001863375) {
            this.equipmentIds[item.secondHiddenSlot * 1001863375] = 0;
        }

        refresh(this, (byte) 1);
    }

    /**
     * Live array, not a copy; getKitId and getEquipmentId read through it.
     */
    @Override
    public int[] getEquipmentIds() {
        return this.equipmentIds;
    }

    /**
     * Static writer with the writeTo output; an _ignored_ at or below 2119369115 throws right
     * after the gender byte is written.
     */
    public static void writeEquipmentStatic(final PlayerAppearance appearance, Buffer2 buf, int _ignored_) {
        if (appearance == null) {
            appearance.writeLook(buf, _ignored_);
            return;
        }

        try {
            buf.writeByte(989799293 * appearance.gender, -1269092617);

            for (int part = 0; part < 7; ++part) {
                if (_ignored_ <= 2119369115) {
                    throw new IllegalStateException();
                }

                if (Constants.partSlots == null) {
                    if (_ignored_ <= 2119369115) {
                        return;
                    }

                    Constants.partSlots = new int[7];
                    Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                    Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                    Constants.partSlots[Constants.TORSO.id * 440932229] = Category.TORSO.value * -740346597;
                    Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                    Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
                    Constants.partSlots[Constants.LEGS.id * 440932229] = -740346597 * Category.LEGS.value;
                    Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                }

                int kitId = appearance.equipmentIds[Constants.partSlots[part]];
                if (kitId == 0) {
                    if (_ignored_ <= 2119369115) {
                        throw new IllegalStateException();
                    }

                    buf.writeShort(-1, 1240564712);
                } else {
                    buf.writeShort(kitId - 256, 210142592);
                }
            }

            for (int i = 0; i < 5; ++i) {
                if (_ignored_ <= 2119369115) {
                    return;
                }

                buf.writeByte(appearance.colors[i], -1064801829);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ap(" + ')');
        }
    }

    /**
     * True when slot 0 holds an item and neither of its hidden slots is the jaw slot; false for a
     * kit or an empty slot 0. The gender methods use it to decide whether to give the jaw a kit.
     * An argument equal to 256 throws once the first hidden slot is found to differ from the jaw.
     */
    boolean hasDoubleSlotConflict(short _ignored_) {
        try {
            if (this.isItem(this.equipmentIds[0], 613420394)) {
                ObjectTemplate item = this.getItemDef(this.equipmentIds[0], (byte) 4);
                if (-1945482635 * item.hiddenSlot != -740346597 * Category.JAW.value) {
                    if (_ignored_ == KIT_OFFSET) {
                        throw new IllegalStateException();
                    }

                    if (1001863375 * item.secondHiddenSlot != Category.JAW.value * -740346597) {
                        return true;
                    }
                }

                return false;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ak(" + ')');
        }
    }

    /**
     * Same kit range test as isKitStatic.
     */
    boolean isKitId(int id) {
        return id >= KIT_OFFSET && id < ITEM_OFFSET;
    }

    /**
     * Same item range test as isItem.
     */
    boolean isItemIdStrict(int id) {
        return id >= ITEM_OFFSET;
    }

    /**
     * Same as getCachedId without the _ignored_ parameter: returns the id for the look or NPC key,
     * allocating one on a miss.
     */
    public int getHashKey() {
        long key = hashKey * -7415522420965830209L;
        if (transformedNpcId * 697401271 != -1) {
            key = 0xFFFFFFFFFFFF0000L | 697401271 * transformedNpcId;
        }

        Integer cachedId = (Integer) ExpiringCache.getStaticChecked(idCache, key, 1348492305);
        if (null == cachedId) {
            cachedId = (cacheCounter -= 1154758875) * 154860717 - 1;
            ExpiringCache.putStaticChecked(idCache, key, cachedId, -1224393901);
            cacheCounter = 154860717 * cacheCounter % 65535 * -1154758875;
        }

        return cachedId;
    }

    /**
     * Kit range test, 256 to 2047, used by the model builders to choose the kit path. An _ignored_
     * of 3 or more throws for ids of 256 and up.
     */
    public static boolean isKitIndexStatic(final PlayerAppearance appearance, int kitId, byte _ignored_) {
        if (appearance == null) {
            appearance.isKitIndex(kitId, _ignored_);
        }

        try {
            if (kitId >= KIT_OFFSET) {
                if (_ignored_ >= 3) {
                    throw new IllegalStateException();
                }

                if (kitId < ITEM_OFFSET) {
                    if (_ignored_ >= 3) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ax(" + ')');
        }
    }

    /**
     * Live colour array; edits reach the key at the next rehash.
     */
    @Override
    public int[] getColors() {
        return this.colors;
    }

    /**
     * equipItem with an _ignored_ parameter; 16777215 throws when the item hides a slot.
     */
    public void equipItemChecked(int id, int _ignored_) {
        try {
            ObjectTemplate item = ColourPalette.get(id, 2086522639);
            this.equipmentIds[item.slot * -645439097] = ITEM_OFFSET + id;
            if (-1 != item.hiddenSlot * -1945482635) {
                if (_ignored_ == 16777215) {
                    throw new IllegalStateException();
                }

                this.equipmentIds[item.hiddenSlot * -1945482635] = 0;
            }

            if (-1 != item.secondHiddenSlot * 1001863375) {
                if (_ignored_ == 16777215) {
                    throw new IllegalStateException();
                }

                this.equipmentIds[item.secondHiddenSlot * 1001863375] = 0;
            }

            refresh(this, (byte) 1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.at(" + ')');
        }
    }

    /**
     * Plain NPC id, -1 when the player is drawn from the slots.
     */
    @Override
    public int getTransformedNpcId() {
        return this.transformedNpcId * 697401271;
    }

    /**
     * With no filter flags set, no player is drawn. The local player is drawn only when flag bit 8
     * is set. Any other player is drawn if ObjectKind.isFlagSet, else if flag bit 1 is set and the
     * player has its flag, else if ChatFilter is active and the player is highlighted. _ignored_
     * at or below -1718513712 throws on the other-player path.
     */
    static boolean shouldDrawPlayer(Actor2 player, int _ignored_) {
        try {
            if (2119449893 * client.flags == 0) {
                return false;
            }

            if (player != client.localPlayer) {
                if (_ignored_ <= -1718513712) {
                    throw new IllegalStateException();
                }

                boolean shown = ObjectKind.isFlagSet((byte) 8);
                if (!shown) {
                    if (_ignored_ <= -1718513712) {
                        throw new IllegalStateException();
                    }

                    boolean flagged = (client.flags * 2119449893 & 1) != 0;
                    shown = flagged && player.hasFlag((byte) -65);
                }

                if (!shown) {
                    if (_ignored_ <= -1718513712) {
                        throw new IllegalStateException();
                    }

                    return ChatFilter.isActive(-327123067) && Actor2.isHighlighted(player, 631567391);
                }

                return true;
            }

            return 0 != (2119449893 * client.flags & 8);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.jk(" + ')');
        }
    }

    /**
     * Instance form of setGenderStatic with the same branches: restore from appearanceKits when
     * mode matches the new gender, otherwise mark the jaw and re-pick each kit for the new gender,
     * then rehash.
     */
    public void setGenderMasked(int mode, int gander, int _ignored_) {
        try {
            boolean changed = this.gender * 989799293 != gander;
            this.gender = 2121051605 * gander;
            if (changed) {
                if (_ignored_ <= -842790107) {
                    throw new IllegalStateException();
                }

                if (mode == this.gender * 989799293) {
                    if (_ignored_ <= -842790107) {
                        throw new IllegalStateException();
                    }

                    for (int part = 0; part < 7; ++part) {
                        if (Constants.partSlots == null) {
                            if (_ignored_ <= -842790107) {
                                throw new IllegalStateException();
                            }

                            Constants.partSlots = new int[7];
                            Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                            Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                            Constants.partSlots[440932229 * Constants.TORSO.id] = -740346597 * Category.TORSO.value;
                            Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                            Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
                            Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
                            Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                        }

                        int slot = Constants.partSlots[part];
                        if (this.equipmentIds[slot] > 0) {
                            if (_ignored_ <= -842790107) {
                                throw new IllegalStateException();
                            }

                            if (this.equipmentIds[slot] < 2048) {
                                if (_ignored_ <= -842790107) {
                                    throw new IllegalStateException();
                                }

                                this.equipmentIds[slot] = this.appearanceKits[slot];
                            }
                        }
                    }
                } else {
                    if (this.equipmentIds[0] >= 2048) {
                        if (_ignored_ <= -842790107) {
                            throw new IllegalStateException();
                        }

                        if (this.hasDoubleSlotConflict((short) 15326)) {
                            this.equipmentIds[-740346597 * Category.JAW.value] = 1;
                        }
                    } else {
                        this.equipmentIds[-740346597 * Category.JAW.value] = 1;
                    }

                    for (int part = 0; part < 7; ++part) {
                        if (_ignored_ <= -842790107) {
                            throw new IllegalStateException();
                        }

                        if (Constants.partSlots == null) {
                            if (_ignored_ <= -842790107) {
                                throw new IllegalStateException();
                            }

                            Constants.partSlots = new int[7];
                            Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                            Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                            Constants.partSlots[440932229 * Constants.TORSO.id] = -740346597 * Category.TORSO.value;
                            Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                            Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
                            Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
                            Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                        }

                        int slot = Constants.partSlots[part];
                        if (this.equipmentIds[slot] > 0) {
                            if (_ignored_ <= -842790107) {
                                throw new IllegalStateException();
                            }

                            if (this.equipmentIds[slot] < 2048) {
                                if (_ignored_ <= -842790107) {
                                    throw new IllegalStateException();
                                }

                                int[] kits = this.equipmentIds;

                                for (int kitIndex = 0; kitIndex < KitTable.size * 1341750849; ++kitIndex) {
                                    if (_ignored_ <= -842790107) {
                                        throw new IllegalStateException();
                                    }

                                    ItemDefinition kit = ItemDefinition.getItem(kitIndex);
                                    if (null != kit) {
                                        if (_ignored_ <= -842790107) {
                                            return;
                                        }

                                        if (!kit.flagged && kit.hasMatch(part, gander, -1028042667)) {
                                            if (null == Constants.partSlots) {
                                                if (_ignored_ <= -842790107) {
                                                    return;
                                                }

                                                Constants.partSlots = new int[7];
                                                Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                                                Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                                                Constants.partSlots[440932229 * Constants.TORSO.id] = -740346597 * Category.TORSO.value;
                                                Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                                                Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
                                                Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
                                                Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                                            }

                                            // KIT_OFFSET + kitIndex is the same slot value the
                                            // other copies write as kitIndex + 256.
                                            kits[Constants.partSlots[part]] = KIT_OFFSET + kitIndex;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            refresh(this, (byte) 1);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ai(" + ')');
        }
    }

    /**
     * Instance form of applyState with the same defaults and order, and the same throw for
     * 1717741850 when a default is needed.
     */
    public void setAppearanceRaw(int[] kits, int[] equipmentIds, int[] colors, int gender, int transformedNpcId, int _ignored_) {
        try {
            if (null == kits) {
                if (_ignored_ == 1717741850) {
                    throw new IllegalStateException();
                }

                kits = this.buildEquipmentIds(gender, -558744547);
            }

            if (null == equipmentIds) {
                if (_ignored_ == 1717741850) {
                    throw new IllegalStateException();
                }

                equipmentIds = this.buildEquipmentIds(gender, 391361979);
            }

            this.appearanceKits = kits;
            this.equipmentIds = equipmentIds;
            this.colors = colors;
            this.gender = 2121051605 * gender;
            this.transformedNpcId = transformedNpcId * -1656582649;
            this.computeHash(45242999);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ac(" + ')');
        }
    }

    /**
     * Form of getModel that takes _ignored_: same key adjustment, cache, loading fallback,
     * lighting and animation, but an _ignored_ of 0 or more throws on most paths.
     */
    public Model3 getModelD(SequenceDefinition primary, int frame1, SequenceDefinition secondary, int frame2, byte _ignored_) {
        try {
            if (697401271 * transformedNpcId != -1) {
                if (_ignored_ >= 0) {
                    throw new IllegalStateException();
                } else {
                    return ComponentDef.getAnimatedModel(MinimapRenderer.getDefinition(697401271 * this.transformedNpcId, (byte) 18), primary, frame1, secondary, frame2, null, -62934283);
                }
            } else {
                long hash = this.hashKey * -7415522420965830209L;
                int[] ids = this.equipmentIds;
                if (primary != null) {
                    if (_ignored_ >= 0) {
                        throw new IllegalStateException();
                    }

                    if (-426065809 * primary.soundId >= 0 || primary.blendWeight * 1714746693 >= 0) {
                        ids = new int[12];
                        System.arraycopy(this.equipmentIds, 0, ids, 0, ids.length);
                        if (primary.soundId * -426065809 >= 0) {
                            hash ^= (long) (-426065809 * primary.soundId - this.equipmentIds[-740346597 * Category.SHIELD.value]) << 40;
                            ids[-740346597 * Category.SHIELD.value] = this.remapItemId(-426065809 * primary.soundId, (byte) 10);
                        }

                        if (primary.blendWeight * 1714746693 >= 0) {
                            hash ^= (long) (1714746693 * primary.blendWeight - this.equipmentIds[-740346597 * Category.WEAPON.value]) << 48;
                            ids[-740346597 * Category.WEAPON.value] = this.remapItemId(1714746693 * primary.blendWeight, (byte) 118);
                        }
                    }
                }

                Model3 model = (Model3) modelCache.get(hash);
                if (model == null) {
                    if (_ignored_ >= 0) {
                        throw new IllegalStateException();
                    }

                    boolean missing = false;

                    for (int i = 0; i < 12; ++i) {
                        if (_ignored_ >= 0) {
                            throw new IllegalStateException();
                        }

                        int equipped = ids[i];
                        if (isKitIndexStatic(this, equipped, (byte) -93)) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            ItemDefinition kit = this.getKitDef(equipped, 2030515204);
                            if (kit != null) {
                                if (_ignored_ >= 0) {
                                    throw new IllegalStateException();
                                }

                                if (!kit.isModelsReady((byte) -115)) {
                                    if (_ignored_ >= 0) {
                                        throw new IllegalStateException();
                                    }

                                    missing = true;
                                }
                            }
                        }

                        if (this.isItem(equipped, 613420394)) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            ColorTextureOverrideImpl override = (null == this.textureOverrides ? null : this.textureOverrides[i]);
                            if (!this.getItemDef(equipped, (byte) 4).isModelReady(989799293 * this.gender, override, (byte) 28)) {
                                if (_ignored_ >= 0) {
                                    throw new IllegalStateException();
                                }

                                missing = true;
                            }
                        }
                    }

                    if (missing) {
                        if (_ignored_ >= 0) {
                            throw new IllegalStateException();
                        }

                        if (this.cachedHash * -1411389408114792893L != -1L) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            model = (Model3) modelCache.get(this.cachedHash * -1411389408114792893L);
                        }

                        if (null == model) {
                            return null;
                        }
                    }

                    if (model == null) {
                        if (_ignored_ >= 0) {
                            throw new IllegalStateException();
                        }

                        Model2[] parts = new Model2[12];
                        int count = 0;

                        for (int i = 0; i < 12; ++i) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            int equipped = ids[i];
                            if (isKitIndexStatic(this, equipped, (byte) -2)) {
                                if (_ignored_ >= 0) {
                                    throw new IllegalStateException();
                                }

                                ItemDefinition kit = this.getKitDef(equipped, 1077623434);
                                Model2 part = null;
                                if (null != kit) {
                                    part = ItemDefinition.buildInventoryModel(kit, 1860191818);
                                }

                                if (null != part) {
                                    if (_ignored_ >= 0) {
                                        throw new IllegalStateException();
                                    }

                                    parts[count++] = part;
                                }
                            }

                            if (this.isItem(equipped, 613420394)) {
                                if (_ignored_ >= 0) {
                                    throw new IllegalStateException();
                                }

                                ObjectTemplate item = this.getItemDef(equipped, (byte) 4);
                                ColorTextureOverrideImpl override = (this.textureOverrides == null ? null : this.textureOverrides[i]);
                                Model2 part = item.getModel(989799293 * this.gender, override, (byte) 1);
                                if (part != null) {
                                    if (_ignored_ >= 0) {
                                        throw new IllegalStateException();
                                    }

                                    parts[count++] = part;
                                }
                            }
                        }

                        Model2 merged = new Model2(parts, count);

                        for (int i = 0; i < 5; ++i) {
                            if (_ignored_ >= 0) {
                                throw new IllegalStateException();
                            }

                            if (this.colors[i] < paletteColors[i].length) {
                                if (_ignored_ >= 0) {
                                    throw new IllegalStateException();
                                }

                                merged.recolor(overrideTextures[i], paletteColors[i][this.colors[i]]);
                            }

                            if (this.colors[i] < RenderMode.table[i].length) {
                                if (_ignored_ >= 0) {
                                    throw new IllegalStateException();
                                }

                                merged.recolor(TextureColors.sourceColors[i], RenderMode.table[i][this.colors[i]]);
                            }
                        }

                        model = merged.light(64, 850, -30, -50, -30);
                        modelCache.put(model, hash);
                        this.cachedHash = -2646121610715113877L * hash;
                    }
                }

                Model3 result;
                if (primary == null) {
                    if (_ignored_ >= 0) {
                        throw new IllegalStateException();
                    }

                    if (secondary == null) {
                        if (_ignored_ >= 0) {
                            throw new IllegalStateException();
                        }

                        return model.copy(true);
                    }
                }

                if (null != primary) {
                    if (_ignored_ >= 0) {
                        throw new IllegalStateException();
                    }

                    if (null != secondary) {
                        if (_ignored_ >= 0) {
                            throw new IllegalStateException();
                        }

                        return primary.blendFrames(model, frame1, secondary, frame2, (byte) -84);
                    }
                }

                if (primary != null) {
                    result = SequenceDefinition.animate(primary, model, frame1, (byte) 4);
                } else {
                    result = SequenceDefinition.animate(secondary, model, frame2, (byte) 4);
                }

                return result;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.aj(" + ')');
        }
    }

    /**
     * Instance form of refresh: rehashes from the current arrays.
     */
    void refreshAppearance(byte _ignored_) {
        try {
            applyState(this, appearanceKits, equipmentIds, colors, 989799293 * this.gender, transformedNpcId * 697401271, -1599275191);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.aa(" + ')');
        }
    }

    /**
     * Instance form of isKitIndexStatic.
     */
    boolean isKitIndex(int id, byte _ignored_) {
        try {
            if (id >= KIT_OFFSET) {
                if (_ignored_ >= 3) {
                    throw new IllegalStateException();
                }

                if (id < ITEM_OFFSET) {
                    if (_ignored_ >= 3) {
                        throw new IllegalStateException();
                    }

                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ax(" + ')');
        }
    }

    /**
     * Static gender change for a given appearance: on a real change both slot arrays are rebuilt,
     * items are dropped and the NPC transform is cleared.
     */
    public static void updateGender(final PlayerAppearance appearance, int gander) {
        if (appearance.gender * 989799293 == gander) {
            return;
        }

        applyState(appearance, null, null, appearance.colors, gander, -1, -1607539736);
    }

    /**
     * Like setLook but with the first two parameters swapped: the first array becomes equipmentIds
     * and the second appearanceKits. Passing arguments in setLook order would swap the base kits
     * and the worn slots.
     */
    public void setAppearanceAlt(int[] equip, int[] kits, int[] colors, int gender, int transformed) {
        if (null == equip) {
            equip = buildEquipmentIds(gender, -526751048);
        }

        if (null == kits) {
            kits = buildEquipmentIds(gender, 2064718975);
        }

        this.equipmentIds = equip;
        this.appearanceKits = kits;
        this.colors = colors;
        this.gender = 2121051605 * gender;
        this.transformedNpcId = transformed * -1656582649;
        this.computeHash(-897622208);
    }

    /**
     * Another rehash from the current state, like reapply.
     */
    void reapplyAppearance() {
        applyState(this, appearanceKits, equipmentIds, colors, 989799293 * this.gender, transformedNpcId * 697401271, -859749621);
    }

    /**
     * True only for gender 1.
     */
    @Override
    public boolean isFemale() {
        return this.getGender() == 1;
    }

    /**
     * Uses no appearance state: returns a SceneHelper's tileX field multiplied by 559467851.
     */
    public static int getStoredCount(SceneHelper record) {
        if (record == null) {
            record.getX();
        }

        return record.tileX * 559467851;
    }

    /**
     * Instance form of writeEquipmentStatic, with the same _ignored_ behaviour and output.
     */
    public void writeLook(Buffer2 buf, int _ignored_) {
        try {
            buf.writeByte(989799293 * this.gender, -1269092617);

            for (int part = 0; part < 7; ++part) {
                if (_ignored_ <= 2119369115) {
                    throw new IllegalStateException();
                }

                int[] kits = this.equipmentIds;
                if (Constants.partSlots == null) {
                    if (_ignored_ <= 2119369115) {
                        return;
                    }

                    Constants.partSlots = new int[7];
                    Constants.partSlots[440932229 * Constants.HAIR.id] = -740346597 * Category.HAIR.value;
                    Constants.partSlots[440932229 * Constants.JAW.id] = -740346597 * Category.JAW.value;
                    Constants.partSlots[440932229 * Constants.TORSO.id] = -740346597 * Category.TORSO.value;
                    Constants.partSlots[440932229 * Constants.ARMS.id] = -740346597 * Category.ARMS.value;
                    Constants.partSlots[440932229 * Constants.HANDS.id] = -740346597 * Category.HANDS.value;
                    Constants.partSlots[440932229 * Constants.LEGS.id] = -740346597 * Category.LEGS.value;
                    Constants.partSlots[440932229 * Constants.FEET.id] = -740346597 * Category.FEET.value;
                }

                int kitId = kits[Constants.partSlots[part]];
                if (kitId == 0) {
                    if (_ignored_ <= 2119369115) {
                        throw new IllegalStateException();
                    }

                    buf.writeShort(-1, 1240564712);
                } else {
                    buf.writeShort(kitId - 256, 210142592);
                }
            }

            for (int i = 0; i < 5; ++i) {
                if (_ignored_ <= 2119369115) {
                    return;
                }

                buf.writeByte(this.colors[i], -1064801829);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nn.ap(" + ')');
        }
    }

}
