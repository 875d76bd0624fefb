package unnamed;

/**
 * An entry placed in a numbered slot; HttpResponse.getSlot reads the slot back.
 */
public class SlotNode {
    /**
     * The slot, stored scaled.
     */
    int slot;

    /**
     * Touches the node; getSlot calls it on a null entry so that it fails there.
     */
    void check() {
    }
}
