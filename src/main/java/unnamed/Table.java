/*
 * Holds a table of per-entry transform matrices read from a Buffer2. Alongside them it keeps
 * three-float vectors, some derived from the matrices and some read next to them, plus matrices
 * built on demand that chain each entry up a parent Table. The constructor parses the entries and
 * then calls rebuildStatic to fill vecA, vecB and vecC; combined and scaled entries are built on
 * first request and then kept. A current matrix, set through the setters, feeds two cached
 * products: cache1 (current times the parent's cache1) and cache2 (an entry's scaled matrix times
 * cache1), each recomputed only while its dirty flag is set. The class also carries static
 * helpers, the largest of which pops listener arguments off ExecStack and stores them on a
 * component.
 */
package unnamed;

public class Table {

	public static final int LIMIT = 25;

	/**
	 * Optional link used by getCombined and the cache1 getters; a non-null parent must hold at
	 * least as many entries as this table, because its entries are fetched with the same index.
	 */
	public Table parent;
	public final int count;
	/**
	 * Both flags start true so the first cache1 or cache2 read computes its product; every current
	 * setter raises both, since cache2 is built on cache1.
	 */
	boolean dirty1 = true;
	boolean dirty2 = true;
	/**
	 * One matrix per entry, as parsed by the constructor; its length fixes the length of every
	 * other per-entry array.
	 */
	final Matrix4[] base;
	/**
	 * Filled slot by slot by getCombined, where null means not built yet; nothing in this class
	 * clears a slot once built, so a slot keeps its first result.
	 */
	Matrix4[] combined;
	/**
	 * Filled slot by slot by the scaled getters from combined, with the same build-once rule as
	 * combined.
	 */
	Matrix4[] scaled;
	/**
	 * Local transform written by the setters and read by the cache1 getters.
	 */
	Matrix4 current = new Matrix4();
	/**
	 * cache1 and cache2 are single matrices returned directly to callers, so writing into a
	 * returned matrix changes the cached value until the next recompute.
	 */
	Matrix4 cache1 = new Matrix4();
	Matrix4 cache2 = new Matrix4();
	/**
	 * vecA, vecB and vecC are rebuilt together from base by rebuildStatic; vecD holds the three
	 * floats read after each matrix.
	 */
	float[][] vecA;
	float[][] vecB;
	float[][] vecC;
	float[][] vecD;

	/**
	 * Reads one int into count, then arrayLength records, each one matrix followed by three
	 * floats; the read order inside the loop must match that stream layout.
	 */
	public Table(int arrayLength, Buffer2 buff, boolean flipZ) {
		this.count = buff.readInt((byte) 5) * 1015466609;
		this.base = new Matrix4[arrayLength];
		this.combined = new Matrix4[this.base.length];
		this.scaled = new Matrix4[this.base.length];
		this.vecD = new float[this.base.length][3];
		for (int i = 0; i < this.base.length; ++i) {
			this.base[i] = new Matrix4(buff, flipZ);
			this.vecD[i][0] = buff.readFloat(-1398161622);
			this.vecD[i][1] = buff.readFloat(-671239009);
			this.vecD[i][2] = buff.readFloat(-524824962);
		}
		// The derived vectors need every base matrix, so they are built only after the loop has
		// read them all.
		rebuildStatic(this, -673487247);
	}

	/**
	 * For entry i, vecA[i] comes from a scaled copy of base[i], vecB[i] is base[i]'s m30, m31 and
	 * m32, and vecC[i] is base[i].toArray. New outer arrays replace the old ones, so rows handed
	 * out earlier are not written again.
	 */
	public static void rebuildStatic(Table t, int dummy) {
		if (t == null) {
			t.rebuildVectorsD(dummy);
		}
		try {
			t.vecA = new float[t.base.length][3];
			t.vecB = new float[t.base.length][3];
			t.vecC = new float[t.base.length][3];
			// One scratch matrix is reused for every entry and released after the loop; copy fills
			// it from base, so scale changes only the scratch copy and never base.
			Matrix4 matrix = RenderContext.obtainMatrix(389368929);
			for (int i = 0; i < t.base.length; ++i) {
				// With a non-empty base, any dummy other than the value the constructor passes
				// throws here on the first entry.
				if (dummy != -673487247) {
					throw new IllegalStateException();
				}
				Matrix4 baseM = getBaseStatic(t, i, (byte) -19);
				Matrix4.copy(matrix, baseM, 1170587637);
				matrix.scale((byte) 3);
				t.vecA[i] = matrix.toVector(1135376259);
				t.vecB[i][0] = baseM.m30;
				t.vecB[i][1] = baseM.m31;
				t.vecB[i][2] = baseM.m32;
				t.vecC[i] = baseM.toArray(184922972);
			}
			matrix.release((byte) -36);
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrap(re, "ff.al(" + ')');
		}
	}

