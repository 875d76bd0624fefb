package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;

public class TextEditor
{
    public static final int ALIGN_NONE = 0;
    static final int MODE_DEFAULT = 0;
    /**
     * Active flag, set only when an activation request meets enabled == true. isEnabledStaticB
     * returns it, and both caret visibility and drag handling require it to be set.
     */
    boolean modified;
    static final int MODE_SELECT = 2;
    static final int MODE_INSERT = 3;
    /**
     * Repeat-press countdown. A plain mouse press starts it, the tick methods decrement it while
     * it is positive, and a press landing on the anchor while it is still positive selects a word
     * or a line instead of placing a caret.
     */
    int blinkTimer;
    static final int STATE_IDLE = 0;
    /**
     * Editing permission. Turning it off also clears the active flag, and setActive and
     * setFocusable can only set that flag while this is true.
     */
    boolean enabled;
    /**
     * Buffer holding the visible text. Every edit, measurement and hit test in this class goes
     * through it.
     */
    TextLayout text = new TextLayout();
    /**
     * Viewport width, stored by setCaretDefault and setDirtyRange. setScroll, the scrollToCaret
     * variants and getTextOffset read it as the visible width.
     */
    int selStart;
    /**
     * Fixed end of the selection. It equals caretPos when nothing is selected, and hasCaretMoved
     * compares the two to detect a selection.
     */
    int caretLine;
    /**
     * Passed as the third argument of insertCharCore and insertTextCore on every insert.
     */
    int scrollX;
    /**
     * Blink phase, kept in 0..59 by the tick methods. setCaretAndFire resets it whenever the caret
     * end moves.
     */
    int tickCount;
    /**
     * Becomes true once applyStyle has given both buffers a font. While it is false, caret and
     * scroll setters skip clamping, updateSelection does nothing and mouse presses map to index 0.
     */
    boolean focused;
    int pendingX;
    /**
     * Mouse selection mode recorded by a press and read by handleMouseRelease: character, word or
     * line granularity.
     */
    int dragState;
    /**
     * Input filter selector read by isAllowedChar. Types 1 to 4 restrict which characters may be
     * typed or pasted, and any other value accepts everything.
     */
    int inputType;
    /**
     * Moving end of the selection, where the caret is drawn. Every move and edit sets it through
     * setCaretAndFire.
     */
    int caretPos;
    static int instanceCount;
    /**
     * Text index where the last press landed, or the start of the word it selected. Shift-clicks
     * and drags extend the selection from here.
     */
    int anchor;
    static final int STATE_ACTIVE = 1;
    /**
     * Companion buffer that receives the same font (applyStyle) and width limit (setSelection) as
     * text. replaceUndoText and appendUndo overwrite it wholesale.
     */
    TextLayout undoText = new TextLayout();
    /**
     * Character limit. updateSelection cuts everything from this index onward when the text is
     * longer.
     */
    int lastX;
    static final int defaultWidth = 10;
    int selEnd;
    /**
     * Horizontal scroll offset. With a font applied, setScroll keeps it between 0 and the content
     * width minus the viewport width plus 2.
     */
    int viewX;
    /**
     * Vertical scroll offset. With a font applied, setScroll keeps it between 0 and the content
     * height minus the viewport height plus 1.
     */
    int viewY;
    /**
     * Notified by fireChanged after every successful text change; it may be null.
     */
    PlaybackListener changeListener;
    /**
     * Notified by setCaretAndFire whenever either selection end changes; it may be null.
     */
    PlaybackListener caretListener;
    static final int MAX_UNDO = 4;

    /**
     * Sets the active flag to true only when active is requested and enabled is already set; in
     * every other case it becomes false. The return value says whether the flag actually changed,
     * e.g. enabled true, modified false, active true gives true. A guard of 1 or more throws on
     * the activating path.
     */
    public boolean setActive(boolean active, byte guard) {
        try {
            boolean allowed;
            if (active) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                if (enabled) {
                    if (guard >= 1) {
                        throw new IllegalStateException();
                    }
                    allowed = true;
                } else {
                    allowed = false;
                }
            } else {
                allowed = false;
            }
            boolean newState = allowed;
            boolean changed = newState != modified;
            modified = newState;
            if (!modified) {
                // Deactivating collapses both selection ends onto the caret, so an inactive field
                // never keeps a highlighted range.
                setCaretAndFire(this, 187195165 * caretPos, 187195165 * caretPos, 1194855101);
            }
            return changed;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ab(" + ')');
        }
    }

