/*
 * Retires a batch of music requests. Each request that is still in the shared
 * Queues.activeRequests set is processed in turn: its midi source's tempoOffset is stepped down
 * while positive, and the source is reset, flushed and muted once that offset reaches zero.
 * Listeners are then notified with the request's archive and file ids, and the request is removed
 * from the active set. isDone and poll run the same pass, and isDone also demands a guard argument
 * above a threshold. Both return true on every path that does not throw, so a single pass finishes
 * the task.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class ClearRequestTask extends Task {

    /**
     * Held by reference from the constructor and only iterated here, so entries the caller adds
     * are seen on the next pass.
     */
    ArrayList requests;

    /**
     * A guard at or below 916292500 throws IllegalStateException; the check runs for an empty list
     * and again before each request is read.
     */
    @Override
    public boolean isDone(int guard) {
        try {
            if (requests.isEmpty()) {
                if (guard <= 916292500) {
                    throw new IllegalStateException();
                }
                return true;
            }

            // Every request still active is removed during the pass, so the loop needs no retry
            // state between calls.
            Iterator iterator = requests.iterator();
            while (iterator.hasNext()) {
                if (guard <= 916292500) {
                    throw new IllegalStateException();
                }

                MusicRequest request = (MusicRequest) iterator.next();
                try {
                    // Requests already gone from the active set are skipped, so a request retired
                    // elsewhere is not reset or announced twice.
                    if (Queues.activeRequests.contains(request)) {
                        if (request == null) {
                            if (guard <= 916292500) {
                                throw new IllegalStateException();
                            }

                            Queues.activeRequests.remove(request);
                            continue;
                        }

                        // The step is applied only while the offset's product with the constant is
                        // positive. The zero test below then sees the updated value, so an offset
                        // that reaches zero in this pass is reset in the same pass.
                        if (-739832509 * request.midiSource.tempoOffset > 0) {
                            if (guard <= 916292500) {
                                throw new IllegalStateException();
                            }

                            request.midiSource.tempoOffset -= 1716709227;
                        }

                        // Channels are reset before events are flushed and volume is set to 0, so
                        // nothing queued plays after the reset.
                        if (0 == request.midiSource.tempoOffset * -739832509) {
                            MidiSynthesizer.resetChannels(request.midiSource, 1045924876);
                            request.midiSource.flushEvents(-276799171);
                            request.midiSource.setMasterVolume(0, (byte) 11);
                        }

                        // Notification and removal happen whether or not the source was reset.
                        ConditionEvaluator.notifyListeners(-1905748077 * request.archiveId, -25074317 * request.fileId, (short) 20288);
                        Queues.activeRequests.remove(request);
                    }
                } catch (Exception e) {
                    ErrorWrapper.report(null, e, 778742523);
                    handleFailure(e.getMessage(), -630239630);
                    Queues.activeRequests.clear();
                    return true;
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "sl.al(" + ')');
        }
    }

    /**
     * Moves the caret to the first element of the bounds pair that findLineBoundsStatic returns
     * for the current caret position, passing saveSelection through.
     */
    public static void applyState(TextEditor editor, boolean saveSelection) {
        TextEditor.moveCaretTo(editor, (Integer) TextEditor.findLineBoundsStatic(editor, 187195165 * editor.caretPos, 384220906).first, saveSelection, 1022225119);
    }

    public ClearRequestTask(Task parent, ArrayList arrayList) {
        super(parent);
        name = "ClearRequestTask";
        requests = arrayList;
    }

    /**
     * True only when the actor's sequence player has a sequence and its scaled sequenceDelay is
     * zero.
     */
    public static boolean isReady(Actor2 character) {
        return AnimationState.hasSequence(character.sequencePlayer, 1057585325) && 1923299729 * character.sequenceDelay == 0;
    }

    /**
     * Runs the same pass as isDone without any guard. Membership in the active set is tested
     * before the null check, so a null entry is removed only if the set actually holds null.
     */
    @Override
    public boolean poll() {
        if (requests.isEmpty()) {
            return true;
        } else {
            for (Iterator iterator = requests.iterator(); iterator.hasNext(); ) {
                MusicRequest request = (MusicRequest) iterator.next();

                try {
                    if (!Queues.activeRequests.contains(request)) {
                        continue;
                    }

                    if (request == null) {
                        Queues.activeRequests.remove(request);
                        continue;
                    }

                    if (request.midiSource.tempoOffset * -739832509 > 0) {
                        request.midiSource.tempoOffset -= 1716709227;
                    }

                    if (0 == request.midiSource.tempoOffset * -739832509) {
                        MidiSynthesizer.resetChannels(request.midiSource, 1045924876);
                        request.midiSource.flushEvents(-1442969121);
                        request.midiSource.setMasterVolume(0, (byte) 11);
                    }

                    ConditionEvaluator.notifyListeners(request.archiveId * -1905748077, request.fileId * -25074317, (short) 27294);
                    Queues.activeRequests.remove(request);

                } catch (Exception e) {
                    ErrorWrapper.report((String) null, e, 670254547);
                    this.handleFailure(e.getMessage(), -1585828490);
                    Queues.activeRequests.clear();
                    return true;
                }
            }
            return true;
        }
    }

    static final int STATE_SEVEN = 7;
    static final int STATE_NINE = 9;
}
