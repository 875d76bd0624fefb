package unnamed;

import net.runelite.api.ItemComposition;

/**
 * An item definition, config group 10: name, price, inventory model and how it is posed in the
 * inventory icon, stack variants, equipment slots and worn models, actions, and the templates a
 * noted, bought or placeholder item copies its looks from. get(id) decodes and caches it
 * (ColourPalette.get, lookup and getPalette hand on to it).
 * <p>
 * Scaled fields (read as field * D): modelFile D=-1189826823, scale D=-906466857, orientation
 * D=-1560888575, offsetA D=878972275, offsetB D=-477879985, offsetC D=787716311, offsetD
 * D=-1340763403, stackable D=170263685, price D=-553717151, slot D=-645439097, hiddenSlot
 * D=-1945482635, secondHiddenSlot D=1001863375, scaleX D=-952706243, scaleY D=-2032916173,
 * scaleZ D=-483653987, linkedOverlay D=-1013268529, linkedOverlayId D=7689281, secondaryId
 * D=545240291, secondaryTemplateId D=-1392128885, mainModelId D=350698355, modelId D=81357237;
 * static selectedItemId D=-671200035.
 * <p>
 * Other names callers use: flagBadge is stackable; linkedId is linkedOverlay; modelIds and
 * thresholds are variantIds and variantThresholds; cache is primaryCache and renderCache is
 * tertiaryCache (the same caches).
 */
public class ObjectTemplate extends LinkedNode implements ItemComposition {
    /**
     * Decoded definitions, inventory models (Model3) and rendered icons (PixelBuffer) by id.
     */
    static final LruCache primaryCache = new LruCache(64);
    static final LruCache secondaryCache = new LruCache(50);
    static final LruCache tertiaryCache = new LruCache(200);
    static final LruCache cache = primaryCache;
    static final LruCache renderCache = tertiaryCache;
    /**
     * The config archive holding group 10, and the model archive.
     */
    static Archive definitionArchive;
    static Archive archive;
    /**
     * Whether this is a members world: off one, members items show as "Members item".
     */
    static boolean globalFlag;
    /**
     * The item the player has selected to use on something.
     */
    static int selectedItemId;

    int id;
    int modelFile;
    public String name = "null";
    short[] recolorFrom;
    short[] recolorTo;
    short[] retextureFrom;
    short[] retextureTo;
    int scale = 2000 * -1505650201;
    int orientation = 0;
    int offsetA = 0;
    int offsetB = 0;
    int offsetC = 0;
    int offsetD = 0;
    int stackable = 0;
    int price = 1969566113;
    boolean members = false;
    String[] groundActions = {null, null, "Take", null, null};
    String[] inventoryActions = {null, null, null, null, "Drop"};
    int shiftClickIndex = -2;
    int maleModel = -1;
    int maleModel1 = -1;
    int maleModel2 = -1;
    int maleOffset;
    int femaleModel = -1;
    int femaleModel1 = -1;
    int femaleModel2 = -1;
    int femaleOffset;
    int maleHeadModel = -1;
    int maleHeadModel2 = -1;
    int femaleHeadModel = -1;
    int femaleHeadModel2 = -1;
    int slot = 2043112393;
    int hiddenSlot = 109726243;
    int secondHiddenSlot = 914698705;
    int[] variantIds;
    int[] variantThresholds;
    /**
     * The note, bought and placeholder links: the item whose looks are copied and the item shown.
     */
    int linkedOverlayId = -855686081;
    int linkedOverlay = -1779296047;
    int secondaryTemplateId = -861092643;
    int secondaryId = 306499381;
    int modelId = -699202717;
    int mainModelId = 1981062725;
    int scaleX = 128 * 332420117;
    int scaleY = 128 * 1349777915;
    int scaleZ = 128 * 1654828981;
    int ambient;
    int contrast;
    int team;
    int weight;
    int category = -1;
    boolean eligible;
    IntKeyedList params;

