package unnamed;

/**
 * Draws a whole interface group inside a component.
 */
public class InterfaceDrawer {

	/**
	 * Draws the top-level components of group within the clip, placed at (x, y) and counted under
	 * the given root; a group that is not loaded yet draws nothing.
	 */
	static void drawGroup(int group, int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y, int rootIndex, int guard) {
		try {
			// While the group is not loaded this returns false and nothing is drawn.
			if (ComponentRegistry2.resourceCache.loadGroup(group, 1068039244)) {
				Canvas2[] components = ComponentRegistry2.resourceCache.entries[group];
				// The range is inclusive, so its last index is length - 1.
				SceneWorld.drawActors(components, 0, components.length - 1, -1, -1, clipLeft, clipTop, clipRight, clipBottom, x, y, rootIndex, 899027973);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "InterfaceDrawer.drawGroup(" + ')');
		}
	}
}
