package app.provider2

import app.network.api.ApiCall
import com.zalvalin.chat.data.api.conversation_counts.response.ConversationCountsResponse
import retrofit2.http.GET

/**
 * The unread counts of the user's conversations.
 */
internal interface StoreApi {
    @GET("chat/v7/conversations/counts.json")
    fun getStore(): ApiCall<ConversationCountsResponse>
}
