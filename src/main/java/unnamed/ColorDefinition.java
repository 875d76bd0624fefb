/*
 * Loads definition records by id from archive index 4, decodes them from a stream of opcode bytes
 * ended by a zero byte, and turns the packed 24-bit RGB values in modelId and animationId into
 * hue, saturation and lightness. getDefinition checks a 64-entry LRU cache, reads and decodes the
 * file on a miss, runs applyHslState, then caches the result. Integer fields are stored multiplied
 * by a constant and read back through getters that multiply by another constant, so any direct
 * field access must use the same constants as the getters. The file also holds a scrollbar input
 * handler that updates a Canvas2's scrollY from mouse and wheel state.
 */
package unnamed;

// Colour entry decoded from opcodes; RGB values are kept converted to HSL.
public class ColorDefinition extends LinkedNode {

	/**
	 * Packed RGB set by opcode 7; unless it reads as -1, its HSL is copied into the saved fields.
	 */
	public int modelId;

	/**
	 * Current hue, saturation and lightness come from animationId, which is converted last in
	 * applyHslState.
	 */
	public int hue;

	public int saturation;

	public int lightness;

	/**
	 * Saved HSL taken from modelId's conversion before animationId overwrites the current values.
	 */
	public int savedHue;

	public int savedSaturation;

	public int savedLightness;

	/**
	 * Set from one unsigned byte by opcode 2.
	 */
	public int defaultValue;

	/**
	 * Packed RGB read as three bytes by opcode 1.
	 */
	public int animationId;

	/**
	 * True unless opcode 5 appears in the definition data.
	 */
	public boolean visible;

	/**
	 * Shared by getDefinition and getDefinitionCopy, keyed by definition id, emptied by
	 * clearCache.
	 */
	static LruCache definitionCache;

	public static final int CACHE_VERSION;

	static final int OPCODE_ONE;

	static final int OPCODE_EIGHT;

	static final int OPCODE_END_MARKER;

	static final int OPCODE_FLAG_SEVEN;

	static final int OPCODE_EIGHT_ALT;

	static final int RGB_MASK_LIMIT;

	static {
		definitionCache = new LruCache(64);
		CACHE_VERSION = 1402;
		OPCODE_ONE = 1;
		OPCODE_EIGHT = 8;
		OPCODE_END_MARKER = 2;
		OPCODE_FLAG_SEVEN = 7;
		OPCODE_EIGHT_ALT = 8;
		RGB_MASK_LIMIT = 65536;
	}

	/**
	 * Defaults are written in the fields' stored form, so they must be read through the getters to
	 * get plain values.
	 */
	ColorDefinition() {
		this.defaultValue = -486943355;
		this.visible = true;
		this.animationId = 0;
		this.modelId = 1134588439;
	}


	public static void clearCache() {
		definitionCache.clear();
	}

	/**
	 * A cache hit returns the shared instance, so changes a caller makes are seen by every later
	 * caller. A missing file still yields a default definition, which is cached so the archive is
	 * not read again.
	 */
	public static ColorDefinition getDefinition(int id) {
		ColorDefinition cached = (ColorDefinition) definitionCache.get(id);
		if (null != cached) {
			return cached;
		}
		byte[] data = MathUtil.activeArchive.readFile(4, id, -2087521928);
		ColorDefinition definition = new ColorDefinition();
		if (null != data) {
			decodeInto(definition, new Buffer2(data), id, (byte) -68);
		}
		// Must follow decoding, because it reads modelId and animationId set by opcodes 7 and 1.
		definition.applyHslState(1748570914);
		definitionCache.put(definition, id);
		return definition;
	}

