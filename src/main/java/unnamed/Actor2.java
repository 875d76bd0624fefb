package unnamed;

import java.awt.Polygon;
import net.runelite.api.Perspective;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.AnimationChanged;

/**
 * A player in a world view. EntitySlot makes one for each world view its player is
 * in and hands it the player update blocks: name, appearance, menu actions, chat, the transformed
 * loc model and the common actor state.
 */
public class Actor2 extends ActorModel implements net.runelite.api.Player {
    /**
     * The player's slot index (0..2047), stored scaled (read as slotIndex * -890084545).
     */
    int slotIndex;
    /**
     * The world view the player is placed in.
     */
    SceneWorld world;
    NameKey nameKey;
    PlayerAppearance appearance;
    /**
     * The three texts around the player's name in menus (from the 0x800 block).
     */
    String[] actions = new String[3];
    boolean hidden;
    int combatLevel;
    int skillLevel;
    int skullIcon = -1;
    int headIcon = -1;
    /**
     * Set when the player is drawn without its walk animation because many players are on screen.
     */
    boolean needsRefresh;
    /**
     * The stand or walk sequence being played (-1 for none).
     */
    int movementSequence = -1;
    /**
     * Whether the chat line came from an autotyper, and the colour pattern of its text effect.
     */
    boolean autoChat;
    byte[] chatPattern;
    /**
     * Friend and friends-chat membership, looked up on first use (CollisionHelper.DEFAULT until
     * then, LEFT for yes, RIGHT for no).
     */
    CollisionHelper friendState = CollisionHelper.DEFAULT;
    CollisionHelper chatState = CollisionHelper.DEFAULT;
    /**
     * The loc model the player is shown as between startCycle and endCycle, with its centre,
     * height and tile bounds (all stored scaled).
     */
    Model3 model;
    int startCycle;
    int endCycle;
    int centerX;
    int centerZ;
    int baseHeight;
    int minX;
    int minZ;
    int maxX;
    int maxZ;
    int primaryCount;
    int secondaryCount;

    /**
     * The movement kinds the player update sends, for DefinitionLoader.load.
     */
    static Overlay[] overlayType(int guard) {
        return new Overlay[] {Overlay.EMPTY, Overlay.STEP_ALT, Overlay.STEP_ONE, Overlay.STEP_TWO};
    }

    /**
     * The Windows-1252 byte of a character, as a signed value ('?' for one it lacks).
     */
    static int normalizeChar(char c, int guard) {
        byte[] one = new byte[1];
        Grid.encodeWindows1252(String.valueOf(c), 0, 1, one, 0, (byte) 2);
        // Returned as a signed byte, so characters from 0x80 up come back negative.
        return one[0];
    }

    /**
     * True when the player is in the friends chat the local player is in.
     */
    static boolean isHighlighted(Actor2 player, int guard) {
        // Looked up once and cached until update() resets it. With no friends chat or no name, the
        // answer is RIGHT (no).
        if (player.chatState == CollisionHelper.DEFAULT) {
            FriendsChat chat = SoundTrackReader.sharedLoader;
            player.chatState = chat != null && player.nameKey != null && chat.containsKeyPair(player.nameKey, (byte) 0)
                    ? CollisionHelper.LEFT : CollisionHelper.RIGHT;
        }
        return player.chatState == CollisionHelper.LEFT;
    }

    static void update(Actor2 player, byte guard) {
        player.update();
    }

    /**
     * Forgets the friend and friends-chat lookups, so they are made again on next use.
     */
    void update() {
        this.friendState = CollisionHelper.DEFAULT;
        this.chatState = CollisionHelper.DEFAULT;
    }

    /**
     * Forgets the friend lookup after the friend list changed.
     */
    void refresh(int guard) {
        this.friendState = CollisionHelper.DEFAULT;
    }

    /**
     * Posts the events held back while the player update was read.
     */
    void refresh() {
        // Only bit 2, a sequence change, posts an event; any other bits are cleared without one.
        if ((this.dirtyFlags & 2) != 0) {
            AnimationChanged event = new AnimationChanged();
            event.setActor(this);
            ClientHolder.client.getCallbacks().post(event);
        }
        this.dirtyFlags = 0;
    }

    /**
     * True when the player is on the local player's friend list.
     */
    boolean hasFlag(byte guard) {
        if (this.friendState == CollisionHelper.DEFAULT) {
            this.friendState = this.nameKey != null && Curve.instance.isFriend(this.nameKey, false)
                    ? CollisionHelper.LEFT : CollisionHelper.RIGHT;
        }
        return this.friendState == CollisionHelper.LEFT;
    }

    /**
     * A player is drawn once its appearance is known.
     */
    boolean isReady(int guard) {
        return this.appearance != null;
    }

    int currentFrame(int guard) {
        return this.movementSequence;
    }

    /**
     * The reach, in local units, over which the ground under the player is sampled.
     */
    int heightAt(int guard) {
        // Footprint tiles times 64, which is half a 128-unit tile per tile: size 1 gives 64, size
        // 2 gives 128.
        return this.size * 15592591 * 64;
    }

