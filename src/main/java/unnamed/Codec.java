package unnamed;

/**
 * The key policy of a text-input component (ObjectStore.nodeList): which key codes its editor
 * acts on, and which key and character events it keeps from the rest of the client.
 */
public class Codec {
    /**
     * The centre of the 2048-unit cycle CoordUtils.shiftTowardCenter wraps toward, stored scaled
     * (real = centerX * 388119823).
     */
    static int centerX;

    /**
     * Whether the editor acts on the key: escape (13), select all, cut, copy and paste (48,
     * 64 to 67), shift and control (81, 82), enter (84), backspace (85), the arrows (96 to 99)
     * and delete, home, end, page up and page down (101 to 105).
     */
    boolean isMapped(int keyCode, int guard) {
        // Any code not listed returns false, so the editor leaves that key to the rest of the
        // client.
        switch (keyCode) {
            case 13:
            case 48:
            case 65:
            case 66:
            case 67:
            case 81:
            case 82:
            case 84:
            case 85:
            case 96:
            case 97:
            case 98:
            case 99:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
                return true;
            default:
                return false;
        }
    }

    /**
     * Whether the key event stops here: the keys the editor acts on do, so they do not also move
     * the camera or reach other listeners.
     */
    boolean handleKey(int keyCode, byte guard) {
        // Shift and control are acted on but never consumed, so the modifier state still reaches
        // other listeners.
        return isMapped(keyCode, 0) && keyCode != 81 && keyCode != 82;
    }

    /**
     * Whether the character may be typed into the field: printable characters, not control
     * characters (enter and backspace come through as keys).
     */
    boolean isBlocked(char c, byte guard) {
        // True means the character is accepted: code 32 and up except 127, characters above 127
        // included.
        return c >= ' ' && c != 127;
    }

    /**
     * Whether the character event stops here: a focused field takes every character typed.
     */
    boolean handleChar(char c, int guard) {
        // Always true, so no character a focused field gets goes further.
        return true;
    }

    /**
     * The value object a script stores into a component param from an int operand.
     */
    static Object decode(int value, byte guard) {
        return Integer.valueOf(value);
    }
}
