/*
 * Keeps a rows-by-columns grid of per-cell flags and distances, two equal-length int arrays
 * (hashes and keys) with a stored mask, and a cursor position. The reset methods zero every flag
 * and fill every distance with a large sentinel, differing only in the sentinel value. Every table
 * accessor returns the live array, so callers read and write cells in place. The cursor
 * coordinates and the mask are stored multiplied by a constant and multiplied by a second constant
 * on every read. A static helper encodes characters as Windows-1252 bytes.
 */
package unnamed;

/**
 * Two parallel rows-by-columns tables (per-cell flags and distances) plus equal-length hashes and keys
 * arrays.
 */
public class Grid {
	
	/**
	 * Both tables are created with the same shape in the constructor, and the reset loops walk the
	 * distance table using the flag table's bounds, so that shape must be kept.
	 */
	final int[][] flags;
	final int[][] distances;
	 /**
	  * Both cursor fields hold scaled values; assign them only through setCursor, updateCursor or
	  * placeCursor so that the getters' unscaling constants stay paired with the setters'
	  * constants.
	  */
	 int cursorX;
	 int cursorY;
	/**
	 * Holds (max - 1) multiplied by a constant; getMaskValue, getMask and getMaskScaled each
	 * multiply it by a second constant before returning it.
	 */
	final int mask;
	/**
	 * Created with the same length as keys, so one index addresses a matching pair of entries.
	 */
	final int[] hashes;
	final int[] keys;
	static final int PATH_LIMIT = 20;

	/**
	 * Every cell starts at zero in both tables; call a reset method to give the distances a
	 * sentinel before use.
	 */
	Grid(final int rows, final int columns) {
		flags = new int[rows][columns];
		distances = new int[rows][columns];
		// The length of both arrays comes from a quarter of the cell count, passed through
		// MathUtil3.nextPowerOfTwo; for a 104x104 grid the input is 10816 / 4 = 2704.
		final int max = MathUtil3.nextPowerOfTwo(rows * columns / 4, (byte) -90);
		this.hashes = new int[max];
		this.keys = new int[max];
		this.mask = 255331675 * (max - 1);
	}

	/**
	 * Zeros every flag and fills every distance with the same large sentinel, so no cell counts as
	 * reached.
	 */
	void resetUnreachable() {
		for (int i = 0; i < this.flags.length; ++i) {
			for (int j = 0; j < this.flags[i].length; ++j) {
				this.flags[i][j] = 0;
				this.distances[i][j] = 2066680318;
			}
		}
	}

