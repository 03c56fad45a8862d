package app.data.params

/**
 * requestId is Long.MIN_VALUE whenever none is given, as with create and defaults.
 */
data class DataParams(@JvmField val forceRefresh: Boolean, @JvmField val requestId: Long = Long.MIN_VALUE) {

    companion object {

            fun defaults(): DataParams = create(forceRefresh = false)

            @JvmStatic
            fun create(forceRefresh: Boolean): DataParams = DataParams(forceRefresh)
            fun createWithRequestId(forceRefresh: Boolean, requestId: Long): DataParams = DataParams(forceRefresh, requestId)
        }
    }
