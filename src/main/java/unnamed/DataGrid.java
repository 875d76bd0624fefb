package unnamed;

/**
 * The underlay colours of one world-map section, one RGB value per tile of its 64 by 64 tiles,
 * stored row by row. A section without colour data reads 0 everywhere.
 */
public class DataGrid {
	final int[] cells;

	DataGrid() {
		this.cells = new int[4096];
	}

	DataGrid(int[] cells) {
		this.cells = cells;
	}

	int getColour(int x, int y, byte guard) {
		// No bounds check is made: x and y must lie in 0..63. Example: (5, 2) reads cells[133].
		return this.cells[y * 64 + x];
	}
}
