// Stand-in for the game's server: it encodes the server packets the console names (it is not a
// game server).
package standin;

import unnamed.Buffer2;

/**
 * The bodies of the server packet kinds, one encoder a kind, written from the fields typed on the
 * stand-in's console: `<kind> <field> <field> ...`, the kind by the name below, the fields as
 * each encoder says. The ids are the client's (PacketKind), in the same order.
 */
public final class Packets {

	public static final String[] NAMES = {"player_info", "npc_info_small", "npc_info_large", "rebuild_normal",
		"rebuild_region", "friends_list", "ignore_list", "friends_chat_channel", "friends_chat_member",
		"clan_channel_full", "clan_channel_delta", "clan_settings_full", "clan_settings_delta",
		"reflection_check", "ge_history", "world_entities", "game_message", "interface_open",
		"interface_close", "run_client_script", "varp", "ground_item_add", "ground_item_remove",
		"ground_item_count", "loc_change", "song", "jingle", "sound_effect", "camera", "inventory", "logout",
		"graphics_object", "settings"};

	/**
	 * Sizes of the kinds, as the client's PacketKind has them: fixed, or -1 byte-sized, -2
	 * short-sized.
	 */
	static final int[] SIZES = {-2, -2, -2, -2, -2, -2, -2, -2, -1, -2, -2, -2, -2, -2, -2, -2, -2, 7, 4, -2,
		6, 9, 9, 13, 8, -2, 2, 3, 16, -2, 0, 9, -2};

	/**
	 * Writes the body of the kind with the given id from the typed fields.
	 */
	public static void encode(int id, String[] fields, Buffer2 out) {
		switch (id) {
			case 0: playerInfo(fields, out); break;
			case 1: npcInfo(fields, out, false); break;
			case 2: npcInfo(fields, out, true); break;
			case 3: rebuild(fields, out, false); break;
			case 4: rebuild(fields, out, true); break;
			case 5: friendsList(fields, out); break;
			case 6: ignoreList(fields, out); break;
			case 7: friendsChatChannel(fields, out); break;
			case 8: friendsChatMember(fields, out); break;
			case 9: clanChannel(fields, out, false); break;
			case 10: clanChannel(fields, out, true); break;
			case 11: clanSettings(fields, out, false); break;
			case 12: clanSettings(fields, out, true); break;
			case 13: reflectionCheck(fields, out); break;
			case 14: geHistory(fields, out); break;
			case 15: worldEntities(fields, out); break;
			case 16: gameMessage(fields, out); break;
			case 17: interfaceOpen(fields, out); break;
			case 18: interfaceClose(fields, out); break;
			case 19: runClientScript(fields, out); break;
			case 20: varp(fields, out); break;
			case 21: groundItemAdd(fields, out); break;
			case 22: groundItemRemove(fields, out); break;
			case 23: groundItemCount(fields, out); break;
			case 24: locChange(fields, out); break;
			case 25: song(fields, out, false); break;
			case 26: song(fields, out, true); break;
			case 27: soundEffect(fields, out); break;
			case 28: camera(fields, out); break;
			case 29: inventory(fields, out); break;
			case 31: graphicsObject(fields, out); break;
			case 32: settings(fields, out); break;
			default: logout(fields, out); break;
		}
	}

	// ---- players, NPCs, map, world entities, ground items, locs, camera, inventory ----

