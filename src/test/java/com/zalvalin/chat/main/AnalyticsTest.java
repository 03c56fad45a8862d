/*
 * Checks the events and settings the app sends to Firebase Analytics. The nested Analytics class
 * is a Robolectric shadow of FirebaseAnalytics, enabled in @Config. It records event names, user
 * ids and the collection flag instead of sending them. analytics() gets that shadow from the app's
 * FirebaseAnalytics instance, so tests read what the app recorded. Polling uses
 * SettingsTabTest.await.
 */
package com.zalvalin.chat.main;

import static com.zalvalin.chat.main.SettingsTabTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalvalin.chat.ChatApplication;
import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

/** A18: the app's analytics through Firebase Analytics: collection, the app start, tab selections, the user id. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = {AccountJobsTest.AccountService.class, AnalyticsTest.Analytics.class})
public class AnalyticsTest {
    @BeforeClass
    public static void startServer() {
        // Runs once before any test in the class.
        StandIn.url();
    }

    static Analytics analytics() {
        // Shadow.extract gives the recording shadow attached to the instance getInstance returns
        // for the application.
        return Shadow.extract(FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void foregroundAndTabSelectionRecordTheirEvents() throws Exception {
        MainActivity main = SettingsTabTest.signedInMain("ben@example.test");
        // FirebaseAnalytics.Event.APP_OPEN must be logged once the signed-in main screen is up.
        assertTrue(await(() -> analytics().events.contains(FirebaseAnalytics.Event.APP_OPEN)));
        // Compared with Boolean.TRUE because collection stays null until the app calls
        // setAnalyticsCollectionEnabled.
        assertEquals(Boolean.TRUE, analytics().collection);

        main.findViewById(R.id.contactsTab).performClick();
        // A tap on the contacts tab must log the event named "click_people".
        assertTrue(await(() -> analytics().events.contains("click_people")));
    }

    @Test
    public void logoutClearsTheUserId() throws Exception {
        SignedInApp.signIn("cleo@example.test");
        // Drops the ids recorded during sign-in, so the check below sees only what logout sets.
        analytics().userIds.clear();

        ChatApplication.appComponent().getApiService().logout();
        SignedInApp.nextStartedActivity();

        // "[null]" means exactly one setUserId call, with a null id; any other call would add
        // another element.
        assertEquals("[null]", analytics().userIds.toString());
    }

    /** Firebase Analytics as the app calls it, recorded (no Play services measurement here). */
    @Implements(FirebaseAnalytics.class)
    public static class Analytics {
        /**
         * Event names in the order logged; the Bundle params are not kept.
         */
        final List<String> events = new ArrayList<>();
        final List<String> userIds = new ArrayList<>();
        /**
         * Null until the app sets it; the last value set wins.
         */
        Boolean collection;

        @Implementation
        protected void logEvent(String name, Bundle params) {
            events.add(name);
        }

        @Implementation
        protected void setUserId(String id) {
            userIds.add(id);
        }

        @Implementation
        protected void setAnalyticsCollectionEnabled(boolean enabled) {
            collection = enabled;
        }
    }
}
