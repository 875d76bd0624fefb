package unnamed;

/**
 * Timing helpers of the client loop.
 */
public final class FallbackRandom
{
    /**
     * Sleeps for millis milliseconds; an interrupt just ends the sleep early.
     */
    public static void sleep(long millis)
    {
        try
        {
            Thread.sleep(millis);
        }
        catch (InterruptedException e)
        {
        }
    }
}
