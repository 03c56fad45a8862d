/*
 * Declares the Retrofit endpoints for chat conversations under the chat/v7 path. Each call
 * combines a fixed query string in the annotation with values from @Path and @Query parameters.
 * The two list calls page by offset and limit and return ApiCall2. The single-conversation read,
 * update, create and user-settings calls return ApiCall. Updates and settings changes return no
 * body.
 */
package app.chat.api2

import app.network.api.ApiCall
import app.network.api.ApiCall2
import com.zalvalin.chat.data.api.conversation.request.CreateChannelRequest
import com.zalvalin.chat.data.api.conversation.request.PutConversationPayload
import com.zalvalin.chat.data.api.conversation.request.PutUserSettingsRequest
import com.zalvalin.chat.data.api.conversation.response.ConversationResponseWrapper
import com.zalvalin.chat.data.api.conversation.response.ConversationsResponse
import com.zalvalin.chat.data.api.conversation.response.PostNewRoomResponse
import com.zalvalin.chat.data.api.messages.request.CreateConversationRequest
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ConversationApi {
    /**
     * Retrofit appends includeMessageData from the parameter to the fixed emoji and
     * includeUserData values already in the URL.
     */
    @GET("chat/v7/conversations/{conversationId}.json?emoji=default&includeUserData=false")
    fun getConversation(
        @Path("conversationId") conversationId: Long, @Query("includeMessageData") includeMessageData: Boolean
    ): ApiCall<ConversationResponseWrapper>

    /**
     * Message data is always included here. Paging uses bracket-named keys such as page[offset].
     * Status, sort, type and activity filters are sent as the caller's strings.
     */
    @GET("chat/v7/conversations.json?includeMessageData=true&includeUserData=false&emoji=default")
    fun getConversations(
        @Query("page[offset]") offset: Int, @Query("page[limit]") limit: Int,
        @Query("filter[status]") status: String, @Query("sort") sort: String, @Query("filter[type]") roomTypes: String,
        @Query("filter[activityAfter]") lastActivityAt: String
    ): ApiCall2<ConversationsResponse>

    @PUT("chat/v7/conversations/{conversationId}.json")
    fun updateConversation(
        @Path("conversationId") conversationId: Long, @Body putConversationPayload: PutConversationPayload
    ): ApiCall<Unit>

    /**
     * Same verb and path as createConversation. Only the request body type differs.
     */
    @POST("chat/v7/conversations.json")
    fun createChannel(@Body createChannelRequest: CreateChannelRequest): ApiCall<PostNewRoomResponse>

    @POST("chat/v7/conversations.json")
    fun createConversation(@Body createConversationRequest: CreateConversationRequest): ApiCall<PostNewRoomResponse>

    @PUT("chat/v7/conversations/{conversationId}/user-settings.json")
    fun updateUserSettings(
        @Path("conversationId") conversationId: Long, @Body requestBody: PutUserSettingsRequest
    ): ApiCall<Unit>

    /**
     * Paged like getConversations but with no filter or sort parameters.
     */
    @GET("chat/v7/conversations/starred.json?includeMessageData=true&includeUserData=false&emoji=default")
    fun getStarredConversations(
        @Query("page[offset]") offset: Int, @Query("page[limit]") limit: Int
    ): ApiCall2<ConversationsResponse>
}
