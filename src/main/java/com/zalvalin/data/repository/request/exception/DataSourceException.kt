package com.zalvalin.data.repository.request.exception

import androidx.annotation.Keep

/**
 * Standard Exception superclass to represent an error that occurred
 * during access to a local or remote data source operation.
 */
@Keep
open class DataSourceException(open val error: DataSourceError?) : Exception(),
    DataSourceError {
    /**
     * Both code and detail are null when error is null.
     */
    override val code: String?
        get() = error?.code

    override val detail: String?
        get() = error?.detail

    /**
     * A blank detail such as "  " counts as invalid.
     */
    fun hasValidDetail(): Boolean {
        val detail = detail
        return !detail.isNullOrBlank()
    }
}
