package com.zalvalin.data.api.network.response

import com.zalvalin.data.repository.request.exception.DataSourceError

/**
 * A [DataSourceError] that we return when the response has no errors
 */
data class EmptyDataSourceError(
    override val detail: String? = null,
    override val code: String? = null
) : DataSourceError
