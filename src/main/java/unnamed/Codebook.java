/*
 * Reads a codebook definition from a bit stream and turns it into a prefix-code decoder plus an
 * optional table of float vectors. The constructor reads the entry count and dimensions. It then
 * fills codeLengths either as runs of increasing length or as one length per entry, and calls
 * buildTreeStatic to assign codes and lay them out in codeTree. If the lookup type is nonzero, it
 * then reads quantized values and expands them into valueTable. At decode time decodeEntry walks
 * codeTree bit by bit and readVector returns the matching valueTable row, so the tree must be
 * built first and readVector needs a nonzero lookup type.
 */
package unnamed;

public class Codebook {
	/**
	 * Number of float components in each vector of valueTable.
	 */
	int dimensions;
	int entryCount;
	/**
	 * Code length in bits for each entry, 1 to 32; 0 marks an entry that gets no code and never
	 * appears in codeTree.
	 */
	int[] codeLengths;
	/**
	 * Raw quantized integers read from the stream, later scaled into valueTable.
	 */
	int[] quantValues;
	/**
	 * One row of dimensions floats per entry; stays null when the lookup type is 0.
	 */
	float[][] valueTable;
	/**
	 * Flat decoding tree: a non-negative slot is an internal node whose 1-child index is that
	 * value and whose 0-child is the next slot, while a negative slot is a leaf holding the
	 * bitwise complement of its entry index.
	 */
	int[] codeTree;

	public static void configure(IntLongObjectArray array, int index)
	{
		if (array==null)
			array.fillToThird(index);
		array.checkIndex(index, 1380570553);
		array.setLength(index, (byte)-10);
	}

	static int integerRoot(int value, int root)
	{
		// Starts one above the floating-point estimate of the root and steps down until bestRoot
		// raised to root no longer exceeds value, so rounding error in Math.pow cannot leave the
		// result too high. Example: value 10, root 2 gives estimate 3, so it starts at 4; 4
		// squared is 16 > 10, so it tries 3, and 9 <= 10 returns 3.
		int bestRoot = (int)Math.pow(value, 1.0D / root) + 1;

		for (;;)
		{
			int x = bestRoot;

			int remainingPower;
			int productPower;
			// Exponentiation by squaring: each set low bit of the remaining exponent multiplies
			// the current square into productPower, and x is squared each round; the top bit is
			// applied after the loop. Products are plain int arithmetic.
			for (remainingPower = root, productPower = 1; remainingPower > 1; remainingPower >>= 1)
			{
				if (0 != (remainingPower & 1))
					productPower *= x;

				x *= x;
			}

			int power;
			if (remainingPower == 1)
				power = x * productPower;
			else
				power = productPower;

			if (power <= value)
				return bestRoot;

			--bestRoot;
		}
	}

	/**
	 * Same search as integerRoot: returns the largest r with r to the power root not above value;
	 * the constructor uses it to size lookup type 1 tables.
	 */
	static int integerRootFloor(int value, int root)
	{
		int bestRoot = (int)Math.pow(value, 1.0D / root) + 1;

		for (;;)
		{
			int x = bestRoot;

			int remainingPower;
			int productPower;
			for (remainingPower = root, productPower = 1; remainingPower > 1; remainingPower >>= 1)
			{
				if (0 != (remainingPower & 1))
					productPower *= x;

				x *= x;
			}

			int power;
			if (remainingPower == 1)
				power = x * productPower;
			else
				power = productPower;

			if (power <= value)
				return bestRoot;

			--bestRoot;
		}
	}

	// Walks the code tree one bit at a time until a leaf (stored as ~entry) is reached.
	int decodeEntry(BitReader2 reader)
	{
		int index;

		// A 1 bit jumps to the child index stored in the slot and a 0 bit moves to the next slot;
		// the loop stops at the first negative slot, and complementing it recovers the entry.
		// Example: with codes 0, 10 and 11 laid out by buildTree, bits 1,1 go from slot 0 to 2 to
		// 4, where ~2 is stored, returning entry 2.
		for (index = 0; codeTree[index] >= 0; index = reader.readBit((byte)107) != 0 ? codeTree[index] : index + 1);

		return ~codeTree[index];
	}

