/*
 * Holds decoded location definitions and turns them into cached 3D models. Definitions come from
 * archiveLoader through getDefinition and its twin lookups. They are decoded opcode by opcode into
 * encoded int fields and parallel recolour and retexture arrays, then kept in definitionCache.
 * buildModel loads the base Model2 from RangeLoadTask.sharedCache, applies the recolour and
 * retexture pairs, and caches the resulting Model3 in modelCache. The getModel methods then
 * animate that model by frame, or copy it, and scale and rotate the result. setLoaders must run
 * before the first lookup, because archiveLoader starts null; the file also carries unrelated
 * static helpers, chiefly applyVarConfig.
 */
package unnamed;

/**
 * Extends LinkedNode; the lookup methods place instances in definitionCache.
 */
public class LocationDefinition extends LinkedNode {
    /**
     * Built Model3 instances keyed by the decoded definitionId, sized to 30 entries in the static
     * initializer below; clearCaches empties it together with definitionCache.
     */
    static LruCache modelCache;
    static final int magic = 24624;
    /**
     * Source of raw definition bytes for the getDefinition variants. It stays null until
     * setLoaders or setLoadersAlt runs, so a cache miss before then fails at getFile.
     */
    static Archive archiveLoader;
    /**
     * Holds up to 64 decoded definitions keyed by the raw id passed to the lookup methods,
     * including definitions whose file was absent.
     */
    static LruCache definitionCache = new LruCache(64);
    public int animationId = 1169253263;
    // Integer fields are stored multiplied by per-field keys and decoded on every read.
    int definitionId;
    /**
     * Its decoded value names the model file that buildModel loads; opcode 1 sets it.
     */
    int modelFileId;
    int heightScale;
    int widthScale;
    int rotation;
    int translateX;
    int translateY;
    /**
     * Opcode 40 sets this together with recolorTo, using arrays of the same length, so index i
     * pairs an original colour with its replacement. Both stay null when opcode 40 never appears,
     * which buildModel treats as no recolouring.
     */
    short[] recolorFrom;
    short[] recolorTo;
    /**
     * Uses the same pairing as the recolour arrays, filled by opcode 41 and applied through
     * retexture.
     */
    short[] textureFrom;
    short[] textureTo;

    static {
        modelCache = new LruCache(30);
    }

