/*
 * Wraps a RandomAccessStore with two in-memory buffers and a single logical position. The read
 * cache mirrors a window of the store starting at cacheStart. The write buffer collects pending
 * bytes starting at bufferStart until a flush sends them on. Reads take bytes from the write
 * buffer when it covers the whole request, otherwise from the cache, a refill or a direct store
 * read, and then lay any unflushed written bytes over the result. Writes raise limit, flush the
 * buffer when they are not contiguous with it or would overflow it, send oversized data straight
 * to the store while patching the read cache, and buffer the rest. syncPosition tracks the store's
 * own pointer so that a seek is issued only when it differs from the target offset.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.util.Locale;

/**
 * Several read entry points (read, readInto, readPartial, readChunk, readRange) repeat one read
 * algorithm on the same fields, and several write entry points (write, writeChunk, writeBytes,
 * writeSegment, writeStatic) repeat one write algorithm, so a change to the buffering rules must
 * be made in every copy to keep them consistent. Offsets are longs, but indexes into cache and
 * writeBuffer are ints derived from differences of offsets, so those differences must stay within
 * the array sizes given to the constructor.
 */
public class CachedFile {
    /**
     * Underlying store; all disk traffic goes through its seekChecked, readBytes, writeBytes and
     * close calls, and every successful transfer is mirrored in syncPosition.
     */
    RandomAccessStore source;

    // Numeric fields are stored scaled by constant multipliers and decoded on every access.
    static final int bufferSize = 200000000;
    /**
     * Read cache whose first cacheFill bytes copy the store starting at offset cacheStart; writes
     * and flushes patch it so it keeps matching the store.
     */
    byte[] cache;
    /**
     * Number of valid bytes in writeBuffer counted from its start; a flush sends that many bytes,
     * and it grows only when a write extends past the current end.
     */
    int cacheUsed;
    /**
     * Count of valid bytes in cache; it falls short of cache.length when the store ended during
     * the last refill.
     */
    int cacheFill;
    /**
     * Holds bytes written by callers but not yet sent to the store; they cover offsets bufferStart
     * up to bufferStart plus cacheUsed.
     */
    byte[] writeBuffer;
    /**
     * File offset that writeBuffer[0] stands for; the methods treat a decoded value of -1 as no
     * pending writes, so reads skip the overlay step and writes open a new buffer at position.
     */
    long bufferStart;
    /**
     * File offset that cache[0] stands for; set by each refill to the position at which the reload
     * started.
     */
    long cacheStart = 9220058868662515575L;
    /**
     * Logical pointer shared by all reads and writes; the seek methods change it without touching
     * the store.
     */
    long position;
    /**
     * Furthest offset the store is known to reach: it starts at the store length and is raised
     * after writes whose end passes it, never lowered.
     */
    long highWater;
    /**
     * Logical length of the data, including bytes still held in writeBuffer; it starts at the
     * store length and every write whose end passes it raises it.
     */
    long limit;
    /**
     * Where the store's own pointer is believed to be; seeks are skipped when it already equals
     * the target offset, and it advances by each transferred count.
     */
    long syncPosition;

    /**
     * Returns the logical length through getLimit, whose byte argument is not read.
     */
    public long getLimitOffset() {
        return this.getLimit((byte)1);
    }

    /**
     * Moves only the logical position: neither buffer nor the store is touched, so the cost is
     * paid by the next read or write, which compares position with the buffered ranges and
     * syncPosition. A negative offset raises IOException, which is not a RuntimeException and so
     * leaves the wrapping handler unchanged.
     */
    public static void seekStatic(CachedFile file, long offset) throws IOException {
        if(file == null) {
            file.setMarker(offset);
        } else {
            try {
                // There is no upper bound, so seeking past limit is accepted; a later read there
                // finds no data and ends in EOFException unless pending writes cover it.
                if(offset < 0L) {
                    throw new IOException("");
                } else {
                    file.position = 2976215243201560203L * offset;
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "vt.ab(" + ')');
            }
        }
    }

