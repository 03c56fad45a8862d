/*
 * Dagger factory that builds AccountDataCleaner instances from four providers. create only wraps
 * the providers, and get pulls one value from each provider in constructor order and hands them to
 * newInstance, which calls the constructor directly. Each get call builds a new cleaner; whether
 * the collaborators are shared depends on how the providers are scoped.
 */
package account.session;

import android.app.NotificationManager;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountDataCleanerFactory implements Factory {

    private final Provider notificationManagerProvider;
    private final Provider userPrefsProvider;
    private final Provider cachePrefsProvider;
    private final Provider userDefaultsPrefsProvider;

    public AccountDataCleanerFactory(Provider notificationManagerProvider, Provider userPrefsProvider, Provider cachePrefsProvider, Provider userDefaultsPrefsProvider) {
        this.notificationManagerProvider = notificationManagerProvider;
        this.userPrefsProvider = userPrefsProvider;
        this.cachePrefsProvider = cachePrefsProvider;
        this.userDefaultsPrefsProvider = userDefaultsPrefsProvider;
    }

    public static AccountDataCleanerFactory create(Provider notificationManagerProvider, Provider userPrefsProvider, Provider cachePrefsProvider, Provider userDefaultsPrefsProvider) {
        return new AccountDataCleanerFactory(notificationManagerProvider, userPrefsProvider, cachePrefsProvider, userDefaultsPrefsProvider);
    }

    /**
     * Lets callers build a cleaner from ready values without going through the providers.
     */
    public static AccountDataCleaner newInstance(NotificationManager notificationManager, SharedPreferences userPrefs, SharedPreferences cachePrefs, SharedPreferences userDefaultsPrefs) {
        return new AccountDataCleaner(notificationManager, userPrefs, cachePrefs, userDefaultsPrefs);
    }

    @Override
    public AccountDataCleaner get() {
        // Each provider result is cast to the constructor's parameter type, so a provider bound to
        // the wrong type fails here with a ClassCastException.
        return newInstance((NotificationManager) notificationManagerProvider.get(), (SharedPreferences) userPrefsProvider.get(), (SharedPreferences) cachePrefsProvider.get(), (SharedPreferences) userDefaultsPrefsProvider.get());
    }
}
