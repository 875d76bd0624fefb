package unnamed;

/**
 * The login screen state (1 shows the special-world warning), with the time it was entered.
 */
public class EventLog {

    static int state;
    static long since;

    static void record(int state, int guard) {
        EventLog.state = state;
        // Wall-clock milliseconds at the last state change.
        EventLog.since = System.currentTimeMillis();
    }
}
