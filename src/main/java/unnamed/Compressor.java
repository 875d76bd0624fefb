package unnamed;

public final class Compressor {
	boolean[] inUse;
	final int bufferSize = 4096;
	final int numGroups = 16;
	final int maxAlphaSize = 258;
	int runLength;
	final int groupSize;
	int[] tableCost;
	byte[] blockBytes;
	int blockCount;
	byte[] outBuffer;
	int outPos;
	int bitBuffer;
	byte[] inBuffer;
	int inPos;
	int bitCount;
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
	int[][] lengths;
	boolean[] groupUsed;
	byte[] seqToUnseq;
	int[][] codes;
	int[] groupCounts;
	byte[][] tableLengths;
	int[][] tableCodes;
	final int MAX_BLOCK;
	int nblock;
	int bitOffset;
	int streamEnd;

	/**
	 * Package-private constructor. Buffers come from fixed limits: 6 tables of 258 symbols, 16
	 * groups, and 18002-byte block buffers. cumFreq has one more slot than the 256 frequencies.
	 */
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
}
