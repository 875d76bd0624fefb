/*
 * A Runnable named "Sound Engine". Each time it runs, it ticks each of its two engine slots that
 * is not null. flushEngines and closeEngines tick the same slots with other arguments. If an
 * engine throws an Exception, the exception is reported rather than passed on. The static helpers
 * draw a sprite clipped to the GraphicsContext bounds, and clamp a float into a range.
 */
package unnamed;

public class SoundThread implements Runnable {

	/**
	 * Only the array reference is volatile; writes to its elements get no volatile ordering.
	 */
	volatile AudioConfig[] engines = new AudioConfig[2];
	public static final int ENGINE_MAIN = 0;
	static final int ENGINE_SLOT = 1;
	static final int BUFFER_LIMIT = 106;
	static final int BUFFER_CAPACITY = 72;
	static int[] mixBuffer;
	static String threadLabel;

	@Override
	public void run() {
		this.nameThread();
		int index = 0;
		try {
			try {
				// The catch sits outside the loop, so an exception from engine 0 skips engine 1 on
				// that pass.
				for (; index < 2; ++index) {
					AudioConfig engine = this.engines[index];
					if (null != engine) {
						engine.tick(-1564064627);
					}
				}
			} catch (Exception exception) {
				ErrorWrapper.report(null, exception, 303005103);
			}
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrap(runtimeException, "dv.run(" + ')');
		}

	}

	SoundThread() {
	}

	public void flushEngines() {
		try {
			for (int index = 0; index < 2; ++index) {
				AudioConfig engine = this.engines[index];
				if (null != engine) {
					engine.tick(885874064);
				}
			}
		} catch (Exception exception) {
			ErrorWrapper.report(null, exception, 1205263424);
		}

	}

	public void nameThread() {
		Thread.currentThread().setName("Sound Engine");
	}

	public void closeEngines() {
		try {
			for (int index = 0; index < 2; ++index) {
				AudioConfig engine = this.engines[index];
				if (null != engine) {
					engine.tick(1899557122);
				}
			}
		} catch (Exception exception) {
			ErrorWrapper.report(null, exception, 1708463474);
		}

	}

	public static void drawClipped(PixelBuffer sprite, int drawX, int drawY, int mode) {
		int x = drawX + sprite.offsetX;
		int y = drawY + sprite.offsetY;
		int destOffset = x + y * GraphicsContext.savedPitch;
		int srcOffset = 0;
		int height = sprite.height;


		int width = sprite.width;
		int destStep = GraphicsContext.savedPitch - width;
		int srcStep = 0;
		// Rows above clipTop are dropped, and both offsets skip those whole rows.
		if (y < GraphicsContext.clipTop) {
			int clipped = GraphicsContext.clipTop - y;
			height -= clipped;
			y = GraphicsContext.clipTop;
			srcOffset += clipped * width;
			destOffset += clipped * GraphicsContext.savedPitch;
		}



		if (y + height > GraphicsContext.clipBottom) {
			height -= y + height - GraphicsContext.clipBottom;
		}

		// Columns left of clipLeft are dropped by moving both offsets and widening both row steps.
		// For example, width 10 at x -3 with clipLeft 0 leaves width 7, srcOffset 3 and srcStep 3.
		// The destStep becomes pitch - 10 + 3 = pitch - 7.
		if (x < GraphicsContext.clipLeft) {
			int clipped = GraphicsContext.clipLeft - x;
			width -= clipped;
			x = GraphicsContext.clipLeft;
			srcOffset += clipped;
			destOffset += clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		if (x + width > GraphicsContext.clipRight) {
			int clipped = x + width - GraphicsContext.clipRight;
			width -= clipped;
			srcStep += clipped;
			destStep += clipped;
		}

		// A sprite fully outside the clip area ends with a width or height of zero or less, and
		// nothing is drawn. The mode 1752327140 copies pixels; any other mode is passed to
		// blendPixels.
		if (width > 0 && height > 0) {
			if (mode == 1752327140) {
				PixelBuffer.copyPixels(0, 0, 0, GraphicsContext.savedPixels, sprite.pixels, srcOffset, 0, destOffset, 0, width, height, destStep, srcStep);
			} else {
				PixelBuffer.blendPixels(0, 0, 0, GraphicsContext.savedPixels, sprite.pixels, srcOffset, 0, destOffset, 0, width, height, destStep, srcStep, mode);
			}

		}
	}

	public static float clampFloat(float min, float max, float val, int guard) {
		try {
			// For example, clampFloat(0, 10, 12) returns 10. A NaN val passes through Math.min and
			// Math.max as NaN.
			if (max < min) {
				throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
			} else {
				return Math.max(min, Math.min(val, max));
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "dv.ag(" + ')');
		}
	}

}
