/*
 * Switches Cleo's role on StandIn, runs the current-user refresh on a worker thread, then checks
 * its two outputs: the access-level broadcast caught by a receiver registered through
 * ContextHelper, and the record read back from the cache. The receiver is registered before the
 * refresh so the broadcast cannot be missed. The finally block puts the role back to "user" so
 * later tests that sign in as Cleo start from it.
 */
package com.zalvalin.chat.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcelable;

import account.ConversationResult;

import app.di5.ChatCacheComponent;

import chat.events.ChatEvent;
import chat.events.ContextHelper;

import com.zalvalin.chat.data.access.current_user.event.UserAccessLevelChangedEvent;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.data.repository.request.DataStrategy;

import currentuser.CurrentUserRepository;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * A17: the signed-in user's role changes on the server; the app's refresh of the current user
 * (me.json) stores the new role and announces the access-level change.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class CurrentUserRefreshTest {
    /**
     * The user id that StandIn.setRole changes for the signed-in account.
     */
    private static final long CLEO = 3L;

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void roleChangedOnTheServerIsStoredAndAnnounced() throws Exception {
        SignedInApp.signIn("cleo@example.test");
        // A thread-safe list, because the receiver callback and the polling loop need not run on
        // the same thread.
        List<Parcelable> changes = new CopyOnWriteArrayList<>();
        new ContextHelper(RuntimeEnvironment.getApplication())
                .registerReceiver(ChatEvent.UserAccessLevelChanged, (event, data) -> changes.add(data));
        CurrentUserRepository me = ChatCacheComponent.instance.get().getPresenceStore();
        // executeSync blocks, so each call runs on this worker and get() waits for it, while the
        // test thread stays free to idle the main looper.
        ExecutorService io = Executors.newSingleThreadExecutor();
        try {
            StandIn.setRole(CLEO, "guest");
            // The refresh the app runs when its socket resumes (CacheUpdatesController) or brings a
            // user.updated frame for the signed-in user (UserChangeFrameHandler).
            Runnable refresh = () -> me.fetchCurrentUser().withStrategy(DataStrategy.noCache).executeSync();
            // get() rethrows a failed refresh as ExecutionException, which fails the test.
            io.submit(refresh).get();
            // Polls at most 500 times with 20 ms sleeps, about 10 seconds, idling the main looper
            // so queued deliveries run, and stops at the first change.
            for (int i = 0; i < 500 && changes.isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // If the wait timed out, get(0) throws; the expected event is built from "user" and
            // "guest", the roles before and after setRole.
            assertEquals(new UserAccessLevelChangedEvent("user", "guest"), changes.get(0));
            // cacheOnly makes the assertion see what the refresh stored rather than a new answer
            // from StandIn.
            ConversationResult stored = (ConversationResult) io.submit(() ->
                    me.currentUserRequest().withStrategy(DataStrategy.cacheOnly).executeSync().get()).get();
            assertEquals("guest", stored.getChatAccountData().getUserRole());
            // A guest does not browse channels.
            assertFalse(stored.isSyncing());
        } finally {
            // Restores the role even when an assertion above fails.
            StandIn.setRole(CLEO, "user");
            io.shutdown();
        }
    }
}
