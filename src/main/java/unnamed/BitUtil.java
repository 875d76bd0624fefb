/*
 * Keeps a 64-entry LruCache that the clearing methods empty, reads an int from a component's
 * params, and counts an int's set bits without branches.
 */
package unnamed;

public class BitUtil extends LinkedNode
{
    public static final int FLAG_ONE = 1;
    static LruCache guard;
    static BlockRequest sink;
    static final int PAD_SIZE = 20;
    
    static {
        BitUtil.guard = new LruCache(64);
    }
    
    public static void invalidateAll() {
        BitUtil.guard.clear();
    }
    
    BitUtil() throws Throwable {
        throw new Error();
    }
    
    public static void releaseAll() {
        BitUtil.guard.clear();
    }
    
    public static int computeFieldCount(final ComponentDef componentDef, final int from, final int to) {
        return FileStore.getInt(componentDef.params, from, to, (byte)1);
    }
    
    /**
     * Sums bit counts in pairs, then nibbles, then bytes, and folds the halves together; >>> lets
     * negative inputs work, and & 0xFF keeps the total, which is at most 32. For 11 (1011) the
     * pair step gives 0110, then 2 + 1 = 3.
     */
    public static int popCount(int value, final int guard) {
        try {
            value = ((value >>> 1 & 0x55555555) + (value & 0x55555555));
            value = ((value & 0x33333333) + (value >>> 2 & 0x33333333));
            value = ((value >>> 4) + value & 0xF0F0F0F);
            value += (value >>> 8);
            return (value += (value >>> 16)) & 0xFF;
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "hs.ab(" + ')');
        }
    }
}
