/*
 * Renders and tracks one world-map section, a grid cell named by baseX and baseY that is backed
 * either by one full square (parentArea) or by a list of 8 by 8 tile chunks (areaList). A render
 * call loads the backing data, draws ground, upper planes, walls and map-scene sprites into a new
 * PixelBuffer, hands that image to EntryTable.writeArray and releases the data again. It returns
 * early when spriteCache already holds an image for the zoom and section, and the blit methods
 * later draw the cached image. Icons come from two lists: mapIcons, rebuilt from objects found on
 * the tiles at each load, and extraIcons, copied from a supplied list when an area or chunk set is
 * assigned. Icon layout stores screen offsets on each element, and the highlight passes read those
 * offsets later, so layout must run first. Static helpers for character sort keys, terrain height
 * sampling, interface load listeners and script events share the class.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.runelite.api.widgets.JavaScriptCallback;
import net.runelite.api.worldmap.WorldMapRegion;

/**
 * Implements RuneLite's WorldMapRegion by exposing the tile-derived icons through getMapIcons. All
 * drawing state lives in instance fields that a render call sets up and that the later icon passes
 * read.
 */
public class WorldMapSection implements WorldMapRegion {
	public static final int FLAG_BLOCKED = 0x40000;
	static final int CACHE_KEY = 0x240_0000;
	/**
	 * One cache shared by every section. Keys pack zoom, section x and section y as zoom << 16 | x
	 * << 8 | y, so zoom 4 with section (50, 51) gives 262144 + 12800 + 51 = 274995. Keys stay
	 * distinct only while x and y are below 256.
	 */
	public static SizedCache spriteCache = new SizedCache(CACHE_KEY, 256);
	/**
	 * Wall colour used when the wall object's interactType is 0, and always for the first edge of
	 * an L-shaped wall.
	 */
	static final int LIGHT_HIGHLIGHT = -3355444;
	/**
	 * Wall colour used when the wall object's interactType is non-zero.
	 */
	static final int RED_HIGHLIGHT = -3407872;
	/**
	 * Section grid coordinates. Every read multiplies the stored value by a fixed factor before
	 * using it in cache keys, in comparisons with chunk origins, or against icon origins shifted
	 * right by 6.
	 */
	int baseY;
	int baseX;
	/**
	 * Fonts keyed by ScrollMode. The label builders return null unless this map exists, holds a
	 * ScrollMode.NONE entry and holds a font for the element's own mode.
	 */
	final HashMap fontMap;
	/**
	 * When set, the section is backed by this single square, and the load, draw and unload steps
	 * ignore areaList.
	 */
	MapLocation parentArea;
	/**
	 * Icons copied from a supplied list when an area or chunk set is assigned. Region loads clear
	 * only mapIcons, so these survive reloads.
	 */
	List extraIcons;
	/**
	 * Icons found on tiles during loading. The key is a PackedCoord built from plane 0 and the
	 * tile position, so a second icon on the same tile replaces the first.
	 */
	HashMap mapIcons;
	/**
	 * Background colour with its alpha byte forced to 255 by the constructor. It fills empty
	 * ground tiles and is the base passed to palette lookups.
	 */
	int fillColour;
	/**
	 * Chunks whose origin matches this section. It is used only when parentArea is null and is
	 * never cleared within this class.
	 */
	LinkedList areaList;
	/**
	 * Set from the zoom argument at the start of each render. Every tile pixel size and sprite
	 * dimension derives from it.
	 */
	int zoom;
	public static final int VIEW_SIZE = 63;
	static final int TILE_PIXELS = 256;

