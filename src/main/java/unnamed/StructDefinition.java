/*
 * Holds a struct definition: an id and an int-keyed table of param values that are either ints
 * (SwitchKey) or strings (StringValue). getDefinition loads file index from group 34 of one static
 * archive and decodes opcode bytes until 0, where 249 carries the param table, then caches the
 * result. The RuneLite ParamHolder and StructComposition methods read this table and fall back to
 * the ParamDefinition default. Writes are type-checked against ParamDefinition.isStringParam. The
 * class also hosts applyLocationChanges, which applies one bit-packed update to a world's tracked
 * npcs.
 */
package unnamed;

import net.runelite.api.IterableHashTable;
import net.runelite.api.ParamHolder;
import net.runelite.api.StructComposition;

public class StructDefinition extends LinkedNode implements ParamHolder, StructComposition
{

	public int id;
	IntKeyedList params;
	public static LruCache cache;
	static Archive archive;
	static final int VALUE_THREE = 3;
	public static final int VALUE_FIVE = 5;

	StructDefinition()
	{
		// Nothing in this class assigns id after construction, so definitions from getDefinition
		// report -1 here.
		this.id = -1;
	}

	void initialize(final int check) {
		try {
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("he.ac(").append(')').toString());
		}
	}

	@Override
	public int getId() {
		return this.id;
	}

	static {
		// A 64-entry cache that getDefinition both reads and fills.
		StructDefinition.cache = new LruCache(64);
	}

	@Override
	public IterableHashTable getParams() { return (IterableHashTable)this.params; }
	@Override
	public void setParams(IterableHashTable value) { this.params = (IntKeyedList)value; }

	public ActorBase getParam(int key) {
		if (this.getParams() == null) return null;
		return (ActorBase) this.getParams().get(key);
	}

	/**
	 * A param stored on this struct is read as a SwitchKey. Otherwise the ParamDefinition default
	 * is used, which throws IllegalArgumentException for a string param. getStringValue mirrors
	 * this with StringValue.
	 */
	@Override
	public int getIntValue(int key) {
		ActorBase sb = this.getParam(key);
		if (sb != null) {
			return ((SwitchKey)sb).getValue();
		}
		ParamDefinition paramDef = ClientHolder.client.getParamDefinition(key);
		if ( paramDef.isStringParam() ) {
			throw new IllegalArgumentException( "trying to get int from string param" );
		}
		return paramDef.getInt();
	}

	@Override
	public String getStringValue(int key) {
		ActorBase sb = this.getParam(key);
		if (sb != null ) {
			return (String) ((StringValue)sb).getValue();
		}
		ParamDefinition paramDef = ClientHolder.client.getParamDefinition(key);
		if ( !paramDef.isStringParam() ) {
			throw new IllegalArgumentException( "trying to get string from int param" );
		}
		return paramDef.getString();
	}

	@Override
	public void setValue(int key, int value) {
		this.putParam(key, new SwitchKey(value));
	}

	@Override
	public void setValue(int key, String value) {
		this.putParam(key, new StringValue(value));
	}

	/**
	 * The value's class must match the param's type: a StringValue only for string params,
	 * anything else only for int params, else IllegalArgumentException. The table is created on
	 * the first put, and put takes the value before the key.
	 */
	public void putParam(int key, ActorBase value ) {
		ParamDefinition paramDef = ClientHolder.client.getParamDefinition(key);
		if ( paramDef.isStringParam() != value instanceof StringValue ) {
			if ( paramDef.isStringParam() ) {
				throw new IllegalArgumentException( "trying to put int into string param" );
			}
			throw new IllegalArgumentException( "trying to put string into int param" );
		}
		if ( this.getParams() == null ) {
			this.setParams(new IntKeyedList(16));
		}
		this.getParams().put( value, key );
	}

	public static void setCacheArchive(final Archive archive) {
		StructDefinition.archive = archive;
	}

	public static void setArchive(final Archive archive) {
		StructDefinition.archive = archive;
	}

	public static void setSourceArchive(final Archive archive) {
		StructDefinition.archive = archive;
	}

	public static void setIndexArchive(final Archive archive) {
		StructDefinition.archive = archive;
	}

	/**
	 * check must be above -2077998555 or the method throws or stops early. After byte alignment an
	 * 8-bit count of entries that stay in the list is read. Entries past count are flagged
	 * pendingRemoval and their index appended to npcRemovalIndices before reset runs. A count
	 * above the current size aborts with RuntimeException. With 5 tracked and count 3, positions 3
	 * and 4 are removed and 3 entries are then read.
	 */
	static final void applyLocationChanges(final SceneWorld world, final PacketReader reader, final int check) {
		try {
			PacketReader.alignToByteStatic(reader, (byte)19);
			final int count = reader.readBitsChecked(8, 81955610);
			if (count < world.sceneCache.size(-1632193794)) {
				if (check <= -2077998555) {
					throw new IllegalStateException();
				}
				for (int i = count; i < world.sceneCache.size(-1632193794); ++i) {
					if (check <= -2077998555) {
						throw new IllegalStateException();
					}
					final int index = world.sceneCache.getAtChecked(i, (short)222);
					client.npcRemovalIndices[(client.npcRemovalCount -= 850535631) * -1116496431 - 1] = index;
					((Projectile2)world.npcs.get(index)).pendingRemoval = true;
				}
			}
			if (count > world.sceneCache.size(-1632193794)) {
				if (check <= -2077998555) {
					throw new IllegalStateException();
				}
				throw new RuntimeException("");
			}
			world.sceneCache.reset(1895602565);
			// For each kept entry a 0 bit means unchanged. Otherwise a 2-bit type follows. Type 0
			// keeps the entry and queues it in npcUpdateIndices. Type 1 moves one 3-bit direction
			// with STEP_ONE, then reads an update bit. Type 2 reads a bit choosing two STEP_TWO
			// moves or one STEP_ALT move, then an update bit. Type 3 flags the entry for removal
			// and does not push it back. Every other entry is pushed back with pushWithArg in its
			// old order.
			for (int j = 0; j < count; ++j) {
				if (check <= -2077998555) {
					return;
				}
				final int index = world.sceneCache.getAtChecked(j, (short)222);
				final Projectile2 projectile = (Projectile2)world.npcs.get(index);
				if (0 == reader.readBitsChecked(1, -57963598)) {
					if (check <= -2077998555) {
						throw new IllegalStateException();
					}
					world.sceneCache.pushWithArg(index, -2032746726);
				}
				else {
					final int updateType = reader.readBitsChecked(2, -1386349991);
					if (0 == updateType) {
						world.sceneCache.pushWithArg(index, -2032746726);
						client.npcUpdateIndices[(client.npcUpdateCount += 1633988495) * 1355386735 - 1] = index;
					}
					else if (1 == updateType) {
						if (check <= -2077998555) {
							throw new IllegalStateException();
						}
						world.sceneCache.pushWithArg(index, -2032746726);
						projectile.move(reader.readBitsChecked(3, -1313440196), Overlay.STEP_ONE, (byte)44);
						if (reader.readBitsChecked(1, -1530332488) == 1) {
							if (check <= -2077998555) {
								return;
							}
							client.npcUpdateIndices[(client.npcUpdateCount += 1633988495) * 1355386735 - 1] = index;
						}
					}
					else if (2 == updateType) {
						if (check <= -2077998555) {
							throw new IllegalStateException();
						}
						world.sceneCache.pushWithArg(index, -2032746726);
						if (reader.readBitsChecked(1, -615552620) == 1) {
							projectile.move(reader.readBitsChecked(3, -1424896785), Overlay.STEP_TWO, (byte)25);
							projectile.move(reader.readBitsChecked(3, -2025504048), Overlay.STEP_TWO, (byte)102);
						}
						else {
							projectile.move(reader.readBitsChecked(3, -1053914391), Overlay.STEP_ALT, (byte)117);
						}
						if (1 == reader.readBitsChecked(1, -1489577769)) {
							if (check <= -2077998555) {
								return;
							}
							client.npcUpdateIndices[(client.npcUpdateCount += 1633988495) * 1355386735 - 1] = index;
						}
					}
					else if (3 == updateType) {
						if (check <= -2077998555) {
							throw new IllegalStateException();
						}
						client.npcRemovalIndices[(client.npcRemovalCount -= 850535631) * -1116496431 - 1] = index;
						projectile.pendingRemoval = true;
					}
				}
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("he.lm(").append(')').toString());
		}
	}

	/**
	 * readAllFields and readAllFieldsAlt pass checks 80 and 73, not 14, so opcode 249 tables are
	 * read.
	 */
	void readAllFields(final Buffer2 secondaryBuffer) {
		while (true) {
			final int readUByteChecked = secondaryBuffer.readUByte((byte) 5);
			if (readUByteChecked == 0) {
				break;
			}
			this.readField(secondaryBuffer, readUByteChecked, (byte) 80);
		}
	}

	void readAllFieldsAlt(final Buffer2 secondaryBuffer) {
		while (true) {
			final int readUByteChecked = secondaryBuffer.readUByte((byte) 5);
			if (readUByteChecked == 0) {
				break;
			}
			this.readField(secondaryBuffer, readUByteChecked, (byte) 73);
		}
	}

	/**
	 * Same loop as readAll except that each opcode is a 4-byte value from readInt rather than one
	 * byte; it stops at opcode 0.
	 */
	void readUntilEnd(final Buffer2 buf, final int check) {
		try {
			while (true) {
				final int readInt = buf.readInt((byte)5);
				if (readInt == 0) {
					break;
				}
				this.readField(buf, readInt, (byte)(-86));
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("he.av(").append(')').toString());
		}
	}

	/**
	 * Reads opcode 249 with no check value; other opcodes consume nothing.
	 */
	void readCountedField(final Buffer2 secondaryBuffer, final int opcode) {
		if (249 == opcode) {
			this.params = ErrorWrapper.readParamTable(secondaryBuffer, this.params,
					-1071524970);
		}
	}

	public int getIntParam(final int key, int defaultValue, final int check) {
		try {
			return FileStore.getInt(this.params, key, defaultValue, (byte) 1);
		} catch (RuntimeException e) {
			throw ErrorWrapper
					.wrap(e, new StringBuilder().append("he.as(").append(')').toString());
		}
	}

	public String formatParam(final int paramId, final String defaultValue, final int check) {
		try {
			return ParamStrings.getString(this.params, paramId, defaultValue, -724352648);
		} catch (RuntimeException e) {
			throw ErrorWrapper
					.wrap(e, new StringBuilder().append("he.ah(").append(')').toString());
		}
	}

	/**
	 * Opcode 249 is the only field handled; any other opcode returns without reading bytes.
	 */
	void readField(final Buffer2 secondaryBuffer, final int opcode,final byte check) {
		try {
			if (249 == opcode) {
				// When check is 14 the table is not read, so its bytes stay in the buffer.
				final boolean skip = check == 14;
				if (skip) {
					return;
				}
				this.params = ErrorWrapper.readParamTable(secondaryBuffer, this.params,
						1779766829);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,
					new StringBuilder().append("he.au(").append(')').toString());
		}
	}

	/**
	 * Stores muted on settings, then calls GameSettings.saveSettings with no arguments.
	 */
	public static void setEnabled(final GameSettings settings, final boolean muted) {
		if (settings == null) {
			settings.getVolumeDouble();
		}
		settings.muted = muted;
		GameSettings.saveSettings();
	}

	public static void decodeAll(final StructDefinition structDefinition, final Buffer2 secondaryBuffer) {
		if (structDefinition == null) {
			structDefinition.getId();
		}
		while (true) {
			final int readUByteChecked = secondaryBuffer.readUByte((byte) 5);
			if (readUByteChecked == 0) {
				break;
			}
			structDefinition.readField(secondaryBuffer, readUByteChecked, (byte)(-55));
		}
	}

	public static void readFieldOf(final StructDefinition structDefinition, final Buffer2 secondaryBuffer, final int opcode) {
		if (structDefinition == null) {
			structDefinition.getParam(opcode);
		}
		if (249 == opcode) {
			structDefinition.params = ErrorWrapper.readParamTable(secondaryBuffer, structDefinition.params, 1325004685);
		}
	}

	/**
	 * Static form of formatParam: looks paramId up in params through ParamStrings.getString,
	 * passing defaultValue.
	 */
	public static String formatString(final StructDefinition structDefinition, final int paramId, final String defaultValue, final int check) {
		if (structDefinition == null) {
			structDefinition.formatParam(paramId, defaultValue, paramId);
		}
		try {
			return ParamStrings.getString(structDefinition.params, paramId, defaultValue, -724352648);
		} catch (RuntimeException e) {
			throw ErrorWrapper
					.wrap(e, new StringBuilder().append("he.ah(").append(')').toString());
		}
	}

	/**
	 * Reads one-byte opcodes until 0 and passes each to readField with check -86, which is not 14,
	 * so param tables are read. decodeAll does the same with -55 but without wrapping exceptions.
	 */
	public static void readAll(final StructDefinition structDefinition, final Buffer2 buf, final int check) {
		if (structDefinition == null) {
			structDefinition.readUntilEnd(buf, check);
		}
		try {
			while (true) {
				final int readUByteChecked = buf.readUByte((byte) 5);
				if (readUByteChecked == 0) {
					break;
				}
				structDefinition.readField(buf, readUByteChecked, (byte)(-86));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper
					.wrap(e, new StringBuilder().append("he.av(").append(')').toString());
		}
	}

	/**
	 * A miss reads file index from group 34. A missing file still yields an empty definition (id
	 * -1, no params) that is initialized and cached, so the same object is returned afterwards.
	 */
	public static StructDefinition getDefinition(int index) {
		StructDefinition sd = (StructDefinition) cache.get(index);
		if (null != sd) {
			return sd;
		}
		byte[] deflated = archive.getFile(34, index, 1597084456);
		sd = new StructDefinition();
		if (null != deflated) {
			StructDefinition.readAll(sd, new Buffer2(deflated), 595513335);
		}
		sd.initialize(1659096186);
		cache.put(sd, index);
		return sd;
	}
}
