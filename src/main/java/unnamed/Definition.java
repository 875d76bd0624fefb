/*
 * Definitions of per-slot opcode lists and their operand values, loaded by id from the archive.
 * Each loader returns the entry from the shared 64-entry LruCache if present. Otherwise it reads a
 * file, decodes it when data is present, calls finish and caches the result, even an empty one.
 * loadAlt reads a different group number from the others, but all four share one cache keyed by id
 * only, so an id loaded by one loader is returned by the rest. Decoding reads opcode bytes until 0
 * and passes each to readEntry; only opcode 1 carries data, which fills opcodes and operands.
 */
package unnamed;

public class Definition extends LinkedNode {
	public static Archive archive;
	public static LruCache cache = new LruCache(64);
	public int[][] opcodes;
	public Object[][] operands;

	public static void resetState(FriendSystem system) {
		if (system == null) {
			system.getFriends();
		}
		system.state = 1829466052;
	}

	public static void readAll(Definition def, Buffer2 buf) {
		if (def == null) {
			def.getOpcodes();
		}
		int opcode;
		do {
			opcode = buf.readUByte((byte) 5);
			if (opcode == 0) {
				break;
			}
			readEntry(def, buf, opcode, -144766900);
		} while (true);
	}

	void decode(Buffer2 buf, byte check) {
		try {
			int opcode;
			do {
				opcode = buf.readUByte((byte) 5);
				if (opcode == 0) {
					// Both branches stop at opcode 0, so check does not change what is read.
					if (check >= 1) {
						break;
					}
					break;
				}
				readEntry(this, buf, opcode, 524063323);
			} while (true);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.ab(" + ')');
		}
	}

	void finish(byte dummy) {
		try {} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.av(" + ')');
		}
	}

	public static Definition load(int id) {
		Definition cached = (Definition) cache.get(id);
		if (null != cached) {
			return cached;
		}
		byte[] data = archive.getFile(39, id, 156875120);
		Definition def = new Definition();
		// A missing file still yields a finished, cached Definition whose opcodes and operands
		// stay null.
		if (data != null) {
			def.decode(new Buffer2(data), (byte) -4);
		}
		def.finish((byte) -76);
		cache.put(def, id);
		return def;
	}

	public static Definition loadAlt(int id) {
		Definition cached = (Definition) cache.get(id);
		if (null != cached) {
			return cached;
		}
		byte[] data = archive.getFile(-190836103, id, -1674833981);
		Definition def = new Definition();
		if (data != null) {
			def.decode(new Buffer2(data), (byte) -79);
		}
		def.finish((byte) -59);
		cache.put(def, id);
		return def;
	}

	public int[][] getOpcodes() {
		return this.opcodes;
	}

	void readLoop(Buffer2 buf) {
		int opcode;
		do {
			opcode = buf.readUByte((byte) 5);
			if (opcode == 0) {
				break;
			}
			readEntry(this, buf, opcode, 1891309267);
		} while (true);
	}

	// Opcode 1: per-slot opcode lists until 255; the high bit of a slot byte marks trailing operand sets.
	void readTable(Buffer2 buf, int state) {
		// Same layout as opcode 1 in readEntry, without the dummy checks; any other state reads
		// nothing.
		if (state != 1) {
			return;
		}
		int count = buf.readUByte((byte) 5);
		if (this.opcodes == null) {
			this.opcodes = new int[count][];
		}
		int b;
		while ((b = buf.readUByte((byte) 5)) != 255) {
			int index = b & 127;
			boolean hasOperands = (b & 128) != 0;
			int numOpcodes = buf.readUByte((byte) 5);
			int[] opcodes = new int[numOpcodes];
			for (int i = 0; i < opcodes.length; ++i) {
				opcodes[i] = Buffer2.readSmartStatic4(buf, (byte) -2);
			}
			this.opcodes[index] = opcodes;
			if (hasOperands) {
				if (null == this.operands) {
					// Sized to the opcode table, so every slot index valid for opcodes is valid
					// here.
					this.operands = new Object[this.opcodes.length][];
				}
				Object[][] operands = this.operands;
				int n = index;
				int numSets = Buffer2.readSmartStatic4(buf, (byte) -26);
				Object[] values = new Object[numSets * opcodes.length];
				for (int j = 0; j < numSets; ++j) {
					for (int k = 0; k < opcodes.length; ++k) {
						values[j * opcodes.length + k] = ((ValueType) KeyCharFilter.lookup(ValueType.all(), opcodes[k], (byte) -34)).decode(buf, -1951840993);
					}
				}
				operands[n] = values;
			}
		}
	}

	public static Definition loadPacked(int id) {
		Definition cached = (Definition) cache.get(id);
		if (null != cached) {
			return cached;
		}
		byte[] data = archive.getFile(39, id, 657285170);
		Definition def = new Definition();
		if (data != null) {
			def.decode(new Buffer2(data), (byte) -19);
		}
		def.finish((byte) -109);
		cache.put(def, id);
		return def;
	}

	Definition() {
	}

	/**
	 * Decodes one opcode's payload into def; opcodes other than 1 consume no bytes. The dummy
	 * checks compare against -500121769, and every value passed in this file (-144766900,
	 * 524063323, 1891309267) is above it, so those branches do not fire for these callers.
	 */
	public static void readEntry(Definition def, Buffer2 buf, int opcode, int dummy) {
		if (def == null) {
			def.readEntries(buf, opcode, opcode);
		}
		try {
			if (opcode == 1) {
				int count = buf.readUByte((byte) 5);
				// The slot array is sized by the first opcode-1 count and reused afterwards, so a
				// later slot index must stay below that size or the write throws and is wrapped.
				if (def.opcodes == null) {
					if (dummy <= -500121769) {
						return;
					}
					def.opcodes = new int[count][];
				}
				int b;
				while ((b = buf.readUByte((byte) 5)) != 255) {
					if (dummy <= -500121769) {
						throw new IllegalStateException();
					}
					// Low seven bits give the slot and the high bit says operand sets follow; b =
					// 0x85 means slot 5 with operands.
					int index = b & 127;
					boolean hasOperands;
					if ((b & 128) != 0) {
						if (dummy <= -500121769) {
							throw new IllegalStateException();
						}
						hasOperands = true;
					} else {
						hasOperands = false;
					}
					int numOpcodes = buf.readUByte((byte) 5);
					int[] opcodes = new int[numOpcodes];
					for (int i = 0; i < opcodes.length; ++i) {
						if (dummy <= -500121769) {
							return;
						}
						opcodes[i] = Buffer2.readSmartStatic4(buf, (byte) -2);
					}
					def.opcodes[index] = opcodes;
					if (hasOperands) {
						if (dummy <= -500121769) {
							return;
						}
						if (null == def.operands) {
							if (dummy <= -500121769) {
								throw new IllegalStateException();
							}
							def.operands = new Object[def.opcodes.length][];
						}
						Object[][] operands = def.operands;
						int n = index;
						int numSets = Buffer2.readSmartStatic4(buf, (byte) -45);
						// Values are stored set by set: with 2 opcodes and 3 sets there are 6
						// values, and set 1's value for opcode 0 sits at index 2.
						Object[] values = new Object[numSets * opcodes.length];
						for (int j = 0; j < numSets; ++j) {
							if (dummy <= -500121769) {
								throw new IllegalStateException();
							}
							for (int k = 0; k < opcodes.length; ++k) {
								// Each value is decoded by the ValueType that KeyCharFilter.lookup
								// returns from ValueType.all() for that opcode id.
								values[j * opcodes.length + k] = ((ValueType) KeyCharFilter.lookup(ValueType.all(), opcodes[k], (byte) -29)).decode(buf, -2040053689);
							}
						}
						operands[n] = values;
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.ac(" + ')');
		}
	}

	public Object[][] getOperands() {
		return this.operands;
	}

	void noop() {
	}

	public static Definition loadHashed(int id) {
		Definition cached = (Definition) cache.get(id);
		if (null != cached) {
			return cached;
		}
		byte[] data = archive.getFile(39, id, 313389301);
		Definition def = new Definition();
		if (data != null) {
			def.decode(new Buffer2(data), (byte) -38);
		}
		def.finish((byte) -45);
		cache.put(def, id);
		return def;
	}

	void readEntries(Buffer2 buf, int opcode, int dummy) {
		try {
			if (opcode != 1) {
				return;
			}
			// Unlike readEntry, the count is read as a var-int and the first slot byte through
			// readUMedium; later slot bytes are read with readUByte.
			int count = buf.readVarInt((byte) 5);
			if (this.opcodes == null) {
				if (dummy <= -500121769) {
					return;
				}
				this.opcodes = new int[count][];
			}
			for (int b = buf.readUMedium((byte) 5); b != 255; b = buf.readUByte((byte) 5)) {
				if (dummy <= -500121769) {
					throw new IllegalStateException();
				}
				int index = b & 127;
				boolean hasOperands;
				if ((b & 128) != 0) {
					if (dummy <= -500121769) {
						throw new IllegalStateException();
					}
					hasOperands = true;
				} else {
					hasOperands = false;
				}
				int numOpcodes = buf.readUByte((byte) 5);
				int[] opcodes = new int[numOpcodes];
				for (int i = 0; i < opcodes.length; ++i) {
					if (dummy <= -500121769) {
						return;
					}
					opcodes[i] = Buffer2.readSmartStatic4(buf, (byte) -2);
				}
				this.opcodes[index] = opcodes;
				if (hasOperands) {
					if (dummy <= -500121769) {
						return;
					}
					if (null == this.operands) {
						if (dummy <= -500121769) {
							throw new IllegalStateException();
						}
						this.operands = new Object[this.opcodes.length][];
					}
					Object[][] operands = this.operands;
					int n = index;
					int numSets = Buffer2.readSmartStatic4(buf, (byte) -45);
					Object[] values = new Object[numSets * opcodes.length];
					for (int j = 0; j < numSets; ++j) {
						if (dummy <= -500121769) {
							throw new IllegalStateException();
						}
						for (int k = 0; k < opcodes.length; ++k) {
							values[j * opcodes.length + k] = ((ValueType) KeyCharFilter.lookup(ValueType.all(), opcodes[k], (byte) -29)).decode(buf, -2040053689);
						}
					}
					operands[n] = values;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ws.ac(" + ')');
		}
	}
}
