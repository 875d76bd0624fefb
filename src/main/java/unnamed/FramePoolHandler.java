package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs a skeletal-frame load task on the caller's thread when the loader pool's queue is full, so
 * no load is lost.
 */
class FramePoolHandler implements RejectedExecutionHandler {
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        // Runs on the submitting thread, so that caller waits until the load finishes.
        task.run();
    }
}
