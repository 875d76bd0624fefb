/*
 * Holds item definitions that are parsed from an opcode-encoded byte stream, cached by id and
 * turned into 3D models. A lookup first checks the shared LruCache. On a miss it reads group 3 of
 * definitionArchive, runs the opcode loop (readOpcodes → readOpcode) into a fresh instance and
 * caches the result. The model builders load each id in modelIds or equipIds from modelArchive,
 * merge several into one Model2 and then apply the recolor and retexture pairs. The readiness
 * checks ask modelArchive whether those same ids are available. Both archives are shared static
 * state and must be assigned before lookups or model builds can succeed.
 */
package unnamed;

import java.util.Iterator;

/**
 * One item's parsed data, stored in the static cache under its item id by the getItem family.
 */
public class ItemDefinition extends LinkedNode {

	/**
	 * Parallel to recolorFrom: opcode 40 allocates both arrays with one count, and builders pass
	 * the pair at the same index to Model2.recolor.
	 */
	short[] recolorTo;
	static final int SIZE_LIMIT = 88;
	/**
	 * Kept in encoded form, as the raw value times 585441191 (see opcode 1 and the constructor).
	 * hasMatch and matchesKey multiply it by 1414109207 before comparing.
	 */
	int uid;
	/**
	 * Model source for most build and readiness methods; Model2.load and isFileReady are called on
	 * it without a null test.
	 */
	public static Archive modelArchive;
	/**
	 * Shared by every instance and every getItem variant; it is constructed with 64 and cleared by
	 * clearCache or flushCache.
	 */
	static LruCache cache = new LruCache(64);
	/**
	 * Set only by opcode 2. Null makes the non-equip builders return null and the model readiness
	 * checks report true; an empty array instead yields a merged model built from zero parts.
	 */
	int[] modelIds;
	short[] recolorFrom;
	static final int ONE = 1;
	/**
	 * Paired with retextureTo by index; opcode 41 allocates both with one count.
	 */
	short[] retextureFrom;
	short[] retextureTo;
	/**
	 * Five equip slots filled by opcodes 60 to 64 at index opcode - 60; -1 marks an empty slot
	 * that builders and readiness checks skip.
	 */
	int[] equipIds = { -1, -1, -1, -1, -1 };
	/**
	 * Becomes true only when opcode 3 appears; nothing resets it.
	 */
	public boolean flagged = false;
	public static final int ZERO = 0;
	static final int OPTION_ONE = 1;
	/**
	 * Definitions come from group 3 of this archive; while it is null, lookups of uncached ids
	 * return null rather than an empty definition.
	 */
	public static Archive definitionArchive;

	/**
	 * Applies opcodes until a zero byte ends the record. A mode of 1 or less throws on reaching
	 * that terminator instead of stopping, so every loader passes a larger value (14 to 86).
	 */
	void readOpcodes(Buffer2 buffer, byte mode) {
		try {
			while (true) {
				// Opcodes are single unsigned bytes, so values run from 0 to 255, with 0 reserved
				// as the terminator.
				int opcode = buffer.readUByte((byte) 5);
				if (opcode == 0) {
					if (mode <= 1) {
						throw new IllegalStateException();
					}
					break;
				}
				// 769237620 is not the guard value -324806687, so no branch of readOpcode throws
				// or returns early for it.
				readOpcode(this, buffer, opcode, 769237620);
			}
		} catch (RuntimeException e) {
			// Any runtime exception raised while parsing is rethrown through ErrorWrapper.wrap
			// tagged with this method's label.
			throw ErrorWrapper.wrap(e, "hh.ac(" + ')');
		}
	}

