package unnamed;

/**
 * The script interpreter's value stacks: ints on intStack, strings and other objects on
 * objectStack. Their tops are WorldMapElement.intStackSize and CounterB.stringPointer.
 */
public final class ExecStack {
    /**
     * Each stack holds 1000 entries. The top indices live elsewhere and are not checked here.
     */
    public static int[] intStack = new int[1000];
    public static Object[] objectStack = new Object[1000];
    /**
     * The widget a script's component ops act on when no id is given (the hook's own widget).
     */
    static Canvas2 activeComponent;
}
