package unnamed;

import java.util.HashMap;
import net.runelite.api.widgets.Widget;

/**
 * An interface component (widget): one file of an interface group, or a child created by a
 * script. It holds the decoded definition (IF1 or IF3 format), the laid-out position and size,
 * the model, sprite and text state that drawing reads, the script hooks, and for text-input
 * widgets (type 12) the editor state in link. Scaled int fields are stored times their encoder
 * and read times the decoder noted beside them.
 */
public class Canvas2 extends ActorBase implements Widget {
    /**
     * Set when a sprite, font or model a widget needs is not loaded yet, so the interface is
     * drawn again once it is.
     */
    static boolean reloadMissing;

    /**
     * Packed id, group << 16 | file (read * -1992961173).
     */
    int id = -1 * 789758275;
    /**
     * Packed id of the parent component, or -1 (read * -8451855).
     */
    int parentRef = -1 * 1607919633;
    /**
     * Component type: 0 layer, 3 rectangle, 4 text, 5 sprite, 6 model, 9 line, 11 remote
     * content, 12 text input (read * -1300290173).
     */
    int type;
    boolean isIf3;
    int contentType;
    /**
     * Raw position and size as decoded, and the modes that turn them into x, y, width and
     * height against the parent (see AddRequestTask.layoutOffsets, DateUtil.syncEntity).
     */
    int offsetX;
    int offsetY;
    int rawWidth;
    int rawHeight;
    int modeX;
    int modeY;
    int widthMode;
    int heightMode;
    int aspectWidth = 1 * -1807786799;
    int aspectHeight = 1 * 117769863;
    int x;
    int y;
    int width;
    int height;
    boolean hidden;
    /**
     * Index among the parent's script-created children, or -1 (read * -64977777).
     */
    int childIndex = -1 * 814750319;
    /**
     * Range of the file slots whose parent is this component (read * -1983617125 and
     * * -32189175); empty until ResourceCache records one.
     */
    int minChildIndex = Integer.MAX_VALUE * 750691987;
    int maxChildIndex = -1 * -2081076935;
    /**
     * The child index of the parent layer this component is drawn under; -1 for file
     * components (read * -502912513).
     */
    int groupId = -1 * -1223305729;
    Canvas2[] children;
    /**
     * Root interface this component was last drawn in, and the cycle it was drawn
     * (read * -1518473373, * 817168159).
     */
    int regionIndex = -1 * 1250626123;
    int cycle = -1 * -928662305;
    int scrollX;
    int scrollY;
    int scrollHeight;
    int colour;
    int activeColour;
    int hoverColour;
    int activeHoverColour;
    boolean filled;
    /**
     * How a filled rectangle is painted: Tier.LOW solid, MEDIUM a gradient from colour to
     * activeColour, HIGH a gradient that also fades from transparency to transparencyBottom.
     */
    Tier fillMode = Tier.LOW;
    int transparency;
    int transparencyBottom;
    /**
     * A line (type 9): its width, and whether it runs bottom-left to top-right.
     */
    int lineWidth = 1 * 972988749;
    boolean mirrored;
    /**
     * How an item sprite shows its quantity (read * -2117727243).
     */
    int itemQuantityMode = 2 * 1899366493;
    /**
     * Whether the component is drawn in place while it is being dragged.
     */
    boolean drawWhileDragging;
    int spriteId = -1 * -418648781;
    int altSpriteId = -1 * 1023673991;
    int spriteAngle;
    boolean spriteTiling;
    int outline;
    int shadowColour;
    int modelType = 1 * 349825561;
    int modelId = -1 * -328513331;
    /**
     * Model placement as the renderer takes it: modelOffsetX is the roll angle, modelOffsetY the
     * x offset and modelHeightShift the y offset.
     */
    int modelOffsetX;
    int modelOffsetY;
    int modelHeightShift;
    /**
     * The look a model of type 7 shows.
     */
    PlayerAppearance modelAppearance;
    int rotationX;
    int rotationY;
    int rotationSpeed;
    int zoom = 100 * 283336821;
    boolean orthographic;
    int animation = -1 * -954304357;
    int alternateAnimation = -1 * -352204103;
    int frame;
    int frameCycle;
    int fontId = -1;
    String text = "";
    String activeText = "";
    int lineHeight;
    int textXAlignment;
    int textYAlignment;
    boolean textShadowed;
    int index = -1 * 354850571;
    int extra;
    /**
     * Click mask (read * 596869997): bit 0 continue, 1..10 ops, 11..16 spell targets, 22
     * button, 23 ops enabled on an item.
     */
    int flags;
    /**
     * An IF1 component's button kind: 0 none, 1 ok, 2 target, 3 close, 4 toggle, 5 select, 6
     * continue.
     */
    int buttonType;
    String label = "";
    String spellName = "";
    String spellActionName = "";
    String[] actionNames;
    String[][] texts;
    /**
     * IF1 conditions: comparison kind per condition, the value to compare with, and the cs1
     * instruction list that computes the compared value.
     */
    int[] comparisons;
    int[] scriptTargets;
    int[][] scripts;
    Object[] onLoadListener;
    Object[] listener1400;
    Object[] listener1401;
    Object[] listener1402;
    Object[] listener1403;
    Object[] listener1404;
    Object[] listener1405;
    Object[] listener1406;
    Object[] listener1407;
    Object[] listener1408;
    Object[] listener1409;
    Object[] listener1410;
    Object[] listener1411;
    Object[] listener1412;
    Object[] listener1414;
    Object[] listener1415;
    Object[] listener1416;
    Object[] listener1417;
    Object[] listener1418;
    Object[] listener1419;
    Object[] listener1420;
    Object[] listener1421;
    Object[] listener1422;
    Object[] listener1423;
    Object[] listener1424;
    Object[] listener1425;
    Object[] listener1426;
    Object[] listener1427;
    Object[] listener1428;
    Object[] listener1429;
    Object[] listener1430;
    Object[] listener1431;
    Object[] listener1434;
    Object[] listener1435;
    int[] triggers1407;
    int[] triggers1414;
    int[] triggers1415;
    boolean hasListener;
    /**
     * Text-input state of a type-12 component, made on first use.
     */
    ObjectStore link;
    /**
     * Remote content of a type-11 component.
     */
    ConfigLoader content;
    /**
     * Name given by the group's patch file.
     */
    String cacheKey;
    HashMap params;