	/**
	 * Decodes one opcode's payload into item. Opcodes 4 to 39, 42 to 59 and 70 to 255 match no
	 * branch and read nothing, so the following byte is taken as the next opcode. A check of
	 * -324806687 makes every branch throw or return before reading.
	 */
	public static void readOpcode(ItemDefinition item, Buffer2 buffer, int opcode, int check) {
		if (item == null) {
			item.readOpcodeValue(buffer, opcode, opcode);
		}
		try {
			if (opcode == 1) {
				if (check == -324806687) {
					throw new IllegalStateException();
				}
				// The payload is one unsigned byte, stored encoded; for example, byte 2 becomes 2
				// * 585441191 = 1170882382.
				item.uid = buffer.readUByte((byte) 5) * 585441191;
			} else if (opcode == 2) {
				if (check == -324806687) {
					return;
				}
				// The count is one unsigned byte, so at most 255 model ids follow, each an
				// unsigned short; a count of 0 leaves an empty array rather than null.
				int count = buffer.readUByte((byte) 5);
				item.modelIds = new int[count];
				for (int j = 0; j < count; j++) {
					if (check == -324806687) {
						throw new IllegalStateException();
					}
					item.modelIds[j] = Buffer2.readUnsignedShortStatic(buffer, -188570156);
				}
			} else if (opcode == 3) {
				if (check == -324806687) {
					throw new IllegalStateException();
				}
				item.flagged = true;
			} else if (opcode == 40) {
				if (check == -324806687) {
					throw new IllegalStateException();
				}
				// Both arrays take the same count so builders can walk them together. Each
				// unsigned short is cast to short, so values above 32767 are stored negative.
				int count = buffer.readUByte((byte) 5);
				item.recolorFrom = new short[count];
				item.recolorTo = new short[count];
				for (int j = 0; j < count; j++) {
					if (check == -324806687) {
						return;
					}
					item.recolorFrom[j] = (short) Buffer2.readUnsignedShortStatic(buffer, 2061289056);
					item.recolorTo[j] = (short) Buffer2.readUnsignedShortStatic(buffer, -128886277);
				}
			} else if (opcode == 41) {
				if (check == -324806687) {
					throw new IllegalStateException();
				}
				// Same layout as opcode 40: count byte, then from/to unsigned-short pairs written
				// into the retexture arrays.
				int count = buffer.readUByte((byte) 5);
				item.retextureFrom = new short[count];
				item.retextureTo = new short[count];
				for (int j = 0; j < count; j++) {
					if (check == -324806687) {
						throw new IllegalStateException();
					}
					item.retextureFrom[j] = (short) Buffer2.readUnsignedShortStatic(buffer, 1670331222);
					item.retextureTo[j] = (short) Buffer2.readUnsignedShortStatic(buffer, 846211941);
				}
			} else if (opcode >= 60) {
				if (check == -324806687) {
					throw new IllegalStateException();
				}
				// Only 60 to 64 fall inside the five slots; 65 to 69 index past equipIds, and the
				// resulting exception is wrapped by the catch below.
				if (opcode < 70) {
					if (check == -324806687) {
						throw new IllegalStateException();
					}
					item.equipIds[opcode - 60] = Buffer2.readUnsignedShortStatic(buffer, 963555964);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.av(" + ')');
		}
	}

	/**
	 * Mode 1 adds 7 to value before comparing with uid * 1414109207; for example, value 3 matches
	 * a product of 10. A check of -1139765945 or lower throws instead of answering.
	 */
	public boolean hasMatch(int value, int mode, int check) {
		try {
			if (1 == mode) {
				if (check <= -1139765945) {
					throw new IllegalStateException();
				}
				boolean matched;
				if (value + 7 == 1414109207 * uid) {
					if (check <= -1139765945) {
						throw new IllegalStateException();
					}
					matched = true;
				} else {
					matched = false;
				}
				return matched;
			} else {
				boolean matched;
				if (1414109207 * uid == value) {
					if (check <= -1139765945) {
						throw new IllegalStateException();
					}
					matched = true;
				} else {
					matched = false;
				}
				return matched;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.au(" + ')');
		}
	}

	/**
	 * Loads every model id as sub-file 0 of modelArchive, then applies all recolor pairs before
	 * all retexture pairs, each in array order.
	 */
	public Model2 buildModel() {
		if (modelIds == null) {
			return null;
		}
		Model2[] models = new Model2[modelIds.length];
		for (int i = 0; i < modelIds.length; i++) {
			models[i] = Model2.load(modelArchive, modelIds[i], 0);
		}
		Model2 model;
		// A single part is used as loaded without building a merged Model2.
		if (models.length == 1) {
			model = models[0];
		} else {
			model = new Model2(models, models.length);
		}

		if (null != recolorFrom) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.recolor(recolorFrom[i], recolorTo[i]);
			}
		}

		if (null != retextureFrom) {
			for (int i = 0; i < retextureFrom.length; i++) {
				model.retexture(retextureFrom[i], retextureTo[i]);
			}
		}

		return model;
	}

	/**
	 * Packs the non-empty slots to the front and passes their count; slots {-1, 12, -1, 30, -1}
	 * give the models for 12 and 30 at indexes 0 and 1 with count 2. Unlike buildModel it never
	 * returns null and builds a merged Model2 even when the count is 0.
	 */
	public Model2 buildEquipModel() {
		Model2[] models = new Model2[5];
		int i = 0;
		for (int i1 = 0; i1 < 5; i1++) {
			if (-1 != equipIds[i1]) {
				models[i++] = Model2.load(modelArchive, equipIds[i1], 0);
			}
		}
		Model2 model = new Model2(models, i);
		if (recolorFrom != null) {
			for (int i1 = 0; i1 < recolorFrom.length; i1++) {
				model.recolor(recolorFrom[i1], recolorTo[i1]);
			}
		}
		if (retextureFrom != null) {
			for (int i1 = 0; i1 < retextureFrom.length; i1++) {
				model.retexture(retextureFrom[i1], retextureTo[i1]);
			}
		}
		return model;
	}

	/**
	 * A cache hit returns the stored instance. On a miss, when getFile yields null, an empty
	 * definition (no models, uid encoding -1) is still cached, so later lookups of that id skip
	 * the archive.
	 */
	public static ItemDefinition getItem(int i) {
		ItemDefinition item = (ItemDefinition) cache.get(i);
		if (item != null) {
			return item;
		}
		if (null == definitionArchive) {
			return null;
		}
		byte[] data = definitionArchive.getFile(3, i, 1184286197);
		ItemDefinition item2 = new ItemDefinition();
		if (null != data) {
			// Mode 71 is above 1, so the parse stops cleanly at the terminator.
			item2.readOpcodes(new Buffer2(data), (byte) 71);
		}
		// Cached whether or not data was found.
		cache.put(item2, i);
		return item2;
	}

	/**
	 * Same lookup as getItem, differing only in parse mode 52 and the last getFile argument; the
	 * result lands in the same cache.
	 */
	public static ItemDefinition getItemCopy(int i) {
		ItemDefinition item = (ItemDefinition) cache.get(i);
		if (item != null) {
			return item;
		}
		if (null == definitionArchive) {
			return null;
		}
		byte[] data = definitionArchive.getFile(3, i, 888288330);
		ItemDefinition item2 = new ItemDefinition();
		if (null != data) {
			item2.readOpcodes(new Buffer2(data), (byte) 52);
		}
		cache.put(item2, i);
		return item2;
	}

	/**
	 * Same lookup again with parse mode 86; whichever variant misses first fills the cache for all
	 * of them.
	 */
	public static ItemDefinition getItemFromArchive(int i) {
		ItemDefinition item = (ItemDefinition) cache.get(i);
		if (item != null) {
			return item;
		}
		if (null == definitionArchive) {
			return null;
		}
		byte[] data = definitionArchive.getFile(3, i, 927929595);
		ItemDefinition item2 = new ItemDefinition();
		if (null != data) {
			item2.readOpcodes(new Buffer2(data), (byte) 86);
		}
		cache.put(item2, i);
		return item2;
	}

	/**
	 * Same lookup with parse mode 14, which is still above 1, so parsing stops normally at the
	 * terminator.
	 */
	public static ItemDefinition getItemCached(int i) {
		ItemDefinition item = (ItemDefinition) cache.get(i);
		if (item != null) {
			return item;
		}
		if (null == definitionArchive) {
			return null;
		}
		byte[] data = definitionArchive.getFile(3, i, -1153856566);
		ItemDefinition item2 = new ItemDefinition();
		if (null != data) {
			item2.readOpcodes(new Buffer2(data), (byte) 14);
		}
		cache.put(item2, i);
		return item2;
	}

	/**
	 * Same lookup with parse mode 77.
	 */
	public static ItemDefinition getItemLoaded(int i) {
		ItemDefinition item = (ItemDefinition) cache.get(i);
		if (item != null) {
			return item;
		}
		if (null == definitionArchive) {
			return null;
		}
		byte[] data = definitionArchive.getFile(3, i, 2025560818);
		ItemDefinition item2 = new ItemDefinition();
		if (null != data) {
			item2.readOpcodes(new Buffer2(data), (byte) 77);
		}
		cache.put(item2, i);
		return item2;
	}

	/**
	 * Static counterpart of buildEquipModel: the non-empty slots of item are packed and merged,
	 * then recolored and retextured.
	 */
	public static Model2 buildEquipModelStatic(ItemDefinition item) {
		if (item == null) {
			return item.buildEquipModel();
		}
		Model2[] models = new Model2[5];
		int i = 0;
		for (int i1 = 0; i1 < 5; i1++) {
			if (-1 != item.equipIds[i1]) {
				models[i++] = Model2.load(modelArchive, item.equipIds[i1], 0);
			}
		}
		Model2 model = new Model2(models, i);
		if (item.recolorFrom != null) {
			for (int i1 = 0; i1 < item.recolorFrom.length; i1++) {
				model.recolor(item.recolorFrom[i1], item.recolorTo[i1]);
			}
		}
		if (item.retextureFrom != null) {
			for (int i1 = 0; i1 < item.retextureFrom.length; i1++) {
				model.retexture(item.retextureFrom[i1], item.retextureTo[i1]);
			}
		}
		return model;
	}

	/**
	 * Returns true only if every non-empty slot's id reports ready in modelArchive. A miss sets
	 * result false but the loop still visits the remaining slots. A mode of 18 or lower throws on
	 * the first iteration.
	 */
	public static boolean equipmentReady(ItemDefinition item, byte mode) {
		if (item == null) {
			item.areEquipModelsReady(mode);
		}
		try {
			boolean result = true;
			for (int i = 0; i < 5; i++) {
				if (mode <= 18) {
					throw new IllegalStateException();
				}
				if (-1 != item.equipIds[i]) {
					if (mode <= 18) {
						throw new IllegalStateException();
					}
					if (!ItemDefinition.modelArchive.isFileReady(item.equipIds[i], 0, 946385580)) {
						if (mode <= 18) {
							throw new IllegalStateException();
						}
						result = false;
					}
				}
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.ap(" + ')');
		}
	}

	/**
	 * Empties the shared cache, so each id is reparsed from definitionArchive on its next lookup.
	 */
	public static void clearCache() {
		cache.clear();
	}

	/**
	 * Identical in effect to clearCache.
	 */
	public static void flushCache() {
		cache.clear();
	}

	/**
	 * Same steps as buildModel but on the given item. Any check other than 1860191818 throws at
	 * the first guarded step reached; an empty modelIds with no recolor or retexture data reaches
	 * none and returns a zero-part model.
	 */
	public static Model2 buildInventoryModel(ItemDefinition item, int check) {
		if (item == null) {
			item.buildModelWithTextures(check);
		}
		try {
			if (item.modelIds == null) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				return null;
			}
			Model2[] models = new Model2[item.modelIds.length];
			for (int i1 = 0; i1 < item.modelIds.length; i1++) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				models[i1] = Model2.load(modelArchive, item.modelIds[i1], 0);
			}
			Model2 model;
			if (models.length == 1) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				model = models[0];
			} else {
				model = new Model2(models, models.length);
			}
			if (null != item.recolorFrom) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				for (int i1 = 0; i1 < item.recolorFrom.length; i1++) {
					if (check != 1860191818) {
						throw new IllegalStateException();
					}
					model.recolor(item.recolorFrom[i1], item.recolorTo[i1]);
				}
			}
			if (null != item.retextureFrom) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				for (int i1 = 0; i1 < item.retextureFrom.length; i1++) {
					if (check != 1860191818) {
						throw new IllegalStateException();
					}
					model.retexture(item.retextureFrom[i1], item.retextureTo[i1]);
				}
			}
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.ah(" + ')');
		}
	}

	/**
	 * Same result as buildModel: null without model ids, otherwise loaded, merged if needed,
	 * recolored, then retextured.
	 */
	public Model2 buildModelFromIds() {
		if (modelIds == null) {
			return null;
		}
		Model2[] models = new Model2[modelIds.length];
		for (int i = 0; i < modelIds.length; i++) {
			models[i] = Model2.load(modelArchive, modelIds[i], 0);
		}
		Model2 model;
		if (models.length == 1) {
			model = models[0];
		} else {
			model = new Model2(models, models.length);
		}
		if (null != recolorFrom) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.recolor(recolorFrom[i], recolorTo[i]);
			}
		}
		if (null != retextureFrom) {
			for (int i = 0; i < retextureFrom.length; i++) {
				model.retexture(retextureFrom[i], retextureTo[i]);
			}
		}
		return model;
	}

	/**
	 * Non-empty slots only; an item with all five slots at -1 is reported ready.
	 */
	public boolean isEquipReady() {
		boolean result = true;
		for (int i = 0; i < 5; i++) {
			if (-1 != equipIds[i]) {
				if (!modelArchive.isFileReady(equipIds[i], 0, -843703798)) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Parses into an existing item until the zero terminator, which here always returns rather
	 * than throwing.
	 */
	public static void readAll(ItemDefinition item, Buffer2 buffer) {
		if (item == null) {
			item.isEquipReady();
		}
		while (true) {
			int opcode = buffer.readUByte((byte) 5);
			if (opcode == 0) {
				return;
			}
			readOpcode(item, buffer, opcode, -1580412667);
		}
	}

	/**
	 * Null modelIds counts as ready. A mode of 1 or more throws at the first guarded step. An
	 * empty array returns true without reaching any guard.
	 */
	public boolean isModelsReady(byte mode) {
		try {
			if (null == modelIds) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}
				return true;
			}
			boolean result = true;
			for (int i = 0; i < modelIds.length; i++) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}
				if (!modelArchive.isFileReady(modelIds[i], 0, 953145583)) {
					if (mode >= 1) {
						throw new IllegalStateException();
					}
					result = false;
				}
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.as(" + ')');
		}
	}

	/**
	 * Same build as buildModel, starting from modelIds and modelArchive.
	 */
	public Model2 buildBodyModel() {
		if (modelIds == null) {
			return null;
		}
		Model2[] models = new Model2[modelIds.length];
		for (int i = 0; i < modelIds.length; i++) {
			models[i] = Model2.load(modelArchive, modelIds[i], 0);
		}
		Model2 model;
		if (models.length == 1) {
			model = models[0];
		} else {
			model = new Model2(models, models.length);
		}
		if (null != recolorFrom) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.recolor(recolorFrom[i], recolorTo[i]);
			}
		}
		if (null != retextureFrom) {
			for (int i = 0; i < retextureFrom.length; i++) {
				model.retexture(retextureFrom[i], retextureTo[i]);
			}
		}
		return model;
	}

	/**
	 * Static form of isEquipReady for the given item.
	 */
	public static boolean isEquipReadyStatic(ItemDefinition item) {
		if (item == null) {
			return item.isEquipReady();
		}
		boolean result = true;
		for (int i = 0; i < 5; i++) {
			if (-1 != item.equipIds[i]) {
				if (!modelArchive.isFileReady(item.equipIds[i], 0, 1844748769)) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Same packing and recolor/retexture order as buildEquipModel. A check of -944844921 throws as
	 * soon as a non-empty slot or recolor or retexture data is met.
	 */
	public static Model2 buildEquipModelWithLook(ItemDefinition item, int check) {
		if (item == null) {
			return item.buildModelWithColours(check);
		}
		try {
			Model2[] models = new Model2[5];
			int i1 = 0;
			for (int i2 = 0; i2 < 5; i2++) {
				if (-1 != item.equipIds[i2]) {
					if (check == -944844921) {
						throw new IllegalStateException();
					}
					models[i1++] = Model2.load(modelArchive, item.equipIds[i2], 0);
				}
			}
			Model2 model = new Model2(models, i1);
			if (item.recolorFrom != null) {
				if (check == -944844921) {
					throw new IllegalStateException();
				}
				for (int i2 = 0; i2 < item.recolorFrom.length; i2++) {
					if (check == -944844921) {
						throw new IllegalStateException();
					}
					model.recolor(item.recolorFrom[i2], item.recolorTo[i2]);
				}
			}
			if (item.retextureFrom != null) {
				if (check == -944844921) {
					throw new IllegalStateException();
				}
				for (int i2 = 0; i2 < item.retextureFrom.length; i2++) {
					if (check == -944844921) {
						throw new IllegalStateException();
					}
					model.retexture(item.retextureFrom[i2], item.retextureTo[i2]);
				}
			}
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.am(" + ')');
		}
	}

	/**
	 * Unguarded form of hasMatch. The product and value + 7 both wrap in 32-bit int arithmetic, so
	 * the comparison is made on the wrapped results.
	 */
	public boolean matchesKey(int value, int mode) {
		if (1 == mode) {
			return value + 7 == 1414109207 * uid;
		} else {
			return 1414109207 * uid == value;
		}
	}

	/**
	 * Reports false if any model id is not ready, but keeps asking about the rest.
	 */
	public boolean areModelsReady() {
		if (null == modelIds) {
			return true;
		}
		boolean result = true;
		for (int i = 0; i < modelIds.length; i++) {
			if (!modelArchive.isFileReady(modelIds[i], 0, -575900452)) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Same check as areModelsReady.
	 */
	public boolean areModelsLoaded() {
		if (null == modelIds) {
			return true;
		}
		boolean result = true;
		for (int i = 0; i < modelIds.length; i++) {
			if (!modelArchive.isFileReady(modelIds[i], 0, -352988656)) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Same build as buildModel.
	 */
	public Model2 buildModelFull() {
		if (modelIds == null) {
			return null;
		}
		Model2[] models = new Model2[modelIds.length];
		for (int i = 0; i < modelIds.length; i++) {
			models[i] = Model2.load(modelArchive, modelIds[i], 0);
		}
		Model2 model;
		if (models.length == 1) {
			model = models[0];
		} else {
			model = new Model2(models, models.length);
		}

		if (null != recolorFrom) {
			for (int i = 0; i < recolorFrom.length; i++) {
				model.recolor(recolorFrom[i], recolorTo[i]);
			}
		}

		if (null != retextureFrom) {
			for (int i = 0; i < retextureFrom.length; i++) {
				model.retexture(retextureFrom[i], retextureTo[i]);
			}
		}

		return model;
	}

	// Counts down each entity's timer and clears its attachment once the timer reaches zero
	static final void updateCaches(byte mode) {
		// Countdowns are kept scaled: each is read as the field times -233999167, and each call
		// lowers the stored field by 931470145.
		try {
			int[] indices = client.playerIndexList.activeIndices;
			Iterator worldIterator = client.scenes.iterator();
			Iterator projectileIterator;
			while (worldIterator.hasNext()) {
				if (mode == 0) {
					throw new IllegalStateException();
				}
				SceneWorld world = (SceneWorld) worldIterator.next();
				// The bound is activeCount times 79798673; each active index is looked up in the
				// current world's players, and slots absent from a world give null and are
				// skipped.
				for (int i = 0; i < 79798673 * client.playerIndexList.activeCount; i++) {
					if (mode == 0) {
						throw new IllegalStateException();
					}
					Actor2 actor = (Actor2) world.players.find(indices[i]);
					if (null != actor) {
						if (mode == 0) {
							throw new IllegalStateException();
						}
						if (actor.countdown * -233999167 > 0) {
							if (mode == 0) {
								throw new IllegalStateException();
							}
							actor.countdown -= 931470145;
							if (0 == actor.countdown * -233999167) {
								if (mode == 0) {
									return;
								}
								// attachment is cleared before onCountdownEnd runs, so the
								// callback already sees it null; this happens only on the call
								// where the scaled value reaches exactly 0.
								actor.attachment = null;
								actor.onCountdownEnd(-1);
							}
						}
					}
				}
				// Each entry of the world's npcs collection is cast to Projectile2 and ticked the
				// same way as the actors above.
				projectileIterator = world.npcs.iterator();
				while (projectileIterator.hasNext()) {
					if (mode == 0) {
						throw new IllegalStateException();
					}
					Projectile2 projectile = (Projectile2) projectileIterator.next();
					if (projectile != null) {
						if (mode == 0) {
							throw new IllegalStateException();
						}
						if (-233999167 * projectile.countdown > 0) {
							if (mode == 0) {
								throw new IllegalStateException();
							}
							projectile.countdown -= 931470145;
							if (-233999167 * projectile.countdown == 0) {
								if (mode == 0) {
									return;
								}
								projectile.attachment = null;
								projectile.onCountdownEnd(-1);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.iu(" + ')');
		}
	}

	/**
	 * Parse loop that stops at the zero terminator with no mode guard; the check value passed on
	 * does not trigger readOpcode's early exits.
	 */
	void readOpcodesAlt(Buffer2 buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) 5);
			if (opcode == 0) {
				return;
			}
			readOpcode(this, buffer, opcode, -2088257324);
		}
	}

	/**
	 * -585441191 is -1 times the opcode 1 multiplier, so an item lacking opcode 1 holds the
	 * encoded form of -1.
	 */
	ItemDefinition() {
		uid = -585441191;
	}

	/**
	 * Same slot scan as isEquipReady.
	 */
	public boolean allEquipLoaded() {
		boolean result = true;
		for (int i = 0; i < 5; i++) {
			if (-1 != equipIds[i]) {
				if (!modelArchive.isFileReady(equipIds[i], 0, 1196138166)) {
					result = false;
				}
			}
		}
		return result;
	}

	/**
	 * Same packing and merge as buildEquipModel.
	 */
	public Model2 buildEquipModelAlt() {
		Model2[] models = new Model2[5];
		int i = 0;
		for (int i1 = 0; i1 < 5; i1++) {
			if (-1 != equipIds[i1]) {
				models[i++] = Model2.load(modelArchive, equipIds[i1], 0);
			}
		}
		Model2 model = new Model2(models, i);
		if (recolorFrom != null) {
			for (int i1 = 0; i1 < recolorFrom.length; i1++) {
				model.recolor(recolorFrom[i1], recolorTo[i1]);
			}
		}
		if (retextureFrom != null) {
			for (int i1 = 0; i1 < retextureFrom.length; i1++) {
				model.retexture(retextureFrom[i1], retextureTo[i1]);
			}
		}
		return model;
	}

	/**
	 * Same arithmetic as matchesKey.
	 */
	public boolean matchesKeyAlt(int value, int mode) {
		if (1 == mode) {
			return value + 7 == 1414109207 * uid;
		} else {
			return 1414109207 * uid == value;
		}
	}

	/**
	 * Another terminator-stopped parse loop; its check value also avoids readOpcode's guard.
	 */
	void readOpcodesLoop(Buffer2 buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) 5);
			if (opcode == 0) {
				return;
			}
			readOpcode(this, buffer, opcode, 458208073);
		}
	}

	/**
	 * A mode of 18 or lower throws on the first iteration; otherwise result drops to false for
	 * each slot the archive reports not ready.
	 */
	public boolean areEquipModelsReady(byte mode) {
		try {
			boolean result = true;
			for (int i = 0; i < 5; i++) {
				if (mode <= 18) {
					throw new IllegalStateException();
				}
				if (-1 != modelIds[i]) {
					if (mode <= 18) {
						throw new IllegalStateException();
					}
					if (!definitionArchive.isFileReady(equipIds[i], 0, 946385580)) {
						if (mode <= 18) {
							throw new IllegalStateException();
						}
						result = false;
					}
				}
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.ap(" + ')');
		}
	}

	void readOpcodeValue(Buffer2 buffer, int opcode, int check) {
		try {
			if (opcode == 1) {
				if (check == -324806687) {
					throw new IllegalStateException();
				}
				uid = buffer.readUMedium((byte) 5) * 585441191;
			} else if (opcode == 2) {
				if (check == -324806687) {
					return;
				}
				int count = buffer.readUnsignedShortAlt((byte) 5);
				equipIds = new int[count];
				for (int j = 0; j < count; j++) {
					if (check == -324806687) {
						throw new IllegalStateException();
					}
					modelIds[j] = Buffer2.readUnsignedShortStatic(buffer, -188570156);
				}
			} else if (opcode == 3) {
				if (check == -324806687) {
					throw new IllegalStateException();
				}
				flagged = true;
			} else if (opcode == 40) {
				if (check == -324806687) {
					throw new IllegalStateException();
				}
				int count = buffer.readUByte((byte) 5);
				retextureFrom = new short[count];
				recolorTo = new short[count];
				for (int j = 0; j < count; j++) {
					if (check == -324806687) {
						return;
					}
					recolorTo[j] = (short) Buffer2.readUnsignedShortStatic(buffer, 2061289056);
					retextureTo[j] = (short) Buffer2.readUnsignedShortStatic(buffer, -128886277);
				}
			} else if (opcode == 41) {
				if (check == -324806687) {
					throw new IllegalStateException();
				}
				int count = buffer.readSignedShortLE((byte) 5);
				recolorFrom = new short[count];
				recolorFrom = new short[count];
				for (int j = 0; j < count; j++) {
					if (check == -324806687) {
						throw new IllegalStateException();
					}
					retextureTo[j] = (short) Buffer2.readUnsignedShortStatic(buffer, 1670331222);
					retextureFrom[j] = (short) Buffer2.readUnsignedShortStatic(buffer, 846211941);
				}
			} else if (opcode >= 60) {
				if (check == -324806687) {
					throw new IllegalStateException();
				}
				if (opcode < 70) {
					if (check == -324806687) {
						throw new IllegalStateException();
					}
					equipIds[opcode - 60] = Buffer2.readUnsignedShortStatic(buffer, 963555964);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.av(" + ')');
		}
	}

	/**
	 * Any check other than 1860191818 throws at the first guarded step; parts are obtained through
	 * Model2.fetch from definitionArchive.
	 */
	public Model2 buildModelWithColours(int check) {
		try {
			if (modelIds == null) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				return null;
			}
			Model2[] models = new Model2[modelIds.length];
			for (int i1 = 0; i1 < modelIds.length; i1++) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				models[i1] = Model2.fetch(definitionArchive, modelIds[i1], 0);
			}
			Model2 model;
			if (models.length == 1) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				model = models[0];
			} else {
				model = new Model2(models, models.length);
			}
			if (null != retextureTo) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				for (int i1 = 0; i1 < recolorTo.length; i1++) {
					if (check != 1860191818) {
						throw new IllegalStateException();
					}
					model.replaceColor(recolorTo[i1], retextureFrom[i1]);
				}
			}
			if (null != retextureTo) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				for (int i1 = 0; i1 < recolorFrom.length; i1++) {
					if (check != 1860191818) {
						throw new IllegalStateException();
					}
					model.replaceTexture(retextureFrom[i1], retextureFrom[i1]);
				}
			}
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.ah(" + ')');
		}
	}

	/**
	 * Same check rule as buildModelWithColours; parts are fetched from definitionArchive with
	 * Model2.fetch.
	 */
	public Model2 buildModelWithTextures(int check) {
		try {
			if (modelIds == null) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				return null;
			}
			Model2[] models = new Model2[equipIds.length];
			for (int i1 = 0; i1 < equipIds.length; i1++) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				models[i1] = Model2.fetch(definitionArchive, modelIds[i1], 0);
			}
			Model2 model;
			if (models.length == 1) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				model = models[0];
			} else {
				model = new Model2(models, models.length);
			}
			if (null != retextureTo) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				for (int i1 = 0; i1 < recolorFrom.length; i1++) {
					if (check != 1860191818) {
						throw new IllegalStateException();
					}
					model.substituteColor(retextureTo[i1], retextureFrom[i1]);
				}
			}
			if (null != retextureFrom) {
				if (check != 1860191818) {
					throw new IllegalStateException();
				}
				for (int i1 = 0; i1 < retextureFrom.length; i1++) {
					if (check != 1860191818) {
						throw new IllegalStateException();
					}
					model.replaceColor(recolorFrom[i1], retextureFrom[i1]);
				}
			}
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "hh.ah(" + ')');
		}
	}

}
