/*
 * Tracks loading of one archive's blocks from two local providers and a Tracker store, and checks
 * each block that arrives before marking it loaded. The init methods size blockLoaded to match
 * values, then queue a read CacheEntryHolder on the shared RequestQueue.queue for every block with
 * a positive size. Replies come back through onBlockReceived and its variants. A single block is
 * checked by CRC32 and a two-byte trailer; the secondary provider's whole-archive data is checked
 * by CRC, format byte and revision. Failed data goes to store.fail or store.schedule, and
 * storeBlock and its variants queue fetched data as writes. Progress methods turn values,
 * blockLoaded and the store's reports into percentages, and one static CRC32 serves every
 * instance.
 */
package unnamed;

import java.util.zip.CRC32;

public class BlockRequest extends Archive {

	/**
	 * When true, a missing or corrupt block from a local read is also reported to the store; a
	 * failed network block is reported whether or not this is set.
	 */
	boolean reportFailures;

	/**
	 * Captured once at class load, so the assertion in onBlockReceived costs only a boolean test
	 * when assertions are off.
	 */
	private static final boolean assertionsDisabled;

	static
	{
		assertionsDisabled = !BlockRequest.class.desiredAssertionStatus();
	}

	/**
	 * state is compared with these only after being multiplied by a fixed constant, so the raw
	 * field is never equal to them directly.
	 */
	static final int STATE_IDLE = 0;
	static final int STATE_ACTIVE = 1;
	static final int STATE_DONE = 2;

	/**
	 * A single CRC32 for all instances; reset, update and getValue must run as one unit, which
	 * onBlockReceived guards with synchronized (crc).
	 */
	static CRC32 crc = new CRC32();
	static Model3 sharedHandler;

	/**
	 * Read only by getProgress, where it lets one more state value report 100.
	 */
	boolean prefetch = false;

	/**
	 * Per-block source: block reads and verified block writes go to it, keyed by block index.
	 */
	Archive3 primaryProvider;
	/**
	 * Source of whole-archive data, keyed by the archive id; its replies take the whole-archive
	 * branch of the receive handlers.
	 */
	Archive3 secondaryProvider;
	static final int BLOCK_LIMIT = 200;

	/**
	 * Set together with expectedCrc by retryBlock and the restart methods before the whole-archive
	 * data is checked; both are read back through a multiplier.
	 */
	int expectedVersion;
	/**
	 * One flag per entry of values, set only after a block passes its CRC and trailer check or is
	 * written back; null until an init method allocates it, so lookups before then throw.
	 */
	volatile boolean[] blockLoaded;
	volatile int state = 0;
	int expectedCrc;
	boolean flagged = false;
	/**
	 * Rewritten as each block is queued by the init methods, and compared with the index of a
	 * locally read block in the receive handlers to decide when state changes.
	 */
	int pendingBlock;
	/**
	 * Network-side tracker: registered with in the constructor, asked for progress, and handed
	 * blocks that fail so they are fetched again.
	 */
	Tracker store;
	int archiveId;

	/**
	 * Starts loading every block. Without a primary provider nothing can be read locally, so state
	 * is set at once; otherwise one read entry is queued for each block with a positive size.
	 * Example: sizes {0, 5, 3} queues entries keyed 1 and 2 and skips the empty block 0.
	 */
	void requestAllBlocks() {
		// Sized from values so that index i lines up with values[i], sizes[i] and crcs[i].
		blockLoaded = new boolean[values.length];
		for (int idx = 0; idx < blockLoaded.length; idx++) {
			blockLoaded[idx] = false;
		}
		if (null == primaryProvider) {
			state = 1707916845;
		} else {
			pendingBlock = -2051042029;
			for (int idx = 0; idx < blockLoaded.length; idx++) {
				if (sizes[idx] > 0) {
					Archive3 provider = primaryProvider;
					BlockRequest self = this;
					// Unlike the write entries built by storeBlock, this entry carries no data,
					// but it does carry pageRef pointing back at this request.
					CacheEntryHolder holder = new CacheEntryHolder();
					holder.index = 1060643957;
					holder.key = idx;
					holder.owner = provider;
					holder.pageRef = self;
					// The queue is shared across threads, so every add and every scan holds its
					// lock.
					synchronized (RequestQueue.queue) {
						RequestQueue.queue.addLast(holder);
					}
					Notifier.signal(1048072173);
					pendingBlock = idx * 2051042029;
				}
			}
			// After the loop, pendingBlock's scaled value decides whether state is set here rather
			// than by a later local read.
			if (-1 == 535069413 * pendingBlock) {
				state = 1707916845;
			}
		}
	}

