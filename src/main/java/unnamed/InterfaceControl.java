package unnamed;

/**
 * Closing the open modal interfaces (menu action 26).
 */
public final class InterfaceControl {
    InterfaceControl() throws Throwable {
        // Static holder only: constructing it always throws.
        throw new Error();
    }

    /**
     * Takes every sub-interface opened as a modal (mode 0) or overlay modal (mode 3) out of
     * client.widgetNodes and redraws the component it was opened in.
     */
    static void closeModal(int guard) {
        // Entries are gathered first and unlinked afterwards, since unlinking during the walk
        // would break the bucket iteration.
        java.util.ArrayList<WidgetNodeEntry> open = new java.util.ArrayList<WidgetNodeEntry>();
        for (ActorBase node = client.widgetNodes.rewindFirst(); node != null; node = client.widgetNodes.nextFromBucket()) {
            WidgetNodeEntry entry = (WidgetNodeEntry) node;
            int mode = entry.getModalMode();
            if (mode == 0 || mode == 3) {
                open.add(entry);
            }
        }
        for (WidgetNodeEntry entry : open) {
            entry.unlink();
            // entry.key is the id of the component the interface was opened in, which is redrawn
            // once it closes.
            MiscUtils.markVisible(ComponentRegistry2.resourceCache.getEntry((int) entry.key, 1515832114), (byte) 2);
        }
    }
}
