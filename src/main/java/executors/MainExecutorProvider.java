/*
 * Stateless injection factory for the main-thread Executor, shared as one lazily created instance.
 * Each get() defers to AppExecutors with a non-null check.
 */
package executors;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

public final class MainExecutorProvider implements Factory<Executor> {

    /**
     * INSTANCE is created on the first getInstance call, under the JVM's class-initialisation
     * guarantee.
     */
    private abstract static class InstanceHolder {
        static final MainExecutorProvider INSTANCE = new MainExecutorProvider();
    }

    public static MainExecutorProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static Executor provideMainExecutor() {
        return (Executor) Preconditions.checkNotNullFromProvides(AppExecutors.INSTANCE.createMainExecutor());
    }

    @Override
    public Executor get() {
        return provideMainExecutor();
    }
}
