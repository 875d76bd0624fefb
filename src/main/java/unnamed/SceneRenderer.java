/*
 * Two static routines do the work; the decode overrides consume nothing from the buffer.
 * placeOverlay loads a definition for terrainTypeId, builds its model at the footprint centre and
 * averaged ground height, adds it to DrawConstants.scene through Mouse.addObject, and fills the
 * given entity with timing, model, position and tile extents. collectHitSprites filters the
 * current plane's entries of a ContextMenu into visibleEntries, keeping those with a visible tile
 * in the camera window and far enough from the camera, and storing slopes of their extents
 * relative to the camera. notifyChanged forwards to an interpolator's listener when one is set.
 */
package unnamed;

public class SceneRenderer extends RenderBase {
    static String pendingKey;

    public SceneRenderer(int i) {
        super(i);
    }

    /**
     * No bytes are read, so the buffer position is left unchanged.
     */
    @Override
    void skipHeader(Buffer2 buffer, int i) {
    }

    @Override
    void skipEntry(Buffer2 buffer, int i, int i1) {
        try {
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uz.al(" + ')');
        }
    }

    static void placeOverlay(int level, int baseX, int baseZ, int shape, int rotation, int overlayTypeId, int terrainTypeId, int startOffset, int endOffset, int minX, int minZ, int maxX, int maxZ, Actor2 entity, byte mode) {
        try {
            // The footprint size comes from this definition's sizeX and sizeY.
            ColourPalette locationType = ColorSpan.loadDefinition(terrainTypeId, 1524223901);

            int width;
            int depth;
            // Rotations 1 and 3 take width from sizeY and depth from sizeX; other rotations keep
            // sizeX as width. For rotations other than 1, a mode of zero or less throws
            // IllegalStateException.
            if (1 != rotation) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }

                if (rotation != 3) {
                    width = locationType.sizeX * 976061623;
                    depth = 142094165 * locationType.sizeY;
                } else {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }

                    width = 142094165 * locationType.sizeY;
                    depth = locationType.sizeX * 976061623;
                }
            } else {
                width = 142094165 * locationType.sizeY;
                depth = locationType.sizeX * 976061623;
            }

            // centerX and verticalEndX are the two middle columns: for width 3 at baseX 10 they
            // are 11 and 12, for width 2 both are 11; the Z pair works the same way.
            int centerX = baseX + (width >> 1);
            int verticalEndX = baseX + (width + 1 >> 1);
            int centerZ = baseZ + (depth >> 1);
            int verticalEndZ = baseZ + (depth + 1 >> 1);
            int[][] heightMap = DrawConstants.scene.tileHeights[level];
            // The four heights around the centre are summed and shifted right by 2; heights 100,
            // 104, 96 and 100 average to 100.
            int avgHeight = heightMap[verticalEndX][centerZ] + heightMap[centerX][centerZ] + heightMap[centerX][verticalEndZ] + heightMap[verticalEndX][verticalEndZ] >> 2;

