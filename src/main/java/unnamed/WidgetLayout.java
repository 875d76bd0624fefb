/*
 * Holds the geometry, selection anchors and drawing values of a text field and renders it through
 * a ClipRenderer. The setter methods store position, size, scroll padding, selection anchors,
 * caret flag and four further values, each multiplied by a fixed write constant; rendering
 * multiplies each field by its own read constant before use. A render call clips to the box, fills
 * a highlight behind each selected character, draws the text in three ranges (before, inside and
 * after the selection) and, when enabled, draws the caret at anchorEnd.
 */
package unnamed;

public class WidgetLayout {
    static final float SCROLL_RATIO = 0.9F;
    /**
     * originX and originY are the top-left corner of the clip box; like every int field here they
     * hold the value scaled by its write constant.
     */
    int originX;
    int originY;
    int spanWidth;
    int spanHeight;
    /**
     * paddingLeft and paddingTop are subtracted from the text origin, shifting the text inside the
     * clip box.
     */
    int paddingLeft;
    int paddingTop;
    /**
     * anchorEnd is where the caret is drawn; anchorStart is the other end of the selection, and
     * either one may be the larger.
     */
    int anchorEnd = 0;
    int anchorStart;
    /**
     * The four inset values are not geometry in the rendering code: insetLeft is passed for
     * unselected text and the caret, insetRight for selected text, insetTop as the second drawText
     * value and for the offset caret line, and insetBottom for the selection fill.
     */
    int insetLeft;
    int insetTop;
    int insetRight;
    int insetBottom;
    /**
     * Turns caret drawing on.
     */
    boolean enabled;

    // Throws NullPointerException when x is null.
    public static boolean equalsTarget(NodeList2 x, Object target) {
        if(x == null) {
            x.unlinkAllNodes();
        }
       // Returns the result of appending target to the list; a target that is not an ActorBase
       // throws ClassCastException.
       return x.addLastNode((ActorBase)target);
    }

    // Throws NullPointerException when x is null.
    public static ActorBase resolveTarget(NodeList2 x) {
        if(x == null) {
            x.sizeOf();
        }

        // Passes null to advanceCursor and returns whatever it yields.
        return x.advanceCursor(null);
    }

    /**
     * setLayoutValues, applyLayout, updateLayoutValues and setLayoutValuesOn store the same nine
     * values with the same multipliers; applyLayout ignores its byte argument.
     */
    public void setLayoutValues(int originX, int originY, int spanWidth, int spanHeight, int paddingLeft, int paddingTop, int anchorEnd, int anchorStart, boolean enabled) {
        this.originX = originX * -1748211401;
        this.originY = originY * 1388104847;
        this.spanWidth = spanWidth * 2027224099;
        this.spanHeight = spanHeight * 1012062697;
        this.paddingLeft = paddingLeft * 1128575017;
        this.paddingTop = paddingTop * 1103629739;
        this.anchorEnd = anchorEnd * -1643609261;
        this.anchorStart = anchorStart * 1646174855;
        this.enabled = enabled;
    }

