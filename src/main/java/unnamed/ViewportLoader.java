/*
 * Static helpers only, since the constructor always throws. loadIntoBuffer hands a block to a
 * BlockRequest: it prefers data already waiting in RequestQueue.pending and otherwise reads the
 * record from the store. updateViewport picks a zoom from the viewport height and keeps the aspect
 * ratio between client.minRatio and client.maxRatio, shrinking the area with black bars when zoom
 * limits prevent that. It then stores the final rectangle and scale in client fields.
 */
package unnamed;

public class ViewportLoader extends LinkedNode {

    public static LruCache cache = new LruCache(64);

    /**
     * Always throws, so no instance can be created.
     */
    ViewportLoader() throws Throwable {
        throw new Error();
    }

    static void loadIntoBuffer(int id, Archive3 store, BlockRequest request, int guard) {
        try {
            byte[] data = null;
            // Holds the pending queue's monitor while walking it so its contents stay stable.
            // onBlockReceived runs only after the lock is released.
            synchronized (RequestQueue.pending) {
                for (CacheEntryHolder holder = ((CacheEntryHolder) RequestQueue.pending.first()); null != holder; holder = (((CacheEntryHolder) RequestQueue.pending.next()))) {
                    if (guard == 1824741499) {
                        throw new IllegalStateException();
                    }
                    if (holder.key == id && store == holder.owner) {
                        if (guard == 1824741499) {
                            throw new IllegalStateException();
                        }
                        // Only a holder with a matching key and owner and a scaled index of zero
                        // is used; the first one found ends the search.
                        if (0 == 1915325405 * holder.index) {
                            if (guard == 1824741499) {
                                throw new IllegalStateException();
                            }
                            data = holder.data;
                            break;
                        }
                    }
                }
            }
            if (null != data) {
                if (guard == 1824741499) {
                    throw new IllegalStateException();
                }
                request.onBlockReceived(store, id, data, true, 749217480);
            } else {
                // Without a pending entry, the block comes straight from store.readRecord; both
                // paths pass true as the fourth argument.
                request.onBlockReceived(store, id, store.readRecord(id, 336657055), true, 1532438862);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ge.al(" + ')');
        }
    }

    static final int TYPE_ID = 3;

    public static String getName(ContentType type) {
        return type.name;
    }

    static final void updateViewport(int x, int y, int width, int height, boolean drawBars, short unused) {
        // Points Graphics3D at the saved pixels before any bar is drawn.
        if (drawBars) {
            Graphics3D.attach(GraphicsContext.savedPixels);
        }
        // Width and height are kept at least 1 because both later appear as divisors.
        if (width < 1) {
            width = 1;
        }
        if (height < 1) {
            height = 1;
        }
        double scale;
        // Heights up to 333 use zoomLow, 434 and above use zoomHigh, and heights in between
        // interpolate linearly. Height 384 gives offset 50, so the scale is zoomLow plus half of
        // (zoomHigh - zoomLow).
        int offset = height - 334;
        if (offset < 0) {
            scale = client.zoomLow;
        } else if (offset >= 100) {
            scale = client.zoomHigh;
        } else {
            scale = offset * (client.zoomHigh - client.zoomLow) / 100 + client.zoomLow;
        }
        // ratio compares the zoomed height with the width against the 512 by 334 reference frame.
        double ratio = (scale * (height * 512.0)) / (width * 334.0);
        double maxRatio;
        int sideOffset;
        // When the ratio is too low, the scale is raised to reach minRatio exactly. If that
        // exceeds maxZoom, the scale is capped and the width is cut to the width at which the
        // capped scale meets minRatio, split evenly as left and right bars.
        if (ratio < client.minRatio) {
            scale = client.minRatio * width * 334.0 / (height * 512);
            if (scale > client.maxZoom) {
                scale = client.maxZoom;
                sideOffset = (int) ((width - (scale * (512.0 * height)) / (client.minRatio * 334.0)) / 2.0D);
                if (drawBars) {
                    // black bars on the left and right
                    GraphicsContext.resetView();
                    RenderUtil.fillRect(x, y, sideOffset, height, -16777216);
                    RenderUtil.fillRect(x + width - sideOffset, y, sideOffset, height, -16777216);
                }
                x += sideOffset;
                width -= 2 * sideOffset;
            }
        } else if (ratio > client.maxRatio) {
            // Mirror case: the scale is lowered to reach maxRatio. If that drops below minZoom,
            // the scale is raised to minZoom and the height is cut, split evenly as top and bottom
            // bars.
            maxRatio = client.maxRatio;
            scale = maxRatio * width * 334.0 / (height * 512);
            if (scale < client.minZoom) {
                scale = client.minZoom;
                sideOffset = (int) ((height - maxRatio * width * 334.0 / (scale * 512.0)) / 2.0D);
                if (drawBars) {
                    // black bars on the top and bottom
                    GraphicsContext.resetView();
                    RenderUtil.fillRect(x, y, width, sideOffset, -16777216);
                    RenderUtil.fillRect(x, height + y - sideOffset, width, sideOffset, -16777216);
                }
                y += sideOffset;
                height -= sideOffset * 2;
            }
        }
        // viewScale is the scale per 334 pixels of the final height, stored in scaled form like
        // the other view fields.
        client.viewScale = (int) ((scale * height) / 334.0) * -1800273719;
        // resizeViewport runs only when the final width or height differs from the stored one.
        // That check must happen before the new size is written below, or a change would never be
        // seen.
        if (1154674157 * client.viewWidth != width || -59579967 * client.viewHeight != height) {
            client.resizeViewport(width, height);
        }
        client.viewX = -1503158647 * x;
        client.viewY = -244675713 * y;
        client.viewWidth = width * -694650907;
        client.viewHeight = 189017665 * height;
    }
}
