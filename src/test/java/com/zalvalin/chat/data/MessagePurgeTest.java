/*
 * Builds the account's cache component through AppInitializer for an account from SignedInGlobal.
 * It checks that the account start enqueued exactly one work item with the purge tag. It stores
 * one message in each of three rooms (eight days old, six days old, new) and runs
 * MessagePurgeWorker directly with hand-built WorkerParameters. Only the eight-day room should
 * lose its message. The repository sees rows written through the database opened as "ada-purge",
 * so that name matches the account's database.
 */
package com.zalvalin.chat.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.zalvalin.chat.data.cache.message.worker.MessagePurgeWorker;
import com.zalvalin.chat.entity.message.AuthorInfo;
import com.zalvalin.chat.entity.message.Message;
import com.zalvalin.chat.testing.SignedInGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.di5.ChatCacheComponent;
import app.di5.ChatNotificationComponent;
import app.di6.DatabaseModule;
import app.startup2.AppInitializer;
import chat.message.MessageRepository;
import data.migration.DestructiveMigration;
import dates.DateUtils;

import com.zalvalin.chat.data.database.ChatRoomDatabase;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.Dispatchers;

/**
 * A16: the account's start schedules the message purge; the purge worker, built as WorkManager
 * builds it (it injects itself from the account's cache component), removes the account's stored
 * messages older than seven days.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagePurgeTest {

    @Test
    public void purgeRemovesMessagesOlderThanSevenDays() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The signed-in account, as the account store would report it.
        ChatNotificationComponent signedIn = SignedInGlobal.create(app, SignedInGlobal.account("ada@example.test", "ada-purge"));
        // The order matters: createComponent comes first, then onComponentCreated with its result,
        // and the work query is made only after both.
        AppInitializer start = new AppInitializer();
        ChatCacheComponent account = (ChatCacheComponent) start.createComponent(app, signedIn);
        start.onComponentCreated(app, account);
        // The account's start schedules the purge.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag("tag:job_purge_old_messages").get().size());

        // now is read once, so all three ages count from the same instant; eight days is
        // 691,200,000 ms before it.
        long now = System.currentTimeMillis();
        ChatRoomDatabase database = DatabaseModule.INSTANCE.provideDatabase(app, "ada-purge",
                new DestructiveMigration(() -> null, () -> null, () -> null, () -> null));
        // One message a room: the latest message of room 21 is eight days old, of 22 six days, of 23 new.
        List<Message> stored = List.of(message(501L, 21L, now - TimeUnit.DAYS.toMillis(8)),
                message(502L, 22L, now - TimeUnit.DAYS.toMillis(6)), message(503L, 23L, now));
        // get() waits for the insert on the background thread, so the rows exist before the
        // repository reads them.
        Executors.newSingleThreadExecutor().submit(() -> DatabaseModule.INSTANCE.provideReactionDao(database).insertAll(stored)).get();

        MessageRepository messages = account.getChatMessageRepository();
        // Before the purge, room 21's message is readable through the account's repository, so its
        // later absence comes from the worker.
        assertEquals(501L, latestIn(messages, 21L).id);

        // Only the worker class is used, not WorkManager's own run; the input is Data.EMPTY with
        // no tags, so the purge has to work without any input data.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), Dispatchers.getDefault(),
                null, null, null, null);
        MessagePurgeWorker worker = new MessagePurgeWorker(app, params);
        // doWork runs off the test thread, and its result must equal Result.success().
        assertEquals(ListenableWorker.Result.success(), Executors.newSingleThreadExecutor().submit(worker::doWork).get());

        // The cutoff falls between six and eight days: room 21 is emptied while 22 and 23 keep
        // their messages.
        assertNull(latestIn(messages, 21L));
        assertEquals(502L, latestIn(messages, 22L).id);
        assertEquals(503L, latestIn(messages, 23L).id);
        database.close();
    }

    /**
     * findMessage runs on a worker thread; it returns null once a room has no stored message.
     */
    private static Message latestIn(MessageRepository messages, long roomId) throws Exception {
        return Executors.newSingleThreadExecutor().submit(() -> messages.findMessage(roomId)).get();
    }

    /**
     * The creation time is stored as an ISO-8601 string made by DateUtils, so the ages set in the
     * test reach the purge through that text.
     */
    private static Message message(long id, long roomId, long createdAt) {
        return new Message("message", id, roomId, 0L, "message " + id, DateUtils.formatIso8601(new Date(createdAt)), null,
                "active", null, null, null, new AuthorInfo(1L, "user", "active", "Ada Lamb", ""), false, null);
    }
}
