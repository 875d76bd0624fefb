/*
 * Loads configuration either asynchronously, from a URL requested through a Cache, or directly
 * from JSON text, and exposes the parsed values held in a Canvas. openUrl or openSource starts a
 * request and sets the state to idle. One of the advance methods is then called repeatedly: while
 * the decoded state is 0 it runs parseResponse, which waits for the buffer, reads the JSON
 * "version" and picks a parsing path; while it is 1 it runs resolveState, which waits on each
 * entry's source. Most accessors read config directly, so config must be set before they are
 * called.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Loads a configuration either from a URL through a {@link Cache} or from JSON text,
 * and tracks how far loading has progressed.
 * The state and version fields are kept multiplied by constants.
 */
public class ConfigLoader {
	/**
	 * Session created by setupSession or openSession; a new call replaces the previous session.
	 */
	InterpolatorSession			handle;
	/**
	 * Parsed configuration; the version-2 path replaces it with the builder's result, while the
	 * other paths fill the existing instance through parseConfig, so those need config to be
	 * non-null.
	 */
	Canvas						config;
	/**
	 * Stored in encoded form; every read multiplies it by -1274141269 before comparing or
	 * returning it.
	 */
	int							stateCode			= 1977373437;
	/**
	 * Request in flight; null when there is none. Parsing methods return early while it is null.
	 */
	UrlResource					pendingResponse;
	/**
	 * Written as the JSON version times -655406679 and always read multiplied by -1330287975.
	 */
	int							version;
	String						sessionName;
	String						sourceUrl;
	/**
	 * Key handed to the builder on the version-2 path; it is set only from a non-empty cacheDir,
	 * so an empty one keeps the earlier key.
	 */
	String						cacheKey;
	static final int			STATE_IDLE			= 0;
	static final int			STATE_READY			= 4;
	static final int			STATE_FAILED		= 25;
	public static final int		NO_VALUE			= -1;
	public static final int		MAX_PRIORITY		= 3;

