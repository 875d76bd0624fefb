/*
 * Sends a one-byte packet on the client connection and formats ints in a given radix, optionally
 * with a leading plus sign; a 64-entry LruCache is emptied by each of the four clearing methods.
 */
package unnamed;

public class Util extends LinkedNode
{
    static LruCache guard;
    
    static {
        Util.guard = new LruCache(64);
    }
    
    public static void invalidate() {
        Util.guard.clear();
    }
    
    Util() throws Throwable {
        throw new Error();
    }
    
    static final void sendPacket(final int n) {
        try {
            // Builds a TYPE_52 packet tied to the connection's stream handle, writes one zero byte
            // as its body, then queues it on the same connection.
            final OutgoingPacket packet = PacketFactory.create(ComponentType.TYPE_52, client.connection.streamHandle, -333152089);
            packet.buffer.writeByte(0, -1562455957);
            client.connection.queuePacket(packet, (byte)(-87));
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "hr.oj(" + ')');
        }
    }
    
    public static void refresh() {
        Util.guard.clear();
    }
    
    public static void release() {
        Util.guard.clear();
    }
    
    static String toRadixString(int value, final int radix, final boolean explicitSign, final int guard) {
        try {
            // Radix must lie in 2..36; a smaller one throws IllegalArgumentException carrying the
            // radix, as does a larger one when guard is below -251084610.
            if (radix < 2 || radix > 36) {
                // the guard check only applies to radixes above 36
                if (radix > 36 && guard >= -251084610) {
                    throw new IllegalStateException();
                }
                throw new IllegalArgumentException("" + radix);
            }
            else if (explicitSign) {
                // The signed path needs guard below -251084610; any other value throws
                // IllegalStateException here and at each check in the loops.
                if (guard >= -251084610) {
                    throw new IllegalStateException();
                }
                if (value >= 0) {
                    // Length starts at 2 for the sign and first digit and grows by one per further
                    // division; for 255 in radix 16, 255 / 16 = 15 is nonzero, so length becomes
                    // 3.
                    int length = 2;
                    int remaining = value / radix;
                    while (0 != remaining) {
                        if (guard >= -251084610) {
                            throw new IllegalStateException();
                        }
                        remaining /= radix;
                        ++length;
                    }
                    final char[] chars = new char[length];
                    chars[0] = '+';
                    // Fills digits from the right with each remainder; 87 + digit maps 10 to 'a',
                    // so 255 in radix 16 gives "+ff".
                    for (int i = length - 1; i > 0; --i) {
                        if (guard >= -251084610) {
                            throw new IllegalStateException();
                        }
                        final int previous = value;
                        value /= radix;
                        final int digit = previous - radix * value;
                        if (digit >= 10) {
                            if (guard >= -251084610) {
                                throw new IllegalStateException();
                            }
                            chars[i] = (char)(87 + digit);
                        }
                        else {
                            chars[i] = (char)(48 + digit);
                        }
                    }
                    return new String(chars);
                }
                if (guard >= -251084610) {
                    throw new IllegalStateException();
                }
            }
            // Negative values and calls without explicitSign fall through to Integer.toString,
            // which prints a minus sign but never a plus.
            return Integer.toString(value, radix);
        }
        catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "hr.ap(" + ')');
        }
    }
    
    public static void dispose() {
        Util.guard.clear();
    }
}