    /**
     * Decodes an IF3 definition; the first byte is the -1 marker.
     */
    static void decodeHeader(Canvas2 w, Buffer2 buffer, byte guard) {
        try {
            // The marker byte is consumed but not checked.
            buffer.readUByte((byte) 5);
            w.isIf3 = true;
            // The unscaled type picks which blocks follow; the field keeps the scaled copy.
            int type = buffer.readUByte((byte) 5);
            w.type = type * 1317867819;
            w.contentType = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * -1054168437;
            w.offsetX = buffer.readShort(0) * 1528391393;
            w.offsetY = buffer.readShort(0) * 1574704315;
            w.rawWidth = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * -868215913;
            // A line (type 9) reads a signed height, so it may be negative; other types read it
            // unsigned.
            w.rawHeight = (type == 9 ? buffer.readShort(0) : Buffer2.readUnsignedShortStatic(buffer, 1031990610)) * 212523821;
            w.widthMode = buffer.readByte(0) * 1107828673;
            w.heightMode = buffer.readByte(0) * -1791132437;
            w.modeX = buffer.readByte(0) * 464048693;
            w.modeY = buffer.readByte(0) * 962992983;
            // Must come after id is set, since the parent slot is combined with id's group bits.
            w.readParent(buffer);
            w.hidden = buffer.readUByte((byte) 5) == 1;
            // A layer reads a short that is dropped, its scroll height, then a dropped byte; the
            // dropped reads keep later fields aligned.
            if (type == 0) {
                Buffer2.readUnsignedShortStatic(buffer, 1031990610);
                w.scrollHeight = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * 900808883;
                buffer.readUByte((byte) 5);
            }
            if (type == 5) {
                w.spriteId = buffer.readInt((byte) 5) * -418648781;
                w.spriteAngle = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * 974800179;
                w.spriteTiling = buffer.readUByte((byte) 5) == 1;
                w.transparency = buffer.readUByte((byte) 5) * 1130681989;
                w.outline = buffer.readUByte((byte) 5) * 1343020893;
                w.shadowColour = buffer.readInt((byte) 5) * -742921609;
                // Two bytes read only to keep the stream aligned.
                buffer.readUByte((byte) 5);
                buffer.readUByte((byte) 5);
            }
            if (type == 6) {
                w.modelType = 1 * 349825561;
                w.modelId = readId(buffer) * -328513331;
                w.modelOffsetY = buffer.readShort(0) * -1903139855;
                w.modelHeightShift = buffer.readShort(0) * -1550839677;
                w.rotationX = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * -747184197;
                w.rotationY = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * -1141461943;
                w.modelOffsetX = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * 396812973;
                w.zoom = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * 283336821;
                w.animation = readId(buffer) * -954304357;
                w.orthographic = buffer.readUByte((byte) 5) == 1;
                // A short read and dropped.
                Buffer2.readUnsignedShortStatic(buffer, 1031990610);
                // Aspect sizes are present only when the matching size mode is nonzero; otherwise
                // they stay at 1.
                if (w.widthMode != 0) {
                    w.aspectWidth = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * -1807786799;
                }
                if (w.heightMode != 0) {
                    w.aspectHeight = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * 117769863;
                }
            }
            if (type == 4 || type == 12) {
                // fontId is stored unscaled, unlike most fields.
                w.fontId = readId(buffer);
                w.text = buffer.readString((byte) 0);
                w.lineHeight = buffer.readUByte((byte) 5) * -1600641581;
                w.textXAlignment = buffer.readUByte((byte) 5) * -1406324341;
                w.textYAlignment = buffer.readUByte((byte) 5) * 477553063;
                w.textShadowed = buffer.readUByte((byte) 5) == 1;
                w.colour = buffer.readInt((byte) 5) * -657482967;
            }
            if (type == 3) {
                w.colour = buffer.readInt((byte) 5) * -657482967;
                w.filled = buffer.readUByte((byte) 5) == 1;
                w.transparency = buffer.readUByte((byte) 5) * 1130681989;
            }
            if (type == 9) {
                w.lineWidth = buffer.readUByte((byte) 5) * 972988749;
                w.colour = buffer.readInt((byte) 5) * -657482967;
                w.mirrored = buffer.readUByte((byte) 5) == 1;
            }
            // The click mask is a 24-bit value.
            w.flags = buffer.readUMedium((byte) 5) * 480509541;
            w.label = buffer.readString((byte) 0);
            // With a zero count actionNames stays null.
            int count = buffer.readUByte((byte) 5);
            if (count > 0) {
                w.actionNames = new String[count];
                for (int i = 0; i < count; i++) {
                    w.actionNames[i] = buffer.readString((byte) 0);
                }
            }
            // Two bytes read and dropped.
            buffer.readUByte((byte) 5);
            buffer.readUByte((byte) 5);
            w.drawWhileDragging = buffer.readUByte((byte) 5) == 1;
            w.spellActionName = buffer.readString((byte) 0);
            // Hooks are read in wire order, not listener-number order; moving one misreads every
            // hook after it.
            w.onLoadListener = w.readListener(buffer);
            w.listener1403 = w.readListener(buffer);
            w.listener1404 = w.readListener(buffer);
            w.listener1406 = w.readListener(buffer);
            w.listener1416 = w.readListener(buffer);
            w.listener1407 = w.readListener(buffer);
            w.listener1414 = w.readListener(buffer);
            w.listener1415 = w.readListener(buffer);
            w.listener1408 = w.readListener(buffer);
            w.listener1409 = w.readListener(buffer);
            w.listener1412 = w.readListener(buffer);
            w.listener1400 = w.readListener(buffer);
            w.listener1411 = w.readListener(buffer);
            w.listener1402 = w.readListener(buffer);
            w.listener1401 = w.readListener(buffer);
            w.listener1405 = w.readListener(buffer);
            w.listener1410 = w.readListener(buffer);
            w.listener1417 = w.readListener(buffer);
            w.triggers1407 = readTriggers(buffer);
            w.triggers1414 = readTriggers(buffer);
            w.triggers1415 = readTriggers(buffer);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ni.ab(" + ')');
        }
    }

    /**
     * Decodes an IF1 definition.
     */
    void readBody(Buffer2 buffer, byte guard) {
        try {
            // Marks the IF1 format for everything that later branches on isIf3.
            isIf3 = false;
            int type = buffer.readUByte((byte) 5);
            this.type = type * 1317867819;
            int buttonType = buffer.readUByte((byte) 5);
            this.buttonType = buttonType;
            contentType = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * -1054168437;
            offsetX = buffer.readShort(0) * 1528391393;
            offsetY = buffer.readShort(0) * 1574704315;
            int rawWidth = Buffer2.readUnsignedShortStatic(buffer, 1031990610);
            int rawHeight = Buffer2.readUnsignedShortStatic(buffer, 1031990610);
            this.rawWidth = rawWidth * -868215913;
            this.rawHeight = rawHeight * 212523821;
            transparency = buffer.readUByte((byte) 5) * 1130681989;
            // Needs id already set, as in decodeHeader.
            readParent(buffer);
            // A short read and dropped.
            Buffer2.readUnsignedShortStatic(buffer, 1031990610);
            // One comparison kind and one compared value per condition.
            int count = buffer.readUByte((byte) 5);
            if (count > 0) {
                comparisons = new int[count];
                scriptTargets = new int[count];
                for (int i = 0; i < count; i++) {
                    comparisons[i] = buffer.readUByte((byte) 5);
                    scriptTargets[i] = Buffer2.readUnsignedShortStatic(buffer, 1031990610);
                }
            }
            count = buffer.readUByte((byte) 5);
            if (count > 0) {
                scripts = new int[count][];
                for (int i = 0; i < count; i++) {
                    // Each script is a length-prefixed list of unsigned shorts, 65535 read as -1.
                    int length = Buffer2.readUnsignedShortStatic(buffer, 1031990610);
                    scripts[i] = new int[length];
                    for (int j = 0; j < length; j++) {
                        scripts[i][j] = readId(buffer);
                    }
                }
            }
            // The mask is built unscaled and stored scaled once at the end; a failure before then
            // leaves the old flags.
            int flags = 0;
            if (type == 0) {
                scrollHeight = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * 900808883;
                hidden = buffer.readUByte((byte) 5) == 1;
            }
            if (type == 1) {
                Buffer2.readUnsignedShortStatic(buffer, 1031990610);
                buffer.readUByte((byte) 5);
            }
            if (type == 2) {
                if (buffer.readUByte((byte) 5) == 1) {
                    // Four yes/no bytes set bits 28, 30, 31 and 29, in that read order.
                    flags |= 268435456;
                }
                if (buffer.readUByte((byte) 5) == 1) {
                    flags |= 1073741824;
                }
                if (buffer.readUByte((byte) 5) == 1) {
                    flags |= Integer.MIN_VALUE;
                }
                if (buffer.readUByte((byte) 5) == 1) {
                    flags |= 536870912;
                }
                buffer.readUByte((byte) 5);
                buffer.readUByte((byte) 5);
                // Twenty optional slots; a present one is two shorts and an int, all dropped.
                for (int i = 0; i < 20; i++) {
                    if (buffer.readUByte((byte) 5) == 1) {
                        buffer.readShort(0);
                        buffer.readShort(0);
                        buffer.readInt((byte) 5);
                    }
                }
            }
            if (type == 3) {
                filled = buffer.readUByte((byte) 5) == 1;
            }
            // Types 1 and 4 share the font block; only type 4 then reads its two texts.
            if (type == 4 || type == 1) {
                textXAlignment = buffer.readUByte((byte) 5) * -1406324341;
                textYAlignment = buffer.readUByte((byte) 5) * 477553063;
                lineHeight = buffer.readUByte((byte) 5) * -1600641581;
                fontId = readId(buffer);
                textShadowed = buffer.readUByte((byte) 5) == 1;
            }
            if (type == 4) {
                text = buffer.readString((byte) 0);
                activeText = buffer.readString((byte) 0);
            }
            if (type == 1 || type == 3 || type == 4) {
                colour = buffer.readInt((byte) 5) * -657482967;
            }
            if (type == 3 || type == 4) {
                // Types 3 and 4 also carry the active, hover and active-hover colours.
                activeColour = buffer.readInt((byte) 5) * 331929135;
                hoverColour = buffer.readInt((byte) 5) * -1840828219;
                activeHoverColour = buffer.readInt((byte) 5) * 249687539;
            }
            if (type == 5) {
                spriteId = buffer.readInt((byte) 5) * -418648781;
                altSpriteId = buffer.readInt((byte) 5) * 1023673991;
            }
            if (type == 6) {
                modelType = 1 * 349825561;
                modelId = readId(buffer) * -328513331;
                readId(buffer);
                animation = readId(buffer) * -954304357;
                alternateAnimation = readId(buffer) * -352204103;
                zoom = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * 283336821;
                rotationX = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * -747184197;
                rotationY = Buffer2.readUnsignedShortStatic(buffer, 1031990610) * -1141461943;
            }
            if (type == 7) {
                textXAlignment = buffer.readUByte((byte) 5) * -1406324341;
                fontId = readId(buffer);
                textShadowed = buffer.readUByte((byte) 5) == 1;
                colour = buffer.readInt((byte) 5) * -657482967;
                // Two shorts read and dropped.
                buffer.readShort(0);
                buffer.readShort(0);
                if (buffer.readUByte((byte) 5) == 1) {
                    flags |= 1073741824;
                }
            }
            // Types 2 and 7 end on their action names (the blocks between read nothing for type 2).
            if (type == 2 || type == 7) {
                actionNames = new String[5];
                for (int i = 0; i < 5; i++) {
                    String action = buffer.readString((byte) 0);
                    if (action.length() > 0) {
                        actionNames[i] = action;
                        // A non-empty action i sets bit 23 + i, so actions 0..4 use bits 23..27;
                        // an empty one leaves its slot null.
                        flags |= 1 << i + 23;
                    }
                }
            }
            if (type == 8) {
                text = buffer.readString((byte) 0);
            }
            if (buttonType == 2 || type == 2) {
                spellActionName = buffer.readString((byte) 0);
                spellName = buffer.readString((byte) 0);
                // The low 6 bits of the short become bits 11..16, e.g. 63 sets all six
                // spell-target bits.
                flags |= (Buffer2.readUnsignedShortStatic(buffer, 1031990610) & 63) << 11;
            }
            if (buttonType == 1 || buttonType == 4 || buttonType == 5 || buttonType == 6) {
                String button = buffer.readString((byte) 0);
                if (button.length() == 0) {
                    // An empty label falls back to "Ok" for button 1, "Continue" for 6, and
                    // "Select" for 4 and 5.
                    button = buttonType == 1 ? "Ok" : buttonType == 6 ? "Continue" : "Select";
                }
                // Replaces any action names read above for types 2 and 7.
                actionNames = new String[] {button};
            }
            if (buttonType == 1 || buttonType == 4 || buttonType == 5) {
                // Ok, toggle and select buttons set bit 22.
                flags |= 4194304;
            }
            if (buttonType == 6) {
                // A continue button sets bit 0.
                flags |= 1;
            }
            this.flags = flags * 480509541;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ni.al(" + ')');
        }
    }

    /**
     * Applies the group's patch file: the component's name.
     */
    void readExtra(Buffer2 buffer, byte guard) {
        try {
            cacheKey = buffer.readString((byte) 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ni.ac(" + ')');
        }
    }

    /**
     * Reads the parent file slot; 65535 is none, any other slot lies in this component's group.
     */
    void readParent(Buffer2 buffer) {
        int parent = Buffer2.readUnsignedShortStatic(buffer, 1031990610);
        if (parent == 65535) {
            parentRef = -1 * 1607919633;
        } else {
            // The group comes from id's high 16 bits, e.g. id 0x00120003 with slot 5 gives parent
            // 0x00120005.
            parentRef = (parent + (id * -1992961173 & -65536)) * 1607919633;
        }
    }

    /**
     * An unsigned short where 65535 stands for -1.
     */
    static int readId(Buffer2 buffer) {
        int id = Buffer2.readUnsignedShortStatic(buffer, 1031990610);
        return id == 65535 ? -1 : id;
    }

    /**
     * A hook: a count, then per argument a kind byte (0 int, 1 string) and the value.
     */
    Object[] readListener(Buffer2 buffer) {
        int count = buffer.readUByte((byte) 5);
        if (count == 0) {
            // A zero count gives null, not an empty array, and leaves hasListener as it was.
            return null;
        }
        Object[] args = new Object[count];
        for (int i = 0; i < count; i++) {
            int kind = buffer.readUByte((byte) 5);
            if (kind == 0) {
                // A kind other than 0 or 1 reads no value and leaves that argument null.
                args[i] = new Integer(buffer.readInt((byte) 5));
            } else if (kind == 1) {
                args[i] = buffer.readString((byte) 0);
            }
        }
        // Set by any non-empty hook and never cleared here.
        hasListener = true;
        return args;
    }

    /**
     * A count byte, then that many ints; zero gives null.
     */
    static int[] readTriggers(Buffer2 buffer) {
        int count = buffer.readUByte((byte) 5);
        if (count == 0) {
            return null;
        }
        int[] triggers = new int[count];
        for (int i = 0; i < count; i++) {
            triggers[i] = buffer.readInt((byte) 5);
        }
        return triggers;
    }

    /**
     * The text-input state; a type-12 component gets it on first use, with its change and caret
     * listeners queueing the component's script hooks.
     */
    ObjectStore getStore(byte guard) {
        // Only type 12 gets a store; for other types this and the editor, codec and style getters
        // return null.
        if (link == null && type * -1300290173 == 12) {
            link = new ObjectStore();
            link.lookup.setChangeListener(new ItemRefresher(this));
            link.lookup.setCaretListener(new ObjectSender(this), 0);
        }
        return link;
    }

    /**
     * The editor of a text-input component, or null.
     */
    TextEditor getTextInput(int guard) {
        return getEditor(guard);
    }

    /**
     * The placeholder, selection and cursor colours of a text-input component, or null.
     */
    TextInputStyle getTextInputStyle(byte guard) {
        ObjectStore store = getStore(guard);
        return store == null ? null : store.linkedList;
    }

    /**
     * The component's font, loaded from the sprite archive and the font archive of the interface
     * cache and kept in its font cache; null, with reloadMissing set, while it is not loaded.
     */
    ClipRenderer getFont(Archive sprites, byte guard) {
        // No font id means no font, without flagging anything missing.
        if (fontId == -1) {
            return null;
        }
        ResourceCache cache = ComponentRegistry2.resourceCache;
        // Cached by font id in the interface cache's small cache.
        ClipRenderer font = (ClipRenderer) cache.smallCache.get(fontId);
        if (font != null) {
            return font;
        }
        font = SpriteDecoder.loadArchive(sprites, cache.secondaryData, fontId, 0);
        if (font == null) {
            // Flagged so the interface is drawn again once the font arrives.
            reloadMissing = true;
            return null;
        }
        cache.smallCache.put(font, fontId);
        return font;
    }

    /**
     * The component's sprite (altSpriteId when active), kept in cache; null, with reloadMissing
     * set, while it is not loaded.
     */
    static PixelBuffer getSprite(Canvas2 widget, Archive sprites, boolean active, LruCache cache, byte guard) {
        int id = active ? widget.altSpriteId * 1404428087 : widget.spriteId * 1799476731;
        // No sprite id returns null without setting reloadMissing.
        if (id == -1) {
            return null;
        }
        PixelBuffer sprite = (PixelBuffer) cache.get(id);
        if (sprite != null) {
            return sprite;
        }
        sprite = SpriteDecoder.loadFirstSprite(sprites, id, 0);
        if (sprite == null) {
            reloadMissing = true;
            return null;
        }
        cache.put(sprite, id);
        return sprite;
    }

    /**
     * The component's model: type 1 a model file (lit, kept in the interface model cache), 2 the
     * npc given, 3 the player look given, 4 an item's inventory model; posed by sequence at frame.
     * Null while a file is missing (reloadMissing is then set) or for type 0.
     */
    static Model3 getModel(Canvas2 widget, Archive models, SequenceDefinition sequence, int frame, boolean active,
            PlayerAppearance appearance, ComponentDef npc, ModelOverride override, byte guard) {
        int type = widget.modelType * -205925847;
        int id = widget.modelId * 1297474565;
        // && binds tighter than ||: null for type 0, or for type 1 with no model id.
        if (type == 0 || type == 1 && id == -1) {
            return null;
        }
        if (type == 2) {
            return npc == null ? null : ComponentDef.getAnimatedModel(npc, sequence, frame, null, -1, override, 0);
        }
        if (type == 3) {
            return appearance == null ? null : appearance.getModel(sequence, frame, null, -1);
        }
        Model3 model;
        if (type == 4) {
            // Item models bypass the model cache and never set reloadMissing.
            model = ObjectTemplate.get(id).getModel(10, 0);
        } else if (type == 1) {
            LruCache cache = ComponentRegistry2.resourceCache.mediumCache;
            // Stored under id + 65536 in the medium cache, e.g. model 12 under 65548.
            long key = id + (1L << 16);
            model = (Model3) cache.get(key);
            if (model == null) {
                Model2 data = Model2.load(models, id, 0);
                if (data == null) {
                    reloadMissing = true;
                    return null;
                }
                model = data.light(64, 768, -50, -10, -50);
                cache.put(model, key);
            }
        } else {
            return null;
        }
        // Posed only when a sequence is given; otherwise the cached model comes back as it is.
        return model != null && sequence != null ? sequence.animateFrameSimple(model, frame) : model;
    }

    /**
     * The span mask of the component's sprite (altSpriteId when active): per row the first
     * clear pixel and the run of clear pixels, as the minimap clips to it; kept in the interface
     * cache's mask cache.
     */
    static ColorSpan getColorSpan(Canvas2 widget, ResourceCache cache, boolean active, int guard) {
        int id = active ? widget.altSpriteId * 1404428087 : widget.spriteId * 1799476731;
        if (id == -1) {
            return null;
        }
        ColorSpan mask = (ColorSpan) cache.tinyCache.get(id);
        if (mask != null) {
            return mask;
        }
        // A missing sprite gives null and, through getSprite, sets reloadMissing.
        PixelBuffer sprite = getSprite(widget, cache.secondaryIndex, active, cache.largeCache, (byte) 0);
        if (sprite == null) {
            return null;
        }
        int[] starts = new int[sprite.height];
        int[] lengths = new int[sprite.height];
        for (int row = 0; row < sprite.height; row++) {
            int start = 0;
            int end = sprite.width;
            for (int x = 0; x < sprite.width; x++) {
                // A zero pixel counts as clear; start is the first clear x, or 0 when the row has
                // none.
                if (sprite.pixels[x + row * sprite.width] == 0) {
                    start = x;
                    break;
                }
            }
            // end is one past the last clear pixel, searched no further left than start; a row
            // with no clear pixel spans its whole width. E.g. width 5, row 1,0,1,0,1 gives start
            // 1, length 3.
            for (int x = sprite.width - 1; x >= start; x--) {
                if (sprite.pixels[x + row * sprite.width] == 0) {
                    end = x + 1;
                    break;
                }
            }
            starts[row] = start;
            lengths[row] = end - start;
        }
        mask = new ColorSpan(sprite.width, sprite.height, lengths, starts, id);
        cache.tinyCache.put(mask, id);
        return mask;
    }

    ObjectStore getObjectStore(byte guard) {
        return getStore(guard);
    }

    TextEditor getEditor(int guard) {
        ObjectStore store = getStore((byte) 0);
        return store == null ? null : store.lookup;
    }

    Codec getCodec(byte guard) {
        ObjectStore store = getStore((byte) 0);
        return store == null ? null : store.nodeList;
    }

    /**
     * Whether this text-input component's editor takes keys.
     */
    boolean isFlagged(byte guard) {
        TextEditor editor = getEditor(0);
        return editor != null && editor.isFocusedInt(-210539903);
    }

    /**
     * Whether the remote content of this type-11 component has loaded.
     */
    boolean isActive(byte guard) {
        return content != null && ConfigLoader.hasConfig(content, 0);
    }

    /**
     * The remote content's string for key, or "" when it has none.
     */
    String formatText(String key, int guard) {
        // Empty until the content has loaded, so callers never see null.
        if (!isActive((byte) 0)) {
            return "";
        }
        String value = content.getStringOrNull(key, 0);
        return value == null ? "" : value;
    }

    /**
     * The default when there are no params or the value is not an Integer.
     */
    int getIntParam(int paramId, int defaultValue, int guard) {
        if (params == null) {
            return defaultValue;
        }
        Object value = params.get(paramId);
        return value instanceof Integer ? (Integer) value : defaultValue;
    }

    /**
     * The default when there are no params or the value is not a String.
     */
    String getStringParam(int paramId, String defaultValue, int guard) {
        if (params == null) {
            return defaultValue;
        }
        Object value = params.get(paramId);
        return value instanceof String ? (String) value : defaultValue;
    }

    static void setProperty(Canvas2 widget, int paramId, Object value, int guard) {
        if (widget.params == null) {
            // The map is made on the first set; an existing value for the id is replaced.
            widget.params = new HashMap();
        }
        widget.params.put(paramId, value);
    }

    /**
     * Position hooks: x or y was just laid out; RuneLite is told the widget moved.
     */
    void applyX(int index) {
        positioned();
    }

    void applyY(int index) {
        positioned();
    }

    void positioned() {
        // No event for components without an id, or before the client is set.
        if (id * -1992961173 != -1 && ClientHolder.client != null) {
            ClientHolder.client.getCallbacks().postDeferred(new net.runelite.api.events.WidgetPositioned());
        }
    }

    public int getWidth() {
        return width * -540565877;
    }

    public int getHeight() {
        return height * -1326764757;
    }

    @Override
    public Widget getChild(int index) {
        // Null when there are no children or the index is out of range.
        return children != null && index >= 0 && index < children.length ? children[index] : null;
    }

    @Override
    public int getItemId() {
        return index * -23200605;
    }
}
