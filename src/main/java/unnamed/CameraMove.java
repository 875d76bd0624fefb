package unnamed;

/**
 * How far above the ground the scripted camera moves to, stored scaled (read as
 * destinationHeight * -1075704077).
 */
public class CameraMove {
    /**
     * Only the scaled form is kept; multiply by the reader constant before use.
     */
    static int destinationHeight;
}
