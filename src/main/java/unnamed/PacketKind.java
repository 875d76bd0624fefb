package unnamed;

/**
 * The kind of a packet from the game server: its id (the opcode, ISAAC-keyed on the wire) and its
 * size, fixed, or -1 when a byte gives it, or -2 when a short does. PacketStream keeps the kind
 * being read and the ones before it, for error reports. The ids are this client's own, numbered
 * in order; handle hands a packet's body to its kind's reader.
 */
public class PacketKind {
    /**
     * Declared before the constants, since each constructor stores itself here. Ids must be unique
     * and below 33.
     */
    static final PacketKind[] kinds = new PacketKind[33];

    /**
     * -2: a u16 length before the body; -1 (FRIENDS_CHAT_MEMBER): a u8 length.
     */
    static final PacketKind PLAYER_INFO = new PacketKind(0, -2);
    static final PacketKind NPC_INFO_SMALL = new PacketKind(1, -2);
    static final PacketKind NPC_INFO_LARGE = new PacketKind(2, -2);
    static final PacketKind REBUILD_NORMAL = new PacketKind(3, -2);
    static final PacketKind REBUILD_REGION = new PacketKind(4, -2);
    static final PacketKind FRIENDS_LIST = new PacketKind(5, -2);
    static final PacketKind IGNORE_LIST = new PacketKind(6, -2);
    static final PacketKind FRIENDS_CHAT_CHANNEL = new PacketKind(7, -2);
    static final PacketKind FRIENDS_CHAT_MEMBER = new PacketKind(8, -1);
    static final PacketKind CLAN_CHANNEL_FULL = new PacketKind(9, -2);
    static final PacketKind CLAN_CHANNEL_DELTA = new PacketKind(10, -2);
    static final PacketKind CLAN_SETTINGS_FULL = new PacketKind(11, -2);
    static final PacketKind CLAN_SETTINGS_DELTA = new PacketKind(12, -2);
    static final PacketKind REFLECTION_CHECK = new PacketKind(13, -2);
    static final PacketKind GE_HISTORY = new PacketKind(14, -2);
    static final PacketKind WORLD_ENTITIES = new PacketKind(15, -2);
    static final PacketKind GAME_MESSAGE = new PacketKind(16, -2);
    /**
     * 7 bytes: int component, u16 group, u8 mode.
     */
    static final PacketKind INTERFACE_OPEN = new PacketKind(17, 7);
    /**
     * 4 bytes: int component.
     */
    static final PacketKind INTERFACE_CLOSE = new PacketKind(18, 4);
    static final PacketKind RUN_CLIENT_SCRIPT = new PacketKind(19, -2);
    /**
     * 6 bytes: u16 varp, int value.
     */
    static final PacketKind VARP = new PacketKind(20, 6);
    /**
     * 9 bytes: three u8 coordinates, u16 item, int quantity; GROUND_ITEM_REMOVE has the same
     * layout.
     */
    static final PacketKind GROUND_ITEM_ADD = new PacketKind(21, 9);
    static final PacketKind GROUND_ITEM_REMOVE = new PacketKind(22, 9);
    /**
     * 13 bytes: the same, plus a second int.
     */
    static final PacketKind GROUND_ITEM_COUNT = new PacketKind(23, 13);
    /**
     * 8 bytes: four u8, u16 loc, then u8 shape and u8 rotation.
     */
    static final PacketKind LOC_CHANGE = new PacketKind(24, 8);
    static final PacketKind SONG = new PacketKind(25, -2);
    /**
     * 2 bytes: the jingle's u16 id. SOUND_EFFECT adds a u8 loop count, for 3.
     */
    static final PacketKind JINGLE = new PacketKind(26, 2);
    static final PacketKind SOUND_EFFECT = new PacketKind(27, 3);
    /**
     * 16 bytes: two 8-byte groups of u8 x, u8 y and three u16.
     */
    static final PacketKind CAMERA = new PacketKind(28, 16);
    static final PacketKind INVENTORY = new PacketKind(29, -2);
    /**
     * An empty body.
     */
    static final PacketKind LOGOUT = new PacketKind(30, 0);
    /**
     * 9 bytes: three u8, then three u16.
     */
    static final PacketKind GRAPHICS_OBJECT = new PacketKind(31, 9);
    static final PacketKind SETTINGS = new PacketKind(32, -2);

