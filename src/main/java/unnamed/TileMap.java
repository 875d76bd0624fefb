/*
 * A NameableCache of RankedEntry nodes, filled by decoding records from a byte buffer. Type 4
 * records pass one name to Curve.instance. Other records rename, merge or create entries keyed by
 * a current and a previous name, and new entries are ranked by the count at creation and capped
 * below 400. Three decoders differ in the buffer read calls, token checks and whether lookups use
 * getPrimary or getSecondary. The class also renders item icons, caching the unstackable 36 by 32
 * ones.
 */
package unnamed;

public class TileMap extends NameableCache {
	static final int INITIAL_CAPACITY = 400;
	public static final int MAX_ENTRIES = 100;
	/**
	 * Given to every NameKey built while decoding.
	 */
	final ModeType sourceSet;
	static final int GROUP_SIZE = 4;

	/**
	 * The four factory overrides all create RankedEntry nodes or arrays, which is what lets the
	 * decoders cast cache lookups to RankedEntry.
	 */
	@Override
	NamePair newNode(byte token) {
		try {
			return new RankedEntry();
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sy.al(" + ')');
		}
	}

	@Override
	NamePair[] newArray(int size, byte token) {
		try {
			return new RankedEntry[size];
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sy.ab(" + ')');
		}
	}

	public TileMap(ModeType sourceSet) {
		super(INITIAL_CAPACITY);
		this.sourceSet = sourceSet;
	}

	@Override
	NamePair newBlankNode() {
		return new RankedEntry();
	}

	@Override
	NamePair[] newNodeArray(int size) {
		return new RankedEntry[size];
	}

	/**
	 * Reads records until the scaled buffer position reaches end; every loop pass requires token
	 * 52953698 or throws.
	 */
	public static void readTileMap(TileMap map, Buffer2 buffer, int end, int token) {
		if (map == null) {
			map.readTileMapFrom(buffer, end, end);
		} else {
			try {
				while (buffer.position * -602712499 < end) {
					if (token != 52953698) {
						throw new IllegalStateException();
					}
					int type = buffer.readUByte((byte) 5);
					if (type == 4) {
						if (token != 52953698) {
							throw new IllegalStateException();
						}
						NameKey linkedRegionEntry = new NameKey(buffer.readString((byte) -40), map.sourceSet);
						// A record whose name fails hasKeyChecked aborts the whole decode with
						// IllegalStateException, leaving earlier records applied.
						if (!linkedRegionEntry.hasKeyChecked((byte) -84)) {
							if (token != 52953698) {
								throw new IllegalStateException();
							}
							throw new IllegalStateException();
						}
						Curve.instance.addFriendWithFlag(
										linkedRegionEntry.getName(-1797967383),
										false, 512707352);
					} else {
						// Bit 0 of the type byte marks a record that links the current name to a
						// previous one.
						int linkedFlag;
						if (0 != (type & 1)) {
							if (token != 52953698) {
								throw new IllegalStateException();
							}
							linkedFlag = 1;
						} else
							linkedFlag = 0;
						boolean linked = 0 != linkedFlag;
						NameKey linkedRegionEntry = new NameKey(buffer.readString((byte) -65), map.sourceSet);
						NameKey previousRegionEntry = new NameKey(buffer.readString((byte) -106), map.sourceSet);
						// The third string is read only to move past it.
						buffer.readString((byte) 53);
						if (!linkedRegionEntry.hasKeyChecked((byte) -55)) {
							if (token != 52953698) {
								throw new IllegalStateException();
							}
							throw new IllegalStateException();
						}
						RankedEntry entry = ((RankedEntry)
								map.getPrimary(linkedRegionEntry, -2147051722));
						// Merges or renames through the previous name. If an entry exists for the
						// previous name and differs from the current one, it is removed when the
						// current one also exists; otherwise it becomes the entry. Example: the
						// cache holds only A, and the record links B to previous A, so A's node is
						// rekeyed to B.
						if (linked) {
							if (token != 52953698) {
								break;
							}
							RankedEntry previous = ((RankedEntry)
									map.getPrimary(previousRegionEntry, -2134082963));
							if (null != previous
									&& previous != entry) {
								if (token != 52953698) {
									throw new IllegalStateException();
								}
								if (entry != null) {
									if (token != 52953698) {
										throw new IllegalStateException();
									}
									NameableCache.removeNodeStatic(map,
											previous, -604971991);
								} else
									entry = previous;
							}
						}
						// An existing entry gets the new key pair. Otherwise a new one is created
						// only while fewer than 400 entries exist, ranked from the count before
						// insertion (12 entries give the new node a rank derived from 12).
						if (entry != null)
							map.reassignKeys(entry,
									linkedRegionEntry,
									previousRegionEntry, 1452149456);
						else if (map.entryCount(17895425) < 400) {
							if (token != 52953698) {
								throw new IllegalStateException();
							}
							int count = map.entryCount((17895425));
							((RankedEntry) map.createEntryWithKeys(linkedRegionEntry, previousRegionEntry,
									(byte) 1)).rank
									= count * -278993763;
						}
					}
				}
			} catch (RuntimeException exception) {
				throw ErrorWrapper.wrap(exception, "sy.ac(" + ')');
			}
		}
	}

	/**
	 * Same decoding as readTileMap, with getPrimary lookups, but without token checks or
	 * ErrorWrapper wrapping.
	 */
	public static void readTileRecords(TileMap map, Buffer2 buffer, int end) {
		if (map == null) {
			map.newBlankNode();
		}
		while (buffer.position * -602712499 < end) {
			int type = buffer.readUByte((byte) 5);
			if (type == 4) {
				NameKey linkedRegionEntry = new NameKey(buffer.readString((byte) -45), map.sourceSet);
				if (!linkedRegionEntry.hasKeyChecked((byte) -8))
					throw new IllegalStateException();
				Curve.instance.addFriendWithFlag(linkedRegionEntry.getName(-1797967383), false, 1014669790);
			} else {
				int linkedFlag = 0 != (type & 1) ? 1 : 0;
				NameKey linkedRegionEntry = new NameKey(buffer.readString((byte) 59), map.sourceSet);
				NameKey previousRegionEntry = new NameKey(buffer.readString((byte) 99), map.sourceSet);
				buffer.readString((byte) -83);
				if (!linkedRegionEntry.hasKeyChecked((byte) -12))
					throw new IllegalStateException();
				RankedEntry entry = (RankedEntry) map.getPrimary(linkedRegionEntry, -2137282958);
				if (linkedFlag != 0) {
					RankedEntry previous = (RankedEntry) map.getPrimary(previousRegionEntry, -2139951654);
					if (previous != null && previous != entry) {
						if (entry != null)
							NameableCache.removeNodeStatic(map,
									previous, -434671274);
						else
							entry = previous;
					}
				}
				if (entry != null)
					map.reassignKeys(entry, linkedRegionEntry, previousRegionEntry, 1814509231);
				else if (map.entryCount(17895425) < 400) {
					int count = map.entryCount((17895425));
					((RankedEntry) map.createEntryWithKeys(linkedRegionEntry, previousRegionEntry, (byte) 1)).rank
							= (count * -278993763);
				}
			}
		}
	}

	/**
	 * Renders an item model into a new width by height PixelBuffer and returns null when the model
	 * or a needed sub-icon is missing. It draws a linked, secondary or main-model icon with it,
	 * tints noted items, outlines by quality and writes the quantity. The global raster target and
	 * viewport are saved and restored around the drawing. Most branches throw
	 * IllegalStateException unless background exceeds 4.
	 */
	public static final PixelBuffer renderItemIcon(int itemId, int quantity, int noted, int quality, int highlight, boolean stackable, int width, int height, byte background) {
		try {
			// Only 36 by 32 icons keep a highlight. Quantity -1 forces 0, and highlight 2 with a
			// quantity other than 1 becomes 1. Example: quantity 5 turns 2 into 1; quantity 1
			// keeps 2, which draws text only for a stackable template.
			if (36 == width) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				if (height == 32) {
					if (quantity == -1) {
						if (background <= 4) {
							throw new IllegalStateException();
						}
						highlight = 0;
					} else if (2 == highlight) {
						if (background <= 4) {
							throw new IllegalStateException();
						}
						if (quantity != 1) {
							if (background <= 4) {
								throw new IllegalStateException();
							}
							highlight = 1;
						}
					}
				} else {
					if (background <= 4) {
						throw new IllegalStateException();
					}
					highlight = 0;
				}
			} else
				highlight = 0;
			// Packs all render parameters into the icon cache key
			long key = (((long) quality << 42) + (((long) highlight << 40) + (itemId + ((long) quantity << 16) + ((long) noted << 38))));
			// itemId fills the low bits, quantity starts at bit 16, noted at 38, highlight at 40
			// and quality at 42: item 995, quantity 1, the rest 0 gives 995 + 65536 = 66531.
			// Width, height and stackable are not in the key, so lookup and store are both limited
			// to unstackable 36 by 32 icons.
			if (!stackable) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				if (width == 36) {
					if (background <= 4) {
						throw new IllegalStateException();
					}
					if (32 == height) {
						if (background <= 4) {
							throw new IllegalStateException();
						}
						PixelBuffer cached = (PixelBuffer) ObjectTemplate.renderCache.get(key);
						if (null != cached) {
							if (background <= 4) {
								throw new IllegalStateException();
							}
							return cached;
						}
					}
				}
			}
			ObjectTemplate template = (ColourPalette.getPalette
					(itemId, 2089438108));
			// For quantity above 1, scans ten entries of both variant arrays; the last index whose
			// nonzero threshold is at most the quantity wins. Example: thresholds 10, 100 and the
			// rest 0 with quantity 150 pick variantIds[1].
			if (quantity > 1) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				if (template.variantIds != null) {
					int variantId = -1;
					for (int index = 0; index < 10; index++) {
						if (background <= 4) {
							throw new IllegalStateException();
						}
						if (quantity >= template.variantThresholds[index]) {
							if (background <= 4) {
								throw new IllegalStateException();
							}
							if (0 != template.variantThresholds[index]) {
								if (background <= 4) {
									throw new IllegalStateException();
								}
								variantId = template.variantIds[index];
							}
						}
					}
					if (-1 != variantId) {
						if (background <= 4) {
							throw new IllegalStateException();
						}
						template
								= (ColourPalette.getPalette
								(variantId, 2129167136));
					}
				}
			}
			Model3 model = template.getModel(1, -1737059839);
			if (model == null) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				return null;
			}
			// Picks one sub-icon by priority: linked overlay, then secondary, then main model,
			// each rendered recursively. Their background arguments 63, 36 and 21 all exceed 4, so
			// they pass the guards.
			PixelBuffer overlay = null;
			if (-1 != -1013268529 * template.linkedOverlay) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				overlay = (renderItemIcon
						(template.linkedOverlayId * 7689281, 10, 1, 0, 0, true, width, height, (byte) 63));
				if (null == overlay) {
					if (background <= 4) {
						throw new IllegalStateException();
					}
					return null;
				}
			} else if (545240291 * template.secondaryId != -1) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				overlay = (renderItemIcon
						(-1392128885 * template.secondaryTemplateId, quantity, noted, quality, 0, false, width, height, (byte) 36));
				if (null == overlay)
					return null;
			} else if (-1 != template.mainModelId * 350698355) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				overlay = (renderItemIcon
						(template.modelId * 81357237, quantity, 0, 0, 0, false, width, height, (byte) 21));
				if (overlay == null) {
					if (background <= 4) {
						throw new IllegalStateException();
					}
					return null;
				}
			}
			// Saved here and restored at the end, so rendering an icon leaves the caller's raster
			// target and viewport as they were.
			int[] savedPixels = GraphicsContext.savedPixels;
			int savedWidth = GraphicsContext.savedPitch;
			int savedHeight = GraphicsContext.savedHeight;
			float[] savedDepth = GraphicsContext.savedScale;
			int[] viewport = new int[4];
			GraphicsContext.saveState(viewport);
			PixelBuffer icon = new PixelBuffer(width, height);
			ColorUtils.setTarget(icon.pixels, width, height, null);
			GraphicsContext.resetView();
			ColorUtils.resetTarget();
			// Both axes use half the height, so a 32-high icon centres at 16,16.
			int center = height >> 1;
			ColorUtils.setCenter(center, center);
			ColorUtils.state.enabled = false;
			if (-1 != 350698355 * template.mainModelId) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				PixelBuffer.drawAt(overlay, 0, 0);
			}
			// Rescaled for widths other than 36, then enlarged for stackable or noted 2 icons.
			// Example: base 2000 at width 72 gives 32*2000/72 = 888, and stackable makes it 1332.
			int zoom = template.scale * -906466857;
			if (36 != width) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				zoom = 32 * zoom / width;
			}
			if (stackable) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				zoom = (int) ((double) zoom * 1.5);
			} else if (2 == noted)
				zoom = (int) ((double) zoom * 1.04);
			int scaledX = ColorUtils.scaleX[template.orientation * -1560888575] * zoom >> 16;
			int scaledY = zoom * ColorUtils.scaleY[-1560888575 * template.orientation] >> 16;
			model.prepare();
			model
					.setTransform
							(0, 878972275 * template.offsetA,
									-477879985 * template.offsetB,
									template.orientation * -1560888575,
									787716311 * template.offsetC,
									(scaledX
											+ (model
											.modelHeight
											* 1899900991 / 2)
											+ (-1340763403
											* template.offsetD)),
									(-1340763403
											* template.offsetD
											+ scaledY));
			if (template.secondaryId * 545240291 != -1) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				PixelBuffer.drawAt(overlay, 0, 0);
			}
			// Noted 2 applies both tints in turn, after the model is drawn.
			if (noted >= 1) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				icon.applyTint(1);
			}
			if (noted >= 2) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				icon.applyTint(16777215);
			}
			// A nonzero quality is the colour spreadFill uses to grow the drawn shape by one pixel
			// toward the bottom-right.
			if (0 != quality) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				SortableValue.spreadFill(icon, quality);
			}
			ColorUtils.setTarget(icon.pixels, width, height,
					null);
			// The linked overlay is drawn last, over the tint and outline.
			if (-1 != -1013268529 * template.linkedOverlay) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				PixelBuffer.drawAt(overlay, 0, 0);
			}
			// Mode 1 always shows the quantity, mode 2 only when the template allows it
			boolean drawQuantity = highlight == 1;
			if (highlight == 2) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				if (1 == (170263685 * template.stackable)) {
					if (background <= 4) {
						throw new IllegalStateException();
					}
					drawQuantity = true;
				}
			}
			// Below 100000 the raw number is shown; below 10000000 it is divided by 1000 with
			// thousandSuffix (250000 gives 250); above that it is divided by 1000000 with
			// millionSuffix.
			if (drawQuantity) {
				ClipRenderer renderer = ClientUi.renderer;
				String text;
				if (quantity < 100000) {
					if (background <= 4) {
						throw new IllegalStateException();
					}
					text
							= ("<col=ffff00>" + quantity + "</col>");
				} else if (quantity < 10000000) {
					if (background <= 4) {
						throw new IllegalStateException();
					}
					text
							= (("<col=ffffff>" + quantity / 1000
							+ ColorTextStrings.thousandSuffix)
							+ "</col>");
				} else
					text
							= (("<col=00ff80>" + quantity / 1000000
							+ ColorTextStrings.millionSuffix)
							+ "</col>");
				renderer.drawText(text, 0, 9, 16776960, 1);
			}
			// Stored under the same conditions as the lookup, so every cached icon matches the
			// key.
			if (!stackable) {
				if (background <= 4) {
					throw new IllegalStateException();
				}
				if (36 == width) {
					if (background <= 4) {
						throw new IllegalStateException();
					}
					if (32 == height) {
						if (background <= 4) {
							throw new IllegalStateException();
						}
						ObjectTemplate.renderCache.put(icon, key);
					}
				}
			}
			ColorUtils.setTarget(savedPixels, savedWidth, savedHeight, savedDepth);
			GraphicsContext.restoreState(viewport);
			ColorUtils.resetTarget();
			ColorUtils.state.enabled = true;
			return icon;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sy.ac(" + ')');
		}
	}

	/**
	 * Instance form of the decoder: reads the type with readUnsignedShortAlt, takes nullable
	 * strings for the previous and skipped names, and looks entries up with getSecondary instead
	 * of getPrimary. Token 52953698 is required on every loop pass.
	 */
	public void readTileMapFrom(Buffer2 buffer, int end, int token) {
		try {
			while (buffer.position * -602712499 < end) {
				if (token != 52953698) {
					throw new IllegalStateException();
				}
				int type = buffer.readUnsignedShortAlt((byte) 5);
				if (type == 4) {
					if (token != 52953698) {
						throw new IllegalStateException();
					}
					NameKey linkedRegionEntry = new NameKey(buffer.readNullableString((byte) -40), sourceSet);
					if (!linkedRegionEntry.hasKeyChecked((byte) -84)) {
						if (token != 52953698) {
							throw new IllegalStateException();
						}
						throw new IllegalStateException();
					}
					Curve.instance
							.addFriendWithFlag
									(linkedRegionEntry.getName(-1797967383),
											false, 512707352);
				} else {
					int linkedFlag;
					if (0 != (type & 1)) {
						if (token != 52953698) {
							throw new IllegalStateException();
						}
						linkedFlag = 1;
					} else
						linkedFlag = 0;
					boolean linked = 0 != linkedFlag;
					NameKey linkedRegionEntry = new NameKey(buffer.readString((byte) -65), sourceSet);
					NameKey previousRegionEntry = new NameKey(buffer.readNullableString((byte) -106), sourceSet);
					buffer.readNullableString((byte) 53);
					if (!linkedRegionEntry.hasKeyChecked((byte) -55)) {
						if (token != 52953698) {
							throw new IllegalStateException();
						}
						throw new IllegalStateException();
					}
					RankedEntry entry = ((RankedEntry)
							getSecondary(linkedRegionEntry, -2147051722));
					if (linked) {
						if (token != 52953698) {
							break;
						}
						RankedEntry previous = ((RankedEntry)
								getSecondary(previousRegionEntry, -2134082963));
						if (null != previous
								&& previous != entry) {
							if (token != 52953698) {
								throw new IllegalStateException();
							}
							if (entry != null) {
								if (token != 52953698) {
									throw new IllegalStateException();
								}
								NameableCache.removeNodeStatic(this, previous, -604971991);
							} else
								entry = previous;
						}
					}
					if (entry != null)
						reassignKeys(entry,
								linkedRegionEntry,
								previousRegionEntry, 1452149456);
					else if (entryCount(17895425) < 400) {
						if (token != 52953698) {
							throw new IllegalStateException();
						}
						int count = entryCount((17895425));
						((RankedEntry) createEntryWithKeys(linkedRegionEntry, previousRegionEntry,
								(byte) 1)).rank
								= count * -278993763;
					}
				}
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "sy.ac(" + ')');
		}
	}
}
