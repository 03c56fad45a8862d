/*
 * Dagger factory that builds a new ChatAccountSessionHandler on each get() call, taking the
 * PresenterContract from the stored provider at that moment. newInstance builds one directly from
 * a dependency that is already resolved, and create only wraps the provider.
 */
package account2;

import app.presenter.contract.PresenterContract;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatAccountSessionHandlerFactory implements Factory {
    private final Provider chatWebSocketProvider;

    public ChatAccountSessionHandlerFactory(Provider chatWebSocketProvider) {
        this.chatWebSocketProvider = chatWebSocketProvider;
    }

    public static ChatAccountSessionHandlerFactory create(Provider chatWebSocketProvider) {
        return new ChatAccountSessionHandlerFactory(chatWebSocketProvider);
    }

    public static ChatAccountSessionHandler newInstance(PresenterContract chatWebSocket) {
        return new ChatAccountSessionHandler(chatWebSocket);
    }

    @Override
    public ChatAccountSessionHandler get() {
        return newInstance((PresenterContract) this.chatWebSocketProvider.get());
    }
}
