package unnamed;

public class ChannelBuffer {

	/**
	 * Current speed, eased towards targetSpeed by a thirtieth per step.
	 */
	float speed;
	float targetSpeed;
	IndexHolder anchor;
	Object payload;
	int state;

	/**
	 * The world map state the map-area helpers reach (MathUtil.sendRequest); null while none is
	 * open.
	 */
	static ChannelBuffer current;
	/**
	 * The map areas by id, and the position the view was last sent to.
	 */
	final java.util.HashMap areas = new java.util.HashMap();
	PackedCoord position;
	/**
	 * The state the payload is handed on to by flush; null while there is none.
	 */
	ChannelBuffer output;

	void dispose() {
		payload = null;
	}

	/**
	 * Hands the payload on to output, when there is one, and drops it here.
	 */
	void flush(int guard) {
		// The payload is copied before it is cleared; any payload output already held is
		// overwritten.
		if (output != null) {
			output.payload = payload;
		}
		payload = null;
	}

	/**
	 * The state a slot selects (RenderMode.setRenderState): the slot number itself.
	 */
	static int computeState(ChannelBuffer buffer, int slot, int guard) {
		return slot;
	}

	/**
	 * The map area with the given id, or null.
	 */
	IndexHolder lookup(int id, short guard) {
		// id is boxed to an Integer, so only Integer keys can match.
		return (IndexHolder) areas.get(id);
	}

	/**
	 * Makes area the one the view shows.
	 */
	void unlink(IndexHolder area, byte guard) {
		anchor = area;
	}

	/**
	 * Shows the area with the given id, when there is one.
	 */
	void remove(int id) {
		IndexHolder area = lookup(id, (short) 0);
		if (area != null) {
			unlink(area, (byte) 0);
		}
	}

	/**
	 * Shows area and sends the view to the target, or to the origin unless toTarget.
	 */
	void send(IndexHolder area, PackedCoord origin, PackedCoord target, boolean toTarget, int guard) {
		// A null area leaves both the shown area and the position as they were.
		if (area == null) {
			return;
		}
		unlink(area, (byte) 0);
		// The chosen PackedCoord reference itself is kept.
		position = toTarget ? target : origin;
	}
}
