package com.zalvalin.chat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.di4.ApplicationComponent;
import app.di5.ChatCacheComponent;
import app.inject.ActivityComponent;
import app.inject.LaunchpadSubcomponent;

import com.zalvalin.chat.ChatApplication;
import com.zalvalin.chat.conversation.SignedInAccountGraph;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * A2: the start of the app with a session stored by the sign-in builds the account's components
 * and connects its websocket, whose frames reach the account's store; A1: the start removes an
 * account whose stored credentials are gone.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class SessionRestoreTest {
    private static final long GENERAL = 10L;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void startWithStoredSessionBuildsTheAccountAndConnectsItsSocket() throws Exception {
        SignedInApp.signIn("cleo@example.test");
        ChatApplication app = (ChatApplication) RuntimeEnvironment.getApplication();
        String key = ActivityComponent.FACTORY.get().getAnalyticsTracker().getAccountKey();
        assertNotNull(key);
        // The process ends: nothing of the account runs any more (the app's own teardown of its
        // components, on a worker thread as the logout runs it); what the sign-in stored stays.
        ExecutorService io = Executors.newSingleThreadExecutor();
        io.submit(() -> app.showError(key)).get();
        assertFalse(LaunchpadSubcomponent.Companion.isInitialized());

        app.onCreate();

        assertEquals(1, AccountJobsTest.accounts().length);
        assertEquals(key, ActivityComponent.FACTORY.get().getAnalyticsTracker().getAccountKey());
        assertTrue(LaunchpadSubcomponent.Companion.isInitialized());
        assertNotNull(ApplicationComponent.instance.getComponent());
        ChatCacheComponent account = ChatCacheComponent.instance.get();
        // Ben writes in the general channel; the restored account's socket brings it to its store.
        String text = "after the restart " + System.nanoTime();
        Request post = new Request.Builder()
                .url(HttpUrl.get(StandIn.url()).resolve("chat/v7/conversations/" + GENERAL + "/messages.json"))
                .header("Authorization", "Bearer " + StandIn.accessToken("ben@example.test"))
                .post(RequestBody.create(MediaType.get("application/json"), "{\"message\":{\"body\":\"" + text + "\"}}"))
                .build();
        try (Response response = new OkHttpClient().newCall(post).execute()) {
            assertTrue(response.isSuccessful());
        }
        String latest = null;
        for (int i = 0; i < 500 && !text.equals(latest); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            Message message = io.submit(() -> account.getChatMessageRepository().findMessage(GENERAL)).get();
            latest = message == null ? null : message.body;
        }
        assertEquals(text, latest);
    }

    @Test
    public void startRemovesAnAccountWhoseStoredCredentialsAreGone() throws Exception {
        SignedInApp.signIn("cleo@example.test");
        ChatApplication app = (ChatApplication) RuntimeEnvironment.getApplication();
        String key = ActivityComponent.FACTORY.get().getAnalyticsTracker().getAccountKey();
        ExecutorService io = Executors.newSingleThreadExecutor();
        io.submit(() -> app.showError(key)).get();
        // The account's stored credentials (AccountCredentialStore's file of the key) are gone; the
        // system still holds the account.
        app.getSharedPreferences("com.zalvalin.prefs.credentials_" + key, 0).edit().clear().commit();
        assertEquals(1, AccountJobsTest.accounts().length);

        app.onCreate();

        assertTrue(SignedInAccountGraph.await(() -> AccountJobsTest.accounts().length == 0));
    }
}
