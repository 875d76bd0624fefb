/*
 * Holds one small definition record decoded from an opcode stream: category, width, height,
 * position, size, a name, a members flag, five action strings and a RotatedBounds built from size
 * and position. The three load methods check the shared LruCache, fetch the id's bytes from group
 * 72 of CacheSources.archive, run the decode loop (each opcode goes to readValue until a 0
 * opcode), build the bounds, then cache the result. setCacheSource or setArchiveSource must run
 * before any cache miss, because the load reads CacheSources.archive. Numeric fields are stored
 * already multiplied by a constant, and every getter multiplies again by its own constant.
 */
package unnamed;

public class ObjectDefinition2 extends LinkedNode {

	/**
	 * Returns the stored width times a fixed constant; getWidthScaled, getWidthRaw and getWidthFor
	 * evaluate the same expression.
	 */
	public int getWidth() {
		return width * -1717116721;
	}

	int posY;

	/**
	 * On a non-null def this returns def.height times the same constant getHeight uses, and w is
	 * not read; a RuntimeException is rethrown through ErrorWrapper with the "hb.ap(" tag.
	 */
	public static int getHeightOf(ObjectDefinition2 def, int w) {
		if (def == null) {
			return (def.getWidthFor(w));
		}
		try {
			return 770750683 * def.height;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hb.ap(" + ')');
		}
	}

	/**
	 * The numeric fields below start at 0 and are only changed by the opcode switches, which store
	 * each read value multiplied by a per-field constant.
	 */
	public boolean membersOnly;
	int width;
	int height;
	int posX;
	int sizeX;
	int category;
	/**
	 * the displayed text for the objects name
	 */
	public String name = ColorTextStrings.defaultName;
	/**
	 * for the left-click
	 */
	String[] actions;
	/**
	 * The used cache for all ObjectDefinitions
	 */
	static LruCache cache;
	int sizeY;

	/**
	 * Stays null until buildBounds or one of its twins runs; the load methods always build it
	 * before caching.
	 */
	RotatedBounds bounds;

	static {
		cache = new LruCache(64);
	}

	static final int OPCODE_2 = 2;
	static final int OPCODE_4 = 4;
	static final int OPCODE_5 = 5;
	static final int OPCODE_6 = 6;
	static BlockRequest sharedStream;

	public final static int DEFAULT_SIZE = 65;
	public final static int NO_VALUE = -1;

	/**
	 * A definition with no opcodes keeps these defaults: five null action slots, not members-only,
	 * all numbers 0 and the default name.
	 */
	ObjectDefinition2() {
		actions = new String[5];
		membersOnly = false;
		width = 0;
		height = 0;
		posX = 0;
		posY = 0;
		sizeX = 0;
		sizeY = 0;
		category = 0;
	}

	/**
	 * Fields are already set when the dummy check runs after the loop, so a wrong dummy throws
	 * only after the whole stream has been consumed; the load methods pass 1119243444.
	 */
	public static void decodeFrom(ObjectDefinition2 objectDefinition, Buffer2 packet, int dummy) {
		if (null == objectDefinition) {
			objectDefinition.readAll(packet, dummy);
			return;
		}
		try {
			// opcode 0 ends the definition
			for (; ; ) {
				// Opcodes are unsigned bytes (0 to 255). readValue has no case for some of them
				// and reads no payload for those, so the next byte is taken as the next opcode.
				int opcode = packet.readUByte((byte) 5);
				if ((0 == opcode)) {
					break;
				}
				objectDefinition.readValue(packet, opcode, 1379388853);
			}
			if (dummy != 1119243444) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hb.ac(" + ')');
		}
	}

	/**
	 * Each case reads only its own payload from packet and stores it. Example: opcode 2 reads one
	 * unsigned byte into category; opcode 14 reads nothing and just sets membersOnly.
	 */
	void readValue(Buffer2 packet, int opcode, int dummy) {
		try {
			switch (opcode) {
				case OPCODE_2:
					category = (packet.readUByte((byte) 5) * 486854769);
					break;
				case OPCODE_4:
					width = (packet.readShort(1203496685) * -1633540561);
					break;
				case OPCODE_5:
					height = (packet.readShort(550336634) * -1244363949);
					break;
				case OPCODE_6:
					posX = (packet.readShort(731588388) * -828834381);
					break;
				case 7:
					posY = (packet.readShort(647890703) * -1699321615);
					break;
				case 8:
					// Size opcodes 8 and 9 read unsigned shorts, while the width, height and
					// position opcodes 4 to 7 use readShort.
					sizeX = Buffer2.readUnsignedShortStatic(packet, 1395168093) * 282330567;
					break;
				case 9:
					sizeY = (Buffer2.readUnsignedShortStatic(packet, 1477483833) * -1238237781);
					break;
				case 12:
					name = packet.readString((byte) 9);
					break;
				case 14:
					membersOnly = true;
					break;
				// opcodes 15-19 fill the five action slots
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
					// Maps opcodes 15 to 19 onto slots 0 to 4; for example opcode 17 fills
					// actions[2].
					int idx = opcode - 15;
					actions[idx] = packet.readString((byte) -35);
					// Text equal to ColorTextStrings.hiddenAction, ignoring case, empties the slot
					// again, so that action is left null.
					if (actions[idx].equalsIgnoreCase(ColorTextStrings.hiddenAction)) {
						actions[idx] = null;
					}
					break;
				case 20:
					// value is read and discarded
					Buffer2.readUnsignedShortStatic(packet, 1959639526);
					break;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hb.av(" + ')');
		}
	}

	void buildBounds(int dummy) {
		try {
			// Arguments are sizeX, sizeY, posX and posY, each multiplied by its read constant.
			bounds = new RotatedBounds(sizeX * -304469001, 30479619 * sizeY, 467270011 * posX, posY * -1940682735);
			int v = 362;
			new RotatedBounds(-304469001 * sizeX + v, 30479619 * sizeY + v, posX * 467270011, -1940682735 * posY);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hb.au(" + ')');
		}
	}

	/**
	 * Same expression as getTier; the argument is not read.
	 */
	public int getCategory(int dummy) {
		try {
			return (category * -2002980719);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hb.as(" + ')');
		}
	}

	public int getWidthScaled(short dummy) {
		try {
			return width * -1717116721;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hb.ah(" + ')');
		}
	}

	/**
	 * Gets the color span for canvas from the shared resource cache. If there is none, it returns,
	 * or throws IllegalStateException when v is not below -351966236. When the minimap state is
	 * below 3, it draws a 25 by 25 rotated image at x, y using the camera yaw, the span's plane
	 * and group, and a scale value of 256. Otherwise it fills the masked span area with color 0.
	 */
	static final void drawOverlay(Canvas2 canvas, int x, int y, int w, int v) {
		try {
			ColorSpan span = Canvas2.getColorSpan(canvas, ComponentRegistry2.resourceCache, false, -1106065950);
			if (null == span) {
				if (v >= -351966236) {
					throw new IllegalStateException();
				}
				return;
			}
			if (client.minimapState * -1178249461 < 3) {
				if (v >= -351966236) {
					throw new IllegalStateException();
				}
				Transform3D.drawRotatedImage(FlagValue.scratchBuffer, x, y, -964726337 * span.plane, span.group * 1418256767, 25, 25, 388119823 * YawState.cameraYaw, 256, span.starts, span.lengths);
			} else {
				GraphicsContext.fillMasked(x, y, 0, span.starts, span.lengths);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hb.ob(" + ')');
		}

	}

	/**
	 * Both setters assign the same static field, so whichever runs last decides the archive every
	 * load reads.
	 */
	public static void setCacheSource(Archive source) {
		CacheSources.archive = source;
	}

	/**
	 * Static version of readValue with the same opcode-to-field mapping, applied to the given
	 * definition.
	 */
	public static void applyField(ObjectDefinition2 objectDefinition, Buffer2 packet, int opcode) {
		if (objectDefinition == null) {
			objectDefinition.getBoundsField();
		}
		switch (opcode) {
			case OPCODE_2:
				objectDefinition.category = packet.readUByte((byte) 5) * 486854769;
				break;
			case OPCODE_4:
				objectDefinition.width = packet.readShort(825998984) * -1633540561;
				break;
			case OPCODE_5:
				objectDefinition.height = packet.readShort(491679990) * -1244363949;
				break;
			case OPCODE_6:
				objectDefinition.posX = packet.readShort(1424074722) * -828834381;
				break;
			case 7:
				objectDefinition.posY = packet.readShort(1696820527) * -1699321615;
				break;
			case 8:
				objectDefinition.sizeX = Buffer2.readUnsignedShortStatic(packet, 1678053777) * 282330567;
				break;
			case 9:
				objectDefinition.sizeY = Buffer2.readUnsignedShortStatic(packet, 2133753523) * -1238237781;
				break;
			case 12:
				objectDefinition.name = packet.readString((byte) -69);
				break;
			case 14:
				objectDefinition.membersOnly = true;
				break;
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				int idx = opcode - 15;
				objectDefinition.actions[idx] = packet.readString((byte) 18);
				if (objectDefinition.actions[idx].equalsIgnoreCase(ColorTextStrings.hiddenAction)) {
					objectDefinition.actions[idx] = null;
				}
				break;
			case 20:
				Buffer2.readUnsignedShortStatic(packet, 1457260797);
				break;
		}
	}

	/**
	 * Example: the first call for id 10 misses the cache and fetches file 10 of group 72. If no
	 * bytes come back, a default definition is still built and cached, so later calls return that
	 * same instance without fetching again. loadDefinitionAlt and loadDefinitionById follow the
	 * same steps.
	 */
	public static ObjectDefinition2 loadDefinition(int index) {

		ObjectDefinition2 objectDef = (ObjectDefinition2) cache.get(index);

		if (objectDef != null) {
			return objectDef;
		}

		final byte[] arr = CacheSources.archive.getFile(72, index, 624953296);

		objectDef = new ObjectDefinition2();
		if (arr != null) {
			decodeFrom(objectDef, new Buffer2(arr), 1119243444);
		}

		objectDef.buildBounds(1641705014);

		// LruCache.put takes the value first and the key second.
		cache.put(objectDef, index);

		return objectDef;
	}

	public static ObjectDefinition2 loadDefinitionAlt(int index) {

		ObjectDefinition2 objectDef = (ObjectDefinition2) cache.get(index);

		if (objectDef != null) {
			return objectDef;
		}

		final byte[] arr = CacheSources.archive.getFile(72, index, -1687800709);

		objectDef = new ObjectDefinition2();
		if (arr != null) {
			decodeFrom(objectDef, new Buffer2(arr), 1119243444);
		}

		objectDef.buildBounds(1912374673);

		cache.put(objectDef, index);

		return objectDef;
	}

	/**
	 * Static form of buildBounds that sets the same bounds value on the given definition.
	 */
	public static void rebuildBounds(ObjectDefinition2 objectDefinition) {
		if (null == objectDefinition) {
			objectDefinition.buildSwappedBounds();
		}
		objectDefinition.bounds = new RotatedBounds(objectDefinition.sizeX * -304469001, 30479619 * objectDefinition.sizeY, 467270011 * objectDefinition.posX, objectDefinition.posY * -1940682735);

		int v = 362;
		new RotatedBounds(-304469001 * objectDefinition.sizeX + v, 30479619 * objectDefinition.sizeY + v, objectDefinition.posX * 467270011, -1940682735 * objectDefinition.posY);

	}

	public static ObjectDefinition2 loadDefinitionById(int index) {

		ObjectDefinition2 objectDef = (ObjectDefinition2) cache.get(index);

		if (objectDef != null) {
			return objectDef;
		}

		final byte[] arr = CacheSources.archive.getFile(72, index, -1316696651);

		objectDef = new ObjectDefinition2();
		if (arr != null) {
			decodeFrom(objectDef, new Buffer2(arr), 1119243444);
		}

		objectDef.buildBounds(837300833);

		cache.put(objectDef, index);

		return objectDef;
	}

	/**
	 * Replaces every occurrence of TO with IDX among the first idCount entries of model.ids; with
	 * a null ids array it does nothing.
	 */
	public static void replaceId(Model2 model, short TO, short IDX) {
		if (model.ids == null) {
			return;
		}

		for (int i = 0; i < model.idCount; i++) {
			if (model.ids[i] == TO) {
				model.ids[i] = IDX;
			}
		}
	}

	/**
	 * Same terminate-on-0 loop as decodeFrom, without the dummy check or error wrapping.
	 */
	void readFields(Buffer2 packet) {

		for (; ; ) {
			int opcode = packet.readUByte((byte) 5);
			if ((0 == opcode)) {
				break;
			}
			readValue(packet, opcode, 1873691422);
		}
	}

	public static void readLoop(ObjectDefinition2 objectDefinition, Buffer2 packet) {

		if (null == objectDefinition) {
			objectDefinition.buildBoundsFromFields();
			return;
		}

		for (; ; ) {
			int opcode = packet.readUByte((byte) 5);
			if ((0 == opcode)) {
				break;
			}
			objectDefinition.readValue(packet, opcode, 1546308044);
		}
	}

	public static void setArchiveSource(Archive source) {
		CacheSources.archive = source;
	}

	/**
	 * Same mapping as readValue; the explicit default case ignores unknown opcodes without reading
	 * a payload.
	 */
	void applyFieldAlt(Buffer2 buffer, int opcode) {

		switch (opcode) {
			case 2:
				category = buffer.readUByte((byte) 5) * 486854769;
				break;
			case 4:
				width = buffer.readShort(2007115383) * -1633540561;
				break;
			case 5:
				height = buffer.readShort(1772918919) * -1244363949;
				break;
			case 6:
				posX = buffer.readShort(1904682071) * -828834381;
				break;
			case 7:
				posY = buffer.readShort(786955631) * -1699321615;
				break;
			case 8:
				sizeX = Buffer2.readUnsignedShortStatic(buffer, 1798179886) * 282330567;
				break;
			case 9:
				sizeY = Buffer2.readUnsignedShortStatic(buffer, 1676492801) * -1238237781;
				break;
			case 12:
				name = buffer.readString((byte) 22);
				break;
			case 14:
				membersOnly = true;
				break;
			case 15:
			case 16:
			case 17:
			case 18:
			case 19:
				int idx = opcode - 15;
				actions[idx] = buffer.readString((byte) 8);
				if (actions[idx].equalsIgnoreCase(ColorTextStrings.hiddenAction)) {
					actions[idx] = null;
				}
				break;
			case 20:
				Buffer2.readUnsignedShortStatic(buffer, 1017468299);
				break;
			default:
				break;
		}
	}

	void rebuildBoundsAlt() {
		bounds = new RotatedBounds(sizeX * -304469001, 30479619 * sizeY, 467270011 * posX, posY * -1940682735);

		int v = 362;
		new RotatedBounds(-1172557025 * sizeX + v, -409475182 * sizeY + v, posX * 467270011, 1992574882 * posY);

	}

	/**
	 * getBounds, getBoundsField and getBoundsCopy all return the one shared bounds object itself,
	 * not a copy.
	 */
	public RotatedBounds getBounds(int dummy) {
		try {
			return this.bounds;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hb.am(" + ')');
		}
	}

	public int getTier() {
		return (category * -2002980719);
	}

	public int getHeight() {
		return (770750683 * height);
	}

	public int getWidthRaw() {
		return width * -1717116721;
	}

	public RotatedBounds getBoundsField() {
		return bounds;
	}

	public RotatedBounds getBoundsCopy() {
		return this.bounds;
	}

	void buildBoundsFromFields() {
		bounds = new RotatedBounds(sizeX * -304469001, 30479619 * sizeY, 467270011 * posX, posY * -1940682735);

		int v = 362;
		new RotatedBounds(-304469001 * sizeX + v, 30479619 * sizeY + v, posX * 467270011, -1940682735 * posY);

	}

	public int getWidthFor(int w) {
		try {
			return width * -1717116721;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hb.ap(" + ')');
		}
	}

	/**
	 * Assigns bounds exactly as buildBounds does.
	 */
	void buildSwappedBounds() {
		bounds = new RotatedBounds(sizeX * -304469001, 30479619 * sizeY, 467270011 * posX, posY * -1940682735);

		int v = 362;
		new RotatedBounds(-304469001 * category + v, 30479619 * posY + v, posY * 467270011, -1940682735 * posX);

	}

	/**
	 * Like decodeFrom, but each opcode is read with readSmartIntStatic2 instead of readUByte.
	 */
	void readAll(Buffer2 packet, int dummy) {
		try {
			for (; ; ) {
				int opcode = Buffer2.readSmartIntStatic2(packet, (byte) 5);
				if ((0 == opcode)) {
					break;
				}
				readValue(packet, opcode, 1379388853);
			}
			if (dummy != 1119243444) {
				throw new IllegalStateException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hb.ac(" + ')');
		}
	}

	/**
	 * Returns the height-based value, the same one getHeight returns.
	 */
	public int getSizeX() {
		return 770750683 * height;
	}
}
