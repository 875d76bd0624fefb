package unnamed;

/**
 * The camera pitch (128..383), stored scaled (read as cameraPitch * -406904939).
 */
public class PitchState {
    /**
     * Stores 128, the lowest pitch, in scaled form.
     */
    static int cameraPitch = 128 * -680578115;
}
