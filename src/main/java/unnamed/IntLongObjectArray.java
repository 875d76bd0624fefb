/*
 * Keeps a length-tracked list of int, long or String values in one backing array chosen by
 * ValueType, and handles growth, clearing and serialisation. Length and capacity are stored
 * scrambled: size is written with 1527641021 and read with -519676011, and capacity is written
 * with 757042529 and read with -1063659871, so new code must use these pairs. A length change goes
 * through checkIndex, which rejects bad sizes and grows the array via computeCapacityStatic and
 * resizeArrays, and then through setLength, which clears or fills the slots between the old and
 * new length. encode and encodeAll write the length, a type tag and each element to a Buffer2.
 */
package unnamed;

import java.util.Arrays;

public class IntLongObjectArray {

	/**
	 * The 5000 limit is also written as a literal in checkIndex, ensureCapacity and the capacity
	 * helpers, so changing it here alone changes nothing they enforce.
	 */
	public static final int MAX_SIZE = 5000;

	/**
	 * Picks which of intData, longData or objectData is used; constructors and factories set up
	 * only the matching array, and reads and writes for types other than INTEGER and LONG go
	 * through objectData.
	 */
	public final ValueType type;
	// true when the backing arrays may be grown by checkIndex/ensureCapacity
	public final boolean fixedSize;
	// size and capacity are stored multiplied by an odd constant
	int size;
	int capacity;
	/**
	 * Written into the slots exposed when the length grows; for INTEGER and LONG it is cast to int
	 * or long there, so it must be an Integer or a Long, and a zero or null value leaves those
	 * slots untouched.
	 */
	Object fillValue;
	int[] intData;
	long[] longData;
	Object[] objectData;

	public final int getSize() {
		return size * -519676011;
	}