	/**
	 * Reads the codebook fields in stream order; changing any read order or bit width shifts every
	 * later field.
	 */
	Codebook(BitReader2 reader)
	{
		// The first 24 bits are read and discarded.
		BitReader2.readBits(reader, 24, -1008479519);
		this.dimensions = BitReader2.readBits(reader, 16, -1008479519);
		this.entryCount = BitReader2.readBits(reader, 24, -1008479519);
		this.codeLengths = new int[this.entryCount];
		boolean ordered = (reader.readBit((byte)20) != 0 ? 1 : 0) != 0;
		int entryIndex;

		if (ordered)
		{
			entryIndex = 0;
			// Ordered mode gives lengths as runs, starting at this 5-bit value plus one and
			// growing by one after each run.
			int length = BitReader2.readBits(reader, 5, -1008479519) + 1;

			while (entryIndex < this.entryCount)
			{
				// Each run count is read with a width computed from the number of entries still
				// unassigned, and a count above that number is rejected. Example: 5 entries, start
				// length 2, counts 2, 0 and 3 give lengths 2, 2, 4, 4, 4, since a zero run still
				// advances the length.
				int count = BitReader2.readBits(reader, MathUtil2.highestBit(this.entryCount - entryIndex, 1822121767), -1008479519);

				if (count > this.entryCount - entryIndex)
					throw new IllegalStateException("codebook entry count exceeded");

				for (int i = 0; i < count; ++i)
					this.codeLengths[entryIndex++] = length;

				++length;
			}
		}
		else
		{
			// In sparse mode each entry is preceded by a flag bit, and a 0 flag leaves its length
			// at 0 so tree building skips it.
			boolean sparse = reader.readBit((byte)5) != 0;

			for (int i = 0; i < this.entryCount; ++i)
			{
				int value;

				if (sparse && reader.readBit((byte)100) == 0)
					value = 0;
				else
					value = BitReader2.readBits(reader, 5, -1008479519) + 1;

				this.codeLengths[i] = value;
			}
		}

		// The tree depends only on codeLengths, so it is built before the lookup section is read.
		buildTreeStatic(this);
		// Lookup type 0 ends the codebook with no value table; any value other than 1 takes the
		// full-table path below.
		int lookupType = BitReader2.readBits(reader, 4, -1008479519);

		if (lookupType > 0)
		{
			// min and delta arrive as 32-bit packed floats decoded by FloatUtil.unpack; each table
			// value is quant * delta + min.
			float min = FloatUtil.unpack(BitReader2.readBits(reader, 32, -1008479519));
			float delta = FloatUtil.unpack(BitReader2.readBits(reader, 32, -1008479519));
			// Bit width of each quantized value, 1 to 16.
			int quantBits = BitReader2.readBits(reader, 4, -1008479519) + 1;
			// When set, each component adds the previous component's final value, giving a running
			// sum along the vector.
			boolean sequenceP = reader.readBit((byte)101) != 0;
			int quantCount;
			// multiplyExact throws ArithmeticException if entries times dimensions overflows, even
			// for lookup type 1, where the product is not used as the count.
			int tableSize = Math.multiplyExact(this.entryCount, this.dimensions);

			if (lookupType == 1)
				quantCount = integerRootFloor(this.entryCount, this.dimensions);
			else
				quantCount = tableSize;

			if (quantCount < 0)
				throw new IllegalStateException("invalid codebook lookup size");

			this.quantValues = new int[quantCount];

			for (int i = 0; i < quantCount; ++i)
				this.quantValues[i] = BitReader2.readBits(reader, quantBits, -1008479519);

			this.valueTable = new float[this.entryCount][this.dimensions];

			if (lookupType == 1)
			{
				for (int i = 0; i < this.entryCount; ++i)
				{
					float last = 0.0F;
					int divisor = 1;

					for (int j = 0; j < this.dimensions; ++j)
					{
						// Component j takes base-quantCount digit j of the entry index. Example:
						// quantCount 3, dimensions 2, entry 5: j=0 gives 5 % 3 = 2, j=1 gives 5 /
						// 3 % 3 = 1.
						int quantIndex = i / divisor % quantCount;
						float value = this.quantValues[quantIndex] * delta + min + last;
						this.valueTable[i][j] = value;

						if (sequenceP)
							last = value;

						divisor *= quantCount;
					}
				}
			}
			else
			{
				for (int i = 0; i < this.entryCount; ++i)
				{
					float last = 0.0F;
					// Each entry owns dimensions consecutive quantized values starting at i *
					// dimensions.
					int quantIndex = i * this.dimensions;

					for (int j = 0; j < this.dimensions; ++j)
					{
						float value = this.quantValues[quantIndex] * delta + min + last;
						this.valueTable[i][j] = value;

						if (sequenceP)
							last = value;

						++quantIndex;
					}
				}
			}
		}
	}