	public boolean isActive(int index) {
		try {
			if (STATE_ACTIVE == -104840795 * state) {
				if (index == -667112470) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.al(" + ')');
		}
	}

	@Override
	void requestBlock(int index, int extra) {
		try {
			Tracker.queueRequest(store, archiveId * 66952881, index, (byte) 2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.ac(" + ')');
		}
	}

	@Override
	void fetchBlock(int index, int extra) {
		try {
			if (primaryProvider != null) {
				if (extra == -791263699) {
					return;
				}
				if (blockLoaded != null && blockLoaded[index]) {
					ViewportLoader.loadIntoBuffer(index, primaryProvider, this, -1776342814);
					return;
				}
			}
			store.schedule(this, 66952881 * archiveId, index, crcs[index], (byte) 2, true, (byte) 97);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.av(" + ')');
		}
	}

	/**
	 * Null stays null. Example: a 200-byte array becomes a ByteStream, and a 136-byte one is
	 * returned unchanged.
	 */
	public static Object wrapLargeBuffer(byte[] data, boolean flag) {
		if (data == null) {
			return null;
		}
		if (data.length > 136) {
			ByteStream buffer = new ByteStream();
			buffer.setData(data);
			return buffer;
		}
		return data;
	}

	/**
	 * Empties every per-block array, so loops over values run zero times and the progress methods,
	 * seeing no sized blocks, report 100. blockLoaded is not touched, so afterwards it can be
	 * longer than values.
	 */
	void clearBlocks(int index) {
		try {
			state = -879133606;
			hashes = new int[0];
			crcs = new int[0];
			trailers = new int[0];
			sizes = new int[0];
			groups = new int[0][];
			values = new Object[0];
			tiles = new Object[0][];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.au(" + ')');
		}
	}

	/**
	 * True when findEntry locates the index.
	 */
	public boolean hasEntry(int index, int flags) {
		try {
			if (findEntry(index, -1916816864) != null) {
				if (flags >= -203042933) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.ay(" + ')');
		}
	}

	/**
	 * Same loading start as requestAllBlocks, with mode checks: any mode other than 11 throws or
	 * returns early, and every caller in this class passes 11. The handlers call it right after
	 * storeBlockDirect, so values and sizes are read after that call has run.
	 */
	void requestAllPending(byte mode) {
		try {
			blockLoaded = new boolean[values.length];
			for (int idx = 0; idx < blockLoaded.length; idx++) {
				if (mode != 11) {
					throw new IllegalStateException();
				}
				blockLoaded[idx] = false;
			}
			if (null == primaryProvider) {
				if (mode != 11) {
					throw new IllegalStateException();
				}
				state = 1707916845;
			} else {
				pendingBlock = -2051042029;
				for (int idx = 0; idx < blockLoaded.length; idx++) {
					if (mode != 11) {
						return;
					}
					if (sizes[idx] > 0) {
						if (mode != 11) {
							return;
						}
						Archive3 provider = primaryProvider;
						BlockRequest self = this;
						CacheEntryHolder holder = new CacheEntryHolder();
						holder.index = 1060643957;
						holder.key = idx;
						holder.owner = provider;
						holder.pageRef = self;
						synchronized (RequestQueue.queue) {
							RequestQueue.queue.addLast(holder);
						}
						Notifier.signal(1906804617);
						pendingBlock = idx * 2051042029;
					}
				}
				if (-1 == 535069413 * pendingBlock) {
					if (mode != 11) {
						throw new IllegalStateException();
					}
					state = 1707916845;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.am(" + ')');
		}
	}

	/**
	 * Whole-archive data is decompressed only to read its format byte and revision; the CRC checks
	 * run on the bytes as received.
	 */
	public static byte[] decompressBlock(byte[] data) {
		return Decompressor.decompress(data, 1166054696);
	}

	/**
	 * Returns archiveId scaled by the same multiplier that the store calls use.
	 */
	public int getId() {
		return archiveId * 66952881;
	}

	/**
	 * Handles a reply from either provider. From the secondary provider, data is the whole
	 * archive: its CRC over all bytes must equal expectedCrc, it must decompress to a format byte
	 * of 5 to 7, and for formats 6 and 7 it must carry a revision equal to expectedVersion. Data
	 * that fails any of these is reported to store.fail. From the primary provider, data is one
	 * block whose last two bytes are a trailer.
	 */
	public void onBlockReceived(Archive3 source, int blockIndex, byte[] data, boolean fromNetwork, int extra) {
		if (secondaryProvider == source) {
			// Whole data arriving while state reads as active is treated as a hard error.
			if (state * -104840795 == STATE_ACTIVE) {
				throw new RuntimeException();
			}
			// A null reply is reported to store.fail with expectedCrc, the same way a bad checksum
			// is below.
			if (data == null) {
				store.fail(this, 255, archiveId * 66952881, expectedCrc * -901939377, (byte) 0, true);
			} else {
				int checksum;
				// crc is shared by all instances, so the reset, update and read run under its lock
				// and cannot interleave with another thread's use.
				synchronized (crc) {
					crc.reset();
					crc.update(data, 0, data.length);
					checksum = (int) crc.getValue();
				}
				if (checksum != expectedCrc * -901939377) {
					store.fail(this, 255, archiveId * 66952881, expectedCrc * -901939377, (byte) 0, true);
				} else {
					Buffer2 buffer = new Buffer2(decompressBlock(data));
					int header = buffer.readUByteValue();
					// Only format bytes 5, 6 and 7 are accepted; any other value throws, with the
					// format, archive id and block index in the message.
					if (header < 5 || header > 7) {
						throw new RuntimeException(header + "," + archiveId * 66952881 + "," + blockIndex);
					}
					int revision = 0;
					// Format 5 carries no revision, so revision stays 0 and matches only when
					// expectedVersion reads as 0. Example: format 6 followed by the int 42 passes
					// only when expectedVersion reads as 42.
					if (header >= 6) {
						revision = buffer.readIntValue();
					}
					if (revision != expectedVersion * 266293331) {
						store.fail(this, 255, archiveId * 66952881, expectedCrc * -901939377, (byte) 0, true);
					} else {
						// storeWhole gets the bytes as they arrived, not the decompressed copy;
						// requestAll then queues every sized block.
						storeWhole(data);
						requestAll();
					}
				}
			}
		} else {
			// A local reply (fromNetwork false) for the block matching pendingBlock changes state;
			// network replies never do.
			if (!fromNetwork && blockIndex == pendingBlock * 535069413) {
				state = 1 * 1707916845;
			}
			// Two bytes or fewer cannot hold a body plus a trailer, so the block counts as
			// missing.
			if (data == null || data.length <= 2) {
				blockLoaded[blockIndex] = false;
				// Local misses are reported only when reportFailures is set; network misses are
				// always reported.
				if (reportFailures || fromNetwork) {
					store.fail(this, archiveId * 66952881, blockIndex, crcs[blockIndex], (byte) 2, fromNetwork);
				}
			} else {
				int checksum;
				synchronized (crc) {
					crc.reset();
					// The CRC covers the body only and leaves out the two trailer bytes.
					crc.update(data, 0, data.length - 2);
					checksum = (int) crc.getValue();
				}
				// the last two bytes carry the block's trailer value
				int trailer = (data[data.length - 2] & 0xFF) * 256 + (data[data.length - 1] & 0xFF);
				// Both checks must pass. Example: final bytes 0x01 0x2C give 1*256+44 = 300, which
				// passes only when the low 16 bits of trailers[blockIndex] are 300.
				if (checksum == crcs[blockIndex] && trailer == (trailers[blockIndex] & 0xFFFF)) {
					blockLoaded[blockIndex] = true;
					// Only network data is stored into values; a local read just marks the block
					// loaded.
					if (fromNetwork) {
						// values[blockIndex] must still be empty here; a second network copy trips
						// this assertion when assertions are enabled.
						if (!assertionsDisabled && values[blockIndex] != null) {
							throw new AssertionError();
						}
						// Bytes over 136 long are wrapped in a ByteStream. Shorter ones are kept
						// as the raw array.
						values[blockIndex] = wrapLargeBuffer(data, false);
					}
				} else {
					blockLoaded[blockIndex] = false;
					if (reportFailures || fromNetwork) {
						store.fail(this, archiveId * 66952881, blockIndex, crcs[blockIndex], (byte) 2, fromNetwork);
					}
				}
			}
		}
	}

	@Override
	void requestIfMissing(int index) {
		if (primaryProvider != null && blockLoaded != null && blockLoaded[index]) {
			ViewportLoader.loadIntoBuffer(index, primaryProvider, this, 63241251);
		} else {
			store.schedule(this, 66952881 * archiveId, index, crcs[index], (byte) 2, true, (byte) 30);
		}
	}

	/**
	 * Percentage for the whole archive. It returns 100 when state reads as 1, and 100 when
	 * prefetch is set and state reads as 2. It returns 99 once values exists; otherwise it returns
	 * the store's progress, capped at 99.
	 */
	public static int getProgress(BlockRequest request, int index) {
		if (request == null) {
			return request.getBlockPercent(index);
		}
		try {
			if (1 != request.state * -104840795) {
				if (index <= -98719120) {
					throw new IllegalStateException();
				}
				if (request.prefetch) {
					if (index <= -98719120) {
						throw new IllegalStateException();
					}
					if (2 == request.state * -104840795) {
						if (index <= -98719120) {
							throw new IllegalStateException();
						}
						return 100;
					}
				}
				if (request.values != null) {
					if (index <= -98719120) {
						throw new IllegalStateException();
					}
					return 99;
				}
				int progress = request.store.queryProgress(1475862597 * OpcodeKind.NONE.opcode, request.archiveId * 66952881, (byte) 0);
				// Capped so that only the state checks above can report 100; a store reply of 100
				// or 120 becomes 99.
				if (progress >= 100) {
					if (index <= -98719120) {
						throw new IllegalStateException();
					}
					progress = 99;
				}
				return progress;
			}
			return 100;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.ab(" + ')');
		}
	}

	@Override
	int getBlockProgress(int index, int extra) {
		try {
			if (values[index] != null) {
				if (-1396170113 != extra) {
					throw new IllegalStateException();
				}
				return 100;
			}
			if (blockLoaded[index]) {
				if (-1396170113 != extra) {
					throw new IllegalStateException();
				}
				return 100;
			}
			return store.queryProgress(archiveId * 66952881, index, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.aj(" + ')');
		}
	}

	/**
	 * Same checks as onBlockReceived, except that failures go to store.schedule instead of
	 * store.fail, and accepted network blocks are decoded by MiscUtils.decodeBytes instead of
	 * being wrapped by size.
	 */
	public void onResponse(Archive3 source, int blockIndex, byte[] data, boolean fromNetwork) {
		if (secondaryProvider == source) {
			if (1 == -104840795 * state) {
				throw new RuntimeException();
			}
			if (null == data) {
				store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, -901939377 * expectedCrc, (byte) 0, true, (byte) 55);
			} else {
				crc.reset();
				crc.update(data, 0, data.length);
				if ((int) crc.getValue() != -901939377 * expectedCrc) {
					store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, expectedCrc * -901939377, (byte) 0, true, (byte) 32);
				} else {
					Buffer2 buffer = new Buffer2(Decompressor.decompress(data, 1166054696));
					int format = buffer.readUByte((byte) 5);
					if (format < 5 || format > 7) {
						throw new RuntimeException(format + "," + 66952881 * archiveId + "," + blockIndex);
					}
					int revision = 0;
					if (format >= 6) {
						revision = buffer.readInt((byte) 5);
					}
					if (revision != expectedVersion * 266293331) {
						store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, -901939377 * expectedCrc, (byte) 0, true, (byte) 44);
					} else {
						storeBlockDirect(data, -1573559305);
						requestAllPending((byte) 11);
					}
				}
			}
		} else {
			if (!fromNetwork && 535069413 * pendingBlock == blockIndex) {
				state = 1707916845;
			}
			if (null == data || data.length <= 2) {
				blockLoaded[blockIndex] = false;
				if (reportFailures || fromNetwork) {
					store.schedule(this, 66952881 * archiveId, blockIndex, crcs[blockIndex], (byte) 2, fromNetwork, (byte) 112);
				}
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int checksum = (int) crc.getValue();
				// Same big-endian trailer as onBlockReceived: the second-to-last byte is high and
				// the last byte is low.
				int trailer = (data[data.length - 1] & 0xFF) + (data[data.length - 2] & 0xFF) * 256;
				if (crcs[blockIndex] != checksum || (trailers[blockIndex] & 0xFFFF) != trailer) {
					blockLoaded[blockIndex] = false;
					if (reportFailures || fromNetwork) {
						store.schedule(this, 66952881 * archiveId, blockIndex, crcs[blockIndex], (byte) 2, fromNetwork, (byte) 58);
					}
				} else {
					blockLoaded[blockIndex] = true;
					if (fromNetwork) {
						values[blockIndex] = MiscUtils.decodeBytes(data, false, 640044034);
					}
				}
			}
		}
	}

	/**
	 * Records this request in client.blockRequests at slot, for slots 0 to 20 only; other slots
	 * are ignored, and so are the remaining arguments.
	 */
	public void registerSlot(Archive3 primary, Archive3 secondary, Tracker tracker, int slot, boolean flag1, boolean flag2, boolean flag3) {
		if (slot >= 0 && slot < 21) {
			client.blockRequests[slot] = this;
		}
	}

	/**
	 * Stores the new expected CRC and version, then checks the secondary provider's whole data. A
	 * matching write entry still waiting in RequestQueue.queue supplies the bytes; if there is
	 * none, they are read with readRecord. Either way the data goes through onBlockReceived with
	 * fromNetwork true. With no secondary provider, the store is asked to fetch the data instead.
	 */
	void retryBlock(int expected, int version, int mode) {
		try {
			expectedCrc = expected * -1784399953;
			expectedVersion = 293303259 * version;
			if (secondaryProvider != null) {
				if (621456960 == mode) {
					return;
				}
				byte[] data = null;
				int blockId = 66952881 * archiveId;
				Archive3 provider = secondaryProvider;
				BlockRequest self = this;
				synchronized (RequestQueue.queue) {
					CacheEntryHolder holder = (CacheEntryHolder) RequestQueue.queue.first();
					while (null != holder) {
						if (621456960 == mode) {
							throw new IllegalStateException();
						}
						if (holder.key == blockId) {
							if (621456960 == mode) {
								return;
							}
							if (provider == holder.owner) {
								if (621456960 == mode) {
									throw new IllegalStateException();
								}
								// Write entries built by storeBlock set index to 0 and hold data,
								// so this test picks them and skips the read entries.
								if (holder.index * 1915325405 == 0) {
									if (621456960 == mode) {
										throw new IllegalStateException();
									}
									data = holder.data;
									break;
								}
							}
						}
						// Stops at the first match, so when several writes for the same key are
						// queued, the one nearest the front wins.
						holder = (CacheEntryHolder) RequestQueue.queue.next();
					}
				}
				if (data != null) {
					if (621456960 == mode) {
						throw new IllegalStateException();
					}
					self.onBlockReceived(provider, blockId, data, true, 1326976696);
				} else {
					self.onBlockReceived(provider, blockId, provider.readRecord(blockId, 302727023), true, 759230514);
				}
			} else {
				store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, expectedCrc * -901939377, (byte) 0, true, (byte) 124);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.as(" + ')');
		}
	}

	/**
	 * Three sized blocks at 100, 50 and 0 give total 300 and done 150, so the result is
	 * 100*150/300 = 50. With no sized blocks total is 0, and the result is 100 without dividing.
	 */
	public int getAverageProgress(int guard) {
		try {
			int total = 0;
			int done = 0;
			for (int idx = 0; idx < values.length; idx++) {
				if (sizes[idx] > 0) {
					if (guard >= 1259748051) {
						throw new IllegalStateException();
					}
					total += 100;
					done += getBlockProgress(idx, -1396170113);
				}
			}
			return 0 == total ? 100 : 100 * done / total;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.aa(" + ')');
		}
	}

	public void requestAll() {
		requestAllPending((byte) 11);
	}

	public boolean isReady() {
		// Same test as isActive and isComplete.
		return -104840795 * state == STATE_ACTIVE;
	}

	public boolean isComplete() {
		return STATE_ACTIVE == -104840795 * state;
	}

	@Override
	int getBlockStatus(int index) {
		// Same formula as getBlockProgress without the extra check.
		return values[index] != null ? 100 : blockLoaded[index] ? 100 : store.queryProgress(archiveId * 66952881, index, (byte) 0);
	}

	@Override
	void cancelBlock(int index) {
		// Like requestBlock, passes this block to Tracker.queueRequest, with a different id
		// multiplier and byte.
		Tracker.queueRequest(store, archiveId * -2120355626, index, (byte) 105);
	}

	public static String getName(ResourceLoader loader) {
		return loader.name;
	}

	public static void setClientMode(javax.net.ssl.SSLSocket holder, boolean flag) {
		if (holder == null) {
			holder.getUseClientMode();
		}
	}

	@Override
	void requestUrgent(int index) {
		if (primaryProvider != null && blockLoaded != null && blockLoaded[index]) {
			ViewportLoader.loadIntoBuffer(index, primaryProvider, this, 1822024885);
		} else {
			store.schedule(this, 66952881 * archiveId, index, crcs[index], (byte) 2, true, (byte) 75);
		}
	}

	@Override
	void requestPrefetch(int index) {
		if (primaryProvider != null && blockLoaded != null && blockLoaded[index]) {
			ViewportLoader.loadIntoBuffer(index, primaryProvider, this, 939016191);
		} else {
			store.schedule(this, 66952881 * archiveId, index, crcs[index], (byte) 2, true, (byte) 113);
		}
	}

	/**
	 * Same emptying as clearBlocks, without the error wrapping.
	 */
	void reset() {
		state = -879133606;
		hashes = new int[0];
		crcs = new int[0];
		trailers = new int[0];
		sizes = new int[0];
		groups = new int[0][];
		values = new Object[0];
		tiles = new Object[0][];
	}

	/**
	 * Same lookup and verification as retryBlock, without the mode checks.
	 */
	void restart(int expected, int version) {
		expectedCrc = expected * -1784399953;
		expectedVersion = 293303259 * version;
		if (secondaryProvider != null) {
			byte[] data = null;
			int blockId = 66952881 * archiveId;
			Archive3 provider = secondaryProvider;
			BlockRequest self = this;
			synchronized (RequestQueue.queue) {
				CacheEntryHolder holder = (CacheEntryHolder) RequestQueue.queue.first();
				while (null != holder) {
					if (holder.key == blockId && provider == holder.owner && holder.index * 1915325405 == 0) {
						data = holder.data;
						break;
					}
					holder = (CacheEntryHolder) RequestQueue.queue.next();
				}
			}
			if (data != null) {
				self.onBlockReceived(provider, blockId, data, true, 1246106426);
			} else {
				self.onBlockReceived(provider, blockId, provider.readRecord(blockId, 60830113), true, 1876918327);
			}
		} else {
			store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, expectedCrc * -901939377, (byte) 0, true, (byte) 120);
		}
	}

	/**
	 * Sets listener as the editor's caretListener.
	 */
	public static void setTarget(TextEditor editor, PlaybackListener listener) {
		if (editor == null) {
			editor.trimTextB();
		}
		editor.caretListener = listener;
	}

	/**
	 * Same lookup and verification as restart.
	 */
	void restartWithDelay(int expected, int version) {
		expectedCrc = expected * -1784399953;
		expectedVersion = 293303259 * version;
		if (secondaryProvider != null) {
			byte[] data = null;
			int blockId = 66952881 * archiveId;
			Archive3 provider = secondaryProvider;
			BlockRequest self = this;
			synchronized (RequestQueue.queue) {
				CacheEntryHolder holder = (CacheEntryHolder) RequestQueue.queue.first();
				while (null != holder) {
					if (holder.key == blockId && provider == holder.owner && holder.index * 1915325405 == 0) {
						data = holder.data;
						break;
					}
					holder = (CacheEntryHolder) RequestQueue.queue.next();
				}
			}
			if (data != null) {
				self.onBlockReceived(provider, blockId, data, true, 1128958363);
			} else {
				self.onBlockReceived(provider, blockId, provider.readRecord(blockId, 1696516307), true, 1182204879);
			}
		} else {
			store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, expectedCrc * -901939377, (byte) 0, true, (byte) 33);
		}
	}

	/**
	 * Static form of reset that empties the given request's arrays.
	 */
	public static void resetState(BlockRequest request) {
		if (request == null) {
			request.getOverallProgress();
		}
		request.state = -879133606;
		request.hashes = new int[0];
		request.crcs = new int[0];
		request.trailers = new int[0];
		request.sizes = new int[0];
		request.groups = new int[0][];
		request.values = new Object[0];
		request.tiles = new Object[0][];
	}

	/**
	 * Same lookup and verification as restart.
	 */
	void restartRetry(int expected, int version) {
		expectedCrc = expected * -1784399953;
		expectedVersion = 293303259 * version;
		if (secondaryProvider != null) {
			byte[] data = null;
			int blockId = 66952881 * archiveId;
			Archive3 provider = secondaryProvider;
			BlockRequest self = this;
			synchronized (RequestQueue.queue) {
				CacheEntryHolder holder = (CacheEntryHolder) RequestQueue.queue.first();
				while (null != holder) {
					if (holder.key == blockId && provider == holder.owner && holder.index * 1915325405 == 0) {
						data = holder.data;
						break;
					}
					holder = (CacheEntryHolder) RequestQueue.queue.next();
				}
			}
			if (data != null) {
				self.onBlockReceived(provider, blockId, data, true, 1783609865);
			} else {
				self.onBlockReceived(provider, blockId, provider.readRecord(blockId, 1935177030), true, 1955661194);
			}
		} else {
			store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, expectedCrc * 638158882, (byte) 0, true, (byte) 11);
		}
	}

	/**
	 * Writes fetched data back. With whole true, data is the whole archive: it is queued as a
	 * write for the secondary provider under the archive id, then stored, and every block is
	 * requested. Otherwise data is one block: its last two bytes are overwritten with the trailer,
	 * it is queued as a write for the primary provider and marked loaded, and if flag is set it is
	 * also decoded into values.
	 */
	void storeBlock(int index, byte[] data, boolean whole, boolean flag) {
		if (whole) {
			if (1 == -104840795 * state) {
				throw new RuntimeException();
			}
			if (null != secondaryProvider) {
				int blockId = 66952881 * archiveId;
				Archive3 provider = secondaryProvider;
				CacheEntryHolder holder = new CacheEntryHolder();
				holder.index = 0;
				holder.key = blockId;
				holder.data = data;
				holder.owner = provider;
				synchronized (RequestQueue.queue) {
					RequestQueue.queue.addLast(holder);
				}
				Notifier.signal(260543112);
			}
			storeBlockDirect(data, -1961174734);
			requestAllPending((byte) 11);
		} else {
			// data must be at least two bytes long, with its last two reserved; the trailer goes
			// in high byte first, matching the receive check. Example: trailer 300 writes 0x01
			// then 0x2C.
			data[data.length - 2] = (byte) (trailers[index] >> 8);
			data[data.length - 1] = (byte) trailers[index];
			if (null != primaryProvider) {
				Archive3 provider = primaryProvider;
				CacheEntryHolder holder = new CacheEntryHolder();
				holder.index = 0;
				holder.key = index;
				holder.data = data;
				holder.owner = provider;
				synchronized (RequestQueue.queue) {
					RequestQueue.queue.addLast(holder);
				}
				Notifier.signal(1392434346);
				// Marked loaded only when a primary provider took the write, so a later fetchBlock
				// can read the block back from it.
				blockLoaded[index] = true;
			}
			if (flag) {
				values[index] = MiscUtils.decodeBytes(data, false, 660093115);
			}
		}
	}

	/**
	 * Same steps as storeBlock.
	 */
	void storeBlockAlt(int index, byte[] data, boolean whole, boolean flag) {
		if (whole) {
			if (1 == -104840795 * state) {
				throw new RuntimeException();
			}
			if (null != secondaryProvider) {
				int blockId = 66952881 * archiveId;
				Archive3 provider = secondaryProvider;
				CacheEntryHolder holder = new CacheEntryHolder();
				holder.index = 0;
				holder.key = blockId;
				holder.data = data;
				holder.owner = provider;
				synchronized (RequestQueue.queue) {
					RequestQueue.queue.addLast(holder);
				}
				Notifier.signal(1498665646);
			}
			storeBlockDirect(data, -1686405864);
			requestAllPending((byte) 11);
		} else {
			data[data.length - 2] = (byte) (trailers[index] >> 8);
			data[data.length - 1] = (byte) trailers[index];
			if (null != primaryProvider) {
				Archive3 provider = primaryProvider;
				CacheEntryHolder holder = new CacheEntryHolder();
				holder.index = 0;
				holder.key = index;
				holder.data = data;
				holder.owner = provider;
				synchronized (RequestQueue.queue) {
					RequestQueue.queue.addLast(holder);
				}
				Notifier.signal(-939253535);
				blockLoaded[index] = true;
			}
			if (flag) {
				values[index] = MiscUtils.decodeBytes(data, false, 1901375739);
			}
		}
	}

	/**
	 * Returns the flag; blockLoaded must already have been allocated by an init method.
	 */
	public static boolean isBlockLoaded(BlockRequest request, int index, short flag) {
		if (request == null) {
			request.isBlockReady(index, flag);
		}
		try {
			return request.blockLoaded[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.ag(" + ')');
		}
	}

	/**
	 * Static form of requestAllBlocks for the given request.
	 */
	public static void initBlocks(BlockRequest request) {
		if (request == null) {
			request.reset();
			return;
		}
		request.blockLoaded = new boolean[request.values.length];
		for (int idx = 0; idx < request.blockLoaded.length; idx++) {
			request.blockLoaded[idx] = false;
		}
		if (null == request.primaryProvider) {
			request.state = 1707916845;
		} else {
			request.pendingBlock = 290014130;
			for (int idx = 0; idx < request.blockLoaded.length; idx++) {
				if (request.sizes[idx] > 0) {
					Archive3 provider = request.primaryProvider;
					BlockRequest self = request;
					CacheEntryHolder holder = new CacheEntryHolder();
					holder.index = 1789833102;
					holder.key = idx;
					holder.owner = provider;
					holder.pageRef = self;
					synchronized (RequestQueue.queue) {
						RequestQueue.queue.addLast(holder);
					}
					Notifier.signal(1497289539);
					request.pendingBlock = idx * 482321470;
				}
			}
			if (-1 == 535069413 * request.pendingBlock) {
				request.state = 1707916845;
			}
		}
	}

	/**
	 * Same checks as onResponse.
	 */
	public void onVerifiedBlock(Archive3 source, int blockIndex, byte[] data, boolean fromNetwork) {
		if (secondaryProvider == source) {
			if (1 == -104840795 * state) {
				throw new RuntimeException();
			}
			if (null == data) {
				store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, -901939377 * expectedCrc, (byte) 0, true, (byte) 70);
			} else {
				crc.reset();
				crc.update(data, 0, data.length);
				if ((int) crc.getValue() != -901939377 * expectedCrc) {
					store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, expectedCrc * -901939377, (byte) 0, true, (byte) 24);
				} else {
					Buffer2 buffer = new Buffer2(Decompressor.decompress(data, 1166054696));
					int format = buffer.readUByte((byte) 5);
					if (format < 5 || format > 7) {
						throw new RuntimeException(format + "," + 66952881 * archiveId + "," + blockIndex);
					}
					int revision = 0;
					if (format >= 6) {
						revision = buffer.readInt((byte) 5);
					}
					if (revision != expectedVersion * 266293331) {
						store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, -901939377 * expectedCrc, (byte) 0, true, (byte) 122);
					} else {
						storeBlockDirect(data, -1479318054);
						requestAllPending((byte) 11);
					}
				}
			}
		} else {
			if (!fromNetwork && 535069413 * pendingBlock == blockIndex) {
				state = 1707916845;
			}
			if (null == data || data.length <= 2) {
				blockLoaded[blockIndex] = false;
				if (reportFailures || fromNetwork) {
					store.schedule(this, 66952881 * archiveId, blockIndex, crcs[blockIndex], (byte) 2, fromNetwork, (byte) 20);
				}
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int checksum = (int) crc.getValue();
				int trailer = (data[data.length - 1] & 0xFF) + (data[data.length - 2] & 0xFF) * 256;
				if (crcs[blockIndex] != checksum || (trailers[blockIndex] & 0xFFFF) != trailer) {
					blockLoaded[blockIndex] = false;
					if (reportFailures || fromNetwork) {
						store.schedule(this, 66952881 * archiveId, blockIndex, crcs[blockIndex], (byte) 2, fromNetwork, (byte) 56);
					}
				} else {
					blockLoaded[blockIndex] = true;
					if (fromNetwork) {
						values[blockIndex] = MiscUtils.decodeBytes(data, false, 1355210593);
					}
				}
			}
		}
	}

	/**
	 * Same loading start as requestAllBlocks.
	 */
	void initBlocksAll() {
		blockLoaded = new boolean[values.length];
		for (int idx = 0; idx < blockLoaded.length; idx++) {
			blockLoaded[idx] = false;
		}
		if (null == primaryProvider) {
			state = 1707916845;
		} else {
			pendingBlock = -2051042029;
			for (int idx = 0; idx < blockLoaded.length; idx++) {
				if (sizes[idx] > 0) {
					Archive3 provider = primaryProvider;
					BlockRequest self = this;
					CacheEntryHolder holder = new CacheEntryHolder();
					holder.index = -117706436;
					holder.key = idx;
					holder.owner = provider;
					holder.pageRef = self;
					synchronized (RequestQueue.queue) {
						RequestQueue.queue.addLast(holder);
					}
					Notifier.signal(-1648026683);
					pendingBlock = idx * 2051042029;
				}
			}
			if (-1 == -1469814145 * pendingBlock) {
				state = 1707916845;
			}
		}
	}

	/**
	 * Registers with the tracker under this archive's id and claims a slot in
	 * client.blockRequests. reportFailures and prefetch are first set to false and then taken from
	 * the arguments.
	 */
	public BlockRequest(Archive3 primary, Archive3 secondary, Tracker tracker, int id, boolean keepData,
										 boolean shared, boolean reportFailures, boolean prefetch, boolean flagged) {
		super(keepData, shared);
		this.prefetch = false;
		state = 0;
		this.reportFailures = false;
		pendingBlock = -2051042029;
		primaryProvider = primary;
		secondaryProvider = secondary;
		this.archiveId = -1885083055 * id;
		this.reportFailures = reportFailures;
		this.prefetch = prefetch;
		this.flagged = flagged;
		store = tracker;
		// The tracker is used here before registerSlot runs, so it must not be null.
		store.register(this, this.archiveId * 66952881, 935197658);
		registerSlot(primary, secondary, tracker, id, keepData, shared, reportFailures);
	}

	@Override
	void clearBlock(int index) {
		// Passes this block to Tracker.queueRequest, like cancelBlock with its own id multiplier
		// and byte.
		Tracker.queueRequest(store, archiveId * -2137291980, index, (byte) 37);
	}

	@Override
	int getBlockPriority(int index) {
		// Same per-block formula as getBlockStatus, with a different id multiplier.
		return values[index] != null ? 100 : blockLoaded[index] ? 100 : store.queryProgress(archiveId * -405158754, index, (byte) 0);
	}

	/**
	 * Same checks as onResponse, with different multipliers in some of the store calls.
	 */
	public void onValidated(Archive3 source, int blockIndex, byte[] data, boolean fromNetwork) {
		if (secondaryProvider == source) {
			if (1 == -104840795 * state) {
				throw new RuntimeException();
			}
			if (null == data) {
				store.schedule(this, -1030734074 * OpcodeKind.NONE.opcode, archiveId * -101339484, -253654851 * expectedCrc, (byte) 0, true, (byte) 11);
			} else {
				crc.reset();
				crc.update(data, 0, data.length);
				if ((int) crc.getValue() != 522558405 * expectedCrc) {
					store.schedule(this, -1185858486 * OpcodeKind.NONE.opcode, archiveId * -418050110, expectedCrc * -901939377, (byte) 0, true, (byte) 42);
				} else {
					Buffer2 buffer = new Buffer2(Decompressor.decompress(data, 1166054696));
					int format = buffer.readUByte((byte) 5);
					if (format < 5 || format > 7) {
						throw new RuntimeException(format + "," + 430266766 * archiveId + "," + blockIndex);
					}
					int revision = 0;
					if (format >= 6) {
						revision = buffer.readInt((byte) 5);
					}
					if (revision != expectedVersion * 266293331) {
						store.schedule(this, 1475862597 * OpcodeKind.NONE.opcode, archiveId * 66952881, -1119901841 * expectedCrc, (byte) 0, true, (byte) 92);
					} else {
						storeBlockDirect(data, -1840320032);
						requestAllPending((byte) 11);
					}
				}
			}
		} else {
			if (!fromNetwork && 535069413 * pendingBlock == blockIndex) {
				state = 1707916845;
			}
			if (null == data || data.length <= 2) {
				blockLoaded[blockIndex] = false;
				if (reportFailures || fromNetwork) {
					store.schedule(this, 73374001 * archiveId, blockIndex, crcs[blockIndex], (byte) 2, fromNetwork, (byte) 69);
				}
			} else {
				crc.reset();
				crc.update(data, 0, data.length - 2);
				int checksum = (int) crc.getValue();
				int trailer = (data[data.length - 1] & 0xFF) + (data[data.length - 2] & 0xFF) * 256;
				if (crcs[blockIndex] != checksum || (trailers[blockIndex] & 0xFFFF) != trailer) {
					blockLoaded[blockIndex] = false;
					if (reportFailures || fromNetwork) {
						store.schedule(this, 66952881 * archiveId, blockIndex, crcs[blockIndex], (byte) 2, fromNetwork, (byte) 36);
					}
				} else {
					blockLoaded[blockIndex] = true;
					if (fromNetwork) {
						values[blockIndex] = MiscUtils.decodeBytes(data, false, 2047005592);
					}
				}
			}
		}
	}

	@Override
	int getBlockProgressAt(int index) {
		// Same formula as getBlockStatus.
		return values[index] != null ? 100 : blockLoaded[index] ? 100 : store.queryProgress(archiveId * 66952881, index, (byte) 0);
	}

	@Override
	int getBlockPercentAlt(int index) {
		return values[index] != null ? 100 : blockLoaded[index] ? 100 : store.queryProgress(archiveId * 66952881, index, (byte) 0);
	}

	public void requestByName(String name) {
		// Forwards the name to requestNamed.
		requestNamed(name, 599246327);
	}

	@Override
	int getBlockAvailability(int index) {
		return values[index] != null ? 100 : blockLoaded[index] ? 100 : store.queryProgress(archiveId * 66952881, index, (byte) 0);
	}

	/**
	 * Updates the actor at client.selectedSlot when that slot reads as non-negative and
	 * world.players has an entry for it.
	 */
	static void dispatchClient(SceneWorld world, byte mode) {
		try {
			if (-1958907021 * client.selectedSlot >= 0) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}
				if (world.players.get(client.selectedSlot * -1958907021) != null) {
					if (mode >= 1) {
						throw new IllegalStateException();
					}
					CachedConfig.updateActor(world, -1958907021 * client.selectedSlot, false, -1306681092);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.jy(" + ')');
		}
	}

	/**
	 * Same averaging as getAverageProgress, without the guard check.
	 */
	public int getTotalProgress() {
		int total = 0;
		int done = 0;
		for (int idx = 0; idx < values.length; idx++) {
			if (sizes[idx] > 0) {
				total += 100;
				done += getBlockProgress(idx, -1396170113);
			}
		}

		return 0 == total ? 100 : 100 * done / total;
	}

	/**
	 * Static form of storeBlock for the given request, with added mode checks.
	 */
	public static void storeBlockStatic(BlockRequest request, int index, byte[] data, boolean whole, boolean flag, int mode) {
		if (request == null) {
			request.storeBlockWithCheck(index, data, whole, whole, index);
			return;
		}
		try {
			if (whole) {
				if (mode == -629268547) {
					throw new IllegalStateException();
				}
				if (1 == -104840795 * request.state) {
					if (mode == -629268547) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				if (null != request.secondaryProvider) {
					if (mode == -629268547) {
						throw new IllegalStateException();
					}
					int blockId = 66952881 * request.archiveId;
					Archive3 provider = request.secondaryProvider;
					CacheEntryHolder holder = new CacheEntryHolder();
					holder.index = 0;
					holder.key = blockId;
					holder.data = data;
					holder.owner = provider;
					synchronized (RequestQueue.queue) {
						RequestQueue.queue.addLast(holder);
					}
					Notifier.signal(707108037);
				}
				request.storeBlockDirect(data, -1933535800);
				request.requestAllPending((byte) 11);
			} else {
				data[data.length - 2] = (byte) (request.trailers[index] >> 8);
				data[data.length - 1] = (byte) request.trailers[index];
				if (null != request.primaryProvider) {
					if (mode == -629268547) {
						throw new IllegalStateException();
					}
					Archive3 provider = request.primaryProvider;
					CacheEntryHolder holder = new CacheEntryHolder();
					holder.index = 0;
					holder.key = index;
					holder.data = data;
					holder.owner = provider;
					synchronized (RequestQueue.queue) {
						RequestQueue.queue.addLast(holder);
					}
					Notifier.signal(-164628026);
					request.blockLoaded[index] = true;
				}
				if (flag) {
					request.values[index] = MiscUtils.decodeBytes(data, false, 783467229);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.ah(" + ')');
		}
	}

	/**
	 * Delegates to ByteArrays.copy and returns its result.
	 */
	public static int copyBytes(byte[] src, int srcPos, byte[] dst, int dstPos, int length) {
		return ByteArrays.copy(src, srcPos, dst, dstPos, length);
	}

	/**
	 * Same averaging as getTotalProgress.
	 */
	public int getOverallProgress() {
		int total = 0;
		int done = 0;
		for (int idx = 0; idx < values.length; idx++) {
			if (sizes[idx] > 0) {
				total += 100;
				done += getBlockProgress(idx, -1396170113);
			}
		}

		return 0 == total ? 100 : 100 * done / total;
	}

	/**
	 * Forwards the entity's position and size fields, label and title, together with x and y, to
	 * VersionedTask.processMenuClick; a null entity does nothing.
	 */
	static final void dispatchEvent(Entity entity, int x, int y, int z) {
		try {
			if (entity != null) {
				if (z != 1326880253) {
					throw new IllegalStateException();
				}
				VersionedTask.processMenuClick(1888534493 * entity.originY, 616377407 * entity.originX, 819791699 * entity.depth, 469917353 * entity.originZ,
						-850110859 * entity.height, 1405140087 * entity.width, entity.label, entity.title, x, y, (byte) -60);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.lk(" + ')');
		}
	}

	/**
	 * Same per-block formula as getBlockStatus.
	 */
	public int getBlockPercent(int index) {
		return values[index] != null ? 100 : blockLoaded[index] ? 100 : store.queryProgress(archiveId * 66952881, index, (byte) 0);
	}

	/**
	 * Instance form of isBlockLoaded; throws while blockLoaded is still null.
	 */
	public boolean isBlockReady(int index, short flag) {
		try {
			return blockLoaded[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.ag(" + ')');
		}
	}

	/**
	 * Stores the whole-archive bytes through storeBlockDirect without queuing a write or
	 * requesting any blocks.
	 */
	public void storeWhole(byte[] data) {
		storeBlockDirect(data, -948251154);
	}

	/**
	 * Like storeBlockStatic, except that its queue entries go in with addFirst, ahead of any
	 * entries already waiting, so a lookup such as retryBlock's, which stops at the first match,
	 * finds them first.
	 */
	void storeBlockWithCheck(int index, byte[] data, boolean whole, boolean flag, int mode) {
		try {
			if (whole) {
				if (mode == -629268547) {
					throw new IllegalStateException();
				}
				if (1 == -104840795 * state) {
					if (mode == -629268547) {
						throw new IllegalStateException();
					}
					throw new RuntimeException();
				}
				if (null != secondaryProvider) {
					if (mode == -629268547) {
						throw new IllegalStateException();
					}
					int blockId = 66952881 * archiveId;
					Archive3 provider = secondaryProvider;
					CacheEntryHolder holder = new CacheEntryHolder();
					holder.index = 0;
					holder.key = blockId;
					holder.data = data;
					holder.owner = provider;
					synchronized (RequestQueue.queue) {
						RequestQueue.queue.addFirst(holder);
					}
					Notifier.signal(707108037);
				}
				storeBlockDirect(data, -1933535800);
				requestAllPending((byte) 11);
			} else {
				data[data.length - 2] = (byte) (trailers[index] >> 8);
				data[data.length - 1] = (byte) trailers[index];
				if (null != secondaryProvider) {
					if (mode == -629268547) {
						throw new IllegalStateException();
					}
					Archive3 provider = primaryProvider;
					CacheEntryHolder holder = new CacheEntryHolder();
					holder.index = 0;
					holder.key = index;
					holder.data = data;
					holder.owner = provider;
					synchronized (RequestQueue.queue) {
						RequestQueue.queue.addFirst(holder);
					}
					Notifier.signal(-164628026);
					blockLoaded[index] = true;
				}
				if (flag) {
					values[index] = MiscUtils.decodeBytes(data, false, 783467229);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "po.ah(" + ')');
		}
	}
}