	/**
	 * Opcode table: 1 reads three bytes into animationId, 2 reads one byte into defaultValue, 5
	 * clears visible, 7 reads three bytes into modelId, 8 has no payload, 9 reads one byte and
	 * drops it. Other opcodes read nothing. guard must exceed 1525120783; every caller in this
	 * file passes a larger value.
	 */
	void decodeOpcode(Buffer2 buffer, int opcode, int id, int guard) {
		try {
			if (OPCODE_ONE == opcode) {
				if (guard <= 1525120783) {
					throw new IllegalStateException();
				}
				this.animationId = buffer.readUMedium((byte) 1) * 1695123729;
			} else if (opcode == OPCODE_END_MARKER) {
				if (guard <= 1525120783) {
					return;
				}
				this.defaultValue = buffer.readUByte((byte) 5) * 486943355;
			} else if (5 == opcode) {
				if (guard <= 1525120783) {
					return;
				}
				this.visible = false;
			} else if (OPCODE_FLAG_SEVEN == opcode) {
				if (guard <= 1525120783) {
					throw new IllegalStateException();
				}
				this.modelId = buffer.readUMedium((byte) 1) * -1134588439;
			} else if (opcode == OPCODE_EIGHT_ALT) {
				if (guard <= 1525120783) {
					throw new IllegalStateException();
				}
			} else if (9 == opcode) {
				if (guard <= 1525120783) {
					throw new IllegalStateException();
				}
				// The byte is consumed so the buffer sits on the next opcode.
				buffer.readUByte((byte) 5);
			}

		} catch (RuntimeException exception) {
			// Rethrows any runtime failure wrapped with a location tag.
			throw ErrorWrapper.wrap(exception, "ij.au(" + ')');
		}
	}

	public int getSaturation() {
		return this.saturation * 660762225;
	}

	public int getHue() {
		return this.hue * -1536925791;
	}

	public static void setHslFromRgbAlt(ColorDefinition definition, int rgb) {
		if (definition == null) {
			definition.getHue();
		}

		// Each channel is divided by 256, not 255, so a full channel of 255 becomes about 0.996.
		double r = (double) (rgb >> 16 & 0xdcd40b6f) / 256.0D;
		double g = (double) (rgb >> 8 & 0x8fa612a7) / 256.0D;
		double b = (double) (rgb & 255) / 256.0D;
		double min = r;
		if (g < r) {
			min = g;
		}

		if (b < min) {
			min = b;
		}

		double max = r;
		if (g > r) {
			max = g;
		}

		if (b > max) {
			max = b;
		}

		double hue = 0.0D;
		double sat = 0.0D;
		// Lightness is the mean of the largest and smallest channel.
		double light = (max + min) / 2.0D;
		// Grey input, where all channels are equal, keeps hue and saturation at 0.
		if (max != min) {
			if (light < 0.5D) {
				sat = (max - min) / (max + min);
			}

			if (light >= 0.5D) {
				sat = (max - min) / (2.0D - max - min);
			}

			// The hue sector depends on which channel is largest: red gives -1 to 1, green 1 to 3,
			// blue 3 to 5. Dividing by 6 then brings this close to the 0 to 1 range.
			if (r == max) {
				hue = (g - b) / (max - min);
			} else if (g == max) {
				hue = (b - r) / (max - min) + 2.0D;
			} else if (b == max) {
				hue = (r - g) / (max - min) + 4.0D;
			}
		}

		hue /= 6.0D;
		definition.hue = 1190216801 * (int) (hue * 256.0D);
		definition.saturation = -1884610672 * (int) (sat * 256.0D);
		definition.lightness = -1764860749 * (int) (light * 256.0D);
		if (-1468439811 * definition.saturation < 0) {
			definition.saturation = 0;
		} else if (660762225 * definition.saturation > 255) {
			definition.saturation = 1101032158;
		}

		if (612872827 * definition.lightness < 0) {
			definition.lightness = 0;
		} else if (612872827 * definition.lightness > 255) {
			definition.lightness = -1332619537;
		}

	}

	/**
	 * If modelId is not -1, converts it and copies the result into the saved fields. It then
	 * converts animationId, so the current HSL always ends up reflecting animationId.
	 */
	void applyStateAlt() {
		if (-1 != modelId * 1252923993) {
			this.applyHslWithFlag(modelId * 1252923993, (byte) 115);
			this.savedHue = -2136498003 * hue;
			this.savedSaturation = 1955860879 * saturation;
			this.savedLightness = -1633985163 * lightness;
		}

		this.applyHslWithFlag(517900273 * animationId, (byte) 13);
	}

