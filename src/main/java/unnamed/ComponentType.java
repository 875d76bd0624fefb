/*
 * Fixed set of component types, each built once as a constant from a code and a weight, plus a few
 * alias names that point at existing constants. The class also holds two unrelated static helpers.
 * executeStringOp answers script opcodes 2800 to 2802 by looking up a resource entry and writing
 * its flags, an action name or its label onto the script stacks. padPixels widens a cropped
 * PixelBuffer toward its full size. Static fields initialise in textual order, so each alias must
 * stay below the constant it refers to.
 */
package unnamed;

public class ComponentType implements IndexedType {

	/**
	 * Each constant passes its numeric code first and its weight second. Codes shown run from 0 to
	 * 92 and weights from -2 to 26, with several types sharing a weight.
	 */
	public static final ComponentType TYPE_31 = new ComponentType(31, 7);

	public static final ComponentType TYPE_1 = new ComponentType(1, 3);

	public static final ComponentType TYPE_2 = new ComponentType(2, 3);

	public static final ComponentType TYPE_3 = new ComponentType(3, 2);

	public static final ComponentType TYPE_22 = new ComponentType(22, 4);

	public static final ComponentType TYPE_5 = new ComponentType(5, -2);

	public static final ComponentType TYPE_65 = new ComponentType(65, 6);

	public static final ComponentType TYPE_50 = new ComponentType(50, 15);

	public static final ComponentType TYPE_8 = new ComponentType(8, 3);

	public static final ComponentType TYPE_9 = new ComponentType(9, -1);

	public static final ComponentType TYPE_10 = new ComponentType(10, 4);

	public static final ComponentType TYPE_36 = new ComponentType(36, -1);

	public static final ComponentType TYPE_12 = new ComponentType(12, 4);

	public static final ComponentType TYPE_13 = new ComponentType(13, 3);

	static final ComponentType TYPE_14 = new ComponentType(14, -1);

	public static final ComponentType TYPE_37 = new ComponentType(37, 4);

	public static final ComponentType TYPE_16 = new ComponentType(16, 0);

	public static final ComponentType TYPE_17 = new ComponentType(17, -1);

	public static final ComponentType TYPE_91 = new ComponentType(91, 3);

	public static final ComponentType TYPE_19 = new ComponentType(19, 7);

	public static final ComponentType TYPE_7 = new ComponentType(7, 4);

	public static final ComponentType TYPE_21 = new ComponentType(21, 1);

	public static final ComponentType TYPE_51 = new ComponentType(51, 7);

	public static final ComponentType TYPE_23 = new ComponentType(23, 6);

	public static final ComponentType TYPE_24 = new ComponentType(24, -2);

	public static final ComponentType TYPE_39 = new ComponentType(39, -1);

	public static final ComponentType TYPE_26 = new ComponentType(26, 6);

	public static final ComponentType TYPE_79 = new ComponentType(79, -1);

	public static final ComponentType TYPE_28 = new ComponentType(28, 7);

	public static final ComponentType TYPE_34 = new ComponentType(34, 3);

	public static final ComponentType TYPE_30 = new ComponentType(30, -1);

	public static final ComponentType TYPE_89 = new ComponentType(89, 3);

	public static final ComponentType TYPE_32 = new ComponentType(32, 2);

	static final ComponentType TYPE_33 = new ComponentType(33, 7);

	public static final ComponentType TYPE_40 = new ComponentType(40, -1);

	public static final ComponentType TYPE_35 = new ComponentType(35, 3);

	public static final ComponentType TYPE_90 = new ComponentType(90, 0);

	public static final ComponentType TYPE_4 = new ComponentType(4, 4);

	public static final ComponentType TYPE_38 = new ComponentType(38, 3);

	public static final ComponentType TYPE_55 = new ComponentType(55, -1);

	public static final ComponentType TYPE_15 = new ComponentType(15, 3);

	public static final ComponentType TYPE_81 = new ComponentType(81, 16);

	static final ComponentType TYPE_42 = new ComponentType(42, 2);

	public static final ComponentType TYPE_43 = new ComponentType(43, -1);

	public static final ComponentType TYPE_44 = new ComponentType(44, 1);

	public static final ComponentType TYPE_45 = new ComponentType(45, -1);

	public static final ComponentType TYPE_46 = new ComponentType(46, -2);

