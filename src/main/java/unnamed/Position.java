/*
 * Keeps a three-axis coordinate plus a plane and offers getters, setters, offsets, copies,
 * equality and text forms over them. Each setter multiplies its argument into the stored field,
 * and each getter multiplies the stored field back out. Whenever a method sets the plane from a
 * number, only the low 11 bits are kept, so planes wrap within 0 to 2047. A few static helpers
 * also act on LinkedQueue, WorldEntityImpl and Table values.
 */
package unnamed;

/**
 * Holds x, y, z and a plane; read and write them through the methods rather than the fields,
 * because each field is stored scaled and the methods apply that field's scaling.
 */
public class Position {

	int z;
	int x;
	int plane = 0;
	int y;

	public int getX(int guard) {
		try {
			return this.x * 885615569;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.al(" + ')');
		}
	}

	public int getZ(int guard) {
		try {
			return this.z * 1886997969;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.ac(" + ')');
		}
	}

	public static void setPlaneBits(Position position, int bits, byte guard) {
		if (position == null) {
			position.setPlaneFromBits(bits, guard);
		} else {
			try {
				// Keeps the low 11 bits before storing, so 2049 becomes plane 1 and -1 becomes
				// 2047.
				position.plane = (bits & 2047) * 1558036529;
			} catch (RuntimeException ex) {
				throw ErrorWrapper.wrap(ex, "km.ah(" + ')');
			}
		}
	}

	public int getChunkX(int guard) {
		try {
			// The shift is arithmetic: it divides the decoded x by 128, rounding toward negative
			// infinity. An x of 300 gives 2, and an x of -1 gives -1.
			return this.x * 885615569 >> 7;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.av(" + ')');
		}
	}

	public void copyFrom(Position other) {
		// Copies the stored fields unchanged. Both objects use the same scaling, so nothing needs
		// decoding.
		this.plane = other.plane * 1;
		this.x = 1 * other.x;
		this.y = 1 * other.y;
		this.z = 1 * other.z;
	}

	public int getPlane() {
		return 1294571729 * this.plane;
	}

	public void copyFromChecked(Position other, short guard) {
		try {
			this.plane = other.plane * 1;
			this.x = 1 * other.x;
			this.y = 1 * other.y;
			this.z = 1 * other.z;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.ap(" + ')');
		}
	}

	public void setXZ(int newX, int newZ, int guard) {
		try {
			this.x = newX * -346239695;
			this.z = newZ * 1289104177;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.am(" + ')');
		}
	}

	public void setYChecked(int newY, int guard) {
		try {
			this.y = -1922212147 * newY;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.aj(" + ')');
		}
	}

	public static String describe(Position position) {
		if (position == null) {
			position.getChunkXSafe();
		}

		// Builds the text x, y, z, plane from the decoded values, the same form toString produces.
		return 885615569 * position.x + ", " + 277200389 * position.y + ", " + position.z * 1886997969 + ", " + 1294571729 * position.plane;
	}

	public void offsetXZChecked(int dx, int dz, byte guard) {
		try {
			this.x += -346239695 * dx;
			this.z += 1289104177 * dz;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.ag(" + ')');
		}
	}

	/**
	 * Adds each delta to its field. The plane is recomputed as the decoded plane plus dPlane and
	 * then masked to 11 bits, so plane 0 with dPlane -1 becomes 2047.
	 */
	public static void offsetPosition(Position position, int dx, int dy, int dz, int dPlane, byte guard) {
		if (position == null) {
			position.computeOffset(dx, dx, dx, dx, guard);
		}

		try {
			position.x += dx * -346239695;
			position.y += dy * -1922212147;
			position.z += 1289104177 * dz;
			setPlaneBits(position, dPlane + position.plane * 1294571729, (byte) -114);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.ay(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return 885615569 * this.x + ", " + 277200389 * this.y + ", " + this.z * 1886997969 + ", " + 1294571729 * this.plane;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.toString(" + ')');
		}
	}

	/**
	 * Compares the decoded x, y, z and plane in that order and returns false at the first
	 * difference.
	 */
	boolean isSamePosition(Position other, int guard) {
		try {
			if (other.x * 885615569 == this.x * 885615569) {
				if (guard == 667818588) {
					throw new IllegalStateException();
				}

				if (other.y * 277200389 == 277200389 * this.y) {
					if (guard == 667818588) {
						throw new IllegalStateException();
					}

					if (this.z * 1886997969 == 1886997969 * other.z) {
						if (guard == 667818588) {
							throw new IllegalStateException();
						}

						if (this.plane * 1294571729 == other.plane * 1294571729) {
							if (guard == 667818588) {
								throw new IllegalStateException();
							}

							return true;
						}
					}
				}
			}

			return false;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.aa(" + ')');
		}
	}

	// Links the node in just before the queue's sentinel, i.e. at the tail.
	public static void insertIntoList(LinkedQueue queue, ActorBase node) {
		if (queue == null) {
			queue.clear();
		}

		// A node still linked elsewhere is first removed from its old list, so it never sits in
		// two lists at once.
		if (node.prev != null) {
			node.unlink();
		}

		// The node's own links must be set before its neighbours are patched, because the
		// neighbours are reached through node.prev and node.next.
		node.prev = queue.sentinel.prev;
		node.next = queue.sentinel;
		node.prev.next = node;
		node.next.prev = node;
	}

	public boolean equalsNormal(Object object) {
		if (object instanceof Position) {
			Position other = (Position) object;
			return this.isSamePosition(other, 1146488077);
		} else {
			return false;
		}
	}

	public boolean equalsFast(Object object) {
		if (object instanceof Position) {
			Position other = (Position) object;
			return this.isSamePosition(other, -697768670);
		} else {
			return false;
		}
	}

	public boolean equalsStrict(Object object) {
		if (object instanceof Position) {
			Position other = (Position) object;
			return this.isSamePosition(other, 1351484039);
		} else {
			return false;
		}
	}

	public boolean equalsLoose(Object object) {
		if (object instanceof Position) {
			Position other = (Position) object;
			return this.isSamePosition(other, 1270238804);
		} else {
			return false;
		}
	}

	public static int getPlaneStatic(Position position, short guard) {
		if (position == null) {
			position.getZWide(guard);
		}

		try {
			return 1294571729 * position.plane;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.as(" + ')');
		}
	}

	public String toStringCompact() {
		return 885615569 * this.x + ", " + 277200389 * this.y + ", " + this.z * 1886997969 + ", " + 1294571729 * this.plane;
	}

	public static int computeIndex(WorldEntityImpl entity) {
		return entity.worldView.id * -950412096 + entity.region.getWidthScaled((short) -14875);
	}

	/**
	 * plane is already 0 from its field initializer.
	 */
	public Position() {
		this.x = 0;
		this.z = 0;
		this.y = 0;
	}

	public int getXValue() {
		return this.x * 885615569;
	}

	public int getXRaw() {
		return this.x * 885615569;
	}

	public int getY() {
		return 277200389 * this.y;
	}

	/**
	 * Uses a different multiplier from getX and getXValue, so it does not return the same number
	 * they do.
	 */
	public int getXWide() {
		return this.x * 382028105;
	}

	public int getChunkXAlt() {
		return this.x * 885615569 >> 7;
	}

	public int getChunkXFast() {
		return this.x * 885615569 >> 7;
	}

	public int getChunkXSafe() {
		return this.x * 885615569 >> 7;
	}

	public void setY(int newY) {
		this.y = -1922212147 * newY;
	}

	public int getPlaneBits() {
		return 1294571729 * this.plane;
	}

	public void copyFromAlt(Position other) {
		this.plane = other.plane * 1;
		this.x = 1 * other.x;
		this.y = 1 * other.y;
		this.z = 1 * other.z;
	}

	public void setPlane(int bits) {
		this.plane = (bits & 2047) * 1558036529;
	}

	public int getPlaneScaled() {
		return 420450809 * this.plane;
	}

	/**
	 * Copies source's stored fields into target unchanged.
	 */
	public static void copyPosition(Position target, Position source) {
		if (target == null) {
			target.copyFrom(target);
		} else {
			target.plane = source.plane * 1;
			target.x = 1 * source.x;
			target.y = 1 * source.y;
			target.z = 1 * source.z;
		}
	}

	public int getChunkZ(int guard) {
		try {
			// Same rule as getChunkX applied to z: the decoded z is divided by 128, rounding
			// toward negative infinity.
			return 1886997969 * this.z >> 7;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.au(" + ')');
		}
	}

	public void setXZFast(int newX, int newZ) {
		this.x = newX * -346239695;
		this.z = newZ * 1289104177;
	}

	public void setXZAlt(int newX, int newZ) {
		this.x = newX * -433191386;
		this.z = newZ * 823218250;
	}

	/**
	 * Same arithmetic as offsetPosition, applied to this object.
	 */
	void offsetAll(int dx, int dy, int dz, int dPlane) {
		this.x += dx * -346239695;
		this.y += dy * -1922212147;
		this.z += 1289104177 * dz;
		setPlaneBits(this, dPlane + this.plane * 1294571729, (byte) -49);
	}

	public void translateXZ(int dx, int dz) {
		this.x += -346239695 * dx;
		this.z += 1289104177 * dz;
	}

	public void translateXZFast(int dx, int dz) {
		this.x += -549171724 * dx;
		this.z += -1989599290 * dz;
	}

	@Override
	public boolean equals(Object object) {
		try {
			if (object instanceof Position) {
				Position other = (Position) object;
				return this.isSamePosition(other, -734454456);
			} else {
				return false;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.equals(" + ')');
		}
	}

	public static int getYStatic(Position position, byte guard) {
		if (position == null) {
			return position.getZAlt(guard);
		}

		try {
			return position.y * 277200389;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.ab(" + ')');
		}
	}

	/**
	 * Returns the element of table.base at index, with Java's usual array bounds check.
	 */
	public static Matrix4 getTableEntry(Table table, int index) {
		return table.base[index];
	}

	public int getZScaled() {
		return this.z * 1886997969;
	}

	void offsetScaled(int dx, int dy, int dz, int dPlane) {
		this.x += dx * 767609589;
		this.y += dy * -1871910912;
		this.z += -1961489880 * dz;
		setPlaneBits(this, dPlane + this.plane * -1090387277, (byte) -33);
	}

	/**
	 * Returns the decoded y, the same value as getY.
	 */
	public int getZAlt(byte guard) {
		try {
			return this.y * 277200389;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.ab(" + ')');
		}
	}

	public void setPlaneFromBits(int bits, byte guard) {
		try {
			this.plane = (bits & 2047) * 1558036529;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.ah(" + ')');
		}
	}

	void computeOffset(int dx, int dy, int dz, int dPlane, byte guard) {
		try {
			this.x += dx * -346239695;
			this.y += dy * -1922212147;
			this.z += 1289104177 * dz;
			setPlaneBits(this, dPlane + this.plane * 1294571729, (byte) -114);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.ay(" + ')');
		}
	}

	public int getZWide(short guard) {
		try {
			return this.z * 1886997969;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "km.as(" + ')');
		}
	}
}
