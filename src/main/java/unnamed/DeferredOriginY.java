package unnamed;

/**
 * Y origin of the deferred dragged component's list, read as value * -281831009.
 */
public class DeferredOriginY {

	/**
	 * This is stored scaled, so read it through its multiplier, never as it is.
	 */
	static int value;
}
