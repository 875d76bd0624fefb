package unnamed;

/**
 * Detaches a script-created widget child from its parent's child array.
 */
public class ChildLinks {
    ChildLinks() throws Throwable {
        throw new Error();
    }

    /**
     * Clears every slot of the parent's children that holds child.
     */
    static void detach(Canvas2 child, Canvas2 parent, byte guard) {
        if (parent.children == null) {
            return;
        }
        // No break after a match, so every slot holding child is cleared by identity; the array
        // keeps its length.
        for (int i = 0; i < parent.children.length; i++) {
            if (parent.children[i] == child) {
                parent.children[i] = null;
            }
        }
    }
}
