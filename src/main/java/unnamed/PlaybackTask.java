package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Decodes the samples a synthesizer has queued in sortedEvents, the earliest needed first, on a
 * worker thread, so that a note finds its sample ready. It stops early once cancelled is set,
 * which startPlayback does when a newer task replaces it.
 */
public class PlaybackTask implements Runnable {

    final MidiSynthesizer synth;
    final AtomicBoolean cancelled;

    PlaybackTask(MidiSynthesizer synth, AtomicBoolean cancelled) {
        this.synth = synth;
        this.cancelled = cancelled;
    }

    @Override
    public void run() {
        while (!this.cancelled.get()) {
            SeededScrambler entry;
            // sortedEvents is shared with the synthesizer, so only the poll holds its lock. The
            // decode runs outside the lock, so new samples can be queued while it runs.
            synchronized (this.synth.sortedEvents) {
                entry = (SeededScrambler) this.synth.sortedEvents.poll();
            }
            // An empty queue ends the task. Samples queued after that need a new task.
            if (entry == null) {
                return;
            }
            LazyHandle.lockedResolve(entry.source);
        }
    }
}