	/**
	 * Has the same body as setElement. For int and long arrays a write happens only when seed is
	 * below -1911401325; at or above that value an int array returns without writing and a long
	 * array throws IllegalStateException, which is wrapped. A value of the wrong boxed type fails
	 * its cast, and storing a non-String into a String-backed objectData fails with
	 * ArrayStoreException.
	 */
	public static void setValue(IntLongObjectArray array, int index, Object value, int seed) {
        if (array == null) {
            array.setElement(index, value, index);
        }
        try {
            if (array.type == ValueType.INTEGER) {
                if (seed >= -1911401325) {
                    return;
                }
                array.intData[index] = (int) value;
			} else if (ValueType.LONG == array.type) {
				if (seed >= -1911401325) {
					throw new IllegalStateException();
				}

				array.longData[index] = (long) value;
			} else {
				array.objectData[index] = value;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.as(").append(')').toString());
		}
	}

	/**
	 * Builds a growable instance with a backing array of exactly capacity slots, then sets the
	 * length through setLength, whose growth path fills slots 0 to length with fillValue when that
	 * value is nonzero or non-null. For example, INTEGER with fill 7, length 3 and capacity 10
	 * gives ten ints whose first three are 7. A length above capacity makes the fill overrun the
	 * array and throw.
	 */
	public IntLongObjectArray(ValueType type, Object fillValue, int length, int capacity) {
		this.fixedSize = true;
		this.type = type;
		this.capacity = capacity * 757042529;
		this.fillValue = fillValue;
		if (type == ValueType.INTEGER) {
			this.intData = new int[capacity];
		} else if (ValueType.LONG == type) {
			this.longData = new long[capacity];
		} else if (ValueType.STRING == type) {
			this.objectData = new String[capacity];
		}

		this.setLength(length, (byte) 19);
	}

	/**
	 * Wraps the caller's array as-is: nothing is copied, length and capacity both equal
	 * data.length, fillValue stays null, and fixedSize is false, so checkIndex and ensureCapacity
	 * refuse any resize. ofStrings, ofStringsCopy, ofStringsView, ofLongs, ofIntsScaled and
	 * ofIntsGrown build the same way for their types.
	 */
	public static IntLongObjectArray ofInts(int[] data) {
		IntLongObjectArray arr = new IntLongObjectArray(ValueType.INTEGER, false);
		arr.intData = data;
		arr.size = data.length * 1527641021;
		arr.capacity = data.length * 757042529;
		return arr;
	}

	public final int getLength(int seed) {
        try {
            return size * -519676011;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.av(").append(')').toString());
        }
    }

	/**
	 * Returns the element boxed. For int and long arrays seed must equal -536881167, otherwise
	 * IllegalStateException is thrown and wrapped; index is bounded only by the backing array, not
	 * by the length.
	 */
	final Object getValue(int index, int seed) {
        try {
            if (type == ValueType.INTEGER) {
                if (seed != -536881167) {
                    throw new IllegalStateException();
                }

                return intData[index];
			} else if (type == ValueType.LONG) {
				if (seed != -536881167) {
					throw new IllegalStateException();
				}

				return longData[index];
			} else {
				return objectData[index];
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.au(").append(')').toString());
		}
	}

	public static IntLongObjectArray ofStrings(String[] data) {
		IntLongObjectArray arr = new IntLongObjectArray(ValueType.STRING, false);
		arr.objectData = data;
		arr.size = 1527641021 * data.length;
		arr.capacity = data.length * 757042529;
		return arr;
	}

	/**
	 * checkIndex runs before setLength so the array is already large enough when setLength fills
	 * up to newSize. The seed passed here is not checkIndex's early-return value, so the 5000 and
	 * capacity checks all apply.
	 */
	public final void setSize(int newSize, int seed) {
        try {
            checkIndex(newSize, -1047288825);
            setLength(newSize, (byte) 6);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.ah(").append(')').toString());
		}
	}

	/**
	 * Replaces the active array with a copy of exactly newCapacity slots, cutting or padding with
	 * zero or null, and stores the encoded capacity before copying. The long and String paths
	 * throw unless seed is below -1922114583; checkIndex and ensureCapacity both pass seeds below
	 * it, and the int path ignores seed.
	 */
	void resizeArrays(int newCapacity, int seed) {
		try {
			if (newCapacity != capacity * -1063659871) {
				capacity = 757042529 * newCapacity;
				if (ValueType.INTEGER == type) {
					intData = Arrays.copyOf(intData, newCapacity);
				} else if (type == ValueType.LONG) {
					if (seed >= -1922114583) {
						throw new IllegalStateException();
					}

					longData = Arrays.copyOf(longData, newCapacity);
				} else if (type == ValueType.STRING) {
					if (seed >= -1922114583) {
						throw new IllegalStateException();
					}

					objectData = Arrays.copyOf(objectData, newCapacity);
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.aj(").append(')').toString());
		}
	}

	/**
	 * Growth rule: one and a half times the current capacity, capped at 5000, but never less than
	 * minCapacity. For example, capacity 100 with minCapacity 120 gives max(120, min(150, 5000)) =
	 * 150, and capacity 4000 with minCapacity 4200 gives 5000.
	 */
	int computeCapacity(int minCapacity) {
		return Math.max(minCapacity, Math.min(capacity * -1063659871 + (capacity * -1063659871 >> 1), 5000));
	}

	/**
	 * Stores the new length first, then keeps the slots past it consistent. Shrinking resets
	 * [newSize, oldSize) to 0, 0L or null. Growing writes fillValue into [oldSize, newSize) and
	 * skips zero or null fills, because those slots already hold the default. For example, going
	 * from length 5 to 2 clears slots 2 to 4. Seed 1 returns early on a shrink and throws on
	 * growth; no caller here passes 1.
	 */
	final void setLength(int newSize, byte seed) {
        try {
            int oldSize = size * -519676011;
            size = newSize * 1527641021;
            if (newSize < oldSize) {
                if (seed == 1) {
                    return;
                }

                if (ValueType.INTEGER == type) {
                    if (seed == 1) {
                        return;
                    }

                    Arrays.fill(intData, newSize, oldSize, 0);
                } else if (type == ValueType.LONG) {
                    if (seed == 1) {
                        throw new IllegalStateException();
                    }

                    Arrays.fill(longData, newSize, oldSize, 0L);
				} else {
					Arrays.fill(objectData, newSize, oldSize, null);
				}
			} else if (newSize > oldSize) {
				if (seed == 1) {
                    throw new IllegalStateException();
                }

                if (type == ValueType.INTEGER) {
                    int fill = (int) fillValue;
                    if (0 != fill) {
                        if (seed == 1) {
                            throw new IllegalStateException();
                        }

                        Arrays.fill(intData, oldSize, newSize, fill);
					}
				} else if (type == ValueType.LONG) {
					if (seed == 1) {
						throw new IllegalStateException();
					}

					long fill = (long) fillValue;
					if (fill != 0L) {
						if (seed == 1) {
							throw new IllegalStateException();
						}

						Arrays.fill(longData, oldSize, newSize, fill);
					}
				} else if (null != fillValue) {
					if (seed == 1) {
						throw new IllegalStateException();
					}

					Arrays.fill(objectData, oldSize, newSize, fillValue);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.ag(").append(')').toString());
		}
	}

	/**
	 * Writes the length via writeShort, then a type tag (0 int, 1 long, 2 String), then each
	 * element in index order. Only a seed below -1264794262 gets past the guards. Otherwise the
	 * int and long paths throw after the length is written, and the String path returns with only
	 * the length written. A type outside these three writes just the length.
	 */
	public void encode(Buffer2 buffer, int seed) {
        try {
            buffer.writeShort(size * -519676011, -102100114);
            if (type == ValueType.INTEGER) {
                if (seed >= -1264794262) {
                    throw new IllegalStateException();
                }

                buffer.writeByte(0, -925263346);

                for (int i = 0; i < -519676011 * size; i++) {
                    if (seed >= -1264794262) {
                        return;
                    }

                    buffer.writeInt(intData[i], (byte) 85);
				}
			} else if (type == ValueType.LONG) {
				if (seed >= -1264794262) {
					throw new IllegalStateException();
				}

				buffer.writeByte(1, -1535201345);

				for (int i = 0; i < size * -519676011; i++) {
					if (seed >= -1264794262) {
						throw new IllegalStateException();
					}

					Buffer2.writeLongStatic(buffer, longData[i]);
				}
			} else if (ValueType.STRING == type) {
				if (seed >= -1264794262) {
					return;
				}

				buffer.writeByte(2, -1150615018);

				for (int i = 0; i < size * -519676011; i++) {
					if (seed >= -1264794262) {
						return;
					}

					buffer.writeCString((String) objectData[i], (byte) 0);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.ar(").append(')').toString());
		}
	}

	/**
	 * Returns the backing array itself, which can be longer than the length; a resize replaces it,
	 * so a reference held across a resize no longer tracks this instance.
	 */
	public final int[] getIntData() {
		return intData;
	}

	/**
	 * Leaves the arrays null and size, capacity and fillValue at their defaults; the static
	 * factories assign them afterwards.
	 */
	IntLongObjectArray(ValueType type, boolean fixedSize) {
		this.type = type;
		this.fixedSize = fixedSize;
	}

	final long[] getLongArray() {
		return longData;
	}

	public static int[] getIntArrayOf(IntLongObjectArray array, int seed) {
        if (array == null) {
            array.getIntArray(seed);
        }
        try {
            return array.intData;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.al(").append(')').toString());
		}
	}

	final long[] getLongData() {
		return longData;
	}

	public final Object[] getObjectData() {
		return objectData;
	}

	public static IntLongObjectArray ofLongs(long[] data) {
		IntLongObjectArray arr = new IntLongObjectArray(ValueType.LONG, false);
		arr.longData = data;
		arr.size = data.length * 1527641021;
		arr.capacity = data.length * 757042529;
		return arr;
	}

	public final int getCount() {
		return size * -519676011;
	}

	/**
	 * Same growth rule as computeCapacity; computeCapacityCapped and computeCapacityBound compute
	 * it identically.
	 */
	int computeCapacityLimited(int minCapacity) {
		return Math.max(minCapacity, Math.min(capacity * -1063659871 + (capacity * -1063659871 >> 1), 5000));
	}

	/**
	 * Same lookup as getValue, without the seed check or the wrapping.
	 */
	final Object getValueAt(int index) {
		if (type == ValueType.INTEGER) {
			return intData[index];
		} else if (type == ValueType.LONG) {
			return longData[index];
		} else {
			return objectData[index];
		}
	}

	/**
	 * Runs checkIndex then setLength, like setSize. The seeds passed by truncate, resetTo,
	 * shrinkTo, limitTo and setSize match none of the values those two methods branch on, so all
	 * five behave the same.
	 */
	public final void truncate(int newSize) {
		checkIndex(newSize, -49608860);
		setLength(newSize, (byte) 4);
	}

	public final int[] getIntValues() {
		return intData;
	}

	public final void resetTo(int size) {
		checkIndex(size, 1964537887);
        setLength(size, (byte) -46);
	}

	public final void shrinkTo(int size) {
        checkIndex(size, -211253120);
        setLength(size, (byte) -68);
	}

	public final void limitTo(int size) {
        checkIndex(size, 1097341766);
        setLength(size, (byte) -3);
	}

	final long[] getLongs(byte seed) {
		try {
			return longData;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.ab(").append(')').toString());
        }
    }

	/**
	 * Grows storage to at least requiredCapacity without changing the length. It acts only on
	 * growable instances and only for 0 to 5000, and a request at or below the current capacity
	 * does nothing. Its own range failures throw an unwrapped RuntimeException.
	 */
	final void ensureCapacity(int requiredCapacity) {
		if (!fixedSize) {
            throw new RuntimeException();
        } else if (requiredCapacity >= 0 && requiredCapacity <= 5000) {
			if (requiredCapacity > -1063659871 * capacity) {
				int newCapacity = computeCapacityStatic(this, requiredCapacity, 175040548);
				resizeArrays(newCapacity, -2045068879);
			}

		} else {
			throw new RuntimeException();
		}
	}

	int computeCapacityCapped(int minCapacity) {
		return Math.max(minCapacity, Math.min(capacity * -1063659871 + (capacity * -1063659871 >> 1), 5000));
	}

	public static IntLongObjectArray ofStringsCopy(String[] data) {
		IntLongObjectArray arr = new IntLongObjectArray(ValueType.STRING, false);
		arr.objectData = data;
		arr.size = 1527641021 * data.length;
		arr.capacity = data.length * 757042529;
		return arr;
	}

	/**
	 * Same as ofInts but growable: the first resize swaps in a copy, after which the caller's
	 * array is no longer written. ofIntsShared and ofIntsView build identically.
	 */
	public static IntLongObjectArray ofIntsMutable(int[] data) {
		IntLongObjectArray arr = new IntLongObjectArray(ValueType.INTEGER, true);
		arr.intData = data;
		arr.size = data.length * 1527641021;
		arr.capacity = 757042529 * data.length;
		return arr;
	}

	/**
	 * Same clear-or-fill logic as setLength, with no seed branches and no exception wrapping;
	 * fillToAlt and fillToThird are identical.
	 */
	final void fillTo(int newSize) {
		int oldSize = size * -519676011;
		size = newSize * 1527641021;
		if (newSize < oldSize) {
			if (ValueType.INTEGER == type) {
				Arrays.fill(intData, newSize, oldSize, 0);
			} else if (type == ValueType.LONG) {
				Arrays.fill(longData, newSize, oldSize, 0L);
			} else {
				Arrays.fill(objectData, newSize, oldSize, null);
			}
		} else if (newSize > oldSize) {
			if (type == ValueType.INTEGER) {
				int fill = (int) fillValue;
				if (0 != fill) {
					Arrays.fill(intData, oldSize, newSize, fill);
				}
			} else if (type == ValueType.LONG) {
				long fill = (long) fillValue;
				if (fill != 0L) {
					Arrays.fill(longData, oldSize, newSize, fill);
				}
			} else if (null != fillValue) {
				Arrays.fill(objectData, oldSize, newSize, fillValue);
			}
		}
	}

	final void fillToAlt(int newSize) {
		int oldSize = size * -519676011;
		size = newSize * 1527641021;
		if (newSize < oldSize) {
			if (ValueType.INTEGER == type) {
				Arrays.fill(intData, newSize, oldSize, 0);
			} else if (type == ValueType.LONG) {
				Arrays.fill(longData, newSize, oldSize, 0L);
			} else {
				Arrays.fill(objectData, newSize, oldSize, null);
			}
		} else if (newSize > oldSize) {
			if (type == ValueType.INTEGER) {
				int fill = (int) fillValue;
				if (0 != fill) {
					Arrays.fill(intData, oldSize, newSize, fill);
				}
			} else if (type == ValueType.LONG) {
				long fill = (long) fillValue;
				if (fill != 0L) {
					Arrays.fill(longData, oldSize, newSize, fill);
				}
			} else if (null != fillValue) {
				Arrays.fill(objectData, oldSize, newSize, fillValue);
			}
		}
	}

	/**
	 * Copies the active array to newCapacity slots and stores the encoded capacity, with no seed
	 * checks or wrapping.
	 */
	public static void resizeStatic(IntLongObjectArray array, int newCapacity) {
		if (newCapacity != array.capacity * 1269683908) {
			array.capacity = 757042529 * newCapacity;
			if (ValueType.INTEGER == array.type) {
				array.intData = Arrays.copyOf(array.intData, newCapacity);
			} else if (array.type == ValueType.LONG) {
				array.longData = Arrays.copyOf(array.longData, newCapacity);
			} else if (array.type == ValueType.STRING) {
				array.objectData = Arrays.copyOf(array.objectData, newCapacity);
			}

		}
	}

	public static IntLongObjectArray ofIntsShared(int[] data) {
		IntLongObjectArray arr = new IntLongObjectArray(ValueType.INTEGER, true);
		arr.intData = data;
		arr.size = data.length * 1527641021;
		arr.capacity = 757042529 * data.length;
		return arr;
	}

	final void fillToThird(int newSize) {
		int oldSize = size * -519676011;
		size = newSize * 1527641021;
		if (newSize < oldSize) {
			if (ValueType.INTEGER == type) {
				Arrays.fill(intData, newSize, oldSize, 0);
			} else if (type == ValueType.LONG) {
				Arrays.fill(longData, newSize, oldSize, 0L);
			} else {
				Arrays.fill(objectData, newSize, oldSize, null);
			}
		} else if (newSize > oldSize) {
			if (type == ValueType.INTEGER) {
				int fill = (int) fillValue;
				if (0 != fill) {
					Arrays.fill(intData, oldSize, newSize, fill);
				}
			} else if (type == ValueType.LONG) {
				long fill = (long) fillValue;
				if (fill != 0L) {
					Arrays.fill(longData, oldSize, newSize, fill);
				}
			} else if (null != fillValue) {
				Arrays.fill(objectData, oldSize, newSize, fillValue);
			}
		}
	}

	/**
	 * Applies the growth rule of computeCapacity to the given instance; checkIndex and
	 * ensureCapacity size their new arrays with it.
	 */
	public static int computeCapacityStatic(IntLongObjectArray array, int minCapacity, int seed) {
        if (array == null) {
            return array.computeCapacityBound(minCapacity, minCapacity);
        }
        try {
            return Math.max(minCapacity, Math.min(array.capacity * -1063659871 + (array.capacity * -1063659871 >> 1), 5000));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.am(").append(')').toString());
		}
	}

	final long[] getLongValues() {
		return longData;
	}

	public static IntLongObjectArray ofIntsScaled(int[] data) {
		IntLongObjectArray arr = new IntLongObjectArray(ValueType.INTEGER, false);
		arr.intData = data;
		arr.size = data.length * 1527641021;
		arr.capacity = data.length * 757042529;
		return arr;
	}

	public static IntLongObjectArray ofIntsGrown(int[] data) {
		IntLongObjectArray arr = new IntLongObjectArray(ValueType.INTEGER, false);
		arr.intData = data;
		arr.size = data.length * 1527641021;
		arr.capacity = data.length * 757042529;
		return arr;
	}

	public static int getSizeStatic(IntLongObjectArray arr) {
		return -519676011 * arr.size;
	}

	public final Object[] getObjects(int seed) {
        try {
            return objectData;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.ac(").append(')').toString());
        }
    }

    public static IntLongObjectArray ofLongsCopy(long[] data) {
        IntLongObjectArray arr = new IntLongObjectArray(ValueType.LONG, false);
        arr.longData = data;
        arr.size = data.length * 1527641021;
        arr.capacity = data.length * 1487750895;
        return arr;
    }

    public static IntLongObjectArray ofIntsView(int[] data) {
        IntLongObjectArray arr = new IntLongObjectArray(ValueType.INTEGER, true);
        arr.intData = data;
        arr.size = data.length * 1527641021;
        arr.capacity = 757042529 * data.length;
        return arr;
    }

    /**
     * Same layout as encode but with no seed gating, so every element of the three known types is
     * written.
     */
    public void encodeAll(Buffer2 buffer) {
        buffer.writeShort(size * -519676011, -1851166185);
        if (type == ValueType.INTEGER) {
            buffer.writeByte(0, -1601218888);

            for (int i = 0; i < -519676011 * size; i++) {
                buffer.writeInt(intData[i], (byte) 122);
            }
        } else if (type == ValueType.LONG) {
            buffer.writeByte(1, -958183111);

            for (int i = 0; i < size * -519676011; i++) {
                Buffer2.writeLongStatic(buffer, longData[i]);
            }
        } else if (ValueType.STRING == type) {
            buffer.writeByte(2, -1654649677);

            for (int i = 0; i < size * -519676011; i++) {
                buffer.writeCString((String) objectData[i], (byte) -2);
            }
        }

    }

	public static IntLongObjectArray ofStringsView(String[] data) {
		IntLongObjectArray arr = new IntLongObjectArray(ValueType.STRING, false);
		arr.objectData = data;
		arr.size = 1527641021 * data.length;
		arr.capacity = data.length * 757042529;
		return arr;
	}

	/**
	 * Validates a requested length and grows storage to fit it. Non-growable instances and
	 * negative values throw, seed -987466400 returns at that point, values above 5000 throw, and a
	 * value beyond capacity resizes by the growth rule. For example, capacity 10 and index 12 grow
	 * to max(12, 15) = 15, while an index equal to capacity needs no growth. Every failure is
	 * wrapped.
	 */
	final void checkIndex(int index, int seed) {
        try {
            if (!this.fixedSize) {
                if (seed == -987466400) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            }

            if (index < 0) {
                throw new RuntimeException();
            }

            if (seed == -987466400) {
                return;
            }

            if (index > 5000) {
                if (seed == -987466400) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            }

            if (index > -1063659871 * capacity) {
                if (seed == -987466400) {
                    throw new IllegalStateException();
                }
                resizeArrays(computeCapacityStatic(this, index, 221897707), -2079710084);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.ap(").append(')').toString());
        }
    }

    public final int[] getIntArray(int seed) {
        try {
            return intData;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.al(").append(')').toString());
        }
    }

    /**
     * Instance form of setValue with the same seed rule: int and long writes need a seed below
     * -1911401325.
     */
    final void setElement(int index, Object value, int seed) {
        try {
            if (type == ValueType.INTEGER) {
                if (seed >= -1911401325) {
                    return;
                }

                intData[index] = (int) value;
            } else if (ValueType.LONG == type) {
                if (seed >= -1911401325) {
                    throw new IllegalStateException();
                }

                longData[index] = (long) value;
            } else {
                objectData[index] = value;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.as(").append(')').toString());
        }
    }

    int computeCapacityBound(int minCapacity, int maxValue) {
        try {
            return Math.max(minCapacity, Math.min(capacity * -1063659871 + (capacity * -1063659871 >> 1), 5000));
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("tn.am(").append(')').toString());
        }
    }
}
