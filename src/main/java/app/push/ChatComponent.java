package app.push;

import app.chat.callbacks.ResultCallback;
import app.data.params.DataParams;

import com.google.firebase.messaging.RemoteMessage;

/**
 * The push delegate: PushMessagingService hands every Firebase callback to it.
 */
public interface ChatComponent {

    void onNewToken(String token);

    void onDeletedMessages();

    void onMessageReceived(RemoteMessage remoteMessage);

    /**
     * What the delegate's listeners implement: a push that maps to a known account arrives as a
     * value result, a push that needs a login as a flag result (false).
     */
    interface Callback extends ResultCallback {

        void onDataReceived(Object data, DataParams params);

        @Override
        default void onValueResult(Object result, DataParams params) {
            onDataReceived(result, params);
        }
    }
}