	// Assigns codes from the code lengths and builds the decoding tree.
	void buildTree()
	{
		// Receives the code assigned to each entry, left-aligned so its first bit is bit 31.
		int[] values = new int[this.entryCount];
		// occupied[len] holds the next free code of length len, left-aligned; all start at 0, the
		// all-zeros code.
		int[] occupied = new int[33];

		for (int index = 0; index < this.entryCount; ++index)
		{
			int length = this.codeLengths[index];

			if (length != 0)
			{
				int head = occupied[length];
				int mask = 1 << 32 - length;
				int siblingMask;

				values[index] = head;

				// If the taken code ends in a 0 bit, its sibling ending in 1 becomes the next code
				// of this length, and shorter lengths whose next code equals this prefix are
				// advanced past it; if it already ends in 1, the next code is taken from length -
				// 1.
				if ((head & mask) == 0)
				{
					siblingMask = head | mask;

					for (int level = length - 1; level >= 1; --level)
					{
						int prevSibling = occupied[level];

						if (prevSibling!=head)
							break;

						int prevMask = 1 << 32 - level;

						if ((prevSibling & prevMask) != 0)
						{
							occupied[level] = occupied[level - 1];
							break;
						}

						occupied[level] = prevSibling | prevMask;
					}
				}
				else
					siblingMask = occupied[length - 1];

				occupied[length] = siblingMask;

				// Longer lengths whose next code began with the taken code move to the same
				// successor, so no later code extends a used one. Example: lengths 1, 2, 2 get
				// codes 0, 10 and 11.
				for (int level = length + 1; level <= 32; ++level)
				{
					if (occupied[level] == head)
						occupied[level] = siblingMask;
				}
			}
		}

		// Starts with 8 slots and doubles as needed; a 0 slot means no 1-child yet, which cannot
		// be confused with a real child because slot 0 is the root.
		this.codeTree = new int[8];
		int lastIndex = 0;

		for (int index = 0; index<this.entryCount; ++index)
		{
			int length = this.codeLengths[index];

			if (length != 0)
			{
				int code = values[index];
				int position = 0;

				for (int depth = 0; depth<length; ++depth)
				{
					// Takes the code bit at this depth, most significant first.
					int bit = Integer.MIN_VALUE >>> depth;

					if ((code&bit) != 0)
					{
						if (this.codeTree[position]==0)
						{
							// A new 1-branch is placed at lastIndex, one past the highest slot any
							// leaf has used so far.
							this.codeTree[position] = lastIndex;
						}

						position = this.codeTree[position];
					}
					else
						++position;

					// Grows the array after each step so the slot about to be read or written is
					// in range.
					if (position >= this.codeTree.length)
					{
						int[] expanded = new int[this.codeTree.length * 2];

						for (int i = 0; i < this.codeTree.length; ++i)
							expanded[i] = this.codeTree[i];

						this.codeTree = expanded;
					}
				}

				// The complement makes leaves negative so decodeEntry can tell them from internal
				// nodes.
				this.codeTree[position] = ~index;

				if (position >= lastIndex)
					lastIndex = position + 1;
			}
		}
	}

