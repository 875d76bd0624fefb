/*
 * Builds a square texture from one to four palette-indexed sprite frames and animates it by
 * scrolling. The constructor reads frame ids, per-frame bytes and colors, and scroll settings from
 * a Buffer2. One of the load methods then fetches each frame from an Archive, tints and brightens
 * its palette, and writes it into a size-by-size int pixel array. The scroll methods shift that
 * array each cycle, either by whole rows or within each row, and then trade it for a static
 * scratch array that every instance shares. Until a load succeeds, and after any of the three
 * clear methods, pixels is null and scrolling does nothing.
 */
package unnamed;

import net.runelite.api.Texture;

public class SpriteTexture extends ActorBase implements Texture {
	
	/**
	 * Shared by all instances. After a scroll it holds the pixels from before that scroll, and the
	 * next scroll of any instance overwrites it.
	 */
	static int[] scratchBuffer;
	/**
	 * Filled by the constructor with one unsigned byte per frame after the first; null for
	 * single-frame textures.
	 */
	int[] alphaIds;
	boolean loaded = false;
	public float offsetV;
	public float offsetU;
	static final int DIRECTION_LEFT = 3;
	/**
	 * Pixels moved per cycle, read as one unsigned byte (0 to 255); 0 makes a scroll a plain copy.
	 */
	int animationSpeed;
	/**
	 * Read by the constructor as an unsigned short.
	 */
	int sizeCode;
	static final int DIRECTION_DOWN = 2;
	/**
	 * One archive file id per frame, holding 1 to 4 entries as enforced by the constructor.
	 */
	int[] spriteIds;
	/**
	 * One byte per frame after the first; frame idx > 0 is drawn only when frameOffsets[idx - 1]
	 * is 0.
	 */
	int[] frameOffsets;
	static final int DIRECTION_NONE = 0;
	/**
	 * One int per frame; when its high byte matches the tag's high byte, its low 24 bits tint the
	 * gray palette entries of that frame.
	 */
	int[] frameColors;
	/**
	 * Scroll mode: 1 and 3 shift by whole rows, 2 and 4 shift within each row, and any other value
	 * leaves the pixels unmoved.
	 */
	int animationDirection;
	static final int DIRECTION_UP = 1;
	/**
	 * Holds size*size entries after a load, and is null before a load and after a clear.
	 */
	int[] pixels;
	boolean tiled;

	@Override
	public int[] getPixels() {
		return this.pixels;
	}

	// Drops the pixel buffer
	void clearPixels() {
		this.pixels = null;
	}

