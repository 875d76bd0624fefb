package unnamed;

/**
 * A loc (scenery object) definition, config group 6, loaded by ColorSpan.loadDefinition and
 * decoded opcode by opcode through ArcPath.decodeObject. Besides the models and their recolours,
 * it holds the footprint, interaction and clipping flags, the map icon and map scene, the varbit
 * or varp transform to other locs, and the ambient sound. The class also hosts the lookup of item
 * definitions (ObjectTemplate) by id.
 * <p>
 * Scaled fields (read as field * D): id D=-682663959, sizeX D=976061623, sizeY D=142094165,
 * interactType D=-1132822887, interactiveState D=-1758291351, supportItems D=935472685,
 * animationId D=146941513, varbitId D=1457312963, mapSceneId D=-61532939, mapIconId
 * D=-2004141811, soundId D=1439603373, soundRange D=-1670246677, soundRetain D=-385839769,
 * soundMinDelay D=-572033727, soundMaxDelay D=-329750153, fadeInDuration D=-29123451,
 * fadeOutDuration D=-1938663823, contrast D=-1802407137. varpId, ambient, decorOffset and the
 * scale and offset fields are stored unscaled.
 * <p>
 * Other names callers use: sizeZ/footprintLength/footprintDepth are sizeY or sizeX (by their
 * multiplier); transformIds are transforms; soundDistance, maxRangeTiles, audibleRange are
 * soundRange; minRangeTiles, audibleRetain are soundRetain; soundEffectId is soundId;
 * minDelayMs/maxDelayMs are soundMinDelay/soundMaxDelay; backgroundIds are soundIds; curve,
 * fadeFrom, fadeTo are areaSoundMode, fadeInMode, fadeOutMode; fadeMs (D=-1938663823) is
 * fadeOutDuration and fadeOutMs (D=-29123451) is fadeInDuration; needsReset is hollow, value is
 * interactType, enabled is blocksProjectile; resolveTransform is transform; lookup and getPalette
 * are get.
 */
public class ColourPalette extends LinkedNode {
    /**
     * Decoded definitions by id, then (SettingsBlock.releaseCaches clears all four) the model
     * caches.
     */
    static final LruCache darkPalette = new LruCache(4096);
    static final LruCache lightPalette = new LruCache(500);
    static final LruCache defaultPalette = new LruCache(30);
    static final LruCache nightPalette = new LruCache(30);
    /**
     * When set, opcodes 1 and 5 read the models again even if a definition already has them.
     */
    static boolean reloadModels = false;
    /**
     * Fade curves of a loc that sets none.
     */
    static FadeCurve defaultCurve;
    static FadeCurve defaultFadeFrom;
    static FadeCurve defaultFadeTo;

    int id;
    int[] modelIds;
    int[] modelTypes;
    public String name = "null";
    short[] recolorFrom;
    short[] recolorTo;
    short[] retextureFrom;
    short[] retextureTo;
    int sizeX = 1594923271;
    int sizeY = 2138723837;
    /**
     * 0 walk-through, 1 blocks movement (opcode 27), 2 blocks movement and range (default).
     */
    int interactType = 2 * 1443558825;
    boolean blocksProjectile = true;
    /**
     * -1 until postDecode: 1 when the loc can be clicked.
     */
    int interactiveState = -819762649;
    int contourType = -1;
    boolean mergeNormals = false;
    boolean occludes = false;
    int animationId = -921086969;
    int decorOffset = 16;
    int ambient = 0;
    int contrast = 0;
    String[] actions = new String[5];
    boolean mirrored = false;
    boolean castsShadow = true;
    int scaleX = 128;
    int scaleHeight = 128;
    int scaleY = 128;
    int offsetX = 0;
    int offsetHeight = 0;
    int offsetY = 0;
    boolean obstructsGround = false;
    boolean hollow = false;
    /**
     * -1 until postDecode: 1 when items can be placed on the loc.
     */
    int supportItems = 1649651291;
    /**
     * The varbit or varp whose value picks the transform; the last transform is the default.
     */
    int varbitId = 440042517;
    int varpId = -1;
    int[] transforms;
    int mapIconId = -1712930245;
    int mapSceneId = 1560021155;
    /**
     * Ambient sound: one sound (soundId) or a random pick of soundIds every soundMinDelay to
     * soundMaxDelay, heard within soundRange tiles; soundRetain is the range within which it
     * stays full.
     */
    int soundId = -1208211749;
    int soundRange = 0;
    int soundRetain = 0;
    int soundMinDelay = 0;
    int soundMaxDelay = 0;
    int[] soundIds;
    boolean randomizeAnimStart = true;
    boolean deferAnimation = false;
    FadeCurve areaSoundMode = defaultCurve;
    FadeCurve fadeInMode = defaultFadeFrom;
    /**
     * Fade-in time, stored as value * 476838989.
     */
    int fadeInDuration = 0;
    FadeCurve fadeOutMode = defaultFadeTo;
    /**
     * Fade-out time, stored as value * -365516143.
     */
    int fadeOutDuration = 0;
    IntKeyedList attributes;

