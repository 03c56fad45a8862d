package app.chat.api

import app.network.api.ApiCall
import com.zalvalin.auth.account.application.chat.ChatAccountResponse
import retrofit2.http.GET

/**
 * Same endpoint as ChatAccountAuthApi, but takes no per-call Authorization header.
 */
interface ChatAccountApi {

    /**
     * Returns the chat account information.
     *
     * @return a [ApiCall] with [ChatAccountResponse] response.
     */
    @get:GET("chat/v7/me.json")
    val chatAccount: ApiCall<ChatAccountResponse>
}
