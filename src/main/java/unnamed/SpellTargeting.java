package unnamed;

/**
 * Selecting a spell, the first step of "use this on a target" (menu action 25).
 */
public final class SpellTargeting {
    SpellTargeting() throws Throwable {
        throw new Error();
    }

    /**
     * Runs the component's target-enter hook, then records it (interface widgetId, child
     * childIndex) as the selected spell with the target kinds it accepts and its item.
     */
    static void select(int widgetId, int childIndex, int targetMask, int itemId, byte guard) {
        // A missing component, or one without a target-enter hook, skips the hook but is still
        // recorded as the selected spell below.
        Canvas2 component = ComponentRegistry2.resourceCache.getChildEntry(widgetId, childIndex, 825939171);
        if (component != null && component.listener1416 != null) {
            Packet event = new Packet();
            event.widget = component;
            event.args = component.listener1416;
            SequenceDefinition.applyLimits(event, (byte) 0);
        }
        NodeLookup.selectedSpellItemId = itemId * -2109258899;
        client.resetSelectionAfterAction = true;
        client.selectedSpellWidget = widgetId * -516253951;
        client.selectedSpellChildIndex = childIndex * 608509483;
        client.selectedSpellFlags = targetMask;
        MiscUtils.markVisible(component, (byte) 2);
    }
}
