package unnamed;

/**
 * The step the login screen is at (which box and lines it shows), set as the login exchange
 * moves on; and the client-side handling of buttons with a content type.
 */
public class ChatManager {
    static int state;

    ChatManager() throws Throwable {
        throw new Error();
    }

    static void setState(int step, int guard) {
        state = step;
    }

    /**
     * Runs the client-side part of a button with a content type, and tells whether the button's
     * press still goes to the server: the character designer's kit (300-313) and colour (314-323)
     * arrows and gender buttons (324, 325) only change the designed appearance, while accepting
     * the design (326) and logging out (205) are the server's to act on.
     */
    static boolean confirmAction(Canvas2 component, int guard) {
        // contentType is stored scaled; multiplying gives the real type.
        int type = component.contentType * -690426589;
        if (type == 205 || type == 326) {
            return true;
        }
        if (type >= 300 && type <= 313) {
            // Each pair of types shares a slot and the odd one flips the direction: 300 and 301
            // give slot 0, 303 gives slot 1 with true.
            client.appearance.cycleSlot((type - 300) / 2, (type & 1) == 1);
        } else if (type >= 314 && type <= 323) {
            client.appearance.cycleKit((type - 314) / 2, (type & 1) == 1, 527489290);
        } else if (type == 324 || type == 325) {
            // 324 gives 0 and 325 gives 1.
            client.appearance.setGender(type - 324, (byte) 0);
        }
        return false;
    }
}
