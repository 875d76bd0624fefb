package unnamed;

import java.util.ArrayList;

/**
 * One of the 2048 player slots of the player update (EntityTable): where the player is, which
 * region an inactive player is in, the last appearance, menu texts and movement kind, and the
 * Actor2 it has in each world view it is seen in. Update blocks read for the slot are applied to
 * all of those actors, and kept for an actor made later.
 */
public class EntitySlot {
    /**
     * A cache archive whose CRC the login block reports.
     */
    static BlockRequest ID;
    final int index;
    /**
     * The player's tile (plane, x, y).
     */
    PackedCoord position = new PackedCoord();
    /**
     * Bit 1: the slot was skipped (or moved) last cycle; bit 2: this cycle. EntityTable shifts
     * them each cycle.
     */
    int flags;
    /**
     * The kind of step the player moves with.
     */
    Overlay overlay = Overlay.STEP_ONE;
    /**
     * For an inactive player: plane << 28 | regionX << 14 | regionY (regions of 8192 tiles),
     * stored scaled (read as packedPos * -1771319689); -1 when unknown.
     */
    int packedPos;
    /**
     * Whether the player is seen (in the local player's view).
     */
    boolean active;
    /**
     * The player's actor in each world view it is in.
     */
    ArrayList actors = new ArrayList();
    /**
     * The last appearance block and menu texts, for actors made later.
     */
    byte[] appearanceData;
    String[] actions;

    EntitySlot(int index) {
        this.index = index;
    }

    /**
     * Stores the packed region of an inactive player in the scaled form that setRegion reads back.
     */
    void setTarget(int packed, int guard) {
        this.packedPos = packed * -618501305;
    }

    /**
     * The plane of an inactive player changed.
     */
    void setRotation(int plane, int guard) {
        this.position.plane = plane * -1300689383;
    }

    /**
     * The player's plane, unscaled.
     */
    int readCoord(int guard) {
        return this.position.plane * 1891528233;
    }

    /**
     * The player comes into view at the tile with these 13-bit coordinates in its region.
     */
    void setRegion(int localX, int localY, short guard) {
        // The region keeps 2 bits of plane and 8 bits each of region x and y. For example, packed
        // (1 << 28 | 50 << 14 | 53) with localX 10 gives plane 1 and x = 50 * 8192 + 10 = 409610.
        int packed = this.packedPos * -1771319689;
        this.position.plane = (packed >> 28 & 3) * -1300689383;
        this.position.x = (((packed >> 14 & 0xff) << 13) + localX) * 1989941741;
        this.position.y = (((packed & 0xff) << 13) + localY) * -501085879;
        this.overlay = Overlay.EMPTY;
        this.active = true;
    }

    boolean isActive(int guard) {
        return this.active;
    }

    /**
     * The player goes out of view: from now on only its region is followed.
     */
    void reset(byte guard) {
        this.active = false;
        // Only the region form of the last tile is kept, so setRegion can add fresh 13-bit locals
        // to it when the player returns.
        this.packedPos = PackedCoord.packRegionChecked(this.position, 0) * -618501305;
    }

    /**
     * The player's actors have been taken out of their world views.
     */
    void finish(byte guard) {
        this.actors.clear();
    }

    /**
     * Empties the slot, as at a new player list.
     */
    void clearAll(int guard) {
        this.active = false;
        this.flags = 0;
        this.packedPos = 0;
        this.position = new PackedCoord();
        this.overlay = Overlay.STEP_ONE;
        this.actors.clear();
        // The appearance and menu texts are dropped so that a new player in this slot does not
        // hand the old look to actors made later.
        this.appearanceData = null;
        this.actions = null;
    }

    /**
     * A new actor for the player in a world view, placed at the player's tile and given the
     * player's appearance and menu texts.
     */
    Actor2 createActor(int index, SceneWorld world, byte guard) {
        Actor2 actor = new Actor2();
        actor.slotIndex = index * 876547263;
        actor.world = world;
        // The actor's plane comes from the slot's plane.
        actor.pathStep = this.position.plane * 1891528233 * -1574270541;
        // World coordinates minus the world view's base give coordinates local to that view. For
        // example, x 3200 with baseX 3136 gives 64.
        actor.moveTo(this.position.x * -37082139 - world.baseX * -793021063, this.position.y * -118146823 - world.baseY * -1567916071, true, 0);
        if (this.appearanceData != null) {
            // Each actor gets a fresh buffer over the same bytes, so one actor's read does not
            // move the position another reads from.
            actor.readAppearance(new Buffer2(this.appearanceData));
        }
        if (this.actions != null) {
            // Only the first three menu texts are copied, so actor.actions must hold at least
            // three.
            System.arraycopy(this.actions, 0, actor.actions, 0, 3);
        }
        return actor;
    }

