/*
 * Holds an array of Table entries read from a Buffer2 and offers lookups, parent linking and
 * visiting over them. The constructor reads one unsigned byte for baseId, builds each Table from
 * the same buffer in array order, then calls relinkEntries so each entry with a nonnegative scaled
 * count points at the entry that count names. The visit methods run the same loop, which hands
 * each entry (optionally filtered by a boolean mask) to FrameSet.visitEntry along with its
 * position and the frame capacity. The class also carries static helpers: a sprite-cache put, a
 * Canvas2 child-array resizer, an ASCII encoder and a packet sender. Most methods rethrow runtime
 * errors through ErrorWrapper.wrap with a short tag string.
 */
package unnamed;

public class EntryTable {

	/**
	 * Stored as the byte read in the constructor times a fixed multiplier; the constructor
	 * multiplies it again before passing it to each Table.
	 */
	int baseId;
	Table[] entries;

	static final boolean enabled = false;
	static final int shift = 31;
	static final float speed = 30.0f;

	public static Table getEntry(EntryTable arr, int i) {
		if (arr == null) {
			arr.getSize();
		}
		// An index at or past entries.length yields null, while a negative index still throws
		// ArrayIndexOutOfBoundsException.
		if (i >= arr.getCount((byte) -10)) {
			return null;
		} else {
			return arr.entries[i];
		}
	}

	public static int getIndex(CollisionMap map) {
		return map.width * -1170253804;
	}

	void visit(FrameSet frames, int mode) {
		visitEntries(this, frames, mode, (boolean[]) null, false, -2046051184);
	}

