/*
 * Assembles StatusesRepoHelper instances. get() pulls a DelegatingPageLoader, SharedPreferences, a
 * StatusMapper and a StatusRepository from its four sources and casts them. It passes them to
 * createStatusStore, which builds a new helper on every call.
 */
package app.statuses;

import android.content.SharedPreferences;

import app.loader.DelegatingPageLoader;
import pe.c_2;
import pe.f_2;

public final class StatusStoreProvider implements c_2 {
    private final f_2 statusDbProvider;
    private final f_2 preferencesProvider;
    private final f_2 statusMapperProvider;
    private final f_2 settingsProvider;

    public StatusStoreProvider(f_2 statusDbProvider, f_2 preferencesProvider, f_2 statusMapperProvider, f_2 settingsProvider) {
        this.statusDbProvider = statusDbProvider;
        this.preferencesProvider = preferencesProvider;
        this.statusMapperProvider = statusMapperProvider;
        this.settingsProvider = settingsProvider;
    }

    public static StatusStoreProvider create(f_2 statusDbProvider, f_2 preferencesProvider, f_2 statusMapperProvider, f_2 settingsProvider) {
        return new StatusStoreProvider(statusDbProvider, preferencesProvider, statusMapperProvider, settingsProvider);
    }

    /**
     * Argument order mirrors the StatusesRepoHelper constructor, and values pass through
     * unchanged.
     */
    public static StatusesRepoHelper createStatusStore(DelegatingPageLoader delegatingPageLoader, SharedPreferences sharedPreferences, StatusMapper statusMapper, StatusRepository statusRepository) {
        return new StatusesRepoHelper(delegatingPageLoader, sharedPreferences, statusMapper, statusRepository);
    }

    @Override
    public StatusesRepoHelper get() {
        // The casts tie each field to a type regardless of its name: statusDbProvider must yield
        // the DelegatingPageLoader and settingsProvider the StatusRepository, otherwise
        // ClassCastException is thrown here.
        return createStatusStore((DelegatingPageLoader) this.statusDbProvider.get(), (SharedPreferences) this.preferencesProvider.get(), (StatusMapper) this.statusMapperProvider.get(), (StatusRepository) this.settingsProvider.get());
    }
}
