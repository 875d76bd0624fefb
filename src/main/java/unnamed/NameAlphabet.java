package unnamed;

/**
 * The 37 characters of a base-37 packed name: digit 0 is '_', 1 to 26 are 'a' to 'z' and 27 to
 * 36 are '0' to '9'.
 */
public final class NameAlphabet {

    /**
     * The index is the base-37 digit, so this order must match the packing, or names unpack
     * wrongly.
     */
    static final char[] characters = {'_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

    NameAlphabet() {
    }
}
