/*
 * Lays out a sequence of characters into rows for a font, wrapping at a width limit and anchoring
 * rows horizontally and vertically, then answers point hit tests, vertical caret moves and size
 * queries from the stored positions. Edits splice entries into the list and call relayoutRange, or
 * one of its reflowRange copies, with the touched span; getLineBounds widens that span to whole
 * rows before positions are recomputed. Setters for the font, widths, anchoring modes, limits and
 * the word-break switch call refresh instead, which lays out the whole text. Every insert and
 * delete here relays its span before returning, so new entries get positions only when a font is
 * set. Inserts may then undo part of themselves, deleting from the end until the row count fits
 * lineLimit, and many methods exist as instance, static and exception-wrapped copies of one
 * another.
 */
package unnamed;

import java.util.ArrayList;

/**
 * TextLayout keeps its text as an ArrayList of RuntimeConfig entries, one per character in text
 * order. symbol holds the character, and offsetX and offsetY hold its laid-out position. The
 * integer fields are stored in multiplied form. Read and write each field only through the same
 * factors the other accessors of that field use, because a different factor gives back a different
 * value. After a layout pass with a positive line step, offsetY never decreases along the list.
 * Line lookups, caret moves and hit tests all depend on that order. Most methods rethrow any
 * RuntimeException as ErrorWrapper.wrap with a short tag naming the method.
 */
public class TextLayout {
   final static int DEFAULT_PADDING = 9;
   final static int MODE_SINGLE = 1;
   public final static int MODE_NONE = 0;
   /**
    * Slot of font.charWidths whose width every character except a newline takes while indentWidth
    * is nonzero; getCharWidth and its copies read it.
    */
   final static int WRAP_CHAR_CODE = 42;
	/**
	 * Supplies lineHeight, ascent and the per-character charWidths table; while it is null,
	 * relayout does nothing and the hit tests and caret moves return 0.
	 */
	FontMetrics font;
	boolean autoUpdate;
	/**
	 * Wrap threshold: while isMultiLine holds, the relayout methods close a row once adding the
	 * next character's width would take it past this value, and the hit tests treat any x beyond
	 * it as after the text. applyMaxWidth replaces values below two line heights with
	 * Integer.MAX_VALUE.
	 */
	int maxWidth = -2079898027;
	/**
	 * Vertical anchoring mode read by alignOffset: mode 0 leaves a whole-text layout starting at y
	 * 0, mode 1 shifts every row up by half the block height and mode 2 by the full height; the
	 * shift is only applied after a whole-text relayout.
	 */
	int alignment;
	/**
	 * Horizontal anchoring mode read by getAlignedOffset: each row's first x is minus 0, half or
	 * all of that row's width for modes 0, 1 and 2, so rows start at x 0, straddle x 0 or end at x
	 * 0.
	 */
	int indentMode;
	/**
	 * charWidths slot used for any character whose own width is 0; a tab takes three times this
	 * width.
	 */
	final static int SPACE_CHAR_CODE = 32;
	/**
	 * Vertical step between rows, read through getWidthStatic: the relayout methods add it to the
	 * row y for each closed row, the hit tests treat offsetY plus it as a row's bottom, and
	 * setFont fills it with font.lineHeight while it is 0.
	 */
	int width;
	/**
	 * While nonzero, getCharWidth gives every character except a newline the width at
	 * WRAP_CHAR_CODE, so row breaks depend only on the character count and the newlines.
	 */
	int indentWidth;
	final static int MODE_LEFT = 0;
	/**
	 * Mutated directly by the insert and delete methods; an entry gets offsetX and offsetY only
	 * when a relayout range covers it.
	 */
	ArrayList chars;
	/**
	 * When it reads as 1 and wrapping is active, the relayout methods break an overflowing row at
	 * its last space or newline instead of at the overflowing character, and deletions start their
	 * reflow from the previous space or tab.
	 */
	int caretLine;
	/**
	 * Read above 1 it turns on wrapping through isMultiLine; read as any nonzero value it also
	 * caps how many rows an insert may leave, counted by getLineCount.
	 */
	int lineLimit = 350788573;
	static byte[][] pageBuffer;
	
	/**
	 * Stores line and reruns the whole layout only when it differs from the current value, because
	 * the word-break choice in the relayout methods depends on it.
	 */
	public static void setCaretLineOf(TextLayout layout, int line) {
		if(-987390703 * layout.caretLine != line) {
			layout.caretLine = 2072048625 * line;
			layout.refresh(-975294749);
		}
	}
	
