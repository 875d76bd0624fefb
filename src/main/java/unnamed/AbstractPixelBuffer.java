/*
 * Holds an int pixel array with its width and height, plus an optional float depth buffer, and
 * hands all of them to GraphicsContext.setRaster from flushPixels or drawAll; subclasses supply
 * the drawing primitives. width and height are read only as products with fixed constants
 * (800230803 and 473249227), so getWidth, getHeight, setRaster and the depth-buffer size all use
 * the same factors.
 */
package unnamed;

import java.util.HashMap;

import net.runelite.api.BufferProvider;

public abstract class AbstractPixelBuffer implements BufferProvider {
	public int[] pixels;
	public int width;
	public int height;

	protected float[] depthBuffer;

	protected AbstractPixelBuffer() {
	}

	public final void resetDepthBuffer(boolean enabled) {
		// One float per pixel plus one spare slot; passing false drops the buffer, so setRaster
		// then receives null.
		this.depthBuffer = enabled ? new float[this.height * 473249227
				* (this.width * 800230803) + 1] : null;
	}

	public final void flushPixels(byte b) {
		try {
			GraphicsContext.setRaster(pixels, this.width * 800230803,
					this.height * 473249227, depthBuffer);
		} catch (RuntimeException runtimeexception) {
			// Any runtime failure is rethrown wrapped with a tag naming this method.
			throw ErrorWrapper.wrap(runtimeexception, "xt.aq(" + ')');
		}
	}

	public final void setDepthBuffer(boolean enabled, byte b) {
		try {
			float[] buffer;
			if (enabled) {
				// A guard byte of 33 or more throws when enabling; setDepthEnabled passes -32,
				// which goes through.
				if (b >= 33) {
					throw new IllegalStateException();
				}
				buffer = new float[this.height * 473249227
						* (this.width * 800230803) + 1];
			} else {
				buffer = null;
			}
			this.depthBuffer = buffer;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "xt.ao(" + ')');
		}
	}

	@Override
	public int getHeight() {
		return height * 473249227;
	}

	public abstract void drawSprite(int x, int y, int width, int height, int color);

	public abstract void drawPixel(int x, int y);

	public abstract void fillRect(int x, int y, int width, int height);

	public abstract void drawRect(int x, int y, int width, int height);

	public abstract void drawVerticalLine(int x, int y);

	public abstract void drawHorizontalLine(int x, int y, int length);

	public void flush() {
		this.flushPixels((byte) -88);
	}

	public final void drawAll() {
		GraphicsContext.setRaster(this.pixels, this.width * 800230803,
				this.height * 473249227, this.depthBuffer);
	}

	public void setDepthEnabled(boolean enabled) {
		this.setDepthBuffer(enabled, (byte) -32);
	}

	@Override
	public int[] getPixels() {
		return pixels;
	}

	@Override
	public int getWidth() {
		return width * 800230803;
	}

	public static HashMap getMap(WorldMapRenderImpl map)
	{
		if (map == null) {
			return map.getRegionIndex();
		}
		map.buildIconIndex(-449481859);
		return map.iconIndex;
	}
}
