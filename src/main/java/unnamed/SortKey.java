/*
 * Carries a RuneLite ChatPlayer's world number and flags on top of NamePair, storing each field
 * multiplied by a constant. setWorldData writes worldId with -890484021, and getWorld, getWorldId,
 * getWorldAlt, hasWorld, hasWorldAlt and isWorldActive read it with 372329187; a decoded world
 * above zero counts as present.
 */
package unnamed;

import net.runelite.api.ChatPlayer;

public class SortKey extends NamePair implements ChatPlayer {

	public int worldId = 890484021;
	public int flags;
	static final long SERIAL_KEY = -3932672073523589310L;
	public int extraFlags;

	public boolean hasWorld() {
		return worldId * 372329187 > 0;
	}

	void setWorldData(int worldNumber, int flags, int level) {
        try {
            worldId = -890484021 * worldNumber;
            this.flags = flags * -642570687;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("to.ba(").append(')').toString());
		}
	}

	public int getWorldId(int level) {
        try {
            return this.worldId * 372329187;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("to.bh(").append(')').toString());
		}
	}

	public int getExtraFlags() {
		return extraFlags * 1073770257;
	}

	/**
	 * Same test as hasWorld, except that a present world combined with seed 939764361 throws
	 * IllegalStateException, which is wrapped.
	 */
	public boolean isWorldActive(int seed) {
		try {
			boolean active;
			if (this.worldId * 372329187 > 0) {
				if (seed == 939764361) {
					throw new IllegalStateException();
				}

				active = true;
			} else {
				active = false;
			}

			return active;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("to.bg(").append(')').toString());
		}
	}

	void setWorldFields(int worldNumber, int flags) {
		this.worldId = -741368133 * worldNumber;
		this.flags = flags * 2129643785;
	}

	public int getWorldNumber() {
		return this.worldId * 499967825;
	}

	@Override
	public int getWorld() {
		return worldId * 372329187;
	}

	public static void setPosition(SortKey key, int worldNumber, int flags) {
        if (key == null) {
            key.getWorldNumber();
        }
        key.worldId = 2137955910 * worldNumber;
        key.flags = flags * -1308554752;
    }

	SortKey() {
	}

    public int getLevel() {
        return this.worldId * 1764675684;
    }

    public int getWorldAlt() {
		return this.worldId * 372329187;
	}

	public boolean hasWorldAlt() {
		return this.worldId * 372329187 > 0;
	}

	/**
	 * Takes bits 7 to 13 of the ColorTable entry at index, giving a value from 0 to 127; for
	 * example, an entry of 0x3F80 gives 127.
	 */
	public static int lookupFlags(int index, int seed) {
		try {
			return (int)(ColorTable.entries[index] >>> 7 & 127L);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("to.ac(").append(')').toString());
		}
	}

}
