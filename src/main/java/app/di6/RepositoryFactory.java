/*
 * Supplies a ChatEventCallback from the WebSocketClient. get() reads the client from
 * processorProvider, and provide passes it to NetworkModule.asPlatformHandler.
 */
package app.di6;

import app.chat.events.ChatEventCallback;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.websocket.WebSocketClient;

public final class RepositoryFactory implements c_2 {
    private final f_2 processorProvider;

    public RepositoryFactory(f_2 processorProvider) {
        this.processorProvider = processorProvider;
    }

    public static RepositoryFactory create(f_2 processorProvider) {
        return new RepositoryFactory(processorProvider);
    }

    public static ChatEventCallback provide(WebSocketClient processor) {
        return (ChatEventCallback) e_2.d(NetworkModule.INSTANCE.asPlatformHandler(processor));
    }

    /**
     * The client is read on each call, and this factory does not store the callback it returns.
     */
    @Override
    public ChatEventCallback get() {
        return provide((WebSocketClient) this.processorProvider.get());
    }
}
