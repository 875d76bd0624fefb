/*
 * Keeps a fixed-size grid of per-tile bit flags for a rectangle of tiles whose origin and size are
 * held in fields, and sets or clears bits for single tiles, rotated rectangular footprints and
 * wall edges that reach into neighbouring tiles. Most public entry points take absolute
 * coordinates and subtract the decoded origin before indexing, while the low-level helpers
 * (setFlagsStatic, orFlagsRaw, clearFlagsRaw, hasFlag and the bounds tests) work on local indices
 * directly. Construction runs in a fixed order: initMap stores origin and size, the array is sized
 * from them, and resetFlags fills it so the inner rectangle and the border start with different
 * values. The bounds tests accept local columns from 1 to width minus 6 and rows from 1 to height
 * minus 6, the same inner rectangle the reset fills. Many methods hand a runtime exception,
 * including index errors from unclipped writes, to ErrorWrapper.wrap with a method tag and rethrow
 * the result.
 */
package unnamed;

import net.runelite.api.CollisionData;

public class CollisionMap implements CollisionData
{
	static final int MAGIC_CONSTANT = 1076101507;

	/**
	 * Same value as the literal 2 that type 0 walls with rotation 1 write on their own tile and
	 * that rotation 3 writes on the tile at y-1.
	 */
	static final int FLAG_BIT_1 = 2;

	/**
	 * Same value as the corner bit that type 1 and 3 walls write on the tile at rotation 0 and on
	 * the diagonal neighbour at rotation 2.
	 */
	static final int FLAG_BIT_0 = 1;

	/**
	 * Same value as the base footprint bit that every rectangle method starts from before adding
	 * 131072 for extended objects.
	 */
	static final int FLAG_BIT_8 = 256;

	/**
	 * Same value as 2 shifted left by 9, the extended copy of the 2 bit in the wall tables.
	 */
	static final int FLAG_BIT_10 = 1024;

	/**
	 * Same value as 0x40000, the bit that setDecorTile, setOccupiedTile and setBridgeFlag set and
	 * that clearBridge and clearObjectTile clear.
	 */
	static final int FLAG_BIT_18 = 262144;

	/**
	 * Same value that resetFlags, resetBounds and resetAllFlags write into every tile of the inner
	 * rectangle.
	 */
	public static final int FLAG_BIT_30 = 1073741824;

	static final int NEGATIVE_MAGIC_CONSTANT = -306674912;

	static BlockRequest sharedInstance;

	/**
	 * Indexed as [localX][localY]. It is allocated once in the constructor from the decoded width
	 * and height, so a later setBounds call does not resize it. getFlags hands out this same
	 * array, so writes made through it show up in every query here.
	 */
	final int[][] flags;

	// Offsets and sizes are stored scaled by a constant key and scaled back on every read.
	int baseX;

	/**
	 * Read back as -893902351 * baseY wherever a y coordinate is made local; initMap and setBounds
	 * store it with the multiplier 565358353, and both sides must change together.
	 */
	int baseY;

	/**
	 * Read as 940792031 * width for the allocation, the fill loops, the footprint clipping and the
	 * bounds tests, and written with 754344735 in initMap and setBounds.
	 */
	int width;

	/**
	 * Read as -343732379 * height in the same places as width, and written with 133073517.
	 */
	int height;

	/**
	 * Same value as the corner bit that type 1 and 3 walls write on the tile at rotation 3 and on
	 * the diagonal neighbour at rotation 1.
	 */
	static final int FLAG_BIT_6 = 64;

	// The "guard" parameters only feed the integrity checks that throw or return early.

	public void setObjectTile(int x, int y)
	{
		// Converts the absolute point to grid indices in place. There is no bounds check and no
		// wrapping, so a point outside the grid raises ArrayIndexOutOfBoundsException straight to
		// the caller.
		x -= 190876333 * baseX;
		y -= -893902351 * baseY;
		// ORs bit 21 (0x200000) and leaves every other bit of the tile as it was; setBridgeTile,
		// setBlockedTile, setRoofAt and setObjectTileStatic write the same bit.
		flags[x][y] |= 0x200000;
	}

