/*
 * Concrete map element whose type value is derived from the plane it is built with: the
 * constructor stores the plane, reads it back as the type, and sizes the element from that
 * definition's icon, or 0 by 0 when there is no icon. Every OverlayLoader getter returns the
 * single anchor, so the inherited bounds test always uses it. The static methods run script
 * opcodes against ExecStack, moving the shared WorldMapElement.intStackSize and
 * CounterB.stringPointer, and decode a label from a buffer.
 */
package unnamed;

public class WorldMapObject extends WorldMapElement {
    /**
     * Z of the centre of the pick ray's bounding box, read as rayOriginZ * -2080262311.
     */
    static int rayOriginZ;

    public static final int TYPE_OBJECT = 19;
    static int cachedCount;
    /**
     * Width and height are stored scaled by constants and read back through the width and height
     * getters.
     */
    final int width;
    final int height;
    public static final int STATE_ACTIVE = 1;
    final int plane;
    final OverlayLoader anchor;

    @Override
    OverlayLoader getAnchor() {
        return this.anchor;
    }

    /**
     * The type, level, plane and both offset-value getters all return this same number, derived
     * from the plane constructor argument.
     */
    @Override
    public int getTypeValue(int guard) {
        try {
            return this.plane * 1479556057;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "li.ab(" + ')');
        }
    }

    @Override
    OverlayLoader getBoundsFor(byte guard) {
        try {
            return this.anchor;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "li.ac(" + ')');
        }
    }

    /**
     * getWidth, getWidthScaled and getWidthRaw return the same value; getHeight and getHeightRaw
     * do likewise for height.
     */
    @Override
    int getWidth(byte guard) {
        try {
            return this.width * 484692617;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "li.av(" + ')');
        }
    }

    @Override
    public int getLevel() {
        return this.plane * 1479556057;
    }

    @Override
    OverlayLoader getCell() {
        return this.anchor;
    }

    @Override
    public int getPlane() {
        return this.plane * 1479556057;
    }

    @Override
    public int getOffsetXValue() {
        return this.plane * 1479556057;
    }

    @Override
    public int getOffsetYValue() {
        return this.plane * 1479556057;
    }

    @Override
    int getHeight(int guard) {
        try {
            return this.height * 427356961;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "li.au(" + ')');
        }
    }

    @Override
    OverlayLoader getPivot() {
        return this.anchor;
    }

    @Override
    OverlayLoader getFrame() {
        return this.anchor;
    }

    @Override
    int getHeightRaw() {
        return this.height * 427356961;
    }

    @Override
    int getWidthScaled() {
        return this.width * 484692617;
    }

    @Override
    int getWidthRaw() {
        return this.width * 484692617;
    }

    WorldMapObject(PackedCoord location, PackedCoord origin, int plane, OverlayLoader anchor) {
        super(location, origin);
        this.plane = 1909363817 * plane;
        this.anchor = anchor;
        // plane must be stored before this lookup because getTypeValue reads it. With no icon the
        // size stays 0 by 0, so the footprint test never matches for icon order 0 or 2 and matches
        // only x equal to offsetX for order 1.
        PixelBuffer icon = MapElementDefinition.getIconStatic(MapElementDefinition.getById(this.getTypeValue(43009635)), false, -942547317);
        if (null != icon) {
            this.width = -2140453959 * icon.width;
            this.height = -239578911 * icon.height;
        } else {
            this.width = 0;
            this.height = 0;
        }

    }

    /**
     * Returns 2 for every input, which under executeScriptOp's convention means the opcode was not
     * handled.
     */
    static int resolveStatus(int opcode, ScriptDefinition script, boolean flag, byte guard) {
        try {
            return 2;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "li.bl(" + ')');
        }
    }

    /**
     * Wraps the buffer with ByteBufferReader, passing guard along, and decodes the result through
     * StringDecoder.
     */
    public static String formatLabel(Buffer2 buffer, byte guard) {
        try {
            return StringDecoder.decode(ByteBufferReader.wrap(buffer, guard), 580684847);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "li.ab(" + ')');
        }
    }

    // Returns 1 when the opcode was handled here, 2 otherwise.
    static int executeScriptOp(int opcode, ScriptDefinition script, boolean flag, byte guard) {
        // Each handler reads its inputs from ExecStack.intStack at indices derived from the shared
        // WorldMapElement.intStackSize, adjusting that pointer in place before each read or write,
        // so the order of these adjustments decides which slots are used. guard must stay below
        // 127 or the handlers throw.
        try {
            ComponentDef definition;
            if (6754 == opcode) {
                if (guard >= 127) {
                    throw new IllegalStateException();
                }

                // Opcode 6754: looks up a definition by the id on the int stack and stores its
                // name, or an empty string when there is none, into objectStack below the adjusted
                // CounterB.stringPointer.
                definition = MinimapRenderer.getDefinition(ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113], (byte) 33);
                Object[] stack = ExecStack.objectStack;
                int index = (CounterB.stringPointer -= 1011261633) * -1950216001 - 1;
                String name;
                if (null != definition) {
                    if (guard >= 127) {
                        throw new IllegalStateException();
                    }
                    name = definition.name;
                } else {
                    name = "";
                }
                stack[index] = name;
                return 1;
            } else if (6764 == opcode) {
                if (guard >= 127) {
                    throw new IllegalStateException();
                }

                // Opcode 6764: after the first adjustment the id is read, and the argument sits
                // one slot above it; the primary and secondary values for that argument then go
                // into two slots, each after its own pointer adjustment. A missing definition is
                // not replaced by a default here, so the call on it throws and is rethrown through
                // ErrorWrapper.
                definition = MinimapRenderer.getDefinition(ExecStack.intStack[(WorldMapElement.intStackSize -= -572310786) * -1396170113], (byte) 43);
                int argument = ExecStack.intStack[1 + WorldMapElement.intStackSize * -1396170113];
                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = definition.getPrimaryValue(argument, (byte) -113);
                ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = definition.getSecondaryValue(argument, -1863401680);
                return 1;
            } else if (opcode == 6765) {
                if (guard >= 127) {
                    throw new IllegalStateException();
                }

                // Opcode 6765: stores the definition's scaled category, or 0 when the definition
                // is missing.
                definition = MinimapRenderer.getDefinition(ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113], (byte) 95);
                int[] stack = ExecStack.intStack;
                int index = (WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1;
                int category;
                if (null != definition) {
                    if (guard >= 127) {
                        throw new IllegalStateException();
                    }
                    category = definition.category * -1623314349;
                } else {
                    category = 0;
                }
                stack[index] = category;
                return 1;
            } else {
                // Any other opcode leaves both stacks and their pointers untouched.
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "li.by(" + ')');
        }
    }
}
