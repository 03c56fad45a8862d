/*
 * Firebase messaging service that passes deleted-messages events, received messages and new tokens
 * to a ChatComponent. A subclass supplies that component through buildDelegate. Each override
 * calls the Firebase superclass first and then the delegate, and the delegate is built lazily on
 * first use, so buildDelegate runs only after the service already exists.
 */
package app.push.service;

import app.push.ChatComponent;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import wh.a_2;

public abstract class PushMessagingService extends FirebaseMessagingService {
    /**
     * Kotlin's default lazy is synchronized, so concurrent callbacks share one delegate, and
     * buildDelegate succeeds at most once for each service instance.
     */
    private final Lazy delegateLazy = LazyKt.lazy(() -> createDelegate(this));

    private ChatComponent getDelegate() {
        return (ChatComponent) delegateLazy.getValue();
    }

    private static final ChatComponent createDelegate(PushMessagingService pushMessagingService) {
        return pushMessagingService.buildDelegate();
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        getDelegate().onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // from FirebaseMessagingService
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        super.onMessageReceived(remoteMessage);
        getDelegate().onMessageReceived(remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        // from FirebaseMessagingService
        Intrinsics.checkNotNullParameter(token, "token");
        super.onNewToken(token);
        // The message states only that a token arrived; the token value itself is passed to the
        // delegate, not into this message.
        a_2.a.a("New Firebase push token received");
        getDelegate().onNewToken(token);
    }

    protected abstract ChatComponent buildDelegate();
}
