/*
 * Declares the byte-stream operations that a socket-backed connection implements: reads, writes,
 * readiness checks, timeouts, reset and shutdown. Both factory methods return an AccessFactory
 * built over the given socket, timeout and buffer size. The file also carries static helpers. One
 * reads an Archive length, one tests a ContextMenu area, and handleNameCheck trims the entered
 * text and maps a lookup result code to one of several three-line messages.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

public abstract class SocketStream {

	static final int HEADER_LENGTH = 12;

	public abstract int readByte(int timeout) throws IOException;

	public abstract boolean trySend(int offset, int length) throws IOException;

	public abstract int available() throws IOException;

	public abstract int readShort(int timeout) throws IOException;

	public abstract int readBytes(byte[] buffer, int offset, int length, byte flag) throws IOException;

	public abstract void writeBytes(byte[] buffer, int offset, int length, short flag) throws IOException;

	public abstract void setTimeout(int timeout);

	/**
	 * create and open are interchangeable; each returns a new AccessFactory for the socket with
	 * the same arguments.
	 */
	public static SocketStream create(Socket socket, int timeout, int bufferSize) throws IOException {
		return new AccessFactory(socket, timeout, bufferSize);
	}

	public abstract void writeBuffer(byte[] buffer, int offset, int length) throws IOException;

	public abstract boolean canRead(int count) throws IOException;

	public abstract void close();

	public static int getLength(Archive archive) {
		if (archive == null) archive.ensureLoaded();
		return archive.length * -106036423;
	}

	public abstract int readInt() throws IOException;

	public abstract int readVarInt() throws IOException;

	public static SocketStream open(Socket socket, int timeout, int bufferSize) throws IOException {
		return new AccessFactory(socket, timeout, bufferSize);
	}

	public abstract int readUnsignedShort() throws IOException;

	public abstract void readFully(byte[] buffer, int offset, int length) throws IOException;

	public abstract int readLength() throws IOException;

	public abstract boolean isReady(int count) throws IOException;

	public abstract int readInto(byte[] buffer, int offset, int length) throws IOException;

	public static boolean checkFlags(ContextMenu contextMenu, int x, int y, int z, int w) {
		if (contextMenu == null) contextMenu.resize(x, x, x, x);
		return contextMenu.intersects(contextMenu.area, x, y, z, w);
	}

	public abstract void writeChunk(byte[] buffer, int offset, int length) throws IOException;

	public abstract int readOpcode() throws IOException;

	public abstract int readTag() throws IOException;

	SocketStream() {
	}

	public abstract void writeHeader(byte[] buffer, int offset, int length) throws IOException;

	public abstract void writeBody(byte[] buffer, int offset, int length) throws IOException;

	public abstract void writeTrailer(byte[] buffer, int offset, int length) throws IOException;

	public abstract void reset();

	public abstract void shutdown();

	/**
	 * The input is trimmed and stored back before the empty check, so whitespace-only input counts
	 * as empty and takes the empty-name message without any lookup. A hash of 0 from
	 * fetchLongResponse skips checkName and is treated as result 5.
	 */
	static void handleNameCheck(int mode) {
		try {
			CameraY.inputText = CameraY.inputText.trim();
			client.updateState(-1);
			if (CameraY.inputText.isEmpty()) {
				RuntimeConfig.storeValues(ColorTextStrings.emptyNameLine1, ColorTextStrings.emptyNameLine2, ColorTextStrings.emptyNameLine3, (byte) 71);
				return;
			}
			long hash = ReflectiveBinder.fetchLongResponse(-1236457295);
			int result;
			if (0L == hash) {
				if (mode >= 950095577) throw new IllegalStateException();
				result = 5;
			} else {
				result = Angles.checkName(hash, CameraY.inputText, -344354961);
			}
			// Each code from 2 to 7 stores its own three message lines through
			// RuntimeConfig.storeValues. Code 2 also sets chat state 6, and any other code, 0 or 1
			// included, stores nothing.
			switch (result) {
				case 2:
					RuntimeConfig.storeValues(ColorTextStrings.checkResult2Line1, ColorTextStrings.checkResult2Line2, ColorTextStrings.checkResult2Line3, (byte) 57);
					ChatManager.setState(6, -1764257443);
					break;
				case 3:
					RuntimeConfig.storeValues(ColorTextStrings.checkResult3Line1, ColorTextStrings.checkResult3Line2, ColorTextStrings.checkResult3Line3, (byte) 54);
					break;
				case 4:
					RuntimeConfig.storeValues(ColorTextStrings.checkResult4Line1, ColorTextStrings.checkResult4Line2, ColorTextStrings.checkResult4Line3, (byte) 37);
					break;
				case 5:
					RuntimeConfig.storeValues(ColorTextStrings.checkResult5Line1, ColorTextStrings.checkResult5Line2, ColorTextStrings.checkResult5Line3, (byte) 124);
					break;
				case 6:
					RuntimeConfig.storeValues(ColorTextStrings.checkResult6Line1, ColorTextStrings.checkResult6Line2, ColorTextStrings.checkResult6Line3, (byte) 71);
					break;
				case 7:
					RuntimeConfig.storeValues(ColorTextStrings.checkResult7Line1, ColorTextStrings.checkResult7Line2, ColorTextStrings.checkResult7Line3, (byte) 48);
					break;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tl.at(" + ')');
		}
	}

}
