/*
 * Routes keyboard input to a single attached Canvas2 session. The key callbacks (acceptShort,
 * acceptIndex, acceptLow, acceptValue) first ask the session's Codec whether a key is mapped, then
 * either latch a mode flag or run the key table in dispatchKeyCode, and finally return the Codec's
 * own handleKey answer. The character callbacks pass filtered characters to the focused TextEditor
 * and return the Codec's handleChar answer. Attaching and releasing a session both toggle the
 * store's lookup and may push a Packet onto the head of the host cache. The flags persist across
 * calls, so a later key reads them after an earlier key set them.
 */
package unnamed;

/**
 * Holds at most one session widget and routes key and character events to that session's focused
 * TextEditor and Codec. Key 81 sets insertMode and key 82 sets replaceMode in the key callbacks.
 * acceptIntPair, acceptPosition, acceptInt and acceptHigh clear them. The editing cases read the
 * flags to choose between two actions.
 */
public class KeyHandler implements ValueMatcher {
	/**
	 * Decoded region data kept between loads, reset with the other caches on release.
	 */
	static RegionData defaultRegistry;
	/**
	 * The attached session, or null when none is attached; every input path returns false at once
	 * while it is null. The attach methods replace it, and each release method sets it back to
	 * null before it does any other work.
	 */
	Canvas2 session = null;
	/**
	 * Latched by the key callbacks when the Codec maps key 82 and cleared by the release
	 * callbacks. The editing tables read it to choose between the two actions each key offers.
	 */
	boolean replaceMode;
	/**
	 * Latched for mapped key 81 and cleared by the release callbacks. In dispatchKeyCode and
	 * handleKeyCode it is passed through as the boolean argument of the cursor moves and gates the
	 * second newline case of key 84.
	 */
	boolean insertMode;
	public static final int BUFFER_SIZE = 8192;

	public Canvas2 getSession() {
		return this.session;
	}

