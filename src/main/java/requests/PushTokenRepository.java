package requests;

import com.zalvalin.data.repository.request.DataRequest;

/**
 * This device's push token with the chat server (FirebaseTokenRegistrar): registration at login
 * and by the worker, unregistration at logout, and the notifications shown for it.
 */
public interface PushTokenRepository extends ReactionsSync {

    void clearNotifications(long conversationId);

    /**
     * Registers the current token unless it is already registered.
     */
    default DataRequest.Builder registerPushToken() {
        return getPendingReactions();
    }

    default DataRequest.Builder unregisterPushToken() {
        return getLatestReactions();
    }

    default void clearToken() {
        clear();
    }
}
