/*
 * Injection factory for TaskQueue, held as a lazily created singleton. Its get() delegates to
 * AppExecutors.createTaskQueue.
 */
package executors;

import threading.TaskQueue;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class TaskQueueProvider implements Factory<TaskQueue> {

    private abstract static class InstanceHolder {
        static final TaskQueueProvider INSTANCE = new TaskQueueProvider();
    }

    public static TaskQueueProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Each call yields a new TaskQueue, because AppExecutors allocates one per request.
     */
    public static TaskQueue provideTaskQueue() {
        return (TaskQueue) Preconditions.checkNotNullFromProvides(AppExecutors.INSTANCE.createTaskQueue());
    }

    @Override
    public TaskQueue get() {
        return provideTaskQueue();
    }
}
