/*
 * Declares the two PUT endpoints that register and unregister a device; both take the same request
 * body and return an ApiCall with no response payload.
 */
package device

import app.network.api.ApiCall
import com.zalvalin.data.api.model.request.RegisterDeviceRequest
import retrofit2.http.Body as a_2
import retrofit2.http.PUT as p_2

interface DeviceRegistrationApi {

    @p_2("chat/v7/devices/register.json")
    fun registerDevice(@a_2 request: RegisterDeviceRequest): ApiCall<Unit>

    @p_2("chat/v7/devices/unregister.json")
    fun unregisterDevice(@a_2 request: RegisterDeviceRequest): ApiCall<Unit>
}
