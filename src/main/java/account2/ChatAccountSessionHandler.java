package account2;

import app.websocket.ChatWebSocket;

import auth.callback.AbstractAccountCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Disconnects the chat WebSocket whenever an account key is reported.
 */
public final class ChatAccountSessionHandler extends AbstractAccountCallback {
    private final ChatWebSocket chatWebSocket;

    public ChatAccountSessionHandler(ChatWebSocket chatWebSocket) {
        Intrinsics.checkNotNullParameter(chatWebSocket, "chatWebSocket");
        this.chatWebSocket = chatWebSocket;
    }

    @Override
    public void onAccountKey(String accountKey) {
        // The key's value is ignored; only non-null is required.
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        chatWebSocket.disconnect();
    }
}
