/*
 * Extends Buffer2 with a keyed per-byte transform and bit-level reads over the same data array.
 * Each keyed read advances the stored byte position, takes the byte just passed, subtracts
 * KeyedRandom.nextFrom(cipher, ...) and masks to 0..255; keyed writes add that value instead. The
 * cipher has to be installed through setKeys, setCipher or the static key setters before any keyed
 * call. bitPosition is tracked apart from the byte position, and the alignment methods carry a
 * location from one to the other. The release variants hand the buffer back to Buffer2 and then
 * drop the cipher and clear bitPosition.
 */
package unnamed;

import java.security.Principal;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import net.runelite.api.PacketBuffer;

public class PacketReader extends Buffer2 implements PacketBuffer {

	/**
	 * Entry n has the low n bits set, so 0 for n=0, 255 for n=8, and -1 (all 32 bits) at index 32;
	 * readBits uses it to keep just the wanted bits of a byte.
	 */
	static final int[] bitMasks = new int[] { 0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383,
			32767, 65535, 131071, 262143, 524287, 1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863,
			134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1 };
	/**
	 * Source of the per-byte key values; null until a key setter runs, and cleared again on
	 * release.
	 */
	KeyedRandom cipher;
	/**
	 * Stored scaled; every use multiplies by 1169773809 before treating it as a bit index into
	 * data.
	 */
	int bitPosition;

