package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import net.runelite.api.Animation;
import net.runelite.api.Model;

public class SequenceDefinition extends LinkedNode implements Animation {
	static final int OPCODE_SOUND = 6;
	public static final int MODE_KEEP = 2;
	static final int OPCODE_IGNORE_TRANSFORM = 19;
	static final int OPCODE_PRIORITY_TIER = 10;
	static final int OPCODE_SKIP_FLAGS = 17;
	public static final int MODE_DEFAULT = 0;
	static final int OPCODE_FRAMES = 1;
	public static final int MODE_RESET = 1;
	static final int OPCODE_STRETCHES = 4;
	static final int OPCODE_PRIORITY_FLAG = 9;
	static final int OPCODE_FRAME_STEP = 2;
	static final int MAX_OPCODE = 19;

	/**
	 * Sequence definitions, texture sets and skeletal frame sets are cached separately, and the
	 * clear methods always empty all three together.
	 */
	static LruCache sequenceCache = new LruCache(64);
	static LruCache modelDataCache = new LruCache(100);
	static LruCache frameSetCache = new LruCache(100);
	/**
	 * When set, blends of two non-skeletal sequences go through blendFramesSimple instead of the
	 * layered path.
	 */
	static boolean preferLegacy = false;
	// Sequences that never wrap around to the first frame when interpolating.
	public static final Set noLoopIds = ImmutableSet.of(Integer.valueOf(472), Integer.valueOf(1729));
	static int[] scratchFrames;

	boolean[] skipFlags;
	public int mayaAnimId;
	public int[] frameLengths;
	public int[] frameIds;
	public Map frameGroups;
	int[] frameOverrides;
	public int sequenceId;
	public int totalLength;
	int[] secondaryFrames;
	int firstFrame;
	int lastFrame;
	public int frameStep;
	public int loopOffset;
	public boolean ignoreTransform;
	public int priorityFlag;
	public int priorityTier;
	public boolean stretches;
	public int replayOffset;
	public int soundId;
	public int blendWeight;
	public int replayMode;
	public int restartMode;

	SequenceDefinition() {
		this.sequenceId = -1;
		this.mayaAnimId = -507875839;
		this.firstFrame = 0;
		this.lastFrame = 0;
		this.frameStep = 693238923;
		this.loopOffset = 0;
		this.stretches = false;
		this.replayOffset = -1635994367;
		this.soundId = -819371663;
		this.blendWeight = 744401523;
		this.replayMode = -1135020117;
		this.priorityFlag = 65606141;
		this.priorityTier = -729523739;
		this.restartMode = 1080796314;
		this.ignoreTransform = false;
	}

