/*
 * Builds an IF3 child Canvas2 whose offset and size are fractions of a source component's size,
 * and tests single bits 0 to 4 of a FlagOwner's flags.
 */
package unnamed;

public class MapCopyHelper {

	int originX;
	int originY;
	int originZ;
	public static final int LIMIT = 1400;

	static Canvas2 copy(int id, Canvas2 source, int cachedOrigin, int tx, int ty, int dw, int dh, float[] scale, byte guard) {
		try {
			Canvas2 copy = new Canvas2();
			copy.type = id * 1317867819;
			copy.parentRef = source.id * 1419641371;
			copy.childIndex = 814750319 * cachedOrigin;
			copy.isIf3 = true;
			copy.modeX = tx * 464048693;
			copy.modeY = 962992983 * ty;
			copy.widthMode = 1107828673 * dw;
			copy.heightMode = dh * -1791132437;
			// Position and size are fractions of the source's width and height.
			copy.offsetX = (int) (-540565877 * source.width * scale[0]) * 1528391393;
			copy.offsetY = (int) (scale[1] * (source.height * -1326764757)) * 1574704315;
			// scale holds four fractions in the order x, y, width, height. For example, a source
			// width of 200 with scale[2] at 0.5 gives a raw width of 100 before it is encoded.
			copy.rawWidth = -868215913 * (int) (-540565877 * source.width * scale[2]);
			copy.rawHeight = (int) (scale[3] * (-1326764757 * source.height)) * 212523821;
			return copy;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "it.al(" + ')');
		}
	}

	public static boolean hasFlag(FlagOwner owner, int bit) {
		if (owner == null) {
			owner.refresh(bit, bit);
		}

		// Any bit outside 0 to 4 reports true. Bit 2, for example, tests flags & 4.
		if (bit >= 0 && bit <= 4) {
			return (-1165205569 * owner.flags & 1 << bit) != 0;
		} else {
			return true;
		}
	}

	MapCopyHelper() {
	}
}
