/*
 * Wraps one value that is either a success payload or a Failure holding a Throwable. The companion
 * helpers inspect raw values directly. equals, hashCode and toString delegate to those helpers, so
 * two Results are equal when their wrapped values are equal, and Failures compare by their
 * exception.
 */
package app.util.core

import java.io.Serializable

class Result private constructor(private val value: Any?) : Serializable {

    fun getValue(): Any? {
        return value
    }

    override fun toString(): String {
        return toStringImpl(this.value)
    }

    override fun equals(other: Any?): Boolean {
        return equalsImpl(this.value, other)
    }

    override fun hashCode(): Int {
        return hashCodeImpl(this.value)
    }

    /**
     * Stored as the wrapped value to mark an error; isFailure and exceptionOrNull detect it by
     * type.
     */
    class Failure(@JvmField val exception: Throwable) : Serializable {
        override fun equals(other: Any?): Boolean {
            return other is Result.Failure && this.exception == other.exception
        }

        override fun hashCode(): Int {
            return this.exception.hashCode()
        }

        override fun toString(): String {
            return "Failure($exception)"
        }
    }

    companion object {
        fun equalsImpl(value: Any?, other: Any?): Boolean {
            return other is Result && value == other.value
        }

        fun exceptionOrNull(value: Any?): Throwable? {
            return if (value is Result.Failure) value.exception else null
        }

        fun hashCodeImpl(value: Any?): Int {
            // A null value hashes to 0.
            return if (value == null) 0 else value.hashCode()
        }

        fun isFailure(value: Any?): Boolean {
            return value is Result.Failure
        }

        fun isSuccess(value: Any?): Boolean {
            // Any value that isn't a Failure counts as success, null included.
            return value !is Result.Failure
        }

        fun toStringImpl(value: Any?): String {
            // Example: 5 gives "Success(5)"; a Failure prints as "Failure(<exception>)".
            return if (value is Result.Failure) value.toString() else "Success($value)"
        }

        fun <T> success(value: T): Result {
            return Result(value)
        }

        fun <T> box(value: T): Any? {
            // Returns its argument unchanged, without wrapping it in a Result.
            return value
        }
    }
}
