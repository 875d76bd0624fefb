/*
 * Holds one friends-chat channel: its owner and channel names, the kick rank, the local rank value
 * and a name-keyed cache of FriendsChatUser members from NameableCache, sized by CAPACITY. Full
 * snapshots arrive through read, readChecked or readFrom, which consume the owner string, a
 * base-37 packed channel name, the kick rank byte and an optional member list in that order.
 * Single-member changes arrive through applyUpdate, updateMember, update and updateChecked, where
 * a rank byte of -128 marks a departure. Each inserted or updated member passes through addMember,
 * which copies that member's scaled flags into rank when its name matches the strings value. The
 * onCreate and onDetach overrides post RuneLite join and leave events for the member found under a
 * key.
 */
package unnamed;

import net.runelite.api.FriendsChatManager;
import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;
import net.runelite.api.events.FriendsChatMemberJoined;
import net.runelite.api.events.FriendsChatMemberLeft;

/**
 * Implements RuneLite's FriendsChatManager, so the getters below are read from outside this class.
 * The node factory overrides return FriendsChatUser, and the casts in this class rely on that.
 */
public class FriendsChat extends NameableCache implements FriendsChatManager
{
	/**
	 * Passed to each NameKey built here, so every name lookup and insert in this cache uses the
	 * same key form.
	 */
	final ModeType decoder;
	/**
	 * Holds the name that addMember and applyRank compare against; only a member whose primary
	 * name equals it changes rank.
	 */
	final LayerSource strings;
	public String name = null;
	/**
	 * Stored scaled by a constant, and getRankValue multiplies by another constant before
	 * FriendsChatRank.valueOf sees it. Write it only through addMember or applyRank so the scaling
	 * stays consistent.
	 */
	public int rank;
	/**
	 * Raw byte read from the snapshot, returned unchanged by getKickRankValue.
	 */
	public byte kickRank;
	public String owner = null;
	/**
	 * Handed to the NameableCache constructor and also used, through capacity, to refuse new
	 * members in the update methods.
	 */
	static final int CAPACITY = 500;
	/**
	 * Advanced by a fixed step each time a member's world data is set. The value passed on is the
	 * counter times a constant minus one, so each insertion gets a fresh derived number, not the
	 * counter itself.
	 */
	int idCounter = 1559532547;

	public FriendsChat(ModeType decoder, LayerSource strings) {
		super(CAPACITY);
		this.decoder = decoder;
		this.strings = strings;
	}

	/**
	 * Scales the target's base coordinates by 8 and the passed position by 16 before rendering.
	 * For baseX 5 and x 3 the render call gets 40 and 48; width and height pass through unscaled.
	 */
	public static void drawSurface(DrawTarget target, int x, int y, int width, int height) {
		if (target == null) {
			target.setBounds(x, x, x, x);
		}

		target.render(target.baseX << 3, target.baseY << 3, x << 4, y << 4, width, height);
	}

	// Names are packed base-37: letters map to 1-26, digits to 27-36.
	public static void setOwnerDecoded(FriendsChat chat, String value, int check) {
		if (chat == null) {
			chat.setOwnerChecked(value, check);
		}

		// Each character multiplies the running value by 37 and adds its code, so "Ab" packs to
		// 1*37+2 = 39. Characters that are neither letters nor digits add 0. Callers pass
		// 988168988 as check, which keeps the guard branches from firing.
		try {
			long encoded = 0L;
			int length = value.length();

			for (int index = 0; index < length; ++index) {
				encoded *= 37L;
				char current = value.charAt(index);
				if (current >= 'A' && current <= 'Z') {
					if (check != 988168988) {
						throw new IllegalStateException();
					}

					encoded += (long)(current + 1 - 65);
				} else {
					if (current >= 'a' && check != 988168988) {
						throw new IllegalStateException();
					}

					if (current >= 'a' && current <= 'z') {
						encoded += (long)(1 + current - 97);
					} else if (current >= '0') {
						if (check != 988168988) {
							return;
						}

						if (current <= '9') {
							encoded += (long)(27 + current - 48);
						}
					}
				}

				// Stops reading once the packed value reaches this bound, so long input is cut
				// short instead of overflowing the long.
				if (encoded >= 177917621779460413L) {
					break;
				}
			}

			// Strips trailing zero digits left by unsupported characters at the end: "ab!" packs
			// to 39*37 = 1443 and is reduced back to 39. The nonzero test ends the loop for an
			// empty or all-unsupported string, which packs to 0.
			while (encoded % 37L == 0L && encoded != 0L) {
				if (check != 988168988) {
					throw new IllegalStateException();
				}

				encoded /= 37L;
			}

			// Round-trips the packed value through NameCodec.decode. A null decode is stored as an
			// empty string, so owner is not left null by this path.
			String decoded = NameCodec.decode(encoded);
			if (decoded == null) {
				decoded = "";
			}

			chat.owner = decoded;
		} catch (RuntimeException e) {
			// Any runtime failure, such as a null value reaching value.length(), is rethrown
			// through ErrorWrapper.wrap with a location tag.
			throw ErrorWrapper.wrap(e, "sq.as(" + ')');
		}
	}