    /**
     * Reads exactly len bytes at position into dest starting at startOff, advancing position by
     * what was delivered. The sources are tried in layers: the write buffer alone, then the read
     * cache, then a direct store read or a refill, and finally pending writes are laid over the
     * result so unflushed bytes win over older store bytes. Anything still missing raises
     * EOFException.
     */
    public void read(byte[] dest, int startOff, int len) throws IOException {
        try {
            // Rejects a request whose end would pass the end of dest; the exception carries the
            // overshoot, so startOff 10, len 20 and a 25-byte dest give 5.
            if(len + startOff > dest.length) {
                throw new ArrayIndexOutOfBoundsException(len + startOff - dest.length);
            }

            // Fast path when the whole range from position to position plus len lies inside the
            // pending buffer; those bytes are newer than the store's, so they are returned
            // directly. With bufferStart 100, cacheUsed 40, position 110 and len 20,
            // writeBuffer[10..30) is copied.
            if(-1L != this.bufferStart * -6409450926491037845L && 1346801096343042339L * this.position >= this.bufferStart * -6409450926491037845L && len + this.position * 1346801096343042339L <= -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L) {
                System.arraycopy(this.writeBuffer, (int)(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L), dest, startOff, len);
                this.position += 2976215243201560203L * len;
                return;
            }

            // The original position, offset and length are kept because the overlay step at the
            // end patches the whole request, not only the part still unread.
            long pos = this.position * 1346801096343042339L;
            int startOff1 = startOff;
            int len1 = len;
            // When position falls inside the cached window, the front of the request is served
            // from cache.
            if(1346801096343042339L * this.position >= -1576254554255544903L * this.cacheStart && this.position * 1346801096343042339L < this.cacheFill * 1266738261 + -1576254554255544903L * this.cacheStart) {
                // available is the number of cached bytes from position to the end of the window;
                // with cacheStart 0, cacheFill 512 and position 500 it is 12, and it is then
                // clipped to len.
                int available = (int)(1266738261 * this.cacheFill - (this.position * 1346801096343042339L - this.cacheStart * -1576254554255544903L));
                if(available > len) {
                    available = len;
                }

                System.arraycopy(this.cache, (int)(this.position * 1346801096343042339L - this.cacheStart * -1576254554255544903L), dest, startOff, available);
                this.position += available * 2976215243201560203L;
                startOff += available;
                len -= available;
            }

            int count;
            // A remainder larger than the whole cache would not fit after a refill, so it is read
            // straight from the store into dest after seeking to position; a -1 count means the
            // store ended, and the loop stops with len still positive.
            if(len > this.cache.length) {
                this.source.seekChecked(1346801096343042339L * this.position);
                this.syncPosition = 3580869380384015383L * this.position;

                for(; len > 0; startOff += count) {
                    count = this.source.readBytes(dest, startOff, len,(byte) 20);
                    if(count == -1) {
                        break;
                    }

                    // Each chunk advances syncPosition and position together by count, keeping the
                    // store pointer record equal to where the next chunk starts.
                    this.syncPosition += -2975714525503911299L * count;
                    this.position += count * 2976215243201560203L;
                    len -= count;
                }
            } else if(len > 0) {
                // A smaller remainder reloads the cache from position, so cache[0] then holds the
                // byte at position and the copy starts at index 0; if the store ends early,
                // cacheFill caps the copy and len stays positive.
                this.refill(1202115732);
                count = len;
                if(count > this.cacheFill * 1266738261) {
                    count = 1266738261 * this.cacheFill;
                }

                System.arraycopy(this.cache, 0, dest, startOff, count);
                startOff += count;
                len -= count;
                this.position += count * 2976215243201560203L;
            }

            // Pending writes may lie inside or beyond what the store holds, so the result is
            // corrected against the write buffer.
            if(-1L != -6409450926491037845L * this.bufferStart) {
                // When the store ended before bufferStart, the gap between the end of the data and
                // the buffered bytes reads as zeros, clipped to the bytes still wanted. With
                // position 100, bufferStart 105 and len 8, five zeros are written, leaving len 3
                // and position 105.
                if(-6409450926491037845L * this.bufferStart > 1346801096343042339L * this.position && len > 0) {
                    count = (int)(-6409450926491037845L * this.bufferStart - this.position * 1346801096343042339L) + startOff;
                    if(count > startOff + len) {
                        count = startOff + len;
                    }

                    while(startOff < count) {
                        dest[startOff++] = 0;
                        --len;
                        this.position += 2976215243201560203L;
                    }
                }

                // copyFrom and copyTo become the intersection of the original request, pos to pos
                // plus len1, with the buffered range; -1 means there is no overlap.
                long copyFrom = -1L;
                long copyTo = -1L;
                // The overlap starts at bufferStart when the buffer begins inside the request, or
                // at pos when the request begins inside the buffer.
                if(-6409450926491037845L * this.bufferStart >= pos && -6409450926491037845L * this.bufferStart < len1 + pos) {
                    copyFrom = -6409450926491037845L * this.bufferStart;
                } else if(pos >= -6409450926491037845L * this.bufferStart && pos < this.bufferStart * -6409450926491037845L + -1824824067 * this.cacheUsed) {
                    copyFrom = pos;
                }

                // The overlap ends at the buffer's end when that falls within the request, or at
                // the request's end when the request ends within the buffer.
                if(-1824824067 * this.cacheUsed + -6409450926491037845L * this.bufferStart > pos && -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L <= pos + len1) {
                    copyTo = this.cacheUsed * -1824824067 + -6409450926491037845L * this.bufferStart;
                } else if(len1 + pos > this.bufferStart * -6409450926491037845L && pos + len1 <= this.cacheUsed * -1824824067 + this.bufferStart * -6409450926491037845L) {
                    copyTo = len1 + pos;
                }

                // Overwrites store or cache bytes in dest with the newer buffered ones; with pos
                // 100, len1 50, bufferStart 120 and cacheUsed 10, copyFrom is 120 and copyTo 130,
                // so ten bytes go to dest[startOff1 + 20].
                if(copyFrom > -1L && copyTo > copyFrom) {
                    System.arraycopy(this.writeBuffer, (int)(copyFrom - this.bufferStart * -6409450926491037845L), dest, startOff1 + (int)(copyFrom - pos), (int)(copyTo - copyFrom));
                    // Buffered bytes beyond the point where the store stopped count as delivered:
                    // position moves to copyTo and len shrinks by the same distance.
                    if(copyTo > 1346801096343042339L * this.position) {
                        len = (int)(len - (copyTo - 1346801096343042339L * this.position));
                        this.position = copyTo * 2976215243201560203L;
                    }
                }
            }
        } catch (IOException e) {
            // After a failed transfer the counters no longer describe where the store's pointer
            // is, so syncPosition is overwritten with a fixed value before the exception is passed
            // on.
            this.syncPosition = 2975714525503911299L;
            throw e;
        }

        // Bytes still missing after the store, the cache and the write buffer have all been tried
        // mean the request ran past the end of the data.
        if(len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Static form of read acting on file, with the same layered steps and the same EOFException
     * when the data runs out.
     */
    public static void readInto(CachedFile file, byte[] dest, int startOff, int len) throws IOException {
        if(file == null) {
            file.flushPending();
        }

        try {
            // Same bounds check as read: the exception value is how far the range passes the end
            // of dest.
            if(len + startOff > dest.length) {
                throw new ArrayIndexOutOfBoundsException(len + startOff - dest.length);
            }

            // Served entirely from pending writes when they cover the whole request.
            if(-1L != file.bufferStart * -6409450926491037845L && 1346801096343042339L * file.position >= file.bufferStart * -6409450926491037845L && len + file.position * 1346801096343042339L <= -1824824067 * file.cacheUsed + file.bufferStart * -6409450926491037845L) {
                System.arraycopy(file.writeBuffer, (int)(1346801096343042339L * file.position - file.bufferStart * -6409450926491037845L), dest, startOff, len);
                file.position += 2976215243201560203L * len;
                return;
            }

            long pos = file.position * 1346801096343042339L;
            int startOff1 = startOff;
            int len1 = len;
            // Uses the cached window first; only the bytes from position up to the end of the
            // window, at most len, are taken.
            if(1346801096343042339L * file.position >= -1576254554255544903L * file.cacheStart && file.position * 1346801096343042339L < file.cacheFill * 1266738261 + -1576254554255544903L * file.cacheStart) {
                int available = (int)(1266738261 * file.cacheFill - (file.position * 1346801096343042339L - file.cacheStart * -1576254554255544903L));
                if(available > len) {
                    available = len;
                }

                System.arraycopy(file.cache, (int)(file.position * 1346801096343042339L - file.cacheStart * -1576254554255544903L), dest, startOff, available);
                file.position += available * 2976215243201560203L;
                startOff += available;
                len -= available;
            }

            int count;
            // Oversized remainders bypass the cache and come straight from the store, which is
            // first seeked to position.
            if(len > file.cache.length) {
                file.source.seekChecked(1346801096343042339L * file.position);
                file.syncPosition = 3580869380384015383L * file.position;

                for(; len > 0; startOff += count) {
                    count = file.source.readBytes(dest, startOff, len,(byte) 89);
                    if(count == -1) {
                        break;
                    }

                    file.syncPosition += -2975714525503911299L * count;
                    file.position += count * 2976215243201560203L;
                    len -= count;
                }
            } else if(len > 0) {
                // Refill makes cache[0] correspond to position, which is why the copy below reads
                // from index 0.
                file.refill(1054281995);
                count = len;
                if(count > file.cacheFill * 1266738261) {
                    count = 1266738261 * file.cacheFill;
                }

                System.arraycopy(file.cache, 0, dest, startOff, count);
                startOff += count;
                len -= count;
                file.position += count * 2976215243201560203L;
            }

            if(-1L != -6409450926491037845L * file.bufferStart) {
                // Zero-fills the hole between the end of the store data and the start of the
                // pending buffer.
                if(-6409450926491037845L * file.bufferStart > 1346801096343042339L * file.position && len > 0) {
                    count = (int)(-6409450926491037845L * file.bufferStart - file.position * 1346801096343042339L) + startOff;
                    if(count > startOff + len) {
                        count = startOff + len;
                    }

                    while(startOff < count) {
                        dest[startOff++] = 0;
                        --len;
                        file.position += 2976215243201560203L;
                    }
                }

                long copyFrom = -1L;
                long copyTo = -1L;
                // Computes the overlap between the original request and the buffered range, as in
                // read.
                if(-6409450926491037845L * file.bufferStart >= pos && -6409450926491037845L * file.bufferStart < len1 + pos) {
                    copyFrom = -6409450926491037845L * file.bufferStart;
                } else if(pos >= -6409450926491037845L * file.bufferStart && pos < file.bufferStart * -6409450926491037845L + -1824824067 * file.cacheUsed) {
                    copyFrom = pos;
                }

                if(-1824824067 * file.cacheUsed + -6409450926491037845L * file.bufferStart > pos && -1824824067 * file.cacheUsed + file.bufferStart * -6409450926491037845L <= pos + len1) {
                    copyTo = file.cacheUsed * -1824824067 + -6409450926491037845L * file.bufferStart;
                } else if(len1 + pos > file.bufferStart * -6409450926491037845L && pos + len1 <= file.cacheUsed * -1824824067 + file.bufferStart * -6409450926491037845L) {
                    copyTo = len1 + pos;
                }

                // Buffered bytes override whatever was read for the same offsets, keeping reads
                // consistent with earlier writes.
                if(copyFrom > -1L && copyTo > copyFrom) {
                    System.arraycopy(file.writeBuffer, (int)(copyFrom - file.bufferStart * -6409450926491037845L), dest, startOff1 + (int)(copyFrom - pos), (int)(copyTo - copyFrom));
                    if(copyTo > 1346801096343042339L * file.position) {
                        len = (int)(len - (copyTo - 1346801096343042339L * file.position));
                        file.position = copyTo * 2976215243201560203L;
                    }
                }
            }
        } catch (IOException e) {
            // The transfer failed part way, so the store pointer record is replaced before
            // rethrowing.
            file.syncPosition = 2975714525503911299L;
            throw e;
        }

        if(len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Writes out pending buffered bytes and then closes the store. Flushing must come first,
     * because bytes still in writeBuffer reach the store only through a flush. Runtime failures
     * are wrapped by ErrorWrapper, and the guard byte is not read.
     */
    public void syncFlush(byte guard) throws IOException {
        try {
            this.flushChecked(2069925814);
            this.source.close(1014268397);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vt.al(" + ')');
        }
    }

    /**
     * Sends the pending buffer to the store at bufferStart, seeking only when syncPosition
     * differs. It then raises highWater if the store grew, copies the part of the buffer that
     * overlaps the read cache into the cache so cached reads see the new bytes, and resets the
     * buffer fields. Does nothing when no write is pending.
     */
    void writeBuffered() throws IOException {
        if(-6409450926491037845L * this.bufferStart != -1L) {
            if(-6409450926491037845L * this.bufferStart != -2401085396300153131L * this.syncPosition) {
                this.source.seekChecked(-6409450926491037845L * this.bufferStart);
                this.syncPosition = this.bufferStart * -6274944420110060225L;
            }

            // After the write, the store's pointer sits at the end of the written block, so
            // syncPosition advances by the same amount.
            this.source.writeBytes(this.writeBuffer, 0, this.cacheUsed * -1824824067,(byte) 1);
            this.syncPosition += this.cacheUsed * -8084143871948836471L;
            if(this.syncPosition * -2401085396300153131L > -6517856728379902205L * this.highWater) {
                this.highWater = -8032155191251108025L * this.syncPosition;
            }

            long copyFrom = -1L;
            long copyTo = -1L;
            // Clips the written range to the cached window; a buffer covering 100 to 140 and a
            // cache covering 120 to 620 give 120 to 140, copied from writeBuffer[20] into
            // cache[0].
            if(-6409450926491037845L * this.bufferStart >= -1576254554255544903L * this.cacheStart && this.bufferStart * -6409450926491037845L < 1266738261 * this.cacheFill + -1576254554255544903L * this.cacheStart) {
                copyFrom = this.bufferStart * -6409450926491037845L;
            } else if(this.cacheStart * -1576254554255544903L >= -6409450926491037845L * this.bufferStart && -1576254554255544903L * this.cacheStart < this.bufferStart * -6409450926491037845L + -1824824067 * this.cacheUsed) {
                copyFrom = this.cacheStart * -1576254554255544903L;
            }

            if(this.bufferStart * -6409450926491037845L + -1824824067 * this.cacheUsed > -1576254554255544903L * this.cacheStart && -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L <= this.cacheFill * 1266738261 + this.cacheStart * -1576254554255544903L) {
                copyTo = this.cacheUsed * -1824824067 + -6409450926491037845L * this.bufferStart;
            } else if(this.cacheStart * -1576254554255544903L + 1266738261 * this.cacheFill > -6409450926491037845L * this.bufferStart && 1266738261 * this.cacheFill + -1576254554255544903L * this.cacheStart <= -6409450926491037845L * this.bufferStart + this.cacheUsed * -1824824067) {
                copyTo = 1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L;
            }

            if(copyFrom > -1L && copyTo > copyFrom) {
                System.arraycopy(this.writeBuffer, (int)(copyFrom - this.bufferStart * -6409450926491037845L), this.cache, (int)(copyFrom - this.cacheStart * -1576254554255544903L), (int)(copyTo - copyFrom));
            }

            // Resetting bufferStart and cacheUsed after the copy lets the next write open a fresh
            // buffer at its own position.
            this.bufferStart = 5514419050365541053L;
            this.cacheUsed = 0;
        }

    }

    /**
     * Reloads the read cache from the current position, seeking the store only when syncPosition
     * differs from position.
     */
    void fillBuffer() throws IOException {
        // cacheFill is emptied before the seek, so a failed seek leaves no bytes counted as valid
        // in the cache.
        this.cacheFill = 0;
        if(this.syncPosition * -2401085396300153131L != 1346801096343042339L * this.position) {
            this.source.seekChecked(1346801096343042339L * this.position);
            this.syncPosition = this.position * 3580869380384015383L;
        }

        // cacheStart changes only after any seek has succeeded; from here cache[i] stands for
        // store offset position plus i.
        this.cacheStart = this.position * -6721413977744839749L;

        while(this.cacheFill * 1266738261 < this.cache.length) {
            int toRead = this.cache.length - 760672068 * this.cacheFill;
            if(toRead > bufferSize) {
                toRead = -2014877932;
            }

            int count = this.source.readBytes(this.cache, this.cacheFill * 1266738261, toRead,(byte) 112);
            if(-1 == count) {
                break;
            }

            // Each successful read advances both the store pointer record and the fill count by
            // count.
            this.syncPosition += -2975714525503911299L * count;
            this.cacheFill += 2126313725 * count;
        }

    }

    /**
     * Flushes the pending buffer like writeBuffered, with guard checks between the steps. Every
     * caller in this class passes a guard above 1960742577, so none of the early returns or
     * IllegalStateExceptions fire for them. Runtime failures are wrapped by ErrorWrapper, while
     * IOException from the store passes through.
     */
    void flushChecked(int guard) throws IOException {
        try {
            // No pending buffer means there is nothing to write and no cache patch to make.
            if(-6409450926491037845L * this.bufferStart == -1L) {
                return;
            }

            if(guard <= 1960742577) {
                throw new IllegalStateException();
            }

            // The seek is skipped when the store pointer already sits at bufferStart, as it does
            // when consecutive flushes write adjacent blocks.
            if(-6409450926491037845L * this.bufferStart != -2401085396300153131L * this.syncPosition) {
                if(guard <= 1960742577) {
                    throw new IllegalStateException();
                }

                this.source.seekChecked(-6409450926491037845L * this.bufferStart);
                this.syncPosition = this.bufferStart * -6274944420110060225L;
            }

            // Exactly cacheUsed bytes from the start of writeBuffer are sent; any capacity beyond
            // that is not written.
            this.source.writeBytes(this.writeBuffer, 0, this.cacheUsed * -1824824067,(byte) 1);
            this.syncPosition += this.cacheUsed * -8084143871948836471L;
            // highWater only moves forward, recording the furthest end the store has been written
            // to.
            if(this.syncPosition * -2401085396300153131L > -6517856728379902205L * this.highWater) {
                if(guard <= 1960742577) {
                    throw new IllegalStateException();
                }

                this.highWater = -8032155191251108025L * this.syncPosition;
            }

            long from = -1L;
            long to = -1L;
            // findFrom: the overlap with the cache begins at bufferStart when that lies inside the
            // cached window, otherwise at cacheStart when that lies inside the buffered range;
            // from stays -1 when neither holds.
            findFrom: {
                if(-6409450926491037845L * this.bufferStart >= -1576254554255544903L * this.cacheStart) {
                    if(guard <= 1960742577) {
                        return;
                    }

                    if(this.bufferStart * -6409450926491037845L < 1266738261 * this.cacheFill + -1576254554255544903L * this.cacheStart) {
                        if(guard <= 1960742577) {
                            throw new IllegalStateException();
                        }

                        from = this.bufferStart * -6409450926491037845L;
                        break findFrom;
                    }
                }

                if(this.cacheStart * -1576254554255544903L >= -6409450926491037845L * this.bufferStart) {
                    if(guard <= 1960742577) {
                        return;
                    }

                    if(-1576254554255544903L * this.cacheStart < this.bufferStart * -6409450926491037845L + -1824824067 * this.cacheUsed) {
                        if(guard <= 1960742577) {
                            throw new IllegalStateException();
                        }

                        from = this.cacheStart * -1576254554255544903L;
                    }
                }
            }

            // findTo: the overlap ends at the buffer's end when that is inside or at the end of
            // the cached window, otherwise at the cache's end when that is inside the buffered
            // range.
            findTo: {
                if(this.bufferStart * -6409450926491037845L + -1824824067 * this.cacheUsed > -1576254554255544903L * this.cacheStart) {
                    if(guard <= 1960742577) {
                        throw new IllegalStateException();
                    }

                    if(-1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L <= this.cacheFill * 1266738261 + this.cacheStart * -1576254554255544903L) {
                        to = this.cacheUsed * -1824824067 + -6409450926491037845L * this.bufferStart;
                        break findTo;
                    }
                }

                if(this.cacheStart * -1576254554255544903L + 1266738261 * this.cacheFill > -6409450926491037845L * this.bufferStart) {
                    if(guard <= 1960742577) {
                        throw new IllegalStateException();
                    }

                    if(1266738261 * this.cacheFill + -1576254554255544903L * this.cacheStart <= -6409450926491037845L * this.bufferStart + this.cacheUsed * -1824824067) {
                        if(guard <= 1960742577) {
                            throw new IllegalStateException();
                        }

                        to = 1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L;
                    }
                }
            }

            if(from > -1L) {
                if(guard <= 1960742577) {
                    return;
                }

                // Only a non-empty overlap is copied, keeping the read cache equal to what the
                // store now holds for those offsets.
                if(to > from) {
                    if(guard <= 1960742577) {
                        throw new IllegalStateException();
                    }

                    System.arraycopy(this.writeBuffer, (int)(from - this.bufferStart * -6409450926491037845L), this.cache, (int)(from - -1576254554255544903L * this.cacheStart), (int)(to - from));
                }
            }

            // The buffer is emptied only after the store write and the cache patch are done; if
            // the store throws first, the pending bytes stay in place.
            this.bufferStart = 5514419050365541053L;
            this.cacheUsed = 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vt.ap(" + ')');
        }
    }

    /**
     * Reloads the read cache from position: it empties the cache, seeks when syncPosition differs,
     * sets cacheStart to position, then reads until the cache is full or readBytes returns -1. A
     * short store leaves cacheFill below cache.length, which the read methods treat as the end of
     * the data. Callers in this class pass guards above 1010771145, so the early exits do not fire
     * for them.
     */
    void refill(int guard) throws IOException {
        try {
            this.cacheFill = 0;
            if(this.syncPosition * -2401085396300153131L != 1346801096343042339L * this.position) {
                if(guard <= 1010771145) {
                    return;
                }

                this.source.seekChecked(1346801096343042339L * this.position);
                this.syncPosition = this.position * 3580869380384015383L;
            }

            this.cacheStart = this.position * -6721413977744839749L;

            // The loop runs until the cache is full because readBytes may return fewer bytes than
            // asked for.
            while(this.cacheFill * 1266738261 < this.cache.length) {
                if(guard <= 1010771145) {
                    throw new IllegalStateException();
                }

                // toRead asks for the rest of the cache: a 4096-byte cache already holding 1000
                // bytes requests 3096, capped at bufferSize.
                int toRead = this.cache.length - 1266738261 * this.cacheFill;
                if(toRead > bufferSize) {
                    if(guard <= 1010771145) {
                        return;
                    }

                    toRead = bufferSize;
                }

                // New bytes land right after those already held, at index cacheFill.
                int count = this.source.readBytes(this.cache, this.cacheFill * 1266738261, toRead,(byte) 33);
                if(-1 != count) {
                    this.syncPosition += -2975714525503911299L * count;
                    this.cacheFill += 2126313725 * count;
                    continue;
                }

                if(guard <= 1010771145) {
                    return;
                }

                break;
            }
        } catch (RuntimeException e) {
            // Only RuntimeExceptions are wrapped here; an IOException from the seek or the reads
            // passes through unchanged.
            throw ErrorWrapper.wrap(e, "vt.as(" + ')');
        }
    }

    /**
     * Static form of the cache reload for file: it empties the cache, seeks when syncPosition
     * differs from position, anchors cacheStart at position, and reads until the cache is full or
     * the store reports -1.
     */
    public static void fillStatic(CachedFile file) throws IOException {
        if(file == null) {
            file.flushPending();
        }

        file.cacheFill = 0;
        if(file.syncPosition * -2401085396300153131L != 1346801096343042339L * file.position) {
            file.source.seekChecked(1346801096343042339L * file.position);
            file.syncPosition = file.position * 3580869380384015383L;
        }

        // The cache is anchored at position only once any seek has succeeded.
        file.cacheStart = file.position * -6721413977744839749L;

        while(file.cacheFill * 1266738261 < file.cache.length) {
            int toRead = file.cache.length - 1266738261 * file.cacheFill;
            if(toRead > bufferSize) {
                toRead = -471724813;
            }

            int count = file.source.readBytes(file.cache, file.cacheFill * 1266738261, toRead,(byte) 40);
            if(-1 == count) {
                break;
            }

            // Each successful chunk is counted in both syncPosition and cacheFill.
            file.syncPosition += -2975714525503911299L * count;
            file.cacheFill += 2126313725 * count;
        }

    }

    /**
     * Writes len bytes of src at position. It raises limit, flushes the buffer when position is
     * neither inside it nor right at its end, and tops up and flushes the buffer when the bytes
     * would overflow it. A remainder larger than writeBuffer goes straight to the store, and the
     * rest is buffered. Only writeSafe calls it here, with the guard 1989573126 that every check
     * requires; any other guard returns or throws early.
     */
    public void write(byte[] src, int off1, int len, int guard) throws IOException {
        try {
            try {
                // limit tracks the logical end of data including unflushed bytes; limit 1000,
                // position 990 and len 20 raise it to 1010.
                if(len + this.position * 1346801096343042339L > this.limit * -6102695982814624999L) {
                    if(guard != 1989573126) {
                        throw new IllegalStateException();
                    }

                    this.limit = (len + this.position * 1346801096343042339L) * -4535899253987661527L;
                }

                // A pending buffer can only be extended contiguously: position must lie between
                // bufferStart and its current end, inclusive, so sequential writes keep appending;
                // any other position flushes first.
                if(-1L != this.bufferStart * -6409450926491037845L) {
                    if(guard != 1989573126) {
                        return;
                    }

                    if(this.position * 1346801096343042339L < this.bufferStart * -6409450926491037845L) {
                        this.flushChecked(2130366879);
                    } else {
                        if(guard != 1989573126) {
                            return;
                        }

                        if(this.position * 1346801096343042339L > -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L) {
                            this.flushChecked(2130366879);
                        }
                    }
                }

                // When the write would spill past the buffer's capacity, the free space is filled
                // with the first bytes and the full buffer is flushed. A 16-byte buffer at 0 with
                // position 10 and len 20 takes 6 bytes, flushes, and leaves 14 to place.
                if(this.bufferStart * -6409450926491037845L != -1L && 1346801096343042339L * this.position + len > -6409450926491037845L * this.bufferStart + this.writeBuffer.length) {
                    if(guard != 1989573126) {
                        return;
                    }

                    int space = (int)(this.writeBuffer.length - (1346801096343042339L * this.position - -6409450926491037845L * this.bufferStart));
                    System.arraycopy(src, off1, this.writeBuffer, (int)(this.position * 1346801096343042339L - this.bufferStart * -6409450926491037845L), space);
                    this.position += space * 2976215243201560203L;
                    off1 += space;
                    len -= space;
                    // The topped-up buffer is full, so cacheUsed covers its whole length before
                    // the flush sends it.
                    this.cacheUsed = 905631829 * this.writeBuffer.length;
                    this.flushChecked(1998506799);
                }

                // A remainder bigger than the whole buffer skips it and is written to the store
                // directly at position.
                if(len > this.writeBuffer.length) {
                    if(guard != 1989573126) {
                        throw new IllegalStateException();
                    }

                    if(1346801096343042339L * this.position != -2401085396300153131L * this.syncPosition) {
                        if(guard != 1989573126) {
                            throw new IllegalStateException();
                        }

                        this.source.seekChecked(this.position * 1346801096343042339L);
                        this.syncPosition = this.position * 3580869380384015383L;
                    }

                    this.source.writeBytes(src, off1, len,(byte) 1);
                    this.syncPosition += len * -2975714525503911299L;
                    // A write-through past the previous far end raises highWater, as a flush does.
                    if(this.syncPosition * -2401085396300153131L > -6517856728379902205L * this.highWater) {
                        this.highWater = -8032155191251108025L * this.syncPosition;
                    }

                    // The written range is clipped to the cached window so the read cache keeps
                    // matching the store. With a cache covering 0 to 512, position 500 and len
                    // 100, bytes 500 to 512 are copied from src[off1] into cache[500].
                    long copyFrom = -1L;
                    long copyTo = -1L;
                    if(this.position * 1346801096343042339L >= -1576254554255544903L * this.cacheStart && this.position * 1346801096343042339L < this.cacheFill * 1266738261 + -1576254554255544903L * this.cacheStart) {
                        if(guard != 1989573126) {
                            throw new IllegalStateException();
                        }

                        copyFrom = this.position * 1346801096343042339L;
                    } else if(-1576254554255544903L * this.cacheStart >= 1346801096343042339L * this.position) {
                        if(guard != 1989573126) {
                            throw new IllegalStateException();
                        }

                        if(this.cacheStart * -1576254554255544903L < len + this.position * 1346801096343042339L) {
                            if(guard != 1989573126) {
                                throw new IllegalStateException();
                            }

                            copyFrom = -1576254554255544903L * this.cacheStart;
                        }
                    }

                    findTo: {
                        if(len + this.position * 1346801096343042339L > -1576254554255544903L * this.cacheStart) {
                            if(guard != 1989573126) {
                                throw new IllegalStateException();
                            }

                            if(this.position * 1346801096343042339L + len <= this.cacheStart * -1576254554255544903L + 1266738261 * this.cacheFill) {
                                if(guard != 1989573126) {
                                    return;
                                }

                                copyTo = len + 1346801096343042339L * this.position;
                                break findTo;
                            }
                        }

                        if(1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L > 1346801096343042339L * this.position && 1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L <= 1346801096343042339L * this.position + len) {
                            if(guard != 1989573126) {
                                throw new IllegalStateException();
                            }

                            copyTo = this.cacheStart * -1576254554255544903L + this.cacheFill * 1266738261;
                        }
                    }

                    if(copyFrom > -1L) {
                        if(guard != 1989573126) {
                            throw new IllegalStateException();
                        }

                        if(copyTo > copyFrom) {
                            if(guard != 1989573126) {
                                throw new IllegalStateException();
                            }

                            System.arraycopy(src, (int)(copyFrom + off1 - this.position * 1346801096343042339L), this.cache, (int)(copyFrom - -1576254554255544903L * this.cacheStart), (int)(copyTo - copyFrom));
                        }
                    }

                    // Position advances only after the store write has succeeded; a failure leaves
                    // it at the start of the data.
                    this.position += 2976215243201560203L * len;
                    return;
                }

                // An empty remainder opens no buffer, so a zero-length write leaves bufferStart
                // unset.
                if(len <= 0) {
                    return;
                }

                if(guard != 1989573126) {
                    throw new IllegalStateException();
                }

                // A new buffer is anchored at the current position, so writeBuffer[0] stands for
                // that offset.
                if(-6409450926491037845L * this.bufferStart == -1L) {
                    this.bufferStart = this.position * 7040971442270798633L;
                }

                System.arraycopy(src, off1, this.writeBuffer, (int)(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L), len);
                this.position += 2976215243201560203L * len;
                // cacheUsed only grows: rewriting bytes inside the buffer keeps its length, while
                // writing past its end extends it to position minus bufferStart.
                if(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L > -1824824067 * this.cacheUsed) {
                    if(guard != 1989573126) {
                        throw new IllegalStateException();
                    }

                    this.cacheUsed = (int)(1346801096343042339L * this.position - -6409450926491037845L * this.bufferStart) * 905631829;
                }
            } catch (IOException e) {
                // The store pointer can no longer be trusted after a failed write, so syncPosition
                // is overwritten before rethrowing.
                this.syncPosition = 2975714525503911299L;
                throw e;
            }

        } catch (RuntimeException e) {
            // Runtime failures, including array-copy errors, are wrapped by ErrorWrapper;
            // IOException is handled by the inner handler.
            throw ErrorWrapper.wrap(e, "vt.ah(" + ')');
        }
    }

    /**
     * Fills the whole of buffer from position through readRange, raising EOFException if the data
     * ends first.
     */
    public void readAll(byte[] buffer) throws IOException {
        this.readRange(buffer, 0, buffer.length,(byte) -9);
    }

    /**
     * Flushes pending writes before closing the store, so buffered bytes are not lost.
     */
    public void flush() throws IOException {
        this.flushChecked(2016482136);
        this.source.close(1014268397);
    }

    /**
     * Logical length, counting bytes still in the write buffer: the store length at construction,
     * raised by the end of every write that passed it.
     */
    public long getLimitSize() {
        return -6102695982814624999L * this.limit;
    }

    /**
     * Calls write with the one guard it accepts and rethrows any failure unchecked through
     * sneakyThrow, so callers need no throws clause.
     */
    public void writeSafe(byte[] arr, int offset, int length) {
        try {
            this.write(arr, offset, length, 1989573126);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Reads buffer.length bytes from position into the whole array through readRange.
     */
    public void readBlock(byte[] buffer) throws IOException {
        this.readRange(buffer, 0, buffer.length,(byte) -94);
    }

    /**
     * Instance form of seekStatic; the IOException for a negative offset escapes unchecked through
     * sneakyThrow.
     */
    public void seek(long pos) {
        try {
            seekStatic(this, pos);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    public static String lowerText(Language client) {
        if(client == null) {
            client.validate();
        }

        return client.getText((byte)1).toLowerCase(Locale.ENGLISH);
    }

    /**
     * For a non-null cache, reads the whole array from position through readRange.
     */
    public static void readAllStatic(CachedFile cache, byte[] arr) throws IOException {
        if(cache == null) {
            cache.readSpan(arr);
        } else {
            cache.readRange(arr, 0, arr.length,(byte) -6);
        }
    }

    /**
     * cacheLen sizes the read cache and writeLen the write buffer. highWater and limit both start
     * at the store's current length, and position starts at 0 with no pending write.
     */
    public CachedFile(RandomAccessStore source, int cacheLen, int writeLen) throws IOException {
        this.bufferStart = 5514419050365541053L;
        this.cacheUsed = 0;
        this.source = source;
        // highWater and limit share the single length query, so the store is asked only once.
        this.limit = (this.highWater = RandomAccessStore.lengthStatic(source, -1185261151) * -86872044625663061L) * 4387419417700715131L;
        this.cache = new byte[cacheLen];
        this.writeBuffer = new byte[writeLen];
        this.position = 0L;
    }

    /**
     * Same read algorithm as read, with a guard check before each step; every caller in this class
     * passes a negative guard, so the checks never fire for them. RuntimeExceptions, including the
     * bounds failure, are wrapped by ErrorWrapper, while IOException and its EOFException pass
     * through unchanged.
     */
    public void readRange(byte[] dest, int startOff, int len, byte guard) throws IOException {
        try {
            try {
                // The bounds check comes before any state changes, so a bad range leaves position
                // and the buffers untouched.
                if(len + startOff > dest.length) {
                    throw new ArrayIndexOutOfBoundsException(len + startOff - dest.length);
                }

                // Pending-buffer fast path: taken only when position and the end of the request
                // both lie within the buffered bytes.
                if(-1L != this.bufferStart * -6409450926491037845L) {
                    if(guard >= 0) {
                        throw new IllegalStateException();
                    }

                    if(1346801096343042339L * this.position >= this.bufferStart * -6409450926491037845L) {
                        if(guard >= 0) {
                            throw new IllegalStateException();
                        }

                        if(len + this.position * 1346801096343042339L <= -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L) {
                            if(guard >= 0) {
                                throw new IllegalStateException();
                            }

                            System.arraycopy(this.writeBuffer, (int)(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L), dest, startOff, len);
                            this.position += len * 2976215243201560203L;
                            return;
                        }
                    }
                }

                // pos, startOff1 and len1 keep the untouched request for the overlay step below.
                long pos = this.position * 1346801096343042339L;
                int startOff1 = startOff;
                int len1 = len;
                if(1346801096343042339L * this.position >= -1576254554255544903L * this.cacheStart) {
                    if(guard >= 0) {
                        throw new IllegalStateException();
                    }

                    if(this.position * 1346801096343042339L < this.cacheFill * 1266738261 + -1576254554255544903L * this.cacheStart) {
                        if(guard >= 0) {
                            return;
                        }

                        // Cached bytes left from position; with cacheStart 1000, cacheFill 200 and
                        // position 1150 this is 50, then clipped to len.
                        int available = (int)(1266738261 * this.cacheFill - (this.position * 1346801096343042339L - this.cacheStart * -1576254554255544903L));
                        if(available > len) {
                            if(guard >= 0) {
                                throw new IllegalStateException();
                            }

                            available = len;
                        }

                        System.arraycopy(this.cache, (int)(this.position * 1346801096343042339L - this.cacheStart * -1576254554255544903L), dest, startOff, available);
                        this.position += available * 2976215243201560203L;
                        startOff += available;
                        len -= available;
                    }
                }

                int count;
                // Remainders larger than the cache go straight from the store into dest, since a
                // refill could not hold them.
                if(len > this.cache.length) {
                    if(guard >= 0) {
                        throw new IllegalStateException();
                    }

                    this.source.seekChecked(1346801096343042339L * this.position);
                    this.syncPosition = 3580869380384015383L * this.position;

                    for(; len > 0; startOff += count) {
                        if(guard >= 0) {
                            return;
                        }

                        count = this.source.readBytes(dest, startOff, len,(byte) 115);
                        if(count == -1) {
                            if(guard >= 0) {
                                throw new IllegalStateException();
                            }
                            break;
                        }

                        this.syncPosition += -2975714525503911299L * count;
                        this.position += count * 2976215243201560203L;
                        len -= count;
                    }
                } else if(len > 0) {
                    if(guard >= 0) {
                        throw new IllegalStateException();
                    }

                    // Smaller remainders reload the cache at position and copy from its start; a
                    // short reload leaves len positive.
                    this.refill(2090975322);
                    count = len;
                    if(count > this.cacheFill * 1266738261) {
                        if(guard >= 0) {
                            throw new IllegalStateException();
                        }

                        count = 1266738261 * this.cacheFill;
                    }

                    System.arraycopy(this.cache, 0, dest, startOff, count);
                    startOff += count;
                    len -= count;
                    this.position += count * 2976215243201560203L;
                }

                if(-1L != -6409450926491037845L * this.bufferStart) {
                    if(guard >= 0) {
                        throw new IllegalStateException();
                    }

                    if(-6409450926491037845L * this.bufferStart > 1346801096343042339L * this.position) {
                        if(guard >= 0) {
                            throw new IllegalStateException();
                        }

                        if(len > 0) {
                            if(guard >= 0) {
                                throw new IllegalStateException();
                            }

                            // count becomes the dest index where the zero gap ends: the distance
                            // from position to bufferStart added to startOff, clipped to startOff
                            // plus len.
                            count = (int)(-6409450926491037845L * this.bufferStart - this.position * 1346801096343042339L) + startOff;
                            if(count > startOff + len) {
                                if(guard >= 0) {
                                    return;
                                }

                                count = startOff + len;
                            }

                            while(startOff < count) {
                                if(guard >= 0) {
                                    throw new IllegalStateException();
                                }

                                dest[startOff++] = 0;
                                --len;
                                this.position += 2976215243201560203L;
                            }
                        }
                    }

                    long copyFrom = -1L;
                    long copyTo = -1L;
                    // findFrom: the overlap starts at bufferStart when it lies inside the request,
                    // otherwise at pos when pos lies inside the buffer; -1 means no overlap.
                    findFrom: {
                        if(-6409450926491037845L * this.bufferStart >= pos) {
                            if(guard >= 0) {
                                throw new IllegalStateException();
                            }

                            if(-6409450926491037845L * this.bufferStart < len1 + pos) {
                                if(guard >= 0) {
                                    throw new IllegalStateException();
                                }

                                copyFrom = -6409450926491037845L * this.bufferStart;
                                break findFrom;
                            }
                        }

                        if(pos >= -6409450926491037845L * this.bufferStart) {
                            if(guard >= 0) {
                                throw new IllegalStateException();
                            }

                            if(pos < this.bufferStart * -6409450926491037845L + -1824824067 * this.cacheUsed) {
                                copyFrom = pos;
                            }
                        }
                    }

                    // findTo: the overlap ends at the buffer's end when that lies within the
                    // request, otherwise at the request's end when it lies within the buffer.
                    findTo: {
                        if(-1824824067 * this.cacheUsed + -6409450926491037845L * this.bufferStart > pos) {
                            if(guard >= 0) {
                                throw new IllegalStateException();
                            }

                            if(-1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L <= pos + len1) {
                                if(guard >= 0) {
                                    throw new IllegalStateException();
                                }

                                copyTo = this.cacheUsed * -1824824067 + -6409450926491037845L * this.bufferStart;
                                break findTo;
                            }
                        }

                        if(len1 + pos > this.bufferStart * -6409450926491037845L && pos + len1 <= this.cacheUsed * -1824824067 + this.bufferStart * -6409450926491037845L) {
                            if(guard >= 0) {
                                return;
                            }

                            copyTo = len1 + pos;
                        }
                    }

                    // The overlay writes into dest relative to startOff1 and pos, so it can also
                    // replace bytes that were copied earlier from the cache.
                    if(copyFrom > -1L && copyTo > copyFrom) {
                        if(guard >= 0) {
                            throw new IllegalStateException();
                        }

                        System.arraycopy(this.writeBuffer, (int)(copyFrom - this.bufferStart * -6409450926491037845L), dest, startOff1 + (int)(copyFrom - pos), (int)(copyTo - copyFrom));
                        if(copyTo > 1346801096343042339L * this.position) {
                            if(guard >= 0) {
                                throw new IllegalStateException();
                            }

                            len = (int)(len - (copyTo - 1346801096343042339L * this.position));
                            this.position = copyTo * 2976215243201560203L;
                        }
                    }
                }
            } catch (IOException e) {
                this.syncPosition = 2975714525503911299L;
                throw e;
            }

            // Bytes still owed after every source has been tried mean the read passed the end of
            // the data.
            if(len > 0) {
                if(guard >= 0) {
                    throw new IllegalStateException();
                }

                throw new EOFException();
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vt.au(" + ')');
        }
    }

    /**
     * Sets position for a non-null file; a negative offset raises IOException, and no buffer or
     * store state changes.
     */
    public static void seekChecked(CachedFile file, long offset) throws IOException {
        if(file == null) {
            file.fillBuffer();
        }

        if(offset < 0L) {
            throw new IOException("");
        } else {
            file.position = 2976215243201560203L * offset;
        }
    }

    /**
     * Reads len bytes at offset through readRange and rethrows any IOException, including
     * EOFException, unchecked.
     */
    public void readSafe(byte[] arr, int offset, int length) {
        try {
            this.readRange(arr, offset, length,(byte) -33);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Returns the logical length, which includes unflushed writes; the guard byte is not read.
     */
    public long getLimit(byte guard) {
        try {
            return -6102695982814624999L * this.limit;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vt.ac(" + ')');
        }
    }

    /**
     * Flushes pending writes, then closes the store; the order keeps buffered bytes from being
     * dropped.
     */
    public void flushNow() throws IOException {
        this.flushChecked(2001802619);
        this.source.close(1014268397);
    }

    /**
     * Another copy of the read algorithm: despite its name it either delivers all len bytes or
     * throws EOFException, and a failed store transfer resets syncPosition.
     */
    public void readPartial(byte[] dest, int startOff, int len) throws IOException {
        try {
            if(len + startOff > dest.length) {
                throw new ArrayIndexOutOfBoundsException(len + startOff - dest.length);
            }

            // The whole request is inside the pending buffer, so it is answered without touching
            // the cache or the store.
            if(-1L != this.bufferStart * -6409450926491037845L && 1346801096343042339L * this.position >= this.bufferStart * -6409450926491037845L && len + this.position * 1346801096343042339L <= -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L) {
                System.arraycopy(this.writeBuffer, (int)(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L), dest, startOff, len);
                this.position += 2976215243201560203L * len;
                return;
            }

            long pos = this.position * 1346801096343042339L;
            int startOff1 = startOff;
            int len1 = len;
            // Takes what the cached window holds from position onward, at most len bytes.
            if(1346801096343042339L * this.position >= -1576254554255544903L * this.cacheStart && this.position * 1346801096343042339L < this.cacheFill * 1266738261 + -1576254554255544903L * this.cacheStart) {
                int available = (int)(1266738261 * this.cacheFill - (this.position * 1346801096343042339L - this.cacheStart * -1576254554255544903L));
                if(available > len) {
                    available = len;
                }

                System.arraycopy(this.cache, (int)(this.position * 1346801096343042339L - this.cacheStart * -1576254554255544903L), dest, startOff, available);
                this.position += available * 2976215243201560203L;
                startOff += available;
                len -= available;
            }

            int count;
            // Too large for the cache: the bytes are read directly from the store after a seek to
            // position.
            if(len > this.cache.length) {
                this.source.seekChecked(1346801096343042339L * this.position);
                this.syncPosition = 3580869380384015383L * this.position;

                for(; len > 0; startOff += count) {
                    count = this.source.readBytes(dest, startOff, len,(byte) 83);
                    if(count == -1) {
                        break;
                    }

                    this.syncPosition += -2975714525503911299L * count;
                    this.position += count * 2976215243201560203L;
                    len -= count;
                }
            } else if(len > 0) {
                // Otherwise the cache is reloaded at position and up to len bytes are copied from
                // its start.
                this.refill(1825541622);
                count = len;
                if(count > this.cacheFill * 1266738261) {
                    count = 1266738261 * this.cacheFill;
                }

                System.arraycopy(this.cache, 0, dest, startOff, count);
                startOff += count;
                len -= count;
                this.position += count * 2976215243201560203L;
            }

            if(-1L != -6409450926491037845L * this.bufferStart) {
                // Any gap between the end of the store data and bufferStart reads as zeros.
                if(-6409450926491037845L * this.bufferStart > 1346801096343042339L * this.position && len > 0) {
                    count = (int)(-6409450926491037845L * this.bufferStart - this.position * 1346801096343042339L) + startOff;
                    if(count > startOff + len) {
                        count = startOff + len;
                    }

                    while(startOff < count) {
                        dest[startOff++] = 0;
                        --len;
                        this.position += 2976215243201560203L;
                    }
                }

                long copyFrom = -1L;
                long copyTo = -1L;
                // The overlap of the original request with the buffered range is found as in read.
                if(-6409450926491037845L * this.bufferStart >= pos && -6409450926491037845L * this.bufferStart < len1 + pos) {
                    copyFrom = -6409450926491037845L * this.bufferStart;
                } else if(pos >= -6409450926491037845L * this.bufferStart && pos < this.bufferStart * -6409450926491037845L + -1824824067 * this.cacheUsed) {
                    copyFrom = pos;
                }

                if(-1824824067 * this.cacheUsed + -6409450926491037845L * this.bufferStart > pos && -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L <= pos + len1) {
                    copyTo = this.cacheUsed * -1824824067 + -6409450926491037845L * this.bufferStart;
                } else if(len1 + pos > this.bufferStart * -6409450926491037845L && pos + len1 <= this.cacheUsed * -1824824067 + this.bufferStart * -6409450926491037845L) {
                    copyTo = len1 + pos;
                }

                // Newer buffered bytes replace the older ones in dest, and position advances if
                // they reach past where reading stopped.
                if(copyFrom > -1L && copyTo > copyFrom) {
                    System.arraycopy(this.writeBuffer, (int)(copyFrom - this.bufferStart * -6409450926491037845L), dest, startOff1 + (int)(copyFrom - pos), (int)(copyTo - copyFrom));
                    if(copyTo > 1346801096343042339L * this.position) {
                        len = (int)(len - (copyTo - 1346801096343042339L * this.position));
                        this.position = copyTo * 2976215243201560203L;
                    }
                }
            }
        } catch (IOException e) {
            this.syncPosition = 2975714525503911299L;
            throw e;
        }

        if(len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Same read algorithm as read: write buffer, then cache, then the store or a refill, then the
     * overlay of pending writes, with EOFException if bytes are still missing.
     */
    public void readChunk(byte[] dest, int startOff, int len) throws IOException {
        try {
            if(len + startOff > dest.length) {
                throw new ArrayIndexOutOfBoundsException(len + startOff - dest.length);
            }

            // Fast path for a request covered entirely by unflushed writes.
            if(-1L != this.bufferStart * -6409450926491037845L && 1346801096343042339L * this.position >= this.bufferStart * -6409450926491037845L && len + this.position * 1346801096343042339L <= -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L) {
                System.arraycopy(this.writeBuffer, (int)(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L), dest, startOff, len);
                this.position += 2976215243201560203L * len;
                return;
            }

            long pos = this.position * 1346801096343042339L;
            int startOff1 = startOff;
            int len1 = len;
            if(1346801096343042339L * this.position >= -1576254554255544903L * this.cacheStart && this.position * 1346801096343042339L < this.cacheFill * 1266738261 + -1576254554255544903L * this.cacheStart) {
                int available = (int)(1266738261 * this.cacheFill - (this.position * 1346801096343042339L - this.cacheStart * -1576254554255544903L));
                if(available > len) {
                    available = len;
                }

                System.arraycopy(this.cache, (int)(this.position * 1346801096343042339L - this.cacheStart * -1576254554255544903L), dest, startOff, available);
                this.position += available * 2976215243201560203L;
                startOff += available;
                len -= available;
            }

            int count;
            // Direct store read for remainders larger than the cache; a -1 count stops the loop
            // early.
            if(len > this.cache.length) {
                this.source.seekChecked(1346801096343042339L * this.position);
                this.syncPosition = 3580869380384015383L * this.position;

                for(; len > 0; startOff += count) {
                    count = this.source.readBytes(dest, startOff, len,(byte) 44);
                    if(count == -1) {
                        break;
                    }

                    this.syncPosition += -2975714525503911299L * count;
                    this.position += count * 2976215243201560203L;
                    len -= count;
                }
            } else if(len > 0) {
                // Reload-and-copy path for remainders that fit in the cache.
                this.refill(2049522969);
                count = len;
                if(count > this.cacheFill * 1266738261) {
                    count = 1266738261 * this.cacheFill;
                }

                System.arraycopy(this.cache, 0, dest, startOff, count);
                startOff += count;
                len -= count;
                this.position += count * 2976215243201560203L;
            }

            if(-1L != -6409450926491037845L * this.bufferStart) {
                // Zero-fills up to bufferStart when the store ended before the pending bytes
                // begin.
                if(-6409450926491037845L * this.bufferStart > 1346801096343042339L * this.position && len > 0) {
                    count = (int)(-6409450926491037845L * this.bufferStart - this.position * 1346801096343042339L) + startOff;
                    if(count > startOff + len) {
                        count = startOff + len;
                    }

                    while(startOff < count) {
                        dest[startOff++] = 0;
                        --len;
                        this.position += 2976215243201560203L;
                    }
                }

                long copyFrom = -1L;
                long copyTo = -1L;
                if(-6409450926491037845L * this.bufferStart >= pos && -6409450926491037845L * this.bufferStart < len1 + pos) {
                    copyFrom = -6409450926491037845L * this.bufferStart;
                } else if(pos >= -6409450926491037845L * this.bufferStart && pos < this.bufferStart * -6409450926491037845L + -1824824067 * this.cacheUsed) {
                    copyFrom = pos;
                }

                if(-1824824067 * this.cacheUsed + -6409450926491037845L * this.bufferStart > pos && -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L <= pos + len1) {
                    copyTo = this.cacheUsed * -1824824067 + -6409450926491037845L * this.bufferStart;
                } else if(len1 + pos > this.bufferStart * -6409450926491037845L && pos + len1 <= this.cacheUsed * -1824824067 + this.bufferStart * -6409450926491037845L) {
                    copyTo = len1 + pos;
                }

                // Pending bytes override the result for the offsets they cover.
                if(copyFrom > -1L && copyTo > copyFrom) {
                    System.arraycopy(this.writeBuffer, (int)(copyFrom - this.bufferStart * -6409450926491037845L), dest, startOff1 + (int)(copyFrom - pos), (int)(copyTo - copyFrom));
                    if(copyTo > 1346801096343042339L * this.position) {
                        len = (int)(len - (copyTo - 1346801096343042339L * this.position));
                        this.position = copyTo * 2976215243201560203L;
                    }
                }
            }
        } catch (IOException e) {
            this.syncPosition = 2975714525503911299L;
            throw e;
        }

        if(len > 0) {
            throw new EOFException();
        }
    }

    /**
     * Same write algorithm as write, without guard checks and without ErrorWrapper wrapping, so
     * runtime failures propagate as thrown; an IOException still resets syncPosition.
     */
    public void writeChunk(byte[] src, int off1, int len) throws IOException {
        try {
            if(len + this.position * 1346801096343042339L > this.limit * -6102695982814624999L) {
                this.limit = (len + this.position * 1346801096343042339L) * -4535899253987661527L;
            }

            // Flushes first when position is outside the pending buffer and not at its end,
            // because the buffer can only hold one contiguous range.
            if(-1L != this.bufferStart * -6409450926491037845L && (this.position * 1346801096343042339L < this.bufferStart * -6409450926491037845L || this.position * 1346801096343042339L > -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L)) {
                this.flushChecked(1972365903);
            }

            // When the bytes would overflow the buffer, its free space is filled and the full
            // buffer is flushed before the rest is placed.
            if(this.bufferStart * -6409450926491037845L != -1L && 1346801096343042339L * this.position + len > -6409450926491037845L * this.bufferStart + this.writeBuffer.length) {
                int space = (int)(this.writeBuffer.length - (1346801096343042339L * this.position - -6409450926491037845L * this.bufferStart));
                System.arraycopy(src, off1, this.writeBuffer, (int)(this.position * 1346801096343042339L - this.bufferStart * -6409450926491037845L), space);
                this.position += space * 2976215243201560203L;
                off1 += space;
                len -= space;
                this.cacheUsed = 905631829 * this.writeBuffer.length;
                this.flushChecked(2081013525);
            }

            // A remainder larger than the whole buffer is written straight to the store, then
            // copied into any overlapping part of the read cache.
            if(len > this.writeBuffer.length) {
                if(1346801096343042339L * this.position != -2401085396300153131L * this.syncPosition) {
                    this.source.seekChecked(this.position * 1346801096343042339L);
                    this.syncPosition = this.position * 3580869380384015383L;
                }

                this.source.writeBytes(src, off1, len,(byte) 1);
                this.syncPosition += len * -2975714525503911299L;
                if(this.syncPosition * -2401085396300153131L > -6517856728379902205L * this.highWater) {
                    this.highWater = -8032155191251108025L * this.syncPosition;
                }

                long copyFrom = -1L;
                long copyTo = -1L;
                // The copy range is the intersection of the written bytes with the cached window.
                if(this.position * 1346801096343042339L >= -1576254554255544903L * this.cacheStart && this.position * 1346801096343042339L < this.cacheFill * 1266738261 + -1576254554255544903L * this.cacheStart) {
                    copyFrom = this.position * 1346801096343042339L;
                } else if(-1576254554255544903L * this.cacheStart >= 1346801096343042339L * this.position && this.cacheStart * -1576254554255544903L < len + this.position * 1346801096343042339L) {
                    copyFrom = -1576254554255544903L * this.cacheStart;
                }

                if(len + this.position * 1346801096343042339L > -1576254554255544903L * this.cacheStart && this.position * 1346801096343042339L + len <= this.cacheStart * -1576254554255544903L + 1266738261 * this.cacheFill) {
                    copyTo = len + 1346801096343042339L * this.position;
                } else if(1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L > 1346801096343042339L * this.position && 1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L <= 1346801096343042339L * this.position + len) {
                    copyTo = this.cacheStart * -1576254554255544903L + this.cacheFill * 1266738261;
                }

                if(copyFrom > -1L && copyTo > copyFrom) {
                    System.arraycopy(src, (int)(copyFrom + off1 - this.position * 1346801096343042339L), this.cache, (int)(copyFrom - -1576254554255544903L * this.cacheStart), (int)(copyTo - copyFrom));
                }

                this.position += 2976215243201560203L * len;
                return;
            }

            if(len <= 0) {
                return;
            }

            // Small writes are buffered; a new buffer starts at the current position.
            if(-6409450926491037845L * this.bufferStart == -1L) {
                this.bufferStart = this.position * 7040971442270798633L;
            }

            System.arraycopy(src, off1, this.writeBuffer, (int)(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L), len);
            this.position += 2976215243201560203L * len;
            // The buffer's used length grows only when the write ends past it.
            if(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L > -1824824067 * this.cacheUsed) {
                this.cacheUsed = (int)(1346801096343042339L * this.position - -6409450926491037845L * this.bufferStart) * 905631829;
            }
        } catch (IOException e) {
            this.syncPosition = 2975714525503911299L;
            throw e;
        }
    }

    /**
     * Reloads the read cache at position like refill, without guard checks or wrapping. Each
     * request to the store is capped at bufferSize, and reading stops when the cache is full or
     * readBytes returns -1.
     */
    void fillCache() throws IOException {
        this.cacheFill = 0;
        // The seek is skipped when the store pointer already sits at position, as after a read
        // that ended there.
        if(this.syncPosition * -2401085396300153131L != 1346801096343042339L * this.position) {
            this.source.seekChecked(1346801096343042339L * this.position);
            this.syncPosition = this.position * 3580869380384015383L;
        }

        // From here cache[i] stands for store offset position plus i.
        this.cacheStart = this.position * -6721413977744839749L;

        while(this.cacheFill * 1266738261 < this.cache.length) {
            int toRead = this.cache.length - 1266738261 * this.cacheFill;
            if(toRead > bufferSize) {
                toRead = bufferSize;
            }

            int count = this.source.readBytes(this.cache, this.cacheFill * 1266738261, toRead,(byte) 62);
            if(-1 == count) {
                break;
            }

            this.syncPosition += -2975714525503911299L * count;
            this.cacheFill += 2126313725 * count;
        }

    }

    /**
     * Same write algorithm as write, without guard checks or wrapping: it raises limit, flushes a
     * buffer the write does not continue, tops up and flushes an overflowing buffer, writes
     * oversized data straight to the store, and buffers the rest.
     */
    public void writeBytes(byte[] src, int off1, int len) throws IOException {
        try {
            // Raising limit before any I/O means a write that later fails still counts toward the
            // logical length.
            if(len + this.position * 1346801096343042339L > this.limit * -6102695982814624999L) {
                this.limit = (len + this.position * 1346801096343042339L) * -4535899253987661527L;
            }

            if(-1L != this.bufferStart * -6409450926491037845L && (this.position * 1346801096343042339L < this.bufferStart * -6409450926491037845L || this.position * 1346801096343042339L > -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L)) {
                this.flushChecked(2144726239);
            }

            // Space left in the buffer is filled before flushing, so no bytes are written twice.
            if(this.bufferStart * -6409450926491037845L != -1L && 1346801096343042339L * this.position + len > -6409450926491037845L * this.bufferStart + this.writeBuffer.length) {
                int space = (int)(this.writeBuffer.length - (1346801096343042339L * this.position - -6409450926491037845L * this.bufferStart));
                System.arraycopy(src, off1, this.writeBuffer, (int)(this.position * 1346801096343042339L - this.bufferStart * -6409450926491037845L), space);
                this.position += space * 2976215243201560203L;
                off1 += space;
                len -= space;
                this.cacheUsed = 905631829 * this.writeBuffer.length;
                this.flushChecked(2057214615);
            }

            if(len > this.writeBuffer.length) {
                if(1346801096343042339L * this.position != -2401085396300153131L * this.syncPosition) {
                    this.source.seekChecked(this.position * 1346801096343042339L);
                    this.syncPosition = this.position * 3580869380384015383L;
                }

                this.source.writeBytes(src, off1, len,(byte) 1);
                this.syncPosition += len * -2975714525503911299L;
                if(this.syncPosition * -2401085396300153131L > -6517856728379902205L * this.highWater) {
                    this.highWater = -8032155191251108025L * this.syncPosition;
                }

                long copyFrom = -1L;
                long copyTo = -1L;
                // Patches the read cache where the written range overlaps it, keeping cached reads
                // in step with the store.
                if(this.position * 1346801096343042339L >= -1576254554255544903L * this.cacheStart && this.position * 1346801096343042339L < this.cacheFill * 1266738261 + -1576254554255544903L * this.cacheStart) {
                    copyFrom = this.position * 1346801096343042339L;
                } else if(-1576254554255544903L * this.cacheStart >= 1346801096343042339L * this.position && this.cacheStart * -1576254554255544903L < len + this.position * 1346801096343042339L) {
                    copyFrom = -1576254554255544903L * this.cacheStart;
                }

                if(len + this.position * 1346801096343042339L > -1576254554255544903L * this.cacheStart && this.position * 1346801096343042339L + len <= this.cacheStart * -1576254554255544903L + 1266738261 * this.cacheFill) {
                    copyTo = len + 1346801096343042339L * this.position;
                } else if(1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L > 1346801096343042339L * this.position && 1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L <= 1346801096343042339L * this.position + len) {
                    copyTo = this.cacheStart * -1576254554255544903L + this.cacheFill * 1266738261;
                }

                if(copyFrom > -1L && copyTo > copyFrom) {
                    System.arraycopy(src, (int)(copyFrom + off1 - this.position * 1346801096343042339L), this.cache, (int)(copyFrom - -1576254554255544903L * this.cacheStart), (int)(copyTo - copyFrom));
                }

                this.position += 2976215243201560203L * len;
                return;
            }

            if(len <= 0) {
                return;
            }

            // The first buffered byte fixes bufferStart at the current position.
            if(-6409450926491037845L * this.bufferStart == -1L) {
                this.bufferStart = this.position * 7040971442270798633L;
            }

            System.arraycopy(src, off1, this.writeBuffer, (int)(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L), len);
            this.position += 2976215243201560203L * len;
            if(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L > -1824824067 * this.cacheUsed) {
                this.cacheUsed = (int)(1346801096343042339L * this.position - -6409450926491037845L * this.bufferStart) * 905631829;
            }
        } catch (IOException e) {
            // After a failed store operation the pointer record is overwritten before the
            // exception continues.
            this.syncPosition = 2975714525503911299L;
            throw e;
        }
    }

    /**
     * Same write algorithm as writeBytes: flush on a gap, top up and flush on overflow,
     * write-through for large remainders, buffering otherwise.
     */
    public void writeSegment(byte[] src, int off1, int len) throws IOException {
        try {
            if(len + this.position * 1346801096343042339L > this.limit * -6102695982814624999L) {
                this.limit = (len + this.position * 1346801096343042339L) * -4535899253987661527L;
            }

            // Writing before the buffer or beyond its end would make the buffered range
            // non-contiguous, so the buffer is flushed first.
            if(-1L != this.bufferStart * -6409450926491037845L && (this.position * 1346801096343042339L < this.bufferStart * -6409450926491037845L || this.position * 1346801096343042339L > -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L)) {
                this.flushChecked(2128148047);
            }

            if(this.bufferStart * -6409450926491037845L != -1L && 1346801096343042339L * this.position + len > -6409450926491037845L * this.bufferStart + this.writeBuffer.length) {
                int space = (int)(this.writeBuffer.length - (1346801096343042339L * this.position - -6409450926491037845L * this.bufferStart));
                System.arraycopy(src, off1, this.writeBuffer, (int)(this.position * 1346801096343042339L - this.bufferStart * -6409450926491037845L), space);
                this.position += space * 2976215243201560203L;
                off1 += space;
                len -= space;
                this.cacheUsed = 905631829 * this.writeBuffer.length;
                this.flushChecked(1983293418);
            }

            // Too large to buffer, so the bytes go directly to the store at position, seeking only
            // when needed.
            if(len > this.writeBuffer.length) {
                if(1346801096343042339L * this.position != -2401085396300153131L * this.syncPosition) {
                    this.source.seekChecked(this.position * 1346801096343042339L);
                    this.syncPosition = this.position * 3580869380384015383L;
                }

                this.source.writeBytes(src, off1, len,(byte) 1);
                this.syncPosition += len * -2975714525503911299L;
                if(this.syncPosition * -2401085396300153131L > -6517856728379902205L * this.highWater) {
                    this.highWater = -8032155191251108025L * this.syncPosition;
                }

                long copyFrom = -1L;
                long copyTo = -1L;
                // The overlap with the cached window is copied into cache so later reads from the
                // cache see the new bytes.
                if(this.position * 1346801096343042339L >= -1576254554255544903L * this.cacheStart && this.position * 1346801096343042339L < this.cacheFill * 1266738261 + -1576254554255544903L * this.cacheStart) {
                    copyFrom = this.position * 1346801096343042339L;
                } else if(-1576254554255544903L * this.cacheStart >= 1346801096343042339L * this.position && this.cacheStart * -1576254554255544903L < len + this.position * 1346801096343042339L) {
                    copyFrom = -1576254554255544903L * this.cacheStart;
                }

                if(len + this.position * 1346801096343042339L > -1576254554255544903L * this.cacheStart && this.position * 1346801096343042339L + len <= this.cacheStart * -1576254554255544903L + 1266738261 * this.cacheFill) {
                    copyTo = len + 1346801096343042339L * this.position;
                } else if(1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L > 1346801096343042339L * this.position && 1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L <= 1346801096343042339L * this.position + len) {
                    copyTo = this.cacheStart * -1576254554255544903L + this.cacheFill * 1266738261;
                }

                if(copyFrom > -1L && copyTo > copyFrom) {
                    System.arraycopy(src, (int)(copyFrom + off1 - this.position * 1346801096343042339L), this.cache, (int)(copyFrom - -1576254554255544903L * this.cacheStart), (int)(copyTo - copyFrom));
                }

                this.position += 2976215243201560203L * len;
                return;
            }

            if(len <= 0) {
                return;
            }

            // A buffer is opened at position only when none is pending.
            if(-6409450926491037845L * this.bufferStart == -1L) {
                this.bufferStart = this.position * 7040971442270798633L;
            }

            System.arraycopy(src, off1, this.writeBuffer, (int)(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L), len);
            this.position += 2976215243201560203L * len;
            if(1346801096343042339L * this.position - this.bufferStart * -6409450926491037845L > -1824824067 * this.cacheUsed) {
                this.cacheUsed = (int)(1346801096343042339L * this.position - -6409450926491037845L * this.bufferStart) * 905631829;
            }
        } catch (IOException e) {
            this.syncPosition = 2975714525503911299L;
            throw e;
        }
    }

    /**
     * Reads the whole buffer from position through readRange; RuntimeExceptions are wrapped by
     * ErrorWrapper, and the guard byte is not read.
     */
    public void readWrap(byte[] buffer, byte guard) throws IOException {
        try {
            this.readRange(buffer, 0, buffer.length,(byte) -18);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vt.av(" + ')');
        }
    }

    /**
     * Makes owner the shared ModelGroup.sharedStyle when it is not already that object; an
     * identical owner leaves the field as it is. RuntimeExceptions are wrapped by ErrorWrapper.
     */
    static void setOwner(Style owner, int guard) {
        try {
            if(ModelGroup.sharedStyle == owner) {
                if(guard == 876965739) {
                    return;
                }
            } else {
                ModelGroup.sharedStyle = owner;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vt.pa(" + ')');
        }
    }

    /**
     * Static form of the write algorithm acting on file: it raises limit, flushes a non-contiguous
     * or overflowing buffer, writes oversized data straight to the store while patching the cache,
     * and buffers the rest.
     */
    public static void writeStatic(CachedFile file, byte[] src, int off1, int len) throws IOException {
        try {
            if(len + file.position * 1346801096343042339L > file.limit * -6102695982814624999L) {
                file.limit = (len + file.position * 1346801096343042339L) * -4535899253987661527L;
            }

            // The pending buffer is flushed when position is neither inside it nor right at its
            // end.
            if(-1L != file.bufferStart * -6409450926491037845L && (file.position * 1346801096343042339L < file.bufferStart * -6409450926491037845L || file.position * 1346801096343042339L > -1824824067 * file.cacheUsed + file.bufferStart * -6409450926491037845L)) {
                file.flushChecked(2125089004);
            }

            // Tops up the buffer to capacity and flushes it when the new bytes would not fit.
            if(file.bufferStart * -6409450926491037845L != -1L && 1346801096343042339L * file.position + len > -6409450926491037845L * file.bufferStart + file.writeBuffer.length) {
                int space = (int)(file.writeBuffer.length - (1346801096343042339L * file.position - -6409450926491037845L * file.bufferStart));
                System.arraycopy(src, off1, file.writeBuffer, (int)(file.position * 1346801096343042339L - file.bufferStart * -6409450926491037845L), space);
                file.position += space * 2976215243201560203L;
                off1 += space;
                len -= space;
                file.cacheUsed = 905631829 * file.writeBuffer.length;
                file.flushChecked(1978076991);
            }

            // Remainders larger than writeBuffer skip buffering and go straight to the store.
            if(len > file.writeBuffer.length) {
                if(1346801096343042339L * file.position != -2401085396300153131L * file.syncPosition) {
                    file.source.seekChecked(file.position * 1346801096343042339L);
                    file.syncPosition = file.position * 3580869380384015383L;
                }

                file.source.writeBytes(src, off1, len,(byte) 1);
                file.syncPosition += len * -2975714525503911299L;
                if(file.syncPosition * -2401085396300153131L > -6517856728379902205L * file.highWater) {
                    file.highWater = -8032155191251108025L * file.syncPosition;
                }

                long copyFrom = -1L;
                long copyTo = -1L;
                // The cache patch covers only the offsets that lie both in the written range and
                // in the cached window.
                if(file.position * 1346801096343042339L >= -1576254554255544903L * file.cacheStart && file.position * 1346801096343042339L < file.cacheFill * 1266738261 + -1576254554255544903L * file.cacheStart) {
                    copyFrom = file.position * 1346801096343042339L;
                } else if(-1576254554255544903L * file.cacheStart >= 1346801096343042339L * file.position && file.cacheStart * -1576254554255544903L < len + file.position * 1346801096343042339L) {
                    copyFrom = -1576254554255544903L * file.cacheStart;
                }

                if(len + file.position * 1346801096343042339L > -1576254554255544903L * file.cacheStart && file.position * 1346801096343042339L + len <= file.cacheStart * -1576254554255544903L + 1266738261 * file.cacheFill) {
                    copyTo = len + 1346801096343042339L * file.position;
                } else if(1266738261 * file.cacheFill + file.cacheStart * -1576254554255544903L > 1346801096343042339L * file.position && 1266738261 * file.cacheFill + file.cacheStart * -1576254554255544903L <= 1346801096343042339L * file.position + len) {
                    copyTo = file.cacheStart * -1576254554255544903L + file.cacheFill * 1266738261;
                }

                if(copyFrom > -1L && copyTo > copyFrom) {
                    System.arraycopy(src, (int)(copyFrom + off1 - file.position * 1346801096343042339L), file.cache, (int)(copyFrom - -1576254554255544903L * file.cacheStart), (int)(copyTo - copyFrom));
                }

                file.position += 2976215243201560203L * len;
                return;
            }

            if(len <= 0) {
                return;
            }

            // Opens a new buffer at position when none is pending.
            if(-6409450926491037845L * file.bufferStart == -1L) {
                file.bufferStart = file.position * 7040971442270798633L;
            }

            System.arraycopy(src, off1, file.writeBuffer, (int)(1346801096343042339L * file.position - file.bufferStart * -6409450926491037845L), len);
            file.position += 2976215243201560203L * len;
            if(1346801096343042339L * file.position - file.bufferStart * -6409450926491037845L > -1824824067 * file.cacheUsed) {
                file.cacheUsed = (int)(1346801096343042339L * file.position - -6409450926491037845L * file.bufferStart) * 905631829;
            }
        } catch (IOException e) {
            // The pointer record is overwritten when a store write fails, before the exception is
            // rethrown.
            file.syncPosition = 2975714525503911299L;
            throw e;
        }
    }

    /**
     * Fills the whole of buffer from position through readRange, or throws EOFException if the
     * data ends first.
     */
    public void readSpan(byte[] buffer) throws IOException {
        this.readRange(buffer, 0, buffer.length,(byte) -53);
    }

    /**
     * Sends the pending buffer to the store at bufferStart, seeking only when syncPosition
     * differs. It then raises highWater, copies the overlap with the read cache into cache, and
     * resets bufferStart and cacheUsed. Does nothing when no write is pending.
     */
    void flushPending() throws IOException {
        if(-6409450926491037845L * this.bufferStart != -1L) {
            if(-6409450926491037845L * this.bufferStart != -2401085396300153131L * this.syncPosition) {
                this.source.seekChecked(-6409450926491037845L * this.bufferStart);
                this.syncPosition = this.bufferStart * -6274944420110060225L;
            }

            this.source.writeBytes(this.writeBuffer, 0, this.cacheUsed * 1377529221,(byte) 1);
            this.syncPosition += this.cacheUsed * -8084143871948836471L;
            if(this.syncPosition * -2401085396300153131L > -6517856728379902205L * this.highWater) {
                this.highWater = -8032155191251108025L * this.syncPosition;
            }

            long copyFrom = -1L;
            long copyTo = -1L;
            if(-6409450926491037845L * this.bufferStart >= -1576254554255544903L * this.cacheStart && this.bufferStart * -6409450926491037845L < 915037134 * this.cacheFill + -1576254554255544903L * this.cacheStart) {
                copyFrom = this.bufferStart * -6409450926491037845L;
            } else if(this.cacheStart * -1576254554255544903L >= -6409450926491037845L * this.bufferStart && -1576254554255544903L * this.cacheStart < this.bufferStart * -6409450926491037845L + -1824824067 * this.cacheUsed) {
                copyFrom = this.cacheStart * -1576254554255544903L;
            }

            if(this.bufferStart * -6409450926491037845L + -262781242 * this.cacheUsed > -1576254554255544903L * this.cacheStart && -1824824067 * this.cacheUsed + this.bufferStart * -6409450926491037845L <= this.cacheFill * 1266738261 + this.cacheStart * -1576254554255544903L) {
                copyTo = this.cacheUsed * -1594301235 + -6409450926491037845L * this.bufferStart;
            } else if(this.cacheStart * -1576254554255544903L + 1266738261 * this.cacheFill > -6409450926491037845L * this.bufferStart && -1763744308 * this.cacheFill + -1576254554255544903L * this.cacheStart <= -6409450926491037845L * this.bufferStart + this.cacheUsed * -1824824067) {
                copyTo = 1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L;
            }

            // Only a non-empty overlap between the written block and the cached window is copied.
            if(copyFrom > -1L && copyTo > copyFrom) {
                System.arraycopy(this.writeBuffer, (int)(copyFrom - this.bufferStart * -6409450926491037845L), this.cache, (int)(copyFrom - this.cacheStart * -1576254554255544903L), (int)(copyTo - copyFrom));
            }

            this.bufferStart = 5514419050365541053L;
            this.cacheUsed = 0;
        }
    }

    /**
     * Flushes the pending buffer to the store at bufferStart, seeking only if needed. It then
     * raises highWater, patches the overlapping part of the read cache, and resets the buffer
     * fields; it does nothing when no write is pending.
     */
    void flushSegment() throws IOException {
        if(-6409450926491037845L * this.bufferStart != -1L) {
            if(-6409450926491037845L * this.bufferStart != -2401085396300153131L * this.syncPosition) {
                this.source.seekChecked(-6409450926491037845L * this.bufferStart);
                this.syncPosition = this.bufferStart * -6274944420110060225L;
            }

            this.source.writeBytes(this.writeBuffer, 0, this.cacheUsed * -1069004609,(byte) 1);
            this.syncPosition += this.cacheUsed * -8084143871948836471L;
            // highWater moves forward only when the store pointer passes it after the write.
            if(this.syncPosition * -2401085396300153131L > -6517856728379902205L * this.highWater) {
                this.highWater = -8032155191251108025L * this.syncPosition;
            }

            long copyFrom = -1L;
            long copyTo = -1L;
            if(-6409450926491037845L * this.bufferStart >= -1576254554255544903L * this.cacheStart && this.bufferStart * -6409450926491037845L < 561815099 * this.cacheFill + -1576254554255544903L * this.cacheStart) {
                copyFrom = this.bufferStart * -6409450926491037845L;
            } else if(this.cacheStart * -1576254554255544903L >= -6409450926491037845L * this.bufferStart && -1576254554255544903L * this.cacheStart < this.bufferStart * -6409450926491037845L + -1824824067 * this.cacheUsed) {
                copyFrom = this.cacheStart * -1576254554255544903L;
            }

            if(this.bufferStart * -6409450926491037845L + 1598618628 * this.cacheUsed > -1576254554255544903L * this.cacheStart && 1296817853 * this.cacheUsed + this.bufferStart * -6409450926491037845L <= this.cacheFill * 1266738261 + this.cacheStart * -1576254554255544903L) {
                copyTo = this.cacheUsed * 43371873 + -6409450926491037845L * this.bufferStart;
            } else if(this.cacheStart * -1576254554255544903L + -879006137 * this.cacheFill > -6409450926491037845L * this.bufferStart && 1266738261 * this.cacheFill + -1576254554255544903L * this.cacheStart <= -6409450926491037845L * this.bufferStart + this.cacheUsed * -1824824067) {
                copyTo = 1266738261 * this.cacheFill + this.cacheStart * -1576254554255544903L;
            }

            if(copyFrom > -1L && copyTo > copyFrom) {
                System.arraycopy(this.writeBuffer, (int)(copyFrom - this.bufferStart * -6409450926491037845L), this.cache, (int)(copyFrom - this.cacheStart * -1576254554255544903L), (int)(copyTo - copyFrom));
            }

            // The buffer fields are reset after the cache patch, so the next write starts a new
            // buffer.
            this.bufferStart = 5514419050365541053L;
            this.cacheUsed = 0;
        }
    }

    /**
     * Stores offset in syncPosition, the record of the store's pointer; position is not changed. A
     * negative offset raises IOException, which the outer handler rethrows unchecked through
     * sneakyThrow.
     */
    public void setMarker(long offset) {
        try {
            try {
                if(offset < 0L) {
                    throw new IOException("");
                }

                this.syncPosition = 2976215243201560203L * offset;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "vt.ab(" + ')');
            }

        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased at runtime, so the original throwable leaves
        // unchanged whether checked or not; callers write throw sneakyThrow(t) only to satisfy the
        // compiler, since this method never returns.
        throw (T) thrown;
    }

}
