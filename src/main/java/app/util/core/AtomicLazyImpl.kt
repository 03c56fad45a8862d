/*
 * Computes a lazy value at most once per stored result, letting several threads run the
 * initializer at the same time but keeping only the first result, which is published by
 * compare-and-set on q. The marker in q means "not computed yet". The initializer is dropped after
 * a successful publish so it can be collected.
 */
package app.util.core

import Re.g_2
import app.functions.a_2
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

private class AtomicLazyImpl(initializer: a_2<Any?>) : g_2<Any?>, Serializable {

    @Volatile private var initializer: a_2<Any?>? = initializer
    @Volatile private var q: Any? = UninitializedMarker.INSTANCE
    private val marker: Any? = UninitializedMarker.INSTANCE

    override fun g(): Boolean = q !== UninitializedMarker.INSTANCE

    override fun getValue(): Any? {
        val q1 = q
        if (q1 !== UninitializedMarker.INSTANCE) return q1

        val init1 = initializer
        if (init1 != null) {
            // Can run on several threads at once; the threads that lose the race discard their
            // result.
            val q2 = init1.d()
            // Publish the computed value only if no other thread has done so first
            if (valueUpdater.compareAndSet(this, UninitializedMarker.INSTANCE, q2)) {
                initializer = null
                return q2
            }
        }
        // Reached when another thread won the race or had already cleared initializer; either way
        // q already holds the published value.
        return q
    }

    /**
     * Reads the value only when it is already set, so printing never runs the initializer.
     */
    override fun toString(): String = if (g()) getValue().toString() else "Lazy value not initialized yet."

    companion object {
        /**
         * The updater looks the field up by the name "q", so renaming q breaks its creation.
         */
        private val valueUpdater: AtomicReferenceFieldUpdater<AtomicLazyImpl, Any> =
                AtomicReferenceFieldUpdater.newUpdater<AtomicLazyImpl, Any>(AtomicLazyImpl::class.java, Any::class.java!!, "q")
    }
}