	/**
	 * Does not consult index: it returns the same field as getSession, and any RuntimeException is
	 * rethrown through ErrorWrapper with a call tag.
	 */
	public Canvas2 getSessionFor(int index) {
		try {
			return this.session;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,"kf.ax(" + ')');
		}
	}

	/**
	 * Releases the session. The field is cleared before the store is checked, so the handler is
	 * detached even when getStore returns null. A packet carrying the old session and its
	 * secondaryValues is queued only when the lookup is enabled and secondaryValues is non-null.
	 * After that the lookup is always deactivated.
	 */
	public void disconnect() {
		if(null == this.session) {
			return;
		}
		ObjectStore store = this.session.getStore((byte)63);
		// The session is kept in a local because the field is nulled next, yet the packet still
		// has to name the session that was released.
		Canvas2 previous = this.session;
		this.session = null;
		if(store == null) return;
		if(TextEditor.isEnabledStaticB(store.lookup,(byte)73) && store.secondaryValues != null) {
			Packet packet = new Packet();
			Packet.writeItem(packet,previous,751684833);
			Packet.writeValue(packet,store.secondaryValues,-657340085);
			// addFirst places the packet at the head of the host cache, ahead of anything queued
			// earlier.
			JsonContent.getHostCache((byte)27).addFirst(packet);
		}
		store.lookup.setActive(false,(byte)-121);
	}

	/**
	 * Follows the same release sequence as disconnect; only the constant arguments passed to the
	 * helpers differ.
	 */
	public void disconnectWithNotice() {
		if(null == this.session) {
			return;
		}
		ObjectStore store = this.session.getStore((byte)115);
		Canvas2 previous = this.session;
		this.session = null;
		if(store == null) return;
		if(TextEditor.isEnabledStaticB(store.lookup,(byte)44) && store.secondaryValues != null) {
			Packet packet = new Packet();
			Packet.writeItem(packet,previous,751684833);
			Packet.writeValue(packet,store.secondaryValues,-1613642511);
			JsonContent.getHostCache((byte)25).addFirst(packet);
		}
		store.lookup.setActive(false,(byte)-61);
	}

	@Override
	public boolean acceptShort(int keyCode,short check) {
		try {
			if(null == this.session) {
				if(check == 16384) throw new IllegalStateException();
				return false;
			}
			Codec codec = this.session.getCodec((byte)-61);
			if(codec == null) {
				if(check == 16384) throw new IllegalStateException();
				return false;
			}
			if(codec.isMapped(keyCode,-334351263)) {
				if(check == 16384) throw new IllegalStateException();
				switch(keyCode) {
				case 81:
					this.insertMode = true;
					break;
				case 82:
					this.replaceMode = true;
					break;
				default:
					// A key that the table handles marks the session visible. Keys outside the
					// table return false here and leave it alone.
					if(dispatchKeyCode(this,keyCode,-1545243217)) {
						if(check == 16384) throw new IllegalStateException();
						MiscUtils.markVisible(this.session,(byte)2);
					}
				}
			}
			// The Codec decides the return value whether or not the key was mapped, so a mapped
			// key can still report false.
			return codec.handleKey(keyCode,(byte)-95);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,"kf.al(" + ')');
		}
	}

	@Override
	public boolean acceptIntPair(int keyCode,int token) {
		try {
			switch(keyCode) {
			case 81:
				this.insertMode = false;
				return false;
			case 82:
				this.replaceMode = false;
				return false;
			default:
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,"kf.ab(" + ')');
		}
	}

	@Override
	public boolean acceptChar(char ch, byte check) {
		try {
			if(this.session == null) {
				if (check <= 0) throw new IllegalStateException();
				return false;
			}
			if(!KeyCharFilter.isAllowed(ch,-2043355640)) {
				if (check <= 0) throw new IllegalStateException();
				return false;
			}
			TextEditor editor = this.session.getEditor(1592884050);
			if(editor != null) {
				if(editor.isFocusedInt(-2141669954)) {
					Codec codec = this.session.getCodec((byte)-40);
					if(null == codec) {
						if (check <= 0) throw new IllegalStateException();
						return false;
					}
					if(codec.isBlocked(ch,(byte)88) && editor.typeChar(ch,-1223245402)) {
						if (check <= 0) throw new IllegalStateException();
						MiscUtils.markVisible(this.session,(byte)2);
					}
					return codec.handleChar(ch,-803839082);
				}
				// An editor that exists but is not focused falls through to false. A missing
				// editor skips the check guard entirely.
				if (check <= 0) throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,"kf.ac(" + ')');
		}
	}

	public KeyHandler() {
		this.replaceMode = false;
		this.insertMode = false;
	}

	@Override
	public boolean acceptBoolean(boolean flag,int token) {
		try {
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,"kf.av(" + ')');
		}
	}

	@Override
	public boolean acceptIndex(int keyCode) {
		if(null == this.session) {
			return false;
		}
		Codec codec = this.session.getCodec((byte)-82);
		if(codec == null) {
			return false;
		}
		if(codec.isMapped(keyCode,-1526222957)) {
			switch(keyCode) {
			case 81:
				this.insertMode = true;
				break;
			case 82:
				this.replaceMode = true;
				break;
			default:
				if(dispatchKeyCode(this,keyCode,-1545243217)) {
					MiscUtils.markVisible(this.session,(byte)2);
				}
			}
		}
		return codec.handleKey(keyCode,(byte)-15);
	}

	/**
	 * Runs the editing table for the session's focused editor. token must equal -1545243217: each
	 * guard that is reached throws IllegalStateException otherwise, and the wrapper rethrows it.
	 * It returns true for every listed key even when the gating flag is off and nothing happens,
	 * so callers still mark the session visible. It returns false for unlisted keys, for no
	 * session, or for an editor that is missing or not focused.
	 */
	public static boolean dispatchKeyCode(KeyHandler ctx,int keyCode, int token) {
		if(ctx == null) {
			return ctx.dispatchKeyCodeChecked(keyCode, keyCode);
		}
		try {
			if(ctx.session == null) {
				if (token != -1545243217) throw new IllegalStateException();
				return false;
			}
			TextEditor editor = ctx.session.getEditor(1334857281);
			if(editor != null) {
				if (token != -1545243217) throw new IllegalStateException();
				if(editor.isFocusedInt(-210539903)) {
					switch (keyCode) {
						// Releases the whole session through resetSession. After this, ctx.session
						// is null for the rest of the call.
						case 13:
							ctx.resetSession((byte)0);
							return true;
						case 48:
							// Keys 48, 65, 66 and 67 do nothing unless replaceMode is latched. The
							// three clipboard keys obtain the clipboard from ActiveNote on each
							// press.
							if (ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.selectAll(1752759867);
							}

							return true;
						case 65:
							if (ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.copySelectionC(ActiveNote.getClipboard((byte)-30),(byte)-8);
							}

							return true;
						case 66:
							if (ctx.replaceMode) {
								TextEditor.copyStatic(editor, ActiveNote.getClipboard((byte)-24),-1660040033);
							}

							return true;
						case 67:
							if (ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.pasteText(ActiveNote.getClipboard((byte)-76),(byte)108);
							}

							return true;
						case 84:
							// There are three outcomes. An anchor of 0 types char 10. Otherwise
							// insertMode together with a selection also types char 10. In every
							// remaining case a packet with the session and the store's
							// primaryValues is queued and the session is released. The packet is
							// built first, while ctx.session is still set, because resetSession
							// nulls it.
							if (editor.getAnchor((byte)104) == 0) {
								editor.typeChar(10,-491132592);
							} else if(ctx.insertMode && editor.hasSelectionInt(-923342161)) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.typeChar(10,-38282133);
							} else {
								ObjectStore semantics = ctx.session.getStore((byte)73);
								Packet packet = new Packet();
								Packet.writeItem(packet,ctx.session,751684833);
								Packet.writeValue(packet,semantics.primaryValues,-4986144);
								JsonContent.getHostCache((byte)-49).addFirst(packet);
								ctx.resetSession((byte)0);
							}

							return true;
						case 85:
							// replaceMode chooses deleteForward, and otherwise deleteBackward
							// runs.
							if (ctx.replaceMode) {
								editor.deleteForward(2019478119);
							} else {
								editor.deleteBackward(203750089);
							}

							return true;
						case 96:
							// Keys 96 to 105 each pair two editor actions: replaceMode selects the
							// first one. insertMode is not a selector here but is passed as the
							// argument to moves that accept it.
							if(ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.moveWordBackward(ctx.insertMode,-81418096);
							} else {
								editor.moveTop(ctx.insertMode,-341512513);
							}

							return true;
						case 97:
							if(ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.moveWordRight(ctx.insertMode,(byte)120);
							} else {
								TextEditor.moveRightStatic(editor,ctx.insertMode,1219669228);
							}

							return true;
						case 98:
							if(ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								TextEditor.scrollUpStatic(editor,-1150733838);
							} else {
								TextEditor.moveBackStatic(editor,ctx.insertMode,908269233);
							}

							return true;
						case 99:
							if(ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.clampScrollX((byte)100);
							} else {
								editor.moveRightChar(ctx.insertMode,150716395);
							}

							return true;
						case 101:
							if(ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.handleMouseUp(1514732049);
							} else {
								TextEditor.ensureVisibleB(editor,829548908);
							}

							return true;
						case 102:
							if(ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.moveToStart(ctx.insertMode,121246742);
							} else {
								editor.moveWordHomeB(ctx.insertMode,-1273914963);
							}

							return true;
						case 103:
							if(ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.moveToEndD(ctx.insertMode,-1740984817);
							} else {
								editor.moveEndB(ctx.insertMode,(short)-23994);
							}

							return true;
						case 104:
							if(ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								editor.moveLineStart(ctx.insertMode,-1908310262);
							} else {
								TextEditor.movePageUpStatic(editor,ctx.insertMode,1679017136);
							}

							return true;
						case 105:
							if(ctx.replaceMode) {
								if (token != -1545243217) throw new IllegalStateException();
								TextEditor.moveLineDown(editor,ctx.insertMode,-769708368);
							} else {
								editor.movePageDown(ctx.insertMode,-1530249351);
							}

							return true;
						default:
							return false;
					}
				} else {
					if (token != -1545243217) throw new IllegalStateException();
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,"kf.az(" + ')');
		}
	}

	/**
	 * Loads the definition with this id from the tile-flag source and casts it to InterpType, so a
	 * definition of another type throws ClassCastException, which is wrapped. A null result falls
	 * back to InterpType.DEFAULT. On that path token must be -710112431, or IllegalStateException
	 * is thrown instead.
	 */
	static InterpType findAction(int id, int token) {
		try {
			InterpType action = (InterpType)DefinitionLoader.load(SceneTile.getTileFlags(838445657),id,(byte)-114);
			if(action == null) {
				if (token != -710112431) throw new IllegalStateException();
				action = InterpType.DEFAULT;
			}

			return action;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,"kf.ac(" + ')');
		}
	}

	@Override
	public boolean acceptToggle(boolean flag) {
		return false;
	}

	@Override
	public boolean acceptPosition(int keyCode) {
		switch(keyCode) {
		case 81:
			this.insertMode = false;
			break;
		case 82:
			this.replaceMode = false;
		}

		return false;
	}

	@Override
	public boolean acceptInt(int keyCode) {
		switch(keyCode) {
		case 81:
			this.insertMode = false;
			break;
		case 82:
			this.replaceMode = false;
		}

		return false;
	}

	@Override
	public boolean acceptHigh(int keyCode) {
		switch(keyCode) {
		case 81:
			this.insertMode = false;
			break;
		case 82:
			this.replaceMode = false;
		}

		return false;
	}

	@Override
	public boolean acceptCharGroup(char ch) {
		if(this.session == null) {
			return false;
		}
		if(!KeyCharFilter.isAllowed(ch,2091243584)) {
			return false;
		}
		TextEditor editor = this.session.getEditor(1636119165);
		if(editor != null && editor.isFocusedInt(-1895895226)) {
			Codec codec = this.session.getCodec((byte)-90);
			if(null == codec) {
				return false;
			}
			if(codec.isBlocked(ch,(byte)47) && editor.typeChar(ch,381967842)) {
				MiscUtils.markVisible(this.session,(byte)2);
			}
			return codec.handleChar(ch,-387893398);
		}
		return false;
	}

	@Override
	public boolean acceptCharAlt(char ch) {
		if(this.session == null) {
			return false;
		}
		if(!KeyCharFilter.isAllowed(ch,-1253436804)) {
			return false;
		}
		TextEditor editor = this.session.getEditor(1466780456);
		if(editor != null && editor.isFocusedInt(-1586551011)) {
			Codec codec = this.session.getCodec((byte)-111);
			if(null == codec) {
				return false;
			}
			if(codec.isBlocked(ch,(byte)89) && editor.typeChar(ch,-1561711725)) {
				MiscUtils.markVisible(this.session,(byte)2);
			}
			return codec.handleChar(ch,-915188451);
		}
		return false;
	}

	@Override
	public boolean acceptCharRange(char ch) {
		if(this.session == null) {
			return false;
		}
		if(!KeyCharFilter.isAllowed(ch,1179771591)) {
			return false;
		}
		TextEditor editor = this.session.getEditor(2006510868);
		if(editor != null && editor.isFocusedInt(556987822)) {
			Codec codec = this.session.getCodec((byte)-25);
			if(null == codec) {
				return false;
			}
			if(codec.isBlocked(ch,(byte)55) && editor.typeChar(ch,-622953697)) {
				MiscUtils.markVisible(this.session,(byte)2);
			}
			return codec.handleChar(ch,571579074);
		}
		return false;
	}

	@Override
	public boolean acceptCharSet(char ch) {
		if(this.session == null) {
			return false;
		}
		if(!KeyCharFilter.isAllowed(ch,-1251748712)) {
			return false;
		}
		TextEditor editor = this.session.getEditor(2065815554);
		if(editor != null && editor.isFocusedInt(-2052470958)) {
			Codec codec = this.session.getCodec((byte)-98);
			if(null == codec) {
				return false;
			}
			if(codec.isBlocked(ch,(byte)62) && editor.typeChar(ch,-1969812397)) {
				MiscUtils.markVisible(this.session,(byte)2);
			}
			return codec.handleChar(ch,274231052);
		}
		return false;
	}

	@Override
	public boolean acceptLow(int keyCode) {
		if(null == this.session) {
			return false;
		}
		Codec codec = this.session.getCodec((byte)-3);
		if(codec == null) {
			return false;
		}
		if(codec.isMapped(keyCode,1653660977)) {
			switch(keyCode) {
			case 81:
				this.insertMode = true;
				break;
			case 82:
				this.replaceMode = true;
				break;
			default:
				if(dispatchKeyCode(this,keyCode,-1545243217)) {
					MiscUtils.markVisible(this.session,(byte)2);
				}
			}
		}
		return codec.handleKey(keyCode,(byte)-31);
	}

	@Override
	public boolean acceptEnabled(boolean flag) {
		return false;
	}

	@Override
	public boolean acceptFlag(boolean flag) {
		return false;
	}

	/**
	 * Switching to a different target first releases the old session through resetSession, which
	 * may queue that session's packet, and only then stores the new one. Re-attaching the same
	 * target skips the release but still runs activation. Activation queues a packet with
	 * secondaryValues only when the lookup is not yet enabled, and then enables it. A null target
	 * only releases.
	 */
	public void attachSession(Canvas2 target) {
		if(null != target) {
			if(this.session != target) {
				this.resetSession((byte)0);
				this.session = target;
			}
			ObjectStore store = target.getStore((byte)121);
			if(null != store) {
				if(!TextEditor.isEnabledStaticB(store.lookup,(byte)76) && null != store.secondaryValues) {
					Packet packet = new Packet();
					Packet.writeItem(packet,target,751684833);
					Packet.writeValue(packet,store.secondaryValues,1963599731);
					JsonContent.getHostCache((byte)-78).addFirst(packet);
				}
				store.lookup.setActive(true,(byte)-14);
			}
		} else {
			this.resetSession((byte)0);
		}
	}

	/**
	 * Follows the same attach sequence as attachSession; only the constants passed to the helpers
	 * differ.
	 */
	public void attachSessionQuiet(Canvas2 target) {
		if(null != target) {
			if(this.session != target) {
				this.resetSession((byte)0);
				this.session = target;
			}
			ObjectStore store = target.getStore((byte)7);
			if(null != store) {
				if(!TextEditor.isEnabledStaticB(store.lookup,(byte)8) && null != store.secondaryValues) {
					Packet packet = new Packet();
					Packet.writeItem(packet,target,751684833);
					Packet.writeValue(packet,store.secondaryValues,729644944);
					JsonContent.getHostCache((byte)-71).addFirst(packet);
				}
				store.lookup.setActive(true,(byte)-121);
			}
		} else {
			this.resetSession((byte)0);
		}
	}

	/**
	 * Uses the attach sequence of attachSession, guarded by token. A non-null target with a token
	 * other than -958731397 throws IllegalStateException, which is wrapped, before any state
	 * changes. A null target releases without checking the token.
	 */
	public void attachSessionChecked(Canvas2 target,int token) {
		try {
			if(null != target) {
				if (token != -958731397) throw new IllegalStateException();
				if(this.session != target) {
					if (token != -958731397) throw new IllegalStateException();
					this.resetSession((byte)0);
					this.session = target;
				}
				ObjectStore store = target.getStore((byte)125);
				if(null != store) {
					if (token != -958731397) throw new IllegalStateException();
					if(!TextEditor.isEnabledStaticB(store.lookup,(byte)118)) {
						if (token != -958731397) return;
						if(null != store.secondaryValues) {
							if (token != -958731397) throw new IllegalStateException();
							Packet packet = new Packet();
							Packet.writeItem(packet,target,751684833);
							Packet.writeValue(packet,store.secondaryValues,342149055);
							JsonContent.getHostCache((byte)-24).addFirst(packet);
						}
					}

					store.lookup.setActive(true,(byte)-70);
				}
			} else {
				this.resetSession((byte)0);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,"kf.aq(" + ')');
		}
	}

	/**
	 * Runs the same key table as dispatchKeyCode with no guard value and no exception wrapping.
	 * handler is dereferenced at once, so it must be non-null. It returns true for each listed key
	 * even when the gating flag leaves it as a no-op, and false when no editor is focused.
	 */
	public static boolean handleKeyCode(KeyHandler handler,int keyCode) {
		if(handler.session == null) {
			return false;
		}
		TextEditor editor = handler.session.getEditor(1421661612);
		if(editor != null && editor.isFocusedInt(588383913)) {
			switch(keyCode) {
			case 13:
				handler.resetSession((byte)0);
				return true;
			case 48:
				if(handler.replaceMode) {
					editor.selectAll(1752759867);
				}
				return true;
			case 65:
				if(handler.replaceMode) {
					editor.copySelectionC(ActiveNote.getClipboard((byte)-26),(byte)-52);
				}
				return true;
			case 66:
				if(handler.replaceMode) {
					TextEditor.copyStatic(editor,ActiveNote.getClipboard((byte)-29),-1660040033);
				}
				return true;
			case 67:
				if(handler.replaceMode) {
					editor.pasteText(ActiveNote.getClipboard((byte)-64),(byte)100);
				}
				return true;
			case 84:
				if(editor.getAnchor((byte)105) == 0) {
					editor.typeChar(10,846992585);
				} else if(handler.insertMode && editor.hasSelectionInt(-923342161)) {
					editor.typeChar(10,-1216813900);
				} else {
					// The packet is queued before resetSession so that it can still read
					// handler.session and its store, which the reset detaches.
					ObjectStore semantics = handler.session.getStore((byte)51);
					Packet packet = new Packet();
					Packet.writeItem(packet,handler.session,751684833);
					Packet.writeValue(packet,semantics.primaryValues,-1863707058);
					JsonContent.getHostCache((byte)97).addFirst(packet);
					handler.resetSession((byte)0);
				}
				return true;
			case 85:
				if(handler.replaceMode) {
					editor.deleteForward(2075940894);
				} else {
					editor.deleteBackward(1312723299);
				}
				return true;
			case 96:
				if(handler.replaceMode) {
					editor.moveWordBackward(handler.insertMode,-1811019482);
				} else {
					editor.moveTop(handler.insertMode,-3618200);
				}
				return true;
			case 97:
				if(handler.replaceMode) {
					editor.moveWordRight(handler.insertMode,(byte)120);
				} else {
					TextEditor.moveRightStatic(editor,handler.insertMode,1219669228);
				}
				return true;
			case 98:
				if(handler.replaceMode) {
					TextEditor.scrollUpStatic(editor,-1150733838);
				} else {
					TextEditor.moveBackStatic(editor,handler.insertMode,573029276);
				}
				return true;
			case 99:
				if(handler.replaceMode) {
					editor.clampScrollX((byte)43);
				} else {
					editor.moveRightChar(handler.insertMode,150716395);
				}
				return true;
			case 101:
				if(handler.replaceMode) {
					editor.handleMouseUp(731372999);
				} else {
					TextEditor.ensureVisibleB(editor,829548908);
				}
				return true;
			case 102:
				if(handler.replaceMode) {
					editor.moveToStart(handler.insertMode,391094896);
				} else {
					editor.moveWordHomeB(handler.insertMode,102758427);
				}
				return true;
			case 103:
				if(handler.replaceMode) {
					editor.moveToEndD(handler.insertMode,-1894462888);
				} else {
					editor.moveEndB(handler.insertMode,(short)-20979);
				}
				return true;
			case 104:
				if(handler.replaceMode) {
					editor.moveLineStart(handler.insertMode,-2145960804);
				} else {
					TextEditor.movePageUpStatic(editor,handler.insertMode,889631020);
				}
				return true;
			case 105:
				if(handler.replaceMode) {
					TextEditor.moveLineDown(editor,handler.insertMode,1602976173);
				} else {
					editor.movePageDown(handler.insertMode,-1530249351);
				}
				return true;
			default:
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Follows the same release sequence as disconnect. The session is detached even when no store
	 * is present.
	 */
	public void hangUp() {
		if(null == this.session) {
			return;
		}
		ObjectStore store = this.session.getStore((byte)34);
		Canvas2 previous = this.session;
		this.session = null;
		if(store == null) return;
		if(TextEditor.isEnabledStaticB(store.lookup,(byte)87) && null != store.secondaryValues) {
			Packet packet = new Packet();
			Packet.writeItem(packet,previous,751684833);
			Packet.writeValue(packet,store.secondaryValues,-1432881358);
			JsonContent.getHostCache((byte)31).addFirst(packet);
		}
		store.lookup.setActive(false,(byte)-25);
	}

	/**
	 * Release used by the attach methods and by keys 13 and 84, always with token 0. A non-zero
	 * token throws IllegalStateException, which is wrapped, at the first guard reached. The steps
	 * match disconnect: detach, queue a secondaryValues packet only while the lookup is enabled,
	 * then deactivate the lookup.
	 */
	public void resetSession(byte token) {
		try {
			if(null == this.session) {
				if (token != 0) throw new IllegalStateException();
				return;
			}
			ObjectStore store = this.session.getStore((byte)76);
			Canvas2 previous = this.session;
			this.session = null;
			if(store == null) {
				if (token != 0) throw new IllegalStateException();
				return;
			}
			if(TextEditor.isEnabledStaticB(store.lookup,(byte)37)) {
				if (token != 0) throw new IllegalStateException();
				if(null != store.secondaryValues) {
					if (token != 0) return;
					Packet packet = new Packet();
					Packet.writeItem(packet,previous,751684833);
					Packet.writeValue(packet,store.secondaryValues,-1728407459);
					JsonContent.getHostCache((byte)4).addFirst(packet);
				}
			}

			store.lookup.setActive(false,(byte)-4);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e,"kf.ao(" + ')');
		}
	}

	/**
	 * Follows the same release sequence as disconnect, with its own constants.
	 */
	public void terminate() {
		if(null == this.session) {
			return;
		}
		ObjectStore store = this.session.getStore((byte)99);
		Canvas2 previous = this.session;
		this.session = null;
		if(store == null) return;
		if(TextEditor.isEnabledStaticB(store.lookup,(byte)4) && null != store.secondaryValues) {
			Packet packet = new Packet();
			Packet.writeItem(packet,previous,751684833);
			Packet.writeValue(packet,store.secondaryValues,-244706051);
			JsonContent.getHostCache((byte)97).addFirst(packet);
		}
		store.lookup.setActive(false,(byte)-77);
	}

	@Override
	public boolean acceptValue(int keyCode) {
		if(null == this.session) {
			return false;
		}
		Codec codec = this.session.getCodec((byte)-32);
		if(codec == null) {
			return false;
		}
		if(codec.isMapped(keyCode,1175930653)) {
			switch(keyCode) {
			case 81:
				this.insertMode = true;
				break;
			case 82:
				this.replaceMode = true;
				break;
			default:
				if(dispatchKeyCode(this,keyCode,-1545243217)) {
					MiscUtils.markVisible(this.session,(byte)2);
				}
			}
		}
		return codec.handleKey(keyCode,(byte)93);
	}

	/**
	 * Follows the same release sequence as disconnect, with its own constants.
	 */
	public void shutdown() {
		if(null == this.session) {
			return;
		}
		ObjectStore store = this.session.getStore((byte)122);
		Canvas2 previous = this.session;
		this.session = null;
		if(store == null) return;
		if(TextEditor.isEnabledStaticB(store.lookup,(byte)125) && null != store.secondaryValues) {
			Packet packet = new Packet();
			Packet.writeItem(packet,previous,751684833);
			Packet.writeValue(packet,store.secondaryValues,-87134383);
			JsonContent.getHostCache((byte)-2).addFirst(packet);
		}
		store.lookup.setActive(false,(byte)-112);
	}

	/**
	 * Returns the same field as getSession and getSessionFor.
	 */
	public Canvas2 getActiveSession() {
		return this.session;
	}

	/**
	 * Shares the guard value -1545243217 and the key list with dispatchKeyCode but has its own
	 * table. Several keys test insertMode where that method tests replaceMode, some branches pass
	 * replaceMode as the move argument, and keys 48, 85 and 101 call different editor methods.
	 */
	boolean dispatchKeyCodeChecked(int keyCode, int token) {
		try {
			if(this.session == null) {
				if (token != -1545243217) throw new IllegalStateException();
				return false;
			}
			TextEditor editor = this.session.getEditor(1334857281);
			if(editor != null) {
				if (token != -1545243217) throw new IllegalStateException();
				if(editor.isFocusedInt(-210539903)) {
					switch(keyCode) {
					case 13:
						this.resetSession((byte)0);
						return true;
					case 48:
						if(this.insertMode) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.setRowIndex(1752759867);
						}
						return true;
					case 65:
						if(this.replaceMode) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.copySelectionC(ActiveNote.getClipboard((byte)-30),(byte)-8);
						}
						return true;
					case 66:
						if(this.insertMode) {
							TextEditor.copyStatic(editor,ActiveNote.getClipboard((byte)-24),-1660040033);
						}
						return true;
					case 67:
						if(this.insertMode) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.copySelectionC(ActiveNote.getClipboard((byte)-76),(byte)108);
						}
						return true;
					case 84:
						// Newline is typed when getViewY is 0, or when replaceMode is latched and
						// a selection exists. Otherwise a packet carrying secondaryValues, not
						// primaryValues, is queued and the session is released.
						if(editor.getViewY((byte)104) == 0) {
							editor.typeChar(10,-491132592);
						} else if(this.replaceMode && editor.hasSelectionInt(-923342161)) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.typeChar(10,-38282133);
						} else {
							ObjectStore store = this.session.getStore((byte)73);
							Packet packet = new Packet();
							Packet.writeItem(packet,this.session,751684833);
							Packet.writeValue(packet,store.secondaryValues,-4986144);
							JsonContent.getHostCache((byte)-49).addFirst(packet);
							this.resetSession((byte)0);
						}
						return true;
					case 85:
						if(this.replaceMode) {
							editor.setAnchorB(2019478119);
						} else {
							editor.selectAll(203750089);
						}
						return true;
					case 96:
						if(this.insertMode) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.moveLineStart(this.insertMode,-81418096);
						} else {
							editor.moveWordBackward(this.replaceMode,-341512513);
						}
						return true;
					case 97:
						if(this.replaceMode) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.moveWordRight(this.insertMode,(byte)120);
						} else {
							TextEditor.moveRightStatic(editor,this.replaceMode,1219669228);
						}
						return true;
					case 98:
						if(this.replaceMode) {
							if (token != -1545243217) throw new IllegalStateException();
							TextEditor.scrollUpStatic(editor,-1150733838);
						} else {
							TextEditor.moveBackStatic(editor,this.insertMode,908269233);
						}
						return true;
					case 99:
						if(this.replaceMode) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.clampScrollX((byte)100);
						} else {
							editor.moveTop(this.replaceMode,150716395);
						}
						return true;
					case 101:
						if(this.insertMode) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.setRowIndexB(1514732049);
						} else {
							TextEditor.ensureVisibleB(editor,829548908);
						}
						return true;
					case 102:
						// Both branches call moveWordBackward with insertMode; only the constant
						// argument differs.
						if(this.insertMode) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.moveWordBackward(this.insertMode,121246742);
						} else {
							editor.moveWordBackward(this.insertMode,-1273914963);
						}
						return true;
					case 103:
						if(this.replaceMode) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.moveTop(this.insertMode,-1740984817);
						} else {
							editor.moveEndB(this.replaceMode,(short)-23994);
						}
						return true;
					case 104:
						if(this.insertMode) {
							if (token != -1545243217) throw new IllegalStateException();
							editor.moveWordBackward(this.insertMode,-1908310262);
						} else {
							TextEditor.movePageUpStatic(editor,this.replaceMode,1679017136);
						}
						return true;
					case 105:
						if(this.insertMode) {
							if (token != -1545243217) throw new IllegalStateException();
							TextEditor.moveLineDown(editor,this.insertMode,-769708368);
						} else {
							editor.moveWordBackward(this.replaceMode,-1530249351);
						}
						return true;
					default:
						return false;
					}
				} else {
					if (token != -1545243217) throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kf.az(" + ')');
		}
	}
}