    /**
     * Replaces the content only when the stored text differs from value, so setting the same
     * string is a no-op that returns false and fires nothing. Otherwise a guard of 268505360 or
     * less throws before anything is modified.
     */
    public boolean setText(String value, int guard) {
        try {
            // The comparison uses the unfiltered value. A value that differs from the stored text
            // only in characters the filter would drop still triggers a replace.
            if (!TextLayout.getTextContent(text, -1830604834).equals(value)) {
                if (guard <= 268505360) {
                    throw new IllegalStateException();
                }
                // Characters the current input type rejects are dropped before the buffer sees
                // them.
                String filtered = stripNonPrintable(value, 452407509);
                text.replaceText(filtered, 1529128457);
                // Re-applying the current selection caps both ends at the new length, because
                // setCaretAndFire limits them to getLineSize.
                setCaretAndFire(this, 1490520249 * caretLine, caretPos * 187195165, -37986316);
                // Re-applying the current offsets makes setScroll clamp them against the new
                // content size.
                setScroll(512023293 * viewX, -2104112029 * viewY, -2120949839);
                // Runs after the replace so that text longer than lastX, or with more lines than
                // allowed, is cut before listeners are told.
                updateSelection((byte) 58);
                fireChanged(-2014232677);
                return true;
            }
            return false;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.av(" + ')');
        }
    }

    /**
     * Overwrites undoText with value as given, without input filtering or limit enforcement. It
     * returns true unless replaceText throws.
     */
    boolean replaceUndoText(String value, int guard) {
        try {
            undoText.replaceText(value, 1427359540);
            return true;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.au(" + ')');
        }
    }

    /**
     * Applies one width limit to both buffers through applyMaxWidth. A negative limit is turned
     * into Integer.MAX_VALUE. Any guard of -517997748 or less throws on the paths that reach a
     * check.
     */
    public boolean setSelection(int limit, int guard) {
        try {
            if (limit < 0) {
                if (guard <= -517997748) {
                    throw new IllegalStateException();
                }
                limit = Integer.MAX_VALUE;
            }
            boolean unchanged;
            // The result starts as true exactly when the requested limit equals the value
            // getMaxWidthCopy2 reports before the change.
            if (limit == text.getMaxWidthCopy2(-66017056)) {
                if (guard <= -517997748) {
                    throw new IllegalStateException();
                }
                unchanged = true;
            } else {
                unchanged = false;
            }
            boolean result = unchanged;
            TextLayout.applyMaxWidth(text, limit, -380436132);
            TextLayout.applyMaxWidth(undoText, limit, 1227973791);
            // If the new limit forced updateSelection to cut text, listeners are notified and true
            // is returned regardless of the earlier comparison.
            if (updateSelection((byte) 6)) {
                if (guard <= -517997748) {
                    throw new IllegalStateException();
                }
                fireChanged(-1985131333);
                result = true;
            }
            return result;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ap(" + ')');
        }
    }

    /**
     * Returns the same getMaxWidthCopy2 value that setSelection compares the requested limit
     * against.
     */
    public int getLength() {
        return text.getMaxWidthCopy2(1081982619);
    }

    /**
     * Stores limit as the character limit and trims the text to it immediately. A change is fired
     * and true returned only when updateSelection actually removed characters; in that case a
     * guard of 1 or less throws first.
     */
    public boolean setMark(int limit, byte guard) {
        try {
            lastX = 960342181 * limit;
            if (updateSelection((byte) 7)) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                fireChanged(-1954056354);
                return true;
            }
            return false;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.aj(" + ')');
        }
    }

    /**
     * Selects from one range to another, each given as a (start, end) pair such as a word range.
     * When end lies before start, the selection runs from start's end back to end's start, so both
     * ranges stay fully covered whichever way the pointer moved. Example: start (10, 15) and end
     * (2, 6) give caretLine 15 and caretPos 2.
     */
    public static void extendSelection(TextEditor editor, IntPair start, IntPair end) {
        if (editor == null) {
            editor.deleteWordForward();
            return;
        }
        if (((Integer) end.first).intValue() < ((Integer) start.first).intValue()) {
            setCaretAndFire(editor, (Integer) start.second, (Integer) end.first, 566109494);
        } else {
            setCaretAndFire(editor, (Integer) start.first, (Integer) end.second, -1339105549);
        }
    }

    /**
     * Before a font is applied, x and y are stored as given and false is returned; a guard of
     * -2013137118 or more throws on that path. Afterwards each offset is clamped to 0..max, where
     * max is the content size minus the viewport size plus a margin of 2 horizontally and 1
     * vertically, floored at 0. The return value says whether either offset moved.
     */
    public boolean setScroll(int x, int y, int guard) {
        try {
            if (!isFocusedInt(-355071404)) {
                if (guard >= -2013137118) {
                    throw new IllegalStateException();
                }
                viewX = x * -1163161003;
                viewY = y * 1662195019;
                return false;
            }
            // Previous offsets are kept so the return value can report whether clamping changed
            // anything.
            int prevX = viewX * 512023293;
            int prevY = -2104112029 * viewY;
            // Example: a content width of 300 and a viewport width of 100 give maxX 202, so a
            // request of 250 is stored as 202 and a request of -5 as 0.
            int maxX = Math.max(0, text.getMaxLineWidth(1605451008) - selStart * -1136692745 + 2);
            int maxY = Math.max(0, text.getTotalHeight(1119499925) - selEnd * 1239414447 + 1);
            viewX = Math.max(0, Math.min(maxX, x)) * -1163161003;
            viewY = Math.max(0, Math.min(maxY, y)) * 1662195019;
            if (512023293 * viewX == prevX) {
                if (-2104112029 * viewY == prevY) {
                    return false;
                }
                if (guard >= -2013137118) {
                    throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ag(" + ')');
        }
    }

    /**
     * Forwards the pair to text.setScrollPosition only when both values lie in 0..2 and returns
     * that call's result. Anything outside that range returns false without touching the buffer,
     * e.g. (1, 2) is forwarded and (3, 0) gives false. A guard of exactly 782021347 throws.
     */
    public boolean isValidPosition(int horizontal, int vertical, int guard) {
        try {
            int valid = 1;
            if (horizontal >= 0) {
                if (guard == 782021347) {
                    throw new IllegalStateException();
                }
                if (horizontal > 2) {
                    if (guard == 782021347) {
                        throw new IllegalStateException();
                    }
                    valid = 0;
                }
            } else {
                valid = 0;
            }
            if (vertical >= 0) {
                if (guard == 782021347) {
                    throw new IllegalStateException();
                }
                if (vertical > 2) {
                    if (guard == 782021347) {
                        throw new IllegalStateException();
                    }
                    valid = 0;
                }
            } else {
                valid = 0;
            }
            if (valid != 0) {
                if (guard == 782021347) {
                    throw new IllegalStateException();
                }
                return text.setScrollPosition(horizontal, vertical, 63353324);
            }
            return false;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ay(" + ')');
        }
    }

    /**
     * Switches the input filter to type and strips stored characters the new filter rejects, then
     * re-clamps the scroll and limits and fires a change. A guard of 1017929048 or less throws
     * when a rewrite is needed.
     */
    public boolean setTextInternal(int type, int guard) {
        try {
            inputType = 2113226835 * type;
            String content = TextLayout.getTextContent(text, -2086484807);
            int length = content.length();
            String filtered = stripNonPrintable(content, -327249713);
            // Filtering only ever removes characters, so an unchanged length proves nothing was
            // dropped and the buffer can be left alone.
            if (filtered.length() != length) {
                if (guard <= 1017929048) {
                    throw new IllegalStateException();
                }
                text.replaceText(filtered, 1518107908);
                setScroll(512023293 * viewX, -2104112029 * viewY, -2120704679);
                updateSelection((byte) 61);
                fireChanged(-2102362113);
                return true;
            }
            return false;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ai(" + ')');
        }
    }

    /**
     * Puts the caret at index 0. With select it extends the selection from caretLine instead of
     * collapsing it.
     */
    public void moveHome(boolean select) {
        moveCaretTo(this, 0, select, 1437689844);
    }

    /**
     * Inserts one character if the input filter accepts it, replacing any selection first, then
     * places a collapsed caret at the offset the insert reports. It returns true even when the
     * character is rejected, so callers treat the key as consumed either way.
     */
    public boolean typeChar(int ch, int guard) {
        try {
            if (isAllowedChar(ch, 696462709)) {
                // Deleting the selection first is what makes typing over a selection replace it;
                // the insert then lands at the collapsed caret.
                deleteSelection(36595032);
                InsertResult result = text.insertCharCore((char) ch, 187195165 * caretPos, -288605165 * scrollX, -2017806442);
                setCaretAndFire(this, result.getOffset(1526758786), result.getOffset(608501007), -391682086);
                // Enforces lastX and the line limit after the insert, so a character typed at the
                // limit is added and then cut again.
                updateSelection((byte) 14);
                fireChanged(-2045920204);
            }
            return true;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ar(" + ')');
        }
    }

    /**
     * Scans outward from index for the nearest space, newline or tab on each side. start is just
     * after the separator before index (0 if there is none), and end is the first separator at or
     * after index (the text length if there is none). Example: in "ab cd" at index 4 the result is
     * (3, 5).
     */
    public static IntPair findWordBounds(TextEditor editor, int index) {
        if (editor == null) {
            editor.isCaretVisible(index);
        }
        int length = TextLayout.getLineSize(editor.text, 862537979);
        int start = 0;
        int end = length;
        for (int i = index; i > 0; i--) {
            if (isWhitespace(editor, editor.text.getChar(i - 1, (byte) 1).symbol, 507035154)) {
                start = i;
                break;
            }
        }
        for (int i = index; i < length; i++) {
            if (isWhitespace(editor, editor.text.getChar(i, (byte) 1).symbol, -1196552576)) {
                end = i;
                break;
            }
        }
        return new IntPair(start, end);
    }

    /**
     * Backspace handling. If a selection exists, it is removed. Otherwise the character before the
     * caret is deleted and the caret collapses to the index deleteCharStatic returns. At index 0
     * nothing happens. A guard of 6776679 or less throws once no selection was found.
     */
    public void deleteBackward(int guard) {
        try {
            if (!deleteSelection(614447287)) {
                if (guard <= 6776679) {
                    throw new IllegalStateException();
                }
                if (187195165 * caretPos > 0) {
                    if (guard <= 6776679) {
                        throw new IllegalStateException();
                    }
                    int pos = TextLayout.deleteCharStatic(text, caretPos * 187195165 - 1, -65093288);
                    fireChanged(-2023672833);
                    setCaretAndFire(this, pos, pos, 435118405);
                }
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.at(" + ')');
        }
    }

    /**
     * Deletes from the start of the word containing the character before the caret up to the
     * caret, unless a selection exists, in which case only the selection goes. Example: "foo bar"
     * with the caret at 7 deletes 4..7, leaving "foo " with the caret where deleteAndReflow
     * reports. A guard of 1819598103 or less throws when there is no selection.
     */
    public void deleteForward(int guard) {
        try {
            if (!deleteSelection(400249222)) {
                if (guard <= 1819598103) {
                    throw new IllegalStateException();
                }
                if (187195165 * caretPos > 0) {
                    if (guard <= 1819598103) {
                        throw new IllegalStateException();
                    }
                    // Looking one character back means a caret right after a word deletes that
                    // word rather than stopping at the caret.
                    IntPair word = findLineRange(187195165 * caretPos - 1, 583732261);
                    int pos = text.deleteAndReflow((Integer) word.first, caretPos * 187195165, (short) 128);
                    fireChanged(-2108566136);
                    setCaretAndFire(this, pos, pos, 1913872352);
                }
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.aq(" + ')');
        }
    }

    /**
     * Enforces the content limits once a font is applied. Characters from lastX onward are cut
     * first; then, if the buffer has more lines than countLines allows, everything from one before
     * the index findCaretIndex gives for maxLines steps from 0 is cut.
     */
    boolean trimText() {
        if (!isFocusedInt(789364604)) {
            return false;
        }
        boolean changed = false;
        if (TextLayout.getLineSize(text, 11502198) > lastX * 1005190957) {
            text.deleteAndReflow(1005190957 * lastX, TextLayout.getLineSize(text, 4604928), (short) 128);
            changed = true;
        }
        int maxLines = countLines(433447528);
        if (text.getLineCount((byte) 1) > maxLines) {
            // The line cut is computed after the character cut, so the line count it checks
            // already reflects the shorter text.
            int cut = text.findCaretIndex(0, maxLines, (byte) 73) - 1;
            text.deleteAndReflow(cut, TextLayout.getLineSize(text, -203504311), (short) 128);
            changed = true;
        }
        // Both selection ends are capped at the new length and re-applied so neither points past
        // the text. Example: length 5 and a selection of 3..9 becomes 3..5.
        if (changed) {
            int end = 187195165 * caretPos;
            int start = caretLine * 1490520249;
            int length = TextLayout.getLineSize(text, 1068175391);
            if (caretPos * 187195165 > length) {
                end = length;
            }
            if (1490520249 * caretLine > length) {
                start = length;
            }
            setCaretAndFire(this, start, end, 1341798497);
        }
        return changed;
    }

    /**
     * Removes the selected range, collapses the caret onto the index deleteAndReflow returns and
     * fires a change. With an empty selection it returns false and changes nothing; typing,
     * pasting and the delete and cut handlers rely on that false to fall back to their own action.
     * A guard of 16711680 or less throws on the empty path.
     */
    boolean deleteSelection(int guard) {
        try {
            if (!hasCaretMoved(this, (byte) -53)) {
                if (guard <= 16711680) {
                    throw new IllegalStateException();
                }
                return false;
            }
            int pos = text.deleteAndReflow(1490520249 * caretLine, 187195165 * caretPos, (short) 128);
            fireChanged(-2042269221);
            setCaretAndFire(this, pos, pos, 1848452260);
            return true;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.az(" + ')');
        }
    }

    /**
     * Selects the whole text, leaving caretLine at 0 and the caret at the end.
     */
    public void selectAll(int guard) {
        try {
            setCaretAndFire(this, 0, TextLayout.getLineSize(text, 2025468615), 1224481563);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ad(" + ')');
        }
    }

    /**
     * both buffers start limited to one line, so Enter submits (pendingX 1; KeyHandler, key 84)
     * rather than breaking the line.
     */
    TextEditor() {
        // The editor starts enabled but inactive, with no font applied. Until applyStyle runs, the
        // caret and scroll setters only store values.
        modified = false;
        enabled = true;
        tickCount = 0;
        focused = false;
        pendingX = -510977569;
        dragState = 0;
        inputType = 0;
        caretPos = 0;
        caretLine = 0;
        anchor = 0;
        blinkTimer = 0;
        scrollX = 394990053;
        lastX = 1187141467;
        selStart = 0;
        selEnd = 0;
        viewX = 0;
        viewY = 0;
        text.setLineLimit(1, (byte) 1425673919);
        undoText.setLineLimit(1, (byte) 180776787);
    }

    /**
     * Same target as moveHome: index 0, extending from caretLine when select is set.
     */
    public void moveToStart(boolean select, int guard) {
        try {
            moveCaretTo(this, 0, select, 834673602);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ae(" + ')');
        }
    }

    /**
     * Only the main buffer gets the width; undoText keeps its own.
     */
    public void setRowIndex(int width) {
        text.setWidth(width, -1950264045);
    }

    /**
     * Deletes the selected text, exactly as deleteSelection does, and returns false when nothing
     * is selected.
     */
    boolean collapseSelection() {
        if (!hasCaretMoved(this, (byte) -12)) {
            return false;
        }
        int pos = text.deleteAndReflow(1490520249 * caretLine, 187195165 * caretPos, (short) 128);
        fireChanged(-2087380544);
        setCaretAndFire(this, pos, pos, 1774927744);
        return true;
    }

    /**
     * Moves to the start of the word containing the character before the caret, so from the start
     * of a word it jumps to the start of the previous one. Example: in "foo bar" with the caret at
     * 4 the target is 0. At index 0 it does nothing.
     */
    public void moveWordBackward(boolean select, int guard) {
        try {
            if (187195165 * caretPos > 0) {
                moveCaretTo(this, (Integer) findLineRange(187195165 * caretPos - 1, 640865325).first, select, 1372679672);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bw(" + ')');
        }
    }

    /**
     * Moves to the end of the word containing the character after the caret. Searching from one
     * past the caret lets it step over a single separator: in "foo bar" a caret at 3 goes to 7. A
     * guard other than 120 throws before the move.
     */
    public void moveWordRight(boolean select, byte guard) {
        try {
            if (caretPos * 187195165 < TextLayout.getLineSize(text, -553115994)) {
                if (guard != 120) {
                    throw new IllegalStateException();
                }
                moveCaretTo(this, (Integer) findLineRange(1 + caretPos * 187195165, -204378777).second, select, 1177830148);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bo(" + ')');
        }
    }

    /**
     * Steps one position right via findCaretIndex with a delta of 1, only while the caret is
     * before the end. A guard other than 150716395 throws.
     */
    public void moveRightChar(boolean select, int guard) {
        try {
            if (caretPos * 187195165 < TextLayout.getLineSize(text, -1954770176)) {
                if (guard != 150716395) {
                    throw new IllegalStateException();
                }
                moveCaretTo(this, text.findCaretIndex(187195165 * caretPos, 1, (byte) 29), select, 842819840);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bm(" + ')');
        }
    }

    /**
     * Page Down. The caret moves by as many lines as the viewport holds (getCharsPerLine), handed
     * to findCaretIndex as a positive count. Example: a viewport height of 100 with a line height
     * of 12 moves 8 lines.
     */
    public void movePageDown(boolean select, int guard) {
        try {
            if (187195165 * caretPos < TextLayout.getLineSize(text, 443661881)) {
                int lines = getCharsPerLine(this, -2008161514);
                moveCaretTo(this, text.findCaretIndex(187195165 * caretPos, lines, (byte) 18), select, -153744771);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bv(" + ')');
        }
    }

    /**
     * Reads the caret's x coordinate from the last point of the range 0..caret, then moves to the
     * index findLineIndex finds at that x on the row at the top of the view (y = viewY).
     */
    public void moveLineStart(boolean select, int guard) {
        try {
            IntPair point = text.makeRangeChecked(0, 187195165 * caretPos, (byte) 101).getLastPointAt((byte) 13);
            moveCaretTo(this, text.findLineIndex((Integer) point.first, viewY * -2104112029, -711623776), select, -127373143);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bx(" + ')');
        }
    }

    /**
     * True when the line limit reported by countLines is above 1, i.e. the field accepts more than
     * one line.
     */
    public boolean hasFocus() {
        return countLines(433447528) > 1;
    }

    /**
     * Press handling, identical to handleMouseClick apart from the guard checks (a guard of 2
     * throws or returns early on most branches). The pointer is translated by the scroll offsets
     * and by getTextOffset before findLineIndex turns it into a text index; without a font the
     * index is 0.
     */
    public void handleMouseDrag(int x, int y, boolean wordMode, boolean extend, byte guard) {
        try {
            int offset = 0;
            int index;
            if (!focused) {
                if (guard == 2) {
                    throw new IllegalStateException();
                }
                index = 0;
            } else {
                int px = x + viewX * 512023293;
                int py = y + -2104112029 * viewY;
                IntPair textOffset = getTextOffset((byte) 63);
                index = text.findLineIndex(px - ((Integer) textOffset.first).intValue(), py - ((Integer) textOffset.second).intValue(), -969408597);
            }
            // With both wordMode and extend, the selection grows in whole words from the anchor
            // word to the word under the pointer, and dragState switches to word granularity for
            // the following drags.
            if (wordMode) {
                if (guard == 2) {
                    throw new IllegalStateException();
                }
                if (extend) {
                    if (guard == 2) {
                        throw new IllegalStateException();
                    }
                    dragState = 1202053819;
                    IntPair word = findLineRange(index, 142798728);
                    selectRangeStatic(this, findLineRange(-1541995483 * anchor, -643270386), word, (byte) -54);
                    return;
                }
            }
            if (wordMode) {
                if (guard == 2) {
                    return;
                }
                dragState = 1202053819;
                IntPair word = findLineRange(index, 1414611496);
                setCaretAndFire(this, (Integer) word.first, (Integer) word.second, 230107724);
                anchor = ((Integer) word.first).intValue() * 568424365;
            } else if (extend) {
                if (guard == 2) {
                    throw new IllegalStateException();
                }
                setCaretAndFire(this, anchor * -1541995483, index, 1556984564);
            } else {
                // A plain press repeated on the anchor while blinkTimer still runs escalates: with
                // an empty selection it selects the word, with a selection (such as the word from
                // the previous press) it selects the whole line.
                if (blinkTimer * -2042855855 > 0) {
                    if (guard == 2) {
                        throw new IllegalStateException();
                    }
                    if (index == -1541995483 * anchor) {
                        if (guard == 2) {
                            return;
                        }
                        if (187195165 * caretPos == caretLine * 1490520249) {
                            if (guard == 2) {
                                throw new IllegalStateException();
                            }
                            dragState = 1202053819;
                            IntPair word = findLineRange(index, 1812187904);
                            setCaretAndFire(this, (Integer) word.first, (Integer) word.second, -1134587220);
                        } else {
                            dragState = -1890859658;
                            IntPair line = findLineBoundsStatic(this, index, 1575821571);
                            setCaretAndFire(this, (Integer) line.first, (Integer) line.second, -481930885);
                        }
                    } else {
                        dragState = 0;
                        setCaretAndFire(this, index, index, -1752113345);
                        anchor = index * 568424365;
                    }
                } else {
                    dragState = 0;
                    setCaretAndFire(this, index, index, -1752113345);
                    anchor = index * 568424365;
                }
                // Restarting the countdown on every plain press lets a second and then a third
                // press at the same spot each be recognised as repeats.
                blinkTimer = -1593144503;
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bf(" + ')');
        }
    }

    /**
     * Drag handling after a press. In character mode only caretPos follows the pointer and
     * caretLine stays fixed. In word or line mode the selection spans from the anchor's word or
     * line to the one under the pointer, so it grows in whole units. It acts only when a font is
     * applied and the active flag is set; a guard of 0 throws or returns early.
     */
    public void handleMouseRelease(int x, int y, byte guard) {
        try {
            if (focused) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }
                if (isEnabledStaticB(this, (byte) 64)) {
                    if (guard == 0) {
                        return;
                    }
                    int px = x + 512023293 * viewX;
                    int py = y + viewY * -2104112029;
                    IntPair textOffset = getTextOffset((byte) 64);
                    int index = text.findLineIndex(px - ((Integer) textOffset.first).intValue(), py - ((Integer) textOffset.second).intValue(), -2081375339);
                    switch (dragState * 66982515) {
                        case 0: {
                            setCaretAndFire(this, 1490520249 * caretLine, index, 974778470);
                            break;
                        }
                        case 1:
                            selectRangeStatic(this, findLineRange(-1541995483 * anchor, 1354836335), findLineRange(index, 1352169488), (byte) -125);
                            break;
                        case 2:
                            selectRangeStatic(this, findLineBoundsStatic(this, anchor * -1541995483, 2058954131), findLineBoundsStatic(this, index, -1927280051), (byte) -59);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bc(" + ')');
        }
    }

    /**
     * Another index-0 move, with the same extend behaviour as moveHome.
     */
    public void moveHomeC(boolean select) {
        moveCaretTo(this, 0, select, 1078391889);
    }

    /**
     * Home key. The target is the first index after the previous newline, as reported by
     * findLineBoundsStatic (0 on the first line).
     */
    public void moveWordHome(boolean select) {
        moveCaretTo(this, (Integer) findLineBoundsStatic(this, caretPos * 187195165, 834377857).first, select, 27565217);
    }

    /**
     * Pastes clipboard text if it offers the string flavor. The text is filtered by the input
     * type, replaces any selection, is inserted at the caret, and leaves a collapsed caret at the
     * offset the insert reports; limits are then enforced and a change fired. A guard of 1 or less
     * throws when a string flavor is present.
     */
    public void pasteText(Clipboard clipboard, byte guard) {
        try {
            Transferable contents = clipboard.getContents(null);
            if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                // Every exception inside this block is swallowed. A failure while reading the
                // clipboard leaves the field untouched, but one after deleteSelection leaves the
                // selection deleted with nothing inserted.
                try {
                    String pasted = stripNonPrintable((String) contents.getTransferData(DataFlavor.stringFlavor), -2025845133);
                    deleteSelection(353835240);
                    InsertResult result = text.insertTextCore(pasted, caretPos * 187195165, scrollX * -288605165, 1486584278);
                    setCaretAndFire(this, result.getOffset(161716437), result.getOffset(1317689273), 1908646587);
                    updateSelection((byte) 5);
                    fireChanged(-2000136910);
                } catch (Exception ignored) {
                }
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ba(" + ')');
        }
    }

    public void clampScrollX(byte guard) {
        try {
            viewY = Math.min(Math.max(0, text.getTotalHeight(1139337604) - 1239414447 * selEnd), viewY * -2104112029 + TextLayout.getWidthStatic(text, -252841185))
                    * 1662195019;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bg(" + ')');
        }
    }

    /**
     * Scrolls just far enough to keep a box around the caret visible: 10 pixels either side of the
     * caret x, and from 3 above its top to 3 below one line height further down. If both sides
     * overflow, the left and top edges win. Example: caret x 250 with a view of 0..200 gives right
     * 260 > 200, so newX = 260 - 200 = 60.
     */
    void scrollToCaret() {
        IntPair point = text.makeRangeChecked(0, caretPos * 187195165, (byte) 108).getLastPointAt((byte) 13);
        int lineHeight = TextLayout.getWidthStatic(text, -252841185);
        int left = ((Integer) point.first).intValue() - 10;
        int right = left + 20;
        int top = ((Integer) point.second).intValue() - 3;
        int bottom = lineHeight + (6 + top);
        int viewLeft = viewX * 512023293;
        int viewRight = viewLeft + selStart * -1136692745;
        int viewTop = viewY * -2104112029;
        int viewBottom = 1239414447 * selEnd + viewTop;
        int newX = viewX * 512023293;
        int newY = viewY * -2104112029;
        if (left < viewLeft) {
            newX = left;
        } else if (right > viewRight) {
            newX = right - -1136692745 * selStart;
        }
        if (top < viewTop) {
            newY = top;
        } else if (bottom > viewBottom) {
            newY = bottom - 1239414447 * selEnd;
        }
        // setScroll clamps the result, so a box near the content edge cannot push the view past
        // its maximum.
        setScroll(newX, newY, -2035021204);
    }

    /**
     * Returns the live buffer. Edits made through it skip updateSelection and the change listener.
     */
    public TextLayout getText(int guard) {
        try {
            return text;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bu(" + ')');
        }
    }

    public int getInputType() {
        return 1414889019 * inputType;
    }

    public void moveCaretRight(boolean select) {
        if (caretPos * -1953736479 < TextLayout.getLineSize(text, 19623980)) {
            moveCaretTo(this, (Integer) findLineRange(1 + caretPos * 187195165, 1658696703).second, select, 772203301);
        }
    }

    /**
     * Stores the value for later retrieval through getAnchor, getAnchorB, getAnchorC and
     * getAnchorStatic.
     */
    public void setPendingX(int value, int guard) {
        try {
            pendingX = -510977569 * value;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ck(" + ')');
        }
    }

    /**
     * Reads the caret's x from the range 0..caret and moves to the index at that x on the row at
     * the bottom edge of the view (viewY plus the viewport height).
     */
    public static void moveLineDown(TextEditor editor, boolean select, int guard) {
        if (editor == null) {
            editor.moveWordBackwardB(select, guard);
        }
        try {
            IntPair point = editor.text.makeRangeChecked(0, 187195165 * editor.caretPos, (byte) 100).getLastPointAt((byte) 13);
            moveCaretTo(editor, editor.text.findLineIndex((Integer) point.first, editor.viewY * -2104112029 + editor.selEnd * 1239414447, -1777098618), select, 2071071712);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bl(" + ')');
        }
    }

    /**
     * Requires the active flag via isEnabledStaticB. Because setCaretAndFire resets tickCount on
     * each caret move, the caret is drawn straight after every move. A guard of -1193151301 or
     * more throws on the active path.
     */
    public boolean isCaretVisible(int guard) {
        try {
            if (isEnabledStaticB(this, (byte) 70)) {
                if (guard >= -1193151301) {
                    throw new IllegalStateException();
                }
                // the caret is shown during the first half of each 60-tick cycle
                if (-347335307 * tickCount % 60 < 30) {
                    if (guard >= -1193151301) {
                        throw new IllegalStateException();
                    }
                    return true;
                }
            }
            return false;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.by(" + ')');
        }
    }

    /**
     * Returns the moving end of the selection, where the caret is drawn.
     */
    public int getCaretPos(int guard) {
        try {
            return 187195165 * caretPos;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cg(" + ')');
        }
    }

    /**
     * Disabling also clears the active flag, while enabling leaves it as it was, so a field
     * switched back on stays inactive until setActive or setFocusable runs.
     */
    public void setEditable(boolean enabled) {
        this.enabled = enabled;
        modified = enabled && modified;
    }

    public int getCaretPosX() {
        return -89507336 * caretPos;
    }

    /**
     * Returns text.getLineLimit, the maximum line count that updateSelection enforces and that
     * hasFocus compares with 1.
     */
    public int countLines(int guard) {
        try {
            return text.getLineLimit(909327388);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cm(" + ')');
        }
    }

    /**
     * Delete key. It removes the selection if there is one; otherwise, when a character follows
     * the caret, it deletes that character and leaves the caret at the index deleteCharStatic
     * returns.
     */
    public static void ensureVisible(TextEditor editor) {
        if (editor == null) {
            editor.deleteSelectionC();
        }
        if (!editor.deleteSelection(409943203) && 187195165 * editor.caretPos < TextLayout.getLineSize(editor.text, -1319857026)) {
            int pos = TextLayout.deleteCharStatic(editor.text, 187195165 * editor.caretPos, 1235924013);
            editor.fireChanged(-1935108757);
            setCaretAndFire(editor, pos, pos, 1553710366);
        }
    }

    /**
     * Passes through text.getIndent3.
     */
    public int getColumnCount(int guard) {
        try {
            return text.getIndent3((byte) 2);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cv(" + ')');
        }
    }

    /**
     * Returns the same line limit as countLines.
     */
    public int getWordCount(int guard) {
        try {
            return text.getLineLimit(-1063682676);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cn(" + ')');
        }
    }

    /**
     * Left arrow. With a selection and no shift, it collapses to the lower end of the selection
     * (8..3 collapses to 3). Otherwise it steps one index back when not at 0, extending the
     * selection if select is set. A guard of -850535631 or less throws when a selection exists.
     */
    public void moveTop(boolean select, int guard) {
        try {
            if (hasCaretMoved(this, (byte) 18)) {
                if (guard <= -850535631) {
                    throw new IllegalStateException();
                }
                if (!select) {
                    if (guard <= -850535631) {
                        throw new IllegalStateException();
                    }
                    moveCaretTo(this, Math.min(1490520249 * caretLine, 187195165 * caretPos), select, 614934706);
                    return;
                }
            }
            // Reached with shift held or with no selection; the selection then grows or shrinks by
            // one.
            if (caretPos * 187195165 > 0) {
                moveCaretTo(this, 187195165 * caretPos - 1, select, -256546813);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bn(" + ')');
        }
    }

    /**
     * Reads inputType with the same multiplier isAllowedChar uses, so it reports the filter
     * actually in force.
     */
    public int getInputTypeInt(int guard) {
        try {
            return 2055224283 * inputType;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cx(" + ')');
        }
    }

    /**
     * Same whitespace scan as findWordBounds, run on this editor.
     */
    IntPair findWordBoundsB(int index) {
        int length = TextLayout.getLineSize(text, -1757595300);
        int start = 0;
        int end = length;
        for (int i = index; i > 0; i--) {
            if (isWhitespace(this, text.getChar(i - 1, (byte) 1).symbol, 1767448920)) {
                start = i;
                break;
            }
        }
        for (int i = index; i < length; i++) {
            if (isWhitespace(this, text.getChar(i, (byte) 1).symbol, -1926420433)) {
                end = i;
                break;
            }
        }
        return new IntPair(start, end);
    }

    /**
     * Page Up. The caret moves back by the number of lines the viewport holds, passed to
     * findCaretIndex as a negative count; at index 0 nothing happens.
     */
    public void movePageUp(boolean select) {
        if (187195165 * caretPos > 0) {
            int lines = getCharsPerLine(this, -2008161514);
            moveCaretTo(this, text.findCaretIndex(187195165 * caretPos, -lines, (byte) 29), select, 676370895);
        }
    }

    /**
     * Returns the whitespace-delimited word around index as (start, end): start follows the
     * nearest space, newline or tab before index, and end is the next such character at or after
     * index. When index itself sits on a separator, end equals index, e.g. "ab cd" at index 2
     * gives (0, 2). A guard of exactly -668755354 throws during the scan.
     */
    IntPair findLineRange(int index, int guard) {
        try {
            int length = TextLayout.getLineSize(text, -442972462);
            int start = 0;
            int end = length;
            int back = index;
            while (back > 0) {
                if (!isWhitespace(this, text.getChar(back - 1, (byte) 1).symbol, 1909779531)) {
                    back--;
                    continue;
                }
                if (guard == -668755354) {
                    throw new IllegalStateException();
                }
                start = back;
                break;
            }
            int forward = index;
            while (forward < length) {
                if (guard == -668755354) {
                    throw new IllegalStateException();
                }
                if (!isWhitespace(this, text.getChar(forward, (byte) 1).symbol, -1826191081)) {
                    forward++;
                    continue;
                }
                if (guard == -668755354) {
                    throw new IllegalStateException();
                }
                end = forward;
                break;
            }
            return new IntPair(start, end);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ct(" + ')');
        }
    }

    /**
     * Stores the viewport size (width in selStart, height in selEnd) and re-clamps the scroll
     * against it. It returns true when either dimension changed or the scroll moved; a guard of 0
     * or less throws when the width is unchanged.
     */
    public static boolean setCaretDefault(TextEditor editor, int width, int height, byte guard) {
        if (editor == null) {
            return editor.setActiveC(width, width, guard);
        }
        try {
            boolean changed;
            if (width == -1136692745 * editor.selStart) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                if (editor.selEnd * 1239414447 == height) {
                    changed = false;
                } else {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    changed = true;
                }
            } else {
                changed = true;
            }
            boolean result = changed;
            editor.selStart = width * -624255033;
            editor.selEnd = height * -16572337;
            // The non-short-circuit | ensures setScroll always runs, even when the size already
            // differs.
            return result | editor.setScroll(512023293 * editor.viewX, editor.viewY * -2104112029, -2040762214);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ah(" + ')');
        }
    }

    /**
     * Deletes the selected text and fires a change; with an empty selection it returns false
     * without changes.
     */
    boolean deleteSelectionB() {
        if (!hasCaretMoved(this, (byte) 0)) {
            return false;
        }
        int pos = text.deleteAndReflow(1490520249 * caretLine, 187195165 * caretPos, (short) 128);
        fireChanged(-2146458043);
        setCaretAndFire(this, pos, pos, -204928025);
        return true;
    }

    public void scrollUpLine() {
        viewY = Math.max(0, viewY * -2104112029 - TextLayout.getWidthStatic(text, -252841185)) * 19958100;
    }

    /**
     * The scroll-to-caret pass that setCaretAndFire and its copies run after the caret end moves.
     * Same box and margins as scrollToCaret, but a guard of 2 or more returns without scrolling
     * when the caret is past the right or bottom edge.
     */
    void scrollToCaretB(byte guard) {
        try {
            IntPair point = text.makeRangeChecked(0, caretPos * 187195165, (byte) 74).getLastPointAt((byte) 13);
            int lineHeight = TextLayout.getWidthStatic(text, -252841185);
            int left = ((Integer) point.first).intValue() - 10;
            int right = left + 20;
            int top = ((Integer) point.second).intValue() - 3;
            int bottom = lineHeight + (6 + top);
            int viewLeft = viewX * 512023293;
            int viewRight = viewLeft + selStart * -1136692745;
            int viewTop = viewY * -2104112029;
            int viewBottom = 1239414447 * selEnd + viewTop;
            int newX = viewX * 512023293;
            int newY = viewY * -2104112029;
            if (left < viewLeft) {
                newX = left;
            } else if (right > viewRight) {
                if (guard >= 2) {
                    return;
                }
                newX = right - -1136692745 * selStart;
            }
            if (top < viewTop) {
                newY = top;
            } else if (bottom > viewBottom) {
                if (guard >= 2) {
                    return;
                }
                newY = bottom - 1239414447 * selEnd;
            }
            setScroll(newX, newY, -2071033296);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cd(" + ')');
        }
    }

    /**
     * True when a non-empty selection exists, i.e. caretLine differs from caretPos. The delete,
     * cut and arrow-collapse paths branch on this. A guard of 3 throws when a selection exists.
     */
    public static boolean hasCaretMoved(TextEditor editor, byte guard) {
        if (editor == null) {
            return editor.hasCaretMovedC(guard);
        }
        try {
            boolean moved;
            if (1490520249 * editor.caretLine != 187195165 * editor.caretPos) {
                if (guard == 3) {
                    throw new IllegalStateException();
                }
                moved = true;
            } else {
                moved = false;
            }
            return moved;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cr(" + ')');
        }
    }

    /**
     * Same rule as setActive without the guard: the active flag becomes active && enabled, and the
     * result says whether it changed.
     */
    public boolean setFocusable(boolean active) {
        boolean newState = active && enabled;
        boolean changed = newState != modified;
        modified = newState;
        if (!modified) {
            setCaretAndFire(this, 1062800424 * caretPos, 1442784779 * caretPos, -1550549280);
        }
        return changed;
    }

    /**
     * Notifies the change listener if one is set; with none it does nothing. A guard of
     * -1932144186 or above throws when a listener exists, so callers pass smaller values.
     */
    void fireChanged(int guard) {
        try {
            if (null != changeListener) {
                if (guard >= -1932144186) {
                    throw new IllegalStateException();
                }
                changeListener.onEvent(-1999538667);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.dj(" + ')');
        }
    }

    /**
     * Right arrow. With a selection and no shift, it collapses to the higher end of the selection.
     * Otherwise it steps one index forward when not at the end, extending the selection if select
     * is set.
     */
    public static void moveHomeLine(TextEditor editor, boolean select) {
        if (editor == null) {
            editor.countLinesB();
        }
        if (hasCaretMoved(editor, (byte) 0) && !select) {
            moveCaretTo(editor, Math.max(editor.caretLine * 1490520249, editor.caretPos * 187195165), select, 1244634472);
        } else if (187195165 * editor.caretPos < TextLayout.getLineSize(editor.text, 1920115388)) {
            moveCaretTo(editor, 187195165 * editor.caretPos + 1, select, 1017815120);
        }
    }

    /**
     * Decides whether one character may enter the buffer under the current input type. Type 1
     * defers to LetterClass.isValidChar, 2 to LocationDefinition.isAlphaChar and 3 to
     * AbstractInterpolator.isDigit, and any type outside 1..4 accepts everything. With type 4, a
     * guard of 635508992 or less throws on most paths.
     */
    boolean isAllowedChar(int ch, int guard) {
        try {
            switch (2055224283 * inputType) {
                case 1:
                    return LetterClass.isValidChar((char) ch, 49451840);
                case 2:
                    return LocationDefinition.isAlphaChar((char) ch, (byte) 66);
                case 3:
                    return AbstractInterpolator.isDigit((char) ch, (byte) -32);
                case 4: {
                    // digits plus the k/m/b magnitude suffixes
                    char c = (char) ch;
                    if (AbstractInterpolator.isDigit(c, (byte) -9)) {
                        if (guard <= 635508992) {
                            throw new IllegalStateException();
                        }
                        return true;
                    }
                    // Example: with type 4, 'M' reaches the final return true, while 'x' fails
                    // every comparison and returns false.
                    if ('k' != c) {
                        if (guard <= 635508992) {
                            throw new IllegalStateException();
                        }
                        if ('K' != c && c != 'm' && c != 'M') {
                            if (guard <= 635508992) {
                                throw new IllegalStateException();
                            }
                            if ('b' != c) {
                                if (c != 'B') {
                                    return false;
                                }
                                if (guard <= 635508992) {
                                    throw new IllegalStateException();
                                }
                            }
                        }
                    }
                    return true;
                }
                default:
                    return true;
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.do(" + ')');
        }
    }

    /**
     * Computes where the text starts inside the viewport. getAlignedOffset, given the viewport
     * width, supplies x, and alignOffset, given the height, supplies y. The mouse handlers
     * subtract these from pointer coordinates before hit-testing.
     */
    IntPair getTextOffset(byte guard) {
        try {
            int offsetX = TextLayout.getAlignedOffset(text, -1136692745 * selStart, -2140574547);
            int offsetY = text.alignOffset(1239414447 * selEnd, -1585878236);
            return new IntPair(offsetX, offsetY);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.da(" + ')');
        }
    }

    /**
     * Advances the blink phase, wrapping at 60, and counts blinkTimer down while it is positive,
     * the same as tick without the guard.
     */
    void tickB() {
        tickCount = (tickCount * -347335307 + 1) % 60 * 1718244061;
        if (-2042855855 * blinkTimer > 0) {
            blinkTimer -= -1266316623;
        }
    }

    /**
     * Copy of tickB.
     */
    void tickC() {
        tickCount = (tickCount * -347335307 + 1) % 60 * 1718244061;
        if (-2042855855 * blinkTimer > 0) {
            blinkTimer -= -1266316623;
        }
    }

    void tickD() {
        tickCount = (tickCount * 35670682 + 1) % 60 * 1718244061;
        if (-2042855855 * blinkTimer > 0) {
            blinkTimer -= -766366823;
        }
    }

    /**
     * Sets enabled and keeps the active flag only if the editor stays enabled and the flag was
     * already set. A guard of -412848073 or more throws, or returns before the flag is written.
     */
    public static void setEnabledStatic(TextEditor editor, boolean enabled, int guard) {
        if (editor == null) {
            editor.moveToEndE(enabled, guard);
        }
        try {
            editor.enabled = enabled;
            boolean keep;
            if (enabled) {
                if (guard >= -412848073) {
                    throw new IllegalStateException();
                }
                if (editor.modified) {
                    if (guard >= -412848073) {
                        return;
                    }
                    keep = true;
                } else {
                    keep = false;
                }
            } else {
                keep = false;
            }
            editor.modified = keep;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ac(" + ')');
        }
    }

    /**
     * End key. It moves to the next newline at or after the caret, or to the end of the text when
     * none follows.
     */
    public static void moveLineEndStatic(TextEditor editor, boolean select) {
        if (editor == null) {
            editor.scrollToCaret();
            return;
        }
        moveCaretTo(editor, (Integer) findLineBoundsStatic(editor, 187195165 * editor.caretPos, -610910639).second, select, 653386742);
    }

    public boolean isEnabled() {
        return enabled;
    }

    boolean deleteSelectionC() {
        if (!hasCaretMoved(this, (byte) -78)) {
            return false;
        }
        int pos = text.deleteAndReflow(633985386 * caretLine, 187195165 * caretPos, (short) 128);
        fireChanged(-2080694540);
        setCaretAndFire(this, pos, pos, 589410238);
        return true;
    }

    /**
     * Returns the companion buffer itself, so edits through it bypass this class.
     */
    public TextLayout getUndoBuffer(int guard) {
        try {
            return undoText;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bp(" + ')');
        }
    }

    /**
     * Clears the font-applied flag. Caret and scroll setters stop clamping and mouse presses map
     * to index 0 until applyStyle runs again.
     */
    public void clearFocus() {
        focused = false;
    }

    /**
     * Visible only while the active flag is set and in the first 30 ticks of each 60-tick blink
     * cycle.
     */
    public static boolean isCaretVisibleStatic(TextEditor editor) {
        if (editor == null) {
            editor.clearFocusB();
        }
        return isEnabledStaticB(editor, (byte) 122) && -347335307 * editor.tickCount % 60 < 30;
    }

    /**
     * Same rule as setEditable: disabling clears the active flag, enabling keeps it.
     */
    public void setEditableFlagB(boolean enabled) {
        this.enabled = enabled;
        modified = enabled && modified;
    }

    /**
     * Returns the character limit that updateSelection enforces.
     */
    public int getLastX() {
        return lastX * 1005190957;
    }

    /**
     * Builds, via makeRangeChecked, the TextLine covering caretLine..caretPos; copyStatic reads
     * the selected text from the same kind of range.
     */
    public static TextLine getCaretRow(TextEditor editor, int guard) {
        if (editor == null) {
            editor.getCaretRowB(guard);
        }
        try {
            return editor.text.makeRangeChecked(editor.caretLine * 1490520249, 187195165 * editor.caretPos, (byte) 4);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bz(" + ')');
        }
    }

    public boolean setTextIfChanged(String value) {
        if (!TextLayout.getTextContent(text, -2134962285).equals(value)) {
            String filtered = stripNonPrintable(value, -1814761874);
            text.replaceText(filtered, 134399003);
            setCaretAndFire(this, -414620537 * caretLine, caretPos * -726879506, -1683012880);
            setScroll(512023293 * viewX, -173977440 * viewY, -2048433264);
            updateSelection((byte) 23);
            fireChanged(-2087993700);
            return true;
        }
        return false;
    }

    public boolean setTextIfChangedB(String value) {
        if (!TextLayout.getTextContent(text, -1939372863).equals(value)) {
            String filtered = stripNonPrintable(value, 303493040);
            text.replaceText(filtered, -1458215230);
            setCaretAndFire(this, 1490520249 * caretLine, caretPos * -1533629913, -186616031);
            setScroll(-1219195033 * viewX, -2104112029 * viewY, -2123612262);
            updateSelection((byte) 126);
            fireChanged(-2018654353);
            return true;
        }
        return false;
    }

    public boolean setTextIfChangedC(String value) {
        if (!TextLayout.getTextContent(text, -1807034996).equals(value)) {
            String filtered = stripNonPrintable(value, -651267879);
            text.replaceText(filtered, -1026555095);
            setCaretAndFire(this, -1517633743 * caretLine, caretPos * -1038742389, 1872609234);
            setScroll(512023293 * viewX, -2104112029 * viewY, -2045831401);
            updateSelection((byte) 98);
            fireChanged(-2055824966);
            return true;
        }
        return false;
    }

    /**
     * The same replace-if-different sequence as setText, without the guard check.
     */
    public boolean setTextIfChangedD(String value) {
        if (!TextLayout.getTextContent(text, -2133067167).equals(value)) {
            String filtered = stripNonPrintable(value, 935740722);
            text.replaceText(filtered, -788813595);
            setCaretAndFire(this, 1490520249 * caretLine, caretPos * 187195165, 1419784788);
            setScroll(512023293 * viewX, -2104112029 * viewY, -2111811286);
            updateSelection((byte) 103);
            fireChanged(-2110144812);
            return true;
        }
        return false;
    }

    public static boolean hasSelectionStatic(TextEditor editor) {
        if (editor == null) {
            editor.resetCaret();
        }
        return editor.countLines(433447528) > 1;
    }

    /**
     * Returns the getMaxWidthCopy2 value that setSelection compares against.
     */
    public static int getLengthStatic(TextEditor editor, byte guard) {
        if (editor == null) {
            editor.getAnchorD(guard);
        }
        try {
            return editor.text.getMaxWidthCopy2(-41176141);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cj(" + ')');
        }
    }

    /**
     * Static form of scrollToCaret, with the same box and margins.
     */
    public static void scrollToCaretStatic(TextEditor editor) {
        if (editor == null) {
            editor.hasFocus();
        }
        IntPair point = editor.text.makeRangeChecked(0, editor.caretPos * 187195165, (byte) 115).getLastPointAt((byte) 13);
        int lineHeight = TextLayout.getWidthStatic(editor.text, -252841185);
        int left = ((Integer) point.first).intValue() - 10;
        int right = left + 20;
        int top = ((Integer) point.second).intValue() - 3;
        int bottom = lineHeight + (6 + top);
        int viewLeft = editor.viewX * 512023293;
        int viewRight = viewLeft + editor.selStart * -1136692745;
        int viewTop = editor.viewY * -2104112029;
        int viewBottom = 1239414447 * editor.selEnd + viewTop;
        int newX = editor.viewX * 512023293;
        int newY = editor.viewY * -2104112029;
        if (left < viewLeft) {
            newX = left;
        } else if (right > viewRight) {
            newX = right - -1136692745 * editor.selStart;
        }
        if (top < viewTop) {
            newY = top;
        } else if (bottom > viewBottom) {
            newY = bottom - 1239414447 * editor.selEnd;
        }
        editor.setScroll(newX, newY, -2125191138);
    }

    /**
     * Replaces undoText's whole content with value; nothing is appended. It returns true unless
     * replaceText throws.
     */
    boolean appendUndo(String value) {
        undoText.replaceText(value, -1137129249);
        return true;
    }

    /**
     * Deletes from the caret to the end of the word that starts at or contains the caret, unless a
     * selection exists. Example: "foo bar" with the caret at 4 deletes "bar". With the caret on a
     * separator, the word end equals the caret and nothing is removed, though a change is still
     * fired.
     */
    public void deleteWordForward() {
        if (!deleteSelection(21618272) && caretPos * 187195165 < TextLayout.getLineSize(text, 169497092)) {
            IntPair word = findLineRange(caretPos * 187195165, 557683316);
            int pos = text.deleteAndReflow(caretPos * 187195165, (Integer) word.second, (short) 128);
            fireChanged(-2081924663);
            setCaretAndFire(this, pos, pos, -875927232);
        }
    }

    /**
     * Gives both buffers the font and marks the editor as laid out. It then re-applies scroll and
     * selection so they are clamped against real measurements, and enforces the content limits. It
     * returns true on the first font or when anything moved or was cut.
     */
    boolean applyStyle(FontMetrics style) {
        boolean changed = !focused;
        text.applyFont(style, (byte) -8);
        undoText.applyFont(style, (byte) -83);
        // Must be set before the calls below, since setScroll, setCaretAndFire and updateSelection
        // skip their clamping while focused is false.
        focused = true;
        // The non-short-circuit | forces both re-clamps to run even when the first term is already
        // true.
        boolean result = changed | setScroll(viewX * 512023293, -2104112029 * viewY, -2054964803)
                | setCaretAndFire(this, caretLine * 1490520249, caretPos * 187195165, 1192734435);
        if (updateSelection((byte) 91)) {
            fireChanged(-2071705057);
            result = true;
        }
        return result;
    }

    public static boolean setCaretStatic(TextEditor editor, int start, int end) {
        if (editor == null) {
            editor.hasSelectionInt(start);
        }
        if (!editor.isFocusedInt(532556025)) {
            editor.caretLine = start * -1336803959;
            editor.caretPos = end * -1323738315;
            return false;
        }
        if (start > TextLayout.getLineSize(editor.text, 1340166759)) {
            start = TextLayout.getLineSize(editor.text, -1047738515);
        }
        if (end > TextLayout.getLineSize(editor.text, -909808268)) {
            end = TextLayout.getLineSize(editor.text, -1987091633);
        }
        boolean changed = editor.caretLine * -1490192569 != start || 784482972 * editor.caretPos != end;
        editor.caretLine = -1336803959 * start;
        if (187195165 * editor.caretPos != end) {
            editor.caretPos = end * -1323738315;
            editor.tickCount = 0;
            editor.scrollToCaretB((byte) -122);
        }
        if (changed && null != editor.caretListener) {
            editor.caretListener.onEvent(-2071348419);
        }
        return changed;
    }

    /**
     * Same as setCaretDefault without the guard: it stores the viewport size and re-clamps the
     * scroll.
     */
    public boolean setDirtyRange(int width, int height) {
        boolean changed = width != -1136692745 * selStart || selEnd * 1239414447 != height;
        selStart = width * -624255033;
        selEnd = height * -16572337;
        return changed | setScroll(512023293 * viewX, viewY * -2104112029, -2135473785);
    }

    /**
     * Sets the line limit on text only and cuts lines past it at once. It fires a change and
     * returns true only when something was removed.
     */
    public boolean deleteChar(int count) {
        text.setLineLimit(count, (byte) 74);
        if (updateSelection((byte) 60)) {
            fireChanged(-2031374821);
            return true;
        }
        return false;
    }

    /**
     * Same as deleteChar: it sets the line limit on text, trims and notifies only if text was cut.
     */
    public boolean deleteRange(int count) {
        text.setLineLimit(count, (byte) -26);
        if (updateSelection((byte) 59)) {
            fireChanged(-2045231745);
            return true;
        }
        return false;
    }

    /**
     * Same as deleteChar: it sets the line limit on text, trims and notifies only if text was cut.
     */
    public boolean insertCodePoint(int count) {
        text.setLineLimit(count, (byte) -90);
        if (updateSelection((byte) 80)) {
            fireChanged(-2061961038);
            return true;
        }
        return false;
    }

    public boolean setMarkB(int limit) {
        lastX = 1488656118 * limit;
        if (updateSelection((byte) 69)) {
            fireChanged(-2141606950);
            return true;
        }
        return false;
    }

    public boolean setLastX(int limit) {
        lastX = -351850263 * limit;
        if (updateSelection((byte) 3)) {
            fireChanged(-1947748800);
            return true;
        }
        return false;
    }

    /**
     * Static form of isValidPosition without the guard: both values must lie in 0..2 before
     * text.setScrollPosition is called.
     */
    public static boolean isValidPositionStatic(TextEditor editor, int horizontal, int vertical) {
        if (editor == null) {
            editor.handleMouseReleaseB(horizontal, horizontal);
        }
        int valid = 1;
        if (horizontal < 0 || horizontal > 2) {
            valid = 0;
        }
        if (vertical < 0 || vertical > 2) {
            valid = 0;
        }
        if (valid != 0) {
            return editor.text.setScrollPosition(horizontal, vertical, 1635195710);
        }
        return false;
    }

    /**
     * Same clamping as setScroll without the guard: raw storage before a font is applied, clamped
     * offsets afterwards, and a result saying whether either moved.
     */
    public boolean setScrollB(int x, int y) {
        if (!isFocusedInt(-1731880353)) {
            viewX = x * -1163161003;
            viewY = y * 1662195019;
            return false;
        }
        int prevX = viewX * 512023293;
        int prevY = -2104112029 * viewY;
        int maxX = Math.max(0, text.getMaxLineWidth(269835316) - selStart * -1136692745 + 2);
        int maxY = Math.max(0, text.getTotalHeight(1624610579) - selEnd * 1239414447 + 1);
        viewX = Math.max(0, Math.min(maxX, x)) * -1163161003;
        viewY = Math.max(0, Math.min(maxY, y)) * 1662195019;
        return 512023293 * viewX != prevX || -2104112029 * viewY != prevY;
    }

    public int getViewX() {
        return 512023293 * viewX;
    }

    public static void scrollLeft(TextEditor editor) {
        if (editor == null) {
            editor.fireChangedB();
        }
        if (!editor.deleteSelection(201227945) && editor.caretPos * 1376100425 < TextLayout.getLineSize(editor.text, -1369961488)) {
            IntPair word = editor.findLineRange(editor.caretPos * 2102762607, -402535654);
            int pos = editor.text.deleteAndReflow(editor.caretPos * 187195165, (Integer) word.second, (short) 128);
            editor.fireChanged(-2090924797);
            setCaretAndFire(editor, pos, pos, 619994160);
        }
    }

    /**
     * Sets the width on text only, like setRowIndex.
     */
    public void setRowIndexB(int width) {
        text.setWidth(width, -772409664);
    }

    /**
     * Clears the font-applied flag, like clearFocus.
     */
    public void clearFocusC(int guard) {
        try {
            focused = false;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ak(" + ')');
        }
    }

    /**
     * Same as setTextInternal without the guard: it switches the filter and rewrites the buffer
     * only if stored characters were dropped.
     */
    public boolean setInputType(int type) {
        inputType = 2113226835 * type;
        String content = TextLayout.getTextContent(text, -1800370365);
        int length = content.length();
        String filtered = stripNonPrintable(content, 1830353990);
        if (filtered.length() != length) {
            text.replaceText(filtered, 1386613558);
            setScroll(512023293 * viewX, -2104112029 * viewY, -2134251063);
            updateSelection((byte) 47);
            fireChanged(-2071725947);
            return true;
        }
        return false;
    }

    // advances the caret blink cycle and the double-click timer
    void tick(byte guard) {
        try {
            // Adding 1 and taking % 60 keeps the phase in 0..59, which the visibility checks split
            // into 30 shown and 30 hidden ticks.
            tickCount = (tickCount * -347335307 + 1) % 60 * 1718244061;
            if (-2042855855 * blinkTimer > 0) {
                if (guard == 2) {
                    throw new IllegalStateException();
                }
                // The countdown stops once blinkTimer reaches zero, after which a press on the
                // anchor is treated as a fresh single press. A guard of 2 throws while it is
                // running.
                blinkTimer -= -1266316623;
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.al(" + ')');
        }
    }

    public void clearFocusB() {
        focused = false;
    }

    /**
     * Returns true when the line limit is above 1, as hasFocus does.
     */
    public boolean hasSelectionInt(int guard) {
        try {
            return countLines(433447528) > 1;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cp(" + ')');
        }
    }

    public boolean typeKey(int ch) {
        if (isAllowedChar(ch, 672164303)) {
            deleteSelection(589202566);
            InsertResult result = text.insertCharCore((char) ch, 506988425 * caretPos, -1814878172 * scrollX, -2017806442);
            setCaretAndFire(this, result.getOffset(134788749), result.getOffset(1570724524), -1137354357);
            updateSelection((byte) 30);
            fireChanged(-1935577486);
        }
        return true;
    }

    /**
     * Static form of applyStyle with the same order: both fonts, then focused, then the re-clamps
     * and limit enforcement.
     */
    public static boolean applyStyleStatic(TextEditor editor, FontMetrics style) {
        boolean changed = !editor.focused;
        editor.text.applyFont(style, (byte) -76);
        editor.undoText.applyFont(style, (byte) 29);
        editor.focused = true;
        boolean result = changed | editor.setScroll(editor.viewX * 512023293, -2104112029 * editor.viewY, -2065692232)
                | setCaretAndFire(editor, editor.caretLine * 1490520249, editor.caretPos * 187195165, -223963849);
        if (editor.updateSelection((byte) 5)) {
            editor.fireChanged(-2096670205);
            result = true;
        }
        return result;
    }

    public void moveCaretUp() {
        if (!deleteSelection(525517809) && 187195165 * caretPos > 0) {
            int pos = TextLayout.deleteCharStatic(text, caretPos * -497820137 - 1, -1261159432);
            fireChanged(-2113665119);
            setCaretAndFire(this, pos, pos, -1471274396);
        }
    }

    /**
     * Backspace without a guard. It removes the selection, or else the character before the caret,
     * and collapses the caret to the index returned by deleteCharStatic.
     */
    public void moveCaretDown() {
        if (!deleteSelection(1227788697) && 187195165 * caretPos > 0) {
            int pos = TextLayout.deleteCharStatic(text, caretPos * 187195165 - 1, 1204655477);
            fireChanged(-2078634598);
            setCaretAndFire(this, pos, pos, 464356181);
        }
    }

    public void moveCaretEnd() {
        if (!deleteSelection(927343078) && 160330609 * caretPos < TextLayout.getLineSize(text, 1932178908)) {
            int pos = TextLayout.deleteCharStatic(text, 187195165 * caretPos, -1999105772);
            fireChanged(-2030886983);
            setCaretAndFire(this, pos, pos, 941775069);
        }
    }

    /**
     * Same filter rules as isAllowedChar without the guard checks.
     */
    boolean isAllowedCharB(int ch) {
        switch (2055224283 * inputType) {
            case 1:
                return LetterClass.isValidChar((char) ch, -1450229160);
            case 2:
                return LocationDefinition.isAlphaChar((char) ch, (byte) 124);
            case 3:
                return AbstractInterpolator.isDigit((char) ch, (byte) -45);
            case 4: {
                char c = (char) ch;
                if (AbstractInterpolator.isDigit(c, (byte) -24)) {
                    return true;
                }
                if ('k' != c && 'K' != c && c != 'm' && (c != 'M' && 'b' != c) && c != 'B') {
                    return false;
                }
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Same as deleteForward without the guard: it deletes from the start of the word before the
     * caret up to the caret.
     */
    public void deleteForwardB() {
        if (!deleteSelection(1993673895) && 187195165 * caretPos > 0) {
            IntPair word = findLineRange(187195165 * caretPos - 1, -735672838);
            int pos = text.deleteAndReflow((Integer) word.first, caretPos * 187195165, (short) 128);
            fireChanged(-2093676943);
            setCaretAndFire(this, pos, pos, 262176858);
        }
    }

    /**
     * Same as typeChar without the guard: it filters, replaces the selection, inserts, and always
     * returns true.
     */
    public boolean typeKeyB(int ch) {
        if (isAllowedChar(ch, 2064259946)) {
            deleteSelection(387191769);
            InsertResult result = text.insertCharCore((char) ch, 187195165 * caretPos, -288605165 * scrollX, -2017806442);
            setCaretAndFire(this, result.getOffset(1981770490), result.getOffset(1896492817), 1830204828);
            updateSelection((byte) 127);
            fireChanged(-2138147110);
        }
        return true;
    }

    boolean hasCaretMovedB() {
        return 1490520249 * caretLine != -1085398962 * caretPos;
    }

    public static void clampScrollXStatic(TextEditor editor) {
        editor.viewY = Math.min(Math.max(0, editor.text.getTotalHeight(1774322422) - -181282626 * editor.selEnd),
                editor.viewY * -1100370879 + TextLayout.getWidthStatic(editor.text, -252841185)) * -1761189591;
    }

    /**
     * Passes through text.getIndent3, like getColumnCount.
     */
    public int getColumnCountB() {
        return text.getIndent3((byte) 2);
    }

    public static int getViewXStatic(TextEditor editor) {
        return editor.viewY * -1485469321;
    }

    /**
     * Selects the whole text, as selectAll does.
     */
    public void resetCaret() {
        setCaretAndFire(this, 0, TextLayout.getLineSize(text, 1155399072), 1449246855);
    }

    /**
     * Replaces any previous listener; setting null turns change notifications off.
     */
    public void setChangeListener(PlaybackListener listener) {
        this.changeListener = listener;
    }

    /**
     * Right arrow with a guard, otherwise like moveHomeLine. A guard other than 1219669228 throws
     * whenever a selection exists or a forward step is possible.
     */
    public static void moveRightStatic(TextEditor editor, boolean select, int guard) {
        if (editor == null) {
            editor.moveWordStart(select, guard);
        }
        try {
            if (hasCaretMoved(editor, (byte) 14)) {
                if (guard != 1219669228) {
                    throw new IllegalStateException();
                }
                if (!select) {
                    moveCaretTo(editor, Math.max(editor.caretLine * 1490520249, editor.caretPos * 187195165), select, 1526566906);
                    return;
                }
            }
            if (187195165 * editor.caretPos < TextLayout.getLineSize(editor.text, -1108508143)) {
                if (guard != 1219669228) {
                    throw new IllegalStateException();
                }
                moveCaretTo(editor, 187195165 * editor.caretPos + 1, select, 1189002624);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bi(" + ')');
        }
    }

    /**
     * Same rules as setCaretAndFire without the guard: raw storage before a font is applied, then
     * capping at the text length, a blink reset and scroll when caretPos moves, and the caret
     * listener when either end changed.
     */
    public boolean setCaretB(int start, int end) {
        if (!isFocusedInt(-1413099973)) {
            caretLine = start * -1336803959;
            caretPos = end * -1323738315;
            return false;
        }
        if (start > TextLayout.getLineSize(text, 675700349)) {
            start = TextLayout.getLineSize(text, 1590918414);
        }
        if (end > TextLayout.getLineSize(text, -601656575)) {
            end = TextLayout.getLineSize(text, 605340208);
        }
        boolean changed = caretLine * 1490520249 != start || 187195165 * caretPos != end;
        caretLine = -1336803959 * start;
        if (187195165 * caretPos != end) {
            caretPos = end * -1323738315;
            tickCount = 0;
            scrollToCaretB((byte) -58);
        }
        if (changed && null != caretListener) {
            caretListener.onEvent(-2087479341);
        }
        return changed;
    }

    /**
     * Another copy of the setCaretAndFire rules without the guard.
     */
    public boolean setCaretC(int start, int end) {
        if (!isFocusedInt(-21403260)) {
            caretLine = start * -1336803959;
            caretPos = end * -1323738315;
            return false;
        }
        if (start > TextLayout.getLineSize(text, 1636569344)) {
            start = TextLayout.getLineSize(text, -2082594616);
        }
        if (end > TextLayout.getLineSize(text, -1709794735)) {
            end = TextLayout.getLineSize(text, -106028218);
        }
        boolean changed = caretLine * 1490520249 != start || 187195165 * caretPos != end;
        caretLine = -1336803959 * start;
        if (187195165 * caretPos != end) {
            caretPos = end * -1323738315;
            tickCount = 0;
            scrollToCaretB((byte) -57);
        }
        if (changed && null != caretListener) {
            caretListener.onEvent(-2037521924);
        }
        return changed;
    }

    /**
     * Another copy of the setCaretAndFire rules without the guard.
     */
    public boolean setCaretD(int start, int end) {
        if (!isFocusedInt(-1629887199)) {
            caretLine = start * -1336803959;
            caretPos = end * -1323738315;
            return false;
        }
        if (start > TextLayout.getLineSize(text, -1505741582)) {
            start = TextLayout.getLineSize(text, 1664301382);
        }
        if (end > TextLayout.getLineSize(text, 1610532948)) {
            end = TextLayout.getLineSize(text, 940686690);
        }
        boolean changed = caretLine * 1490520249 != start || 187195165 * caretPos != end;
        caretLine = -1336803959 * start;
        if (187195165 * caretPos != end) {
            caretPos = end * -1323738315;
            tickCount = 0;
            scrollToCaretB((byte) -127);
        }
        if (changed && null != caretListener) {
            caretListener.onEvent(-1886419178);
        }
        return changed;
    }

    /**
     * Same drag handling as handleMouseRelease without the guard: the char, word or line mode
     * decides how the selection follows the pointer.
     */
    public void handleMouseReleaseB(int x, int y) {
        if (focused && isEnabledStaticB(this, (byte) 76)) {
            int px = x + 512023293 * viewX;
            int py = y + viewY * -2104112029;
            IntPair textOffset = getTextOffset((byte) 117);
            int index = text.findLineIndex(px - ((Integer) textOffset.first).intValue(), py - ((Integer) textOffset.second).intValue(), -1484155395);
            switch (dragState * 66982515) {
                case 0: {
                    setCaretAndFire(this, 1490520249 * caretLine, index, 1918931796);
                    break;
                }
                case 1:
                    selectRangeStatic(this, findLineRange(-1541995483 * anchor, -774078398), findLineRange(index, -1237055279), (byte) -109);
                    break;
                case 2:
                    selectRangeStatic(this, findLineBoundsStatic(this, anchor * -1541995483, -901092472), findLineBoundsStatic(this, index, -704630847), (byte) -58);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * End key. It moves to the next newline at or after the caret, or to the text end.
     */
    public void moveEnd(boolean select) {
        moveCaretTo(this, (Integer) findLineBoundsStatic(this, 187195165 * caretPos, -430272920).second, select, 562569507);
    }

    /**
     * Number of whole lines the viewport holds: the viewport height divided by the value
     * scrollToCaret uses as the line height, rounded down. Example: 100 / 12 = 8. A line height of
     * 0 raises ArithmeticException, which the catch rewraps.
     */
    public static int getCharsPerLine(TextEditor editor, int guard) {
        if (editor == null) {
            return editor.getCharsPerLineD(guard);
        }
        try {
            return 1239414447 * editor.selEnd / TextLayout.getWidthStatic(editor.text, -252841185);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cz(" + ')');
        }
    }

    /**
     * Only notifies the change listener, if one is set; the editor state is untouched.
     */
    public static void handleMouseClickB(TextEditor editor) {
        if (null != editor.changeListener) {
            editor.changeListener.onEvent(-1864123263);
        }
    }

    /**
     * Returns enabled. Unlike isEnabledStaticB, it does not return the active flag.
     */
    public static boolean isEnabledStatic(TextEditor editor, byte guard) {
        if (editor == null) {
            return editor.isFocusedB(guard);
        }
        try {
            return editor.enabled;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bb(" + ')');
        }
    }

    /**
     * Returns the vertical scroll offset.
     */
    public int getScrollY(byte guard) {
        try {
            return viewY * -2104112029;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cq(" + ')');
        }
    }

    /**
     * Moves the caret to index 0, extending the selection when select is set.
     */
    public void moveHomeB(boolean select) {
        moveCaretTo(this, 0, select, 158632029);
    }

    /**
     * Returns the line limit enforced by updateSelection.
     */
    public static int countLinesStatic(TextEditor editor) {
        return editor.text.getLineLimit(380820547);
    }

    public void moveRightC(boolean select) {
        if (hasCaretMoved(this, (byte) 9) && !select) {
            moveCaretTo(this, Math.max(caretLine * 1490520249, caretPos * 187195165), select, -16547750);
        } else if (671905648 * caretPos < TextLayout.getLineSize(text, -307357431)) {
            moveCaretTo(this, -242325431 * caretPos + 1, select, 596646243);
        }
    }

    /**
     * Moves the caret to index 0, extending the selection when select is set.
     */
    public void moveHomeD(boolean select) {
        moveCaretTo(this, 0, select, 1062058604);
    }

    /**
     * Page Up without a guard: the caret moves back by the number of lines the viewport holds.
     */
    public void movePageUpB(boolean select) {
        if (187195165 * caretPos > 0) {
            int lines = getCharsPerLine(this, -2008161514);
            moveCaretTo(this, text.findCaretIndex(187195165 * caretPos, -lines, (byte) 92), select, -160219546);
        }
    }

    public static void scrollToCaretStaticB(TextEditor editor) {
        IntPair point = editor.text.makeRangeChecked(0, editor.caretPos * 1457051505, (byte) 46).getLastPointAt((byte) 13);
        int lineHeight = TextLayout.getWidthStatic(editor.text, -252841185);
        int left = ((Integer) point.first).intValue() - 10;
        int right = left + 20;
        int top = ((Integer) point.second).intValue() - 3;
        int bottom = lineHeight + (6 + top);
        int viewLeft = editor.viewX * -1827651438;
        int viewRight = viewLeft + editor.selStart * 1158080526;
        int viewTop = editor.viewY * -1592531010;
        int viewBottom = 1239414447 * editor.selEnd + viewTop;
        int newX = editor.viewX * 512023293;
        int newY = editor.viewY * 209096505;
        if (left < viewLeft) {
            newX = left;
        } else if (right > viewRight) {
            newX = right - -48291760 * editor.selStart;
        }
        if (top < viewTop) {
            newY = top;
        } else if (bottom > viewBottom) {
            newY = bottom - -2131540589 * editor.selEnd;
        }
        editor.setScroll(newX, newY, -2119606140);
    }

    /**
     * Returns the fixed end of the selection, which equals the caret when nothing is selected.
     */
    public int getCaretLine() {
        return caretLine * 1490520249;
    }

    /**
     * Enforces the character limit lastX and the line limit after an edit and reports whether text
     * was removed. Before a font is applied it returns false without touching anything. With a
     * guard of 1 or less it throws on each path that cuts text, so callers pass larger bytes.
     */
    boolean updateSelection(byte guard) {
        try {
            if (!isFocusedInt(525859586)) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                return false;
            }
            boolean changed = false;
            // Example: with lastX 5 and "abcdefg" the range 5..7 is cut, leaving "abcde".
            if (TextLayout.getLineSize(text, -795666265) > lastX * 1005190957) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                text.deleteAndReflow(1005190957 * lastX, TextLayout.getLineSize(text, -958510649), (short) 128);
                changed = true;
            }
            int maxLines = countLines(433447528);
            if (text.getLineCount((byte) 1) > maxLines) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                int cut = text.findCaretIndex(0, maxLines, (byte) 33) - 1;
                text.deleteAndReflow(cut, TextLayout.getLineSize(text, -45014308), (short) 128);
                changed = true;
            }
            // After a cut, both selection ends are capped at the new length; continuing the
            // example, a caret at 7 ends at 5.
            if (changed) {
                if (guard <= 1) {
                    throw new IllegalStateException();
                }
                int end = 187195165 * caretPos;
                int start = caretLine * 1490520249;
                int length = TextLayout.getLineSize(text, -988317457);
                if (caretPos * 187195165 > length) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }
                    end = length;
                }
                if (1490520249 * caretLine > length) {
                    if (guard <= 1) {
                        throw new IllegalStateException();
                    }
                    start = length;
                }
                setCaretAndFire(this, start, end, -1559023813);
            }
            return changed;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.co(" + ')');
        }
    }

    /**
     * Moves the caret to the end of the text (getLineSize), extending the selection when select is
     * set.
     */
    public void moveToEnd(boolean select) {
        moveCaretTo(this, TextLayout.getLineSize(text, 1777502209), select, 1133793989);
    }

    /**
     * Deletes from the caret to the end of the current word unless a selection exists, as
     * deleteWordForward does; nothing scrolls.
     */
    public void scrollUp() {
        if (!deleteSelection(207118496) && caretPos * 187195165 < TextLayout.getLineSize(text, 574450186)) {
            IntPair word = findLineRange(caretPos * 187195165, 101482572);
            int pos = text.deleteAndReflow(caretPos * 187195165, (Integer) word.second, (short) 128);
            fireChanged(-1947056826);
            setCaretAndFire(this, pos, pos, -1191200820);
        }
    }

    public void moveToEndB(boolean select) {
        moveCaretTo(this, TextLayout.getLineSize(text, -1716134105), select, 340544898);
    }

    /**
     * Left arrow without a guard. With a selection and no shift, it collapses to the lower end;
     * otherwise it steps back one index.
     */
    public void moveWordEndFlag(boolean select) {
        if (hasCaretMoved(this, (byte) 22) && !select) {
            moveCaretTo(this, Math.min(1490520249 * caretLine, 187195165 * caretPos), select, 1297123377);
        } else if (caretPos * 187195165 > 0) {
            moveCaretTo(this, 187195165 * caretPos - 1, select, 1272039562);
        }
    }

    /**
     * Steps one position right via findCaretIndex while the caret is before the end.
     */
    public static void moveRightCharStatic(TextEditor editor, boolean select) {
        if (editor.caretPos * 187195165 < TextLayout.getLineSize(editor.text, 172205896)) {
            moveCaretTo(editor, editor.text.findCaretIndex(187195165 * editor.caretPos, 1, (byte) 86), select, 1925590336);
        }
    }

    public void moveLeftB(boolean select) {
        if (hasCaretMoved(this, (byte) 87) && !select) {
            moveCaretTo(this, Math.min(2015867395 * caretLine, 1477818935 * caretPos), select, 961495649);
        } else if (caretPos * 1786495796 > 0) {
            moveCaretTo(this, 187195165 * caretPos - 1, select, 710740941);
        }
    }

    /**
     * Sets the line limit on text without trimming or notifying, so existing extra lines stay
     * until the next updateSelection.
     */
    public void setCaretMarker(int limit, byte guard) {
        try {
            text.setLineLimit(limit, (byte) -230403699);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ch(" + ')');
        }
    }

    public void moveDown(boolean select) {
        if (hasCaretMoved(this, (byte) -19) && !select) {
            moveCaretTo(this, Math.min(1490520249 * caretLine, 187195165 * caretPos), select, 1447471489);
        } else if (caretPos * -792914315 > 0) {
            moveCaretTo(this, -127349740 * caretPos - 1, select, -152678241);
        }
    }

    /**
     * Sets the width on text only.
     */
    public static void setLineAtStatic(TextEditor editor, int width, int guard) {
        if (editor == null) {
            editor.handleMouseReleaseC(width, width);
        }
        try {
            editor.text.setWidth(width, -211900931);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cc(" + ')');
        }
    }

    public void moveLeftC(boolean select) {
        if (hasCaretMoved(this, (byte) -11) && !select) {
            moveCaretTo(this, Math.min(1490520249 * caretLine, -926430156 * caretPos), select, 672499004);
        } else if (caretPos * -1869082816 > 0) {
            moveCaretTo(this, -804177880 * caretPos - 1, select, -305729457);
        }
    }

    /**
     * Same as deleteWordForward: it removes from the caret to the end of the word at the caret.
     */
    public void deleteWordForwardB() {
        if (!deleteSelection(790850332) && caretPos * 187195165 < TextLayout.getLineSize(text, 206080525)) {
            IntPair word = findLineRange(caretPos * 187195165, -329820314);
            int pos = text.deleteAndReflow(caretPos * 187195165, (Integer) word.second, (short) 128);
            fireChanged(-1940847165);
            setCaretAndFire(this, pos, pos, 327838991);
        }
    }

    /**
     * Right arrow without a guard: it collapses to the higher end of a selection or steps forward
     * one index.
     */
    public void moveRightEdge(boolean select) {
        if (hasCaretMoved(this, (byte) 24) && !select) {
            moveCaretTo(this, Math.max(caretLine * 1490520249, caretPos * 187195165), select, 799467362);
        } else if (187195165 * caretPos < TextLayout.getLineSize(text, 1855165253)) {
            moveCaretTo(this, 187195165 * caretPos + 1, select, 362937932);
        }
    }

    /**
     * Returns the line around index as (start, end), using only '\n' as the separator. start is
     * just after the previous newline (0 if none), and end is the next newline at or after index
     * (the text length if none). Example: "ab\ncd" at index 4 gives (3, 5); at index 2 it gives
     * (0, 2). A guard of exactly -1826859601 throws.
     */
    public static IntPair findLineBoundsStatic(TextEditor editor, int index, int guard) {
        if (editor == null) {
            return editor.findLineBoundsB(index, index);
        }
        try {
            int length = TextLayout.getLineSize(editor.text, 53632786);
            int start = 0;
            int end = length;
            int back = index;
            while (back > 0) {
                if (guard == -1826859601) {
                    throw new IllegalStateException();
                }
                if (editor.text.getChar(back - 1, (byte) 1).symbol != '\n') {
                    back--;
                    continue;
                }
                if (guard == -1826859601) {
                    throw new IllegalStateException();
                }
                start = back;
                break;
            }
            for (int forward = index; forward < length; forward++) {
                if (guard == -1826859601) {
                    throw new IllegalStateException();
                }
                if (editor.text.getChar(forward, (byte) 1).symbol == '\n') {
                    end = forward;
                    break;
                }
            }
            return new IntPair(start, end);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cw(" + ')');
        }
    }

    /**
     * Delete key with a guard; otherwise like ensureVisible. A guard other than 829548908 throws
     * when a character is about to be deleted.
     */
    public static void ensureVisibleB(TextEditor editor, int guard) {
        if (editor == null) {
            editor.setRowIndexC(guard);
        }
        try {
            if (!editor.deleteSelection(1145859252) && 187195165 * editor.caretPos < TextLayout.getLineSize(editor.text, -1183004566)) {
                if (guard != 829548908) {
                    throw new IllegalStateException();
                }
                int pos = TextLayout.deleteCharStatic(editor.text, 187195165 * editor.caretPos, 137019539);
                editor.fireChanged(-2086436003);
                setCaretAndFire(editor, pos, pos, 2064905498);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ax(" + ')');
        }
    }

    /**
     * True for space (32), newline (10) and tab (9), the same separators isWhitespace uses for
     * word bounds.
     */
    boolean isSeparatorChar(int ch) {
        return 32 == ch || ch == 10 || 9 == ch;
    }

    /**
     * Cut: copies the selection to the clipboard, then deletes it. With an empty selection neither
     * step happens.
     */
    public static void copySelection(TextEditor editor, Clipboard clipboard) {
        if (editor == null) {
            editor.tickC();
            return;
        }
        if (hasCaretMoved(editor, (byte) 105)) {
            copyStatic(editor, clipboard, -1660040033);
            editor.deleteSelection(1468122058);
        }
    }

    /**
     * Stores the value that getAnchor and its variants read back.
     */
    public void setAnchorB(int value) {
        pendingX = -510977569 * value;
    }

    public static void moveWordEndStatic(TextEditor editor, boolean select) {
        if (879317219 * editor.caretPos > 0) {
            int lines = getCharsPerLine(editor, -2008161514);
            moveCaretTo(editor, editor.text.findCaretIndex(-1317959867 * editor.caretPos, -lines, (byte) 63), select, 1085464668);
        }
    }

    /**
     * Returns true when more than one line is allowed.
     */
    public static boolean hasFocusStatic(TextEditor editor) {
        if (editor == null) {
            editor.trimText();
        }
        return editor.countLines(433447528) > 1;
    }

    /**
     * Same target as moveWordBackward: the start of the word before the caret.
     */
    public void moveCaretLeft(boolean select) {
        if (187195165 * caretPos > 0) {
            moveCaretTo(this, (Integer) findLineRange(187195165 * caretPos - 1, 2071487867).first, select, 942654494);
        }
    }

    /**
     * Moves the caret to the end of the text, extending the selection when select is set.
     */
    public void moveToEndD(boolean select, int guard) {
        try {
            moveCaretTo(this, TextLayout.getLineSize(text, -1225915529), select, -76269468);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bj(" + ')');
        }
    }

    /**
     * Cut with a guard. When a selection exists, a guard of 0 throws; otherwise the selection is
     * copied and then deleted.
     */
    public void copySelectionC(Clipboard clipboard, byte guard) {
        try {
            if (hasCaretMoved(this, (byte) -24)) {
                if (guard == 0) {
                    throw new IllegalStateException();
                }
                copyStatic(this, clipboard, -1660040033);
                deleteSelection(503758069);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.br(" + ')');
        }
    }

    /**
     * Same target as moveWordRight: the end of the word after the caret.
     */
    public void moveCaretRightAdj(boolean select) {
        if (caretPos * 187195165 < TextLayout.getLineSize(text, -1768161907)) {
            moveCaretTo(this, (Integer) findLineRange(1 + caretPos * 187195165, 919098426).second, select, 1348395606);
        }
    }

    /**
     * Notifies the change listener if one is set, without a guard.
     */
    void fireChangedB() {
        if (null != changeListener) {
            changeListener.onEvent(-1937550567);
        }
    }

    /**
     * Steps one position left via findCaretIndex with a delta of -1, only when the caret is past
     * 0.
     */
    public void moveBackFlag(boolean select) {
        if (caretPos * 187195165 > 0) {
            moveCaretTo(this, text.findCaretIndex(187195165 * caretPos, -1, (byte) 89), select, 1635852702);
        }
    }

    public void moveBackFlagB(boolean select) {
        if (caretPos * -474649085 > 0) {
            moveCaretTo(this, text.findCaretIndex(1458542209 * caretPos, -1, (byte) 90), select, -96869306);
        }
    }

    /**
     * Static applyStyle with a guard. A guard other than 825160067 throws on the first font and
     * whenever limits cut text.
     */
    public static boolean applyStyleAndFlag(TextEditor editor, FontMetrics style, int guard) {
        if (editor == null) {
            return editor.applyStyleB(style, guard);
        }
        try {
            boolean changed;
            if (!editor.focused) {
                if (guard != 825160067) {
                    throw new IllegalStateException();
                }
                changed = true;
            } else {
                changed = false;
            }
            boolean initial = changed;
            editor.text.applyFont(style, (byte) -10);
            editor.undoText.applyFont(style, (byte) -100);
            editor.focused = true;
            boolean result = initial | editor.setScroll(editor.viewX * 512023293, -2104112029 * editor.viewY, -2050517737)
                    | setCaretAndFire(editor, editor.caretLine * 1490520249, editor.caretPos * 187195165, -787675742);
            if (editor.updateSelection((byte) 84)) {
                if (guard != 825160067) {
                    throw new IllegalStateException();
                }
                editor.fireChanged(-2105805028);
                result = true;
            }
            return result;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.as(" + ')');
        }
    }

    /**
     * Central selection setter: start becomes caretLine (the fixed end) and end becomes caretPos
     * (the caret). Before a font is applied both are stored as given and false is returned without
     * notifying. Otherwise only the upper bound is enforced: both are capped at the text length,
     * e.g. (2, 9) on 5 characters stores 2..5. The return value says whether either end changed. A
     * guard of exactly 1654238428 throws on several paths.
     */
    public static boolean setCaretAndFire(TextEditor editor, int start, int end, int guard) {
        if (editor == null) {
            return editor.isValidPositionB(start, start, start);
        }
        try {
            if (!editor.isFocusedInt(-1506063140)) {
                if (guard == 1654238428) {
                    throw new IllegalStateException();
                }
                editor.caretLine = start * -1336803959;
                editor.caretPos = end * -1323738315;
                return false;
            }
            if (start > TextLayout.getLineSize(editor.text, -792064397)) {
                if (guard == 1654238428) {
                    throw new IllegalStateException();
                }
                start = TextLayout.getLineSize(editor.text, 1497053860);
            }
            if (end > TextLayout.getLineSize(editor.text, -714696140)) {
                end = TextLayout.getLineSize(editor.text, -2134741425);
            }
            boolean changed;
            if (editor.caretLine * 1490520249 == start) {
                if (guard == 1654238428) {
                    throw new IllegalStateException();
                }
                if (187195165 * editor.caretPos == end) {
                    changed = false;
                } else {
                    if (guard == 1654238428) {
                        throw new IllegalStateException();
                    }
                    changed = true;
                }
            } else {
                changed = true;
            }
            boolean result = changed;
            editor.caretLine = -1336803959 * start;
            // Only a move of the caret end resets the blink phase and scrolls; changing just
            // caretLine leaves the view alone.
            if (187195165 * editor.caretPos != end) {
                if (guard == 1654238428) {
                    throw new IllegalStateException();
                }
                editor.caretPos = end * -1323738315;
                // Zeroing the phase makes the caret visible for a full half-cycle right after it
                // moves.
                editor.tickCount = 0;
                // Runs after caretPos is stored, because scrollToCaretB measures the caret from
                // that field.
                editor.scrollToCaretB((byte) -77);
            }
            // The caret listener fires when either end changed, including changes of caretLine
            // alone.
            if (result) {
                if (guard == 1654238428) {
                    throw new IllegalStateException();
                }
                if (null != editor.caretListener) {
                    if (guard == 1654238428) {
                        throw new IllegalStateException();
                    }
                    editor.caretListener.onEvent(-1845830227);
                }
            }
            return result;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.aw(" + ')');
        }
    }

    /**
     * Steps one position right via findCaretIndex while the caret is before the end.
     */
    public void moveRightCharB(boolean select) {
        if (caretPos * 187195165 < TextLayout.getLineSize(text, -857711970)) {
            moveCaretTo(this, text.findCaretIndex(187195165 * caretPos, 1, (byte) 11), select, 323839001);
        }
    }

    /**
     * Replaces any previous caret listener; null turns caret notifications off.
     */
    public void setCaretListener(PlaybackListener listener, int guard) {
        try {
            this.caretListener = listener;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bs(" + ')');
        }
    }

    /**
     * Page Down without a guard: the caret moves forward by the number of lines the viewport
     * holds.
     */
    public void movePageDownB(boolean select) {
        if (187195165 * caretPos < TextLayout.getLineSize(text, 1977528301)) {
            int lines = getCharsPerLine(this, -2008161514);
            moveCaretTo(this, text.findCaretIndex(187195165 * caretPos, lines, (byte) 77), select, 374737775);
        }
    }

    /**
     * Right arrow: it collapses to the higher end of a selection or steps forward one index.
     */
    public void moveRightOne(boolean select) {
        if (hasCaretMoved(this, (byte) -56) && !select) {
            moveCaretTo(this, Math.max(caretLine * 1490520249, caretPos * 187195165), select, 213821871);
        } else if (187195165 * caretPos < TextLayout.getLineSize(text, 1995344598)) {
            moveCaretTo(this, 187195165 * caretPos + 1, select, 1961839633);
        }
    }

    /**
     * Despite the name it moves forward by a viewport's worth of lines, as movePageDown does.
     */
    public void moveLeftLine(boolean select) {
        if (187195165 * caretPos < TextLayout.getLineSize(text, 1943409176)) {
            int lines = getCharsPerLine(this, -2008161514);
            moveCaretTo(this, text.findCaretIndex(187195165 * caretPos, lines, (byte) 29), select, 819017621);
        }
    }

    public void moveLineDownC(boolean select) {
        IntPair point = text.makeRangeChecked(0, 913300674 * caretPos, (byte) 49).getLastPointAt((byte) 13);
        moveCaretTo(this, text.findLineIndex((Integer) point.first, viewY * -2104112029 + selEnd * -888760652, -1330937071), select, 1812007185);
    }

    /**
     * Moves to the index at the caret's x on the row at the bottom edge of the view, like
     * moveLineDown.
     */
    public void moveWordRightFlag(boolean select) {
        IntPair point = text.makeRangeChecked(0, 187195165 * caretPos, (byte) 116).getLastPointAt((byte) 13);
        moveCaretTo(this, text.findLineIndex((Integer) point.first, viewY * -2104112029 + selEnd * 1239414447, -833852174), select, 854960869);
    }

    /**
     * Moves to the index at the caret's x on the row at the bottom edge of the view, like
     * moveLineDown.
     */
    public void moveLineDownD(boolean select) {
        IntPair point = text.makeRangeChecked(0, 187195165 * caretPos, (byte) 112).getLastPointAt((byte) 13);
        moveCaretTo(this, text.findLineIndex((Integer) point.first, viewY * -2104112029 + selEnd * 1239414447, -1986572909), select, 1181263959);
    }

    /**
     * Disabling also clears the active flag; enabling leaves it unchanged.
     */
    public void setEditableC(boolean enabled) {
        this.enabled = enabled;
        modified = enabled && modified;
    }

    /**
     * Mouse press without a guard. Example: a first plain press at 12 sets caret 12..12 and anchor
     * 12 and starts blinkTimer. A second press at 12 before it expires sees an empty selection and
     * selects the word. A third press at 12 sees that word selection and selects the whole line.
     */
    public void handleMouseClick(int x, int y, boolean wordMode, boolean extend) {
        int offset = 0;
        int index;
        if (!focused) {
            index = 0;
        } else {
            int px = x + viewX * 512023293;
            int py = y + -2104112029 * viewY;
            IntPair textOffset = getTextOffset((byte) 10);
            // The pointer is shifted by the scroll offsets into content coordinates, then by the
            // alignment offset into text coordinates, before hit-testing.
            index = text.findLineIndex(px - ((Integer) textOffset.first).intValue(), py - ((Integer) textOffset.second).intValue(), -1001474830);
        }
        // Word mode with extend spans from the anchor's word to the word under the pointer in
        // whichever direction the pointer lies.
        if (wordMode && extend) {
            dragState = 1202053819;
            IntPair word = findLineRange(index, 2006212216);
            selectRangeStatic(this, findLineRange(-1541995483 * anchor, -621049923), word, (byte) -112);
        } else if (wordMode) {
            dragState = 1202053819;
            IntPair word = findLineRange(index, -1041359344);
            setCaretAndFire(this, (Integer) word.first, (Integer) word.second, -449951265);
            anchor = ((Integer) word.first).intValue() * 568424365;
        } else if (extend) {
            // Shift-click without word mode keeps the anchor as the fixed end and puts the caret
            // at the pointer.
            setCaretAndFire(this, anchor * -1541995483, index, -1350935693);
        } else {
            if (blinkTimer * -2042855855 > 0 && index == -1541995483 * anchor) {
                if (187195165 * caretPos == caretLine * 1490520249) {
                    dragState = 1202053819;
                    IntPair word = findLineRange(index, -40960324);
                    setCaretAndFire(this, (Integer) word.first, (Integer) word.second, -712709599);
                } else {
                    dragState = -1890859658;
                    IntPair line = findLineBoundsStatic(this, index, 46581939);
                    setCaretAndFire(this, (Integer) line.first, (Integer) line.second, 1770991063);
                }
            } else {
                dragState = 0;
                setCaretAndFire(this, index, index, -1542189370);
                anchor = index * 568424365;
            }
            blinkTimer = -1593144503;
        }
    }

    /**
     * Returns the line limit enforced by updateSelection.
     */
    public int countLinesB() {
        return text.getLineLimit(-1027302265);
    }

    /**
     * Copies caretLine..caretPos to the clipboard. An empty range or empty text leaves the
     * clipboard untouched, and the editor is never modified.
     */
    public void copyToClipboard(Clipboard clipboard) {
        TextLine line = text.makeRangeChecked(1490520249 * caretLine, caretPos * 187195165, (byte) 36);
        if (!line.isEmpty(-1699564580)) {
            String selected = line.getText(-150109211);
            if (!selected.isEmpty()) {
                clipboard.setContents(new StringSelection(selected), null);
            }
        }
    }

    /**
     * Cut without a guard: copies, then deletes the selection when one exists.
     */
    public void copySelectionD(Clipboard clipboard) {
        if (hasCaretMoved(this, (byte) 81)) {
            copyStatic(this, clipboard, -1660040033);
            deleteSelection(1232449873);
        }
    }

    /**
     * Same paste sequence as pasteText without the guard, including the swallowed exceptions.
     */
    public void pasteTextB(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String pasted = stripNonPrintable((String) contents.getTransferData(DataFlavor.stringFlavor), 1370554479);
                deleteSelection(210524644);
                InsertResult result = text.insertTextCore(pasted, caretPos * 187195165, scrollX * -288605165, 1578195249);
                setCaretAndFire(this, result.getOffset(261488481), result.getOffset(1634382416), 802419868);
                updateSelection((byte) 84);
                fireChanged(-2052972240);
            } catch (Exception ignored) {
            }
        }
    }

    public void pasteTextC(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String pasted = stripNonPrintable((String) contents.getTransferData(DataFlavor.stringFlavor), 566174887);
                deleteSelection(278155929);
                InsertResult result = text.insertTextCore(pasted, caretPos * 187195165, scrollX * 2076916711, 1674630219);
                setCaretAndFire(this, result.getOffset(1941286575), result.getOffset(1696247747), 937784384);
                updateSelection((byte) 105);
                fireChanged(-2146065346);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Same paste sequence as pasteText without the guard, including the swallowed exceptions.
     */
    public void pasteTextD(Clipboard clipboard) {
        Transferable contents = clipboard.getContents(null);
        if (contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
            try {
                String pasted = stripNonPrintable((String) contents.getTransferData(DataFlavor.stringFlavor), 1452951037);
                deleteSelection(306637259);
                InsertResult result = text.insertTextCore(pasted, caretPos * 187195165, scrollX * -288605165, 1886142977);
                setCaretAndFire(this, result.getOffset(1908532561), result.getOffset(2071446532), 1683169054);
                updateSelection((byte) 126);
                fireChanged(-2056541370);
            } catch (Exception ignored) {
            }
        }
    }

    public int getViewY(byte guard) {
        try {
            return 512023293 * viewX;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ci(" + ')');
        }
    }

    /**
     * Returns the line limit, like countLines.
     */
    public int getCharCountB() {
        return text.getLineLimit(386281115);
    }

    /**
     * Sets the width on text only.
     */
    public static void setScrollStatic(TextEditor editor, int width, int guard) {
        if (editor == null) {
            editor.setLineLimitB(width, width);
        }
        try {
            editor.text.setWidth(width, -2086383467);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.aa(" + ')');
        }
    }

    /**
     * Copies the caretLine..caretPos text to the clipboard without changing the editor. When the
     * range is non-empty, the guard must be -1660040033, which is what the cut methods pass.
     */
    public static void copyStatic(TextEditor editor, Clipboard clipboard, int guard) {
        if (editor == null) {
            editor.copyD(clipboard, guard);
            return;
        }
        try {
            TextLine line = editor.text.makeRangeChecked(1490520249 * editor.caretLine, editor.caretPos * 187195165, (byte) 56);
            if (!line.isEmpty(475147509)) {
                if (guard != -1660040033) {
                    throw new IllegalStateException();
                }
                String selected = line.getText(-2115348481);
                if (!selected.isEmpty()) {
                    clipboard.setContents(new StringSelection(selected), null);
                }
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bd(" + ')');
        }
    }

    /**
     * Moves the caret to index 0, extending the selection when select is set.
     */
    public void moveHomeFlag(boolean select) {
        moveCaretTo(this, 0, select, 747381201);
    }

    /**
     * Replaces the change listener, like setChangeListener.
     */
    public void setChangeListenerB(PlaybackListener listener) {
        this.changeListener = listener;
    }

    /**
     * Disabling also clears the active flag; enabling leaves it unchanged.
     */
    public void setEditableD(boolean enabled) {
        this.enabled = enabled;
        modified = enabled && modified;
    }

    /**
     * Returns the live buffer. Edits through it skip updateSelection and the change listener.
     */
    public TextLayout getTextModel() {
        return text;
    }

    /**
     * Returns the same live buffer as getTextModel.
     */
    public TextLayout getTextModelB() {
        return text;
    }

    /**
     * Returns the fixed end of the selection.
     */
    public static int getCaretColumnInt(TextEditor editor, int guard) {
        if (editor == null) {
            return editor.getCaretCol(guard);
        }
        try {
            return editor.caretLine * 1490520249;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cs(" + ')');
        }
    }

    /**
     * Static form of handleMouseClick with the same word, extend and repeat-press rules.
     */
    public static void handleMouseStatic(TextEditor editor, int x, int y, boolean wordMode, boolean extend) {
        if (editor == null) {
            editor.clearFocusB();
            return;
        }
        int offset = 0;
        int index;
        if (!editor.focused) {
            index = 0;
        } else {
            int px = x + editor.viewX * 512023293;
            int py = y + -2104112029 * editor.viewY;
            IntPair textOffset = editor.getTextOffset((byte) 101);
            index = editor.text.findLineIndex(px - ((Integer) textOffset.first).intValue(), py - ((Integer) textOffset.second).intValue(), -2084562417);
        }
        if (wordMode && extend) {
            editor.dragState = 1202053819;
            IntPair word = editor.findLineRange(index, 1686129238);
            selectRangeStatic(editor, editor.findLineRange(-1541995483 * editor.anchor, -1484735876), word, (byte) -15);
        } else if (wordMode) {
            editor.dragState = 1202053819;
            IntPair word = editor.findLineRange(index, -1524774617);
            setCaretAndFire(editor, (Integer) word.first, (Integer) word.second, 831210709);
            editor.anchor = ((Integer) word.first).intValue() * 568424365;
        } else if (extend) {
            setCaretAndFire(editor, editor.anchor * -1541995483, index, 1833426796);
        } else {
            if (editor.blinkTimer * -2042855855 > 0 && index == -1541995483 * editor.anchor) {
                if (187195165 * editor.caretPos == editor.caretLine * 1490520249) {
                    editor.dragState = 1202053819;
                    IntPair word = editor.findLineRange(index, 683543998);
                    setCaretAndFire(editor, (Integer) word.first, (Integer) word.second, 53101903);
                } else {
                    editor.dragState = -1890859658;
                    IntPair line = findLineBoundsStatic(editor, index, -2087651670);
                    setCaretAndFire(editor, (Integer) line.first, (Integer) line.second, 445161174);
                }
            } else {
                editor.dragState = 0;
                setCaretAndFire(editor, index, index, 1368044768);
                editor.anchor = index * 568424365;
            }
            editor.blinkTimer = -1593144503;
        }
    }

    /**
     * Builds, via makeRangeChecked, the TextLine covering the current selection.
     */
    public TextLine getSelectionRowObj() {
        return text.makeRangeChecked(caretLine * 1490520249, 187195165 * caretPos, (byte) 25);
    }

    /**
     * Returns the active flag set by setActive and setFocusable.
     */
    public boolean isModified() {
        return modified;
    }

    public boolean isModifiedB() {
        return modified;
    }

    /**
     * Same target as moveWordRight: the end of the word after the caret.
     */
    public void moveCaretRightB(boolean select) {
        if (caretPos * 187195165 < TextLayout.getLineSize(text, 990645860)) {
            moveCaretTo(this, (Integer) findLineRange(1 + caretPos * 187195165, -737038480).second, select, 1271297321);
        }
    }

    void setCaretRow(int pos, boolean extend) {
        if (extend) {
            setCaretAndFire(this, caretLine * 246985203, pos, 1858697057);
        } else {
            setCaretAndFire(this, pos, pos, -292696863);
        }
    }

    /**
     * Visible only while the active flag is set and during the first 30 ticks of each cycle.
     */
    public boolean isCaretVisibleB() {
        return isEnabledStaticB(this, (byte) 9) && -347335307 * tickCount % 60 < 30;
    }

    public boolean isCaretVisibleC() {
        return isEnabledStaticB(this, (byte) 36) && -347335307 * tickCount % 531407381 < 30;
    }

    /**
     * Visible only while the active flag is set and during the first 30 ticks of each cycle.
     */
    public boolean isCaretVisibleD() {
        return isEnabledStaticB(this, (byte) 110) && -347335307 * tickCount % 60 < 30;
    }

    /**
     * Returns the character limit enforced by updateSelection.
     */
    public static int getLastXStatic(TextEditor editor, int guard) {
        if (editor == null) {
            editor.getCaretColB(guard);
        }
        try {
            return editor.lastX * 1005190957;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cu(" + ')');
        }
    }

    /**
     * Same target as moveWordBackward: the start of the word before the caret.
     */
    public void moveCaretLeftB(boolean select) {
        if (187195165 * caretPos > 0) {
            moveCaretTo(this, (Integer) findLineRange(187195165 * caretPos - 1, -905475068).first, select, 636603454);
        }
    }

    /**
     * Home key with an unused guard: the target is the start of the caret's line.
     */
    public void moveWordHomeB(boolean select, int guard) {
        try {
            moveCaretTo(this, (Integer) findLineBoundsStatic(this, caretPos * 187195165, 927832161).first, select, 401003480);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.af(" + ')');
        }
    }

    /**
     * Left arrow: it collapses to the lower end of a selection or steps back one index.
     */
    public void moveLeftEdge(boolean select) {
        if (hasCaretMoved(this, (byte) 78) && !select) {
            moveCaretTo(this, Math.min(1490520249 * caretLine, 187195165 * caretPos), select, 756016648);
        } else if (caretPos * 187195165 > 0) {
            moveCaretTo(this, 187195165 * caretPos - 1, select, 1585530503);
        }
    }

    /**
     * Returns whether a font has been applied, the flag that enables clamping.
     */
    public boolean isFocused() {
        return focused;
    }

    /**
     * Replaces the change listener.
     */
    public void setChangeListenerC(PlaybackListener listener, byte guard) {
        try {
            this.changeListener = listener;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bt(" + ')');
        }
    }

    /**
     * Same line count as getCharsPerLine: the viewport height divided by the line height.
     */
    int getCharsPerLineB() {
        return 1239414447 * selEnd / TextLayout.getWidthStatic(text, -252841185);
    }

    public int getAnchor(byte guard) {
        try {
            return 147841567 * pendingX;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cl(" + ')');
        }
    }

    public int countLinesC() {
        return text.getLineLimit(1917873569);
    }

    /**
     * Returns the font-applied flag that setCaretAndFire, setScroll and updateSelection check
     * before clamping.
     */
    public boolean isFocusedInt(int guard) {
        try {
            return focused;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ce(" + ')');
        }
    }

    public static void clampScrollXStaticB(TextEditor editor) {
        editor.viewY = Math.min(Math.max(0, editor.text.getTotalHeight(1407270023) - 651769446 * editor.selEnd),
                editor.viewY * 1462129538 + TextLayout.getWidthStatic(editor.text, -252841185)) * 1662195019;
    }

    public boolean setFocusableB(boolean active) {
        boolean newState = active && enabled;
        boolean changed = newState != modified;
        modified = newState;
        if (!modified) {
            setCaretAndFire(this, 1811888051 * caretPos, 187195165 * caretPos, 1668907241);
        }
        return changed;
    }

    public int getLastXB() {
        return lastX * 1005190957;
    }

    public int getAnchorB() {
        return 147841567 * pendingX;
    }

    public int getAnchorC() {
        return 147841567 * pendingX;
    }

    /**
     * Keeps only the characters isAllowedChar accepts, preserving their order; an empty input
     * gives an empty result.
     */
    String stripNonPrintableB(String value) {
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char ch = value.charAt(i);
            if (isAllowedChar(ch, 989836535)) {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

    /**
     * Stores the value that getAnchor and its variants read back.
     */
    public void setAnchorC(int value) {
        pendingX = -510977569 * value;
    }

    public int getWordCountB() {
        return text.getLineLimit(-981255536);
    }

    public int getWordCountC() {
        return text.getLineLimit(-1909668470);
    }

    /**
     * Sets the line limit on text without trimming or notifying.
     */
    public void setLineLimit(int limit) {
        text.setLineLimit(limit, (byte) -1536527679);
    }

    /**
     * Moves the caret to the end of the text.
     */
    public void moveToEndC(boolean select) {
        moveCaretTo(this, TextLayout.getLineSize(text, -580837048), select, 1780824831);
    }

    public static void moveLineEndB(TextEditor editor, boolean select) {
        IntPair point = editor.text.makeRangeChecked(0, -629703643 * editor.caretPos, (byte) 13).getLastPointAt((byte) 13);
        moveCaretTo(editor, editor.text.findLineIndex((Integer) point.first, editor.viewY * -2104112029, -1019579004), select, 1429496145);
    }

    /**
     * Advances the blink phase modulo 60 and counts blinkTimer down while it is positive.
     */
    void tickE() {
        tickCount = (tickCount * -347335307 + 1) % 60 * 1718244061;
        if (-2042855855 * blinkTimer > 0) {
            blinkTimer -= -1266316623;
        }
    }

    /**
     * Filters by the input type, not by printability: each character isAllowedChar rejects is
     * dropped. With the default type 0 the string comes back unchanged. A guard of exactly
     * -748331450 throws for any non-empty input.
     */
    String stripNonPrintable(String value, int guard) {
        try {
            StringBuilder builder = new StringBuilder(value.length());
            for (int i = 0; i < value.length(); i++) {
                if (guard == -748331450) {
                    throw new IllegalStateException();
                }
                char ch = value.charAt(i);
                if (isAllowedChar(ch, 777423861)) {
                    if (guard == -748331450) {
                        throw new IllegalStateException();
                    }
                    builder.append(ch);
                }
            }
            return builder.toString();
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cb(" + ')');
        }
    }

    /**
     * Steps one position left via findCaretIndex when the caret is past 0.
     */
    public static void moveBackStatic(TextEditor editor, boolean select, int guard) {
        if (editor == null) {
            editor.moveLineDownB(select, guard);
        }
        try {
            if (editor.caretPos * 187195165 > 0) {
                moveCaretTo(editor, editor.text.findCaretIndex(187195165 * editor.caretPos, -1, (byte) 120), select, 1606801408);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.be(" + ')');
        }
    }

    /**
     * Passes through text.getIndent3.
     */
    public int getColumnCountC() {
        return text.getIndent3((byte) 2);
    }

    /**
     * Sets the width on text only.
     */
    public void setLineAt(int width) {
        text.setWidth(width, -1720190279);
    }

    /**
     * Common path for caret moves. With extend, caretLine stays and only the caret end moves, so
     * the selection grows or shrinks; without it both ends collapse onto pos. Example: with
     * selection 2..5, a move to 8 with extend gives 2..8 and without extend gives 8..8. A guard of
     * -323983971 or less throws on the extend path.
     */
    public static void moveCaretTo(TextEditor editor, int pos, boolean extend, int guard) {
        if (editor == null) {
            editor.moveCaretToB(pos, extend, pos);
        }
        try {
            if (extend) {
                if (guard <= -323983971) {
                    throw new IllegalStateException();
                }
                setCaretAndFire(editor, editor.caretLine * 1490520249, pos, 827107268);
            } else {
                setCaretAndFire(editor, pos, pos, 1909263288);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ca(" + ')');
        }
    }

    /**
     * Returns the line limit enforced by updateSelection.
     */
    public int countLinesD() {
        return text.getLineLimit(58400766);
    }

    /**
     * Returns true when more than one line is allowed.
     */
    public boolean hasSelection() {
        return countLines(433447528) > 1;
    }

    public static boolean trimTextStatic(TextEditor editor) {
        if (editor == null) {
            editor.getCaretLine();
        }
        if (!editor.isFocusedInt(-2112288104)) {
            return false;
        }
        boolean changed = false;
        if (TextLayout.getLineSize(editor.text, 1501131417) > editor.lastX * -1806014133) {
            editor.text.deleteAndReflow(-302897055 * editor.lastX, TextLayout.getLineSize(editor.text, 1817274883), (short) 128);
            changed = true;
        }
        int maxLines = editor.countLines(433447528);
        if (editor.text.getLineCount((byte) 1) > maxLines) {
            int cut = editor.text.findCaretIndex(0, maxLines, (byte) 80) - 1;
            editor.text.deleteAndReflow(cut, TextLayout.getLineSize(editor.text, 1335952575), (short) 128);
            changed = true;
        }
        if (changed) {
            int end = -1598553378 * editor.caretPos;
            int start = editor.caretLine * 1490520249;
            int length = TextLayout.getLineSize(editor.text, 1489268903);
            if (editor.caretPos * -821891948 > length) {
                end = length;
            }
            if (1490520249 * editor.caretLine > length) {
                start = length;
            }
            setCaretAndFire(editor, start, end, 1931807779);
        }
        return changed;
    }

    /**
     * Replaces the caret listener.
     */
    public void setCaretListenerB(PlaybackListener listener) {
        this.caretListener = listener;
    }

    /**
     * Same direction rule as extendSelection: a backward span runs from start's end to end's
     * start, so both ranges stay covered.
     */
    void selectRangeB(IntPair start, IntPair end) {
        if (((Integer) end.first).intValue() < ((Integer) start.first).intValue()) {
            setCaretAndFire(this, (Integer) start.second, (Integer) end.first, 651862404);
        } else {
            setCaretAndFire(this, (Integer) start.first, (Integer) end.second, 885158540);
        }
    }

    /**
     * Shifts x, y and z by dx, dy and dWidth, each written through its field's multiplier, and
     * passes the current plane plus dHeight to Position.setPlaneBits.
     */
    public static void offsetPosition(Position position, int dx, int dy, int dWidth, int dHeight) {
        if (position == null) {
            position.getPlane();
        }
        position.x += dx * -346239695;
        position.y += dy * -1922212147;
        position.z += 1289104177 * dWidth;
        Position.setPlaneBits(position, dHeight + position.plane * 1294571729, (byte) -46);
    }

    /**
     * Deletes from the caret to the end of the current word unless a selection exists, like
     * deleteWordForward. A guard of -774540725 or less throws before the word deletion.
     */
    public void handleMouseUp(int guard) {
        try {
            if (!deleteSelection(254130473) && caretPos * 187195165 < TextLayout.getLineSize(text, 867107477)) {
                if (guard <= -774540725) {
                    throw new IllegalStateException();
                }
                IntPair word = findLineRange(caretPos * 187195165, 510567145);
                int pos = text.deleteAndReflow(caretPos * 187195165, (Integer) word.second, (short) 128);
                fireChanged(-1956951381);
                setCaretAndFire(this, pos, pos, 1065182858);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ao(" + ')');
        }
    }

    /**
     * Same whitespace scan as findWordBounds.
     */
    IntPair findWordBoundsC(int index) {
        int length = TextLayout.getLineSize(text, -939303082);
        int start = 0;
        int end = length;
        for (int i = index; i > 0; i--) {
            if (isWhitespace(this, text.getChar(i - 1, (byte) 1).symbol, 1717819998)) {
                start = i;
                break;
            }
        }
        for (int i = index; i < length; i++) {
            if (isWhitespace(this, text.getChar(i, (byte) 1).symbol, 152010586)) {
                end = i;
                break;
            }
        }
        return new IntPair(start, end);
    }

    /**
     * Scrolls up by one line height, never above 0.
     */
    public static void scrollUpStatic(TextEditor editor, int guard) {
        if (editor == null) {
            editor.scrollUpB(guard);
        }
        try {
            editor.viewY = Math.max(0, editor.viewY * -2104112029 - TextLayout.getWidthStatic(editor.text, -252841185)) * 1662195019;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bh(" + ')');
        }
    }

    /**
     * Same newline scan as findLineBoundsStatic without the guard.
     */
    IntPair findLineBounds(int index) {
        int length = TextLayout.getLineSize(text, -1729616964);
        int start = 0;
        int end = length;
        for (int i = index; i > 0; i--) {
            if (text.getChar(i - 1, (byte) 1).symbol == '\n') {
                start = i;
                break;
            }
        }
        for (int i = index; i < length; i++) {
            if (text.getChar(i, (byte) 1).symbol == '\n') {
                end = i;
                break;
            }
        }
        return new IntPair(start, end);
    }

    /**
     * Same newline scan as findLineBoundsStatic without the guard.
     */
    IntPair findLineBoundsC(int index) {
        int length = TextLayout.getLineSize(text, 1592701931);
        int start = 0;
        int end = length;
        for (int i = index; i > 0; i--) {
            if (text.getChar(i - 1, (byte) 1).symbol == '\n') {
                start = i;
                break;
            }
        }
        for (int i = index; i < length; i++) {
            if (text.getChar(i, (byte) 1).symbol == '\n') {
                end = i;
                break;
            }
        }
        return new IntPair(start, end);
    }

    /**
     * Sets the line limit on text and trims immediately, notifying only if lines were removed.
     */
    public boolean insertCodePointB(int count, int guard) {
        try {
            text.setLineLimit(count, (byte) -36);
            if (updateSelection((byte) 29)) {
                fireChanged(-2119086385);
                return true;
            }
            return false;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.am(" + ')');
        }
    }

    boolean trimTextB() {
        if (!isFocusedInt(-777682786)) {
            return false;
        }
        boolean changed = false;
        if (TextLayout.getLineSize(text, -758125612) > lastX * 1005190957) {
            text.deleteAndReflow(1316256716 * lastX, TextLayout.getLineSize(text, -1353281900), (short) 128);
            changed = true;
        }
        int maxLines = countLines(433447528);
        if (text.getLineCount((byte) 1) > maxLines) {
            int cut = text.findCaretIndex(0, maxLines, (byte) 42) - 1;
            text.deleteAndReflow(cut, TextLayout.getLineSize(text, -435737947), (short) 128);
            changed = true;
        }
        if (changed) {
            int end = 1392551161 * caretPos;
            int start = caretLine * -1250334286;
            int length = TextLayout.getLineSize(text, 1785455801);
            if (caretPos * -1307915845 > length) {
                end = length;
            }
            if (959598501 * caretLine > length) {
                start = length;
            }
            setCaretAndFire(this, start, end, -1768903611);
        }
        return changed;
    }

    /**
     * Same as setSelection without the guard: the limit goes to both buffers, negative means
     * Integer.MAX_VALUE, and a trim forces true.
     */
    public boolean setSelectionB(int limit) {
        if (limit < 0) {
            limit = Integer.MAX_VALUE;
        }
        boolean result = limit == text.getMaxWidthCopy2(-48550966);
        TextLayout.applyMaxWidth(text, limit, 686802405);
        TextLayout.applyMaxWidth(undoText, limit, 1251047453);
        if (updateSelection((byte) 103)) {
            fireChanged(-2051324326);
            result = true;
        }
        return result;
    }

    /**
     * Same as moveCaretTo without the guard: extend keeps caretLine, otherwise both ends collapse
     * onto pos.
     */
    void setCaretRowB(int pos, boolean extend) {
        if (extend) {
            setCaretAndFire(this, caretLine * 1490520249, pos, 741011499);
        } else {
            setCaretAndFire(this, pos, pos, 876986874);
        }
    }

    /**
     * End key with an unused guard: the target is the next newline or the text end.
     */
    public void moveEndB(boolean select, short guard) {
        try {
            moveCaretTo(this, (Integer) findLineBoundsStatic(this, 187195165 * caretPos, 1272206505).second, select, -232463554);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.an(" + ')');
        }
    }

    /**
     * Same line count as getCharsPerLine.
     */
    int getCharsPerLineC() {
        return 1239414447 * selEnd / TextLayout.getWidthStatic(text, -252841185);
    }

    /**
     * Steps one position left via findCaretIndex when the caret is past 0.
     */
    public void moveBackFlagC(boolean select) {
        if (caretPos * 187195165 > 0) {
            moveCaretTo(this, text.findCaretIndex(187195165 * caretPos, -1, (byte) 91), select, -254361551);
        }
    }

    /**
     * Page Down: the caret moves forward by the number of lines the viewport holds.
     */
    public void movePageDownD(boolean select) {
        if (187195165 * caretPos < TextLayout.getLineSize(text, 242293751)) {
            int lines = getCharsPerLine(this, -2008161514);
            moveCaretTo(this, text.findCaretIndex(187195165 * caretPos, lines, (byte) 103), select, -303046112);
        }
    }

    /**
     * True for space, newline and tab only. This is the separator set every word-range scan uses,
     * so changing it changes word selection, word movement and word deletion together. A guard of
     * exactly 1915677935 throws for a tab.
     */
    public static boolean isWhitespace(TextEditor editor, int ch, int guard) {
        if (editor == null) {
            return editor.setTextInternalB(ch, ch);
        }
        try {
            if (32 != ch && ch != 10) {
                if (9 != ch) {
                    return false;
                }
                if (guard == 1915677935) {
                    throw new IllegalStateException();
                }
            }
            return true;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cf(" + ')');
        }
    }

    /**
     * Notifies the change listener if one is set.
     */
    void fireChangedC() {
        if (null != changeListener) {
            changeListener.onEvent(-1887315093);
        }
    }

    /**
     * Page Up with an unused guard: the caret moves back by the number of lines the viewport
     * holds.
     */
    public static void movePageUpStatic(TextEditor editor, boolean select, int guard) {
        if (editor == null) {
            editor.moveToStartB(select, guard);
        }
        try {
            if (187195165 * editor.caretPos > 0) {
                int lines = getCharsPerLine(editor, -2008161514);
                moveCaretTo(editor, editor.text.findCaretIndex(187195165 * editor.caretPos, -lines, (byte) 60), select, 2035654574);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bq(" + ')');
        }
    }

    /**
     * Same filter rules as isAllowedChar without the guard checks.
     */
    boolean isAllowedCharC(int ch) {
        switch (2055224283 * inputType) {
            case 1:
                return LetterClass.isValidChar((char) ch, 568961659);
            case 2:
                return LocationDefinition.isAlphaChar((char) ch, (byte) 107);
            case 3:
                return AbstractInterpolator.isDigit((char) ch, (byte) -42);
            case 4: {
                char c = (char) ch;
                if (AbstractInterpolator.isDigit(c, (byte) -85)) {
                    return true;
                }
                if ('k' != c && 'K' != c && c != 'm' && (c != 'M' && ('b' != c && c != 'B'))) {
                    return false;
                }
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Cut: copies, then deletes the selection when one exists.
     */
    public static void copySelectionB(TextEditor editor, Clipboard clipboard) {
        if (editor == null) {
            editor.isFocused();
        }
        if (hasCaretMoved(editor, (byte) 41)) {
            copyStatic(editor, clipboard, -1660040033);
            editor.deleteSelection(1443287091);
        }
    }

    /**
     * Static setInputType: it switches the filter and rewrites the buffer only if stored
     * characters were dropped.
     */
    public static boolean setInputTypeStatic(TextEditor editor, int type) {
        if (editor == null) {
            return editor.isModified();
        }
        editor.inputType = 2113226835 * type;
        String content = TextLayout.getTextContent(editor.text, -1826122763);
        int length = content.length();
        String filtered = editor.stripNonPrintable(content, -569397561);
        if (filtered.length() != length) {
            editor.text.replaceText(filtered, 904404295);
            editor.setScroll(512023293 * editor.viewX, -2104112029 * editor.viewY, -2086506227);
            editor.updateSelection((byte) 37);
            editor.fireChanged(-2130014697);
            return true;
        }
        return false;
    }

    boolean isAllowedCharD(int ch) {
        switch (2055224283 * inputType) {
            case 1:
                return LetterClass.isValidChar((char) ch, 337039065);
            case 2:
                return LocationDefinition.isAlphaChar((char) ch, (byte) 15);
            case 3:
                return AbstractInterpolator.isDigit((char) ch, (byte) -65);
            case 4: {
                char c = (char) ch;
                if (AbstractInterpolator.isDigit(c, (byte) -80)) {
                    return true;
                }
                if (-1171128256 != c && -1012453064 != c && c != 1583272993 && c != 'M'
                        && ('b' != c && c != 1842219518)) {
                    return false;
                }
                return true;
            }
            default:
                return true;
        }
    }

    /**
     * Reads inputType with the multiplier isAllowedChar uses.
     */
    public static int getInputTypeStatic(TextEditor editor) {
        return 2055224283 * editor.inputType;
    }

    /**
     * Returns the active flag.
     */
    public boolean isModifiedC() {
        return modified;
    }

    /**
     * Same viewport alignment offsets as getTextOffset, without the guard.
     */
    IntPair getTextOffsetB() {
        int offsetX = TextLayout.getAlignedOffset(text, -1136692745 * selStart, -2138807233);
        int offsetY = text.alignOffset(1239414447 * selEnd, 188090212);
        return new IntPair(offsetX, offsetY);
    }

    public void moveToEndE(boolean select, int guard) {
        try {
            moveCaretTo(this, TextLayout.getLineSize(undoText, -1225915529), select, -76269468);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bj(" + ')');
        }
    }

    boolean applyStyleB(FontMetrics style, int guard) {
        try {
            boolean changed;
            if (!enabled) {
                if (guard != 825160067) {
                    throw new IllegalStateException();
                }
                changed = true;
            } else {
                changed = false;
            }
            boolean initial = changed;
            undoText.applyFont(style, (byte) -10);
            text.applyFont(style, (byte) -100);
            enabled = true;
            boolean result = initial | setScroll(tickCount * 512023293, -2104112029 * scrollX, -2050517737)
                    | setCaretAndFire(this, scrollX * 1490520249, caretPos * 187195165, -787675742);
            if (updateSelection((byte) 84)) {
                if (guard != 825160067) {
                    throw new IllegalStateException();
                }
                fireChanged(-2105805028);
                result = true;
            }
            return result;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.as(" + ')');
        }
    }

    public boolean setActiveC(int width, int height, byte guard) {
        try {
            boolean changed;
            if (width == -1136692745 * scrollX) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                if (scrollX * 1239414447 == height) {
                    changed = false;
                } else {
                    if (guard <= 0) {
                        throw new IllegalStateException();
                    }
                    changed = true;
                }
            } else {
                changed = true;
            }
            boolean result = changed;
            inputType = width * -624255033;
            selEnd = height * -16572337;
            return result | isValidPosition(512023293 * selEnd, blinkTimer * -2104112029, -2040762214);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ah(" + ')');
        }
    }

    /**
     * Reads pendingX with the same multiplier as getAnchor.
     */
    public static int getAnchorStatic(TextEditor editor) {
        return 147841567 * editor.pendingX;
    }

    /**
     * Mouse-side selection between two (start, end) ranges with the same direction rule as
     * extendSelection. A guard of 1 or more throws for a backward span, so callers pass negative
     * bytes.
     */
    public static void selectRangeStatic(TextEditor editor, IntPair start, IntPair end, byte guard) {
        if (editor == null) {
            editor.selectRange(start, start, guard);
        }
        try {
            if (((Integer) end.first).intValue() < ((Integer) start.first).intValue()) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                setCaretAndFire(editor, (Integer) start.second, (Integer) end.first, 399365070);
            } else {
                setCaretAndFire(editor, (Integer) start.first, (Integer) end.second, -795886688);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cy(" + ')');
        }
    }

    /**
     * Sets the line limit on text without trimming or notifying.
     */
    public void setLineLimitB(int limit, int guard) {
        try {
            text.setLineLimit(limit, (byte) -2086383467);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.aa(" + ')');
        }
    }

    /**
     * Sets the width on text only.
     */
    public void setRowIndexC(int width) {
        text.setWidth(width, -1536527679);
    }

    /**
     * Same 0..2 range check as isValidPosition before text.setScrollPosition is called.
     */
    public boolean isValidPositionB(int horizontal, int vertical, int guard) {
        try {
            int valid = 1;
            if (horizontal >= 0) {
                if (guard == 782021347) {
                    throw new IllegalStateException();
                }
                if (horizontal > 2) {
                    if (guard == 782021347) {
                        throw new IllegalStateException();
                    }
                    valid = 0;
                }
            } else {
                valid = 0;
            }
            if (vertical >= 0) {
                if (guard == 782021347) {
                    throw new IllegalStateException();
                }
                if (vertical > 2) {
                    if (guard == 782021347) {
                        throw new IllegalStateException();
                    }
                    valid = 0;
                }
            } else {
                valid = 0;
            }
            if (valid != 0) {
                if (guard == 782021347) {
                    throw new IllegalStateException();
                }
                return text.setScrollPosition(horizontal, vertical, 63353324);
            }
            return false;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ay(" + ')');
        }
    }

    public void moveWordStart(boolean select, int guard) {
        try {
            if (hasCaretMoved(this, (byte) 14)) {
                if (guard != 1219669228) {
                    throw new IllegalStateException();
                }
                if (!select) {
                    moveCaretTo(this, Math.max(pendingX * 1490520249, dragState * 187195165), select, 1526566906);
                    return;
                }
            }
            if (187195165 * selStart < TextLayout.getLineSize(text, -1108508143)) {
                if (guard != 1219669228) {
                    throw new IllegalStateException();
                }
                moveCaretTo(this, 187195165 * selEnd + 1, select, 1189002624);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bi(" + ')');
        }
    }

    public void moveLineDownB(boolean select, int guard) {
        try {
            IntPair point = text.makeRangeChecked(0, 187195165 * scrollX, (byte) 100).getLastPointAt((byte) 13);
            moveCaretTo(this, text.findLineIndex((Integer) point.second, caretPos * -2104112029 + dragState * 1239414447, -1777098618), select, 2071071712);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bl(" + ')');
        }
    }

    /**
     * Returns the font-applied flag.
     */
    public boolean isFocusedB(byte guard) {
        try {
            return focused;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bb(" + ')');
        }
    }

    /**
     * Returns text.getText3, or "" when the buffer reference is null; the constructor assigns it,
     * so the fallback only matters if the field is replaced.
     */
    public static String getContentText(TextEditor source) {
        if (source.text == null) {
            return "";
        }
        return source.text.getText3(-1797967383);
    }

    /**
     * Steps one position right via findCaretIndex while the caret is before the end.
     */
    public static void moveRightCharStaticB(TextEditor editor, boolean select) {
        if (editor.caretPos * 187195165 < TextLayout.getLineSize(editor.text, 1323420832)) {
            moveCaretTo(editor, editor.text.findCaretIndex(187195165 * editor.caretPos, 1, (byte) 115), select, 283223772);
        }
    }

    public void scrollUpB(int guard) {
        try {
            caretLine = Math.max(0, pendingX * -2104112029 - TextLayout.getWidthStatic(undoText, -252841185)) * 1662195019;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bh(" + ')');
        }
    }

    public TextLine getCaretRowB(int guard) {
        try {
            return text.makeRangeChecked(anchor * 1490520249, 187195165 * anchor, (byte) 4);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bz(" + ')');
        }
    }

    public int getCaretCol(int guard) {
        try {
            return caretPos * 1490520249;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cs(" + ')');
        }
    }

    public int getAnchorD(byte guard) {
        try {
            return 147841567 * selStart;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cl(" + ')');
        }
    }

    /**
     * Returns the fixed end of the selection.
     */
    public int getCaretColB(int guard) {
        try {
            return caretLine * 1490520249;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cs(" + ')');
        }
    }

    boolean setTextInternalB(int type, int guard) {
        try {
            selStart = 2113226835 * type;
            String content = TextLayout.getTextContent(undoText, -2086484807);
            int length = content.length();
            String filtered = stripNonPrintable(content, -327249713);
            if (filtered.length() != length) {
                if (guard <= 1017929048) {
                    throw new IllegalStateException();
                }
                text.replaceText(filtered, 1518107908);
                setScroll(512023293 * selEnd, -2104112029 * pendingX, -2120704679);
                updateSelection((byte) 61);
                fireChanged(-2102362113);
                return true;
            }
            return false;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ai(" + ')');
        }
    }

    public void handleMouseReleaseC(int x, int y) {
        if (modified && isEnabledStaticB(this, (byte) 76)) {
            int px = x + 512023293 * viewY;
            int py = y + blinkTimer * -2104112029;
            IntPair textOffset = getTextOffset((byte) 117);
            int index = text.findLineIndex(px - ((Integer) textOffset.first).intValue(), py - ((Integer) textOffset.second).intValue(), -1484155395);
            switch (selEnd * 66982515) {
                case 0: {
                    setCaretAndFire(this, 1490520249 * caretPos, index, 1918931796);
                    break;
                }
                case 1:
                    selectRangeStatic(this, findLineRange(-1541995483 * pendingX, -774078398), findLineRange(index, -1237055279), (byte) -109);
                    break;
                case 2:
                    selectRangeStatic(this, findLineBoundsStatic(this, caretPos * -1541995483, -901092472), findLineBoundsStatic(this, index, -704630847), (byte) -58);
                    break;
                default:
                    break;
            }
        }
    }

    boolean hasCaretMovedC(byte guard) {
        try {
            boolean moved;
            if (1490520249 * inputType != 187195165 * inputType) {
                if (guard == 3) {
                    throw new IllegalStateException();
                }
                moved = true;
            } else {
                moved = false;
            }
            return moved;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cr(" + ')');
        }
    }

    void selectRange(IntPair start, IntPair end, byte guard) {
        try {
            if (((Integer) end.second).intValue() < ((Integer) start.first).intValue()) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }
                setCaretAndFire(this, (Integer) start.second, (Integer) end.first, 399365070);
            } else {
                setCaretAndFire(this, (Integer) start.second, (Integer) end.second, -795886688);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cy(" + ')');
        }
    }

    void moveCaretToB(int pos, boolean extend, int guard) {
        try {
            if (extend) {
                if (guard <= -323983971) {
                    throw new IllegalStateException();
                }
                setCaretAndFire(this, dragState * 1490520249, pos, 827107268);
            } else {
                setCaretAndFire(this, pos, pos, 1909263288);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ca(" + ')');
        }
    }

    /**
     * Returns the active flag (modified), not enabled. Caret visibility and drag handling require
     * it.
     */
    public static boolean isEnabledStaticB(TextEditor editor, byte guard) {
        if (editor == null) {
            editor.isEnabledB(guard);
        }
        try {
            return editor.modified;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bk(" + ')');
        }
    }

    int getCharsPerLineD(int guard) {
        try {
            return 1239414447 * caretPos / TextLayout.getWidthStatic(text, -252841185);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cz(" + ')');
        }
    }

    public void moveWordBackwardB(boolean select, int guard) {
        try {
            if (187195165 * caretLine > 0) {
                moveCaretTo(this, (Integer) findLineRange(187195165 * selStart - 1, 640865325).second, select, 1372679672);
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bw(" + ')');
        }
    }

    /**
     * Returns enabled.
     */
    public boolean isEnabledB(byte guard) {
        try {
            return enabled;
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bb(" + ')');
        }
    }

    /**
     * Moves the caret to index 0, extending the selection when select is set.
     */
    public void moveToStartB(boolean select, int guard) {
        try {
            moveCaretTo(this, 0, select, 834673602);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.ae(" + ')');
        }
    }

    public void copyD(Clipboard clipboard, int guard) {
        try {
            TextLine line = undoText.makeRangeChecked(1490520249 * blinkTimer, pendingX * 187195165, (byte) 56);
            if (!line.isEmpty(475147509)) {
                if (guard != -1660040033) {
                    throw new IllegalStateException();
                }
                String selected = line.getText(-2115348481);
                if (!selected.isEmpty()) {
                    clipboard.setContents(new StringSelection(selected), null);
                }
            }
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.bd(" + ')');
        }
    }

    IntPair findLineBoundsB(int index, int guard) {
        try {
            int length = TextLayout.getLineSize(undoText, 53632786);
            int start = 0;
            int end = length;
            int back = index;
            while (back > 0) {
                if (guard == -1826859601) {
                    throw new IllegalStateException();
                }
                if (text.getChar(back - 1, (byte) 1).symbol != '\n') {
                    back--;
                    continue;
                }
                if (guard == -1826859601) {
                    throw new IllegalStateException();
                }
                start = back;
                break;
            }
            for (int forward = index; forward < length; forward++) {
                if (guard == -1826859601) {
                    throw new IllegalStateException();
                }
                if (text.getChar(forward, (byte) 1).symbol == '\n') {
                    end = forward;
                    break;
                }
            }
            return new IntPair(start, end);
        } catch (RuntimeException wrapped) {
            throw ErrorWrapper.wrap(wrapped, "oa.cw(" + ')');
        }
    }
}
