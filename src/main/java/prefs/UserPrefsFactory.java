/*
 * Creates a new UserPrefs on each get() from three Provider fields, casting their results to
 * FirebaseAnalytics, FirebaseCrashlytics and SyncQueue in that order. create is a static shorthand
 * for the constructor.
 */
package prefs;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import dagger.internal.Provider;
import sync.SyncQueue;

/**
 * Dagger-style factory for UserPrefs.
 */
public final class UserPrefsFactory implements pe.c_2<UserPrefs> {
    private final Provider<?> analyticsProvider;
    private final Provider<?> crashlyticsProvider;
    private final Provider<?> accountCredentialsProvider;

    public UserPrefsFactory(Provider<?> analyticsProvider, Provider<?> crashlyticsProvider, Provider<?> accountCredentialsProvider) {
        this.analyticsProvider = analyticsProvider;
        this.crashlyticsProvider = crashlyticsProvider;
        this.accountCredentialsProvider = accountCredentialsProvider;
    }

    public static UserPrefsFactory create(Provider<?> analyticsProvider, Provider<?> crashlyticsProvider, Provider<?> accountCredentialsProvider) {
        return new UserPrefsFactory(analyticsProvider, crashlyticsProvider, accountCredentialsProvider);
    }

    @Override
    public UserPrefs get() {
        // The casts are unchecked against the wildcard providers, so a provider supplying the
        // wrong type fails here with ClassCastException rather than at construction.
        return new UserPrefs((FirebaseAnalytics) analyticsProvider.get(), (FirebaseCrashlytics) crashlyticsProvider.get(), (SyncQueue) accountCredentialsProvider.get());
    }
}
