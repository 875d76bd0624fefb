/*
 * Holds a pair of integers, first and second, read from a Buffer2 and passed to
 * Collection2.setPair, as one ComponentBase subtype tied to the ComponentSet given at
 * construction. Every decode variant reads two ints in the same order and every write variant
 * passes them in the same order. Static helpers wrap an int array as an IntLongObjectArray and
 * rebuild one scene tile.
 */
package unnamed;

public class ComponentRegistry2 extends ComponentBase {


	public static Archive archive;
    public static final int SLOT_COUNT = 14;
    final ComponentSet owner;
    int first;
	int second;
	static ResourceCache resourceCache;

	static final int CAPACITY = 10;

    /**
     * Wraps values by reference, not by copy, so later writes to values show through; size and
     * capacity both derive from values.length.
     */
    public static IntLongObjectArray wrapInts(int[] values, int tag) {
        try {
            IntLongObjectArray array = new IntLongObjectArray(ValueType.INTEGER, true);
            array.intData = values;
            array.size = values.length * 1527641021;
            array.capacity = 757042529 * values.length;
            return array;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gq.ay(" + ')');
        }
    }

    @Override
    void decode(Buffer2 buffer, int tag) {
        try {
            // Reads first, then second; swapping the two lines would swap the pair.
            first = buffer.readInt((byte) 5) * -650478339;
            second = buffer.readInt((byte) 5) * -1688665071;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gq.al(" + ')');
        }
    }

    /**
     * Passes the pair to Collection2.setPair, first then second.
     */
    @Override
    void apply(Collection2 flags, int tag) {
        try {
            Collection2.setPair(flags,  first * 2085519445, -943952655 * this.second, -925107558);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "gq.ab(" + ')');
        }
    }

    @Override
    void decodeV2(Buffer2 buffer) {
        first = buffer.readInt((byte) 5)  * -650478339;
        second = buffer.readInt((byte) 5)  * -1688665071;
    }

    /**
     * Rebuilds the tile at tileX, tileY in the shared DrawConstants.scene, passing age along.
     */
    static final void rebuildAt(int tileX, int tileY, int age, int flag) {
        try {
            ValueType.rebuildTile(DrawConstants.scene, tileX, tileY, age, (byte) -2);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "gq.lb(" + ')');
        }
    }


    @Override
    void decodeLegacy(Buffer2 buffer) {
        first = buffer.readInt((byte) 5)  * -650478339;
        second = buffer.readInt((byte) 5)  * -1688665071;
    }

    @Override
    void encodeLegacy(Collection2 flags) {
        Collection2.setPair(flags,  first * 2085519445, -943952655 * this.second, -1783474933);
    }

    @Override
    void decodeAlt(Buffer2 buffer) {
        first = buffer.readInt((byte) 5)  * -650478339;
        second = buffer.readInt((byte) 5)  * -1688665071;
    }

    @Override
    void writeAlt(Collection2 flags) {
        Collection2.setPair(flags,  first * 2085519445, -943952655 * this.second, 1632509070);
    }

    @Override
    void writeFinal(Collection2 flags) {
        Collection2.setPair(flags,  first * 2085519445, -943952655 * this.second, 1702895841);
    }

    ComponentRegistry2(ComponentSet set) {
        super();
        // owner is final, so the set given here stays for the object's lifetime.
        this.owner = set;
    }

    @Override
    void decodeV3(Buffer2 buffer) {
        first = buffer.readInt((byte) 5)  * -650478339;
        second = buffer.readInt((byte) 5)  * -1688665071;
    }
}
