/*
 * Lazily builds a two-level table of Canvas2 entries from archive groups: an id's upper 16 bits
 * pick the group and its lower 16 bits the slot, and lookups such as getEntry and findEntry load
 * the whole group on a miss. Each load variant checks that the group is ready, decodes every file
 * into a Canvas2, optionally applies overlay data and records the entry's cacheKey in indexByName,
 * then makes a second pass that links children to their parents through min and max child indexes.
 * The static loadedFlags array, sized by the constructor, marks loaded groups and is shared by
 * every instance; the release methods clear it along with the group's entries. Four LruCache
 * fields are cleared as a unit, and static helpers scroll animated sprite pixels, dump chat lines
 * and sort parallel arrays.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ResourceCache {

	/**
	 * Maps an entry's cacheKey to the group it was loaded from; it is filled only when overlay
	 * data of nonzero length is applied, and no release method removes keys from it.
	 */
	Map indexByName;

	ExpiringCache spareLists;

	/**
	 * Supplies group readiness, file counts and base file bytes to every load method; when the
	 * constructor receives null it stays null and the table has zero groups.
	 */
	Archive primaryIndex;

	/**
	 * Unloaded by releaseGroupChecked in place of primaryIndex.
	 */
	Archive secondaryIndex;

	/**
	 * Source of the overlay bytes read by loadGroupFromSecondary.
	 */
	Archive secondaryData;

	/**
	 * Only tested for null in loadGroupFromSecondary, to decide whether secondaryData is read.
	 */
	Archive secondaryPatch;

	static final int DEFAULT_FLAG = -117;

	/**
	 * Static, so every instance shares it, and each constructor call replaces it with a fresh
	 * array; the index is a group id, and true means the group's slots were decoded or the group
	 * has no files.
	 */
	static boolean[] loadedFlags;

	/**
	 * The four LruCache tiers are created with sizes 200, 50, 20 and 8, and every clear helper in
	 * this class empties all four together.
	 */
	LruCache largeCache;

	LruCache mediumCache;

	LruCache smallCache;

	LruCache tinyCache;

	/**
	 * Indexed [group][slot]; a group row is allocated on first load with the archive's file count,
	 * and a slot stays null when its file bytes were null.
	 */
	public Canvas2[][] entries;

	ExpiringCache spareBuffers;

	static boolean initialized;

	/**
	 * Set when the middle mouse button turns the camera, so a middle click on the minimap does
	 * not walk.
	 */
	static boolean restrictMiddleClick;

	/**
	 * Optional per-slot overlay archive; when it is null, loads skip the overlay and indexByName
	 * is not updated.
	 */
	Archive patchIndex;

	/**
	 * Returns the cached entry for a packed id and loads its group on a miss. Example: objectId
	 * 0x00030005 gives group 3 and slot 5. If the slot is still null after a successful load, null
	 * is returned. A group or slot index outside the table throws inside the array access, and the
	 * error is rethrown through ErrorWrapper.
	 */
	public Canvas2 getEntry(int objectId, int flag) {
		try {
			int groupId = objectId >> 16;
			int slotId = objectId & 65535;
			// The fast path needs both the group row and the slot; otherwise control falls through
			// to loadGroup, which fills only slots that are still null.
			if (this.entries[groupId] != null) {
				if (flag == 82455741) {
					throw new IllegalStateException();
				}
				if (null != this.entries[groupId][slotId]) {
					return this.entries[groupId][slotId];
				}
				if (flag == 82455741) {
					throw new IllegalStateException();
				}
			}
			// This fixed argument is the one value loadGroup accepts; any other value makes it
			// throw past its first two checks.
			if (!this.loadGroup(groupId, 1068039244)) {
				if (flag == 82455741) {
					throw new IllegalStateException();
				}
				return null;
			}
			return this.entries[groupId][slotId];
		} catch (RuntimeException e) {
			// Any runtime failure, including an out-of-range index, is rethrown wrapped with a
			// short tag string.
			throw ErrorWrapper.wrap(e, "nr.al(" + ')');
		}
	}

	/**
	 * A childIndex of -1 returns the entry itself, which may be null. Otherwise it returns the
	 * child at that index when the entry and its children array exist and the index is below the
	 * length. The flag must exceed 525935268 on every path except a null entry, or
	 * IllegalStateException is thrown.
	 */
	public Canvas2 getChildEntry(int objectId, int childIndex, int flag) {
		try {
			Canvas2 entry = this.getEntry(objectId, 1633821813);
			if (childIndex == -1) {
				if (flag <= 525935268) {
					throw new IllegalStateException();
				}
				return entry;
			} else if (entry != null) {
				if (flag <= 525935268) {
					throw new IllegalStateException();
				}
				if (entry.children != null) {
					if (flag <= 525935268) {
						throw new IllegalStateException();
					}
					if (childIndex < entry.children.length) {
						return entry.children[childIndex];
					}
					if (flag <= 525935268) {
						throw new IllegalStateException();
					}
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nr.ab(" + ')');
		}
	}

	/**
	 * Empties the four LRU tiers of the given cache; on this path the flag is not read.
	 */
	public static void releaseGroupCaches(ResourceCache resourceCache, int flag) {
		if (resourceCache == null) {
			resourceCache.releaseGroupQuietly(flag);
		} else {
			try {
				resourceCache.largeCache.clear();
				resourceCache.mediumCache.clear();
				resourceCache.smallCache.clear();
				resourceCache.tinyCache.clear();
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "nr.au(" + ')');
			}
		}
	}

	/**
	 * Unloads the group from primaryIndex, then nulls each slot and the row and clears the group's
	 * loaded flag. An id of -1 or a group not marked loaded returns at once. A loaded group with
	 * no row, such as one with zero files, keeps its loaded flag. A flag of -1085238445 or lower
	 * throws once a row or a non-null slot is reached, which is after the archive unload.
	 */
	public static void releaseGroupOf(ResourceCache resourceCache, int objectId, int flag) {
		if (resourceCache == null) {
			resourceCache.releaseGroupChecked(objectId, objectId);
		} else {
			try {
				if (objectId == -1) {
					if (flag <= -1085238445) {
						return;
					}
					return;
				} else if (!loadedFlags[objectId]) {
					if (flag <= -1085238445) {
						return;
					}
					return;
				} else {
					resourceCache.primaryIndex.unloadGroup(objectId, (byte) 0);
					if (null == resourceCache.entries[objectId]) {
						if (flag <= -1085238445) {
							throw new IllegalStateException();
						}
						return;
					} else {
						for (int i = 0; i < resourceCache.entries[objectId].length; i++) {
							if (resourceCache.entries[objectId][i] != null) {
								if (flag <= -1085238445) {
									throw new IllegalStateException();
								}
								resourceCache.entries[objectId][i] = null;
							}
						}

						resourceCache.entries[objectId] = null;
						loadedFlags[objectId] = false;
						return;
					}
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "nr.av(" + ')');
			}
		}
	}

	/**
	 * Decodes every file of a group into entries in two passes and marks the group loaded. It
	 * returns true when the group is loaded or empty. The flag must equal 1068039244, or every
	 * path past the first two checks throws.
	 */
	public boolean loadGroup(int objectId, int flag) {
		try {
			// A group the archive does not hold returns false; one that is not ready returns false
			// without being marked loaded, so later calls retry it.
			if (!client.hasGroup(this.primaryIndex, objectId)) {
				return false;
			} else if (loadedFlags[objectId]) {
				return true;
			} else if (!Archive.isGroupReady(this.primaryIndex, objectId, 1128279744)) {
				if (flag != 1068039244) {
					throw new IllegalStateException();
				}
				return false;
			} else {
				// A ready group with zero files is marked loaded without allocating a row, so
				// entries[objectId] stays null for it.
				int count = this.primaryIndex.getFileCount(objectId, -1908483626);
				if (count == 0) {
					if (flag != 1068039244) {
						throw new IllegalStateException();
					}
					loadedFlags[objectId] = true;
					return true;
				} else {
					if (null == this.entries[objectId]) {
						if (flag != 1068039244) {
							throw new IllegalStateException();
						}
						// The row is allocated only on the first load; an existing row is reused
						// and only its null slots are filled.
						this.entries[objectId] = new Canvas2[count];
					}

					for (int slot = 0; slot < count; slot++) {
						if (flag != 1068039244) {
							throw new IllegalStateException();
						}
						if (null == this.entries[objectId][slot]) {
							if (flag != 1068039244) {
								throw new IllegalStateException();
							}
							// A null file leaves the slot empty, so getEntry later returns null
							// for that id.
							byte[] possibleRaw = this.primaryIndex.getFile(objectId, slot, 1601502471);
							if (possibleRaw != null) {
								if (flag != 1068039244) {
									throw new IllegalStateException();
								}
								Canvas2 setting = new Canvas2();
								this.entries[objectId][slot] = setting;
								// The packed id (group << 16) + slot is stored scaled by a
								// constant; for group 3, slot 5 the unscaled value is 196608 + 5 =
								// 196613.
								setting.id = ((objectId << 16) + slot) * 789758275;
								// A first byte of -1 selects decodeHeader instead of readBody for
								// the base bytes.
								if (possibleRaw[0] == -1) {
									if (flag != 1068039244) {
										throw new IllegalStateException();
									}

									Canvas2.decodeHeader(setting, new Buffer2(possibleRaw), (byte) -26);
								} else {
									setting.readBody(new Buffer2(possibleRaw), (byte) 94);
								}

								if (null != this.patchIndex) {
									if (flag != 1068039244) {
										throw new IllegalStateException();
									}

									// Overlay bytes are applied after the base decode. An empty
									// array is ignored. Only an applied overlay registers the
									// entry's cacheKey, and HashMap.put replaces any group stored
									// earlier under the same key.
									byte[] lockPatchData = this.patchIndex.getFile(objectId, slot, 1822512708);
									if (lockPatchData != null) {
										if (flag != 1068039244) {
											throw new IllegalStateException();
										}

										if (lockPatchData.length > 0) {
											if (flag != 1068039244) {
												throw new IllegalStateException();
											}

											setting.readExtra(new Buffer2(lockPatchData), (byte) 98);
											this.indexByName.put(setting.cacheKey, objectId);
										}
									}
								}
							}
						}
					}

					// The linking pass runs only after every slot is decoded, because a child may
					// name a parent at a higher slot. The masked parentRef picks the parent's slot
					// within this group, and each child widens that parent's stored max and min
					// child index to include its own slot.
					for (int slot = 0; slot < count; slot++) {
						Canvas2 stat = this.entries[objectId][slot];
						if (stat != null) {
							if (flag != 1068039244) {
								throw new IllegalStateException();
							}

							if (stat.parentRef * -8451855 != -1) {
								if (flag != 1068039244) {
									throw new IllegalStateException();
								}

								Canvas2 tracker = this.entries[objectId][-8451855 * stat.parentRef & 65535];
								if (slot > tracker.maxChildIndex * -32189175) {
									if (flag != 1068039244) {
										throw new IllegalStateException();
									}

									tracker.maxChildIndex = -2081076935 * slot;
								}

								if (slot < tracker.minChildIndex * -1983617125) {
									if (flag != 1068039244) {
										throw new IllegalStateException();
									}

									tracker.minChildIndex = slot * 750691987;
								}
							}
						}
					}

					// The group is marked loaded only here, after both passes. If a decode throws
					// part way, the flag stays false and a later call retries, skipping slots
					// already filled.
					loadedFlags[objectId] = true;
					return true;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nr.ac(" + ')');
		}
	}

	/**
	 * Scrolls an animated texture in place by flag times animationSpeed steps. It writes into the
	 * shared SpriteTexture.scratchBuffer and then swaps that buffer with pixels, so the old pixel
	 * array becomes the next scratch buffer. Directions 1 and 3 scroll by whole rows, directions 2
	 * and 4 scroll within each row, and any other direction leaves pixels unchanged. The masking
	 * needs the pixel count and the row width to be powers of two.
	 */
	public static void shiftSamples(SpriteTexture sprite, int flag) {
		if (sprite == null) {
			sprite.isLoaded();
		}

		if (sprite.pixels == null) {
			return;
		}
		// Rotate the whole buffer by a number of rows
		if (sprite.animationDirection == 1 || sprite.animationDirection == 3) {
			if (SpriteTexture.scratchBuffer == null || SpriteTexture.scratchBuffer.length < sprite.pixels.length) {
				SpriteTexture.scratchBuffer = new int[sprite.pixels.length];
			}

			// A 4096-pixel texture is treated as 64 wide, and any other size as 128 wide.
			int rowWidth = 128;
			if (sprite.pixels.length == 4096) {
				rowWidth = 64;
			}

			int totalPixels = sprite.pixels.length;
			// Example: for a 128-wide texture with flag 2 and speed 3, the offset is 768, which is
			// six rows, and direction 1 negates it. With 16384 pixels the mask is 16383, so
			// indices wrap around the end of the buffer.
			int offset = rowWidth * flag * sprite.animationSpeed;
			int mask = totalPixels - 1;
			if (sprite.animationDirection == 1) {
				offset = -offset;
			}

			for (int i = 0; i < totalPixels; i++) {
				// By precedence this is (i + offset) & mask, which also wraps a negative offset
				// into range.
				int base = i + offset & mask;
				SpriteTexture.scratchBuffer[i] = sprite.pixels[base];
			}

			// Swapping instead of copying keeps one spare array alive for the next call.
			int[] temp = sprite.pixels;
			sprite.pixels = SpriteTexture.scratchBuffer;
			SpriteTexture.scratchBuffer = temp;
		}

		// Rotate the pixels within each row
		if (sprite.animationDirection == 2 || sprite.animationDirection == 4) {
			if (SpriteTexture.scratchBuffer == null || SpriteTexture.scratchBuffer.length < sprite.pixels.length) {
				SpriteTexture.scratchBuffer = new int[sprite.pixels.length];
			}

			int rowWidth = 128;
			if (sprite.pixels.length == 4096) {
				rowWidth = 64;
			}

			int row = 0;
			int totalPixels = sprite.pixels.length;
			// Here the offset is in pixels. For a 64-wide row with flag 1 and speed 70, mask 63
			// reduces the shift to 6 columns, and direction 2 negates it.
			int offset = flag * sprite.animationSpeed;
			int mask = rowWidth - 1;
			if (sprite.animationDirection == 2) {
				offset = -offset;
			}

			for (; row < totalPixels; row += rowWidth) {
				for (int col = 0; col < rowWidth; col++) {
					// Only the column wraps, so pixels never move between rows.
					int source = row + (col + offset & mask);
					SpriteTexture.scratchBuffer[row + col] = sprite.pixels[source];
				}
			}

			int[] temp = sprite.pixels;
			sprite.pixels = SpriteTexture.scratchBuffer;
			SpriteTexture.scratchBuffer = temp;
		}
	}

	/**
	 * Passes the one flag value that loadGroup accepts.
	 */
	public boolean ensureLoaded(int objectId) {
		return this.loadGroup(objectId, 1068039244);
	}

	/**
	 * Performs the same release as releaseGroupOf without its flag checks. The unload from
	 * primaryIndex happens before the row test, and a loaded group with no row keeps its loaded
	 * flag.
	 */
	public void releaseGroup(int objectId) {
		if (objectId == -1) {
			return;
		}

		if (!loadedFlags[objectId]) {
			return;
		}

		this.primaryIndex.unloadGroup(objectId, (byte) 0);
		if (null == this.entries[objectId]) {
			return;
		}

		for (int i = 0; i < this.entries[objectId].length; i++) {
			if (this.entries[objectId][i] != null) {
				this.entries[objectId][i] = null;
			}
		}

		this.entries[objectId] = null;
		loadedFlags[objectId] = false;
	}

	/**
	 * Delegates to getEntry with a flag value that passes its checks.
	 */
	public Canvas2 getEntryById(int objectId) {
		return this.getEntry(objectId, -883855507);
	}

	/**
	 * Performs the same lookup as getEntry without the flag checks or the exception wrapping, so
	 * an out-of-range index surfaces as a plain ArrayIndexOutOfBoundsException.
	 */
	public Canvas2 findEntry(int objectId) {
		int groupId = objectId >> 16;
		int slotId = objectId & 65535;
		return this.entries[groupId] != null && null != this.entries[groupId][slotId] ? this.entries[groupId][slotId] : (this.loadGroup(groupId, 1068039244) ? this.entries[groupId][slotId] : null);
	}

	/**
	 * Runs loadGroup's two passes without the flag checks, the exception wrapping or the hasGroup
	 * test, so its first check is the loadedFlags lookup itself.
	 */
	public boolean loadGroupSimple(int objectId) {
		if (loadedFlags[objectId]) {
			return true;
		}

		if (!Archive.isGroupReady(this.primaryIndex, objectId, 1314853333)) {
			return false;
		}

		int count = this.primaryIndex.getFileCount(objectId, -1566217941);
		if (count == 0) {
			loadedFlags[objectId] = true;
			return true;
		}

		if (null == this.entries[objectId]) {
			this.entries[objectId] = new Canvas2[count];
		}

		for (int slot = 0; slot < count; slot++) {
			if (null == this.entries[objectId][slot]) {
				byte[] possibleRaw = this.primaryIndex.getFile(objectId, slot, -1157299601);
				if (possibleRaw != null) {
					Canvas2 setting = new Canvas2();
					this.entries[objectId][slot] = setting;
					setting.id = ((objectId << 16) + slot) * 789758275;
					if (possibleRaw[0] == -1) {
						Canvas2.decodeHeader(setting, new Buffer2(possibleRaw), (byte) -87);
					} else {
						setting.readBody(new Buffer2(possibleRaw), (byte) 125);
					}

					if (null != this.patchIndex) {
						byte[] lockPatchData = this.patchIndex.getFile(objectId, slot, 2003045328);
						if (lockPatchData != null) {
							if (lockPatchData.length > 0) {
								setting.readExtra(new Buffer2(lockPatchData), (byte) 30);
								this.indexByName.put(setting.cacheKey, objectId);
							}
						}
					}
				}
			}
		}

		for (int slot = 0; slot < count; slot++) {
			Canvas2 stat = this.entries[objectId][slot];
			if (stat != null && stat.parentRef * -8451855 != -1) {
				Canvas2 tracker = this.entries[objectId][-8451855 * stat.parentRef & 65535];
				if (slot > tracker.maxChildIndex * -32189175) {
					tracker.maxChildIndex = -2081076935 * slot;
				}

				if (slot < tracker.minChildIndex * -1983617125) {
					tracker.minChildIndex = slot * 750691987;
				}
			}
		}

		loadedFlags[objectId] = true;
		return true;
	}

	/**
	 * Follows the same steps as loadGroupSimple; only the constant arguments passed to the archive
	 * calls differ.
	 */
	public boolean loadGroupSimpleAlt(int objectId) {
		if (loadedFlags[objectId]) {
			return true;
		}

		if (!Archive.isGroupReady(this.primaryIndex, objectId, 749078579)) {
			return false;
		}

		int count = this.primaryIndex.getFileCount(objectId, -864865509);
		if (count == 0) {
			loadedFlags[objectId] = true;
			return true;
		}

		if (null == this.entries[objectId]) {
			this.entries[objectId] = new Canvas2[count];
		}

		for (int slot = 0; slot < count; slot++) {
			if (null == this.entries[objectId][slot]) {
				byte[] possibleRaw = this.primaryIndex.getFile(objectId, slot, 340246598);
				if (possibleRaw != null) {
					Canvas2 setting = new Canvas2();
					this.entries[objectId][slot] = setting;
					setting.id = ((objectId << 16) + slot) * 789758275;
					if (possibleRaw[0] == -1) {
						Canvas2.decodeHeader(setting, new Buffer2(possibleRaw), (byte) -76);
					} else {
						setting.readBody(new Buffer2(possibleRaw), (byte) 19);
					}

					if (null != this.patchIndex) {
						byte[] lockPatchData = this.patchIndex.getFile(objectId, slot, -1775410023);
						if (lockPatchData != null) {
							if (lockPatchData.length > 0) {
								setting.readExtra(new Buffer2(lockPatchData), (byte) 62);
								this.indexByName.put(setting.cacheKey, objectId);
							}
						}
					}
				}
			}
		}

		for (int slot = 0; slot < count; slot++) {
			Canvas2 stat = this.entries[objectId][slot];
			if (stat != null && stat.parentRef * -8451855 != -1) {
				Canvas2 tracker = this.entries[objectId][-8451855 * stat.parentRef & 65535];
				if (slot > tracker.maxChildIndex * -32189175) {
					tracker.maxChildIndex = -2081076935 * slot;
				}

				if (slot < tracker.minChildIndex * -1983617125) {
					tracker.minChildIndex = slot * 750691987;
				}
			}
		}

		loadedFlags[objectId] = true;
		return true;
	}

	/**
	 * Same steps as loadGroupSimple.
	 */
	public boolean loadGroupScaled(int objectId) {
		if (loadedFlags[objectId]) {
			return true;
		}

		if (!Archive.isGroupReady(this.primaryIndex, objectId, 623130680)) {
			return false;
		}

		int count = this.primaryIndex.getFileCount(objectId, 1866226327);
		if (count == 0) {
			loadedFlags[objectId] = true;
			return true;
		}

		if (null == this.entries[objectId]) {
			this.entries[objectId] = new Canvas2[count];
		}

		for (int slot = 0; slot < count; slot++) {
			if (null == this.entries[objectId][slot]) {
				byte[] possibleRaw = this.primaryIndex.getFile(objectId, slot, -370112899);
				if (possibleRaw != null) {
					Canvas2 setting = new Canvas2();
					this.entries[objectId][slot] = setting;
					setting.id = ((objectId << 16) + slot) * 789758275;
					if (possibleRaw[0] == -1) {
						Canvas2.decodeHeader(setting, new Buffer2(possibleRaw), (byte) -21);
					} else {
						setting.readBody(new Buffer2(possibleRaw), (byte) 112);
					}

					if (null != this.patchIndex) {
						byte[] lockPatchData = this.patchIndex.getFile(objectId, slot, 1400204122);
						if (lockPatchData != null) {
							if (lockPatchData.length > 0) {
								setting.readExtra(new Buffer2(lockPatchData), (byte) 73);
								this.indexByName.put(setting.cacheKey, objectId);
							}
						}
					}
				}
			}
		}

		for (int slot = 0; slot < count; slot++) {
			Canvas2 stat = this.entries[objectId][slot];
			if (stat != null && stat.parentRef * -8451855 != -1) {
				Canvas2 tracker = this.entries[objectId][-8451855 * stat.parentRef & 65535];
				if (slot > tracker.maxChildIndex * -32189175) {
					tracker.maxChildIndex = -2081076935 * slot;
				}

				if (slot < tracker.minChildIndex * -1983617125) {
					tracker.minChildIndex = slot * 750691987;
				}
			}
		}

		loadedFlags[objectId] = true;
		return true;
	}

	/**
	 * Clears the entire group row and its loaded flag, as releaseGroup does.
	 */
	public void releaseBlock(int objectId) {
		if (objectId == -1) {
			return;
		}

		if (!loadedFlags[objectId]) {
			return;
		}

		this.primaryIndex.unloadGroup(objectId, (byte) 0);
		if (null == this.entries[objectId]) {
			return;
		}

		for (int i = 0; i < this.entries[objectId].length; i++) {
			if (this.entries[objectId][i] != null) {
				this.entries[objectId][i] = null;
			}
		}

		this.entries[objectId] = null;
		loadedFlags[objectId] = false;
	}

	/**
	 * Clears the entire group row and its loaded flag, as releaseGroup does.
	 */
	public void releaseSlot(int objectId) {
		if (objectId == -1) {
			return;
		}

		if (!loadedFlags[objectId]) {
			return;
		}

		this.primaryIndex.unloadGroup(objectId, (byte) 0);
		if (null == this.entries[objectId]) {
			return;
		}

		for (int i = 0; i < this.entries[objectId].length; i++) {
			if (this.entries[objectId][i] != null) {
				this.entries[objectId][i] = null;
			}
		}

		this.entries[objectId] = null;
		loadedFlags[objectId] = false;
	}

	/**
	 * Passes message to RequestHeaders.applyAuthorization with the BEARER scheme on the given
	 * headers.
	 */
	public static void logMessage(RequestHeaders requestHeaders, String message) {
		if (requestHeaders == null) {
			requestHeaders.setHeaderValue(message, message);
		}
		RequestHeaders.applyAuthorization(requestHeaders, AuthScheme.BEARER, message, -4117488);
	}

	/**
	 * Empties all four LRU tiers of the given cache, as clearCaches does.
	 */
	public static void clearCachesStatic(ResourceCache resourceCache) {
		if (resourceCache == null) {
			resourceCache.clearCachesInstance();
		}

		resourceCache.largeCache.clear();
		resourceCache.mediumCache.clear();
		resourceCache.smallCache.clear();
		resourceCache.tinyCache.clear();
	}

	/**
	 * Static form of loadGroup for a given cache.
	 */
	public static boolean loadGroupStatic(ResourceCache resourceCache, int objectId) {
		if (resourceCache == null) {
			return resourceCache.loadGroupFromSecondary(objectId);
		} else if (loadedFlags[objectId]) {
			return true;
		} else if (!Archive.isGroupReady(resourceCache.primaryIndex, objectId, 1256316914)) {
			return false;
		} else {
			int count = resourceCache.primaryIndex.getFileCount(objectId, -800503647);
			if (count == 0) {
				loadedFlags[objectId] = true;
				return true;
			} else {
				if (null == resourceCache.entries[objectId]) {
					resourceCache.entries[objectId] = new Canvas2[count];
				}

				for (int slot = 0; slot < count; slot++) {
					if (null == resourceCache.entries[objectId][slot]) {
						byte[] possibleRaw = resourceCache.primaryIndex.getFile(objectId, slot, 919557382);
						if (possibleRaw != null) {
							Canvas2 setting = new Canvas2();
							resourceCache.entries[objectId][slot] = setting;
							setting.id = ((objectId << 16) + slot) * 789758275;
							if (possibleRaw[0] == -1) {
								Canvas2.decodeHeader(setting, new Buffer2(possibleRaw), (byte) -14);
							} else {
								setting.readBody(new Buffer2(possibleRaw), (byte) 8);
							}

							if (null != resourceCache.patchIndex) {
								byte[] lockPatchData = resourceCache.patchIndex.getFile(objectId, slot, -2105166804);
								if (lockPatchData != null) {
									if (lockPatchData.length > 0) {
										setting.readExtra(new Buffer2(lockPatchData), (byte) 27);
										resourceCache.indexByName.put(setting.cacheKey, objectId);
									}
								}
							}
						}
					}
				}

				for (int slot = 0; slot < count; slot++) {
					Canvas2 stat = resourceCache.entries[objectId][slot];
					if (stat != null && stat.parentRef * -8451855 != -1) {
						Canvas2 tracker = resourceCache.entries[objectId][-8451855 * stat.parentRef & 65535];
						if (slot > tracker.maxChildIndex * -32189175) {
							tracker.maxChildIndex = -2081076935 * slot;
						}

						if (slot < tracker.minChildIndex * -1983617125) {
							tracker.minChildIndex = slot * 750691987;
						}
					}
				}

				loadedFlags[objectId] = true;
				return true;
			}
		}
	}

	/**
	 * Creates the caches. When primaryIndex is non-null, it stores all five archives and sizes the
	 * group table from it. With a null primaryIndex, the table and loadedFlags have length zero,
	 * so every group index fails. Because loadedFlags is static, constructing a second cache
	 * resets the loaded state the first one sees, while the first cache's entries stay filled.
	 */
	public ResourceCache(Archive primaryIndex, Archive secondaryIndex, Archive secondaryData, Archive secondaryPatch, Archive patchIndex) {
		this.indexByName = new HashMap();
		this.spareLists = new ExpiringCache(10, FlagValue.SET);
		this.largeCache = new LruCache(200);
		this.mediumCache = new LruCache(50);
		this.smallCache = new LruCache(20);
		this.tinyCache = new LruCache(8);
		int groupCount = 0;
		if (null != primaryIndex) {
			this.primaryIndex = primaryIndex;
			this.secondaryIndex = secondaryIndex;
			this.secondaryData = secondaryData;
			this.secondaryPatch = secondaryPatch;
			this.patchIndex = patchIndex;
			groupCount = Archive.getGroupCount(this.primaryIndex, -1625620816);
		}

		this.entries = new Canvas2[groupCount][];
		loadedFlags = new boolean[groupCount];
		this.spareBuffers = new ExpiringCache(10, FlagValue.SET);
	}

	/**
	 * Empties all four LRU tiers; entries and loadedFlags are untouched.
	 */
	public void clearCaches() {
		this.largeCache.clear();
		this.mediumCache.clear();
		this.smallCache.clear();
		this.tinyCache.clear();
	}

	/**
	 * Builds one line per ChatLine in ComponentRegistry.nodes, with a "name:" prefix only when the
	 * name is non-null and non-empty. An empty collection yields an empty string, and flag
	 * -1647070163 throws as soon as there is a node to process.
	 */
	static String dumpEntries(int flag) {
		try {
			StringBuilder resourceCache = new StringBuilder();
			Iterator iterator = ComponentRegistry.nodes.iterator();
			while (iterator.hasNext()) {
				if (flag == -1647070163) {
					throw new IllegalStateException();
				}

				ChatLine line = (ChatLine) iterator.next();
				if (line.name != null) {
					if (flag == -1647070163) {
						throw new IllegalStateException();
					}
					if (!line.name.isEmpty()) {
						if (flag == -1647070163) {
							throw new IllegalStateException();
						}
						resourceCache.append(line.name).append(':');
					}
				}

				resourceCache.append(line.value).append('\n');
			}
			return resourceCache.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nr.ay(" + ')');
		}
	}

	/**
	 * Performs the same four clears as clearCaches.
	 */
	public void clearCachesInstance() {
		this.largeCache.clear();
		this.mediumCache.clear();
		this.smallCache.clear();
		this.tinyCache.clear();
	}

	/**
	 * Sorts keys in place with a Lomuto partition around the middle element, swapping values
	 * alongside so each long stays paired with its key. The loop throws for any flag at or above
	 * -1662786673; the recursive calls pass lower values, and callers must do the same.
	 */
	public static void quickSortKeys(String[] keys, long[] values, int lo, int hi, int flag) {
		try {
			if (lo < hi) {
				int mid = (hi + lo) / 2;
				int store = lo;
				// The middle pivot is parked at hi during partitioning and moved to store
				// afterwards.
				String pivot = keys[mid];
				keys[mid] = keys[hi];
				keys[hi] = pivot;
				long pivotValue = values[mid];
				values[mid] = values[hi];
				values[hi] = pivotValue;

				for (int j = lo; j < hi; j++) {
					if (flag >= -1662786673) {
						throw new IllegalStateException();
					}
					// With a valid flag, keys[j] moves left when the pivot is null, or when
					// keys[j] is non-null and sorts before the pivot. At odd j an equal key also
					// moves, since compareTo only has to be below 1, which spreads duplicates
					// across both sides. A null key never moves left of a non-null pivot.
					if (null == pivot || (flag >= -1662786673 || keys[j] != null) && (flag >= -1662786673 || keys[j].compareTo(pivot) < (j & 1))) {
						String tmp = keys[j];
						keys[j] = keys[store];
						keys[store] = tmp;
						long tmpValue = values[j];
						values[j] = values[store];
						values[store++] = tmpValue;
					}
				}

				keys[hi] = keys[store];
				keys[store] = pivot;
				values[hi] = values[store];
				values[store] = pivotValue;
				// store is the pivot's final place, so both recursive ranges exclude it, and an
				// empty or single-element range stops at the lo < hi test.
				quickSortKeys(keys, values, lo, store - 1, -1985890773);
				quickSortKeys(keys, values, 1 + store, hi, -2118813235);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nr.av(" + ')');
		}
	}

	/**
	 * Performs the same release as releaseGroup, unloading the group from primaryIndex.
	 */
	public void releaseGroupQuietly(int groupId) {
		if (groupId == -1) {
			return;
		}

		if (!loadedFlags[groupId]) {
			return;
		}

		this.primaryIndex.unloadGroup(groupId, (byte) 0);
		if (null == this.entries[groupId]) {
			return;
		}

		for (int i = 0; i < this.entries[groupId].length; i++) {
			if (this.entries[groupId][i] != null) {
				this.entries[groupId][i] = null;
			}
		}

		this.entries[groupId] = null;
		loadedFlags[groupId] = false;
	}

	/**
	 * Works like releaseGroupOf but unloads from secondaryIndex and wraps failures. A flag of
	 * -1085238445 or lower throws once a row or a non-null slot is reached.
	 */
	public void releaseGroupChecked(int groupId, int flag) {
		try {
			if (groupId == -1) {
				if (flag <= -1085238445) {
					return;
				}
				return;
			} else if (!loadedFlags[groupId]) {
				if (flag <= -1085238445) {
					return;
				}
				return;
			} else {
				this.secondaryIndex.unloadGroup(groupId, (byte) 0);
				if (null == this.entries[groupId]) {
					if (flag <= -1085238445) {
						throw new IllegalStateException();
					}
					return;
				} else {
					for (int i = 0; i < this.entries[groupId].length; i++) {
						if (this.entries[groupId][i] != null) {
							if (flag <= -1085238445) {
								throw new IllegalStateException();
							}
							this.entries[groupId][i] = null;
						}
					}

					this.entries[groupId] = null;
					loadedFlags[groupId] = false;
					return;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nr.av(" + ')');
		}
	}

	/**
	 * Readiness, counts and base files come from primaryIndex.
	 * Results go into the Alt fields of each entry.
	 */
	public boolean loadGroupFromSecondary(int groupId) {
		if (loadedFlags[groupId]) {
			return true;
		}

		if (!Archive.isGroupReady(this.primaryIndex, groupId, 1256316914)) {
			return false;
		}

		int count = this.primaryIndex.getFileCount(groupId, -800503647);
		if (count == 0) {
			loadedFlags[groupId] = true;
			return true;
		}

		if (null == this.entries[groupId]) {
			this.entries[groupId] = new Canvas2[count];
		}

		for (int slot = 0; slot < count; slot++) {
			if (null == this.entries[groupId][slot]) {
				// Base bytes come from readFile on primaryIndex rather than getFile.
				byte[] possibleRaw = this.primaryIndex.readFile(groupId, slot, 919557382);
				if (possibleRaw != null) {
					Canvas2 setting = new Canvas2();
					this.entries[groupId][slot] = setting;
					setting.id = ((groupId << 16) + slot) * 789758275;
					if (possibleRaw[0] == -1) {
						Canvas2.decodeHeader(setting, new Buffer2(possibleRaw), (byte) -14);
					} else {
						setting.readBody(new Buffer2(possibleRaw), (byte) 8);
					}

					// Whenever secondaryPatch is non-null, the overlay bytes are read from
					// secondaryData and decoded with readBody over the entry already built.
					if (null != this.secondaryPatch) {
						byte[] lockPatchData = this.secondaryData.readFile(groupId, slot, -2105166804);
						if (lockPatchData != null) {
							if (lockPatchData.length > 0) {
								setting.readBody(new Buffer2(lockPatchData), (byte) 27);
								this.indexByName.put(setting.cacheKey, groupId);
							}
						}
					}
				}
			}
		}

		for (int slot = 0; slot < count; slot++) {
			Canvas2 stat = this.entries[groupId][slot];
			if (stat != null && stat.parentRef * -8451855 != -1) {
				Canvas2 tracker = this.entries[groupId][-8451855 * stat.parentRef & 65535];
				if (slot > tracker.maxChildIndex * -32189175) {
					tracker.maxChildIndex = -2081076935 * slot;
				}

				if (slot < tracker.minChildIndex * -1983617125) {
					tracker.minChildIndex = slot * 750691987;
				}
			}
		}

		loadedFlags[groupId] = true;
		return true;
	}

	static {
		initialized = false;
	}
}