    void setActor(Actor2 actor, short guard) {
        // An actor is listed once, however often it is set.
        if (!this.actors.contains(actor)) {
            this.actors.add(actor);
        }
        // Having an actor marks the slot as seen.
        this.active = true;
    }

    /**
     * Takes the actor out of its world view and of this slot.
     */
    void removeActor(Actor2 actor, int guard) {
        // The actor leaves the slot's list before it is unlinked from its world view, so no later
        // update block reaches it.
        this.actors.remove(actor);
        actor.unlink();
    }

    /**
     * The player moved this cycle: each actor steps to (or, when stationary, is placed at) the
     * player's tile.
     */
    void applyOverlay(Overlay speed, byte guard) {
        for (Object each : this.actors) {
            Actor2 actor = (Actor2) each;
            actor.pathStep = this.position.plane * 1891528233 * -1574270541;
            actor.placeAt(this.position.x * -37082139 - actor.world.baseX * -793021063, this.position.y * -118146823 - actor.world.baseY * -1567916071, speed);
        }
    }

    /**
     * Overhead text ("say"): a leading '~' also puts it in the chat box; the local player's always
     * goes there.
     */
    void setName(String text, int guard) {
        // The length check keeps charAt(0) from throwing on empty text.
        boolean toChat = text.length() > 0 && text.charAt(0) == '~';
        if (toChat) {
            text = text.substring(1);
        }
        for (Object each : this.actors) {
            Actor2 actor = (Actor2) each;
            actor.attachment = text;
            actor.overheadTextColour = 0;
            actor.overheadTextEffect = 0;
            // The text shows for 150 cycles; the value is stored scaled.
            actor.countdown = 150 * 931470145;
            actor.autoChat = false;
            actor.onCountdownEnd(-1);
        }
        Actor2 first = this.firstActor();
        // The chat line comes from the first actor only, so it is added once and not once per
        // world view.
        if (first != null && first.nameKey != null && (toChat || first == client.localPlayer)) {
            ChatType.addChatMessage(2, first.nameKey.getName(0), text, null, (byte) 0);
        }
    }

    /**
     * A public chat line: colour (info >> 8) and effect (info & 255), the kind of player, whether
     * an autotyper sent it, the text and the colour pattern of effects 13 to 20. Lines of
     * ignored ordinary players are dropped.
     */
    void setDefinition(int info, ObjectDef type, boolean autoChat, String text, byte[] pattern, int guard) {
        Actor2 first = this.firstActor();
        // Without a first actor that has a name and an appearance, the whole line is dropped,
        // overhead text included.
        if (first == null || first.nameKey == null || first.appearance == null) {
            return;
        }
        // Only types flagged user are subject to the ignore list.
        if (type != null && type.user && Curve.instance.isIgnored(first.nameKey, 0)) {
            return;
        }
        for (Object each : this.actors) {
            Actor2 actor = (Actor2) each;
            // The overhead text is trimmed, but the chat box gets the text as sent.
            actor.attachment = text.trim();
            actor.overheadTextColour = info >> 8;
            actor.overheadTextEffect = info & 255;
            actor.countdown = 150 * 931470145;
            actor.autoChat = autoChat;
            actor.chatPattern = pattern;
            actor.onCountdownEnd(-1);
        }
        // An autotyper line is type 91 even when the sender is privileged; otherwise it is 1 for
        // privileged players and 2 for the rest.
        int chatType = autoChat ? 91 : type != null && type.privileged ? 1 : 2;
        String name = first.nameKey.getName(0);
        if (type != null && type.modIcon != -1) {
            // A mod icon prefixes the name, e.g. "<img=1>" followed by the name.
            name = "<img=" + type.modIcon + ">" + name;
        }
        ChatType.addChatMessage(chatType, name, text, null, (byte) 0);
    }

