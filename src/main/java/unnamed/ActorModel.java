package unnamed;

import net.runelite.api.events.AnimationChanged;

/**
 * The base of the two actors, the player (Actor2) and the NPC (Projectile2): what they share in
 * the scene (position and path, orientation, sequences, spot animations, hits and health bars,
 * overhead text, forced movement, colour override). AnimationState tells it about sequence
 * changes. Int fields that other classes read through a multiplier are stored scaled, as those
 * reads expect (x is read as x * -678502515, and so on).
 */
public abstract class ActorModel extends SceneRenderable implements net.runelite.api.Actor {
    /**
     * While set (during a player update), sequence changes only mark dirtyFlags; the deferred
     * events are posted by Actor2.refresh once the update is read.
     */
    static boolean deferEvents;
    /**
     * Changes not yet posted: bit 2 is a sequence change.
     */
    int dirtyFlags;
    /**
     * Local scene position, 128 units a tile, stored scaled.
     */
    int x;
    int y;
    /**
     * Footprint in tiles, stored scaled (read as size * 15592591).
     */
    int size = -1552567697;
    /**
     * The tile path, newest first: pathX[0], pathY[0] is where the actor is going.
     */
    int[] pathX = new int[10];
    int[] pathY = new int[10];
    Overlay[] pathTraversed = new Overlay[10];
    int pathLength;
    int pathIndex;
    int pathDelay;
    /**
     * The path length when the current sequence started (stored scaled).
     */
    int animationPathLength;
    /**
     * Target orientation (0..2047) and the one currently shown, both scaled.
     */
    int orientation;
    int currentOrientation;
    /**
     * Degrees per cycle the actor turns, scaled; 0 means it does not turn.
     */
    int rotationSpeed = 2104610137 * 32;
    /**
     * Turning the actor is facing: -1 none, else an NPC index or 32768 + a player index.
     */
    int interacting = -1;
    boolean active = true;
    /**
     * Movement state the actor is held in, stored scaled.
     */
    int movementState;
    /**
     * The sequence being played and its start delay in cycles (scaled).
     */
    AnimationState sequencePlayer = new AnimationState();
    int sequenceDelay;
    /**
     * The walk and stand sequences, stored scaled; -1 until set.
     */
    int standSequence = 667552709;
    int turnLeftSequence = -353499999;
    int turnRightSequence = 90309177;
    int walkSequence = 338520335;
    int walkBackSequence = -1433324181;
    int walkLeftSequence = 330157755;
    int walkRightSequence = 608984727;
    int runSequence = 2080243867;
    int runBackSequence = 25731539;
    int runLeftSequence = 1655512685;
    int runRightSequence = 1888881127;
    int crawlSequence = 364773885;
    int crawlBackSequence = 1407739379;
    int crawlLeftSequence = 1160920095;
    int crawlRightSequence = -1507892775;
    /**
     * The spot animations by slot.
     */
    java.util.TreeMap<Integer, SpotAnimation2> spotAnimations = new java.util.TreeMap<Integer, SpotAnimation2>();
    /**
     * Up to four hit splats: type, value, second type and value, and the cycle each disappears.
     */
    int[] hitTypes = new int[4];
    int[] hitValues = new int[4];
    int[] hitTypes2 = new int[4];
    int[] hitValues2 = new int[4];
    int[] hitCycles = new int[4];
    int hitCount;
    /**
     * Health bars by bar type, at most four.
     */
    java.util.LinkedHashMap<Integer, int[]> healthBars = new java.util.LinkedHashMap<Integer, int[]>();
    /**
     * Overhead text and the cycles it stays (countdown, stored scaled; 0 when none).
     */
    String attachment;
    int countdown;
    int overheadTextColour;
    int overheadTextEffect;
    /**
     * Forced movement: from the start tile to the end tile between two cycles, then facing
     * moveDirection. All stored scaled.
     */
    int moveStartX;
    int moveStartY;
    int moveEndX;
    int moveEndY;
    int moveStartCycle;
    int moveEndCycle;
    int moveDirection;
    /**
     * The colour override (hue, saturation, lightness, amount) shown between the two cycles.
     */
    ByteQuad colorOverride = new ByteQuad();
    int overrideStartCycle;
    int overrideEndCycle;
    /**
     * Terrain height under the actor and the cycle it was last put in the scene.
     */
    int elevation;
    int lastTick;
    /**
     * The plane the actor stands on, stored scaled (read as pathStep * -1060680325).
     */
    int pathStep;
    /**
     * Whether the actor walked this cycle.
     */
    boolean flagsE;

    ActorModel() {
        // Lets the sequence player report sequence changes back to this actor.
        this.sequencePlayer.anim2 = this;
    }

