/*
 * Decodes one animation frame against its owning FrameBase. The data holds a count byte, then one
 * flag byte per transform slot, then the values those flags select. Flagged slots are gathered in
 * static scratch arrays of 500 entries and then copied into per-frame arrays sized to the number
 * decoded. Because the scratch arrays are static, two decodes running at once would overwrite each
 * other's entries.
 */
package unnamed;

public class FrameDecoder {

	FrameBase owner;
	static int[] tmpIds = new int[500];
	static int[] tmpXs = new int[500];
	static int[] tmpYs;
	static int[] tmpIndices = new int[500];
	int count;
	int[] indices;
	int[] ids;
	int[] xs;
	int[] ys;
	boolean hasAlpha;

	FrameDecoder(byte[] data, FrameBase owner) {
		this.owner = null;
		this.count = -1;
		this.hasAlpha = false;
		this.owner = owner;
		Buffer2 header = new Buffer2(data);
		Buffer2 values = new Buffer2(data);
		header.position = 1889248522;
		int entryCount = header.readUByte((byte) 5);
		int lastIndex = -1;
		int decoded = 0;
		// Per-entry flags come first, the values follow them.
		values.position = (header.position * -602712499 + entryCount) * 944624261;

		for (int index = 0; index < entryCount; index++) {
			int entryFlags = header.readUByte((byte) 5);
			if (entryFlags > 0) {
				if (this.owner.transformTypes[index] != 0) {
					// Before a slot whose type is not zero, the nearest type-0 slot after the last
					// decoded slot is added with all-zero values; only the first one found is
					// added.
					for (int previous = index - 1; previous > lastIndex; previous--) {
						if (this.owner.transformTypes[previous] == 0) {
							tmpIndices[decoded] = previous;
							tmpIds[decoded] = 0;
							tmpXs[decoded] = 0;
							tmpYs[decoded] = 0;
							++decoded;
							break;
						}
					}
				}

				tmpIndices[decoded] = index;
				int defaultValue = 0;
				// Any value left unflagged defaults to 128 for type-3 slots and to 0 for all other
				// types.
				if (this.owner.transformTypes[index] == 3) {
					defaultValue = 128;
				}

				if ((entryFlags & 1) != 0) {
					tmpIds[decoded] = values.readSmartOffset(103299104);
				} else {
					tmpIds[decoded] = defaultValue;
				}

				if ((entryFlags & 2) != 0) {
					tmpXs[decoded] = values.readSmartOffset(1196169362);
				} else {
					tmpXs[decoded] = defaultValue;
				}

				if ((entryFlags & 4) != 0) {
					tmpYs[decoded] = values.readSmartOffset(1199588156);
				} else {
					tmpYs[decoded] = defaultValue;
				}

				lastIndex = index;
				++decoded;
				if (this.owner.transformTypes[index] == 5) {
					this.hasAlpha = true;
				}
			}
		}

		// Every value byte must be consumed; a read that stops short of the end of the data, or
		// runs past it, throws.
		if (values.position * -602712499 != data.length) {
			throw new RuntimeException();
		} else {
			this.count = decoded;
			this.indices = new int[decoded];
			this.ids = new int[decoded];
			this.xs = new int[decoded];
			this.ys = new int[decoded];

			for (int i = 0; i < decoded; i++) {
				this.indices[i] = tmpIndices[i];
				this.ids[i] = tmpIds[i];
				this.xs[i] = tmpXs[i];
				this.ys[i] = tmpYs[i];
			}

			header.position = values.position * 1;
		}
	}

	static {
		tmpYs = new int[500];
	}
}
