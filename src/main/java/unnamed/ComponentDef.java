package unnamed;

/**
 * An NPC definition, config group 9, loaded by MinimapRenderer.getDefinition: name, models and
 * chat-head models with their recolours, size, the stand/turn/walk/run/crawl sequences, actions,
 * head icons, the varbit or varp transform to other NPCs, and params. getAnimatedModel builds
 * the posed model.
 * <p>
 * Scaled fields (read as field * D): id D=-1552593921, size D=-1552567697, rotationSpeed
 * D=2104610137, category D=-1623314349, and the sequences: standSequence D=1695057683,
 * turnLeftSequence D=-318289737, turnRightSequence D=-1518584537, walkSequence D=340627351,
 * walkBackSequence D=-1973893965, walkLeftSequence D=445382937, walkRightSequence D=1021772805,
 * runSequence D=1632099241, runBackSequence D=-1375354901, runLeftSequence D=1759914089,
 * runRightSequence D=-1374408941, crawlSequence D=-303520339, crawlBackSequence D=1169827043,
 * crawlLeftSequence D=-2122093263, crawlRightSequence D=-492206343.
 * <p>
 * Other names callers use: NpcDefinition is this class, and its buildModel(def, ...) is
 * getAnimatedModel; slots are actions; entryIds/entryValues/getPrimaryValue/getSecondaryValue are
 * the head icon archive ids and sprite indexes.
 */
public class ComponentDef extends LinkedNode {
    /**
     * Decoded definitions, and the built models and chat-head models.
     */
    static final LruCache cache = new LruCache(64);
    /**
     * Built NPC models, keyed by the unscaled id with an override's id shifted above bit 16
     * (getAnimatedModel); holds 50.
     */
    static final LruCache primaryCache = new LruCache(50);
    static final LruCache secondaryCache = new LruCache(50);
    /**
     * The config archive holding group 9.
     */
    static Archive archive;
    /**
     * The entity whose selection the next dispatch reports (NodeIterator).
     */
    static Entity selected;
    /**
     * The menu entry clicked last, with its click handler, so that a click on an entry the menu
     * no longer holds can be rebuilt (VersionedTask.processMenuClick); null until one is kept.
     */
    static LastEntry lastEntry;

    record LastEntry(int param0, int param1, int opcode, int identifier, int itemId, int worldId, String option,
            String target, java.util.function.Consumer<net.runelite.api.MenuEntry> callback) {
    }

    /**
     * Stored scaled; the real id is id * -1552593921.
     */
    int id;
    public String name = "null";
    int[] models;
    int[] chatheadModels;
    short[] recolors;
    short[] recolorTo;
    short[] retextures;
    short[] retextureTo;
    /**
     * Defaults are stored scaled. 15592591 is what opcode 12 stores for size 1, so an NPC without
     * opcode 12 has size 1.
     */
    int size = 15592591;
    /**
     * The default turn speed is 32, kept in its scaled form.
     */
    int rotationSpeed = 32 * 749185769;
    /**
     * Each sequence default is its decode multiplier negated, which reads back as -1 (no
     * sequence); e.g. -1146247963 = -1 * 1146247963.
     */
    int standSequence = -1146247963;
    int turnLeftSequence = -14292231;
    int turnRightSequence = -2023318167;
    int walkSequence = -992862247;
    int walkBackSequence = 269776261;
    int walkLeftSequence = -1845349161;
    int walkRightSequence = 1347606323;
    int runSequence = 1099761511;
    int runBackSequence = 2030538557;
    int runLeftSequence = 859183143;
    int runRightSequence = 1911491813;
    int crawlSequence = 214563291;
    int crawlBackSequence = -115622091;
    int crawlLeftSequence = 1367421999;
    int crawlRightSequence = -1973312329;
    /**
     * This also reads back as -1, meaning no category.
     */
    int category = -840930267;
    /**
     * Five slots, filled by opcodes 30..34; a null slot shows no action.
     */
    public String[] actions = new String[5];
    boolean drawMapDot = true;
    int combatLevel = -1;
    int widthScale = 128;
    int heightScale = 128;
    boolean isVisible = false;
    int ambient = 0;
    int contrast = 0;
    int[] headIconArchiveIds;
    short[] headIconSpriteIndex;
    int varbitId = -1;
    int varpId = -1;
    int[] transforms;
    boolean isInteractable = true;
    boolean isClickable = true;
    boolean isFollower = false;
    boolean lowPriorityFollowerOps = false;
    /**
     * Six stats, set by opcodes 74..79; each stays 1 until read.
     */
    int[] stats = {1, 1, 1, 1, 1, 1};
    int height = -1;
    IntKeyedList params;
    /**
     * Read (as slot * -1223625765) only by the static getters MathUtil4.getSlot and
     * WorldMapElement.getRefId; no opcode of the definition sets it.
     */
    int slot;