	/**
	 * Same search as integerRoot, returning the largest root whose power does not exceed value.
	 */
	static int integerRootSearch(int value, int root)
	{
		int bestRoot = (int)Math.pow(value, 1.0D / root) + 1;

		for (;;)
		{
			int x = bestRoot;

			int remainingPower;
			int productPower;
			for (remainingPower = root, productPower = 1; remainingPower > 1; remainingPower >>= 1)
			{
				if (0 != (remainingPower & 1))
					productPower *= x;

				x *= x;
			}

			int power;
			if (remainingPower == 1)
				power = x * productPower;
			else
				power = productPower;

			if (power <= value)
				return bestRoot;

			--bestRoot;
		}
	}

	/**
	 * Returns the valueTable row itself, so a caller that writes into it changes the codebook's
	 * table.
	 */
	float[] readVector(BitReader2 reader)
	{
		return this.valueTable[decodeEntry(reader)];
	}

	public static void buildTreeStatic(Codebook codebook) {
		if(codebook == null) {
			codebook.buildTreeFromQuant();
			return;
		}

		// Same code assignment and tree layout as buildTree, applied to the given codebook; here
		// the local codeLengths array holds the next free code of each length, while entry lengths
		// are read through codebook.codeLengths.
		int[] appearedCodes = new int[codebook.entryCount];
		int[] codeLengths = new int[33];

		for (int i = 0; i < codebook.entryCount; i++) {
			int codeLength = codebook.codeLengths[i];
			if (codeLength == 0)
				continue;

			int nextNode, finalCode;
			int current = 1 << (32 - codeLength);
			finalCode = codeLengths[codeLength];
			appearedCodes[i] = finalCode;

			if ((finalCode & current) == 0) {
				nextNode = finalCode | current;
				for (int currentLength = codeLength - 1; currentLength >= 1; currentLength--) {
					int nextLength = codeLengths[currentLength];
					if (nextLength != finalCode) {
						break;
					}
					int repeatLength = 1 << (32 - currentLength);
					if ((nextLength & repeatLength) != 0) {
						codeLengths[currentLength] = codeLengths[currentLength - 1];
						break;
					}
					codeLengths[currentLength] = nextLength | repeatLength;
				}
			} else {
				nextNode = codeLengths[codeLength - 1];
			}

			codeLengths[codeLength] = nextNode;
			for (int currentLength = codeLength + 1; currentLength <= 32; currentLength++) {
				if (codeLengths[currentLength] == finalCode) {
					codeLengths[currentLength] = nextNode;
				}
			}
		}

		int i;
		int j;
		codebook.codeTree = new int[8];
		int nextIndex = 0;

		for (i = 0; i < codebook.entryCount; ++i)
		{
			int length = codebook.codeLengths[i];
			if (length != 0)
			{
				int code = appearedCodes[i];
				j = 0;

				for (int k = 0; k < length; ++k)
				{
					int bit = Integer.MIN_VALUE >>> k;
					if ((code & bit) != 0)
					{
						if (codebook.codeTree[j] == 0)
						{
							codebook.codeTree[j] = nextIndex;
						}

						j = codebook.codeTree[j];
					}
					else
					{
						++j;
					}

					if (j >= codebook.codeTree.length)
					{
						int[] expanded = new int[codebook.codeTree.length * 2];

						for (int copyIndex = 0; copyIndex < codebook.codeTree.length; ++copyIndex)
						{
							expanded[copyIndex] = codebook.codeTree[copyIndex];
						}

						codebook.codeTree = expanded;
					}

					bit >>>= 1;
				}

				codebook.codeTree[j] = ~i;
				if (j >= nextIndex)
				{
					nextIndex = j + 1;
				}
			}
		}
	}

