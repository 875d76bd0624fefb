package unnamed;

/**
 * Timing helpers of the client loop.
 */
public final class FallbackRandom {
    /**
     * A secure generator of its own, for when the shared one cannot be had; it seeds itself
     * before it is handed out.
     */
    public static java.security.SecureRandom fallback(int guard) {
        java.security.SecureRandom random = new java.security.SecureRandom();
        // Drawing a value makes the generator seed itself now, before it is handed out.
        random.nextInt();
        return random;
    }

    /**
     * Sleeps for millis milliseconds; an interrupt just ends the sleep early.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }
}
