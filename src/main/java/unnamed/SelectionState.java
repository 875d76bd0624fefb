package unnamed;

/**
 * The selected spell's end (reset), and the canvas width the window-mode packet reports (index,
 * stored scaled: real = index * -1448943647).
 */
public final class SelectionState {
    static int index;

    /**
     * This always throws, so the class is never built.
     */
    SelectionState() throws Throwable {
        throw new Error();
    }

    /**
     * Ends the spell selection, if there is one: the component's target-leave hook runs and the
     * component is redrawn.
     */
    static void reset(byte guard) {
        // With no selection there is nothing to end: no hook runs and nothing is redrawn.
        if (!client.resetSelectionAfterAction) {
            return;
        }
        Canvas2 component = ComponentRegistry2.resourceCache.getChildEntry(client.selectedSpellWidget * -589928191,
                client.selectedSpellChildIndex * 1974251651, 825939171);
        // The hook runs only when the component exists and has one. The selection state below is
        // cleared either way.
        if (component != null && component.listener1406 != null) {
            Packet event = new Packet();
            event.widget = component;
            event.args = component.listener1406;
            SequenceDefinition.applyLimits(event, (byte) 0);
        }
        NodeLookup.selectedSpellItemId = 2109258899;
        client.resetSelectionAfterAction = false;
        MiscUtils.markVisible(component, (byte) 2);
    }
}