    /**
     * The appearance block.
     */
    static void applyData(EntitySlot slot, Buffer2 buffer, int guard) {
        // The array itself is kept, so createActor re-reads these same bytes for actors made
        // later.
        slot.appearanceData = buffer.data;
        for (Object each : slot.actors) {
            ((Actor2) each).readAppearance(new Buffer2(buffer.data));
        }
    }

    void setActions(String[] actions, int guard) {
        // The array is cloned so later changes to the caller's array do not reach actors made
        // later. Present actors get only the first three texts.
        this.actions = actions.clone();
        for (Object each : this.actors) {
            System.arraycopy(actions, 0, ((Actor2) each).actions, 0, 3);
        }
    }

    /**
     * A sequence (-1 to stop) and its start delay.
     */
    void setIntValue(int sequenceId, int delay, int guard) {
        for (Object each : this.actors) {
            ((Actor2) each).playSequence(sequenceId, delay);
        }
    }

    /**
     * A colour override (hue, saturation, lightness, amount) between two cycles.
     */
    static void applyMove(EntitySlot slot, int startCycle, int endCycle, byte hue, byte saturation, byte lightness, byte amount, byte guard) {
        for (Object each : slot.actors) {
            Actor2 actor = (Actor2) each;
            actor.overrideStartCycle = startCycle * -1172579119;
            actor.overrideEndCycle = endCycle * -1442664291;
            actor.colorOverride.set(hue, saturation, lightness, amount);
        }
    }

    /**
     * A spot animation in a slot, with its height and delay.
     */
    void setStat(int slot, int id, int height, int delay, int guard) {
        for (Object each : this.actors) {
            ((Actor2) each).setSpotAnimation(slot, id, height, delay, (byte) 0);
        }
    }

    /**
     * Forced movement: from a start to an end tile offset (relative to the player's tile) between
     * two cycles, then facing direction.
     */
    void setMovement(byte startX, byte startY, byte endX, byte endY, int startCycle, int endCycle, int direction, int guard) {
        for (Object each : this.actors) {
            Actor2 actor = (Actor2) each;
            // Offsets are relative to the actor's current tile pathX[0], pathY[0]. For example,
            // startX -2 on tile 50 gives 48.
            actor.moveStartX = (startX + actor.pathX[0]) * -573952071;
            actor.moveStartY = (startY + actor.pathY[0]) * -1576015653;
            actor.moveEndX = (endX + actor.pathX[0]) * -1970855711;
            actor.moveEndY = (endY + actor.pathY[0]) * -1255170561;
            actor.moveStartCycle = startCycle * -690220535;
            actor.moveEndCycle = endCycle * 1669448783;
            actor.moveDirection = direction * -1382304299;
            // The queued path is cleared, so forced movement replaces any walking in progress.
            actor.pathLength = 0;
            actor.animationPathLength = 0;
        }
    }

    static void addPoint(EntitySlot slot, int type, int value, int type2, int value2, int delay, byte guard) {
        for (Object each : slot.actors) {
            ((Actor2) each).addHit(type, value, type2, value2, client.cycle * 939764361, delay, 0);
        }
    }

    static void addSpan(EntitySlot slot, int barId, int duration, int delay, int value, int finalValue, int guard) {
        for (Object each : slot.actors) {
            ((Actor2) each).updateBar(barId, client.cycle * 939764361, duration, delay, value, finalValue, 0);
        }
    }

    static void clearSpan(EntitySlot slot, int barId, byte guard) {
        for (Object each : slot.actors) {
            ((Actor2) each).removeBar(barId, 0);
        }
    }

    /**
     * The direction the player turns to (0..2047), taken at once when the player stands still.
     */
    void setSoundId(int direction, int guard) {
        for (Object each : this.actors) {
            Actor2 actor = (Actor2) each;
            // The mask wraps the direction into 0..2047, e.g. 2050 becomes 2.
            actor.orientation = (direction & 2047) * 119446865;
            // A moving actor keeps its current facing and turns as it walks.
            if (actor.pathLength == 0) {
                actor.currentOrientation = actor.orientation * -800791079;
            }
        }
    }

    /**
     * The actor the player interacts with (-1 for none).
     */
    static void setSpecial(EntitySlot slot, int index, int guard) {
        for (Object each : slot.actors) {
            ((Actor2) each).setInteracting(index);
        }
    }

    Actor2 firstActor() {
        // Null when the player has no actor in any world view.
        return this.actors.isEmpty() ? null : (Actor2) this.actors.get(0);
    }
}
