/*
 * Sends analytics events and screen views to Firebase Analytics, but only while the SyncQueue
 * reports isEnabled. Screen views and app starts both go through trackEvent, so that one check
 * covers them.
 */
package app.analytics;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import sync.SyncQueue;
import tracking.AnalyticsTracker;

/**
 * Logs events and screen views to Firebase Analytics while the signed-in account allows it.
 */
public abstract class BaseAnalyticsTracker implements AnalyticsTracker {
    private final FirebaseAnalytics firebaseAnalytics;
    private final SyncQueue accountCredentials;

    protected BaseAnalyticsTracker(FirebaseAnalytics firebaseAnalytics, SyncQueue accountCredentials) {
        this.firebaseAnalytics = firebaseAnalytics;
        this.accountCredentials = accountCredentials;
    }

    /**
     * A null bundle logs the event with no parameters.
     */
    protected void trackEvent(String name, Bundle params) {
        if (accountCredentials.isEnabled()) {
            firebaseAnalytics.logEvent(name, params);
        }
    }

    public void trackScreen(Activity activity, String screenName) {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        // The screen class is the activity's simple class name, such as MainActivity, while the
        // screen name is the caller's own label.
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, activity.getClass().getSimpleName());
        trackEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void trackAppStart() {
        // The event carries no parameters, so it is logged with a null bundle.
        trackEvent(FirebaseAnalytics.Event.APP_OPEN, null);
    }
}
