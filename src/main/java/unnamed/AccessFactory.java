/*
 * Carries SocketStream's byte stream over a TCP socket. Reads go straight to the socket's input
 * stream, and writes go through a BufferedOutputStream that is flushed after each write.
 * Multi-byte reads are big-endian and built from next(). close sets a flag once, and reset,
 * shutdown and setTimeout all call it; after that, writeBuffer throws, trySend returns false, and
 * available and readInto return 0.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The SocketStream over a TCP socket: reads come from the socket's input, writes go out through a
 * buffer of bufferSize bytes that each write call flushes.
 */
public class AccessFactory extends SocketStream {
    /**
     * Set only by close. next, readFully and readByte do not check it.
     */
    final Socket socket;
    final InputStream in;
    final OutputStream out;
    boolean closed;

    /**
     * Socket reads throw SocketTimeoutException after timeout milliseconds without data, and 0
     * waits forever. Nagle's delay is off, so each flushed write is sent at once.
     */
    AccessFactory(Socket socket, int timeout, int bufferSize) throws IOException {
        this.socket = socket;
        socket.setSoTimeout(timeout);
        socket.setTcpNoDelay(true);
        socket.setReceiveBufferSize(65536);
        socket.setSendBufferSize(65536);
        this.in = socket.getInputStream();
        this.out = new BufferedOutputStream(socket.getOutputStream(), bufferSize);
    }

    /**
     * The next byte (0..255), or -1 at the end of the stream.
     */
    public int readByte(int timeout) throws IOException {
        return this.in.read();
    }

    int next() throws IOException {
        int value = this.in.read();
        // End of stream becomes EOFException, so the multi-byte reads never mix -1 into a value.
        if (value < 0) {
            throw new EOFException();
        }
        return value;
    }

    public boolean trySend(int offset, int length) throws IOException {
        if (this.closed) {
            return false;
        }
        // offset and length are not used. This only pushes out what the buffer holds.
        this.out.flush();
        return true;
    }

    public int available() throws IOException {
        return this.closed ? 0 : this.in.available();
    }

    public int readShort(int timeout) throws IOException {
        // Sign-extends the unsigned value: bytes 0xFF 0xFE give 65534, which becomes -2.
        return (short) this.readUnsignedShort();
    }

    public int readBytes(byte[] buffer, int offset, int length, byte flag) throws IOException {
        return this.readInto(buffer, offset, length);
    }

    public void writeBytes(byte[] buffer, int offset, int length, short flag) throws IOException {
        this.writeBuffer(buffer, offset, length);
    }

    /**
     * Closes the stream; PacketStream calls it when it lets go of its sink.
     */
    public void setTimeout(int timeout) {
        this.close();
    }

    public void writeBuffer(byte[] buffer, int offset, int length) throws IOException {
        if (this.closed) {
            throw new IOException("closed");
        }
        this.out.write(buffer, offset, length);
        // Flushing on every call means nothing waits in the buffer between calls.
        this.out.flush();
    }

    public boolean canRead(int count) throws IOException {
        return this.available() >= count;
    }

    public void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        try {
            // The flag is set before closing, so a second call returns at once. An IOException
            // from the close is dropped.
            this.socket.close();
        } catch (IOException e) {
        }
    }

    public int readInt() throws IOException {
        // Bytes 01 02 03 04 give 16909060. Each part is 0..255, so adding equals or-ing.
        return (this.next() << 24) + (this.next() << 16) + (this.next() << 8) + this.next();
    }

    /**
     * A variable-length int: 7 bits a byte, high bit set on all but the last.
     */
    public int readVarInt() throws IOException {
        int value = 0;
        int b;
        do {
            b = this.next();
            // The first byte holds the highest bits: 0x81 then 0x00 gives 1, then 1 << 7 = 128.
            value = value << 7 | b & 127;
        }
        while ((b & 128) != 0);
        return value;
    }

    public int readUnsignedShort() throws IOException {
        return (this.next() << 8) + this.next();
    }

    public void readFully(byte[] buffer, int offset, int length) throws IOException {
        while (length > 0) {
            // read may return fewer bytes than asked, so the loop repeats until length is 0. On
            // EOF, bytes already read stay in buffer.
            int count = this.in.read(buffer, offset, length);
            if (count < 0) {
                throw new EOFException();
            }
            offset += count;
            length -= count;
        }
    }

    /**
     * A packet length: one byte, or (when it is 255 or more in the high bit form) a short.
     */
    public int readLength() throws IOException {
        int first = this.next();
        // Below 128 the byte is the length. Otherwise its low 7 bits are the high byte: 0x81 0x2C
        // gives (1 << 8) + 44 = 300.
        return first < 128 ? first : (first - 128 << 8) + this.next();
    }

    public boolean isReady(int count) throws IOException {
        return this.available() >= count;
    }

    public int readInto(byte[] buffer, int offset, int length) throws IOException {
        if (this.closed) {
            return 0;
        }
        // Returns as soon as any bytes arrive, so the count can be less than length.
        int count = this.in.read(buffer, offset, length);
        if (count < 0) {
            throw new EOFException();
        }
        return count;
    }

    public void writeChunk(byte[] buffer, int offset, int length) throws IOException {
        this.writeBuffer(buffer, offset, length);
    }

    public int readOpcode() throws IOException {
        return this.next();
    }

    public int readTag() throws IOException {
        return this.next();
    }

    public void writeHeader(byte[] buffer, int offset, int length) throws IOException {
        this.writeBuffer(buffer, offset, length);
    }

    public void writeBody(byte[] buffer, int offset, int length) throws IOException {
        this.writeBuffer(buffer, offset, length);
    }

    public void writeTrailer(byte[] buffer, int offset, int length) throws IOException {
        this.writeBuffer(buffer, offset, length);
    }

    public void reset() {
        this.close();
    }

    public void shutdown() {
        this.close();
    }
}
