/*
 * Holds an interpreter for client scripts plus a few static helpers. run fills the locals from an
 * event's arguments, resets the shared int and string stacks, then steps through the script's
 * instruction and operand arrays. Ops below 100 run inline: pushes, jumps, varps, varbits, varcs,
 * the legacy int arrays, switch tables, and gosub and return through a list of Frame objects.
 * Higher ops go through dispatch to the handler for their hundred-range. The stack counters live
 * in statics on WorldMapElement and CounterB, and the stacks themselves on ExecStack, shared with
 * those handlers. Other helpers clear the script cache, send a script-invoke packet for a
 * component, queue an animation id and load sprites from an archive.
 */
package unnamed;

public class ScriptRunner extends LinkedNode {

	/**
	 * Empties ScriptDefinition.cache; the argument is not read.
	 */
	public static void flushScripts(int dummy) {
		try {
			ScriptDefinition.cache.clear();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hc.ac(" + ')');
		}
	}

	/**
	 * The constructor always throws, so the class is used only through its static members.
	 */
	ScriptRunner() throws Throwable {
		throw new Error();
	}

	/**
	 * Stores newIndex, times a constant, as the mouse's selected index, then notifies the client
	 * with onIndexChanged(-1).
	 */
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
	 * Looks up child arg2 of component arg1, and sends nothing when that component is missing or
	 * bit 23 of its flags is clear. guard must be below -1624308983, otherwise the method throws
	 * or returns early. Packet layout: a placeholder size byte, arg2 as a little-endian short,
	 * arg1 as a little-endian int, arg3 as a byte, arg4 through writeShortAdd3, then each entry of
	 * arg5.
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
			// Position just after the placeholder byte; the bytes written from here on make up the
			// size patched in at the end.
			int start = packet.buffer.position * -602712499;
			packet.buffer.writeShortLE(arg2, (byte) 11);
			packet.buffer.writeIntLE(arg1, -727082022);
			packet.buffer.writeByte(arg3, 1574710488);
			packet.buffer.writeShortAdd3(arg4);
			Object[] args = arg5;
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
					// Arrays are written as a smart length followed by that many ints, or by that
					// many C strings when the array is not of INTEGER type.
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
							packet.buffer.writeCString((String) values[j], (byte) -35);
						}
					}
				} else if (arg == null) {
					// A null argument becomes a single 0 byte; any argument type other than these
					// four writes nothing.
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

	/**
	 * The legacy script int arrays (ops 44 to 46): five of up to 5000 ints.
	 */
	static final int[][] arrays = new int[5][5000];
	/**
	 * Current length of each legacy array as set by op 44; ops 45 and 46 check indexes against
	 * this, not against 5000.
	 */
	static final int[] arrayLengths = new int[5];
	/**
	 * Client variables (varc) by id: Integer values for ops 42 and 43, String values for ops 47
	 * to 50.
	 */
	static final java.util.HashMap varcs = new java.util.HashMap();

	/**
	 * A suspended caller of a gosub: its script, its program counter and its locals.
	 */
	static final class Frame {
		final ScriptDefinition script;
		final int pc;
		final int[] intLocals;
		final String[] stringLocals;

		Frame(ScriptDefinition script, int pc, int[] intLocals, String[] stringLocals) {
			this.script = script;
			this.pc = pc;
			this.intLocals = intLocals;
			this.stringLocals = stringLocals;
		}
	}

	/**
	 * Runs a script for an event: args[1..] fill the int and string locals (the event
	 * placeholders -2147483645 and -2147483643 become the widget's id and child index,
	 * -2147483644 the op index, and "event_opbase" the target text), then the instructions run
	 * until the outermost return. Ops 0 to 99 run here; higher ops go to the handler of their
	 * range (a byte operand of 1 selects the dot widget). More than maxOps instructions, or an op
	 * no handler takes, ends the script with an exception.
	 */
	static void run(Packet event, ScriptDefinition script, int maxOps, int unused, int guard) {
		Object[] args = event.args;
		// Local array sizes come from the script's counts multiplied by their read constants.
		int[] intLocals = new int[script.localCount * -815446267];
		String[] stringLocals = new String[script.stringArgCount * -1844842555];
		int intCount = 0;
		int stringCount = 0;
		// args[0] is skipped; Integer and String entries fill the int and string locals in order,
		// and entries of other types are ignored.
		for (int i = 1; i < args.length; ++i) {
			if (args[i] instanceof Integer) {
				int value = (Integer) args[i];
				if (value == -2147483645) {
					value = event.widget != null ? event.widget.id * -1992961173 : -1;
				} else if (value == -2147483644) {
					value = event.opId * 1315775245;
				} else if (value == -2147483643) {
					value = event.widget != null ? event.widget.childIndex * -64977777 : -1;
				}
				intLocals[intCount++] = value;
			} else if (args[i] instanceof String) {
				String value = (String) args[i];
				if (value.equals("event_opbase")) {
					value = event.targetText;
				}
				stringLocals[stringCount++] = value;
			}
		}
		// Both stacks start empty for every run, so values pushed by an earlier run are never
		// visible here.
		WorldMapElement.intStackSize = 0;
		CounterB.stringPointer = 0;
		ExecStack.activeComponent = event.widget;
		java.util.ArrayList frames = new java.util.ArrayList();
		int[] code = script.instructions;
		int[] operands = script.intOperands;
		// pc starts at -1 because each step pre-increments it. A jump adds the operand to the pc
		// of the jump itself, so op 6 at pc 4 with operand 3 continues at pc 8.
		int pc = -1;
		int ops = 0;
		try {
			while (true) {
				// The counter includes instructions executed inside called scripts; a maxOps of 0
				// fails on the first instruction.
				if (++ops > maxOps) {
					throw new RuntimeException("script ran too long");
				}
				int opcode = code[++pc];
				int operand = operands[pc];
				if (opcode >= 100) {
					// Only an operand of exactly 1 sets dot; any result other than 1 ends the
					// script with an exception.
					if (dispatch(opcode, script, operand == 1) != 1) {
						throw new IllegalStateException("Command: " + opcode);
					}
					continue;
				}
				switch (opcode) {
					case 0:
						pushInt(operand);
						break;
					case 1:
						pushInt(Varps.values[operand]);
						break;
					case 2:
						Varps.values[operand] = popInt();
						client.onVarpChanged(operand);
						break;
					case 3:
						pushString(script.stringOperands[pc]);
						break;
					case 6:
						pc += operand;
						break;
					case 7:
					case 8:
					case 9:
					case 10:
					case 31:
					case 32: {
						int b = popInt();
						int a = popInt();
						// b is the top of the stack and a the value below it. Example: push 3,
						// then 5, then op 9: a is 3 and b is 5, so 3 < 5 jumps.
						boolean jump = opcode == 7 ? a != b : opcode == 8 ? a == b : opcode == 9 ? a < b : opcode == 10 ? a > b : opcode == 31 ? a <= b : a >= b;
						if (jump) {
							pc += operand;
						}
						break;
					}
					// With no saved frame this is the outermost return and ends run, and the
					// finally block clears activeComponent. Otherwise the caller's state is
					// restored, and the restored pc is pre-incremented, so execution resumes after
					// the call instruction.
					case 21: {
						if (frames.isEmpty()) {
							return;
						}
						Frame frame = (Frame) frames.remove(frames.size() - 1);
						script = frame.script;
						code = script.instructions;
						operands = script.intOperands;
						pc = frame.pc;
						intLocals = frame.intLocals;
						stringLocals = frame.stringLocals;
						break;
					}
					case 25:
						pushInt(SequenceDefinition.getVarbitValue(operand, -1987009659));
						break;
					case 27:
						setVarbit(operand, popInt());
						break;
					case 33:
						pushInt(intLocals[operand]);
						break;
					case 34:
						intLocals[operand] = popInt();
						break;
					case 35:
						pushString(stringLocals[operand]);
						break;
					case 36:
						stringLocals[operand] = popString();
						break;
					case 37: {
						// Drops operand strings in one step and joins them bottom-up, so after
						// pushing "a" then "b", op 37 with operand 2 pushes "ab".
						CounterB.stringPointer -= operand * -1011261633;
						int base = CounterB.stringPointer * -1950216001;
						StringBuilder text = new StringBuilder();
						for (int i = 0; i < operand; ++i) {
							text.append((String) ExecStack.objectStack[base + i]);
						}
						pushString(text.toString());
						break;
					}
					case 38:
						popInt();
						break;
					case 39:
						popString();
						break;
					case 40: {
						// Arguments are popped from the last slot down, so the first value pushed
						// lands in slot 0. The int argument count comes from called.switchCount
						// and the string count from called.intArgCount. The caller is saved with
						// the pc of this call.
						ScriptDefinition called = ScriptDefinition.loadScriptById(operand);
						int[] calledInts = new int[called.localCount * -815446267];
						String[] calledStrings = new String[called.stringArgCount * -1844842555];
						for (int i = called.switchCount * 1320278685 - 1; i >= 0; --i) {
							calledInts[i] = popInt();
						}
						for (int i = called.intArgCount * 1417864765 - 1; i >= 0; --i) {
							calledStrings[i] = popString();
						}
						frames.add(new Frame(script, pc, intLocals, stringLocals));
						script = called;
						code = script.instructions;
						operands = script.intOperands;
						pc = -1;
						intLocals = calledInts;
						stringLocals = calledStrings;
						break;
					}
					case 42: {
						Object value = varcs.get(operand);
						// A missing varc, or one holding a non-Integer, reads as 0.
						pushInt(value instanceof Integer ? (Integer) value : 0);
						break;
					}
					case 43:
						varcs.put(operand, popInt());
						break;
					case 44: {
						// The high 16 bits choose the array, and a low half of 105 fills with 0,
						// anything else with -1. Example: operand (2 << 16) | 105 resets array 2
						// to zeros; the popped length must lie within 0 to 5000.
						int array = operand >> 16;
						int fill = (operand & 65535) == 105 ? 0 : -1;
						int length = popInt();
						if (length < 0 || length > 5000) {
							throw new RuntimeException();
						}
						arrayLengths[array] = length;
						for (int i = 0; i < length; ++i) {
							arrays[array][i] = fill;
						}
						break;
					}
					case 45: {
						int index = popInt();
						if (index < 0 || index >= arrayLengths[operand]) {
							throw new RuntimeException();
						}
						pushInt(arrays[operand][index]);
						break;
					}
					case 46: {
						int value = popInt();
						int index = popInt();
						if (index < 0 || index >= arrayLengths[operand]) {
							throw new RuntimeException();
						}
						arrays[operand][index] = value;
						break;
					}
					case 47:
					case 49: {
						Object value = varcs.get(operand);
						// A missing or non-String varc reads as the empty string.
						pushString(value instanceof String ? (String) value : "");
						break;
					}
					case 48:
					case 50:
						varcs.put(operand, popString());
						break;
					case 60: {
						// The popped int is the key. A missing key falls through to the next
						// instruction; a match adds the entry's value to pc, just as a jump does.
						SwitchKey entry = (SwitchKey) script.switchTables[operand].get(popInt());
						if (entry != null) {
							pc += entry.getValue();
						}
						break;
					}
					default:
						throw new IllegalStateException("Command: " + opcode);
				}
			}
		} catch (RuntimeException e) {
			// The error tag names the script running when the failure happened, which may be a
			// called script rather than the one passed in.
			throw ErrorWrapper.wrap(e, "hc.run(" + script.name + ')');
		} finally {
			ExecStack.activeComponent = null;
		}
	}

	/**
	 * Runs one op of 100 and above in the handler for its range; 2 when none takes it.
	 */
	static int dispatch(int opcode, ScriptDefinition script, boolean dot) {
		// Example: opcode 1405 gives range 14. Range 25 pops a component id, holds that component
		// as ScriptTargets.secondaryComponent, and runs opcode minus 1000 (2512 becomes 1512) with
		// dot true.
		int range = opcode / 100;
		if (range == 14 || range == 24) {
			return Table.runScriptOp(opcode, script, dot, 0);
		}
		if (range == 15) {
			return PlayerAppearance.runOpcode(opcode, script, dot, (byte) 0);
		}
		if (range == 25) {
			// the 1500 reads on the component whose id is popped, held as the alternate target
			Canvas2 saved = ScriptTargets.secondaryComponent;
			ScriptTargets.secondaryComponent = ComponentRegistry2.resourceCache.getEntry(popInt(), 0);
			try {
				return PlayerAppearance.runOpcode(opcode - 1000, script, true, (byte) 0);
			} finally {
				// Restores the previous target even when the handler throws, so nested range-25
				// ops do not leak their component.
				ScriptTargets.secondaryComponent = saved;
			}
		}
		if (range == 17) {
			return FloatEntryComparator.executeOp(opcode, script, dot, 0);
		}
		if (range == 27) {
			return SortableValue.executeScriptOp(opcode, script, dot, 254767734);
		}
		if (range == 28) {
			return ComponentType.executeStringOp(opcode, script, dot, (byte) 1);
		}
		if (range == 34) {
			return ComponentSet.runScriptOp(opcode, script, dot, 0);
		}
		if (range == 50) {
			return TaskGroup.executeOpcode(opcode, script, dot, (byte) 0);
		}
		if (range == 67) {
			return WorldMapObject.executeScriptOp(opcode, script, dot, (byte) 0);
		}
		if (range == 74) {
			return ConfigLoader.checkFlag(opcode, script, dot, 1364606578);
		}
		// Unclaimed ranges return 2, which run turns into a "Command:" exception.
		return 2;
	}

	/**
	 * pushInt and popInt change the stored counter by opposite amounts, so a pop right after a
	 * push returns the counter to where it was and reads the slot the push wrote.
	 */
	static void pushInt(int value) {
		ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = value;
	}

	static int popInt() {
		return ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113];
	}

	static void pushString(String value) {
		ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = value;
	}

	static String popString() {
		return (String) ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001];
	}

	/**
	 * Writes value into the bits of its varbit's varp; a value that does not fit stores 0.
	 */
	static void setVarbit(int id, int value) {
		// Bits low through high of the base varp hold the varbit. A value below 0 or above the
		// table mask is stored as 0. Example: with low 3 and a table mask of 7, the value 5 sets
		// bits 3 to 5 to 101 and keeps the other bits. The client is then notified of the varp
		// change.
		VarbitDefinition definition = LazyHandle.loadDefinition(id, -1987009659);
		int varp = 1142076203 * definition.baseVar;
		int low = definition.startBit * -1838225857;
		int high = -1324654765 * definition.endBit;
		int mask = Varps.masks[high - low];
		if (value < 0 || value > mask) {
			value = 0;
		}
		mask <<= low;
		Varps.values[varp] = Varps.values[varp] & ~mask | value << low & mask;
		client.onVarpChanged(varp);
	}

	static final int maxCacheSize = 4096;
	public static LruCache cache = new LruCache(64);

	/**
	 * Only a sequence with an override animation whose frame set is null, with mode above 1, adds
	 * its animation id to client.pendingAnimationIds. With a null frame set and mode 1 or less it
	 * just returns; with a loaded frame set and mode 1 or less it throws; a frame set that is
	 * present but not loaded adds nothing.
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
	 * Returns null when the archive has no entry for hashName and urlFormatString (v must then be
	 * -1632808231, else it throws); otherwise it resolves the group and file ids and loads their
	 * sprites.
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
