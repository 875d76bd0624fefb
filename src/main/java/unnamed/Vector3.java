/*
 * Holds a mutable three-float vector with in-place add, subtract, scale, cross, dot, length and
 * normalize operations, plus static wrappers that build results in vectors from
 * ItemRefresher.obtainCopy or from a shared pool. The pool is an array locked on itself: obtain,
 * copyOf and their twins reuse a stored vector when the counter is not zero and allocate
 * otherwise, while release and releaseToPool store vectors only below poolLimit. Many methods
 * catch RuntimeException and rethrow it through ErrorWrapper.wrap with a short tag. Two static
 * helpers reset client menu state and pass IntLongObjectArray contents to ArrayUtil.
 */
package unnamed;

// 3 dimensional vector
public class Vector3 {
	public float x;
	public float y;
	public float z;
	public static final Vector3 UNIT_Y;
	public static final Vector3 NEGATIVE_UNIT_Z;
	/**
	 * Horizontal reference direction (north, +z) and the vertical axis that directions around it
	 * are measured about.
	 */
	public static final Vector3 REFERENCE_AXIS = new Vector3(0.0F, 0.0F, 1.0F);
	public static final Vector3 NORMAL_AXIS = new Vector3(0.0F, 1.0F, 0.0F);
	// pool of reusable vectors
	public static Vector3[] pool;
	/**
	 * Bound that release and releaseToPool compare the counter against; set once in the static
	 * block.
	 */
	static int poolLimit;
	/**
	 * Pool counter; the code reads it only multiplied by a constant and, outside the static block,
	 * changes it only under synchronized (pool).
	 */
	public static int poolSize;
	public static final int TAG = 13;

	/**
	 * Multiplies by the reciprocal of the length, so (3, 0, 4) with length 5 becomes (0.6, 0,
	 * 0.8); a zero vector gets an infinite reciprocal and every component turns NaN.
	 */
	public final void normalize() {
		float inverse = 1.0F / this.length((byte) -32);
		this.x *= inverse;
		this.y *= inverse;
		this.z *= inverse;
	}

