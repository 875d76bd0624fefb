/*
 * Decodes bzip2-style blocks into a caller's byte array, and packs data with gzip behind a 9-byte
 * header. All decoding runs on the one static state under its monitor. decompress points the bit
 * reader at the input and, for each block header, calls decodeBlock. decodeBlock rebuilds the
 * selectors and Huffman tables, pulls symbols through nextSymbol and readBits, and undoes
 * move-to-front and the runs. It then inverts the Burrows-Wheeler transform in crcTable and writes
 * the final bytes to outBuffer. crcTable is allocated on first use and kept across calls.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public final class Compressor {
	boolean[] inUse;
	final int bufferSize = 4096;
	final int numGroups = 16;
	final int maxAlphaSize = 258;
	int runLength;
	final int groupSize;
	/**
	 * Shortest code length of each Huffman table, the length nextSymbol starts reading at.
	 */
	int[] tableCost;
	/**
	 * Decoded selectors, one table number per group of 50 symbols; tempBlock holds them before
	 * move-to-front is undone.
	 */
	byte[] blockBytes;
	int blockCount;
	byte[] outBuffer;
	int outPos;
	/**
	 * Bits read from inBuffer but not yet returned, with bitCount telling how many of its low bits
	 * are unread.
	 */
	int bitBuffer;
	byte[] inBuffer;
	int inPos;
	int bitCount;
	/**
	 * Symbols left in the current group of 50 before nextSymbol moves to the next selector.
	 */
	int runCount;
	byte lastByte;
	int currentIndex;
	byte[] mtfBuffer;
	byte[] tempBlock;
	int originPointer;
	final int numTables = 6;
	int selectorIndex;
	static int[] crcTable;
	int[] frequencies;
	int numSelectors;
	int[] cumFreq;
	int inUseCount;
	/**
	 * Per table and code length, the largest code of that length (the decode limit).
	 */
	int[][] lengths;
	boolean[] groupUsed;
	byte[] seqToUnseq;
	/**
	 * Per table and code length, the offset subtracted from a code to index tableCodes.
	 */
	int[][] codes;
	int[] groupCounts;
	byte[][] tableLengths;
	/**
	 * Per table, the symbols sorted by code length, indexed by code minus its base offset.
	 */
	int[][] tableCodes;
	final int MAX_BLOCK;
	int nblock;
	int bitOffset;
	int streamEnd;

	Compressor() {
		this.groupSize = 50;
		this.MAX_BLOCK = 18002;
		this.blockBytes = new byte[18002];
		this.tempBlock = new byte[18002];
		this.outPos = 0;
		this.inPos = 0;
		this.frequencies = new int[256];
		this.cumFreq = new int[257];
		this.inUse = new boolean[256];
		this.groupUsed = new boolean[16];
		this.seqToUnseq = new byte[256];
		this.mtfBuffer = new byte[4096];
		this.groupCounts = new int[16];
		this.tableLengths = new byte[6][258];
		this.tableCodes = new int[6][258];
		this.codes = new int[6][258];
		this.lengths = new int[6][258];
		this.tableCost = new int[6];
	}

	/**
	 * The one decoder state, shared by every caller under its lock. crcTable holds the block
	 * being decoded: the symbols in the low byte, the inverse transform's links above them.
	 */
	static final Compressor state = new Compressor();

	/**
	 * Decodes a headerless bzip2 stream (the "BZh" magic is not stored) of inLength bytes at
	 * inOffset into the first outLength bytes of out.
	 */
	static void decompress(byte[] out, int outLength, byte[] in, int inLength, int inOffset) {
		synchronized (state) {
			Compressor s = state;
			s.inBuffer = in;
			s.inPos = inOffset;
			s.outBuffer = out;
			s.outPos = 0;
			s.streamEnd = outLength;
			s.bitBuffer = 0;
			s.bitCount = 0;
			// A block size of 9 caps a block at 900000 values; this sizes crcTable once and bounds
			// nblock in decodeBlock.
			s.blockCount = 9;
			if (crcTable == null) {
				crcTable = new int[s.blockCount * 100000];
			}
			// 0x31 starts a block (31 41 59 26 53 59), 0x17 the end of the stream.
			while (s.outPos < s.streamEnd && s.readBits(8) == 0x31) {
				// With 0x31 already read, these 24 bits finish the 48-bit block magic; the next
				// two 16-bit reads take the 32-bit block CRC, which is discarded.
				s.readBits(24);
				s.readBits(16);
				s.readBits(16);
				s.readBits(16);
				if (s.readBits(1) != 0) {
					throw new RuntimeException("randomised block");
				}
				// Row of the original data in the sorted rotations; decodeBlock checks it against
				// the block length.
				s.originPointer = s.readBits(24);
				s.decodeBlock();
			}
			// Drops the caller's arrays so the shared state does not hold them between calls.
			s.inBuffer = null;
			s.outBuffer = null;
		}
	}

	/**
	 * Loads whole bytes, most significant bit first, until count bits are buffered, then returns
	 * the oldest count of them. For example, with 0xB5 (10110101) buffered and count 3, bitCount
	 * drops from 8 to 5 and the result is (0xB5 >> 5) & 7 = 5.
	 */
	int readBits(int count) {
		while (bitCount < count) {
			bitBuffer = bitBuffer << 8 | inBuffer[inPos++] & 0xff;
			bitCount += 8;
		}
		bitCount -= count;
		return bitBuffer >> bitCount & (1 << count) - 1;
	}

	void decodeBlock() {
		// Which of the 256 byte values occur, as 16 flags of 16.
		inUseCount = 0;
		for (int i = 0; i < 16; i++) {
			groupUsed[i] = readBits(1) == 1;
		}
		for (int i = 0; i < 256; i++) {
			// A byte's flag is read only when its group of 16 is flagged, so seqToUnseq lists the
			// present values in ascending order.
			inUse[i] = groupUsed[i >> 4] && readBits(1) == 1;
			if (inUse[i]) {
				seqToUnseq[inUseCount++] = (byte) i;
			}
		}
		// RUNA is 0 and RUNB is 1, move-to-front positions 1 to inUseCount-1 are symbols 2 to
		// inUseCount, and end-of-block is inUseCount+1. With 3 byte values present there are 5
		// symbols and end-of-block is 4.
		int alphaSize = inUseCount + 2;
		int tables = readBits(3);
		numSelectors = readBits(15);
		for (int i = 0; i < numSelectors; i++) {
			// Each selector is unary coded: the number of 1 bits before a 0.
			int j = 0;
			while (readBits(1) == 1) {
				j++;
			}
			tempBlock[i] = (byte) j;
		}
		// Selectors are sent move-to-front coded.
		byte[] order = new byte[tables];
		for (int i = 0; i < tables; i++) {
			order[i] = (byte) i;
		}
		for (int i = 0; i < numSelectors; i++) {
			int v = tempBlock[i];
			// For example, with order [0,1,2] and index 2, table 2 is chosen and order becomes
			// [2,0,1].
			byte table = order[v];
			for (; v > 0; v--) {
				order[v] = order[v - 1];
			}
			order[0] = table;
			blockBytes[i] = table;
		}
		// Code lengths, delta coded, then the canonical Huffman decode tables.
		for (int t = 0; t < tables; t++) {
			// Each length starts from the previous one; a 1 bit then 0 adds one and a 1 bit then 1
			// subtracts one, until a 0 bit ends the symbol. So a start of 5 with bits 10 11 0
			// gives 5+1-1 = 5.
			int length = readBits(5);
			for (int i = 0; i < alphaSize; i++) {
				while (readBits(1) == 1) {
					length += readBits(1) == 0 ? 1 : -1;
				}
				tableLengths[t][i] = (byte) length;
			}
			int minLength = 32;
			int maxLength = 0;
			for (int i = 0; i < alphaSize; i++) {
				minLength = Math.min(minLength, tableLengths[t][i]);
				maxLength = Math.max(maxLength, tableLengths[t][i]);
			}
			int[] limit = lengths[t];
			int[] base = codes[t];
			int[] perm = tableCodes[t];
			int p = 0;
			// perm lists symbols by ascending code length, ties by symbol number; this is the
			// order canonical codes are assigned in.
			for (int len = minLength; len <= maxLength; len++) {
				for (int i = 0; i < alphaSize; i++) {
					if (tableLengths[t][i] == len) {
						perm[p++] = i;
					}
				}
			}
			for (int i = 0; i < 24; i++) {
				base[i] = 0;
				limit[i] = 0;
			}
			for (int i = 0; i < alphaSize; i++) {
				base[tableLengths[t][i] + 1]++;
			}
			// After this prefix sum, base[len] is the number of symbols with codes shorter than
			// len.
			for (int i = 1; i < 24; i++) {
				base[i] += base[i - 1];
			}
			int code = 0;
			// For example, with A of length 1 and B, C of length 2, the counts give limit[1] = 0
			// and limit[2] = 3, so the codes are 0 for A, 10 for B and 11 for C.
			for (int len = minLength; len <= maxLength; len++) {
				code += base[len + 1] - base[len];
				limit[len] = code - 1;
				code <<= 1;
			}
			for (int len = minLength + 1; len <= maxLength; len++) {
				// Turns base into an offset so that code minus base[len] indexes perm. In the
				// example, base[2] = (0+1)*2 - 1 = 1, so code 2 maps to perm[1] = B and code 3 to
				// perm[2] = C.
				base[len] = (limit[len - 1] + 1 << 1) - base[len];
			}
			tableCost[t] = minLength;
		}
		// Move-to-front symbols with runs of the front byte coded in RUNA (0) / RUNB (1) digits.
		for (int i = 0; i < 256; i++) {
			frequencies[i] = 0;
			mtfBuffer[i] = (byte) i;
		}
		int endOfBlock = inUseCount + 1;
		int limitSize = blockCount * 100000;
		// Starts at -1 so the first nextSymbol call moves to selector 0.
		selectorIndex = -1;
		runCount = 0;
		nblock = 0;
		int symbol = nextSymbol();
		while (symbol != endOfBlock) {
			if (symbol <= 1) {
				int run = 0;
				int weight = 1;
				do {
					// Run lengths are written in bijective base 2: RUNA adds the current weight,
					// RUNB adds twice that, and the weight doubles each digit. For example, RUNB
					// then RUNA gives 2 + 2 = 4.
					run += symbol == 0 ? weight : weight << 1;
					weight <<= 1;
					symbol = nextSymbol();
				} while (symbol <= 1);
				// mtfBuffer holds positions in seqToUnseq, so the front entry is mapped back to a
				// byte value.
				int value = seqToUnseq[mtfBuffer[0] & 0xff] & 0xff;
				frequencies[value] += run;
				if (nblock + run > limitSize) {
					throw new RuntimeException();
				}
				while (run-- > 0) {
					crcTable[nblock++] = value;
				}
			} else {
				// Symbol n moves entry n-1 to the front and shifts the entries before it down one,
				// so symbol 3 turns [a,b,c,...] into [c,a,b,...].
				int position = symbol - 1;
				byte front = mtfBuffer[position];
				System.arraycopy(mtfBuffer, 0, mtfBuffer, 1, position);
				mtfBuffer[0] = front;
				int value = seqToUnseq[front & 0xff] & 0xff;
				frequencies[value]++;
				if (nblock >= limitSize) {
					throw new RuntimeException();
				}
				crcTable[nblock++] = value;
				symbol = nextSymbol();
			}
		}
		// The origin must fall inside the decoded block, or the transform below would start
		// outside it.
		if (originPointer < 0 || originPointer >= nblock) {
			throw new RuntimeException();
		}
		// Inverse Burrows-Wheeler transform: link every position to the next one in order.
		cumFreq[0] = 0;
		// cumFreq[v] becomes the number of values below v, which is the first sorted slot for v.
		for (int i = 1; i <= 256; i++) {
			cumFreq[i] = cumFreq[i - 1] + frequencies[i - 1];
		}
		for (int i = 0; i < nblock; i++) {
			int value = crcTable[i] & 0xff;
			// The low byte of each entry keeps its own symbol; the bits above it receive the index
			// of the next position in output order.
			crcTable[cumFreq[value]++] |= i << 8;
		}
		// Undo the first run-length step: four equal bytes are followed by a repeat count.
		bitOffset = crcTable[originPointer] >> 8;
		int last = -1;
		runLength = 0;
		for (currentIndex = 0; currentIndex < nblock; currentIndex++) {
			// Each step loads an entry: its low byte is the output value, and the remaining bits
			// are the next index.
			bitOffset = crcTable[bitOffset];
			int value = bitOffset & 0xff;
			bitOffset >>>= 8;
			// After four equal bytes, the next value is a repeat count. So a a a a 3 gives seven
			// a's, and a count of 0 adds none.
			if (runLength == 4) {
				for (int i = 0; i < value; i++) {
					outBuffer[outPos++] = lastByte;
				}
				runLength = 0;
				continue;
			}
			if (value == last) {
				runLength++;
			} else {
				runLength = 1;
				last = value;
			}
			lastByte = (byte) value;
			outBuffer[outPos++] = lastByte;
		}
	}

	/**
	 * The next Huffman-coded symbol; the table switches every 50 symbols as the selectors say.
	 */
	int nextSymbol() {
		if (runCount == 0) {
			selectorIndex++;
			runCount = groupSize;
		}
		runCount--;
		int table = blockBytes[selectorIndex];
		int length = tableCost[table];
		int code = readBits(length);
		// Reads one more bit while the code is above the largest code of its current length. With
		// the example table, bit 0 decodes to A at length 1, and bits 10 and 11 go on to length 2
		// and give B and C.
		while (code > lengths[table][length]) {
			length++;
			code = code << 1 | readBits(1);
		}
		return tableCodes[table][code - codes[table][length]];
	}

	/**
	 * Packs data into a gzip container, the form decompress reads back.
	 */
	static byte[] compress(byte[] data, int guard) {
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
			out.write(data);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		byte[] body = packed.toByteArray();
		// The body starts at offset 9: one byte, then two four-byte ints holding the compressed
		// and the original lengths.
		Buffer2 buffer = new Buffer2(new byte[body.length + 9]);
		buffer.writeByte(2, 0);
		buffer.writeInt(body.length, (byte) 0);
		buffer.writeInt(data.length, (byte) 0);
		System.arraycopy(body, 0, buffer.data, 9, body.length);
		return buffer.data;
	}

	static byte[] decompress(byte[] data, int guard) {
		return Decompressor.decompress(data, guard);
	}
}
