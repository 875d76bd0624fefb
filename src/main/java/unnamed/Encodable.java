package unnamed;

/**
 * A value that holds bytes in its own form and hands them back as an array (see
 * ComponentSet.toBytes and MiscUtils.decodeBytes).
 */
public abstract class Encodable {

	abstract void decode(byte[] data, int guard);

	/**
	 * encode hands back, as an array, the bytes the value holds.
	 */
	abstract byte[] encode(int guard);
}
