/*
 * Declares three callbacks: start, stop, and an event carrying an int type.
 */
package unnamed;

public interface PlaybackListener {

	void onStart();

	void onStop();

	void onEvent(int type);
}
