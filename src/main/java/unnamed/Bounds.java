package unnamed;

import java.util.BitSet;

/**
 * A rectangle with an origin.
 */
public class Bounds extends Rect2 {
    public static Archive cache;

    static final int DEFAULT_PADDING = 6;

    int originX = 0;

    int originY = 0;


    /**
     * Linear interpolation of the form a + scale * (b - a), with a taken from originX and b from
     * originY. For example, scale 0.25 from 100 to 200 gives 125.
     */
    public int getScaledOriginY(int i) {
        try {
            double scale = this.getProgress(1538750718);
            return (int) Math.round(scale * (19077985 * this.originY - this.originX * 165563203) + this.originX * 165563203);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.al(" + ')');
        }
    }

    /**
     * A null type throws; only type ids 0 and 3 are supported. The stack size is reduced before it
     * is used as the index, so the top element is returned and removed.
     */
    static Object popValueOfType2(ValueType type, int check) {
        try {
            if (type == null) {
                if (check != -99487114) {
                    throw new IllegalStateException();
                }

                throw new IllegalStateException("popValueOfType() failure - null baseVarType");
            } else {
                switch (type.typeId * 1604297537) {
                case 0:
                    return ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113];
                case 3:
                    return ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001];
                default:
                    throw new IllegalStateException("popValueOfType() failure - unsupported type");
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vb.ch(" + ')');
        }
    }

    /**
     * Bounds from parameters.
     * @param originX The x origin for the rect.
     * @param originY The y origin for the rect.
     * @param width The width for the rect.
     * @param height The height for the rect.
     */
    public Bounds(int originX, int originY, int width, int height) {
        super(width, height);
        this.originX = originX * 1375672683;
        this.originY = 1351141537 * originY;
    }

    public int getScaledOriginX() {
        double scale = this.getProgress(1001447653);
        // Interpolates in the opposite direction to getScaledOriginY: scale 0 gives the originY
        // term and scale 1 the originX term.
        return (int) Math.round(scale * (this.originX * 19077985 - 165563203 * this.originY) + this.originY * 165563203);
    }

    /**
     * Interpolates from the origin x towards the origin y of the given bounds.
     * @param bounds Bounds
     * @return The interpolated value.
     */
    public static int getScaledOriginXStatic(Bounds bounds) {
        if (bounds == null) return bounds.getScaledOriginX();
        return (int) Math.round(bounds.getProgress(1001447653) * (19077985 * bounds.originY - bounds.originX * 165563203) + bounds.originX * 165563203);
    }

    /**
     * Stores {@code reachable} in the bit of {@code flags} that belongs to the given coordinates.
     *
     * @param map       Supplies the strides of the flag layout.
     * @param flags     The bitset to modify.
     * @param x         The x coordinate.
     * @param y         The y coordinate.
     * @param plane     The plane.
     * @param variant   The offset added to the computed index.
     * @param reachable The value to store.
     * @return The stored value.
     */
    public static boolean setBitAt(ContextMenu map, BitSet flags, int x, int y, int plane, int variant, boolean reachable) {
        // For example, strides 1, 64 and 4096 with x 2, y 3, plane 1 and variant 0 give 2 + 192 +
        // 4096 = 4290. BitSet grows to fit a large index but throws on a negative one.
        final int index = (x * map.xStride) + (y * map.yStride) + (plane * map.planeStride) + variant;
        flags.set(index, reachable);
        return reachable;
    }
}