	/**
	 * Same derivation as rebuildStatic, without the argument check or the error wrapping.
	 */
	void rebuildVectorsA() {
		this.vecA = new float[this.base.length][3];
		this.vecB = new float[this.base.length][3];
		this.vecC = new float[this.base.length][3];
		Matrix4 matrix = RenderContext.obtainMatrix(-898349443);
		for (int i = 0; i < this.base.length; ++i) {
			Matrix4 baseM = getBaseStatic(this, i, (byte) -17);
			Matrix4.copy(matrix, baseM, 2048670366);
			matrix.scale((byte) 3);
			this.vecA[i] = matrix.toVector(783842612);
			this.vecB[i][0] = baseM.m30;
			this.vecB[i][1] = baseM.m31;
			this.vecB[i][2] = baseM.m32;
			this.vecC[i] = baseM.toArray(1904897521);
		}
		matrix.release((byte) 8);
	}

	/**
	 * Same as rebuildVectorsA apart from the constant arguments it passes.
	 */
	void rebuildVectorsB() {
		this.vecA = new float[this.base.length][3];
		this.vecB = new float[this.base.length][3];
		this.vecC = new float[this.base.length][3];
		Matrix4 matrix = RenderContext.obtainMatrix(-506309297);
		for (int i = 0; i < this.base.length; ++i) {
			Matrix4 baseM = getBaseStatic(this, i, (byte) -57);
			Matrix4.copy(matrix, baseM, 2137756848);
			matrix.scale((byte) 3);
			this.vecA[i] = matrix.toVector(-1765580390);
			this.vecB[i][0] = baseM.m30;
			this.vecB[i][1] = baseM.m31;
			this.vecB[i][2] = baseM.m32;
			this.vecC[i] = baseM.toArray(1033540288);
		}
		matrix.release((byte) -24);
	}

	/**
	 * Same as rebuildVectorsA apart from the constant arguments it passes.
	 */
	void rebuildVectorsC() {
		this.vecA = new float[this.base.length][3];
		this.vecB = new float[this.base.length][3];
		this.vecC = new float[this.base.length][3];
		Matrix4 matrix = RenderContext.obtainMatrix(208167749);
		for (int i = 0; i < this.base.length; ++i) {
			Matrix4 baseM = getBaseStatic(this, i, (byte) -12);
			Matrix4.copy(matrix, baseM, 2007367572);
			matrix.scale((byte) 3);
			this.vecA[i] = matrix.toVector(-256294091);
			this.vecB[i][0] = baseM.m30;
			this.vecB[i][1] = baseM.m31;
			this.vecB[i][2] = baseM.m32;
			this.vecC[i] = baseM.toArray(924080982);
		}
		matrix.release((byte) -98);
	}

