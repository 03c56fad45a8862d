package app.chat.api

import app.network.api.ApiCall
import com.zalvalin.auth.account.application.chat.ChatAccountResponse
import retrofit2.http.GET
import retrofit2.http.Header

/**
 * Same endpoint as ChatAccountApi; here the Authorization header is supplied on every call instead
 * of being left out.
 */
interface ChatAccountAuthApi {

    /**
     * Returns the chat account information using the provided authorization header.
     *
     * @param authorization the full authorization header value
     */
    @GET("chat/v7/me.json")
    fun getChatAccountWithAuth(
        @Header("Authorization")
        authorization: String
    ): ApiCall<ChatAccountResponse>
}
