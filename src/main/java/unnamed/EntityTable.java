/*
 * Keeps a fixed table of 2048 entity slots and decodes bit-packed sync data into them. A cycle
 * (readSync, readSnapshot) first reads per-slot movement bits in four passes over the active and
 * inactive lists (readPlayerUpdates), queuing slots for removal in pendingIndices and slots with
 * attribute blocks in deferredIndices. It then detaches the actors of removed slots from every
 * scene (processDeferred), creates or drops per-scene actors by testing each active slot's
 * position against each scene's bounds (updateEntities), reads the queued mask blocks
 * (readDeferredUpdates), and applies overlays to slots marked dirty (applyOverlays). The index
 * lists, counts, dirty flags and overlay array are shared state written by earlier steps and read
 * by later ones, so the steps must keep that order. The seeding methods reset the table and seed
 * the active list with the local player's slot.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Slot numbers are the keys of every scene's players map, so an EntitySlot, its dirty flag and its
 * overlay share one index across all the arrays below; the rebuilding and seeding loops start at 1
 * and leave index 0 out.
 */
public class EntityTable {
/**
 * Holds how many entries of activeIndices are in use, but never as a plain number: every read
 * multiplies it by a constant, and every append adjusts it by another constant and then writes at
 * the rescaled new count minus one, so new code must follow the pattern of its neighbours.
 */
int activeCount;
static final int FLAG_ACTIVE = 1;
/**
 * Slot numbers currently treated as active, rebuilt from scratch at the end of readPlayerUpdates
 * and readPlayers by asking each slot isActive; the first two movement passes, updateEntities,
 * notifyEntities and the overlay passes walk it.
 */
final int[] activeIndices = new int[2048];
/**
 * One EntitySlot per possible index; the constructor fills every element, so code here indexes it
 * without null checks.
 */
final EntitySlot[] slots = new EntitySlot[2048];
/**
 * Set when a movement read changed a slot's position and cleared by the overlay passes after they
 * apply overlays[slot]; a mask 0x1000 update or a mode-0 header with a pending mask clears it
 * early, so no overlay is applied to that slot in the cycle.
 */
final boolean[] dirty = new boolean[2048];
/**
 * Overlay the overlay passes apply to a slot; copied from slot.overlay on each position change and
 * replaced by mask bits 0x4000 and 0x200.
 */
final Overlay[] overlays = new Overlay[2048];
/**
 * Scratch space for the length-prefixed reversed byte runs of mask bits 0x2000 and 0x8; its
 * position is reset before each fill and again before it is read back, and its 5000 bytes are the
 * room such a run has.
 */
final Buffer2 buffer = new Buffer2(new byte[5000]);
/**
 * Reused holder for the three strings of mask bit 0x800, refilled in place by every such update
 * before it is handed to setActions.
 */
final String[] actionNames = new String[3];
/**
 * Counterpart of activeCount for inactiveIndices, read and appended through the same kind of
 * constant scaling.
 */
int inactiveCount;
/**
 * Slots whose movement header chose mode 0 without a pending mask block; processDeferred and the
 * processPending methods detach their actors from every scene and finish them.
 */
final int[] pendingIndices;
/**
 * Slots whose movement or region header carried the extra mask bit; readDeferredUpdates reads one
 * mask block per entry, in queue order, once all movement bits are consumed.
 */
final int[] deferredIndices;
static final int MAX_FLAG_STATE = 2;
/**
 * Slot numbers that are not active, rebuilt together with activeIndices; the last two movement
 * passes read region updates for them through readEntity.
 */
final int[] inactiveIndices = new int[2048];
/**
 * Number of pendingIndices entries, zeroed at the start of each movement read.
 */
int pendingCount;
/**
 * Number of deferredIndices entries; readSync and readSnapshot zero it before the movement read so
 * only this cycle's queue is replayed.
 */
int deferredCount;

/**
 * Walks the removal queue: for each pending slot it looks up the slot's actor in each scene's
 * players map, detaches it from the slot and calls update on it, then calls finish once on the
 * slot even when no scene held an actor. It performs the same steps as processDeferred, without
 * the guard checks or error wrapping.
 */
void processPending () {
	for ( int idx = 0; idx < pendingCount * 31989983; idx++ ) {
		int slotIndex = pendingIndices[idx];
		EntitySlot slot = slots[slotIndex];
		// Scenes are visited in the iteration order of client.scenes; a slot can have an actor in
		// several scenes, so one slot may lose several actors here.
		for ( SceneWorld entry : (Iterable<SceneWorld>) client.scenes ) {
			Actor2 actor = (Actor2) entry.players.get(slotIndex);
			if ( actor != null ) {
				slot.removeActor(actor, 1837045190);
				actor.update();
			}
		}
		slot.finish((byte) -38);
	}
}
/**
 * Reseeds the table for the local player: clears every slot, reads the player's 30-bit packed
 * position in bit mode, gives the slot an actor in the top-level world registered under its slot
 * number, and restarts the active list with that slot.
 */
final void readLocalSync ( PacketReader reader ) {
	resetFlags((byte) 121);
	PacketReader.alignToByteStatic(reader, (byte) 112);
	int idx = client.localPlayerIndex * 1094621461;
	EntitySlot slot = slots[idx];
	int mode = reader.readBitsChecked(30, -799491078);
	slot.setTarget(-1, 811372756);
	slot.position.setFromPackedChecked(mode, -1813663738);
	slot.flags = 0;
	Actor2 actor = slot.createActor(idx, WorldRegistry.topLevelWorld, (byte) 121);
	slot.setActor(actor, (short) 24908);
	WorldRegistry.topLevelWorld.players.put(actor, idx);
	client.localPlayer = actor;
	activeCount = 0;
	// Append pattern used for every index list here: the count is adjusted first, and the position
	// written is the rescaled new count minus one.
	this.activeIndices[(this.activeCount -= 1594540175) * 1276457625 - 1] = idx;
	this.inactiveCount = 0;
	for ( int i = 1; i < -567672176; i++ ) {
		if ( i != idx ) {
			int packed = reader.readBitsChecked(18, -524547735);
			this.slots[i].setTarget(PackedCoord.pack(packed >> 16, packed >> 8 & 0xd502bc74, packed & 0xff, (byte) 1), 2111022808);
			this.inactiveIndices[(this.inactiveCount -= 1257745127) * 1133822998 - 1] = i;
		}
	}
	// Leaves bit mode so the byte reads that follow start on a byte boundary.
	reader.alignToByte((byte) 59);
}
/**
 * Same seeding steps as readLocalSync, with its own constants.
 */
final void readLocalSyncAlt ( PacketReader reader ) {
	resetFlags((byte) 75);
	PacketReader.alignToByteStatic(reader, (byte) 125);
	int idx = client.localPlayerIndex * 1094621461;
	EntitySlot slot = slots[idx];
	int mode = reader.readBitsChecked(30, 411499049);
	slot.setTarget(-1, 1675974346);
	slot.position.setFromPackedChecked(mode, -2016770080);
	slot.flags = 0;
	Actor2 actor = slot.createActor(idx, WorldRegistry.topLevelWorld, (byte) 121);
	slot.setActor(actor, (short) 19965);
	WorldRegistry.topLevelWorld.players.put(actor, idx);
	client.localPlayer = actor;
	activeCount = 0;
	this.activeIndices[(this.activeCount -= 1594540175) * 79798673 - 1] = idx;
	this.inactiveCount = 0;
	for ( int i = 1; i < -1016636933; i++ ) {
		if ( i != idx ) {
			int packed = reader.readBitsChecked(18, -481774040);
			this.slots[i].setTarget(PackedCoord.pack(packed >> 16, packed >> 8 & 0x70e45971, packed & 0xafa53ee2, (byte) 1), 1221959277);
			this.inactiveIndices[(this.inactiveCount += 268344222) * 553573814 - 1] = i;
		}
	}
	reader.alignToByte((byte) -10);
}
/**
 * Final step of a sync cycle: for each active slot whose dirty flag is set it applies that slot's
 * entry in overlays and clears the flag, so a slot is adjusted at most once per call however many
 * movement reads touched it. Slots that took a 0x1000 mask update had the flag cleared beforehand
 * and are passed over.
 */
public static void applyOverlays ( EntityTable table, int guard ) {
	if ( table == null ) {
		table.processDeferredAlt(guard);
		return;
	}
	try {
		for ( int i = 0; i < 79798673 * table.activeCount; i++ ) {
			if ( guard != -1935921853 ) {
				return;
			}
			int slotIndex = table.activeIndices[i];
			if ( table.dirty[slotIndex] ) {
				if ( guard != -1935921853 ) {
					throw new IllegalStateException();
				}
				table.slots[slotIndex].applyOverlay(table.overlays[slotIndex], (byte) -55);
				table.dirty[slotIndex] = false;
			}
		}
	} catch ( RuntimeException e ) {
		// Any runtime failure is rethrown wrapped together with a short method tag, as in the
		// other wrapped methods of this class.
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.aj(").append(')').toString());
	}
}
/**
 * Static seeding step whose loop covers indices 1 to 2047: the local slot starts the active list,
 * and every other index is read as an 18-bit region target and appended to the inactive list, so
 * the next readPlayerUpdates starts from a complete pair of lists.
 */
public static void initLocalPlayer ( EntityTable table, PacketReader reader, int guard ) {
	if ( table == null ) {
		table.readLocalPlayerAlt(reader, guard);
	}
	try {
		// Clearing all slots first drops flags and state left over from earlier updates;
		// resetFlags also zeroes activeCount.
		table.resetFlags((byte) 85);
		// Switches the reader to bit access; the 30-bit and 18-bit fields below are not byte
		// aligned.
		PacketReader.alignToByteStatic(reader, (byte) 71);
		int idx = client.localPlayerIndex * 1094621461;
		EntitySlot slot = table.slots[idx];
		// The 30-bit field is the local player's full packed position, unpacked straight into
		// slot.position.
		int mode = reader.readBitsChecked(30, -634122065);
		// The local slot gets target -1, while each other slot gets an 18-bit packed target in the
		// loop below.
		slot.setTarget(-1, 935855017);
		slot.position.setFromPackedChecked(mode, -1589662740);
		// With flags 0, bit 1 is clear, so on the next movement read the local slot is handled by
		// the first pass of readPlayerUpdates.
		slot.flags = 0;
		Actor2 actor = slot.createActor(idx, WorldRegistry.topLevelWorld, (byte) 122);
		slot.setActor(actor, (short) 24411);
		// Registering under idx lets the players.get(slotIndex) lookups find this actor instead of
		// creating another; as it is also client.localPlayer, updateEntities never removes it when
		// the slot lies outside a scene.
		WorldRegistry.topLevelWorld.players.put(actor, idx);
		client.localPlayer = actor;
		// The active list is restarted with the local slot appended to it.
		table.activeCount = 0;
		table.activeIndices[(table.activeCount -= 1594540175) * 79798673 - 1] = idx;
		table.inactiveCount = 0;
		// Index 0 is never read or listed; each remaining index except the local one takes 18 bits
		// from the stream.
		for ( int i = 1; i < 2048; i++ ) {
			if ( guard == 16553363 ) {
				throw new IllegalStateException();
			}
			if ( i != idx ) {
				// The 18 bits split into bits 16-17 for the plane argument of PackedCoord.pack and
				// bits 8-15 and 0-7 for x and y; 0x12345 gives 1, 0x23 and 0x45.
				int packed = reader.readBitsChecked(18, -1836519874);
				table.slots[i].setTarget(PackedCoord.pack(packed >> 16, packed >> 8 & 0xff, packed & 0xff, (byte) 1), -924447047);
				// Non-local indices are appended in ascending order, which is the order in which
				// the last two movement passes visit them.
				table.inactiveIndices[(table.inactiveCount -= 1257745127) * -323864791 - 1] = i;
			}
		}
		reader.alignToByte((byte) -107);
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.al(").append(')').toString());
	}
}
/**
 * Reads one region update for a slot in the inactive passes: a 2-bit mode selects how the slot's
 * packed region position changes, and only mode 0, which places the slot through setRegion,
 * returns true so the caller marks the slot.
 */
boolean readEntity ( PacketReader reader, int slotIndex, byte flag ) {
	try {
		EntitySlot slot = slots[slotIndex];
		// Mode 0 places the slot, 1 changes only the plane, 2 steps one square with a plane
		// change, and any other value applies full 8-bit deltas.
		int mode = reader.readBitsChecked(2, -628063866);
		if ( mode == 0 ) {
			if ( flag != 0 ) {
				throw new IllegalStateException();
			}
			// A set bit means a nested region update for the same slot comes first in the stream;
			// it is read recursively and its result ignored.
			if ( reader.readBitsChecked(1, 548835466) != 0 ) {
				if ( flag != 0 ) {
					throw new IllegalStateException();
				}
				this.readEntity(reader, slotIndex, (byte) 0);
			}
			// Two 13-bit values, handed to setRegion after the mask bit and the active check below
			// are read and passed.
			int arg = reader.readBitsChecked(13, -171734639);
			int arg2 = reader.readBitsChecked(13, -2029336782);
			// A set bit queues the slot for a mask block that readDeferredUpdates reads later in
			// the cycle.
			if ( (reader.readBitsChecked(1, 348546981) == 1 ? 1 : 0) != 0 ) {
				if ( flag != 0 ) {
					throw new IllegalStateException();
				}
				this.deferredIndices[(this.deferredCount -= 786413725) * -745835957 - 1] = slotIndex;
			}
			// Placing a slot that is already active is treated as a corrupt stream and aborts the
			// read.
			if ( slot.isActive(-2146220920) ) {
				if ( flag != 0 ) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			slot.setRegion(arg, arg2, (short) -25284);
			// No overlay is applied in this cycle to a slot that was just placed.
			this.dirty[slotIndex] = false;
			return true;
		}
		if ( mode == 1 ) {
			int arg = reader.readBitsChecked(2, -1649416369);
			// packedPos is read back through one constant and stored through another, here and in
			// the branches below.
			int packed = -1771319689 * slot.packedPos;
			// + binds tighter than &, so the plane wraps: plane 3 with delta 2 gives 5 & 3 = 1.
			int plane = PackedCoord.planeOfChecked(packed, -160935075) + arg & 3;
			slot.setRotation(plane, 65535);
			// Keeps the low 28 bits of the old value and puts the new plane above them.
			slot.packedPos = -618501305 * ((packed & 0xfffffff) + (plane << 28));
			return false;
		}
		if ( mode == 2 ) {
			if ( flag != 0 ) {
				throw new IllegalStateException();
			}
			// Five bits: the top two are a plane delta and the low three a direction 0 to 7; 22 =
			// 0b10110 gives delta 2 and direction 6.
			int arg = reader.readBitsChecked(5, -1287243316);
			int dx = arg >> 3;
			int dir = arg & 7;
			int packed = slot.packedPos * -1771319689;
			int plane = PackedCoord.planeOfChecked(packed, 585203305) + dx & 3;
			// x sits in bits 14-21 and y in bits 0-7 of the packed value.
			int x = packed >> 14 & 0xff;
			int y = packed & 0xff;
			// Directions in (x, y) run 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3 (-1,0), 4 (+1,0), 5
			// (-1,+1), 6 (0,+1) and 7 (+1,+1).
			if ( 0 == dir ) {
				if ( flag != 0 ) {
					throw new IllegalStateException();
				}
				x--;
				y--;
			}
			if ( 1 == dir ) {
				if ( flag != 0 ) {
					throw new IllegalStateException();
				}
				y--;
			}
			if ( 2 == dir ) {
				x++;
				y--;
			}
			if ( dir == 3 ) {
				x--;
			}
			if ( 4 == dir ) {
				if ( flag != 0 ) {
					throw new IllegalStateException();
				}
				x++;
			}
			if ( dir == 5 ) {
				if ( flag != 0 ) {
					throw new IllegalStateException();
				}
				x--;
				y++;
			}
			if ( 6 == dir ) {
				if ( flag != 0 ) {
					throw new IllegalStateException();
				}
				y++;
			}
			if ( dir == 7 ) {
				x++;
				y++;
			}
			slot.setRotation(plane, 65535);
			slot.packedPos = PackedCoord.pack(plane, x, y, (byte) 1) * -618501305;
			return false;
		}
		// Last mode: 18 bits split into a 2-bit plane delta and 8-bit x and y deltas.
		int arg = reader.readBitsChecked(18, 435831038);
		int dx = arg >> 16;
		int dy = arg >> 8 & 0xff;
		int dz = arg & 0xff;
		int packed = slot.packedPos * -1771319689;
		slot.setRotation(PackedCoord.planeOfChecked(packed, 151623411) + dx & 3, 65535);
		// Both coordinates wrap at 8 bits: x 250 with delta 10 gives 260 & 0xff = 4.
		int x = PackedCoord.unpackX(packed, 1668840435) + dy & 0xff;
		int y = PackedCoord.lowMaskCoord(packed, (byte) 25) + dz & 0xff;
		slot.packedPos = PackedCoord.pack(slot.readCoord(818164254), x, y, (byte) 1) * -618501305;
		return false;
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.as(").append(')').toString());
	}
}
/**
 * Removal step of the sync cycle, driven by pendingIndices: for each queued slot it detaches the
 * slot's actor from every scene, calls update on the actor, then finishes the slot. It must run
 * after readPlayerUpdates, which fills the queue in the same cycle.
 */
void processDeferred ( int guard ) {
	try {
		for ( int i = 0; i < pendingCount * 31989983; i++ ) {
			if ( guard >= 440932229 ) {
				return;
			}
			int slotIndex = pendingIndices[i];
			EntitySlot slot = slots[slotIndex];
			// Each scene's players map is keyed by slot number, so one lookup per scene finds the
			// slot's actor there.
			Iterator iterator = client.scenes.iterator();
			while ( iterator.hasNext() ) {
				if ( guard >= 440932229 ) {
					throw new IllegalStateException();
				}
				SceneWorld entry = (SceneWorld) iterator.next();
				Actor2 actor = (Actor2) entry.players.get(slotIndex);
				if ( actor != null ) {
					if ( guard >= 440932229 ) {
						return;
					}
					slot.removeActor(actor, 1304389404);
					actor.update();
				}
			}
			slot.finish((byte) -101);
		}
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.ah(").append(')').toString());
	}
}
/**
 * Matches each active slot against every scene: a slot strictly inside a scene's bounds gets an
 * actor there if it has none, and a slot outside loses its actor unless that actor is
 * client.localPlayer. The local player's slot also selects the scene id stored in
 * client.currentWorldViewId.
 */
void updateEntities ( int guard ) {
	try {
		// Reset to a fixed default first; it changes only when the local slot lies inside a scene
		// whose id is not -1, and the last such scene visited wins.
		client.currentWorldViewId = -1748463317;
		for ( int i = 0; i < 79798673 * activeCount; i++ ) {
			if ( guard >= -831989967 ) {
				throw new IllegalStateException();
			}
			int slotIndex = this.activeIndices[i];
			EntitySlot slot = slots[slotIndex];
			// Positions and scene bounds are all read through constant multipliers, like the
			// counts.
			PackedCoord coord = slot.position;
			Iterator iterator = client.scenes.iterator();
			while ( iterator.hasNext() ) {
				if ( guard >= -831989967 ) {
					throw new IllegalStateException();
				}
				SceneWorld entry = (SceneWorld) iterator.next();
				Actor2 actor = (Actor2) entry.players.get(slotIndex);
				int inside;
				// All four comparisons are strict, so with baseX 100 and sizeX 64 only x from 101
				// to 163 is inside; a slot on an edge is treated as outside.
				if ( -37082139 * coord.x > entry.baseX * -793021063  ) {
					if ( guard >= -831989967 ) {
						return;
					}
					if ( coord.y * -118146823 > -1567916071 * entry.baseY && -37082139 * coord.x < entry.sizeX * 1058891635 + entry.baseX * -793021063 ) {
						if ( guard >= -831989967 ) {
							throw new IllegalStateException();
						}
						if ( coord.y * -118146823 < 471429473 * entry.sizeY + entry.baseY * -1567916071 ) {
							if ( guard >= -831989967 ) {
								return;
							}
							inside = 1;
						} else {
							inside = 0;
						}
					} else {
						inside = 0;
					}
				} else {
					inside = 0;
				}
				int isInside = inside;
				if ( slotIndex == 1094621461 * client.localPlayerIndex ) {
					if ( guard >= -831989967 ) {
						throw new IllegalStateException();
					}
					if ( isInside != 0 ) {
						if ( guard >= -831989967 ) {
							throw new IllegalStateException();
						}
						if ( -1 != 1326880253 * entry.id ) {
							if ( guard >= -831989967 ) {
								throw new IllegalStateException();
							}
							client.currentWorldViewId = -2087157375 * entry.id;
						}
					}
				}
				// A newly inside slot gets a fresh actor created for that scene, bound to the slot
				// and registered under the slot number; continue skips the outside branch.
				if ( isInside != 0 && null == actor ) {
					if ( guard >= -831989967 ) {
						return;
					}
					Actor2 created = slot.createActor(slotIndex, entry, (byte) 75);
					slot.setActor(created, (short) 27290);
					entry.players.put(created, slotIndex);
					continue;
				}
				if ( isInside == 0 ) {
					if ( guard >= -831989967 ) {
						throw new IllegalStateException();
					}
					if ( null != actor ) {
						if ( guard >= -831989967 ) {
							throw new IllegalStateException();
						}
						// The local player's actor is kept even when its slot lies outside the
						// scene.
						if ( client.localPlayer != actor ) {
							if ( guard >= -831989967 ) {
								return;
							}
							slot.removeActor(actor, 2065053139);
							actor.update();
						}
					}
				}
			}
		}
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.ap(").append(')').toString());
	}
}
/**
 * Reads one mask block per queued slot from the bytes after the movement bits, in the order the
 * movement passes queued them, so the writer must emit the blocks in that same order.
 */
void readDeferredUpdates ( PacketReader reader, int guard ) {
	try {
		for ( int i = 0; i < deferredCount * -745835957; i++ ) {
			int slotIndex = deferredIndices[i];
			// The flag word is one to three bytes: 0x20 in the first byte announces a second byte
			// for bits 8-15, and 0x400, which only that second byte can set, announces a third for
			// bits 16-23. Example: 0x21 then 0x04 gives 0x421, so a third byte follows.
			int flags = reader.readUByte((byte) 5);
			if ( (flags & 0x20) != 0 ) {
				if ( guard <= -2064464140 ) {
					throw new IllegalStateException();
				}
				flags += reader.readUByte((byte) 5) << 8;
			}
			if ( (flags & 0x400) != 0 ) {
				if ( guard <= -2064464140 ) {
					throw new IllegalStateException();
				}
				flags += reader.readUByte((byte) 5) << 16;
			}
			// The constant passed is the value the checks inside readEntityMaskFull compare
			// against.
			this.readEntityMaskFull(reader, slotIndex, flags, -1412376217);
		}
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.am(").append(')').toString());
	}
}
/**
 * Unguarded counterpart of updateEntities, with the bounds test folded into one expression and the
 * create and remove cases as an if/else.
 */
void updateMovement () {
	client.currentWorldViewId = -1748463317;
	for ( int i = 0; i < 79798673 * activeCount; i++ ) {
		int slotIndex = this.activeIndices[i];
		EntitySlot slot = slots[slotIndex];
		PackedCoord coord = slot.position;
		for ( SceneWorld entry : (Iterable<SceneWorld>) client.scenes ) {
			Actor2 actor = (Actor2) entry.players.get(slotIndex);
			int inside = -949998706 * coord.x > entry.baseX * -793021063 && coord.y * 1026084965 > -1377391721 * entry.baseY
				&& 409326222 * coord.x < entry.sizeX * 1058891635 + entry.baseX * -793021063
				&& coord.y * -1369572531 < 471429473 * entry.sizeY + entry.baseY * -1567916071 ? 1 : 0;
			if ( slotIndex == 1094621461 * client.localPlayerIndex && inside != 0 && -1 != 1326880253 * entry.id ) {
				client.currentWorldViewId = -840122903 * entry.id;
			}

			if ( inside != 0 && null == actor ) {
				Actor2 created = slot.createActor(slotIndex, entry, (byte) 89);
				slot.setActor(created, (short) 23825);
				entry.players.put(created, slotIndex);
			} else if ( inside == 0 && null != actor && client.localPlayer != actor ) {
				slot.removeActor(actor, 1510519161);
				actor.update();
			}
		}
	}
}
/**
 * Detaches one actor from the slot recorded in the actor; null is ignored.
 */
void removeEntity ( Actor2 actor ) {
	if ( actor == null ) {
		return;
	}
	EntitySlot slot = slots[actor.slotIndex * -890084545];
	slot.removeActor(actor, 1208615276);
}
/**
 * The two queues are sized like the slot table, so each can hold every slot once.
 */
EntityTable () {
	pendingIndices = new int[2048];
	deferredIndices = new int[2048];
	activeCount = 0;
	inactiveCount = 0;
	pendingCount = 0;
	deferredCount = 0;
	for ( int i = 0; i < 2048; i++ ) {
		slots[i] = new EntitySlot(i);
	}
}
/**
 * Same detaching as removeEntity, with failures wrapped like the other wrapped methods; null
 * returns at once.
 */
void releaseEntity ( Actor2 actor, int guard ) {
	try {
		if ( actor == null ) {
			if ( guard == -332427336 ) {
				return;
			}
			return;
		}
		EntitySlot slot = slots[actor.slotIndex * -890084545];
		slot.removeActor(actor, 2073882961);
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.ay(").append(')').toString());
	}
}
/**
 * Another variant of the local seeding step, with its own constants.
 */
final void readLocalSyncTwo ( PacketReader reader ) {
	resetFlags((byte) 33);
	PacketReader.alignToByteStatic(reader, (byte) 64);
	int idx = client.localPlayerIndex * 1109198299;
	EntitySlot slot = slots[idx];
	int mode = reader.readBitsChecked(30, 251232908);
	slot.setTarget(-1, 987470191);
	slot.position.setFromPackedChecked(mode, -1582985326);
	slot.flags = 0;
	Actor2 actor = slot.createActor(idx, WorldRegistry.topLevelWorld, (byte) 70);
	slot.setActor(actor, (short) 25787);
	WorldRegistry.topLevelWorld.players.put(actor, idx);
	client.localPlayer = actor;
	activeCount = 0;
	this.activeIndices[(this.activeCount -= 1486313365) * -1830388119 - 1] = idx;
	this.inactiveCount = 0;
	for ( int i = 1; i < -1175844867; i++ ) {
		if ( i != idx ) {
			int packed = reader.readBitsChecked(18, -502578221);
			this.slots[i].setTarget(PackedCoord.pack(packed >> 16, packed >> 8 & 0xff, packed & 0xb12252cb, (byte) 1), -356867945);
			this.inactiveIndices[(this.inactiveCount -= 1257745127) * -323864791 - 1] = i;
		}
	}
	reader.alignToByte((byte) 27);
}
/**
 * Static mask reader: applies each field group whose bit is set in mask to the slot, reading
 * groups in a fixed order (1, 0x2000, 4, 0x800, 0x40, 0x8000, 0x10000, 0x4000, 0x1000, 2, 0x10,
 * 0x80, 8, 0x200) that differs from bit order, so the stream parses only if the writer follows
 * that sequence. It uses the table's scratch buffer, action array and overlay array.
 */
public static void readEntityUpdate ( EntityTable table, PacketReader reader, int slotIndex, int mask ) {
	EntitySlot slot = table.slots[slotIndex];
	// none is never reassigned, so the test under bit 0x4000 always passes and the loaded overlay
	// always reaches overlays.
	int none = Integer.MAX_VALUE;
	if ( (mask & 1) != 0 ) {
		String update = reader.readString((byte) -8);
		slot.setName(update, -1826635472);
	}
	if ( 0 != (mask & 0x2000) ) {
		// The high byte of this short decides how many extra bytes close the group: 13 to 20 give
		// 1 to 8, anything else none; 0x0F2A gives 15 - 12 = 3.
		int info = reader.readUnsignedShortAlt(170679191);
		int typeBits = info >> 8;
		int sub = typeBits >= 13 && typeBits <= 20 ? typeBits - 12 : 0;
		ObjectDef objectDef = (ObjectDef) DefinitionLoader.load(ConfigType.getType(-1962993698), reader.readUByte( (byte) 82), (byte) -9);
		boolean flag = reader.readByteNeg((byte) -104) == 1;
		int length = reader.readByteNeg((byte) -104);
		// Position is reset before the fill so the bytes land from index 0, and again after so
		// decoding starts at index 0.
		table.buffer.position = 0;
		// The run is stored reversed; StringDecoder.decode and FontMetrics.format then build the
		// text handed to setDefinition.
		reader.readBytesReversed(table.buffer.data, 0, length, (byte) 57);
		table.buffer.position = 0;
		String text = FontMetrics.format(StringDecoder.decode(ByteBufferReader.wrap(table.buffer, (byte) 124), 580684847));
		byte[] extra = null;
		// extra stays null when the type byte is outside 13 to 20.
		if ( sub > 0 && sub <= 8 ) {
			extra = new byte[sub];
			for ( int i = 0; i < sub; i++ ) {
				extra[i] = reader.readByteOffset(-344371376);
			}
		}
		slot.setDefinition(info, objectDef, flag, text, extra, -796940154);
	}
	if ( (mask & 4) != 0 ) {
		// A negated unsigned byte gives the payload length; the bytes go into a fresh array
		// wrapped in its own Buffer2, leaving the shared scratch buffer untouched.
		int count = reader.readNegUByte(-1979313158);
		byte[] data = new byte[count];
		Buffer2 buf = new Buffer2(data);
		reader.readBytesAdd(data, 0, count, (byte) 101);
		EntitySlot.applyData(slot, buf, 914063636);
	}
	if ( (mask & 0x800) != 0 ) {
		// Exactly three strings, stored into the shared array that is then passed on.
		for ( int i = 0; i < 3; i++ ) {
			table.actionNames[i] = reader.readString((byte) -106);
		}
		slot.setActions(table.actionNames, 1465909367);
	}
	if ( (mask & 0x40) != 0 ) {
		int value = reader.readUShortAdd2(1015567157);
		// 65535 stands for none and becomes -1, so 0xFFFF cannot be sent as an ordinary value.
		if ( 65535 == value ) {
			value = -1;
		}
		slot.setIntValue(value, reader.readByteNeg((byte) -104), 776882298);
	}
	if ( 0 != (mask & 0x8000) ) {
		// Java evaluates arguments left to right, so this list is also the field order on the
		// wire: two unsigned shorts, each added to the scaled client.cycle, then a byte through
		// readNegByteStatic, two plain bytes and a readByteNeg byte.
		EntitySlot.applyMove(
			slot,
			client.cycle * 939764361 + Buffer2.readUnsignedShortStatic(reader, 2009464175),
			client.cycle * 939764361 + Buffer2.readUnsignedShortStatic(reader, 1151209747),
			Buffer2.readNegByteStatic(reader, (byte) -1),
			reader.readByte(506947753),
			reader.readByte(-1063435440),
			(byte) reader.readByteNeg((byte) -104),
			(byte) -75
		);
	}
	// Each record is a byte type, a short value and an int split into halves; >> 16 keeps the
	// sign, so 0xFFFF0001 gives -1 and 1.
	if ( 0 != (mask & 0x10000) ) {
		int count = reader.readNegUByte(-1988606109);
		for ( int i = 0; i < count; i++ ) {
			int type = reader.readByteNeg((byte) -104);
			int value = reader.readUShortAdd2(1601207808);
			int packed = reader.readIntReversedChecked(38808819);
			slot.setStat(type, value, packed >> 16, packed & 0xffff, -109080646);
		}
	}
	if ( (mask & 0x4000) != 0 ) {
		// The overlay id is a single byte read through readByteOffset.
		slot.overlay = (Overlay) DefinitionLoader.load(Actor2.overlayType(-493751118), reader.readByteOffset(-1860087322), (byte) -23);
		if ( none == Integer.MAX_VALUE ) {
			table.overlays[slotIndex] = slot.overlay;
		}
	}
	if ( (mask & 0x1000) != 0 ) {
		// Argument order is again stream order; two of the shorts become cycle values by adding
		// the scaled client.cycle, and the last is passed as read.
		slot.setMovement(
			reader.readByteOffset(-130080314),
			reader.readByte(1682413864),
			reader.readByte(-2061610999),
			Buffer2.readNegByteStatic(reader, (byte) -99),
			reader.readUShortAdd2(-2116246484) + client.cycle * 939764361,
			Buffer2.readUnsignedShortStatic(reader, 1587135276) + client.cycle * 939764361,
			Buffer2.readUnsignedShortStatic(reader, 1926627758),
			-1134070693
		);
		// Clearing dirty means applyOverlays applies no overlay to this slot in the current cycle,
		// even if a movement read marked it.
		table.dirty[slotIndex] = false;
	}
	if ( 0 != (mask & 2) ) {
		// Points: each id is a smart value; 32767 escapes to a re-read id with three more values,
		// 32766 means id -1 with no extra values, and any other id carries one value. A trailing
		// smart is read in every case.
		int count = reader.readByteNeg((byte) -104);
		if ( count > 0 ) {
			for ( int i = 0; i < count; i++ ) {
				int secondValue = -1;
				int firstValue = -1;
				int thirdValue = -1;
				int id = Buffer2.readSmartStatic4(reader, (byte) 18);
				if ( 32767 == id ) {
					id = Buffer2.readSmartStatic4(reader, (byte) 32);
					firstValue = Buffer2.readSmartStatic4(reader, (byte) -74);
					secondValue = Buffer2.readSmartStatic4(reader, (byte) -109);
					thirdValue = Buffer2.readSmartStatic4(reader, (byte) 47);
				} else if ( id != 32766 ) {
					firstValue = Buffer2.readSmartStatic4(reader, (byte) -21);
				} else {
					id = -1;
				}
				EntitySlot.addPoint(slot, id, firstValue, secondValue, thirdValue, Buffer2.readSmartStatic4(reader, (byte) -56), (byte) 113);
			}
		}
		// Spans follow the points and are read even when there were no points. b = 32767 clears
		// span a; otherwise c and a byte d follow, and the last argument is a further negated byte
		// when b > 0, or d again when b is 0 or less.
		int spans = reader.readUByte((byte) 5);
		if ( spans > 0 ) {
			for ( int i = 0; i < spans; i++ ) {
				int a = Buffer2.readSmartStatic4(reader, (byte) -9);
				int b = Buffer2.readSmartStatic4(reader, (byte) -16);
				if ( b != 32767 ) {
					int c = Buffer2.readSmartStatic4(reader, (byte) 7);
					int d = reader.readUByte((byte) 5);
					EntitySlot.addSpan(slot, a, b, c, d, b > 0 ? reader.readNegUByte(-1988500145) : d, 939764361);
				} else {
					EntitySlot.clearSpan(slot, a, (byte) 53);
				}
			}
		}
	}
	// A single short, read through readUShortAdd2, becomes the slot's sound id.
	if ( 0 != (mask & 0x10) ) {
		slot.setSoundId(reader.readUShortAdd2(-1757430616), -262383574);
	}
	if ( (mask & 0x80) != 0 ) {
		// A 24-bit value: the short fills the low 16 bits and the negated byte the bits above;
		// 0xFFFFFF stands for none and becomes -1.
		int special = reader.readUnsignedShortAlt(-286921822) + (reader.readNegUByte(-2032144052) << 16);
		if ( special == 16777215 ) {
			special = -1;
		}
		EntitySlot.setSpecial(slot, special, -846211743);
	}
	if ( 0 != (mask & 8) ) {
		// These fields are read and dropped; only the reader position and the scratch buffer
		// change, so the 0x200 field that follows is read from the right place.
		reader.readUnsignedShortAlt((byte) 119);
		reader.readNegUByte(-2062092339);
		reader.readByteNeg((byte) -104);
		int length = reader.readByteNeg((byte) -104);
		table.buffer.position = 0;
		reader.readBytesReversed(table.buffer.data, 0, length, (byte) -112);
		table.buffer.position = 0;
	}
	if ( 0 != (mask & 0x200) ) {
		byte overlayId = reader.readByte(409423164);
		// Byte 127 maps to Overlay.EMPTY instead of a loaded definition. As this group comes after
		// 0x4000, its choice replaces any overlay stored by that group in the same block.
		if ( overlayId == 127 ) {
			table.overlays[slotIndex] = Overlay.EMPTY;
		} else {
			table.overlays[slotIndex] = (Overlay) DefinitionLoader.load(Actor2.overlayType(-129246628), overlayId, (byte) -128);
		}
	}
}
/**
 * Member form of the deferred mask loop without error wrapping; each slot's flag word is built as
 * in readDeferredUpdates.
 */
void readDeferred ( PacketReader reader ) {
	for ( int i = 0; i < deferredCount * -316291581; i++ ) {
		int slotIndex = deferredIndices[i];
		int flags = reader.readUByte((byte) 5);
		if ( (flags & 0x20) != 0 ) {
			flags += reader.readUByte((byte) 5) << 8;
		}
		if ( (flags & 0x400) != 0 ) {
			flags += reader.readUByte((byte) 5) << 16;
		}
		this.readEntityMaskFull(reader, slotIndex, flags, -1412376217);
	}
}
/**
 * One full sync cycle; guard is the number of bytes the cycle must consume.
 */
final void readSync ( PacketReader reader, int guard ) {
	// start is the reader position before the cycle, so the check at the end measures the bytes
	// consumed.
	int start = reader.position * -602712499;
	// Only slots queued during this cycle's movement read may have mask blocks replayed.
	deferredCount = 0;
	// Order matters: the movement read fills the queues and rebuilds the active list, removals run
	// next, scene membership is then recomputed for the new active list, mask blocks are read from
	// the bytes after the bit section, and overlays come last so a 0x1000 update has already
	// cleared dirty.
	this.readPlayerUpdates(reader, 998579167);
	processDeferred(-1732352094);
	updateEntities(-1273543292);
	readDeferredUpdates(reader, 1979061023);
	applyOverlays(this, -1935921853);
	// A length mismatch aborts with a message of bytes consumed then bytes expected, such as 118
	// 120.
	if ( guard != reader.position * -602712499 - start ) {
		throw new RuntimeException(new StringBuilder().append(-602712499 * reader.position - start).append(" ").append(guard).toString());
	}
}
/**
 * Same cycle as readSync, with other position constants.
 */
final void readSyncAlt ( PacketReader reader, int guard ) {
	int start = reader.position * -912880241;
	deferredCount = 0;
	readPlayerUpdates(reader, 1116155533);
	processDeferred(-506154911);
	updateEntities(-1492886763);
	readDeferredUpdates(reader, -1324780292);
	applyOverlays(this, -1935921853);
	if ( guard != reader.position * 1828625708 - start ) {
		throw new RuntimeException(new StringBuilder().append(-1683353329 * reader.position - start).append(" ").append(guard).toString());
	}
}
/**
 * Unguarded form of readPlayerUpdates. Each of its four passes walks one list, considers only
 * slots whose flags bit 1 matches the pass, and reads one bit per slot unless a skip run is in
 * progress.
 */
void readPlayers ( PacketReader reader ) {
	pendingCount = 0;
	int count = 0;
	PacketReader.alignToByteStatic(reader, (byte) 41);
	for ( int i = 0; i < activeCount * 79798673; i++ ) {
		int slotIndex = this.activeIndices[i];
		// Pass 1: active slots with flags bit 1 clear.
		if ( (slots[slotIndex].flags & 1) == 0 ) {
			// While a skip run lasts, the slot is marked with bit 2 and no bits are read for it.
			if ( count > 0 ) {
				count--;
				slots[slotIndex].flags |= 2;
			} else if ( 0 == reader.readBitsChecked(1, -1308927201) ) {
				count = readCount(reader, -1132112409);
				slots[slotIndex].flags |= 2;
			} else {
				// Bit 1: a movement update for this active slot follows, read by
				// readEntityMovement.
				readEntityMovement(this, reader, slotIndex, 1813677700);
			}
		}
	}
	// Each pass ends on a byte boundary, and a run reaching past the last eligible slot is a
	// corrupt stream.
	reader.alignToByte((byte) -110);
	if ( 0 != count ) {
		throw new RuntimeException();
	}
	PacketReader.alignToByteStatic(reader, (byte) 70);
	// Pass 2: active slots with flags bit 1 set.
	for ( int i = 0; i < 79798673 * activeCount; i++ ) {
		int slotIndex = this.activeIndices[i];
		if ( (slots[slotIndex].flags & 1) != 0 ) {
			if ( count > 0 ) {
				count--;
				slots[slotIndex].flags |= 2;
			} else if ( reader.readBitsChecked(1, -102891630) == 0 ) {
				count = readCount(reader, 442570797);
				slots[slotIndex].flags |= 2;
			} else {
				readEntityMovement(this, reader, slotIndex, 1303186917);
			}
		}
	}
	reader.alignToByte((byte) 82);
	if ( 0 != count ) {
		throw new RuntimeException();
	}
	PacketReader.alignToByteStatic(reader, (byte) 115);
	// Pass 3: inactive slots with flags bit 1 set; their updates are region updates, and a slot is
	// marked only when readEntity returns true.
	for ( int i = 0; i < -323864791 * inactiveCount; i++ ) {
		int slotIndex = this.inactiveIndices[i];
		if ( 0 != (slots[slotIndex].flags & 1) ) {
			if ( count > 0 ) {
				count--;
				slots[slotIndex].flags |= 2;
			} else if ( 0 == reader.readBitsChecked(1, -1988181357) ) {
				count = this.readCount(reader, -1075389093);
				slots[slotIndex].flags |= 2;
			} else if ( this.readEntity(reader, slotIndex, (byte) 0) ) {
				slots[slotIndex].flags |= 2;
			}
		}
	}
	reader.alignToByte((byte) -17);
	if ( count != 0 ) {
		throw new RuntimeException();
	}
	PacketReader.alignToByteStatic(reader, (byte) 10);
	// Pass 4: inactive slots with flags bit 1 clear.
	for ( int i = 0; i < -323864791 * inactiveCount; i++ ) {
		int slotIndex = this.inactiveIndices[i];
		if ( (slots[slotIndex].flags & 1) == 0 ) {
			if ( count > 0 ) {
				count--;
				slots[slotIndex].flags |= 2;
			} else if ( 0 == reader.readBitsChecked(1, 52793796) ) {
				count = this.readCount(reader, -587101816);
				slots[slotIndex].flags |= 2;
			} else if ( this.readEntity(reader, slotIndex, (byte) 0) ) {
				slots[slotIndex].flags |= 2;
			}
		}
	}
	reader.alignToByte((byte) 10);
	if ( 0 != count ) {
		throw new RuntimeException();
	}
	// Both lists are rebuilt from slot state; slot 0 is left out.
	this.activeCount = 0;
	this.inactiveCount = 0;
	for ( int i = 1; i < 2048; i++ ) {
		// Shifting turns this cycle's bit 2 into next cycle's bit 1, which decides in which pass
		// the slot is handled next time; the old bit 1 is shifted out.
		slots[i].flags >>= 1;
		if ( slots[i].isActive(-2141753970) ) {
			this.activeIndices[(this.activeCount -= 1594540175) * 79798673 - 1] = i;
		} else {
			this.inactiveIndices[(this.inactiveCount -= 1257745127) * -323864791 - 1] = i;
		}
	}
}
/**
 * 2-bit selector: 0 gives 0, 1 reads 5 bits (up to 31), 2 reads 8 bits (up to 255) and 3 reads 11
 * bits (up to 2047).
 */
int readVarSizeA ( PacketReader reader ) {
	int mode = reader.readBitsChecked(2, 427418050);
	int value;
	if ( mode == 0 ) {
		value = 0;
	} else if ( mode == 1 ) {
		value = reader.readBitsChecked(5, -944557785);
	} else if ( mode == 2 ) {
		value = reader.readBitsChecked(8, 715764633);
	} else {
		value = reader.readBitsChecked(11, 1149499284);
	}
	return value;
}
/**
 * Same size encoding as readVarSizeA.
 */
int readVarSizeB ( PacketReader reader ) {
	int mode = reader.readBitsChecked(2, -1679696873);
	int value;
	if ( mode == 0 ) {
		value = 0;
	} else if ( mode == 1 ) {
		value = reader.readBitsChecked(5, 507826854);
	} else if ( mode == 2 ) {
		value = reader.readBitsChecked(8, -1622725996);
	} else {
		value = reader.readBitsChecked(11, -556704848);
	}
	return value;
}
/**
 * Unguarded form of applyOverlays: applies and clears the overlay of each dirty active slot.
 */
public static void clearOverlays ( EntityTable table ) {
	if ( table == null ) {
		table.resetAll();
		return;
	}
	for ( int i = 0; i < 79798673 * table.activeCount; i++ ) {
		int slotIndex = table.activeIndices[i];
		if ( table.dirty[slotIndex] ) {
			table.slots[slotIndex].applyOverlay(table.overlays[slotIndex], (byte) -69);
			table.dirty[slotIndex] = false;
		}
	}
}
/**
 * Same size encoding as readCount and readVarSizeA.
 */
int readVarSizeC ( PacketReader reader ) {
	int mode = reader.readBitsChecked(2, 429082236);
	int value;
	if ( mode == 0 ) {
		value = 0;
	} else if ( mode == 1 ) {
		value = reader.readBitsChecked(5, -1142965890);
	} else if ( mode == 2 ) {
		value = reader.readBitsChecked(8, -1417912865);
	} else {
		value = reader.readBitsChecked(11, -972432460);
	}
	return value;
}
/**
 * Reads one movement update for an active slot: a 1-bit flag that queues the slot in
 * deferredIndices, then a 2-bit mode. Mode 0 either only clears dirty when a mask block follows or
 * queues the slot for removal, mode 1 is a one-square step, mode 2 a two-square step and mode 3 a
 * relative or wide jump; each position change marks the slot dirty and copies slot.overlay into
 * overlays.
 */
void readMovementFlags ( PacketReader reader, int slotIndex ) {
	int hasEntry = reader.readBitsChecked(1, -2088439479) == 1 ? 1 : 0;
	if ( hasEntry != 0 ) {
		this.deferredIndices[(this.deferredCount -= 786413725) * 1845913161 - 1] = slotIndex;
	}
	int mode = reader.readBitsChecked(2, -415278709);
	EntitySlot slot = this.slots[slotIndex];
	// Mode 0 with a pending mask block keeps the slot, and only its overlay is cancelled for this
	// cycle.
	if ( mode == 0 ) {
		if ( hasEntry != 0 ) {
			dirty[slotIndex] = false;
			return;
		}
		// The local player's slot may not be removed; the stream is rejected instead.
		if ( slotIndex == client.localPlayerIndex * -2016310191 ) {
			throw new RuntimeException();
		}
		// The slot is reset before the optional region update, so a placement read by readEntity
		// applies to the reset slot.
		slot.reset((byte) 21);
		if ( reader.readBitsChecked(1, 405330215) != 0 ) {
			this.readEntity(reader, slotIndex, (byte) 0);
		}
		// Queued for processDeferred, which detaches the slot's actors in every scene.
		this.pendingIndices[(this.pendingCount -= 887751487) * 31989983 - 1] = slotIndex;
		return;
	}
	if ( mode == 1 ) {
		int arg = reader.readBitsChecked(3, 691941049);
		PackedCoord coord = slot.position;
		if ( arg == 0 ) {
			coord.x -= 1989941741;
			coord.y -= 1378951836;
		} else if ( arg == 1 ) {
			coord.y -= 409633414;
		} else if ( arg == 2 ) {
			coord.x += 1989941741;
			coord.y -= -822749131;
		} else if ( arg == 3 ) {
			coord.x -= 2024182917;
		} else if ( 4 == arg ) {
			coord.x -= 1316812648;
		} else if ( arg == 5 ) {
			coord.x -= 1833697072;
			coord.y -= 501085879;
		} else if ( arg == 6 ) {
			coord.y -= 501085879;
		} else if ( 7 == arg ) {
			coord.x += 1989941741;
			coord.y -= 501085879;
		}
		// Any position change hands the slot to the overlay pass together with its current
		// overlay.
		dirty[slotIndex] = true;
		this.overlays[slotIndex] = slot.overlay;
	} else if ( 2 == mode ) {
		int arg = reader.readBitsChecked(4, -2121485365);
		PackedCoord coord = slot.position;
		if ( arg == 0 ) {
			coord.x -= -315083814;
			coord.y -= 1398923689;
		} else if ( arg == 1 ) {
			coord.x -= 1303548035;
			coord.y -= 1791414039;
		} else if ( arg == 2 ) {
			coord.y -= -1002171758;
		} else if ( arg == 3 ) {
			coord.x -= 1555797248;
			coord.y -= -1002171758;
		} else if ( 4 == arg ) {
			coord.x += 749564314;
			coord.y -= -1002171758;
		} else if ( 5 == arg ) {
			coord.x -= -222593049;
			coord.y -= -501085879;
		} else if ( arg == 6 ) {
			coord.x += 898901881;
			coord.y -= -1129498384;
		} else if ( arg == 7 ) {
			coord.x -= -315083814;
		} else if ( 8 == arg ) {
			coord.x += 494509452;
		} else if ( 9 == arg ) {
			coord.x -= -315083814;
			coord.y -= 501085879;
		} else if ( arg == 10 ) {
			coord.x -= 315083814;
			coord.y += 195517167;
		} else if ( arg == 11 ) {
			coord.x -= -315083814;
			coord.y -= 1002171758;
		} else if ( arg == 12 ) {
			coord.x -= 1842311819;
			coord.y -= 142656595;
		} else if ( 13 == arg ) {
			coord.y += 527350741;
		} else if ( arg == 14 ) {
			coord.x += 1989941741;
			coord.y += 2031182401;
		} else if ( 15 == arg ) {
			coord.x -= 1861796346;
			coord.y -= 1002171758;
		}
		dirty[slotIndex] = true;
		this.overlays[slotIndex] = slot.overlay;
	} else {
		// Mode 3 has its own 1-bit selector: 0 for a 12-bit relative move, 1 for a 30-bit one.
		if ( reader.readBitsChecked(1, -1252722561) == 0 ) {
			int arg = reader.readBitsChecked(12, -464174246);
			int dx = arg >> 10;
			int dy = arg >> 5 & 0x1f;
			if ( dy > 15 ) {
				dy -= 32;
			}
			int dz = arg & 0xcd46485b;
			if ( dz > 15 ) {
				dz -= 32;
			}
			PackedCoord coord = slot.position;
			coord.plane = (byte) (dx + coord.plane * -747734336 & 3) * -642702567;
			coord.x += dy * 1989941741;
			coord.y += -570671184 * dz;
			dirty[slotIndex] = true;
			this.overlays[slotIndex] = slot.overlay;
		} else {
			int arg = reader.readBitsChecked(30, -801396867);
			int planeDelta = PackedCoord.planeOfChecked(arg, -322802958);
			int xDelta = PackedCoord.unpackX(arg, 1303874110);
			int yDelta = PackedCoord.lowMaskCoord(arg, (byte) 25);
			PackedCoord target = slot.position;
			target.plane = (byte) (target.plane * -1582363588 + planeDelta & 3) * -2023568619;
			target.x = (1560042465 * target.x + xDelta & 0x844cd7a1) * 1989941741;
			target.y = (yDelta + -118146823 * target.y & 0x3fff) * -1533193256;
			dirty[slotIndex] = true;
			this.overlays[slotIndex] = slot.overlay;
		}
	}
}
/**
 * Static clear: zeroes activeCount and calls clearAll on all 2048 slots.
 */
public static void resetSlots ( EntityTable table ) {
	if ( table == null ) {
		table.resetAll();
		return;
	}
	table.activeCount = 0;
	for ( int i = 0; i < 2048; i++ ) {
		table.slots[i].clearAll(99339384);
	}
}
/**
 * Member form of readEntityMovement with the same field layout, without guards or error wrapping.
 */
void readMovementFlagsAlt ( PacketReader reader, int slotIndex ) {
	int hasEntry = reader.readBitsChecked(1, -1566845791) == 1 ? 1 : 0;
	if ( hasEntry != 0 ) {
		this.deferredIndices[(this.deferredCount -= 786413725) * -745835957 - 1] = slotIndex;
	}
	int mode = reader.readBitsChecked(2, -1428972540);
	EntitySlot slot = this.slots[slotIndex];
	if ( mode == 0 ) {
		if ( hasEntry != 0 ) {
			dirty[slotIndex] = false;
			return;
		}
		if ( slotIndex == client.localPlayerIndex * 1094621461 ) {
			throw new RuntimeException();
		}
		slot.reset((byte) 30);
		if ( reader.readBitsChecked(1, -1220155926) != 0 ) {
			this.readEntity(reader, slotIndex, (byte) 0);
		}
		this.pendingIndices[(this.pendingCount += 363043615) * 31989983 - 1] = slotIndex;
		return;
	}
	if ( mode == 1 ) {
		// Taking as one unit each the constants that the 12-bit branch multiplies its x and y
		// deltas by, the eight directions are 0 (-1,-1), 1 (0,-1), 2 (+1,-1), 3 (-1,0), 4 (+1,0),
		// 5 (-1,+1), 6 (0,+1) and 7 (+1,+1), the same table as readEntity.
		int arg = reader.readBitsChecked(3, -114669557);
		PackedCoord coord = slot.position;
		if ( arg == 0 ) {
			coord.x -= 1989941741;
			coord.y -= -501085879;
		} else if ( arg == 1 ) {
			coord.y -= -501085879;
		} else if ( arg == 2 ) {
			coord.x += 1989941741;
			coord.y -= -501085879;
		} else if ( arg == 3 ) {
			coord.x -= 1989941741;
		} else if ( 4 == arg ) {
			coord.x += 1989941741;
		} else if ( arg == 5 ) {
			coord.x -= 1989941741;
			coord.y -= 501085879;
		} else if ( arg == 6 ) {
			coord.y -= 501085879;
		} else if ( 7 == arg ) {
			coord.x += 1989941741;
			coord.y -= 501085879;
		}
		dirty[slotIndex] = true;
		this.overlays[slotIndex] = slot.overlay;
	} else if ( 2 == mode ) {
		// In the same units the constants here are doubled, and the 16 values walk the ring of
		// squares two away row by row: 0-4 at y-2 with x from -2 to +2, 5 and 6 at y-1 with x -2
		// and +2, 7 and 8 at y 0, 9 and 10 at y+1, and 11-15 at y+2 with x from -2 to +2.
		int arg = reader.readBitsChecked(4, 1246601578);
		PackedCoord coord = slot.position;
		if ( arg == 0 ) {
			coord.x -= -315083814;
			coord.y -= -1002171758;
		} else if ( arg == 1 ) {
			coord.x -= 1989941741;
			coord.y -= -1002171758;
		} else if ( arg == 2 ) {
			coord.y -= -1002171758;
		} else if ( arg == 3 ) {
			coord.x += 1989941741;
			coord.y -= -1002171758;
		} else if ( 4 == arg ) {
			coord.x -= 315083814;
			coord.y -= -1002171758;
		} else if ( 5 == arg ) {
			coord.x -= -315083814;
			coord.y -= -501085879;
		} else if ( arg == 6 ) {
			coord.x -= 315083814;
			coord.y -= -501085879;
		} else if ( arg == 7 ) {
			coord.x -= -315083814;
		} else if ( 8 == arg ) {
			coord.x -= 315083814;
		} else if ( 9 == arg ) {
			coord.x -= -315083814;
			coord.y -= 501085879;
		} else if ( arg == 10 ) {
			coord.x -= 315083814;
			coord.y -= 501085879;
		} else if ( arg == 11 ) {
			coord.x -= -315083814;
			coord.y -= 1002171758;
		} else if( arg == 12 ) {
			coord.x -= 1989941741;
			coord.y -= 1002171758;
		} else if ( 13 == arg ) {
			coord.y -= 1002171758;
		} else if ( arg == 14 ) {
			coord.x += 1989941741;
			coord.y -= 1002171758;
		} else if ( 15 == arg ) {
			coord.x -= 315083814;
			coord.y -= 1002171758;
		}
		dirty[slotIndex] = true;
		this.overlays[slotIndex] = slot.overlay;
	} else {
		if ( reader.readBitsChecked(1, -570418957) == 0 ) {
			// 12 bits: a 2-bit plane delta on top, then two 5-bit deltas made signed by
			// subtracting 32 above 15, giving -16 to 15; raw 20 becomes -12.
			int arg = reader.readBitsChecked(12, -17920499);
			int dx = arg >> 10;
			int dy = arg >> 5 & 0x1f;
			if ( dy > 15 ) {
				dy -= 32;
			}
			int dz = arg & 0x1f;
			if ( dz > 15 ) {
				dz -= 32;
			}
			PackedCoord coord = slot.position;
			// The plane wraps modulo 4, while the x and y deltas are added without wrapping.
			coord.plane = (byte) (dx + coord.plane * 1891528233 & 3) * -1300689383;
			coord.x += dy * 1989941741;
			coord.y += -501085879 * dz;
			dirty[slotIndex] = true;
			this.overlays[slotIndex] = slot.overlay;
		} else {
			// 30 bits: plane, x and y deltas unpacked through PackedCoord; x and y are added and
			// wrapped to 14 bits, so 16380 plus 10 gives 6.
			int arg = reader.readBitsChecked(30, -830022487);
			int planeDelta = PackedCoord.planeOfChecked(arg, 1248071577);
			int xDelta = PackedCoord.unpackX(arg, 1429366848);
			int yDelta = PackedCoord.lowMaskCoord(arg, (byte) 25);
			PackedCoord target = slot.position;
			target.plane = (byte) (target.plane * 1891528233 + planeDelta & 3) * -1300689383;
			target.x = (-37082139 * target.x + xDelta & 0x3fff) * 1989941741;
			target.y = (yDelta + -118146823 * target.y & 0x3fff) * -501085879;
			dirty[slotIndex] = true;
			this.overlays[slotIndex] = slot.overlay;
		}
	}
}
/**
 * Same clearing as resetSlots.
 */
public static void resetSlotsAlt ( EntityTable table ) {
	if ( table == null ) {
		table.processPending();
	}
	table.activeCount = 0;
	for ( int i = 0; i < 2048; i++ ) {
		table.slots[i].clearAll(616147562);
	}
}
/**
 * Same removal loop as processPending.
 */
void processPendingAlt () {
	for ( int i = 0; i < pendingCount * 31989983; i++ ) {
		int slotIndex = pendingIndices[i];
		EntitySlot slot = this.slots[slotIndex];
		for ( SceneWorld entry : (Iterable<SceneWorld>) client.scenes ) {
			Actor2 actor = (Actor2) entry.players.get(slotIndex);
			if ( actor != null ) {
				slot.removeActor(actor, 1346892948);
				actor.update();
			}
		}
		slot.finish((byte) -108);
	}
}
/**
 * Same removal loop as processPending.
 */
void processPendingAltTwo () {
	for ( int i = 0; i < pendingCount * 31989983; i++ ) {
		int slotIndex = pendingIndices[i];
		EntitySlot slot = slots[slotIndex];
		for ( SceneWorld entry : (Iterable<SceneWorld>) client.scenes ) {
			Actor2 actor = (Actor2) entry.players.get(slotIndex);
			if ( actor != null ) {
				slot.removeActor(actor, 1906077246);
				actor.update();
			}
		}
		slot.finish((byte) -84);
	}
}
/**
 * Runs the same cycle as readSync, bracketed by prepareRead and notifyEntities; start is the
 * expected byte length. On a length mismatch the exception skips notifyEntities, so
 * ActorModel.deferEvents stays set.
 */
public static void readSnapshot ( EntityTable table, PacketReader reader, int start, int guard ) {
	if ( table == null ) {
		table.readFull(reader, start, start);
	}
	table.prepareRead(reader, start);
	try {
		// The measured span starts after prepareRead, which only sets a flag and reads nothing.
		int begin = reader.position * -602712499;
		table.deferredCount = 0;
		table.readPlayerUpdates(reader, 1744050553);
		table.processDeferred(-506808457);
		table.updateEntities(-1267512885);
		table.readDeferredUpdates(reader, 259503228);
		applyOverlays(table, -1935921853);
		if ( start != reader.position * -602712499 - begin ) {
			if ( guard == 197190346 ) {
				throw new IllegalStateException();
			}
			throw new RuntimeException(new StringBuilder().append(-602712499 * reader.position - begin).append(" ").append(start).toString());
		}
		table.notifyEntities(reader, start);
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.ab(").append(')').toString());
	}
}
/**
 * Same detaching as removeEntity.
 */
void removeEntityAlt ( Actor2 actor ) {
	if ( actor == null ) {
		return;
	}
	EntitySlot slot = slots[actor.slotIndex * -890084545];
	slot.removeActor(actor, 1852319550);
}
/**
 * Clears every slot through clearAll and restarts the active count; the seeding methods call it
 * before laying out new lists.
 */
void resetFlags ( byte flag ) {
	try {
		activeCount = 0;
		for ( int i = 0; i < 2048; i++ ) {
			if ( flag <= 15 ) {
				throw new IllegalStateException();
			}
			slots[i].clearAll(-2091576973);
		}
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.aa(").append(')').toString());
	}
}
void resetAll () {
	activeCount = 0;
	for ( int i = 0; i < -1756475418; i++ ) {
		slots[i].clearAll(-1659293768);
	}
}
void applyAllOverlays () {
	for ( int i = 0; i < -31529191 * activeCount; i++ ) {
		int slotIndex = activeIndices[i];
		if ( this.dirty[slotIndex] ) {
			slots[slotIndex].applyOverlay(overlays[slotIndex], (byte) 80);
			dirty[slotIndex] = false;
		}
	}
}
/**
 * Same overlay pass as applyOverlays, without the guard or error wrapping.
 */
void applyAllOverlaysAlt () {
	for ( int i = 0; i < 79798673 * activeCount; i++ ) {
		int slotIndex = activeIndices[i];
		if ( dirty[slotIndex] ) {
			slots[slotIndex].applyOverlay(overlays[slotIndex], (byte) -29);
			dirty[slotIndex] = false;
		}
	}
}
/**
 * The movement read called by readSync and readSnapshot, with the same four passes as readPlayers;
 * each pass starts in bit mode and ends byte aligned, and a skip run left open at the end of any
 * pass aborts the whole read before the lists are rebuilt.
 */
void readPlayerUpdates ( PacketReader reader, int guard ) {
	try {
		// The removal queue is filled anew each cycle; deferredCount is zeroed by the caller
		// instead.
		pendingCount = 0;
		int count = 0;
		PacketReader.alignToByteStatic(reader, (byte) 4);
		for ( int i = 0; i < activeCount * 79798673; i++ ) {
			if ( guard <= -655877185 ) {
				throw new IllegalStateException();
			}
			int slotIndex = activeIndices[i];
			if ( (slots[slotIndex].flags & 1) == 0 ) {
				if ( count > 0 ) {
					if ( guard <= -655877185 ) {
						throw new IllegalStateException();
					}
					count--;
					slots[slotIndex].flags |= 2;
				} else if ( 0 == reader.readBitsChecked(1, 105747580) ) {
					if ( guard <= -655877185 ) {
						throw new IllegalStateException();
					}
					// readCount is consulted only when no run is in progress; a run never carries
					// into the next pass, because each pass must end with the count at zero.
					count = readCount(reader, 428171668);
					slots[slotIndex].flags |= 2;
				} else {
					readEntityMovement(this, reader, slotIndex, 1950542495);
				}
			}
		}
		reader.alignToByte((byte) 104);
		if ( 0 != count ) {
			if ( guard <= -655877185 ) {
				throw new IllegalStateException();
			}
			throw new RuntimeException();
		}
		PacketReader.alignToByteStatic(reader, (byte) 21);
		for ( int i = 0; i < 79798673 * activeCount; i++ ) {
			if ( guard <= -655877185 ) {
				throw new IllegalStateException();
			}
			int slotIndex = activeIndices[i];
			if ( (slots[slotIndex].flags & 1) != 0 ) {
				if ( guard <= -655877185 ) {
					return;
				}
				if ( count > 0 ) {
					if ( guard <= -655877185 ) {
						throw new IllegalStateException();
					}
					count--;
					slots[slotIndex].flags |= 2;
				} else if ( reader.readBitsChecked(1, 910353662) == 0 ) {
					if ( guard <= -655877185 ) {
						return;
					}
					count = readCount(reader, 41294356);
					slots[slotIndex].flags |= 2;
				} else {
					readEntityMovement(this, reader, slotIndex, 839239173);
				}
			}
		}
		reader.alignToByte((byte) -41);
		if ( 0 != count ) {
			if ( guard <= -655877185 ) {
				throw new IllegalStateException();
			}
			throw new RuntimeException();
		}
		PacketReader.alignToByteStatic(reader, (byte) 92);
		for ( int i = 0; i < -323864791 * inactiveCount; i++ ) {
			int slotIndex = this.inactiveIndices[i];
			if ( 0 != (slots[slotIndex].flags & 1) ) {
				if ( guard <= -655877185 ) {
					throw new IllegalStateException();
				}
				if ( count > 0 ) {
					count--;
					slots[slotIndex].flags |= 2;
				} else if ( 0 == reader.readBitsChecked(1, 553227265) ) {
					if ( guard <= -655877185 ) {
						throw new IllegalStateException();
					}
					count = readCount(reader, 652362528);
					slots[slotIndex].flags |= 2;
				} else if ( readEntity(reader, slotIndex, (byte) 0) ) {
					if ( guard <= -655877185 ) {
						throw new IllegalStateException();
					}
					slots[slotIndex].flags |= 2;
				}
			}
		}
		reader.alignToByte((byte) 8);
		if ( count != 0 ) {
			if ( guard <= -655877185 ) {
				throw new IllegalStateException();
			}
			throw new RuntimeException();
		}
		PacketReader.alignToByteStatic(reader, (byte) 99);
		for ( int i = 0; i < -323864791 * inactiveCount; i++ ) {
			if ( guard <= -655877185 ) {
				throw new IllegalStateException();
			}
			int slotIndex = this.inactiveIndices[i];
			if ( (slots[slotIndex].flags & 1) == 0 ) {
				if ( count > 0 ) {
					count--;
					slots[slotIndex].flags |= 2;
				} else if ( 0 == reader.readBitsChecked(1, 312465081) ) {
					if ( guard <= -655877185 ) {
						throw new IllegalStateException();
					}
					count = readCount(reader, 2021041687);
					slots[slotIndex].flags |= 2;
				} else if ( readEntity(reader, slotIndex, (byte) 0) ) {
					if ( guard <= -655877185 ) {
						throw new IllegalStateException();
					}
					slots[slotIndex].flags |= 2;
				}
			}
		}
		reader.alignToByte((byte) -78);
		if ( 0 != count ) {
			if ( guard <= -655877185 ) {
				throw new IllegalStateException();
			}
			throw new RuntimeException();
		}
		// Rebuilding only after all four passes keeps the lists unchanged while the passes walk
		// them.
		this.activeCount = 0;
		this.inactiveCount = 0;
		for ( int i = 1; i < 2048; i++ ) {
			slots[i].flags >>= 1;
			if ( slots[i].isActive(-2089305803) ) {
				if ( guard <= -655877185 ) {
					throw new IllegalStateException();
				}
				this.activeIndices[(this.activeCount -= 1594540175) * 79798673 - 1] = i;
			} else {
				this.inactiveIndices[(this.inactiveCount -= 1257745127) * -323864791 - 1] = i;
			}
		}
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.ac(").append(')').toString());
	}
}
/**
 * Member form of the mask reader using this table's scratch buffer, action array and overlays;
 * field layout and group order match readEntityUpdate.
 */
void readEntityMask ( PacketReader reader, int slotIndex, int mask ) {
	EntitySlot slot = slots[slotIndex];
	int none = Integer.MAX_VALUE;
	if ( (mask & 1) != 0 ) {
		String update = reader.readString((byte) 3);
		slot.setName(update, -1826635472);
	}
	if ( 0 != (mask & 0x2000) ) {
		int info = reader.readUnsignedShortAlt(1291322816);
		int typeBits = info >> 8;
		int sub = typeBits >= 13 && typeBits <= 20 ? typeBits - 12 : 0;
		ObjectDef objectDef = (ObjectDef) DefinitionLoader.load(ConfigType.getType(-1962993698), reader.readUByte( (byte) 56), (byte) -40);
		boolean flag = reader.readByteNeg((byte) -104) == 1;
		int length = reader.readByteNeg((byte) -104);
		buffer.position = 0;
		reader.readBytesReversed(buffer.data, 0, length, (byte) 79);
		buffer.position = 0;
		String text = FontMetrics.format(StringDecoder.decode(ByteBufferReader.wrap(buffer, (byte) 27), 580684847));
		byte[] extra = null;
		if ( sub > 0 && sub <= 8 ) {
			extra = new byte[sub];
			for ( int i = 0; i < sub; i++ ) {
				extra[i] = reader.readByteOffset(-2020117875);
			}
		}
		slot.setDefinition(info, objectDef, flag, text, extra, 276178762);
	}
	if ( (mask & 4) != 0 ) {
		int count = reader.readNegUByte(-2076327680);
		byte[] data = new byte[count];
		Buffer2 buf = new Buffer2(data);
		reader.readBytesAdd(data, 0, count, (byte) 125);
		EntitySlot.applyData(slot, buf, -312555371);
	}
	if ( (mask & 0x800) != 0 ) {
		for ( int i = 0; i < 3; i++ ) {
			actionNames[i] = reader.readString((byte) -18);
		}
		slot.setActions(actionNames, -995703887);
	}
	if ( (mask & 0x40) != 0 ) {
		int value = reader.readUShortAdd2(-1726938864);
		if ( 65535 == value ) {
			value = -1;
		}
		slot.setIntValue(value, reader.readByteNeg((byte) -104), 776882298);
	}
	if ( 0 != (mask & 0x8000) ) {
		EntitySlot.applyMove(
			slot,
			client.cycle * 939764361 + Buffer2.readUnsignedShortStatic(reader, 926181519),
			client.cycle * 939764361 + Buffer2.readUnsignedShortStatic(reader, 813402649),
			Buffer2.readNegByteStatic(reader, (byte) 24),
			reader.readByte(1395348270),
			reader.readByte(-1914280873),
			(byte) reader.readByteNeg((byte) -104),
			(byte) -100
		);
	}
	if ( 0 != (mask & 0x10000) ) {
		int count = reader.readNegUByte(-1966450060);
		for ( int i = 0; i < count; i++ ) {
			int type = reader.readByteNeg((byte) -104);
			int value = reader.readUShortAdd2(-1154157332);
			int packed = reader.readIntReversedChecked(-257659933);
			slot.setStat(type, value, packed >> 16, packed & 0xffff, -1427018931);
		}
	}
	if ( (mask & 0x4000) != 0 ) {
		slot.overlay = (Overlay) DefinitionLoader.load(Actor2.overlayType(-1697034971), reader.readByteOffset(-1905056480), (byte) -65);
		if ( none == Integer.MAX_VALUE ) {
			overlays[slotIndex] = slot.overlay;
		}
	}
	if ( (mask & 0x1000) != 0 ) {
		slot.setMovement(
			reader.readByteOffset(-2030300233),
			reader.readByte(1577672986),
			reader.readByte(-1458137086),
			Buffer2.readNegByteStatic(reader, (byte) 90),
			reader.readUShortAdd2(797920196) + client.cycle * 939764361,
			Buffer2.readUnsignedShortStatic(reader, 1201028789) + client.cycle * 939764361,
			Buffer2.readUnsignedShortStatic(reader, 440998137),
			-1134070693
		);
		dirty[slotIndex] = false;
	}
	if ( 0 != (mask & 2) ) {
		int count = reader.readByteNeg((byte) -104);
		if ( count > 0 ) {
			for ( int i = 0; i < count; i++ ) {
				int secondValue = -1;
				int firstValue = -1;
				int thirdValue = -1;
				int id = Buffer2.readSmartStatic4(reader, (byte) 35);
				if ( 32767 == id ) {
					id = Buffer2.readSmartStatic4(reader, (byte) -102);
					firstValue = Buffer2.readSmartStatic4(reader, (byte) -7);
					secondValue = Buffer2.readSmartStatic4(reader, (byte) 25);
					thirdValue = Buffer2.readSmartStatic4(reader, (byte) -51);
				} else if ( id != 32766 ) {
					firstValue = Buffer2.readSmartStatic4(reader, (byte) 46);
				} else {
					id = -1;
				}
				EntitySlot.addPoint(slot, id, firstValue, secondValue, thirdValue, Buffer2.readSmartStatic4(reader, (byte) 30), (byte) 91);
			}
		}
		int spans = reader.readUByte((byte) 5);
		if ( spans > 0 ) {
			for ( int i = 0; i < spans; i++ ) {
				int a = Buffer2.readSmartStatic4(reader, (byte) 34);
				int b = Buffer2.readSmartStatic4(reader, (byte) -71);
				if ( b != 32767 ) {
					int c = Buffer2.readSmartStatic4(reader, (byte) -33);
					int d = reader.readUByte((byte) 5);
					// For b = 0 the last argument repeats d; for b = 5 it is a further negated
					// byte read from the stream.
					EntitySlot.addSpan(slot, a, b, c, d, b > 0 ? reader.readNegUByte(-2051613978) : d, 939764361);
				} else {
					EntitySlot.clearSpan(slot, a, (byte) 110);
				}
			}
		}
	}
	if ( 0 != (mask & 0x10) ) {
		slot.setSoundId(reader.readUShortAdd2(1377054558), -2142478493);
	}
	if ( (mask & 0x80) != 0 ) {
		int special = reader.readUnsignedShortAlt(-985834436) + (reader.readNegUByte(-2098237636) << 16);
		if ( special == 16777215 ) {
			special = -1;
		}
		EntitySlot.setSpecial(slot, special, -846211743);
	}
	if ( 0 != (mask & 8) ) {
		reader.readUnsignedShortAlt((byte) 10);
		reader.readNegUByte(-1964600402);
		reader.readByteNeg((byte) -104);
		int length = reader.readByteNeg((byte) -104);
		buffer.position = 0;
		reader.readBytesReversed(buffer.data, 0, length, (byte) 17);
		buffer.position = 0;
	}
	if ( 0 != (mask & 0x200) ) {
		byte overlayId = reader.readByte(1270136150);
		if ( overlayId == 127 ) {
			overlays[slotIndex] = Overlay.EMPTY;
		} else {
			overlays[slotIndex] = (Overlay) DefinitionLoader.load(Actor2.overlayType(-1435721792), overlayId, (byte) -53);
		}
	}
}
/**
 * Mask reader used by readDeferredUpdates and readDeferredStatic; its layout matches
 * readEntityUpdate field for field, with the type-byte range test and the span tail spelled out as
 * nested branches, and failures are wrapped with a method tag.
 */
void readEntityMaskFull ( PacketReader reader, int slotIndex, int mask, int check ) {
	try {
		EntitySlot slot = this.slots[slotIndex];
		int none = Integer.MAX_VALUE;
		if ( (mask & 1) != 0 ) {
			String update = reader.readString((byte) 33);
			slot.setName(update, -1826635472);
		}
		if ( 0 != (mask & 0x2000) ) {
			if ( check != -1412376217 ) {
				throw new IllegalStateException();
			}
			int info = reader.readUnsignedShortAlt(-855318186);
			int typeBits = info >> 8;
			int sub;
			// Same count as the one-line form: type byte 20 gives 8 extra bytes, 21 gives none.
			if ( typeBits >= 13 ) {
				if ( check != -1412376217 ) {
					throw new IllegalStateException();
				}
				if ( typeBits <= 20 ) {
					if ( check != -1412376217 ) {
						throw new IllegalStateException();
					}
					sub = typeBits - 12;
				} else {
					sub = 0;
				}
			} else {
				sub = 0;
			}
			int subCount = sub;
			ObjectDef objectDef = (ObjectDef) DefinitionLoader.load(ConfigType.getType(-1962993698), reader.readUByte( (byte) 53), (byte) -35);
			boolean flag = reader.readByteNeg((byte) -104) == 1;
			int length = reader.readByteNeg((byte) -104);
			buffer.position = 0;
			reader.readBytesReversed(buffer.data, 0, length, (byte) -29);
			buffer.position = 0;
			String text = FontMetrics.format(StringDecoder.decode(ByteBufferReader.wrap(buffer, (byte) 41), 580684847));
			byte[] extra = null;
			if ( subCount > 0 ) {
				if ( check != -1412376217 ) {
					throw new IllegalStateException();
				}
				if ( subCount <= 8 ) {
					if ( check != -1412376217 ) {
						throw new IllegalStateException();
					}
					extra = new byte[subCount];
					for ( int i = 0; i < subCount; i++ ) {
						if ( check != -1412376217 ) {
							throw new IllegalStateException();
						}
						extra[i] = reader.readByteOffset(-70627365);
					}
				}
			}
			slot.setDefinition(info, objectDef, flag, text, extra, 867207329);
		}
		if ( (mask & 4) != 0 ) {
			if ( check != -1412376217 ) {
				throw new IllegalStateException();
			}
			int count = reader.readNegUByte(-1977540705);
			byte[] data = new byte[count];
			Buffer2 buf = new Buffer2(data);
			reader.readBytesAdd(data, 0, count, (byte) 76);
			EntitySlot.applyData(slot, buf, 1192868449);
		}
		if ( (mask & 0x800) != 0 ) {
			if ( check != -1412376217 ) {
				throw new IllegalStateException();
			}
			for ( int i = 0; i < 3; i++ ) {
				if ( check != -1412376217 ) {
					throw new IllegalStateException();
				}
				actionNames[i] = reader.readString((byte) 28);
			}
			slot.setActions(actionNames, -908747232);
		}
		if ( (mask & 0x40) != 0 ) {
			if ( check != -1412376217 ) {
				throw new IllegalStateException();
			}
			int value = reader.readUShortAdd2(1279246826);
			if ( 65535 == value ) {
				if ( check != -1412376217 ) {
					return;
				}
				value = -1;
			}
			slot.setIntValue(value, reader.readByteNeg((byte) -104), 776882298);
		}
		if ( 0 != (mask & 0x8000) ) {
			if ( check != -1412376217 ) {
				throw new IllegalStateException();
			}
			EntitySlot.applyMove(
				slot,
				client.cycle * 939764361 + Buffer2.readUnsignedShortStatic(reader, 803463878),
				client.cycle * 939764361 + Buffer2.readUnsignedShortStatic(reader, 545274595),
				Buffer2.readNegByteStatic(reader, (byte) 77),
				reader.readByte(523686610),
				reader.readByte(-367112366),
				(byte) reader.readByteNeg((byte) -104),
				(byte) -122
			);
		}
		if ( 0 != (mask & 0x10000) ) {
			if ( check != -1412376217 ) {
				throw new IllegalStateException();
			}
			int count = reader.readNegUByte(-1969357620);
			for ( int i = 0; i < count; i++ ) {
				if ( check != -1412376217 ) {
					return;
				}
				int type = reader.readByteNeg((byte) -104);
				int value = reader.readUShortAdd2(637509936);
				int packed = reader.readIntReversedChecked(972872951);
				slot.setStat(type, value, packed >> 16, packed & 0xffff, 238998260);
			}
		}
		if ( (mask & 0x4000) != 0 ) {
			if ( check != -1412376217 ) {
				throw new IllegalStateException();
			}
			slot.overlay = (Overlay) DefinitionLoader.load(Actor2.overlayType(-422481686), reader.readByteOffset(-1983511399), (byte) -29);
			if ( none == Integer.MAX_VALUE ) {
				if ( check != -1412376217 ) {
					throw new IllegalStateException();
				}
				this.overlays[slotIndex] = slot.overlay;
			}
		}
		if ( (mask & 0x1000) != 0 ) {
			if ( check != -1412376217 ) {
				throw new IllegalStateException();
			}
			slot.setMovement(
				reader.readByteOffset(-1160280062),
				reader.readByte(1570286496),
				reader.readByte(-2094937763),
				Buffer2.readNegByteStatic(reader, (byte) -39),
				reader.readUShortAdd2(-902195226) + client.cycle * 939764361,
				Buffer2.readUnsignedShortStatic(reader, 251550112) + client.cycle * 939764361,
				Buffer2.readUnsignedShortStatic(reader, 1516912553),
				-1134070693
			);
			dirty[slotIndex] = false;
		}
		if ( 0 != (mask & 2) ) {
			if ( check != -1412376217 ) {
				throw new IllegalStateException();
			}
			int count = reader.readByteNeg((byte) -104);
			if ( count > 0 ) {
				if ( check != -1412376217 ) {
					throw new IllegalStateException();
				}
				for ( int i = 0; i < count; i++ ) {
					if ( check != -1412376217 ) {
						throw new IllegalStateException();
					}
					int secondValue = -1;
					int firstValue = -1;
					int thirdValue = -1;
					int id = Buffer2.readSmartStatic4(reader, (byte) 0);
					if ( 32767 == id ) {
						if ( check != -1412376217 ) {
							throw new IllegalStateException();
						}
						id = Buffer2.readSmartStatic4(reader, (byte) -88);
						firstValue = Buffer2.readSmartStatic4(reader, (byte) 118);
						secondValue = Buffer2.readSmartStatic4(reader, (byte) -66);
						thirdValue = Buffer2.readSmartStatic4(reader, (byte) -30);
					} else if ( id != 32766 ) {
						firstValue = Buffer2.readSmartStatic4(reader, (byte) -44);
					} else {
						id = -1;
					}
					EntitySlot.addPoint(slot, id, firstValue, secondValue, thirdValue, Buffer2.readSmartStatic4(reader, (byte) 4), (byte) 97);
				}
			}
			int spans = reader.readUByte((byte) 5);
			if ( spans > 0 ) {
				if ( check != -1412376217 ) {
					throw new IllegalStateException();
				}
				for ( int i = 0; i < spans; i++ ) {
					if ( check != -1412376217 ) {
						throw new IllegalStateException();
					}
					int a = Buffer2.readSmartStatic4(reader, (byte) -51);
					int b = Buffer2.readSmartStatic4(reader, (byte) 31);
					if ( b != 32767 ) {
						if ( check != -1412376217 ) {
							throw new IllegalStateException();
						}
						int c = Buffer2.readSmartStatic4(reader, (byte) 10);
						int d = reader.readUByte((byte) 5);
						// tail is the last addSpan argument: a further byte when b is positive, d
						// otherwise.
						int tail;
						if ( b > 0 ) {
							if ( check != -1412376217 ) {
								return;
							}
							tail = reader.readNegUByte(-2091361809);
						} else {
							tail = d;
						}
						int spanEnd = tail;
						EntitySlot.addSpan(slot, a, b, c, d, spanEnd, 939764361);
					} else {
						EntitySlot.clearSpan(slot, a, (byte) 111);
					}
				}
			}
		}
		if ( 0 != (mask & 0x10) ) {
			slot.setSoundId(reader.readUShortAdd2(-336139197), -1824302540);
		}
		if ( (mask & 0x80) != 0 ) {
			if ( check != -1412376217 ) {
				return;
			}
			int special = reader.readUnsignedShortAlt(414812105) + (reader.readNegUByte(-1996831858) << 16);
			if ( special == 16777215 ) {
				if ( check != -1412376217 ) {
					throw new IllegalStateException();
				}
				special = -1;
			}
			EntitySlot.setSpecial(slot, special, -846211743);
		}
		if ( 0 != (mask & 8) ) {
			reader.readUnsignedShortAlt((byte) 96);
			reader.readNegUByte(-2060126083);
			reader.readByteNeg((byte) -104);
			int length = reader.readByteNeg((byte) -104);
			buffer.position = 0;
			reader.readBytesReversed(buffer.data, 0, length, (byte) 64);
			buffer.position = 0;
		}
		if ( 0 != (mask & 0x200) ) {
			byte overlayId = reader.readByte(-2024506647);
			if ( overlayId == 127 ) {
				if ( check != -1412376217 ) {
					throw new IllegalStateException();
				}
				overlays[slotIndex] = Overlay.EMPTY;
			} else {
				overlays[slotIndex] = (Overlay) DefinitionLoader.load(Actor2.overlayType(-1580922266), overlayId, (byte) -114);
			}
		}
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.ag(").append(')').toString());
	}
}
/**
 * Same clearing as resetSlots.
 */
public static void resetLocal ( EntityTable table ) {
	if ( table == null ) {
		table.processPendingAltTwo();
	}
	table.activeCount = 0;
	for ( int i = 0; i < 2048; i++ ) {
		table.slots[i].clearAll(1588121443);
	}
}
/**
 * Static form of readDeferredUpdates without wrapping; the flag words are built the same way.
 */
public static void readDeferredStatic ( EntityTable table, PacketReader reader ) {
	if ( table == null ) {
		table.applyAllOverlaysAlt();
		return;
	}
	for ( int i = 0; i < table.deferredCount * -745835957; i++ ) {
		int slotIndex = table.deferredIndices[i];
		int flags = reader.readUByte((byte) 5);
		if ( (flags & 0x20) != 0 ) {
			flags += reader.readUByte((byte) 5) << 8;
		}
		if ( (flags & 0x400) != 0 ) {
			flags += reader.readUByte((byte) 5) << 16;
		}
		table.readEntityMaskFull(reader, slotIndex, flags, -1412376217);
	}
}
/**
 * Static movement reader called by the active passes of readPlayerUpdates and readPlayers; same
 * layout as readMovementFlagsAlt, with failures wrapped with a method tag.
 */
public static void readEntityMovement ( EntityTable table, PacketReader reader, int slotIndex, int check ) {
	if ( table == null ) {
		table.readFullAlt(reader, slotIndex, slotIndex);
		return;
	}
	try {
		int hasEntry;
		if ( reader.readBitsChecked(1, -1957315629) == 1 ) {
			if ( check <= 750000 ) {
				throw new IllegalStateException();
			}
			hasEntry = 1;
		} else {
			hasEntry = 0;
		}
		int flag = hasEntry;
		if ( flag != 0 ) {
			if ( check <= 750000 ) {
				throw new IllegalStateException();
			}
			// Queued before the mode is read, so the order of mask blocks follows the order in
			// which the passes reach the slots.
			table.deferredIndices[(table.deferredCount -= 786413725) * -745835957 - 1] = slotIndex;
		}
		int mode = reader.readBitsChecked(2, -125172470);
		EntitySlot slot = table.slots[slotIndex];
		if ( mode == 0 ) {
			if ( check <= 750000 ) {
				return;
			}
			// With a mask block pending, mode 0 keeps the slot and only cancels its overlay for
			// this cycle.
			if ( flag != 0 ) {
				if ( check <= 750000 ) {
					return;
				}
				table.dirty[slotIndex] = false;
				return;
			}
			if ( slotIndex == client.localPlayerIndex * 1094621461 ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				throw new RuntimeException();
			}
			slot.reset((byte) 9);
			if ( reader.readBitsChecked(1, -623042568) != 0 ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				table.readEntity(reader, slotIndex, (byte) 0);
			}
			// Appended to the removal queue that processDeferred drains.
			table.pendingIndices[(table.pendingCount += 363043615) * 31989983 - 1] = slotIndex;
			return;
		}
		if ( mode == 1 ) {
			if ( check <= 750000 ) {
				return;
			}
			int arg = reader.readBitsChecked(3, -33731663);
			PackedCoord coord = slot.position;
			if ( arg == 0 ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.x -= 1989941741;
				coord.y -= -501085879;
			} else if ( arg == 1 ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.y -= -501085879;
			} else if ( arg == 2 ) {
				if ( check <= 750000 ) {
					return;
				}
				coord.x += 1989941741;
				coord.y -= -501085879;
			} else if ( arg == 3 ) {
				coord.x -= 1989941741;
			} else if ( 4 == arg ) {
				if ( check <= 750000 ) {
					return;
				}
				coord.x += 1989941741;
			} else if ( arg == 5 ) {
				if ( check <= 750000 ) {
					return;
				}
				coord.x -= 1989941741;
				coord.y -= 501085879;
			} else if ( arg == 6 ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.y -= 501085879;
			} else if ( 7 == arg ) {
				coord.x += 1989941741;
				coord.y -= 501085879;
			}
			// The position changed: mark the slot for the overlay pass, taking its current
			// overlay.
			table.dirty[slotIndex] = true;
			table.overlays[slotIndex] = slot.overlay;
		} else if ( 2 == mode ) {
			if ( check <= 750000 ) {
				return;
			}
			int arg = reader.readBitsChecked(4, -1774873327);
			PackedCoord coord = slot.position;
			if ( arg == 0 ) {
				coord.x -= -315083814;
				coord.y -= -1002171758;
			} else if ( arg == 1 ) {
				if ( check <= 750000 ) {
					return;
				}
				coord.x -= 1989941741;
				coord.y -= -1002171758;
			} else if ( arg == 2 ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.y -= -1002171758;
			} else if ( arg == 3 ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.x += 1989941741;
				coord.y -= -1002171758;
			} else if ( 4 == arg ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.x -= 315083814;
				coord.y -= -1002171758;
			} else if ( 5 == arg ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.x -= -315083814;
				coord.y -= -501085879;
			} else if ( arg == 6 ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.x -= 315083814;
				coord.y -= -501085879;
			} else if ( arg == 7 ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.x -= -315083814;
			} else if ( 8 == arg ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.x -= 315083814;
			} else if ( 9 == arg ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.x -= -315083814;
				coord.y -= 501085879;
			} else if ( arg == 10 ) {
				coord.x -= 315083814;
				coord.y -= 501085879;
			} else if ( arg == 11 ) {
				if ( check <= 750000 ) {
					return;
				}
				coord.x -= -315083814;
				coord.y -= 1002171758;
			} else if ( arg == 12 ) {
				if ( check <= 750000 ) {
					return;
				}
				coord.x -= 1989941741;
				coord.y -= 1002171758;
			} else if ( 13 == arg ) {
				if ( check <= 750000 ) {
					return;
				}
				coord.y -= 1002171758;
			} else if ( arg == 14 ) {
				coord.x += 1989941741;
				coord.y -= 1002171758;
			} else if ( 15 == arg ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				coord.x -= 315083814;
				coord.y -= 1002171758;
			}
			table.dirty[slotIndex] = true;
			table.overlays[slotIndex] = slot.overlay;
		} else {
			if ( reader.readBitsChecked(1, -2084348756) == 0 ) {
				if ( check <= 750000 ) {
					throw new IllegalStateException();
				}
				int arg = reader.readBitsChecked(12, -1933367073);
				int dx = arg >> 10;
				int dy = arg >> 5 & 0x1f;
				if ( dy > 15 ) {
					if ( check <= 750000 ) {
						throw new IllegalStateException();
					}
					dy -= 32;
				}
				int dz = arg & 0x1f;
				if ( dz > 15 ) {
					if ( check <= 750000 ) {
						throw new IllegalStateException();
					}
					dz -= 32;
				}
				PackedCoord coord = slot.position;
				// + binds tighter than &, so plane 3 with delta 2 wraps to 1.
				coord.plane = (byte) (dx + coord.plane * 1891528233 & 3) * -1300689383;
				coord.x += dy * 1989941741;
				coord.y += -501085879 * dz;
				table.dirty[slotIndex] = true;
				table.overlays[slotIndex] = slot.overlay;
			} else {
				int arg = reader.readBitsChecked(30, -1010816569);
				int planeDelta = PackedCoord.planeOfChecked(arg, -591749619);
				int xDelta = PackedCoord.unpackX(arg, 1132781204);
				int yDelta = PackedCoord.lowMaskCoord(arg, (byte) 25);
				PackedCoord target = slot.position;
				target.plane = (byte) (target.plane * 1891528233 + planeDelta & 3) * -1300689383;
				target.x = (-37082139 * target.x + xDelta & 0x3fff) * 1989941741;
				target.y = (yDelta + -118146823 * target.y & 0x3fff) * -501085879;
				table.dirty[slotIndex] = true;
				table.overlays[slotIndex] = slot.overlay;
			}
		}
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.au(").append(')').toString());
	}
}
/**
 * Static mask reader with the same layout and group order as readEntityUpdate.
 */
public static void readEntityMaskStatic ( EntityTable table, PacketReader reader, int slotIndex, int mask ) {
	EntitySlot slot = table.slots[slotIndex];
	int none = Integer.MAX_VALUE;
	if ( (mask & 1) != 0 ) {
		String update = reader.readString((byte) 50);
		slot.setName(update, -1826635472);
	}
	if ( 0 != (mask & 0x2000) ) {
		int info = reader.readUnsignedShortAlt(2016206160);
		int typeBits = info >> 8;
		int sub = typeBits >= 13 && typeBits <= 20 ? typeBits - 12 : 0;
		ObjectDef objectDef = (ObjectDef) DefinitionLoader.load(ConfigType.getType(-1962993698), reader.readUByte( (byte) 64), (byte) -43);
		boolean flag = reader.readByteNeg((byte) -104) == 1;
		int length = reader.readByteNeg((byte) -104);
		table.buffer.position = 0;
		reader.readBytesReversed(table.buffer.data, 0, length, (byte) -9);
		table.buffer.position = 0;
		String text = FontMetrics.format(StringDecoder.decode(ByteBufferReader.wrap(table.buffer, (byte) 47), 580684847));
		byte[] extra = null;
		if ( sub > 0 && sub <= 8 ) {
			extra = new byte[sub];
			for ( int i = 0; i < sub; i++ ) {
				extra[i] = reader.readByteOffset(-807641153);
			}
		}
		slot.setDefinition(info, objectDef, flag, text, extra, -1342085118);
	}
	if ( (mask & 4) != 0 ) {
		int count = reader.readNegUByte(-2141106073);
		byte[] data = new byte[count];
		Buffer2 buf = new Buffer2(data);
		reader.readBytesAdd(data, 0, count, (byte) 109);
		EntitySlot.applyData(slot, buf, -818379446);
	}
	if ( (mask & 0x800) != 0 ) {
		for ( int i = 0; i < 3; i++ ) {
			table.actionNames[i] = reader.readString((byte) -51);
		}
		slot.setActions(table.actionNames, 2144455467);
	}
	if ( (mask & 0x40) != 0 ) {
		int value = reader.readUShortAdd2(-676235047);
		if ( 65535 == value ) {
			value = -1;
		}
		slot.setIntValue(value, reader.readByteNeg((byte) -104), 776882298);
	}
	if ( 0 != (mask & 0x8000) ) {
		EntitySlot.applyMove(
			slot,
			client.cycle * 939764361 + Buffer2.readUnsignedShortStatic(reader, -64948264),
			client.cycle * 939764361 + Buffer2.readUnsignedShortStatic(reader, -100239587),
			Buffer2.readNegByteStatic(reader, (byte) 66),
			reader.readByte(1874140616),
			reader.readByte(-1829871140),
			(byte) reader.readByteNeg((byte) -104),
			(byte) -84
		);
	}
	if ( 0 != (mask & 0x10000) ) {
		int count = reader.readNegUByte(-2119105899);
		for ( int i = 0; i < count; i++ ) {
			int type = reader.readByteNeg((byte) -104);
			int value = reader.readUShortAdd2(1227609616);
			int packed = reader.readIntReversedChecked(-1529593291);
			slot.setStat(type, value, packed >> 16, packed & 0xffff, -1275794021);
		}
	}
	if ( (mask & 0x4000) != 0 ) {
		slot.overlay = (Overlay) DefinitionLoader.load(Actor2.overlayType(-172939107), reader.readByteOffset(-1822395848), (byte) -67);
		if ( none == Integer.MAX_VALUE ) {
			table.overlays[slotIndex] = slot.overlay;
		}
	}
	if ( (mask & 0x1000) != 0 ) {
		slot.setMovement(
			reader.readByteOffset(-1622685903),
			reader.readByte(1676257932),
			reader.readByte(1766541683),
			Buffer2.readNegByteStatic(reader, (byte) 80),
			reader.readUShortAdd2(1623672295) + client.cycle * 939764361,
			Buffer2.readUnsignedShortStatic(reader, 96735679) + client.cycle * 939764361,
			Buffer2.readUnsignedShortStatic(reader, -47120569),
			-1134070693
		);
		table.dirty[slotIndex] = false;
	}
	if ( 0 != (mask & 2) ) {
		int count = reader.readByteNeg((byte) -104);
		if ( count > 0 ) {
			for ( int i = 0; i < count; i++ ) {
				int secondValue = -1;
				int firstValue = -1;
				int thirdValue = -1;
				int id = Buffer2.readSmartStatic4(reader, (byte) 3);
				if ( 32767 == id ) {
					id = Buffer2.readSmartStatic4(reader, (byte) -50);
					firstValue = Buffer2.readSmartStatic4(reader, (byte) -11);
					secondValue = Buffer2.readSmartStatic4(reader, (byte) -23);
					thirdValue = Buffer2.readSmartStatic4(reader, (byte) -91);
				} else if ( id != 32766 ) {
					firstValue = Buffer2.readSmartStatic4(reader, (byte) -70);
				} else {
					id = -1;
				}
				EntitySlot.addPoint(slot, id, firstValue, secondValue, thirdValue, Buffer2.readSmartStatic4(reader, (byte) 55), (byte) 53);
			}
		}
		int spans = reader.readUByte((byte) 5);
		if ( spans > 0 ) {
			for ( int i = 0; i < spans; i++ ) {
				int a = Buffer2.readSmartStatic4(reader, (byte) -27);
				int b = Buffer2.readSmartStatic4(reader, (byte) 0);
				if ( b != 32767 ) {
					int c = Buffer2.readSmartStatic4(reader, (byte) -34);
					int d = reader.readUByte((byte) 5);
					EntitySlot.addSpan(slot, a, b, c, d, b > 0 ? reader.readNegUByte(-2119665185) : d, 939764361);
				} else {
					EntitySlot.clearSpan(slot, a, (byte) 123);
				}
			}
		}
	}
	if ( 0 != (mask & 0x10) ) {
		slot.setSoundId(reader.readUShortAdd2(-1799119759), 306840169);
	}
	if ( (mask & 0x80) != 0 ) {
		int special = reader.readUnsignedShortAlt(1503481151) + (reader.readNegUByte(-2001451927) << 16);
		if ( special == 16777215 ) {
			special = -1;
		}
		EntitySlot.setSpecial(slot, special, -846211743);
	}
	if ( 0 != (mask & 8) ) {
		reader.readUnsignedShortAlt((byte) 30);
		reader.readNegUByte(-2114569044);
		reader.readByteNeg((byte) -104);
		int length = reader.readByteNeg((byte) -104);
		table.buffer.position = 0;
		reader.readBytesReversed(table.buffer.data, 0, length, (byte) 13);
		table.buffer.position = 0;
	}
	if ( 0 != (mask & 0x200) ) {
		byte overlayId = reader.readByte(1410603441);
		if ( overlayId == 127 ) {
			table.overlays[slotIndex] = Overlay.EMPTY;
		} else {
			table.overlays[slotIndex] = (Overlay) DefinitionLoader.load(Actor2.overlayType(-1082602691), overlayId, (byte) -68);
		}
	}
}
/**
 * Sets ActorModel.deferEvents for the span of an update cycle; notifyEntities clears it.
 */
public void prepareRead ( PacketReader reader, int guard ) {
	ActorModel.deferEvents = true;
}
/**
 * Gives the length of a skip run in the movement passes: 0, or a 5-, 8- or 11-bit count, so one
 * run covers at most 2047 further slots; failures are wrapped with a method tag.
 */
int readCount ( PacketReader reader, int guard ) {
	try {
		// a 2-bit selector picks how many bits encode the skip count
		int mode = reader.readBitsChecked(2, -235873512);
		int count;
		if ( mode == 0 ) {
			if ( guard == -2127514732 ) {
				throw new IllegalStateException();
			}
			count = 0;
		} else if ( mode == 1 ) {
			if ( guard == -2127514732 ) {
				throw new IllegalStateException();
			}
			count = reader.readBitsChecked(5, -1235138822);
		} else if ( mode == 2 ) {
			if ( guard == -2127514732 ) {
				throw new IllegalStateException();
			}
			count = reader.readBitsChecked(8, -121983083);
		} else {
			count = reader.readBitsChecked(11, -598248768);
		}
		return count;
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.av(").append(')').toString());
	}
}
/**
 * Clears ActorModel.deferEvents, then refreshes every actor of every active slot.
 */
public void notifyEntities ( PacketReader reader, int guard ) {
	ActorModel.deferEvents = false;
	for ( int i = 0; i < this.activeCount * 79798673; i++ ) {
		ArrayList list = this.slots[this.activeIndices[i]].actors;
		for ( int j = 0; j < list.size(); j++ ) {
			Actor2 actor = (Actor2) list.get(j);
			actor.refresh();
		}
	}
}
final void readLocalPlayerAlt ( PacketReader reader, int guard ) {
	try {
		this.resetFlags((byte) 85);
		PacketReader.alignToByteStatic(reader, (byte) 71);
		int idx = client.localPlayerIndex * 1094621461;
		EntitySlot slot = this.slots[idx];
		int mode = reader.readBitsChecked(30, -634122065);
		slot.setRotation(-1, 935855017);
		slot.position.setFromPackedChecked(mode, -1589662740);
		slot.flags = 0;
		Actor2 actor = slot.createActor(idx, WorldRegistry.topLevelWorld, (byte) 122);
		slot.setActor(actor, (short) 24411);
		WorldRegistry.topLevelWorld.players.put(actor, idx);
		client.localPlayer = actor;
		this.deferredCount = 0;
		this.pendingIndices[(this.inactiveCount = this.deferredCount - 1594540175) * 79798673 - 1] = idx;
		this.inactiveCount = 0;
		for ( int i = 1; i < 2048; i++ ) {
			if ( guard == 16553363 ) {
				throw new IllegalStateException();
			}
			if ( i != idx ) {
				int packed = reader.distanceFromPosition(18, -1836519874);
				this.slots[i].setTarget(PackedCoord.pack(packed >> 16, packed >> 8 & 0xff, packed & 0xff, (byte) 1), -924447047);
				this.deferredIndices[(this.deferredCount = this.pendingCount - 1257745127) * -323864791 - 1] = i;
			}
		}
		reader.alignToByte((byte) -107);
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.al(").append(')').toString());
	}
}
final void readFull ( PacketReader reader, int start, int check ) {
	this.prepareRead(reader, start);
	try {
		int begin = reader.position * -602712499;
		this.pendingCount = 0;
		this.readDeferredUpdates(reader, 1744050553);
		this.updateEntities(-506808457);
		this.processDeferred(-1267512885);
		this.readPlayerUpdates(reader, 259503228);
		applyOverlays(this, -1935921853);
		if ( start != reader.position * -602712499 - begin ) {
			if ( check == 197190346 ) {
				throw new IllegalStateException();
			}
			throw new RuntimeException(new StringBuilder().append(-602712499 * reader.position - begin).append(" ").append(start).toString());
		}
		this.prepareRead(reader, start);
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.ab(").append(')').toString());
	}
}
void readFullAlt ( PacketReader reader, int start, int check ) {
	this.prepareRead(reader, start);
	try {
		int begin = reader.position * -602712499;
		this.pendingCount = 0;
		this.readDeferredUpdates(reader, 1744050553);
		this.updateEntities(-506808457);
		this.processDeferred(-1267512885);
		this.readMovementFlagsAlt(reader, 259503228);
		applyOverlays(this, -1935921853);
		if ( start != reader.position * -602712499 - begin ) {
			if ( check == 197190346 ) {
				throw new IllegalStateException();
			}
			throw new RuntimeException(new StringBuilder().append(-602712499 * reader.position - begin).append(" ").append(start).toString());
		}
		this.prepareRead(reader, start);
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.ab(").append(')').toString());
	}
}
void processDeferredAlt ( int guard ) {
	try {
		for ( int i = 0; i < 79798673 * this.activeCount; i++ ) {
			if ( guard != -1935921853 ) {
				return;
			}
			int slotIndex = this.deferredIndices[i];
			if ( this.dirty[slotIndex] ) {
				if ( guard != -1935921853 ) {
					throw new IllegalStateException();
				}
				this.slots[slotIndex].applyOverlay(this.overlays[slotIndex], (byte) -55);
				this.dirty[slotIndex] = false;
			}
		}
	} catch ( RuntimeException e ) {
		throw ErrorWrapper.wrap(e, new StringBuilder().append("dp.aj(").append(')').toString());
	}
}
}