	// player_info [name...] [gender=<0|1>] [kit<slot>=<kit>]... [item<slot>=<item>]... [colour<n>=<colour>]...: the local player stays as it is; with a name, it is given an appearance (that name, level 0, the gender, in each worn slot 0..11 the kit or item given or nothing, colours 0..4; 0 where not given; the slots are the client's `Category` values: 3 weapon, 4 torso, 5 shield, 6 arms, 7 legs, 8 hair, 9 hands, 10 feet, 11 jaw)
	static void playerInfo(String[] fields, Buffer2 out) {
		BitWriter bits = new BitWriter(out);
		if (fields.length == 0) {
			bits.put(1, 0).put(2, 0).end();
		} else {
			bits.put(1, 1).put(1, 1).put(2, 0).end();
		}
		bits.put(1, 0).put(2, 3).put(11, 2045).end();
		if (fields.length > 0) {
			StringBuilder name = new StringBuilder();
			int[] worn = new int[18];
			for (String field : fields) {
				String[] pair = field.split("=");
				String key = pair[0].replaceAll("[0-9]", "");
				if (pair.length == 1) {
					name.append(name.length() == 0 ? "" : " ").append(field);
				} else {
					int at = key.equals("gender") ? 0 : Integer.parseInt(pair[0].substring(key.length())) + (key.equals("colour") ? 13 : 1);
					worn[at] = Integer.parseInt(pair[1]) + (key.equals("kit") ? 256 : key.equals("item") ? 512 : 0);
				}
			}
			Buffer2 look = new Buffer2(new byte[1000]);
			look.writeByte(worn[0], 0);
			look.writeByte(-1, 0);
			look.writeByte(-1, 0);
			for (int i = 1; i < 18; i++) {
				if (i < 13 && worn[i] != 0) {
					look.writeShort(worn[i], 0);
				} else {
					look.writeByte(worn[i], 0);
				}
			}
			for (int i = 0; i < 8; i++) {
				look.writeShort(65535, 0);
			}
			look.writeCString(name.toString(), (byte) 0);
			look.writeByte(0, 0);
			look.writeShort(0, 0);
			look.writeByte(0, 0);
			out.writeByte(4, 0);
			out.writeByte(-look.getPosition(), 0);
			for (int i = 0; i < look.getPosition(); i++) {
				out.writeByte(look.data[i] + 128, 0);
			}
		}
	}

	// npc_info_small <kept> [<index> <dx> <dy> <npc>]...: the first <kept> NPCs the client has stay, the rest go; each NPC added (index 0..65534, definition id) stands dx, dy tiles from the local player (-32..31)
	// npc_info_large <kept> [<index> <dx> <dy> <npc>]...: the same, dx and dy -128..127
	static void npcInfo(String[] fields, Buffer2 out, boolean large) {
		int[] f = intsOf(fields, 0);
		BitWriter bits = new BitWriter(out).put(8, f[0]);
		for (int i = 0; i < f[0]; i++) {
			bits.put(1, 0);
		}
		int width = large ? 8 : 6;
		for (int i = 1; i + 3 < f.length; i += 4) {
			bits.put(16, f[i]).put(width, f[i + 1]).put(1, 0).put(1, 0).put(1, 1).put(width, f[i + 2]).put(3, 0).put(14, f[i + 3]);
		}
		bits.end();
	}

	// rebuild_normal <x> <y> [plane]: the map centred on that absolute tile's chunk (region keys 0); with the plane (right after login: the player list is new), the local player (index 1) is placed at the tile
	// rebuild_region <chunkX> <chunkY> [<level> <cx> <cy> <srcChunkX> <srcChunkY> <plane> <extra>]...: an instance centred on that chunk; a cell given (level 0..3, cx and cy 0..12) takes that source chunk, plane and extra (0..7, for the region builder); region keys 0
	static void rebuild(String[] fields, Buffer2 out, boolean instanced) {
		int[] f = intsOf(fields, 0);
		if (!instanced) {
			int chunkX = f[0] >> 3;
			int chunkY = f[1] >> 3;
			out.writeByte(0, 0);
			out.writeByte(chunkX + 128, 0);
			out.writeByte(chunkX >> 8, 0);
			out.writeShort(chunkY, 0);
			int regions = ((chunkX + 6) / 8 - (chunkX - 6) / 8 + 1) * ((chunkY + 6) / 8 - (chunkY - 6) / 8 + 1);
			out.writeShort(regions, 0);
			for (int i = 0; i < regions * 4; i++) {
				out.writeInt(0, (byte) 0);
			}
			if (f.length > 2) {
				out.writeShort(1, 0);
				BitWriter bits = new BitWriter(out).put(30, f[2] << 28 | f[0] << 14 | f[1]);
				for (int i = 0; i < 2046; i++) {
					bits.put(18, 0);
				}
				bits.end();
			}
			return;
		}
		int[][][] cells = new int[4][13][13];
		java.util.Set<Integer> regions = new java.util.HashSet<>();
		for (int[][] level : cells) {
			for (int[] column : level) {
				java.util.Arrays.fill(column, -1);
			}
		}
		for (int i = 2; i + 6 < f.length; i += 7) {
			cells[f[i]][f[i + 1]][f[i + 2]] = f[i + 5] << 24 | f[i + 3] << 14 | f[i + 4] << 3 | f[i + 6];
			regions.add(f[i + 3] / 8 << 8 | f[i + 4] / 8);
		}
		out.writeByte(f[1] >> 8, 0);
		out.writeByte(f[1] + 128, 0);
		out.writeByte(1, 0);
		out.writeShort(f[0], 0);
		out.writeShort(regions.size(), 0);
		BitWriter bits = new BitWriter(out);
		for (int[][] level : cells) {
			for (int[] column : level) {
				for (int cell : column) {
					if (cell == -1) {
						bits.put(1, 0);
					} else {
						bits.put(1, 1).put(26, cell);
					}
				}
			}
		}
		bits.end();
		for (int i = 0; i < regions.size() * 4; i++) {
			out.writeInt(0, (byte) 0);
		}
	}