    /**
     * Reads opcodes up to the terminating 0.
     */
    void decode(Buffer2 buffer, byte guard) {
        try {
            while (true) {
                int opcode = buffer.readUByte((byte) 5);
                if (opcode == 0) {
                    return;
                }
                ArcPath.decodeObject(this, buffer, opcode);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jw.ab(" + ')');
        }
    }

    /**
     * Settles the values left open by the opcodes: a loc is clickable when it has actions or
     * plain (type 10) models, and holds items when it blocks movement.
     */
    void postDecode(byte guard) {
        if (this.interactiveState * -1758291351 == -1) {
            int state = 0;
            if (this.modelIds != null && (this.modelTypes == null || this.modelTypes[0] == 10)) {
                state = 1;
            }
            for (int i = 0; i < 5; i++) {
                if (this.actions[i] != null) {
                    state = 1;
                }
            }
            this.interactiveState = state * 819762649;
        }
        if (this.supportItems * 935472685 == -1) {
            this.supportItems = (this.interactType * -1132822887 != 0 ? 1 : 0) * -1649651291;
        }
    }

    public int getVarPlayerId() {
        return this.varpId;
    }

    /**
     * The loc this one currently shows as, by the value of its varbit or varp; null when that
     * value selects no loc.
     */
    public ColourPalette transform(int guard) {
        int value = -1;
        if (this.varbitId * 1457312963 != -1) {
            value = SequenceDefinition.getVarbitValue(this.varbitId * 1457312963, -1987009659);
        } else if (this.varpId != -1) {
            value = Varps.values[this.varpId];
        }
        int id;
        if (value >= 0 && value < this.transforms.length - 1) {
            id = this.transforms[value];
        } else {
            id = this.transforms[this.transforms.length - 1];
        }
        return id != -1 ? ColorSpan.loadDefinition(id, -1452064859) : null;
    }

    public ColourPalette resolveTransform(int guard) {
        return this.transform(guard);
    }

    /**
     * Whether the loc, or any loc it transforms to, plays an ambient sound.
     */
    public static boolean hasSound(ColourPalette definition, int guard) {
        if (definition.transforms == null) {
            return definition.soundId * 1439603373 != -1 || definition.soundIds != null;
        }
        for (int i = 0; i < definition.transforms.length; i++) {
            if (definition.transforms[i] != -1) {
                ColourPalette other = ColorSpan.loadDefinition(definition.transforms[i], -1452064859);
                if (other.soundId * 1439603373 != -1 || other.soundIds != null) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the models for a placement of this shape are at hand: a shape the loc has no model
     * for needs none; without shape-specific models only shape 10 (plain scenery) needs them all.
     */
    public boolean matches(int shape, byte guard) {
        if (this.modelTypes != null) {
            for (int i = 0; i < this.modelTypes.length; i++) {
                if (this.modelTypes[i] == shape) {
                    return RangeLoadTask.sharedCache.isFileReady(this.modelIds[i] & 65535, 0, 1430586041);
                }
            }
            return true;
        }
        if (this.modelIds == null || shape != 10) {
            return true;
        }
        boolean ready = true;
        for (int i = 0; i < this.modelIds.length; i++) {
            ready &= RangeLoadTask.sharedCache.isFileReady(this.modelIds[i] & 65535, 0, 1430586041);
        }
        return ready;
    }

    /**
     * The lit model of the loc placed as shape (10 plain scenery, 22 floor decoration...) turned
     * by rotation quarter turns; null when it has no model for the shape or a model file is not
     * loaded yet. Cached by id, shape and rotation; a loc with a contour type gets a copy placed
     * at x, z whose vertices follow the ground of heights (tile corner heights) up from y.
     */
    public Model3 getModel(int shape, int rotation, int[][] heights, int x, int y, int z, int guard) {
        long key = ((long) (this.id * -682663959) << 10) + (shape << 3) + (rotation & 3);
        Model3 model = (Model3) defaultPalette.get(key);
        if (model == null) {
            Model2 data = this.getModelData(shape);
            if (data == null) {
                return null;
            }
            model = data.toModel(this.ambient + 64, this.contrast * -1802407137 + 768, -50, -10, -50);
            for (int turn = 0; turn < (rotation & 3); turn++) {
                model.rotateQuarter();
            }
            defaultPalette.put(model, key);
        }
        if (this.contourType >= 0 && heights != null) {
            model = model.copy(true);
            int limitX = (heights.length - 1 << 7) - 1, limitZ = (heights[0].length - 1 << 7) - 1;
            for (int v = 0; v < model.vertexCount; v++) {
                int groundX = Math.max(0, Math.min(limitX, x + (int) model.vertexX[v]));
                int groundZ = Math.max(0, Math.min(limitZ, z + (int) model.vertexZ[v]));
                int tileX = groundX >> 7, tileZ = groundZ >> 7, fineX = groundX & 127, fineZ = groundZ & 127;
                int south = (128 - fineX) * heights[tileX][tileZ] + fineX * heights[tileX + 1][tileZ] >> 7;
                int north = (128 - fineX) * heights[tileX][tileZ + 1] + fineX * heights[tileX + 1][tileZ + 1] >> 7;
                model.vertexY[v] += ((128 - fineZ) * south + fineZ * north >> 7) - y;
            }
            model.resetBounds();
        }
        return model;
    }

    /**
     * The loc's model for a placement, posed by a sequence frame when one is given.
     */
    public static Model3 buildModel(ColourPalette definition, int shape, int rotation, int[][] heights, int x, int y, int z,
            SequenceDefinition sequence, int frame, int guard) {
        Model3 model = definition.getModel(shape, rotation, heights, x, y, z, guard);
        if (model == null || sequence == null) {
            return model;
        }
        return SequenceDefinition.animate(sequence, model, frame, (byte) 0);
    }

    /**
     * The merged, recoloured and scaled model data for a shape; without shape-specific models
     * only shape 10 has one.
     */
    Model2 getModelData(int shape) {
        int[] ids;
        if (this.modelTypes == null) {
            if (shape != 10 || this.modelIds == null) {
                return null;
            }
            ids = this.modelIds;
        } else {
            int index = -1;
            for (int i = 0; i < this.modelTypes.length; i++) {
                if (this.modelTypes[i] == shape) {
                    index = i;
                    break;
                }
            }
            if (index == -1) {
                return null;
            }
            ids = new int[] {this.modelIds[index]};
        }
        Model2[] parts = new Model2[ids.length];
        for (int i = 0; i < ids.length; i++) {
            Model2 part = (Model2) lightPalette.get(ids[i]);
            if (part == null) {
                part = Model2.load(RangeLoadTask.sharedCache, ids[i] & 65535, 0);
                if (part == null) {
                    return null;
                }
                lightPalette.put(part, ids[i]);
            }
            parts[i] = part;
        }
        Model2 data = parts.length == 1 ? new Model2(parts, 1) : new Model2(parts, parts.length);
        ObjectTemplate.recolour(data, this.recolorFrom, this.recolorTo, this.retextureFrom, this.retextureTo);
        if (this.scaleX != 128 || this.scaleHeight != 128 || this.scaleY != 128) {
            data.scale(this.scaleX, this.scaleHeight, this.scaleY);
        }
        return data;
    }

    /**
     * The item definition of an id (see ObjectTemplate.get).
     */
    public static ObjectTemplate get(int id, int guard) {
        return ObjectTemplate.get(id);
    }

    public static ObjectTemplate lookup(int id, int guard) {
        return ObjectTemplate.get(id);
    }

    public static ObjectTemplate getPalette(int id, int guard) {
        return ObjectTemplate.get(id);
    }
}
