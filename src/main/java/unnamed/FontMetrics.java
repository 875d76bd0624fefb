package unnamed;

/**
 * A font: the advance of each of the 256 character codes (charWidths), its ascent and the glyph
 * masks of its sprite sheet. Text is measured, broken into lines and drawn glyph by glyph into the
 * current raster; the tags {@code <col=rrggbb>}, {@code </col>}, {@code <shad=rrggbb>},
 * {@code <shad>}, {@code </shad>}, {@code <br>}, {@code <lt>} and {@code <gt>} are understood and
 * other tags are skipped. ClipRenderer supplies the clipped glyph blits.
 * <p>
 * Other names callers use: TextStyle is this class; glyphWidths, glyphAdvances and glyphSpacings
 * are charWidths; measureText is stringWidth.
 */
public abstract class FontMetrics extends LinkedNode {
    /**
     * Advance in pixels of each character code.
     */
    public int[] charWidths;
    /**
     * Height of the font above the baseline, as the metrics give it.
     */
    public int ascent;
    /**
     * Line spacing: the ascent.
     */
    public int lineHeight;
    /**
     * Rows the glyphs reach above and below the baseline.
     */
    public int maxAscent;
    public int maxDescent;
    byte[][] masks;
    int[] maskOffsetsX;
    int[] maskOffsetsY;
    int[] maskWidths;
    int[] maskHeights;
    int textColour = 0;
    int shadowColour = -1;
    /**
     * The alpha (0..256) of the text drawn next; below 256 the glyphs blend (drawClippedAlpha).
     */
    int textAlpha = 256;

    FontMetrics(byte[] data) {
        this.readMetrics(data);
    }

    FontMetrics(byte[] data, int[] offsetsX, int[] offsetsY, int[] widths, int[] heights, byte[][] glyphs) {
        this.maskOffsetsX = offsetsX;
        this.maskOffsetsY = offsetsY;
        this.maskWidths = widths;
        this.maskHeights = heights;
        this.masks = glyphs;
        this.readMetrics(data);
        int top = Integer.MAX_VALUE;
        int bottom = Integer.MIN_VALUE;
        // Only glyphs with a height move the top edge, and the loop stops at the shorter of 256
        // and the tables.
        for (int c = 0; c < 256 && c < heights.length; c++) {
            if (heights[c] != 0 && offsetsY[c] < top) {
                top = offsetsY[c];
            }
            if (offsetsY[c] + heights[c] > bottom) {
                bottom = offsetsY[c] + heights[c];
            }
        }
        // With no glyph of any height, maxAscent and maxDescent stay 0. Example: ascent 12, top 0
        // and bottom 15 give 12 and 3.
        if (top != Integer.MAX_VALUE) {
            this.maxAscent = this.ascent - top;
            this.maxDescent = bottom - this.ascent;
        }
    }

    /**
     * Reads the 256 advances and the ascent. The short form is 256 advance bytes and the ascent
     * byte; the long form follows the advances with two 256-byte tables of glyph heights above
     * and below the baseline (the ascent is that of the space character) and per-glyph edge
     * profiles, which are skipped.
     */
    void readMetrics(byte[] data) {
        this.charWidths = new int[256];
        for (int c = 0; c < 256; c++) {
            this.charWidths[c] = data[c] & 255;
        }
        // Exactly 257 bytes is the short form, and any other length is read as the long form.
        if (data.length == 257) {
            this.ascent = data[256] & 255;
        } else {
            // Index 32 is the space character in both height tables.
            this.ascent = (data[256 + 32] & 255) + (data[512 + 32] & 255);
        }
        // lineHeight follows the ascent, so drawing with lineHeight 0 spaces lines by the ascent.
        this.lineHeight = this.ascent;
    }

    abstract void drawClippedFlipped(byte[] mask, int x, int y, int w, int h, int colour);

    abstract void drawClippedMirror(byte[] mask, int x, int y, int w, int h, int colour);

    abstract void drawClippedAlpha(byte[] mask, int x, int y, int w, int h, int colour, int alpha);

    abstract void drawClippedBlend(byte[] mask, int x, int y, int w, int h, int colour, int alpha);

    abstract void drawClippedTint(byte[] mask, int x, int y, int w, int h, int colour, int alpha);

    abstract void drawClippedShadow(byte[] mask, int x, int y, int w, int h, int colour, int alpha);

    abstract void drawClippedScaled(byte[] mask, int x, int y, int w, int h, int colour, int alpha);

