/*
 * Declares Retrofit endpoints for chat messages: global and per-conversation search, and paged
 * loading of a conversation's messages before an id, after an id, around a context id or with
 * updatedAfter. It also covers posting, editing, deleting and undoing deletion of a single
 * message, and fetching messages by ids. Paths are relative, so the base URL comes from the
 * Retrofit instance that builds this interface.
 */
package chat.api.messages

import app.network.api.ApiCall
import app.network.api.ApiCall2
import com.zalvalin.chat.data.api.messages.request.PutMessageRequest
import com.zalvalin.chat.data.api.messages.request.ReplyToRoomRequest
import com.zalvalin.chat.data.api.messages.request.delete.UndoDeleteMessageRequest
import com.zalvalin.chat.data.api.messages.response.MessagesResponse
import com.zalvalin.chat.data.api.messages.response.PostNewMessageResponse
import com.zalvalin.chat.data.api.messages.response.search.MessageSearchResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface MessagesApi {
	@GET("chat/v7/messages.json")
	fun searchMessages(
		@Query("page") page: Int,
		@Query("pageSize") pageSize: Int,
		@Query("filter[searchTerm]") searchTerm: String?,
		@Query("sortBy") sortBy: String,
		@Query("hasAttachment") hasAttachment: Boolean
	): ApiCall2<MessageSearchResponse>

	@GET("chat/v7/conversations/{conversationId}/messages.json")
	fun searchConversationMessages(
		@Path("conversationId") conversationId: Long,
		@Query("page") page: Int,
		@Query("pageSize") pageSize: Int,
		@Query("filter[searchTerm]") searchTerm: String?,
		@Query("sortBy") sortBy: String,
		@Query("hasAttachment") hasAttachment: Boolean
	): ApiCall2<MessageSearchResponse>

	@GET("chat/v7/conversations/{conversationId}/messages.json?emoji=default&sortBy=date")
	fun fetchMessagesBefore(
		@Path("conversationId") conversationId: Long,
		@Query("beforeMessageId") beforeMessageId: Long,
		@Query("page") page: Int,
		@Query("pageSize") pageSize: Int
	): ApiCall2<MessagesResponse>

	/**
	 * Passing null for updatedAfter drops that parameter, leaving only the page parameters.
	 */
	@GET("chat/v7/conversations/{conversationId}/messages.json?emoji=default&sortBy=date")
	fun fetchMessagesUpdatedAfter(
		@Path("conversationId") conversationId: Long,
		@Query("page") page: Int,
		@Query("pageSize") pageSize: Int,
		@Query("updatedAfter") updatedAfter: String?
	): ApiCall2<MessagesResponse>

	/**
	 * Unlike the two fetches above, this one and the next carry no fixed sortBy or emoji
	 * parameters and no page number, only a pageSize.
	 */
	@GET("chat/v7/conversations/{conversationId}/messages.json")
	fun fetchMessagesAfter(
		@Path("conversationId") conversationId: Long,
		@Query("afterMessageId") messageId: Long,
		@Query("pageSize") pageSize: Int
	): ApiCall<MessagesResponse>

	@GET("chat/v7/conversations/{conversationId}/messages.json")
	fun fetchMessagesAroundContext(
		@Path("conversationId") conversationId: Long,
		@Query("contextId") contextId: Long,
		@Query("pageSize") pageSize: Int
	): ApiCall<MessagesResponse>

	@POST("chat/v7/conversations/{conversationId}/messages.json")
	fun postMessage(
		@Path("conversationId") conversationId: Long,
		@Body messageBody: ReplyToRoomRequest
	): ApiCall<PostNewMessageResponse>

	@PUT("chat/v7/messages/{messageId}.json")
	fun updateMessage(
		@Path("messageId") messageId: Long,
		@Body payload: PutMessageRequest
	): ApiCall<Unit>

	@DELETE("chat/v7/messages/{messageId}.json")
	fun deleteMessage(@Path("messageId") messageId: Long): ApiCall<Unit>

	/**
	 * This uses the same PUT path as updateMessage; the two differ only in the type of the request
	 * body.
	 */
	@PUT("chat/v7/messages/{messageId}.json")
	fun undeleteMessage(@Path("messageId") messageId: Long, @Body body: UndoDeleteMessageRequest): ApiCall<Unit>

	// Retrieve messages based on provided IDs
	@GET("chat/v7/messages.json?emoji=default&sortBy=date")
	fun searchMessagesByIds(
		@Query("page") page: Int,
		@Query("pageSize") pageSize: Int,
		@Query("filter[ids]") messageIds: String
	): ApiCall2<MessagesResponse>
}
