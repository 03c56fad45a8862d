/*
 * Runs a background job that registers the push token with the chat API while a user is logged in.
 * On construction the worker pulls its two repositories from a shared component, then doWork
 * passes itself to runTokenRegistration inside WorkRequestUtils.runWorkCatching, which calls
 * registerToken. The companion enqueues one unique network-constrained request with exponential
 * backoff under a fixed name and tag, and cancels it by that tag.
 */
package com.zalvalin.chat.data.notification.worker

import app.account.session.ActiveAccountRepository
import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.di5.ChatNotificationComponent
import javax.inject.Inject
import logging.Logger
import requests.PushTokenRepository
import androidx.work.WorkManager as AppContext
import androidx.work.OneTimeWorkRequest as OneTimeRequest
import androidx.work.ExistingWorkPolicy as UniqueWorkPolicy
import work.WorkRequestUtils

class TokenRegistrationWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    @Volatile
    @Inject
    lateinit var pushNotificationsRepo: PushTokenRepository

    @Volatile
    @Inject
    lateinit var accountsRepo: ActiveAccountRepository

    /**
     * Injection has to run during construction, since doWork reads both lateinit fields and would
     * throw if they were unset.
     */
    init {
        // Inject members.
        (ChatNotificationComponent.instance.get() as ChatNotificationComponent).injectTokenRegistrationWorker(
            this
        )
    }

    override fun doWork(): ListenableWorker.Result =
        WorkRequestUtils.runWorkCatching {
            runTokenRegistration(
                this
            )
        }

    private fun registerToken(): ListenableWorker.Result {
        if (accountsRepo.isLoggedIn()) {
            Logger.info("Registering Firebase token with Chat API")

            // Blocks the worker thread until the registration result arrives; false yields retry,
            // so WorkManager reruns the job later under the request's backoff policy.
            val success = pushNotificationsRepo.registerPushToken().toFuture<Boolean>().get()
            return if (success) ListenableWorker.Result.success() else ListenableWorker.Result.retry()
        } else {
            Logger.error("Error registering with Firebase: user not logged in")
        }

        return ListenableWorker.Result.failure()
    }

    companion object {

        private fun runTokenRegistration(worker: TokenRegistrationWorker): ListenableWorker.Result {
            return worker.registerToken()
        }

        fun schedule(workManager: AppContext) {
            val requestBuilder = OneTimeRequest
                .Builder(TokenRegistrationWorker::class.java)
                .addTag("tag:job_register_push_token")

            val request = WorkRequestUtils.applyNetworkConstraints(
                WorkRequestUtils.applyExponentialBackoff(
                    requestBuilder
                ), true
            )

            workManager.enqueueUniqueWork(
                "tag:job_register_push_token",
                UniqueWorkPolicy.REPLACE,
                request.build()
            )
        }

        fun cancelByTag(workManager: AppContext) {
            workManager.cancelAllWorkByTag("tag:job_register_push_token")
        }
    }
}
