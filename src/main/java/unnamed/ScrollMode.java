/*
 * Defines three fixed scroll modes, each storing a value, a code and a threshold scaled by
 * constant multipliers. Modes can be listed, found by code or tested against a float threshold. A
 * static helper turns a list of ids into music requests or a music stop. The wrapped variants
 * rethrow any RuntimeException through ErrorWrapper with a short tag.
 */
package unnamed;

import java.util.ArrayList;

public class ScrollMode {

	final int scaledValue;

	public static final ScrollMode NONE = new ScrollMode(0, 0, 4);

	public static final ScrollMode FIRST = new ScrollMode(1, 1, 2);

	public static final ScrollMode SECOND = new ScrollMode(2, 2, 0);

	final int threshold;

	final int code;

	static final int DEFAULT_FLAGS = 0x1e00;

	/**
	 * The check argument is ignored. The order is FIRST, NONE, SECOND, matching values().
	 */
	static ScrollMode[] allModes(int check) {
		try {
			return new ScrollMode[] { FIRST, NONE, SECOND };
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.al(" + ')');
		}
	}

	/**
	 * The scan throws IllegalStateException as soon as check equals -101680254, even before any
	 * match. Otherwise it returns the first mode whose stored code times 578325675 equals the
	 * argument, or null.
	 */
	static ScrollMode findByCodeChecked(int code, int check) {
		try {
			ScrollMode[] modes = allModes(-1011261633);

			for (int i = 0; i < modes.length; i++) {
				if (check == -101680254) {
					throw new IllegalStateException();
				}

				ScrollMode mode = modes[i];

				if (mode.code * 578325675 == code) {
					if (check == -101680254) {
						throw new IllegalStateException();
					}

					return mode;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ab(" + ')');
		}
	}

	/**
	 * Returns true when value is at least the stored threshold times -1385641651. A passing value
	 * throws instead when check equals 1718818224.
	 */
	boolean isAboveThreshold(float value, int check) {
		try {
			boolean result;

			if (value >= threshold * -1385641651) {
				if (check == 1718818224) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ac(" + ')');
		}
	}

	static ScrollMode[] values() {
		return new ScrollMode[] { FIRST, NONE, SECOND };
	}

	static ScrollMode findByCode(int code) {
		ScrollMode[] modes = allModes(-1011261633);

		for (int i = 0; i < modes.length; i++) {
			ScrollMode mode = modes[i];

			if (mode.code * 578325675 == code) {
				return mode;
			}
		}
		return null;
	}

	// Fields are stored scaled by constant multipliers and unscaled on read.
	ScrollMode(int value, int code, int threshold) {
		this.scaledValue = value * 31911081;
		this.code = code * -2001793533;
		this.threshold = threshold * -543189115;
	}

	/**
	 * Ignores every argument and returns 2.
	 */
	static int defaultValue(int value, ScriptDefinition definition, boolean flag, int check) {
		try {
			return 2;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ce(" + ')');
		}
	}

	/**
	 * Ids of 2000 or more are reduced by 2000, so both 1007 and 3007 match. For example, 3007
	 * becomes 1007 and gives true. A check of -2017435248 or more throws whenever either branch is
	 * taken.
	 */
	static final boolean isSpecialCode(int value, int check) {
		try {
			if (value >= 2000) {
				if (check >= -2017435248) {
					throw new IllegalStateException();
				}

				value -= 2000;
			}

			boolean result;

			if (1007 == value) {
				if (check >= -2017435248) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.lz(" + ')');
		}
	}

	/**
	 * Every path that does work first requires check below -1. With check -1 or higher, an empty
	 * list or a first id other than -1 throws, and a first id of -1 returns silently.
	 */
	static void dispatchItemList(ArrayList ids, int first, int second, int third, int fourth, byte check) {
		try {
			if (ids.isEmpty()) {
				if (check >= -1) {
					throw new IllegalStateException();
				}
			} else {
				int firstId = (Integer) (ids.get(0));

				// A first id of -1 stops music only outside alternate mode. In alternate mode it
				// falls through and nothing happens.
				if (-1 == firstId) {
					if (check >= -1) {
						return;
					}

					if (!client.alternateMode) {
						if (check >= -1) {
							throw new IllegalStateException();
						}

						client.stopMusic();
						return;
					}
				}

				if (firstId != -1) {
					if (check >= -1) {
						throw new IllegalStateException();
					}

					if (!MathUtil.hasHeadMatching(firstId, -1396170113)) {
						if (check >= -1) {
							throw new IllegalStateException();
						}

						// Requests are built only when music volume is nonzero. Each id becomes a
						// MusicRequest carrying that volume.
						if (FriendSystem.sharedConfig.getMusicVolumeChecked(2103431226) != 0) {
							ArrayList requests = new ArrayList();

							for (int i = 0; i < ids.size(); i++) {
								if (check >= -1) {
									throw new IllegalStateException();
								}

								requests.add(new MusicRequest(ItemTypes.musicArchive, ((Integer) ids.get(i)).intValue(), 0, FriendSystem.sharedConfig.getMusicVolumeChecked(987042689), false));
							}

							// Alternate mode refreshes the list through SavedState. Otherwise it
							// is sent through ListSender.
							if (client.alternateMode) {
								if (check >= -1) {
									return;
								}

								SavedState.refreshList(requests, first, second, third, fourth, (byte) -125);
							} else {
								ListSender.sendList(requests, first, second, third, fourth, false, -1379003321);
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ir(" + ')');
		}
	}

	/**
	 * Same threshold test as isAboveThreshold, without the check argument or wrapping.
	 */
	boolean isAboveLimit(float value) {
		return value >= threshold * -1385641651;
	}
}
