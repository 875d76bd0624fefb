package unnamed;

/**
 * Map building scratch (per tile column totals of a region row), and the dialog-abort and
 * sub-interface-change notices run through an interface group.
 */
public final class MapStore4 {
    static int[] columnTotals;

    /**
     * Runs each component's hook for the notice kind (0 dialog abort, 1 sub-interface change),
     * descending into layers, their script-made children and the interfaces opened in them.
     */
    static void notifyEntry(Canvas2[] group, int kind, int guard) {
        for (int i = 0; i < group.length; i++) {
            Canvas2 widget = group[i];
            if (widget == null) {
                continue;
            }
            // Only type-0 components are descended into: their children and any interface opened
            // in them.
            if (widget.type * -1300290173 == 0) {
                if (widget.children != null) {
                    notifyEntry(widget.children, kind, guard);
                }
                WidgetNodeEntry sub = (WidgetNodeEntry) NodeHashTable.lookupStatic(client.subInterfaces, widget.id * -1992961173);
                if (sub != null) {
                    // The opened interface gets the same notice through its own group.
                    HttpResponse.notifyChild(sub.nodeId * -993511513, kind, -1627619102);
                }
            }
            // Any other kind finds no hook and runs nothing.
            Object[] hook = kind == 0 ? widget.listener1423 : kind == 1 ? widget.listener1424 : null;
            if (hook != null) {
                Packet event = new Packet();
                event.widget = widget;
                event.args = hook;
                // Runs after the descent above, so a layer's inner components are notified before
                // the layer.
                WorldMapSection.runScriptEvent(event, 5000000, 0, (byte) -10);
            }
        }
    }
}
