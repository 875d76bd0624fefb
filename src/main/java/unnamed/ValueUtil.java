/*
 * Static script helpers that work on the shared ExecStack object stack, in a class that cannot be
 * instantiated.
 */
package unnamed;

public class ValueUtil {

    public static final int MODE_TWO = 2;
    static final int MODE_THREE = 3;
    public static final int MODE_FOUR = 4;

    ValueUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Always returns 1. For type 11 it takes a string from the object stack, moving stringPointer,
     * and stores entity.formatText of it back; for other types, mode 1 blanks the top object slot
     * and any other mode throws.
     */
    static int pushStringField(Canvas2 entity, byte mode) {
        try {
            if (11 != -1300290173 * entity.type) {
                if (mode != 1) {
                    throw new IllegalStateException();
                } else {
                    ExecStack.objectStack[-1950216001 * CounterB.stringPointer - 1] = "";
                    return 1;
                }
            } else {
                String stackValue = (String) ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001];
                ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = entity.formatText(stackValue, 489160675);
                return 1;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gr.aw(" + ')');
        }
    }

    /**
     * Returns 2 for every input.
     */
    static int resolveCode(int index, ScriptDefinition definition, boolean flag, int unused) {
        try {
            return 2;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gr.cm(" + ')');
        }
    }

}
