/*
 * Decodes a sprite archive into static arrays held by other classes, and also serves as a list
 * entry whose text, title and label all come from name2. loadArchive first seeks to the end of
 * data to read the sprite count and size its tables. It then reads the footer block, then the
 * palette just before it, and finally the pixel blocks from offset 0, locating each part by
 * setting buffer.position. computeWeight and getCount both report 1.
 */
package unnamed;

public class NamedEntry extends Operation {

	String name2;
	final Canvas canvas;

	// Parses a sprite archive: the header sits at the end of the data, pixel rows at the start.
	public static void loadArchive(byte[] data, short guard) {
		try {
			Buffer2 buffer = new Buffer2(data);
			// The last two bytes hold the sprite count. Every per-sprite array is then allocated
			// at that size, replacing whatever those static fields held before.
			buffer.position = (data.length - 2) * 944624261;
			SpriteDecoder.spriteCount = Buffer2.readUnsignedShortStatic(buffer, 900187336) * 435514369;
			SpriteDecoder.frameX = new int[194679809 * SpriteDecoder.spriteCount];
			SpriteOffsetTable.frameY = new int[194679809 * SpriteDecoder.spriteCount];
			MathUtil2.SCRATCH = new int[194679809 * SpriteDecoder.spriteCount];
			Buffer2.keyBuffer = new int[194679809 * SpriteDecoder.spriteCount];
			SpriteDecoder.pixelData = new byte[194679809 * SpriteDecoder.spriteCount][];
			// Seeks back to the footer block that precedes the count. It holds canvas width and
			// height as unsigned shorts, one palette-size byte, then four tables of one unsigned
			// short per sprite.
			buffer.position = (data.length - 7 - 1557438472 * SpriteDecoder.spriteCount) * 944624261;
			SpriteDecoder.canvasWidth = Buffer2.readUnsignedShortStatic(buffer, 453898532) * 2071791795;
			SpriteDecoder.canvasHeight = Buffer2.readUnsignedShortStatic(buffer, 563545350) * 1098544009;
			// The stored byte counts the colours after index 0, so 0 gives a palette of 1 entry
			// and 255 gives 256.
			int paletteSize = (buffer.readUByte((byte) 5) & 255) + 1;

			int index;
			for (index = 0; index < 194679809 * SpriteDecoder.spriteCount; ++index) {
				if (guard == 16383) {
					throw new IllegalStateException();
				}

				SpriteDecoder.frameX[index] = Buffer2.readUnsignedShortStatic(buffer, 1811146776);
			}

			for (index = 0; index < 194679809 * SpriteDecoder.spriteCount; ++index) {
				if (guard == 16383) {
					return;
				}

				SpriteOffsetTable.frameY[index] = Buffer2.readUnsignedShortStatic(buffer, 401589476);
			}

			for (index = 0; index < 194679809 * SpriteDecoder.spriteCount; ++index) {
				if (guard == 16383) {
					throw new IllegalStateException();
				}

				// Widths go into MathUtil2.SCRATCH, and the next loop puts heights into
				// Buffer2.keyBuffer. The pixel loop reads both back from there.
				MathUtil2.SCRATCH[index] = Buffer2.readUnsignedShortStatic(buffer, 2013541908);
			}

			for (index = 0; index < 194679809 * SpriteDecoder.spriteCount; ++index) {
				Buffer2.keyBuffer[index] = Buffer2.readUnsignedShortStatic(buffer, 473036819);
			}

			// The palette sits just before the footer block, three bytes per colour for indexes 1
			// to paletteSize - 1. Index 0 is never read and stays 0.
			buffer.position = (data.length - 7 - 1557438472 * SpriteDecoder.spriteCount - 3 * (paletteSize - 1)) * 944624261;
			SpritePaletteTable.palette = new int[paletteSize];

			for (index = 1; index < paletteSize; ++index) {
				SpritePaletteTable.palette[index] = buffer.readUMedium((byte) 1);
				if (SpritePaletteTable.palette[index] == 0) {
					if (guard == 16383) {
						return;
					}

					// A colour that reads as 0 is stored as 1, so the value 0 appears only at
					// index 0.
					SpritePaletteTable.palette[index] = 1;
				}
			}

			// Pixel blocks start at offset 0, one per sprite in order. Each is a flag byte
			// followed by width * height palette indexes.
			buffer.position = 0;

			for (index = 0; index < 194679809 * SpriteDecoder.spriteCount; ++index) {
				if (guard == 16383) {
					throw new IllegalStateException();
				}

				int width = MathUtil2.SCRATCH[index];
				int height = Buffer2.keyBuffer[index];
				int pixelCount = height * width;
				byte[] pixels = new byte[pixelCount];
				SpriteDecoder.pixelData[index] = pixels;
				int flags = buffer.readUByte((byte) 5);
				int columnFlag;
				int alphaFlag;
				if (1 == (flags & 1)) {
					if (guard == 16383) {
						return;
					}

					columnFlag = 1;
				} else {
					columnFlag = 0;
				}

				int columnOrder = columnFlag;
				if (2 == (flags & 2)) {
					if (guard == 16383) {
						throw new IllegalStateException();
					}

					alphaFlag = 1;
				} else {
					alphaFlag = 0;
				}

				int hasAlpha = alphaFlag;
				int column;
				int row;
				if (columnOrder == 0) {
					if (guard == 16383) {
						return;
					}

					for (column = 0; column < pixelCount; ++column) {
						if (guard == 16383) {
							throw new IllegalStateException();
						}

						pixels[column] = buffer.readByte(2010108330);
					}
				} else {
					// Bit 0 of the flag marks column order. For width 3 and height 2, successive
					// bytes land at indexes 0, 3, 1, 4, 2, 5, so the array ends up row by row
					// either way.
					for (column = 0; column < width; ++column) {
						if (guard == 16383) {
							throw new IllegalStateException();
						}

						for (row = 0; row < height; ++row) {
							if (guard == 16383) {
								throw new IllegalStateException();
							}

							pixels[column + row * width] = buffer.readByte(1816986607);
						}
					}
				}

				// Bit 1 marks an extra block of pixelCount bytes after the indexes. It is skipped
				// rather than stored, so the next sprite's flag byte is read from the right place.
				if (hasAlpha != 0) {
					if (guard == 16383) {
						throw new IllegalStateException();
					}

					buffer.position += pixelCount * 944624261;
				}
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ko.am(" + ')');
		}
	}

	@Override
	public int computeWeight(byte guard) {
		try {
			return 1;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ko.al(" + ')');
		}
	}

	@Override
	public String getText() {
		// Returns name2, not the text passed to the superclass constructor; getTitle and getLabel
		// return the same string.
		return this.name2;
	}

	@Override
	public int getCount() {
		return 1;
	}

	/**
	 * The canvas is kept in this class's own field as well as being handed to Operation.
	 */
	NamedEntry(Canvas canvas, String text, String name2) {
		super(canvas, text);
		this.canvas = canvas;
		this.name2 = name2;
	}

	@Override
	public String getTitle() {
		return this.name2;
	}

	@Override
	public String getLabel(int guard) {
		try {
			return this.name2;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ko.ah(" + ')');
		}
	}
}
