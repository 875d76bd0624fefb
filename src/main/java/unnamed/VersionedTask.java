/*
 * Folds Latin-1 and a few other accented letters to plain ASCII letters, forwards a stored frame
 * set, buffer and version to FrameSet.load from a Callable, dispatches a clicked menu action, and
 * resets a pending-selection state. processMenuClick runs in three steps. It first resolves the
 * clicked menu entry, re-creating it when needed. It then posts MenuOptionClicked and runs the
 * entry's own handler. Unless the event was consumed, it last picks the outgoing packet or local
 * state change from the action code, using the world view's base coordinates and the shared client
 * selection fields. The instance part and the static helpers share no fields with each other.
 */
package unnamed;

import java.util.concurrent.Callable;

import net.runelite.api.events.MenuOptionClicked;

/**
 * Each task holds three final values set once in the constructor, so call() and the runPreload
 * methods can be invoked any number of times and pass the same frameSet, buffer and version to
 * FrameSet.load each time. The Callable is raw, and its result is always null.
 */
class VersionedTask implements Callable {
	public static final int RETRY_LIMIT = 3;
	/**
	 * Passed as the version argument to every frameSet.load call below. The buffer and frameSet
	 * fields are fixed at construction in the same way.
	 */
	final int version;
	final FrameSet frameSet;
	static int pendingCount;
	static final int STATE_MASK = 16;
	static final int STATE_ACTIVE = 1;

	final Buffer2 buffer;
	static PixelBuffer cacheHandle;

	// Maps accented letters to their plain ASCII letter; the guard must be 3 for accented input.
	static char stripDiacritics(char ch, Language collator, byte guard) {
		try {
			// Characters below U+00C0 skip the table and the guard check, then miss the three
			// checks below, so they come back unchanged with any guard value.
			if (ch >= '\u00c0') {
				if (guard != 3) {
					throw new IllegalStateException();
				}
				// Inside U+00C0..U+00FF, only the listed ranges map. U+00D0, U+00D7, U+00D8,
				// U+00DE, U+00F0, U+00F7, U+00F8 and U+00FE match none of them and fall through
				// unchanged. For example, U+00C9 lies in C8..CB and becomes 'E', and U+00E5 lies
				// in E0..E6 and becomes 'a'.
				if (ch <= '\u00ff') {
					if (ch >= '\u00c0' && ch <= '\u00c6')
						return 'A';
					if (ch == '\u00c7')
						return 'C';
					if (ch >= '\u00c8' && ch <= '\u00cb')
						return 'E';
					if (ch >= '\u00cc' && ch <= '\u00cf')
						return 'I';
					// Ñ and ñ stay unchanged when collator is Language.SPANISH.
					if ('\u00d1' == ch && collator != Language.SPANISH)
						return 'N';
					if (ch >= '\u00d2' && ch <= '\u00d6')
						return 'O';
					if (ch >= '\u00d9' && ch <= '\u00dc')
						return 'U';
					if ('\u00dd' == ch)
						return 'Y';
					// This is the one uppercase-range input that maps to a lowercase letter.
					if ('\u00df' == ch)
						return 's';
					if (ch >= '\u00e0' && ch <= '\u00e6')
						return 'a';
					if (ch == '\u00e7')
						return 'c';
					if (ch >= '\u00e8' && ch <= '\u00eb')
						return 'e';
					if (ch >= '\u00ec' && ch <= '\u00ef')
						return 'i';
					if (ch == '\u00f1' && collator != Language.SPANISH)
						return 'n';
					if (ch >= '\u00f2' && ch <= '\u00f6')
						return 'o';
					if (ch >= '\u00f9' && ch <= '\u00fc')
						return 'u';
					if ('\u00fd' == ch)
						return 'y';
					if ('\u00ff' == ch)
						return 'y';
				}
			}

			// Reached by every character not already returned, including those above U+00FF. Each
			// of the two ligatures folds to a single letter, so U+0152 gives "O", not two letters.
			if (ch == '\u0152')
				return 'O';
			if (ch == '\u0153')
				return 'o';
			if (ch == '\u0178')
				return 'Y';
			return ch;
		} catch (RuntimeException re) {
			// Any RuntimeException from this method, including the IllegalStateException for a
			// wrong guard, is rethrown as whatever ErrorWrapper.wrap builds from it and a fixed
			// tag string.
			throw ErrorWrapper.wrap(re, "fy.ab(" + ')');
		}
	}

	/**
	 * Runs the stored load with this task's three fields and returns null. Unlike the runPreload
	 * variants, it rethrows runtime failures through ErrorWrapper.wrap with its own tag.
	 */
	@Override
	public Object call() {
		try {
			frameSet.load(buffer, version, -1400458106);
			return null;
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrap(re, "fy.call(" + ')');
		}
	}

