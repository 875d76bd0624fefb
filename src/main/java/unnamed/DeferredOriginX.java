package unnamed;

/**
 * X origin of the deferred dragged component's list, read as value * -1427849025.
 */
public class DeferredOriginX {

	/**
	 * This is stored scaled, so read it through its multiplier, never as it is.
	 */
	static int value;
}