	public static final ComponentType TYPE_47 = new ComponentType(47, 3);

	public static final ComponentType TYPE_48 = new ComponentType(48, 5);

	public static final ComponentType TYPE_49 = new ComponentType(49, 2);

	public static final ComponentType TYPE_0 = new ComponentType(0, 9);

	public static final ComponentType TYPE_25 = new ComponentType(25, 11);

	public static final ComponentType TYPE_52 = new ComponentType(52, -1);

	public static final ComponentType TYPE_53 = new ComponentType(53, -1);

	public static final ComponentType TYPE_54 = new ComponentType(54, 3);

	public static final ComponentType TYPE_70 = new ComponentType(70, 7);

	public static final ComponentType TYPE_56 = new ComponentType(56, -1);

	public static final ComponentType TYPE_18 = new ComponentType(18, 0);

	public static final ComponentType TYPE_59 = new ComponentType(59, 7);

	public static final ComponentType TYPE_62 = new ComponentType(62, 16);

	public static final ComponentType TYPE_60 = new ComponentType(60, 7);

	public static final ComponentType TYPE_61 = new ComponentType(61, -1);

	public static final ComponentType TYPE_6 = new ComponentType(6, 15);

	public static final ComponentType TYPE_63 = new ComponentType(63, 7);

	public static final ComponentType TYPE_64 = new ComponentType(64, 11);

	public static final ComponentType TYPE_11 = new ComponentType(11, -1);

	/**
	 * Per-type weight, held as the constructor's w multiplied by a fixed constant.
	 */
	final int weight;

	public static final ComponentType TYPE_67 = new ComponentType(67, 9);

	public static final ComponentType TYPE_68 = new ComponentType(68, 3);

	public static final ComponentType TYPE_57 = new ComponentType(57, 2);

	public static final ComponentType TYPE_80 = new ComponentType(80, 22);

	public static final ComponentType TYPE_71 = new ComponentType(71, 7);

	public static final ComponentType TYPE_72 = new ComponentType(72, -1);

	public static final ComponentType TYPE_73 = new ComponentType(73, -1);

	public static final ComponentType TYPE_74 = new ComponentType(74, -1);

	public static final ComponentType TYPE_75 = new ComponentType(75, 0);

	public static final ComponentType TYPE_76 = new ComponentType(76, 15);

	public static final ComponentType TYPE_77 = new ComponentType(77, 11);

	public static final ComponentType TYPE_78 = new ComponentType(78, 10);

	public static final ComponentType TYPE_58 = new ComponentType(58, -1);

	public static final ComponentType TYPE_29 = new ComponentType(29, 7);

	public static final ComponentType TYPE_69 = new ComponentType(69, 1);

	public static final ComponentType TYPE_82 = new ComponentType(82, 11);

	public static final ComponentType TYPE_83 = new ComponentType(83, 7);

	public static final ComponentType TYPE_84 = new ComponentType(84, 10);

	public static final ComponentType TYPE_85 = new ComponentType(85, 1);

	public static final ComponentType TYPE_86 = new ComponentType(86, 26);

	public static final ComponentType TYPE_87 = new ComponentType(87, 0);

	static final ComponentType TYPE_88 = new ComponentType(88, -1);

	public static final ComponentType TYPE_41 = new ComponentType(41, 15);

	public static final ComponentType TYPE_66 = new ComponentType(66, 3);

	public static final ComponentType TYPE_20 = new ComponentType(20, -1);

	public static final ComponentType TYPE_92 = new ComponentType(92, -1);

	/**
	 * Per-type code, held as the constructor's c multiplied by a fixed constant.
	 */
	final int code;

	static final ComponentType TYPE_27 = new ComponentType(27, 1);

	/**
	 * The packets sent under these names: a chat command line, a name alone and a name with a
	 * value (each behind its length byte), and the keep-alive sent after 50 idle cycles.
	 */
	static final ComponentType chatMessage = TYPE_9;
	/**
	 * These aliases add no new instances; each name is the same object as the constant it copies,
	 * so identity comparisons against either name agree.
	 */
	static final ComponentType TYPE_NAME_ONLY = TYPE_11;
	static final ComponentType TYPE_NAME_VALUE = TYPE_14;
	static final ComponentType KEEP_ALIVE = TYPE_75;

