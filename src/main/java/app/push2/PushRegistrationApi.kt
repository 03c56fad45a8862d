/*
 * Declares register and unregister calls with caller-chosen request body types, each returning an
 * ApiCall with no payload.
 */
package app.push2

import app.network.api.ApiCall
import retrofit2.http.Body

internal interface PushRegistrationApi<RegisterRequestType, UnregisterRequestType> {
    fun register(@Body request: RegisterRequestType): ApiCall<Unit>
    fun unregister(@Body request: UnregisterRequestType): ApiCall<Unit>
}