	/**
	 * Same search as integerRoot, returning the largest root whose power does not exceed value.
	 */
	static int integerRootBound(int value, int root)
	{
		int bestRoot = (int)Math.pow(value, 1.0D / root) + 1;

		for (;;)
		{
			int x = bestRoot;

			int remainingPower;
			int productPower;
			for (remainingPower = root, productPower = 1; remainingPower > 1; remainingPower >>= 1)
			{
				if (0 != (remainingPower & 1))
					productPower *= x;

				x *= x;
			}

			int power;
			if (remainingPower == 1)
				power = x * productPower;
			else
				power = productPower;

			if (power <= value)
				return bestRoot;

			--bestRoot;
		}
	}

	/**
	 * Repeats buildTree step for step, rebuilding codeTree from codeLengths.
	 */
	void buildTreeCopy()
	{
		int[] values = new int[this.entryCount];
		int[] occupied = new int[33];

		for (int index = 0; index < this.entryCount; ++index)
		{
			int length = this.codeLengths[index];

			if (length != 0)
			{
				int head = occupied[length];
				int mask = 1 << 32 - length;
				int siblingMask;

				values[index] = head;

				if ((head & mask) == 0)
				{
					siblingMask = head | mask;

					for (int level = length - 1; level >= 1; --level)
					{
						int prevSibling = occupied[level];

						if (prevSibling!=head)
							break;

						int prevMask = 1 << 32 - level;

						if ((prevSibling & prevMask) != 0)
						{
							occupied[level] = occupied[level - 1];
							break;
						}

						occupied[level] = prevSibling | prevMask;
					}
				}
				else
					siblingMask = occupied[length - 1];

				occupied[length] = siblingMask;

				for (int level = length + 1; level <= 32; ++level)
				{
					if (occupied[level] == head)
						occupied[level] = siblingMask;
				}
			}
		}

		this.codeTree = new int[8];
		int lastIndex = 0;

		for (int index = 0; index<this.entryCount; ++index)
		{
			int length = this.codeLengths[index];

			if (length != 0)
			{
				int code = values[index];
				int position = 0;

				for (int depth = 0; depth<length; ++depth)
				{
					int bit = Integer.MIN_VALUE >>> depth;

					if ((code&bit) != 0)
					{
						if (this.codeTree[position]==0)
						{
							this.codeTree[position] = lastIndex;
						}

						position = this.codeTree[position];
					}
					else
						++position;

					if (position >= this.codeTree.length)
					{
						int[] expanded = new int[this.codeTree.length * 2];

						for (int i = 0; i < this.codeTree.length; ++i)
							expanded[i] = this.codeTree[i];

						this.codeTree = expanded;
					}
				}

				this.codeTree[position] = ~index;

				if (position >= lastIndex)
					lastIndex = position + 1;
			}
		}
	}

	/**
	 * Repeats buildTree step for step, rebuilding codeTree from codeLengths.
	 */
	void buildTreeAlt()
	{
		int[] values = new int[this.entryCount];
		int[] occupied = new int[33];

		for (int index = 0; index < this.entryCount; ++index)
		{
			int length = this.codeLengths[index];

			if (length != 0)
			{
				int head = occupied[length];
				int mask = 1 << 32 - length;
				int siblingMask;

				values[index] = head;

				if ((head & mask) == 0)
				{
					siblingMask = head | mask;

					for (int level = length - 1; level >= 1; --level)
					{
						int prevSibling = occupied[level];

						if (prevSibling!=head)
							break;

						int prevMask = 1 << 32 - level;

						if ((prevSibling & prevMask) != 0)
						{
							occupied[level] = occupied[level - 1];
							break;
						}

						occupied[level] = prevSibling | prevMask;
					}
				}
				else
					siblingMask = occupied[length - 1];

				occupied[length] = siblingMask;

				for (int level = length + 1; level <= 32; ++level)
				{
					if (occupied[level] == head)
						occupied[level] = siblingMask;
				}
			}
		}

		this.codeTree = new int[8];
		int lastIndex = 0;

		for (int index = 0; index<this.entryCount; ++index)
		{
			int length = this.codeLengths[index];

			if (length != 0)
			{
				int code = values[index];
				int position = 0;

				for (int depth = 0; depth<length; ++depth)
				{
					int bit = Integer.MIN_VALUE >>> depth;

					if ((code&bit) != 0)
					{
						if (this.codeTree[position]==0)
						{
							this.codeTree[position] = lastIndex;
						}

						position = this.codeTree[position];
					}
					else
						++position;

					if (position >= this.codeTree.length)
					{
						int[] expanded = new int[this.codeTree.length * 2];

						for (int i = 0; i < this.codeTree.length; ++i)
							expanded[i] = this.codeTree[i];

						this.codeTree = expanded;
					}
				}

				this.codeTree[position] = ~index;

				if (position >= lastIndex)
					lastIndex = position + 1;
			}
		}
	}

