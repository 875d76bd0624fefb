/*
 * A playback listener tied to one Canvas2 item. On start, on an event and on stop, it checks
 * whether the item's store holds tertiary values. When it does, it builds a Packet with the item
 * and those values and hands it to the host cache's addFirst. The static helpers stand apart from
 * the listener: one tests collision flag bits, one clears the color definition cache, and one
 * gives out pooled Vector3 copies.
 */
package unnamed;

final class ItemRefresher implements PlaybackListener {

	final Canvas2 item;
	public static final int PRIORITY_HIGH = 85;
	static final int BUFFER_SIZE = 1536;
	public static final int MAX_FRAMES = 16384;
	public static final int LAYER_COUNT = 14;

	@Override
	public void onStop() {
		// No packet is built while tertiaryValues is null, so a store without those values sends
		// nothing.
		if (this.item.getStore((byte) 97).tertiaryValues != null) {
			Packet packet = new Packet();
			Packet.writeItem(packet, this.item, 751684833);
			Packet.writeValue(packet, this.item.getStore((byte) 88).tertiaryValues, 252683129);
			JsonContent.getHostCache((byte) -69).addFirst(packet);
		}

	}

	/**
	 * True when any bit of mask is set in flags[x][y]; for example, flags 0b0110 with mask 0b0100
	 * gives true. Coordinates outside the array throw ArrayIndexOutOfBoundsException.
	 */
	public static boolean testFlag(CollisionMap map, int x, int y, int mask) {
		return 0 != (map.flags[x][y] & mask);
	}

	ItemRefresher(Canvas2 item) {
		this.item = item;
	}

	@Override
	public void onEvent(int guard) {
		try {
			if (this.item.getStore((byte) 22).tertiaryValues != null) {
				// Any guard at or above this bound throws, and the catch below wraps the
				// exception.
				if(guard >= -1764372569) {
					throw new IllegalStateException();
				}
				Packet packet = new Packet();
				Packet.writeItem(packet, this.item, 751684833);
				Packet.writeValue(packet, this.item.getStore((byte) 25).tertiaryValues, 2053087949);
				JsonContent.getHostCache((byte) 39).addFirst(packet);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dt.al(" + ')');
		}
	}

	@Override
	public void onStart() {
		if (this.item.getStore((byte) 102).tertiaryValues != null) {
			Packet packet = new Packet();
			Packet.writeItem(packet, this.item, 751684833);
			Packet.writeValue(packet, this.item.getStore((byte) 36).tertiaryValues, 2062985964);
			JsonContent.getHostCache((byte) 29).addFirst(packet);
		}

	}

	public static void flushBuffers(int guard) {
		try {
			ColorDefinition.definitionCache.clear();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dt.ab(" + ')');
		}
	}

	public static Vector3 obtainCopy(Vector3 source, int guard) {
		try {
			synchronized (Vector3.pool) {
				// When the pool is empty, a fresh Vector3 built from source is returned. Otherwise
				// poolSize is lowered and the pooled vector at the new index is overwritten with
				// source and handed out. The synchronized block keeps two callers from taking the
				// same slot.
				if (1522300705 * Vector3.poolSize == 0) {
					if(guard <= -273779076) {
						throw new IllegalStateException();
					}
					return new Vector3(source);
				} else {
					Vector3.pool[(Vector3.poolSize -= 751684833) * 1522300705].copyFrom(source, (byte) 1);
					return Vector3.pool[Vector3.poolSize * 1522300705];
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dt.ab(" + ')');
		}
	}

}
