/*
 * Decodes animation sequence definitions from an opcode stream, keeps them in shared caches, and
 * turns a sequence plus a frame number into an animated copy of a Model3. A lookup checks
 * sequenceCache, reads the file with that id from archive index 12, runs the opcode loop through
 * decodeOpcode until opcode 0, resolves defaults with normalizeFlags and then caches the result.
 * Frame-based sequences hold packed frame ids: the high half picks a frame group from
 * RangeLoadTask.loadParamType and the low half picks a frame inside it. Skeletal sequences, marked
 * by opcode 13, resolve a FrameSet through getFrameSet or loadFrameSet instead, and these start a
 * worker pool on first use. The model builders branch on hasOverrideAnim, take a copy of the input
 * model, and apply one frame, an interpolated pair, a secondary layer or a masked blend of two
 * sequences, sometimes turning the model around the frame. The three static caches are shared by
 * all instances and are emptied together by the clear methods.
 */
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

/**
 * Holds one decoded sequence. Frame-based sequences depend on frameIds and frameLengths having the
 * same length, since both are sized by the single count in opcode 1 and interpolation indexes
 * frameLengths with a position in frameIds. Skeletal sequences may leave both arrays null, so
 * paths that read frameIds expect hasOverrideAnim to have returned false.
 */
public class SequenceDefinition extends LinkedNode implements Animation {
	/**
	 * Opcode numbers as the decoders branch on them: 1 frames, 2 frame step, 4 stretches, 6 sound
	 * id, 9 priority flag, 10 priority tier, 17 skip flags and 19 ignore transform. MAX_OPCODE
	 * equals the highest opcode any decoder here handles.
	 */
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
	 * Decoded definitions keyed by sequence id. Only getSequence, loadSequence and lookupSequence
	 * fill it, each after normalizeFlags, so a definition taken from it already has its defaults
	 * resolved. It is built with 64 as its size argument.
	 */
	static LruCache sequenceCache = new LruCache(64);
	/**
	 * Frame groups keyed by group id, filled by getFrames and loadFrames with non-null results
	 * only, so a group that fails to load is tried again on the next call.
	 */
	static LruCache modelDataCache = new LruCache(100);
	/**
	 * Skeletal frame sets keyed by id and shared by getFrameSet and loadFrameSet; both read and
	 * write it, so a set loaded through one is returned by the other without loading again.
	 */
	static LruCache frameSetCache = new LruCache(100);
	/**
	 * When true, a blend between two frame-based sequences goes through blendFramesSimple instead
	 * of the masked path; a skeletal sequence on either side still takes the masked path.
	 */
	static boolean preferLegacy = false;
	// Sequences that never wrap around to the first frame when interpolating.
	public static final Set noLoopIds = ImmutableSet.of(Integer.valueOf(472), Integer.valueOf(1729));
	static int[] scratchFrames;

	/**
	 * Opcode 17 data: one slot per byte value, set true for each byte listed in the stream.
	 * Whether it is present at all also decides the default priority flag and tier, and it is the
	 * mask handed to every skeletal mask call in the blends.
	 */
	boolean[] skipFlags;
	/**
	 * Skeletal animation id from opcode 13, kept scaled. Each read multiplies it by 309751295
	 * first; a read-back value of zero or more makes the sequence skeletal for every builder.
	 */
	public int mayaAnimId;
	/**
	 * Per-frame lengths from opcode 1, in the same order as frameIds. finishDecode and
	 * normalizeFlags sum them into totalLength, and the interpolating builders pass the current
	 * frame's entry to applyInterpolatedFrames along with the sub-frame.
	 */
	public int[] frameLengths;
	/**
	 * Packed frame references from opcode 1: the high 16 bits name a frame group and the low 16
	 * bits a frame inside it. Example: group 3 and index 5 pack to 196613, and frameId >> 16 and
	 * frameId & 0xffff split it back into 3 and 5.
	 */
	public int[] frameIds;
	/**
	 * Opcode 14 entries: each key maps to a list of RegionBounds appended in stream order; records
	 * rejected by decodeBounds are left out.
	 */
	public Map frameGroups;
	/**
	 * Opcode 3 data: one byte-sized entry per listed value plus 9999999 in an extra last slot. A
	 * null array means the sequence has no part mask, which makes the frame-based blend paths
	 * apply the primary frame whole.
	 */
	int[] frameOverrides;
	/**
	 * Id this definition was loaded under; it stays -1 until a loader assigns it. animate and
	 * renderRotatedFrame compare it against noLoopIds.
	 */
	public int sequenceId;
	/**
	 * Sum of frameLengths, each entry scaled by a fixed multiplier before it is added;
	 * finishDecode and normalizeFlags rebuild it from zero, and it is left untouched when opcode 1
	 * never arrived.
	 */
	public int totalLength;
	/**
	 * Opcode 12 data, packed like frameIds but counted by one byte. animateSecondary and the
	 * buildLayeredFrame methods apply secondaryFrames[frame] on top of frameIds[frame] when the
	 * index is in range.
	 */
	int[] secondaryFrames;
	/**
	 * firstFrame and lastFrame come together from opcode 15; skeletal sequences report their
	 * length as the difference of the two read-back values, which is 0 when the opcode is absent.
	 */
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

