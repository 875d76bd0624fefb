package unnamed;

/**
 * Builds the map a rebuild lists into the top-level world, in the loading state (25) that
 * client.setMapRegion puts the client in. SavedState.loadMapData keeps the rebuild: the region ids
 * (ItemContainerImpl.containerData, region x << 8 | region y), the ids of their terrain groups
 * "m x_y" (ClassLookup.files) and loc groups "l x_y" (SequenceDefinition.scratchFrames) in the map
 * archive (ObjectDefinition2.sharedStream), their XTEA keys (ObjectSender.regionSizes) and, for an
 * instance (client.mapReady), the chunk templates (client.tileData); the groups' bytes go into
 * TextLayout.pageBuffer and BlendComparator.palette as they arrive.
 * <p>
 * A terrain group is a byte, the planes it holds (1 to 4), then for each of those planes, x 0..63
 * and y 0..63 a tile of 7 bytes: the height of its south-west corner (signed short), the underlay
 * and the overlay (u8 each, 0 for none, else the definition id + 1), the overlay's shape (u8, 0..12,
 * 0 the whole tile) and rotation (u8, quarter turns clockwise) and the tile settings (u8: 1 blocks
 * movement, 2 on plane 1 makes a bridge, 8 draws the tile on the plane below, 16 leaves it out of
 * the minimap). A loc group (decrypted with the region's keys unless they are all 0) is a u16 count,
 * then per loc its id (u16), plane, x, y (0..63), shape and rotation (u8 each). A loc's shape is
 * 0..3 a wall (layer 0), 4..8 a wall decoration (layer 1), 9..21 a loc over whole tiles (layer 2:
 * 9 a diagonal wall, 10 and 11 scenery, 12..21 roofs), 22 a floor decoration (layer 3).
 * An instance's template is plane << 24 | source chunk x << 14 | source chunk y << 3 | turn, its
 * chunk turned by (turn & 3) quarter turns clockwise.
 */
final class RegionLoader {
    static final int TILE_BYTES = 7;

    /**
     * The loading state's cycle work: the listed groups are asked for until all are there, then
     * the definitions and models their locs need and the floor definitions; when all are at hand
     * the map is built (buildMap) and the client goes to the game (state 30).
     */
    static void buildRegions() {
        int[] regions = ItemContainerImpl.containerData;
        Archive maps = ObjectDefinition2.sharedStream;
        boolean ready = true;
        for (int i = 0; i < regions.length; ++i) {
            // Only groups not yet held and listed are asked for; -1 means the region has no such
            // group. A fetched group stays for later cycles.
            if (TextLayout.pageBuffer[i] == null && ClassLookup.files[i] != -1) {
                TextLayout.pageBuffer[i] = maps.getFile(ClassLookup.files[i], 0, 0);
                // A null from getFile means the group is not yet at hand; the slot stays null and
                // is asked for again next cycle.
                ready &= TextLayout.pageBuffer[i] != null;
            }
            if (BlendComparator.palette[i] == null && SequenceDefinition.scratchFrames[i] != -1) {
                byte[] data = maps.getFile(SequenceDefinition.scratchFrames[i], 0, 0);
                if (data == null) {
                    ready = false;
                } else {
                    // Decrypted in a copy, because decrypt works in place on the array it is
                    // given.
                    BlendComparator.palette[i] = decrypt(data.clone(), ObjectSender.regionSizes[i]);
                }
            }
        }
        // || stops at the first group not ready, so a later group is only asked for once the ones
        // before it are in.
        if (!ready || !groupAtHand(FriendSystem.sharedSession, 6) || !groupAtHand(SharedHolder.instance, 1) || !groupAtHand(MathUtil.activeArchive, 4)) {
            return;
        }
        // Locs are read again each cycle until everything they need is at hand. None are placed
        // before then.
        int[][][] locs = new int[regions.length][][];
        for (int i = 0; i < regions.length; ++i) {
            // A region without a loc group has no locs.
            locs[i] = BlendComparator.palette[i] == null ? new int[0][] : readLocs(BlendComparator.palette[i]);
            for (int[] loc : locs[i]) {
                // &= does not stop early, so every loc still asks for its models in this cycle,
                // even after one is found missing.
                ready &= locAtHand(ColorSpan.loadDefinition(loc[0], 0), loc[4]);
            }
        }
        if (ready) {
            buildMap(WorldRegistry.topLevelWorld, locs);
        }
    }

