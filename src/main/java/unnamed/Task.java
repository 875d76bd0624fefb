package unnamed;

/**
 * A step of the music player, run once per client cycle until isDone reports it finished
 * (poll is the same step without the guard). parent is the task that follows it: getChild hands
 * it on, and a TaskGroup takes it over from its finished children. A step that fails records
 * why through handleFailure; isComplete and getResult then report it.
 */
public abstract class Task {

    static final int GUARD = 1714154194;

    Task parent;
    String name;
    boolean failed;
    String failure;

    Task(Task parent) {
        this.parent = parent;
    }

    /**
     * Runs one step; true once the task is finished. check must be above 916292500.
     */
    public abstract boolean isDone(int check);

    public abstract boolean poll();

    /**
     * The task that comes after this one.
     */
    public Task getChild(byte guard) {
        // Returns parent, the task that runs next.
        return this.parent;
    }

    /**
     * True when the task ended by failing.
     */
    public boolean isComplete(int guard) {
        // Only handleFailure sets this, so a task that finishes normally reports false.
        return this.failed;
    }

    public String getResult(byte guard) {
        return this.failure;
    }

    /**
     * A later failure overwrites the earlier message.
     */
    void handleFailure(String message, int guard) {
        this.failed = true;
        this.failure = message;
    }
}
