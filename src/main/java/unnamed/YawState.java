package unnamed;

/**
 * The camera yaw (0..2047), stored scaled (read as cameraYaw * 388119823).
 */
public class YawState {
    /**
     * applyCompassDirection writes with 1968509423 and readers use 388119823; keep the two in
     * step.
     */
    static int cameraYaw;
}
