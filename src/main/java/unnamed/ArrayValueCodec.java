/*
 * Encodes and decodes IntLongObjectArray values, each holding an array of ints, longs or strings,
 * against a Buffer2. Both write paths go through writeValue, which leaves the byte layout to the
 * value's own encode method. The four read paths parse one layout: an unsigned-short element
 * count, a one-byte kind tag (0 ints, 1 longs, 2 strings), then count elements read with the
 * matching buffer reader. An unknown tag or an out-of-range count raises a RuntimeException.
 * quickSortRange is a separate static helper that sorts the shared WorldEntry.worlds array by up
 * to two columns.
 */
package unnamed;

final class ArrayValueCodec implements ValueCodec {
    static final int MAX_CHUNK = 50;

    @Override
    public void write(Object value, Buffer2 buffer, int i) {
        try {
            // A value that is not an IntLongObjectArray fails this cast with ClassCastException, a
            // RuntimeException, so it is wrapped below along with any failure from encoding.
            this.writeValue((IntLongObjectArray) value, buffer, 2098885611);
        } catch (RuntimeException e) {
            // The short location tag in the message marks this method as the origin of the wrapped
            // failure.
            throw ErrorWrapper.wrap(e, "va.al(" + ')');
        }
    }

    @Override
    public void writeCompact(Object value, Buffer2 buffer) {
        // There is no try block here, so a failed cast propagates unwrapped, while failures inside
        // encode are still wrapped by writeValue.
        this.writeValue((IntLongObjectArray) value, buffer, 1530700354);
    }

    /**
     * Sorts WorldEntry.worlds from low to high inclusive, in place and not stably. Entries are
     * ordered by the primary column, negated when reversed. Ties fall to the secondary column
     * unless it is -1, which means there is none. The check must be 20, and each recursive call
     * passes 20. A range of one element or fewer returns at once.
     */
    static void quickSortRange(int low, int high, int primaryColumn, boolean primaryReversed, int secondaryColumn, boolean secondaryReversed, byte check) {
        try {
            if (low < high) {
                // The pivot is taken from the middle of the range; for low 2 and high 7 it is
                // index (2 + 7) / 2 = 4.
                int middle = (high + low) / 2;
                // store is the next slot for an entry that sorts at or before the pivot;
                // everything in low..store-1 has already been placed there.
                int store = low;
                WorldEntry pivot = WorldEntry.worlds[middle];
                // The pivot is parked at high so the partition loop, which stops before high,
                // never moves it.
                WorldEntry.worlds[middle] = WorldEntry.worlds[high];
                WorldEntry.worlds[high] = pivot;

                for (int index = low; index < high; ++index) {
                    WorldEntry entry = WorldEntry.worlds[index];
                    int order;
                    // A nonzero primary comparison decides the order on its own; only a tie falls
                    // through to the secondary column.
                    int primary = HttpDownloader.compareWorldsBySort(entry, pivot, primaryColumn, primaryReversed, 119864443);
                    if (0 != primary) {
                        // With a check other than 20 the sort stops here, leaving the range partly
                        // partitioned.
                        if (check != 20) {
                            return;
                        }

                        if (primaryReversed) {
                            if (check != 20) {
                                throw new IllegalStateException();
                            }

                            order = -primary;
                        } else {
                            order = primary;
                        }
                    } else if (secondaryColumn == -1) {
                        if (check != 20) {
                            return;
                        }

                        order = 0;
                    } else {
                        // The tie is broken on the secondary column, negated in the same way when
                        // its reversed flag is set.
                        int secondary = HttpDownloader.compareWorldsBySort(entry, pivot, secondaryColumn, secondaryReversed, 119864443);
                        if (secondaryReversed) {
                            if (check != 20) {
                                throw new IllegalStateException();
                            }

                            order = -secondary;
                        } else {
                            order = secondary;
                        }
                    }

                    // Entries ordering at or before the pivot are swapped into store and store
                    // advances; larger ones stay where they are until a later swap pushes them
                    // right.
                    if (order <= 0) {
                        if (check != 20) {
                            throw new IllegalStateException();
                        }

                        WorldEntry swap = WorldEntry.worlds[index];
                        WorldEntry.worlds[index] = WorldEntry.worlds[store];
                        WorldEntry.worlds[store++] = swap;
                    }
                }

                // The first larger entry moves to high and the pivot lands at store, its final
                // position. Example: [4,7,2,5,1] with pivot 2 parked at high is [4,7,1,5,2]; only
                // 1 moves left, store ends at 1, and this step gives [1,2,4,5,7].
                WorldEntry.worlds[high] = WorldEntry.worlds[store];
                WorldEntry.worlds[store] = pivot;
                // Each side is sorted excluding the pivot; a range such as (0, 0) or (2, 1) has
                // low >= high and returns at once.
                quickSortRange(low, store - 1, primaryColumn, primaryReversed, secondaryColumn, secondaryReversed, (byte) 20);
                quickSortRange(store + 1, high, primaryColumn, primaryReversed, secondaryColumn, secondaryReversed, (byte) 20);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "va.au(" + ')');
        }
    }