	/**
	 * Draws def's icon centred on (x, y). While cycle % period falls in the first half of the
	 * period, it also draws two filled circles at the same centre, so repeated calls with a rising
	 * cycle make the icon blink. With period 20 the circles show for cycle % 20 in 0..9. A period
	 * of 0 makes % throw ArithmeticException, which the catch rewraps.
	 */
	void drawMapIcon(MapElementDefinition def,
			int x,
			int y,
			int cycle,
			int period,
			byte b) {
		try {
			PixelBuffer sprite = MapElementDefinition.getIconStatic(def, false, -942547317);
			// With no icon sprite for this definition, nothing is drawn, not even the circles.
			if (null == sprite) {
				if (b >= 109) {
					throw new IllegalStateException();
				}
				return;
			}
			// Halving uses integer division, so a 15-pixel-wide sprite at x 100 starts at column
			// 93.
			PixelBuffer.drawAt(sprite, x - sprite.width / 2, y - sprite.height / 2);
			// flashing ring while in the first half of the period
			if (cycle % period < period / 2) {
				// The larger circle goes first so the smaller one stays visible on top of it.
				RenderUtil.fillCircle(x, y, 15, 16776960, 128);
				RenderUtil.fillCircle(x, y, 7, 16777215, 256);
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ErrorWrapper with a tag naming the method.
			// Every try block in the class follows this pattern.
			throw ErrorWrapper.wrap(e, "lc.ae(" + ')');
		}
	}

	/**
	 * Draws map-scene sprites for scenery and floor-decoration objects on one tile across all
	 * planes. It indexes settings by the object's mapSceneId and sizes the draw from zoom. Objects
	 * whose mapSceneId is -1 are skipped.
	 */
	void collectTileObjects(
			int x,
			int y,
			MapSquareLoader source,
			CacheEntry[] settings) {
		for (int level = 0; level < source.planes * 1000056071; ++level) {
			MapDecoration[] locs = source.locations[level][x][y];
			if (null != locs && 0 != locs.length) {
				for (MapDecoration loc : locs) {
					int type = loc.type * -1244859073;
					// An object counts as scenery when its type lies between the SCENERY_FIRST and
					// SCENERY_LAST ids inclusive. Any other type must pass the floor-decoration
					// test to be drawn.
					boolean isScenery = type >= ObjectIds.SCENERY_FIRST.id * 2040670035
							&& type <= 803457887 * ObjectIds.SCENERY_LAST.id;
					if (isScenery
							|| CacheBuffer.isFloorDecoration(loc.type * 1217055123,
									1210356423)) {
						ColourPalette objectDef = ColorSpan.loadDefinition(
								-964579957 * loc.objectId, -4412989);
						if (-1330174421 * objectDef.mapSceneId != -1) {
							int sizeY;
							// Rotations 1 and 3 turn the object a quarter, so its sizeX rather
							// than its sizeY sets how far the sprite reaches vertically.
							if (1 != loc.rotation * -263019599
									&& 3 != loc.rotation * 518975832) {
								sizeY = 142094165 * objectDef.sizeY;
							} else {
								sizeY = objectDef.sizeX * 1419407510;
							}

							settings[objectDef.mapSceneId * 1680310450].drawScaled(
									x * (zoom * 800759954),
									(-850453069 - sizeY - y) * (254964041 * zoom),
									zoom * 509928082,
									zoom * -931815729);
						}
					}
				}

			}
		}

	}

	/**
	 * Switches the section to single-square mode. It drops the tile icons (the next load rebuilds
	 * them), stores area and appends the qualifying entries of objects to extraIcons. extraIcons
	 * is not cleared, so each call appends again.
	 */
	void setArea(MapLocation area, List objects, byte b) {
		try {
			this.mapIcons.clear();
			this.parentArea = area;
			this.loadExtraIcons(objects, (byte) -102);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.au(" + ')');
		}
	}

	/**
	 * Builds a map element for an object on a tile and stores it in map.mapIcons when its
	 * definition is shown on the map. worldPos combines the tile with the section base. roomPos is
	 * the tile relative to the backing square's origin or, in chunk mode, relative to the chunk's
	 * source chunk (times 8) plus the chunk's origin.
	 */
	public static void addIconEntry(WorldMapSection map, ColourPalette objectDef,
			int x, int y, int z, MapSquareLoader source) {
		if (map == null) {
			map.unloadData(x);
			return;
		}
		PackedCoord worldPos = new PackedCoord(x, y + 150715960 * map.baseX, z
				+ -1578015871 * map.baseY);
		PackedCoord roomPos = null;
		if (null != map.parentArea) {
			roomPos = new PackedCoord(map.parentArea.originPlane * 1221483109 + x, y
					+ map.parentArea.originX * 1902950720, map.parentArea.originY
					* 536298834 + z);
		} else {
			Props mapRoom = (Props) source;
			roomPos = new PackedCoord(x + mapRoom.originPlane * -24569039, y + 8
					* Props.getSourceChunkX(mapRoom, 1116445556) + mapRoom.originX * -392076227,
					z + 8 * mapRoom.getSourceChunkY(-1399629634) + mapRoom.originY * 323676352);
		}

		WorldMapElement mapIcon;
		// Objects with transforms become LocalEntity entries, which the refresh passes reload.
		// Fixed objects become WorldMapObject entries labelled from their icon definition.
		if (null != objectDef.transforms) {
			mapIcon = new LocalEntity(roomPos, worldPos,
					objectDef.id * -682663959, map);
		} else {
			MapElementDefinition iconDef = MapElementDefinition.getById(-559825851
					* objectDef.mapIconId);
			mapIcon = new WorldMapObject(roomPos, worldPos, iconDef.id
					* -1414453886, map.buildLabel(iconDef, 2049697119));
		}

		// Visibility comes from the definition the element itself reports, so a LocalEntity is
		// judged by its current transform rather than by objectDef.
		if (MapElementDefinition.getById(mapIcon.getTypeValue(43009635)).showOnMap) {
			map.mapIcons.put(new PackedCoord(0, y, z), mapIcon);
		}

	}

	/**
	 * Adds every chunk whose origin equals this section's coordinates to areaList, then loads
	 * extraIcons. areaList is not cleared first, so repeated calls add the same chunks again.
	 */
	void setChunks(HashSet chunks, List icons, short s) {
		try {
			mapIcons.clear();
			for (Props chunk : (HashSet<Props>) chunks) {
				if (chunk.getOriginY((byte) 35) == -2112285411 * baseX
						&& MapSquareLoader.getOriginXOf(chunk, 1647727794) == -1878939723 * baseY) {
					if (s <= 5010) {
						return;
					}
					areaList.add(chunk);
				}
			}
			loadExtraIcons(icons, (byte) -114);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.as(" + ')');
		}
	}

	/**
	 * Scans a width by height block of tiles starting at (startX, startY). For each tile it walks
	 * the planes upward and adds a map icon for the first object whose definition passes
	 * hasMapIcon. break levels then moves on to the next tile, so each tile yields at most one
	 * icon and lower planes win. loadRegion calls this over 0..63 for a full square and over 8 by
	 * 8 blocks at chunkX * 8, chunkY * 8 for chunks.
	 */
	void markRegionTiles(int startX, int startY, int width, int height, MapSquareLoader source, int b) {
		try {
			for (int x = startX; x < startX + width; x++) {
				if (b <= -470573834) {
					throw new IllegalStateException();
				}
				for (int y = startY; y < startY + height; y++) {
					if (b <= -470573834) {
						return;
					}
					levels: for (int level = 0; level < source.planes * 489737901; level++) {
						if (b <= -470573834) {
							throw new IllegalStateException();
						}
						MapDecoration[] locs = source.locations[level][x][y];
						if (locs != null) {
							if (b <= -470573834) {
								throw new IllegalStateException();
							}
							if (0 != locs.length) {
								for (MapDecoration loc : locs) {
									if (b <= -470573834) {
										return;
									}
									ColourPalette objectDef = ColorSpan.loadDefinition(167735309 * loc.objectId, -1881284547);
									if (hasMapIcon(objectDef)) {
										// Arguments go as (plane, x, y) into addMapIcon's (x, y,
										// level) slots. Inside addMapIcon, 'x' therefore holds the
										// plane and 'level' holds the tile y.
										addMapIcon(objectDef, level, x, y, source, -1433362335);
										break levels;
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ah(" + ')');
		}
	}

	/**
	 * Returns a new list holding extraIcons in their own order, then the mapIcons values in
	 * HashMap iteration order. Changing the result does not touch the section.
	 */
	List getAllIcons() {
		List icons = new LinkedList<>();
		icons.addAll(extraIcons);
		icons.addAll(mapIcons.values());
		return icons;
	}

	/**
	 * Releases loaded tile data through clearAll, either for the single square or for every chunk.
	 * The section keeps its icons and its assignment, so a later render loads again through
	 * loadChecked.
	 */
	public static void unloadAll(WorldMapSection map) {
		if (map.parentArea != null) {
			map.parentArea.clearAll((byte) 0);
		} else {
			for (Props chunk : (LinkedList<Props>) map.areaList) {
				chunk.clearAll((byte) 0);
			}
		}
	}

	/**
	 * Vertical anchor for a sprite drawn at y. Mode 0 centres it (a 12-pixel sprite gets -6), mode
	 * 1 puts its top at y, and any other mode puts its bottom at y.
	 */
	int getVerticalOffset(PixelBuffer sprite, RenderMode align) {
		switch (1489769599 * align.value) {
		case 0:
			return -sprite.height / 2;
		case 1:
			return 0;
		default:
			return -sprite.height;
		}
	}

	/**
	 * Draws the upper planes (1 and up) of one tile over the ground that drawTile has drawn. Each
	 * plane with an id draws its palette colour as a full square when its shape is 0. Otherwise it
	 * draws a shaped tile through graphics, using the plane's shape and rotation and 0 for the
	 * other colour.
	 */
	void drawOverlays(int x, int y, MapSquareLoader source, SpriteLoader2 graphics, int b) {
		try {
			for (int level = 1; level < 489737901 * source.planes; level++) {
				if (b <= -2031012873) {
					throw new IllegalStateException();
				}
				// Stored ids are one higher than palette indices, so a stored 0 becomes -1 and
				// means nothing on this plane. A stored 5 selects palette entry 4.
				int overlay = source.underlayIds[level][x][y] - 1;
				if (overlay > -1) {
					if (b <= -2031012873) {
						throw new IllegalStateException();
					}
					int colour = ColorSpan.getPaletteColour(overlay, -1112615801 * fillColour, (byte) -12);
					if (0 == source.shapes[level][x][y]) {
						if (b <= -2031012873) {
							throw new IllegalStateException();
						}
						// (63 - y) flips the rows, so tile y 0 lands on the bottom row of the
						// 64-tile image and y 63 on the top row.
						RenderUtil.fillRect(254964041 * zoom * x, (63 - y) * (zoom * 254964041),
								254964041 * zoom, 254964041 * zoom, colour);
					} else {
						graphics.drawTile(zoom * 254964041 * x, 254964041 * zoom * (63 - y), 0, colour,
								254964041 * zoom, 254964041 * zoom, source.shapes[level][x][y],
								source.rotations[level][x][y], (byte) 28);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ao(" + ')');
		}
	}

	/**
	 * Reloads every LocalEntity in mapIcons so transformable objects show their current form.
	 * Other element kinds are left as built.
	 */
	public static void refreshIconsOf(WorldMapSection map) {
		for (WorldMapElement mapIcon : (Collection<WorldMapElement>) map.mapIcons.values()) {
			if (mapIcon instanceof LocalEntity) {
				((LocalEntity) mapIcon).reload(2036789853);
			}
		}
	}

	/**
	 * Draws one tile's walls and then its map-scene sprites, so scene sprites cover wall lines
	 * where they overlap.
	 */
	public static void drawTileDetails(WorldMapSection map, int x, int y, MapSquareLoader source,
			SpriteLoader2 graphics, CacheEntry[] labels, int b) {
		if (map == null) {
			map.drawDetails(x, x, source, graphics, labels, x);
			return;
		}
		try {
			map.drawWalls(x, y, source, -1917740267);
			map.drawMapScenes(x, y, source, labels, 2104191243);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ax(" + ')');
		}
	}

	/**
	 * Builds the section image for mapZoom when it is not already cached. Zoom is set first
	 * because every later size depends on it. Brightness changes only when it differs. loadRegion
	 * with flags1 loads the squares and rebuilds mapIcons, and the flags2 group must also be
	 * ready. If either is not ready, the method returns having drawn nothing, and a later call
	 * retries. Only then does it decode the ground colour grid, make a zoom-sized sprite the draw
	 * target, draw every tile, pass the image to EntryTable.writeArray and release the square
	 * data.
	 */
	void render(int mapZoom,
			SpriteLoader2 graphics,
			CacheEntry[] labels,
			Archive flags1,
			Archive flags2,
			double objectColour) {
		try {
			this.zoom = mapZoom * 692146425;
			// With nothing assigned yet, zoom is still updated, so later cached blits use the new
			// zoom.
			if (this.parentArea == null && this.areaList.isEmpty()) {
				return;
			}

			int i = -2112285411 * baseX;
			int j = baseY * -1878939723;
			// For example, mapZoom 4 with section (50, 51) looks up key 274995.
			PixelBuffer screenSprite = (PixelBuffer) spriteCache
					.get(mapZoom << 16 | i << 8 | j);
			if (screenSprite != null) {
				return;
			}

			if (ColorUtils.getBrightness() != objectColour) {
				ColorUtils.setBrightness(objectColour);
			}

			// The & does not short-circuit, so flags2 is still checked below even when the squares
			// are not ready. Both must be true before anything is drawn.
			boolean loaded = true & this.loadRegion(flags1, 2012328253);
			int index;
			if (this.parentArea != null) {
				index = this.parentArea.groupId * 285764143;
			} else {
				// In chunk mode the first chunk's group supplies the ground colour grid for the
				// whole section. areaList cannot be empty here because of the check above.
				index = ((MapSquareLoader) this.areaList.getFirst()).groupId * 285764143;
			}

			if (!(loaded & Archive.isGroupReady(flags2, index, 725474651))) {
				return;
			}
			DataGrid underlays = FlagTable.decode(flags2.getGroup(index, 197240062), (byte) 0);
			screenSprite = new PixelBuffer(-862170560 * this.zoom, this.zoom * -862170560);
			// Must come before the draw passes, which paint through RenderUtil and graphics
			// without being handed the sprite.
			screenSprite.setAsTarget();
			if (this.parentArea != null) {
				this.drawFullRegion(graphics, labels, underlays, 1203743386);
			} else {
				this.drawChunks(graphics, labels, underlays, 1227042508);
			}

			EntryTable.writeArray(screenSprite, this.baseX * -2112285411,
					-1878939723 * this.baseY, this.zoom * 254964041, (byte) -23);
			// Frees the loaded square data right after drawing. The mapIcons built during loading
			// are kept.
			unloadRegion(this, -1315983545);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.aa(" + ')');
		}
	}

	/**
	 * Draws the cached section image with its top-left at (x, y). It draws unscaled when z equals
	 * the full size derived from zoom and scales to a z by z square otherwise. With no cached
	 * image for the current zoom and section, nothing is drawn.
	 */
	void updateSprite(int x, int y, int z, int b) {
		try {
			int i = baseX * -2112285411;
			int j = baseY * -1878939723;
			int k = zoom * 254964041;

			PixelBuffer sprite = (PixelBuffer) spriteCache.get(k << 16 | i << 8
					| j);

			if (sprite == null) {
				if (b >= 525686874) {
					throw new IllegalStateException();
				}
				return;
			}

			if (z == zoom * -862170560) {
				if (b >= 525686874) {
					throw new IllegalStateException();
				}
				sprite.draw(x, y);
			} else {
				sprite.drawScaled(x, y, z, z);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.av(" + ')');
		}
	}

	/**
	 * Draws a full 64 by 64 square in two passes: ground and upper planes for every tile first,
	 * then walls and map scenes for every tile. Scene sprites can reach past their own tile, and
	 * the second pass keeps them from being painted over by a neighbour's ground.
	 */
	void drawFullRegion(SpriteLoader2 graphics, CacheEntry[] labels, DataGrid flux,
			int b) {
		try {
			int x;
			int y;

			for (x = 0; x < 64; ++x) {
				for (y = 0; y < 64; ++y) {
					if (b <= 1005787745) {
						throw new IllegalStateException();
					}

					this.drawTile(x, y, this.parentArea, graphics, flux, 976106481);
					this.drawOverlays(x, y, this.parentArea, graphics, 62548817);
				}
			}

			for (x = 0; x < 64; ++x) {
				if (b <= 1005787745) {
					throw new IllegalStateException();
				}

				for (y = 0; y < 64; ++y) {
					if (b <= 1005787745) {
						throw new IllegalStateException();
					}

					drawTileDetails(this, x, y, this.parentArea, graphics, labels,
							-855116177);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ar(" + ')');
		}
	}

	/**
	 * Draws the ground plane of one tile. Both ids 0 fills the tile with the background. An
	 * underlay with shape 0 fills it with the underlay's palette colour and stops. No underlay
	 * fills it with the colour from underlayColourOf. Otherwise a shaped tile is drawn with that
	 * colour behind and the palette colour as the shape. For example, a stored overlay id of 3
	 * with underlay 0 skips the first fill and fills with the colour grid's value at (x, y).
	 */
	void drawTile(int x,
			int y,
			MapSquareLoader source,
			SpriteLoader2 graphics,
			DataGrid flux,
			int b) {
		try {
			// Both arrays store ids plus one, so -1 after the subtraction means none.
			int backg = source.overlayIds[0][x][y] - 1;
			int backg2 = source.underlayIds[0][x][y] - 1;
			if (backg == -1) {
				if (b <= 800988165) {
					throw new IllegalStateException();
				}
				if (-1 == backg2) {
					if (b <= 800988165) {
						throw new IllegalStateException();
					}

					RenderUtil.fillRect(x * (254964041 * zoom), (63 - y) * (zoom
							* 254964041), 254964041 * zoom, zoom * 254964041,
							-1112615801 * fillColour);
				}
			}

			// Shape colour. It is replaced by the underlay's palette colour whenever an underlay
			// exists, and each path below that draws it has one.
			int fore = 16711935;
			if (-1 != backg2) {
				if (b <= 800988165) {
					return;
				}

				fore = ColorSpan
						.getPaletteColour(backg2, -1112615801 * fillColour, (byte) -78);
			}

			if (backg2 > -1) {
				if (b <= 800988165) {
					throw new IllegalStateException();
				}
				if (0 == source.shapes[0][x][y]) {
					if (b <= 800988165) {
						return;
					}

					RenderUtil.fillRect(x * (254964041 * zoom), (63 - y) * (zoom
							* 254964041), zoom * 254964041, 254964041 * zoom, fore);
					return;
				}
			}

			// Colour behind a shaped tile, or the whole fill when there is no underlay. It is the
			// section background when the stored overlay id is 0 and the colour grid's value for
			// (x, y) otherwise.
			int mask = underlayColourOf(this, x, y, source, flux, -958480484);
			if (backg2 == -1) {
				if (b <= 800988165) {
					throw new IllegalStateException();
				}

				RenderUtil.fillRect(x * (zoom * 254964041), (63 - y)
						* (zoom * 254964041), 254964041 * zoom, zoom
						* 254964041, mask);
				return;
			}
			graphics.drawTile(x * (254964041 * zoom), (63 - y)
					* (zoom * 254964041), mask, fore, zoom * 254964041,
					254964041 * zoom, source.shapes[0][x][y],
					source.rotations[0][x][y], (byte) 76);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.aq(" + ')');
		}
	}

	/**
	 * Builds and stores an element as addMapIcon does, taking (plane, tile x, tile y) in its x, y
	 * and z slots and storing under PackedCoord(0, y, z).
	 */
	void addIcon(ColourPalette objectDef, int x, int y, int z, MapSquareLoader source) {
		PackedCoord worldPos = new PackedCoord(x,
				-2042280128 * baseX + y, z + 6942016 * baseY);
		PackedCoord roomPos = null;
		if (null != parentArea) {
			roomPos = new PackedCoord(x + parentArea.originPlane * 1221483109, y
					+ parentArea.originX * 1902950720, z + parentArea.originY
					* 323676352);
		} else {
			Props mapRoom = (Props) source;
			roomPos = new PackedCoord(x + mapRoom.originPlane * 1221483109, y + 8
					* Props.getSourceChunkX(mapRoom, 1116445556) + mapRoom.originX * 1902950720,
					z + 8 * mapRoom.getSourceChunkY(-1783991201) + mapRoom.originY
							* 323676352);
		}
		WorldMapElement mapIcon;
		if (null != objectDef.transforms) {
			mapIcon = new LocalEntity(roomPos, worldPos,
					objectDef.id * -682663959, this);
		} else {
			MapElementDefinition iconDef = MapElementDefinition.getById(
					-2004141811 * objectDef.mapIconId);
			mapIcon = new WorldMapObject(roomPos, worldPos, iconDef.id
					* -680855697,
					buildLabel(iconDef, 2044864092));
		}
		if (MapElementDefinition.getById(mapIcon.getTypeValue(43009635)).showOnMap) {
			mapIcons.put(new PackedCoord(0, y, z), mapIcon);
		}
	}

	/**
	 * Draws map-scene sprites for one tile on every plane. An object qualifies when its type lies
	 * in the scenery id range or passes the floor-decoration test, and its definition names a
	 * mapSceneId other than -1. labels is indexed by that id.
	 */
	void drawMapScenes(int x,
			int y,
			MapSquareLoader source,
			CacheEntry[] labels,
			int b) {
		try {
			for (int level = 0; level < source.planes * 489737901; level++) {
				if (b <= 2055224283) {
					throw new IllegalStateException();
				}
				MapDecoration[] locs = source.locations[level][x][y];
				if (null == locs) {
					continue;
				}
				if (b <= 2055224283) {
					return;
				}
				if (0 == locs.length) {
					if (b <= 2055224283) {
						return;
					}
					continue;
				}

				for (MapDecoration loc : locs) {
					if (b <= 2055224283) {
						return;
					}
					int type = loc.type * -1244859073;
					boolean isScenery;
					if (type >= ObjectIds.SCENERY_FIRST.id * 803457887) {
						if (b <= 2055224283) {
							return;
						}
						if (type <= 803457887 * ObjectIds.SCENERY_LAST.id) {
							if (b <= 2055224283) {
								throw new IllegalStateException();
							}
							isScenery = true;
						} else {
							isScenery = false;
						}
					} else {
						isScenery = false;
					}
					if (!isScenery) {
						if (!CacheBuffer.isFloorDecoration(loc.type * -1244859073, -670358129)) {
							continue;
						}
						if (b <= 2055224283) {
							throw new IllegalStateException();
						}
					}
					ColourPalette objectDef = ColorSpan.loadDefinition(
							167735309 * loc.objectId, -1730330945);
					if (-61532939 * objectDef.mapSceneId != -1) {
						// Odd rotations swap the footprint, so sizeX then sets the vertical
						// extent.
						int sizeY;
						if (1 != loc.rotation * 1266177893) {
							if (b <= 2055224283) {
								return;
							}
							if (3 != loc.rotation * 1266177893) {
								sizeY = 142094165 * objectDef.sizeY;
							} else {
								if (b <= 2055224283) {
									return;
								}
								sizeY = 976061623 * objectDef.sizeX;
							}
						} else {
							sizeY = 976061623 * objectDef.sizeX;
						}

						// The top edge sits at row 64 - sizeY - y, so the sprite's bottom meets
						// the tile's bottom and taller objects grow upward. y 10 with sizeY 2
						// starts at row 52 and covers the rows of tiles 11 and 10.
						labels[objectDef.mapSceneId * -61532939].drawScaled(
								x * (zoom * 254964041),
								(64 - sizeY - y) * (254964041 * zoom),
								zoom * 509928082,
								zoom * 509928082);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ad(" + ')');
		}
	}

	/**
	 * Horizontal anchor for a sprite drawn at x. Value 1 centres it (width 20 gives -10), 2 puts
	 * its left edge at x, and anything else puts its right edge at x.
	 */
	public static int horizontalOffsetOf(WorldMapSection map,
			PixelBuffer sprite,
			SortOrder label) {
		if (map == null) {
			map.updateIcons();
		}
		switch (2087013143 * label.value) {
		case 1:
			return -sprite.width / 2;
		case 2:
			return 0;
		default:
			return -sprite.width;
		}
	}

	/**
	 * Reloads each LocalEntity as refreshIconsOf does, written as an instance method.
	 */
	void refreshIcons() {
		Iterator iterator = this.mapIcons.values().iterator();

		while (iterator.hasNext()) {
			WorldMapElement mapIcon = (WorldMapElement) iterator.next();
			if (mapIcon instanceof LocalEntity) {
				((LocalEntity) mapIcon).reload(278739617);
			}
		}

	}

	/**
	 * Builds the label box for an element's name. It returns null when there is no name, no font
	 * map, no ScrollMode.NONE font, no ScrollMode for the element's priority code, or no font for
	 * that mode. Otherwise the name is split into lines with the chosen font, and the
	 * OverlayLoader receives the widest line's pixel width and half the total line height, in that
	 * order. Two lines of height 12 with widths 40 and 55 give (name, 55, 12, mode).
	 */
	OverlayLoader createLabel(MapElementDefinition mapElementDef) {
		if (mapElementDef.name == null) {
			return null;
		} else if (null == fontMap) {
			return null;
		} else if (fontMap.get(ScrollMode.NONE) == null) {
			return null;
		} else {
			ScrollMode textAlign = ScrollMode.findByCodeChecked(
					mapElementDef.priority * 594870277, 91604375);
			if (null == textAlign) {
				return null;
			}
			ClipRenderer font = (ClipRenderer) fontMap.get(textAlign);
			if (font == null) {
				return null;
			}
			// countLines sizes the array that splitLines then fills with one entry per line.
			String[] mapElement = new String[font.countLines(mapElementDef.name,
					1000000)];
			FontMetrics.splitLines(font, mapElementDef.name, null, mapElement);
			int width = mapElement.length * font.lineHeight / 2;
			int height = 0;

			for (String element : mapElement) {
				int elementWidth = FontMetrics.stringWidth(font, element);
				if (elementWidth > height) {
					height = elementWidth;
				}
			}

			return new OverlayLoader(mapElementDef.name, height, width, textAlign);
		}
	}

	/**
	 * Draws the blinking highlight for each extra icon that has a type whose definition's category
	 * is in icons, at the screen offsets stored by the last layout pass. w and h are passed on as
	 * drawMapIcon's cycle and period.
	 */
	void drawHighlightedExtras(HashSet icons, int w, int h, int b) {
		try {
			Iterator iterator = this.extraIcons.iterator();

			while (iterator.hasNext()) {
				if (b <= 756811804) {
					throw new IllegalStateException();
				}
				WorldMapElement icon = (WorldMapElement) iterator.next();
				if (!icon.isTypeDefined(-1958223972)) {
					continue;
				}
				MapElementDefinition iconDeff = MapElementDefinition.getById(
						icon.getTypeValue(43009635));
				// A type id with no definition is skipped rather than drawn.
				if (null != iconDeff) {
					if (icons.contains(iconDeff.getCategory())) {
						if (b <= 756811804) {
							throw new IllegalStateException();
						}
						this.drawMapIcon(iconDeff, 1746122407 * icon.offsetX, icon.offsetY
								* -1428722323, w, h, (byte) 60);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.an(" + ')');
		}
	}

	/**
	 * Clears mapIcons, asks each backing square to load from flags and returns whether all of them
	 * are ready. Tiles are rescanned for icons only after a fully ready load, so a false result
	 * leaves mapIcons empty until a later call succeeds. In chunk mode every chunk's load is
	 * requested before the result is known, so one chunk that is not ready does not hold back the
	 * requests for the others.
	 */
	boolean loadRegion(Archive flags, int b) {
		try {
			this.mapIcons.clear();
			if (null != this.parentArea) {
				this.parentArea.loadChecked(flags, 789219683);
				if (MapSquareLoader.isReady(this.parentArea, -2050325649)) {
					// A full square is scanned over all 64 by 64 tiles.
					this.markRegionTiles(0, 0, 64, 64, this.parentArea, -170338733);
					return true;
				}

				return false;
			}
			boolean loaded = true;
			Iterator iterator = this.areaList.iterator();

			while (iterator.hasNext()) {
				if (b <= 1219177175) {
					throw new IllegalStateException();
				}
				Props chunk = (Props) iterator.next();
				chunk.loadChecked(flags, 422508700);
				loaded &= MapSquareLoader.isReady(chunk, -963636072);
			}

			if (loaded) {
				if (b <= 1219177175) {
					throw new IllegalStateException();
				}
				Iterator chunks = this.areaList.iterator();

				while (chunks.hasNext()) {
					if (b <= 1219177175) {
						throw new IllegalStateException();
					}
					Props mapElementDeff = (Props) chunks.next();
					// Each chunk scans only its own 8 by 8 block, so chunk (3, 5) covers x 24..31
					// and y 40..47.
					this.markRegionTiles(mapElementDeff.getChunkX((short) 1373) * 8,
							mapElementDeff.getChunkY(-1708464783) * 8, 8, 8,
							mapElementDeff, 1073853986);
				}
			}

			return loaded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ay(" + ')');
		}
	}

	/**
	 * Chunk-mode counterpart of drawFullRegion. It draws ground and upper planes for every tile of
	 * every chunk first, then walls and scenes in a second loop over the same tiles, so scene
	 * sprites are not covered by ground drawn later.
	 */
	void drawChunks(SpriteLoader2 graphics,
			CacheEntry[] labels,
			DataGrid flux,
			int b) {
		try {
			Iterator iterator = this.areaList.iterator();

			int x;
			while (iterator.hasNext()) {
				if (b == 755944155) {
					throw new IllegalStateException();
				}

				Props chunk = (Props) iterator.next();

				// Runs from chunkX * 8 to chunkX * 8 + 7, because each chunk is an 8-tile-wide
				// block within the 64-tile section.
				for (x = chunk.getChunkX((short) -14003) * 8; x < chunk.getChunkX((short) 22225)
						* 8 + 8; ++x) {
					if (b == 755944155) {
						throw new IllegalStateException();
					}

					for (int y = chunk.getChunkY(-968757052) * 8; y < chunk
							.getChunkY(-1462835193) * 8 + 8; ++y) {
						this.drawTile(x, y, chunk, graphics, flux, 1325567075);
						this.drawOverlays(x, y, chunk, graphics, -848595983);
					}
				}
			}

			iterator = this.areaList.iterator();

			while (iterator.hasNext()) {
				if (b == 755944155) {
					return;
				}

				Props chunk = (Props) iterator.next();

				for (x = chunk.getChunkX((short) -15259) * 8; x < chunk.getChunkX((short) 3137)
						* 8 + 8; ++x) {
					if (b == 755944155) {
						return;
					}

					for (int y = chunk.getChunkY(1649018881) * 8; y < chunk
							.getChunkY(-1674006305) * 8 + 8; ++y) {
						drawTileDetails(this, x, y, chunk, graphics, labels, -378491657);
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.at(" + ')');
		}
	}

	/**
	 * Draws an element's text label centred on x at y. Nothing is drawn when the element has no
	 * label bounds or its text size does not pass the zoom threshold. Alpha 255 is ORed into the
	 * colour taken from the definition so the text is always opaque, and half the font's line
	 * height goes as the last argument.
	 */
	void drawLabel(WorldMapElement mapElement,
			MapElementDefinition mapElementDef,
			int x,
			int y,
			float mapZoom) {
		OverlayLoader label = mapElement.getBoundsFor((byte) 72);
		if (label == null) {
			return;
		}
		if (!label.textSize.isAboveThreshold(mapZoom, 1331393795)) {
			return;
		}
		ClipRenderer font = (ClipRenderer) this.fontMap.get(label.textSize);

		Mode.sendMessage(font, label.text, x
				- 1655134729 * label.width / 2, y, label.width * 1655134729,
				label.height * -2090456849, (255 << 24) | 552725831
						* mapElementDef.scale, 0, 1, 0, font.lineHeight / 2);
	}

	/**
	 * Draws one edge of tile (x, y), chosen by level % 4: 0 left, 1 top, 2 right, 3 bottom, each a
	 * line as long as the tile. The right and bottom edges sit on the tile's last pixel column or
	 * row. A value of 5 gives 1, the top edge. A negative value leaves a negative remainder and
	 * draws nothing.
	 */
	void drawWallLine(int x, int y, int level, int colour) {
		int wallDir = level % 4;
		if (0 == wallDir) {
			RenderUtil.drawVerticalLine(x * (zoom * 254964041), (63 - y) * (zoom * 254964041),
					zoom * 254964041, colour);
		}
		if (1 == wallDir) {
			RenderUtil.drawHorizontalLine(x * (zoom * 254964041), (63 - y) * (254964041 * zoom),
					zoom * 254964041, colour);
		}
		if (wallDir == 2) {
			RenderUtil.drawVerticalLine(254964041 * zoom * x + zoom * 254964041 - 1,
					(63 - y) * (zoom * 254964041), zoom * 254964041, colour);
		}
		if (wallDir == 3) {
			RenderUtil.drawHorizontalLine(254964041 * zoom * x,
					zoom * 254964041 + (63 - y) * (254964041 * zoom) - 1, zoom * 254964041, colour);
		}
	}

	/**
	 * Draws the element's icon sprite first and its label second, so the text lies over the icon.
	 */
	void drawElement(WorldMapElement mapEntry, int x, int y, float mapZoom) {
		MapElementDefinition mapElementDef = MapElementDefinition.getById(
				mapEntry.getTypeValue(43009635));
		drawElementSpriteOf(this, mapElementDef, x, y, (byte) 0);
		drawLabelOf(this, mapEntry, mapElementDef, x, y, mapZoom, -1285484076);
	}

	/**
	 * Draws tile icons and then extra icons at the given screen origin. A null filter becomes an
	 * empty set, so nothing is filtered out.
	 */
	void drawIcons(int x, int y, int zoomLevel, HashSet iconIds, int b) {
		try {
			if (null == iconIds) {
				if (b != -579318311) {
					throw new IllegalStateException();
				}

				iconIds = new HashSet();
			}
			this.drawMapIcons(x, y, iconIds, zoomLevel, (byte) 124);
			this.drawExtraIcons(x, y, iconIds, zoomLevel, (byte) 74);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ai(" + ')');
		}
	}

	/**
	 * Builds labels in the same way as createLabel, with the result ordered (name, widest line,
	 * half the total line height, mode).
	 */
	OverlayLoader buildLabel(MapElementDefinition def, int b) {
		try {
			if (def.name == null) {
				return null;
			} else if (null == this.fontMap) {
				return null;
			} else if (this.fontMap.get(ScrollMode.NONE) == null) {
				return null;
			} else {
				ScrollMode textAlign = ScrollMode.findByCodeChecked(
						def.priority * 594870277, 483268899);
				if (null == textAlign) {
					if (b <= 2021150823) {
						throw new IllegalStateException();
					}
					return null;
				}
				ClipRenderer font = (ClipRenderer) this.fontMap.get(textAlign);
				if (font == null) {
					if (b <= 2021150823) {
						throw new IllegalStateException();
					}
					return null;
				}
				String[] mapElement = new String[font.countLines(def.name,
						1000000)];
				FontMetrics.splitLines(font, def.name, null, mapElement);
				int width = mapElement.length * font.lineHeight / 2;
				int height = 0;

				for (String element : mapElement) {
					int elementWidth = FontMetrics.stringWidth(font, element);
					if (elementWidth > height) {
						height = elementWidth;
					}
				}

				return new OverlayLoader(def.name, height, width, textAlign);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bq(" + ')');
		}
	}

	/**
	 * Returns a read-only live view. Later changes to mapIcons show through it, but callers cannot
	 * modify the map through it.
	 */
	@Override
	public Collection getMapIcons() {
		return Collections.unmodifiableCollection(this.getIconMap().values());
	}

	/**
	 * Upper-plane pass that draws what drawOverlays draws, without the guard argument.
	 */
	void paintOverlays(int x,
			int y,
			MapSquareLoader source,
			SpriteLoader2 graphics) {
		for (int level = 1; level < source.planes * 489737901; ++level) {
			int backg = source.underlayIds[level][x][y] - 1;
			if (backg > -1) {
				int fore = ColorSpan
						.getPaletteColour(backg, -1112615801 * fillColour, (byte) -25);
				if (0 == source.shapes[level][x][y]) {
					RenderUtil.fillRect(x * (254964041 * zoom), (63 - y)
							* (zoom * 254964041), zoom * 254964041, 254964041
							* zoom, fore);
				} else {
					graphics.drawTile(x * (254964041 * zoom), (63 - y) * (254964041
							* zoom), 0, fore, zoom * 254964041, 254964041
							* zoom, source.shapes[level][x][y],
							source.rotations[level][x][y], (byte) 117);
				}
			}
		}

	}

	/**
	 * Returns the same list as getAllIcons: a new list with extraIcons first, then the mapIcons
	 * values.
	 */
	List listIcons(int b) {
		try {
			LinkedList icons = new LinkedList();
			icons.addAll(this.extraIcons);
			icons.addAll(this.mapIcons.values());
			return icons;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bx(" + ')');
		}
	}

	/**
	 * Static form of loadRegion, with the same clear, load, readiness and icon-scan steps.
	 */
	public static boolean loadRegionOf(WorldMapSection map, Archive flags) {
		map.mapIcons.clear();
		if (null != map.parentArea) {
			map.parentArea.loadChecked(flags, 554395831);
			if (MapSquareLoader.isReady(map.parentArea, -749149741)) {
				map.markRegionTiles(0, 0, 64, 64,
						map.parentArea, 376787413);
				return true;
			}

			return false;
		}
		boolean loaded = true;
		for (Props chunk : (LinkedList<Props>) map.areaList) {
			chunk.loadChecked(flags, 1123522608);
			loaded &= MapSquareLoader.isReady(chunk, 547922639);
		}

		if (loaded) {
			for (Props chunk : (LinkedList<Props>) map.areaList) {
				map.markRegionTiles(chunk.getChunkX((short) -14105) * 8,
						chunk.getChunkY(490699110) * 8, 8, 8, chunk, 685484572);
			}
		}

		return loaded;
	}

	/**
	 * Draws the tile edge selected by level % 4, as drawWallLine does. Every caller in this class
	 * passes 1 as b.
	 */
	void drawWall(int x, int y, int level, int colour, byte b) {
		try {
			int wallDir = level % 4;
			if (0 == wallDir) {
				if (b != 1) {
					return;
				}

				RenderUtil.drawVerticalLine(zoom * 254964041 * x, (63 - y)
						* (zoom * 254964041), zoom * 254964041, colour);
			}

			if (1 == wallDir) {
				if (b != 1) {
					throw new IllegalStateException();
				}

				RenderUtil.drawHorizontalLine(x * (zoom * 254964041), (63 - y)
						* (254964041 * zoom), zoom * 254964041, colour);
			}

			if (wallDir == 2) {
				if (b != 1) {
					throw new IllegalStateException();
				}

				RenderUtil.drawVerticalLine(zoom * 254964041 * x + zoom * 254964041 - 1,
						(63 - y) * (zoom * 254964041), zoom * 254964041,
						colour);
			}

			if (wallDir == 3) {
				if (b != 1) {
					throw new IllegalStateException();
				}

				RenderUtil.drawHorizontalLine(x * (254964041 * zoom), zoom * 254964041
						+ (63 - y) * (254964041 * zoom) - 1,
						zoom * 254964041, colour);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bl(" + ')');
		}
	}

	/**
	 * Draws walls first, then scene sprites, for one tile.
	 */
	void drawWallsAndScenes(int x,
			int y,
			MapSquareLoader source,
			SpriteLoader2 graphics,
			CacheEntry[] labels) {
		this.drawWalls(x, y, source, -2081573261);
		this.drawMapScenes(x, y, source, labels, 2126864794);
	}

	/**
	 * Stores sprite under the section key that the render lookups use, charging 4 bytes per pixel.
	 * A 256 by 256 sprite costs 262144.
	 */
	static void cacheSprite(PixelBuffer sprite, int x, int y, int zoomLevel) {
		SizedCache.put(spriteCache, sprite, zoomLevel << 16 | x << 8 | y, 4 * sprite.pixels.length);
	}

	public static void pruneCache() {
		spriteCache.prune(5);
	}

	/**
	 * True when the object has a mapIconId other than -1, or, for a transformable object, when any
	 * one of its transforms does. When transforms are present, the object's own mapIconId is not
	 * consulted, and an empty transforms array gives false.
	 */
	static boolean hasMapIcon(ColourPalette def) {
		if (def.transforms != null) {
			int[] transforms = def.transforms;

			for (int index = 0; index < transforms.length; ++index) {
				if (ColorSpan.loadDefinition(transforms[index], -1682637395).mapIconId
						* -2004141811 != -1) {
					return true;
				}
			}
		} else if (-1 != def.mapIconId * -2004141811) {
			return true;
		}

		return false;
	}

	/**
	 * Computes the same vertical anchor as getVerticalOffset.
	 */
	int verticalOffset(PixelBuffer sprite, RenderMode align, int b) {
		try {
			switch (1489769599 * align.value) {
			case 0:
				return -sprite.height / 2;
			case 1:
				return 0;
			default:
				return -sprite.height;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.be(" + ')');
		}
	}

	/**
	 * Draws the walls on one tile for every plane, with the colour chosen by interactType.
	 * Straight walls draw the edge for their rotation. L walls draw the rotation edge in the light
	 * colour and the next edge clockwise in the chosen colour, so rotation 3 adds edge 0 through
	 * the % 4 in drawWall. Corners draw one pixel at the corner the rotation picks, and diagonals
	 * draw a pixel staircase across the tile.
	 */
	public static void drawWallsOf(WorldMapSection map, int x, int y, MapSquareLoader source) {
		if (map == null) {
			map.createLabelFor(x);
		}
		for (int level = 0; level < source.planes * 489737901; level++) {
			MapDecoration[] locs = source.locations[level][x][y];
			if (locs != null && 0 != locs.length) {
				for (MapDecoration loc : locs) {
					if (VertexCache.isWall(loc.type * -1244859073, (short) 3091)) {
						int colour = 0 != -1758291351 * ColorSpan.loadDefinition(loc.objectId * 167735309,
								873606932).interactType ? RED_HIGHLIGHT : LIGHT_HIGHLIGHT;
						if (loc.type * -1244859073 == 803457887 * ObjectIds.WALL_STRAIGHT.id) {
							map.drawWall(x, y, 1266177893 * loc.rotation, colour, (byte) 1);
						}
						if (ObjectIds.WALL_L.id * 803457887 == -1244859073 * loc.type) {
							map.drawWall(x, y, loc.rotation * 1266177893, LIGHT_HIGHLIGHT, (byte) 1);
							map.drawWall(x, y, loc.rotation * 1266177893 + 1, colour, (byte) 1);
						}
						if (loc.type * -1244859073 == 803457887 * ObjectIds.WALL_CORNER.id) {
							// Corner pixel by rotation: 0 top-left, 1 top-right, 2 bottom-right, 3
							// bottom-left.
							if (loc.rotation * 1266177893 == 0) {
								RenderUtil.drawHorizontalLine(254964041 * map.zoom * x,
										(63 - y) * (map.zoom * 254964041), 1, colour);
							}
							if (1266177893 * loc.rotation == 1) {
								RenderUtil.drawHorizontalLine(254964041 * map.zoom + x * (map.zoom * 254964041) - 1,
										(63 - y) * (map.zoom * 254964041), 1, colour);
							}
							if (1266177893 * loc.rotation == 2) {
								RenderUtil.drawHorizontalLine(map.zoom * 254964041 * x + 254964041 * map.zoom - 1,
										254964041 * map.zoom + 254964041 * map.zoom * (63 - y) - 1, 1, colour);
							}
							if (3 == 1266177893 * loc.rotation) {
								RenderUtil.drawHorizontalLine(x * (254964041 * map.zoom),
										map.zoom * 254964041 + map.zoom * 254964041 * (63 - y) - 1, 1, colour);
							}
						}
						if (ObjectIds.WALL_DIAGONAL.id * 803457887 == loc.type * -1244859073) {
							// Even rotations step up and to the right from the tile's bottom-left
							// pixel. Odd rotations step down and to the right from its top-left.
							// Each step is a one-pixel line, with one step per pixel of tile size.
							if (0 == 1266177893 * loc.rotation % 2) {
								for (int offset = 0; offset < map.zoom * 254964041; offset++) {
									RenderUtil.drawHorizontalLine(254964041 * map.zoom * x + offset,
											(64 - y) * (map.zoom * 254964041) - 1 - offset, 1, colour);
								}
							} else {
								for (int offset = 0; offset < 254964041 * map.zoom; offset++) {
									RenderUtil.drawHorizontalLine(offset + x * (map.zoom * 254964041),
											offset + 254964041 * map.zoom * (63 - y), 1, colour);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Runs the same steps as setArea: clear the tile icons, store the area and append the
	 * qualifying extra icons.
	 */
	void assignArea(MapLocation area, List objectDefs) {
		this.mapIcons.clear();
		this.parentArea = area;
		this.loadExtraIcons(objectDefs, (byte) -98);
	}

	/**
	 * Runs setArea's steps again under another name.
	 */
	void replaceArea(MapLocation area, List objectDefs) {
		this.mapIcons.clear();
		this.parentArea = area;
		this.loadExtraIcons(objectDefs, (byte) -4);
	}

	/**
	 * Adds the chunks whose origin matches the section coordinates, as setChunks does but without
	 * its gate argument, then appends the qualifying extra icons.
	 */
	void assignChunks(HashSet chunks, List icons) {
		mapIcons.clear();
		for (Props chunk : (HashSet<Props>) chunks) {
			if (chunk.getOriginY((byte) -6) == -2112285411 * baseX
					&& MapSquareLoader.getOriginXOf(chunk, 940461993) == -1878939723 * baseY) {
				areaList.add(chunk);
			}
		}
		loadExtraIcons(icons, (byte) -126);
	}

	/**
	 * Applies the same chunk filter and extra-icon load as assignChunks.
	 */
	void loadChunks(HashSet chunks, List icons) {
		mapIcons.clear();
		for (Props chunk : (HashSet<Props>) chunks) {
			if (chunk.getOriginY((byte) 21) == -2112285411 * baseX
					&& MapSquareLoader.getOriginXOf(chunk, 591073254) == -1878939723 * baseY) {
				areaList.add(chunk);
			}
		}
		loadExtraIcons(icons, (byte) -120);
	}

	/**
	 * Applies a chunk filter of the same shape as assignChunks, followed by the extra-icon load.
	 */
	void collectChunks(HashSet chunks, List icons) {
		mapIcons.clear();
		for (Props chunk : (HashSet<Props>) chunks) {
			if (chunk.getOriginY((byte) 20) == -2112285411 * baseX
					&& MapSquareLoader.getOriginXOf(chunk, -953119289) == -1288885724 * baseY) {
				areaList.add(chunk);
			}
		}
		loadExtraIcons(icons, (byte) -10);
	}

	/**
	 * Performs the same one-icon-per-tile scan as markRegionTiles, over w by h tiles from (x, y).
	 */
	void scanTiles(int x, int y, int w, int h, MapSquareLoader mapSquare) {
		for (int wx = x; wx < x + w; ++wx) {
			for (int wz = y; wz < y + h; ++wz) {
				levels: for (int level = 0; level < mapSquare.planes * 489737901; ++level) {
					MapDecoration[] locs = mapSquare.locations[level][wx][wz];
					if (locs != null && 0 != locs.length) {
						for (MapDecoration loc : locs) {
							ColourPalette objectDef = ColorSpan.loadDefinition(167735309 * loc.objectId, 595012017);
							if (hasMapIcon(objectDef)) {
								this.addMapIcon(objectDef, level, wx, wz, mapSquare, -1433362335);
								break levels;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Repeats the markRegionTiles scan.
	 */
	void findIcons(int x, int y, int w, int h, MapSquareLoader mapSquare) {
		for (int wx = x; wx < x + w; ++wx) {
			for (int wz = y; wz < y + h; ++wz) {
				levels: for (int level = 0; level < mapSquare.planes * 489737901; ++level) {
					MapDecoration[] locs = mapSquare.locations[level][wx][wz];
					if (locs != null && 0 != locs.length) {
						for (MapDecoration loc : locs) {
							ColourPalette objectDef = ColorSpan.loadDefinition(167735309 * loc.objectId, 1187069369);
							if (hasMapIcon(objectDef)) {
								this.addMapIcon(objectDef, level, wx, wz, mapSquare, -1433362335);
								break levels;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sort key for a character in the given language. Lower-case and other characters map to c <<
	 * 4. Upper-case and title-case letters are lowered first and then get one added, so each
	 * capital sorts just after its lower-case form: 'b' gives 98 << 4 = 1568 and 'B' gives 1569.
	 * For Spanish, character code 241, including a capital that lowers to it, gets the fixed key
	 * 1762.
	 */
	static int getCharOrder(char c, Language language, byte b) {
		try {
			int idx = c << 4;
			if (!Character.isUpperCase(c)) {
				if (b == 10) {
					throw new IllegalStateException();
				}
				if (Character.isTitleCase(c)) {
					c = Character.toLowerCase(c);
					idx = 1 + (c << 4);
				}
			} else {
				c = Character.toLowerCase(c);
				idx = 1 + (c << 4);
			}

			if (c == 241) {
				if (b == 10) {
					throw new IllegalStateException();
				}
				if (language == Language.SPANISH) {
					if (b == 10) {
						throw new IllegalStateException();
					}
					idx = 1762;
				}
			}

			return idx;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ac(" + ')');
		}
	}

	/**
	 * Repeats the markRegionTiles scan.
	 */
	void locateIcons(int x, int y, int w, int h, MapSquareLoader mapSquare) {
		for (int wx = x; wx < x + w; ++wx) {
			for (int wz = y; wz < y + h; ++wz) {
				levels: for (int level = 0; level < mapSquare.planes
						* 489737901; ++level) {
					MapDecoration[] locs = mapSquare.locations[level][wx][wz];

					if (locs != null && 0 != locs.length) {
						for (MapDecoration loc : locs) {
							ColourPalette objectDef = ColorSpan
									.loadDefinition(167735309 * loc.objectId, 645257075);
							if (hasMapIcon(objectDef)) {
								this.addMapIcon(objectDef, level, wx, wz,
										mapSquare, -1433362335);
								break levels;
							}
						}
					}
				}
			}
		}

	}

	/**
	 * Builds and stores an element as addMapIcon does, without the guard argument.
	 */
	void createIcon(ColourPalette objectDef, int x, int y, int z, MapSquareLoader source) {
		PackedCoord worldPos = new PackedCoord(x, -2042280128 * baseX + y, z + 6942016 * baseY);
		PackedCoord roomPos = null;
		if (null != parentArea) {
			roomPos = new PackedCoord(x + parentArea.originPlane * 1221483109, y + parentArea.originX * 1902950720,
					z + parentArea.originY * 323676352);
		} else {
			Props mapRoom = (Props) source;
			roomPos = new PackedCoord(x + mapRoom.originPlane * 1221483109,
					y + 8 * Props.getSourceChunkX(mapRoom, 1116445556) + mapRoom.originX * 1902950720,
					z + 8 * mapRoom.getSourceChunkY(722543961) + mapRoom.originY * 323676352);
		}
		WorldMapElement mapIcon;
		if (null != objectDef.transforms) {
			mapIcon = new LocalEntity(roomPos, worldPos, objectDef.id * -682663959, this);
		} else {
			MapElementDefinition iconDef = MapElementDefinition.getById(-2004141811 * objectDef.mapIconId);
			mapIcon = new WorldMapObject(roomPos, worldPos, iconDef.id * -680855697, buildLabel(iconDef, 2069821540));
		}
		if (MapElementDefinition.getById(mapIcon.getTypeValue(43009635)).showOnMap) {
			mapIcons.put(new PackedCoord(0, y, z), mapIcon);
		}
	}

	/**
	 * Releases the loaded square data, as unloadAll does.
	 */
	void unload() {
		if (null != this.parentArea) {
			this.parentArea.clearAll((byte) 0);
		} else {
			Iterator iterator = this.areaList.iterator();

			while (iterator.hasNext()) {
				Props mapeff = (Props) iterator.next();
				mapeff.clearAll((byte) 0);
			}
		}

	}

	/**
	 * Releases the loaded square data, as unloadAll does.
	 */
	void release() {
		if (parentArea != null) {
			parentArea.clearAll((byte) 0);
		} else {
			for (Props chunk : (LinkedList<Props>) areaList) {
				chunk.clearAll((byte) 0);
			}
		}
	}

	/**
	 * Horizontal anchor like horizontalOffsetOf, but it switches on the order field: 1 centres, 2
	 * left-aligns and any other value right-aligns.
	 */
	public static int getHorizontalOffset(WorldMapSection map, PixelBuffer sprite,
			SortOrder label, int x) {
		if (map == null) {
			map.computeHorizontalOffset(sprite, label, x);
		}
		try {
			switch (2087013143 * label.order) {
			case 1:
				return -sprite.width / 2;
			case 2:
				return 0;
			default:
				return -sprite.width;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bo(" + ')');
		}
	}

	/**
	 * Delegates unchanged to getLowestHeight.
	 */
	static int getMinDistance(SceneWorld scene, int x, int y, int level, int radius, int b) {
		return getLowestHeight(scene, x, y, level, radius, b);
	}

	/**
	 * Lowest terrain height under a footprint of the given radius on one plane. Radius 0 samples
	 * just (x, y). Otherwise it takes the minimum over the centre, the four corners of a box
	 * reaching radius / 2 each way, and the grid points that PackedCoord's region conversion finds
	 * between the box's edges. Integer halving means radius 1 gives a box of size zero, so every
	 * sample repeats the centre.
	 */
	static int getLowestHeight(SceneWorld scene,
			int x,
			int y,
			int level,
			int radius,
			int b) {
		try {
			if (radius == 0) {
				if (b <= -1909633111) {
					throw new IllegalStateException();
				}

				return TerrainHeights.getHeight(scene, x, y, level, (byte) 1);
			} else {
				int radiusAccum = radius / 2;
				int wx1 = x - radiusAccum;
				int wz1 = y - radiusAccum;
				int wx2 = x + radiusAccum;
				int wz2 = y + radiusAccum;
				int tx1 = PackedCoord.localToRegion(wx1, (byte) -116) + 1;
				int tz1 = PackedCoord.localToRegion(wz1, (byte) 27) + 1;
				int tx2 = PackedCoord.localToRegion(wx2, (byte) -8);
				int tz2 = PackedCoord.localToRegion(wz2, (byte) -60);
				// Start value only. The centre sample below always replaces it, so MAX_VALUE is
				// never returned.
				int minHeight = Integer.MAX_VALUE;

				for (int tx = tx1; tx <= tx2; ++tx) {
					if (b <= -1909633111) {
						throw new IllegalStateException();
					}

					for (int tz = tz1; tz <= tz2; ++tz) {
						wx1 = PackedCoord.regionToLocal(tx, -751624576);
						wz1 = PackedCoord.regionToLocal(tz, -751624576);
						minHeight = Math.min(
								minHeight,
								TerrainHeights.getHeight(scene, wx1, wz1, level,
										(byte) 1));
					}
				}

				minHeight = Math.min(
						minHeight,
						TerrainHeights.getHeight(scene, x, y, level,
								(byte) 1));
				minHeight = Math.min(
						minHeight,
						TerrainHeights.getHeight(scene, x - radiusAccum,
								y - radiusAccum, level, (byte) 1));
				minHeight = Math.min(
						minHeight,
						TerrainHeights.getHeight(scene, x - radiusAccum,
								radiusAccum + y, level, (byte) 1));
				minHeight = Math.min(
						minHeight,
						TerrainHeights.getHeight(scene, radiusAccum + x,
								y - radiusAccum, level, (byte) 1));
				minHeight = Math.min(
						minHeight,
						TerrainHeights.getHeight(scene, radiusAccum + x,
								y + radiusAccum, level, (byte) 1));
				return minHeight;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.js(" + ')');
		}
	}

	/**
	 * Runs the same build steps as render, without the exception wrapping.
	 */
	void drawRegion(int mapZoom,
			SpriteLoader2 graphics,
			CacheEntry[] labels,
			Archive flags1,
			Archive flags2,
			double objectColour) {
		this.zoom = 692146425 * mapZoom;
		if (this.parentArea == null && this.areaList.isEmpty()) {
			return;
		}

		int i = -2112285411 * baseX;
		int j = -1878939723 * baseY;
		PixelBuffer screenSprite = (PixelBuffer) spriteCache
				.get(mapZoom << 16 | i << 8 | j);
		if (screenSprite != null) {
			return;
		}

		if (ColorUtils.getBrightness() != objectColour) {
			ColorUtils.setBrightness(objectColour);
		}

		boolean loaded = true & this.loadRegion(flags1, 1888516949);
		int index;
		if (this.parentArea != null) {
			index = this.parentArea.groupId * 285764143;
		} else {
			MapSquareLoader files = (MapSquareLoader) this.areaList
					.getFirst();
			index = files.groupId * 285764143;
		}

		if (!(loaded & Archive.isGroupReady(flags2, index, 1458358738))) {
			return;
		}
		DataGrid underlays = FlagTable.decode(
				flags2.getGroup(index, 242452797), (byte) 0);
		screenSprite = new PixelBuffer(
				-862170560 * this.zoom, this.zoom * -862170560);
		screenSprite.setAsTarget();
		if (this.parentArea != null) {
			this.drawFullRegion(graphics, labels, underlays, 1279133597);
		} else {
			this.drawChunks(graphics, labels, underlays, 954128017);
		}

		EntryTable.writeArray(screenSprite, this.baseX * -2112285411,
				this.baseY * -1878939723, this.zoom * 254964041,
				(byte) 0);
		unloadRegion(this, -1397372788);
	}

	/**
	 * Builds the label for an element id through buildLabel.
	 */
	OverlayLoader labelForId(int elementId) {
		return buildLabel(MapElementDefinition.getById(elementId), 2110324574);
	}

	/**
	 * Lays out and draws the tile icons. scale is pixels per tile (zoomLevel / 64). Each key's
	 * position becomes a screen point shifted back by half a tile, with y measured up from the
	 * bottom edge at y + zoomLevel. With zoomLevel 128, origin (100, 50) and key position (10, 5),
	 * scale is 2, half is 1 and the screen point is (119, 167). Offsets are stored on every
	 * element with a type, even when its category is in the filter set and it is not drawn, so the
	 * highlight passes still find it.
	 */
	void drawMapIcons(int x, int y, HashSet icons, int zoomLevel, byte b) {
		try {
			float scale = zoomLevel / 64.0F;
			float halfScale = scale / 2.0F;
			Iterator iterator = this.mapIcons.entrySet().iterator();

			while (iterator.hasNext()) {
				if (b <= 1) {
					throw new IllegalStateException();
				}
				Map.Entry entry = (Map.Entry) iterator.next();
				PackedCoord entity = (PackedCoord) entry
						.getKey();
				int screenX = (int) (scale * (entity.x * -37082139) + x - halfScale);
				int screenY = (int) (zoomLevel + y - entity.y * -118146823 * scale - halfScale);
				WorldMapElement mapElement = (WorldMapElement) entry.getValue();
				if (null != mapElement && mapElement.isTypeDefined(-1271442736)) {
					if (b <= 1) {
						throw new IllegalStateException();
					}
					mapElement.offsetX = 1154126103 * screenX;
					mapElement.offsetY = screenY * 696820837;
					if (!icons.contains((MapElementDefinition.getById(mapElement.getTypeValue(43009635))).getCategory())) {
						this.drawIcon(mapElement, screenX, screenY, scale,
								(short) 233);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.af(" + ')');
		}
	}

	/**
	 * Reloads each LocalEntity in mapIcons, as refreshIconsOf does.
	 */
	void updateIcons() {
		Iterator iterator = this.mapIcons.values().iterator();

		while (iterator.hasNext()) {
			WorldMapElement mapIcon = (WorldMapElement) iterator.next();
			if (mapIcon instanceof LocalEntity) {
				((LocalEntity) mapIcon).reload(-712469610);
			}
		}

	}

	/**
	 * Copies each listed icon into extraIcons when its definition is shown on the map and its
	 * origin, shifted right by 6, equals this section's coordinates. An origin x of 3210 falls in
	 * section 50. Each copy gets the origin as both positions and a fresh label.
	 */
	void addExtraIcons(List icons) {
		for (WorldMapObject icon : (List<WorldMapObject>) icons) {
			if (!MapElementDefinition.getById(-1177597767 * icon.plane).showOnMap
					|| (baseX * -655697932 != icon.origin.x * -37082139 >> 6
							|| baseY * -1659820713 != 1560671480 * icon.origin.y >> 6)) {
				continue;
			}
			WorldMapObject copy = new WorldMapObject(icon.origin, icon.origin, 744821509 * icon.plane,
					buildLabelFor(-443349649 * icon.plane, 2094625862));
			extraIcons.add(copy);
		}
	}

	/**
	 * Applies the same filter-and-copy as addExtraIcons.
	 */
	void collectExtraIcons(List icons) {
		for (WorldMapObject icon : (List<WorldMapObject>) icons) {
			if (!MapElementDefinition.getById(1479556057 * icon.plane).showOnMap
					|| (baseX * -2112285411 != icon.origin.x * -160827660 >> 6
							|| baseY * 1017431589 != -118146823 * icon.origin.y >> 6)) {
				continue;
			}
			WorldMapObject copy = new WorldMapObject(icon.origin, icon.origin, 1479556057 * icon.plane,
					buildLabelFor(1479556057 * icon.plane, 864482184));
			extraIcons.add(copy);
		}
	}

	/**
	 * Builds a tile element as addMapIcon does and stores it under PackedCoord(0, y, objectLevel)
	 * when it is shown on the map.
	 */
	void registerIcon(ColourPalette objectDef, int x, int y, int objectLevel, MapSquareLoader source) {
		PackedCoord worldPos = new PackedCoord(x, -2042280128 * baseX + y, objectLevel + 6942016 * baseY);
		PackedCoord roomPos = null;
		if (null != parentArea) {
			roomPos = new PackedCoord(x + parentArea.originPlane * 1221483109, y + parentArea.originX * 1902950720, objectLevel + parentArea.originY * -1738303490);
		} else {
			Props mapRoom = (Props) source;
			roomPos = new PackedCoord(x + mapRoom.originPlane * 2080420053, y + 8 * Props.getSourceChunkX(mapRoom, 1116445556) + mapRoom.originX * 971365420, objectLevel + 8 * mapRoom.getSourceChunkY(265824561) + mapRoom.originY * 1380061588);
		}

		WorldMapElement mapIcon;
		if (null != objectDef.transforms) {
			mapIcon = new LocalEntity(roomPos, worldPos, objectDef.id * 336600966, this);
		} else {
			MapElementDefinition iconDef = MapElementDefinition.getById(-2004141811 * objectDef.mapIconId);
			mapIcon = new WorldMapObject(roomPos, worldPos, iconDef.id * -680855697, this.buildLabel(iconDef, 2078229809));
		}

		if (MapElementDefinition.getById(mapIcon.getTypeValue(43009635)).showOnMap) {
			this.mapIcons.put(new PackedCoord(0, y, objectLevel), mapIcon);
		}

	}

	/**
	 * Static form of blitSprite. It draws the cached image for the section's current zoom at (x,
	 * y), scaled when size differs from the full size.
	 */
	public static void drawSprite(WorldMapSection map, int x, int y, int size) {
		int i = map.baseX * -2112285411;
		int j = map.baseY * -1878939723;
		int k = map.zoom * 2112621901;

		PixelBuffer screenSprite = (PixelBuffer) spriteCache.get(k << 16 | i
				<< 8 | j);
		if (screenSprite == null) {
			return;
		}

		if (size == map.zoom * -862170560) {
			screenSprite.draw(x, y);
		} else {
			screenSprite.drawScaled(x, y, size, size);
		}

	}

	/**
	 * Stores the grid coordinates, background colour and font map, and creates empty chunk and
	 * icon containers. The section has no backing data until setArea or one of the chunk methods
	 * runs.
	 */
	WorldMapSection(int gridX,
			int gridY,
			int backgroundColour,
			HashMap fontMap) {
		this.baseX = gridX * -767797963;
		this.baseY = gridY * 1312247453;
		this.areaList = new LinkedList();
		this.extraIcons = new LinkedList();
		this.mapIcons = new HashMap();
		// 255 << 24 sets the alpha byte, so 0x123456 becomes 0xFF123456 before it is stored.
		this.fillColour = 474591543 * (backgroundColour | 255 << 24);
		this.fontMap = fontMap;
	}

	/**
	 * Static chunk assignment. It clears the tile icons, adds the matching chunks and appends the
	 * qualifying extra icons.
	 */
	public static void setChunksOf(WorldMapSection map, HashSet chunks, List icons) {
		if (map == null) {
			map.addExtraIcons(icons);
			return;
		}
		map.mapIcons.clear();
		for (Props chunk : (HashSet<Props>) chunks) {
			if (chunk.getOriginY((byte) 9) == -2112285411 * map.baseX
					&& MapSquareLoader.getOriginXOf(chunk, 1939617017) == -1878939723 * map.baseY) {
				map.areaList.add(chunk);
			}
		}
		map.loadExtraIcons(icons, (byte) -114);
	}

	/**
	 * Runs the same build steps as render. Whatever their names, the first argument acts as the
	 * zoom and the last as the brightness.
	 */
	void renderRegion(int objectColour,
			SpriteLoader2 graphics,
			CacheEntry[] labels,
			Archive flags1,
			Archive flags2,
			double npcId) {
		this.zoom = 692146425 * objectColour;
		if (this.parentArea == null && this.areaList.isEmpty()) {
			return;
		}

		int i = -2112285411 * baseX;
		int j = baseY * -1878939723;
		PixelBuffer screenSprite = (PixelBuffer) spriteCache
				.get(objectColour << 16 | i << 8 | j);
		if (screenSprite != null) {
			return;
		}
		if (ColorUtils.getBrightness() != npcId) {
			ColorUtils.setBrightness(npcId);
		}

		boolean loaded = true & this.loadRegion(flags1, 1343395776);
		int index;
		if (this.parentArea != null) {
			index = this.parentArea.groupId * 285764143;
		} else {
			MapSquareLoader files = (MapSquareLoader) this.areaList
					.getFirst();
			index = files.groupId * 285764143;
		}

		if (!(loaded & Archive.isGroupReady(flags2, index, 1300481023))) {
			return;
		}
		DataGrid underlays = FlagTable.decode(
				flags2.getGroup(index, -972003370), (byte) 0);
		screenSprite = new PixelBuffer(
				-862170560 * this.zoom, this.zoom * -862170560);
		screenSprite.setAsTarget();
		if (this.parentArea != null) {
			this.drawFullRegion(graphics, labels, underlays, 1043648283);
		} else {
			this.drawChunks(graphics, labels, underlays, 728265868);
		}

		EntryTable.writeArray(screenSprite, this.baseX * -2112285411,
				this.baseY * -1878939723, this.zoom * 254964041,
				(byte) -120);
		unloadRegion(this, -1051072039);
	}

	/**
	 * Runs the build steps of render, with the cache-miss work nested instead of returning early.
	 * The first argument acts as the zoom and the last as the brightness.
	 */
	void buildSprite(int objectColour,
			SpriteLoader2 graphics,
			CacheEntry[] labels,
			Archive flags1,
			Archive flags2,
			double brightness) {
		this.zoom = 692146425 * objectColour;
		if (this.parentArea == null) {
			if (this.areaList.isEmpty()) {
				return;
			}
		}

		int regionX = -2112285411 * this.baseX;
		int regionY = this.baseY * -441161861;
		PixelBuffer screenSprite = (PixelBuffer) spriteCache
				.get(objectColour << 16 | regionX << 8 | regionY);
		if (screenSprite == null) {
			if (ColorUtils.getBrightness() != brightness) {
				ColorUtils.setBrightness(brightness);
			}

			boolean loaded = true & this.loadRegion(flags1, 1612806416);
			int index;
			if (this.parentArea != null) {
				index = this.parentArea.groupId * 285764143;
			} else {
				MapSquareLoader files = (MapSquareLoader) this.areaList
						.getFirst();
				index = files.groupId * 285764143;
			}

			if (!(loaded & Archive.isGroupReady(flags2, index, 1825035117))) {
				return;
			}

			DataGrid underlays = FlagTable.decode(flags2.getGroup(
					index, -887859770), (byte) 0);
			screenSprite = new PixelBuffer(-1759523158
					* this.zoom, this.zoom * -862170560);
			screenSprite.setAsTarget();
			if (this.parentArea != null) {
				this.drawFullRegion(graphics, labels, underlays, 1719796324);
			} else {
				this.drawChunks(graphics, labels, underlays, -382755643);
			}

			EntryTable.writeArray(screenSprite, this.baseX * -2112285411,
					this.baseY * -1878939723, this.zoom * 1322510647,
					(byte) -22);
			unloadRegion(this, -1751686444);
		}
	}

	/**
	 * Hit test at screen point (pointX, pointY) for a section drawn as a size by size square at
	 * (x, y). Outside that square the list is empty. Inside it, the list holds each typed icon
	 * whose area contains the point, tile icons first and extras after. With x 100 and size 64,
	 * pointX 163 is inside and 164 is not.
	 */
	List findIconsAt(int x, int y, int size, int pointX, int pointY) {
		LinkedList icons = new LinkedList<>();
		if (pointX >= x && pointY >= y) {
			if (pointX < x + size && pointY < y + size) {
				for (WorldMapElement icon : (Collection<WorldMapElement>) mapIcons.values()) {
					if (icon.isTypeDefined(-2020409085) && WorldMapElement.isPointInArea(icon, pointX, pointY, (byte) -72)) {
						icons.add(icon);
					}
				}
				for (WorldMapElement icon : (List<WorldMapElement>) extraIcons) {
					if (icon.isTypeDefined(-1086885939) && WorldMapElement.isPointInArea(icon, pointX, pointY, (byte) -11)) {
						icons.add(icon);
					}
				}
				return icons;
			}
			return icons;
		}
		return icons;
	}

	/**
	 * Static form of the map-scene pass for one tile.
	 */
	public static void drawMapScenesOf(WorldMapSection map, int x, int y, MapSquareLoader source,
			CacheEntry[] labels) {
		if (map == null) {
			map.unloadData(x);
			return;
		}
		for (int level = 0; level < 489737901 * source.planes; level++) {
			MapDecoration[] locs = source.locations[level][x][y];
			if (null != locs && 0 != locs.length) {
				for (MapDecoration loc : locs) {
					int type = loc.type * -1244859073;
					boolean isScenery = type >= ObjectIds.SCENERY_FIRST.id * 803457887
							&& type <= 803457887 * ObjectIds.SCENERY_LAST.id;
					if (isScenery || CacheBuffer.isFloorDecoration(loc.type * -1244859073, 185569975)) {
						ColourPalette objectDef = ColorSpan.loadDefinition(167735309 * loc.objectId, 1831244561);
						if (-61532939 * objectDef.mapSceneId != -1) {
							int sizeY = 1 != loc.rotation * 1266177893 && 3 != loc.rotation * 1266177893
									? 142094165 * objectDef.sizeY
									: 976061623 * objectDef.sizeX;
							labels[-61532939 * objectDef.mapSceneId].drawScaled(x * (map.zoom * 254964041),
									(64 - sizeY - y) * (254964041 * map.zoom), map.zoom * 509928082,
									map.zoom * 509928082);
						}
					}
				}
			}
		}
	}

	/**
	 * Instance copy of the map-scene pass, with the same qualification and placement.
	 */
	void drawSceneSprites(int x, int y, MapSquareLoader source, CacheEntry[] labels) {
		for (int level = 0; level < 489737901 * source.planes; level++) {
			MapDecoration[] locs = source.locations[level][x][y];
			if (null != locs && 0 != locs.length) {
				for (MapDecoration loc : locs) {
					int type = loc.type * -1244859073;
					boolean isScenery = type >= ObjectIds.SCENERY_FIRST.id * 803457887
							&& type <= 803457887 * ObjectIds.SCENERY_LAST.id;
					if (isScenery || CacheBuffer.isFloorDecoration(loc.type * -1244859073, -54004251)) {
						ColourPalette objectDef = ColorSpan.loadDefinition(167735309 * loc.objectId, 186536139);
						if (-61532939 * objectDef.mapSceneId != -1) {
							int sizeY = 1 != loc.rotation * 1266177893 && 3 != loc.rotation * 1266177893
									? 142094165 * objectDef.sizeY
									: 976061623 * objectDef.sizeX;
							labels[-61532939 * objectDef.mapSceneId].drawScaled(x * (zoom * 254964041),
									(64 - sizeY - y) * (254964041 * zoom), zoom * 509928082, zoom * 509928082);
						}
					}
				}
			}
		}
	}

	/**
	 * Blinks each typed tile icon whose type id is in icons, then the extras through
	 * drawHighlightedExtras. The set is matched against type ids here, while the extras pass
	 * matches definition categories.
	 */
	void drawHighlights(HashSet icons, int cycle, int period) {
		for (WorldMapElement mapIcon : (Collection<WorldMapElement>) mapIcons.values()) {
			if (!mapIcon.isTypeDefined(-1598737730)) {
				continue;
			}
			int elementId = mapIcon.getTypeValue(43009635);
			if (icons.contains(elementId)) {
				drawMapIcon(MapElementDefinition.getById(elementId), 1746122407 * mapIcon.offsetX,
						mapIcon.offsetY * -1428722323, cycle, period, (byte) 108);
			}
		}
		drawHighlightedExtras(icons, cycle, period, 975476070);
	}

	/**
	 * Chunk-mode two-pass draw, the same as drawChunks without the guard argument.
	 */
	void drawAreaChunks(SpriteLoader2 graphics, CacheEntry[] labels, DataGrid flux) {
		for (Props chunk : (LinkedList<Props>) areaList) {
			for (int x = chunk.getChunkX((short) -8465) * 8; x < chunk.getChunkX((short) 18368) * 8 + 8; x++) {
				for (int y = chunk.getChunkY(2096071900) * 8; y < chunk.getChunkY(809205272) * 8 + 8; y++) {
					drawTile(x, y, chunk, graphics, flux, 1896062715);
					drawOverlays(x, y, chunk, graphics, 849690102);
				}
			}
		}
		for (Props chunk : (LinkedList<Props>) areaList) {
			for (int x = chunk.getChunkX((short) -6229) * 8; x < chunk.getChunkX((short) -13717) * 8 + 8; x++) {
				for (int y = chunk.getChunkY(-821697868) * 8; y < chunk.getChunkY(-1033694462) * 8 + 8; y++) {
					drawTileDetails(this, x, y, chunk, graphics, labels, -684670953);
				}
			}
		}
	}

	/**
	 * Builds the label for an element id, rewrapping any failure.
	 */
	OverlayLoader buildLabelFor(int elementId, int b) {
		try {
			return buildLabel(MapElementDefinition.getById(elementId), 2075858682);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bm(" + ')');
		}
	}

	/**
	 * Static form of the chunk-mode two-pass draw.
	 */
	public static void drawChunksOf(WorldMapSection map,
			SpriteLoader2 graphics,
			CacheEntry[] labels,
			DataGrid flux) {
		Iterator iterator = map.areaList.iterator();

		int x;
		while (iterator.hasNext()) {
			Props chunk = (Props) iterator.next();

			for (x = chunk.getChunkX((short) -7611) * 8; x < chunk
					.getChunkX((short) 15464) * 8 + 8; ++x) {
				for (int y = chunk.getChunkY(-1145252249) * 8; y < chunk
						.getChunkY(-1553036621) * 8 + 8; ++y) {
					map.drawTile(x, y, chunk, graphics, flux,
							1286246536);
					map.drawOverlays(x, y, chunk, graphics,
							1684353256);
				}
			}
		}

		iterator = map.areaList.iterator();

		while (iterator.hasNext()) {
			Props chunk = (Props) iterator.next();

			for (x = chunk.getChunkX((short) 11906) * 8; x < chunk
					.getChunkX((short) -10998) * 8 + 8; ++x) {
				for (int y = chunk.getChunkY(145125581) * 8; y < chunk
						.getChunkY(699845013) * 8 + 8; ++y) {
					drawTileDetails(map, x, y, chunk, graphics,
							labels, 999775122);
				}
			}
		}

	}

	/**
	 * Static form of the ground-plane tile draw, with the same branches as drawTile.
	 */
	public static void drawTileOf(WorldMapSection map,
			int x,
			int y,
			MapSquareLoader source,
			SpriteLoader2 graphics,
			DataGrid flux) {
		if (map == null) {
			map.renderTile(x, x, source, graphics, flux);
		}
		int backg = source.overlayIds[0][x][y] - 1;
		int backg2 = source.underlayIds[0][x][y] - 1;
		if (-1 == backg && -1 == backg2) {
			RenderUtil.fillRect(x * (254964041 * map.zoom), (63 - y)
					* (map.zoom * 254964041),
					map.zoom * 254964041, map.zoom
							* 254964041, map.fillColour * -1112615801);
		}

		int fore = 16711935;
		if (-1 != backg2) {
			fore = ColorSpan.getPaletteColour(backg2, map.fillColour
					* -1112615801, (byte) -11);
		}

		if (backg2 > -1 && 0 == source.shapes[0][x][y]) {
			RenderUtil.fillRect(x * (254964041 * map.zoom),
					(63 - y)
							* (map.zoom * 254964041),
					map.zoom * 254964041, map.zoom
							* 254964041, fore);
		} else {
			int mask = underlayColourOf(map, x, y, source, flux, -1041986848);
			if (backg2 == -1) {
				RenderUtil.fillRect(x * (map.zoom * 254964041), (63 - y)
						* (map.zoom * 254964041), 254964041 * map.zoom, map.zoom
						* 254964041, mask);
			} else {
				graphics.drawTile(x * (254964041 * map.zoom),
						(63 - y) * (map.zoom * 254964041),
						mask, fore, map.zoom * 254964041,
						254964041 * map.zoom,
						source.shapes[0][x][y], source.rotations[0][x][y], (byte) 122);
			}
		}
	}

	/**
	 * Highlight pass over the extras like drawHighlightedExtras, matching definition categories.
	 */
	void highlightExtraIcons(HashSet icons, int w, int h) {
		Iterator iterator = this.extraIcons.iterator();

		while (iterator.hasNext()) {
			WorldMapElement iconEntry = (WorldMapElement) iterator.next();
			if (!iconEntry.isTypeDefined(-1002172331)) {
				continue;
			}
			MapElementDefinition iconDef = MapElementDefinition.getById(
					iconEntry.getTypeValue(43009635));
			if (null != iconDef) {
				if (icons.contains(iconDef.getCategory())) {
					this.drawMapIcon(iconDef, iconEntry.offsetX * 1746122407,
							iconEntry.offsetY * -1428722323, w, h, (byte) 71);
				}
			}
		}

	}

	/**
	 * Draws the centred icon plus blinking circles, as drawMapIcon does, but with its own circle
	 * colour and alpha arguments.
	 */
	void drawFlashingIcon(MapElementDefinition def, int x, int y, int cycle, int period) {
		PixelBuffer sprite = MapElementDefinition.getIconStatic(def, false, -942547317);
		if (null == sprite) {
			return;
		}
		PixelBuffer.drawAt(sprite, x - sprite.width / 2, y - sprite.height / 2);
		if (cycle % period < period / 2) {
			RenderUtil.fillCircle(x, y, 15, -779975696, -1871840399);
			RenderUtil.fillCircle(x, y, 7, 16777215, 1714098427);
		}
	}

	/**
	 * Draws the same thing as drawMapIcon, without the guard argument.
	 */
	void drawHighlightedIcon(MapElementDefinition def, int x, int y, int cycle, int period) {
		PixelBuffer sprite = MapElementDefinition.getIconStatic(def, false, -942547317);
		if (null == sprite) {
			return;
		}
		PixelBuffer.drawAt(sprite, x - sprite.width / 2, y - sprite.height / 2);
		if (cycle % period < period / 2) {
			RenderUtil.fillCircle(x, y, 15, 16776960, 128);
			RenderUtil.fillCircle(x, y, 7, 16777215, 256);
		}
	}

	/**
	 * Lays out and draws the extra icons. Each origin modulo 64 gives the icon's tile inside the
	 * section: origin x 3210 is tile 10, which with scale 2 and screen origin 100 lands at column
	 * 120. Rows are flipped with 63 - tileY. Offsets are stored before the filter test, and icons
	 * whose type id is in the set are not drawn.
	 */
	void drawExtraIcons(int x, int y, HashSet icons, int zoomLevel, byte b) {
		try {
			float scale = zoomLevel / 64.0F;
			Iterator iterator = extraIcons.iterator();
			while (iterator.hasNext()) {
				if (b == 0) {
					throw new IllegalStateException();
				}
				WorldMapElement icon = (WorldMapElement) iterator.next();
				if (!icon.isTypeDefined(-1077490829)) {
					if (b == 0) {
						throw new IllegalStateException();
					}
					continue;
				}
				int tileX = icon.origin.x * -37082139 % 64;
				int tileY = icon.origin.y * -118146823 % 64;
				icon.offsetX = 1154126103 * (int) (x + tileX * scale);
				icon.offsetY = (int) (scale * (63 - tileY) + y) * 696820837;
				if (icons.contains(icon.getTypeValue(43009635))) {
					if (b == 0) {
						throw new IllegalStateException();
					}
					continue;
				}
				drawIcon(icon, icon.offsetX * 1746122407, icon.offsetY * -1428722323, scale, (short) 233);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bw(" + ')');
		}
	}

	/**
	 * Performs the same highlight pass as drawHighlights.
	 */
	void flashHighlights(HashSet icons, int cycle, int period) {
		for (WorldMapElement mapIcon : (Collection<WorldMapElement>) mapIcons.values()) {
			if (!mapIcon.isTypeDefined(-992883116)) {
				continue;
			}
			int elementId = mapIcon.getTypeValue(43009635);
			if (icons.contains(elementId)) {
				drawMapIcon(MapElementDefinition.getById(elementId), 1746122407 * mapIcon.offsetX,
						mapIcon.offsetY * -1334599007, cycle, period, (byte) -78);
			}
		}
		drawHighlightedExtras(icons, cycle, period, 1742409145);
	}

	/**
	 * Lays out and draws the extra icons, as drawExtraIcons does.
	 */
	void layoutExtraIcons(int x, int y, HashSet icons, int zoomLevel) {
		float scale = zoomLevel / 64.0F;
		for (WorldMapElement icon : (List<WorldMapElement>) extraIcons) {
			if (!icon.isTypeDefined(-1672232641)) {
				continue;
			}
			int tileX = icon.origin.x * -37082139 % 64;
			int tileY = icon.origin.y * -118146823 % 64;
			icon.offsetX = 1154126103 * (int) (x + tileX * scale);
			icon.offsetY = (int) (scale * (63 - tileY) + y) * 696820837;
			if (icons.contains(icon.getTypeValue(43009635))) {
				continue;
			}
			drawIcon(icon, icon.offsetX * 1746122407, icon.offsetY * -1428722323, scale, (short) 233);
		}
	}

	/**
	 * Lays out and draws the extra icons, as drawExtraIcons does.
	 */
	void positionExtraIcons(int x, int y, HashSet icons, int zoomLevel) {
		float scale = zoomLevel / 64.0F;
		for (WorldMapElement icon : (List<WorldMapElement>) extraIcons) {
			if (!icon.isTypeDefined(-805175975)) {
				continue;
			}
			int tileX = icon.origin.x * -37082139 % 64;
			int tileY = icon.origin.y * -118146823 % 64;
			icon.offsetX = 1154126103 * (int) (x + tileX * scale);
			icon.offsetY = (int) (scale * (63 - tileY) + y) * 696820837;
			if (icons.contains(icon.getTypeValue(43009635))) {
				continue;
			}
			drawIcon(icon, icon.offsetX * 1746122407, icon.offsetY * -1428722323, scale, (short) 233);
		}
	}

	/**
	 * Runs loadRegion's clear, load and scan steps under another name.
	 */
	boolean prepareRegion(Archive flags) {
		this.mapIcons.clear();
		if (null != this.parentArea) {
			this.parentArea.loadChecked(flags, 686015488);
			if (MapSquareLoader.isReady(this.parentArea, -816499708)) {
				this.markRegionTiles(0, 0, 64, 64, this.parentArea, 796085665);
				return true;
			}
			return false;
		}
		boolean loaded = true;

		for (Props chunk : (LinkedList<Props>) this.areaList) {
			chunk.loadChecked(flags, 784821039);
			loaded &= MapSquareLoader.isReady(chunk, 665007447);
		}

		if (loaded) {
			for (Props chunk : (LinkedList<Props>) this.areaList) {
				this.markRegionTiles(chunk.getChunkX((short) -17985) * 8, chunk.getChunkY(104341080) * 8, 8, 8,
						chunk, 464338179);
			}
		}

		return loaded;
	}

	/**
	 * Upper-plane pass like drawOverlays.
	 */
	void renderOverlays(int x, int y, MapSquareLoader source, SpriteLoader2 graphics) {
		for (int level = 1; level < source.planes * 489737901; ++level) {
			int i = source.underlayIds[level][x][y] - 1;
			if (i > -1) {
				int mask = ColorSpan.getPaletteColour(i, -1112615801 * fillColour,
						(byte) -48);
				if (0 == source.shapes[level][x][y]) {
					RenderUtil.fillRect(254964041 * zoom * x, (63 - y)
							* (zoom * 254964041), zoom * 254964041,
							zoom
									* 254964041, mask);
				} else {
					graphics.drawTile(zoom * 254964041 * x, (63 - y)
							* (zoom * 254964041), 0, mask, zoom
							* 254964041, zoom * 254964041,
							source.shapes[level][x][y],
							source.rotations[level][x][y], (byte) 81);
				}
			}
		}

	}

	/**
	 * Returns the background colour when the stored overlay id is 0 and the colour grid's value at
	 * (x, y) otherwise.
	 */
	int underlayColour(int x, int y, MapSquareLoader source, DataGrid flux) {
		return source.overlayIds[0][x][y] == 0 ? -1112615801 * fillColour : flux
				.getColour(x, y, (byte) 0);
	}

	/**
	 * Ground-plane tile draw with the same branches as drawTile.
	 */
	void paintTile(int x,
			int y,
			MapSquareLoader source,
			SpriteLoader2 graphics,
			DataGrid flux) {
		int backg = source.overlayIds[0][x][y] - 1;
		int backg2 = source.underlayIds[0][x][y] - 1;
		if (backg == -1 && -1 == backg2) {
			RenderUtil.fillRect(x * (254964041 * zoom), (63 - y) * (zoom
					* 254964041), 254964041 * zoom, zoom * 254964041,
					-1112615801 * fillColour);
		}

		int fore = 16711935;
		if (-1 != backg2) {
			fore = ColorSpan
					.getPaletteColour(backg2, -1112615801 * fillColour, (byte) -88);
		}

		if (backg2 > -1 && 0 == source.shapes[0][x][y]) {
			RenderUtil.fillRect(x * (254964041 * zoom), (63 - y) * (zoom
					* 254964041), zoom * 254964041, 254964041 * zoom, fore);
		} else {
			int mask = underlayColourOf(this, x, y, source, flux, -401870273);
			if (backg2 == -1) {
				RenderUtil.fillRect(x * (zoom * 254964041), (63 - y)
						* (zoom * 254964041), 254964041 * zoom, zoom
						* 254964041, mask);
			} else {
				graphics.drawTile(x * (254964041 * zoom), (63 - y) * (254964041
						* zoom), mask, fore, zoom * 254964041, 254964041
						* zoom, source.shapes[0][x][y],
						source.rotations[0][x][y], (byte) 25);
			}
		}
	}

	/**
	 * Hit test with the same bounds and order as findIconsAt.
	 */
	List iconsAt(int x, int y, int size, int pointX, int pointY) {
		LinkedList entities = new LinkedList();
		if (pointX >= x && pointY >= y) {
			if (pointX >= x + size) {
				return entities;
			} else if (pointY >= y + size) {
				return entities;
			} else {
				Iterator iterator = this.mapIcons.values().iterator();

				WorldMapElement icon;
				while (iterator.hasNext()) {
					icon = (WorldMapElement) iterator.next();
					if (icon.isTypeDefined(-1971507960)
							&& WorldMapElement
									.isPointInArea(icon, pointX, pointY, (byte) -39)) {
						entities.add(icon);
					}
				}

				iterator = this.extraIcons.iterator();

				while (iterator.hasNext()) {
					icon = (WorldMapElement) iterator.next();
					if (icon.isTypeDefined(-1357838940)
							&& WorldMapElement
									.isPointInArea(icon, pointX, pointY, (byte) 13)) {
						entities.add(icon);
					}
				}

				return entities;
			}
		} else {
			return entities;
		}
	}

	/**
	 * Hit test with the same bounds and order as findIconsAt.
	 */
	List getIconsAt(int x, int y, int size, int pointX, int pointY, int b) {
		try {
			LinkedList icons = new LinkedList<>();
			if (pointX >= x) {
				if (b <= 1695193097) {
					throw new IllegalStateException();
				}
				if (pointY >= y) {
					if (pointX < x + size) {
						if (pointY < y + size) {
							Iterator iterator = mapIcons.values().iterator();
							while (iterator.hasNext()) {
								if (b <= 1695193097) {
									throw new IllegalStateException();
								}
								WorldMapElement icon = (WorldMapElement) iterator.next();
								if (icon.isTypeDefined(-823098807)) {
									if (b <= 1695193097) {
										throw new IllegalStateException();
									}
									if (WorldMapElement.isPointInArea(icon, pointX, pointY, (byte) -1)) {
										if (b <= 1695193097) {
											throw new IllegalStateException();
										}
										icons.add(icon);
									}
								}
							}
							Iterator extras = extraIcons.iterator();
							while (extras.hasNext()) {
								if (b <= 1695193097) {
									throw new IllegalStateException();
								}
								WorldMapElement icon = (WorldMapElement) extras.next();
								if (icon.isTypeDefined(-2017161297)) {
									if (b <= 1695193097) {
										throw new IllegalStateException();
									}
									if (WorldMapElement.isPointInArea(icon, pointX, pointY, (byte) 27)) {
										icons.add(icon);
									}
								}
							}
							return icons;
						}
						if (b <= 1695193097) {
							throw new IllegalStateException();
						}
					}
					return icons;
				}
				if (b <= 1695193097) {
					throw new IllegalStateException();
				}
			}
			return icons;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bv(" + ')');
		}
	}

	/**
	 * Wall pass with the branch structure of drawWalls: interactType picks the colour, and
	 * straight, L, corner and diagonal walls are handled in turn. The coordinate arithmetic is
	 * written out separately here.
	 */
	void paintWalls(int x, int y, MapSquareLoader source) {
		for (int level = 0; level < source.planes * 489737901; ++level) {
			MapDecoration[] locs = source.locations[level][x][y];

			if (locs != null && 0 != locs.length) {
				for (MapDecoration loc : locs) {
					boolean isWall = VertexCache
							.isWall(loc.type * -1244859073, (short) 2312);

					if (isWall) {
						int colour = -1758291351 * ColorSpan
								.loadDefinition(167735309 * loc.objectId,
										-1530123911).interactType != 0 ? RED_HIGHLIGHT
								: LIGHT_HIGHLIGHT;
						if (loc.type * 1219758917 == 1065529600
								* ObjectIds.WALL_STRAIGHT.id) {
							this.drawWall(x, y, 552864492 * loc.rotation, colour,
									(byte) 1);
						}

						if (ObjectIds.WALL_L.id * 803457887 == 1138466097 * loc.type) {
							this.drawWall(x, y, 1547374431 * loc.rotation,
									LIGHT_HIGHLIGHT, (byte) 1);
							this.drawWall(x, y,
									1031213634 * loc.rotation + 1, colour,
									(byte) 1);
						}

						if (loc.type * -1244859073 == 803457887
								* ObjectIds.WALL_CORNER.id) {
							if (loc.rotation * 1266177893 == 0) {
								RenderUtil.drawHorizontalLine(2126757649 * zoom * x,
										(-2023007289 - y) * (zoom * 254964041), 1, colour);
							}

							if (390744685 * loc.rotation == 1) {
								RenderUtil.drawHorizontalLine(
										2091013809 * zoom + x * (zoom * -239388891) - 1,
										(63 - y) * (zoom * -282944173), 1, colour);
							}

							if (1266177893 * loc.rotation == 2) {
								RenderUtil.drawHorizontalLine(zoom * -2030883288 * x + 254964041 * zoom - 1,
										1811335858 * zoom + 254964041 * zoom * (867823770 - y) - 1, 1, colour);
							}

							if (3 == 757309392 * loc.rotation) {
								RenderUtil.drawHorizontalLine(x * (679041161 * zoom),
										zoom * -327647930 + zoom * 254964041 * (1415048956 - y) - 1, 1, colour);
							}
						}

						if (ObjectIds.WALL_DIAGONAL.id * 803457887 == loc.type * -1244859073) {
							if (0 == 1266177893 * loc.rotation % 2) {
								for (int offset = 0; offset < zoom * 254964041; ++offset) {
									RenderUtil.drawHorizontalLine(-42019349 * zoom * x + offset,
											(958981590 - y) * (zoom * 254964041) - 1 - offset, 1, colour);
								}
							} else {
								for (int offset = 0; offset < 254964041 * zoom; ++offset) {
									RenderUtil.drawHorizontalLine(offset + x * (zoom * 254964041),
											offset + 254964041 * zoom * (63 - y), 1, colour);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds the label for an element id through buildLabel.
	 */
	OverlayLoader labelForElement(int objectDefId) {
		return buildLabel(MapElementDefinition.getById(objectDefId), 2046136916);
	}

	/**
	 * Lays out and draws the tile icons, following the steps of drawMapIcons.
	 */
	void positionIcons(int offsetX,
			int offsetY,
			HashSet iconIds,
			int zoomLevel) {
		float scale = zoomLevel / 64.0F;
		float halfScale = scale / 2.0F;
		Iterator iterator = this.mapIcons.entrySet().iterator();

		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			PackedCoord entity = (PackedCoord) entry.getKey();
			int screenX = (int) (scale * (entity.x * -692256298) + offsetX - halfScale);
			int screenY = (int) (zoomLevel + offsetY - entity.y * -118146823 * scale - halfScale);
			WorldMapElement mapElement = (WorldMapElement) entry.getValue();
			if (null != mapElement && mapElement.isTypeDefined(-1318594186)) {
				mapElement.offsetX = 1154126103 * screenX;
				mapElement.offsetY = screenY * 894149606;
				if (!iconIds
						.contains((MapElementDefinition.getById(
										mapElement.getTypeValue(43009635))).getCategory())) {
					this.drawIcon(mapElement, screenX, screenY, scale,
							(short) 233);
				}
			}
		}

	}

	/**
	 * Lays out and draws the tile icons, as drawMapIcons does.
	 */
	void layoutIcons(int offsetX, int offsetY, HashSet iconIds, int zoomLevel) {
		float scale = zoomLevel / 64.0F;
		float halfScale = scale / 2.0F;
		for (Map.Entry entry : (Set<Map.Entry>) mapIcons.entrySet()) {
			PackedCoord entity = (PackedCoord) entry.getKey();
			int screenX = (int) (scale * (entity.x * -37082139) + offsetX - halfScale);
			int screenY = (int) (zoomLevel + offsetY - entity.y * -118146823 * scale - halfScale);
			WorldMapElement mapElement = (WorldMapElement) entry.getValue();
			if (null != mapElement && mapElement.isTypeDefined(-1606118116)) {
				mapElement.offsetX = screenX * 1154126103;
				mapElement.offsetY = 696820837 * screenY;
				if (!iconIds.contains((MapElementDefinition.getById(mapElement.getTypeValue(43009635))).getCategory())) {
					drawIcon(mapElement, screenX, screenY, scale, (short) 233);
				}
			}
		}
	}

	/**
	 * Blinks the extras whose definition category is in objectIds. offsetX and offsetY are passed
	 * on as drawMapIcon's cycle and period.
	 */
	void flashExtraIcons(HashSet objectIds, int offsetX,
			int offsetY) {
		Iterator iterator = this.extraIcons.iterator();

		while (iterator.hasNext()) {
			WorldMapElement entry = (WorldMapElement) iterator.next();
			if (!entry.isTypeDefined(-931500396)) {
				continue;
			}

			MapElementDefinition entityDef = MapElementDefinition.getById(entry.getTypeValue(43009635));
			if (null != entityDef) {
				if (objectIds.contains(entityDef.getCategory())) {
					this.drawMapIcon(entityDef, entry.offsetX * 1746122407,
							entry.offsetY * 140794500, offsetX, offsetY,
							(byte) -107);
				}
			}
		}

	}

	/**
	 * Ground-plane tile draw with drawTile's branches, returning early after each full-square
	 * fill.
	 */
	void renderTile(int x,
			int y,
			MapSquareLoader source,
			SpriteLoader2 graphics,
			DataGrid flux) {
		int backg = source.overlayIds[0][x][y] - 1;
		int backg2 = source.underlayIds[0][x][y] - 1;
		if (backg == -1 && -1 == backg2) {
			RenderUtil.fillRect(254964041 * this.zoom * x, zoom
					* 254964041 * (63 - y), 254964041 * this.zoom,
					254964041 * this.zoom, this.fillColour * -1112615801);
		}

		int fore2 = 16711935;
		if (-1 != backg2) {
			fore2 = ColorSpan.getPaletteColour(backg2, this.fillColour
					* -1112615801, (byte) -11);
		}

		if (backg2 > -1 && 0 == source.shapes[0][x][y]) {
			RenderUtil.fillRect(x * (254964041 * this.zoom),
					this.zoom * 254964041 * (63 - y), this.zoom
							* 254964041, 254964041 * this.zoom,
					fore2);
			return;
		}
		int mask = underlayColourOf(this, x, y, source, flux, -1041986848);
		if (backg2 == -1) {
			RenderUtil.fillRect(this.zoom * 254964041 * x,
					254964041 * this.zoom * (63 - y),
					254964041 * this.zoom, this.zoom
							* 254964041, mask);
			return;
		}
		graphics.drawTile(x * (254964041 * this.zoom),
				zoom * 254964041 * (63 - y), mask, fore2,
				254964041 * this.zoom, this.zoom
						* 254964041, source.shapes[0][x][y],
				source.rotations[0][x][y], (byte) 122);

	}

	/**
	 * Static form of drawFullRegion's two passes over 64 by 64 tiles.
	 */
	public static void drawFullRegionOf(WorldMapSection map,
			SpriteLoader2 graphics,
			CacheEntry[] labels,
			DataGrid flux) {
		if (map == null) {
			map.drawAreaChunks(graphics, labels, flux);
			return;
		}
		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				map.drawTile(x, y,
						map.parentArea, graphics, flux,
						1323070902);
				map.drawOverlays(x, y,
						map.parentArea, graphics, 184220401);
			}
		}

		for (int x = 0; x < 64; ++x) {
			for (int y = 0; y < 64; ++y) {
				drawTileDetails(map, x, y, map.parentArea,
						graphics, labels, -2033270504);
			}
		}

	}

	/**
	 * Draws walls, then scenes, for one tile.
	 */
	void paintTileDetails(int x, int y, MapSquareLoader source, SpriteLoader2 graphics, CacheEntry[] mapScene) {
		this.drawWalls(x, y, source, -2120899489);
		this.drawMapScenes(x, y, source, mapScene, 2127380947);
	}

	/**
	 * Draws walls, then scenes, for one tile.
	 */
	void drawTileFeatures(int x, int y, MapSquareLoader source, SpriteLoader2 graphics, CacheEntry[] maps) {
		this.drawWalls(x, y, source, -2101256773);
		this.drawMapScenes(x, y, source, maps, 2108364724);
	}

	/**
	 * Releases the square data as unloadAll does. render calls it right after writing the image.
	 */
	public static void unloadRegion(WorldMapSection map, int b) {
		if (map == null) {
			map.unloadData(b);
		}
		try {
			if (map.parentArea != null) {
				if (b >= 610803761) {
					throw new IllegalStateException();
				}
				map.parentArea.clearAll((byte) 0);
			} else {
				Iterator iterator = map.areaList.iterator();
				while (iterator.hasNext()) {
					if (b >= 610803761) {
						return;
					}
					((Props) iterator.next()).clearAll((byte) 0);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ag(" + ')');
		}
	}

	/**
	 * Looks up the cached image for this section and draws it at (x, y), scaled to z by z when z
	 * differs from the full size.
	 */
	void drawCached(int x, int y, int z) {
		int i = this.baseX * -2112285411;
		int j = 1011290655 * this.baseY;
		int k = this.zoom * 254964041;

		PixelBuffer screenSprite = (PixelBuffer) spriteCache.get(k << 16 | i
				<< 8 | j);
		if (screenSprite == null) {
			return;
		}

		if (z == this.zoom * -862170560) {
			screenSprite.draw(x, y);
		} else {
			screenSprite.drawScaled(x, y, z, z);
		}
	}

	/**
	 * Stores a section image in the shared cache at 4 bytes per pixel, keyed by zoomLevel << 16 |
	 * x << 8 | y.
	 */
	static void storeSprite(PixelBuffer screenSprite, int x, int y, int zoomLevel) {
		SizedCache.put(
				spriteCache,
				screenSprite,
				zoomLevel << 16 | x << 8 | y,
				4 * screenSprite.pixels.length);
	}

	/**
	 * Runs loadRegion's steps under another name.
	 */
	boolean initRegion(Archive flags) {
		this.mapIcons.clear();

		if (null != parentArea) {
			this.parentArea.loadChecked(flags, 679207098);
			if (MapSquareLoader.isReady(this.parentArea, 189147668)) {
				this.markRegionTiles(0, 0, 64, 64, this.parentArea, 2070806720);
				return true;
			}
			return false;
		}

		boolean loaded = true;

		for (Props chunk : (LinkedList<Props>) this.areaList) {
			chunk.loadChecked(flags, 653602747);
			loaded &= MapSquareLoader.isReady(chunk, 1732256766);
		}

		if (loaded) {
			for (Props chunk : (LinkedList<Props>) this.areaList) {
				this.markRegionTiles(chunk.getChunkX((short) -8866) * 8, chunk.getChunkY(1741941593) * 8, 8, 8,
						chunk, -56168350);
			}
		}

		return loaded;
	}

	/**
	 * Upper-plane pass structured like drawOverlays, with the draw arithmetic written out
	 * separately.
	 */
	void drawUpperOverlays(int x, int y, MapSquareLoader source,
			SpriteLoader2 graphics) {
		for (int level = 1; level < -321783646 * source.planes; ++level) {
			int i = source.underlayIds[level][x][y] - 1;
			if (i > -1) {
				int mask = ColorSpan.getPaletteColour(i, -1112615801 * fillColour,
						(byte) -13);
				if (0 == source.shapes[level][x][y]) {
					RenderUtil.fillRect(254964041 * zoom * x, (63 - y)
							* (zoom * 167506240),
							-985862682 * zoom,
							zoom * 254964041, mask);
				} else {
					graphics.drawTile(zoom * 254964041 * x, (-1734129043 - y)
							* (zoom * 254964041), 0, mask, zoom
							* -730093685, zoom * 254964041,
							source.shapes[level][x][y],
							source.rotations[level][x][y], (byte) 20);
				}
			}
		}

	}

	/**
	 * Main wall pass for one tile, used by drawTileDetails. Each wall kind is drawn as described
	 * for drawWallsOf.
	 */
	void drawWalls(int x, int y, MapSquareLoader source, int b) {
		try {
			for (int level = 0; level < source.planes * 489737901; ++level) {
				if (b >= -1871806341) {
					throw new IllegalStateException();
				}
				MapDecoration[] locs = source.locations[level][x][y];
				if (locs != null) {
					if (b >= -1871806341) {
						throw new IllegalStateException();
					}
					if (0 == locs.length) {
						if (b >= -1871806341) {
							return;
						}
					} else {
						for (MapDecoration loc : locs) {
							if (b >= -1871806341) {
								throw new IllegalStateException();
							}
							if (VertexCache.isWall(loc.type * -1244859073,
									(short) 31763)) {
								int colour;
								if (0 != -1758291351 * ColorSpan
										.loadDefinition(167735309 * loc.objectId,
												-1823735723).interactType) {
									if (b >= -1871806341) {
										throw new IllegalStateException();
									}
									colour = RED_HIGHLIGHT;
								} else {
									colour = LIGHT_HIGHLIGHT;
								}
								if (loc.type * -1244859073 == 803457887
										* ObjectIds.WALL_STRAIGHT.id) {
									if (b >= -1871806341) {
										throw new IllegalStateException();
									}
									this.drawWall(x, y,
											1266177893 * loc.rotation, colour,
											(byte) 1);
								}

								if (ObjectIds.WALL_L.id * 803457887 == -1244859073
										* loc.type) {
									if (b >= -1871806341) {
										throw new IllegalStateException();
									}
									this.drawWall(x, y, loc.rotation * 1266177893,
											LIGHT_HIGHLIGHT, (byte) 1);
									this.drawWall(x, y, loc.rotation * 1266177893
											+ 1, colour, (byte) 1);
								}

								if (loc.type * -1244859073 == 803457887
										* ObjectIds.WALL_CORNER.id) {
									if (b >= -1871806341) {
										return;
									}
									if (loc.rotation * 1266177893 == 0) {
										if (b >= -1871806341) {
											throw new IllegalStateException();
										}
										RenderUtil.drawHorizontalLine(254964041 * zoom * x,
												(63 - y) * (zoom * 254964041), 1, colour);
									}

									if (1266177893 * loc.rotation == 1) {
										if (b >= -1871806341) {
											throw new IllegalStateException();
										}
										RenderUtil.drawHorizontalLine(
												254964041 * zoom + x * (zoom * 254964041) - 1,
												(63 - y) * (zoom * 254964041), 1, colour);
									}

									if (1266177893 * loc.rotation == 2) {
										if (b >= -1871806341) {
											throw new IllegalStateException();
										}
										RenderUtil.drawHorizontalLine(zoom * 254964041 * x
												+ 254964041 * zoom - 1,
												254964041 * zoom + 254964041
														* zoom
														* (63 - y) - 1, 1,
												colour);
									}

									if (3 == 1266177893 * loc.rotation) {
										if (b >= -1871806341) {
											return;
										}
										RenderUtil.drawHorizontalLine(x
												* (254964041 * zoom), zoom
												* 254964041 + zoom
												* 254964041
												* (63 - y) - 1, 1,
												colour);
									}
								}

								if (ObjectIds.WALL_DIAGONAL.id * 803457887 == loc.type
										* -1244859073) {
									if (b >= -1871806341) {
										throw new IllegalStateException();
									}
									if (0 == 1266177893 * loc.rotation % 2) {
										if (b >= -1871806341) {
											throw new IllegalStateException();
										}
										for (int o = 0; o < zoom * 254964041; ++o) {
											RenderUtil.drawHorizontalLine(254964041 * zoom * x + o,
													(64 - y) * (zoom * 254964041) - 1 - o,
													1, colour);
										}
									} else {
										for (int o = 0; o < 254964041 * zoom; ++o) {
											if (b >= -1871806341) {
												throw new IllegalStateException();
											}
											RenderUtil.drawHorizontalLine(o + x * (zoom * 254964041),
													o + 254964041 * zoom * (63 - y),
													1, colour);
										}
									}
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.aw(" + ')');
		}
	}

	/**
	 * Hit test with findIconsAt's bounds and order.
	 */
	List collectIconsAt(int x, int y, int size, int pointX, int pointY) {
		LinkedList icons = new LinkedList();
		if (pointX >= x && pointY >= y) {
			if (pointX >= x + size) {
				return icons;
			} else if (pointY >= y + size) {
				return icons;
			} else {
				Iterator iterator = this.mapIcons.values().iterator();

				WorldMapElement icon;
				while (iterator.hasNext()) {
					icon = (WorldMapElement) iterator.next();
					if (icon.isTypeDefined(-2038214220)
							&& WorldMapElement
									.isPointInArea(icon, pointX, pointY, (byte) -9)) {
						icons.add(icon);
					}
				}

				iterator = this.extraIcons.iterator();

				while (iterator.hasNext()) {
					icon = (WorldMapElement) iterator.next();
					if (icon.isTypeDefined(-1483678124)
							&& WorldMapElement.isPointInArea(icon, pointX, pointY,
									(byte) -10)) {
						icons.add(icon);
					}
				}

				return icons;
			}
		} else {
			return icons;
		}
	}

	/**
	 * Makes the same colour choice as underlayColour.
	 */
	int getUnderlayColour(int x, int y, MapSquareLoader source, DataGrid flux) {
		return source.overlayIds[0][x][y] == 0 ? -1112615801 * fillColour : flux
				.getColour(x, y, (byte) 0);
	}

	/**
	 * Returns the same list as getAllIcons.
	 */
	List collectIcons() {
		LinkedList icons = new LinkedList();
		icons.addAll(this.extraIcons);
		icons.addAll(this.mapIcons.values());
		return icons;
	}

	/**
	 * Appends to extraIcons a copy of each listed entry whose definition is shown on the map and
	 * whose origin, shifted right by 6 on each axis, equals the section coordinates. Each copy
	 * uses the origin for both positions and a label built from the element id.
	 */
	void loadExtraIcons(List areaList, byte b) {
		try {
			Iterator iterator = areaList.iterator();

			while (iterator.hasNext()) {
				if (b >= 0) {
					throw new IllegalStateException();
				}

				WorldMapObject entry = (WorldMapObject) iterator.next();
				if (!MapElementDefinition.getById(entry.plane * 1479556057).showOnMap) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					continue;
				}

				if (this.baseX * -2112285411 == entry.origin.x
						* -37082139 >> 6) {
					if (b >= 0) {
						throw new IllegalStateException();
					}

					if (this.baseY * -1878939723 == entry.origin.y
							* -118146823 >> 6) {
						if (b >= 0) {
							throw new IllegalStateException();
						}

						WorldMapObject iconEntry = new WorldMapObject(
								entry.origin, entry.origin, 1479556057
										* entry.plane, this.buildLabelFor(
										entry.plane * 1479556057, 1714861320));
						this.extraIcons.add(iconEntry);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.aj(" + ')');
		}
	}

	/**
	 * Draws the sprite, then the label, for one element at the given screen point. mapZoom decides
	 * whether the label's text size shows.
	 */
	void drawIcon(WorldMapElement mapeff, int offsetX, int offsetY, float mapZoom, short s) {
		try {
			MapElementDefinition iconDef = MapElementDefinition.getById(
					mapeff.getTypeValue(43009635));
			drawElementSpriteOf(this, iconDef, offsetX, offsetY, (byte) 0);
			drawLabelOf(this, mapeff, iconDef, offsetX, offsetY, mapZoom, -1285484076);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bj(" + ')');
		}
	}

	/**
	 * Reloads each LocalEntity in mapIcons, with error wrapping.
	 */
	void refreshElements(int b) {
		try {
			Iterator iterator = this.mapIcons.values().iterator();

			while (iterator.hasNext()) {
				if (b <= -1563679136) {
					throw new IllegalStateException();
				}

				WorldMapElement mapIcon = (WorldMapElement) iterator.next();
				if (mapIcon instanceof LocalEntity) {
					((LocalEntity) mapIcon).reload(-1970229818);
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.am(" + ')');
		}
	}

	/**
	 * Runs the onLoadListener of each component in an interface group, then notifies
	 * client.onInterfaceLoaded. An id of -1, or a group that fails to load, goes straight to the
	 * notification, so the notification happens on every path that does not throw. Components
	 * without a listener are skipped.
	 */
	static void runLoadListeners(int interfaceId, int b) {
		try {
			if (-1 == interfaceId) {
				if (b == 2006374811) {
					throw new IllegalStateException();
				}

				client.onInterfaceLoaded(interfaceId);
			} else if (!ComponentRegistry2.resourceCache.loadGroup(interfaceId, 1068039244)) {
				if (b == 2006374811) {
					throw new IllegalStateException();
				}

				client.onInterfaceLoaded(interfaceId);
			} else {
				Canvas2[] components = ComponentRegistry2.resourceCache.entries[interfaceId];

				for (int index = 0; index < components.length; ++index) {
					if (b == 2006374811) {
						client.onInterfaceLoaded(interfaceId);
						return;
					}

					Canvas2 com = components[index];
					if (com.onLoadListener != null) {
						if (b == 2006374811) {
							throw new IllegalStateException();
						}

						// Each listener gets its own event, holding the component as widget and
						// the listener as args.
						Packet event = new Packet();
						event.widget = com;
						event.args = com.onLoadListener;
						runScriptEvent(event, 5000000, 0, (byte) -10);
					}
				}

				client.onInterfaceLoaded(interfaceId);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ck(" + ')');
		}
	}

	/**
	 * Static draw of tile icons, then extras, with a null filter replaced by an empty set.
	 */
	public static void drawIconsOf(WorldMapSection map, int x, int y, int width,
			HashSet objectIds) {
		if (map == null) {
			map.paintIcons(x, x, x, objectIds);
			return;
		}
		if (null == objectIds) {
			objectIds = new HashSet();
		}

		map.drawMapIcons(x, y, objectIds, width, (byte) 83);
		map.drawExtraIcons(x, y, objectIds, width, (byte) -1);
	}

	/**
	 * Dispatches an event. When the first argument from getArguments is a RuneLite
	 * JavaScriptCallback, the callback runs with the event, any exception is logged rather than
	 * thrown, and currentScriptEvent is left alone. Otherwise the event's type picks how the
	 * script is found: element events look it up from the active element's definition id and
	 * category, and all others treat args[0] as a script id. A script that is found runs through
	 * ScriptRunner, and no script found means nothing runs.
	 */
	static void runScriptEvent(Packet handler, int x, int y, byte b) {
		Object[] args = handler.getArguments();
		if (args != null && args.length > 0
				&& args[0] instanceof JavaScriptCallback) {
			try {
				((JavaScriptCallback) args[0]).run(handler);
			} catch (Exception e) {
				client.logger.error("Error in JavaScriptCallback", e);
			}
			return;
		}
		try {
			// currentScriptEvent is set for the whole run. The finally block clears it even when
			// the script throws.
			client.currentScriptEvent = handler;
			int check = -111;
			try {
				Object[] eventArgs = handler.args;
				ScriptDefinition def;
				// Element events need the active element's definition to pick their script.
				if (GraphicsContext.isElementEvent(handler.type
						* 1350749231, 411524027)) {
					if (check >= 3) {
						return;
					}

					LongArrayValue.activeElement = (WorldArea) eventArgs[0];
					MapElementDefinition element = MapElementDefinition.getById(
							LongArrayValue.activeElement.plane * -397979105);
					def = ScriptDefinition.findScript(handler.type * 1350749231, element.id * -680855697, element.category * -349571747);
				} else {
					// args[0] must be an Integer here. Anything else throws ClassCastException,
					// which is rewrapped.
					def = ScriptDefinition.loadScriptById((Integer) eventArgs[0]);
				}

				if (null != def) {
					if (check >= 3) {
						throw new IllegalStateException();
					}

					ScriptRunner.run(handler, def, x, y, 1404875169);
				}
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "lc.ab(" + ')');
			}
		} finally {
			client.currentScriptEvent = null;
		}
	}

	/**
	 * Static chunk-mode two-pass draw.
	 */
	public static void paintChunks(WorldMapSection map, SpriteLoader2 graphics, CacheEntry[] labels,
			DataGrid flux) {
		for (Props chunk : (LinkedList<Props>) map.areaList) {
			for (int x = chunk.getChunkX((short) 4235) * 8; x < chunk.getChunkX((short) 19748) * 8 + 8; x++) {
				for (int y = chunk.getChunkY(-1275690797) * 8; y < chunk.getChunkY(1680782512) * 8 + 8; y++) {
					map.drawTile(x, y, chunk, graphics, flux, 1621170367);
					map.drawOverlays(x, y, chunk, graphics, 982385169);
				}
			}
		}
		for (Props chunk : (LinkedList<Props>) map.areaList) {
			for (int x = chunk.getChunkX((short) -17060) * 8; x < chunk.getChunkX((short) 26925) * 8 + 8; x++) {
				for (int y = chunk.getChunkY(1640485036) * 8; y < chunk.getChunkY(262102253) * 8 + 8; y++) {
					drawTileDetails(map, x, y, chunk, graphics, labels, 889263311);
				}
			}
		}
	}

	/**
	 * Static chunk-mode two-pass draw.
	 */
	public static void renderChunks(WorldMapSection map, SpriteLoader2 graphics,
			CacheEntry[] labels, DataGrid flux) {
		if (map == null) {
			map.collectIcons();
		}

		Iterator iterator = map.areaList.iterator();

		int x;
		while (iterator.hasNext()) {
			Props entry = (Props) iterator.next();

			for (x = entry.getChunkX((short) -9967) * 8; x < entry.getChunkX((short) -5860)
					* 8 + 8; ++x) {
				for (int y = entry.getChunkY(708859645) * 8; y < entry.getChunkY(35582494)
						* 8 + 8; ++y) {
					map.drawTile(x, y, entry, graphics, flux,
							1625141697);
					map.drawOverlays(x, y, entry, graphics,
							-71954726);
				}
			}
		}

		iterator = map.areaList.iterator();

		while (iterator.hasNext()) {
			Props chunk = (Props) iterator.next();

			for (x = chunk.getChunkX((short) -6230) * 8; x < chunk
					.getChunkX((short) 20648) * 8 + 8; ++x) {
				for (int y = chunk.getChunkY(-1706200157) * 8; y < chunk
						.getChunkY(-814326901) * 8 + 8; ++y) {
					drawTileDetails(map, x, y, chunk, graphics,
							labels, -921306901);
				}
			}
		}

	}

	/**
	 * Builds the label for an element id through buildLabel.
	 */
	OverlayLoader createLabelFor(int elementId) {
		return buildLabel(MapElementDefinition.getById(elementId), 2093121984);
	}

	/**
	 * Static form of drawHighlightedIcons. It blinks the typed tile icons whose type id is in
	 * icons, then the extras.
	 */
	public static void drawHighlightedIconsOf(WorldMapSection map, HashSet icons, int w, int i, int j) {
		if (map == null) {
			map.drawHighlightedIcons(icons, w, w, w);
			return;
		}
		try {
			Iterator iterator = map.mapIcons.values().iterator();

			while (iterator.hasNext()) {
				if (j == 1841864870) {
					throw new IllegalStateException();
				}

				WorldMapElement mapIcon = (WorldMapElement) iterator.next();
				if (!mapIcon.isTypeDefined(-1739053604)) {
					if (j == 1841864870) {
						throw new IllegalStateException();
					}
					continue;
				}

				int iconIndex = mapIcon.getTypeValue(43009635);
				if (icons.contains(iconIndex)) {
					MapElementDefinition def = MapElementDefinition.getById(iconIndex);
					map.drawMapIcon(def, mapIcon.offsetX * 1746122407,
							mapIcon.offsetY * -1428722323, w, i, (byte) 76);
				}
			}

			map.drawHighlightedExtras(icons, w, i, 1162367708);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ak(" + ')');
		}
	}

	/**
	 * Blinks the tile icons whose type id is in icons at their stored offsets, then hands the same
	 * set to drawHighlightedExtras, which matches categories.
	 */
	void drawHighlightedIcons(HashSet icons, int cycle, int period, int b) {
		try {
			Iterator iterator = mapIcons.values().iterator();
			while (iterator.hasNext()) {
				if (b == 1841864870) {
					throw new IllegalStateException();
				}
				WorldMapElement mapIcon = (WorldMapElement) iterator.next();
				if (!mapIcon.isTypeDefined(-1739053604)) {
					if (b == 1841864870) {
						throw new IllegalStateException();
					}
					continue;
				}
				int iconIndex = mapIcon.getTypeValue(43009635);
				if (icons.contains(iconIndex)) {
					drawMapIcon(MapElementDefinition.getById(iconIndex), 1746122407 * mapIcon.offsetX,
							mapIcon.offsetY * -1428722323, cycle, period, (byte) 76);
				}
			}
			drawHighlightedExtras(icons, cycle, period, 1162367708);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ak(" + ')');
		}
	}

	/**
	 * Releases the loaded square data, as unloadAll does.
	 */
	public static void unloadAreas(WorldMapSection map) {
		if (map.parentArea != null) {
			map.parentArea.clearAll((byte) 0);
		} else {
			Iterator iterator = map.areaList.iterator();

			while (iterator.hasNext()) {
				Props chunk = (Props) iterator.next();
				chunk.clearAll((byte) 0);
			}
		}

	}

	/**
	 * Builds the map element for an object and stores it when it is shown on the map. Callers pass
	 * (plane, tile x, tile y), so x here is the plane, y is the tile x and level is the tile y.
	 * worldPos pairs the plane with the tile offset by the section base. roomPos is the tile
	 * relative to the single square's origin, or relative to the chunk's source chunk times 8 plus
	 * its origin. The key drops the plane, so there is one entry per tile.
	 */
	void addMapIcon(ColourPalette objectDef, int x, int y, int level, MapSquareLoader source, int b) {
		try {
			PackedCoord worldPos = new PackedCoord(x,
					-2042280128 * this.baseX + y,
					level + 6942016 * this.baseY);
			PackedCoord roomPos = null;
			if (null != this.parentArea) {
				if (b != -1433362335) {
					return;
				}

				roomPos = new PackedCoord(x + this.parentArea.originPlane
						* 1221483109, y + this.parentArea.originX
						* 1902950720, level + this.parentArea.originY
						* 323676352);
			} else {
				Props mapRoom = (Props) source;
				roomPos = new PackedCoord(x + mapRoom.originPlane
						* 1221483109, y + 8
						* Props.getSourceChunkX(mapRoom, 1116445556) + mapRoom.originX
						* 1902950720, level + 8
						* mapRoom.getSourceChunkY(-1037282226)
						+ mapRoom.originY * 323676352);
			}

			WorldMapElement mapIcon;
			if (null != objectDef.transforms) {
				if (b != -1433362335) {
					throw new IllegalStateException();
				}
				mapIcon = new LocalEntity(roomPos, worldPos,
						objectDef.id * -682663959, this);
			} else {
				MapElementDefinition iconDef = MapElementDefinition.getById(
						-2004141811 * objectDef.mapIconId);
				mapIcon = new WorldMapObject(roomPos, worldPos,
						iconDef.id * -680855697,
						this.buildLabel(iconDef, 2106798159));
			}

			if (MapElementDefinition.getById(mapIcon.getTypeValue(43009635)).showOnMap) {
				if (b != -1433362335) {
					throw new IllegalStateException();
				}

				this.mapIcons.put(new PackedCoord(0, y, level), mapIcon);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ap(" + ')');
		}
	}

	/**
	 * Label builder like labelFor.
	 */
	OverlayLoader makeLabel(MapElementDefinition mapElementDef) {
		if (mapElementDef.name == null) {
			return null;
		} else if (null == this.fontMap) {
			return null;
		} else if (this.fontMap.get(ScrollMode.NONE) == null) {
			return null;
		} else {
			ScrollMode textAlign = ScrollMode.findByCodeChecked(
					mapElementDef.priority * 2096560117, 827052640);
			if (null == textAlign) {
				return null;
			}
			ClipRenderer font = (ClipRenderer) this.fontMap.get(textAlign);
			if (font == null) {
				return null;
			}
			String[] lines = new String[font.countLines(mapElementDef.name,
					-1561643466)];
			FontMetrics.splitLines(font, mapElementDef.name, null, lines);
			int textHeight = lines.length * font.lineHeight / 2;
			int textWidth = 0;

			for (String line : lines) {
				int lineWidth = FontMetrics.stringWidth(font, line);
				if (lineWidth > textWidth) {
					textWidth = lineWidth;
				}
			}

			return new OverlayLoader(mapElementDef.name, textWidth, textHeight,
					textAlign);
		}
	}

	/**
	 * Static label draw, with the same threshold and centring as drawLabel.
	 */
	public static void drawLabelOf(WorldMapSection map,
			WorldMapElement entry,
			MapElementDefinition def,
			int screenX,
			int screenY,
			float zoomX,
			int b) {
		if (map == null) {
			map.paintLabel(entry, def, screenX, screenX, zoomX, screenX);
			return;
		}
		try {
			OverlayLoader border = entry.getBoundsFor((byte) -69);
			if (border == null) {
				if (b != -1285484076) {
					throw new IllegalStateException();
				}
				return;
			}
			if (!border.textSize.isAboveThreshold(
					zoomX, 1494382114)) {
				if (b != -1285484076) {
					throw new IllegalStateException();
				}
				return;
			}
			ClipRenderer font = (ClipRenderer) map.fontMap
					.get(border.textSize);

			Mode.sendMessage(font, border.text, screenX
					- border.width * 1655134729 / 2, screenY,
					1655134729 * border.width,
					border.height * -2090456849, (255 << 24) | 552725831
							* def.scale, 0, 1, 0, font.lineHeight / 2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bi(" + ')');
		}
	}

	/**
	 * Label draw like drawLabelOf, but passing half the font's ascent instead of half its line
	 * height.
	 */
	void paintLabel(WorldMapElement entry, MapElementDefinition def, int screenX, int screenY, float zoomX, int b) {
		try {
			OverlayLoader border = entry.getBoundsFor((byte) -69);
			if (border == null) {
				if (b != -1285484076) {
					throw new IllegalStateException();
				}
				return;
			}
			if (!border.textSize.isAboveThreshold(zoomX, 1494382114)) {
				if (b != -1285484076) {
					throw new IllegalStateException();
				}
				return;
			}
			FontMetrics metrics = (ClipRenderer) fontMap.get(border.textSize);
			Mode.sendMessage(metrics, border.text, screenX - border.width * 1655134729 / 2, screenY,
					1655134729 * border.width, border.height * -2090456849,
					0xff000000 | def.scale * 552725831, 0, 1, 0, metrics.ascent / 2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bi(" + ')');
		}
	}

	/**
	 * Colour for a tile's ground: the section background when the stored overlay id is 0,
	 * otherwise the colour grid's value at (x, y).
	 */
	public static int underlayColourOf(WorldMapSection map, int x, int y,
			MapSquareLoader source, DataGrid flux, int b) {
		if (map == null) {
			map.computeUnderlayColour(x, x, source, flux, x);
		}
		try {
			if (source.overlayIds[0][x][y] == 0) {
				if (b == 388179699) {
					throw new IllegalStateException();
				}

				return -1112615801 * map.fillColour;
			} else {
				return flux.getColour(x, y, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.az(" + ')');
		}
	}

	/**
	 * Instance form of underlayColourOf.
	 */
	int computeUnderlayColour(int x, int y, MapSquareLoader source, DataGrid flux, int b) {
		try {
			if (source.overlayIds[0][x][y] == 0) {
				if (b == 388179699) {
					throw new IllegalStateException();
				}
				return -1112615801 * fillColour;
			}
			return flux.getColour(x, y, (byte) 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.az(" + ')');
		}
	}

	/**
	 * Label builder. It returns null on a missing name, font map, NONE font, mode or font.
	 * Otherwise it returns (name, widest line, half the total line height, mode).
	 */
	OverlayLoader labelFor(MapElementDefinition mapElementDef) {
		if (mapElementDef.name == null) {
			return null;
		} else if (null == this.fontMap) {
			return null;
		} else if (this.fontMap.get(ScrollMode.NONE) == null) {
			return null;
		} else {
			ScrollMode textSize = ScrollMode.findByCodeChecked(
					mapElementDef.priority * 594870277, -527769224);
			if (null == textSize) {
				return null;
			}
			ClipRenderer font = (ClipRenderer) this.fontMap.get(textSize);
			if (font == null) {
				return null;
			}
			String[] lines = new String[font.countLines(mapElementDef.name,
					1000000)];
			FontMetrics.splitLines(font, mapElementDef.name, null, lines);
			int textHeight = lines.length * font.lineHeight / 2;
			int textWidth = 0;

			for (String line : lines) {
				int lineWidth = FontMetrics.stringWidth(font, line);
				if (lineWidth > textWidth) {
					textWidth = lineWidth;
				}
			}

			return new OverlayLoader(mapElementDef.name, textWidth, textHeight,
					textSize);
		}
	}

	/**
	 * Draws an element's icon with its anchor point at (x, y): iconType sets the horizontal anchor
	 * and layout sets the vertical one. A 16 by 16 sprite with iconType value 1 and layout value 0
	 * is centred, with its top-left at (x - 8, y - 8).
	 */
	void drawElementSprite(MapElementDefinition mapElementDef, int x, int y, byte b) {
		try {
			PixelBuffer screenSprite = MapElementDefinition.getIconStatic(
					mapElementDef, false, -942547317);
			if (null != screenSprite) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				PixelBuffer.drawAt(screenSprite, getHorizontalOffset(this, screenSprite,
						mapElementDef.iconType, 1383182671) + x, y
						+ this.verticalOffset(screenSprite, mapElementDef.layout,
								-1212306820));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bn(" + ')');
		}
	}

	/**
	 * Static form of drawElementSprite.
	 */
	public static void drawElementSpriteOf(WorldMapSection map, MapElementDefinition mapElementDef, int x, int y,
			byte b) {
		if (map == null) {
			map.drawElementSprite(mapElementDef, x, x, b);
			return;
		}
		try {
			PixelBuffer screenSprite = MapElementDefinition.getIconStatic(mapElementDef, false, -942547317);
			if (null != screenSprite) {
				if (b != 0) {
					throw new IllegalStateException();
				}
				PixelBuffer.drawAt(screenSprite,
						getHorizontalOffset(map, screenSprite, mapElementDef.iconType, 1383182671) + x,
						y + map.verticalOffset(screenSprite, mapElementDef.layout, -1212306820));
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bn(" + ')');
		}
	}

	/**
	 * Instance form of unloadRegion.
	 */
	void unloadData(int b) {
		try {
			if (parentArea != null) {
				if (b >= 610803761) {
					throw new IllegalStateException();
				}
				parentArea.clearAll((byte) 0);
			} else {
				Iterator iterator = areaList.iterator();
				while (iterator.hasNext()) {
					if (b >= 610803761) {
						return;
					}
					((Props) iterator.next()).clearAll((byte) 0);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ag(" + ')');
		}
	}

	/**
	 * Draws walls, then scenes, for one tile.
	 */
	void drawDetails(int x, int y, MapSquareLoader source, SpriteLoader2 graphics, CacheEntry[] labels, int b) {
		try {
			drawWalls(x, y, source, -1917740267);
			drawMapScenes(x, y, source, labels, 2104191243);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.ax(" + ')');
		}
	}

	/**
	 * Anchor switch like horizontalOffset, but measured from the sprite's full dimensions. The
	 * default case uses fullHeight.
	 */
	int computeHorizontalOffset(PixelBuffer sprite, SortOrder label, int b) {
		try {
			switch (2087013143 * label.value) {
			case 1:
				return -sprite.fullWidth / 2;
			case 2:
				return 0;
			default:
				return -sprite.fullHeight;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "lc.bo(" + ')');
		}
	}

	/**
	 * Static form of drawWallLine.
	 */
	public static void drawWallOf(WorldMapSection map, int x, int y, int level, int colour) {
		if (map == null) {
			map.refreshElements(x);
			return;
		}
		int wallDir = level % 4;
		if (0 == wallDir) {
			RenderUtil.drawVerticalLine(x * (map.zoom * 254964041), (63 - y)
					* (map.zoom * 254964041),
					map.zoom * 254964041, colour);
		}
		if (1 == wallDir) {
			RenderUtil.drawHorizontalLine(x * (map.zoom * 254964041), (63 - y)
					* (254964041 * map.zoom), map.zoom
					* 254964041, colour);
		}
		if (wallDir == 2) {
			RenderUtil.drawVerticalLine(254964041 * map.zoom * x
					+ map.zoom * 254964041 - 1, (63 - y)
					* (map.zoom * 254964041), map.zoom
					* 254964041, colour);
		}
		if (wallDir == 3) {
			RenderUtil.drawHorizontalLine(254964041 * map.zoom * x, map.zoom
					* 254964041 + (63 - y)
					* (254964041 * map.zoom) - 1,
					map.zoom * 254964041, colour);
		}
	}

	/**
	 * Horizontal anchor: 1 centres, 2 left-aligns and any other value right-aligns.
	 */
	int horizontalOffset(PixelBuffer sprite, SortOrder label) {
		switch (2087013143 * label.value) {
		case 1:
			return -sprite.width / 2;
		case 2:
			return 0;
		default:
			return -sprite.width;
		}
	}

	/**
	 * Runs the build steps of render.
	 */
	void prepareSprite(int mapZoom,
			SpriteLoader2 graphics,
			CacheEntry[] labels,
			Archive flags1,
			Archive flags2,
			double objectColour) {
		this.zoom = 692146425 * mapZoom;
		if (this.parentArea == null && this.areaList.isEmpty()) {
			return;
		}

		int i = -2112285411 * baseX;
		int j = baseY * -1878939723;
		PixelBuffer screenSprite = (PixelBuffer) spriteCache
				.get(mapZoom << 16 | i << 8 | j);
		if (screenSprite != null) {
			return;
		}

		if (ColorUtils.getBrightness() != objectColour) {
			ColorUtils.setBrightness(objectColour);
		}

		boolean loaded = true & this.loadRegion(flags1, 1714243583);
		int index;
		if (this.parentArea != null) {
			index = this.parentArea.groupId * 285764143;
		} else {
			MapSquareLoader files = (MapSquareLoader) this.areaList
					.getFirst();
			index = files.groupId * -1934001774;
		}

		if (!(loaded & Archive.isGroupReady(flags2, index, 739328538))) {
			return;
		}
		DataGrid underlays = FlagTable.decode(
				flags2.getGroup(index, 2106789726), (byte) 0);
		screenSprite = new PixelBuffer(
				-862170560 * this.zoom, this.zoom * -862170560);
		screenSprite.setAsTarget();
		if (this.parentArea != null) {
			this.drawFullRegion(graphics, labels, underlays, 1413939076);
		} else {
			this.drawChunks(graphics, labels, underlays, 338739032);
		}

		EntryTable
				.writeArray(screenSprite, this.baseX * -2112285411,
						677749286 * this.baseY, this.zoom * -1001733294,
						(byte) -1);
		unloadRegion(this, -615138974);
	}

	/**
	 * Runs the build steps of render, nested under an assignment check instead of returning early.
	 */
	void renderSection(int mapZoom,
			SpriteLoader2 graphics,
			CacheEntry[] labels,
			Archive flags1,
			Archive flags2,
			double objectColour) {
		this.zoom = 692146425 * mapZoom;
		if (this.parentArea != null || !this.areaList.isEmpty()) {
			int regionX = -2112285411 * this.baseX;
			int regionY = this.baseY * -1878939723;
			PixelBuffer screenSprite = (PixelBuffer) spriteCache
					.get(mapZoom << 16 | regionX << 8 | regionY);
			if (screenSprite == null) {
				if (ColorUtils.getBrightness() != objectColour) {
					ColorUtils.setBrightness(objectColour);
				}

				boolean loaded = true & this.loadRegion(flags1, 1653415643);
				int index;
				if (this.parentArea != null) {
					index = this.parentArea.groupId * 285764143;
				} else {
					MapSquareLoader files = (MapSquareLoader) this.areaList
							.getFirst();
					index = files.groupId * 285764143;
				}

				if (!(loaded & Archive.isGroupReady(flags2, index, 1779653961))) {
					return;
				}

				DataGrid underlays = FlagTable.decode(flags2.getGroup(
						index, -907784906), (byte) 0);
				screenSprite = new PixelBuffer(
						-862170560 * this.zoom, this.zoom * -862170560);
				screenSprite.setAsTarget();
				if (this.parentArea != null) {
					this.drawFullRegion(graphics, labels, underlays, 1417806660);
				} else {
					this.drawChunks(graphics, labels, underlays, 720160449);
				}

				EntryTable.writeArray(screenSprite, this.baseX * -2112285411,
						this.baseY * -1878939723, this.zoom * 254964041,
						(byte) -1);
				unloadRegion(this, -987614379);
			}
		}

	}

	/**
	 * Returns the live map, so callers that change it change the section's tile icons.
	 */
	public HashMap getIconMap() {
		return this.mapIcons;
	}

	/**
	 * Draws tile icons, then extras, replacing a null filter with an empty set.
	 */
	void paintIcons(int x, int y, int zoomLevel, HashSet iconIds) {
		if (null == iconIds) {
			iconIds = new HashSet();
		}

		this.drawMapIcons(x, y, iconIds, zoomLevel, (byte) 43);
		this.drawExtraIcons(x, y, iconIds, zoomLevel, (byte) -77);
	}

	/**
	 * Draws the cached section image at (x, y) for the current zoom, scaled when z differs from
	 * the full size.
	 */
	void blitSprite(int x, int y, int z) {
		int i = this.baseX * -2112285411;
		int j = -1878939723 * this.baseY;
		int k = this.zoom * 254964041;

		PixelBuffer screenSprite = (PixelBuffer) spriteCache.get(k << 16 | i
				<< 8 | j);
		if (screenSprite == null) {
			return;
		}

		if (z == this.zoom * -862170560) {
			screenSprite.draw(x, y);
		} else {
			screenSprite.drawScaled(x, y, z, z);
		}
	}

}
