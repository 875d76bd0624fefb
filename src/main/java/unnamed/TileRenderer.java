/*
 * Declares a seven-int tile-drawing callback and a layout-derived index helper.
 */
package unnamed;

public interface TileRenderer {
	static int getIndex(TextLayout layout) {
		return layout.indentWidth * 1285302179;
	}
	void drawTile(ContextMenu menu, int first, int second, int third, int fourth, int fifth, int sixth, int seventh);
}
