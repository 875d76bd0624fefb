package unnamed;

/**
 * Paces the main loop: restart marks now as the start, and tick sleeps until the
 * next step of stepMillis (at least minSleepMillis) and returns how many steps (1 to 10) are due.
 * The several names of each are copies of one call.
 */
public abstract class Clock {
    /**
     * Ticks are measured from the marked start, so restart before the first tick.
     */
    public abstract void restart();

    public abstract void restartClock(int check);

    public abstract void restartTimer();

    public abstract void restartAlt();

    public abstract void restartFast();

    public abstract void restartNow();

    /**
     * A count above 1 tells the caller it fell behind and should run that many logic steps, at
     * most 10.
     */
    public abstract int advanceFrames(int stepMillis, int minSleepMillis);

    public abstract int advanceFramesAlt(int stepMillis, int minSleepMillis);

    public abstract int advanceFramesB(int stepMillis, int minSleepMillis);

    public abstract int tick(int stepMillis, int minSleepMillis, int check);

    public abstract int tickDefault(int stepMillis, int minSleepMillis);
}