    /**
     * The definition of an item id, decoded from group 10 on first use. A noted, bought or
     * placeholder item takes its looks from its template; off a members world a members item
     * loses its name and actions.
     */
    public static ObjectTemplate get(int id) {
        ObjectTemplate item = (ObjectTemplate) primaryCache.get(id);
        if (item != null) {
            return item;
        }
        byte[] data = definitionArchive.takeFile(10, id, 1430586041);
        item = new ObjectTemplate();
        item.id = id;
        if (data != null) {
            item.decode(new Buffer2(data));
        }
        if (item.linkedOverlay * -1013268529 != -1) {
            item.copyLooks(get(item.linkedOverlay * -1013268529), get(item.linkedOverlayId * 7689281));
            item.stackable = 1330730061;
        }
        if (item.secondaryId * 545240291 != -1) {
            item.copyLooks(get(item.secondaryId * 545240291), get(item.secondaryTemplateId * -1392128885));
        }
        if (item.mainModelId * 350698355 != -1) {
            ObjectTemplate source = get(item.modelId * 81357237);
            item.copyLooks(get(item.mainModelId * 350698355), source);
            item.price = 0;
            item.members = false;
            item.eligible = false;
            item.inventoryActions = new String[5];
            item.groundActions = new String[5];
        }
        if (!globalFlag && item.members) {
            item.name = "Members item";
            item.eligible = false;
            item.groundActions = new String[5];
            item.inventoryActions = new String[5];
            item.shiftClickIndex = -1;
            item.team = 0;
            item.params = null;
        }
        primaryCache.put(item, id);
        return item;
    }

    /**
     * Takes the model and its pose from template, and the name and trade values from source.
     */
    void copyLooks(ObjectTemplate template, ObjectTemplate source) {
        this.modelFile = template.modelFile;
        this.scale = template.scale;
        this.orientation = template.orientation;
        this.offsetA = template.offsetA;
        this.offsetB = template.offsetB;
        this.offsetC = template.offsetC;
        this.offsetD = template.offsetD;
        this.recolorFrom = template.recolorFrom;
        this.recolorTo = template.recolorTo;
        this.retextureFrom = template.retextureFrom;
        this.retextureTo = template.retextureTo;
        this.name = source.name;
        this.members = source.members;
        this.price = source.price;
        this.stackable = source.stackable;
        this.eligible = source.eligible;
    }

    void decode(Buffer2 buffer) {
        while (true) {
            int opcode = buffer.readUByte((byte) 5);
            if (opcode == 0) {
                return;
            }
            this.decodeOpcode(buffer, opcode);
        }
    }

