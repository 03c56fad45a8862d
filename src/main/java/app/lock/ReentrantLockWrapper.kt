package app.lock

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * Lock for performing mutually exclusive operations.
 */
open class ReentrantLockWrapper(
    private val lock: Lock = ReentrantLock()
) : Lockable {

    /**
     * @see Lock.unlock
     */
    override fun unlock() {
        // With the default ReentrantLock, this throws IllegalMonitorStateException if the calling
        // thread does not hold the lock.
        lock.unlock()
    }

    override fun lockMutex() {
        lock.lock()
    }

    /**
     * Gets the wrapped lock.
     */
    protected fun getLock() = lock
}
