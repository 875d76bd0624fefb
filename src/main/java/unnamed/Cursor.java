package unnamed;

/**
 * Interface and map-load helpers: loading an interface group before it is opened, laying out a
 * component's children again after it changed size, and the fade time of an ambient sound.
 * tileIds holds the tile ids of the map being loaded (ScriptDefinition drops it as shortGrid),
 * loadState that load's state, and cursorCache sprites dropped after login.
 */
public class Cursor {

    static PixelBuffer[] cursorCache;
    static short[][][] tileIds;
    static int loadState;

    /**
     * Loads interface group groupId so that it can be opened.
     */
    static boolean prepareGroup(int groupId, short guard) {
        return ComponentRegistry2.resourceCache.loadGroup(groupId, 1068039244);
    }

    /**
     * Sizes and places every component of group whose parent is widget, and widget's
     * script-made children, and the interface group opened in widget, within widget's size;
     * layers among them lay out their own children in turn.
     */
    static void revalidate(Canvas2[] group, Canvas2 widget, boolean notify, byte guard) {
        int width = widget.width * -540565877;
        int height = widget.height * -1326764757;
        int id = widget.id * -1992961173;
        if (group != null) {
            resize(group, id, width, height, notify);
        }
        if (widget.children != null) {
            resize(widget.children, id, width, height, notify);
        }
        WidgetNodeEntry attached = (WidgetNodeEntry) NodeHashTable.lookupStatic(client.widgetNodes, id);
        // The group opened in widget is only laid out once it has loaded; until then it is
        // skipped.
        if (attached != null && prepareGroup(attached.nodeId * -993511513, (short) 0)) {
            // Parent -1 picks the top components of the opened group.
            resize(ComponentRegistry2.resourceCache.entries[attached.nodeId * -993511513], -1, width, height, notify);
        }
    }

    static void resize(Canvas2[] components, int parentId, int width, int height, boolean notify) {
        for (int i = 0; i < components.length; ++i) {
            Canvas2 component = components[i];
            // Only direct children of parentId are sized here; deeper ones are reached through the
            // recursion on layers.
            if (component != null && component.parentRef * -8451855 == parentId) {
                DateUtil.syncEntity(component, width, height, notify, -1056768743);
                AddRequestTask.layoutOffsets(component, width, height, -1812316723);
                if (component.type * -1300290173 == 0) {
                    // A layer lays out its children within its own new size.
                    revalidate(components, component, notify, (byte) 10);
                }
            }
        }
    }

    /**
     * The time a fade of change volume steps takes, when a change of full steps takes duration:
     * the same speed for any change. No time without a full level.
     */
    static int compute(int duration, int change, int full, int guard) {
        if (full <= 0) {
            return 0;
        }
        // The long product keeps duration * change from overflowing int. Example: duration 1000,
        // change 50 and full 200 give 250.
        return (int) ((long) duration * (long) change / (long) full);
    }
}
