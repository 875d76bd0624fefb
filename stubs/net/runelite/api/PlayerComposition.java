// Stand-in for the RuneLite API (net.runelite.api.PlayerComposition): only the members this client calls or overrides.
package net.runelite.api;

import net.runelite.api.kit.KitType;

public interface PlayerComposition {
    int[] getEquipmentIds();
    int getEquipmentId(KitType type);
    int getKitId(KitType type);
    int[] getColors();
    ColorTextureOverride[] getColorTextureOverrides();
    boolean isFemale();
    int getGender();
    int getTransformedNpcId();
    void setTransformedNpcId(int npcId);
    void setHash();
}
