package unnamed;

/**
 * Draws a sprite turned about its centre.
 */
public class SpriteRotation {

	/**
	 * Draws sprite centred on (x, y), turned by angle (2048ths of a turn) and scaled by scale /
	 * 4096, skipping transparent (0) pixels and keeping to the clip.
	 */
	static void drawRotated(PixelBuffer sprite, int x, int y, int angle, int scale) {
		// angle & 2047 wraps any angle into one turn; 512 is a quarter turn (pi / 2).
		double radians = (double) (angle & 2047) * Math.PI / 1024.0;
		double factor = (double) scale / 4096.0;
		// Dividing by the scale maps screen steps back to source steps: at scale 8192 (double
		// size) each screen pixel moves half a source pixel.
		double cos = Math.cos(radians) / factor;
		double sin = Math.sin(radians) / factor;
		// Half the scaled diagonal bounds the turned sprite at any angle; the +1 covers rounding.
		int reach = (int) Math.ceil(Math.hypot(sprite.width, sprite.height) * factor / 2.0) + 1;
		for (int py = Math.max(y - reach, GraphicsContext.clipTop); py < Math.min(y + reach, GraphicsContext.clipBottom); ++py) {
			for (int px = Math.max(x - reach, GraphicsContext.clipLeft); px < Math.min(x + reach, GraphicsContext.clipRight); ++px) {
				double dx = (double) (px - x);
				double dy = (double) (py - y);
				// Inverse rotation from the screen offset to a source pixel, measured from the
				// sprite centre.
				int sx = (int) Math.floor(dx * cos + dy * sin + (double) sprite.width / 2.0);
				int sy = (int) Math.floor(dy * cos - dx * sin + (double) sprite.height / 2.0);
				if (sx >= 0 && sy >= 0 && sx < sprite.width && sy < sprite.height) {
					int colour = sprite.pixels[sy * sprite.width + sx];
					if (colour != 0) {
						GraphicsContext.savedPixels[py * GraphicsContext.savedPitch + px] = colour;
					}
				}
			}
		}
	}
}
