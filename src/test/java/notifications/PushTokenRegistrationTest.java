/*
 * Signs a person in through the process-wide component and fetches this install's token from
 * Firebase Messaging. It then judges the push repository by what a direct device registration of
 * that same token answers afterwards. After registerPushToken, a direct registration is refused
 * with 400; after unregisterPushToken, it succeeds and is reported as 200.
 */
package notifications;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;


import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalvalin.chat.testing.SignedInClient;
import com.zalvalin.chat.testing.SignedInGlobal;
import com.zalvalin.data.api.model.request.RegisterDeviceRequest;
import com.zalvalin.data.api.network.TeamworkHttpException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.di5.ChatNotificationComponent;
import device.DeviceRegistrar;
import errors.ErrorLogger;
import requests.PushTokenRepository;

import java.util.concurrent.Executors;

/**
 * A14: the process-wide component's push token repository registers this install's token (from
 * Firebase Messaging's token source) with the chat server for the signed-in person, and
 * unregisters it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushTokenRegistrationTest {

    @Test
    public void registersAndUnregistersTheDeviceToken() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // FirebaseApp.initializeApp throws IllegalStateException when the default app already
        // exists, so it runs only while none exists yet.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app);
        }
        ChatNotificationComponent global = SignedInGlobal.global(app);
        DeviceRegistrar devices = global.getCacheStore();
        new SignedInClient("ada@example.test", 1L, devices);
        PushTokenRepository push = global.getUserRepository();
        // Firebase hands the token out off the main thread only.
        String token = Executors.newSingleThreadExecutor()
                .submit(() -> Tasks.await(FirebaseMessaging.getInstance().getToken())).get();

        assertEquals(Boolean.TRUE, push.registerPushToken().execute().get());
        // The server knows the token now: registering it once more is refused.
        assertEquals(400, register(devices, token));

        assertEquals(Boolean.TRUE, push.unregisterPushToken().execute().get());
        assertEquals(200, register(devices, token));
    }

    /**
     * Turns a direct registration into a status. It gives 200 when execute returns without
     * throwing, and the error code of a TeamworkHttpException found by ErrorLogger.unwrap. Any
     * other failure becomes an AssertionError, so an unexpected error fails the test instead of
     * passing as a code.
     */
    private static int register(DeviceRegistrar devices, String token) {
        try {
            devices.registerDevice(new RegisterDeviceRequest(token)).execute();
            return 200;
        } catch (Exception e) {
            Throwable cause = ErrorLogger.unwrap(e);
            if (cause instanceof TeamworkHttpException) {
                return ((TeamworkHttpException) cause).getErrorCode();
            }
            throw new AssertionError(e);
        }
    }
}
