/*
 * Retrofit declaration of one paged GET. offset and limit fill page[offset] and page[limit], and a
 * null updatedAfter leaves that query parameter out.
 */
package app.loader

import app.network.api.ApiCall2
import com.zalvalin.chat.data.api.statuses.response.StatusesResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The people's custom statuses, changed after a date.
 */
interface PageApi {
    @GET("chat/v7/statuses.json")
    fun buildPage(
        @Query("page[offset]") offset: Int, @Query("page[limit]") limit: Int,
        @Query("updatedAfter") updatedAfter: String?
    ): ApiCall2<StatusesResponse>
}
