package unnamed;

/**
 * The game shell's window state (OSRS GameEngine): the running shell, whether it has been shut
 * down, the time by which a stopped shell is shut down, and whether its canvas must be redrawn
 * in full.
 */
public class Config
{
    /**
     * The running shell.
     */
    static Config current;
    /**
     * Set once the shell has shut down.
     */
    static boolean suspended;
    /**
     * When a stopped shell is shut down, in ms, stored scaled (read as deadline *
     * 1844134795696425L); 0 while running.
     */
    static long deadline;
    /**
     * The canvas must be redrawn in full.
     */
    boolean dirty;

    /**
     * The shell was stopped: it shuts down 4 s from now unless started again.
     */
    void update()
    {
        UrlResource.updateDeadline(this);
    }

    void refresh()
    {
        this.dirty = true;
    }

    /**
     * Whether this is the running shell.
     */
    boolean isReady(int guard)
    {
        return current == this && !suspended;
    }

    /**
     * The shell's window was shown, moved or uncovered: the canvas is redrawn in full.
     */
    void onWindowEvent()
    {
        this.dirty = true;
    }
}