    /**
     * The sequence changed: posted now, or marked for Actor2.refresh while a player update is
     * being read.
     */
    void postSequenceChange() {
        if (deferEvents) {
            this.dirtyFlags |= 2;
        } else {
            AnimationChanged event = new AnimationChanged();
            event.setActor(this);
            ClientHolder.client.getCallbacks().post(event);
        }
    }

    /**
     * Sets the interaction target (-1 for none).
     */
    void setInteracting(int index) {
        this.interacting = index;
    }

    /**
     * Puts a spot animation in a slot; id 65535 clears the slot. The delay is in cycles from now:
     * the first commit's SpotAnimation2 keeps the cycle it starts as its third value (its width
     * field, which nothing else reads), from which client.stepSequences steps it.
     */
    void setSpotAnimation(int slot, int id, int height, int delay, byte guard) {
        // -1 clears the slot just as 65535 does.
        if (id == 65535 || id == -1) {
            this.spotAnimations.remove(slot);
            return;
        }
        // The start cycle is absolute: the current cycle plus delay.
        this.spotAnimations.put(slot, new SpotAnimation2(id, height, client.cycle * 939764361 + delay));
    }

    /**
     * Adds a hit splat shown from cycle + delay. While all four slots are busy, the hit splat's
     * comparison type picks which one gives way (0: the one ending first, 1: the smallest value,
     * -1: none).
     */
    void addHit(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
        boolean allFree = true;
        boolean allBusy = true;
        for (int i = 0; i < 4; ++i) {
            // A slot is busy while its end cycle is after cycle. One ending exactly at cycle
            // counts as free.
            if (this.hitCycles[i] > cycle) {
                allFree = false;
            } else {
                allBusy = false;
            }
        }
        int slot = -1;
        int comparison = -1;
        int displayCycles = 0;
        if (type >= 0) {
            ObjectDefinition4 def = ObjectDefinition4.lookup(type);
            // A negative type has no definition, so comparison stays -1 and the hit shows for only
            // delay cycles.
            comparison = def.mode * 1708560305;
            displayCycles = def.ambience * 2026872123;
        }
        if (allBusy) {
            // All slots are busy and the type has no comparison, so the new hit is dropped.
            if (comparison == -1) {
                return;
            }
            slot = 0;
            // Ties keep the lowest slot, because only a strictly smaller candidate moves it.
            int least = comparison == 0 ? this.hitCycles[0] : this.hitValues[0];
            for (int i = 1; i < 4; ++i) {
                int candidate = comparison == 0 ? this.hitCycles[i] : this.hitValues[i];
                if (candidate < least) {
                    slot = i;
                    least = candidate;
                }
            }
            // When comparing by value, the new hit replaces only one strictly smaller than itself.
            if (comparison == 1 && least >= value) {
                return;
            }
        } else {
            if (allFree) {
                // When every slot is free, the round-robin restarts at slot 0.
                this.hitCount = 0;
            }
            for (int i = 0; i < 4; ++i) {
                int candidate = this.hitCount;
                // hitCount always ends one past the slot taken, so free slots are used in turn.
                this.hitCount = (this.hitCount + 1) % 4;
                if (this.hitCycles[candidate] <= cycle) {
                    slot = candidate;
                    break;
                }
            }
        }
        if (slot >= 0) {
            this.hitTypes[slot] = type;
            this.hitValues[slot] = value;
            this.hitTypes2[slot] = type2;
            this.hitValues2[slot] = value2;
            // For example, cycle 100, displayCycles 30 and delay 5 free the slot at cycle 135.
            this.hitCycles[slot] = cycle + displayCycles + delay;
        }
    }

    /**
     * Starts (or updates) the health bar of a type: from value to finalValue over duration cycles,
     * starting delay cycles after cycle. A new type is dropped when four bars are shown.
     */
    void updateBar(int barId, int cycle, int duration, int delay, int value, int finalValue, int guard) {
        int[] bar = this.healthBars.get(barId);
        if (bar == null) {
            // A type already shown is updated even with four bars; only a new type is refused.
            if (this.healthBars.size() >= 4) {
                return;
            }
            bar = new int[4];
            this.healthBars.put(barId, bar);
        }
        // The bar holds the start cycle, duration, start value and final value, in that order.
        bar[0] = cycle + delay;
        bar[1] = duration;
        bar[2] = value;
        bar[3] = finalValue;
    }

    void removeBar(int barId, int guard) {
        this.healthBars.remove(barId);
    }

    /**
     * Overhead text changed: the text went or came, so the chat bubble is redrawn from the fields.
     */
    void onCountdownEnd(int guard) {
        // countdown is cleared only when the text is gone; new text keeps its countdown.
        if (this.attachment == null) {
            this.countdown = 0;
        }
    }

