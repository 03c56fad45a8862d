/*
 * Runs background work that calls MessageRepository.containsMessage for one conversation with a
 * count of 40, taking the conversation id from the request's input data. schedulePrefetch enqueues
 * a one-time request under a per-conversation unique name, and cancelPrefetch uses the same name,
 * so one conversation's job is replaced or cancelled without touching the others. doWork reads and
 * checks the id, checks login, then blocks on an RxJava Single that wraps the repository callback:
 * it completes on onFinished, fails on onError, or times out after 30 seconds.
 */
package com.zalvalin.chat.data.cache.message.worker

import G0.O_2
import G0.j_2
import G0.y_2
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import android.content.Context
import app.account.session.ActiveAccountRepository
import app.chat2.MessageStore
import app.di5.ChatCacheComponent
import chat.message.MessageRepository
import com.zalvalin.chat.entity.conversation.Conversation
import com.zalvalin.chat.entity.message.Message
import data.DataItem
import io.reactivex.rxjava3.core.Single
import org.reactivestreams.Subscriber
import logging.Logger
import work.WorkRequestUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

internal class MessagePrefetchWorker(
    context: Context,
    params: WorkerParameters,
) : Worker(context, params) {
    companion object {
        private const val KEY_NUM_CONVERSATION_ID = "extra:conversation_id"
        private const val JOB_TAG_PREFETCH_MESSAGES = "tag:job_prefetch_messages"
        private const val MESSAGE_PREFETCH_COUNT = 40
        private const val MESSAGE_PREFETCH_TIMEOUT_SECONDS = 30L

        private fun buildInputData(conversationId: Long): Data {
            return workDataOf(KEY_NUM_CONVERSATION_ID to conversationId)
        }

        /**
         * Gives each conversation its own work name, for example id 42 gives
         * job_prefetch_messages:42; schedulePrefetch and cancelPrefetch depend on producing the
         * same string.
         */
        private fun uniqueWorkName(conversationId: Long): String {
            return String.format("job_prefetch_messages:%d", conversationId)
        }

        /**
         * Stores the id as input data and adds a network constraint only when
         * includeNetworkConstraint is true; unlike the conversation job, no initial delay is set.
         */
        @JvmStatic
        fun schedulePrefetch(
            workManager: O_2,
            conversationId: Long,
            includeNetworkConstraint: Boolean
        ) {
            val request = WorkRequestUtils.applyNetworkConstraints(
                WorkRequestUtils.applyExponentialBackoff(
                    y_2.a_2(MessagePrefetchWorker::class.java)
                        .setInputData(buildInputData(conversationId))
                        .addTag(JOB_TAG_PREFETCH_MESSAGES)
                ),
                includeNetworkConstraint,
            ).build()

            workManager.enqueueUniqueWork(
                uniqueWorkName(conversationId),
                j_2.REPLACE,
                request,
            )
        }

        @JvmStatic
        fun cancelPrefetch(workManager: O_2, conversationId: Long) {
            Logger.instance.info("Cancelling message prefetch for conversation `$conversationId`")
            workManager.cancelUniqueWork(uniqueWorkName(conversationId))
        }

        /**
         * Cancels the prefetch jobs of all conversations at once through their shared tag.
         */
        @JvmStatic
        fun cancelAllJobs(workManager: O_2) {
            workManager.cancelAllWorkByTag(JOB_TAG_PREFETCH_MESSAGES)
        }
    }

    init {
        ChatCacheComponent.instance.get().injectMessagePrefetchWorker(this)
    }

    @Inject
    lateinit var messagesRepo: MessageRepository

    @Inject
    lateinit var accountsRepo: ActiveAccountRepository

    override fun doWork(): ListenableWorker.Result {
        return WorkRequestUtils.runWorkCatching {
            doWorkBody()
        }
    }

    /**
     * Reads the id before the login check, so a request without a valid id throws even when nobody
     * is logged in; when logged out, the result is failure and nothing is fetched.
     */
    private fun doWorkBody(): ListenableWorker.Result {
        val inputData = this.inputData
        val conversationId = readConversationId(inputData)

        Logger.instance.info("Prefetching Messages for conversation '$conversationId'")

        if (!isLoggedIn()) {
            return ListenableWorker.Result.failure()
        }

        prefetchMessages(conversationId)
        return ListenableWorker.Result.success()
    }

    /**
     * A missing key yields the -1 default; any value that Conversation.hasConversationId rejects
     * ends in an IllegalArgumentException.
     */
    private fun readConversationId(inputData: Data): Long {
        val conversationId = inputData.getLong(KEY_NUM_CONVERSATION_ID, -1L)
        if (!Conversation.hasConversationId(conversationId)) {
            throwMissingConversationId()
        }
        return conversationId
    }

    private fun throwMissingConversationId(): Nothing {
        val workerName = MessagePrefetchWorker::class.simpleName
        throw IllegalArgumentException("Conversation id must be passed to $workerName")
    }

    /**
     * blockingGet holds the worker thread until the Single ends; an error from onError, or a
     * TimeoutException after 30 seconds, comes out of it as an exception, so success is not
     * returned.
     */
    private fun prefetchMessages(conversationId: Long) {
        createMessagesFlow(conversationId)
            .timeout(MESSAGE_PREFETCH_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .blockingGet()
    }

    private fun isLoggedIn(): Boolean {
        return accountsRepo.isLoggedIn()
    }

    /**
     * Single.fromPublisher expects exactly one item before completion; PrefetchCallback emits that
     * item only in onFinished.
     */
    private fun createMessagesFlow(conversationId: Long): Single<Unit> {
        return Single.fromPublisher<Unit> { subscriber ->
            messagesRepo.containsMessage(
                conversationId,
                MESSAGE_PREFETCH_COUNT,
                PrefetchCallback(subscriber),
            )
        }
    }

    /**
     * Forwards only onError and onFinished to the subscriber; last-message, empty, data and
     * progress notifications are ignored.
     */
    private inner class PrefetchCallback(
        private val subscriber: Subscriber<in Unit>
    ) : MessageStore {
        override fun onLastMessage(conversationId: Long, lastMessage: Message) {}

        override fun onEmpty(conversationId: Long) {}

        override fun onData(conversationId: Long, data: DataItem) {}

        override fun onError(conversationId: Long, exception: Exception) {
            subscriber.onError(exception)
        }

        // Emits a single item and completes so the blocking wait in prefetchMessages returns.
        override fun onFinished(conversationId: Long) {
            subscriber.onNext(Unit)
            subscriber.onComplete()
        }

        override fun onProgress(conversationId: Long, percentageCompleted: Long) {}
    }
}
