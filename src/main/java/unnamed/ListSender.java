package unnamed;

import java.util.ArrayList;

/**
 * Starts a play list of songs. The songs of the list before it are retired (ClearRequestTask),
 * the new ones wait in Queues.pending for a synthesizer (AddRequestTask) and are then loaded and
 * started (LoadTask): the track is read from the song's archive, its patches and their samples
 * from the patch, sample and sound-effect archives, and the song plays at its volume, looping
 * unless once is set or it is a jingle. SwapSongTask then puts a ready second song in front of
 * the first while that one is not ready. The chain runs one step per cycle from Queues.runTask.
 */
public class ListSender {

    static final int SOUND_EFFECTS = 13;
    static final int MUSIC_SAMPLES = 14;
    static final int MUSIC_PATCHES = 15;

    static void sendList(ArrayList requests, int first, int second, int third, int fourth, boolean once, int guard) {
        // Copied before clearing so ClearRequestTask can still retire the previous list's songs.
        ArrayList old = new ArrayList(Queues.entries);
        Queues.entries.clear();
        Queues.entries.addAll(requests);
        Queues.pending.clear();
        Queues.pending.addAll(requests);
        // Each task is built with its successor, so the chain is made back to front: clear, add,
        // load, swap.
        Task swap = new SwapSongTask(null);
        Task load = new LoadTask(swap, requests, once);
        Task add = new AddRequestTask(load);
        Queues.task = new ClearRequestTask(add, old);
    }

    /**
     * Loads every song of the list that holds a synthesizer and starts it; done when all have
     * started. A song whose data cannot be read fails the chain.
     */
    static final class LoadTask extends Task {

        final ArrayList requests;
        final boolean once;

        LoadTask(Task parent, ArrayList requests, boolean once) {
            super(parent);
            this.name = "LoadTask";
            this.requests = requests;
            this.once = once;
        }

        @Override
        public boolean isDone(int check) {
            return this.poll();
        }

        @Override
        public boolean poll() {
            boolean done = true;
            for (int i = 0; i < this.requests.size(); ++i) {
                MusicRequest request = (MusicRequest) this.requests.get(i);
                // Songs already playing or no longer active are skipped and do not hold the task
                // back.
                if (request == null || request.playing || !Queues.activeRequests.contains(request)) {
                    continue;
                }
                if (request.midiSource == null) {
                    // One song without a synthesizer fails the whole chain; returning true ends
                    // this task.
                    this.handleFailure("no synthesizer for song " + request.getArchiveId(), 0);
                    return true;
                }
                if (!this.start(request)) {
                    // The loop goes on so every other song still advances this cycle.
                    done = false;
                }
            }
            return done;
        }

        /**
         * One loading step of request; true once it plays.
         */
        boolean start(MusicRequest request) {
            if (request.listener == null) {
                request.listener = SequenceRequest.read(request.archive, request.archiveId * -1905748077, request.fileId * -25074317);
                if (request.listener == null) {
                    // Track not readable yet; the next poll tries again.
                    return false;
                }
            }
            // The cache archives may not be open yet; the song waits and is retried.
            if (client.blockRequests[SOUND_EFFECTS] == null || client.blockRequests[MUSIC_SAMPLES] == null || client.blockRequests[MUSIC_PATCHES] == null) {
                return false;
            }
            if (request.player == null) {
                // Kept on the request across polls, so samples already cached are not fetched
                // again.
                request.player = new LoadContext(client.blockRequests[SOUND_EFFECTS], client.blockRequests[MUSIC_SAMPLES]);
            }
            MidiSynthesizer synth = request.midiSource;
            if (!synth.loadPatches(request.listener, client.blockRequests[MUSIC_PATCHES], request.player, 0)) {
                return false;
            }
            synth.startPlayback((byte) 3);
            synth.setMasterVolume(request.priority * -1622137919, (byte) 0);
            // A jingle never loops, whatever once says.
            request.looping = !this.once && !request.jingle;
            synth.loadSequence(request.listener, request.looping, (byte) 1);
            request.playing = true;
            return true;
        }
    }
}