    /**
     * While the player is shown as its loc model (from startCycle to endCycle), how far the ground
     * under the player lies from the loc's base height (baseHeight, where that model stands), so
     * that the scene places the player at that base; otherwise 0, as players stand on the ground.
     */
    int heightOffset(byte guard) {
        // The cycle is stored scaled, like the actor fields.
        int cycle = client.cycle * 939764361;
        // The model applies from startCycle up to, but not including, endCycle.
        if (this.model == null || cycle < this.startCycle * -1791890569 || cycle >= this.endCycle * -1906633059) {
            return 0;
        }
        return WorldMapSection.getMinDistance(this.world, this.x * -678502515, this.y * 502098815, this.pathStep * -1060680325,
                this.heightAt(0), 0) - this.baseHeight * -1595911749;
    }

    int getSceneX(int guard) {
        return this.x * -678502515;
    }

    int getSceneY(int guard) {
        return this.elevation * -448100593;
    }

    int getSceneZ(byte guard) {
        return this.y * 502098815;
    }

    public Polygon getCanvasTilePoly() {
        int size = this.size * 15592591;
        return Perspective.getCanvasTileAreaPoly(ClientHolder.client, new LocalPoint(this.x * -678502515, this.y * 502098815, this.world), size, size, this.pathStep * -1060680325, 0);
    }

    /**
     * Reads the appearance block: gender, skull and head icons, the 12 worn slots (a kit as 256 +
     * kit, an item as 512 + item, kept as PlayerAppearance keeps items; 0xffff in the first slot
     * turns the player into the NPC whose id follows), 5 colours, the 8 stand and walk sequences
     * (0xffff for none), then name, combat level, skill total and the hidden flag. The local
     * player's look read here is copied into the look the character designer edits.
     */
    void readAppearance(Buffer2 buffer) {
        // The block is parsed from its start, wherever the buffer was left.
        buffer.position = 0;
        int gender = buffer.readByte(0);
        this.skullIcon = buffer.readByte(0);
        this.headIcon = buffer.readByte(0);
        int[] equipment = new int[12];
        int transformedNpcId = -1;
        for (int slot = 0; slot < 12; ++slot) {
            int high = buffer.readUByte((byte) 5);
            // A zero high byte is an empty slot of one byte; anything else is a two-byte value.
            if (high == 0) {
                equipment[slot] = 0;
                continue;
            }
            int value = (high << 8) + buffer.readUByte((byte) 5);
            // Only the first slot can hold the transform marker. The remaining slots are then not
            // read and stay 0, and the colours follow directly.
            if (slot == 0 && value == 65535) {
                transformedNpcId = Buffer2.readUnsignedShortStatic(buffer, 0);
                break;
            }
            // Values below 512 are kept as they are (256 + kit). From 512 up, the value becomes an
            // item id plus ITEM_OFFSET: 600 gives 88 + ITEM_OFFSET.
            equipment[slot] = value < 512 ? value : value - 512 + PlayerAppearance.ITEM_OFFSET;
        }
        int[] colors = new int[5];
        for (int i = 0; i < 5; ++i) {
            colors[i] = buffer.readUByte((byte) 5);
        }
        int[] sequences = new int[8];
        for (int i = 0; i < 8; ++i) {
            int id = Buffer2.readUnsignedShortStatic(buffer, 0);
            sequences[i] = id == 65535 ? -1 : id;
        }
        // Stored scaled for ActorModel's reads. A -1 here gives the same stored value as the field
        // defaults, so none stays none.
        this.standSequence = sequences[0] * -667552709;
        this.turnLeftSequence = sequences[1] * 353499999;
        this.turnRightSequence = sequences[2] * -90309177;
        this.walkSequence = sequences[3] * -338520335;
        this.walkBackSequence = sequences[4] * 1433324181;
        this.walkLeftSequence = sequences[5] * -330157755;
        this.walkRightSequence = sequences[6] * -608984727;
        this.runSequence = sequences[7] * -2080243867;
        this.nameKey = new NameKey(buffer.readString((byte) 0), Constants.nameMode);
        this.combatLevel = buffer.readUByte((byte) 5);
        this.skillLevel = Buffer2.readUnsignedShortStatic(buffer, 0);
        this.hidden = buffer.readUByte((byte) 5) == 1;
        // The name may have changed, so the cached friend and friends-chat answers are dropped.
        this.update();
        // Once made, the appearance object is reused across updates.
        if (this.appearance == null) {
            this.appearance = new PlayerAppearance();
        }
        this.appearance.setLook(null, equipment, colors, gender, transformedNpcId);
        if (this == client.localPlayer) {
            // A new object each time, so the designer starts from the look just read.
            client.appearance = new PlayerAppearance(this.appearance);
        }
    }

    /**
     * The player's look, posed by its sequence's frame; none before its appearance is read.
     */
    @Override
    protected Model3 getModelInternal(byte guard) {
        if (this.appearance == null) {
            return null;
        }
        return this.appearance.getModel(this.sequencePlayer.fetchSequenceDef(-1868957896), AnimationState.getFrameStatic(this.sequencePlayer, -1814398460), null, -1);
    }

    /**
     * Places the player at a tile of its world view: at once (stationary) or as a step of the
     * given kind.
     */
    void placeAt(int tileX, int tileY, Overlay speed) {
        // A null speed is treated as stationary.
        if (speed == Overlay.EMPTY || speed == null) {
            this.moveTo(tileX, tileY, true, 0);
        } else {
            this.dropWalkSequence();
            this.pushStep(tileX, tileY, speed);
        }
    }
}