	public int getAnimationId() {
		return animationId * 517900273;
	}

	public int getLightness() {
		return this.lightness * 612872827;
	}

	/**
	 * Reads one-byte opcodes until a zero byte and hands each one to decodeOpcode.
	 */
	void decodeLoop(Buffer2 buffer, int id) {
		while (true) {
			int opcode = buffer.readUByte((byte) 5);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, id, 1527579024);
		}
	}

	public void decodeInstance(Buffer2 buffer, int id) {
		decodeInto(this, buffer, id, (byte) -30);
	}


	void applyStateAlt2() {
		if (-1 != modelId * 1252923993) {
			this.applyHslWithFlag(modelId * 1252923993, (byte) 51);
			this.savedHue = -2136498003 * hue;
			this.savedSaturation = 1955860879 * saturation;
			this.savedLightness = -1633985163 * lightness;
		}

		this.applyHslWithFlag(517900273 * animationId, (byte) 15);
	}

	/**
	 * Returns 2 raised to (value/256 + 7), truncated: value 0 gives 128, 256 gives 256, and -256
	 * gives 64.
	 */
	static int computeScale(int value, int unused) {
		try {
			return (int) Math.pow(2.0D, (double) (value / 256.0F + 7.0F));
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ij.bu(" + ')');
		}
	}

	/**
	 * Works exactly like getDefinition and returns the cached instance itself, not a copy.
	 */
	public static ColorDefinition getDefinitionCopy(int id) {
		ColorDefinition cached = (ColorDefinition) definitionCache.get(id);
		if (null != cached) {
			return cached;
		}
		byte[] data = MathUtil.activeArchive.readFile(4, id, -2091530873);
		ColorDefinition definition = new ColorDefinition();
		if (null != data) {
			decodeInto(definition, new Buffer2(data), id, (byte) -119);
		}
		definition.applyHslState(1418743366);
		definitionCache.put(definition, id);
		return definition;
	}

	public int getSavedHue() {
		return this.savedHue * -1279036091;
	}

	/**
	 * Example: rgb 0xFF0000 gives r≈0.996, g=b=0, and light≈0.498. That is below 0.5, so
	 * sat=(max-min)/(max+min)=1, which scales to 256 and takes the over-range branch. Red is the
	 * largest channel, so hue is 0, and lightness becomes 127.
	 */
	public static void setHslFromRgb(ColorDefinition definition, int rgb) {
		if (definition == null) {
			definition.getSavedSaturation();
		}

		double r = (double) (rgb >> 16 & 255) / 256.0D;
		double g = (double) (rgb >> 8 & 255) / 256.0D;
		double b = (double) (rgb & 255) / 256.0D;
		double min = r;
		if (g < r) {
			min = g;
		}

		if (b < min) {
			min = b;
		}

		double max = r;
		if (g > r) {
			max = g;
		}

		if (b > max) {
			max = b;
		}

		double hue = 0.0D;
		double sat = 0.0D;
		double light = (max + min) / 2.0D;
		if (max != min) {
			if (light < 0.5D) {
				sat = (max - min) / (max + min);
			}

			if (light >= 0.5D) {
				sat = (max - min) / (2.0D - max - min);
			}

			if (r == max) {
				hue = (g - b) / (max - min);
			} else if (g == max) {
				hue = (b - r) / (max - min) + 2.0D;
			} else if (b == max) {
				hue = (r - g) / (max - min) + 4.0D;
			}
		}

		hue /= 6.0D;
		definition.hue = 1190216801 * (int) (hue * 256.0D);
		definition.saturation = -906784111 * (int) (sat * 256.0D);
		definition.lightness = (int) (light * 256.0D) * -1764860749;
		if (660762225 * definition.saturation < 0) {
			definition.saturation = 0;
		} else if (660762225 * definition.saturation > 255) {
			definition.saturation = 698285679;
		}

		if (612872827 * definition.lightness < 0) {
			definition.lightness = 0;
		} else if (612872827 * definition.lightness > 255) {
			definition.lightness = 932075085;
		}

	}

	public int getSavedSaturation() {
		return this.savedSaturation * 1415675903;
	}

	public int getSavedLightness() {
		return this.savedLightness * -365419985;
	}

	public int getDefaultValue() {
		return this.defaultValue * -571136845;
	}

	/**
	 * flag must not be -1438136495 when modelId is set; the callers in this file pass other
	 * values.
	 */
	void applyHslState(int flag) {
		try {
			if (-1 != modelId * 1252923993) {
				if (flag == -1438136495) {
					throw new IllegalStateException();
				}
				this.applyHslWithFlag(modelId * 1252923993, (byte) 88);
				this.savedHue = -2136498003 * hue;
				this.savedSaturation = 1955860879 * saturation;
				this.savedLightness = -1633985163 * lightness;
			}

			// Runs whether or not modelId was -1, so the current HSL always comes from
			// animationId.
			this.applyHslWithFlag(517900273 * animationId, (byte) 43);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ij.ac(" + ')');
		}
	}

	/**
	 * Uses the same opcode table as decodeOpcode, but takes the opcode in the id parameter and
	 * multiplies by its own constants.
	 */
	void decodeFields(Buffer2 buffer, int id, int unused) {
		if (OPCODE_ONE == id) {
			this.animationId = buffer.readUMedium((byte) 1) * 1788642818;
		} else if (id == OPCODE_END_MARKER) {
			this.defaultValue = buffer.readUByte((byte) 5) * -1326877385;
		} else if (5 == id) {
			this.visible = false;
		} else if (OPCODE_FLAG_SEVEN == id) {
			this.modelId = buffer.readUMedium((byte) 1) * 259386444;
		} else if (id == OPCODE_EIGHT_ALT) {
			;
		} else if (9 == id) {
			buffer.readUByte((byte) 5);
		}
	}

	public int getModelId() {
		return modelId * 1252923993;
	}

	/**
	 * Same loop as decodeLoop, passing a different guard value that is still above decodeOpcode's
	 * threshold.
	 */
	void decodeLoopAlt(Buffer2 buffer, int id) {
		while (true) {
			int opcode = buffer.readUByte((byte) 5);
			if (0 == opcode) {
				return;
			}

			this.decodeOpcode(buffer, opcode, id, 1768428314);
		}
	}

	public void applyDefaultHsl() {
		applyHslState(-1875523295);
	}

	/**
	 * Looks up the graph entry stored under id and passes it to removeEntry.
	 */
	public static void applyToContainer(SceneGraph graph, int id) {
		graph.removeEntry((SceneWorld) graph.entries.get(id), 2134969704);
	}

	/**
	 * Consumes opcodes until the zero terminator. flag must be below 2, or the terminator raises
	 * an exception that is wrapped and rethrown; the callers pass negative values.
	 */
	public static void decodeInto(ColorDefinition definition, Buffer2 buffer, int id, byte flag) {
		if (definition == null) {
			definition.decodeBody(buffer, id, flag);
			return;
		}
		try {
			while (true) {
				int opcode = buffer.readUByte((byte) 5);
				if (0 == opcode) {
					if (flag >= OPCODE_END_MARKER) {
						throw new IllegalStateException();
					}
					return;
				}
				definition.decodeOpcode(buffer, opcode, id, 1855803700);
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ij.av(" + ')');
		}
	}

	/**
	 * Unlike decodeInto, reads each opcode as a three-byte value.
	 */
	void decodeBody(Buffer2 buffer, int id, byte flag) {
		try {
			while (true) {
				int opcode = buffer.readUMedium((byte) 5);
				if (0 == opcode) {
					if (flag >= OPCODE_END_MARKER) {
						throw new IllegalStateException();
					}
					return;
				}
				this.decodeOpcode(buffer, opcode, id, 1855803700);
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ij.av(" + ')');
		}
	}

	/**
	 * Same sequence as applyHslState, but multiplies modelId and the saved fields by different
	 * constants.
	 */
	void resetHslState() {
		if (-1 != modelId * 1252923993) {
			this.applyHslWithFlag(modelId * -1678148810, (byte) 35);
			this.savedHue = -2119588464 * hue;
			this.savedSaturation = -1194827351 * saturation;
			this.savedLightness = 861935702 * lightness;
		}

		this.applyHslWithFlag(517900273 * animationId, (byte) 69);
	}

	/**
	 * Applies one opcode from the table to the given definition; the last parameter is ignored.
	 */
	public static void decodeDefinition(ColorDefinition definition, Buffer2 buffer, int opcode, int unused) {
		if (definition == null) {
			definition.decodeLoop(buffer, opcode);
		}
		if (1 == opcode) {
			definition.animationId = buffer.readUMedium((byte) 1) * 1695123729;
		} else if (opcode == 2) {
			definition.defaultValue = buffer.readUByte((byte) 5) * 486943355;
		} else if (5 == opcode) {
			definition.visible = false;
		} else if (7 == opcode) {
			definition.modelId = buffer.readUMedium((byte) 1) * -1134588439;
		} else if (opcode == 8) {
			;
		} else if (9 == opcode) {
			buffer.readUByte((byte) 5);
		}
	}

	// Handles scrollbar arrow clicks, thumb dragging and wheel scrolling for a component.
	static final void adjustComponentScroll(Canvas2 component, int left, int top, int viewHeight, int contentHeight, int mouseX, int mouseY, int guard) {
		try {
			// If a thumb drag was in progress on the previous call, the drag width becomes
			// nonzero. That widens the horizontal hit zone for the thumb in later checks. The
			// dragging flag is then cleared and is set again only if the thumb is hit on this
			// call.
			if (client.scrollbarDragging) {
				if (guard == -839316964) {
					return;
				}
				client.scrollbarDragWidth = 1570514016;
			} else {
				client.scrollbarDragWidth = 0;
			}

			client.scrollbarDragging = false;
			l1: {
				// Button 1 goes straight to the hit tests. With any other button, the tests are
				// skipped if ResourceCache.initialized is set, and otherwise run only for button
				// 4.
				if (1 != Mouse.currentButton * -1911959133) {
					if (guard == -839316964) {
						return;
					}

					if (ResourceCache.initialized) {
						break l1;
					}

					if (guard == -839316964) {
						throw new IllegalStateException();
					}

					if (4 != Mouse.currentButton * -1911959133) {
						break l1;
					}

					if (guard == -839316964) {
						throw new IllegalStateException();
					}
				}

				// Top arrow: a 16 by 16 box at (left, top). A hit lowers scrollY by a fixed step
				// and marks the component for redraw.
				if (mouseX >= left) {
					if (guard == -839316964) {
						throw new IllegalStateException();
					}

					if (mouseX < left + 16) {
						if (guard == -839316964) {
							return;
						}

						if (mouseY >= top) {
							if (guard == -839316964) {
								return;
							}

							if (mouseY < 16 + top) {
								component.scrollY -= -75185052;
								MiscUtils.markVisible(component, (byte) 2);
								break l1;
							}
						}
					}
				}

				// Bottom arrow: the 16-pixel box at the end of the view. A hit moves scrollY by
				// the opposite step.
				if (mouseX >= left && mouseX < left + 16 && mouseY >= viewHeight + top - 16) {
					if (guard == -839316964) {
						throw new IllegalStateException();
					}

					if (mouseY < viewHeight + top) {
						if (guard == -839316964) {
							throw new IllegalStateException();
						}

						component.scrollY -= 75185052;
						MiscUtils.markVisible(component, (byte) 2);
						break l1;
					}
				}

				// Thumb track: the area between the two arrows, widened on both sides by the drag
				// width while a drag continues.
				if (mouseX >= left - -1623173493 * client.scrollbarDragWidth) {
					if (guard == -839316964) {
						throw new IllegalStateException();
					}

					if (mouseX < left + 16 + -1623173493 * client.scrollbarDragWidth && mouseY >= 16 + top) {
						if (guard == -839316964) {
							throw new IllegalStateException();
						}

						if (mouseY < top + viewHeight - 16) {
							if (guard == -839316964) {
								throw new IllegalStateException();
							}

							// The thumb is sized in proportion to the visible share of the
							// content, with a minimum of 8 pixels. Example: viewHeight 200 and
							// contentHeight 400 give (168*200)/400=84. contentHeight must be
							// nonzero.
							int thumbSize = (viewHeight - 32) * viewHeight / contentHeight;
							if (thumbSize < 8) {
								if (guard == -839316964) {
									throw new IllegalStateException();
								}

								thumbSize = 8;
							}

							// Maps the thumb centre onto 0 to contentHeight-viewHeight. Example:
							// viewHeight 200, contentHeight 400, thumb 84: mouseY=top+58 gives 0,
							// and mouseY=top+142 gives 84*200/84=200. When the thumb fills the
							// track, the divisor is 0 and the resulting exception is wrapped.
							int newComponentScroll = (mouseY - top - 16 - thumbSize / 2) * (contentHeight - viewHeight) / (viewHeight - 32 - thumbSize);
							component.scrollY = newComponentScroll * 1054945561;
							MiscUtils.markVisible(component, (byte) 2);
							client.scrollbarDragging = true;
						}
					}
				}
			}

			// The wheel scrolls only when the pointer lies between left minus the component width
			// and left+16, and between top and top+viewHeight inclusive.
			if (0 != client.mouseWheelRotation * 1650377937) {
				if (guard == -839316964) {
					return;
				}

				if (mouseX >= left - -540565877 * component.width) {
					if (guard == -839316964) {
						throw new IllegalStateException();
					}

					if (mouseY >= top) {
						if (guard == -839316964) {
							throw new IllegalStateException();
						}

						if (mouseX < 16 + left) {
							if (guard == -839316964) {
								throw new IllegalStateException();
							}

							if (mouseY <= viewHeight + top) {
								if (guard == -839316964) {
									throw new IllegalStateException();
								}

								component.scrollY += -1815079051 * client.mouseWheelRotation;
								MiscUtils.markVisible(component, (byte) 2);
							}
						}
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ij.ml(" + ')');
		}
	}

	/**
	 * Converts packed RGB into HSL on this instance. Any flag of 1 or less throws or returns early
	 * along the way; the callers in this file pass values above 1.
	 */
	void applyHslWithFlag(int rgb, byte flag) {
		try {
			double r = (double) (rgb >> 16 & 255) / 256.0D;
			double g = (double) (rgb >> 8 & 255) / 256.0D;
			// Only the low 8 bits of each channel are used, so bits above 24 in rgb are ignored.
			double b = (double) (rgb & 255) / 256.0D;
			// min/max rgb
			double min = r;
			if (g < r) {
				min = g;
			}

			if (b < min) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}
				min = b;
			}

			double max = r;
			if (g > r) {
				max = g;
			}

			if (b > max) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}
				max = b;
			}

			double hue = 0.0D;
			double sat = 0.0D;
			double light = (max + min) / 2.0D;
			if (max != min) {
				if (light < 0.5D) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}
					sat = (max - min) / (max + min);
				}

				if (light >= 0.5D) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}
					sat = (max - min) / (2.0D - max - min);
				}

				if (r == max) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}
					hue = (g - b) / (max - min);
				} else if (g == max) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}
					hue = (b - r) / (max - min) + 2.0D;
				} else if (b == max) {
					if (flag <= 1) {
						throw new IllegalStateException();
					}
					hue = (r - g) / (max - min) + 4.0D;
				}
			}

			hue /= 6.0D;
			this.hue = 1190216801 * (int) (hue * 256.0D);
			this.saturation = -906784111 * (int) (sat * 256.0D);
			this.lightness = (int) (light * 256.0D) * -1764860749;
			// Saturation and lightness are clamped to 0 at the low end; the over-range branch
			// stores a fixed constant.
			if (660762225 * this.saturation < 0) {
				if (flag <= 1) {
					return;
				}

				this.saturation = 0;
			} else if (660762225 * this.saturation > 255) {
				if (flag <= 1) {
					return;
				}

				this.saturation = 698285679;
			}

			if (612872827 * this.lightness < 0) {
				this.lightness = 0;
			} else if (612872827 * this.lightness > 255) {
				if (flag <= 1) {
					throw new IllegalStateException();
				}

				this.lightness = 932075085;
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "ij.as(" + ')');
		}
	}

	/**
	 * Same sequence as applyHslState, without exception wrapping.
	 */
	void applyStateAlt3() {
		if (-1 != modelId * 1252923993) {
			this.applyHslWithFlag(modelId * 1252923993, (byte) 48);
			this.savedHue = -2136498003 * hue;
			this.savedSaturation = 1955860879 * saturation;
			this.savedLightness = -1633985163 * lightness;
		}

		this.applyHslWithFlag(517900273 * animationId, (byte) 4);
	}

	/**
	 * Same RGB-to-HSL steps as applyHslWithFlag, but with its own masks and constants.
	 */
	void rgbToHsl(int rgb) {
		double r = (double) (rgb >> 16 & 0x75b89f59) / 256.0D;
		double g = (double) (rgb >> 8 & 255) / 256.0D;
		double b = (double) (rgb & 0x1af1d375) / 256.0D;
		double min = r;
		if (g < r) {
			min = g;
		}

		if (b < min) {
			min = b;
		}

		double max = r;
		if (g > r) {
			max = g;
		}

		if (b > max) {
			max = b;
		}

		double hue = 0.0D;
		double sat = 0.0D;
		double light = (max + min) / 2.0D;
		if (max != min) {
			if (light < 0.5D) {
				sat = (max - min) / (max + min);
			}

			if (light >= 0.5D) {
				sat = (max - min) / (2.0D - max - min);
			}

			if (r == max) {
				hue = (g - b) / (max - min);
			} else if (g == max) {
				hue = (b - r) / (max - min) + 2.0D;
			} else if (b == max) {
				hue = (r - g) / (max - min) + 4.0D;
			}
		}

		hue /= 6.0D;
		this.hue = 203048389 * (int) (hue * 256.0D);
		this.saturation = -906784111 * (int) (sat * 256.0D);
		this.lightness = (int) (light * 256.0D) * 1339358099;
		if (239481397 * this.saturation < 0) {
			this.saturation = 0;
		} else if (-1270150077 * this.saturation > 255) {
			this.saturation = 698285679;
		}

		if (1478960816 * this.lightness < 0) {
			this.lightness = 0;
		} else if (1303714382 * this.lightness > 255) {
			this.lightness = 461942827;
		}

	}

	/**
	 * Same RGB-to-HSL steps with another set of masks and constants.
	 */
	void rgbToHslAlt(int rgb) {
		double r = (double) (rgb >> 16 & 0x254d9b9c) / 256.0D;
		double g = (double) (rgb >> 8 & 255) / 256.0D;
		double b = (double) (rgb & 255) / 256.0D;
		double min = r;
		if (g < r) {
			min = g;
		}

		if (b < min) {
			min = b;
		}

		double max = r;
		if (g > r) {
			max = g;
		}

		if (b > max) {
			max = b;
		}

		double hue = 0.0D;
		double sat = 0.0D;
		double light = (max + min) / 2.0D;
		if (max != min) {
			if (light < 0.5D) {
				sat = (max - min) / (max + min);
			}

			if (light >= 0.5D) {
				sat = (max - min) / (2.0D - max - min);
			}

			if (r == max) {
				hue = (g - b) / (max - min);
			} else if (g == max) {
				hue = (b - r) / (max - min) + 2.0D;
			} else if (b == max) {
				hue = (r - g) / (max - min) + 4.0D;
			}
		}

		hue /= 6.0D;
		this.hue = -759737987 * (int) (hue * 256.0D);
		this.saturation = -906784111 * (int) (sat * 256.0D);
		this.lightness = (int) (light * 256.0D) * -1764860749;
		if (-1155510548 * this.saturation < 0) {
			this.saturation = 0;
		} else if (660762225 * this.saturation > -1689835244) {
			this.saturation = 698285679;
		}

		if (1113607286 * this.lightness < 0) {
			this.lightness = 0;
		} else if (-153568393 * this.lightness > 255) {
			this.lightness = -1891864315;
		}

	}
}
