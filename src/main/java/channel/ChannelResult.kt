package channel

/**
 * Represents the result of an attempt to send or receive an element from a channel and contains
 * either the resulting element, a closed token or a failed result.
 * It is an inline class around a single [Any] reference.
 */
@JvmInline
value class ChannelResult<out T> internal constructor(private val value: Any?) {


    open class Failed {
        override fun toString(): String = "Failed"
    }

    class Closed(val cause: Throwable?) : Failed() {
        override fun equals(other: Any?): Boolean = other is Closed && cause == other.cause
        /**
         * A null cause hashes to 0, matching equals for two Closed(null).
         */
        override fun hashCode(): Int = cause.hashCode()
        override fun toString(): String = "Closed($cause)"
    }

    /**
     * Closed extends Failed, so a closed result is never a success.
     */
    val isSuccess: Boolean get() = value !is Failed

    val isClosed: Boolean get() = value is Closed

    fun exceptionOrNull(): Throwable? = (value as? Closed)?.cause

    @Suppress("UNCHECKED_CAST")
    fun valueOrNull(): T? = if (value is Failed) null else value as T

    override fun toString(): String = when (value) {
        is Closed -> value.toString() // "Closed(cause)"
        else -> "Value($value)" // "Value(value)"
    }

    companion object {
        /** Represents the unsuccessful result without a cause exception. */
        private val failed = Failed()

        /** Represents a successful result holding [value]. */
        fun <T> success(value: T): ChannelResult<T> = ChannelResult(value)

        fun <T> failed(): ChannelResult<T> = ChannelResult(failed)

        /** Represents the channel that was closed with a [cause] exception. */
        fun <T> closed(cause: Throwable?): ChannelResult<T> = ChannelResult(Closed(cause))
    }
}