    public void applyLayout(int originX, int originY, int spanWidth, int spanHeight, int paddingLeft, int paddingTop, int anchorEnd, int anchorStart, boolean enabled, byte b) {
        try {
            this.originX = originX * -1748211401;
            this.originY = originY * 1388104847;
            this.spanWidth = spanWidth * 2027224099;
            this.spanHeight = spanHeight * 1012062697;
            this.paddingLeft = paddingLeft * 1128575017;
            this.paddingTop = paddingTop * 1103629739;
            this.anchorEnd = anchorEnd * -1643609261;
            this.anchorStart = anchorStart * 1646174855;
            this.enabled = enabled;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xg.al(" + ')');
        }
    }

    /**
     * setInsets, setMargins and setPadding all store the same four values with the same
     * multipliers; setInsets ignores its last argument.
     */
    public void setInsets(int left, int top, int right, int bottom, int ignored) {
        try {
            this.insetLeft = left * -1345124215;
            this.insetTop = top * -926209857;
            this.insetRight = right * 1810593919;
            this.insetBottom = bottom * -1764972345;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xg.ab(" + ')');
        }
    }

    public void setMargins(int left, int top, int right, int bottom) {
        this.insetLeft = left * -1345124215;
        this.insetTop = top * -926209857;
        this.insetRight = right * 1810593919;
        this.insetBottom = bottom * -1764972345;
    }

    // Throws NullPointerException when target is null.
    public static void setLayoutValuesOn(WidgetLayout target, int originX, int originY, int spanWidth, int spanHeight, int paddingLeft, int paddingTop, int anchorEnd, int anchorStart, boolean enabled) {
        if(target == null) {
            target.setMargins(originX, originX, originX, originX);
        }

        target.originX = originX * -1748211401;
        target.originY = originY * 1388104847;
        target.spanWidth = spanWidth * 2027224099;
        target.spanHeight = spanHeight * 1012062697;
        target.paddingLeft = paddingLeft * 1128575017;
        target.paddingTop = paddingTop * 1103629739;
        target.anchorEnd = anchorEnd * -1643609261;
        target.anchorStart = anchorStart * 1646174855;
        target.enabled = enabled;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        this.insetLeft = left * -1345124215;
        this.insetTop = top * -926209857;
        this.insetRight = right * 1810593919;
        this.insetBottom = bottom * -1764972345;
    }

    /**
     * Draws like renderLayoutAt, but a guard equal to -798597175 changes the flow. It throws
     * IllegalStateException when clip is null or any text range is non-empty, and returns early
     * when the anchors are reversed or the caret is enabled. Any other guard value draws normally,
     * and a null clip then draws nothing.
     */
    public void renderLayout(TextLayout textLayout, ClipRenderer clip, int guard) {
        try {
            if(clip == null) {
                if(guard == -798597175) {
                    throw new IllegalStateException();
                }
            } else {
                // The font ascent moves the baseline below the box top and also caps the caret
                // height.
                int viewWidth = clip.ascent;
                // Caret height is the smaller of the box height and 90% of the ascent; for
                // example, ascent 20 and box height 30 give min(30, 18) = 18.
                int spanClamp = Math.min(this.spanHeight * 1759219289, (int)(SCROLL_RATIO * (float)viewWidth));
                int xAlignOffset = TextLayout.getAlignedOffset(textLayout, this.spanWidth * 902927243, -2138081224);
                int yAlignOffset = textLayout.alignOffset(this.spanHeight * 1759219289, 503405342);
                // Pen start is the alignment offset plus the box left edge minus horizontal
                // padding; for example, offset 4, left 100 and padding 10 give 94.
                int x = xAlignOffset + this.originX * 1159830663 - this.paddingLeft * -715264999;
                // Baseline is the ascent plus the box top, minus vertical padding, plus the
                // vertical alignment offset.
                int y = viewWidth + (this.originY * 1900728943 - this.paddingTop * -1465219837 + yAlignOffset);
                int rectLeft = this.originX * 1159830663;
                int rectTop = this.originY * 1900728943;
                int rectRight = this.originX * 1159830663 + this.spanWidth * 902927243;
                int rectBottom = this.originY * 1900728943 + this.spanHeight * 1759219289;
                // Every draw call below is clipped to the box rectangle.
                RenderUtil.setClip(rectLeft, rectTop, rectRight, rectBottom);
                int selectStart = this.anchorStart * 532710199;
                int selectEnd = this.anchorEnd * 937212123;
                // Orders the anchors so the ranges below run forward; anchorStart 7 with anchorEnd
                // 3 selects [3, 7).
                if(selectStart > selectEnd) {
                    if(guard == -798597175) {
                        return;
                    }

                    int swap = selectStart;
                    selectStart = selectEnd;
                    selectEnd = swap;
                }

                // Splits the text into [0, start), [start, end) and [end, length) so each part can
                // be drawn with its own value.
                TextLine beforeLine = textLayout.makeRangeChecked(0, selectStart, (byte)42);
                TextLine selectedLine = textLayout.makeRangeChecked(selectStart, selectEnd, (byte)41);
                TextLine afterLine = textLayout.makeRangeChecked(selectEnd, TextLayout.getLineSize(textLayout, -2027070292), (byte)43);
                // Built from the unswapped anchorEnd, so the caret sits at anchorEnd whichever
                // direction the selection runs.
                TextLine caretLine = textLayout.makeRangeChecked(0, this.anchorEnd * 937212123, (byte)41);
                if(!selectedLine.isEmpty(-251418078)) {
                    if(guard == -798597175) {
                        throw new IllegalStateException();
                    }

                    // The highlight covers the full line height, from maximum ascent to maximum
                    // descent.
                    int lineHeight = clip.maxAscent + clip.maxDescent;

                    // Fills one rectangle per selected character before any text is drawn, so the
                    // text lands on top of the highlight.
                    for(int i = 0; i < selectedLine.length(2110607692); ++i) {
                        RuntimeConfig runConfig = TextLine.findRunAt(selectedLine, i, -16711936);
                        int selX = runConfig.offsetX * 124027795 + x;
                        int runWidth = clip.charWidth(runConfig.symbol);
                        // Run offsets are relative to the pen; subtracting the ascent moves from
                        // the baseline up to the line top.
                        int selY = -796858237 * runConfig.offsetY + y - viewWidth;
                        RenderUtil.fillRect(selX, selY, runWidth, lineHeight, -1139435273 * this.insetBottom);
                    }
                }

                if(!beforeLine.isEmpty(1125587313)) {
                    if(guard == -798597175) {
                        throw new IllegalStateException();
                    }

                    // All three ranges are drawn from the same pen origin x, y.
                    clip.drawText(beforeLine, x, y, this.insetLeft * -287773255, 457983807 * this.insetTop, -1);
                }

                if(!selectedLine.isEmpty(-1768331060)) {
                    if(guard == -798597175) {
                        throw new IllegalStateException();
                    }

                    // Only the selected range uses insetRight in place of insetLeft.
                    clip.drawText(selectedLine, x, y, 373049215 * this.insetRight, 457983807 * this.insetTop, -1);
                }

                if(!afterLine.isEmpty(1190753238)) {
                    if(guard == -798597175) {
                        throw new IllegalStateException();
                    }

                    clip.drawText(afterLine, x, y, this.insetLeft * -287773255, this.insetTop * 457983807, -1);
                }

                if(this.enabled) {
                    if(guard == -798597175) {
                        return;
                    }

                    // The last point of the text up to anchorEnd gives the caret's offset from the
                    // pen.
                    IntPair caretPos = caretLine.getLastPointAt((byte) 13);
                    int caretX = x + ((Integer)caretPos.first).intValue();
                    int caretY = y + ((Integer)caretPos.second).intValue();
                    // The caret runs from the baseline upward by the capped height computed above.
                    int caretTop = caretY - spanClamp;
                    RenderUtil.drawLine(caretX, caretY, caretX, caretTop, -287773255 * this.insetLeft);
                    // A second line, one unit right and down, is drawn unless insetTop reads back
                    // as -1.
                    if(-1 != 457983807 * this.insetTop) {
                        if(guard == -798597175) {
                            throw new IllegalStateException();
                        }

                        RenderUtil.drawLine(caretX + 1, caretY + 1, caretX + 1, caretTop + 1, this.insetTop * 457983807);
                    }
                }

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xg.ac(" + ')');
        }
    }

    public void updateLayoutValues(int originX, int originY, int spanWidth, int spanHeight, int paddingLeft, int paddingTop, int anchorEnd, int anchorStart, boolean enabled) {
        this.originX = originX * -1748211401;
        this.originY = originY * 1388104847;
        this.spanWidth = spanWidth * 2027224099;
        this.spanHeight = spanHeight * 1012062697;
        this.paddingLeft = paddingLeft * 1128575017;
        this.paddingTop = paddingTop * 1103629739;
        this.anchorEnd = anchorEnd * -1643609261;
        this.anchorStart = anchorStart * 1646174855;
        this.enabled = enabled;
    }

    /**
     * Same drawing as renderLayout without the guard argument; a null clip draws nothing.
     */
    public void renderLayoutAt(TextLayout textLayout, ClipRenderer clip) {
        if(clip != null) {
            int viewWidth = clip.ascent;
            int spanClamp = Math.min(this.spanHeight * 1759219289, (int)(SCROLL_RATIO * (float)viewWidth));
            int xAlignOffset = TextLayout.getAlignedOffset(textLayout, this.spanWidth * 902927243, -2146702668);
            int yAlignOffset = textLayout.alignOffset(this.spanHeight * 1759219289, -601022114);
            int x = xAlignOffset + this.originX * 1159830663 - this.paddingLeft * -715264999;
            int y = viewWidth + (this.originY * 1900728943 - this.paddingTop * -1465219837 + yAlignOffset);
            int rectLeft = this.originX * 1159830663;
            int rectTop = this.originY * 1900728943;
            int rectRight = this.originX * 1159830663 + this.spanWidth * 902927243;
            int rectBottom = this.originY * 1900728943 + this.spanHeight * 1759219289;
            RenderUtil.setClip(rectLeft, rectTop, rectRight, rectBottom);
            int selectStart = this.anchorStart * 532710199;
            int selectEnd = this.anchorEnd * 937212123;
            if(selectStart > selectEnd) {
                int swap = selectStart;
                selectStart = selectEnd;
                selectEnd = swap;
            }

            TextLine beforeLine = textLayout.makeRangeChecked(0, selectStart, (byte)39);
            // Same three-way split as in renderLayout; the swap above keeps start at or below end.
            TextLine selectedLine = textLayout.makeRangeChecked(selectStart, selectEnd, (byte)93);
            TextLine afterLine = textLayout.makeRangeChecked(selectEnd, TextLayout.getLineSize(textLayout, 394334771), (byte)127);
            // Uses the unswapped anchorEnd, as in renderLayout, to place the caret.
            TextLine caretLine = textLayout.makeRangeChecked(0, this.anchorEnd * 937212123, (byte)70);
            if(!selectedLine.isEmpty(-1257282455)) {
                int lineHeight = clip.maxAscent + clip.maxDescent;

                for(int i = 0; i < selectedLine.length(2083541938); ++i) {
                    RuntimeConfig runConfig = TextLine.findRunAt(selectedLine, i, -16711936);
                    int selX = runConfig.offsetX * 124027795 + x;
                    int runWidth = clip.charWidth(runConfig.symbol);
                    int selY = -796858237 * runConfig.offsetY + y - viewWidth;
                    RenderUtil.fillRect(selX, selY, runWidth, lineHeight, -1139435273 * this.insetBottom);
                }
            }

            if(!beforeLine.isEmpty(1463331325)) {
                clip.drawText(beforeLine, x, y, this.insetLeft * -287773255, 457983807 * this.insetTop, -1);
            }

            if(!selectedLine.isEmpty(1156215732)) {
                clip.drawText(selectedLine, x, y, 373049215 * this.insetRight, 457983807 * this.insetTop, -1);
            }

            if(!afterLine.isEmpty(1417291688)) {
                clip.drawText(afterLine, x, y, this.insetLeft * -287773255, this.insetTop * 457983807, -1);
            }

            if(this.enabled) {
                IntPair caretPos = caretLine.getLastPointAt((byte) 13);
                int caretX = x + ((Integer)caretPos.first).intValue();
                int caretY = y + ((Integer)caretPos.second).intValue();
                int caretTop = caretY - spanClamp;
                RenderUtil.drawLine(caretX, caretY, caretX, caretTop, -287773255 * this.insetLeft);
                if(-1 != 457983807 * this.insetTop) {
                    RenderUtil.drawLine(caretX + 1, caretY + 1, caretX + 1, caretTop + 1, this.insetTop * 457983807);
                }
            }

        }
    }

    public WidgetLayout() {
        // anchorEnd is also zero from its initializer and enabled defaults to false, so a new
        // layout starts with an empty selection at index 0 and no caret.
        this.anchorStart = 0;
    }
}
