/*
 * Abstract base for handlers with a state index, start, stop and reset hooks, and five steps each
 * taking a ChannelGroup and returning an int.
 */
package unnamed;

public abstract class StateHandler extends ActorBase {
	 int stateIndex;

	 abstract int processFirst(ChannelGroup broadcaster);

	 StateHandler() throws Throwable {
		 throw new Error();
	 }

	 abstract int processSecond(ChannelGroup broadcaster);

	 abstract void reset();

	 abstract void start();

	 abstract int processThird(ChannelGroup broadcaster);

	 abstract void stop();

	 abstract int processFourth(ChannelGroup broadcaster);

	public static PixelBuffer getOrCreate(ValueMap map, int key) {
		if(map == null) {
			map.reserve(key, key);
		}

		// A missing key first gets an entry of size 128, so the lookup below finds it.
		if(!map.entries.containsKey(key)) {
			short size = 128;
			map.create(key, size);
		}

		return (PixelBuffer)map.entries.get(key);
	}

	 abstract int processFifth(ChannelGroup broadcaster);
}
