/*
 * Injection factory that builds a new WebSocketClient on each get call from an Executor and a Gson
 * supplied by its providers. Each client has its own pending queue and listener list, so handlers
 * registered on one client are not seen by another.
 */
package app.websocket;

import com.google.gson.Gson;

import inject.InstanceFactory;
import inject.ObjectProvider;

import java.util.concurrent.Executor;

public final class WebSocketClientFactory
        implements InstanceFactory {
    private final ObjectProvider executorProvider;

    private final ObjectProvider gsonProvider;

    public WebSocketClientFactory(ObjectProvider executorProvider,
                                  ObjectProvider gsonProvider) {
        this.executorProvider = executorProvider;
        this.gsonProvider = gsonProvider;
    }

    public static WebSocketClientFactory create(ObjectProvider executorProvider,
                                                ObjectProvider gsonProvider) {
        return new WebSocketClientFactory(executorProvider, gsonProvider);
    }

    public static WebSocketClient newInstance(Executor executor, Gson gson) {
        return new WebSocketClient(executor, gson);
    }

    @Override
    public WebSocketClient get() {
        return newInstance((Executor) executorProvider.get(), (Gson) gsonProvider.get());
    }
}
