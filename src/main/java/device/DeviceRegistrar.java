package device;

import app.network.api.ApiCall;

import com.zalvalin.data.api.model.request.RegisterDeviceRequest;

/**
 * The DeviceRegistrationApi of the signed-in account: ChatPresenter sets the service built by the
 * account's client when the account's network starts, and clears it when it stops. Calls forward
 * to it (PushNotificationsApi can be built on this holder).
 */
public final class DeviceRegistrar implements DeviceRegistrationApi {
    private volatile DeviceRegistrationApi api;

    public void setApi(DeviceRegistrationApi api) {
        this.api = api;
    }

    private DeviceRegistrationApi requireApi() {
        DeviceRegistrationApi current = api;
        if (current == null) {
            throw new IllegalStateException("Device registration API not set");
        }
        return current;
    }

    @Override
    public ApiCall registerDevice(RegisterDeviceRequest request) {
        return requireApi().registerDevice(request);
    }

    @Override
    public ApiCall unregisterDevice(RegisterDeviceRequest request) {
        return requireApi().unregisterDevice(request);
    }
}
