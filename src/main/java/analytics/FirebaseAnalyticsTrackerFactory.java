/*
 * Dagger factory that creates a new FirebaseAnalyticsTracker on each get() call, resolving the
 * FirebaseAnalytics instance and then the SyncQueue from its two providers and casting them.
 * create only stores the providers, and newInstance builds a tracker from dependencies already in
 * hand.
 */
package analytics;

import sync.SyncQueue;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebaseAnalyticsTrackerFactory implements Factory {
    private final Provider analyticsProvider;
    private final Provider interactorProvider;

    public FirebaseAnalyticsTrackerFactory(Provider analyticsProvider, Provider interactorProvider) {
        this.analyticsProvider = analyticsProvider;
        this.interactorProvider = interactorProvider;
    }

    public static FirebaseAnalyticsTrackerFactory create(Provider analyticsProvider, Provider interactorProvider) {
        return new FirebaseAnalyticsTrackerFactory(analyticsProvider, interactorProvider);
    }

    public static FirebaseAnalyticsTracker newInstance(FirebaseAnalytics firebaseAnalytics, SyncQueue analyticsInteractor) {
        return new FirebaseAnalyticsTracker(firebaseAnalytics, analyticsInteractor);
    }

    @Override
    public FirebaseAnalyticsTracker get() {
        return newInstance((FirebaseAnalytics) this.analyticsProvider.get(), (SyncQueue) this.interactorProvider.get());
    }
}
