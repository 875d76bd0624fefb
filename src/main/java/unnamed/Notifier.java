package unnamed;

/**
 * Wakes the disk thread after a request is queued, starting it when none runs.
 */
public class Notifier {

	static void signal(int guard) {
		synchronized (RequestQueue.lock) {
			// A thread is started only when the state reads as zero through this multiplier, so a
			// running thread is never doubled; the check and the write below sit under the same
			// lock.
			if (RequestQueue.pendingState * 399792067 == 0) {
				RequestQueue.thread = new Thread(new RequestQueue());
				// A daemon thread, so it does not keep the JVM alive on exit.
				RequestQueue.thread.setDaemon(true);
				RequestQueue.thread.start();
				RequestQueue.thread.setPriority(5);
			}
			// Stores 600 in the scaled form the check above reads back.
			RequestQueue.pendingState = 600 * 1289212139;
		}
	}
}
