/*
 * Provider-style factory that builds a new PeopleCache from SharedPreferences, a
 * PersonResponseMapper and a PeopleHandleApiImpl on every get, casting each provider's value to
 * that type.
 */
package app.people.storage;

import android.content.SharedPreferences;

import app.chat.people.PeopleHandleApiImpl;

import pe.f_2;

public final class PreferencesStoreFactory implements pe.c_2 {
    private final f_2 preferencesProvider;
    private final f_2 dataSourceProvider;
    private final f_2 settingsProvider;

    public PreferencesStoreFactory(f_2 preferencesProvider,
                                   f_2 dataSourceProvider,
                                   f_2 settingsProvider) {
        this.preferencesProvider = preferencesProvider;
        this.dataSourceProvider = dataSourceProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Static twin of the constructor; all three parameters share type f_2, so the compiler does
     * not check argument order.
     */
    public static PreferencesStoreFactory create(f_2 preferencesProvider,
                                                 f_2 dataSourceProvider,
                                                 f_2 settingsProvider) {
        return new PreferencesStoreFactory(preferencesProvider, dataSourceProvider, settingsProvider);
    }

    public static PeopleCache newStore(SharedPreferences preferences,
                                       PersonResponseMapper mapper,
                                       PeopleHandleApiImpl api) {
        return new PeopleCache(preferences, mapper, api);
    }

    @Override
    public PeopleCache get() {
        // dataSourceProvider feeds the mapper and settingsProvider the API object; a provider
        // value of any other type throws ClassCastException here.
        return newStore(
                (SharedPreferences) preferencesProvider.get(),
                (PersonResponseMapper) dataSourceProvider.get(),
                (PeopleHandleApiImpl) settingsProvider.get()
        );
    }
}
