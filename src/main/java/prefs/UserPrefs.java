package prefs;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import sync.SyncQueue;
import tracking.AnalyticsConfigurator;

/**
 * Turns Firebase Analytics and Crashlytics collection on or off as the signed-in account allows,
 * and starts a fresh analytics session when the account changes.
 */
public final class UserPrefs implements AnalyticsConfigurator {
    private final FirebaseAnalytics firebaseAnalytics;
    private final FirebaseCrashlytics crashlytics;
    private final SyncQueue accountCredentials;

    public UserPrefs(FirebaseAnalytics firebaseAnalytics, FirebaseCrashlytics crashlytics, SyncQueue accountCredentials) {
        this.firebaseAnalytics = firebaseAnalytics;
        this.crashlytics = crashlytics;
        this.accountCredentials = accountCredentials;
    }

    @Override
    public void configure() {
        boolean enabled = accountCredentials.isEnabled();
        firebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
        crashlytics.setCrashlyticsCollectionEnabled(enabled);
    }

    /**
     * Clears the analytics data of the previous account, then configures the collection again.
     */
    public void reset() {
        firebaseAnalytics.resetAnalyticsData();
        configure();
    }
}
