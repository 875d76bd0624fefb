/*
 * Blends two packed 0xRRGGBB colors channel by channel, moving from the first toward the second by
 * a weight counted in 64ths.
 */
package unnamed;

public class ColorBlender {

	static final int BITS_64 = 64;
	static final int BITS_2 = 2;
	static final int BITS_1 = 1;
	static final int BITS_32 = 32;
	static final int BITS_128 = 128;
	static final int BITS_256 = 256;
	static final int BITS_16 = 16;

	ColorBlender() throws Throwable {
		throw new Error();
	}

	static int blendColor(int color1, int color2, int weight, int seed) {
        try {
            int redA = color1 >> 16 & 0xFF;
			int greenA = color1 >> 8 & 0xFF;
			int blueA = color1 & 0xFF;

			int redB = color2 >> 16 & 0xFF;
			int greenB = color2 >> 8 & 0xFF;
			int blueB = color2 & 0xFF;

			// Each channel moves (B - A + 1) * weight / 64 away from A. For example, redA 0, redB
			// 255 and weight 32 give 256 * 32 / 64 = 128, and weight 0 returns color1's channels.
			int red = (redB - redA + 1) * weight / 64 + redA;
			int green = (greenB - greenA + 1) * weight / 64 + greenA;
			int blue = (blueB - blueA + 1) * weight / 64 + blueA;
			return red << 16 & 0xFF0000 | green << 8 & 0xFF00 | blue & 0xFF;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("tq.ab(").append(')').toString());
		}
	}

}
