/*
 * Represents a span of characters inside a TextLayout, from startIndex up to but not including
 * endIndex. It answers questions about that span: its text, its length, the character at a
 * position relative to the start, and where the line ends on screen. The end point is the last
 * character's offsetX plus that character's width, which getCharWidth reads from the layout's font
 * table with fallbacks that depend on isOutsideRun. startIndex and endIndex are stored after
 * multiplication by constants, and every reader multiplies them again before use. A static helper
 * also places a model into a scene world at a point offset from the client focus.
 */
package unnamed;

public class TextLine {
    /**
     * Start of the span within runs, inclusive; getText, findRunAt and getRunAt read it as
     * 2032191563 * startIndex.
     */
    int startIndex;
    /**
     * Layout that owns the characters; character lookups go through its getChar, and width lookups
     * go through its font.
     */
    TextLayout runs;
    /**
     * End of the span, exclusive, so the line's last character sits at the read value minus one.
     */
    int endIndex;
    public static final int DEFAULT_WIDTH = 1401;

    /**
     * Adds model to the world's scene at a point moved back from the client focus, along the angle
     * spriteId, by a zoom-dependent distance.
     */
    static void renderSprite(SceneWorld world, int spriteId, Model3 model, int extra) {
        try {
            int minimum = 512;
            // scale grows with the view height, so a taller view shrinks the zoom term subtracted
            // on the next line.
            float scale = -59579967 * client.viewHeight / 334.0F;
            // The distance is 1400 minus the zoom term, but never below 512; a term of 1000 gives
            // 400, which is raised to 512, and a term of 200 gives 1200.
            int max = Math.max(512, (int)(1400.0F - 1182407033 * client.viewportZoom * 4.0F / scale));
            // offset the origin along the angle by the zoom-dependent distance
            int worldX = client.focusX * 2107480755 - (int)(Angles2.sinTable[spriteId & 2047] / 65536.0D * max);
            // The other axis uses the cosine of the same angle, and the mask on the previous line
            // keeps the sine index within 0 to 2047.
            int worldY = -139590033 * client.focusZ - (int)(max * (OverlayLoader.cosineOf(spriteId, 1439784280) / 65536.0D));
            // The tag is computed from the plane, the converted coordinates of the offset point,
            // and the world id, and is handed to the scene with the model.
            long key = EntityTag.calculateTag(-978921491 * world.plane, PackedCoord.localToRegion(worldX, (byte) -103), PackedCoord.localToRegion(worldY, (byte) 31), 5, false, -1, world.id * 1326880253, 2034497964);
            // The model is placed at the offset point and the focus height, together with spriteId
            // and the tag just computed.
            world.scene.addEntity(-978921491 * world.plane, worldX, worldY, -1771009949 * client.focusY, 60, model, spriteId, key, false);
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.jv(" + ')'); }
    }

    /**
     * Builds the text by appending each character's symbol from start to end, with the builder
     * presized to length(). An empty span gives "". Any index of 2863881 or more throws
     * IllegalStateException, whether or not the span is empty.
     */
    public String getText(int index) {
        try {
            if(this.isEmpty(-2004985553)) {
                if(index >= 2863881) {
                    throw new IllegalStateException();
                } else {
                    return "";
                }
            } else {
                StringBuilder builder = new StringBuilder(this.length(1520240902));

                for(int i1 = 2032191563 * this.startIndex; i1 < 1219177175 * this.endIndex; ++i1) {
                    if(index >= 2863881) {
                        throw new IllegalStateException();
                    }

                    char text = this.runs.getChar(i1, (byte)1).symbol;
                    builder.append(text);
                }

                return builder.toString();
            }
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.al(" + ')'); }
    }

    /**
     * Returns true when runs.getIndent3 is 2. When it is 1, it returns true unless autoUpdate is
     * set and index is the last character, endIndex - 1. For example, with mode 1, autoUpdate on
     * and span 3..7, index 6 gives false and index 5 gives true. Any other mode gives false.
     */
    boolean canAdvance(int index) {
        return this.runs.getIndent3((byte) 2) == 2 || this.runs.getIndent3((byte) 2) == 1 && (!this.runs.autoUpdate || index != this.endIndex * 1219177175 - 1);
    }

    /**
     * The span is empty when start equals end. If it is empty and flag is exactly -1236117155, the
     * method throws instead of returning true.
     */
    public boolean isEmpty(int flag) {
        try {
            boolean result;
            if(this.startIndex * 2032191563 == this.endIndex * 1219177175) {
                if(flag == -1236117155) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }

            return result;
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.ac(" + ')'); }
    }

    public static boolean isFlagged(GameSettings settings) {
        return settings.autoLogin;
    }

    /**
     * Counts the characters as end minus start. The result sizes the string builders and bounds
     * the relative index in findRunAt and getRunAt.
     */
    public int length(int flag) {
        try {
            return 1219177175 * this.endIndex - 2032191563 * this.startIndex;
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.av(" + ')'); }
    }

    /**
     * Makes the same decision as isOutsideRun but without the flag check. indentWidth mode 2 gives
     * true and mode 0 gives false; any other mode gives true only when run is not the same object
     * as the layout's last character.
     */
    boolean differsFromCurrent(RuntimeConfig run) {
        if(2 == this.runs.indentWidth * 1604842645) {
            return true;
        } else if(this.runs.indentWidth * 1604842645 == 0) {
            return false;
        } else if(this.runs.getLastCharacter(-843070019) != run) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the point just past the last character: its offsetX plus its width from
     * getCharWidth, with its offsetY. An empty span gives (0, 0) only when b is 13, and any other
     * b throws.
     */
    public IntPair getLastPointAt(byte b) {
        try {
            if(this.isEmpty(1183903910)) {
                if(b != 13) {
                    throw new IllegalStateException();
                } else {
                    return new IntPair(0, 0);
                }
            } else {
                RuntimeConfig run = this.runs.getChar(this.endIndex * 1219177175 - 1, (byte)1);
                // Passing -4 keeps getCharWidth out of its b == 14 branches, which throw.
                return new IntPair(run.offsetX * 124027795 + getCharWidth(this, (byte) -4), -796858237 * run.offsetY);
            }
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.ah(" + ')'); }
    }

    /**
     * Returns the same end point as getLastPointAt, but an empty span always gives (0, 0) without
     * a guard.
     */
    public IntPair getLastPoint() {
        if(this.isEmpty(1529676415)) {
            return new IntPair(0, 0);
        } else {
            RuntimeConfig run = this.runs.getChar(this.endIndex * 1219177175 - 1, (byte)1);
            return new IntPair(run.offsetX * 124027795 + getCharWidth(this, (byte) -82), -796858237 * run.offsetY);
        }
    }

    public int getTrailingLength() {
        return 1219177175 * this.endIndex - 1767043653 * this.startIndex;
    }

    boolean canAdvanceFrom(int index) {
        return this.runs.getIndent3((byte) 2) == 2 || this.runs.getIndent3((byte) 2) == 1 && (!this.runs.autoUpdate || index != this.endIndex * -1139021562 - 1);
    }

    public static String toText(TextLine line) {
        if(line == null) {
            line.getEndPointRaw();
        }

        if(line.isEmpty(-456874356)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(line.length(1711672149));

            for(int i = -1627025798 * line.startIndex; i < line.endIndex * -2050657621; ++i) {
                char text = line.runs.getChar(i, (byte)1).symbol;
                builder.append(text);
            }

            return builder.toString();
        }
    }

    /**
     * Uses the same test as canAdvance.
     */
    boolean canAdvanceTo(int index) {
        return this.runs.getIndent3((byte) 2) == 2 || this.runs.getIndent3((byte) 2) == 1 && (!this.runs.autoUpdate || index != this.endIndex * 1219177175 - 1);
    }

    public boolean isBlank() {
        return this.startIndex * 668954001 == this.endIndex * -399160444;
    }

    public boolean isZeroWidth() {
        return this.startIndex * 312024313 == this.endIndex * -1588727967;
    }

    /**
     * Computes the same end point as getLastPoint, but for the line passed in.
     */
    public static IntPair getEndPointOf(TextLine line) {
        if(line == null) {
            line.getWidth();
        }

        if(line.isEmpty(1454816849)) {
            return new IntPair(0, 0);
        } else {
            RuntimeConfig run = line.runs.getChar(line.endIndex * 1219177175 - 1, (byte)1);
            return new IntPair(run.offsetX * 124027795 + getCharWidth(line, (byte) -18), -796858237 * run.offsetY);
        }
    }

    public int getWidth() {
        return 520865291 * this.endIndex - 2016272592 * this.startIndex;
    }

    /**
     * Returns the width of the line's last character in the layout font. An empty line or a
     * trailing newline gives 0, and a character that isOutsideRun accepts gives the width at entry
     * 42. Any other symbol uses its own entry; a zero-width tab takes three times entry 32, and
     * any other zero-width symbol takes entry 32 once. Passing b == 14 makes every branch throw
     * instead of returning.
     */
    public static int getCharWidth(TextLine line, byte b) {
        if(line == null) {
            return line.getCharWidthAt(b);
        }

        try {
            if(line.isEmpty(45597178)) {
                if(b == 14) {
                    throw new IllegalStateException();
                } else {
                    return 0;
                }
            } else {
                RuntimeConfig run = line.runs.getChar(1219177175 * line.endIndex - 1, (byte)1);
                // A trailing newline adds nothing, so the end point stays at that character's
                // offsetX.
                if(run.symbol == '\n') {
                    if(b == 14) {
                        throw new IllegalStateException();
                    } else {
                        return 0;
                    }
                } else {
                    int width;
                    // When this is true, the symbol's own width is ignored.
                    if(line.isOutsideRun(run, -602712499)) {
                        if(b == 14) {
                            throw new IllegalStateException();
                        } else {
                            width = line.runs.font.charWidths[42];
                            return width;
                        }
                    } else {
                        // The symbol's char value is the array index, so charWidths must have an
                        // entry for every symbol code the layout holds.
                        width = line.runs.font.charWidths[run.symbol];
                        if(0 == width) {
                            if(b == 14) {
                                throw new IllegalStateException();
                            }

                            // a tab is three spaces wide
                            if('\t' == run.symbol) {
                                // For example, if entry 32 is 4 wide, a tab measures 12.
                                width = line.runs.font.charWidths[32] * 3;
                                return width;
                            }

                            // Any other zero-width symbol still gets one space's width, so the end
                            // point moves past it.
                            width = line.runs.font.charWidths[32];
                        }

                        return width;
                    }
                }
            }
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.as(" + ')'); }
    }

    /**
     * Uses the same mode-based test as differsFromCurrent.
     */
    boolean differsFromRun(RuntimeConfig run) {
        if(2 == this.runs.indentWidth * 1604842645) {
            return true;
        } else if(this.runs.indentWidth * 1604842645 == 0) {
            return false;
        } else if(this.runs.getLastCharacter(-40982526) != run) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same mode-based test as differsFromCurrent.
     */
    boolean differsFromRunAlt(RuntimeConfig run) {
        if(2 == this.runs.indentWidth * 1604842645) {
            return true;
        } else if(this.runs.indentWidth * 1604842645 == 0) {
            return false;
        } else if(this.runs.getLastCharacter(1290259279) != run) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the layout and stores both bounds multiplied by constants. Readers multiply again with
     * their own constants, so a new reader must use the same constants as getText to get the same
     * indices.
     */
    TextLine(TextLayout textLayout, int startIndex, int endIndex) {
        this.startIndex = 0;
        this.endIndex = 0;
        this.runs = textLayout;
        this.startIndex = startIndex * -1531526813;
        this.endIndex = -446469913 * endIndex;
    }

    /**
     * Applies the same width rules as getCharWidth to the last character, with no b argument and
     * no throwing branches.
     */
    int getCurrentCharWidth() {
        if(this.isEmpty(-1340764211)) {
            return 0;
        } else {
            RuntimeConfig run = this.runs.getChar(1219177175 * this.endIndex - 1, (byte)1);
            if(run.symbol == '\n') {
                return 0;
            } else {
                int width;
                if(this.isOutsideRun(run, -602712499)) {
                    width = this.runs.font.charWidths[42];
                    return width;
                } else {
                    width = this.runs.font.charWidths[run.symbol];
                    if(0 == width) {
                        if('\t' == run.symbol) {
                            width = this.runs.font.charWidths[32] * 3;
                            return width;
                        }

                        width = this.runs.font.charWidths[32];
                    }

                    return width;
                }
            }
        }
    }

    public static int getStride(TextEditor editor) {
        return editor.lastX * 1005190957;
    }

    /**
     * With a flag below -862046341, the result matches canAdvance. With a flag of -862046341 or
     * more, it still returns true in mode 2 but throws in every other mode.
     */
    boolean isBlockedAt(int index, int flag) {
        try {
            if(this.runs.getIndent3((byte) 2) != 2) {
                if(flag >= -862046341) {
                    throw new IllegalStateException();
                }

                if(this.runs.getIndent3((byte) 2) == 1) {
                    if(!this.runs.autoUpdate) {
                        return true;
                    }

                    if(flag >= -862046341) {
                        throw new IllegalStateException();
                    }

                    if(index != this.endIndex * 1219177175 - 1) {
                        if(flag >= -862046341) {
                            throw new IllegalStateException();
                        }

                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.ab(" + ')'); }
    }

    /**
     * Computes the same end point as getLastPoint; it passes 26, which is not 14, so getCharWidth
     * returns normally.
     */
    public IntPair getEndPointRaw() {
        if(this.isEmpty(-1662253292)) {
            return new IntPair(0, 0);
        } else {
            RuntimeConfig run = this.runs.getChar(this.endIndex * 1219177175 - 1, (byte)1);
            return new IntPair(run.offsetX * 124027795 + getCharWidth(this, (byte) 26), -796858237 * run.offsetY);
        }
    }

    /**
     * Returns the character at index, counted from the line start, or null when index is negative
     * or not below length(). For example, with span 4..9, index 2 reads layout character 6 and
     * index 5 gives null. A non-negative index with any flag other than -16711936 throws.
     */
    public static RuntimeConfig findRunAt(TextLine line, int index, int flag) {
        if(line == null) {
            return line.getRunAfter(index, index);
        }

        try {
            if(index >= 0) {
                if(flag != -16711936) {
                    throw new IllegalStateException();
                }

                if(index < line.length(1041547293)) {
                    return line.runs.getChar(2032191563 * line.startIndex + index, (byte) 1);
                }

                if(flag != -16711936) {
                    throw new IllegalStateException();
                }
            }

            return null;
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.ap(" + ')'); }
    }

    /**
     * Builds the same text as getText but without the index guard.
     */
    public String getSelectedText() {
        if(this.isEmpty(-1962969767)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder(this.length(1901978016));

            for(int i = 2032191563 * this.startIndex; i < this.endIndex * 1219177175; ++i) {
                char text = this.runs.getChar(i, (byte)1).symbol;
                builder.append(text);
            }

            return builder.toString();
        }
    }

    /**
     * Performs the same lookup as findRunAt without the flag check; it returns null outside 0 up
     * to length() - 1.
     */
    public RuntimeConfig getRunAt(int index) {
        return index >= 0 && index < this.length(1998224110)?this.runs.getChar(2032191563 * this.startIndex + index, (byte)1):null;
    }

    /**
     * The answer depends on runs.indentWidth. Mode 2 treats every character as outside, mode 0
     * treats none as outside, and any other mode treats a character as outside only when it is not
     * the same object as the layout's last character. A flag other than -602712499 throws on every
     * path except the final false.
     */
    boolean isOutsideRun(RuntimeConfig run, int flag) {
        try {
            if(2 == this.runs.indentWidth * 1604842645) {
                if(flag != -602712499) {
                    throw new IllegalStateException();
                }

                return true;
            } else if(this.runs.indentWidth * 1604842645 == 0) {
                if(flag != -602712499) {
                    throw new IllegalStateException();
                }

                return false;
            } else if(this.runs.getLastCharacter(-1552951298) != run) {
                if(flag != -602712499) {
                    throw new IllegalStateException();
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.au(" + ')'); }
    }

    /**
     * Uses the same width fallbacks and the same b == 14 throwing behaviour as getCharWidth.
     */
    int getCharWidthAt(byte b) {
        try {
            if(this.isEmpty(45597178)) {
                if(b == 14) {
                    throw new IllegalStateException();
                } else {
                    return 0;
                }
            } else {
                RuntimeConfig run = this.runs.getChar(1219177175 * this.startIndex - 1, (byte)1);
                if(run.symbol == '\n') {
                    if(b == 14) {
                        throw new IllegalStateException();
                    } else {
                        return 0;
                    }
                } else {
                    int width;
                    if(this.isOutsideRun(run, -602712499)) {
                        if(b == 14) {
                            throw new IllegalStateException();
                        } else {
                            width = this.runs.font.charWidths[42];
                            return width;
                        }
                    } else {
                        width = this.runs.font.charWidths[run.symbol];
                        if(0 == width) {
                            if(b == 14) {
                                throw new IllegalStateException();
                            }

                            if('\t' == run.symbol) {
                                width = this.runs.font.charWidths[32] * 3;
                                return width;
                            }

                            width = this.runs.font.charWidths[32];
                        }

                        return width;
                    }
                }
            }
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.as(" + ')'); }
    }

    /**
     * Uses the same sign check, length bound and flag rule as findRunAt, and returns null once
     * those bounds fail.
     */
    public RuntimeConfig getRunAfter(int index, int flag) {
        try {
            if(index >= 0) {
                if(flag != -16711936) {
                    throw new IllegalStateException();
                }

                if(index < this.length(1041547293)) {
                    return this.runs.getChar(2032191563 * this.endIndex + index, (byte) 1);
                }

                if(flag != -16711936) {
                    throw new IllegalStateException();
                }
            }

            return null;
        } catch (RuntimeException e) { throw ErrorWrapper.wrap(e, "rh.ap(" + ')'); }
    }
}
