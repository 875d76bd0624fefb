/*
 * Holds a pending login's account and world for the PendingLogin interface, where getName reads
 * the account's raw name. A timestamp is taken from the current time in seconds at construction
 * and then refreshed by the constructor.
 */
package unnamed;

import net.runelite.api.PendingLogin;

public class PendingWorldLogin extends Link implements PendingLogin {

    public short world;
    public NameKey account;
    public int timestamp = (int) (TimeSource.nowMillis(-195686444) / 1000L) * -528610113;

    @Override
    public short getWorld() {
        return world;
    }

    public void refreshTimestamp(NameKey account, int world) {
        // Rebuilds the scaled timestamp from its stored value plus 5.
        timestamp = (timestamp * -2009898177 + 5) * -528610113;
    }

    @Override
    public String getName() {
        return getAccount().getRawName();
    }


    /**
     * Empties all four cache tiers of the given resource cache.
     */
    public static void clearBuffers(ResourceCache resourceCache) {
        resourceCache.largeCache.clear();
        resourceCache.mediumCache.clear();
        resourceCache.smallCache.clear();
        resourceCache.tinyCache.clear();
    }

    public NameKey getAccount() {
        return account;
    }

    PendingWorldLogin(NameKey account, int world) {
        this.account = account;
        // The narrowing cast wraps any world above 32767 to a negative short.
        this.world = (short) world;
        refreshTimestamp(account, world);
    }

    static ObjectPool sharedHandle;
}
