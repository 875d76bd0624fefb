/*
 * Renders a tiled world map loaded from archive data. A load step reads the map and location files
 * for a named map. It fills a grid of WorldMapSection objects covering every column and row
 * between the map's minimum and maximum coordinates, and records the origin and extent in fields.
 * The render, icon-draw and icon-collect methods turn a world rectangle into a clamped block of
 * grid cells through computeRegionBounds, then place each cell on screen at 64 times the zoom
 * ratio. Overview markers come from a type-to-elements index that is built lazily and dropped on
 * reset. The int fields are written and read through paired multiplier constants, so any new
 * access must reuse the same constant as the existing getters.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.runelite.api.worldmap.WorldMapRegion;
import net.runelite.api.worldmap.WorldMapRenderer;

/**
 * Keeps one loaded map at a time: the grid, origin and extents are written only by the load
 * methods, and every render and query method reads them afterwards without locking.
 */
public final class WorldMapRenderImpl implements WorldMapRenderer {
    /**
     * Parsed map data that supplies the grid bounds, the location list and the area data handed to
     * each section; null until a load starts.
     */
    MapData mapData;
    final Archive fileStore;
    /**
     * Shared icon sprite map, passed unchanged into every WorldMapSection constructed during load.
     */
    final HashMap iconSprites;
    /**
     * Overview image read from the icon file during load; it stays null when the archive has no
     * such file, and the overview draw methods then return before drawing anything.
     */
    PixelBuffer mapOverlay;
    /**
     * Section grid indexed [x - minX][y - minY]; after a successful load no cell is null, because
     * the gap-filling loop creates a section for every empty cell.
     */
    WorldMapSection[][] regions;
    /**
     * Set at the start of the first load attempt and never cleared, so any later load call returns
     * at once, even when the first attempt failed.
     */
    boolean initialized;
    CacheEntry[] regionDefs;
    /**
     * Stored through a multiplier; getOriginY and every reader use 972728941 to read it back.
     */
    int originY;
    /**
     * Holds the integer sprite zoom of the most recent render, written through a multiplier; a
     * reader must apply the matching constant.
     */
    public int currentScale;
    int originX;
    /**
     * One SpriteLoader2 per integer zoom, keyed by ceil(ratio); entries are created on first use
     * and kept for the life of this object.
     */
    HashMap zoomCache;
    /**
     * Maps an element type value to the list of elements of that type across all sections; null
     * until first built, and set back to null by the reset methods.
     */
    HashMap iconIndex;
    /**
     * Row extent used to scale marker positions on the overview; stored through a multiplier and
     * read with -2146009773.
     */
    int regionRows;
    /**
     * True only after a load finishes every step; a load that fails inside MapData.load leaves it
     * false.
     */
    boolean loaded;
    int regionCols;
    /**
     * Archive passed to each section's render call together with fileStore.
     */
    final Archive spriteStore;
    static final int LEVEL_COUNT = 23;
    static boolean pendingReload;

    /**
     * Draws the icons of every section in view onto the screen rectangle, optionally refreshing
     * each section's element list first, then runs a highlight pass over the same block.
     */
    public static void drawRegionArea(WorldMapRenderImpl map, int left, int top, int right, int bottom, int screenX0, int unused, int screenX1, int screenY,
            HashSet icons, HashSet extraIcons, int extraA, int extraB, boolean clear) {
        if (map == null) {
            map.findRegionBoundsClamped(left, left, left, left);
        }
        // The block of grid cells covering the world rectangle, already clamped to the grid.
        RegionBounds2 bounds = map.computeRegionBounds(left, top, right, bottom, -1834178133);
        // Pixels per section: the zoom ratio times 64, truncated; for example, a ratio of 1.5
        // gives 96.
        int scale = (int) (RegionBounds.getWorldMapZoomOr(map, screenX1 - screenX0, right - left, 2070407322) * 64.0F);
        // World x of the view's left edge, in the same units as a section's base position.
        int originPxX = left + -1733530321 * map.originX;
        int originPxY = top + map.originY * 972728941;

        // Row and column bounds are read through the multipliers that computeRegionBounds wrote
        // with; a span of zero or less after clamping means no iterations.
        for (int row = bounds.startX * 498571187; row < 498571187 * bounds.startX + -816015567 * bounds.spanX; row = row + 1) {
            for (int col = 782021347 * bounds.startY; col < bounds.spanY * -82625235 + 782021347 * bounds.startY; col = col + 1) {
                // When clear is set, each section refreshes its elements before being drawn, so
                // the draw sees the refreshed list.
                if (clear) {
                    map.regions[row][col].refreshElements(880277518);
                }
                // Screen x is screenX0 plus the section's offset from the view edge scaled by
                // scale/64; with scale 96 and an offset of 128, that is screenX0 + 192. Screen y
                // flips direction and adds 64 so the section's top edge is placed.
                map.regions[row][col].drawIcons(scale * (-2042280128 * map.regions[row][col].baseX - originPxX) / 64 + screenX0,
                        screenY - (64 + (map.regions[row][col].baseY * 6942016 - originPxY)) * scale / 64, scale, icons, -579318311);
            }
        }

        // The highlight pass runs only with a non-null set and a positive extraA; otherwise only
        // plain icons are drawn.
        if (null != extraIcons && extraA > 0) {

            for (int row = 498571187 * bounds.startX; row < bounds.spanX * -816015567 + 498571187 * bounds.startX; row = row + 1) {
                for (int col = 782021347 * bounds.startY; col < -82625235 * bounds.spanY + bounds.startY * 782021347; col = col + 1) {
                    WorldMapSection.drawHighlightedIconsOf(map.regions[row][col], extraIcons, extraA, extraB, 603139677);
                }
            }
        }

    }

    /**
     * Reports loaded, the same field read by isAvailable, isLoaded, isLoadedState and isMapReady.
     */
    public boolean isLoadedFlag() {
        return this.loaded;
    }

    public boolean isAvailable() {
        return this.loaded;
    }

