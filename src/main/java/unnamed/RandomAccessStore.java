/*
 * Wraps a RandomAccessFile with a size cap and a running position counter. The constructor deletes
 * an existing file larger than the cap and then opens it. The write methods refuse a write that
 * would pass the cap: they seek to the cap, write one byte and throw EOFException. Reads, writes
 * and seeks keep position in step with the bytes moved. Closing sets file to null, so later close
 * calls and finalize do nothing.
 */
package unnamed;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.SyncFailedException;

public final class RandomAccessStore {

	/**
	 * Kept in scaled form: each update multiplies the byte delta or target offset by the same
	 * factor, and the cap checks multiply it by another factor before comparing. Any change to one
	 * factor must be matched in every method that touches position or limit.
	 */
	long position;

	public RandomAccessStore(File file, String string, long maxLimitBytes) throws IOException {
		// A cap of -1 means no cap.
		if (maxLimitBytes == -1L) {
			maxLimitBytes = Long.MAX_VALUE;
		}
		// An oversized file is removed before opening. With mode "r" the open below then throws
		// FileNotFoundException.
		if (file.length() > maxLimitBytes) {
			file.delete();
		}
		this.file = new RandomAccessFile(file, string);
		this.limit = -9008183147717182525L * maxLimitBytes;
		this.position = 0L;
		// Returns -1 on an empty file, which skips the rewrite. A non-empty file in a writable
		// mode gets its first byte written back unchanged at offset 0.
		int b = this.file.read();
		if (-1 != b && !string.equals("r")) {
			this.file.seek(0L);
			this.file.write(b);
		}

		// Every constructed store starts at offset 0 with position zero.
		this.file.seek(0L);
	}

