package unnamed;

/**
 * The disk thread. BlockRequest queues CacheEntryHolders: index 0 writes data into the owner
 * store under key, index 1 reads key from it. A write stays queued until it is done, so a read of
 * the same record can still take its data from the queue. A finished read moves to responses,
 * where processResponses hands it back to its archive on the client thread. The thread stops
 * after about a minute without work; Notifier.signal starts it again.
 */
public class RequestQueue implements Runnable {

	static final LinkedQueue queue = new LinkedQueue();
	/**
	 * pending and requests are the same list as queue, not separate queues.
	 */
	static final LinkedQueue pending = queue;
	static final LinkedQueue requests = queue;
	static final LinkedQueue responses = new LinkedQueue();
	static final Object lock = new Object();
	/**
	 * Idle countdown of the thread in 100 ms steps; 0 when no thread runs, 1 asks it to stop.
	 */
	static int pendingState = 0;
	static Thread thread;
	static int resultCount;

	@Override
	public void run() {
		try {
			while (true) {
				CacheEntryHolder holder;
				synchronized (queue) {
					// Peeks without removing, so the holder stays queued until its work is done
					// and it is unlinked.
					holder = (CacheEntryHolder) queue.first();
				}
				if (holder != null) {
					// Index 0 is a write; any other index is a read.
					if (holder.index * 1915325405 == 0) {
						holder.owner.write((int) holder.key, holder.data, holder.data.length);
						synchronized (queue) {
							holder.unlink();
						}
					} else {
						holder.data = holder.owner.readRecord((int) holder.key, 336657055);
						synchronized (queue) {
							holder.unlink();
							// New results go in at the front and processResponses takes them from
							// the back, so reads come back in the order they finished.
							responses.addFirst(holder);
						}
					}
					synchronized (lock) {
						// A stop request (1 or less) wins; otherwise any work restarts the
						// countdown at 600 steps.
						if (pendingState * 399792067 <= 1) {
							pendingState = 0;
							lock.notifyAll();
							return;
						}
						pendingState = 600 * 1289212139;
					}
				} else {
					// An empty poll uses up one 100 ms step of the countdown.
					Thread.sleep(100L);
					synchronized (lock) {
						if (pendingState * 399792067 <= 1) {
							pendingState = 0;
							lock.notifyAll();
							return;
						}
						pendingState = (pendingState * 399792067 - 1) * 1289212139;
					}
				}
			}
		} catch (Exception e) {
			ErrorWrapper.report(null, e, 0);
		}
	}

	/**
	 * Hands every finished read to its archive. Called once per client cycle.
	 */
	static void processResponses(int guard) {
		try {
			while (true) {
				CacheEntryHolder holder;
				synchronized (queue) {
					// Taken under the queue lock, because the disk thread adds to responses under
					// that lock.
					holder = (CacheEntryHolder) responses.removeLast();
				}
				if (holder == null) {
					return;
				}
				holder.pageRef.onBlockReceived(holder.owner, (int) holder.key, holder.data, false, 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rq.al(" + ')');
		}
	}
}
