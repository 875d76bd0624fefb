/*
 * Keeps a capped cache of FriendRecord entries keyed by NameKey and updates it from a stream of
 * friend records. The read methods (read, readLegacy, readExtended and the static decodeFriends)
 * loop until the buffer position reaches a given end. For each record they merge an entry stored
 * under a previous name, create new records while fewer than 400 exist, and on normal completion
 * sort the cache once. When an existing record's world changes, they add or cancel
 * PendingWorldLogin entries in pendingLogins, which getPendingLogins exposes. They also advance
 * the shared sequence counter to stamp that record's flags. The hasFriend-style lookups then
 * answer membership, optionally requiring a non-zero world.
 */
package unnamed;

import net.runelite.api.Deque;
import net.runelite.api.FriendContainer;

public class FriendList extends NameableCache implements FriendContainer {

	/**
	 * Entry limit checked before a record is created: once the cache holds this many, a new name
	 * in the stream is skipped, while updates to existing records still apply.
	 */
	static final int MAX_FRIENDS = 400;
	/**
	 * Counter shared by all four read methods; each world change adds 991335575 to it and derives
	 * the changed record's flags from the new value.
	 */
	int sequence = 991335575;
	final ModeType connection;
	/**
	 * Queue of world changes on existing records, filled and pruned by the read methods and
	 * exposed through getPendingLogins.
	 */
	public NodeDeque pendingLogins = new NodeDeque();
	public static final int MAX_PENDING = 200;
	public static final int PROTOCOL_VERSION = 51;

	/**
	 * Returns false when no record exists for name; with requireActive, a record whose stored
	 * world reads as 0 also counts as absent. Example: a friend stored with world 0 gives true
	 * when requireActive is false and false when it is true.
	 */
	public boolean hasFriend(NameKey name, boolean requireActive) {
		NamePair result = NameableCache.lookupStatic(this, name, 1610930231);
		if (null == result) {
			return false;
		} else {
			FriendRecord friendRecord = (FriendRecord) result;
			return requireActive && friendRecord.worldId * 372329187 == 0 ? false : true;
		}
	}

