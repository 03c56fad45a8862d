/*
 * Checks the startup prefetch chain from end to end. Signing in schedules one
 * conversation-prefetch job. Running that worker directly schedules a unique message-prefetch job
 * for the conversation the test posted into, and running the message worker stores that post so
 * the repository can find it. Each worker and each repository lookup runs through background(),
 * which keeps idling the main looper while it waits. params() builds the WorkerParameters each
 * worker needs. The steps only hold in order: post, sign in, conversation worker, then message
 * worker.
 */
package com.zalvalin.chat.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import app.di5.ChatCacheComponent;

import chat.message.MessageRepository;

import com.zalvalin.chat.account.AccountJobsTest;
import com.zalvalin.chat.data.cache.conversation.worker.ConversationPrefetchWorker;
import com.zalvalin.chat.data.cache.message.worker.MessagePrefetchWorker;
import com.zalvalin.chat.testing.SignedInApp;
import com.zalvalin.chat.testing.StandIn;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlinx.coroutines.Dispatchers;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/**
 * A16: the account's start schedules the prefetch of the last conversations; that worker, built as
 * WorkManager builds it, loads them from the stand-in and schedules the message prefetch of the
 * top ones, whose worker stores the conversation's latest messages.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(shadows = AccountJobsTest.AccountService.class)
public class StartupPrefetchTest {
    /**
     * Conversation the message is posted into. The unique work name and the message worker's input
     * are both built from it, e.g. job_prefetch_messages:10.
     */
    private static final long GENERAL = 10L;

    @BeforeClass
    public static void startServer() {
        // Called once per class for its effect alone, before any test posts or signs in; the
        // returned value is dropped.
        StandIn.url();
    }

    @Test
    public void prefetchWorkersFillTheDatabase() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Another person posts before this person signs in, so the message is already on the
        // server when startup prefetch runs. Its id is what the repository must return at the end.
        long posted = StandIn.post(StandIn.accessToken("ben@example.test"), GENERAL, "prefetch me");
        SignedInApp.signIn("ada@example.test");
        WorkManager work = WorkManager.getInstance(app);
        // Exactly one job carries the tag, so sign-in scheduled the conversation prefetch, and
        // only once.
        assertEquals(1, work.getWorkInfosByTag("tag:job_prefetch_last_conversations").get().size());
        MessageRepository messages = ((ChatCacheComponent) ChatCacheComponent.instance.get()).getChatMessageRepository();
        // Baseline: nothing is cached for the conversation yet, so the final lookup proves the
        // workers stored it.
        assertNull(background(() -> messages.findMessage(GENERAL)));

        // The worker is built by hand with params() rather than started by WorkManager. Success,
        // plus the unique job named after GENERAL checked next, shows it scheduled the message
        // prefetch for that conversation.
        assertEquals(ListenableWorker.Result.success(), background(new ConversationPrefetchWorker(app, params(Data.EMPTY))::doWork));
        assertEquals(1, work.getWorkInfosForUniqueWork("job_prefetch_messages:" + GENERAL).get().size());

        // Gives the message worker GENERAL under the extra:conversation_id key, the same
        // conversation whose job was checked above.
        Data input = new Data.Builder().putLong("extra:conversation_id", GENERAL).build();
        assertEquals(ListenableWorker.Result.success(), background(new MessagePrefetchWorker(app, params(input))::doWork));
        // The cached message for GENERAL now carries the posted id, so the message worker stored
        // the latest message.
        assertEquals(posted, background(() -> messages.findMessage(GENERAL)).id);
    }

    /** Runs the call on a worker thread while the main looper runs (the data layer answers there). */
    private static <T> T background(Callable<T> call) throws Exception {
        // A new single-thread executor runs each call. The loop idles the main looper every 10 ms
        // so work the call posts back to the main thread can run. The loop has no time limit; it
        // ends only when the future is done.
        Future<T> result = Executors.newSingleThreadExecutor().submit(call);
        while (!result.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // get() rethrows a failure of the call wrapped in ExecutionException, so it surfaces in
        // the test.
        return result.get();
    }

    private static WorkerParameters params(Data input) {
        // Random id, the given input, no tags, default runtime extras, run attempt and generation
        // both 0, its own single-thread executor and the default coroutine dispatcher. The last
        // four arguments are null.
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), Dispatchers.getDefault(),
                null, null, null, null);
    }
}
