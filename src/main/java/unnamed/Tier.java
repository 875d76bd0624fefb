/*
 * Defines three fixed tiers, each holding a code and a rank stored after multiplying by a fixed
 * constant; the rank getters multiply by another constant before returning. allValues,
 * cachedValues and values each build a new array ordered MEDIUM, HIGH, LOW, not in rank order.
 */
package unnamed;

public class Tier implements IndexedValue {
    public final int code;
    final int rank;
    public static final Tier LOW = new Tier(0, 0);
    static final Tier MEDIUM = new Tier(1, 1);
    static final Tier HIGH = new Tier(2, 2);

    public int getRank() {
        return 1955429139 * this.rank;
    }

    @Override
    public int getId(int i) {
        try {
            return 1955429139 * this.rank;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xh.ab(" + ')');
        }
    }

    // Throws NullPointerException when actor is null.
    public static void resetCounts(Actor2 actor) {
        if(actor == null) {
            actor.getCanvasTilePoly();
        }
        // Clears both counters on the actor; nothing else on it changes.
        actor.primaryCount = 0;
        actor.secondaryCount = 0;
    }

    public int getOrder() {
        return 1955429139 * this.rank;
    }

    public int getIndex() {
        return 1955429139 * this.rank;
    }

    public int getWeight() {
        return 1955429139 * this.rank;
    }

    Tier(int code, int rank) {
        this.code = -166602893 * code;
        this.rank = 1656719131 * rank;
    }

    public static Tier[] allValues() {
        return new Tier[]{MEDIUM, HIGH, LOW};
    }

    public static Tier[] cachedValues() {
        return new Tier[]{MEDIUM, HIGH, LOW};
    }

    public static Tier[] values() {
        return new Tier[]{MEDIUM, HIGH, LOW};
    }
}
