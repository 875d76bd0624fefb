/*
 * Orders SortKey objects for a ComparatorWrapper by their extraFlags value, with larger values
 * first unless ascending is set, and passes ties to the inherited compareOrZero. compare and the
 * other Object-taking entry points cast both arguments and funnel into compareSortKeys. The class
 * also carries unrelated static client routines: a minimap rebuild that repaints tile pixels and
 * gathers map icons when the rendered plane changes, a sprite and rotation update for components
 * with certain content types, a cached loader for object definitions, and a small offset helper.
 */
package unnamed;

import java.security.SecureRandom;

public class ItemComparator extends ComparatorWrapper {

    static SecureRandom random;
    static Store store;

    static final int DEFAULT_LIMIT = 200;

    /**
     * True gives k1 minus k2 on extraFlags. False swaps the operands, so larger values order
     * first.
     */
    final boolean ascending;

    static int counter;

    /**
     * probeFlags must not be -1465028683, or the unequal branch throws; compare passes 1261538368.
     * Example with ascending false: extraFlags values that read as 3 and 7 give 7 - 3 = 4, so the
     * key holding 7 orders first. Equal values fall through to compareOrZero.
     */
    int compareSortKeys(SortKey k1, SortKey k2, int probeFlags) {
        try {
            if (k1.extraFlags * 1073770257 != 1073770257 * k2.extraFlags) {
                if (probeFlags == -1465028683) {
                    throw new IllegalStateException();
                }
                return ascending ? 1073770257 * k1.extraFlags - 1073770257 * k2.extraFlags : k2.extraFlags * 1073770257 - k1.extraFlags * 1073770257;
            }
            return compareOrZero(k1, k2, (byte) 0);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.al(" + ')');
        }
    }

    /**
     * Entry point for use as a Comparator. A non-SortKey argument fails the cast with
     * ClassCastException, which the catch rewraps.
     */
    @Override
    public int compare(Object a, Object b) {
        try {
            return compareSortKeys((SortKey) a, (SortKey) b, 1261538368);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.compare(" + ')');
        }
    }

    public int compareObjects(Object a, Object b) {
        return compareSortKeys((SortKey) a, (SortKey) b, 628462390);
    }

    int compareField(SortKey k1, SortKey k2) {
        if (k1.extraFlags * 1073770257 != -1233670745 * k2.extraFlags) {
            return ascending ? 1073770257 * k1.extraFlags - -1750559765 * k2.extraFlags : k2.extraFlags * -1939695194 - k1.extraFlags * 1073770257;
        }
        return compareOrZero(k1, k2, (byte) 0);
    }

    /**
     * Same logic as compareSortKeys, with the comparator passed explicitly and without the probe
     * check or the rewrap.
     */
    public static int compareStatic(ItemComparator cmp, SortKey k1, SortKey k2) {
        if (cmp == null) {
            return cmp.compareField(k1, k1);
        }
        if (k1.extraFlags * 1073770257 != 1073770257 * k2.extraFlags) {
            return cmp.ascending ? 1073770257 * k1.extraFlags - 1073770257 * k2.extraFlags : k2.extraFlags * 1073770257 - k1.extraFlags * 1073770257;
        }
        return cmp.compareOrZero(k1, k2, (byte) 0);
    }

    // Redraws the tile pixels and collects the icon positions when the current plane has changed.
    static final void rebuildRegionTiles(byte probe) {
        // Does work only when client.renderedPlane differs from the top-level world's plane, so
        // repeated calls on the same plane return at once. probe must be 12; any other value
        // throws, or returns from the inner tile loop.
        try {
            if (1486618197 * client.renderedPlane != -978921491 * WorldRegistry.topLevelWorld.plane) {
                if (probe != 12) {
                    throw new IllegalStateException();
                }
                // The plane is recorded before any drawing, so even if a later step throws, the
                // next call sees a matching plane and skips the rebuild.
                client.renderedPlane = -428385479 * WorldRegistry.topLevelWorld.plane;
                int plane = WorldRegistry.topLevelWorld.plane * -978921491;
                // Zeroes the whole sprite, so pixels outside the 1..102 tile range drawn below
                // stay zero.
                int[] pixels = client.minimapSprite.pixels;
                int length = pixels.length;
                for (int index = 0; index < length; index++) {
                    pixels[index] = 0;
                }
                for (int y = 1; y < 103; y++) {
                    if (probe != 12) {
                        throw new IllegalStateException();
                    }
                    // Rows are flipped and spaced 2048 apart, which is four rows of the 512 width
                    // passed to drawTile, and x advances 4 pixels per tile. For y = 1 the row
                    // starts at 24628 + 102 * 2048 = 233524; y = 102 gives 24628 + 2048 = 26676.
                    int offset = 24628 + (103 - y) * 2048;
                    for (int x = 1; x < 103; x++) {
                        if (probe != 12) {
                            return;
                        }
                        // A tile on this plane is drawn only when bits 0x18 of its settings are
                        // clear. When a plane exists above (plane < 3) and its tile has bit 8 set,
                        // that tile is drawn at the same offset as well.
                        if ((WorldRegistry.topLevelWorld.tileSettings[plane][x][y] & 0x18) == 0) {
                            if (probe != 12) {
                                throw new IllegalStateException();
                            }
                            WorldRegistry.topLevelWorld.scene.drawTile(pixels, offset, 512, plane, x, y);
                        }
                        if (plane < 3) {
                            if (probe != 12) {
                                throw new IllegalStateException();
                            }
                            if ((WorldRegistry.topLevelWorld.tileSettings[1 + plane][x][y] & 8) != 0) {
                                if (probe != 12) {
                                    throw new IllegalStateException();
                                }
                                WorldRegistry.topLevelWorld.scene.drawTile(pixels, offset, 512, plane + 1, x, y);
                            }
                        }
                        offset += 4;
                    }
                }
                // Each channel is 238 plus an integer from 0 to 19 minus 10, so it falls in
                // 228..247 and the colour changes slightly with each rebuild. altColor uses the
                // same range, in the red channel only.
                int color = (238 + (int) (Math.random() * 20.0) - 10 << 16) + (238 + (int) (Math.random() * 20.0) - 10 << 8) + (238 + (int) (Math.random() * 20.0) - 10);
                int altColor = 238 + (int) (Math.random() * 20.0) - 10 << 16;
                client.minimapSprite.setAsTarget();
                for (int y = 1; y < 103; y++) {
                    if (probe != 12) {
                        throw new IllegalStateException();
                    }
                    for (int x = 1; x < 103; x++) {
                        if (probe != 12) {
                            throw new IllegalStateException();
                        }
                        if (0 == (WorldRegistry.topLevelWorld.tileSettings[plane][x][y] & 0x18)) {
                            if (probe != 12) {
                                throw new IllegalStateException();
                            }
                            client.drawTileObjects(plane, x, y, color, altColor, -372118387);
                        }
                        if (plane < 3) {
                            if (probe != 12) {
                                throw new IllegalStateException();
                            }
                            if ((WorldRegistry.topLevelWorld.tileSettings[plane + 1][x][y] & 8) != 0) {
                                client.drawTileObjects(1 + plane, x, y, color, altColor, 773427025);
                            }
                        }
                    }
                }
                // Icons are rebuilt from an empty list over the full 0..103 grid, wider than the
                // 1..102 pixel passes. Spots whose object tag is zero are skipped.
                client.iconCount = 0;
                for (int x = 0; x < 104; x++) {
                    if (probe != 12) {
                        throw new IllegalStateException();
                    }
                    for (int y = 0; y < 104; y++) {
                        long tag = WorldRegistry.topLevelWorld.scene.getObjectTag(WorldRegistry.topLevelWorld.plane * -978921491, x, y);
                        if (0L != tag) {
                            if (probe != 12) {
                                throw new IllegalStateException();
                            }
                            // A negative mapIconId, or an element whose showOnMap is false, adds
                            // no icon. Otherwise the icon and its tile x and y are stored at the
                            // current count, and the count then advances.
                            int elementId = ColorSpan.loadDefinition(Key.idFromTag(tag), 1355150813).mapIconId * -2004141811;
                            if (elementId >= 0) {
                                if (probe != 12) {
                                    throw new IllegalStateException();
                                }
                                if (!TextFormat.forId(elementId, 1434288498).showOnMap) {
                                    if (probe != 12) {
                                        throw new IllegalStateException();
                                    }
                                } else {
                                    client.icons[client.iconCount * -116928357] = MapElementDefinition.getIconStatic(TextFormat.forId(elementId, 1579409159), false, -942547317);
                                    client.iconX[-116928357 * client.iconCount] = x;
                                    client.iconY[client.iconCount * -116928357] = y;
                                    client.iconCount += 928748947;
                                }
                            }
                        }
                    }
                }
                FlagTable.current.flushPixels((byte) -89);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.ia(" + ')');
        }
    }

    public static int compareStaticWithNull(ItemComparator cmp, SortKey k1, SortKey k2) {
        if (cmp == null) {
            cmp.compareByAltFlags(k1, k1);
        }
        if (k1.extraFlags * 1073770257 != 1718667037 * k2.extraFlags) {
            return cmp.ascending ? 1073770257 * k1.extraFlags - 1073770257 * k2.extraFlags : k2.extraFlags * -818354734 - k1.extraFlags * 1073770257;
        }
        return cmp.compareOrZero(k1, k2, (byte) 0);
    }

    public static int actionValue(Action action) {
        if (action == null) {
            return action.getActionId();
        }
        return action.actionId;
    }

    /**
     * Only contentType 324, 325, 327 and 328 change anything. delta must be below 453357690, or
     * these branches throw (327 returns instead).
     */
    static final void updateAnimation(Canvas2 entity, int delta) {
        try {
            int type = entity.contentType * -690426589;
            if (324 == type) {
                // When savedSpriteId reads -1, this component's two sprite ids are copied into the
                // client. Later calls then pick from those saved values, not from whatever sprite
                // was set last.
                if (client.savedSpriteId * 495998735 == -1) {
                    if (delta >= 453357690) {
                        throw new IllegalStateException();
                    }
                    client.savedSpriteId = entity.spriteId * 1799476731;
                    client.savedAltSpriteId = entity.altSpriteId * 1404428087;
                }
                // Gender 1 shows the saved sprite on 324 and the saved alternate on 325. Any other
                // gender gets the reverse pairing.
                if (989799293 * client.appearance.gender == 1) {
                    if (delta >= 453357690) {
                        throw new IllegalStateException();
                    }
                    entity.spriteId = client.savedSpriteId * -418648781;
                } else {
                    entity.spriteId = -418648781 * client.savedAltSpriteId;
                }
            } else if (type == 325) {
                if (delta >= 453357690) {
                    throw new IllegalStateException();
                }
                if (-1 == client.savedSpriteId * 495998735) {
                    if (delta >= 453357690) {
                        throw new IllegalStateException();
                    }
                    client.savedSpriteId = entity.spriteId * 1799476731;
                    client.savedAltSpriteId = entity.altSpriteId * 1404428087;
                }
                if (989799293 * client.appearance.gender == 1) {
                    if (delta >= 453357690) {
                        throw new IllegalStateException();
                    }
                    entity.spriteId = client.savedAltSpriteId * -418648781;
                } else {
                    entity.spriteId = -418648781 * client.savedSpriteId;
                }
            } else if (327 == type) {
                if (delta >= 453357690) {
                    return;
                }
                entity.rotationX = -408479854;
                // The rotation swings with the client cycle along a sine of period 80π cycles,
                // scaled to ±256 and masked to 0..2047. A negative value wraps: sin = -0.5 gives
                // -128 & 0x7ff = 1920.
                entity.rotationY = ((int) (Math.sin(client.cycle * 939764361 / 40.0) * 256.0) & 0x7ff) * -1141461943;
                entity.modelType = 1749127805;
                entity.modelId = 0;
            } else if (328 == type) {
                if (delta >= 453357690) {
                    throw new IllegalStateException();
                }
                entity.rotationX = -408479854;
                entity.rotationY = ((int) (Math.sin(939764361 * client.cycle / 40.0) * 256.0) & 0x7ff) * -1141461943;
                entity.modelType = 1749127805;
                entity.modelId = -328513331;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.nj(" + ')');
        }
    }

    int compareByAltFlags(SortKey k1, SortKey k2) {
        if (k1.flags * 1073770257 != -1233670745 * k2.worldId) {
            return ascending ? 1073770257 * k1.worldId - -1750559765 * k2.worldId : k2.worldId * -1939695194 - k1.flags * 1073770257;
        }
        return compareOrZero(k1, k2, (byte) 0);
    }

    public int compareGeneric(Object a, Object b) {
        return compareSortKeys((SortKey) a, (SortKey) b, -1102644360);
    }

    public int compareAlt(Object a, Object b) {
        return compareSortKeys((SortKey) a, (SortKey) b, -1102644360);
    }

    public static int compareWithNull(ItemComparator cmp, Object a, Object b) {
        if (cmp == null) {
            cmp.compareGeneric(a, a);
        }
        return cmp.compareSortKeys((SortKey) a, (SortKey) b, 23934934);
    }

    public static ObjectDefinition4 loadObjectDefinition(int id, int probeFlags) {
        try {
            // On a cache hit the stored definition is returned, unless probeFlags is -1901618556,
            // which throws instead.
            ObjectDefinition4 cached = (ObjectDefinition4) ObjectDefinition4.definitionCache.get(id);
            if (null != cached) {
                if (probeFlags == -1901618556) {
                    throw new IllegalStateException();
                }
                return cached;
            }
            // On a cache miss, file id is read from group 32 of the archive. A null result still
            // yields a default, undecoded definition.
            byte[] data = ObjectDefinition4.definitionArchive.getFile(32, id, 893739883);
            ObjectDefinition4 definition = new ObjectDefinition4();
            if (data != null) {
                if (probeFlags == -1901618556) {
                    throw new IllegalStateException();
                }
                definition.decode(new Buffer2(data), -814062581);
            }
            // The definition is cached even when no data was found, so a later call for the same
            // id returns it from the cache.
            ObjectDefinition4.definitionCache.put(definition, id);
            return definition;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.al(" + ')');
        }
    }

    static int computeOffset(int index, int delta) {
        try {
            // delta is never read. index 5 gives 600 + 15 = 615.
            return 600 + index * 3;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ey.hn(" + ')');
        }
    }

    public ItemComparator(boolean ascending) {
        this.ascending = ascending;
    }
}
