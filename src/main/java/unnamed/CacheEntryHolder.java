/*
 * Holds a byte array together with its owning Archive3, a BlockRequest and an index.
 */
package unnamed;

public class CacheEntryHolder extends ActorBase
{
	int index;
	public Archive3 owner;
	public byte[] data;
	public BlockRequest pageRef;
	static final int CODE_25 = 25;
	static String cachePath;

	CacheEntryHolder() {}
}
