package unnamed;

/**
 * The outcome of inserting text into a TextLayout: the index just after the last character that
 * went in (where the caret goes), and whether the text was cut short by the length or line limit.
 */
public final class InsertResult {
    final int offset;
    /**
     * True when part of the text did not fit; offset still marks what went in.
     */
    final boolean truncated;

    public InsertResult(int offset, boolean truncated) {
        this.offset = offset;
        this.truncated = truncated;
    }

    /**
     * The index just after the inserted text.
     */
    public int getOffset(int guard) {
        return offset;
    }
}
