/*
 * Holds named int constants for layer numbers; the protected constructor always throws an Error,
 * so no instance can be created directly or through a subclass.
 */
package unnamed;

public class Layers {

    public static final int LAYER_ONE = 1;
    public static final int LAYER_TWO = 2;
    public static final int LAYER_THREE = 3;
    public static final int LAYER_SEVEN = 7;
    public static final int LAYER_EIGHT = 8;
    public static final int LAYER_NINE = 9;
    public static final int LAYER_TEN = 10;
    public static final int LAYER_TWENTY_SEVEN = 0x1b;
    public static final int LAYER_THIRTY_ONE = 0x1f;

	protected Layers() throws Throwable {
		throw new Error();
	}
}