    /**
     * Plays a sequence from the update packets: a repeat of the current one follows its replay
     * mode, and a lower-priority one does not replace a playing one.
     */
    void playSequence(int sequenceId, int delay) {
        SequenceDefinition current = this.sequencePlayer.fetchSequenceDef(-1868957896);
        // A repeat of -1 falls through, so stopping is never treated as a replay.
        if (sequenceId == this.sequencePlayer.getSequenceIdAlt(-282220433) && sequenceId != -1) {
            int replayMode = -1071401339 * current.restartMode;
            // Mode 1 restarts with the new delay and mode 2 restarts keeping the old delay. Any
            // other mode leaves the playing sequence untouched.
            if (replayMode == 1) {
                this.sequencePlayer.reset(-2099579756);
                this.sequenceDelay = 1913038705 * delay;
            }
            if (replayMode == 2) {
                this.sequencePlayer.reset(-1509152966);
            }
            return;
        }
        // replayOffset serves as the priority here. A new sequence with a lower value than the
        // playing one is ignored, but -1 always stops.
        if (sequenceId != -1 && AnimationState.hasSequence(this.sequencePlayer, 1604578951)
                && SequenceLoader.getSequence(sequenceId, (byte) -17).replayOffset * -563251451 < current.replayOffset * -563251451) {
            return;
        }
        AnimationState.setSequenceId(this.sequencePlayer, sequenceId, (short) -493);
        this.sequencePlayer.reset(1365841405);
        this.sequenceDelay = 1913038705 * delay;
        // Stored scaled, so movement can later be compared with the path length at the start.
        this.animationPathLength = 1992370133 * this.pathLength;
    }

    /**
     * Takes a step of a walk, run or crawl in one of eight directions (0 north-west, 1 north, 2
     * north-east, 3 west, 4 east, 5 south-west, 6 south, 7 south-east) onto the path.
     */
    void move(int direction, Overlay speed, byte guard) {
        int tileX = this.pathX[0];
        int tileY = this.pathY[0];
        switch (direction) {
            case 0:
                --tileX;
                ++tileY;
                break;
            case 1:
                ++tileY;
                break;
            case 2:
                ++tileX;
                ++tileY;
                break;
            case 3:
                --tileX;
                break;
            case 4:
                ++tileX;
                break;
            case 5:
                --tileX;
                --tileY;
                break;
            case 6:
                --tileY;
                break;
            case 7:
                ++tileX;
                --tileY;
                break;
        }
        this.dropWalkSequence();
        this.pushStep(tileX, tileY, speed);
    }

    /**
     * Moves the actor to a tile: a step of at most 8 tiles is walked, a longer one (or a jump)
     * places it there with an empty path.
     */
    void moveTo(int tileX, int tileY, boolean jump, int guard) {
        this.dropWalkSequence();
        if (!jump) {
            int dx = tileX - this.pathX[0];
            int dy = tileY - this.pathY[0];
            // A move within 8 tiles each way is a walk step. A dx of 9 falls through and places
            // the actor directly.
            if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
                this.pushStep(tileX, tileY, Overlay.STEP_ONE);
                return;
            }
        }
        this.pathLength = 0;
        this.pathIndex = 0;
        this.pathDelay = 0;
        this.pathX[0] = tileX;
        this.pathY[0] = tileY;
        // Centres the actor on its footprint: tile 10 with size 1 gives 10 * 128 + 64 = 1344.
        int half = this.size * 15592591 * 64;
        this.x = (tileX * 128 + half) * -1582728379;
        this.y = (tileY * 128 + half) * 554587263;
        // A placement is not a walk, so flagsE is cleared.
        this.flagsE = false;
    }

    /**
     * A sequence that stops when the actor moves (priority 1) ends on a new step.
     */
    void dropWalkSequence() {
        SequenceDefinition current = this.sequencePlayer.fetchSequenceDef(-1868957896);
        if (current != null && current.replayOffset * -563251451 == 1) {
            // Setting -1 stops the sequence.
            AnimationState.setSequenceId(this.sequencePlayer, -1, (short) -493);
        }
    }

    void pushStep(int tileX, int tileY, Overlay speed) {
        // Capped at 9, so the shift below writes at most index 9 of the 10-entry arrays and the
        // oldest step falls off.
        if (this.pathLength < 9) {
            ++this.pathLength;
        }
        // Older steps move up one to free index 0 for the new target.
        for (int i = this.pathLength; i > 0; --i) {
            this.pathX[i] = this.pathX[i - 1];
            this.pathY[i] = this.pathY[i - 1];
            this.pathTraversed[i] = this.pathTraversed[i - 1];
        }
        this.pathX[0] = tileX;
        this.pathY[0] = tileY;
        this.pathTraversed[0] = speed;
        this.flagsE = true;
    }
}