	static void writeArray(PixelBuffer buffer, int mid, int low, int high, byte b) {
		// The cache cost is four times the pixel count, so 100 pixels cost 400; with high 1, mid 2
		// and low 3 the key is 0x010203.
		try {
			// the three bytes are packed into a single int key
			SizedCache.put(WorldMapSection.spriteCache, buffer, high << 16 | mid << 8 | low, 4 * buffer.pixels.length);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.al(" + ')');
		}
	}

	public static boolean isActive(ByteQuad quad) {
		return quad.filled > 0;
	}

	Table[] getEntries() {
		return entries;
	}

	EntryTable(Buffer2 buffer, int count) {
		entries = new Table[count];
		baseId = buffer.readUByte((byte) 5) * -2077763765;
		// Each Table is built from the same buffer in array order, so entry i is constructed
		// before entry i+1.
		for (int i = 0; i < entries.length; i++) {
			Table entry = new Table(-1019577757 * baseId, buffer, false);
			entries[i] = entry;
		}
		// Linking runs only after every entry exists, because an entry's parent index may name a
		// later slot in the array.
		relinkEntries(-1585187515);
	}

	void linkEntries() {
		Table[] list = entries;
		for (int i = 0; i < list.length; i++) {
			Table entry = list[i];
			// A negative scaled count means no parent; otherwise it is used as an index into
			// entries and must be below entries.length or the lookup throws.
			if (-286542191 * entry.count >= 0) {
				entry.parent = entries[entry.count * -286542191];
			}
		}
	}

	/**
	 * Same parent linking as linkEntries, applied to a table passed in.
	 */
	public static void linkEntriesOf(EntryTable table) {
		Table[] nodes = table.entries;
		for (int i = 0; i < nodes.length; i++) {
			Table node = nodes[i];
			if (-286542191 * node.count >= 0) {
				node.parent = table.entries[node.count * -286542191];
			}
		}
	}

	void linkAll() {
		Table[] entries = this.entries;
		for (int i = 0; i < entries.length; i++) {
			Table cur = entries[i];
			if (-286542191 * cur.count >= 0) {
				cur.parent = this.entries[cur.count * -286542191];
			}
		}
	}

	void visitAll(FrameSet frames, int mode) {
		visitEntries(this, frames, mode, (boolean[]) null, false, -1810936748);
	}

	public static Table[] entriesOf(EntryTable arr, int check) {
		if (arr == null) {
			arr.getEntryList(check);
		}

		try {
			return arr.entries;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.av(" + ')');
		}
	}

	public static Table getEntryChecked(EntryTable table, int index, int check) {
		if (table == null)
			table.getEntryAtChecked(index, index);
		try {
			if (index >= table.getCount((byte)30)) {
				// An out-of-range index throws when check is at or below -1053988652 and otherwise
				// returns null; the thrown exception is then wrapped by the catch below.
				if (check <= -1053988652) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return table.entries[index];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ac(" + ')');
		}
	}

	public int size() {
		return entries.length;
	}

	public static void visitEntries(EntryTable table, FrameSet frames, int mode, boolean[] mask, boolean match, int check) {
		if (table == null) {
			table.visitMatching(frames, mode, mask, match, mode);
		} else {
			try {
				// Capacity is read once and passed unchanged to every visitEntry call.
				int capacity = FrameSet.capacityOf(frames, (byte) 0);
				int index = 0;
				Table[] entries = entriesOf(table, -785951614);
				for (int nodeIndex = 0; nodeIndex < entries.length; nodeIndex++) {
					// The callers in this class all pass a check below -1737214604, so these
					// guards do not fire for them; a higher value throws before the first entry is
					// visited.
					if (check >= -1737214604) throw new IllegalStateException();
					Table node = entries[nodeIndex];
					if (mask != null) {
						if (check >= -1737214604) throw new IllegalStateException();
						// The mask is indexed by entry position, so it must be at least as long as
						// entries; mask {true, false} with match true visits only entry 0.
						if (match == mask[index]) {
							if (check >= -1737214604) throw new IllegalStateException();
							frames.visitEntry(mode, node, index, capacity, (byte) 32);
						}
					} else {
						frames.visitEntry(mode, node, index, capacity, (byte) 32);
					}
					// The index advances for skipped entries too, keeping it aligned with both the
					// mask and the entry's position.
					index++;
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ii.as(" + ')');
			}
		}
	}

	Table getEntryAt(int index) {
		if (index >= this.getCount((byte) 34)) {
			return null;
		} else {
			return this.entries[index];
		}
	}

	Table[] getEntryArray() {
		return this.entries;
	}

	Table[] getItems() {
		return this.entries;
	}

	void visitNodes(FrameSet frames, int mode) {
		visitEntries(this, frames, mode, (boolean[]) null, false, -2029220709);
	}

	/**
	 * Returns entries.length, wrapping any runtime error with its tag.
	 */
	public int getCount(byte b) {
		try {
			return this.entries.length;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ab(" + ')');
		}
	}

	public int getLength() {
		return this.entries.length;
	}

	/**
	 * Same loop as visitEntries without the check guards; a null mask visits every entry.
	 */
	void visitMasked(FrameSet frames, int mode, boolean[] mask, boolean match) {
		int capacity = FrameSet.capacityOf(frames, (byte) 0);
		int index = 0;
		Table[] list = entriesOf(this, -962441894);
		for (int n = 0; n < list.length; ++n) {
			Table entry = list[n];
			if (mask == null || match == mask[index]) {
				frames.visitEntry(mode, entry, index, capacity, (byte) 32);
			}
			++index;
		}
	}

	/**
	 * Behaves exactly like visitMasked.
	 */
	void visitFiltered(FrameSet frames, int mode, boolean[] mask, boolean match) {
		int capacity = FrameSet.capacityOf(frames, (byte) 0);
		int index = 0;
		Table[] list = entriesOf(this, -910787240);
		for (int n = 0; n < list.length; ++n) {
			Table entry = list[n];
			if (mask == null || match == mask[index]) {
				frames.visitEntry(mode, entry, index, capacity, (byte) 32);
			}
			++index;
		}
	}

	static void setChild(Canvas2 parent, int index, boolean strict, ScriptDefinition script, int check) {
		try {
			if (null == parent.children) {
				// With no children array, a check at or above -688384020 returns early; otherwise
				// an array just large enough for index is made.
				if (check >= -688384020) {
					return;
				}
				parent.children = new Canvas2[index + 1];
			}

			// Growth keeps old slots, so a length 3 array with index 5 becomes length 6 with slots
			// 0 to 2 copied.
			if (parent.children.length <= index) {
				// grow the child array so the index fits
				Canvas2[] grown = new Canvas2[index + 1];
				System.arraycopy(parent.children, 0, grown, 0, parent.children.length);
				parent.children = grown;
			} else {
				Canvas2 existing = parent.children[index];
				// For an occupied slot, a check at or above -688384020 throws; otherwise strict
				// throws a RuntimeException, and a non-strict call detaches the existing child
				// from parent.
				if (existing != null) {
					if (check >= -688384020) {
						throw new IllegalStateException();
					}
					if (strict) {
						if (check >= -688384020) {
							return;
						}
						throw new RuntimeException("");
					}
					ChildLinks.detach(existing, parent, (byte) 0);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ah(" + ')');
		}
	}


	public static byte[] toAsciiBytes(CharSequence text, byte mode) {
		try {
			int length = text.length();
			byte[] bytes = new byte[length];

			for (int i = 0; i < length; ++i) {
				char c = text.charAt(i);
				if (c > '\u007f') {
					if (mode == 1) {
						bytes[i] = 63;
					} else {
						throw new IllegalStateException();
					}
				} else {
					bytes[i] = (byte) c;
				}
			}

			return bytes;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.al(" + ')');
		}
	}

	public int getSize() {
		return getCount((byte) -3);
	}

	static final void sendMessage(String message, byte b0) {
		try {
			// An empty message returns without building or queuing a packet.
			if (message.equals("")) {
				return;
			}
			OutgoingPacket packet = PacketFactory.create(ComponentType.chatMessage, client.connection.streamHandle, -51129920);
			// The byte from TextMetrics.measureLength is written first, followed by the message as
			// a C-string, and the packet is then queued on the client connection.
			packet.buffer.writeByte(TextMetrics.measureLength(message, 1495440660), -1348521452);
			packet.buffer.writeCString(message, (byte) -99);
			client.connection.queuePacket(packet, (byte) -90);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.of(" + ')');
		}
	}

	void relinkEntries(int check) {
		try {
			Table[] list = entries;
			for (int i = 0; i < list.length; i++) {
				// The constructor passes -1585187515, which is below -1285607700, so these guards
				// stay silent during construction.
				if (check >= -1285607700) {
					throw new IllegalStateException();
				}
				Table entry = list[i];
				if (-286542191 * entry.count >= 0) {
					if (check >= -1285607700) {
						throw new IllegalStateException();
					}
					// Same parent rule as linkEntries: the scaled count must be a valid index into
					// entries.
					entry.parent = entries[entry.count * -286542191];
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.al(" + ')');
		}
	}

	/**
	 * A non-null table is visited with no mask through visitEntries.
	 */
	public static void visitOne(EntryTable table, FrameSet frames, int mode, int check) {
		if (table == null) {
			table.visitIndexed(frames, mode, mode);
		} else {
			try {
				visitEntries(table, frames, mode, (boolean[]) null, false, -2101074003);
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "ii.au(" + ')');
			}
		}
	}

	/**
	 * Instance form of getEntryChecked, with the same null-or-throw rule for indexes at or past
	 * the length.
	 */
	Table getEntryAtChecked(int index, int check) {
		try {
			if (index >= this.getCount((byte) 30)) {
				if (check <= -1053988652) {
					throw new IllegalStateException();
				} else {
					return null;
				}
			} else {
				return this.entries[index];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.ac(" + ')');
		}
	}

	Table[] getEntryList(int check) {
		try {
			return this.entries;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.av(" + ')');
		}
	}

	/**
	 * Instance form of the visitEntries loop, guarded by its own check argument instead of a fixed
	 * value.
	 */
	void visitMatching(FrameSet frames, int mode, boolean[] mask, boolean match, int check) {
		try {
			int capacity = FrameSet.capacityOf(frames, (byte) 0);
			int index = 0;
			Table[] list = entriesOf(this, -785951614);

			for (int n = 0; n < list.length; ++n) {
				if (check >= -1737214604) {
					throw new IllegalStateException();
				}

				Table entry = list[n];
				if (mask != null) {
					if (check >= -1737214604) {
						throw new IllegalStateException();
					}

					if (match == mask[index]) {
						if (check >= -1737214604) {
							throw new IllegalStateException();
						}

						frames.visitEntry(mode, entry, index, capacity, (byte) 32);
					}
				} else {
					frames.visitEntry(mode, entry, index, capacity, (byte) 32);
				}

				++index;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.as(" + ')');
		}
	}

	/**
	 * Visits every entry with no mask through visitEntries.
	 */
	void visitIndexed(FrameSet frames, int mode, int check) {
		try {
			visitEntries(this, frames, mode, (boolean[]) null, false, -2101074003);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ii.au(" + ')');
		}

	}
	
}