	/**
	 * Gives the same answer as hasFriend, but dummy must exceed 3: with 3 or less, the
	 * missing-name path and the requireActive path throw IllegalStateException, which the catch
	 * rewraps through ErrorWrapper.
	 */
	public boolean isFriendActive(NameKey name, boolean requireActive, byte dummy) {
		try {
			NamePair result = NameableCache.lookupStatic(this, name, -269870387);
			if (null == result) {
				if (dummy <= 3)
					throw new IllegalStateException();
				return false;
			} else {
				FriendRecord friendRecord = (FriendRecord) result;
				if (requireActive) {
					if (dummy <= 3)
						throw new IllegalStateException();
					if (friendRecord.worldId * 372329187 == 0) {
						if (dummy <= 3)
							throw new IllegalStateException();
						return false;
					}
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ac(" + ')');
		}
	}

	/**
	 * Passes 400, the same figure as MAX_FRIENDS, to NameableCache.
	 */
	public FriendList(ModeType connection) {
		super(400);
		this.connection = connection;
	}

	@Override
	public Deque getPendingLogins() {
		return this.pendingLogins;
	}

	/**
	 * Applies records while the buffer position is below length, so length is an end offset within
	 * buf, not a record count; each record is read in full before any check that can skip it.
	 */
	public void read(final Buffer2 buf, final int length) {
		while (buf.position * -602712499 < length) {
			// Only a flag byte of 1 turns on the lookup of the record stored under the previous
			// name below; any other value ignores that name.
			final boolean prevIgnored = buf.readUByte((byte) 5) == 1;
			final NameKey name = new NameKey(buf.readString((byte) -18), this.connection);
			final NameKey prevName = new NameKey(buf.readString((byte) -45), this.connection);
			// A world of 0 is what requireActive treats as inactive; only a positive world is
			// followed by the extra fields below.
			final int world = Buffer2.readUnsignedShortStatic(buf, 1284899885);
			final int userRank = buf.readUByte((byte) 5);
			// Bit 1 of this byte sets chatFlag and bit 0 sets notifyFlag; other bits are ignored.
			// Example: 3 sets both, 2 sets only chatFlag.
			final int bitField = buf.readUByte((byte) 5);
			final boolean chatFlag = (bitField & 2) != 0;
			final boolean notifyFlag = (bitField & 1) != 0;
			// extra fields sent for a non-zero world are read and discarded
			if (world > 0) {
				buf.readString((byte) -45);
				buf.readUByte((byte) 5);
				buf.readInt((byte) 5);
			}

			// Trailing string present in every record, read only so the position lands on the
			// start of the next record.
			buf.readString((byte) 48);
			// An invalid name aborts the whole read with IllegalStateException; records applied
			// before it stay applied and the final sort does not run.
			if (null == name || !name.hasKeyChecked((byte) -93)) {
				throw new IllegalStateException();
			}
			FriendRecord friendRecord = (FriendRecord) this.getPrimary(name, -2141503970);
			// Rename merge: if the previous name maps to a different record, that record is
			// removed when the new name already has one, or else reused as the current record.
			// Example: name B, previous name A, only A stored; A's record becomes friendRecord and
			// goes to reassignKeys with both names.
			if (prevIgnored) {
				final FriendRecord prevFriend = (FriendRecord) this.getPrimary(prevName, -2134382589);
				if (prevFriend != null && prevFriend != friendRecord) {
					if (friendRecord != null) {
						NameableCache.removeNodeStatic(this, prevFriend, -1435921624);
					} else {
						friendRecord = prevFriend;
					}
				}
			}

			if (null != friendRecord) {
				this.reassignKeys(friendRecord, name, prevName, -595730832);
				// A world change on an existing record is matched against queued entries for the
				// same name: a queued 0 against a new non-zero world, or a queued non-zero world
				// against a new 0, unlinks the queued entry and queues nothing. Example: queued
				// (name, 0) with new world 301 removes that entry; queued (name, 5) with new world
				// 7 keeps it and adds (name, 7).
				if (friendRecord.worldId * 372329187 != world) {
					boolean scheduleNewLogin = true;

					for (PendingWorldLogin pendingWorldLogin = (PendingWorldLogin) this.pendingLogins.first(); pendingWorldLogin != null; pendingWorldLogin = (PendingWorldLogin) this.pendingLogins.next()) {
						if (pendingWorldLogin.account.equals(name)) {
							if (0 != world && pendingWorldLogin.world == 0) {
								pendingWorldLogin.unlink();
								scheduleNewLogin = false;
							} else if (world == 0 && pendingWorldLogin.world != 0) {
								pendingWorldLogin.unlink();
								scheduleNewLogin = false;
							}
						}
					}

					if (scheduleNewLogin) {
						this.pendingLogins.addLast(new PendingWorldLogin(name, world));
					}
				}
			} else {
				// Only new names meet the limit; the record's bytes are already consumed, so
				// continue moves straight to the next record.
				if (this.entryCount(17895425) >= MAX_FRIENDS) {
					continue;
				}

				// New records enter the cache without a pending-login entry, unlike world changes
				// on existing ones.
				friendRecord = (FriendRecord) this.createEntryWithKeys(name, prevName, (byte) 1);
			}

			// For new and existing records alike, a differing world advances sequence and stamps
			// flags from it; if the stored world reads as -1 and the new one is 0, flags is
			// negated. The new world is stored last, because both checks need the old value.
			if (world != 372329187 * friendRecord.worldId) {
				friendRecord.flags = ((this.sequence += 991335575) * -512349401 - 1) * -642570687;
				if (friendRecord.worldId * 372329187 == -1 && 0 == world) {
					friendRecord.flags = -(1 * friendRecord.flags);
				}

				friendRecord.worldId = world * -890484021;
			}

			// Rank and both flag bits are written for every applied record, whether or not its
			// world changed.
			friendRecord.extraFlags = userRank * 23224817;
			friendRecord.chatFlag = chatFlag;
			friendRecord.notifyFlag = notifyFlag;
		}

		// Runs once after all records, not per record; any exception thrown inside the loop skips
		// it.
		NameableCache.sortNodesInt(this, 1346476486);
	}

	@Override
	NamePair newNode(final byte dummy) {
		try {
			return new FriendRecord();
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.al(" + ')');
		}
	}

	/**
	 * Forwards all its arguments unchanged, plus a fixed -20, to SceneHelper.removeObject on the
	 * shared DrawConstants.scene; it reads or changes no friend state.
	 */
	static void sendUpdate(final int dummy, final int glob1, final int glob2, final int id, final int forced, final int channel) {
		try {
			SceneHelper.removeObject(DrawConstants.scene, dummy, glob1, glob2, id, forced, (byte) -20);
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.kp(" + ')');
		}
	}

	/**
	 * Same layout, rename merge, pending-change rules, sequence step and entry limit as read. A bad
	 * name throws and skips the sort.
	 */
	public void readLegacy(Buffer2 buf, int length) {
		while (-602712499 * buf.position < length) {
			boolean hasPrevName = buf.readUByte((byte) 5) == 1;
			NameKey name = new NameKey(buf.readString((byte) -33), this.connection);
			NameKey prevName = new NameKey(buf.readString((byte) -7), this.connection);
			int world = Buffer2.readUnsignedShortStatic(buf, 1549389062);
			int userRank = buf.readUByte((byte) 5);
			int bitField = buf.readUByte((byte) 5);
			boolean chatFlag = (bitField & 2) != 0;
			boolean notifyFlag = (bitField & 1) != 0;
			if (world > 0) {
				buf.readString((byte) -37);
				buf.readUByte((byte) 5);
				buf.readInt((byte) 5);
			}

			buf.readString((byte) -3);
			if (null != name && name.hasKeyChecked((byte) -23)) {
				FriendRecord friendRecord = (FriendRecord) this.getPrimary(name, -2143508730);
				FriendRecord prevFriend;
				if (hasPrevName) {
					prevFriend = (FriendRecord) this.getPrimary(prevName, -2138505555);
					if (prevFriend != null && prevFriend != friendRecord) {
						if (friendRecord != null) {
							NameableCache.removeNodeStatic(this, prevFriend, 490888154);
						} else {
							friendRecord = prevFriend;
						}
					}
				}

				if (null != friendRecord) {
					this.reassignKeys(friendRecord, name, prevName, -604171388);
					if (friendRecord.worldId * 372329187 != world) {
						boolean scheduleNewLogin = true;

						for (PendingWorldLogin pendingWorldLogin = (PendingWorldLogin) this.pendingLogins.first(); pendingWorldLogin != null; pendingWorldLogin = (PendingWorldLogin) this.pendingLogins.next()) {
							if (pendingWorldLogin.account.equals(name)) {
								if (0 != world && pendingWorldLogin.world == 0) {
									pendingWorldLogin.unlink();
									scheduleNewLogin = false;
								} else if (world == 0 && pendingWorldLogin.world != 0) {
									pendingWorldLogin.unlink();
									scheduleNewLogin = false;
								}
							}
						}

						if (scheduleNewLogin) {
							this.pendingLogins.addLast(new PendingWorldLogin(name, world));
						}
					}
				} else {
					if (this.entryCount(17895425) >= MAX_FRIENDS) {
						continue;
					}

					friendRecord = (FriendRecord) this.createEntryWithKeys(name, prevName, (byte) 1);
				}

				if (world != 372329187 * friendRecord.worldId) {
					friendRecord.flags = ((this.sequence += 991335575) * -512349401 - 1) * -642570687;
					if (friendRecord.worldId * 372329187 == -1 && 0 == world) {
						friendRecord.flags = -(1 * friendRecord.flags);
					}

					friendRecord.worldId = world * -890484021;
				}

				friendRecord.extraFlags = 23224817 * userRank;
				friendRecord.chatFlag = chatFlag;
				friendRecord.notifyFlag = notifyFlag;
			} else {
				// Unlike the entry limit, which skips a record silently, an invalid name ends the
				// read here with earlier records already applied.
				throw new IllegalStateException();
			}
		}

		NameableCache.sortNodesInt(this, 1902506106);
	}

	@Override
	NamePair newBlankNode() {
		return new FriendRecord();
	}

	@Override
	NamePair[] newArray(int size, byte dummy) {
		try {
			return new FriendRecord[size];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.ab(" + ')');
		}
	}

	@Override
	NamePair[] newNodeArray(int size) {
		return new FriendRecord[size];
	}

	/**
	 * Loops like read but decodes another layout: an int for the previous-name flag, a nullable
	 * string for the name, a medium for the rank, an int for the flag bits, and, for a positive
	 * world, a string, a var-int and a smart int. check must be 5; otherwise the first record
	 * throws before any byte is read, and only an empty range returns normally.
	 */
	public void readExtended(Buffer2 buf, int length, byte check) {
		try {
			while (-602712499 * buf.position < length) {
				if (check != 5) {
					throw new IllegalStateException();
				}

				boolean prevFlag;
				if (buf.readInt((byte) 5) != 1) {
					prevFlag = false;
				} else {
					if (check != 5) {
						throw new IllegalStateException();
					}

					prevFlag = true;
				}

				boolean hasPrevName = prevFlag;
				NameKey name = new NameKey(buf.readNullableString((byte) 57), this.connection);
				NameKey prevName = new NameKey(buf.readString((byte) -50), this.connection);
				int world = Buffer2.readUnsignedShortStatic(buf, 60619801);
				int userRank = buf.readUMedium((byte) 5);
				int bitField = buf.readInt((byte) 5);
				boolean chatBit;
				if ((bitField & 2) != 0) {
					if (check != 5) {
						throw new IllegalStateException();
					}

					chatBit = true;
				} else {
					chatBit = false;
				}

				boolean chatFlag = chatBit;
				boolean notifyBit;
				if ((bitField & 1) != 0) {
					if (check != 5) {
						throw new IllegalStateException();
					}

					notifyBit = true;
				} else {
					notifyBit = false;
				}

				boolean notifyFlag = notifyBit;
				if (world > 0) {
					if (check != 5) {
						throw new IllegalStateException();
					}

					buf.readString((byte) 35);
					buf.readVarInt((byte) 5);
					Buffer2.readSmartIntStatic2(buf, (byte) 5);
				}

				buf.readString((byte) -24);
				if (null != name) {
					if (check != 5) {
						return;
					}

					if (name.hasKeyChecked((byte) -65)) {
						FriendRecord friendRecord = (FriendRecord) this.getPrimary(name, -2143645424);
						FriendRecord prevFriend;
						if (hasPrevName) {
							if (check != 5) {
								throw new IllegalStateException();
							}

							prevFriend = (FriendRecord) this.getPrimary(prevName, -2138941418);
							if (prevFriend != null) {
								if (check != 5) {
									throw new IllegalStateException();
								}

								if (prevFriend != friendRecord) {
									if (check != 5) {
										return;
									}

									if (friendRecord != null) {
										NameableCache.removeNodeStatic(this, prevFriend, 1121033943);
									} else {
										friendRecord = prevFriend;
									}
								}
							}
						}

						if (null != friendRecord) {
							this.reassignKeys(friendRecord, name, prevName, 956722922);
							if (372329187 * friendRecord.worldId != world) {
								if (check != 5) {
									throw new IllegalStateException();
								}

								boolean scheduleNewLogin = true;

								for (PendingWorldLogin pendingWorldLogin = (PendingWorldLogin) this.pendingLogins.first(); pendingWorldLogin != null; pendingWorldLogin = (PendingWorldLogin) this.pendingLogins.next()) {
									if (check != 5) {
										throw new IllegalStateException();
									}

									if (pendingWorldLogin.account.equals(name)) {
										if (0 != world && pendingWorldLogin.world == 0) {
											if (check != 5) {
												throw new IllegalStateException();
											}

											pendingWorldLogin.unlink();
											scheduleNewLogin = false;
										} else if (world == 0) {
											if (check != 5) {
												return;
											}

											if (pendingWorldLogin.world != 0) {
												if (check != 5) {
													throw new IllegalStateException();
												}

												pendingWorldLogin.unlink();
												scheduleNewLogin = false;
											}
										}
									}
								}

								if (scheduleNewLogin) {
									if (check != 5) {
										throw new IllegalStateException();
									}

									this.pendingLogins.addLast(new PendingWorldLogin(name, world));
								}
							}
						} else {
							// The literal 400 here equals MAX_FRIENDS.
							if (this.entryCount(17895425) >= 400) {
								continue;
							}

							if (check != 5) {
								throw new IllegalStateException();
							}

							friendRecord = (FriendRecord) this.createEntryWithKeys(name, prevName, (byte) 1);
						}

						if (world != 372329187 * friendRecord.worldId) {
							friendRecord.flags = ((this.sequence += 991335575) * -512349401 - 1) * -642570687;
							if (friendRecord.worldId * 372329187 == -1 && 0 == world) {
								friendRecord.flags = -(1 * friendRecord.flags);
							}

							friendRecord.worldId = world * -890484021;
						}

						friendRecord.extraFlags = 23224817 * userRank;
						friendRecord.chatFlag = chatFlag;
						friendRecord.notifyFlag = notifyFlag;
					} else {
						if (check != 5) {
							return;
						}

						throw new IllegalStateException();
					}
				} else {
					throw new IllegalStateException();
				}
			}

			NameableCache.sortNodesInt(this, 1493349409);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.as(" + ')');
		}
	}

	/**
	 * Static form of the lookup on an explicit list; for a non-null list it gives the same answer
	 * as hasFriend.
	 */
	public static boolean hasFriendStatic(final FriendList friendList, final NameKey name, final boolean requireActive) {
		if (friendList == null) {
			return friendList.hasFriendRecord(name, requireActive);
		}
		final NamePair result = NameableCache.lookupStatic(friendList, name, 1523344173);
		if (null == result) {
			return false;
		}
		final FriendRecord friendRecord = (FriendRecord) result;

		return !requireActive
				|| friendRecord.worldId * 372329187 != 0;
	}

	/**
	 * Same rule as hasFriend in one expression: a record must exist and, when requireActive is
	 * set, must have a world that does not read as 0.
	 */
	public boolean hasFriendRecord(final NameKey name, final boolean requireActive) {
		final NamePair result = NameableCache.lookupStatic(this, name, 1166073707);
		if (null == result) {
			return false;
		}
		final FriendRecord friendRecord = (FriendRecord) result;

		return !requireActive
				|| friendRecord.worldId * 372329187 != 0;
	}

	/**
	 * Applies records to friended with read's byte layout (flag byte, two strings, unsigned short
	 * world, rank byte, flag byte, and for a positive world a string, a byte and an int), combined
	 * with readExtended's check rule and error tag.
	 */
	public static void decodeFriends(FriendList friended, Buffer2 buf, int length, byte check) {
		if (friended == null) {
			friended.readExtended(buf, length, check);
		}
		try {
		while (-602712499 * buf.position < length) {
			if (check != 5) {
				throw new IllegalStateException();
			}

			boolean prevFlag;
			if (buf.readUByte((byte) 5) == 1) {
				if (check != 5) {
					throw new IllegalStateException();
				}
				prevFlag = true;
			} else {
				prevFlag = false;
			}

			boolean hasPrevName = prevFlag;
			NameKey name = new NameKey(buf.readString((byte) 57), friended.connection);
			NameKey prevName = new NameKey(buf.readString((byte) -50), friended.connection);
			int world = Buffer2.readUnsignedShortStatic(buf, 60619801);
			int userRank = buf.readUByte((byte) 5);
			int bitField = buf.readUByte((byte) 5);
			boolean chatBit;
			if ((bitField & 2) != 0) {
				if (check != 5) {
					throw new IllegalStateException();
				}

				chatBit = true;
			} else {
				chatBit = false;
			}

			boolean chatFlag = chatBit;
			boolean notifyBit;
			if ((bitField & 1) != 0) {
				if (check != 5) {
					throw new IllegalStateException();
				}

				notifyBit = true;
			} else {
				notifyBit = false;
			}

			boolean notifyFlag = notifyBit;
			if (world > 0) {
				if (check != 5) {
					throw new IllegalStateException();
				}

				buf.readString((byte) 35);
				buf.readUByte((byte) 5);
				buf.readInt((byte) 5);
			}

			buf.readString((byte) -24);
			if (null != name) {
				if (check != 5) {
					return;
				}

				if (name.hasKeyChecked((byte) -65)) {
					FriendRecord friendRecord = (FriendRecord) friended.getPrimary(name, -2143645424);
					FriendRecord prevFriend;
					if (hasPrevName) {
						if (check != 5) {
							throw new IllegalStateException();
						}

						prevFriend = (FriendRecord) friended.getPrimary(prevName, -2138941418);
						if (prevFriend != null) {
							if (check != 5) {
								throw new IllegalStateException();
							}

							if (prevFriend != friendRecord) {
								if (check != 5) {
									return;
								}

								if (friendRecord != null) {
									NameableCache.removeNodeStatic(friended, prevFriend, 1121033943);
								} else {
									friendRecord = prevFriend;
								}
							}
						}
					}

					if (null != friendRecord) {
						friended.reassignKeys(friendRecord, name, prevName, 956722922);
						if (372329187 * friendRecord.worldId != world) {
							if (check != 5) {
								throw new IllegalStateException();
							}

							boolean scheduleNewLogin = true;

							for (PendingWorldLogin pendingWorldLogin = (PendingWorldLogin) friended.pendingLogins.first(); pendingWorldLogin != null; pendingWorldLogin = (PendingWorldLogin) friended.pendingLogins.next()) {
								if (check != 5) {
									throw new IllegalStateException();
								}

								if (pendingWorldLogin.account.equals(name)) {
									if (0 != world && pendingWorldLogin.world == 0) {
										if (check != 5) {
											throw new IllegalStateException();
										}

										pendingWorldLogin.unlink();
										scheduleNewLogin = false;
									} else if (world == 0) {
										if (check != 5) {
											return;
										}

										if (pendingWorldLogin.world != 0) {
											if (check != 5) {
												throw new IllegalStateException();
											}

											pendingWorldLogin.unlink();
											scheduleNewLogin = false;
										}
									}
								}
							}

							if (scheduleNewLogin) {
								if (check != 5) {
									throw new IllegalStateException();
								}

								friended.pendingLogins.addLast(new PendingWorldLogin(name, world));
							}
						}
					} else {
						if (friended.entryCount(17895425) >= 400) {
							continue;
						}

						if (check != 5) {
							throw new IllegalStateException();
						}

						friendRecord = (FriendRecord) friended.createEntryWithKeys(name, prevName, (byte) 1);
					}

					if (world != 372329187 * friendRecord.worldId) {
						// Advances friended's own sequence field, so each list stamps flags from
						// its own counter.
						friendRecord.flags = ((friended.sequence += 991335575) * -512349401 - 1) * -642570687;
						if (friendRecord.worldId * 372329187 == -1 && 0 == world) {
							friendRecord.flags = -(1 * friendRecord.flags);
						}

						friendRecord.worldId = world * -890484021;
					}

					friendRecord.extraFlags = 23224817 * userRank;
					friendRecord.chatFlag = chatFlag;
					friendRecord.notifyFlag = notifyFlag;
				} else {
					if (check != 5) {
						return;
					}

					throw new IllegalStateException();
				}
			} else {
				throw new IllegalStateException();
			}
		}

		NameableCache.sortNodesInt(friended, 1493349409);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sg.as(" + ')');
		}
	}
}