    final int id;
    final int size;

    PacketKind(int id, int size) {
        this.id = id;
        this.size = size;
        kinds[id] = this;
    }

    /**
     * Hands the body of a packet of this kind, in the reader from its start, to the kind's reader.
     */
    void handle(PacketReader in, int size) {
        switch (this.id) {
            case 0: readPlayerInfo(in, size); break;
            case 1: readNpcInfo(in, size, false); break;
            case 2: readNpcInfo(in, size, true); break;
            case 3: readRebuild(in, size, false); break;
            case 4: readRebuild(in, size, true); break;
            case 5: readFriendsList(in, size); break;
            case 6: readIgnoreList(in, size); break;
            case 7: readFriendsChatChannel(in, size); break;
            case 8: readFriendsChatMember(in, size); break;
            case 9: readClanChannel(in, size, false); break;
            case 10: readClanChannel(in, size, true); break;
            case 11: readClanSettings(in, size, false); break;
            case 12: readClanSettings(in, size, true); break;
            case 13: readReflectionCheck(in, size); break;
            case 14: readGeHistory(in, size); break;
            case 15: readWorldEntities(in, size); break;
            case 16: readGameMessage(in, size); break;
            case 17: readInterfaceOpen(in, size); break;
            case 18: readInterfaceClose(in, size); break;
            case 19: readRunClientScript(in, size); break;
            case 20: readVarp(in, size); break;
            case 21: readGroundItemAdd(in, size); break;
            case 22: readGroundItemRemove(in, size); break;
            case 23: readGroundItemCount(in, size); break;
            case 24: readLocChange(in, size); break;
            case 25: readSong(in, size, false); break;
            case 26: readSong(in, size, true); break;
            case 27: readSoundEffect(in, size); break;
            case 28: readCamera(in, size); break;
            case 29: readInventory(in, size); break;
            case 31: readGraphicsObject(in, size); break;
            case 32: readSettings(in, size); break;
            // LOGOUT (30) has no case, and any other id lands here too.
            default: readLogout(in, size); break;
        }
    }

    // ---- players, NPCs, map, world entities, ground items, locs, camera, inventory ----

    /**
     * Player info: the player update of the first commit (EntityTable.readSync, bracketed as
     * readSnapshot does by prepareRead and notifyEntities, which hold back the players' events
     * until the update is read), the whole body long.
     */
    static void readPlayerInfo(PacketReader in, int size) {
        EntityTable.readSnapshot(client.playerIndexList, in, size, 0);
    }

    /**
     * NPC info: the NPC update of the first commit (KeyInputBuffer.decodeSceneUpdate, with the
     * client's hooks around it) for the top-level world. An added NPC's 6-bit (small) or 8-bit
     * (large) deltas are taken from the local player's tile, which becomes the update's base.
     */
    static void readNpcInfo(PacketReader in, int size, boolean large) {
        ActorModel local = client.localPlayer;
        // Set before the decode, which reads its deltas from this base. With no local player it is
        // 0, 0.
        Resources.baseX = (local == null ? 0 : local.pathX[0]) * 2080955319;
        TextEditor.instanceCount = (local == null ? 0 : local.pathY[0]) * -792387011;
        KeyInputBuffer.decodeSceneUpdate(WorldRegistry.topLevelWorld, large, in, (byte) 1);
    }

    /**
     * Map rebuild: the regions of the first commit's reader (SavedState.loadMapData), which moves
     * the map base and puts the client in the loading state. What follows, if anything, is the
     * local player (as after login): its index (u16, 1..2047), then EntityTable.initLocalPlayer's
     * bits, read once the base is set, since the player is placed relative to it.
     */
    static void readRebuild(PacketReader in, int size, boolean instanced) {
        SavedState.loadMapData(instanced, in, 627832146);
        // Reached only if loadMapData left bytes; position is read through its multiplier.
        if (in.position * -602712499 < size) {
            client.localPlayerIndex = Buffer2.readUnsignedShortStatic(in, 0) * -474681795;
            EntityTable.initLocalPlayer(client.playerIndexList, in, 0);
        }
    }