	/**
	 * Returns early when the menu is open or when MapSquareLoader.canAccess rejects the priority
	 * and value. Otherwise, for an index inside client.menu.subMenus, it creates the ConfigEntry2
	 * at that slot on first use and then sets its fields. A negative or too-large index changes
	 * nothing. Any check other than 1092855817 either throws or returns, depending on the branch.
	 */
	static final void queueEntry(int index, String key, String type, int intValue, int defInt, int userData1, int objData, int userData2, int priority, int check) {
		try {
			if (client.menuOpen) {
				if (check != 1092855817) throw new IllegalStateException();
				return;
			}
			if (!MapSquareLoader.canAccess(priority, intValue, (byte) 1)) {
				if (check != 1092855817) throw new IllegalStateException();
				return;
			}
			if (index >= 0) {
				if (check != 1092855817) return;
				if (index < client.menu.subMenus.length) {
					if (client.menu.subMenus[index] == null) client.menu.subMenus[index] = new ConfigEntry2(false);
					client.menu.subMenus[index].setEntry(key, type, intValue, defInt, userData1, objData, userData2, false, priority, -247440423);
					return;
				}
				if (check != 1092855817) throw new IllegalStateException();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.mz(" + ')');
		}
	}

	/**
	 * Returns -1, the same as NO_VALUE, when the key is absent. If the key is present and check is
	 * -602712499, the method throws, and the catch wraps that exception.
	 */
	public int getIntValue(String key, int check) {
		try {
			if (config.intValues.containsKey(key)) {
				if (check == -602712499) throw new IllegalStateException();
				return ((Integer) config.intValues.get(key)).intValue();
			}
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ah(" + ')');
		}
	}

	public InterpolatorSession getHandle(int check) {
		try {
			return handle;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.al(" + ')');
		}
	}

	/**
	 * Returns the decoded state; STATE_IDLE (0) decodes to 0 because 0 times any constant is 0.
	 */
	public int getStateCode(byte check) {
		try {
			return -1274141269 * stateCode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.au(" + ')');
		}
	}

	/**
	 * The list accessors return config's own lists rather than copies, so callers share them. Each
	 * one throws NullPointerException while config is null.
	 */
	public ArrayList getCacheItems() {
		return config.cacheItems;
	}

	/**
	 * A null or empty url, or a null cache, returns false and leaves the state as it is. Otherwise
	 * any earlier pending request is dropped first and a new one is started. check must be below
	 * 104. cacheDir must be non-null, since isEmpty is called on it.
	 */
	public boolean openUrl(String url, String cacheDir, Cache cache, byte check) {
		try {
			if (null != url) {
				if (check >= 104) throw new IllegalStateException();
				if (!url.isEmpty()) {
					if (cache == null) {
						if (check >= 104) throw new IllegalStateException();
						return false;
					}

					clearResponse((short) -6905);
					try {
						sourceUrl = url;
						// sourceUrl is assigned before the URL is built, so it keeps the bad
						// string when MalformedURLException is caught.
						pendingResponse = Cache.requestUrl(cache, new URL(sourceUrl), 301697495);
						stateCode = STATE_IDLE;
					} catch (MalformedURLException e) {
						// On a malformed URL nothing is pending, and the state is set to a
						// different code than the idle one.
						clearResponse((short) -11118);
						stateCode = 680440844;
						return false;
					}

					if (!cacheDir.isEmpty()) {
						if (check >= 104) throw new IllegalStateException();
						cacheKey = cacheDir;
					}

					return true;
				}
				if (check >= 104) throw new IllegalStateException();
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ab(" + ')');
		}
	}

	/**
	 * check must exceed 1 or the method does nothing. This is one polling step: it returns until
	 * the request is ready.
	 */
	void parseResponse(Cache cache, byte check) {
		try {
			if (pendingResponse == null) return;
			if (check <= 1) return;
			// only continue once the pending request is done
			if (!pendingResponse.isReady((byte) 16)) return;

			byte[] responeBuffer = pendingResponse.getBuffer(-263879522);
			// A ready request with no buffer drops the request and records a failure code, so this
			// loader stops polling that request.
			if (null == responeBuffer) {
				clearResponse((short) -21345);
				stateCode = 680440844;
				return;
			}

			try {
				JSONObject jsonResult = new JsonContent(responeBuffer).getBytes2Content((byte) -5);
				// If the bytes yield no JSON object, pendingResponse is kept. The next call
				// therefore parses the same buffer again.
				if (null == jsonResult) return;

				try {
					// A missing or non-integer "version" drops the request and records a failure
					// code.
					version = jsonResult.getInt("version") * -655406679;
				} catch (Exception e) {
					clearResponse((short) 6035);
					stateCode = 1020661266;
					return;
				}

				// Versions below 2 are merged into the existing config. Version 2 builds a new
				// config through MessageSender.instance using cacheKey. Higher versions take
				// neither branch.
				if (version * -1330287975 < 2) {
					if (check <= 1) throw new IllegalStateException();
					if (!config.parseConfig(jsonResult, -1330287975 * version, cache, (byte) 45)) {
						if (check <= 1) throw new IllegalStateException();
						stateCode = 1020661266;
					}
				} else if (2 == version * -1330287975) {
					if (check <= 1) throw new IllegalStateException();
					MessageSender builder = MessageSender.instance;
					builder.loadFrom(jsonResult, -1330287975 * version, cache, 591957684);
					// A null result from the builder leaves config null, and then the entry-based
					// state at the end is skipped.
					config = builder.build(cacheKey, (byte) -92);
					if (null != config) {
						if (check <= 1) return;
						resolveState(2114855442);
						stateCode = -1977373437;
					} else {
						stateCode = -956712171;
					}
				}
			} catch (UnsupportedEncodingException e) {
				clearResponse((short) -25371);
				stateCode = 1020661266;
				return;
			}

			// The final state is 1 or 2, multiplied by the encoding constant: 1 when config has
			// entries, 2 when it has none.
			if (null != config) {
				int loaded;
				if (!config.entries.isEmpty()) {
					if (check <= 1) throw new IllegalStateException();
					loaded = 1;
				} else {
					loaded = 2;
				}
				stateCode = loaded * -1977373437;
			}

			// Clearing the request here ensures that a later poll does not parse the same response
			// again.
			pendingResponse = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ar(" + ')');
		}
	}

	/**
	 * check must equal 2114855442. The first loop returns without changing the state while any
	 * entry's source is not ready, so later polls retry. The second loop records one code as soon
	 * as a source has a non-empty buffer. If no entry has a source, or all buffers are null or
	 * empty, the request is dropped and a different code is set. An empty entries list reaches
	 * that last case at once.
	 */
	void resolveState(int check) {
		try {
			// Wait until every entry with a source has finished loading
			Iterator iterator = config.entries.iterator();
			while (iterator.hasNext()) {
				if (check != 2114855442) throw new IllegalStateException();

				ObjectConverter entry = (ObjectConverter) iterator.next();
				if (null != entry.source) {
					if (check != 2114855442) return;
					if (!entry.source.isReady((byte) 16)) {
						if (check != 2114855442) throw new IllegalStateException();
						return;
					}
				}
			}

			// Any data sources with a buffer > 0 length?
			Iterator sources = config.entries.iterator();
			while (sources.hasNext()) {
				if (check != 2114855442) throw new IllegalStateException();

				ObjectConverter entry = (ObjectConverter) sources.next();
				if (null != entry.source) {
					if (check != 2114855442) throw new IllegalStateException();

					byte[] buffer = entry.source.getBuffer(401113678);
					if (buffer != null) {
						if (check != 2114855442) return;
						if (buffer.length > 0) {
							stateCode = 340220422;
							return;
						}
					}
				}
			}

			clearResponse((short) 941);
			stateCode = -1296932593;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.at(" + ')');
		}
	}

	public float[] getFloatArray(int check) {
		try {
			return this.config.floatValues;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.aa(" + ')');
		}
	}

	public ArrayList getEntries(int check) {
		try {
			return config.entries;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.am(" + ')');
		}
	}

	/**
	 * Static form of parseResponse that acts on the given loader and takes no check. It follows
	 * the same steps but sets different codes after a parseConfig failure, a bad version and a
	 * version-2 success.
	 */
	public static void loadStatic(ConfigLoader loader, Cache cache) {
		if (loader.pendingResponse == null || !loader.pendingResponse.isReady((byte) 16)) return;

		byte[] myBuf = loader.pendingResponse.getBuffer(1908984269);
		if (null == myBuf) {
			loader.clearResponse((short) -17667);
			loader.stateCode = 680440844;
			return;
		}

		try {
			JSONObject jobject = new JsonContent(myBuf).getBytes2Content((byte) -22);
			if (null == jobject) return;

			try {
				loader.version = jobject.getInt("version") * -655406679;
			} catch (Exception e) {
				loader.clearResponse((short) 2502);
				loader.stateCode = -873663412;
				return;
			}

			if (loader.version * -1330287975 < 2) {
				if (!loader.config.parseConfig(jobject, -1330287975 * loader.version, cache, (byte) 110)) loader.stateCode = -1866269259;
			} else if (2 == loader.version * -1330287975) {
				MessageSender messageSender = MessageSender.instance;
				messageSender.loadFrom(jobject, -1330287975 * loader.version, cache, 1110252301);
				loader.config = messageSender.build(loader.cacheKey, (byte) -6);
				if (null != loader.config) {
					loader.resolveState(2114855442);
					loader.stateCode = 997476357;
				} else {
					loader.stateCode = -956712171;
				}
			}
		} catch (UnsupportedEncodingException e) {
			loader.clearResponse((short) -11057);
			loader.stateCode = 1020661266;
			return;
		}

		if (null != loader.config) loader.stateCode = (!loader.config.entries.isEmpty() ? 1 : 2) * -1977373437;

		loader.pendingResponse = null;
	}

	public float[] getFloatValues() {
		return this.config.floatValues;
	}

	public String getTitle(int check) {
		try {
			return config.textFor((byte) 40);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ai(" + ')');
		}
	}

	/**
	 * Returns true when config is set; check must be below 1637408972.
	 */
	public static boolean hasConfig(ConfigLoader configLoader, int check) {
		if (configLoader == null) configLoader.hasResponse(check);

		try {
			if (null != configLoader.config) {
				if (check >= 1637408972) throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.as(" + ')');
		}
	}

	/**
	 * A new session is created on every call; its name is stored in sessionName before init
	 * receives it together with the two strings.
	 */
	public void setupSession(String sessionName, String first, String second, int check) {
		try {
			handle = SessionFactory.create(511128204);
			this.sessionName = sessionName;
			handle.init(this.sessionName, first, second, 1758595307);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ac(" + ')');
		}
	}

	/**
	 * Returns the plane of the entity's location, as computed by Position.getPlaneStatic.
	 */
	public static int getKeyedValue(WorldEntityImpl entry) {
		return Position.getPlaneStatic(entry.location, (short) 32104);
	}

	public ArrayList getSecondaryItemList() {
		return config.secondaryItems;
	}

	/**
	 * Returns null for an absent key. The configLoader passed in must have a non-null config.
	 */
	public static String lookupString(ConfigLoader configLoader, String key) {
		return configLoader.config.stringValues.containsKey(key) ? (String) configLoader.config.stringValues.get(key) : null;
	}

	public String getTextEntry(String key) {
		return config.stringValues.containsKey(key) ? (String) config.stringValues.get(key) : null;
	}

	public InterpolatorSession getHandleValue() {
		return handle;
	}

	public String getStringOrNull(String key, int check) {
		try {
			if (config.stringValues.containsKey(key)) {
				if (check == -2073032569) throw new IllegalStateException();
				return (String) config.stringValues.get(key);
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ap(" + ')');
		}
	}

	/**
	 * Only drops the reference to the request, which makes the parsing methods return at their
	 * first null test.
	 */
	void clearResponse(short check) {
		try {
			pendingResponse = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ak(" + ')');
		}
	}

	/**
	 * Runs one loading step per call according to the decoded state; any state other than 0 or 1
	 * does nothing. The byte 45 passes parseResponse's requirement that check exceed 1.
	 */
	public void advance(Cache cache, byte check) {
		try {
			switch (-1274141269 * stateCode) {
				case 0:
					parseResponse(cache, (byte) 45);
					break;
				case 1:
					resolveState(2114855442);
					break;
				default:
					return;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.av(" + ')');
		}
	}

	public String getDescription() {
		return config.textFor((byte) 61);
	}

	public int getStateValue() {
		return -1274141269 * stateCode;
	}

	public ArrayList getEntryList() {
		return config.entries;
	}

	public ArrayList getSecondaryItemsAlt(int check) {
		try {
			return config.secondaryItems;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.aj(" + ')');
		}
	}

	public ArrayList getCacheItemList(byte check) {
		try {
			return config.cacheItems;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ag(" + ')');
		}
	}

	public void advanceByVersion(Cache cache) {
		switch (-1274141269 * stateCode) {
			case 0:
				parseResponse(cache, (byte) 57);
				break;
			case 1:
				resolveState(2114855442);
				break;
			default:
				return;
		}
	}

	public String getLabel(byte check) {
		try {
			return config.label;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ay(" + ')');
		}
	}

	public ArrayList getCachedItems() {
		return config.cacheItems;
	}

	public ArrayList getSecondaryItems() {
		return config.secondaryItems;
	}

	public ArrayList getEntryItemsList() {
		return config.entries;
	}

	/**
	 * Shares handle and config by reference, so both loaders see the same Canvas. The pending
	 * request is not carried over, which means the copy does not continue a load that was in
	 * flight. A null argument leaves the defaults in place.
	 */
	public ConfigLoader(ConfigLoader other) {
		if (other == null) return;

		handle = other.handle;
		config = other.config;
		stateCode = other.stateCode;
		sourceUrl = other.sourceUrl;
		sessionName = other.sessionName;
		cacheKey = other.cacheKey;
		pendingResponse = null;
		version = other.version;
	}

	/**
	 * Parses synchronously into the existing config, with no version-2 path, and encodes the text
	 * with the platform default charset. check must equal -928283909. A missing version returns
	 * false.
	 */
	public boolean parseText(String jsonText, Cache cache, int check) {
		try {
			try {
				JSONObject jobject = new JsonContent(jsonText.getBytes()).getBytes2Content((byte) 26);

				try {
					version = jobject.getInt("version") * -655406679;
				} catch (Exception e) {
					clearResponse((short) -1672);
					stateCode = 1020661266;
					return false;
				}

				if (!config.parseConfig(jobject, -1330287975 * version, cache, (byte) 95)) {
					if (check != -928283909) throw new IllegalStateException();
					stateCode = 1020661266;
				}

				int loaded;
				if (!config.entries.isEmpty()) {
					if (check != -928283909) throw new IllegalStateException();
					loaded = 1;
				} else {
					loaded = 2;
				}
				stateCode = loaded * -1977373437;
			} catch (UnsupportedEncodingException e) {
				stateCode = 1020661266;
			}

			// Returns true when the decoded state is below 3.
			if (-1274141269 * stateCode < 3) {
				if (check != -928283909) throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ax(" + ')');
		}
	}

	public String getSummary() {
		return config.textFor((byte) 46);
	}

	public int getIntEntry(String key) {
		return config.intValues.containsKey(key) ? ((Integer) this.config.intValues.get(key)).intValue() : -1;
	}

	/**
	 * Same as parseText without the check argument: it returns false on a missing version and
	 * otherwise returns true when the decoded state is below 3.
	 */
	public boolean parseJson(String jsonText, Cache cache) {
		try {
			JSONObject jobject = new JsonContent(jsonText.getBytes()).getBytes2Content((byte) 99);

			try {
				version = jobject.getInt("version") * -655406679;
			} catch (Exception e) {
				clearResponse((short) -23449);
				stateCode = 1020661266;
				return false;
			}

			if (!config.parseConfig(jobject, -1330287975 * version, cache, (byte) 66)) stateCode = 1020661266;

			stateCode = (!config.entries.isEmpty() ? 1 : 2) * -1977373437;
		} catch (UnsupportedEncodingException e) {
			stateCode = 1020661266;
		}

		return -1274141269 * stateCode < 3;
	}

	/**
	 * Opcode 7463 shifts the encoded intWorldMapElement.intStackSize and reads the int at the
	 * resulting index; a value of 1 means true. It passes that flag to ColorTable.applyFlag and
	 * returns 1. Any other opcode returns 2 and touches nothing. For 7463, check must exceed
	 * 1364606577.
	 */
	static int checkFlag(int opcode, ScriptDefinition scriptDefinition, boolean enabled, int check) {
		try {
			if (7463 == opcode) {
				if (check <= 1364606577) throw new IllegalStateException();

				boolean flag = ExecStack.intStack[(WorldMapElement.intStackSize -= -286155393) * -1396170113] == 1;
				ColorTable.applyFlag(flag, -1236043375);
				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.cq(" + ')');
		}
	}

	/**
	 * Same as openUrl without the check argument; cacheDir must still be non-null.
	 */
	public boolean openSource(String url, String cacheDir, Cache cache) {
		if (null != url && !url.isEmpty()) {
			if (cache == null) return false;

			clearResponse((short) 6209);
			try {
				sourceUrl = url;
				pendingResponse = Cache.requestUrl(cache, new URL(sourceUrl), 301697495);
				stateCode = STATE_IDLE;
			} catch (MalformedURLException e) {
				clearResponse((short) -32365);
				stateCode = 680440844;
				return false;
			}

			if (!cacheDir.isEmpty()) cacheKey = cacheDir;

			return true;
		}
		return false;
	}

	public void advanceLoading(Cache cache) {
		switch (-1274141269 * stateCode) {
			case 0:
				parseResponse(cache, (byte) 37);
				break;
			case 1:
				resolveState(2114855442);
				break;
			default:
				return;
		}
	}

	public void advanceStep(Cache cache) {
		switch (-1274141269 * stateCode) {
			case 0:
				parseResponse(cache, (byte) 35);
				break;
			case 1:
				resolveState(2114855442);
				break;
			default:
				return;
		}
	}

	void clearPending() {
		pendingResponse = null;
	}

	public void advanceAlt(Cache cache) {
		switch (-1274141269 * stateCode) {
			case 0:
				parseResponse(cache, (byte) 108);
				break;
			case 1:
				resolveState(2114855442);
				break;
			default:
				return;
		}
	}

	/**
	 * Static form of the advance step for the given loader; the byte 5 still passes
	 * parseResponse's check.
	 */
	public static void advanceLoader(ConfigLoader loader, Cache cache) {
		if (loader == null) {
			loader.advanceByVersion(cache);
			return;
		}
		switch (-1274141269 * loader.stateCode) {
			case 0:
				loader.parseResponse(cache, (byte) 5);
				break;
			case 1:
				loader.resolveState(2114855442);
				break;
			default:
				return;
		}
	}

	public ConfigLoader() {}

	/**
	 * Same logic as resolveState without the check argument: it waits for every source, then tests
	 * whether any buffer holds data.
	 */
	void verifySources() {
		for (ObjectConverter entry : (ArrayList<ObjectConverter>) config.entries) {
			if (null != entry.source && !entry.source.isReady((byte) 16)) return;
		}
		for (ObjectConverter entry : (ArrayList<ObjectConverter>) config.entries) {
			if (null != entry.source) {
				byte[] buffer = entry.source.getBuffer(-285613209);
				if (buffer != null && buffer.length > 0) {
					stateCode = 340220422;
					return;
				}
			}
		}
		clearResponse((short) -28777);
		stateCode = -1296932593;
	}

	public String findString(String key) {
		return config.stringValues.containsKey(key) ? (String) config.stringValues.get(key) : null;
	}

	/**
	 * Returns loader.config.secondaryItems; the tag it uses when wrapping errors is the same as
	 * getCacheItemList's.
	 */
	public static ArrayList secondaryItemsOf(ConfigLoader loader, byte check) {
		if (loader == null) return loader.getCacheItemList(check);

		try {
			return loader.config.secondaryItems;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ag(" + ')');
		}
	}

	/**
	 * Returns loader.config.cacheItems; the tag it uses when wrapping errors is the same as
	 * getSecondaryItemsAlt's.
	 */
	public static ArrayList cacheItemsOf(ConfigLoader loader, int check) {
		if (loader == null) return loader.getSecondaryItemsAlt(check);

		try {
			return loader.config.cacheItems;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.aj(" + ')');
		}
	}

	public ArrayList getAllCacheItems() {
		return config.cacheItems;
	}

	public static String labelOf(ConfigLoader loader) {
		return loader.config.label;
	}

	public ArrayList getAllEntries() {
		return config.entries;
	}

	public String getLabelText() {
		return config.label;
	}

	public float[] getFloats() {
		return config.floatValues;
	}

	public float[] getFloatData() {
		return config.floatValues;
	}

	/**
	 * Same as setupSession without the check argument.
	 */
	public void openSession(String sessionName, String first, String second) {
		handle = SessionFactory.create(-10754756);
		this.sessionName = sessionName;
		handle.init(this.sessionName, first, second, -498017485);
	}

	public String getStringValue(String key) {
		return config.stringValues.containsKey(key) ? (String) config.stringValues.get(key) : null;
	}

	/**
	 * Static advance step. Errors are wrapped with the same tag that advance uses.
	 */
	public static void advanceLoaderChecked(ConfigLoader loader, Cache cache, byte check) {
		if (loader == null) loader.advance(cache, check);

		try {
			switch (-1274141269 * loader.stateCode) {
				case 0:
					loader.parseResponse(cache, (byte) 45);
					break;
				case 1:
					loader.resolveState(2114855442);
					break;
				default:
					return;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.av(" + ')');
		}
	}

	public String getCaption() {
		return config.textFor((byte) 81);
	}

	public int findIntValue(String key) {
		return config.intValues.containsKey(key) ? ((Integer) config.intValues.get(key)).intValue() : -1;
	}

	/**
	 * Same steps as parseResponse without the check argument. It uses other codes after a
	 * version-2 success and after an encoding error.
	 */
	void parsePendingResponse(Cache cache) {
		if (pendingResponse == null || !pendingResponse.isReady((byte) 16)) return;

		byte[] buffer = pendingResponse.getBuffer(1465282419);
		if (null == buffer) {
			clearResponse((short) -111);
			stateCode = 680440844;
			return;
		}

		try {
			JSONObject jobject = new JsonContent(buffer).getBytes2Content((byte) -76);
			if (null == jobject) return;

			try {
				version = jobject.getInt("version") * -655406679;
			} catch (Exception e) {
				clearResponse((short) -16135);
				stateCode = 1020661266;
				return;
			}

			if (version * -1330287975 < 2) {
				if (!config.parseConfig(jobject, -1330287975 * version, cache, (byte) 29)) stateCode = 1020661266;
			} else if (2 == version * -1330287975) {
				MessageSender builder = MessageSender.instance;
				builder.loadFrom(jobject, -1330287975 * version, cache, 250135386);
				config = builder.build(cacheKey, (byte) -46);
				if (null != config) {
					resolveState(2114855442);
					stateCode = -872185223;
				} else {
					stateCode = -956712171;
				}
			}
		} catch (UnsupportedEncodingException e) {
			clearResponse((short) -28389);
			stateCode = 1018719769;
			return;
		}

		if (null != config) stateCode = (!config.entries.isEmpty() ? 1 : 2) * -1977373437;

		pendingResponse = null;
	}

	/**
	 * Same flow as parseJson; after a failure, the codes it stores differ from parseJson's.
	 */
	public boolean parseJsonText(String jsonText, Cache cache) {
		try {
			JSONObject jobject = new JsonContent(jsonText.getBytes()).getBytes2Content((byte) 104);

			try {
				version = jobject.getInt("version") * -655406679;
			} catch (Exception e) {
				clearResponse((short) -6406);
				stateCode = 525741456;
				return false;
			}

			if (!config.parseConfig(jobject, -1330287975 * version, cache, (byte) 119)) stateCode = 1600343442;

			stateCode = (!config.entries.isEmpty() ? 1 : 2) * -1977373437;
		} catch (UnsupportedEncodingException e) {
			stateCode = -192760157;
		}

		return -1274141269 * stateCode < 3;
	}

	/**
	 * Same as verifySources, but when no source has data it stores a different final code.
	 */
	void checkSources() {
		for (ObjectConverter entry : (ArrayList<ObjectConverter>) config.entries) {
			if (null != entry.source && !entry.source.isReady((byte) 16)) return;
		}
		for (ObjectConverter entry : (ArrayList<ObjectConverter>) config.entries) {
			if (null != entry.source) {
				byte[] buffer = entry.source.getBuffer(-1523367830);
				if (buffer != null && buffer.length > 0) {
					stateCode = 340220422;
					return;
				}
			}
		}
		clearResponse((short) -31644);
		stateCode = -248297693;
	}

	/**
	 * Same logic as verifySources, including the same final code.
	 */
	void recheckSources() {
		for (ObjectConverter entry : (ArrayList<ObjectConverter>) config.entries) {
			if (null != entry.source && !entry.source.isReady((byte) 16)) return;
		}
		for (ObjectConverter entry : (ArrayList<ObjectConverter>) config.entries) {
			if (null != entry.source) {
				byte[] buffer = entry.source.getBuffer(1965757974);
				if (buffer != null && buffer.length > 0) {
					stateCode = 340220422;
					return;
				}
			}
		}
		clearResponse((short) -14549);
		stateCode = -1296932593;
	}

	/**
	 * Passes the checker's own bounds field to its test method together with the rectangle and
	 * flag.
	 */
	public static boolean checkBounds(BoundsChecker checker, int x, int y, int width, int height, boolean flag) {
		return checker.test(checker.bounds, x, y, width, height, flag);
	}

	/**
	 * Same logic as verifySources, including the same final code.
	 */
	void validateSources() {
		for (ObjectConverter entry : (ArrayList<ObjectConverter>) config.entries) {
			if (null != entry.source && !entry.source.isReady((byte) 16)) return;
		}
		for (ObjectConverter entry : (ArrayList<ObjectConverter>) config.entries) {
			if (null != entry.source) {
				byte[] buffer = entry.source.getBuffer(345396410);
				if (buffer != null && buffer.length > 0) {
					stateCode = 340220422;
					return;
				}
			}
		}
		clearResponse((short) -31476);
		stateCode = -1296932593;
	}

	/**
	 * Same as parseJson: a synchronous parse into the existing config, which returns true when the
	 * decoded state is below 3.
	 */
	public boolean loadJson(String jsonText, Cache cache) {
		try {
			JSONObject jobject = new JsonContent(jsonText.getBytes()).getBytes2Content((byte) -92);

			try {
				version = jobject.getInt("version") * -655406679;
			} catch (Exception e) {
				clearResponse((short) -29507);
				stateCode = 1020661266;
				return false;
			}

			if (!config.parseConfig(jobject, -1330287975 * version, cache, (byte) 125)) stateCode = 1020661266;

			stateCode = (!config.entries.isEmpty() ? 1 : 2) * -1977373437;
		} catch (UnsupportedEncodingException e) {
			stateCode = 1020661266;
		}

		return -1274141269 * stateCode < 3;
	}

	public boolean loadJsonText(String jsonText, Cache cache) {
		try {
			JSONObject jobject = new JsonContent(jsonText.getBytes()).getBytes2Content((byte) 30);

			try {
				version = jobject.getInt("version") * -655406679;
			} catch (Exception e) {
				clearResponse((short) -11945);
				stateCode = 1020661266;
				return false;
			}

			if (!config.parseConfig(jobject, -1330287975 * version, cache, (byte) 65)) stateCode = 1020661266;

			stateCode = (!config.entries.isEmpty() ? 1 : 2) * -1977373437;
		} catch (UnsupportedEncodingException e) {
			stateCode = 1020661266;
		}

		return -1274141269 * stateCode < 3;
	}

	/**
	 * Same as parseJson, except that it stores other codes after a parseConfig failure and after
	 * an encoding error.
	 */
	public boolean readJson(String jsonText, Cache cache) {
		try {
			JSONObject jobject = new JsonContent(jsonText.getBytes()).getBytes2Content((byte) -44);

			try {
				version = jobject.getInt("version") * -655406679;
			} catch (Exception e) {
				clearResponse((short) -10402);
				stateCode = 1020661266;
				return false;
			}

			if (!config.parseConfig(jobject, -1330287975 * version, cache, (byte) 88)) stateCode = 1705134644;

			stateCode = (!config.entries.isEmpty() ? 1 : 2) * -1977373437;
		} catch (UnsupportedEncodingException e) {
			stateCode = -1915012359;
		}

		return -1274141269 * stateCode < 3;
	}

	public void advanceOnce(Cache cache) {
		switch (-1274141269 * stateCode) {
			case 0:
				parseResponse(cache, (byte) 57);
				break;
			case 1:
				resolveState(2114855442);
				break;
			default:
				return;
		}
	}

	public String getHeading() {
		return config.textFor((byte) -29);
	}

	public ArrayList getAllSecondaryItems() {
		return config.secondaryItems;
	}

	/**
	 * Sets the client state to 7 first, then passes the three strings to
	 * RuntimeConfig.storeValues.
	 */
	static void showPrompt(String first, String second, String third, int check) {
		try {
			ClientState.set(7, -948984181);
			RuntimeConfig.storeValues(first, second, third, (byte) 33);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.ai(" + ')');
		}
	}

	/**
	 * Reports whether config is set, not whether a response has arrived; check must be below
	 * 1637408972.
	 */
	public boolean hasResponse(int check) {
		try {
			if (null != config) {
				if (check >= 1637408972) throw new IllegalStateException();
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "je.as(" + ')');
		}
	}
}
