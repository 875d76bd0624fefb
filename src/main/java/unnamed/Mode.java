/*
 * Defines five fixed Mode instances numbered 0 to 4, a text-drawing helper that forwards its
 * layout arguments to FontMetrics.drawText, and a lookup of an entity's spell action name that its
 * flags gate.
 */
package unnamed;

public class Mode {
    static final Mode TYPE_ZERO;
    static final Mode TYPE_ONE;
    static final Mode TYPE_THREE;
    static final Mode TYPE_FOUR;
    static final Mode TYPE_TWO;
    static Cache cache;
    public static final int MAX_SIGNED_BYTE = 127;
    public static final int DELIMITER_CHAR = 46;
    static final int MAX_LEVEL = 100;
    
    static
    {
        TYPE_ZERO = new Mode(0);
        TYPE_ONE = new Mode(1);
        TYPE_TWO = new Mode(2);
        TYPE_THREE = new Mode(3);
        TYPE_FOUR = new Mode(4);
    }
    
    public static int sendMessage(final FontMetrics canvas, final String text, final int x, final int y, final int width, final int height, final int color, final int shadowColor, final int horizontalAlign, final int verticalAlign, final int lineHeight) {
        if (canvas == null) {
            canvas.drawPlainText(text, x, x, x, x, x, x, x, x, x);
        }
        // The 256 placed between shadowColor and the alignment arguments is fixed here, not taken
        // from the caller.
        return canvas.drawText(text, x, y, width, height, color, shadowColor, 256, horizontalAlign, verticalAlign, lineHeight);
    }
    
    Mode(final int id) {
        
    }
    
    /**
     * Returns spellActionName only when the converted flag mask is nonzero and the name has
     * non-whitespace text; a zero mask, a null name or a name such as "  " each give null.
     */
    static String getNonBlankText(final Canvas2 entity, final int state) {
        try {
            if (ObjectConverter.toTargetMask(ObjectWriter.getFlags(entity, -1939362245), -1576879578) == 0) {
                return null;
            }
            if (null != entity.spellActionName) {
                // A state of -1737098828 throws IllegalStateException whenever the name is
                // non-null, so callers must pass some other value.
                if (state == -1737098828) {
                    throw new IllegalStateException();
                }
                if (!entity.spellActionName.trim().isEmpty()) {
                    return entity.spellActionName;
                }
                if (state == -1737098828) {
                    throw new IllegalStateException();
                }
            }
            return null;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "hq.oy(" + ')');
        }
    }
}
