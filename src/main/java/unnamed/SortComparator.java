/*
 * Orders SortKey objects so that a key whose marker field is nonzero goes before or after one
 * whose field is zero, depending on ascending, and passes all other pairs to compareOrZero. The
 * Object-taking entry points all go through compareWithFlag, which tests worldId. Unrelated static
 * helpers locate or create random.dat, translate coordinates for a walkability test, read a Varps
 * value, floor-divide, and write a settings cookie through the browser.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SortComparator extends ComparatorWrapper {
	static final int MAX_ITEMS = 60;

	/**
	 * True puts the key with the nonzero field first (-1); false puts it last.
	 */
	final boolean ascending;

	static int counter;

	static TextureStore cacheKey;

	static CacheEntry[] cacheEntries;

	static final int VERSION = 3;

	static final int MAX_ENTRIES = 202;

	 /**
	  * Because the multiplier is odd, each product is zero exactly when flags is zero; only a
	  * mixed pair is decided here, and two zero or two nonzero keys fall through to compareOrZero.
	  * compareFlaggedAlt, compareNamed and compareSized match this.
	  */
	 int compareFlagged(SortKey a, SortKey b) {
		if(372329187 * a.flags != 0) {
			if(0 == b.flags * 372329187) {
				return this.ascending?-1:1;
			}
		} else if(372329187 * b.flags != 0) {
			return this.ascending?1:-1;
		}

		return compareOrZero(a, b, (byte)0);
	}

	 int compareFlaggedAlt(SortKey a, SortKey b) {
		if(372329187 * a.flags != 0) {
			if(0 == b.flags * 372329187) {
				return this.ascending?-1:1;
			}
		} else if(372329187 * b.flags != 0) {
			return this.ascending?1:-1;
		}

		return compareOrZero(a, b, (byte)0);
	}

	@Override
    public int compare(Object a, Object b) {
		try {
			// Passes the one check value compareWithFlag accepts; any other would make it throw
			// IllegalStateException.
			return compareWithFlag(this, (SortKey)a, (SortKey)b, -1759381139);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ew.compare(" + ')');
		}
	}

    public int compareObjects(Object a, Object b) {
		return compareWithFlag(this, (SortKey)a, (SortKey)b, -1759381139);
	}

    static void openRandomFile(byte check) {
		try {
			try {
				// When random.dat exists in ResourceCache2.label it is opened at once and the
				// search is skipped.
				File file = new File(ResourceCache2.label, "random.dat");

				if(file.exists()) {
					if(check != 60) {
						throw new IllegalStateException();
					}

					FileStorage.keyFile = new CachedFile(new RandomAccessStore(file, "rw", 25L), 24, 0);
				} else {
					// Otherwise tries each directory and name pair in order and opens the first
					// match; the labelled break leaves both loops. A wrong check throws in the
					// outer loop but returns silently from the inner one.
					search:
					for(int nameIndex = 0; nameIndex < RootNames.names.length; ++nameIndex) {
						if(check != 60) {
							throw new IllegalStateException();
						}

						for(int dirIndex = 0; dirIndex < ProjectileRenderer.directories.length; ++dirIndex) {
							if(check != 60) {
								return;
							}

							File candidate = new File(ProjectileRenderer.directories[dirIndex] + RootNames.names[nameIndex] + File.separatorChar + "random.dat");
							if(candidate.exists()) {
								FileStorage.keyFile = new CachedFile(new RandomAccessStore(candidate, "rw", 25L), 24, 0);
								break search;
							}
						}
					}
				}

				// Also skipped when keyFile already held a value. On a new empty file read returns
				// -1 and write keeps its low eight bits, so the file gains one byte before
				// opening.
				if(FileStorage.keyFile == null) {
					// rewrite the first byte so the file exists before it is opened
					RandomAccessFile raw = new RandomAccessFile(file, "rw");
					int firstByte = raw.read();
					raw.seek(0L);
					raw.write(firstByte);
					raw.seek(0L);
					raw.close();
					FileStorage.keyFile = new CachedFile(new RandomAccessStore(file, "rw", 25L), 24, 0);
				}
			} catch (IOException ex) {
				// An I/O failure is ignored, leaving keyFile as it was.
				;
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ew.au(" + ')');
		}
	}

	 public static int compareWithFlag(SortComparator comparator, SortKey a, SortKey b, int flag) {
		if(comparator == null) {
			comparator.compareWithIndex(a, a, flag);
		}

		try {
			// Same ordering as compareFlagged, but on worldId, with the check tested at each step.
			if(372329187 * a.worldId != 0) {
				if(flag != -1759381139) {
					throw new IllegalStateException();
				}

				if(0 == b.worldId * 372329187) {
					if(flag != -1759381139) {
						throw new IllegalStateException();
					}

					int res;
					if(comparator.ascending) {
						if(flag != -1759381139) {
							throw new IllegalStateException();
						}

						res = -1;
					} else {
						res = 1;
					}

					return res;
				}
			} else if(372329187 * b.worldId != 0) {
				if(flag != -1759381139) {
					throw new IllegalStateException();
				}

				int res;
				if(comparator.ascending) {
					if(flag != -1759381139) {
						throw new IllegalStateException();
					}

					res = 1;
				} else {
					res = -1;
				}

				return res;
			}

			return comparator.compareOrZero(a, b, (byte)0);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ew.al(" + ')');
		}
	}

    public SortComparator(boolean ascending) {
		this.ascending = ascending;
	}

    public static boolean checkBounds(CollisionMap map, int x, int y) {
		// Subtracts the scaled map base from absolute coordinates to get map-local ones.
		return CollisionMap.isWalkableStatic2(map, x - map.baseX * 190876333, y - map.baseY * -893902351, (byte)-2);
	}

	 int compareNamed(SortKey a, SortKey b) {
		if(372329187 * a.flags != 0) {
			if(0 == b.flags * 372329187) {
				return this.ascending?-1:1;
			}
		} else if(372329187 * b.flags != 0) {
			return this.ascending?1:-1;
		}

		return compareOrZero(a, b, (byte)0);
	}

	static int lookupValue(int index, int check) {
		try {
			return Varps.values[index];
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ew.ab(" + ')');
		}
	}

	 int compareSized(SortKey a, SortKey b) {
		if(372329187 * a.flags != 0) {
			if(0 == b.flags * 372329187) {
				return this.ascending?-1:1;
			}
		} else if(372329187 * b.flags != 0) {
			return this.ascending?1:-1;
		}

		return compareOrZero(a, b, (byte)0);
	}

    public static int divideRoundUp(int value, int divisor, int check) {
		try {
			int signBit = value >>> 31;
			// signBit is 1 for negative values; adding it, dividing and subtracting it gives floor
			// division for a positive divisor: -7 and 2 gives -6 / 2 - 1 = -4, while 7 and 2 gives
			// 3. A zero divisor throws ArithmeticException.
			return (value + signBit) / divisor - signBit;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ew.ap(" + ')');
		}
	}

	static void setCookie(String settings, byte check) {
		try {
			// Stored before the cookie is attempted, so it holds even if writing fails.
			CacheEntryHolder.cachePath = settings;

			try {
				String prefix = ClientHolder.applet.getParameter(Integer.toString(18));
				String domain = ClientHolder.applet.getParameter(Integer.toString(13));
				String cookie = prefix + "settings=" + settings + "; version=1; path=/; domain=" + domain;
				String fullCookie;
				// An empty value deletes the cookie by expiring it at the epoch; a check of 1 or
				// less throws here, the catch below swallows it, and nothing is written.
				if(settings.length() == 0) {
					if(check <= 1) {
						throw new IllegalStateException();
					}

					fullCookie = cookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
				} else {
					// Otherwise the cookie lives 94608000 seconds, 1095 days, with the expiry date
					// set the same span in milliseconds from now.
					fullCookie = cookie + "; Expires=" + CameraPitch.formatDate(TimeSource.currentTimeMillis(1315140831) + 94608000000L) + "; Max-Age=" + 94608000L;
				}

				// escape the value so it stays inside the script's string literal
				String escaped = fullCookie.replace("\\", "\\\\").replace("\"", "\\\"");
				JsBridge.evalJs(ClientHolder.applet, "document.cookie=\"" + escaped + "\"", -7274478);
			} catch (Throwable ex) {
				;
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ew.oz(" + ')');
		}
	}

	public int compareNodes(Object a, Object b) {
		return compareWithFlag(this, (SortKey)a, (SortKey)b, -1759381139);
	}

	 int compareByVersion(SortKey a, SortKey b) {
		// Same layout as compareFlagged, but each test uses a different multiplier.
		if(-251723650 * a.flags != 0) {
			if(0 == b.flags * 1424448792) {
				return this.ascending?-1:1;
			}
		} else if(1993338358 * b.flags != 0) {
			return this.ascending?1:-1;
		}

		return compareOrZero(a, b, (byte)0);
	}

	public int compareItems2(Object a, Object b) {
		return compareWithFlag(this, (SortKey)a, (SortKey)b, -1759381139);
	}

	 int compareWithIndex(SortKey a, SortKey b, int flag) {
		try {
			// Tests a.flags against b.extraFlags instead of one field on both keys; otherwise
			// ordered like compareWithFlag.
			if(372329187 * a.flags != 0) {
				if(flag != -1759381139) {
					throw new IllegalStateException();
				}

				if(0 == b.extraFlags * 372329187) {
					if(flag != -1759381139) {
						throw new IllegalStateException();
					}

					int res;
					if(this.ascending) {
						if(flag != -1759381139) {
							throw new IllegalStateException();
						}

						res = -1;
					} else {
						res = 1;
					}

					return res;
				}
			} else if(372329187 * b.extraFlags != 0) {
				if(flag != -1759381139) {
					throw new IllegalStateException();
				}

				int res;
				if(this.ascending) {
					if(flag != -1759381139) {
						throw new IllegalStateException();
					}

					res = 1;
				} else {
					res = -1;
				}

				return res;
			}

			return compareOrZero(a, b, (byte)0);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "ew.al(" + ')');
		}
	}
}