    /**
     * World entities: records to the end of the body, each a u8 op and a u16 id (the entity's key
     * in the top-level world and its own world view's id). Op 0 adds one: u16 definition, u8
     * width and u8 length of its world view in tiles, then its position; op 1 moves one to a
     * position. A position is DataReader.readPosition's form taken from the origin: x, level, z
     * (scene units, 128 a tile, from the map base) and rotation (0..2047).
     */
    static void readWorldEntities(PacketReader in, int size) {
        SceneWorld top = WorldRegistry.topLevelWorld;
        // The loop ends only when the body is used up, so each record must be read in full.
        while (in.position * -602712499 < size) {
            int op = in.readUByte((byte) 5);
            int id = Buffer2.readUnsignedShortStatic(in, 0);
            // Any op other than 0 is taken as a move.
            if (op == 0) {
                ObjectDefinition2 definition = ObjectDefinition2.loadDefinition(Buffer2.readUnsignedShortStatic(in, 0));
                int width = in.readUByte((byte) 5);
                int length = in.readUByte((byte) 5);
                WorldEntityImpl entity = new WorldEntityImpl(0, client.scenes.addEntry(id, width, length, 4, OrientationMode.ENABLED, (byte) 0));
                entity.setRegion(definition, 0);
                Position position = new Position();
                DataReader.readPosition(in, position);
                entity.resetTo(position, (short) 0);
                // The entity is in the table before its spawn is queued.
                top.worldEntities.put(entity, id);
                top.spawnCache.pushWithArg(id, 0);
            } else {
                // A move reads only a position, with no definition or size.
                Position position = new Position();
                DataReader.readPosition(in, position);
                ((WorldEntityImpl) top.worldEntities.get(id)).moveTo(position);
            }
        }
    }

    /**
     * Ground item add: u8 x, u8 y (tiles from the map base), u8 plane, u16 item, int quantity. The
     * item joins its tile's pile, the pile is rebuilt (ValueType.rebuildTile) and, once there is
     * a local player, ItemSpawned is posted for it as SceneWorld.postItemSpawns does.
     */
    static void readGroundItemAdd(PacketReader in, int size) {
        int x = in.readUByte((byte) 5);
        int y = in.readUByte((byte) 5);
        int plane = in.readUByte((byte) 5);
        TileItem item = new TileItem();
        item.itemId = Buffer2.readUnsignedShortStatic(in, 0) * -895472963;
        item.setQuantity(in.readInt((byte) 5));
        SceneWorld world = DrawConstants.scene;
        // A tile's pile is made on its first item.
        if (world.tileItems[plane][x][y] == null) {
            world.tileItems[plane][x][y] = new LinkedQueue();
        }
        world.tileItems[plane][x][y].addLast(item);
        // Rebuilt after the add, so the new item is part of the pile drawn.
        ValueType.rebuildTile(world, plane, x, y, (byte) 0);
        // No event is posted before a local player exists.
        if (ClientHolder.client.getLocalPlayer() != null) {
            ClientHolder.client.getCallbacks().post(new net.runelite.api.events.ItemSpawned(world.getScene().getTiles()[plane][x][y], item));
        }
    }

    /**
     * Ground item remove: u8 x, u8 y, u8 plane, u16 item, int quantity (SceneHelper.removeObject
     * takes the first item of the pile with that id and quantity).
     */
    static void readGroundItemRemove(PacketReader in, int size) {
        int x = in.readUByte((byte) 5);
        int y = in.readUByte((byte) 5);
        int plane = in.readUByte((byte) 5);
        int item = Buffer2.readUnsignedShortStatic(in, 0);
        SceneHelper.removeObject(DrawConstants.scene, plane, x, y, item, in.readInt((byte) 5), (byte) 0);
    }

    /**
     * Ground item count: u8 x, u8 y, u8 plane, u16 item, int old quantity, int new quantity
     * (EntryComparator.updateLocItem).
     */
    static void readGroundItemCount(PacketReader in, int size) {
        int x = in.readUByte((byte) 5);
        int y = in.readUByte((byte) 5);
        int plane = in.readUByte((byte) 5);
        int item = Buffer2.readUnsignedShortStatic(in, 0);
        int oldQuantity = in.readInt((byte) 5);
        EntryComparator.updateLocItem(DrawConstants.scene, plane, x, y, item, oldQuantity, in.readInt((byte) 5), (byte) 54);
    }

