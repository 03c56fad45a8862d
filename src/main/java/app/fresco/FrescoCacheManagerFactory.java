/*
 * Builds FrescoCacheManager objects by resolving an AppCallbacks and a CallbackRegistry from two
 * ObjectProviders and passing them to the manager's constructor.
 */
package app.fresco;

import app.di.ObjectProvider;
import app.di.Provider;
import app.imagecache.AppCallbacks;
import app.imagecache.CallbackRegistry;

public final class FrescoCacheManagerFactory implements Provider {

    private final ObjectProvider cacheRepoProvider;
    private final ObjectProvider registryProvider;

    public FrescoCacheManagerFactory(
            ObjectProvider cacheRepoProvider
            , ObjectProvider registryProvider
    ) {
        this.cacheRepoProvider = cacheRepoProvider;
        this.registryProvider = registryProvider;
    }

    /**
     * Stores the providers without calling them; resolution waits until get runs.
     */
    public static FrescoCacheManagerFactory create(
            ObjectProvider cacheRepoProvider
            , ObjectProvider registryProvider
    ) {
        return new FrescoCacheManagerFactory(cacheRepoProvider, registryProvider);
    }

    /**
     * Creates a manager from already-resolved dependencies, skipping the providers.
     */
    public static FrescoCacheManager newInstance(
            AppCallbacks cacheRepo
            , CallbackRegistry registry
    ) {
        return new FrescoCacheManager(cacheRepo, registry);
    }

    @Override
    public FrescoCacheManager get() {
        // Each call resolves both providers anew and returns a new manager; a mismatched type
        // fails with ClassCastException.
        return newInstance(
                (AppCallbacks) (this.cacheRepoProvider.get())
                , (CallbackRegistry) (this.registryProvider.get())
        );
    }
}
