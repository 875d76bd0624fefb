package unnamed;

/**
 * Scene tags: the 64-bit key a renderable is added to the scene under, which the picking code
 * reads back. Bits 0-6 local x, 7-13 local y, 14-16 kind (0 player, 1 npc, 2 loc, 3 ground item,
 * 5 other), 17 not interactable, 18-19 plane, 20-51 id, 52-63 world-view id.
 */
public final class EntityTag {
    public static long calculateTag(int plane, int x, int y, int kind, boolean notInteractable, int id, int worldViewId, int guard) {
        try {
            // Each field is masked to its width so an out-of-range value cannot spill into its
            // neighbour. The id is taken as unsigned 32 bits.
            long tag = (long) (x & 127) | (long) (y & 127) << 7 | (long) (kind & 7) << 14 | (long) (plane & 3) << 18
                    | ((long) id & 4294967295L) << 20 | ((long) worldViewId & 4095L) << 52;
            if (notInteractable) {
                // 131072 is 1 << 17, the not-interactable bit.
                tag |= 131072L;
            }
            return tag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "id.ab(" + ')');
        }
    }
}
