package unnamed;

/**
 * The rune column beside the login box (content type 1402): the rune sprites, once loaded, drawn
 * one under another and rising one pixel per client cycle.
 */
public class OverlayHolder {

	static final OverlayHolder overlay = new OverlayHolder();
	PixelBuffer[] runes;

	void draw(int x, int cycle, short guard) {
		if (this.runes == null || this.runes.length == 0) {
			return;
		}

		// Every row is as tall as the tallest rune, so shorter ones leave a gap below.
		int step = 0;
		for (PixelBuffer rune : this.runes) {
			step = Math.max(step, rune.height);
		}

		int total = step * this.runes.length;
		// For example, three runes 20 high give total 60, and cycle 130 gives offset 10. The first
		// row starts at y = -10, and the column rises one pixel per cycle.
		int offset = total == 0 ? 0 : cycle % total;
		for (int y = -offset; y < GraphicsContext.savedHeight; y += step) {
			// The index runs 0, 1, 2, 0, … down the column, since y + offset starts at 0 and grows
			// by step.
			PixelBuffer rune = this.runes[Math.floorMod((y + offset) / Math.max(step, 1), this.runes.length)];
			PixelBuffer.drawAt(rune, x, y);
		}
	}
}
