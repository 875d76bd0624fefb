package unnamed;

import net.runelite.api.Client;
import net.runelite.api.hooks.Callbacks;
import net.runelite.client.callback.Hooks;

/**
 * The main class of the game client: it holds the client-wide state that the other classes read
 * and write as client.x, and is the one instance of the RuneLite Client API.
 */
public final class client implements Client
{

    /**
     * The RuneLite hooks that getCallbacks hands out; events are posted to them.
     */
    static final Callbacks callbacks = new Hooks();

    public client()
    {
        ClientHolder.client = this;
    }

    public Callbacks getCallbacks()
    {
        return callbacks;
    }

    // ---- members used by the core area ----
    /**
     * The archives by index, 0 to 20, as each BlockRequest registers itself.
     */
    static BlockRequest[] blockRequests = new BlockRequest[21];
    static int selectedSlot = -1804855739;
    static boolean lowDetail;
    static Actor2 localPlayer;
    static int clientMarker;
    /**
     * 3D viewport: the zoom runs from zoomLow at a view height of 334 to zoomHigh at 434, held
     * within the minRatio..maxRatio aspect bounds and the minZoom..maxZoom zoom bounds.
     */
    static int zoomLow = 256;
    static int zoomHigh = 320;
    static int minRatio = 1;
    static int maxRatio = 32767;
    static int minZoom = 1;
    static int maxZoom = 32767;
    static int viewScale;
    static int viewX;
    static int viewY;
    static int viewWidth;
    static int viewHeight;
    /**
     * The members flag and tile settings of the live map, and the tile settings of a map being
     * loaded in the background; StaticStateSnapshot captures and restores them.
     */
    static boolean liveMembers;
    static int[][][] liveTileSettings;
    static int[][][] loadingTileSettings;
    /**
     * The client's random seed, stored scaled (real = seed * -4658445507242362665L).
     */
    static long seed;

    // ---- members used by the defs area ----

    // ---- members used by the audio area ----

    // ---- members used by the social area ----

    // ---- members used by the net area ----

    // ---- members used by the ui area ----

    // ---- members used by the world area ----
    /**
     * Player filter flags, read as flags * 2119449893: 1 friends, 2 friends chat, 4 all other
     * players, 8 the local player; 0 shows none.
     */
    static int flags;
}
