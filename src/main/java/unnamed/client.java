package unnamed;

import net.runelite.api.Client;
import net.runelite.api.hooks.Callbacks;
import net.runelite.client.callback.Hooks;

/**
 * The main class of the game client: it holds the client-wide state that the other classes read
 * and write as client.x, and is the one instance of the RuneLite Client API.
 */
public final class client extends Config implements Client, LayerSource {

    /**
     * The RuneLite hooks that getCallbacks hands out; events are posted to them.
     */
    static final Callbacks callbacks = new Hooks();
    /**
     * The client's log, for menu-click traces, chat-type debugging and callback failures.
     */
    static final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(client.class);

    public client() {
        // From here on, code that reaches the client through ClientHolder sees this instance.
        ClientHolder.client = this;
    }

    public Callbacks getCallbacks() {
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
    /**
     * The archives the loading screen waits for (ValueType.enqueueMessage adds them) and the sum
     * of their group counts.
     */
    static java.util.ArrayList resourceLoaders = new java.util.ArrayList();
    static int resourceTotal;

    /**
     * RuneLite's field hook after the kept menu entry (ComponentDef.selected) is dispatched and
     * cleared (NodeIterator.dispatchAndClear); the host reads the field itself, and the client has
     * nothing to add.
     */
    static void invalidate(int index) {
    }

    /**
     * The 3D viewport changed size (ViewportLoader.updateViewport): the occlusion window of the
     * top-level scene and of every world entity's scene is rebuilt.
     */
    static void resizeViewport(int width, int height) {
        // There is nothing to rebuild before setUp creates the top-level world.
        SceneWorld world = WorldRegistry.topLevelWorld;
        if (world == null) {
            return;
        }
        world.scene.invalidate();
        for (java.util.Iterator it = world.worldEntities.iterator(); it.hasNext();) {
            WorldEntityImpl child = (WorldEntityImpl) it.next();
            // A world entity whose view is not made yet has no scene to rebuild.
            if (child.worldView != null) {
                child.worldView.scene.invalidate();
            }
        }
    }

    /**
     * After a tile's item pile is rebuilt (ValueType.rebuildTile): each item of the pile learns its
     * tile and world view, as the RuneLite TileItem API reports them.
     */
    static void refreshTileItems(SceneWorld world, int plane, int x, int y) {
        LinkedQueue pile = world.tileItems[plane][x][y];
        // An empty tile has no pile to update.
        if (pile == null) {
            return;
        }
        for (TileItem item = (TileItem) pile.first(); item != null; item = (TileItem) pile.next()) {
            item.setTileX(x);
            item.setTileY(y);
            // worldViewId is set directly; tileX and tileY go through their setters.
            item.worldViewId = world.getId();
        }
    }

    // ---- members used by the defs area ----
    /**
     * Scrollbar thumb drag: whether the last pass dragged it, and the slack (32 while dragging,
     * read as scrollbarDragWidth * -1623173493) that keeps the drag within reach of the track.
     */
    static boolean scrollbarDragging;
    static int scrollbarDragWidth;
    /**
     * Mouse wheel notches turned this cycle, read as mouseWheelRotation * 1650377937.
     */
    static int mouseWheelRotation;
    /**
     * Minimap state, read as minimapState * -1178249461: 0 normal, 2 and 5 ignore clicks, 3 and
     * up draw it blacked out.
     */
    static int minimapState;
    /**
     * Local tile of the last minimap walk, stored as x * -646711955 and y * -520301339.
     */
    static int lastMoveX;
    static int lastMoveY;
    /**
     * Game state, read as gameState * 1500592321: 25 and up once logged in.
     */
    static int gameState;
    /**
     * Resizable (vs fixed 765 x 503) layout, when it last changed, and the largest canvas size
     * the window may take.
     */
    static boolean isResizable;
    static long resizeTime;
    int maxCanvasWidth = 765;
    int maxCanvasHeight = 503;
    static final KeyInputBuffer keyHandler = new KeyInputBuffer();
    /**
     * Minimap zoom (2 to 8, 4 by default) and whether the wheel changes it.
     */
    static double minimapZoom = 4.0;
    static boolean scrollZoomEnabled = true;
    /**
     * Compass direction (0 to 15) last picked on the minimap, stored as direction * -364963413,
     * and the cycles it stays shown, stored as cycles * -974776387.
     */
    static int compassDirection;
    static int compassTimer;
    /**
     * Game options set by varps: whether a left click opens the menu, the chat effects mode
     * (stored * -1309626915), the follower's index (stored * 36001531) and the player and NPC
     * attack options.
     */
    static boolean toggleOption;
    static int choiceOption;
    static int selectedEntryId;
    static ModelFactory primaryFactory;
    static ModelFactory secondaryFactory;

    /**
     * The host is told the layout mode changed; this stand-in host has no listener for it, so
     * the new mode takes effect on the next layout pass.
     */
    static void applyResizable(int guard) {
        // Only the time is recorded; the layout pass reads isResizable itself.
        resizeTime = System.currentTimeMillis();
    }

    void setSizeHint(int width, int height, short guard) {
        // Kept unscaled; cycleInterfaces sees the new size and lays the root out again.
        this.maxCanvasWidth = width;
        this.maxCanvasHeight = height;
    }

    /**
     * An angle in radians as a 2048-step angle.
     */
    static int radiansToAngle(double radians) {
        // Half a turn (PI) is 1024 steps. & 2047 wraps negatives and full turns: -PI/2 gives 1536.
        return (int) Math.round(radians * 1024.0 / Math.PI) & 2047;
    }

    /**
     * Turns the camera to face one of the 16 compass directions.
     */
    static void applyCompassDirection(int direction) {
        // 16 directions of 128 steps each: direction 4 gives 512, stored scaled.
        YawState.cameraYaw = (direction * 128 & 2047) * 1968509423;
    }

    public ParamDefinition getParamDefinition(int id) {
        return ComponentRegistry.getDefinition(id, 257721412);
    }

    public ObjectTemplate getItemDefinition(int id) {
        return ObjectTemplate.get(id);
    }

    /**
     * The friends list buttons of the RuneLite host: the add request (refused with a notice when
     * the list is full, the name is the player's own, a friend or ignored) and the removal.
     */
    public void addFriend(String name) {
        Curve.instance.requestAddFriend(name);
    }

    public void removeFriend(String name) {
        Curve.instance.removeFriendAndBroadcast(name, (byte) 0);
    }

    /**
     * Frame pacing's smooth path, turned on by the RuneLite host, and its target: a frame every
     * 1 s / fps between the game's ticks.
     */
    public void setUnlockedFps(boolean unlocked) {
        unlockedFps = unlocked;
    }

    public void setUnlockedFpsTarget(int fps) {
        fpsTarget = fps * -1095280831;
        // fps must be above 0, since the division throws for 0. A target of 50 gives 20000000 ns
        // per frame.
        frameNanos = 1000000000L / fps;
    }

    /**
     * A DB row's field: the values of one tuple of a column (WidgetData, config group 38), or of
     * the row's table's default (Definition, group 39) when the row has none; null when neither has.
     */
    public Object[] getDBTableField(int rowID, int column, int tupleIndex) {
        WidgetData row = WidgetData.loadRow(rowID);
        // null means the row has no value for the column, so the table's default is used instead.
        Object[] values = row.getRow(column);
        // Types come from the same source as the values, so their count sets the tuple width.
        int[] types = values == null ? null : row.valueTypes[column];
        if (values == null) {
            Definition table = Definition.load(row.getTableID());
            // A table with no default for the column gives null, not an empty array.
            if (table.operands == null || table.operands[column] == null) {
                return null;
            }
            values = table.operands[column];
            types = table.opcodes[column];
        }
        Object[] field = new Object[types.length];
        // Tuples are stored flat, one after another: tuple 2 of a 3-type column starts at 6. A
        // tupleIndex past the stored tuples makes arraycopy throw.
        System.arraycopy(values, tupleIndex * types.length, field, 0, types.length);
        return field;
    }

    /**
     * The rows the table's index (DB index archive) lists for a value of a column; the index keys
     * a column by one value, so only tuple index 0 has one. Null when the value is not listed.
     */
    public java.util.List<Integer> getDBRowsByValue(int table, int column, int tupleIndex, Object value) {
        // Other tuple indexes give null without reading the index archive.
        return tupleIndex == 0 ? SequenceLoader.getLookupTable(table, -841948047).lookup(value, column, 0) : null;
    }

    /**
     * The rows (files of config group 38) whose table is this one.
     */
    public java.util.List<Integer> getDBTableRows(int table) {
        java.util.List<Integer> rows = new java.util.ArrayList<>();
        // An archive with 38 or fewer groups has no group 38, so the list stays empty.
        if (Archive.getGroupCount(WidgetData.archive, 0) > 38 && WidgetData.archive.getFileIds(38, 0) != null) {
            for (int id : WidgetData.archive.getFileIds(38, 0)) {
                // Every row in the group is loaded to read its table id.
                if (WidgetData.loadRow(id).getTableID() == table) {
                    rows.add(id);
                }
            }
        }
        return rows;
    }

    /**
     * Whether the right-click menu is open.
     */
    static boolean menuOpen;

    public boolean isMenuOpen() {
        return menuOpen;
    }

    /**
     * The world map the interface shows; its zoom scales the map's sections.
     */
    static net.runelite.api.worldmap.WorldMap worldMap = WorldMapHolder.worldMap;

    public net.runelite.api.worldmap.WorldMap getWorldMap() {
        return worldMap;
    }

    /**
     * The right-click menu: its rows as parallel arrays (ConfigEntry2) and their MenuEntry views.
     */
    static final ConfigEntry2 menu = new ConfigEntry2(true);
    /**
     * The cross drawn where the last click landed: position (stored as x * -2093458865 and
     * y * -927247941), colour (2 for a walk or target click, 1 for other clicks, stored scaled)
     * and the cycles it has been shown.
     */
    static int crossX;
    static int crossY;
    static int crossColor;
    static int crossState;
    /**
     * The selected spell: set while one is selected (resetSelectionAfterAction), its component
     * (stored as widget * -516253951 and child * 608509483), the targets it accepts, and the
     * action and spell names the menu shows for it.
     */
    static boolean resetSelectionAfterAction;
    static int selectedSpellWidget;
    static int selectedSpellChildIndex;
    static int selectedSpellFlags;
    static String selectedSpellActionName;
    static String selectedSpellName;
    /**
     * Non-zero while an item is selected for use, stored scaled (read as
     * itemSelectionState * -1067017605).
     */
    static int itemSelectionState;
    /**
     * The component paused on by a "continue" click, until the server answers.
     */
    static Canvas2 pausedComponent;
    /**
     * The target an attack-style click named and the cycles it stays marked (both stored scaled).
     */
    static int pendingTargetId;
    static int pendingTargetCycles;
    /**
     * Whether queued selections are checked (VersionedTask.checkPendingSelection).
     */
    static boolean pendingEnabled;
    /**
     * Whether a scene click clears the scene selection instead of setting it (menu action 23).
     */
    static boolean altSceneClick;
    /**
     * The clan-settings view whose changes are being applied (ViewState.setCurrentView).
     */
    static ComponentBase currentView;
    /**
     * The 24-byte key kept from random.dat, written into the login block; read from the file on
     * first use while null.
     */
    static byte[] defaultKey;
    /**
     * Event flags the server set on interface components, by component id (EntityNode ranges).
     */
    static final NodeHashTable entityTable = new NodeHashTable(512);

    /**
     * The menu row that matches every field of a click, as a MenuEntry view; null when the menu
     * holds no such row.
     */
    static MenuEntryImpl findMenuEntry(ConfigEntry2 menu, int param0, int param1, int opcode, int identifier, int itemId, int worldId, String option, String target) {
        // Searched from the last row down, so of identical rows the one added last is returned.
        for (int slot = menu.count * -1208434705 - 1; slot >= 0; --slot) {
            // Objects.equals lets a null option or target match a null field in the row.
            if (menu.types[slot] == opcode && menu.identifiers[slot] == identifier && menu.params0[slot] == param0
                    && menu.params1[slot] == param1 && menu.itemIds[slot] == itemId && menu.worldViewIds[slot] == worldId
                    && java.util.Objects.equals(menu.options[slot], option) && java.util.Objects.equals(menu.targets[slot], target)) {
                if (menu.entries[slot] == null) {
                    // The view is made once per slot and then reused.
                    menu.entries[slot] = new MenuEntryImpl(menu, slot);
                }
                return menu.entries[slot];
            }
        }
        return null;
    }

    /**
     * RuneLite's hooks: a varp the client changed itself (posted to the host as a VarbitChanged),
     * and the drawing of a whole interface group, where the client has nothing to add.
     */
    static void onVarpChanged(int varp) {
        ContextMenu.onVarChanged(varp);
    }

    static void beforeDrawGroup(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y) {
    }

    static void afterDrawGroup(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y) {
    }

    // ---- members used by the audio area ----
    /**
     * World type flags of the world logged into, read as worldFlags * 397673201.
     */
    static int worldFlags;
    /**
     * Public chat filter mode, read as chatMode * -1248995411, and the trade filter, read as
     * targetId * -1176909627, that scripts set and send.
     */
    static int chatMode;
    static int targetId;
    /**
     * The chat message filter text scripts set, lowercased.
     */
    static String filter = "";
    /**
     * Set when songs go to the saved play list instead of being started at once.
     */
    static boolean alternateMode;
    /**
     * The world entity the local player stands on, read as entryId * 1276664445; -1 for none.
     */
    static int entryId = -1748463317;
    /**
     * The sound thread, which ticks the two PCM players every 10 ms once startAudio has run.
     */
    static SoundThread soundThread;
    static java.util.concurrent.ScheduledExecutorService soundExecutor;

    /**
     * Starts the sound: player 0 plays the sound-effect mixer (ChannelGroup.instance), player 1 a
     * mixer of the two music synthesizers songs are given to.
     */
    static void startAudio() {
        soundThread = new SoundThread();
        AudioConfig effects = AudioConfig.open(soundThread, SoundThread.ENGINE_MAIN, 2048);
        ChannelGroup.instance = new ChannelGroup();
        effects.setStream(ChannelGroup.instance);
        AudioConfig music = AudioConfig.open(soundThread, SoundThread.ENGINE_SLOT, 2048);
        ChannelGroup songs = new ChannelGroup();
        // Both synthesizers go into the one music mixer and into Queues.synths, where songs are
        // given to them.
        for (int i = 0; i < 2; ++i) {
            MidiSynthesizer synth = new MidiSynthesizer(music);
            songs.addStream(synth);
            Queues.synths.add(synth);
        }
        music.setStream(songs);
        // A daemon thread, so the sound executor does not keep the JVM running after the loop
        // ends.
        soundExecutor = java.util.concurrent.Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "Sound Engine");
            thread.setDaemon(true);
            return thread;
        });
        // Every 10 ms from now. A tick that runs long delays the next one; ticks never overlap.
        soundExecutor.scheduleAtFixedRate(soundThread, 0L, 10L, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /**
     * Runs one pass of the sound thread's work on the caller's thread, so sound keeps playing through
     * long waits of the main loop (the idle keep-alive calls it).
     */
    static void pumpAudio() {
        // Before startAudio there is nothing to run.
        if (soundThread == null) {
            return;
        }
        for (AudioConfig engine : soundThread.engines) {
            // Engine slots that were never opened stay null.
            if (engine != null) {
                engine.tick(-1564064627);
            }
        }
    }

    /**
     * Stops the music: an empty play list takes the place of the current one, whose songs are
     * retired by the song task.
     */
    static void stopMusic() {
        ListSender.sendList(new java.util.ArrayList(), 0, 0, 0, 0, false, 0);
    }

    /**
     * The audio part of a client cycle: the song task runs one step, and the sound effects asked
     * for whose group was not in memory are tried again.
     */
    static void cycleAudio() {
        if (Registry.store == null) {
            // Taken on first use, since blockRequests fills only as archives register.
            Registry.store = blockRequests[ListSender.SOUND_EFFECTS];
        }
        Queues.runTask();
        PacketKind.playSoundEffects();
    }

    // ---- members used by the social area ----
    /**
     * The world the client is logged in to, stored scaled (read as currentWorld * 257721411).
     */
    static int currentWorld = -2044139413;
    /**
     * The cycle counter that marks changes (chat, lists), stored scaled (read as gameCycle *
     * 2141292215).
     */
    static int gameCycle = -495175929;
    /**
     * gameCycle values stored when the chat, the friend list and the first flush last changed.
     */
    static int chatUpdateCycle;
    static int tickCounterMirror;
    static int lastFlushCycle;
    /**
     * 1 for a member account, which lifts the free limits of the friend and ignore lists
     * (stored scaled, read as worldMode * 1848443641).
     */
    static int worldMode;
    /**
     * Set when writing to the game connection failed; no keep-alive is sent after that.
     */
    static boolean connectionLost;
    /**
     * The player appearance being designed, and the two sprite ids its gender buttons swap
     * between (stored scaled, savedSpriteId read as savedSpriteId * 495998735; -1 until saved).
     */
    static PlayerAppearance appearance;
    static int savedSpriteId = -1875752943;
    static int savedAltSpriteId;
    /**
     * The plane the minimap was last drawn for (read as renderedPlane * 1486618197, -1 at first),
     * and the map icons found on it (count read as iconCount * -116928357).
     */
    static int renderedPlane = -825822973;
    static int iconCount;
    static PixelBuffer[] icons = new PixelBuffer[1000];
    static int[] iconX = new int[1000];
    static int[] iconY = new int[1000];
    /**
     * The minimap image of the whole 104x104-tile map area, 4 pixels per tile, that
     * ItemComparator.rebuildRegionTiles draws when the plane changes.
     */
    static final PixelBuffer minimapSprite = new PixelBuffer(512, 512);
    /**
     * Two more caches SettingsBlock.releaseCaches empties at logout, and one NamedStamp.flushRegistry
     * empties; nothing in this client fills them yet.
     */
    static final LruCache playbackListener = new LruCache(64);
    static final ExpiringCache window = new ExpiringCache(16, FlagValue.SET);
    static final LruCache rasterCache = new LruCache(64);
    /**
     * How many world entities ComponentSet.updateTargets looks at per world view, stored scaled
     * (read as targetLimit * -1452557573).
     */
    static int targetLimit = 475008192;

    /**
     * Draws the wall on a tile of the top-level scene into minimapSprite: a 4-pixel line along the
     * tile edge it faces (wall types 0 and 2, rotation 0 west, 1 north, 2 east, 3 south; type 2
     * also the next edge clockwise) or a 1-pixel post in the corner (type 3), in doorColour when it
     * can be interacted with, else wallColour. The wall's config holds its type in bits 0-4 and
     * its rotation in bits 6-7.
     */
    static void drawTileObjects(int plane, int x, int y, int wallColour, int doorColour, int guard) {
        ContextMenu scene = WorldRegistry.topLevelWorld.scene;
        // Tiles outside the scene leave the image as it is.
        if (!scene.inScene(plane, x, y)) {
            return;
        }
        WallObjectImpl wall = scene.wallObjects[scene.tileIndex(plane, x, y)];
        if (wall == null) {
            return;
        }
        int type = wall.config & 31;
        int rotation = wall.config >> 6 & 3;
        // Bit 17 of the hash clear picks doorColour.
        int colour = (wall.hash >>> 17 & 1L) == 0L ? doorColour : wallColour;
        int[] pixels = minimapSprite.pixels;
        // Each tile row is 4 image rows of 512 (2048), and y is flipped: tile (0, 103) starts at
        // pixel 24624, (0, 102) at 26672.
        int offset = x * 4 + 24624 + (103 - y) * 2048;
        // Start pixel and step of the edge each rotation faces.
        int[] starts = {0, 0, 3, 1536};
        // Step 512 goes down a column and 1 along a row; rotation 2 starts 3 pixels right,
        // rotation 3 three rows down.
        int[] steps = {512, 1, 512, 1};
        if (type == 0 || type == 2) {
            for (int i = 0; i < 4; ++i) {
                pixels[offset + starts[rotation] + steps[rotation] * i] = colour;
            }
            if (type == 2) {
                // & 3 wraps rotation 3 round to 0.
                int next = rotation + 1 & 3;
                for (int i = 0; i < 4; ++i) {
                    pixels[offset + starts[next] + steps[next] * i] = colour;
                }
            }
        } else if (type == 3) {
            int[] corners = {0, 3, 1539, 1536};
            // Corners: 0 top left, 3 top right, 1539 bottom right, 1536 bottom left.
            pixels[offset + corners[rotation]] = colour;
        }
    }

    static net.runelite.api.clan.ClanRank toClanRank(int rank) {
        return new net.runelite.api.clan.ClanRank(rank);
    }

    /**
     * The chat lines by chat type (a Bucket per type).
     */
    public java.util.Map getChatLineMap() {
        return ComponentRegistry.entries;
    }
    /**
     * The sub-interfaces opened into components, by component id; the root interface group (read
     * as activeGroupId * -1520084451, -1 for none); and a component to mark visible on the next
     * sub-interface change.
     */
    static final NodeHashTable subInterfaces = new NodeHashTable(8);
    static int activeGroupId = -774256693;
    static Canvas2 pendingWidget;
    /**
     * Read as playerCount * -834774859; NodeComparator.isHighDetail tests it for at least 2.
     */
    static int playerCount;
    /**
     * Whether the loaded map is an instance built from chunk templates, and those templates per
     * plane and 8x8 chunk of the 13x13 area (-1 where none; packed plane, x and y of the source
     * chunk and its rotation).
     */
    static boolean mapReady;
    static int[][][] tileData = new int[4][13][13];
    /**
     * The 8x8 chunk the loaded 13x13-chunk map area is centred on; -1 before the first map.
     */
    static int regionChunkX = -1;
    static int regionChunkY = -1;

    /**
     * RuneLite's hooks around the reading of a map rebuild (SavedState.loadMapData); the host
     * program plugs its listeners in here, and the client itself has nothing to add.
     */
    static void beginMapLoad(boolean dynamic, PacketReader reader) {
    }

    static void finishMapLoad(boolean dynamic, PacketReader reader) {
    }

    /**
     * Centres the map on the chunk: unless the same static map is asked for again, the top-level
     * world's base moves to 6 chunks below and left of it and the client goes to the loading
     * state (25), in which the regions listed by the rebuild are built.
     */
    static void setMapRegion(int chunkX, int chunkY, boolean keepSame, int guard) {
        // A dynamic map (keepSame false) always rebuilds, even on the same chunk.
        if (keepSame && chunkX == regionChunkX && chunkY == regionChunkY) {
            return;
        }
        regionChunkX = chunkX;
        regionChunkY = chunkY;
        // Stored scaled: 25 * -1095280831 reads back as 25 through gameState * 1500592321.
        gameState = 25 * -1095280831;
        SceneWorld world = WorldRegistry.topLevelWorld;
        if (world != null) {
            // The base is 6 chunks (48 tiles) back from the centre chunk: chunk 400 gives base
            // 3152.
            world.baseX = (chunkX - 6) * 8 * 846849225;
            world.baseY = (chunkY - 6) * 8 * -12382103;
        }
    }

    static {
        // Done in the static initializer, so Curve.instance exists before any client instance.
        Curve.instance = new FriendSystem(Constants.nameMode);
    }

    /**
     * The local player's name, which a friends chat matches its members against (LayerSource).
     */
    public NameKey getLayerAt(int layerId) {
        // Every layer id gives the same name; null before a local player exists.
        return localPlayer == null ? null : localPlayer.nameKey;
    }

    public NameKey getBaseLayer() {
        return getLayerAt(0);
    }

    public NameKey getOverlayLayer() {
        return getLayerAt(0);
    }

    public NameKey getTopLayer() {
        return getLayerAt(0);
    }

    // ---- members used by the net area ----
    /**
     * The game server connection: the outgoing packet queue, its ISAAC cipher (streamHandle) and
     * the length of the packet being read (lastPacketLength).
     */
    static PacketStream connection = new PacketStream();
    /**
     * The player slots of the player update; activeCount/activeIndices list the players in view.
     */
    static final EntityTable playerIndexList = new EntityTable();
    /**
     * The game cycle counter, stored scaled (read as cycle * 939764361).
     */
    static int cycle;
    /**
     * NPCs the current NPC update has update blocks for, and NPCs it may remove; counts stored
     * scaled (read as npcUpdateCount * 1355386735, npcRemovalCount * -1116496431).
     */
    static int npcUpdateCount;
    static int[] npcUpdateIndices = new int[65536];
    static int npcRemovalCount;
    static int[] npcRemovalIndices = new int[65536];
    /**
     * The orientation (0..2047) of each of the 8 step directions of the NPC update.
     */
    static final int[] directions = {768, 1024, 1280, 512, 1536, 256, 0, 1792};
    /**
     * Frame pacing: with unlockedFps and a target of at least 25 fps (fpsTarget, stored scaled:
     * read as fpsTarget * 1500592321), frames are drawn every frameNanos between game ticks.
     */
    static boolean unlockedFps;
    static int fpsTarget;
    static long frameNanos;
    /**
     * The login screen step being shown: 0 the username and password, -1 the name check.
     */
    static int loginIndex;
    /**
     * The interface draw count, stored scaled (read as drawCycle * -1735642619); a component drawn
     * in the current count marks its root dirty when it changes.
     */
    static int drawCycle;
    /**
     * The scripted camera: whether it moves and looks by script, whether its height is absolute
     * (else above the ground), and the tracks it follows.
     */
    static boolean cameraMoveScripted;
    static boolean cameraLookScripted;
    static boolean cameraHeightAbsolute;
    static CameraTrack cameraMoveSource;
    static CameraAngle cameraPitchSource;
    static CameraAngle cameraYawSource;

    static void updateState(int index) {
        loginIndex = index;
    }

    /**
     * The world list as last downloaded (WorldEntry.loadWorldList), sorted.
     */
    public WorldEntry[] getWorldList() {
        return WorldEntry.worlds;
    }

    /**
     * An NPC update of a world view starts: sequence changes are held back until it ends.
     */
    static void onNpcUpdateStart(SceneWorld world, boolean large, PacketReader reader) {
        // Cleared in onNpcUpdateEnd, which posts what was held back.
        ActorModel.deferEvents = true;
    }

    /**
     * An NPC update ends: the held-back sequence changes of the world view's NPCs are posted.
     */
    static void onNpcUpdateEnd(SceneWorld world, boolean large, PacketReader reader) {
        // Cleared before posting, so the posts themselves are not held back.
        ActorModel.deferEvents = false;
        for (java.util.Iterator it = world.npcs.iterator(); it.hasNext();) {
            ActorModel npc = (ActorModel) it.next();
            if ((npc.dirtyFlags & 2) != 0) {
                // All flags are cleared, not just bit 2.
                npc.dirtyFlags = 0;
                npc.postSequenceChange();
            }
        }
    }

    // ---- members used by the ui area ----
    /**
     * The camera's focal point in scene units (x, height, z), stored scaled (real = focusX *
     * 2107480755, focusY * -1771009949, focusZ * -139590033), and the 3D zoom, stored scaled (real
     * = viewportZoom * 1182407033).
     */
    static int focusX;
    static int focusY;
    static int focusZ;
    static int viewportZoom;
    /**
     * The script events (Packet) queued by widget hooks and text-field input; added at the front,
     * taken from the back and run each cycle.
     */
    static LinkedQueue hostCache = new LinkedQueue();
    /**
     * Game cycles run since the interfaces were last updated, stored scaled (real =
     * elapsedCycles * -1768378009); widget animations and model rotation advance by it.
     */
    static int elapsedCycles;
    /**
     * The component (content type 1337) the 3D scene is drawn into.
     */
    static Canvas2 viewportWidget;
    /**
     * The game canvas height, stored scaled (real = selectedValue * -984168365).
     */
    static int selectedValue;
    /**
     * Skeletal animations a widget model needs whose frames are not loaded yet.
     */
    static final java.util.ArrayList pendingAnimationIds = new java.util.ArrayList();

    /**
     * RuneLite's field hook after a script changes Mouse.selectedIndex; the host reads the field
     * itself, and the client has nothing to add.
     */
    static void onIndexChanged(int index) {
    }

    /**
     * The interface component with a packed id (group << 16 | file), loading its group.
     */
    public Canvas2 getWidget(int id) {
        // null before the interface cache is made in start-up step 1.
        return ComponentRegistry2.resourceCache == null ? null : ComponentRegistry2.resourceCache.getEntry(id, 0);
    }

    // ---- members used by the world area ----
    /**
     * Player filter flags, read as flags * 2119449893: 1 friends, 2 friends chat, 4 all other
     * players, 8 the local player; 0 shows none.
     */
    static int flags;
    /**
     * The listener graphics objects step their sequences with.
     */
    static final AnimationContext animationContext = new AnimationContext();
    /**
     * The clan channels the local player is in, by channel slot; null where none.
     */
    static PacketWriter[] channelMembers = new PacketWriter[3];
    /**
     * The world views by id: the top-level view (id -1) as its current entry, and one per world
     * entity.
     */
    static final SceneGraph scenes = new SceneGraph();
    /**
     * Id of the world view the local player stands in (-1 for the top level), read as
     * currentWorldViewId * 1276664445.
     */
    static int currentWorldViewId = -1748463317;
    /**
     * The local player's index in the player tables, read as localPlayerIndex * 1094621461.
     */
    static int localPlayerIndex;
    /**
     * The first localIndexCount entries of localIndices (count read as localIndexCount *
     * -236764723).
     */
    static int localIndexCount;
    static int[] localIndices;
    /**
     * Interface drawing. Each top-level component drawn this frame takes a root slot
     * (rootCount, read as rootCount * -516585421) holding its bounds; rootDirty marks the roots to
     * draw again next frame and rootRedraw the roots to redraw now, redrawAll all of them; drawMode
     * (read as drawMode * 2066432327) above 1 redraws every root. The 3D viewport component's
     * position is kept as viewportX * 2132590995 and viewportY * -1596910743.
     */
    static int rootCount;
    static int[] rootX = new int[100];
    static int[] rootY = new int[100];
    static int[] rootWidth = new int[100];
    static int[] rootHeight = new int[100];
    static boolean[] rootDirty = new boolean[100];
    static boolean[] rootRedraw = new boolean[100];
    static boolean redrawAll;
    static int drawMode;
    static int viewportX;
    static int viewportY;
    /**
     * Component drag: the component dragged, whether it moved yet, the grab offset (dragOffsetX *
     * 206032845, dragOffsetY * -166213365) and the area it stays in (dragArea, at dragAreaX *
     * 402415725, dragAreaY * -2125285485).
     */
    static boolean dragging;
    static boolean dragMoved;
    static Canvas2 draggedComponent;
    static int dragOffsetX;
    static int dragOffsetY;
    static Canvas2 dragArea;
    static int dragAreaX;
    static int dragAreaY;
    /**
     * The component that waits for the server's reply, drawn with the waiting text.
     */
    static Canvas2 waitingComponent;
    /**
     * Hover time of the component under the mouse and the time its tooltip needs (read as
     * hoverCycle * -1119045371 and tooltipCycle * 2053580465).
     */
    static int hoverCycle;
    static int tooltipCycle;
    /**
     * Frames drawn in the last second, read as fps * 1745632755.
     */
    static int fps;
    /**
     * Set when the machine has memory to spare, so the memory readout does not warn.
     */
    static boolean highMemory;
    /**
     * Lays out and draws the text of text-field components.
     */
    static final WidgetLayout textInputRenderer = new WidgetLayout();
    /**
     * The interfaces opened inside components, keyed by component id.
     */
    static final NodeHashTable widgetNodes = subInterfaces;

    /**
     * RuneLite's hooks around each pass of interface drawing; the host program plugs its overlays
     * in here, and the client itself has nothing to add.
     */
    static void beforeComponentsDrawn(Canvas2[] components, int start, int end, int parentId, int pass, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int rootIndex) {
    }

    static void afterComponentsDrawn(Canvas2[] components, int start, int end, int parentId, int pass, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int rootIndex) {
    }

    /**
     * Which menu operations each world view allows (see MapSquareLoader.canAccess).
     */
    static final FlagHolder.Views session = new FlagHolder.Views();
    /**
     * The script event being run (see WorldMapSection.runScriptEvent), null between events.
     */
    static Packet currentScriptEvent;
    /**
     * Set to keep the client from playing sounds.
     */
    static boolean muted;
    /**
     * Random part of the client's timing, stored scaled; PathTween's duration depends on it.
     */
    static int clientSeed;
    /**
     * The zoomed minimap: the zoom it is drawn unzoomed at and the buffer its tiles are drawn
     * into.
     */
    static final double defaultMinimapZoom = 4.0;
    static PixelBuffer minimapBuffer;
    static int[] minimapCache;

    public int getCameraYawTarget() {
        // The same reading as getCameraYaw; no separate target is kept.
        return YawState.cameraYaw * 388119823;
    }

    public net.runelite.api.Player getLocalPlayer() {
        return localPlayer;
    }

    public net.runelite.api.WorldView getTopLevelWorldView() {
        return WorldRegistry.topLevelWorld;
    }

    /**
     * A projectile for the RuneLite host; the client itself draws none, so it is only handed back.
     */
    public net.runelite.api.Projectile newProjectile(int projectileId, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, net.runelite.api.Actor target, int targetX, int targetY) {
        return new SceneProjectile(projectileId, plane, startX, startY, startZ, startCycle, endCycle, slope, startHeight, endHeight, target, targetX, targetY);
    }

    /**
     * The camera as the scene is drawn from it: x and y across the scene, z its height, pitch and
     * yaw in 2048ths of a turn.
     */
    public int getCameraX() {
        return ClientHolder.cameraX * 1252753073;
    }

    public int getCameraY() {
        return ViewState.cameraY * -232168375;
    }

    public int getCameraZ() {
        return CameraY.value * -562752735;
    }

    public int getCameraPitch() {
        return PitchState.cameraPitch * -406904939;
    }

    public int getCameraYaw() {
        return YawState.cameraYaw * 388119823;
    }

    /**
     * The 3D viewport (see ViewportLoader.setViewport): its zoom, position and size.
     */
    public int getScale() {
        return viewScale * 1182407033;
    }

    public int getViewportXOffset() {
        return viewX * -539543623;
    }

    public int getViewportYOffset() {
        return viewY * 1538339967;
    }

    public int getViewportWidth() {
        return viewWidth * 1154674157;
    }

    public int getViewportHeight() {
        return viewHeight * -59579967;
    }

    static int[] createMinimapCache() {
        return new int[16];
    }

    /**
     * Draws the tiles of a world view's plane, with their walls, from the minimap image
     * (minimapSprite, 4 pixels a tile) into the minimap buffer at zoom pixels per tile: the tile
     * startX, startY has its south-west corner xOffset, yOffset pixels from the buffer's
     * bottom-left corner.
     */
    static void renderMinimapTiles(SceneWorld world, PixelBuffer buffer, double zoom, int plane, int startX, int startY, int xOffset, int yOffset) {
        int size = buffer.width;
        // Cleared first; pixels left at 0 show as empty minimap.
        java.util.Arrays.fill(buffer.pixels, 0);
        // +2 covers the partial tiles at both edges: a 152-pixel buffer at zoom 4 gives 40 tiles.
        int tiles = (int) (size / zoom) + 2;
        ContextMenu scene = world.scene;
        for (int i = 0; i < tiles; ++i) {
            for (int j = 0; j < tiles; ++j) {
                int tileX = startX + i;
                int tileY = startY + j;
                if (!scene.inScene(plane, tileX, tileY)) {
                    continue;
                }
                // The same tile origin as in drawTileObjects.
                int tile = 24624 + tileX * 4 + (103 - tileY) * 2048;
                int left = xOffset + (int) (i * zoom);
                // Buffer rows count down from the top while tiles count north, so a tile row's top
                // is size minus its upper edge.
                int top = size - (yOffset + (int) ((j + 1) * zoom));
                // The 16 cells are the tile's 4x4 image pixels: cell >> 2 is the row and cell & 3
                // the column.
                for (int cell = 0; cell < 16; ++cell) {
                    int colour = minimapSprite.pixels[tile + (cell >> 2) * 512 + (cell & 3)];
                    // Black (0) pixels are skipped, so the cleared buffer shows through.
                    if (colour == 0) {
                        continue;
                    }
                    // Each cell scales to zoom / 4 pixels; its edges are clamped to the buffer.
                    int x0 = Math.min(size, Math.max(0, left + (int) ((cell & 3) * zoom / 4)));
                    int x1 = Math.min(size, left + (int) (((cell & 3) + 1) * zoom / 4));
                    int y0 = Math.max(0, top + (int) ((cell >> 2) * zoom / 4));
                    int y1 = Math.min(size, top + (int) (((cell >> 2) + 1) * zoom / 4));
                    for (int y = y0; y < y1; ++y) {
                        // Math.max keeps the fill's end from falling before its start when x1 <
                        // x0, which Arrays.fill would reject.
                        java.util.Arrays.fill(buffer.pixels, y * size + x0, Math.max(y * size + x0, y * size + x1), colour);
                    }
                }
            }
        }
    }

    /**
     * Draws over the minimap at x, y what stands around the camera's focus, scale pixels per
     * scene unit: the map icons, ground items (red), NPCs (yellow) and players (white), turned
     * with the camera and kept within the minimap's circle, and the local player's dot in the
     * middle.
     */
    static void drawMinimapOverlay(Canvas2 canvas, int x, int y, float scale) {
        ColorSpan mask = Canvas2.getColorSpan(canvas, ComponentRegistry2.resourceCache, false, 0);
        SceneWorld world = WorldRegistry.topLevelWorld;
        if (mask == null || world == null) {
            return;
        }
        int width = mask.getPlane();
        int height = mask.getGroup();
        int focusUnitsX = focusX * 2107480755;
        int focusUnitsY = focusZ * -139590033;
        int plane = world.plane * -978921491;
        for (int i = 0; i < iconCount * -116928357; ++i) {
            // Scene units are 128 per tile; + 64 puts the point at the tile's centre.
            drawOnMinimap(x, y, width, height, (int) ((iconX[i] * 128 + 64 - focusUnitsX) * scale), (int) ((iconY[i] * 128 + 64 - focusUnitsY) * scale), icons[i], 0);
        }
        for (int tileX = 0; tileX < world.sizeX * 1058891635; ++tileX) {
            for (int tileY = 0; tileY < world.sizeY * 471429473; ++tileY) {
                if (world.tileItems[plane][tileX][tileY] != null) {
                    drawOnMinimap(x, y, width, height, (int) ((tileX * 128 + 64 - focusUnitsX) * scale), (int) ((tileY * 128 + 64 - focusUnitsY) * scale), null, 0xff0000);
                }
            }
        }
        for (java.util.Iterator it = world.npcs.iterator(); it.hasNext();) {
            ActorModel npc = (ActorModel) it.next();
            drawOnMinimap(x, y, width, height, (int) ((npc.x * -678502515 - focusUnitsX) * scale), (int) ((npc.y * 502098815 - focusUnitsY) * scale), null, 0xffff00);
        }
        for (java.util.Iterator it = world.players.iterator(); it.hasNext();) {
            ActorModel player = (ActorModel) it.next();
            // The local player is drawn as the centre dot below, not here.
            if (player != localPlayer) {
                drawOnMinimap(x, y, width, height, (int) ((player.x * -678502515 - focusUnitsX) * scale), (int) ((player.y * 502098815 - focusUnitsY) * scale), null, 0xffffff);
            }
        }
        // A 3x3 dot centred on the minimap.
        RenderUtil.fillRect(x + width / 2 - 1, y + height / 2 - 1, 3, 3, 0xffffff);
    }

    /**
     * Draws a sprite (or, without one, a 2 by 2 dot of colour) at dx, dy pixels east and north of
     * the minimap's centre, turned with the camera; nothing beyond the minimap's radius.
     */
    static void drawOnMinimap(int x, int y, int width, int height, int dx, int dy, PixelBuffer sprite, int colour) {
        int radius = Math.min(width, height) / 2;
        // The radius is tested before turning; turning keeps the distance, so the result is the
        // same.
        if (dx * dx + dy * dy > radius * radius) {
            return;
        }
        int yaw = YawState.cameraYaw * 388119823 & 2047;
        int sin = Angles2.sinTable[yaw];
        int cos = Angles2.cos(yaw);
        // >> 16 takes out the 65536 scale of the sine and cosine values.
        int turnedX = cos * dx + dy * sin >> 16;
        int turnedY = dy * cos - sin * dx >> 16;
        int px = x + width / 2 + turnedX;
        // Screen y grows downward, so north (positive turnedY) is subtracted.
        int py = y + height / 2 - turnedY;
        if (sprite != null) {
            PixelBuffer.drawAt(sprite, px - sprite.width / 2, py - sprite.height / 2);
        } else {
            RenderUtil.fillRect(px - 1, py - 1, 2, 2, colour);
        }
    }

    /**
     * An interface finished loading: tells the RuneLite host.
     */
    static void onInterfaceLoaded(int groupId) {
        net.runelite.api.events.WidgetLoaded event = new net.runelite.api.events.WidgetLoaded();
        event.setGroupId(groupId);
        callbacks.post(event);
    }

    /**
     * Resets the pending state after PathTween.allocateArrays replaced the work arrays: the menu,
     * as Vector3.clearPending does (no rows, no frame, closed).
     */
    static void resetPending(int guard) {
        Vector3.clearPending(guard);
    }

    // ---- the start: settings, start-up steps, the login screen, the loop's cycle and frame ----
    /**
     * The archives by id. The ids are this client's own, but for 11, the jingles: config
     * definitions, models, animation frames and skeletons, sprites, font metrics, interfaces,
     * texture definitions, client scripts, binary files, maps, jingles, music, sound effects,
     * music samples and patches, DB table indexes, world map data (17), and four more that only
     * the login block names (18 to 21). The scripts come down whole at start-up.
     */
    static final int CONFIG_ARCHIVE = 0;
    static final int MODEL_ARCHIVE = 1;
    static final int FRAME_ARCHIVE = 2;
    static final int SKELETON_ARCHIVE = 3;
    static final int SPRITE_ARCHIVE = 4;
    static final int FONT_ARCHIVE = 5;
    static final int INTERFACE_ARCHIVE = 6;
    static final int TEXTURE_ARCHIVE = 7;
    static final int SCRIPT_ARCHIVE = 8;
    static final int MAP_ARCHIVE = 10;
    static final int MUSIC_ARCHIVE = 12;
    static final int DB_INDEX_ARCHIVE = 16;
    static final int ARCHIVE_COUNT = 22;
    /**
     * The game server's host and port (archives and login), the RSA modulus of the login block.
     */
    static String serverHost;
    static int serverPort;
    static java.math.BigInteger loginModulus;
    /**
     * The archive client, the disk store's data file and the master index's store.
     */
    static Tracker tracker;
    static RandomAccessStore cacheData;
    static Archive3 masterStore;
    /**
     * The start-up step (0 archives, 1 fonts and the rest, 2 done), what the loading bar says
     * and its percent, and the cycle at which the archive connection may be tried again.
     */
    static int startStep;
    static String loadingText = "";
    static int loadingPercent;
    static int reconnectCycle;
    static ModelCache fontLoader;
    static final HalfExtentY plainFont = new HalfExtentY("plain");
    static boolean worldListLoaded;
    /**
     * The login screen's field in focus: 0 the username, 1 the password.
     */
    static int loginField;
    static CanvasRaster raster;

    /**
     * A setting: the system property client.name, else the host's applet parameter name, else the
     * default.
     */
    static String setting(String name, String fallback) {
        // The system property wins over the applet parameter, which wins over the fallback.
        String value = System.getProperty("client." + name);
        // Without an applet only the property and the fallback count.
        if (value == null && ClientHolder.applet != null) {
            value = ClientHolder.applet.getParameter(name);
        }
        return value != null ? value : fallback;
    }

    /**
     * Before the loop: the settings, the login's secure random, the cache folder and random.dat,
     * the preferences, the disk store, the sound, the world-list downloader and the top-level scene.
     */
    @Override
    void setUp() {
        raster = new CanvasRaster(this.maxCanvasWidth, this.maxCanvasHeight, this.canvas);
        FlagTable.current = raster;
        serverHost = setting("host", "localhost");
        serverPort = Integer.parseInt(setting("port", "7000"));
        // The modulus setting is hex, and its default is RSA_MODULUS written as hex, so both parse
        // the same way.
        loginModulus = new java.math.BigInteger(setting("rsa.modulus", ClientUtils.RSA_MODULUS.toString(16)), 16);
        NamePair.debugLabel = setting("worldlist", "http://" + serverHost + ":7080/worldlist");
        Mode.cache = new HttpDownloader(false, 0);
        // Made on a pool thread so set-up does not wait for it; processLogin takes the result.
        secureRandom = java.util.concurrent.CompletableFuture.supplyAsync(java.security.SecureRandom::new);
        java.io.File folder = cacheFolder();
        // mkdirs on an existing folder returns false; the result is not needed.
        folder.mkdirs();
        ResourceCache2.label = folder.getPath();
        SpotAnimation2.setStoreFile(folder, 0);
        SortComparator.openRandomFile((byte) 60);
        FriendSystem.sharedConfig = loadPreferences();
        try {
            // The data file is capped at 1048576000 bytes; each index file at 1048576 (openStore).
            cacheData = new RandomAccessStore(new java.io.File(folder, "main_file_cache.dat2"), "rw", 1048576000L);
            // Index 255 is the master index; it is opened before the archives that read it.
            masterStore = openStore(folder, 255);
        } catch (java.io.IOException e) {
            // The client cannot start without its disk store, so the IOException is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
        startAudio();
        // 104 by 104 tiles on 4 planes, the size the minimap image assumes.
        WorldRegistry.topLevelWorld = scenes.addCurrent(104, 104, 4, (byte) 0);
        DrawConstants.scene = WorldRegistry.topLevelWorld;
        this.canvas.requestFocus();
    }

    /**
     * The cache folder: the cache setting, else the first folder of RootNames.names in one of
     * ProjectileRenderer.directories whose main_file_cache.dat2 can be written (Entity.testWritable,
     * which opens it only in a folder that is there), else a new one under the user's home.
     */
    static java.io.File cacheFolder() {
        String path = setting("cache", null);
        // path == null in both loop conditions stops at the first writable candidate.
        for (int name = 0; path == null && name < RootNames.names.length; ++name) {
            for (int dir = 0; path == null && dir < ProjectileRenderer.directories.length; ++dir) {
                String candidate = ProjectileRenderer.directories[dir] + RootNames.names[name];
                if (Entity.testWritable(new java.io.File(candidate, "main_file_cache.dat2"), false, 0)) {
                    path = candidate;
                }
            }
        }
        // The home-folder fallback uses the first name.
        return new java.io.File(path != null ? path : System.getProperty("user.home") + java.io.File.separator + RootNames.names[0]);
    }

    static Archive3 openStore(java.io.File folder, int id) throws java.io.IOException {
        RandomAccessStore index = new RandomAccessStore(new java.io.File(folder, "main_file_cache.idx" + id), "rw", 1048576L);
        // The master index (255) gets a limit of 500000; every other id gets 100000000.
        return new Archive3(id, cacheData, new CachedFile(index, 6000, 0), id == 255 ? 500000 : 100000000);
    }

    /**
     * The preferences file as GameSettings.saveSettings writes it; none yet gives the defaults.
     */
    static GameSettings loadPreferences() {
        try {
            RandomAccessStore file = HttpResponse.openPreferencesFile("", Login.state.username, true, (byte) -22);
            // An empty file gives the defaults below, the same as a missing one.
            byte[] data = new byte[(int) file.length()];
            file.readFully(data, 0, data.length);
            file.closeFile(true, 2089739744);
            if (data.length > 0) {
                return new GameSettings(new Buffer2(data));
            }
        } catch (Exception e) {
            // Any failure, a corrupt file included, falls back to the defaults with a warning.
            logger.warn("preferences not read", e);
        }
        return new GameSettings();
    }

    /**
     * Opens a connection to the game server for a service (1 archives, 2 login): one byte names
     * it, and the server's one byte 0 takes it.
     */
    static SocketStream openConnection(int service) throws java.io.IOException {
        java.net.Socket socket = new java.net.Socket(serverHost, serverPort);
        // One service byte goes out; any answer but 0 means refused.
        socket.getOutputStream().write(service);
        // read() returns -1 on a closed stream, which counts as refused too.
        if (socket.getInputStream().read() != 0) {
            socket.close();
            throw new java.io.IOException("service " + service + " refused");
        }
        return SocketStream.create(socket, 30000, 5000);
    }

    /**
     * The archive part of a cycle: the archive client is (re)connected when it has lost its
     * connection, at most every 2 s, then it and the disk thread's answers run.
     */
    static void processArchives() {
        // 100 cycles between tries, the 2 s the method comment names; cycle is read scaled.
        if (tracker.socket == null && cycle * 939764361 >= reconnectCycle) {
            reconnectCycle = cycle * 939764361 + 100;
            try {
                // Logged in once gameState reaches 25, which makes the tracker send kind 2 rather
                // than 3.
                tracker.connect(openConnection(1), gameState * 1500592321 >= 25);
            } catch (java.io.IOException e) {
                // A failure only changes the loading text; the next try waits for reconnectCycle.
                loadingText = "Waiting for the archive server";
            }
        }
        // Runs even with no socket: it then returns false, or true when nothing is owed.
        tracker.process();
        RequestQueue.processResponses(0);
    }

    static boolean hasGroup(Archive archive, int group) {
        // Guards against groups past the end of tiles as well as empty slots.
        return group < archive.tiles.length && archive.tiles[group] != null;
    }

    /**
     * The start-up steps, one a cycle: the archives are asked for and their holders set when all
     * are ready; then the fonts, the compass sprite (named "compass" in the sprite archive),
     * textures, interfaces and map element definitions load once every group of the config, binary,
     * DB index and interface archives is in (what the definitions, the text codec, the DB tables and
     * an interface's first open read on demand), and the login screen comes with its music (song 0).
     */
    static void startUp() {
        if (startStep == 0) {
            // First pass only: the tracker and all 22 archives are made once.
            if (tracker == null) {
                tracker = new Tracker();
                for (int id = 0; id < ARCHIVE_COUNT; ++id) {
                    try {
                        // Each BlockRequest registers itself with the tracker, which is why
                        // tracker.archives is read below.
                        new BlockRequest(openStore(new java.io.File(ResourceCache2.label), id), masterStore, tracker, id, id == INTERFACE_ARCHIVE, true, id == SCRIPT_ARCHIVE, false, false);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            int ready = 0;
            int percent = 0;
            for (int id = 0; id < ARCHIVE_COUNT; ++id) {
                BlockRequest archive = (BlockRequest) tracker.archives[id];
                percent += BlockRequest.getProgress(archive, 0);
                if (archive.isReady()) {
                    ++ready;
                }
            }
            // The mean of the archives' percents: 11 at 100 and 11 at 0 give 50.
            loadingPercent = percent / ARCHIVE_COUNT;
            if (tracker.socket != null) {
                loadingText = "Loading archives - " + loadingPercent + "%";
            }
            // The holders are set only once every archive is ready, since setArchives reads all
            // 22.
            if (ready == ARCHIVE_COUNT) {
                setArchives();
                fontLoader = new ModelCache(archive(SPRITE_ARCHIVE), archive(FONT_ARCHIVE));
                startStep = 1;
            }
        } else if (startStep == 1) {
            loadingText = "Loading fonts and textures";
            loadingPercent = 100;
            BlockRequest config = archive(CONFIG_ARCHIVE);
            BlockRequest textures = archive(TEXTURE_ARCHIVE);
            // Each piece below loads once and is kept; the step repeats every cycle until all are
            // in.
            if (Fonts.plain == null) {
                Fonts.plain = (ClipRenderer) fontLoader.loadAll(new HalfExtentY[] {plainFont}).get(plainFont);
                ClientUi.renderer = Fonts.plain;
            }
            BlockRequest sprites = archive(SPRITE_ARCHIVE);
            if (FlagValue.scratchBuffer == null && sprites.containsFile("compass", "", 0)) {
                PixelBuffer[] compass = SpriteDecoder.loadSpritesFromString(sprites, "compass", "");
                FlagValue.scratchBuffer = compass == null ? null : compass[0];
            }
            // A sprite archive with no compass counts as done, so start-up does not wait for it.
            boolean compassIn = FlagValue.scratchBuffer != null || !sprites.containsFile("compass", "", 0);
            boolean texturesIn = !hasGroup(textures, 0) || Archive.isGroupReady(textures, 0, 0);
            // & rather than && so every archive's ensureLoaded runs each cycle, not just those
            // before the first false.
            boolean definitionsIn = config.ensureLoaded() & archive(9).ensureLoaded() & archive(DB_INDEX_ARCHIVE).ensureLoaded() & archive(INTERFACE_ARCHIVE).ensureLoaded();
            // If anything is still out, the step tries again next cycle.
            if (Fonts.plain == null || !compassIn || !texturesIn || !definitionsIn) {
                return;
            }
            if (hasGroup(textures, 0)) {
                TextureStore store = new TextureStore(textures, archive(SPRITE_ARCHIVE), 128, 0.8, 128);
                ColorUtils.state.listener = store;
            }
            ColorUtils.setBrightness(0.8);
            // Optional groups: each is read only when the config archive has it.
            if (hasGroup(config, 35)) {
                GameSettings.loadEntries(config, archive(SPRITE_ARCHIVE), (byte) 6);
            }
            if (hasGroup(config, 10)) {
                // The counts are stored scaled.
                Limits.templateCount = config.getFileCount(10, 0) * 238091773;
            }
            if (hasGroup(config, 3)) {
                KitTable.size = config.getFileCount(3, 0) * -450522687;
            }
            ComponentRegistry2.resourceCache = new ResourceCache(archive(INTERFACE_ARCHIVE), archive(SPRITE_ARCHIVE), archive(FONT_ARCHIVE), null, null);
            java.util.ArrayList song = new java.util.ArrayList();
            song.add(0);
            // Song 0 is queued as the login screen's music.
            ScrollMode.dispatchItemList(song, 0, 0, 0, 0, (byte) -2);
            startStep = 2;
            // 10 is the login screen state that doCycle checks.
            gameState = 10 * -1095280831;
        }
    }

    static BlockRequest archive(int id) {
        return (BlockRequest) tracker.archives[id];
    }

    /**
     * Every archive holder the code reads: the definition holders take the config archive, the
     * model, frame, skeleton, sprite, font-metrics, map, music and DB index holders their own,
     * and the holders only the login block reads (for their index CRCs) one archive each, in the
     * block's order.
     */
    static void setArchives() {
        BlockRequest config = archive(CONFIG_ARCHIVE);
        BlockRequest models = archive(MODEL_ARCHIVE);
        BlockRequest sprites = archive(SPRITE_ARCHIVE);
        ParamDefinition.setArchive(config);
        ComponentDef.archive = config;
        ConfigStore.archive = config;
        VarbitDefinition.archive = config;
        ObjectTemplate.definitionArchive = config;
        ItemDefinition.definitionArchive = config;
        FriendSystem.sharedSession = config;
        LocationDefinition.setLoaders(config, models);
        Bounds.cache = config;
        ObjectDefinition4.definitionArchive = config;
        MathUtil.activeArchive = config;
        CachedConfig.archive = config;
        StructDefinition.archive = config;
        WidgetData.archive = config;
        Definition.archive = config;
        CacheSources.archive = config;
        ObjectDefinition3.archive = config;
        SharedHolder.instance = config;
        ItemDefinition.modelArchive = models;
        ObjectTemplate.archive = models;
        ModelLoader2.archive = archive(FRAME_ARCHIVE);
        ViewState.archive = archive(SKELETON_ARCHIVE);
        Archives.resources = sprites;
        ObjectDefinition4.imageArchive = sprites;
        HttpResponse.sharedHandler = archive(FONT_ARCHIVE);
        ObjectDefinition2.sharedStream = archive(MAP_ARCHIVE);
        ItemTypes.musicArchive = archive(MUSIC_ARCHIVE);
        SequenceLoader.indexArchive = archive(DB_INDEX_ARCHIVE);
        // These holders take archive ids 0..21 in the login block's order; ids 8 and 10 have none
        // here.
        Store.ID = archive(0);
        CameraYaw.ID = archive(1);
        Packet.ID = archive(2);
        SavedState.sharedCache = archive(3);
        IndexHolder.ID = archive(4);
        CollisionMap.sharedInstance = archive(5);
        PacketStream.ID = archive(6);
        SoundEvent.ID = archive(7);
        Resources.ID = archive(9);
        Overlay.ID = archive(11);
        IndexSource.ID = archive(12);
        SoundTrackReader.lock = archive(13);
        IndexProvider.ID = archive(14);
        IndexKeeper.ID = archive(15);
        Overlay.ALT_ID = archive(16);
        SceneHelper.sceneCache = archive(17);
        EntitySlot.ID = archive(18);
        BitUtil.sink = archive(19);
        ReflectionCache.ID = archive(20);
        ObjectLoader.profile = archive(21);
    }

    /**
     * One logic cycle: the key events, the archives, the start-up step or the login screen, the
     * world list until it is in or has failed, and the sound.
     */
    @Override
    void doCycle() {
        // Both counters step each cycle in their stored, scaled form.
        cycle += -572593223;
        gameCycle += -495175929;
        // Input is polled before anything this cycle reads the keys.
        this.pollInput(keyHandler);
        keyHandler.flushInputQueues(0);
        // tracker is null until the first start-up step makes it.
        if (tracker != null) {
            processArchives();
        }
        // The branch follows the state at the start of the cycle.
        int state = gameState * 1500592321;
        if (state == 0) {
            startUp();
        } else if (state == 10) {
            loginScreenInput();
            if (loginStep != 0) {
                processLogin();
            }
        } else {
            processConnection();
            // Read again, since processConnection may have sent the client back to 10.
            if (gameState * 1500592321 == 25) {
                RegionLoader.buildRegions();
            }
            this.cycleGame();
        }
        if (!worldListLoaded) {
            // Tried every cycle until it succeeds.
            worldListLoaded = WorldEntry.loadWorldList();
        }
        cycleAudio();
    }

    /**
     * The login screen's keys: typed characters edit the field in focus, backspace deletes, tab
     * and enter move to the password, enter on the password submits. Tab on the password goes to
     * the name check (login step -1), whose enter checks the name (SocketStream.handleNameCheck)
     * and whose tab goes back to the username.
     */
    static void loginScreenInput() {
        while (keyHandler.nextKeyEvent()) {
            // Key codes are read scaled; -1 marks a typed character.
            int key = keyHandler.currentKeyCode * -119820185;
            char ch = keyHandler.currentChar;
            boolean naming = loginIndex == -1;
            String text = naming ? CameraY.inputText : loginField == 0 ? Login.state.username : Login.state.password;
            // 85 deletes the last character; 84 is enter.
            if (key == 85 && !text.isEmpty()) {
                text = text.substring(0, text.length() - 1);
            } else if (key == -1 && ch >= ' ' && text.length() < (naming ? 12 : loginField == 0 ? 320 : 20)) {
                text += ch;
            }
            // The edit goes back to the field it was taken from.
            if (naming) {
                CameraY.inputText = text;
            } else if (loginField == 0) {
                Login.state.username = text;
            } else {
                Login.state.password = text;
            }
            // Tab on the password or in the name check switches between the login fields and the
            // name check, with focus on the username.
            if (key == Config.keyCodes[java.awt.event.KeyEvent.VK_TAB] && (naming || loginField == 1)) {
                updateState(naming ? 0 : -1);
                loginField = 0;
            } else if (key == 84 && naming) {
                SocketStream.handleNameCheck(0);
            } else if (key == Config.keyCodes[java.awt.event.KeyEvent.VK_TAB] || key == 84 && loginField == 0) {
                loginField = 1 - loginField;
            } else if (key == 84) {
                submitLogin();
            }
        }
    }

    /**
     * Enter on the password: the login begins; the next cycle connects (loginStep 1).
     */
    static void submitLogin() {
        Operation.initTables(0);
        // Only the step is set; processLogin does the work next cycle.
        loginStep = 1;
    }

    /**
     * The login: 0 none under way, 1 the block is to be sent, 2 its answer is awaited (until
     * loginDeadline, a cycle).
     */
    static int loginStep;
    static int loginDeadline;
    static int[] loginSeeds;
    /**
     * The secure random the ISAAC seeds come from, made on a pool thread at set-up (its first
     * making can take a while); the first login takes it into ItemComparator.random.
     */
    static java.util.concurrent.Future secureRandom;

    /**
     * The login's cycle work. Step 1 opens the login connection (its type ChatType.TYPE_16) and
     * writes the login block: its length, then the part encrypted with the login
     * modulus (a 1, the four ISAAC seeds and the password), the username, the key of random.dat
     * and the index CRC of every archive. Step 2 reads the one-byte answer: 0 takes the client into
     * the game with its ciphers keyed (outgoing by the seeds, incoming by the seeds plus 1), 1 is a
     * refusal of an empty username or password, any other code a refusal whose lines say so. A
     * session begins with no players, NPCs, friends, ignores, chat or interface of the one
     * before.
     */
    static void processLogin() {
        try {
            if (loginStep == 1) {
                // Cleared so keep-alives resume on the new connection.
                connectionLost = false;
                SocketStream stream = openConnection(ChatType.TYPE_16.id * 631195753);
                if (ItemComparator.random == null) {
                    // Taken from the set-up future once; later logins reuse it.
                    ItemComparator.random = ChannelGroup.newSecureRandom(secureRandom);
                }
                java.security.SecureRandom random = ItemComparator.random;
                // New seeds for each login; both ciphers are keyed from them.
                loginSeeds = new int[] {random.nextInt(), random.nextInt(), random.nextInt(), random.nextInt()};
                // Room for the leading byte, four 4-byte seeds and the password, which the input
                // keeps to 20 characters.
                Buffer2 secret = new Buffer2(new byte[256]);
                secret.writeByte(1, 0);
                for (int seed : loginSeeds) {
                    secret.writeInt(seed, (byte) 0);
                }
                secret.writeCString(Login.state.password, (byte) 0);
                // Encrypted in place; secret.position afterwards gives the encrypted length.
                secret.rsaEncrypt(ClientUtils.RSA_EXPONENT, loginModulus);
                OutgoingPacket block = OutgoingPacket.take();
                block.buffer = new PacketReader(5000);
                // Space for the 2-byte length, filled in once the block is written.
                block.buffer.writeShort(0, 0);
                Buffer2.writeBytes(block.buffer, secret.data, 0, secret.position * -602712499, (byte) 0);
                block.buffer.writeCString(Login.state.username, (byte) 0);
                ModelLoader.writeDefaultKey(block.buffer, 0);
                NodeComparator.writeConfig(block, (byte) 0);
                int length = block.buffer.position * -602712499;
                // The length leaves out its own 2 bytes: a 300-byte block says 298.
                block.buffer.data[0] = (byte) (length - 2 >> 8);
                block.buffer.data[1] = (byte) (length - 2);
                stream.writeBytes(block.buffer.data, 0, length, (short) 0);
                connection.setSink(stream, 0);
                loginStep = 2;
                // The server has 500 cycles to answer before it counts as unreachable.
                loginDeadline = cycle * 939764361 + 500;
            } else if (loginStep == 2) {
                SocketStream stream = connection.sink;
                // No byte yet: wait until the deadline.
                if (!stream.canRead(1)) {
                    if (cycle * 939764361 > loginDeadline) {
                        throw new java.io.IOException("no answer");
                    }
                    return;
                }
                int answer = stream.readByte(0);
                // Set to 0 first, so every outcome ends this login attempt.
                loginStep = 0;
                if (answer != 0) {
                    connection.closeSink();
                    RuntimeConfig.storeValues("", answer == 1 ? "Enter your username and password." : "The login was refused (code " + answer + ").", "", (byte) 0);
                    return;
                }
                connection.streamHandle = new KeyedRandom(loginSeeds);
                int[] incoming = new int[4];
                for (int i = 0; i < 4; ++i) {
                    // Each incoming seed is the outgoing seed plus 1, wrapping: Integer.MAX_VALUE
                    // becomes Integer.MIN_VALUE.
                    incoming[i] = loginSeeds[i] + 1;
                }
                connection.scratchBuffer.setKeys(incoming);
                // No packet is half read on the new connection.
                connection.activeSink = null;
                connection.clearQueue(0);
                RuntimeConfig.storeValues("", "", "", (byte) 0);
                // The previous session's state is cleared before entering state 30.
                WorldRegistry.topLevelWorld.players.clear();
                WorldRegistry.topLevelWorld.npcs.clear();
                WorldRegistry.topLevelWorld.sceneCache.reset(0);
                FriendSystem.resetFriendSystem(Curve.instance);
                ComponentRegistry.clearAll();
                InterfaceState.root = -1;
                // 30 is the state cycleGame runs in.
                gameState = 30 * -1095280831;
            }
        } catch (java.io.IOException e) {
            // Any I/O failure in either step ends the attempt with the unreachable message.
            loginStep = 0;
            connection.closeSink();
            RuntimeConfig.storeValues("", "The game server could not be reached.", "", (byte) 0);
        }
    }

    /**
     * The server packets that have arrived whole: each one's keyed opcode names its kind, whose
     * size is fixed or read (a byte for -1, a short for -2); the body goes into the scratch buffer
     * and the kind's reader takes it. The kind, from its opcode on, and the two before it are kept
     * for error reports.
     */
    static void readPackets() throws java.io.IOException {
        PacketStream stream = connection;
        PacketReader in = stream.scratchBuffer;
        // At most 100 packets per cycle, and none once the state falls below 25.
        for (int count = 0; count < 100 && stream.sink != null && gameState * 1500592321 >= 25; ++count) {
            // A non-null activeSink means the opcode was read earlier and its length or body is
            // still awaited.
            if (stream.activeSink == null) {
                if (!stream.sink.canRead(1)) {
                    return;
                }
                in.position = 0;
                stream.sink.readFully(in.data, 0, 1);
                // The opcode byte is read through the incoming cipher.
                int id = in.readKeyedByte();
                // A packet with an opcode past the table cannot be framed, so the connection is
                // given up.
                if (id >= PacketKind.kinds.length) {
                    throw new java.io.IOException("unknown packet " + id);
                }
                stream.activeSink = PacketKind.kinds[id];
                // Shifts the last three kinds: outputTarget is the oldest, cachedSink this one.
                stream.outputTarget = stream.pendingSink;
                stream.pendingSink = stream.cachedSink;
                stream.cachedSink = stream.activeSink;
                // A negative size means a length comes first: a byte for -1, a short for -2.
                stream.lastPacketLength = stream.activeSink.size * 932724759;
            }
            // Skipped once the length is read, since it is then non-negative, so a body still
            // awaited does not read its length twice.
            if (stream.lastPacketLength * -404162649 < 0) {
                int bytes = -stream.lastPacketLength * -404162649;
                if (!stream.sink.canRead(bytes)) {
                    return;
                }
                stream.sink.readFully(in.data, 0, bytes);
                // A big-endian short: bytes 1 and 44 give 300.
                stream.lastPacketLength = (bytes == 1 ? in.data[0] & 0xff : (in.data[0] & 0xff) << 8 | in.data[1] & 0xff) * 932724759;
            }
            int length = stream.lastPacketLength * -404162649;
            // If the body is not all here, return; the kind and length are kept for the next
            // cycle.
            if (!stream.sink.canRead(length)) {
                return;
            }
            in.position = 0;
            stream.sink.readFully(in.data, 0, length);
            PacketKind kind = stream.activeSink;
            // Cleared before handing the body on, so the next read starts at an opcode.
            stream.activeSink = null;
            kind.handle(in, length);
        }
    }

    static int kindId(PacketKind kind) {
        // -1 stands for no kind in the report.
        return kind == null ? -1 : kind.id;
    }

    /**
     * The game connection's cycle work: server packets read, queued client packets flushed, the
     * idle keep-alive; a connection lost, or a packet its reader fails on (reported with the
     * kinds before it), takes the client back to the login screen.
     */
    static void processConnection() {
        try {
            readPackets();
            ReflectionQueue.sendReplies(connection);
            connection.flushPending((byte) 1);
        } catch (java.io.IOException e) {
            // Both an I/O failure and a reader failure end the session below.
            connectionLost = true;
        } catch (RuntimeException e) {
            PacketStream stream = connection;
            // Names the failing kind and the two read before it.
            ErrorWrapper.report("packet " + kindId(stream.cachedSink) + " after " + kindId(stream.pendingSink) + ", " + kindId(stream.outputTarget), e, 0);
            connectionLost = true;
        }
        if (!connectionLost && gameState * 1500592321 >= 25) {
            // Keep-alive runs only while the connection works and the client is in the game.
            DirectionalComparator.tickIdle(false, (byte) 0);
        }
        if (connectionLost || connection.sink == null || gameState * 1500592321 < 25) {
            // The message shows only when a session was under way or the link failed.
            if (gameState * 1500592321 >= 25 || connectionLost) {
                RuntimeConfig.storeValues("", "Connection lost.", "", (byte) 0);
            }
            connection.closeSink();
            connection.clearQueue(0);
            // Every case of this branch goes back to the login screen.
            gameState = 10 * -1095280831;
        }
    }

    // ---- the game's cycle: the world's per-cycle work, the interfaces with their input, the menu ----
    /**
     * The text field in focus: a type-12 component pressed takes the key events first (see
     * pollInput), until a press elsewhere.
     */
    static final KeyHandler textField = new KeyHandler();
    /**
     * The root interface last laid out, and the canvas size it was laid out to.
     */
    static int laidOutRoot = -1;
    static int laidOutWidth;
    static int laidOutHeight;
    /**
     * What the walk of the open interfaces found this cycle: the components drawn at the point it
     * looked at (the press, else the mouse), bottom first, each with where it is drawn; the
     * components with a key hook; the text fields; the minimap and where it is drawn; whether a
     * world map is shown. mouseOver holds the components the mouse was over the cycle before.
     */
    static final java.util.ArrayList<Canvas2> pointed = new java.util.ArrayList<>();
    static final java.util.ArrayList<int[]> pointedAt = new java.util.ArrayList<>();
    static java.util.ArrayList<Canvas2> mouseOver = new java.util.ArrayList<>();
    static final java.util.ArrayList<Canvas2> keyHooked = new java.util.ArrayList<>();
    static final java.util.ArrayList<Canvas2> textFields = new java.util.ArrayList<>();
    static Canvas2 minimap;
    static int minimapX;
    static int minimapY;
    static boolean worldMapShown;
    /**
     * The component showing the world map and where it is drawn; the map's icons at the point
     * this cycle, and those the mouse was over the cycle before.
     */
    static Canvas2 worldMapComponent;
    static int worldMapX;
    static int worldMapY;
    static java.util.List mapIcons = new java.util.ArrayList();
    static java.util.List mapIconsOver = new java.util.ArrayList();
    /**
     * The interfaces opened in components that have been laid out in them since their group came
     * into memory (an open lays one out at once only when its group is already there).
     */
    static final java.util.Set<WidgetNodeEntry> laidOutInterfaces = java.util.Collections.newSetFromMap(new java.util.WeakHashMap<>());
    /**
     * The open menu's box, and the height of a row in it.
     */
    static int menuX;
    static int menuY;
    static int menuWidth;
    static int menuHeight;
    static final int MENU_ROW = 15;
    /**
     * The world map's data: its archive (this client's own id) and the name of the map in it.
     */
    static final int WORLD_MAP_ARCHIVE = 17;
    static final String WORLD_MAP_NAME = "main";
    /**
     * Frames drawn since the second that began at fpsSecond (ms).
     */
    static int fpsFrames;
    static long fpsSecond;

    /**
     * In the game, a text field in focus takes each key event first (Config.pollInput), so the key
     * buffer only records the code of one it takes.
     */
    @Override
    ValueMatcher focusedMatcher() {
        // Only in the game (30) with a field in focus; otherwise keys go to the key buffer.
        return gameState * 1500592321 == 30 && textField.session != null ? textField : null;
    }

    /**
     * The game's cycle work once the map is built (state 30): the pending locs, the players and
     * NPCs, the sequences (stepSequences), the world entities' movement, the camera (its focus
     * on the local player), the song tasks, area sounds and texture animation, the friends' login
     * notices, the minimap image, then the interfaces with the input and the menu, and the script
     * events queued on the way.
     * The cycle takes the press recorded since the last one; it and the wheel are used up.
     */
    void cycleGame() {
        // Taken even outside state 30, so an old press does not wait for the game.
        Mouse.takePress();
        if (gameState * 1500592321 != 30) {
            // Outside the game, the menu and the wheel are reset so nothing carries over.
            menuOpen = false;
            mouseWheelRotation = 0;
            return;
        }
        SceneWorld world = WorldRegistry.topLevelWorld;
        applyPendingLocs(world);
        MusicRequest.updateAllPlayers(0);
        FloatEntryComparator.refreshNearbyEntities(549740775);
        stepSequences();
        ItemDefinition.updateCaches((byte) 1);
        // spawnCache holds world entity ids; ids no longer in worldEntities are skipped.
        for (int i = 0; i < world.spawnCache.size(-1632193794); ++i) {
            WorldEntityImpl entity = (WorldEntityImpl) world.worldEntities.get(world.spawnCache.getAtChecked(i, (short) 222));
            if (entity != null) {
                entity.updateMovement(cycle * 939764361);
            }
        }
        int plane = world.plane * -978921491;
        if (localPlayer != null) {
            int x = localPlayer.x * -678502515;
            int y = localPlayer.y * 502098815;
            // The focus follows the local player; its height is the ground at that tile on the
            // current plane.
            focusX = x * -551246725;
            focusZ = y * 365959311;
            focusY = TerrainHeights.getHeight(world, x, y, plane, (byte) 1) * 365836619;
            AmbientSoundSource.updateAll(null, plane, x, y, 1);
        }
        MiscUtils.updateCamera((byte) 0);
        ConditionEvaluator.processPending(false, 1296817854);
        // Textures animate only when start-up installed a TextureStore, which needs texture group
        // 0.
        if (ColorUtils.state.listener instanceof TextureStore) {
            ((TextureStore) ColorUtils.state.listener).animateTextures(1);
        }
        Curve.instance.expireEntries(1541842574);
        ItemComparator.rebuildRegionTiles((byte) 12);
        // Interfaces after the world, so hooks see this cycle's state; the events they queue run
        // next.
        this.cycleInterfaces();
        runScriptEvents();
        // The wheel is used up at the end of the cycle.
        mouseWheelRotation = 0;
    }

    /**
     * The pending locs of the world view (Mouse.addObject): one whose start count reaches 0 takes
     * its place (startCycle then -1, in force), one in force whose end count reaches 0 goes, its
     * loc with it; an end of -1 stays.
     */
    static void applyPendingLocs(SceneWorld world) {
        for (PendingLocation pending = (PendingLocation) world.pendingLocations.first(); pending != null; pending = (PendingLocation) world.pendingLocations.next()) {
            // A startCycle above 0 counts down, 0 applies the loc, -1 means in force.
            if (pending.startCycle > 0) {
                --pending.startCycle;
            } else if (pending.startCycle == 0) {
                // The old loc in the layer goes first; id -1 leaves the spot empty.
                RegionLoader.removeLoc(world, pending.plane, pending.x, pending.y, pending.layer);
                if (pending.id != -1) {
                    RegionLoader.placeLoc(world, pending.plane, pending.x, pending.y, pending.id, pending.shape, pending.orientation);
                }
                pending.startCycle = -1;
            } else if (pending.endCycle > 0 && --pending.endCycle == 0) {
                RegionLoader.removeLoc(world, pending.plane, pending.x, pending.y, pending.layer);
                pending.unlink();
            }
        }
    }

    /**
     * The sequences' cycle in each world view, each stepped a cycle with animationContext at its
     * position, as SpotAnimation.stepFrames does: a player's or NPC's sequence once its start
     * delay has counted down, ending when its replays are done (bit 2 of the step); its spot
     * animations (SpotAnimation2) from the cycle they start, each gone at the end of its sequence
     * (bit 1, as stepFrames ends a graphics object); the graphics objects from their start cycle,
     * each gone from its world view once finished.
     */
    static void stepSequences() {
        int now = cycle * 939764361;
        for (SceneWorld world : (Iterable<SceneWorld>) scenes) {
            for (IntKeyedList actors : new IntKeyedList[] {world.players, world.npcs}) {
                for (Object node : actors) {
                    ActorModel actor = (ActorModel) node;
                    animationContext.begin(world, actor.x * -678502515, actor.y * 502098815, actor == localPlayer, (byte) 0);
                    // While delayed, the sequence does not step, and its delay counts down
                    // (scaled).
                    if (actor.sequenceDelay * 1923299729 > 0) {
                        actor.sequenceDelay -= 1913038705;
                    } else if ((TrackUtil.walkForward(actor.sequencePlayer, 1, animationContext) & 2) != 0) {
                        actor.sequencePlayer.resetAll((byte) 0);
                    }
                    // An Iterator, so finished spots can be removed during the walk.
                    for (java.util.Iterator<SpotAnimation2> spots = actor.spotAnimations.values().iterator(); spots.hasNext(); ) {
                        SpotAnimation2 spot = spots.next();
                        // A spot waits for its start cycle (spot.width, read scaled) and goes once
                        // a step sets bit 1.
                        if (now >= spot.width * -767202117 && (TrackUtil.walkForward(spot.animation, 1, animationContext) & 1) != 0) {
                            spots.remove();
                        }
                    }
                    // begin and end pair round every actor, delayed or not.
                    animationContext.end((byte) 0);
                }
            }
            for (SpotAnimation object = (SpotAnimation) world.graphicsObjects.first(); object != null; object = (SpotAnimation) world.graphicsObjects.next()) {
                // Graphics objects before their start cycle are left untouched.
                if (now >= object.getStartCycle()) {
                    object.stepFrames(1);
                    if (object.finished()) {
                        object.unlink();
                    }
                }
            }
        }
    }

    /**
     * The interfaces' cycle: the root laid out to the canvas (again when either changes), its
     * widget animations stepped, and the components at the point found; text fields get their
     * font, the one in focus its caret blink (a field no longer shown loses the focus); the mouse
     * hooks (over, leave, press) and the key hooks are queued, a world map shown is opened and
     * its icons at the point found (their over and leave events queued), the minimap takes its
     * clicks and the wheel, and the menu is built or picked from. Which of the hooks the scripts
     * set (ops 1400 and up) the input fires is this client's choice, the first four in order:
     * listener1400 a left press on the component, listener1401 the mouse coming over it,
     * listener1402 its leaving, listener1403 a key pressed (and not taken by a text field) while
     * the component is shown.
     */
    void cycleInterfaces() {
        int button = Mouse.lastButton * -570635915;
        // With a button down the press position counts, else the mouse position.
        int pointX = button != 0 ? Mouse.pressX * 2120075361 : Mouse.x * 1356785139;
        int pointY = button != 0 ? Mouse.pressY * -134735055 : Mouse.y * -1953188989;
        // The last walk's results are cleared; mouseOver is kept to compare against.
        pointed.clear();
        pointedAt.clear();
        keyHooked.clear();
        textFields.clear();
        minimap = null;
        worldMapShown = false;
        int root = InterfaceState.root;
        // No root, or its group not in memory: nothing is laid out, so drawGame draws no
        // interface.
        if (root == -1 || !ComponentRegistry2.resourceCache.loadGroup(root, 1068039244)) {
            laidOutRoot = -1;
        } else {
            Canvas2[] group = ComponentRegistry2.resourceCache.entries[root];
            // Laid out again when the root or the canvas size changes; the last argument says
            // whether it is the same root.
            if (root != laidOutRoot || laidOutWidth != this.maxCanvasWidth || laidOutHeight != this.maxCanvasHeight) {
                Cursor.resize(group, -1, this.maxCanvasWidth, this.maxCanvasHeight, root == laidOutRoot);
                laidOutRoot = root;
                laidOutWidth = this.maxCanvasWidth;
                laidOutHeight = this.maxCanvasHeight;
            }
            // Set each cycle rather than added to.
            elapsedCycles = -2073634217;
            LazyHandle.unpackEntry(root, 1497652567);
            // The walk starts at origin 0, 0 with the whole canvas as clip.
            findComponents(group, 0, group.length - 1, -1, -1, 0, 0, 0, 0, this.maxCanvasWidth, this.maxCanvasHeight, pointX, pointY);
        }
        for (Canvas2 field : textFields) {
            TextEditor editor = field.getEditor(0);
            ClipRenderer font = field.getFont(Archives.resources, (byte) 5);
            // Fields not in focus get their font applied each cycle.
            if (!editor.isFocusedInt(0) && font != null) {
                TextEditor.applyStyleAndFlag(editor, font, 825160067);
            }
        }
        // A focused field not shown this cycle loses the focus.
        if (textField.session != null && !textFields.contains(textField.session)) {
            textField.attachSession(null);
        }
        if (textField.session != null) {
            textField.session.getEditor(0).tick((byte) 0);
        }
        // The walk goes bottom first, so the last component found is the topmost.
        Canvas2 top = pointed.isEmpty() ? null : pointed.get(pointed.size() - 1);
        // Icons count only when the world map component is topmost at the point.
        mapIcons = worldMapShown && top == worldMapComponent ? worldMapIconsAt(pointX, pointY) : new java.util.ArrayList();
        // Over and leave hooks are tracked only with no button down, so a drag does not fire them.
        if (button == 0) {
            HoverState.hoveredComponent = top;
            for (Canvas2 component : pointed) {
                if (!mouseOver.contains(component)) {
                    queueHook(component, component.listener1401);
                }
            }
            for (Canvas2 component : mouseOver) {
                if (!pointed.contains(component)) {
                    queueHook(component, component.listener1402);
                }
            }
            // A copy, since pointed is cleared next cycle.
            mouseOver = new java.util.ArrayList<>(pointed);
            for (Object icon : mapIcons) {
                if (!mapIconsOver.contains(icon)) {
                    queueElementEvent((WorldMapElement) icon, 15);
                }
            }
            for (Object icon : mapIconsOver) {
                if (!mapIcons.contains(icon)) {
                    queueElementEvent((WorldMapElement) icon, 16);
                }
            }
            // No copy needed: mapIcons is a new list every cycle.
            mapIconsOver = mapIcons;
        }
        // Every key event queues every key hook, so two keys fire each hook twice.
        while (keyHandler.nextKeyEvent()) {
            for (Canvas2 component : keyHooked) {
                queueHook(component, component.listener1403);
            }
        }
        if (worldMapShown) {
            openWorldMap();
        }
        if (minimap != null) {
            ObjectDefinition3.handleMenuClick(minimap, minimapX, minimapY, 0);
        }
        // Press hooks fire only when the menu is closed at this point of the cycle.
        if (button == 1 && !menuOpen) {
            for (Canvas2 component : pointed) {
                queueHook(component, component.listener1400);
            }
            // A press on a text field focuses it and places the caret at the press, relative to
            // the field's corner.
            if (top != null && top.type * -1300290173 == 12) {
                int[] at = pointedAt.get(pointed.size() - 1);
                textField.attachSession(top);
                top.getEditor(0).handleMouseClick(pointX - at[0], pointY - at[1], false, false);
            } else {
                // A press anywhere else drops the focus.
                textField.attachSession(null);
            }
        }
        this.cycleMenu(button, pointX, pointY, top);
    }

    /**
     * Walks the components of a pass as SceneWorld.drawActors draws them (those whose parent is
     * parentId and layer pass, within the clip, a layer's children and the interface opened in it
     * within the layer), noting what cycleInterfaces needs: the components at (pointX, pointY)
     * with where each is drawn, the key hooks, the text fields, the minimap and a world map. A
     * scroll layer (non-IF3, content taller than it) takes its scrollbar's presses and drags and
     * the wheel (ColorDefinition.adjustComponentScroll).
     */
    static void findComponents(Canvas2[] components, int start, int end, int parentId, int pass, int originX, int originY, int clipLeft, int clipTop, int clipRight, int clipBottom, int pointX, int pointY) {
        // index < length guards against child ranges running past the array.
        for (int index = start; index <= end && index < components.length; ++index) {
            Canvas2 component = components[index];
            // Only the direct children of parentId in this pass are walked at this level.
            if (component == null || component.parentRef * -8451855 != parentId || component.groupId * -502912513 != pass) {
                continue;
            }
            int type = component.type * -1300290173;
            // A hidden layer or IF3 component hides its whole subtree, since the walk stops here.
            if (ComponentVisibility.isHidden(component, 1782613859) && (component.isIf3 || type == 0 || type == 11)) {
                continue;
            }
            int x = originX + component.x * -1685529277;
            int y = originY + component.y * 1382257165;
            // The clip is the component's box intersected with the parent's clip.
            int left = Math.max(x, clipLeft);
            int top = Math.max(y, clipTop);
            int right = Math.min(x + component.width * -540565877, clipRight);
            int bottom = Math.min(y + component.height * -1326764757, clipBottom);
            // Half-open: the right and bottom edges belong to the neighbour.
            if (pointX >= left && pointX < right && pointY >= top && pointY < bottom) {
                pointed.add(component);
                pointedAt.add(new int[] {x, y});
            }
            // Key hooks are collected whether or not the mouse is over the component.
            if (component.listener1403 != null) {
                keyHooked.add(component);
            }
            int content = component.contentType * -690426589;
            if (type == 12) {
                textFields.add(component);
            } else if (content == 1338) {
                minimap = component;
                minimapX = x;
                minimapY = y;
            } else if (content == 1400) {
                worldMapShown = true;
                worldMapComponent = component;
                worldMapX = x;
                worldMapY = y;
            }
            // An old-style layer whose content is taller than its height has its scrollbar handled
            // at its right edge.
            if (type == 0 && !component.isIf3 && component.scrollHeight * -1336709509 > component.height * -1326764757) {
                ColorDefinition.adjustComponentScroll(component, x + component.width * -540565877, y, component.height * -1326764757, component.scrollHeight * -1336709509, pointX, pointY, 0);
            }
            int id = component.id * -1992961173;
            // Children are placed relative to the scrolled origin.
            int innerX = x - component.scrollX * -221183769;
            int innerY = y - component.scrollY * -58877143;
            if (type == 0) {
                findComponents(components, component.minChildIndex * -1983617125, component.maxChildIndex * -32189175, id, component.childIndex * -64977777, innerX, innerY, left, top, right, bottom, pointX, pointY);
                WidgetNodeEntry attached = (WidgetNodeEntry) NodeHashTable.lookupStatic(widgetNodes, id);
                // Only a layer without its own child pass (childIndex -1) shows an attached
                // interface, and only once its group is in memory.
                if (component.childIndex * -64977777 == -1 && attached != null && Cursor.prepareGroup(attached.nodeId * -993511513, (short) 0)) {
                    // Set.add is true only the first time, so each open interface is laid out
                    // once.
                    if (laidOutInterfaces.add(attached)) {
                        Cursor.revalidate(components, component, false, (byte) 10);
                    }
                    Canvas2[] group = ComponentRegistry2.resourceCache.entries[attached.nodeId * -993511513];
                    // The attached interface is placed at the layer's unscrolled position.
                    findComponents(group, 0, group.length - 1, -1, -1, x, y, left, top, right, bottom, pointX, pointY);
                }
            }
            if ((type == 0 || type == 11) && component.children != null) {
                findComponents(component.children, 0, component.children.length - 1, id, -1, innerX, innerY, left, top, right, bottom, pointX, pointY);
            }
        }
    }

    /**
     * Queues a component's hook, if it has one, as a script event (run by runScriptEvents).
     */
    static void queueHook(Canvas2 component, Object[] hook) {
        if (hook != null) {
            Packet event = new Packet();
            event.widget = component;
            event.args = hook;
            // Added at the front; runScriptEvents takes from the back, so events run oldest first.
            hostCache.addFirst(event);
        }
    }

    /**
     * The world map's icons at a point (WorldMapRenderImpl.collectIconsInArea: the sections there,
     * then each icon's hit test where it was last drawn), for the view WorldMapHolder.draw shows in
     * the world map component's box; none until a map is open.
     */
    static java.util.List worldMapIconsAt(int pointX, int pointY) {
        WorldMapHolder view = WorldMapHolder.worldMap;
        if (view.renderer == null) {
            return new java.util.ArrayList();
        }
        int width = worldMapComponent.width * -540565877;
        int height = worldMapComponent.height * -1326764757;
        // The same view rectangle as WorldMapHolder.draw, so hit tests match what is drawn.
        int spanX = width / view.zoom;
        int spanY = height / view.zoom;
        int left = view.centreX - spanX / 2;
        int bottom = view.centreY - spanY / 2;
        return view.renderer.collectIconsInArea(left, bottom, left + spanX, bottom + spanY, worldMapX, worldMapY, width, height, pointX, pointY);
    }

    /**
     * Queues a world map element event (run by runScriptEvents) for an icon, with the element and
     * its two positions as WorldMapMenu gives them: type 15 the mouse coming over the icon, 16 its
     * leaving (GraphicsContext.isElementEvent).
     */
    static void queueElementEvent(WorldMapElement icon, int type) {
        Packet event = new Packet();
        event.args = new Object[] {new WorldArea(icon.getTypeValue(43009635), icon.location, icon.origin)};
        event.type = type * -1713767729;
        hostCache.addFirst(event);
    }

    /**
     * The script events queued on hostCache, oldest first (WorldMapSection.runScriptEvent); one
     * that fails is reported and the rest still run.
     */
    static void runScriptEvents() {
        // Events queued while running are taken in the same loop.
        for (Packet event = (Packet) hostCache.removeLast(); event != null; event = (Packet) hostCache.removeLast()) {
            try {
                WorldMapSection.runScriptEvent(event, 5000000, 0, (byte) 0);
            } catch (RuntimeException e) {
                // A failing event is reported and does not stop the rest.
                ErrorWrapper.report("script event", e, 0);
            }
        }
    }

    /**
     * The menu action of each IF1 button kind (Canvas2.buttonType): ok 24, target 25, close 26,
     * toggle 28, select 29, continue 30 (VersionedTask.processMenuClick).
     */
    static final int[] BUTTON_ACTIONS = {0, 24, 25, 26, 28, 29, 30};

    /**
     * The menu's cycle. Closed, it is built again for the point: Cancel (RenderContext
     * .resetClientState), over the 3D view or no interface the scene's entries
     * (ObjectKind.drawSortedHints), then for each component there its IF1 button's entry under
     * the menu action of its kind (BUTTON_ACTIONS) and its ops, the topmost component's first op
     * last, so on top, then the options of the world map icons there (menu actions 1008 to 1012).
     * A left press runs the top entry (not over the minimap, which takes its own clicks), a right
     * press opens the menu. Open, a press on an entry runs it and any press closes it, as does
     * the mouse going well away from it.
     */
    void cycleMenu(int button, int pointX, int pointY, Canvas2 top) {
        // While open, a cycle only closes or picks; the menu is not rebuilt.
        if (menuOpen) {
            int mouseX = Mouse.x * 1356785139;
            int mouseY = Mouse.y * -1953188989;
            if (button != 0) {
                menuOpen = false;
                int row = menuRowAt(pointX, pointY);
                if (row != -1) {
                    runMenuRow(row, pointX, pointY);
                }
            } else if (mouseX < menuX - 10 || mouseX > menuX + menuWidth + 10 || mouseY < menuY - 10 || mouseY > menuY + menuHeight + 10) {
                menuOpen = false;
            }
            return;
        }
        // Each build starts from scratch.
        RenderContext.resetClientState(0);
        // Scene entries only over the 3D view (content type 1337) or where no interface is.
        if (top == null || top.contentType * -690426589 == 1337) {
            ObjectKind.drawSortedHints(pointX, pointY, (byte) 1);
        }
        for (Canvas2 component : pointed) {
            // IF3 components have no button kind.
            int kind = component.isIf3 ? 0 : component.buttonType;
            if (kind > 0 && kind <= 6) {
                String option = kind == 2 ? component.spellActionName : kind == 3 ? "Close" : component.actionNames[0];
                Collection2.addMenuEntry(option, kind == 2 ? component.spellName : "", BUTTON_ACTIONS[kind], 0, component.childIndex * -64977777, component.id * -1992961173, -1, false, -1, 0);
            }
            // Ops are added from 10 down to 1, so op 1 ends up above the others.
            for (int op = 10; op >= 1; --op) {
                String option = SceneRenderable.getOptionText(component, op - 1, (byte) 1);
                if (option != null) {
                    Collection2.addMenuEntry(option, component.label, 57, op, component.childIndex * -64977777, component.id * -1992961173, -1, false, -1, 0);
                }
            }
        }
        for (Object hit : mapIcons) {
            WorldMapElement icon = (WorldMapElement) hit;
            MapElementDefinition definition = MapElementDefinition.getById(icon.getTypeValue(43009635));
            for (int op = 4; op >= 0; --op) {
                if (definition.actions[op] != null) {
                    Collection2.addMenuEntry(definition.actions[op], definition.name, 1008 + op, icon.getTypeValue(43009635), PackedCoord.computeHash(icon.location, (byte) 1), PackedCoord.computeHash(icon.origin, (byte) 1), -1, false, -1, 0);
                }
            }
        }
        int count = menu.count * -1208434705;
        // A left press not on the minimap runs the top row without opening the menu, unless that
        // row's action is 1006.
        if (button == 1 && top != minimap && menu.types[count - 1] != 1006) {
            runMenuRow(count - 1, pointX, pointY);
        } else if (button == 2) {
            // The title sets the minimum width.
            int width = FontMetrics.stringWidth(Fonts.plain, "Options");
            for (int row = 0; row < count; ++row) {
                width = Math.max(width, FontMetrics.stringWidth(Fonts.plain, menuText(row)));
            }
            menuWidth = width + 8;
            menuHeight = count * MENU_ROW + 22;
            // Centred on the point, then kept inside the canvas; when the menu is wider than the
            // canvas, the left edge wins.
            menuX = Math.max(0, Math.min(pointX - menuWidth / 2, this.maxCanvasWidth - menuWidth));
            menuY = Math.max(0, Math.min(pointY, this.maxCanvasHeight - menuHeight));
            menuOpen = true;
        }
    }

    /**
     * The menu row at a point of the open menu (rows from the top entry down), or -1.
     */
    static int menuRowAt(int x, int y) {
        int count = menu.count * -1208434705;
        int line = (y - menuY - 19) / MENU_ROW;
        // The y test is needed because integer division rounds -14 / 15 to 0, not -1.
        if (x < menuX || x >= menuX + menuWidth || y < menuY + 19 || line >= count) {
            return -1;
        }
        return count - 1 - line;
    }

    static String menuText(int row) {
        String target = menu.targets[row];
        return target == null || target.isEmpty() ? menu.options[row] : menu.options[row] + " " + target;
    }

    /**
     * Runs a menu row: it becomes the entry kept (ComponentDef.selected), which
     * NodeIterator.dispatchAndClear hands to the menu's click handling.
     */
    static void runMenuRow(int row, int x, int y) {
        Entity entry = new Entity();
        // This mapping of row fields onto entry fields must match what dispatchAndClear reads
        // back.
        entry.setOriginY(menu.params0[row]);
        entry.setOriginX(menu.params1[row]);
        entry.setDepth(menu.types[row]);
        entry.setOriginZ(menu.identifiers[row]);
        entry.setHeight(menu.itemIds[row]);
        entry.setWidth(menu.worldViewIds[row]);
        entry.setLabel(menu.options[row]);
        entry.setTitle(menu.targets[row]);
        // Kept before dispatch, which hands it on and clears it.
        ComponentDef.selected = entry;
        NodeIterator.dispatchAndClear(x, y, 0);
    }

    /**
     * Opens the world map a shown component draws: once the world map archive has the map's area
     * details and composite data in memory (asked for until then), the renderer is made over that
     * archive (its map squares and underlay images too) with the client's font for the labels of
     * every text size, the area loaded and the view centred on the area's origin (view units
     * count from the renderer's origin). An archive without the map leaves the view black.
     */
    static void openWorldMap() {
        WorldMapHolder view = WorldMapHolder.worldMap;
        // Built once; a renderer stays even when its area did not load.
        if (view.renderer != null) {
            return;
        }
        BlockRequest data = archive(WORLD_MAP_ARCHIVE);
        int details = Archive.getGroupId(data, ArchiveIndex.MAP_INDEX.id, (byte) 0);
        int composite = Archive.getGroupId(data, ArchiveIndex.LOCATION_INDEX.id, (byte) 0);
        // With no map index, composite group or map name in the archive, the view stays black.
        if (details == -1 || composite == -1 || data.getFileId(details, WORLD_MAP_NAME, (byte) 0) == -1) {
            return;
        }
        // | rather than || so both groups are asked for each time.
        if (!Archive.isGroupReady(data, details, 0) | !Archive.isGroupReady(data, composite, 0)) {
            return;
        }
        java.util.HashMap fonts = new java.util.HashMap();
        for (ScrollMode size : ScrollMode.allModes(0)) {
            // The one plain font serves every text size.
            fonts.put(size, Fonts.plain);
        }
        WorldMapRenderImpl renderer = new WorldMapRenderImpl(new CacheEntry[0], fonts, data, data);
        renderer.loadMapData(data, WORLD_MAP_NAME, worldMode * 1848443641 == 1);
        view.renderer = renderer;
        // Centred only when loaded; otherwise the centre stays 0 and draw shows black.
        if (renderer.isLoaded()) {
            view.centreX = renderer.mapData.finish(0) - renderer.getOriginX();
            view.centreY = renderer.mapData.prepare((short) 0) - renderer.getOriginY();
        }
    }

    /**
     * One frame: the loading bar, or the login screen, or the game, put on the canvas.
     */
    @Override
    void doFrame() {
        raster.flush();
        // The whole canvas is cleared each frame.
        RenderUtil.fillRect(0, 0, this.maxCanvasWidth, this.maxCanvasHeight, 0);
        int centreX = this.maxCanvasWidth / 2;
        if (gameState * 1500592321 == 0) {
            RenderUtil.drawRect(centreX - 152, 240, 304, 34, 0x8c1111);
            // The bar is 300 pixels at 100%, 3 per percent.
            RenderUtil.fillRect(centreX - 150, 242, loadingPercent * 3, 30, 0x8c1111);
            java.awt.Graphics graphics = raster.image.getGraphics();
            graphics.setColor(java.awt.Color.white);
            graphics.drawString(loadingText, centreX - graphics.getFontMetrics().stringWidth(loadingText) / 2, 262);
            // The Graphics is disposed each frame once the text is drawn.
            graphics.dispose();
        } else if (gameState * 1500592321 == 10) {
            drawLoginScreen(centreX);
        } else {
            this.drawGame(centreX);
        }
        raster.drawPixel(0, 0);
    }

    /**
     * The login screen in its plainest form: the message lines, then the two fields and the name
     * to check in boxes, the one in focus with a blinking caret.
     */
    static void drawLoginScreen(int centreX) {
        ClipRenderer font = Fonts.plain;
        String[] lines = {Settings2.prefix, Settings2.label, Settings2.action, Settings2.hint};
        for (int i = 0; i < lines.length; ++i) {
            font.drawText(lines[i], centreX - FontMetrics.stringWidth(font, lines[i]) / 2, 185 + i * 15, i == 0 ? 0xffff00 : 0xffffff, 0);
        }
        // The caret shows for 20 cycles in every 40.
        String caret = (cycle * 939764361) % 40 < 20 ? "|" : "";
        // The password shows as one star per character.
        String stars = "*".repeat(Login.state.password.length());
        RenderUtil.drawRect(centreX - 150, 252, 300, 24, 0xffffff);
        RenderUtil.drawRect(centreX - 150, 282, 300, 24, 0xffffff);
        RenderUtil.drawRect(centreX - 150, 312, 300, 24, 0xffffff);
        boolean naming = loginIndex == -1;
        font.drawText("Username: " + Login.state.username + (!naming && loginField == 0 ? caret : ""), centreX - 144, 268, 0xffffff, 0);
        font.drawText("Password: " + stars + (!naming && loginField == 1 ? caret : ""), centreX - 144, 298, 0xffffff, 0);
        font.drawText("Check name: " + CameraY.inputText + (naming ? caret : ""), centreX - 144, 328, 0xffffff, 0);
    }

    /**
     * A game frame: in the loading state a line saying so; in the game the root interface laid
     * out by the cycle (SequenceDefinition.drawInterface: its components, among them the minimap,
     * compass, world map and frame readout), then the open menu over it. The frames of each
     * second give the readout's rate.
     */
    void drawGame(int centreX) {
        long now = System.currentTimeMillis();
        ++fpsFrames;
        // Each second the frame count becomes fps (stored scaled) and starts again.
        if (now - fpsSecond >= 1000L) {
            fps = fpsFrames * 39101243;
            fpsFrames = 0;
            fpsSecond = now;
        }
        if (gameState * 1500592321 == 25) {
            String text = "Loading the map";
            Fonts.plain.drawText(text, centreX - FontMetrics.stringWidth(Fonts.plain, text) / 2, this.maxCanvasHeight / 2, 0xffffff, 0);
            return;
        }
        // Drawn only once the cycle has laid out this root.
        if (InterfaceState.root != -1 && InterfaceState.root == laidOutRoot) {
            rootCount = 0;
            // Every root is drawn each frame, since the canvas was cleared above.
            redrawAll = true;
            SequenceDefinition.drawInterface(0, 0, this.maxCanvasWidth, this.maxCanvasHeight, 0, 0);
            RenderUtil.setClip(0, 0, this.maxCanvasWidth, this.maxCanvasHeight);
        }
        if (menuOpen) {
            drawMenu();
        }
    }

    /**
     * The open menu as a plain box: a title, then a line per entry from the top entry down, the
     * one under the mouse in yellow.
     */
    static void drawMenu() {
        ClipRenderer font = Fonts.plain;
        int count = menu.count * -1208434705;
        int hovered = menuRowAt(Mouse.x * 1356785139, Mouse.y * -1953188989);
        RenderUtil.fillRect(menuX, menuY, menuWidth, menuHeight, 0);
        RenderUtil.drawRect(menuX, menuY, menuWidth, menuHeight, 0xffffff);
        font.drawText("Options", menuX + 4, menuY + 14, 0xc0c0c0, 0);
        for (int line = 0; line < count; ++line) {
            int row = count - 1 - line;
            font.drawText(menuText(row), menuX + 4, menuY + 31 + line * MENU_ROW, row == hovered ? 0xffff00 : 0xffffff, 0);
        }
    }

    /**
     * The loop has ended: the connections close and the sound stops.
     */
    @Override
    void shutDown() {
        // tracker is null if the loop ended before start-up made it.
        if (tracker != null && tracker.socket != null) {
            tracker.socket.close();
        }
        if (soundExecutor != null) {
            // shutdown lets a running tick finish and starts no new ones.
            soundExecutor.shutdown();
        }
    }
}