	public final void writeBytes(byte[] buffer, int off, int len, byte check) throws IOException {
		try {
			// The write is allowed only if it would end at or before the cap. Otherwise nothing
			// from buffer is written and position stays unchanged.
			if (len + position * -1249348163839063493L > limit * 13254609081208043L) {
				// The check argument matters only on this over-cap path. Any value other than 1
				// gives IllegalStateException instead of EOFException.
				if (check != 1) {
					throw new IllegalStateException();
				}
				// Writing one byte at the cap offset extends the file past the cap before
				// EOFException is raised.
				this.file.seek(this.limit * 13254609081208043L);
				file.write(1);
				throw new EOFException();
			}
			file.write(buffer, off, len);
			position += len * -7889486529973829901L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.ab(" + ')');
		}
	}

	public final void closeFile(boolean sync, int check) throws IOException {
		try {
			if (null != file) {
				// Checked only while a file is open. Every caller shown passes a value above this
				// bound.
				if (check <= 1267300940) {
					throw new IllegalStateException();
				}


				if (sync) {
					try {
						// A failed sync is ignored, and the file is still closed.
						file.getFD().sync();
					} catch (SyncFailedException e) {
					}
				}

				file.close();
				// Clearing the field makes repeated closes harmless and lets finalize skip the
				// close.
				file = null;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.av(" + ')');
		}
	}

	public final void close(int check) throws IOException {
		try {
			closeFile(false, 1678236039);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.ac(" + ')');
		}
	}

	public final void seekChecked(long pos) throws IOException {
		try {
			file.seek(pos);
			// Replaces position rather than adding to it, so it matches the absolute offset.
			position = -7889486529973829901L * pos;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.al(" + ')');
		}
	}

	public final void seekTo(long pos) throws IOException {
		this.file.seek(pos);
		this.position = pos * -7889486529973829901L;
	}

	public final int readBytes(byte[] buffer, int off, int len, byte check) throws IOException {
		try {
			int read = this.file.read(buffer, off, len);
			if (read > 0) {
				// Checked only when bytes were read. At end of file read returns -1, and position
				// is left unchanged.
				if (check <= 4) {
					throw new IllegalStateException();
				}
				position += read * -7889486529973829901L;
			}
			return read;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.as(" + ')');
		}
	}

	/**
	 * Loops until len bytes arrive. For example, len 10 with a first read of 6 moves off by 6 and
	 * leaves len 4; a second read of 4 finishes. End of file mid-way throws EOFException.
	 */
	public void readFully(byte[] buffer, int off, int len) {
		try {
			while (len > 0) {
				int read = file.read(buffer, off, len);
				if (read == -1) {
					throw new EOFException();
				}
				// Multiplies position back, adds the bytes read, and rescales, rather than adding
				// a scaled delta as the other reads do.
				this.position = (this.position * -1249348163839063493L + read) * -7889486529973829901L;
				off += read;
				len -= read;
			}
		} catch (Throwable e) {
			// Checked IOExceptions escape undeclared through rethrowUnchecked.
			throw rethrowUnchecked(e);
		}
	}

	public void closeFileUnchecked(boolean sync) {
		try {
			this.closeFile(sync, 1678236039);
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	public long getLength() {
		try {
			return lengthStatic(this, 1785493324);
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	static final int HEADER_SIZE = 12;

	/**
	 * Tests bit value 8. For example, flags 12 gives 12 & 8 = 8 and returns 1, while flags 7
	 * returns 0.
	 */
	public static int hasFlag(GeOffer offer) {
		return (offer.flags & 8) == 8 ? 1 : 0;
	}

	public static long lengthStatic(RandomAccessStore store, int check) throws IOException {
		if (store == null) {
			return store.lengthChecked(check);
		} else {
			try {
				// The length reported is the file's real length, which can exceed the cap after an
				// over-cap write.
				return store.file.length();
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "vv.au(" + ')');
			}
		}
	}

	public static void setPosition(GameSettings settings, int value) {
		if (settings == null) {
			settings.getSoundEffectVolumeChecked(value);
		}

		// Stores value multiplied by a fixed factor into musicVolume, then persists settings
		// through saveSettings.
		settings.musicVolume = value * -311743140;
		GameSettings.saveSettings();
	}

	public final void seek(long pos) throws IOException {
		this.file.seek(pos);
		this.position = -7889486529973829901L * pos;
	}

	public static void readFullyStatic(RandomAccessStore store, byte[] buffer, int off, int len) throws IOException {
		if (store == null) {
			store.getLength();
		}

		while (len > 0) {
			int read = store.file.read(buffer, off, len);
			if (read == -1) {
				throw new EOFException();
			}

			store.position += read * -7889486529973829901L;
			off += read;
			len -= read;
		}
	}

	public void readExact(byte[] buffer, int off, int len) throws IOException {
		while (len > 0) {
			int read = file.read(buffer, off, len);
			if (read == -1) {
				throw new EOFException();
			}
			position += read * -7889486529973829901L;
			off += read;
			len -= read;
		}
	}

	/**
	 * Same cap check and over-cap behaviour as writeBytes, without the check argument;
	 * writeFullyAlt and writeFully below repeat it.
	 */
	public final void writeChecked(byte[] buffer, int off, int len) throws IOException {
		if (len + position * -1249348163839063493L > limit * 13254609081208043L) {
			file.seek(limit * 13254609081208043L);
			file.write(1);
			throw new EOFException();
		}
		file.write(buffer, off, len);
		position += len * -7889486529973829901L;
	}

	public final void writeFullyAlt(byte[] buffer, int off, int len) throws IOException {
		if (len + position * -1249348163839063493L > limit * 13254609081208043L) {
			file.seek(limit * 13254609081208043L);
			file.write(1);
			throw new EOFException();
		}
		file.write(buffer, off, len);
		position += len * -7889486529973829901L;
	}

	public final void writeFully(byte[] buffer, int off, int len) throws IOException {
		if (len + position * -1249348163839063493L > limit * 13254609081208043L) {
			file.seek(limit * 13254609081208043L);
			file.write(1);
			throw new EOFException();
		}
		file.write(buffer, off, len);
		position += len * -7889486529973829901L;
	}

	public final void closeFileNoSync() throws IOException {
		closeFile(false, 1513431369);
	}

	public void writeBytesUnchecked(byte[] buffer, int off, int len) {
		try {
			// Passing 1 makes an over-cap write end in EOFException rather than
			// IllegalStateException.
			writeBytes(buffer, off, len, (byte) 1);
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	public final void closeFileQuiet() throws IOException {
		closeFile(false, 1836733013);
	}

	public void seekUnchecked(long pos) {
		try {
			seekChecked(pos);
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	public final long length() throws IOException {
		return file.length();
	}

	public static void readFullyFrom(RandomAccessStore store, byte[] buffer, int off, int len) throws IOException {
		if (store == null) {
			store.closeFileQuiet();
			return;
		}
		while (len > 0) {
			int read = store.file.read(buffer, off, len);
			if (read == -1) {
				throw new EOFException();
			}
			store.position += read * -7889486529973829901L;
			off += read;
			len -= read;
		}
	}

	/**
	 * Returns whatever one read call gives, possibly fewer than len bytes or -1 at end of file.
	 * position advances only for a positive count; readSome and readAvailable behave the same.
	 */
	public final int readPartial(byte[] buffer, int off, int len) throws IOException {
		int read = file.read(buffer, off, len);
		if (read > 0) {
			position += read * -7889486529973829901L;
		}
		return read;
	}

	public final int readSome(byte[] buffer, int off, int len) throws IOException {
		int read = file.read(buffer, off, len);
		if (read > 0) {
			position += read * -7889486529973829901L;
		}
		return read;
	}

	/**
	 * Same close sequence as closeFile, without the check bound.
	 */
	public final void closeFileSync(boolean sync) throws IOException {
		if (null != file) {
			if (sync) {
				try {
					file.getFD().sync();
				} catch (SyncFailedException e) {
				}
			}

			file.close();
			file = null;
		}
	}

	public final int readAvailable(byte[] buffer, int off, int len) throws IOException {
		int read = file.read(buffer, off, len);
		if (read > 0) {
			position += read * -7889486529973829901L;
		}
		return read;
	}

	public static void seekStatic(RandomAccessStore store, long pos) throws IOException {
		store.file.seek(pos);
		store.position = -7889486529973829901L * pos;
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			if (file != null) {
				// Closes without sync, through closeFile.
				close(1014268397);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.finalize(" + ')');
		}
	}

	RandomAccessFile file;

	/**
	 * The cap is stored scaled and fixed at construction, so the cap check multiplies it back
	 * before comparing.
	 */
	final long limit;

	protected void releaseOnExit() throws Throwable {
		if (file != null) {
			close(1014268397);
		}
	}

	public final long lengthChecked(int check) {
		try {
			try {
				return file.length();
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "vv.au(" + ')');
			}
		} catch (Throwable e) {
			throw rethrowUnchecked(e);
		}
	}

	public void readFullyChecked(byte[] buffer, int off, int len, byte check) throws IOException {
		try {
			while (len > 0) {
				int read = file.read(buffer, off, len);
				if (read == -1) {
					// Checked only when end of file is hit before len bytes arrive.
					if (check <= 0) {
						throw new IllegalStateException();
					}
					throw new EOFException();
				}
				position += read * -7889486529973829901L;
				off += read;
				len -= read;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vv.ah(" + ')');
		}
	}

	protected void closeIfOpen() throws Throwable {
		if (null != file) {
			close(1014268397);
		}
	}

	public static void closeQuietly(RandomAccessStore store) throws Throwable {
		if (null != store.file) {
			store.close(1014268397);
		}
	}

	// Throws a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased, so the original Throwable is thrown unchanged. The
		// RuntimeException return type only lets callers write throw rethrowUnchecked(e).
		throw (T) thrown;
	}
}
