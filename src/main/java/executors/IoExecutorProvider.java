/*
 * Stateless injection factory for the I/O ExecutorService, exposed as a lazily created singleton.
 * Each get() defers to AppExecutors.createIoExecutor with a non-null check.
 */
package executors;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class IoExecutorProvider implements Factory<ExecutorService> {

    /**
     * Holder idiom: the JVM creates INSTANCE only when getInstance first touches this class, and
     * class initialisation makes that thread-safe.
     */
    private abstract static class InstanceHolder {
        static final IoExecutorProvider INSTANCE = new IoExecutorProvider();
    }

    public static IoExecutorProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static ExecutorService provideIoExecutor() {
        return (ExecutorService) Preconditions.checkNotNullFromProvides(AppExecutors.INSTANCE.createIoExecutor());
    }

    @Override
    public ExecutorService get() {
        return provideIoExecutor();
    }
}
