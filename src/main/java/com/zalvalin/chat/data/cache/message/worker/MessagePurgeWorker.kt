/*
 * Runs a one-time background job that calls MessageRepository.syncConversations and reports
 * success once that call returns. schedule enqueues it under a fixed unique name with a one-minute
 * initial delay, the network-constraint flag set and a battery-not-low requirement.
 * cancelPurgeJobs removes it by the same tag.
 */
package com.zalvalin.chat.data.cache.message.worker

import G0.O_2
import G0.j_2
import G0.y_2
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import android.content.Context
import app.di5.ChatCacheComponent
import chat.message.MessageRepository
import logging.Logger
import work.WorkRequestUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

internal class MessagePurgeWorker(context: Context, params: WorkerParameters) :
    Worker(context, params) {

    companion object {
        private const val JOB_TAG_PURGE_OLD_MESSAGES = "tag:job_purge_old_messages"
        /**
         * One minute converted to 60 seconds; schedule uses it only as the initial delay.
         */
        private val MESSAGE_PURGE_INTERVAL_SECONDS = TimeUnit.MINUTES.toSeconds(1L)

        fun schedule(workManager: O_2) {
            val request = WorkRequestUtils.applyNetworkConstraints(
                WorkRequestUtils.applyExponentialBackoff(
                    y_2.a_2(MessagePurgeWorker::class.java)
                        .addTag(JOB_TAG_PURGE_OLD_MESSAGES)
                        .setInitialDelay(MESSAGE_PURGE_INTERVAL_SECONDS, TimeUnit.SECONDS)
                ),
                true,
            ) {
                // This lambda, passed to applyNetworkConstraints, adds the battery requirement on
                // top of the network one.
                it.setRequiresBatteryNotLow(true)
            }.build()

            workManager.enqueueUniqueWork(
                JOB_TAG_PURGE_OLD_MESSAGES,
                j_2.REPLACE,
                request,
            )
        }

        @JvmStatic
        fun cancelPurgeJobs(workManager: O_2) {
            workManager.cancelAllWorkByTag(JOB_TAG_PURGE_OLD_MESSAGES)
        }
    }

    init {
        ChatCacheComponent.instance.get().injectMessagePurgeWorker(this)
    }

    @Inject
    lateinit var messagesRepo: MessageRepository

    override fun doWork(): ListenableWorker.Result {
        return WorkRequestUtils.runWorkCatching {
            Logger.instance.info("Purging old messages")
            purgeOldMessages()
        }
    }

    /**
     * Returns success only after execute() returns without throwing; an exception from the sync
     * goes up to runWorkCatching instead.
     */
    private fun purgeOldMessages(): ListenableWorker.Result {
        messagesRepo.syncConversations().execute()
        return ListenableWorker.Result.success()
    }
}