	// world_entities add <id> <definition> <width> <length> <x> <level> <z> <rotation> | world_entities move <id> <x> <level> <z> <rotation>: a world entity (its world view width x length tiles) placed, or moving, at x, z (scene units, 128 a tile, from the map base), rotation 0..2047
	static void worldEntities(String[] fields, Buffer2 out) {
		boolean add = fields[0].equals("add");
		int[] f = intsOf(fields, 1);
		out.writeByte(add ? 0 : 1, 0);
		out.writeShort(f[0], 0);
		if (add) {
			out.writeShort(f[1], 0);
			out.writeByte(f[2], 0);
			out.writeByte(f[3], 0);
		}
		int flags = 0;
		for (int i = 0; i < 4; i++) {
			int value = f[f.length - 4 + i];
			flags |= (value == 0 ? 0 : value == (byte) value ? 1 : value == (short) value ? 2 : 3) << i * 2;
		}
		out.writeByte(flags, 0);
		for (int i = 0; i < 4; i++) {
			int value = f[f.length - 4 + i];
			int mode = flags >> i * 2 & 3;
			if (mode == 1) {
				out.writeByte(value, 0);
			} else if (mode == 2) {
				out.writeShort(value, 0);
			} else if (mode == 3) {
				out.writeInt(value, (byte) 0);
			}
		}
	}

	// ground_item_add <x> <y> <plane> <item> <quantity>: x, y are tiles from the map base
	static void groundItemAdd(String[] fields, Buffer2 out) {
		groundItem(fields, out);
	}

	// ground_item_remove <x> <y> <plane> <item> <quantity>: the first such item of the tile's pile goes
	static void groundItemRemove(String[] fields, Buffer2 out) {
		groundItem(fields, out);
	}

	// ground_item_count <x> <y> <plane> <item> <old quantity> <new quantity>
	static void groundItemCount(String[] fields, Buffer2 out) {
		groundItem(fields, out);
	}

	/**
	 * A ground item packet: u8 x, u8 y, u8 plane, u16 item, then each quantity as an int.
	 */
	static void groundItem(String[] fields, Buffer2 out) {
		int[] f = intsOf(fields, 0);
		out.writeByte(f[0], 0);
		out.writeByte(f[1], 0);
		out.writeByte(f[2], 0);
		out.writeShort(f[3], 0);
		for (int i = 4; i < f.length; i++) {
			out.writeInt(f[i], (byte) 0);
		}
	}

	// loc_change <x> <y> <plane> <layer> <loc|-1> <shape> <rotation>: x, y are tiles from the map base; the change starts at once and stays
	static void locChange(String[] fields, Buffer2 out) {
		int[] f = intsOf(fields, 0);
		out.writeByte(f[0], 0);
		out.writeByte(f[1], 0);
		out.writeByte(f[2], 0);
		out.writeByte(f[3], 0);
		out.writeShort(f[4], 0);
		out.writeByte(f[5], 0);
		out.writeByte(f[6], 0);
	}

	// camera <x> <y> <height> <speed> <acceleration> <lookX> <lookY> <lookHeight> <lookSpeed> <lookAcceleration>: the camera moves to one tile and looks at another (tiles from the map base, heights above the ground)
	static void camera(String[] fields, Buffer2 out) {
		int[] f = intsOf(fields, 0);
		for (int i = 0; i < 10; i++) {
			if (i % 5 < 2) {
				out.writeByte(f[i], 0);
			} else {
				out.writeShort(f[i], 0);
			}
		}
	}

