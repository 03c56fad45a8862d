/*
 * Builds and starts coroutines from suspending functions that take a receiver. createCoroutine
 * returns a continuation that runs the block on its first resume, returns the result on its
 * second, and throws on any later resume. intercepted returns d_2.B() when available, otherwise
 * the continuation itself. startCoroutineUninterceptedOrReturn invokes the block at once, with a
 * completion that hands results back unchanged.
 */
package coroutines

import Re.o_2
import Xe.a_2
import Xe.d_2
import Xe.h_2
import Xe.j_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

public fun <R, T> Function2<R, Continuation<T>, Any?>.createCoroutine(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    val probeCompletion = h_2.a(completion)
    // An a_2 block builds its own continuation through u, so the label-based wrappers below are
    // skipped.
    if (this is a_2) {
        return this.u(receiver, probeCompletion)
    }
    val context = probeCompletion.context
    // An empty context selects the j_2 base, which takes no context. Any other context is passed
    // to d_2.
    return if (context === EmptyCoroutineContext)
        object : j_2(probeCompletion as Continuation<Any?>) {
            // 0 before the block runs, 1 once it has been started, 2 once completed
            private var label = 0

            override fun z(result: Any?): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        o_2.b(result)
                        // Passing this as the block's continuation means the block's completion
                        // resumes this object, at label 1.
                        this@createCoroutine.invoke(receiver, this)
                    }
                    1 -> {
                        label = 2
                        o_2.b(result)
                        result
                    }
                    else -> throw IllegalStateException("This coroutine had already completed")
                }
        }
    else
        object : d_2(probeCompletion as Continuation<Any?>, context) {
            // 0 before the block runs, 1 once it has been started, 2 once completed
            private var label = 0

            override fun z(result: Any?): Any? =
                when (label) {
                    0 -> {
                        label = 1
                        o_2.b(result)
                        this@createCoroutine.invoke(receiver, this)
                    }
                    1 -> {
                        label = 2
                        o_2.b(result)
                        result
                    }
                    else -> throw IllegalStateException("This coroutine had already completed")
                }
        }
}

// Wraps the completion in a continuation that hands every result back unchanged.
private fun <T> wrapCompletion(completion: Continuation<T>): Continuation<T> {
    val context = completion.context
    return if (context === EmptyCoroutineContext)
        object : j_2(completion as Continuation<Any?>) {
            override fun z(result: Any?): Any? {
                o_2.b(result)
                return result
            }
        }
    else
        object : d_2(completion as Continuation<Any?>, context) {
            override fun z(result: Any?): Any? {
                o_2.b(result)
                return result
            }
        }
}

/**
 * Returns what [d_2.B] gives for a [d_2] when that is not null,
 * or this continuation as is otherwise.
 */
public fun <T> Continuation<T>.intercepted(): Continuation<T> =
    (this as? d_2)?.B() ?: this

/**
 * Returns whatever the block returns directly, whether its value or a suspension marker.
 */
public fun <T, R> Function2<T, Continuation<R>, Any?>.startCoroutineUninterceptedOrReturn(
    receiver: T,
    completion: Continuation<R>
): Any? =
    this.invoke(receiver, wrapCompletion(h_2.a(completion)))