	/**
	 * The ten leading values describe the clicked entry. mouseX and mouseY give the click position
	 * used for the cross marker, and guard is not read. Subscribers and the entry's handler run
	 * before any packet is built. param0, param1 and identifier are re-read from the entry
	 * afterwards, so the dispatch below uses the entry's values for these three.
	 */
	public static final void processMenuClick(int param0, int param1, int opcode, int identifier, int itemId, int worldId, String option, String target, int mouseX, int mouseY, byte guard) {
		// Searches the current menu for an entry whose fields all equal these arguments; null
		// means no such row is present.
		MenuEntryImpl entry = client.findMenuEntry(client.menu, param0, param1, opcode, identifier, itemId, worldId, option, target);
		boolean matchesLast = false;
		// matchesLast holds only if ComponentDef.lastEntry exists and each of its eight fields
		// compares == to the click's value. Only then can a missing entry be rebuilt below.
		if (ComponentDef.lastEntry != null) {
			matchesLast = ComponentDef.lastEntry.opcode() == opcode && ComponentDef.lastEntry.identifier() == identifier && ComponentDef.lastEntry.option() == option && ComponentDef.lastEntry.target() == target && ComponentDef.lastEntry.param0() == param0 && ComponentDef.lastEntry.param1() == param1 && ComponentDef.lastEntry.itemId() == itemId && ComponentDef.lastEntry.worldId() == worldId;
		}

		// Re-create the last clicked entry when the menu no longer holds it
		if (entry == null && matchesLast) {
			int slot;
			// The count is read and stored through multipliers. Below 500 rows, the entry is
			// appended at the current count and the count is raised by one. At 500 or more, slot 0
			// is overwritten and the count stays the same. For example, a count of 3 yields slot 3
			// and a new count of 4.
			if (client.menu.count * -1208434705 < 500) {
				ConfigEntry2 menu = client.menu;
				slot = menu.count * -1208434705;
				menu.count = 1273909007 * (slot + 1);
			} else {
				slot = 0;
			}

			// Every column of the slot is written, so nothing from an earlier row at the same
			// index survives. This includes clearing forceLeftClick and subMenus.
			client.menu.types[slot] = opcode;
			client.menu.identifiers[slot] = identifier;
			client.menu.options[slot] = option;
			client.menu.targets[slot] = target;
			client.menu.params0[slot] = param0;
			client.menu.params1[slot] = param1;
			client.menu.itemIds[slot] = itemId;
			client.menu.worldViewIds[slot] = worldId;
			client.menu.forceLeftClick[slot] = false;
			client.menu.subMenus[slot] = null;
			// The slot's MenuEntryImpl object is reused when one exists; otherwise a new one is
			// created and cached in entries, bound to the menu and this slot.
			entry = client.menu.entries[slot];
			if (entry == null) {
				entry = client.menu.entries[slot] = new MenuEntryImpl(client.menu, slot);
			}

			// Copying the last entry's callback lets the handler step below run it exactly as for
			// an entry found in the menu.
			entry.clickHandler = ComponentDef.lastEntry.callback();
		}

		if (entry == null) {
			// With no entry, the code still falls through to the dispatch below using the raw
			// arguments. The warning is skipped only when both mouseX and mouseY are -1.
			if (mouseX != -1 || mouseY != -1) {
				client.logger.warn("Unable to find clicked menu op {} targ {} action {} id {} p0 {} p1 {} world {}", option, target, opcode, identifier, param0, param1, worldId);
			}
		} else {
			client.logger.trace("Menu click op {} targ {} action {} id {} p0 {} p1 {} world {}", option, target, opcode, identifier, param0, param1, worldId);
			// The event is posted before the entry's handler runs, so the handler runs even when a
			// subscriber has already consumed the event.
			MenuOptionClicked clicked = new MenuOptionClicked(entry);
			ClientHolder.client.getCallbacks().post(clicked);
			if (entry.clickHandler != null) {
				try {
					// A handler exception is logged and swallowed, so a failing handler does not
					// stop the consumed check or the dispatch.
					entry.clickHandler.accept(entry);
				} catch (Exception e) {
					client.logger.warn("exception in menu callback", e);
				}
			}

			// A consumed click ends here: no packet is queued and no selection state is reset.
			if (clicked.isConsumed()) {
				return;
			}

			// Only these three values are taken from the entry. Opcode, option, target, itemId and
			// worldId keep the values passed in.
			param0 = entry.getParam0();
			param1 = entry.getParam1();
			identifier = entry.getIdentifier();
		}

		// Working copies for the dispatch. arg0 and arg1 hold the scene-relative parameters, id
		// holds the identifier, and action holds the opcode.
		int clickY = mouseY;
		int clickX = mouseX;
		String targetText = target;
		String optionText = option;
		int world = worldId;
		int item = itemId;
		int id = identifier;
		int action = opcode;
		int arg1 = param1;
		int arg0 = param0;
		int check = -29;
		// The world view is chosen by worldId. If none is found, nothing below runs: no packet, no
		// cross marker and no selection reset.
		SceneWorld view = SceneWorld.findWorldView(world);
		if (null != view) {
			// The view's base coordinates are read through multipliers. Tile actions add them to
			// arg0 and arg1 to form the coordinates they write. For example, a baseX of 3200 and
			// an arg0 of 10 put 3210 into the packet.
			int baseX = -793021063 * view.baseX;
			int baseY = view.baseY * -1567916071;
			IntKeyedList npcs = view.npcs;
			IntKeyedList players = view.players;
			// Actions from 2000 upwards are offset variants of the base actions
			if (action >= 2000) {
				// For example, action 2003 is dispatched exactly as action 3.
				action -= 2000;
			}

			// Action 6 is tested before the if/else. Because 6 is not 25, it also enters the else
			// branch, where no block matches 6, but the item-selection and
			// resetSelectionAfterAction steps at its end still run.
			if (action == 6) {
				if (check == 0) {
					return;
				}

				// Places the click cross at the mouse position with a fixed color and state 0. It
				// also stores the scene-relative arg0 and arg1 as the last move target; each field
				// is scaled by its own multiplier.
				client.crossX = -2093458865 * clickX;
				client.crossY = clickY * -927247941;
				client.crossColor = -584815014;
				client.crossState = 0;
				client.lastMoveX = arg0 * -646711955;
				client.lastMoveY = arg1 * -520301339;
				// The order of the writes and the variant of each write fix the packet's byte
				// layout. Here the layout is id, absolute X, the 0/1 state of key code 82, then
				// absolute Y.
				OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_83, client.connection.streamHandle, 2121443467);
				packet.buffer.writeShort(id, 1746555798);
				packet.buffer.writeShort(arg0 + baseX, -1319292545);
				packet.buffer.writeByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -1143050534);
				Buffer2.writeShortAddStatic(packet.buffer, baseY + arg1, 1644731210);
				client.connection.queuePacket(packet, (byte) -41);
			}

