/*
 * Defines seven fixed square block sizes, each with an id, width and height, and builds a sorted
 * table of them once at class load. Each int field is stored multiplied by a constant when
 * constructed and multiplied by another constant on every read. flushStaleObjects walks the
 * client's sub-interface nodes and marks a component visible when its group loads and the group's
 * first present component is not hidden.
 */
package unnamed;

import java.util.Arrays;

public class BlockSize {
    final int sizeId;
    final int width;
    final int height;
    static final BlockSize SIZE_8
            = new BlockSize(2, 8, 8);
    static final BlockSize SIZE_16
            = new BlockSize(4, 16, 16);
    static final BlockSize SIZE_32
            = new BlockSize(1, 32, 32);
    static final BlockSize SIZE_48
            = new BlockSize(6, 48, 48);
    static final BlockSize SIZE_64
            = new BlockSize(3, 64, 64);
    static final BlockSize SIZE_128
            = new BlockSize(5, 128, 128);
    static final int SHIFT_BITS = 25;
    static final int TILE_LIMIT = 54;
    public static final int SPRITE_LIMIT = 34;

    /**
     * Combines the stored height and width, each multiplied by its own read constant, into one
     * product; areaOf and areaChecked compute the same expression.
     */
    int area() {
        return ((height * 917467081)
                * (width * -813622295));
    }

    static final BlockSize[] VALUES;
    static final BlockSize SIZE_96
            = new BlockSize(0, 96, 96);

    static {
        // Static initializers run in textual order, so all seven constants, SIZE_96 included, are
        // assigned before this runs. SizeComparator then sorts the table in place, so the order of
        // VALUES need not match values().
        VALUES = SceneHelper.allKinds(1417366610);
        Arrays.sort(VALUES, new SizeComparator());
    }

    /**
     * Builds a new array on each call, in this fixed order rather than the sorted VALUES order.
     */
    static BlockSize[] values() {
        return (new BlockSize[]{SIZE_96, SIZE_32, SIZE_8, SIZE_64,
                SIZE_16, SIZE_128, SIZE_48});
    }

    int areaOf(int i) {
        try {
            return ((height * 917467081)
                    * (width * -813622295));
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap
                    (runtimeexception, "kt.ab(" + ')');
        }
    }

    BlockSize(int id, int w, int h) {
        sizeId = id * -1863902633;
        width = w * -1774228391;
        height = h * -229909895;
    }

    int areaChecked() {
        return ((height * 917467081)
                * (width * -813622295));
    }

    static void flushStaleObjects(byte i) {
        try {
            for (WidgetNodeEntry entry
                    = ((WidgetNodeEntry)
                    client.subInterfaces.rewindNext());
                 null != entry; entry
                         = ((WidgetNodeEntry)
                         NodeHashTable.advanceNode
                                 (client.subInterfaces))) {
                // An i of 1 or more throws as soon as one node is visited; with no nodes the body
                // never runs and nothing is thrown.
                if (i >= 1) {
                    throw new IllegalStateException();
                }
                int groupId = entry.nodeId * -993511513;
                if (ComponentRegistry2.resourceCache.loadGroup
                        (groupId, 1068039244)) {
                    if (i >= 1) {
                        throw new IllegalStateException();
                    }
                    // Defaults to true, so a group whose component slots are all null counts as
                    // hidden and is skipped.
                    boolean hidden = true;
                    Canvas2[] components
                            = ComponentRegistry2.resourceCache.entries[groupId];
                    for (int j = 0; j < components.length; j++) {
                        if (i >= 1) {
                            throw new IllegalStateException();
                        }
                        if (null != components[j]) {
                            if (i >= 1) {
                                throw new IllegalStateException();
                            }
                            hidden = components[j].hidden;
                            break;
                        }
                    }
                    if (!hidden) {
                        int key = (int) entry.key;
                        Canvas2 component
                                = ComponentRegistry2.resourceCache
                                .getEntry
                                        (key, 318037765);
                        if (component != null) {
                            MiscUtils.markVisible(component, (byte) 2);
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap
                    (runtimeexception, "kt.ny(" + ')');
        }
    }
}
