package chat.reactions2

import com.zalvalin.chat.data.api.reaction.request.PutReactionRequest
import com.zalvalin.chat.data.api.reaction.request.ReactionsResponse
import app.network.api.ApiCall
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.PUT as p_2
import retrofit2.http.Path as s_2

/**
 * API for interacting with reactions.
 */
internal interface ReactionsApi {
    /**
     * Gets all the reactions available in the system.
     */
    @f_2("chat/v7/reactions.json")
    fun getReactions(): ApiCall<ReactionsResponse>

    /**
     * Overwrite the reactions for a given message.
     */
    @p_2("chat/v7/messages/{messageId}/reactions.json")
    fun updateReactions(
        @s_2("messageId") messageId: Long,
        @a_2 reaction: PutReactionRequest
    ): ApiCall<Unit>

    /**
     * Reset all the reactions for a given message and overwrite them without any.
     */
    @p_2("chat/v7/messages/{messageId}/reactions.json")
    fun resetReactions(@s_2("messageId") messageId: Long): ApiCall<Unit>
}
