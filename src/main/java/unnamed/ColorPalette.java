package unnamed;

/**
 * The 3D colour palette: the RGB of every packed HSL colour (6 bits hue, 3 bits saturation, 7 bits
 * lightness) at the current brightness, and the sprites cached with it.
 */
public class ColorPalette {

	static final int[] hslToRgb = new int[65536];
	static PixelBuffer[] paletteCache;

	/**
	 * Rebuilds hslToRgb for a brightness between 0.5 (brightest) and 1.0 (darkest): each channel
	 * of the plain colour is raised to that power. Black becomes 1, so that 0 can mean
	 * transparent.
	 */
	static void setBrightness(float brightness) {
		int index = 0;
		for (int hueSat = 0; hueSat < 512; ++hueSat) {
			// Hue is the centre of one of 64 bands: the top 6 bits pick the band and 1/128 adds
			// half a band, so hueSat 8 gives 1/64 + 1/128.
			double hue = (double) (hueSat >> 3) / 64.0 + 0.0078125;
			// Saturation is the centre of one of 8 bands, from 0.0625 to 0.9375.
			double saturation = (double) (hueSat & 7) / 8.0 + 0.0625;
			for (int level = 0; level < 128; ++level) {
				double lightness = (double) level / 128.0;
				double red = lightness;
				double green = lightness;
				double blue = lightness;
				if (saturation != 0.0) {
					double high = lightness < 0.5 ? lightness * (1.0 + saturation) : lightness + saturation - lightness * saturation;
					double low = 2.0 * lightness - high;
					red = hueToChannel(low, high, hue + 1.0 / 3.0);
					green = hueToChannel(low, high, hue);
					blue = hueToChannel(low, high, hue - 1.0 / 3.0);
				}

				// A channel of exactly 1.0 gives 256 here, which the cap below brings to 255.
				int r = (int) (Math.pow(red, (double) brightness) * 256.0);
				int g = (int) (Math.pow(green, (double) brightness) * 256.0);
				int b = (int) (Math.pow(blue, (double) brightness) * 256.0);
				int rgb = Math.min(r, 255) << 16 | Math.min(g, 255) << 8 | Math.min(b, 255);
				// The index equals hueSat * 128 + level, the packed HSL value, so the 512 * 128
				// entries fill all 65536 slots in order.
				hslToRgb[index++] = rgb == 0 ? 1 : rgb;
			}
		}
	}

	/**
	 * This is the HSL-to-RGB channel helper. It first wraps the hue offset back into 0..1, since
	 * the callers add or take away a third.
	 */
	static double hueToChannel(double low, double high, double hue) {
		if (hue < 0.0) {
			hue += 1.0;
		} else if (hue > 1.0) {
			hue -= 1.0;
		}

		if (6.0 * hue < 1.0) {
			return low + (high - low) * 6.0 * hue;
		} else if (2.0 * hue < 1.0) {
			return high;
		} else if (3.0 * hue < 2.0) {
			return low + (high - low) * (2.0 / 3.0 - hue) * 6.0;
		}
		return low;
	}
}