	void rebuildVectorsD(int dummy) {
		try {
			this.vecB = new float[this.base.length][3];
			this.vecA = new float[this.base.length][3];
			this.vecB = new float[this.base.length][3];
			Matrix4 matrix = RenderContext.obtainMatrix(389368929);
			for (int i = 0; i < this.base.length; ++i) {
				if (dummy != -673487247) {
					throw new IllegalStateException();
				}
				Matrix4 baseM = getBaseStatic(this, i, (byte) -19);
				Matrix4.copy(matrix, baseM, 1170587637);
				matrix.scale((byte) 3);
				this.vecC[i] = matrix.toVector(1135376259);
				this.vecD[i][0] = baseM.m30;
				this.vecD[i][1] = baseM.m31;
				this.vecA[i][2] = baseM.m32;
				this.vecB[i] = baseM.toVector(184922972);
			}
			matrix.release((byte) -36);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.al(" + ')');
		}
	}

	/**
	 * Returns the stored base matrix itself, not a copy, so edits to it reach later rebuilds and
	 * any combined entry not yet built; an out-of-range index fails with a wrapped exception.
	 */
	public static Matrix4 getBaseStatic(Table t, int index, byte dummy) {
		if (t == null) {
			return t.getBaseAlt(index, dummy);
		}
		try {
			return t.base[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ab(" + ')');
		}
	}

	Matrix4 getBaseAlt(int index, byte c) {
		try {
			return this.base[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ab(" + ')');
		}
	}

	Matrix4 getBase(int index) {
		return this.base[index];
	}

	/**
	 * On first use, builds combined[index] as a copy of base[index] multiplied by the parent's
	 * combined entry at the same index, recursing up the parent chain; a root table multiplies by
	 * Matrix4.identity. b must be negative or the first build throws, and the recursive call
	 * passes a negative value. Example: for a chain of grandparent, parent and child, the child's
	 * first call also builds and caches the parent's and grandparent's entries.
	 */
	Matrix4 getCombined(int index, byte b) {
		try {
			if (this.combined[index] == null) {
				if (b >= 0) {
					throw new IllegalStateException();
				}
				this.combined[index] = new Matrix4(getBaseStatic(this, index, (byte) -24));
				if (this.parent != null) {
					if (b >= 0) {
						throw new IllegalStateException();
					}
					this.combined[index].multiply(this.parent.getCombined(index, (byte) -84), 1099355143);
				} else {
					this.combined[index].multiply(Matrix4.identity, 1423455015);
				}
			}
			return this.combined[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ac(" + ')');
		}
	}

	/**
	 * Same lazy build as getCombined without argument checks; the parent is still reached through
	 * getCombined.
	 */
	Matrix4 getCombinedAlt(int index) {
		if (this.combined[index] == null) {
			this.combined[index] = new Matrix4(getBaseStatic(this, index, (byte) 22));
			if (this.parent != null) {
				this.combined[index].multiply(this.parent.getCombined(index, (byte) -37), 1705856323);
			} else {
				this.combined[index].multiply(Matrix4.identity, 93394147);
			}
		}
		return this.combined[index];
	}

	/**
	 * Same as getCombinedAlt apart from the constant arguments it passes.
	 */
	Matrix4 getCombinedB(int index) {
		if (this.combined[index] == null) {
			this.combined[index] = new Matrix4(getBaseStatic(this, index, (byte) -105));
			if (this.parent != null) {
				this.combined[index].multiply(this.parent.getCombined(index, (byte) -105), 837074174);
			} else {
				this.combined[index].multiply(Matrix4.identity, 117417106);
			}
		}
		return this.combined[index];
	}

	/**
	 * Returns the current matrix itself, so callers that write into it bypass the dirty flags.
	 */
	Matrix4 getCurrent(byte b) {
		try {
			return this.current;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.au(" + ')');
		}
	}

	public static Matrix4 getCurrentStatic(Table t) {
		return t.current;
	}

	/**
	 * Copies m into current instead of keeping a reference, so the caller may reuse m. Both dirty
	 * flags are raised because cache1 and cache2 depend on current.
	 */
	void setCurrent(Matrix4 m) {
		Matrix4.copy(this.current, m, 1536605009);
		this.dirty1 = true;
		this.dirty2 = true;
	}

	/**
	 * Same copy-and-invalidate as setCurrent.
	 */
	void setCurrentAlt(Matrix4 m) {
		Matrix4.copy(this.current, m, 1695085446);
		this.dirty1 = true;
		this.dirty2 = true;
	}

	/**
	 * Same copy-and-invalidate as setCurrent.
	 */
	void setCurrentAlt2(Matrix4 m) {
		Matrix4.copy(this.current, m, 1829030360);
		this.dirty1 = true;
		this.dirty2 = true;
	}

	/**
	 * Routes through setCurrentStatic, which adds error wrapping to the same copy-and-invalidate.
	 */
	public void setCurrentPublic(Matrix4 m) {
		setCurrentStatic(this, m, -1309755111);
	}

	public static void setCurrentStatic(Table t, Matrix4 m, int dummy) {
		if (t == null) {
			t.setCache1(m, dummy);
			return;
		}
		try {
			Matrix4.copy(t.current, m, 1148528832);
			t.dirty1 = true;
			t.dirty2 = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.as(" + ')');
		}
	}

	void setCache1(Matrix4 m, int dummy) {
		try {
			Matrix4.copy(this.cache1, m, 1148528832);
			this.dirty2 = true;
			this.dirty1 = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.as(" + ')');
		}
	}

	/**
	 * While dirty1 is set, recomputes cache1 as current multiplied by the parent's cache1 (the
	 * recursive call refreshes the parent first if it is dirty), then clears the flag. Otherwise
	 * it returns the stored product unchanged. While dirty, a time at or below -582211746 throws.
	 */
	Matrix4 getCache1(int time) {
		try {
			if (this.dirty1) {
				if (time <= -582211746) {
					throw new IllegalStateException();
				}
				Matrix4.copy(this.cache1, this.getCurrent((byte) 58), 1263453418);
				if (this.parent != null) {
					this.cache1.multiply(this.parent.getCache1(-402967107), -59164134);
				}
				this.dirty1 = false;
			}
			return this.cache1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ah(" + ')');
		}
	}

	/**
	 * Same recomputation as getCache1, without the argument check or wrapping.
	 */
	Matrix4 getCache1Pub() {
		if (this.dirty1) {
			Matrix4.copy(this.cache1, this.getCurrent((byte) 22), 1473153841);
			if (this.parent != null) {
				this.cache1.multiply(this.parent.getCache1(1535083355), -337645038);
			}
			this.dirty1 = false;
		}
		return this.cache1;
	}

	Matrix4 getCache1Alt(int index, int dummy) {
		try {
			if (this.dirty1) {
				if (dummy >= 1044267949) {
					throw new IllegalStateException();
				}
				Matrix4.copy(this.cache2, getScaledStatic(this, index, 150306050), 1060888892);
				this.current.multiply(this.getScaled(123032595), 1214280693);
				this.dirty2 = false;
			}
			return this.cache1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ap(" + ')');
		}
	}

	/**
	 * Same recomputation as getCache1, without the argument check or wrapping.
	 */
	Matrix4 getCache1Alt2() {
		if (this.dirty1) {
			Matrix4.copy(this.cache1, this.getCurrent((byte) 111), 1447113175);
			if (this.parent != null) {
				this.cache1.multiply(this.parent.getCache1(1394088258), 1303693280);
			}
			this.dirty1 = false;
		}
		return this.cache1;
	}

	/**
	 * Same recomputation as getCache1, without the argument check or wrapping.
	 */
	Matrix4 getCache1Alt3() {
		if (this.dirty1) {
			Matrix4.copy(this.cache1, this.getCurrent((byte) 120), 1293524892);
			if (this.parent != null) {
				this.cache1.multiply(this.parent.getCache1(-500278236), -446045718);
			}
			this.dirty1 = false;
		}
		return this.cache1;
	}

	/**
	 * While dirty2 is set, rebuilds cache2 as a copy of scaled[index] multiplied by a freshly
	 * refreshed cache1, then clears the flag. Only one product is kept: after a call with index 2,
	 * a call with index 5 returns the index-2 result until a setter raises dirty2 again.
	 */
	public static Matrix4 getCache2Static(Table t, int index) {
		if (t.dirty2) {
			Matrix4.copy(t.cache2, getScaledStatic(t, index, 1762284723), 2026726617);
			t.cache2.multiply(t.getCache1(449516397), 868232870);
			t.dirty2 = false;
		}
		return t.cache2;
	}

	/**
	 * Same as getCache2Static; while dirty, dummy must be below 1044267949, and the value passed
	 * on to getScaledStatic satisfies that method's own check.
	 */
	public Matrix4 getCache2Cached(int index, int dummy) {
		try {
			if (this.dirty2) {
				if (dummy >= 1044267949) {
					throw new IllegalStateException();
				}
				Matrix4.copy(this.cache2, getScaledStatic(this, index, 150306050), 1060888892);
				this.cache2.multiply(this.getCache1(123032595), 1214280693);
				this.dirty2 = false;
			}
			return this.cache2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ap(" + ')');
		}
	}

	/**
	 * Same as getCache2Static, with different constant arguments.
	 */
	public Matrix4 getCache2Pub(int index) {
		if (this.dirty2) {
			Matrix4.copy(this.cache2, getScaledStatic(this, index, 1850985711), 1466731757);
			this.cache2.multiply(this.getCache1(1121031429), 745121844);
			this.dirty2 = false;
		}
		return this.cache2;
	}

	/**
	 * On first use, builds scaled[index] as a copy of the combined entry passed through
	 * scale((byte) 3), leaving combined itself unchanged. dummy must exceed 107796258 only when a
	 * build is needed; once built, the stored matrix is returned for any dummy.
	 */
	public static Matrix4 getScaledStatic(Table t, int index, int dummy) {
		if (t == null) {
			return t.getCache1Alt(index, index);
		}
		try {
			if (t.scaled[index] == null) {
				if (dummy <= 107796258) {
					throw new IllegalStateException();
				}
				t.scaled[index] = new Matrix4(t.getCombined(index, (byte) -109));
				t.scaled[index].scale((byte) 3);
			}
			return t.scaled[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.av(" + ')');
		}
	}

	/**
	 * Same build-once logic as getScaledStatic, without the argument check.
	 */
	public static Matrix4 getScaledFast(Table t, int index) {
		if (t.scaled[index] == null) {
			t.scaled[index] = new Matrix4(t.getCombined(index, (byte) -24));
			t.scaled[index].scale((byte) 3);
		}
		return t.scaled[index];
	}

	/**
	 * Same build-once logic as getScaledStatic, without the argument check.
	 */
	Matrix4 getScaled(int index) {
		if (this.scaled[index] == null) {
			this.scaled[index] = new Matrix4(this.getCombined(index, (byte) -27));
			this.scaled[index].scale((byte) 3);
		}
		return this.scaled[index];
	}

	/**
	 * Returns the stored vecA row itself, so writing into it changes the table's data; getVecA
	 * routes here.
	 */
	public static float[] getVecAStatic(Table t, int index, int dummy) {
		if (t == null) {
			t.getVecD(index, index);
		}
		try {
			return t.vecA[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.am(" + ')');
		}
	}

	/**
	 * Returns a row of the raw floats read in the constructor, not a vector derived from base.
	 */
	float[] getVecD(int index, int dummy) {
		try {
			return this.vecD[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.am(" + ')');
		}
	}

	public float[] getVecA(int index) {
		return getVecAStatic(this, index, 186663380);
	}

	/**
	 * getVecA1, getVecA2 and getVecA3 are unchecked forms of the same vecA lookup.
	 */
	float[] getVecA1(int index) {
		return this.vecA[index];
	}

	float[] getVecA2(int index) {
		return this.vecA[index];
	}

	float[] getVecA3(int index) {
		return this.vecA[index];
	}

	/**
	 * Returns base[index]'s m30, m31 and m32 as captured by the last rebuild, not read live from
	 * the matrix.
	 */
	float[] getVecBChecked(int index, int dummy) {
		try {
			return this.vecB[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.aj(" + ')');
		}
	}

	public float[] getVecBPublic(int i) {
		return getVecBChecked(i, -796096947);
	}

	float[] getVecB(int index) {
		return this.vecB[index];
	}

	/**
	 * Returns the stored vecC row, the toArray result for base[index] at the last rebuild;
	 * getVecCPublic routes here.
	 */
	public static float[] getVecCStatic(Table t, int index, short dummy) {
		if (t == null) {
			return t.getVecCShort(index, dummy);
		}
		try {
			return t.vecC[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ag(" + ')');
		}
	}

	float[] getVecCShort(int index, short dummy) {
		try {
			return this.vecC[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ag(" + ')');
		}
	}

	public float[] getVecCPublic(int i) {
		return getVecCStatic(this, i, (short) -18228);
	}

	/**
	 * getVecC1, getVecC2 and getVecC3 are unchecked forms of the same vecC lookup.
	 */
	float[] getVecC1(int index) {
		return this.vecC[index];
	}

	float[] getVecC2(int index) {
		return this.vecC[index];
	}

	float[] getVecC3(int index) {
		return this.vecC[index];
	}

	/**
	 * Moves the editor's caret using the line size TextLayout computes for te.text, passing
	 * directionUp through unchanged.
	 */
	public static void moveCaretToStatic(TextEditor te, boolean directionUp) {
		TextEditor.moveCaretTo(te, TextLayout.getLineSize(te.text, 1697873837), directionUp, 1358312321);
	}

	/**
	 * Copies src's x, y and z into dst through dst.set; dst must be non-null.
	 */
	public static void copyVector(Vector3 dst, Vector3 src) {
		if (dst == null) {
			dst.releaseSelf();
		}
		dst.set(src.x, src.y, src.z, -2044377304);
	}

	/**
	 * Empties the shared ObjectTemplate.cache; dummy is not read.
	 */
	public static void clearTemplate(int dummy) {
		try {
			ObjectTemplate.cache.clear();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.au(" + ')');
		}
	}

	/**
	 * Pops a listener definition off ExecStack and stores it on a component. The stack is read in
	 * this order: the component id (opcodes 2000 and up only), the signature string, then the
	 * optional trigger count and ids, the arguments and finally the event id. Returns 1 when the
	 * opcode has a branch and 2 when it does not.
	 */
	static int runScriptOp(int opcode, ScriptDefinition script, boolean deprecated, int dummy) {
		try {
			Canvas2 s;
			// dummy must exceed -1112966636; otherwise most branches below throw
			// IllegalStateException.
			if (opcode >= 2000) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				// opcodes from 2000 up address a component by id popped from the stack
				opcode -= 1000;
				s = ComponentRegistry2.resourceCache.getEntry(ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113], -98187641);
			} else if (deprecated) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s = ScriptTargets.secondaryComponent;
			} else {
				s = ExecStack.activeComponent;
			}
			// Each signature character stands for one argument; an empty signature leaves only the
			// event slot.
			String signature = (String) ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001];
			int[] indirectionOffsets = null;
			if (!signature.isEmpty()) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				// a trailing 'Y' means a counted list of trigger ids follows on the int stack
				if (signature.charAt(signature.length() - 1) == 'Y') {
					if (dummy <= -1112966636) {
						throw new IllegalStateException();
					}
					// The count is popped first; a count of zero or less leaves indirectionOffsets
					// null, and the 'Y' is stripped either way. Ids fill from the end, so pushing
					// 7, 8, 9 and then a count of 3 gives {7, 8, 9}.
					int stringCount = ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113];
					if (stringCount > 0) {
						if (dummy <= -1112966636) {
							throw new IllegalStateException();
						}
						indirectionOffsets = new int[stringCount];
						while (stringCount-- > 0) {
							if (dummy <= -1112966636) {
								throw new IllegalStateException();
							}
							indirectionOffsets[stringCount] = ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113];
						}
					}
					signature = signature.substring(0, signature.length() - 1);
				}
			}

			// Slot 0 is reserved for the event id. Arguments are popped from the last signature
			// character back to the first, so they land in push order. Example: signature "is"
			// pops a string into slot 2, then an int into slot 1.
			Object[] objects = new Object[signature.length() + 1];
			for (int i = objects.length - 1; i >= 1; i--) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				switch (signature.charAt(i - 1)) {
				// 'W', 'X' and 's' take from the object stack; every other character pops an int
				// and boxes it.
				case 'W':
				case 'X':
				case 's':
					objects[i] = ExecStack.objectStack[(CounterB.stringPointer -= -1011261633) * -1950216001];
					break;

				default:
					objects[i] = new Integer(ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113]);
					break;

				}
			}
			// The event id is popped last, so it must be pushed before the arguments. A value of
			// -1 makes objects null, and null is then stored in place of any earlier listener.
			int eventId = ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113];
			if (-1 != eventId) {
				objects[0] = new Integer(eventId);
			} else {
				objects = null;
			}
			// Each opcode from 1400 to 1435, except 1413, 1432 and 1433, writes objects into its
			// own field; 1407, 1414 and 1415 also store the trigger ids.
			if (opcode == 1400) {
				s.listener1400 = objects;
			} else if (1401 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1401 = objects;
			} else if (1402 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1402 = objects;
			} else if (opcode == 1403) {
				s.listener1403 = objects;
			} else if (opcode == 1404) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1404 = objects;
			} else if (opcode == 1405) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1405 = objects;
			} else if (1406 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1406 = objects;
			} else if (1407 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1407 = objects;
				s.triggers1407 = indirectionOffsets;
			} else if (1408 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1408 = objects;
			} else if (1409 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1409 = objects;
			} else if (opcode == 1410) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1410 = objects;
			} else if (opcode == 1411) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1411 = objects;
			} else if (1412 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1412 = objects;
			} else if (opcode == 1414) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1414 = objects;
				s.triggers1414 = indirectionOffsets;
			} else if (1415 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1415 = objects;
				s.triggers1415 = indirectionOffsets;
			} else if (1416 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1416 = objects;
			} else if (opcode == 1417) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1417 = objects;
			} else if (1418 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1418 = objects;
			} else if (1419 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1419 = objects;
			} else if (1420 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1420 = objects;
			} else if (1421 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1421 = objects;
			} else if (opcode == 1422) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1422 = objects;
			} else if (1423 == opcode) {
				s.listener1423 = objects;
			} else if (opcode == 1424) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1424 = objects;
			} else if (opcode == 1425) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1425 = objects;
			} else if (opcode == 1426) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1426 = objects;
			} else if (1427 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1427 = objects;
			} else if (1428 == opcode) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1428 = objects;
			} else if (opcode == 1429) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1429 = objects;
			} else if (opcode == 1430) {
				s.listener1430 = objects;
			} else if (opcode == 1431) {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1431 = objects;
			} else if (1434 == opcode) {
				s.listener1434 = objects;
			} else if (opcode != 1435) {
				// Opcodes without a branch return 2 here, after all operands have already been
				// popped, so the stack is consumed either way.
				if (opcode < 1436) {
					return 2;
				}
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				if (opcode > 1439) {
					return 2;
				}
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				// Opcodes 1436 to 1439 write into the component's ObjectStore; when it is null
				// nothing is stored, yet hasListener is still set and 1 is returned.
				ObjectStore objectTemplate = s.getObjectStore((byte) 105);
				if (null != objectTemplate) {
					if (dummy <= -1112966636) {
						throw new IllegalStateException();
					}
					if (1436 == opcode) {
						if (dummy <= -1112966636) {
							throw new IllegalStateException();
						}
						objectTemplate.secondaryValues = objects;
					} else if (1437 == opcode) {
						if (dummy <= -1112966636) {
							throw new IllegalStateException();
						}
						objectTemplate.quaternaryValues = objects;
					} else if (1438 == opcode) {
						if (dummy <= -1112966636) {
							throw new IllegalStateException();
						}
						objectTemplate.primaryValues = objects;
					} else if (1439 == opcode) {
						if (dummy <= -1112966636) {
							throw new IllegalStateException();
						}
						objectTemplate.tertiaryValues = objects;
					}
				}
			} else {
				if (dummy <= -1112966636) {
					throw new IllegalStateException();
				}
				s.listener1435 = objects;
			}
			// Set for every stored listener, including a null one from event id -1.
			s.hasListener = true;
			return 1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ax(" + ')');
		}
	}

	/**
	 * Builds a new five-element array on each call, so a caller may change it without affecting
	 * others; dummy is not read.
	 */
	static ModelFactory[] getModelFactories(byte dummy) {
		try {
			return new ModelFactory[] { ModelFactory.FIRST, ModelFactory.SECOND, ModelFactory.THIRD, ModelFactory.FOURTH,
					ModelFactory.FIFTH };
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.al(" + ')');
		}
	}

}
