package com.zalvalin.data.api.network.response

import okhttp3.Response

import androidx.annotation.Keep

/**
 * Pagination values are lazy, so subclass overrides run on first access rather than during this
 * constructor, and each is computed only once.
 */
@Suppress("MemberVisibilityCanBePrivate")
@Keep
abstract class TeamworkPaginatedResponse<T> protected constructor(
    response: Response, body: T
) : TeamworkResponse<T>(response, body) {

    /**
     * The page size returned to be included in the response.
     */
    val pageSize: Int by lazy { getPageSizeFromResponseBody() }

    private val hasMorePagesAvailable: Boolean by lazy { getMorePagesAvailableFromResponseBody() }

    /**
     * Returns true if paginated endpoint has more results to retrieve.
     */
    fun morePagesAvailable(): Boolean = hasMorePagesAvailable

    protected abstract fun getPageSizeFromResponseBody(): Int

    protected abstract fun getMorePagesAvailableFromResponseBody(): Boolean
}
