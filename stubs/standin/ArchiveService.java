// Stand-in for the game's server: it serves archives from a folder (it is not a game server).
package standin;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The archive service on a game connection, the other end of the client's Tracker. A request is
 * four bytes: kind (0 prefetch, 1 urgent, 2 and 3 logged-in state, 4 xor key), then the archive
 * index and the group as an unsigned short (for kind 4 the index byte is the key). A reply is the
 * index, the group and the container (compression byte, length, bytes), cut into blocks of 512
 * bytes, each block after the first led by 0xFF; once a key is set every byte is xored with it.
 * Requests are answered in the order they come.
 */
public final class ArchiveService {

	static void serve(Socket socket, ArchiveFolder archives) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		OutputStream out = new BufferedOutputStream(socket.getOutputStream());
		byte[] message = new byte[4];
		int key = 0;
		int prefetches = 0;
		while (true) {
			try {
				in.readFully(message);
			} catch (EOFException e) {
				return;
			}
			int kind = message[0] & 0xff;
			int index = message[1] & 0xff;
			int group = (message[2] & 0xff) << 8 | message[3] & 0xff;
			if (kind == 0 || kind == 1) {
				byte[] container = archives.container(index, group);
				if (container == null) {
					System.out.println("archive " + index + " group " + group + ": absent, not answered");
				} else {
					out.write(reply(index, group, container, key));
					out.flush();
					if (kind == 1) {
						System.out.println("archive " + index + " group " + group + ": " + container.length + " bytes");
					} else {
						prefetches++;
					}
				}
			} else if (kind == 4) {
				key = index;
			} else if (kind != 2 && kind != 3) {
				System.out.println("archive request kind " + kind + ": unknown, connection closed");
				return;
			}
			if (prefetches > 0 && in.available() == 0) {
				System.out.println("archive: " + prefetches + " prefetch replies");
				prefetches = 0;
			}
		}
	}

	public static byte[] reply(int index, int group, byte[] container, int key) {
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		byte[] head = {(byte) index, (byte) (group >> 8), (byte) group};
		for (int i = 0; i < 3 + container.length; i++) {
			if (reply.size() > 0 && reply.size() % 512 == 0) {
				reply.write(0xff ^ key);
			}
			reply.write((i < 3 ? head[i] : container[i - 3]) ^ key);
		}
		return reply.toByteArray();
	}
}
