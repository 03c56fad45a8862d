/*
 * Supplies the status-specific steps PaginatedSyncStore needs to sync page by page. Each paged
 * request is built through DelegatingPageLoader, and each response's StatusResponse list is mapped
 * to Status entities with StatusMapper. updatePrefs goes to the base store, and removals go to the
 * secondary StatusRepository by user id. StatusesRepoImpl hands this object out as both its item
 * store and its delete policy.
 */
package app.statuses

import android.content.SharedPreferences
import app.network.api.ApiCall2
import app.loader.DelegatingPageLoader
import app.paging2.DeletablePage
import app.paging3.PageOffsetCalculator
import com.zalvalin.chat.data.api.statuses.response.StatusResponse
import com.zalvalin.chat.data.api.statuses.response.StatusesResponse
import com.zalvalin.chat.entity.status.Status
import com.zalvalin.data.api.network.response.TeamworkPaginatedResponse
import config.CacheDataSource
import config.SyncSource
import paging.RequestParams
import sync.PaginatedSyncStore

class StatusesRepoHelper(
    private val statusesApi: DelegatingPageLoader,
    private val updatePrefs: SharedPreferences,
    private val statusConverter: StatusMapper,
    private val secondaryCache: StatusRepository
) : PaginatedSyncStore(updatePrefs), SyncSource, CacheDataSource {

    /**
     * Returned by getLimit; getPageSize returns retryLimit, which is 3.
     */
    private val pageLimit = 100
    private val retryLimit: Int = 3

    protected override fun getLimit(): Int {
        return pageLimit
    }

    protected override fun getPageSize(): Int {
        return retryLimit
    }

    public override fun createSyncRequest(limit: Int, params: RequestParams, updatedAfter: String?): ApiCall2<*>? {
        // The first argument is the page number (PaginatedSyncStore.fetchPage passes the page);
        // offset and page[limit] come from the page size in params.
        val offset = PageOffsetCalculator.INSTANCE.offset(limit, params.pageSize)
        // updatedAfter may be null and is passed through unchanged.
        return statusesApi.buildPage(offset, params.pageSize, updatedAfter)
    }

    public override fun extractItems(response: TeamworkPaginatedResponse<*>): List<StatusResponse>? {
        // The body must be a StatusesResponse; any other body type throws ClassCastException.
        val resp = response.getBody() as StatusesResponse
        return resp.statuses
    }

    public override fun parseItems(response: TeamworkPaginatedResponse<*>): List<Status>? {
        val statuses = extractItems(response)
        // A null status list throws NullPointerException here; otherwise each entry maps one to
        // one, keeping order.
        return statuses!!.map { statusConverter.mapResponse(it) }
    }

    override fun convert(params: Any): String {
        return getCacheKey(params as RequestParams)
    }

    fun getCacheKey(params: RequestParams): String {
        // params is ignored, so every request maps to the same key and shares one stored
        // updated-after value.
        return "statuses_updated_after"
    }

    override fun getUpdatedKeyFor(id: Any): String {
        return getUpdatedKey(id as Long)
    }

    override fun shouldRetryItem(id: Any, exception: Exception): Boolean {
        return shouldRetry(id as Long, exception)
    }

    override fun getStatusById(id: Any): Status {
        return findStatus(id as Long)
    }

    override fun findItem(id: Any): DeletablePage? {
        // Looking an item up through findItem also deletes it from the secondary cache, since
        // takeStatus removes what it returns.
        return takeStatus(id as Long)
    }

    fun findStatus(userId: Long): Status {
        throw UnsupportedOperationException()
    }

    fun getUpdatedKey(userId: Long): String {
        throw UnsupportedOperationException()
    }

    fun shouldRetry(userId: Long, e: Exception): Boolean {
        throw UnsupportedOperationException()
    }

    // removes the status from the secondary cache and returns what was there
    fun takeStatus(userId: Long): Status? {
        // Read before delete, so the returned value is the one being removed.
        val item: Status? = secondaryCache.get(userId) as Status?
        secondaryCache.delete(userId)
        return item
    }

    override fun removeItem(item: DeletablePage) {
        removeStatus(item as Status)
    }

    fun removeStatus(item: Status) {
        // Keyed by the status's userId; the removed value is discarded.
        takeStatus(item.userId)
    }

    companion object {

    }
}