    /**
     * Loc change: u8 x, u8 y (tiles from the map base), u8 plane, u8 layer, u16 loc (65535 for
     * none), u8 shape, u8 rotation; queued as a pending loc (Mouse.addObject) that starts at once
     * (start 0) and stays (end -1).
     */
    static void readLocChange(PacketReader in, int size) {
        int x = in.readUByte((byte) 5);
        int y = in.readUByte((byte) 5);
        int plane = in.readUByte((byte) 5);
        int layer = in.readUByte((byte) 5);
        int id = Buffer2.readUnsignedShortStatic(in, 0);
        int shape = in.readUByte((byte) 5);
        int rotation = in.readUByte((byte) 5);
        // addObject takes rotation before shape, the reverse of the wire order; 65535 becomes -1.
        Mouse.addObject(DrawConstants.scene, plane, x, y, layer, id == 65535 ? -1 : id, rotation, shape, 0, null, 0, -1, 0);
    }

    /**
     * Camera: the camera moves to a tile and looks at a tile (MiscUtils.updateCamera's move-to
     * and look-at), each given as u8 x, u8 y (tiles from the map base), u16 height above the
     * ground, u16 speed and u16 acceleration (thousandths of what is left, a cycle).
     */
    static void readCamera(PacketReader in, int size) {
        // Both scripted flags are cleared before the packet's targets are set.
        client.cameraMoveScripted = false;
        client.cameraLookScripted = false;
        // Move-to first (x, y, height, speed, acceleration), then look-at in the same order.
        SceneGraph.instanceCount = in.readUByte((byte) 5) * 988758391;
        MoveState.destinationY = in.readUByte((byte) 5) * -1222782317;
        CameraMove.destinationHeight = Buffer2.readUnsignedShortStatic(in, 0) * -1639007685;
        CameraPlacement.speed = Buffer2.readUnsignedShortStatic(in, 0);
        CameraPlacement.acceleration = Buffer2.readUnsignedShortStatic(in, 0);
        FocusPoint.targetX = in.readUByte((byte) 5) * -2019971063;
        FocusState.targetY = in.readUByte((byte) 5) * -1770699673;
        FocusHeight.targetHeight = Buffer2.readUnsignedShortStatic(in, 0) * -1253835165;
        CameraRotation.speed = Buffer2.readUnsignedShortStatic(in, 0);
        CameraRotation.acceleration = Buffer2.readUnsignedShortStatic(in, 0);
    }

    /**
     * Inventory: the whole of one item container, u16 container id, u16 slot count, then each
     * slot's u16 item (65535 for empty) and int quantity. The container has as many slots as its
     * inventory definition (CachedConfig, config group 5) gives, if that is more than the packet
     * sends; those after the packet's are empty.
     */
    static void readInventory(PacketReader in, int size) {
        int id = Buffer2.readUnsignedShortStatic(in, 0);
        ItemContainerImpl container = (ItemContainerImpl) NodeHashTable.findStatic(ItemContainerImpl.caches, id);
        if (container == null) {
            container = new ItemContainerImpl();
            NodeHashTable.putStatic(ItemContainerImpl.caches, container, id);
        }
        int count = Buffer2.readUnsignedShortStatic(in, 0);
        // The larger of the sent count and the definition's size. For example, 3 sent with a size
        // of 28 gives 28 slots, 25 of them empty.
        int slots = Math.max(count, CachedConfig.getDefinition(id).param * -2135600203);
        container.ids = new int[slots];
        container.quantities = new int[slots];
        // Slots past the sent count hold id -1 and quantity 0.
        java.util.Arrays.fill(container.ids, -1);
        for (int slot = 0; slot < count; ++slot) {
            int item = Buffer2.readUnsignedShortStatic(in, 0);
            container.ids[slot] = item == 65535 ? -1 : item;
            container.quantities[slot] = in.readInt((byte) 5);
        }
    }

