/*
 * Keeps static view-related state: a camera coordinate, a 64-entry LruCache, an archive and an id
 * limit; setCurrentView stores a new current view on the client.
 */
package unnamed;

public class ViewState extends LinkedNode {

	ViewState() throws Throwable {
		throw new Error();
	}

	/**
	 * Passing the view already current changes nothing; in that case a dummy of -709521798 or
	 * below throws instead.
	 */
	static void setCurrentView(ComponentBase view, int dummy) {
		try {
			if (view == client.currentView) {
				if (dummy <= -709521798) {
					throw new IllegalStateException();
				}

				return;
			}
			client.currentView = view;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "hd.hg(" + ')');
		}

	}

	/**
	 * Camera z (north-south) in the scene, read as cameraY * -232168375.
	 */
	static int cameraY;
	public static LruCache cache;
	public static Archive archive;
	public static final int maxId = 1011;

	static {
		cache = new LruCache(64);
	}
}
