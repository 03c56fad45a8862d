package app.di;

import androidx.work.WorkManager;

import app.chat.db.ConversationPrefetchScheduler;
import app.lifecycle2.ScreenCallbacks;
import app.request2.RequestRepository;
import app.requests2.RequestQueue;

import chat.events.ContextHelper;
import chat.repository.ChatRequestRepository;

import com.zalvalin.chat.data.cache.conversation.worker.ConversationPrefetchWorker;
import com.zalvalin.data.repository.request.DataStrategy;

import connection.ConnectionLifecycle;

import currentuser.CurrentUserRepository;

import java.util.concurrent.Executor;

import logging.Logger;

import person.request.PersonRequests;

/**
 * Keeps the account's caches up to date around the chat socket (AppInitializer binds it to the
 * socket and starts it): while the socket session runs, the frame handlers apply every change; each
 * time a session starts, the caches catch up with what may have changed while there was none.
 */
public final class CacheUpdatesController implements ConnectionLifecycle {

    private static final long REACTIONS_RETRY_DELAY_MILLIS = 30000L;

    private final ContextHelper eventBus;
    private final Executor executor;
    private final WorkManager workManager;
    private final CurrentUserRepository currentUserRepo;
    private final PersonRequests peopleRepo;
    private final ChatRequestRepository conversationRepo;
    private final RequestRepository conversationCountsRepo;
    private final ScreenCallbacks statusesRepo;
    private final RequestQueue dndStatusesRepo;
    private final ConversationPrefetchScheduler prefetchScheduler;
    private final RetryScheduler reactionsSync;

    CacheUpdatesController(ContextHelper eventBus, Executor executor, WorkManager workManager,
                           CurrentUserRepository currentUserRepo, PersonRequests peopleRepo,
                           ChatRequestRepository conversationRepo, RequestRepository conversationCountsRepo,
                           ScreenCallbacks statusesRepo, RequestQueue dndStatusesRepo,
                           ConversationPrefetchScheduler prefetchScheduler, RetryScheduler reactionsSync) {
        this.eventBus = eventBus;
        this.executor = executor;
        this.workManager = workManager;
        this.currentUserRepo = currentUserRepo;
        this.peopleRepo = peopleRepo;
        this.conversationRepo = conversationRepo;
        this.conversationCountsRepo = conversationCountsRepo;
        this.statusesRepo = statusesRepo;
        this.dndStatusesRepo = dndStatusesRepo;
        this.prefetchScheduler = prefetchScheduler;
        this.reactionsSync = reactionsSync;
    }

    /**
     * At the start of the account: the message prefetch follows new messages, and the last
     * conversations are prefetched now and every hour.
     */
    public void start() {
        prefetchScheduler.start();
        ConversationPrefetchWorker.scheduleOneTime(workManager, true);
        ConversationPrefetchWorker.Companion.enqueueRecurringPrefetch(workManager);
    }

    /**
     * A socket session started: reload what the frames would have told while there was none (the
     * current user, people, conversations and their counts, DND and custom statuses, reactions).
     */
    @Override
    public void onResume() {
        executor.execute(() -> {
            Logger.d("Refreshing the caches");
            currentUserRepo.fetchCurrentUser().withStrategy(DataStrategy.noCache).buildAsync();
            peopleRepo.refresh();
            conversationRepo.sync();
            conversationCountsRepo.refresh();
            dndStatusesRepo.flush();
            statusesRepo.onScreenReady();
            reactionsSync.sync(DataStrategy.noCache, REACTIONS_RETRY_DELAY_MILLIS);
        });
    }

    @Override
    public void onPause() {
        statusesRepo.onScreenClosed();
    }
}