	/**
	 * Returns the index of the first character on index's row by walking left until the previous
	 * entry has a smaller y; with flag true it crosses one row boundary first and returns the
	 * start of the row above. Example with row ys 0, 0, 10, 10, 20: index 3 gives 2, and with flag
	 * true gives 0. An index at or past the end, or a walk that reaches the front, gives 0.
	 */
	int findLineStart(int index, boolean flag, int token) {
        try {
            int lineY;
            if(index < chars.size()) {
                if(token >= 824960651) {
                    throw new IllegalStateException();
                }

                lineY = (-796858237) * ((RuntimeConfig)chars.get(index)).offsetY;
                for(int j = index; j > 0; j--) {
                    if(token >= 824960651) {
                        throw new IllegalStateException();
                    }

                    // Only a strictly smaller y counts as an earlier row, so entries with equal y
                    // stay on the same row.
                    if((-796858237) * ((RuntimeConfig)chars.get(j - 1)).offsetY < lineY) {
                        if(token >= 824960651) {
                            throw new IllegalStateException();
                        }

                        if(!flag) {
                            if(token >= 824960651) {
                                throw new IllegalStateException();
                            }

                            return j;
                        }

                        // One boundary is skipped: the walk goes on with the previous row's y as
                        // its reference, so the next smaller y marks the start of that row.
                        flag = false;
                        lineY = (-796858237) * ((RuntimeConfig)chars.get(j - 1)).offsetY;
                    }
                }
            }

            return 0;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bd(" + ')');
        }
    }
	
	/**
	 * Plain list access; an index outside 0 to size minus 1 makes ArrayList throw, and that
	 * exception is rethrown through ErrorWrapper.
	 */
	public RuntimeConfig getChar(int index, byte b) {
        try {
            return (RuntimeConfig)chars.get(index);

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.al(" + ')');
        }
    }
	
	/**
	 * Static form of findLineStart without the exception wrapper: the first index of index's row,
	 * or with flag true the first index of the row above; 0 when index is at or past the end or
	 * the walk reaches the front.
	 */
	public static int findSegmentStart(TextLayout layout, int index, boolean flag) {
        if(index < layout.chars.size()) {
            int lineY = (-796858237) * ((RuntimeConfig)layout.chars.get(index)).offsetY;
            for(int i2 = index; i2 > 0; i2--) {
                if((-796858237) * ((RuntimeConfig)layout.chars.get(i2 - 1)).offsetY < lineY) {
                    if(!flag) {
                        return i2;
                    }

                    flag = false;
                    lineY = (-796858237) * ((RuntimeConfig)layout.chars.get(i2 - 1)).offsetY;
                }
            }
        }

        return 0;
    }
	
	/**
	 * Returns the final entry, or null when the list is empty, so callers must check the result
	 * before reading its fields.
	 */
	RuntimeConfig getLastCharacter(int token) {
        try {
            if(chars.isEmpty()) {
                if(token == -293702486) {
                    throw new IllegalStateException();
                }

                return null;
            }

            return (RuntimeConfig)chars.get(chars.size() - 1);

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ab(" + ')');
        }
    }
	
	/**
	 * Inserts one character at index through insertTextCore; count is passed as the size cap,
	 * where 0 means no cap.
	 */
	public InsertResult insertChar(char c, int index, int count) {
		return insertTextCore(Character.toString(c), index, count, 1285119609);
	}
	
	/**
	 * True while lineLimit reads above MODE_SINGLE; relayout only wraps at maxWidth, and hit tests
	 * only treat x past maxWidth as after the text, while this holds.
	 */
	boolean isMultiLine(int token) {
        try {
            boolean result;
            if(lineLimit * 887516043 > MODE_SINGLE) {
                if(token <= -1573842804) {
                    throw new IllegalStateException();
                }

                result = true;
            } else {
                result = false;
            }
            return result;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.av(" + ')');
        }
    }
	
	/**
	 * Whole-text relayout: getLineBounds passes the range 0 to size through unchanged, so every
	 * row is rebuilt from y 0 and vertical anchoring is applied.
	 */
	void relayout() {
		relayoutRange(0, chars.size(), -725508692);
	}
	
	/**
	 * indentWidth changes every character's measured width, so a new value triggers a whole
	 * relayout; an equal value does nothing.
	 */
	public void setIndentWidth(int value, int token) {
        try {
            if(indentWidth * 1604842645 != value) {
                if(token == 1363100565) {
                    throw new IllegalStateException();
                }

                indentWidth = (-628803907) * value;
                refresh(-1057626687);
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ah(" + ')');
        }

    }

	/**
	 * x becomes the horizontal anchoring mode and y the vertical one; a whole relayout runs if
	 * either differs, and the result is true whenever the call does not throw.
	 */
	public boolean setScrollPosition(int x, int y, int token) {
        try {
            if(x != indentMode * 2002977425 || (-1196303943) * alignment != y) {
                indentMode = x * -457113999;
                alignment = y * -1389077367;
                refresh(-1361150236);
            }

            return true;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.am(" + ')');
        }
    }
	
	/**
	 * When value differs and the token check does not return first, stores value as the row step
	 * and relays the whole text.
	 */
	public void setWidth(int value, int token) {
        try {
            if(867219261 * width != value) {
                if(token >= -67257174) {
                    return;
                }

                width = (-1445701611) * value;
                refresh(-660941836);
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.aj(" + ')');
        }

    }
	
	/**
	 * Removes the half-open range between the two bounds, ordering them first, and returns the
	 * lower bound as the caret index after the deletion.
	 */
	public int deleteRange(int start, int end) {
        if(end < start) {
            int swap = end;
            end = start;
            start = swap;
        }

        // subList(...).clear() shifts later entries down; their stale positions are recomputed by
        // the relayout below.
        chars.subList(start, end).clear();
        int i2 = start;
        // In word mode with wrapping, the reflow start moves back to the nearest preceding space
        // or tab, or to 0, because word breaks chosen before the edit may now fall elsewhere.
        if(isMultiLine(1814051940) && 1 == caretLine * -987390703) {
            while(i2 > 0) {
                i2--;
                char delimiter = ((RuntimeConfig)chars.get(i2)).symbol;
                if(delimiter == ' ' || 9 == delimiter) {
                    break;
                }
            }
        }

        // end still counts the removed entries; getLineBounds only uses it through
        // findLineStartStatic, which returns the size for any index at or past it.
        relayoutRange(i2, end, -1866697706);
        return start;
    }
	
	/**
	 * Same effect as setScrollPosition without the exception wrapper: x becomes the horizontal
	 * mode, y the vertical mode, and a change in either reruns the whole layout.
	 */
	public boolean updateOffset(int x, int y) {
		if(x != indentMode * 2002977425 || (-1196303943) * alignment != y) {
			indentMode = x * -457113999;
			alignment = y * -1389077367;
			refresh(-1870258333);
		}
		
		return true;
	}
	
	/**
	 * Bottom of the last row measured with lineHeight: the last entry's y plus font.lineHeight, or
	 * 0 when empty. Example: a last row at y 24 with lineHeight 12 gives 36.
	 */
	public int getEndY() {
		return isEmpty((byte)56) ? 0 : font.lineHeight + (-796858237) * ((RuntimeConfig)chars.get(chars.size() - 1)).offsetY;
	}
	
	/**
	 * Appends s at the current end of the text; the int parameter is handed to insertTextCore as
	 * the size cap, not as a position, so 0 means no cap.
	 */
	InsertResult insertString(String s, int index, byte b) {
        try {
            return insertTextCore(s, chars.size(), index, 1318365231);

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ai(" + ')');
        }
    }
	
	/**
	 * Returns the row step held in width; the relayout methods, the hit tests and the vertical
	 * anchoring all take row spacing from here.
	 */
	public static int getWidthStatic(TextLayout layout, int value) {
        if(layout == null) {
            return layout.getMaxWidth3(value);
        }

        try {
            return 867219261 * layout.width;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.aw(" + ')');
        }
    }
	
	public boolean isEmpty(byte b) {
        try {
            return chars.isEmpty();

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ac(" + ')');
        }
    }
	
	/**
	 * Core delete used by deleteCharAt, deleteCharAtIndex, deleteCharStatic and deleteCharAt2:
	 * orders the bounds, removes the half-open range, reflows and returns the lower bound.
	 * Example: start 5 and end 2 remove indices 2, 3 and 4 and return 2.
	 */
	public int deleteAndReflow(int start, int end, short guard) {
        try {
            if(end < start) {
                if(guard != 128) {
                    throw new IllegalStateException();
                }

                int swap = end;
                end = start;
                start = swap;
            }

            // subList checks its bounds, so a range outside 0 to size throws, and the exception is
            // rethrown through ErrorWrapper.
            chars.subList(start, end).clear();
            int i2 = start;
            if(isMultiLine(-1478234048)) {
                if(guard != 128) {
                    throw new IllegalStateException();
                }

                if(MODE_SINGLE == caretLine * -987390703) {
                    if(guard != 128) {
                        throw new IllegalStateException();
                    }

                    char delimiter;
                    // Walks back to the nearest space or character with code 9 before the deletion
                    // point; the do-while stops on either one, and the break stops it at index 0.
                    do {
                        if(i2 <= 0) {
                            break;
                        }

                        if(guard != 128) {
                            throw new IllegalStateException();
                        }

                        i2--;
                        delimiter = ((RuntimeConfig)chars.get(i2)).symbol;
                        if(delimiter == ' ') {
                            break;
                        }

                        if(guard != 128) {
                            throw new IllegalStateException();
                        }
                    } while(9 != delimiter);
                }
            }

            // The reflow covers the row holding i2 onward, as widened by getLineBounds, so rows
            // after the deletion point move up to fill the gap.
            relayoutRange(i2, end, -1652736666);
            return start;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ax(" + ')');
        }
    }

	/**
	 * Same point hit test as findIndexAtPoint with the exception wrapper: maps (x, y) to a
	 * character index, or to the size for points after the text or beyond maxWidth while wrapping
	 * is on.
	 */
	public int findLineIndex(int x, int y, int token) {
        try {
            if(null == font) {
                if(token >= -634564105) {
                    throw new IllegalStateException();
                }

                return 0;
            }

            if(isMultiLine(-422129423) && x > 687634691 * maxWidth) {
                if(token >= -634564105) {
                    throw new IllegalStateException();
                }

                return chars.size();
            }

            if(!chars.isEmpty()) {
                for(int i3 = 0; i3 < chars.size(); i3++) {
                    RuntimeConfig run = (RuntimeConfig)chars.get(i3);
                    // Entries are scanned in list order; the first one with y at most its offsetY
                    // plus the row step holds the candidate row, which relies on ys never
                    // decreasing along the list.
                    if(y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
                        if(token >= -634564105) {
                            throw new IllegalStateException();
                        }

                        // A y less than this row's offsetY lies in no row reached so far; the scan
                        // stops and only the end-of-text check below can still match.
                        if(y < (-796858237) * run.offsetY) {
                            if(token >= -634564105) {
                                throw new IllegalStateException();
                            }

                            break;
                        }

                        // An x left of this character's start returns the previous index, or 0 at
                        // the front, so the point counts as inside the character before it.
                        if(x < 124027795 * run.offsetX) {
                            int i4;
                            if(i3 > 0) {
                                if(token >= -634564105) {
                                    throw new IllegalStateException();
                                }

                                i4 = i3 - 1;
                            } else {
                                i4 = 0;
                            }

                            return i4;
                        }

                        if(1 + i3 != chars.size()) {
                            if(token >= -634564105) {
                                throw new IllegalStateException();
                            }

                            // Only the last character of a row gets the right-edge test;
                            // characters in the middle fall through so the next one can test its
                            // own left edge.
                            if((-796858237) * ((RuntimeConfig)chars.get(1 + i3)).offsetY != (-796858237) * run.offsetY) {
                                if(token >= -634564105) {
                                    throw new IllegalStateException();
                                }

                                // Within the last character's width the point belongs to that
                                // character; beyond it the point lies after the row's end.
                                if(x < getCharWidth((RuntimeConfig)chars.get(i3), false, -1668832603) + run.offsetX * 124027795) {
                                    if(token >= -634564105) {
                                        throw new IllegalStateException();
                                    }

                                    return i3;
                                }

                                if(y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
                                    if(token >= -634564105) {
                                        throw new IllegalStateException();
                                    }

                                    return 1 + i3;
                                }
                            }
                        }
                    }
                }

                // After the scan the last entry alone is tested against its own box; a point
                // inside it returns size minus 1, anything else returns the size.
                RuntimeConfig run = (RuntimeConfig)chars.get(chars.size() - 1);
                if(x >= 124027795 * run.offsetX) {
                    if(token >= -634564105) {
                        throw new IllegalStateException();
                    }

                    if(x <= run.offsetX * 124027795 + getLastWidth2((byte)-121)) {
                        if(token >= -634564105) {
                            throw new IllegalStateException();
                        }

                        if(y >= run.offsetY * (-796858237) && y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
                            if(token >= -634564105) {
                                throw new IllegalStateException();
                            }

                            return chars.size() - 1;
                        }
                    }
                }
            }

            return chars.size();

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.aq(" + ')');
        }
    }

	/**
	 * Same vertical caret move as moveCaretVertical with the exception wrapper: from caret index
	 * it moves lines rows down (positive) or up (otherwise), picking the caret whose right-edge x
	 * is nearest the starting one.
	 */
	public int findCaretIndex(int index, int lines, byte b) {
        try {
            if(font != null && !isEmpty((byte)106)) {
                if(b <= 4) {
                    throw new IllegalStateException();
                }
                if(index <= chars.size()) {
                    int dir;
                    if(lines > 0) {
                        if(b <= 4) {
                            throw new IllegalStateException();
                        }
                        dir = 1;
                    } else {
                        dir = -1;
                        lines = -lines;
                    }

                    int bestX = 0;
                    int lastY = 0;
                    if(index > 0) {
                        if(b <= 4) {
                            throw new IllegalStateException();
                        }

                        RuntimeConfig run = (RuntimeConfig)chars.get(index - 1);
                        bestX = run.offsetX * 124027795 + measureCharAt(index - 1, -47372700);
                        lastY = (-796858237) * run.offsetY;
                    } else if(dir == -1) {
                        if(b <= 4) {
                            throw new IllegalStateException();
                        }

                        if(0 == index) {
                            if(b <= 4) {
                                throw new IllegalStateException();
                            }

                            return 0;
                        }
                    }

                    // bestDelta starts at a sentinel that the checks after the loop compare
                    // against to tell whether any caret on the target row was ever scored.
                    int bestDist = 16777215;
                    int count = 0;
                    int best = index;
                    int bestDelta = 16777215;
                    int end;
                    if(dir == 1) {
                        if(b <= 4) {
                            throw new IllegalStateException();
                        }

                        end = chars.size() + 1;
                    } else {
                        end = 0;
                    }

                    int stop = end;
                    for(int k = dir + index; k != stop; k += dir) {
                        if(b <= 4) {
                            throw new IllegalStateException();
                        }

                        RuntimeConfig run = (RuntimeConfig)chars.get(k - 1);
                        if((-796858237) * run.offsetY != lastY) {
                            if(b <= 4) {
                                throw new IllegalStateException();
                            }

                            count++;
                            lastY = (-796858237) * run.offsetY;
                            if(count > lines) {
                                if(b <= 4) {
                                    throw new IllegalStateException();
                                }

                                return best;
                            }
                        }

                        if(lines == count) {
                            int abs = Math.abs(run.offsetX * 124027795 + measureCharAt(k - 1, 2020563389) - bestX);
                            if(abs >= bestDelta) {
                                return best;
                            }

                            if(b <= 4) {
                                throw new IllegalStateException();
                            }

                            best = k;
                            bestDelta = abs;
                        }
                    }

                    if(dir == 1) {
                        return chars.size();
                    }

                    if(0 != lastY) {
                        if(b <= 4) {
                            throw new IllegalStateException();
                        }

                        count++;
                    }

                    if(16777215 != bestDelta) {
                        if(b <= 4) {
                            throw new IllegalStateException();
                        }

                        if(lines == count) {
                            if(b <= 4) {
                                throw new IllegalStateException();
                            }

                            if(bestX < bestDelta) {
                                if(b <= 4) {
                                    throw new IllegalStateException();
                                }

                                return 0;
                            }
                        }

                        return best;
                    }

                    return 0;
                }

                if(b <= 4) {
                    throw new IllegalStateException();
                }
            }

            return 0;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ao(" + ')');
        }
    }
	
	/**
	 * Right edge of the widest row: for a single row, the last entry's x plus its width; otherwise
	 * the backward scan below. Empty text gives 0.
	 */
	public int getMaxLineWidth(int token) {
        try {
            if(!chars.isEmpty()) {
                if(token <= -1922357075) {
                    throw new IllegalStateException();
                }

                // The single-row shortcut relies on getLineCount, which divides the total height
                // by font.lineHeight.
                if(getLineCount((byte)MODE_SINGLE) == MODE_SINGLE) {
                    if(token <= -1922357075) {
                        throw new IllegalStateException();
                    }

                    int w;
                    if(chars.isEmpty()) {
                        if(token <= -1922357075) {
                            throw new IllegalStateException();
                        }
                        w = 0;
                    } else {
                        w = ((RuntimeConfig)chars.get(chars.size() - 1)).offsetX * 124027795 + getLastWidth2((byte)-84);
                    }
                    return w;
                }
            }

            int lastY = -1;
            int best = 0;
            // Walking backward, the first entry seen with a new y is the last character of that
            // row, so its x plus width is the row's right edge. Example: rows whose last
            // characters end at x 40 and 25 give 40.
            for(int k = chars.size() - 1; k >= 0; k--) {
                RuntimeConfig run = (RuntimeConfig)chars.get(k);
                if(lastY != (-796858237) * run.offsetY) {
                    best = Math.max(getCharWidth(run, false, 821387678) + run.offsetX * 124027795, best);
                    lastY = (-796858237) * run.offsetY;
                }
            }

            return best;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.az(" + ')');
        }
    }
	
	/**
	 * Builds the text by appending each entry's symbol in list order; empty text returns an empty
	 * string without a builder.
	 */
	public static String getTextStatic(TextLayout layout) {
        if(layout == null) {
            layout.getLineLimitCopy();
        }

        if(layout.isEmpty((byte)6)) {
            return "";
        }

        StringBuilder builder = new StringBuilder(getLineSize(layout, 111720655));
        for(int i = 0; i < getLineSize(layout, -1950808159); i++) {
            builder.append(layout.getChar(i, (byte)MODE_SINGLE).symbol);
        }

        return builder.toString();
    }
	
	/**
	 * A new font can change every width, so nonempty text is relaid; width is seeded from
	 * lineHeight only while it is 0, and a null font is stored without relayout.
	 */
	public void setFont(FontMetrics font) {
		if(font != this.font) {
			this.font = font;
			if(this.font != null) {
				if(0 == width * 867219261) 
					width = this.font.lineHeight * -1445701611;
				
				if(!isEmpty((byte)86)) 
					refresh(-1597290263);
			}
		}
	}
	
	/**
	 * Moves a caret index, which sits after entry index minus 1, by lines rows: positive goes down
	 * the list, zero or negative goes up by its absolute value. It keeps the caret whose
	 * right-edge x is closest to the starting caret's. No font, empty text or index past the size
	 * give 0.
	 */
	public int moveCaretVertical(int index, int lines) {
        if(font != null && !isEmpty((byte)23)) {
            if(index <= chars.size()) {
                int dir;
                if(lines > 0) {
                    dir = 1;
                } else {
                    dir = -1;
                    lines = -lines;
                }

                int bestX = 0;
                int lastY = 0;
                // The starting x is the right edge of the character before the caret and its y
                // marks the current row; caret 0 moving down starts from x 0 on y 0.
                if(index > 0) {
                    RuntimeConfig run = (RuntimeConfig)chars.get(index - 1);
                    bestX = run.offsetX * 124027795 + measureCharAt(index - 1, 2120721264);
                    lastY = (-796858237) * run.offsetY;
                } else if(dir == -1 && 0 == index) {
                    return 0;
                }

                int bestDist = 16777215;
                int count = 0;
                int best = index;
                int bestDelta = 16777215;
                // Moving down visits caret positions up to the size inclusive; moving up stops
                // before 0, which is scored after the loop.
                int end = dir == 1 ? chars.size() + 1 : 0;
                for(int k = dir + index; k != end; k += dir) {
                    RuntimeConfig run = (RuntimeConfig)chars.get(k - 1);
                    // Each change of y counts one row crossed; going beyond the target row means
                    // the best candidate is already known.
                    if((-796858237) * run.offsetY != lastY) {
                        count++;
                        lastY = (-796858237) * run.offsetY;
                        if(count > lines) {
                            return best;
                        }
                    }

                    if(lines == count) {
                        int abs = Math.abs(run.offsetX * 124027795 + measureCharAt(k - 1, -341239411) - bestX);
                        // Distances along one row fall and then rise, so the first candidate that
                        // does not improve ends the search.
                        if(abs >= bestDelta) {
                            return best;
                        }

                        best = k;
                        bestDelta = abs;
                    }
                }

                // Running past the last entry while moving down lands on the size, the caret after
                // the last character.
                if(dir == 1) {
                    return chars.size();
                }

                // Moving up past entry 0: if the last y visited, the first row's, is not 0,
                // reaching the front counts as one more row crossed.
                if(0 != lastY) {
                    count++;
                }

                // Caret 0 is scored as distance bestX, as if its x were 0; it is returned instead
                // of best only when the target row was the last one counted and that distance is
                // smaller than bestDelta.
                if(16777215 != bestDelta && (lines != count || bestX >= bestDelta)) {
                    return best;
                }

                return 0;
            }
        }

        return 0;
    }
	
	/**
	 * Row count derived from height: last y plus lineHeight, divided by lineHeight. With rows 12
	 * apart and lineHeight 12, three rows give (24 + 12) / 12 = 3; empty text gives 0, and a null
	 * font throws.
	 */
	public int getLineCount(byte b) {
        try {
            return getTotalHeight(1565227459) / font.lineHeight;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.af(" + ')');
        }
    }
	
	public int getCaretLine() {
		return -987390703 * caretLine;
	}
	
	public int getWidthLimit() {
		return 867219261 * width;
	}
	
	public int getLineLimit(int token) {
        try {
            return 887516043 * lineLimit;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bn(" + ')');
        }

    }
	
	/**
	 * A new limit changes both wrapping and the insert row cap, so the whole text is relaid; text
	 * already longer than a lowered cap is not trimmed here.
	 */
	public void setLineLimit(int value, byte b) {
        try {
            if(lineLimit * 887516043 != value) {
                lineLimit = value * 1796695075;
                refresh(-2081690105);
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bi(" + ')');
        }
    }
	
	/**
	 * Same mode setter as updateOffset; it returns true in every case.
	 */
	public boolean setOffsetXY(int x, int y) {
		if(x != indentMode * 2002977425 || (-1196303943) * alignment != y) {
			indentMode = x * -457113999;
			alignment = y * -1389077367;
			refresh(-1064135226);
		}
		
		return true;
	}
	
    /**
     * Same insertion as insertTextCore without the exception wrapper. Example: limit 5, four
     * entries, inserting "xyz" at 1 adds only 'x', relays 1 to 2 and returns caret 2 with flag
     * false; the flag is true only when the text was already full or rows were trimmed.
     */
    public InsertResult insertText(String s, int index, int limit) {
        if(0 == limit) {
            limit = Integer.MAX_VALUE;
        }

        int i2 = index;
        if(chars.size() >= limit) {
            // Nothing can be added, but relaying the empty span index to index still rebuilds the
            // rows that getLineBounds derives from index.
            relayoutRange(index, i2, -1432381436);
            return new InsertResult(i2, true);
        }

        chars.ensureCapacity(chars.size() + s.length());
        for(int i3 = 0; i3 < s.length() && chars.size() < limit; i3++) {
            RuntimeConfig run = new RuntimeConfig();
            run.symbol = s.charAt(i3);
            // Each new entry goes in at the running position i2, so the characters keep their
            // order from s.
            chars.add(i2, run);
            i2++;
        }

        relayoutRange(index, i2, -1501609184);
        // If the result has more rows than lineLimit, inserted characters are removed from the end
        // one at a time, each removal reflowing, until the count fits or every inserted character
        // is gone.
        if(0 != 887516043 * lineLimit && getLineCount((byte)MODE_SINGLE) > 887516043 * lineLimit) {
            while(i2 != index) {
                i2--;
                deleteCharStatic(this, i2, 998224132);
                if(getLineCount((byte)MODE_SINGLE) <= lineLimit * 887516043) {
                    break;
                }
            }

            return new InsertResult(i2, true);
        }

        return new InsertResult(i2, false);
    }

	
	/**
	 * Maps a point to the index of the character under it, or the size for points after the text.
	 * Example with row 0 holding a (x 0, width 5) then b (x 5, width 5), step 10 and more rows
	 * below: (3, 3) gives 0, (7, 3) gives 1, and (12, 3) gives 2.
	 */
	public int findIndexAtPoint(int x, int y) {
		if(null == font) {
			return 0;
		}
		
		// With wrapping on, any x beyond maxWidth counts as after the last character, whatever y
		// is.
		if(isMultiLine(1643948776) && x > 687634691 * maxWidth) {
			return chars.size();
		}
		
		if(!chars.isEmpty()) {
			for(int i2 = 0; i2 < chars.size(); i2++) {
				RuntimeConfig run = (RuntimeConfig)chars.get(i2);
				if(y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
					if(y < (-796858237) * run.offsetY) {
						break;
					}
					
					// An x left of this character's start returns the character before it, or 0 at
					// the very front.
					if(x < 124027795 * run.offsetX) {
						return i2 > 0 ? i2 - 1 : 0;
					} 
					
					// The right-edge test applies only to a character that ends its row and is not
					// the last entry; the last entry has its own test after the loop.
					if(1 + i2 != chars.size() && 
							(-796858237) * ((RuntimeConfig)chars.get(1 + i2)).offsetY != (-796858237) * run.offsetY) {
						
						if(x < getCharWidth((RuntimeConfig)chars.get(i2), false, -684843492) + run.offsetX * 124027795) {
							return i2;
						}
						
						if(y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
							return 1 + i2;
						}
					} 
				}
			}
			
			// Final check against the last entry's own box; a point outside it falls through to
			// the size.
			RuntimeConfig run = (RuntimeConfig)chars.get(chars.size() - 1);
			if(x >= 124027795 * run.offsetX && x <= run.offsetX * 124027795 + getLastWidth2((byte)-94)) {
				if(y >= run.offsetY * (-796858237) && y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
					return chars.size() - 1;
				}
			}
		}
		
		return chars.size();
	}
	
	/**
	 * Vertical anchoring offset for a block of the given height: 0, half or all of it for
	 * alignment modes 0, 1 and 2, any other mode 0. Example: 3 rows of step 10 in mode 1 give 15,
	 * so rows move to y -15, -5 and 5.
	 */
	public int alignOffset(int width, int align) {
        try {
            switch(alignment * -1196303943) {
                case 0: 
                    return 0; 
                case 1: 
                    return width / 2; 
                case 2: 
                    return width;
                default:
                    return 0;
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bq(" + ')');
        }
    }
	
	/**
	 * Whole-text relayout called by every setter whose value affects widths, wrapping or
	 * anchoring.
	 */
	void refresh(int token) {
        try {
            relayoutRange(0, chars.size(), -1086244506);

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bv(" + ')');
        }
    }
	
	/**
	 * Static twin of getLineBounds: widens an edit span to the index range a relayout must cover.
	 */
	public static IntPair getSelectionRange(TextLayout layout, int a, int b) {
        if(layout == null) {
            layout.computeRange3(a, a);
        }

        int min = Math.min(a, b);
        int max = Math.max(a, b);
        int size = layout.chars.size();
        if(min == 0 && max == size) {
            return new IntPair(0, size);
        }

        // bd is the first index of min's row, and ma the last index of max's row, or the size when
        // max is at or past the end or on the last row.
        int bd = layout.findLineStart(min, false, 545482627);
        int ma = findLineStartStatic(layout, max, false, -419844897);
        // Vertical mode 0 reflows from min's row (horizontal mode 0) or from the row above it
        // (other modes) to the end; mode 1 and unknown modes cover everything; mode 2 starts at 0
        // and ends at max's row or the row after it.
        switch(layout.alignment * -1196303943) {
            case 0:
                if(0 == layout.indentMode * 2002977425) {
                    return new IntPair(bd, size);
                }
                return new IntPair(layout.findLineStart(min, true, 207091941), size);
            case 1:
                return new IntPair(0, size);
            case 2: {
                if(layout.indentMode * 2002977425 == 2) {
                    return new IntPair(0, ma);
                }

                int ma1 = findLineStartStatic(layout, max, true, 550396355);
                return new IntPair(0, ma1);
            }
            default:
                return new IntPair(0, size);
        }
    }
	
	/**
	 * Deletes the single character at index and returns index as the caret position after it.
	 */
	public int deleteCharAt(int index) {
		return deleteAndReflow(index, index + MODE_SINGLE, (short)128);
	}
	
	/**
	 * Another copy of the findIndexAtPoint hit test; the result is a character index, or the size
	 * when no character contains the point.
	 */
	public int findRowIndex(int x, int y) {
		if(null == font) {
			return 0;
		}
		
		if(isMultiLine(2031513146) && x > 687634691 * maxWidth) {
			return chars.size();
		}
		
		if(!chars.isEmpty()) {
			for(int i2 = 0; i2 < chars.size(); i2++) {
				RuntimeConfig run = (RuntimeConfig)chars.get(i2);
				if(y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
					if(y < (-796858237) * run.offsetY) {
						break;
					}
					
					if(x < 124027795 * run.offsetX) {
						return i2 > 0 ? i2 - 1 : 0;
					} 
					
					if(1 + i2 != chars.size() && 
							(-796858237) * ((RuntimeConfig)chars.get(1 + i2)).offsetY != (-796858237) * run.offsetY) {
						
						if(x < getCharWidth((RuntimeConfig)chars.get(i2), false, 93436493) + run.offsetX * 124027795) {
							return i2;
						}
						
						if(y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
							return 1 + i2;
						}
					} 
				}
			}
			
			RuntimeConfig run = (RuntimeConfig)chars.get(chars.size() - 1);
			if(x >= 124027795 * run.offsetX && x <= run.offsetX * 124027795 + getLastWidth2((byte)-126) && 
					y >= run.offsetY * (-796858237) && y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {

                return chars.size() - 1;
            }
		}
		
		return chars.size();
	}

	/**
	 * Width of one entry: a newline measures 0; with flag false and indentWidth nonzero every
	 * other character takes the WRAP_CHAR_CODE width; otherwise the font width, and a zero font
	 * width becomes three space widths for a tab or one space width otherwise. Every call in this
	 * class passes flag false.
	 */
	int getCharWidth(RuntimeConfig run, boolean flag, int token) {
        try {
            if('\n' == run.symbol) {
                if(token == -1038859809) {
                    throw new IllegalStateException();
                }

                return 0;
            }

            if(!flag) {
                if(token == -1038859809) {
                    throw new IllegalStateException();
                }

                if(0 != indentWidth * 1604842645) {
                    return font.charWidths[WRAP_CHAR_CODE];
                }

                if(token == -1038859809) {
                    throw new IllegalStateException();
                }
            }

            // charWidths is indexed by the character code, so a code at or past the table's length
            // throws and is rethrown through ErrorWrapper. Example: with space width 4 and no
            // width for a tab, a tab measures 12.
            int w = font.charWidths[run.symbol];
            if(w == 0) {
                if(token == -1038859809) {
                    throw new IllegalStateException();
                }

                if(run.symbol == '\t') {
                    if(token == -1038859809) {
                        throw new IllegalStateException();
                    }

                    return 3 * font.charWidths[SPACE_CHAR_CODE];
                } else {
                    return font.charWidths[SPACE_CHAR_CODE];
                }
            } else {
                return w;
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bf(" + ')');
        }
    }

	/**
	 * Called by the relayout methods to widen the edited span into whole rows; a result of exactly
	 * 0 to size makes the caller rebuild from y 0 and apply vertical anchoring.
	 */
	IntPair getLineBounds(int a, int b, int token) {
        try {
            int min = Math.min(a, b);
            int max = Math.max(a, b);
            int size = chars.size();
            // A span covering the whole text needs no row lookup and is returned as is.
            if(min == 0) {
                if(token >= -802025897) {
                    throw new IllegalStateException();
                }

                if(max == size) {
                    if(token >= -802025897) {
                        throw new IllegalStateException();
                    }

                    return new IntPair(0, size);
                }
            }

            int bd = findLineStart(min, false, -1647382846);
            int ma = findLineStartStatic(this, max, false, -1546589017);
            // Example in vertical and horizontal mode 0, with rows starting at 0, 4 and 8 in a
            // 10-entry text: a span 5 to 6 yields 4 to 10, so the edited row and everything after
            // it are rebuilt.
            switch(alignment * -1196303943) {
                case 0: {
                    if(0 == indentMode * 2002977425) {
                        if(token >= -802025897) {
                            throw new IllegalStateException();
                        }

                        return new IntPair(bd, size);
                    }

                    // Other horizontal modes also rebuild the row above, found with flag true,
                    // since its start is where the reflow begins.
                    int bd1 = findLineStart(min, true, -2017274152);
                    return new IntPair(bd1, size);
                }
                case 1:
                    return new IntPair(0, size);
                case 2: {
                    if(indentMode * 2002977425 == 2) {
                        if(token >= -802025897) {
                            throw new IllegalStateException();
                        }

                        return new IntPair(0, ma);
                    }

                    int ma1 = findLineStartStatic(this, max, true, -157477014);
                    return new IntPair(0, ma1);
                }
                default:
                    return new IntPair(0, size);
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bc(" + ')');
        }
    }

	/**
	 * Inserts one character at index with count as insertTextCore's size cap.
	 */
	public InsertResult insertCharAt(char c, int index, int count) {
		return insertTextCore(Character.toString(c), index, count, 1479349813);
	}
	
	public RuntimeConfig getCharAt(int index) {
		return (RuntimeConfig)chars.get(index);
	}
	
	/**
	 * Static copy of getCharWidth without the exception wrapper; it applies the same rules for a
	 * newline, the indentWidth override and the tab and zero-width cases.
	 */
	public static int measureCharStatic(TextLayout layout, RuntimeConfig run, boolean flag) {
        if(layout == null) {
            layout.computeWidth();
        }

        if('\n' == run.symbol) {
            return 0;
        }

        if(!flag && 0 != layout.indentWidth * 1604842645) {
            return layout.font.charWidths[WRAP_CHAR_CODE];
        }

        int w = layout.font.charWidths[run.symbol];
        if(w == 0) {
            if(run.symbol == '\t') {
                return 3 * layout.font.charWidths[SPACE_CHAR_CODE];
            } else {
                return layout.font.charWidths[SPACE_CHAR_CODE];
            }
        } else {
            return w;
        }
    }
	
	/**
	 * Static form of insertText; the returned InsertResult carries the caret index after the kept
	 * characters and whether the text was already full or rows had to be trimmed.
	 */
	public static InsertResult insertTextInto(TextLayout layout, String s, int index, int limit) {
        if(layout == null) {
            layout.getWidthAtIndex(index);
        }

        if(0 == limit) {
            limit = Integer.MAX_VALUE;
        }

        int i2 = index;
        if(layout.chars.size() >= limit) {
            layout.relayoutRange(index, i2, -1472549393);
            return new InsertResult(i2, true);
        }

        layout.chars.ensureCapacity(layout.chars.size() + s.length());
        for(int i3 = 0; i3 < s.length() && layout.chars.size() < limit; i3++) {
            RuntimeConfig run = new RuntimeConfig();
            run.symbol = s.charAt(i3);
            layout.chars.add(i2, run);
            i2++;
        }

        layout.relayoutRange(index, i2, -1876433745);
        // The row check runs after the relayout because getLineCount reads the new last y.
        if(0 != 887516043 * layout.lineLimit && layout.getLineCount((byte)MODE_SINGLE) > 887516043 * layout.lineLimit) {
            while(i2 != index) {
                i2--;
                deleteCharStatic(layout, i2, 1136467885);
                if(layout.getLineCount((byte)MODE_SINGLE) <= layout.lineLimit * 887516043) {
                    break;
                }
            }

            return new InsertResult(i2, true);
        }

        return new InsertResult(i2, false);
    }

	public int getCaretLineValue(int token) {
        try {
            return -987390703 * caretLine;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bw(" + ')');
        }
    }
	
	/**
	 * Null for empty text, otherwise the final entry.
	 */
	RuntimeConfig peekLastCharacter() {
		if(chars.isEmpty()) {
			return null;
		}
		
		return (RuntimeConfig)chars.get(chars.size() - 1);
	}
	
	/**
	 * Same result as getText: the symbols in list order, or an empty string for empty text.
	 */
	public static String getTextContent(TextLayout layout, int token) {
        if(layout == null) {
            return layout.getText3(token);
        }

        try {
            if(layout.isEmpty((byte)90)) {
                if(token >= -1773611603) {
                    throw new IllegalStateException();
                }

                return "";
            }

            StringBuilder builder = new StringBuilder(getLineSize(layout, 859700541));
            for(int i1 = 0; i1 < getLineSize(layout, 835878762); i1++) {
                if(token >= -1773611603) {
                    throw new IllegalStateException();
                }

                builder.append(layout.getChar(i1, (byte)MODE_SINGLE).symbol);
            }

            return builder.toString();

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.as(" + ')');
        }

    }

	public int getMaxWidth() {
		return maxWidth * 687634691;
	}

	public static TextLine createRange(TextLayout layout, int a, int b) {
        if(layout == null) {
            layout.computeLineRange(a, a);
        }

        if(b == a) {
            return new TextLine(layout, 0, 0);
        }

        if(a <= layout.chars.size() && b <= layout.chars.size()) {
            if(b < a) {
                return new TextLine(layout, b, a);
            }

            return new TextLine(layout, a, b);
        } else {
            return new TextLine(layout, 0, 0);
        }
    }
	
	boolean hasMultipleLines() {
		return lineLimit * 887516043 > 1;
	}
	
	public int getCharCount() {
		return chars.size();
	}
	
	public int getLength() {
		return chars.size();
	}
	
	/**
	 * A new indentWidth changes every measured width, so the whole text is relaid.
	 */
	public void setIndent(int value) {
		if(indentWidth * 1604842645 != value) {
			indentWidth = (-628803907) * value;
			refresh(-1422681908);
		}
	}
	
	/**
	 * Whole-text relayout without refresh's exception wrapper.
	 */
	void reflowAll() {
		relayoutRange(0, chars.size(), -778567791);
	}
	
	/**
	 * The builder's capacity is the entry count, one char per entry, so it never has to grow.
	 */
	public String getText() {
		if(isEmpty((byte)118)) {
			return "";
		}
		
		StringBuilder builder = new StringBuilder(getLineSize(this, 1290068675));
		for(int i = 0; i < getLineSize(this, -1065050163); i++) {
			builder.append(getChar(i, (byte)MODE_SINGLE).symbol);
		}
		
		return builder.toString();
	}
	
	public void setIndentFlag(int value) {
        if(indentWidth * 1604842645 != value) {
            indentWidth = (-628803907) * value;
            refresh(-1941369228);
        }
    }
	
	public int getLineCap() {
		return 1458389786 * lineLimit;
	}
	
	public int getEndLineY() {
		return isEmpty((byte)52) ? 0 : font.lineHeight + (-796858237) * ((RuntimeConfig)chars.get(chars.size() - 1)).offsetY;
	}
	
	/**
	 * Width of the final entry, or 0 for empty text, measured with the same flag as the layout
	 * itself.
	 */
	int getLastCharWidth() {
		return isEmpty((byte)53) ? 0 : getCharWidth((RuntimeConfig)chars.get(chars.size() - 1), false, 681458169);
	}
	
	/**
	 * Same deletion as deleteRange: bounds ordered, range removed, reflow reaching back to the
	 * nearest space or tab in word mode, lower bound returned.
	 */
	public int deleteWordRange(int start, int end) {
        if(end < start) {
            int swap = end;
            end = start;
            start = swap;
        }

        chars.subList(start, end).clear();
        int i2 = start;
        if(isMultiLine(1988740997) && 1 == caretLine * -987390703) {
            while(i2 > 0) {
                i2--;
                char delimiter = ((RuntimeConfig)chars.get(i2)).symbol;
                if(delimiter == ' ' || 9 == delimiter) {
                    break;
                }
            }
        }

        relayoutRange(i2, end, -904635154);
        return start;
    }
	
	/**
	 * Changes width, the row step, not maxWidth; a new value reruns the whole layout.
	 */
	public void setWidthValue(int value) {
        if(867219261 * width != value) {
            width = (-1445701611) * value;
            refresh(-1858680201);
        }
    }
	
	/**
	 * Also sets the row step held in width and relays the whole text when it changes.
	 */
	public void setViewWidth(int value) {
        if(867219261 * width != value) {
            width = (-1445701611) * value;
            refresh(-1475817255);
        }

    }
	
	/**
	 * Horizontal anchoring offset chosen by indentMode: 0, half or all of the row width. Row
	 * building starts each row at minus this value; example: a 30-wide row in mode 1 starts at x
	 * -15 and ends at 15.
	 */
	public static int getAlignedOffset(TextLayout layout, int width, int align) {
        if(layout == null) {
            layout.alignIndex(width, width);
        }

        try {
            switch(2002977425 * layout.indentMode) {
                case 0: 
                    return 0; 
                case 1: 
                    return width / 2; 
                case 2: 
                    return width;
                default:
                    return 0;
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bm(" + ')');
        }
    }
	
	/**
	 * Static form of getMaxLineWidth: the right edge of the widest row, or 0 for empty text.
	 */
	public static int getContentWidth(TextLayout layout) {
        if(!layout.chars.isEmpty() && layout.getLineCount((byte)MODE_SINGLE) == MODE_SINGLE) {
            return layout.chars.isEmpty() ? 0 : ((RuntimeConfig)layout.chars.get(layout.chars.size() - 1)).offsetX * 124027795 + layout.getLastWidth2((byte)-53);
        }

        int lastY = -1;
        int best = 0;
        for(int k = layout.chars.size() - 1; k >= 0; k--) {
            RuntimeConfig run = (RuntimeConfig)layout.chars.get(k);
            if(lastY != (-796858237) * run.offsetY) {
                best = Math.max(layout.getCharWidth(run, false, -1733196440) + run.offsetX * 124027795, best);
                lastY = (-796858237) * run.offsetY;
            }
        }

        return best;
    }
	
	/**
	 * Writes width, the row step, with the same factor as setWidthValue, and relays the whole text
	 * on change.
	 */
	public void setMaxWidth(int value) {
        if(867219261 * width != value) {
            width = (-1445701611) * value;
            refresh(-1579794468);
        }
    }

	/**
	 * Sets caretLine, the word-break switch, and relays the whole text when the value changes.
	 */
	public void setCaretLineChecked(int line, int token) {
        try {
            if(-987390703 * caretLine != line) {
                if(token == -450906116) {
                    throw new IllegalStateException();
                }

                caretLine = 2072048625 * line;
                refresh(-2114674757);
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bo(" + ')');
        }
    }
	
	/**
	 * Orders a and b into a TextLine over this layout; equal bounds or a bound past the size give
	 * 0 to 0.
	 */
	public TextLine makeRange(int a, int b) {
        if(b == a) {
            return new TextLine(this, 0, 0);
        }

        if(a <= chars.size() && b <= chars.size()) {
            if(b < a) {
                return new TextLine(this, b, a);
            }

            return new TextLine(this, a, b);
        } else {
            return new TextLine(this, 0, 0);
        }
    }
	
	/**
	 * Wrapped form of setFont: stores the font, seeds width from lineHeight while it is 0, and
	 * relays nonempty text.
	 */
	public void applyFont(FontMetrics font, byte b) {
        try {
            if(font != this.font) {
                if(b == 17) {
                    throw new IllegalStateException();
                }

                this.font = font;
                if(this.font != null) {
                    if(b == 17) {
                        throw new IllegalStateException();
                    }

                    if(0 == width * 867219261) {
                        width = this.font.lineHeight * -1445701611;
                    }

                    if(!isEmpty((byte)72)) {
                        refresh(-2130202578);
                    }
                }
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ap(" + ')');
        }

    }
	
	/**
	 * Another copy of the insert logic; its loop stops once the size reaches limit, so a partly
	 * inserted string still returns flag false.
	 */
	public InsertResult insertStringAt(String s, int index, int limit) {
        if(0 == limit) {
            limit = Integer.MAX_VALUE;
        }

        int i2 = index;
        if(chars.size() >= limit) {
            relayoutRange(index, i2, -1662704745);
            return new InsertResult(i2, true);
        }

        chars.ensureCapacity(chars.size() + s.length());
        for(int i3 = 0; i3 < s.length() && chars.size() < limit; i3++) {
            RuntimeConfig run = new RuntimeConfig();
            run.symbol = s.charAt(i3);
            chars.add(i2, run);
            i2++;
        }

        relayoutRange(index, i2, -1138865646);
        if(0 != 887516043 * lineLimit && getLineCount((byte)MODE_SINGLE) > 887516043 * lineLimit) {
            while(i2 != index) {
                i2--;
                deleteCharStatic(this, i2, -1785085774);
                if(getLineCount((byte)MODE_SINGLE) <= lineLimit * 887516043) {
                    break;
                }
            }

            return new InsertResult(i2, true);
        }

        return new InsertResult(i2, false);
    }
	
	/**
	 * Sets the wrap threshold; any width below twice font.lineHeight is replaced by
	 * Integer.MAX_VALUE, so no row wraps. Example: lineHeight 12 and width 20, which is below 24,
	 * store MAX_VALUE. With no font the value is stored as given.
	 */
	public static void applyMaxWidth(TextLayout layout, int width, int token) {
        if(layout == null) {
            layout.reflowRange3(width, width);
            return;
        }

        try {
            if(null != layout.font && width < layout.font.lineHeight * 2) {
                if(token <= -959837223) {
                    throw new IllegalStateException();
                }

                width = Integer.MAX_VALUE;
            }

            // The comparison uses the value after that replacement, so repeated small widths do
            // not trigger another relayout.
            if(width != layout.maxWidth * 687634691) {
                if(token <= -959837223) {
                    throw new IllegalStateException();
                }

                layout.maxWidth = (-67585621) * width;
                layout.refresh(-1149732308);
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bj(" + ')');
        }
    }

	boolean isMultiLineMode() {
		return lineLimit * 887516043 > 1;
	}
	
	/**
	 * Empties the list without a relayout, since no entries remain to position.
	 */
	void clearChars() {
		chars.clear();
	}
	
	void clearBuffer() {
		chars.clear();
	}
	
	void resetBuffer() {
		chars.clear();
	}
	
	public int deleteCharAtIndex(int index) {
		return deleteAndReflow(index, index + MODE_SINGLE, (short)128);
	}
	
	/**
	 * Total height as lineHeight plus the last entry's y, or 0 when empty. Example: rows at 0, 14
	 * and 28 with lineHeight 12 give 40.
	 */
	public static int getContentHeight(TextLayout layout) {
        if(layout == null) {
            return layout.getContentWidth3();
        }

        return layout.isEmpty((byte)112) ? 0 : layout.font.lineHeight + (-796858237) * ((RuntimeConfig)layout.chars.get(layout.chars.size() - 1)).offsetY;
    }
	
	/**
	 * Unwrapped copy of getCharWidth with the same rules and the same charWidths bounds
	 * requirement.
	 */
	int measureCharWidth(RuntimeConfig run, boolean flag) {
		if('\n' == run.symbol) return 0;
		
		if(!flag && 0 != indentWidth * 1604842645) return font.charWidths[WRAP_CHAR_CODE];
			
		int w = font.charWidths[run.symbol];
		if(w == 0) return run.symbol == '\t' ? 3 * font.charWidths[SPACE_CHAR_CODE] 
				                                : font.charWidths[SPACE_CHAR_CODE];
		else return w;
		
	}
	
	/**
	 * Returns the entry count; the text builders size their StringBuilder and bound their loop
	 * with it.
	 */
	public static int getLineSize(TextLayout layout, int token) {
        if(layout == null) {
            return layout.getWidthAtIndex(token);
        }

        try {
            return layout.chars.size();

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.au(" + ')');
        }

    }
	
	/**
	 * Core layout: rebuilds the rows covered by getLineBounds(start, end), giving each character
	 * an x within its row and the row's y, and closing rows at newlines, at maxWidth while
	 * wrapping, and at the end of the text. A partial range continues from the y already stored at
	 * its first entry; only a whole-text pass restarts at y 0 and applies vertical anchoring.
	 */
	void relayoutRange(int start, int end, int guard) {
        try {
            if(!isEmpty((byte)99)) {
                if(font != null) {
                    IntPair range = getLineBounds(start, end, -931625270);
                    int i3;
                    if(((Integer)range.first).intValue() == 0 && ((Integer)range.second).intValue() == chars.size()) {
                        if(guard >= -469520098) {
                            throw new IllegalStateException();
                        }

                        i3 = 1;
                    } else {
                        i3 = 0;
                    }

                    // whole is 1 only when the widened range is exactly 0 to size.
                    int whole = i3;
                    int intValue = ((Integer)range.first).intValue();
                    // runWidth accumulates the width of the row being built, and intValue holds
                    // the index of that row's first character.
                    int runWidth = 0;
                    int startY;
                    if(whole != 0) {
                        if(guard >= -469520098) {
                            return;
                        }

                        startY = 0;
                    } else {
                        // A partial pass keeps the existing y of its first entry, so rows before
                        // the range stay where they are.
                        startY = (-796858237) * ((RuntimeConfig)chars.get(((Integer)range.first).intValue())).offsetY;
                    }

                    int lineY = startY;
                    int lineCount = 0;
                    // The loop runs one step past the last entry when the range ends at the size,
                    // so the final row is closed by the past case.
                    for(int intValue1 = ((Integer)range.first).intValue(); intValue1 <= ((Integer)range.second).intValue(); intValue1++) {
                        if(guard >= -469520098) {
                            throw new IllegalStateException();
                        }

                        int i9;
                        if(intValue1 >= chars.size()) {
                            if(guard >= -469520098) {
                                throw new IllegalStateException();
                            }
                            i9 = 1;
                        } else {
                            i9 = 0;
                        }
                        int past = i9;
                        ArrayList items = chars;
                        int itemIndex;
                        if(past == 0) {
                            if(guard >= -469520098) {
                                return;
                            }

                            itemIndex = intValue1;
                        } else {
                            // Past the end the last entry is fetched, but its width and its
                            // newline flag are forced to 0 below.
                            itemIndex = chars.size() - 1;
                        }
                        RuntimeConfig run = (RuntimeConfig)items.get(itemIndex);
                        int bf;
                        if(past == 0) {
                            if(guard >= -469520098) {
                                throw new IllegalStateException();
                            }

                            bf = getCharWidth(run, false, 671726456);
                        } else {
                            bf = 0;
                        }
                        int charW = bf;
                        int i13;
                        if(past == 0) {
                            if(guard >= -469520098) {
                                throw new IllegalStateException();
                            }
                            // A newline closes the row before it and then opens the next row
                            // itself with width 0.
                            if('\n' == run.symbol) {
                                i13 = 1;
                            } else {
                                i13 = 0;
                            }
                        } else {
                            i13 = 0;
                        }
                        int newline = i13;
                        int i15;
                        if(past == 0) {
                            if(guard >= -469520098) {
                                throw new IllegalStateException();
                            }
                            // Overflow test: the row overflows when adding this character would
                            // take runWidth past maxWidth; a total equal to maxWidth still fits.
                            if(isMultiLine(-1165200435) && runWidth + charW > 687634691 * maxWidth) {
                                if(guard >= -469520098) {
                                    throw new IllegalStateException();
                                }
                                i15 = 1;
                            } else {
                                i15 = 0;
                            }
                        } else {
                            i15 = 0;
                        }
                        int wrap = i15;

                        l1:
                        {
                            // An ordinary character that neither ends a row nor overflows skips
                            // the row close and only adds its width below.
                            if(newline == 0 && wrap == 0) {
                                if(past == 0) {
                                    break l1;
                                }
                                if(guard >= -469520098) {
                                    throw new IllegalStateException();
                                }
                            }

                            int i17 = intValue1;
                            int carry = 0;
                            if(wrap != 0) {
                                if(guard >= -469520098) {
                                    return;
                                }

                                int i19 = 0;
                                // In word mode the break moves back to the last space or newline
                                // after the row's first character; that character and the ones
                                // after it move to the next row, and their width moves from
                                // runWidth into carry. Without such a character the row breaks at
                                // the overflowing character.
                                if(MODE_SINGLE == caretLine * -987390703) {
                                    if(guard >= -469520098) {
                                        throw new IllegalStateException();
                                    }

                                    // Example with 5-wide characters, maxWidth 20 and text "ab
                                    // cde": at 'd' runWidth is 20, the walk finds the space at 2
                                    // with a sum of 10 for the space and 'c', row 0 gets "ab", and
                                    // the next row starts at the space with runWidth 10 before 'd'
                                    // is added.
                                    int i20 = i17;
                                    while(i20 > intValue) {
                                        if(guard >= -469520098) {
                                            throw new IllegalStateException();
                                        }
                                        RuntimeConfig rn2 = (RuntimeConfig)chars.get(i20);
                                        int i21 = i19;
                                        int bf1;
                                        // The overflowing character itself is left out of the sum;
                                        // it joins the new row after the close.
                                        if(i20 < i17) {
                                            if(guard >= -469520098) {
                                                throw new IllegalStateException();
                                            }
                                            bf1 = getCharWidth(rn2, false, 1741906385);
                                        } else {
                                            bf1 = 0;
                                        }
                                        i19 = i21 + bf1;
                                        // Only a space or newline stops the walk; any other
                                        // character steps one index left.
                                        if(' ' != rn2.symbol) {
                                            if(guard >= -469520098) {
                                                throw new IllegalStateException();
                                            }
                                            if(rn2.symbol != '\n') {
                                                i20--;
                                                continue;
                                            }
                                        }

                                        i17 = i20;
                                        runWidth -= i19;
                                        carry = i19;
                                        break;
                                    }
                                }
                            }

                            // Each character of the closed row gets an x counting up from minus
                            // the horizontal anchoring offset of the row's width, and the row's y.
                            int i19 = -getAlignedOffset(this, runWidth, -2147413870);
                            for(int i20 = intValue; i20 < i17; i20++) {
                                if(guard >= -469520098) {
                                    throw new IllegalStateException();
                                }

                                RuntimeConfig rn2 = (RuntimeConfig)chars.get(i20);
                                int bf1 = getCharWidth(rn2, false, 115555684);
                                rn2.offsetX = i19 * -838069605;
                                rn2.offsetY = (-1310939605) * lineY;
                                i19 += bf1;
                            }

                            // The next row starts at the break, inherits the carried width and
                            // sits one row step further down.
                            intValue = i17;
                            runWidth = carry;
                            lineY += getWidthStatic(this, -252841185);
                            lineCount++;
                        }

                        int i17 = runWidth;
                        int i18;
                        if(past == 0) {
                            if(guard >= -469520098) {
                                throw new IllegalStateException();
                            }

                            i18 = charW;
                        } else {
                            i18 = 0;
                        }

                        // The current character joins the open row after any close, so an
                        // overflowing character begins the new row.
                        runWidth = i17 + i18;
                    }
                    // Vertical anchoring only after a whole-text pass: every y moves up by
                    // alignOffset of lineCount rows times the row step.
                    if(-1196303943 * alignment != 0) {
                        if(guard >= -469520098) {
                            throw new IllegalStateException();
                        }

                        if(i3 != 0) {
                            if(guard >= -469520098) {
                                throw new IllegalStateException();
                            }
                            int offset = alignOffset(lineCount * getWidthStatic(this, -252841185), -1547931633);
                            for(int i9 = 0; i9 < chars.size(); i9++) {
                                if(guard >= -469520098) {
                                    throw new IllegalStateException();
                                }
                                ((RuntimeConfig)chars.get(i9)).offsetY -= offset * (-1310939605);
                            }
                        }
                    }

                    return;
                }

                if(guard >= -469520098) {
                    throw new IllegalStateException();
                }
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bx(" + ')');
        }
    }
	
	/**
	 * Same deletion as deleteRange with the word-mode reflow start written as nested checks.
	 */
	public int deleteRangeWord(int start, int end) {
		if(end < start) {
			int swap = end;
			end = start;
			start = swap;
		}
		
		chars.subList(start, end).clear();
		int i2 = start;
		
		if(isMultiLine(-14010611)) {
			if(MODE_SINGLE == caretLine * -987390703) {
				while(i2 > 0) {
					i2--;
					char delimiter = ((RuntimeConfig)chars.get(i2)).symbol;
					
					if(delimiter == ' ' || 9 == delimiter) {
						break;
					}
				}
			}
		}
		
		relayoutRange(i2, end, -528191701);
		return start;
	}

	/**
	 * Starts with no font, both anchoring modes, caretLine and indentWidth at 0, so rows break at
	 * characters and widths come from the font; maxWidth and lineLimit keep their field
	 * initializers.
	 */
	public TextLayout() {
		indentMode = 0;
		alignment = MODE_LEFT;
		width = 0;
		autoUpdate = true;
		chars = new ArrayList();
		caretLine = 0;
		indentWidth = MODE_LEFT;
	}

    /**
     * Same point hit test as findIndexAtPoint; it returns a character index, or the size when no
     * character contains the point.
     */
    public int findOffsetIndex(int x, int y) {
        if(null == font) {
            return 0;
        }

        if(isMultiLine(-719302986) && x > 687634691 * maxWidth) {
            return chars.size();
        }

        if(!chars.isEmpty()) {
            for(int i2 = 0; i2 < chars.size(); i2++) {
                RuntimeConfig run = (RuntimeConfig)chars.get(i2);
                if(y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
                    if(y < (-796858237) * run.offsetY) {
                        break;
                    }
                    if(x < 124027795 * run.offsetX) {
                        return i2 > 0 ? i2 - 1 : 0;
                    }
                    if(1 + i2 != chars.size() &&
                            (-796858237) * ((RuntimeConfig)chars.get(1 + i2)).offsetY != (-796858237) * run.offsetY) {
                        if(x < getCharWidth((RuntimeConfig)chars.get(i2), false, 1177920920) + run.offsetX * 124027795) {
                            return i2;
                        }
                        if(y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
                            return 1 + i2;
                        }
                    }
                }
            }

            RuntimeConfig run = (RuntimeConfig)chars.get(chars.size() - 1);
            if(x >= 124027795 * run.offsetX && x <= run.offsetX * 124027795 + getLastWidth2((byte)-98) &&
                    y >= run.offsetY * (-796858237) && y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {

                return chars.size() - 1;
            }
        }

        return chars.size();
    }

	/**
	 * Returns a single character index for the point (x, y), found by the same hit test as
	 * findIndexAtPoint.
	 */
	public int computeRange(int x, int y) {
		if(null == font) {
			return 0;
		}
		
		if(isMultiLine(1329132935) && x > 687634691 * maxWidth) {
			return chars.size();
		}
		
		if(!chars.isEmpty()) {
			for(int i2 = 0; i2 < chars.size(); i2++) {
				RuntimeConfig run = (RuntimeConfig)chars.get(i2);
				if(y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
					if(y < (-796858237) * run.offsetY) {
						break;
					}
					
					if(x < 124027795 * run.offsetX) {
						return i2 > 0 ? i2 - 1 : 0;
					} 
					
					if(1 + i2 != chars.size() && 
							(-796858237) * ((RuntimeConfig)chars.get(1 + i2)).offsetY != (-796858237) * run.offsetY) {
						
						if(x < getCharWidth((RuntimeConfig)chars.get(i2), false, 21413818) + run.offsetX * 124027795) {
							return i2;
						}
						
						if(y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)) {
							return 1 + i2;
						}
					} 
				}
			}
			
			RuntimeConfig run = (RuntimeConfig)chars.get(chars.size() - 1);
			if(x >= 124027795 * run.offsetX && (x <= run.offsetX * 124027795 + getLastWidth2((byte)-99) && 
					(y >= run.offsetY * (-796858237) && y <= (-796858237) * run.offsetY + getWidthStatic(this, -252841185)))) {

                return chars.size() - 1;
            }
		}
		
		return chars.size();
	}
	
	/**
	 * Height used by getLineCount: the last entry's y plus font.lineHeight, or 0 when empty.
	 */
	public int getTotalHeight(int token) {
        try {
            int result;
            if(isEmpty((byte)15)) {

                if(token <= 953995776) {
                    throw new IllegalStateException();
                }

                result = 0;
            } else {
                result = font.lineHeight + (-796858237) * ((RuntimeConfig)chars.get(chars.size() - 1)).offsetY;
            }
            return result;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ad(" + ')');
        }
    }
	
	public int getLineLimitValue() {
		return 887516043 * lineLimit;
	}
	
	/**
	 * Clears every entry and appends s with no size cap, because insertString's int 0 becomes the
	 * cap; the result holds the caret after the kept text and whether the row cap trimmed it.
	 */
	public InsertResult replaceText(String s, int token) {
        try {
            clearStatic(this, -403458446);
            return insertString(s, 0, (byte)MODE_SINGLE);

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ak(" + ')');
        }
    }
	
	/**
	 * Same widest-row computation as getMaxLineWidth without the exception wrapper.
	 */
	public int computeWidth() {
		if(!chars.isEmpty() && getLineCount((byte)MODE_SINGLE) == MODE_SINGLE) {
			return chars.isEmpty() ? 0 : ((RuntimeConfig)chars.get(chars.size() - 1)).offsetX * 124027795 + getLastWidth2((byte)-120);
		} else {
			int lastY = -1;
			int best = 0;
			for(int k = chars.size() - 1; k >= 0; k--) {
				RuntimeConfig run = (RuntimeConfig)chars.get(k);
				if(lastY != (-796858237) * run.offsetY) {
					best = Math.max(getCharWidth(run, false, 2051393666) + run.offsetX * 124027795, best);
					lastY = (-796858237) * run.offsetY;
				}
			}
			
			return best;
		}
	}
	
	/**
	 * Forward walk: returns the index just before the first following entry whose y is larger than
	 * the start's reference y, skipping one such boundary when flag is true, or the size when none
	 * is found.
	 */
	public static int findNextLineStart(TextLayout layout, int index, boolean flag) {
        if(index < layout.chars.size()) {
            int lineY = (-1415488571) * ((RuntimeConfig)layout.chars.get(index)).offsetY;
            for(int i2 = index; i2 < layout.chars.size() - 1; i2++) {
                if((-796858237) * ((RuntimeConfig)layout.chars.get(i2 + 1)).offsetY > lineY) {
                    if(!flag) {
                        return i2;
                    }

                    flag = false;
                    lineY = (-796858237) * ((RuntimeConfig)layout.chars.get(i2 + 1)).offsetY;
                }
            }
        }

        return layout.chars.size();
    }
	
	public int getTotalHeight2() {
		return isEmpty((byte)125) ? 0 : font.lineHeight + (-352251974) * ((RuntimeConfig)chars.get(chars.size() - 1)).offsetY;
	}
	
	/**
	 * Offset from indentMode with the same three cases as getAlignedOffset.
	 */
	public int alignOffset2(int width) {
        switch(2002977425 * indentMode) {
            case 0: 
                return 0; 
            case 1: 
                return width / 2; 
            case 2: 
                return width;
            default:
                return 0;
        }
    }
	
	public int getEndXY() {
		return isEmpty((byte)43) ? 0 : font.lineHeight + (-1504564825) * ((RuntimeConfig)chars.get(chars.size() - 1)).offsetY;
	}
	
	public int getWidthCurrent() {
		return 867219261 * width;
	}
	
	public int getWidthCopy() {
		return 867219261 * width;
	}
	
	/**
	 * Main insert used by insertChar, insertCharAt, insertCharCore and insertString: puts s at
	 * index until the list holds limit entries (0 for no cap), relays the new span, then trims
	 * inserted characters from the end until the row count fits lineLimit. Returns the caret after
	 * the kept characters.
	 */
	public InsertResult insertTextCore(String s, int index, int limit, int token) {
        try {
            if(0 == limit) {
                if(token <= 1119878367) {
                    throw new IllegalStateException();
                }

                limit = Integer.MAX_VALUE;
            }

            int i3 = index;
            // Already full: nothing is inserted, and the flag in the result is set.
            if(chars.size() >= limit) {
                if(token <= 1119878367) {
                    throw new IllegalStateException();
                }

                relayoutRange(index, i3, -1801487325);
                return new InsertResult(i3, true);
            }

            chars.ensureCapacity(chars.size() + s.length());
            for(int i4 = 0; i4 < s.length(); i4++) {
                if(token <= 1119878367) {
                    throw new IllegalStateException();
                }

                if(chars.size() >= limit) {
                    break;
                }
                if(token <= 1119878367) {
                    throw new IllegalStateException();
                }

                RuntimeConfig run = new RuntimeConfig();
                run.symbol = s.charAt(i4);
                chars.add(i3, run);
                i3++;
            }

            // The span runs from index to the position after the last inserted entry;
            // getLineBounds widens it to whole rows.
            relayoutRange(index, i3, -1330456783);
            if(0 != 887516043 * lineLimit) {
                if(token <= 1119878367) {
                    throw new IllegalStateException();
                }

                if(getLineCount((byte)MODE_SINGLE) > 887516043 * lineLimit) {
                    // Example: with lineLimit 2 and an insert that makes 3 rows, inserted
                    // characters are deleted from the last one back, reflowing after each, until 2
                    // rows remain; the returned caret drops by one per deletion.
                    while(i3 != index) {
                        i3--;
                        deleteCharStatic(this, i3, 785118152);
                        if(getLineCount((byte)MODE_SINGLE) > lineLimit * 887516043) {
                            continue;
                        }

                        if(token <= 1119878367) {
                            throw new IllegalStateException();
                        }
                        break;
                    }

                    return new InsertResult(i3, true);
                }
            }

            return new InsertResult(i3, false);

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.aa(" + ')');
        }

    }
	
	public int getLineCount2() {
        return getTotalHeight(1828168941) / font.lineHeight;
    }


	/**
	 * Inserts one character with insertTextCore's rules, limit acting as the size cap.
	 */
	public InsertResult insertCharCore(char c, int index, int limit, int token) {
        try {
            return insertTextCore(Character.toString(c), index, limit, 1599902003);

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ay(" + ')');
        }
    }

	
	int getLastWidth() {
		return isEmpty((byte)4) ? 0 : getCharWidth((RuntimeConfig)chars.get(chars.size() - 1), false, -417365529);
	}
	
	public int getMaxWidthCopy() {
		return maxWidth * 687634691;
	}
	
	public static TextLine createRangeStatic(TextLayout layout, int a, int b) {
        if(layout == null) {
            layout.getText3(a);
        }

        if(b == a) {
            return new TextLine(layout, 0, 0);
        }

        if(a <= layout.chars.size() && b <= layout.chars.size()) {
            if(b < a) {
                return new TextLine(layout, b, a);
            }

            return new TextLine(layout, a, b);
        } else {
            return new TextLine(layout, 0, 0);
        }
    }
	
	public void setWidthCopy(int value) {
		if(1864966091 * width != value) {
			width = (-1620416033) * value;
			refresh(-1268676912);
		}
	}
	
	public int getLineLimitCopy() {
		return 887516043 * lineLimit;
	}
	
	public RuntimeConfig charAt(int index) {
		return (RuntimeConfig)chars.get(index);
	}
	
	public int getMaxWidthCopy2(int token) {
        try {
            return maxWidth * 687634691;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ae(" + ')');
        }
    }
	
	/**
	 * A new line limit changes wrapping and the insert cap, so the whole text is relaid.
	 */
	public void setLineLimit2(int value) {
		if(lineLimit * 887516043 != value) {
			lineLimit = value * 1796695075;
			refresh(-1519537099);
		}
	}
	
	public int getCaretLineCopy() {
		return -987390703 * caretLine;
	}
	
	/**
	 * Deletes one character at index through deleteAndReflow; the insert methods call it to trim
	 * characters when the row cap is exceeded, so each trim also reflows.
	 */
	public static int deleteCharStatic(TextLayout layout, int index, int token) {
        if(layout == null) {
            return layout.deleteCharAt2(index, index);
        }

        try {
            return layout.deleteAndReflow(index, index + MODE_SINGLE, (short)128);

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.at(" + ')');
        }
    }

	/**
	 * Wrapped TextLine builder with the same rules as makeRange: equal bounds or a bound past the
	 * size give 0 to 0.
	 */
	public TextLine makeRangeChecked(int a, int b, byte flag) {
        try {
            if(b == a) {
                if(flag <= 1) {
                    throw new IllegalStateException();
                }

                return new TextLine(this, 0, 0);
            }

            if(a <= chars.size()) {
                if(flag <= 1) {
                    throw new IllegalStateException();
                }

                if(b <= chars.size()) {
                    if(b < a) {
                        return new TextLine(this, b, a);
                    }

                    return new TextLine(this, a, b);
                }
                if(flag <= 1) {
                    throw new IllegalStateException();
                }
            }

            return new TextLine(this, 0, 0);

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ag(" + ')');
        }
    }

	/**
	 * Width of the entry at index, or 0 for an index at or past the size instead of a list
	 * exception; a negative index still throws.
	 */
	int measureCharAt(int index, int token) {
        try {
            int w;
            if(index < chars.size()) {
                if(token == -1151963766) {
                    throw new IllegalStateException();
                }

                w = getCharWidth((RuntimeConfig)chars.get(index), false, -1606983982);
            } else {
                w = 0;
            }

            return w;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bl(" + ')');
        }
    }
	
	/**
	 * Changes caretLine, the word-break switch read by the relayout methods; a new value relays
	 * the whole text.
	 */
	public void setCaretIndex(int line) {
        if(-987390703 * caretLine != line) {
            caretLine = 2072048625 * line;
            refresh(-726582816);
        }
	}
	
	public void setCaretIndexAlt(int line) {
		if(-986738082 * caretLine != line) {
			caretLine = 2072048625 * line;
			refresh(-1917922075);
		}
	}
	
	public int getIndent() {
		return indentWidth * 770858759;
	}
	
	/**
	 * Static insert with insertText's rules: limit 0 means no cap, and the flag is set only when
	 * the text was full or rows were trimmed.
	 */
	public static InsertResult insertStringStatic(TextLayout layout, String s, int index, int limit) {
        if(layout == null) {
            layout.setCaretIndex(index);
        }

        if(0 == limit) {
            limit = Integer.MAX_VALUE;
        }

        int i2 = index;
        if(layout.chars.size() >= limit) {
            layout.relayoutRange(index, i2, -1236594039);
            return new InsertResult(i2, true);
        }

        layout.chars.ensureCapacity(layout.chars.size() + s.length());
        for(int i3 = 0; i3 < s.length() && layout.chars.size() < limit; i3++) {
            RuntimeConfig run = new RuntimeConfig();
            run.symbol = s.charAt(i3);
            layout.chars.add(i2, run);
            i2++;
        }

        layout.relayoutRange(index, i2, -963012002);
        if(0 != 887516043 * layout.lineLimit && layout.getLineCount((byte)MODE_SINGLE) > 887516043 * layout.lineLimit) {
            while(i2 != index) {
                i2--;
                deleteCharStatic(layout, i2, -1219273832);
                if(layout.getLineCount((byte)MODE_SINGLE) <= layout.lineLimit * 887516043) {
                    break;
                }
            }

            return new InsertResult(i2, true);
        }

        return new InsertResult(i2, false);
    }
	
	/**
	 * Static copy of relayoutRange without guard checks or the exception wrapper; it updates
	 * offsetX and offsetY of the entries in the widened range, and every offsetY when the range is
	 * the whole text.
	 */
	public static void reflowRange(TextLayout layout, int start, int end) {
        if(layout == null) {
            layout.setMaxWidth2(start);
            return;
        }

        if(!layout.isEmpty((byte)81) && layout.font != null) {
            IntPair range = layout.getLineBounds(start, end, -1383195817);
            int i2 = ((Integer)range.first).intValue() == 0 && ((Integer)range.second).intValue() == layout.chars.size() ? 1 : 0;
            int intValue = ((Integer)range.first).intValue();
            int runWidth = 0;
            // A partial range keeps the y of its first entry; only a whole pass restarts at 0.
            int startY = i2 != 0 ? 0 : (-796858237) * ((RuntimeConfig)layout.chars.get(((Integer)range.first).intValue())).offsetY;
            int lineCount = 0;
            for(int intValue1 = ((Integer)range.first).intValue(); intValue1 <= ((Integer)range.second).intValue(); intValue1++) {
                int past = intValue1 >= layout.chars.size() ? 1 : 0;
                RuntimeConfig run = (RuntimeConfig)layout.chars.get(past == 0 ? intValue1 : layout.chars.size() - 1);
                int charW = past == 0 ? layout.getCharWidth(run, false, 582642156) : 0;
                int newline = past == 0 && '\n' == run.symbol ? 1 : 0;
                // Wrapping needs both isMultiLine and a total strictly past maxWidth.
                int wrap = past == 0 && layout.isMultiLine(1254343809) && runWidth + charW > 687634691 * layout.maxWidth ? 1 : 0;
                if(newline != 0 || wrap != 0 || past != 0) {
                    int i10 = intValue1;
                    int carry = 0;

                    if(wrap != 0) {
                        int i12 = 0;
                        if(MODE_SINGLE == layout.caretLine * -987390703) {
                            int i13 = i10;
                            while(i13 > intValue) {
                                RuntimeConfig rn2 = (RuntimeConfig)layout.chars.get(i13);
                                i12 += i13 < i10 ? layout.getCharWidth(rn2, false, 1223067340) : 0;
                                // The backward walk stops at a space or newline; its running sum,
                                // which includes that character, becomes the width carried into
                                // the next row.
                                if(' ' == rn2.symbol || rn2.symbol == '\n') {
                                    i10 = i13;
                                    runWidth -= i12;
                                    carry = i12;
                                    break;
                                }
                                i13--;
                            }
                        }
                    }

                    // Row origin: minus the horizontal anchoring offset of the closed row's width.
                    int i12 = -getAlignedOffset(layout, runWidth, -2139768573);
                    for(int i13 = intValue; i13 < i10; i13++) {
                        RuntimeConfig rn2 = (RuntimeConfig)layout.chars.get(i13);
                        int bf = layout.getCharWidth(rn2, false, -666737770);
                        rn2.offsetX = i12 * -838069605;
                        rn2.offsetY = (-1310939605) * startY;
                        i12 += bf;
                    }

                    intValue = i10;
                    runWidth = carry;
                    startY += getWidthStatic(layout, -252841185);
                    lineCount++;
                }
                runWidth += past == 0 ? charW : 0;
            }

            // The vertical shift is skipped for partial ranges, whose rows keep their existing ys.
            if((-1196303943) * layout.alignment != 0 && i2 != 0) {
                int offset = layout.alignOffset(lineCount * getWidthStatic(layout, -252841185), 1929968239);
                for(int i6 = 0; i6 < layout.chars.size(); i6++) {
                    ((RuntimeConfig)layout.chars.get(i6)).offsetY -= offset * (-1310939605);
                }
            }

        }
    }
	
	public static int findNextLineStart2(TextLayout layout, int index, boolean flag) {
        if(index < layout.chars.size()) {
            int lineY = (-937076063) * ((RuntimeConfig)layout.chars.get(index)).offsetY;
            for(int i2 = index; i2 < layout.chars.size() - 1; i2++) {
                if((701542351) * ((RuntimeConfig)layout.chars.get(i2 + 1)).offsetY > lineY) {
                    if(!flag) {
                        return i2;
                    }

                    flag = false;
                    lineY = (-19516304) * ((RuntimeConfig)layout.chars.get(i2 + 1)).offsetY;
                }
            }
        }

        return layout.chars.size();
    }
	
	public int getIndent2() {
		return indentWidth * 1888789761;
	}
	
	public static RuntimeConfig peekLastStatic(TextLayout layout) {
		if(layout.chars.isEmpty()) {
			return null;
		}
		
		return (RuntimeConfig)layout.chars.get(layout.chars.size() - 1);
	}
	
	public static int alignStatic(TextLayout layout, int width) {
		switch(layout.alignment * -1364193872) {
		case 0: 
			return MODE_LEFT; 
		case MODE_SINGLE: 
			return width / 2; 
		case 2: 
			return width;
		default: 
			return MODE_LEFT;
		}
	}
	
	public int getLineCount2Alt() {
		return getTotalHeight(1013533283) / font.lineHeight;
	}
	
	public int alignInstance(int width) {
		switch(556285107 * indentMode) {
		case 0: 
			return MODE_LEFT; 
		case MODE_SINGLE: 
			return width / 2; 
		case 2: 
			return width;
		default: 
			return MODE_LEFT;
		}
	}
	
	/**
	 * Offset from alignment with the same three cases as alignOffset.
	 */
	public static int alignStatic2(TextLayout layout, int width) {
		switch(layout.alignment * -1196303943) {
		case 0: 
			return MODE_LEFT; 
		case MODE_SINGLE: 
			return width / 2; 
		case 2: 
			return width;
		default: 
			return MODE_LEFT;
		}
	}
	
	/**
	 * Returns the last index of index's row by walking forward until the next entry has a larger
	 * y, crossing one extra row when flag is true; the size when index is at or past the end or no
	 * later row exists. Example with ys 0, 0, 10, 10, 20: index 1 gives 1, and flag true gives 3.
	 */
	public static int findLineStartStatic(TextLayout layout, int index, boolean flag, int token) {
        if(layout == null) {
            layout.findLineStart2(index, flag, index);
        }

        try {
            if(index < layout.chars.size()) {
                if(token == 1450921966) {
                    throw new IllegalStateException();
                }

                int lineY = (-796858237) * ((RuntimeConfig)layout.chars.get(index)).offsetY;
                for(int i3 = index; i3 < layout.chars.size() - 1; i3++) {
                    if(token == 1450921966) {
                        throw new IllegalStateException();
                    }
                    if((-796858237) * ((RuntimeConfig)layout.chars.get(i3 + 1)).offsetY > lineY) {
                        if(token == 1450921966) {
                            throw new IllegalStateException();
                        }
                        if(!flag) {
                            if(token == 1450921966) {
                                throw new IllegalStateException();
                            }
                            return i3;
                        }
                        flag = false;
                        lineY = (-796858237) * ((RuntimeConfig)layout.chars.get(i3 + 1)).offsetY;
                    }
                }
            }

            return layout.chars.size();

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.br(" + ')');
        }
    }
	
	public int getIndent3(byte b) {
        try {
            return indentWidth * 1604842645;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.be(" + ')');
        }
    }
	
	public int alignInstance2(int width) {
		switch(2002977425 * indentMode) {
		case 0: 
			return MODE_LEFT; 
		case MODE_SINGLE: 
			return width / 2; 
		case 2: 
			return width;
		default: 
			return MODE_LEFT;
		}
	}
	
	public int alignInstance3(int width) {
		switch(alignment * -1196303943) {
		case 0: 
			return MODE_LEFT; 
		case MODE_SINGLE: 
			return width / 2; 
		case 2: 
			return width;
		default: 
			return MODE_LEFT;
		}
	}
	
	/**
	 * Removes all entries without a relayout; replaceText and replaceTextStatic follow it with an
	 * insert that lays out the new text.
	 */
	public static void clearStatic(TextLayout layout, int token) {
        if(layout == null) {
            layout.clearChars3(token);
            return;
        }

        try {
            layout.chars.clear();

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ar(" + ')');
        }
    }
	
	/**
	 * Static form of replaceText: clears the list, then appends s with no size cap.
	 */
	public static InsertResult replaceTextStatic(TextLayout layout, String s) {
        if(layout == null) {
            layout.getCharCount();
        }

        clearStatic(layout, 1778572997);
        return layout.insertString(s, 0, (byte)-11);
    }
	
	public static int getWidthStatic2(TextLayout layout) {
        if(layout == null) {
            layout.hasMultipleLines();
        }

        return layout.isEmpty((byte)56) ? 0 : layout.font.lineHeight + ((RuntimeConfig)layout.chars.get(layout.chars.size() - 1)).offsetY * (-1950216350);
    }
	
	/**
	 * Width of the final entry, or 0 when empty; the single-row width and hit-test code add it to
	 * that entry's x to get the right edge.
	 */
	int getLastWidth2(byte b) {
        try {
            int w;
            if(isEmpty((byte)20)) {
                if(b >= MODE_SINGLE) {
                    throw new IllegalStateException();
                }
                w = MODE_LEFT;
            } else {
                w = getCharWidth((RuntimeConfig)chars.get(chars.size() - 1), false, 1349085453);
            }

            return w;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.an(" + ')');
        }
    }
	
	public int alignInstance4(int width) {
		switch(alignment * -1893719276) {
		case 0: 
			return MODE_LEFT; 
		case MODE_SINGLE: 
			return width / 2; 
		case 2: 
			return width;
		default: 
			return MODE_LEFT;
		}
	}
	
	/**
	 * Symbols in list order, or an empty string for empty text.
	 */
	public String getText2() {
		if(isEmpty((byte)15)) {
			return "";
		}
		
		StringBuilder builder = new StringBuilder(getLineSize(this, 1288099758));
		for(int i = 0; i < getLineSize(this, 1700642521); i++) {
			builder.append(getChar(i, (byte)MODE_SINGLE).symbol);
		}
		
		return builder.toString();
	}
	
	/**
	 * Static mode setter: x becomes the horizontal mode, y the vertical one, with a whole relayout
	 * when either changes.
	 */
	public static boolean setOffsetStatic(TextLayout layout, int x, int y) {
		if(x != layout.indentMode * 2002977425 || (-1196303943) * layout.alignment != y) {
			layout.indentMode = x * -457113999;
			layout.alignment = y * -1389077367;
			layout.refresh(-1986005632);
		}
		
		return true;
	}
	
	/**
	 * Instance copy of reflowRange, building rows the same way from the widened range.
	 */
	void reflowRange2(int start, int end) {
        if(!isEmpty((byte)74) && font != null) {
            IntPair range = getLineBounds(start, end, -1190404864);
            int i2 = ((Integer)range.first).intValue() == 0 && ((Integer)range.second).intValue() == chars.size() ? 1 : 0;
            int intValue = ((Integer)range.first).intValue();
            int runWidth = 0;
            int startY = i2 != 0 ? 0 : (-796858237) * ((RuntimeConfig)chars.get(((Integer)range.first).intValue())).offsetY;
            int lineCount = 0;
            for(int intValue1 = ((Integer)range.first).intValue(); intValue1 <= ((Integer)range.second).intValue(); intValue1++) {
                int past = intValue1 >= chars.size() ? 1 : 0;
                RuntimeConfig run = (RuntimeConfig)chars.get(past == 0 ? intValue1 : chars.size() - 1);
                int charW = past == 0 ? getCharWidth(run, false, 818753228) : 0;
                int newline = past == 0 && '\n' == run.symbol ? 1 : 0;
                int wrap = past == 0 && isMultiLine(-980689898) && runWidth + charW > 687634691 * maxWidth ? 1 : 0;
                if(newline != 0 || wrap != 0 || past != 0) {
                    int i10 = intValue1;
                    int carry = 0;

                    if(wrap != 0) {
                        int i12 = 0;
                        if(MODE_SINGLE == caretLine * -987390703) {
                            int i13 = i10;
                            while(i13 > intValue) {
                                RuntimeConfig rn2 = (RuntimeConfig)chars.get(i13);
                                i12 += i13 < i10 ? getCharWidth(rn2, false, 585688492) : 0;
                                if(' ' == rn2.symbol || rn2.symbol == '\n') {
                                    // The break index becomes that space or newline, which
                                    // therefore opens the next row.
                                    i10 = i13;
                                    runWidth -= i12;
                                    carry = i12;
                                    break;
                                }
                                i13--;
                            }
                        }
                    }

                    int i12 = -getAlignedOffset(this, runWidth, -2140293051);
                    for(int i13 = intValue; i13 < i10; i13++) {
                        RuntimeConfig rn2 = (RuntimeConfig)chars.get(i13);
                        int bf = getCharWidth(rn2, false, -1466206884);
                        rn2.offsetX = i12 * -838069605;
                        rn2.offsetY = (-1310939605) * startY;
                        i12 += bf;
                    }

                    intValue = i10;
                    // The carried width seeds the next row, so the moved word still counts toward
                    // maxWidth there.
                    runWidth = carry;
                    startY += getWidthStatic(this, -252841185);
                    lineCount++;
                }
                runWidth += past == 0 ? charW : 0;
            }

            // Whole-text passes only: all ys move up by the anchoring offset of the total height.
            if((-1196303943) * alignment != 0 && i2 != 0) {
                int offset = alignOffset(lineCount * getWidthStatic(this, -252841185), -1162081618);
                for(int i6 = 0; i6 < chars.size(); i6++) {
                    ((RuntimeConfig)chars.get(i6)).offsetY -= offset * (-1310939605);
                }
            }

        }
    }
	
	public int alignInstance5(int width) {
		switch(2002977425 * indentMode) {
		case 0: 
			return MODE_LEFT; 
		case MODE_SINGLE: 
			return width / 2; 
		case 2: 
			return width;
		default: 
			return MODE_LEFT;
		}
	}

	public static int getCaretLineStatic(TextLayout layout) {
		return -987390703 * layout.caretLine;
	}
	
	/**
	 * Symbols in list order, or an empty string for empty text.
	 */
	public static String getTextStatic2(TextLayout layout) {
        if(layout == null) {
            layout.resetBuffer();
        }

        if(layout.isEmpty((byte)11)) {
            return "";
        }

        StringBuilder builder = new StringBuilder(getLineSize(layout, 1087556663));
        for(int i = 0; i < getLineSize(layout, -811022398); i++) {
            builder.append(layout.getChar(i, (byte)MODE_SINGLE).symbol);
        }

        return builder.toString();
    }
	
	/**
	 * Another unwrapped copy of getCharWidth with the same width rules.
	 */
	int measureCharWidth2(RuntimeConfig run, boolean flag) {
		if('\n' == run.symbol) return 0;
		
		if(!flag && 0 != indentWidth * 1604842645) return font.charWidths[WRAP_CHAR_CODE];
			
		int w = font.charWidths[run.symbol];
		if(w == 0) return run.symbol == '\t' ? 3 * font.charWidths[SPACE_CHAR_CODE] 
				                                : font.charWidths[SPACE_CHAR_CODE];
		else return w;
		
	}
	
	/**
	 * Static copy of moveCaretVertical: x is the starting caret index and y the signed row count.
	 */
	public static int moveCaretVerticalStatic(TextLayout layout, int x, int y) {
        if(layout.font != null && !layout.isEmpty((byte)8)) {
            if(x <= layout.chars.size()) {
                int dir;
                if(y > 0) {
                    dir = 1;
                } else {
                    dir = -1;
                    y = -y;
                }

                int bestX = 0;
                int lastY = 0;
                if(x > 0) {
                    RuntimeConfig run = (RuntimeConfig)layout.chars.get(x - 1);
                    bestX = run.offsetX * 124027795 + layout.measureCharAt(x - 1, 1281268334);
                    lastY = (-796858237) * run.offsetY;
                } else if(dir == -1 && 0 == x) {
                    return 0;
                }

                int bestDist = 16777215;
                int count = 0;
                int best = x;
                int bestDelta = 16777215;
                int end = dir == 1 ? layout.chars.size() + 1 : 0;
                for(int k = dir + x; k != end; k += dir) {
                    RuntimeConfig run = (RuntimeConfig)layout.chars.get(k - 1);
                    if((-796858237) * run.offsetY != lastY) {
                        count++;
                        lastY = (-796858237) * run.offsetY;
                        if(count > y) {
                            return best;
                        }
                    }

                    if(y == count) {
                        int abs = Math.abs(run.offsetX * 124027795 + layout.measureCharAt(k - 1, -1898602023) - bestX);
                        if(abs >= bestDelta) {
                            return best;
                        }

                        best = k;
                        bestDelta = abs;
                    }
                }

                if(dir == 1) {
                    return layout.chars.size();
                }

                if(0 != lastY) {
                    count++;
                }

                // An upward move that reached the front picks caret 0 only when the target row was
                // counted last and bestX, the distance of x 0, is smaller than bestDelta.
                if(16777215 != bestDelta && (y != count || bestX >= bestDelta)) {
                    return best;
                }

                return 0;
            }
        }

        return 0;
    }
	
	/**
	 * Same structure as getLineBounds: orders a and b, returns 0 to size for the whole text,
	 * otherwise picks bounds from the row lookups below.
	 */
	IntPair computeLineRange(int a, int b) {
		int min = Math.min(a, b);
		int max = Math.max(a, b);
		int size = chars.size();
		
		if(min == 0 && max == size) {
			return new IntPair(0, size);
		}
		
		int bd = findLineStart(min, false, -1776472312);
		int ma = findLineStartStatic(this, max, false, -251878568);
		switch(alignment * 1815667763) {
		case 0:
			if(0 == indentMode * -630962450) {
				return new IntPair(bd, size);
			}
			int bd1 = findLineStart(min, true, -1352797061);
			return new IntPair(bd1, size);
		
		case 1:
			return new IntPair(0, size);
		case 2:
			if(indentMode * 2002977425 == 2) {
				return new IntPair(0, ma);
			} else {
				int ma1 = findLineStartStatic(this, max, true, 1561684523);
				return new IntPair(0, ma1);
			}
		default:
			return new IntPair(0, size);
		
		}
	}
	
	/**
	 * Orders a and b and returns 0 to size when they cover the whole text; otherwise bounds come
	 * from the row lookups below.
	 */
	IntPair computeRange2(int a, int b) {
		int min = Math.min(a, b);
		int max = Math.max(a, b);
		int size = chars.size();
		
		if(min == 0 && max == size) {
			return new IntPair(0, size);
		}
		
		int bd = findLineStart(min, false, -2013385744);
		int ma = findLineStartStatic(this, max, false, 1893269574);
		switch(alignment * -37353160) {
		case 0:
			if(0 == indentMode * 923709875) {
				return new IntPair(bd, size);
			}
			int bd1 = findLineStart(min, true, 198825999);
			return new IntPair(bd1, size);
		
		case 1:
			return new IntPair(0, size);
		case 2:
			if(indentMode * 1315251586 == 2) {
				return new IntPair(0, ma);
			} else {
				int ma1 = findLineStartStatic(this, max, true, -829629241);
				return new IntPair(0, ma1);
			}
		default:
			return new IntPair(0, size);
		
		}
	}
	
	/**
	 * Sets caretLine and relays the whole text when it changes.
	 */
	public static void setCaretLineStatic(TextLayout layout, int line) {
		if(layout == null) {
			layout.setMaxWidth2(line);
		}
		
		if(-987390703 * layout.caretLine != line) {
			layout.caretLine = 2072048625 * line;
			layout.refresh(-723864873);
		}
	}
	
	/**
	 * Vertical caret move identical to moveCaretVertical: index is the caret and lines the signed
	 * row count.
	 */
	public int findIndexAtPoint2(int index, int lines) {
        if(font != null && !isEmpty((byte)104)) {
            if(index <= chars.size()) {
                int dir;
                if(lines > 0) {
                    dir = 1;
                } else {
                    dir = -1;
                    lines = -lines;
                }

                int bestX = 0;
                int lastY = 0;
                if(index > 0) {
                    RuntimeConfig run = (RuntimeConfig)chars.get(index - 1);
                    bestX = run.offsetX * 124027795 + measureCharAt(index - 1, -831495214);
                    lastY = (-796858237) * run.offsetY;
                } else if(dir == -1 && 0 == index) {
                    return 0;
                }

                int bestDist = 16777215;
                int count = 0;
                int best = index;
                int bestDelta = 16777215;
                int end = dir == 1 ? chars.size() + 1 : 0;
                for(int k = dir + index; k != end; k += dir) {
                    RuntimeConfig run = (RuntimeConfig)chars.get(k - 1);
                    if((-796858237) * run.offsetY != lastY) {
                        count++;
                        lastY = (-796858237) * run.offsetY;
                        if(count > lines) {
                            return best;
                        }
                    }

                    if(lines == count) {
                        int abs = Math.abs(run.offsetX * 124027795 + measureCharAt(k - 1, 646013685) - bestX);
                        if(abs >= bestDelta) {
                            return best;
                        }

                        best = k;
                        bestDelta = abs;
                    }
                }

                if(dir == 1) {
                    return chars.size();
                }

                if(0 != lastY) {
                    count++;
                }

                if(16777215 != bestDelta && (lines != count || bestX >= bestDelta)) {
                    return best;
                }

                return 0;
            }
        }

        return 0;
    }
	
	int findNextLineStart3(int index, boolean flag) {
		if(index < chars.size()) {
			int lineY = 2050970684 * ((RuntimeConfig)chars.get(index)).offsetY;
			for(int i2 = index; i2 < chars.size() - 1; i2++) {
				if((-555627492) * ((RuntimeConfig)chars.get(i2 + 1)).offsetY > lineY) {
					if(!flag) {
						return i2;
					}
					
					flag = false;
					lineY = (-796858237) * ((RuntimeConfig)chars.get(i2 + 1)).offsetY;
				}
			}
		}
		
		return chars.size();
	}

	/**
	 * Wraps lines in a STRING-typed IntLongObjectArray that holds the same array object as its
	 * data, with size and capacity set from its length; a null array throws and is rethrown
	 * through ErrorWrapper.
	 */
	public static IntLongObjectArray createLines(String[] lines, int token) {
        try {
            IntLongObjectArray array = new IntLongObjectArray(ValueType.STRING, false);
            array.objectData = lines;
            array.size = 1527641021 * lines.length;
            array.capacity = lines.length * 757042529;
            return array;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ak(" + ')');
        }
    }

	/**
	 * The last entry's y plus font.ascent, or 0 for empty text; unlike getTotalHeight it adds
	 * ascent rather than lineHeight.
	 */
	public int getWidthAtIndex(int token) {
        try {
            int w;
            if(isEmpty((byte)15)) {

                if(token <= 953995776) {
                    throw new IllegalStateException();
                }

                w = 0;
            } else {
                w = font.ascent + (-796858237) * ((RuntimeConfig)chars.get(chars.size() - 1)).offsetY;
            }
            return w;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ad(" + ')');
        }
    }
	
	/**
	 * Symbols in list order, or an empty string for empty text, built like getText.
	 */
	public String getText3(int token) {
        try {
            if(isEmpty((byte)90)) {
                if(token >= -1773611603) {
                    throw new IllegalStateException();
                }

                return "";
            }

            StringBuilder builder = new StringBuilder(getLineSize(this, 859700541));
            for(int i1 = 0; i1 < getLineSize(this, 835878762); i1++) {
                if(token >= -1773611603) {
                    throw new IllegalStateException();
                }

                builder.append(getChar(i1, (byte)MODE_SINGLE).symbol);
            }

            return builder.toString();

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.as(" + ')');
        }

    }
	
	void clearChars3(int token) {
        try {
            chars.clear();

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ar(" + ')');
        }
    }
	
	/**
	 * Deletes one character at start through deleteAndReflow and returns start.
	 */
	public int deleteCharAt2(int start, int end) {
        try {
            return deleteAndReflow(start, start + MODE_SINGLE, (short)128);

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.at(" + ')');
        }

    }
	
	/**
	 * Public copy of reflowRange2 with the same row building and anchoring rules.
	 */
	public void reflowRange3(int start, int end) {
        if(!isEmpty((byte)74) && font != null) {
            IntPair range = getLineBounds(start, end, -1190404864);
            int i2 = ((Integer)range.first).intValue() == 0 && ((Integer)range.second).intValue() == chars.size() ? 1 : 0;
            int intValue = ((Integer)range.first).intValue();
            int runWidth = 0;
            int startY = i2 != 0 ? 0 : (-796858237) * ((RuntimeConfig)chars.get(((Integer)range.first).intValue())).offsetY;
            int lineCount = 0;
            for(int intValue1 = ((Integer)range.first).intValue(); intValue1 <= ((Integer)range.second).intValue(); intValue1++) {
                int past = intValue1 >= chars.size() ? 1 : 0;
                RuntimeConfig run = (RuntimeConfig)chars.get(past == 0 ? intValue1 : chars.size() - 1);
                int charW = past == 0 ? getCharWidth(run, false, 818753228) : 0;
                int newline = past == 0 && '\n' == run.symbol ? 1 : 0;
                int wrap = past == 0 && isMultiLine(-980689898) && runWidth + charW > 687634691 * maxWidth ? 1 : 0;
                if(newline != 0 || wrap != 0 || past != 0) {
                    int i10 = intValue1;
                    int carry = 0;

                    if(wrap != 0) {
                        int i12 = 0;
                        if(MODE_SINGLE == caretLine * -987390703) {
                            int i13 = i10;
                            while(i13 > intValue) {
                                RuntimeConfig rn2 = (RuntimeConfig)chars.get(i13);
                                i12 += i13 < i10 ? getCharWidth(rn2, false, 585688492) : 0;
                                if(' ' == rn2.symbol || rn2.symbol == '\n') {
                                    i10 = i13;
                                    runWidth -= i12;
                                    carry = i12;
                                    break;
                                }
                                i13--;
                            }
                        }
                    }

                    int i12 = -getAlignedOffset(this, runWidth, -2140293051);
                    for(int i13 = intValue; i13 < i10; i13++) {
                        RuntimeConfig rn2 = (RuntimeConfig)chars.get(i13);
                        int bf = getCharWidth(rn2, false, -1466206884);
                        rn2.offsetX = i12 * -838069605;
                        rn2.offsetY = (-1310939605) * startY;
                        i12 += bf;
                    }

                    intValue = i10;
                    runWidth = carry;
                    startY += getWidthStatic(this, -252841185);
                    lineCount++;
                }
                runWidth += past == 0 ? charW : 0;
            }

            // Example: vertical mode 2 with 4 rows of step 10 subtracts 40, so the rows sit at -40
            // to -10 and the block ends at y 0.
            if((-1196303943) * alignment != 0 && i2 != 0) {
                int yOffset = alignOffset(lineCount * getWidthStatic(this, -252841185), -1162081618);
                for(int i6 = 0; i6 < chars.size(); i6++) {
                    RuntimeConfig rn1 = (RuntimeConfig)chars.get(i6);
                    rn1.offsetY = rn1.offsetY - yOffset * (-1310939605);
                }
            }

        }
    }

	/**
	 * With flag false it returns the first index of index's row exactly as findLineStart does, and
	 * 0 when index is at or past the end.
	 */
	int findLineStart2(int index, boolean flag, int token) {
        try {
            int lineY;
            if(index < chars.size()) {
                if(token >= 824960651) {
                    throw new IllegalStateException();
                }

                lineY = (-796858237) * ((RuntimeConfig)chars.get(index)).offsetY;
                for(int i3 = index; i3 > 0; i3--) {
                    if(token >= 824960651) {
                        throw new IllegalStateException();
                    }

                    if((-796858237) * ((RuntimeConfig)chars.get(i3 - 1)).offsetY < lineY) {
                        if(token >= 824960651) {
                            throw new IllegalStateException();
                        }

                        if(!flag) {
                            if(token >= 824960651) {
                                throw new IllegalStateException();
                            }

                            return i3;
                        }

                        flag = false;
                        lineY = (-796858237) * ((RuntimeConfig)chars.get(i3 - 1)).offsetX;
                    }
                }
            }

            return 0;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bd(" + ')');
        }
    }

	/**
	 * Offset of a from alignment: 0, a / 2 or a for modes 0, 1 and 2, and 0 for any other mode.
	 */
	public int alignIndex(int a, int b) {
        try {
            switch(alignment * -1196303943) {
                case 0:
                    return 0;
                case 1:
                    return a / 2;
                case 2:
                    return a;
                default:
                    return 0;
            }

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.bq(" + ')');
        }
    }

	/**
	 * Stores the wrap threshold as given, without applyMaxWidth's lower bound, and relays the
	 * whole text on change.
	 */
	public void setMaxWidth2(int value) {
        if(687634691 * maxWidth != value) {
            maxWidth = (-67585621) * value;
            refresh(-723864873);
        }
    }

	public int getMaxWidth3(int value) {
        try {
            return maxWidth * 687634691;

        } catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "rx.ae(" + ')');
        }
    }
	
	 /**
	  * maxWidth divided by lineHeight, rounded toward zero: 100 and 12 give 8.
	  */
	 public int getContentWidth3() {
		return getMaxWidth3(1828168941) / font.lineHeight;
	 }
	
	IntPair computeRange3(int a, int b) {
		int min = Math.min(a, b);
		int max = Math.max(a, b);
		int size = chars.size();
		
		if(min == 0 && max == size) {
			return new IntPair(0, size);
		}
		
		int br = findLineStart2(min, false, 545482627);
		int ma = findLineStartStatic(this, max, false, -419844897);
		switch(width * -1196303943) {
		case 0:
			if(0 == indentWidth * 2002977425) {
				return new IntPair(br, size);
			}
			return new IntPair(findLineStart2(min, true, 207091941), size);
		
		case 1:
			return new IntPair(0, size);
		case 2:
			if(caretLine * 2002977425 == 2) {
				return new IntPair(0, ma);
			} else {
				int ma1 = findLineStartStatic(this, max, true, 550396355);
				return new IntPair(0, ma1);
			}
		default:
			return new IntPair(0, size);
		
		}
	}

}
