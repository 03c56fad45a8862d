/*
 * Runs background work that, when an account is logged in, fetches a fresh page of conversations
 * and turns on message prefetching for the first few of them. The companion schedules the worker
 * either once, one second after the call, or as recurring work every 60 minutes, each under its
 * own unique name, and cancels both by tag. Dependencies are injected in init, before doWork runs
 * doWorkBody inside WorkRequestUtils.runWorkCatching; doWorkBody then calls fetchConversations and
 * prefetchTopConversations in that order.
 */
package com.zalvalin.chat.data.cache.conversation.worker

import G0.F_2
import G0.O_2
import G0.i_2
import G0.j_2
import G0.y_2
import G0.z_2
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.account.session.ActiveAccountRepository
import app.di5.ChatCacheComponent
import chat.repository.ChatRequestRepository
import com.zalvalin.chat.entity.conversation.Conversation
import com.zalvalin.chat.entity.conversation.ConversationPage
import com.zalvalin.data.repository.request.DataStrategy
import logging.Logger
import app.chat.db.ConversationPrefetchScheduler as MessagePrefetchController
import work.WorkRequestUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.min

internal class ConversationPrefetchWorker(
    context: Context,
    params: WorkerParameters,
) : Worker(context, params) {
    companion object {
        /**
         * Serves as both the tag and the unique work name of the one-time request, so enqueueing
         * and cancelling refer to the same job.
         */
        private const val JOB_TAG_PREFETCH_LAST_CONVERSATIONS = "tag:job_prefetch_last_conversations"
        private const val JOB_TAG_PREFETCH_LAST_CONVERSATIONS_RECURRING =
            "tag:job_prefetch_last_conversations_recurring"
        private const val MAX_PREFETCH_CONVERSATIONS = 5

        /**
         * Adds a network constraint only when includeNetworkConstraint is true, and enqueues with
         * j_2.REPLACE under the one-time name.
         */
        @JvmStatic
        fun scheduleOneTime(workManager: O_2, includeNetworkConstraint: Boolean) {
            val request = WorkRequestUtils.applyNetworkConstraints(
                WorkRequestUtils.applyExponentialBackoff(
                    y_2.a_2(ConversationPrefetchWorker::class.java)
                        .addTag(JOB_TAG_PREFETCH_LAST_CONVERSATIONS)
                        .setInitialDelay(1, TimeUnit.SECONDS)
                ),
                includeNetworkConstraint,
            ).build()

            workManager.enqueueUniqueWork(
                JOB_TAG_PREFETCH_LAST_CONVERSATIONS,
                j_2.REPLACE,
                request,
            )
        }

        /**
         * Uses a 60-minute period, a 20-second initial delay and a network flag fixed to false,
         * under a name different from the one-time job's, so the two never collide.
         */
        fun enqueueRecurringPrefetch(workManager: O_2) {
            val request = WorkRequestUtils.applyNetworkConstraints(
                WorkRequestUtils.applyExponentialBackoff(
                    F_2.a_2(
                        ConversationPrefetchWorker::class.java,
                        60,
                        TimeUnit.MINUTES
                    )
                        .addTag(JOB_TAG_PREFETCH_LAST_CONVERSATIONS_RECURRING)
                        .setInitialDelay(20, TimeUnit.SECONDS)
                ),
                false,
            ).build()

            workManager.enqueueUniquePeriodicWork(
                JOB_TAG_PREFETCH_LAST_CONVERSATIONS_RECURRING,
                i_2.CANCEL_AND_REENQUEUE,
                request,
            )
        }

        @JvmStatic
        fun cancelPrefetchJobs(workManager: O_2) {
            workManager.cancelAllWorkByTag(JOB_TAG_PREFETCH_LAST_CONVERSATIONS)
            workManager.cancelAllWorkByTag(JOB_TAG_PREFETCH_LAST_CONVERSATIONS_RECURRING)
        }

        fun findWorkByTag(workManager: O_2, tag: String): z_2 {
            return workManager.cancelAllWorkByTag(tag)
        }
    }

    /**
     * Injection runs in the constructor, so the lateinit fields are set before doWork; without it,
     * reading one throws UninitializedPropertyAccessException.
     */
    init {
        ChatCacheComponent.instance.get().injectConversationPrefetchWorker(this)
    }

    @Inject
    lateinit var conversationRepo: ChatRequestRepository

    @Inject
    lateinit var messagePrefetchController: MessagePrefetchController

    @Inject
    lateinit var accountsRepo: ActiveAccountRepository

    override fun doWork(): ListenableWorker.Result {
        return WorkRequestUtils.runWorkCatching {
            doWorkBody()
        }
    }

    /**
     * Returns failure without fetching anything when no account is logged in, and success only if
     * fetching and prefetching both completed without throwing.
     */
    private fun doWorkBody(): ListenableWorker.Result {
        if (!isLoggedIn()) {
            return ListenableWorker.Result.failure()
        }

        Logger.instance.info("Prefetching Conversations")
        val conversations = fetchConversations()
        prefetchTopConversations(conversations)

        return ListenableWorker.Result.success()
    }

    /**
     * Calls fetchPage with 0 and 30 and DataStrategy.noCache, then casts the value from get() to
     * ConversationPage; any other type fails with ClassCastException.
     */
    private fun fetchConversations(): ConversationPage {
        return conversationRepo
            .fetchPage(
                0,
                30,
            )
            .withStrategy(DataStrategy.noCache)
            .execute()
            .get() as ConversationPage
    }

    /**
     * Visits min(size, 5) items: a page of 12 enables indices 0 to 4, a page of 3 enables 0 to 2,
     * and an empty page enables nothing.
     */
    private fun prefetchTopConversations(conversations: ConversationPage) {
        val items = conversations.list()
        val maxCount = min(items.size, MAX_PREFETCH_CONVERSATIONS)
        for (index in 0 until maxCount) {
            val conversation: Conversation = items[index] as Conversation
            val conversationId = conversation.id
            messagePrefetchController.setPrefetchEnabled(
                conversationId,
                true,
            )
        }
    }

    private fun isLoggedIn(): Boolean {
        return accountsRepo.isLoggedIn()
    }
}
