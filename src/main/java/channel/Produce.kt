package channel

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends the current coroutine until the channel is closed and then invokes the specified [block].
 * This function throws [IllegalStateException] if it is invoked from any coroutine other than
 * the producer itself.
 *
 * @param block the clean-up block to be invoked when the channel is closed.
 */
@ExperimentalCoroutinesApi
public suspend inline fun ProducerScope<*>.awaitClose(crossinline block: () -> Unit): Unit {
    // The producer coroutine is itself the ProducerScope, so this identity check passes only
    // inside that coroutine's own context.
    if (coroutineContext[Job] !== this) {
        throw IllegalStateException(
            "awaitClose() can only be invoked from the producer context"
        )
    }
    try {
        // Resumes once the channel is closed. Cancellation of the waiting coroutine also leaves
        // this call by throwing.
        return suspendCancellableCoroutine { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // Runs on both normal close and cancellation, so the clean-up always executes once the
        // suspension ends.
        block()
    }
}


@ExperimentalCoroutinesApi
internal fun <E> CoroutineScope.produceImpl(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: CompletionHandler? = null,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> {
    val channel = Channel<E>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    // The coroutine is both the ProducerScope given to block and the ReceiveChannel returned to
    // the caller.
    val coroutine = ProducerCoroutine(newContext, channel)
    // Registered before start, so the handler is attached even if the coroutine completes during
    // start.
    if (onCompletion != null) coroutine.invokeOnCompletion(handler = onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Launches new coroutine to produce a stream of values by sending them to a channel
 * and returns a reference to the coroutine as a [ReceiveChannel].
 *
 * The scope of the coroutine contains the [ProducerScope] interface.
 *
 * The kind of the resulting channel depends on the specified [capacity] parameter.
 * The coroutine context for the new coroutine is combined from the [CoroutineScope] and the [context] parameter.
 * The coroutine is started with [CoroutineStart.DEFAULT] and suspends on buffer overflow.
 */
@Suppress("BASE_WITH_NULLABLE_UPPER_BOUND")
@ExperimentalCoroutinesApi
fun <E> CoroutineScope.produce(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = 0,
    block: suspend ProducerScope<E>.() -> Unit
): ReceiveChannel<E> = produceImpl(context, capacity, BufferOverflow.SUSPEND, CoroutineStart.DEFAULT, null, block)
