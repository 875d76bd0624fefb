package unnamed;

/**
 * The friends-chat part of the player filter held in client.flags.
 */
public class ChatFilter {

    /**
     * True when bit 2 of the player filter flags is set, that is, when players in the local
     * player's friends chat are shown.
     */
    static boolean isActive(int guard) {
        try {
            // client.flags is stored scaled; multiplying gives the real flags before the mask 2 is
            // tested.
            return 0 != (2119449893 * client.flags & 2);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ChatFilter.isActive(" + ')');
        }
    }
}
