/*
 * Draws the minimap into a masked region and holds a few static helpers: a ComponentDef loader
 * over ComponentDef's cache, a null-safe label getter and a muted-flag read. drawMinimap does one
 * of three things. It blanks the mask, or rotates the prebuilt minimap sprite, or renders tiles
 * into a reusable square buffer at the current zoom and rotates that. After either rotation it
 * draws the overlay at a matching scale.
 */
package unnamed;

public class MinimapRenderer extends LinkedNode {

    /**
     * clearCache empties only this 64-entry cache, not ComponentDef.cache, which getDefinition
     * reads.
     */
    static LruCache cache = new LruCache(64);

    public static void clearCache() {
        MinimapRenderer.cache.clear();
    }
    /**
     * A miss loads file id from group 9 of ComponentDef.archive. A missing file still gives an
     * initialized definition that is cached, so later calls return that default. A hit with check
     * of 1 or below throws IllegalStateException, wrapped like every RuntimeException here.
     */
    public static ComponentDef getDefinition(int id, byte check) {
        try {
            ComponentDef definition = (ComponentDef) ComponentDef.cache.get(id);
            if (definition != null) {
                if (check <= 1) {
                    throw new IllegalStateException();
                }
                return definition;
            }
            byte[] data = ComponentDef.archive.getFile(9, id, -1464340272);
            definition = new ComponentDef();
            definition.id = 234533887 * id;
            if (null != data) {
                definition.decode(new Buffer2(data), (byte) -63);
            }
            definition.initialize(739385201);
            ComponentDef.cache.put(definition, id);
            return definition;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    new StringBuilder().append("hf.al(").append(')').toString());
        }
    }

    public static String getName(Rect rect) {
        return (null != rect ? rect.getLabel() : null);
    }

    MinimapRenderer() throws Throwable {
        throw new Error();
    }
    static boolean isMuted(final byte check) {
        try {
            return client.muted;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    new StringBuilder().append("hf.no(").append(')').toString());
        }
    }
    static final void drawMinimap(Canvas2 canvas, int plane, int group, final int rootIndex, final int check) {
        final ColorSpan sprite = Canvas2.getColorSpan(canvas, ComponentRegistry2.resourceCache, false, 0);
        if (sprite == null) {
            return;
        }
        // In states 2 and 5 the sprite's rows are filled with colour 0 and nothing else is drawn.
        if (client.minimapState * -1178249461 == 2 || client.minimapState * -1178249461 == 5) {
            RenderUtil.setClip(plane, group, plane + sprite.getPlane(), group + sprite.getGroup());
            GraphicsContext.fillMasked(plane, group, 0, sprite.getStarts(), sprite.getLengths());
            return;
        }
        // Masking with 0x7FF keeps the yaw within 0..2047.
        final int getCameraYawTarget = ClientHolder.client.getCameraYawTarget() & 0x7FF;
        try {
            if (client.minimapCache == null) {
                client.minimapCache = client.createMinimapCache();
            }
            // With scroll zoom off and zoom at its default, the prebuilt minimapSprite is rotated
            // instead of rendering tiles.
            if (((!client.scrollZoomEnabled && client.minimapZoom == client.defaultMinimapZoom) ? 1 : 0) != 0) {
                RenderUtil.setClip(plane, group, plane + sprite.getPlane(), group + sprite.getGroup());
                // Focus units are divided by 32, matching the 0.03125 overlay scale, so focus X
                // 6400 gives centerX 48 + 200 = 248. Z is subtracted from 464, so a larger focus Z
                // moves the centre up.
                final int centerX = 48 + client.focusX * 2107480755 / 32;
                final int centerY = 464 - client.focusZ * -139590033 / 32;
                Transform3D.drawRotatedImage(client.minimapSprite, plane, group, sprite.getPlane(), sprite.getGroup(), centerX, centerY, getCameraYawTarget, 256, sprite.getStarts(), sprite.getLengths());
                client.drawMinimapOverlay(canvas, plane, group, 0.03125f);
            } else {
                double clampedZoom = client.minimapZoom;
                double scale = clampedZoom / 128.0;
                int bufferSize = Math.max(sprite.getPlane(), sprite.getGroup()) + 16;
                if (client.minimapBuffer == null || client.minimapBuffer.getWidth() != bufferSize) {
                    client.minimapBuffer = new PixelBuffer(bufferSize, bufferSize);
                }
                // originX is the world coordinate of the buffer's left edge. For a sprite 160 wide
                // (bufferSize 176) at zoom 256 (scale 2.0), 88 / 2.0 = 44 units are taken off
                // focus X, so 6400 gives 6356.
                final int originX = client.focusX * 2107480755 - (int)(bufferSize / 2 / scale);
                final int originY = client.focusZ * -139590033 - (int)(bufferSize / 2 / scale);
                // A tile is 128 units: >> 7 gives the tile, clamped at -sceneOffset, and & 127 the
                // offset inside it. That offset is scaled and negated so the first tile starts
                // left of the buffer. For originX 6356 this gives tile 49, offset 84 and xOffset
                // -168 at scale 2.0.
                final int startTileX = Math.max(-WorldRegistry.topLevelWorld.scene.sceneOffset, originX >> 7);
                final int startTileY = Math.max(-WorldRegistry.topLevelWorld.scene.sceneOffset, originY >> 7);
                final int xOffset = (int)(-(originX & 127) * scale);
                final int yOffset = (int)(-(originY & 127) * scale);
                client.renderMinimapTiles(WorldRegistry.topLevelWorld, client.minimapBuffer, clampedZoom, WorldRegistry.topLevelWorld.plane * -978921491, startTileX, startTileY, xOffset, yOffset);
                Transform3D.drawRotatedImage(client.minimapBuffer, plane, group, sprite.getPlane(), sprite.getGroup(), bufferSize / 2, bufferSize / 2, getCameraYawTarget, 256, sprite.getStarts(), sprite.getLengths());
                client.drawMinimapOverlay(canvas, plane, group, (float)client.minimapZoom / 128.0f);
            }
        } catch (Exception mx) {
            client.logger.debug("minimap", mx);
        }
    }
}