	/**
	 * Same normalization as finishDecode. var1 must be below -776167515; otherwise the method
	 * returns early or throws.
	 */
	void normalizeFlags(int var1) {
		try {
			if (-1 == this.priorityFlag * -1684558677) {
				if (var1 >= -776167515) {
					return;
				}

				if (null == this.frameOverrides) {
					if (null == this.skipFlags) {
						this.priorityFlag = 0;
					} else {
						if (var1 >= -776167515) {
							throw new IllegalStateException();
						}

						this.priorityFlag = -131212282;
					}
				} else {
					this.priorityFlag = -131212282;
				}
			}

			if (-1 == 307414035 * this.priorityTier) {
				if (var1 >= -776167515) {
					throw new IllegalStateException();
				}

				if (this.frameOverrides == null) {
					if (var1 >= -776167515) {
						throw new IllegalStateException();
					}

					if (this.skipFlags == null) {
						this.priorityTier = 0;
					} else {
						if (var1 >= -776167515) {
							throw new IllegalStateException();
						}

						this.priorityTier = 1459047478;
					}
				} else {
					this.priorityTier = 1459047478;
				}
			}

			if (null != this.frameLengths) {
				if (var1 >= -776167515) {
					throw new IllegalStateException();
				}

				this.totalLength = 0;

				for (int var2 = 0; var2 < this.frameLengths.length; ++var2) {
					if (var1 >= -776167515) {
						return;
					}

					this.totalLength += this.frameLengths[var2] * -1429707017;
				}
			}

		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "iz.am(" + ')');
		}
	}

	/**
	 * Reads one unsigned short and four further values in a fixed order, consuming them even when
	 * the result is rejected. It returns null unless the first and third values are at least 1 and
	 * the fourth and fifth at least 0; the second is not checked. A null buffer gives null.
	 */
	static RegionBounds decodeBounds(Buffer2 var0) {
		if (var0 != null) {
			int var1 = Buffer2.readUnsignedShortStatic(var0, 1084293989);
			int var2 = var0.readUByte((byte) 5);
			int var3 = var0.readUByte((byte) 5);
			int var4 = var0.readUByte((byte) 5);
			int var5 = var0.readUByte((byte) 5);
			return var1 >= 1 && var3 >= 1 && var4 >= 0 && var5 >= 0 ?
					new RegionBounds(var1, var2, var3, var4, var5) : null;
		} else {
			return null;
		}
	}

	/**
	 * Interpolated frames here never wrap: past the last frame there is no next frame. Every path
	 * uses the spot-animation copy, and var3 is not read.
	 */
	Model3 animateFrame(Model3 var1, int var2, int var3) {
		if (var2 < 0 && !this.isMayaAnim()) {
			var2 ^= Integer.MIN_VALUE;
			int var19 = var2 >> 16 & 16383;
			int var4 = var2 & '\uffff';
			int var5 = var4 + 1;
			if (var5 >= this.frameIds.length) {
				var5 = -1;
			}

			int var6 = this.frameIds[var4];
			TextureSet var7 = RangeLoadTask.loadParamType(var6 >> 16, -1011261633);
			byte var14 = 0;
			int var8 = var14 | var6 & '\uffff';
			int var11 = -1;
			TextureSet var12 = null;
			if (var5 != -1) {
				int var13 = this.frameIds[var5];
				var12 = RangeLoadTask.loadParamType(var13 >> 16, -1011261633);
				var11 = var13 & '\uffff';
			}

			if (var7 == null) {
				return var1.copyForFrames(true);
			} else {
				Model3 var13 = var1.copyForFrames(!var7.frames[var8].hasAlpha);
				var13.applyInterpolatedFrames(var7, var8, var12, var11, var19, this.frameLengths[var4]);
				return var13;
			}
		} else {
			if (var2 < 0) {
				var2 = (var2 ^ Integer.MIN_VALUE) & '\uffff';
			}

			int var19 = var2;
			Model3 var4 = var1;
			SequenceDefinition var5 = this;
			try {
				Model3 var20;
				if (!var5.hasOverrideAnim(446234159)) {
					int var16 = var5.frameIds[var19];
					TextureSet var7 = RangeLoadTask.loadParamType(var16 >> 16, -1011261633);
					int var18 = var16 & '\uffff';
					if (var7 == null) {
						var20 = var4.copyForSpotAnim(true);
					} else {
						Model3 var6 = var4.copyForSpotAnim(!var7.isFlagSet(var18, -1607026227));
						var6.applyFrame(var7, var18);
						var20 = var6;
					}
				} else {
					FrameSet var21 = loadFrameSet(var5.mayaAnimId * 309751295);
					if (var21 == null) {
						var20 = var4.copyForSpotAnim(true);
					} else {
						Model3 var8 = var4.copyForSpotAnim(!var21.hasAlpha(1125393264));
						var8.applySkeletalFrame(var21, var19);
						var20 = var8;
					}
				}

				return var20;
			} catch (RuntimeException var22) {
				throw ErrorWrapper.wrap(var22, "iz.ay(" + ')');
			}
		}
	}

	/**
	 * Same layering as blendSequences, with this sequence as the base. The byte argument is not
	 * read.
	 */
	public Model3 blendFrames(Model3 var1, int var2, SequenceDefinition var3, int var4, byte var5) {
		if (var2 < 0) {
			var2 = (var2 ^ Integer.MIN_VALUE) & 65535;
		}

		if (var4 < 0) {
			var4 = (var4 ^ Integer.MIN_VALUE) & 65535;
		}

		try {
			if (preferLegacy && !this.hasOverrideAnim(-343454242) && !var3.hasOverrideAnim(1453234275)) {
				return this.blendFramesSimple(var1, var2, var3, var4, (byte) 8);
			}

			Model3 var6 = var1.copyForSequence(false);
			boolean var7 = false;
			TextureSet var8 = null;
			FrameBase var9 = null;
			if (!this.hasOverrideAnim(1004805307)) {
				int var10 = this.frameIds[var2];
				var8 = RangeLoadTask.loadParamType(var10 >> 16, -1011261633);
				var2 = var10 & '\uffff';
				if (null == var8) {
					return animate(var3, var1, var4, (byte) 4);
				}

				if (!var3.hasOverrideAnim(-1421626961) && (this.frameOverrides == null || -1 == var4)) {
					var6.applyFrame(var8, var2);
					return var6;
				}

				if (null == this.frameOverrides || var4 == -1) {
					var6.applyFrame(var8, var2);
					return var6;
				}

				var7 = var3.hasOverrideAnim(-444454752);
				if (!var7) {
					var6.applyMaskedFrame(var8, var2, this.frameOverrides, false);
				}
			} else {
				FrameSet var11 = this.getOverrideFrameSet(-750251319);
				if (var11 == null) {
					return var6;
				}

				if (var3.hasOverrideAnim(263519996) && null == this.skipFlags) {
					var6.applySkeletalFrame(var11, var2);
					return var6;
				}

				var9 = var11.base;
				var6.applySkeletalMask(var9, var11, var2, this.skipFlags, false, !var3.hasOverrideAnim(1434953436));
			}

			if (var3.hasOverrideAnim(845575216)) {
				FrameSet var12 = var3.getOverrideFrameSet(-1178187216);
				if (var12 == null) {
					return var6;
				}

				if (null == var9) {
					var9 = var12.base;
				}

				var6.applySkeletalMask(var9, var12, var4, this.skipFlags, true, true);
			} else {
				int var13 = var3.frameIds[var4];
				TextureSet var14 = RangeLoadTask.loadParamType(var13 >> 16, -1011261633);
				int var15 = var13 & '\uffff';
				if (var14 == null) {
					return animate(this, var1, var2, (byte) 4);
				}

				var6.applyMaskedFrame(var14, var15, this.frameOverrides, true);
			}

			if (var7 && var8 != null) {
				var6.applyMaskedFrame(var8, var2, this.frameOverrides, false);
			}

			var6.finishAnimation();
			return var6;
		} catch (RuntimeException var16) {
			throw ErrorWrapper.wrap(var16, "iz.aa(" + ')');
		}
	}

	/**
	 * Two-frame blend for non-skeletal sequences. var5 must be 8; any other value throws
	 * IllegalStateException on whichever branch reaches a check. If this sequence's frames are
	 * missing, the result is var3's frame alone. If var3's frames are missing, it is this frame
	 * alone.
	 */
	Model3 blendFramesSimple(Model3 var1, int var2, SequenceDefinition var3, int var4, byte var5) {
		try {
			int var19 = this.frameIds[var2];
			TextureSet var11 = RangeLoadTask.loadParamType(var19 >> 16, -1011261633);
			int var13 = var19 & '\uffff';
			if (var11 == null) {
				if (var5 != 8) {
					throw new IllegalStateException();
				}

				return animate(var3, var1, var4, (byte) 4);
			}

			int var14 = var3.frameIds[var4];
			TextureSet var15 = RangeLoadTask.loadParamType(var14 >> 16, -1011261633);
			int var17 = var14 & '\uffff';
			if (var15 == null) {
				if (var5 != 8) {
					throw new IllegalStateException();
				}

				boolean var16;
				if (!var11.isFlagSet(var13, 1070107133)) {
					if (var5 != 8) {
						throw new IllegalStateException();
					}

					var16 = true;
				} else {
					var16 = false;
				}

				Model3 var21 = var1.copyForSequence(var16);
				var21.applyFrame(var11, var13);
				return var21;
			}

			boolean var18;
			if (!var11.isFlagSet(var13, -67580297)) {
				if (var5 != 8) {
					throw new IllegalStateException();
				}

				var18 = true;
			} else {
				var18 = false;
			}

			boolean var20;
			if (!var15.isFlagSet(var17, -1216507172)) {
				if (var5 != 8) {
					throw new IllegalStateException();
				}

				var20 = true;
			} else {
				var20 = false;
			}

			// The copy flag is true only if neither frame transforms alpha.
			Model3 var12 = var1.copyForSequence(var18 & var20);
			var12.applyBlendedFrames(var11, var13, var15, var17, this.frameOverrides);
			return var12;
		} catch (RuntimeException var22) {
			throw ErrorWrapper.wrap(var22, "iz.ai(" + ')');
		}
	}

	/**
	 * Counts frames, not time. It returns the number of frameLengths entries, or lastFrame -
	 * firstFrame for skeletal sequences, or 1 when no frames were decoded.
	 */
	@Override
	public int getDuration() {
		if (this.isMayaAnim()) {
			return this.getSkeletalLength();
		}

		if (this.frameLengths != null) {
			return this.frameLengths.length;
		}

		return 1;
	}

	// Reads the bits of a varbit out of its backing varp.
	public static int getVarbitValue(int var0, int var1) {
		try {
			VarbitDefinition var2 = LazyHandle.loadDefinition(var0, -1987009659);
			int var3 = 1142076203 * var2.baseVar;
			int var4 = var2.startBit * -1838225857;
			int var5 = -1324654765 * var2.endBit;
			int var6 = Varps.masks[var5 - var4];
			return Varps.values[var3] >> var4 & var6;
		} catch (RuntimeException var7) {
			throw ErrorWrapper.wrap(var7, "iz.ab(" + ')');
		}
	}

	/**
	 * True when the skeletal id from opcode 13 is zero or more, which sends every path to FrameSet
	 * instead of frameIds. For a skeletal sequence, var1 must be below 1755241439 or the call
	 * throws.
	 */
	public boolean hasOverrideAnim(int var1) {
		try {
			boolean var2;
			if (309751295 * this.mayaAnimId >= 0) {
				if (var1 >= 1755241439) {
					throw new IllegalStateException();
				}

				var2 = true;
			} else {
				var2 = false;
			}

			return var2;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "iz.ar(" + ')');
		}
	}

	/**
	 * lastFrame minus firstFrame as set by opcode 15. Both are 0 when that opcode is absent,
	 * giving 0. var1 is not read.
	 */
	public int getTotalDuration(short var1) {
		try {
			return 592660827 * this.lastFrame - this.firstFrame * 1119544877;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "iz.at(" + ')');
		}
	}

	/**
	 * Status of the skeletal frame set: 0 when loaded, 1 when present but not loaded, 2 when
	 * absent or when the sequence is not skeletal. For a skeletal sequence, a var1 of 1460458651
	 * throws.
	 */
	int getOverrideType(int var1) {
		try {
			if (this.hasOverrideAnim(-305745212)) {
				if (var1 == 1460458651) {
					throw new IllegalStateException();
				} else {
					FrameSet var2 = getFrameSet(this.mayaAnimId * 309751295);
					return var2 == null ? 2 : (var2.isLoaded(1696052636) ? 0 : 1);
				}
			} else {
				return 2;
			}
		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "iz.ax(" + ')');
		}
	}

	void decodeOpcodeA(Buffer2 var1, int var2) {
		if (1 == var2) {
			int var4 = Buffer2.readUnsignedShortStatic(var1, 407332512);
			this.frameLengths = new int[var4];

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameLengths[var3] = Buffer2.readUnsignedShortStatic(var1, 1695256418);
			}

			this.frameIds = new int[var4];

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameIds[var3] = Buffer2.readUnsignedShortStatic(var1, 1465673323);
			}

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameIds[var3] = (Buffer2.readUnsignedShortStatic(var1, 792732234) << 16) + this.frameIds[var3];
			}
		} else if (2 == var2) {
			this.frameStep = Buffer2.readUnsignedShortStatic(var1, 96498481) * -329304220;
		} else if (var2 == 3) {
			int var6 = var1.readUByte((byte) 5);
			this.frameOverrides = new int[var6 + 1];

			for (int var5 = 0; var5 < var6; ++var5) {
				this.frameOverrides[var5] = var1.readUByte((byte) 5);
			}

			this.frameOverrides[var6] = 9999999;
		} else if (var2 == 4) {
			this.stretches = true;
		} else if (5 == var2) {
			this.replayOffset = var1.readUByte((byte) 5) * 1915404985;
		} else if (6 == var2) {
			this.soundId = Buffer2.readUnsignedShortStatic(var1, 615086841) * 1511269408;
		} else if (7 == var2) {
			this.blendWeight = Buffer2.readUnsignedShortStatic(var1, 1677501790) * 823491222;
		} else if (var2 == 8) {
			this.replayMode = var1.readUByte((byte) 5) * -1443120615;
		} else if (9 == var2) {
			this.priorityFlag = var1.readUByte((byte) 5) * 762602382;
		} else if (10 == var2) {
			this.priorityTier = var1.readUByte((byte) 5) * 609455998;
		} else if (11 == var2) {
			this.restartMode = var1.readUByte((byte) 5) * -1635633514;
		} else if (var2 == 12) {
			int var7 = var1.readUByte((byte) 5);
			this.secondaryFrames = new int[var7];

			for (int var3 = 0; var3 < var7; ++var3) {
				this.secondaryFrames[var3] = Buffer2.readUnsignedShortStatic(var1, 203102332);
			}

			for (int var3 = 0; var3 < var7; ++var3) {
				this.secondaryFrames[var3] = (Buffer2.readUnsignedShortStatic(var1, 1070415435) << 16) + this.secondaryFrames[var3];
			}
		} else if (var2 == 13) {
			this.mayaAnimId = var1.readInt((byte) 5) * 507875839;
		} else if (var2 == 14) {
			int var8 = Buffer2.readUnsignedShortStatic(var1, 1653811114);
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}

			for (int var3 = 0; var3 < var8; ++var3) {
				int var9 = Buffer2.readUnsignedShortStatic(var1, 621298955);
				RegionBounds var10 = decodeBounds(var1);
				if (var10 != null) {
					if (!this.frameGroups.containsKey(var9)) {
						this.frameGroups.put(var9, new ArrayList<>());
					}

					((ArrayList) this.frameGroups.get(var9)).add(var10);
				}
			}
		} else if (var2 == 15) {
			this.firstFrame = Buffer2.readUnsignedShortStatic(var1, 1551700842) * 672422309;
			this.lastFrame = Buffer2.readUnsignedShortStatic(var1, 246782704) * -1324630317;
		} else if (16 == var2) {
			this.loopOffset = var1.readByte(2099765031) * -1441719913;
		} else if (17 == var2) {
			this.skipFlags = new boolean[120106083];

			for (int var3 = 0; var3 < this.skipFlags.length; ++var3) {
				this.skipFlags[var3] = false;
			}

			int var11 = var1.readUByte((byte) 5);

			for (int var3 = 0; var3 < var11; ++var3) {
				this.skipFlags[var1.readUByte((byte) 5)] = true;
			}
		} else if (var2 == 19) {
			this.ignoreTransform = true;
		}

	}

	/**
	 * Same result as isReady, but var1 must be 1425662978 for any true result.
	 */
	public boolean isOverrideValid(int var1) {
		try {
			if (this.hasOverrideAnim(1194377574)) {
				if (var1 != 1425662978) {
					throw new IllegalStateException();
				}

				boolean var2;
				if (this.getOverrideType(76449166) == 0) {
					if (var1 != 1425662978) {
						throw new IllegalStateException();
					}

					var2 = true;
				} else {
					var2 = false;
				}

				return var2;
			}

			boolean var4;
			if (RangeLoadTask.loadParamType(this.frameIds[0] >> 16, -1011261633) != null) {
				if (var1 != 1425662978) {
					throw new IllegalStateException();
				}

				var4 = true;
			} else {
				var4 = false;
			}

			return var4;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "iz.ao(" + ')');
		}
	}

	/**
	 * clearCaches and resetCaches do the same.
	 */
	public static void clearAllCaches() {
		sequenceCache.clear();
		modelDataCache.clear();
		frameSetCache.clear();
	}

	/**
	 * Cached lookup in archive index 12. A missing file still yields a definition with constructor
	 * defaults, normalized and cached like a decoded one, so the result is never null.
	 * loadSequence and lookupSequence do the same.
	 */
	public static SequenceDefinition getSequence(int var0) {
		SequenceDefinition var1 = (SequenceDefinition) sequenceCache.get(var0);
		if (null != var1) {
			return var1;
		}

		byte[] var2 = ConfigStore.archive.getFile(12, var0, -1757471882);
		SequenceDefinition var3 = new SequenceDefinition();
		if (null != var2) {
			var3.readDefinition(new Buffer2(var2), 206575729);
		}

		// Normalization must run after every opcode is read, because its defaults depend on
		// whether frameOverrides or skipFlags were decoded.
		var3.normalizeFlags(-1630019230);
		sequenceCache.put(var3, var0);
		return var3;
	}

	public static SequenceDefinition loadSequence(int var0) {
		SequenceDefinition var1 = (SequenceDefinition) sequenceCache.get(var0);
		if (null != var1) {
			return var1;
		}

		byte[] var2 = ConfigStore.archive.getFile(12, var0, -1038234188);
		SequenceDefinition var3 = new SequenceDefinition();
		if (null != var2) {
			var3.readDefinition(new Buffer2(var2), -137217921);
		}

		var3.normalizeFlags(-1830756662);
		sequenceCache.put(var3, var0);
		return var3;
	}

	public static SequenceDefinition lookupSequence(int var0) {
		SequenceDefinition var1 = (SequenceDefinition) sequenceCache.get(var0);
		if (null != var1) {
			return var1;
		}

		byte[] var2 = ConfigStore.archive.getFile(12, var0, 673021101);
		SequenceDefinition var3 = new SequenceDefinition();
		if (null != var2) {
			var3.readDefinition(new Buffer2(var2), 1219696525);
		}

		var3.normalizeFlags(-1801122617);
		sequenceCache.put(var3, var0);
		return var3;
	}

	static void drawInterface(int var0, int var1, int var2, int var3, int var4, int var5) {
		try {
			AnimationState.refreshScene(InterfaceState.root, var0, var1, var2, var3, var4, var5, 0);
		} catch (RuntimeException var7) {
			throw ErrorWrapper.wrap(var7, "iz.kx(" + ')');
		}
	}

	/**
	 * Returns the frame set only when it exists and reports loaded. A set still loading gives
	 * null, just like an absent one. findReadyFrameSet, readyFrameSet and loadedFrameSet do the
	 * same.
	 */
	static FrameSet getReadyFrameSet(int var0) {
		FrameSet var1 = getFrameSet(var0);
		int var2;
		if (var1 == null) {
			var2 = 2;
		} else {
			var2 = var1.isLoaded(1931987462) ? 0 : 1;
		}

		if (var2 != 0) {
			return null;
		}

		return getFrameSet(var0);
	}

	static FrameSet findReadyFrameSet(int var0) {
		FrameSet var1 = getFrameSet(var0);
		int var2;
		if (var1 == null) {
			var2 = 2;
		} else {
			var2 = var1.isLoaded(1401808438) ? 0 : 1;
		}

		if (var2 != 0) {
			return null;
		}

		return getFrameSet(var0);
	}

	static FrameSet readyFrameSet(int var0) {
		FrameSet var1 = getFrameSet(var0);
		int var2;
		if (var1 == null) {
			var2 = 2;
		} else {
			var2 = var1.isLoaded(2101920144) ? 0 : 1;
		}

		if (var2 != 0) {
			return null;
		}

		return getFrameSet(var0);
	}

	static FrameSet loadedFrameSet(int var0) {
		FrameSet var1 = getFrameSet(var0);
		int var2;
		if (var1 == null) {
			var2 = 2;
		} else {
			var2 = var1.isLoaded(1613525258) ? 0 : 1;
		}

		if (var2 != 0) {
			return null;
		}

		return getFrameSet(var0);
	}

	public static Model3 animateSequence(SequenceDefinition var0, Model3 var1, int var2) {
		if (var0 == null) {
			var0.getDuration();
		}

		if (!var0.hasOverrideAnim(970431860)) {
			int var3 = var0.frameIds[var2];
			TextureSet var4 = RangeLoadTask.loadParamType(var3 >> 16, -1011261633);
			int var5 = var3 & '\uffff';
			if (null == var4) {
				return var1.copyForSequence(true);
			}

			Model3 var6 = var1.copyForSequence(!var4.isFlagSet(var5, -1073998481));
			var6.applyFrame(var4, var5);
			return var6;
		}

		FrameSet var7 = loadFrameSet(var0.mayaAnimId * 309751295);
		if (var7 == null) {
			return var1.copyForSequence(true);
		}

		Model3 var8 = var1.copyForSequence(!var7.hasAlpha(460110590));
		var8.applySkeletalFrame(var7, var2);
		return var8;
	}

	public Model getAnimatedModel(Model3 var1, int var2) {
		return animate(this, var1, var2, (byte) 4);
	}

	/**
	 * Same blend as blendFramesSimple, without the guard argument.
	 */
	Model3 blendFramesDirect(Model3 var1, int var2, SequenceDefinition var3, int var4) {
		int var5 = this.frameIds[var2];
		TextureSet var6 = RangeLoadTask.loadParamType(var5 >> 16, -1011261633);
		int var7 = var5 & '\uffff';
		if (var6 == null) {
			return animate(var3, var1, var4, (byte) 4);
		}

		int var8 = var3.frameIds[var4];
		TextureSet var9 = RangeLoadTask.loadParamType(var8 >> 16, -1011261633);
		int var10 = var8 & '\uffff';
		if (var9 == null) {
			Model3 var11 = var1.copyForSequence(!var6.isFlagSet(var7, 2006059913));
			var11.applyFrame(var6, var7);
			return var11;
		}

		Model3 var12 = var1.copyForSequence(!var6.isFlagSet(var7, 2060851992) & !var9.isFlagSet(var10, -1334028458));
		var12.applyBlendedFrames(var6, var7, var9, var10, this.frameOverrides);
		return var12;
	}

	void decodeOpcodeB(Buffer2 var1, int var2) {
		if (1 == var2) {
			int var4 = Buffer2.readUnsignedShortStatic(var1, 616183024);
			this.frameLengths = new int[var4];

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameLengths[var3] = Buffer2.readUnsignedShortStatic(var1, 1404418035);
			}

			this.frameIds = new int[var4];

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameIds[var3] = Buffer2.readUnsignedShortStatic(var1, 787131113);
			}

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameIds[var3] = (Buffer2.readUnsignedShortStatic(var1, 106344044) << 16) + this.frameIds[var3];
			}
		} else if (2 == var2) {
			this.frameStep = Buffer2.readUnsignedShortStatic(var1, 204226728) * -693238923;
		} else if (var2 == 3) {
			int var6 = var1.readUByte((byte) 5);
			this.frameOverrides = new int[var6 + 1];

			for (int var5 = 0; var5 < var6; ++var5) {
				this.frameOverrides[var5] = var1.readUByte((byte) 5);
			}

			this.frameOverrides[var6] = 9999999;
		} else if (var2 == 4) {
			this.stretches = true;
		} else if (5 == var2) {
			this.replayOffset = var1.readUByte((byte) 5) * 459715257;
		} else if (6 == var2) {
			this.soundId = Buffer2.readUnsignedShortStatic(var1, 908811657) * -978011445;
		} else if (7 == var2) {
			this.blendWeight = Buffer2.readUnsignedShortStatic(var1, 1065987276) * -1334231066;
		} else if (var2 == 8) {
			this.replayMode = var1.readUByte((byte) 5) * -1443120615;
		} else if (9 == var2) {
			this.priorityFlag = var1.readUByte((byte) 5) * -65606141;
		} else if (10 == var2) {
			this.priorityTier = var1.readUByte((byte) 5) * 1031094346;
		} else if (11 == var2) {
			this.restartMode = var1.readUByte((byte) 5) * -1607085491;
		} else if (var2 == 12) {
			int var7 = var1.readUByte((byte) 5);
			this.secondaryFrames = new int[var7];

			for (int var3 = 0; var3 < var7; ++var3) {
				this.secondaryFrames[var3] = Buffer2.readUnsignedShortStatic(var1, 1765971526);
			}

			for (int var3 = 0; var3 < var7; ++var3) {
				this.secondaryFrames[var3] = (Buffer2.readUnsignedShortStatic(var1, 267359133) << 16) + this.secondaryFrames[var3];
			}
		} else if (var2 == 13) {
			this.mayaAnimId = var1.readInt((byte) 5) * 507875839;
		} else if (var2 == 14) {
			int var8 = Buffer2.readUnsignedShortStatic(var1, 149128910);
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}

			for (int var3 = 0; var3 < var8; ++var3) {
				int var9 = Buffer2.readUnsignedShortStatic(var1, 142956917);
				RegionBounds var10 = decodeBounds(var1);
				if (var10 != null) {
					if (!this.frameGroups.containsKey(var9)) {
						this.frameGroups.put(var9, new ArrayList<>());
					}

					((ArrayList) this.frameGroups.get(var9)).add(var10);
				}
			}
		} else if (var2 == 15) {
			this.firstFrame = Buffer2.readUnsignedShortStatic(var1, 1242301318) * 672422309;
			this.lastFrame = Buffer2.readUnsignedShortStatic(var1, 1971659535) * 353001798;
		} else if (16 == var2) {
			this.loopOffset = var1.readByte(1950660867) * 381115140;
		} else if (17 == var2) {
			this.skipFlags = new boolean[256];

			for (int var3 = 0; var3 < this.skipFlags.length; ++var3) {
				this.skipFlags[var3] = false;
			}

			int var11 = var1.readUByte((byte) 5);

			for (int var3 = 0; var3 < var11; ++var3) {
				this.skipFlags[var1.readUByte((byte) 5)] = true;
			}
		} else if (var2 == 19) {
			this.ignoreTransform = true;
		}

	}

	@Override
	public boolean isMayaAnim() {
		return this.hasOverrideAnim(382464557);
	}

	@Override
	public void setRestartMode(int var1) {
		this.restartMode = var1 * -1607085491;
	}

	@Override
	public int getRestartMode() {
		return this.restartMode * -1071401339;
	}

	/**
	 * Reads opcodes until a 0 terminator, handing each to decodeOpcode. decodeAll, readOpcodes and
	 * parseOpcodes run the same loop.
	 */
	void decode(Buffer2 var1) {
		while (true) {
			int var2 = var1.readUByte((byte) 5);
			if (0 == var2) {
				return;
			}

			decodeOpcode(this, var1, var2, -1915398496);
		}
	}

	// Builds the model for one frame, interpolating between frames when the frame index is negative.
	public static Model3 animate(SequenceDefinition var0, Model3 var1, int var2, byte var3) {
		if (var0 == null) {
			return var0.animateAlt(var1, var2, var3);
		}

		if (var2 < 0 && !var0.isMayaAnim()) {
			// A negative frame argument packs an interpolation request. Clearing the sign bit
			// leaves the current frame index in the low 16 bits and a sub-frame value in bits 16
			// to 29, which goes to applyInterpolatedFrames with that frame's length. Bit 30 is a
			// wrap-to-first flag. Example: sign bit | (1 << 30) | (100 << 16) | 7 asks for frame 7
			// at sub-frame 100 with wrapping allowed.
			int var4 = var2 ^ Integer.MIN_VALUE;
			int var5 = var4 >> 16 & 16383;
			int var6 = (var4 & 1073741824) != 0 ? 1 : 0;
			int var7 = var4 & '\uffff';
			int var8 = var7 + 1;
			// Past the last frame, sequences in noLoopIds get no next frame. Otherwise a positive
			// frameStep steps back that many frames; with 10 frames and a step of 4, frame 9 pairs
			// with frame 6. Failing both, the wrap flag pairs it with frame 0. With none of these
			// the index stays equal to the frame count, and the range check below leaves no next
			// frame.
			if (var8 >= var0.frameIds.length) {
				if (noLoopIds.contains(var0.sequenceId)) {
					var8 = -1;
				} else if (var0.frameStep * -258050851 > 0) {
					var8 -= var0.frameStep * -258050851;
				} else if (var6 != 0) {
					var8 = 0;
				}
			}

			// Each frameIds entry packs the frame-set id in the high 16 bits and the frame index
			// within that set in the low 16 bits. For example, set 3, frame 7 is (3 << 16) + 7 =
			// 196615.
			int var9 = var0.frameIds[var7];
			TextureSet var10 = RangeLoadTask.loadParamType(var9 >> 16, -1011261633);
			int var11 = var9 & '\uffff';
			int var12 = -1;
			TextureSet var13 = null;
			// When there is no next frame, var13 stays null and var12 stays -1 for
			// applyInterpolatedFrames.
			if (var8 >= 0 && var8 < var0.frameIds.length) {
				int var14 = var0.frameIds[var8];
				var13 = RangeLoadTask.loadParamType(var14 >> 16, -1011261633);
				var12 = var14 & '\uffff';
			}

			// If the frame set has not loaded, the caller gets an unanimated copy rather than
			// null.
			if (var10 == null) {
				return var1.copyForInterpolation(true);
			} else {
				// The copy flag is true only when the current frame does not transform alpha.
				// Every path below uses the same rule through hasAlpha.
				Model3 var15 = var1.copyForInterpolation(!var10.frames[var11].hasAlpha);
				var15.applyInterpolatedFrames(var10, var11, var13, var12, var5, var0.frameLengths[var7]);
				return var15;
			}
		}

		// A negative value reaching this point belongs to a skeletal sequence. Keeping only the
		// low 16 bits leaves the plain frame index and drops the interpolation fields.
		if (var2 < 0) {
			var2 = (var2 ^ Integer.MIN_VALUE) & '\uffff';
		}

		try {
			Model3 var16;
			if (!var0.hasOverrideAnim(-750639079)) {
				int var17 = var0.frameIds[var2];
				TextureSet var18 = RangeLoadTask.loadParamType(var17 >> 16, -1011261633);
				int var19 = var17 & '\uffff';
				if (null == var18) {
					var16 = var1.copyForSequence(true);
				} else {
					boolean var20;
					if (!var18.isFlagSet(var19, -1294605376)) {
						var20 = true;
					} else {
						var20 = false;
					}

					Model3 var21 = var1.copyForSequence(var20);
					var21.applyFrame(var18, var19);
					var16 = var21;
				}
			} else {
				FrameSet var22 = loadFrameSet(var0.mayaAnimId * 309751295);
				if (var22 == null) {
					var16 = var1.copyForSequence(true);
				} else {
					boolean var23;
					if (!var22.hasAlpha(1757798771)) {
						var23 = true;
					} else {
						var23 = false;
					}

					Model3 var24 = var1.copyForSequence(var23);
					var24.applySkeletalFrame(var22, var2);
					var16 = var24;
				}
			}

			return var16;
		} catch (RuntimeException var25) {
			throw ErrorWrapper.wrap(var25, "iz.aj(" + ')');
		}
	}

	void decodeAll(Buffer2 var1) {
		while (true) {
			int var2 = var1.readUByte((byte) 5);
			if (0 == var2) {
				return;
			}

			decodeOpcode(this, var1, var2, -1915398496);
		}
	}

	/**
	 * The same opcode loop. var2 must be above -183515141, or the terminator throws
	 * IllegalStateException instead of returning.
	 */
	void readDefinition(Buffer2 var1, int var2) {
		try {
			while (true) {
				int var3 = var1.readUByte((byte) 5);
				if (0 == var3) {
					if (var2 <= -183515141) {
						throw new IllegalStateException();
					}

					return;
				}

				decodeOpcode(this, var1, var3, -1915398496);
			}
		} catch (RuntimeException var4) {
			throw ErrorWrapper.wrap(var4, "iz.ah(" + ')');
		}
	}

	/**
	 * Same 0/1/2 status as getOverrideType, without the guard argument. getOverrideState and
	 * overrideStatus match it.
	 */
	int overrideState() {
		if (this.hasOverrideAnim(757688620)) {
			FrameSet var1 = getFrameSet(this.mayaAnimId * 309751295);
			int var2;
			if (var1 == null) {
				var2 = 2;
			} else {
				var2 = var1.isLoaded(539080160) ? 0 : 1;
			}

			return var2;
		}

		return 2;
	}

	void readOpcodes(Buffer2 var1) {
		while (true) {
			int var2 = var1.readUByte((byte) 5);
			if (0 == var2) {
				return;
			}

			decodeOpcode(this, var1, var2, -1915398496);
		}
	}

	/**
	 * A skeletal sequence is ready when its frame set is loaded; any other sequence when the set
	 * of its first frame loads. The second case needs at least one entry in frameIds, which is
	 * null until opcode 1 is read. framesReady, isLoaded and isAvailable match this.
	 */
	public boolean isReady() {
		if (this.hasOverrideAnim(-1154821272)) {
			return this.getOverrideType(1604485314) == 0;
		}

		return RangeLoadTask.loadParamType(this.frameIds[0] >> 16, -1011261633) != null;
	}

	/**
	 * Cached load of a texture set by id. A null result is not cached, so the next call tries
	 * again. loadFrames is identical.
	 */
	static TextureSet getFrames(int var0) {
		TextureSet var1 = (TextureSet) modelDataCache.get(var0);
		if (null != var1) {
			return var1;
		}

		TextureSet var2 = ObjectLoader.loadObject(ModelLoader2.archive, ViewState.archive, var0, -946243780);
		if (var2 != null) {
			modelDataCache.put(var2, var0);
		}

		return var2;
	}

	/**
	 * Layers frame var4 of var3 over frame var2 of var0. The two-frame path in blendFramesSimple
	 * is taken only when preferLegacy is set and neither sequence is skeletal.
	 */
	public static Model3 blendSequences(SequenceDefinition var0, Model3 var1, int var2, SequenceDefinition var3, int var4) {
		if (var0 == null) {
			var0.setRestartMode(var2);
		}

		if (preferLegacy && !var0.hasOverrideAnim(802467724) && !var3.hasOverrideAnim(-1109975534)) {
			return var0.blendFramesSimple(var1, var2, var3, var4, (byte) 8);
		} else {
			// On this path the working copy is always made with false, whatever the frames' alpha.
			Model3 var5 = var1.copyForSequence(false);
			boolean var13 = false;
			TextureSet var6 = null;
			FrameBase var9 = null;
			if (var0.hasOverrideAnim(37385240)) {
				FrameSet var10 = var0.getOverrideFrameSet(1022715927);
				if (var10 == null) {
					return var5;
				}

				// When both sequences are skeletal and there are no skipFlags, var0's frame is
				// applied whole and var3 plays no part.
				if (var3.hasOverrideAnim(-445877928) && null == var0.skipFlags) {
					var5.applySkeletalFrame(var10, var2);
					return var5;
				}

				// The base of var0's frame set is kept so that var3's skeletal mask can reuse it.
				var9 = var10.base;
				var5.applySkeletalMask(var9, var10, var2, var0.skipFlags, false, !var3.hasOverrideAnim(-1359604056));
			} else {
				int var16 = var0.frameIds[var2];
				var6 = RangeLoadTask.loadParamType(var16 >> 16, -1011261633);
				// From here on, var2 is the index inside the loaded set, not the position in
				// frameIds. The deferred reapply at the end uses this value.
				var2 = var16 & '\uffff';
				// If var0's frames are not loaded, the result is var3's frame alone.
				if (null == var6) {
					return animate(var3, var1, var4, (byte) 4);
				}

				// This check covers a non-skeletal var3 and the next one a skeletal var3. In both,
				// a null frameOverrides or a var4 of -1 leaves nothing to layer, so var0's frame
				// is applied whole.
				if (!var3.hasOverrideAnim(1206142455) && (var0.frameOverrides == null || -1 == var4)) {
					var5.applyFrame(var6, var2);
					return var5;
				}

				if (null == var0.frameOverrides || var4 == -1) {
					var5.applyFrame(var6, var2);
					return var5;
				}

				// When var3 is skeletal, var0's masked frame is held back here and applied after
				// var3's skeletal mask instead of before it.
				var13 = var3.hasOverrideAnim(-165152163);
				if (!var13) {
					var5.applyMaskedFrame(var6, var2, var0.frameOverrides, false);
				}
			}

			if (var3.hasOverrideAnim(-1724437255)) {
				FrameSet var11 = var3.getOverrideFrameSet(596346979);
				if (var11 == null) {
					return var5;
				}

				// Only when var0 was not skeletal does var3's own base serve for the mask.
				if (null == var9) {
					var9 = var11.base;
				}

				var5.applySkeletalMask(var9, var11, var4, var0.skipFlags, true, true);
			} else {
				int var17 = var3.frameIds[var4];
				TextureSet var12 = RangeLoadTask.loadParamType(var17 >> 16, -1011261633);
				int var15 = var17 & '\uffff';
				// If var3's frames are not loaded, the result is var0's frame alone.
				if (var12 == null) {
					return animate(var0, var1, var2, (byte) 4);
				}

				var5.applyMaskedFrame(var12, var15, var0.frameOverrides, true);
			}

			if (var13 && var6 != null) {
				var5.applyMaskedFrame(var6, var2, var0.frameOverrides, false);
			}

			// finishAnimation runs only on the layered path; every early return above skips it.
			var5.finishAnimation();
			return var5;
		}
	}

	void parseOpcodes(Buffer2 var1) {
		while (true) {
			int var2 = var1.readUByte((byte) 5);
			if (0 == var2) {
				return;
			}

			decodeOpcode(this, var1, var2, -1915398496);
		}
	}

	/**
	 * Cached lookup of a skeletal frame set. It returns null when FrameSet.isAvailable reports the data
	 * unavailable or the FrameSet constructor throws. Nulls are not cached, so the next call tries
	 * again.
	 */
	public static FrameSet getFrameSet(int var0) {
		FrameSet var1 = (FrameSet) frameSetCache.get(var0);
		if (var1 != null) {
			return var1;
		}

		Archive var2 = ModelLoader2.archive;
		Archive var3 = ViewState.archive;
		FrameSet var4;
		if (!FrameSet.isAvailable(var2, var3, var0)) {
			var4 = null;
		} else {
			// The loader pool is created lazily on first use.
			if (FrameSet.executor == null) {
				// The pool is created on first need. It has no core threads, idle threads end at
				// once, its queue is bounded, and FramePoolHandler receives rejected work.
				FrameSet.threadCount = Runtime.getRuntime().availableProcessors() * 1150451895;
				FrameSet.executor = new ThreadPoolExecutor(0, FrameSet.threadCount * 514088199, 0L, TimeUnit.MILLISECONDS,
						new ArrayBlockingQueue(100 + -130787652 * FrameSet.threadCount), new FramePoolHandler());
			}

			try {
				var4 = new FrameSet(var2, var3, var0);
			} catch (Exception var6) {
				var4 = null;
			}
		}

		FrameSet var5 = var4;
		if (null != var5) {
			frameSetCache.put(var5, var0);
		}

		return var5;
	}

	/**
	 * Same test as hasOverrideAnim, without the guard argument.
	 */
	public boolean isOverrideActive() {
		return 309751295 * this.mayaAnimId >= 0;
	}

	void decodeOpcodeC(Buffer2 var1, int var2) {
		if (1 == var2) {
			int var4 = Buffer2.readUnsignedShortStatic(var1, 1541294711);
			this.frameLengths = new int[var4];

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameLengths[var3] = Buffer2.readUnsignedShortStatic(var1, 1735034304);
			}

			this.frameIds = new int[var4];

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameIds[var3] = Buffer2.readUnsignedShortStatic(var1, 1086875401);
			}

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameIds[var3] = (Buffer2.readUnsignedShortStatic(var1, 927054474) << 16) + this.frameIds[var3];
			}
		} else if (2 == var2) {
			this.frameStep = Buffer2.readUnsignedShortStatic(var1, 289299654) * -693238923;
		} else if (var2 == 3) {
			int var6 = var1.readUByte((byte) 5);
			this.frameOverrides = new int[var6 + 1];

			for (int var5 = 0; var5 < var6; ++var5) {
				this.frameOverrides[var5] = var1.readUByte((byte) 5);
			}

			this.frameOverrides[var6] = 9999999;
		} else if (var2 == 4) {
			this.stretches = true;
		} else if (5 == var2) {
			this.replayOffset = var1.readUByte((byte) 5) * 1390788045;
		} else if (6 == var2) {
			this.soundId = Buffer2.readUnsignedShortStatic(var1, 562735758) * 819371663;
		} else if (7 == var2) {
			this.blendWeight = Buffer2.readUnsignedShortStatic(var1, 246972072) * -744401523;
		} else if (var2 == 8) {
			this.replayMode = var1.readUByte((byte) 5) * -1443120615;
		} else if (9 == var2) {
			this.priorityFlag = var1.readUByte((byte) 5) * -65606141;
		} else if (10 == var2) {
			this.priorityTier = var1.readUByte((byte) 5) * 729523739;
		} else if (11 == var2) {
			this.restartMode = var1.readUByte((byte) 5) * -1607085491;
		} else if (var2 == 12) {
			int var7 = var1.readUByte((byte) 5);
			this.secondaryFrames = new int[var7];

			for (int var3 = 0; var3 < var7; ++var3) {
				this.secondaryFrames[var3] = Buffer2.readUnsignedShortStatic(var1, 1890814678);
			}

			for (int var3 = 0; var3 < var7; ++var3) {
				this.secondaryFrames[var3] = (Buffer2.readUnsignedShortStatic(var1, 1230987696) << 16) + this.secondaryFrames[var3];
			}
		} else if (var2 == 13) {
			this.mayaAnimId = var1.readInt((byte) 5) * 507875839;
		} else if (var2 == 14) {
			int var8 = Buffer2.readUnsignedShortStatic(var1, 607396221);
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}

			for (int var3 = 0; var3 < var8; ++var3) {
				int var9 = Buffer2.readUnsignedShortStatic(var1, 446525085);
				RegionBounds var10 = decodeBounds(var1);
				if (var10 != null) {
					if (!this.frameGroups.containsKey(var9)) {
						this.frameGroups.put(var9, new ArrayList<>());
					}

					((ArrayList) this.frameGroups.get(var9)).add(var10);
				}
			}
		} else if (var2 == 15) {
			this.firstFrame = Buffer2.readUnsignedShortStatic(var1, -250166504) * 672422309;
			this.lastFrame = Buffer2.readUnsignedShortStatic(var1, 2134862487) * -1324630317;
		} else if (16 == var2) {
			this.loopOffset = var1.readByte(1665110115) * -1441719913;
		} else if (17 == var2) {
			this.skipFlags = new boolean[256];

			for (int var3 = 0; var3 < this.skipFlags.length; ++var3) {
				this.skipFlags[var3] = false;
			}

			int var11 = var1.readUByte((byte) 5);

			for (int var3 = 0; var3 < var11; ++var3) {
				this.skipFlags[var1.readUByte((byte) 5)] = true;
			}
		} else if (var2 == 19) {
			this.ignoreTransform = true;
		}

	}

	void decodeOpcodeD(Buffer2 var1, int var2) {
		if (1 == var2) {
			int var4 = Buffer2.readUnsignedShortStatic(var1, 587724137);
			this.frameLengths = new int[var4];

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameLengths[var3] = Buffer2.readUnsignedShortStatic(var1, 1756725446);
			}

			this.frameIds = new int[var4];

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameIds[var3] = Buffer2.readUnsignedShortStatic(var1, 110555749);
			}

			for (int var3 = 0; var3 < var4; ++var3) {
				this.frameIds[var3] = (Buffer2.readUnsignedShortStatic(var1, 1139494757) << 16) + this.frameIds[var3];
			}
		} else if (2 == var2) {
			this.frameStep = Buffer2.readUnsignedShortStatic(var1, 780147327) * -693238923;
		} else if (var2 == 3) {
			int var6 = var1.readUByte((byte) 5);
			this.frameOverrides = new int[var6 + 1];

			for (int var5 = 0; var5 < var6; ++var5) {
				this.frameOverrides[var5] = var1.readUByte((byte) 5);
			}

			this.frameOverrides[var6] = 9999999;
		} else if (var2 == 4) {
			this.stretches = true;
		} else if (5 == var2) {
			this.replayOffset = var1.readUByte((byte) 5) * 1390788045;
		} else if (6 == var2) {
			this.soundId = Buffer2.readUnsignedShortStatic(var1, 1445950097) * 819371663;
		} else if (7 == var2) {
			this.blendWeight = Buffer2.readUnsignedShortStatic(var1, 1774395204) * -744401523;
		} else if (var2 == 8) {
			this.replayMode = var1.readUByte((byte) 5) * -1443120615;
		} else if (9 == var2) {
			this.priorityFlag = var1.readUByte((byte) 5) * -65606141;
		} else if (10 == var2) {
			this.priorityTier = var1.readUByte((byte) 5) * 729523739;
		} else if (11 == var2) {
			this.restartMode = var1.readUByte((byte) 5) * -1607085491;
		} else if (var2 == 12) {
			int var7 = var1.readUByte((byte) 5);
			this.secondaryFrames = new int[var7];

			for (int var3 = 0; var3 < var7; ++var3) {
				this.secondaryFrames[var3] = Buffer2.readUnsignedShortStatic(var1, -365818064);
			}

			for (int var3 = 0; var3 < var7; ++var3) {
				this.secondaryFrames[var3] = (Buffer2.readUnsignedShortStatic(var1, 437546936) << 16) + this.secondaryFrames[var3];
			}
		} else if (var2 == 13) {
			this.mayaAnimId = var1.readInt((byte) 5) * 507875839;
		} else if (var2 == 14) {
			int var8 = Buffer2.readUnsignedShortStatic(var1, 1696090667);
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}

			for (int var3 = 0; var3 < var8; ++var3) {
				int var9 = Buffer2.readUnsignedShortStatic(var1, -243688418);
				RegionBounds var10 = decodeBounds(var1);
				if (var10 != null) {
					if (!this.frameGroups.containsKey(var9)) {
						this.frameGroups.put(var9, new ArrayList<>());
					}

					((ArrayList) this.frameGroups.get(var9)).add(var10);
				}
			}
		} else if (var2 == 15) {
			this.firstFrame = Buffer2.readUnsignedShortStatic(var1, 1392500620) * 672422309;
			this.lastFrame = Buffer2.readUnsignedShortStatic(var1, 1920298201) * -1324630317;
		} else if (16 == var2) {
			this.loopOffset = var1.readByte(2036640432) * -1441719913;
		} else if (17 == var2) {
			this.skipFlags = new boolean[256];

			for (int var3 = 0; var3 < this.skipFlags.length; ++var3) {
				this.skipFlags[var3] = false;
			}

			int var11 = var1.readUByte((byte) 5);

			for (int var3 = 0; var3 < var11; ++var3) {
				this.skipFlags[var1.readUByte((byte) 5)] = true;
			}
		} else if (var2 == 19) {
			this.ignoreTransform = true;
		}

	}

	/**
	 * Fills each priority field still at its unset value of -1. The value is 0 when neither
	 * frameOverrides nor skipFlags is present, and another fixed value otherwise. totalLength is
	 * then rebuilt as the sum of frameLengths. It restarts from 0, so a second call does not add
	 * the lengths twice.
	 */
	void finishDecode() {
		if (-1 == this.priorityFlag * -1684558677) {
			if (null == this.frameOverrides && null == this.skipFlags) {
				this.priorityFlag = 0;
			} else {
				this.priorityFlag = -131212282;
			}
		}

		if (-1 == 307414035 * this.priorityTier) {
			if (this.frameOverrides == null && this.skipFlags == null) {
				this.priorityTier = 0;
			} else {
				this.priorityTier = 1459047478;
			}
		}

		if (null != this.frameLengths) {
			this.totalLength = 0;

			for (int var1 = 0; var1 < this.frameLengths.length; ++var1) {
				this.totalLength += this.frameLengths[var1] * -1429707017;
			}
		}

	}

	// Like animate, but turns the model by the orientation in the low two bits of var3 around the frame.
	public static Model3 renderRotatedFrame(SequenceDefinition var0, Model3 var1, int var2, int var3, int var4) {
		if (var0 == null) {
			var0.renderRotatedAlt(var1, var2, var2, var2);
		}

		if (var2 < 0 && !var0.isMayaAnim()) {
			var2 ^= Integer.MIN_VALUE;
			int var13 = var2 >> 16 & 16383;
			int var8 = var2 & '\uffff';
			int var9 = var8 + 1;
			// Unlike animate, there is no wrap-to-first flag here, and frameStep is subtracted
			// even when it is 0. In that case the next index equals the frame count, and the range
			// check leaves no next frame.
			if (var9 >= var0.frameIds.length) {
				if (noLoopIds.contains(var0.sequenceId)) {
					var9 = -1;
				} else {
					var9 -= var0.frameStep * -258050851;
				}
			}

			int var10 = var0.frameIds[var8];
			TextureSet var11 = RangeLoadTask.loadParamType(var10 >> 16, -1011261633);
			int var23 = 0 | var10 & '\uffff';
			int var17 = -1;
			TextureSet var18 = null;
			if (var9 >= 0 && var9 < var0.frameIds.length) {
				int var19 = var0.frameIds[var9];
				var18 = RangeLoadTask.loadParamType(var19 >> 16, -1011261633);
				var17 = var19 & '\uffff';
			}

			if (var11 == null) {
				return var1.copyForInterpolation(true);
			} else {
				Model3 var12 = var1.copyForInterpolation(!var11.frames[var23].hasAlpha);
				var3 &= 3;
				if (var3 == 1) {
					var12.rotateY270Ccw();
				} else if (var3 == 2) {
					var12.rotateY180Ccw();
				} else if (var3 == 3) {
					var12.rotateY90Ccw();
				}

				var12.applyInterpolatedFrames(var11, var23, var18, var17, var13, var0.frameLengths[var8]);
				if (var3 == 1) {
					var12.rotateY90Ccw();
				} else if (var3 == 2) {
					var12.rotateY180Ccw();
				} else if (var3 == 3) {
					var12.rotateY270Ccw();
				}

				return var12;
			}
		} else {
			if (var2 < 0) {
				var2 = (var2 ^ Integer.MIN_VALUE) & '\uffff';
			}

			int var7 = var3;
			int var8 = var2;
			Model3 var9 = var1;
			SequenceDefinition var10 = var0;
			try {
				Model3 var42;
				if (!var10.hasOverrideAnim(-1146067748)) {
					int var12 = var10.frameIds[var8];
					TextureSet var13 = RangeLoadTask.loadParamType(var12 >> 16, -1011261633);
					int var22 = var12 & '\uffff';
					if (var13 == null) {
						var42 = var9.copyForSequence(true);
					} else {
						boolean var11;
						if (!var13.isFlagSet(var22, 1462448483)) {
							var11 = true;
						} else {
							var11 = false;
						}

						Model3 var44 = var9.copyForSequence(var11);
						var7 &= 3;
						if (1 == var7) {
							Model3.rotate270(var44);
						} else if (var7 == 2) {
							var44.rotate180();
						} else if (3 == var7) {
							var44.rotate90();
						}

						var44.applyFrame(var13, var22);
						if (var7 == 1) {
							var44.rotate90();
						} else if (2 == var7) {
							var44.rotate180();
						} else if (3 == var7) {
							Model3.rotate270(var44);
						}

						var42 = var44;
					}
				} else {
					FrameSet var40 = loadFrameSet(var10.mayaAnimId * 309751295);
					if (null == var40) {
						var42 = var9.copyForSequence(true);
					} else {
						boolean var45;
						if (!var40.hasAlpha(512545545)) {
							var45 = true;
						} else {
							var45 = false;
						}

						Model3 var14 = var9.copyForSequence(var45);
						var7 &= 3;
						if (1 == var7) {
							Model3.rotate270(var14);
						} else if (var7 == 2) {
							var14.rotate180();
						} else if (3 == var7) {
							var14.rotate90();
						}

						var14.applySkeletalFrame(var40, var8);
						if (var7 == 1) {
							var14.rotate90();
						} else if (2 == var7) {
							var14.rotate180();
						} else if (var7 == 3) {
							Model3.rotate270(var14);
						}

						var42 = var14;
					}
				}

				return var42;
			} catch (RuntimeException var46) {
				throw ErrorWrapper.wrap(var46, "iz.ag(" + ')');
			}
		}
	}

	Model3 buildSimpleFrame(Model3 var1, int var2, int var3) {
		if (!this.hasOverrideAnim(-328150271)) {
			int var4 = this.frameIds[var2];
			TextureSet var5 = RangeLoadTask.loadParamType(var4 >> 16, -1011261633);
			int var7 = var4 & '\uffff';
			if (var5 == null) {
				return var1.copyForSequence(true);
			} else {
				boolean var6;
				if (!var5.isFlagSet(var7, -179003441)) {
					var6 = true;
				} else {
					var6 = false;
				}

				Model3 var8 = var1.copyForSequence(var6);
				var3 &= 3;
				if (1 == var3) {
					Model3.rotate270(var8);
				} else if (var3 == 2) {
					var8.rotate180();
				} else if (3 == var3) {
					var8.rotate90();
				}

				var8.applyFrame(var5, var7);
				if (var3 == 1) {
					var8.rotate90();
				} else if (2 == var3) {
					var8.rotate180();
				} else if (3 == var3) {
					Model3.rotate270(var8);
				}

				return var8;
			}
		} else {
			FrameSet var9 = loadFrameSet(this.mayaAnimId * 309751295);
			if (null == var9) {
				return var1.copyForSequence(true);
			} else {
				boolean var10;
				if (!var9.hasAlpha(270519478)) {
					var10 = true;
				} else {
					var10 = false;
				}

				Model3 var11 = var1.copyForSequence(var10);
				var3 &= 3;
				if (1 == var3) {
					Model3.rotate270(var11);
				} else if (var3 == 2) {
					var11.rotate180();
				} else if (3 == var3) {
					var11.rotate90();
				}

				var11.applySkeletalFrame(var9, var2);
				if (var3 == 1) {
					var11.rotate90();
				} else if (2 == var3) {
					var11.rotate180();
				} else if (var3 == 3) {
					Model3.rotate270(var11);
				}

				return var11;
			}
		}
	}

	@Override
	public int getFrameStep() {
		return this.frameStep * -258050851;
	}

	Model3 buildRotatedFrame(Model3 var1, int var2, int var3) {
		if (!this.hasOverrideAnim(-42391971)) {
			int var4 = this.frameIds[var2];
			TextureSet var5 = RangeLoadTask.loadParamType(var4 >> 16, -1011261633);
			int var7 = var4 & '\uffff';
			if (var5 == null) {
				return var1.copyForSequence(true);
			} else {
				boolean var6;
				if (!var5.isFlagSet(var7, 2053746314)) {
					var6 = true;
				} else {
					var6 = false;
				}

				Model3 var8 = var1.copyForSequence(var6);
				var3 &= 3;
				if (1 == var3) {
					Model3.rotate270(var8);
				} else if (var3 == 2) {
					var8.rotate180();
				} else if (3 == var3) {
					var8.rotate90();
				}

				var8.applyFrame(var5, var7);
				if (var3 == 1) {
					var8.rotate90();
				} else if (2 == var3) {
					var8.rotate180();
				} else if (3 == var3) {
					Model3.rotate270(var8);
				}

				return var8;
			}
		} else {
			FrameSet var9 = loadFrameSet(this.mayaAnimId * 309751295);
			if (null == var9) {
				return var1.copyForSequence(true);
			} else {
				boolean var10;
				if (!var9.hasAlpha(-1807841792)) {
					var10 = true;
				} else {
					var10 = false;
				}

				Model3 var11 = var1.copyForSequence(var10);
				var3 &= 3;
				if (1 == var3) {
					Model3.rotate270(var11);
				} else if (var3 == 2) {
					var11.rotate180();
				} else if (3 == var3) {
					var11.rotate90();
				}

				var11.applySkeletalFrame(var9, var2);
				if (var3 == 1) {
					var11.rotate90();
				} else if (var3 == 2) {
					var11.rotate180();
				} else if (var3 == 3) {
					Model3.rotate270(var11);
				}

				return var11;
			}
		}
	}

	Model3 buildMirroredFrame(Model3 var1, int var2, int var3) {
		if (!this.hasOverrideAnim(864170217)) {
			int var4 = this.frameIds[var2];
			TextureSet var5 = RangeLoadTask.loadParamType(var4 >> 16, -1011261633);
			int var6 = var4 & '\uffff';
			if (var5 == null) {
				return var1.copyForSequence(true);
			} else {
				boolean var7;
				if (!var5.isFlagSet(var6, 42908529)) {
					var7 = true;
				} else {
					var7 = false;
				}

				Model3 var8 = var1.copyForSequence(var7);
				var3 &= 3;
				if (1 == var3) {
					Model3.rotate270(var8);
				} else if (var3 == 2) {
					var8.rotate180();
				} else if (3 == var3) {
					var8.rotate90();
				}

				var8.applyFrame(var5, var6);
				if (var3 == 1) {
					var8.rotate90();
				} else if (2 == var3) {
					var8.rotate180();
				} else if (var3 == 3) {
					Model3.rotate270(var8);
				}

				return var8;
			}
		} else {
			FrameSet var9 = loadFrameSet(this.mayaAnimId * 309751295);
			if (null == var9) {
				return var1.copyForSequence(true);
			} else {
				boolean var10;
				if (!var9.hasAlpha(-1784516859)) {
					var10 = true;
				} else {
					var10 = false;
				}

				Model3 var11 = var1.copyForSequence(var10);
				var3 &= 3;
				if (var3 == 1) {
					Model3.rotate270(var11);
				} else if (var3 == 2) {
					var11.rotate180();
				} else if (var3 == 3) {
					var11.rotate90();
				}

				var11.applySkeletalFrame(var9, var2);
				if (var3 == 1) {
					var11.rotate90();
				} else if (var3 == 2) {
					var11.rotate180();
				} else if (var3 == 3) {
					Model3.rotate270(var11);
				}

				return var11;
			}
		}
	}

	Model3 buildSingleFrame(Model3 var1, int var2) {
		if (!this.hasOverrideAnim(-1225039554)) {
			int var3 = this.frameIds[var2];
			TextureSet var4 = RangeLoadTask.loadParamType(var3 >> 16, -1011261633);
			int var6 = var3 & '\uffff';
			if (var4 == null) {
				return var1.copyForSpotAnim(true);
			} else {
				boolean var5;
				if (!var4.isFlagSet(var6, -668503757)) {
					var5 = true;
				} else {
					var5 = false;
				}

				Model3 var7 = var1.copyForSpotAnim(var5);
				var7.applyFrame(var4, var6);
				return var7;
			}
		} else {
			FrameSet var8 = loadFrameSet(this.mayaAnimId * 309751295);
			if (var8 == null) {
				return var1.copyForSpotAnim(true);
			} else {
				boolean var9;
				if (!var8.hasAlpha(1331175606)) {
					var9 = true;
				} else {
					var9 = false;
				}

				Model3 var10 = var1.copyForSpotAnim(var9);
				var10.applySkeletalFrame(var8, var2);
				return var10;
			}
		}
	}

	public static void applyLimits(Packet var0, byte var1) {
		try {
			WorldMapSection.runScriptEvent(var0, 500000, 475000, (byte) -111);
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "iz.al(" + ')');
		}
	}

	/**
	 * Same layering as blendSequences, with this sequence as the base.
	 */
	public Model3 blendWith(Model3 var1, int var2, SequenceDefinition var3, int var4) {
		if (preferLegacy && !this.hasOverrideAnim(-1383727846) && !var3.hasOverrideAnim(-520444231)) {
			return this.blendFramesSimple(var1, var2, var3, var4, (byte) 8);
		}

		Model3 var5 = var1.copyForSequence(false);
		boolean var6 = false;
		TextureSet var7 = null;
		FrameBase var8 = null;
		if (this.hasOverrideAnim(-592822829)) {
			FrameSet var9 = this.getOverrideFrameSet(1108574511);
			if (var9 == null) {
				return var5;
			}

			if (var3.hasOverrideAnim(1737407428) && null == this.skipFlags) {
				var5.applySkeletalFrame(var9, var2);
				return var5;
			}

			var8 = var9.base;
			var5.applySkeletalMask(var8, var9, var2, this.skipFlags, false, !var3.hasOverrideAnim(-1354624570));
		} else {
			int var10 = this.frameIds[var2];
			var7 = RangeLoadTask.loadParamType(var10 >> 16, -1011261633);
			var2 = var10 & '\uffff';
			if (null == var7) {
				return animate(var3, var1, var4, (byte) 4);
			}

			if (!var3.hasOverrideAnim(145878271) && (this.frameOverrides == null || -1 == var4)) {
				var5.applyFrame(var7, var2);
				return var5;
			}

			if (null == this.frameOverrides || var4 == -1) {
				var5.applyFrame(var7, var2);
				return var5;
			}

			var6 = var3.hasOverrideAnim(1648949610);
			if (!var6) {
				var5.applyMaskedFrame(var7, var2, this.frameOverrides, false);
			}
		}

		if (var3.hasOverrideAnim(-1620401689)) {
			FrameSet var11 = var3.getOverrideFrameSet(1000702483);
			if (var11 == null) {
				return var5;
			}

			if (null == var8) {
				var8 = var11.base;
			}

			var5.applySkeletalMask(var8, var11, var4, this.skipFlags, true, true);
		} else {
			int var12 = var3.frameIds[var4];
			TextureSet var13 = RangeLoadTask.loadParamType(var12 >> 16, -1011261633);
			int var14 = var12 & '\uffff';
			if (var13 == null) {
				return animate(this, var1, var2, (byte) 4);
			}

			var5.applyMaskedFrame(var13, var14, this.frameOverrides, true);
		}

		if (var6 && var7 != null) {
			var5.applyMaskedFrame(var7, var2, this.frameOverrides, false);
		}

		var5.finishAnimation();
		return var5;
	}

	/**
	 * Same as getDuration but counts frameIds; after opcode 1 both arrays have the same length.
	 */
	@Override
	public int getNumFrames() {
		if (this.isMayaAnim()) {
			return this.getSkeletalLength();
		}

		if (this.frameIds != null) {
			return this.frameIds.length;
		}

		return 1;
	}

	@Override
	public int[] getFrameLengths() {
		return this.frameLengths;
	}

	@Override
	public int getId() {
		return this.sequenceId;
	}

	/**
	 * Applies frameIds[var2] and then, when present, secondaryFrames[var2] on top of it. A
	 * secondary entry whose low half is 65535 means there is no secondary frame. Skeletal
	 * sequences go through animate. var3 must not be 103.
	 */
	public Model3 animateSecondary(Model3 var1, int var2, byte var3) {
		try {
			if (!this.hasOverrideAnim(-235142179)) {
				if (var3 == 103) {
					throw new IllegalStateException();
				} else {
					int var4 = this.frameIds[var2];
					TextureSet var5 = RangeLoadTask.loadParamType(var4 >> 16, -1011261633);
					int var6 = var4 & '\uffff';
					if (null == var5) {
						if (var3 == 103) {
							throw new IllegalStateException();
						} else {
							return var1.copyForSequence(true);
						}
					} else {
						TextureSet var7 = null;
						int var8 = 0;
						// secondaryFrames may be shorter than frameIds; indices past its end
						// simply get no secondary frame.
						if (this.secondaryFrames != null && var2 < this.secondaryFrames.length) {
							if (var3 == 103) {
								throw new IllegalStateException();
							}

							int var9 = this.secondaryFrames[var2];
							var7 = RangeLoadTask.loadParamType(var9 >> 16, -1011261633);
							var8 = var9 & '\uffff';
						}

						if (var7 != null) {
							if (var3 == 103) {
								throw new IllegalStateException();
							}

							if (var8 != 65535) {
								Model3 var10 = var1.copyForSequence(!var5.isFlagSet(var6, 197136505) & !var7.isFlagSet(var8, -699602743));
								var10.applyFrame(var5, var6);
								var10.applyFrame(var7, var8);
								return var10;
							}
						}

						boolean var12;
						if (!var5.isFlagSet(var6, -1107113616)) {
							if (var3 == 103) {
								throw new IllegalStateException();
							}

							var12 = true;
						} else {
							var12 = false;
						}

						Model3 var11 = var1.copyForSequence(var12);
						var11.applyFrame(var5, var6);
						return var11;
					}
				}
			} else {
				return animate(this, var1, var2, (byte) 4);
			}
		} catch (RuntimeException var13) {
			throw ErrorWrapper.wrap(var13, "iz.ak(" + ')');
		}
	}

	public int getSkeletalLength() {
		return this.getTotalDuration((short) -15785);
	}

	/**
	 * Same layering as animateSecondary, without the guard argument.
	 */
	public Model3 buildLayeredFrame(Model3 var1, int var2) {
		if (!this.hasOverrideAnim(768469919)) {
			int var3 = this.frameIds[var2];
			TextureSet var4 = RangeLoadTask.loadParamType(var3 >> 16, -1011261633);
			int var5 = var3 & '\uffff';
			if (null == var4) {
				return var1.copyForSequence(true);
			} else {
				TextureSet var6 = null;
				int var7 = 0;
				if (this.secondaryFrames != null && var2 < this.secondaryFrames.length) {
					int var8 = this.secondaryFrames[var2];
					var6 = RangeLoadTask.loadParamType(var8 >> 16, -1011261633);
					var7 = var8 & '\uffff';
				}

				if (var6 != null && var7 != 65535) {
					Model3 var9 = var1.copyForSequence(!var4.isFlagSet(var5, 2049264302) & !var6.isFlagSet(var7, -154939000));
					var9.applyFrame(var4, var5);
					var9.applyFrame(var6, var7);
					return var9;
				} else {
					Model3 var9 = var1.copyForSequence(!var4.isFlagSet(var5, -975246157));
					var9.applyFrame(var4, var5);
					return var9;
				}
			}
		} else {
			return animate(this, var1, var2, (byte) 4);
		}
	}

	public Model3 buildLayeredFrameB(Model3 var1, int var2) {
		if (!this.hasOverrideAnim(957285450)) {
			int var3 = this.frameIds[var2];
			TextureSet var4 = RangeLoadTask.loadParamType(var3 >> 16, -1011261633);
			int var5 = var3 & '\uffff';
			if (null == var4) {
				return var1.copyForSequence(true);
			} else {
				TextureSet var6 = null;
				int var7 = 0;
				if (this.secondaryFrames != null && var2 < this.secondaryFrames.length) {
					int var8 = this.secondaryFrames[var2];
					var6 = RangeLoadTask.loadParamType(var8 >> 16, -1011261633);
					var7 = var8 & '\uffff';
				}

				if (var6 != null && var7 != 65535) {
					Model3 var9 = var1.copyForSequence(!var4.isFlagSet(var5, 758701007) & !var6.isFlagSet(var7, 1178990119));
					var9.applyFrame(var4, var5);
					var9.applyFrame(var6, var7);
					return var9;
				} else {
					Model3 var9 = var1.copyForSequence(!var4.isFlagSet(var5, -137148429));
					var9.applyFrame(var4, var5);
					return var9;
				}
			}
		} else {
			return animate(this, var1, var2, (byte) 4);
		}
	}

	/**
	 * Same as buildLayeredFrame.
	 */
	public Model3 buildLayeredFrameC(Model3 var1, int var2) {
		if (!this.hasOverrideAnim(1577266704)) {
			int var3 = this.frameIds[var2];
			TextureSet var4 = RangeLoadTask.loadParamType(var3 >> 16, -1011261633);
			int var5 = var3 & '\uffff';
			if (null == var4) {
				return var1.copyForSequence(true);
			} else {
				TextureSet var6 = null;
				int var7 = 0;
				if (this.secondaryFrames != null && var2 < this.secondaryFrames.length) {
					int var8 = this.secondaryFrames[var2];
					var6 = RangeLoadTask.loadParamType(var8 >> 16, -1011261633);
					var7 = var8 & '\uffff';
				}

				if (var6 != null && var7 != 65535) {
					Model3 var9 = var1.copyForSequence(!var4.isFlagSet(var5, -1826634171) & !var6.isFlagSet(var7, 932870084));
					var9.applyFrame(var4, var5);
					var9.applyFrame(var6, var7);
					return var9;
				} else {
					Model3 var9 = var1.copyForSequence(!var4.isFlagSet(var5, 1513994094));
					var9.applyFrame(var4, var5);
					return var9;
				}
			}
		} else {
			return animate(this, var1, var2, (byte) 4);
		}
	}

	public boolean isOverrideSet() {
		return 309751295 * this.mayaAnimId >= 0;
	}

	static TextureSet loadFrames(int var0) {
		TextureSet var1 = (TextureSet) modelDataCache.get(var0);
		if (null != var1) {
			return var1;
		}

		TextureSet var2 = ObjectLoader.loadObject(ModelLoader2.archive, ViewState.archive, var0, -1794339956);
		if (var2 != null) {
			modelDataCache.put(var2, var0);
		}

		return var2;
	}

	/**
	 * Same value as getTotalDuration.
	 */
	public int computeLength() {
		return 592660827 * this.lastFrame - this.firstFrame * 1119544877;
	}

	int getOverrideState() {
		if (this.hasOverrideAnim(-1605663099)) {
			FrameSet var1 = getFrameSet(this.mayaAnimId * 309751295);
			int var2;
			if (var1 == null) {
				var2 = 2;
			} else {
				var2 = var1.isLoaded(524843331) ? 0 : 1;
			}

			return var2;
		}

		return 2;
	}

	int overrideStatus() {
		if (this.hasOverrideAnim(-660613470)) {
			FrameSet var1 = getFrameSet(this.mayaAnimId * 309751295);
			int var2;
			if (var1 == null) {
				var2 = 2;
			} else {
				var2 = var1.isLoaded(-633434305) ? 0 : 1;
			}

			return var2;
		}

		return 2;
	}

	/**
	 * Applies the payload of one opcode. var3 must be -1915398496; depending on the branch, other
	 * values throw or return early. Opcodes with no branch, 18 among them, read no bytes. Any
	 * payload after one would then be read as the next opcode.
	 */
	public static void decodeOpcode(SequenceDefinition var0, Buffer2 var1, int var2, int var3) {
		if (var0 == null) {
			var0.applyOpcodeAlt(var1, var2, var2);
		}

		try {
			if (1 == var2) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				// The count comes first, then all frame lengths, then all low halves of the frame
				// ids, then all high halves. The three passes must stay in this order to match the
				// stream.
				int var4 = Buffer2.readUnsignedShortStatic(var1, 1328724518);
				var0.frameLengths = new int[var4];

				for (int var5 = 0; var5 < var4; ++var5) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					var0.frameLengths[var5] = Buffer2.readUnsignedShortStatic(var1, 905024500);
				}

				var0.frameIds = new int[var4];

				for (int var5 = 0; var5 < var4; ++var5) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					var0.frameIds[var5] = Buffer2.readUnsignedShortStatic(var1, 57613783);
				}

				for (int var5 = 0; var5 < var4; ++var5) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					var0.frameIds[var5] = (Buffer2.readUnsignedShortStatic(var1, 961064315) << 16) + var0.frameIds[var5];
				}
			} else if (2 == var2) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				var0.frameStep = Buffer2.readUnsignedShortStatic(var1, -66969298) * -693238923;
			} else if (var2 == 3) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				// A count is followed by that many entries. The array gets one extra slot holding
				// 9999999, so a count of 0 still gives a one-element array.
				int var6 = var1.readUByte((byte) 5);
				var0.frameOverrides = new int[1 + var6];

				for (int var5 = 0; var5 < var6; ++var5) {
					if (var3 != -1915398496) {
						return;
					}

					var0.frameOverrides[var5] = var1.readUByte((byte) 5);
				}

				var0.frameOverrides[var6] = 9999999;
			} else if (var2 == 4) {
				if (var3 != -1915398496) {
					return;
				}

				var0.stretches = true;
			} else if (5 == var2) {
				if (var3 != -1915398496) {
					return;
				}

				var0.replayOffset = var1.readUByte((byte) 5) * 1390788045;
			} else if (6 == var2) {
				var0.soundId = Buffer2.readUnsignedShortStatic(var1, 2038910982) * 819371663;
			} else if (7 == var2) {
				var0.blendWeight = Buffer2.readUnsignedShortStatic(var1, 935587128) * -744401523;
			} else if (var2 == 8) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				var0.replayMode = var1.readUByte((byte) 5) * -1443120615;
			} else if (9 == var2) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				var0.priorityFlag = var1.readUByte((byte) 5) * -65606141;
			} else if (10 == var2) {
				if (var3 != -1915398496) {
					return;
				}

				var0.priorityTier = var1.readUByte((byte) 5) * 729523739;
			} else if (11 == var2) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				var0.restartMode = var1.readUByte((byte) 5) * -1607085491;
			} else if (var2 == 12) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				// Packed like frameIds, low halves first and then high halves, but sized by its
				// own count. It may be shorter than frameIds.
				int var7 = var1.readUByte((byte) 5);
				var0.secondaryFrames = new int[var7];

				for (int var5 = 0; var5 < var7; ++var5) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					var0.secondaryFrames[var5] = Buffer2.readUnsignedShortStatic(var1, 318621976);
				}

				for (int var5 = 0; var5 < var7; ++var5) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					var0.secondaryFrames[var5] = (Buffer2.readUnsignedShortStatic(var1, 424401794) << 16) + var0.secondaryFrames[var5];
				}
			} else if (var2 == 13) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				var0.mayaAnimId = var1.readInt((byte) 5) * 507875839;
			} else if (var2 == 14) {
				// The map is created once and kept across repeated opcode 14 blocks, so their
				// entries merge, and a key seen again appends to its list. Entries whose bounds
				// come back null still consume their bytes but are dropped.
				int var8 = Buffer2.readUnsignedShortStatic(var1, -107872968);
				if (null == var0.frameGroups) {
					var0.frameGroups = new HashMap<>();
				}

				for (int var5 = 0; var5 < var8; ++var5) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					int var9 = Buffer2.readUnsignedShortStatic(var1, 1585424585);
					RegionBounds var10 = decodeBounds(var1);
					if (var10 == null) {
						if (var3 != -1915398496) {
							throw new IllegalStateException();
						}
					} else {
						if (!var0.frameGroups.containsKey(var9)) {
							if (var3 != -1915398496) {
								throw new IllegalStateException();
							}

							var0.frameGroups.put(var9, new ArrayList<>());
						}

						((ArrayList) var0.frameGroups.get(var9)).add(var10);
					}
				}
			} else if (var2 == 15) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				// lastFrame minus firstFrame from this opcode is the length that getDuration and
				// getNumFrames report for skeletal sequences.
				var0.firstFrame = Buffer2.readUnsignedShortStatic(var1, 1860267249) * 672422309;
				var0.lastFrame = Buffer2.readUnsignedShortStatic(var1, -125011705) * -1324630317;
			} else if (16 == var2) {
				var0.loopOffset = var1.readByte(2086286302) * -1441719913;
			} else if (17 == var2) {
				// There are always 256 flags, all reset to false, and only the listed indices are
				// set. An index of 256 or more throws ArrayIndexOutOfBoundsException, which the
				// catch below rewraps.
				var0.skipFlags = new boolean[256];

				for (int var5 = 0; var5 < var0.skipFlags.length; ++var5) {
					var0.skipFlags[var5] = false;
				}

				int var11 = var1.readUByte((byte) 5);

				for (int var5 = 0; var5 < var11; ++var5) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					var0.skipFlags[var1.readUByte((byte) 5)] = true;
				}
			} else if (var2 == 19) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				var0.ignoreTransform = true;
			}

		} catch (RuntimeException var12) {
			throw ErrorWrapper.wrap(var12, "iz.ap(" + ')');
		}
	}

	public static void clearCaches() {
		sequenceCache.clear();
		modelDataCache.clear();
		frameSetCache.clear();
	}

	public Model getBlendedModel(Model3 var1, int var2, SequenceDefinition var3, int var4) {
		return this.blendFrames(var1, var2, var3, var4, (byte) -84);
	}

	FrameSet getSkeletalFrameSet() {
		if (this.hasOverrideAnim(-1076971577)) {
			return loadFrameSet(this.mayaAnimId * 309751295);
		}

		return null;
	}

	public boolean framesReady() {
		if (this.hasOverrideAnim(-1197045784)) {
			return this.getOverrideType(-1187923081) == 0;
		}

		return RangeLoadTask.loadParamType(this.frameIds[0] >> 16, -1011261633) != null;
	}

	public static int resolveResource(ArchiveIndex var0, int var1, Archive var2) {
		return var2.getFileId(var1, var0.id, (byte) 0);
	}

	public static void resetCaches() {
		sequenceCache.clear();
		modelDataCache.clear();
		frameSetCache.clear();
	}

	public boolean isLoaded() {
		if (this.hasOverrideAnim(1269672857)) {
			return this.getOverrideType(2012032469) == 0;
		}

		return RangeLoadTask.loadParamType(this.frameIds[0] >> 16, -1011261633) != null;
	}

	public boolean isAvailable() {
		if (this.hasOverrideAnim(-274392576)) {
			return this.getOverrideType(1690780918) == 0;
		}

		return RangeLoadTask.loadParamType(this.frameIds[0] >> 16, -1011261633) != null;
	}

	public static Model3 animateSpot(SequenceDefinition var0, Model3 var1, int var2) {
		if (var0 == null) {
			var0.isMayaAnim();
		}

		if (!var0.hasOverrideAnim(-841461733)) {
			int var3 = var0.frameIds[var2];
			TextureSet var4 = RangeLoadTask.loadParamType(var3 >> 16, -1011261633);
			int var5 = var3 & '\uffff';
			if (var4 == null) {
				return var1.copyForSpotAnim(true);
			}

			Model3 var6 = var1.copyForSpotAnim(!var4.isFlagSet(var5, -500532929));
			var6.applyFrame(var4, var5);
			return var6;
		}

		FrameSet var7 = loadFrameSet(var0.mayaAnimId * 309751295);
		if (var7 == null) {
			return var1.copyForSpotAnim(true);
		}

		Model3 var8 = var1.copyForSpotAnim(!var7.hasAlpha(2135985743));
		var8.applySkeletalFrame(var7, var2);
		return var8;
	}

	/**
	 * Same as getFrameSet.
	 */
	public static FrameSet loadFrameSet(int var0) {
		FrameSet var1 = (FrameSet) frameSetCache.get(var0);
		if (var1 != null) {
			return var1;
		}

		Archive var2 = ModelLoader2.archive;
		Archive var3 = ViewState.archive;
		FrameSet var4;
		if (!FrameSet.isAvailable(var2, var3, var0)) {
			var4 = null;
		} else {
			if (FrameSet.executor == null) {
				FrameSet.threadCount = Runtime.getRuntime().availableProcessors() * 1150451895;
				FrameSet.executor = new ThreadPoolExecutor(0, FrameSet.threadCount * 514088199, 0L, TimeUnit.MILLISECONDS,
						new ArrayBlockingQueue(100 + -130787652 * FrameSet.threadCount), new FramePoolHandler());
			}

			try {
				var4 = new FrameSet(var2, var3, var0);
			} catch (Exception var6) {
				var4 = null;
			}
		}

		FrameSet var5 = var4;
		if (null != var5) {
			frameSetCache.put(var5, var0);
		}

		return var5;
	}

	Model3 buildOffsetFrame(Model3 var1, int var2) {
		if (!this.hasOverrideAnim(1331689577)) {
			int var3 = this.frameIds[var2];
			TextureSet var4 = RangeLoadTask.loadParamType(var3 >> 16, -1011261633);
			int var5 = var3 & '\uffff';
			if (var4 == null) {
				return var1.copyForSpotAnim(true);
			} else {
				boolean var6;
				if (!var4.isFlagSet(var5, -324381859)) {
					var6 = true;
				} else {
					var6 = false;
				}

				Model3 var7 = var1.copyForSpotAnim(var6);
				var7.applyFrame(var4, var5);
				return var7;
			}
		} else {
			FrameSet var8 = loadFrameSet(this.mayaAnimId * 309751295);
			if (var8 == null) {
				return var1.copyForSpotAnim(true);
			} else {
				boolean var9;
				if (!var8.hasAlpha(-1453675958)) {
					var9 = true;
				} else {
					var9 = false;
				}

				Model3 var10 = var1.copyForSpotAnim(var9);
				var10.applySkeletalFrame(var8, var2);
				return var10;
			}
		}
	}

	/**
	 * Uses the orientation of the resolved override node when there is one. Otherwise it takes the
	 * entity's own orientation shifted right by one and kept to 0..1023. When a node is found,
	 * var1 must be above 1.
	 */
	static int resolveFrameOffset(Canvas2 var0, byte var1) {
		try {
			EntityNode var2 = NodeOverrides.resolve((EntityNode) NodeHashTable.lookupStatic(client.entityTable, -1992961173 * var0.id), var0.childIndex * -64977777, (byte) -91);
			if (null != var2) {
				if (var1 <= 1) {
					throw new IllegalStateException();
				}

				return EntityNode.getOrientation(var2, (byte) 40);
			}

			return var0.flags * 596869997 >> 1 & 1023;
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "iz.os(" + ')');
		}
	}

	public Model3 animateFrameSimple(Model3 var1, int var2) {
		return this.animateFrame(var1, var2, 1721438028);
	}

	FrameSet getOverrideFrameSet(int var1) {
		try {
			if (this.hasOverrideAnim(-1199556916)) {
				if (var1 <= -1249640365) {
					throw new IllegalStateException();
				} else {
					return loadFrameSet(this.mayaAnimId * 309751295);
				}
			} else {
				return null;
			}
		} catch (RuntimeException var3) {
			throw ErrorWrapper.wrap(var3, "iz.aq(" + ')');
		}
	}

	/**
	 * Form-style percent encoding. ASCII letters, digits and . - * _ pass through unchanged, and a
	 * space becomes '+'. Every other char becomes '%' plus two upper-case hex digits of the byte
	 * from CharConverter.toByte. var1 must be -2044545257 on each iteration or the call throws; an
	 * empty input returns an empty string without the check.
	 */
	public static String urlEncode(CharSequence var0, int var1) {
		try {
			int var2 = var0.length();
			StringBuilder var3 = new StringBuilder(var2);

			for (int var4 = 0; var4 < var2; ++var4) {
				if (var1 != -2044545257) {
					throw new IllegalStateException();
				}

				char var5 = var0.charAt(var4);
				if ((var5 < 'a' || var5 > 'z') && (var5 < 'A' || var5 > 'Z') && (var5 < '0' || var5 > '9')) {
					if (var5 == '.') {
						if (var1 != -2044545257) {
							throw new IllegalStateException();
						}

						var3.append(var5);
					} else if ('-' == var5) {
						if (var1 != -2044545257) {
							throw new IllegalStateException();
						}

						var3.append(var5);
					} else if (var5 == '*') {
						if (var1 != -2044545257) {
							throw new IllegalStateException();
						}

						var3.append(var5);
					} else if (var5 == '_') {
						if (var1 != -2044545257) {
							throw new IllegalStateException();
						}

						var3.append(var5);
					} else if (var5 == ' ') {
						if (var1 != -2044545257) {
							throw new IllegalStateException();
						}

						var3.append('+');
					} else {
						byte var6 = CharConverter.toByte(var5, -984480394);
						var3.append('%');
						// Masking with 15 after the shift removes the sign extension of a negative
						// byte. Digits 10 to 15 map to 'A' to 'F' through 55 + n; for example,
						// byte 0xE9 gives "%E9".
						int var7 = var6 >> 4 & 15;
						if (var7 >= 10) {
							if (var1 != -2044545257) {
								throw new IllegalStateException();
							}

							var3.append((char) (55 + var7));
						} else {
							var3.append((char) (var7 + 48));
						}

						var7 = var6 & 15;
						if (var7 >= 10) {
							var3.append((char) (var7 + 55));
						} else {
							var3.append((char) (var7 + 48));
						}
					}
				} else {
					var3.append(var5);
				}
			}

			return var3.toString();
		} catch (RuntimeException var8) {
			throw ErrorWrapper.wrap(var8, "iz.al(" + ')');
		}
	}

	void applyOpcodeAlt(Buffer2 var1, int var2, int var3) {
		try {
			if (var2 == 1) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				int var4 = Buffer2.readUnsignedShortStatic(var1, 1328724518);
				this.frameIds = new int[var4];

				for (int var5 = 0; var5 < var4; ++var5) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameLengths[var5] = Buffer2.readUnsignedShortStatic(var1, 905024500);
				}

				this.frameIds = new int[var4];

				for (int var5 = 0; var5 < var4; ++var5) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameLengths[var5] = Buffer2.readUnsignedShortStatic(var1, 57613783);
				}

				for (int var5 = 0; var5 < var4; ++var5) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameIds[var5] = (Buffer2.readUnsignedShortStatic(var1, 961064315) << 16) + this.frameLengths[var5];
				}
			} else if (2 == var2) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				this.sequenceId = Buffer2.readUnsignedShortStatic(var1, -66969298) * -693238923;
			} else if (var2 == 3) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				int var7 = var1.readUByte((byte) 5);
				this.secondaryFrames = new int[var7 + 1];

				for (int var8 = 0; var8 < var7; ++var8) {
					if (var3 != -1915398496) {
						return;
					}

					this.frameOverrides[var8] = var1.readIntValue();
				}

				this.secondaryFrames[var7] = 9999999;
			} else if (var2 == 4) {
				if (var3 != -1915398496) {
					return;
				}

				this.stretches = true;
			} else if (5 == var2) {
				if (var3 != -1915398496) {
					return;
				}

				this.mayaAnimId = var1.readByteOffset((byte) 5) * 1390788045;
			} else if (6 == var2) {
				this.soundId = Buffer2.readUnsignedShortStatic(var1, 2038910982) * 819371663;
			} else if (7 == var2) {
				this.replayMode = Buffer2.readUnsignedShortStatic(var1, 935587128) * -744401523;
			} else if (var2 == 8) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				this.restartMode = var1.readByteNeg((byte) 5) * -1443120615;
			} else if (9 == var2) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				this.totalLength = var1.readUByte((byte) 5) * -65606141;
			} else if (10 == var2) {
				if (var3 != -1915398496) {
					return;
				}

				this.totalLength = var1.readUByteSub((byte) 5) * 729523739;
			} else if (11 == var2) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				this.priorityTier = var1.readByteNeg((byte) 5) * -1607085491;
			} else if (var2 == 12) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				int var7 = var1.readByteOffset((byte) 5);
				this.secondaryFrames = new int[var7];

				for (int var8 = 0; var8 < var7; ++var8) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameOverrides[var8] = Buffer2.readUnsignedShortStatic(var1, 318621976);
				}

				for (int var8 = 0; var8 < var7; ++var8) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					this.secondaryFrames[var8] = (Buffer2.readUnsignedShortStatic(var1, 424401794) << 16) + this.secondaryFrames[var8];
				}
			} else if (var2 == 13) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				this.frameStep = var1.readIntValue() * 507875839;
			} else if (var2 == 14) {
				int var7 = Buffer2.readUnsignedShortStatic(var1, -107872968);
				if (null == this.frameGroups) {
					this.frameGroups = new HashMap<>();
				}

				for (int var8 = 0; var8 < var7; ++var8) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					int var9 = Buffer2.readUnsignedShortStatic(var1, 1585424585);
					RegionBounds var10 = decodeBounds(var1);
					if (var10 == null) {
						if (var3 != -1915398496) {
							throw new IllegalStateException();
						}
					} else {
						if (!this.frameGroups.containsKey(var9)) {
							if (var3 != -1915398496) {
								throw new IllegalStateException();
							}

							this.frameGroups.put(var9, new ArrayList<>());
						}

						((ArrayList) this.frameGroups.get(var9)).add(var10);
					}
				}
			} else if (var2 == 15) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				this.firstFrame = Buffer2.readUnsignedShortStatic(var1, 1860267249) * 672422309;
				this.firstFrame = Buffer2.readUnsignedShortStatic(var1, -125011705) * -1324630317;
			} else if (16 == var2) {
				this.priorityFlag = var1.readShortValue() * -1441719913;
			} else if (17 == var2) {
				this.skipFlags = new boolean[256];

				for (int var13 = 0; var13 < this.skipFlags.length; ++var13) {
					this.skipFlags[var13] = false;
				}

				int var12 = var1.readByteNeg((byte) 5);

				for (int var11 = 0; var11 < var12; ++var11) {
					if (var3 != -1915398496) {
						throw new IllegalStateException();
					}

					this.skipFlags[var1.readUByteSub((byte) 5)] = true;
				}
			} else if (var2 == 19) {
				if (var3 != -1915398496) {
					throw new IllegalStateException();
				}

				this.ignoreTransform = true;
			}

		} catch (RuntimeException var6) {
			throw ErrorWrapper.wrap(var6, "iz.ap(" + ')');
		}
	}

	public Model3 animateAlt(Model3 var1, int var2, byte var3) {
		if (var2 < 0 && !this.isLoaded()) {
			int var4 = var2 ^ Integer.MIN_VALUE;
			int var5 = var4 >> 16 & 16383;
			int var6 = (var4 & 1073741824) != 0 ? 1 : 0;
			int var7 = var4 & '\uffff';
			int var8 = var7 + 1;
			if (var8 >= this.frameLengths.length) {
				if (noLoopIds.contains(this.loopOffset)) {
					var8 = -1;
				} else if (this.loopOffset * -258050851 > 0) {
					var8 -= this.replayOffset * -258050851;
				} else if (var6 != 0) {
					var8 = 0;
				}
			}

			int var9 = this.frameLengths[var7];
			TextureSet var10 = RangeLoadTask.loadParamType(var9 >> 16, -1011261633);
			int var11 = var9 & '\uffff';
			int var12 = -1;
			TextureSet var13 = null;
			if (var8 >= 0 && var8 < this.frameIds.length) {
				int var14 = this.frameLengths[var8];
				var13 = RangeLoadTask.loadParamType(var14 >> 16, -1011261633);
				var12 = var14 & '\uffff';
			}

			if (var10 == null) {
				return var1.copyForSpotAnim(true);
			}

			Model3 var15 = var1.copyForSequence(!var10.frames[var11].hasAlpha);
			var15.applyInterpolatedFrames(var10, var11, var13, var12, var5, this.frameIds[var7]);
			return var15;
		}

		if (var2 < 0) {
			var2 = (var2 ^ Integer.MIN_VALUE) & '\uffff';
		}

		try {
			Model3 var16;
			if (!this.hasOverrideAnim(-750639079)) {
				int var17 = this.frameIds[var2];
				TextureSet var18 = RangeLoadTask.loadParamType(var17 >> 16, -1011261633);
				int var19 = var17 & '\uffff';
				if (null == var18) {
					var16 = var1.copyForInterpolation(true);
				} else {
					boolean var20;
					if (!var18.isFlagSet(var19, -1294605376)) {
						var20 = true;
					} else {
						var20 = false;
					}

					Model3 var21 = var1.copyShared(var20);
					var21.applyFrameUnchecked(var18, var19);
					var16 = var21;
				}
			} else {
				FrameSet var22 = loadFrameSet(this.frameStep * 309751295);
				if (var22 == null) {
					var16 = var1.copyForSpotAnim(true);
				} else {
					boolean var23;
					if (!var22.isLoaded(1757798771)) {
						var23 = true;
					} else {
						var23 = false;
					}

					Model3 var24 = var1.copyForSpotAnim(var23);
					var24.applySkeletalFrameUnchecked(var22, var2);
					var16 = var24;
				}
			}

			return var16;
		} catch (RuntimeException var25) {
			throw ErrorWrapper.wrap(var25, "iz.aj(" + ')');
		}
	}

	Model3 renderRotatedAlt(Model3 var1, int var2, int var3, int var4) {
		if (var2 < 0 && !this.isOverrideSet()) {
			int var5 = var2 ^ Integer.MIN_VALUE;
			int var6 = var5 >> 16 & 16383;
			int var7 = var5 & '\uffff';
			int var8 = var7 + 1;
			if (var8 >= this.frameLengths.length) {
				if (noLoopIds.contains(this.priorityFlag)) {
					var8 = -1;
				} else {
					var8 -= this.restartMode * -258050851;
				}
			}

			int var9 = this.frameLengths[var7];
			TextureSet var10 = RangeLoadTask.loadParamType(var9 >> 16, -1011261633);
			int var11 = var9 & '\uffff';
			int var12 = -1;
			TextureSet var13 = null;
			if (var8 >= 0 && var8 < this.frameLengths.length) {
				int var14 = this.frameLengths[var8];
				var13 = RangeLoadTask.loadParamType(var14 >> 16, -1011261633);
				var12 = var14 & '\uffff';
			}

			if (var10 == null) {
				return var1.copyForFrames(true);
			}

			Model3 var15 = var1.copyShared(!var10.frames[var11].hasAlpha);
			int var16 = var3 & 3;
			if (var16 == 1) {
				var15.flip();
			} else if (var16 == 2) {
				var15.flip();
			} else if (var16 == 3) {
				var15.rotateY180Ccw();
			}

			var15.applyInterpolatedFrames(var10, var11, var13, var12, var6, this.frameLengths[var7]);
			if (var16 == 1) {
				var15.rotateY270Ccw();
			} else if (var16 == 2) {
				var15.rotateY90Ccw();
			} else if (var16 == 3) {
				var15.rotateY180Ccw();
			}

			return var15;
		}

		if (var2 < 0) {
			var2 = (var2 ^ Integer.MIN_VALUE) & '\uffff';
		}

		try {
			Model3 var17;
			if (!this.hasOverrideAnim(-1146067748)) {
				int var18 = this.frameLengths[var2];
				TextureSet var19 = RangeLoadTask.loadParamType(var18 >> 16, -1011261633);
				int var20 = var18 & '\uffff';
				if (var19 == null) {
					var17 = var1.copyShared(true);
				} else {
					boolean var21;
					if (!var19.isFlagSet(var20, 1462448483)) {
						var21 = true;
					} else {
						var21 = false;
					}

					Model3 var22 = var1.copyUnshared(var21);
					int var23 = var3 & 3;
					if (1 == var23) {
						Model3.rotate270(var22);
					} else if (var23 == 2) {
						var22.invert();
					} else if (3 == var23) {
						var22.invert();
					}

					var22.applyFrameUnchecked(var19, var20);
					if (var23 == 1) {
						var22.rotate180();
					} else if (2 == var23) {
						var22.reorient();
					} else if (3 == var23) {
						Model3.rotate270(var22);
					}

					var17 = var22;
				}
			} else {
				FrameSet var24 = loadFrameSet(this.restartMode * 309751295);
				if (null == var24) {
					var17 = var1.copyLight(true);
				} else {
					boolean var25;
					if (!var24.hasAlpha(512545545)) {
						var25 = true;
					} else {
						var25 = false;
					}

					Model3 var26 = var1.copyShared(var25);
					int var27 = var3 & 3;
					if (1 == var27) {
						Model3.rotate270(var26);
					} else if (var27 == 2) {
						var26.mirror();
					} else if (3 == var27) {
						var26.turn();
					}

					var26.applySkeletalFrame(var24, var2);
					if (var27 == 1) {
						var26.invert();
					} else if (2 == var27) {
						var26.finishAnimation();
					} else if (var27 == 3) {
						Model3.rotate270(var26);
					}

					var17 = var26;
				}
			}

			return var17;
		} catch (RuntimeException var28) {
			throw ErrorWrapper.wrap(var28, "iz.ag(" + ')');
		}
	}
}