	// inventory <id> [<item|-1> <quantity>]...: the whole item container, slot by slot
	static void inventory(String[] fields, Buffer2 out) {
		int[] f = intsOf(fields, 0);
		out.writeShort(f[0], 0);
		out.writeShort((f.length - 1) / 2, 0);
		for (int i = 1; i + 1 < f.length; i += 2) {
			out.writeShort(f[i], 0);
			out.writeInt(f[i + 1], (byte) 0);
		}
	}

	// graphics_object <x> <y> <plane> <spot anim> <height> <delay>: a spot animation played once at a tile (tiles from the map base), height above the ground, starting after delay cycles
	static void graphicsObject(String[] fields, Buffer2 out) {
		writeFormat("bbbsss", fields, 0, out);
	}

	/**
	 * The typed fields from the given one on, as numbers.
	 */
	static int[] intsOf(String[] fields, int from) {
		return java.util.Arrays.stream(fields, from, fields.length).mapToInt(Integer::parseInt).toArray();
	}

	/**
	 * Bit-packed fields, high bit first, as the client's PacketReader.readBitsChecked takes them;
	 * end pads the last byte.
	 */
	public static final class BitWriter {
		final Buffer2 out;
		int bits;
		int count;

		public BitWriter(Buffer2 out) {
			this.out = out;
		}

		public BitWriter put(int width, int value) {
			for (int i = width - 1; i >= 0; i--) {
				bits = bits << 1 | value >>> i & 1;
				if (++count == 8) {
					end();
				}
			}
			return this;
		}

		public void end() {
			if (count > 0) {
				out.writeByte(bits << 8 - count, 0);
				bits = 0;
				count = 0;
			}
		}
	}

	// ---- friends, ignores, chat channels, clans, reflection, GE, interfaces, scripts, sound ----

	// friends_list [<name> <world> <rank>]...
	static void friendsList(String[] fields, Buffer2 out) {
		for (int i = 0; i < fields.length; ) {
			i = writeFormat(Integer.parseInt(fields[i + 1]) > 0 ? "BtTsbBTBIT" : "BtTsbBT", fields, i, out);
		}
	}

	// ignore_list [<name>]...
	static void ignoreList(String[] fields, Buffer2 out) {
		for (int i = 0; i < fields.length; ) {
			i = writeFormat("BtTT", fields, i, out);
		}
	}

	// friends_chat_channel [<owner> <channel> <kick rank> [<member> <world> <rank>]...] (no fields: leave it)
	static void friendsChatChannel(String[] fields, Buffer2 out) {
		if (fields.length == 0) {
			return;
		}
		out.writeCString(fields[0], (byte) 0);
		out.writeLong(packName(fields[1]));
		out.writeByte(Integer.parseInt(fields[2]), 0);
		out.writeByte((fields.length - 3) / 3 + 1, 0);
		for (int i = 3; i < fields.length; ) {
			i = writeFormat("tsbT", fields, i, out);
		}
	}

	// friends_chat_member <name> <world> <rank> (rank -128: the member leaves)
	static void friendsChatMember(String[] fields, Buffer2 out) {
		writeFormat(fields[2].equals("-128") ? "tsb" : "tsbT", fields, 0, out);
	}

	/**
	 * The changes of a clan channel delta (kinds 1 to 5) and of a clan settings delta (kinds 1 to
	 * 15), as writeFormat formats.
	 */
	static final String[] CHANNEL_CHANGES = {null, "MnsbL", "sbsLt", "sBM", "nBbb", "Lsbs"};
	static final String[] SETTINGS_CHANGES = {null, "Mn", "sb", "Mn", "bbbbb", "s", "s", "sibb", "ii", "iibb", "il",
		"it", "tI", "Mns", "sb", "s"};

	// clan_channel_full <slot> [<key> <revision> <name> <kick rank> <talk rank> [<member> <rank> <world>]...] (slot alone: leave it)
	// clan_channel_delta <slot> <key> <revision> [<change> <fields>]... (1 <name> <world> <rank> | 2 <index> <rank> <world> <name> | 3 <index> | 4 <name> <kick rank> <talk rank> | 4 - | 5 <index> <rank> <world>)
	static void clanChannel(String[] fields, Buffer2 out, boolean delta) {
		out.writeByte(Integer.parseInt(fields[0]), 0);
		if (delta) {
			writeChanges(CHANNEL_CHANGES, writeFormat("ll", fields, 1, out), fields, out);
		} else if (fields.length > 1) {
			out.writeByte(2, 0);
			writeFormat("lltBbb", fields, 1, out);
			out.writeShort((fields.length - 6) / 3, 0);
			for (int i = 6; i < fields.length; ) {
				i = writeFormat("tbs", fields, i, out);
			}
		}
	}

