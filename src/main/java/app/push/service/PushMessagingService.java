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
     * Built lazily so the abstract buildDelegate never runs during construction, before subclass
     * fields are set.
     */
    private final Lazy delegateLazy = LazyKt.lazy(() -> createDelegate(this));

    private ChatComponent getDelegate() {
        return (ChatComponent) delegateLazy.getValue();
    }

    private static final ChatComponent createDelegate(PushMessagingService pushMessagingService) {
        return pushMessagingService.buildDelegate();
    }

    @Override
    public void o() {
        // The base class handles the event before the delegate sees it.
        super.o();
        getDelegate().onDeletedMessages();
    }

    @Override
    public void p(RemoteMessage remoteMessage) {
        // from FirebaseMessagingService
        Intrinsics.checkNotNullParameter(remoteMessage, "remoteMessage");
        super.p(remoteMessage);
        getDelegate().onMessageReceived(remoteMessage);
    }

    @Override
    public void r(String token) {
        // from FirebaseMessagingService
        Intrinsics.checkNotNullParameter(token, "token");
        super.r(token);
        a_2.a.a("New Firebase push token received");
        getDelegate().onNewToken(token);
    }

    /**
     * Invoked at most once, on the first callback that reaches the delegate.
     */
    protected abstract ChatComponent buildDelegate();
}
