package unnamed;

/**
 * Turns a point of the 3D viewport back into the direction of the ray from the camera through it.
 */
public class ScreenRay {

	/**
	 * Sets RayState.direction to the unit direction, in scene space, of the ray through the
	 * viewport point (screenX, screenY) for a camera at (cameraX, cameraY, cameraZ). orientation
	 * holds the camera yaw in its low 16 bits and its pitch in the high 16, both in 2048ths of a
	 * turn; zoom is the 3D zoom and the projection centre is the middle of the viewport. This
	 * undoes the scene's projection: the point is lifted to camera space (x right, y down, z
	 * forward), then turned back through the pitch and then the yaw.
	 */
	static void compute(int cameraX, int cameraY, int cameraZ, int orientation, int screenX, int screenY, int zoom, byte guard) {
		// The viewport point is lifted to camera space at depth 1, turned back through the pitch
		// and then through the yaw.
		try {
			// Only the low 11 bits count, so the yaw is 0 to 2047; 512 is a quarter turn and gives
			// π/2.
			double yaw = (double) (orientation & 2047) * Math.PI / 1024.0;
			double pitch = (double) (orientation >> 16 & 2047) * Math.PI / 1024.0;
			// This is the offset from the viewport centre over zoom: 100 pixels right of centre at
			// zoom 512 gives 0.195.
			double viewX = (double) (screenX - client.viewWidth * 1154674157 / 2) / (double) zoom;
			double viewY = (double) (screenY - client.viewHeight * -59579967 / 2) / (double) zoom;
			double viewZ = 1.0;
			// This turns about the x axis by the pitch, so depth and height mix while x is left
			// alone.
			double height = viewY * Math.cos(pitch) + viewZ * Math.sin(pitch);
			double depth = viewZ * Math.cos(pitch) - viewY * Math.sin(pitch);
			// This turns about the vertical axis by the yaw, using the depth after the pitch turn.
			double x = viewX * Math.cos(yaw) - depth * Math.sin(yaw);
			double z = viewX * Math.sin(yaw) + depth * Math.cos(yaw);
			Vector3 direction = Vector3.obtain((float) x, (float) height, (float) z);
			direction.normalize();
			// The old vector goes back to the pool before it is replaced, so each call holds only
			// one.
			if (RayState.direction != null) {
				RayState.direction.release((byte) 90);
			}

			RayState.direction = direction;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ScreenRay.compute(" + ')');
		}
	}
}