    /**
     * Returns true only for ASCII letters A-Z and a-z. A character at or above 'A' that passes the
     * 'Z' check returns at once. Anything else, including '[' through '`' between the two ranges,
     * falls to the lowercase test: 'm' gives true, while '_' or '5' gives false. Any guard of 9 or
     * less throws as soon as ch is at least 'A'.
     */
    public static boolean isAlphaChar(char ch, byte guard) {
        try {
            if (ch >= 'A') {
                if (guard <= 9) {
                    throw new IllegalStateException();
                }
                if (ch <= 'Z') {
                    return true;
                }
                if (guard <= 9) {
                    throw new IllegalStateException();
                }
            }
            if (ch < 'a' || ch > 'z') {
                return false;
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hz.ag(" + ')');
        }
    }

    /**
     * Reads one opcode's payload from buf into this definition and stores it in encoded form.
     * Opcodes 1, 2, 4, 5 and 6 read one unsigned short each and 7 and 8 read one unsigned byte. 40
     * and 41 read a count byte followed by count pairs of shorts. Any other opcode reads nothing,
     * so the caller's loop takes the next byte as the next opcode. Only guard -1906040116 changes
     * the flow, and decodeInto, decodeLoop and decodeOpcodes all pass other values.
     */
    void decodeOpcode(Buffer2 buf, int opcode, int guard) {
        try {
            if (opcode == 1) {
                if (guard == -1906040116) {
                    return;
                }
                this.modelFileId = Buffer2.readUnsignedShortStatic(buf, 612764603) * 545259449;
            } else if (opcode == 2) {
                this.animationId = Buffer2.readUnsignedShortStatic(buf, 726817354) * -1169253263;
            } else if (opcode == 4) {
                if (guard == -1906040116) {
                    throw new IllegalStateException();
                }
                this.widthScale = Buffer2.readUnsignedShortStatic(buf, 1187945714) * -2096663967;
            } else if (5 == opcode) {
                if (guard == -1906040116) {
                    throw new IllegalStateException();
                }
                this.heightScale = Buffer2.readUnsignedShortStatic(buf, 1024473273) * 51645735;
            } else if (opcode == 6) {
                this.rotation = Buffer2.readUnsignedShortStatic(buf, 1930622956) * -2082400227;
            } else if (opcode == 7) {
                if (guard == -1906040116) {
                    throw new IllegalStateException();
                }
                this.translateX = buf.readUByte((byte) 5) * -1617004057;
            } else if (8 == opcode) {
                if (guard == -1906040116) {
                    return;
                }
                this.translateY = buf.readUByte((byte) 5) * 270110103;
            } else {
                int count;
                if (40 == opcode) {
                    // The count is one unsigned byte, so there are at most 255 pairs. A count of 0
                    // leaves both arrays allocated but empty, and buildModel's loop then does
                    // nothing.
                    count = buf.readUByte((byte) 5);
                    this.recolorFrom = new short[count];
                    this.recolorTo = new short[count];

                    for (int index = 0; index < count; ++index) {
                        // The unsigned short is narrowed to short, so values above 32767 are
                        // stored negative; 65535, for example, is stored as -1.
                        this.recolorFrom[index] = (short) Buffer2.readUnsignedShortStatic(buf, 883280275);
                        this.recolorTo[index] = (short) Buffer2.readUnsignedShortStatic(buf, 991660843);
                    }
                } else if (opcode == 41) {
                    count = buf.readUByte((byte) 5);
                    this.textureFrom = new short[count];
                    this.textureTo = new short[count];

                    for (int index = 0; index < count; ++index) {
                        if (guard == -1906040116) {
                            throw new IllegalStateException();
                        }
                        this.textureFrom[index] = (short) Buffer2.readUnsignedShortStatic(buf, 1730721897);
                        this.textureTo[index] = (short) Buffer2.readUnsignedShortStatic(buf, 208593507);
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hz.au(" + ')');
        }
    }

    /**
     * Installs the two archives this class reads. archive supplies definition bytes to the lookup
     * methods, and cache supplies model data to buildModel through RangeLoadTask.sharedCache. Call
     * it before the first cache miss; setLoadersAlt does the same.
     */
    public static void setLoaders(Archive archive, Archive cache) {
        archiveLoader = archive;
        RangeLoadTask.sharedCache = cache;
    }

    /**
     * Returns the plain model for this definition, building it once and caching it under the
     * decoded definitionId. On a miss it loads the model file named by modelFileId, applies every
     * recolour pair, then every retexture pair, and converts the result with toModel. If the model
     * file is not available it returns null and caches nothing, so a later call tries the load
     * again. Callers in this file pass guard values below 1444638201, which never reach the
     * throws.
     */
    public final Model3 buildModel(int guard) {
        try {
            Model3 model = (Model3) modelCache.get(-1317510085 * this.definitionId);
            if (model == null) {
                if (guard >= 1444638201) {
                    throw new IllegalStateException();
                }
                Model2 source = Model2.fromArchive(RangeLoadTask.sharedCache, 1415075465 * this.modelFileId, 0);
                if (null == source) {
                    if (guard >= 1444638201) {
                        throw new IllegalStateException();
                    }

                    return null;
                }

                if (null != this.recolorFrom) {
                    for (int index = 0; index < this.recolorFrom.length; ++index) {
                        if (guard >= 1444638201) {
                            throw new IllegalStateException();
                        }

                        source.recolor(this.recolorFrom[index], this.recolorTo[index]);
                    }
                }

                if (this.textureFrom != null) {
                    if (guard >= 1444638201) {
                        throw new IllegalStateException();
                    }

                    for (int index = 0; index < this.textureFrom.length; ++index) {
                        if (guard >= 1444638201) {
                            throw new IllegalStateException();
                        }

                        source.retexture(this.textureFrom[index], this.textureTo[index]);
                    }
                }

                // With translateX and translateY at their constructor value of 0, these arguments
                // are 64 and 850; opcodes 7 and 8 shift them by their decoded offsets.
                model = source.toModel(-1600288297 * this.translateX + 64, -7749081 * this.translateY + 850, -30, -50,
                        -30);
                modelCache.put(model, this.definitionId * -1317510085);
            }

            return model;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hz.ah(" + ')');
        }
    }

    /**
     * Produces a model for one use from the cached buildModel result. It animates to frame when
     * the definition has an animation and frame is not -1, and otherwise takes copy(true) of the
     * base. It then scales and rotates the result. Returns null when buildModel does. A guard at
     * or below -481376635 throws once the matching branch is reached, including when the base
     * model is null.
     */
    public final Model3 getModelWithTransform(int frame, int guard) {
        try {
            Model3 base = this.buildModel(772099472);
            if (null == base) {
                if (guard <= -481376635) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                Model3 model;
                // Animation needs both a definition animation (decoded animationId not -1) and a
                // requested frame other than -1; if either is -1 the method falls back to a plain
                // copy.
                if (-1 != 902931601 * this.animationId) {
                    if (guard <= -481376635) {
                        throw new IllegalStateException();
                    }

                    if (-1 != frame) {
                        if (guard <= -481376635) {
                            throw new IllegalStateException();
                        }

                        model = SequenceDefinition.animateSpot(SequenceLoader.forId(this.animationId * 902931601, (byte) -34), base, frame);
                    } else {
                        model = base.copy(true);
                    }
                } else {
                    model = base.copy(true);
                }

                // Scaling is skipped only when width and height both decode to 128. Otherwise
                // scale gets width as its first and third arguments and height as its second. The
                // nested checks express the same rule as the single condition in getModelRotated.
                if (128 == 1404875169 * this.widthScale) {
                    if (645173911 * this.heightScale != 128) {
                        if (guard <= -481376635) {
                            throw new IllegalStateException();
                        }

                        model.scale(this.widthScale * 1404875169, this.heightScale * 645173911,
                                this.widthScale * 1404875169);
                    }
                } else {
                    model.scale(this.widthScale * 1404875169, this.heightScale * 645173911,
                            this.widthScale * 1404875169);
                }

                // Only the exact decoded values 90, 180 and 270 rotate the model, by one, two or
                // three quarter turns. Any other value, such as 45, leaves the model unrotated.
                if (267545141 * this.rotation != 0) {
                    if (guard <= -481376635) {
                        throw new IllegalStateException();
                    }

                    if (90 == 267545141 * this.rotation) {
                        model.rotateQuarter();
                    }

                    if (this.rotation * 267545141 == 180) {
                        if (guard <= -481376635) {
                            throw new IllegalStateException();
                        }

                        model.rotateQuarter();
                        model.rotateQuarter();
                    }

                    if (270 == this.rotation * 267545141) {
                        if (guard <= -481376635) {
                            throw new IllegalStateException();
                        }

                        model.rotateQuarter();
                        model.rotateQuarter();
                        model.rotateQuarter();
                    }
                }

                return model;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hz.as(" + ')');
        }
    }

    /**
     * Follows the same steps as getModelWithTransform without the guard checks: buildModel, then
     * animation or copy, scaling when width or height differs from 128, and quarter turns for 90,
     * 180 or 270. For example, rotation 180 with frame -1 gives a copy of the base turned twice.
     */
    public final Model3 getModelRotated(int frame) {
        Model3 base = this.buildModel(854220484);
        if (null == base) {
            return null;
        } else {
            Model3 model;
            if (-1 != 902931601 * this.animationId && -1 != frame) {
                model = SequenceDefinition.animateSpot(SequenceLoader.forId(this.animationId * 902931601, (byte) 73), base, frame);
            } else {
                model = base.copy(true);
            }

            if (128 != 1404875169 * this.widthScale || 645173911 * this.heightScale != 128) {
                model.scale(this.widthScale * 1404875169, this.heightScale * 645173911,
                        this.widthScale * 1404875169);
            }

            if (267545141 * this.rotation != 0) {
                if (90 == 267545141 * this.rotation) {
                    model.rotateQuarter();
                }

                if (this.rotation * 267545141 == 180) {
                    model.rotateQuarter();
                    model.rotateQuarter();
                }

                if (270 == this.rotation * 267545141) {
                    model.rotateQuarter();
                    model.rotateQuarter();
                    model.rotateQuarter();
                }
            }

            return model;
        }
    }

    /**
     * Static decode loop used by the lookup methods. It reads unsigned-byte opcodes and hands each
     * to decodeOpcode until opcode 0 ends the stream, leaving the buffer just past that
     * terminating 0.
     */
    public static void decodeInto(LocationDefinition def, Buffer2 buf, int guard) {
        if (def == null) {
            def.decodeLoop(buf, guard);
        }

        try {
            while (true) {
                int opcode = buf.readUByte((byte) 5);
                if (opcode == 0) {
                    if (guard == -41302543) {
                        return;
                    }
                    return;
                }

                // Passes a fixed guard that never matches decodeOpcode's special value, so every
                // opcode takes its normal path.
                def.decodeOpcode(buf, opcode, 1882088755);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hz.av(" + ')');
        }
    }

    /**
     * Returns the cached definition for id, or builds one. It fetches the file, creates a
     * definition with its encoded id, decodes it when bytes exist, and caches it under id. A
     * missing file still yields a cached definition holding only default values, so repeated
     * lookups for that id do not fetch again. getDefinitionFast and getDefinitionSlow follow the
     * same steps.
     */
    public static LocationDefinition getDefinition(int id) {
        LocationDefinition def = (LocationDefinition) definitionCache.get(id);
        if (null != def) {
            return def;
        } else {
            byte[] buf = archiveLoader.getFile(13, id, -417734037);
            def = new LocationDefinition();
            // definitionId is set here because no opcode writes it, and buildModel keys modelCache
            // by it.
            def.definitionId = id * 598267123;
            if (null != buf) {
                decodeInto(def, new Buffer2(buf), 1887122894);
            }

            definitionCache.put(def, id);
            return def;
        }
    }

    public static LocationDefinition getDefinitionFast(int id) {
        LocationDefinition def = (LocationDefinition) definitionCache.get(id);
        if (null != def) {
            return def;
        } else {
            byte[] buf = archiveLoader.getFile(13, id, 1398962534);
            def = new LocationDefinition();
            def.definitionId = id * 598267123;
            if (null != buf) {
                decodeInto(def, new Buffer2(buf), -628483652);
            }

            definitionCache.put(def, id);
            return def;
        }
    }

    /**
     * Static counterpart of buildModel for a given definition, which must not be null because its
     * definitionId is read first. It uses the same cache key, model file and
     * recolour-then-retexture order, and returns null without caching when the model file is
     * missing.
     */
    public static Model3 buildModelFor(LocationDefinition def) {
        Model3 model = (Model3) modelCache.get(-1317510085 * def.definitionId);
        if (model == null) {
            Model2 source = Model2.fromArchive(RangeLoadTask.sharedCache, 1415075465 * def.modelFileId, 0);
            if (null == source) {
                return null;
            }

            if (null != def.recolorFrom) {
                int index;
                for (index = 0; index < def.recolorFrom.length; ++index) {
                    source.recolor(def.recolorFrom[index], def.recolorTo[index]);
                }
            }

            if (def.textureFrom != null) {
                int index;
                for (index = 0; index < def.textureFrom.length; ++index) {
                    source.retexture(def.textureFrom[index], def.textureTo[index]);
                }
            }

            model = source.toModel(def.translateX * -1600288297 + 255904497, def.translateY * -7749081 - 257981434,
                    2014945848, -959034410, -1594801742);
            modelCache.put(model, def.definitionId * -1317510085);
        }

        return model;
    }

    /**
     * Empties both the definition and model caches, so the next lookup fetches and decodes again
     * and the next build reloads model data; clearAllCaches and resetCaches only call this.
     */
    public static void clearCaches() {
        definitionCache.clear();
        modelCache.clear();
    }

    public static void clearAllCaches() {
        clearCaches();
    }

    public static void resetCaches() {
        clearCaches();
    }

    /**
     * Instance decode loop: it reads the same unsigned-byte opcodes as decodeInto, stops at 0, and
     * sends each to decodeOpcode with a guard that does not match its special value.
     */
    void decodeOpcodes(Buffer2 buf) {
        while (true) {
            int opcode = buf.readUByte((byte) 5);
            if (opcode == 0) {
                return;
            }

            this.decodeOpcode(buf, opcode, -495784232);
        }
    }

    /**
     * Applies the payload of a single opcode to def without looping. It reads the same payload
     * sizes as decodeOpcode for the opcodes it handles and reads nothing for the rest.
     */
    public static void decodeField(LocationDefinition def, Buffer2 buf, int opcode) {
        if (def == null) {
            def.decodeOpcodes(buf);
        }

        if (opcode == 1) {
            def.modelFileId = Buffer2.readUnsignedShortStatic(buf, 344149515) * 1652147521;
        } else if (opcode == 2) {
            def.animationId = Buffer2.readUnsignedShortStatic(buf, 1155063071) * 889126723;
        } else if (opcode == 4) {
            def.widthScale = Buffer2.readUnsignedShortStatic(buf, 201926497) * -2096663967;
        } else if (5 == opcode) {
            def.heightScale = Buffer2.readUnsignedShortStatic(buf, 758850151) * 112899107;
        } else if (opcode == 6) {
            def.rotation = Buffer2.readUnsignedShortStatic(buf, 349388509) * -2082400227;
        } else if (opcode == 7) {
            def.translateX = buf.readUByte((byte) 5) * -1503405829;
        } else if (8 == opcode) {
            def.translateY = buf.readUByte((byte) 5) * -762871456;
        } else {
            int count;
            if (737410002 == opcode) {
                count = buf.readUByte((byte) 5);
                def.recolorFrom = new short[count];
                def.recolorTo = new short[count];

                for (int x = 0; x < count; ++x) {
                    def.recolorFrom[x] = (short) Buffer2.readUnsignedShortStatic(buf, 1573194773);
                    def.recolorTo[x] = (short) Buffer2.readUnsignedShortStatic(buf, 1617868617);
                }
            } else if (opcode == 41) {
                count = buf.readUByte((byte) 5);
                def.textureFrom = new short[count];
                def.textureTo = new short[count];

                for (int x = 0; x < count; ++x) {
                    def.textureFrom[x] = (short) Buffer2.readUnsignedShortStatic(buf, 602880005);
                    def.textureTo[x] = (short) Buffer2.readUnsignedShortStatic(buf, 1443164058);
                }
            }
        }

    }

    /**
     * Uses the same steps as getModelRotated. For example, width 128, height 256 and rotation 0
     * give one scale call with (128, 256, 128) and no rotation.
     */
    public final Model3 getModelScaled(int frame) {
        Model3 base = this.buildModel(-1642574962);
        if (null == base) {
            return null;
        } else {
            Model3 model;
            if (-1 != 902931601 * this.animationId && -1 != frame) {
                model = SequenceDefinition.animateSpot(SequenceLoader.forId(this.animationId * 902931601, (byte) 30), base, frame);
            } else {
                model = base.copy(true);
            }

            if (128 != 1404875169 * this.widthScale || 645173911 * this.heightScale != 128) {
                model.scale(this.widthScale * 1404875169, this.heightScale * 645173911,
                        this.widthScale * 1404875169);
            }

            if (267545141 * this.rotation != 0) {
                if (90 == 267545141 * this.rotation) {
                    model.rotateQuarter();
                }

                if (this.rotation * 267545141 == 180) {
                    model.rotateQuarter();
                    model.rotateQuarter();
                }

                if (270 == this.rotation * 267545141) {
                    model.rotateQuarter();
                    model.rotateQuarter();
                    model.rotateQuarter();
                }
            }

            return model;
        }
    }

    /**
     * Makes the same two assignments as setLoaders.
     */
    public static void setLoadersAlt(Archive archive, Archive cache) {
        archiveLoader = archive;
        RangeLoadTask.sharedCache = cache;
    }

    /**
     * Gives each new definition its starting values before decoding: encoded scale defaults, and
     * zero for rotation and both offsets. Zero decodes to zero under any multiplier, so an
     * undecoded definition is unrotated and buildModel passes 64 and 850 as its offsets.
     */
    LocationDefinition() {
        this.widthScale = -2085015424;
        this.heightScale = -1979280512;
        this.rotation = 0;
        this.translateX = 0;
        this.translateY = 0;
    }

    /**
     * Runs the same animate, scale and rotate sequence as getModelRotated and getModelScaled,
     * returning null when buildModel has no model.
     */
    public final Model3 getModelOriented(int frame) {
        Model3 base = this.buildModel(619252220);
        if (null == base) {
            return null;
        } else {
            Model3 model;
            if (-1 != 902931601 * this.animationId && -1 != frame) {
                model = SequenceDefinition.animateSpot(SequenceLoader.forId(this.animationId * 902931601, (byte) -50), base, frame);
            } else {
                model = base.copy(true);
            }

            if (128 != 1404875169 * this.widthScale || 645173911 * this.heightScale != 128) {
                model.scale(this.widthScale * 1404875169, this.heightScale * 645173911,
                        this.widthScale * 1404875169);
            }

            if (267545141 * this.rotation != 0) {
                if (90 == 267545141 * this.rotation) {
                    model.rotateQuarter();
                }

                if (this.rotation * 267545141 == 180) {
                    model.rotateQuarter();
                    model.rotateQuarter();
                }

                // For an animated frame with rotation 270, animateSpot runs first and the three
                // quarter turns are applied to its result.
                if (270 == this.rotation * 267545141) {
                    model.rotateQuarter();
                    model.rotateQuarter();
                    model.rotateQuarter();
                }
            }

            return model;
        }
    }

    /**
     * Follows the same cache-then-load path as getDefinition; only the guard value passed to the
     * archive and the decoder differs.
     */
    public static LocationDefinition getDefinitionSlow(int id) {
        LocationDefinition def = (LocationDefinition) definitionCache.get(id);
        if (null != def) {
            return def;
        } else {
            byte[] data = archiveLoader.getFile(13, id, -979055650);
            def = new LocationDefinition();
            def.definitionId = id * 598267123;
            if (null != data) {
                decodeInto(def, new Buffer2(data), -740582103);
            }

            definitionCache.put(def, id);
            return def;
        }
    }

    /**
     * Static single-opcode decoder with the same payload layout and stored encodings as
     * decodeOpcode but none of its guard checks, so opcodes 1 and 8 always read their data.
     */
    public static void decodeFieldAlt(LocationDefinition def, Buffer2 buf, int opcode) {
        if (def == null) {
            def.getModelWithTransform(opcode, opcode);
        }

        if (opcode == 1) {
            def.modelFileId = Buffer2.readUnsignedShortStatic(buf, -301473849) * 545259449;
        } else if (opcode == 2) {
            def.animationId = Buffer2.readUnsignedShortStatic(buf, 1728135838) * -1169253263;
        } else if (opcode == 4) {
            def.widthScale = Buffer2.readUnsignedShortStatic(buf, 765974023) * -2096663967;
        } else if (5 == opcode) {
            def.heightScale = Buffer2.readUnsignedShortStatic(buf, 1156288043) * 51645735;
        } else if (opcode == 6) {
            def.rotation = Buffer2.readUnsignedShortStatic(buf, 1483173609) * -2082400227;
        } else if (opcode == 7) {
            def.translateX = buf.readUByte((byte) 5) * -1617004057;
        } else if (8 == opcode) {
            def.translateY = buf.readUByte((byte) 5) * 270110103;
        } else {
            int count;
            if (40 == opcode) {
                count = buf.readUByte((byte) 5);
                def.recolorFrom = new short[count];
                def.recolorTo = new short[count];

                for (int x = 0; x < count; ++x) {
                    def.recolorFrom[x] = (short) Buffer2.readUnsignedShortStatic(buf, -326277992);
                    def.recolorTo[x] = (short) Buffer2.readUnsignedShortStatic(buf, 1794560784);
                }
            } else if (opcode == 41) {
                count = buf.readUByte((byte) 5);
                def.textureFrom = new short[count];
                def.textureTo = new short[count];

                for (int x = 0; x < count; ++x) {
                    def.textureFrom[x] = (short) Buffer2.readUnsignedShortStatic(buf, 398380724);
                    def.textureTo[x] = (short) Buffer2.readUnsignedShortStatic(buf, 1670627427);
                }
            }
        }

    }

    /**
     * Returns a*c - b*d, the determinant of the 2x2 matrix with rows (a, b) and (d, c). For a=2,
     * b=3, c=4, d=1 that is 8 - 3 = 5.
     */
    static final float crossDeterminant(float a, float b, float c, float d, int guard) {
        try {
            return a * c - b * d;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hz.ab(" + ')');
        }
    }

    /**
     * Clears only ScriptDefinition.cache; definitionCache and modelCache are left as they are.
     */
    public static void clearDefinitionCache(int guard) {
        try {
            ScriptDefinition.cache.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hz.ac(" + ')');
        }
    }

    /**
     * Applies the client setting tied to varId. The var's type selects the effect, and
     * Varps.values[varId] is the chosen setting. Type 0 does nothing. An out-of-range varId
     * fails at the array read and is rethrown wrapped.
     */
    static final void applyVarConfig(int varId, int guard) {
        // The change notice and the two flush calls run before the type lookup, so they happen
        // even when the type is 0 and nothing else changes.
        ContextMenu.onVarChanged(varId);
        int value;
        try {
            BlockSize.flushStaleObjects((byte) -70);
            ExpiringCache.releaseAll(-700704798);
            // The var's type is the decoded sceneryType of ObjectDefinition.getDefinition(varId).
            // Every later if tests this same value, so at most one effect block runs.
            value = ObjectDefinition.getDefinition(varId).sceneryType * 1109031997;
            if (value == 0) {
                if (guard == -916259980) {
                    throw new IllegalStateException();
                }

                return;
            }

            // The setting is read only after the type-0 early return, so type 0 never reads
            // Varps.values.
            int setting = Varps.values[varId];
            // Sets brightness: settings 1 to 4 map to 0.9, 0.8, 0.7 and 0.6. Any other setting,
            // including 0, leaves the palette unchanged.
            if (1 == value) {
                if (guard == -916259980) {
                    throw new IllegalStateException();
                }

                if (1 == setting) {
                    if (guard == -916259980) {
                        return;
                    }

                    ColorPalette.setBrightness(0.9F);
                }

                if (setting == 2) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    ColorPalette.setBrightness(0.8F);
                }

                if (setting == 3) {
                    ColorPalette.setBrightness(0.7F);
                }

                if (4 == setting) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    ColorPalette.setBrightness(0.6F);
                }
            }

            // Music volume steps down by 64 from 255: setting 0 gives 255, 1 gives 192, 2 gives
            // 128, 3 gives 64 and 4 gives 0. Other settings change nothing.
            if (3 == value) {
                if (guard == -916259980) {
                    return;
                }

                if (0 == setting) {
                    if (guard == -916259980) {
                        return;
                    }

                    FriendSystem.sharedConfig.setMusicVolumeAlt(255, (byte) 2);
                }

                if (setting == 1) {
                    if (guard == -916259980) {
                        return;
                    }

                    FriendSystem.sharedConfig.setMusicVolumeAlt(192, (byte) 2);
                }

                if (2 == setting) {
                    FriendSystem.sharedConfig.setMusicVolumeAlt(128, (byte) 2);
                }

                if (setting == 3) {
                    if (guard == -916259980) {
                        return;
                    }

                    FriendSystem.sharedConfig.setMusicVolumeAlt(64, (byte) 2);
                }

                if (setting == 4) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    FriendSystem.sharedConfig.setMusicVolumeAlt(0, (byte) 2);
                }
            }

            // Sound volume: settings 0 to 4 give 127, 96, 64, 32 and 0.
            if (4 == value) {
                if (guard == -916259980) {
                    throw new IllegalStateException();
                }

                if (0 == setting) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    AudioConfig.setSoundVolume(127, (byte) 1);
                }

                if (1 == setting) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    AudioConfig.setSoundVolume(96, (byte) 1);
                }

                if (setting == 2) {
                    AudioConfig.setSoundVolume(64, (byte) 1);
                }

                if (3 == setting) {
                    AudioConfig.setSoundVolume(32, (byte) 1);
                }

                if (setting == 4) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    AudioConfig.setSoundVolume(0, (byte) 1);
                }
            }

            // The option is on only for setting 1; every other value, including 2, turns it off.
            if (5 == value) {
                boolean enabled;
                if (1 == setting) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    enabled = true;
                } else {
                    enabled = false;
                }

                client.toggleOption = enabled;
            }

            if (value == 6) {
                // The raw setting is stored in the client's encoded form with no range check.
                client.choiceOption = -1309626915 * setting;
            }

            if (value == 9) {
                if (guard == -916259980) {
                    throw new IllegalStateException();
                }
            }

            // Area volume uses the same 127, 96, 64, 32, 0 scale as type 4 for settings 0 to 4.
            if (10 == value) {
                if (guard == -916259980) {
                    throw new IllegalStateException();
                }

                if (0 == setting) {
                    if (guard == -916259980) {
                        return;
                    }

                    FriendSystem.sharedConfig.setAreaVolume(127, -1483386433);
                }

                if (1 == setting) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    FriendSystem.sharedConfig.setAreaVolume(96, -1582086879);
                }

                if (2 == setting) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    FriendSystem.sharedConfig.setAreaVolume(64, -1940645667);
                }

                if (setting == 3) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    FriendSystem.sharedConfig.setAreaVolume(32, -1805811433);
                }

                if (setting == 4) {
                    FriendSystem.sharedConfig.setAreaVolume(0, -1881040025);
                }
            }

            if (17 == value) {
                // Only the low 16 bits are kept. Setting 0x12345 stores the encoding of 0x2345,
                // and a negative setting such as -1 becomes 65535.
                client.selectedEntryId = 36001531 * (setting & '\uffff');
            }

            if (18 == value) {
                if (guard == -916259980) {
                    throw new IllegalStateException();
                }

                // Loads the model factory indexed by the setting. When the load yields null, the
                // normal path falls back to ModelFactory.defaultFactory.
                client.primaryFactory = (ModelFactory) DefinitionLoader.load(Table.getModelFactories((byte) 3), setting, (byte) -81);
                if (client.primaryFactory == null) {
                    if (guard == -916259980) {
                        return;
                    }

                    client.primaryFactory = ModelFactory.defaultFactory;
                }
            }

            if (19 == value) {
                if (guard == -916259980) {
                    throw new IllegalStateException();
                }

                // -1 is handled apart from the mask because -1 & 2047 is 2047. The constant stored
                // here equals -1 times the else branch's multiplier, so it holds the encoding of
                // -1 and keeps -1 distinct from slot 2047.
                if (setting == -1) {
                    if (guard == -916259980) {
                        return;
                    }

                    client.selectedSlot = -1804855739;
                } else {
                    client.selectedSlot = (setting & 2047) * 1804855739;
                }
            }

            if (22 == value) {
                // Applies the same load-or-default rule as type 18, for the secondary factory.
                client.secondaryFactory = (ModelFactory) DefinitionLoader.load(Table.getModelFactories((byte) 41), setting, (byte) -4);
                if (null == client.secondaryFactory) {
                    if (guard == -916259980) {
                        throw new IllegalStateException();
                    }

                    client.secondaryFactory = ModelFactory.defaultFactory;
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hz.na(" + ')');
        }
    }

    /**
     * Drops both ItemDefinition archive references and zeroes Selection.count, so readers see null
     * and an empty count until these are set again.
     */
    static final void resetSelection(byte guard) {
        try {
            ItemDefinition.definitionArchive = null;
            ItemDefinition.modelArchive = null;
            Selection.count = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hz.ht(" + ')');
        }
    }

    public final Model3 buildModelAlt() {
        Model3 model = (Model3) modelCache.get(-1317510085 * modelFileId);
        if (model == null) {
            Model2 source = Model2.loadFromArchive(RangeLoadTask.sharedCache, 1415075465 * widthScale, 0);
            if (null == source) {
                return null;
            }

            if (null != textureFrom) {
                int index;
                for (index = 0; index < textureTo.length; ++index) {
                    source.remapColor(recolorFrom[index], recolorTo[index]);
                }
            }

            if (recolorTo != null) {
                int index;
                for (index = 0; index < recolorTo.length; ++index) {
                    source.recolor(this.textureTo[index], textureFrom[index]);
                }
            }

            model = source.toModel(translateY * -1600288297 - 570906057, modelFileId * -1679898878 + 700927910, -30, -50, -30);
            modelCache.put(model, this.rotation * -1317510085);
        }

        return model;
    }

    /**
     * Decode loop like decodeOpcodes, but each opcode is read with Buffer2.readSmartIntStatic2
     * instead of a single unsigned byte, so it expects data whose opcodes are written in that
     * format. A read of 0 ends the loop.
     */
    void decodeLoop(Buffer2 buf, int guard) {
        try {
            while (true) {
                int opcode = Buffer2.readSmartIntStatic2(buf, (byte) 5);
                if (opcode == 0) {
                    if (guard == -41302543) {
                        return;
                    }
                    return;
                }

                this.decodeOpcode(buf, opcode, 1882088755);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hz.av(" + ')');
        }
    }
}
