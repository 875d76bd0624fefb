/*
 * Looks up a PlayerState in a PacketWriter's members list, using the position that getIndex
 * returns and giving null when that position is negative.
 */
package unnamed;

public class ComponentLookup
{
	public static final int CODE_0 = 0;
	public static final int CODE_232 = 232;
	public static final int CODE_6 = 6;

	public static PlayerState getComponent(PacketWriter writer) {
		if(writer == null) {
			writer.size(0);
		}

		int index = writer.getIndex(818446382);
		return index >= 0?(PlayerState) writer.members.get(index):null;
	}

	ComponentLookup() throws Throwable {
		throw new Error();
	}
}
