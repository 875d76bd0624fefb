package unnamed;

/**
 * Hands out pooled rotation quaternions.
 */
public final class AnimatorFactory {
    AnimatorFactory() throws Throwable {
        // This class is never instantiated; only create is used.
        throw new Error();
    }

    static Animator create(int guard) {
        return Animator.obtain();
    }
}
