/*
 * Batches tasks for the main thread: a main-thread enqueue adds the task once to a pending list
 * and posts a flush to the main Handler, which runs the batch in order. Calls from other threads
 * run the task at once on the calling thread.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

class MainThreadScheduler extends Scheduler {

    private final Object lock = new Object();
    private ArrayList<Scheduler.Task> pending = new ArrayList<>();
    private ArrayList<Scheduler.Task> flushing = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (lock) {
                // Swapping under the lock lets tasks run without holding it, and sends any task
                // enqueued during the run into the emptied list.
                ArrayList<Scheduler.Task> temp = flushing;
                flushing = pending;
                pending = temp;
            }
            for (int i = 0, size = flushing.size(); i < size; i++) {
                Scheduler.Task task = flushing.get(i);
                task.run();
            }
            flushing.clear();
        }
    };

    public MainThreadScheduler() {
    }

    @Override
    public void remove(Scheduler.Task task) {
        synchronized (lock) {
            pending.remove(task);
        }
    }

    @Override
    public void enqueue(Scheduler.Task task) {
        if (isMainThread()) {
            boolean scheduleRunnable = false;
            synchronized (lock) {
                if (!pending.contains(task)) {
                    pending.add(task);
                    // Only the first task after a flush posts the runnable; three enqueues before
                    // it runs produce a single post.
                    scheduleRunnable = pending.size() == 1;
                }
            }
            if (scheduleRunnable) {
                mainHandler.post(flushRunnable);
            }
        } else {
            task.run();
        }
    }
}
