package concurrency;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs its tasks one after another, in the order they were queued, on one background thread.
 */
public final class SingleQueuedTaskExecutor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "single-queued-task");
        thread.setDaemon(true);
        return thread;
    });

    public void executeAsync(Runnable task) {
        executor.execute(task);
    }
}