    void decodeOpcode(Buffer2 buffer, int opcode) {
        if (opcode == 1) {
            this.modelFile = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 793949001;
        } else if (opcode == 2) {
            this.name = buffer.readString((byte) -53);
        } else if (opcode == 4) {
            this.scale = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * -1505650201;
        } else if (opcode == 5) {
            this.orientation = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * -2036185855;
        } else if (opcode == 6) {
            this.offsetA = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * -213786693;
        } else if (opcode == 7 || opcode == 8) {
            int value = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
            if (value > 32767) {
                value -= 65536;
            }
            if (opcode == 7) {
                this.offsetC = value * -1425614105;
            } else {
                this.offsetD = value * 1688406365;
            }
        } else if (opcode == 11) {
            this.stackable = 1330730061;
        } else if (opcode == 12) {
            this.price = buffer.readInt((byte) 5) * 1969566113;
        } else if (opcode == 13) {
            this.slot = buffer.readUByte((byte) 5) * -2043112393;
        } else if (opcode == 14) {
            this.hiddenSlot = buffer.readUByte((byte) 5) * -109726243;
        } else if (opcode == 16) {
            this.members = true;
        } else if (opcode == 23) {
            this.maleModel = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
            this.maleOffset = buffer.readUByte((byte) 5);
        } else if (opcode == 24) {
            this.maleModel1 = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 25) {
            this.femaleModel = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
            this.femaleOffset = buffer.readUByte((byte) 5);
        } else if (opcode == 26) {
            this.femaleModel1 = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 27) {
            this.secondHiddenSlot = buffer.readUByte((byte) 5) * -914698705;
        } else if (opcode >= 30 && opcode < 35) {
            this.groundActions[opcode - 30] = ComponentDef.readAction(buffer);
        } else if (opcode >= 35 && opcode < 40) {
            this.inventoryActions[opcode - 35] = buffer.readString((byte) -53);
        } else if (opcode == 40 || opcode == 41) {
            short[][] pairs = ComponentDef.readPairs(buffer);
            if (opcode == 40) {
                this.recolorFrom = pairs[0];
                this.recolorTo = pairs[1];
            } else {
                this.retextureFrom = pairs[0];
                this.retextureTo = pairs[1];
            }
        } else if (opcode == 42) {
            this.shiftClickIndex = buffer.readByte(1430586041);
        } else if (opcode == 65) {
            this.eligible = true;
        } else if (opcode == 75) {
            this.weight = buffer.readShort(1430586041);
        } else if (opcode == 78) {
            this.maleModel2 = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 79) {
            this.femaleModel2 = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 90) {
            this.maleHeadModel = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 91) {
            this.femaleHeadModel = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 92) {
            this.maleHeadModel2 = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 93) {
            this.femaleHeadModel2 = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 94) {
            this.category = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 95) {
            this.offsetB = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 2030196143;
        } else if (opcode == 97) {
            this.linkedOverlayId = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 855686081;
        } else if (opcode == 98) {
            this.linkedOverlay = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 1779296047;
        } else if (opcode >= 100 && opcode < 110) {
            if (this.variantIds == null) {
                this.variantIds = new int[10];
                this.variantThresholds = new int[10];
            }
            this.variantIds[opcode - 100] = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
            this.variantThresholds[opcode - 100] = Buffer2.readUnsignedShortStatic(buffer, 1430586041);
        } else if (opcode == 110) {
            this.scaleX = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 332420117;
        } else if (opcode == 111) {
            this.scaleY = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 1349777915;
        } else if (opcode == 112) {
            this.scaleZ = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 1654828981;
        } else if (opcode == 113) {
            this.ambient = buffer.readByte(1430586041);
        } else if (opcode == 114) {
            this.contrast = buffer.readByte(1430586041) * 5;
        } else if (opcode == 115) {
            this.team = buffer.readUByte((byte) 5);
        } else if (opcode == 139) {
            this.secondaryTemplateId = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 861092643;
        } else if (opcode == 140) {
            this.secondaryId = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * -306499381;
        } else if (opcode == 148) {
            this.modelId = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * 699202717;
        } else if (opcode == 149) {
            this.mainModelId = Buffer2.readUnsignedShortStatic(buffer, 1430586041) * -1981062725;
        } else if (opcode == 249) {
            this.params = ErrorWrapper.readParamTable(buffer, this.params, 1325004685);
        }
    }

    public int getId() {
        return this.id;
    }

    /**
     * The inventory model for a stack of qty (see ModelLoader.buildModel).
     */
    public Model2 toModel(int qty, int guard) {
        return ModelLoader.buildModel(this, qty);
    }

    /**
     * The item shown for a stack of qty: the variant of the highest threshold the stack reaches,
     * or this item.
     */
    public ObjectTemplate forQuantity(int qty, int guard) {
        if (this.variantIds != null && qty > 1) {
            int variant = -1;
            for (int i = 0; i < 10; i++) {
                if (qty >= this.variantThresholds[i] && this.variantThresholds[i] != 0) {
                    variant = this.variantIds[i];
                }
            }
            if (variant != -1) {
                return get(variant);
            }
        }
        return this;
    }

    /**
     * The lit inventory model for a stack of qty, cached by id.
     */
    public Model3 getModel(int qty, int guard) {
        ObjectTemplate shown = this.forQuantity(qty, guard);
        if (shown != this) {
            return shown.getModel(1, guard);
        }
        Model3 model = (Model3) secondaryCache.get(this.id);
        if (model != null) {
            return model;
        }
        Model2 data = ModelLoader.buildModel(this, 1);
        if (data == null) {
            return null;
        }
        model = data.toModel(this.ambient + 64, this.contrast + 768, -50, -10, -50);
        secondaryCache.put(model, this.id);
        return model;
    }

    /**
     * Recolours and retextures a model of this item; an override, where it gives one, replaces
     * the colour or texture the item would use.
     */
    void applyModel(Model2 model, ColorTextureOverrideImpl override, byte guard) {
        recolour(model, this.recolorFrom, override != null && override.recolors != null ? override.recolors : this.recolorTo,
                this.retextureFrom, override != null && override.retextures != null ? override.retextures : this.retextureTo);
    }