    /**
     * Graphics object: u8 x, u8 y (tiles from the map base), u8 plane, u16 spot animation id, u16
     * height above the ground and u16 delay (cycles). The object (SpotAnimation) stands at the
     * tile's centre in the top-level world view and starts after the delay; client.stepSequences
     * steps it and takes it away once it is done.
     */
    static void readGraphicsObject(PacketReader in, int size) {
        // Tile to scene units at the tile's centre: tile 5 gives 5 * 128 + 64 = 704.
        int x = in.readUByte((byte) 5) * 128 + 64;
        int y = in.readUByte((byte) 5) * 128 + 64;
        int plane = in.readUByte((byte) 5);
        int id = Buffer2.readUnsignedShortStatic(in, 0);
        int height = Buffer2.readUnsignedShortStatic(in, 0);
        int delay = Buffer2.readUnsignedShortStatic(in, 0);
        SceneWorld world = WorldRegistry.topLevelWorld;
        // Subtracting the height from the ground level places the object above the ground. The
        // start cycle is stored scaled.
        world.graphicsObjects.addLast(new SpotAnimation(world, id, plane, x, y, TerrainHeights.getHeight(world, x, y, plane, (byte) 1) - height, delay, client.cycle * 939764361));
    }

    // ---- friends, ignores, chat channels, clans, reflection, GE, interfaces, scripts, sound ----

    /**
     * The clans' settings, by the slots of client.channelMembers; null where none. Kept here, as
     * nothing else in the client holds them.
     */
    static final Collection2[] clanSettings = new Collection2[3];
    /**
     * The Grand Exchange history rows of the last history packet, in its order. Kept here, as
     * nothing else in the client holds them.
     */
    static final java.util.ArrayList geHistory = new java.util.ArrayList();

    /**
     * Friends to the end of the body, each as FriendList.read takes it.
     */
    static void readFriendsList(PacketReader in, int size) {
        Curve.instance.rebuildFriendsList(in, size);
    }

    /**
     * Ignores to the end of the body, each as TileMap.readTileMap takes it.
     */
    static void readIgnoreList(PacketReader in, int size) {
        TileMap.readTileMap(Curve.instance.ignores, in, size, 52953698);
    }

    /**
     * The friends chat the player is in (SoundTrackReader.sharedLoader) as FriendsChat.read takes
     * it, made on joining; an empty body leaves it.
     */
    static void readFriendsChatChannel(PacketReader in, int size) {
        // An empty body drops the friends chat.
        if (size == 0) {
            SoundTrackReader.sharedLoader = null;
            return;
        }
        if (SoundTrackReader.sharedLoader == null) {
            SoundTrackReader.sharedLoader = new FriendsChat(Constants.nameMode, ClientHolder.client);
        }
        FriendsChat.read(SoundTrackReader.sharedLoader, in);
    }

    /**
     * One member joining, changing or leaving (FriendsChat.updateMember); skipped while the
     * player is in no friends chat.
     */
    static void readFriendsChatMember(PacketReader in, int size) {
        if (SoundTrackReader.sharedLoader == null) {
            // Skips the rest of the body, stored in position's scaled form, so the next packet
            // starts right.
            in.position = size * 944624261;
            return;
        }
        SoundTrackReader.sharedLoader.updateMember(in);
    }

    /**
     * A byte gives the slot (0 to 2). Full: the channel as PacketWriter reads it, or nothing more
     * to leave the slot's channel. Delta: the changes RenderContext reads, applied to the slot's
     * channel when there is one (writeNodes checks the key and the revision).
     */
    static void readClanChannel(PacketReader in, int size, boolean delta) {
        int slot = in.readUByte((byte) 5);
        if (!delta) {
            // A size of 1 means only the slot byte was sent.
            client.channelMembers[slot] = size == 1 ? null : new PacketWriter(in);
            return;
        }
        // Read even when no channel is held, so the body is consumed either way.
        RenderContext changes = new RenderContext(in);
        if (client.channelMembers[slot] != null) {
            changes.writeNodes(client.channelMembers[slot]);
        }
    }

    /**
     * A byte gives the slot (0 to 2). Full: the settings as Collection2 reads them, or nothing
     * more to leave the slot's clan. Delta: the changes ComponentSet reads, applied to the slot's
     * settings when there are some (applyUpdate checks the id and the revision).
     */
    static void readClanSettings(PacketReader in, int size, boolean delta) {
        int slot = in.readUByte((byte) 5);
        if (!delta) {
            // As for channels: a size of 1 means only the slot byte.
            clanSettings[slot] = size == 1 ? null : new Collection2(in);
            return;
        }
        // Read in full even when the slot is empty.
        ComponentSet changes = new ComponentSet(in);
        if (clanSettings[slot] != null) {
            changes.applyUpdate(clanSettings[slot], 0);
        }
    }