    /**
     * Decrypts a loc group in place with the region's keys; keys all 0 leave it plain.
     */
    static byte[] decrypt(byte[] data, int[] keys) {
        // All-zero keys mean the group is stored plain.
        if (keys[0] != 0 || keys[1] != 0 || keys[2] != 0 || keys[3] != 0) {
            Buffer2 buffer = new Buffer2(data);
            // The position is set to the array's length, in Buffer2's scaled form, before
            // decrypting.
            buffer.position = data.length * 944624261;
            buffer.xteaDecrypt(keys, -429775025);
        }
        return data;
    }

    /**
     * Whether a group of definitions is in memory, or not in the archive at all (its readers
     * then take their defaults); asks for it otherwise.
     */
    static boolean groupAtHand(Archive archive, int group) {
        return !client.hasGroup(archive, group) || Archive.isGroupReady(archive, group, 0);
    }

    /**
     * Whether a loc's models for the shape and its map icon's sprite are at hand; asks for them
     * otherwise.
     */
    static boolean locAtHand(ColourPalette definition, int shape) {
        boolean ready = definition.matches(shape, (byte) 0);
        int element = definition.mapIconId * -2004141811;
        // A negative map icon id means the loc has no icon.
        if (element >= 0) {
            int sprite = TextFormat.forId(element, 0).defaultIconId * 259744139;
            // A negative sprite id, or one not in the archive, does not hold the loc up.
            ready &= sprite < 0 || !client.hasGroup(MapElementDefinition.archive, sprite) || MapElementDefinition.archive.isFileReady(sprite, 0, 0);
        }
        return ready;
    }

    /**
     * The locs of a loc group, each {id, plane, x, y, shape, rotation}.
     */
    static int[][] readLocs(byte[] data) {
        Buffer2 buffer = new Buffer2(data);
        // The count is a u16, so a group holds at most 65535 locs.
        int[][] locs = new int[Buffer2.readUnsignedShortStatic(buffer, 0)][];
        for (int i = 0; i < locs.length; ++i) {
            // Array initialisers evaluate left to right, so the six reads happen in file order.
            locs[i] = new int[] {Buffer2.readUnsignedShortStatic(buffer, 0), buffer.readUByte((byte) 5), buffer.readUByte((byte) 5), buffer.readUByte((byte) 5), buffer.readUByte((byte) 5), buffer.readUByte((byte) 5)};
        }
        return locs;
    }

