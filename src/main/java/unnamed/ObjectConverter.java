package unnamed;

/**
 * One image of a component's remote content (Canvas): the download of its URL. Also unpacks the
 * spell-target bits of a click mask.
 */
public class ObjectConverter {
    UrlResource source;

    ObjectConverter(UrlResource source) {
        this.source = source;
    }

    /**
     * Bits 11 to 16 of a click mask: what a spell or item selected from the component may be
     * used on (1 ground items, 2 npcs, 4 locs, 8 players, 16 self, 32 components).
     */
    static int toTargetMask(int flags, int guard) {
        // The shift binds tighter than the mask: (flags >> 11) & 63. For example, flags = 1 << 13
        // gives 4 (locs), and 0x1F800 gives 63.
        return flags >> 11 & 63;
    }
}