	@Override
	public void releaseChecked(short check) {
		try {
			super.releaseChecked((short) 170);
			this.cipher = null;
			this.bitPosition = 0;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.al(" + ')');
		}
	}

	public void writeByte2(int value, int check) {
		try {
			// Stores value plus the cipher value, truncated to a byte, at the slot just passed;
			// this is the inverse of the subtraction done by the keyed reads.
			this.data[(this.position += 944624261) * -602712499 - 1] = (byte) (value
					+ KeyedRandom.nextFrom(this.cipher, 1322117377));
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.av(" + ')');
		}
	}

	public void setCipher(KeyedRandom cipher, byte check) {
		try {
			this.cipher = cipher;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.ac(" + ')');
		}
	}

	public PacketReader(int size) {
		super(size);
	}

	/**
	 * Variable-length value: a first decoded byte below 128 is the whole value, otherwise it is
	 * combined with a second byte. Example: 0x81 then 0x02 gives (1 << 8) + 2 = 258; results run
	 * from 0 to 32767.
	 */
	public int readSmart() {
		int value = this.data[(this.position += 944624261) * -602712499 - 1]
				- KeyedRandom.nextFrom(this.cipher, -738370557) & 255;
		return value < 128 ? value
				: (value - 128 << 8)
						+ (this.data[(this.position += 944624261) * -602712499 - 1]
								- KeyedRandom.nextFrom(this.cipher, 715136469) & 255);
	}

	public void readBytesChecked(byte[] dest, int offset, int length, int check) {
		try {
			for (int i = 0; i < length; ++i) {
				// When check is 1251003744 or less, the method returns on the first pass, so dest
				// is left untouched and the position does not move.
				if (check <= 1251003744) {
					return;
				}

				dest[i + offset] = (byte) (this.data[(this.position += 944624261) * -602712499 - 1]
						- KeyedRandom.nextFrom(this.cipher, 1407669375));
			}

		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.ap(" + ')');
		}
	}

	public void readBytes(byte[] dest, int offset, int length) {
		for (int i = 0; i < length; ++i) {
			dest[i + offset] = (byte) (this.data[(this.position += 944624261) * -602712499 - 1]
					- KeyedRandom.nextFrom(this.cipher, 1928437319));
		}

	}

	/**
	 * Bits from the current bit position up to the start of byte bytePosition. Example:
	 * bytePosition 10 and bit position 50 give 80 - 50 = 30.
	 */
	public int getBitOffset(int bytePosition) {
		return bytePosition * 8 - 1169773809 * this.bitPosition;
	}

	/**
	 * Peeks at the byte at the current position without advancing, using peekPrevious instead of
	 * nextFrom.
	 */
	public static boolean isNextLarge(PacketReader reader) {
		return (reader.data[-602712499 * reader.position] - reader.cipher.peekPrevious(1272251804) & 1576702143) >= 128;
	}

	public void alignToByte(byte check) {
		try {
			// Rounds up to the next whole byte. Example: bit position 13 gives (13 + 7) / 8 = 2,
			// so byte reading resumes at byte 2 and skips the 3 unused bits of byte 1.
			this.position = 944624261 * ((this.bitPosition * 1169773809 + 7) / 8);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.ag(" + ')');
		}
	}

	/**
	 * Byte distance from the decoded current position to target; it is negative once the position
	 * has passed target.
	 */
	public int distanceFromPosition(int target, int check) {
		try {
			return target - -602712499 * this.position;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.aa(" + ')');
		}
	}

	public static void readBytesFrom(PacketReader reader, byte[] dest, int offset, int length) {
		if (reader == null) {
			reader.readBits(offset);
		}

		for (int i = 0; i < length; ++i) {
			dest[i + offset] = (byte) (reader.data[(reader.position += 944624261) * -602712499 - 1]
					- KeyedRandom.nextFrom(reader.cipher, 183752928));
		}

	}

	public static boolean isNextLargeChecked(PacketReader reader, int check) {
		if (reader == null) {
			return reader.hasNextLargeChecked(check);
		} else {
			try {
				// True means the next decoded byte has its high bit set, so a smart read would
				// take two bytes; the position is not moved.
				if ((reader.data[-602712499 * reader.position] - reader.cipher.peekPrevious(-2089410012) & 255) < 128) {
					if (check == 1697526434) {
						throw new IllegalStateException();
					}

					return false;
				} else {
					return true;
				}
			} catch (RuntimeException exception) {
				throw ErrorWrapper.wrap(exception, "wk.as(" + ')');
			}
		}
	}

	/**
	 * Same steps as releaseChecked, without exception wrapping.
	 */
	@Override
	public void release() {
		super.releaseChecked((short) 170);
		this.cipher = null;
		this.bitPosition = 0;
	}

	@Override
	public void release2() {
		super.releaseChecked((short) 170);
		this.cipher = null;
		this.bitPosition = 0;
	}

	@Override
	public void release3() {
		super.releaseChecked((short) 170);
		this.cipher = null;
		this.bitPosition = 0;
	}

	public void setKeysChecked(int[] keys, byte check) {
		try {
			this.cipher = new KeyedRandom(keys);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.ab(" + ')');
		}
	}

	/**
	 * Replaces any previous cipher, so later keyed bytes use the sequence built from these keys.
	 */
	public void setKeys(int[] keys) {
		this.cipher = new KeyedRandom(keys);
	}

	/**
	 * Static form of getBitOffset.
	 */
	public static int bitsAvailable(PacketReader reader, int bytePosition, int check) {
		if (reader == null) {
			reader.readBitsAlt(bytePosition, bytePosition);
		}

		try {
			return bytePosition * 8 - 1169773809 * reader.bitPosition;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.ay(" + ')');
		}
	}

	public static int readUnsignedSmart(PacketReader reader, int check) {
		if (reader == null) {
			return reader.readUnsignedSmartChecked(check);
		} else {
			try {
				int value = reader.data[(reader.position += 944624261) * -602712499 - 1]
						- KeyedRandom.nextFrom(reader.cipher, 241799500) & 255;
				// Below 128 the single byte is the result, and the second byte is never consumed.
				if (value < 128) {
					if (check <= -1318278888) {
						throw new IllegalStateException();
					}

					return value;
				}
				return (value - 128 << 8)
						+ (reader.data[(reader.position += 944624261) * -602712499 - 1]
								- KeyedRandom.nextFrom(reader.cipher, -1275803266) & 255);
			} catch (RuntimeException exception) {
				throw ErrorWrapper.wrap(exception, "wk.ah(" + ')');
			}
		}
	}

	/**
	 * Keyed write with no wrapping; it shares the position and the cipher with the reads, so reads
	 * and writes on one buffer both draw on the same cipher.
	 */
	public void writeKeyedByte(int value) {
		this.data[(this.position += 944624261) * -602712499 - 1] = (byte) (value
				+ KeyedRandom.nextFrom(this.cipher, -1095303290));
	}

	public static void writeKeyedByteTo(PacketReader reader, int value) {
		reader.data[(reader.position += 944624261) * -602712499 - 1] = (byte) (value
				+ KeyedRandom.nextFrom(reader.cipher, -239928874));
	}

	public int readSmartMasked() {
		int value = this.data[(this.position += 944624261) * -602712499 - 1] - KeyedRandom.nextFrom(this.cipher, 441976683)
				& 255;
		return value < 128 ? value
				: (value - 128 << 8)
						+ (this.data[(this.position += 944624261) * -602712499 - 1]
								- KeyedRandom.nextFrom(this.cipher, 711316932) & 255);
	}

	public void writeKeyedByteChecked(int value) {
		this.data[(this.position += 944624261) * -602712499 - 1] = (byte) (value
				+ KeyedRandom.nextFrom(this.cipher, -624815364));
	}

	/**
	 * For a non-null session it returns null without inspecting the session.
	 */
	public static Principal getPeerPrincipal(SSLSession session) throws SSLPeerUnverifiedException {
		if (session == null) {
			session.invalidate();
		}

		return null;
	}

	/**
	 * A single decoded byte in the range 0..255.
	 */
	public int readKeyedByte() {
		return this.data[(this.position += 944624261) * -602712499 - 1] - KeyedRandom.nextFrom(this.cipher, 654875433)
				& 255;
	}

	/**
	 * Same peek as hasNextLargeChecked but with no check argument and no wrapping.
	 */
	public boolean hasNextLargeMasked() {
		return (this.data[-602712499 * this.position] - this.cipher.peekPrevious(602864373) & 255) >= 128;
	}

	public static void writeKeyedByteSetup(PacketReader reader, int value) {
		reader.data[(reader.position += 944624261) * -602712499 - 1] = (byte) (value
				+ KeyedRandom.nextFrom(reader.cipher, -1004678102));
	}

	public static int readUnsignedByteStatic(PacketReader reader, int check) {
		if (reader == null) {
			return reader.readUnsignedByte(check);
		} else {
			try {
				return reader.data[(reader.position += 944624261) * -602712499 - 1]
						- KeyedRandom.nextFrom(reader.cipher, -1228669602) & 255;
			} catch (RuntimeException exception) {
				throw ErrorWrapper.wrap(exception, "wk.au(" + ')');
			}
		}
	}

	public boolean hasNextLargeAlt() {
		return (this.data[-602712499 * this.position] - this.cipher.peekPrevious(-1790201549) & 255) >= 128;
	}

	public boolean hasNextLargeMask() {
		return (this.data[-602712499 * this.position] - this.cipher.peekPrevious(-199374563) & 255) >= 128;
	}

	public int readKeyedUnsigned() {
		return this.data[(this.position += 944624261) * -602712499 - 1] - KeyedRandom.nextFrom(this.cipher, -430335597)
				& 255;
	}

	/**
	 * Reads count bits in most-significant-first order starting at bitPosition, and does not apply
	 * the cipher.
	 */
	public int readBits(int count) {
		// Decoded bit position divided by 8 gives the byte that holds the first wanted bit.
		int byteIndex = this.bitPosition * 1169773809 >> 3;
		// Number of bits still unread in that byte, from 1 to 8.
		int bitsInByte = 8 - (this.bitPosition * 1169773809 & 7);
		int result = 0;
		// Advances the stored bit position before the loop, since the loop changes count.
		this.bitPosition += -204006383 * count;

		// Each full pass takes every remaining bit of the current byte and shifts it into place
		// above the bits still to come. Example: starting at bit 5 with count 6, bitsInByte is 3,
		// so the low 3 bits of byte 0 are shifted left by 3 and count drops to 3.
		while (count > bitsInByte) {
			result += (this.data[byteIndex++] & bitMasks[bitsInByte]) << count - bitsInByte;
			count -= bitsInByte;
			bitsInByte = 8;
		}

		int value;
		// The remaining bits end exactly at the end of this byte, so no shift is needed.
		if (count == bitsInByte) {
			value = result + (this.data[byteIndex] & bitMasks[bitsInByte]);
		} else {
			// Otherwise drop the low bits that are not yet wanted and mask. Continuing the
			// example, byte 1 is shifted right by 8 - 3 = 5 and masked with 7.
			value = result + (this.data[byteIndex] >> bitsInByte - count & bitMasks[count]);
		}

		return value;
	}

	public static void alignToByteStatic(PacketReader reader, byte check) {
		if (reader == null) {
			reader.skipToByteBoundary(check);
		}

		try {
			// Derives the stored bit position straight from the stored byte position with one
			// multiplication, so bit reads start where byte reads left off.
			reader.bitPosition = reader.position * 1663121640;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.am(" + ')');
		}
	}

	public void readKeyedBytes(byte[] dest, int offset, int length) {
		for (int i = 0; i < length; ++i) {
			dest[i + offset] = (byte) (this.data[(this.position += 944624261) * -602712499 - 1]
					- KeyedRandom.nextFrom(this.cipher, -655950161));
		}

	}

	/**
	 * Static key setter; it replaces the cipher exactly as setKeys does.
	 */
	public static void setCipherKeys(PacketReader reader, int[] keys) {
		if (reader == null) {
			reader.release2();
		}

		reader.cipher = new KeyedRandom(keys);
	}

	/**
	 * Same algorithm as readBits; a check of 1280068608 or more raises IllegalStateException,
	 * which is then wrapped.
	 */
	public int readBitsChecked(int count, int check) {
		try {
			int byteIndex = this.bitPosition * 1169773809 >> 3;
			int bitsInByte = 8 - (this.bitPosition * 1169773809 & 7);
			int result = 0;
			this.bitPosition += -204006383 * count;

			while (count > bitsInByte) {
				if (check >= 1280068608) {
					throw new IllegalStateException();
				}

				result += (this.data[byteIndex++] & bitMasks[bitsInByte]) << count - bitsInByte;
				count -= bitsInByte;
				bitsInByte = 8;
			}

			int value;
			if (count == bitsInByte) {
				if (check >= 1280068608) {
					throw new IllegalStateException();
				}

				value = result + (this.data[byteIndex] & bitMasks[bitsInByte]);
			} else {
				value = result + (this.data[byteIndex] >> bitsInByte - count & bitMasks[count]);
			}

			return value;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.aj(" + ')');
		}
	}

	public void alignToByteEnd() {
		this.position = 944624261 * ((this.bitPosition * 1169773809 + 7) / 8);
	}

	/**
	 * Builds a child of model posed for one frame of sequence, choosing between per-frame data and
	 * a frame set.
	 */
	public static Model3 resolveSlot(SequenceDefinition sequence, Model3 model, int frame) {
		if (sequence == null) {
			sequence.buildRotatedFrame(model, frame, frame);
		}

		if (!sequence.hasOverrideAnim(-209119507)) {
			// The high 16 bits of the entry select the set passed to loadParamType; the low 16
			// bits, kept on the next lines, index within that set. Example: 0x00030005 means set
			// 3, frame 5.
			int frameId = sequence.frameIds[frame];
			TextureSet textureSet = RangeLoadTask.loadParamType(frameId >> 16, -1011261633);
			frameId &= '\uffff';
			// No set loaded: the child is created with true and gets no frame applied.
			if (null == textureSet) {
				return model.createChild(true);
			} else {
				// The argument to createChild is the negation of the isFlagSet result for this
				// frame id.
				Model3 child = model.createChild(!textureSet.isFlagSet(frameId, 1203956159));
				child.setFrame(textureSet, frameId);
				return child;
			}
		} else {
			// Frame-set path: the set comes from mayaAnimId, and the frame index is passed through
			// unchanged.
			FrameSet frameSet = SequenceDefinition.getFrameSet(sequence.mayaAnimId * 309751295);
			if (frameSet == null) {
				return model.createChild(true);
			} else {
				Model3 child = model.createChild(!frameSet.isEmpty(282069381));
				child.setFrameSet(frameSet, frame);
				return child;
			}
		}
	}

	public void alignToByteAlt() {
		this.position = 944624261 * ((this.bitPosition * 1169773809 + 7) / 8);
	}

	@Override
	public void release4() {
		super.releaseChecked((short) 170);
		this.cipher = null;
		this.bitPosition = 0;
	}

	public void skipToByteBoundary(byte check) {
		try {
			this.position = 944624261 * ((this.bitPosition * 1169773809 + 7) / 8);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.ag(" + ')');
		}
	}

	public static void setCipherKeysAlt(PacketReader reader, int[] keys) {
		if (reader == null) {
			reader.alignToByteEnd();
		}

		reader.cipher = new KeyedRandom(keys);
	}

	/**
	 * Counts bytes, not bits: target minus the decoded byte position, the same as
	 * distanceFromPosition.
	 */
	public static int bitsRemaining(PacketReader reader, int target) {
		return target - -602712499 * reader.position;
	}

	public int readUnsignedByte(int check) {
		try {
			return this.data[(this.position += 944624261) * -602712499 - 1]
					- KeyedRandom.nextFrom(this.cipher, -1228669602) & 255;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.au(" + ')');
		}
	}

	/**
	 * Instance form of readUnsignedSmart, with the same check guard and wrap tag.
	 */
	public int readUnsignedSmartChecked(int check) {
		try {
			int value = this.data[(this.position += 944624261) * -602712499 - 1]
					- KeyedRandom.nextFrom(this.cipher, 241799500) & 255;
			if (value < 128) {
				if (check <= -1318278888) {
					throw new IllegalStateException();
				}

				return value;
			}
			return (value - 128 << 8)
					+ (this.data[(this.position += 944624261) * -602712499 - 1]
							- KeyedRandom.nextFrom(this.cipher, -1275803266) & 255);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.ah(" + ')');
		}
	}

	public boolean hasNextLargeChecked(int check) {
		try {
			if ((this.data[-602712499 * this.position] - this.cipher.peekPrevious(-2089410012) & 255) < 128) {
				if (check == 1697526434) {
					throw new IllegalStateException();
				}

				return false;
			} else {
				return true;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.as(" + ')');
		}
	}

	/**
	 * Same algorithm and guards as readBitsChecked.
	 */
	public int readBitsAlt(int count, int check) {
		try {
			int byteIndex = this.bitPosition * 1169773809 >> 3;
			int bitsInByte = 8 - (this.bitPosition * 1169773809 & 7);
			int result = 0;
			this.bitPosition += -204006383 * count;

			while (count > bitsInByte) {
				if (check >= 1280068608) {
					throw new IllegalStateException();
				}

				result += (this.data[byteIndex++] & bitMasks[bitsInByte]) << count - bitsInByte;
				count -= bitsInByte;
				bitsInByte = 8;
			}

			int value;
			if (count == bitsInByte) {
				if (check >= 1280068608) {
					throw new IllegalStateException();
				}

				value = result + (this.data[byteIndex] & bitMasks[bitsInByte]);
			} else {
				value = result + (this.data[byteIndex] >> bitsInByte - count & bitMasks[count]);
			}

			return value;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "wk.aj(" + ')');
		}
	}
}