    /**
     * Builds the map: the world's scene, collision, heights, settings and ambient sounds start
     * empty; the terrain of each region (or each template chunk of an instance) is read, the
     * blocked tiles marked, the tiles' paint made and the locs placed; then the pending locs and
     * ground items of the area, the minimap, the game state 30, and the host hears of the area's
     * ground items.
     */
    static void buildMap(SceneWorld world, int[][][] locs) {
        ContextMenu.reset(world.scene);
        // the old map's sounds stop before their sources go (clearLocations only unlinks them)
        for (AmbientSoundSource sound = (AmbientSoundSource) world.locations.first(); sound != null; sound = (AmbientSoundSource) world.locations.next()) {
            AmbientSoundSource.releasePrimaryStatic(sound, -8451856);
            sound.releaseSecondary();
        }
        SceneWorld.clearLocations(world);
        for (int plane = 0; plane < 4; ++plane) {
            world.collisionMaps[plane].resetFlags(0);
            // Height rows have 105 entries, one more than the tiles, because a tile's north and
            // east corners lie on the next row. Settings rows have 104.
            for (int x = 0; x < 105; ++x) {
                java.util.Arrays.fill(world.tileHeights[plane][x], 0);
                if (x < 104) {
                    java.util.Arrays.fill(world.tileSettings[plane][x], (byte) 0);
                }
            }
        }
        StringCodec.initArrays(0);
        int[] regions = ItemContainerImpl.containerData;
        // The scene's base in absolute tiles, with the scaling undone.
        int baseX = world.baseX * -793021063;
        int baseY = world.baseY * -1567916071;
        // An instance rebuild takes the template path below instead of whole regions.
        world.isInstance = client.mapReady;
        world.instanceTemplateChunks = client.mapReady ? client.tileData : null;
        world.mapRegions = regions;
        if (!client.mapReady) {
            for (int i = 0; i < regions.length; ++i) {
                // Example: region 50 << 8 | 50 starts at tile 3200; with baseX 3152, dx is 48.
                int dx = (regions[i] >> 8) * 64 - baseX;
                int dy = (regions[i] & 255) * 64 - baseY;
                byte[] data = TextLayout.pageBuffer[i];
                // data[0] is the group's plane count. A missing group leaves its tiles at height
                // 0.
                for (int plane = 0; data != null && plane < data[0]; ++plane) {
                    for (int x = 0; x < 64; ++x) {
                        for (int y = 0; y < 64; ++y) {
                            readTile(world, data, plane, x, y, plane, dx + x, dy + y, 0);
                        }
                    }
                }
            }
        } else {
            forEachChunk(world, locs, false);
        }
        // This pass waits for all terrain: paint reads the neighbour heights, and collision reads
        // the bridge settings of plane 1.
        for (int plane = 0; plane < 4; ++plane) {
            for (int x = 0; x < 104; ++x) {
                for (int y = 0; y < 104; ++y) {
                    CollisionMap collision = collisionAt(world, plane, x, y);
                    // Setting bit 1 blocks movement. A null collision map leaves the tile
                    // unmarked.
                    if ((world.tileSettings[plane][x][y] & 1) != 0 && collision != null) {
                        collision.setObjectTile(x, y);
                    }
                    paintTile(world, plane, x, y);
                }
            }
        }
        // Locs go in only after all heights are read, because placeLoc averages the corner heights
        // of each footprint.
        if (!client.mapReady) {
            for (int i = 0; i < regions.length; ++i) {
                int dx = (regions[i] >> 8) * 64 - baseX;
                int dy = (regions[i] & 255) * 64 - baseY;
                for (int[] loc : locs[i]) {
                    placeLoc(world, loc[1], dx + loc[2], dy + loc[3], loc[0], loc[4], loc[5]);
                }
            }
        } else {
            forEachChunk(world, locs, true);
        }
        ScriptDefinition.clearStaticData(0);
        // the pending locs in force: started (startCycle 0 or less) and not ended (endCycle not 0)
        for (PendingLocation pending = (PendingLocation) world.pendingLocations.first(); pending != null; pending = (PendingLocation) world.pendingLocations.next()) {
            if (pending.startCycle <= 0 && pending.endCycle != 0) {
                // The loc at the spot is removed first, so a pending loc with id -1 just clears
                // the layer.
                removeLoc(world, pending.plane, pending.x, pending.y, pending.layer);
                if (pending.id != -1) {
                    placeLoc(world, pending.plane, pending.x, pending.y, pending.id, pending.shape, pending.orientation);
                }
            }
        }
        for (int plane = 0; plane < 4; ++plane) {
            for (int x = 0; x < 104; ++x) {
                for (int y = 0; y < 104; ++y) {
                    if (world.tileItems[plane][x][y] != null) {
                        ValueType.rebuildTile(world, plane, x, y, (byte) 0);
                    }
                }
            }
        }
        client.renderedPlane = -825822973;
        ItemComparator.rebuildRegionTiles((byte) 12);
        // State 30, the game, is set only once the map is fully built.
        client.gameState = 30 * -1095280831;
        world.postItemSpawns();
    }

