package unnamed;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * The music player's shared lists. pending holds songs waiting for a synthesizer; activeRequests
 * the songs that hold one (AddRequestTask puts them there as ready, and SceneHelper's
 * pendingMusic is this list); entries the songs of the current play list, in order (SavedState's
 * queue and WorldMapElement's musicRequests are this list). synths are the synthesizers songs
 * play on, listeners the Node2s told when the player lets go of a song, and task the song task
 * that runs each cycle. The capacity fields are the byte-array pool sizes last set.
 */
public class Queues {

    static final LinkedList pending = new LinkedList();
    static final ArrayList activeRequests = new ArrayList();
    static final ArrayList entries = new ArrayList();
    static final ArrayList synths = new ArrayList();
    static final ArrayList listeners = new ArrayList();
    static Task task;
    static final LruCache spriteCache = new LruCache(64);
    static int smallCapacity;
    static int mediumCapacity;
    static int largeCapacity;
    static int hugeCapacity;

    /**
     * Runs the current song task one step; when it finishes, the one after it takes over. A
     * failed task is reported and ends the chain.
     */
    static void runTask() {
        Task current = task;
        // A task that is not done is left to run again next cycle.
        if (current != null && current.isDone(Task.GUARD)) {
            // A failed task is reported and the chain stops; its child never runs.
            if (current.isComplete(-1799049521)) {
                ErrorWrapper.report("SongTask " + current.name + ": " + current.getResult((byte) 90), null, 0);
                task = null;
            } else {
                // A null child also leaves no task.
                task = current.getChild((byte) 46);
            }
        }
    }
}