    /**
     * The check as ReflectiveBinder.readBindings reads it; it waits in ReflectionQueue for its
     * reply.
     */
    static void readReflectionCheck(PacketReader in, int size) {
        ReflectiveBinder.readBindings(in, size, (byte) 111);
    }

    /**
     * Rows to the end of the body, each a byte (1 an offer to sell, 0 to buy), the item id (u16)
     * and the row as CacheEntryInfo reads it; they replace the rows kept before.
     */
    static void readGeHistory(PacketReader in, int size) {
        // Cleared first: each packet replaces the whole history.
        geHistory.clear();
        while (in.position * -602712499 < size) {
            byte selling = in.readByte(0);
            int item = Buffer2.readUnsignedShortStatic(in, 0);
            geHistory.add(new CacheEntryInfo(in, selling, item));
        }
    }

    /**
     * The chat type (u8), the sender's name ("" for none) and the text, added to the chat.
     */
    static void readGameMessage(PacketReader in, int size) {
        int type = in.readUByte((byte) 5);
        String sender = in.readString((byte) 0);
        String text = in.readString((byte) 0);
        ChatType.addChatMessage(type, sender, text, null, (byte) 0);
    }

    /**
     * The component to open in (an int; -1 for the top level), the interface group (u16) and
     * the modal mode (u8). A top-level group becomes InterfaceState.root and its load listeners
     * run; a sub-interface takes the place of the one open in that component
     * (EntryComparator.selectEntry). Either answers a continue press: the pause ends.
     */
    static void readInterfaceOpen(PacketReader in, int size) {
        // The pause ends before anything else, even when the group is top-level.
        client.pausedComponent = null;
        int component = in.readInt((byte) 5);
        int group = Buffer2.readUnsignedShortStatic(in, 0);
        int mode = in.readUByte((byte) 5);
        if (component == -1) {
            InterfaceState.root = group;
            WorldMapSection.runLoadListeners(group, 0);
            return;
        }
        // The old sub-interface leaves before the new one is set in its place.
        closeInterface(component);
        EntryComparator.selectEntry(component, group, mode, 0);
    }

    /**
     * The component (an int) whose sub-interface closes; -1 closes the top level. It answers a
     * continue press: the pause ends.
     */
    static void readInterfaceClose(PacketReader in, int size) {
        client.pausedComponent = null;
        int component = in.readInt((byte) 5);
        // -1 clears the root and touches no sub-interface.
        if (component == -1) {
            InterfaceState.root = -1;
            return;
        }
        closeInterface(component);
    }

    /**
     * Takes the sub-interface open in the component out of client.subInterfaces and redraws the
     * component, as InterfaceControl.closeModal does for each modal.
     */
    static void closeInterface(int component) {
        ActorBase open = NodeHashTable.lookupStatic(client.subInterfaces, component);
        if (open != null) {
            open.unlink();
            MiscUtils.markVisible(ComponentRegistry2.resourceCache.getEntry(component, 1515832114), (byte) 2);
        }
    }

    /**
     * The script id (an int), then its arguments to the end of the body, each a byte 0 and an
     * int or a byte 1 and a string; the script runs at once (WorldMapSection.runScriptEvent).
     */
    static void readRunClientScript(PacketReader in, int size) {
        java.util.ArrayList args = new java.util.ArrayList();
        args.add(in.readInt((byte) 5));
        while (in.position * -602712499 < size) {
            // A type byte of 0 means an int; any other value means a string.
            args.add(in.readUByte((byte) 5) == 0 ? (Object) in.readInt((byte) 5) : in.readString((byte) 0));
        }
        Packet event = new Packet();
        event.args = args.toArray();
        WorldMapSection.runScriptEvent(event, 5000000, 0, (byte) 0);
    }

