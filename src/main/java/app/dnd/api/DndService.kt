/*
 * Declares the Retrofit endpoints for do-not-disturb: posting a request to set it, deleting it on
 * the same path, and fetching the active do-not-disturb users. Each one is returned as an ApiCall.
 */
package app.dnd.api

import app.network.api.ApiCall
import com.zalvalin.chat.data.api.dnd.response.ActiveDndsResponse
import com.zalvalin.chat.data.api.dnd.response.PostDndRequest
import com.zalvalin.chat.data.api.dnd.response.PostDndResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * User does not disturb interface.
 */
internal interface DndService {

    @POST("chat/v7/dnd.json")
    fun postDnd(
        @Body
        request: PostDndRequest
    ): ApiCall<PostDndResponse>

    @DELETE("chat/v7/dnd.json")
    fun deleteDnd(): ApiCall<Unit>

    @GET("chat/v7/dnd/users.json")
    fun getActiveDnds(): ApiCall<ActiveDndsResponse>
}
