// Stand-in for the game's server: it takes the client's login and keeps its game connection, sending
// the packets typed on the console (it is not a game server: no world, no scripted session).
package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.Socket;
import unnamed.Buffer2;
import unnamed.KeyedRandom;

/**
 * The login and game service. The login block is a short length, then the RSA part (its own
 * short length and bytes: a 1, the four ISAAC seeds and the password, decrypted with this
 * stand-in's private key below), the username, 24 key bytes and 23 archive CRCs. An empty username
 * or password is refused with the answer 1; otherwise the answer is 0 and the connection becomes
 * the game connection: client packets are keyed by the seeds, server packets by the seeds plus 1.
 * Right after the login it sends the map rebuild and the local player at the start tile. Every
 * client packet is printed (opcode, size, bytes); each console line sends a server packet.
 */
public final class GameService {

	/**
	 * This stand-in's own RSA key (512 bits, public exponent 65537); the client takes the modulus
	 * as its rsa.modulus setting.
	 */
	public static final BigInteger MODULUS = new BigInteger("83b0ac86eb2453e862a8bbbb3c298bcf6c1c642f11ce6a44a0aa40fbe8755932a914cd5358a35dce1e9df60302d109064fe2795d62f916ebf7cd05b0d5a94f85", 16);
	static final BigInteger PRIVATE_EXPONENT = new BigInteger("49d34da5054584548e9a9143d1e268a28bb50ee4e452977889a9686cd0509903e38b5404252638ee50708a5cb1949a378717db156f8288a348d417c885e0b29", 16);

	/**
	 * The game connection the console's packets go to (the last login), and its cipher.
	 */
	static OutputStream game;
	static KeyedRandom outgoing;

	static void serve(Socket socket, String[] start) throws IOException {
		DataInputStream in = new DataInputStream(socket.getInputStream());
		byte[] block = new byte[in.readUnsignedShort()];
		in.readFully(block);
		DataInputStream buffer = new DataInputStream(new ByteArrayInputStream(block));
		byte[] encrypted = new byte[buffer.readUnsignedShort()];
		buffer.readFully(encrypted);
		DataInputStream secret = new DataInputStream(new ByteArrayInputStream(new BigInteger(encrypted).modPow(PRIVATE_EXPONENT, MODULUS).toByteArray()));
		int[] seeds = new int[4];
		String password = "";
		if (secret.readUnsignedByte() == 1) {
			for (int i = 0; i < 4; i++) {
				seeds[i] = secret.readInt();
			}
			password = readString(secret);
		}
		String username = readString(buffer);
		System.out.println("login: " + username);
		OutputStream out = socket.getOutputStream();
		if (username.isEmpty() || password.isEmpty()) {
			out.write(1);
			System.out.println("login refused: empty username or password");
			return;
		}
		out.write(0);
		KeyedRandom incoming = new KeyedRandom(seeds);
		int[] serverSeeds = new int[4];
		for (int i = 0; i < 4; i++) {
			serverSeeds[i] = seeds[i] + 1;
		}
		synchronized (GameService.class) {
			game = out;
			outgoing = new KeyedRandom(serverSeeds);
			send("rebuild_normal " + String.join(" ", start));
			send("player_info " + username);
		}
		int[] sizes = clientPacketSizes();
		while (true) {
			int opcode = in.read();
			if (opcode < 0) {
				System.out.println("game connection closed");
				return;
			}
			opcode = opcode - KeyedRandom.nextFrom(incoming, 0) & 255;
			int size = sizes[opcode];
			if (size == -1) {
				size = in.readUnsignedByte();
			} else if (size == -2) {
				size = in.readUnsignedShort();
			}
			byte[] body = new byte[size];
			in.readFully(body);
			StringBuilder text = new StringBuilder("client packet " + opcode + " size " + size + ":");
			for (byte b : body) {
				text.append(String.format(" %02x", b & 255));
			}
			System.out.println(text);
		}
	}

	/**
	 * A string as the client writes it: cp1252 bytes ending in a 0 byte.
	 */
	static String readString(DataInputStream in) throws IOException {
		java.io.ByteArrayOutputStream text = new java.io.ByteArrayOutputStream();
		for (int b = in.readUnsignedByte(); b != 0; b = in.readUnsignedByte()) {
			text.write(b);
		}
		return text.toString("windows-1252");
	}

	/**
	 * Sends the server packet a console line names: `<kind> <field> ...` (Packets.NAMES).
	 */
	static synchronized void send(String line) throws IOException {
		String[] words = line.trim().split(" +");
		int id = java.util.Arrays.asList(Packets.NAMES).indexOf(words[0]);
		if (id < 0) {
			System.out.println("unknown packet kind " + words[0] + "; kinds: " + String.join(" ", Packets.NAMES));
			return;
		}
		if (game == null) {
			System.out.println("no game connection");
			return;
		}
		Buffer2 body = new Buffer2(new byte[40000]);
		Packets.encode(id, java.util.Arrays.copyOfRange(words, 1, words.length), body);
		int length = body.getPosition();
		if (Packets.SIZES[id] >= 0 && length != Packets.SIZES[id]) {
			System.out.println(words[0] + " takes " + Packets.SIZES[id] + " bytes, the fields gave " + length + ": not sent");
			return;
		}
		Buffer2 frame = new Buffer2(new byte[length + 3]);
		frame.writeByte(id + KeyedRandom.nextFrom(outgoing, 0), 0);
		if (Packets.SIZES[id] == -1) {
			frame.writeByte(length, 0);
		} else if (Packets.SIZES[id] == -2) {
			frame.writeShort(length, 0);
		}
		game.write(frame.data, 0, frame.getPosition());
		game.write(body.data, 0, length);
		game.flush();
		System.out.println("sent " + words[0] + " (" + length + " bytes)");
	}

	/**
	 * The size of each client packet opcode, from the client's own table (ComponentType: its code
	 * and weight, kept scaled), -1 and -2 for a byte or short length.
	 */
	public static int[] clientPacketSizes() {
		int[] sizes = new int[256];
		try {
			Class<?> type = Class.forName("unnamed.ComponentType");
			Field code = type.getDeclaredField("code");
			Field weight = type.getDeclaredField("weight");
			code.setAccessible(true);
			weight.setAccessible(true);
			for (Field field : type.getDeclaredFields()) {
				if (field.getType() == type) {
					field.setAccessible(true);
					Object value = field.get(null);
					sizes[code.getInt(value) * -675159431 & 255] = weight.getInt(value) * -1642840655;
				}
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return sizes;
	}
}
