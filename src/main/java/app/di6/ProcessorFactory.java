/*
 * Supplies a ChatPinger derived from the WebSocketClient. get() reads the client from
 * processorProvider, and provide passes it to NetworkModule.provideSocket.
 */
package app.di6;

import pe.c_2;
import pe.e_2;
import pe.f_2;

import app.websocket.ChatPinger;
import app.websocket.WebSocketClient;

public final class ProcessorFactory implements c_2 {
    private final f_2 processorProvider;

    public ProcessorFactory(f_2 processorProvider) {
        this.processorProvider = processorProvider;
    }

    public static ProcessorFactory create(f_2 processorProvider) {
        return new ProcessorFactory(processorProvider);
    }

    public static ChatPinger provide(WebSocketClient processor) {
        return (ChatPinger) e_2.d(NetworkModule.INSTANCE.provideSocket(processor));
    }

    /**
     * The client is read on every call, and the pinger is not cached here.
     */
    @Override
    public ChatPinger get() {
        return provide((WebSocketClient) this.processorProvider.get());
    }
}
