/*
 * Job service that logs the user out and keeps its job alive until the logout finishes. onCreate
 * injects the interactor, registers an account-change callback and starts the logout. onHandleWork
 * then blocks on a one-shot latch that the callback releases on the first account change. If no
 * change arrives within 20 seconds, the wait times out and the job ends. In either case onDestroy
 * unregisters the callback.
 */
package com.zalvalin.chat.logout

import android.content.Intent
import androidx.core.app.JobIntentService
import com.zalvalin.chat.ChatApplication
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.lifecycle3.Attachable
import app.session3.EmptyAccountActions
import wh.a_2

class LogoutJobIntentService : JobIntentService() {

    private class LogoutNotificationException :
        Exception("User clicked log out notification #17714485")

    @Inject lateinit var logoutInteractor: Attachable
    /**
     * With a count of one, a single countDown releases the waiting job thread, and a release that
     * comes before the await makes the await return at once.
     */
    private val logoutLatch = CountDownLatch(1)

    private var logoutActions: EmptyAccountActions? = null

    override fun onHandleWork(intent: Intent) {
        a_2.a.v(LogoutNotificationException(), "Logging user out after notification click")
        // Hold up the job until logout is complete or 20 seconds have elapsed.
        // Note we are currently on a background job intent thread.
        logoutLatch.await(20, TimeUnit.SECONDS)
    }

    override fun onCreate() {
        super.onCreate()
        ChatApplication.appComponent().inject(this)
        // The callback is registered before logout starts, so an account change reported during
        // the logout call is not missed.
        registerLogoutListener()
        logoutInteractor.logout()
    }

    private fun registerLogoutListener() {
        // Releases the latch once the account change following logout is reported
        val actions = object : EmptyAccountActions() {
            override fun onAccountChanged(accountKey: String) {
                // Removes itself so that later account changes do not run this again.
                logoutInteractor.removeCallback(this)
                notifyLogoutFinished()
                logoutLatch.countDown()
            }
        }
        logoutActions = actions
        logoutInteractor.addCallback(actions)
    }

    override fun onDestroy() {
        logoutActions?.let { logoutInteractor.removeCallback(it) }
        logoutActions = null
        super.onDestroy()
    }

    private fun notifyLogoutFinished() {
    }

    companion object
}