    /**
     * Sets every pixel under a set mask byte to the colour: h rows of w, dst moving on by dstStep
     * and src by srcStep after each row.
     */
    static void drawRegionSimple(int[] pixels, byte[] mask, int colour, int src, int dst, int w, int h, int dstStep, int srcStep) {
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                if (mask[src++] != 0) {
                    pixels[dst] = colour;
                }
                dst++;
            }
            // dstStep is the gap after each row, so the destination stride is w + dstStep.
            dst += dstStep;
            src += srcStep;
        }
    }

    /**
     * As drawRegionSimple, blending the colour over the pixels with alpha out of 256.
     */
    static void drawRegion(int[] pixels, byte[] mask, int colour, int src, int dst, int w, int h, int dstStep, int srcStep, int alpha) {
        int inverse = 256 - alpha;
        // Red and blue share one multiply: each channel times at most 256 fits in its 16 bits
        // without spilling into the next.
        int redBlue = (colour & 0xff00ff) * alpha;
        int green = (colour & 0xff00) * alpha;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                if (mask[src++] != 0) {
                    int under = pixels[dst];
                    // The masks keep each channel's high byte of the sum, and the shift brings it
                    // down. Red 0xff at alpha 128 over black gives 0x7f.
                    pixels[dst] = (redBlue + (under & 0xff00ff) * inverse & 0xff00ff00)
                            + (green + (under & 0xff00) * inverse & 0xff0000) >> 8;
                }
                dst++;
            }
            dst += dstStep;
            src += srcStep;
        }
    }

    /**
     * Sets the colour and the shadow colour (-1 for none) of the text drawn next.
     */
    public void translate(int colour, int shadow) {
        this.textColour = colour;
        this.shadowColour = shadow;
    }

    /**
     * One colour per character, repeating the given colours.
     */
    public int[] remapColors(int[] colours, int length) {
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            // An empty colours array with a length above 0 throws ArithmeticException.
            result[i] = colours[i % colours.length];
        }
        return result;
    }

    /**
     * Draws the text centred on x, in the colour and shadow given, one colour per character when
     * colours is not null.
     */
    public void drawFallback(String text, int x, int y, int colour, int shadow, int[] colours) {
        SpriteBounds.drawString(this, text, x, y, colour, shadow, colours);
    }

    /**
     * Draws the text from x, baseline y, in the current colour and shadow.
     */
    public void drawText(String text, int x, int y, int colour, int shadow) {
        if (text != null) {
            // The colour and shadow stay set on the font after this call.
            this.translate(colour, shadow);
            drawText(this, text, x, y, null, null, null);
        }
    }

    /**
     * Draws the text so that it ends at x, baseline y.
     */
    public void drawRightAligned(String text, int x, int y, int colour, int shadow) {
        if (text != null) {
            // The width leaves tags out, so tagged text still ends at x.
            this.drawText(text, x - stringWidth(this, text), y, colour, shadow);
        }
    }

    /**
     * Draws the text broken into lines that fit width inside the box at x, y (width by height),
     * lineHeight apart (the ascent when 0). xAlignment places each line left (0), centred (1) or
     * right (2) in the box, yAlignment the block of lines at the top (0), middle (1) or bottom (2).
     * An alpha of 0 draws nothing, one below 256 blends the glyphs. Returns the line count.
     */
    public int drawLines(String text, int x, int y, int width, int height, int colour, int shadow, int alpha, int xAlignment, int yAlignment, int lineHeight) {
        if (text == null || alpha <= 0) {
            return 0;
        }
        if (lineHeight == 0) {
            lineHeight = this.ascent;
        }
        // The first pass only counts, so the array can be sized before the second pass fills it.
        String[] lines = new String[splitLines(this, text, new int[] {width}, null)];
        splitLines(this, text, new int[] {width}, lines);
        int top;
        if (yAlignment == 1) {
            // Example: height 40, two lines of 12 and ascent 10 put the first baseline at y + 18.
            top = y + (height - lineHeight * lines.length) / 2 + this.ascent;
        } else if (yAlignment == 2) {
            top = y + height - lineHeight * (lines.length - 1) - this.maxDescent;
        } else {
            top = y + this.ascent;
        }
        // Every glyph drawn until the reset blends at this alpha. The reset keeps later text
        // opaque.
        this.textAlpha = alpha;
        for (int i = 0; i < lines.length; i++) {
            int lineWidth = stringWidth(this, lines[i]);
            int left = xAlignment == 1 ? x + (width - lineWidth) / 2 : (xAlignment == 2 ? x + width - lineWidth : x);
            this.drawText(lines[i], left, top + i * lineHeight, colour, shadow);
        }
        this.textAlpha = 256;
        return lines.length;
    }

    /**
     * Draws the characters of a laid-out line, each at its place in the layout from x, baseline y,
     * in the colour given, with a shadow one pixel down and right unless shadow is -1. The last
     * argument is not used.
     */
    public void drawText(TextLine line, int x, int y, int colour, int shadow, int unused) {
        for (int i = 2032191563 * line.startIndex; i < 1219177175 * line.endIndex; i++) {
            RuntimeConfig c = line.runs.getChar(i, (byte) 1);
            int cx = x + c.offsetX * 124027795;
            int cy = y + c.offsetY * -796858237;
            if (shadow != -1) {
                // The shadow goes first so the glyph is drawn over it.
                this.drawChar(charCode(c.symbol), cx + 1, cy + 1, shadow);
            }
            this.drawChar(charCode(c.symbol), cx, cy, colour);
        }
    }

    /**
     * Draws text from x, baseline y, with tags. When colours is not null, character i is drawn in
     * colours[i] (tags count as no character); offsetsY, when not null, moves character i down by
     * offsetsY[i]. The suffix is not drawn.
     */
    public static void drawText(FontMetrics font, String text, int x, int y, int[] colours, String suffix, int[] offsetsY) {
        drawText(font, text, x, y, colours, suffix, offsetsY, true);
    }

    /**
     * As above, or, when draw is false, only measures the text (stringWidth); returns its width.
     */
    static int drawText(FontMetrics font, String text, int x, int y, int[] colours, String suffix, int[] offsetsY, boolean draw) {
        int left = x;
        int colour = font.textColour;
        int shadow = font.shadowColour;
        int index = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '<') {
                int end = text.indexOf('>', i + 1);
                // A '<' without a closing '>' is drawn as a plain character.
                if (end != -1) {
                    String tag = text.substring(i + 1, end);
                    i = end;
                    if (tag.equals("lt")) {
                        c = '<';
                    } else if (tag.equals("gt")) {
                        c = '>';
                    } else {
                        if (tag.startsWith("col=")) {
                            // A colour that fails to parse falls back to the font's own colour.
                            colour = parseColour(tag.substring(4), font.textColour);
                        } else if (tag.equals("/col")) {
                            colour = font.textColour;
                        } else if (tag.startsWith("shad=")) {
                            shadow = parseColour(tag.substring(5), font.shadowColour);
                        } else if (tag.equals("shad")) {
                            // A bare shad tag means a shadow of colour 0.
                            shadow = 0;
                        } else if (tag.equals("/shad")) {
                            shadow = font.shadowColour;
                        }
                        // Tags other than lt and gt draw nothing and do not move the character
                        // index used for colours and offsetsY.
                        continue;
                    }
                }
            }
            int code = charCode(c);
            int dy = offsetsY != null && index < offsetsY.length ? offsetsY[index] : 0;
            if (draw) {
                if (shadow != -1) {
                    font.drawChar(code, x + 1, y + 1 + dy, shadow);
                }
                // Past the end of colours the current tag colour is used.
                font.drawChar(code, x, y + dy, colours != null && index < colours.length ? colours[index] : colour);
            }
            // The advance applies when only measuring too, so measured and drawn widths agree.
            x += font.charWidths[code];
            index++;
        }
        return x - left;
    }

    /**
     * Text a player typed, made safe to draw: every '<' becomes {@code <lt>} and every '>' becomes
     * {@code <gt>}, so it can carry no tags.
     */
    public static String format(String text) {
        // The output grows by three characters for each bracket replaced.
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            if (c == '<') {
                out.append("<lt>");
            } else if (c == '>') {
                out.append("<gt>");
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * The Windows-1252 code of a character, '?' for one the font cannot show.
     */
    static int charCode(char c) {
        // Code 0 is not in these ranges and comes back as '?'.
        if (c > 0 && c < 128 || c >= 160 && c <= 255) {
            return c;
        }
        // A character at index i of MapLocation.CP1252_HIGH maps to code 128 + i.
        for (int i = 0; i < MapLocation.CP1252_HIGH.length; i++) {
            if (MapLocation.CP1252_HIGH[i] == c && c != 0) {
                return 128 + i;
            }
        }
        return '?';
    }

    static int parseColour(String hex, int fallback) {
        try {
            // Example: "ff0000" gives 16711680. A value past int range throws and so gives the
            // fallback.
            return Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Blits the glyph of a character code with its top-left at its offsets from x, y - ascent.
     */
    void drawChar(int code, int x, int y, int colour) {
        // Any int becomes a table index. A missing glyph draws nothing, though the caller still
        // advances by its width.
        code &= 255;
        if (this.masks == null || code >= this.masks.length || this.masks[code] == null) {
            return;
        }
        int w = this.maskWidths[code];
        int h = this.maskHeights[code];
        if (w > 0 && h > 0) {
            if (this.textAlpha < 256) {
                // y is the baseline, so the cell top is y - ascent before the glyph's own offset.
                this.drawClippedAlpha(this.masks[code], x + this.maskOffsetsX[code], y - this.ascent + this.maskOffsetsY[code], w, h, colour, this.textAlpha);
            } else {
                this.drawClippedFlipped(this.masks[code], x + this.maskOffsetsX[code], y - this.ascent + this.maskOffsetsY[code], w, h, colour);
            }
        }
    }

    /**
     * Width of the text in pixels, tags left out.
     */
    public static int stringWidth(FontMetrics font, String text) {
        return text == null ? 0 : drawText(font, text, 0, 0, null, null, null, false);
    }

    /**
     * Advance of one character.
     */
    public int charWidth(char c) {
        return this.charWidths[charCode(c)];
    }

    /**
     * Draws text in the box x, y, width x height, broken into lines that fit the width (unless the
     * box is too low for two lines), each lineHeight apart (the ascent when 0). xAlign 0, 1, 2
     * puts lines left, centred, right; yAlign 0, 1, 2 puts the block at the top, middle, bottom
     * (3 is middle too). Returns the number of lines.
     */
    public int drawPlainText(String text, int x, int y, int width, int height, int colour, int shadow, int xAlign, int yAlign,
            int lineHeight) {
        return this.drawText(text, x, y, width, height, colour, shadow, 256, xAlign, yAlign, lineHeight);
    }

    /**
     * As drawPlainText, at the given alpha.
     */
    public int drawText(String text, int x, int y, int width, int height, int colour, int shadow, int alpha, int xAlign,
            int yAlign, int lineHeight) {
        if (text == null) {
            return 0;
        }
        this.translate(colour, shadow);
        if (lineHeight == 0) {
            lineHeight = this.ascent;
        }
        int[] widths = {width};
        // A box lower than both sums gives no wrapping, only breaks at br tags. Example:
        // lineHeight 12, maxAscent 10 and maxDescent 3 mean a height of 20 is below 25 and 24.
        if (height < this.maxAscent + this.maxDescent + lineHeight && height < lineHeight + lineHeight) {
            widths = null;
        }
        String[] lines = new String[splitLines(this, text, widths, null)];
        int count = splitLines(this, text, widths, lines);
        int top;
        if (yAlign == 0) {
            top = y + this.maxAscent;
        } else if (yAlign == 2) {
            top = y + height - this.maxDescent - lineHeight * (count - 1);
        } else {
            top = y + (height - this.maxAscent - this.maxDescent - lineHeight * (count - 1)) / 2 + this.maxAscent;
        }
        this.textAlpha = alpha;
        for (int i = 0; i < count; i++) {
            int lineX = x;
            if (xAlign == 1) {
                lineX = x + (width - stringWidth(this, lines[i])) / 2;
            } else if (xAlign == 2) {
                lineX = x + width - stringWidth(this, lines[i]);
            }
            drawText(this, lines[i], lineX, top + i * lineHeight, null, null, null);
        }
        this.textAlpha = 256;
        return count;
    }

    /**
     * Number of lines the text takes when broken at the given width.
     */
    public int countLines(String text, int width) {
        return splitLines(this, text, new int[] {width}, null);
    }

    /**
     * Breaks the text into lines at {@code <br>} and, when widths is not null, between words so
     * that line i fits widths[i] (the last width serves the lines after it). The lines go into
     * out when it is not null; the count is returned.
     */
    public static int splitLines(FontMetrics font, String text, int[] widths, String[] out) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        // The -1 limit keeps trailing empty parts, so "a<br>" is two lines and empty text is one.
        String[] paragraphs = text.split("<br>", -1);
        for (String paragraph : paragraphs) {
            StringBuilder line = new StringBuilder();
            // Runs of spaces give empty words, which are kept.
            for (String word : paragraph.split(" ", -1)) {
                // The width is picked by the count of lines so far across all paragraphs. A limit
                // of 0 or less never breaks.
                int limit = widths == null ? 0 : widths[Math.min(count, widths.length - 1)];
                String candidate = line.length() == 0 ? word : line + " " + word;
                // A word is never split. One wider than the limit still starts a line of its own.
                if (limit > 0 && line.length() > 0 && stringWidth(font, candidate) > limit) {
                    // When out is too short, the extra lines are counted but not stored.
                    if (out != null && count < out.length) {
                        out[count] = line.toString();
                    }
                    count++;
                    line.setLength(0);
                    line.append(word);
                } else {
                    line.setLength(0);
                    line.append(candidate);
                }
            }
            if (out != null && count < out.length) {
                out[count] = line.toString();
            }
            count++;
        }
        return count;
    }
}
