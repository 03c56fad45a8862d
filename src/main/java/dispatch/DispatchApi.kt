package dispatch

import app.network.api.ApiCall
import app.network.api.ApiCall2
import com.zalvalin.chat.data.api.channels.response.ChannelsResponse
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Channels (list, join, leave) and leaving a conversation.
 */
interface DispatchApi {
    @GET("chat/v7/channels.json")
    fun getChannels(@Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiCall2<ChannelsResponse>

    @PUT("chat/v7/channels/{channelId}/join.json")
    fun joinChannel(@Path("channelId") id: Long): ApiCall<Unit>

    @PUT("chat/v7/channels/{channelId}/leave.json")
    fun leaveChannel(@Path("channelId") id: Long): ApiCall<Unit>

    @PUT("chat/v7/conversations/{conversationId}/leave.json")
    fun leaveRoom(@Path("conversationId") id: Long): ApiCall<Unit>
}
