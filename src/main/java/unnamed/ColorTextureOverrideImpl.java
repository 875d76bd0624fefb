package unnamed;

import net.runelite.api.ColorTextureOverride;

/**
 * Recolour and retexture replacements for the item worn in one equipment slot, as the RuneLite
 * ColorTextureOverride. Each array, when set, gives the value to use in place of the item's own
 * recolour or retexture targets; PlayerAppearance folds both into the appearance hash.
 */
public class ColorTextureOverrideImpl implements ColorTextureOverride {

    /**
     * Either array may be null. When set, an entry replaces the item's own recolour or retexture
     * target at the same index.
     */
    short[] recolors;
    short[] retextures;
}
