/*
 * Defines four value kinds: String, Long, Integer and IntLongObjectArray. Each pairs a Java class
 * with a ValueCodec that reads and writes it on a Buffer2. Writers pick the codec by scanning the
 * kinds for the value's exact runtime class; readers use the codec of an already known kind. The
 * class also pushes typed values onto the ExecStack arrays, loads and caches Definition records,
 * queues resource loaders, and rebuilds a tile's ground-item display.
 */
package unnamed;

public class ValueType implements IndexedValue {

	public final Class elementClass;
	/**
	 * typeId and rawId are stored scaled, so they are read back through their matching
	 * multipliers, not used directly.
	 */
	public final int typeId;
	final ValueCodec codec;
	public static final ValueType STRING;
	public static final ValueType INTEGER = new ValueType(0, 0, Integer.class, new IntCodec());
	public static final ValueType LONG = new ValueType(1, 1, Long.class, new LongCodec());
	public final int rawId;
	static final ValueType OBJECT;
	final static int TAG_COUNT = 89;
	static final String PLAY_PATH = "public/v1/games/GAME_ID_PLACEHOLDER/play";
	public final static int MODE_CODE = 41;

	/**
	 * decode, readValue, readRaw and readDefault all delegate to the same codec, differing only in
	 * the short they pass.
	 */
	public Object decode(Buffer2 buffer, int guard) {
		try {
			return this.codec.readWithShort(buffer, (short) -30185);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vf.am(").append(')').toString());
		}
	}

	ValueType(int typeId, int rawId, Class elementClass, ValueCodec codec) {
		this.typeId = typeId * 1655106753;
		this.rawId = rawId * -92601447;
		this.elementClass = elementClass;
		this.codec = codec;
	}

	public static void writeValue(Object value, Buffer2 buffer, byte guard) {
		try {
			// The codec is chosen by the value's runtime class, so a null value fails at getClass
			// and the NullPointerException is wrapped.
			codecFor(value.getClass(), -108982593).write(value, buffer, -567180997);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vf.ac(").append(')').toString());
		}
	}

	@Override
	public int getId(int guard) {
		try {
			// getId, getScaledId, getShiftedId, getIdValue and getTypeIndex all return this same
			// product of rawId.
			return 1304666281 * this.rawId;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vf.ab(").append(')').toString());
		}
	}

	public static ValueType[] all() {
		return new ValueType[] { STRING, LONG, INTEGER, OBJECT };
	}

	/**
	 * On a hit the guard must be negative, or an IllegalStateException is thrown. On a miss the
	 * record is read from group 39, decoded only if bytes exist, then finished and cached in
	 * either case. A missing file therefore caches a finished but undecoded Definition and is not
	 * read again.
	 */
	public static Definition loadScript(int id, byte guard) {
		try {
			Definition cached = (Definition) Definition.cache.get(id);
			if (null != cached) {
				if (guard >= 0) {
					throw new IllegalStateException();
				}

				return cached;
			}
			else {
				byte[] data = Definition.archive.getFile(39, id, 708248424);
				Definition definition = new Definition();
				if (data != null) {
					definition.decode(new Buffer2(data), (byte) -106);
				}

				definition.finish((byte) -19);
				Definition.cache.put(definition, id);
				return definition;
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vf.al(").append(')').toString());
		}
	}

	public int getScaledId() {
		return this.rawId * 1304666281;
	}

	public static ValueType[] allOf(int guard) {
		try {
			return new ValueType[] { STRING, LONG, INTEGER, OBJECT };
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vf.al(").append(')').toString());
		}
	}

	public int getShiftedId() {
		return 1304666281 * this.rawId;
	}

	public int getIdValue() {
		return 1304666281 * this.rawId;
	}

	public static ValueType[] allValues() {
		return new ValueType[] { STRING, LONG, INTEGER, OBJECT };
	}

	public static ValueType[] allTypes() {
		return new ValueType[] { STRING, LONG, INTEGER, OBJECT };
	}

	/**
	 * Scans allOf in the order STRING, LONG, INTEGER, OBJECT and returns the codec of the first
	 * kind whose class is identical to type. A subclass does not match. Example: Long.class stops
	 * at the second entry and gives the LongCodec. A class with no entry throws
	 * IllegalArgumentException, wrapped by the catch. The guard -2091393507 makes the scan throw
	 * IllegalStateException instead.
	 */
	static ValueCodec codecFor(Class type, int guard) {
		try {
			ValueType[] types = allOf(1511929578);
			int index = 0;
			ValueType match;
			while (true) {
				if (index < types.length) {
					if (guard != -2091393507) {
						match = types[index];
						ValueType candidate = match;
						if (candidate.elementClass != type) {
							++index;
							continue;
						}
					}
					else {
						throw new IllegalStateException();
					}
				}
				else {
					match = null;
				}
				break;
			}

			ValueType found = match;
			if (null == found) {
				if (guard != -2091393507)
					throw new IllegalArgumentException();
				else {
					throw new IllegalStateException();
				}
			}
			else {
				return found.codec;
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vf.av(").append(')').toString());
		}
	}

	static {
		// STRING and OBJECT are set here, after INTEGER and LONG get their values from the
		// initializers above. All four are set once class initialization ends.
		STRING = new ValueType(3, 2, String.class, new StringCodec());
		OBJECT = new ValueType(2, 5, IntLongObjectArray.class, new ArrayValueCodec());
	}

	public int getTypeIndex() {
		return this.rawId * 1304666281;
	}

	public static void writeDefault(Object value, Buffer2 buffer) {
		codecFor(value.getClass(), 1380264808).write(value, buffer, 1281279158);
	}

	public static void writeRaw(Object value, Buffer2 buffer) {
		codecFor(value.getClass(), -1185121865).write(value, buffer, -579603116);
	}

	public Object readValue(Buffer2 buffer) {
		return this.codec.readWithShort(buffer, (short) -25382);
	}

	public Object readRaw(Buffer2 buffer) {
		return this.codec.readWithShort(buffer, (short) -15509);
	}

	public Object readDefault(Buffer2 buffer) {
		return this.codec.readWithShort(buffer, (short) -26143);
	}

	static void enqueueMessage(BlockRequest request, String text, byte guard) {
		try {
			ResourceLoader loader = new ResourceLoader(request, text);
			// The new loader is queued and its scaled totalCount is added to client.resourceTotal.
			client.resourceLoaders.add(loader);
			client.resourceTotal += loader.totalCount * -735992831;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vf.hw(").append(')').toString());
		}
	}

	static void pushValue(ValueType type, Object value, int guard) {
		try {
			if (null == type) {
				if (guard != -560888867) throw new IllegalStateException("pushValueOfType() failure - null baseVarType");
				throw new IllegalStateException();
			}
			else {
				// The scaled type id picks the stack. Case 0 stores the value, cast to Integer,
				// into intStack. Case 3 stores it into objectStack. Any other id throws. In both
				// cases the slot index is one below the updated stack pointer. A value of the
				// wrong class fails the cast, and the exception is wrapped.
				switch (type.typeId * 1604297537) {
					case 0:
						ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = (Integer) value;
						break;
					case 3:
						ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = value;
						break;
					default:
						throw new IllegalStateException("pushValueOfType() failure - unsupported type");
				}

			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vf.cv(").append(')').toString());
		}
	}

	static final void rebuildTile(SceneWorld world, int plane, int x, int y, byte guard) {
		try {
			LinkedQueue pile = world.tileItems[plane][x][y];
			if (null == pile) {
				if (guard == 54)
					throw new IllegalStateException();
				else {
					world.scene.removeItemPile(plane, x, y);
					client.refreshTileItems(world, plane, x, y);
				}
			}
			else {
				// The starting best value is far below zero, so the first item with a higher value
				// wins, and on ties the earlier item is kept.
				long bestValue = -99999999L;
				TileItem best = null;

				for (TileItem item = (TileItem) pile.first(); item != null; item = (TileItem) pile.next()) {
					ObjectTemplate definition = ColourPalette.lookup(-672817003 * item.itemId, 2141204247);
					long value = -553717151 * definition.price;
					if (170263685 * definition.stackable == 1) {
						long baseValue = value;
						// The quantity is tested first because 1 + Integer.MAX_VALUE would
						// overflow int before the multiply. Example: price 100, stackable,
						// quantity 5 gives 600. A non-stackable item keeps its price.
						if (item.quantity * -5181231 < Integer.MAX_VALUE) {
							if (guard == 54)
								throw new IllegalStateException();

							value = baseValue * (1 + item.quantity * -5181231);
						}
						else {
							value = baseValue * (item.quantity * -5181231);
						}
					}

					if (value > bestValue) {
						bestValue = value;
						best = item;
					}
				}

				if (null == best) {
					world.scene.removeItemPile(plane, x, y);
					client.refreshTileItems(world, plane, x, y);
				}
				else {
					// best is added at the front of the pile, then the pile is rescanned for up to
					// two more items with distinct ids.
					pile.addFirst(best);
					TileItem second = null;
					TileItem third = null;

					for (TileItem item = (TileItem) pile.first(); null != item; item = (TileItem) pile.next()) {
						if (guard == 54)
							throw new IllegalStateException();

						if (-672817003 * item.itemId != best.itemId * -672817003) {
							if (second == null) {
								if (guard == 54)
									throw new IllegalStateException();

								second = item;
							}

							// third must differ in id from second, and it already differs from
							// best because of the outer check. The pile then shows up to three
							// distinct item ids.
							if (second.itemId * -672817003 != -672817003 * item.itemId) {
								if (guard == 54) {
									client.refreshTileItems(world, plane, x, y);
									return;
								}

								if (third == null) {
									if (guard == 54)
										throw new IllegalStateException();

									third = item;
								}
							}
						}
					}

					// The pile is placed at the height of the tile's local center, with a tag
					// built from plane, x, y, kind 3 and the world id.
					long tag = EntityTag.calculateTag(plane, x, y, 3, false, 0, 1326880253 * world.id, 740405822);
					world.scene.addItemPile(plane, x, y, TerrainHeights.getHeight(world, PackedCoord.localCenter(x, -1562153592), PackedCoord.localCenter(y, -1299478667), plane, (byte) 1),
							best, tag, second, third);
					client.refreshTileItems(world, plane, x, y);
				}
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("vf.lh(").append(')').toString());
		}
	}

	public static ValueType[] enumerate() {
		return new ValueType[] { STRING, LONG, INTEGER, OBJECT };
	}
}
