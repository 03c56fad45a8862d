/*
 * Computes a lazy value exactly once under a lock. It uses a double-checked read of the volatile
 * cachedValue, so reads after initialization skip the lock. The lock is the object passed in, or
 * this instance when none is given.
 */
package app.util.core

import Re.g_2
import app.functions.a_2
import java.io.Serializable

private class SynchronizedLazyImpl(initializer: a_2<*>, lock: Any? = null) : g_2<Any?>, Serializable {

    /**
     * Not volatile, because it is read and cleared only inside the synchronized block; it is
     * cleared after the value is stored so it can be collected.
     */
    private var initializer: a_2<*>? = initializer
    @Volatile private var cachedValue: Any? = UninitializedMarker.INSTANCE
    private val lock: Any = lock ?: this

    override fun g(): Boolean {
        return cachedValue !== UninitializedMarker.INSTANCE
    }

    override fun getValue(): Any? {
        val q = cachedValue
        if (q !== UninitializedMarker.INSTANCE) {
            return q
        }

        // Re-check under the lock so the initializer runs only once
        return synchronized(lock) {

            val q1 = cachedValue
            if (q1 !== UninitializedMarker.INSTANCE) {
                q1
            } else {

                val initializer1 = initializer
                // If the initializer throws, cachedValue stays unset and initializer is kept, so
                // the next call retries.
                val q2 = initializer1!!.d()
                cachedValue = q2
                initializer = null
                q2
            }
        }
    }

    override fun toString(): String {
        // Checks g() first, so printing before initialization never runs the initializer.
        return if (g()) getValue().toString() else "Lazy value not initialized yet."
    }
}
