/*
 * Firebase-specific token registration on top of TokenRegistrationBase. It builds both the
 * register and the unregister body as a RegisterDeviceRequest wrapping the token. It cancels
 * tagged registration work before an unregister, and it clears shown notifications through
 * ClearNotificationsIntentService. All token fetching and network logic stays in the base class;
 * this class keeps appContext and its own workManager reference only for these extras.
 */
package notifications;

import android.content.Context;

import androidx.work.WorkManager;

import com.zalvalin.chat.data.notification.service.ClearNotificationsIntentService;
import com.zalvalin.chat.data.notification.worker.TokenRegistrationWorker;
import com.zalvalin.data.api.model.request.RegisterDeviceRequest;
import com.zalvalin.data.repository.request.DataRequest;
import com.zalvalin.data.repository.request.DataRequestProcessor;

import device.PushNotificationsApi;

import prefs.factory.Preferences;

import requests.PushTokenRepository;

import kotlin.jvm.internal.Intrinsics;

public final class FirebaseTokenRegistrar extends TokenRegistrationBase implements PushTokenRepository {

    /**
     * Used only to enqueue the notification-clearing service in clearNotifications.
     */
    private final Context appContext;
    /**
     * The same WorkManager handed to the base class, kept here so getLatestReactions can cancel
     * registration work.
     */
    private final WorkManager workManager;

    public FirebaseTokenRegistrar(
            Context appContext,
            WorkManager workManager,
            DataRequestProcessor requestProcessor,
            PushNotificationsApi pushNotificationsApi,
            FirebaseNotificationConverter converter,
            Preferences preferences
    ) {
        super(
                workManager,
                requestProcessor,
                pushNotificationsApi,
                converter,
                preferences
        );
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(workManager, "workManager");
        Intrinsics.checkNotNullParameter(requestProcessor, "requestProcessor");
        Intrinsics.checkNotNullParameter(pushNotificationsApi, "pushNotificationsApi");
        Intrinsics.checkNotNullParameter(converter, "converter");
        Intrinsics.checkNotNullParameter(preferences, "preferences");
        this.appContext = appContext;
        this.workManager = workManager;
    }

    @Override
    protected RegisterDeviceRequest createRegisterRequest(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return new RegisterDeviceRequest(token);
    }

    @Override
    protected RegisterDeviceRequest createUnregisterRequest(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        return new RegisterDeviceRequest(token);
    }

    @Override
    public DataRequest.DataRequestBuilder getLatestReactions() {
        WorkManager workManager = this.workManager;
        TokenRegistrationWorker.Companion.cancelByTag(workManager);
        return super.getLatestReactions();
    }

    @Override
    public void clearNotifications(long userId) {
        // -1 clears every notification
        if (userId == -1L) {
            ClearNotificationsIntentService.enqueueClearAll(this.appContext);
        } else {
            // Any other value, for example 42, is handed to enqueueClearConversation together with
            // appContext.
            ClearNotificationsIntentService.enqueueClearConversation(this.appContext, userId);
        }
    }
}