    /**
     * Gives the unscaled slot.
     */
    int computeSlot() {
        return this.slot * -1223625765;
    }

    /**
     * Empties the definition cache (the model caches are cleared by their holders).
     */
    static void reset(byte guard) {
        cache.clear();
    }

    /**
     * Reads opcodes up to the terminating 0.
     */
    void decode(Buffer2 buffer, byte guard) {
        try {
            while (true) {
                int opcode = buffer.readUByte((byte) 5);
                // Opcode 0 ends the definition, and the buffer is left just past it.
                if (opcode == 0) {
                    return;
                }
                this.decodeOpcode(buffer, opcode);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hf.ab(" + ')');
        }
    }

    void decodeOpcode(Buffer2 buffer, int opcode) {
        // A count byte, then unsigned shorts. A count of 0 gives an empty array, not null.
        if (opcode == 1 || opcode == 60) {
            int count = buffer.readUByte((byte) 5);
            int[] ids = new int[count];
            for (int i = 0; i < count; i++) {
                ids[i] = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
            }
            if (opcode == 1) {
                this.models = ids;
            } else {
                this.chatheadModels = ids;
            }
        } else if (opcode == 2) {
            this.name = buffer.readString((byte) -53);
        } else if (opcode == 12) {
            this.size = buffer.readUByte((byte) 5) * 15592591;
        } else if (opcode == 13) {
            // Stored already scaled, so that field * D gives back the value read; 65535 in the
            // stream becomes -1.
            this.standSequence = readSequence(buffer) * 1146247963;
        } else if (opcode == 14) {
            this.walkSequence = readSequence(buffer) * 992862247;
        } else if (opcode == 15) {
            this.turnLeftSequence = readSequence(buffer) * 14292231;
        } else if (opcode == 16) {
            this.turnRightSequence = readSequence(buffer) * 2023318167;
        } else if (opcode == 17) {
            // Opcode 17 also overwrites the walk sequence set by opcode 14, so whichever comes
            // later wins.
            this.walkSequence = readSequence(buffer) * 992862247;
            this.walkBackSequence = readSequence(buffer) * -269776261;
            this.walkLeftSequence = readSequence(buffer) * 1845349161;
            this.walkRightSequence = readSequence(buffer) * -1347606323;
        } else if (opcode == 18) {
            this.category = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 840930267;
        } else if (opcode >= 30 && opcode < 35) {
            // Opcodes 30..34 map to slots 0..4.
            this.actions[opcode - 30] = readAction(buffer);
        } else if (opcode == 40 || opcode == 41) {
            short[][] pairs = readPairs(buffer);
            if (opcode == 40) {
                this.recolors = pairs[0];
                this.recolorTo = pairs[1];
            } else {
                this.retextures = pairs[0];
                this.retextureTo = pairs[1];
            }
        } else if (opcode >= 74 && opcode < 80) {
            // Opcodes 74..79 map to stats 0..5.
            this.stats[opcode - 74] = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 93) {
            this.drawMapDot = false;
        } else if (opcode == 95) {
            this.combatLevel = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 97) {
            this.widthScale = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 98) {
            this.heightScale = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 99) {
            this.isVisible = true;
        } else if (opcode == 100) {
            this.ambient = buffer.readByte(1430586041);
        } else if (opcode == 101) {
            this.contrast = buffer.readByte(1430586041);
        } else if (opcode == 102) {
            // Bit i says whether head icon i is present, and count runs up to the highest set bit.
            // E.g. mask 0b101 gives 3 entries, with entry 1 set to -1 in both arrays.
            int mask = buffer.readUByte((byte) 5);
            int count = 0;
            for (int bits = mask; bits != 0; bits >>= 1) {
                count++;
            }
            this.headIconArchiveIds = new int[count];
            this.headIconSpriteIndex = new short[count];
            for (int i = 0; i < count; i++) {
                if ((mask & 1 << i) == 0) {
                    this.headIconArchiveIds[i] = -1;
                    this.headIconSpriteIndex[i] = -1;
                } else {
                    this.headIconArchiveIds[i] = buffer.readSmartOrNull(-777249924);
                    this.headIconSpriteIndex[i] = (short) Buffer2.readSmartMinusOneStatic(buffer, 1430586041);
                }
            }
        } else if (opcode == 103) {
            this.rotationSpeed = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 749185769;
        } else if (opcode == 106 || opcode == 118) {
            // These two are stored unscaled. 65535 reads as -1, meaning not used.
            this.varbitId = readSequence(buffer);
            this.varpId = readSequence(buffer);
            int fallback = -1;
            if (opcode == 118) {
                fallback = readSequence(buffer);
            }
            int count = buffer.readUByte((byte) 5);
            // count+1 ids come from the stream and one more entry holds the fallback. E.g. count 2
            // gives 4 entries: 0..2 read, and 3 the fallback (-1 under opcode 106).
            this.transforms = new int[count + 2];
            for (int i = 0; i <= count; i++) {
                this.transforms[i] = readSequence(buffer);
            }
            this.transforms[count + 1] = fallback;
        } else if (opcode == 107) {
            this.isInteractable = false;
        } else if (opcode == 109) {
            this.isClickable = false;
        } else if (opcode == 111 || opcode == 122) {
            this.isFollower = true;
        } else if (opcode == 114) {
            // Sets only the forward run; opcode 115 sets all four directions.
            this.runSequence = readSequence(buffer) * -1099761511;
        } else if (opcode == 115) {
            this.runSequence = readSequence(buffer) * -1099761511;
            this.runBackSequence = readSequence(buffer) * -2030538557;
            this.runLeftSequence = readSequence(buffer) * -859183143;
            this.runRightSequence = readSequence(buffer) * -1911491813;
        } else if (opcode == 116) {
            this.crawlSequence = readSequence(buffer) * -214563291;
        } else if (opcode == 117) {
            this.crawlSequence = readSequence(buffer) * -214563291;
            this.crawlBackSequence = readSequence(buffer) * 115622091;
            this.crawlLeftSequence = readSequence(buffer) * -1367421999;
            this.crawlRightSequence = readSequence(buffer) * 1973312329;
        } else if (opcode == 123) {
            this.lowPriorityFollowerOps = true;
        } else if (opcode == 124) {
            this.height = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 249) {
            // Merges into any table an earlier opcode 249 built.
            this.params = ErrorWrapper.readParamTable(buffer, this.params, 1325004685);
        }
    }

    /**
     * An unsigned short where 65535 stands for -1.
     */
    static int readSequence(Buffer2 buffer) {
        int value = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        return value == 65535 ? -1 : value;
    }

    /**
     * An action name (ObjectTemplate's ground actions too); null for ColorTextStrings.hiddenAction,
     * any case, so that the slot shows no action.
     */
    static String readAction(Buffer2 buffer) {
        String action = buffer.readString((byte) -53);
        return action.equalsIgnoreCase(ColorTextStrings.hiddenAction) ? null : action;
    }

    /**
     * A recolour or retexture list (ObjectTemplate's too): a count, then per entry the colour or
     * texture replaced and its replacement. [0] holds the replaced ones, [1] the replacements.
     */
    static short[][] readPairs(Buffer2 buffer) {
        int count = buffer.readUByte((byte) 5);
        short[][] pairs = new short[2][count];
        for (int i = 0; i < count; i++) {
            // 65535 narrows to short -1.
            pairs[0][i] = (short) Buffer2.readUnsignedShortStatic(buffer, 1430586041);
            pairs[1][i] = (short) Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        }
        return pairs;
    }

    /**
     * Nothing is left to settle after the opcodes: every field has its default.
     */
    void initialize(int guard) {
    }

    /**
     * The NPC this one currently shows as, by the value of its varbit or varp; null when that
     * value selects no NPC.
     */
    public static ComponentDef transform(ComponentDef definition, int guard) {
        // With neither a varbit nor a varp set, value stays -1 and the fallback entry is chosen.
        int value = -1;
        if (definition.varbitId != -1) {
            value = SequenceDefinition.getVarbitValue(definition.varbitId, -1987009659);
        } else if (definition.varpId != -1) {
            value = Varps.values[definition.varpId];
        }
        int id;
        // The last entry is the fallback, and any value outside 0..length-2 falls to it; e.g.
        // length 4 accepts 0..2.
        if (value >= 0 && value < definition.transforms.length - 1) {
            id = definition.transforms[value];
        } else {
            id = definition.transforms[definition.transforms.length - 1];
        }
        // An id of -1 selects no NPC.
        return id != -1 ? MinimapRenderer.getDefinition(id, (byte) 2) : null;
    }

    public boolean hasEntries(int guard) {
        return this.headIconArchiveIds != null;
    }

    public int[] entryIds(short guard) {
        return this.headIconArchiveIds;
    }

    public static short[] entryValues(ComponentDef definition, byte guard) {
        return definition.headIconSpriteIndex;
    }

    /**
     * When the array exists, index must lie inside it.
     */
    public int getPrimaryValue(int index, byte guard) {
        return this.headIconArchiveIds == null ? -1 : this.headIconArchiveIds[index];
    }

    public int getSecondaryValue(int index, int guard) {
        return this.headIconSpriteIndex == null ? -1 : this.headIconSpriteIndex[index];
    }

    /**
     * The model of the NPC posed by one or two sequences (either may be null), with an
     * override's models and colours when one is given; null while a model file is missing.
     */
    public static Model3 getAnimatedModel(ComponentDef definition, SequenceDefinition primary, int primaryFrame,
            SequenceDefinition secondary, int secondaryFrame, ModelOverride override, int guard) {
        // A transforming definition draws as the NPC it currently shows; the recursion ends at a
        // definition without transforms.
        if (definition.transforms != null) {
            ComponentDef shown = transform(definition, guard);
            return shown == null ? null : getAnimatedModel(shown, primary, primaryFrame, secondary, secondaryFrame, override, guard);
        }
        // The cache key is the unscaled id, with the override id shifted above the low 16 bits so
        // overridden models are cached apart.
        long key = definition.id * -1552593921;
        if (override != null) {
            key |= override.id << 16;
        }
        Model3 model = (Model3) primaryCache.get(key);
        if (model == null) {
            Model2 data = definition.build(definition.models, override);
            if (data == null) {
                return null;
            }
            // Lighting comes from the definition: ambient 0 and contrast 0 give 64 and 850.
            model = data.toModel(definition.ambient + 64, definition.contrast * 5 + 850, -30, -50, -30);
            // Cached unposed, so that every frame starts from the same model.
            primaryCache.put(model, key);
        }
        Model3 posed;
        if (primary != null && secondary != null) {
            posed = SequenceDefinition.blendSequences(primary, model, primaryFrame, secondary, secondaryFrame);
        } else if (primary != null) {
            posed = SequenceDefinition.animate(primary, model, primaryFrame, (byte) 0);
        } else if (secondary != null) {
            posed = SequenceDefinition.animate(secondary, model, secondaryFrame, (byte) 0);
        } else {
            // A copy when no sequence applies, so the scaling below does not alter the cached
            // model.
            posed = model.copy(true);
        }
        // 128 is unit scale; the width scale applies to both x and z.
        if (definition.widthScale != 128 || definition.heightScale != 128) {
            posed.scale(definition.widthScale, definition.heightScale, definition.widthScale);
        }
        return posed;
    }

    /**
     * The chat-head model, null while a model file is missing or when the NPC has none.
     */
    public Model2 buildModel(ModelOverride override, int guard) {
        if (this.transforms != null) {
            ComponentDef shown = transform(this, guard);
            return shown == null ? null : shown.buildModel(override, guard);
        }
        return this.chatheadModels == null ? null : this.build(this.chatheadModels, override);
    }

    /**
     * Loads and merges the models, with this NPC's (or the override's) recolours and retextures.
     */
    Model2 build(int[] ids, ModelOverride override) {
        if (ids == null) {
            return null;
        }
        // Cloned so that override ids do not change this definition's list. An override entry of
        // -1 keeps the NPC's own model, and indexes past the override's length are kept too.
        if (override != null && override.models != null) {
            ids = ids.clone();
            for (int i = 0; i < ids.length && i < override.models.length; i++) {
                if (override.models[i] != -1) {
                    ids[i] = override.models[i];
                }
            }
        }
        // Every file is checked before any is loaded; if one is missing the result is null, so the
        // call can be tried again later.
        boolean ready = true;
        for (int i = 0; i < ids.length; i++) {
            if (!RangeLoadTask.sharedCache.isFileReady(ids[i], 0, 1430586041)) {
                ready = false;
            }
        }
        if (!ready) {
            return null;
        }
        Model2[] parts = new Model2[ids.length];
        for (int i = 0; i < ids.length; i++) {
            parts[i] = Model2.load(RangeLoadTask.sharedCache, ids[i], 0);
        }
        // A single part is used as is, without merging.
        Model2 model = parts.length == 1 ? parts[0] : new Model2(parts, parts.length);
        // An override's colours replace only the replacement lists; what gets replaced is always
        // this NPC's own list.
        ObjectTemplate.recolour(model, this.recolors, override != null && override.recolors != null ? override.recolors : this.recolorTo,
                this.retextures, override != null && override.retextures != null ? override.retextures : this.retextureTo);
        return model;
    }
}
