package unnamed;

import java.util.Collection;

/**
 * Loose client state kept together: the camera's y (height) position and the y origin of the
 * picking ray, the session id, the name being checked, the pending selections, and the sprite
 * group names a loading step needs (required and fixed ones always, optional ones when present).
 * <p>
 * Scaled fields (read as field * D): value D=-562752735, rayOriginY D=1653011411, sessionId
 * D=-2118509137, pendingState (1 is stored as 1689206687).
 */
public class CameraY {
    static int value;
    static int rayOriginY;
    static String session;
    static int sessionId;
    /**
     * Starts empty rather than null.
     */
    static String inputText = "";
    static Collection pendingQueue;
    static int pendingState;
    /**
     * Empty arrays, so a loading step that walks them does nothing until they are set.
     */
    static String[] requiredEntries = {};
    static String[] fixedEntries = {};
    static String[] optionalNames = {};

    /**
     * Static holder only; constructing one always throws.
     */
    CameraY() throws Throwable {
        throw new Error();
    }
}
