/*
 * Injection factory that turns the ExecutorService from another provider into an Executor binding.
 * Each get() fetches the service again and passes it through AppExecutors.asExecutor, so both
 * bindings refer to the same underlying object.
 */
package executors;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import dagger.internal.Provider;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class IoExecutorFactory implements Factory<Executor> {
    private final Provider<ExecutorService> provider;

    public IoExecutorFactory(Provider<ExecutorService> objectProvider) {
        this.provider = objectProvider;
    }

    public static IoExecutorFactory create(Provider<ExecutorService> objectProvider) {
        return new IoExecutorFactory(objectProvider);
    }

    /**
     * Static path for when the service is already in hand. The provides check rejects a null
     * result.
     */
    public static Executor provideExecutor(ExecutorService executorService) {
        return (Executor) Preconditions.checkNotNullFromProvides(AppExecutors.INSTANCE.asExecutor(executorService));
    }

    @Override
    public Executor get() {
        // The provider is asked on every call, so whether the service is shared depends on that
        // provider's scoping.
        return provideExecutor((ExecutorService) this.provider.get());
    }
}