    /**
     * The count is accepted only from 0 to 5000, and it is checked before any array is allocated.
     */
    @Override
    public Object read(Buffer2 buffer) {
        int count = Buffer2.readUnsignedShortStatic(buffer, 818434743);
        if (count >= 0 && count <= 5000) {
            // One tag byte picks the element type: 0 ints, 1 longs, 2 strings.
            int kind = buffer.readUByte((byte) 5);
            if (0 == kind) {
                int[] ints = new int[count];

                for (int index = 0; index < count; ++index) {
                    ints[index] = buffer.readInt((byte) 5);
                }

                return IntLongObjectArray.ofInts(ints);
            } else if (1 == kind) {
                long[] longs = new long[count];

                for (int index = 0; index < count; ++index) {
                    longs[index] = buffer.readLong((byte) 8);
                }

                return IntLongObjectArray.ofLongs(longs);
            } else if (kind == 2) {
                String[] strings = new String[count];

                for (int index = 0; index < count; ++index) {
                    strings[index] = buffer.readString((byte) -52);
                }

                return IntLongObjectArray.ofStrings(strings);
            } else {
                // Any tag other than 0, 1 or 2 is rejected.
                throw new RuntimeException();
            }
        } else {
            throw new RuntimeException();
        }
    }

    /**
     * The readers here parse count, tag, then elements, so encode's output has to follow that
     * layout for a value to round-trip; the int argument is not used.
     */
    void writeValue(IntLongObjectArray value, Buffer2 buffer, int i) {
        try {
            value.encode(buffer, -1378372413);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "va.ah(" + ')');
        }
    }

    /**
     * Same layout as read, but the upper count bound here is not the 5000 used by the other
     * readers, and nothing is wrapped.
     */
    @Override
    public Object readAlternate(Buffer2 buffer) {
        int count = Buffer2.readUnsignedShortStatic(buffer, 1119936140);
        if (count < 0 || count > 1820228252) {
            throw new RuntimeException();
        }

        int kind = buffer.readUByte((byte) 5);
        if (kind == 0) {
            int[] ints = new int[count];

            for (int index = 0; index < count; index++) {
                ints[index] = buffer.readInt((byte) 5);
            }

            return IntLongObjectArray.ofInts(ints);
        }

        if (kind == 1) {
            long[] longs = new long[count];

            for (int index = 0; index < count; index++) {
                longs[index] = buffer.readLong((byte) 8);
            }

            return IntLongObjectArray.ofLongs(longs);
        }

        if (kind == 2) {
            String[] strings = new String[count];

            for (int index = 0; index < count; index++) {
                strings[index] = buffer.readString((byte) -94);
            }

            return IntLongObjectArray.ofStrings(strings);
        }

        throw new RuntimeException();
    }

    /**
     * Same layout as read; once the count and tag pass, a check of 255 or more throws
     * IllegalStateException, and every failure is wrapped with this method's tag.
     */
    @Override
    public Object readWithShort(Buffer2 buffer, short check) {
        try {
            int count = Buffer2.readUnsignedShortStatic(buffer, 1966114806);
            if (count >= 0 && count <= 5000) {
                int kind = buffer.readUByte((byte) 5);
                if (0 == kind) {
                    if (check >= 255) {
                        throw new IllegalStateException();
                    }

                    int[] ints = new int[count];

                    for (int index = 0; index < count; ++index) {
                        ints[index] = buffer.readInt((byte) 5);
                    }

                    return IntLongObjectArray.ofInts(ints);
                } else if (1 == kind) {
                    if (check >= 255) {
                        throw new IllegalStateException();
                    }

                    long[] longs = new long[count];

                    for (int index = 0; index < count; ++index) {
                        if (check >= 255) {
                            throw new IllegalStateException();
                        }

                        longs[index] = buffer.readLong((byte) 8);
                    }

                    return IntLongObjectArray.ofLongs(longs);
                } else if (kind == 2) {
                    if (check >= 255) {
                        throw new IllegalStateException();
                    }

                    String[] strings = new String[count];

                    for (int index = 0; index < count; ++index) {
                        if (check >= 255) {
                            throw new IllegalStateException();
                        }

                        strings[index] = buffer.readString((byte) -79);
                    }

                    return IntLongObjectArray.ofStrings(strings);
                } else {
                    throw new RuntimeException();
                }
            } else {
                // A count out of range with check at or above 255 throws IllegalStateException
                // instead of the plain RuntimeException; both are wrapped below.
                if (count >= 0 && check >= 255) {
                    throw new IllegalStateException();
                }

                throw new RuntimeException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "va.ab(" + ')');
        }
    }

    /**
     * Same parse as read, but the result is kept in value and returned once at the end; failures
     * are not wrapped.
     */
    @Override
    public Object readCompact(Buffer2 buffer) {
        int count = Buffer2.readUnsignedShortStatic(buffer, 961187229);
        if (count < 0 || count > 5000) {
            throw new RuntimeException();
        }

        int kind = buffer.readUByte((byte) 5);
        IntLongObjectArray value;
        int index;
        if (0 == kind) {
            int[] ints = new int[count];

            for (index = 0; index < count; index++) {
                ints[index] = buffer.readInt((byte) 5);
            }

            value = IntLongObjectArray.ofInts(ints);
        } else if (1 == kind) {
            long[] longs = new long[count];

            for (index = 0; index < count; index++) {
                longs[index] = buffer.readLong((byte) 8);
            }

            value = IntLongObjectArray.ofLongs(longs);
        } else {
            if (kind != 2) {
                throw new RuntimeException();
            }

            String[] strings = new String[count];

            for (index = 0; index < count; index++) {
                strings[index] = buffer.readString((byte) -68);
            }

            value = IntLongObjectArray.ofStrings(strings);
        }

        return value;
    }
}
