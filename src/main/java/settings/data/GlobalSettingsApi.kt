/*
 * Retrofit endpoints for one settings path: GET returns the current settings, and PUT sends a
 * request body and returns no content.
 */
package settings.data

import app.network.api.ApiCall
import com.zalvalin.chat.data.api.settings.request.GlobalSettingsRequest
import com.zalvalin.chat.data.api.settings.response.GlobalSettingsResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT

/**
 * The user's global chat settings (e-mail notifications).
 */
interface GlobalSettingsApi {
    @GET("chat/v7/settings.json")
    fun getGlobalSettings(): ApiCall<GlobalSettingsResponse>

    @PUT("chat/v7/settings.json")
    fun updateGlobalSettings(@Body request: GlobalSettingsRequest): ApiCall<Unit>
}