	/**
	 * Gives each field its stored default before any opcode is read. A definition whose file is
	 * missing keeps exactly these values plus its id, and firstFrame and lastFrame both stay 0, so
	 * its skeletal length reads back as 0.
	 */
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
	 * Same normalization as finishDecode. guard must be below -776167515; otherwise the method
	 * returns early or throws.
	 */
	void normalizeFlags(int guard) {
		try {
			if (-1 == this.priorityFlag * -1684558677) {
				if (guard >= -776167515) {
					return;
				}

				if (null == this.frameOverrides) {
					if (null == this.skipFlags) {
						this.priorityFlag = 0;
					} else {
						if (guard >= -776167515) {
							throw new IllegalStateException();
						}

						this.priorityFlag = -131212282;
					}
				} else {
					this.priorityFlag = -131212282;
				}
			}

			if (-1 == 307414035 * this.priorityTier) {
				if (guard >= -776167515) {
					throw new IllegalStateException();
				}

				if (this.frameOverrides == null) {
					if (guard >= -776167515) {
						throw new IllegalStateException();
					}

					if (this.skipFlags == null) {
						this.priorityTier = 0;
					} else {
						if (guard >= -776167515) {
							throw new IllegalStateException();
						}

						this.priorityTier = 1459047478;
					}
				} else {
					this.priorityTier = 1459047478;
				}
			}

			if (null != this.frameLengths) {
				if (guard >= -776167515) {
					throw new IllegalStateException();
				}

				// totalLength restarts at zero before the sum, so running the normalization a
				// second time on the same definition gives the same total instead of doubling it.
				this.totalLength = 0;

				for (int i = 0; i < this.frameLengths.length; ++i) {
					if (guard >= -776167515) {
						return;
					}

					this.totalLength += this.frameLengths[i] * -1429707017;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.am(" + ')');
		}
	}

	/**
	 * Reads one opcode 14 bounds record: an unsigned short, then four unsigned bytes, passed to
	 * the RegionBounds constructor in the order read. All five reads happen before the checks, so
	 * a rejected record still moves the buffer past its bytes and the next key lines up. The
	 * record is rejected when originX or minX is below 1 or when maxX or minY is negative.
	 */
	static RegionBounds decodeBounds(Buffer2 buffer) {
		if (buffer != null) {
			int originX = Buffer2.readUnsignedShortStatic(buffer, 1084293989);
			int maxY = buffer.readUByte((byte) 5);
			int minX = buffer.readUByte((byte) 5);
			int maxX = buffer.readUByte((byte) 5);
			int minY = buffer.readUByte((byte) 5);
			return originX >= 1 && minX >= 1 && maxX >= 0 && minY >= 0 ?
					new RegionBounds(originX, maxY, minX, maxX, minY) : null;
		} else {
			return null;
		}
	}

	/**
	 * Interpolated frames here never wrap: past the last frame there is no next frame. Every path
	 * uses the spot-animation copy, and guard is not read.
	 */
	Model3 animateFrame(Model3 model, int frame, int guard) {
		// A negative frame on a frame-based sequence is a packed interpolation request. Once the
		// sign bit is cleared, bits 16 to 29 hold the sub-frame and the low 16 bits the frame.
		// Example: frame = MIN_VALUE | 0x00070003 gives subFrame 7 and currentFrame 3.
		if (frame < 0 && !this.isMayaAnim()) {
			frame ^= Integer.MIN_VALUE;
			int subFrame = frame >> 16 & 16383;
			int currentFrame = frame & '\uffff';
			int nextFrame = currentFrame + 1;
			if (nextFrame >= this.frameIds.length) {
				nextFrame = -1;
			}

			int frameId = this.frameIds[currentFrame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			byte zero = 0;
			int frameIndex = zero | frameId & '\uffff';
			int nextFrameIndex = -1;
			TextureSet nextTextureSet = null;
			if (nextFrame != -1) {
				int nextFrameId = this.frameIds[nextFrame];
				nextTextureSet = RangeLoadTask.loadParamType(nextFrameId >> 16, -1011261633);
				nextFrameIndex = nextFrameId & '\uffff';
			}

			// A missing group for the current frame gives the copy back with nothing applied; a
			// missing group for the next frame only leaves nextTextureSet null and the
			// interpolation still runs.
			if (textureSet == null) {
				return model.copyForFrames(true);
			} else {
				Model3 animated = model.copyForFrames(!textureSet.frames[frameIndex].hasAlpha);
				animated.applyInterpolatedFrames(textureSet, frameIndex, nextTextureSet, nextFrameIndex, subFrame, this.frameLengths[currentFrame]);
				return animated;
			}
		} else {
			// Skeletal sequences take this branch even for packed frames; the packing is stripped
			// here, so skeletal playback through this method never interpolates.
			if (frame < 0) {
				frame = (frame ^ Integer.MIN_VALUE) & '\uffff';
			}

			int currentFrame = frame;
			Model3 source = model;
			SequenceDefinition definition = this;
			try {
				Model3 result;
				if (!definition.hasOverrideAnim(446234159)) {
					int frameId = definition.frameIds[currentFrame];
					TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
					int frameIndex = frameId & '\uffff';
					if (textureSet == null) {
						result = source.copyForSpotAnim(true);
					} else {
						Model3 animated = source.copyForSpotAnim(!textureSet.isFlagSet(frameIndex, -1607026227));
						animated.applyFrame(textureSet, frameIndex);
						result = animated;
					}
				} else {
					FrameSet frameSet = loadFrameSet(definition.mayaAnimId * 309751295);
					if (frameSet == null) {
						result = source.copyForSpotAnim(true);
					} else {
						Model3 animated = source.copyForSpotAnim(!frameSet.hasAlpha(1125393264));
						animated.applySkeletalFrame(frameSet, currentFrame);
						result = animated;
					}
				}

				return result;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "iz.ay(" + ')');
			}
		}
	}

	/**
	 * Layers overlayFrame of overlay over this sequence's frame through part masks, following the
	 * same steps as blendSequences with this sequence in its place. Negative frames on either side
	 * are cut to their low 16 bits first, so packed interpolation values are accepted but played
	 * without sub-frames. guard is not read.
	 */
	public Model3 blendFrames(Model3 model, int frame, SequenceDefinition overlay, int overlayFrame, byte guard) {
		// Example: frame = MIN_VALUE | 0x00050002 becomes 2, the frame index from the low half.
		if (frame < 0) {
			frame = (frame ^ Integer.MIN_VALUE) & 65535;
		}

		if (overlayFrame < 0) {
			overlayFrame = (overlayFrame ^ Integer.MIN_VALUE) & 65535;
		}

		try {
			// The two-frame path is chosen before any copy is made, because blendFramesSimple
			// makes its own copy with a flag that depends on both frames.
			if (preferLegacy && !this.hasOverrideAnim(-343454242) && !overlay.hasOverrideAnim(1453234275)) {
				return this.blendFramesSimple(model, frame, overlay, overlayFrame, (byte) 8);
			}

			// The copy is taken with false, and every layering step below writes into it. The
			// early returns hand this copy back as it stands, for instance with nothing applied
			// when the skeletal frame set is missing.
			Model3 animated = model.copyForSequence(false);
			boolean deferMasked = false;
			TextureSet textureSet = null;
			FrameBase frameBase = null;
			if (!this.hasOverrideAnim(1004805307)) {
				int frameId = this.frameIds[frame];
				textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
				frame = frameId & '\uffff';
				if (null == textureSet) {
					// This sequence's group is missing, so the result comes from animate on the
					// overlay alone, starting again from the original model rather than from the
					// copy.
					return animate(overlay, model, overlayFrame, (byte) 4);
				}

				if (!overlay.hasOverrideAnim(-1421626961) && (this.frameOverrides == null || -1 == overlayFrame)) {
					animated.applyFrame(textureSet, frame);
					return animated;
				}

				if (null == this.frameOverrides || overlayFrame == -1) {
					animated.applyFrame(textureSet, frame);
					return animated;
				}

				// deferMasked is true only for a skeletal overlay; this sequence's masked pass
				// then runs after the overlay's skeletal mask instead of before it.
				deferMasked = overlay.hasOverrideAnim(-444454752);
				if (!deferMasked) {
					animated.applyMaskedFrame(textureSet, frame, this.frameOverrides, false);
				}
			} else {
				FrameSet frameSet = this.getOverrideFrameSet(-750251319);
				if (frameSet == null) {
					return animated;
				}

				if (overlay.hasOverrideAnim(263519996) && null == this.skipFlags) {
					animated.applySkeletalFrame(frameSet, frame);
					return animated;
				}

				frameBase = frameSet.base;
				// The primary mask call passes false where the overlay call below passes true, and
				// its last flag is true only when overlay is frame-based.
				animated.applySkeletalMask(frameBase, frameSet, frame, this.skipFlags, false, !overlay.hasOverrideAnim(1434953436));
			}

			if (overlay.hasOverrideAnim(845575216)) {
				FrameSet overlayFrameSet = overlay.getOverrideFrameSet(-1178187216);
				if (overlayFrameSet == null) {
					return animated;
				}

				if (null == frameBase) {
					frameBase = overlayFrameSet.base;
				}

				animated.applySkeletalMask(frameBase, overlayFrameSet, overlayFrame, this.skipFlags, true, true);
			} else {
				int overlayFrameId = overlay.frameIds[overlayFrame];
				TextureSet overlayTextureSet = RangeLoadTask.loadParamType(overlayFrameId >> 16, -1011261633);
				int overlayFrameIndex = overlayFrameId & '\uffff';
				if (overlayTextureSet == null) {
					return animate(this, model, frame, (byte) 4);
				}

				animated.applyMaskedFrame(overlayTextureSet, overlayFrameIndex, this.frameOverrides, true);
			}

			if (deferMasked && textureSet != null) {
				animated.applyMaskedFrame(textureSet, frame, this.frameOverrides, false);
			}

			// finishAnimation runs only on the path that layered both sequences; the early returns
			// above skip it.
			animated.finishAnimation();
			return animated;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.aa(" + ')');
		}
	}

	/**
	 * Two-frame blend for non-skeletal sequences. guard must be 8; any other value throws
	 * IllegalStateException on whichever branch reaches a check. If this sequence's frames are
	 * missing, the result is overlay's frame alone. If overlay's frames are missing, it is this frame
	 * alone.
	 */
	Model3 blendFramesSimple(Model3 model, int frame, SequenceDefinition overlay, int overlayFrame, byte guard) {
		try {
			int frameId = this.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (textureSet == null) {
				if (guard != 8) {
					throw new IllegalStateException();
				}

				return animate(overlay, model, overlayFrame, (byte) 4);
			}

			int overlayFrameId = overlay.frameIds[overlayFrame];
			TextureSet overlayTextureSet = RangeLoadTask.loadParamType(overlayFrameId >> 16, -1011261633);
			int overlayFrameIndex = overlayFrameId & '\uffff';
			if (overlayTextureSet == null) {
				if (guard != 8) {
					throw new IllegalStateException();
				}

				boolean noAlpha;
				if (!textureSet.isFlagSet(frameIndex, 1070107133)) {
					if (guard != 8) {
						throw new IllegalStateException();
					}

					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSequence(noAlpha);
				animated.applyFrame(textureSet, frameIndex);
				return animated;
			}

			boolean noAlpha;
			if (!textureSet.isFlagSet(frameIndex, -67580297)) {
				if (guard != 8) {
					throw new IllegalStateException();
				}

				noAlpha = true;
			} else {
				noAlpha = false;
			}

			boolean overlayNoAlpha;
			if (!overlayTextureSet.isFlagSet(overlayFrameIndex, -1216507172)) {
				if (guard != 8) {
					throw new IllegalStateException();
				}

				overlayNoAlpha = true;
			} else {
				overlayNoAlpha = false;
			}

			// The copy gets the no-alpha flag only when neither frame has its flag set. Example:
			// flags false for this frame and true for the overlay give noAlpha true and
			// overlayNoAlpha false, so the copy is made with false.
			Model3 animated = model.copyForSequence(noAlpha & overlayNoAlpha);
			// Both frames and this sequence's frameOverrides go to a single applyBlendedFrames
			// call, where the masked path applies them in separate passes.
			animated.applyBlendedFrames(textureSet, frameIndex, overlayTextureSet, overlayFrameIndex, this.frameOverrides);
			return animated;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.ai(" + ')');
		}
	}

	/**
	 * A frame-based sequence reports the number of entries in frameLengths, not their sum; a
	 * skeletal one reports lastFrame minus firstFrame, and 1 covers a frame-based sequence that
	 * never received opcode 1.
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
	public static int getVarbitValue(int varbitId, int guard) {
		// The varbit definition names its backing varp and a bit range. The varp value is shifted
		// right by startBit and then masked with Varps.masks[endBit - startBit]. Example: startBit
		// 4 and endBit 7 shift the value right by 4 and use masks[3].
		try {
			VarbitDefinition varbit = LazyHandle.loadDefinition(varbitId, -1987009659);
			int varpIndex = 1142076203 * varbit.baseVar;
			int startBit = varbit.startBit * -1838225857;
			int endBit = -1324654765 * varbit.endBit;
			int mask = Varps.masks[endBit - startBit];
			return Varps.values[varpIndex] >> startBit & mask;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.ab(" + ')');
		}
	}

	/**
	 * True when the skeletal id from opcode 13 is zero or more, which sends every path to FrameSet
	 * instead of frameIds. For a skeletal sequence, guard must be below 1755241439 or the call
	 * throws.
	 */
	public boolean hasOverrideAnim(int guard) {
		try {
			boolean result;
			if (309751295 * this.mayaAnimId >= 0) {
				if (guard >= 1755241439) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.ar(" + ')');
		}
	}

	/**
	 * lastFrame minus firstFrame as set by opcode 15. Both are 0 when that opcode is absent,
	 * giving 0. guard is not read.
	 */
	public int getTotalDuration(short guard) {
		try {
			return 592660827 * this.lastFrame - this.firstFrame * 1119544877;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.at(" + ')');
		}
	}

	/**
	 * Status of the skeletal frame set: 0 when loaded, 1 when present but not loaded, 2 when
	 * absent or when the sequence is not skeletal. For a skeletal sequence, a guard of 1460458651
	 * throws.
	 */
	int getOverrideType(int guard) {
		try {
			if (this.hasOverrideAnim(-305745212)) {
				if (guard == 1460458651) {
					throw new IllegalStateException();
				} else {
					FrameSet frameSet = getFrameSet(this.mayaAnimId * 309751295);
					return frameSet == null ? 2 : (frameSet.isLoaded(1696052636) ? 0 : 1);
				}
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.ax(" + ')');
		}
	}

	/**
	 * Applies one opcode's payload to this definition with no guard argument; the bytes read for
	 * each opcode follow the same layout as decodeOpcode.
	 */
	void decodeOpcodeA(Buffer2 buffer, int opcode) {
		if (1 == opcode) {
			// Opcode 1 is three passes over count entries: all lengths, then all low halves of the
			// ids, then all high halves added on top. Example: count 2 with lengths 4 and 6, low
			// halves 10 and 11 and high halves 3 and 3 gives frameIds 196618 and 196619.
			int count = Buffer2.readUnsignedShortStatic(buffer, 407332512);
			this.frameLengths = new int[count];

			for (int i = 0; i < count; ++i) {
				this.frameLengths[i] = Buffer2.readUnsignedShortStatic(buffer, 1695256418);
			}

			this.frameIds = new int[count];

			for (int i = 0; i < count; ++i) {
				this.frameIds[i] = Buffer2.readUnsignedShortStatic(buffer, 1465673323);
			}

			for (int i = 0; i < count; ++i) {
				this.frameIds[i] = (Buffer2.readUnsignedShortStatic(buffer, 792732234) << 16) + this.frameIds[i];
			}
		} else if (2 == opcode) {
			this.frameStep = Buffer2.readUnsignedShortStatic(buffer, 96498481) * -329304220;
		} else if (opcode == 3) {
			int count = buffer.readUByte((byte) 5);
			// The array is one slot longer than count: the entries read, then 9999999 in the last
			// slot. Example: count 3 fills slots 0 to 2 from the stream and slot 3 with 9999999;
			// count 0 gives a one-slot array holding only 9999999.
			this.frameOverrides = new int[count + 1];

			for (int i = 0; i < count; ++i) {
				this.frameOverrides[i] = buffer.readUByte((byte) 5);
			}

			this.frameOverrides[count] = 9999999;
		} else if (opcode == 4) {
			this.stretches = true;
		} else if (5 == opcode) {
			this.replayOffset = buffer.readUByte((byte) 5) * 1915404985;
		} else if (6 == opcode) {
			this.soundId = Buffer2.readUnsignedShortStatic(buffer, 615086841) * 1511269408;
		} else if (7 == opcode) {
			this.blendWeight = Buffer2.readUnsignedShortStatic(buffer, 1677501790) * 823491222;
		} else if (opcode == 8) {
			this.replayMode = buffer.readUByte((byte) 5) * -1443120615;
		} else if (9 == opcode) {
			this.priorityFlag = buffer.readUByte((byte) 5) * 762602382;
		} else if (10 == opcode) {
			this.priorityTier = buffer.readUByte((byte) 5) * 609455998;
		} else if (11 == opcode) {
			this.restartMode = buffer.readUByte((byte) 5) * -1635633514;
		} else if (opcode == 12) {
			int count = buffer.readUByte((byte) 5);
			this.secondaryFrames = new int[count];

			for (int i = 0; i < count; ++i) {
				this.secondaryFrames[i] = Buffer2.readUnsignedShortStatic(buffer, 203102332);
			}

			for (int i = 0; i < count; ++i) {
				this.secondaryFrames[i] = (Buffer2.readUnsignedShortStatic(buffer, 1070415435) << 16) + this.secondaryFrames[i];
			}
		} else if (opcode == 13) {
			this.mayaAnimId = buffer.readInt((byte) 5) * 507875839;
		} else if (opcode == 14) {
			int count = Buffer2.readUnsignedShortStatic(buffer, 1653811114);
			// The map is created once and then kept, so a second opcode 14 adds to the lists of
			// the first instead of replacing them.
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}

			for (int i = 0; i < count; ++i) {
				// Each opcode 14 entry is a key followed by a bounds record; several entries with
				// the same key build up one list in stream order.
				int groupKey = Buffer2.readUnsignedShortStatic(buffer, 621298955);
				RegionBounds bounds = decodeBounds(buffer);
				if (bounds != null) {
					if (!this.frameGroups.containsKey(groupKey)) {
						this.frameGroups.put(groupKey, new ArrayList<>());
					}

					((ArrayList) this.frameGroups.get(groupKey)).add(bounds);
				}
			}
		} else if (opcode == 15) {
			this.firstFrame = Buffer2.readUnsignedShortStatic(buffer, 1551700842) * 672422309;
			this.lastFrame = Buffer2.readUnsignedShortStatic(buffer, 246782704) * -1324630317;
		} else if (16 == opcode) {
			this.loopOffset = buffer.readByte(2099765031) * -1441719913;
		} else if (17 == opcode) {
			this.skipFlags = new boolean[120106083];

			for (int i = 0; i < this.skipFlags.length; ++i) {
				this.skipFlags[i] = false;
			}

			int count = buffer.readUByte((byte) 5);

			for (int i = 0; i < count; ++i) {
				this.skipFlags[buffer.readUByte((byte) 5)] = true;
			}
		} else if (opcode == 19) {
			this.ignoreTransform = true;
		}

	}

	/**
	 * Same result as isReady, but guard must be 1425662978 for any true result.
	 */
	public boolean isOverrideValid(int guard) {
		try {
			if (this.hasOverrideAnim(1194377574)) {
				if (guard != 1425662978) {
					throw new IllegalStateException();
				}

				boolean result;
				if (this.getOverrideType(76449166) == 0) {
					if (guard != 1425662978) {
						throw new IllegalStateException();
					}

					result = true;
				} else {
					result = false;
				}

				return result;
			}

			boolean result;
			if (RangeLoadTask.loadParamType(this.frameIds[0] >> 16, -1011261633) != null) {
				if (guard != 1425662978) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.ao(" + ')');
		}
	}

	/**
	 * Empties all three caches, so later lookups decode definitions and load frame data again;
	 * clearCaches and resetCaches do the same.
	 */
	public static void clearAllCaches() {
		sequenceCache.clear();
		modelDataCache.clear();
		frameSetCache.clear();
	}

	/**
	 * Cached lookup in archive index 12. A missing file still yields a definition with its id and
	 * constructor defaults, normalized and cached like a decoded one, so the result is never null.
	 * loadSequence and lookupSequence do the same.
	 */
	public static SequenceDefinition getSequence(int id) {
		SequenceDefinition cached = (SequenceDefinition) sequenceCache.get(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = ConfigStore.archive.getFile(12, id, -1757471882);
		SequenceDefinition sequence = new SequenceDefinition();
		sequence.sequenceId = id;
		if (null != data) {
			sequence.readDefinition(new Buffer2(data), 206575729);
		}

		// Normalizing before the cache put means a definition from the cache needs no further
		// setup; a missing file goes through the same step and gets the defaults for a sequence
		// without masks.
		sequence.normalizeFlags(-1630019230);
		// LruCache.put takes the value first and the key second.
		sequenceCache.put(sequence, id);
		return sequence;
	}

	public static SequenceDefinition loadSequence(int id) {
		SequenceDefinition cached = (SequenceDefinition) sequenceCache.get(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = ConfigStore.archive.getFile(12, id, -1038234188);
		SequenceDefinition sequence = new SequenceDefinition();
		sequence.sequenceId = id;
		if (null != data) {
			sequence.readDefinition(new Buffer2(data), -137217921);
		}

		sequence.normalizeFlags(-1830756662);
		sequenceCache.put(sequence, id);
		return sequence;
	}

	public static SequenceDefinition lookupSequence(int id) {
		SequenceDefinition cached = (SequenceDefinition) sequenceCache.get(id);
		if (null != cached) {
			return cached;
		}

		byte[] data = ConfigStore.archive.getFile(12, id, 673021101);
		SequenceDefinition sequence = new SequenceDefinition();
		sequence.sequenceId = id;
		if (null != data) {
			sequence.readDefinition(new Buffer2(data), 1219696525);
		}

		sequence.normalizeFlags(-1801122617);
		sequenceCache.put(sequence, id);
		return sequence;
	}

	/**
	 * Redraws from the root interface in InterfaceState with the given clip rectangle and offset;
	 * the last argument is passed as 0.
	 */
	static void drawInterface(int clipLeft, int clipTop, int clipRight, int clipBottom, int x, int y) {
		try {
			AnimationState.refreshScene(InterfaceState.root, clipLeft, clipTop, clipRight, clipBottom, x, y, 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.kx(" + ')');
		}
	}

	/**
	 * Returns a frame set only when it reports itself loaded; status 1, present but not loaded,
	 * and status 2, absent, both give null. The second getFrameSet call finds the set in
	 * frameSetCache, since the first call put it there.
	 */
	static FrameSet getReadyFrameSet(int id) {
		FrameSet frameSet = getFrameSet(id);
		int status;
		if (frameSet == null) {
			status = 2;
		} else {
			status = frameSet.isLoaded(1931987462) ? 0 : 1;
		}

		if (status != 0) {
			return null;
		}

		return getFrameSet(id);
	}

	/**
	 * findReadyFrameSet, readyFrameSet and loadedFrameSet run the same readiness test as
	 * getReadyFrameSet and return the same result for the same id.
	 */
	static FrameSet findReadyFrameSet(int id) {
		FrameSet frameSet = getFrameSet(id);
		int status;
		if (frameSet == null) {
			status = 2;
		} else {
			status = frameSet.isLoaded(1401808438) ? 0 : 1;
		}

		if (status != 0) {
			return null;
		}

		return getFrameSet(id);
	}

	static FrameSet readyFrameSet(int id) {
		FrameSet frameSet = getFrameSet(id);
		int status;
		if (frameSet == null) {
			status = 2;
		} else {
			status = frameSet.isLoaded(2101920144) ? 0 : 1;
		}

		if (status != 0) {
			return null;
		}

		return getFrameSet(id);
	}

	static FrameSet loadedFrameSet(int id) {
		FrameSet frameSet = getFrameSet(id);
		int status;
		if (frameSet == null) {
			status = 2;
		} else {
			status = frameSet.isLoaded(1613525258) ? 0 : 1;
		}

		if (status != 0) {
			return null;
		}

		return getFrameSet(id);
	}

	public static Model3 animateSequence(SequenceDefinition sequence, Model3 model, int frame) {
		if (sequence == null) {
			sequence.getDuration();
		}

		// Frame-based path: frame must be a plain index into frameIds, since this method does not
		// unpack negative values. A missing group returns the copy with nothing applied.
		if (!sequence.hasOverrideAnim(970431860)) {
			int frameId = sequence.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (null == textureSet) {
				return model.copyForSequence(true);
			}

			Model3 animated = model.copyForSequence(!textureSet.isFlagSet(frameIndex, -1073998481));
			animated.applyFrame(textureSet, frameIndex);
			return animated;
		}

		// Skeletal path: frame goes straight to applySkeletalFrame, so it counts frames in the
		// frame set rather than positions in frameIds.
		FrameSet frameSet = loadFrameSet(sequence.mayaAnimId * 309751295);
		if (frameSet == null) {
			return model.copyForSequence(true);
		}

		Model3 animated = model.copyForSequence(!frameSet.hasAlpha(460110590));
		animated.applySkeletalFrame(frameSet, frame);
		return animated;
	}

	/**
	 * animate unpacks negative frames, so a packed interpolation value passed here is played with
	 * its sub-frame on a frame-based sequence.
	 */
	public Model getAnimatedModel(Model3 model, int frame) {
		return animate(this, model, frame, (byte) 4);
	}

	/**
	 * Frame-based blend without the guard checks of blendFramesSimple. It reads frameIds of both
	 * sequences directly, so it expects neither to be skeletal; a missing group on either side
	 * falls back to the other frame alone.
	 */
	Model3 blendFramesDirect(Model3 model, int frame, SequenceDefinition overlay, int overlayFrame) {
		int frameId = this.frameIds[frame];
		TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
		int frameIndex = frameId & '\uffff';
		if (textureSet == null) {
			return animate(overlay, model, overlayFrame, (byte) 4);
		}

		int overlayFrameId = overlay.frameIds[overlayFrame];
		TextureSet overlayTextureSet = RangeLoadTask.loadParamType(overlayFrameId >> 16, -1011261633);
		int overlayFrameIndex = overlayFrameId & '\uffff';
		if (overlayTextureSet == null) {
			Model3 animated = model.copyForSequence(!textureSet.isFlagSet(frameIndex, 2006059913));
			animated.applyFrame(textureSet, frameIndex);
			return animated;
		}

		// Both flags are looked up, and the copy gets the no-alpha flag only when neither frame
		// has its flag set.
		Model3 animated = model.copyForSequence(!textureSet.isFlagSet(frameIndex, 2060851992) & !overlayTextureSet.isFlagSet(overlayFrameIndex, -1334028458));
		animated.applyBlendedFrames(textureSet, frameIndex, overlayTextureSet, overlayFrameIndex, this.frameOverrides);
		return animated;
	}

	/**
	 * Applies one opcode's payload with no guard argument, reading the same bytes per opcode as
	 * decodeOpcode.
	 */
	void decodeOpcodeB(Buffer2 buffer, int opcode) {
		if (1 == opcode) {
			int count = Buffer2.readUnsignedShortStatic(buffer, 616183024);
			this.frameLengths = new int[count];

			for (int i = 0; i < count; ++i) {
				this.frameLengths[i] = Buffer2.readUnsignedShortStatic(buffer, 1404418035);
			}

			this.frameIds = new int[count];

			for (int i = 0; i < count; ++i) {
				this.frameIds[i] = Buffer2.readUnsignedShortStatic(buffer, 787131113);
			}

			for (int i = 0; i < count; ++i) {
				this.frameIds[i] = (Buffer2.readUnsignedShortStatic(buffer, 106344044) << 16) + this.frameIds[i];
			}
		} else if (2 == opcode) {
			this.frameStep = Buffer2.readUnsignedShortStatic(buffer, 204226728) * -693238923;
		} else if (opcode == 3) {
			int count = buffer.readUByte((byte) 5);
			this.frameOverrides = new int[count + 1];

			for (int i = 0; i < count; ++i) {
				this.frameOverrides[i] = buffer.readUByte((byte) 5);
			}

			this.frameOverrides[count] = 9999999;
		} else if (opcode == 4) {
			this.stretches = true;
		} else if (5 == opcode) {
			this.replayOffset = buffer.readUByte((byte) 5) * 459715257;
		} else if (6 == opcode) {
			this.soundId = Buffer2.readUnsignedShortStatic(buffer, 908811657) * -978011445;
		} else if (7 == opcode) {
			this.blendWeight = Buffer2.readUnsignedShortStatic(buffer, 1065987276) * -1334231066;
		} else if (opcode == 8) {
			this.replayMode = buffer.readUByte((byte) 5) * -1443120615;
		} else if (9 == opcode) {
			this.priorityFlag = buffer.readUByte((byte) 5) * -65606141;
		} else if (10 == opcode) {
			this.priorityTier = buffer.readUByte((byte) 5) * 1031094346;
		} else if (11 == opcode) {
			this.restartMode = buffer.readUByte((byte) 5) * -1607085491;
		} else if (opcode == 12) {
			int count = buffer.readUByte((byte) 5);
			this.secondaryFrames = new int[count];

			for (int i = 0; i < count; ++i) {
				this.secondaryFrames[i] = Buffer2.readUnsignedShortStatic(buffer, 1765971526);
			}

			for (int i = 0; i < count; ++i) {
				this.secondaryFrames[i] = (Buffer2.readUnsignedShortStatic(buffer, 267359133) << 16) + this.secondaryFrames[i];
			}
		} else if (opcode == 13) {
			this.mayaAnimId = buffer.readInt((byte) 5) * 507875839;
		} else if (opcode == 14) {
			int count = Buffer2.readUnsignedShortStatic(buffer, 149128910);
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}

			for (int i = 0; i < count; ++i) {
				int groupKey = Buffer2.readUnsignedShortStatic(buffer, 142956917);
				RegionBounds bounds = decodeBounds(buffer);
				if (bounds != null) {
					if (!this.frameGroups.containsKey(groupKey)) {
						this.frameGroups.put(groupKey, new ArrayList<>());
					}

					((ArrayList) this.frameGroups.get(groupKey)).add(bounds);
				}
			}
		} else if (opcode == 15) {
			this.firstFrame = Buffer2.readUnsignedShortStatic(buffer, 1242301318) * 672422309;
			this.lastFrame = Buffer2.readUnsignedShortStatic(buffer, 1971659535) * 353001798;
		} else if (16 == opcode) {
			this.loopOffset = buffer.readByte(1950660867) * 381115140;
		} else if (17 == opcode) {
			// 256 slots cover every unsigned byte value, so any index read below fits; the fill
			// with false only restates the default of a new boolean array.
			this.skipFlags = new boolean[256];

			for (int i = 0; i < this.skipFlags.length; ++i) {
				this.skipFlags[i] = false;
			}

			int count = buffer.readUByte((byte) 5);

			for (int i = 0; i < count; ++i) {
				this.skipFlags[buffer.readUByte((byte) 5)] = true;
			}
		} else if (opcode == 19) {
			this.ignoreTransform = true;
		}

	}

	@Override
	public boolean isMayaAnim() {
		return this.hasOverrideAnim(382464557);
	}

	/**
	 * setRestartMode stores with the same multiplier that decodeOpcode uses for opcode 11, and
	 * getRestartMode reads it back through its own fixed multiplier.
	 */
	@Override
	public void setRestartMode(int mode) {
		this.restartMode = mode * -1607085491;
	}

	@Override
	public int getRestartMode() {
		return this.restartMode * -1071401339;
	}

	/**
	 * Reads opcodes until a 0 byte and hands each other one to decodeOpcode with the guard value
	 * it accepts. Nothing here normalizes, so a caller decoding directly must run finishDecode or
	 * normalizeFlags to get totalLength and the priority defaults.
	 */
	void decode(Buffer2 buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) 5);
			if (0 == opcode) {
				return;
			}

			decodeOpcode(this, buffer, opcode, -1915398496);
		}
	}

	// Builds the model for one frame, interpolating between frames when the frame index is negative.
	public static Model3 animate(SequenceDefinition sequence, Model3 model, int frame, byte guard) {
		if (sequence == null) {
			return sequence.animateAlt(model, frame, guard);
		}

		if (frame < 0 && !sequence.isMayaAnim()) {
			// Packed layout once the sign bit is cleared: bit 30 asks for a wrap to frame 0, bits
			// 16 to 29 carry the sub-frame and the low 16 bits the current frame. Example:
			// MIN_VALUE | 0x40070003 gives wrap 1, subFrame 7 and currentFrame 3.
			int packed = frame ^ Integer.MIN_VALUE;
			int subFrame = packed >> 16 & 16383;
			int wrap = (packed & 1073741824) != 0 ? 1 : 0;
			int currentFrame = packed & '\uffff';
			int nextFrame = currentFrame + 1;
			// Past the last frame, the partner is chosen in this order: none for ids in noLoopIds,
			// frameStep frames back when frameStep is positive, frame 0 when the wrap bit is set.
			// Example: 10 frames, currentFrame 9 and frameStep 4 give nextFrame 10 - 4 = 6. If no
			// case applies, nextFrame stays at the length and the range check below drops it.
			if (nextFrame >= sequence.frameIds.length) {
				if (noLoopIds.contains(sequence.sequenceId)) {
					nextFrame = -1;
				} else if (sequence.frameStep * -258050851 > 0) {
					nextFrame -= sequence.frameStep * -258050851;
				} else if (wrap != 0) {
					nextFrame = 0;
				}
			}

			int frameId = sequence.frameIds[currentFrame];
			// The current and next frames may lie in different groups, so each packed id is split
			// and its group looked up on its own.
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			int nextFrameIndex = -1;
			TextureSet nextTextureSet = null;
			// When there is no next frame, nextTextureSet stays null and nextFrameIndex stays -1 for
			// applyInterpolatedFrames.
			if (nextFrame >= 0 && nextFrame < sequence.frameIds.length) {
				int nextFrameId = sequence.frameIds[nextFrame];
				nextTextureSet = RangeLoadTask.loadParamType(nextFrameId >> 16, -1011261633);
				nextFrameIndex = nextFrameId & '\uffff';
			}

			// A missing group for the current frame gives the interpolation copy with nothing
			// applied; only a present group leads to applyInterpolatedFrames.
			if (textureSet == null) {
				return model.copyForInterpolation(true);
			} else {
				Model3 animated = model.copyForInterpolation(!textureSet.frames[frameIndex].hasAlpha);
				animated.applyInterpolatedFrames(textureSet, frameIndex, nextTextureSet, nextFrameIndex, subFrame, sequence.frameLengths[currentFrame]);
				return animated;
			}
		}

		// Only the low 16 bits of a packed value survive here. Example: MIN_VALUE | 0x00070003
		// plays frame 3 with no sub-frame.
		if (frame < 0) {
			frame = (frame ^ Integer.MIN_VALUE) & '\uffff';
		}

		try {
			Model3 result;
			// Both plain branches build on copyForSequence, while the interpolated branch above
			// builds on copyForInterpolation.
			if (!sequence.hasOverrideAnim(-750639079)) {
				int frameId = sequence.frameIds[frame];
				TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
				int frameIndex = frameId & '\uffff';
				if (null == textureSet) {
					result = model.copyForSequence(true);
				} else {
					boolean noAlpha;
					if (!textureSet.isFlagSet(frameIndex, -1294605376)) {
						noAlpha = true;
					} else {
						noAlpha = false;
					}

					Model3 animated = model.copyForSequence(noAlpha);
					animated.applyFrame(textureSet, frameIndex);
					result = animated;
				}
			} else {
				FrameSet frameSet = loadFrameSet(sequence.mayaAnimId * 309751295);
				if (frameSet == null) {
					result = model.copyForSequence(true);
				} else {
					boolean noAlpha;
					if (!frameSet.hasAlpha(1757798771)) {
						noAlpha = true;
					} else {
						noAlpha = false;
					}

					Model3 animated = model.copyForSequence(noAlpha);
					animated.applySkeletalFrame(frameSet, frame);
					result = animated;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.aj(" + ')');
		}
	}

	/**
	 * Same loop as decode: stops at opcode 0 and leaves normalization to the caller.
	 */
	void decodeAll(Buffer2 buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) 5);
			if (0 == opcode) {
				return;
			}

			decodeOpcode(this, buffer, opcode, -1915398496);
		}
	}

	/**
	 * The same opcode loop. guard must be above -183515141, or the terminator throws
	 * IllegalStateException instead of returning.
	 */
	void readDefinition(Buffer2 buffer, int guard) {
		try {
			while (true) {
				int opcode = buffer.readUByte((byte) 5);
				if (0 == opcode) {
					if (guard <= -183515141) {
						throw new IllegalStateException();
					}

					return;
				}

				decodeOpcode(this, buffer, opcode, -1915398496);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.ah(" + ')');
		}
	}

	/**
	 * Gives the same 0, 1 or 2 status as getOverrideType without its guard check; getOverrideState
	 * and overrideStatus compute it the same way.
	 */
	int overrideState() {
		if (this.hasOverrideAnim(757688620)) {
			FrameSet frameSet = getFrameSet(this.mayaAnimId * 309751295);
			int status;
			if (frameSet == null) {
				status = 2;
			} else {
				status = frameSet.isLoaded(539080160) ? 0 : 1;
			}

			return status;
		}

		return 2;
	}

	void readOpcodes(Buffer2 buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) 5);
			if (0 == opcode) {
				return;
			}

			decodeOpcode(this, buffer, opcode, -1915398496);
		}
	}

	/**
	 * A frame-based sequence counts as ready when the group of its first frame loads; groups of
	 * later frames are not checked. frameIds must be non-null here, so a frame-based sequence
	 * without opcode 1 throws NullPointerException.
	 */
	public boolean isReady() {
		if (this.hasOverrideAnim(-1154821272)) {
			return this.getOverrideType(1604485314) == 0;
		}

		return RangeLoadTask.loadParamType(this.frameIds[0] >> 16, -1011261633) != null;
	}

	/**
	 * Loads a frame group through ObjectLoader from ModelLoader2.archive and ViewState.archive and
	 * caches non-null results by id; loadFrames does the same.
	 */
	static TextureSet getFrames(int id) {
		TextureSet cached = (TextureSet) modelDataCache.get(id);
		if (null != cached) {
			return cached;
		}

		TextureSet textureSet = ObjectLoader.loadObject(ModelLoader2.archive, ViewState.archive, id, -946243780);
		if (textureSet != null) {
			modelDataCache.put(textureSet, id);
		}

		return textureSet;
	}

	/**
	 * Layers frame overlayFrame of overlay over the given frame of sequence. The two-frame path in blendFramesSimple
	 * is taken only when preferLegacy is set and neither sequence is skeletal.
	 */
	public static Model3 blendSequences(SequenceDefinition sequence, Model3 model, int frame, SequenceDefinition overlay, int overlayFrame) {
		if (sequence == null) {
			sequence.setRestartMode(frame);
		}

		if (preferLegacy && !sequence.hasOverrideAnim(802467724) && !overlay.hasOverrideAnim(-1109975534)) {
			return sequence.blendFramesSimple(model, frame, overlay, overlayFrame, (byte) 8);
		} else {
			// The layers go into this one copy in order: sequence's mask pass, then overlay's,
			// then any deferred pass, then finishAnimation.
			Model3 animated = model.copyForSequence(false);
			boolean deferMasked = false;
			TextureSet textureSet = null;
			FrameBase frameBase = null;
			if (sequence.hasOverrideAnim(37385240)) {
				FrameSet frameSet = sequence.getOverrideFrameSet(1022715927);
				if (frameSet == null) {
					return animated;
				}

				// When both sequences are skeletal and there are no skipFlags, sequence's frame is
				// applied whole and overlay plays no part.
				if (overlay.hasOverrideAnim(-445877928) && null == sequence.skipFlags) {
					animated.applySkeletalFrame(frameSet, frame);
					return animated;
				}

				// The base of sequence's frame set is kept so that overlay's skeletal mask can reuse it.
				frameBase = frameSet.base;
				animated.applySkeletalMask(frameBase, frameSet, frame, sequence.skipFlags, false, !overlay.hasOverrideAnim(-1359604056));
			} else {
				int frameId = sequence.frameIds[frame];
				textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
				// From here on, frame is the index inside the loaded set, not the position in
				// frameIds. The deferred reapply at the end uses this value.
				frame = frameId & '\uffff';
				// If sequence's frames are not loaded, the result is overlay's frame alone.
				if (null == textureSet) {
					return animate(overlay, model, overlayFrame, (byte) 4);
				}

				// This check covers a non-skeletal overlay and the next one a skeletal overlay. In both,
				// a null frameOverrides or an overlayFrame of -1 leaves nothing to layer, so sequence's frame
				// is applied whole.
				if (!overlay.hasOverrideAnim(1206142455) && (sequence.frameOverrides == null || -1 == overlayFrame)) {
					animated.applyFrame(textureSet, frame);
					return animated;
				}

				if (null == sequence.frameOverrides || overlayFrame == -1) {
					animated.applyFrame(textureSet, frame);
					return animated;
				}

				// When overlay is skeletal, sequence's masked frame is held back here and applied after
				// overlay's skeletal mask instead of before it.
				deferMasked = overlay.hasOverrideAnim(-165152163);
				if (!deferMasked) {
					animated.applyMaskedFrame(textureSet, frame, sequence.frameOverrides, false);
				}
			}

			if (overlay.hasOverrideAnim(-1724437255)) {
				FrameSet overlayFrameSet = overlay.getOverrideFrameSet(596346979);
				if (overlayFrameSet == null) {
					return animated;
				}

				// Only when sequence was not skeletal does overlay's own base serve for the mask.
				if (null == frameBase) {
					frameBase = overlayFrameSet.base;
				}

				// The skeletal overlay is masked with sequence's skipFlags, not with overlay's
				// own, and a null skipFlags is passed as it is.
				animated.applySkeletalMask(frameBase, overlayFrameSet, overlayFrame, sequence.skipFlags, true, true);
			} else {
				int overlayFrameId = overlay.frameIds[overlayFrame];
				TextureSet overlayTextureSet = RangeLoadTask.loadParamType(overlayFrameId >> 16, -1011261633);
				int overlayFrameIndex = overlayFrameId & '\uffff';
				// If overlay's frames are not loaded, the result is sequence's frame alone.
				if (overlayTextureSet == null) {
					return animate(sequence, model, frame, (byte) 4);
				}

				// When sequence is frame-based, the returns above guarantee a non-null
				// frameOverrides by this point; a skeletal sequence may pass null.
				animated.applyMaskedFrame(overlayTextureSet, overlayFrameIndex, sequence.frameOverrides, true);
			}

			if (deferMasked && textureSet != null) {
				animated.applyMaskedFrame(textureSet, frame, sequence.frameOverrides, false);
			}

			animated.finishAnimation();
			return animated;
		}
	}

	/**
	 * Same loop again; it stops only at a 0 opcode byte, so each definition's data must end with
	 * that terminator.
	 */
	void parseOpcodes(Buffer2 buffer) {
		while (true) {
			int opcode = buffer.readUByte((byte) 5);
			if (0 == opcode) {
				return;
			}

			decodeOpcode(this, buffer, opcode, -1915398496);
		}
	}

	/**
	 * Cached lookup of a skeletal frame set. It returns null when FrameSet.isAvailable reports the data
	 * unavailable or the FrameSet constructor throws. Nulls are not cached, so the next call tries
	 * again.
	 */
	public static FrameSet getFrameSet(int id) {
		FrameSet cached = (FrameSet) frameSetCache.get(id);
		if (cached != null) {
			return cached;
		}

		Archive animations = ModelLoader2.archive;
		Archive skeletons = ViewState.archive;
		FrameSet loaded;
		// Availability is checked before any construction, so the worker pool is created only once
		// some frame set is actually available.
		if (!FrameSet.isAvailable(animations, skeletons, id)) {
			loaded = null;
		} else {
			// The loader pool is created lazily on first use.
			if (FrameSet.executor == null) {
				FrameSet.threadCount = Runtime.getRuntime().availableProcessors() * 1150451895;
				// The pool gets 0 core threads, a zero keep-alive and a bounded
				// ArrayBlockingQueue, with FramePoolHandler as the handler for tasks the pool
				// rejects.
				FrameSet.executor = new ThreadPoolExecutor(0, FrameSet.threadCount * 514088199, 0L, TimeUnit.MILLISECONDS,
						new ArrayBlockingQueue(100 + -130787652 * FrameSet.threadCount), new FramePoolHandler());
			}

			try {
				loaded = new FrameSet(animations, skeletons, id);
			} catch (Exception e) {
				loaded = null;
			}
		}

		FrameSet frameSet = loaded;
		if (null != frameSet) {
			frameSetCache.put(frameSet, id);
		}

		return frameSet;
	}

	/**
	 * Same test as hasOverrideAnim without a guard, so it cannot throw; isOverrideSet is
	 * identical.
	 */
	public boolean isOverrideActive() {
		return 309751295 * this.mayaAnimId >= 0;
	}

	/**
	 * Applies one opcode's payload with no guard argument, reading the same bytes per opcode as
	 * decodeOpcode.
	 */
	void decodeOpcodeC(Buffer2 buffer, int opcode) {
		if (1 == opcode) {
			int count = Buffer2.readUnsignedShortStatic(buffer, 1541294711);
			this.frameLengths = new int[count];

			for (int i = 0; i < count; ++i) {
				this.frameLengths[i] = Buffer2.readUnsignedShortStatic(buffer, 1735034304);
			}

			this.frameIds = new int[count];

			for (int i = 0; i < count; ++i) {
				this.frameIds[i] = Buffer2.readUnsignedShortStatic(buffer, 1086875401);
			}

			for (int i = 0; i < count; ++i) {
				this.frameIds[i] = (Buffer2.readUnsignedShortStatic(buffer, 927054474) << 16) + this.frameIds[i];
			}
		} else if (2 == opcode) {
			this.frameStep = Buffer2.readUnsignedShortStatic(buffer, 289299654) * -693238923;
		} else if (opcode == 3) {
			int count = buffer.readUByte((byte) 5);
			this.frameOverrides = new int[count + 1];

			for (int i = 0; i < count; ++i) {
				this.frameOverrides[i] = buffer.readUByte((byte) 5);
			}

			this.frameOverrides[count] = 9999999;
		} else if (opcode == 4) {
			this.stretches = true;
		} else if (5 == opcode) {
			this.replayOffset = buffer.readUByte((byte) 5) * 1390788045;
		} else if (6 == opcode) {
			this.soundId = Buffer2.readUnsignedShortStatic(buffer, 562735758) * 819371663;
		} else if (7 == opcode) {
			this.blendWeight = Buffer2.readUnsignedShortStatic(buffer, 246972072) * -744401523;
		} else if (opcode == 8) {
			this.replayMode = buffer.readUByte((byte) 5) * -1443120615;
		} else if (9 == opcode) {
			this.priorityFlag = buffer.readUByte((byte) 5) * -65606141;
		} else if (10 == opcode) {
			this.priorityTier = buffer.readUByte((byte) 5) * 729523739;
		} else if (11 == opcode) {
			this.restartMode = buffer.readUByte((byte) 5) * -1607085491;
		} else if (opcode == 12) {
			int count = buffer.readUByte((byte) 5);
			this.secondaryFrames = new int[count];

			for (int i = 0; i < count; ++i) {
				this.secondaryFrames[i] = Buffer2.readUnsignedShortStatic(buffer, 1890814678);
			}

			for (int i = 0; i < count; ++i) {
				this.secondaryFrames[i] = (Buffer2.readUnsignedShortStatic(buffer, 1230987696) << 16) + this.secondaryFrames[i];
			}
		} else if (opcode == 13) {
			this.mayaAnimId = buffer.readInt((byte) 5) * 507875839;
		} else if (opcode == 14) {
			int count = Buffer2.readUnsignedShortStatic(buffer, 607396221);
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}

			for (int i = 0; i < count; ++i) {
				int groupKey = Buffer2.readUnsignedShortStatic(buffer, 446525085);
				RegionBounds bounds = decodeBounds(buffer);
				if (bounds != null) {
					if (!this.frameGroups.containsKey(groupKey)) {
						this.frameGroups.put(groupKey, new ArrayList<>());
					}

					((ArrayList) this.frameGroups.get(groupKey)).add(bounds);
				}
			}
		} else if (opcode == 15) {
			// Opcode 15 is two unsigned shorts, first then last; computeLength and
			// getTotalDuration subtract the first from the last.
			this.firstFrame = Buffer2.readUnsignedShortStatic(buffer, -250166504) * 672422309;
			this.lastFrame = Buffer2.readUnsignedShortStatic(buffer, 2134862487) * -1324630317;
		} else if (16 == opcode) {
			// Opcode 16 reads one signed byte through readByte; the other single-byte payloads use
			// readUByte.
			this.loopOffset = buffer.readByte(1665110115) * -1441719913;
		} else if (17 == opcode) {
			this.skipFlags = new boolean[256];

			for (int i = 0; i < this.skipFlags.length; ++i) {
				this.skipFlags[i] = false;
			}

			int count = buffer.readUByte((byte) 5);

			for (int i = 0; i < count; ++i) {
				this.skipFlags[buffer.readUByte((byte) 5)] = true;
			}
		} else if (opcode == 19) {
			this.ignoreTransform = true;
		}

	}

	/**
	 * Applies one opcode's payload with no guard argument, reading the same bytes per opcode as
	 * decodeOpcode.
	 */
	void decodeOpcodeD(Buffer2 buffer, int opcode) {
		if (1 == opcode) {
			int count = Buffer2.readUnsignedShortStatic(buffer, 587724137);
			this.frameLengths = new int[count];

			for (int i = 0; i < count; ++i) {
				this.frameLengths[i] = Buffer2.readUnsignedShortStatic(buffer, 1756725446);
			}

			this.frameIds = new int[count];

			for (int i = 0; i < count; ++i) {
				this.frameIds[i] = Buffer2.readUnsignedShortStatic(buffer, 110555749);
			}

			for (int i = 0; i < count; ++i) {
				this.frameIds[i] = (Buffer2.readUnsignedShortStatic(buffer, 1139494757) << 16) + this.frameIds[i];
			}
		} else if (2 == opcode) {
			this.frameStep = Buffer2.readUnsignedShortStatic(buffer, 780147327) * -693238923;
		} else if (opcode == 3) {
			int count = buffer.readUByte((byte) 5);
			this.frameOverrides = new int[count + 1];

			for (int i = 0; i < count; ++i) {
				this.frameOverrides[i] = buffer.readUByte((byte) 5);
			}

			this.frameOverrides[count] = 9999999;
		} else if (opcode == 4) {
			this.stretches = true;
		} else if (5 == opcode) {
			this.replayOffset = buffer.readUByte((byte) 5) * 1390788045;
		} else if (6 == opcode) {
			this.soundId = Buffer2.readUnsignedShortStatic(buffer, 1445950097) * 819371663;
		} else if (7 == opcode) {
			this.blendWeight = Buffer2.readUnsignedShortStatic(buffer, 1774395204) * -744401523;
		} else if (opcode == 8) {
			this.replayMode = buffer.readUByte((byte) 5) * -1443120615;
		} else if (9 == opcode) {
			this.priorityFlag = buffer.readUByte((byte) 5) * -65606141;
		} else if (10 == opcode) {
			this.priorityTier = buffer.readUByte((byte) 5) * 729523739;
		} else if (11 == opcode) {
			this.restartMode = buffer.readUByte((byte) 5) * -1607085491;
		} else if (opcode == 12) {
			int count = buffer.readUByte((byte) 5);
			this.secondaryFrames = new int[count];

			for (int i = 0; i < count; ++i) {
				this.secondaryFrames[i] = Buffer2.readUnsignedShortStatic(buffer, -365818064);
			}

			for (int i = 0; i < count; ++i) {
				this.secondaryFrames[i] = (Buffer2.readUnsignedShortStatic(buffer, 437546936) << 16) + this.secondaryFrames[i];
			}
		} else if (opcode == 13) {
			// Opcode 13 is a full int, so whether the sequence is skeletal depends on this one
			// value once it reads back as zero or more.
			this.mayaAnimId = buffer.readInt((byte) 5) * 507875839;
		} else if (opcode == 14) {
			int count = Buffer2.readUnsignedShortStatic(buffer, 1696090667);
			if (null == this.frameGroups) {
				this.frameGroups = new HashMap<>();
			}

			for (int i = 0; i < count; ++i) {
				int groupKey = Buffer2.readUnsignedShortStatic(buffer, -243688418);
				RegionBounds bounds = decodeBounds(buffer);
				if (bounds != null) {
					if (!this.frameGroups.containsKey(groupKey)) {
						this.frameGroups.put(groupKey, new ArrayList<>());
					}

					((ArrayList) this.frameGroups.get(groupKey)).add(bounds);
				}
			}
		} else if (opcode == 15) {
			this.firstFrame = Buffer2.readUnsignedShortStatic(buffer, 1392500620) * 672422309;
			this.lastFrame = Buffer2.readUnsignedShortStatic(buffer, 1920298201) * -1324630317;
		} else if (16 == opcode) {
			this.loopOffset = buffer.readByte(2036640432) * -1441719913;
		} else if (17 == opcode) {
			this.skipFlags = new boolean[256];

			for (int i = 0; i < this.skipFlags.length; ++i) {
				this.skipFlags[i] = false;
			}

			int count = buffer.readUByte((byte) 5);

			for (int i = 0; i < count; ++i) {
				this.skipFlags[buffer.readUByte((byte) 5)] = true;
			}
		} else if (opcode == 19) {
			this.ignoreTransform = true;
		}

	}

	void finishDecode() {
		// A read-back of -1 means opcode 9 never set the flag. It is then filled from the mask
		// data: with neither frameOverrides nor skipFlags it becomes 0, and with either present it
		// becomes a second fixed stored value.
		if (-1 == this.priorityFlag * -1684558677) {
			if (null == this.frameOverrides && null == this.skipFlags) {
				this.priorityFlag = 0;
			} else {
				this.priorityFlag = -131212282;
			}
		}

		// The tier follows the same rule with its own stored values: 0 without any mask, another
		// fixed value when opcode 3 or 17 supplied one.
		if (-1 == 307414035 * this.priorityTier) {
			if (this.frameOverrides == null && this.skipFlags == null) {
				this.priorityTier = 0;
			} else {
				this.priorityTier = 1459047478;
			}
		}

		// Only a sequence with opcode 1 gets a new sum; example: lengths 4, 6 and 5 are each
		// scaled by the same multiplier and added, and with no lengths the field keeps what it
		// held.
		if (null != this.frameLengths) {
			this.totalLength = 0;

			for (int i = 0; i < this.frameLengths.length; ++i) {
				this.totalLength += this.frameLengths[i] * -1429707017;
			}
		}

	}

	// Like animate, but turns the model by the orientation in the low two bits of orientation around the frame.
	public static Model3 renderRotatedFrame(SequenceDefinition sequence, Model3 model, int frame, int orientation, int guard) {
		if (sequence == null) {
			sequence.renderRotatedAlt(model, frame, frame, frame);
		}

		if (frame < 0 && !sequence.isMayaAnim()) {
			frame ^= Integer.MIN_VALUE;
			int subFrame = frame >> 16 & 16383;
			int currentFrame = frame & '\uffff';
			int nextFrame = currentFrame + 1;
			// This variant has no wrap bit: past the end it steps back by frameStep unless the id
			// is in noLoopIds. Example: 10 frames, currentFrame 9 and frameStep 3 give partner 7;
			// with frameStep 0 the partner stays at the length and the range check drops it.
			if (nextFrame >= sequence.frameIds.length) {
				if (noLoopIds.contains(sequence.sequenceId)) {
					nextFrame = -1;
				} else {
					nextFrame -= sequence.frameStep * -258050851;
				}
			}

			int frameId = sequence.frameIds[currentFrame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = 0 | frameId & '\uffff';
			int nextFrameIndex = -1;
			TextureSet nextTextureSet = null;
			if (nextFrame >= 0 && nextFrame < sequence.frameIds.length) {
				int nextFrameId = sequence.frameIds[nextFrame];
				nextTextureSet = RangeLoadTask.loadParamType(nextFrameId >> 16, -1011261633);
				nextFrameIndex = nextFrameId & '\uffff';
			}

			if (textureSet == null) {
				return model.copyForInterpolation(true);
			} else {
				Model3 animated = model.copyForInterpolation(!textureSet.frames[frameIndex].hasAlpha);
				// Only the low two bits count: 0 adds no turn, 1 pairs rotateY270Ccw before with
				// rotateY90Ccw after, 2 uses rotateY180Ccw both times and 3 pairs rotateY90Ccw
				// with rotateY270Ccw. By their names each pair adds up to a full turn, so the
				// frame is applied along the unturned axes and the model ends facing as it
				// started.
				orientation &= 3;
				if (orientation == 1) {
					animated.rotateY270Ccw();
				} else if (orientation == 2) {
					animated.rotateY180Ccw();
				} else if (orientation == 3) {
					animated.rotateY90Ccw();
				}

				animated.applyInterpolatedFrames(textureSet, frameIndex, nextTextureSet, nextFrameIndex, subFrame, sequence.frameLengths[currentFrame]);
				if (orientation == 1) {
					animated.rotateY90Ccw();
				} else if (orientation == 2) {
					animated.rotateY180Ccw();
				} else if (orientation == 3) {
					animated.rotateY270Ccw();
				}

				return animated;
			}
		} else {
			if (frame < 0) {
				frame = (frame ^ Integer.MIN_VALUE) & '\uffff';
			}

			int rotation = orientation;
			int currentFrame = frame;
			Model3 source = model;
			SequenceDefinition definition = sequence;
			try {
				Model3 result;
				if (!definition.hasOverrideAnim(-1146067748)) {
					int frameId = definition.frameIds[currentFrame];
					TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
					int frameIndex = frameId & '\uffff';
					if (textureSet == null) {
						result = source.copyForSequence(true);
					} else {
						boolean noAlpha;
						if (!textureSet.isFlagSet(frameIndex, 1462448483)) {
							noAlpha = true;
						} else {
							noAlpha = false;
						}

						Model3 animated = source.copyForSequence(noAlpha);
						// The same pairing with rotate270, rotate180 and rotate90. Example:
						// orientation 6 keeps only 2 and turns by 180 before and after the frame.
						rotation &= 3;
						if (1 == rotation) {
							Model3.rotate270(animated);
						} else if (rotation == 2) {
							animated.rotate180();
						} else if (3 == rotation) {
							animated.rotate90();
						}

						animated.applyFrame(textureSet, frameIndex);
						if (rotation == 1) {
							animated.rotate90();
						} else if (2 == rotation) {
							animated.rotate180();
						} else if (3 == rotation) {
							Model3.rotate270(animated);
						}

						result = animated;
					}
				} else {
					FrameSet frameSet = loadFrameSet(definition.mayaAnimId * 309751295);
					if (null == frameSet) {
						result = source.copyForSequence(true);
					} else {
						boolean noAlpha;
						if (!frameSet.hasAlpha(512545545)) {
							noAlpha = true;
						} else {
							noAlpha = false;
						}

						Model3 animated = source.copyForSequence(noAlpha);
						rotation &= 3;
						if (1 == rotation) {
							Model3.rotate270(animated);
						} else if (rotation == 2) {
							animated.rotate180();
						} else if (3 == rotation) {
							animated.rotate90();
						}

						animated.applySkeletalFrame(frameSet, currentFrame);
						if (rotation == 1) {
							animated.rotate90();
						} else if (2 == rotation) {
							animated.rotate180();
						} else if (rotation == 3) {
							Model3.rotate270(animated);
						}

						result = animated;
					}
				}

				return result;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "iz.ag(" + ')');
			}
		}
	}

	/**
	 * Turned single frame with no packed-frame handling: frame must be a plain index, read from
	 * frameIds on a frame-based sequence or passed to applySkeletalFrame on a skeletal one. The
	 * turns pair up as in renderRotatedFrame.
	 */
	Model3 buildSimpleFrame(Model3 model, int frame, int orientation) {
		if (!this.hasOverrideAnim(-328150271)) {
			int frameId = this.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (textureSet == null) {
				return model.copyForSequence(true);
			} else {
				boolean noAlpha;
				if (!textureSet.isFlagSet(frameIndex, -179003441)) {
					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSequence(noAlpha);
				orientation &= 3;
				if (1 == orientation) {
					Model3.rotate270(animated);
				} else if (orientation == 2) {
					animated.rotate180();
				} else if (3 == orientation) {
					animated.rotate90();
				}

				animated.applyFrame(textureSet, frameIndex);
				if (orientation == 1) {
					animated.rotate90();
				} else if (2 == orientation) {
					animated.rotate180();
				} else if (3 == orientation) {
					Model3.rotate270(animated);
				}

				return animated;
			}
		} else {
			FrameSet frameSet = loadFrameSet(this.mayaAnimId * 309751295);
			if (null == frameSet) {
				return model.copyForSequence(true);
			} else {
				boolean noAlpha;
				if (!frameSet.hasAlpha(270519478)) {
					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSequence(noAlpha);
				orientation &= 3;
				if (1 == orientation) {
					Model3.rotate270(animated);
				} else if (orientation == 2) {
					animated.rotate180();
				} else if (3 == orientation) {
					animated.rotate90();
				}

				animated.applySkeletalFrame(frameSet, frame);
				if (orientation == 1) {
					animated.rotate90();
				} else if (2 == orientation) {
					animated.rotate180();
				} else if (orientation == 3) {
					Model3.rotate270(animated);
				}

				return animated;
			}
		}
	}

	/**
	 * Reads frameStep through the same multiplier that animate and renderRotatedFrame use when
	 * stepping back from the last frame.
	 */
	@Override
	public int getFrameStep() {
		return this.frameStep * -258050851;
	}

	/**
	 * Same steps as buildSimpleFrame: copy, turn, apply the plain frame, turn back.
	 */
	Model3 buildRotatedFrame(Model3 model, int frame, int orientation) {
		if (!this.hasOverrideAnim(-42391971)) {
			int frameId = this.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (textureSet == null) {
				return model.copyForSequence(true);
			} else {
				boolean noAlpha;
				if (!textureSet.isFlagSet(frameIndex, 2053746314)) {
					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSequence(noAlpha);
				orientation &= 3;
				if (1 == orientation) {
					Model3.rotate270(animated);
				} else if (orientation == 2) {
					animated.rotate180();
				} else if (3 == orientation) {
					animated.rotate90();
				}

				animated.applyFrame(textureSet, frameIndex);
				if (orientation == 1) {
					animated.rotate90();
				} else if (2 == orientation) {
					animated.rotate180();
				} else if (3 == orientation) {
					Model3.rotate270(animated);
				}

				return animated;
			}
		} else {
			FrameSet frameSet = loadFrameSet(this.mayaAnimId * 309751295);
			if (null == frameSet) {
				return model.copyForSequence(true);
			} else {
				boolean noAlpha;
				if (!frameSet.hasAlpha(-1807841792)) {
					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSequence(noAlpha);
				orientation &= 3;
				if (1 == orientation) {
					Model3.rotate270(animated);
				} else if (orientation == 2) {
					animated.rotate180();
				} else if (3 == orientation) {
					animated.rotate90();
				}

				animated.applySkeletalFrame(frameSet, frame);
				if (orientation == 1) {
					animated.rotate90();
				} else if (orientation == 2) {
					animated.rotate180();
				} else if (orientation == 3) {
					Model3.rotate270(animated);
				}

				return animated;
			}
		}
	}

	/**
	 * Makes the same paired turns around the frame as buildSimpleFrame; no other transform is
	 * applied.
	 */
	Model3 buildMirroredFrame(Model3 model, int frame, int orientation) {
		if (!this.hasOverrideAnim(864170217)) {
			int frameId = this.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (textureSet == null) {
				return model.copyForSequence(true);
			} else {
				boolean noAlpha;
				if (!textureSet.isFlagSet(frameIndex, 42908529)) {
					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSequence(noAlpha);
				orientation &= 3;
				if (1 == orientation) {
					Model3.rotate270(animated);
				} else if (orientation == 2) {
					animated.rotate180();
				} else if (3 == orientation) {
					animated.rotate90();
				}

				animated.applyFrame(textureSet, frameIndex);
				if (orientation == 1) {
					animated.rotate90();
				} else if (2 == orientation) {
					animated.rotate180();
				} else if (orientation == 3) {
					Model3.rotate270(animated);
				}

				return animated;
			}
		} else {
			FrameSet frameSet = loadFrameSet(this.mayaAnimId * 309751295);
			if (null == frameSet) {
				return model.copyForSequence(true);
			} else {
				boolean noAlpha;
				if (!frameSet.hasAlpha(-1784516859)) {
					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSequence(noAlpha);
				orientation &= 3;
				if (orientation == 1) {
					Model3.rotate270(animated);
				} else if (orientation == 2) {
					animated.rotate180();
				} else if (orientation == 3) {
					animated.rotate90();
				}

				animated.applySkeletalFrame(frameSet, frame);
				if (orientation == 1) {
					animated.rotate90();
				} else if (orientation == 2) {
					animated.rotate180();
				} else if (orientation == 3) {
					Model3.rotate270(animated);
				}

				return animated;
			}
		}
	}

	/**
	 * Unturned single frame built on copyForSpotAnim instead of copyForSequence; frame must be a
	 * plain index on both branches.
	 */
	Model3 buildSingleFrame(Model3 model, int frame) {
		if (!this.hasOverrideAnim(-1225039554)) {
			int frameId = this.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (textureSet == null) {
				return model.copyForSpotAnim(true);
			} else {
				boolean noAlpha;
				if (!textureSet.isFlagSet(frameIndex, -668503757)) {
					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSpotAnim(noAlpha);
				animated.applyFrame(textureSet, frameIndex);
				return animated;
			}
		} else {
			FrameSet frameSet = loadFrameSet(this.mayaAnimId * 309751295);
			if (frameSet == null) {
				return model.copyForSpotAnim(true);
			} else {
				boolean noAlpha;
				if (!frameSet.hasAlpha(1331175606)) {
					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSpotAnim(noAlpha);
				animated.applySkeletalFrame(frameSet, frame);
				return animated;
			}
		}
	}

	/**
	 * Forwards packet to WorldMapSection.runScriptEvent with two fixed numeric arguments; guard is
	 * not read.
	 */
	public static void applyLimits(Packet packet, byte guard) {
		try {
			WorldMapSection.runScriptEvent(packet, 500000, 475000, (byte) -111);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.al(" + ')');
		}
	}

	/**
	 * Same layering as blendSequences, but frame and overlayFrame are used as given, so both must
	 * be plain indices rather than packed values.
	 */
	public Model3 blendWith(Model3 model, int frame, SequenceDefinition overlay, int overlayFrame) {
		if (preferLegacy && !this.hasOverrideAnim(-1383727846) && !overlay.hasOverrideAnim(-520444231)) {
			return this.blendFramesSimple(model, frame, overlay, overlayFrame, (byte) 8);
		}

		Model3 animated = model.copyForSequence(false);
		boolean deferMasked = false;
		TextureSet textureSet = null;
		FrameBase frameBase = null;
		if (this.hasOverrideAnim(-592822829)) {
			FrameSet frameSet = this.getOverrideFrameSet(1108574511);
			if (frameSet == null) {
				return animated;
			}

			if (overlay.hasOverrideAnim(1737407428) && null == this.skipFlags) {
				animated.applySkeletalFrame(frameSet, frame);
				return animated;
			}

			frameBase = frameSet.base;
			animated.applySkeletalMask(frameBase, frameSet, frame, this.skipFlags, false, !overlay.hasOverrideAnim(-1354624570));
		} else {
			int frameId = this.frameIds[frame];
			textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			frame = frameId & '\uffff';
			if (null == textureSet) {
				return animate(overlay, model, overlayFrame, (byte) 4);
			}

			if (!overlay.hasOverrideAnim(145878271) && (this.frameOverrides == null || -1 == overlayFrame)) {
				animated.applyFrame(textureSet, frame);
				return animated;
			}

			if (null == this.frameOverrides || overlayFrame == -1) {
				animated.applyFrame(textureSet, frame);
				return animated;
			}

			deferMasked = overlay.hasOverrideAnim(1648949610);
			if (!deferMasked) {
				animated.applyMaskedFrame(textureSet, frame, this.frameOverrides, false);
			}
		}

		if (overlay.hasOverrideAnim(-1620401689)) {
			FrameSet overlayFrameSet = overlay.getOverrideFrameSet(1000702483);
			if (overlayFrameSet == null) {
				return animated;
			}

			if (null == frameBase) {
				frameBase = overlayFrameSet.base;
			}

			animated.applySkeletalMask(frameBase, overlayFrameSet, overlayFrame, this.skipFlags, true, true);
		} else {
			int overlayFrameId = overlay.frameIds[overlayFrame];
			TextureSet overlayTextureSet = RangeLoadTask.loadParamType(overlayFrameId >> 16, -1011261633);
			int overlayFrameIndex = overlayFrameId & '\uffff';
			if (overlayTextureSet == null) {
				return animate(this, model, frame, (byte) 4);
			}

			animated.applyMaskedFrame(overlayTextureSet, overlayFrameIndex, this.frameOverrides, true);
		}

		if (deferMasked && textureSet != null) {
			animated.applyMaskedFrame(textureSet, frame, this.frameOverrides, false);
		}

		animated.finishAnimation();
		return animated;
	}

	/**
	 * Counts frameIds for a frame-based sequence, the lastFrame minus firstFrame span for a
	 * skeletal one, and returns 1 when opcode 1 never arrived.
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
	 * Applies frameIds[frame] and then, when present, secondaryFrames[frame] on top of it. A
	 * secondary entry whose low half is 65535 means there is no secondary frame. Skeletal
	 * sequences go through animate. guard must not be 103.
	 */
	public Model3 animateSecondary(Model3 model, int frame, byte guard) {
		try {
			if (!this.hasOverrideAnim(-235142179)) {
				if (guard == 103) {
					throw new IllegalStateException();
				} else {
					int frameId = this.frameIds[frame];
					TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
					int frameIndex = frameId & '\uffff';
					if (null == textureSet) {
						if (guard == 103) {
							throw new IllegalStateException();
						} else {
							return model.copyForSequence(true);
						}
					} else {
						TextureSet secondaryTextureSet = null;
						int secondaryFrameIndex = 0;
						// The secondary layer is optional per frame: a null array or a frame past
						// its end just plays the primary frame.
						if (this.secondaryFrames != null && frame < this.secondaryFrames.length) {
							if (guard == 103) {
								throw new IllegalStateException();
							}

							int secondaryFrameId = this.secondaryFrames[frame];
							secondaryTextureSet = RangeLoadTask.loadParamType(secondaryFrameId >> 16, -1011261633);
							secondaryFrameIndex = secondaryFrameId & '\uffff';
						}

						if (secondaryTextureSet != null) {
							if (guard == 103) {
								throw new IllegalStateException();
							}

							// Example: a secondary id of 196607, group 2 with low half 65535,
							// loads group 2 but fails this test, so the primary frame plays alone.
							if (secondaryFrameIndex != 65535) {
								Model3 animated = model.copyForSequence(!textureSet.isFlagSet(frameIndex, 197136505) & !secondaryTextureSet.isFlagSet(secondaryFrameIndex, -699602743));
								animated.applyFrame(textureSet, frameIndex);
								animated.applyFrame(secondaryTextureSet, secondaryFrameIndex);
								return animated;
							}
						}

						boolean noAlpha;
						if (!textureSet.isFlagSet(frameIndex, -1107113616)) {
							if (guard == 103) {
								throw new IllegalStateException();
							}

							noAlpha = true;
						} else {
							noAlpha = false;
						}

						Model3 animated = model.copyForSequence(noAlpha);
						animated.applyFrame(textureSet, frameIndex);
						return animated;
					}
				}
			} else {
				return animate(this, model, frame, (byte) 4);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.ak(" + ')');
		}
	}

	/**
	 * Passes a fixed guard to getTotalDuration, which does not read it.
	 */
	public int getSkeletalLength() {
		return this.getTotalDuration((short) -15785);
	}

	/**
	 * Guard-free version of the animateSecondary steps; buildLayeredFrameB and buildLayeredFrameC
	 * run the same code.
	 */
	public Model3 buildLayeredFrame(Model3 model, int frame) {
		if (!this.hasOverrideAnim(768469919)) {
			int frameId = this.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (null == textureSet) {
				return model.copyForSequence(true);
			} else {
				TextureSet secondaryTextureSet = null;
				int secondaryFrameIndex = 0;
				if (this.secondaryFrames != null && frame < this.secondaryFrames.length) {
					int secondaryFrameId = this.secondaryFrames[frame];
					secondaryTextureSet = RangeLoadTask.loadParamType(secondaryFrameId >> 16, -1011261633);
					secondaryFrameIndex = secondaryFrameId & '\uffff';
				}

				// Both layers go into one copy, primary first and secondary second, and the copy
				// gets the no-alpha flag only when neither frame has its flag set.
				if (secondaryTextureSet != null && secondaryFrameIndex != 65535) {
					Model3 animated = model.copyForSequence(!textureSet.isFlagSet(frameIndex, 2049264302) & !secondaryTextureSet.isFlagSet(secondaryFrameIndex, -154939000));
					animated.applyFrame(textureSet, frameIndex);
					animated.applyFrame(secondaryTextureSet, secondaryFrameIndex);
					return animated;
				} else {
					Model3 animated = model.copyForSequence(!textureSet.isFlagSet(frameIndex, -975246157));
					animated.applyFrame(textureSet, frameIndex);
					return animated;
				}
			}
		} else {
			return animate(this, model, frame, (byte) 4);
		}
	}

	public Model3 buildLayeredFrameB(Model3 model, int frame) {
		if (!this.hasOverrideAnim(957285450)) {
			int frameId = this.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (null == textureSet) {
				return model.copyForSequence(true);
			} else {
				TextureSet secondaryTextureSet = null;
				int secondaryFrameIndex = 0;
				if (this.secondaryFrames != null && frame < this.secondaryFrames.length) {
					int secondaryFrameId = this.secondaryFrames[frame];
					secondaryTextureSet = RangeLoadTask.loadParamType(secondaryFrameId >> 16, -1011261633);
					secondaryFrameIndex = secondaryFrameId & '\uffff';
				}

				if (secondaryTextureSet != null && secondaryFrameIndex != 65535) {
					Model3 animated = model.copyForSequence(!textureSet.isFlagSet(frameIndex, 758701007) & !secondaryTextureSet.isFlagSet(secondaryFrameIndex, 1178990119));
					animated.applyFrame(textureSet, frameIndex);
					animated.applyFrame(secondaryTextureSet, secondaryFrameIndex);
					return animated;
				} else {
					Model3 animated = model.copyForSequence(!textureSet.isFlagSet(frameIndex, -137148429));
					animated.applyFrame(textureSet, frameIndex);
					return animated;
				}
			}
		} else {
			return animate(this, model, frame, (byte) 4);
		}
	}

	public Model3 buildLayeredFrameC(Model3 model, int frame) {
		if (!this.hasOverrideAnim(1577266704)) {
			int frameId = this.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (null == textureSet) {
				return model.copyForSequence(true);
			} else {
				TextureSet secondaryTextureSet = null;
				int secondaryFrameIndex = 0;
				if (this.secondaryFrames != null && frame < this.secondaryFrames.length) {
					int secondaryFrameId = this.secondaryFrames[frame];
					secondaryTextureSet = RangeLoadTask.loadParamType(secondaryFrameId >> 16, -1011261633);
					secondaryFrameIndex = secondaryFrameId & '\uffff';
				}

				if (secondaryTextureSet != null && secondaryFrameIndex != 65535) {
					Model3 animated = model.copyForSequence(!textureSet.isFlagSet(frameIndex, -1826634171) & !secondaryTextureSet.isFlagSet(secondaryFrameIndex, 932870084));
					animated.applyFrame(textureSet, frameIndex);
					animated.applyFrame(secondaryTextureSet, secondaryFrameIndex);
					return animated;
				} else {
					Model3 animated = model.copyForSequence(!textureSet.isFlagSet(frameIndex, 1513994094));
					animated.applyFrame(textureSet, frameIndex);
					return animated;
				}
			}
		} else {
			return animate(this, model, frame, (byte) 4);
		}
	}

	public boolean isOverrideSet() {
		return 309751295 * this.mayaAnimId >= 0;
	}

	/**
	 * Identical to getFrames and sharing modelDataCache with it.
	 */
	static TextureSet loadFrames(int id) {
		TextureSet cached = (TextureSet) modelDataCache.get(id);
		if (null != cached) {
			return cached;
		}

		TextureSet textureSet = ObjectLoader.loadObject(ModelLoader2.archive, ViewState.archive, id, -1794339956);
		if (textureSet != null) {
			modelDataCache.put(textureSet, id);
		}

		return textureSet;
	}

	/**
	 * Same difference as getTotalDuration, without its exception wrapper or guard argument.
	 */
	public int computeLength() {
		return 592660827 * this.lastFrame - this.firstFrame * 1119544877;
	}

	int getOverrideState() {
		if (this.hasOverrideAnim(-1605663099)) {
			FrameSet frameSet = getFrameSet(this.mayaAnimId * 309751295);
			int status;
			if (frameSet == null) {
				status = 2;
			} else {
				status = frameSet.isLoaded(524843331) ? 0 : 1;
			}

			return status;
		}

		return 2;
	}

	int overrideStatus() {
		if (this.hasOverrideAnim(-660613470)) {
			FrameSet frameSet = getFrameSet(this.mayaAnimId * 309751295);
			int status;
			if (frameSet == null) {
				status = 2;
			} else {
				status = frameSet.isLoaded(-633434305) ? 0 : 1;
			}

			return status;
		}

		return 2;
	}

	/**
	 * Applies the payload of one opcode. guard must be -1915398496; depending on the branch, other
	 * values throw or return early. Opcodes with no branch, 18 among them, read no bytes. Any
	 * payload after one would then be read as the next opcode.
	 */
	public static void decodeOpcode(SequenceDefinition sequence, Buffer2 buffer, int opcode, int guard) {
		if (sequence == null) {
			sequence.applyOpcodeAlt(buffer, opcode, opcode);
		}

		try {
			if (1 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				// The count is read once and sizes both frameLengths and frameIds, which keeps the
				// two arrays the same length.
				int count = Buffer2.readUnsignedShortStatic(buffer, 1328724518);
				sequence.frameLengths = new int[count];

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					sequence.frameLengths[i] = Buffer2.readUnsignedShortStatic(buffer, 905024500);
				}

				sequence.frameIds = new int[count];

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					sequence.frameIds[i] = Buffer2.readUnsignedShortStatic(buffer, 57613783);
				}

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					sequence.frameIds[i] = (Buffer2.readUnsignedShortStatic(buffer, 961064315) << 16) + sequence.frameIds[i];
				}
			} else if (2 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				sequence.frameStep = Buffer2.readUnsignedShortStatic(buffer, -66969298) * -693238923;
			} else if (opcode == 3) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				int count = buffer.readUByte((byte) 5);
				sequence.frameOverrides = new int[1 + count];

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						return;
					}

					sequence.frameOverrides[i] = buffer.readUByte((byte) 5);
				}

				sequence.frameOverrides[count] = 9999999;
			} else if (opcode == 4) {
				if (guard != -1915398496) {
					return;
				}

				sequence.stretches = true;
			} else if (5 == opcode) {
				if (guard != -1915398496) {
					return;
				}

				sequence.replayOffset = buffer.readUByte((byte) 5) * 1390788045;
			} else if (6 == opcode) {
				// Opcodes 6, 7 and 16 never look at the guard; 14 and 17 check it only inside
				// their loops, after their counts are read.
				sequence.soundId = Buffer2.readUnsignedShortStatic(buffer, 2038910982) * 819371663;
			} else if (7 == opcode) {
				sequence.blendWeight = Buffer2.readUnsignedShortStatic(buffer, 935587128) * -744401523;
			} else if (opcode == 8) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				sequence.replayMode = buffer.readUByte((byte) 5) * -1443120615;
			} else if (9 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				sequence.priorityFlag = buffer.readUByte((byte) 5) * -65606141;
			} else if (10 == opcode) {
				if (guard != -1915398496) {
					return;
				}

				sequence.priorityTier = buffer.readUByte((byte) 5) * 729523739;
			} else if (11 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				sequence.restartMode = buffer.readUByte((byte) 5) * -1607085491;
			} else if (opcode == 12) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				int count = buffer.readUByte((byte) 5);
				sequence.secondaryFrames = new int[count];

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					sequence.secondaryFrames[i] = Buffer2.readUnsignedShortStatic(buffer, 318621976);
				}

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					sequence.secondaryFrames[i] = (Buffer2.readUnsignedShortStatic(buffer, 424401794) << 16) + sequence.secondaryFrames[i];
				}
			} else if (opcode == 13) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				sequence.mayaAnimId = buffer.readInt((byte) 5) * 507875839;
			} else if (opcode == 14) {
				// A rejected bounds record only skips the add; the loop continues with the next
				// key.
				int count = Buffer2.readUnsignedShortStatic(buffer, -107872968);
				if (null == sequence.frameGroups) {
					sequence.frameGroups = new HashMap<>();
				}

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					int groupKey = Buffer2.readUnsignedShortStatic(buffer, 1585424585);
					RegionBounds bounds = decodeBounds(buffer);
					if (bounds == null) {
						if (guard != -1915398496) {
							throw new IllegalStateException();
						}
					} else {
						if (!sequence.frameGroups.containsKey(groupKey)) {
							if (guard != -1915398496) {
								throw new IllegalStateException();
							}

							sequence.frameGroups.put(groupKey, new ArrayList<>());
						}

						((ArrayList) sequence.frameGroups.get(groupKey)).add(bounds);
					}
				}
			} else if (opcode == 15) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				sequence.firstFrame = Buffer2.readUnsignedShortStatic(buffer, 1860267249) * 672422309;
				sequence.lastFrame = Buffer2.readUnsignedShortStatic(buffer, -125011705) * -1324630317;
			} else if (16 == opcode) {
				sequence.loopOffset = buffer.readByte(2086286302) * -1441719913;
			} else if (17 == opcode) {
				sequence.skipFlags = new boolean[256];

				for (int i = 0; i < sequence.skipFlags.length; ++i) {
					sequence.skipFlags[i] = false;
				}

				int count = buffer.readUByte((byte) 5);

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					// Each listed byte is used directly as an index, so a byte listed twice just
					// sets the same slot again.
					sequence.skipFlags[buffer.readUByte((byte) 5)] = true;
				}
			} else if (opcode == 19) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				sequence.ignoreTransform = true;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.ap(" + ')');
		}
	}

	public static void clearCaches() {
		sequenceCache.clear();
		modelDataCache.clear();
		frameSetCache.clear();
	}

	/**
	 * Public wrapper on blendFrames; the -84 guard is not read there, and packed frames are cut to
	 * their low 16 bits before blending.
	 */
	public Model getBlendedModel(Model3 model, int frame, SequenceDefinition overlay, int overlayFrame) {
		return this.blendFrames(model, frame, overlay, overlayFrame, (byte) -84);
	}

	/**
	 * Returns the skeletal frame set from loadFrameSet, or null for a frame-based sequence or a
	 * set that fails to load; unlike the ready helpers, it does not test isLoaded.
	 */
	FrameSet getSkeletalFrameSet() {
		if (this.hasOverrideAnim(-1076971577)) {
			return loadFrameSet(this.mayaAnimId * 309751295);
		}

		return null;
	}

	/**
	 * Same test as isReady; isLoaded and isAvailable repeat it too.
	 */
	public boolean framesReady() {
		if (this.hasOverrideAnim(-1197045784)) {
			return this.getOverrideType(-1187923081) == 0;
		}

		return RangeLoadTask.loadParamType(this.frameIds[0] >> 16, -1011261633) != null;
	}

	/**
	 * Returns archive.getFileId for the given group and index.id, passing a byte 0 through.
	 */
	public static int resolveResource(ArchiveIndex index, int group, Archive archive) {
		return archive.getFileId(group, index.id, (byte) 0);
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

	/**
	 * Like animateSequence but built on copyForSpotAnim; frame must be a plain index on both
	 * branches.
	 */
	public static Model3 animateSpot(SequenceDefinition sequence, Model3 model, int frame) {
		if (sequence == null) {
			sequence.isMayaAnim();
		}

		if (!sequence.hasOverrideAnim(-841461733)) {
			int frameId = sequence.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (textureSet == null) {
				return model.copyForSpotAnim(true);
			}

			Model3 animated = model.copyForSpotAnim(!textureSet.isFlagSet(frameIndex, -500532929));
			animated.applyFrame(textureSet, frameIndex);
			return animated;
		}

		FrameSet frameSet = loadFrameSet(sequence.mayaAnimId * 309751295);
		if (frameSet == null) {
			return model.copyForSpotAnim(true);
		}

		Model3 animated = model.copyForSpotAnim(!frameSet.hasAlpha(2135985743));
		animated.applySkeletalFrame(frameSet, frame);
		return animated;
	}

	/**
	 * Identical to getFrameSet, sharing frameSetCache and the worker pool with it.
	 */
	public static FrameSet loadFrameSet(int id) {
		FrameSet cached = (FrameSet) frameSetCache.get(id);
		if (cached != null) {
			return cached;
		}

		Archive animations = ModelLoader2.archive;
		Archive skeletons = ViewState.archive;
		FrameSet loaded;
		if (!FrameSet.isAvailable(animations, skeletons, id)) {
			loaded = null;
		} else {
			if (FrameSet.executor == null) {
				FrameSet.threadCount = Runtime.getRuntime().availableProcessors() * 1150451895;
				FrameSet.executor = new ThreadPoolExecutor(0, FrameSet.threadCount * 514088199, 0L, TimeUnit.MILLISECONDS,
						new ArrayBlockingQueue(100 + -130787652 * FrameSet.threadCount), new FramePoolHandler());
			}

			try {
				loaded = new FrameSet(animations, skeletons, id);
			} catch (Exception e) {
				loaded = null;
			}
		}

		FrameSet frameSet = loaded;
		if (null != frameSet) {
			frameSetCache.put(frameSet, id);
		}

		return frameSet;
	}

	/**
	 * Same branches and spot copy as buildSingleFrame.
	 */
	Model3 buildOffsetFrame(Model3 model, int frame) {
		if (!this.hasOverrideAnim(1331689577)) {
			int frameId = this.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			if (textureSet == null) {
				return model.copyForSpotAnim(true);
			} else {
				boolean noAlpha;
				if (!textureSet.isFlagSet(frameIndex, -324381859)) {
					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSpotAnim(noAlpha);
				animated.applyFrame(textureSet, frameIndex);
				return animated;
			}
		} else {
			FrameSet frameSet = loadFrameSet(this.mayaAnimId * 309751295);
			if (frameSet == null) {
				return model.copyForSpotAnim(true);
			} else {
				boolean noAlpha;
				if (!frameSet.hasAlpha(-1453675958)) {
					noAlpha = true;
				} else {
					noAlpha = false;
				}

				Model3 animated = model.copyForSpotAnim(noAlpha);
				animated.applySkeletalFrame(frameSet, frame);
				return animated;
			}
		}
	}

	/**
	 * Uses the orientation of the resolved override node when there is one. Otherwise it takes the
	 * entity's own orientation shifted right by one and kept to 0..1023. When a node is found,
	 * guard must be above 1.
	 */
	static int resolveFrameOffset(Canvas2 canvas, byte guard) {
		try {
			EntityNode node = NodeOverrides.resolve((EntityNode) NodeHashTable.lookupStatic(client.entityTable, -1992961173 * canvas.id), canvas.childIndex * -64977777, (byte) -91);
			if (null != node) {
				if (guard <= 1) {
					throw new IllegalStateException();
				}

				return EntityNode.getOrientation(node, (byte) 40);
			}

			// Example: flags that read back as 2050 give 2050 >> 1 = 1025, and & 1023 leaves 1.
			return canvas.flags * 596869997 >> 1 & 1023;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.os(" + ')');
		}
	}

	/**
	 * Passes a fixed guard to animateFrame, which does not read it.
	 */
	public Model3 animateFrameSimple(Model3 model, int frame) {
		return this.animateFrame(model, frame, 1721438028);
	}

	/**
	 * Null for a frame-based sequence; for a skeletal one the loadFrameSet result, which is itself
	 * null while the set is unavailable. The blend paths stop and return their copy when this
	 * gives null.
	 */
	FrameSet getOverrideFrameSet(int guard) {
		try {
			if (this.hasOverrideAnim(-1199556916)) {
				if (guard <= -1249640365) {
					throw new IllegalStateException();
				} else {
					return loadFrameSet(this.mayaAnimId * 309751295);
				}
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.aq(" + ')');
		}
	}

	/**
	 * Form-style percent encoding. ASCII letters, digits and . - * _ pass through unchanged, and a
	 * space becomes '+'. Every other char becomes '%' plus two upper-case hex digits of the byte
	 * from CharConverter.toByte. guard must be -2044545257 on each iteration or the call throws; an
	 * empty input returns an empty string without the check.
	 */
	public static String urlEncode(CharSequence text, int guard) {
		try {
			int length = text.length();
			StringBuilder builder = new StringBuilder(length);

			for (int i = 0; i < length; ++i) {
				if (guard != -2044545257) {
					throw new IllegalStateException();
				}

				char ch = text.charAt(i);
				// Letters and digits are tested as explicit ASCII ranges, so letters outside ASCII
				// fall through to the escape branch.
				if ((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9')) {
					if (ch == '.') {
						if (guard != -2044545257) {
							throw new IllegalStateException();
						}

						builder.append(ch);
					} else if ('-' == ch) {
						if (guard != -2044545257) {
							throw new IllegalStateException();
						}

						builder.append(ch);
					} else if (ch == '*') {
						if (guard != -2044545257) {
							throw new IllegalStateException();
						}

						builder.append(ch);
					} else if (ch == '_') {
						if (guard != -2044545257) {
							throw new IllegalStateException();
						}

						builder.append(ch);
					} else if (ch == ' ') {
						if (guard != -2044545257) {
							throw new IllegalStateException();
						}

						builder.append('+');
					} else {
						byte encoded = CharConverter.toByte(ch, -984480394);
						builder.append('%');
						// Each nibble maps to 48 + d for 0 to 9 and 55 + d for 10 to 15, giving
						// '0' to '9' and 'A' to 'F'. Example: byte 0x3A gives "%3A"; byte -1
						// sign-extends in the shift, but & 15 keeps four bits, so it gives "%FF".
						int digit = encoded >> 4 & 15;
						if (digit >= 10) {
							if (guard != -2044545257) {
								throw new IllegalStateException();
							}

							builder.append((char) (55 + digit));
						} else {
							builder.append((char) (digit + 48));
						}

						digit = encoded & 15;
						if (digit >= 10) {
							builder.append((char) (digit + 55));
						} else {
							builder.append((char) (digit + 48));
						}
					}
				} else {
					builder.append(ch);
				}
			}

			return builder.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.al(" + ')');
		}
	}

	void applyOpcodeAlt(Buffer2 buffer, int opcode, int guard) {
		try {
			if (opcode == 1) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				int count = Buffer2.readUnsignedShortStatic(buffer, 1328724518);
				this.frameIds = new int[count];

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameLengths[i] = Buffer2.readUnsignedShortStatic(buffer, 905024500);
				}

				this.frameIds = new int[count];

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameLengths[i] = Buffer2.readUnsignedShortStatic(buffer, 57613783);
				}

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameIds[i] = (Buffer2.readUnsignedShortStatic(buffer, 961064315) << 16) + this.frameLengths[i];
				}
			} else if (2 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.frameStep = Buffer2.readUnsignedShortStatic(buffer, -66969298) * -693238923;
			} else if (opcode == 3) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				int count = buffer.readUByte((byte) 5);
				this.secondaryFrames = new int[count + 1];

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						return;
					}

					this.frameOverrides[i] = buffer.readIntValue();
				}

				this.secondaryFrames[count] = 9999999;
			} else if (opcode == 4) {
				if (guard != -1915398496) {
					return;
				}

				this.stretches = true;
			} else if (5 == opcode) {
				if (guard != -1915398496) {
					return;
				}

				this.mayaAnimId = buffer.readByteOffset((byte) 5) * 1390788045;
			} else if (6 == opcode) {
				this.soundId = Buffer2.readUnsignedShortStatic(buffer, 2038910982) * 819371663;
			} else if (7 == opcode) {
				this.replayMode = Buffer2.readUnsignedShortStatic(buffer, 935587128) * -744401523;
			} else if (opcode == 8) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.restartMode = buffer.readByteNeg((byte) 5) * -1443120615;
			} else if (9 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.totalLength = buffer.readUByte((byte) 5) * -65606141;
			} else if (10 == opcode) {
				if (guard != -1915398496) {
					return;
				}

				this.totalLength = buffer.readUByteSub((byte) 5) * 729523739;
			} else if (11 == opcode) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.priorityTier = buffer.readByteNeg((byte) 5) * -1607085491;
			} else if (opcode == 12) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				int count = buffer.readByteOffset((byte) 5);
				this.secondaryFrames = new int[count];

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.frameOverrides[i] = Buffer2.readUnsignedShortStatic(buffer, 318621976);
				}

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.secondaryFrames[i] = (Buffer2.readUnsignedShortStatic(buffer, 424401794) << 16) + this.secondaryFrames[i];
				}
			} else if (opcode == 13) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.frameStep = buffer.readIntValue() * 507875839;
			} else if (opcode == 14) {
				int count = Buffer2.readUnsignedShortStatic(buffer, -107872968);
				if (null == this.frameGroups) {
					this.frameGroups = new HashMap<>();
				}

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					int groupKey = Buffer2.readUnsignedShortStatic(buffer, 1585424585);
					RegionBounds bounds = decodeBounds(buffer);
					if (bounds == null) {
						if (guard != -1915398496) {
							throw new IllegalStateException();
						}
					} else {
						if (!this.frameGroups.containsKey(groupKey)) {
							if (guard != -1915398496) {
								throw new IllegalStateException();
							}

							this.frameGroups.put(groupKey, new ArrayList<>());
						}

						((ArrayList) this.frameGroups.get(groupKey)).add(bounds);
					}
				}
			} else if (opcode == 15) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.firstFrame = Buffer2.readUnsignedShortStatic(buffer, 1860267249) * 672422309;
				this.firstFrame = Buffer2.readUnsignedShortStatic(buffer, -125011705) * -1324630317;
			} else if (16 == opcode) {
				this.priorityFlag = buffer.readShortValue() * -1441719913;
			} else if (17 == opcode) {
				this.skipFlags = new boolean[256];

				for (int i = 0; i < this.skipFlags.length; ++i) {
					this.skipFlags[i] = false;
				}

				int count = buffer.readByteNeg((byte) 5);

				for (int i = 0; i < count; ++i) {
					if (guard != -1915398496) {
						throw new IllegalStateException();
					}

					this.skipFlags[buffer.readUByteSub((byte) 5)] = true;
				}
			} else if (opcode == 19) {
				if (guard != -1915398496) {
					throw new IllegalStateException();
				}

				this.ignoreTransform = true;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.ap(" + ')');
		}
	}

	public Model3 animateAlt(Model3 model, int frame, byte guard) {
		if (frame < 0 && !this.isLoaded()) {
			int packed = frame ^ Integer.MIN_VALUE;
			int subFrame = packed >> 16 & 16383;
			int wrap = (packed & 1073741824) != 0 ? 1 : 0;
			int currentFrame = packed & '\uffff';
			int nextFrame = currentFrame + 1;
			if (nextFrame >= this.frameLengths.length) {
				if (noLoopIds.contains(this.loopOffset)) {
					nextFrame = -1;
				} else if (this.loopOffset * -258050851 > 0) {
					nextFrame -= this.replayOffset * -258050851;
				} else if (wrap != 0) {
					nextFrame = 0;
				}
			}

			int frameId = this.frameLengths[currentFrame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			int nextFrameIndex = -1;
			TextureSet nextTextureSet = null;
			if (nextFrame >= 0 && nextFrame < this.frameIds.length) {
				int nextFrameId = this.frameLengths[nextFrame];
				nextTextureSet = RangeLoadTask.loadParamType(nextFrameId >> 16, -1011261633);
				nextFrameIndex = nextFrameId & '\uffff';
			}

			if (textureSet == null) {
				return model.copyForSpotAnim(true);
			}

			Model3 animated = model.copyForSequence(!textureSet.frames[frameIndex].hasAlpha);
			animated.applyInterpolatedFrames(textureSet, frameIndex, nextTextureSet, nextFrameIndex, subFrame, this.frameIds[currentFrame]);
			return animated;
		}

		// A negative frame that skips the packed path keeps only its low 16 bits.
		if (frame < 0) {
			frame = (frame ^ Integer.MIN_VALUE) & '\uffff';
		}

		try {
			Model3 result;
			if (!this.hasOverrideAnim(-750639079)) {
				int frameId = this.frameIds[frame];
				TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
				int frameIndex = frameId & '\uffff';
				if (null == textureSet) {
					result = model.copyForInterpolation(true);
				} else {
					boolean noAlpha;
					if (!textureSet.isFlagSet(frameIndex, -1294605376)) {
						noAlpha = true;
					} else {
						noAlpha = false;
					}

					Model3 animated = model.copyShared(noAlpha);
					animated.applyFrameUnchecked(textureSet, frameIndex);
					result = animated;
				}
			} else {
				FrameSet frameSet = loadFrameSet(this.frameStep * 309751295);
				if (frameSet == null) {
					result = model.copyForSpotAnim(true);
				} else {
					boolean noAlpha;
					if (!frameSet.isLoaded(1757798771)) {
						noAlpha = true;
					} else {
						noAlpha = false;
					}

					Model3 animated = model.copyForSpotAnim(noAlpha);
					animated.applySkeletalFrameUnchecked(frameSet, frame);
					result = animated;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.aj(" + ')');
		}
	}

	Model3 renderRotatedAlt(Model3 model, int frame, int orientation, int guard) {
		if (frame < 0 && !this.isOverrideSet()) {
			int packed = frame ^ Integer.MIN_VALUE;
			int subFrame = packed >> 16 & 16383;
			int currentFrame = packed & '\uffff';
			int nextFrame = currentFrame + 1;
			if (nextFrame >= this.frameLengths.length) {
				if (noLoopIds.contains(this.priorityFlag)) {
					nextFrame = -1;
				} else {
					nextFrame -= this.restartMode * -258050851;
				}
			}

			int frameId = this.frameLengths[currentFrame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			int frameIndex = frameId & '\uffff';
			int nextFrameIndex = -1;
			TextureSet nextTextureSet = null;
			if (nextFrame >= 0 && nextFrame < this.frameLengths.length) {
				int nextFrameId = this.frameLengths[nextFrame];
				nextTextureSet = RangeLoadTask.loadParamType(nextFrameId >> 16, -1011261633);
				nextFrameIndex = nextFrameId & '\uffff';
			}

			if (textureSet == null) {
				return model.copyForFrames(true);
			}

			Model3 animated = model.copyShared(!textureSet.frames[frameIndex].hasAlpha);
			int rotation = orientation & 3;
			if (rotation == 1) {
				animated.flip();
			} else if (rotation == 2) {
				animated.flip();
			} else if (rotation == 3) {
				animated.rotateY180Ccw();
			}

			animated.applyInterpolatedFrames(textureSet, frameIndex, nextTextureSet, nextFrameIndex, subFrame, this.frameLengths[currentFrame]);
			if (rotation == 1) {
				animated.rotateY270Ccw();
			} else if (rotation == 2) {
				animated.rotateY90Ccw();
			} else if (rotation == 3) {
				animated.rotateY180Ccw();
			}

			return animated;
		}

		if (frame < 0) {
			frame = (frame ^ Integer.MIN_VALUE) & '\uffff';
		}

		try {
			Model3 result;
			if (!this.hasOverrideAnim(-1146067748)) {
				int frameId = this.frameLengths[frame];
				TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
				int frameIndex = frameId & '\uffff';
				if (textureSet == null) {
					result = model.copyShared(true);
				} else {
					boolean noAlpha;
					if (!textureSet.isFlagSet(frameIndex, 1462448483)) {
						noAlpha = true;
					} else {
						noAlpha = false;
					}

					Model3 animated = model.copyUnshared(noAlpha);
					int rotation = orientation & 3;
					if (1 == rotation) {
						Model3.rotate270(animated);
					} else if (rotation == 2) {
						animated.invert();
					} else if (3 == rotation) {
						animated.invert();
					}

					animated.applyFrameUnchecked(textureSet, frameIndex);
					if (rotation == 1) {
						animated.rotate180();
					} else if (2 == rotation) {
						animated.reorient();
					} else if (3 == rotation) {
						Model3.rotate270(animated);
					}

					result = animated;
				}
			} else {
				FrameSet frameSet = loadFrameSet(this.restartMode * 309751295);
				if (null == frameSet) {
					result = model.copyLight(true);
				} else {
					boolean noAlpha;
					if (!frameSet.hasAlpha(512545545)) {
						noAlpha = true;
					} else {
						noAlpha = false;
					}

					Model3 animated = model.copyShared(noAlpha);
					int rotation = orientation & 3;
					if (1 == rotation) {
						Model3.rotate270(animated);
					} else if (rotation == 2) {
						animated.mirror();
					} else if (3 == rotation) {
						animated.turn();
					}

					animated.applySkeletalFrame(frameSet, frame);
					if (rotation == 1) {
						animated.invert();
					} else if (2 == rotation) {
						animated.finishAnimation();
					} else if (rotation == 3) {
						Model3.rotate270(animated);
					}

					result = animated;
				}
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "iz.ag(" + ')');
		}
	}
}