	// clan_settings_full <slot> [<id> <revision> <name> [<member> <rank>]...] (slot alone: leave it)
	// clan_settings_delta <slot> <id> <revision> [<change> <fields>]... (fields by change: 1 <name>, 2 <index> <rank>, 3 <name>, 4 <guests 0|1> <talk> <kick> <loot> <coin ranks>, 5 <index>, 6 <index>, 7 <index> <value> <first bit> <last bit>, 8 <key> <int>, 9 <key> <value> <first bit> <last bit>, 10 <key> <long>, 11 <key> <text>, 12 <name>, 13 <name> <join day>, 14 <index> <0|1>, 15 <index>)
	static void clanSettings(String[] fields, Buffer2 out, boolean delta) {
		out.writeByte(Integer.parseInt(fields[0]), 0);
		if (delta) {
			writeChanges(SETTINGS_CHANGES, writeFormat("li", fields, 1, out), fields, out);
		} else if (fields.length > 1) {
			out.writeByte(1, 0);
			out.writeByte(2, 0);
			writeFormat("li", fields, 1, out);
			out.writeShort((fields.length - 4) / 2, 0);
			writeFormat("BtBBBBB", fields, 3, out);
			for (int i = 4; i < fields.length; ) {
				i = writeFormat("nb", fields, i, out);
			}
		}
	}

	/**
	 * Changes from fields[at] on, each its kind byte and its fields by the kind's format, then the
	 * 0 that ends them.
	 */
	static void writeChanges(String[] formats, int at, String[] fields, Buffer2 out) {
		while (at < fields.length) {
			int kind = Integer.parseInt(fields[at]);
			out.writeByte(kind, 0);
			at = writeFormat(kind == 4 && fields[at + 1].equals("-") ? "n" : formats[kind], fields, at + 1, out);
		}
		out.writeByte(0, 0);
	}

	// reflection_check <id> [<kind 0|2> <class> <field> | 1 <class> <field> <value> | <kind 3|4> <class> <method> <return type> [<arg type>=<value>]...]...
	static void reflectionCheck(String[] fields, Buffer2 out) {
		int countAt = out.getPosition();
		out.writeByte(0, 0);
		out.writeInt(Integer.parseInt(fields[0]), (byte) 0);
		int count = 0;
		for (int i = 1; i < fields.length; ++count) {
			int kind = Integer.parseInt(fields[i]);
			out.writeByte(kind, 0);
			if (kind < 3) {
				i = writeFormat(kind == 1 ? "tti" : "tt", fields, i + 1, out);
				continue;
			}
			int end = i + 4;
			while (end < fields.length && fields[end].contains("=")) {
				++end;
			}
			writeFormat("tt", fields, i + 1, out);
			out.writeByte(end - i - 4, 0);
			for (int j = i + 4; j < end; ++j) {
				out.writeCString(fields[j].substring(0, fields[j].indexOf('=')), (byte) 0);
			}
			out.writeCString(fields[i + 3], (byte) 0);
			for (int j = i + 4; j < end && kind == 3; ++j) {
				byte[] blob = serialize(fields[j]);
				out.writeInt(blob.length, (byte) 0);
				for (byte b : blob) {
					out.writeByte(b, 0);
				}
			}
			i = end;
		}
		out.data[countAt] = (byte) count;
	}

