/*
 * Reacts to an account-key callback by calling setBusy(false) on the injected PresenterContract;
 * the key is only null-checked and otherwise ignored, so every key triggers the same call.
 */
package account2;

import app.presenter.contract.PresenterContract;

import auth.callback.AbstractAccountCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ChatAccountSessionHandler extends AbstractAccountCallback {
    private final PresenterContract chatWebSocket;

    public ChatAccountSessionHandler(PresenterContract chatWebSocket) {
        Intrinsics.checkNotNullParameter(chatWebSocket, "chatWebSocket");
        this.chatWebSocket = chatWebSocket;
    }

    @Override
    public void onAccountKey(String accountKey) {
        Intrinsics.checkNotNullParameter(accountKey, "accountKey");
        // Disconnects without ending the session (setBusy(false)), so the socket connects again.
        chatWebSocket.setBusy(false);
    }
}
