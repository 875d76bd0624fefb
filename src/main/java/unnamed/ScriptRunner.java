package unnamed;

/**
 * Static helpers only. The constructor always throws.
 */
public class ScriptRunner extends LinkedNode {

	public static void flushScripts(int dummy) {
		try {
			ScriptDefinition.cache.clear();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hc.ac(" + ')');
		}
	}

	ScriptRunner() throws Throwable {
		throw new Error();
	}

	public static void setIndex(int newIndex, int v) {
		try {
			Mouse.selectedIndex = -450793493 * newIndex;
			client.onIndexChanged(-1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hc.av(" + ')');
		}
	}

	public static int getSlot(MapSquareLoader instance) {
		return 1371372753 * instance.posX;
	}

	/**
	 * With bl always false, any guard of -1624308983 or more throws at the first check. Nothing is
	 * sent when the component is missing or bit 23 of its flags is clear.
	 */
	static void invokeScript(int arg1, int arg2, int arg3, int arg4, Object[] arg5, int guard) {
		try {
			boolean bl = false;
			Canvas2 canvas = ComponentRegistry2.resourceCache.getChildEntry(arg1, arg2, 1360914773);
			if (!bl) {
				if (guard >= -1624308983) {
					throw new IllegalStateException();
				}
				if (null == canvas) {
					if (guard >= -1624308983) {
						throw new IllegalStateException();
					}
					return;
				}
			}
			if (!bl) {
				if (guard >= -1624308983) {
					return;
				}
				// bit 23 of the component flags enables the script
				int enabled;
				if (0 != (ObjectWriter.getFlags(canvas, -53640346) >> 23 & 1)) {
					if (guard >= -1624308983) {
						return;
					}
					enabled = 1;
				} else {
					enabled = 0;
				}
				if (enabled == 0) {
					return;
				}
			}
			OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_74, client.connection.streamHandle, 2094619509);
			packet.buffer.writeByte(0, 1742950940);
			// Start is taken after the placeholder byte, so the patched length counts only the
			// bytes written after it.
			int start = packet.buffer.position * -602712499;
			packet.buffer.writeShortLE(arg2, (byte) 11);
			packet.buffer.writeIntLE(arg1, -727082022);
			packet.buffer.writeByte(arg3, 1574710488);
			packet.buffer.writeShortAdd3(arg4);
			Object[] args = arg5;
			// Integers are written as ints and Strings as strings. Arrays are written as a smart
			// length followed by their elements. Null becomes a single 0 byte, and any other type
			// writes nothing.
			for (int i = 0; i < args.length; ++i) {
				if (guard >= -1624308983) {
					return;
				}
				Object arg = args[i];
				if (arg instanceof Integer) {
					if (guard >= -1624308983) {
						throw new IllegalStateException();
					}
					packet.buffer.writeInt((Integer) arg, (byte) 50);
				} else if (arg instanceof String) {
					if (guard >= -1624308983) {
						throw new IllegalStateException();
					}
					packet.buffer.writeCString((String) arg, (byte) -125);
				} else if (arg instanceof IntLongObjectArray) {
					if (guard >= -1624308983) {
						throw new IllegalStateException();
					}
					IntLongObjectArray array = (IntLongObjectArray) arg;
					int length = array.getLength(2026704326);
					packet.buffer.writeSmart(length, 1082287830);
					if (array.type == ValueType.INTEGER) {
						if (guard >= -1624308983) {
							throw new IllegalStateException();
						}
						int[] values = IntLongObjectArray.getIntArrayOf(array, 2039552621);
						for (int j = 0; j < length; ++j) {
							packet.buffer.writeInt(values[j], (byte) 21);
						}
					} else {
						Object[] values = array.getObjects(-1671068294);
						for (int j = 0; j < length; ++j) {
							if (guard >= -1624308983) {
								throw new IllegalStateException();
							}
							// Elements of non-integer arrays are cast to String, so another
							// element type throws ClassCastException, which is rethrown wrapped.
							packet.buffer.writeCString((String) values[j], (byte) -35);
						}
					}
				} else if (arg == null) {
					packet.buffer.writeByte(0, -985595175);
				}
			}
			// patch the size byte written at the start
			packet.buffer.writeByteBackwardChecked(packet.buffer.position * -602712499 - start, -983422998);
			client.connection.queuePacket(packet, (byte) -53);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hc.mn(" + ')');
		}
	}

	static final int maxCacheSize = 4096;
	public static LruCache cache = new LruCache(64);

	/**
	 * The animation id is queued only when no frame set exists and mode is above 1. A frame set
	 * that is present but not ready leads to no action.
	 */
	static void addToList(int sequenceId, byte mode) {

		try {
			SequenceDefinition definition = SequenceLoader.load(sequenceId, (byte) -14);
			if (!definition.hasOverrideAnim(959716853)) {
				return;
			}

			FrameSet frameSet = SequenceDefinition.getFrameSet(definition.mayaAnimId * 309751295);
			byte state2;

			if (null == frameSet) {
				if (mode <= 1) {
					return;
				}
				state2 = 2;
			} else if (frameSet.isLoaded(-122395121)) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				state2 = 0;
			} else {
				state2 = 1;
			}

			if (2 == state2) {
				if (mode <= 1) {
					throw new IllegalStateException();
				}
				client.pendingAnimationIds.add(Integer.valueOf(definition.mayaAnimId * 309751295));
			}

		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hc.pw(" + ')');

		}

	}

	/**
	 * Returns null when the archive lacks the named file, provided v is -1632808231. Otherwise it
	 * throws.
	 */
	public static PixelBuffer[] findEntries(Archive source, String hashName, String urlFormatString, int v) {
		try {
			if (!source.hasFile(hashName, urlFormatString, 1705913702)) {
				if (v != -1632808231) {
					throw new IllegalStateException();
				}
				return null;
			}

			int c = Archive.getGroupId(source, hashName, (byte) 37);
			int e = source.getFileId(c, urlFormatString, (byte) 19);

			return RegionBounds.loadSprites(source, c, e, 991645582);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hc.as(" + ')');
		}

	}

	public static final int sliceCount = 10;
}
