package com.zalvalin.data.repository.request.exception

import androidx.annotation.Keep

/**
 * Simple interface to abstract an error that occurred during access to a data source.
 */
@Keep
interface DataSourceError {

    /**
     * A detailed description message about the error
     */
    val detail: String?

    /**
     * An error code to identify a certain class of error
     */
    val code: String?
}
