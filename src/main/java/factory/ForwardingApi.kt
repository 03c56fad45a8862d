package factory

import app.network.api.ApiCall
import app.network.api.ApiCall2
import com.zalvalin.chat.data.api.messages.response.StarredMessagesResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Starring messages and the pages of starred messages, of all conversations or of one.
 */
interface ForwardingApi {
    @PUT("chat/v7/messages/{messageId}/star.json")
    fun starRequest(@Path("messageId") id: Long): ApiCall<Unit>

    @DELETE("chat/v7/messages/{messageId}/star.json")
    fun unstarRequest(@Path("messageId") id: Long): ApiCall<Unit>

    @GET("chat/v7/messages/starred.json")
    fun getStarredPage(
        @Query("page[offset]") offset: Int, @Query("page[limit]") limit: Int,
        @Query("filter[searchTerm]") searchTerm: String?
    ): ApiCall2<StarredMessagesResponse>

    @GET("chat/v7/conversations/{conversationId}/messages/starred.json")
    fun getStarredPageForConversation(
        @Path("conversationId") conversationId: Long,
        @Query("page[offset]") offset: Int, @Query("page[limit]") limit: Int,
        @Query("filter[searchTerm]") searchTerm: String?
    ): ApiCall2<StarredMessagesResponse>
}