	/**
	 * Instance form of setOwnerDecoded with identical packing, stripping and check rules, writing
	 * this chat's owner.
	 */
	final void setOwnerChecked(String value, int check) {
		try {
			long encoded = 0L;
			int length = value.length();

			for (int index = 0; index < length; ++index) {
				encoded *= 37L;
				char current = value.charAt(index);
				if (current >= 'A' && current <= 'Z') {
					if (check != 988168988) {
						throw new IllegalStateException();
					}

					encoded += (long)(current + 1 - 65);
				} else {
					if (current >= 'a' && check != 988168988) {
						throw new IllegalStateException();
					}

					if (current >= 'a' && current <= 'z') {
						encoded += (long)(1 + current - 97);
					} else if (current >= '0') {
						if (check != 988168988) {
							return;
						}

						if (current <= '9') {
							encoded += (long)(27 + current - 48);
						}
					}
				}

				if (encoded >= 177917621779460413L) {
					break;
				}
			}

			while (encoded % 37L == 0L && encoded != 0L) {
				if (check != 988168988) {
					throw new IllegalStateException();
				}

				encoded /= 37L;
			}

			String decoded = NameCodec.decode(encoded);
			if (decoded == null) {
				decoded = "";
			}

			this.owner = decoded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.as(" + ')');
		}
	}

	/**
	 * Parses a full channel snapshot. Fields are consumed in a fixed order: owner, packed name,
	 * kick rank, member count, then member records. Reading out of order would misalign every
	 * later field in the buffer.
	 */
	public static void read(FriendsChat chat, Buffer2 buffer) {
		if (chat == null) {
			chat.getName();
		}

		setOwnerDecoded(chat, buffer.readString((byte)33), 988168988);
		long encodedName = buffer.readLong((byte)8);
		String decodedName;
		// Accepts only packed names above zero and below the upper bound. Zero, negatives and
		// larger values decode to null, as does any value divisible by 37, which would end in an
		// empty digit.
		if (encodedName > 0L && encodedName < 6582952005840035281L) {
			if (0L == encodedName % 37L) {
				decodedName = null;
			} else {
				int length = 0;

				// Counts base-37 digits to size the builder; 39 has two digits, since 39 → 1 → 0.
				for (long rest = encodedName; 0L != rest; rest /= 37L) {
					++length;
				}

				StringBuilder builder = new StringBuilder(length);

				// Peels digits least significant first: previous minus quotient times 37 is the
				// remainder. For 39 this yields index 2 and then 1, and the reverse restores the
				// original order.
				while (0L != encodedName) {
					long previous = encodedName;
					encodedName /= 37L;
					builder.append(NameAlphabet.characters[(int)(previous - encodedName * 37L)]);
				}

				decodedName = builder.reverse().toString();
			}
		} else {
			decodedName = null;
		}

		// The decoded text is packed and decoded again by setNameEncoded before it is stored as
		// name.
		chat.setNameEncoded(decodedName, (byte)-34);
		chat.kickRank = buffer.readByte(2102336641);
		// A count of -1 means the snapshot has no member list, so the current members are kept.
		// Any other count clears the cache and rebuilds it from the records that follow.
		int count = Buffer2.readSmartMinusOneStatic(buffer, -1727074373);
		if (count != -1) {
			NameableCache.clearStatic(chat, (byte)4);

			for (int index = 0; index < count; ++index) {
				// Each member record is a name, a world as an unsigned short, a rank byte and a
				// trailing string. The trailing string is read only to advance the buffer.
				FriendsChatUser user = (FriendsChatUser)chat.createEntryChecked(new NameKey(buffer.readString((byte)-45), chat.decoder), -791192336);
				user.setWorldData(Buffer2.readUnsignedShortStatic(buffer, 706888637), (chat.idCounter += 1559532547) * 734901931 - 1, -117456562);
				// The rank byte is stored scaled by a constant, the same way the update methods
				// store it. This keeps extraFlags comparable across both paths.
				user.extraFlags = buffer.readByte(1944905512) * 23224817;
				buffer.readString((byte)9);
				// Runs after extraFlags is set, so a name match in addMember picks up this
				// member's rank.
				chat.addMember(user, -1614185153);
			}

		}
	}

	/**
	 * Same snapshot layout and member rebuild as read, applied to this instance. The check value
	 * -1201395829 makes it throw on a positive packed name, on a -1 count and inside the member
	 * loop. All failures are wrapped with a location tag.
	 */
	public final void readChecked(Buffer2 buffer, int check) {
		try {
			setOwnerDecoded(this, buffer.readString((byte)-25), 988168988);
			long encodedName = buffer.readLong((byte)8);
			String decodedName;
			if (encodedName > 0L && check == -1201395829) {
				throw new IllegalStateException();
			}

			if (encodedName > 0L && encodedName < 6582952005840035281L) {
				if (0L == encodedName % 37L) {
					decodedName = null;
				} else {
					int length = 0;

					for (long rest = encodedName; 0L != rest; rest /= 37L) {
						++length;
					}

					StringBuilder builder = new StringBuilder(length);

					while (0L != encodedName) {
						long previous = encodedName;
						encodedName /= 37L;
						builder.append(NameAlphabet.characters[(int)(previous - encodedName * 37L)]);
					}

					decodedName = builder.reverse().toString();
				}
			} else {
				decodedName = null;
			}

			this.setNameEncoded(decodedName, (byte)-72);
			this.kickRank = buffer.readByte(1736251881);
			int count = Buffer2.readSmartMinusOneStatic(buffer, 275291929);
			if (count == -1) {
				if (check == -1201395829) {
					throw new IllegalStateException();
				}

				return;
			}

			NameableCache.clearStatic(this, (byte)4);

			for (int index = 0; index < count; ++index) {
				if (check == -1201395829) {
					throw new IllegalStateException();
				}

				FriendsChatUser user = (FriendsChatUser)this.createEntryChecked(new NameKey(buffer.readString((byte)-52), this.decoder), -2098687175);
				user.setWorldData(Buffer2.readUnsignedShortStatic(buffer, 2127544959), (this.idCounter += 1559532547) * 734901931 - 1, -329272669);
				user.extraFlags = buffer.readByte(2119108506) * 23224817;
				buffer.readString((byte)9);
				this.addMember(user, -1517911516);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.ah(" + ')');
		}
	}

	/**
	 * Applies one member change. The record holds a name, a world and a rank byte, where -128
	 * means the member left instead of carrying a rank.
	 */
	public final void applyUpdate(Buffer2 buffer) {
		NameKey key = new NameKey(buffer.readString((byte)-23), this.decoder);
		int world = Buffer2.readUnsignedShortStatic(buffer, 622129590);
		byte rankValue = buffer.readByte(1894277092);
		boolean removed = false;
		if (rankValue == -128) {
			removed = true;
		}

		if (removed) {
			// A departure against an empty cache has nothing to remove.
			if (this.entryCount(17895425) == 0) {
				return;
			}

			FriendsChatUser user = (FriendsChatUser)this.getPrimary(key, -2141783114);
			// Removes the member only when the stored world matches the record's world, so a leave
			// naming a different world is ignored.
			if (null != user && user.getWorldId(1490974681) == world) {
				NameableCache.removeNodeStatic(this, user, -1978995548);
			}
		} else {
			// Non-departure records carry one more string, which is read and dropped to keep the
			// buffer aligned.
			buffer.readString((byte)22);
			FriendsChatUser user = (FriendsChatUser)this.getPrimary(key, -2135146782);
			if (null == user) {
				// A new member is refused once the entry count exceeds a limit derived from
				// capacity. Members already in the cache are still updated past this point.
				if (this.entryCount(17895425) > this.capacity * -862026153) {
					return;
				}

				user = (FriendsChatUser)this.createEntryChecked(key, -843106184);
			}

			// Refreshes the world and derived id even for an existing member, then stores the
			// scaled rank and rechecks rank through addMember.
			user.setWorldData(world, (this.idCounter += 1559532547) * 734901931 - 1, -1388656205);
			user.extraFlags = rankValue * 23224817;
			this.addMember(user, -1816700583);
		}

	}

	/**
	 * Same record handling as applyUpdate: departure on -128 with a world match, otherwise update
	 * or create within the capacity limit.
	 */
	public final void updateMember(Buffer2 buffer) {
		NameKey key = new NameKey(buffer.readString((byte)-73), this.decoder);
		int world = Buffer2.readUnsignedShortStatic(buffer, 1564997064);
		byte rankValue = buffer.readByte(1653132587);
		boolean removed = false;
		if (rankValue == -128) {
			removed = true;
		}

		if (removed) {
			if (this.entryCount(17895425) == 0) {
				return;
			}

			FriendsChatUser user = (FriendsChatUser)this.getPrimary(key, -2134539845);
			if (null != user && user.getWorldId(1119805339) == world) {
				NameableCache.removeNodeStatic(this, user, -77273058);
			}
		} else {
			buffer.readString((byte)-60);
			FriendsChatUser user = (FriendsChatUser)this.getPrimary(key, -2146251017);
			if (null == user) {
				if (this.entryCount(17895425) > this.capacity * -862026153) {
					return;
				}

				user = (FriendsChatUser)this.createEntryChecked(key, -1229246609);
			}

			user.setWorldData(world, (this.idCounter += 1559532547) * 734901931 - 1, -833658274);
			user.extraFlags = rankValue * 23224817;
			this.addMember(user, -1881955026);
		}

	}

	/**
	 * Same record handling as applyUpdate.
	 */
	public final void update(Buffer2 buffer) {
		NameKey key = new NameKey(buffer.readString((byte)-27), this.decoder);
		int world = Buffer2.readUnsignedShortStatic(buffer, 195525975);
		byte rankValue = buffer.readByte(1993599074);
		boolean removed = false;
		if (rankValue == -128) {
			removed = true;
		}

		if (removed) {
			if (this.entryCount(17895425) == 0) {
				return;
			}

			FriendsChatUser user = (FriendsChatUser)this.getPrimary(key, -2138129020);
			if (null != user && user.getWorldId(1758833128) == world) {
				NameableCache.removeNodeStatic(this, user, -1892303162);
			}
		} else {
			buffer.readString((byte)-11);
			FriendsChatUser user = (FriendsChatUser)this.getPrimary(key, -2138497672);
			if (null == user) {
				if (this.entryCount(17895425) > this.capacity * -862026153) {
					return;
				}

				user = (FriendsChatUser)this.createEntryChecked(key, -1620937524);
			}

			user.setWorldData(world, (this.idCounter += 1559532547) * 734901931 - 1, -1507305525);
			user.extraFlags = rankValue * 23224817;
			this.addMember(user, -1941106274);
		}

	}

	/**
	 * Same record handling as applyUpdate, with guards on check. The value -834774859 throws on a
	 * departure and returns when the member is absent. Other values follow the applyUpdate path,
	 * and errors are wrapped with a location tag.
	 */
	public final void updateChecked(Buffer2 buffer, int check) {
		try {
			NameKey key = new NameKey(buffer.readString((byte)89), this.decoder);
			int world = Buffer2.readUnsignedShortStatic(buffer, 624152855);
			byte rankValue = buffer.readByte(1724685782);
			boolean removed = false;
			if (rankValue == -128) {
				if (check == -834774859) {
					throw new IllegalStateException();
				}

				removed = true;
			}

			if (removed) {
				if (check == -834774859) {
					throw new IllegalStateException();
				}

				if (this.entryCount(17895425) == 0) {
					if (check == -834774859) {
						throw new IllegalStateException();
					}

					return;
				}

				FriendsChatUser user = (FriendsChatUser)this.getPrimary(key, -2140669314);
				if (null != user) {
					if (check == -834774859) {
						throw new IllegalStateException();
					}

					if (user.getWorldId(1863516603) == world) {
						if (check == -834774859) {
							return;
						}

						NameableCache.removeNodeStatic(this, user, -287319547);
					}
				}
			} else {
				buffer.readString((byte)-39);
				FriendsChatUser user = (FriendsChatUser)this.getPrimary(key, -2134897062);
				if (null == user) {
					if (check == -834774859) {
						return;
					}

					if (this.entryCount(17895425) > this.capacity * -862026153) {
						if (check == -834774859) {
							throw new IllegalStateException();
						}

						return;
					}

					user = (FriendsChatUser)this.createEntryChecked(key, -452622002);
				}

				user.setWorldData(world, (this.idCounter += 1559532547) * 734901931 - 1, -505503080);
				user.extraFlags = rankValue * 23224817;
				this.addMember(user, -1916679090);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.ap(" + ')');
		}
	}

	/**
	 * Stores the round-tripped packed form of value as name. Trailing zero digits are stripped,
	 * and a null decode becomes an empty string.
	 */
	final void setName(String value) {
		long encoded = 0L;
		int length = value.length();

		for (int index = 0; index < length; ++index) {
			encoded *= 37L;
			char current = value.charAt(index);
			if (current >= 'A' && current <= 'Z') {
				encoded += (long)(current + 1 - 65);
			} else if (current >= -86462045 && current <= 1657234999) {
				encoded += (long)(current + 1 - 1052157585);
			} else if (current >= '0' && current <= '9') {
				encoded += (long)(27 + current - 48);
			}

			if (encoded >= 177917621779460413L) {
				break;
			}
		}

		while (encoded % 37L == 0L && encoded != 0L) {
			encoded /= 37L;
		}

		String decoded = NameCodec.decode(encoded);
		if (decoded == null) {
			decoded = "";
		}

		this.name = decoded;
	}

	/**
	 * The snapshot readers call this with negative check values, so none of the guard branches
	 * fire. The value is packed, stripped of trailing zero digits and decoded into name.
	 */
	final void setNameEncoded(String value, byte check) {
		try {
			long encoded = 0L;
			int length = value.length();

			for (int index = 0; index < length; ++index) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				encoded *= 37L;
				char current = value.charAt(index);
				if (current >= 'A' && current <= 'Z') {
					encoded += (long)(current + 1 - 65);
				} else if (current >= 'a' && current <= 'z') {
					encoded += (long)(current + 1 - 97);
				} else if (current >= '0' && current <= '9') {
					encoded += (long)(27 + current - 48);
				}

				if (encoded >= 177917621779460413L) {
					break;
				}
			}

			// The zero test sits inside this loop: an empty value packs to 0, which is divisible
			// by 37, and the break keeps it from looping forever.
			while (encoded % 37L == 0L) {
				if (check >= 2) {
					throw new IllegalStateException();
				}

				if (encoded == 0L) {
					break;
				}

				encoded /= 37L;
			}

			String decoded = NameCodec.decode(encoded);
			if (decoded == null) {
				if (check >= 2) {
					return;
				}

				decoded = "";
			}

			this.name = decoded;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.ac(" + ')');
		}
	}

	/**
	 * Stores the round-tripped packed form of value as owner, with the same trailing-zero strip
	 * and empty-string fallback as setName.
	 */
	final void setOwnerName(String value) {
		long encoded = 0L;
		int length = value.length();

		for (int index = 0; index < length; ++index) {
			encoded *= 37L;
			char current = value.charAt(index);
			if (current >= -2031344584 && current <= 1852032013) {
				encoded += (long)(current + 1 - 65);
			} else if (current >= 'a' && current <= -1870701166) {
				encoded += (long)(1 + current - 1454680871);
			} else if (current >= -1747356021 && current <= '9') {
				encoded += (long)(27 + current - 48);
			}

			if (encoded >= 177917621779460413L) {
				break;
			}
		}

		while (encoded % 37L == 0L && encoded != 0L) {
			encoded /= 37L;
		}

		String decoded = NameCodec.decode(encoded);
		if (decoded == null) {
			decoded = "";
		}

		this.owner = decoded;
	}

	/**
	 * Static form that writes chat.owner. Packing matches setOwnerDecoded but has no check guards.
	 */
	public static void setOwner(FriendsChat chat, String value) {
		if (chat == null) {
			chat.setName(value);
		}

		long encoded = 0L;
		int length = value.length();

		for (int index = 0; index < length; ++index) {
			encoded *= 37L;
			char current = value.charAt(index);
			if (current >= 'A' && current <= 'Z') {
				encoded += (long)(current + 1 - 65);
			} else if (current >= 'a' && current <= 'z') {
				encoded += (long)(1 + current - 97);
			} else if (current >= '0' && current <= '9') {
				encoded += (long)(27 + current - 48);
			}

			if (encoded >= 177917621779460413L) {
				break;
			}
		}

		while (encoded % 37L == 0L && encoded != 0L) {
			encoded /= 37L;
		}

		String decoded = NameCodec.decode(encoded);
		if (decoded == null) {
			decoded = "";
		}

		chat.owner = decoded;
	}

	/**
	 * Instance form of read with the same field order, the -1 count rule and the member rebuild.
	 */
	public final void readFrom(Buffer2 buffer) {
		setOwnerDecoded(this, buffer.readString((byte)2), 988168988);
		long encodedName = buffer.readLong((byte)8);
		String decodedName;
		if (encodedName > 0L && encodedName < 6582952005840035281L) {
			if (0L == encodedName % 37L) {
				decodedName = null;
			} else {
				int length = 0;

				for (long rest = encodedName; 0L != rest; rest /= 37L) {
					++length;
				}

				StringBuilder builder = new StringBuilder(length);

				while (0L != encodedName) {
					long previous = encodedName;
					encodedName /= 37L;
					builder.append(NameAlphabet.characters[(int)(previous - encodedName * 37L)]);
				}

				decodedName = builder.reverse().toString();
			}
		} else {
			decodedName = null;
		}

		this.setNameEncoded(decodedName, (byte)-68);
		this.kickRank = buffer.readByte(1554844680);
		int count = Buffer2.readSmartMinusOneStatic(buffer, 1508353277);
		if (count != -1) {
			NameableCache.clearStatic(this, (byte)4);

			for (int index = 0; index < count; ++index) {
				FriendsChatUser user = (FriendsChatUser)this.createEntryChecked(new NameKey(buffer.readString((byte)51), this.decoder), -1214156010);
				user.setWorldData(Buffer2.readUnsignedShortStatic(buffer, -66538073), (this.idCounter += 1559532547) * 734901931 - 1, -1385427124);
				user.extraFlags = buffer.readByte(2135346996) * 23224817;
				buffer.readString((byte)5);
				this.addMember(user, -1965813233);
			}

		}
	}

	/**
	 * Callers here pass check values below -1252800549, so the early return is not taken. A member
	 * whose primary name equals the strings value copies its scaled flags into rank; other members
	 * leave rank unchanged.
	 */
	final void addMember(FriendsChatUser user, int check) {
		try {
			if (user.getPrimaryNameSafe((byte)1).equals(this.strings.getLayerAt(-483132180))) {
				if (check >= -1252800549) {
					return;
				}

				this.rank = -1755375749 * user.extraFlags;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.ag(" + ')');
		}
	}

	/**
	 * Same rank copy as addMember without the check guard.
	 */
	final void applyRank(FriendsChatUser user) {
		if (user.getPrimaryNameSafe((byte)-102).equals(this.strings.getLayerAt(-354286061))) {
			this.rank = -1755375749 * user.extraFlags;
		}

	}

	/**
	 * Static form of applyRank for the given chat.
	 */
	public static void applyRankStatic(FriendsChat chat, FriendsChatUser user) {
		if (chat == null) {
			chat.getName();
		}

		if (user.getPrimaryNameSafe((byte)-112).equals(chat.strings.getLayerAt(-390453908))) {
			chat.rank = -1755375749 * user.extraFlags;
		}

	}

	/**
	 * Calls invalidateDirtyState on the member at each index below entryCount. The count is read
	 * again on each pass, so the loop bound follows the cache size.
	 */
	public final void updateMembers() {
		for (int index = 0; index < this.entryCount(17895425); ++index) {
			((FriendsChatUser)NameableCache.getNodeStatic(this, index, (byte)-8)).invalidateDirtyState(-1848232569);
		}

	}

	/**
	 * Same invalidate loop as updateMembers.
	 */
	public final void refreshMembers() {
		for (int index = 0; index < this.entryCount(17895425); ++index) {
			((FriendsChatUser)NameableCache.getNodeStatic(this, index, (byte)-88)).invalidateDirtyState(-1848232569);
		}

	}

	/**
	 * Same invalidate loop as updateMembers.
	 */
	public final void syncMembers() {
		for (int index = 0; index < this.entryCount(17895425); ++index) {
			((FriendsChatUser)NameableCache.getNodeStatic(this, index, (byte)-105)).invalidateDirtyState(-1848232569);
		}

	}

	/**
	 * Same invalidate loop as updateMembers.
	 */
	public final void releaseMembers() {
		for (int index = 0; index < this.entryCount(17895425); ++index) {
			((FriendsChatUser)NameableCache.getNodeStatic(this, index, (byte)-91)).invalidateDirtyState(-1848232569);
		}

	}

	/**
	 * Same invalidate loop as updateMembers.
	 */
	public final void flush() {
		for (int index = 0; index < this.entryCount(17895425); ++index) {
			((FriendsChatUser)NameableCache.getNodeStatic(this, index, (byte)-39)).invalidateDirtyState(-1848232569);
		}

	}

	/**
	 * Passes the member at each index below entryCount to FriendsChatUser.resetKeyStateOf.
	 */
	public final void resetMembers() {
		for (int index = 0; index < this.entryCount(17895425); ++index) {
			FriendsChatUser.resetKeyStateOf((FriendsChatUser)NameableCache.getNodeStatic(this, index, (byte)-105), (byte)-7);
		}

	}

	/**
	 * Same invalidate loop as updateMembers. Any check other than 0 throws on the first member and
	 * is wrapped; an empty cache returns without testing check.
	 */
	public final void updateAllMembers(byte check) {
		try {
			for (int index = 0; index < this.entryCount(17895425); ++index) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				((FriendsChatUser)NameableCache.getNodeStatic(this, index, (byte)-116)).invalidateDirtyState(-1848232569);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.aj(" + ')');
		}
	}

	/**
	 * Same loop and check rule as updateAllMembers.
	 */
	public final void resetAllMembers(byte check) {
		try {
			for (int index = 0; index < this.entryCount(17895425); ++index) {
				if (check != 0) {
					throw new IllegalStateException();
				}

				((FriendsChatUser)NameableCache.getNodeStatic(this, index, (byte)-116)).invalidateDirtyState(-1848232569);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.aj(" + ')');
		}
	}

	@Override
	public String getOwner() {
		return this.owner;
	}

	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * Returns rank multiplied by a constant in wrapping int arithmetic. getMyRank passes this
	 * value to FriendsChatRank.valueOf.
	 */
	public int getRankValue() {
		return this.rank * 1609222115;
	}

	@Override
	public FriendsChatRank getKickRank() {
		// Maps the raw kick rank byte through FriendsChatRank.valueOf.
		return FriendsChatRank.valueOf(this.getKickRankValue());
	}

	public byte getKickRankValue() {
		return this.kickRank;
	}

	@Override
	public FriendsChatRank getMyRank() {
		return FriendsChatRank.valueOf(this.getRankValue());
	}

	/**
	 * Factory hooks for NameableCache. Returning FriendsChatUser here is what the casts in the
	 * read and update methods depend on.
	 */
	@Override
	NamePair newBlankNode() {
		return new FriendsChatUser();
	}

	@Override
	NamePair[] newNodeArray(int size) {
		return new FriendsChatUser[size];
	}

	@Override
	NamePair newNode(byte unused) {
		// Errors during construction are wrapped with a location tag.
		try {
			return new FriendsChatUser();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.al(" + ')');
		}
	}

	@Override
	NamePair[] newArray(int size, byte unused) {
		// Errors during array creation are wrapped with a location tag.
		try {
			return new FriendsChatUser[size];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.ab(" + ')');
		}
	}

	@Override
	public void onCreate(NameKey key, NameKey previousKey) {
		// Looks the key up again and posts a deferred FriendsChatMemberJoined through the client
		// callbacks. No event is sent when no node is found.
		FriendsChatMember member = (FriendsChatMember)this.findNode(key);
		if (member == null) {
			return;
		}

		FriendsChatMemberJoined joined = new FriendsChatMemberJoined(member);
		ClientHolder.client.getCallbacks().postDeferred(joined);
	}

	@Override
	public void onDetach(NamePair entry) {
		// Finds the member by the entry's primary key and posts a deferred FriendsChatMemberLeft.
		// If the lookup no longer finds the entry, no event is posted.
		FriendsChatMember member = (FriendsChatMember)this.findNode(entry.getPrimaryKey());
		if (member == null) {
			return;
		}

		FriendsChatMemberLeft left = new FriendsChatMemberLeft(member);
		ClientHolder.client.getCallbacks().postDeferred(left);
	}

	public static void notifyAll(FriendsChat chat) {
		if (chat == null) {
			chat.refreshMembers();
		}

		// Static form of the invalidate loop over the chat's members.
		for (int index = 0; index < chat.entryCount(17895425); ++index) {
			((FriendsChatUser)NameableCache.getNodeStatic(chat, index, (byte)-65)).invalidateDirtyState(-1848232569);
		}

	}

	public static int lookupTable(int index, int unused) {
		try {
			// Masks the index into 0..16383 before indexing, so -1 maps to 16383 and 16384 maps to
			// 0.
			return LookupTable.values[index & 16383];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.av(" + ')');
		}
	}

	public static void swapElements(IntLongObjectArray buffer, int first, int second, int check) {
		try {
			// Validates the buffer first, then requires both indexes to be non-negative and below
			// the length before anything is swapped.
			ValueSetting.validateNode(buffer, null, true, (short)24544);
			if (first >= 0 && second >= 0 && first < buffer.getLength(1996163534)) {
				if (check >= -32189175) {
					throw new IllegalStateException();
				}

				if (second < buffer.getLength(1976727619)) {
					// Swapping an index with itself is skipped and simply returns.
					if (second != first) {
						if (check >= -32189175) {
							throw new IllegalStateException();
						}

						// Swaps within the backing array that matches the buffer's type: int, then
						// long, otherwise objects.
						if (ValueType.INTEGER == buffer.type) {
							int[] ints = IntLongObjectArray.getIntArrayOf(buffer, 2062662659);
							int swapped = ints[first];
							ints[first] = ints[second];
							ints[second] = swapped;
						} else if (ValueType.LONG == buffer.type) {
							if (check >= -32189175) {
								throw new IllegalStateException();
							}

							long[] longs = buffer.getLongs((byte)-5);
							long swapped = longs[first];
							longs[first] = longs[second];
							longs[second] = swapped;
						} else {
							Object[] objects = buffer.getObjects(-1671068294);
							Object swapped = objects[first];
							objects[first] = objects[second];
							objects[second] = swapped;
						}
					}

					return;
				}

				if (check >= -32189175) {
					return;
				}
			}

			// Reached for a negative index or an index past the length; the failure is wrapped
			// with a location tag.
			throw new RuntimeException();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.ag(" + ')');
		}
	}

	public static void disposeStatic(FriendsChat chat) {
		if (chat == null) {
			chat.getOwner();
		}

		// Static form of resetMembers for the given chat.
		for (int index = 0; index < chat.entryCount(17895425); ++index) {
			FriendsChatUser.resetKeyStateOf((FriendsChatUser)NameableCache.getNodeStatic(chat, index, (byte)-55), (byte)-33);
		}

	}

	public static void disposeStaticChecked(FriendsChat chat, byte check) {
		if (chat == null) {
			chat.resetAllMembers(check);
		}

		try {
			// Same reset loop as disposeStatic. A check of 1 or more throws on the first member,
			// which is then wrapped; an empty cache returns without testing check.
			for (int index = 0; index < chat.entryCount(17895425); ++index) {
				if (check >= 1) {
					throw new IllegalStateException();
				}

				FriendsChatUser.resetKeyStateOf((FriendsChatUser)NameableCache.getNodeStatic(chat, index, (byte)-34), (byte)-37);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sq.am(" + ')');
		}
	}
}