	static int executeStringOp(int opcode, ScriptDefinition script, boolean dummyBool, byte dummyByte) {
		try {
			// The entry is fetched from the id on the int stack before the opcode is checked, so
			// every opcode below works on the same loc.
			Canvas2 loc = ComponentRegistry2.resourceCache.getEntry(ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113], 1929139622);
			// Opcode 2800 writes the entry's flags, converted by ObjectConverter.toTargetMask,
			// back onto the int stack and returns 1 to report the opcode as handled.
			if (opcode == 2800) {
				if (dummyByte != 1) {
					throw new IllegalStateException();
				}
				ExecStack.intStack[(WorldMapElement.intStackSize -= 286155393) * -1396170113 - 1] = ObjectConverter.toTargetMask(ObjectWriter.getFlags(loc, -1875829699), -1849441539);
				return 1;
			}
			if (opcode == 2801) {
				if (dummyByte != 1) {
					throw new IllegalStateException();
				}
				// Script indices are 1-based: a script value of 1 selects actionNames[0] after the
				// decrement.
				int index = ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113];
				--index;
				if (loc.actionNames != null && index < loc.actionNames.length) {
					if (dummyByte != 1) {
						throw new IllegalStateException();
					}
					if (null != loc.actionNames[index]) {
						ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = loc.actionNames[index];
						return 1;
					}
					if (dummyByte != 1) {
						throw new IllegalStateException();
					}
				}
				// A missing action array, an index past its end or a null slot all push an empty
				// string, so the string stack grows by one on every 2801 path.
				ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
				return 1;
			}
			if (2802 == opcode) {
				if (dummyByte != 1) {
					throw new IllegalStateException();
				}
				// A null label is pushed as an empty string so that string consumers never see
				// null.
				if (loc.label == null) {
					if (dummyByte != 1) {
						throw new IllegalStateException();
					}
					ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = "";
				} else {
					ExecStack.objectStack[(CounterB.stringPointer -= 1011261633) * -1950216001 - 1] = loc.label;
				}
				return 1;
			}
			// Returning 2 tells the caller this opcode is not one of the three handled here.
			return 2;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "mi.bw(" + ')');
		}
	}

	// Grows the pixel array by up to padding on each side, limited by the full size.
	public static void padPixels(PixelBuffer pb, int padding) {
		// Nothing to do when the buffer already covers its full size.
		if (pb.width == pb.fullWidth && pb.height == pb.fullHeight) {
			return;
		}
		// Each side's padding is clipped to the room left in the full frame. With full width 10,
		// offsetX 1, width 4 and padding 3: padLeft becomes 1, padRight stays 3 because 3+1+4 is
		// at most 10, and newWidth is 8.
		int padLeft = padding;
		if (padLeft > pb.offsetX) {
			padLeft = pb.offsetX;
		}
		int padRight = padding;
		if (padRight + pb.offsetX + pb.width > pb.fullWidth) {
			padRight = pb.fullWidth - pb.offsetX - pb.width;
		}
		int padTop = padding;
		if (padTop > pb.offsetY) {
			padTop = pb.offsetY;
		}
		int padBottom = padding;
		if (padBottom + pb.offsetY + pb.height > pb.fullHeight) {
			padBottom = pb.fullHeight - pb.offsetY - pb.height;
		}
		int newWidth = padLeft + pb.width + padRight;
		int newHeight = pb.height + padTop + padBottom;
		// New border pixels keep Java's default value of 0; only the old rectangle is copied in,
		// shifted by padTop rows and padLeft columns.
		int[] newPixels = new int[newWidth * newHeight];
		for (int row = 0; row < pb.height; ++row) {
			for (int column = 0; column < pb.width; ++column) {
				newPixels[newWidth * (row + padTop) + (column + padLeft)] = pb.pixels[row * pb.width + column];
			}
		}
		pb.pixels = newPixels;
		pb.width = newWidth;
		pb.height = newHeight;
		// Offsets move back by the left and top padding so the original pixels keep their place
		// within the full frame; in the example offsetX drops from 1 to 0.
		pb.offsetX -= padLeft;
		pb.offsetY -= padTop;
	}

	ComponentType(int c, int w) {
		// Code and weight are stored multiplied by fixed constants rather than as passed in.
		code = -2042959927 * c;
		weight = 1361570641 * w;
	}
}
