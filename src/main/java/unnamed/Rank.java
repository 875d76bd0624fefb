/*
 * Six fixed Rank constants, built once in the static initialiser, each hold an ordinal, a level
 * and a weight, stored through multipliers and read back through the accessors. getId, getKey and
 * getIndex return the same level value, while getWeight, getWeightA and getWeightB return the same
 * weight. allRanks and allRanksCopy each build a new array of the six in ordinal order.
 */
package unnamed;

public class Rank implements IndexedValue {

    final int level;
    final int ordinal;
    final int weight;

    static final Rank weightB;
    static final Rank rank4;
    static final Rank NONE;
    static final Rank rank3;
    static final Rank rank1;
    public static final int DEFAULT_SIZE = 84;

    static final Rank rank2;

    int getWeight(byte probe) {
        try {
            return weight * -1108192843;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.ac(" + ')');
        }
    }

    @Override
    public int getId(int probe) {
        try {
            return 700960751 * level;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.ab(" + ')');
        }
    }

    static Rank[] allRanks() {
        return new Rank[]{
            NONE, rank1, rank2, rank3, weightB, rank4
        };
    }

    static Rank[] allRanksCopy() {
        return new Rank[]{
            NONE, rank1, rank2, rank3, weightB, rank4
        };
    }

    public int getKey() {
        return 700960751 * level;
    }

    int getWeightB() {
        return weight * -1108192843;
    }

    public int getRawId() {
        return -1351539264 * level;
    }

    public int getIndex() {
        return 700960751 * level;
    }

    /**
     * spriteName is accepted but never stored.
     */
    Rank(int ordinal, int level, String spriteName, int weight) {
        this.ordinal = ordinal * 36687493;
        this.level = level * 1372667663;
        this.weight = weight * -1206725475;
    }

    static {
        // Level equals ordinal for all six constants. In ordinal order the weights run 0, 9, 3, 6,
        // 1, 3.
        NONE = new Rank(0, 0, null, 0);
        rank1 = new Rank(1, 1, null, 9);
        rank2 = new Rank(2, 2, null, 3);
        rank3 = new Rank(3, 3, null, 6);
        weightB = new Rank(4, 4, null, 1);
        rank4 = new Rank(5, 5, null, 3);
    }

    public int getPackedId() {
        return 2114334448 * level;
    }

    int getWeightA() {
        return weight * -1108192843;
    }
}