    /**
     * An instance: the terrain (or, with places set, the locs) of each template's source chunk and
     * plane goes, turned, to its chunk of the 13 x 13 chunk map.
     */
    static void forEachChunk(SceneWorld world, int[][][] locs, boolean places) {
        int[] regions = ItemContainerImpl.containerData;
        for (int plane = 0; plane < 4; ++plane) {
            for (int cx = 0; cx < 13; ++cx) {
                for (int cy = 0; cy < 13; ++cy) {
                    int template = client.tileData[plane][cx][cy];
                    // -1 marks an empty chunk of the instance.
                    if (template == -1) {
                        continue;
                    }
                    int fromPlane = Operation.extractBits(template, 0);
                    int chunkX = BitUtils.extractPlane(template, 0);
                    int chunkY = ComponentBase.unpackIndex(template, (byte) 0);
                    // The low 2 bits: the number of quarter turns clockwise.
                    int turn = template & 3;
                    int region = 0;
                    // The region holding the source chunk: chunk 403, 405 lies in region 50, 50,
                    // since 403 / 8 = 50 and 405 / 8 = 50.
                    while (region < regions.length && regions[region] != (chunkX / 8 << 8) + chunkY / 8) {
                        ++region;
                    }
                    // A source region not in the rebuild leaves the chunk empty.
                    if (region == regions.length) {
                        continue;
                    }
                    if (places) {
                        for (int[] loc : locs[region]) {
                            // Only locs whose source tile lies in this template's plane and chunk;
                            // x >> 3 is the chunk within the region, 0 to 7.
                            if (loc[1] != fromPlane || loc[2] >> 3 != (chunkX & 7) || loc[3] >> 3 != (chunkY & 7)) {
                                continue;
                            }
                            ColourPalette definition = ColorSpan.loadDefinition(loc[0], 0);
                            // An odd rotation swaps the footprint's sides, so turnX and turnY get
                            // the size the loc actually covers.
                            int width = (loc[5] & 1) == 0 ? definition.sizeX * 976061623 : definition.sizeY * 142094165;
                            int length = (loc[5] & 1) == 0 ? definition.sizeY * 142094165 : definition.sizeX * 976061623;
                            int x = loc[2] & 7;
                            int y = loc[3] & 7;
                            // + binds tighter than &, so the chunk's turn adds to the loc's
                            // rotation and wraps at 4: rotation 3 turned by 2 becomes 1.
                            placeLoc(world, plane, cx * 8 + turnX(x, y, width, length, turn), cy * 8 + turnY(x, y, width, length, turn), loc[0], loc[4], loc[5] + turn & 3);
                        }
                    } else if (TextLayout.pageBuffer[region] != null) {
                        for (int x = 0; x < 8; ++x) {
                            for (int y = 0; y < 8; ++y) {
                                // Tiles are 1 x 1, so each of x and y 0 to 7 maps to a cell 0 to 7
                                // of the target chunk.
                                readTile(world, TextLayout.pageBuffer[region], fromPlane, (chunkX & 7) * 8 + x, (chunkY & 7) * 8 + y, plane, cx * 8 + turnX(x, y, 1, 1, turn), cy * 8 + turnY(x, y, 1, 1, turn), turn);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Where the south-west tile of a width x length footprint at x, y of an 8 x 8 chunk goes when
     * the chunk turns clockwise by turn quarter turns.
     */
    static int turnX(int x, int y, int width, int length, int turn) {
        // Example: with turn 1, a 2 x 1 footprint at (0, 0) goes to (0, 8 - 0 - 2) = (0, 6).
        return turn == 0 ? x : turn == 1 ? y : turn == 2 ? 8 - x - width : 8 - y - length;
    }

    static int turnY(int x, int y, int width, int length, int turn) {
        return turn == 0 ? y : turn == 1 ? 8 - x - width : turn == 2 ? 8 - y - length : x;
    }

    /**
     * Reads tile (plane, x, y) of a terrain group into tile (toPlane, toX, toY) of the world, its
     * overlay turned by turn quarter turns: the height, settings, underlay, overlay, shape and
     * rotation (the last four into the map build's arrays). A tile past the scene's last row or
     * column gives only the height of that edge.
     */
    static void readTile(SceneWorld world, byte[] data, int plane, int x, int y, int toPlane, int toX, int toY, int turn) {
        // toX and toY may be 104, the far corner row of the height array. Anything past that, or a
        // plane the group lacks, is skipped.
        if (plane >= data[0] || toX < 0 || toY < 0 || toX > 104 || toY > 104) {
            return;
        }
        Buffer2 buffer = new Buffer2(data);
        // Example: plane 1, x 2, y 3 starts at 1 + ((64 + 2) * 64 + 3) * 7 = 29590. The position
        // is set scaled.
        buffer.position = (1 + ((plane * 64 + x) * 64 + y) * TILE_BYTES) * 944624261;
        world.tileHeights[toPlane][toX][toY] = buffer.readShort(0);
        // Row and column 104 exist only in the height array; the tile arrays end at 103.
        if (toX == 104 || toY == 104) {
            return;
        }
        BoundingBox.tileShortData[toPlane][toX][toY] = (short) buffer.readUByte((byte) 5);
        Cursor.tileIds[toPlane][toX][toY] = (short) buffer.readUByte((byte) 5);
        ByteMapData.tileBytes[toPlane][toX][toY] = (byte) buffer.readUByte((byte) 5);
        // + binds before &, so the overlay's rotation and the chunk's turn add up modulo 4.
        Bucket.tileAttributes[toPlane][toX][toY] = (byte) (buffer.readUByte((byte) 5) + turn & 3);
        world.tileSettings[toPlane][toX][toY] = (byte) buffer.readUByte((byte) 5);
    }

    /**
     * The collision map a tile's locs and blocked floor go to, at the level CollisionHelper.resolveLevel
     * gives: plane 0 for a tile with setting 8, else one plane lower above a bridge (setting 2 on
     * plane 1).
     */
    static CollisionMap collisionAt(SceneWorld world, int plane, int x, int y) {
        return world.collisionMaps[CollisionHelper.resolveLevel(world, plane, x, y, 37926091)];
    }

    /**
     * The paint of a tile with an underlay or overlay: flat (SceneTilePaintImpl) in the overlay's
     * colour, or the underlay's without one or under an overlay of shape 0; shaped
     * (SceneTileModelImpl) with both colours otherwise. The colours are the minimap's: an
     * overlay's as the world map paints it (ColorSpan.getPaletteColour), an underlay's from its
     * hue, saturation and lightness through the same palette.
     */
    static void paintTile(SceneWorld world, int plane, int x, int y) {
        int underlay = BoundingBox.tileShortData[plane][x][y];
        int overlay = Cursor.tileIds[plane][x][y];
        // Tiles with neither layer get no paint.
        if (underlay == 0 && overlay == 0) {
            return;
        }
        int[][] heights = world.tileHeights[plane];
        // Flat when all four corner heights match. The reads at x + 1 and y + 1 need the 105-wide
        // height rows.
        boolean flat = heights[x][y] == heights[x + 1][y] && heights[x][y] == heights[x][y + 1] && heights[x][y] == heights[x + 1][y + 1];
        int underlayRgb = 0;
        if (underlay != 0) {
            HslColour colour = HslColour.getById(underlay - 1);
            int hue = colour.getHue() * 256 / colour.getChroma() & 255;
            // Packs hue >> 2 into bits 10 and up, saturation >> 5 into bits 7 to 9 and lightness
            // >> 1 into bits 0 to 6 to index hslToRgb.
            underlayRgb = ColorUtils.hslToRgb[Model2.lit((hue >> 2 << 10) + (colour.getSaturation() >> 5 << 7) + (colour.getLightness() >> 1), 96)];
        }
        // Only the low 24 bits, the RGB, are kept.
        int overlayRgb = overlay == 0 ? 0 : ColorSpan.getPaletteColour(overlay - 1, 0, (byte) 0) & 16777215;
        ContextMenu scene = world.scene;
        int index = scene.tileIndex(plane, x, y);
        int shape = ByteMapData.tileBytes[plane][x][y];
        // Shape 0 covers the whole tile, so a flat paint in the overlay colour is enough.
        if (overlay == 0 || shape == 0) {
            SceneTilePaintImpl paint = new SceneTilePaintImpl();
            paint.rgb = overlay == 0 ? underlayRgb : overlayRgb;
            paint.texture = -1;
            paint.flat = flat;
            scene.tilePaints[index] = paint;
        } else {
            SceneTileModelImpl model = new SceneTileModelImpl();
            model.shape = shape;
            model.rotation = Bucket.tileAttributes[plane][x][y];
            model.underlayRgb = underlayRgb;
            model.overlayRgb = overlayRgb;
            model.flat = flat;
            scene.tileModels[index] = model;
        }
    }

    /**
     * Places a loc on scene tile (plane, x, y), its south-west corner, turned by rotation: its
     * scene object on the tile's layer for its shape (wall, wall decoration, locs over whole
     * tiles in the tiles' game object slots, floor decoration), its walls or footprint in the
     * collision map when it is solid, and its ambient sound. Locs on the scene's outer two rows
     * and columns are left out (their walls would reach past the collision map).
     */
    static void placeLoc(SceneWorld world, int plane, int x, int y, int id, int shape, int rotation) {
        // Only tiles 1 to 102 on each axis take locs.
        if (x <= 0 || y <= 0 || x >= 103 || y >= 103) {
            return;
        }
        ColourPalette definition = ColorSpan.loadDefinition(id, 0);
        int width = definition.sizeX * 976061623;
        int length = definition.sizeY * 142094165;
        if (rotation == 1 || rotation == 3) {
            width = definition.sizeY * 142094165;
            length = definition.sizeX * 976061623;
        }
        // Clamped to 104, the last height index, so a footprint reaching the edge reads the edge
        // heights.
        int endX = Math.min(x + width, 104);
        int endY = Math.min(y + length, 104);
        int[][] heights = world.tileHeights[plane];
        // The average of the footprint's four corner heights, rounded down by >> 2.
        int height = heights[x][y] + heights[endX][y] + heights[x][endY] + heights[endX][endY] >> 2;
        // 128 fine units per tile, measured to the footprint's centre: a loc 2 wide at x 10 gives
        // 1280 + 128 = 1408.
        int fineX = (x << 7) + (width << 6);
        int fineY = (y << 7) + (length << 6);
        long tag = EntityTag.calculateTag(plane, x, y, 2, definition.interactiveState * -1758291351 == 0, id, world.id * 1326880253, 0);
        // Shape in the low bits, rotation from bit 6; removeLoc reads them back with & 31 and >> 6
        // & 3.
        int config = shape | rotation << 6;
        Model3 model = definition.getModel(shape, rotation, heights, fineX, height, fineY, 0);
        ContextMenu scene = world.scene;
        CollisionMap collision = collisionAt(world, plane, x, y);
        // interactType 0 means the loc adds nothing to collision.
        boolean solid = definition.interactType * -1132822887 != 0 && collision != null;
        if (shape <= 3) {
            WallObjectImpl wall = new WallObjectImpl();
            wall.hash = tag;
            wall.x = fineX;
            wall.y = fineY;
            wall.z = height;
            wall.orientationA = 1 << rotation;
            // Shape 2 also sets the side one rotation step on, wrapping after 3.
            wall.orientationB = shape == 2 ? 1 << (rotation + 1 & 3) : 0;
            wall.config = config;
            wall.renderableA = model;
            scene.wallObjects[scene.tileIndex(plane, x, y)] = wall;
            if (solid) {
                collision.addWallsLine(x, y, shape, rotation, definition.blocksProjectile);
            }
        } else if (shape <= 8) {
            DecorativeObjectImpl decoration = new DecorativeObjectImpl();
            decoration.hash = tag;
            decoration.x = fineX;
            decoration.y = fineY;
            decoration.z = height;
            decoration.orientation = 1 << rotation;
            decoration.config = config;
            decoration.renderableA = model;
            scene.decorativeObjects[scene.tileIndex(plane, x, y)] = decoration;
        } else if (shape <= 21) {
            GameObjectImpl object = new GameObjectImpl();
            object.hash = tag;
            object.plane = plane;
            object.x = fineX;
            object.y = fineY;
            object.z = height;
            object.orientation = rotation;
            object.config = config;
            object.renderable = model;
            object.startX = x;
            object.startY = y;
            object.endX = x + width - 1;
            object.endY = y + length - 1;
            // Each footprint tile gets the same object in its first free slot of 5. A tile with no
            // free slot goes without.
            for (int tx = x; tx < x + width; ++tx) {
                for (int ty = y; ty < y + length; ++ty) {
                    int index = scene.tileIndex(plane, tx, ty);
                    if (scene.inScene(plane, tx, ty) && scene.freeSlot(index) >= 0) {
                        scene.gameObjects[index * 5 + scene.freeSlot(index)] = object;
                    }
                }
            }
            // Only shapes 9 to 11 block their footprint; shapes 12 to 21 never do.
            if (solid && shape <= 11) {
                collision.addWall(x, y, width, length, definition.blocksProjectile, 0);
            }
        } else {
            GroundObjectImpl object = new GroundObjectImpl();
            object.setHash(tag);
            object.setX(fineX);
            object.setY(fineY);
            object.setZ(height);
            object.setConfig(config);
            object.plane = plane;
            object.renderable = model;
            scene.tiles[plane][x][y].setGroundObject(object);
            if (solid) {
                // 0x40000, the floor decoration's bit (clearBridge takes it away)
                collision.setBridgeFlag(x, y, 0);
            }
        }
        if (ColourPalette.hasSound(definition, 0)) {
            world.addLocation(plane, x, y, definition, rotation);
            world.playAmbientSound(plane, x, y, definition, rotation);
        }
    }

    /**
     * Takes away the loc of a layer (0 wall, 1 wall decoration, 2 loc over whole tiles starting at
     * the tile, 3 floor decoration) of scene tile (plane, x, y): its scene object, what it put in
     * the collision map and its ambient sound.
     */
    static void removeLoc(SceneWorld world, int plane, int x, int y, int layer) {
        ContextMenu scene = world.scene;
        int index = scene.tileIndex(plane, x, y);
        long tag = 0L;
        int config = 0;
        if (layer == 0 && scene.wallObjects[index] != null) {
            tag = scene.wallObjects[index].hash;
            config = scene.wallObjects[index].config;
            scene.wallObjects[index] = null;
        } else if (layer == 1 && scene.decorativeObjects[index] != null) {
            tag = scene.decorativeObjects[index].hash;
            config = scene.decorativeObjects[index].config;
            scene.decorativeObjects[index] = null;
        } else if (layer == 2) {
            for (int slot = 0; slot < 5; ++slot) {
                GameObjectImpl object = scene.gameObjects[index * 5 + slot];
                // Matches only a loc-type object (tag bits 14 to 16 equal to 2) that starts on
                // this tile. A tile the footprint only covers removes nothing.
                if (object != null && (object.hash >> 14 & 7L) == 2L && object.startX == x && object.startY == y) {
                    tag = object.hash;
                    config = object.config;
                    for (int tx = object.startX; tx <= object.endX; ++tx) {
                        for (int ty = object.startY; ty <= object.endY; ++ty) {
                            // Clears the object from every tile of its footprint, whatever slot it
                            // sits in.
                            for (int other = 0; scene.inScene(plane, tx, ty) && other < 5; ++other) {
                                if (scene.gameObjects[scene.tileIndex(plane, tx, ty) * 5 + other] == object) {
                                    scene.gameObjects[scene.tileIndex(plane, tx, ty) * 5 + other] = null;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        } else if (layer == 3 && scene.groundObjects[index] != null) {
            tag = scene.groundObjects[index].getHash();
            config = scene.groundObjects[index].getConfig();
            scene.tiles[plane][x][y].setGroundObject(null);
        }
        // A tag of 0 means there was nothing to remove.
        if (tag == 0L) {
            return;
        }
        ColourPalette definition = ColorSpan.loadDefinition(Key.idFromTag(tag), 0);
        int shape = config & 31;
        int rotation = config >> 6 & 3;
        CollisionMap collision = collisionAt(world, plane, x, y);
        if (definition.interactType * -1132822887 != 0 && collision != null) {
            // Each shape range takes back what placeLoc put in the collision map for that shape.
            if (shape <= 3) {
                collision.addWallsFlags(x, y, shape, rotation, definition.blocksProjectile);
            } else if (shape >= 9 && shape <= 11) {
                CollisionMap.addFloorArea(collision, x, y, definition.sizeX * 976061623, definition.sizeY * 142094165, rotation, definition.blocksProjectile, -2000000000);
            } else if (shape == 22) {
                collision.clearBridge(x, y, (byte) 0);
            }
        }
        world.removeLocation(plane, x, y, definition, rotation);
    }
}
