/*
 * A tile position of x, y, level and rotation. Each value is stored multiplied by a constant in
 * the constructor, and the getters multiply it again when it is read. The static helpers touch
 * shared client systems. One removes a ground item from a tile and rebuilds that tile. One waits
 * out a pending request and then resets the request and response queues. One silences and reports
 * every active music request before clearing the list. Two small ones build an image tag and a
 * fixed list of block sizes.
 */
package unnamed;

import java.util.Iterator;

public class SceneHelper {

	int tileX;
	int tileY;
	int tileLevel;
	static final int KIND_DEFAULT= 1;
	int tileRotation;
	protected static String label;
	public  static final int DRAW_LAYER = 23;

	int getRotationScaled(int guard) {
		try {
			return this.tileRotation * 400619493;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ds.av(" + ')');
		}
	}

	int getYScaled(int guard) {
		try {
			return -4376043 * this.tileY;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ds.ab(" + ')');
		}
	}

	public static boolean hasNoEntries(TextLayout layout) {
		return layout.chars.isEmpty();
	}

	int getLevelScaled(int guard) {
		try {
			return this.tileLevel * 1716454131;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ds.ac(" + ')');
		}
	}

	int getLevel() {
		return 1716454131 * this.tileLevel;
	}

	int getX() {
		return 559467851 * this.tileX;
	}

	int getY() {
		return -4376043 * this.tileY;
	}

	int getYNegScaled() {
		return -198338212 * this.tileY;
	}

	int getLevelAlt() {
		return 1716454131 * this.tileLevel;
	}

	static BlockSize[] allKinds(int guard) {
		try {
			return new BlockSize[]{BlockSize.SIZE_96, BlockSize.SIZE_32, BlockSize.SIZE_8, BlockSize.SIZE_64, BlockSize.SIZE_16, BlockSize.SIZE_128, BlockSize.SIZE_48};
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ds.al(" + ')');
		}
	}

	int getLevelOther() {
		return this.tileLevel * 1716454131;
	}

	int getXScaled(int guard) {
		try {
			return this.tileX * 559467851;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ds.al(" + ')');
		}
	}

	SceneHelper(int x, int y, int level, int rotation) {
		this.tileX = -1838918557 * x;
		this.tileY = y * -1977891523;
		this.tileLevel = -179509701 * level;
		this.tileRotation = rotation * -1080660499;
	}

	static void removeObject(SceneWorld world, int level, int x, int y, int itemId, int quantity, byte guard) {
		try {
			LinkedQueue items = world.tileItems[level][x][y];
			if (items != null) {
				// Only the first matching item is unlinked. itemId is compared by its low 15 bits,
				// so 32773 matches a stored id of 5.
				for (TileItem item = (TileItem) items.first(); item != null; item = (TileItem) items.next()) {
					if (guard == 1) {
						throw new IllegalStateException();
					}

					if (item.itemId * -672817003 == (itemId & 32767) && item.quantity * -5181231 == quantity) {
						if (guard == 1) {
							return;
						}

						item.unlink();
						break;
					}
				}

				// An emptied queue is replaced by null, so the tile holds no empty queue. The tile
				// is rebuilt even when no item matched.
				if (items.first() == null) {
					world.tileItems[level][x][y] = null;
				}

				ValueType.rebuildTile(world, level, x, y, (byte) 17);
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ds.km(" + ')');
		}
	}

	public static void resetSyncState(int guard) {
		try {
			synchronized (RequestQueue.lock) {
				// While a request is pending, the state is changed and the thread waits on the
				// lock, which wait releases until it is notified. An interrupt ends the wait
				// quietly. The queues are reset only after this block, so a pending request
				// finishes before they are cleared.
				if (399792067 * RequestQueue.pendingState != 0) {
					if (guard != -1681257440) {
						throw new IllegalStateException();
					}

					RequestQueue.pendingState = 1289212139;

					try {
						RequestQueue.lock.wait();
					} catch (InterruptedException exception) {
					}
				}
			}

			synchronized (RequestQueue.requests) {
				RequestQueue.requests.reset();
				RequestQueue.responses.reset();
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ds.ac(" + ')');
		}
	}

	static void flushPending(int guard) {
		try {
			Iterator iterator = Queues.activeRequests.iterator();

			while (iterator.hasNext()) {
				if (guard != -305221880) {
					throw new IllegalStateException();
				}

				// Null entries are skipped but still removed by the clear below. Each real request
				// has its MIDI source reset, flushed and muted, and its tempo offset zeroed. Every
				// listener is then told the request's archive and file ids.
				MusicRequest request = (MusicRequest) iterator.next();
				if (null != request) {
					MidiSynthesizer.resetChannels(request.midiSource, 1045924876);
					request.midiSource.flushEvents(-401900641);
					request.midiSource.setMasterVolume(0, (byte) 11);
					request.midiSource.tempoOffset = 0;
					int archiveId = request.archiveId * -1905748077;
					int fileId = -25074317 * request.fileId;
					Iterator listeners = Queues.listeners.iterator();

					while (listeners.hasNext()) {
						Node2 listener = (Node2) listeners.next();
						listener.handleTrack(archiveId, fileId, -1281544725);
					}

				}
			}

			Queues.activeRequests.clear();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ds.ak(" + ')');
		}
	}

	int getRotation() {
		return this.tileRotation * 400619493;
	}

	/**
	 * For example, image id 5 gives "<img=5>".
	 */
	static String imgTag(int imageId, int guard) {
		try {
			return "<img=" + imageId + ">";
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ds.al(" + ')');
		}
	}

	int getXAlt() {
		return -198338212 * this.tileX;
	}

	static BlockRequest sceneCache;

	static final int MAX_LAYERS = 15;
}