	/**
	 * Empties the client menu: zeroes its entry count, calls resetFrame(-1) and marks the menu
	 * closed.
	 */
	static void clearPending(int guard) {
		try {
			client.menu.count = 0;
			client.menu.resetFrame(-1);
			client.menuOpen = false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.lf(" + ')');
		}
	}

	Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	//Return new vector representing cross of a x b
	public static final Vector3 cross(Vector3 a, Vector3 b) {
		// a × b is computed into the vector ItemRefresher.obtainCopy returns for a, using
		// crossInPlace.
		Vector3 ret = ItemRefresher.obtainCopy(a, -37591761);
		ret.crossInPlace(b, 2062519697);
		return ret;
	}


	public void set(float x, float y, float z, int guard) {
		try {
			this.x = x;
			this.y = y;
			this.z = z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ah(" + ')');
		}
	}

	// cross product of this and other, stored in this
	final void crossWith(Vector3 other) {
		// The new components are buffered because all three formulas read the old x, y and z; (1,
		// 0, 0) crossed with (0, 1, 0) gives (0, 0, 1).
		float newX = other.z * this.y - other.y * this.z;
		float newY = this.z * other.x - other.z * this.x;
		float newZ = this.x * other.y - this.y * other.x;
		this.set(newX, newY, newZ, -1530830682);
	}

	public final void resetZero(byte guard) {
		try {
			this.z = 0.0F;
			this.y = 0.0F;
			this.x = 0.0F;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.am(" + ')');
		}
	}


	/**
	 * Gives the same text as toString, so (1, 2, 3) becomes "1.0, 2.0, 3.0".
	 */
	public static String format(Vector3 vector) {
		if(vector == null) {
			vector.magnitude();
		}

		return vector.x + ", " + vector.y + ", " + vector.z;
	}

	//compare component values
	boolean equalsValue(Vector3 other, byte guard) {
		try {
			// Exact float ==, so 0.0 matches -0.0 and NaN never matches; a guard of 4 throws
			// IllegalStateException, rewrapped by the catch, as soon as x matches.
			if(this.x == other.x) {
				if(guard == 4) {
					throw new IllegalStateException();
				}

				if(this.y == other.y) {
					if(guard == 4) {
						throw new IllegalStateException();
					}

					if(this.z == other.z) {
						return true;
					}

					if(guard == 4) {
						throw new IllegalStateException();
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.aj(" + ')');
		}
	}


	//xyz += xyz
	public static void addInPlace(Vector3 target, Vector3 other) {
		if(target == null) {
			target.setFrom(target);
		}

		target.x += other.x;
		target.y += other.y;
		target.z += other.z;
	}

	final void addAssign(Vector3 other, byte guard) {
		try {
			this.x += other.x;
			this.y += other.y;
			this.z += other.z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ay(" + ')');
		}
	}

	/**
	 * Delegates to dotWith; (1, 2, 3) with (4, 5, 6) gives 4 + 10 + 18 = 32.
	 */
	public static final float dotProduct(Vector3 lhs, Vector3 rhs) {
		return lhs.dotWith(rhs, (byte) 51);
	}

	//subtraction
	public final void subtractAssign(Vector3 other, byte guard) {
		try {
			this.x -= other.x;
			this.y -= other.y;
			this.z -= other.z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ai(" + ')');
		}
	}

	public void normalizeSelf() {
		this.normalize(87820310);
	}

	public static Vector3 of(float x, float y, float z) {
		return GameSettings.obtainPooled(x, y, z, 1998995038);
	}


	public static void subtract(Vector3 target, Vector3 other) {
		if(target == null) {
			target.assignFrom(target);
		} else {
			target.x -= other.x;
			target.y -= other.y;
			target.z -= other.z;
		}
	}

	public final void translate(float x, float y, float z) {
		this.x += x;
		this.y += y;
		this.z += z;
	}

	/**
	 * Square root of the summed squares, so (1, 2, 2) gives 3; a very large component can overflow
	 * the float square to infinity.
	 */
	final float length(byte guard) {
		try {
			return (float) Math.sqrt(this.z * this.z + (this.x * this.x + this.y * this.y));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.at(" + ')');
		}
	}

	/**
	 * (1, -2, 0.5) scaled by 2 becomes (2, -4, 1); a factor of 0 zeroes the vector and a negative
	 * one reverses it.
	 */
	public final void scale(float factor, int guard) {
		try {
			this.x *= factor;
			this.y *= factor;
			this.z *= factor;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ax(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return this.x + ", " + this.y + ", " + this.z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.toString(" + ')');
		}
	}

	final float magnitude() {
		return (float) Math.sqrt(this.z * this.z + (this.x * this.x + this.y * this.y));
	}

	public String describe() {
		return this.x + ", " + this.y + ", " + this.z;
	}

	//Vec3 pool
	public static Vector3 obtain(float x, float y, float z) {
		// Locking the pool array serializes counter updates between obtain and release calls on
		// different threads.
		synchronized (pool) {
			// With a zero counter a new vector is allocated; otherwise the counter steps back and
			// the slot it then selects is overwritten with x, y, z and returned, still referenced
			// from the array.
			if(0 == 1522300705 * poolSize) {
				return new Vector3(x, y, z);
			} else {
				pool[(poolSize -= 751684833) * 1522300705].set(x, y, z, -1380968448);
				return pool[poolSize * 1522300705];
			}
		}
	}

	public void release(byte guard) {
		try {
			synchronized (pool) {
				// Stores only while the counter is below the poolLimit bound, otherwise this
				// vector is dropped; the counter advances by the same step obtain takes back, and
				// the slot written is one below the new position.
				if(poolSize * 1522300705 < -608730641 * poolLimit) {
					pool[(poolSize += 751684833) * 1522300705 - 1] = this;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.as(" + ')');
		}
	}

	public static Vector3 copyOf(Vector3 source) {
		synchronized (pool) {
			// Same take-or-allocate path as obtain, but the vector handed out takes its components
			// from source.
			if(poolSize * 1522300705 == 0) {
				return new Vector3(source);
			} else {
				pool[(poolSize -= 751684833) * 1522300705].copyFrom(source, (byte) 1);
				return pool[poolSize * 1522300705];
			}
		}
	}
	
	
	public static final Vector3 plus(Vector3 a, Vector3 b) {
		// The sum lands in the vector ItemRefresher.obtainCopy returns for a, with b added through
		// addAssign.
		Vector3 result = ItemRefresher.obtainCopy(a, -61978017);
		result.addAssign(b, (byte) 107);
		return result;
	}


	public static final Vector3 sumOf(Vector3 a, Vector3 b) {
		// Same steps as plus.
		Vector3 result = ItemRefresher.obtainCopy(a, 958655160);
		result.addAssign(b, (byte) 106);
		return result;
	}

	public static Vector3 copyFromPool(Vector3 source) {
		synchronized (pool) {
			if(poolSize * 1522300705 == 0) {
				return new Vector3(source);
			} else {
				pool[(poolSize -= 751684833) * 1522300705].copyFrom(source, (byte) 1);
				return pool[poolSize * 1522300705];
			}
		}
	}

	public static final Vector3 crossFrom(Vector3 a, Vector3 b) {
		// Same steps as cross.
		Vector3 result = ItemRefresher.obtainCopy(a, -269781656);
		result.crossInPlace(b, 2008504153);
		return result;
	}

	public void assign(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public final void normalize(int guard) {
		try {
			// Same reciprocal scaling as normalize(), with any RuntimeException wrapped under the
			// tag rm.ag.
			float inverse = 1.0F / this.length((byte) -66);
			this.x *= inverse;
			this.y *= inverse;
			this.z *= inverse;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ag(" + ')');
		}
	}

	public void setValues(float x, float y, float z) {
		this.set(x, y, z, -2009074324);
	}


	/**
	 * Copies the three components; a null source throws NullPointerException on the first read.
	 */
	Vector3(Vector3 source) {
		this.x = source.x;
		this.y = source.y;
		this.z = source.z;
	}

	public static boolean sameValues(Vector3 a, Vector3 b) {
		// Exact float comparison, so NaN components never compare equal.
		return a.x == b.x && a.y == b.y && b.z == a.z;
	}

	void setFrom(Vector3 source) {
		this.set(source.x, source.y, source.z, -1797712320);
	}

	void assignFrom(Vector3 source) {
		this.set(source.x, source.y, source.z, -1455448018);
	}

	//Reset
	public final void reset() {
		this.z = 0.0F;
		this.y = 0.0F;
		this.x = 0.0F;
	}

	boolean matches(Vector3 other) {
		return this.x == other.x && this.y == other.y && other.z == this.z;
	}

	/**
	 * Gives the same value as lhs.dotWith(rhs): the products are identical and are summed in the
	 * same order.
	 */
	public static float dotProductOf(Vector3 lhs, Vector3 rhs) {
		return rhs.x * lhs.x + lhs.y * rhs.y + lhs.z * rhs.z;
	}

	public final float dot(Vector3 other) {
		return other.x * this.x + this.y * other.y + this.z * other.z;
	}

	public static void setStatic(Vector3 target, float x, float y, float z) {
		if(target == null) {
			target.toString();
		}

		target.x = x;
		target.y = y;
		target.z = z;
	}

	boolean isSame(Vector3 other) {
		return this.x == other.x && this.y == other.y && other.z == this.z;
	}


	//secondary normalize
	public final void normalizeInPlace() {
		float inverse = 1.0F / this.length((byte) -44);
		this.x *= inverse;
		this.y *= inverse;
		this.z *= inverse;
	}

	void copyFrom(Vector3 source, byte guard) {
		try {
			this.set(source.x, source.y, source.z, -2125427488);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ap(" + ')');
		}
	}

	final void crossInPlace(Vector3 other, int guard) {
		try {
			// Computes this × other, buffering results because each formula needs the old
			// components; (0, 1, 0) × (0, 0, 1) gives (1, 0, 0).
			float newX = other.z * this.y - other.y * this.z;
			float newY = this.z * other.x - other.z * this.x;
			float newZ = this.x * other.y - this.y * other.x;
			this.set(newX, newY, newZ, -1548733306);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ar(" + ')');
		}
	}

	public final float dotWith(Vector3 other, byte guard) {
		try {
			return other.x * this.x + this.y * other.y + this.z * other.z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ak(" + ')');
		}
	}

	public void releaseSelf() {
		this.release((byte) 102);
	}

	public final void offset(float x, float y, float z) {
		this.x += x;
		this.y += y;
		this.z += z;
	}

	public static void addOffset(Vector3 target, float x, float y, float z) {
		if(target == null) {
			target.normalize();
		}

		target.x += x;
		target.y += y;
		target.z += z;
	}

	public final void subtractInPlace(Vector3 other) {
		this.x -= other.x;
		this.y -= other.y;
		this.z -= other.z;
	}

	public final void normalizeAgain() {
		float inverse = 1.0F / this.length((byte) -29);
		this.x *= inverse;
		this.y *= inverse;
		this.z *= inverse;
	}

	final void crossAssign(Vector3 other) {
		float newX = other.z * this.y - other.y * this.z;
		float newY = this.z * other.x - other.z * this.x;
		float newZ = this.x * other.y - this.y * other.x;
		this.set(newX, newY, newZ, -1483553770);
	}

	public static Vector3 obtainFromPool(float x, float y, float z) {
		synchronized (pool) {
			// Takes a pooled vector or allocates one, as obtain does.
			if(0 == -228091035 * poolSize) {
				return new Vector3(x, y, z);
			} else {
				pool[(poolSize -= 751684833) * 1522300705].set(x, y, z, -1986991236);
				return pool[poolSize * 1522300705];
			}
		}
	}

	static {
		new Vector3(0.0F, 0.0F, 0.0F);
		new Vector3(1.0F, 1.0F, 1.0F);
		new Vector3(1.0F, 0.0F, 0.0F);
		UNIT_Y = new Vector3(0.0F, 1.0F, 0.0F);
		new Vector3(0.0F, 0.0F, 1.0F);
		new Vector3(1.0F, 0.0F, 0.0F);
		new Vector3(-1.0F, 0.0F, 0.0F);
		new Vector3(0.0F, 0.0F, 1.0F);
		NEGATIVE_UNIT_Z = new Vector3(0.0F, 0.0F, -1.0F);
		new Vector3(0.0F, 1.0F, 0.0F);
		new Vector3(0.0F, -1.0F, 0.0F);
		pool = new Vector3[0];
		poolLimit = -807612176;
		// The pool ends as a 16-slot array with the counter at zero, so obtain, copyOf and
		// obtainFromPool allocate until vectors are released.
		pool = new Vector3[16];
		poolSize = 0;
	}

	public final void scaleBy(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}

	public static void translateStatic(Vector3 target, float x, float y, float z, byte guard) {
		if(target == null) {
			target.addComponents(x, x, x, guard);
		}

		try {
			target.x += x;
			target.y += y;
			target.z += z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.aa(" + ')');
		}
	}

	public final void scaleUniform(float factor) {
		this.x *= factor;
		this.y *= factor;
		this.z *= factor;
	}

	public static void drawTile(IntLongObjectArray array, int from, int to, int guard) {
		try {
			// A null array does nothing.
			if(array != null) {
				// For a non-null array, a guard at or below 1486162915 throws
				// IllegalStateException, which the catch rewraps through ErrorWrapper.
				if(guard <= 1486162915) {
					throw new IllegalStateException();
				}

				// Arrays of length 0 or 1 return untouched; longer ones pass
				// ValueSetting.validateNode and then go, with from and to, to the ArrayUtil
				// routine for their type, any type besides INTEGER and LONG counting as objects.
				if(array.getLength(1752722429) > 1) {
					ValueSetting.validateNode(array, null, true, (short) 25482);
					if(ValueType.INTEGER == array.type) {
						if(guard <= 1486162915) {
							throw new IllegalStateException();
						}

						ArrayUtil.processInts(IntLongObjectArray.getIntArrayOf(array, 2035358842), array.getLength(1772075370), from, to);
					} else if(array.type == ValueType.LONG) {
						if(guard <= 1486162915) {
							throw new IllegalStateException();
						}

						ArrayUtil.processLongs(array.getLongs((byte) 106), array.getLength(1995384302), from, to);
					} else {
						ArrayUtil.processObjects(array.getObjects(-1671068294), array.getLength(1924924050), from, to);
					}
					return;
				}

				if(guard <= 1486162915) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.ai(" + ')');
		}
	}

	public static void releaseToPool(Vector3 vector) {
		if(vector == null) {
			vector.normalizeAgain();
		} else {
			synchronized (pool) {
				// Same bounded store as release, for the vector passed in.
				if(poolSize * 1522300705 < -608730641 * poolLimit) {
					pool[(poolSize += 751684833) * 1522300705 - 1] = vector;
				}

			}
		}
	}

	/**
	 * The fields keep Java's default 0.0, giving the zero vector.
	 */
	public Vector3() {
	}

	public static boolean sameComponents(Vector3 a, Vector3 b) {
		return a.x == b.x && a.y == b.y && b.z == a.z;
	}

	public static void scaleVector(Vector3 a, float scale) {
		if(a == null) {
			a.toString();
		}

		a.x *= scale;
		a.y *= scale;
		a.z *= scale;
	}

	public final void addComponents(float first, float second, float third, byte guard) {
		try {
			this.x += first;
			this.y += second;
			this.z += third;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rm.aa(" + ')');
		}
	}
}
