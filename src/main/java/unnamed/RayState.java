package unnamed;

/**
 * The last view ray ScreenRay computed: its unit direction in scene space, a pooled vector.
 */
public class RayState {

	/**
	 * Null when no ray is current; ProjectionState.invalidate releases it and sets it back to
	 * null.
	 */
	static Vector3 direction;
}