			// Action 25 only changes local selection state and queues no packet. It is the one
			// action that skips the shared else branch, including its item-selection reset, and it
			// clears itemSelectionState itself.
			if (action == 25) {
				// The target component is found by arg1 and arg0. When it is missing, no selection
				// state changes.
				Canvas2 component = ComponentRegistry2.resourceCache.getChildEntry(arg1, arg0, 825939171);
				if (null != component) {
					SelectionState.reset((byte) 25);
					SpellTargeting.select(arg1, arg0, ObjectConverter.toTargetMask(ObjectWriter.getFlags(component, -1846026221), -1188197930), item, (byte) -88);
					client.itemSelectionState = 0;
					client.selectedSpellActionName = Mode.getNonBlankText(component, 1099481487);
					// A component with no non-blank action text falls back to
					// ColorTextStrings.defaultActionName, so selectedSpellActionName is not left
					// null.
					if (null == client.selectedSpellActionName) {
						client.selectedSpellActionName = ColorTextStrings.defaultActionName;
					}

					// IF3 components show their label followed by one color tag. Others show
					// spellName between two color tags made by AmbientSoundSource.toColorTag.
					if (component.isIf3) {
						client.selectedSpellName = component.label + AmbientSoundSource.toColorTag(16777215, 632848319);
					} else {
						client.selectedSpellName = AmbientSoundSource.toColorTag(65280, 2119987813) + component.spellName + AmbientSoundSource.toColorTag(16777215, 1461677929);
					}
				}
			} else {
				// The blocks below are separate ifs, not else-ifs, so every test is evaluated.
				// Since action is one value, at most one action block matches, apart from the
				// shared steps at the end, which run for every action reaching them.
				if (action == 1003) {
					// For 1003 the cross is drawn even when no node is found for id. Only the
					// packet depends on that lookup.
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					Projectile2 npc = (Projectile2) npcs.getNode(id);
					if (null != npc) {
						if (check == 0) {
							return;
						}

						ComponentDef definition = npc.definition;
						// A definition with transforms is replaced by ComponentDef.transform. If
						// that returns null, no packet is sent.
						if (null != definition.transforms) {
							definition = ComponentDef.transform(definition, 62408377);
						}

						if (null != definition) {
							OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_3, client.connection.streamHandle, 1171709765);
							packet.buffer.writeShort(definition.id * -1552593921, -2012110802);
							client.connection.queuePacket(packet, (byte) -71);
						}
					}
				}

