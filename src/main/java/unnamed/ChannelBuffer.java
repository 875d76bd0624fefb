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

	void dispose() {
		payload = null;
	}
}