	/**
	 * An argument `type=value` as a serialized object: an Integer for type I, a Long for J, a
	 * Boolean for Z, else the value's String.
	 */
	static byte[] serialize(String arg) {
		String type = arg.substring(0, arg.indexOf('='));
		String value = arg.substring(arg.indexOf('=') + 1);
		Object object = type.equals("I") ? Integer.valueOf(value) : type.equals("J") ? Long.valueOf(value)
			: type.equals("Z") ? (Object) Boolean.valueOf(value) : value;
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		try (java.io.ObjectOutputStream stream = new java.io.ObjectOutputStream(bytes)) {
			stream.writeObject(object);
		} catch (java.io.IOException e) {
			throw new java.io.UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}

	// ge_history [<selling 0|1> <item> <name> <description> <world> <age> <price> <quantity>]...
	static void geHistory(String[] fields, Buffer2 out) {
		for (int i = 0; i < fields.length; ) {
			i = writeFormat("bsttslii", fields, i, out);
		}
	}

	// game_message <type> <sender|-> <text...>
	static void gameMessage(String[] fields, Buffer2 out) {
		out.writeByte(Integer.parseInt(fields[0]), 0);
		out.writeCString(fields[1].equals("-") ? "" : fields[1], (byte) 0);
		out.writeCString(String.join(" ", java.util.Arrays.copyOfRange(fields, 2, fields.length)), (byte) 0);
	}

	// interface_open <component|-1> <group> <modal mode>
	static void interfaceOpen(String[] fields, Buffer2 out) {
		writeFormat("isb", fields, 0, out);
	}

	// interface_close <component|-1>
	static void interfaceClose(String[] fields, Buffer2 out) {
		writeFormat("i", fields, 0, out);
	}

	// run_client_script <script> [<arg>]... (an arg that reads as a number is an int, any other a string)
	static void runClientScript(String[] fields, Buffer2 out) {
		out.writeInt(Integer.parseInt(fields[0]), (byte) 0);
		for (int i = 1; i < fields.length; ++i) {
			boolean number = fields[i].matches("-?[0-9]+");
			out.writeByte(number ? 0 : 1, 0);
			writeFormat(number ? "i" : "t", fields, i, out);
		}
	}

	// varp <id> <value>
	static void varp(String[] fields, Buffer2 out) {
		writeFormat("si", fields, 0, out);
	}

	// song <id>... (-1 stops the music)
	// jingle <id>
	static void song(String[] fields, Buffer2 out, boolean jingle) {
		for (int i = 0; i < fields.length; ) {
			i = writeFormat("s", fields, i, out);
		}
	}

	// sound_effect <id> <loops>
	static void soundEffect(String[] fields, Buffer2 out) {
		writeFormat("sb", fields, 0, out);
	}

	// settings [<value>] (none clears the page's cookie)
	static void settings(String[] fields, Buffer2 out) {
		out.writeCString(String.join(" ", fields), (byte) 0);
	}

	// logout
	static void logout(String[] fields, Buffer2 out) {
	}

	/**
	 * Writes fields from at on, one a lower-case letter of format: b a byte, s a short, i an int,
	 * l a long, t a string, n a string or - for none (a 0 byte). An upper-case letter writes a
	 * constant and takes no field: B, S, I, L a 0, T an empty string, M the byte 255. Returns the
	 * index of the field after them.
	 */
	public static int writeFormat(String format, String[] fields, int at, Buffer2 out) {
		for (char letter : format.toCharArray()) {
			String field = Character.isLowerCase(letter) ? fields[at++] : "";
			switch (letter) {
				case 'b' -> out.writeByte(Integer.parseInt(field), 0);
				case 's' -> out.writeShort(Integer.parseInt(field), 0);
				case 'i' -> out.writeInt(Integer.parseInt(field), (byte) 0);
				case 'l' -> out.writeLong(Long.parseLong(field));
				case 't' -> out.writeCString(field, (byte) 0);
				case 'n' -> out.writeCString(field.equals("-") ? "" : field, (byte) 0);
				case 'S' -> out.writeShort(0, 0);
				case 'I' -> out.writeInt(0, (byte) 0);
				case 'L' -> out.writeLong(0L);
				case 'M' -> out.writeByte(255, 0);
				default -> out.writeByte(0, 0);
			}
		}
		return at;
	}

	/**
	 * A name packed base 37 as the client unpacks it: a to z 1 to 26, 0 to 9 27 to 36, any
	 * other character 0.
	 */
	static long packName(String name) {
		long packed = 0L;
		for (char c : name.toLowerCase().toCharArray()) {
			packed = packed * 37L + (c >= 'a' && c <= 'z' ? c - 'a' + 1 : c >= '0' && c <= '9' ? c - '0' + 27 : 0);
		}
		return packed;
	}
}
