package unnamed;

import net.runelite.api.SceneTilePaint;

/**
 * The flat paint of a tile (the RuneLite SceneTilePaint): the colours of its four corners, its
 * texture (-1 for none), its minimap colour and whether it is flat.
 */
public class SceneTilePaintImpl implements SceneTilePaint {

	int swColor;
	int seColor;
	int neColor;
	int nwColor;
	/**
	 * Starts at 0, not the -1 that means none, until it is set.
	 */
	int texture;
	int rgb;
	boolean flat;
}