    /**
     * Drops the icon index so the next overview draw rebuilds it from the current sections.
     */
    public final void clearFlagIndex(int unused) {
        try {
            this.iconIndex = null;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.ab(" + ')');
        }
    }

    /**
     * Renders the map terrain for a world rectangle in two passes: each section first renders its
     * sprite at an integer zoom, then each sprite is placed on screen at the exact ratio.
     */
    public final void renderMapArea(int x, int y, int x2, int y2, int screenX, int unused, int screenX2, int screenY) {
        // The shared raster fields and state are captured before the render pass and restored
        // after it, so whatever the sections' render calls do to GraphicsContext does not carry
        // into the placement pass.
        int[] savedPixels = GraphicsContext.savedPixels;
        int savedPitch = GraphicsContext.savedPitch;
        int savedHeight = GraphicsContext.savedHeight;
        float[] savedScale = GraphicsContext.savedScale;
        int[] state = new int[4];
        GraphicsContext.saveState(state);
        // Clamped block of grid cells covering x..x2 and y..y2.
        RegionBounds2 bounds = this.computeRegionBounds(x, y, x2, y2, -1472726624);
        // Ratio of the screen width to the world width, passed through
        // RegionBounds.getWorldMapZoomOr.
        float ratio = RegionBounds.getWorldMapZoomOr(this, screenX2 - screenX, x2 - x, 2088460685);

        // Sprites are built at the next whole zoom so they are never coarser than the screen
        // needs; for example, a ratio of 1.5 renders at 2 and is then placed at 96 pixels per
        // section.
        int scale = (int) Math.ceil(ratio);
        // Records the render zoom for outside readers, stored through a multiplier.
        this.currentScale = scale * -403680869;
        // The first render at a given integer zoom creates and initialises its sprite loader;
        // later renders at that zoom reuse it.
        if (!this.zoomCache.containsKey(scale)) {
            SpriteLoader2 loader = new SpriteLoader2(scale);
            loader.init(-989973105);
            this.zoomCache.put(scale, loader);
        }

        // Inclusive last row and column; rowEnd equals startX + spanX - 1, so this loop covers the
        // same cells as the exclusive loops elsewhere.
        int rowEnd = bounds.startX * 498571187 + -816015567 * bounds.spanX - 1;
        int colEnd = bounds.startY * 782021347 + bounds.spanY * -82625235 - 1;

        for (int row = bounds.startX * 498571187; row <= rowEnd; row = row + 1) {
            for (int col = bounds.startY * 782021347; col <= colEnd; col = col + 1) {
                // Every section in view renders with the loader for the current integer zoom and
                // the shared definition and archive inputs.
                this.regions[row][col].render(scale, (SpriteLoader2) this.zoomCache.get(scale), this.regionDefs, this.spriteStore, this.fileStore,
                        0.725D);
            }
        }

        // Restores the raster captured on entry before any sprite is placed on screen.
        GraphicsContext.setRaster(savedPixels, savedPitch, savedHeight, savedScale);
        GraphicsContext.restoreState(state);
        // Placement scale uses the exact ratio, truncated after multiplying by 64, unlike the
        // ceiled render zoom.
        int scale2 = (int) (64.0F * ratio);
        // World position of the view's corner, subtracted from each section's base to get its
        // on-screen offset.
        int originPxX = x + -1733530321 * this.originX;
        int originPxY = y + 972728941 * this.originY;

        for (int row = bounds.startX * 498571187; row < 498571187 * bounds.startX + -816015567 * bounds.spanX; row = row + 1) {
            for (int col = 782021347 * bounds.startY; col < -82625235 * bounds.spanY + bounds.startY * 782021347; col = col + 1) {
                // Places each section's sprite at its screen position with the same x offset and
                // flipped y formula used by the icon draws.
                this.regions[row][col].updateSprite(
                        screenX + (-2042280128 * this.regions[row][col].baseX - originPxX) * scale2 / 64,
                        screenY - (6942016 * this.regions[row][col].baseY - originPxY + 64) * scale2 / 64,
                        scale2, -1240858739);
            }
        }
    }

    /**
     * Draws the overview image into the screen box and, in the visible half of each blink period,
     * a dot for every element whose type is in icons; mode must be 136 on every path that reaches
     * the blink test.
     */
    public void drawPlaneIcons(int x, int y, int x2, int y2, HashSet icons, int tick, int period, short mode) {
        try {
            // Without an overview image nothing is drawn, not even the markers.
            if (this.mapOverlay == null) {
                return;
            }
            this.mapOverlay.drawScaled(x, y, x2, y2);
            // Markers appear only when tick is positive.
            if (tick > 0) {
                // Blink test: with period 40, ticks 1 to 19 draw and 20 to 39 do not, and so on
                // for every period. A period of 1 never draws, and a period of 0 throws
                // ArithmeticException from the remainder.
                if (tick % period < period / 2) {
                    // The index is built lazily on the first visible tick after a reset.
                    if (this.iconIndex == null) {
                        // Any mode other than 136 throws IllegalStateException here and at each
                        // later check, before any marker is drawn.
                        if (mode != 136) {
                            throw new IllegalStateException();
                        }
                        this.buildIconIndex(-449481859);
                    }

                    Iterator iterator = icons.iterator();

                    while (iterator.hasNext()) {
                        if (mode != 136) {
                            throw new IllegalStateException();
                        }
                        // Each requested type is looked up in the index; types with no elements
                        // are skipped.
                        int key = (Integer) iterator.next();
                        List list = (List) this.iconIndex.get(key);
                        if (list == null) {
                            if (mode != 136) {
                                throw new IllegalStateException();
                            }
                        } else {
                            Iterator iterator1 = list.iterator();

                            while (iterator1.hasNext()) {
                                if (mode != 136) {
                                    throw new IllegalStateException();
                                }
                                WorldMapElement element = (WorldMapElement) iterator1.next();
                                // Marker x is x plus the element's offset from the origin scaled
                                // by x2 over the column extent; marker y is flipped so larger
                                // world y sits higher, measured up from y + y2. The dot has radius
                                // 2.
                                RenderUtil.fillCircle(x + (-37082139 * element.origin.x - this.originX * -1733530321) * x2
                                                / (-1428118635 * this.regionCols),
                                        y + (y2 - (-118146823 * element.origin.y - 972728941 * this.originY) * y2
                                                / (-2146009773 * this.regionRows)),
                                        2, 16776960, 256);
                            }
                        }
                    }

                } else {
                    if (mode != 136) {
                        throw new IllegalStateException();
                    }
                }
            }
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.au(" + ')');
        }
    }

    /**
     * Same two icon passes as drawRegionArea on this instance, but flag must be 0: a nonzero flag
     * throws IllegalStateException inside the loops, or returns early in the clear and highlight
     * branches.
     */
    public final void renderMapAreaSet(int x, int y, int x2, int y2, int screenX, int unused, int screenX2, int screenY, HashSet icons, HashSet extraIcons,
            int extraA, int extraB, boolean clear, byte flag) {
        try {
            RegionBounds2 bounds = this.computeRegionBounds(x, y, x2, y2, -1501972566);
            // Pixels per section, 64 times the zoom ratio, truncated.
            int scale = (int) (RegionBounds.getWorldMapZoomOr(this, screenX2 - screenX, x2 - x, 2098169585) * 64.0F);
            int originPxX = x + -1733530321 * this.originX;
            int originPxY = y + this.originY * 972728941;

            for (int row = bounds.startX * 498571187; row < 498571187 * bounds.startX + -816015567 * bounds.spanX; row = row + 1) {
                // With at least one row in view, a nonzero flag throws at the first row.
                if (flag != 0) {
                    throw new IllegalStateException();
                }

                for (int col = 782021347 * bounds.startY; col < bounds.spanY * -82625235 + 782021347 * bounds.startY; col = col + 1) {
                    if (flag != 0) {
                        throw new IllegalStateException();
                    }

                    // Refresh happens before the draw of the same cell, so each cell is drawn with
                    // its refreshed elements.
                    if (clear) {
                        if (flag != 0) {
                            return;
                        }

                        this.regions[row][col].refreshElements(1406046653);
                    }

                    this.regions[row][col].drawIcons(
                            scale * (-2042280128 * this.regions[row][col].baseX - originPxX) / 64 + screenX,
                            screenY - (64 + (this.regions[row][col].baseY * 6942016 - originPxY)) * scale / 64, scale, icons, -579318311);
                }
            }

            // The highlight pass needs a non-null extraIcons and a positive extraA.
            if (null != extraIcons) {
                if (flag != 0) {
                    return;
                }

                if (extraA > 0) {
                    for (int row = 498571187 * bounds.startX; row < bounds.spanX * -816015567 + 498571187 * bounds.startX; row = row + 1) {
                        if (flag != 0) {
                            throw new IllegalStateException();
                        }

                        for (int col = 782021347 * bounds.startY; col < -82625235 * bounds.spanY + bounds.startY * 782021347; col = col + 1) {
                            if (flag != 0) {
                                return;
                            }

                            WorldMapSection.drawHighlightedIconsOf(this.regions[row][col], extraIcons, extraA, extraB, 16515294);
                        }
                    }
                }
            }

        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.av(" + ')');
        }
    }

    /**
     * Converts a world rectangle into the block of grid cells it touches, clamped to the grid. The
     * start and span are stored in the bounds object through multipliers, and callers read them
     * back with the paired constants.
     */
    RegionBounds2 computeRegionBounds(int x, int y, int x2, int y2, int unused) {
        try {
            RegionBounds2 bounds = new RegionBounds2(this);
            // Edges are shifted by the origin before dividing by 64, so cell numbers are absolute
            // and are then made grid-relative by subtracting the map minimum.
            int left = -1733530321 * this.originX + x;
            int top = this.originY * 972728941 + y;
            int right = -1733530321 * this.originX + x2;
            int bottom = y2 + this.originY * 972728941;
            // Integer division truncates toward zero, so a negative edge rounds toward zero rather
            // than down.
            int tileLeft = left / 64;
            int tileTop = top / 64;
            int tileRight = right / 64;
            int tileBottom = bottom / 64;
            // The span counts both end cells. For example, with an origin of 3200, x = 100 and x2
            // = 300, the edges are 3300 and 3500, the cells are 51 to 54, and the span is 4.
            bounds.spanX = (1 + (tileRight - tileLeft)) * 2018468305;
            bounds.spanY = 1708071589 * (1 + (tileBottom - tileTop));
            // Continuing the example with a map minimum of 50, startX is 1.
            bounds.startX = (tileLeft - this.mapData.getMinX(-1862258402)) * -1339101317;
            bounds.startY = (tileTop - this.mapData.getMinY(1974355305)) * 1926505163;
            // A start left of the grid moves to 0, and the span shrinks by the overhang; a start
            // of -2 with span 5 becomes a start of 0 with span 3.
            if (bounds.startX * 498571187 < 0) {
                // Clamping throws IllegalStateException when unused is at or above -1011261633;
                // every caller shown passes a smaller value, so clamping proceeds.
                if (unused >= -1011261633) {
                    throw new IllegalStateException();
                }

                bounds.spanX += -1952797661 * bounds.startX;
                bounds.startX = 0;
            }

            // A block running past the right edge is cut to end at the grid. With a grid 3 wide,
            // start 1 and span 4, the span becomes 2. A start beyond the grid leaves the span zero
            // or negative, so callers' loops draw nothing.
            if (498571187 * bounds.startX > this.regions.length - -816015567 * bounds.spanX) {
                if (unused >= -1011261633) {
                    throw new IllegalStateException();
                }

                // The new span is the grid length minus the start.
                bounds.spanX = 2018468305 * (this.regions.length - bounds.startX * 498571187);
            }

            // The same left-edge clamp applied to the column axis.
            if (782021347 * bounds.startY < 0) {
                if (unused >= -1011261633) {
                    throw new IllegalStateException();
                }

                bounds.spanY += bounds.startY * 699882063;
                bounds.startY = 0;
            }

            // Column height comes from regions[0], which assumes every row of the grid has the
            // same length, as the load methods build it.
            if (bounds.startY * 782021347 > this.regions[0].length - -82625235 * bounds.spanY) {
                if (unused >= -1011261633) {
                    throw new IllegalStateException();
                }

                bounds.spanY = (this.regions[0].length - bounds.startY * 782021347) * 1708071589;
            }

            // A final cap keeps each span no larger than the grid dimension.
            bounds.spanX = Math.min(bounds.spanX * -816015567, this.regions.length) * 2018468305;
            bounds.spanY = Math.min(bounds.spanY * -82625235, this.regions[0].length) * 1708071589;
            return bounds;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.ah(" + ')');
        }
    }

    /**
     * Same overview and blinking-marker drawing as drawPlaneIcons, without the mode check.
     */
    public void drawIconsInSet(int x, int y, int x2, int y2, HashSet icons, int tick, int period) {
        if (this.mapOverlay == null) {
            return;
        }
        this.mapOverlay.drawScaled(x, y, x2, y2);
        // Markers show only for positive ticks in the first half of each period; a period of 0
        // throws ArithmeticException.
        if (tick > 0 && tick % period < period / 2) {
            // Lazily builds the type index on the first visible tick after a reset.
            if (this.iconIndex == null) {
                this.buildIconIndex(-449481859);
            }

            // Every key in icons must be an Integer; any other element type fails the cast.
            for (Iterator<Integer> iterator = icons.iterator(); iterator.hasNext(); ) {
                int key = (Integer) iterator.next();
                List list = (List) this.iconIndex.get(key);

                // A requested type absent from the index draws nothing.
                if (list != null) {
                    for (Iterator<WorldMapElement> iterator1 = list.iterator(); iterator1.hasNext(); ) {
                        WorldMapElement element = iterator1.next();
                        // The dot is at x plus the scaled column offset and at y plus the flipped,
                        // scaled row offset inside the y2-high box.
                        RenderUtil.fillCircle(x + (-37082139 * element.origin.x - this.originX * -1733530321) * x2
                                        / (-1428118635 * this.regionCols),
                                y + (y2 - (-118146823 * element.origin.y - 972728941 * this.originY) * y2
                                        / (-2146009773 * this.regionRows)),
                                2, 16776960, 256);
                    }
                }
            }
        }
    }

    /**
     * Same body as drawIconsInSet.
     */
    public void drawIconsInSetAlt(int x, int y, int x2, int y2, HashSet icons, int tick, int period) {
        if (this.mapOverlay == null) {
            return;
        }
        this.mapOverlay.drawScaled(x, y, x2, y2);
        if (tick > 0 && tick % period < period / 2) {
            if (this.iconIndex == null) {
                this.buildIconIndex(-449481859);
            }

            for (Iterator<Integer> iterator = icons.iterator(); iterator.hasNext(); ) {
                int key = (Integer) iterator.next();
                List list = (List) this.iconIndex.get(key);

                if (list != null) {
                    for (Iterator<WorldMapElement> iterator1 = list.iterator(); iterator1.hasNext(); ) {
                        WorldMapElement element = iterator1.next();
                        RenderUtil.fillCircle(x + (-37082139 * element.origin.x - this.originX * -1733530321) * x2
                                        / (-1428118635 * this.regionCols),
                                y + (y2 - (-118146823 * element.origin.y - 972728941 * this.originY) * y2
                                        / (-2146009773 * this.regionRows)),
                                2, 16776960, 256);
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the index on every call rather than reusing a cached one, then returns the live
     * map, so later resets or rebuilds change what the caller holds.
     */
    public HashMap getIconIndex(int unused) {
        try {
            this.buildIconIndex(-449481859);
            return this.iconIndex;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.aj(" + ')');
        }
    }

    /**
     * Delegates to mapData.finishIndex; mapData must already be set by a load.
     */
    public int getPlaneIndex(byte unused) {
        try {
            return this.mapData.finishIndex(-258891514);
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.am(" + ')');
        }
    }

    /**
     * Loads the named map once: it reads the map and location files, builds the section grid and
     * the overview image, then sets loaded.
     */
    public void loadMapData(Archive mapIndex, String mapName, boolean members) {
        // After the first call, whether it succeeded or not, this method does nothing.
        if (this.initialized) {
            return;
        }

        // loaded is cleared and initialized set before any reading, so a failure partway leaves
        // the map marked as not loaded and also blocks any retry.
        this.loaded = false;
        this.initialized = true;
        System.nanoTime();
        // File id of the map name inside the map index archive, passed to MapData.load with both
        // buffers.
        int fileId = mapIndex.findFileId(Archive.archiveId(mapIndex, ArchiveIndex.MAP_INDEX.id, (byte) -35), mapName, (byte) 61);
        // Raw map and location file bytes wrapped in Buffer2 readers for parsing.
        Buffer2 mapData = new Buffer2(mapIndex.getFileData(ArchiveIndex.MAP_INDEX.id, mapName, 1356288520));
        Buffer2 locData = new Buffer2(mapIndex.getFileData(ArchiveIndex.LOCATION_INDEX.id, mapName, 1358846721));
        System.nanoTime();
        System.nanoTime();
        this.mapData = new MapData();

        // If parsing throws IllegalStateException, the method returns with mapData set but no
        // grid, and loaded stays false.
        try {
            this.mapData.load(mapData, locData, fileId, members, (byte) 121);
        } catch (IllegalStateException e) {
            return;
        }

        // finish, initIndex and prepare run in this order, after parsing and before the min and
        // max values are read for the grid.
        this.mapData.finish(1717434681);
        IndexHolder.initIndex(this.mapData, 2066321536);
        this.mapData.prepare((short) 1536);
        // Origin fields hold the map minimum, written through multipliers and read back by
        // getOriginX and getOriginY.
        this.originX = this.mapData.getMinX(-1374593275) * 1543402432;
        this.originY = this.mapData.getMinY(1209091720) * -419702464;
        // Extents count both ends: a minimum of 50 and maximum of 52 give 3 columns.
        this.regionCols = (IndexHolder.getMaxX(this.mapData, (byte) -114) - this.mapData.getMinX(-991507827) + 1) * -85725376;
        this.regionRows = (this.mapData.getMaxY(2108242855) - this.mapData.getMinY(169381468) + 1) * 1270068928;
        // Grid dimensions use the same min and max values as the extents, unencoded.
        int width = IndexHolder.getMaxX(this.mapData, (byte) -121) - this.mapData.getMinX(-1485548115) + 1;
        int height = this.mapData.getMaxY(-1156063056) - this.mapData.getMinY(310127595) + 1;
        System.nanoTime();
        System.nanoTime();
        // The static section sprite cache is shared by all sections, so it is emptied before
        // sections for the new map are created.
        WorldMapSection.spriteCache.clear();
        // A new grid replaces any previous one; cells start null.
        this.regions = new WorldMapSection[width][height];
        // First pass: each location gets a section at its own cell, with its area set from the
        // location.
        Iterator iterator = this.mapData.locations.iterator();

        while (iterator.hasNext()) {
            MapLocation location = (MapLocation) iterator.next();
            int baseX = 1371372753 * location.posX;
            int baseY = 1571400723 * location.posY;
            // Grid index is the location's position minus the map minimum; a location outside
            // min..max would throw ArrayIndexOutOfBoundsException, and two locations at one cell
            // leave the later one.
            int idx = baseX - this.mapData.getMinX(-1390480154);
            int idy = baseY - this.mapData.getMinY(1258685983);
            // Base coordinates are stored on the section and later drive its screen placement.
            this.regions[idx][idy] = new WorldMapSection(baseX, baseY, this.mapData.getCacheEntries((byte) 0), this.iconSprites);
            this.regions[idx][idy].setArea(location, this.mapData.areas, (byte) 43);
        }

        // Second pass: every cell still null gets a section at its absolute position with chunk
        // data instead of a location, so the grid has no gaps.
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (null == this.regions[x][y]) {
                    this.regions[x][y] = new WorldMapSection(this.mapData.getMinX(-1620480563) + x,
                            this.mapData.getMinY(1250748996) + y, this.mapData.getCacheEntries((byte) 0),
                            this.iconSprites);
                    this.regions[x][y].setChunks(this.mapData.regionsSet, this.mapData.areas, (short) 31221);
                }
            }
        }

        System.nanoTime();
        System.nanoTime();
        // The overview image is optional; without an icon file, mapOverlay stays as it was.
        if (mapIndex.hasFile(ArchiveIndex.ICON_INDEX.id, mapName, 1771406514)) {
            this.mapOverlay = SpriteLoader.load(mapIndex.getFileData(ArchiveIndex.ICON_INDEX.id, mapName, 1791762108), -1691338918);
        }

        System.nanoTime();
        // Archive clean-up happens only on the success path, just before loaded is set.
        Archive.unlockArchive(mapIndex, 1222563250);
        mapIndex.releaseAll((byte) -125);
        // Set last, so readers see true only after the grid and overlay are complete.
        this.loaded = true;
    }

    /**
     * Reads originX through its paired multiplier; computeRegionBounds uses the same constant.
     */
    public int getOriginX() {
        return this.originX * -1733530321;
    }

    @Override
    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Static form of the two-pass terrain render on the given map; flag must not be 1 once
     * rendering starts, or IllegalStateException is thrown.
     */
    public static void renderRegionStatic(WorldMapRenderImpl map, int x, int y, int x2, int y2, int screenX, int unused, int screenX2, int screenY,
            byte flag) {
        if (map == null) {
            map.renderMapAreaChecked(x, x, x, x, x, x, x, x, flag);
        }

        try {
            int[] savedPixels = GraphicsContext.savedPixels;
            int savedPitch = GraphicsContext.savedPitch;
            int savedHeight = GraphicsContext.savedHeight;
            float[] savedScale = GraphicsContext.savedScale;
            int[] state = new int[4];
            GraphicsContext.saveState(state);
            RegionBounds2 bounds = map.computeRegionBounds(x, y, x2, y2, -1507322713);
            float ratio = RegionBounds.getWorldMapZoomOr(map, screenX2 - screenX, x2 - x, 2057948868);

            // Integer zoom for sprite rendering; ceil means a ratio of 2.01 renders at 3.
            int scale = (int) Math.ceil(ratio);
            map.currentScale = scale * -403680869;
            if (!map.zoomCache.containsKey(scale)) {
                // With flag 1, reaching an uncached zoom throws before a loader is created.
                if (flag == 1) {
                    throw new IllegalStateException();
                }

                SpriteLoader2 loader = new SpriteLoader2(scale);
                loader.init(-570258103);
                map.zoomCache.put(scale, loader);
            }

            int rowEnd = bounds.startX * 498571187 + -816015567 * bounds.spanX - 1;
            int colEnd = bounds.startY * 782021347 + bounds.spanY * -82625235 - 1;

            for (int row = bounds.startX * 498571187; row <= rowEnd; row = row + 1) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }

                for (int col = bounds.startY * 782021347; col <= colEnd; col = col + 1) {
                    if (flag == 1) {
                        throw new IllegalStateException();
                    }

                    map.regions[row][col].render(scale, (SpriteLoader2) map.zoomCache.get(scale), map.regionDefs, map.spriteStore,
                            map.fileStore, 0.725D);
                }
            }

            GraphicsContext.setRaster(savedPixels, savedPitch, savedHeight, savedScale);
            GraphicsContext.restoreState(state);
            int scale2 = (int) (64.0F * ratio);
            int originPxX = x + -1733530321 * map.originX;
            int originPxY = y + 972728941 * map.originY;

            for (int row = bounds.startX * 498571187; row < 498571187 * bounds.startX + -816015567 * bounds.spanX; row = row + 1) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }

                for (int col = 782021347 * bounds.startY; col < -82625235 * bounds.spanY + bounds.startY * 782021347; col = col + 1) {
                    if (flag == 1) {
                        throw new IllegalStateException();
                    }
                    map.regions[row][col].updateSprite(
                            screenX + (-2042280128 * map.regions[row][col].baseX - originPxX) * scale2 / 64,
                            screenY - (6942016 * map.regions[row][col].baseY - originPxY + 64) * scale2 / 64,
                            scale2, -1695718345);
                }
            }

        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.ac(" + ')');
        }
    }

    /**
     * Delegates to RegionBounds.getWorldMapZoomOr with this map and the two values.
     */
    public float getScaleFor(int x, int y) {
        return RegionBounds.getWorldMapZoomOr(this, x, y, 2107041122);
    }

    /**
     * Drops the icon index so the next overview draw or index request rebuilds it.
     */
    public final void resetFlagIndex() {
        this.iconIndex = null;
    }

    /**
     * Same two-pass render as renderMapArea.
     */
    public final void renderMapAreaFast(int x, int y, int x2, int y2, int screenX, int unused, int screenX2, int screenY) {
        int[] savedPixels = GraphicsContext.savedPixels;
        int savedPitch = GraphicsContext.savedPitch;
        int savedHeight = GraphicsContext.savedHeight;
        float[] savedScale = GraphicsContext.savedScale;
        int[] state = new int[4];
        GraphicsContext.saveState(state);
        RegionBounds2 bounds = this.computeRegionBounds(x, y, x2, y2, -1540764321);
        float ratio = RegionBounds.getWorldMapZoomOr(this, screenX2 - screenX, x2 - x, 2078136395);

        int scale = (int) Math.ceil(ratio);
        this.currentScale = scale * -403680869;
        if (!this.zoomCache.containsKey(scale)) {
            SpriteLoader2 loader = new SpriteLoader2(scale);
            loader.init(-1857920816);
            this.zoomCache.put(scale, loader);
        }

        int rowEnd = bounds.startX * 498571187 + -816015567 * bounds.spanX - 1;
        int colEnd = bounds.startY * 782021347 + bounds.spanY * -82625235 - 1;

        for (int row = bounds.startX * 498571187; row <= rowEnd; row = row + 1) {
            for (int col = bounds.startY * 782021347; col <= colEnd; col = col + 1) {
                this.regions[row][col].render(scale, (SpriteLoader2) this.zoomCache.get(scale), this.regionDefs, this.spriteStore, this.fileStore,
                        0.725D);
            }
        }

        GraphicsContext.setRaster(savedPixels, savedPitch, savedHeight, savedScale);
        GraphicsContext.restoreState(state);
        int scale2 = (int) (64.0F * ratio);
        int originPxX = x + -1733530321 * this.originX;
        int originPxY = y + 972728941 * this.originY;

        for (int row = bounds.startX * 498571187; row < 498571187 * bounds.startX + -816015567 * bounds.spanX; row = row + 1) {
            for (int col = 782021347 * bounds.startY; col < -82625235 * bounds.spanY + bounds.startY * 782021347; col = col + 1) {
                this.regions[row][col].updateSprite(
                        screenX + (-2042280128 * this.regions[row][col].baseX - originPxX) * scale2 / 64,
                        screenY - (6942016 * this.regions[row][col].baseY - originPxY + 64) * scale2 / 64,
                        scale2, -2117945934);
            }
        }

    }

    /**
     * Collects the icons under a point from every section in view; an unloaded map returns an
     * empty list.
     */
    public List collectIconsInArea(int x, int y, int x2, int y2, int x3, int x4, int x5, int x6, int x7, int x8) {
        LinkedList list = new LinkedList();
        // The empty list is fresh on every call, so callers may modify it.
        if (!this.loaded) {
            return list;
        }
        RegionBounds2 bounds = this.computeRegionBounds(x, y, x2, y2, -1078995291);
        // Pixels per section, from x5 against the world width, times 64 and truncated.
        int scale = (int) (64.0F * RegionBounds.getWorldMapZoomOr(this, x5, x2 - x, 2098137171));
        int originPxX = x + -1733530321 * this.originX;
        int originPxY = 972728941 * this.originY + y;

        for (int row = bounds.startX * 498571187; row < bounds.startX * 498571187 + -816015567 * bounds.spanX; row = row + 1) {
            for (int col = 782021347 * bounds.startY; col < 782021347 * bounds.startY + bounds.spanY * -82625235; col = col + 1) {
                // Each section receives its own screen origin, computed like the draw methods but
                // with x3 as the left edge and x4 + x6 as the base for the flipped y; x7 and x8
                // are passed through.
                List found = this.regions[row][col].getIconsAt(x3 + (-2042280128 * this.regions[row][col].baseX - originPxX) * scale
                                / 64,
                        x4 + x6 - scale * (this.regions[row][col].baseY * 6942016 - originPxY + 64) / 64, scale, x7, x8,
                        1762410722);
                // Results are appended in row-then-column order, and each section's list keeps its
                // own order.
                if (!found.isEmpty()) {
                    list.addAll(found);
                }
            }
        }
        return list;
    }

    /**
     * Load with the same steps as loadMapData, guarded by flag: any value other than 1989941741
     * throws IllegalStateException, including on a repeat call after initialisation.
     */
    public void loadMapArchive(Archive mapIndex, String mapName, boolean members, int flag) {
        try {
            // A repeat call with the expected flag does nothing.
            if (this.initialized) {
                if (flag != 1989941741) {
                    throw new IllegalStateException();
                }

            } else {
                this.loaded = false;
                this.initialized = true;
                System.nanoTime();
                int fileId = mapIndex.findFileId(Archive.archiveId(mapIndex, ArchiveIndex.MAP_INDEX.id, (byte) -50), mapName, (byte) 50);
                Buffer2 mapData = new Buffer2(mapIndex.getFileData(ArchiveIndex.MAP_INDEX.id, mapName, 1823292122));
                Buffer2 locData = new Buffer2(mapIndex.getFileData(ArchiveIndex.LOCATION_INDEX.id, mapName, 1783751053));
                System.nanoTime();
                System.nanoTime();
                this.mapData = new MapData();

                try {
                    this.mapData.load(mapData, locData, fileId, members, (byte) 38);
                } catch (IllegalStateException e) {
                    return;
                }

                this.mapData.finish(1804073409);
                IndexHolder.initIndex(this.mapData, 2072489187);
                this.mapData.prepare((short) 1536);
                this.originX = this.mapData.getMinX(-2023158651) * 1543402432;
                this.originY = this.mapData.getMinY(1531528443) * -419702464;
                this.regionCols = (IndexHolder.getMaxX(this.mapData, (byte) -106) - this.mapData.getMinX(-1438969382) + 1) * -85725376;
                this.regionRows = (this.mapData.getMaxY(-480996239) - this.mapData.getMinY(496010410) + 1) * 1270068928;
                int width = IndexHolder.getMaxX(this.mapData, (byte) -122) - this.mapData.getMinX(-1139227973) + 1;
                int height = this.mapData.getMaxY(-1168852337) - this.mapData.getMinY(-491651713) + 1;
                System.nanoTime();
                System.nanoTime();
                WorldMapSection.spriteCache.clear();
                this.regions = new WorldMapSection[width][height];
                Iterator iterator = this.mapData.locations.iterator();

                while (iterator.hasNext()) {
                    if (flag != 1989941741) {
                        throw new IllegalStateException();
                    }

                    MapLocation location = (MapLocation) iterator.next();
                    int baseX = 1371372753 * location.posX;
                    int baseY = 1571400723 * location.posY;
                    int idx = baseX - this.mapData.getMinX(-1245592833);
                    int idy = baseY - this.mapData.getMinY(-595292197);
                    this.regions[idx][idy] = new WorldMapSection(baseX, baseY, this.mapData.getCacheEntries((byte) 0), this.iconSprites);
                    this.regions[idx][idy].setArea(location, this.mapData.areas, (byte) 124);
                }

                // Gap-filling pass over every cell, creating chunk-based sections where the first
                // pass left none.
                for (int x = 0; x < width; x++) {
                    if (flag != 1989941741) {
                        throw new IllegalStateException();
                    }

                    for (int y = 0; y < height; y++) {
                        if (flag != 1989941741) {
                            throw new IllegalStateException();
                        }

                        if (null == this.regions[x][y]) {
                            if (flag != 1989941741) {
                                throw new IllegalStateException();
                            }

                            this.regions[x][y] = new WorldMapSection(this.mapData.getMinX(-1070447716) + x,
                                    this.mapData.getMinY(4749889) + y, this.mapData.getCacheEntries((byte) 0),
                                    this.iconSprites);
                            this.regions[x][y].setChunks(this.mapData.regionsSet, this.mapData.areas, (short) 12216);
                        }
                    }
                }

                System.nanoTime();
                System.nanoTime();
                if (mapIndex.hasFile(ArchiveIndex.ICON_INDEX.id, mapName, 8780348)) {
                    if (flag != 1989941741) {
                        throw new IllegalStateException();
                    }

                    this.mapOverlay = SpriteLoader.load(mapIndex.getFileData(ArchiveIndex.ICON_INDEX.id, mapName, 1565725931), -1486811544);
                }

                System.nanoTime();
                Archive.unlockArchive(mapIndex, 1222563250);
                mapIndex.releaseAll((byte) -73);
                this.loaded = true;
            }
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.al(" + ')');
        }
    }

    /**
     * Same icon and highlight passes as drawRegionArea on this instance, with no flag check.
     */
    public final void renderMapRegionSet(int x, int y, int x2, int y2, int screenX, int unused, int screenX2, int screenY, HashSet icons, HashSet extraIcons,
            int extraA, int extraB, boolean clear) {
        RegionBounds2 bounds = this.computeRegionBounds(x, y, x2, y2, -1198156323);
        int scale = (int) (RegionBounds.getWorldMapZoomOr(this, screenX2 - screenX, x2 - x, 2100742887) * 64.0F);
        int originPxX = x + -1733530321 * this.originX;
        int originPxY = y + this.originY * 972728941;

        for (int row = bounds.startX * 498571187; row < 498571187 * bounds.startX + -816015567 * bounds.spanX; row = row + 1) {
            for (int col = 782021347 * bounds.startY; col < bounds.spanY * -82625235 + 782021347 * bounds.startY; col = col + 1) {
                if (clear) {
                    this.regions[row][col].refreshElements(1663585419);
                }
                this.regions[row][col].drawIcons(
                        scale * (-2042280128 * this.regions[row][col].baseX - originPxX) / 64 + screenX,
                        screenY - (64 + (this.regions[row][col].baseY * 6942016 - originPxY)) * scale / 64, scale,
                        icons, -579318311);
            }
        }

        if (null != extraIcons && extraA > 0) {
            for (int row = 498571187 * bounds.startX; row < bounds.spanX * -816015567 + 498571187 * bounds.startX; row = row + 1) {
                for (int col = 782021347 * bounds.startY; col < -82625235 * bounds.spanY + bounds.startY * 782021347; col = col + 1) {
                    WorldMapSection.drawHighlightedIconsOf(this.regions[row][col], extraIcons, extraA, extraB, -1770002666);
                }
            }
        }

    }

    /**
     * Same overview and blinking-marker drawing as drawIconsInSet; it collects nothing and returns
     * nothing.
     */
    public void collectIconsAtStub(int x, int y, int x2, int y2, HashSet icons, int tick, int period) {
        if (this.mapOverlay == null) {
            return;
        }
        this.mapOverlay.drawScaled(x, y, x2, y2);
        // A period of 0 throws ArithmeticException here once tick is positive.
        if (tick > 0 && tick % period < period / 2) {

            if (this.iconIndex == null) {
                this.buildIconIndex(-449481859);
            }

            Iterator iterator = icons.iterator();

            while (iterator.hasNext()) {
                int key = (Integer) iterator.next();
                List list = (List) this.iconIndex.get(key);
                if (list == null) {
                    continue;
                }

                Iterator iterator2 = list.iterator();

                while (iterator2.hasNext()) {
                    WorldMapElement element = (WorldMapElement) iterator2.next();
                    RenderUtil.fillCircle(x + (-37082139 * element.origin.x - this.originX * -1733530321) * x2
                                    / (-1428118635 * this.regionCols),
                            y + (y2 - (-118146823 * element.origin.y - 972728941 * this.originY) * y2
                                    / (-2146009773 * this.regionRows)),
                            2, 16776960, 256);
                }
            }
        }

    }

    /**
     * Reads originY through its paired multiplier.
     */
    public int getOriginY() {
        return this.originY * 972728941;
    }

    /**
     * Rebuilds the type index from scratch over every section; unused must equal -449481859, the
     * value all callers shown pass, or the first cell throws.
     */
    void buildIconIndex(int unused) {
        try {
            // The same HashMap instance is reused across rebuilds, so a map handed out earlier
            // sees the new contents.
            if (this.iconIndex == null) {
                this.iconIndex = new HashMap();
            }

            // Clearing first means elements removed from sections do not linger, and rebuilding
            // twice does not duplicate entries.
            this.iconIndex.clear();

            for (int x = 0; x < this.regions.length; x++) {
                for (int y = 0; y < this.regions[x].length; y++) {
                    if (unused != -449481859) {
                        throw new IllegalStateException();
                    }

                    Iterator iterator = this.regions[x][y].listIcons(-1709719653).iterator();

                    while (iterator.hasNext()) {
                        if (unused != -449481859) {
                            throw new IllegalStateException();
                        }

                        WorldMapElement element = (WorldMapElement) iterator.next();
                        // Elements without a defined type are left out of the index.
                        if (!element.isTypeDefined(-1254002166)) {
                            if (unused != -449481859) {
                                return;
                            }
                            continue;
                        }

                        // The type value is the key, boxed to Integer, matching the Integer keys
                        // the draw methods look up.
                        int type = element.getTypeValue(43009635);
                        // The first element of a type starts a new list; later ones append, so
                        // each list keeps grid order, row by row.
                        if (!this.iconIndex.containsKey(type)) {
                            if (unused != -449481859) {
                                throw new IllegalStateException();
                            }

                            LinkedList list = new LinkedList();
                            list.add(element);
                            this.iconIndex.put(type, list);
                        } else {
                            ((List) this.iconIndex.get(type)).add(element);
                        }
                    }
                }
            }

        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.ag(" + ')');
        }
    }

    /**
     * Reports loaded, wrapping any runtime error with a location tag.
     */
    public boolean isMapReady(int unused) {
        try {
            return this.loaded;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.ap(" + ')');
        }
    }

    /**
     * Static form of the two-pass terrain render for the given map, with no flag check.
     */
    public static void renderRegionDirect(WorldMapRenderImpl map, int x, int y, int x2, int y2, int screenX, int unused, int screenX2, int screenY) {
        if (map == null) {
            map.currentZoom(x, x, x);
        }
        int[] savedPixels = GraphicsContext.savedPixels;
        int savedPitch = GraphicsContext.savedPitch;
        int savedHeight = GraphicsContext.savedHeight;
        float[] savedScale = GraphicsContext.savedScale;
        int[] state = new int[4];
        GraphicsContext.saveState(state);
        RegionBounds2 bounds = map.computeRegionBounds(x, y, x2, y2, -2136752145);

        float ratio = RegionBounds.getWorldMapZoomOr(map, screenX2 - screenX, x2 - x, 2058577507);
        // Sprite zoom is the ratio rounded up and recorded in currentScale through its multiplier.
        int scale = (int) Math.ceil(ratio);
        map.currentScale = scale * -403680869;

        if (!map.zoomCache.containsKey(scale)) {
            SpriteLoader2 loader = new SpriteLoader2(scale);
            loader.init(-1718384729);
            map.zoomCache.put(scale, loader);
        }

        int rowEnd = bounds.startX * 498571187 + -816015567 * bounds.spanX - 1;
        int colEnd = bounds.startY * 782021347 + bounds.spanY * -82625235 - 1;
        for (int row = bounds.startX * 498571187; row <= rowEnd; row = row + 1) {
            for (int col = bounds.startY * 782021347; col <= colEnd; col = col + 1) {
                map.regions[row][col].render(scale, (SpriteLoader2) map.zoomCache.get(scale), map.regionDefs, map.spriteStore, map.fileStore, 0.725D);
            }
        }
        GraphicsContext.setRaster(savedPixels, savedPitch, savedHeight, savedScale);
        GraphicsContext.restoreState(state);
        int scale2 = (int) (64.0F * ratio);
        int originPxX = x + -1733530321 * map.originX;
        int originPxY = y + 972728941 * map.originY;

        for (int row = bounds.startX * 498571187; row < 498571187 * bounds.startX + -816015567 * bounds.spanX; row = row + 1) {
            for (int col = 782021347 * bounds.startY; col < -82625235 * bounds.spanY + bounds.startY * 782021347; col = col + 1) {
                map.regions[row][col].updateSprite(
                        screenX + (-2042280128 * map.regions[row][col].baseX - originPxX) * scale2 / 64,
                        screenY - (6942016 * map.regions[row][col].baseY - originPxY + 64) * scale2 / 64,
                        scale2, -509411114);
            }
        }
    }

    /**
     * Same icon collection as collectIconsInArea, guarded by flag: any value other than 2044026818
     * throws, including on an unloaded map.
     */
    public List collectIconsAt(int x, int y, int x2, int y2, int x3, int x4, int x5, int x6, int x7, int x8, int flag) {
        try {
            LinkedList list = new LinkedList();
            // An unloaded map returns the empty list only when the flag matches.
            if (!this.loaded) {
                if (flag != 2044026818) {
                    throw new IllegalStateException();
                }

                return list;
            }

            RegionBounds2 bounds = this.computeRegionBounds(x, y, x2, y2, -1717516107);
            int scale = (int) (64.0F * RegionBounds.getWorldMapZoomOr(this, x5, x2 - x, 2107041122));
            int originPxX = x + -1733530321 * this.originX;
            int originPxY = 972728941 * this.originY + y;

            for (int row = bounds.startX * 498571187; row < bounds.startX * 498571187 + -816015567 * bounds.spanX; row = row + 1) {
                if (flag != 2044026818) {
                    throw new IllegalStateException();
                }

                for (int col = 782021347 * bounds.startY; col < 782021347 * bounds.startY + bounds.spanY * -82625235; col = col + 1) {
                    if (flag != 2044026818) {
                        throw new IllegalStateException();
                    }

                    List found = this.regions[row][col].getIconsAt(x3 + (-2042280128 * this.regions[row][col].baseX - originPxX) * scale / 64,
                            x4 + x6 - scale * (this.regions[row][col].baseY * 6942016 - originPxY + 64) / 64, scale, x7, x8,
                            1981327769);
                    if (!found.isEmpty()) {
                        list.addAll(found);
                    }
                }
            }
            return list;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.as(" + ')');
        }
    }

    /**
     * Same icon collection as collectIconsInArea.
     */
    public List collectIconsInRange(int x, int y, int x2, int y2, int x3, int x4, int x5, int x6, int x7, int x8) {
        LinkedList list = new LinkedList();
        if (!this.loaded) {
            return list;
        }
        RegionBounds2 bounds = this.computeRegionBounds(x, y, x2, y2, -1350897908);
        int scale = (int) (64.0F * RegionBounds.getWorldMapZoomOr(this, x5, x2 - x, 2044273137));
        int originPxX = x + -1733530321 * this.originX;
        int originPxY = 972728941 * this.originY + y;

        for (int row = bounds.startX * 498571187; row < bounds.startX * 498571187 + -816015567 * bounds.spanX; row = row + 1) {
            for (int col = 782021347 * bounds.startY; col < 782021347 * bounds.startY + bounds.spanY * -82625235; col = col + 1) {
                List found = this.regions[row][col].getIconsAt(x3 + (-2042280128 * this.regions[row][col].baseX - originPxX) * scale
                                / 64,
                        x4 + x6 - scale * (this.regions[row][col].baseY * 6942016 - originPxY + 64) / 64, scale, x7, x8,
                        1751062494);
                if (!found.isEmpty()) {
                    list.addAll(found);
                }
            }
        }
        return list;
    }

    // Ratio clamped to [1, 8] and snapped to a whole number when within 0.05 of one.
    float computeZoomFactor(int x, int y) {
        // Float division, so a zero y gives Infinity for a positive x and returns 8, while 0/0
        // gives NaN, which passes every test and returns NaN.
        float ratio = (float) x / y;
        if (ratio > 8.0F) {
            return 8.0F;
        } else if (ratio < 1.0F) {
            return 1.0F;
        } else {
            // For example, 304/100 = 3.04 snaps to 3 because it is within 0.05 of 3, while 310/100
            // = 3.1 stays 3.1.
            int rounded = Math.round(ratio);
            return Math.abs((float) rounded - ratio) < 0.05F ? (float) rounded : ratio;
        }
    }

    /**
     * Static rebuild of the type index on the given map, with the same clearing and grouping as
     * buildIconIndex but without the argument check.
     */
    public static void rebuildIndexStatic(WorldMapRenderImpl map) {
        if (map == null) {
            map.rebuildFlagIndex();
            return;
        }

        // Creates the map on first use; later calls clear and refill the same instance.
        if (map.iconIndex == null) {
            map.iconIndex = new HashMap();
        }

        map.iconIndex.clear();

        for (int x = 0; x < map.regions.length; x++) {
            for (int y = 0; y < map.regions[x].length; y++) {
                Iterator iterator = map.regions[x][y].listIcons(-1944643742).iterator();

                while (iterator.hasNext()) {
                    WorldMapElement element = (WorldMapElement) iterator.next();
                    if (!element.isTypeDefined(-1320357011)) {
                        continue;
                    }

                    int type = element.getTypeValue(43009635);
                    if (!map.iconIndex.containsKey(type)) {
                        LinkedList list = new LinkedList();
                        list.add(element);
                        map.iconIndex.put(type, list);
                    } else {
                        ((List) map.iconIndex.get(type)).add(element);
                    }
                }
            }
        }

    }

    /**
     * Same cell-range clamping as computeRegionBounds, without the argument check or error
     * wrapping.
     */
    RegionBounds2 findRegionBounds(int x, int y, int x2, int y2) {
        RegionBounds2 bounds = new RegionBounds2(this);
        int left = -1733530321 * this.originX + x;
        int top = this.originY * 972728941 + y;
        int right = -1733530321 * this.originX + x2;
        int bottom = y2 + this.originY * 972728941;
        int tileLeft = left / 64;
        int tileTop = top / 64;
        int tileRight = right / 64;
        int tileBottom = bottom / 64;
        bounds.spanX = (1 + (tileRight - tileLeft)) * 2018468305;
        bounds.spanY = 1708071589 * (1 + (tileBottom - tileTop));
        bounds.startX = (tileLeft - this.mapData.getMinX(-1355071339)) * -1339101317;
        bounds.startY = (tileTop - this.mapData.getMinY(-624063304)) * 1926505163;
        if (bounds.startX * 498571187 < 0) {
            bounds.spanX += -1952797661 * bounds.startX;
            bounds.startX = 0;
        }

        // Cuts a block running past the right edge of the grid to end at the grid; a start beyond
        // the grid leaves a span of zero or less.
        if (498571187 * bounds.startX > this.regions.length - -816015567 * bounds.spanX) {
            bounds.spanX = 2018468305 * (this.regions.length - bounds.startX * 498571187);
        }

        if (782021347 * bounds.startY < 0) {
            bounds.spanY += bounds.startY * 699882063;
            bounds.startY = 0;
        }

        if (bounds.startY * 782021347 > this.regions[0].length - -82625235 * bounds.spanY) {
            bounds.spanY = (this.regions[0].length - bounds.startY * 782021347) * 1708071589;
        }

        bounds.spanX = Math.min(bounds.spanX * -816015567, this.regions.length) * 2018468305;
        bounds.spanY = Math.min(bounds.spanY * -82625235, this.regions[0].length) * 1708071589;
        return bounds;
    }

    RegionBounds2 findRegionBoundsClamped(int x, int y, int x2, int y2) {
        RegionBounds2 bounds = new RegionBounds2(this);
        int left = -1733530321 * this.originX + x;
        int top = this.originY * 972728941 + y;
        int right = -1733530321 * this.originX + x2;
        int bottom = y2 + this.originY * 972728941;
        int tileLeft = left / 64;
        int tileTop = top / 64;
        int tileRight = right / 640823909;
        int tileBottom = bottom / -403941996;
        bounds.spanX = (1 + (tileRight - tileLeft)) * 2018468305;
        bounds.spanY = 1064450406 * (1 + (tileBottom - tileTop));
        bounds.startX = (tileLeft - this.mapData.getMinX(-1989014274)) * -1339101317;
        bounds.startY = (tileTop - this.mapData.getMinY(699747054)) * 1926505163;
        if (bounds.startX * 498571187 < 0) {
            bounds.spanX += -1952797661 * bounds.startX;
            bounds.startX = 0;
        }

        if (498571187 * bounds.startX > this.regions.length - -816015567 * bounds.spanX) {
            bounds.spanX = 858014970 * (this.regions.length - bounds.startX * 498571187);
        }

        if (1296706615 * bounds.startY < 0) {
            bounds.spanY += bounds.startY * -1496069153;
            bounds.startY = 0;
        }

        if (bounds.startY * 782021347 > this.regions[0].length - -82625235 * bounds.spanY) {
            bounds.spanY = (this.regions[0].length - bounds.startY * 391717502) * -1974486712;
        }

        bounds.spanX = Math.min(bounds.spanX * -816015567, this.regions.length) * 1312826581;
        bounds.spanY = Math.min(bounds.spanY * 940215277, this.regions[0].length) * 2102777557;
        return bounds;
    }

    RegionBounds2 findRegionBoundsOffset(int x, int y, int x2, int y2) {
        RegionBounds2 bounds = new RegionBounds2(this);
        int left = -1733530321 * this.originX + x;
        int top = this.originY * 972728941 + y;
        int right = 312419606 * this.originX + x2;
        int bottom = y2 + this.originY * 972728941;
        int tileLeft = left / 267419840;
        int tileTop = top / 64;
        int tileRight = right / 64;
        int tileBottom = bottom / -1848715825;
        bounds.spanX = (1 + (tileRight - tileLeft)) * 650301654;
        bounds.spanY = 1299243657 * (1 + (tileBottom - tileTop));
        bounds.startX = (tileLeft - this.mapData.getMinX(-1855278380)) * -225182024;
        bounds.startY = (tileTop - this.mapData.getMinY(548691937)) * 201985588;
        if (bounds.startX * 498571187 < 0) {
            bounds.spanX += -1952797661 * bounds.startX;
            bounds.startX = 0;
        }

        if (498571187 * bounds.startX > this.regions.length - -816015567 * bounds.spanX) {
            bounds.spanX = 2018468305 * (this.regions.length - bounds.startX * 498571187);
        }

        if (1934280869 * bounds.startY < 0) {
            bounds.spanY += bounds.startY * -998440632;
            bounds.startY = 0;
        }

        if (bounds.startY * -1436194310 > this.regions[0].length - -82625235 * bounds.spanY) {
            bounds.spanY = (this.regions[0].length - bounds.startY * 782021347) * 2046490312;
        }

        bounds.spanX = Math.min(bounds.spanX * -1935507843, this.regions.length) * 900967278;
        bounds.spanY = Math.min(bounds.spanY * -82625235, this.regions[0].length) * -256237079;
        return bounds;
    }

    /**
     * Same overview and blinking-marker drawing as drawIconsInSet.
     */
    public void drawIconsFiltered(int x, int y, int x2, int y2, HashSet icons, int tick, int period) {
        if (this.mapOverlay == null) {
            return;
        }
        this.mapOverlay.drawScaled(x, y, x2, y2);
        if (tick > 0 && tick % period < period / 2) {

            if (this.iconIndex == null) {
                this.buildIconIndex(-449481859);
            }

            Iterator iterator = icons.iterator();

            while (iterator.hasNext()) {
                int key = (Integer) iterator.next();
                List list = (List) this.iconIndex.get(key);
                if (list == null) {
                    continue;
                }

                Iterator iterator2 = list.iterator();

                while (iterator2.hasNext()) {
                    WorldMapElement element = (WorldMapElement) iterator2.next();
                    RenderUtil.fillCircle(
                            x + (-37082139 * element.origin.x - this.originX * -1733530321) * x2 / (-1428118635 * this.regionCols),
                            y + (y2 - (-118146823 * element.origin.y - 972728941 * this.originY) * y2
                                    / (-2146009773 * this.regionRows)),
                            2, 16776960, 256);
                }
            }
        }
    }

    /**
     * Reports loaded.
     */
    public boolean isLoadedState() {
        return this.loaded;
    }

    /**
     * Static form of loadMapData for the given map, with the same once-only guard, step order and
     * failure behaviour; the location pass iterates mapData.locations as a HashSet of MapLocation.
     */
    public static void initializeMap(WorldMapRenderImpl map, Archive mapIndex, String mapName, boolean members) {
        // map must be non-null; a repeat call returns without doing anything.
        if (map.initialized) {
            return;
        }
        map.loaded = false;
        map.initialized = true;
        System.nanoTime();
        int fileId = mapIndex.findFileId(Archive.archiveId(mapIndex, ArchiveIndex.MAP_INDEX.id, (byte) -6), mapName, (byte) 106);
        Buffer2 mapData = new Buffer2(mapIndex.getFileData(ArchiveIndex.MAP_INDEX.id, mapName, 1878479405));
        Buffer2 locData = new Buffer2(mapIndex.getFileData(ArchiveIndex.LOCATION_INDEX.id, mapName, 1924329496));
        System.nanoTime();
        System.nanoTime();
        map.mapData = new MapData();

        try {
            map.mapData.load(mapData, locData, fileId, members, (byte) 114);
        } catch (IllegalStateException e) {
            return;
        }

        map.mapData.finish(2027266880);
        IndexHolder.initIndex(map.mapData, 2093164143);
        map.mapData.prepare((short) 1536);
        map.originX = map.mapData.getMinX(-1129998677) * 1543402432;
        map.originY = map.mapData.getMinY(2091352088) * -419702464;
        map.regionCols = (IndexHolder.getMaxX(map.mapData, (byte) -46) - map.mapData.getMinX(-1837655031) + 1) * -85725376;
        map.regionRows = (map.mapData.getMaxY(2141499580) - map.mapData.getMinY(-188535376) + 1) * 1270068928;
        int width = IndexHolder.getMaxX(map.mapData, (byte) -41) - map.mapData.getMinX(-1703258661) + 1;
        int height = map.mapData.getMaxY(1203029391) - map.mapData.getMinY(422422579) + 1;
        System.nanoTime();
        System.nanoTime();
        WorldMapSection.spriteCache.clear();
        map.regions = new WorldMapSection[width][height];

        for (MapLocation location : (HashSet<MapLocation>) map.mapData.locations) {
            int baseX = 1371372753 * location.posX;
            int baseY = 1571400723 * location.posY;
            int idx = baseX - map.mapData.getMinX(-1183704138);
            int idy = baseY - map.mapData.getMinY(-163033013);
            map.regions[idx][idy] = new WorldMapSection(baseX, baseY, map.mapData.getCacheEntries((byte) 0), map.iconSprites);
            map.regions[idx][idy].setArea(location, map.mapData.areas, (byte) 117);
        }

        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (null == map.regions[x][y]) {
                    map.regions[x][y] = new WorldMapSection(map.mapData.getMinX(-1712795429) + x,
                            map.mapData.getMinY(523023196) + y, map.mapData.getCacheEntries((byte) 0), map.iconSprites);
                    map.regions[x][y].setChunks(map.mapData.regionsSet, map.mapData.areas, (short) 13411);
                }
            }
        }

        System.nanoTime();
        System.nanoTime();
        if (mapIndex.hasFile(ArchiveIndex.ICON_INDEX.id, mapName, 298776332)) {
            map.mapOverlay = SpriteLoader.load(mapIndex.getFileData(ArchiveIndex.ICON_INDEX.id, mapName, 1696383607), -1362958352);
        }

        System.nanoTime();
        Archive.unlockArchive(mapIndex, 1222563250);
        mapIndex.releaseAll((byte) -1);
        map.loaded = true;
    }

    /**
     * Static form of the icon collection on the given map, with the same loaded check and
     * per-section hit test.
     */
    public static List collectIconsStatic(WorldMapRenderImpl map, int x, int y, int x2, int y2, int x3, int x4, int x5, int x6, int x7, int x8) {
        if (map == null) {
            return map.collectIconsFiltered(x, x, x, x, x, x, x, x, x, x);
        }

        LinkedList list = new LinkedList();
        // An unloaded map gives an empty list.
        if (!map.loaded) {
            return list;
        } else {
            RegionBounds2 bounds = map.computeRegionBounds(x, y, x2, y2, -1814406903);
            int scale = (int) (64.0F * RegionBounds.getWorldMapZoomOr(map, x5, x2 - x, 2081730649));
            int originPxX = x + -1733530321 * map.originX;
            int originPxY = 972728941 * map.originY + y;

            for (int row = bounds.startX * 498571187; row < bounds.startX * 498571187 + -816015567 * bounds.spanX; row = row + 1) {
                for (int col = 782021347 * bounds.startY; col < 782021347 * bounds.startY + bounds.spanY * -82625235; col = col + 1) {
                    List found = map.regions[row][col].getIconsAt(
                            x3 + (-2042280128 * map.regions[row][col].baseX - originPxX) * scale / 64,
                            x4 + x6 - scale * (map.regions[row][col].baseY * 6942016 - originPxY + 64) / 64, scale, x7, x8,
                            1905046561);
                    if (!found.isEmpty()) {
                        list.addAll(found);
                    }
                }
            }

            return list;
        }
    }

    /**
     * Returns the live grid, not a copy; it is null before a successful load reaches the grid
     * step.
     */
    @Override
    public WorldMapRegion[][] getMapRegions() {
        return this.regions;
    }

    /**
     * Same rebuild as rebuildFlagIndex: clear, then group elements with a defined type by their
     * type value.
     */
    void rebuildIconIndex() {
        if (this.iconIndex == null) {
            this.iconIndex = new HashMap();
        }

        this.iconIndex.clear();

        for (int x = 0; x < this.regions.length; ++x) {
            for (int y = 0; y < this.regions[x].length; ++y) {
                Iterator iterator = this.regions[x][y].listIcons(-1870050834).iterator();

                while (iterator.hasNext()) {
                    WorldMapElement element = (WorldMapElement) iterator.next();
                    if (!element.isTypeDefined(-1107544283)) {
                        continue;
                    }

                    int type = element.getTypeValue(43009635);
                    if (!this.iconIndex.containsKey(type)) {
                        LinkedList list = new LinkedList();
                        list.add(element);
                        this.iconIndex.put(type, list);
                    } else {
                        ((List) this.iconIndex.get(type)).add(element);
                    }
                }
            }
        }

    }

    /**
     * Keeps the supplied definitions, sprites and archives for all later loads and renders; no map
     * is loaded until one of the load methods runs.
     */
    public WorldMapRenderImpl(CacheEntry[] regionDefs, HashMap iconSprites, Archive spriteStore, Archive fileStore) {
        this.currentScale = 0;
        this.loaded = false;
        this.initialized = false;
        // Starts empty; loaders are added per integer zoom as renders request them.
        this.zoomCache = new HashMap();
        this.regionDefs = regionDefs;
        this.iconSprites = iconSprites;
        this.spriteStore = spriteStore;
        this.fileStore = fileStore;
    }

    /**
     * Same clamp and snap as computeZoomFactor: 1000/100 returns 8, and 50/100 returns 1.
     */
    float computeZoomScale(int x, int y) {
        float ratio = (float) x / y;
        if (ratio > 8.0F) {
            return 8.0F;
        } else if (ratio < 1.0F) {
            return 1.0F;
        } else {
            int rounded = Math.round(ratio);
            return Math.abs((float) rounded - ratio) < 0.05F ? (float) rounded : ratio;
        }
    }

    /**
     * Same clamp and snap again; 2.96 rounds to 3 and the difference of 0.04 snaps it to 3.
     */
    float computeZoomRatio(int x, int y) {
        float ratio = (float) x / y;
        if (ratio > 8.0F) {
            return 8.0F;
        } else if (ratio < 1.0F) {
            return 1.0F;
        } else {
            int rounded = Math.round(ratio);
            return Math.abs((float) rounded - ratio) < 0.05F ? (float) rounded : ratio;
        }
    }

    /**
     * Same icon collection as collectIconsInArea, with the same loaded check.
     */
    public List collectIconsFiltered(int x, int y, int x2, int y2, int x3, int x4, int x5, int x6, int x7, int x8) {
        LinkedList list = new LinkedList();
        if (!this.loaded) {
            return list;
        } else {
            RegionBounds2 bounds = this.computeRegionBounds(x, y, x2, y2, -1814406903);
            int scale = (int) (64.0F * RegionBounds.getWorldMapZoomOr(this, x5, x2 - x, 2081730649));
            int originPxX = x + -1733530321 * this.originX;
            int originPxY = 972728941 * this.originY + y;

            for (int row = bounds.startX * 498571187; row < bounds.startX * 498571187 + -816015567 * bounds.spanX; row = row + 1) {

                for (int col = 782021347 * bounds.startY; col < 782021347 * bounds.startY + bounds.spanY * -82625235; col = col + 1) {
                    List found = this.regions[row][col].getIconsAt(
                            x3 + (-2042280128 * this.regions[row][col].baseX - originPxX) * scale / 64,
                            x4 + x6 - scale * (this.regions[row][col].baseY * 6942016 - originPxY + 64) / 64, scale, x7, x8,
                            1905046561);
                    if (!found.isEmpty()) {
                        list.addAll(found);
                    }
                }
            }

            return list;
        }
    }

    /**
     * Two-pass render like renderMapArea, but each section draws through renderSection, and flag
     * must not be 1 once rendering starts.
     */
    public final void renderMapAreaChecked(int x, int y, int x2, int y2, int screenX, int unused, int screenX2, int screenY, byte flag) {
        try {
            int[] savedPixels = GraphicsContext.savedPixels;
            int savedStride = GraphicsContext.savedPitch;
            int savedHeight = GraphicsContext.savedHeight;
            float[] savedScale = GraphicsContext.savedScale;
            int[] sentinelBuffer = new int[4];
            GraphicsContext.saveState(sentinelBuffer);
            RegionBounds2 bounds = this.computeRegionBounds(x, y, x2, y2, -1507322713);
            float ratio = RegionBounds.getWorldMapZoomOr(this, screenX2 - screenX, x2 - x, 2057948868);

            int scale = (int) Math.ceil(ratio);
            this.currentScale = scale * -403680869;
            if (!this.zoomCache.containsKey(scale)) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }

                SpriteLoader2 loader = new SpriteLoader2(scale);
                loader.init(-570258103);
                this.zoomCache.put(scale, loader);
            }

            int rowEnd = bounds.startX * 498571187 + -816015567 * bounds.spanX - 1;
            int colEnd = bounds.startY * 782021347 + bounds.spanY * -82625235 - 1;

            for (int row = bounds.startX * 498571187; row <= rowEnd; row = row + 1) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }

                for (int col = bounds.startY * 782021347; col <= colEnd; col = col + 1) {
                    if (flag == 1) {
                        throw new IllegalStateException();
                    }

                    // Calls renderSection where the other render methods call render, with the
                    // same arguments.
                    this.regions[row][col].renderSection(scale, (SpriteLoader2) this.zoomCache.get(scale), this.regionDefs, this.spriteStore,
                            this.fileStore, 0.725D);
                }
            }

            GraphicsContext.setRaster(savedPixels, savedStride, savedHeight, savedScale);
            GraphicsContext.restoreState(sentinelBuffer);
            int scale2 = (int) (64.0F * ratio);
            int originPxX = x + -1733530321 * this.originX;
            int originPxY = y + 972728941 * this.originY;

            for (int row = bounds.startX * 498571187; row < 498571187 * bounds.startX + -816015567 * bounds.spanX; row = row + 1) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }

                for (int col = 782021347 * bounds.startY; col < -82625235 * bounds.spanY + bounds.startY * 782021347; col = col + 1) {
                    if (flag == 1) {
                        throw new IllegalStateException();
                    }
                    this.regions[row][col].updateSprite(
                            screenX + (-2042280128 * this.regions[row][col].baseX - originPxX) * scale2 / 64,
                            screenY - (6942016 * this.regions[row][col].baseY - originPxY + 64) * scale2 / 64,
                            scale2, -1695718345);
                }
            }

        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "lj.ac(" + ')');
        }
    }

    /**
     * Ignores its arguments and returns the zoom reported by the client's world map.
     */
    float currentZoom(int x, int y, int z) {
        return ClientHolder.client.getWorldMap().getWorldMapZoom();
    }

    /**
     * Like getIconIndex, rebuilds on every call and returns the live map.
     */
    public HashMap getRegionIndex() {
        this.buildIconIndex(-449481859);
        return this.iconIndex;
    }

    /**
     * Clears the type index and refills it from every section's icon list, keeping only elements
     * with a defined type.
     */
    void rebuildFlagIndex() {
        if (this.iconIndex == null) {
            this.iconIndex = new HashMap();
        }

        this.iconIndex.clear();

        for (int x = 0; x < this.regions.length; x++) {
            for (int y = 0; y < this.regions[x].length; y++) {
                Iterator iterator = this.regions[x][y].listIcons(-1944643742).iterator();

                while (iterator.hasNext()) {
                    WorldMapElement element = (WorldMapElement) iterator.next();
                    if (!element.isTypeDefined(-1320357011)) {
                        continue;
                    }

                    int type = element.getTypeValue(43009635);
                    if (!this.iconIndex.containsKey(type)) {
                        LinkedList list = new LinkedList();
                        list.add(element);
                        this.iconIndex.put(type, list);
                    } else {
                        ((List) this.iconIndex.get(type)).add(element);
                    }
                }
            }
        }

    }
}
