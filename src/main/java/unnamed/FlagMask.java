/*
 * Tests whether a packed int of bits shares any set bit with a flag's id.
 */
package unnamed;

public abstract class FlagMask {

	public static final int BIT_ONE = 1;

	FlagMask() throws Throwable {
		throw new Error();
	}

	public static boolean hasFlag(int flags, Flag flag) {

		return (flags & flag.getId(702248481)) != 0;

	}

}
