package unnamed;

/**
 * Drops the last computed view ray so that a new one is computed for the current camera.
 */
public class ProjectionState {

	static void invalidate(byte guard) {
		try {
			if (RayState.direction != null) {
				// Released to its pool before the reference is dropped, so the vector can be
				// handed out again.
				RayState.direction.release((byte) 90);
				RayState.direction = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ProjectionState.invalidate(" + ')');
		}
	}
}