	/**
	 * Returns false, leaving pixels untouched, if archive.getFile yields null for any frame.
	 * Otherwise it allocates a fresh size*size array and decodes the frames in order, so a later
	 * drawn frame overwrites an earlier one. size must be 64 or 128 unless each drawn frame's
	 * width already equals size.
	 */
	boolean loadFrames(double scale, int size, Archive archive) {
		for(int i = 0; i < this.spriteIds.length; ++i) {
			if(archive.getFile(this.spriteIds[i], -915131929) == null) {
				return false;
			}
		}

		int pixelCount = size * size;
		// Allocated before any frame is decoded, so an exception in a later frame leaves pixels
		// partly filled.
		this.pixels = new int[pixelCount];

		for(int idx = 0; idx < this.spriteIds.length; ++idx) {
			// The bytes go to NamedEntry.loadArchive, and the decoded entry is then taken from
			// SpriteDecoder.releaseFirstHeaderAt, so these calls must stay in this order.
			final byte[] data = archive.takeFile(this.spriteIds[idx], 1130089700);
			int decoded;
			if(null == data) {
				decoded = 0;
			} else {
				NamedEntry.loadArchive(data, (short) 19630);
				decoded = 1;
			}

			final CacheEntry cache;
			if(decoded == 0) {
				cache = null;
			} else {
				cache = SpriteDecoder.releaseFirstHeaderAt();
			}

			// Runs on the decoded entry before its pixels and palette are read.
			ClientUtils.compactBuffer(cache);

			final byte[] indices = cache.pixels;
			final int[] palette = cache.palette;
			final int color = this.frameColors[idx];
			// The tint applies only when the color's high byte equals the high byte of the tag
			// constant; the palette is changed in place.
			if((color & ~0xffffff) == 50331648) {
				// The mask 16711935 keeps both the red and blue channels, so one multiply scales
				// two channels at once.
				final int red = color & 16711935;
				final int green = color >> 8 & 255;
				for(int i = 0; i < palette.length; ++i) {
					final int paletteColor = palette[i];
					// True only for gray entries: with a zero high byte, the low 16 bits equal the
					// upper 16 exactly when red, green and blue are equal.
					if((paletteColor & 65535) == paletteColor >> 8) {
						final int alpha = paletteColor & 255;
						// Each tint channel is scaled by the gray level. For example, gray
						// 0x808080 (level 128) with tint 0xFF4020 gives 0x7F2010.
						palette[i] = red * alpha >> 8 & 16711935 | green * alpha & 65280;
					}
				}
			}
			// Brightness runs after tinting, so tinted entries are brightened as well.
			for(int i = 0; i < palette.length; ++i) {
				palette[i] = ColorUtils.adjustBrightness(palette[i], scale);
			}

			final int widthCode;
			// The first frame is always drawn; a later frame is drawn only when its frameOffsets
			// byte is 0.
			if(idx == 0) {
				widthCode = 0;
			} else {
				widthCode = this.frameOffsets[idx - 1];
			}
			if(widthCode == 0) {
				// An equal width copies size*size indices straight through, which requires the
				// frame to hold at least that many pixels.
				if(cache.width == size) {
					for(int i = 0; i < pixelCount; ++i) {
						this.pixels[i] = palette[indices[i] & 255];
					}
				} else if(cache.width == 64 && size == 128) {
					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[i++] = palette[indices[(col >> 1) + (row >> 1 << 6)] & 255];
						}
					}
				} else {
					// Any pairing other than equal widths, 64 to 128, or 128 to 64 throws.
					if(cache.width != 128 || size != 64) {
						throw new RuntimeException();
					}

					int i = 0;

					// Halves a 128-wide frame by taking every second pixel of every second row.
					// For example, row 1, col 1 reads index 2 + 2*128 = 258.
					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[i++] = palette[indices[(col << 1) + (row << 1 << 7)] & 255];
						}
					}
				}
			}
		}

		return true;
	}
	@Override
	public void setU(float u) {
		this.offsetU = u;
	}

	@Override
	public void setV(float v) {
		this.offsetV = v;
	}

	@Override
	public float getV() {
		return this.offsetV;
	}

	@Override
	public boolean isLoaded() {
		return this.loaded;
	}

	@Override
	public int getAnimationSpeed() {
		return this.animationSpeed;
	}

	@Override
	public float getU() {
		return this.offsetU;
	}

	// Drops the pixel buffer
	void releasePixels() {
		this.pixels = null;
	}

	 // Shifts the pixels along the animation direction by cycle * animationSpeed
	 void scrollPixels(int cycle) {
		  // Without pixels there is nothing to move, and the shared scratch array is left as it
		  // is.
		  if(this.pixels == null) {
				return;
		  }

		  int rowWidth;
		  int length;
		  int shift;
		  int mask;
		  int index;
		  // Row scrolling wraps over the whole array with mask length-1, which requires the length
		  // to be a power of two (4096 or 16384 for the two sizes).
		  if(this.animationDirection == 1 || this.animationDirection == 3) {
				if(scratchBuffer == null || scratchBuffer.length < this.pixels.length) {
					 scratchBuffer = new int[this.pixels.length];
				}

				rowWidth = 128;
				// Any length other than 64*64 is treated as 128 wide.
				if(this.pixels.length == 64 * 64) {
					rowWidth = 64;
				}

				length = this.pixels.length;
				// For example, 64 wide, cycle 2, speed 3 gives 64*2*3 = 384, which is six whole
				// rows.
				shift = rowWidth * cycle * this.animationSpeed;
				mask = length - 1;
				// Direction 1 negates the shift, and the AND still wraps a negative index. For
				// example, index 0 with shift -384 on a 4096-pixel array reads 3712.
				if(this.animationDirection == 1) {
					 shift = -shift;
				}

				for(index = 0; index < length; ++index) {
					 scratchBuffer[index] = this.pixels[index + shift & mask];
				}

				// Swapping instead of copying back keeps a single scratch array in circulation,
				// and the old pixel array becomes the next scratch.
				int[] previous = this.pixels;
				this.pixels = scratchBuffer;
				scratchBuffer = previous;
		  }

		  // A separate if rather than an else, but any direction value matches at most one of the
		  // two blocks.
		  if(this.animationDirection == 2 || this.animationDirection == 4) {
				if(scratchBuffer == null || scratchBuffer.length < this.pixels.length) {
					 scratchBuffer = new int[this.pixels.length];
				}

				rowWidth = 128;
				if(this.pixels.length == 64 * 64) {
					rowWidth = 64;
				}

				length = this.pixels.length;
				shift = cycle * this.animationSpeed;
				// Only the column wraps, so pixels never leave their row. For example, 128 wide
				// with shift 5 sends col 125 to read col 130 & 127 = 2.
				mask = rowWidth - 1;
				if(this.animationDirection == 2) {
					 shift = -shift;
				}

				for(index = 0; index < length; index += rowWidth) {
					 for(int col = 0; col < rowWidth; ++col) {
						  scratchBuffer[index + col] = this.pixels[index + (col + shift & mask)];
					 }
				}

				int[] previous = this.pixels;
				this.pixels = scratchBuffer;
				scratchBuffer = previous;
		  }

	 }
	 /**
	  * Fields are read in a fixed order that must match the data: the size code, the tiled flag
	  * (byte equal to 1), the frame count, the sprite ids, the frameOffsets and alphaIds bytes,
	  * the colors, then direction and speed.
	  */
	 SpriteTexture(Buffer2 buffer) {
		this.sizeCode = Buffer2.readUnsignedShortStatic(buffer, 1083896929);
		this.tiled = buffer.readUByte((byte) 5) == 1;
		int frameCount =  buffer.readUByte((byte) 5);

		// A frame count outside 1 to 4 throws before anything else is read.
		if(frameCount < 1 || frameCount > 4) {
			throw new RuntimeException();
		}

		this.spriteIds = new int[frameCount];
		for(int i = 0; i < frameCount; ++i) {
			this.spriteIds[i] = Buffer2.readUnsignedShortStatic(buffer, 84415884);
		}

		// frameOffsets and alphaIds are read only for multi-frame textures; the loaders index
		// frameOffsets only for idx > 0, which exists only when there are at least two frames.
		if(frameCount > 1) {
			this.frameOffsets = new int[frameCount - 1];

			for(int i = 0; i < frameCount - 1; ++i) {
				this.frameOffsets[i] = buffer.readUByte((byte) 5);
			}
		}

		if(frameCount > 1) {
			this.alphaIds = new int[frameCount - 1];

			for(int i = 0; i < frameCount - 1; ++i) {
				this.alphaIds[i] = buffer.readUByte((byte) 5);
			}
		}

		this.frameColors = new int[frameCount];
		for(int i = 0; i < frameCount; ++i) {
			this.frameColors[i] = buffer.readInt((byte) 5);
		}

		this.animationDirection = buffer.readUByte((byte) 5);
		this.animationSpeed = buffer.readUByte((byte) 5);
		// Pixels stay null until a load method fills them.
		this.pixels = null;
	 }

	/**
	 * Same effect as clearPixels and releasePixels.
	 */
	void dropPixels() {
		this.pixels = null;
	}

	/**
	 * Static form of scrollPixels that performs the same row or in-row shift on the given sprite
	 * and swaps it with the shared scratch array.
	 */
	public static void scrollPixelsOf(SpriteTexture sprite, int cycle) {
		 if(sprite == null) {
			 sprite.scrollPixelsAlt(cycle);
		 }

		 if(sprite.pixels == null) {
				return;
		  }

		  int rowWidth;
		  int length;
		  int shift;
		  int mask;
		  int index;
		  if(sprite.animationDirection == 1 || sprite.animationDirection == 3) {
				if(scratchBuffer == null || scratchBuffer.length < sprite.pixels.length) {
					 scratchBuffer = new int[sprite.pixels.length];
				}

				rowWidth = 128;
				if(sprite.pixels.length == 64 * 64) {
					rowWidth = 64;
				}

				length = sprite.pixels.length;
				shift = rowWidth * cycle * sprite.animationSpeed;
				mask = length - 1;
				if(sprite.animationDirection == 1) {
					 shift = -shift;
				}

				for(index = 0; index < length; ++index) {
					 scratchBuffer[index] = sprite.pixels[index + shift & mask];
				}

				int[] previous = sprite.pixels;
				sprite.pixels = scratchBuffer;
				scratchBuffer = previous;
		  }

		  if(sprite.animationDirection == 2 || sprite.animationDirection == 4) {
				if(scratchBuffer == null || scratchBuffer.length < sprite.pixels.length) {
					 scratchBuffer = new int[sprite.pixels.length];
				}

				rowWidth = 128;
				if(sprite.pixels.length == 64 * 64) {
					rowWidth = 64;
				}

				length = sprite.pixels.length;
				shift = cycle * sprite.animationSpeed;
				mask = rowWidth - 1;
				if(sprite.animationDirection == 2) {
					 shift = -shift;
				}

				for(index = 0; index < length; index += rowWidth) {
					 for(int col = 0; col < rowWidth; ++col) {
						  scratchBuffer[index + col] = sprite.pixels[index + (col + shift & mask)];
					 }
				}

				int[] previous = sprite.pixels;
				sprite.pixels = scratchBuffer;
				scratchBuffer = previous;
		  }
 }

	 /**
	  * Same steps as loadFrames, including the width tests and adjustBrightness; only the trailing
	  * arguments to the archive calls and to loadArchive differ.
	  */
	 boolean loadFramesVariant(double scale, int size, Archive archive) {
		for(int i = 0; i < this.spriteIds.length; ++i) {
			if(archive.getFile(this.spriteIds[i], -306260988) == null) {
				return false;
			}
		}

		int pixelCount = size * size;
		this.pixels = new int[pixelCount];

		for(int idx = 0; idx < this.spriteIds.length; ++idx) {
			final byte[] data = archive.takeFile(this.spriteIds[idx], -1427376724);
			int decoded;
			if(null == data) {
				decoded = 0;
			} else {
				NamedEntry.loadArchive(data, (short) 8389);
				decoded = 1;
			}

			final CacheEntry cache;
			if(decoded == 0) {
				cache = null;
			} else {
				cache = SpriteDecoder.releaseFirstHeaderAt();
			}

			ClientUtils.compactBuffer(cache);

			final byte[] indices = cache.pixels;
			final int[] palette = cache.palette;
			final int color = this.frameColors[idx];
			if((color & ~0xffffff) == 50331648) {
				final int red = color & 16711935;
				final int green = color >> 8 & 255;
				for(int i = 0; i < palette.length; ++i) {
					final int paletteColor = palette[i];
					if((paletteColor & 65535) == paletteColor >> 8) {
						final int alpha = paletteColor & 255;
						palette[i] = red * alpha >> 8 & 16711935 | green * alpha & 65280;
					}
				}
			}
			for(int i = 0; i < palette.length; ++i) {
				palette[i] = ColorUtils.adjustBrightness(palette[i], scale);
			}

			final int widthCode;
			if(idx == 0) {
				widthCode = 0;
			} else {
				widthCode = this.frameOffsets[idx - 1];
			}
			if(widthCode == 0) {
				if(cache.width == size) {
					for(int i = 0; i < pixelCount; ++i) {
						this.pixels[i] = palette[indices[i] & 255];
					}
				} else if(cache.width == 64 && size == 128) {
					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[i++] = palette[indices[(col >> 1) + (row >> 1 << 6)] & 255];
						}
					}
				} else {
					if(cache.width != 128 || size != 64) {
						throw new RuntimeException();
					}

					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[i++] = palette[indices[(col << 1) + (row << 1 << 7)] & 255];
						}
					}
				}
			}
		}

		return true;
	}

	@Override
	public int getAnimationDirection() {
		return this.animationDirection;
	}


	/**
	 * Differs from loadFrames in three ways: presence is checked with archive.takeFile and bytes
	 * are read with archive.getFileData, brightness goes through ColorUtils.scaleBrightness, and
	 * the straight copy is chosen by cache.height == size while the resample branches test width.
	 */
	boolean loadAlphaFrames(double scale, int size, Archive archive) {
		for(int i = 0; i < this.spriteIds.length; ++i) {
			if(archive.takeFile(this.spriteIds[i], -607627900) == null) {
				return false;
			}
		}

		int pixelCount = size * size;
		// As in loadFrames, a missing frame returns false before this allocation, so the old
		// pixels survive.
		this.pixels = new int[pixelCount];

		for(int idx = 0; idx < this.spriteIds.length; ++idx) {
			final byte[] data = archive.getFileData(this.spriteIds[idx], -1304724748);
			int decoded;
			if(null == data) {
				decoded = 0;
			} else {
				NamedEntry.loadArchive(data, (short) 9988);
				decoded = 1;
			}

			final CacheEntry cache;
			if(decoded == 0) {
				cache = null;
			} else {
				cache = SpriteDecoder.releaseFirstHeaderAt();
			}

			ClientUtils.compactBuffer(cache);

			final byte[] indices = cache.pixels;
			final int[] palette = cache.palette;
			final int color = this.frameColors[idx];
			if((color & ~0xffffff) == 50331648) {
				final int red = color & 16711935;
				final int green = color >> 8 & 255;
				for(int i = 0; i < palette.length; ++i) {
					final int paletteColor = palette[i];
					if((paletteColor & 65535) == paletteColor >> 8) {
						final int alpha = paletteColor & 255;
						palette[i] = red * alpha >> 8 & 16711935 | green * alpha & 65280;
					}
				}
			}
			for(int i = 0; i < palette.length; ++i) {
				palette[i] = ColorUtils.scaleBrightness(palette[i], scale);
			}

			final int widthCode;
			if(idx == 0) {
				widthCode = 0;
			} else {
				widthCode = this.frameOffsets[idx - 1];
			}
			if(widthCode == 0) {
				if(cache.height == size) {
					for(int i = 0; i < pixelCount; ++i) {
						this.pixels[i] = palette[indices[i] & 255];
					}
				} else if(cache.width == 64 && size == 128) {
					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[i++] = palette[indices[(col >> 1) + (row >> 1 << 6)] & 255];
						}
					}
				} else {
					if(cache.width != 128 || size != 64) {
						throw new RuntimeException();
					}

					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[i++] = palette[indices[(col << 1) + (row << 1 << 7)] & 255];
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Checks presence with archive.loadData, reads bytes with archive.getFile, and uses
	 * ColorUtils.applyBrightness. It tests height for both the straight copy and the 64-to-128
	 * doubling, while the halving branch tests width.
	 */
	boolean loadMaskFrames(double scale, int size, Archive archive) {
		for(int i = 0; i < this.spriteIds.length; ++i) {
			if(archive.loadData(this.spriteIds[i], -2053328474) == null) {
				return false;
			}
		}

		int pixelCount = size * size;
		this.pixels = new int[pixelCount];

		for(int idx = 0; idx < this.spriteIds.length; ++idx) {
			final byte[] data = archive.getFile(this.spriteIds[idx], -921942072);
			int decoded;
			if(null == data) {
				decoded = 0;
			} else {
				NamedEntry.loadArchive(data, (short) -5768);
				decoded = 1;
			}

			final CacheEntry cache;
			if(decoded == 0) {
				cache = null;
			} else {
				cache = SpriteDecoder.releaseFirstHeaderAt();
			}

			ClientUtils.compactBuffer(cache);

			final byte[] indices = cache.pixels;
			final int[] palette = cache.palette;
			final int color = this.frameColors[idx];
			if((color & ~0xffffff) == 50331648) {
				final int red = color & 16711935;
				final int green = color >> 8 & 255;
				for(int i = 0; i < palette.length; ++i) {
					final int paletteColor = palette[i];
					if((paletteColor & 65535) == paletteColor >> 8) {
						final int alpha = paletteColor & 255;
						palette[i] = red * alpha >> 8 & 16711935 | green * alpha & 65280;
					}
				}
			}
			for(int i = 0; i < palette.length; ++i) {
				palette[i] = ColorUtils.applyBrightness(palette[i], scale);
			}

			final int widthCode;
			if(idx == 0) {
				widthCode = 0;
			} else {
				widthCode = this.frameOffsets[idx - 1];
			}
			if(widthCode == 0) {
				// Straight copy still reads size*size indices, so the frame must hold at least
				// that many pixels.
				if(cache.height == size) {
					for(int i = 0; i < pixelCount; ++i) {
						this.pixels[i] = palette[indices[i] & 255];
					}
				} else if(cache.height == 64 && size == 128) {
					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[i++] = palette[indices[(col >> 1) + (row >> 1 << 6)] & 255];
						}
					}
				} else {
					if(cache.width != 128 || size != 64) {
						throw new RuntimeException();
					}

					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							this.pixels[i++] = palette[indices[(col << 1) + (row << 1 << 7)] & 255];
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Static counterpart of loadFrames for the given sprite: it checks presence with getFile,
	 * reads bytes with takeFile, adjusts with adjustBrightness, and chooses branches by width.
	 */
	public static boolean loadFramesFor(SpriteTexture sprite, double scale, int size, Archive archive) {
		if(sprite == null) {
			sprite.loadAlphaFrames(scale, size, archive);
		}
		for(int i = 0; i < sprite.spriteIds.length; ++i) {
			if(archive.getFile(sprite.spriteIds[i], -607627900) == null) {
				return false;
			}
		}

		int pixelCount = size * size;
		// Replaces the sprite's pixel array only after every frame is known to be present.
		sprite.pixels = new int[pixelCount];

		for(int idx = 0; idx < sprite.spriteIds.length; ++idx) {
			final byte[] data = archive.takeFile(sprite.spriteIds[idx], -1304724748);
			int decoded;
			if(null == data) {
				decoded = 0;
			} else {
				NamedEntry.loadArchive(data, (short) 9988);
				decoded = 1;
			}

			final CacheEntry cache;
			if(decoded == 0) {
				cache = null;
			} else {
				cache = SpriteDecoder.releaseFirstHeaderAt();
			}

			ClientUtils.compactBuffer(cache);

			final byte[] indices = cache.pixels;
			final int[] palette = cache.palette;
			final int color = sprite.frameColors[idx];
			if((color & ~0xffffff) == 50331648) {
				final int red = color & 16711935;
				final int green = color >> 8 & 255;
				for(int i = 0; i < palette.length; ++i) {
					final int paletteColor = palette[i];
					if((paletteColor & 65535) == paletteColor >> 8) {
						final int alpha = paletteColor & 255;
						palette[i] = red * alpha >> 8 & 16711935 | green * alpha & 65280;
					}
				}
			}
			for(int i = 0; i < palette.length; ++i) {
				palette[i] = ColorUtils.adjustBrightness(palette[i], scale);
			}

			final int widthCode;
			if(idx == 0) {
				widthCode = 0;
			} else {
				widthCode = sprite.frameOffsets[idx - 1];
			}
			if(widthCode == 0) {
				// Branch choice and sampling are identical to loadFrames, so results for the same
				// inputs match.
				if(cache.width == size) {
					for(int i = 0; i < pixelCount; ++i) {
						sprite.pixels[i] = palette[indices[i] & 255];
					}
				} else if(cache.width == 64 && size == 128) {
					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							sprite.pixels[i++] = palette[indices[(col >> 1) + (row >> 1 << 6)] & 255];
						}
					}
				} else {
					if(cache.width != 128 || size != 64) {
						throw new RuntimeException();
					}

					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							sprite.pixels[i++] = palette[indices[(col << 1) + (row << 1 << 7)] & 255];
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Same steps as loadFramesFor; only the trailing arguments to the archive calls and to
	 * loadArchive differ.
	 */
	public static boolean loadFramesAltFor(SpriteTexture sprite, double scale, int size, Archive archive) {
		if(sprite == null) {
			sprite.loadMaskFrames(scale, size, archive);
		}
		for(int i = 0; i < sprite.spriteIds.length; ++i) {
			if(archive.getFile(sprite.spriteIds[i], -2053328474) == null) {
				return false;
			}
		}

		int pixelCount = size * size;
		sprite.pixels = new int[pixelCount];

		for(int idx = 0; idx < sprite.spriteIds.length; ++idx) {
			// Each frame's bytes pass through loadArchive before releaseFirstHeaderAt returns the
			// decoded entry, as in the other loaders.
			final byte[] data = archive.takeFile(sprite.spriteIds[idx], -921942072);
			int decoded;
			if(null == data) {
				decoded = 0;
			} else {
				NamedEntry.loadArchive(data, (short) -5768);
				decoded = 1;
			}

			final CacheEntry cache;
			if(decoded == 0) {
				cache = null;
			} else {
				cache = SpriteDecoder.releaseFirstHeaderAt();
			}

			ClientUtils.compactBuffer(cache);

			final byte[] indices = cache.pixels;
			final int[] palette = cache.palette;
			final int color = sprite.frameColors[idx];
			if((color & ~0xffffff) == 50331648) {
				final int red = color & 16711935;
				final int green = color >> 8 & 255;
				for(int i = 0; i < palette.length; ++i) {
					final int paletteColor = palette[i];
					if((paletteColor & 65535) == paletteColor >> 8) {
						final int alpha = paletteColor & 255;
						palette[i] = red * alpha >> 8 & 16711935 | green * alpha & 65280;
					}
				}
			}
			for(int i = 0; i < palette.length; ++i) {
				palette[i] = ColorUtils.adjustBrightness(palette[i], scale);
			}

			final int widthCode;
			if(idx == 0) {
				widthCode = 0;
			} else {
				widthCode = sprite.frameOffsets[idx - 1];
			}
			if(widthCode == 0) {
				// Width equal to size copies straight through; widths 64 and 128 resample as in
				// loadFrames, and any other pairing throws.
				if(cache.width == size) {
					for(int i = 0; i < pixelCount; ++i) {
						sprite.pixels[i] = palette[indices[i] & 255];
					}
				} else if(cache.width == 64 && size == 128) {
					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							sprite.pixels[i++] = palette[indices[(col >> 1) + (row >> 1 << 6)] & 255];
						}
					}
				} else {
					if(cache.width != 128 || size != 64) {
						throw new RuntimeException();
					}

					int i = 0;

					for(int row = 0; row < size; ++row) {
						for(int col = 0; col < size; ++col) {
							sprite.pixels[i++] = palette[indices[(col << 1) + (row << 1 << 7)] & 255];
						}
					}
				}
			}
		}

		return true;
	}

	/**
	 * Same row and in-row shifts as scrollPixels, applied to this instance and sharing the same
	 * static scratch array.
	 */
	void scrollPixelsAlt(int cycle) {
		if(this.pixels == null) {
			return;
		}

		int rowWidth;
		int length;
		int shift;
		int mask;
		int index;
		if(this.animationDirection == 1 || this.animationDirection == 3) {
			if(scratchBuffer == null || scratchBuffer.length < this.pixels.length) {
				scratchBuffer = new int[this.pixels.length];
			}

			rowWidth = 128;
			if(this.pixels.length == 64 * 64) {
				rowWidth = 64;
			}

			length = this.pixels.length;
			// The row shift is rowWidth * cycle * speed; for example, 128 wide, cycle 1, speed 2
			// moves 256 entries, which is two rows.
			shift = rowWidth * cycle * this.animationSpeed;
			mask = length - 1;
			if(this.animationDirection == 1) {
				shift = -shift;
			}

			for(index = 0; index < length; ++index) {
				scratchBuffer[index] = this.pixels[index + shift & mask];
			}

			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}

		if(this.animationDirection == 2 || this.animationDirection == 4) {
			if(scratchBuffer == null || scratchBuffer.length < this.pixels.length) {
				scratchBuffer = new int[this.pixels.length];
			}

			rowWidth = 128;
			if(this.pixels.length == 64 * 64) {
				rowWidth = 64;
			}

			length = this.pixels.length;
			// The in-row shift is cycle * speed without the row factor, because the wrap happens
			// inside each row of rowWidth pixels.
			shift = cycle * this.animationSpeed;
			mask = rowWidth - 1;
			if(this.animationDirection == 2) {
				shift = -shift;
			}

			for(index = 0; index < length; index += rowWidth) {
				for(int col = 0; col < rowWidth; ++col) {
					scratchBuffer[index + col] = this.pixels[index + (col + shift & mask)];
				}
			}

			// After the swap, the scratch array holds this instance's previous pixels until any
			// instance scrolls again.
			int[] previous = this.pixels;
			this.pixels = scratchBuffer;
			scratchBuffer = previous;
		}

	}
}