    /**
     * The varp id (u16) and its value (an int), set in Varps.values and applied
     * (LocationDefinition.applyVarConfig, which tells the host); the area sounds whose loc
     * changes with varps take their sound again (AmbientSoundSource.refreshAll).
     */
    static void readVarp(PacketReader in, int size) {
        int varp = Buffer2.readUnsignedShortStatic(in, 0);
        // Stored before applyVarConfig, which reads the new value.
        Varps.values[varp] = in.readInt((byte) 5);
        LocationDefinition.applyVarConfig(varp, 0);
        AmbientSoundSource.refreshAll();
    }

    /**
     * Songs: their ids (u16 each; 65535 stops the music) to the end of the body, played as one
     * list (ScrollMode.dispatchItemList). A jingle: its id (u16) in the jingle archive (11),
     * played once in the songs' place at the music volume.
     */
    static void readSong(PacketReader in, int size, boolean jingle) {
        java.util.ArrayList ids = new java.util.ArrayList();
        while (in.position * -602712499 < size) {
            int id = Buffer2.readUnsignedShortStatic(in, 0);
            // 65535 becomes -1, which stops the music.
            ids.add(id == 65535 ? -1 : id);
        }
        if (!jingle) {
            ScrollMode.dispatchItemList(ids, 0, 0, 0, 0, (byte) -2);
            return;
        }
        int volume = FriendSystem.sharedConfig.getMusicVolumeChecked(0);
        // At volume 0 the jingle is not played at all.
        if (volume != 0) {
            java.util.ArrayList requests = new java.util.ArrayList();
            // Only the first id counts for a jingle.
            requests.add(new MusicRequest(client.blockRequests[11], (Integer) ids.get(0), 0, volume, false));
            ListSender.sendList(requests, 0, 0, 0, 0, false, 0);
        }
    }

    /**
     * The sound effects asked for whose group is not yet in memory, each {id, loops}; tried again
     * each cycle (client.cycleAudio).
     */
    static final java.util.ArrayList soundEffects = new java.util.ArrayList();

    /**
     * The sound effect's id (u16) and how many more times it plays (u8); it plays at the
     * sound-effect volume, as AnimationContext.onUpdate plays a frame's sound, at once or once its
     * group is in memory.
     */
    static void readSoundEffect(PacketReader in, int size) {
        int id = Buffer2.readUnsignedShortStatic(in, 0);
        int loops = in.readUByte((byte) 5);
        // Both fields are read before this return, so a muted client still consumes the body.
        if (client.muted || ChannelGroup.instance == null || Registry.store == null) {
            return;
        }
        soundEffects.add(new int[] {id, loops});
        playSoundEffects();
    }

    /**
     * Plays each sound effect asked for whose group is in memory and drops one the archive lacks;
     * the others wait.
     */
    static void playSoundEffects() {
        for (java.util.Iterator effects = soundEffects.iterator(); effects.hasNext(); ) {
            int[] effect = (int[]) effects.next();
            int[] at = LoadContext.locate(Registry.store, effect[0]);
            Source source = at == null ? null : Source.lookup(Registry.store, at[0], at[1]);
            // Located but not yet loaded: it stays for the next cycle.
            if (at != null && source == null) {
                continue;
            }
            // Removed through the iterator, which list removal inside this loop would not allow;
            // an effect the archive lacks is dropped unplayed.
            effects.remove();
            NoteSoundFactory sound = source == null ? null : NoteSoundFactory.create(Source.bind(source,
                    NodeList.resolve(FriendSystem.sharedConfig, 0)), 100, FriendSystem.sharedConfig.getSoundEffectVolume());
            if (sound != null) {
                sound.setLoops(effect[1]);
                ChannelGroup.instance.addStream(sound);
                sound.play();
            }
        }
    }

    /**
     * The session's settings change: the new value (a string) is kept and, in a page, stored in
     * its cookie (SortComparator.setCookie); an empty one clears the cookie.
     */
    static void readSettings(PacketReader in, int size) {
        SortComparator.setCookie(in.readString((byte) 0), (byte) 2);
    }

    /**
     * The server ends the session: the caches are released and the client goes back to the
     * login screen (state 10); the connection is closed there.
     */
    static void readLogout(PacketReader in, int size) {
        SettingsBlock.releaseCaches(944624261);
        // Caches are released first; state 10 is stored scaled.
        client.gameState = 10 * -1095280831;
    }
}