	/**
	 * Same tree walk as decodeEntry.
	 */
	int decodeEntryAlt(BitReader2 reader)
	{
		int index;

		for (index = 0; this.codeTree[index] >= 0; index = reader.readBit((byte)34) != 0 ? this.codeTree[index] : index + 1);

		return ~this.codeTree[index];
	}

	/**
	 * Same as readVector: decodes an entry with decodeEntry and returns its table row.
	 */
	float[] readVectorAlt(BitReader2 reader)
	{
		return this.valueTable[decodeEntry(reader)];
	}

	public static void applyScaledValue(FloorState state, int index) {
		state.buffer.position = state.trackPositions[index] * -242543862;
	}

	/**
	 * Same as readVector: decodes an entry with decodeEntry and returns its table row.
	 */
	float[] readVectorAltTwo(BitReader2 reader)
	{
		return this.valueTable[decodeEntry(reader)];
	}

	void buildTreeFromQuant()
	{
		int[] values = new int[this.dimensions];
		int[] occupied = new int[33];

		for (int index = 0; index < this.entryCount; ++index)
		{
			int length = this.quantValues[index];

			if (length != 0)
			{
				int head = occupied[length];
				int mask = 1 << 32 - length;
				int siblingMask;

				values[index] = head;

				if ((head & mask) == 0)
				{
					siblingMask = head | mask;

					for (int level = length - 1; level >= 1; --level)
					{
						int prevSibling = occupied[level];

						if (prevSibling!=head)
							break;

						int prevMask = 1 << 32 - level;

						if ((prevSibling & prevMask) != 0)
						{
							occupied[level] = occupied[level - 1];
							break;
						}

						occupied[level] = prevSibling | prevMask;
					}
				}
				else
					siblingMask = occupied[length - 1];

				occupied[length] = siblingMask;

				for (int level = length + 1; level <= 32; ++level)
				{
					if (occupied[level] == head)
						occupied[level] = siblingMask;
				}
			}
		}

		this.codeTree = new int[8];
		int lastIndex = 0;

		for (int index = 0; index<this.dimensions; ++index)
		{
			int length = this.codeTree[index];

			if (length != 0)
			{
				int code = values[index];
				int position = 0;

				for (int depth = 0; depth<length; ++depth)
				{
					int bit = Integer.MIN_VALUE >>> depth;

					if ((code&bit) != 0)
					{
						if (this.quantValues[position]==0)
						{
							this.codeLengths[position] = lastIndex;
						}

						position = this.codeLengths[position];
					}
					else
						++position;

					if (position >= this.codeLengths.length)
					{
						int[] expanded = new int[this.quantValues.length * 2];

						for (int i = 0; i < this.codeTree.length; ++i)
							expanded[i] = this.codeTree[i];

						this.codeLengths = expanded;
					}
				}

				this.codeTree[position] = ~index;

				if (position >= lastIndex)
					lastIndex = position + 1;
			}
		}
	}
}
