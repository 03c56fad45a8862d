/*
 * Runs a delayed action for a token and lets it be cancelled. schedule stores the token's runnable
 * under the lock, then hands it to runnableScheduler with timeoutMillis delay, which defaults to
 * 90 minutes. cancel removes that record and cancels the runnable it held; calls to
 * runnableScheduler happen outside the lock.
 */
package scheduling

import threading.RunnableScheduler
import work.Launcher
import work.Token
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class DelayedTokenScheduler @JvmOverloads constructor(
        private val runnableScheduler: RunnableScheduler,
        private val launcher: Launcher,
        private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90)) {

    private val lock = Object()

    /**
     * One entry per token: scheduling a token twice replaces the stored runnable, so cancel
     * reaches only the newest one while the earlier one stays scheduled.
     */
    private val tokenRunnables = LinkedHashMap<Token, Runnable>()

    private fun launchToken(token: Token) {
        launcher.stopWork(token, 3)
    }

    fun cancel(token: Token) {
        val runnable = synchronized(lock) {
            tokenRunnables.remove(token)
        }

        // Null when the token was never scheduled or was already cancelled.
        if (runnable != null) {
            runnableScheduler.cancel(runnable)
        }
    }

    fun schedule(token: Token) {
        val runnable = Runnable { launchToken(token) }

        synchronized(lock) {
            tokenRunnables.set(token, runnable)
        }

        runnableScheduler.scheduleWithDelay(timeoutMillis, runnable)
    }

}