	/**
	 * Returns the decoded origin x, the amount every localising method subtracts from an absolute
	 * x to get a column index.
	 */
	int getBaseXAt(int guard)
	{
		try
		{
			return 190876333 * baseX;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.al(" + ')');
		}
	}

	/**
	 * Returns the decoded origin y, the amount subtracted from an absolute y to get a row index.
	 */
	int getBaseYAt(int guard)
	{
		try
		{
			return -893902351 * baseY;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ab(" + ')');
		}
	}

	/**
	 * Builds the grid in three steps whose order matters: initMap stores origin and size, the
	 * array is then allocated from the decoded size, and resetFlags fills it. Padded example:
	 * sizeX 104 gives origin -1 and width 110, so absolute x -1 lands on border column 0, absolute
	 * 0 to 103 land on columns 1 to 104 inside the inner rectangle, and columns 105 to 109 form
	 * the high-side border.
	 */
	public CollisionMap(int sizeX, int sizeY, boolean padded)
	{
		// a padded map starts one tile before the origin and is six tiles larger
		if (padded)
		{
			initMap(this, -1, -1, sizeX + 6, sizeY + 6, (byte) 1);
		}
		else
		{
			initMap(this, 0, 0, sizeX, sizeY, (byte) 1);
		}

		// The sizes come from the decoded fields, so this line has to follow initMap; a negative
		// decoded size here throws NegativeArraySizeException.
		flags = new int[940792031 * width][-343732379 * height];
		// The guard 1555250824 is above -831187326, so resetFlags runs to the end without any of
		// its early returns.
		resetFlags(1555250824);
	}

	/**
	 * Returns the decoded row count, the same limit the footprint loops compare tileY against.
	 */
	public int getHeight(int guard)
	{
		try
		{
			return height * -343732379;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.av(" + ')');
		}
	}

	public void setDecorTile(int x, int y)
	{
		// Localises in place and ORs bit 18 (0x40000) with no bounds check; other bits of the tile
		// are kept.
		x -= 190876333 * baseX;
		y -= baseY * -893902351;
		flags[x][y] |= 0x40000;
	}

	boolean hasFlag(int x, int y, int flag, short guard)
	{
		try
		{
			// Takes local indices, not absolute coordinates. One matching bit is enough, so flag
			// 130 reports true for a tile holding only 2.
			boolean result;
			if (0 != (flags[x][y] & flag))
			{
				// A guard of 236 or more throws only when a bit matches, so such a caller still
				// gets false for a clear tile.
				if (guard >= 236)
				{
					throw new IllegalStateException();
				}

				result = true;
			}
			else
			{
				result = false;
			}

			return result;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ah(" + ')');
		}
	}

	/**
	 * Despite reading no flag bits, this localises the absolute point and reports only whether it
	 * lies in the inner rectangle, so a tile with blocking bits set inside that rectangle still
	 * returns true.
	 */
	public static boolean isWalkable(CollisionMap map, int x, int y, byte guard)
	{
		if (map == null)
		{
			return map.isWalkableCheck(x, x, guard);
		}
		else
		{
			try
			{
				// The guard -50 is below 32, so none of the checks in isWalkableStatic2 throw; an
				// index error cannot arise because the test only compares numbers.
				return isWalkableStatic2(map, x - map.baseX * 190876333, y - map.baseY * -893902351, (byte) -50);
			}
			catch (RuntimeException e)
			{
				throw ErrorWrapper.wrap(e, "kp.ag(" + ')');
			}
		}
	}

	/**
	 * ORs on local indices with no translation and no bounds check; addFlagsAt does the same, and
	 * orFlagsRaw adds exception wrapping.
	 */
	void addFlags(int x, int y, int flag)
	{
		flags[x][y] |= flag;
	}

	/**
	 * Implements CollisionData by returning the field itself rather than a copy, so callers see
	 * later updates and their own writes change this map.
	 */
	@Override
	public int[][] getFlags()
	{
		return flags;
	}

	/**
	 * Clears bit 256, plus 131072 when extended, on each in-bounds tile of the rotated footprint
	 * through clearFlagsRaw, undoing what addFloorFlags, addBlockedRectFlags or addWallArea set
	 * for the same footprint.
	 */
	public void addBlockedArea(int x, int y, int sizeX, int sizeY, int rotation, boolean extended)
	{
		int flag = 256;
		if (extended)
		{
			flag += 131072;
		}

		// Only the start corner is localised; the sizes stay in tiles.
		int startX = x - 190876333 * baseX;
		int startY = y - -893902351 * baseY;
		// a quarter turn swaps the footprint's sides
		if (1 == rotation || 3 == rotation)
		{
			int temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		// The footprint is clipped rather than rejected: tiles outside columns 0 to width-1 or
		// rows 0 to height-1 are skipped one by one. Example with origin 0, x 10, y 20, size 2 by
		// 3 and rotation 1: the sizes become 3 by 2, so columns 10 to 12 and rows 20 to 21 are
		// cleared.
		for (int tileX = startX; tileX < startX + sizeX; ++tileX)
		{
			if (tileX >= 0 && tileX < width * 940792031)
			{
				for (int tileY = startY; tileY < sizeY + startY; ++tileY)
				{
					if (tileY >= 0 && tileY < height * -343732379)
					{
						clearFlagsRaw(tileX, tileY, flag, (byte) -28);
					}
				}
			}
		}

	}

	/**
	 * Tests local indices against the inner rectangle that resetFlags fills with bit 30. With
	 * width 110, x passes from 1 to 104, while column 0 and columns 105 and up fail; y works the
	 * same way against height.
	 */
	boolean inBoundsInner(int x, int y)
	{
		return x >= 1 && x < 940792031 * width - 5 && y >= 1 && y < height * -343732379 - 5;
	}

	/**
	 * Sets bit 256, plus 131072 when extended, on each in-bounds tile of the rotated footprint,
	 * the setting counterpart of addBlockedArea. Rotation 1 and 3 swap the sides; any other
	 * rotation keeps them. Every guard check stops the method, so callers pass a positive byte:
	 * addWall and addWallsRegion pass 104, addWallsArea 68 and addWallsDirect 8.
	 */
	public static void addWallArea(CollisionMap map, int x, int y, int sizeX, int sizeY, int rotation, boolean extended, byte guard)
	{
		if (map == null)
		{
			map.addRoofArea(x, x, x, x, x, extended, guard);
		}

		try
		{
			int flag = 256;
			if (extended)
			{
				flag += 131072;
			}

			// The origin is read from the map argument, so the same code serves any instance.
			int startX = x - 190876333 * map.baseX;
			int startY = y - map.baseY * -893902351;
			int temp;
			// The early return for a guard of 0 or less sits only on the path where rotation is
			// not 1; with rotation 1 such a guard reaches the loop and throws there, provided the
			// footprint is not empty.
			if (rotation != 1)
			{
				if (guard <= 0)
				{
					return;
				}

				if (3 == rotation)
				{
					temp = sizeX;
					sizeX = sizeY;
					sizeY = temp;
				}
			}
			else
			{
				temp = sizeX;
				sizeX = sizeY;
				sizeY = temp;
			}

			for (int tileX = startX; tileX < startX + sizeX; ++tileX)
			{
				if (guard <= 0)
				{
					throw new IllegalStateException();
				}

				// Columns outside the grid are skipped, so a footprint that overhangs the edge is
				// trimmed instead of failing.
				if (tileX >= 0 && tileX < map.width * 940792031)
				{
					if (guard <= 0)
					{
						throw new IllegalStateException();
					}

					for (int tileY = startY; tileY < startY + sizeY; ++tileY)
					{
						if (tileY >= 0)
						{
							if (guard <= 0)
							{
								throw new IllegalStateException();
							}

							if (tileY < -343732379 * map.height)
							{
								if (guard <= 0)
								{
									return;
								}

								// Passes local indices; setFlagsStatic adds no translation of its
								// own.
								setFlagsStatic(map, tileX, tileY, flag, -1999676886);
							}
						}
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ai(" + ')');
		}
	}

	/**
	 * Overwrites rather than ORs every tile: inner tiles (columns 1 to width-6, rows 1 to
	 * height-6) become 1073741824, bit 30 alone, and the rest become 16777215, bits 0 to 23 all
	 * set. Any flags added earlier are lost. A guard at or below -831187326 makes it return or
	 * throw part way, leaving tiles already visited reset and the others unchanged; the
	 * constructor and resetDefaults both pass larger values.
	 */
	public void resetFlags(int guard)
	{
		try
		{
			for (int x = 0; x < width * 940792031; ++x)
			{
				if (guard <= -831187326)
				{
					return;
				}

				for (int y = 0; y < height * -343732379; ++y)
				{
					if (guard <= -831187326)
					{
						throw new IllegalStateException();
					}

					// With width 110, tile (0, 50) falls through to the border value, (50, 50)
					// takes the inner value, and (105, 50) fails the width-5 test and also gets
					// the border value.
					if (x >= 1)
					{
						if (guard <= -831187326)
						{
							throw new IllegalStateException();
						}

						if (y >= 1)
						{
							if (guard <= -831187326)
							{
								return;
							}

							if (x < width * 940792031 - 5)
							{
								if (guard <= -831187326)
								{
									return;
								}

								if (y < height * -343732379 - 5)
								{
									flags[x][y] = 1073741824;
									// Skips the border assignment below, which every other path
									// through these tests reaches.
									continue;
								}

								if (guard <= -831187326)
								{
									return;
								}
							}
						}
					}

					// tiles on the border are fully blocked
					flags[x][y] = 16777215;
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.as(" + ')');
		}
	}

	/**
	 * Delegates with rotation fixed at 0, so the sides are never swapped, and with guard 104 so no
	 * check in addWallArea stops it; its own guard argument is not passed on.
	 */
	public void addWall(int x, int y, int sizeX, int sizeY, boolean extended, int guard)
	{
		try
		{
			// Sets bits over a footprint through addWallArea, not the edge bits of addWallsStatic.
			addWallArea(this, x, y, sizeX, sizeY, 0, extended, (byte) 104);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ak(" + ')');
		}
	}

	/**
	 * Same bounds-only test as isWalkable on absolute coordinates; the guard -107 passes every
	 * check.
	 */
	public boolean isWalkableTile(int x, int y)
	{
		return isWalkableStatic2(this, x - baseX * 190876333, y - baseY * -893902351, (byte) -107);
	}

	/**
	 * Localises and clears the given bits on one tile; an out-of-grid point fails inside
	 * clearFlagsRaw, whose wrapped exception is wrapped again here with this method's tag.
	 */
	public void clearFlagsAt(int x, int y, int flag, int guard)
	{
		try
		{
			clearFlagsRaw(x - 190876333 * baseX, y - -893902351 * baseY, flag, (byte) -10);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.aj(" + ')');
		}
	}

	/**
	 * Returns the decoded column count used by the allocation, loops and bounds tests.
	 */
	public int getWidthAt(int guard)
	{
		try
		{
			return 940792031 * width;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ac(" + ')');
		}
	}

	/**
	 * Decoded origin x, the same value getBaseXAt and getBaseXAlt return.
	 */
	int getBaseX()
	{
		return baseX * 190876333;
	}

	/**
	 * Sets wall edge bits through addWallsStatic; the guard -1000175878 differs from the value
	 * -380981358 that addWallsStatic checks for, so every branch there runs.
	 */
	public void addWallsLine(int x, int y, int type, int rotation, boolean extended)
	{
		addWallsStatic(this, x, y, type, rotation, extended, -1000175878);
	}

	/**
	 * Decoded origin y, the same value getBaseYAt and getBaseYOffset return.
	 */
	int getBaseY()
	{
		return -893902351 * baseY;
	}

	/**
	 * Sets bit 21 (0x200000) on the tile at the absolute point through setObjectTileStatic, with
	 * index errors wrapped.
	 */
	public void setRoofAt(int x, int y)
	{
		setObjectTileStatic(this, x, y, 1644118174);
	}

	int getBaseYOffset()
	{
		return -893902351 * baseY;
	}

	/**
	 * Decoded column count, as from getWidthAt.
	 */
	public int getMapWidth()
	{
		return width * 940792031;
	}

	/**
	 * Same bounds-only test as isWalkableTile; the guard -76 passes every check.
	 */
	public boolean isWalkableCell(int x, int y)
	{
		return isWalkableStatic2(this, x - baseX * 190876333, y - baseY * -893902351, (byte) -76);
	}

	/**
	 * Same footprint set as addWall, through addWallArea with rotation 0 and guard 68.
	 */
	public void addWallsArea(int x, int y, int sizeX, int sizeY, boolean extended)
	{
		addWallArea(this, x, y, sizeX, sizeY, 0, extended, (byte) 68);
	}

	/**
	 * Decoded row count, as from getHeight, getHeightAlt and getHeightRaw.
	 */
	public int getHeightCopy()
	{
		return height * -343732379;
	}

	public int getHeightScaled()
	{
		return -1834086097 * height;
	}

	public int getHeightAlt()
	{
		return height * -343732379;
	}

	/**
	 * Removes, for an absolute point, the edge bits that addWallsStatic sets for the same type,
	 * rotation and extended flag. Type 0 clears one bit on the tile and the paired bit on the
	 * neighbour across it; types 1 and 3 clear a corner bit on the tile and the paired corner on a
	 * diagonal neighbour; type 2 clears two bits, e.g. rotation 0 clears 130 (128 | 2) on the
	 * tile, 8 at x-1 and 32 at y+1. Types outside 0 to 3 clear nothing.
	 */
	public static void addWallDecor(CollisionMap map, int x, int y, int type, int rotation, boolean extended, byte guard)
	{
		if (map == null)
		{
			map.addWallsRegionFull(x, x, x, x, extended, guard);
			return;
		}

		try
		{
			// Neighbour indices are derived from these without clipping, so a wall on column 0 or
			// row 0 of the grid can index -1 and fail inside clearFlagsRaw.
			int localX = x - map.baseX * 190876333;
			int localY = y - -893902351 * map.baseY;
			// each wall also touches the matching side of the neighbouring tile
			if (type == 0)
			{
				// With a guard of 5 or more none of the checks fire. With 4 or less some branches
				// return and others throw, and a stop part way leaves any bits already cleared in
				// that call cleared.
				if (guard <= 4)
				{
					throw new IllegalStateException();
				}

				if (0 == rotation)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					// Rotation 0 pairs 128 on the tile with 8 on the tile at x-1; rotation 2 below
					// is its mirror, 8 on the tile and 128 at x+1.
					map.clearFlagsRaw(localX, localY, 128, (byte) -37);
					map.clearFlagsRaw(localX - 1, localY, 8, (byte) 24);
				}

				if (1 == rotation)
				{
					map.clearFlagsRaw(localX, localY, 2, (byte) 30);
					map.clearFlagsRaw(localX, localY + 1, 32, (byte) 52);
				}

				if (rotation == 2)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					map.clearFlagsRaw(localX, localY, 8, (byte) 43);
					map.clearFlagsRaw(localX + 1, localY, 128, (byte) -88);
				}

				if (rotation == 3)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					map.clearFlagsRaw(localX, localY, 32, (byte) 9);
					map.clearFlagsRaw(localX, localY - 1, 2, (byte) 30);
				}
			}

			if (type == 1 || type == 3)
			{
				if (type == 3 && guard <= 4)
				{
					throw new IllegalStateException();
				}

				if (0 == rotation)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					// Corner pairs run diagonally: rotation 0 pairs 1 on the tile with 16 at (x-1,
					// y+1), and rotation 2 mirrors it with 16 on the tile and 1 at (x+1, y-1).
					map.clearFlagsRaw(localX, localY, 1, (byte) -28);
					map.clearFlagsRaw(localX - 1, localY + 1, 16, (byte) 5);
				}

				if (1 == rotation)
				{
					if (guard <= 4)
					{
						return;
					}

					map.clearFlagsRaw(localX, localY, 4, (byte) 104);
					map.clearFlagsRaw(localX + 1, localY + 1, 64, (byte) 109);
				}

				if (rotation == 2)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					map.clearFlagsRaw(localX, localY, 16, (byte) 74);
					map.clearFlagsRaw(localX + 1, localY - 1, 1, (byte) 86);
				}

				if (rotation == 3)
				{
					if (guard <= 4)
					{
						return;
					}

					map.clearFlagsRaw(localX, localY, 64, (byte) 51);
					map.clearFlagsRaw(localX - 1, localY - 1, 4, (byte) -30);
				}
			}

			if (2 == type)
			{
				if (guard <= 4)
				{
					throw new IllegalStateException();
				}

				if (0 == rotation)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					// Each type 2 value on the tile is the union of two consecutive type 0
					// rotations: 130 is 128|2, 10 is 2|8, 40 is 8|32 and 160 is 32|128, and both
					// matching neighbours are cleared too.
					map.clearFlagsRaw(localX, localY, 130, (byte) 36);
					map.clearFlagsRaw(localX - 1, localY, 8, (byte) 12);
					map.clearFlagsRaw(localX, localY + 1, 32, (byte) 5);
				}

				if (1 == rotation)
				{
					if (guard <= 4)
					{
						return;
					}

					map.clearFlagsRaw(localX, localY, 10, (byte) -70);
					map.clearFlagsRaw(localX, localY + 1, 32, (byte) 64);
					map.clearFlagsRaw(localX + 1, localY, 128, (byte) 78);
				}

				if (rotation == 2)
				{
					if (guard <= 4)
					{
						return;
					}

					map.clearFlagsRaw(localX, localY, 40, (byte) -74);
					map.clearFlagsRaw(localX + 1, localY, 128, (byte) -16);
					map.clearFlagsRaw(localX, localY - 1, 2, (byte) 111);
				}

				if (3 == rotation)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					map.clearFlagsRaw(localX, localY, 160, (byte) -10);
					map.clearFlagsRaw(localX, localY - 1, 2, (byte) -46);
					map.clearFlagsRaw(localX - 1, localY, 8, (byte) -69);
				}
			}

			// The extended set mirrors the plain one with every bit shifted left by 9: 1 becomes
			// 512, 2 becomes 1024, 128 becomes 65536 and the type 2 pair 130 becomes 66560. It is
			// cleared in addition to, not instead of, the plain bits above.
			if (extended)
			{
				if (guard <= 4)
				{
					throw new IllegalStateException();
				}

				if (0 == type)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					if (rotation == 0)
					{
						map.clearFlagsRaw(localX, localY, 65536, (byte) 5);
						map.clearFlagsRaw(localX - 1, localY, 4096, (byte) 44);
					}

					if (1 == rotation)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						map.clearFlagsRaw(localX, localY, 1024, (byte) -26);
						map.clearFlagsRaw(localX, localY + 1, 16384, (byte) 9);
					}

					if (2 == rotation)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						map.clearFlagsRaw(localX, localY, 4096, (byte) 64);
						map.clearFlagsRaw(localX + 1, localY, 65536, (byte) 58);
					}

					if (rotation == 3)
					{
						if (guard <= 4)
						{
							return;
						}

						map.clearFlagsRaw(localX, localY, 16384, (byte) -99);
						map.clearFlagsRaw(localX, localY - 1, 1024, (byte) -57);
					}
				}

				if (type == 1 || 3 == type)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					if (rotation == 0)
					{
						if (guard <= 4)
						{
							return;
						}

						map.clearFlagsRaw(localX, localY, 512, (byte) 38);
						map.clearFlagsRaw(localX - 1, localY + 1, 8192, (byte) 63);
					}

					if (rotation == 1)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						map.clearFlagsRaw(localX, localY, 2048, (byte) 1);
						map.clearFlagsRaw(localX + 1, localY + 1, 32768, (byte) 57);
					}

					if (2 == rotation)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						map.clearFlagsRaw(localX, localY, 8192, (byte) 52);
						map.clearFlagsRaw(localX + 1, localY - 1, 512, (byte) 27);
					}

					if (rotation == 3)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						map.clearFlagsRaw(localX, localY, 32768, (byte) -66);
						map.clearFlagsRaw(localX - 1, localY - 1, 2048, (byte) 2);
					}
				}

				if (2 == type)
				{
					if (guard <= 4)
					{
						return;
					}

					if (rotation == 0)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						map.clearFlagsRaw(localX, localY, 66560, (byte) 56);
						map.clearFlagsRaw(localX - 1, localY, 4096, (byte) 60);
						map.clearFlagsRaw(localX, localY + 1, 16384, (byte) -33);
					}

					if (1 == rotation)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						map.clearFlagsRaw(localX, localY, 5120, (byte) -27);
						map.clearFlagsRaw(localX, localY + 1, 16384, (byte) -72);
						map.clearFlagsRaw(localX + 1, localY, 65536, (byte) -58);
					}

					if (rotation == 2)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						map.clearFlagsRaw(localX, localY, 20480, (byte) 66);
						map.clearFlagsRaw(localX + 1, localY, 65536, (byte) -54);
						map.clearFlagsRaw(localX, localY - 1, 1024, (byte) 15);
					}

					if (rotation == 3)
					{
						if (guard <= 4)
						{
							return;
						}

						map.clearFlagsRaw(localX, localY, 81920, (byte) -41);
						map.clearFlagsRaw(localX, localY - 1, 1024, (byte) -99);
						map.clearFlagsRaw(localX - 1, localY, 4096, (byte) 55);
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ax(" + ')');
		}
	}

	/**
	 * Re-stores origin and size with the same multipliers as initMap but leaves flags as
	 * allocated, so callers must keep the new width and height within the array's dimensions or
	 * later loops will index past it.
	 */
	final void setBounds(int x, int y, int sizeX, int sizeY)
	{
		baseX = -1288214235 * x;
		baseY = y * 565358353;
		width = 754344735 * sizeX;
		height = sizeY * 133073517;
	}

	/**
	 * Refills every tile with the same inner and border values as resetFlags, without guard
	 * checks; origin and size are not changed.
	 */
	public void resetBounds()
	{
		for (int x = 0; x < width * 940792031; ++x)
		{
			for (int y = 0; y < height * -343732379; ++y)
			{
				if (x >= 1 && y >= 1 && x < width * 940792031 - 5 && y < height * -343732379 - 5)
				{
					flags[x][y] = 1073741824;
				}
				else
				{
					flags[x][y] = 16777215;
				}
			}
		}

	}

	int getBaseXAlt()
	{
		return baseX * 190876333;
	}

	/**
	 * Guard-free form of hasFlag on local indices: true when any bit of flag is set.
	 */
	boolean hasFlagAt(int x, int y, int flag)
	{
		return 0 != (flags[x][y] & flag);
	}

	/**
	 * Goes through addWall, ending in addWallArea with rotation 0 and guard 104.
	 */
	public void addWallsSimple(int x, int y, int sizeX, int sizeY, boolean extended)
	{
		addWall(x, y, sizeX, sizeY, extended, -426533286);
	}

	/**
	 * Static twin of addFloorAreaAlt: clears bit 256, plus 131072 when extended, over the clipped
	 * rotated footprint. Unlike the other footprint methods, its checks throw unless guard is
	 * below -1953188989; for example -2000000000 lets it run, while 0 throws as soon as the
	 * extended branch or the first column is reached.
	 */
	public static void addFloorArea(CollisionMap map, int x, int y, int sizeX, int sizeY, int rotation, boolean extended, int guard)
	{
		if (map == null)
		{
			map.addFloorAreaAlt(x, x, x, x, x, extended, x);
		}

		try
		{
			int flag = 256;
			if (extended)
			{
				if (guard >= -1953188989)
				{
					throw new IllegalStateException();
				}

				flag += 131072;
			}

			// The origin comes from the map argument, as in addWallArea.
			int startX = x - 190876333 * map.baseX;
			int startY = y - -893902351 * map.baseY;
			if (1 == rotation || 3 == rotation)
			{
				int temp = sizeX;
				sizeX = sizeY;
				sizeY = temp;
			}

			for (int tileX = startX; tileX < startX + sizeX; ++tileX)
			{
				if (guard >= -1953188989)
				{
					throw new IllegalStateException();
				}

				if (tileX >= 0 && tileX < map.width * 940792031)
				{
					if (guard >= -1953188989)
					{
						throw new IllegalStateException();
					}

					for (int tileY = startY; tileY < sizeY + startY; ++tileY)
					{
						if (tileY >= 0)
						{

							if (guard >= -1953188989)
							{
								throw new IllegalStateException();
							}

							if (tileY < -343732379 * map.height)
							{
								if (guard >= -1953188989)
								{
									throw new IllegalStateException();
								}

								// Clears through the instance helper, so an index error here is
								// wrapped twice, once per method tag.
								map.clearFlagsRaw(tileX, tileY, flag, (byte) 60);
							}
						}
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.aq(" + ')');
		}
	}

	/**
	 * ORs on local indices, the same as addFlags.
	 */
	void addFlagsAt(int x, int y, int flag)
	{
		flags[x][y] |= flag;
	}

	/**
	 * Same bounds-only test as isWalkableTile; the guard -110 passes every check.
	 */
	public boolean isWalkableAlt(int x, int y)
	{
		return isWalkableStatic2(this, x - baseX * 190876333, y - baseY * -893902351, (byte) -110);
	}

	/**
	 * Clears bits on local indices with no translation or bounds check; clearFlagsSimple does the
	 * same.
	 */
	void removeFlags(int x, int y, int flag)
	{
		flags[x][y] &= ~flag;
	}

	/**
	 * Localising clear for one tile, equivalent to clearFlagsAt, clearFlagsOffset and
	 * clearFlagsOnce.
	 */
	public void clearFlagsAtOffset(int x, int y, int flag)
	{
		clearFlagsRaw(x - 190876333 * baseX, y - -893902351 * baseY, flag, (byte) 18);
	}

	/**
	 * Core setter for the wall and footprint methods: ORs flag into the tile at local indices
	 * without reading the guard, and wraps and rethrows an index outside the array with its tag.
	 */
	public static void setFlagsStatic(CollisionMap map, int x, int y, int flag, int guard)
	{
		if (map == null)
		{
			map.orFlagsRaw(x, x, x, x);
			return;
		}

		try
		{
			map.flags[x][y] |= flag;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ap(" + ')');
		}
	}

	/**
	 * Localising clear for one tile, the same as clearFlagsAtOffset.
	 */
	public void clearFlagsOffset(int x, int y, int flag)
	{
		clearFlagsRaw(x - 190876333 * baseX, y - -893902351 * baseY, flag, (byte) -60);
	}

	public int getHeightRaw()
	{
		return height * -343732379;
	}

	public int getWidthRaw()
	{
		return width * -353113693;
	}

	/**
	 * Same test as inBoundsInner, on local indices against the inner rectangle.
	 */
	boolean inBoundsOuter(int x, int y)
	{
		return x >= 1 && x < 940792031 * width - 5 && y >= 1 && y < height * -343732379 - 5;
	}

	/**
	 * Localises and clears bit 18 (0x40000), the bit setDecorTile, setOccupiedTile and
	 * setBridgeFlag set; all other bits stay.
	 */
	public void clearBridge(int x, int y, byte guard)
	{
		try
		{
			x -= baseX * 190876333;
			y -= baseY * -893902351;
			flags[x][y] &= ~0x40000;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ao(" + ')');
		}
	}

	boolean isInBoundsAlt(int x, int y)
	{
		return x >= 1 && x < -232134685 * width - 5 && y >= 1 && y < height * -343732379 - 5;
	}

	/**
	 * Guard-free instance form of addWallsStatic: ORs the same edge and corner bits for the given
	 * type and rotation, plus their extended copies, on the tile and its neighbours. No count is
	 * kept per bit, so if two walls set the same bit on one tile, a later clear for either wall
	 * removes it for both.
	 */
	public void addWallFlags(int x, int y, int type, int rotation, boolean extended)
	{
		int localX = x - 190876333 * baseX;
		int localY = y - -893902351 * baseY;
		// Type 0 example at local (5, 5), rotation 0: tile (5, 5) gets 128 and tile (4, 5) gets 8.
		// Rotation 1 puts 2 on (5, 5) and 32 on (5, 6).
		if (type == 0)
		{
			if (0 == rotation)
			{
				setFlagsStatic(this, localX, localY, 128, 1672054926);
				setFlagsStatic(this, localX - 1, localY, 8, 1900948300);
			}

			if (1 == rotation)
			{
				setFlagsStatic(this, localX, localY, 2, 217912818);
				setFlagsStatic(this, localX, localY + 1, 32, 1688827093);
			}

			if (rotation == 2)
			{
				setFlagsStatic(this, localX, localY, 8, 696481206);
				setFlagsStatic(this, localX + 1, localY, 128, 2062884525);
			}

			if (3 == rotation)
			{
				setFlagsStatic(this, localX, localY, 32, 1949026056);
				setFlagsStatic(this, localX, localY - 1, 2, -383590764);
			}
		}

		// Types 1 and 3 share one table and reach a diagonal neighbour: rotation 1 puts 4 on the
		// tile and 64 on (x+1, y+1), rotation 3 puts 64 on the tile and 4 on (x-1, y-1).
		if (1 == type || type == 3)
		{
			if (0 == rotation)
			{
				setFlagsStatic(this, localX, localY, 1, -297201379);
				setFlagsStatic(this, localX - 1, localY + 1, 16, 1586404529);
			}

			if (rotation == 1)
			{
				setFlagsStatic(this, localX, localY, 4, -1340792263);
				setFlagsStatic(this, localX + 1, localY + 1, 64, -1922920155);
			}

			if (rotation == 2)
			{
				setFlagsStatic(this, localX, localY, 16, 417877948);
				setFlagsStatic(this, localX + 1, localY - 1, 1, 1693821597);
			}

			if (3 == rotation)
			{
				setFlagsStatic(this, localX, localY, 64, 636692286);
				setFlagsStatic(this, localX - 1, localY - 1, 4, -1965044260);
			}
		}

		// Type 2 sets two edges at once, so three tiles change: the wall tile and one neighbour
		// for each edge.
		if (2 == type)
		{
			if (0 == rotation)
			{
				setFlagsStatic(this, localX, localY, 130, -66576234);
				setFlagsStatic(this, localX - 1, localY, 8, -978813362);
				setFlagsStatic(this, localX, localY + 1, 32, -237739800);
			}

			if (1 == rotation)
			{
				setFlagsStatic(this, localX, localY, 10, -877822057);
				setFlagsStatic(this, localX, localY + 1, 32, 1153932991);
				setFlagsStatic(this, localX + 1, localY, 128, 1260912680);
			}

			if (rotation == 2)
			{
				setFlagsStatic(this, localX, localY, 40, -857983215);
				setFlagsStatic(this, localX + 1, localY, 128, -1643127609);
				setFlagsStatic(this, localX, localY - 1, 2, 997294939);
			}

			if (3 == rotation)
			{
				setFlagsStatic(this, localX, localY, 160, -1627026139);
				setFlagsStatic(this, localX, localY - 1, 2, -2005172057);
				setFlagsStatic(this, localX - 1, localY, 8, 878987629);
			}
		}

		// Extended walls add the bits shifted left by 9 on top of the plain bits already written,
		// so an extended type 0 wall with rotation 0 leaves 128 | 65536 on its tile.
		if (extended)
		{
			if (type == 0)
			{
				if (0 == rotation)
				{
					setFlagsStatic(this, localX, localY, 65536, 141285280);
					setFlagsStatic(this, localX - 1, localY, 4096, -1389954865);
				}

				if (rotation == 1)
				{
					setFlagsStatic(this, localX, localY, 1024, 761877924);
					setFlagsStatic(this, localX, localY + 1, 16384, -782010088);
				}

				if (2 == rotation)
				{
					setFlagsStatic(this, localX, localY, 4096, 816572114);
					setFlagsStatic(this, localX + 1, localY, 65536, -154611907);
				}

				if (rotation == 3)
				{
					setFlagsStatic(this, localX, localY, 16384, -568057577);
					setFlagsStatic(this, localX, localY - 1, 1024, 2043007210);
				}
			}

			if (type == 1 || type == 3)
			{
				if (0 == rotation)
				{
					setFlagsStatic(this, localX, localY, 512, -1644793788);
					setFlagsStatic(this, localX - 1, localY + 1, 8192, 919000856);
				}

				if (rotation == 1)
				{
					setFlagsStatic(this, localX, localY, 2048, -842861797);
					setFlagsStatic(this, localX + 1, localY + 1, 32768, 491915668);
				}

				if (rotation == 2)
				{
					setFlagsStatic(this, localX, localY, 8192, -936109732);
					setFlagsStatic(this, localX + 1, localY - 1, 512, 1639109528);
				}

				if (rotation == 3)
				{
					setFlagsStatic(this, localX, localY, 32768, -320924963);
					setFlagsStatic(this, localX - 1, localY - 1, 2048, 1650331989);
				}
			}

			if (type == 2)
			{
				if (rotation == 0)
				{
					setFlagsStatic(this, localX, localY, 66560, -165535856);
					setFlagsStatic(this, localX - 1, localY, 4096, -717126009);
					setFlagsStatic(this, localX, localY + 1, 16384, 1599983769);
				}

				if (rotation == 1)
				{
					setFlagsStatic(this, localX, localY, 5120, -1748357633);
					setFlagsStatic(this, localX, localY + 1, 16384, 212290145);
					setFlagsStatic(this, localX + 1, localY, 65536, 1939206715);
				}

				if (rotation == 2)
				{
					setFlagsStatic(this, localX, localY, 20480, 1591908253);
					setFlagsStatic(this, localX + 1, localY, 65536, -897687823);
					setFlagsStatic(this, localX, localY - 1, 1024, 85269862);
				}

				if (3 == rotation)
				{
					setFlagsStatic(this, localX, localY, 81920, 1878186911);
					setFlagsStatic(this, localX, localY - 1, 1024, -558809019);
					setFlagsStatic(this, localX - 1, localY, 4096, -1804468452);
				}
			}
		}

	}

	/**
	 * ORs bit 256, plus 131072 when extended, on each in-bounds tile of the rotated footprint;
	 * addBlockedRectFlags and addBlockedRectAlt do the same. Example with origin 0, x 102, size 4
	 * by 1 and width 104: columns 102 and 103 are set and columns 104 and 105 are skipped.
	 */
	void addFloorFlags(int x, int y, int sizeX, int sizeY, int rotation, boolean extended)
	{
		int flag = 256;
		if (extended)
		{
			flag += 131072;
		}

		int startX = x - 190876333 * baseX;
		int startY = y - baseY * -893902351;
		if (rotation == 1 || 3 == rotation)
		{
			int temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		for (int tileX = startX; tileX < startX + sizeX; ++tileX)
		{
			if (tileX >= 0 && tileX < width * 940792031)
			{
				for (int tileY = startY; tileY < startY + sizeY; ++tileY)
				{
					if (tileY >= 0 && tileY < height * -343732379)
					{
						setFlagsStatic(this, tileX, tileY, flag, -476231102);
					}
				}
			}
		}

	}

	/**
	 * Same clipped footprint set as addFloorFlags.
	 */
	void addBlockedRectFlags(int x, int y, int sizeX, int sizeY, int rotation, boolean extended)
	{
		int flag = 256;
		if (extended)
		{
			flag += 131072;
		}

		int startX = x - 190876333 * baseX;
		int startY = y - baseY * -893902351;
		if (rotation == 1 || 3 == rotation)
		{
			int temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		for (int tileX = startX; tileX < startX + sizeX; ++tileX)
		{
			if (tileX >= 0 && tileX < width * 940792031)
			{
				for (int tileY = startY; tileY < startY + sizeY; ++tileY)
				{
					if (tileY >= 0 && tileY < height * -343732379)
					{
						setFlagsStatic(this, tileX, tileY, flag, -1151693783);
					}
				}
			}
		}

	}

	/**
	 * Same clipped footprint set as addFloorFlags.
	 */
	void addBlockedRectAlt(int x, int y, int sizeX, int sizeY, int rotation, boolean extended)
	{
		int flag = 256;
		if (extended)
		{
			flag += 131072;
		}

		int startX = x - 190876333 * baseX;
		int startY = y - baseY * -893902351;
		if (rotation == 1 || 3 == rotation)
		{
			int temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		for (int tileX = startX; tileX < startX + sizeX; ++tileX)
		{
			if (tileX >= 0 && tileX < width * 940792031)
			{
				for (int tileY = startY; tileY < startY + sizeY; ++tileY)
				{
					if (tileY >= 0 && tileY < height * -343732379)
					{
						setFlagsStatic(this, tileX, tileY, flag, 382247420);
					}
				}
			}
		}

	}

	/**
	 * Static form of clearBridge: localises and clears bit 18. The map is read with no null check,
	 * so it must not be null, and an out-of-grid point throws unwrapped.
	 */
	public static void clearObjectTile(CollisionMap map, int x, int y)
	{
		x -= map.baseX * 190876333;
		y -= map.baseY * -893902351;
		map.flags[x][y] &= ~0x40000;
	}

	/**
	 * Clears the same per-type, per-rotation bits that addWallFlags sets, with no guard;
	 * clearWallsArea is the same table.
	 */
	public void addWallsFlags(int x, int y, int type, int rotation, boolean extended)
	{
		int localX = x - 190876333 * baseX;
		int localY = y - -893902351 * baseY;
		if (type == 0)
		{
			if (0 == rotation)
			{
				// Only the listed bits are cleared, so other bits on the tile and its neighbours,
				// such as footprint bit 256, stay set.
				clearFlagsRaw(localX, localY, 128, (byte) -102);
				clearFlagsRaw(localX - 1, localY, 8, (byte) 73);
			}

			if (1 == rotation)
			{
				clearFlagsRaw(localX, localY, 2, (byte) -7);
				clearFlagsRaw(localX, localY + 1, 32, (byte) 92);
			}

			if (rotation == 2)
			{
				clearFlagsRaw(localX, localY, 8, (byte) -3);
				clearFlagsRaw(localX + 1, localY, 128, (byte) -16);
			}

			if (rotation == 3)
			{
				clearFlagsRaw(localX, localY, 32, (byte) 54);
				clearFlagsRaw(localX, localY - 1, 2, (byte) -107);
			}
		}

		if (type == 1 || type == 3)
		{
			if (0 == rotation)
			{
				clearFlagsRaw(localX, localY, 1, (byte) 51);
				clearFlagsRaw(localX - 1, localY + 1, 16, (byte) -111);
			}

			if (1 == rotation)
			{
				clearFlagsRaw(localX, localY, 4, (byte) -51);
				clearFlagsRaw(localX + 1, localY + 1, 64, (byte) 22);
			}

			if (rotation == 2)
			{
				clearFlagsRaw(localX, localY, 16, (byte) 109);
				clearFlagsRaw(localX + 1, localY - 1, 1, (byte) 52);
			}

			if (rotation == 3)
			{
				clearFlagsRaw(localX, localY, 64, (byte) 93);
				clearFlagsRaw(localX - 1, localY - 1, 4, (byte) -40);
			}
		}

		if (type == 2)
		{
			if (rotation == 0)
			{
				clearFlagsRaw(localX, localY, 130, (byte) 35);
				clearFlagsRaw(localX - 1, localY, 8, (byte) 31);
				clearFlagsRaw(localX, localY + 1, 32, (byte) 79);
			}

			if (rotation == 1)
			{
				clearFlagsRaw(localX, localY, 10, (byte) 15);
				clearFlagsRaw(localX, localY + 1, 32, (byte) -105);
				clearFlagsRaw(localX + 1, localY, 128, (byte) 53);
			}

			if (rotation == 2)
			{
				clearFlagsRaw(localX, localY, 40, (byte) -110);
				clearFlagsRaw(localX + 1, localY, 128, (byte) -34);
				clearFlagsRaw(localX, localY - 1, 2, (byte) -36);
			}

			if (3 == rotation)
			{
				clearFlagsRaw(localX, localY, 160, (byte) 21);
				clearFlagsRaw(localX, localY - 1, 2, (byte) 9);
				clearFlagsRaw(localX - 1, localY, 8, (byte) -63);
			}
		}

		if (extended)
		{
			if (0 == type)
			{
				if (rotation == 0)
				{
					clearFlagsRaw(localX, localY, 65536, (byte) 15);
					clearFlagsRaw(localX - 1, localY, 4096, (byte) 32);
				}

				if (1 == rotation)
				{
					clearFlagsRaw(localX, localY, 1024, (byte) 20);
					clearFlagsRaw(localX, localY + 1, 16384, (byte) 0);
				}

				if (2 == rotation)
				{
					clearFlagsRaw(localX, localY, 4096, (byte) 67);
					clearFlagsRaw(localX + 1, localY, 65536, (byte) 48);
				}

				if (rotation == 3)
				{
					clearFlagsRaw(localX, localY, 16384, (byte) 4);
					clearFlagsRaw(localX, localY - 1, 1024, (byte) -98);
				}
			}

			if (type == 1 || 3 == type)
			{
				if (rotation == 0)
				{
					clearFlagsRaw(localX, localY, 512, (byte) -64);
					clearFlagsRaw(localX - 1, localY + 1, 8192, (byte) 78);
				}

				if (rotation == 1)
				{
					clearFlagsRaw(localX, localY, 2048, (byte) 20);
					clearFlagsRaw(localX + 1, localY + 1, 32768, (byte) 58);
				}

				if (2 == rotation)
				{
					clearFlagsRaw(localX, localY, 8192, (byte) -70);
					clearFlagsRaw(localX + 1, localY - 1, 512, (byte) 63);
				}

				if (rotation == 3)
				{
					clearFlagsRaw(localX, localY, 32768, (byte) -67);
					clearFlagsRaw(localX - 1, localY - 1, 2048, (byte) -45);
				}
			}

			if (type == 2)
			{
				if (rotation == 0)
				{
					clearFlagsRaw(localX, localY, 66560, (byte) -87);
					clearFlagsRaw(localX - 1, localY, 4096, (byte) 68);
					clearFlagsRaw(localX, localY + 1, 16384, (byte) -9);
				}

				if (rotation == 1)
				{
					clearFlagsRaw(localX, localY, 5120, (byte) 119);
					clearFlagsRaw(localX, localY + 1, 16384, (byte) 87);
					clearFlagsRaw(localX + 1, localY, 65536, (byte) 52);
				}

				if (rotation == 2)
				{
					clearFlagsRaw(localX, localY, 20480, (byte) 56);
					clearFlagsRaw(localX + 1, localY, 65536, (byte) 33);
					clearFlagsRaw(localX, localY - 1, 1024, (byte) -22);
				}

				if (3 == rotation)
				{
					clearFlagsRaw(localX, localY, 81920, (byte) -76);
					clearFlagsRaw(localX, localY - 1, 1024, (byte) 9);
					clearFlagsRaw(localX - 1, localY, 4096, (byte) -45);
				}
			}
		}

	}

	/**
	 * Same footprint set as addWall, with guard 8.
	 */
	public void addWallsDirect(int x, int y, int sizeX, int sizeY, boolean extended)
	{
		addWallArea(this, x, y, sizeX, sizeY, 0, extended, (byte) 8);
	}

	/**
	 * Localises and ORs bit 21 (0x200000) with no bounds check.
	 */
	public void setBridgeTile(int x, int y)
	{
		x -= 190876333 * baseX;
		y -= -893902351 * baseY;
		flags[x][y] |= 0x200000;
	}

	/**
	 * Core clearing step: ANDs the tile with the complement of flag, so bits outside flag survive;
	 * a tile holding 0x40100 cleared with 256 keeps 0x40000. Indices are local, and the byte
	 * argument is not read.
	 */
	void clearFlagsRaw(int x, int y, int flag, byte guard)
	{
		try
		{
			flags[x][y] &= ~flag;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.am(" + ')');
		}
	}

	/**
	 * Clears bits on one tile only, through clearFlagsAt.
	 */
	public void clearFlagsRegion(int x, int y, int flag)
	{
		clearFlagsAt(x, y, flag, -1852233784);
	}

	/**
	 * Localises and ORs bit 21 (0x200000), the same as setBridgeTile.
	 */
	public void setBlockedTile(int x, int y)
	{
		x -= 190876333 * baseX;
		y -= -893902351 * baseY;
		flags[x][y] |= 0x200000;
	}

	/**
	 * Localises and ORs bit 18 (0x40000), the same as setDecorTile.
	 */
	public void setOccupiedTile(int x, int y)
	{
		x -= 190876333 * baseX;
		y -= baseY * -893902351;
		flags[x][y] |= 0x40000;
	}

	/**
	 * Clears one wall's bits for an absolute point, with the same table as addWallsFlags.
	 */
	public void clearWallsArea(int x, int y, int type, int rotation, boolean extended)
	{
		int localX = x - baseX * 190876333;
		int localY = y - -893902351 * baseY;
		if (type == 0)
		{
			if (0 == rotation)
			{
				clearFlagsRaw(localX, localY, 128, (byte) 52);
				clearFlagsRaw(localX - 1, localY, 8, (byte) -15);
			}

			if (1 == rotation)
			{
				clearFlagsRaw(localX, localY, 2, (byte) 42);
				clearFlagsRaw(localX, localY + 1, 32, (byte) 46);
			}

			if (rotation == 2)
			{
				clearFlagsRaw(localX, localY, 8, (byte) 11);
				clearFlagsRaw(localX + 1, localY, 128, (byte) -37);
			}

			if (rotation == 3)
			{
				clearFlagsRaw(localX, localY, 32, (byte) -11);
				clearFlagsRaw(localX, localY - 1, 2, (byte) 79);
			}
		}

		if (type == 1 || type == 3)
		{
			if (0 == rotation)
			{
				clearFlagsRaw(localX, localY, 1, (byte) 28);
				clearFlagsRaw(localX - 1, localY + 1, 16, (byte) 21);
			}

			if (1 == rotation)
			{
				clearFlagsRaw(localX, localY, 4, (byte) -43);
				clearFlagsRaw(localX + 1, localY + 1, 64, (byte) 59);
			}

			if (rotation == 2)
			{
				clearFlagsRaw(localX, localY, 16, (byte) 27);
				clearFlagsRaw(localX + 1, localY - 1, 1, (byte) -3);
			}

			if (rotation == 3)
			{
				clearFlagsRaw(localX, localY, 64, (byte) -31);
				clearFlagsRaw(localX - 1, localY - 1, 4, (byte) -18);
			}
		}

		if (type == 2)
		{
			if (rotation == 0)
			{
				clearFlagsRaw(localX, localY, 130, (byte) -26);
				clearFlagsRaw(localX - 1, localY, 8, (byte) -35);
				clearFlagsRaw(localX, localY + 1, 32, (byte) 28);
			}

			if (rotation == 1)
			{
				clearFlagsRaw(localX, localY, 10, (byte) -14);
				clearFlagsRaw(localX, localY + 1, 32, (byte) -89);
				clearFlagsRaw(localX + 1, localY, 128, (byte) 54);
			}

			if (rotation == 2)
			{
				clearFlagsRaw(localX, localY, 40, (byte) 1);
				clearFlagsRaw(localX + 1, localY, 128, (byte) -2);
				clearFlagsRaw(localX, localY - 1, 2, (byte) 58);
			}

			if (3 == rotation)
			{
				clearFlagsRaw(localX, localY, 160, (byte) -52);
				clearFlagsRaw(localX, localY - 1, 2, (byte) 5);
				clearFlagsRaw(localX - 1, localY, 8, (byte) 12);
			}
		}

		if (extended)
		{
			if (0 == type)
			{
				if (rotation == 0)
				{
					clearFlagsRaw(localX, localY, 65536, (byte) -24);
					clearFlagsRaw(localX - 1, localY, 4096, (byte) 51);
				}

				if (1 == rotation)
				{
					clearFlagsRaw(localX, localY, 1024, (byte) 17);
					clearFlagsRaw(localX, localY + 1, 16384, (byte) -54);
				}

				if (2 == rotation)
				{
					clearFlagsRaw(localX, localY, 4096, (byte) -46);
					clearFlagsRaw(localX + 1, localY, 65536, (byte) -18);
				}

				if (rotation == 3)
				{
					clearFlagsRaw(localX, localY, 16384, (byte) -85);
					clearFlagsRaw(localX, localY - 1, 1024, (byte) -48);
				}
			}

			if (type == 1 || 3 == type)
			{
				if (rotation == 0)
				{
					clearFlagsRaw(localX, localY, 512, (byte) 53);
					clearFlagsRaw(localX - 1, localY + 1, 8192, (byte) 34);
				}

				if (rotation == 1)
				{
					clearFlagsRaw(localX, localY, 2048, (byte) -60);
					clearFlagsRaw(localX + 1, localY + 1, 32768, (byte) -46);
				}

				if (2 == rotation)
				{
					clearFlagsRaw(localX, localY, 8192, (byte) -17);
					clearFlagsRaw(localX + 1, localY - 1, 512, (byte) -9);
				}

				if (rotation == 3)
				{
					clearFlagsRaw(localX, localY, 32768, (byte) -80);
					clearFlagsRaw(localX - 1, localY - 1, 2048, (byte) -66);
				}
			}

			if (type == 2)
			{
				if (rotation == 0)
				{
					clearFlagsRaw(localX, localY, 66560, (byte) -45);
					clearFlagsRaw(localX - 1, localY, 4096, (byte) 19);
					clearFlagsRaw(localX, localY + 1, 16384, (byte) 48);
				}

				if (1 == rotation)
				{
					clearFlagsRaw(localX, localY, 5120, (byte) -51);
					clearFlagsRaw(localX, localY + 1, 16384, (byte) -4);
					clearFlagsRaw(localX + 1, localY, 65536, (byte) 34);
				}

				if (rotation == 2)
				{
					clearFlagsRaw(localX, localY, 20480, (byte) -11);
					clearFlagsRaw(localX + 1, localY, 65536, (byte) -2);
					clearFlagsRaw(localX, localY - 1, 1024, (byte) 51);
				}

				if (3 == rotation)
				{
					clearFlagsRaw(localX, localY, 81920, (byte) 18);
					clearFlagsRaw(localX, localY - 1, 1024, (byte) 25);
					clearFlagsRaw(localX - 1, localY, 4096, (byte) 26);
				}
			}
		}

	}

	public static boolean inBoundsStatic(CollisionMap map, int x, int y)
	{
		if (map == null)
		{
			map.inBoundsInner(x, x);
		}

		// Bounds test on local indices, not absolute coordinates, for the given map; the same
		// inner rectangle as inBoundsInner.
		return x >= 1 && x < 940792031 * map.width - 5 && y >= 1 && y < map.height * -343732379 - 5;
	}

	/**
	 * Localising clear for one tile, the same as clearFlagsAtOffset.
	 */
	public void clearFlagsOnce(int x, int y, int flag)
	{
		clearFlagsRaw(x - 190876333 * baseX, y - -893902351 * baseY, flag, (byte) -113);
	}

	/**
	 * Clearing footprint, the same as addBlockedArea, for bit 256 plus 131072 when extended.
	 */
	public void addBlockedRectArea(int x, int y, int sizeX, int sizeY, int rotation, boolean extended)
	{
		int flag = 256;
		if (extended)
		{
			flag += 131072;
		}

		int startX = x - 190876333 * baseX;
		int startY = y - -893902351 * baseY;
		if (1 == rotation || 3 == rotation)
		{
			int temp = sizeX;
			sizeX = sizeY;
			sizeY = temp;
		}

		for (int tileX = startX; tileX < startX + sizeX; ++tileX)
		{
			if (tileX >= 0 && tileX < width * 940792031)
			{
				for (int tileY = startY; tileY < sizeY + startY; ++tileY)
				{
					if (tileY >= 0 && tileY < height * -343732379)
					{
						clearFlagsRaw(tileX, tileY, flag, (byte) -26);
					}
				}
			}
		}

	}

	/**
	 * Localises and ORs bit 18 (0x40000); setBlockedFloor reaches here with guard 433924814, which
	 * is not read.
	 */
	public void setBridgeFlag(int x, int y, int guard)
	{
		try
		{
			x -= 190876333 * baseX;
			y -= baseY * -893902351;
			flags[x][y] |= 0x40000;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.at(" + ')');
		}
	}

	/**
	 * Instance form of setFlagsStatic on local indices; an index error is wrapped with the same
	 * tag.
	 */
	void orFlagsRaw(int x, int y, int flag, int guard)
	{
		try
		{
			flags[x][y] |= flag;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ap(" + ')');
		}
	}

	/**
	 * Inner-rectangle test on local indices for this map. A guard of 32 or more throws only once x
	 * is at least 1, so an x of 0 or below still yields false with no exception. With width 110, x
	 * 104 passes and x 105 fails.
	 */
	public boolean isWalkableCheck(int x, int y, byte guard)
	{
		try
		{
			if (x >= 1)
			{
				if (guard >= 32)
				{
					throw new IllegalStateException();
				}

				if (x < 940792031 * width - 5)
				{
					if (guard >= 32)
					{
						throw new IllegalStateException();
					}

					if (y >= 1)
					{
						if (guard >= 32)
						{
							throw new IllegalStateException();
						}

						if (y < height * -343732379 - 5)
						{
							if (guard >= 32)
							{
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ay(" + ')');
		}
	}

	/**
	 * Same as addWall: addWallArea with rotation 0 and guard 104.
	 */
	public void addWallsRegion(int x, int y, int sizeX, int sizeY, boolean extended, int guard)
	{
		try
		{
			addWallArea(this, x, y, sizeX, sizeY, 0, extended, (byte) 104);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ak(" + ')');
		}
	}

	/**
	 * Clears bits on local indices with no translation, like removeFlags.
	 */
	public void clearFlagsSimple(int x, int y, int flag)
	{
		flags[x][y] &= ~flag;
	}

	public static void setObjectTileStatic(CollisionMap map, int x, int y, int guard)
	{
		if (map == null)
		{
			map.clearFlagsSimple(x, x, x);
		}

		try
		{
			// Static form of setObjectTile: localises and ORs bit 21, wrapping an index error with
			// its tag.
			x -= 190876333 * map.baseX;
			y -= -893902351 * map.baseY;
			map.flags[x][y] |= 0x200000;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ar(" + ')');
		}
	}

	/**
	 * Sets bit 18 on the tile at the absolute point through setBridgeFlag.
	 */
	public void setBlockedFloor(int x, int y)
	{
		setBridgeFlag(x, y, 433924814);
	}

	/**
	 * Instance form of addWallDecor, with the same clearing table and the same rule that a guard
	 * of 4 or less stops it part way.
	 */
	public void addWallsRegionFull(int x, int y, int type, int rotation, boolean extended, byte guard)
	{
		try
		{
			int localX = x - baseX * 190876333;
			int localY = y - -893902351 * baseY;
			if (type == 0)
			{
				if (guard <= 4)
				{
					throw new IllegalStateException();
				}

				if (0 == rotation)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					clearFlagsRaw(localX, localY, 128, (byte) -37);
					clearFlagsRaw(localX - 1, localY, 8, (byte) 24);
				}

				if (1 == rotation)
				{
					clearFlagsRaw(localX, localY, 2, (byte) 30);
					clearFlagsRaw(localX, localY + 1, 32, (byte) 52);
				}

				if (rotation == 2)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					clearFlagsRaw(localX, localY, 8, (byte) 43);
					clearFlagsRaw(localX + 1, localY, 128, (byte) -88);
				}

				if (rotation == 3)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					clearFlagsRaw(localX, localY, 32, (byte) 9);
					clearFlagsRaw(localX, localY - 1, 2, (byte) 30);
				}
			}

			if (type == 1 || type == 3)
			{
				if (type == 3 && guard <= 4)
				{
					throw new IllegalStateException();
				}

				if (0 == rotation)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					clearFlagsRaw(localX, localY, 1, (byte) -28);
					clearFlagsRaw(localX - 1, localY + 1, 16, (byte) 5);
				}

				if (1 == rotation)
				{
					if (guard <= 4)
					{
						return;
					}

					clearFlagsRaw(localX, localY, 4, (byte) 104);
					clearFlagsRaw(localX + 1, localY + 1, 64, (byte) 109);
				}

				if (rotation == 2)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					clearFlagsRaw(localX, localY, 16, (byte) 74);
					clearFlagsRaw(localX + 1, localY - 1, 1, (byte) 86);
				}

				if (rotation == 3)
				{
					if (guard <= 4)
					{
						return;
					}

					clearFlagsRaw(localX, localY, 64, (byte) 51);
					clearFlagsRaw(localX - 1, localY - 1, 4, (byte) -30);
				}
			}

			if (2 == type)
			{
				if (guard <= 4)
				{
					throw new IllegalStateException();
				}

				if (0 == rotation)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					clearFlagsRaw(localX, localY, 130, (byte) 36);
					clearFlagsRaw(localX - 1, localY, 8, (byte) 12);
					clearFlagsRaw(localX, localY + 1, 32, (byte) 5);
				}

				if (1 == rotation)
				{
					if (guard <= 4)
					{
						return;
					}

					clearFlagsRaw(localX, localY, 10, (byte) -70);
					clearFlagsRaw(localX, localY + 1, 32, (byte) 64);
					clearFlagsRaw(localX + 1, localY, 128, (byte) 78);
				}

				if (rotation == 2)
				{
					if (guard <= 4)
					{
						return;
					}

					clearFlagsRaw(localX, localY, 40, (byte) -74);
					clearFlagsRaw(localX + 1, localY, 128, (byte) -16);
					clearFlagsRaw(localX, localY - 1, 2, (byte) 111);
				}

				if (3 == rotation)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					clearFlagsRaw(localX, localY, 160, (byte) -10);
					clearFlagsRaw(localX, localY - 1, 2, (byte) -46);
					clearFlagsRaw(localX - 1, localY, 8, (byte) -69);
				}
			}

			// Extended bits are the plain ones shifted left by 9 and are cleared after them.
			if (extended)
			{
				if (guard <= 4)
				{
					throw new IllegalStateException();
				}

				if (0 == type)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					if (rotation == 0)
					{
						clearFlagsRaw(localX, localY, 65536, (byte) 5);
						clearFlagsRaw(localX - 1, localY, 4096, (byte) 44);
					}

					if (1 == rotation)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						clearFlagsRaw(localX, localY, 1024, (byte) -26);
						clearFlagsRaw(localX, localY + 1, 16384, (byte) 9);
					}

					if (2 == rotation)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						clearFlagsRaw(localX, localY, 4096, (byte) 64);
						clearFlagsRaw(localX + 1, localY, 65536, (byte) 58);
					}

					if (rotation == 3)
					{
						if (guard <= 4)
						{
							return;
						}

						clearFlagsRaw(localX, localY, 16384, (byte) -99);
						clearFlagsRaw(localX, localY - 1, 1024, (byte) -57);
					}
				}

				if (type == 1 || 3 == type)
				{
					if (guard <= 4)
					{
						throw new IllegalStateException();
					}

					if (rotation == 0)
					{
						if (guard <= 4)
						{
							return;
						}

						clearFlagsRaw(localX, localY, 512, (byte) 38);
						clearFlagsRaw(localX - 1, localY + 1, 8192, (byte) 63);
					}

					if (rotation == 1)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						clearFlagsRaw(localX, localY, 2048, (byte) 1);
						clearFlagsRaw(localX + 1, localY + 1, 32768, (byte) 57);
					}

					if (2 == rotation)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						clearFlagsRaw(localX, localY, 8192, (byte) 52);
						clearFlagsRaw(localX + 1, localY - 1, 512, (byte) 27);
					}

					if (rotation == 3)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						clearFlagsRaw(localX, localY, 32768, (byte) -66);
						clearFlagsRaw(localX - 1, localY - 1, 2048, (byte) 2);
					}
				}

				if (2 == type)
				{
					if (guard <= 4)
					{
						return;
					}

					if (rotation == 0)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						clearFlagsRaw(localX, localY, 66560, (byte) 56);
						clearFlagsRaw(localX - 1, localY, 4096, (byte) 60);
						clearFlagsRaw(localX, localY + 1, 16384, (byte) -33);
					}

					if (1 == rotation)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						clearFlagsRaw(localX, localY, 5120, (byte) -27);
						clearFlagsRaw(localX, localY + 1, 16384, (byte) -72);
						clearFlagsRaw(localX + 1, localY, 65536, (byte) -58);
					}

					if (rotation == 2)
					{
						if (guard <= 4)
						{
							throw new IllegalStateException();
						}

						clearFlagsRaw(localX, localY, 20480, (byte) 66);
						clearFlagsRaw(localX + 1, localY, 65536, (byte) -54);
						clearFlagsRaw(localX, localY - 1, 1024, (byte) 15);
					}

					if (3 == rotation)
					{
						if (guard <= 4)
						{
							return;
						}

						clearFlagsRaw(localX, localY, 81920, (byte) -41);
						clearFlagsRaw(localX, localY - 1, 1024, (byte) -99);
						clearFlagsRaw(localX - 1, localY, 4096, (byte) 55);
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ax(" + ')');
		}
	}

	/**
	 * Calls isWalkable on this map; the 6 passed there is replaced by -50 before the bounds test.
	 */
	public boolean isWalkableAt(int x, int y)
	{
		return isWalkable(this, x, y, (byte) 6);
	}

	public static void initMap(CollisionMap map, int x, int y, int sizeX, int sizeY, byte guard)
	{
		if (map == null)
		{
			map.initBounds(x, x, x, x, guard);
		}

		try
		{
			// Stores origin and size in encoded form and does not touch flags, so the constructor
			// allocates the array only after this call.
			map.baseX = -1288214235 * x;
			map.baseY = y * 565358353;
			map.width = 754344735 * sizeX;
			map.height = sizeY * 133073517;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.au(" + ')');
		}
	}

	/**
	 * Sets wall bits for an absolute point, with one guard value, -380981358, that stops it by
	 * return or throw at several points; any other value, such as -1000175878 from addWallsLine,
	 * runs every branch and gives the same result as addWallFlags.
	 */
	public static void addWallsStatic(CollisionMap map, int x, int y, int type, int rotation, boolean extended, int guard)
	{
		if (map == null)
		{
			map.addWallsRegion(x, x, x, x, extended, x);
			return;
		}

		try
		{
			int localX = x - 190876333 * map.baseX;
			int localY = y - -893902351 * map.baseY;
			if (type == 0)
			{
				if (guard == -380981358)
				{
					throw new IllegalStateException();
				}

				if (0 == rotation)
				{
					if (guard == -380981358)
					{
						throw new IllegalStateException();
					}

					setFlagsStatic(map, localX, localY, 128, -1288741555);
					setFlagsStatic(map, localX - 1, localY, 8, 1454608211);
				}

				if (1 == rotation)
				{
					if (guard == -380981358)
					{
						throw new IllegalStateException();
					}

					setFlagsStatic(map, localX, localY, 2, -747391923);
					setFlagsStatic(map, localX, localY + 1, 32, -947705902);
				}

				if (rotation == 2)
				{
					if (guard == -380981358)
					{
						throw new IllegalStateException();
					}

					setFlagsStatic(map, localX, localY, 8, -1588059678);
					setFlagsStatic(map, localX + 1, localY, 128, -397983191);
				}

				if (3 == rotation)
				{
					if (guard == -380981358)
					{
						throw new IllegalStateException();
					}

					setFlagsStatic(map, localX, localY, 32, 1754307224);
					setFlagsStatic(map, localX, localY - 1, 2, -292383540);
				}
			}

			// With the stopping guard, every type other than 1 that gets this far returns here
			// before any corner or type 2 bit is set.
			if (1 != type && guard == -380981358)
			{
				return;
			}

			if (type == 1 || type == 3)
			{
				if (type == 3 && guard == -380981358)
				{
					return;
				}

				if (0 == rotation)
				{
					if (guard == -380981358)
					{
						throw new IllegalStateException();
					}

					setFlagsStatic(map, localX, localY, 1, -1735358703);
					setFlagsStatic(map, localX - 1, localY + 1, 16, 1365732978);
				}

				if (rotation == 1)
				{
					setFlagsStatic(map, localX, localY, 4, -1612493667);
					setFlagsStatic(map, localX + 1, 1 + localY, 64, -1411557086);
				}

				if (rotation == 2)
				{
					if (guard == -380981358)
					{
						throw new IllegalStateException();
					}

					setFlagsStatic(map, localX, localY, 16, -1065693506);
					setFlagsStatic(map, localX + 1, localY - 1, 1, -1201414589);
				}

				if (3 == rotation)
				{
					if (guard == -380981358)
					{
						throw new IllegalStateException();
					}

					setFlagsStatic(map, localX, localY, 64, 2142927301);
					setFlagsStatic(map, localX - 1, localY - 1, 4, -374113362);
				}
			}

			if (2 == type)
			{
				if (guard == -380981358)
				{
					return;
				}

				if (0 == rotation)
				{
					if (guard == -380981358)
					{
						throw new IllegalStateException();
					}

					setFlagsStatic(map, localX, localY, 130, -253860264);
					setFlagsStatic(map, localX - 1, localY, 8, -1937843777);
					setFlagsStatic(map, localX, localY + 1, 32, -121166328);
				}

				if (1 == rotation)
				{
					if (guard == -380981358)
					{
						throw new IllegalStateException();
					}

					setFlagsStatic(map, localX, localY, 10, -2113449376);
					setFlagsStatic(map, localX, localY + 1, 32, -2010396449);
					setFlagsStatic(map, localX + 1, localY, 128, 1759041820);
				}

				if (rotation == 2)
				{
					setFlagsStatic(map, localX, localY, 40, -306402321);
					setFlagsStatic(map, localX + 1, localY, 128, 1596085297);
					setFlagsStatic(map, localX, localY - 1, 2, -1512398619);
				}

				if (3 == rotation)
				{
					setFlagsStatic(map, localX, localY, 160, 1918924445);
					setFlagsStatic(map, localX, localY - 1, 2, -634454381);
					setFlagsStatic(map, localX - 1, localY, 8, 1533160239);
				}
			}

			// Extended bits are written after the plain ones, using the same shift-by-9 table as
			// addWallFlags.
			if (extended)
			{
				if (guard == -380981358)
				{
					return;
				}

				if (type == 0)
				{
					if (0 == rotation)
					{
						if (guard == -380981358)
						{
							throw new IllegalStateException();
						}

						setFlagsStatic(map, localX, localY, 65536, 296364681);
						setFlagsStatic(map, localX - 1, localY, 4096, 1963892887);
					}

					if (1 == rotation)
					{
						if (guard == -380981358)
						{
							throw new IllegalStateException();
						}

						setFlagsStatic(map, localX, localY, 1024, -365483108);
						setFlagsStatic(map, localX, localY + 1, 16384, 549848695);
					}

					if (2 == rotation)
					{
						if (guard == -380981358)
						{
							throw new IllegalStateException();
						}

						setFlagsStatic(map, localX, localY, 4096, 835442044);
						setFlagsStatic(map, localX + 1, localY, 65536, 1169623919);
					}

					if (rotation == 3)
					{
						if (guard == -380981358)
						{
							throw new IllegalStateException();
						}

						setFlagsStatic(map, localX, localY, 16384, -43639486);
						setFlagsStatic(map, localX, localY - 1, 1024, -1709953995);
					}
				}

				if (1 != type && guard == -380981358)
				{
					throw new IllegalStateException();
				}

				if (type == 1 || type == 3)
				{
					if (type == 3 && guard == -380981358)
					{
						throw new IllegalStateException();
					}

					if (0 == rotation)
					{
						if (guard == -380981358)
						{
							throw new IllegalStateException();
						}

						setFlagsStatic(map, localX, localY, 512, -1426053377);
						setFlagsStatic(map, localX - 1, localY + 1, 8192, 1320477594);
					}

					if (rotation == 1)
					{
						setFlagsStatic(map, localX, localY, 2048, -661808050);
						setFlagsStatic(map, localX + 1, localY + 1, 32768, -127939675);
					}

					if (2 == rotation)
					{
						if (guard == -380981358)
						{
							return;
						}

						setFlagsStatic(map, localX, localY, 8192, -1632773149);
						setFlagsStatic(map, localX + 1, localY - 1, 512, -1363427429);
					}

					if (rotation == 3)
					{
						if (guard == -380981358)
						{
							return;
						}

						setFlagsStatic(map, localX, localY, 32768, -1293446631);
						setFlagsStatic(map, localX - 1, localY - 1, 2048, -524873964);
					}
				}

				if (2 == type)
				{
					if (guard == -380981358)
					{
						throw new IllegalStateException();
					}

					if (rotation == 0)
					{
						if (guard == -380981358)
						{
							throw new IllegalStateException();
						}

						setFlagsStatic(map, localX, localY, 66560, -201635194);
						setFlagsStatic(map, localX - 1, localY, 4096, -233516535);
						setFlagsStatic(map, localX, localY + 1, 16384, 1411615369);
					}

					if (1 == rotation)
					{
						if (guard == -380981358)
						{
							throw new IllegalStateException();
						}

						setFlagsStatic(map, localX, localY, 5120, 113339871);
						setFlagsStatic(map, localX, localY + 1, 16384, -1309539109);
						setFlagsStatic(map, localX + 1, localY, 65536, 797989764);
					}

					if (2 == rotation)
					{
						if (guard == -380981358)
						{
							throw new IllegalStateException();
						}

						setFlagsStatic(map, localX, localY, 20480, 568489498);
						setFlagsStatic(map, localX + 1, localY, 65536, 1242971763);
						setFlagsStatic(map, localX, localY - 1, 1024, 699710049);
					}

					if (rotation == 3)
					{
						if (guard == -380981358)
						{
							throw new IllegalStateException();
						}

						setFlagsStatic(map, localX, localY, 81920, 863198405);
						setFlagsStatic(map, localX, localY - 1, 1024, -1003967533);
						setFlagsStatic(map, localX - 1, localY, 4096, 1561561162);
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.aa(" + ')');
		}
	}

	/**
	 * ORs bit 256, plus 131072 when extended, through setFlagsStatic for each tile of its loop
	 * that passes the range checks; a guard of 0 or less returns or throws before the first write.
	 */
	void addRoofArea(int x, int y, int sizeX, int sizeY, int rotation, boolean extended, byte guard)
	{
		try
		{
			int flag = 256;
			if (extended)
			{
				flag += 131072;
			}

			int startX = x - 190876333 * height;
			int startY = y - height * -893902351;
			int temp;
			if (rotation != 1)
			{
				if (guard <= 0)
				{
					return;
				}

				if (3 == rotation)
				{
					temp = sizeX;
					sizeX = sizeY;
					sizeY = temp;
				}
			}
			else
			{
				temp = sizeX;
				sizeX = sizeY;
				sizeY = temp;
			}

			for (int tileX = startX; tileX < startX + sizeX; ++tileX)
			{
				if (guard <= 0)
				{
					throw new IllegalStateException();
				}

				if (tileX >= 0 && tileX < width * 940792031)
				{
					if (guard <= 0)
					{
						throw new IllegalStateException();
					}

					for (int tileY = startY; tileY < startY + sizeY; ++tileY)
					{
						if (tileY >= 0)
						{
							if (guard <= 0)
							{
								throw new IllegalStateException();
							}

							if (tileY < -343732379 * width)
							{
								if (guard <= 0)
								{
									return;
								}

								setFlagsStatic(this, tileX, tileY, flag, -1999676886);
							}
						}
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ai(" + ')');
		}
	}

	public static boolean isWalkableStatic(CollisionMap map, int x, int y)
	{
		if (map == null)
		{
			map.isWalkableCheck2(x, x);
		}

		// Static bounds-only test on absolute coordinates; the guard 19 is below 32, so no check
		// throws.
		return isWalkableStatic2(map, x - map.baseX * 190876333, y - map.baseY * -893902351, (byte) 19);
	}

	public void resetDefaults()
	{
		// Full refill through resetFlags; the guard 1797205922 is above -831187326, so every tile
		// is rewritten and all earlier flags are lost.
		resetFlags(1797205922);
	}

	final void initBounds(int x, int y, int sizeX, int sizeY, byte guard)
	{
		try
		{
			baseY = -1288214235 * x;
			width = y * 565358353;
			baseX = 754344735 * sizeX;
			height = sizeY * 133073517;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.au(" + ')');
		}
	}

	public boolean isWalkableCheck2(int x, int y)
	{
		return isWalkable(this, x, y, (byte) 6);
	}

	boolean isInsideBounds(int x, int y, byte guard)
	{
		try
		{
			if (x >= 1)
			{
				if (guard >= 32)
				{
					throw new IllegalStateException();
				}

				if (x < 940792031 * height - 5)
				{
					if (guard >= 32)
					{
						throw new IllegalStateException();
					}

					if (y >= 1)
					{
						if (guard >= 32)
						{
							throw new IllegalStateException();
						}

						if (y < height * -343732379 - 5)
						{
							if (guard >= 32)
							{
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.ay(" + ')');
		}
	}

	public static void resetAllFlags(CollisionMap map)
	{
		if (map == null)
		{
			map.getBaseYOffset();
		}

		// Static refill with the same inner and border values as resetFlags, without guards.
		for (int x = 0; x < map.width * 940792031; ++x)
		{
			for (int y = 0; y < map.height * -343732379; ++y)
			{
				if (x >= 1 && y >= 1 && x < map.width * 940792031 - 5 && y < map.height * -343732379 - 5)
				{
					map.flags[x][y] = 1073741824;
				}
				else
				{
					map.flags[x][y] = 16777215;
				}
			}
		}

	}

	/**
	 * Core bounds test behind isWalkable, isWalkableTile, isWalkableCell, isWalkableAlt and
	 * isWalkableStatic: takes local indices and returns true only inside the inner rectangle,
	 * reading no flag bits.
	 */
	public static boolean isWalkableStatic2(CollisionMap map, int x, int y, byte guard)
	{
		if (map == null)
		{
			return map.isInsideBounds(x, x, guard);
		}
		else
		{
			try
			{
				// A guard of 32 or more throws only once x is at least 1; the callers in this
				// class pass -50, -107, -76, -110 and 19, all below 32.
				if (x >= 1)
				{
					if (guard >= 32)
					{
						throw new IllegalStateException();
					}

					if (x < 940792031 * map.width - 5)
					{
						if (guard >= 32)
						{
							throw new IllegalStateException();
						}

						if (y >= 1)
						{
							if (guard >= 32)
							{
								throw new IllegalStateException();
							}

							if (y < map.height * -343732379 - 5)
							{
								if (guard >= 32)
								{
									throw new IllegalStateException();
								}

								return true;
							}
						}
					}
				}

				return false;
			}
			catch (RuntimeException e)
			{
				throw ErrorWrapper.wrap(e, "kp.ay(" + ')');
			}
		}
	}

	/**
	 * Instance twin of addFloorArea: clears the same clipped footprint bits, with the same rule
	 * that a guard not below -1953188989 throws.
	 */
	public void addFloorAreaAlt(int x, int y, int sizeX, int sizeY, int rotation, boolean extended, int guard)
	{
		try
		{
			int flag = 256;
			if (extended)
			{
				if (guard >= -1953188989)
				{
					throw new IllegalStateException();
				}

				flag += 131072;
			}

			int startX = x - 190876333 * baseX;
			int startY = y - -893902351 * baseY;
			if (1 == rotation || 3 == rotation)
			{
				int temp = sizeX;
				sizeX = sizeY;
				sizeY = temp;
			}

			for (int tileX = startX; tileX < startX + sizeX; ++tileX)
			{
				if (guard >= -1953188989)
				{
					throw new IllegalStateException();
				}

				if (tileX >= 0 && tileX < width * 940792031)
				{
					if (guard >= -1953188989)
					{
						throw new IllegalStateException();
					}

					for (int tileY = startY; tileY < startY + sizeY; ++tileY)
					{
						if (tileY >= 0)
						{
							if (guard >= -1953188989)
							{
								throw new IllegalStateException();
							}

							if (tileY < -343732379 * height)
							{
								if (guard >= -1953188989)
								{
									throw new IllegalStateException();
								}

								clearFlagsRaw(tileX, tileY, flag, (byte) 60);
							}
						}
					}
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "kp.aq(" + ')');
		}
	}
}
