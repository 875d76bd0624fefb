/*
 * A playback listener that mirrors ItemRefresher but uses the store's quaternary values. When
 * those values exist, it queues a packet with the item and the values on start, on an event and on
 * stop. Beside it sit static helpers: one unlinks a node from a doubly linked list, one loads
 * WidgetData through its cache, and one steps through the WorldEntry.worlds array.
 */
package unnamed;

final class ObjectSender implements PlaybackListener {

	static int[][] regionSizes;
	static final int PRIORITY_LOW = 4;
	public static final int PRIORITY_MID = 2;
	final Canvas2 item;
	static final int PRIORITY_TOP = 1;
	static final int LAYER_LIMIT = 24;

	/**
	 * A null next means the node is not linked, so the method returns at once. Clearing both links
	 * afterward makes a second call return early. When next is set, prev must be set too.
	 */
	public static void unlink(LinkedNode node) {
		if (node.next == null) {
			return;
		}
		node.next.prev = node.prev;
		node.prev.next = node.next;
		node.prev = null;
		node.next = null;
	}

	@Override
	public void onStop() {
		if (this.item.getStore((byte) 48).quaternaryValues != null) {
			Packet packet = new Packet();
			Packet.writeItem(packet, this.item, 751684833);
			Packet.writeValue(packet, this.item.getStore((byte) 54).quaternaryValues, 1544139600);
			JsonContent.getHostCache((byte) -106).addFirst(packet);
		}

	}

	@Override
	public void onEvent(int guard) {
		try {
			if (this.item.getStore((byte) 35).quaternaryValues != null) {
				if(guard >= -1764372569) {
					throw new IllegalStateException();
				}
				Packet packet = new Packet();
				Packet.writeItem(packet, this.item, 751684833);
				Packet.writeValue(packet, this.item.getStore((byte) 74).quaternaryValues, -1303222893);
				JsonContent.getHostCache((byte) -17).addFirst(packet);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "du.al(" + ')');
		}
	}

	public static WidgetData loadDefinition(int id, byte guard) {
		try {
			WidgetData definition = (WidgetData) WidgetData.cache.get(id);
			if (null != definition) {
				if (guard == 1) {
					throw new IllegalStateException();
				}
				return definition;
			} else {
				// On a cache miss the definition is read from group 38 of the archive. Missing
				// data still yields an empty definition, and it is prepared and cached, so later
				// lookups of that id skip the archive.
				byte[] data = WidgetData.archive.getFile(38, id, 1643249914);
				definition = new WidgetData();
				if (null != data) {
					if (guard == 1) {
						throw new IllegalStateException();
					}
					definition.decodeAll(new Buffer2(data), 2042788851);
				}
				WidgetData.prepareRow(definition, 1740092082);
				WidgetData.cache.put(definition, id);
				return definition;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "du.al(" + ')');
		}
	}

	@Override
	public void onStart() {
		if (this.item.getStore((byte) 93).quaternaryValues != null) {
			Packet packet = new Packet();
			Packet.writeItem(packet, this.item, 751684833);
			Packet.writeValue(packet, this.item.getStore((byte) 50).quaternaryValues, -1872108085);
			JsonContent.getHostCache((byte) 5).addFirst(packet);
		}

	}

	ObjectSender(Canvas2 item) {
		this.item = item;
	}

	static WorldEntry nextFromStack(byte guard) {
		try {
			// Returns the world at cursor and then advances the cursor, or returns null once the
			// cursor reaches worldCount. A guard of 1 or less throws.
			if (WorldEntry.cursor * 116227959 < WorldEntry.worldCount * -1879435535) {
				if (guard <= 1) {
					throw new IllegalStateException();
				} else {
					return WorldEntry.worlds[(WorldEntry.cursor += 1808861767) * 116227959 - 1];
				}
			} else {
				return null;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "du.ap(" + ')');
		}
	}

}
