package unnamed;

/**
 * A changing value with an optional listener that SceneRenderer.notifyChanged tells of a change.
 */
public class Interpolator {
    /**
     * Told when the value changes.
     */
    interface Listener {
        void onChanged(int guard);
    }

    /**
     * May be null; a change is then reported to no one.
     */
    Listener listener;
}
