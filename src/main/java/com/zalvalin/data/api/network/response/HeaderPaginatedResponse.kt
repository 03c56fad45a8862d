/*
 * Works out paging state for a response. The X-Page, X-Pages and X-Records headers are read first,
 * with fallbacks to the request's query parameters or the body's page meta. Each value is computed
 * lazily once. Reading pages may in turn trigger both pageSize and records. Any value that cannot
 * be found comes out as -1.
 */
package com.zalvalin.data.api.network.response

import paging.StarredPagination
import okhttp3.Response

import com.zalvalin.data.api.network.response.meta.MetaPage

/**
 * This class tries to use the headers for the pagination, but it falls back on the response body.
 */
class HeaderPaginatedResponse(
    response: Response, body: Any?
) : TeamworkPaginatedResponse<Any?>(response, body) {

    private companion object {

        const val HEADER_RECORDS = "X-Records"
        const val HEADER_PAGES = "X-Pages"
        const val HEADER_PAGE = "X-Page"

        const val QUERY_PARAM_PAGE = "page"
        const val QUERY_PARAM_PAGE_LIMIT = "page[limit]"
        const val QUERY_PARAM_PAGE_OFFSET = "page[offset]"
    }

    val page: Int by lazy { getPageHeader() }

    val pages: Int by lazy { getPagesHeader() }

    val records: Int by lazy { getRecordsHeader() }

    override fun getPageSizeFromResponseBody(): Int {
        return getPageMeta()?.let {
            // pageSize is preferred over limit. The result is -1 when the body has no page meta or
            // both fields are null.
            it.pageSize ?: it.limit
        } ?: -1
    }

    override fun getMorePagesAvailableFromResponseBody(): Boolean {
        // An explicit hasMore in the meta wins. Otherwise the header-derived numbers decide: page
        // 2 of 5 gives true, and -1 for both gives false.
        return getPageMeta()?.hasMore ?: (page < pages)
    }

    private fun getPageMeta(): MetaPage.Page? {
        // Only a body implementing OffsetPaginatedResponse can supply page meta; any other body,
        // or a null meta, yields null.
        return (body as? OffsetPaginatedResponse)?.run {
            meta?.page
        }
    }

    private fun getRecordsHeader(): Int {
        return readHeaderOrDefault(HEADER_RECORDS) {
            getRecordsFromBody()
        }
    }

    @Suppress("FunctionName")
    private fun readHeaderOrDefault(header: String, `default`: (() -> Int)?): Int {
        // A header value of -1 is treated as absent, so the fallback runs. With no fallback the
        // result is -1.
        return response.getIntHeader(header).takeIf {
            it != -1
        } ?: `default`?.let { it() } ?: -1
    }

    private fun getPageHeader(): Int {
        return readHeaderOrDefault(HEADER_PAGE) {
            getPageNumber()
        }
    }

    private fun getPagesHeader(): Int {
        return readHeaderOrDefault(HEADER_PAGES) {
            getPagesFromRecords()
        }
    }

    private fun getPageNumber(): Int {
        return getPageQueryParam()
            ?: getPageFromOffset()
            ?: -1
    }

    private fun getRecordsFromBody(): Int {
        val page = getPageMeta()
        // count is preferred over total when both are present.
        return page?.count
            ?: page?.total
            ?: -1
    }

    private fun getPageQueryParam(): Int? {
        return response.getIntQueryParam(QUERY_PARAM_PAGE)
    }

    private fun getPageFromOffset(): Int? {
        val offset = response.getIntQueryParam(QUERY_PARAM_PAGE_OFFSET)
        val limit = response.getIntQueryParam(QUERY_PARAM_PAGE_LIMIT)
        // Converts a zero-based offset to a one-based page number: offset 40 with limit 20 gives
        // (40 + 20) / 20 = 3. A zero limit is excluded so the division cannot fail.
        return if (offset != null && limit != null && limit != 0) (offset + limit) / limit else null
    }

    private fun getPagesFromRecords(): Int {
        return StarredPagination.pageCount(pageSize, records)
    }

    @Suppress("SameParameterValue")
    private fun Response.getIntHeader(header: String): Int {
        val headerInt = getIntOrDefault(this.header(header), -1)
        return headerInt
    }

    private fun Response.getIntQueryParam(param: String): Int? {
        // A parameter that is present but not numeric makes toInt throw NumberFormatException.
        return this.request().url().queryParameter(param)?.toInt()
    }
}
