package unnamed;

/**
 * Interface drawing helpers.
 */
public class DrawHelpers {

	/**
	 * A component whose font, sprite or model is still loading flags its root, so that the root is
	 * drawn again on the next frame.
	 */
	static void markMissing(Canvas2 component, byte guard) {
		try {
			int root = component.regionIndex * -1518473373;
			// A negative or out-of-range root index is ignored, and nothing is flagged.
			if (root >= 0 && root < client.rootDirty.length) {
				client.rootDirty[root] = true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "DrawHelpers.markMissing(" + ')');
		}
	}
}
