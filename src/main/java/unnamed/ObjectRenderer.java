package unnamed;

/**
 * Holder of a cached render resource that SceneGraph.clearCaches drops when the caches are
 * released.
 */
public class ObjectRenderer {
    static Object rendererCache;

    /**
     * Script ops 1708/2708, the int twin of ValueUtil.pushStringField (1709/2709): pops a key off
     * the string stack and pushes the type-11 component's remote-content int for it, -1 when the
     * component has no loaded content or no such key.
     */
    static int measure(Canvas2 widget, int guard) {
        try {
            // Pops first: the pointer is lowered, and the key is read at the new top.
            String key = (String) ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001];
            int value = -1;
            // Only an active type-11 component is asked; any other pushes -1.
            if (11 == -1300290173 * widget.type && widget.isActive((byte) 0)) {
                value = widget.content.getIntValue(key, 0);
            }
            // Pushes: the size grows by one, and the value goes at the new size minus one.
            ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = value;
            return 1;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ObjectRenderer.measure(" + ')');
        }
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    ObjectRenderer() throws Throwable {
        throw new Error();
    }
}
