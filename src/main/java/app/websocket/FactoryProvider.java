package app.websocket;

import pe.c_2;

/**
 * Shared instance via instance(), but get() builds a new ChatDispatcher on every call; nothing is
 * cached.
 */
public final class FactoryProvider implements c_2<ChatDispatcher> {
    public static FactoryProvider instance() {
        return SingletonHolder.instance;
    }

    public static ChatDispatcher create() {
        return new ChatDispatcher();
    }

    @Override
    public ChatDispatcher get() {
        return create();
    }

    /**
     * The holder class defers creating the shared FactoryProvider until instance() first reads
     * this field.
     */
    private static abstract class SingletonHolder {
        static final FactoryProvider instance = new FactoryProvider();
    }
}