    /**
     * Recolours the model from each colour of recolorFrom to the one at its index in recolorTo,
     * and retextures it likewise; a null list changes nothing (ComponentDef's and ColourPalette's
     * models too).
     */
    static void recolour(Model2 model, short[] recolorFrom, short[] recolorTo, short[] retextureFrom, short[] retextureTo) {
        if (recolorFrom != null) {
            for (int i = 0; i < recolorFrom.length; i++) {
                model.recolor(recolorFrom[i], recolorTo[i]);
            }
        }
        if (retextureFrom != null) {
            for (int i = 0; i < retextureFrom.length; i++) {
                model.retexture(retextureFrom[i], retextureTo[i]);
            }
        }
    }

    /**
     * Whether the worn models for a gender (1 female) are loaded.
     */
    public boolean isModelReady(int gender, ColorTextureOverrideImpl override, byte guard) {
        return areReady(gender == 1 ? this.femaleModel : this.maleModel, gender == 1 ? this.femaleModel1 : this.maleModel1,
                gender == 1 ? this.femaleModel2 : this.maleModel2);
    }

    /**
     * The worn model for a gender (1 female), moved down by that gender's offset; null when the
     * item shows nothing when worn.
     */
    public Model2 getModel(int gender, ColorTextureOverrideImpl override, byte guard) {
        Model2 model = this.build(gender == 1 ? this.femaleModel : this.maleModel, gender == 1 ? this.femaleModel1 : this.maleModel1,
                gender == 1 ? this.femaleModel2 : this.maleModel2, override);
        int offset = gender == 1 ? this.femaleOffset : this.maleOffset;
        for (int v = 0; model != null && v < model.vertexCount; v++) {
            model.vertexY[v] += offset;
        }
        return model;
    }

    /**
     * Whether the chat-head models for a gender (1 female) are loaded.
     */
    public boolean isAltModelReady(int gender, ColorTextureOverrideImpl override, int guard) {
        return areReady(gender == 1 ? this.femaleHeadModel : this.maleHeadModel, gender == 1 ? this.femaleHeadModel2 : this.maleHeadModel2, -1);
    }

    /**
     * The chat-head model for a gender (1 female), null when the item shows nothing there.
     */
    public Model2 getAltModel(int gender, ColorTextureOverrideImpl override, int guard) {
        return this.build(gender == 1 ? this.femaleHeadModel : this.maleHeadModel, gender == 1 ? this.femaleHeadModel2 : this.maleHeadModel2, -1,
                override);
    }

    static boolean areReady(int first, int second, int third) {
        if (first == -1) {
            return true;
        }
        boolean ready = archive.isFileReady(first, 0, 1430586041);
        if (second != -1 && !archive.isFileReady(second, 0, 1430586041)) {
            ready = false;
        }
        if (third != -1 && !archive.isFileReady(third, 0, 1430586041)) {
            ready = false;
        }
        return ready;
    }

    Model2 build(int first, int second, int third, ColorTextureOverrideImpl override) {
        if (first == -1) {
            return null;
        }
        Model2 model = Model2.load(archive, first, 0);
        if (second != -1) {
            Model2 secondModel = Model2.load(archive, second, 0);
            if (third != -1) {
                model = new Model2(new Model2[] {model, secondModel, Model2.load(archive, third, 0)}, 3);
            } else {
                model = new Model2(new Model2[] {model, secondModel}, 2);
            }
        }
        this.applyModel(model, override, (byte) 0);
        return model;
    }

    /**
     * The inventory action the shift-click runs: the item's own choice, or Drop when it has one;
     * -1 for none.
     */
    @Override
    public int getShiftClickActionIndex() {
        if (this.shiftClickIndex != -1 && this.inventoryActions != null) {
            if (this.shiftClickIndex >= 0) {
                return this.inventoryActions[this.shiftClickIndex] != null ? this.shiftClickIndex : -1;
            }
            return "Drop".equalsIgnoreCase(this.inventoryActions[4]) ? 4 : -1;
        }
        return -1;
    }
}
