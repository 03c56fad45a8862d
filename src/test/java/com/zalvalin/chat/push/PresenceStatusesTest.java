/*
 * One test opens the account's Room tables directly while another user's own HTTP calls change
 * that user's status and DND on the server. The other test watches the same DND changes appear on
 * the People tab row. await runs each read on a fresh background thread, because Room refuses
 * queries on the main thread, and it pumps the main looper between reads. send makes a plain
 * OkHttp call as that other user and fails on any unsuccessful reply.
 */
package com.zalvalin.chat.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.di5.ChatCacheComponent;
import app.di6.DatabaseModule;
import app.statuses.StatusDao;

import com.zalvalin.chat.R;
import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.data.database.ChatRoomDatabase;
import com.zalvalin.chat.entity.dnd.DndStatus;
import com.zalvalin.chat.entity.status.Status;
import com.zalvalin.chat.lists.MainScreen;
import com.zalvalin.chat.people.PersonProfileChainTest;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;
import com.zalvalin.chat.ui.StatusIndicatorView;

import data.migration.DestructiveMigration;
import dnd.DndStatusDao;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * Once signed in, the app's socket session starts with the statuses prefetch (the seed status
 * of Ben is stored), and the stand-in's user.status.updated and dnd.start / dnd.end frames about
 * Cleo keep the account's statuses and DND tables current; a status reset removes the status. Her
 * DND started and ended shows and clears on her People tab row.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class PresenceStatusesTest {
    /**
     * The account that every send call authenticates as, and whose socket the DND row test holds
     * open.
     */
    private static final String CLEO = "cleo@example.test";

    @BeforeClass
    public static void startServer() {
        StandIn.url();
    }

    @Test
    public void statusesPrefetchAndFramesKeepTheStoreCurrent() throws Exception {
        SignedInApp.signIn("ada@example.test");
        // The active account key names the database file, so this opens the same database the
        // signed-in app writes.
        String key = ((ChatCacheComponent) ChatCacheComponent.instance.get()).getCurrentAccountRepository().getActiveAccountKey();
        ChatRoomDatabase database = DatabaseModule.INSTANCE.provideDatabase(RuntimeEnvironment.getApplication(), key,
                new DestructiveMigration(() -> null, () -> null, () -> null, () -> null));
        StatusDao statuses = database.statusDao();
        DndStatusDao dnd = database.dndStatusDao();

        // A status for id 2 is expected from the prefetch alone, before this test makes any call.
        Status ben = await(() -> statuses.findStatus(2L), s -> s != null);
        assertNotNull(ben);
        assertEquals("Sketching the new icons", ben.getBody());

        // The emoji is sent as an escape inside the JSON and is expected back in the table as the
        // same character.
        send("PUT", "chat/v7/me/status.json", "{\"status\":{\"body\":\"On the phones\",\"emoji\":\"\\u260e\"}}");
        Status cleo = await(() -> statuses.findStatus(3L), s -> s != null);
        assertNotNull(cleo);
        assertEquals("On the phones", cleo.getBody());
        assertEquals("\u260e", cleo.getEmoji());

        send("POST", "chat/v7/dnd.json", "{\"durationMin\":30}");
        // Starting DND for 30 minutes must produce a stored row for id 3 whose duration is 30.
        DndStatus on = await(() -> dnd.getByUserId(3L), d -> d != null);
        assertNotNull(on);
        assertEquals(30, on.getDuration());
        send("DELETE", "chat/v7/dnd.json", null);
        // Here await waits for the row to disappear, so null is the success value. If a row is
        // still present when the rounds run out, assertNull fails on it.
        assertNull(await(() -> dnd.getByUserId(3L), d -> d == null));

        // A status without a body is a reset: the stored status goes.
        send("PUT", "chat/v7/me/status.json", "{\"status\":{\"body\":null}}");
        assertNull(await(() -> statuses.findStatus(3L), s -> s == null));
        database.close();
    }

    @Test
    public void dndStartedAndEndedShowsOnThePeopleRow() throws Exception {
        // The user's socket stays open for the whole test. The row must first show presence
        // without DND.
        WebSocket cleo = StandIn.socket(StandIn.accessToken(CLEO));
        RecyclerView people = PersonProfileChainTest.peopleTab("ada@example.test");
        assertTrue(MainScreen.await(() -> rowShows(people, false)));

        send("POST", "chat/v7/dnd.json", "{\"durationMin\":30}");
        assertTrue(MainScreen.await(() -> rowShows(people, true)));
        send("DELETE", "chat/v7/dnd.json", null);
        assertTrue(MainScreen.await(() -> rowShows(people, false)));
        cleo.close(1000, null);
    }

    /** Cleo's row shows her presence, with or without DND. */
    private static boolean rowShows(RecyclerView people, boolean dnd) {
        try {
            StatusIndicatorView presence = PersonProfileChainTest.personRow(people, "Cleo").findViewById(R.id.online_status);
            // DND is read from the indicator's drawable state: state_active present means DND and
            // absent means none. In both cases the indicator must be shown.
            return presence.isShown() && dnd == Arrays.stream(presence.getDrawableState()).anyMatch(s -> s == R.attr.state_active);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked because rowShows is called inside the wait
            // lambdas, which declare no checked exceptions.
            throw new AssertionError(e);
        }
    }

    /** Reads off the main thread (as Room asks) until done, running the main looper (at most ~10 s). */
    private static <T> T await(Callable<T> read, Predicate<T> done) throws Exception {
        T value = null;
        // 500 rounds with a 20 ms sleep each bound the wait at roughly 10 s. On timeout the last
        // value read is returned, so the caller's assertion is what reports it.
        for (int i = 0; i < 500; i++) {
            // get() waits for the read to finish and rethrows any failure wrapped in an
            // ExecutionException.
            value = Executors.newSingleThreadExecutor().submit(read).get();
            if (done.test(value)) {
                return value;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return value;
    }

    /** Cleo's own call to the stand-in (her web client). */
    private static void send(String method, String path, String json) throws Exception {
        Request request = new Request.Builder().url(HttpUrl.get(StandIn.url()).resolve(path))
                .header("Authorization", "Bearer " + StandIn.accessToken(CLEO))
                .method(method, json == null ? null : RequestBody.create(MediaType.get("application/json"), json)).build();
        // try-with-resources closes the response. The assertion message carries the method, the
        // path and the status code.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertTrue(method + " " + path + ": " + response.code(), response.isSuccessful());
        }
    }
}
