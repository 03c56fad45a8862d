package device;

import app.network.api.ApiCall;
import app.push2.PushRegistrationApi;

import com.zalvalin.data.api.model.request.RegisterDeviceRequest;

import kotlin.Unit;

/**
 * The push registration calls of this app's token registrar, sent through the chat server's
 * devices endpoints (DeviceRegistrationApi, the Retrofit service).
 */
public final class PushNotificationsApi implements PushRegistrationApi<RegisterDeviceRequest, RegisterDeviceRequest> {

    private final DeviceRegistrationApi deviceRegistrationApi;

    public PushNotificationsApi(DeviceRegistrationApi deviceRegistrationApi) {
        this.deviceRegistrationApi = deviceRegistrationApi;
    }

    @Override
    public ApiCall<Unit> register(RegisterDeviceRequest request) {
        return deviceRegistrationApi.registerDevice(request);
    }

    @Override
    public ApiCall<Unit> unregister(RegisterDeviceRequest request) {
        return deviceRegistrationApi.unregisterDevice(request);
    }
}