            // Position uses 128 units per tile, and adding width << 6, half the width, lands on
            // the footprint centre; for baseX 10 and width 3 this is 1280 + 192 = 1472.
            Model3 model = locationType.getModel(shape, rotation, heightMap, (width << 6) + (baseX << 7), avgHeight, (baseZ << 7) + (depth << 6), 1042137495);
            // Without a model nothing is added to the scene and entity is left untouched.
            if (null != model) {
                if (mode <= 0) {
                    throw new IllegalStateException();
                }

                Mouse.addObject(DrawConstants.scene, level, baseX, baseZ, overlayTypeId, -1, 0, 0, 31, null, startOffset + 1, 1 + endOffset, 1900381948);

                // Start and end cycles are offsets from the current client cycle.
                entity.startCycle = 324951623 * (client.cycle * 939764361 + startOffset);
                entity.endCycle = -2071191627 * (endOffset + client.cycle * 939764361);
                entity.model = model;

                entity.centerX = width * 1778302912 + baseX * -738361472;
                entity.centerZ = -502623360 * baseZ + -251311680 * depth;
                entity.baseHeight = -1031484557 * avgHeight;

                // With mode zero or less the method returns here, before any extent is written to
                // entity.
                if (minX > maxX) {
                    if (mode <= 0) {
                        return;
                    }

                    // swap so minX <= maxX
                    int rawTemp = minX;
                    minX = maxX;
                    maxX = rawTemp;
                }

                if (minZ > maxZ) {
                    if (mode <= 0) {
                        throw new IllegalStateException();
                    }

                    // swap so minZ <= maxZ
                    int rawTemp = minZ;
                    minZ = maxZ;
                    maxZ = rawTemp;
                }

                // Extents are stored as absolute tiles, each offset added to the base; the swaps
                // above keep min at or below max.
                entity.minX = (baseX + minX) * -1374701355;
                entity.maxX = (maxX + baseX) * -1905584461;
                entity.minZ = (baseZ + minZ) * -1756916207;
                entity.maxZ = (maxZ + baseZ) * 722574505;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "uz.kq(" + ')');
        }
    }

    public static void collectHitSprites(ContextMenu map) {
        // Only the current plane's entries are scanned, and visibleCount is reset so
        // visibleEntries is refilled from index 0 on each call.
        int shapeCount = map.planeCounts[map.plane];
        SpriteEntry[] entries = map.planeEntries[map.plane];
        map.visibleCount = 0;

        for (int index = 0; index < shapeCount; index++) {
            SpriteEntry edge = entries[index];

            // Type 1 spans along Z at a fixed X; positions are moved into a window from 0 to 2 *
            // viewRadius around the camera tile, so a tile 5 east of the camera with viewRadius 25
            // maps to 30, inside 0..50.
            if (edge.type * 253851301 == 1) {
                int tileX = edge.minTileX * 1747143425 - map.cameraTileX + map.viewRadius;
                if (tileX < 0 || tileX > map.viewRadius + map.viewRadius) {
                    continue;
                }

                // The Z run is clipped to the window rather than rejected, so a partly visible
                // entry still counts.
                int startZ = edge.minTileZ * 1728899777 - map.cameraTileZ + map.viewRadius;
                if (startZ < 0) {
                    startZ = 0;
                }

                int endZ = edge.maxTileZ * 1837221829 - map.cameraTileZ + map.viewRadius;
                if (endZ > map.viewRadius + map.viewRadius) {
                    endZ = map.viewRadius + map.viewRadius;
                }

                boolean hit = false;
                // The scan stops at the first visible tile in the run.
                while (startZ <= endZ) {
                    if (map.isTileVisible(tileX, startZ++)) {
                        hit = true;
                        break;
                    }
                }
                if (hit) {
                    // An entry within 32 units of the camera along X, on either side, is skipped;
                    // the sign of the distance picks the mode, and a negative distance is made
                    // positive.
                    int distance = map.cameraX - edge.minX * -1572372041;
                    if (distance > 32) {
                        edge.mode = -894888789;
                    } else {
                        if (distance >= -32) {
                            continue;
                        }
                        edge.mode = -1789777578;
                        distance = -distance;
                    }
                    // Each slope is an extent's offset from the camera times 256, divided by the
                    // positive distance; an offset of 64 at distance 128 gives 16384 / 128 = 128.
                    // The distance is over 32 here, so it is never zero.
                    edge.minZDelta = (edge.minZ * 1901785051 - map.cameraZ << 8) / distance * -1027698481;
                    edge.maxZDelta = (edge.maxZ * -631571575 - map.cameraZ << 8) / distance * -106806329;
                    edge.minYDelta = (edge.minY * -1075972829 - map.cameraY << 8) / distance * 1937194075;
                    edge.maxYDelta = (edge.maxY * -361424135 - map.cameraY << 8) / distance * 170117947;
                    // Each passing entry is appended, so visibleEntries needs room for every entry
                    // of the plane.
                    map.visibleEntries[map.visibleCount++] = edge;
                }
            } else if (edge.type * 253851301 == 2) {
                int tileZ = edge.minTileZ * 1728899777 - map.cameraTileZ + map.viewRadius;
                if (tileZ < 0 || tileZ > map.viewRadius + map.viewRadius) {
                    continue;
                }

                int startX = edge.minTileX * 1747143425 - map.cameraTileX + map.viewRadius;
                if (startX < 0) {
                    startX = 0;
                }

                int endX = edge.maxTileX * 1922297601 - map.cameraTileX + map.viewRadius;
                if (endX > map.viewRadius + map.viewRadius) {
                    endX = map.viewRadius + map.viewRadius;
                }

                boolean hit = false;
                while (startX <= endX) {
                    if (map.isTileVisible(startX++, tileZ)) {
                        hit = true;
                        break;
                    }
                }
                if (hit) {
                    int distance = map.cameraZ - edge.minZ * 1901785051;
                    if (distance > 32) {
                        edge.mode = 1610300929;
                    } else {
                        if (distance >= -32) {
                            continue;
                        }
                        edge.mode = 715412140;
                        distance = -distance;
                    }
                    edge.minXDelta = (edge.minX * -1572372041 - map.cameraX << 8) / distance * -1442889553;
                    edge.maxXDelta = (edge.maxX * 118736907 - map.cameraX << 8) / distance * -1116139679;
                    edge.minYDelta = (edge.minY * -1075972829 - map.cameraY << 8) / distance * 1937194075;
                    edge.maxYDelta = (edge.maxY * -361424135 - map.cameraY << 8) / distance * 170117947;
                    map.visibleEntries[map.visibleCount++] = edge;
                }
            } else if (edge.type * 253851301 == 4) {
                // Type 4 is kept only when more than 128 units from the camera along Y on the
                // positive side, so the divisor below is always positive.
                int distance = edge.minY * -1075972829 - map.cameraY;
                if (distance <= 128) {
                    continue;
                }

                int startZ = edge.minTileZ * 1728899777 - map.cameraTileZ + map.viewRadius;
                if (startZ < 0) {
                    startZ = 0;
                }

                int endZ = edge.maxTileZ * 1837221829 - map.cameraTileZ + map.viewRadius;
                if (endZ > map.viewRadius + map.viewRadius) {
                    endZ = map.viewRadius + map.viewRadius;
                }

                // An empty Z range after clipping skips the entry without scanning X.
                if (startZ <= endZ) {
                    int startX = edge.minTileX * 1747143425 - map.cameraTileX + map.viewRadius;
                    if (startX < 0) {
                        startX = 0;
                    }

                    int endX = edge.maxTileX * 1922297601 - map.cameraTileX + map.viewRadius;
                    if (endX > map.viewRadius + map.viewRadius) {
                        endX = map.viewRadius + map.viewRadius;
                    }

                    boolean hit = false;
                    // The labelled break leaves both loops at the first visible tile in the
                    // rectangle.
                    search:
                    for (int col = startX; col <= endX; col++) {
                        for (int row = startZ; row <= endZ; row++) {
                            if (map.isTileVisible(col, row)) {
                                hit = true;
                                break search;
                            }
                        }
                    }
                    if (hit) {
                        edge.mode = -179476649;
                        edge.minXDelta = (edge.minX * -1572372041 - map.cameraX << 8) / distance * -1442889553;
                        edge.maxXDelta = (edge.maxX * 118736907 - map.cameraX << 8) / distance * -1116139679;
                        edge.minZDelta = (edge.minZ * 1901785051 - map.cameraZ << 8) / distance * -1027698481;
                        edge.maxZDelta = (edge.maxZ * -631571575 - map.cameraZ << 8) / distance * -106806329;
                        map.visibleEntries[map.visibleCount++] = edge;
                    }
                }
            }
        }
    }

    public static void notifyChanged(Interpolator interpolator) {
        // Without a listener the change is not reported.
        if (interpolator.listener != null) {
            interpolator.listener.onChanged(-76441694);
        }

    }
}
