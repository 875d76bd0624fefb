package unnamed;

/**
 * A listener on the music player (held in Queues.listeners): told the archive and file id of a
 * song when the player lets go of it.
 */
public interface Node2 {

    /**
     * Called with the ids of the song the player has just let go.
     */
    void handleTrack(int archiveId, int fileId, int guard);
}
