package unnamed;

/**
 * An NPC in a world view: its index, its definition and what the NPC update packet
 * sets on it beyond the common actor state (name override, head icons, model and chathead
 * overrides, and a few plain values the packet carries).
 */
public class Projectile2 extends ActorModel implements net.runelite.api.NPC {
    /**
     * Counters that give each model or chathead override its own id; read as counter * D.
     */
    static int modelOverrideCounter;
    static int headOverrideCounter;
    final int index;
    ComponentDef definition;
    /**
     * Set before an NPC update for the NPCs it may remove; cleared for each NPC the update lists.
     */
    boolean pendingRemoval;
    /**
     * The id of the world view the NPC is in, stored scaled (read as worldId * 773626309).
     */
    int worldId;
    /**
     * The name shown instead of the definition's ("" for none).
     */
    String displayText = "";
    int attachedValue;
    int linkedValue;
    boolean linkedFlag;
    /**
     * Stored scaled. refreshColor must run after each change or combatLevel keeps the old plain
     * value.
     */
    int colorValue = 1356414649;
    /**
     * -1 until refreshColor runs, meaning none.
     */
    int combatLevel = -1;
    int indicator;
    int depth;
    /**
     * The overhead icons: sprite group and index for each of 8 slots (null when none).
     */
    int[] headIconGroups;
    short[] headIconIndices;
    ModelOverride modelOverride;
    ModelOverride headOverride;

    Projectile2(int index) {
        this.index = index;
    }

    void setDefinition(ComponentDef definition) {
        this.definition = definition;
    }

    void setLabel(String text, byte guard) {
        // A null name becomes "", so readers never see null here.
        this.displayText = text == null ? "" : text;
    }

    void setDepth(int depth) {
        // Kept scaled, so readers must undo the factor.
        this.depth = depth * -1793134815;
    }

    /**
     * colorValue changed: its plain value (-1 for none) is kept in combatLevel.
     */
    void refreshColor(int guard) {
        this.combatLevel = this.colorValue * 1760991351;
    }

    void clearAppearance(int guard) {
        // Groups and indices are cleared together, so they are null together.
        this.headIconGroups = null;
        this.headIconIndices = null;
    }

    void setAppearance(int[] groups, short[] indices, int guard) {
        // The arrays are stored as given, not copied, so later changes by the caller show through.
        this.headIconGroups = groups;
        this.headIconIndices = indices;
    }

    void clearModelOverride(int guard) {
        this.modelOverride = null;
    }

    void clearHeadOverride(byte guard) {
        this.headOverride = null;
    }

    static void applyModelOverride(Projectile2 npc, ModelOverride override, byte guard) {
        npc.modelOverride = override;
    }

    static void applyHeadOverride(Projectile2 npc, ModelOverride override, byte guard) {
        npc.headOverride = override;
    }

    ModelOverride getModelOverrides() {
        return this.modelOverride;
    }

    /**
     * The chathead override, for interface models of this NPC's head.
     */
    ModelOverride getOverride(int guard) {
        return this.headOverride;
    }

    static void setIndicator(Projectile2 npc, int value, byte guard) {
        npc.indicator = value;
    }

    /**
     * Takes the NPC out of its world view.
     */
    void dispose() {
        // Unlinked first so no list walk reaches the NPC; then its spot animations and health bars
        // go.
        this.unlink();
        this.spotAnimations.clear();
        this.healthBars.clear();
    }
}