	/**
	 * Reads the length of row 0, so a grid built with zero rows throws here, and the exception is
	 * rethrown through ErrorWrapper.
	 */
	int getColumns(final byte guard) {
		try {
			return this.flags[0].length;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.as(" + ')');
		}
	}

	/**
	 * Returns the live flag table, not a copy, so writes through it change this grid.
	 */
	int[][] gridView() {
		return this.flags;
	}

	int[] getKeysAt(final int guard) {
		try {
			return this.keys;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.aj(" + ')');
		}
	}

	int[] getHashes(final int guard) {
		try {
			return this.hashes;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.am(" + ')');
		}
	}

	/**
	 * The guard argument is never read; each coordinate is stored scaled, and the cursor getters
	 * undo the scaling.
	 */
	void setCursor(final int cursorX, final int cursorY, final int guard ) {
		try {
			this.cursorX = -906625111 * cursorX;
			this.cursorY = 906091565 * cursorY;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.ab(" + ')');
		}
	}

	/**
	 * Despite its name, this returns the live distance table rather than a copy.
	 */
	int[][] distancesCopy() {
		return this.distances;
	}

	int[][] getDistances(final byte guard) {
		try {
			return this.distances;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.ap(" + ')');
		}
	}

	/**
	 * Multiplies the stored cursorY by the constant that pairs with the one used in the setters,
	 * returning the caller's coordinate.
	 */
	int getCursorY(final int guard) {
		try {
			return this.cursorY * -1171991643;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.av(" + ')');
		}
	}

	public static int[] getKeysOf(final Grid grid, final int guard) {
		if (grid == null) {
			grid.getKeysAt(guard);
		}
		try {
			return grid.keys;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.aj(" + ')');
		}
	}

	int getCursorY() {
		return this.cursorY * -1171991643;
	}

	/**
	 * Multiplies the stored cursorX by the constant that pairs with the setters' -906625111.
	 */
	int readCursorX() {
		return 144250009 * this.cursorX;
	}

	int peekCursorX() {
		return 144250009 * this.cursorX;
	}

	int getRows(final byte guard) {
		try {
			return this.flags.length;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.au(" + ')');
		}
	}

	int getRowCount() {
		return this.flags.length;
	}

	int getColumnTotal() {
		return this.flags[0].length;
	}

	int getColumnCount() {
		return this.flags[0].length;
	}

	int[] hashesView() {
		return this.hashes;
	}

	int[] keysView() {
		return this.keys;
	}

	 void updateCursor(final int cursorX, final int cursorY) {
		this.cursorX = -906625111 * cursorX;
		this.cursorY = 906091565 * cursorY;
	}

	void placeCursor(final int cursorX, final int cursorY) {
		this.cursorX = -906625111 * cursorX;
		this.cursorY = 906091565 * cursorY;
	}

	/**
	 * Does the same reset as clearDistances, with 99999999 as the distance sentinel, and wraps any
	 * failure through ErrorWrapper.
	 */
	void resetCosts(final int guard) {
		try {
			for (int i = 0; i < this.flags.length; ++i) {
				for (int j = 0; j < this.flags[i].length; ++j) {
					this.flags[i][j] = 0;
					this.distances[i][j] = 99999999;
				}
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.al(" + ')');
		}
	}

	int[][] getFlags(final int guard) {
		try {
			return this.flags;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.ah(" + ')');
		}
	}

	int getMaskValue(final int guard) {
		try {
			return this.mask * -733914413;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.ag(" + ')');
		}
	}

	int[][] getGrid() {
		return this.flags;
	}

	// Encodes characters as Windows-1252 bytes; characters without a mapping become '?'.
	public static int encodeWindows1252(CharSequence charSequence, int start, int end, byte[] dest, int offset, byte guard) {
		try {
			// Returns this count, so exactly length bytes are written starting at dest[offset];
			// dest must have room for them or the index exception is rethrown wrapped.
			int length = end - start;
			for (int index = 0; index < length; index++) {
				// The guard must be 2 for any non-empty range, otherwise an IllegalStateException
				// is thrown; an empty range never checks it.
				if (guard != 2) {
					throw new IllegalStateException();
				}
				char c = charSequence.charAt(start + index);
				// Characters 1 to 127 and 160 to 255 are copied as their low byte, for example 'é'
				// (U+00E9) becomes (byte) 0xE9 = -23; U+0000, 128 to 159 and other unmapped
				// characters fall through to '?'.
				if (!(c > 0 && c < '\u0080')
						&& !(c >= '\u00A0' && c <= '\u00FF'))
					if (c == '\u20AC') {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						// The euro sign U+20AC is Windows-1252 byte 0x80, stored as the signed
						// byte -128.
						dest[offset + index] = -128;
					} else if (c == '\u201A')
						dest[offset + index] = -126;
					else if ('\u0192' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -125;
					} else if ('\u201E' == c) {
						dest[index + offset] = -124;
					} else if (c == '\u2026') {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -123;
					} else if ('\u2020' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -122;
					} else if ('\u2021' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -121;
					} else if ('\u02C6' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -120;
					} else if (c == '\u2030') {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -119;
					} else if ('\u0160' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -118;
					} else if ('\u2039' == c)
						dest[index + offset] = -117;
					else if (c == '\u0152') {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -116;
					} else if ('\u017D' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -114;
					} else if (c == '\u2018') {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -111;
					} else if ('\u2019' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -110;
					} else if (c == '\u201C') {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -109;
					} else if ('\u201D' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -108;
					} else if ('\u2022' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -107;
					} else if ('\u2013' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -106;
					} else if ('\u2014' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -105;
					} else if (c == '\u02DC') {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -104;
					} else if ('\u2122' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -103;
					} else if ('\u0161' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -102;
					} else if (c == '\u203A') {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -101;
					} else if ('\u0153' == c) {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -100;
					} else if (c == '\u017E') {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[offset + index] = -98;
					} else if (c == '\u0178') {
						if (guard != 2) {
							throw new IllegalStateException();
						}
						dest[index + offset] = -97;
					} else
						dest[index + offset] = (byte) '?';
				else
					dest[offset + index] = (byte) c;
			}

			// The returned value is end - start, including positions written as '?'.
			return length;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.av(" + ')');
		}
	}

	/**
	 * Zeros every flag and fills every distance with the sentinel 1871294409.
	 */
	void resetFarDistances() {
		for (int i = 0; i < this.flags.length; ++i) {
			for (int j = 0; j < this.flags[i].length; ++j) {
				this.flags[i][j] = 0;
				this.distances[i][j] = 1871294409;
			}
		}
	}

	/**
	 * Zeros every flag and fills every distance with 99999999.
	 */
	void clearDistances() {
		for (int i = 0; i < this.flags.length; ++i) {
			for (int j = 0; j < this.flags[i].length; ++j) {
				this.flags[i][j] = 0;
				this.distances[i][j] = 99999999;
			}
		}
	}

	public static int getMask(final Grid grid, final int guard) {
		if (grid == null) {
			grid.getMaskValue(guard);
		}
		try {
			return grid.mask * -733914413;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.ag(" + ')');
		}
	}

	/**
	 * Returns the same value as getMaskValue without the exception wrapping.
	 */
	int getMaskScaled() {
		return this.mask * -733914413;
	}

	int readCursorY(final int guard) {
		try {
			return this.cursorY * -1171991643;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.av(" + ')');
		}
	}

	int[][] distanceTable() {
		return this.distances;
	}

	public static int getCursorXOf(final Grid grid, final int guard) {
		if (grid == null) {
			return grid.readCursorY(guard);
		}
		try {
			return 144250009 * grid.cursorX;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "kb.ac(" + ')');
		}
	}

	int[][] distancesView() {
		return this.distances;
	}
}
