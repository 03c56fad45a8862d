/*
 * Immutable request options: whether to bypass cached data, plus an optional request id where
 * Long.MIN_VALUE stands for no id given.
 */
package app.data.params

data class DataParams(@JvmField val forceRefresh: Boolean, @JvmField val requestId: Long = Long.MIN_VALUE) {

    companion object {

            /**
             * Shorthand for a non-forced request with no request id.
             */
            fun defaults(): DataParams = of(forceRefresh = false)

            /** The name Java callers use for [defaults]. */
            val default: DataParams get() = defaults()

            @JvmStatic @JvmOverloads
            fun of(forceRefresh: Boolean, requestId: Long = Long.MIN_VALUE): DataParams = DataParams(forceRefresh, requestId)
            /**
             * Same as of, but the request id has no default and must be passed.
             */
            fun withRequest(forceRefresh: Boolean, requestId: Long): DataParams = DataParams(forceRefresh, requestId)
        }
    }