				// Player actions 44 to 51 and 14 look the player up by id and send nothing when it
				// is absent. They differ only in packet type and in how id and the key-82 flag are
				// encoded.
				if (action == 50) {
					Actor2 player = (Actor2) players.getNode(id);
					if (null != player) {
						client.crossX = -2093458865 * clickX;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_54, client.connection.streamHandle, 1250645485);
						Buffer2.writeShortLEAddStatic(packet.buffer, id, (byte) -1);
						packet.buffer.writeByteAdd2(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, (byte) 38);
						client.connection.queuePacket(packet, (byte) -45);
					}
				}

				if (action == 15) {
					if (check == 0) {
						return;
					}

					Actor2 player = (Actor2) players.getNode(id);
					if (null != player) {
						client.crossX = -2093458865 * clickX;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_82, client.connection.streamHandle, 1532816295);
						Buffer2.writeShortAddStatic(packet.buffer, id, 1392978186);
						// Spell-on-player also carries the selected spell's child index, item id
						// and widget, each read through its own multiplier.
						packet.buffer.writeShortAdd3(client.selectedSpellChildIndex * 1974251651);
						packet.buffer.writeIntME(NodeLookup.selectedSpellItemId * -284803483, 422926177);
						packet.buffer.writeNegByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, 839355854);
						Buffer2.writeShortLEAddStatic(packet.buffer, client.selectedSpellWidget * -589928191, (byte) -113);
						client.connection.queuePacket(packet, (byte) -100);
					}
				}

				if (47 == action) {
					Actor2 player = (Actor2) players.getNode(id);
					if (null != player) {
						client.crossX = clickX * -2093458865;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_4, client.connection.streamHandle, -806337650);
						packet.buffer.writeByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -1610394639);
						Buffer2.writeShortAddStatic(packet.buffer, id, 1961182143);
						client.connection.queuePacket(packet, (byte) -15);
					}
				}

				if (29 == action) {
					if (check == 0) {
						return;
					}

					// Sends arg1, then updates the local varp when the component's first script
					// starts with opcode 5. The varp index is scripts[0][1], and the value is set
					// to scriptTargets[0] only if it differs. The change notification and
					// applyVarConfig run only when the value actually changed.
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_12, client.connection.streamHandle, -2065227332);
					packet.buffer.writeInt(arg1, (byte) 48);
					client.connection.queuePacket(packet, (byte) -31);
					Canvas2 component = ComponentRegistry2.resourceCache.getEntry(arg1, 1515832114);
					if (null != component && null != component.scripts && 5 == component.scripts[0][0]) {
						int varp = component.scripts[0][1];
						if (component.scriptTargets[0] != Varps.values[varp]) {
							Varps.values[varp] = component.scriptTargets[0];
							client.onVarpChanged(varp);
							LocationDefinition.applyVarConfig(varp, 1752518180);
						}
					}
				}

				// Ignored while client.pausedComponent is set. The first click resumes the pause,
				// records the component and marks it visible, and later clicks do nothing until
				// that field is cleared elsewhere.
				if (30 == action && null == client.pausedComponent) {
					CameraZ.resumePause(arg1, arg0, 1851975024);
					client.pausedComponent = ComponentRegistry2.resourceCache.getChildEntry(arg1, arg0, 1272418124);
					MiscUtils.markVisible(client.pausedComponent, (byte) 2);
				}

				if (21 == action) {
					if (check == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_19, client.connection.streamHandle, 1606789708);
					// Tile action layout: absolute X, the key-82 flag as a negated byte, absolute
					// Y, then id.
					packet.buffer.writeShortAdd3(arg0 + baseX);
					PacketReader out = packet.buffer;
					int ctrlFlag;
					if (client.keyHandler.isKeyPressedValidated(82, -618438564)) {
						if (check == 0) {
							return;
						}

						ctrlFlag = 1;
					} else {
						ctrlFlag = 0;
					}

					out.writeNegByte(ctrlFlag, -1384276091);
					packet.buffer.writeShortAdd3(arg1 + baseY);
					packet.buffer.writeShortAdd3(id);
					client.connection.queuePacket(packet, (byte) -64);
				}

				if (action == 26) {
					// Action 26 only closes the modal; no packet or cross is produced here.
					InterfaceControl.closeModal(-1775443399);
				}

				if (9 == action) {
					if (check == 0) {
						return;
					}

					if ((Projectile2) npcs.getNode(id) != null) {
						if (check == 0) {
							return;
						}

						client.crossX = -2093458865 * clickX;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_2, client.connection.streamHandle, -1864401916);
						packet.buffer.writeShortAdd3(id);
						packet.buffer.writeNegByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, 918413969);
						client.connection.queuePacket(packet, (byte) -38);
					}
				}

				if (action == 48) {
					Actor2 player = (Actor2) players.getNode(id);
					if (null != player) {
						if (check == 0) {
							return;
						}

						client.crossX = -2093458865 * clickX;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_38, client.connection.streamHandle, -1030600374);
						PacketReader out = packet.buffer;
						int ctrlFlag;
						if (client.keyHandler.isKeyPressedValidated(82, -618438564)) {
							if (check == 0) {
								return;
							}

							ctrlFlag = 1;
						} else {
							ctrlFlag = 0;
						}

						out.writeByte(ctrlFlag, -686362766);
						Buffer2.writeShortLEAddStatic(packet.buffer, id, (byte) -79);
						client.connection.queuePacket(packet, (byte) -34);
					}
				}

				if (44 == action) {
					Actor2 player = (Actor2) players.getNode(id);
					if (null != player) {
						if (check == 0) {
							return;
						}

						client.crossX = clickX * -2093458865;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_8, client.connection.streamHandle, -843586832);
						packet.buffer.writeShortAdd3(id);
						packet.buffer.writeByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -750194851);
						client.connection.queuePacket(packet, (byte) -33);
					}
				}

				if (action == 1) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_50, client.connection.streamHandle, 1103683980);
					packet.buffer.writeByteNeg128(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, 1768479535);
					Buffer2.writeShortLEAddStatic(packet.buffer, baseX + arg0, (byte) 6);
					packet.buffer.writeShort(id, -380253528);
					// Item-on-tile adds the selected item's widget, slot and id to the tile
					// coordinates and id. These come from ItemSelection, Entity and
					// ObjectTemplate.
					packet.buffer.writeInt(ItemSelection.widgetId * -1120464947, (byte) 73);
					Buffer2.writeShortLEAddStatic(packet.buffer, -608853119 * Entity.selectedItemSlot, (byte) -97);
					packet.buffer.writeShortAdd3(ObjectTemplate.selectedItemId * -671200035);
					packet.buffer.writeShort(arg1 + baseY, -197963442);
					client.connection.queuePacket(packet, (byte) -81);
				}

				if (action == 17) {
					if (check == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_76, client.connection.streamHandle, -400459021);
					packet.buffer.writeShortAdd3(-589928191 * client.selectedSpellWidget);
					Buffer2.writeShortLEAddStatic(packet.buffer, arg1 + baseY, (byte) -122);
					packet.buffer.writeByteNeg128(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -817123004);
					Buffer2.writeShortAddStatic(packet.buffer, baseX + arg0, 1785022194);
					Buffer2.writeShortLEAddStatic(packet.buffer, id, (byte) -18);
					packet.buffer.writeIntLE(NodeLookup.selectedSpellItemId * -284803483, -1068417878);
					Buffer2.writeShortAddStatic(packet.buffer, 1974251651 * client.selectedSpellChildIndex, 1563199945);
					client.connection.queuePacket(packet, (byte) -21);
				}

				if (3 == action) {
					if (check == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_28, client.connection.streamHandle, 2072238712);
					packet.buffer.writeShort(id, 620869712);
					packet.buffer.writeByteNeg128(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, 350620286);
					packet.buffer.writeShortAdd3(baseX + arg0);
					packet.buffer.writeShort(baseY + arg1, 75320082);
					client.connection.queuePacket(packet, (byte) -61);
				}

				if (action == 22) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_70, client.connection.streamHandle, 225493903);
					packet.buffer.writeShort(baseY + arg1, -354603464);
					packet.buffer.writeShortAdd3(id);
					Buffer2.writeShortAddStatic(packet.buffer, arg0 + baseX, 2102394137);
					PacketReader out = packet.buffer;
					int ctrlFlag;
					if (client.keyHandler.isKeyPressedValidated(82, -618438564)) {
						if (check == 0) {
							return;
						}

						ctrlFlag = 1;
					} else {
						ctrlFlag = 0;
					}

					out.writeByteNeg128(ctrlFlag, -865801066);
					client.connection.queuePacket(packet, (byte) -53);
				}

				if (45 == action) {
					Actor2 player = (Actor2) players.getNode(id);
					if (null != player) {
						client.crossX = clickX * -2093458865;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_35, client.connection.streamHandle, 1288478577);
						packet.buffer.writeShort(id, 1318257349);
						packet.buffer.writeByteAdd2(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, (byte) -49);
						client.connection.queuePacket(packet, (byte) -57);
					}
				}

				if (20 == action) {
					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_59, client.connection.streamHandle, 579508072);
					Buffer2.writeShortAddStatic(packet.buffer, arg1 + baseY, 1089915712);
					packet.buffer.writeByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -1110410431);
					Buffer2.writeShortLEAddStatic(packet.buffer, baseX + arg0, (byte) -24);
					Buffer2.writeShortAddStatic(packet.buffer, id, 1782790536);
					client.connection.queuePacket(packet, (byte) -25);
				}

				if (46 == action) {
					Actor2 player = (Actor2) players.getNode(id);
					if (null != player) {
						client.crossX = -2093458865 * clickX;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_66, client.connection.streamHandle, -523155872);
						Buffer2.writeShortAddStatic(packet.buffer, id, 1574888134);
						PacketReader out = packet.buffer;
						int ctrlFlag;
						if (client.keyHandler.isKeyPressedValidated(82, -618438564)) {
							if (check == 0) {
								return;
							}

							ctrlFlag = 1;
						} else {
							ctrlFlag = 0;
						}

						out.writeByteNeg128(ctrlFlag, 823524993);
						client.connection.queuePacket(packet, (byte) -85);
					}
				}

				// Node actions 7, 12, 13, 9, 10 and 11 send nothing when npcs holds no node for
				// id. Action 7 also sends the selected item's widget, id and slot.
				if (action == 7 && null != (Projectile2) npcs.getNode(id)) {
					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_64, client.connection.streamHandle, -815325868);
					packet.buffer.writeShortAdd3(id);
					packet.buffer.writeIntLE4(ItemSelection.widgetId * -1120464947, -1227579655);
					Buffer2.writeShortLEAddStatic(packet.buffer, ObjectTemplate.selectedItemId * -671200035, (byte) -94);
					packet.buffer.writeShort(-608853119 * Entity.selectedItemSlot, 1267597712);
					packet.buffer.writeByteNeg128(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, 712219814);
					client.connection.queuePacket(packet, (byte) -92);
				}

				if (action == 13 && null != (Projectile2) npcs.getNode(id)) {
					if (check == 0) {
						return;
					}

					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_1, client.connection.streamHandle, 755240778);
					packet.buffer.writeShortAdd3(id);
					packet.buffer.writeByteAdd2(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, (byte) -112);
					client.connection.queuePacket(packet, (byte) -12);
				}

				if (11 == action) {
					Projectile2 npc = (Projectile2) npcs.getNode(id);
					if (null != npc) {
						client.crossX = clickX * -2093458865;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_91, client.connection.streamHandle, -1191658904);
						packet.buffer.writeShortAdd3(id);
						PacketReader out = packet.buffer;
						int ctrlFlag;
						if (client.keyHandler.isKeyPressedValidated(82, -618438564)) {
							if (check == 0) {
								return;
							}

							ctrlFlag = 1;
						} else {
							ctrlFlag = 0;
						}

						out.writeNegByte(ctrlFlag, -1581759534);
						client.connection.queuePacket(packet, (byte) -64);
					}
				}

				if (action == 60) {
					if (check == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					// Action 60 uses a different cross color. It records id as pendingTargetId
					// with a fixed cycle count instead of updating lastMoveX and lastMoveY, and it
					// writes id with a byte-sized write.
					client.crossColor = 1855076141;
					client.crossState = 0;
					client.pendingTargetId = id * -364963413;
					client.pendingTargetCycles = 821479462;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_69, client.connection.streamHandle, -1136046886);
					packet.buffer.writeByteAdd2(id, (byte) 49);
					client.connection.queuePacket(packet, (byte) -77);
				}

				if (10 == action) {
					Projectile2 npc = (Projectile2) npcs.getNode(id);
					if (null != npc) {
						client.crossX = clickX * -2093458865;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_65, client.connection.streamHandle, 404100364);
						packet.buffer.writeByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -753558843);
						Buffer2.writeShortLEAddStatic(packet.buffer, id, (byte) -59);
						client.connection.queuePacket(packet, (byte) -27);
					}
				}

				if (4 == action) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_29, client.connection.streamHandle, 521225719);
					Buffer2.writeShortAddStatic(packet.buffer, arg0 + baseX, 1317878962);
					packet.buffer.writeShort(id, 505109273);
					Buffer2.writeShortAddStatic(packet.buffer, baseY + arg1, 1838380824);
					packet.buffer.writeByteAdd2(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, (byte) -118);
					client.connection.queuePacket(packet, (byte) -109);
				}

				if (1001 == action) {
					if (check == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_39, client.connection.streamHandle, -1931003641);
					packet.buffer.writeShort(id, -1336817590);
					packet.buffer.writeByteNeg128(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -723501777);
					Buffer2.writeShortLEAddStatic(packet.buffer, baseY + arg1, (byte) -116);
					packet.buffer.writeShort(baseX + arg0, 313347400);
					client.connection.queuePacket(packet, (byte) -20);
				}

				if (action == 1002) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					// Action 1002 draws the cross but leaves the last move target unchanged, and
					// it sends only id.
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_32, client.connection.streamHandle, -1400594354);
					packet.buffer.writeShort(id, -569629025);
					client.connection.queuePacket(packet, (byte) -3);
				}

				if (58 == action) {
					if (check == 0) {
						return;
					}

					Canvas2 component = ComponentRegistry2.resourceCache.getChildEntry(arg1, arg0, 1358428780);
					if (component != null) {
						if (check == 0) {
							return;
						}

						// When the component has listener1416, a request carrying the widget,
						// opId, target text and those args is handed to
						// SequenceDefinition.applyLimits. The packet below is sent whether or not
						// that listener exists.
						if (null != component.listener1416) {
							Packet request = new Packet();
							request.widget = component;
							request.opId = -238132283 * id;
							request.targetText = targetText;
							request.args = component.listener1416;
							SequenceDefinition.applyLimits(request, (byte) 1);
						}

						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_78, client.connection.streamHandle, 1279716500);
						// Spell-on-component layout: item, arg1 as a little-endian int, selected
						// spell widget, arg0, selected spell item id, then spell child index.
						Buffer2.writeShortLEAddStatic(packet.buffer, item, (byte) -39);
						packet.buffer.writeIntLE(arg1, -1018152729);
						Buffer2.writeShortAddStatic(packet.buffer, -589928191 * client.selectedSpellWidget, 1112966741);
						Buffer2.writeShortLEAddStatic(packet.buffer, arg0, (byte) -50);
						packet.buffer.writeIntLE(-284803483 * NodeLookup.selectedSpellItemId, 197936348);
						Buffer2.writeShortAddStatic(packet.buffer, client.selectedSpellChildIndex * 1974251651, 1171480901);
						client.connection.queuePacket(packet, (byte) -68);
					}
				}

				if (action == 2) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_6, client.connection.streamHandle, 314762217);
					packet.buffer.writeNegByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, 245053869);
					packet.buffer.writeShortAdd3(1974251651 * client.selectedSpellChildIndex);
					packet.buffer.writeShortAdd3(baseX + arg0);
					Buffer2.writeShortLEAddStatic(packet.buffer, id, (byte) 1);
					packet.buffer.writeShort(arg1 + baseY, -647375105);
					packet.buffer.writeShortAdd3(-589928191 * client.selectedSpellWidget);
					packet.buffer.writeIntLE(NodeLookup.selectedSpellItemId * -284803483, -474843794);
					client.connection.queuePacket(packet, (byte) -125);
				}

				if (23 == action) {
					// Action 23 only changes the scene's selection: altSceneClick deselects, and
					// otherwise it selects with true. Nothing is sent.
					if (client.altSceneClick) {
						view.scene.deselect();
					} else {
						view.scene.select(true);
					}
				}

				if (action == 18) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_71, client.connection.streamHandle, 1351239274);
					PacketReader out = packet.buffer;
					int ctrlFlag;
					if (client.keyHandler.isKeyPressedValidated(82, -618438564)) {
						if (check == 0) {
							return;
						}

						ctrlFlag = 1;
					} else {
						ctrlFlag = 0;
					}

					out.writeByteAdd2(ctrlFlag, (byte) -87);
					packet.buffer.writeShortAdd3(arg1 + baseY);
					packet.buffer.writeShortAdd3(id);
					packet.buffer.writeShort(arg0 + baseX, -1711932171);
					client.connection.queuePacket(packet, (byte) -14);
				}

				if (action == 51) {
					Actor2 player = (Actor2) players.getNode(id);
					if (null != player) {
						client.crossX = -2093458865 * clickX;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_47, client.connection.streamHandle, -1432639561);
						packet.buffer.writeByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -1253551452);
						Buffer2.writeShortLEAddStatic(packet.buffer, id, (byte) -108);
						client.connection.queuePacket(packet, (byte) -52);
					}
				}

				if (action == 5) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_51, client.connection.streamHandle, -500067113);
					packet.buffer.writeShortAdd3(baseY + arg1);
					packet.buffer.writeByteAdd2(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, (byte) -20);
					Buffer2.writeShortLEAddStatic(packet.buffer, arg0 + baseX, (byte) -106);
					Buffer2.writeShortLEAddStatic(packet.buffer, id, (byte) -116);
					client.connection.queuePacket(packet, (byte) -39);
				}

				if (action == 14 && null != (Actor2) players.getNode(id)) {
					if (check == 0) {
						return;
					}

					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_25, client.connection.streamHandle, 1461974817);
					packet.buffer.writeShort(ObjectTemplate.selectedItemId * -671200035, -1600622482);
					Buffer2.writeShortAddStatic(packet.buffer, id, 1207538006);
					packet.buffer.writeInt(-1120464947 * ItemSelection.widgetId, (byte) 38);
					Buffer2.writeShortAddStatic(packet.buffer, Entity.selectedItemSlot * -608853119, 1815988632);
					packet.buffer.writeByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -972342635);
					client.connection.queuePacket(packet, (byte) -116);
				}

				if (28 == action) {
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_12, client.connection.streamHandle, 2015798726);
					packet.buffer.writeInt(arg1, (byte) 59);
					client.connection.queuePacket(packet, (byte) -6);
					Canvas2 component = ComponentRegistry2.resourceCache.getEntry(arg1, 2146193498);
					if (component != null && component.scripts != null && 5 == component.scripts[0][0]) {
						int varp = component.scripts[0][1];
						// Toggles the varp by subtracting it from 1, so 0 becomes 1 and 1 becomes
						// 0. A value of 5 would become -4. Unlike action 29, it always notifies
						// and reapplies the config after the write.
						Varps.values[varp] = 1 - Varps.values[varp];
						client.onVarpChanged(varp);
						LocationDefinition.applyVarConfig(varp, 2024026611);
					}
				}

				if (1008 != action && check == 0) {
					return;
				}

				// World map actions 1008 to 1012 are forwarded unchanged to WorldMapMenu.instance,
				// with arg0 and arg1 each wrapped as a PackedCoord.
				if (1008 == action || 1009 == action || 1010 == action || action == 1011 || action == 1012) {
					WorldMapMenu.instance.handleAction(action, id, new PackedCoord(arg0), new PackedCoord(arg1), -1835356280);
				}

				if (action == 24) {
					Canvas2 component = ComponentRegistry2.resourceCache.getEntry(arg1, -787345945);
					if (component != null) {
						boolean allowed = true;
						// Components with a positive content type, read through a multiplier, send
						// only if ChatManager.confirmAction approves. Others send straight away,
						// with the same packet type as actions 28 and 29 but no varp change.
						if (component.contentType * -690426589 > 0) {
							if (check == 0) {
								return;
							}

							allowed = ChatManager.confirmAction(component, -1061158720);
						}

						if (allowed) {
							OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_12, client.connection.streamHandle, 873627803);
							packet.buffer.writeInt(arg1, (byte) 119);
							client.connection.queuePacket(packet, (byte) -66);
						}
					}
				}

				if (action == 8) {
					if (check == 0) {
						return;
					}

					Projectile2 npc = (Projectile2) npcs.getNode(id);
					if (null != npc) {
						client.crossX = -2093458865 * clickX;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_52, client.connection.streamHandle, -1956806701);
						Buffer2.writeShortLEAddStatic(packet.buffer, 1974251651 * client.selectedSpellChildIndex, (byte) -82);
						packet.buffer.writeIntME(-284803483 * NodeLookup.selectedSpellItemId, -2092977117);
						packet.buffer.writeShortAdd3(-589928191 * client.selectedSpellWidget);
						packet.buffer.writeShort(id, -657126883);
						packet.buffer.writeByteNeg128(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -1731937329);
						client.connection.queuePacket(packet, (byte) -40);
					}
				}

				if (49 == action) {
					if (check == 0) {
						return;
					}

					Actor2 player = (Actor2) players.getNode(id);
					if (null != player) {
						client.crossX = clickX * -2093458865;
						client.crossY = clickY * -927247941;
						client.crossColor = -584815014;
						client.crossState = 0;
						client.lastMoveX = arg0 * -646711955;
						client.lastMoveY = arg1 * -520301339;
						OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_42, client.connection.streamHandle, 1340480816);
						Buffer2.writeShortLEAddStatic(packet.buffer, id, (byte) -89);
						packet.buffer.writeByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -2096682100);
						client.connection.queuePacket(packet, (byte) -69);
					}
				}

				if (1004 == action) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_0, client.connection.streamHandle, -2014471075);
					packet.buffer.writeShortAdd3(arg0 + baseX);
					packet.buffer.writeShort(arg1 + baseY, -353106362);
					packet.buffer.writeShortAdd3(id);
					client.connection.queuePacket(packet, (byte) -31);
				}

				if (action == 19) {
					if (check == 0) {
						return;
					}

					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_31, client.connection.streamHandle, -1853669101);
					Buffer2.writeShortAddStatic(packet.buffer, arg0 + baseX, 1490106919);
					packet.buffer.writeShortAdd3(baseY + arg1);
					packet.buffer.writeByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -1287574600);
					packet.buffer.writeShort(id, 1408048491);
					client.connection.queuePacket(packet, (byte) -89);
				}

				if (action == 12 && null != (Projectile2) npcs.getNode(id)) {
					if (check == 0) {
						return;
					}

					client.crossX = clickX * -2093458865;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_15, client.connection.streamHandle, -1760906604);
					Buffer2.writeShortAddStatic(packet.buffer, id, 2003745362);
					packet.buffer.writeNegByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -1217547380);
					client.connection.queuePacket(packet, (byte) -102);
				}

				if (16 == action) {
					client.crossX = -2093458865 * clickX;
					client.crossY = clickY * -927247941;
					client.crossColor = -584815014;
					client.crossState = 0;
					client.lastMoveX = arg0 * -646711955;
					client.lastMoveY = arg1 * -520301339;
					OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_41, client.connection.streamHandle, -1389501131);
					Buffer2.writeShortLEAddStatic(packet.buffer, arg1 + baseY, (byte) -124);
					packet.buffer.writeShort(-608853119 * Entity.selectedItemSlot, 1970435311);
					packet.buffer.writeShort(ObjectTemplate.selectedItemId * -671200035, 516627237);
					Buffer2.writeShortLEAddStatic(packet.buffer, baseX + arg0, (byte) 3);
					packet.buffer.writeShortAdd3(id);
					packet.buffer.writeIntME(-1120464947 * ItemSelection.widgetId, 53984088);
					packet.buffer.writeByte(client.keyHandler.isKeyPressedValidated(82, -618438564) ? 1 : 0, -1093346827);
					client.connection.queuePacket(packet, (byte) -124);
				}

				// Actions 57 and 1007 reach onTargetClicked only when the child component for arg1
				// and arg0 exists.
				if (!(action != 57 && action != 1007) && ComponentRegistry2.resourceCache.getChildEntry(arg1, arg0, 1369383496) != null) {
					ColorTable.onTargetClicked(id, arg1, arg0, item, targetText, -1495202470);
				}

				// Runs after every action that took the else branch, including 6. A nonzero item
				// selection is cleared, and the widget it came from is marked visible.
				if (0 != -1067017605 * client.itemSelectionState) {
					client.itemSelectionState = 0;
					MiscUtils.markVisible(ComponentRegistry2.resourceCache.getEntry(-1120464947 * ItemSelection.widgetId, 116855259), (byte) 2);
				}

				// When client.resetSelectionAfterAction is set, selection is reset after each
				// action in this branch; no branch skips it.
				if (client.resetSelectionAfterAction) {
					SelectionState.reset((byte) 115);
				}

			}
		}
	}

	/**
	 * Same work as call() on the given task, but runtime exceptions propagate unwrapped.
	 */
	public static Object runPreload(VersionedTask task) {
		task.frameSet.load(task.buffer, task.version, -1137981097);
		return null;
	}

	/**
	 * Instance form of runPreload. It makes the same load call on this task's own fields, without
	 * exception wrapping.
	 */
	public Object runPreloadInstance() {
		frameSet.load(buffer, version, -1758549995);
		return null;
	}

	VersionedTask(FrameSet frameSet, Buffer2 buffer, int version) {
		this.frameSet = frameSet;
		this.buffer = buffer;
		this.version = version;
	}

	/**
	 * Identical in effect to runPreload apart from the extra load argument; task must be non-null.
	 */
	public static Object runPreloadAlt(VersionedTask task) {
		task.frameSet.load(task.buffer, task.version, 1114142849);
		return null;
	}

	/**
	 * With pendingEnabled false, pendingState becomes 0 for any token. With it true, a token at or
	 * below the threshold throws, wrapped by ErrorWrapper. A larger token sets the fixed nonzero
	 * pendingState only if CameraY.pendingQueue exists and is non-empty. A null or empty queue
	 * sets pendingState to 0.
	 */
	static void checkPendingSelection(int token) {
		try {
			if (client.pendingEnabled) {
				if (token <= 2015045408) {
					throw new IllegalStateException();
				}

				if (null != CameraY.pendingQueue) {
					if (token <= 2015045408) {
						throw new IllegalStateException();
					}

					if (!CameraY.pendingQueue.isEmpty()) {
						if (token <= 2015045408) {
							return;
						}

						// Returning here keeps the nonzero state; the reset to 0 below is reached
						// only by the paths that did not return.
						CameraY.pendingState = 1689206687;
						return;
					}
				}
			}

			CameraY.pendingState = 0;
		} catch (RuntimeException re) {
			throw ErrorWrapper.wrap(re, "fy.as(" + ')');
		}
	}
}
