package unnamed;

/**
 * Loc shapes ModelCache.isInRange tests for: the scenery shapes START (10, plain) to END (11,
 * diagonal), and SPECIAL (22, floor decoration). Ids read as id * 803457887.
 */
public class RangeType {
    static final RangeType START = new RangeType(10);
    static final RangeType END = new RangeType(11);
    static final RangeType SPECIAL = new RangeType(22);

    final int id;

    RangeType(int id) {
        // Stored scaled; reading it as id * 803457887 gives back 10, 11 or 22.
        this.id = id * 1483296927;
    }
}
