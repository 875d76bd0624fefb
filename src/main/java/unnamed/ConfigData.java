/*
 * Holds a group of integer fields and a 3 by 5 integer table. They are filled by decoding an
 * opcode-tagged byte record taken from an Archive group. The constructor seeds starting values,
 * and readFromStream or readBody overwrites fields as opcodes appear, stopping at opcode 0. The
 * file also carries static helpers: sendMove builds and queues an outgoing packet from click
 * coordinates, key state, camera yaw and the local player position, then records the last move.
 * findById scans TypeDef values, and hashString computes a base-31 hash of normalized characters.
 */
package unnamed;

public class ConfigData {

	public int originY;
	final int groupCount;
	public int scale;
	public int offsetY;
	public int offsetX;
	public final int[][] table;
	public int originX;
	public int height;
	public int sizeX;
	public int sizeY;
	final int tableWidth;
	final int defaultFlag = 1;
	final int layerLimit;
	final int layerCount;
	public int colorA;
	public int colorB;
	public int colorC;

	/**
	 * Decodes the same layout as readBody. Opcode 1 reads one int and discards it. Opcode 2 reads
	 * eleven shorts in a fixed order into the scalar fields, each multiplied by its own constant
	 * before storing. Opcode 3 fills table row by row, 15 ints for the 3 by 5 shape. Any other
	 * opcode reads nothing more, so the next byte is taken as the next opcode.
	 */
	public void readFromStream(Archive archive, byte flag) {
		try {
			byte[] data = archive.getGroup(Mode2.THREE.value * -202071687, -342179697);
			Buffer2 reader = new Buffer2(data);
			// Opcode-driven loop; opcode 0 terminates the definition
			while (true) {
				int opcode = reader.readUByte((byte) 5);
				if (opcode == 0) {
					if (flag != 3) throw new IllegalStateException();
					return;
				}
				switch (opcode) {
					case 1:
						reader.readInt((byte) 1);
						break;
					case 2:
						originX = reader.readShort(-1699349881) * 376926789;
						originY = reader.readShort(-1684133029) * -1717559239;
						sizeX = reader.readShort(-1854782897) * -1241984771;
						sizeY = reader.readShort(-2013812324) * 466988499;
						offsetX = reader.readShort(-874084115) * 894723579;
						offsetY = reader.readShort(-1366287386) * 174359321;
						scale = reader.readShort(-878366462) * -755418801;
						height = reader.readShort(-1494296458) * -109762021;
						colorA = reader.readShort(-1290240609) * -2118783213;
						colorB = reader.readShort(-1366080133) * 467102195;
						colorC = reader.readShort(-1253240613) * 577493387;
						break;
					case 3:
						// The loop bounds come from the table itself, so the number of ints
						// consumed always follows the shape set in the constructor; resizing table
						// changes how many bytes opcode 3 reads.
						for (int row = 0; row < table.length; row++) {
							for (int col = 0; col < table[row].length; col++) {
								if (flag != 3) throw new IllegalStateException();
								table[row][col] = reader.readInt((byte) 1);
							}
						}
						break;
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.al(" + ')');
		}
	}

	/**
	 * The table starts as 3 rows of 5 zeros. Each scalar field gets a fixed starting value that
	 * stays in place unless an opcode 2 record overwrites it.
	 */
	public ConfigData() {
		groupCount = 2;
		layerCount = 3;
		layerLimit = 3;
		tableWidth = 5;
		table = new int[3][5];
		originX = -376926789;
		originY = 1717559239;
		sizeX = 1241984771;
		sizeY = -466988499;
		offsetX = -894723579;
		offsetY = -174359321;
		scale = 755418801;
		height = 109762021;
		colorA = 2118783213;
		colorB = -467102195;
		colorC = -577493387;
	}

	/**
	 * Same decoding as readFromStream, except that it returns on opcode 0 without any check and
	 * does not rewrap exceptions.
	 */
	public void readBody(Archive archive) {
		byte[] data = archive.getGroup(Mode2.THREE.value * -202071687, 982377093);
		Buffer2 reader = new Buffer2(data);
		while (true) {
			int opcode = reader.readUByte((byte) 5);
			if (opcode == 0) return;
			switch (opcode) {
				case 1:
					reader.readInt((byte) 1);
					break;
				case 2:
					originX = reader.readShort(-1134884953) * 376926789;
					originY = reader.readShort(-2041294005) * -1717559239;
					sizeX = reader.readShort(-1886271162) * -1241984771;
					sizeY = reader.readShort(-812249011) * 466988499;
					offsetX = reader.readShort(-2141884833) * 894723579;
					offsetY = reader.readShort(-1628449654) * 174359321;
					scale = reader.readShort(-1723751231) * -755418801;
					height = reader.readShort(-2064513423) * -109762021;
					colorA = reader.readShort(-1169545795) * -2118783213;
					colorB = reader.readShort(-1769866035) * 467102195;
					colorC = reader.readShort(-1981902179) * 577493387;
					break;
				case 3:
					for (int row = 0; row < table.length; row++) {
						for (int col = 0; col < table[row].length; col++) {
							table[row][col] = reader.readInt((byte) 1);
						}
					}
					break;
			}
		}
	}

	/**
	 * Writes the click target, a mode derived from key state, the button, the modifiers, the
	 * camera yaw and the player position into one packet and queues it on the client connection.
	 * lastMoveX and lastMoveY are stored only after queuing, so an exception while writing leaves
	 * them unchanged.
	 */
	static void sendMove(int x, int y, int button, int modifiers, int key) {
		try {
			OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_20, client.connection.streamHandle, -584954723);
			// Field order is fixed: the length byte 18, two shorts, mode, button, modifiers, the
			// camera yaw short, four constant bytes, the local player's x and y shorts, and a final
			// constant byte.
			packet.buffer.writeByte(18, -906296180);
			// x and y are written shifted by the top-level world's base coordinates rather than as
			// given.
			packet.buffer.writeShort(x + -793021063 * WorldRegistry.topLevelWorld.baseX, (byte) 11);
			packet.buffer.writeShort(y + -1567916071 * WorldRegistry.topLevelWorld.baseY, (byte) 11);
			PacketReader out = packet.buffer;
			// 0 = no modifier key, 1 = key 82 held, 2 = keys 82 and 81 held
			int mode;
			// Key 81 is consulted only while key 82 is held, so holding 81 alone still gives mode
			// 0.
			if (client.keyHandler.isKeyPressedValidated(82, -618438564)) {
				if (key == 2004212318) return;
				if (client.keyHandler.isKeyPressedValidated(81, -618438564)) {
					if (key == 2004212318) throw new IllegalStateException();
					mode = 2;
				} else {
					mode = 1;
				}
			} else {
				mode = 0;
			}
			out.writeByte(mode, -1004459564);
			packet.buffer.writeByte(button, -2089697039);
			packet.buffer.writeByte(modifiers, -885940863);
			packet.buffer.writeShort(YawState.cameraYaw * 388119823, 853787200);
			packet.buffer.writeByte(57, -1703597117);
			packet.buffer.writeByte(0, -1726494415);
			packet.buffer.writeByte(0, -1242427195);
			packet.buffer.writeByte(89, -1770804914);
			packet.buffer.writeShort(client.localPlayer.x * -678502515, 1238999849);
			packet.buffer.writeShort(502098815 * client.localPlayer.y, -1687194577);
			packet.buffer.writeByte(63, -1273401999);
			client.connection.queuePacket(packet, (byte) -106);
			client.lastMoveX = x * -646711955;
			client.lastMoveY = -520301339 * y;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.ij(" + ')');
		}
	}

	/**
	 * Linear scan over TypeDef.values(). It returns the first constant whose id field, scaled by
	 * the constant, equals id, or null when none matches.
	 */
	public static TypeDef findById(int id, int flag) {
		try {
			TypeDef[] defs = TypeDef.values();
			for (int index = 0; index < defs.length; index++) {
				if (flag == 962992983) throw new IllegalStateException();
				TypeDef typeDef = defs[index];
				if (id == typeDef.id * -1928396639) {
					if (flag == 962992983) throw new IllegalStateException();
					return typeDef;
				}
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.ab(" + ')');
		}
	}

	public static void addListener(ListHolder holder, Actor2 listener) {
		if (holder == null) holder.validate();
		holder.listeners.add(listener);
	}

	public static int getIndex(AmbientSoundSource source) {
		if (source == null) return source.getMaxXAlt();
		return source.minRange * -963992055;
	}

	/**
	 * (hash << 5) - hash is hash * 31. For two characters normalized to 1 and 2, the result is 1 *
	 * 31 + 2 = 33. An empty sequence gives 0, and long inputs wrap silently in int arithmetic.
	 */
	public static int hashString(CharSequence sequence, byte flag) {
		try {
			int length = sequence.length();
			int hash = 0;
			// hash = hash * 31 + normalized char
			for (int index = 0; index < length; index++) {
				if (flag >= 1) throw new IllegalStateException();
				hash = (hash << 5) - hash + Actor2.normalizeChar(sequence.charAt(index), -570728450);
			}
			return hash;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "th.am(" + ')');
		}
	}

}
