/*
 * Buffers outgoing packets for one connection. queuePacket and queueOnto append a finished packet
 * to packetQueue and add its size to pendingBytes. flush, flushPending and flushAll copy packets
 * from the head into packetBuffer, in queue order, until one does not fit, then write the buffer
 * to the sink SocketStream in a single call. Flushing does nothing while the sink is null or
 * nothing is pending. The many sink accessors get, set or drop the sink, and the closing variants
 * call setTimeout on it before dropping it.
 */
package unnamed;

import java.io.IOException;

public class PacketStream {

	void disconnectSink() {
		if (null != this.sink) {
			this.sink.setTimeout(115773402);
			this.sink = null;
		}

	}

	SocketStream currentSink() {
		return this.sink;
	}

	final void flushPending(byte unused) throws IOException {
		try {
			if(null != this.sink) {
				if(unused == 0) {
					return;
				}

				if(this.pendingBytes * -1488328577 > 0) {
					if(unused == 0) {
						throw new IllegalStateException();
					}

					// Each flush refills the shared buffer from offset 0, so bytes from an earlier
					// flush are overwritten.
					this.packetBuffer.position = 0;

					// copy queued packets into the buffer while they fit, then write it out
					OutgoingPacket pkt;
					while(true) {
						pkt = (OutgoingPacket)this.packetQueue.takeHead();
						if(pkt == null) {
							if(unused == 0) {
								throw new IllegalStateException();
							}
							break;
						}

						if(pkt.payloadSize * -1259843157 > this.packetBuffer.data.length - -602712499 * this.packetBuffer.position) {
							if(unused == 0) {
								throw new IllegalStateException();
							}
							// The packet that does not fit is neither unlinked nor recycled in
							// this pass. For example, if 3000 bytes are already copied into a
							// 5000-byte buffer, a 2500-byte packet stops the loop.
							break;
						}

						Buffer2.writeBytes(this.packetBuffer, pkt.buffer.data, 0, pkt.payloadSize * -1259843157, (byte)-54);
						// pendingBytes keeps only the bytes still queued, so it stays positive
						// when packets are left over.
						this.pendingBytes -= pkt.payloadSize * -72998699;
						pkt.unlink();
						pkt.buffer.releaseChecked((short)170);
						// A copied packet is unlinked, its buffer is released and the packet is
						// recycled, so callers should not hold on to a packet after it has been
						// queued and flushed.
						pkt.recycle(-1612966036);
					}

					this.sink.writeBytes(this.packetBuffer.data, 0, this.packetBuffer.position * -602712499, (short)-5926);
					this.writePosition = 0;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.ab(" + ')');
		}
	}

	/**
	 * Must be called after the payload is written: the buffer's write position becomes
	 * payloadSize, and the position is then rewound to 0.
	 */
	public final void queuePacket(OutgoingPacket packet, byte unused) {
		try {
			this.packetQueue.addLast(packet);
			packet.payloadSize = packet.buffer.position * -1046876185;
			packet.buffer.position = 0;
			this.pendingBytes += packet.payloadSize * -72998699;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.ac(" + ')');
		}
	}

	void releaseSink(int unused) {
		try {
			if(null != this.sink) {
				if(unused >= -515588809) {
					throw new IllegalStateException();
				}

				this.sink.setTimeout(115773402);
				this.sink = null;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.av(" + ')');
		}
	}

	void clearSink(int unused) {
		try {
			this.sink = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.au(" + ')');
		}
	}

	void setSink(SocketStream sink, int unused) {
		try {
			this.sink = sink;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.ah(" + ')');
		}
	}

	/**
	 * Same as clearQueue without the extra argument. The queued packets are dropped without being
	 * recycled.
	 */
	final void resetQueue() {
		this.packetQueue.removeAllNodes();
		this.pendingBytes = 0;
	}

	/**
	 * Same copying loop as flushPending, without the extra argument.
	 */
	final void flush() throws IOException {
		if(null != this.sink && this.pendingBytes * -1488328577 > 0) {
			this.packetBuffer.position = 0;

			OutgoingPacket pkt;
			while((pkt = (OutgoingPacket)this.packetQueue.takeHead()) != null) {
				if(pkt.payloadSize * -1259843157 > this.packetBuffer.data.length - -602712499 * this.packetBuffer.position) {
					break;
				}

				Buffer2.writeBytes(this.packetBuffer, pkt.buffer.data, 0, pkt.payloadSize * -1259843157, (byte)-107);
				this.pendingBytes -= pkt.payloadSize * -72998699;
				pkt.unlink();
				pkt.buffer.releaseChecked((short)170);
				pkt.recycle(-1612966036);
			}

			this.sink.writeBytes(this.packetBuffer.data, 0, this.packetBuffer.position * -602712499, (short)-25735);
			this.writePosition = 0;
		}
	}

	final void clearQueue(int unused) {
		try {
			this.packetQueue.removeAllNodes();
			this.pendingBytes = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.al(" + ')');
		}
	}

	void closeSink() {
		if(null != this.sink) {
			this.sink.setTimeout(115773402);
			this.sink = null;
		}

	}

	void nullifySink() {
		this.sink = null;
	}

	SocketStream getSink() {
		return this.sink;
	}

	void dropSink() {
		this.sink = null;
	}

	public KeyedRandom streamHandle;
	/**
	 * Cycles since the last keep-alive, stored scaled (read as idleCycles * -549065699).
	 */
	int idleCycles;
	PacketKind cachedSink;
	SocketStream sink;
	/**
	 * Created at the field, so the queue exists before the constructor body runs.
	 */
	NodeList2 packetQueue = new NodeList2();
	int pendingBytes;
	Buffer2 packetBuffer;
	PacketReader scratchBuffer;
	PacketKind activeSink;
	int readPosition;
	boolean flushEnabled;
	int lastPacketLength;
	PacketKind pendingSink;
	int writePosition;
	int volume;
	int pendingCount;
	PacketKind outputTarget;
	static BlockRequest ID;
	static final int BUFFER_SIZE = 32;

	PacketStream() {
		// The 5000-byte capacity limits how much a single flush call can send.
		this.packetBuffer = new Buffer2(5000);
		this.scratchBuffer = new PacketReader(40000);
		this.activeSink = null;
		this.readPosition = 0;
		this.flushEnabled = true;
		this.lastPacketLength = 0;
		this.pendingBytes = 0;
		this.writePosition = 0;
		this.volume = 0;
	}

	SocketStream sinkOrNull() {
		return this.sink;
	}

	public static SocketStream getSinkOf(PacketStream stream) {
		return stream.sink;
	}

	void assignSink(SocketStream sink) {
		this.sink = sink;
	}

	/**
	 * An index outside rowIndex throws ArrayIndexOutOfBoundsException, which is wrapped.
	 */
	public static int lookupAt(int index, int unused) {
		try {
			return LookupTable.rowIndex[index];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.al(" + ')');
		}
	}

	/**
	 * A static form of flush that works on the given stream.
	 */
	public static void flushAll(PacketStream stream) throws IOException {
		if(null != stream.sink && stream.pendingBytes * -1488328577 > 0) {
			stream.packetBuffer.position = 0;

			OutgoingPacket pkt;
			while((pkt = (OutgoingPacket)stream.packetQueue.takeHead()) != null) {
				if(pkt.payloadSize * -1259843157 > stream.packetBuffer.data.length - -602712499 * stream.packetBuffer.position) {
					break;
				}

				Buffer2.writeBytes(stream.packetBuffer, pkt.buffer.data, 0, pkt.payloadSize * -1259843157, (byte)-119);
				stream.pendingBytes -= pkt.payloadSize * -72998699;
				pkt.unlink();
				pkt.buffer.releaseChecked((short)170);
				pkt.recycle(-1612966036);
			}

			stream.sink.writeBytes(stream.packetBuffer.data, 0, stream.packetBuffer.position * -602712499, (short)-1557);
			stream.writePosition = 0;
		}
	}

	SocketStream peekSink(int unused) {
		try {
			return this.sink;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dw.as(" + ')');
		}
	}

	void detachSink() {
		this.sink = null;
	}

	/**
	 * A static form of queuePacket with the same rule: the payload must be written before the
	 * call.
	 */
	public static void queueOnto(PacketStream stream, OutgoingPacket packet) {
		stream.packetQueue.addLast(packet);
		packet.payloadSize = packet.buffer.position * -1046876185;
		packet.buffer.position = 0;
		stream.pendingBytes += packet.payloadSize * -72998699;
	}

	public static void releaseSinkOf(PacketStream stream) {
		if(stream == null) {
			stream.sinkOrNull();
		}

		// Same closing steps as closeSink, applied to the given stream.
		if(null != stream.sink) {
			stream.sink.setTimeout(115773402);
			stream.sink = null;
		}
	}

	public static void applyVolume(GameSettings settings, double volume) {
		if(settings == null) {
			settings.isMutedAlt();
		}

		// The new volume is stored first, and GameSettings.saveSettings runs after every change.
		settings.volume = volume;
		GameSettings.saveSettings();
	}
}
