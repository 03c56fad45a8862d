/*
 * Builds a device-registration body that nests one device object holding the platform name
 * "android", the given token and a version number.
 */
package com.zalvalin.data.api.model.request;

import androidx.annotation.Keep;

@Keep
public class RegisterDeviceRequest {
    private static final int VERSION_FIREBASE = 2;
    private static final int VERSION_GCM = 1;
    public final Device device;

    @Keep
    static class Device {
        final String platform = "android";
        final String token;

        /**
         * Every Device gets VERSION_FIREBASE, so version is always 2.
         */
        final int version = RegisterDeviceRequest.VERSION_FIREBASE;

        Device(String token) {
            this.token = token;
        }
    }

    public RegisterDeviceRequest(String token) {
        this.device = new Device(token);
    }
}
